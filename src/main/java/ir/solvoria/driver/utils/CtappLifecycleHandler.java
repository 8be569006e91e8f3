/*
 * Keeps counts of started and resumed activities from the lifecycle callbacks: each start and
 * resume adds one, and each stop and pause removes one. The static queries read the last
 * constructed handler and report false before any handler exists.
 */
package ir.solvoria.driver.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the app's started and resumed activities, through the callbacks that the application
 * registers. Visible means at least one is started, in the foreground means at least one is
 * resumed.
 */
public class CtappLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    private static CtappLifecycleHandler registered;
    private int started, resumed;

    public CtappLifecycleHandler() {
        registered = this;
    }

    public static boolean isApplicationVisible() {
        return registered != null && registered.started > 0;
    }

    public static boolean isApplicationInForeground() {
        return registered != null && registered.resumed > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // When going from activity A to B, A pauses, B starts and resumes, then A stops; started
        // goes 1, 2, 1, so the app stays visible throughout.
        started++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumed--;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
