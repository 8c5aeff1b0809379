/*
 * Converts entry records to and from JSON row arrays built on JsonObject and JsonArray.
 * serializeRows keeps records whose group has text and writes one row object per record. Each row
 * gets a prize_won value, which is a real boolean only when some big text is non-empty; it also
 * gets nested slot counts and aggregate counts, looked up by record id. parseRows reads such an
 * array back into parallel column arrays on a target object, plus a joined detail text and a count
 * for rows whose status CodeNormalizer treats as special. isJsonArray hand-parses a string to
 * decide whether it is a non-empty JSON array. Keys that are not plain literals come from
 * decrypting fog tables through EncryptedStrings.FOG.
 */
package app.core;

import com.github.megatronking.stringfog.xor.StringFogImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class JsonHelper {

    /**
     * Shared instance of a class with no fields; all work is done in the static methods.
     */
    public static final JsonHelper INSTANCE = new JsonHelper();

    private JsonHelper() {
    }

    /**
     * Returns "[]" when no record has a non-blank group; otherwise it returns one object per kept
     * record, in input order. groupDetail and aggregate are looked up by record id, and bigTexts
     * only decides whether prize_won gets a real boolean or JSON null.
     */
    public static String serializeRows(
            List<EntryRecord> records,
            Map<Long, String> ruleInputs,
            Map<Long, JsonObject> bigTexts,
            JsonObject appConfigJson,
            Map<Long, Map<String, Map<Integer, Integer>>> groupDetail,
            Map<Long, Map<String, Map<String, Integer>>> aggregate) {
        // Records whose group is blank after trimming are dropped; every later index i refers to
        // this filtered list, not to records.
        ArrayList kept = new ArrayList();
        for (Object obj : records) {
            if (AppUtils.trimmedLength(((EntryRecord) obj).group) > 0) {
                kept.add(obj);
            }
        }
        if (kept.isEmpty()) {
            return "[]";
        }
        Collection<JsonObject> colValues = bigTexts.values();
        boolean hasBigText = false;
        // hasBigText becomes true at the first non-null value whose escaped text is non-empty, and
        // the scan stops there.
        if (colValues != null && !colValues.isEmpty()) {
            Iterator<JsonObject> it = colValues.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                if (next != null && CharNames.readEscapedText((JsonObject) next).length() > 0) {
                    hasBigText = true;
                    break;
                }
            }
        }
        // kept cannot be empty here, so useFlags equals hasBigText; when it is false, every row
        // gets prize_won as JSON null and the rules are never evaluated.
        boolean useFlags = hasBigText && !kept.isEmpty();
        // The rule evaluation is only needed when some record carries no flag of its own
        boolean needsRules = false;
        if (useFlags) {
            for (Object obj : kept) {
                if (((EntryRecord) obj).flag == null) {
                    needsRules = true;
                    break;
                }
            }
        }
        // ruleFlags is positional: element i belongs to kept.get(i), which is why the rules
        // receive the filtered list rather than records.
        List<Boolean> ruleFlags = needsRules ? RuleMatcher.evaluateRules(kept, ruleInputs, bigTexts, appConfigJson) : null;
        JsonArray rows = new JsonArray();
        StringFogImpl fog = EncryptedStrings.FOG;
        int length = kept.size();
        for (int i = 0; i < length; i++) {
            EntryRecord entityRecord = (EntryRecord) kept.get(i);
            String name = StringUtils.normalizeText(entityRecord.name).toString();
            if (StringUtils.isEmptyText(name)) {
                // Blank names get a fallback numbered from the end: with 3 kept rows, i=0 asks for
                // defaultName(3) and i=2 asks for defaultName(1).
                name = DefaultValues.defaultName(kept.size() - i);
            }
            JsonObject row = new JsonObject();
            // JsonObject.put takes the value first and the key second, as everywhere in this
            // class; putInt and putBoolean take the key first.
            row.put(name, "order_label");
            row.put(StringUtils.normalizeText(entityRecord.group).toString(), "raw_input_text");
            row.put(entityRecord.csvtablename, fog.decrypt(new byte[]{}, new byte[]{}));
            row.put(entityRecord.status, "entry_status");
            row.put(entityRecord.note, fog.decrypt(new byte[]{}, new byte[]{}));
            row.putInt("total_cash", entityRecord.count);
            if (useFlags) {
                Boolean flag = entityRecord.flag;
                // A record's own flag wins. A null flag falls back to ruleFlags[i], or to false if
                // i is past the end of that list or the entry there is itself null.
                if (flag == null) {
                    if (ruleFlags != null) {
                        flag = (i >= 0 && i < ruleFlags.size()) ? ruleFlags.get(i) : Boolean.FALSE;
                    } else {
                        flag = null;
                    }
                    if (flag == null) {
                        flag = false;
                    }
                }
                row.putBoolean("prize_won", flag);
            } else {
                row.put(JsonObject.NULL, "prize_won");
            }
            // Detail is written only for a non-empty map. Inside it, blank group keys are skipped,
            // zero counts are dropped and slot numbers become string keys, so {3=2, 5=0} becomes
            // {"3":2}.
            Map<String, Map<Integer, Integer>> detail = groupDetail.get(entityRecord.id);
            if (detail != null && !detail.isEmpty()) {
                JsonObject detailObject = new JsonObject();
                for (Map.Entry<String, Map<Integer, Integer>> entry : detail.entrySet()) {
                    String key = entry.getKey();
                    Map<Integer, Integer> counts = entry.getValue();
                    if (!StringUtils.isEmptyText(key)) {
                        if (!counts.isEmpty()) {
                            JsonObject countObject = new JsonObject();
                            for (Map.Entry<Integer, Integer> countEntry : counts.entrySet()) {
                                int slot = countEntry.getKey().intValue();
                                int amount = countEntry.getValue().intValue();
                                if (amount != 0) {
                                    countObject.putInt(String.valueOf(slot), amount);
                                }
                            }
                            // A group whose counts were all zero leaves no entry at all.
                            if (countObject.map.size() > 0) {
                                detailObject.put(countObject, key);
                            }
                        }
                    }
                }
                row.put(detailObject, fog.decrypt(new byte[]{}, new byte[]{}));
            }
            // Unlike the detail block, an aggregate key whose amounts are all zero is still
            // written, as an empty object.
            Map<String, Map<String, Integer>> aggregated = aggregate.get(entityRecord.id);
            if (aggregated != null && !aggregated.isEmpty()) {
                JsonObject aggregateObject = new JsonObject();
                for (Map.Entry<String, Map<String, Integer>> entry : aggregated.entrySet()) {
                    String aggregateKey = entry.getKey();
                    Map<String, Integer> aggregateCounts = entry.getValue();
                    if (!StringUtils.isEmptyText(aggregateKey)) {
                        JsonObject countObject = new JsonObject();
                        for (Map.Entry<String, Integer> countEntry : aggregateCounts.entrySet()) {
                            String innerKey = countEntry.getKey();
                            int amount = countEntry.getValue().intValue();
                            if (amount != 0) {
                                countObject.putInt(innerKey, amount);
                            }
                        }
                        aggregateObject.put(countObject, aggregateKey);
                    }
                }
                row.put(aggregateObject, EncryptedStrings.FOG.decrypt(new byte[]{}, new byte[]{}));
            }
            rows.put(row);
        }
        String json = rows.toString();
        json.getClass();
        return json;
    }

    /**
     * Fills jsonObject from a row array like the one serializeRows builds. Unparseable input, an
     * empty array, or input where every row is skipped returns early and leaves jsonObject
     * untouched. Otherwise each kept row adds one element to every column array at the same index,
     * so the columns stay aligned.
     */
    public static void parseRows(String str, JsonObject jsonObject) {
        Object parsed;
        try {
            parsed = new JsonArray(str);
        } catch (Throwable e) {
            // A parse failure becomes a BoolResultOld marker, which the next line maps to null so
            // the method returns early.
            parsed = new BoolResultOld(e);
        }
        JsonArray jsonArray = (JsonArray) ((parsed instanceof BoolResultOld) ? null : parsed);
        if (jsonArray == null || jsonArray.values.size() == 0) {
            return;
        }
        JsonArray plainTexts = new JsonArray();
        JsonArray normalizedTexts = new JsonArray();
        JsonArray defaultedTexts = new JsonArray();
        JsonArray codes = new JsonArray();
        JsonArray extraTexts = new JsonArray();
        JsonArray numbers = new JsonArray();
        JsonArray flags = new JsonArray();
        JsonArray objects = new JsonArray();
        JsonArray moreObjects = new JsonArray();
        ArrayList specialNumbers = new ArrayList();
        ArrayList specialTexts = new ArrayList();
        StringFogImpl fog = EncryptedStrings.FOG;
        int size = jsonArray.values.size();
        for (int i = 0; i < size; i++) {
            JsonObject object = jsonArray.getObject(i);
            if (object != null) {
                String rawText = object.optString("raw_input_text", "");
                // A row is kept only when fixedString of its raw text is non-empty; array elements
                // that are not objects are skipped as well.
                String fixedString = AppUtils.fixedString(new byte[]{}, new byte[]{}, rawText, rawText);
                if (fixedString.length() != 0) {
                    String code = object.optString("entry_status",
                            "ok");
                    plainTexts.put(object.optString("order_label", ""));
                    normalizedTexts.put(fixedString);
                    defaultedTexts.put(object.optString(fog.decrypt(new byte[]{}, new byte[]{}),
                            fog.decrypt(new byte[]{}, new byte[]{})));
                    codes.put(code);
                    extraTexts.put(object.optString(fog.decrypt(new byte[]{}, new byte[]{}), ""));
                    int number = object.optInt("total_cash", 0);
                    numbers.put(number);
                    // An explicit JSON null for prize_won, as serializeRows writes when flags are
                    // off, reads as false, the same as a missing value does through optBoolean's
                    // default.
                    if (JsonObject.NULL.equals(object.getObject("prize_won"))) {
                        flags.put(Boolean.FALSE);
                    } else {
                        flags.put(object.optBoolean("prize_won", false) ? Boolean.TRUE
                                : Boolean.FALSE);
                    }
                    JsonObject objectValue = object.optObject(fog.decrypt(new byte[]{}, new byte[]{}));
                    // Missing nested objects become empty objects, so objects and moreObjects
                    // still get one entry per kept row.
                    if (objectValue == null) {
                        objectValue = new JsonObject();
                    }
                    objects.put(objectValue);
                    JsonObject otherObjectValue = object.optObject(fog.decrypt(new byte[]{}, new byte[]{}));
                    if (otherObjectValue == null) {
                        otherObjectValue = new JsonObject();
                    }
                    moreObjects.put(otherObjectValue);
                    // Only rows with a special status feed these two lists, in row order; they
                    // become detail and detail_segment_totals.
                    if (CodeNormalizer.isSpecialCode(code)) {
                        specialNumbers.add(Integer.valueOf(number));
                        specialTexts.add(fixedString);
                    }
                }
            }
        }
        if (normalizedTexts.values.size() == 0) {
            return;
        }
        // detail stays an empty string when no row is special, and a single special text is used
        // as it is.
        String joined = "";
        if (!specialTexts.isEmpty()) {
            if (specialTexts.size() == 1) {
                joined = (String) ListConverter.first(specialTexts);
            } else {
                // Every entry after the first is preceded by its position label
                ArrayList numbered = new ArrayList();
                numbered.add(specialTexts.get(0));
                int count = specialTexts.size();
                for (int i = 1; i < count; i++) {
                    // Labels start at 2 for the second entry: for texts a, b, c the joined lines
                    // are a, label(2), b, label(3), c.
                    numbered.add(NumberLabels.of(i + 1));
                    numbered.add(specialTexts.get(i));
                }
                joined = ListConverter.join$default(numbered, "\n", null, 62);
            }
        }
        jsonObject.put(joined, "detail");
        JsonArray specialArray = new JsonArray();
        Iterator iterator = specialNumbers.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            specialArray.put(((Number) next).intValue());
        }
        jsonObject.put(specialArray, "detail_segment_totals");
        jsonObject.put(plainTexts, "detail_order_labels");
        jsonObject.put(defaultedTexts, "detail_entry_sources");
        jsonObject.put(codes, "detail_entry_statuses");
        jsonObject.put(extraTexts, "detail_entry_created_at");
        jsonObject.put(normalizedTexts, "detail_display_bodies");
        jsonObject.put(numbers, "detail_display_totals");
        jsonObject.put(flags, "detail_entry_won");
        jsonObject.put(objects, fog.decrypt(new byte[]{}, new byte[]{}));
        jsonObject.put(moreObjects, fog.decrypt(new byte[]{}, new byte[]{}));
        // This key always receives a new empty array.
        jsonObject.put(new JsonArray(), fog.decrypt(new byte[]{}, new byte[]{}));
        int specialCount = 0;
        IntIterator rangeIterator = (IntIterator) RangeUtils.until(0, codes.values.size()).iterator();
        while (rangeIterator.hasNext) {
            int index = rangeIterator.nextInt();
            String value = codes.getString("ok", index);
            // specialCount ends equal to the number of special statuses, which matches the size of
            // detail_segment_totals. If the int counter ever wrapped negative, throwCountOverflow
            // is called.
            if (CodeNormalizer.isSpecialCode(value) && ++specialCount < 0) {
                CountErrors.throwCountOverflow();
            }
        }
        jsonObject.putInt("count", specialCount);
    }

    /**
     * Returns true only when the normalized text parses as a JSON array with at least one element;
     * null, blank text, "[]" and any syntax error give false. An empty slot before a comma is
     * stored as NULL, and a comma right before ']' is accepted. So "[,1]" holds two values, while
     * "[1,]" and "[,]" each hold one and return true.
     */
    public static boolean isJsonArray(String str) {
        String text = str != null ? StringUtils.normalizeText(str).toString() : null;
        if (text == null) {
            text = "";
        }
        if (text.length() == 0 || text.equals("[]")) {
            return false;
        }
        Object result;
        try {
            JsonTokener tokener = new JsonTokener(text);
            ArrayList values = new ArrayList();
            if (tokener.nextClean() != '[') {
                throw tokener.syntaxError("A JSONArray text must start with '['");
            }
            char next = tokener.nextClean();
            // nextClean returns 0 at the end of the text, so an unclosed array such as "[" fails
            // here.
            if (next == 0) {
                throw tokener.syntaxError("Expected a ',' or ']'");
            }
            if (next != ']') {
                tokener.back();
                while (true) {
                    // A comma where a value should be means an empty slot, so NULL is stored and
                    // the comma is pushed back to be read as the separator.
                    if (tokener.nextClean() == ',') {
                        tokener.back();
                        values.add(JsonObject.NULL);
                    } else {
                        tokener.back();
                        values.add(tokener.nextValue());
                    }
                    char separator = tokener.nextClean();
                    if (separator == 0) {
                        throw tokener.syntaxError("Expected a ',' or ']'");
                    }
                    if (separator != ',') {
                        if (separator != ']') {
                            throw tokener.syntaxError("Expected a ',' or ']'");
                        }
                        break;
                    }
                    // After a comma, a closing bracket ends the array, which is what makes a
                    // trailing comma legal.
                    char following = tokener.nextClean();
                    if (following == 0) {
                        throw tokener.syntaxError("Expected a ',' or ']'");
                    }
                    if (following == ']') {
                        break;
                    }
                    tokener.back();
                }
            }
            // Text after the closing bracket is never read, so only the array prefix decides the
            // result.
            result = values.size() > 0;
        } catch (Throwable e) {
            result = new BoolResultOld(e);
        }
        // result holds either the Boolean from the parse or the failure marker, which maps to
        // false.
        return (Boolean) (result instanceof BoolResultOld ? Boolean.FALSE : result);
    }

    // json[name] = the fogged text (data, key) decrypted, then json as text (a reply such as {ok:false, message}).
    public static String putDecryptedAndSerialize(StringFogImpl fog, byte[] data, byte[] key, JsonMap json, String name) {
        json.put(fog.decrypt(data, key), name);
        return json.toString();
    }
}
