/*
 * Callback that hands a result back to the fragment that launched the request. Kind 0 reads a map
 * of permission names to grant flags and calls onRequestPermissionsResult; every other kind reads
 * an ActivityResult and calls onActivityResult. Each call removes one pending entry from the
 * manager's mLaunchedFragments queue and finds the fragment by that entry's tag. The result is
 * dropped without error when the queue is empty or no fragment has that tag.
 */
package app.core;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

public final class ResultDispatcher implements Callback {
    /**
     * 0 means permission results, 1 means an activity result matched to the newest pending entry,
     * and any other value means one matched to the oldest.
     */
    public final int kind;
    public final androidx.fragment.app.FragmentManager manager;

    public ResultDispatcher(SessionState session, int kind) {
        this.kind = kind;
        // The session is stored as the FragmentManager whose pending queue and fragment store are
        // consulted on each result.
        manager = session;
    }

    @Override
    public final void accept(Object value) {
        int kind = this.kind;
        androidx.fragment.app.FragmentManager fm = manager;
        switch (kind) {
            case 0:
                {
                    Map map = (Map) value;
                    // Names and flags are copied from the same map, which relies on keySet and
                    // values iterating in the same order so each name lines up with its flag.
                    String[] keys = (String[]) map.keySet().toArray(new String[0]);
                    ArrayList list = new ArrayList<>(map.values());
                    int[] codes = new int[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        // Granted maps to 0 and denied to -1, so {CAMERA=true, RECORD_AUDIO=false}
                        // gives codes [0, -1].
                        codes[i] = ((Boolean) list.get(i)).booleanValue() ? 0 : -1;
                    }
                    PendingEntry entry = (PendingEntry) fm.mLaunchedFragments.pollFirst();
                    if (entry != null) {
                        String fragmentTag = entry.tag;
                        FragmentRef fragment = fm.mFragmentStore.findFragmentByWho(fragmentTag);
                        if (fragment != null) {
                            fragment.onRequestPermissionsResult(entry.requestCode, keys, codes);
                        }
                    }
                    return;
                }
            case 1:
                {
                    ActivityResult result = (ActivityResult) value;
                    // Unlike the other two branches, this polls the last entry, pairing the result
                    // with the most recently queued request.
                    PendingEntry entry = (PendingEntry) fm.mLaunchedFragments.pollLast();
                    if (entry != null) {
                        String fragmentTag = entry.tag;
                        FragmentRef fragment = fm.mFragmentStore.findFragmentByWho(fragmentTag);
                        if (fragment != null) {
                            int resultCode = result.resultCode;
                            Intent intent = result.data;
                            if (androidx.fragment.app.FragmentManager.isLoggingEnabled(2)) {
                                fragment.toString();
                                Objects.toString(intent);
                            }
                            // The request code comes from the pending entry, because the
                            // ActivityResult carries only the result code and the intent.
                            fragment.onActivityResult(entry.requestCode, resultCode, intent);
                        }
                    }
                    return;
                }
            default:
                {
                    ActivityResult result = (ActivityResult) value;
                    PendingEntry entry = (PendingEntry) fm.mLaunchedFragments.pollFirst();
                    if (entry != null) {
                        String fragmentTag = entry.tag;
                        FragmentRef fragment = fm.mFragmentStore.findFragmentByWho(fragmentTag);
                        if (fragment != null) {
                            int resultCode = result.resultCode;
                            Intent intent = result.data;
                            if (androidx.fragment.app.FragmentManager.isLoggingEnabled(2)) {
                                fragment.toString();
                                Objects.toString(intent);
                            }
                            fragment.onActivityResult(entry.requestCode, resultCode, intent);
                        }
                    }
                    return;
                }
        }
    }
}
