/*
 * Immutable value holding one region-tagged text block and the index of the source line it came
 * from. hashCode tolerates a null region but dereferences body. copy works like a Kotlin
 * data-class copy with default arguments: each set bit of mask keeps the existing field instead of
 * the passed value.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class RegionBlock {
    public final int sourceLineIndex;
    public final String region;
    public final String body;

    public RegionBlock(int sourceLineIndex, String region, String body) {
        Strings.decrypt(new byte[0], new byte[0]);
        this.sourceLineIndex = sourceLineIndex;
        this.region = region;
        this.body = body;
    }

    public static RegionBlock copy(RegionBlock regionBlock, int sourceLineIndex, String region, String body, int mask) {
        // Bit 1 keeps sourceLineIndex, bit 2 keeps region and bit 4 keeps body. For example, mask
        // 5 keeps the index and body and takes only the passed region.
        if ((mask & 1) != 0) {
            sourceLineIndex = regionBlock.sourceLineIndex;
        }
        if ((mask & 2) != 0) {
            region = regionBlock.region;
        }
        if ((mask & 4) != 0) {
            body = regionBlock.body;
        }
        // A null source block throws NullPointerException: at the first field read if any mask bit
        // is set, otherwise here.
        regionBlock.getClass();
        Strings.decrypt(new byte[0], new byte[0]);
        return new RegionBlock(sourceLineIndex, region, body);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RegionBlock)) {
            return false;
        }
        RegionBlock regionBlock = (RegionBlock) obj;
        if (this.sourceLineIndex != regionBlock.sourceLineIndex) {
            return false;
        }
        if (!Intrinsics.areEqual(this.region, regionBlock.region)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.body, regionBlock.body)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = Integer.hashCode(this.sourceLineIndex) * 31;
        String str = this.region;
        // Computed as (index hash * 31 + region hash, or 0) * 31 + body hash. For example, index
        // 2, a null region and body hash 7 give (62 + 0) * 31 + 7 = 1929.
        return this.body.hashCode() + ((hashCode + (str == null ? 0 : str.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RegionBlock(sourceLineIndex=");
        sb.append(this.sourceLineIndex);
        sb.append(", region=");
        sb.append(this.region);
        sb.append(", body=");
        return AppUtils.appendAndGet(sb, this.body, ")");
    }
}
