/*
 * Immutable value object holding two int positions and two strings, with equality over all four
 * fields. canonicalPlay and fushiPrefix are compared with Intrinsics.areEqual, so two nulls count
 * as equal. hashCode folds the fields in declaration order with multiplier 31 through
 * HashCodeHelper and finally adds fushiPrefix's hash.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class NonLeadingHangPlayHit {
  public final int playEndExclusive;
  public final int playStart;
  public final String canonicalPlay;
  public final String fushiPrefix;

  public NonLeadingHangPlayHit(int playStart, int playEndExclusive, String canonicalPlay, String fushiPrefix) {
    this.playStart = playStart;
    this.playEndExclusive = playEndExclusive;
    this.canonicalPlay = canonicalPlay;
    this.fushiPrefix = fushiPrefix;
  }

  public final boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof NonLeadingHangPlayHit)) {
      return false;
    }
    NonLeadingHangPlayHit other = (NonLeadingHangPlayHit) object;
    if (playStart != other.playStart) {
      return false;
    }
    if (playEndExclusive != other.playEndExclusive) {
      return false;
    }
    if (!Intrinsics.areEqual(canonicalPlay, other.canonicalPlay)) {
      return false;
    }
    if (!Intrinsics.areEqual(fushiPrefix, other.fushiPrefix)) {
      return false;
    }
    return true;
  }

  public final int hashCode() {
    int i = Integer.hashCode(playStart) * 31;
    // Every field compared in equals must also be fed into the hash here, so that equal objects
    // keep equal hash codes.
    int result = HashCodeHelper.mixString(HashCodeHelper.mixInt(playEndExclusive, i, 31), 31, canonicalPlay);
    // A null fushiPrefix contributes 0 instead of throwing.
    return result + (fushiPrefix == null ? 0 : fushiPrefix.hashCode());
  }

  public final String toString() {
    return "NonLeadingHangPlayHit(playStart=" + playStart + ", playEndExclusive=" + playEndExclusive + ", canonicalPlay=" + canonicalPlay + ", fushiPrefix=" + fushiPrefix + ")";
  }
}
