/*
 * Implements a two-argument function object whose caseId picks one of several operations against a
 * target: the CandidateStore data layer, or a MainActivity screen. apply switches on caseId. Cases
 * 3, 4 and 7 hand off to private helpers, and the store-backed cases return JSON strings carrying
 * an "ok" flag. The activity cases forward to UI methods and return LotteryRecords.UNIT. Reads and
 * writes of CandidateStore.localSettings happen while holding the static CandidateStore.lock, and
 * case 1 brackets its queries with QueryThreadGuard begin/end sections. invoke and dispatch are
 * plain aliases of apply.
 */
package app.core;

import android.widget.EditText;

import com.example.myapplication.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A function object bound to one target; the caseId given at construction picks the behaviour, and
 * each call of apply runs that case.
 */
public final class DispatchTask extends BaseCall implements Listener {
  /**
   * Fixed at construction. Values 0 to 11 select a case, and any other value falls to the default
   * branch, which calls queryDraw on a MainActivity target.
   */
  public final int caseId;

  /**
   * Arity is always 2 here. The target must match what the chosen case casts it to: cases 8 and
   * above cast to MainActivity, the others to CandidateStore, so a mismatch fails with
   * ClassCastException on the first call.
   */
  public DispatchTask(int caseId, Object target) {
    super(2, target, CandidateStore.class,
        Strings.fog.decrypt(new byte[] {}, new byte[] {}),
        Strings.fog.decrypt(new byte[] {}, new byte[] {}));
    this.caseId = caseId;
  }

  /**
   * p1 is a draw type string and p2 a count. The first count entry names are returned, each with
   * its CandidateStore weight, as {"ok":true,"data":[...]}.
   */
  private final Object formatTopItems(Object p1, Object p2) {
    String drawType = (String) p1;
    int count = ((Number) p2).intValue();
    Strings.decrypt(new byte[] {}, new byte[] {});
    // Calling getClass on a null reference throws NullPointerException, so these calls reject null
    // arguments before any work is done.
    drawType.getClass();
    ((CandidateStore) target).getClass();
    // Clamps the count so that at least one item is requested; for example 0 or -3 become 1.
    if (count < 1) {
      count = 1;
    }
    ArrayList entries = EntryQueries.loadEntries(drawType);
    ArrayList names = new ArrayList<>(CollectionUtils.sizeOrDefault(entries, 10));
    int size = entries.size();
    int index = 0;
    // Copies the name of each loaded entry in load order, so the later take keeps the leading
    // entries.
    while (index < size) {
      Object entry = entries.get(index);
      index++;
      names.add(((NamedEntry) entry).name);
    }
    // With five names and a count of 3, the first three names are kept.
    List selected = ListUtils.take(names, count);
    JsonArray items = new JsonArray();
    for (String name : (List<String>) selected) {
      double weight = CandidateStore.weightOf(name);
      JsonObject item = new JsonObject();
      item.put(name, "name");
      item.putDouble("rebate", weight);
      items.put(item);
    }
    JsonObject root = new JsonObject();
    root.putBoolean("ok", true);
    root.put(items, "data");
    String json = root.toString();
    Strings.decrypt(new byte[] {}, new byte[] {});
    json.getClass();
    return json;
  }

