package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

// The app's event bus: events (ScoresChangedEvent, HistoryChangedEvent, StatusEvent) are handed to the
// subscribers of their class on the main thread.
public final class EventBus {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    private static final CopyOnWriteArrayList<Object[]> subscribers = new CopyOnWriteArrayList<>();

    private EventBus() {
    }

    public static void subscribe(Class<?> type, ValueConsumer consumer) {
        subscribers.add(new Object[]{type, consumer});
    }

    public static void unsubscribe(ValueConsumer consumer) {
        subscribers.removeIf(entry -> entry[1] == consumer);
    }

    // From any thread: delivered on the main thread.
    public static void post(Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(event);
        } else {
            handler.post(() -> dispatch(event));
        }
    }

    // On the main thread: every subscriber of the event's class gets it.
    public static void dispatch(Object event) {
        for (Object[] entry : subscribers) {
            if (((Class<?>) entry[0]).isInstance(event)) {
                ((ValueConsumer) entry[1]).accept(event);
            }
        }
    }
}
