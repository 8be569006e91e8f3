/*
 * Robolectric tests of the driver app's push and connection handling. A Firebase message goes
 * through MyFirebaseMessagingService into a posted notification whose content intent opens
 * HomeActivity2 with the message's picture. A token refresh goes through
 * MyAndroidFirebaseInstanceIdService to the test server. The socket tests drive MyService, which
 * keeps its connection in the static Common.socket, so dropConnection, the connectivity broadcasts
 * and the assertions all act on that one shared socket.
 */
package ir.solvoria.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import ir.solvoria.driver.service.MyAndroidFirebaseInstanceIdService;
import ir.solvoria.driver.service.MyFirebaseMessagingService;
import ir.solvoria.driver.service.MyService;
import ir.solvoria.driver.utils.Common;
import io.socket.client.Manager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

public class PushTest extends AppTest {

    /** Closes the connection under the socket, as a lost network does. */
    static void dropConnection() throws Exception {
        // The private "engine" field of socket.io's Manager holds the transport socket. Closing
        // the transport rather than the Manager leaves the client's own reconnect handling in
        // charge, as after a real network loss; if the library renames the field, getDeclaredField
        // throws NoSuchFieldException.
        Field engine = Manager.class.getDeclaredField("engine");
        engine.setAccessible(true);
        ((io.socket.engineio.client.Socket) engine.get(Common.socket.io())).close();
    }

    @Test
    public void aPushMessageShowsANotificationThatOpensHomeWithThePicture() {
        Bundle message = new Bundle();
        // RemoteMessage reads keys with the gcm.n. prefix as the notification part, while
        // "picture" is a plain data entry.
        message.putString("from", "100000000000");
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "پیام مدیریت");
        message.putString("gcm.n.body", "امروز ترافیک سنگین است");
        message.putString("picture", "news.png");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(message));
        // Both messages are read back at id 0, so the second one is found under the same id as the
        // first.
        Notification shown = shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("امروز ترافیک سنگین است", shown.extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent unwraps the PendingIntent to the Intent that a tap on the notification
        // would launch.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(HomeActivity2.class.getName(), opens.getComponent().getClassName());
        assertEquals("news.png", opens.getStringExtra("picture"));

        // A message with a data payload only is shown too.
        Bundle dataOnly = new Bundle();
        dataOnly.putString("from", "100000000000");
        dataOnly.putString("picture", "map.png");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(dataOnly));
        shown = shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("map.png", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("picture"));
    }

    @Test
    public void aRefreshedTokenIsPostedWithTheAppToken() {
        loginAs("driver1", "1234");
        storePushToken("push-2");
        // The server's last subscribed token must come to be push-2, the value stored just before
        // the refresh.
        Robolectric.buildService(MyAndroidFirebaseInstanceIdService.class).create().get().onTokenRefresh();
        await(() -> "push-2".equals(server.lastSubscribeToken()));
    }

    @Test
    public void withTheSocketOnAReturningConnectionReopensTripsInTheBackground_andTellsTheAppInTheForeground() throws Exception {
        // Seeds the saved app token and driver id "1" straight into the preferences the app reads,
        // so MyService starts as a logged-in driver without going through the login screen.
        LoginTest.prefs().edit().putString("AppToken", appToken("driver1", "1234")).putString("id", "1").commit();
        ServiceController<MyService> service = Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        // The service sets Common.CustomSocketOn to 1 once its socket is on, and the later steps
        // need that socket in place.
        await(() -> Common.CustomSocketOn == 1);
        // A lost network closes the connection under the socket (no reconnect here, so it stays down).
        Common.socket.io().reconnection(false);
        dropConnection();
        await(() -> !Common.socket.connected());
        // A short idle lets the disconnect handling run before the broadcast, so the receiver sees
        // the socket down.
        idle(100);

        // With the service running, the socket down and no activity in front, a connectivity
        // change must start DriverTripActivity with should_activate_driver set to true.
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(started(DriverTripActivity.class).getBooleanExtra("should_activate_driver", false));

        // In the foreground the app is told when the connection is lost, not while it is up.
        ActivityController<AboutUsActivity> about = Robolectric.buildActivity(AboutUsActivity.class).setup();
        ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // There are two rounds. The first keeps the network, and no IN_APP_INTERNET_LOST broadcast
        // may appear. The second has no active network, and that broadcast must appear.
        for (boolean lost : new boolean[]{false, true}) {
            shadowOf(connectivity).setActiveNetworkInfo(lost ? null : network);
            // The list is cleared each round, so only broadcasts caused by this round's
            // connectivity change are counted.
            shadowOf(context()).clearBroadcastIntents();
            context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            boolean told = false;
            for (Intent sent : shadowOf(context()).getBroadcastIntents()) {
                told |= "IN_APP_INTERNET_LOST".equals(sent.getAction());
            }
            assertEquals(lost, told);
        }
        // The network is put back, so the last step runs with a connection present.
        shadowOf(connectivity).setActiveNetworkInfo(network);

        // Switched off by the driver: a returning connection in the background opens nothing.
        service.destroy();
        // With the service already destroyed, stopping the activity as well puts the app in the
        // background with the service off.
        about.pause().stop();
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Drains every started activity, so any DriverTripActivity start fails the test, not only
        // the first one.
        for (Intent opened; (opened = shadowOf(context()).getNextStartedActivity()) != null; ) {
            assertNotEquals(DriverTripActivity.class.getName(), opened.getComponent().getClassName());
        }
    }

    @Test
    public void aReconnectedSocketTakesEachRequestOnce() throws Exception {
        loginAs("driver1", "1234");
        // startCommand(0, 1) passes flags 0 and start id 1.
        ServiceController<MyService> service = Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        // Exactly one socket is registered before the drop.
        await(() -> server.registeredSockets() == 1);
        dropConnection();
        await(() -> !Common.socket.connected());
        // Reconnection is left on here, so the socket comes back by itself. The server count must
        // still be 1, which means the new connection takes the old one's place instead of adding a
        // second registration.
        await(() -> Common.socket.connected() && server.registeredSockets() == 1);
        // Empties the started-activity queue, so only starts caused by the booking are checked
        // below.
        while (shadowOf(context()).getNextStartedActivity() != null) {
        }
        book(34.0612, 49.6195, 34.0721, 49.6321);
        // The booking opens HomeActivity2 once. Any further HomeActivity2 start within the next
        // 300 ms would mean the request was taken a second time.
        started(HomeActivity2.class);
        idle(300);
        for (Intent opened; (opened = shadowOf(context()).getNextStartedActivity()) != null; ) {
            assertNotEquals(HomeActivity2.class.getName(), opened.getComponent().getClassName());
        }
        service.destroy();
    }
}
