package app.core;

// The auto-entry list as DialogClickListener case 1 reads it (ItemList is one).
public interface LineItems {
}
