/*
 * Tracks the activity in front from the application's lifecycle callbacks and hands it out to code
 * that has no activity of its own. A created or resumed activity becomes current, and destroying
 * that same activity clears it. The reference is weak, so the tracker does not keep a finished
 * activity alive, and getCurrentActivity can return null.
 */
package com.dratavan.cutesound.utils.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Knows the activity in front. Registered once, from the first base activity created.
 */
public class ActivityStackManager {

    private static WeakReference<Activity> current = new WeakReference<>(null);
    private static boolean registered;

    public static synchronized void register(Application application) {
        // Registering twice would add a second set of callbacks; the flag makes every later call
        // return at once.
        if (registered) return;
        registered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                current = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                current = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Compare first: when a newer activity is already current, destroying an older one
                // must not clear it.
                if (current.get() == activity) {
                    current = new WeakReference<>(null);
                }
            }
        });
    }

    public static Activity getCurrentActivity() {
        return current.get();
    }
}
