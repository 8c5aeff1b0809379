/*
 * Runs as a delayed step on the main thread. It posts a job to the main looper that fires 5000 ms
 * later plus 0 to 999 ms of random extra time. That job starts a one-thread executor, which writes
 * the baseline profile for the stored context.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.profileinstaller.ProfileInstaller;
import androidx.profileinstaller.ProfileInstallerInitializer;

import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// ProfileInstallerInitializer's first-frame task (installAfterDelay): a few seconds later,
// write the app's baseline profile on a background thread.
public final class InitializerTask implements Runnable {
    public static final int DELAY_MS = 5000;
    public final ProfileInstallerInitializer initializer;
    public final Context context;

    public InitializerTask(ProfileInstallerInitializer initializer, Context context) {
        this.initializer = initializer;
        this.context = context;
    }

    @Override
    public void run() {
        Looper main = Looper.getMainLooper();
        // From API 28 an async handler is used, so the post is not held back by sync barriers;
        // older versions use a plain handler on the same looper.
        Handler handler = Build.VERSION.SDK_INT >= 28 ? Handler.createAsync(main) : new Handler(main);
        // DELAY_MS / 5 gives a bound of 1000, so the extra delay is 0 to 999 ms; the max with 1
        // keeps nextInt's bound positive even if DELAY_MS were below 5.
        int randomDelay = new Random().nextInt(Math.max(DELAY_MS / 5, 1));
        // The executor has zero core threads and a zero keep-alive, so its single worker ends once
        // the profile write has finished.
        handler.postDelayed(() -> new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>())
                .execute(() -> ProfileInstaller.writeProfile(context)), DELAY_MS + randomDelay);
    }
}
