package app.core;

import android.content.DialogInterface;

import com.example.myapplication.MainActivity;

// "Save anyway" of the changed-draw confirm (UpdateDialogRunnable): shows the new period on the region's button
// and commits the draw (save_draw with commit true, ScoreUtils.requestCommitResult) on the io executor; the
// result goes to ShowDialogRunnable kind 2 on the main thread, and the save is no longer running (exitFlag).
public final class PositiveClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String region;
    public final String date;
    public final String drawText;
    public final String otherDrawText;
    public final String startDate;
    public final String endDate;
    public final String period;

    public PositiveClickListener(MainActivity activity, String region, String date, String drawText,
            String otherDrawText, String startDate, String endDate, String period) {
        this.activity = activity;
        this.region = region;
        this.date = date;
        this.drawText = drawText;
        this.otherDrawText = otherDrawText;
        this.startDate = startDate;
        this.endDate = endDate;
        this.period = period;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        final MainActivity activity = this.activity;
        activity.exitFlag.set(true);
        activity.updatePeriodButton(this.region, this.period);
        activity.ioExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ServerResponse response;
                try {
                    response = ScoreUtils.requestCommitResult(region, date, drawText, activity.getConfig(),
                            otherDrawText, startDate, endDate);
                } finally {
                    activity.exitFlag.set(false);
                }
                activity.mainHandler.post(new ShowDialogRunnable(response, activity, region, 2));
            }
        });
    }
}
