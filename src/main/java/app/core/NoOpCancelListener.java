/*
 * Dialog cancel listener whose onCancel is empty, so cancelling a dialog triggers nothing.
 */
package app.core;

import android.content.DialogInterface;

public final class NoOpCancelListener implements DialogInterface.OnCancelListener {
    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
    }
}
