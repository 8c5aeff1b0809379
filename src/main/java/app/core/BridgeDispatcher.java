/*
 * Routes a named bridge call with its argument array to a handler and returns the handler's answer
 * as a JSON string. Five license methods run first, each getting a Context from the TaskHolder
 * task and a license state from LicenseVerifier, and each answering with failure JSON when no
 * Context is available. Every other name needs CandidateStore to be ready, with one initialization
 * attempt if it is not. Those names are then served by a rule object from the FieldSpecs entry in
 * CandidateStore.cache, after each argument is converted by another rule. An unknown name or a
 * null rule result produces an error object whose "ok" is false, and an unexpected license state
 * makes the license methods return null.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds no state of its own; all shared state lives in the CandidateStore, IdleMode and
 * LicenseVerifier singletons and in the "license_secure_prefs" preferences.
 */
public final class BridgeDispatcher {

    /**
     * Callers must handle three kinds of answer: a JSON string, a JSON error object, or null when
     * a license method meets a state that is neither of the two license classes nor a match for
     * idleMode. Missing arguments are read through ArgAccess.at, so indexes past the end of args
     * are left to that helper.
     */
    public static String dispatch(String method, Object[] args) {
        CandidateStore candidateStore = CandidateStore.INSTANCE;
        IdleMode idleMode = IdleMode.INSTANCE;
        LicenseVerifier licenseVerifier = LicenseVerifier.INSTANCE;
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // Built-in license methods: matched by hash, then by their encrypted names.
        switch (method.hashCode()) {
            // Returns BridgeStatus.describe() unchanged; the task is fetched but not called on
            // this path.
            case -524269684: {
                if (!method.equals("auth_access_signal")) {
                    break;
                }
                Task task = TaskHolder.INSTANCE;
                return BridgeStatus.describe();
            }
            case -173635473: {
                if (!method.equals("auth_trial_enter_signal")) {
                    break;
                }
                Task task = TaskHolder.INSTANCE;
                // The task supplies the runtime Context; every license method checks it for null
                // before any preference or LicenseVerifier call.
                Context runtimeContext = (Context) task.call();
                if (runtimeContext == null) {
                    JsonObject json = new JsonObject();
                    json.put("none", "lane");
                    json.put("上下文未初始化", "message");
                    return json.toString();
                }
                LicenseState licenseState = licenseVerifier.getLicenseState(runtimeContext);
                String builtinLane = "trial";
                // The lane starts at "trial", so a LimitedTrial state keeps it. A
                // TrialLicenseState gives "full", and any other state must match idleMode to give
                // "none".
                if (licenseState instanceof TrialLicenseState) {
                    builtinLane = "full";
                } else if (!(licenseState instanceof LimitedTrial)) {
                    if (!NullChecks.matches(licenseState, idleMode)) {
                        ErrorReporter.report();
                        return null;
                    }
                    builtinLane = "none";
                }
                // Only the "none" lane carries a message asking the user to finish activation; the
                // other lanes send an empty message.
                String builtinMessage = builtinLane.equals("none")
                        ? "体验已结束，请完成激活后继续使用"
                        : "";
                JsonObject json = new JsonObject();
                json.put(builtinLane, "lane");
                json.put(NullChecks.toStamp(licenseState), "stamp");
                json.put(builtinMessage, "message");
                return json.toString();
            }
            case 905449621: {
                if (!method.equals("auth_trial_reminder_signal")) {
                    break;
                }
                Task task = TaskHolder.INSTANCE;
                // Each of the first two arguments is accepted either as a Number or as text parsed
                // by Result.asLong, and 0 is used when parsing yields null. For example, "1700"
                // becomes 1700, and "abc" becomes 0, which later forces show to be true.
                Object lastShownArg = ArgAccess.at(args, 0);
                long lastShownAt;
                if (lastShownArg instanceof Number) {
                    lastShownAt = ((Number) lastShownArg).longValue();
                } else {
                    Long parsed = Result.asLong(CandidateStore.asString(ArgAccess.at(args, 0)));
                    lastShownAt = parsed != null ? parsed : 0L;
                }
                Object minIntervalArg = ArgAccess.at(args, 1);
                long minIntervalMs;
                if (minIntervalArg instanceof Number) {
                    minIntervalMs = ((Number) minIntervalArg).longValue();
                } else {
                    Long parsed = Result.asLong(CandidateStore.asString(ArgAccess.at(args, 1)));
                    minIntervalMs = parsed != null ? parsed : 0L;
                }
                Context runtimeContext = (Context) task.call();
                if (runtimeContext == null) {
                    JsonObject json = new JsonObject();
                    json.putBoolean("", false);
                    json.put("上下文未初始化", "message");
                    return json.toString();
                }
                // Mode 0 is Context.MODE_PRIVATE, the same preferences file the startup method
                // opens.
                SharedPreferences prefs = runtimeContext.getApplicationContext()
                        .getSharedPreferences("license_secure_prefs", 0);
                // The reminder is eligible only if all of these hold: external install sync has
                // not succeeded, the app is not in the grace period, checkClockAndUpdateTime
                // returns false, and trial hours remain. Any exception from LicenseVerifier counts
                // as not eligible and never propagates.
                boolean eligible = false;
                if (!prefs.getBoolean("external_install_sync_succeeded", false)) {
                    boolean inGracePeriod;
                    try {
                        inGracePeriod = LicenseVerifier.isInGracePeriod(runtimeContext, System.currentTimeMillis());
                    } catch (Throwable e) {
                        inGracePeriod = false;
                    }
                    if (!inGracePeriod) {
                        try {
                            eligible = !LicenseVerifier.checkClockAndUpdateTime(runtimeContext)
                                    && LicenseVerifier.getTrialRemainingHours(runtimeContext) > 0L;
                        } catch (Throwable e) {
                            eligible = false;
                        }
                    }
                }
                // An ineligible caller still gets a successful object, but with show false and no
                // "now" entry.
                if (!eligible) {
                    JsonObject json = new JsonObject();
                    json.putBoolean("", true);
                    json.putBoolean("show", false);
                    return json.toString();
                }
                long now = System.currentTimeMillis();
                // Shows when no earlier time is known or the minimum interval has passed. With
                // lastShownAt 1000, minIntervalMs 500 and now 1400, the gap is 400 and show is
                // false; at now 1500 it becomes true. A non-positive interval always shows.
                boolean show = lastShownAt <= 0L || (now - lastShownAt) >= minIntervalMs;
                JsonObject json = new JsonObject();
                json.putBoolean("", true);
                json.putBoolean("show", show);
                json.put(now, "now");
                return json.toString();
            }
            case 1640062497: {
                if (!method.equals("auth_startup_signal")) {
                    break;
                }
                Task task = TaskHolder.INSTANCE;
                // The first argument goes through CandidateStore.parseFlag and is handed to
                // shouldShowTrialPrompt in every branch that calls it.
                boolean showUninstallHint = CandidateStore.parseFlag(ArgAccess.at(args, 0));
                Context runtimeContext = (Context) task.call();
                if (runtimeContext == null) {
                    JsonObject json = new JsonObject();
                    json.putBoolean("", false);
                    json.put("上下文未初始化", "message");
                    return json.toString();
                }
                // Here getLicenseState is not wrapped in try, so an exception from it leaves
                // dispatch. The banner method, by contrast, falls back to idleMode.
                LicenseState licenseState = licenseVerifier.getLicenseState(runtimeContext);
                boolean inGracePeriod;
                try {
                    inGracePeriod = LicenseVerifier.isInGracePeriod(runtimeContext, System.currentTimeMillis());
                } catch (Throwable e) {
                    inGracePeriod = false;
                }
                UnlockDialogPlan unlockDialogPlan;
                // During the grace period no unlock dialog is planned, whatever the trial or
                // reinstall state.
                if (inGracePeriod) {
                    unlockDialogPlan = new UnlockDialogPlan(false, false, false);
                } else {
                    // Despite the name, this flag ignores the reinstall mark; the mark is read
                    // separately just below.
                    boolean trialEligibleAndNotReinstall;
                    try {
                        trialEligibleAndNotReinstall = !LicenseVerifier.checkClockAndUpdateTime(runtimeContext)
                                && LicenseVerifier.getTrialRemainingHours(runtimeContext) > 0L;
                    } catch (Throwable e) {
                        trialEligibleAndNotReinstall = false;
                    }
                    boolean isReinstall = runtimeContext.getApplicationContext()
                            .getSharedPreferences("license_secure_prefs", 0)
                            .getBoolean("reinstall_mark_v1", false);
                    // On a fresh install with trial time left, a true result from
                    // shouldShowTrialPrompt suppresses the dialog. Otherwise the dialog is planned
                    // with the trial button tied to isEligible.
                    if (trialEligibleAndNotReinstall && !isReinstall) {
                        if (LicenseVerifier.shouldShowTrialPrompt(runtimeContext, showUninstallHint)) {
                            unlockDialogPlan = new UnlockDialogPlan(false, false, false);
                        } else {
                            unlockDialogPlan = new UnlockDialogPlan(true, LicenseVerifier.isEligible(runtimeContext), false);
                        }
                    } else if (trialEligibleAndNotReinstall && isReinstall) {
                        SharedPreferences prefs = runtimeContext.getApplicationContext()
                                .getSharedPreferences("license_secure_prefs", Context.MODE_PRIVATE);
                        // The value is only read here; it is not written back when the dialog is
                        // planned.
                        long lastShownAt = prefs.getLong("reinstall_unlock_last_shown_ms", 0L);
                        long now = System.currentTimeMillis();
                        boolean allowReinstallPromptNow = lastShownAt <= 0L
                                || (now - lastShownAt) >= 600000L;
                        unlockDialogPlan = new UnlockDialogPlan(allowReinstallPromptNow, LicenseVerifier.isEligible(runtimeContext), true);
                    } else {
                        // This branch is reached only when the trial check failed, so allowPrompt
                        // is true and trialButton is false. shouldShowTrialPrompt is still called
                        // here, and isEligible is not reached.
                        boolean promptHandled = LicenseVerifier.shouldShowTrialPrompt(runtimeContext, showUninstallHint);
                        boolean allowPrompt = !(trialEligibleAndNotReinstall && promptHandled);
                        boolean trialButton = trialEligibleAndNotReinstall && allowPrompt
                                && LicenseVerifier.isEligible(runtimeContext);
                        unlockDialogPlan = new UnlockDialogPlan(allowPrompt, trialButton, false);
                    }
                }
                // The lane mapping matches the trial-enter method, except that the default here is
                // "none" rather than "trial". An unmatched state reports and returns null after
                // the dialog plan has already been computed.
                String builtinLane = "none";
                if (licenseState instanceof TrialLicenseState) {
                    builtinLane = "full";
                } else if (licenseState instanceof LimitedTrial) {
                    builtinLane = "trial";
                } else if (!NullChecks.matches(licenseState, idleMode)) {
                    ErrorReporter.report();
                    return null;
                }

                // Only a LimitedTrial supplies remaining hours; every other state writes the JSON
                // null marker, so the key is always present.
                Object remainingHours = (licenseState instanceof LimitedTrial)
                        ? Long.valueOf(((LimitedTrial) licenseState).remainingHours)
                        : JsonObject.JSON_NULL;
                JsonObject json = new JsonObject();
                json.putBoolean("", true);
                json.put(builtinLane, "lane");
                json.put(NullChecks.toStamp(licenseState), "stamp");
                json.put(remainingHours, "trial_remaining_hours");
                json.putBoolean("show_unlock_dialog", unlockDialogPlan.show);
                json.putBoolean("trial_button_enabled", unlockDialogPlan.showTrialButton);
                json.putBoolean("unlock_from_reinstall", unlockDialogPlan.fromReinstall);
                // Both flags come straight from the state's class, so at most one of them is true.
                json.putBoolean("is_licensed", licenseState instanceof TrialLicenseState);
                json.putBoolean("is_trial_valid", licenseState instanceof LimitedTrial);
                return json.toString();
            }
            case 1758633659: {
                if (!method.equals("auth_reserved_banner_signal")) {
                    break;
                }
                Task task = TaskHolder.INSTANCE;
                Context runtimeContext = (Context) task.call();
                if (runtimeContext == null) {
                    JsonObject json = new JsonObject();
                    json.putBoolean("", false);
                    json.put("上下文未初始化", "message");
                    return json.toString();
                }
                LicenseState licenseState;
                try {
                    // An exception while reading the state is treated as idleMode, so the banner
                    // falls through to whichever branch idleMode selects.
                    licenseState = licenseVerifier.getLicenseState(runtimeContext);
                } catch (Throwable e) {
                    licenseState = idleMode;
                }
                String bannerText;
                int bannerColor;
                if (licenseState instanceof TrialLicenseState) {
                    bannerText = "已VIP授权    支持定制和建议";
                    bannerColor = -13730510;
                } else if (licenseState instanceof LimitedTrial) {
                    // The remaining time is recomputed from the trial start time, using a window
                    // of 660000 ms that starts at that time; it is not taken from
                    // LimitedTrial.remainingHours. A start time of 0 or below, or any exception,
                    // gives 0, and the clamp stops the value going negative.
                    long remaining;
                    try {
                        long now = System.currentTimeMillis();
                        long startTime = LicenseVerifier.resolveTrialStartTime(runtimeContext, now);
                        remaining = startTime > 0L
                                ? Math.max(0L, 660000L - (now - startTime)) : 0L;
                    } catch (Throwable e) {
                        remaining = 0L;
                    }
                    String remainingText;
                    // Days and hours are shown only when a full day remains. Hours and minutes are
                    // shown from one hour up, with the minutes rounded up. For example, 5400000 ms
                    // gives 1 hour and (1800000 + 59999) / 60000 = 30 minutes. Under an hour,
                    // 90000 ms rounds up to 2 minutes, and any positive remainder shows at least 1
                    // minute.
                    if (remaining <= 0L) {
                        remainingText = "0分钟）";
                    } else if (remaining >= 86400000L) {
                        long days = remaining / 86400000L;
                        long hours = (remaining % 86400000L) / 3600000L;
                        remainingText = days + "天" + hours + "小时）";
                    } else if (remaining >= 3600000L) {
                        long hours = remaining / 3600000L;
                        long minutes = (remaining % 3600000L + 59999L) / 60000L;
                        remainingText = minutes > 0 ? hours + "小时" + minutes + "分钟）" : hours + "小时）";
                    } else {
                        long minutes = (remaining + 59999L) / 60000L;
                        if (minutes < 1) minutes = 1;
                        remainingText = minutes + "分钟）";
                    }
                    bannerText = "试用期（剩余 " + remainingText;
                    bannerColor = -1683200;
                } else if (NullChecks.matches(licenseState, idleMode)) {
                    bannerText = "已过期  请授权";
                    bannerColor = -3790808;
                } else {
                    ErrorReporter.report();
                    return null;
                }
                // The colour is written as a signed ARGB int under "color_argb" alongside the
                // banner text.
                JsonObject json = new JsonObject();
                json.putBoolean("", true);
                json.put(bannerText, "text");
                json.put(bannerColor, "color_argb");
                return json.toString();
            }
            default:
                break;
        }
        // Initialization is attempted at most once per call with the stored application context. A
        // second check decides whether the data engine can be used at all.
        if (!CandidateStore.ready) {
            CandidateStore.ensureInitialized(CandidateStore.appContext);
        }
        if (!CandidateStore.ready) {
            JsonObject json = new JsonObject();
            json.putBoolean("ok", false);
            json.put("数据引擎未就绪，请完全退出后重新打开应用",
                    StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}));
            return json.toString();
        }
        // Every data method below reads its rules from this one cached entry, so the cache must
        // hold a FieldSpecs object once ready is true.
        FieldSpecs entry = (FieldSpecs) CandidateStore.cache.get();
        String out;
        switch (method) {
            case "get_settings_bundle":
                out = (String) entry.secondaryCharRule.get();
                break;
            case "get_reserved_settings":
                out = (String) entry.primaryCharRule.get();
                break;
            case "save_settings_bundle":
                // primaryByteRule converts most raw arguments before they reach a method rule.
                // Other argument rules are used for particular slots: secondaryByteRule for the
                // commit and clear flags, tertiaryByteRule for the rebate and risk arguments, and
                // dispatchTask for numeric-looking arguments.
                out = (String) entry.septenaryByteRule.unwrap(entry.primaryByteRule.unwrap(ArgAccess.at(args, 0)));
                break;
            case "save_reserved_settings":
                out = (String) entry.senaryLongRule.invoke(
                        entry.primaryByteRule.unwrap(ArgAccess.at(args, 0)),
                        entry.primaryByteRule.unwrap(ArgAccess.at(args, 1))
                );
                break;
            case "list_names_with_rebate":
                // dispatchTask.dispatch receives a second number that differs by method: 100 for
                // name lists, 200 for dated and paged queries, 8 for recent draws and 0 for
                // segment deletes.
                out = (String) entry.listRebateRule.unwrap(entry.dispatchTask.dispatch(ArgAccess.at(args, 0), 100));
                break;
            case "list_names_with_rebate_for_date":
                out = (String) entry.secondaryLongRule.invoke(
                        entry.primaryByteRule.unwrap(ArgAccess.at(args, 0)),
                        entry.dispatchTask.dispatch(ArgAccess.at(args, 1), 200)
                );
                break;
            case "list_names":
                out = (String) entry.quaternaryByteRule.unwrap(entry.dispatchTask.dispatch(ArgAccess.at(args, 0), 100));
                break;
            case "list_recent_draws":
                out = (String) entry.octonaryLongRule.invoke(
                        entry.primaryByteRule.unwrap(ArgAccess.at(args, 0)),
                        entry.dispatchTask.dispatch(ArgAccess.at(args, 1), 8)
                );
                break;
            case "list_query_names_with_win_loss_rank":
                out = (String) entry.tertiaryLongRule.invoke(
                        entry.primaryByteRule.unwrap(ArgAccess.at(args, 0)),
                        entry.dispatchTask.dispatch(ArgAccess.at(args, 1), 200)
                );
                break;
            case "query_page_snapshot":
                // This is the only call whose arguments are cast before the rule is invoked. If
                // dispatchTask returns something other than a Number, the cast throws
                // ClassCastException, and a null return throws NullPointerException.
                out = (String) entry.secondaryIntRule.invoke(
                        (String) entry.primaryByteRule.unwrap(ArgAccess.at(args, 0)),
                        ((Number) entry.dispatchTask.dispatch(ArgAccess.at(args, 1), 200)).intValue(),
                        (String) entry.primaryByteRule.unwrap(ArgAccess.at(args, 2))
                );
                break;
            case "delete_query_edit_segment":
                out = (String) entry.quinaryIntRule.invoke(
                        entry.primaryByteRule.unwrap(ArgAccess.at(args, 0)),
                        entry.primaryByteRule.unwrap(ArgAccess.at(args, 1)),
                        entry.dispatchTask.dispatch(ArgAccess.at(args, 2), 0)
                );
                break;
            case "save_name":
                out = (String) entry.senaryByteRule.unwrap(entry.primaryByteRule.unwrap(ArgAccess.at(args, 0)));
                break;
            case "query_guard":
                out = (String) entry.tertiaryIntRule.invoke(
                        entry.primaryByteRule.unwrap(ArgAccess.at(args, 0)),
                        entry.primaryByteRule.unwrap(ArgAccess.at(args, 1)),
                        entry.primaryByteRule.unwrap(ArgAccess.at(args, 2))
                );
                break;
            case "set_name_rebate":
                out = (String) entry.quaternaryIntRule.invoke(
                        entry.primaryByteRule.unwrap(ArgAccess.at(args, 0)),
                        entry.tertiaryByteRule.unwrap(ArgAccess.at(args, 1)),
                        entry.primaryByteRule.unwrap(ArgAccess.at(args, 2))
                );
                break;
            case "delete_name":
                out = (String) entry.nonaryByteRule.unwrap(entry.primaryByteRule.unwrap(ArgAccess.at(args, 0)));
                break;
            case "save_draw":
                // Seven arguments are read by position. Slot 3 is unboxed as a Boolean, so a null
                // there throws NullPointerException.
                String region = (String) entry.primaryByteRule.unwrap(ArgAccess.at(args, 0));
                String date = (String) entry.primaryByteRule.unwrap(ArgAccess.at(args, 1));
                String drawText = (String) entry.primaryByteRule.unwrap(ArgAccess.at(args, 2));
                boolean commit = (Boolean) entry.secondaryByteRule.unwrap(ArgAccess.at(args, 3));
                String otherDrawText = (String) entry.primaryByteRule.unwrap(ArgAccess.at(args, 4));
                String startDate = (String) entry.primaryByteRule.unwrap(ArgAccess.at(args, 5));
                String endDate = (String) entry.primaryByteRule.unwrap(ArgAccess.at(args, 6));
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                // Each getClass() call throws NullPointerException for a null argument, so
                // saveDraw is reached only with all six strings present.
                region.getClass();
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                date.getClass();
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                drawText.getClass();
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                otherDrawText.getClass();
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                startDate.getClass();
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                endDate.getClass();
                // This case calls the store directly instead of a FieldSpecs rule and turns its
                // result into the returned string with toString().
                out = candidateStore.saveDraw(region, date, drawText, commit, otherDrawText, startDate, endDate).toString();
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                // Guards against a null result in the same way the argument checks do.
                out.getClass();
                break;
            case "save_query_edit":
                // This result is assigned without a String cast, unlike most cases, so the rule's
                // invoke already returns the type of out.
                out = entry.tertiaryShortRule.invoke(
                        entry.primaryByteRule.unwrap(ArgAccess.at(args, 0)),
                        entry.primaryByteRule.unwrap(ArgAccess.at(args, 1)),
                        entry.primaryByteRule.unwrap(ArgAccess.at(args, 2)),
                        entry.secondaryByteRule.unwrap(ArgAccess.at(args, 3))
                );
                break;
            case "fetch_latest_draw":
                out = (String) entry.denaryByteRule.unwrap(entry.primaryByteRule.unwrap(ArgAccess.at(args, 0)));
                break;
            case "fetch_draw_by_date":
                out = (String) entry.septenaryLongRule.invoke(
                        entry.primaryByteRule.unwrap(ArgAccess.at(args, 0)),
                        entry.primaryByteRule.unwrap(ArgAccess.at(args, 1))
                );
                break;
            case "clear_business_data":
                out = (String) entry.octonaryByteRule.unwrap(entry.secondaryByteRule.unwrap(ArgAccess.at(args, 0)));
                break;
            case "run_input":
                out = (String) entry.primaryIntRule.invoke(
                        entry.primaryByteRule.unwrap(ArgAccess.at(args, 0)),
                        entry.primaryByteRule.unwrap(ArgAccess.at(args, 1)),
                        entry.primaryByteRule.unwrap(ArgAccess.at(args, 2))
                );
                break;
            case "input_flow":
                // Six positional string arguments are taken. The last is used both for rendering
                // and as the directory given to the report task.
                String module = (String) entry.primaryByteRule.unwrap(ArgAccess.at(args, 0));
                String actionRaw = (String) entry.primaryByteRule.unwrap(ArgAccess.at(args, 1));
                String filter = (String) entry.primaryByteRule.unwrap(ArgAccess.at(args, 2));
                String payloadJson = (String) entry.primaryByteRule.unwrap(ArgAccess.at(args, 3));
                String rebate = (String) entry.primaryByteRule.unwrap(ArgAccess.at(args, 4));
                String appDataDir = (String) entry.primaryByteRule.unwrap(ArgAccess.at(args, 5));
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                module.getClass();
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                actionRaw.getClass();
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                filter.getClass();
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                payloadJson.getClass();
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                rebate.getClass();
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                appDataDir.getClass();
                ((CandidateStore) entry.inputFlowRule.state).getClass();
                // The rendered JSON is both the reply and the report payload. ReportTask runs
                // later on the shared executor, so the reply does not wait for it and is not
                // affected if the task fails.
                String resultJson = DiagnosticRenderer.renderWith(DiagnosticRenderer.instance, module, actionRaw, filter, payloadJson, rebate, appDataDir);
                CandidateStore.executor.execute(new ReportTask(resultJson, 0, appDataDir));
                out = resultJson;
                break;
            case "query_page_on_date_change":
                // Like save_query_edit, this result needs no String cast. The date-change query
                // takes four arguments, with the third converted by dispatchTask with 200.
                out = entry.secondaryShortRule.invoke(
                        entry.primaryByteRule.unwrap(ArgAccess.at(args, 0)),
                        entry.primaryByteRule.unwrap(ArgAccess.at(args, 1)),
                        entry.dispatchTask.dispatch(ArgAccess.at(args, 2), 200),
                        entry.primaryByteRule.unwrap(ArgAccess.at(args, 3))
                );
                break;
            case "run_query":
                out = (String) entry.quaternaryLongRule.invoke(
                        entry.primaryByteRule.unwrap(ArgAccess.at(args, 0)),
                        entry.primaryByteRule.unwrap(ArgAccess.at(args, 1))
                );
                break;
            case "run_stats":
                out = (String) entry.quinaryLongRule.invoke(
                        entry.primaryByteRule.unwrap(ArgAccess.at(args, 0)),
                        entry.primaryByteRule.unwrap(ArgAccess.at(args, 1))
                );
                break;
            case "run_stats_risk":
                out = (String) entry.statsRiskRule.invoke(
                        entry.primaryByteRule.unwrap(ArgAccess.at(args, 0)),
                        entry.primaryByteRule.unwrap(ArgAccess.at(args, 1)),
                        entry.tertiaryByteRule.unwrap(ArgAccess.at(args, 2))
                );
                break;
            // Unknown names leave out null so that they share the error path below.
            default:
                out = null;
                break;
        }
        // A rule that returns null is answered exactly like an unknown method name, with the
        // method name included in the error message.
        if (out != null) {
            return out;
        }
        JsonObject json = new JsonObject();
        json.putBoolean("ok", false);
        json.put("未知桥接方法: " + method, StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}));
        return json.toString();
    }

}
