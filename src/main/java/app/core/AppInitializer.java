/*
 * Discovers startup component classes from a Bundle of metadata and initializes each one at most
 * once, with cycle detection. discoverAndInitialize adds every key whose value equals the
 * androidx_startup string resource, and whose class is assignable to ProfileInstallerInitializer,
 * to the pending set, then passes each pending class to initializeClass. initializeClass builds
 * the class through its no-argument constructor, posts the initializer's work as a Choreographer
 * frame callback, and records a Result in the components map so later requests for the same class
 * do nothing further. The casts in both methods assume the field layout set by the Context
 * constructor.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;
import android.view.Choreographer;

import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.startup.StartupException;

import com.example.myapplication.R;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppInitializer {
    /**
     * Volatile, so a write from one thread is visible to readers on other threads.
     */
    public static volatile AppInitializer instance = null;
    public static final Object lock = new Object();
    /**
     * Typed as Object because each constructor stores different kinds of value in these three
     * fields: a Context, HashMap and HashSet; a list, map and runnable; or three reflected
     * Methods.
     */
    public final java.lang.Object context;
    public final java.lang.Object components;
    public final java.lang.Object pending;

    public AppInitializer(Context context) {
        // The application context is kept rather than the context passed in, so this object does
        // not hold on to a shorter-lived component such as an Activity.
        context = context.getApplicationContext();
        this.context = context;
        this.pending = new HashSet();
        this.components = new HashMap();
    }

    /**
     * set holds the classes being initialized along the current call chain, so meeting clazz in it
     * again means a loop such as A needing B needing A.
     */
    public void initializeClass(Class<?> clazz, HashSet<Class<?>> set) {
        HashMap map = (HashMap) this.components;
        boolean tracingEnabled = androidx.tracing.Trace.isEnabled();
        try {
            if (tracingEnabled) {
                Trace.beginSection(clazz.getSimpleName());
            }
            if (set.contains(clazz)) {
                throw new IllegalStateException("Cannot initialize ".concat(clazz.getName()).concat(". Cycle detected."));
            }
            // A class already present in the map is skipped, so each class is built at most once
            // per AppInitializer.
            if (!map.containsKey(clazz)) {
                set.add(clazz);
                try {
                    // Needs an accessible no-argument constructor; any failure here, including a
                    // class that is not a ProfileInstallerInitializer, is rethrown below as
                    // StartupException.
                    ProfileInstallerInitializer initializer = (ProfileInstallerInitializer) clazz.getDeclaredConstructor(null).newInstance(null);
                    List dependencies = Collections.EMPTY_LIST;
                    if (!dependencies.isEmpty()) {
                        Iterator it = dependencies.iterator();
                        while (it.hasNext()) {
                            Class<?> cls = (Class) it.next();
                            if (!map.containsKey(cls)) {
                                initializeClass(cls, set);
                            }
                        }
                    }
                    Context applicationContext = ((Context) this.context).getApplicationContext();
                    // The initializer's work runs on a later frame, not now, yet the Result is
                    // stored at once, so the map marks the class as done before its callback has
                    // run.
                    Choreographer.getInstance().postFrameCallback(new FrameCallbackRunner(new InitializerTask(initializer, applicationContext)));
                    ProfileInstallerInitializer.Result lotteryRecords = new ProfileInstallerInitializer.Result();
                    // Removing clazz from the in-progress set before recording it lets other
                    // branches reach it later without a false cycle report.
                    set.remove(clazz);
                    map.put(clazz, lotteryRecords);
                } catch (Throwable th) {
                    throw new StartupException(th);
                }
            } else {
                map.get(clazz);
            }
        } finally {
            Trace.endSection();
        }
    }

    public void discoverAndInitialize(Bundle bundle) {
        java.lang.Object obj = this.pending;
        Context context = (Context) this.context;
        // Only metadata entries whose value equals this resource string are treated as components.
        String string = context.getString(R.string.androidx_startup);
        // A null bundle discovers and initializes nothing.
        if (bundle != null) {
            try {
                HashSet<Class<?>> hashSet = new HashSet<>();
                for (String str : bundle.keySet()) {
                    String string2 = bundle.getString(str, null);
                    if (string.equals(string2)) {
                        Class<?> cls = Class.forName(str);
                        if (ProfileInstallerInitializer.class.isAssignableFrom(cls)) {
                            ((HashSet) obj).add(cls);
                        }
                    }
                }
                // pending is never cleared here, so a later call walks earlier classes again; the
                // map check makes those repeats return at once.
                Iterator it = ((HashSet) obj).iterator();
                while (it.hasNext()) {
                    initializeClass((Class) it.next(), hashSet);
                }
            } catch (ClassNotFoundException e) {
                // A key that names no loadable class ends discovery with a StartupException.
                throw new StartupException(e);
            }
        }
    }

    public AppInitializer(DelayedRunnable w) {
        this.pending = w;
        this.context = new CopyOnWriteArrayList();
        this.components = new HashMap();
    }

    public AppInitializer(Method clientMethod, Method addUserMethod, Method updateUserMethod) {
        this.components = clientMethod;
        this.pending = addUserMethod;
        this.context = updateUserMethod;
    }
}
