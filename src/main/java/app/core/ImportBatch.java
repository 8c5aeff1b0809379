/*
 * Groups imported data under a title and source, with rows, extras and errors kept in raw lists
 * that start empty. The list references are final, but callers still fill the lists.
 */
package app.core;

import java.util.ArrayList;

public final class ImportBatch {
    public final String title;
    public final String source;
    public final ArrayList rows = new ArrayList();
    public final ArrayList extras = new ArrayList();
    public final ArrayList errors = new ArrayList();

    public ImportBatch(String title, String source) {
        StringDecryptor.decode(new byte[]{}, new byte[]{});
        // Dereferencing title makes a null title fail with NullPointerException before any field
        // is set; source is checked the same way two lines below.
        title.getClass();
        StringDecryptor.decode(new byte[]{}, new byte[]{});
        source.getClass();
        StringDecryptor.decode(new byte[]{}, new byte[]{});
        StringDecryptor.decode(new byte[]{}, new byte[]{});
        StringDecryptor.decode(new byte[]{}, new byte[]{});
        this.title = title;
        this.source = source;
    }
}
