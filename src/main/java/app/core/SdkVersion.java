/*
 * Reads Android's Build.VERSION.SDK_INT by reflection once, at class load; the value is null off
 * Android or when the field is missing or non-positive.
 */
package app.core;

public abstract class SdkVersion {
    public static final Integer sdkInt;

    static {
        Integer value;
        try {
            final Object get = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            if (get instanceof Integer) {
                value = (Integer) get;
            } else {
                value = null;
            }
        } catch (final Throwable thowable) {
            value = null;
        }
        // Zero and negative values are treated as absent, like a failed lookup.
        sdkInt = value != null && value.intValue() > 0 ? value : null;
    }
}
