/*
 * Turns one block of bet text into a JSON response string. renderText picks the text (edited over
 * raw), parses it with PipelineSupport and passes the result to prepare. prepare either returns a
 * finished envelope for the first check that fails (region order, unrecognised fragments, parity
 * verdicts, the handwritten-summary pair, grand-total mismatch) or a DataOutcome holding the
 * RenderBundle from assembleBundle and the MismatchReport from findMismatches. On the DataOutcome
 * path renderText builds a details map, stores the record through saveResult and returns a
 * success-shaped envelope. Every response, whether error or success, is finally shaped by
 * buildEnvelope, whose bit mask selects defaults for its optional fields.
 */
package app.core;

import com.github.megatronking.stringfog.xor.StringFogImpl;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.jvm.internal.Intrinsics;

/**
 * Has no instance fields. Instance methods use this only to hand it to buildEnvelope, whose body
 * never reads its renderer argument, so any instance gives the same results.
 */
public final class DiagnosticRenderer {
    /**
     * Text searched for in the upper-cased mode name by renderText. The footer decision and the
     * Texts.matchPart call both use it.
     */
    public static final String placeholder;
    /**
     * Marker passed, together with the HONGKONG name, to ResultStore.applyTemplate for every
     * HONGKONG part that assembleBundle writes into the combined output text.
     */
    public static final String separator;
    /**
     * Value that buildRange writes into the state cell only when the difference between the
     * computed and handwritten totals is exactly zero.
     */
    public static final String balancedText;
    /**
     * Shared renderer. prepare calls renderDiff through it, and INSTANCE copies it.
     */
    public static final DiagnosticRenderer instance;

    static {
        // Each constant is produced once here by decrypting its byte pair through the shared
        // StringFogImpl, so later reads cost nothing.
        byte[] data = {};
        StringFogImpl fog = Strings.fog;
        placeholder = fog.decrypt(data, new byte[]{});
        separator = "[[HK_SECTION]]";
        balancedText = fog.decrypt(new byte[]{},
                new byte[]{});
        // Assigned last in this block. INSTANCE is declared further down, and static initializers
        // run in textual order, so INSTANCE copies this already non-null object rather than null.
        instance = new DiagnosticRenderer();
    }

    /**
     * Stores one parsed submission and reports the outcome as (record id, failure reason,
     * reference). On success the reason is null and the id is whatever ResultStore.save returned.
     * On any Throwable, including one thrown by the id generator or by indexBlocks, the id is 0,
     * the reference is empty and the reason is chosen from fixed texts by matching the exception
     * message. renderText treats only an id above 0 as stored.
     */
    public static ValueTriple saveResult(PipelineResult result, String text, String drawCode, String drawTime,
            Status status, String output, boolean duplicate, RenderBundle bundle) {
        ResultStore store = ResultStore.INSTANCE;
        String errorText = null;
        Object outcome;
        try {
            SharedInstance idShared = IdGenerator.shared;
            // The reference is generated from the count of records already stored for this draw
            // code and time, floored at 1: zero existing records and one existing record both call
            // generate(1), and five existing records call generate(5).
            int recordCount = store.countRecords(drawCode, drawTime);
            String reference = IdGenerator.generate(recordCount < 1 ? 1 : recordCount);
            // These values are copied straight out of the parse result, status and bundle into the
            // record; none of them is recomputed here.
            String inputText = result.inputText;
            String lotteryMode = result.lotteryMode;
            int total = status.total;
            Integer manualTotal = result.manualTotal;
            Integer extra = status.extra;
            // Creation time in ISO-8601 UTC form from Instant.toString, taken at the moment of
            // saving rather than when parsing began.
            String createdAt = Instant.now().toString();
            ArrayList outputs = bundle.outputs;
            ArrayList rows = bundle.rows;
            // Per-fragment scores are stored as structured 1-based entries built by indexBlocks,
            // with their full text.
            ArrayList entries = indexBlocks(result);
            byte[] data = {};
            StringFogImpl fog = Strings.fog;
            // Both tags are fixed for every record saved through this method, whatever the mode or
            // outcome.
            String firstTag = "manual";
            String secondTag = "ok";
            // The record carries the trimmed submitted text, the parser's inputText and the
            // rendered output side by side, together with the duplicate flag decided in
            // renderText.
            Long id = store.save(new ResultRecord(drawCode, drawTime, text, inputText, output, lotteryMode, duplicate,
                    total, manualTotal, extra, createdAt, outputs, rows, entries, reference, firstTag, secondTag));
            // The middle slot is null on success. renderText reads it as its message and replaces
            // it with a fixed success message whenever the id is positive.
            outcome = new ValueTriple(id, null, reference);
        } catch (Throwable e) {
            // Catching Throwable turns even Errors into a failed save, so renderText still returns
            // an envelope instead of propagating the problem.
            outcome = new Failure(e);
        }
        // Results.exceptionOrNull separates the two outcome kinds. The cast below relies on a null
        // result meaning the outcome is the ValueTriple built in the try block.
        Throwable error = Results.exceptionOrNull(outcome);
        ValueTriple saved;
        if (error == null) {
            saved = (ValueTriple) outcome;
        } else {
            // The error text falls back to the exception's simple class name when the message is
            // null or blank, so a missing message still gives text to match against.
            String message = error.getMessage();
            if (message != null) {
                if (!Texts.isBlank(message)) {
                    errorText = message;
                }
                if (errorText == null) {
                    errorText = error.getClass().getSimpleName();
                }
            } else {
                errorText = error.getClass().getSimpleName();
            }
            // The nested conditional tries four groups of fragments in order, of two, two, two and
            // three fragments. A message containing any fragment of a group gets that group's
            // reason, and a message matching none of them gets the final default reason.
            byte[] data = {};
            StringFogImpl fog = Strings.fog;
            // Map the failure text to a user-facing reason
            String reason = !Texts.containsText(errorText, fog.decrypt(data, new byte[]{}), true)
                    && !Texts.containsText(errorText,
                    fog.decrypt(new byte[]{},
                    new byte[]{}), true)
                    ? !Texts.containsText(errorText,
                    fog.decrypt(new byte[]{},
                    new byte[]{}), true) && !Texts.containsText(errorText,
                    fog.decrypt(new byte[]{},
                    new byte[]{}), true)
                    ? !Texts.containsText(errorText,
                    fog.decrypt(new byte[]{},
                    new byte[]{}), true) && !Texts.containsText(errorText,
                    fog.decrypt(new byte[]{}, new byte[]{}),
                    true)
                    ? !Texts.containsText(errorText,
                    fog.decrypt(new byte[]{},
                    new byte[]{}), true) && !Texts.containsText(errorText,
                    fog.decrypt(new byte[]{},
                    new byte[]{}), true) && !Texts.containsText(errorText,
                    fog.decrypt(new byte[]{},
                    new byte[]{}), true)
                    ? fog.decrypt(new byte[]{}, new byte[]{})
                    : fog.decrypt(new byte[]{},
                    new byte[]{})
                    : fog.decrypt(new byte[]{}, new byte[]{})
                    : fog.decrypt(new byte[]{},
                    new byte[]{})
                    : fog.decrypt(new byte[]{},
                    new byte[]{});
            // A zero id marks the save as failed for renderText, which then writes stored=false
            // and no record id.
            Long id = 0L;
            // An empty reference makes renderText skip the reference field, since it only writes
            // non-blank references.
            saved = new ValueTriple(id, reason, "");
        }
        return saved;
    }

    /**
     * Static entry that supplies one fixed decrypted region code as the last argument of
     * renderText. renderWith forwards to it unchanged.
     */
    public static String renderTextWithDefault(DiagnosticRenderer renderer, String payload, String mode,
            String rawText, String editedText, String drawCode, String drawTime) {
        byte[] data = {};
        return renderer.renderText(payload, mode, rawText, editedText, drawCode, drawTime,
                Strings.fog.decrypt(data, new byte[]{}));
    }

