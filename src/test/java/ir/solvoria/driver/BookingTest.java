/*
 * Drives the booking screen reached from the home side menu. Map taps set the pickup, drop and
 * extra points. The fare and distance shown are checked against what the server's fare endpoints
 * return for the same coordinates, and then the booking request the server receives is checked.
 * The tap helper is the only way points are placed, so the order of taps in each test is the order
 * of pickup, drop and extra leg. Back presses and the address search are checked through the map's
 * markers and camera target.
 */
package ir.solvoria.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.neshan.common.model.LatLng;
import org.neshan.mapsdk.MapView;

public class BookingTest extends AppTest {

    /** HomeActivity as the side menu's "add book" row opens it. */
    static HomeActivity bookingScreen() {
        HomeActivity2 home = loggedInHome();
        home.findViewById(R.id.layout_addbook).performClick();
        return next(HomeActivity.class);
    }

    /** The driver moves the map to the point and taps it. */
    static void tap(MapView map, LatLng point) {
        // Centring the camera on the point first means the view's centre, where both touch events
        // land, is that coordinate.
        map.moveCamera(point, 0);
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, map.getWidth() / 2f, map.getHeight() / 2f, 0));
        // An up event 50 ms after the down, at the same spot and with the same down time, makes
        // the pair a single tap gesture.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() / 2f, 0));
        // Runs the handlers the touch posted to the main looper, so the app has reacted by the
        // time the helper returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void twoTapsPriceTheTrip_aSecondLegAddsUp_nowBooksIt() throws Exception {
        HomeActivity booking = bookingScreen();
        MapView map = booking.findViewById(R.id.map);
        tap(map, new LatLng(34.0612, 49.6195));
        tap(map, new LatLng(34.0721, 49.6321));
        // The expected fare is asked of the server directly for the same leg, with the coordinates
        // sent as the strings the test chose.
        JSONObject first = post("book/firstpath", "app_token", TripsTest.token(), "flat", "34.0612", "flng", "49.6195", "tlat", "34.0721", "tlng", "49.6321");
        // The price text is the whole amount, the unit and a trailing space, so 30000 would read
        // "30000 تومان ".
        String price = first.getInt("final_amount") + " تومان ";
        // The app's own fare request is asynchronous, so the label is polled until it matches.
        await(() -> text(booking, R.id.txt_trip_price).equals(price));
        // The distance is narrowed to float before it is printed, so the expected text uses
        // float's string form, e.g. 2.5 gives "2.5 کیلومتر ".
        assertEquals((float) first.getDouble("km") + " کیلومتر ", text(booking, R.id.txt_trip_distance));
        assertEquals(View.VISIBLE, booking.findViewById(R.id.cardFooter).getVisibility());

        booking.findViewById(R.id.bt_second_path).performClick();
        tap(map, new LatLng(34.0540, 49.6102));
        // A changed price is the sign that the second leg's reply has been shown; the exact sum is
        // asserted after it.
        await(() -> !text(booking, R.id.txt_trip_price).equals(price));
        // The second leg runs from the first drop point to the new tap.
        JSONObject leg = post("book/secpath", "app_token", TripsTest.token(), "flat", "34.0721", "flng", "49.6321", "tlat", "34.054", "tlng", "49.6102");
        int total = first.getInt("final_amount") + leg.getInt("final_amount");
        assertEquals(total + " تومان ", text(booking, R.id.txt_trip_price));
        // The expected distance repeats the float rounding: the first km is narrowed to float,
        // widened again when added to the leg's double km, and the sum narrowed once more, so 2.5
        // plus 1.25 prints as 3.75.
        assertEquals((float) ((float) first.getDouble("km") + leg.getDouble("km")) + " کیلومتر ", text(booking, R.id.txt_trip_distance));

        ((TextView) booking.findViewById(R.id.edt_desc)).setText("با چمدان");
        booking.findViewById(R.id.bt_now).performClick();
        await(() -> server.lastBooking() != null);
        Map<String, String> sent = server.lastBooking();
        // The booking's amount is the sum of both legs' fares, sent as a plain integer string.
        assertEquals(String.valueOf(total), sent.get("amount"));
        assertEquals("34.0612", sent.get("pickup_lat"));
        // The drop longitude sent is the first leg's end point, not the second leg's new point.
        assertEquals("49.6321", sent.get("drop_longs"));
        // The typed description and the fare reply's trip time (the last leg's) go with it.
        assertEquals("با چمدان", sent.get("purpose"));
        assertEquals(leg.getString("atim"), sent.get("approx_time"));
        // Only the presence of these parameters is checked, not their values.
        for (String name : new String[]{"taxi_type", "area_id", "book_create_date_time", "name", "mobileno"}) {
            // Ion leaves out a parameter whose value is null.
            assertTrue(name, sent.containsKey(name));
        }
        // Each poll advances the main looper's clock by 100 ms, so delayed work after the booking
        // reply can run until the screen finishes.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return booking.isFinishing();
        });
        // The flag travels as the string "true", not as a boolean extra.
        assertEquals("true", started(DriverTripActivity.class).getStringExtra("is_waiting_driver"));
        assertEquals("1", server.tripStatus(104));
    }

    @Test
    public void backUndoesTheRouteThenThePickup() {
        HomeActivity booking = bookingScreen();
        MapView map = booking.findViewById(R.id.map);
        tap(map, new LatLng(34.0612, 49.6195));
        // Marker count with only the pickup placed, used as the baseline for the first back press.
        int withPickup = map.getMarkers().size();
        tap(map, new LatLng(34.0721, 49.6321));
        booking.onBackPressed();
        // Fails only if the pickup marker is still there together with more markers than the
        // pickup alone had, that is, if the route was not removed.
        assertFalse(OfferTest.hasMarkerAt(map, new LatLng(34.0612, 49.6195)) && map.getMarkers().size() > withPickup);
        tap(map, new LatLng(34.0540, 49.6102));
        assertTrue(OfferTest.hasMarkerAt(map, new LatLng(34.0540, 49.6102)));
        booking.onBackPressed();
        // After the second back press exactly one marker remains.
        assertEquals(1, map.getMarkers().size());
    }

    @Test
    public void addressSearchListsPlacesAndAPickMovesTheMap() {
        HomeActivity booking = bookingScreen();
        ((TextView) booking.findViewById(R.id.edt_pickup_location)).setText("Bazaar");
        RecyclerView places = booking.findViewById(R.id.recycle_pickup_location);
        // The server's search answer for this text has one place, so the list is ready once its
        // adapter holds one item.
        await(() -> places.getAdapter() != null && places.getAdapter().getItemCount() == 1);
        // The RecyclerView has no child views until it is measured and laid out, and without them
        // getChildAt(0) would be null.
        places.measure(0, 0);
        places.layout(0, 0, 480, 400);
        places.getChildAt(0).findViewById(R.id.layout_main).performClick();
        MapView map = booking.findViewById(R.id.map);
        // Picking the place centres the map on its coordinate, hides the list and empties the
        // search field.
        assertEquals(new LatLng(34.0540, 49.6102), map.getCameraTargetPosition());
        assertEquals(View.GONE, places.getVisibility());
        assertEquals("", text(booking, R.id.edt_pickup_location));
    }
}
