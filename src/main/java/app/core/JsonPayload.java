/*
 * LicenseInput variant that carries one JSON string and is compared, hashed and printed by that
 * string alone.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * JSON 载荷类。
 * 保存一段 JSON 字符串。
 */
public final class JsonPayload extends LicenseInput {
    public final String json;

    /**
     * The string is not checked here, but hashCode calls json.hashCode(), so json must be non-null
     * for hashing.
     */
    public JsonPayload(String json) {
        super();
        Strings.decrypt(new byte[]{}, new byte[]{});
        this.json = json;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JsonPayload)) {
            return false;
        }
        JsonPayload other = (JsonPayload) obj;
        // Intrinsics.areEqual treats two nulls as equal and otherwise uses String.equals.
        if (!Intrinsics.areEqual(this.json, other.json)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.json.hashCode();
    }

    @Override
    public final String toString() {
        return AppUtils.appendTwo("JsonPayload(json=", this.json, ")");
    }
}
