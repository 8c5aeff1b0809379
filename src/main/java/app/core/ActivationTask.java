/*
 * Runs a copy action behind a results dialog and reports every outcome through
 * ErrorDialogs.showError or the ActivityAction callback. call() checks in order that the selected
 * key is not blank, that a record source exists, that it is not flagged "settling", and, when the
 * request asks, the ResultFormatter check. The request's DisplayMode then builds the text: mode 0
 * sums entry ids from score rows, mode 1 asks TextRuleEngine, mode 2 yields nothing. Non-blank
 * text is stored with ListUtils.saveValue; on success dialogHolder[0] is dismissed and the
 * callback gets a message ending in the request's label.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.github.megatronking.stringfog.xor.StringFogImpl;

import java.util.ArrayList;
import java.util.List;

public final class ActivationTask implements Task {
    public final ActivationRequest request;
    public final String key;
    public final RecordSource source;
    public final Activity activity;
    /**
     * Only index 0 is read, and that dialog is dismissed after a successful save if it is
     * non-null.
     */
    public final AlertDialog[] dialogHolder;
    public final ActivityAction callback;

    public ActivationTask(ActivationRequest request, String str, RecordSource source, Activity activity, AlertDialog[] dialogHolder, ActivityAction activityAction) {
        this.request = request;
        this.key = str;
        this.source = source;
        this.activity = activity;
        this.dialogHolder = dialogHolder;
        this.callback = activityAction;
    }

    @Override
    public final Object call() {
        // A key that is empty after trimming fails here, before the source is looked at.
        int trimmedLength = AppUtils.trimmedLength(this.key);
        AlertDialog[] dialogs = this.dialogHolder;
        ActivityAction activityAction = this.callback;
        if (trimmedLength == 0) {
            ErrorDialogs.showError(dialogs, activityAction, "请先选择姓名");
        } else {
            RecordSource recordSource = this.source;
            if (recordSource == null) {
                ErrorDialogs.showError(dialogs, activityAction, "暂无查询结果");
            } else {
                StringFogImpl stringFogImpl = Strings.fog;
                // hasKey is called with false as its second argument, and a true result stops the
                // task with an error.
                if (recordSource.hasKey("settling", false)) {
                    ErrorDialogs.showError(dialogs, activityAction, "结算中，请稍后再试");
                } else {
                    ActivationRequest activationRequest = this.request;
                    boolean z = activationRequest.checkEmpty;
                    DisplayMode displayMode = activationRequest.mode;
                    // The check runs only when the request sets checkEmpty; an error is shown when
                    // isEmptyResult returns false.
                    if (z) {
                        ResultFormatter.INSTANCE.getClass();
                        if (!ResultFormatter.isEmptyResult(recordSource)) {
                            ErrorDialogs.showError(dialogs, activityAction, "没有开奖结果");
                            return LotteryRecords.KIND_SEVEN;
                        }
                    }
                    String str3 = null;
                    // Mode 2 falls through with str3 still null, so it always ends in the
                    // nothing-to-copy error; an unknown ordinal reports through ErrorReporter and
                    // returns null.
                    switch (displayMode.ordinal()) {
                        case 0:
                            Strings.decrypt(new byte[0], new byte[0]);
                            Strings.decrypt(new byte[0], new byte[0]);
                            List buildScoreRows = ScoreUtils.buildScoreRows((JsonObject) recordSource);
                            Strings.decrypt(new byte[0], new byte[0]);
                            Strings.decrypt(new byte[0], new byte[0]);
                            Iterable filterBySort = ScoreUtils.filterBySort(buildScoreRows, displayMode);
                            ArrayList arrayList = new ArrayList();
                            // Keeps only entries whose code passes CodeNormalizer.isSpecialCode
                            // and whose id is non-null, so the later summing never unboxes null.
                            for (Object next : filterBySort) {
                                Entry entry = (Entry) next;
                                CodeNormalizer codeNormalizer = CodeNormalizer.INSTANCE;
                                String code = entry.code;
                                codeNormalizer.getClass();
                                if (CodeNormalizer.isSpecialCode(code) && entry.id != null) {
                                    arrayList.add(next);
                                }
                            }
                            ArrayList arrayList2 = new ArrayList(CollectionUtils.firstN(arrayList, 10));
                            int size = arrayList.size();
                            // Appends the id of every kept entry in list order.
                            for (int i = 0; i < size; i++) {
                                Integer num2 = ((Entry) arrayList.get(i)).id;
                                arrayList2.add(num2);
                            }
                            // One id gives just the number, for example [7] gives "7"; several
                            // give the ids joined with "+" and then "=" and the sum, for example
                            // [3, 4] gives "3+4=7".
                            if (!arrayList2.isEmpty()) {
                                int sumOf = CollectionUtils2.sumOf(arrayList2);
                                if (arrayList2.size() == 1) {
                                    str3 = String.valueOf(sumOf);
                                } else {
                                    byte[] bArr = {30};
                                    str3 = CollectionUtils2.joinToString(arrayList2, "+", null, 62) + "=" + sumOf;
                                }
                            }
                            break;
                        case 1:
                            TextRuleEngine.INSTANCE.getClass();
                            str3 = TextRuleEngine.buildResult(recordSource);
                            break;
                        case 2:
                            break;
                        default:
                            ErrorReporter.noBranchMatched();
                            return null;
                    }
                    // Null or blank text from any mode takes the nothing-to-copy error path.
                    if (str3 != null && !StringUtils.isBlank(str3)) {
                        StringFogImpl fog = Strings.fog;
                        String decrypt = fog.decrypt(new byte[0], new byte[0]);
                        // The storage key comes from Strings.fog; a false result shows the
                        // copy-failed error and leaves the dialog open.
                        if (ListUtils.saveValue(this.activity, decrypt, str3)) {
                            Dialog dialog = dialogs[0];
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            activityAction.apply("已复制" + activationRequest.label);
                        } else {
                            ErrorDialogs.showError(dialogs, activityAction, "复制失败");
                        }
                    } else {
                        ErrorDialogs.showError(dialogs, activityAction, "暂无可复制内容");
                    }
                }
            }
        }
        // Every path except the unknown mode returns this same value, whether it ended in success
        // or in an error.
        return LotteryRecords.KIND_SEVEN;
    }
}
