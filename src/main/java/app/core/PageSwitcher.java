package app.core;

import android.view.View;

import com.example.myapplication.MainActivity;

import java.util.List;

// The four pages' tab switch (ApiResponse case 9 over case 13's pages [input, query, stats, reserved]).
// currentTab is CURRENT while the query page is on screen, state is the data engine's LoadState; onChange
// gets the shown page's index.
public final class PageSwitcher {
    public static final int QUERY_PAGE = 1;

    public final MainActivity activity;
    public final Task pages;
    public final Transform onChange;
    public int index = -1;
    public LoadState currentTab = LoadState.IDLE;
    public LoadState state = LoadState.IDLE;

    public PageSwitcher(MainActivity activity, Task pages, Transform onChange) {
        this.activity = activity;
        this.pages = pages;
        this.onChange = onChange;
    }

    public void show(int page) {
        List views = (List) this.pages.call();
        for (int i = 0; i < views.size(); i++) {
            ((View) views.get(i)).setVisibility(i == page ? View.VISIBLE : View.GONE);
        }
        this.index = page;
        this.currentTab = page == QUERY_PAGE ? LoadState.CURRENT : LoadState.IDLE;
        this.onChange.apply(page);
    }

    // Data changed elsewhere (EventBus): the query page reloads its name lists when it is on screen.
    public void handleUpdate() {
        if (this.currentTab == LoadState.CURRENT && this.state == LoadState.READY) {
            this.activity.refreshDrawList();
        }
    }
}
