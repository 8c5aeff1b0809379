/*
 * Routes fragment results and chosen document Uris back into MainActivity. Each instance holds a
 * mode. onFragmentResult treats mode 2 as one set of actions (exit, trial, open_license) and every
 * other mode as another (exit, activated, trial). accept treats mode 0 as exporting settings JSON
 * to a Uri and every other mode as importing text from one. Results carry their choice in the
 * "result_action" string, and a missing or unknown action does nothing. Failures in export and
 * import are caught and shown as a message dialog instead of propagating.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import com.example.myapplication.MainActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import kotlin.io.CloseableKt;

public final class MainResultHandler implements Callback, ResultCallback
{
    public final int mode;
    public final MainActivity activity;

    public MainResultHandler(MainActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onFragmentResult(String resultKey, Bundle result)
    {
        switch (mode)
        {
            case 2:
            {
                MainActivity self = activity;
                Bundle bundle = result;
                // A missing key gives null, which skips the switch, so a Bundle without
                // result_action is ignored.
                String action = bundle.getString("result_action");
                if (action != null)
                {
                    switch (action)
                    {
                        case "exit":
                            self.finishAffinity();
                            break;
                        case "trial":
                            // getClass() only fails fast when getConfig returns null; the config
                            // value is otherwise unused.
                            self.getConfig().getClass();
                            Object startResult;
                            try
                            {
                                // Asks the bridge for the trial entry signal and parses its JSON
                                // reply. Only a "lane" of full or trial lets the user in. An empty
                                // or other lane yields the reply's message, or the built-in text
                                // when the reply has none.
                                JsonObject response = new JsonObject(BridgeDispatcher.dispatch("auth_trial_enter_signal", new Object[0]));
                                String responseType = response.optString("lane", "");
                                if (NullChecks.safeEquals(responseType, "full") || NullChecks.safeEquals(responseType, "trial"))
                                {
                                    startResult = SuccessResult.INSTANCE;
                                } else
                                {
                                    String startMessage = response.optString("message",
                                            "\u4f53\u9a8c\u5df2\u7ed3\u675f\uff0c\u8bf7\u5b8c\u6210\u6fc0\u6d3b\u540e\u7ee7\u7eed\u4f7f\u7528");
                                    Objects.requireNonNull(startMessage);
                                    startResult = new MessageResult(startMessage);
                                }
                            } catch (Throwable t)
                            {
                                // Any failure here, including malformed JSON, becomes an
                                // ErrorResult and is mapped just below to the same built-in
                                // message text.
                                startResult = new ErrorResult(t);
                            }
                            Object startOutcome = startResult;
                            if (!(ResultUtil.getError(startOutcome) == null))
                            {
                                startOutcome = new MessageResult(
                                        "\u4f53\u9a8c\u5df2\u7ed3\u675f\uff0c\u8bf7\u5b8c\u6210\u6fc0\u6d3b\u540e\u7ee7\u7eed\u4f7f\u7528");
                            }
                            if (startOutcome.equals(SuccessResult.INSTANCE))
                            {
                                // On success, the current time in milliseconds is saved under the
                                // activity's statsKey before checkTrialAndStart runs. apply()
                                // updates the in-memory preferences at once and writes to disk
                                // asynchronously.
                                SharedPreferences pref = self.getSharedPreferences("reserved_data", 0);
                                android.content.SharedPreferences.Editor editor = pref.edit();
                                editor.putLong(self.statsKey, System.currentTimeMillis()).apply();
                                self.checkTrialAndStart();
                            } else if (startOutcome instanceof MessageResult)
                            {
                                String startQueryString = ((MessageResult) startOutcome).message;
                                self.showMessageDialog(startQueryString);
                            } else
                            {
                                ErrorReporter.report();
                            }
                            break;
                        case "open_license":
                            androidx.fragment.app.FragmentManager fm = self.getSessionState();
                            fm.getClass();

                            // Skips when the activity is finishing or destroyed, the
                            // FragmentManager has saved its state, or a LicenseDialog is already
                            // attached, so repeated results do not stack two dialogs.
                            if (self.isFinishing() || self.isDestroyed() || fm.isStateSaved() ||
                                    fm.findFragmentByTag("LicenseDialog") != null ||
                                    self.isFinishing() || self.isDestroyed())
                            {
                                break;
                            }

                            // The manager is fetched and checked again right before the
                            // transaction.
                            fm = self.getSessionState();
                            fm.getClass();
                            if (fm.isStateSaved() || fm.findFragmentByTag("LicenseDialog") != null)
                            {
                                break;
                            }

                            try
                            {
                                androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
                                ft.add(new LicenseDialogFragment(), "LicenseDialog");
                                // commitAllowingStateLoss avoids the IllegalStateException that a
                                // plain commit throws after state is saved. Any failure here is
                                // swallowed, and the dialog simply does not appear.
                                ft.commitAllowingStateLoss();
                            } catch (Throwable e)
                            {
                                // ignored
                            }

                            break;
                    }
                }
                break;
            }
            default:
            {
                MainActivity self = activity;
                Bundle bundle = result;
                String action = bundle.getString("result_action");
                if (action != null)
                {
                    switch (action)
                    {
                        case "exit":
                            self.finishAffinity();
                            break;
                        case "activated":
                            Context context = self.getApplicationContext();
                            context.getClass();
                            Context appContext = context.getApplicationContext();
                            SharedPreferences prefs = appContext.getSharedPreferences(
                                    "license_secure_prefs", Context.MODE_PRIVATE);
                            prefs.getClass();
                            SharedPreferences.Editor editor = prefs.edit();
                            // Records the acknowledgement flag in license_secure_prefs before the
                            // license dialogs close and the activity restarts.
                            editor.putBoolean("trial_ui_entry_ack_v1", true).apply();
                            self.closeLicenseDialogs();
                            // The allow-trial extra of the current intent is carried to the new
                            // launch, defaulting to false. FLAG_ACTIVITY_CLEAR_TOP clears
                            // activities above an existing MainActivity, and finish() closes this
                            // one.
                            boolean allowTrial = self.getIntent()
                                    .getBooleanExtra("extra_allow_trial_entry", false);
                            Intent intent = new Intent(self, MainActivity.class)
                                    .putExtra("extra_allow_trial_entry", allowTrial)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            self.startActivity(intent);
                            self.finish();
                            break;
                        case "trial":
                            // Unlike mode 2, this path starts the trial check directly without
                            // asking the bridge.
                            self.checkTrialAndStart();
                            break;
                    }
                }
                break;
            }
        }
    }

    @Override
    public void accept(Object value)
    {
        switch (mode)
        {
            case 0:
            {
                MainActivity self = activity;
                Uri uri = (Uri) value;
                // A null Uri ends the call with no dialog shown.
                if (uri == null)
                {
                    break;
                }

                Object result;
                try
                {
                    String json = self.buildSettingsJson();
                    // When openOutputStream returns null, the write is skipped and the flow
                    // continues to the success message.
                    OutputStream os = self.getContentResolver().openOutputStream(uri);
                    if (os != null)
                    {
                        try
                        {
                            // Writer and stream are closed on both paths. On error, closeFinally
                            // closes the resource, keeps any close failure as suppressed, and the
                            // error is rethrown to the outer catch.
                            OutputStreamWriter writer = new OutputStreamWriter(os);
                            try
                            {
                                writer.write(json);
                            } catch (Throwable t)
                            {
                                CloseableKt.closeFinally(writer, t);
                                throw t;
                            }
                            writer.close();
                        } catch (Throwable t)
                        {
                            CloseableKt.closeFinally(os, t);
                            throw t;
                        }
                        os.close();
                    }

                    self.showMessageDialog("导出成功");
                    result = LotteryRecords.KIND_SEVEN;
                } catch (Throwable t)
                {
                    // Every Throwable, from building the JSON to closing the stream, becomes an
                    // ErrorResult. The failure dialog follows when getError finds an error in the
                    // result.
                    result = new ErrorResult(t);
                }

                if (ResultUtil.getError(result) != null)
                {
                    self.showMessageDialog("导出失败");
                }
                break;
            }
            default:
            {
                MainActivity self = activity;
                Uri uri = (Uri) value;
                if (uri == null)
                {
                    break;
                }

                Object result;
                String text;
                try
                {
                    // Reads the whole document as text. A null stream imports an empty string
                    // rather than failing.
                    InputStream is = self.getContentResolver().openInputStream(uri);
                    if (is != null)
                    {
                        try
                        {
                            text = ScoreUtils.readAll(new BufferedReader(new InputStreamReader(is)));
                        } catch (Throwable t)
                        {
                            CloseableKt.closeFinally(is, t);
                            throw t;
                        }
                        is.close();
                    } else
                    {
                        text = "";
                    }

                    // Saves the text first, then reloads draws with restoreDraws(false). An
                    // exception in either one lands in the catch and shows the failure message
                    // instead of success.
                    self.saveQueryParams(text);
                    self.restoreDraws(false);
                    self.showMessageDialog("导入成功");
                    result = LotteryRecords.KIND_SEVEN;
                } catch (Throwable t)
                {
                    result = new ErrorResult(t);
                }

                if (ResultUtil.getError(result) != null)
                {
                    self.showMessageDialog("导入失败");
                }
                break;
            }
        }
    }
}
