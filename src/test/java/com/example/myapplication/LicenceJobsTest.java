package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.LicenseVerifier;
import app.core.VerifyResult;

/** The licence gate at start, the trial and the activation dialog. */
@RunWith(RobolectricTestRunner.class)
public class LicenceJobsTest {
    @Test
    public void aFreshStartShowsTheUnlockDialogWithItsTrialButtonAndHidesThePages() {
        Trial.freshInstall();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Trial.idle();
        DialogFragment unlock = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("UnlockDialog");
        assertNotNull(unlock);
        assertEquals(View.VISIBLE, unlock.requireDialog().findViewById(R.id.btn_try_later).getVisibility());
        assertEquals(View.GONE, activity.content.getVisibility());
    }

    @Test
    public void tryingEntersTheApp() {
        MainActivity activity = Trial.start();
        assertEquals(View.VISIBLE, activity.content.getVisibility());
        assertTrue(activity.isStarted());
    }

    @Test
    public void unlockOpensTheLicenceDialogWhichRefusesAnEmptyLicence() {
        Trial.freshInstall();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Trial.idle();
        DialogFragment unlock = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("UnlockDialog");
        unlock.requireDialog().findViewById(R.id.btn_unlock_now).performClick();
        Trial.idle();
        DialogFragment licence = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("LicenseDialog");
        assertNotNull(licence);
        View form = licence.requireView();
        form.findViewById(R.id.btn_confirm_activate).performClick();
        Trial.idle();
        assertEquals("请输入授权内容", ((TextView) form.findViewById(R.id.tv_error)).getText().toString());
        assertEquals(View.GONE, activity.content.getVisibility());
    }

    @Test
    public void aMadeUpLicenceIsRefused() {
        MainActivity activity = Trial.start();
        VerifyResult partial = LicenseVerifier.INSTANCE.verifyLicense(activity, "{\"license_id\":\"x\"}");
        assertEquals(false, partial.success);
        assertEquals("缺少字段: device_id", partial.reason);
    }
}
