package app.core;

// A customer name that has entries on a date (list_names_with_rebate_for_date reads these rows).
public class NamedEntry {
    public final String name;

    public NamedEntry(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "NamedEntry(name=" + name + ")";
    }
}
