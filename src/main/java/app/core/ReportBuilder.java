/*
 * Turns customer entries and raw input text into JSON report strings and EntryDraft objects.
 * formatFull keeps the entries whose code passes CodeNormalizer.isSupported. If none pass, it
 * returns a fixed empty JsonDoc; otherwise ScoreUtils.buildReport builds the report and its text
 * field is rewritten. buildDraftFromParts parses the raw text with PipelineSupport.parsePipeline
 * and lets DiagnosticRenderer decide the path. Text outcomes come back as DraftText. Data outcomes
 * are assembled into an EntryDraft from report text, labelled sections, numbered rows, fragment
 * counts, a serial, a kind and a creation time. draftFromRecord maps a stored record straight to a
 * draft, and joinEntries concatenates the raw texts of supported entries with numbered markers.
 * The methods shown keep no state between calls.
 */
package app.core;

import com.github.megatronking.stringfog.xor.StringFogImpl;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import kotlin.jvm.internal.Intrinsics;

/**
 * Every method shown is static and works only on its arguments and the helper classes it calls.
 */
public final class ReportBuilder {
    /**
     * Passed as the separator to FallbackDeviceId.appendLine together with the "HONGKONG" label,
     * in both the mixed and hk_only report paths of buildDraftFromParts.
     */
    public static final String DEF_NEW_TEXT = "[[HK_SECTION]]";
    public static final ReportBuilder INSTANCE = new ReportBuilder();

    /**
     * items and rawText go unchanged to ScoreUtils.buildReport. customerName is used only when
     * entries must be loaded.
     */
    public static String formatFull(String customerName, String customerStage, String rawText, ArrayList items,
            ArrayList entries) {
        // A null list means "load from storage". A non-null empty list skips the load and ends in
        // the empty-document branch.
        if (entries == null) {
            CallTracer.mark("listEntriesForEditor");
            entries = EntryQueries.listEntriesForEditor(customerName, customerStage);
        }
        ArrayList supported = new ArrayList<>();
        int size = entries.size();
        int index = 0;
        // Filters by index and keeps the input order. For entries [A, B, C] where only B's code is
        // unsupported, supported becomes [A, C].
        while (index < size) {
            Object item = entries.get(index);
            index++;
            EntryRecord record = (EntryRecord) item;
            if (CodeNormalizer.isSupported(record.code)) {
                supported.add(item);
            }
        }
        if (supported.isEmpty()) {
            // No entry with a supported status: answer with an empty document
            JsonDoc doc = new JsonDoc();
            StringFogImpl fog = StringDecryptor.IMPL;
            // Every key and value in this fallback document comes from StringDecryptor.IMPL. The
            // shape is fixed: two true flags, two zero ints and several string fields.
            doc.putBoolean(fog.decrypt(new byte[]{-77, 34}, new byte[]{}), true);
            doc.putBoolean(fog.decrypt(new byte[]{},
                    new byte[]{}), true);
            String emptyValue = fog.decrypt(new byte[]{},
                    new byte[]{});
            doc.putString(fog.decrypt(new byte[]{},
                    new byte[]{}), emptyValue);
            doc.putInt(fog.decrypt(new byte[]{},
                    new byte[]{}), 0);
            doc.putInt(fog.decrypt(new byte[]{},
                    new byte[]{}), 0);
            doc.putString("",
                    fog.decrypt(new byte[]{},
                    new byte[]{}));
            doc.putString("",
                    fog.decrypt(new byte[]{},
                    new byte[]{}));
            return doc.toString();
        }
        // Stats are looked up by stage alone. A missing record yields a score of 0.0 rather than
        // an error.
        CustomerStats stats = FallbackDeviceId.findStats(customerStage);
        JsonDoc doc = ScoreUtils.buildReport(items, supported, stats != null ? stats.score : 0.0, rawText);
        StringFogImpl fog = StringDecryptor.IMPL;
        // The text is read back from the built document, rewritten and stored under textKey. The
        // other fields of the document are untouched.
        String textKey = fog.decrypt(new byte[]{}, new byte[]{});
        String text = doc.optString(fog.decrypt(new byte[]{},
                new byte[]{}), "");
        // Normalize line endings and collapse blank lines
        doc.putString(TextOps.replace(TextOps.replace(text, "\r\n", "\n"), "\n\n",
                fog.decrypt(new byte[]{}, new byte[]{})), textKey);
        return doc.toString();
    }

