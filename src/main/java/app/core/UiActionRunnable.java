package app.core;

import android.content.Context;

// ShowDialogRunnable kind 1 under another name: verifies the entered licence off the main thread
// and posts the VerifyResult to the dialog's Callback2 on the main thread.
public final class UiActionRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public UiActionRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void run() {
        Context applicationContext = ((Context) this.first).getApplicationContext();
        JsonPayload jsonPayload = (JsonPayload) this.second;
        Callback2 callback = (Callback2) this.third;
        VerifyResult verifyResult = LicenseVerifier.INSTANCE.verifyLicense(applicationContext, jsonPayload.json);
        MainHandler.handler.post(new ReportTask(callback, 2, verifyResult));
    }
}
