package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CharNames {
    public static final String DEFAULT_TEXT;
    public static final CharNames INSTANCE;
    public static final Map NAME_MAP;
    public static final Set KEY_SET;
    public static final Set EXTRA_KEY_SET;
    public static final ArrayList ENTRIES;

    /**
     * Builds the report map from the per-member amounts, the keyword amounts and the grouped entries.
     */
    public static Map buildReport(Map amounts, Map extras, Map groups, List data, JsonObject config, JsonObject options, double v, boolean total) {
        HWUtils.decode(new byte[]{}, new byte[]{});
        HWUtils.decode(new byte[]{}, new byte[]{});
        HWUtils.decode(new byte[]{}, new byte[]{});
        HWUtils.decode(new byte[]{}, new byte[]{});
        HWUtils.decode(new byte[]{}, new byte[]{});
        HWUtils.decode(new byte[]{}, new byte[]{});

        LinkedHashMap grouped = groupSums(groups);
        int sumAmounts = CollectionUtils2.sumOfInt(amounts.values()) + CollectionUtils2.sumOfInt(extras.values());
        int sumAll = sumAmounts + sumEqualsValues(grouped);

        // Without a filter text only the plain report is returned
        if (readEscapedText(config).length() == 0) {
            String txt = buildPlainText(amounts, extras, groups);
            return CapacityUtils.mapOf(new Pair[]{
                    Tuples.pairOf(HWUtils.decode(new byte[]{}, new byte[]{}), "" + escapeHtml(txt) + ""),
                    Tuples.pairOf(HWUtils.decode(new byte[]{}, new byte[]{}), txt),
                    Tuples.pairOf(HWUtils.decode(new byte[]{}, new byte[]{}), Boolean.FALSE),
                    Tuples.pairOf(HWUtils.decode(new byte[]{}, new byte[]{}), sumAll),
                    Tuples.pairOf(HWUtils.decode(new byte[]{}, new byte[]{}), 0),
                    Tuples.pairOf(HWUtils.decode(new byte[]{}, new byte[]{}), 0),
                    Tuples.pairOf(HWUtils.decode(new byte[]{}, new byte[]{}), sumAll)});
        }

        ArrayList list = collectRows(data);
        ArrayList filtered = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(list, 10));
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Map it = (Map) iterator.next();
            filtered.add(buildResultMap(it, config, options));
        }

        // Classify rows: rows of the level type are grouped by level and payload, the rest by keyword
        LinkedHashMap kwRows = new LinkedHashMap<>();
        LinkedHashMap lvRows = new LinkedHashMap<>();
        for (Object rowObj : filtered) {
            Map row = (Map) rowObj;
            Object rawToken = row.get(HWUtils.decode(new byte[]{}, new byte[]{}));
            String text = rawToken != null ? rawToken.toString() : null;
            String token = text != null ? text : "";
            if (token.equals(HWUtils.decode(new byte[]{}, new byte[]{}))) {
                Object rawScore = row.get(HWUtils.decode(new byte[]{}, new byte[]{}));
                Number score = rawScore instanceof Number ? (Number) rawScore : null;
                int value = score != null ? score.intValue() : 0;
                if (value >= 1 && value < 8) {
                    String msg = AppConfig.formatMapValue(row);
                    if (msg.length() > 0) {
                        ((List) lvRows.computeIfAbsent(Tuples.pairOf(value, msg), k -> new ArrayList<>())).add(row);
                    }
                }
            } else {
                Set keywords = buildKeywords(row);
                Iterator it = keywords.iterator();
                while (it.hasNext()) {
                    String kw = (String) it.next();
                    ((List) kwRows.computeIfAbsent(kw, k -> new ArrayList<>())).add(row);
                }
            }
        }

        String filterStr = readEscapedText(config);

        // Per-member item counts
        List lines = new ArrayList<>();
        double rate = options.optDouble(HWUtils.decode(new byte[]{}, new byte[]{}), 1.0);
        int amountSum = 0;
        Iterator keyIterator = CollectionUtils2.sorted(amounts.keySet()).iterator();
        while (keyIterator.hasNext()) {
            int id = ((Number) keyIterator.next()).intValue();
            String name = String.format(HWUtils.decode(new byte[]{}, new byte[]{}), new Object[]{id});
            HWUtils.decode(new byte[]{}, new byte[]{});
            Integer stored = (Integer) amounts.get(id);
            int count = stored != null ? stored.intValue() : 0;
            boolean hit = filterStr.length() > 0 && Equality.areEqual(name, filterStr);
            Triple triple1 = computeAmounts(count, rate, v, hit);
            int amount = ((Number) triple1.first).intValue();
            amountSum += amount;
            String line = name + " = " + count + "";
            if (hit) {
                lines.add("<span style='color:#d32f2f;'>" + escapeHtml(line.concat("")) + "</span>");
            } else {
                lines.add(escapeHtml(line));
            }
        }

        // Keyword counts
        int kwSum = amountSum;
        if (!extras.isEmpty()) {
            lines.add("");
            lines.add(escapeHtml(HWUtils.decode(new byte[]{}, new byte[]{})));
            Iterator it2 = CollectionUtils2.sorted(extras.keySet()).iterator();
            while (it2.hasNext()) {
                String kw = (String) it2.next();
                Integer stored = (Integer) extras.get(kw);
                int count = stored != null ? stored.intValue() : 0;
                String line = kw + " = " + count + "";
                List lst = lookupList(kwRows, kw);
                if (!lst.isEmpty()) {
                    boolean invalidFlag = false;
                    for (Object o : lst) {
                        if (Equality.areEqual(((Map) o).get(HWUtils.decode(new byte[]{}, new byte[]{})), Boolean.TRUE)) {
                            invalidFlag = true;
                            break;
                        }
                    }
                    int subtotal = 0;
                    for (Object o : lst) {
                        Map map = (Map) o;
                        int idCount;
                        int part;
                        if (Equality.areEqual(map.get(HWUtils.decode(new byte[]{}, new byte[]{})), Boolean.TRUE)
                                && containsKeyword(map) && (idCount = countValidIds(map)) > 0) {
                            // Distribute by ID count
                            Object rawGv = map.get(HWUtils.decode(new byte[]{}, new byte[]{}));
                            Number gvNumber = rawGv instanceof Number ? (Number) rawGv : null;
                            int gv = gvNumber != null ? gvNumber.intValue() : 0;
                            Object rawFactor = map.get(HWUtils.decode(new byte[]{}, new byte[]{}));
                            Number factor = rawFactor instanceof Number ? (Number) rawFactor : null;
                            part = (int) Math.rint((double) gv / idCount * (factor != null ? factor.doubleValue() : 1.0));
                        } else {
                            Object rawGv = map.get(HWUtils.decode(new byte[]{}, new byte[]{}));
                            Number gvNumber = rawGv instanceof Number ? (Number) rawGv : null;
                            part = gvNumber != null ? gvNumber.intValue() : 0;
                        }
                        subtotal += part;
                    }
                    kwSum += subtotal;

                    ArrayList flaggedRows = new ArrayList<>();
                    for (Object o : lst) {
                        if (Equality.areEqual(((Map) o).get(HWUtils.decode(new byte[]{}, new byte[]{})), Boolean.TRUE)) {
                            flaggedRows.add(o);
                        }
                    }
                    ArrayList payloads = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(flaggedRows, 10));
                    for (int i = 0; i < flaggedRows.size(); i++) {
                        payloads.add(buildPayload((Map) flaggedRows.get(i), config));
                    }
                    ArrayList invalidPayloads = new ArrayList<>();
                    for (Object o : CollectionUtils2.distinct(payloads)) {
                        if (((String) o).length() > 0) {
                            invalidPayloads.add(o);
                        }
                    }

                    Iterator maxIterator = lst.iterator();
                    Integer maxGv;
                    if (!maxIterator.hasNext()) {
                        maxGv = null;
                    } else {
                        Object firstObj = ((Map) maxIterator.next()).get(HWUtils.decode(new byte[]{}, new byte[]{}));
                        Number firstNumber = firstObj instanceof Number ? (Number) firstObj : null;
                        maxGv = firstNumber != null ? firstNumber.intValue() : 0;
                        while (maxIterator.hasNext()) {
                            Object nextObj = ((Map) maxIterator.next()).get(HWUtils.decode(new byte[]{}, new byte[]{}));
                            Number nextNumber = nextObj instanceof Number ? (Number) nextObj : null;
                            Integer next = nextNumber != null ? nextNumber.intValue() : 0;
                            if (maxGv.compareTo(next) < 0) {
                                maxGv = next;
                            }
                        }
                    }
                    int maxValue = maxGv != null ? maxGv.intValue() : 0;

                    Iterator topIterator = lst.iterator();
                    Integer topGv;
                    if (!topIterator.hasNext()) {
                        topGv = null;
                    } else {
                        Object firstObj = ((Map) topIterator.next()).get(HWUtils.decode(new byte[]{}, new byte[]{}));
                        Number firstNumber = firstObj instanceof Number ? (Number) firstObj : null;
                        topGv = firstNumber != null ? firstNumber.intValue() : 0;
                        while (topIterator.hasNext()) {
                            Object nextObj = ((Map) topIterator.next()).get(HWUtils.decode(new byte[]{}, new byte[]{}));
                            Number nextNumber = nextObj instanceof Number ? (Number) nextObj : null;
                            Integer next = nextNumber != null ? nextNumber.intValue() : 0;
                            if (topGv.compareTo(next) < 0) {
                                topGv = next;
                            }
                        }
                    }
                    int topValue = topGv != null ? topGv.intValue() : 0;

                    double progress = maxValue > 0 ? ((double) count) / maxValue : 0.0d;
                    if (invalidFlag) {
                        String suffix;
                        if (maxValue > 0) {
                            suffix = "" + formatNumber(progress) + "" + topValue + "";
                        } else {
                            suffix = !invalidPayloads.isEmpty()
                                    ? "  ".concat(CollectionUtils2.joinToString(invalidPayloads, HWUtils.decode(new byte[]{}, new byte[]{}), null, 62))
                                    : HWUtils.decode(new byte[]{}, new byte[]{});
                        }
                        lines.add("<span style='color:#d32f2f;'>" + escapeHtml(line + suffix) + "</span>");
                    } else {
                        lines.add(escapeHtml(line));
                    }
                } else {
                    lines.add(escapeHtml(line));
                }
            }
        }

        // Group counts
        if (!grouped.isEmpty()) {
            lines.add("");
            lines.add(escapeHtml(HWUtils.decode(new byte[]{}, new byte[]{})));
            double d = options.optDouble(HWUtils.decode(new byte[]{}, new byte[]{}), 1.0);
            Iterator it3 = CollectionUtils2.sorted(grouped.keySet()).iterator();
            while (it3.hasNext()) {
                int groupId = ((Number) it3.next()).intValue();
                List names = (List) grouped.get(groupId);
                List items = names != null ? names : EmptyLists.INSTANCE;
                ArrayList labels = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(items, 10));
                for (Object item : items) {
                    labels.add(((String) item).toString());
                }
                String label = formatIndexed(groupId, labels);
                ArrayList hitItems = new ArrayList<>();
                for (int i = 0; i < labels.size(); i++) {
                    String entry = (String) labels.get(i);
                    if (StringUtils.containsChar(entry, '=')) {
                        String key = StringUtils.trim(StringUtils.beforeSeparator(entry)).toString();
                        Integer num = IntParser.parseOrNull(StringUtils.trim(StringUtils.afterSeparator(entry)).toString());
                        if (num != null) {
                            int n = num.intValue();
                            List mapList2 = (List) lvRows.get(Tuples.pairOf(groupId, key));
                            List rowsFiltered = mapList2 != null ? mapList2 : EmptyLists.INSTANCE;
                            if (!rowsFiltered.isEmpty()) {
                                boolean invalid = false;
                                for (Object o : rowsFiltered) {
                                    if (Equality.areEqual(((Map) o).get(HWUtils.decode(new byte[]{}, new byte[]{})), Boolean.TRUE)) {
                                        invalid = true;
                                        break;
                                    }
                                }
                                Object threshold = ((Map) rowsFiltered.get(0)).get(HWUtils.decode(new byte[]{}, new byte[]{}));
                                Number thresholdNumber = threshold instanceof Number ? (Number) threshold : null;
                                Triple triple2 = computeAmounts(n, thresholdNumber != null ? thresholdNumber.doubleValue() : d, v, invalid);
                                kwSum += ((Number) triple2.first).intValue();
                                if (invalid) {
                                    hitItems.add(key);
                                }
                            }
                        }
                    }
                }
                ArrayList validLabels = new ArrayList<>();
                for (Object o : CollectionUtils2.distinct(hitItems)) {
                    if (((String) o).length() > 0) {
                        validLabels.add(o);
                    }
                }
                if (!validLabels.isEmpty()) {
                    lines.add("<span style='color:#d32f2f;'>" + escapeHtml(label + "" + CollectionUtils2.joinToString(validLabels, HWUtils.decode(new byte[]{}, new byte[]{}), null, 62)) + "</span>");
                } else {
                    lines.add(escapeHtml(label));
                }
            }
        }

        // Totals
        int finalTotal = (int) Math.rint(sumAll * v / 100.0d);
        int finalSum = sumAll - kwSum - finalTotal;
        if (total) {
            lines.add("");
            lines.add(escapeHtml(StringReplacer.repeat(HWUtils.decode(new byte[]{}, new byte[]{}), 20)));
            lines.add(escapeHtml("" + sumAll));
            lines.add(escapeHtml("" + kwSum));
            lines.add(escapeHtml("" + finalTotal));
            String colorCss = finalSum >= 0 ? HWUtils.decode(new byte[]{}, new byte[]{}) : HWUtils.decode(new byte[]{}, new byte[]{});
            lines.add("<span style='color:" + colorCss + ";'>" + escapeHtml("" + finalSum) + "</span>");
        }

        String reportText = AppUtils.wrap("", CollectionUtils2.joinToString(lines, HWUtils.decode(new byte[]{}, new byte[]{}), null, 62), "");
        String preview = normalize(reportText);
        return CapacityUtils.mapOf(new Pair[]{
                Tuples.pairOf(HWUtils.decode(new byte[]{}, new byte[]{}), reportText),
                Tuples.pairOf(HWUtils.decode(new byte[]{}, new byte[]{}), preview),
                Tuples.pairOf(HWUtils.decode(new byte[]{}, new byte[]{}), Boolean.TRUE),
                Tuples.pairOf(HWUtils.decode(new byte[]{}, new byte[]{}), sumAll),
                Tuples.pairOf(HWUtils.decode(new byte[]{}, new byte[]{}), kwSum),
                Tuples.pairOf(HWUtils.decode(new byte[]{}, new byte[]{}), finalTotal),
                Tuples.pairOf(HWUtils.decode(new byte[]{}, new byte[]{}), finalSum)});
    }

    /**
     * Returns whether every required count is reached by the available counts.
     */
    public static boolean hasRequiredCounts(LinkedHashMap available, Map required) {
        HWUtils.decode(new byte[]{}, new byte[]{});
        HWUtils.decode(new byte[]{}, new byte[]{});
        if (!required.isEmpty()) {
            for (Map.Entry entry : (Set<Map.Entry>) required.entrySet()) {
                String key = (String) entry.getKey();
                int needed = ((Number) entry.getValue()).intValue();
                Integer have = (Integer) available.get(key);
                if ((have != null ? have.intValue() : 0) >= needed) {
                    continue;
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Computes the gained amount, the percentage fee and the resulting balance for one count.
     */
    public static Triple computeAmounts(int count, double rate, double percent, boolean hit) {
        int gained;
        if (hit) {
            gained = (int) Math.rint(count * rate);
        } else {
            gained = 0;
        }
        int delta = hit ? gained - count : -count;
        int fee = (int) Math.rint(count * percent / 100.0);
        Integer first = gained;
        Integer second = fee;
        Integer third = delta + fee;
        return new Triple(first, second, third);
    }
}
