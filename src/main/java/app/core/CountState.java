package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

// The running counts of TextSegmenter.addWordCounts: amount per number, amount per other bet word, and the total.
public final class CountState {
    public final Map numberCounts = new LinkedHashMap();
    public final Map wordCounts = new LinkedHashMap();
    public int total;

    public final int getTotal() {
        return this.total;
    }

    public final void setTotal(int total) {
        this.total = total;
    }
}
