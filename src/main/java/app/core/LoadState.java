package app.core;

// The query page's state in the page switcher: the data engine's load state (IDLE, LOADING, READY) and
// CURRENT for the page that is on screen (PageSwitcher.currentTab).
public enum LoadState {
    IDLE,
    LOADING,
    READY,
    CURRENT
}