  /**
   * p1 is the date input and p2 a code. The code must resolve to a key before anything is looked
   * up; the stored draw for that key and the normalized date is then reported as JSON.
   */
  private final Object buildRecordLine(Object p1, Object p2) {
    String input = (String) p1;
    String code = (String) p2;
    Strings.decrypt(new byte[] {}, new byte[] {});
    input.getClass();
    Strings.decrypt(new byte[] {}, new byte[] {});
    code.getClass();
    CandidateStore store = (CandidateStore) target;
    store.getClass();
    // Both helpers call back into the same store through CallDispatcher. Case 10 turns the raw
    // input into the date string used for the lookup, and case 11 turns that date into the label.
    CallDispatcher dateFixer = new CallDispatcher(1, store, CandidateStore.class,
        Strings.fog.decrypt(new byte[] {}, new byte[] {}),
        Strings.fog.decrypt(new byte[] {}, new byte[] {}), 10);
    CallDispatcher labelResolver = new CallDispatcher(1, store, CandidateStore.class,
        Strings.fog.decrypt(new byte[] {}, new byte[] {}),
        Strings.fog.decrypt(new byte[] {}, new byte[] {}), 11);
    Strings.decrypt(new byte[] {}, new byte[] {});
    Strings.decrypt(new byte[] {}, new byte[] {});
    Strings.decrypt(new byte[] {}, new byte[] {});
    Strings.decrypt(new byte[] {}, new byte[] {});
    String resolvedKey = KeyResolver.resolve(code);
    // An unresolvable code yields {"ok":false} with a message, and returns before the date is
    // normalized or any draw is queried.
    if (resolvedKey == null) {
      JsonObject error = new JsonObject();
      error.putBoolean("ok", false);
      String message = "message";
      String json = FogJson.putAndSerialize(Strings.fog, new byte[] {}, new byte[] {}, error, message);
      Strings.decrypt(new byte[] {}, new byte[] {});
      json.getClass();
      return json;
    }
    String date = (String) dateFixer.resolveValue(input);
    date.getClass();
    Item record = EntryQueries.findDraw(resolvedKey, date);
    String drawResult;
    if (record != null) {
      drawResult = record.value;
    } else {
      drawResult = null;
    }
    String empty = "";
    // A missing record or a null value both become "", so isBlank and the "result" field never see
    // null.
    if (drawResult == null) {
      drawResult = "";
    }
    boolean blank = StringUtils.isBlank(drawResult);
    JsonObject json = new JsonObject();
    json.putBoolean("ok", true);
    // This flag is true exactly when a non-blank result was found.
    json.putBoolean(Strings.fog.decrypt(new byte[] {}, new byte[] {}), !blank);
    json.put(resolvedKey, "date");
    json.put(!blank ? drawResult : empty, "result");
    String labelKey = "label";
    // The label is derived from the normalized date, not from the raw input.
    json.put(labelResolver.resolveValue(date), labelKey);
    String result = json.toString();
    Strings.decrypt(new byte[] {}, new byte[] {});
    result.getClass();
    return result;
  }

  /**
   * p1 is count text and p2 odds text. An empty or unparseable input keeps the stored value. The
   * merged settings are validated, and only when valid are they stored, persisted and announced.
   * The lock is held from the first read to the final write, so two saves cannot interleave.
   */
  private final Object evaluateWithLock(Object p1, Object p2) {
    String countText = (String) p1;
    String oddsText = (String) p2;
    Strings.decrypt(new byte[] {}, new byte[] {});
    countText.getClass();
    Strings.decrypt(new byte[] {}, new byte[] {});
    oddsText.getClass();
    ((CandidateStore) target).getClass();
    // Empty inputs are detected by length after this conversion, and an empty input means "keep
    // the stored value".
    String countInput = StringUtils.toBuilder(countText).toString();
    String oddsInput = StringUtils.toBuilder(oddsText).toString();
    ReentrantLock lock = CandidateStore.lock;
    lock.lock();
    String result;
    try {
      JsonObject settings = CandidateStore.localSettings;
      String countKey = SettingDefaults.COUNT_KEY;
      Map defaults = SettingDefaults.VALUES;
      Double defaultCount = (Double) defaults.get(SettingDefaults.COUNT_KEY);
      // The default from SettingDefaults is a Double truncated to int; 47 is used only when the
      // defaults map has no entry for the key.
      int storedCount = settings.getInt(countKey, defaultCount != null ? (int) defaultCount.doubleValue() : 47);
      JsonObject currentSettings = CandidateStore.localSettings;
      String oddsKey = SettingDefaults.ODDS_KEY;
      Double defaultOdds = (Double) defaults.get(SettingDefaults.ODDS_KEY);
      double storedOdds = currentSettings.getDouble(oddsKey, defaultOdds != null ? defaultOdds.doubleValue() : 0.0);
      Object parsedCount;
      try {
        // A non-empty count is parsed as a double and rounded with Math.rint, which rounds half to
        // even: "12.5" gives 12 and "13.5" gives 14. Any parse failure is caught and wrapped in
        // ErrorResult.
        parsedCount = countInput.length() == 0 ? storedCount
            : (int) Math.rint(Double.parseDouble(Texts.replace(countInput,
                Strings.fog.decrypt(new byte[] {}, new byte[] {}),
                Strings.fog.decrypt(new byte[] {}, new byte[] {}))));
      } catch (Throwable e) {
        parsedCount = new ErrorResult(e);
      }
      // A wrapped exception means parsing failed, so the stored count is used instead; for example
      // "abc" falls back to the stored 47.
      int count = ((Number) (ResultUtils.exceptionOrNull(parsedCount) != null ? Integer.valueOf(storedCount) : parsedCount)).intValue();
      Object parsedOdds;
      try {
        double odds;
        if (oddsInput.length() == 0) {
          odds = storedOdds;
        } else {
          // Each "%" is replaced before parsing, so percentage text can be entered directly.
          odds = Double.parseDouble(Texts.replace(oddsInput,
              "%",
              Strings.fog.decrypt(new byte[] {}, new byte[] {})));
        }
        parsedOdds = odds;
      } catch (Throwable e) {
        parsedOdds = new ErrorResult(e);
      }
      double oddsValue = ((Number) (ResultUtils.exceptionOrNull(parsedOdds) != null ? Double.valueOf(storedOdds) : parsedOdds)).doubleValue();
      // The previous snapshot is copied before any change, so applySettingsChange can compare the
      // old and new settings.
      JsonObject previous = new JsonObject(CandidateStore.localSettings.toString());
      JsonDict updated = new JsonDict(CandidateStore.localSettings.toString());
      updated.putInt(SettingDefaults.COUNT_KEY, count);
      updated.putDouble(SettingDefaults.ODDS_KEY, oddsValue);
      ResultPair validation = SettingsValidator.validate(updated);
      boolean valid = (Boolean) validation.first;
      String message = (String) validation.second;
      // On a validation failure the validator's message is returned and localSettings is left
      // untouched.
      if (!valid) {
        JsonObject error = new JsonObject();
        error.putBoolean("ok", false);
        error.put(message, "message");
        result = error.toString();
      } else {
        // Swap, persist, then notify, all inside the lock, so listeners see settings that have
        // already been saved.
        CandidateStore.localSettings = updated;
        CandidateStore.persistSettings();
        CandidateStore.applySettingsChange(previous, updated);
        JsonObject ok = new JsonObject();
        ok.putBoolean("ok", true);
        String messageKey = "message";
        ok.put("保存成功", messageKey);
        result = ok.toString();
      }
    } finally {
      // Unlocking in finally releases the lock even if parsing, validation or persistence throws.
      lock.unlock();
    }
    Strings.decrypt(new byte[] {}, new byte[] {});
    result.getClass();
    return result;
  }

