/*
 * Decides whether the app runs under a stored licence, a short trial, or neither, keeping its
 * state in shared preferences. verifyLicense checks a pasted JSON licence: required fields, then a
 * signature over a key-sorted re-serialisation of the payload built by toJson with a public key
 * asset pinned by SHA-256, then device, package, time window and app version, and on success it
 * stores the licence fields. getLicenseState reads that state back: a licence up to 12 hours past
 * expiry comes first, otherwise a trial whose start comes from resolveTrialStartTime, unless
 * isClockRollback sees the wall clock moved back. Several time checks both read and write
 * last_seen_time and last_elapsed_time, so each call changes what later calls see.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.SystemClock;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.regex.Pattern;

public final class LicenseVerifier {
    public static final LicenseVerifier INSTANCE = new LicenseVerifier();
    /**
     * Holds the PEM text only after it passed matchesPublicKeyHash; volatile so the double-checked
     * locking in verifyLicense publishes it to other threads.
     */
    public static volatile String cachedPublicKey;

    /**
     * Accepts numbers in seconds or milliseconds, or date strings, and returns epoch milliseconds
     * or null when nothing parses; for example "12345" is below 10^10, so it is read as seconds
     * and becomes 12345000.
     */
    public static Long parseTimestamp(Object value) {
        if (value == null) return null;
        String str = StringUtils.trim(value.toString()).toString();
        if (StringUtils.isBlank(str)) return null;
        Number num = IntParser.parseNumber(str);
        if (num != null) {
            long longVal = num.longValue();
            // values below 10^10 are taken as seconds
            return longVal < 10000000000L ? longVal * 1000 : longVal;
        }
        // From API 26 only ISO-8601 instants are tried; on older devices the three UTC patterns
        // below are tried in order and the first that parses wins.
        if (Build.VERSION.SDK_INT >= 26) {
            try { return Instant.parse(str).toEpochMilli(); } catch (Exception e) { return null; }
        } else {
            List<String> formats = (List<String>) ListUtils.asList(new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSSX", "yyyy-MM-dd'T'HH:mm:ssX", "yyyy-MM-dd HH:mm:ss"});
            for (String fmt : formats) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat(fmt, Locale.US);
                    // Non-lenient parsing rejects out-of-range fields such as month 13 instead of
                    // rolling them over.
                    sdf.setLenient(false);
                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                    Date d = sdf.parse(str);
                    if (d != null) return d.getTime();
                } catch (Exception e) {
                }
            }
            return null;
        }
    }

    /**
     * Strips the PEM header, footer and all whitespace, decodes the base64 DER, and builds an
     * X.509 public key, first as RSA and then as EC; if EC also fails, that exception reaches the
     * caller.
     */
    public static PublicKey parsePublicKey(String pem) throws NoSuchAlgorithmException, InvalidKeySpecException {
        String base64 = StringReplacer.replace(StringReplacer.replace(pem, "-----BEGIN PUBLIC KEY-----", ""), "-----END PUBLIC KEY-----", "");
        Pattern pattern = Pattern.compile("\\s+");
        base64 = pattern.matcher(base64).replaceAll("");
        byte[] der = Base64.decode(base64, 0);
        X509EncodedKeySpec spec = new X509EncodedKeySpec(der);
        try {
            KeyFactory kf = KeyFactory.getInstance("RSA");
            return kf.generatePublic(spec);
        } catch (Exception e) {
            KeyFactory kf = KeyFactory.getInstance("EC");
            return kf.generatePublic(spec);
        }
    }

    public static String quoteJsonString(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 2);
        sb.append('"');
        for (int i2 = 0; i2 < s.length(); i2++) {
            char c2 = s.charAt(i2);
            switch (c2) {
                case '\f':
                    sb.append("\\f");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case 0x22:
                    sb.append("\\\"");
                    break;
                case 0x5C:
                    sb.append("\\\\");
                    break;
                case 0x8:
                    sb.append("\\b");
                    break;
                case 0x9:
                    sb.append("\\t");
                    break;
                case 0xA:
                    sb.append("\\n");
                    break;
                default:
                    // Control characters without a short escape get the four-digit lowercase hex
                    // form.
                    if (c2 <= 0x1F) {
                        String format = String.format("\\u%04x", Arrays.copyOf(new Object[]{Integer.valueOf(c2)}, 1));
                        sb.append(format);
                        break;
                    } else {
                        sb.append(c2);
                    break;
                    }
            }
        }
        sb.append('"');
        return sb.toString();
    }

    /**
     * Serialises values the same way each time so the signed bytes can be rebuilt: object keys in
     * sorted order, array items by index, numbers and booleans via toString, and anything else as
     * a quoted string of its toString.
     */
    public static String toJson(Object value) {
        // A value equal to JsonObject.INSTANCE is written like a Java null.
        if (value == null || value.equals(JsonObject.INSTANCE)) {
            return "null";
        }
        if (value instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) value;
            Iterator<String> keys = jsonObject.keys();
            // keys are sorted so the signed payload is canonical
            return "{" + CollectionUtils2.joinToString(CollectionUtils2.sorted(SequenceUtils.toList(new OnceSequence(new IteratorSequence(3, keys)))), ",",
                    key -> quoteJsonString((String) key) + ":" + LicenseVerifier.toJson(jsonObject.get((String) key)), 30) + "}";
        }
        // Array elements keep their positions, because only object keys are reordered.
        if (value instanceof JsonArray) {
            JsonArray jsonArray = (JsonArray) value;
            return "[" + CollectionUtils2.joinToString(ScoreUtils.intRange(0, jsonArray.list.size()), ",",
                    index -> LicenseVerifier.toJson(jsonArray.get((Integer) index)), 30) + "]";
        }
        if (value instanceof Number || (value instanceof Boolean)) {
            return value.toString();
        }
        return quoteJsonString(value.toString());
    }

    /**
     * True when a stored licence id and a parseable expiry exist, no clock rollback is seen, and
     * now is no later than 12 hours past expiry; on the expired path and the success path it
     * records now as the last seen time.
     */
    public static boolean isInGracePeriod(Context context, long nowMs) {
        String licenseId = LicensePrefs.licensePrefs(context).getString("license_id", null);
        if (licenseId == null || StringUtils.isBlank(licenseId)) return false;
        String expireAtStr = LicensePrefs.licensePrefs(context).getString("expire_at", null);
        if (expireAtStr == null) return false;
        Long expireAtMs = parseTimestamp(expireAtStr);
        if (expireAtMs == null) return false;
        // Runs before the expiry test so a clock moved back cannot keep an expired licence alive.
        if (isClockRollback(context, nowMs)) return false;
        // expiry is tolerated for 12 hours
        if (nowMs > expireAtMs + 43200000) {
            LicensePrefs.saveLastSeenTime(context, nowMs);
            return false;
        }
        LicensePrefs.saveLastSeenTime(context, nowMs);
        // The monotonic elapsed time stored here is what isClockRollback compares against to
        // detect a reboot.
        long elapsed = SystemClock.elapsedRealtime();
        LicensePrefs.licensePrefs(context).edit().putLong("last_elapsed_time", elapsed).apply();
        return true;
    }

    /**
     * Any throwable from the clock or trial checks is caught and wrapped in DbError, which the
     * final line turns into false.
     */
    public static boolean isTrialActive(Context context) {
        Object result;
        try {
            result = (checkClockAndUpdateTime(context) || getTrialRemainingHours(context) <= 0) ? Boolean.FALSE : Boolean.TRUE;
        } catch (Throwable th) {
            result = new DbError(th);
        }
        return Boolean.valueOf(result instanceof DbError ? false : ((Boolean) result).booleanValue());
    }

    /**
     * isInGracePeriod runs first and may update the stored times; the first-install time is
     * reconciled only when no licence is in its grace window.
     */
    public static boolean checkClockAndUpdateTime(Context context) {
        long nowMs = System.currentTimeMillis();
        if (!isInGracePeriod(context, nowMs)) {
            LicensePrefs.reconcileFirstInstallTime(context, nowMs);
        }
        return isClockRollback(context, nowMs);
    }

    /**
     * Returns true only when the wall clock is more than 72 hours behind the last seen time, and
     * never after a detected reboot or while a stored licence is within 12 hours past expiry.
     */
    public static boolean isClockRollback(Context context, long nowMs) {
        long elapsed = SystemClock.elapsedRealtime();
        long lastElapsed = LicensePrefs.licensePrefs(context).getLong("last_elapsed_time", 0L);
        // elapsed time went backwards: the device has rebooted
        if (lastElapsed > 0 && (elapsed + 5000L) < lastElapsed) {
            LicensePrefs.licensePrefs(context).edit().putLong("last_elapsed_time", elapsed).apply();
            long lastSeen = LicensePrefs.licensePrefs(context).getLong("last_seen_time", 0L);
            // After a reboot the result is false either way; when now is more than 12 hours behind
            // the last seen time, now replaces it as the last seen time.
            if (lastSeen <= 0 || nowMs >= lastSeen - 43200000) return false;
            LicensePrefs.saveLastSeenTime(context, nowMs);
            return false;
        }
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("license_secure_prefs", 0);
        String licenseIdVal = sp.getString("license_id", null);
        String str = licenseIdVal != null ? StringUtils.trim(licenseIdVal).toString() : null;
        if (str == null) str = "";
        if (str.length() != 0) {
            SharedPreferences sp2 = context.getApplicationContext().getSharedPreferences("license_secure_prefs", 0);
            String expireVal = sp2.getString("expire_at", null);
            // A stored licence still within its 12-hour tolerance is never reported as a rollback.
            if (expireVal != null && (parseTimestamp(expireVal) != null) && nowMs <= parseTimestamp(expireVal) + 43200000) return false;
        }
        long lastSeen = LicensePrefs.licensePrefs(context).getLong("last_seen_time", 0L);
        // Since now must already be over 12 hours behind, the 72-hour gap decides; for example,
        // with lastSeen L, now = L minus 100 hours gives true, and now = L minus 24 hours gives
        // false.
        return lastSeen > 0 && nowMs < lastSeen - 43200000 && Math.abs(lastSeen - nowMs) > 259200000;
    }

    /**
     * Picks the time the 11-minute trial window (660000 ms) counts from, and may store a session
     * anchor as a side effect.
     */
    public static long resolveTrialStartTime(Context context, long nowMs) {
        LicensePrefs.reconcileFirstInstallTime(context, nowMs);
        long firstInstallMs = LicensePrefs.licensePrefs(context).getLong("first_install_time", 0L);
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("license_secure_prefs", 0);
        boolean reinstallMarked = sp.getBoolean("reinstall_mark_v1", false);
        boolean isExternalInstall;
        if (reinstallMarked) {
            isExternalInstall = false;
        } else if ((context.getApplicationContext().getApplicationInfo().flags & 2) != 0) {
            isExternalInstall = true;
        } else {
            SharedPreferences sp2 = context.getApplicationContext().getSharedPreferences("license_secure_prefs", 0);
            // Otherwise the install counts as external until the external sync flag has been set.
            isExternalInstall = !sp2.getBoolean("external_install_sync_succeeded", false);
        }

        long sessionAnchorMs = LicensePrefs.licensePrefs(context).getLong("trial_session_anchor_v2", 0L);

        TrialAnchor anchor;
        // Without a recorded first install, the trial starts now, so the window is full.
        if (firstInstallMs <= 0) {
            anchor = new TrialAnchor(nowMs, false);
        } else {
            long trialWindowMs = 660000;
            if (nowMs - firstInstallMs >= trialWindowMs) {
                if (!isExternalInstall) {
                    anchor = new TrialAnchor(firstInstallMs, false);
                } else if (sessionAnchorMs > 0) {
                    anchor = new TrialAnchor(sessionAnchorMs, false);
                } else {
                    // Example: first install 20 minutes ago, external, no anchor stored: the trial
                    // restarts from now and now is stored as the anchor, so the next call returns
                    // that stored anchor.
                    anchor = new TrialAnchor(nowMs, true);
                }
            } else {
                anchor = new TrialAnchor(firstInstallMs, false);
            }
        }

        if (anchor.persist) {
            SharedPreferences sp3 = LicensePrefs.licensePrefs(context);
            long existing = sp3.getLong("trial_session_anchor_v2", 0L);
            if (existing <= 0) {
                // Only the first anchor is kept; a later call never moves an existing anchor.
                sp3.edit().putLong("trial_session_anchor_v2", nowMs).apply();
            }
        }
        return anchor.time;
    }

    /**
     * Remaining trial time in whole hours, rounded up and never negative.
     */
    public static long getTrialRemainingHours(Context context) {
        long nowMs = System.currentTimeMillis();
        long startMs = resolveTrialStartTime(context, nowMs);
        long trialWindowMs = 660000;
        long remainingMs = 0;
        if (startMs > 0) {
            // Example: started 60000 ms ago gives 600000 ms left, and (600000 + 3599999) / 3600000
            // = 1; any positive remainder within the 11-minute window yields 1.
            remainingMs = trialWindowMs - (nowMs - startMs);
            if (remainingMs < 0) remainingMs = 0;
        }
        if (remainingMs <= 0) return 0;
        // rounded up to whole hours
        return (remainingMs + 3599999) / 3600000;
    }

    /**
     * For a non-external install the prompt also needs the UI entry acknowledgement; in both cases
     * it shows only while the external sync flag is unset.
     */
    public static boolean shouldShowTrialPrompt(Context context, boolean isExternalInstall) {
        if (!isExternalInstall) {
            SharedPreferences sp = context.getApplicationContext().getSharedPreferences("license_secure_prefs", 0);
            if (!sp.getBoolean("trial_ui_entry_ack_v1", false)) return false;
        }
        SharedPreferences sp2 = context.getApplicationContext().getSharedPreferences("license_secure_prefs", 0);
        return !sp2.getBoolean("external_install_sync_succeeded", false);
    }

    /**
     * Either trial state counts as licensed; the unlicensed singleton gives false, and any other
     * state is reported before also giving false.
     */
    public final boolean isLicensed(Context context) {
        LicenseState state = getLicenseState(context);
        if (state instanceof TrialLicenseState) return true;
        if (state instanceof LimitedTrial) return true;
        if (LangUtils.areEqual(state, UnlicensedState.INSTANCE)) return false;
        ErrorReporter.report();
        return false;
    }

    public final LicenseState getLicenseState(Context context) {
        long nowMs = System.currentTimeMillis();

        // The licence grace check comes first, so a valid licence is preferred over the trial and
        // no trial time is counted while it holds.
        if (isInGracePeriod(context, System.currentTimeMillis())) {
            SharedPreferences sp = context.getApplicationContext().getSharedPreferences("license_secure_prefs", 0);
            Long lastSeen = sp.getLong("last_seen_time", 0L);
            if (lastSeen <= 0) lastSeen = null;
            long licenseStart = lastSeen != null ? lastSeen : nowMs;
            // Uses the stored last seen time, or now when none is stored; the mask clears the top
            // four bits, which leaves any epoch millisecond value below 2^60 unchanged.
            return new TrialLicenseState(licenseStart & 0x0FFFFFFFFFFFFFFFL);
        }

        // A detected clock rollback skips the trial entirely and falls through to unlicensed.
        boolean isClockReset = isClockRollback(context, nowMs);
        if (!isClockReset) {
            LicensePrefs.reconcileFirstInstallTime(context, nowMs);
            long hoursLeft = getTrialRemainingHours(context);
            if (hoursLeft > 0) {
                // The start is resolved again with this method's nowMs; getTrialRemainingHours
                // resolved it with its own clock read.
                long startMs = resolveTrialStartTime(context, nowMs);
                Long startTime = startMs;
                if (startTime <= 0) startTime = null;
                long licenseStart = startTime != null ? startTime : nowMs;
                return new LimitedTrial(licenseStart & 0x0FFFFFFFFFFFFFFFL, hoursLeft);
            }
        }
        return UnlicensedState.INSTANCE;
    }

    /**
     * Returns a VerifyResult whose last flag is true only after every check passes, stores the
     * licence fields only on success, and returns null when no device-identity context is bound.
     */
    public final VerifyResult verifyLicense(Context context, String json) {
        try {
            long nowMs = System.currentTimeMillis();
            LicensePrefs.reconcileFirstInstallTime(context, nowMs);
            JsonObject parsed;
            try {
                parsed = new JsonObject(json);
            } catch (Exception e) {
                return new VerifyResult("授权内容格式无效", null, null, null, false);
            }

            // Only key presence is checked here; values are validated later, and the version
            // bounds may still hold non-numbers.
            List<String> requiredKeys = (List<String>) ListUtils.asList(new String[]{
                    "license_id", "device_id", "package_name", "edition", "features", "issued_at", "not_before",
                    "expire_at", "min_app_version", "max_app_version", "nonce", "signature"});
            for (String key : requiredKeys) {
                if (!parsed.map.containsKey(key)) return new VerifyResult("缺少字段: " + key, null, null, null, false);
            }

            String signatureB64 = parsed.getString("signature", "");
            if (StringUtils.isBlank(signatureB64)) return new VerifyResult("signature 为空", null, null, null, false);

            // Double-checked locking: the asset is read and hashed at most until one copy passes,
            // and the lock guards the second check.
            String publicKeyPem = cachedPublicKey;
            if (publicKeyPem == null) {
                synchronized (LicenseVerifier.class) {
                    publicKeyPem = cachedPublicKey;
                    if (publicKeyPem == null) {
                        Context appContext = context.getApplicationContext();
                        String content2;
                        try {
                            InputStream is = appContext.getAssets().open("license_public_key.pem");
                            try {
                                InputStreamReader reader = new InputStreamReader(Objects.requireNonNull(is), TextCharsets.UTF_8);
                                BufferedReader bufferedReader = new BufferedReader(reader, 8192);
                                String content = ScoreUtils.readAll(bufferedReader);
                                content2 = StringUtils.trim(content).toString();
                            } catch (Throwable th) {
                                LangUtils.closeFinally(is, th);
                                throw th;
                            }
                            is.close();
                        } catch (Exception e) {
                            // A missing or unreadable asset becomes an empty string, which is
                            // never cached.
                            content2 = "";
                        }

                        // The PEM is cached only if its normalised SHA-256 matches the pinned
                        // digest; on a mismatch the field stays null and the next call reads the
                        // asset again.
                        if (content2.length() > 0 && matchesPublicKeyHash(content2)) {
                            cachedPublicKey = content2;
                        }
                        publicKeyPem = cachedPublicKey;
                    }
                }
            }

            if (publicKeyPem == null || StringUtils.isBlank(publicKeyPem)) {
                // tells a missing key asset apart from one that failed the hash check
                Object keyPresent;
                try {
                    InputStream is = context.getApplicationContext().getAssets().open("license_public_key.pem");
                    boolean hasContent;
                    try {
                        InputStreamReader reader = new InputStreamReader(Objects.requireNonNull(is), TextCharsets.UTF_8);
                        BufferedReader bufferedReader = new BufferedReader(reader, 8192);
                        String content = ScoreUtils.readAll(bufferedReader);
                        hasContent = StringUtils.trim(content).toString().length() > 0;
                    } catch (Throwable th) {
                        LangUtils.closeFinally(is, th);
                        throw th;
                    }
                    is.close();
                    keyPresent = hasContent;
                } catch (Throwable th) {
                    keyPresent = new DbError(th);
                }
                boolean hasKey = keyPresent instanceof DbError ? false : ((Boolean) keyPresent).booleanValue();
                return new VerifyResult(hasKey ? "公钥与 apk.py 发卡体系不一致（勿单独改 assets PEM）" : "公钥未配置（缺少 assets/license_public_key.pem）", null, null, null, false);
            }

            // Copies via a reparse of the text so removing the signature does not change the
            // parsed object still used below.
            JsonObject payload = new JsonObject(parsed.toString());
            payload.map.remove("signature");

            // The signed bytes are the UTF-8 form of this sorted serialisation, so the signer must
            // serialise the same way or every signature fails.
            String payloadCanonical = toJson(payload);
            Charset utf8 = TextCharsets.UTF_8;
            byte[] payloadBytes = payloadCanonical.getBytes(utf8);
            boolean signValid = false;
            try {
                PublicKey pub = parsePublicKey(publicKeyPem);
                byte[] sigBytes = Base64.decode(signatureB64, 0);
                String sigAlg = pub.getAlgorithm();
                Locale locale = Locale.ROOT;
                String sigAlg2 = sigAlg.toUpperCase(locale);
                // The digest algorithm follows the key type from parsePublicKey: SHA256withECDSA
                // for EC keys, SHA256withRSA otherwise.
                Signature sig = Signature.getInstance(sigAlg2.equals("EC") ? "SHA256withECDSA" : "SHA256withRSA");
                sig.initVerify(pub);
                sig.update(payloadBytes);
                signValid = sig.verify(sigBytes);
            } catch (Exception e) {
                // Bad base64, a bad key or any other verifier exception is treated as an invalid
                // signature.
                signValid = false;
            }

            if (!signValid) return new VerifyResult("signature 校验失败", null, null, null, false);

            Task identityPort = ContextHolder.task;
            Context boundCtx = (Context) ContextHolder.task.getContext();
            // Verification stops here with null rather than a VerifyResult, so callers must handle
            // null.
            if (boundCtx == null) {
                ErrorReporter.report("DeviceIdentityPort: context not bound (call KotlinAndroidBridge.bindContext)");
                return null;
            }
            String pseudoId = ListUtils.getDeviceId(boundCtx);
            String fallbackId = FallbackDeviceId.deviceIdentity();

            String deviceId = parsed.getString("device_id", "");
            // The licence may be bound to either of the two device identities.
            if (!LangUtils.areEqual(deviceId, pseudoId) && !LangUtils.areEqual(deviceId, fallbackId)) {
                return new VerifyResult("device_id 不匹配", null, null, null, false);
            }

            String packageName = parsed.getString("package_name", "");
            if (!LangUtils.areEqual(packageName, context.getPackageName())) return new VerifyResult("package_name 不匹配", null, null, null, false);

            Long notBeforeMs = parseTimestamp(parsed.get("not_before"));
            if (notBeforeMs == null) return new VerifyResult("not_before 时间格式非法", null, null, null, false);

            Long expireAtMs = parseTimestamp(parsed.get("expire_at"));
            if (expireAtMs == null) return new VerifyResult("expire_at 时间格式非法", null, null, null, false);

            if (nowMs < notBeforeMs) return new VerifyResult("授权未生效", null, null, null, false);
            // The same 12-hour tolerance past expiry as isInGracePeriod.
            if (nowMs > expireAtMs + 43200000) return new VerifyResult("授权已过期", null, null, null, false);

            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            long appVersion = Build.VERSION.SDK_INT >= 28 ? pInfo.getLongVersionCode() : (long) pInfo.versionCode;
            Number minVerNum = parsed.getNumber("min_app_version");
            // A missing or non-numeric bound leaves that side open, using Long.MIN_VALUE or
            // Long.MAX_VALUE.
            long minVersion = minVerNum != null ? minVerNum.longValue() : Long.MIN_VALUE;
            Number maxVerNum = parsed.getNumber("max_app_version");
            long maxVersion = maxVerNum != null ? maxVerNum.longValue() : Long.MAX_VALUE;
            if (appVersion < minVersion || appVersion > maxVersion) {
                return new VerifyResult("当前版本不在授权范围", null, null, null, false);
            }

            // Runs after all licence checks and before any write, so a rolled-back clock stores
            // nothing.
            if (isClockRollback(context, nowMs)) {
                return new VerifyResult("检测到系统时间回拨超过24小时", null, null, null, false);
            }

            String licenseId = parsed.getString("license_id", "");
            Object expRaw = parsed.get("expire_at");
            String expireAt = expRaw != null ? expRaw.toString() : null;
            if (expireAt == null) expireAt = "";
            // Features are stored as JSON text with sorted keys.
            String features = toJson(parsed.get("features"));

            SharedPreferences sp2 = context.getApplicationContext().getSharedPreferences("license_secure_prefs", 0);
            // expire_at is kept as raw text and parsed again by parseTimestamp on each later
            // check; removing the trial anchor ends any session-based trial.
            sp2.edit()
                    .putString("license_id", licenseId)
                    .putString("expire_at", expireAt)
                    .putString("features", features)
                    .putLong("last_seen_time", nowMs)
                    .putBoolean("is_activated", true)
                    .remove("trial_session_anchor_v2")
                    .apply();

            // Storing the current elapsed time sets a fresh baseline for reboot detection.
            long elapsed = SystemClock.elapsedRealtime();
            SharedPreferences sp3 = context.getApplicationContext().getSharedPreferences("license_secure_prefs", 0);
            sp3.edit().putLong("last_elapsed_time", elapsed).apply();

            return new VerifyResult("授权验证通过", licenseId, expireAt, features, true);
        } catch (Throwable th) {
            // Rethrows checked exceptions, for example from getPackageInfo, unchanged without
            // declaring them.
            throw sneakyThrow(th);
        }
    }

    /**
     * Exact UI keys map first; otherwise substrings are matched in a fixed order (device, expiry,
     * not-before, signature, time), and the first hit picks the user text.
     */
    public static String translateMessage(String message) {
        switch (message) {
            case "license_ui_input_empty":
                return "请输入授权内容";
            case "license_ui_rate_limit":
                return "系统环境异常，请重新安装应用";
            case "license_ui_time_abnormal":
                return "系统时间异常，请恢复正确时间";
            case "license_ui_input_format":
                return "请粘贴完整的本地授权内容";
            default:
                break;
        }
        // English phrases are matched against the lowercased copy, so "Invalid Signature" matches
        // "invalid signature"; Chinese phrases use the original text.
        String lowerMessage = message.toLowerCase(Locale.ROOT);
        if (!StringUtils.contains(message, "device_id 不匹配", false) && !StringUtils.contains(lowerMessage, "device mismatch", false)) {
            if (!StringUtils.contains(message, "授权已过期", false) && !StringUtils.contains(lowerMessage, "expired", false)) {
                if (!StringUtils.contains(message, "授权未生效", false) && !StringUtils.contains(lowerMessage, "not before", false)) {
                    if (!StringUtils.contains(message, "signature 校验失败", false) && !StringUtils.contains(lowerMessage, "bad signature", false) && !StringUtils.contains(lowerMessage, "invalid signature", false)) {
                        if (!StringUtils.contains(message, "系统时间异常", false) && !StringUtils.contains(message, "回拨", false) && !StringUtils.contains(lowerMessage, "time rollback", false)) {
                            // Messages matching none of the phrases are returned unchanged.
                            return message;
                        }
                        return "系统时间异常，请检查设备时间设置";
                    }
                    return "授权无效，请检查后重试";
                }
                return "授权暂未生效";
            }
            return "授权已过期，请重新授权";
        }
        return "授权与当前设备不匹配";
    }

    /**
     * Compares the base64 (NO_WRAP) SHA-256 of the normalised PEM text with the pinned value.
     */
    public static boolean matchesPublicKeyHash(String pem) throws NoSuchAlgorithmException {
        String pinned = StringUtils.trim("sE0E4CAwbCi09zeypWPyO3gN3E0n8Q90wKpbWtMZEaQ=").toString();
        if (pinned.length() == 0) return true;
        String normalized = StringUtils.trim(pem).toString();
        // Line endings are unified to LF before hashing, so a CRLF or CR copy of the same key
        // hashes the same as an LF copy.
        String normalized2 = StringReplacer.replace(normalized, "\r\n", "\n");
        String normalized3 = normalized2.replace('\r', '\n');
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        byte[] bytes = normalized3.getBytes(TextCharsets.UTF_8);
        byte[] digest = md.digest(bytes);
        String actual = Base64.encodeToString(digest, 2);
        return actual.equals(pinned);
    }

    // lets checked exceptions pass through without a throws clause
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // The trial is on (no clock rollback and time left): the startup plan's trial button.
    public static boolean isEligible(Context context) {
        return isTrialActive(context);
    }

    // The licence dialog's back key enters the trial when it is on, else exits.
    public static boolean isTrialAvailable(Context context) {
        return isTrialActive(context);
    }
}
