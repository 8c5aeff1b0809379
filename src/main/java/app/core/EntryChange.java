package app.core;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

// The (record date, customer, affected region codes) of a changed entry: a kotlin Triple.
public class EntryChange extends Triple {
    public EntryChange(String recordDate, String customerName, Set regionCodes) {
        super(recordDate, customerName, regionCodes instanceof Serializable ? (Serializable) regionCodes : new LinkedHashSet(regionCodes));
    }
}