    /**
     * Returns DraftText when the renderer yields text and DraftValue when it yields data. It
     * returns null only when the outcome is neither type. number is the entry number written into
     * text outcomes. existing, when given, supplies serial, kind and creation time.
     */
    public static DraftResult buildDraftFromParts(String customerName, String customerStage, String raw, int number,
            boolean isLatest, EntryRecord existing) {
        PipelineResult query = PipelineSupport.parsePipeline(raw);
        List regionBlocks = query.regionBlocks;
        String mode = query.lotteryMode;
        RenderOutcome outcome = DiagnosticRenderer.INSTANCE.prepare(query, raw, customerName, customerStage, isLatest, false);
        String outcomeText;
        if (outcome instanceof TextOutcome) {
            outcomeText = ((TextOutcome) outcome).getText();
        } else {
            // Any outcome type other than the two handled ones is reported through
            // WhenChecks.noBranchMatched before returning null.
            if (!(outcome instanceof DataOutcome)) {
                WhenChecks.noBranchMatched();
                return null;
            }
            outcomeText = null;
        }
        // Text path: the renderer's JSON is reused as is. The entry number and a false flag are
        // added, and the body is numbered.
        if (outcomeText != null) {
            JsonDoc doc = new JsonDoc(outcomeText);
            StringFogImpl fog = StringDecryptor.IMPL;
            doc.putInt(fog.decrypt(new byte[]{}, new byte[]{}), number);
            doc.putBoolean(fog.decrypt(new byte[]{}, new byte[]{}), false);
            String body = doc.optString(fog.decrypt(new byte[]{},
                    new byte[]{}), "");
            // The prefix is just the decimal form of number. With number 7, body "abc" becomes
            // "7abc". A body "70 x" is left alone because it already starts with "7".
            String prefix = "" + number + "";
            // Prefix the body with the entry number unless it already starts with it
            if (!body.startsWith(prefix)) {
                String bodyKey = fog.decrypt(new byte[]{},
                        new byte[]{});
                doc.putString(prefix.concat(body), bodyKey);
            }
            String json = doc.toString();
            return new DraftText(json);
        }
        // plan.status is used after the report text is built. It is the base for the status
        // override at the peeled-total step.
        QueryPlan plan = FallbackDeviceId.resolveRecord(query).plan;
        String separator = DEF_NEW_TEXT;
        Status currentStatus = FallbackDeviceId.resolveRecord(query).plan.status;
        StringFogImpl fog = StringDecryptor.IMPL;
        String reportText;
        // Mixed input with region blocks is reported per section. The first section's report is
        // added plain, and the second is wrapped with the HONGKONG label and separator. Each
        // section is parsed, reported with the flag true, line-filtered and trimmed, and empty
        // reports are dropped.
        if (Intrinsics.areEqual(mode, "mixed")
                && !regionBlocks.isEmpty()) {
            ValuePair sectionTexts = PipelineSupport.splitSections(query);
            String firstSection = (String) sectionTexts.first;
            String secondSection = (String) sectionTexts.second;
            ArrayList parts = new ArrayList<>();
            if (!StringsUtils.isNullOrEmpty(firstSection)) {
                QueryPlan sectionPlan = FallbackDeviceId.parseSimple(StringsUtils.trim(firstSection).toString()).plan;
                String sectionReport = StringsUtils.trim(FallbackDeviceId.filterLines(FallbackDeviceId.buildReport(
                        sectionPlan.status, sectionPlan.entries, sectionPlan.params, true))).toString();
                if (!StringsUtils.isNullOrEmpty(sectionReport)) {
                    parts.add(sectionReport);
                }
            }
            if (!StringsUtils.isNullOrEmpty(secondSection)) {
                QueryPlan sectionPlan = FallbackDeviceId.parseSimple(StringsUtils.trim(secondSection).toString()).plan;
                String sectionReport = StringsUtils.trim(FallbackDeviceId.filterLines(FallbackDeviceId.buildReport(
                        sectionPlan.status, sectionPlan.entries, sectionPlan.params, true))).toString();
                if (!StringsUtils.isNullOrEmpty(sectionReport)) {
                    parts.add(FallbackDeviceId.appendLine("HONGKONG", separator, sectionReport));
                }
            }
            // If neither section gave text, the report is rebuilt from the whole query. If that is
            // empty too, the still-empty parts list is joined instead.
            if (parts.isEmpty()) {
                QueryPlan fullPlan = FallbackDeviceId.resolveRecord(query).plan;
                reportText = StringsUtils.trim(StringsUtils.trim(FallbackDeviceId.filterLines(FallbackDeviceId.buildReport(
                        fullPlan.status, fullPlan.entries, fullPlan.params, true))).toString()).toString();
                if (StringsUtils.isNullOrEmpty(reportText)) {
                    reportText = StringsUtils.trim(StringsUtils.trim(
                            CollectionUtils2.joinWith(parts, "\n\n", null, 62)).toString()).toString();
                }
            } else {
                // Sections are separated by a blank line. For example, ["A", "HK…"] joins to
                // "A\n\nHK…".
                reportText = StringsUtils.trim(StringsUtils.trim(
                        CollectionUtils2.joinWith(parts, "\n\n", null, 62)).toString()).toString();
            }
        } else {
            // Every other mode, and mixed with no region blocks, reports the whole query. hk_only
            // alone is wrapped with the HONGKONG label, and an empty report stays "".
            QueryPlan fullPlan = FallbackDeviceId.resolveRecord(query).plan;
            String fullReport = StringsUtils.trim(FallbackDeviceId.filterLines(FallbackDeviceId.buildReport(
                    fullPlan.status, fullPlan.entries, fullPlan.params, true))).toString();
            if (StringsUtils.isNullOrEmpty(fullReport)) {
                reportText = "";
            } else {
                reportText = StringsUtils.trim(StringsUtils.trim(Intrinsics.areEqual(mode,
                        "hk_only")
                        ? FallbackDeviceId.appendLine("HONGKONG", separator, fullReport) : fullReport).toString()).toString();
            }
        }
        // A manually peeled total replaces plan.status with a copy built from that total. The
        // resulting status feeds statusSize and statusLimit in the draft.
        Integer peeledTotal = query.entryPeeledManualTotal;
        Status status;
        if (peeledTotal != null) {
            status = Status.copy(plan.status, 0, peeledTotal, 0, 15);
        } else {
            status = plan.status;
        }
        String normalizedText = query.inputText;
        List sectionPairs;
        // Picks the labelled texts that are parsed into rows. This mirrors the report branch
        // above, but it uses the raw section texts rather than reports.
        select: {
            if (Intrinsics.areEqual(mode,
                    "mixed") && !regionBlocks.isEmpty()) {
                ValuePair sectionTexts = PipelineSupport.splitSections(query);
                String firstSection = (String) sectionTexts.first;
                String secondSection = (String) sectionTexts.second;
                PairList builder = DraftResult.newPairList();
                if (!StringsUtils.isNullOrEmpty(firstSection)) {
                    String label = "MACAU";
                    builder.add(new ValuePair(label, firstSection));
                }
                if (!StringsUtils.isNullOrEmpty(secondSection)) {
                    String label = "HONGKONG";
                    builder.add(new ValuePair(label, secondSection));
                }
                PairList built = DraftResult.buildList(builder);
                sectionPairs = built;
                // With no non-empty section, the whole trimmed input becomes one MACAU section, so
                // the loop below always sees at least one pair.
                if (built.isEmpty()) {
                    String label = "MACAU";
                    String sectionText = StringsUtils.trim(normalizedText).toString();
                    sectionPairs = DraftResult.listOf(new ValuePair(label, sectionText));
                }
            } else {
                // Switches on the string's hash and then confirms with equals, so mode must not be
                // null here. Only "hk_only" gives a HONGKONG section. "macau_only", "unknown" and
                // every other value, including mixed without region blocks, give one MACAU section
                // over the whole trimmed input.
                int hashCode = mode.hashCode();
                shared: {
                    if (hashCode != -284840886) {
                        if (hashCode != 899276968) {
                            if (hashCode == 965571944 && mode.equals("hk_only")) {
                                String label = "HONGKONG";
                                String sectionText = StringsUtils.trim(normalizedText).toString();
                                sectionPairs = DraftResult.listOf(new ValuePair(label, sectionText));
                                break select;
                            }
                        } else if (mode.equals("macau_only")) {
                            break shared;
                        }
                    } else if (mode.equals("unknown")) {
                        break shared;
                    }
                    String label = "MACAU";
                    String sectionText = StringsUtils.trim(normalizedText).toString();
                    sectionPairs = DraftResult.listOf(new ValuePair(label, sectionText));
                    break select;
                }
                String label = "MACAU";
                String sectionText = StringsUtils.trim(normalizedText).toString();
                sectionPairs = DraftResult.listOf(new ValuePair(label, sectionText));
            }
        }
        // Each pair yields one BetItem. The report is built with the flag false, unlike the
        // summary report above, which uses true.
        int pairCount = sectionPairs.size();
        ArrayList sections = new ArrayList<>(pairCount);
        ArrayList rows = new ArrayList<>();
        // Rows are numbered across all sections, starting at 1
        int rowNumber = 1;
        for (ValuePair pair : (List<ValuePair>) sectionPairs) {
            String label = (String) pair.first;
            ParsedReport parsed = FallbackDeviceId.parseSection((String) pair.second);
            QueryPlan sectionPlan = parsed.plan;
            Status sectionStatus = sectionPlan.status;
            Map params = sectionPlan.params;
            String sectionReport = FallbackDeviceId.buildReport(sectionStatus, sectionPlan.entries, params, false);
            Status planStatus = sectionPlan.status;
            int sectionSize = planStatus.size;
            Map amounts = planStatus.amounts;
            Map countMap = planStatus.counts;
            sections.add(new BetItem(label, sectionSize, amounts, countMap, params, sectionReport));
            // current holds the number of the row being built. After the loop, rowNumber is set to
            // current, so the next section continues the count. Two rows in section A get 1 and 2,
            // and section B starts at 3.
            Iterator iterator = parsed.rows.iterator();
            int current;
            while (true) {
                current = rowNumber;
                if (!iterator.hasNext()) {
                    break;
                }
                Map row = (Map) iterator.next();
                // "targets" is used only when it is a List. Each element becomes its toString,
                // with null turned into "". A missing or non-list value gives EmptyItems.INSTANCE.
                Object listValue = row.get("targets");
                Iterable values;
                if (listValue instanceof List) {
                    values = (List) listValue;
                } else {
                    values = null;
                }
                List valueTexts;
                if (values != null) {
                    int capacity = CollectionUtils.capacityOf(values, 10);
                    ArrayList converted = new ArrayList<>(capacity);
                    valueTexts = converted;
                    for (Object value : values) {
                        String valueText;
                        if (value != null) {
                            valueText = value.toString();
                        } else {
                            valueText = null;
                        }
                        if (valueText == null) {
                            valueText = "";
                        }
                        converted.add(valueText);
                    }
                } else {
                    valueTexts = EmptyItems.INSTANCE;
                }
                // Each text field below is read by key. A missing key or a null value becomes "",
                // so ReportRow never receives null strings.
                Object primaryValue = row.get("play_type");
                String primaryRaw;
                if (primaryValue != null) {
                    primaryRaw = primaryValue.toString();
                } else {
                    primaryRaw = null;
                }
                String primaryText = primaryRaw == null ? "" : primaryRaw;
                Object secondaryValue = row.get("base_play_type");
                String secondaryRaw;
                if (secondaryValue != null) {
                    secondaryRaw = secondaryValue.toString();
                } else {
                    secondaryRaw = null;
                }
                String secondaryText = secondaryRaw == null ? "" : secondaryRaw;
                Object detailValue = row.get("target_kind");
                String detailRaw;
                if (detailValue != null) {
                    detailRaw = detailValue.toString();
                } else {
                    detailRaw = null;
                }
                String detailText = detailRaw == null ? "" : detailRaw;
                Object noteValue = row.get("target_attr");
                String noteRaw;
                if (noteValue != null) {
                    noteRaw = noteValue.toString();
                } else {
                    noteRaw = null;
                }
                String noteText = noteRaw == null ? "" : noteRaw;
                Object extraValue = row.get("target_value");
                String extraRaw;
                if (extraValue != null) {
                    extraRaw = extraValue.toString();
                } else {
                    extraRaw = null;
                }
                String extraText = extraRaw == null ? "" : extraRaw;
                Object typeValue = row.get("group_type");
                String typeRaw;
                if (typeValue != null) {
                    typeRaw = typeValue.toString();
                } else {
                    typeRaw = null;
                }
                String typeText = typeRaw == null ? "" : typeRaw;
                Object modeValue = row.get("settle_pool");
                String modeRaw;
                if (modeValue != null) {
                    modeRaw = modeValue.toString();
                } else {
                    modeRaw = null;
                }
                String modeText = modeRaw == null ? "" : modeRaw;
                // "position" stays null when it is absent or not a Number. Fractions are truncated
                // by intValue, so 2.9 becomes 2.
                Object amountValue = row.get("position");
                Number amountNumber;
                if (amountValue instanceof Number) {
                    amountNumber = (Number) amountValue;
                } else {
                    amountNumber = null;
                }
                Integer amount = amountNumber != null ? Integer.valueOf(amountNumber.intValue()) : null;
                // "amount" defaults to 0 rather than null, unlike position.
                Object countValue = row.get("amount");
                Number countNumber;
                if (countValue instanceof Number) {
                    countNumber = (Number) countValue;
                } else {
                    countNumber = null;
                }
                int count = countNumber != null ? countNumber.intValue() : 0;
                Object suffixValue = row.get("source_text");
                String suffixRaw;
                if (suffixValue != null) {
                    suffixRaw = suffixValue.toString();
                } else {
                    suffixRaw = null;
                }
                String suffixText = suffixRaw == null ? "" : suffixRaw;
                rowNumber = current + 1;
                rows.add(new ReportRow(label, primaryText, secondaryText, detailText, valueTexts, noteText, extraText,
                        typeText, modeText, amount, count, suffixText, current));
            }
            rowNumber = current;
        }
        // Each fragment score must be a ValuePair of a String and a Number. It becomes a
        // NumberCount with a 1-based position. The negative-index check only trips after int
        // overflow.
        int index = 0;
        Iterable numberCounts = query.fragmentScores;
        int capacity = CollectionUtils.capacityOf(numberCounts, 10);
        ArrayList counts = new ArrayList<>(capacity);
        for (Object item : numberCounts) {
            int position = index + 1;
            if (index < 0) {
                DraftResult.throwIndexOverflow();
                throw null;
            }
            ValuePair pair = (ValuePair) item;
            String value = (String) pair.first;
            int count = ((Number) pair.second).intValue();
            counts.add(new NumberCount(position, count, value));
            index = position;
        }
        // A non-empty serial on the existing record is kept. Otherwise the next number is fetched
        // through BackgroundRunner.await, with a blank name or stage replaced by "unknown".
        // Results below 1 are clamped to 1 before formatting.
        String serial;
        serialBlock: {
            if (existing != null) {
                serial = existing.serial;
                if (StringsUtils.isNullOrEmpty(serial)) {
                    serial = null;
                }
                if (serial != null) {
                    break serialBlock;
                }
            }
            SerialFormatter formatter = SerialNumbers.FORMATTER;
            ExecutorService executor = BackgroundRunner.EXECUTOR;
            String trimmedName = StringsUtils.trim(customerName).toString();
            String nameKey = StringsUtils.isNullOrEmpty(trimmedName) ? "unknown" : trimmedName;
            String trimmedStage = StringsUtils.trim(customerStage).toString();
            String stageKey = !StringsUtils.isNullOrEmpty(trimmedStage) ? trimmedStage : "unknown";
            int next = ((Number) BackgroundRunner.await(new BackgroundTask(5, nameKey, stageKey))).intValue();
            serial = SerialNumbers.format(next < 1 ? 1 : next);
        }
        // The existing kind is kept when it is non-empty. Otherwise a default from
        // StringDecryptor.IMPL is used. Either way the value is normalized before it goes into the
        // draft.
        String kind;
        if (existing != null) {
            kind = existing.kind;
            if (StringsUtils.isNullOrEmpty(kind)) {
                kind = null;
            }
            if (kind == null) {
                kind = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
            }
        } else {
            kind = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
        }
        String queryText = query.inputText;
        String queryMode = query.lotteryMode;
        int statusSize = status.size;
        Integer queryPeeledTotal = query.entryPeeledManualTotal;
        Integer statusLimit = status.limit;
        String createdAt;
        // A stored creation time survives rebuilds. Only new or timeless drafts get the current
        // instant, written by Instant.toString in ISO-8601 UTC form.
        createdBlock: {
            if (existing != null) {
                createdAt = existing.createdAt;
                if (StringsUtils.isNullOrEmpty(createdAt)) {
                    createdAt = null;
                }
                if (createdAt != null) {
                    break createdBlock;
                }
            }
            createdAt = Instant.now().toString();
        }
        String normalizedKind = CodeNormalizer.normalize(kind);
        String code = "ok";
        // Size and limit come from the possibly overridden status. The peeled total is passed as
        // read from the query.
        EntryDraft draft = new EntryDraft(customerName, customerStage, raw, queryText, reportText, queryMode, isLatest,
                statusSize, queryPeeledTotal, statusLimit, createdAt, sections, rows, counts, serial, normalizedKind,
                code);
        return new DraftValue(draft);
    }

