/*
 * Static wrapper returning the context's external media directories through
 * Context.getExternalMediaDirs.
 */
package app.core;

import android.content.Context;

import java.io.File;

public abstract class ExternalStorageUtils {
    public static File[] getMediaDirs(Context context) {
        return context.getExternalMediaDirs();
    }
}
