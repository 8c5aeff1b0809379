/*
 * A registry that keeps an ArrayBuffer of parallel int and Object arrays, sized once in the
 * constructor and emptied in onReset.
 */
package app.core;

public class ObjectQueue extends BaseRegistry {
    public final ArrayBuffer queue;

    public ObjectQueue() {
        ArrayBuffer arrayBuffer = new ArrayBuffer();
        // Starting at 16, 2^4 - 12 = 4, 2^5 - 12 = 20 and 2^6 - 12 = 52 is the first value of at
        // least 40; if the exponent reached 32 first, the size would stay 40.
        int i = 4;
        int i2;
        // Grows the power of two until, minus 12, it reaches at least 40
        while (true) {
            i2 = 40;
            if (i >= 32) {
                break;
            }
            i2 = (1 << i) - 12;
            if (40 <= i2) {
                break;
            }
            i++;
        }
        // 52 / 4 gives 13 slots in each array.
        int i3 = i2 / 4;
        arrayBuffer.ints = new int[i3];
        arrayBuffer.objects = new Object[i3];
        this.queue = arrayBuffer;
    }

    @Override
    public final void onReset() {
        ArrayBuffer arrayBuffer = this.queue;
        int i = arrayBuffer.size;
        Object[] objArr = arrayBuffer.objects;
        // When size is zero the clearing loop does nothing and size is set to 0; a positive size
        // goes to ErrorReporter.report instead.
        if (i <= 0) {
            for (int j = 0; j < i; j++) {
                objArr[j] = null;
            }
            arrayBuffer.size = 0;
            return;
        }
        objArr[0].getClass();
        ErrorReporter.report();
    }
}
