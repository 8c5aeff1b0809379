package app.core;

import java.util.LinkedHashSet;

// EventDispatcher (the settlement event queue) as the bridge names it: post dispatches one event.
public abstract class Events extends EventDispatcher {
    public static final LinkedHashSet pending = pendingEvents;

    public static void post(Event event) {
        dispatch(event);
    }
}
