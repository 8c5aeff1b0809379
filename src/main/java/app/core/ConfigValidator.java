package app.core;

import java.util.Iterator;

// The odds settings check of save_settings_bundle / save_reserved_settings. normalize lays the sent fields
// (text from the dialog) over the current settings, as numbers where they read as numbers; validate wants
// every known odds value (OddsConfig's keys) a positive number and the global rebate percent within -5..5.
public class ConfigValidator {
    public static JsonDict normalize(JsonMap fields) {
        JsonDict out = new JsonDict(CandidateStore.localSettings.toString());
        if (fields == null) {
            return out;
        }
        for (Iterator<String> it = fields.keys(); it.hasNext(); ) {
            String key = it.next();
            Object value = fields.opt(key);
            String text = StringUtils.trim(String.valueOf(value)).toString().replace('，', '.').replace('。', '.');
            if (text.length() == 0) {
                continue;
            }
            Double number = NumberParser.toDoubleOrNull(text);
            out.put(number != null ? (Object) number : text, key);
        }
        return out;
    }

    public static ResultPair validate(JsonMap settings) {
        for (Iterator<String> it = settings.keys(); it.hasNext(); ) {
            String key = it.next();
            if (!SettingDefaults.VALUES.containsKey(key)) {
                continue;
            }
            Object value = settings.opt(key);
            double number = value instanceof Number ? ((Number) value).doubleValue() : Double.NaN;
            if (Double.isNaN(number) || Double.isInfinite(number)) {
                return new ResultPair(Boolean.FALSE, "数值格式不正确：" + key);
            }
            if (SettingDefaults.ODDS_KEY.equals(key)) {
                if (number < -5.0 || number > 5.0) {
                    return new ResultPair(Boolean.FALSE, "返水比例需在 -5 到 5 之间");
                }
            } else if (number <= 0.0) {
                return new ResultPair(Boolean.FALSE, "赔率必须大于 0：" + key);
            }
        }
        return new ResultPair(Boolean.TRUE, "");
    }
}
