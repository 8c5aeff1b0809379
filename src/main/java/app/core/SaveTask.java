package app.core;

import java.util.Collections;

// Write task of set_name_rebate: upserts one customer's rebate percent into customer_directory
// (RebateWriter's write for a single name); returns Boolean.TRUE.
public final class SaveTask implements Transform {
    public final String name;
    public final double rebatePercent;

    public SaveTask(String name, double rebatePercent) {
        this.name = name;
        this.rebatePercent = rebatePercent;
    }

    @Override
    public Object apply(Object database) {
        return new RebateWriter(Collections.singletonMap(name, rebatePercent), 1).apply(database);
    }
}
