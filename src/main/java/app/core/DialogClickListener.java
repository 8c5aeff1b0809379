/*
 * One click listener serves several dialog buttons. The integer action picks what onClick does,
 * and four untyped slots change meaning with that action. Action 0 submits an EditText's text
 * through AutofillViews. Action 1 either asks for confirmation or clears a stored preference and
 * dismisses the open dialog. Action 2 confirms and closes a dialog, and any other action shows
 * trimmed statistics text in a message and updates hints and tabs. Callers must pass objects
 * matching the casts of the chosen action, or onClick throws ClassCastException.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.myapplication.MainActivity;
import com.github.megatronking.stringfog.xor.StringFogImpl;

import java.util.Iterator;
import java.util.List;

public final class DialogClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final Object view;
    public final Object extra1;
    public final Object extra2;
    public final Object callback;

    // dialog confirm button
    public DialogClickListener(
            Button confirmBtn,
            AlertDialog dialog,
            AlertDialog[] content,
            ClickHandler onConfirm
    ) {
        // Action 2 fixes the slots: extra1 is the dialog to close, and extra2 is the one-element
        // array tracking the open dialog.
        this.action = 2;
        this.view = confirmBtn;
        this.extra1 = dialog;
        this.extra2 = content;
        this.callback = onConfirm;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                EditText input = (EditText) this.view;
                Transform handler = (Transform) this.callback;
                ButtonStyler sg = (ButtonStyler) this.extra2;
                AlertDialog dialog = (AlertDialog) this.extra1;
                Editable text = input.getText();
                // A null Editable is submitted as an empty string.
                AutofillViews.submitDialogInput(sg, dialog, handler, text != null ? text.toString() : "");
                return;
            }
            case 1: {
                Holder selection = (Holder) this.view;
                MainActivity owner = (MainActivity) this.extra2;
                SharedPreferences prefs = (SharedPreferences) this.extra1;
                AlertDialog[] holder = (AlertDialog[]) this.callback;

                TextPattern api = LineHelper.api;
                // While the selection still has items, a confirmation dialog is shown, and its
                // positive button's DialogActionListener does the follow-up. Otherwise the
                // preference key is removed at once.
                if (LineHelper.hasItems((LineItems) selection.value)) {
                    StringFogImpl fog = Strings.fog;
                    new AlertDialog.Builder(owner)
                            .setTitle(fog.decrypt(new byte[]{}, new byte[]{}))
                            .setMessage(fog.decrypt(new byte[]{}, new byte[]{}))
                            .setPositiveButton(fog.decrypt(new byte[]{}, new byte[]{}),
                                    new DialogActionListener(holder, prefs, selection))
                            .setNegativeButton(fog.decrypt(new byte[]{}, new byte[]{}), null)
                            .show();
                } else {
                    prefs
                            .edit()
                            .remove(AutofillViews.prefsKey)
                            .apply();
                    // holder[0] is the dialog currently open and may be null, so it is checked
                    // before dismissing.
                    Dialog current = holder[0];
                    if (current != null) {
                        current.dismiss();
                    }
                }
                return;
            }
            case 2: {
                Button confirmBtn = (Button) this.view;
                AlertDialog dialog = (AlertDialog) this.extra1;
                AlertDialog[] holder = (AlertDialog[]) this.extra2;
                ClickHandler onConfirm = (ClickHandler) this.callback;

                // A disabled confirm button does nothing, so the dialog stays open and onConfirm
                // is not called. When enabled, the holder slot is cleared before the callback
                // runs, so the callback sees no open dialog.
                if (confirmBtn.isEnabled()) {
                    dialog.dismiss();
                    holder[0] = null;
                    onConfirm.handle();
                }
                return;
            }
            default: {
                Holder input = (Holder) this.view;
                List sg = (List) this.callback;
                Activity context = (Activity) this.extra1;
                ButtonStyler content = (ButtonStyler) this.extra2;

                String rawText = (String) input.value;
                // Text that is empty after trimming yields a plan with canCopy false and the hint
                // "no statistics content to copy". Otherwise the hint says the statistics content
                // was copied.
                StatsRiskCopyPlan plan =
                        StringUtils.trim(rawText).toString().length() == 0
                                ? new StatsRiskCopyPlan("暂无统计内容可复制", false)
                                : new StatsRiskCopyPlan("已复制统计内容", true);

                if (!plan.canCopy) {
                    content.showHint(plan.hint);
                    DialogLayouts.styleTabs(sg, 1);
                } else {
                    List defaults = ListDefaults.values;
                    String shown = StringUtils.trim((String) input.value).toString();
                    if (!StringUtils.isBlank(shown)) {
                        // re-join the trimmed text line by line
                        SpacingRule rule = null;
                        // The mask test below always holds, because 0x1e and 0x20 share no bits,
                        // so every line is appended through this SpacingRule(5).
                        SpacingRule created = new SpacingRule(5);
                        if ((0x1e & 0x20) == 0) {
                            rule = created;
                        }
                        StringBuilder builder = new StringBuilder();
                        builder.append("");
                        // Lines are rejoined with single newlines and none before the first, so
                        // text of three lines gets two separators.
                        Iterator lines = new LineIterator(shown);
                        int count = 0;
                        while (lines.hasNext()) {
                            Object line = lines.next();
                            if (++count > 1) {
                                builder.append("\n");
                            }
                            JoinUtils.appendElement(builder, line, rule);
                        }
                        builder.append("");
                        shown = builder.toString();
                    }

                    ListUtils.showMessage(context, Strings.fog.decrypt(new byte[]{}, new byte[]{}), shown);
                    content.showHint(plan.hint);
                    DialogLayouts.styleTabs(sg, 1);
                }
            }
        }
    }

    /**
     * Arguments arrive as view, extra2, extra1, callback, then action, with extra2 before extra1,
     * unlike the field order.
     */
    public DialogClickListener(Object view, Object extra2, Object extra1, Object callback, int action) {
        this.action = action;
        this.view = view;
        this.extra2 = extra2;
        this.extra1 = extra1;
        this.callback = callback;
    }
}
