/*
 * Holds one loaded row of the entries table as ten primary column values and copies each of them
 * into a set of alias fields, all final. Every alias is set from exactly one primary, so both
 * names always return the same value. equals and hashCode both work on the ten primaries in the
 * same order, which keeps them consistent with each other. toString also prints only the
 * primaries. No argument is checked, so any String or Boolean column may be null.
 */
package app.core;

import java.util.Objects;

// One row of the entries table as the loaders read it (data class). Callers read the columns under several names.
public final class EntryRecord {
    public final long id;
    public final String recordDate;
    public final String customerName;
    public final String rawInputText;
    public final String createdAt;
    /**
     * The int column is copied into total, count and seqInEntry, so all three read this same
     * number.
     */
    public final int totalCash;
    public final String orderLabel;
    public final String entrySource;
    public final String entryStatus;
    /**
     * Boxed so that the column can be null as well as true or false. flag and override hold the
     * same reference.
     */
    public final Boolean prizeWon;
    // The same values under the names other callers read them by.
    public final long entryId;
    public final String displayLabel;
    public final String customerStage;
    public final String secondLabel;
    public final String rawText;
    public final String text;
    public final String amountText;
    public final String group;
    public final String csvtablename;
    public final int total;
    public final int count;
    public final int seqInEntry;
    public final String serial;
    public final String detail;
    public final String name;
    public final String kind;
    public final String note;
    public final String code;
    public final String status;
    public final String playType;
    public final String regionCode;
    public final Boolean flag;
    public final Boolean override;

    /**
     * entryStatus feeds four aliases (code, status, playType and regionCode). orderLabel feeds
     * three, and rawInputText feeds four. Nothing is trimmed or validated.
     */
    public EntryRecord(long id, String recordDate, String customerName, String rawInputText, String createdAt, int totalCash, String orderLabel, String entrySource, String entryStatus, Boolean prizeWon) {
        this.id = id;
        this.recordDate = recordDate;
        this.customerName = customerName;
        this.rawInputText = rawInputText;
        this.createdAt = createdAt;
        this.totalCash = totalCash;
        this.orderLabel = orderLabel;
        this.entrySource = entrySource;
        this.entryStatus = entryStatus;
        this.prizeWon = prizeWon;
        // The aliases are final and are assigned from the same arguments, so they can never drift
        // from their primary field after construction.
        this.entryId = id;
        this.displayLabel = recordDate;
        this.customerStage = customerName;
        this.secondLabel = customerName;
        this.rawText = rawInputText;
        this.text = rawInputText;
        this.amountText = rawInputText;
        this.group = rawInputText;
        this.csvtablename = createdAt;
        this.total = totalCash;
        this.count = totalCash;
        this.seqInEntry = totalCash;
        this.serial = orderLabel;
        this.detail = orderLabel;
        this.name = orderLabel;
        this.kind = entrySource;
        this.note = entrySource;
        this.code = entryStatus;
        this.status = entryStatus;
        this.playType = entryStatus;
        this.regionCode = entryStatus;
        this.flag = prizeWon;
        this.override = prizeWon;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The instanceof check also returns false for null. Because the class is final, no
        // subclass can make the comparison asymmetric.
        if (!(other instanceof EntryRecord)) {
            return false;
        }
        EntryRecord that = (EntryRecord) other;
        // Only the primaries are compared, because every alias holds a copy of one of them.
        // Objects.equals treats two null columns as equal.
        return id == that.id
                && Objects.equals(recordDate, that.recordDate)
                && Objects.equals(customerName, that.customerName)
                && Objects.equals(rawInputText, that.rawInputText)
                && Objects.equals(createdAt, that.createdAt)
                && totalCash == that.totalCash
                && Objects.equals(orderLabel, that.orderLabel)
                && Objects.equals(entrySource, that.entrySource)
                && Objects.equals(entryStatus, that.entryStatus)
                && Objects.equals(prizeWon, that.prizeWon);
    }

    @Override
    public final int hashCode() {
        // Long.hashCode folds the high 32 bits into the low ones. For example, id 4294967297 (2^32
        // + 1) hashes to 0, the same as id 0.
        int h = Long.hashCode(id);
        // Each step multiplies by 31 and adds the next field's hash. Int overflow wraps silently,
        // and a null field adds 0.
        h = h * 31 + Objects.hashCode(recordDate);
        h = h * 31 + Objects.hashCode(customerName);
        h = h * 31 + Objects.hashCode(rawInputText);
        h = h * 31 + Objects.hashCode(createdAt);
        h = h * 31 + Integer.hashCode(totalCash);
        h = h * 31 + Objects.hashCode(orderLabel);
        h = h * 31 + Objects.hashCode(entrySource);
        h = h * 31 + Objects.hashCode(entryStatus);
        h = h * 31 + Objects.hashCode(prizeWon);
        return h;
    }

    @Override
    public String toString() {
        // A null column prints as "null". The aliases are left out because they repeat these
        // values.
        return "EntryRecord(" + "id=" + id
                + ", recordDate=" + recordDate
                + ", customerName=" + customerName
                + ", rawInputText=" + rawInputText
                + ", createdAt=" + createdAt
                + ", totalCash=" + totalCash
                + ", orderLabel=" + orderLabel
                + ", entrySource=" + entrySource
                + ", entryStatus=" + entryStatus
                + ", prizeWon=" + prizeWon + ")";
    }
}
