package app.core;

import java.util.List;

public final class ListWrapper extends androidx.recyclerview.widget.AHRkc {
    public final List items;

    public ListWrapper(List list) {
        this.items = list;
    }
}
