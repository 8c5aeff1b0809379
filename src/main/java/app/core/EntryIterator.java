/*
 * Walks an IndexedStore by position and acts as both the iterator and the Map.Entry it yields.
 * next advances index and returns this same object, so an entry read through it is valid only
 * until the following next or remove. canRemove is set only while index points at a current
 * element. When it is clear, the entry methods report through ErrorReporter and return null, false
 * or 0. remove deletes at index and steps index and endIndex back by one, so iteration stays in
 * step with the shrinking store.
 */
package app.core;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.Intrinsics;

public final class EntryIterator implements Iterator, Map.Entry {
  public final IndexedStore store;

  public int endIndex;

  public int index;

  public boolean canRemove;

  public EntryIterator(IndexedStore store) {
    this.store = store;
    // endIndex is the last valid position. An empty store gives -1, so hasNext is false from the
    // start.
    endIndex = store.size - 1;
    index = -1;
  }

  public final boolean equals(Object other) {
    if (canRemove) {
      if (other instanceof Map.Entry) {
        Map.Entry entry = (Map.Entry) other;
        // Intrinsics.areEqual counts two nulls as equal, so null keys and values match.
        if (Intrinsics.areEqual(entry.getKey(), store.keyAt(index))) {
          if (Intrinsics.areEqual(entry.getValue(), store.valueAt(index))) {
            return true;
          }
        }
      }
      return false;
    }
    ErrorReporter.report("This container does not support retaining Map.Entry objects");
    return false;
  }

  public final Object getKey() {
    if (canRemove) {
      return store.keyAt(index);
    }
    ErrorReporter.report("This container does not support retaining Map.Entry objects");
    return null;
  }

  public final Object getValue() {
    if (canRemove) {
      return store.valueAt(index);
    }
    ErrorReporter.report("This container does not support retaining Map.Entry objects");
    return null;
  }

  public final boolean hasNext() {
    return index < endIndex;
  }

  public final int hashCode() {
    if (canRemove) {
      int keyHash;
      IndexedStore indexedStore = store;
      int i = index;
      Object element = indexedStore.keyAt(i);
      int valueHash = 0;
      if (element == null) {
        keyHash = 0;
      } else {
        keyHash = element.hashCode();
      }
      element = indexedStore.valueAt(i);
      if (element != null) {
        valueHash = element.hashCode();
      }
      // Key hash XOR value hash, each null counted as 0, which is the form Map.Entry defines for
      // hashCode.
      return keyHash ^ valueHash;
    }
    ErrorReporter.report("This container does not support retaining Map.Entry objects");
    return 0;
  }

  public final Object next() {
    if (hasNext()) {
      int i = index + 1;
      index = i;
      canRemove = true;
      return this;
    }
    throw new NoSuchElementException();
  }

  /**
   * A second remove without an intervening next throws IllegalStateException, because canRemove is
   * cleared below.
   */
  public final void remove() {
    if (canRemove) {
      store.removeAt(index);
      // Example: with size 3 and index 1, removal leaves index 0 and endIndex 1, so the next call
      // to next visits position 1 again.
      index -= 1;
      endIndex -= 1;
      canRemove = false;
      return;
    }
    throw new IllegalStateException();
  }

  public final Object setValue(Object value) {
    if (canRemove) {
      return store.setAt(index, value);
    }
    ErrorReporter.report("This container does not support retaining Map.Entry objects");
    return null;
  }

  /**
   * Goes through getKey and getValue, so it reports an error and prints "null=null" when no
   * element is current.
   */
  public final String toString() {
    return getKey() + "=" + getValue();
  }
}
