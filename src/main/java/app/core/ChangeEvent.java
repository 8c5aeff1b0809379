package app.core;

// NameAcrossDates under another name.
public class ChangeEvent extends NameEvent {
    public ChangeEvent(String name) {
        super(name);
    }
}
