package app.core;

import java.util.ArrayList;
import java.util.List;

// The bet editor behind save_query_edit: a draft per edited segment (through the entry pipeline) and the reply
// that lists the customer's segments of the date after the edit.
public final class EntryEditor {
    private EntryEditor() {
    }

    // The draft of one segment: the pipeline's ready reply (FailedOutcome) or the entry draft (SuccessOutcome).
    public static ListUtils prepareEntry(String recordDate, String customerName, String text, int position,
                                         boolean confirmed, EntryRecord existing) {
        DraftResult draft = ReportBuilder.buildDraftFromParts(recordDate, customerName, text, position, confirmed, existing);
        if (draft instanceof DraftValue) {
            return new SuccessOutcome(((DraftValue) draft).draft);
        }
        return new FailedOutcome(((DraftText) draft).json);
    }

    // A stored segment as the editor lists it, with the display text the query shows for it.
    public static JsonDict toDisplayItem(EntryRecord record, String displayText) {
        JsonDict item = new JsonDict();
        item.put(record.id, "id");
        item.put(record.orderLabel, "order_label");
        item.put(record.rawInputText, "raw_text");
        item.put(displayText, "display_text");
        item.putInt("total_cash", record.totalCash);
        item.put(record.createdAt, "created_at");
        return item;
    }

    private static JsonDict draftItem(EntryDraft draft) {
        JsonDict item = new JsonDict();
        item.put(draft.orderLabel, "order_label");
        item.put(draft.rawInputText, "raw_text");
        item.put(draft.displayText, "display_text");
        item.putInt("total_cash", draft.totalCash);
        item.put(draft.createdAt, "created_at");
        return item;
    }

    // The save_query_edit reply: the segments (drafts or stored items), their total, the joined display text
    // and, when the entries were read back after the write, their ids.
    public static String formatEntries(String recordDate, String customerName, String winMark, List items,
                                       List reloaded) {
        JsonList entries = new JsonList();
        StringBuilder display = new StringBuilder();
        int total = 0;
        for (Object element : items) {
            JsonDict item = element instanceof EntryDraft ? draftItem((EntryDraft) element) : (JsonDict) element;
            entries.put(item);
            total += item.optInt("total_cash", 0);
            String text = item.optString("display_text", "");
            if (!StringUtils.isBlank(text)) {
                if (display.length() > 0) {
                    display.append('\n');
                }
                display.append(text);
            }
        }
        JsonDict reply = new JsonDict();
        reply.putBoolean("ok", true);
        reply.put(recordDate, "record_date");
        reply.put(customerName, "customer_name");
        reply.put(winMark, "win_mark");
        reply.putInt("count", items.size());
        reply.putInt("total_cash", total);
        reply.put(display.toString(), "display_text");
        reply.put(entries, "entries");
        if (reloaded != null) {
            JsonList ids = new JsonList();
            for (Object record : reloaded) {
                ids.put(((EntryRecord) record).id);
            }
            reply.put(ids, "entry_ids");
        }
        return reply.toString();
    }
}