    /**
     * Builds a minimal draft for a stored record. The first EntryDraft argument is filled from
     * record.recordDate. Query text and mode are empty, the latest flag is false, peeled total and
     * limit are null, and all three lists are EmptyItems.INSTANCE.
     */
    public static EntryDraft draftFromRecord(EntryRecord record, String report) {
        String customerName = record.recordDate;
        String customerStage = record.customerStage;
        String rawText = record.rawText;
        int total = record.total;
        String createdAt = record.createdAt;
        String serial = record.serial;
        String kind = record.kind;
        String code = record.code;
        EmptyItems none = EmptyItems.INSTANCE;
        return new EntryDraft(customerName, customerStage, rawText, "", report, "", false, total, null, null,
                createdAt, none, none, none, serial, kind, code);
    }

    /**
     * Returns "" when no supported entry has non-empty raw text. With exactly one, that text is
     * returned without markers.
     */
    public static String joinEntries(List entries) {
        ArrayList supported = new ArrayList<>();
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            EntryRecord record = (EntryRecord) item;
            if (CodeNormalizer.isSupported(record.code)) {
                supported.add(item);
            }
        }
        ArrayList texts = new ArrayList<>(CollectionUtils.capacityOf(supported, 10));
        int size = supported.size();
        int index = 0;
        while (index < size) {
            Object item = supported.get(index);
            index++;
            // Each raw text is handed to AppUtils.addTrimmed together with the list. The filter
            // below casts every added item to String.
            AppUtils.addTrimmed(((EntryRecord) item).rawText, texts);
        }
        ArrayList nonEmpty = new ArrayList<>();
        int textCount = texts.size();
        int textIndex = 0;
        while (textIndex < textCount) {
            Object item = texts.get(textIndex);
            textIndex++;
            if (((String) item).length() > 0) {
                nonEmpty.add(item);
            }
        }
        if (nonEmpty.isEmpty()) {
            return "";
        }
        int count = nonEmpty.size();
        int position = 1;
        if (count == 1) {
            return (String) CollectionUtils2.first(nonEmpty);
        }
        // Put a numbered marker in front of every entry after the first
        ArrayList pieces = new ArrayList<>();
        pieces.add(nonEmpty.get(0));
        int total = nonEmpty.size();
        int next;
        for (; position < total; position = next) {
            next = position + 1;
            pieces.add(IndexFormatter.format(next));
            pieces.add(nonEmpty.get(position));
        }
        return CollectionUtils2.joinWith(pieces, "\n", null, 62);
    }
}
