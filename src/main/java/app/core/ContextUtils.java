/*
 * Static pass-throughs to a Context for a drawable by resource id, the code cache directory and
 * the no-backup files directory. Each one forwards straight to the matching Context method.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.File;

/*
 * 提供基于 Context 的常用静态方法
 */
public abstract class ContextUtils
{
    public static Drawable getDrawable(final Context context, final int n) {
        return context.getDrawable(n);
    }
    
    public static File getCodeCacheDir(final Context context) {
        return context.getCodeCacheDir();
    }
    
    public static File getNoBackupDir(final Context context) {
        return context.getNoBackupFilesDir();
    }
}
