/*
 * Handles one of five click actions, picked by the kind given to the constructor, which also fixes
 * what the two stored objects are cast to. Kinds 0 and 1 act on a LicenseDialogFragment: they
 * store the device code through ListUtils.saveValue, or paste clipboard text into an EditText.
 * Kind 2 closes a dialog and refreshes MainActivity, kind 3 forwards the click to a ScreenState
 * handler, and any other kind styles a list of tabs and closes a dialog. Each case returns
 * straight after its work, so kinds never fall through into one another.
 */
package app.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.myapplication.MainActivity;

import java.util.List;

public final class ActionClickListener3 implements View.OnClickListener {
    /**
     * Selects the switch case in onClick; first and second must hold the types that case casts
     * them to, or onClick throws ClassCastException.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionClickListener3(Object obj, int i, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        String str2 = null;
        Object obj = this.second;
        Object obj2 = this.first;
        // Reading both objects before the switch lets every case reuse them under its own cast.
        switch (i) {
            case 0:
                LicenseDialogFragment licenseDialogFragment = (LicenseDialogFragment) obj2;
                String str3 = (String) obj;
                // Once the fragment is marked finished, both license actions do nothing.
                if (!licenseDialogFragment.finished) {
                    // Uses the same ListUtils.saveValue call whose boolean result ActivationTask
                    // treats as success or failure; here the result is ignored and the toast
                    // always shows.
                    ListUtils.saveValue(licenseDialogFragment.requireContext(), "machine_code", str3);
                    Toast.makeText(licenseDialogFragment.requireContext(), "\u5df2\u590d\u5236\u8bbe\u5907\u7f16\u53f7", 0).show();
                    return;
                }
                return;
            case 1:
                LicenseDialogFragment licenseDialogFragment2 = (LicenseDialogFragment) obj2;
                EditText editText = (EditText) obj;
                if (licenseDialogFragment2.finished) {
                    return;
                }
                Context requireContext = licenseDialogFragment2.requireContext();
                CipherKeys cipherKeys = CipherKeys.INSTANCE;
                Strings.decrypt(new byte[0], new byte[0]);
                Strings.decrypt(new byte[0], new byte[0]);
                Strings.decrypt(new byte[0], new byte[0]);
                cipherKeys.getClass();
                Strings.decrypt(new byte[0], new byte[0]);
                Strings.decrypt(new byte[0], new byte[0]);
                // A missing or unexpected clipboard service leaves str2 null, so control reaches
                // the empty-clipboard toast without any exception.
                Object systemService = requireContext.getSystemService("clipboard");
                ClipboardManager clipboardManager = systemService instanceof ClipboardManager ? (ClipboardManager) systemService : null;
                if (clipboardManager != null) {
                    ClipData primaryClip = clipboardManager.getPrimaryClip();
                    Strings.decrypt(new byte[0], new byte[0]);
                    Strings.decrypt(new byte[0], new byte[0]);
                    // Only the first clip item is read; later items in a multi-item clip are
                    // ignored.
                    if (primaryClip != null && primaryClip.getItemCount() > 0) {
                        CharSequence coerceToText = primaryClip.getItemAt(0).coerceToText(requireContext);
                        if (coerceToText != null) {
                            String trim = StringUtils.trim(coerceToText.toString()).toString();
                            // Whitespace-only text trims to length 0 and counts as empty, so for
                            // example "  " gives the empty toast, not a blank paste.
                            if (trim != null && trim.length() > 0) {
                                str2 = trim;
                            }
                        }
                    }
                }
                if (str2 == null) {
                    Toast.makeText(licenseDialogFragment2.requireContext(), "剪贴板为空", 0).show();
                    return;
                }
                editText.setText(str2);
                // Places the cursor after the pasted text; a 12-character code leaves the
                // selection at 12.
                editText.setSelection(str2.length());
                Toast.makeText(licenseDialogFragment2.requireContext(), "已粘贴授权内容", 0).show();
                return;
            case 2:
                Dialog dialog = (AlertDialog) obj2;
                MainActivity mainActivity = (MainActivity) obj;
                int i4 = MainActivity.defaultFlags;
                // The dialog is dismissed before MainActivity refreshes, so the refresh runs with
                // the dialog already going away.
                dialog.dismiss();
                MainActivity.updateWithDefaults(mainActivity, true, null, 14);
                return;
            case 3:
                ScreenState screenState = (ScreenState) obj2;
                String str5 = (String) obj;
                // The click's view and the stored string go to the screen's handler unchanged.
                screenState.handler.onAction(view, str5);
                return;
            default:
                Dialog dialog2 = (AlertDialog) obj2;
                // Tabs are restyled before the dialog closes.
                DialogLayouts.styleTabs((List) obj, 2);
                dialog2.dismiss();
                return;
        }
    }
}
