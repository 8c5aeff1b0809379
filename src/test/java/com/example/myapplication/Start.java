package com.example.myapplication;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start (README): launches MainActivity as Android does (create, start, resume),
 * prints the visible screen and saves target/start.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // decor view has a size by the next lines.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work posted during start-up, such as dialogs or layout, so they appear in the
        // print and the picture.
        Trial.idle();
        View root = activity.getWindow().getDecorView();
        print(root, 0);
        // The bitmap matches the decor view; createBitmap throws on a zero width or height, so the
        // view must have been laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // The shadow lists every dialog ever shown, including dismissed ones, so only those still
        // showing are drawn.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) {
                continue;
            }
            View window = dialog.getWindow().getDecorView();
            System.out.println("Dialog:");
            print(window, 1);
            // Dims everything drawn so far; each further dialog darkens the ones beneath it again.
            canvas.drawColor(0x99000000);
            canvas.save();
            // Centres the dialog on the screen, e.g. a 1080-wide root and an 800-wide dialog give
            // an x offset of 140.
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            canvas.drawColor(Color.TRANSPARENT);
            window.draw(canvas);
            // Undoes the translation so the next dialog is centred from the origin again.
            canvas.restore();
        }
        // Relative to the working directory; if target/ does not exist, FileOutputStream throws.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void print(View view, int depth) {
        // Views that are not VISIBLE are skipped along with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Ids of 0 or below, including View.NO_ID, have no resource entry name, so none is looked
        // up for them.
        String id = view.getId() <= 0 ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = "";
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            text = " \"" + textView.getText() + "\"" + (textView.getHint() == null ? "" : " hint \"" + textView.getHint() + "\"");
        }
        System.out.println("  ".repeat(depth) + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }
}
