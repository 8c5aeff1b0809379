package app.core;

import java.util.Objects;

public abstract class HashUtil {

    public static int hashOf(Object... values) {
        return Objects.hash(values);
    }

    public static boolean equalValues(Object left, Object right) {
        return Objects.equals(left, right);
    }

    // A LinearLayout of that orientation (AppUtils.createLinearLayout under the name StatsActionListener calls).
    public static android.widget.LinearLayout createLinearLayout(android.content.Context context, int orientation) {
        return AppUtils.createLinearLayout(context, orientation);
    }
}
