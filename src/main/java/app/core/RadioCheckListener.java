package app.core;

import android.widget.RadioButton;
import android.widget.RadioGroup;

// The auto-entry settings' two radio groups (kinds 0 and 1): the flag is on while the second button is checked.
public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final SerializableK flag;
    public final RadioButton onButton;
    public final int kind;

    public RadioCheckListener(SerializableK flag, RadioButton onButton, int kind) {
        this.flag = flag;
        this.onButton = onButton;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        this.flag.enabled = checkedId == this.onButton.getId();
    }
}
