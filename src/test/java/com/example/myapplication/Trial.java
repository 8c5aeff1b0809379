package com.example.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import org.robolectric.Robolectric;

import app.core.Engine;

/** Starts MainActivity as Android does and goes in through the trial of the unlock dialog. */
final class Trial {
    private Trial() {
    }

    /**
     * Kept so finish() can drain this activity's executors after the test.
     */
    private static MainActivity started;

    static MainActivity start() {
        // Resets before the activity is built, so its onCreate sees a fresh engine.
        freshInstall();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        started = activity;
        idle();
        // The unlock dialog is shown by a fragment transaction run on the looper; without the idle
        // above, the lookup could find nothing.
        DialogFragment unlock = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("UnlockDialog");
        // Enters through the trial instead of unlocking.
        unlock.requireDialog().findViewById(R.id.btn_try_later).performClick();
        idle();
        return activity;
    }

    /**
     * The engine keeps its state in statics, as one app process does; Robolectric runs every test in
     * the same class loader, so each test starts from a closed database and a detached engine.
     */
    static void freshInstall() {
        Engine.reset();
    }

    /**
     * After a test: the started activity's and the engine's background work ends and what it posted runs now, not
     * in the next test's set-up, where the old window's layout finds no application.
     */
    static void finish() {
        if (started != null) {
            drain(started.dbExecutor);
            drain(started.ioExecutor);
            drain(started.networkExecutor);
            // Cleared so a later finish() does not drain an activity from an earlier test.
            started = null;
        }
        Engine.drain();
        idle();
    }

    /** Runs what the main looper has queued. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a MainActivity executor's queued work, then runs what it posted to the main looper. */
    static void drain(java.util.concurrent.ExecutorService executor) {
        try {
            // The empty task finishes after the tasks queued ahead of it only if the executor runs
            // them one at a time in order.
            executor.submit(() -> { }).get();
        } catch (Exception e) {
            // An interruption or a failed task fails the test.
            throw new AssertionError(e);
        }
        idle();
    }
}
