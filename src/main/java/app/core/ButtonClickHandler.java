/*
 * Collects the non-blank edited segments from the dialog and turns away a save that is empty,
 * unchanged or has no selected name, showing a message. Otherwise it disables both buttons and
 * gives the joined text to a background ProjectionTask, with this object as the callback. When the
 * task answers, apply does one of two things. It restores the buttons and shows the refusal
 * message, or it passes the answer and the saved text on to ResultHandler.
 */
package app.core;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.myapplication.MainActivity;

import java.util.ArrayList;
import java.util.List;

// The segment dialog's save button: the edited segments, joined, are saved for the customer and date through
// ProjectionTask (query_guard, then save_query_edit); its answer comes back here (a FetchState when the guard
// refused, else an ActivationStatus for ResultHandler kind 1).
public final class ButtonClickHandler implements View.OnClickListener, Transform {
    public final String original;
    public final MainActivity activity;
    public final Button confirmButton;
    public final Button saveButton;
    public final List<EditText> editors;
    public final AlertDialog dialog;
    /**
     * Set just before the task starts, so apply, which runs later with the answer, still knows
     * which text was sent to be saved.
     */
    public String pendingText = "";

    public ButtonClickHandler(String original, MainActivity activity, Button confirmButton, Button saveButton, List<EditText> editors, AlertDialog dialog) {
        this.original = original;
        this.activity = activity;
        this.confirmButton = confirmButton;
        this.saveButton = saveButton;
        this.editors = editors;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        List<String> segments = new ArrayList<>();
        for (EditText editor : this.editors) {
            String text = AppUtils.trimmedText(editor);
            if (text.length() > 0) {
                segments.add(text);
            }
        }
        if (segments.isEmpty()) {
            this.activity.showMessageDialog("暂无分笔内容");
            return;
        }
        // Turns CRLF into LF before the comparison, so a text that differs from original only in
        // its line endings counts as unchanged.
        String text = ScoreUtils.joinLines(segments).replace("\r\n", "\n");
        if (text.equals(this.original)) {
            this.activity.showMessageDialog("内容未修改");
            return;
        }
        String name = this.activity.getSelectedQuery();
        if (name.length() == 0) {
            this.activity.showMessageDialog("请先选择姓名");
            return;
        }
        this.pendingText = text;
        // Both buttons stay disabled while the task runs, so a second click cannot start a second
        // save at the same time.
        this.confirmButton.setEnabled(false);
        this.saveButton.setEnabled(false);
        this.activity.networkExecutor.execute(new ProjectionTask(this.activity.formatQueryDate(), name, this.original,
                this.activity, text, false, this));
    }

    @Override
    public Object apply(Object value) {
        if (value instanceof FetchState) {
            this.confirmButton.setEnabled(true);
            this.saveButton.setEnabled(true);
            String message = ((FetchState) value).message;
            this.activity.showMessageDialog(message == null ? "" : message);
            return Unit.INSTANCE;
        }
        // Any other answer goes to ResultHandler kind 1, which receives both buttons, the dialog
        // and the text that was saved.
        return new ResultHandler(this.confirmButton, this.saveButton, this.activity, this.pendingText, this.dialog, 1).apply(value);
    }
}
