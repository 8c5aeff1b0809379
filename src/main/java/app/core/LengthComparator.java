/*
 * Comparator for String elements. It passes the first string and the length of the second string,
 * boxed as an Integer, to AppUtils.remainingLength and returns that result. The variant field
 * selects a switch branch, but cases 0 through 28 and the default branch all perform the same
 * steps, so every variant value compares alike, including negative or larger ones. Ordering, such
 * as whether it is ascending or descending, is decided entirely by AppUtils.remainingLength.
 */
package app.core;

import java.util.Comparator;

/**
 * This is a raw Comparator. Elements are cast to String inside compare, so a collection holding
 * other types fails with ClassCastException during sorting, not at construction.
 */
public class LengthComparator implements Comparator {
    /**
     * Branch selector read by compare. Any int is accepted, and no value changes the result.
     */
    public final int variant;

    /**
     * Stores the variant without validating it, since every value reaches an identical branch.
     */
    public LengthComparator(int variant) {
        this.variant = variant;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (variant) {
            // Variant 0: for "abc" and "hello" the call is remainingLength("abc", 5). The first
            // string's own length is not computed at this level.
            case 0:
                String str2 = (String) obj;
                Integer numValueOf = Integer.valueOf(((String) obj2).length());
                return AppUtils.remainingLength(str2, numValueOf);
            case 1:
                String str3 = (String) obj;
                Integer numValueOf2 = Integer.valueOf(((String) obj2).length());
                return AppUtils.remainingLength(str3, numValueOf2);
            // Same steps as variant 0. Changing one branch alone would make comparators with
            // different variants disagree on the same pair.
            case 2:
                String str4 = (String) obj;
                Integer numValueOf3 = Integer.valueOf(((String) obj2).length());
                return AppUtils.remainingLength(str4, numValueOf3);
            case 3:
                String str5 = (String) obj;
                Integer numValueOf4 = Integer.valueOf(((String) obj2).length());
                return AppUtils.remainingLength(str5, numValueOf4);
            case 4:
                String str6 = (String) obj;
                Integer numValueOf5 = Integer.valueOf(((String) obj2).length());
                return AppUtils.remainingLength(str6, numValueOf5);
            case 5:
                String str7 = (String) obj;
                Integer numValueOf6 = Integer.valueOf(((String) obj2).length());
                return AppUtils.remainingLength(str7, numValueOf6);
            case 6:
                String str8 = (String) obj;
                Integer numValueOf7 = Integer.valueOf(((String) obj2).length());
                return AppUtils.remainingLength(str8, numValueOf7);
            case 7:
                String str9 = (String) obj;
                Integer numValueOf8 = Integer.valueOf(((String) obj2).length());
                return AppUtils.remainingLength(str9, numValueOf8);
            // Variant 8 also matches variant 0 step for step, as do all the numbered cases around
            // it.
            case 8:
                String str10 = (String) obj;
                Integer numValueOf9 = Integer.valueOf(((String) obj2).length());
                return AppUtils.remainingLength(str10, numValueOf9);
            case 9:
                String str11 = (String) obj;
                Integer numValueOf10 = Integer.valueOf(((String) obj2).length());
                return AppUtils.remainingLength(str11, numValueOf10);
            case 10:
                String str12 = (String) obj;
                Integer numValueOf11 = Integer.valueOf(((String) obj2).length());
                return AppUtils.remainingLength(str12, numValueOf11);
            case 11:
                String str13 = (String) obj;
                Integer numValueOf12 = Integer.valueOf(((String) obj2).length());
                return AppUtils.remainingLength(str13, numValueOf12);
            case 12:
                String str14 = (String) obj;
                Integer numValueOf13 = Integer.valueOf(((String) obj2).length());
                return AppUtils.remainingLength(str14, numValueOf13);
            case 13:
                String str15 = (String) obj;
                Integer numValueOf14 = Integer.valueOf(((String) obj2).length());
                return AppUtils.remainingLength(str15, numValueOf14);
            case 14:
                String str16 = (String) obj;
                Integer numValueOf15 = Integer.valueOf(((String) obj2).length());
                return AppUtils.remainingLength(str16, numValueOf15);
            case 15:
                String str17 = (String) obj;
                Integer numValueOf16 = Integer.valueOf(((String) obj2).length());
                return AppUtils.remainingLength(str17, numValueOf16);
            // Variant 16 likewise casts, measures only the second string and delegates without
            // change.
            case 16:
                String str18 = (String) obj;
                Integer numValueOf17 = Integer.valueOf(((String) obj2).length());
                return AppUtils.remainingLength(str18, numValueOf17);
            case 17:
                String str19 = (String) obj;
                Integer numValueOf18 = Integer.valueOf(((String) obj2).length());
                return AppUtils.remainingLength(str19, numValueOf18);
            case 18:
                String str20 = (String) obj;
                Integer numValueOf19 = Integer.valueOf(((String) obj2).length());
                return AppUtils.remainingLength(str20, numValueOf19);
            case 19:
                String str21 = (String) obj;
                Integer numValueOf20 = Integer.valueOf(((String) obj2).length());
                return AppUtils.remainingLength(str21, numValueOf20);
            case 20:
                String str22 = (String) obj;
                Integer numValueOf21 = Integer.valueOf(((String) obj2).length());
                return AppUtils.remainingLength(str22, numValueOf21);
            case 21:
                String str23 = (String) obj;
                Integer numValueOf22 = Integer.valueOf(((String) obj2).length());
                return AppUtils.remainingLength(str23, numValueOf22);
            case 22:
                String str24 = (String) obj;
                Integer numValueOf23 = Integer.valueOf(((String) obj2).length());
                return AppUtils.remainingLength(str24, numValueOf23);
            // Variant 23 repeats the same cast, length and delegation.
            case 23:
                String str25 = (String) obj;
                Integer numValueOf24 = Integer.valueOf(((String) obj2).length());
                return AppUtils.remainingLength(str25, numValueOf24);
            case 24:
                String str26 = (String) obj;
                Integer numValueOf25 = Integer.valueOf(((String) obj2).length());
                return AppUtils.remainingLength(str26, numValueOf25);
            case 25:
                String str27 = (String) obj;
                Integer numValueOf26 = Integer.valueOf(((String) obj2).length());
                return AppUtils.remainingLength(str27, numValueOf26);
            case 26:
                String str28 = (String) obj;
                Integer numValueOf27 = Integer.valueOf(((String) obj2).length());
                return AppUtils.remainingLength(str28, numValueOf27);
            case 27:
                String str29 = (String) obj;
                Integer numValueOf28 = Integer.valueOf(((String) obj2).length());
                return AppUtils.remainingLength(str29, numValueOf28);
            case 28:
                String str30 = (String) obj;
                Integer numValueOf29 = Integer.valueOf(((String) obj2).length());
                return AppUtils.remainingLength(str30, numValueOf29);
            // Any variant outside 0 to 28 lands here and still compares exactly like the numbered
            // cases.
            default:
                String str31 = (String) obj;
                Integer numValueOf30 = Integer.valueOf(((String) obj2).length());
                return AppUtils.remainingLength(str31, numValueOf30);
        }
    }
}
