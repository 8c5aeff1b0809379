/*
 * Normalises free-form Chinese bet text into a spaced, canonical form and checks the numbers, ages
 * and amounts in it. normalizeText is the main pipeline: NFKC folding, the separatorPattern
 * rewrite, range spreading, unit canonicalisation, number/unit splitting, per-character actions,
 * line-level transforms and finally whitespace collapsing. normalizeNumerals rewrites numbers
 * around the 尾, 头 and 合 markers through replaceDigitRuns, replaceMatchedNumbers and
 * replaceTrailingNumbers. Those three share isNumberChar, isAfterNumber, splitOnNumerals and the
 * parseNumber → parseNumberLiteral → parseChineseNumeral chain. normalizeNumberText,
 * validateAmountFormat, validateAge, detectCountUnit and validate return a message or report
 * instead of changing text. Every method is static and reads the shared tables of TextNormalizer2,
 * ZodiacNumerals, BetTextParser and OddsConfig, and the class's own fields are assigned once
 * during class initialisation.
 */
package app.core;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds only static members; being abstract, it cannot be instantiated directly.
 */
public abstract class ChineseNumberNormalizer {
  /**
   * Matches a run of the letters O or o directly before or after an ASCII digit, such as the OO in
   * 1OO5; an O that touches no digit, as in Oops, is not matched. applyCharMap rewrites each match
   * through TextTransform(20).
   */
  public static final TextPattern separatorPattern;
  /**
   * Phrases made of 一 plus a measure word, kept in the order SortComparator(12) gives; the same
   * list is exposed again as placeholderList.
   */
  public static final List wordQuantPlaceholders;

  static {
    MapUtils.mapOf(new Pair("word", "Liangchi"), new Pair("content", "Neirong"), new Pair("play", "Wanfa"),
        new Pair("odds", "Peilv"));
    MapUtils.mapOf(new Pair("word_source", ""), new Pair("content_source", ""), new Pair("play_source", ""),
        new Pair("odds_source", ""), new Pair("rules_hub", ""));
    List primaryNumbers = ZodiacNumerals.primaryNumbers;
    Integer primaryMin = (Integer) CollectionUtils2.minOrNull(primaryNumbers);
    Integer primaryMax = (Integer) CollectionUtils2.maxOrNull(primaryNumbers);
    List secondaryNumbers = ZodiacNumerals.secondaryNumbers;
    Integer secondaryMin = (Integer) CollectionUtils2.minOrNull(secondaryNumbers);
    Integer secondaryMax = (Integer) CollectionUtils2.maxOrNull(secondaryNumbers);
    List betNumbers = BetTextParser.betNumbers;
    Integer betMin = (Integer) CollectionUtils2.minOrNull(betNumbers);
    Integer betMax = (Integer) CollectionUtils2.maxOrNull(betNumbers);
    ListUtils.listOf(new String[]{"amount", "unit", "quantifier", "play", "content", "number", "symbol"});
    ListUtils.listOf(new String[]{"amount", "unit", "quantifier", "play", "content", "number"});
    MapUtils.mapOf(new Pair("play", ""), new Pair("content", ""),
        new Pair("quantifier", "决定拆分方式，来源 Liangchi.kt"), new Pair("amount", ""),
        new Pair("unit", "金额单位，来源 Liangchi.UNIT_NORMALIZE"),
        new Pair("symbol", "分隔符号，来源 Liangchi.PUNCT_NORMALIZE_RULES"));
    separatorPattern = new TextPattern("(?<=[0-9])[Oo]+|[Oo]+(?=[0-9])");
    wordQuantPlaceholders = CollectionUtils2.sortedWith(ListUtils.listOf(new String[]{"一组", "一注", "一肖", "一尾",
        "一头", "一个", "一连肖", "一波", "一行",
        "一位", "一码", "一号", "一数", "一合", "一对",
        "一起"}), new SortComparator(12));
  }

  /**
   * Returns s unchanged unless it contains 各 and numeralCharList has entries starting with 各.
   * Those entries are de-duplicated, sorted by SortOrder(27), mapped by TextTransform(27) and
   * joined into a regex alternation. Each occurrence not directly after whitespace or a digit is
   * rewritten by TextTransform(28). The empty first group is a zero-width capture in front of the
   * word, so the replacer sees it as group 1 and the word as group 2.
   */
  public static String normalizeGePrefix(String s) {
    if (s.length() != 0 && StringUtils.containsChar(s, '各')) {
      ArrayList numerals = new ArrayList<>();
      for (Object item : TextNormalizer2.numeralCharList()) {
        String word = (String) item;
        if (word.length() > 0 && word.startsWith("各")) {
          numerals.add(item);
        }
      }
      String nums = CollectionUtils2.joinToString(CollectionUtils2.sortedWith(
          CollectionUtils2.toList(CollectionUtils2.toMutableSet(numerals)), new SortOrder(27)), "|",
          new TextTransform(27), 30);
      if (nums.length() != 0) {
        return new TextPattern(AppUtils.appendTwo("(?<![\\s\\d])()(", nums, ")")).replace(s, new TextTransform(28));
      }
    }
    return s;
  }

  /**
   * True only when text[start, end) is a non-empty in-bounds span, is not part of a longer digit
   * run on either side, parses as an int and that int is in ZodiacNumerals.allNumbers. For "123",
   * the span 0–2 ("12") fails because a digit follows it. A bad range such as end <= start returns
   * false instead of throwing.
   */
  public static boolean isWholeNumberToken(int start, int end, String text) {
    if (start < 0 || end > text.length() || end <= start) return false;
    if (start > 0 && Character.isDigit(text.charAt(start - 1))) return false;
    if (end < text.length() && Character.isDigit(text.charAt(end))) return false;
    Integer value = StringNumbers.toIntOrNull(text.substring(start, end));
    return value != null && ZodiacNumerals.allNumbers.contains(value);
  }

  /**
   * First tries the whole run as one number: if parseNumberLiteral gives a value inside
   * digitRange, that value alone is transformed. Otherwise each character is looked up in
   * digitForms and the run is read digit by digit. It returns null when any character is unmapped
   * or outside 0–9, when the run has fewer than two characters, or when a digit lies outside
   * digitRange.
   */
  public static String mapDigitRun(String run, NumberRange digitRange, Transform transform) {
    Integer value = ChineseNumberNormalizer.parseNumberLiteral(run);
    if (value != null && digitRange.contains(value)) {
      return (String) transform.apply(value);
    }
    ArrayList digits = null;
    if (run.length() != 0) {
      digits = new ArrayList(run.length());
      for (int index = 0; index < run.length(); index++) {
        char ch = run.charAt(index);
        Integer digit = (Integer) TextNormalizer2.digitForms.get(String.valueOf(ch));
        if (digit == null || digit < 0 || digit >= 10) {
          digits = null;
          break;
        }
        digits.add(digit);
      }
    }
    if (digits == null || digits.size() < 2) return null;
    for (Object digit : digits) {
      int n = ((Number) digit).intValue();
      if (n > digitRange.end || digitRange.start > n) return null;
    }
    // E.g. with digitRange 0–4, a run worth 12 as a whole fails the range test, but its digits 1
    // and 2 pass, so the result is the mapped values of 1 and 2 concatenated; a run with digits 1
    // and 7 returns null at the check above.
    return CollectionUtils2.joinToString(digits, "", new MappedTransform(transform, 2), 30);
  }

  /**
   * Puts tail first and start after it, with one space between; an empty start returns tail alone.
   * So joinWithSpace("鼠", "10") gives "10 鼠".
   */
  public static final String joinWithSpace(String start, String tail) {
    if (start.length() == 0) return tail;
    return AppUtils.joinThree(tail, " ", start);
  }

