package app.core;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.myapplication.MainActivity;

// The auto-entry list's date header: with the custom date on (settings), a one-field dialog takes a
// yyyy-MM-dd date (DialogClickListener case 0); the chosen date (apply) is shown in the header and used by
// the import. With it off the header only says the import uses today.
public final class DateClickListener implements View.OnClickListener, Transform {
    public final SerializableK customDate;
    public final ObjectRef dateText;
    public final ButtonStyler hint;
    public final Button dateButton;
    public final int dateWidth;
    public final int dateHeight;
    public final MainActivity activity;
    public final ButtonStyler dimens;
    public final float textSize;
    public final int buttonHeight;
    public final Context2 runner;

    public DateClickListener(SerializableK customDate, ObjectRef dateText, ButtonStyler hint, Button dateButton,
            int dateWidth, int dateHeight, MainActivity activity, ButtonStyler dimens, float textSize, int buttonHeight,
            Context2 runner) {
        this.customDate = customDate;
        this.dateText = dateText;
        this.hint = hint;
        this.dateButton = dateButton;
        this.dateWidth = dateWidth;
        this.dateHeight = dateHeight;
        this.activity = activity;
        this.dimens = dimens;
        this.textSize = textSize;
        this.buttonHeight = buttonHeight;
        this.runner = runner;
    }

    @Override
    public void onClick(View view) {
        // With the custom date off, only the hint shows and no dialog opens.
        if (!customDate.enabled) {
            hint.showHint("当前按今日录入，可在设置中改为指定日期");
            return;
        }
        LinearLayout root = AppUtils.createLayout(activity, LinearLayout.VERTICAL);
        // The boxed Number result is truncated to an int.
        int pad = ((Number) dimens.dp(12)).intValue();
        root.setPadding(pad, pad, pad, pad);
        EditText input = new EditText(activity);
        input.setSingleLine(true);
        input.setHint("yyyy-MM-dd");
        // Prefill with the chosen date, or with today's when none has been chosen yet.
        String current = dateText.value == null ? "" : dateText.value.toString();
        input.setText(current.isEmpty() ? activity.nowIsoDateString() : current);
        input.setTextSize(textSize);
        root.addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Button confirm = new Button(activity);
        confirm.setText("确定");
        confirm.setTextSize(textSize);
        AutofillViews.styleActionButton(buttonHeight, dimens, confirm, "#1565C0");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Half the dialog padding separates the field from the confirm button.
        params.topMargin = pad / 2;
        root.addView(confirm, params);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(root).create();
        // Case 0 reads the field; this listener is passed as the Transform, so the entered date
        // comes back through apply.
        confirm.setOnClickListener(new DialogClickListener(input, hint, dialog, this, 0));
        dialog.show();
    }

    @Override
    public Object apply(Object value) {
        // Store the date first, because the header is restyled from dateText's content.
        dateText.value = value;
        AutofillViews.styleByContent(customDate, dateButton, dateText, dateWidth, dateHeight);
        // Unit is the Transform result; callers get no value back.
        return Unit.INSTANCE;
    }
}
