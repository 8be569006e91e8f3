package ir.solvoria.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import ir.solvoria.driver.utils.Common;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class TripsTest extends AppTest {

    static String token() {
        return PreferenceManager.getDefaultSharedPreferences(context()).getString("AppToken", "");
    }

    static DriverTripActivity trips() {
        Common.paddingbook = "";
        return Robolectric.buildActivity(DriverTripActivity.class).setup().get();
    }

    /** The row that shows the given booking id, scrolled into view once the list has it. */
    static View row(DriverTripActivity activity, String id) {
        RecyclerView list = activity.findViewById(R.id.recycle_all_trip);
        View[] found = new View[1];
        int[] position = {0};
        await(() -> {
            if (count(activity) > 0) {
                list.scrollToPosition(position[0]++ % count(activity));
            }
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (id.equals(((TextView) row.findViewById(R.id.txt_booking_id_val)).getText().toString())) {
                    found[0] = row;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    static int count(DriverTripActivity activity) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(R.id.recycle_all_trip)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Test
    public void listShowsEachTripsStatusPictureAndPersianDate_aRowOpensItsDetail() {
        loginAs("driver1", "1234");
        DriverTripActivity trips = trips();
        View completed = row(trips, "101");
        assertEquals(context().getString(R.string.completed), ((TextView) completed.findViewById(R.id.txt_current_booking)).getText().toString());
        assertEquals("1403/02/21 09:15:00", ((TextView) completed.findViewById(R.id.txt_trip_date)).getText().toString());
        assertEquals(context().getString(R.string.user_cancelled), ((TextView) row(trips, "103").findViewById(R.id.txt_current_booking)).getText().toString());
        completed.findViewById(R.id.layout_all_trip).performClick();
        DriverTripDetailActivity detail = next(trips, DriverTripDetailActivity.class);
        assertEquals("1403/02/21 09:15:00", ((TextView) detail.findViewById(R.id.txt_booking_date)).getText().toString());
    }

    @Test
    public void rowsOfArrivedAndOnTripShowTheirOwnStatus() throws Exception {
        loginAs("driver1", "1234");
        String arrived = book(34.0612, 49.6195, 34.0721, 49.6321);
        post("trips/accept", "app_token", token(), "booking_id", arrived);
        post("trips/arrived", "app_token", token(), "booking_id", arrived);
        DriverTripActivity trips = trips();
        assertEquals(context().getString(R.string.driver_arrived), ((TextView) row(trips, arrived).findViewById(R.id.txt_current_booking)).getText().toString());
        post("trips/begin", "app_token", token(), "booking_id", arrived);
        trips = trips();
        assertEquals(context().getString(R.string.on_trip), ((TextView) row(trips, arrived).findViewById(R.id.txt_current_booking)).getText().toString());
    }

    @Test
    public void aPendingRowAsksAndAccepts_aTripInProgressOpensByItself() throws Exception {
        loginAs("driver1", "1234");
        String pending = book(34.0612, 49.6195, 34.0721, 49.6321);
        DriverTripActivity trips = trips();
        row(trips, pending).findViewById(R.id.layout_all_trip).performClick();
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> "3".equals(server.tripStatus(Long.parseLong(pending))));
        // The screen recreates itself 3 s later; the reloaded list opens the trip in progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        next(trips, DriverTripDetailActivity.class);
        assertEquals(pending, Common.driverAllTripFeed.getId());
    }

    @Test
    public void moreRowsLoadAtTheEnd_pullToRefreshReloads() throws Exception {
        loginAs("driver1", "1234");
        for (int i = 0; i < 9; i++) {
            book(34.0612, 49.6195, 34.0721, 49.6321);
        }
        DriverTripActivity trips = trips();
        await(() -> count(trips) == 10);
        RecyclerView list = trips.findViewById(R.id.recycle_all_trip);
        list.scrollToPosition(9);
        await(() -> count(trips) == 12);

        book(34.0612, 49.6195, 34.0721, 49.6321);
        SwipeRefreshLayout swipe = trips.findViewById(R.id.swipe_refresh_layout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        await(() -> count(trips) == 10 && ((TextView) list.getChildAt(0).findViewById(R.id.txt_booking_id_val)).getText().toString().equals("113"));
    }

    @Test
    public void theFilterIsSavedAndTheListReloadsWithIt() {
        loginAs("driver1", "1234");
        DriverTripActivity trips = trips();
        await(() -> count(trips) == 3);
        trips.findViewById(R.id.imgFilter).performClick();
        android.app.Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.layout_com_book_check).performClick();
        filter.findViewById(R.id.layout_apply).performClick();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context());
        assertTrue(prefs.getBoolean("setFilter", false));
        assertEquals(3, prefs.getInt("completed booking", 4));
        await(() -> count(trips) == 1);
        row(trips, "101");
    }

    @Test
    public void anInactiveAccountGoesBackToTheStart() {
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putString("AppToken", "refused").commit();
        DriverTripActivity trips = trips();
        await(() -> ShadowDialog.getLatestDialog() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        next(trips, SplashActivity.class);
    }
}
