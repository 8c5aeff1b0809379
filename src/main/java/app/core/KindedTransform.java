/*
 * Packs several unrelated single-argument transforms into one Transform, picked by kind, with
 * payload holding what the chosen branch needs. Kinds 0 to 3 work on values: rendering a
 * collection element, forwarding a row to a late-set callback, rewriting a counted text fragment,
 * and filtering a matched group's characters. Kinds 4 and 5 and any other value take an
 * SQLiteDatabase and write to it. The last two write inside a transaction that is ended in
 * finally, so a thrown exception rolls it back.
 */
package app.core;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public class KindedTransform implements Transform {
    /**
     * Selects the branch in apply; payload and the argument must have the types that branch casts
     * them to, or apply throws ClassCastException.
     */
    public final int kind;
    public final Object payload;

    public KindedTransform(final int kind, final Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object apply(final Object it) {
        switch (this.kind) {
            case 0: {
                // The identity check keeps a collection that contains itself from being printed
                // recursively.
                return (it == this.payload) ? "(this Collection)" : String.valueOf(it);
            }
            case 1: {
                final Holder holder = (Holder) this.payload;
                final BatchRow row = (BatchRow) it;
                Strings.decrypt(new byte[]{}, new byte[]{});
                row.getClass();
                // holder.value is assigned after construction; reading it while it is still null
                // raises Kotlin's uninitialized-property exception instead of passing null on.
                final Object onNewRow = holder.value;
                if (onNewRow == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(Strings.fog.decrypt(new byte[]{}, new byte[]{}));
                    throw null;
                }
                ((Transform) onNewRow).apply(row);
                return LotteryRecords.KIND_SEVEN;
            }
            case 2: {
                final TextPattern service = (TextPattern) this.payload;
                String string = (String) it;
                string.getClass();
                final MatchResult found;
                // Matching starts at index 0; a failed match or a non-integer first group returns
                // the input unchanged.
                if ((found = service.match(string, 0)) != null) {
                    final Integer value;
                    if ((value = IntParser.parseOrNull((String) found.groups().get(1))) != null) {
                        final int originalValue;
                        // Only counts above CharTables.sumRange.last are rewritten. Everything
                        // from the match start onward becomes 共, then the count, then groups 2 and
                        // 3, so text after those groups is dropped.
                        if ((originalValue = value) > CharTables.sumRange.last) {
                            final String str = (String) found.groups().get(2);
                            final String str2 = (String) found.groups().get(3);
                            string = string.substring(0, found.range().start) + "共" + originalValue + str + str2;
                        }
                    }
                }
                return string;
            }
            case 3: {
                final Set valid = (Set) this.payload;
                final MatchResult match = (MatchResult) it;
                match.getClass();
                final String group = (String) match.groups().get(1);
                final StringBuilder stringBuilder = new StringBuilder();
                for (int length = group.length(), i = 0; i < length; ++i) {
                    final char ch = group.charAt(i);
                    // Keeps only the characters of group 1 that are in the valid set, in order;
                    // with valid {1,2,3} and group "1a3" the result is "13". The set must hold
                    // Character values for contains to match.
                    if (valid.contains(ch)) {
                        stringBuilder.append(ch);
                    }
                }
                final String filtered;
                final List digits;
                switch ((filtered = stringBuilder.toString()).length()) {
                    case 0: {
                        digits = EmptyLists.items;
                        break;
                    }
                    case 1: {
                        digits = ListUtils.listOf(filtered.charAt(0));
                        break;
                    }
                    default: {
                        final List list = new ArrayList(filtered.length());
                        for (int j = 0; j < filtered.length(); ++j) {
                            list.add(filtered.charAt(j));
                        }
                        digits = list;
                        break;
                    }
                }
                final List<Character> list2 = (List<Character>) digits;
                final String suffix = (String) match.groups().get(2);
                // If no character survives, the whole original match is returned; otherwise the
                // kept characters are joined without separators and group 2 is appended, giving
                // "13" followed by the suffix.
                return list2.isEmpty() ? match.value() : (CollectionUtils2.joinToString(list2, "", null, 62) + suffix);
            }
            case 4: {
                final LoadResult result = (LoadResult) this.payload;
                final SQLiteDatabase db = (SQLiteDatabase) it;
                db.getClass();
                // Insert runs before update for the same result, and this branch opens no
                // transaction of its own.
                SettlementProjector.insertQueryDetail(db, result);
                SettlementProjector.updateQueryDetail(db, result);
                return LotteryRecords.KIND_SEVEN;
            }
            case 5: {
                final EntryDraft entry = (EntryDraft) this.payload;
                final SQLiteDatabase db = (SQLiteDatabase) it;
                db.getClass();
                // The entry insert, the customer upsert and the snapshot row commit together or
                // not at all.
                db.beginTransaction();
                final long id;
                try {
                    id = TaskRunner.insertEntry(db, entry);
                    final String createdAt = entry.createdAt;
                    final String customerName = entry.customerName;
                    TaskRunner.upsertCustomer(db, customerName, createdAt);
                    final String date = StringUtils.trim(entry.recordDate).toString();
                    final String name = StringUtils.trim(customerName).toString();
                    // The snapshot row is written only when both the trimmed date and the trimmed
                    // name are non-empty. INSERT OR IGNORE skips it when it would violate a
                    // constraint, and new rows start with profit_status 'none' and has_draw 0.
                    if (date.length() != 0 && name.length() != 0) {
                        db.execSQL("INSERT OR IGNORE INTO query_name_daily_snapshot(record_date, customer_name, profit_status, has_draw, updated_at)\nVALUES(?, ?, 'none', 0, ?)", new String[]{date, name, createdAt});
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                // Returns the id produced by insertEntry, boxed as a Long.
                return id;
            }
            default: {
                final ArrayList entries = (ArrayList) this.payload;
                final SQLiteDatabase db = (SQLiteDatabase) it;
                db.getClass();
                db.beginTransaction();
                try {
                    for (final Object element : entries) {
                        final EntryRecord record = (EntryRecord) element;
                        if (record.id > 0L) {
                            final ContentValues values = new ContentValues();
                            values.putNull("prize_won");
                            db.update("entries", values, "", new String[]{String.valueOf(record.id)});
                        }
                    }
                    db.setTransactionSuccessful();
                    return LotteryRecords.KIND_SEVEN;
                } finally {
                    db.endTransaction();
                }
            }
        }
    }
}
