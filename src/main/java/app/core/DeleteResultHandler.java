package app.core;

import android.app.AlertDialog;
import android.widget.Button;

import com.example.myapplication.MainActivity;

// ResultHandler under the name the segment delete uses.
public class DeleteResultHandler extends ResultHandler {
    public DeleteResultHandler(Button button, Button button2, MainActivity activity, String key, AlertDialog dialog, int kind) {
        super(button, button2, activity, key, dialog, kind);
    }
}
