/*
 * Holds everything the risk dialog's query needs, all captured when the listener is built. On each
 * click it restyles the tab buttons with index 0 and then runs DialogLayouts.submitQuery with all
 * of it. It keeps no state of its own beyond these final references.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

// The risk dialog's query button: marks itself and runs the threshold query (DialogLayouts.submitQuery).
public final class ConfirmClick implements View.OnClickListener {
    /**
     * The EditText itself is kept, not its text, so submitQuery receives the field as it stands at
     * click time rather than at construction.
     */
    public final EditText input;
    public final String statsDate;
    public final String profile;
    public final BridgeDispatcher bridge;
    public final ButtonStyler hint;
    public final TextView profileView;
    public final AlertDialog dialog;
    public final LinearLayout resultLayout;
    public final Activity activity;
    public final ButtonStyler dimens;
    public final Holder resultText;
    public final SerializableFlag autoSubmit;
    public final Holder lastSubmitted;
    public final List buttons;

    public ConfirmClick(EditText input, String statsDate, String profile, BridgeDispatcher bridge, ButtonStyler hint,
                        TextView profileView, AlertDialog dialog, LinearLayout resultLayout, Activity activity,
                        ButtonStyler dimens, Holder resultText, SerializableFlag autoSubmit, Holder lastSubmitted,
                        List buttons) {
        this.input = input;
        this.statsDate = statsDate;
        this.profile = profile;
        this.bridge = bridge;
        this.hint = hint;
        this.profileView = profileView;
        this.dialog = dialog;
        this.resultLayout = resultLayout;
        this.activity = activity;
        this.dimens = dimens;
        this.resultText = resultText;
        this.autoSubmit = autoSubmit;
        this.lastSubmitted = lastSubmitted;
        this.buttons = buttons;
    }

    @Override
    public void onClick(View v) {
        // Styling runs first, so the tab highlight is set before submitQuery starts its work.
        DialogLayouts.styleTabs(this.buttons, 0);
        DialogLayouts.submitQuery(this.input, this.statsDate, this.profile, this.bridge, this.hint, this.profileView,
                this.dialog, this.resultLayout, this.activity, this.dimens, this.resultText, this.autoSubmit,
                this.lastSubmitted, this.buttons);
    }
}