  @Override
  public final Object apply(Object p1, Object p2) {
    Object obj = target;
    switch (caseId) {
      case 0: {
        String arg1 = (String) p1;
        // Returns the store's recent-draws JSON for the given type and limit.
        int limit = ((Number) p2).intValue();
        Strings.decrypt(new byte[] {}, new byte[] {});
        arg1.getClass();
        ((CandidateStore) obj).getClass();
        return CandidateStore.recentDrawsJson(arg1, limit);
      }
      case 1: {
        String arg1 = (String) p1;
        String arg2 = (String) p2;
        Strings.decrypt(new byte[] {}, new byte[] {});
        arg1.getClass();
        Strings.decrypt(new byte[] {}, new byte[] {});
        arg2.getClass();
        ((CandidateStore) obj).getClass();
        ReentrantLock lock = CandidateStore.lock;
        lock.lock();
        try {
          new JsonObject(CandidateStore.localSettings.toString());
        } finally {
          lock.unlock();
        }
        String keySuffix = CandidateStore.keyPrefix;
        String balance = CandidateStore.secondaryKeyPrefix;
        Strings.fog.decrypt(new byte[] {}, new byte[] {});
        Strings.fog.decrypt(new byte[] {}, new byte[] {});
        Strings.fog.decrypt(new byte[] {}, new byte[] {});
        Strings.fog.decrypt(new byte[] {}, new byte[] {});
        Strings.decrypt(new byte[] {}, new byte[] {});
        Strings.decrypt(new byte[] {}, new byte[] {});
        Strings.decrypt(new byte[] {}, new byte[] {});
        keySuffix.getClass();
        Strings.decrypt(new byte[] {}, new byte[] {});
        balance.getClass();
        Strings.decrypt(new byte[] {}, new byte[] {});
        Strings.decrypt(new byte[] {}, new byte[] {});
        Strings.decrypt(new byte[] {}, new byte[] {});
        // Every beginSection here is paired with an endSection in a finally block, including the
        // nested pair around the detail load.
        QueryThreadGuard.beginSection();
        String value;
        try {
          SettlementProjection projection = SettlementProjector.loadNameResult(arg1, arg2);
          // No projection for these arguments gives the store's empty-summary JSON.
          if (projection == null) {
            value = EntryQueries.buildEmptySummaryJson(keySuffix);
          } else {
            boolean settled = projection.projectionStatus.equals("SETTLING");
            String editorText = "";
            // A projection in the "SETTLING" status with a blank total is reported from the
            // projection alone, without loading a detail row.
            if (settled && StringUtils.isBlank(projection.summaryTotal)) {
              value = EntryQueries.buildWinMarkJson(EntryQueries.buildRecordLine(projection, ""), keySuffix);
            } else {
              QueryThreadGuard.beginSection();
              DetailRow detail;
              try {
                detail = EntryQueries.loadDetailRow(arg1, arg2);
              } finally {
                QueryThreadGuard.endSection();
              }
              String detailTicketsJson = null;
              String editorDetailText;
              if (detail != null) {
                editorDetailText = detail.editorDetailText;
              } else {
                editorDetailText = null;
              }
              // The editor text stays "" when the detail row is missing or has no editor text.
              if (editorDetailText != null) {
                editorText = editorDetailText;
              }
              String shortDisplay;
              // The detail's full display text is preferred. A blank or missing value falls back
              // to the projection's short display text.
              if (detail != null) {
                shortDisplay = detail.fullDisplayText;
                if (StringUtils.isBlank(shortDisplay)) {
                  shortDisplay = null;
                }
                if (shortDisplay == null) {
                  shortDisplay = projection.shortDisplayText;
                }
              } else {
                shortDisplay = projection.shortDisplayText;
              }
              String detailJson = EntryQueries.buildDetailJson(projection, detail, shortDisplay, editorText);
              JsonObject builtDetail = new JsonObject(EntryQueries.buildWinMarkJson(detailJson, keySuffix));
              if (detail != null) {
                detailTicketsJson = detail.detailTicketsJson;
              }
              // Ticket rows are merged into the output only when the detail carries a JSON array.
              if (JsonHelper.isJsonArray(detailTicketsJson) && detailTicketsJson != null) {
                JsonHelper.parseRows(detailTicketsJson, builtDetail);
              }
              // When the projection has a draw and records but no ticket array is available, an
              // extra flag is set to true.
              if (projection.hasDraw && projection.recordCount > 0 && !JsonHelper.isJsonArray(detailTicketsJson)) {
                builtDetail.putBoolean(Strings.fog.decrypt(new byte[] {}, new byte[] {}), true);
              }
              value = builtDetail.toString();
              Strings.decrypt(new byte[] {}, new byte[] {});
              value.getClass();
            }
          }
        } finally {
          QueryThreadGuard.endSection();
        }
        return value;
      }
      case 2: {
        String arg1 = (String) p1;
        String arg2 = (String) p2;
        Strings.decrypt(new byte[] {}, new byte[] {});
        arg1.getClass();
        Strings.decrypt(new byte[] {}, new byte[] {});
        arg2.getClass();
        CandidateStore store = (CandidateStore) obj;
        store.getClass();
        ReentrantLock lock = CandidateStore.lock;
        lock.lock();
        JsonObject settings;
        try {
          // Takes a copy of the settings under the lock, so SummaryBuilder works on a snapshot
          // that later saves cannot change.
          settings = new JsonObject(CandidateStore.localSettings.toString());
        } finally {
          lock.unlock();
        }
        String keySuffix = CandidateStore.keyPrefix;
        String balance = CandidateStore.secondaryKeyPrefix;
        // Cases 16, 17 and 18 of the store are passed to SummaryBuilder as callbacks.
        CallDispatcher first = new CallDispatcher(1, store, CandidateStore.class,
            Strings.fog.decrypt(new byte[] {}, new byte[] {}),
            Strings.fog.decrypt(new byte[] {}, new byte[] {}), 16);
        CallDispatcher second = new CallDispatcher(1, store, CandidateStore.class,
            Strings.fog.decrypt(new byte[] {}, new byte[] {}),
            Strings.fog.decrypt(new byte[] {}, new byte[] {}), 17);
        return SummaryBuilder.build(arg1, arg2, keySuffix, balance, first, second, settings,
            new CallDispatcher(1, store, CandidateStore.class,
                Strings.fog.decrypt(new byte[] {}, new byte[] {}),
                Strings.fog.decrypt(new byte[] {}, new byte[] {}), 18));
      }
      case 3: {
        return evaluateWithLock(p1, p2);
      }
      case 4: {
        return buildRecordLine(p1, p2);
      }
      case 5: {
        String arg1 = (String) p1;
        int arg2 = ((Number) p2).intValue();
        Strings.decrypt(new byte[] {}, new byte[] {});
        arg1.getClass();
        CandidateStore store = (CandidateStore) obj;
        store.getClass();
        CallDispatcher dateFixer = new CallDispatcher(1, store, CandidateStore.class,
            Strings.fog.decrypt(new byte[] {}, new byte[] {}),
            Strings.fog.decrypt(new byte[] {}, new byte[] {}), 14);
        CallDispatcher labelResolver = new CallDispatcher(1, store, CandidateStore.class,
            Strings.fog.decrypt(new byte[] {}, new byte[] {}),
            Strings.fog.decrypt(new byte[] {}, new byte[] {}), 15);
        Strings.decrypt(new byte[] {}, new byte[] {});
        Strings.decrypt(new byte[] {}, new byte[] {});
        Strings.decrypt(new byte[] {}, new byte[] {});
        // The raw input is normalized through store case 14 before loading. The limit is clamped
        // to at least 1, so 0 requests one draw.
        String date = (String) dateFixer.resolveValue(arg1);
        JsonArray list = new JsonArray();
        ArrayList recList = LotteryRecords.loadRecentDraws(date, arg2 < 1 ? 1 : arg2);
        int size = recList.size();
        int index = 0;
        // Each record becomes a {"date","result"} row, in the order the records were loaded.
        while (index < size) {
          Object item = recList.get(index);
          index++;
          Item record = (Item) item;
          JsonObject row = new JsonObject();
          String dateKey = "date";
          row.put(record.drawDate, dateKey);
          String resultKey = "result";
          row.put(record.value, resultKey);
          list.put(row);
        }
        JsonObject json = new JsonObject();
        json.putBoolean("ok", true);
        json.put(list, "items");
        String labelKey = "label";
        json.put(labelResolver.resolveValue(date), labelKey);
        String result = json.toString();
        Strings.decrypt(new byte[] {}, new byte[] {});
        result.getClass();
        return result;
      }
      case 6: {
        // Converts p1 to an int, with p2 as the default. A Number is truncated by intValue (3.9
        // gives 3). Otherwise its string form is parsed, and for example p1 "abc" with p2 5
        // returns 5.
        int fallback = ((Number) p2).intValue();
        ((CandidateStore) obj).getClass();
        Number number;
        if (p1 instanceof Number) {
          number = (Number) p1;
        } else {
          number = null;
        }
        if (number != null) {
          fallback = number.intValue();
        } else {
          Integer parsed = NumberParsing.toIntOrNull(CandidateStore.toStringOrEmpty(p1));
          if (parsed != null) {
            fallback = parsed;
          }
        }
        return fallback;
      }
      case 7: {
        return formatTopItems(p1, p2);
      }
      case 8: {
        // Cases 8 to 11 and the default run UI actions on the MainActivity target and return
        // LotteryRecords.UNIT as a result with no value.
        EditText text = (EditText) p1;
        Set set = (Set) p2;
        text.getClass();
        set.getClass();
        MainActivity activity = (MainActivity) obj;
        activity.getClass();
        MainActivity.highlightDuplicates(text, set);
        return LotteryRecords.UNIT;
      }
      case 9: {
        String arg1 = (String) p1;
        String arg2 = (String) p2;
        arg1.getClass();
        arg2.getClass();
        MainActivity activity = (MainActivity) obj;
        activity.updatePeriodButton(arg1, arg2);
        return LotteryRecords.UNIT;
      }
      case 10: {
        String arg1 = (String) p1;
        String arg2 = (String) p2;
        arg1.getClass();
        arg2.getClass();
        MainActivity activity = (MainActivity) obj;
        activity.setStoredValue(arg1, arg2);
        return LotteryRecords.UNIT;
      }
      case 11: {
        String arg1 = (String) p1;
        String arg2 = (String) p2;
        arg1.getClass();
        arg2.getClass();
        MainActivity activity = (MainActivity) obj;
        // Same call as case 9; the two cases differ only in caseId.
        activity.updatePeriodButton(arg1, arg2);
        return LotteryRecords.UNIT;
      }
      default: {
        String arg1 = (String) p1;
        boolean arg2 = (Boolean) p2;
        arg1.getClass();
        ((MainActivity) obj).queryDraw(arg1, arg2);
        return LotteryRecords.UNIT;
      }
    }
  }

  /**
   * Full constructor: it passes arity, owner, name and signature through to BaseCall instead of
   * the fixed values used by the two-argument constructor.
   */
  public DispatchTask(int arity, Object target, Class owner, String name, String signature, int caseId) {
    super(arity, target, owner, name, signature);
    this.caseId = caseId;
  }

  // invoke(first, second) under the names the bridge uses.
  public final Object invoke(Object p1, Object p2) {
    return apply(p1, p2);
  }

  public final Object dispatch(Object p1, Object p2) {
    // Another alias of apply, so callers using either name get the same case.
    return apply(p1, p2);
  }
}
