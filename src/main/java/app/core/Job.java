/*
 * Runs one of three deferred actions chosen by opcode, casting its five constructor arguments to
 * the types that action needs. Opcode 0 clears dialog references. Opcode 1 evaluates a batch row
 * and hands the outcome to the handler held in a Holder. Any other opcode updates the settlement
 * store for a key, collects entries from it and may queue a sync. Every path returns
 * UnitValue.INSTANCE.
 */
package app.core;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class Job implements Task {
    /**
     * Untyped slots whose meaning depends on opcode; if the argument types don't fit the opcode,
     * call fails with a ClassCastException.
     */
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final int opcode;

    @Override
    public final Object call() {
        int i = this.opcode;
        if (i == 0) {
            AutofillViews.clearDialogRefs((AlertDialog[]) this.arg0, (EditText[]) this.arg1, (EditText[]) this.arg2, (String[]) this.arg3, (Button[]) this.arg4);
        } else if (i == 1) {
            BatchRow batchRow = (BatchRow) this.arg0;
            Holder handler = (Holder) this.arg1;
            String str = (String) this.arg2;
            CharRule charRule = (CharRule) this.arg3;
            Context2 ctx = (Context2) this.arg4;
            // The row is evaluated before the handler is read, so evaluation runs even when no
            // handler has been set.
            RunRowOutcome outcome = AutofillViews.evaluate(charRule, ctx, batchRow, true);
            Object value = handler.value;
            if (value == null) {
                // The Kotlin helper throws UninitializedPropertyAccessException, so an unset
                // handler ends the call here.
                Intrinsics.throwUninitializedPropertyAccessException(Strings.fog.decrypt(new byte[0], new byte[0]));
                throw null;
            }
            ((ActionHandler) value).handle(str, outcome);
        } else {
            String str2 = (String) this.arg0;
            Set set = (Set) this.arg1;
            List list = (List) this.arg2;
            List list2 = (List) this.arg3;
            List list3 = (List) this.arg4;
            SettlementProjector projector = SettlementProjector.INSTANCE;
            SettlementProjector.updateKeys(str2, set);
            // A blank key still goes through updateKeys and entry processing but skips saving
            // values.
            if (!StringUtils.isBlank(str2)) {
                // Each input string is split into parts and empty parts are dropped. The rest are
                // de-duplicated and sorted, and only a non-empty result is saved.
                ArrayList parts = new ArrayList<>(CollectionUtils.sizeOrDefault(list, 10));
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    MiscUtils.splitInto((String) iterator.next(), parts);
                }
                ArrayList nonEmpty = new ArrayList<>();
                int size = parts.size();
                int index = 0;
                while (index < size) {
                    Object part = parts.get(index);
                    index++;
                    if (((String) part).length() > 0) {
                        nonEmpty.add(part);
                    }
                }
                List values = CollectionUtils2.sorted(CollectionUtils2.distinct(nonEmpty));
                if (!values.isEmpty()) {
                    SettlementProjector.saveValues(str2, values);
                }
            }
            ArrayList collected = new ArrayList<>();
            ThreadLocal threadLocal = LocalState.threadLocal;
            RegionLookupCache.processEntries(str2, (JsonObject) SettlementProjector.store.getValue(), new EntryCollector(list, list3, str2, collected));
            if (!AppFlags.suppressed && !list2.isEmpty()) {
                // The pending counter is raised before the task is queued, so it already counts
                // the sync by the time the task starts.
                SettlementProjector.pendingCount.incrementAndGet();
                SettlementProjector.executor.execute(new SyncTask(str2, list2));
            }
        }
        return UnitValue.INSTANCE;
    }

    public Job(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, int opcode) {
        this.opcode = opcode;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }
}
