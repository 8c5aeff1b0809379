/*
 * One click listener with three untyped slots and a mode that decides how the slots are cast and
 * used. Mode 0 picks a free list row and hands it to a stored transform, or reports that the list
 * is full. Mode 1 puts a string at the cursor of an edit field, replacing any selection, and then
 * hides the keyboard. Any other mode saves the selected name and then its rebate through
 * BridgeDispatcher, turning each call into a result object. On success it updates the activity's
 * name map, button selection and status, then closes the dialog.
 */
package app.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.example.myapplication.MainActivity;
import com.github.megatronking.stringfog.xor.StringFogImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public class ConfirmClickListener2 implements View.OnClickListener {
    /**
     * 0 and 1 select the first two branches of onClick; every other value runs the
     * save-name-and-rebate branch.
     */
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Mode 0 constructor: the second argument is stored in third and the third in second, and
     * onClick casts them in that swapped layout.
     */
    public ConfirmClickListener2(Holder display, ButtonStyler onClick, Holder itemConsumer) {
        this.mode = 0;
        this.first = display;
        this.third = onClick;
        this.second = itemConsumer;
    }

    /**
     * The caller must pass slot objects whose types match the casts in the chosen mode's branch,
     * or onClick throws ClassCastException.
     */
    public ConfirmClickListener2(Object first, Object second, Object third, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                Holder holder = (Holder) this.first;
                ButtonStyler disabler = (ButtonStyler) this.third;
                Holder observer = (Holder) this.second;
                TextPattern api = LineHelper.config;
                ItemList list = (ItemList) holder.value;
                Strings.decrypt(new byte[]{}, new byte[]{});
                list.getClass();
                Iterable items = list.items;
                String iterableSupplier = list.key;
                BatchRow variableKey = null;
                // prefer the row matching the stored key, otherwise take the first row of the wanted kind
                if (iterableSupplier != null) {
                    Iterator iterator = items.iterator();
                    while (iterator.hasNext()) {
                        BatchRow it = (BatchRow) iterator.next();
                        // A row with the stored id counts only if it is also of kind ANY; a
                        // matching id of another kind falls through to the first-ANY search below.
                        if (Intrinsics.areEqual(it.id, iterableSupplier) && it.kind == ClipSource.ANY) {
                            variableKey = it;
                            break;
                        }
                    }
                }
                // Example: key "b" with rows a (ANY) and b (other kind) finds nothing in the first
                // loop, so this loop returns a.
                if (variableKey == null) {
                    Iterator iterator2 = items.iterator();
                    while (iterator2.hasNext()) {
                        BatchRow next2 = (BatchRow) iterator2.next();
                        if (next2.kind == ClipSource.ANY) {
                            variableKey = next2;
                            break;
                        }
                    }
                }
                // With no ANY row at all, the styler shows the "list is full, cannot add" text and
                // the transform is not called.
                if (variableKey == null) {
                    disabler.apply("列表已满，无法新增");
                    return;
                }
                // The transform must be set on the observer holder before any click; a null value
                // raises an uninitialized-property error rather than dropping the row silently.
                Object item = observer.value;
                if (item != null) {
                    ((Transform) item).apply(variableKey);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException(Strings.stringFog.decrypt(new byte[]{}, new byte[]{}));
                    throw null;
                }
            }
            case 1: {
                String str = (String) this.first;
                EditText editText = (EditText) this.second;
                MainActivity activity = (MainActivity) this.third;
                Editable text = editText.getText();
                if (text != null) {
                    // A negative selection index means there is no cursor, so both ends default to
                    // the text length and the string is appended at the end.
                    int selectionStart = editText.getSelectionStart();
                    int selectionEnd = editText.getSelectionEnd();
                    if (selectionStart < 0) {
                        selectionStart = text.length();
                    }
                    if (selectionEnd < 0) {
                        selectionEnd = text.length();
                    }
                    // Ordering the two ends lets a backwards selection be replaced the same way;
                    // when both ends are equal the string is just inserted there.
                    int start = Math.min(selectionStart, selectionEnd);
                    int end = Math.max(selectionStart, selectionEnd);
                    text.replace(start, end, str);
                    // After the edit, focus is cleared and the soft keyboard is hidden; if the
                    // input service is missing or of another type, only the hide step is skipped.
                    editText.clearFocus();
                    Object systemService = activity.getSystemService("input_method");
                    InputMethodManager imm = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                MainActivity activity2 = (MainActivity) this.first;
                AmountHolder amountHolder = (AmountHolder) this.second;
                Dialog dialog = (AlertDialog) this.third;
                int flags = MainActivity.defaultFlags;
                // An empty selected name stops here with a prompt to choose a name first; an
                // engine that is not ready also stops, leaving any feedback to
                // isEngineReady(true).
                String selectedQuery = activity2.getSelectedQuery();
                if (selectedQuery.length() == 0) {
                    activity2.showMessageDialog("请先选择姓名");
                    return;
                } else if (!activity2.isEngineReady(true)) {
                    return;
                }
                // The rebate the user entered; every failed result carries it back, and it is also
                // the fallback when the response has no rebate field.
                double value = amountHolder.value;
                BridgeDispatcher config = activity2.getConfig();
                String queryDate = activity2.formatQueryDate();
                Strings.decrypt(new byte[]{}, new byte[]{});
                Strings.decrypt(new byte[]{}, new byte[]{});
                config.getClass();
                Strings.decrypt(new byte[]{}, new byte[]{});
                Strings.decrypt(new byte[]{}, new byte[]{});
                Strings.decrypt(new byte[]{}, new byte[]{});
                SaveNameResult safeSaveName;
                // save the name; any thrown error becomes a failed result
                saveName: {
                    Object attempt;
                    try {
                        Object companion = JsonResponse.Companion;
                        StringFogImpl fog = Strings.stringFog;
                        // save_name receives only the selected name; a response without ok set to
                        // true becomes a failed result that holds the response's error text.
                        String response = BridgeDispatcher.dispatch("save_name", new Object[]{selectedQuery});
                        JsonResponse json = new JsonResponse(response);
                        if (!json.getBoolean("ok", false)) {
                            String errorMessage = json.getString(fog.decrypt(new byte[]{}, new byte[]{}),
                                    fog.decrypt(new byte[]{}, new byte[]{}));
                            Strings.decrypt(new byte[]{}, new byte[]{});
                            safeSaveName = new SaveNameResult(Objects.requireNonNull(errorMessage), false);
                            break saveName;
                        }
                        String okMessage = fog.decrypt(new byte[]{}, new byte[]{});
                        attempt = new SaveNameResult(okMessage, true);
                    } catch (Throwable e) {
                        attempt = new ResultFailure(e);
                    }
                    // Only the catch path produces a ResultFailure, so this step turns any thrown
                    // error into a failed SaveNameResult built from the exception message.
                    Throwable failure = Results.exceptionOrNull(attempt);
                    if (failure != null) {
                        String failureMessage = AppUtils.concat("", failure.getMessage());
                        attempt = new SaveNameResult(failureMessage, false);
                    }
                    safeSaveName = (SaveNameResult) attempt;
                }
                SaveRebateResult safeSaveRebate;
                // A failed name save skips the rebate call and passes its own message forward with
                // the entered value.
                if (!safeSaveName.ok) {
                    safeSaveRebate = new SaveRebateResult(false, safeSaveName.message, value);
                } else {
                    Strings.decrypt(new byte[]{}, new byte[]{});
                    Strings.decrypt(new byte[]{}, new byte[]{});
                    Strings.decrypt(new byte[]{}, new byte[]{});
                    SaveRebateResult inner;
                    // save the rebate; any thrown error becomes a failed result
                    saveRebate: {
                        Object attempt;
                        try {
                            Object companion = JsonResponse.Companion;
                            StringFogImpl fog = Strings.stringFog;
                            // set_name_rebate receives the name, the entered value and the
                            // formatted query date, in that order.
                            String response = BridgeDispatcher.dispatch("set_name_rebate",
                                    new Object[]{selectedQuery, value, queryDate});
                            JsonResponse json = new JsonResponse(response);
                            if (!json.getBoolean("ok", false)) {
                                String errorMessage = json.getString(fog.decrypt(new byte[]{}, new byte[]{}),
                                        fog.decrypt(new byte[]{}, new byte[]{}));
                                Strings.decrypt(new byte[]{}, new byte[]{});
                                errorMessage.getClass();
                                inner = new SaveRebateResult(false, errorMessage, value);
                                break saveRebate;
                            }
                            String okMessage = json.getString(fog.decrypt(new byte[]{}, new byte[]{}),
                                    fog.decrypt(new byte[]{}, new byte[]{}));
                            Strings.decrypt(new byte[]{}, new byte[]{});
                            okMessage.getClass();
                            // The server's rebate wins when present; otherwise the entered value
                            // is kept, so an entry of 1.5 with no rebate field gives 1.5.
                            double rebatePercent = json.getDouble("rebate", value);
                            attempt = new SaveRebateResult(true, okMessage, rebatePercent);
                        } catch (Throwable e) {
                            attempt = new ResultFailure(e);
                        }
                        Throwable failure = Results.exceptionOrNull(attempt);
                        if (failure != null) {
                            String failureMessage = AppUtils.concat("", failure.getMessage());
                            attempt = new SaveRebateResult(false, failureMessage, value);
                        }
                        inner = (SaveRebateResult) attempt;
                    }
                    boolean ok = inner.ok;
                    String message;
                    // On success the server message is replaced by a fixed "rebate saved" text; on
                    // failure the inner error message is kept.
                    if (ok) {
                        message = "回水已保存";
                    } else {
                        message = inner.message;
                    }
                    Strings.decrypt(new byte[]{}, new byte[]{});
                    message.getClass();
                    safeSaveRebate = new SaveRebateResult(ok, message, inner.rebatePercent);
                }
                // Any failure shows its message and returns before dismiss, so the dialog stays
                // open for another try.
                if (!safeSaveRebate.ok) {
                    activity2.showMessageDialog(safeSaveRebate.message);
                    return;
                }
                // Stores the rebate, which may have been adjusted by the server, under the raw
                // selected name, then refreshes stats, schedules a fetch for that name and resets
                // the query mode.
                activity2.drawNameMap.put(selectedQuery, safeSaveRebate.rebatePercent);
                activity2.updateQueryStatText();
                activity2.scheduleFetch(false, false, true, selectedQuery);
                MainActivity.resetQueryMode(activity2);
                ArrayList<Button> items2 = activity2.drawItems;
                // Buttons are matched on normalized text against the normalized name; if the
                // normalized key is empty, the button selection is not touched.
                String key = StringUtils.normalize(selectedQuery).toString();
                if (key.length() != 0) {
                    Button button = null;
                    Iterator it = items2.iterator();
                    while (it.hasNext()) {
                        Button next2 = (Button) it.next();
                        if (Intrinsics.areEqual(StringUtils.normalize(next2.getText().toString()).toString(), key)) {
                            button = next2;
                            break;
                        }
                    }
                    // Only the first matching button is selected and all others are deselected;
                    // with no match the current selection stays as it is.
                    if (button != null) {
                        Iterator it2 = items2.iterator();
                        while (it2.hasNext()) {
                            Button button2 = (Button) it2.next();
                            boolean selected = true;
                            if (button2 != button) {
                                selected = false;
                            }
                            button2.setSelected(selected);
                        }
                        activity2.updateQueryStatText();
                    }
                }
                // The success message is shown and the dialog is dismissed, and only this path
                // closes the dialog.
                activity2.showMessageDialog(safeSaveRebate.message);
                dialog.dismiss();
                return;
            }
        }
    }
}
