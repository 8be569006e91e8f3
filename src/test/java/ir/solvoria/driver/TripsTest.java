/*
 * Tests DriverTripActivity's trip list and supplies helpers that the other tests call: token reads
 * the saved app token, trips builds a fresh list screen, row finds the view for a booking id,
 * count reads the adapter size, and pullToRefresh fires the swipe callback. The list loads from
 * the test server in pages and marks each row's status with text and a picture. A row opens its
 * detail, or for a pending trip asks to accept it. The list reloads under a saved status filter,
 * and an inactive account is sent back to the splash.
 */
package ir.solvoria.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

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
import org.robolectric.shadows.ShadowLog;

public class TripsTest extends AppTest {

    /**
     * Returns an empty string when no token is saved.
     */
    static String token() {
        return PreferenceManager.getDefaultSharedPreferences(context()).getString("AppToken", "");
    }

    static DriverTripActivity trips() {
        // Common.paddingbook is static, so it is reset before every build to keep a value left by
        // an earlier screen or test out of this one.
        Common.paddingbook = "";
        return Robolectric.buildActivity(DriverTripActivity.class).setup().get();
    }

    /** The row that shows the given booking id, scrolled into view once the list has it. */
    static View row(DriverTripActivity activity, String id) {
        RecyclerView list = activity.findViewById(R.id.recycle_all_trip);
        // One-element arrays are used because the lambda may only capture effectively final
        // locals; it writes its result and its scroll position through them.
        View[] found = new View[1];
        int[] position = {0};
        await(() -> {
            if (count(activity) > 0) {
                // RecyclerView only has child views for rows on screen, so each poll scrolls one
                // step further and wraps with the modulo. With 4 rows the positions go 0, 1, 2, 3,
                // 0 until the wanted row is laid out.
                list.scrollToPosition(position[0]++ % count(activity));
            }
            // If more than one child shows the id, the last one found wins.
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (id.equals(text(row, R.id.txt_booking_id_val))) {
                    found[0] = row;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** What the layout does when the driver pulls the list down. */
    static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        // mListener is SwipeRefreshLayout's private listener field. Calling its onRefresh does
        // what a finished pull gesture does without simulating touch, but it leaves the layout's
        // refreshing flag as it was.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    static int count(DriverTripActivity activity) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(R.id.recycle_all_trip)).getAdapter();
        // Returns 0 until the activity sets an adapter, so callers can poll before the first load.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Test
    public void listShowsEachTripsStatusPictureAndPersianDate_aRowOpensItsDetail() {
        loginAs("driver1", "1234");
        DriverTripActivity trips = trips();
        View completed = row(trips, "101");
        assertEquals(context().getString(R.string.completed), text(completed, R.id.txt_current_booking));
        // The same date text must show both in the list row and on the detail screen.
        assertEquals("1403/02/21 09:15:00", text(completed, R.id.txt_trip_date));
        assertEquals(context().getString(R.string.user_cancelled), text(row(trips, "103"), R.id.txt_current_booking));
        completed.findViewById(R.id.layout_all_trip).performClick();
        DriverTripDetailActivity detail = next(DriverTripDetailActivity.class);
        assertEquals("1403/02/21 09:15:00", text(detail, R.id.txt_booking_date));
    }

    @Test
    public void rowsOfArrivedAndOnTripShowTheirOwnStatus() throws Exception {
        loginAs("driver1", "1234");
        String arrived = book(34.0612, 49.6195, 34.0721, 49.6321);
        // The trip is moved on the server first, then a new list is built, so the row shows the
        // status for each state.
        post("trips/accept", "app_token", token(), "booking_id", arrived);
        post("trips/arrived", "app_token", token(), "booking_id", arrived);
        DriverTripActivity trips = trips();
        assertEquals(context().getString(R.string.driver_arrived), text(row(trips, arrived), R.id.txt_current_booking));
        post("trips/begin", "app_token", token(), "booking_id", arrived);
        trips = trips();
        assertEquals(context().getString(R.string.on_trip), text(row(trips, arrived), R.id.txt_current_booking));
    }

    @Test
    public void aPendingRowAsksAndAccepts_aTripInProgressOpensByItself() throws Exception {
        loginAs("driver1", "1234");
        String pending = book(34.0612, 49.6195, 34.0721, 49.6321);
        DriverTripActivity trips = trips();
        View row = row(trips, pending);
        // The fare text must end with this suffix, spaces included.
        assertTrue(text(row, R.id.tv_payment_type).endsWith(" تومان "));
        row.findViewById(R.id.layout_all_trip).performClick();
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Accepting in the confirm dialog moves the server status to 3.
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> "3".equals(server.tripStatus(Long.parseLong(pending))));
        // The screen recreates itself 3 s later; the reloaded list opens the trip in progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        next(DriverTripDetailActivity.class);
        assertEquals(pending, Common.driverAllTripFeed.getId());
    }

    @Test
    public void moreRowsLoadAtTheEnd_thenNoMore_pullToRefreshReloads() throws Exception {
        loginAs("driver1", "1234");
        // Together with the three trips the server already has (the filter test counts 4 after one
        // booking), this makes 15. That is a first page of 10, then 5 more once row 9 is reached.
        for (int i = 0; i < 12; i++) {
            book(34.0612, 49.6195, 34.0721, 49.6321);
        }
        DriverTripActivity trips = trips();
        await(() -> count(trips) == 10);
        RecyclerView list = trips.findViewById(R.id.recycle_all_trip);
        list.scrollToPosition(9);
        await(() -> count(trips) == 15);
        // The end of the list asks once more, gets no rows and stops asking.
        list.scrollToPosition(14);
        idle(500);
        // Replies are counted through the "load_trips result" log tag. An unchanged count a second
        // later shows that no further request was made.
        int replies = ShadowLog.getLogsForTag("load_trips result").size();
        idle(1000);
        assertEquals(replies, ShadowLog.getLogsForTag("load_trips result").size());

        book(34.0612, 49.6195, 34.0721, 49.6321);
        SwipeRefreshLayout swipe = trips.findViewById(R.id.swipe_refresh_layout);
        // A refresh starts again from the first page: 10 rows, with the newest booking, id 116,
        // first.
        pullToRefresh(swipe);
        await(() -> count(trips) == 10 && text(list.getChildAt(0), R.id.txt_booking_id_val).equals("116"));
    }

    @Test
    public void theFilterIsSavedAndTheListReloadsWithIt() throws Exception {
        loginAs("driver1", "1234");
        book(34.0612, 49.6195, 34.0721, 49.6321);
        DriverTripActivity trips = trips();
        await(() -> count(trips) == 4);
        trips.findViewById(R.id.imgFilter).performClick();
        android.app.Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.layout_com_book_check).performClick();
        filter.findViewById(R.id.layout_drv_reject_check).performClick();
        filter.findViewById(R.id.layout_apply).performClick();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context());
        assertTrue(prefs.getBoolean("setFilter", false));
        // Both values differ from the default 4 given here, so they show that the dialog wrote
        // them.
        assertEquals(3, prefs.getInt("completed booking", 4));
        assertEquals(2, prefs.getInt("driver cancel", 4));
        // Completed (9) and driver cancelled (2) only: the pending trip does not come with them.
        await(() -> count(trips) == 2);
        // The completed row's holder, recycled for the driver-cancelled trip: a status with no
        // text of its own shows none, and no picture.
        RecyclerView list = trips.findViewById(R.id.recycle_all_trip);
        View completed = row(trips, "101");
        ((RecyclerView.Adapter) list.getAdapter()).onBindViewHolder(list.getChildViewHolder(completed), list.getChildAdapterPosition(row(trips, "102")));
        assertEquals("102", text(completed, R.id.txt_booking_id_val));
        assertEquals("", text(completed, R.id.txt_current_booking));
        assertNull(((ImageView) completed.findViewById(R.id.img_status)).getDrawable());

        // Accepted only: no such trip, so the list says so; a pull-to-refresh with none stops spinning.
        trips.findViewById(R.id.imgFilter).performClick();
        // The earlier dialog reference is used again. These clicks undo the two boxes set before
        // and add the accepted box.
        filter.findViewById(R.id.layout_com_book_check).performClick();
        filter.findViewById(R.id.layout_drv_reject_check).performClick();
        filter.findViewById(R.id.layout_acp_book_check).performClick();
        filter.findViewById(R.id.layout_apply).performClick();
        await(() -> trips.findViewById(R.id.layout_no_recourd_found).getVisibility() == View.VISIBLE);
        SwipeRefreshLayout swipe = trips.findViewById(R.id.swipe_refresh_layout);
        // The spinner is turned on by hand, since pullToRefresh does not turn it on, so the check
        // below shows that the screen turns it off when there are no rows.
        swipe.setRefreshing(true);
        pullToRefresh(swipe);
        await(() -> !swipe.isRefreshing());
    }

    @Test
    public void offlineTheLoaderGoes() {
        loginAs("driver1", "1234");
        ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With no network, the list's loader view is not shown.
        assertFalse(trips().loader.loaderObject().isShown());
    }

    @Test
    public void anInactiveAccountGoesBackToTheStart() {
        // An AppToken of "refused" leads the server to answer as for an inactive account.
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putString("AppToken", "refused").commit();
        trips();
        await(() -> ShadowDialog.getLatestDialog() != null);
        // The move back happens 3 s after the dialog, so the looper is advanced that far.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        next(SplashActivity.class);
    }
}