    /**
     * Compares each handwritten fragment total with a computed total and collects at most limit
     * fragment mismatches. It also builds one separate grand-total mismatch when the handwritten
     * grand total differs from status.total. A fragment is skipped when it has no handwritten
     * total, is blank after trimming or is ignored by TitleParser. The expected value comes from
     * regionTotals, keyed by trimmed region text from assembleBundle, when present. Otherwise it
     * comes from Scoring.evaluate, memoised per key within this call.
     */
    public static MismatchReport findMismatches(PipelineResult result, Status status, Map regionTotals, int limit) {
        List fragments = result.scoreFragments;
        List totals = result.manualFragmentTotals;
        List labels = result.fragmentLabels;
        Integer manualTotal = result.manualTotal;
        Integer difference;
        if (manualTotal != null) {
            int manualValue = manualTotal.intValue();
            // The difference is computed minus handwritten: a computed 120 against a handwritten
            // 100 gives 20, and a computed 90 gives -10.
            difference = status.total - manualValue;
        } else {
            difference = null;
        }
        ArrayList mismatches = new ArrayList<>();
        int size;
        // Cache capacity follows the size of the totals list, with a floor of 4: two totals still
        // give capacity 4.
        HashMap cache = new HashMap<>((size = totals.size()) < 4 ? 4 : size);
        int count = fragments.size();
        // The loop stops as soon as limit mismatches exist, so prepare's limit of 1 yields at most
        // one fragment mismatch. When the footer is wanted the limit is Integer.MAX_VALUE, which
        // in practice removes the cap.
        for (int index = 0; index < count && mismatches.size() < limit; index++) {
            // The totals list may be shorter than the fragment list. getOrNull gives null past its
            // end, and those fragments are skipped.
            Integer fragmentTotal = (Integer) CollectionOps.getOrNull(index, totals);
            if (fragmentTotal != null) {
                int manual = fragmentTotal;
                String fragment = Texts.trim((String) fragments.get(index)).toString();
                if (fragment.length() != 0 && !TitleParser.isIgnored(fragment)) {
                    // A label that is non-blank after trimming replaces the fragment text as the
                    // lookup key, so labelled fragments are matched by label.
                    String label = (String) CollectionOps.getOrNull(index, labels);
                    String trimmedLabel;
                    if (label != null) {
                        trimmedLabel = Texts.trim(label).toString();
                    } else {
                        trimmedLabel = null;
                    }
                    if (trimmedLabel == null) {
                        trimmedLabel = "";
                    }
                    if (trimmedLabel.length() > 0) {
                        fragment = trimmedLabel;
                    }
                    String key = Texts.trim(fragment).toString();
                    // The lookup uses the trimmed key. regionTotals only holds entries for
                    // non-blank region texts.
                    Number known = (Integer) regionTotals.get(key);
                    int expected;
                    if (known != null) {
                        expected = known.intValue();
                    } else {
                        boolean unlabeled;
                        if (trimmedLabel.length() == 0) {
                            unlabeled = true;
                        } else {
                            unlabeled = false;
                        }
                        String cacheKey = Concat.concat(unlabeled ? "" : "", key);
                        Object cached = cache.get(cacheKey);
                        if (cached == null) {
                            // unlabeled is true when no non-blank label replaced the fragment.
                            // Scoring.evaluate receives it as its second argument, and its total
                            // is cached so a repeated key is evaluated only once per call.
                            Integer computed = Scoring.evaluate(key, unlabeled).total;
                            cache.put(cacheKey, computed);
                            cached = computed;
                        }
                        expected = ((Number) cached).intValue();
                    }
                    if (expected != manual) {
                        // Positions are 1-based, so the first fragment is position 1. Every
                        // fragment mismatch also carries the grand handwritten total and its
                        // difference, which renderDiff later hands to buildRange.
                        mismatches.add(new Mismatch(manual, expected, Integer.valueOf(index + 1), manualTotal, difference));
                    }
                }
            }
        }
        // The grand-total mismatch uses the handwritten grand total as manual and status.total as
        // expected, with a null position that renderDiff turns into the grand-total message. A
        // zero difference, or no handwritten total, gives none.
        Mismatch peeled = manualTotal != null && difference != null && difference.intValue() != 0
                ? new Mismatch(manualTotal.intValue(), status.total, null, manualTotal, difference) : null;
        return new MismatchReport(mismatches, peeled);
    }

    /**
     * Builds a two-row table. Row one holds a computed-total cell and a handwritten-total cell,
     * and row two holds the state cell plus a filler cell. The state covers three cases: a
     * handwritten total or difference is missing; the difference is exactly zero (balancedText);
     * or the difference is nonzero and is shown by its absolute value, so -15 and 15 both show 15.
     */
    public static JsonMap buildRange(int total, Integer manualTotal, Integer difference) {
        String manualText;
        if (manualTotal != null) {
            manualText = manualTotal.toString();
        } else {
            manualText = null;
        }
        // A missing handwritten total is shown as empty text in its cell rather than null.
        if (manualText == null) {
            manualText = "";
        }
        JsonMap state;
        // Both a handwritten total and a difference are needed before the state can report balance
        // or imbalance.
        if (manualTotal != null && difference != null) {
            if (difference.intValue() == 0) {
                state = new JsonMap();
                byte[] data = {};
                StringFogImpl fog = Strings.fog;
                String firstKey = fog.decrypt(data, new byte[]{});
                state.set(fog.decrypt(new byte[]{},
                        new byte[]{}), firstKey);
                String secondKey = fog.decrypt(new byte[]{},
                        new byte[]{});
                state.set(balancedText, secondKey);
                String thirdKey = fog.decrypt(new byte[]{},
                        new byte[]{});
                state.set(fog.decrypt(new byte[]{}, new byte[]{}), thirdKey);
            } else {
                state = new JsonMap();
                byte[] data = {};
                StringFogImpl fog = Strings.fog;
                String firstKey = fog.decrypt(data, new byte[]{});
                state.set(fog.decrypt(new byte[]{},
                        new byte[]{}), firstKey);
                String secondKey = fog.decrypt(new byte[]{},
                        new byte[]{});
                // Only the magnitude is written, so whether the computed total was higher or lower
                // is not kept in this cell.
                state.set("" + Math.abs(difference.intValue()) + "", secondKey);
                String thirdKey = fog.decrypt(new byte[]{},
                        new byte[]{});
                state.set(fog.decrypt(new byte[]{}, new byte[]{}),
                        thirdKey);
            }
        } else {
            // Without both values the state cell gets two entries instead of the three written in
            // the other branches.
            state = new JsonMap();
            byte[] data = {};
            StringFogImpl fog = Strings.fog;
            String firstKey = fog.decrypt(data, new byte[]{});
            state.set(fog.decrypt(new byte[]{},
                    new byte[]{}), firstKey);
            state.set("", fog.decrypt(new byte[]{}, new byte[]{}));
        }
        // Rows are lists of cell maps, and each cell pairs a label entry with a value entry.
        JsonList rows = new JsonList();
        JsonList totalRow = new JsonList();
        JsonMap computedCell = new JsonMap();
        byte[] data = {};
        StringFogImpl fog = Strings.fog;
        String labelKey = fog.decrypt(data, new byte[]{});
        computedCell.set(fog.decrypt(new byte[]{},
                new byte[]{}), labelKey);
        String valueKey = fog.decrypt(new byte[]{},
                new byte[]{});
        // The computed total is stored as a string, like the handwritten value beside it.
        computedCell.set(String.valueOf(total), valueKey);
        totalRow.put(computedCell);
        JsonMap manualCell = new JsonMap();
        String manualLabelKey = fog.decrypt(new byte[]{}, new byte[]{});
        manualCell.set(fog.decrypt(new byte[]{},
                new byte[]{}), manualLabelKey);
        manualCell.set(manualText,
                fog.decrypt(new byte[]{}, new byte[]{}));
        totalRow.put(manualCell);
        rows.put(totalRow);
        JsonList stateRow = new JsonList();
        stateRow.put(state);
        JsonMap emptyCell = new JsonMap();
        emptyCell.set("", fog.decrypt(new byte[]{}, new byte[]{}));
        emptyCell.set("",
                fog.decrypt(new byte[]{}, new byte[]{}));
        stateRow.put(emptyCell);
        rows.put(stateRow);
        // The rows are wrapped in a typed table object and stored under a separate key.
        JsonMap table = new JsonMap();
        String typeKey = fog.decrypt(new byte[]{}, new byte[]{});
        table.set(fog.decrypt(new byte[]{},
                new byte[]{}), typeKey);
        table.set(rows, fog.decrypt(new byte[]{}, new byte[]{}));
        return table;
    }

