package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

// The rendered input: merged status, display text, one BetItem per region (outputs), the bet-line rows, and
// the computed total of each region's source text (regionMap).
public final class RenderBundle {
    public final Status status;
    public final String text;
    public final ArrayList outputs;
    public final ArrayList rows;
    public final HashMap regionMap;

    public RenderBundle(Status status, String text, ArrayList outputs, ArrayList rows, HashMap regionMap) {
        this.status = status;
        this.text = text;
        this.outputs = outputs;
        this.rows = rows;
        this.regionMap = regionMap;
    }

    public final String getText() {
        return this.text;
    }

    /**
     * Returns the bundle's own map rather than a copy, so changes a caller makes show up in this
     * bundle.
     */
    public final Map getRegionMap() {
        return this.regionMap;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RenderBundle)) {
            return false;
        }
        RenderBundle that = (RenderBundle) other;
        // Lists and map compare by content, so two bundles built separately from the same
        // rendering are equal.
        return Intrinsics.areEqual(this.status, that.status) && Intrinsics.areEqual(this.text, that.text)
                && Intrinsics.areEqual(this.outputs, that.outputs) && Intrinsics.areEqual(this.rows, that.rows)
                && Intrinsics.areEqual(this.regionMap, that.regionMap);
    }

    @Override
    public int hashCode() {
        // Only status may be null (it hashes to 0). text, outputs, rows and regionMap must be
        // non-null or hashCode throws.
        int result = this.status == null ? 0 : this.status.hashCode();
        result = result * 31 + this.text.hashCode();
        result = result * 31 + this.outputs.hashCode();
        result = result * 31 + this.rows.hashCode();
        return result * 31 + this.regionMap.hashCode();
    }

    @Override
    public String toString() {
        return "RenderBundle(status=" + this.status + ", text=" + this.text + ", outputs=" + this.outputs + ", rows="
                + this.rows + ", regionMap=" + this.regionMap + ")";
    }
}
