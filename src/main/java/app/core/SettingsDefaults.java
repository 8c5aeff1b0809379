/*
 * Immutable settings bundle holding the odds JSON, the days of data kept, and the startup,
 * after-save and clear-names flags. The no-argument constructor supplies the defaults, and equals,
 * hashCode and toString cover all five values.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsDefaults {

    public final JsonObject odds;

    public final int retentionDays;

    public final boolean startup;

    public final boolean afterSave;

    public final boolean clearNames;

    public SettingsDefaults(JsonObject odds, int retentionDays, boolean startup, boolean afterSave, boolean clearNames) {
        EncodedStrings.decode(new byte[]{}, new byte[]{});
        this.odds = odds;
        this.retentionDays = retentionDays;
        this.startup = startup;
        this.afterSave = afterSave;
        this.clearNames = clearNames;
    }

    public int getRetentionDays() {
        return this.retentionDays;
    }

    public boolean isStartup() {
        return this.startup;
    }

    public boolean isAfterSave() {
        return this.afterSave;
    }

    public boolean isClearNames() {
        return this.clearNames;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SettingsDefaults)) return false;
        SettingsDefaults other = (SettingsDefaults) o;
        return Intrinsics.areEqual(odds, other.odds) && retentionDays == other.retentionDays && startup == other.startup && afterSave == other.afterSave && clearNames == other.clearNames;
    }

    @Override
    public int hashCode() {
        // hashCode calls odds.hashCode directly, so a null odds throws here, although equals
        // accepts it through areEqual.
        int result = odds.hashCode();
        result = 31 * result + retentionDays;
        result = 31 * result + Boolean.hashCode(startup);
        result = 31 * result + Boolean.hashCode(afterSave);
        result = 31 * result + Boolean.hashCode(clearNames);
        return result;
    }

    @Override
    public String toString() {
        return "SettingsBundleDefaults(odds=" + odds + ", retentionDays=" + retentionDays + ", startup=" + startup + ", afterSave=" + afterSave + ", clearNames=" + clearNames + ")";
    }

    public SettingsDefaults() {
        // Defaults: empty odds, 8 days kept, startup and afterSave on, clearNames off.
        this(new JsonObject(), 8, true, true, false);
    }

    // The numeric field of the settings dialog: days of data kept.
    public int numericValue() {
        return this.retentionDays;
    }

    // The first check box of the settings dialog: the startup option.
    public boolean isPrimaryEnabled() {
        return this.startup;
    }
}
