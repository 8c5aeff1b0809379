/*
 * Watches a view's layout and, when its width changes to a new positive value, inspects the
 * activity's currentKey text to decide whether MainActivity should rebuild its content blocks. The
 * text is first normalized to \n line endings. If it contains IndexFormatter.marker, the refresh
 * happens at once. Otherwise each trimmed line is matched with IndexFormatter.parser, and the
 * first line whose first captured group parses to at least 2 triggers the refresh.
 */
package app.core;

import android.view.View;

import com.example.myapplication.MainActivity;

import java.util.Iterator;
import java.util.List;

public final class InputLayoutWatcher implements View.OnLayoutChangeListener {
    public final MainActivity activity;

    public InputLayoutWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int width = right - left;
        // Zero width, unchanged width and height-only changes are ignored; a width going from 0 to
        // 720 is checked, but 720 to 720 with a new height is not.
        if (width > 0 && width != oldRight - oldLeft) {
            MainActivity activity = this.activity;
            String text = activity.currentKey;
            Strings.decrypt(new byte[]{}, new byte[]{});
            // currentKey must not be null; getClass throws NullPointerException otherwise.
            text.getClass();
            IndexFormatter indexFormatter = IndexFormatter.instance;
            indexFormatter.getClass();
            Strings.decrypt(new byte[]{}, new byte[]{});
            String normalized = StringReplacer.replace(text, "\r\n", "\n");
            String marker = IndexFormatter.marker;
            boolean needsRefresh = false;
            if (!StringUtils.contains(normalized, marker, false)) {
                List lines = StringUtils.split(normalized, new char[]{});
                if (!lines.isEmpty()) {
                    Iterator iterator = lines.iterator();
                    while (iterator.hasNext()) {
                        String line = StringUtils.trim((String) iterator.next()).toString();
                        MatchResult found = IndexFormatter.parser.match(line);
                        if (found != null) {
                            // A missing or non-integer group counts as 0 and therefore never
                            // triggers the refresh.
                            Integer count = IntParser.parseOrNull((String) found.groups().get(1));
                            // a line whose counted value is at least two also triggers the refresh
                            if ((count != null ? count : 0) >= 2) {
                                needsRefresh = true;
                                break;
                            }
                        }
                    }
                }
            } else {
                needsRefresh = true;
            }
            if (needsRefresh) {
                activity.refreshContentBlocks();
            }
        }
    }
}
