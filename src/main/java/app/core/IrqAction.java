package app.core;

// The work SelectionHandler hands to the io executor (through ActivityAction case 5): enter the chosen
// text for the row's customer on the date.
public final class IrqAction implements BackStackState {
    public final Context2 runner;
    public final String text;
    public final ListItem item;
    public final String date;

    public IrqAction(Context2 runner, String text, ListItem item, String date) {
        this.runner = runner;
        this.text = text;
        this.item = item;
        this.date = date;
    }

    @Override
    public Object resolve() {
        return this.runner.run(this.date, this.item.name, this.text, true);
    }
}
