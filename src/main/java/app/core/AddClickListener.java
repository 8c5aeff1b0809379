package app.core;

// The auto-entry dialog's add button: ConfirmClickListener2 case 0 (open the editor on the blank row).
public class AddClickListener extends ConfirmClickListener2 {
    public AddClickListener(Holder items, ButtonStyler hint, Holder editLauncher) {
        super(items, hint, editLauncher);
    }
}
