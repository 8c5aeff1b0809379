/*
 * Runnable that submits a dialog's query through DialogLayouts.submitQuery, passing the captured
 * views, URLs, styling helpers and shared holders. The constructor used sets the mode. The one
 * taking the EditText first sets mode 1, which always submits. The one taking the SerializableFlag
 * first sets mode 0, which submits only when the flag is still enabled and the text has changed.
 * Every field is fixed at construction.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class DialogSubmitTask implements Runnable {
    public final int mode;
    public final EditText view;
    public final String jsUrl;
    public final String apiUrl;
    public final BridgeDispatcher refreshManager;
    public final ButtonStyler svg;
    public final TextView progress;
    public final AlertDialog root;
    public final LinearLayout titleRow;
    public final Activity titleImage;
    public final ButtonStyler card;
    public final Holder handler;
    public final SerializableFlag running;
    public final Holder dialog;
    public final List urls;

    /**
     * This is the mode 1 constructor; its parameter order differs from the mode 0 constructor, so
     * argument positions must match the overload chosen.
     */
    public DialogSubmitTask(EditText view, String jsUrl, String apiUrl, BridgeDispatcher refreshManager, ButtonStyler svg, TextView progress, AlertDialog root, LinearLayout titleRow, Activity titleImage, ButtonStyler card, Holder handler, SerializableFlag running, Holder dialog, List urls) {
        this.mode = 1;
        this.view = view;
        this.jsUrl = jsUrl;
        this.apiUrl = apiUrl;
        this.refreshManager = refreshManager;
        this.svg = svg;
        this.progress = progress;
        this.root = root;
        this.titleRow = titleRow;
        this.titleImage = titleImage;
        this.card = card;
        this.handler = handler;
        this.running = running;
        this.dialog = dialog;
        this.urls = urls;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                SerializableFlag running = this.running;
                // The flag is read when the task runs, so disabling it before then skips the
                // submission.
                if (running.enabled) {
                    EditText view = this.view;
                    // The text is also read at run time, so edits made after the task was created
                    // are what gets compared.
                    String text = AppUtils.textOf(view);
                    Holder handler = this.handler;
                    // Only resubmit when the input differs from the last submitted text
                    if (!Intrinsics.areEqual(text, handler.value)) {
                        DialogLayouts.submitQuery(view, jsUrl, apiUrl, refreshManager, svg, progress, root, titleRow,
                            titleImage, card, this.dialog, running, handler, urls);
                    }
                }
                return;
            }
            default: {
                // Mode 1 skips both checks and passes handler, running and dialog in this call's
                // own argument order.
                Holder dialog = this.dialog;
                List urls = this.urls;
                DialogLayouts.submitQuery(view, jsUrl, apiUrl, refreshManager, svg, progress, root, titleRow,
                    titleImage, card, this.handler, this.running, dialog, urls);
                return;
            }
        }
    }

    /**
     * This is the mode 0 constructor, taking running, view and handler first.
     */
    public DialogSubmitTask(SerializableFlag running, EditText view, Holder handler, String jsUrl, String apiUrl, BridgeDispatcher refreshManager, ButtonStyler svg, TextView progress, AlertDialog root, LinearLayout titleRow, Activity titleImage, ButtonStyler card, Holder dialog, List urls) {
        this.mode = 0;
        this.running = running;
        this.view = view;
        this.handler = handler;
        this.jsUrl = jsUrl;
        this.apiUrl = apiUrl;
        this.refreshManager = refreshManager;
        this.svg = svg;
        this.progress = progress;
        this.root = root;
        this.titleRow = titleRow;
        this.titleImage = titleImage;
        this.card = card;
        this.dialog = dialog;
        this.urls = urls;
    }
}
