package app.core;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.myapplication.MainActivity;

// The auto-entry edit dialog for one row (apply): the customer's name and the bet text; save is enabled
// while both are filled. Its call is the save (DialogClickListener case 2): the inputs go through
// ValueWatcher to listAction (EntryListAction.setPlain). Cancel (DialogDismissListener) shows the list again.
// The refs (dialog, inputs, row id, save button) live in the arrays the list dialog shares.
public final class EditDialogAction implements Transform, ClickHandler {
    public final MainActivity activity;
    public final ButtonStyler dimens;
    public final AlertDialog[] editDialog;
    public final EditText[] firstInput;
    public final EditText[] secondInput;
    public final String[] editValue;
    public final Button[] editButton;
    public final ObjectRef listAction;

    public EditDialogAction(MainActivity activity, ButtonStyler dimens, AlertDialog[] editDialog, EditText[] firstInput,
            EditText[] secondInput, String[] editValue, Button[] editButton, ObjectRef listAction) {
        this.activity = activity;
        this.dimens = dimens;
        this.editDialog = editDialog;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.editValue = editValue;
        this.editButton = editButton;
        this.listAction = listAction;
    }

    /**
     * The boxed Number result is truncated to an int.
     */
    private int px(int dp) {
        return ((Number) dimens.dp(dp)).intValue();
    }

    @Override
    public Object apply(Object value) {
        ListItem row = (ListItem) value;
        // Only one edit dialog is tracked in the shared arrays, so an open one is closed before
        // the next is built.
        AlertDialog open = editDialog[0];
        if (open != null) {
            open.dismiss();
        }
        LinearLayout root = AppUtils.createLayout(activity, LinearLayout.VERTICAL);
        root.setPadding(px(14), px(12), px(14), px(12));
        TextView title = new TextView(activity);
        // A blank row opens as a new customer, otherwise as an edit.
        title.setText(row.isBlank() ? "新增客户" : "编辑客户");
        title.setTextSize(17.0f);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        EditText name = new EditText(activity);
        name.setHint("客户姓名");
        name.setSingleLine(true);
        name.setText(row.name);
        EditText text = new EditText(activity);
        text.setHint("下注内容");
        // Multi-line input, since the bet text may span lines.
        text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        text.setMinLines(4);
        text.setGravity(Gravity.TOP | Gravity.START);
        text.setText(row.text);
        root.addView(name, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = px(8);
        root.addView(text, textParams);
        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        Button save = new Button(activity);
        save.setText("保存");
        int height = px(40);
        AutofillViews.styleButton(height, dimens, cancel, "#FFFFFF", "#B0BEC5");
        AutofillViews.styleActionButton(height, dimens, save, "#1565C0");
        // Zero width with weight 1 splits the bar evenly between cancel and save.
        bar.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        LinearLayout.LayoutParams saveParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        saveParams.setMarginStart(px(8));
        bar.addView(save, saveParams);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        barParams.topMargin = px(10);
        root.addView(bar, barParams);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(root).create();
        // Publish the refs before wiring listeners: updateSave enables through editButton, and
        // call reads the inputs and row id from these slots.
        editDialog[0] = dialog;
        firstInput[0] = name;
        secondInput[0] = text;
        editValue[0] = row.id;
        editButton[0] = save;
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSave(name, text);
            }
        };
        name.addTextChangedListener(watcher);
        text.addTextChangedListener(watcher);
        // Run once now so save starts disabled when either field is empty.
        updateSave(name, text);
        save.setOnClickListener(new DialogClickListener(save, dialog, editDialog, this));
        // listAction.value is read now, so it must be set before this dialog is built.
        cancel.setOnClickListener(new DialogDismissListener(dialog, editDialog, (ClickHandler) listAction.value, 0));
        // Runs however the dialog closes, back press included.
        dialog.setOnDismissListener(new ClearOnDismissListener(editDialog, dialog, firstInput, secondInput, editButton));
        dialog.show();
        return Unit.INSTANCE;
    }

    private void updateSave(EditText name, EditText text) {
        // Whitespace-only counts as empty.
        boolean filled = name.getText().toString().trim().length() > 0 && text.getText().toString().trim().length() > 0;
        ViewFactory.setButtonsEnabled(editButton, filled);
    }

    // Save: hand the inputs to the list.
    @Override
    public Object call() {
        EditText name = firstInput[0];
        EditText text = secondInput[0];
        // With either slot empty there is nothing to save.
        if (name == null || text == null) {
            return Unit.INSTANCE;
        }
        // Values go as typed, untrimmed, keyed by the row id in editValue.
        new ValueWatcher(editValue, listAction).apply(name.getText().toString(), text.getText().toString());
        return Unit.INSTANCE;
    }
}
