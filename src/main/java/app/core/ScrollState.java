package app.core;

// A pager's scroll state as CallbackDispatcher kind 0 maps ViewPager2's SCROLL_STATE_* ints.
public enum ScrollState {
    IDLE,
    DRAGGING,
    SETTLING,
    STATE_3
}
