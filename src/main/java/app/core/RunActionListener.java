package app.core;

import android.content.DialogInterface;

// Positive button of ConfirmDialogListener's "are you sure" dialog: runs the confirmed branch.
public final class RunActionListener implements DialogInterface.OnClickListener {
    public final CheckResultBranch branch;
    public final int kind;

    public RunActionListener(CheckResultBranch branch, int kind) {
        this.branch = branch;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        branch.proceed();
    }
}
