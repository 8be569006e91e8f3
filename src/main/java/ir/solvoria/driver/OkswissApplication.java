/*
 * Application class that initialises its libraries once when the process starts. In onCreate it
 * also registers the lifecycle handler and the connectivity receiver, before any activity runs. It
 * supplies a default WorkManager configuration for on-demand initialisation. Its static helpers
 * store the resumed screen's simple name in Common.ActivityName and set a flag.
 */
package ir.solvoria.driver;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.google.firebase.FirebaseApp;
import com.squareup.picasso.Picasso;

import io.github.inflationx.viewpump.ViewPump;

import ir.solvoria.driver.receiver.ConnectivityChangeReceiver;
import ir.solvoria.driver.utils.Common;
import ir.solvoria.driver.utils.CtappLifecycleHandler;

/**
 * Sets up what the app needs once: ViewPump, Picasso, Firebase, the activity lifecycle tracking that
 * ConnectivityChangeReceiver reads, the receiver itself (connectivity changes reach only receivers
 * registered at run time from API 24 on), and WorkManager's configuration for MyWorker.
 */
public class OkswissApplication extends Application implements Configuration.Provider {
    private static boolean online;

    @Override
    public void onCreate() {
        super.onCreate();
        ViewPump.init(ViewPump.builder().build());
        Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        FirebaseApp.initializeApp(this);
        registerActivityLifecycleCallbacks(new CtappLifecycleHandler());
        // Registered on the application itself, so the receiver stays for the life of the process
        // rather than one screen.
        registerReceiver(new ConnectivityChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    /**
     * Records the screen that came to the front.
     */
    public static void activityResumed(Activity activity) {
        // Only the simple class name is kept, so two activities named alike in different packages
        // look the same.
        Common.ActivityName = activity.getClass().getSimpleName();
    }

    /**
     * Marks a screen of the app as showing; isOffline marks it gone.
     */
    public static boolean isOnline() {
        // Each method assigns the flag and returns the new value, so isOnline always returns true
        // and isOffline always false.
        return online = true;
    }

    public static boolean isOffline() {
        return online = false;
    }
}
