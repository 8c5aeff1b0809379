/*
 * Keeps saved-state providers by key and hands out a restored Bundle one key at a time, following
 * the AndroidX SavedStateRegistry rules. Providers are kept in a doubly linked list in insertion
 * order. consumeRestoredState works only after restored is set, and it removes each key it reads,
 * so each value is handed out once.
 */
package app.core;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;

public final class SavedStateStore {
    public SavedStateRestarter lifecycle;
    public boolean isRegistered;
    public boolean restored;
    public Bundle restoredState;
    public final ListHead providers = new ListHead();
    public boolean saveEnabled = true;

    public final void registerProvider(String key, SavedStateRegistry.SavedStateProvider provider) {
        ListHead providers = this.providers;
        // If find returns a node, the list is left unchanged and that node's value decides whether
        // the error below is raised.
        ListNode found = providers.find(key);
        Object existing;
        if (found != null) {
            existing = found.value;
        } else {
            // Append a new entry at the end of the provider list.
            ListNode node = new ListNode(key, provider);
            // size grows before linking; when the list is empty, the new node becomes both first
            // and end.
            providers.size++;
            ListNode last = providers.end;
            if (last == null) {
                providers.first = node;
                providers.end = node;
            } else {
                last.next = node;
                node.prev = last;
                providers.end = node;
            }
            existing = null;
        }
        if ((SavedStateRegistry.SavedStateProvider) existing == null) {
            return;
        }
        // Reached only when the key already maps to a non-null provider; the new provider is not
        // stored.
        ErrorReporter.throwIllegalArgumentMessage("SavedStateProvider with the given key is already registered");
    }

    public final Bundle consumeRestoredState(String key) {
        if (!this.restored) {
            // The null return runs only if ErrorReporter returns instead of throwing.
            ErrorReporter.throwIllegalState("You can consumeRestoredStateForKey only after super.onCreate of corresponding component");
            return null;
        }
        Bundle it = this.restoredState;
        if (it == null) {
            return null;
        }
        // Example: restoredState holds keys a and b. Consuming a returns its bundle and leaves b.
        // Consuming b empties the bundle, so restoredState becomes null and every later call
        // returns null.
        Bundle result = it.getBundle(key);
        Bundle bundle = this.restoredState;
        if (bundle != null) {
            bundle.remove(key);
        }
        Bundle bundle2 = this.restoredState;
        if (bundle2 == null || bundle2.isEmpty()) {
            this.restoredState = null;
        }
        return result;
    }
}
