/*
 * Detects when the app as a whole moves between foreground and background and notifies listeners
 * once per change. A resumed activity marks the app as foreground at once, while a paused activity
 * only schedules a check 500 ms later. When one activity hands over to another, the next resume
 * cancels that check, so no callbacks fire. Only the resumed and paused callbacks do any work.
 */
package com.bravatro.deepfashion.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 前后台切换跟踪
 */

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    public static final String TAG = "com.bravatro.deepfashion.a"
            + ".a";
    private static ForegroundTracker instance;

    public interface ForegroundListener {
        void onForeground();

        void onBackground();
    }

    /**
     * Creates and registers the single instance on the first call; later calls return it without
     * registering again. Its Handler binds to the looper of the calling thread, and the delayed
     * checks run there.
     */
    public static ForegroundTracker register(Application application) {
        if (instance == null) {
            instance = new ForegroundTracker();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    private boolean foreground = false, paused = true;
    private Handler handler = new Handler();
    /**
     * Copy-on-write lets listeners be added while a notification loop is running.
     */
    private List<ForegroundListener> listeners = new CopyOnWriteArrayList<ForegroundListener>();
    private Runnable pendingBackgroundTask;

    public void addListener(ForegroundListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        // onForeground fires only on a change from background to foreground, not on every resume.
        boolean wasBackground = !foreground;
        foreground = true;
        if (pendingBackgroundTask != null)
            handler.removeCallbacks(pendingBackgroundTask);
        if (wasBackground) {
            for (ForegroundListener l : listeners) {
                try {
                    // Exceptions from a listener are swallowed so that the remaining listeners are
                    // still notified.
                    l.onForeground();
                } catch (Exception exc) {
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;
        if (pendingBackgroundTask != null)
            handler.removeCallbacks(pendingBackgroundTask);
        // Example: activity A pauses at 0 ms and B resumes at 200 ms; the resume clears paused and
        // cancels this task, so onBackground never fires. If nothing resumes within 500 ms, the
        // task finds foreground and paused both true and notifies once.
        handler.postDelayed(pendingBackgroundTask = new Runnable() {
            @Override
            public void run() {
                if (foreground && paused) {
                    foreground = false;
                    for (ForegroundListener l : listeners) {
                        try {
                            l.onBackground();
                        } catch (Exception exc) {
                        }
                    }
                }
            }
        }, 500);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
