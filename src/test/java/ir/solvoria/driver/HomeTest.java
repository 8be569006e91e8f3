/*
 * Checks what HomeActivity2 does when it starts for a logged-in driver: it sends the push token,
 * reopens a trip already under way on the server, prompts for an update, hands over the wake lock
 * and sends the driver to the location settings. Each test first sets up the state through login,
 * the server or shared static fields, and only then builds the activity.
 */
package ir.solvoria.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import ir.solvoria.driver.utils.Common;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

public class HomeTest extends AppTest {

    @After
    public void resetVersion() {
        // Common.appversion is static, so a value one test sets would carry into later tests run
        // in the same process; it is reset to "1" after each test.
        Common.appversion = "1";
    }

    @Test
    public void homePostsThePushTokenWithTheAppToken() {
        loginAs("driver1", "1234");
        storePushToken("push-1");
        // The token is stored before the activity is built, and it reaches the server
        // asynchronously, so the test waits for it.
        Robolectric.buildActivity(HomeActivity2.class).setup();
        await(() -> "push-1".equals(server.lastSubscribeToken()));
    }

    @Test
    public void aTripInProgressOnTheServerOpensTheTripsScreenOnIt() throws Exception {
        loginAs("driver1", "1234");
        String id = book(34.0612, 49.6195, 34.0721, 49.6321);
        // Accepting through the server with the driver's own token leaves a trip in progress
        // before the home screen starts.
        post("trips/accept", "app_token", TripsTest.token(), "booking_id", id);
        Robolectric.buildActivity(HomeActivity2.class).setup();
        assertEquals(0, started(DriverTripActivity.class).getIntExtra("position", -1));
        assertEquals(id, Common.driverAllTripFeed.getId());
    }

    @Test
    public void anOlderServerVersionAsksToUpdate() {
        Common.appversion = "2";
        HomeActivity2 home = loggedInHome();
        // Ten seconds of looper time let the delayed version check answer and show its dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Url.update, store.getDataString());
    }

    @Test
    public void aNewHomeLetsTheWakeLockOfTheOldOneGo() {
        loggedInHome();
        PowerManager.WakeLock first = HomeActivity2.wakeLock;
        Robolectric.buildActivity(HomeActivity2.class).setup();
        // The wake lock is a static field, so the second home replaces it; the first lock must be
        // released and the new one held.
        assertFalse(first.isHeld());
        assertTrue(HomeActivity2.wakeLock.isHeld());
    }

    @Test
    public void withoutLocationPermissionTheLocationSettingsOpen() {
        loginAs("driver1", "1234");
        shadowOf(context()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Overlay drawing is allowed, so the location permission is the only thing missing.
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildActivity(HomeActivity2.class).setup();
        boolean opened = false;
        // Every started intent is drained because other screens may open before or after the
        // settings one; the flag records whether any of them matched.
        for (Intent intent; (intent = shadowOf(context()).getNextStartedActivity()) != null; ) {
            opened |= Settings.ACTION_LOCATION_SOURCE_SETTINGS.equals(intent.getAction());
        }
        assertTrue(opened);
    }
}
