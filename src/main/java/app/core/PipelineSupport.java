package app.core;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

// R8 merged the input pipeline of a bet text into this class
// (parsePipeline: text -> PipelineResult, splitSections: the two region texts of a mixed input).
public class PipelineSupport {
    public static final String MODE_UNKNOWN = "unknown";
    public static final String MODE_MACAU = "macau_only";
    public static final String MODE_HONGKONG = "hk_only";
    public static final String MODE_MIXED = "mixed";
    public static final String MODE_AMBIGUOUS = "ambiguous";
    public static final String REGION_MACAU = "MACAU";
    public static final String REGION_HONGKONG = "HONGKONG";
    // fragments under this confidence block the input
    public static final int SCORE_THRESHOLD = 60;

    // The input pipeline: the lines as given (stage lines) and the lines that read as bets but do not parse
    // (integrity errors), the normalised text, its region titles (HK / Macau, TextNormalizer2.quoteMarks) and
    // lottery mode, the stated total of the whole text on its last line (peeled) and of each fragment, and the
    // segmentation scores of the fragments.
    public static PipelineResult parsePipeline(String text) {
        String source = StringUtils.replace(text == null ? "" : text, "\r\n", "\n");
        ArrayList stageLines = new ArrayList();
        for (String line : StringUtils.split(source, new char[]{'\n'})) {
            stageLines.add(StringUtils.trim(line).toString());
        }
        ArrayList integrityErrors = new ArrayList();
        for (int i = 0; i < stageLines.size(); i++) {
            String line = (String) stageLines.get(i);
            if (line.length() == 0 || regionTitle(line) != null) {
                continue;
            }
            String normalized = RenderOutcome.normalizeLine(line);
            if (normalized.length() > 0 && TextAnalyzer.isSuspicious(normalized)) {
                integrityErrors.add("第" + (i + 1) + "行: " + normalized);
            }
        }
        String processedText = StringUtils.trim(ChineseNumberNormalizer.spreadRanges(
                TextNormalizer2.normalizeAll(StringUtils.trim(source).toString()))).toString();
        // a stated total that ends the last line goes on a line of its own (港 01 02各5 共10)
        int lastLine = processedText.lastIndexOf('\n') + 1;
        int totalAt = lastLine + lastTotalWord(processedText.substring(lastLine));
        if (totalAt > lastLine && statedTotal(processedText.substring(totalAt)) != null) {
            processedText = StringUtils.trim(processedText.substring(0, totalAt)) + "\n" + processedText.substring(totalAt);
        }
        ArrayList lines = new ArrayList();
        for (String line : StringUtils.split(processedText, new char[]{'\n'})) {
            String trimmed = StringUtils.trim(line).toString();
            if (trimmed.length() > 0) {
                lines.add(trimmed);
            }
        }
        Integer peeledTotal = null;
        if (!lines.isEmpty()) {
            Integer total = statedTotal((String) lines.get(lines.size() - 1));
            if (total != null) {
                peeledTotal = total;
                lines.remove(lines.size() - 1);
            }
        }
        // region titles split the lines into blocks (a text without one is one block); a title may carry the first
        // bets after it on its line
        ArrayList regionBlocks = new ArrayList();
        ArrayList bodyLines = new ArrayList();
        ArrayList lineTotals = new ArrayList();
        LinkedHashSet regions = new LinkedHashSet();
        boolean untitledBeforeTitle = false;
        String blockRegion = null;
        int blockStart = 0;
        StringBuilder blockBody = new StringBuilder();
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.get(i);
            String[] title = regionTitle(line);
            String body = line;
            if (title != null) {
                if (blockRegion != null || blockBody.length() > 0) {
                    regionBlocks.add(new RegionBlock(blockStart, blockRegion, blockBody.toString()));
                }
                untitledBeforeTitle |= blockRegion == null && blockBody.length() > 0;
                blockRegion = title[0];
                blockStart = i;
                blockBody.setLength(0);
                regions.add(title[0]);
                body = title[1];
            }
            // a stated total that ends an earlier line is that line's (港 特 01各10 共10): its bets are read without it
            int lineTotalAt = lastTotalWord(body);
            Integer lineTotal = lineTotalAt > 0 ? statedTotal(body.substring(lineTotalAt)) : null;
            if (lineTotal != null) {
                body = StringUtils.trim(body.substring(0, lineTotalAt)).toString();
            }
            if (body.length() > 0) {
                int last = bodyLines.size() - 1;
                // a line of numbers and the line after it with their amount are one bet (01 02 03 / 04 05各10)
                if (blockBody.length() > 0 && lineTotals.get(last) == null && TextSegmenter.joinContinuationLines(
                        new ArrayList(ListUtils.listOf(bodyLines.get(last), body))).size() == 1) {
                    blockBody.append(' ').append(body);
                    bodyLines.set(last, bodyLines.get(last) + " " + body);
                    lineTotals.set(last, lineTotal);
                    continue;
                }
                if (blockBody.length() > 0) {
                    blockBody.append('\n');
                }
                blockBody.append(body);
                bodyLines.add(body);
                lineTotals.add(lineTotal);
            }
        }
        if (blockRegion != null || blockBody.length() > 0) {
            regionBlocks.add(new RegionBlock(blockStart, blockRegion, blockBody.toString()));
        }
        String lotteryMode;
        if (regions.isEmpty()) {
            lotteryMode = MODE_UNKNOWN;
        } else if (regions.size() > 1) {
            lotteryMode = untitledBeforeTitle ? MODE_AMBIGUOUS : MODE_MIXED;
        } else {
            lotteryMode = regions.contains(REGION_HONGKONG) ? MODE_HONGKONG : MODE_MACAU;
        }
        String scoreText = CollectionUtils2.joinToString(bodyLines, "\n", null, 62);
        SegmentationScoreReport report = TextAnalyzer.analyze(scoreText, bodyLines, SCORE_THRESHOLD);
        if (MODE_AMBIGUOUS.equals(lotteryMode)) {
            String reason = "第一个地区标题之前还有内容: " + Texts.take(((RegionBlock) regionBlocks.get(0)).body, 200);
            return new PipelineResult(lotteryMode, reason, processedText, integrityErrors, stageLines, report);
        }
        ArrayList scoreFragments = new ArrayList();
        ArrayList fragmentScores = new ArrayList();
        ArrayList fragmentTotals = new ArrayList();
        ArrayList fragmentBodies = new ArrayList();
        int minScore = 0;
        for (Object item : report.fragmentScores) {
            Fragment fragment = (Fragment) item;
            minScore = fragmentScores.isEmpty() ? fragment.confidence : Math.min(minScore, fragment.confidence);
            scoreFragments.add(fragment.text);
            fragmentScores.add(new ValuePair(fragment.text, Integer.valueOf(fragment.confidence)));
            // each fragment is a body line, scored without the total that ended it
            Integer fragmentTotal = (Integer) lineTotals.get(fragmentTotals.size());
            fragmentTotals.add(fragmentTotal);
            fragmentBodies.add(fragmentTotal != null ? fragment.text : "");
        }
        return new PipelineResult(lotteryMode, null, regionBlocks, processedText, scoreFragments, fragmentScores,
                minScore, integrityErrors, stageLines, report, peeledTotal, fragmentTotals, fragmentBodies);
    }

    // The texts of the two regions of a mixed input: (Macau, Hong Kong).
    public static ValuePair splitSections(PipelineResult result) {
        ArrayList macau = new ArrayList();
        ArrayList hongkong = new ArrayList();
        for (Object item : result.regionBlocks) {
            RegionBlock block = (RegionBlock) item;
            String body = StringUtils.trim(block.body).toString();
            if (body.length() == 0) {
                continue;
            }
            if (REGION_HONGKONG.equals(block.region)) {
                hongkong.add(body);
            } else if (REGION_MACAU.equals(block.region)) {
                macau.add(body);
            }
        }
        return new ValuePair(CollectionUtils2.joinToString(macau, "\n", null, 62),
                CollectionUtils2.joinToString(hongkong, "\n", null, 62));
    }

    // A region title at the start of the line: {region code, rest of the line}, or null.
    static String[] regionTitle(String line) {
        List marks = TextNormalizer2.quoteMarks;
        String[] codes = {REGION_HONGKONG, REGION_MACAU};
        for (int i = 0; i < codes.length && i < marks.size(); i++) {
            String mark = (String) marks.get(i);
            if (mark != null && mark.length() > 0 && line.startsWith(mark)) {
                int start = mark.length();
                while (start < line.length() && ":：,，、 \t".indexOf(line.charAt(start)) >= 0) {
                    start++;
                }
                return new String[]{codes[i], StringUtils.trim(line.substring(start)).toString()};
            }
        }
        return null;
    }

    // The total a line states (共 / 合计 ... with an amount), or null.
    static Integer statedTotal(String line) {
        ParsedEntry entry = BetEntryParser.parseEntry(line);
        String entryText = StringUtils.trim(entry.text).toString();
        if (entry.valid && entry.number != null && entryText.length() > 0 && TextNormalizer2.isTotalText(entryText)) {
            return entry.number;
        }
        return null;
    }

    // Where the last total word of the text starts (the whole word: 合共, not its 共), or -1.
    static int lastTotalWord(String text) {
        int last = -1;
        int end = -1;
        for (Object word : TextNormalizer2.totalWords) {
            String total = (String) word;
            int at = total.length() > 0 ? text.lastIndexOf(total) : -1;
            if (at >= 0 && (at + total.length() > end || at + total.length() == end && at < last)) {
                last = at;
                end = at + total.length();
            }
        }
        return last;
    }
}
