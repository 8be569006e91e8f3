/*
 * Checks where SplashActivity leads. With no saved AppToken it opens LoginActivity, and with a
 * saved one it opens HomeActivity2. With no network it stays open, showing a no-connection message
 * and a reload button that tries again.
 */
package ir.solvoria.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

    @Test
    public void launcherWithoutLoginOpensLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        next(LoginActivity.class);
    }

    @Test
    public void launcherWithASavedLoginOpensHome() {
        // Only the presence of a saved AppToken is set up here.
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putString("AppToken", "saved").commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        next(HomeActivity2.class);
    }

    @Test
    public void offlineItSaysSoAndReloadTriesAgain() {
        ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network is what the splash reads as being offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertFalse(splash.isFinishing());
        assertEquals(context().getString(R.string.no_connection), text(splash, R.id.txt_progress));
        View reload = splash.findViewById(R.id.bt_reload);
        assertEquals(View.VISIBLE, reload.getVisibility());
        // The network is restored before the reload, and with no saved token the retry leads to
        // login.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        reload.performClick();
        next(LoginActivity.class);
    }
}
