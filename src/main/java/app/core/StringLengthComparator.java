/*
 * Comparator over String pairs that passes the first string and the second string's length to
 * AppUtils.remainingLength and returns its result. All eight switch branches, default included,
 * run these same steps, so kind does not change the result.
 */
package app.core;

import java.util.Comparator;

public final class StringLengthComparator implements Comparator {
    /**
     * Selects a switch branch, and any int is accepted, with values outside 0 to 6 going to
     * default.
     */
    public final int kind;

    public StringLengthComparator(int kind) {
    this.kind = kind;
}


    @Override
    public final int compare(Object a, Object b) {
        switch (this.kind) {
            case 0: {
                // A non-String argument raises ClassCastException and a null b raises
                // NullPointerException at length(); the length is boxed to Integer for the call.
                String v2 = ((String) a);
                Integer valueOf = ((String) b).length();
                return AppUtils.remainingLength(v2, valueOf);
            }
            case 1: {
                String v2 = ((String) a);
                Integer valueOf = ((String) b).length();
                return AppUtils.remainingLength(v2, valueOf);
            }
            case 2: {
                String v2 = ((String) a);
                Integer valueOf = ((String) b).length();
                return AppUtils.remainingLength(v2, valueOf);
            }
            case 3: {
                String v2 = ((String) a);
                Integer valueOf = ((String) b).length();
                return AppUtils.remainingLength(v2, valueOf);
            }
            case 4: {
                String v2 = ((String) a);
                Integer valueOf = ((String) b).length();
                return AppUtils.remainingLength(v2, valueOf);
            }
            case 5: {
                String v2 = ((String) a);
                Integer valueOf = ((String) b).length();
                return AppUtils.remainingLength(v2, valueOf);
            }
            case 6: {
                String v2 = ((String) a);
                Integer valueOf = ((String) b).length();
                return AppUtils.remainingLength(v2, valueOf);
            }
            default: {
                String v2 = ((String) a);
                Integer valueOf = ((String) b).length();
                return AppUtils.remainingLength(v2, valueOf);
            }
        }
    }
}
