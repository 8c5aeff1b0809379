package app.core;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// The combination line under a combo bet line of the copied report (AppConstants.buildResponse): how many
// groups the numbers (三中三, 二中二, …) or zodiacs/tails (N连肖, N连尾) of the line make, and their stake.
public final class RuleFormatter {
    // 二中二 / 三中二 / 三中三 / 四中一 / 中二 …: group 1 is the group size
    private static final Pattern hitCombo = Pattern.compile("([2-4二两三四]?)中[一二三1-3]");
    // 各20 / 每组20: the stake of each group
    private static final Pattern eachAmount = Pattern.compile("[各每](?:组|注)?\\s*(\\d+(?:\\.\\d+)?)");
    private static final Pattern tailDigit = Pattern.compile("(\\d)尾");

    private RuleFormatter() {
    }

    // "C(n,k)=groups", followed by "*stake=total" when the line gives a stake per group; null when the
    // line (or its block) is no combo bet or names fewer than k items.
    public static String formatEntry(JsonObject data, String block, String line) {
        int[] combo = itemsAndSize(block + " " + line, line);
        if (combo == null) {
            return null;
        }
        long groups = groups(combo);
        String result = "C(" + combo[0] + "," + combo[1] + ")=" + groups;
        Matcher each = eachAmount.matcher(line);
        if (each.find()) {
            double stake = Double.parseDouble(each.group(1));
            result = result + "*" + number(stake) + "=" + number(stake * groups);
        }
        return result;
    }

    // The groups a combo bet (二中二 05 06 07, 二连肖 鼠牛马) makes; 0 when it is none or names too few items.
    public static long groups(String bet) {
        int[] combo = itemsAndSize(bet, bet);
        return combo == null ? 0 : groups(combo);
    }

    private static long groups(int[] combo) {
        long groups = 1;
        for (int i = 0; i < combo[1]; i++) {
            groups = groups * (combo[0] - i) / (i + 1);
        }
        return groups;
    }

    // {items, group size} of the combo that the text names, its items read from the line; null when none.
    private static int[] itemsAndSize(String text, String line) {
        int size = 0;
        int items = 0;
        Matcher linked = BetTextParser.comboRegex.pattern.matcher(text);
        if (linked.find()) {
            size = sizeOf(linked.group(1).charAt(0));
            // the items follow the combo word in the line (or the whole line when the block names the combo)
            Matcher inLine = BetTextParser.comboRegex.pattern.matcher(line);
            String rest = inLine.find() ? line.substring(inLine.end()) : line;
            Set found = new LinkedHashSet();
            if (linked.group(2).equals("尾")) {
                Matcher tails = tailDigit.matcher(rest);
                while (tails.find()) {
                    found.add(tails.group(1));
                }
            } else {
                for (int i = 0; i < rest.length(); i++) {
                    if (ZodiacNumerals.animalChars.contains(rest.charAt(i))) {
                        found.add(rest.charAt(i));
                    }
                }
            }
            items = found.size();
        } else {
            Matcher hit = hitCombo.matcher(text);
            if (!hit.find()) {
                return null;
            }
            // 中二 alone is 二中二
            size = hit.group(1).isEmpty() ? 2 : sizeOf(hit.group(1).charAt(0));
            String numbers = line.replaceAll("[二两三四2-4]?中[一二三1-3]", " ");
            Matcher each = eachAmount.matcher(numbers);
            if (each.find()) {
                numbers = numbers.substring(0, each.start());
            }
            items = ZodiacNumerals.parseNumbers(numbers).size();
        }
        return size < 2 || items < size ? null : new int[]{items, size};
    }

    // 20.0 -> "20", 12.5 -> "12.5"
    private static String number(double value) {
        long whole = (long) value;
        return whole == value ? String.valueOf(whole) : String.valueOf(value);
    }

    private static int sizeOf(char c) {
        switch (c) {
            case '二':
            case '两':
                return 2;
            case '三':
                return 3;
            case '四':
                return 4;
            case '五':
                return 5;
            case '六':
                return 6;
            case '七':
                return 7;
            default:
                return c >= '0' && c <= '9' ? c - '0' : 0;
        }
    }
}
