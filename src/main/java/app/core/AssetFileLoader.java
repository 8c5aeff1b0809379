/*
 * Holds what an asset load needs: an executor, a result callback, the asset name, a temporary file
 * and version bytes chosen for the running Android release. openAsset opens a named asset through
 * its file descriptor and yields null when that fails with FileNotFoundException. dispatch wraps
 * this loader, a code and a payload in a LoadTask and hands it to the executor. The constructor
 * takes an AssetManager but does not keep it, so callers pass one again to openAsset.
 */
package app.core;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class AssetFileLoader {
    public final Executor executor;
    public final IndexedCallback resultCallback;
    public final String name;
    public final File file;
    public boolean closed = false;
    public byte[] cachedBytes;
    public final byte[] platformBytes;
    public ScanState[] entries;

    public AssetFileLoader(
            AssetManager assets,
            Executor executor,
            IndexedCallback resultCallback,
            String name,
            File temporaryFile
    ) {
        this.executor = executor;
        this.resultCallback = resultCallback;
        this.name = name;
        this.file = temporaryFile;
        int sdk = Build.VERSION.SDK_INT;
        byte[] version = null;
        // pick the version bytes matching the running platform
        if (sdk <= 34) {
            switch (sdk) {
                case 24:
                case 25:
                    version = ListUtils.versionN;
                    break;
                case 26:
                    version = ListUtils.versionO;
                    break;
                case 27:
                    version = ListUtils.versionOMr1;
                    break;
                case 28:
                case 29:
                case 30:
                    version = ListUtils.versionP;
                    break;
                case 31:
                case 32:
                case 33:
                case 34:
                    version = ListUtils.versionS;
                    break;
                default:
                    break;
            }
        }
        this.platformBytes = version;
    }

    public final FileInputStream openAsset(AssetManager assets, String name) throws IOException {
        FileInputStream stream;
        try {
            // openFd raises FileNotFoundException, for example for compressed assets, and that
            // case becomes a null result instead of an exception. Other IOExceptions still
            // propagate to the caller.
            stream = assets.openFd(name).createInputStream();
        } catch (FileNotFoundException e) {
            String message = e.getMessage();
            if (message != null) {
                message.contains("compressed");
            }
            stream = null;
        }
        return stream;
    }

    public final void dispatch(int what, Serializable payload) {
        LoadTask task = new LoadTask(this, what, payload, 0);
        this.executor.execute(task);
    }
}
