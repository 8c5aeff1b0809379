/*
 * Runs a two-step bridge query for one record date and region and hands each outcome to the
 * activity through runOnUiThread. The first request, query_guard, is parsed into JSON and checked.
 * If that check fails, a ReportTask is posted and nothing more happens. Otherwise the draw code is
 * checked and a save_query_edit request carries the date, region, region name and forceRefresh
 * flag. Its reply is sorted into a SummaryResult, which SummaryDisplayTask receives with the first
 * step's FetchState and the callback.
 */
package app.core;

import com.example.myapplication.MainActivity;
import com.github.megatronking.stringfog.xor.StringFogImpl;

public final class ProjectionTask implements Runnable {

    public final String recordDate;
    public final String regionCode;
    public final String drawCode;
    public final MainActivity activity;
    public final String regionName;
    public final boolean forceRefresh;
    public final Transform callback;

    public ProjectionTask(String recordDate, String regionCode, String drawCode, MainActivity activity, String regionName, boolean forceRefresh, Transform callback) {
        this.recordDate = recordDate;
        this.regionCode = regionCode;
        this.drawCode = drawCode;
        this.activity = activity;
        this.regionName = regionName;
        this.forceRefresh = forceRefresh;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String recordDate = this.recordDate;
        boolean forceRefresh = this.forceRefresh;

        int stateCode = MainActivity.stateCode;
        MainActivity activity = this.activity;

        BridgeDispatcher config = activity.getConfig();

        EncodedStrings.decode(new byte[]{}, new byte[]{});
        EncodedStrings.decode(new byte[]{}, new byte[]{});
        String regionCode = this.regionCode;
        regionCode.getClass();

        EncodedStrings.decode(new byte[]{}, new byte[]{});
        String drawCode = this.drawCode;
        drawCode.getClass();

        EncodedStrings.decode(new byte[]{}, new byte[]{});
        config.getClass();

        Object result;
        // Any failure in the request or in parsing its reply is captured as an ErrorResult instead
        // of propagating.
        try {
            Object nullMarker = JsonObject.NULL;
            Object[] args = new Object[3];
            args[0] = recordDate;
            args[1] = regionCode;
            StringFogImpl fog = EncodedStrings.fog;
            String request = "query_guard";
            args[2] = fog.decrypt(new byte[]{}, new byte[]{});
            String json = BridgeDispatcher.dispatch(request, args);
            result = new JsonObject(json);
        } catch (Throwable ex) {
            result = new ErrorResult(ex);
        }

        // A failed first request becomes null data, so checkResponse sees missing data rather than
        // an exception.
        JsonObject projectionData = (JsonObject) (result instanceof ErrorResult ? null : result);

        StringFogImpl fog = EncodedStrings.fog;
        CheckResult drawPair = ListUtil.checkResponse(fog.decrypt(new byte[]{}, new byte[]{}), projectionData);

        FetchState drawState;
        // A failed check keeps the checker's message and records the draw flag as false.
        if (!drawPair.ok) {
            drawState = new FetchState(false, drawPair.message, false, projectionData, 4);
        } else {
            // The draw-code check only sets the third FetchState value; it does not stop the
            // second request.
            boolean drawOk = ListUtil.checkDrawCode(drawCode, regionCode).ok;
            drawState = new FetchState(true, null, drawOk, projectionData, 2);
        }

        boolean drawSuccess = drawState.ok;
        Transform cb = this.callback;

        // Returning here means save_query_edit is never sent when the first check fails.
        if (!drawSuccess) {
            activity.runOnUiThread(
                    new ReportTask(activity, drawState, cb));
            return;
        }

        JsonObject drawInfo = drawState.data;
        BridgeDispatcher dispatcher = activity.getConfig();

        EncodedStrings.decode(new byte[]{}, new byte[]{});
        EncodedStrings.decode(new byte[]{}, new byte[]{});
        EncodedStrings.decode(new byte[]{}, new byte[]{});
        String regionName = this.regionName;
        regionName.getClass();

        EncodedStrings.decode(new byte[]{}, new byte[]{});
        dispatcher.getClass();

        Object summaryResult;
        try {
            Object nullMarker = JsonObject.NULL;
            Object[] args2 = new Object[4];
            args2[0] = recordDate;
            args2[1] = regionCode;
            args2[2] = regionName;
            String request = "save_query_edit";
            // forceRefresh is passed as the fourth argument, boxed as a Boolean.
            args2[3] = forceRefresh;
            String json2 = BridgeDispatcher.dispatch(request, args2);
            JsonObject summaryData = new JsonObject(json2);

            SummaryCheck statsResult = ListUtil.checkSummary(drawInfo, summaryData);

            boolean hasError = statsResult.hasError;
            // An error reported by checkSummary carries its error data, while an invalid but
            // error-free reply carries only the message.
            if (hasError) {
                JsonObject s = null, c = statsResult.errorData;
                summaryResult = new SummaryResult(false, statsResult.message, false, s, c, 28);
            } else if (!statsResult.valid) {
                JsonObject s = null, c = null;
                summaryResult = new SummaryResult(false, statsResult.message, false, s, c, 124);
            } else {
                String summaryText = summaryData.optString(
                        fog.decrypt(new byte[]{}, new byte[]{}),
                        fog.decrypt(new byte[]{}, new byte[]{}));
                EncodedStrings.decode(new byte[]{}, new byte[]{});
                summaryText.getClass();
                boolean cached = statsResult.cached;
                // The summary data is only handed over when it was not cached.
                JsonObject s = !cached ? summaryData : null;
                JsonObject c = null;
                summaryResult = new SummaryResult(true, summaryText, cached, s, c, 96);
            }
        } catch (Throwable ex) {
            summaryResult = new ErrorResult(ex);
        }

        // Any throwable from the second request or from checkSummary ends as a failed
        // SummaryResult holding the exception's message.
        Throwable err = ResultUtil.exceptionOrNull(summaryResult);
        if (err != null) {
            String errMsg = err.getMessage();
            String prefix = "";
            String summaryText = AppUtils.concat(prefix, errMsg);
            summaryResult = new SummaryResult(false, summaryText, false, null, null, 124);
        }

        activity.runOnUiThread(
                new SummaryDisplayTask(activity, drawState, regionCode, cb, (SummaryResult) summaryResult));
    }
}
