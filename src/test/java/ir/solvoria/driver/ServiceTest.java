/*
 * Robolectric tests of MyService, switched on and off from the home screen's service button. A run
 * must post a foreground notification, register one socket with the test server, mark driver "1"
 * online, fill the nearby car count and map markers, keep the unique work
 * TaxiappStartMyServiceViaWorker enqueued and send location fixes. Switching off must undo each of
 * these. The tests also cover MyWorker starting a stopped service again, the private timer being
 * replaced on a second start, and GPSActivity opening at most twice while location is off.
 */
package ir.solvoria.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import ir.solvoria.driver.service.MyService;
import ir.solvoria.driver.service.MyWorker;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.junit.Test;
import org.neshan.mapsdk.MapView;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

public class ServiceTest extends AppTest {

    @Test
    public void serviceOnRegistersReportsAndPostsLocation_offStaysOff() throws Exception {
        // High-accuracy location mode makes location count as on; the last test sets it to off
        // instead.
        Settings.Secure.putInt(context().getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        HomeActivity2 home = loggedInHome();
        home.findViewById(R.id.btnService).performClick();
        // The button click only asks for the service to start; runStartedService runs the one it
        // started.
        ServiceController<MyService> service = runStartedService();
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        await(() -> server.registeredSockets() == 1);
        await(() -> server.driverOnline("1"));
        TextView cars = home.findViewById(R.id.car_num);
        // The nearby car count text and the number of map markers must both come to two.
        await(() -> cars.getText().toString().startsWith("2 "));
        assertEquals(2, ((MapView) home.findViewById(R.id.map)).getMarkers().size());
        List<WorkInfo> work = WorkManager.getInstance(context()).getWorkInfosForUniqueWork("TaxiappStartMyServiceViaWorker").get();
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());

        LocationManager locations = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(34.06);
        fix.setLongitude(49.62);
        Thread.sleep(1500);
        // The fix is fed again on every poll, so a fix sent before the service's listener is in
        // place is not lost.
        await(() -> {
            shadowOf(locations).simulateLocation(fix);
            return server.driverLocation("1") != null;
        });
        // Only the latitude is compared, to within 1e-9.
        assertEquals(34.06, server.driverLocation("1")[0], 1e-9);
        // The reply carried the unread message: the messages screen opens with its notification.
        next(MessagesActivity.class);
        // The unread message's notification is read back by id 12.
        Notification message = shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(12);
        assertEquals("سفرهای شبانه این هفته ده درصد پاداش دارند.", message.extras.getString(Notification.EXTRA_TEXT));

        // A second click switches the service off before it is destroyed.
        home.findViewById(R.id.btnService).performClick();
        service.destroy();
        await(() -> !server.driverOnline("1"));
        // isServiceRunning is static, so it is read from the class after the instance is gone.
        assertFalse(MyService.isServiceRunning);
        // Nothing starts the service again on its own after a switch-off.
        assertNull(shadowOf(context()).getNextStartedService());
        assertEquals(WorkInfo.State.CANCELLED, WorkManager.getInstance(context()).getWorkInfosForUniqueWork("TaxiappStartMyServiceViaWorker").get().get(0).getState());
    }

    @Test
    public void theDriverMarkerStopsFollowingWhenTheServiceGoesOff() {
        Settings.Secure.putInt(context().getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        HomeActivity2 home = loggedInHome();
        LocationManager locations = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        // The count taken before the start lets the end of the test check that every listener the
        // service added is removed again.
        int before = shadowOf(locations).getRequestLocationUpdateListeners().size();
        home.findViewById(R.id.btnService).performClick();
        ServiceController<MyService> service = runStartedService();
        assertTrue(shadowOf(locations).getRequestLocationUpdateListeners().size() > before);
        home.findViewById(R.id.btnService).performClick();
        service.destroy();
        assertEquals(before, shadowOf(locations).getRequestLocationUpdateListeners().size());
    }

    @Test
    public void aServiceTheSystemStoppedComesBackThroughTheWorker() {
        loginAs("driver1", "1234");
        // The service is destroyed without the button click, as when the system stops it.
        Robolectric.buildService(MyService.class).create().startCommand(0, 1).destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(context()).getNextStartedService());
        // A WorkerParameters with a same-thread executor (Runnable::run) lets doWork run directly,
        // outside WorkManager.
        new MyWorker(context(), new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null)).doWork();
        // The worker must have started the service again; runStartedService takes that start.
        runStartedService().destroy();
    }

    @Test
    public void aSecondStartReplacesTheRunningTimer() throws Exception {
        loginAs("driver1", "1234");
        ServiceController<MyService> service = Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        // Reflection reads MyService's private timer field.
        Field timer = MyService.class.getDeclaredField("timer");
        timer.setAccessible(true);
        Timer first = (Timer) timer.get(service.get());
        service.startCommand(0, 2);
        // java.util.Timer.schedule throws IllegalStateException once the timer has been cancelled,
        // so this shows that the second start cancelled the first timer.
        assertThrows(IllegalStateException.class, () -> first.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 1000));
        service.destroy();
    }

    @Test
    public void locationOffOpensGpsHelpAtMostTwice() {
        Settings.Secure.putInt(context().getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        HomeActivity2 home = loggedInHome();
        home.findViewById(R.id.btnService).performClick();
        ServiceController<MyService> service = runStartedService();
        // There is one counter per call of sendloco. The help screen must open on ticks 0 and 1,
        // and not on tick 2.
        int[] opened = new int[3];
        for (int tick = 0; tick < 3; tick++) {
            service.get().sendloco();
            // Drains every activity started during this tick.
            for (Intent intent; (intent = shadowOf(context()).getNextStartedActivity()) != null; ) {
                // Intents with no component, such as implicit ones, are skipped.
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(GPSActivity.class.getName())) {
                    opened[tick]++;
                }
            }
        }
        assertTrue(opened[0] > 0 && opened[1] > 0);
        assertEquals(0, opened[2]);
        service.destroy();
    }
}
