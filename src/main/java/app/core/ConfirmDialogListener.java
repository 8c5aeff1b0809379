/*
 * Handles a dialog button press: it reads a new value, asks store about name, and then either asks
 * the user to confirm or proceeds straight away. Mode 0 reads trimmed text from an EditText and
 * ignores blank input; any other mode reads the text of a CharRule target with no blank check.
 * Both paths wrap the two handlers, the name and the value in a CheckResultBranch. That branch is
 * run directly, or later from the confirmation dialog's positive button through RunActionListener.
 */
package app.core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.example.myapplication.MainActivity;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    /**
     * Selects the kind of target and the branch variant: mode 0 pairs an EditText with variant 1,
     * and any other mode pairs a CharRule with variant 0.
     */
    public final int mode;
    public final Object target;
    public final ButtonStyler store;
    public final String name;
    public final MainActivity activity;
    public final DispatchTask firstHandler;
    public final DispatchTask secondHandler;

    public ConfirmDialogListener(Object target, ButtonStyler store, String name, MainActivity activity, DispatchTask firstHandler, DispatchTask secondHandler, int mode) {
        this.mode = mode;
        this.target = target;
        this.store = store;
        this.name = name;
        this.activity = activity;
        this.firstHandler = firstHandler;
        this.secondHandler = secondHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                MainActivity activity = this.activity;
                String storeName = AppUtils.trimmedText((EditText) this.target);
                // Blank input ends the click with nothing done and no dialog shown.
                if (!StringUtils.isBlank(storeName)) {
                    String name = this.name;
                    CheckResultBranch branch = new CheckResultBranch(this.firstHandler, name, storeName, this.secondHandler, 1);
                    // A true answer from store shows a confirmation dialog; its negative button
                    // has no listener, so it only dismisses the dialog and the branch never runs.
                    if ((Boolean) this.store.invoke(name)) {
                        new AlertDialog.Builder(activity).setTitle(Strings.fog.decrypt(new byte[]{}, new byte[]{})).setMessage(Strings.fog.decrypt(new byte[]{}, new byte[]{})).setPositiveButton(Strings.fog.decrypt(new byte[]{}, new byte[]{}), new RunActionListener(branch, 1)).setNegativeButton(Strings.fog.decrypt(new byte[]{}, new byte[]{}), null).show();
                        break;
                    } else {
                        branch.proceed();
                        break;
                    }
                }
                break;
            default:
                // In any mode other than 0, target must be a CharRule or this cast throws.
                String value = (String) ((CharRule) this.target).getText();
                String currentName = this.name;
                CheckResultBranch branch2 = new CheckResultBranch(this.firstHandler, currentName, value, this.secondHandler, 0);
                if ((Boolean) this.store.invoke(currentName)) {
                    new AlertDialog.Builder(this.activity).setTitle(Strings.fog.decrypt(new byte[]{}, new byte[]{})).setMessage(Strings.fog.decrypt(new byte[]{}, new byte[]{})).setPositiveButton(Strings.fog.decrypt(new byte[]{}, new byte[]{}), new RunActionListener(branch2, 0)).setNegativeButton(Strings.fog.decrypt(new byte[]{}, new byte[]{}), null).show();
                    break;
                } else {
                    branch2.proceed();
                    break;
                }
        }
    }
}
