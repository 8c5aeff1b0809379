package app.core;

// NameAcrossDates under another name.
public class NameEvent extends NameAcrossDates {
    public NameEvent(String name) {
        super(name);
    }
}
