/*
 * Tests DriverTripDetailActivity on a trip booked on the test server and accepted through its API.
 * The detail buttons move the server's trip status step by step: 7, then 8, then 9 on finish. They
 * also open the dialer and the map links built from the booking's coordinates, and cancel back to
 * the trips list. A change the server refuses shows its error and leaves the screen open.
 */
package ir.solvoria.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import ir.solvoria.driver.utils.Common;

import java.time.Duration;

import org.junit.Test;

public class TripDetailTest extends AppTest {

    /** The driver's accepted trip, opened from the trips list as the app opens it. */
    private DriverTripDetailActivity acceptedTrip(String id) throws Exception {
        // The trip is accepted through the server API first. Then the trips list, once built,
        // opens the detail screen of the trip in progress by itself, and next returns that screen.
        post("trips/accept", "app_token", TripsTest.token(), "booking_id", id);
        TripsTest.trips();
        return next(DriverTripDetailActivity.class);
    }

    @Test
    public void arrivedBeginAndFinishMoveTheTripAndReturnHome() throws Exception {
        loginAs("driver1", "1234");
        String id = book(34.0612, 49.6195, 34.0721, 49.6321);
        DriverTripDetailActivity trip = acceptedTrip(id);
        assertEquals("اراک، میدان ولیعصر (Valiasr)", text(trip, R.id.txt_pickup_point_val));
        assertEquals("مسافر", text(trip, R.id.txt_user_name));
        // Only the arrived button is shown on a freshly accepted trip.
        assertEquals(View.VISIBLE, trip.findViewById(R.id.layout_arrived).getVisibility());

        trip.findViewById(R.id.layout_arrived).performClick();
        await(() -> trip.findViewById(R.id.layout_begin_trip).getVisibility() == View.VISIBLE);
        // Each button's result is checked on the server, not only on the screen.
        assertEquals("7", server.tripStatus(Long.parseLong(id)));
        trip.findViewById(R.id.layout_begin_trip).performClick();
        await(() -> trip.findViewById(R.id.layout_finished).getVisibility() == View.VISIBLE);
        assertEquals("8", server.tripStatus(Long.parseLong(id)));
        // On the way the server refuses a cancel: the error shows and the trip stays open.
        errorAfterClicking(trip.findViewById(R.id.cancel_trip));
        assertFalse(trip.isFinishing());
        assertEquals("8", server.tripStatus(Long.parseLong(id)));
        trip.findViewById(R.id.layout_finished).performClick();
        next(HomeActivity2.class);
        assertEquals("9", server.tripStatus(Long.parseLong(id)));
        // Finishing also stores "free" as the driver's status in the default preferences.
        assertEquals("free", PreferenceManager.getDefaultSharedPreferences(context()).getString("driver_status", ""));
    }

    @Test
    public void callAndNavigationOpenTheDialerAndTheMapLinks() throws Exception {
        loginAs("driver1", "1234");
        DriverTripDetailActivity trip = acceptedTrip(book(34.0612, 49.6195, 34.0721, 49.6321));
        trip.findViewById(R.id.layout_user_call).performClick();
        // Advancing the main looper by 200 ms runs the work the call click posted, before the
        // dialer intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent dial = shadowOf(trip).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:09350000000", dial.getDataString());
        trip.findViewById(R.id.googleopen).performClick();
        // The pickup coordinates passed to book become the destination of the first link, and the
        // drop coordinates that of the second.
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=34.0612,49.6195&travelmode=driving",
                shadowOf(trip).getNextStartedActivity().getDataString());
        trip.findViewById(R.id.googleopendrop).performClick();
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=34.0721,49.6321&travelmode=driving",
                shadowOf(trip).getNextStartedActivity().getDataString());
    }

    @Test
    public void cancelGivesTheTripUp_aRefusedChangeShowsTheServersError() throws Exception {
        loginAs("driver1", "1234");
        String id = book(34.0612, 49.6195, 34.0721, 49.6321);
        DriverTripDetailActivity trip = acceptedTrip(id);
        // The server is moved to arrived behind the screen's back, so the screen's own arrived
        // request is refused and the generic somthing_worng text shows.
        post("trips/arrived", "app_token", TripsTest.token(), "booking_id", id);
        assertEquals(context().getString(R.string.somthing_worng), errorAfterClicking(trip.findViewById(R.id.layout_arrived)));

        trip.findViewById(R.id.cancel_trip).performClick();
        next(DriverTripActivity.class);
        // Status 2 is the driver-cancelled status, as the filter test in TripsTest names it.
        assertEquals("2", server.tripStatus(Long.parseLong(id)));
    }

    @Test
    public void theSecondDropShowsWhenTheTripHasOne() {
        loginAs("driver1", "1234");
        DriverTripActivity trips = TripsTest.trips();
        // Trip 103 comes from the server's own trips, not from book, and it has a second drop.
        TripsTest.row(trips, "103").findViewById(R.id.layout_all_trip).performClick();
        DriverTripDetailActivity trip = next(DriverTripDetailActivity.class);
        assertEquals(View.VISIBLE, trip.findViewById(R.id.drop2).getVisibility());
        // Opening the row also sets Common.driverAllTripFeed to that trip.
        assertEquals("103", Common.driverAllTripFeed.getId());
        trip.findViewById(R.id.googleopendrop2).performClick();
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=34.0612,49.6195&travelmode=driving",
                shadowOf(trip).getNextStartedActivity().getDataString());
    }
}
