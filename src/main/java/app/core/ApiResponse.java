/*
 * Packs many small deferred actions into one Task: the constructor stores a case number and a
 * target, and call() switches on that number, casts the target to the type that case needs, and
 * either runs a side effect on the activity or builds and returns a value. Several cases build
 * controllers that are handed further ApiResponse instances with other case numbers, so one case
 * can defer work to another; for example, case 9 gives PageSwitcher case 13 to supply its page
 * list. Any number outside 0 to 15 falls to the default branch, which expects a SettingsHolder
 * target.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.myapplication.MainActivity;
import com.example.myapplication.R;

public final class ApiResponse implements Task {
    /**
     * Selects the branch of call(); each branch casts target to its own type, so a mismatched
     * number and target pair fails with ClassCastException.
     */
    public final int caseIndex;
    public final Object target;

    public ApiResponse(int i, Object obj) {
        this.caseIndex = i;
        this.target = obj;
    }

    @Override
    public final Object call() {
        int i = this.caseIndex;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((MainActivity) obj).reportFullyDrawn();
                return null;
            case 1: {
                MainActivity activity = (MainActivity) obj;
                // Returns Unit rather than null, unlike case 0, so callers get a completion value.
                activity.loadData(true, new ActivityCallback(activity, 0));
                return Unit.INSTANCE;
            }
            case 2: {
                MainActivity activity = (MainActivity) obj;
                return new InputController(activity, new MethodReference(1, activity, MainActivity.class, "", "", 25),
                        new ActivityAction(activity, 2), new ApiResponse(15, activity), null);
            }
            case 3: {
                MainActivity activity = (MainActivity) obj;
                return new QueryController(activity, new ApiResponse(14, activity),
                        new MethodReference(1, activity, MainActivity.class, "", "", 24));
            }
            case 4: {
                MainActivity activity = (MainActivity) obj;
                return new StatsController(activity, new ApiResponse(12, activity),
                        new MethodReference(1, activity, MainActivity.class, "", "", 22),
                        (QueryController) activity.queryController.getValue());
            }
            case 5: {
                MainActivity activity = (MainActivity) obj;
                return new ResultFormatter(new ResultMethodReference(1, activity, MainActivity.class, "", "", 12));
            }
            case 6: {
                Activity activity = (MainActivity) obj;
                return (Button) activity.findViewById(R.id.btn_smart_stat);
            }
            case 7: {
                Context context = (MainActivity) obj;
                StringCipher.decode(new byte[]{},
                        new byte[]{});
                // UI scale factor chosen by the smallest screen width
                int smallestScreenWidthDp = context.getResources().getConfiguration().smallestScreenWidthDp;
                // A width of 600 to 839 dp gives 1.1 and 340 dp gives 0.94; 0 dp and 400 dp match
                // no band and give 1.0.
                return smallestScreenWidthDp >= 840 ? 1.18F
                        : smallestScreenWidthDp >= 600 ? 1.1F
                        : smallestScreenWidthDp >= 480 ? 1.04F
                        : 1 <= smallestScreenWidthDp && smallestScreenWidthDp < 321 ? 0.9F
                        : 321 <= smallestScreenWidthDp && smallestScreenWidthDp < 361 ? 0.94F : 1.0F;
            }
            case 8: {
                MainActivity activity = (MainActivity) obj;
                TextView view = new TextView(activity);
                // Scales the 16 sp base size by the activity's UI scale, so a scale of 1.1 gives
                // 17.6 sp.
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, activity.getUiScale() * 16.0F);
                return view;
            }
            case 9: {
                MainActivity activity = (MainActivity) obj;
                return new PageSwitcher(activity, new ApiResponse(13, activity), new ActivityCallback(activity, 1));
            }
            case 10: {
                MainActivity activity = (MainActivity) obj;
                return new InputController(activity, new MethodReference(1, activity, MainActivity.class, "", "", 23),
                        new ActivityAction(activity, 0), new ApiResponse(11, activity), new ActivityAction(activity, 1));
            }
            // Cases 11 and 15 both refresh the pages; case 10 passes case 11 and case 2 passes
            // case 15 to an InputController.
            case 11: {
                MainActivity activity = (MainActivity) obj;
                activity.refreshPages();
                return Unit.INSTANCE;
            }
            // Cases 12 and 14 both return the activity's UI scale, boxed as the call result; case
            // 4 passes case 12 to StatsController and case 3 passes case 14 to QueryController.
            case 12: {
                MainActivity activity = (MainActivity) obj;
                return activity.getUiScale();
            }
            case 13: {
                MainActivity activity = (MainActivity) obj;
                View pageInput = activity.pageInput;
                View pageQuery = activity.pageQuery;
                View panelStats = activity.panelStats;
                View panelReserved = activity.panelReserved;
                // Returns the four views in a fixed order: input page, query page, stats panel,
                // reserved panel.
                return Lists.of(new View[]{pageInput, pageQuery, panelStats, panelReserved});
            }
            case 14: {
                MainActivity activity = (MainActivity) obj;
                return activity.getUiScale();
            }
            case 15: {
                MainActivity activity = (MainActivity) obj;
                activity.refreshPages();
                return Unit.INSTANCE;
            }
            default: {
                Settings settings = (Settings) ((SettingsHolder) obj).getSettings();
                // Joins the rebate percent, which defaults to 0.0, with the entry count as text,
                // so 2.5 and three entries give "2.53".
                return settings.getDouble("global_rebate_percent", 0.0) + "" + settings.entries.size();
            }
        }
    }
}
