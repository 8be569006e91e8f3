/*
 * Walks the side menu and the screens behind it: each menu row's target, messages, stations,
 * support, the profile, the charge page and the GPS help screen. Screens are either opened from
 * the home menu or built directly once a driver is logged in. Server-side effects are checked
 * through the test server's records as well as through the views. Several checks poll because the
 * screens load their lists and balances asynchronously.
 */
package ir.solvoria.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.solvoria.driver.utils.Common;

import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends AppTest {

    @Test
    public void eachMenuRowOpensItsScreen() {
        HomeActivity2 home = loggedInHome();
        // Each row pairs a menu view id with the screen its click must start; two rows lead to the
        // profile screen.
        Object[][] rows = {
                {R.id.layout_my_trip, DriverTripActivity.class}, {R.id.layout_addbook, HomeActivity.class},
                {R.id.layout_messages, MessagesActivity.class}, {R.id.layout_support, OurSupportActivity.class},
                {R.id.layout_charge, ChargeMoneyActivity.class}, {R.id.layout_driver_detail1, UserInformationActivity.class},
                {R.id.layout_user, UserInformationActivity.class}, {R.id.layout_station, StationActivity.class},
                {R.id.layout_contact_us, AboutUsActivity.class}};
        for (Object[] row : rows) {
            home.findViewById((Integer) row[0]).performClick();
            @SuppressWarnings("unchecked")
            Class<? extends android.app.Activity> screen = (Class<? extends android.app.Activity>) row[1];
            // Each screen is checked right after its own click, before the next row is clicked.
            started(screen);
        }
        // This row opens the trips screen and sets Common.paddingbook to "1".
        home.findViewById(R.id.layout_cahnge_password).performClick();
        started(DriverTripActivity.class);
        assertEquals("1", Common.paddingbook);

        home.findViewById(R.id.layout_help).performClick();
        assertEquals(Common.supportlink, shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.layout_invite_friends).performClick();
        // Invite builds a chooser whose wrapped intent carries the share text: the first share
        // string, then a code, then the second share string.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(context().getString(R.string.share1) + "علی۱۲۳۴" + context().getString(R.string.share2), share.getStringExtra(Intent.EXTRA_TEXT));

        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals(context().getString(R.string.about_text), text(about, R.id.txt_terms));
        DriverTripActivity trips = Robolectric.buildActivity(DriverTripActivity.class).setup().get();
        // The trips screen's home row starts the home screen and closes itself.
        trips.findViewById(R.id.layout_home_page).performClick();
        started(HomeActivity2.class);
        assertTrue(trips.isFinishing());
    }

    @Test
    public void messagesListTheDriversMessages_aTypedOneIsSent_anEmptyOneIsRefused() {
        HomeActivity2 home = loggedInHome();
        home.findViewById(R.id.cardView50).performClick();
        MessagesActivity messages = next(MessagesActivity.class);
        RecyclerView list = messages.findViewById(R.id.rv);
        // Three messages come from the server before anything is sent.
        await(() -> list.getAdapter().getItemCount() == 3);
        ((TextView) messages.findViewById(R.id.message)).setText("سلام، در مسیر هستم");
        messages.findViewById(R.id.send).performClick();
        // A sent message is added to the list, which makes four.
        await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("سلام، در مسیر هستم", server.sentMessages().get(0).get("content"));

        // The field is empty after the first send, so the same button only shows the empty-message
        // toast.
        messages.findViewById(R.id.send).performClick();
        assertEquals(context().getString(R.string.empty_message), ShadowToast.getTextOfLatestToast());
        // Idling lets any request the click started reach the server; the count stays at one, so
        // nothing more was sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.sentMessages().size());
    }

    @Test
    public void stationsListJoinAndLeave() {
        loginAs("driver1", "1234");
        StationActivity stations = Robolectric.buildActivity(StationActivity.class).setup().get();
        ListView list = stations.findViewById(R.id.list_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // Position 1 is the second station, whose id is 2; joining it updates both
        // Common.Station_id and the server's record.
        list.performItemClick(null, 1, 1);
        await(() -> Common.Station_id == 2);
        assertEquals("2", server.driverStation("1"));
        await(() -> text(stations, R.id.txt_station).equals("ایستگاه راه‌آهن"));
        // Leaving the station sets the id back to 0 in both places.
        stations.findViewById(R.id.station_inactive).performClick();
        await(() -> Common.Station_id == 0);
        assertEquals("0", server.driverStation("1"));
    }

    @Test
    public void supportLoadsTheChatPage_userInformationShowsTheProfileAndBalance() {
        loginAs("driver1", "1234");
        OurSupportActivity support = Robolectric.buildActivity(OurSupportActivity.class).setup().get();
        // The support web view loads the same support link as the help row.
        assertEquals(Common.supportlink, shadowOf((WebView) support.findViewById(R.id.web_view)).getLastLoadedUrl());
        support.findViewById(R.id.layout_charge).performClick();
        started(ChargeMoneyActivity.class);
        UserInformationActivity user = Robolectric.buildActivity(UserInformationActivity.class).setup().get();
        assertEquals("علی رضایی", text(user, R.id.txtName));
        assertEquals("09120000001", text(user, R.id.txtPhone));
        // The profile's name and phone show at once, and the balance shows once its reply is in.
        await(() -> text(user, R.id.txtBalance).equals("125,000 " + context().getString(R.string.toman)));
    }

    @Test
    public void chargeOpensThePaymentPageForTheAmount_whichAnswersUnpaid() throws Exception {
        loginAs("driver1", "1234");
        ChargeMoneyActivity charge = Robolectric.buildActivity(ChargeMoneyActivity.class).setup().get();
        // An empty amount is refused with an error before any page opens.
        assertEquals(context().getString(R.string.enter_amount), errorAfterClicking(charge.findViewById(R.id.bt_pay)));
        ((TextView) charge.findViewById(R.id.edt_amount)).setText("50000");
        charge.findViewById(R.id.bt_pay).performClick();
        // The payment page opens in an outside viewer, and its address carries the amount as a
        // query parameter.
        Uri page = shadowOf(charge).getNextStartedActivity().getData();
        assertEquals("50000", page.getQueryParameter("amount"));
        // The test reads the page itself; the \A delimiter makes next return the whole body in one
        // piece.
        try (Scanner reply = new Scanner(new URL(page.toString()).openStream(), "UTF-8")) {
            assertTrue(reply.useDelimiter("\\A").next().contains("unpaid"));
        }
        // Opening the page does not change the balance, which stays at 125000.
        assertEquals(125000, server.driverBalance("1"));
    }

    @Test
    public void gpsHelpButtonsOpenTheirSettings_homeGoesHome() {
        HomeActivity2 home = loggedInHome();
        home.findViewById(R.id.permi).performClick();
        GPSActivity gps = next(GPSActivity.class);
        // Each help button is paired with the settings action its intent must carry; the video
        // button opens a plain view intent.
        Object[][] buttons = {
                {R.id.activegps, Settings.ACTION_LOCATION_SOURCE_SETTINGS}, {R.id.activephone, Settings.ACTION_WIRELESS_SETTINGS},
                {R.id.autostrart, Settings.ACTION_MANAGE_OVERLAY_PERMISSION}, {R.id.battrey, Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS},
                {R.id.setting, Settings.ACTION_APPLICATION_DETAILS_SETTINGS}, {R.id.film, Intent.ACTION_VIEW}};
        for (Object[] button : buttons) {
            gps.findViewById((Integer) button[0]).performClick();
            assertEquals(button[1], shadowOf(gps).getNextStartedActivity().getAction());
        }
        gps.findViewById(R.id.permi).performClick();
        // The button's only visible effect is a permission request.
        assertTrue(shadowOf(gps).getLastRequestedPermission() != null);
        gps.findViewById(R.id.gohome).performClick();
        started(HomeActivity2.class);
    }
}
