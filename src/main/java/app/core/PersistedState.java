package app.core;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

/**
 * Two ints and two longs that are read from and written to a file.
 */
public final class PersistedState {

    public final int majorVersion;

    public final int minorVersion;

    public final long lastModified;

    public final long length;

    /**
     * 主构造函数。
     */
    public PersistedState(int majorVersion, int minorVersion, long lastModified, long length) {
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.lastModified = lastModified;
        this.length = length;
    }

    /**
     * Read a {@link PersistedState} from a file.
     *
     * @param wrapper the file to read from.
     * @return A {@link PersistedState} with the values stored in the file.
     */
    public static PersistedState read(File wrapper) throws IOException {
        // The file must hold at least 24 bytes, two big-endian ints then two longs; a shorter file
        // makes a read throw.
        try (DataInputStream intIn = new DataInputStream(new FileInputStream(wrapper))) {
            // Arguments are evaluated left to right, so this order must match the order used in
            // write.
            return new PersistedState(intIn.readInt(), intIn.readInt(), intIn.readLong(), intIn.readLong());
        }
    }

    /**
     * Write a {@link PersistedState} to a file, replacing any existing one.
     *
     * @param wrapper the file to write to.
     */
    public final void write(File wrapper) throws IOException {
        // The result of delete is ignored; FileOutputStream truncates an existing file anyway.
        wrapper.delete();
        try (DataOutputStream intOut = new DataOutputStream(new FileOutputStream(wrapper))) {
            // Layout is major, minor, lastModified, length, 4+4+8+8 = 24 bytes; changing it breaks
            // reading files already written.
            intOut.writeInt(this.majorVersion);
            intOut.writeInt(this.minorVersion);
            intOut.writeLong(this.lastModified);
            intOut.writeLong(this.length);
        }
    }

    /**
     * 值相等性比较。
     *
     * @param other 要比较的对象
     * @return 若值相同返回 true
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (!(other instanceof PersistedState)) {
            return false;
        }
        PersistedState that = (PersistedState) other;
        // All four fields take part; the order they are checked in does not change the result.
        if (this.minorVersion != that.minorVersion) {
            return false;
        }
        if (this.lastModified != that.lastModified) {
            return false;
        }
        if (this.majorVersion != that.majorVersion) {
            return false;
        }
        if (this.length != that.length) {
            return false;
        }
        return true;
    }

    /**
     * 哈希码计算。
     *
     * @return 对象的哈希码
     */
    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal objects get equal hashes.
        return Objects.hash(
            this.minorVersion,
            this.lastModified,
            this.majorVersion,
            this.length);
    }
}
