/*
 * Holds one parsed response as an immutable set of fields, with value-based equals, hashCode and
 * toString over them. The constructor takes every field plus a bitmask, and each set bit makes the
 * constructor ignore the passed value for one field and use a default instead. The text field
 * always mirrors inputDisplayText and is left out of equality, hashing and printing.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class Content {
    public final String invalidHint;
    public final boolean valid;
    public final boolean sessionValid;
    public final boolean keepEditor;
    public final String actionRequired;
    public final String message;
    public final String sessionToken;
    public final String errorCode;
    public final JsonObject summaryGrid;
    public final String totalCash;
    public final String manualTotal;
    public final String checkValue;
    public final String step;
    public final JsonObject data;
    public final JsonObject rawObject;
    public final String inputDisplayText;
    // The input's display text under the name the auto-entry handler reads it by.
    public final String text;

    /**
     * Bit values map to parameters as follows: 2 invalidHint, 4 rawObject, 8 sessionToken, 16
     * sessionValid, 32 step, 64 actionRequired, 128 errorCode, 256 message, 512 data, 1024
     * summaryGrid, 2048 totalCash, 4096 manualTotal, 8192 checkValue, 16384 inputDisplayText,
     * 32768 keepEditor. No bit affects valid. For example, i = 66 sets invalidHint to "" and
     * actionRequired to its computed default, and keeps every other argument as passed.
     */
    public Content(boolean z, String str, JsonObject jsonObject, String str2, boolean z2, String str3, String str4, String str5, String str6, JsonObject jsonObject2, JsonObject jsonObject3, String str7, String str8, String str9, String str10, boolean z3, int i) {
        // Each set bit in i makes the matching parameter take its default value.
        if ((i & 2) != 0) {
            str = "";
        }
        if ((i & 64) != 0) {
            byte[] bArr = new byte[0];
            // The default for actionRequired is whatever Strings.INSTANCE.decrypt returns for
            // these arrays, not a literal.
            str4 = Strings.INSTANCE.decrypt(bArr, new byte[0]);
        }
        if ((i & 2048) != 0) {
            str7 = "";
        }
        if ((i & 4096) != 0) {
            str8 = "";
        }
        if ((i & 8192) != 0) {
            str9 = "";
        }
        Strings.decodeBytes(new byte[0], new byte[0]);
        // getClass() throws NullPointerException on a null reference. Only invalidHint,
        // actionRequired, totalCash, manualTotal and checkValue get this check. It runs after
        // their defaults are applied, so a null passed with the matching bit set is accepted.
        str.getClass();
        Strings.decodeBytes(new byte[0], new byte[0]);
        Strings.decodeBytes(new byte[0], new byte[0]);
        str4.getClass();
        Strings.decodeBytes(new byte[0], new byte[0]);
        Strings.decodeBytes(new byte[0], new byte[0]);
        Strings.decodeBytes(new byte[0], new byte[0]);
        str7.getClass();
        Strings.decodeBytes(new byte[0], new byte[0]);
        str8.getClass();
        Strings.decodeBytes(new byte[0], new byte[0]);
        str9.getClass();
        Strings.decodeBytes(new byte[0], new byte[0]);
        // The remaining defaults apply after the null checks. rawObject, sessionToken, data and
        // summaryGrid default to null, so code reading these four must expect null.
        if ((i & 4) != 0) {
            jsonObject = null;
        }
        if ((i & 8) != 0) {
            str2 = null;
        }
        if ((i & 16) != 0) {
            z2 = false;
        }
        if ((i & 32) != 0) {
            str3 = "";
        }
        if ((i & 128) != 0) {
            str5 = "";
        }
        if ((i & 256) != 0) {
            str6 = "";
        }
        if ((i & 512) != 0) {
            jsonObject2 = null;
        }
        if ((i & 1024) != 0) {
            jsonObject3 = null;
        }
        if ((i & 32768) != 0) {
            z3 = false;
        }
        if ((i & 16384) != 0) {
            str10 = "";
        }
        this.valid = z;
        this.invalidHint = str;
        this.rawObject = jsonObject;
        this.sessionToken = str2;
        this.sessionValid = z2;
        this.step = str3;
        this.actionRequired = str4;
        this.errorCode = str5;
        this.message = str6;
        this.data = jsonObject2;
        this.summaryGrid = jsonObject3;
        this.totalCash = str7;
        this.manualTotal = str8;
        this.checkValue = str9;
        this.inputDisplayText = str10;
        this.keepEditor = z3;
        this.text = str10;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof Content) {
            Content content = (Content) other;
            // Compares the sixteen fields other than text. Intrinsics.areEqual treats two nulls as
            // equal. Because text always equals inputDisplayText, leaving it out does not change
            // the result.
            if (this.valid == content.valid && Intrinsics.areEqual(this.invalidHint, content.invalidHint) && Intrinsics.areEqual(this.rawObject, content.rawObject) && Intrinsics.areEqual(this.sessionToken, content.sessionToken) && this.sessionValid == content.sessionValid && Intrinsics.areEqual(this.step, content.step) && Intrinsics.areEqual(this.actionRequired, content.actionRequired) && Intrinsics.areEqual(this.errorCode, content.errorCode) && Intrinsics.areEqual(this.message, content.message) && Intrinsics.areEqual(this.data, content.data) && Intrinsics.areEqual(this.summaryGrid, content.summaryGrid) && Intrinsics.areEqual(this.totalCash, content.totalCash) && Intrinsics.areEqual(this.manualTotal, content.manualTotal) && Intrinsics.areEqual(this.checkValue, content.checkValue) && Intrinsics.areEqual(this.inputDisplayText, content.inputDisplayText) && this.keepEditor == content.keepEditor) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order as equals, passing 31 as the multiplier to the
        // AppUtils helpers. The nullable rawObject, sessionToken, data and summaryGrid add 0 when
        // null. Keep the set and order of fields here in step with equals.
        int iCombineStringHash = AppUtils.combineStringHash(Boolean.hashCode(this.valid) * 31, 31, this.invalidHint);
        JsonObject rawObject = this.rawObject;
        int iHashCode = (iCombineStringHash + (rawObject == null ? 0 : rawObject.hashCode())) * 31;
        String sessionToken = this.sessionToken;
        int iHashCode2 = AppUtils.combineStringHash(AppUtils.combineStringHash(AppUtils.combineStringHash(AppUtils.combineStringHash(AppUtils.combineBoolHash((iHashCode + (sessionToken == null ? 0 : sessionToken.hashCode())) * 31, 31, this.sessionValid), 31, this.step), 31, this.actionRequired), 31, this.errorCode), 31, this.message);
        JsonObject data = this.data;
        int iHashCode3 = (iHashCode2 + (data == null ? 0 : data.hashCode())) * 31;
        JsonObject summaryGrid = this.summaryGrid;
        return Boolean.hashCode(this.keepEditor) + AppUtils.combineStringHash(AppUtils.combineStringHash(AppUtils.combineStringHash(AppUtils.combineStringHash((iHashCode3 + (summaryGrid != null ? summaryGrid.hashCode() : 0)) * 31, 31, this.totalCash), 31, this.manualTotal), 31, this.checkValue), 31, this.inputDisplayText);
    }

    @Override
    public final String toString() {
        // The printed label is ParsedResponse rather than the class name, and text is not printed.
        StringBuilder sbBuildBoolSequence = AppUtils.buildBoolSequence("ParsedResponse(valid=", ", invalidHint=", this.invalidHint, ", rawObject=", this.valid);
        sbBuildBoolSequence.append(this.rawObject);
        sbBuildBoolSequence.append(", sessionToken=");
        sbBuildBoolSequence.append(this.sessionToken);
        sbBuildBoolSequence.append("");
        sbBuildBoolSequence.append(this.sessionValid);
        sbBuildBoolSequence.append(", step=");
        sbBuildBoolSequence.append(this.step);
        sbBuildBoolSequence.append(", actionRequired=");
        AppUtils.appendFieldPair(sbBuildBoolSequence, this.actionRequired, ", errorCode=", this.errorCode, ", message=");
        sbBuildBoolSequence.append(this.message);
        sbBuildBoolSequence.append(", data=");
        sbBuildBoolSequence.append(this.data);
        sbBuildBoolSequence.append(", summaryGrid=");
        sbBuildBoolSequence.append(this.summaryGrid);
        sbBuildBoolSequence.append(", totalCash=");
        sbBuildBoolSequence.append(this.totalCash);
        sbBuildBoolSequence.append(", manualTotal=");
        AppUtils.appendFieldPair(sbBuildBoolSequence, this.manualTotal, ", checkValue=", this.checkValue, ", inputDisplayText=");
        sbBuildBoolSequence.append(this.inputDisplayText);
        sbBuildBoolSequence.append(", keepEditor=");
        sbBuildBoolSequence.append(this.keepEditor);
        sbBuildBoolSequence.append(")");
        return sbBuildBoolSequence.toString();
    }
}
