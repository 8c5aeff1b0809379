/*
 * Runs the four ConfigLoader steps once, in this order, when the class first initializes.
 */
package app.core;

public abstract class ConstantsHolder {

    public static final int NONE = 0;

    static {
        ConfigLoader.loadHeaders();
        ConfigLoader.loadPrefs();
        ConfigLoader.loadMappings();
        ConfigLoader.loadLimits();
    }
}