    /**
     * Renders (text, score) pairs as one line each, numbered from 1, with the text cut to 200
     * characters by Texts.take, and joins the lines with newlines. For example, the pair ("abc",
     * 85) in first place gives the line 第1段 85分：abc.
     */
    public static String formatBlocks(List blocks) {
        ArrayList lines = new ArrayList<>(SizeHints.sizeOrDefault(blocks, 10));
        Iterator iterator = blocks.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Object item = iterator.next();
            int position = index + 1;
            // The counter can only go negative after wrapping past Integer.MAX_VALUE items. This
            // branch then throws instead of printing a negative position.
            if (index < 0) {
                ListHelpers.throwIndexOverflow();
                throw null;
            }
            ValuePair block = (ValuePair) item;
            String text = (String) block.first;
            // The score is read through Number, so any numeric second value is accepted and
            // truncated to int.
            lines.add("第" + position + "段 " + ((Number) block.second).intValue()
                    + "分：" + Texts.take(text, 200));
            index = position;
        }
        return CollectionOps.joinToString(lines, "\n", null, 62);
    }

    // Bits of mask select the default for the matching optional argument
    public static String buildEnvelope(DiagnosticRenderer renderer, boolean success, String title, String message,
            JsonMap details, String reference, String category, String hint, boolean saved, JsonList actions,
            long recordId, int mask) {
        // Mask bits used: 8 details, 0x10 reference, 0x20 category, 0x40 hint, 0x80 saved, 0x100
        // actions, 0x200 record id. Traced through the callers: 984 sets 8, 0x10, 0x40, 0x80,
        // 0x100 and 0x200, so only title, message and category are passed through. 656 sets 0x10,
        // 0x80 and 0x200. 640 sets 0x80 and 0x200, keeping the reference. 528 sets 0x10 and 0x200.
        // 368 sets 0x10, 0x20, 0x40 and 0x100.
        JsonMap detailMap = (mask & 8) != 0 ? new JsonMap() : details;
        String referenceText = (mask & 0x10) != 0 ? "" : reference;
        // actionList stays null when bit 0x100 is set, and null is replaced by an empty list
        // below, so the actions field is present in every envelope.
        JsonList actionList = null;
        Object categoryValue;
        if ((mask & 0x20) != 0) {
            categoryValue = null;
        } else {
            categoryValue = category;
        }
        String hintText;
        if ((mask & 0x40) != 0) {
            byte[] data = {};
            hintText = Strings.fog.decrypt(data, new byte[]{});
        } else {
            hintText = hint;
        }
        // With bit 0x80 the envelope always reports saved=false, whatever the caller passed.
        boolean savedFlag = (mask & 0x80) != 0 ? false : saved;
        if ((mask & 0x100) == 0) {
            actionList = actions;
        }
        // With bit 0x200 the id is forced to 0, which then skips the id field at the end.
        if ((mask & 0x200) != 0) {
            recordId = 0L;
        }
        JsonMap envelope = new JsonMap();
        byte[] data = {22, -101};
        StringFogImpl fog = Strings.fog;
        // setBoolean and setInt take the key first, while set takes the value first and the key
        // second. Keep that order when adding fields.
        envelope.setBoolean("ok", success);
        envelope.set(title, "title");
        envelope.set(message,
                "message");
        String extrasKey = fog.decrypt(new byte[]{}, new byte[]{});
        // The extras field is always a fresh empty map, whatever the caller passed.
        envelope.set(new JsonMap(), extrasKey);
        String actionsKey = fog.decrypt(new byte[]{},
                new byte[]{});
        envelope.set(actionList == null ? new JsonList() : actionList, actionsKey);
        envelope.set(detailMap, "data");
        envelope.set(referenceText,
                fog.decrypt(new byte[]{},
                new byte[]{}));
        envelope.setBoolean("saved", savedFlag);
        String categoryKey = fog.decrypt(new byte[]{},
                new byte[]{});
        // A null category is written as JsonMap.NULL, so the key carries a JSON null rather than a
        // Java null.
        envelope.set(categoryValue == null ? JsonMap.NULL : categoryValue, categoryKey);
        envelope.set(hintText,
                fog.decrypt(new byte[]{},
                new byte[]{}));
        // The record id field appears only for positive ids. Zero, whether passed in or forced by
        // bit 0x200, leaves it out.
        if (recordId > 0L) {
            String idKey = fog.decrypt(new byte[]{},
                    new byte[]{});
            envelope.set(recordId, idKey);
        }
        // Returned as serialized JSON text. Every response this class produces, whether returned
        // directly or wrapped in a TextOutcome, is built here.
        return envelope.toString();
    }

    /**
     * Uses the same numbering from 1 as formatBlocks, but keeps structured IndexedEntry(position,
     * score, text) values with the full, untruncated text for storage in saveResult.
     */
    public static ArrayList indexBlocks(PipelineResult result) {
        Iterable blocks = result.fragmentScores;
        ArrayList entries = new ArrayList<>(SizeHints.sizeOrDefault(blocks, 10));
        int index = 0;
        for (Object item : blocks) {
            int position = index + 1;
            if (index < 0) {
                ListHelpers.throwIndexOverflow();
                throw null;
            }
            ValuePair block = (ValuePair) item;
            String text = (String) block.first;
            int score = ((Number) block.second).intValue();
            entries.add(new IndexedEntry(position, score, text));
            index = position;
        }
        return entries;
    }

    /**
     * Splits the input into per-region sources and analyses each one with ResultStore.analyze. It
     * collects per-region statuses, summaries, bet items, bet-line rows numbered across all
     * regions, and a map from trimmed region text to its total. The statuses are merged into one:
     * none gives an empty zero-total status, one is used as is, and several go through
     * Scoring.merge. The output text joins the formatted region parts and marks HONGKONG parts
     * with separator.
     */
    public static RenderBundle assembleBundle(PipelineResult result) {
        String lotteryMode = result.lotteryMode;
        String inputText = result.inputText;
        byte[] data = {};
        StringFogImpl fog = Strings.fog;
        List sources;
        collect: {
            // Mixed mode with sections splits the text into MACAU and HONGKONG parts and drops
            // blank parts. If both parts are blank, the whole trimmed input is treated as MACAU.
            if (Intrinsics.areEqual(lotteryMode, "mixed")
                    && !result.sections.isEmpty()) {
                ValuePair split = PipelineSupport.splitSections(result);
                String firstPart = (String) split.first;
                String secondPart = (String) split.second;
                ListBuilder builder = ListHelpers.newListBuilder();
                if (!Texts.isBlank(firstPart)) {
                    String name = "MACAU";
                    builder.add(new ValuePair(name, firstPart));
                }
                if (!Texts.isBlank(secondPart)) {
                    String name = "HONGKONG";
                    builder.add(new ValuePair(name, secondPart));
                }
                ListBuilder built = ListHelpers.build(builder);
                sources = built;
                if (built.isEmpty()) {
                    String name = "MACAU";
                    String trimmedInput = Texts.trim(inputText).toString();
                    sources = ListHelpers.listOf(new ValuePair(name, trimmedInput));
                }
            } else {
                // String switch on lotteryMode: each hash test is confirmed by equals on one
                // literal. Only hk_only maps the whole input to HONGKONG. macau_only, unknown,
                // mixed without sections and any other mode all map it to MACAU.
                int hashCode = lotteryMode.hashCode();
                known: {
                    if (hashCode != -284840886) {
                        if (hashCode != 899276968) {
                            if (hashCode == 965571944 && lotteryMode.equals("hk_only")) {
                                String name = "HONGKONG";
                                String trimmedInput = Texts.trim(inputText).toString();
                                sources = ListHelpers.listOf(new ValuePair(name, trimmedInput));
                                break collect;
                            }
                        } else if (lotteryMode.equals("macau_only")) {
                            break known;
                        }
                    } else if (lotteryMode.equals("unknown")) {
                        break known;
                    }
                    String name = "MACAU";
                    String trimmedInput = Texts.trim(inputText).toString();
                    sources = ListHelpers.listOf(new ValuePair(name, trimmedInput));
                    break collect;
                }
                String name = "MACAU";
                String trimmedInput = Texts.trim(inputText).toString();
                sources = ListHelpers.listOf(new ValuePair(name, trimmedInput));
            }
        }
        // Capacities are sized from the source count, with at least 1 for statuses and at least 2
        // for the region map.
        int size = sources.size();
        ArrayList items = new ArrayList<>(size);
        ArrayList rows = new ArrayList<>();
        int statusCount = sources.size();
        int statusCapacity = statusCount < 1 ? 1 : statusCount;
        ArrayList statuses = new ArrayList<>(statusCapacity);
        int outputCapacity = sources.size();
        ArrayList outputs = new ArrayList<>(outputCapacity);
        int mapCount = sources.size();
        int mapCapacity = mapCount < 2 ? 2 : mapCount;
        HashMap regionTotals = new HashMap<>(mapCapacity);
        Iterator iterator = sources.iterator();
        // serial numbers bet-line rows across all regions starting at 1, so the rows of a second
        // region continue after the last number of the first.
        int serial = 1;
        EmptyItems emptyItems;
        String text;
        int index;
        while (true) {
            boolean hasNext = iterator.hasNext();
            // These three are reset on every pass. After the loop they hold the empty list, empty
            // text and zero index that the code below starts from.
            emptyItems = EmptyItems.INSTANCE;
            text = "";
            index = 0;
            if (!hasNext) {
                break;
            }
            ValuePair source = (ValuePair) iterator.next();
            String region = (String) source.first;
            String sourceText = (String) source.second;
            // Each region text is analysed independently. Its status feeds both the merge and that
            // region's output entry.
            Analysis analysis = ResultStore.analyze(sourceText);
            AnalysisCore core = analysis.core;
            Status status = core.status;
            Map details = core.details;
            statuses.add(status);
            String trimmed = Texts.trim(sourceText).toString();
            // Blank region texts get no entry, so findMismatches falls back to Scoring.evaluate
            // for them. A later region with the same trimmed text overwrites the earlier total.
            if (trimmed.length() > 0) {
                regionTotals.put(trimmed, status.total);
            }
            String summary = ResultStore.formatSummary(status, core.breakdown, details, false);
            outputs.add(new RegionOutput(region, summary, status));
            int total = status.total;
            Map values = status.values;
            Map params = status.params;
            items.add(new BetItem(region, total, values, params, details, summary));
            List entries = analysis.entries;
            int entryCount = entries.size();
            ArrayList lineRows = new ArrayList<>(entryCount);
            Iterator entryIterator = entries.iterator();
            int current;
            while (true) {
                // current holds the serial of the row being built. serial only moves on after that
                // row's fields have been read.
                current = serial;
                if (!entryIterator.hasNext()) {
                    break;
                }
                Map entry = (Map) entryIterator.next();
                byte[] entryData = {};
                // Each entry field is read by its string key and turned into text, with null or
                // missing values becoming empty text. targets is used only when it is a List;
                // otherwise the row gets an empty line list, and null list items become empty
                // strings.
                Object linesValue = entry.get("targets");
                Iterable lineValues;
                if (linesValue instanceof List) {
                    lineValues = (List) linesValue;
                } else {
                    lineValues = null;
                }
                List lines;
                if (lineValues != null) {
                    int capacity = SizeHints.sizeOrDefault(lineValues, 10);
                    ArrayList lineTexts = new ArrayList<>(capacity);
                    for (Object value : lineValues) {
                        String valueText;
                        if (value != null) {
                            valueText = value.toString();
                        } else {
                            valueText = null;
                        }
                        if (valueText == null) {
                            valueText = "";
                        }
                        lineTexts.add(valueText);
                    }
                    lines = lineTexts;
                } else {
                    lines = emptyItems;
                }
                byte[] fieldData = {};
                StringFogImpl entryFog = Strings.fog;
                Object subtypeValue = entry.get("play_type");
                String subtypeText;
                if (subtypeValue != null) {
                    subtypeText = subtypeValue.toString();
                } else {
                    subtypeText = null;
                }
                String subtype = subtypeText == null ? "" : subtypeText;
                Object betTypeValue = entry.get("base_play_type");
                String betTypeText;
                if (betTypeValue != null) {
                    betTypeText = betTypeValue.toString();
                } else {
                    betTypeText = null;
                }
                String betType = betTypeText == null ? "" : betTypeText;
                Object areaCodeValue = entry.get("target_kind");
                String areaCodeText;
                if (areaCodeValue != null) {
                    areaCodeText = areaCodeValue.toString();
                } else {
                    areaCodeText = null;
                }
                String areaCode = areaCodeText == null ? "" : areaCodeText;
                Object forwardCodeValue = entry.get("target_attr");
                String forwardCodeText;
                if (forwardCodeValue != null) {
                    forwardCodeText = forwardCodeValue.toString();
                } else {
                    forwardCodeText = null;
                }
                String forwardCode = forwardCodeText == null ? "" : forwardCodeText;
                Object sequenceStartValue = entry.get("target_value");
                String sequenceStartText;
                if (sequenceStartValue != null) {
                    sequenceStartText = sequenceStartValue.toString();
                } else {
                    sequenceStartText = null;
                }
                String sequenceStart = sequenceStartText == null ? "" : sequenceStartText;
                Object sequenceEndValue = entry.get("group_type");
                String sequenceEndText;
                if (sequenceEndValue != null) {
                    sequenceEndText = sequenceEndValue.toString();
                } else {
                    sequenceEndText = null;
                }
                String sequenceEnd = sequenceEndText == null ? "" : sequenceEndText;
                Object oddsValue = entry.get("settle_pool");
                String oddsText;
                if (oddsValue != null) {
                    oddsText = oddsValue.toString();
                } else {
                    oddsText = null;
                }
                String odds = oddsText == null ? "" : oddsText;
                Object finalScoreValue = entry.get("position");
                Number finalScoreNumber;
                // position and amount are used only when they are Numbers. A missing position
                // stays null and a missing amount becomes 0. Fractional values are truncated by
                // intValue, so 2.9 gives 2.
                if (finalScoreValue instanceof Number) {
                    finalScoreNumber = (Number) finalScoreValue;
                } else {
                    finalScoreNumber = null;
                }
                Integer finalScore = finalScoreNumber != null ? Integer.valueOf(finalScoreNumber.intValue()) : null;
                Object countValue = entry.get("amount");
                Number countNumber;
                if (countValue instanceof Number) {
                    countNumber = (Number) countValue;
                } else {
                    countNumber = null;
                }
                int count = countNumber != null ? countNumber.intValue() : 0;
                Object kindValue = entry.get("source_text");
                String kindText;
                if (kindValue != null) {
                    kindText = kindValue.toString();
                } else {
                    kindText = null;
                }
                String kind = kindText == null ? "" : kindText;
                serial = current + 1;
                lineRows.add(new BetLineRow(region, subtype, betType, areaCode, lines, forwardCode, sequenceStart,
                        sequenceEnd, odds, finalScore, count, kind, current));
            }
            // serial now equals the next unused number after this region's rows, ready for the
            // next source.
            serial = Integer.valueOf(current).intValue();
            // Region rows are appended in source order, which in mixed mode is MACAU before
            // HONGKONG.
            CollectionAdds.appendAll(lineRows, rows);
        }
        Status merged;
        // With no sources the merged status is empty with total 0. In practice every branch above
        // yields at least one source.
        if (statuses.isEmpty()) {
            EmptyEntries noParams;
            EmptyEntries noValues = noParams = EmptyEntries.INSTANCE;
            merged = new Status(emptyItems, noValues, noParams, 0, null, null);
        } else if (statuses.size() == 1) {
            Object only = statuses.get(0);
            merged = (Status) only;
        } else {
            merged = Scoring.merge(statuses);
        }
        String separatorText = separator;
        // The text stays empty when there are no outputs or when every formatted part is blank.
        if (!outputs.isEmpty()) {
            if (merged == null) {
                if (outputs.size() == 1) {
                    Status firstStatus = ((RegionOutput) outputs.get(0)).status;
                } else {
                    Set knownKeys = Scoring.KNOWN_KEYS;
                    int capacity = SizeHints.sizeOrDefault(outputs, 10);
                    ArrayList outputStatuses = new ArrayList<>(capacity);
                    int outputCount = outputs.size();
                    int position = 0;
                    while (position < outputCount) {
                        Object output = outputs.get(position);
                        position++;
                        outputStatuses.add(((RegionOutput) output).status);
                    }
                    Scoring.merge(outputStatuses);
                }
            }
            byte[] modeData = {};
            StringFogImpl modeFog = Strings.fog;
            // In mixed mode with more than one region, parts are written MACAU first and HONGKONG
            // second, whatever the source order, and joined by a blank line.
            if (lotteryMode.equals("mixed")
                    && outputs.size() > 1) {
                int capacity = MapSizes.capacityFor(SizeHints.sizeOrDefault(outputs, 10));
                int mapSize = capacity < 16 ? 16 : capacity;
                LinkedHashMap byRegion = new LinkedHashMap<>(mapSize);
                int outputCount = outputs.size();
                int position = 0;
                while (position < outputCount) {
                    Object output = outputs.get(position);
                    position++;
                    // Keyed by region name, so a repeated region keeps only the later output.
                    byRegion.put(((RegionOutput) output).region, output);
                }
                ArrayList parts = new ArrayList<>();
                byte[] regionData = {};
                StringFogImpl regionFog = Strings.fog;
                RegionOutput firstRegion = (RegionOutput) byRegion.get("MACAU");
                if (firstRegion != null) {
                    String part = ResultStore.formatOutput(true, true, firstRegion);
                    if (!Texts.isBlank(part)) {
                        parts.add(part);
                    }
                }
                RegionOutput secondRegion = (RegionOutput) byRegion.get("HONGKONG");
                if (secondRegion != null) {
                    String part = ResultStore.formatOutput(true, true, secondRegion);
                    if (!Texts.isBlank(part)) {
                        parts.add(ResultStore.applyTemplate("HONGKONG", separatorText, part));
                    }
                }
                // Used when neither named region produced a non-blank part. Every output is
                // formatted in list order, and HONGKONG outputs are still marked.
                if (parts.isEmpty()) {
                    int outputTotal = outputs.size();
                    while (index < outputTotal) {
                        Object output = outputs.get(index);
                        index++;
                        RegionOutput regionOutput = (RegionOutput) output;
                        String part = ResultStore.formatOutput(true, true, regionOutput);
                        if (!Texts.isBlank(part)) {
                            String regionName = regionOutput.region;
                            byte[] suffixData = {};
                            StringFogImpl suffixFog = Strings.fog;
                            if (Intrinsics.areEqual(regionName,
                                    "HONGKONG")) {
                                part = ResultStore.applyTemplate("HONGKONG", separatorText, part);
                            }
                            parts.add(part);
                        }
                    }
                }
                String joined = Texts.trim(CollectionOps.joinToString(parts, "\n\n", null, 62)).toString();
                if (!Texts.isBlank(joined)) {
                    text = Texts.trim(joined).toString();
                }
            } else {
                // The single-region path formats only the first output. It is marked as HONGKONG
                // when the mode is hk_only or when the region itself is HONGKONG.
                RegionOutput firstOutput = (RegionOutput) CollectionOps.first(outputs);
                String part = ResultStore.formatOutput(true, true, firstOutput);
                if (!Texts.isBlank(part)) {
                    text = Texts.trim(Texts.trim(lotteryMode.equals("hk_only") || Intrinsics.areEqual(firstOutput.region,
                            "HONGKONG")
                            ? ResultStore.applyTemplate("HONGKONG", separatorText, part) : part).toString()).toString();
                }
            }
        }
        // The region map handed back here is what prepare passes to findMismatches as
        // regionTotals.
        return new RenderBundle(merged, text, items, rows, regionTotals);
    }

    /**
     * Top-level flow for one submission. A blank mode defaults to SUBMIT_RAW and is upper-cased
     * with Locale.ROOT, so matching does not depend on the default locale. The footer is enabled
     * only for one normalized region code combined with a mode containing placeholder. Early
     * rejections return envelopes with mask 984. Otherwise prepare chooses between a ready
     * envelope and the data path, which saves the record and returns an envelope with ok true and
     * mask 368.
     */
    public final String renderText(String payload, String mode, String rawText, String editedText, String drawCode,
            String drawTime, String regionCode) {
        // Shared zero, used as the Status extra when a handwritten total is kept and as the
        // difference passed to buildRange.
        Integer zero = 0;
        String modeName = Texts.trim(Texts.isBlank(mode)
                ? "SUBMIT_RAW" : mode).toString().toUpperCase(Locale.ROOT);
        // The normalized region code is compared with fixed codes twice: once for the footer here
        // and once for dropping the handwritten total.
        String normalizedRegion = CodeNormalizer.normalize(regionCode);
        boolean regionMatches = Intrinsics.areEqual(normalizedRegion,
                "wechat");
        String placeholderText = placeholder;
        boolean withFooter;
        if (regionMatches && StringReplacer.containsPlaceholder(modeName, placeholderText)) {
            withFooter = true;
        } else {
            withFooter = false;
        }
        // The part of the mode name matched against placeholder. It is compared below with three
        // fixed decrypted values, each selecting different behaviour.
        String matchedMode = Texts.matchPart(placeholderText, modeName);
        if (Intrinsics.areEqual(matchedMode,
                Strings.decrypt(new byte[]{},
                new byte[]{}))) {
            // Rejected before any parsing. Mask 984 keeps only title, message and category, so
            // details becomes an empty map and no id is written.
            return buildEnvelope(this, false,
                    Strings.decrypt(new byte[]{},
                    new byte[]{}),
                    Strings.decrypt(new byte[]{},
                    new byte[]{}), null, null,
                    Strings.decrypt(new byte[]{},
                    new byte[]{}), null, false, null, 0L, 984);
        }
        // The edited text wins over the raw text unless it is blank. The chosen text is trimmed
        // before parsing, the duplicate checks and saving.
        String text = Texts.trim(Texts.isBlank(editedText) ? rawText : editedText).toString();
        // Both a non-blank draw time and non-blank text are required. Otherwise the fixed
        // empty-input envelope at the end is returned.
        if (!Texts.isBlank(drawTime) && !Texts.isBlank(text)) {
            JsonMap parsed = DrawPayloads.parsePayload(payload);
            boolean modeCheck = Intrinsics.areEqual(matchedMode,
                    Strings.decrypt(new byte[]{},
                    new byte[]{}));
            String footer = "";
            // For one matched mode, a payload with a true flag and a particular string field must
            // describe a duplicate of this submission. When DrawPayloads.isDuplicate says it does
            // not, the request is rejected before parsing.
            if (modeCheck && parsed.optBoolean(Strings.decrypt(new byte[]{},
                    new byte[]{}), false)
                    && Intrinsics.areEqual(parsed.optString(Strings.decrypt(new byte[]{},
                    new byte[]{}), ""),
                    Strings.decrypt(new byte[]{},
                    new byte[]{})) && !DrawPayloads.isDuplicate(parsed, text, drawCode, drawTime)) {
                return buildEnvelope(this, false,
                        Strings.decrypt(new byte[]{},
                        new byte[]{}),
                        Strings.decrypt(new byte[]{}, new byte[]{}), null, null,
                        Strings.decrypt(new byte[]{},
                        new byte[]{}), null, false, null, 0L, 984);
            }
            boolean duplicate;
            // The duplicate flag is set only for another matched mode. It makes prepare skip the
            // fragment and parity checks, and it is stored with the record.
            if (Intrinsics.areEqual(matchedMode,
                    Strings.decrypt(new byte[]{},
                    new byte[]{})) && DrawPayloads.isDuplicate(parsed, text, drawCode, drawTime)) {
                duplicate = true;
            } else {
                duplicate = false;
            }
            PipelineResult result = PipelineSupport.parsePipeline(text);
            RenderOutcome outcome = prepare(result, text, drawCode, drawTime, duplicate, withFooter);
            // A TextOutcome is already a complete envelope and is returned unchanged, so nothing
            // is saved on that path.
            if (outcome instanceof TextOutcome) {
                return ((TextOutcome) outcome).getText();
            }
            if (!(outcome instanceof DataOutcome)) {
                // Only the two outcome kinds are expected here. Any other kind raises
                // UnmatchedBranchError.
                throw new UnmatchedBranchError();
            }
            DataOutcome dataOutcome = (DataOutcome) outcome;
            ValuePair pair = Pairs.of(dataOutcome.getBundle(), dataOutcome.getReport());
            RenderBundle bundle = (RenderBundle) pair.getFirst();
            MismatchReport report = (MismatchReport) pair.getSecond();
            Status bundleStatus = bundle.status;
            String bundleText = bundle.getText();
            Integer manualTotal = result.manualTotal;
            // The footer text comes from the mismatch report, which is built without a cap when
            // withFooter is true.
            if (withFooter) {
                footer = report.getFooter();
            }
            // For one normalized region code the handwritten total is dropped, so the status,
            // range and difference all behave as if none had been written.
            if (Intrinsics.areEqual(normalizedRegion,
                    Strings.decrypt(new byte[]{}, new byte[]{}))) {
                manualTotal = null;
            }
            // With a kept handwritten total the status is rebuilt with it and a zero extra.
            // Without one, both of those arguments are null.
            Status status = manualTotal != null ? Status.create(bundleStatus, 0, manualTotal, zero, 15)
                    : Status.create(bundleStatus, 0, null, null, 15);
            int total = status.total;
            JsonMap details = new JsonMap();
            details.setInt(Strings.decrypt(new byte[]{},
                    new byte[]{}), total);
            String detailKey = Strings.decrypt(new byte[]{},
                    new byte[]{});
            Object detail = status.getDetail();
            details.set(detail == null ? JsonMap.NULL : detail, detailKey);
            String extraKey = Strings.decrypt(new byte[]{}, new byte[]{});
            Object extra = status.extra;
            details.set(extra == null ? JsonMap.NULL : extra, extraKey);
            String nullKey = Strings.decrypt(new byte[]{},
                    new byte[]{});
            details.set(JsonMap.NULL, nullKey);
            details.set(bundleText,
                    Strings.decrypt(new byte[]{},
                    new byte[]{}));
            // bundleText is parsed into a JsonMap by ListHelpers.parseObject. Arrays missing from
            // it are replaced by empty lists, and missing strings fall back to bundleText or a
            // fixed text.
            JsonMap parsedText = ListHelpers.parseObject(bundleText,
                    Strings.decrypt(new byte[]{},
                    new byte[]{}));
            String firstArrayKey = Strings.decrypt(new byte[]{},
                    new byte[]{});
            JsonList firstArray = parsedText.optArray(Strings.decrypt(new byte[]{},
                    new byte[]{}));
            details.set(firstArray == null ? new JsonList() : firstArray, firstArrayKey);
            String textKey = Strings.decrypt(new byte[]{}, new byte[]{});
            details.set(parsedText.optString(Strings.decrypt(new byte[]{}, new byte[]{}), bundleText), textKey);
            String secondArrayKey = Strings.decrypt(new byte[]{}, new byte[]{});
            JsonList secondArray = parsedText.optArray(Strings.decrypt(new byte[]{}, new byte[]{}));
            details.set(secondArray == null ? new JsonList() : secondArray, secondArrayKey);
            String thirdArrayKey = Strings.decrypt(new byte[]{},
                    new byte[]{});
            JsonList thirdArray = parsedText.optArray(Strings.decrypt(new byte[]{},
                    new byte[]{}));
            details.set(thirdArray == null ? new JsonList() : thirdArray, thirdArrayKey);
            String summaryKey = Strings.decrypt(new byte[]{},
                    new byte[]{});
            details.set(parsedText.optString(Strings.decrypt(new byte[]{}, new byte[]{}),
                    Strings.decrypt(new byte[]{},
                    new byte[]{})), summaryKey);
            // The difference is zero whenever a handwritten total is kept, so buildRange takes its
            // zero-difference branch here.
            Integer difference = manualTotal == null ? null : zero;
            String rangeKey = Strings.decrypt(new byte[]{},
                    new byte[]{});
            details.set(buildRange(total, manualTotal, difference), rangeKey);
            if (footer.length() > 0) {
                details.set(footer,
                        Strings.decrypt(new byte[]{}, new byte[]{}));
            }
            String modeKey = Strings.decrypt(new byte[]{},
                    new byte[]{});
            details.set(result.lotteryMode, modeKey);
            details.setBoolean(Strings.decrypt(new byte[]{},
                    new byte[]{}), duplicate);
            // Saving happens after the details are built. A failed save still returns ok true,
            // with stored=false and saveResult's reason as the message.
            ValueTriple saved = saveResult(result, text, drawCode, drawTime, status, bundleText, duplicate, bundle);
            long recordId = ((Number) saved.first).longValue();
            String message = (String) saved.getSecond();
            String reference = (String) saved.getThird();
            boolean stored;
            if (recordId > 0L) {
                stored = true;
            } else {
                stored = false;
            }
            details.setBoolean(Strings.decrypt(new byte[]{},
                    new byte[]{}), stored);
            if (stored) {
                String idKey = Strings.decrypt(new byte[]{},
                        new byte[]{});
                details.set(recordId, idKey);
            }
            if (!Texts.isBlank(reference)) {
                details.set(reference,
                        Strings.decrypt(new byte[]{},
                        new byte[]{}));
            }
            String regionKey = Strings.decrypt(new byte[]{},
                    new byte[]{});
            details.set(CodeNormalizer.normalize(regionCode), regionKey);
            String title = Strings.decrypt(new byte[]{},
                    new byte[]{});
            // A stored record always gets the fixed success message. An unstored one keeps
            // saveResult's reason, or a fixed default when that reason is null or blank.
            if (stored) {
                message = Strings.decrypt(new byte[]{},
                        new byte[]{});
            } else if (message == null || Texts.isBlank(message)) {
                message = Strings.decrypt(new byte[]{},
                        new byte[]{});
            }
            // Mask 368 drops reference, category, hint and actions, and keeps details, the saved
            // flag and the record id.
            return buildEnvelope(this, true, title, message, details, null, null, null, stored, null, recordId, 368);
        }
        // Reached when the draw time or the chosen text is blank. Mask 984 again leaves an empty
        // details map.
        return buildEnvelope(this, false,
                Strings.decrypt(new byte[]{},
                new byte[]{}),
                "客户姓名或下注内容为空", null, null,
                Strings.decrypt(new byte[]{},
                new byte[]{}), null, false, null, 0L, 984);
    }

    /**
     * Returns an envelope only when TitleParser.pairValidIndices yields at least one pair for the
     * fragment lists, and only the first pair is used. A null return tells prepare to go on to the
     * mismatch checks.
     */
    public final String renderSummary(PipelineResult result) {
        List prefixes = TitleParser.prefixes;
        ValuePair pair = (ValuePair) CollectionOps.firstOrNull(TitleParser.pairValidIndices(result.scoreFragments,
                result.manualFragmentTotals));
        if (pair == null) {
            return null;
        }
        int firstIndex = ((Number) pair.first).intValue();
        int secondIndex = ((Number) pair.second).intValue();
        JsonMap details = new JsonMap();
        byte[] data = {};
        StringFogImpl fog = Strings.fog;
        // The second index is written before the first, each under its own key.
        details.setInt(fog.decrypt(data, new byte[]{}), secondIndex);
        details.setInt(fog.decrypt(new byte[]{},
                new byte[]{}), firstIndex);
        details.setBoolean(fog.decrypt(new byte[]{}, new byte[]{}), true);
        String nullKey = fog.decrypt(new byte[]{},
                new byte[]{});
        details.set(JsonMap.NULL, nullKey);
        String title = fog.decrypt(new byte[]{},
                new byte[]{});
        // The message is the two indices joined with fixed text pieces, first index before second.
        String message = "" + firstIndex + ""
                + secondIndex
                + "";
        String category = fog.decrypt(new byte[]{},
                new byte[]{});
        String hint = fog.decrypt(new byte[]{},
                new byte[]{});
        JsonList actions = new JsonList();
        JsonMap action = new JsonMap();
        String labelKey = fog.decrypt(new byte[]{}, new byte[]{});
        action.set(fog.decrypt(new byte[]{},
                new byte[]{}), labelKey);
        String valueKey = fog.decrypt(new byte[]{},
                new byte[]{});
        action.set(fog.decrypt(new byte[]{}, new byte[]{}),
                valueKey);
        actions.put(action);
        // Mask 528 drops reference and record id and keeps category, hint and the single action.
        return buildEnvelope(this, false, title, message, details, null, category, hint, false, actions, 0L, 528);
    }

    /**
     * Runs the checks in a fixed order and returns the first envelope that applies. The order is:
     * ambiguous region order; for non-duplicates, unrecognised manual fragments and then a SEVERE
     * parity verdict; renderSummary's pair; a grand-total mismatch when no footer is wanted; and,
     * for non-duplicates, a MINOR parity verdict. Only when none applies does it return a
     * DataOutcome with the bundle and the report. Fragment mismatches are never rendered here and
     * stay in the report.
     */
    public final RenderOutcome prepare(PipelineResult result, String text, String drawCode, String drawTime,
            boolean duplicate, boolean withFooter) {
        ParityReport parityReport = result.parityReport;
        List blocks = result.fragmentScores;
        String inputText = result.inputText;
        List manualFragments = result.manualFragments;
        // Ambiguous input, meaning content before the first region title, is rejected before any
        // analysis.
        if (Intrinsics.areEqual(result.lotteryMode,
                "ambiguous")) {
            String message = "第一个地区标题之前还有内容，请写明地区后再录入";
            String title = Strings.decrypt(new byte[]{},
                    new byte[]{});
            JsonMap details = new JsonMap();
            String hintKey = Strings.decrypt(new byte[]{},
                    new byte[]{});
            JsonMap hintMap = new JsonMap();
            String firstKey = Strings.decrypt(new byte[]{}, new byte[]{});
            hintMap.set(Strings.decrypt(new byte[]{},
                    new byte[]{}), firstKey);
            String secondKey = Strings.decrypt(new byte[]{},
                    new byte[]{});
            hintMap.set(Strings.decrypt(new byte[]{},
                    new byte[]{}), secondKey);
            details.set(hintMap, hintKey);
            String category = Strings.decrypt(new byte[]{}, new byte[]{});
            String hint = Strings.decrypt(new byte[]{}, new byte[]{});
            JsonList actions = new JsonList();
            JsonMap action = new JsonMap();
            String labelKey = Strings.decrypt(new byte[]{}, new byte[]{});
            action.set(Strings.decrypt(new byte[]{},
                    new byte[]{}), labelKey);
            String valueKey = Strings.decrypt(new byte[]{}, new byte[]{});
            action.set(Strings.decrypt(new byte[]{},
                    new byte[]{}), valueKey);
            actions.put(action);
            String envelope = buildEnvelope(this, false, title, message, details, null, category, hint, false, actions, 0L, 656);
            return new TextOutcome(envelope);
        }
        SharedInstance parityShared = ParityAnalyzer.shared;
        // The parity analysis runs before the duplicate test. Its lines and verdict are read only
        // by the SEVERE and MINOR branches.
        ParityAnalysis analysis = ParityAnalyzer.analyze(parityReport);
        List parityLines = analysis.lines;
        Verdict verdict = analysis.verdict();
        Integer unsetDifference = null;
        int limit;
        // Duplicates skip the fragment and SEVERE checks and go straight to bundle assembly with a
        // limit of 1.
        if (!duplicate) {
            if (!manualFragments.isEmpty()) {
                JsonMap details = new JsonMap();
                String typeKey = Strings.decrypt(new byte[]{},
                        new byte[]{});
                details.set(Strings.decrypt(new byte[]{}, new byte[]{}),
                        typeKey);
                String linesKey = "lines";
                // Unrecognised fragments are listed one per line, and the input text is cut to
                // 2000 characters.
                details.set(CollectionOps.joinToString(manualFragments, "\n", null, 62), linesKey);
                String inputKey = Strings.decrypt(new byte[]{}, new byte[]{});
                details.set(Texts.take(inputText, 2000), inputKey);
                String emptyKey = Strings.decrypt(new byte[]{},
                        new byte[]{});
                details.set(new JsonList(), emptyKey);
                String noteKey = Strings.decrypt(new byte[]{},
                        new byte[]{});
                details.set(Strings.decrypt(new byte[]{},
                        new byte[]{}), noteKey);
                JsonList fragmentRows = new JsonList();
                // A fragment of the form 第N行: text, with an ASCII or full-width colon, gives line
                // label N and the text after the colon. Any other fragment keeps a fixed label and
                // its whole text.
                String patternText = "^第(\\d+)行[:：]\\s*(.*)$";
                Pattern pattern = Pattern.compile(patternText);
                Iterator iterator = manualFragments.iterator();
                String originalLine;
                while (true) {
                    boolean hasNext = iterator.hasNext();
                    // originalLine resets for each fragment. It ends as the matched source line,
                    // or as empty text when the label is not a number or is out of range.
                    originalLine = "";
                    if (!hasNext) {
                        break;
                    }
                    String line = Texts.trim((String) iterator.next()).toString();
                    Matcher matcher = pattern.matcher(line);
                    RegexMatch match = RenderOutcome.findMatch(matcher, 0, line);
                    String lineLabel;
                    if (match == null || (lineLabel = (String) ((GroupList) match.groupValues()).get(1)) == null) {
                        lineLabel = Strings.decrypt(new byte[]{}, new byte[]{});
                    }
                    if (match != null) {
                        String body = (String) ((GroupList) match.groupValues()).get(2);
                        if (body != null) {
                            line = body;
                        }
                    }
                    String lineText = Texts.trim(line).toString();
                    Number lineNumber = Numbers.parseIntOrNull(lineLabel);
                    String original;
                    String originalText;
                    // N is 1-based: 第3行 looks up index 2 of result.lines().
                    if (lineNumber != null && (original = (String) CollectionOps.getOrNull(lineNumber.intValue() - 1, result.lines())) != null) {
                        originalText = Texts.trim(original).toString();
                    } else {
                        originalText = null;
                    }
                    if (originalText != null) {
                        originalLine = originalText;
                    }
                    JsonMap row = new JsonMap();
                    row.set(lineLabel,
                            Strings.decrypt(new byte[]{}, new byte[]{}));
                    String normalizedKey = Strings.decrypt(new byte[]{},
                            new byte[]{});
                    row.set(RenderOutcome.normalizeLine(lineText), normalizedKey);
                    String originalKey = Strings.decrypt(new byte[]{},
                            new byte[]{});
                    // The source line is cut to 200 characters, like the texts in formatBlocks.
                    row.set(Texts.take(originalLine, 200), originalKey);
                    fragmentRows.put(row);
                }
                details.set(fragmentRows,
                        Strings.decrypt(new byte[]{},
                        new byte[]{}));
                String title = Strings.decrypt(new byte[]{},
                        new byte[]{});
                String firstFragment = (String) CollectionOps.firstOrNull(manualFragments);
                // The message appends the first fragment to the fixed prompt.
                String message = "以下内容无法识别，请修改后再录入："
                        .concat(firstFragment != null ? firstFragment : originalLine);
                JsonMap wrapper = new JsonMap();
                wrapper.set(details,
                        "diagnosis");
                String category = Strings.decrypt(new byte[]{}, new byte[]{});
                String hint = Strings.decrypt(new byte[]{},
                        new byte[]{});
                JsonList actions = new JsonList();
                JsonMap action = new JsonMap();
                String labelKey = Strings.decrypt(new byte[]{},
                        new byte[]{});
                action.set(Strings.decrypt(new byte[]{},
                        new byte[]{}), labelKey);
                String valueKey = Strings.decrypt(new byte[]{},
                        new byte[]{});
                action.set(Strings.decrypt(new byte[]{},
                        new byte[]{}), valueKey);
                actions.put(action);
                // Mask 656 keeps details, category, hint and actions, and drops reference, saved
                // and id.
                String envelope = buildEnvelope(this, false, title, message, wrapper, null, category, hint, false, actions, 0L, 656);
                return new TextOutcome(envelope);
            }
            // A limit of 1 caps fragment mismatches when no footer is wanted.
            limit = 1;
            // For SEVERE, blocks scoring below 60 are listed if any exist, otherwise all blocks
            // are listed. For example, scores 45 and 80 list only the 45 block. The parity lines
            // plus the report's extra lines follow, capped at 8, and blank sections are dropped
            // before joining.
            if (verdict == Verdict.SEVERE) {
                ArrayList lowBlocks = new ArrayList<>();
                Iterator iterator = blocks.iterator();
                while (iterator.hasNext()) {
                    Object next;
                    Object block = next = iterator.next();
                    if (((Number) ((ValuePair) next).component2()).intValue() < 60) {
                        lowBlocks.add(block);
                    }
                }
                Iterable sections = ListHelpers.arrayToList(new String[]{!lowBlocks.isEmpty() ? formatBlocks(lowBlocks) : formatBlocks(blocks),
                        CollectionOps.joinToString(CollectionOps.take(CollectionOps.plus(parityLines, parityReport.extraLines()), 8), "\n", null, 62)});
                ArrayList nonBlank = new ArrayList<>();
                for (Object item : sections) {
                    Object value;
                    Object kept = value = item;
                    if (!Texts.isBlank((String) value)) {
                        nonBlank.add(kept);
                    }
                }
                String joined = CollectionOps.joinToString(nonBlank, "\n", null, 62);
                JsonMap details = DrawPayloads.buildPayload(DrawPayloads.INSTANCE, joined, inputText,
                        Strings.decrypt(new byte[]{}, new byte[]{}));
                JsonList issueRows = new JsonList();
                // Rows come from issues, whereas the MINOR branch uses allIssues. Each row's text
                // is cut to 200 characters.
                for (ParityIssue issue : (List<ParityIssue>) analysis.issues()) {
                    JsonMap row = new JsonMap();
                    String indexKey = Strings.decrypt(new byte[]{},
                            new byte[]{});
                    row.set(issue.index, indexKey);
                    String valueKey = Strings.decrypt(new byte[]{},
                            new byte[]{});
                    row.set(issue.value, valueKey);
                    String textKey = Strings.decrypt(new byte[]{},
                            new byte[]{});
                    row.set(Texts.take(issue.text, 200), textKey);
                    issueRows.put(row);
                }
                details.set(issueRows,
                        Strings.decrypt(new byte[]{},
                        new byte[]{}));
                String title = Strings.decrypt(new byte[]{},
                        new byte[]{});
                String message = "有内容无法识别，请修改后再录入";
                JsonMap wrapper = new JsonMap();
                wrapper.set(details, "diagnosis");
                String nullKey = Strings.decrypt(new byte[]{},
                        new byte[]{});
                wrapper.set(JsonMap.NULL, nullKey);
                String category = Strings.decrypt(new byte[]{},
                        new byte[]{});
                String hint = Strings.decrypt(new byte[]{},
                        new byte[]{});
                JsonList actions = new JsonList();
                JsonMap action = new JsonMap();
                String labelKey = Strings.decrypt(new byte[]{}, new byte[]{});
                action.set(Strings.decrypt(new byte[]{},
                        new byte[]{}), labelKey);
                String valueKey = Strings.decrypt(new byte[]{},
                        new byte[]{});
                action.set(Strings.decrypt(new byte[]{},
                        new byte[]{}), valueKey);
                actions.put(action);
                String envelope = buildEnvelope(this, false, title, message, wrapper, null, category, hint, false, actions, 0L, 656);
                return new TextOutcome(envelope);
            }
        } else {
            limit = 1;
        }
        // Bundle assembly analyses every region, and its region map feeds findMismatches.
        RenderBundle bundle = assembleBundle(result);
        Status status = bundle.status;
        // Checked after assembly but before mismatches, so a summary pair takes precedence over
        // any total mismatch.
        String summary = renderSummary(result);
        if (summary != null) {
            return new TextOutcome(summary);
        }
        // With the footer, every fragment mismatch is collected for the footer text. Without it,
        // at most limit are collected.
        MismatchReport report = findMismatches(result, status, bundle.getRegionMap(), withFooter ? Integer.MAX_VALUE : limit);
        // The grand-total mismatch stops processing only when no footer is wanted. With the footer
        // it stays in the report and processing continues.
        if (!withFooter) {
            Mismatch peeled = report.getPeeledMismatch();
            if (peeled != null) {
                String diff = DiagnosticRenderer.instance.renderDiff(result, status, peeled);
                return new TextOutcome(diff);
            }
        }
        // For MINOR, every block and the first 8 parity lines are listed. A reference from
        // describeDraw is kept by mask 640, and two actions are offered.
        if (!duplicate && verdict == Verdict.MINOR) {
            String combined = Concat.concat3(formatBlocks(blocks), "\n", CollectionOps.joinToString(CollectionOps.take(parityLines, 8), "\n", null, 62));
            JsonMap details = DrawPayloads.buildPayload(DrawPayloads.INSTANCE, combined, inputText,
                    Strings.decrypt(new byte[]{}, new byte[]{}));
            JsonList issueRows = new JsonList();
            for (ParityIssue issue : (List<ParityIssue>) analysis.allIssues()) {
                JsonMap row = new JsonMap();
                String indexKey = Strings.decrypt(new byte[]{},
                        new byte[]{});
                row.set(issue.index, indexKey);
                String valueKey = Strings.decrypt(new byte[]{},
                        new byte[]{});
                row.set(issue.value, valueKey);
                String textKey = Strings.decrypt(new byte[]{},
                        new byte[]{});
                row.set(Texts.take(issue.text, 200), textKey);
                issueRows.put(row);
            }
            details.set(issueRows,
                    Strings.decrypt(new byte[]{}, new byte[]{}));
            Integer manualTotal = result.manualTotal;
            // The difference is 0 when a handwritten total exists and null otherwise. Without a
            // handwritten total the range becomes JSON null.
            Integer difference = manualTotal != null ? Integer.valueOf(0) : unsetDifference;
            Object range = manualTotal != null ? buildRange(status.total, manualTotal, difference) : JsonMap.NULL;
            String reference = DrawPayloads.describeDraw(text, drawCode, drawTime);
            String title = Strings.decrypt(new byte[]{}, new byte[]{});
            String message = "有内容不太确定，请核对后再录入";
            JsonMap wrapper = new JsonMap();
            wrapper.set(details, "diagnosis");
            wrapper.set(range,
                    Strings.decrypt(new byte[]{},
                    new byte[]{}));
            String category = Strings.decrypt(new byte[]{}, new byte[]{});
            String hint = Strings.decrypt(new byte[]{},
                    new byte[]{});
            JsonList actions = new JsonList();
            JsonMap firstAction = new JsonMap();
            String firstLabelKey = Strings.decrypt(new byte[]{}, new byte[]{});
            firstAction.set(Strings.decrypt(new byte[]{},
                    new byte[]{}), firstLabelKey);
            String firstValueKey = Strings.decrypt(new byte[]{}, new byte[]{});
            firstAction.set(Strings.decrypt(new byte[]{}, new byte[]{}),
                    firstValueKey);
            actions.put(firstAction);
            JsonMap secondAction = new JsonMap();
            String secondLabelKey = Strings.decrypt(new byte[]{}, new byte[]{});
            secondAction.set(Strings.decrypt(new byte[]{},
                    new byte[]{}), secondLabelKey);
            String secondValueKey = Strings.decrypt(new byte[]{}, new byte[]{});
            secondAction.set(Strings.decrypt(new byte[]{}, new byte[]{}),
                    secondValueKey);
            actions.put(secondAction);
            String envelope = buildEnvelope(this, false, title, message, wrapper, reference, category, hint, false, actions, 0L, 640);
            return new TextOutcome(envelope);
        }
        // Reached only when every check passed. renderText then builds the success details from
        // these two values.
        return new DataOutcome(bundle, report);
    }

    /**
     * Builds the mismatch envelope for either a fragment (position set) or the grand total
     * (position null). delta is expected minus handwritten: expected 90 against handwritten 100
     * gives -10 and the text 计算少 10, while expected 110 gives 计算多 10.
     */
    public final String renderDiff(PipelineResult result, Status status, Mismatch mismatch) {
        Integer position = mismatch.position;
        int expected = mismatch.expected;
        int manual = mismatch.manual;
        String message;
        if (position != null) {
            int positionValue = position;
            int delta = expected - manual;
            String deltaText;
            if (delta > 0) {
                deltaText = Concat.concatInt("计算多 ", delta);
            } else if (delta < 0) {
                deltaText = Concat.concatInt("计算少 ", -delta);
            } else {
                byte[] data = {};
                deltaText = Strings.fog.decrypt(data, new byte[]{});
            }
            // Fragment message naming the 1-based position, the handwritten and computed values,
            // and the direction text.
            message = "第" + positionValue + "段手写 " + manual + "，计算 " + expected
                    + "，不符（" + deltaText + "）";
        } else {
            int delta = expected - manual;
            String deltaText;
            if (delta > 0) {
                deltaText = Concat.concatInt("计算多 ", delta);
            } else if (delta < 0) {
                deltaText = Concat.concatInt("计算少 ", -delta);
            } else {
                byte[] data = {};
                deltaText = Strings.fog.decrypt(data, new byte[]{});
            }
            // Grand-total message with the same direction text but no position.
            message = Concat.appendAndBuild(new StringBuilder("手写总额 ").append(manual)
                    .append(" 与计算总额 ").append(expected).append(" 不符（"), deltaText,
                    "）");
        }
        JsonMap details = new JsonMap();
        byte[] data = {};
        StringFogImpl fog = Strings.fog;
        details.setInt(fog.decrypt(data, new byte[]{}), manual);
        details.setInt(fog.decrypt(new byte[]{},
                new byte[]{}), expected);
        // This value is read from the Mismatch itself, separately from the delta computed above.
        details.setInt(fog.decrypt(new byte[]{}, new byte[]{}),
                mismatch.getDelta());
        String rangeKey = fog.decrypt(new byte[]{},
                new byte[]{});
        // The range uses the merged status total and the handwritten grand total carried on every
        // Mismatch, even for a fragment mismatch.
        details.set(buildRange(status.total, mismatch.totalValue, mismatch.difference), rangeKey);
        if (position != null) {
            details.set(position,
                    fog.decrypt(new byte[]{},
                    new byte[]{}));
        }
        String title = fog.decrypt(new byte[]{},
                new byte[]{});
        // The category depends on whether lotteryMode equals one fixed decrypted value.
        String category = Intrinsics.areEqual(result.lotteryMode,
                fog.decrypt(new byte[]{}, new byte[]{}))
                ? fog.decrypt(new byte[]{}, new byte[]{})
                : fog.decrypt(new byte[]{}, new byte[]{});
        String hint = fog.decrypt(new byte[]{},
                new byte[]{});
        JsonList actions = new JsonList();
        JsonMap action = new JsonMap();
        String labelKey = fog.decrypt(new byte[]{}, new byte[]{});
        action.set(fog.decrypt(new byte[]{},
                new byte[]{}), labelKey);
        String valueKey = fog.decrypt(new byte[]{}, new byte[]{});
        action.set(fog.decrypt(new byte[]{}, new byte[]{}),
                valueKey);
        actions.put(action);
        // Mask 528 keeps details, category, hint and the single action, and drops reference and
        // id.
        return buildEnvelope(this, false, title, message, details, null, category, hint, false, actions, 0L, 528);
    }

    // The renderer object as the bridge reaches it, and its entry (renderTextWithDefault).
    public static final DiagnosticRenderer INSTANCE = instance;

    /**
     * Takes the same arguments as renderTextWithDefault and passes them through without change.
     */
    public static String renderWith(DiagnosticRenderer renderer, String payload, String mode, String rawText,
            String editedText, String drawCode, String drawTime) {
        return renderTextWithDefault(renderer, payload, mode, rawText, editedText, drawCode, drawTime);
    }
}
