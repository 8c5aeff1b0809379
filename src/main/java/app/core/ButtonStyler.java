package app.core;

import android.view.View;

import com.example.myapplication.MainActivity;

// Merged one-argument function references to MainActivity members (kotlin FunctionReferenceImpl, Function1):
// kinds 8 and 10 are itemAt (dp -> px, boxed), 7 and 11 showCenterHint (a centred toast), 12 applies the
// dialog text scale to a view tree (LicensePrefs.applyDialogStyle with getTextSize()).
// invoke, apply, scale, dp, showHint and update are all the reference's invoke.
public class ButtonStyler extends BaseCall implements DialogDimension, Transform {
    public final int kind;

    public ButtonStyler(int arity, Object target, Class owner, String name, String signature, int kind) {
        super(arity, target, owner, name, signature);
        this.kind = kind;
    }

    public Object invoke(Object value) {
        MainActivity activity = (MainActivity) this.target;
        switch (this.kind) {
            case 7:
            case 11:
                activity.showCenterHint((String) value);
                return Unit.INSTANCE;
            case 8:
            case 10:
                return activity.itemAt(((Number) value).intValue());
            case 12:
                LicensePrefs.applyDialogStyle((View) value, activity.getTextSize());
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("ButtonStyler kind " + this.kind);
        }
    }

    @Override
    public Object apply(Object value) {
        return invoke(value);
    }

    public Object scale(int value) {
        return invoke(value);
    }

    @Override
    public Object dp(int value) {
        return invoke(value);
    }

    public Object showHint(String text) {
        return invoke(text);
    }

    public Object update(String text) {
        return invoke(text);
    }
}
