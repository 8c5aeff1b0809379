/*
 * Holds the default odds and turns a play name into the odds it settles with, reading overrides
 * from a JsonObject of settings. A play name goes through benmingRules or playNameKeys to an odds
 * key. oddsFor then reads that key from the settings and falls back to the oddsTable default when
 * the value is absent or unusable. The static initializer runs after the field initializers above
 * it. It builds benmingRules from BetTextParser.digitNames and benmingOdds, assembles
 * settlementRules with createRule, and derives TABLE and table from the defaults. Every table is
 * static and is filled during class initialization.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class OddsConfig {

    /**
     * Default odds per odds key, used by oddsFor when the settings lack a usable value.
     * global_rebate_percent defaults to 0.0, so a missing or negative rebate setting resolves to
     * 0.0 rather than to the 1.0 fallback used for unknown keys.
     */
    public static final Map oddsTable = MapKt.mapOf(
            new ColumnDef("te_ma_odds", Double.valueOf(47.0)),
            new ColumnDef("ping_te_xiao_odds", Double.valueOf(2.0)),
            new ColumnDef("ping_ma_odds", Double.valueOf(7.0)),
            new ColumnDef("ping_ma_xiao_odds", Double.valueOf(2.0)),
            new ColumnDef("ping_te_odds", Double.valueOf(2.0)),
            new ColumnDef("er_zhong_er_odds", Double.valueOf(60.0)),
            new ColumnDef("san_zhong_er_odds", Double.valueOf(8.0)),
            new ColumnDef("san_zhong_san_odds", Double.valueOf(68.0)),
            new ColumnDef("te_chuan_odds", Double.valueOf(1.0)),
            new ColumnDef("ding_wei_odds", Double.valueOf(8.0)),
            new ColumnDef("lian_xiao_odds", Double.valueOf(4.5)),
            new ColumnDef("er_lian_xiao_odds", Double.valueOf(4.0)),
            new ColumnDef("san_lian_xiao_odds", Double.valueOf(11.0)),
            new ColumnDef("si_lian_xiao_odds", Double.valueOf(31.0)),
            new ColumnDef("wu_lian_xiao_odds", Double.valueOf(100.0)),
            new ColumnDef("liu_lian_xiao_odds", Double.valueOf(260.0)),
            new ColumnDef("qi_lian_xiao_odds", Double.valueOf(888.0)),
            new ColumnDef("er_lian_xiao_benming_odds", Double.valueOf(3.5)),
            new ColumnDef("san_lian_xiao_benming_odds", Double.valueOf(10.0)),
            new ColumnDef("si_lian_xiao_benming_odds", Double.valueOf(25.0)),
            new ColumnDef("wu_lian_xiao_benming_odds", Double.valueOf(80.0)),
            new ColumnDef("liu_lian_xiao_benming_odds", Double.valueOf(230.0)),
            new ColumnDef("qi_lian_xiao_benming_odds", Double.valueOf(666.0)),
            new ColumnDef("lian_ma_odds", Double.valueOf(5.0)),
            new ColumnDef("global_rebate_percent", Double.valueOf(0.0)),
            new ColumnDef("ping_te_benming_xiao_odds", Double.valueOf(1.8)),
            new ColumnDef("ping_te_number_win_multiplier", Double.valueOf(4.0))
    );

    /**
     * One entry per lian xiao level from 2 to 7, each pairing the level with its base odds key and
     * its benming odds key. The same levels and benming keys appear in benmingOdds.
     */
    public static final List lianXiaoLevels = ListUtils.listOf(
            new OddsPair(2, 0, "er_lian_xiao_odds", "er_lian_xiao_benming_odds"),
            new OddsPair(3, 0, "san_lian_xiao_odds", "san_lian_xiao_benming_odds"),
            new OddsPair(4, 0, "si_lian_xiao_odds", "si_lian_xiao_benming_odds"),
            new OddsPair(5, 0, "wu_lian_xiao_odds", "wu_lian_xiao_benming_odds"),
            new OddsPair(6, 0, "liu_lian_xiao_odds", "liu_lian_xiao_benming_odds"),
            new OddsPair(7, 0, "qi_lian_xiao_odds", "qi_lian_xiao_benming_odds")
    );
    
    /**
     * Play name to odds key. Several names share one key: 特码 and 特码组 use te_ma_odds, 平特肖 and 平特尾
     * use ping_te_xiao_odds, and 二中二 and 中二 use er_zhong_er_odds. entries() reports keys shared in
     * this way.
     */
    public static final Map playNameKeys = MapKt.mapOf(
            new ColumnDef("特码", "te_ma_odds"),
            new ColumnDef("特码组", "te_ma_odds"),
            new ColumnDef("平特肖", "ping_te_xiao_odds"),
            new ColumnDef("平特尾", "ping_te_xiao_odds"),
            new ColumnDef("平码", "ping_ma_odds"),
            new ColumnDef("平特", "ping_te_odds"),
            new ColumnDef("二中二", "er_zhong_er_odds"),
            new ColumnDef("三中二", "san_zhong_er_odds"),
            new ColumnDef("三中三", "san_zhong_san_odds"),
            new ColumnDef("中二", "er_zhong_er_odds"),
            new ColumnDef("特串", "te_chuan_odds"),
            new ColumnDef("定位", "ding_wei_odds"),
            new ColumnDef("连码", "lian_ma_odds"),
            new ColumnDef("一连肖", "lian_xiao_odds"),
            new ColumnDef("二连肖", "er_lian_xiao_odds"),
            new ColumnDef("三连肖", "san_lian_xiao_odds"),
            new ColumnDef("四连肖", "si_lian_xiao_odds"),
            new ColumnDef("五连肖", "wu_lian_xiao_odds"),
            new ColumnDef("六连肖", "liu_lian_xiao_odds"),
            new ColumnDef("七连肖", "qi_lian_xiao_odds")
    );

    /**
     * Lian xiao level to its benming odds key. The static initializer matches these integer keys
     * against the numeric keys of BetTextParser.digitNames.
     */
    public static final Map benmingOdds = MapKt.mapOf(
            new ColumnDef(2, "er_lian_xiao_benming_odds"),
            new ColumnDef(3, "san_lian_xiao_benming_odds"),
            new ColumnDef(4, "si_lian_xiao_benming_odds"),
            new ColumnDef(5, "wu_lian_xiao_benming_odds"),
            new ColumnDef(6, "liu_lian_xiao_benming_odds"),
            new ColumnDef(7, "qi_lian_xiao_benming_odds")
    );

    /**
     * Name to benming odds key, built in the static initializer. resolveOdds checks it before
     * playNameKeys, so a name found in both maps settles with the benming key.
     */
    public static final Map benmingRules;

    /**
     * Play name to SettlementRule, filled in the static initializer from a fixed list and then
     * from one generated rule per digitNames entry.
     */
    public static final Map settlementRules;

    /**
     * Builds a SettlementRule, clearing the optional arguments selected by bits in mask. 0x20
     * clears condition, 0x40 divisor, 0x80 divisorLabel, 0x100 choiceLabel and 0x200 note. Bits
     * below 0x20 have no effect.
     */
    public static SettlementRule createRule(String ruleName, String targetKind, String description,
                                            String oddsKey, String formula, String condition,
                                            Integer divisor, String divisorLabel, String choiceLabel,
                                            String note, int mask) {
        // Worked masks used below: 960 = 0x200+0x100+0x80+0x40 clears note, choiceLabel,
        // divisorLabel and divisor but keeps condition. 544 = 0x200+0x20 clears note and
        // condition. 32 clears only condition.
        if ((mask & 0x200) != 0) note = null;
        if ((mask & 0x100) != 0) choiceLabel = null;
        if ((mask & 0x80) != 0) divisorLabel = null;
        if ((mask & 0x40) != 0) divisor = null;
        if ((mask & 0x20) != 0) condition = null;
        return new SettlementRule(ruleName, targetKind, description, oddsKey, formula, condition, divisor, divisorLabel, choiceLabel, note);
    }

    /**
     * Reads the value under oddsStr as text, turns commas into dots, trims it and parses a double.
     * For example "2,5" gives 2.5. It returns null instead of throwing when anything fails, and
     * also when the result is NaN, zero or negative.
     */
    public static final Double parseOdds(String oddsStr, JsonObject oddsMap) {
        Double d;
        Object value;
        Object result;

        // Any Throwable is caught here, including a NullPointerException from toString on a null
        // value or a NumberFormatException from bad text. The error is wrapped in a DbError
        // marker.
        try {
            Object v = oddsMap.get(oddsStr);
            String normalized = StringEditor.replace(v.toString(), ",", ".");
            double doubleValue = Double.parseDouble(StringUtils.trim(normalized).toString());
            result = doubleValue;
        } catch (Throwable e) {
            result = new DbError(e);
        }
        // A DbError result becomes null. Otherwise result holds the autoboxed Double from parsing,
        // so the cast below cannot fail.
        if (!(result instanceof DbError)) {
            value = result;
        } else {
            value = null;
        }

        d = (Double) value;

        // A parsed " 0 " gives 0.0 and is rejected here, so callers only ever see strictly
        // positive odds or null.
        if (d == null || d.isNaN() || d <= 0.0) {
            return null;
        }
        return d;
    }

    /**
     * Returns the shared static list itself, not a copy.
     */
    public static List getLianXiaoLevels() {
        return lianXiaoLevels;
    }

    /**
     * Returns the settings value under key when it is a positive number, otherwise that key's
     * default from oddsTable, otherwise 1.0.
     */
    public static double oddsFor(String key, JsonObject map) {
        // A blank key or a key missing from oddsTable gets the default 1.0.
        Double defaultVal = StringUtils.isBlank(key) ? null : (Double) oddsTable.get(key);
        double d = defaultVal != null ? defaultVal.doubleValue() : 1.0d;
        // The default is passed as getDouble's fallback, so an absent setting yields the default
        // directly.
        double dRes = map.getDouble(key, d);
        // Traced for te_ma_odds: a setting of 50 returns 50.0, a setting of -3 or NaN returns the
        // default 47.0, and an unknown key with a setting of 0 returns 1.0.
        if (Double.isNaN(dRes) || dRes <= 0.0d) {
            return d;
        }
        return dRes;
    }

    /**
     * Default 1.8 when the settings give no positive value under ping_te_benming_xiao_odds.
     */
    public static double getBenmingOdds(JsonObject map) {
        return oddsFor("ping_te_benming_xiao_odds", map);
    }

    /**
     * Checks benmingRules first and then playNameKeys, then delegates to oddsFor. A blank or
     * unknown name settles at 1.0 without reading the settings. For example 平码 gives ping_ma_odds
     * and a default of 7.0.
     */
    public static double resolveOdds(String playName, JsonObject map) {
        String baseKey = (String) benmingRules.get(playName);
        if (baseKey != null) {
            return oddsFor(baseKey, map);
        }
        
        String key = StringUtils.isBlank(playName) ? null : (String) playNameKeys.get(playName);
        if (key == null) {
            return 1.0d;
        }
        return oddsFor(key, map);
    }

    static {
        // Reading digitNames initializes BetTextParser before this class finishes loading. Its
        // keys are cast to Number and its values to String below.
        Map chineseDigitOddsList = BetTextParser.digitNames;

        // Lookup of each lian xiao play name; the result is not kept.
        Map newMap = new LinkedHashMap(MapKt.mapCapacity(chineseDigitOddsList.size()));
        for (Map.Entry entry : (Set<Map.Entry>) chineseDigitOddsList.entrySet()) {
            String baseKey = (String) entry.getValue();
            String resolvedOdds = (String) MapKt.getValue(playNameKeys, baseKey);
            newMap.put(entry.getKey(), resolvedOdds);
        }

        // Builds benmingRules: each digitNames entry whose numeric key is a level in benmingOdds
        // becomes (its name, that level's benming key). Entry 3 gives (name,
        // san_lian_xiao_benming_odds), and numbers outside 2 to 7 are dropped.
        List destination = new ArrayList();
        for (Map.Entry keyValEntry : (Set<Map.Entry>) chineseDigitOddsList.entrySet()) {
            int number = ((Number) keyValEntry.getKey()).intValue();
            String oddsStr = (String) keyValEntry.getValue();

            String oddsKey = (String) benmingOdds.get(number);
            ColumnDef ruleTuple = oddsKey != null ? new ColumnDef(oddsStr, oddsKey) : null;
            if (ruleTuple != null) {
                destination.add(ruleTuple);
            }
        }
        // benmingRules must be assigned before resolveOdds can run. playNameKeys and benmingOdds
        // are read above, so their initializers have to stay above this block in the source.
        benmingRules = MapKt.toMap(destination);

        // Descriptive tables below are built but not kept.
        MapKt.mapOf(
                new ColumnDef("final_results", "1~49单号金额统计"),
                new ColumnDef("normal_results", "不能拆到单号的玩法整单统计")
        );

        CollectionUtils.plus(BetTextParser.playPrefixes, ListUtils.listOf("平特肖", "平特尾", "定位"));

        MapKt.mapOf(
                new ColumnDef("number", "1~49数字号码"),
                new ColumnDef("zodiac", "生肖映射到对应号码"),
                new ColumnDef("zodiac_alias", "生肖别名先归一，再映射号码"),
                new ColumnDef("color", "红/蓝/绿对应号码集合"),
                new ColumnDef("wuxing", "金/木/水/火/土对应号码集合"),
                new ColumnDef("category", "分类肖（家禽野兽/天地/男女/美丑/前后/文武/阴阳/琴棋书画/春夏秋冬等）对应生肖号码集合"),
                new ColumnDef("tail", "个位数相同的号码"),
                new ColumnDef("head", "十位数相同的号码，0头=01~09，1头=10~19"),
                new ColumnDef("he_sum", "十位+个位之和为指定值"),
                new ColumnDef("he_tail", "十位+个位之和的尾数"),
                new ColumnDef("attr", "单双大小"),
                new ColumnDef("he_attr", "合单/合双/合大/合小"),
                new ColumnDef("combined", "组合属性映射")
        );

        MapKt.mapOf(
                new ColumnDef("木金", "木 ∪ 金"),
                new ColumnDef("红单", "红波 ∩ 单数"),
                new ColumnDef("红波单数", "红波 ∩ 单数"),
                new ColumnDef("红单木金", "红波 ∩ 单数 ∩ (木 ∪ 金)"),
                new ColumnDef("红蓝双", "(红 ∪ 蓝) ∩ 双"),
                new ColumnDef("家禽双", "家禽 ∩ 双"),
                new ColumnDef("野兽大", "野兽 ∩ 大"),
                new ColumnDef("天肖单", "天肖 ∩ 单"),
                new ColumnDef("地肖小", "地肖 ∩ 小"),
                new ColumnDef("男肖双", "男肖 ∩ 双"),
                new ColumnDef("女肖大", "女肖 ∩ 大")
        );

        MapKt.mapOf(
                new ColumnDef("with_each_quantifier",
                        new RuleDescription(
                                "有各/每/每个/每号/各号/粒等量词",
                                "final_results",
                                "每个最终对象加完整输入金额",
                                "per_object_amount = input_amount"
                        )
                ),
                new ColumnDef("without_each_quantifier",
                        new RuleDescription(
                                "无各/每类量词",
                                "final_results 或 normal_results",
                                "能均摊则均摊，不能均摊则整单进入 normal_results",
                                "if amount % count == 0: per_object_amount = amount / count else: normal_results += amount"
                        )
                ),
                new ColumnDef("pure_number_without_quantifier",
                        new RuleDescription(
                                "纯号码 + 金额，例如 02 03 25 50",
                                "final_results",
                                "每个号码加完整金额，重复号码保留",
                                "per_number_amount = input_amount"
                        )
                ),
                new ColumnDef("fixed_prefix_play",
                        new RuleDescription(
                                "固定前缀玩法，例如二中二/三中二/三中三/连肖/连码/定位",
                                "normal_results",
                                "不拆成普通单号，整单保存",
                                "normal_results[play_desc] += amount"
                        )
                )
        );

        MapKt.mapOf(
                new ColumnDef("zodiac", Collections.singletonMap("example", "鼠牛100 = 鼠100 + 牛100")),
                new ColumnDef("color", Collections.singletonMap("example", "红蓝100 = 红100 + 蓝100")),
                new ColumnDef("wuxing", Collections.singletonMap("example", "金木100 = 金100 + 木100")),
                new ColumnDef("tail", Collections.singletonMap("example", "1尾2尾100 = 1尾100 + 2尾100")),
                new ColumnDef("head", Collections.singletonMap("example", "1头2头100 = 1头100 + 2头100"))
        );

        MapKt.mapOf(
                new ColumnDef("special_number", "特别号"),
                new ColumnDef("all_numbers", "全部开奖号码"),
                new ColumnDef("special_zodiac", "特别号生肖"),
                new ColumnDef("special_tail", "特别号尾数"),
                new ColumnDef("position_numbers", "指定位开奖号码")
        );

        MapKt.mapOf(
                new ColumnDef("single_hit", "普通单次命中"),
                new ColumnDef("multi_hit", "命中几个算几次"),
                new ColumnDef("combination_cnr", "组合数 C(n,r) 分摊计算"),
                new ColumnDef("san_zhong_er", "三中二专用中奖组数计算"),
                new ColumnDef("position", "定位命中位置次数计算"),
                new ColumnDef("attribute", "属性类按归属玩法计算")
        );

        // Fixed rules: single_hit, multi_hit and position rules use mask 960 and keep their
        // condition text. combination_cnr and san_zhong_er rules use mask 544 and keep their
        // divisor (2 or 3) and the C(...) labels instead.
        settlementRules = MapKt.mapOf(
                new ColumnDef("特码", createRule("single_hit", "special_number", "投注号码 = 特别号", "te_ma_odds", "win_amount = bet_amount * odds[te_ma_odds]", "1 或 0", null, null, null, null, 960)),
                new ColumnDef("特码组", createRule("single_hit", "special_number", "投注号码集合包含特别号", "te_ma_odds", "生肖集合：win_amount = bet_amount / target_count * odds[te_ma_odds]；其他集合按对应集合规则", "1 或 0", null, null, null, null, 960)),
                new ColumnDef("平码", createRule("single_hit", "normal_numbers", "号码仅匹配前六正码；生肖在前六正码中出现一次或多次均只算一次", "ping_ma_odds", "号码：win_amount = bet_amount * odds[ping_ma_odds]；生肖：win_amount = bet_amount * odds[ping_ma_xiao_odds] * (本命肖 ? 0.9 : 1)", "号码每号一单；生肖每肖一单且最多兑奖一次", null, null, null, null, 960)),
                new ColumnDef("平特", createRule("single_hit", "special_number", "投注内容命中特别号（规范头平特肖+号码时另乘 ping_te_number_win_multiplier）", "ping_te_odds", "win_amount = bet_amount * odds[ping_te_odds] * hit_count * (ping_te_number_win_multiplier?)", "1 或 0", null, null, null, null, 960)),
                new ColumnDef("平特肖", createRule("single_hit", "special_zodiac", "投注生肖 = 特别号生肖", "ping_te_xiao_odds", "win_amount = bet_amount * odds[ping_te_xiao_odds] * hit_count", "1 或 0", null, null, null, null, 960)),
                new ColumnDef("平特尾", createRule("single_hit", "special_tail", "投注尾数 = 特别号尾数", "ping_te_xiao_odds", "win_amount = bet_amount * odds[ping_te_xiao_odds] * hit_count", "1 或 0", null, null, null, null, 960)),
                new ColumnDef("二中二", createRule("combination_cnr", "normal_numbers", "前六正码：投注组合中任意2个号码全部命中", "er_zhong_er_odds", "win_amount = bet_amount / C(n,2) * C(k,2) * odds[er_zhong_er_odds]", null, 2, "C(n,2)", "C(k,2)", null, 544)),
                new ColumnDef("三中二", createRule("san_zhong_er", "normal_numbers", "前六正码：每个三数组中至少命中2个号码（赔率 san_zhong_er_odds）", "san_zhong_er_odds", "win_amount = bet_amount / C(n,3) * (C(k,2)*C(n-k,1)+C(k,3)) * odds[san_zhong_er_odds]", null, 3, "C(n,3)", "C(k,2)*C(n-k,1)+C(k,3)", null, 544)),
                new ColumnDef("三中三", createRule("combination_cnr", "normal_numbers", "前六正码：每个三数组中的3个号码全部命中", "san_zhong_san_odds", "win_amount = bet_amount / C(n,3) * C(k,3) * odds[san_zhong_san_odds]", null, 3, "C(n,3)", "C(k,3)", null, 544)),
                new ColumnDef("中二", createRule("combination_cnr", "normal_numbers", "前六正码：至少2个投注对象命中", "er_zhong_er_odds", "win_amount = bet_amount / C(n,2) * C(k,2) * odds[er_zhong_er_odds]", null, 2, "C(n,2)", "C(k,2)", null, 544)),
                new ColumnDef("特串", createRule("multi_hit", "special_number", "按业务规则匹配特别号或组合命中", "te_chuan_odds", "win_amount = bet_amount * odds[te_chuan_odds] * hit_count", "按命中次数", null, null, null, null, 960)),
                new ColumnDef("连码", createRule("combination_cnr", "all_numbers", "一组中的 r 个号码全部命中", "lian_ma_odds", "win_amount = bet_amount / C(n,r) * C(k,r) * odds[lian_ma_odds]", null, 2, "C(n,r)，默认 r=2", "C(k,r)", null, 544)),
                new ColumnDef("定位", createRule("position", "position_numbers", "投注号码命中对应位置", "ding_wei_odds", "win_amount = bet_amount * odds[ding_wei_odds] * hit_count", "命中几个位置算几次", null, null, null, null, 960))
        );

        // One combination_cnr rule per digitNames entry, keyed by the entry's number. The number
        // becomes the divisor and is formatted into the formula and labels. The name is passed as
        // the note, and mask 32 keeps it.
        final Map result = new LinkedHashMap(MapKt.mapCapacity(chineseDigitOddsList.size()));
        for (Map.Entry entry : (Set<Map.Entry>) chineseDigitOddsList.entrySet()) {
            int number = ((Number) entry.getKey()).intValue();
            String playName = (String) entry.getValue();
            result.put(
                    entry.getKey(),
                    createRule(
                            "combination_cnr",
                            "special_zodiac",
                            "一组中的 r 个生肖全部命中",
                            (String) MapKt.getValue(playNameKeys, playName),
                            AppUtils.formatIntPair(number, "win_amount = unit*(C_plain*baseOdds + C_benming*benmingOdds)；unit=bet/C(n,", ")；含本命组直引该档 benming 赔率字段，不含本命组引基础赔率"),
                            null,
                            number,
                            AppUtils.formatIntPair(number, "C(n,", ")"),
                            AppUtils.formatIntPair(number, "C(k,", ")"),
                            playName,
                            32
                    )
            );
        }

        // Lian xiao rules are added to the settlement rules under their play name.
        Iterable lianXiaoRules = result.values();
        // The map capacity never goes below 16.
        int capacity = MapKt.mapCapacity(IterableUtils.sizeOrDefault(lianXiaoRules, 10));
        Map rulesByPlayName = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        for (Object rule : lianXiaoRules) {
            String rulePlayName = ((SettlementRule) rule).playName;
            // A rule with no play name is stored under the empty string. Two rules with the same
            // name keep only the later one, since put replaces.
            if (rulePlayName == null) {
                rulePlayName = "";
            }
            rulesByPlayName.put(rulePlayName, rule);
        }
        // Generated rules are merged in after the fixed ones, so a generated rule whose name
        // matches a fixed entry replaces it.
        MapKt.putAll(settlementRules, rulesByPlayName);

        MapKt.mapOf(
                new ColumnDef("special_number", "1 或 0"),
                new ColumnDef("all_numbers", "命中几个算几次")
        );

        MapKt.mapOf(
                new ColumnDef("平码", "ping_ma_odds"),
                new ColumnDef("平特", "ping_te_odds"),
                new ColumnDef("平特肖", "ping_te_xiao_odds"),
                new ColumnDef("平特尾", "ping_te_xiao_odds")
        );

        MapKt.mapOf(
                new ColumnDef("rebate_formula", "rebate_amount = bet_amount * odds[global_rebate_percent] / 100"),
                new ColumnDef("benming_formula", "平特本命：win=bet*odds[ping_te_benming_xiao_odds]；连肖含本命组：win+=unit*odds[n_lian_xiao_benming_odds]（直引设置表，不乘系数）"),
                new ColumnDef("final_formula", "final_amount = win_amount + rebate_amount")
        );

        MapKt.mapOf(
                new ColumnDef("single_hit", "calc_single_hit"),
                new ColumnDef("multi_hit", "calc_multi_hit"),
                new ColumnDef("combination_cnr", "calc_combination_cnr"),
                new ColumnDef("san_zhong_er", "calc_san_zhong_er"),
                new ColumnDef("position", "calc_position_hit"),
                new ColumnDef("attribute", "calc_attribute_hit"),
                new ColumnDef("rebate", "calc_rebate"),
                new ColumnDef("benming", "calc_benming_multiplier")
        );

        CollectionUtils.toList(oddsTable.keySet());

        // TABLE copies oddsTable with each value converted through Number.doubleValue.
        Map mergedMap = new LinkedHashMap(MapKt.mapCapacity(oddsTable.size()));
        for (Map.Entry entry : (Set<Map.Entry>) oddsTable.entrySet()) {
            mergedMap.put(entry.getKey(), ((Number) entry.getValue()).doubleValue());
        }

        Map finalMappings = playNameKeys;
        // table maps each play name in playNameKeys to a ResolvedOdds holding its odds key and
        // that key's default. Every key in playNameKeys exists in oddsTable, so none of these
        // defaults is null.
        Map resultMap = new LinkedHashMap(MapKt.mapCapacity(finalMappings.size()));
        for (Map.Entry entry : (Set<Map.Entry>) finalMappings.entrySet()) {
            Object finalKey = entry.getKey();
            String baseKey = (String) entry.getValue();
            Double val = (Double) oddsTable.get(baseKey);
            resultMap.put(finalKey, new ResolvedOdds(baseKey, val));
        }
        // TABLE and table are declared below this block. Java allows assigning a static final
        // field here, but not reading it before its declaration.
        TABLE = mergedMap;
        table = resultMap;
    }

    // Default odds by odds key, as doubles.
    public static final Map TABLE;

    // Play name -> its odds key and that key's default odds.
    public static final Map table;

    // The odds keys that several plays share, with their defaults (the odds dialog marks them).
    public static Collection entries() {
        // A code seen for the second time makes seen.put return the earlier value, which marks the
        // code as shared. shared keeps one entry per code, holding the last ResolvedOdds seen for
        // it, in order of first repeat.
        Map shared = new LinkedHashMap();
        Map seen = new LinkedHashMap();
        for (Object value : table.values()) {
            ResolvedOdds odds = (ResolvedOdds) value;
            if (seen.put(odds.code, odds) != null) {
                shared.put(odds.code, odds);
            }
        }
        return shared.values();
    }

    // The odds under an odds key: the settings' value, or the default when it is missing, NaN or not positive.
    public static double lookupOdds(String key, JsonObject odds) {
        return oddsFor(key, odds);
    }

    /**
     * Gives the same result as lookupOdds and oddsFor. For example, for
     * ping_te_number_win_multiplier with no usable setting it returns 4.0.
     */
    public static double weightFor(String key, JsonObject odds) {
        return oddsFor(key, odds);
    }

    // The odds a play name settles with: its benming odds for lian xiao plays, else its play odds.
    public static double getSpecialOdds(String playName, JsonObject odds) {
        // Same result as resolveOdds, including 1.0 for a blank or unknown name.
        return resolveOdds(playName, odds);
    }
}
