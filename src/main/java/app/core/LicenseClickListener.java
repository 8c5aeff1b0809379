/*
 * Handles a click in the license-key dialog. It checks the device clock, a tap-time limit and a
 * 1200 ms interval since the last submission, then checks the trimmed input. Valid input locks the
 * dialog by setting finished and disabling the buttons and the field. It then passes the parsed
 * JSON payload to the fragment's executor, with a Callback2 that receives the result. The fragment
 * holds the shared state: finished, lastTapMs, startedAtMs and executor.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.Executor;

/**
 * 卡密对话框按钮点击监听器。
 */
public final class LicenseClickListener implements View.OnClickListener {
    public final Button submitButton;
    public final Button pasteButton;
    public final Button helpButton;
    public final Button clearButton;
    public final EditText inputField;
    public final TextView statusView;

    /**
     * Dialog fragment whose finished flag, timing fields and executor this listener reads and
     * updates.
     */
    public final LicenseDialogFragment model;

    public LicenseClickListener(Button submitButton, Button pasteButton, Button helpButton, Button clearButton,
                                EditText inputField, TextView statusView,
                                LicenseDialogFragment model) {
        this.model = model;
        this.statusView = statusView;
        this.inputField = inputField;
        this.submitButton = submitButton;
        this.pasteButton = pasteButton;
        this.helpButton = helpButton;
        this.clearButton = clearButton;
    }

    @Override
    public final void onClick(View view) {
        LicenseDialogFragment fragment = this.model;
        // While finished is true, clicks are ignored; this listener sets it when a submission
        // starts.
        if (!fragment.finished) {
            Context applicationContext = fragment.getActivity().getApplicationContext();
            long currentTimeMillis = System.currentTimeMillis();
            applicationContext.getClass();
            // A true result means the clock check found the system time abnormal, and the
            // submission is refused.
            boolean clockAbnormal = LicenseVerifier.checkClockAndUpdateTime(applicationContext);
            TextView statusTextView = this.statusView;
            if (clockAbnormal) {
                // 系统时间异常
                statusTextView.setText(LicenseVerifier.translateMessage("license_ui_time_abnormal"));
                // -2349530 is 0xFFDC2626 as ARGB, an opaque red used for every error message here;
                // visibility 0 is VISIBLE.
                statusTextView.setTextColor(-2349530);
                statusTextView.setVisibility(0);
            } else {
                LicenseDialogFragment fragment2 = this.model;
                // A current time earlier than lastTapMs counts as rate-limited: with lastTapMs
                // 10000 and now 9500, the rate-limit message is shown.
                if (currentTimeMillis < fragment2.lastTapMs) {
                    // 请求过于频繁
                    statusTextView.setText(LicenseVerifier.translateMessage("license_ui_rate_limit"));
                    statusTextView.setTextColor(-2349530);
                    statusTextView.setVisibility(0);
                } else if (currentTimeMillis - fragment2.startedAtMs >= 1200) {
                    EditText editText = this.inputField;
                    Editable text = editText.getText();
                    String raw;
                    // Null editable text becomes the empty string, which then fails the blank
                    // check.
                    String trim = (text == null || (raw = text.toString()) == null) ? null : StringUtils.trim(raw).toString();
                    String str = "";
                    if (trim == null) {
                        trim = str;
                    }
                    if (StringUtils.isBlank(trim)) {
                        // 输入为空
                        statusTextView.setText(LicenseVerifier.translateMessage("license_ui_input_empty"));
                        statusTextView.setTextColor(-2349530);
                        statusTextView.setVisibility(0);
                        return;
                    }
                    // Only InvalidResult is rejected here, and its reason key is translated for
                    // display; any other result proceeds.
                    LicenseInput parsed = ListUtils.parseInput(trim);
                    if (parsed instanceof InvalidResult) {
                        InvalidResult invalidResult = (InvalidResult) parsed;
                        // 输入无效，显示原因
                        statusTextView.setText(LicenseVerifier.translateMessage(invalidResult.reason));
                        statusTextView.setTextColor(-2349530);
                        statusTextView.setVisibility(0);
                        return;
                    }
                    // startedAtMs is updated before the executor check, so the 1200 ms window
                    // restarts even when no executor is set and nothing is sent.
                    fragment2.startedAtMs = currentTimeMillis;
                    Executor executor = fragment2.executor;
                    if (executor != null) {
                        fragment2.finished = true;
                        // Visibility 8 is GONE, which hides any earlier error while the request
                        // runs.
                        statusTextView.setVisibility(8);
                        Button button = this.submitButton;
                        // The submit button keeps full alpha but loses its text, while the other
                        // three buttons are dimmed to 0.45.
                        button.setText(str);
                        button.setEnabled(false);
                        button.setAlpha(1.0f);
                        Button button2 = this.pasteButton;
                        button2.setEnabled(false);
                        Button button3 = this.helpButton;
                        button3.setEnabled(false);
                        Button button4 = this.clearButton;
                        button4.setEnabled(false);
                        button2.setAlpha(0.45f);
                        button3.setAlpha(0.45f);
                        button4.setAlpha(0.45f);
                        editText.setEnabled(false);
                        Handler handler = MainHandler.handler;
                        Callback2 callback = new Callback2(button, button2, button3, button4, editText, statusTextView, fragment2);
                        Strings.decrypt(new byte[]{}, new byte[]{});
                        Strings.decrypt(new byte[]{}, new byte[]{});
                        Strings.decrypt(new byte[]{}, new byte[]{});
                        Strings.decrypt(new byte[]{}, new byte[]{});
                        // The input is parsed again: an InvalidResult is posted to the callback on
                        // the main handler, a JsonPayload runs on the executor, and any other type
                        // goes to ErrorReporter.
                        LicenseInput reparsed = ListUtils.parseInput(trim);
                        if (reparsed instanceof InvalidResult) {
                            InvalidResult invalidResult2 = (InvalidResult) reparsed;
                            MainHandler.handler.post(new ReportTask(callback, 1, invalidResult2));
                        } else if (reparsed instanceof JsonPayload) {
                            executor.execute(new UiActionRunnable(applicationContext, (JsonPayload) reparsed, callback, 1));
                        } else {
                            ErrorReporter.report();
                        }
                    }
                }
            }
        }
    }
}
