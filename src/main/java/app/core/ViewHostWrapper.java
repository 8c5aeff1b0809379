/*
 * Looks up views in the wrapped ViewHost while it is attached and otherwise falls back to the
 * fragment's dialog. It reports the wrapper as attached when either the host is attached or the
 * fragment's flag is set.
 */
package app.core;

import android.app.Dialog;
import android.view.View;

public final class ViewHostWrapper extends ListUtils {
    public final BaseDialogFragment dialogState;
    public final ViewHost viewHost;

    public ViewHostWrapper(BaseDialogFragment baseDialogFragment, ViewHost viewHost) {
        this.dialogState = baseDialogFragment;
        this.viewHost = viewHost;
    }

    @Override // app.core.ListUtils
    public final View findViewById(int id) {
        ViewHost viewHost = this.viewHost;
        if (viewHost.isAttached()) {
            return viewHost.findViewById(id);
        }
        Dialog dialog = this.dialogState.dialog;
        if (dialog != null) {
            return dialog.findViewById(id);
        }
        // Returns null when the host is detached and the fragment has no dialog.
        return null;
    }

    @Override // app.core.ListUtils
    public final boolean isAttached() {
        return this.viewHost.isAttached() || this.dialogState.attachedFlag;
    }
}
