/*
 * Pairs a lifecycle registry, as owner, with a mutable entry list that starts empty and is filled
 * by callers.
 */
package app.core;

import androidx.lifecycle.LifecycleRegistry;

import java.util.ArrayList;

/**
 * 入口列表类
 * 持有一个所有者及其条目列表。
 */
public final class EntryList {
    public final LifecycleRegistry owner;
    public final ArrayList entries;

    public EntryList(LifecycleRegistry lifecycleRegistry) {
        this.owner = lifecycleRegistry;
        this.entries = new ArrayList();
    }
}
