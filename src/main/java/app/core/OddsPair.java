/*
 * Value object pairing an int n with two field-name strings, baseField and benmingField. equals
 * compares all three, with null strings equal only to null.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class OddsPair {
	public final int n;
	public final String baseField;
	public final String benmingField;

	public OddsPair(int n, int benmingField, String baseField, String baseLabelOverride) {
		this.n = n;
		this.baseField = baseField;
		this.benmingField = baseLabelOverride;
	}

	public final String getBenmingField() {
		return this.benmingField;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this != obj) {
			if (obj instanceof OddsPair) {
				OddsPair oddsPair = (OddsPair) obj;
				if (n == oddsPair.n && Intrinsics.areEqual(this.baseField, oddsPair.baseField) && Intrinsics.areEqual(this.benmingField, oddsPair.benmingField)) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	/**
	 * The hash is built from the same three fields that equals compares, so equal pairs hash
	 * alike.
	 */
	@Override
	public final int hashCode() {
		return AppUtils.combineStringHash(AppUtils.combineStringHash(Integer.hashCode(n) * 31, 31, this.baseField), 961, this.benmingField);
	}

	@Override
	public final String toString() {
		// The text always reports both label overrides as null, whatever the object holds.
		StringBuilder sb = new StringBuilder();
		sb.append("LianXiaoOddsPair(n=");
		sb.append(n);
		sb.append(", baseField=");
		sb.append(this.baseField);
		sb.append(", benmingField=");
		return AppUtils.appendAndGet(sb, this.benmingField, ", baseLabelOverride=null, benmingLabelOverride=null)");
	}
}
