package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DataUtils {
    public static final String KEYWORD_ALL;
    public static final DataUtils INSTANCE;
    public static final Map lookupTable;
    public static final Map aliasMap;
    public static final Set fuKeys;
    public static final Set altKeys;
    public static final TextPattern primaryPattern;
    public static final TextPattern secondaryPattern;

    /**
     * 根据投注记录与赔率配置判断是否中奖并计算派彩、盈亏，返回结算字段映射。
     * @param entry 投注数据映射
     * @param config 开奖配置
     * @param multipliers 赔率配置
     * @return 构建的结果映射
     */
    public static LinkedHashMap buildResultMap(Map entry, ConfigObject config, ConfigObject multipliers) {
        Object betNameRaw = entry.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        String betName = betNameRaw != null ? betNameRaw.toString() : null;
        if (betName == null) {
            betName = "";
        }

        List targets = readList(entry);

        Object amountRaw = entry.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        Number amountNumber = amountRaw instanceof Number ? (Number) amountRaw : null;
        int amount = amountNumber != null ? amountNumber.intValue() : 0;

        String playType = resolveMode(entry);

        Object resultKeyRaw = entry.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        String resultKey = resultKeyRaw != null ? resultKeyRaw.toString() : null;
        if (resultKey == null) {
            resultKey = "";
        }

        boolean excluded = isExcluded(betName, playType, resultKey);

        boolean isLuckyConnectAlone = false;
        if (LangUtils.areEqual(betName, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            Object betRuleRaw = entry.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            isLuckyConnectAlone = LangUtils.areEqual(betRuleRaw != null ? betRuleRaw.toString() : null,
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }

        boolean isValidEntry = isValidEntry(entry);
        boolean isThirtySix = isValidEntry2(entry);

        Map oddsTable = OddsConfig.TABLE;
        // 默认使用本命赔率，未触发本命加成时改为玩法赔率
        double appliedOdds = OddsConfig.getBenmingOdds(multipliers);

        boolean isLucky = LangUtils.areEqual(betName, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        double defaultFactor = 1.0;

        boolean isWin = false;
        double odds;
        double unitStake = 0.0;
        long winWays = 0L;
        long specialWays = 0L;
        long totalWays = 0L;

        if (isLucky) {
            Object indexRaw = entry.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            Number indexNumber = indexRaw instanceof Number ? (Number) indexRaw : null;
            int index = indexNumber != null ? indexNumber.intValue() : 0;
            odds = getWeight(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), multipliers);
            ConfigObject selected = extractByType(config, index);
            if (selected != null) {
                String selectedValue = selected.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
                String selectedTail = StringUtils.takeLast(selectedValue, 2);
                if (LangUtils.areEqual(playType, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                        && !targets.isEmpty()) {
                    for (Object target : targets) {
                        if (LangUtils.areEqual(StringUtils.takeLast(String.valueOf(target), 2), selectedTail)) {
                            isWin = true;
                            break;
                        }
                    }
                } else if (LangUtils.areEqual(playType, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                        && !targets.isEmpty()) {
                    ArrayList<String> tails = new ArrayList<>(CollectionSizes.sizeOrDefault(targets, 10));
                    for (Object target : targets) {
                        tails.add(StringUtils.takeLast(String.valueOf(target), 2));
                    }
                    isWin = CollectionUtils2.toSet(tails).contains(selectedTail);
                } else if (LangUtils.areEqual(playType, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    Object fieldNameRaw = entry.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    String fieldName = fieldNameRaw != null ? fieldNameRaw.toString() : null;
                    if (fieldName == null) {
                        fieldName = "";
                    }
                    Object fieldValueRaw = entry.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    String fieldValue = fieldValueRaw != null ? fieldValueRaw.toString() : null;
                    if (fieldValue == null) {
                        fieldValue = "";
                    }
                    if (fieldName.length() > 0 && fieldValue.length() > 0) {
                        if (LangUtils.areEqual(fieldName, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                            String member = selected.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
                            List group = (List) GroupRegistry.groups().get(fieldValue);
                            isWin = group != null && group.contains(member);
                        } else {
                            isWin = LangUtils.areEqual(selected.optString(fieldName, ""), fieldValue);
                        }
                    }
                }
            }
        } else if (LangUtils.areEqual(betName, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                && targets.size() == 1) {
            odds = getWeight(betName, multipliers);
            String text = readEscapedText(config);
            isWin = LangUtils.areEqual(StringUtils.takeLast(String.valueOf(targets.get(0)), 2), text);
        } else if (LangUtils.areEqual(betName, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                && !targets.isEmpty()
                && LangUtils.areEqual(playType, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            odds = getWeight(betName, multipliers);
            String text = readEscapedText(config);
            if (text.length() > 0 && !targets.isEmpty()) {
                for (Object target : targets) {
                    if (LangUtils.areEqual(StringUtils.takeLast(String.valueOf(target), 2), text)) {
                        isWin = true;
                        break;
                    }
                }
            }
        } else if (altKeys.contains(betName) && !targets.isEmpty()
                && LangUtils.areEqual(playType, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                && !isValidEntry) {
            odds = getWeight(betName, multipliers);
            String alias = (String) aliasMap.get(betName);
            List entries = collectEntries(alias == null
                    ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : alias, config);
            LinkedHashMap counts = LangUtils.countEach(new ListGrouping(entries, 3));
            ValuePair firstTarget = ScoreUtils.newPair(normalizeToken(String.valueOf(targets.get(0))), 1);
            Map required = Collections.singletonMap(firstTarget.first, firstTarget.second);
            isWin = coversCounts(counts, required);
        } else if (altKeys.contains(betName) && !targets.isEmpty()
                && LangUtils.areEqual(playType, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                && isThirtySix && !isValidEntry) {
            odds = getWeight(betName, multipliers);
            Set numbers = collectNumbers(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), config);
            List<Integer> parsed = new ArrayList<>();
            for (Object target : targets) {
                Integer number = IntParser.parseIntOrNull(String.valueOf(target));
                if (number != null) {
                    parsed.add(number);
                }
            }
            for (Integer number : parsed) {
                if (numbers.contains(number.intValue())) {
                    isWin = true;
                    break;
                }
            }
        } else if (LangUtils.areEqual(betName, KEYWORD_ALL) && !targets.isEmpty()
                && LangUtils.areEqual(playType, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            odds = getWeight(betName, multipliers);
            String key = (String) lookupTable.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            Set numbers = collectNumbers(key == null
                    ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : key, config);
            // 取配置号码的尾数
            List<Integer> tails = new ArrayList<>(CollectionSizes.sizeOrDefault(numbers, 10));
            for (Number number : (Iterable<Number>) numbers) {
                tails.add(Integer.valueOf(number.intValue() % 10));
            }
            Set tailSet = CollectionUtils2.toSet(tails);
            List<Integer> digits = new ArrayList<>();
            for (Object target : targets) {
                Integer number = IntParser.parseIntOrNull(String.valueOf(target));
                if (number != null) {
                    int value = number;
                    if (value >= 0 && value < 10) {
                        digits.add(number);
                    }
                }
            }
            for (Integer digit : digits) {
                if (tailSet.contains(digit.intValue())) {
                    isWin = true;
                    break;
                }
            }
        } else if (LangUtils.areEqual(betName, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                && !targets.isEmpty()) {
            if (LangUtils.areEqual(playType, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                double configured = multipliers.optDouble(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 2.0);
                odds = Double.isNaN(configured) ? 2.0 : configured;
                Set sides = CollectionUtils2.toSet(collectEntries(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), config));
                for (Object target : targets) {
                    if (sides.contains(normalizeToken(String.valueOf(target)))) {
                        isWin = true;
                        break;
                    }
                }
            } else {
                odds = getWeight(betName, multipliers);
                String key = (String) lookupTable.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                Set numbers = collectNumbers(key == null
                        ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : key, config);
                List<Integer> parsed = new ArrayList<>();
                for (Object target : targets) {
                    Integer number = IntParser.parseIntOrNull(String.valueOf(target));
                    if (number != null) {
                        parsed.add(number);
                    }
                }
                for (Integer number : parsed) {
                    if (numbers.contains(number.intValue())) {
                        isWin = true;
                        break;
                    }
                }
            }
        } else if ((LangUtils.areEqual(betName, StringDecryptor.decrypt(new byte[]{}, new byte[]{})) || isValidEntry)
                && !targets.isEmpty()
                && LangUtils.areEqual(playType, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            odds = getWeight(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), multipliers);
            String key = (String) lookupTable.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            Set numbers = collectNumbers(key == null
                    ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : key, config);
            List<Integer> parsed = new ArrayList<>();
            for (Object target : targets) {
                Integer number = IntParser.parseIntOrNull(String.valueOf(target));
                if (number != null) {
                    parsed.add(number);
                }
            }
            for (Integer number : parsed) {
                if (numbers.contains(number.intValue())) {
                    isWin = true;
                    break;
                }
            }
        } else if (fuKeys.contains(betName) && !targets.isEmpty()
                && LangUtils.areEqual(playType, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            // 组合玩法：按组合数拆分单注金额，并统计中奖注数与含特殊号码的注数
            odds = getWeight(betName, multipliers);
            Integer comboSizeRaw = (Integer) PlayRules.COMBO_SIZES.get(betName);
            int comboSize = comboSizeRaw != null ? comboSizeRaw : 0;
            String alias = (String) aliasMap.get(betName);
            List entries = collectEntries(alias == null
                    ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : alias, config);
            LinkedHashMap counts = LangUtils.countEach(new ListGrouping(entries, 4));
            List<String> picks = new ArrayList<>();
            Set<String> seen = new LinkedHashSet<>();
            for (Object target : targets) {
                String token = normalizeToken(String.valueOf(target));
                if (token.length() != 0 && !seen.contains(token)) {
                    seen.add(token);
                    picks.add(token);
                }
            }
            int size = picks.size();
            if (comboSize > 0 && size >= comboSize) {
                totalWays = binomial(size, comboSize);
                unitStake = totalWays > 0L ? (double) amount / totalWays : 0.0;
                List<String> hits = new ArrayList<>();
                for (String pick : picks) {
                    Integer count = (Integer) counts.get(pick);
                    if ((count != null ? count.intValue() : 0) > 0) {
                        hits.add(pick);
                    }
                }
                int hitCount = hits.size();
                winWays = hitCount >= comboSize ? binomial(hitCount, comboSize) : 0L;
                if (winWays > 0L) {
                    boolean hasAlias = false;
                    for (String hit : hits) {
                        if (matchesAlias(hit)) {
                            hasAlias = true;
                            break;
                        }
                    }
                    if (hasAlias) {
                        hitCount--;
                        specialWays = binomial(hitCount, comboSize - 1);
                    }
                }
                isWin = winWays > 0L;
            }
        } else if (LangUtils.areEqual(betName, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                || LangUtils.areEqual(betName, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            odds = getWeight(LangUtils.areEqual(betName, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                    ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : betName, multipliers);
            String key = (String) lookupTable.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            if (key == null) {
                key = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
            String alias = (String) aliasMap.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            if (alias == null) {
                alias = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
            if (!LangUtils.areEqual(playType, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                List entries = collectEntries(alias, config);
                LinkedHashMap available = LangUtils.countEach(new ListGrouping(entries, 5));
                int matched = 0;
                for (Object item : LangUtils.countEach(new ListGrouping(targets, 6)).entrySet()) {
                    Map.Entry countEntry = (Map.Entry) item;
                    String token = (String) countEntry.getKey();
                    int wanted = ((Number) countEntry.getValue()).intValue();
                    Integer count = (Integer) available.get(token);
                    matched += Math.min(count != null ? count.intValue() : 0, wanted);
                }
                isWin = matched >= 2;
            } else {
                Set numbers = collectNumbers(key, config);
                List<Integer> picks = new ArrayList<>();
                Set<Integer> seen = new LinkedHashSet<>();
                for (Object target : targets) {
                    Integer number = IntParser.parseIntOrNull(String.valueOf(target));
                    if (number != null) {
                        int value = number;
                        if (1 <= value && value < 50 && !seen.contains(number)) {
                            seen.add(number);
                            picks.add(number);
                        }
                    }
                }
                int size = picks.size();
                if (size >= 2) {
                    totalWays = binomial(size, 2);
                    unitStake = totalWays > 0L ? (double) amount / totalWays : 0.0;
                    int hitCount = 0;
                    for (Integer pick : picks) {
                        if (numbers.contains(pick.intValue()) && ++hitCount < 0) {
                            CollectionErrors.throwCountOverflow();
                            throw null;
                        }
                    }
                    winWays = hitCount >= 2 ? binomial(hitCount, 2) : 0L;
                    isWin = winWays > 0L;
                }
            }
        } else if (LangUtils.areEqual(betName, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                && targets.size() >= 3) {
            odds = getWeight(betName, multipliers);
            String key = (String) lookupTable.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            if (key == null) {
                key = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
            String alias = (String) aliasMap.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            if (alias == null) {
                alias = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
            if (LangUtils.areEqual(playType, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                Set numbers = collectNumbers(key, config);
                List<Integer> picks = new ArrayList<>();
                Set<Integer> seen = new LinkedHashSet<>();
                for (Object target : targets) {
                    Integer number = IntParser.parseIntOrNull(String.valueOf(target));
                    if (number != null) {
                        int value = number;
                        if (1 <= value && value < 50 && !seen.contains(number)) {
                            seen.add(number);
                            picks.add(number);
                        }
                    }
                }
                int size = picks.size();
                if (size >= 3) {
                    totalWays = binomial(size, 3);
                    unitStake = totalWays > 0L ? (double) amount / totalWays : 0.0;
                    int hitCount = 0;
                    for (Integer pick : picks) {
                        if (numbers.contains(pick.intValue()) && ++hitCount < 0) {
                            CollectionErrors.throwCountOverflow();
                            throw null;
                        }
                    }
                    // 中二注数乘以未中号码数，再加上中三注数
                    long pairWays = hitCount >= 2 ? binomial(hitCount, 2) : 0L;
                    int missCount = size - hitCount;
                    winWays = pairWays * (missCount >= 1 ? missCount : 0L)
                            + (hitCount >= 3 ? binomial(hitCount, 3) : 0L);
                    isWin = winWays > 0L;
                }
            } else {
                List entries = collectEntries(alias, config);
                LinkedHashMap available = LangUtils.countEach(new ListGrouping(entries, 7));
                int matched = 0;
                for (Object item : LangUtils.countEach(new ListGrouping(targets, 8)).entrySet()) {
                    Map.Entry countEntry = (Map.Entry) item;
                    String token = (String) countEntry.getKey();
                    int wanted = ((Number) countEntry.getValue()).intValue();
                    Integer count = (Integer) available.get(token);
                    matched += Math.min(count != null ? count.intValue() : 0, wanted);
                }
                isWin = matched >= 2;
            }
        } else if (LangUtils.areEqual(betName, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                && targets.size() >= 3) {
            odds = getWeight(betName, multipliers);
            String key = (String) lookupTable.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            if (key == null) {
                key = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
            String alias = (String) aliasMap.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            if (alias == null) {
                alias = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
            if (LangUtils.areEqual(playType, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                Set numbers = collectNumbers(key, config);
                List<Integer> picks = new ArrayList<>();
                Set<Integer> seen = new LinkedHashSet<>();
                for (Object target : targets) {
                    Integer number = IntParser.parseIntOrNull(String.valueOf(target));
                    if (number != null) {
                        int value = number;
                        if (1 <= value && value < 50 && !seen.contains(number)) {
                            seen.add(number);
                            picks.add(number);
                        }
                    }
                }
                int size = picks.size();
                if (size >= 3) {
                    totalWays = binomial(size, 3);
                    unitStake = totalWays > 0L ? (double) amount / totalWays : 0.0;
                    int hitCount = 0;
                    for (Integer pick : picks) {
                        if (numbers.contains(pick.intValue()) && ++hitCount < 0) {
                            CollectionErrors.throwCountOverflow();
                            throw null;
                        }
                    }
                    winWays = hitCount >= 3 ? binomial(hitCount, 3) : 0L;
                    isWin = winWays > 0L;
                }
            } else {
                List entries = collectEntries(alias, config);
                LinkedHashMap available = LangUtils.countEach(new ListGrouping(entries, 9));
                int matched = 0;
                for (Object item : LangUtils.countEach(new ListGrouping(targets, 10)).entrySet()) {
                    Map.Entry countEntry = (Map.Entry) item;
                    String token = (String) countEntry.getKey();
                    int wanted = ((Number) countEntry.getValue()).intValue();
                    Integer count = (Integer) available.get(token);
                    matched += Math.min(count != null ? count.intValue() : 0, wanted);
                }
                isWin = matched >= 3;
            }
        } else if (LangUtils.areEqual(betName, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                && targets.size() >= 2
                && LangUtils.areEqual(playType, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            odds = getWeight(betName, multipliers);
            String key = (String) lookupTable.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            Set numbers = collectNumbers(key == null
                    ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : key, config);
            // 所有号码都须在配置号码内才算中奖
            boolean allHit = true;
            for (Object target : targets) {
                Integer number = IntParser.parseIntOrNull(String.valueOf(target));
                if (number == null || !numbers.contains(number)) {
                    allHit = false;
                    break;
                }
            }
            isWin = allHit;
        } else {
            odds = 1.0;
        }

        boolean won;
        if (excluded) {
            odds = getWeight(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), multipliers);
            String text = readEscapedText(config);
            won = false;
            if (text.length() > 0) {
                for (Object target : targets) {
                    if (LangUtils.areEqual(StringUtils.takeLast(String.valueOf(target), 2), text)) {
                        won = true;
                        break;
                    }
                }
            }
        } else {
            won = isWin;
        }

        // 本命/特殊号码加成
        boolean benmingBoost = false;
        boolean boosted = false;
        double bonusFactor = 1.0;
        double extraFactor = 1.0;
        double specialOdds = odds;
        if (won && LangUtils.areEqual(playType, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            boolean aliasTarget = false;
            if (LangUtils.areEqual(betName, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                for (Object target : targets) {
                    if (matchesAlias(String.valueOf(target))) {
                        aliasTarget = true;
                        break;
                    }
                }
            }
            if (aliasTarget) {
                bonusFactor = 0.9;
                extraFactor = 1.0;
                boosted = true;
            } else if (altKeys.contains(betName) && !targets.isEmpty()) {
                benmingBoost = matchesAlias(String.valueOf(targets.get(0)));
            } else if (fuKeys.contains(betName) && specialWays > 0L) {
                Map specialTable = OddsConfig.TABLE;
                specialOdds = OddsConfig.getSpecialOdds(betName, multipliers);
                bonusFactor = specialOdds;
                extraFactor = specialOdds;
                boosted = true;
            }
        } else {
            benmingBoost = won && isThirtySix && altKeys.contains(betName) && qualifiesForBonus(targets);
        }
        if (benmingBoost) {
            bonusFactor = appliedOdds;
            extraFactor = appliedOdds;
            boosted = true;
        } else {
            appliedOdds = odds;
        }

        String[] comboPlays = new String[4];
        comboPlays[0] = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        comboPlays[1] = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        comboPlays[2] = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        comboPlays[3] = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        int payout;
        if (SetFactory.setOf(comboPlays).contains(betName) && totalWays > 0L
                && LangUtils.areEqual(playType, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            payout = (int) Math.rint(winWays * unitStake * appliedOdds);
        } else if (fuKeys.contains(betName) && totalWays > 0L
                && LangUtils.areEqual(playType, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            payout = (int) Math.rint(specialWays * unitStake * specialOdds
                    + (winWays - specialWays) * unitStake * odds);
        } else if (won && excluded) {
            int count = countSmallNumbers(targets);
            payout = (int) (count > 0
                    ? Math.rint((double) amount / count * appliedOdds)
                    : Math.rint(amount * appliedOdds));
        } else if (won && isValidEntry) {
            double configured = multipliers.optDouble(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 4.0);
            double factor = !Double.isNaN(configured) && configured > 0.0 ? configured : 4.0;
            payout = (int) Math.rint(amount * appliedOdds * factor);
        } else if (won && isLuckyConnectAlone) {
            int count = countSmallNumbers(targets);
            payout = (int) (count > 0
                    ? Math.rint((double) amount / count * appliedOdds)
                    : Math.rint(amount * appliedOdds));
        } else if (won && LangUtils.areEqual(betName, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                && LangUtils.areEqual(playType, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            payout = (int) Math.rint(amount * appliedOdds * bonusFactor);
        } else if (won) {
            payout = (int) Math.rint(amount * appliedOdds);
        } else {
            payout = 0;
        }

        int net = won ? payout - amount : -amount;
        int rebate = (int) Math.rint(amount * multipliers.optDouble(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                0.0) / 100.0);
        int profit = net + rebate;

        String sourceTextKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        Object sourceTextRaw = entry.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        String sourceText;
        if (sourceTextRaw == null || (sourceText = sourceTextRaw.toString()) == null) {
            sourceText = "";
        }
        String sourceNumberKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        Object sourceNumberRaw = entry.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        Number sourceNumber = sourceNumberRaw instanceof Number ? (Number) sourceNumberRaw : null;
        String extraKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        Object extraValue = entry.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

        ValuePair[] pairs = {
                ScoreUtils.newPair(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), won),
                ScoreUtils.newPair(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), amount),
                ScoreUtils.newPair(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), appliedOdds),
                ScoreUtils.newPair(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), odds),
                ScoreUtils.newPair(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), !boosted ? 1.0 : bonusFactor),
                ScoreUtils.newPair(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), boosted ? extraFactor : defaultFactor),
                ScoreUtils.newPair(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), boosted),
                ScoreUtils.newPair(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), payout),
                ScoreUtils.newPair(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), rebate),
                ScoreUtils.newPair(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), net),
                ScoreUtils.newPair(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), profit),
                ScoreUtils.newPair(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), betName),
                ScoreUtils.newPair(sourceTextKey, sourceText),
                ScoreUtils.newPair(sourceNumberKey, sourceNumber != null ? sourceNumber.intValue() : 0),
                ScoreUtils.newPair(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), playType),
                ScoreUtils.newPair(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), targets),
                ScoreUtils.newPair(extraKey, extraValue == null ? "" : extraValue),
                ScoreUtils.newPair(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), (int) totalWays),
                ScoreUtils.newPair(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), (int) winWays),
                ScoreUtils.newPair(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), unitStake)};
        LinkedHashMap result = new LinkedHashMap<>(CapacityUtils.mapCapacity(20));
        for (ValuePair pair : pairs) {
            result.put(pair.first, pair.second);
        }
        Object rawDate = entry.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (rawDate != null) {
            result.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), rawDate);
        }
        Object rawIssue = entry.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (rawIssue != null) {
            result.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), rawIssue);
        }
        return result;
    }
}
