/*
 * Records the tapped segment in the shared SelectionState, then has MainActivity refresh which
 * editors are focusable for that selection. Only kind 1 also moves focus into the segment's
 * editor.
 */
package app.core;

import android.view.View;
import android.widget.EditText;

import com.example.myapplication.MainActivity;

import java.util.List;

// A tap on a segment's row (kind 0) or its editor (kind 1) selects that segment (1-based index).
public final class SegmentClickListener implements View.OnClickListener {
    public final SelectionState selection;
    public final int index;
    public final List<EditText> editors;
    public final int kind;

    public SegmentClickListener(SelectionState selection, int index, List<EditText> editors, int kind) {
        this.selection = selection;
        this.index = index;
        this.editors = editors;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        this.selection.index = this.index;
        MainActivity.updateFocusableFields(this.editors, this.selection);
        if (this.kind == 1) {
            // index is 1-based, so segment 1 maps to editors.get(0); an index of 0 or one above
            // the list size throws here.
            this.editors.get(this.index - 1).requestFocus();
        }
    }
}
