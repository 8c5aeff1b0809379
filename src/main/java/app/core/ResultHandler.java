/*
 * Handles the asynchronous result of a delete (kind 0) or a save (any other kind) for a
 * MainActivity dialog. Both paths enable the two buttons again first, then show a message dialog.
 * A successful result schedules an AlertDialogRunnable on the activity's main handler 1700 ms
 * later, with mode 2 after a delete and mode 1 after a save.
 */
package app.core;

import android.app.AlertDialog;
import android.widget.Button;

import com.example.myapplication.MainActivity;

public class ResultHandler implements Transform {
    /**
     * 0 takes the Boolean delete path; any other value takes the ActivationStatus save path.
     */
    public final int kind;
    public final Button positiveButton;
    public final Button negativeButton;
    public final MainActivity activity;
    public final String key;
    public final AlertDialog dialog;

    public ResultHandler(Button button, Button button2, MainActivity mainActivity, String str, AlertDialog alertDialog, int i) {
        this.kind = i;
        this.positiveButton = button;
        this.negativeButton = button2;
        this.activity = mainActivity;
        this.key = str;
        this.dialog = alertDialog;
    }

    @Override
    public final Object apply(Object obj) {
        AlertDialog alertDialog = this.dialog;
        String str = this.key;
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                // Unboxing a null result here would throw NullPointerException.
                boolean booleanValue = (Boolean) obj;
                int i = MainActivity.defaultFlags;
                LotteryRecords lotteryRecords = LotteryRecords.KIND_SEVEN;
                this.positiveButton.setEnabled(true);
                this.negativeButton.setEnabled(true);
                if (!booleanValue) {
                    mainActivity.showMessageDialog("删除失败");
                } else {
                    String str2 = mainActivity.lastNote;
                    // A non-blank lastNote is shown in place of the default message built from the
                    // key.
                    mainActivity.showMessageDialog(StringUtils.isBlank(str2) ? str + "已删除" : str2);
                    mainActivity.mainHandler.postDelayed(new AlertDialogRunnable(mainActivity, alertDialog, 2), 1700L);
                }
                return lotteryRecords;
            default:
                ActivationStatus activationStatus = (ActivationStatus) obj;
                int i2 = MainActivity.defaultFlags;
                this.positiveButton.setEnabled(true);
                this.negativeButton.setEnabled(true);
                // Ordinal 0 shows a success message and closes later; 1 stores the key as
                // currentKey and shows an empty message; 2 only enables the buttons again;
                // anything else reports and returns null.
                int ordinal = activationStatus.ordinal();
                if (ordinal == 0) {
                    mainActivity.showMessageDialog("保存成功");
                    mainActivity.mainHandler.postDelayed(new AlertDialogRunnable(mainActivity, alertDialog, 1), 1700L);
                } else if (ordinal == 1) {
                    mainActivity.currentKey = str;
                    mainActivity.showMessageDialog("");
                } else if (ordinal != 2) {
                    ErrorReporter.noBranchMatched();
                    return null;
                }
                return LotteryRecords.KIND_SEVEN;
        }
    }

    // The delete's outcome (kind 0) as NameQueryUpdateTask hands it over.
    public final void onResult(Boolean ok) {
        apply(ok);
    }
}
