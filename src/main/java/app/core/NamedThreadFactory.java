/*
 * ThreadFactory whose kind, fixed at construction, picks the name given to each new thread. Every
 * branch marks the thread as a daemon, so these workers never keep the process alive on their own.
 */
package app.core;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;

    public NamedThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // Kinds 0 through 9 each map to their own name; the runnable is passed through and the
        // thread is only created, not started.
        switch (kind) {
            case 0: {
                // Kinds 0 and 1 take their names from StringCipher.decrypt rather than from a
                // literal.
                Thread thread = new Thread(runnable, StringCipher.INSTANCE.decrypt(new byte[]{}, new byte[]{}));
                thread.setDaemon(true);
                return thread;
            }
            case 1: {
                Thread thread2 = new Thread(runnable, StringCipher.INSTANCE.decrypt(new byte[]{}, new byte[]{}));
                thread2.setDaemon(true);
                return thread2;
            }
            case 2: {
                Thread thread = new Thread(runnable, "Input-Learning");
                thread.setDaemon(true);
                return thread;
            }
            case 3: {
                Thread thread = new Thread(runnable, "Draw-Save-Ui");
                thread.setDaemon(true);
                return thread;
            }
            case 4: {
                Thread thread = new Thread(runnable, "NameRebate-Backfill");
                thread.setDaemon(true);
                return thread;
            }
            case 5: {
                Thread thread = new Thread(runnable, "Projection-Materialize");
                thread.setDaemon(true);
                return thread;
            }
            case 6: {
                Thread thread = new Thread(runnable, "AppDb-Refresher");
                thread.setDaemon(true);
                return thread;
            }
            case 7: {
                Thread thread = new Thread(runnable, "Projection-Repair");
                thread.setDaemon(true);
                return thread;
            }
            case 8: {
                Thread thread = new Thread(runnable, "Projection-Settlement");
                thread.setDaemon(true);
                return thread;
            }
            case 9: {
                Thread thread = new Thread(runnable, "Draw-PostSave");
                thread.setDaemon(true);
                return thread;
            }
            // Every other kind, including 10, negatives and any unlisted value, falls back to the
            // AppDb-Writer name.
            default: {
                Thread thread = new Thread(runnable, "AppDb-Writer");
                thread.setDaemon(true);
                return thread;
            }
        }
    }
}
