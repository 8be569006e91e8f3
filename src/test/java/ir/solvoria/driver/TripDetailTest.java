package ir.solvoria.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import ir.solvoria.driver.utils.Common;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TripDetailTest extends AppTest {

    /** The driver's accepted trip, opened from the trips list as the app opens it. */
    private DriverTripDetailActivity acceptedTrip(String id) throws Exception {
        post("trips/accept", "app_token", TripsTest.token(), "booking_id", id);
        DriverTripActivity trips = TripsTest.trips();
        return next(trips, DriverTripDetailActivity.class);
    }

    @Test
    public void arrivedBeginAndFinishMoveTheTripAndReturnHome() throws Exception {
        loginAs("driver1", "1234");
        String id = book(34.0612, 49.6195, 34.0721, 49.6321);
        DriverTripDetailActivity trip = acceptedTrip(id);
        assertEquals("اراک، میدان ولیعصر (Valiasr)", ((TextView) trip.findViewById(R.id.txt_pickup_point_val)).getText().toString());
        assertEquals("مسافر", ((TextView) trip.findViewById(R.id.txt_user_name)).getText().toString());
        assertEquals(View.VISIBLE, trip.findViewById(R.id.layout_arrived).getVisibility());

        trip.findViewById(R.id.layout_arrived).performClick();
        await(() -> trip.findViewById(R.id.layout_begin_trip).getVisibility() == View.VISIBLE);
        assertEquals("7", server.tripStatus(Long.parseLong(id)));
        trip.findViewById(R.id.layout_begin_trip).performClick();
        await(() -> trip.findViewById(R.id.layout_finished).getVisibility() == View.VISIBLE);
        assertEquals("8", server.tripStatus(Long.parseLong(id)));
        // On the way the server refuses a cancel: the error shows and the trip stays open.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        trip.findViewById(R.id.cancel_trip).performClick();
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.subtitle) != null);
        assertFalse(trip.isFinishing());
        assertEquals("8", server.tripStatus(Long.parseLong(id)));
        trip.findViewById(R.id.layout_finished).performClick();
        next(trip, HomeActivity2.class);
        assertEquals("9", server.tripStatus(Long.parseLong(id)));
        assertEquals("free", PreferenceManager.getDefaultSharedPreferences(context()).getString("driver_status", ""));
    }

    @Test
    public void callAndNavigationOpenTheDialerAndTheMapLinks() throws Exception {
        loginAs("driver1", "1234");
        DriverTripDetailActivity trip = acceptedTrip(book(34.0612, 49.6195, 34.0721, 49.6321));
        trip.findViewById(R.id.layout_user_call).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent dial = shadowOf(trip).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:09350000000", dial.getDataString());
        trip.findViewById(R.id.googleopen).performClick();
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
        post("trips/arrived", "app_token", TripsTest.token(), "booking_id", id);
        trip.findViewById(R.id.layout_arrived).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.subtitle) != null);
        assertEquals(context().getString(R.string.somthing_worng),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.subtitle)).getText().toString());

        trip.findViewById(R.id.cancel_trip).performClick();
        next(trip, DriverTripActivity.class);
        assertEquals("2", server.tripStatus(Long.parseLong(id)));
    }

    @Test
    public void theSecondDropShowsWhenTheTripHasOne() {
        loginAs("driver1", "1234");
        DriverTripActivity trips = TripsTest.trips();
        TripsTest.row(trips, "103").findViewById(R.id.layout_all_trip).performClick();
        DriverTripDetailActivity trip = next(trips, DriverTripDetailActivity.class);
        assertEquals(View.VISIBLE, trip.findViewById(R.id.drop2).getVisibility());
        assertEquals("103", Common.driverAllTripFeed.getId());
        trip.findViewById(R.id.googleopendrop2).performClick();
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=34.0612,49.6195&travelmode=driving",
                shadowOf(trip).getNextStartedActivity().getDataString());
    }
}
