/*
 * Runs as a Transform on an open SQLiteDatabase and returns a Boolean. It first updates the row
 * keyed by draw date and region, and inserts a new row only when none matched, both inside one
 * transaction.
 */
package app.core;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.time.Instant;

// Saves one draw (date, region, six numbers as JSON, special number, derived JSON) into draws; true when written.
public final class Request implements Transform {
    public final String drawDate;
    public final String regionCode;
    public final String normalNumbersJson;
    public final String specialNumber;
    public final String derivedJson;

    public Request(String drawDate, String regionCode, String normalNumbersJson, String specialNumber, String derivedJson) {
        this.drawDate = drawDate;
        this.regionCode = regionCode;
        this.normalNumbersJson = normalNumbersJson;
        this.specialNumber = specialNumber;
        this.derivedJson = derivedJson;
    }

    @Override
    public Object apply(Object input) {
        SQLiteDatabase db = (SQLiteDatabase) input;
        ContentValues values = new ContentValues();
        values.put("normal_numbers_json", this.normalNumbersJson);
        values.put("special_number", this.specialNumber);
        values.put("derived_json", this.derivedJson);
        // Every save stamps updated_at with the current instant as an ISO-8601 string.
        values.put("updated_at", Instant.now().toString());
        db.beginTransaction();
        try {
            // The key columns are not in values yet, so the where clause alone picks the row and
            // the update never rewrites the key.
            int updated = db.update("draws", values, "draw_date = ? AND region_code = ?", new String[]{this.drawDate, this.regionCode});
            boolean written = updated > 0;
            if (!written) {
                values.put("draw_date", this.drawDate);
                values.put("region_code", this.regionCode);
                // insert returns -1 on failure, so written is false, but the transaction is still
                // marked successful.
                written = db.insert("draws", null, values) != -1L;
            }
            db.setTransactionSuccessful();
            return written;
        } finally {
            // If an exception skips setTransactionSuccessful, endTransaction rolls back both the
            // update and the insert.
            db.endTransaction();
        }
    }
}
