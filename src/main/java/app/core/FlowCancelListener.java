/*
 * Click listener that dismisses its dialog and, only when sendCancelEvent is true, reports a
 * FLOW_CANCEL state to MainActivity.
 */
package app.core;

import android.app.AlertDialog;
import android.view.View;

import com.example.myapplication.MainActivity;

public final class FlowCancelListener implements View.OnClickListener
{
    public final AlertDialog dialog;
    public final boolean sendCancelEvent;
    public final MainActivity activity;

    public FlowCancelListener(AlertDialog dialog, boolean sendCancelEvent, MainActivity activity)
    {
        this.dialog = dialog;
        this.sendCancelEvent = sendCancelEvent;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
        // When the flag is false, the click only closes the dialog and the activity's flow state
        // is left as it was.
        if (sendCancelEvent)
        {
            activity.handleFlowState("FLOW_CANCEL");
        }
    }
}
