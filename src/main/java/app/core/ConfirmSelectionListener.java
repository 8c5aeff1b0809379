/*
 * Handles a click on a dialog button in one of two modes, fixed by the constructor used. In mode 0
 * it checks a 1-based selection against a list, builds a display label for that entry, disables
 * two buttons and queues a delete request on the activity's network executor along with a result
 * handler. In the other mode it gathers text inputs and three check boxes into a JSON request and
 * sends it synchronously through the bridge dispatcher. It then shows the reply message and closes
 * the dialog only when the save reports success. The shared fields hold different objects per
 * mode, and onClick casts them back according to the mode.
 */
package app.core;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.example.myapplication.MainActivity;
import com.github.megatronking.stringfog.xor.StringFogImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class ConfirmSelectionListener implements View.OnClickListener {
    // 0: delete the selected split, otherwise: submit the form fields
    public final int mode;
    /**
     * Mode 0: the selection state holding a 1-based index. Mode 1: a LinkedHashMap from field key
     * strings to their EditText inputs, read in insertion order.
     */
    public final Serializable state;
    /**
     * Mode 0: the list whose size bounds the selected index. Mode 1: the EditText holding the
     * retention value.
     */
    public final Object listOrInput;
    /**
     * Mode 0: the list whose size feeds the default label number. Mode 1: the first option check
     * box.
     */
    public final Object itemsOrCheck;
    /**
     * Mode 0: the MainActivity that runs the request and shows messages. The field is typed as
     * KeyEvent.Callback so it can also hold a CheckBox. Mode 1: the second option check box.
     */
    public final KeyEvent.Callback ownerOrCheck;
    /**
     * Mode 0: the per-entry labels. Mode 1: the third option check box.
     */
    public final Object labelsOrCheck;
    /**
     * Mode 0: the first button, disabled while the delete runs. Mode 1: the dispatcher for the
     * save call.
     */
    public final Object buttonOrDispatcher;
    /**
     * Mode 0: the second button, disabled while the delete runs. Mode 1: the styler that displays
     * the result message.
     */
    public final Object buttonOrStyler;
    /**
     * In mode 0 this dialog goes to the delete result handler. In mode 1 it is dismissed after a
     * successful save.
     */
    public final AlertDialog dialog;

    /**
     * Builds the save-settings listener (mode 1). The three check boxes feed, in order, cleanup on
     * startup, cleanup after save and clearing names on reset.
     */
    public ConfirmSelectionListener(LinkedHashMap linkedHashMap, EditText editText, CheckBox checkBox, CheckBox checkBox2,
            CheckBox checkBox3, BridgeDispatcher bridgeDispatcher, ButtonStyler buttonStyler, AlertDialog alertDialog) {
        this.mode = 1;
        this.state = linkedHashMap;
        this.listOrInput = editText;
        this.itemsOrCheck = checkBox;
        this.ownerOrCheck = checkBox2;
        this.labelsOrCheck = checkBox3;
        this.buttonOrDispatcher = bridgeDispatcher;
        this.buttonOrStyler = buttonStyler;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                SelectionState selectionState = (SelectionState) this.state;
                ArrayList list = (ArrayList) this.listOrInput;
                MainActivity mainActivity = (MainActivity) this.ownerOrCheck;
                List list2 = (List) this.labelsOrCheck;
                Button button = (Button) this.buttonOrDispatcher;
                Button button2 = (Button) this.buttonOrStyler;
                ArrayList arrayList = (ArrayList) this.itemsOrCheck;
                int i = MainActivity.defaultFlags;
                // The index is 1-based, so 0 (nothing chosen) or a value past the list size falls
                // through to the prompt message instead of deleting.
                if (1 <= selectionState.index && selectionState.index <= list.size()) {
                    int i2 = selectionState.index - 1;
                    TextPattern apiService = DefaultValues.service;
                    // Labels are read by 0-based position. A null label becomes an empty string
                    // before the blank check.
                    String str = (String) CollectionUtils2.elementAt(i2, list2);
                    String strTrim = str != null ? StringUtils.trim(str).toString() : null;
                    if (strTrim == null) {
                        strTrim = "";
                    }
                    // Blank labels get a numbered default counted from the end of the items list.
                    // With 5 items and index 2, i2 is 1 and the default is built from 5 - 1 = 4.
                    if (StringUtils.isBlank(strTrim)) {
                        strTrim = DefaultValues.defaultLabel(arrayList.size() - i2);
                    }
                    String strWithDefault = DefaultValues.withDefault(strTrim);
                    // Both buttons are disabled before the request is queued, so further clicks
                    // cannot start a second delete while this one runs. The result handler
                    // receives both buttons.
                    button.setEnabled(false);
                    button2.setEnabled(false);
                    // The task receives the 1-based index, not i2.
                    int i3 = selectionState.index;
                    AlertDialog alertDialog = this.dialog;
                    DeleteResultHandler resultHandler = new DeleteResultHandler(button, button2, mainActivity, strWithDefault, alertDialog, 0);
                    String strFormatQueryDate = mainActivity.formatQueryDate();
                    String selectedQuery = mainActivity.getSelectedQuery();
                    EditText editText = mainActivity.nameQueryInput;
                    // Reading the name query input before it is set throws the
                    // uninitialized-property exception, and no request is sent.
                    if (editText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("etNameQuery");
                        throw null;
                    }
                    String strTrimmedText = AppUtils.trimmedText(editText);
                    // The request runs on the activity's network executor, off the click thread.
                    // It carries the query date, the selected query, the trimmed name and the
                    // index, and the result handler takes over from there.
                    mainActivity.networkExecutor.execute(new DeleteRequestTask(strFormatQueryDate, selectedQuery, strTrimmedText, i3, mainActivity, resultHandler));
                } else {
                    mainActivity.showMessageDialog("\u8bf7\u5148\u70b9\u9009\u8981\u5220\u9664\u7684\u5206\u7b14");
                }
                return;
            }
            default: {
                LinkedHashMap linkedHashMap = (LinkedHashMap) this.state;
                EditText editText = (EditText) this.listOrInput;
                CompoundButton checkBox = (CheckBox) this.itemsOrCheck;
                CompoundButton checkBox2 = (CheckBox) this.ownerOrCheck;
                CompoundButton checkBox3 = (CheckBox) this.labelsOrCheck;
                BridgeDispatcher bridgeDispatcher = (BridgeDispatcher) this.buttonOrDispatcher;
                ButtonStyler buttonStyler = (ButtonStyler) this.buttonOrStyler;
                JsonMap fields = new JsonMap();
                // Only inputs whose trimmed text is non-empty are added to the fields object, each
                // with its map key, so empty inputs are left out of the request.
                for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                    String key = (String) entry.getKey();
                    String value = AppUtils.trimmedText((EditText) entry.getValue());
                    if (value.length() > 0) {
                        fields.put(value, key);
                    }
                }
                // This is the retention input's trimmed text. The getClass call below throws
                // NullPointerException if it is null.
                String name = AppUtils.trimmedText(editText);
                boolean checked = checkBox.isChecked();
                boolean checked1 = checkBox2.isChecked();
                boolean checked2 = checkBox3.isChecked();
                Strings.decrypt(new byte[]{}, new byte[]{});
                Strings.decrypt(new byte[]{}, new byte[]{});
                name.getClass();
                Strings.decrypt(new byte[]{}, new byte[]{});
                bridgeDispatcher.getClass();
                OperationResult result;
                // This is a labeled block. A reply with ok set to false breaks out with a failure
                // result directly, skipping the Throwable conversion below.
                l1: {
                    Object outcome;
                    try {
                        JsonMap options = new JsonMap();
                        byte[] bs = {};
                        StringFogImpl fog = Strings.fog;
                        String s4 = "retention_days";
                        // A blank retention input falls back to "8", so the options always carry a
                        // retention value.
                        options.put(StringUtils.isBlank(name)
                                ? "8"
                                : name, s4);
                        options.putBoolean("cleanup_on_startup", checked);
                        options.putBoolean("cleanup_after_save", checked1);
                        options.putBoolean("clear_names_on_reset", checked2);
                        JsonMap request = new JsonMap();
                        request.put(fields, "fields");
                        request.put(options, "options");
                        Object[] args = new Object[1];
                        String method = "save_settings_bundle";
                        args[0] = request.toString();
                        // Sends the whole request as one JSON string argument to the
                        // save_settings_bundle method, then parses the string reply. A dispatch or
                        // parse error is caught below.
                        String response = BridgeDispatcher.dispatch(method, args);
                        JsonMap reply = new JsonMap(response);
                        // A missing ok flag counts as failure. The reply message, or a fixed
                        // fallback text, becomes the failed result.
                        if (!reply.optBoolean("ok", false)) {
                            String message = reply.optString("message",
                                    "保存失败");
                            Strings.decrypt(new byte[]{}, new byte[]{});
                            result = new OperationResult(Objects.requireNonNull(message), false);
                            break l1;
                        }
                        // On success the reply's message is used, with a fallback text when it is
                        // absent.
                        String message = reply.optString("message",
                                fog.decrypt(new byte[]{}, new byte[]{}));
                        Strings.decrypt(new byte[]{}, new byte[]{});
                        message.getClass();
                        outcome = new OperationResult(message, true);
                    } catch (Throwable e) {
                        outcome = new ResultFailure(e);
                    }
                    // Only a wrapped failure yields an error. Its message is appended to a fixed
                    // prefix to form the failed result text.
                    Throwable error = ResultUtils.exceptionOrNull(outcome);
                    if (error != null) {
                        String text = AppUtils.concatPair("保存失败：", error.getMessage());
                        outcome = new OperationResult(text, false);
                    }
                    result = (OperationResult) outcome;
                }
                // The message is shown in both cases. The dialog closes only on success, so after
                // a failure the inputs stay open for another attempt.
                buttonStyler.update(result.message);
                if (result.success) {
                    this.dialog.dismiss();
                }
                return;
            }
        }
    }

    /**
     * Builds the delete listener (mode 0). Here arrayList bounds the index, list supplies the
     * labels, and items feeds the default label number.
     */
    public ConfirmSelectionListener(SelectionState selectionState, List arrayList, MainActivity mainActivity, List list,
            Button button, Button button2, List items, AlertDialog alertDialog) {
        this.mode = 0;
        this.state = selectionState;
        this.listOrInput = arrayList;
        this.ownerOrCheck = mainActivity;
        this.labelsOrCheck = list;
        this.buttonOrDispatcher = button;
        this.buttonOrStyler = button2;
        this.itemsOrCheck = items;
        this.dialog = alertDialog;
    }
}
