package app.core;

import java.io.Closeable;
import java.util.Objects;
import kotlin.io.CloseableKt;

// Static helpers that R8 merged into one holder, each described where it stands; the classes that extend
// this one reach them under their own names.
public class NullChecks {

    /**
     * Holds only static members. The protected constructor lets the alias classes extend it.
     */
    protected NullChecks() {
    }

    // kotlin.jvm.internal.Intrinsics.areEqual and kotlin.io.CloseableKt.closeFinally under the names the
    // licence code calls them by.
    public static boolean areEqual(Object a, Object b) {
        // All four equality names behave the same: two nulls are equal, and one null against a
        // value is not.
        return Objects.equals(a, b);
    }

    public static boolean isEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean safeEquals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean matches(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        // Closes the resource. When cause is non-null, an exception from close is added to cause
        // as suppressed rather than replacing it.
        CloseableKt.closeFinally(closeable, cause);
    }

    // androidx.core CamUtils: the D65 white point, the XYZ to CAM16 RGB matrix and the default
    // background luminance, Y at L* = 50 (ViewingConditions).
    public static final float[] whitePoint = {95.047f, 100.0f, 108.883f};
    public static final float[][] cat16Matrix = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};

    public static float getDefaultLuminance() {
        // L* = 50 is above the linear range, so Y = ((50 + 16) / 116)³ × 100 = 0.569³ × 100 ≈
        // 18.42.
        double fy = (50.0d + 16.0d) / 116.0d;
        return (float) (fy * fy * fy * 100.0d);
    }

    // androidx.core.os.bundleOf(vararg Pair<String, Any?>): each value put under its key by its type.
    public static android.os.Bundle bundleOf(ValuePair... pairs) {
        // Sized for one mapping per pair.
        android.os.Bundle bundle = new android.os.Bundle(pairs.length);
        for (ValuePair pair : pairs) {
            String key = (String) pair.first;
            Object value = pair.second;
            if (value == null) {
                // A null value still creates the key, stored as a null String.
                bundle.putString(key, null);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, (Double) value);
            } else if (value instanceof Float) {
                bundle.putFloat(key, (Float) value);
            } else if (value instanceof CharSequence) {
                bundle.putCharSequence(key, (CharSequence) value);
            } else if (value instanceof android.os.Bundle) {
                bundle.putBundle(key, (android.os.Bundle) value);
            } else if (value instanceof android.os.Parcelable) {
                bundle.putParcelable(key, (android.os.Parcelable) value);
            } else if (value instanceof java.io.Serializable) {
                bundle.putSerializable(key, (java.io.Serializable) value);
            } else {
                // One unsupported value fails the whole call, and no bundle is returned.
                throw new IllegalArgumentException("Illegal value type " + value.getClass().getCanonicalName() + " for key \"" + key + "\"");
            }
        }
        return bundle;
    }

    public static android.os.Bundle wrap(ValuePair... pairs) {
        return bundleOf(pairs);
    }

    // Settlement providers merged into this name: the odds-version key (ApiResponse(16) once the engine is
    // configured) and the rebate percent of a customer name.
    public static volatile Task oddsProvider = () -> "";

    /**
     * Until replaced, the defaults give an empty odds key and a 0.0 rebate for every name.
     * volatile makes a replacement set on one thread visible on others.
     */
    public static volatile Transform rateProvider = name -> 0.0d;

    // The draw lookup cache (RegionLookupCache) of the settlement batch running on this thread, or null;
    // regionContext is RegionLookupCache.activeContext.
    public static final ThreadLocal<Object> regionContext = new ThreadLocal<>();

    @SuppressWarnings("unchecked")
    public static <T> T currentRegionCache() {
        // Unchecked cast: asking for the wrong type fails with ClassCastException where the result
        // is used. Gives null when no batch runs on this thread.
        return (T) regionContext.get();
    }

    public static <T> T currentLookupCache() {
        return currentRegionCache();
    }

    // entry_region_stats.final_results_json: {"7":100,...} as number -> amount.
    public static java.util.Map parseFinalResults(String json) {
        java.util.LinkedHashMap<Integer, Integer> out = new java.util.LinkedHashMap<>();
        org.json.JSONObject obj = parseObject(json);
        // Null, blank or malformed text gives an empty map rather than an error.
        if (obj == null) {
            return out;
        }
        java.util.Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Keys that are not integers after trimming are dropped. Non-numeric values become 0.
            Integer number = IntParser.parseOrNull(key.trim());
            if (number != null) {
                // If two keys trim to the same number, one overwrites the other.
                out.put(number, obj.optInt(key, 0));
            }
        }
        return out;
    }

    // entry_region_stats.normal_results_json: {"name":amount,...} as name -> amount.
    public static java.util.Map parseNormalResults(String json) {
        java.util.LinkedHashMap<String, Integer> out = new java.util.LinkedHashMap<>();
        org.json.JSONObject obj = parseObject(json);
        if (obj == null) {
            return out;
        }
        java.util.Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            out.put(key, obj.optInt(key, 0));
        }
        return out;
    }

    // entry_region_stats.position_summary_json: {"1":["07=100",...],...} as position -> lines.
    public static java.util.Map parsePositionSummary(String json) {
        java.util.LinkedHashMap<Integer, java.util.List<String>> out = new java.util.LinkedHashMap<>();
        org.json.JSONObject obj = parseObject(json);
        if (obj == null) {
            return out;
        }
        java.util.Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Integer position = IntParser.parseOrNull(key.trim());
            org.json.JSONArray lines = obj.optJSONArray(key);
            // Entries whose key is not an integer or whose value is not an array are skipped.
            if (position == null || lines == null) {
                continue;
            }
            java.util.ArrayList<String> list = new java.util.ArrayList<>(lines.length());
            for (int i = 0; i < lines.length(); i++) {
                list.add(lines.optString(i, ""));
            }
            out.put(position, list);
        }
        return out;
    }

    // bet_lines.targets_json: ["07","08",...] as a list of strings (empty when unreadable).
    public static java.util.List parseTargets(String json) {
        java.util.ArrayList<String> out = new java.util.ArrayList<>();
        try {
            // Null reads as an empty array.
            org.json.JSONArray array = new org.json.JSONArray(json == null ? "[]" : json);
            for (int i = 0; i < array.length(); i++) {
                out.add(array.optString(i, ""));
            }
        } catch (org.json.JSONException e) {
            // Malformed text gives an empty list, never a partial one.
            out.clear();
        }
        return out;
    }

    private static org.json.JSONObject parseObject(String json) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return new org.json.JSONObject(json);
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    // String.valueOf(value) (a Kotlin string template of the value).
    public static String toStampString(Object value) {
        return String.valueOf(value);
    }

    // ---- the engine's settings cache (CandidateStore.saveState writes it, initializeStore reads it back) ----

    private static volatile String dataDir;

    public static void setDataDir(String path) {
        dataDir = path;
    }

    // <files>/data/engine_state.json, or null before the engine knows its files directory.
    public static java.io.File cacheFile() {
        // The field is read once, so a concurrent setDataDir cannot change it between the null
        // check and its use.
        String dir = dataDir;
        if (dir == null) {
            return null;
        }
        java.io.File folder = new java.io.File(dir, "data");
        if (!folder.exists()) {
            // Even a read creates the folder. The result of mkdirs is not checked.
            folder.mkdirs();
        }
        return new java.io.File(folder, "engine_state.json");
    }

    // The saved odds settings, options and customer rebates; each part null when the file lacks it.
    public static SettingsSnapshot readSettings() {
        java.io.File file = cacheFile();
        if (file == null || !file.isFile()) {
            // A missing file gives the same all-null snapshot as an unreadable one.
            return new SettingsSnapshot(null, null, null);
        }
        JsonDict root;
        try {
            root = new JsonDict(new String(java.nio.file.Files.readAllBytes(file.toPath()),
                    java.nio.charset.StandardCharsets.UTF_8));
        } catch (Throwable e) {
            return new SettingsSnapshot(null, null, null);
        }
        JsonDict local = root.objectAt("local", JsonDict.class);
        JsonDict remote = root.objectAt("remote", JsonDict.class);
        JsonDict savedScores = root.objectAt("scores", JsonDict.class);
        java.util.LinkedHashMap<String, Double> scores = null;
        if (savedScores != null) {
            scores = new java.util.LinkedHashMap<>();
            for (java.util.Iterator<String> it = savedScores.keys(); it.hasNext(); ) {
                String name = it.next();
                Object value = savedScores.opt(name);
                // Non-numeric rebates are dropped, and whole numbers widen to double.
                if (value instanceof Number) {
                    scores.put(name, ((Number) value).doubleValue());
                }
            }
        }
        return new SettingsSnapshot(local, remote, scores);
    }

    // The default odds settings (OddsConfig.oddsTable) as a new JSON object.
    public static JsonDict newJsonObject() {
        // A new object on every call, so callers may change it without touching
        // OddsConfig.oddsTable.
        JsonDict settings = new JsonDict();
        for (Object entry : OddsConfig.oddsTable.entrySet()) {
            java.util.Map.Entry pair = (java.util.Map.Entry) entry;
            settings.put(pair.getValue(), (String) pair.getKey());
        }
        return settings;
    }


    // The stamp of a licence state: the lease stamp of a licence or trial, 0 for none.
    public static long toStamp(Object state) {
        // A licence is checked before a trial. Any other state, null included, gives 0.
        if (state instanceof TrialLicenseState) {
            return ((TrialLicenseState) state).leaseStamp;
        }
        if (state instanceof LimitedTrial) {
            return ((LimitedTrial) state).leaseStamp;
        }
        return 0L;
    }

    // kotlin.LazyKt.lazy(initializer): a synchronized lazy value.
    public static LazyValue lazy(Task initializer) {
        return new LazyValue(initializer);
    }
}
