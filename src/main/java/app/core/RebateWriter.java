/*
 * Map-backed function whose behaviour is chosen by mode. Mode 0 turns an Integer key into a
 * display line with its mapped value. Any other mode writes every name-to-rebate entry of the map
 * into the customer_directory table of the given database, inside one transaction.
 */
package app.core;

import android.database.sqlite.SQLiteDatabase;

import java.time.Instant;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

public final class RebateWriter implements SizeSource {
    public final int mode;
    public final Map values;

    public RebateWriter(Map map, int i) {
        this.mode = i;
        this.values = map;
    }

    @Override // app.core.SizeSource
    public final Object apply(Object obj) {
        int i = this.mode;
        Map map = this.values;
        switch (i) {
            case 0:
                Integer num = (Integer) obj;
                Object[] objArr = new Object[1];
                num.getClass();
                objArr[0] = num;
                // Pads the key to two digits, so 7 becomes "07 = " followed by the map value for
                // 7, or "null" when the key is absent.
                String format = String.format("%02d", Arrays.copyOf(objArr, 1));
                StringDecryptor.decode(new byte[]{}, new byte[]{});
                return format + " = " + map.get(num);
            default:
                SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
                sQLiteDatabase.getClass();
                // One ISO-8601 timestamp is shared by every row written in this call.
                String instant = Instant.now().toString();
                instant.getClass();
                sQLiteDatabase.beginTransaction();
                try {
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        String name = (String) entry.getKey();
                        double doubleValue = ((Number) entry.getValue()).doubleValue();
                        // Names are trimmed, and names that are empty after trimming are skipped.
                        String trim = TextHelpers.trim(name).toString();
                        if (trim.length() != 0) {
                            // On a duplicate name only rebate_percent is replaced, so the existing
                            // created_at and last_input_at are kept.
                            sQLiteDatabase.execSQL("INSERT INTO customer_directory(name, rebate_percent, created_at, last_input_at)\nVALUES(?, ?, ?, '')\nON CONFLICT(name) DO UPDATE SET rebate_percent = excluded.rebate_percent", new Object[]{trim, Double.valueOf(doubleValue), instant});
                        }
                    }
                    sQLiteDatabase.setTransactionSuccessful();
                } finally {
                    // If any insert throws, the transaction ends without being marked successful,
                    // so all rows from this call are rolled back.
                    sQLiteDatabase.endTransaction();
                }
                return Boolean.TRUE;
        }
    }
}
