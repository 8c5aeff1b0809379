/*
 * A comparator whose ordering is chosen by the type given at construction, so one class serves
 * many sort sites. Types 0 to 4 order int arrays by their first element or JSON objects by integer
 * fields. Type 17 orders Rank values, and type 26 orders Candidate entries by several keys. Every
 * other type, unknown ones included, delegates to MiscUtils.compareRemainingLength with the first
 * string and the second string's length.
 */
package app.core;

import com.github.megatronking.stringfog.xor.StringFogImpl;

import java.util.Comparator;
import kotlin.jvm.internal.Intrinsics;

public final class KeyComparator implements Comparator {
    /**
     * Fixed at construction; it selects the branch that compare takes.
     */
    public final int type;

    public KeyComparator(int i) {
        this.type = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                int[] highlightRange = (int[]) obj;
                int[] highlightRange2 = (int[]) obj2;
                // Ascending by first element, so a range starting at 2 sorts before one starting
                // at 5.
                return highlightRange[0] - highlightRange2[0];
            case 1: {
                JsonObject first = (JsonObject) obj;
                byte[] bArr = new byte[0];
                StringFogImpl fog = Strings.fog;
                // Ascending by an integer field whose key comes from Strings.fog, with 0 passed as
                // the fallback for both sides.
                return Intrinsics.compare(first.optInt(fog.decrypt(bArr, new byte[0]), 0), ((JsonObject) obj2).optInt(fog.decrypt(new byte[0], new byte[0]), 0));
            }
            case 2: {
                JsonObject result = (JsonObject) obj;
                byte[] bArr = new byte[0];
                StringFogImpl fog = Strings.fog;
                // Ascending by count, with 0 as the fallback.
                return Intrinsics.compare(result.optInt("count", 0), ((JsonObject) obj2).optInt("count", 0));
            }
            case 3: {
                JsonObject other = (JsonObject) obj2;
                byte[] bArr2 = new byte[0];
                StringFogImpl fog = Strings.fog;
                // The arguments are swapped, so larger counts sort first. For counts 3 and 8 the
                // call compares 8 against 3 and returns a positive result, which places the 8
                // earlier.
                return Intrinsics.compare(other.optInt("count", 0), ((JsonObject) obj).optInt("count", 0));
            }
            case 4: {
                JsonObject other2 = (JsonObject) obj2;
                byte[] bArr3 = new byte[0];
                StringFogImpl fog = Strings.fog;
                // The same swap on loss, so larger losses come first.
                return Intrinsics.compare(other2.optInt("loss", 0), ((JsonObject) obj).optInt("loss", 0));
            }
            case 5:
                // Most of the remaining types share this delegation. Its result depends only on
                // the first string and the length of the second.
                return MiscUtils.compareRemainingLength((String) obj, ((String) obj2).length());
            case 6:
                return MiscUtils.compareRemainingLength((String) obj, ((String) obj2).length());
            case 7:
                return MiscUtils.compareRemainingLength((String) obj, ((String) obj2).length());
            case 8:
                return MiscUtils.compareRemainingLength((String) obj, ((String) obj2).length());
            case 9:
                return MiscUtils.compareRemainingLength((String) obj, ((String) obj2).length());
            case 10:
                return MiscUtils.compareRemainingLength((String) obj, ((String) obj2).length());
            case 11:
                return MiscUtils.compareRemainingLength((String) obj, ((String) obj2).length());
            case 12:
                return MiscUtils.compareRemainingLength((String) obj, ((String) obj2).length());
            case 13:
                return MiscUtils.compareRemainingLength((String) obj, ((String) obj2).length());
            case 14:
                return MiscUtils.compareRemainingLength((String) obj, ((String) obj2).length());
            case 15:
                return MiscUtils.compareRemainingLength((String) obj, ((String) obj2).length());
            case 16:
                return MiscUtils.compareRemainingLength((String) obj, ((String) obj2).length());
            case 17:
                // Ascending by Rank value.
                return Intrinsics.compare(((Rank) obj).value, ((Rank) obj2).value);
            case 18:
                return MiscUtils.compareRemainingLength((String) obj, ((String) obj2).length());
            case 19:
                return MiscUtils.compareRemainingLength((String) obj, ((String) obj2).length());
            case 20:
                return MiscUtils.compareRemainingLength((String) obj, ((String) obj2).length());
            case 21:
                return MiscUtils.compareRemainingLength((String) obj, ((String) obj2).length());
            case 22:
                return MiscUtils.compareRemainingLength((String) obj, ((String) obj2).length());
            case 23:
                return MiscUtils.compareRemainingLength((String) obj, ((String) obj2).length());
            case 24:
                return MiscUtils.compareRemainingLength((String) obj, ((String) obj2).length());
            case 25:
                return MiscUtils.compareRemainingLength((String) obj, ((String) obj2).length());
            case 26:
                Candidate group = (Candidate) obj;
                Candidate next = (Candidate) obj2;
                boolean z = group.owner == null;
                boolean z2 = next.owner == null;
                // Entries without an owner sort last, then pinned first, then higher rank, then lower index
                if (z != z2) {
                    return z ? 1 : -1;
                }
                if (group.pinned != next.pinned) {
                    return group.pinned ? -1 : 1;
                }
                // Subtracting the first rank from the second puts higher ranks first: ranks 5 and
                // 3 give 3 minus 5 = -2, so the rank-5 entry wins. Equal ranks fall back to
                // ascending index, so index 2 precedes index 7.
                int i3 = next.rank - group.rank;
                return i3 != 0 ? i3 : group.index - next.index;
            case 27:
                return MiscUtils.compareRemainingLength((String) obj, ((String) obj2).length());
            case 28:
                return MiscUtils.compareRemainingLength((String) obj, ((String) obj2).length());
            default:
                // Unlisted type values land here too, so any type outside the cases above still
                // compares its arguments as strings.
                return MiscUtils.compareRemainingLength((String) obj, ((String) obj2).length());
        }
    }
}
