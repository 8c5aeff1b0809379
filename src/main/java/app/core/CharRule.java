/*
 * Puts three no-argument calls behind one class, chosen by kind. Two build bridge replies from
 * CandidateStore's settings, and one asks MainActivity for today's date string. get and getText
 * just forward to call. Both settings replies hold CandidateStore.lock while they read, so they
 * never run alongside other code that holds that lock.
 */
package app.core;

import com.example.myapplication.MainActivity;

import java.util.concurrent.locks.ReentrantLock;

// Merged no-argument function references (kotlin FunctionReferenceImpl, Function0): kind 0 is the bridge's
// get_reserved_settings, kind 1 its get_settings_bundle (both on CandidateStore), kind 3 MainActivity's
// nowIsoDateString. get()/getText() are invoke().
public final class CharRule extends BaseCall implements Task {
    public final int kind;

    public CharRule(int kind, Object target) {
        // The short constructor fixes arity 0 and CandidateStore as the owner, with an empty name
        // and signature.
        super(0, target, CandidateStore.class, "", "");
        this.kind = kind;
    }

    public CharRule(int arity, Object target, Class owner, String name, String signature, int kind) {
        super(arity, target, owner, name, signature);
        this.kind = kind;
    }

    @Override
    public Object call() {
        switch (kind) {
            case 0:
                return reservedSettings();
            case 1:
                return settingsBundle();
            default:
                // Kind 3 and every kind other than 0 or 1 end up here, so for those kinds target
                // must be a MainActivity.
                return ((MainActivity) target).nowIsoDateString();
        }
    }

    public Object get() {
        return call();
    }

    public Object getText() {
        return call();
    }

    // get_reserved_settings: the special-number odds (as an integer) and the global rebate percent.
    private static String reservedSettings() {
        ReentrantLock lock = CandidateStore.lock;
        lock.lock();
        try {
            JsonDict settings = CandidateStore.localSettings;
            Double defaultCount = (Double) SettingDefaults.VALUES.get(SettingDefaults.COUNT_KEY);
            Double defaultOdds = (Double) SettingDefaults.VALUES.get(SettingDefaults.ODDS_KEY);
            JsonDict reply = new JsonDict();
            reply.putBoolean("ok", true);
            reply.putInt(SettingDefaults.COUNT_KEY, settings.getInt(SettingDefaults.COUNT_KEY,
                    defaultCount != null ? (int) defaultCount.doubleValue() : 47));
            reply.putDouble(SettingDefaults.ODDS_KEY, settings.getDouble(SettingDefaults.ODDS_KEY,
                    defaultOdds != null ? defaultOdds : 0.0));
            return reply.toString();
        } finally {
            lock.unlock();
        }
    }

    // get_settings_bundle: the odds settings and the options (days kept, the three switches).
    private static String settingsBundle() {
        ReentrantLock lock = CandidateStore.lock;
        lock.lock();
        try {
            JsonDict reply = new JsonDict();
            reply.putBoolean("ok", true);
            // Each object is rebuilt from its JSON text while the lock is held, so the reply
            // carries a separate parsed copy rather than the live settings objects.
            reply.put(new JsonDict(CandidateStore.localSettings.toString()), "fields");
            reply.put(new JsonDict(CandidateStore.remoteSettings.toString()), "options");
            return reply.toString();
        } finally {
            lock.unlock();
        }
    }
}
