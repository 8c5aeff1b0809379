/*
 * Immutable value record of one customer's projection detail for a record date. It holds display
 * texts, JSON strings for the stream, number rows, text rows, summary grid, segment totals and
 * tickets, plus the editor text and an update stamp. equals, hashCode and toString all cover the
 * twelve fields in declaration order, so two details are equal only when every string matches.
 */
package app.core;

/**
 * The constructor stores each argument as passed, with no null check or validation.
 */
public class NameProjectionDetail {
    public final String recordDate;
    public final String customerName;
    public final String fullDisplayText;
    public final String detailDisplayText;
    public final String detailStreamJson;
    public final String detailNumberRowsJson;
    public final String detailTextRowsJson;
    public final String summaryGridJson;
    public final String editorDetailText;
    public final String detailSegmentTotalsJson;
    public final String detailTicketsJson;
    /**
     * Used as the last field in every comparison. In the hash its value is added at the end rather
     * than folded in with a multiply.
     */
    public final String updatedAt;

    public NameProjectionDetail(String recordDate, String customerName, String fullDisplayText, String detailDisplayText, String detailStreamJson, String detailNumberRowsJson, String detailTextRowsJson, String summaryGridJson, String editorDetailText, String detailSegmentTotalsJson, String detailTicketsJson, String updatedAt) {
        this.recordDate = recordDate;
        this.customerName = customerName;
        this.fullDisplayText = fullDisplayText;
        this.detailDisplayText = detailDisplayText;
        this.detailStreamJson = detailStreamJson;
        this.detailNumberRowsJson = detailNumberRowsJson;
        this.detailTextRowsJson = detailTextRowsJson;
        this.summaryGridJson = summaryGridJson;
        this.editorDetailText = editorDetailText;
        this.detailSegmentTotalsJson = detailSegmentTotalsJson;
        this.detailTicketsJson = detailTicketsJson;
        this.updatedAt = updatedAt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NameProjectionDetail)) {
            return false;
        }
        NameProjectionDetail nameProjectionDetail = (NameProjectionDetail) obj;
        // Each field is compared with this object's String.equals. A null field on this side
        // throws NullPointerException, while a null field only on the other side just gives false.
        return this.recordDate.equals(nameProjectionDetail.recordDate) && this.customerName.equals(nameProjectionDetail.customerName) && this.fullDisplayText.equals(nameProjectionDetail.fullDisplayText) && this.detailDisplayText.equals(nameProjectionDetail.detailDisplayText) && this.detailStreamJson.equals(nameProjectionDetail.detailStreamJson) && this.detailNumberRowsJson.equals(nameProjectionDetail.detailNumberRowsJson) && this.detailTextRowsJson.equals(nameProjectionDetail.detailTextRowsJson) && this.summaryGridJson.equals(nameProjectionDetail.summaryGridJson) && this.editorDetailText.equals(nameProjectionDetail.editorDetailText) && this.detailSegmentTotalsJson.equals(nameProjectionDetail.detailSegmentTotalsJson) && this.detailTicketsJson.equals(nameProjectionDetail.detailTicketsJson) && this.updatedAt.equals(nameProjectionDetail.updatedAt);
    }

    @Override
    public final int hashCode() {
        // Starts from recordDate's hash times 31, nests combineStringHash with factor 31 once for
        // each field from customerName to detailTicketsJson, then adds updatedAt's hash. The same
        // twelve fields feed equals, so equal details hash alike.
        return this.updatedAt.hashCode() + AppUtils.combineStringHash(AppUtils.combineStringHash(AppUtils.combineStringHash(AppUtils.combineStringHash(AppUtils.combineStringHash(AppUtils.combineStringHash(AppUtils.combineStringHash(AppUtils.combineStringHash(AppUtils.combineStringHash(AppUtils.combineStringHash(this.recordDate.hashCode() * 31, 31, this.customerName), 31, this.fullDisplayText), 31, this.detailDisplayText), 31, this.detailStreamJson), 31, this.detailNumberRowsJson), 31, this.detailTextRowsJson), 31, this.summaryGridJson), 31, this.editorDetailText), 31, this.detailSegmentTotalsJson), 31, this.detailTicketsJson);
    }

    @Override
    public final String toString() {
        String recordDate = this.recordDate;
        String customerName = this.customerName;
        String fullDisplayText = this.fullDisplayText;
        String detailDisplayText = this.detailDisplayText;
        String detailStreamJson = this.detailStreamJson;
        String detailNumberRowsJson = this.detailNumberRowsJson;
        String detailTextRowsJson = this.detailTextRowsJson;
        String summaryGridJson = this.summaryGridJson;
        String editorDetailText = this.editorDetailText;
        String detailSegmentTotalsJson = this.detailSegmentTotalsJson;
        String detailTicketsJson = this.detailTicketsJson;
        String updatedAt = this.updatedAt;
        // appendFive opens the builder with the class name and the first two labelled fields. Each
        // appendFour then adds a value, the next label and value, and the following label, so
        // labels and values alternate in field order.
        StringBuilder appendFive = AppUtils.appendFive("NameProjectionDetail(recordDate=", recordDate, ", customerName=", customerName, ", fullDisplayText=");
        AppUtils.appendFour(appendFive, fullDisplayText, ", detailDisplayText=", detailDisplayText, ", detailStreamJson=");
        AppUtils.appendFour(appendFive, detailStreamJson, ", detailNumberRowsJson=", detailNumberRowsJson, ", detailTextRowsJson=");
        AppUtils.appendFour(appendFive, detailTextRowsJson, ", summaryGridJson=", summaryGridJson, ", editorDetailText=");
        AppUtils.appendFour(appendFive, editorDetailText, ", detailSegmentTotalsJson=", detailSegmentTotalsJson, ", detailTicketsJson=");
        // The last field is appended by hand, so the text ends like ', detailTicketsJson=t,
        // updatedAt=u)'.
        appendFive.append(detailTicketsJson);
        appendFive.append(", updatedAt=");
        appendFive.append(updatedAt);
        appendFive.append(")");
        return appendFive.toString();
    }
}
