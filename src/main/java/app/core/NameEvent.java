package app.core;

// NameAcrossDates under another name.
public class NameEvent extends CustomerKey {
    public NameEvent(String name) {
        super(name);
    }
}
