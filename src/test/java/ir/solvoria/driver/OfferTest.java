/*
 * Tests the ride offers a driver gets while the background service runs. Two bookings near the
 * driver raise a full-screen notification, and the home screen then shows one pager page per
 * offer, with that trip's markers on the map. The offers helper sets this up and records the
 * booking ids in fields, which the tests use to check acceptance, cancellation, the offers'
 * timeout and a page removed before the accept reply. The service started there is always
 * destroyed after the test.
 */
package ir.solvoria.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import ir.solvoria.driver.fragment.HomeBookFragment;
import ir.solvoria.driver.service.MyService;
import ir.solvoria.driver.utils.Common;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.neshan.common.model.LatLng;
import org.neshan.mapsdk.MapView;
import org.neshan.mapsdk.model.Marker;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

public class OfferTest extends AppTest {
    /**
     * Kept so the after-test hook can destroy the service that the offers helper started.
     */
    private ServiceController<MyService> service;
    /**
     * The ids the server gave the two bookings, in booking order.
     */
    private String first, second;

    /** Service on, two bookings near the driver: the "Driver" event brings the home screen forward with the offers. */
    private HomeActivity2 offers() throws Exception {
        HomeActivity2 home = loggedInHome();
        // The button turns the service on; the test then runs the service it started.
        home.findViewById(R.id.btnService).performClick();
        service = runStartedService();
        // Bookings are made only after the service's socket has registered, so their event reaches
        // it.
        await(() -> server.registeredSockets() == 1);
        first = book(34.0612, 49.6195, 34.0721, 49.6321);
        second = book(34.0540, 49.6102, 34.0470, 49.5980);
        NotificationManager notifications = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(notifications).getNotification(0) != null);
        Notification request = shadowOf(notifications).getNotification(0);
        // The request alert must carry a full-screen intent.
        assertNotNull(request.fullScreenIntent);
        // The number in the alert's sound address names the raw sound.
        assertEquals(2131755009, R.raw.notification);
        HomeActivity2 front = next(HomeActivity2.class);
        ViewPager2 pages = front.findViewById(R.id.viewPagerBooks);
        // Each of onCreate and onResume fetches the offers and adds their pages.
        await(() -> pages.getAdapter() != null && pages.getAdapter().getItemCount() >= 2);
        return front;
    }

    @After
    public void stopService() {
        if (service != null) {
            service.destroy();
        }
    }

    @Test
    public void bookingsShowAsOfferPagesWithTheirMarkersUntilCancelled() throws Exception {
        HomeActivity2 home = offers();
        assertEquals(View.VISIBLE, home.findViewById(R.id.cardBooks).getVisibility());
        View page = pageView(home, 0);
        assertEquals("اراک، میدان ولیعصر (Valiasr)", text(page, R.id.txtPickup));
        assertEquals("اراک، ایستگاه راه‌آهن (Railway)", text(page, R.id.txtDrop));
        assertEquals("30,000 تومان", text(page, R.id.txtPrice));
        assertEquals("2.5 کیلومتر", text(page, R.id.txtDistance));
        assertEquals("با چمدان", text(page, R.id.txtComment));

        // Both fetches answered: each gave a page per offer, and every page shows its own markers.
        ViewPager2 pages = home.findViewById(R.id.viewPagerBooks);
        // Two fetches of two offers give four pages, alternating first booking and second booking.
        await(() -> pages.getAdapter().getItemCount() == 4);
        MapView map = home.findViewById(R.id.map);
        double[][] trips = {{34.0612, 49.6195, 34.0721, 49.6321}, {34.0540, 49.6102, 34.0470, 49.5980}};
        for (int i = 0; i < 4; i++) {
            pages.setCurrentItem(i, false);
            // Page i shows booking i % 2, so pages 0 and 2 show the first booking and pages 1 and
            // 3 the second; the other booking's pickup must not be shown.
            double[] trip = trips[i % 2], other = trips[1 - i % 2];
            assertTrue(hasMarkerAt(map, new LatLng(trip[0], trip[1])));
            assertTrue(hasMarkerAt(map, new LatLng(trip[2], trip[3])));
            assertFalse(hasMarkerAt(map, new LatLng(other[0], other[1])));
        }

        // Cancel hides the card and clears the offer markers.
        home.findViewById(R.id.btnCancel).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.cardBooks).getVisibility());
        assertFalse(hasMarkerAt(map, new LatLng(34.0540, 49.6102)));
    }

    @Test
    public void offersClearThemselvesAfterThirtySeconds() throws Exception {
        HomeActivity2 home = offers();
        // Twenty-nine seconds after the offers appear the card still shows; two seconds more, 31
        // in all, pass the thirty-second limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals(View.VISIBLE, home.findViewById(R.id.cardBooks).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, home.findViewById(R.id.cardBooks).getVisibility());
    }

    @Test
    public void acceptTakesTheTripAndOpensIt_aTakenTripShowsTheToast() throws Exception {
        HomeActivity2 home = offers();
        pageView(home, 0).findViewById(R.id.txtAccept).performClick();
        // The server's status for the first booking must reach "3" after the accept.
        await(() -> "3".equals(server.tripStatus(Long.parseLong(first))));
        DriverTripDetailActivity trip = next(DriverTripDetailActivity.class);
        assertEquals(first, Common.driverAllTripFeed.getId());
        assertEquals(first, text(trip, R.id.txt_booking_id_val));

        // A second driver takes the other booking through the server first, so this driver's
        // accept of it must end in the taken-trip toast.
        post("trips/accept", "app_token", appToken("driver2", "5678"), "booking_id", second);
        ((ViewPager2) home.findViewById(R.id.viewPagerBooks)).setCurrentItem(1, false);
        pageView(home, 1).findViewById(R.id.txtAccept).performClick();
        await(() -> "درخواست شما توسط راننده دیگری قبول شده است".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aPageThatGoesBeforeTheAcceptReplyIsLeftAlone() throws Exception {
        HomeActivity2 home = offers();
        pageView(home, 0).findViewById(R.id.txtAccept).performClick();
        // FragmentStateAdapter tags each page's fragment "f" plus its item id, and this page is
        // removed while the accept reply is still pending.
        home.getSupportFragmentManager().beginTransaction().remove(home.getSupportFragmentManager().findFragmentByTag("f0")).commitNow();
        await(() -> "3".equals(server.tripStatus(Long.parseLong(first))));
        // Idle time lets the reply's callbacks run; the test passes as long as they do not throw
        // on the removed page.
        idle(300);
    }

    /** The page's view, once the pager has laid it out. */
    static View pageView(HomeActivity2 home, int position) {
        // A one-slot array lets the polling lambda hand the view back, since a lambda cannot
        // assign a local variable.
        View[] page = new View[1];
        await(() -> {
            for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
                // Pages are found by the tag the pager's adapter gives their fragment; the view is
                // null until the fragment has created it, so the lookup polls.
                if (fragment instanceof HomeBookFragment && ("f" + position).equals(fragment.getTag())) {
                    page[0] = fragment.getView();
                }
            }
            return page[0] != null;
        });
        return page[0];
    }

    static boolean hasMarkerAt(MapView map, LatLng point) {
        for (Marker marker : map.getMarkers()) {
            // A marker's position must equal the point exactly, as LatLng.equals decides, and the
            // first match ends the scan.
            if (marker.getLatLng().equals(point)) {
                return true;
            }
        }
        return false;
    }
}
