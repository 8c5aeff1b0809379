/*
 * Steps a shared rebate amount held in an AmountHolder and shows the new value in a TextView after
 * each button press.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

// The rebate dialog's buttons: kind 0 lowers by 0.5, 1 raises by 0.5, 2 clears to 0; kept in -5..5.
public final class AmountClickListener implements View.OnClickListener {
    public final AmountHolder holder;
    public final TextView view;
    public final int kind;

    public AmountClickListener(AmountHolder holder, TextView view, int kind) {
        this.holder = holder;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        double value = this.kind == 0 ? this.holder.value - 0.5 : this.kind == 1 ? this.holder.value + 0.5 : 0.0;
        // Math.rint on value * 2 snaps to a half step before clampToRange bounds it; e.g. an
        // off-grid 1.3 raised by 0.5 gives rint(3.6) / 2 = 2.0.
        this.holder.value = ScoreUtils.clampToRange(Math.rint(value * 2.0) / 2.0);
        this.view.setText(ScoreUtils.formatNumber(this.holder.value));
    }
}
