/*
 * Forwards a pair of strings, together with the address kept in a one-slot array, to setPlain on
 * the held AppViewHelper. It does nothing while that slot is null, and it returns the KIND_SEVEN
 * constant.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ValueWatcher implements Listener {
    public final String[] addressHolder;
    public final Holder browserHolder;

    public ValueWatcher(String[] addressHolder, Holder browserHolder) {
        this.addressHolder = addressHolder;
        this.browserHolder = browserHolder;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        String str = (String) obj;
        String str2 = (String) obj2;
        LotteryRecords lotteryRecords = LotteryRecords.KIND_SEVEN;
        Strings.decrypt(new byte[]{}, new byte[]{});
        str.getClass();
        Strings.decrypt(new byte[]{}, new byte[]{});
        str2.getClass();
        String str3 = this.addressHolder[0];
        // The address slot may be empty. The browser holder is required only once an address
        // exists, and an unset holder then throws an uninitialized-property exception.
        if (str3 != null) {
            Object value = this.browserHolder.value;
            if (value == null) {
                byte[] bArr = new byte[0];
                byte[] bArr2 = new byte[0];
                Intrinsics.throwUninitializedPropertyAccessException(Strings.fog.decrypt(bArr, bArr2));
                throw null;
            }
            AppViewHelper appViewHelper = (AppViewHelper) value;
            appViewHelper.setPlain(str3, str, str2);
        }
        return lotteryRecords;
    }
}
