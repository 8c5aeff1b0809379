/*
 * Handles a chosen item id together with its content. It first dismisses and clears the dialog
 * kept in a one-slot array, then looks the id up in the held item list. When the item exists and
 * the content text is non-blank, it passes a new IrqAction, built from the registry, text, item
 * and held date, to the analysis handler. It then looks the id up again, hands any match to the
 * StubRegistry kept in the state holder, and returns the KIND_SEVEN constant.
 */
package app.core;

import android.app.AlertDialog;
import android.app.Dialog;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public class SelectionHandler implements Listener {
    public final AlertDialog[] dialogHolder;
    public final Holder businessHolder;
    public final CharRule dateHolder;
    public final ActivityAction analysisHandler;
    public final Holder stateHolder;
    public final Context2 stubRegistry;

    public SelectionHandler(AlertDialog[] dialogHolder, Holder businessHolder, CharRule dateHolder,
            ActivityAction analysisHandler, Holder stateHolder, Context2 stubRegistry) {
        this.dialogHolder = dialogHolder;
        this.businessHolder = businessHolder;
        this.dateHolder = dateHolder;
        this.analysisHandler = analysisHandler;
        this.stateHolder = stateHolder;
        this.stubRegistry = stubRegistry;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        String str = (String) obj;
        Content content = (Content) obj2;
        Strings.decrypt(new byte[]{}, new byte[]{});
        str.getClass();
        Strings.decrypt(new byte[]{}, new byte[]{});
        content.getClass();
        AlertDialog[] alertDialogArr = this.dialogHolder;
        Dialog dialog = alertDialogArr[0];
        if (dialog != null) {
            dialog.dismiss();
        }
        // The slot is cleared even when it was already empty, so later readers see no open dialog.
        alertDialogArr[0] = null;
        Holder holder = this.businessHolder;
        // Linear search for the first item whose id equals the given id. If nothing matches, the
        // result is null.
        Iterator it = ((ItemList) holder.value).items.iterator();
        Object found;
        while (true) {
            if (!it.hasNext()) {
                found = null;
                break;
            }
            found = it.next();
            if (Intrinsics.areEqual(((ListItem) found).id, str)) {
                break;
            }
        }
        ListItem listItemRecord = (ListItem) found;
        String text = content.text;
        // Null text counts as empty, which skips the analysis step.
        if (text == null) {
            text = "";
        }
        if (listItemRecord != null && !StringUtils.isBlank(text)) {
            String str2 = (String) this.dateHolder.get();
            Context2 stubRegistry = this.stubRegistry;
            IrqAction irqAction = new IrqAction(stubRegistry, text, listItemRecord, str2);
            this.analysisHandler.apply(irqAction);
        }
        // Reads the holder's list again instead of reusing the first match, so if the list was
        // replaced while the action was handled, the new list is the one searched.
        Iterator it2 = ((ItemList) holder.value).items.iterator();
        Object found2;
        while (true) {
            if (!it2.hasNext()) {
                found2 = null;
                break;
            }
            found2 = it2.next();
            if (Intrinsics.areEqual(((ListItem) found2).id, str)) {
                break;
            }
        }
        ListItem listItemRecord2 = (ListItem) found2;
        if (listItemRecord2 != null) {
            Object value = this.stateHolder.value;
            // The state holder must be set whenever a matching item exists. Otherwise an
            // uninitialized-property exception is thrown.
            if (value != null) {
                StubRegistry stubRegistry2 = (StubRegistry) value;
                stubRegistry2.apply(listItemRecord2);
            } else {
                byte[] bArr = new byte[0];
                byte[] bArr2 = new byte[0];
                Intrinsics.throwUninitializedPropertyAccessException(Strings.fog.decrypt(bArr, bArr2));
                throw null;
            }
        }
        return LotteryRecords.KIND_SEVEN;
    }
}