  /**
   * Drops every character that ListUtils.isSpaceChar accepts or that appears in spaceMarks or
   * lineMarks, and keeps all others in order; empty input comes back as is.
   */
  public static String removeFillerChars(String text) {
    if (text.length() == 0) return text;
    StringBuilder sb = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++) {
      char ch = text.charAt(i);
      if (ListUtils.isSpaceChar(ch)) continue;
      String c = String.valueOf(ch);
      if (TextNormalizer2.spaceMarks.contains(c) || TextNormalizer2.lineMarks.contains(c)) continue;
      sb.append(ch);
    }
    return sb.toString();
  }

  /**
   * 在文本中查找金额写法，返回第一条金额写法错误提示；没有问题时返回 null。
   */
  public static String normalizeNumberText(String text) {
    // Null and whitespace-only text both end in null here, which means no error was found.
    String cleaned = text != null ? StringUtils.trimmedBuilder(text).toString() : null;
    String raw = cleaned != null ? cleaned : "";
    if (raw.length() == 0) return null;
    // pureNumberChars joined into a character-class body; with no numeral characters configured no
    // amount can be recognised, so nothing is reported.
    String digitClass = CollectionUtils2.joinToString(TextNormalizer2.pureNumberChars, "",
        new LineTransformer(5), 30);
    if (digitClass.length() == 0) return null;
    String unitClass = buildUnitAlternation();
    // Pass 1 checks every numeral run that is directly followed, after optional spaces, by a unit,
    // using validateAmountFormat. The first message in text order wins. With no unit keys this
    // pass is skipped.
    if (unitClass.length() > 0) {
      MatchSequenceIterator matches = new MatchSequenceIterator(
          TextPattern.findAll(new TextPattern("([0-9" + digitClass + "]+)\\s*(?:" + unitClass + ")"), raw));
      while (matches.hasNext()) {
        String error = validateAmountFormat(
            (String) ((GroupValueList) ((MatchResult) matches.next()).groupValues()).get(1));
        if (error != null) return error;
      }
    }
    // 先把词表中的词换成占位符，再按占位符匹配金额
    List words = (List) TextNormalizer2.tokenLazy.getValue();
    if (!words.isEmpty()) {
      ArrayList placeholderPairs = new ArrayList<>();
      Iterator iterator = words.iterator();
      // idx advances for every word, matched or not, so a word's placeholder number is its
      // position in the word list rather than a count of hits.
      int idx = 0;
      while (iterator.hasNext()) {
        String t = (String) iterator.next();
        if (StringUtils.containsIgnoreCase(raw, t, false)) {
          String ph = AppUtils.indexPlaceholder(idx, "⟪", "⟫");
          // Words are replaced in list order against the already-rewritten text, so a word that
          // occurs only inside an earlier replaced word is no longer found. Once a listed word is
          // a bracketed placeholder, its characters cannot be absorbed into the numeral run that
          // follows it.
          raw = StringReplacer.replace(raw, t, ph);
          placeholderPairs.add(new Pair(ph, t));
        }
        idx++;
      }
      if (!placeholderPairs.isEmpty()) {
        String ph = CollectionUtils2.joinToString(placeholderPairs, "|", new LineMapper(3), 30);
        // Pass 2 validates a number that comes right after a placeholder. When unit keys exist the
        // number must also be followed by a unit; otherwise no unit is required.
        TextPattern amtUnit = unitClass.length() > 0
            ? new TextPattern(AppUtils.appendThree(AppUtils.appendFive("(?:", ph, ")\\s*([0-9", digitClass, "]+)\\s*(?:"), unitClass, ")"))
            : new TextPattern("(?:" + ph + ")\\s*([0-9" + digitClass + "]+)");
        MatchSequenceIterator matches = new MatchSequenceIterator(TextPattern.findAll(amtUnit, raw));
        while (matches.hasNext()) {
          String error = validateAmountFormat(
              (String) ((GroupValueList) ((MatchResult) matches.next()).groupValues()).get(1));
          if (error != null) return error;
        }
      }
    }
    return null;
  }

  /**
   * Converts CRLF to LF and runs ZodiacNumerals.normalize over the whole text. It then applies
   * TextTransform(25) to each line and joins the lines back with LF.
   */
  public static String normalizeLines(String text) {
    Set MAP = ZodiacNumerals.animalChars;
    return CollectionUtils2.joinToString(StringUtils.split(
        ZodiacNumerals.normalize(StringReplacer.replace(text, "\r\n", "\n")), new char[]{'\n'}), "\n",
        new TextTransform(25), 30);
  }

  /**
   * True when any character is a key of digitForms (single digits 0–9) or numericForms (the unit
   * characters parseChineseNumeral multiplies by). Plain ASCII digits count only if those tables
   * list them.
   */
  public static boolean containsNumeralChar(String text) {
    for (int i = 0; i < text.length(); i++) {
      char ch = text.charAt(i);
      String key = String.valueOf(ch);
      if (TextNormalizer2.digitForms.containsKey(key)) return true;
      if (TextNormalizer2.numericForms.containsKey(key)) return true;
    }
    return false;
  }

  /**
   * Runs the full pipeline with the optional per-line cleanup switched on.
   */
  public static String normalizeText(String raw) {
    return normalizeText(raw, true);
  }

  // lineCleanup: whether each line then gets TextFormatter kind 0's cleanup (which normalises its line without it)
  public static String normalizeText(String raw, boolean lineCleanup) {
    String s;
    // A null raw is treated as empty text, so the pipeline always returns a string.
    if (raw == null || (s = raw.toString()) == null) {
      s = "";
    }
    // NFKC folds compatibility forms first, e.g. full-width "１２" becomes "12". As a result, every
    // later regex that tests [0-9] or \d sees ASCII digits.
    s = Normalizer.normalize(s, Normalizer.Form.NFKC);
    // applyCharMap runs before mapVariants, so the O-beside-digit rewrite sees the text as NFKC
    // left it.
    s = TextNormalizer2.mapVariants(applyCharMap(s));
    // Only text containing 合 builds this per-line regex: 合, optional spaces, ASCII digits (group
    // 1), optional spaces, an optional unit key (group 2) and the rest of the line (group 3). For
    // "合 12元 鼠" with 元 a unit key, group 1 is 12, group 2 is 元 and group 3 is " 鼠".
    if (s.length() != 0 && StringUtils.containsIgnoreCase(s, "合", false)) {
      ArrayList parts = new ArrayList<>();
      for (Object part : TextNormalizer2.unitKeys) {
        if (((String) part).length() > 0) {
          parts.add(part);
        }
      }
      String matchers = CollectionUtils2.joinToString(CollectionUtils2.sortedWith(
          CollectionUtils2.toList(CollectionUtils2.toMutableSet(parts)), new SortComparator(9)), "|",
          new TextTransform(19), 30);
      String alternation = (matchers.length() == 0) ? "" : AppUtils.appendTwo("(?:", matchers, ")?");
      TextPattern amtPat = new TextPattern(AppUtils.appendTwo("合\\s*(\\d+)\\s*(", alternation, ")(.*)"));
      s = CollectionUtils2.joinToString(StringUtils.split(s, new char[]{'\n'}), "\n", new RegexLineMapper(2, amtPat), 30);
    }
    // Order matters here. normalizeAll works on the whole text, then TextTransform(22) and
    // LineTransformer(20) run on each line, and normalizeAnimalTerms runs on the result.
    // spreadRanges then expands ranges, so the later number and unit steps see single numbers.
    s = ZodiacNumerals.normalizeAnimalTerms(CollectionUtils2.joinToString(StringUtils.split(
        CollectionUtils2.joinToString(StringUtils.split(TextNormalizer2.normalizeAll(s), new char[]{'\n'}), "\n",
            new TextTransform(22), 30), new char[]{'\n'}), "\n", new LineTransformer(20), 30));
    s = spreadRanges(s);
    s = CollectionUtils2.joinToString(StringUtils.split(
        CollectionUtils2.joinToString(StringUtils.split(s, new char[]{'\n'}), "\n", new LineMapper(0), 30),
        new char[]{'\n'}), "\n", new LineMapper(4), 30);
    // Each unit key that has an entry in unitForms is replaced by that canonical form, in unitKeys
    // order. Each replacement works on the output of the one before, and keys without an entry
    // stay as written.
    for (String k : (List<String>) TextNormalizer2.unitKeys) {
      String repl = (String) TextNormalizer2.unitForms.get(k);
      if (repl != null) s = StringReplacer.replace(s, k, repl);
    }
    // splitNumberUnits separates numbers from glued units before normalizeSymbols, then
    // LineMapper(5) and LineStep(26) run on each line. Any CR-LF pair left at this point becomes
    // LF before the character pass.
    s = StringReplacer.replace(CollectionUtils2.joinToString(StringUtils.split(
        CollectionUtils2.joinToString(StringUtils.split(TextNormalizer2.normalizeSymbols(splitNumberUnits(s)),
            new char[]{'\n'}), "\n", new LineMapper(5), 30), new char[]{'\n'}), "\n", new LineStep(26), 30),
        "\r\n", "\n");
    // 按字符规则处理：space 换成空格，line 换成换行，ignore 删除
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < s.length(); i++) {
      char ch = s.charAt(i);
      String rule = (String) TextNormalizer2.charActions.get(String.valueOf(ch));
      if (rule != null) {
        switch (rule) {
          case "space":
            builder.append(" ");
            continue;
          case "line":
            builder.append("\n");
            continue;
          case "ignore":
            continue;
          // A character with no rule, or with a rule other than these three, is copied unchanged.
          default:
            break;
        }
      }
      builder.append(ch);
    }
    s = builder.toString();
    s = CollectionUtils2.joinToString(StringUtils.split(s, new char[]{'\n'}), "\n", new LineStep(27), 30);
    s = CollectionUtils2.joinToString(StringUtils.split(s, new char[]{'\n'}), "\n", new LineStep(28), 30);
    s = CollectionUtils2.joinToString(StringUtils.split(s, new char[]{'\n'}), "\n", new LineStep(29), 30);
    // Skipped when lineCleanup is false; the two LineTransformer passes after it run either way.
    if (lineCleanup) s = CollectionUtils2.joinToString(StringUtils.split(s, new char[]{'\n'}), "\n", new TextTransform(0), 30);
    s = CollectionUtils2.joinToString(StringUtils.split(s, new char[]{'\n'}), "\n", new LineTransformer(1), 30);
    s = CollectionUtils2.joinToString(StringUtils.split(s, new char[]{'\n'}), "\n", new LineTransformer(11), 30);
    // Runs of spaces, tabs or ideographic spaces become one space. Then any horizontal whitespace
    // before a newline, plus all whitespace after it (further newlines included), shrinks to a
    // single LF. So "a \n\n b" becomes "a\nb" and blank lines disappear.
    s = Pattern.compile("[ \\t\\u3000]+").matcher(s).replaceAll(" ");
    s = Pattern.compile("[ \\t\\u3000]*\\n[\\s\\u3000]*").matcher(s).replaceAll("\n");
    return StringUtils.trimmedBuilder(s).toString();
  }

  // A range of numbers (01-05各10, 1到3尾) written out one by one: 1 2 3 4 5各10, 1尾 2尾 3尾.
  public static String spreadRanges(String s) {
    // Both passes run only when the text holds '-' or '到'; '~' and '至' are accepted as separators
    // inside the patterns but do not open a pass on their own. The first pass takes a range
    // followed by a count marker. The alternatives list 尾数 before 尾, 头数 before 头 and 合数 before 合,
    // so the longer marker is captured whole in group 3 for TextTransform(12).
    if (s.length() != 0
        && (StringUtils.containsIgnoreCase(s, "-", false)
            || StringUtils.containsIgnoreCase(s, "到", false))) {
      // ws ends with the ")" that closes the group opened by the "(" written before it, so each
      // bound is one capture of ASCII digits or pureNumberChars.
      String ws = AppUtils.appendTwo("[0-9",
          CollectionUtils2.joinToString(TextNormalizer2.pureNumberChars, "", new TextTransform(11), 30), "]+)");
      s = new TextPattern("(" + ws + "\\s*(?:-|~|到|至)\\s*(" + ws + "\\s*(尾数|尾|头数|头|合数|合|岁)").replace(s, new TextTransform(12));
    }
    // The second pass takes a range followed by a numeral word from numeralCharList. The word sits
    // in a lookahead, so only the two bounds are captured and passed to TextTransform(3), and the
    // word itself is not consumed.
    if (s.length() != 0
        && (StringUtils.containsIgnoreCase(s, "-", false)
            || StringUtils.containsIgnoreCase(s, "到", false))) {
      String digitRun = AppUtils.appendTwo("[0-9",
          CollectionUtils2.joinToString(TextNormalizer2.pureNumberChars, "", new TextTransform(1), 30), "]+)");
      ArrayList nums = new ArrayList<>();
      for (Object num : TextNormalizer2.numeralCharList()) {
        if (((String) num).length() > 0) {
          nums.add(num);
        }
      }
      String alternation = CollectionUtils2.joinToString(CollectionUtils2.sortedWith(
          CollectionUtils2.toList(CollectionUtils2.toMutableSet(nums)), new SortOrder(28)), "|",
          new TextTransform(2), 30);
      if (alternation.length() != 0) {
        TextPattern amtPat = new TextPattern(
            AppUtils.appendThree(AppUtils.appendFive("(", digitRun, "\\s*(?:-|~|到|至)\\s*(", digitRun, "(?=\\s*(?:"), alternation, "))"));
        s = amtPat.replace(s, new TextTransform(3));
      }
    }
    return s;
  }

  /**
   * Counts as part of a number run: any Unicode digit, pureNumberChars, space characters and
   * punctuation marks. Separators are included so the backward and forward scans can take a list
   * such as 1 2 3, separated by spaces or marks, as one run for splitOnNumerals to cut.
   */
  public static boolean isNumberChar(char ch) {
    return Character.isDigit(ch) || TextNormalizer2.pureNumberChars.contains(String.valueOf(ch))
        || ListUtils.isSpaceChar(ch) || TextNormalizer2.punctuationMarks.contains(String.valueOf(ch));
  }

  /**
   * Null becomes the empty string and empty input is returned as is; otherwise every
   * separatorPattern match is rewritten by TextTransform(20).
   */
  public static String applyCharMap(String input) {
    if (input != null && input.length() != 0) {
      return separatorPattern.replace(input, new TextTransform(20));
    }
    return input == null ? "" : input;
  }

  /**
   * Blank lines are returned unchanged, and lines without a match come back trimmed. Group 1 is
   * read as the amount, group 2 as its unit and group 3, trimmed, as the rest of the line.
   */
  public static String normalizeLeadingAmount(String line) {
    if (StringUtils.isBlank(line)) return line;
    String normalizedLine = StringUtils.trimmedBuilder(line).toString();
    Pattern lead = Pattern.compile("");
    Matcher matcher = lead.matcher(normalizedLine);
    MatchResult m = MatchFinder.find(matcher, 0, normalizedLine);
    if (m == null) return normalizedLine;
    String amount = (String) ((GroupValueList) m.groupValues()).get(1);
    String unit = (String) ((GroupValueList) m.groupValues()).get(2);
    String base = StringUtils.trimmedBuilder((String) ((GroupValueList) m.groupValues()).get(3)).toString();
    if (Intrinsics.areEqual(unit, "")) {
      return joinWithSpace(base, amount + "");
    }
    if (Intrinsics.areEqual(unit, "")) {
      return joinWithSpace(base, "");
    }
    // If the rest contains any key of ZodiacNumerals.animalNumbers, the amount is placed in front
    // of it. That check wins over the number check below, which rebuilds the line only when some
    // extracted number lies in 1–49. With neither, the trimmed line is returned.
    Set animalTokens = ZodiacNumerals.animalNumbers.keySet();
    boolean hasAnimalToken = false;
    if (!animalTokens.isEmpty()) {
      for (Object tk : animalTokens) {
        if (StringUtils.containsIgnoreCase(base, (String) tk, false)) {
          hasAnimalToken = true;
          break;
        }
      }
    }
    boolean hasDigit = false;
    MappedSequence numbers = SequenceUtils.mapNotNull(TextPattern.findAll(new TextPattern(""), base),
        new TextTransform(4));
    MappedSequenceIterator iterator = new MappedSequenceIterator(numbers);
    while (iterator.hasNext()) {
      int v = ((Number) iterator.next()).intValue();
      if (1 <= v && v < 50) {
        hasDigit = true;
        break;
      }
    }
    if (hasAnimalToken) {
      return joinWithSpace(base, amount + "");
    }
    if (hasDigit) {
      normalizedLine = joinWithSpace(base, "");
    }
    return normalizedLine;
  }

  /**
   * Trimmed ASCII-digit text parses directly; anything else goes to parseNumberLiteral, which
   * refuses text mixing digits and numerals. So "12" gives 12 and "十二" reaches
   * parseChineseNumeral, but "3百" gives null even though parseChineseNumeral alone would read it.
   * Behaves exactly like parseNumber.
   */
  public static Integer parseNumberOrNull(String text) {
    String t = StringUtils.trimmedBuilder(text).toString();
    if (t.length() == 0) return null;
    Integer direct = StringNumbers.toIntOrNull(t);
    if (direct != null) return direct.intValue();
    return ChineseNumberNormalizer.parseNumberLiteral(t);
  }

  /**
   * Rejects only the single marker 合 when the character right after it, at i + 1, is one of 尾 单 双
   * 数 大 小; every other marker or position is accepted. For "合单" with i = 0 the result is false.
   * "合数" read as the marker 合 is also false, so that text passes only when matched as the marker
   * 合数.
   */
  public static boolean isValidUnitAt(int i, String text, String ch) {
    if (!Intrinsics.areEqual(ch, "合数") && Intrinsics.areEqual(ch, "合")) {
      Character next = StringUtils.charAtOrNull(text, ch.length() + i);
      if (next != null && StringUtils.containsChar("尾单双数大小", next)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Regex fragment for zero or more whitespace or punctuation-mark characters, each mark passed
   * through LineTransformer(21) into one character class. It is placed between a number and 尾, 头
   * or 合 so that spaces or marks in between do not block a match.
   */
  public static String suffixPattern() {
    return AppUtils.appendTwo("[\\s",
        CollectionUtils2.joinToString(TextNormalizer2.punctuationMarks, "", new LineTransformer(21), 30),
        "]*");
  }

  /**
   * 输入：原始文本
   * 输出：把数字与单位黏连的金额拆成 `数字 单位`。
   */
  public static String splitNumberUnits(String text) {
    // Null gives the empty string; with no numeral characters configured the text is returned
    // unchanged.
    if (text == null) return "";
    String digitClass = CollectionUtils2.joinToString(TextNormalizer2.pureNumberChars, "",
        new LineTransformer(5), 30);
    if (digitClass.length() == 0) return text;
    String out = text;
    ArrayList parts = new ArrayList<>();
    for (Object part : TextNormalizer2.sepWords) {
      if (((String) part).length() > 0) {
        parts.add(part);
      }
    }
    // Step 1 puts a space between an ASCII digit and a non-empty sepWords entry that follows it,
    // e.g. "5组" becomes "5 组" if 组 is such an entry. Entries are de-duplicated, run in
    // SortComparator(10) order and pass through AppUtils.quoteRegex before use.
    for (String part : (List<String>) CollectionUtils2.sortedWith(
        CollectionUtils2.toList(CollectionUtils2.toMutableSet(parts)), new SortComparator(10))) {
      String pat = "(\\d)(" + AppUtils.quoteRegex(part, part) + ")";
      out = Pattern.compile(pat).matcher(out).replaceAll("$1 $2");
    }
    // Step 2 repeats the placeholder approach of normalizeNumberText on a working copy. Listed
    // words become ⟪index⟫ so their characters cannot join the number. Then each placeholder
    // followed by a numeral run is rewritten by LineTransformer(15).
    List tokens = (List) TextNormalizer2.tokenLazy.getValue();
    if (!tokens.isEmpty() && digitClass.length() != 0) {
      String unitClass = buildUnitAlternation();
      String work = out;
      ArrayList swaps = new ArrayList<>();
      Iterator iterator = tokens.iterator();
      int idx = 0;
      while (iterator.hasNext()) {
        String term = (String) iterator.next();
        if (StringUtils.containsIgnoreCase(work, term, false)) {
          String ph = AppUtils.indexPlaceholder(idx, "⟪", "⟫");
          work = StringReplacer.replace(work, term, ph);
          swaps.add(new Pair(ph, term));
        }
        idx++;
      }
      if (!swaps.isEmpty()) {
        String alt = CollectionUtils2.joinToString(swaps, "|", new LineTransformer(14), 30);
        String digitRange = "0-9".concat(digitClass);
        // Group 1 is the placeholder and group 2 the number. With unit keys, the number must be
        // followed by a unit, whitespace or end of text, and a following unit is captured as group
        // 3. Without unit keys, any numeral run after a placeholder matches.
        TextPattern amtPat = (unitClass.length() > 0)
            ? new TextPattern(AppUtils.appendFive("(", alt, ")\\s*([", digitRange, "]+)(?=\\s*(?:")
                .append(unitClass).append(")|\\s|$)(\\s*(?:")
                .append(unitClass).append("))?").toString())
            : new TextPattern("(" + alt + ")\\s*([" + digitRange + "]+)");
        out = amtPat.replace(work, new LineTransformer(15));
        // Placeholders are turned back into their words afterwards. If no word occurred, work is
        // dropped and out keeps its step-1 value.
        for (Object swap : swaps) {
          Pair isp = (Pair) swap;
          out = StringReplacer.replace(out, (String) isp.first, (String) isp.second);
        }
      }
    }
    // Step 3 rewrites, through LineTransformer(19), any numeral run followed after optional spaces
    // by a unit key, with the number in group 1 and the unit in group 2.
    String unitClass2 = buildUnitAlternation();
    if (unitClass2.length() == 0 || digitClass.length() == 0) {
      return out;
    }
    String digitRange = "0-9".concat(digitClass);
    return new TextPattern("([" + digitRange + "]+)\\s*(" + unitClass2 + ")").replace(out, new LineTransformer(19));
  }

  /**
   * Cross-checks the lookup tables and collects one message per broken link. It catches play names
   * missing from knownPlays, multi-play names without an odds key, odds entries whose play is not
   * in playNames or whose key is missing from oddsTable, and word categories with no categoryWords
   * entry. The report's flag is true exactly when the list is empty; nothing is thrown.
   */
  public static ValidationReport validate() {
    ArrayList errors = new ArrayList<>();
    for (String play : (List<String>) BetTextParser.playNames) {
      if (!BetTextParser.knownPlays.containsKey(play)) {
        errors.add("" + play);
      }
    }
    for (String multi : (List<String>) BetTextParser.multiPlayNames) {
      if (!OddsConfig.playNameKeys.containsKey(multi)) {
        errors.add("" + multi);
      }
    }
    for (Map.Entry e : (Set<Map.Entry>) OddsConfig.playNameKeys.entrySet()) {
      String play = (String) e.getKey();
      String key = (String) e.getValue();
      if (!BetTextParser.playNames.contains(play)) {
        errors.add("赔率玩法不在玩法表：" + play);
      }
      if (!OddsConfig.oddsTable.containsKey(key)) {
        errors.add("" + key);
      }
    }
    for (Map.Entry e : (Set<Map.Entry>) TextNormalizer2.wordCategories.entrySet()) {
      String word = (String) e.getKey();
      String cat = (String) e.getValue();
      if (!TextNormalizer2.categoryWords.containsKey(cat)) {
        errors.add("量词维度不存在：" + word + " -> " + cat);
      }
    }
    return new ValidationReport(errors, errors.isEmpty());
  }

  public static Integer parseNumber(String text) {
    String t = StringUtils.trimmedBuilder(text).toString();
    if (t.length() == 0) return null;
    Integer direct = StringNumbers.toIntOrNull(t);
    if (direct != null) return direct.intValue();
    return ChineseNumberNormalizer.parseNumberLiteral(t);
  }

  /**
   * Cuts the trimmed text at every run of characters that is neither an ASCII digit nor in
   * pureNumberChars, keeps the leading and trailing pieces, then drops blank pieces. So "鼠1, 2 3"
   * gives ["1", "2", "3"]: the empty piece before 1 is removed. Text without a separator comes
   * back as a one-element list, and empty text as an empty list.
   */
  public static ArrayList splitOnNumerals(String text) {
    String digitClass = CollectionUtils2.joinToString(TextNormalizer2.pureNumberChars, "",
        new LineTransformer(25), 30);
    String normalizedText = StringUtils.trimmedBuilder(text).toString();
    Pattern pat = Pattern.compile("[^0-9" + digitClass + "]+");
    Matcher matcher = pat.matcher(normalizedText);
    Iterable split;
    if (!matcher.find()) {
      split = ListUtils.singletonList(normalizedText.toString());
    } else {
      ArrayList parts = new ArrayList<>(10);
      int last = 0;
      do {
        parts.add(normalizedText.subSequence(last, matcher.start()).toString());
        last = matcher.end();
      } while (matcher.find());
      parts.add(normalizedText.subSequence(last, normalizedText.length()).toString());
      split = parts;
    }
    ArrayList result = new ArrayList<>();
    for (Object part : split) {
      if (!StringUtils.isBlank((String) part)) {
        result.add(part);
      }
    }
    return result;
  }

  /**
   * Rewrites numbers tied to the markers 尾 (range 0–9), 头 (range 0–4) and 合
   * (ZodiacNumerals.sumRange) in three stages. First come regex rewrites of pureNumberChars runs
   * next to each marker. Then replaceDigitRuns splits multi-digit ASCII runs. Last come the
   * list-aware before-marker and after-marker passes, bracketed by normalizeGePrefix.
   */
  public static String normalizeNumerals(String text) {
    String out;
    String digitClass;
    if (text.length() != 0
        && (digitClass = CollectionUtils2.joinToString(TextNormalizer2.pureNumberChars, "",
            new LineTransformer(6), 30)).length() != 0) {
      // lead forbids a digit or numeral character directly before a match, so a match starts at
      // the beginning of a numeral run rather than inside it. The first three rewrites take a run
      // before 尾, a run before 头 and a run after 合, with suffixPattern allowing spaces or marks in
      // between.
      String lead = AppUtils.appendTwo("(?<![0-9", digitClass, "])");
      String suffix = suffixPattern();
      String fix3 = new TextPattern(lead + "([" + digitClass + "]+)" + suffix + "(?=尾)")
          .replace(text, new LineTransformer(7));
      fix3 = new TextPattern(lead + "([" + digitClass + "]+)" + suffix + "(?=头)")
          .replace(fix3, new LineTransformer(8));
      fix3 = new TextPattern("合" + suffix + "([" + digitClass + "]+)")
          .replace(fix3, new LineTransformer(9));
      // This lookahead requires that, after optional spaces or marks, the next character is none
      // of the ASCII digits or listed Chinese numerals and units, or that the text ends. This way
      // a run followed by more number text, such as a unit character outside the class, is not
      // taken as a complete number after 头, 尾 or 合数.
      String suffixPrefixDigits = AppUtils.appendTwo("(?=", suffix, "(?:[^0-9零〇一二两三四五六七八九十百千万]|$))");
      fix3 = new TextPattern(AppUtils.appendFive("(?<=头)", suffix, "([", digitClass, "]+)")
          .append(suffixPrefixDigits).toString())
          .replace(fix3, new LineTransformer(10));
      fix3 = new TextPattern(AppUtils.appendFive("(?<=尾)", suffix, "([", digitClass, "]+)")
          .append(suffixPrefixDigits).toString())
          .replace(fix3, new LineTransformer(12));
      out = new TextPattern(AppUtils.appendFive("合数", suffix, "([", digitClass, "]+)")
          .append(suffixPrefixDigits).toString())
          .replace(fix3, new LineTransformer(13));
    } else {
      out = text;
    }
    // Multi-digit ASCII runs next to 尾 or 头 are handed to replaceDigitRuns only when that marker
    // character is present, together with the marker's digit range and transform.
    if (out.length() != 0) {
      if (StringUtils.containsChar(out, '尾')) {
        out = replaceDigitRuns(out, ListUtils.listOf(new String[]{"尾数", "尾"}),
            new IntRange(0, 9, 1), new LineTransformer(0));
      }
      if (StringUtils.containsChar(out, '头')) {
        out = replaceDigitRuns(out, ListUtils.listOf(new String[]{"头数", "头"}),
            new IntRange(0, 4, 1), new LineTransformer(2));
      }
    }
    // normalizeGePrefix runs on this text and again at the very end, after the marker passes have
    // produced new text.
    String normalizedText = normalizeGePrefix(out);
    // Numbers before 尾 and 头 go through replaceMatchedNumbers. For 合, numbers before the marker
    // are handled first and numbers after it second, and the after-marker passes for 尾 and 头 come
    // last. Each pass gets a PrefixCheck that accepts or refuses each marker occurrence by its
    // context.
    String fix4 = replaceMatchedNumbers(normalizedText, ListUtils.listOf(new String[]{"尾数", "尾"}),
        new IntRange(0, 9, 1), new PrefixCheck(3), new TextTransform(13));
    fix4 = replaceMatchedNumbers(fix4, ListUtils.listOf(new String[]{"头数", "头"}),
        new IntRange(0, 4, 1), new PrefixCheck(3), new TextTransform(14));
    IntRange sumRange = ZodiacNumerals.sumRange;
    fix4 = replaceTrailingNumbers(
        replaceMatchedNumbers(fix4, ListUtils.listOf(new String[]{"合数", "合"}), sumRange,
            new PrefixCheck(0), new TextTransform(15)),
        ListUtils.listOf(new String[]{"合数", "合"}), sumRange, new PrefixCheck(1), new TextTransform(16));
    fix4 = replaceTrailingNumbers(fix4, ListUtils.listOf(new String[]{"尾数", "尾"}),
        new IntRange(0, 9, 1), new PrefixCheck(2), new TextTransform(17));
    fix4 = replaceTrailingNumbers(fix4, ListUtils.listOf(new String[]{"头数", "头"}),
        new IntRange(0, 4, 1), new PrefixCheck(2), new TextTransform(18));
    return normalizeGePrefix(fix4);
  }

  /**
   * Splits multi-digit ASCII runs attached to a prefix into per-digit transform outputs. First
   * every run of two or more digits followed by a prefix is rewritten by MultiTask with the range
   * and transform. Then, prefix by prefix, runs of two or more digits after the prefix are
   * rewritten when every digit lies in digitRange and no further digit or numeral character
   * follows past spaces and marks. Empty prefixes are ignored, and with none the text comes back
   * unchanged.
   */
  public static String replaceDigitRuns(String text, List prefixes, IntRange digitRange, Transform transform) {
    ArrayList nonEmpty = new ArrayList<>();
    Iterator iterator = prefixes.iterator();
    while (iterator.hasNext()) {
      Object prefix = iterator.next();
      if (((String) prefix).length() > 0) {
        nonEmpty.add(prefix);
      }
    }
    List prefixList = CollectionUtils2.sortedWith(
        CollectionUtils2.toList(CollectionUtils2.toMutableSet(nonEmpty)), new SortOrder(29));
    if (prefixList.isEmpty()) return text;
    String alt = AppUtils.appendTwo("([0-9]{2,})\\s*(?:",
        CollectionUtils2.joinToString(prefixList, "|", new LineTransformer(29), 30), ")");
    String out = new TextPattern(alt).replace(text, new MultiTask(digitRange, 0, transform));
    for (String p : (List<String>) prefixList) {
      if (out.length() == 0 || p.length() == 0) continue;
      String quoted = Pattern.quote(p);
      TextPattern digitsPattern = new TextPattern("" + quoted + "\\s*([0-9]{2,})");
      StringBuilder sb = new StringBuilder();
      MatchSequenceIterator digitMatches = new MatchSequenceIterator(TextPattern.findAll(digitsPattern, out));
      int idx = 0;
      matchLoop:
      while (digitMatches.hasNext()) {
        MatchResult dm = (MatchResult) digitMatches.next();
        String digitsKan = (String) ((GroupValueList) dm.groupValues()).get(1);
        // range().end is the index of the last matched character, so afterKan is the exclusive end
        // of the match.
        int afterKan = dm.range().end + 1;
        for (int i = 0; i < digitsKan.length(); i++) {
          // Subtracting 48 turns an ASCII digit into its value; the pattern captures only 0–9, so
          // n is always 0–9 here. For 头 with range 0–4, "头 19" is skipped at the 9.
          int n = digitsKan.charAt(i) - 48;
          if (digitRange.start > n || n > digitRange.end) {
            continue matchLoop;
          }
        }
        int j = afterKan;
        while (j < out.length()
            && (ListUtils.isSpaceChar(out.charAt(j))
                || TextNormalizer2.punctuationMarks.contains(String.valueOf(out.charAt(j)))))
          j++;
        // The match is rewritten only when nothing numeric follows it. "尾 12" at the end of text
        // becomes the outputs for 1 and 2, while "尾 12 3" is left alone. The replacement covers
        // the whole match, prefix included, and text between matches is copied from idx.
        if (j >= out.length() || !Character.isDigit(out.charAt(j))
            && !TextNormalizer2.pureNumberChars.contains(String.valueOf(out.charAt(j)))) {
          sb.append(out, idx, dm.range().start);
          ArrayList digitsList = new ArrayList<>(digitsKan.length());
          for (int i = 0; i < digitsKan.length(); i++) {
            digitsList.add((String) transform.apply(Integer.valueOf(digitsKan.charAt(i) - 48)));
          }
          sb.append(CollectionUtils2.joinToString(digitsList, "", null, 62));
          idx = afterKan;
        }
      }
      // idx stays 0 when no match was rewritten, and out is then kept as it was.
      if (idx == 0) continue;
      out = sb.append(out, idx, out.length()).toString();
    }
    return out;
  }

  /**
   * Builds the unit-key alternation shared by the amount and splitting regexes from the non-empty
   * unitKeys, de-duplicated, ordered by SortComparator(8) and mapped by LineMapper(2). A regex
   * alternation tries its branches left to right, so this order decides which of two overlapping
   * keys a match takes. An empty result tells callers to skip unit-based patterns.
   */
  public static String buildUnitAlternation() {
    ArrayList units = new ArrayList<>();
    for (Object unit : TextNormalizer2.unitKeys) {
      if (((String) unit).length() > 0) {
        units.add(unit);
      }
    }
    return CollectionUtils2.joinToString(CollectionUtils2.sortedWith(
        CollectionUtils2.toList(CollectionUtils2.toMutableSet(units)), new SortComparator(8)), "|",
        new LineMapper(2), 30);
  }

  /**
   * Returns the hint to write 尾 and 头 counts in Arabic digits when a pureNumberChars run stands
   * before 尾/头 (not inside a longer numeral run) or follows 尾/头, with spaces or marks allowed
   * between. Otherwise it returns null. E.g. 三尾 or 尾三 trigger it when 三 is in pureNumberChars,
   * while 3尾 does not unless 3 itself is. Null or blank input, or no numeral characters
   * configured, give null.
   */
  public static String detectCountUnit(String lineText) {
    String text = lineText != null ? StringUtils.trimmedBuilder(lineText).toString() : null;
    if (text == null) {
      text = "";
    }
    if (text.length() == 0) return null;
    String digitClass = CollectionUtils2.joinToString(TextNormalizer2.pureNumberChars, "",
        new LineTransformer(22), 30);
    if (digitClass.length() == 0) return null;
    String suffix = suffixPattern();
    String countWithUnit = AppUtils.appendFive("(?<![0-9", digitClass, "])[", digitClass, "]+")
        .append(suffix)
        .append("(?:尾数|尾|头数|头)").toString();
    Pattern pat = Pattern.compile(countWithUnit);
    if (!pat.matcher(text).find()) {
      Pattern univ = Pattern.compile("(?:尾数|尾|头数|头)" + suffix + "[" + digitClass + "]");
      if (!univ.matcher(text).find()) return null;
    }
    return "尾数、头数请写阿拉伯数字（如：3尾、尾3）";
  }

  /**
   * Plain integers parse directly, and any other text that still contains a digit is refused. So
   * mixed forms like "3百" give null, and only pure Chinese numerals reach parseChineseNumeral.
   * Null or blank input gives null.
   */
  public static Integer parseNumberLiteral(String text) {
    if (text == null || StringUtils.isBlank(text)) return null;
    String trimmed = StringUtils.trimmedBuilder(text).toString();
    Integer direct = StringNumbers.toIntOrNull(trimmed);
    if (direct != null) return direct.intValue();
    for (int i = 0; i < trimmed.length(); i++) {
      if (Character.isDigit(trimmed.charAt(i))) return null;
    }
    return ChineseNumberNormalizer.parseChineseNumeral(trimmed);
  }

  /**
   * Tells whether the number run containing idx is preceded, past spaces only, by a word from
   * numeralCharList. It moves back to the run's first character, skips space characters, and tests
   * whether the text up to there ends with any such word. If 各 is in the list, every digit of "各
   * 10" reports true, so the backward scans stop before that number. A non-numeric idx, a run at
   * the start of text or an empty list give false.
   */
  public static boolean isAfterNumber(String text, int idx) {
    if (idx < 0 || idx >= text.length()) return false;
    char ch = text.charAt(idx);
    if (!(Character.isDigit(ch)
        || TextNormalizer2.pureNumberChars.contains(String.valueOf(ch))))
      return false;
    int i = idx;
    while (i > 0) {
      char prev = text.charAt(i - 1);
      if (Character.isDigit(prev) || TextNormalizer2.pureNumberChars.contains(String.valueOf(prev)))
        i--;
      else
        break;
    }
    int j = i - 1;
    while (j >= 0 && ListUtils.isSpaceChar(text.charAt(j)))
      j--;
    if (j < 0) return false;
    String prefixWithPunct = text.substring(0, j + 1);
    List words = TextNormalizer2.numeralCharList();
    if (words.isEmpty()) return false;
    for (String w : (List<String>) words) {
      if (prefixWithPunct.endsWith(w)) return true;
    }
    return false;
  }

  /**
   * 把「岁」前的一串年龄数字改写为以空格分隔的形式，再按年龄表替换。
   */
  public static String normalizeAgeNumbers(String raw) {
    if (!StringUtils.containsIgnoreCase(raw, "岁", false)) {
      return raw;
    }
    String s = raw;
    if (StringUtils.containsIgnoreCase(s, "岁", false)) {
      IntRange seq = new IntRange(0, s.length() - 1, 1);
      ArrayList agePositions = new ArrayList();
      Iterator iterator = seq.iterator();
      while (iterator.hasNext()) {
        Object idx = iterator.next();
        if (s.charAt(((Number) idx).intValue()) == '岁') agePositions.add(idx);
      }
      List ordered;
      // Occurrences of 岁 are handled from last to first, so rewriting one never shifts the indices
      // of those still to come.
      if (agePositions.size() <= 1) {
        ordered = CollectionUtils2.toList(agePositions);
      } else {
        ordered = CollectionUtils2.toMutableList(agePositions);
        Collections.reverse(ordered);
      }
      loop:
      for (Number idx : (List<Number>) ordered) {
        int agePos = idx.intValue();
        int j = agePos - 1;
        while (j >= 0 && ListUtils.isSpaceChar(s.charAt(j)))
          j--;
        if (j < 0) continue;
        // Walks back over the number run before 岁, stopping at a run that follows a numeral word.
        // The run is rewritten only when every piece parses, lies in 1–12 and no two are equal.
        // With no numeral word in front, "1 2 3岁" becomes the LineTransformer(24) outputs for 1, 2
        // and 3 joined by spaces, while "3 3岁" or "13岁" are left for the later steps.
        int start = j;
        while (start >= 0 && isNumberChar(s.charAt(start)) && !isAfterNumber(s, start))
          start--;
        start++;
        if (start > j) continue;
        ArrayList nums = splitOnNumerals(s.substring(start, j + 1));
        if (nums.isEmpty()) continue;
        ArrayList numbers = new ArrayList<>(CollectionSizes.sizeOrDefault(nums, 10));
        for (Object v : nums) {
          numbers.add(parseNumber((String) v));
        }
        for (Object n : numbers) {
          if (n == null) continue loop;
        }
        for (Object n : numbers) {
          int v = ((Number) n).intValue();
          if (1 > v || v >= 13) continue loop;
        }
        if (numbers.size() != CollectionUtils2.toSet(numbers).size()) continue;
        String replacement = CollectionUtils2.joinToString(numbers, " ", new LineTransformer(24), 30);
        if (StringUtils.isBlank(replacement)) {
          continue;
        }
        String prefix = s.substring(0, start);
        int after = agePos + 1;
        // The rewrite spans from the run's start through 岁 itself, so any spaces before 岁 and the
        // 岁 character are replaced as well.
        s = AppUtils.joinThree(prefix, replacement, s.substring(after));
      }
    }
    // Any remaining "<n>岁" for n from 12 down to 1 becomes its ageLabels entry. The lookbehind
    // keeps 2岁 from matching inside 12岁, and numbers without a label are left alone.
    for (int i = 12; i > 0; i--) {
      String word = (String) ZodiacNumerals.ageLabels.get(i + "");
      if (word != null) {
        s = Pattern.compile("(?<![0-9])" + i + "岁").matcher(s).replaceAll(word);
      }
    }
    String digitMacher = CollectionUtils2.joinToString(TextNormalizer2.pureNumberChars, "",
        new LineTransformer(3), 30);
    // Last, a run of pureNumberChars before 岁 is rewritten by LineTransformer(4); with no such
    // characters configured this step is skipped.
    if (digitMacher.length() == 0) return s;
    return new TextPattern(AppUtils.appendTwo("([", digitMacher, "]+)岁")).replace(s, new LineTransformer(4));
  }

  /**
   * Splits one line into several after numeral-word or unit matches and returns them joined by LF.
   * A split point is skipped when the text after it is empty or BetTextParser.isCombinationBet
   * accepts it; the search then retries one character past that match's start. When fewer than two
   * non-empty pieces result, the original line comes back untrimmed.
   */
  public static String splitSentences(String line) {
    String trimmed = StringUtils.trimmedBuilder(line).toString();
    if (trimmed.length() == 0) return line;
    ArrayList numerals = new ArrayList<>();
    for (Object k : TextNormalizer2.numeralCharList()) {
      if (((String) k).length() > 0) {
        numerals.add(k);
      }
    }
    String numAlt = CollectionUtils2.joinToString(numerals, "|", new TextTransform(23), 30);
    ArrayList units = new ArrayList<>();
    for (Object k : TextNormalizer2.unitKeys) {
      if (((String) k).length() > 0) {
        units.add(k);
      }
    }
    String unitAlt = CollectionUtils2.joinToString(CollectionUtils2.sortedWith(
        CollectionUtils2.toList(CollectionUtils2.toMutableSet(units)), new SortComparator(13)), "|",
        new TextTransform(24), 30);
    if (numAlt.length() == 0 && unitAlt.length() == 0) return line;
    StringBuilder pat = new StringBuilder();
    if (numAlt.length() > 0) {
      pat.append("(?:" + numAlt + "");
      if (unitAlt.length() > 0) {
        pat.append("" + unitAlt + ")?");
      }
    }
    if (unitAlt.length() > 0) {
      if (pat.length() > 0) {
        pat.append('|');
      }
      pat.append("" + unitAlt + ")");
    }
    Pattern unitOrNum = Pattern.compile(pat.toString());
    ArrayList sentences = new ArrayList<>();
    int start = 0;
    int pos = 0;
    while (pos < trimmed.length()) {
      Matcher matcher = unitOrNum.matcher(trimmed);
      MatchResult m = MatchFinder.find(matcher, pos, trimmed);
      if (m == null) break;
      // range().end is inclusive, so splitAfter is the first index after the match.
      int splitAfter = m.range().end + 1;
      String rest0 = StringUtils.trimmedBuilder(trimmed.substring(splitAfter)).toString();
      if (rest0.length() == 0 || BetTextParser.isCombinationBet(rest0)) {
        pos = m.range().start + 1;
        continue;
      }
      String seg = StringUtils.trimmedBuilder(trimmed.substring(start, splitAfter)).toString();
      if (seg.length() > 0) sentences.add(seg);
      start = splitAfter;
      pos = start;
    }
    String tail = StringUtils.trimmedBuilder(trimmed.substring(start)).toString();
    if (tail.length() > 0) sentences.add(tail);
    if (sentences.size() <= 1) return line;
    return CollectionUtils2.joinToString(sentences, "\n", null, 62);
  }

  /**
   * Checks every 岁 in the trimmed text and returns the first problem. It returns null when all
   * ages are fine, when the text is empty, or when there is no 岁. The number before each 岁 is
   * found by walking back over spaces and then over number characters; unlike normalizeAgeNumbers,
   * this walk does not stop at numeral words.
   */
  public static String validateAge(String text) {
    String text1 = StringUtils.trimmedBuilder(text).toString();
    if (text1 == null) {
      text1 = "";
    }
    if (text1.length() == 0 || !StringUtils.containsIgnoreCase(text1, "岁", false))
      return null; // 年龄不需要校验
    ArrayList validationResults = new ArrayList();
    for (int k = 0; k < text1.length(); k++) {
      if (text1.charAt(k) != '岁') continue;
      int j;
      for (j = k - 1; j >= 0 && ListUtils.isSpaceChar(text1.charAt(j)); j--)
        ;
      // A 岁 at the start of the text, or after a character that is not part of a number, adds no
      // entry. If every 岁 is like that, the format message is returned below.
      if (j < 0) continue;
      int i;
      for (i = j; i >= 0 && ChineseNumberNormalizer.isNumberChar(text1.charAt(i)); i--)
        ;
      i++;
      if (i > j) continue;
      ArrayList nums = ChineseNumberNormalizer.splitOnNumerals(text1.substring(i, j + 1));
      EmptyItems empty = EmptyItems.INSTANCE;
      // A run made only of spaces or marks, such as "、岁" when 、 is a punctuation mark, splits into
      // nothing and counts as invalid.
      if (nums.isEmpty()) {
        validationResults.add(new SplitSource(empty, true)); // 缺少年龄
        continue;
      }
      ArrayList numbers = new ArrayList<>(CollectionSizes.sizeOrDefault(nums, 10));
      for (Object v : nums) {
        numbers.add(ChineseNumberNormalizer.parseNumber((String) v));
      }
      boolean unparsable = false;
      for (Object n : numbers) {
        if (n == null) {
          unparsable = true;
          break;
        }
      }
      if (unparsable) {
        validationResults.add(new SplitSource(empty, true)); // 无法解析年龄
        continue;
      }
      validationResults.add(new SplitSource(numbers, false)); // 年龄有效
    }
    if (validationResults.isEmpty())
      return "岁数写法不正确（请写1-12岁，如：3岁）";
    ArrayList validAges = new ArrayList<>();
    // Checks go group by group in text order: format first, then the 1–12 range, then duplicates
    // inside the group. After all groups pass, duplicates across groups are checked. So "3岁 3岁"
    // yields the duplicate message, while "5 13岁" yields the range message.
    for (Object result : validationResults) {
      SplitSource source = (SplitSource) result;
      List numbers = source.source;
      if (source.invalid || numbers.isEmpty()) {
        return "岁数写法不正确（请写1-12岁，如：3岁）";
      }
      for (Object n : numbers) {
        int v = ((Number) n).intValue();
        if (1 > v || v >= 13) {
          return "岁数必须在1-12之间";
        }
      }
      if (CollectionUtils2.toSet(numbers).size() != numbers.size()) {
        return "岁数不能重复";
      }
      validAges.addAll(numbers);
    }
    // 检查年龄是否全部不同
    if (CollectionUtils2.toSet(validAges).size() == validAges.size()) {
      return null; // 校验通过
    } else {
      return "岁数不能重复"; // 年龄重复
    }
  }

  /**
   * Rewrites a list of numbers written before a marker. With range 0–9, "1 2 3尾" becomes the
   * mapped values of 1, 2 and 3, and the marker is consumed with the list. Marker occurrences are
   * collected per prefix in SortComparator(2) order, skipping any that start inside an earlier
   * hit; so when 尾数 is searched first, the 尾 inside it is not counted again. contextAccept then
   * accepts or refuses each occurrence.
   */
  public static String replaceMatchedNumbers(String text, List prefixes,
      IntRange digitRange, Invocable contextAccept, Transform transform) {
    if (text.length() == 0) return text;
    ArrayList nonEmpty = new ArrayList<>();
    Iterator iterator = prefixes.iterator();
    while (iterator.hasNext()) {
      Object prefix = iterator.next();
      if (((String) prefix).length() > 0) {
        nonEmpty.add(prefix);
      }
    }
    List prefixList = CollectionUtils2.sortedWith(
        CollectionUtils2.toList(CollectionUtils2.toMutableSet(nonEmpty)), new SortComparator(2));
    ArrayList hits = new ArrayList();
    for (String p : (List<String>) prefixList) {
      int i = 0;
      while (true) {
        i = StringUtils.indexOf(text, p, i, false, 4);
        if (i < 0) break;
        boolean covered = false;
        for (Object o : hits) {
          Pair hitO = (Pair) o;
          int hitStart = ((Number) hitO.first).intValue();
          String hp = (String) hitO.second;
          if (hitStart <= i && i < hp.length() + hitStart) {
            covered = true;
            break;
          }
        }
        if (!covered && (Boolean) contextAccept.transform(text, i, p))
          hits.add(new Pair(Integer.valueOf(i), p));
        i++;
      }
    }
    // Hit offsets come from the text before any rewrite, and a rewrite changes only the text from
    // begin onward. An offset still to be processed therefore stays valid only if it lies left of
    // every earlier rewrite, which depends on the order SortComparator(3) gives.
    hitLoop:
    for (Pair hit : (List<Pair>) CollectionUtils2.toList(CollectionUtils2.sortedWith(hits, new SortComparator(3)))) {
      int start = ((Number) hit.first).intValue();
      String prefix = (String) hit.second;
      int k = start - 1;
      while (k >= 0 && ListUtils.isSpaceChar(text.charAt(k)))
        k--;
      if (k < 0) continue;
      int m = k;
      while (m >= 0 && isNumberChar(text.charAt(m)) && !isAfterNumber(text, m))
        m--;
      int begin = m + 1;
      if (begin > k) continue;
      ArrayList nums = splitOnNumerals(text.substring(begin, k + 1));
      if (nums.isEmpty()) continue;
      // A single number directly attached to its marker, such as "3尾", is left alone. The last
      // numeric character must be separated from the marker by at least one space or mark.
      if (nums.size() == 1) {
        int endk = k;
        while (endk >= begin) {
          char ch = text.charAt(endk);
          if (Character.isDigit(ch)
              || TextNormalizer2.pureNumberChars.contains(String.valueOf(ch)))
            break;
          endk--;
        }
        if (endk < begin || endk + 1 >= start) continue;
        while (m >= 0 && (ListUtils.isSpaceChar(text.charAt(m))
            || TextNormalizer2.punctuationMarks.contains(String.valueOf(text.charAt(m)))))
          m--;
        if (m >= 0 && StringUtils.containsChar("", text.charAt(m))) continue;
      }
      ArrayList numbers = new ArrayList<>(CollectionSizes.sizeOrDefault(nums, 10));
      for (Object v : nums) {
        numbers.add(ChineseNumberNormalizer.parseNumber((String) v));
      }
      for (Object n : numbers) {
        if (n == null) continue hitLoop;
      }
      for (Object n : numbers) {
        int v = ((Number) n).intValue();
        if (v > digitRange.end || digitRange.start > v) continue hitLoop;
      }
      // Duplicates leave the text unchanged; otherwise the span from the list's first character
      // through the end of the marker is replaced.
      if (numbers.size() == CollectionUtils2.toSet(numbers).size()) {
        String replacement = CollectionUtils2.joinToString(numbers, "", new MappedTransform(transform, 0), 30);
        String before = text.substring(0, begin);
        String after = text.substring(prefix.length() + start);
        text = AppUtils.joinThree(before, replacement, after);
      }
    }
    return text;
  }

  /**
   * Returns null for empty text, text without a digit, text without any numeral character from
   * digitForms or numericForms, and mixed text that parseChineseNumeral can read; only unreadable
   * mixes get the message. "3百3" reads as 330 and passes, while "3三" fails because a numeral digit
   * follows a digit run.
   */
  public static final String validateAmountFormat(String lineText) {
    String line = StringUtils.trimmedBuilder(lineText).toString();
    if (line.length() == 0) {
      return null;
    }
    boolean hasDigit = false;
    for (int i = 0; i < line.length(); i++) {
      if (Character.isDigit(line.charAt(i))) {
        hasDigit = true;
        break;
      }
    }
    if (!hasDigit) {
      return null;
    }
    if (!containsNumeralChar(line)) {
      return null;
    }
    if (ChineseNumberNormalizer.parseChineseNumeral(line) != null) {
      return null;
    }
    return "金额写法不明确（请勿数字与中文乱拼；可写「330」「三百三」或「3百3」）";
  }

  /**
   * Counterpart of replaceMatchedNumbers for numbers written after a marker. With range 0–9, "尾 1
   * 2" becomes the mapped values of 1 and 2, replacing the marker and the whole run. Hits are
   * gathered the same way and the same offset rule applies, with each rewrite spanning from the
   * marker's start to the end of the run.
   */
  public static String replaceTrailingNumbers(String text, List prefixes,
      IntRange digitRange, Invocable contextAccept, Transform transform) {
    if (text.length() == 0) return text;
    ArrayList nonEmpty = new ArrayList<>();
    Iterator iterator = prefixes.iterator();
    while (iterator.hasNext()) {
      Object prefix = iterator.next();
      if (((String) prefix).length() > 0) {
        nonEmpty.add(prefix);
      }
    }
    List prefixList = CollectionUtils2.sortedWith(
        CollectionUtils2.toList(CollectionUtils2.toMutableSet(nonEmpty)), new SortComparator(0));
    ArrayList hits = new ArrayList();
    for (String p : (List<String>) prefixList) {
      int i = 0;
      while (true) {
        i = StringUtils.indexOf(text, p, i, false, 4);
        if (i < 0) break;
        boolean covered = false;
        for (Object o : hits) {
          Pair hitO = (Pair) o;
          int hitStart = ((Number) hitO.first).intValue();
          String hp = (String) hitO.second;
          if (hitStart <= i && i < hp.length() + hitStart) {
            covered = true;
            break;
          }
        }
        if (!covered && (Boolean) contextAccept.transform(text, i, p))
          hits.add(new Pair(Integer.valueOf(i), p));
        i++;
      }
    }
    hitLoop:
    for (Pair hit : (List<Pair>) CollectionUtils2.toList(CollectionUtils2.sortedWith(hits, new SortComparator(1)))) {
      int start = ((Number) hit.first).intValue();
      String suffix = (String) hit.second;
      // A marker right after a digit belongs to the number before it, as in "3尾 5", so no trailing
      // list is read for it.
      if (start > 0 && Character.isDigit(text.charAt(start - 1))) {
        continue;
      }
      int j = start + suffix.length();
      while (j < text.length() && ListUtils.isSpaceChar(text.charAt(j)))
        j++;
      if (j >= text.length()) continue;
      int endIdx = j;
      // The forward scan also takes spaces and marks, so separators after the last number are
      // consumed by the rewrite.
      while (endIdx < text.length() && isNumberChar(text.charAt(endIdx)))
        endIdx++;
      int s = j;
      int e = endIdx - 1;
      if (s > e) continue;
      ArrayList nums = splitOnNumerals(text.substring(s, endIdx));
      if (nums.isEmpty()) continue;
      // A single number directly after the marker, as in "尾5", is left alone; a space or mark
      // between them, as in "尾 5", lets it through.
      if (nums.size() == 1) {
        int l = s;
        while (l <= e) {
          char ch = text.charAt(l);
          if (Character.isDigit(ch)
              || TextNormalizer2.pureNumberChars.contains(String.valueOf(ch)))
            break;
          l++;
        }
        if (l > e || l == start + suffix.length()) continue;
      }
      ArrayList numbers = new ArrayList<>(CollectionSizes.sizeOrDefault(nums, 10));
      for (Object v : nums) {
        numbers.add(ChineseNumberNormalizer.parseNumber((String) v));
      }
      for (Object n : numbers) {
        if (n == null) continue hitLoop;
      }
      for (Object n : numbers) {
        int v = ((Number) n).intValue();
        if (v > digitRange.end || digitRange.start > v) continue hitLoop;
      }
      if (numbers.size() == CollectionUtils2.toSet(numbers).size()) {
        String replacement = CollectionUtils2.joinToString(numbers, "", new MappedTransform(transform, 1), 30);
        String before = text.substring(0, start);
        String after = text.substring(endIdx);
        text = AppUtils.joinThree(before, replacement, after);
      }
    }
    return text;
  }

  /**
   * Reads Chinese numerals, optionally mixed with ASCII digit runs, into an int. section
   * accumulates the value below 万, total holds completed 万 groups, number is the pending digit and
   * lastUnit the last unit below 万. With the usual table values (百 = 100, 万 = 10000): 十五 → 15,
   * 一百零五 → 105, 两万三千 → 23000. Returns null for unknown characters, two pending digits in a row,
   * units out of falling order, or a digit run too long for an int.
   */
  public static Integer parseChineseNumeral(String text) {
    String t = StringUtils.trimmedBuilder(text).toString();
    if (t == null) {
      t = "";
    }
    if (t.length() == 0) {
      return null;
    }
    Integer direct = StringNumbers.toIntOrNull(t);
    if (direct != null) {
      return direct.intValue();
    }
    int total = 0;
    int section = 0;
    int number = 0;
    int lastUnit = 0;
    // 是否出现过汉字数字或单位
    boolean hasNumeral = false;
    // 当前 number 是否来自阿拉伯数字
    boolean fromDigits = false;
    // 上一个单位之后是否出现过零（一百零五）
    boolean afterZero = false;

    int i = 0;
    while (i < t.length()) {
      char ch = t.charAt(i);
      String key = String.valueOf(ch);

      // An ASCII digit run may only start a number or follow a unit; after a Chinese digit, as in
      // "三3", the result is null.
      if (Character.isDigit(ch)) {
        if (number != 0 && !fromDigits) {
          return null;
        }
        int j = i + 1;
        while (j < t.length() && Character.isDigit(t.charAt(j)))
          j++;
        Integer n = StringNumbers.toIntOrNull(t.substring(i, j));
        if (n == null) {
          return null;
        }
        number = n;
        i = j;
        fromDigits = true;
        continue;
      }

      Map digitForms = TextNormalizer2.digitForms;
      if (digitForms.containsKey(key)) {
        // Two digits in a row (一二), or a Chinese digit after a digit run (3三), are refused. A 零
        // sets afterZero, which changes how a final digit is scaled below.
        if (number != 0) {
          return null;
        }
        number = ((Number) MapUtils.getValue(digitForms, key)).intValue();
        afterZero = afterZero || number == 0;
        i++;
        fromDigits = false;
      } else {
        Map numericForms = TextNormalizer2.numericForms;
        if (!numericForms.containsKey(key)) {
          return null;
        }
        int unit = ((Number) MapUtils.getValue(numericForms, key)).intValue();
        // Units below 万 must fall: 百十 is accepted, while 十百 or 百百 returns null. 万 resets lastUnit,
        // so 一百万三千 starts a new falling sequence and gives 1003000.
        if (1 <= lastUnit && unit < 10000 && unit >= lastUnit) {
          return null;
        }
        if (unit == 10000) {
          // A bare 万 counts as 一万, and a bare unit below 万 counts as one of that unit, so 十五
          // starts with number 1 for 十.
          if (number == 0 && section == 0) {
            number = 1;
          }
          lastUnit = 0;
          total = (section + number) * unit + total;
          section = 0;
        } else {
          if (number == 0) {
            number = 1;
          }
          section = number * unit + section;
          lastUnit = unit;
        }
        i++;
        number = 0;
        fromDigits = false;
        afterZero = false;
      }
      hasNumeral = true;
    }
    // A trailing digit after 百 or a larger unit, with no 零 in between, is shorthand for the next
    // lower place: 三百三 → 300 + 100 / 10 × 3 = 330. After 零 it counts as units (一百零五 → 105), and
    // after 十 it must be 1–9.
    if (number != 0) {
      if (lastUnit >= 100 && !afterZero) {
        if (1 > number || number >= 10) {
          return null;
        }
        section += lastUnit / 10 * number;
      } else {
        if (lastUnit == 10 && (1 > number || number >= 10)) {
          return null;
        }
        section += number;
      }
    }
    int result = total + section;
    if (!hasNumeral) {
      return null;
    }
    return result;
  }

  /**
   * Converts CRLF to LF, splits with StringUtils.split, applies TextTransform(29) to each piece
   * and joins the pieces with LF; empty text comes back unchanged.
   */
  public static String normalizeNewlines(String text) {
    if (text.length() == 0) return text;
    return CollectionUtils2.joinToString(StringUtils.split(StringReplacer.replace(text, "\r\n", "\n"),
        new char[]{}), "\n", new TextTransform(29), 30);
  }

  // ---- members callers use under other names ----

  public static final TextPattern numberPattern = separatorPattern;
  /**
   * Compiled from the same regex source as separatorPattern. Static initialisers run in textual
   * order, so these aliases are assigned after the static block has set separatorPattern and
   * wordQuantPlaceholders.
   */
  public static final TextRegex separatorRegex = new TextRegex(separatorPattern.pattern.pattern());
  public static final List placeholderList = wordQuantPlaceholders;

  // line-level normalisation (SpacingRule kind 29): zodiac terms and 尾/头/合 numerals of one line
  public static String normalize(String text) {
    return normalizeLines(text);
  }

  // NumberWords.parse: a run of Chinese numeral characters as a number
  public static Integer parse(String text) {
    return parseChineseNumeral(text);
  }
}
