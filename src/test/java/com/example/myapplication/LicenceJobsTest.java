package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.core.LicenseDialogFragment;
import app.core.LicenseVerifier;
import app.core.VerifyResult;

/** The licence gate at start, the trial and the activation dialog. */
@RunWith(RobolectricTestRunner.class)
public class LicenceJobsTest {
    @Test
    public void aFreshStartShowsTheUnlockDialogWithItsTrialButtonAndHidesThePages() {
        MainActivity activity = freshStart();
        DialogFragment unlock = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("UnlockDialog");
        assertNotNull(unlock);
        // The trial button must be visible on a fresh start, and the pages stay hidden until the
        // trial or a licence lets the user in.
        assertEquals(View.VISIBLE, unlock.requireDialog().findViewById(R.id.btn_try_later).getVisibility());
        assertEquals(View.GONE, activity.content.getVisibility());
    }

    @Test
    public void tryingEntersTheApp() {
        MainActivity activity = Trial.start();
        assertEquals(View.VISIBLE, activity.content.getVisibility());
        assertTrue(activity.isStarted());
    }

    /** The unlock dialog's 立即激活: the licence dialog it opens. */
    private static LicenseDialogFragment openLicenceDialog(MainActivity activity) {
        DialogFragment unlock = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("UnlockDialog");
        unlock.requireDialog().findViewById(R.id.btn_unlock_now).performClick();
        // The licence dialog is added by a fragment transaction, which commits only when the main
        // looper runs, so the tag lookup below needs this idle first.
        Trial.idle();
        LicenseDialogFragment licence = (LicenseDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("LicenseDialog");
        assertNotNull(licence);
        return licence;
    }

    private static MainActivity freshStart() {
        // This reset comes before the activity is built, so the licence gate sees a first run when
        // the activity starts.
        Trial.freshInstall();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Trial.idle();
        return activity;
    }

    @Test
    public void unlockOpensTheLicenceDialogWhichRefusesAnEmptyLicence() {
        MainActivity activity = freshStart();
        View form = openLicenceDialog(activity).requireView();
        // Only the main looper is idled before the check, because the empty-field message appears
        // without draining the dialog's executor.
        form.findViewById(R.id.btn_confirm_activate).performClick();
        Trial.idle();
        assertEquals("请输入授权内容", ((TextView) form.findViewById(R.id.tv_error)).getText().toString());
        assertEquals(View.GONE, activity.content.getVisibility());
    }

    /**
     * Jobs 29 and 30: the licence dialog copies the machine code and pastes the clip into its field; a made-up
     * licence, pasted and activated, is refused with the verifier's reason and the form is offered again.
     */
    @Test
    public void theLicenceDialogCopiesPastesAndRefusesAMadeUpLicence() {
        MainActivity activity = freshStart();
        LicenseDialogFragment licence = openLicenceDialog(activity);
        View form = licence.requireView();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        form.findViewById(R.id.btn_copy_machine_code).performClick();
        assertEquals("已复制设备编号", ShadowToast.getTextOfLatestToast());
        String machineCode = ((TextView) form.findViewById(R.id.tv_machine_code)).getText().toString();
        // The code must be exactly eight digits, and the message argument prints it when the match
        // fails.
        assertTrue(machineCode, machineCode.matches("\\d{8}"));
        assertEquals(machineCode, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The spaces around the JSON check that pasting trims the clip before it fills the field.
        clipboard.setPrimaryClip(ClipData.newPlainText("licence", "  {\"license_id\":\"x\"}  "));
        form.findViewById(R.id.btn_paste).performClick();
        assertEquals("已粘贴授权内容", ShadowToast.getTextOfLatestToast());
        assertEquals("{\"license_id\":\"x\"}", ((EditText) form.findViewById(R.id.et_license_input)).getText().toString());
        Button activate = form.findViewById(R.id.btn_confirm_activate);
        activate.performClick();
        // Activation runs on the dialog's own executor, so the error and the restored button exist
        // only after that executor is drained.
        Trial.drain(licence.executor);
        // Only license_id is given, and device_id is the field the refusal names.
        assertEquals("缺少字段: device_id", ((TextView) form.findViewById(R.id.tv_error)).getText().toString());
        // The label is back to 激活 and the button is enabled again, so the form can be submitted a
        // second time.
        assertEquals("激活", activate.getText().toString());
        assertTrue(activate.isEnabled());
        assertEquals(View.GONE, activity.content.getVisibility());
    }

    @Test
    public void aMadeUpLicenceIsRefused() {
        MainActivity activity = Trial.start();
        // a complete licence for this device and package is refused: no public key ships to check it with
        String full = "{\"license_id\":\"L1\",\"device_id\":\"" + app.core.ListUtils.getDeviceId(activity)
                + "\",\"package_name\":\"" + activity.getPackageName() + "\",\"edition\":\"pro\",\"features\":[],"
                + "\"issued_at\":\"2024-01-01T00:00:00Z\",\"not_before\":\"2024-01-01T00:00:00Z\",\"expire_at\":\"2099-01-01T00:00:00Z\","
                + "\"min_app_version\":0,\"max_app_version\":999999,\"nonce\":\"n\",\"signature\":\"c2ln\"}";
        VerifyResult complete = LicenseVerifier.INSTANCE.verifyLicense(activity, full);
        assertEquals(false, complete.success);
        assertEquals("公钥未配置（缺少 assets/license_public_key.pem）", complete.reason);
        // A refused licence leaves no license_id in the licence preferences.
        assertEquals(false, activity.getSharedPreferences("license_secure_prefs", 0).contains("license_id"));
    }
}
