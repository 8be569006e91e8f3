/*
 * Shows the driver's trips as a paged, pull-to-refresh list fetched from the server, with a status
 * filter dialog and per-trip actions. The filter is kept in SharedPreferences. Each of four status
 * keys holds its own code (0 to 3) when selected or 4 when not, and a "setFilter" flag says
 * whether filtering is on. Each filtered load rebuilds the field filterString from those keys and
 * then calls FilterAllDriverTrips, which sends it, clears it and turns the reply into
 * DriverAllTripFeed objects in tripFeeds. DriverAllTripAdapter shows that list and calls back into
 * GoTripDetail for taps and scrollToLoad for further pages. Static fields in Common, such as
 * paddingbook, BookingId and driverAllTripFeed, are read, set and cleared here as shared state.
 */
package ir.solvoria.driver;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.special.ResideMenu.ResideMenu;

import ir.solvoria.driver.Adapter.DriverAllTripAdapter;
import ir.solvoria.driver.databinding.ActivityDriverTripBinding;
import ir.solvoria.driver.databinding.AllTripFilterDialogBinding;
import ir.solvoria.driver.utils.AllTripFeed;
import ir.solvoria.driver.utils.Common;
import ir.solvoria.driver.utils.DriverAllTripFeed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's click listener, so row taps arrive in GoTripDetail and next-page
 * requests arrive in scrollToLoad.
 */
public class DriverTripActivity extends AppCompatActivity implements DriverAllTripAdapter.OnAllTripClickListener {
    Typeface regularTypeface;
    RecyclerView recyclerView;
    ResideMenu resideMenu;
    private RelativeLayout layout_slidemenu;
    ArrayList<DriverAllTripFeed> tripFeeds;
    private RecyclerView.LayoutManager AllTripLayoutManager;
    DriverAllTripAdapter tripAdapter;
    LoaderView loader;
    RelativeLayout noRecordLayout, backgroundLayout;
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayout recycleViewLayout;
    SharedPreferences preferences;
    AlertDialog filterDialog;
    private AllTripFilterDialogBinding dialogBinding;
    /**
     * Comma-separated status codes for the next request. A caller builds it just before
     * FilterAllDriverTrips, which reads it and then clears it. It must be empty between loads, or
     * codes from two builds would pile up in one string.
     */
    String filterString = "";
    /**
     * Tracks whether the All box is meant to be on. The All handler decides by this flag and not
     * by the box's own state, so it must be kept in step whenever any of the four status boxes
     * changes.
     */
    boolean allChecked = false;
    /**
     * Saved instance state from onCreate, kept to pass to each new DriverAllTripAdapter.
     */
    Bundle mBundle;
    AllTripFeed tripFeed = new AllTripFeed();
    private ActivityDriverTripBinding binding;

    /**
     * Wires one filter row. The checkbox and its surrounding row run the same sync logic; the row
     * first flips the box itself, so a tap anywhere on the row acts like a tap on the box. Key is
     * only tested against "all", and any other value is handled as one of the four status boxes.
     */
    public void CheckBoxChecked(final RelativeLayout relativeLayout, final CheckBox checkBox, final String Key) {
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("checkAllClick", "checkAllClick = " + allChecked + "==" + allChecked);
                // For the All box the outcome follows allChecked, not the box's new state. With
                // allChecked false, a tap turns all five boxes on; otherwise it turns all five
                // off.
                if (Key.equals("all")) {
                    if (!allChecked) {
                        dialogBinding.chkAll.setChecked(true);
                        dialogBinding.chkPenBook.setChecked(true);
                        dialogBinding.chkComBook.setChecked(true);
                        dialogBinding.chkDrvCan.setChecked(true);
                        dialogBinding.chkAcpBook.setChecked(true);
                        allChecked = true;
                    } else {
                        dialogBinding.chkAll.setChecked(false);
                        dialogBinding.chkPenBook.setChecked(false);
                        dialogBinding.chkComBook.setChecked(false);
                        dialogBinding.chkDrvCan.setChecked(false);
                        dialogBinding.chkAcpBook.setChecked(false);
                        allChecked = false;
                    }
                } else {
                    // For a status box, All is turned on only when all four status boxes are now
                    // checked. For example, ticking the last unticked box turns All on, and
                    // unticking any box turns it off.
                    if (dialogBinding.chkPenBook.isChecked() && dialogBinding.chkComBook.isChecked() && dialogBinding.chkDrvCan.isChecked() && dialogBinding.chkAcpBook.isChecked()) {
                        dialogBinding.chkAll.setChecked(true);
                        allChecked = true;
                    } else {
                        dialogBinding.chkAll.setChecked(false);
                        allChecked = false;
                    }
                }
            }
        });

        // A row tap uses the same rules as the checkbox listener above, applied after the row has
        // flipped the box.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box is flipped first so the checks below see the state after the tap,
                // matching what the checkbox listener sees.
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                } else {
                    checkBox.setChecked(true);
                }
                Log.d("checkAllClick", "checkAllClick = " + allChecked + "==" + allChecked);
                if (Key.equals("all")) {
                    if (!allChecked) {
                        dialogBinding.chkAll.setChecked(true);
                        dialogBinding.chkPenBook.setChecked(true);
                        dialogBinding.chkComBook.setChecked(true);
                        dialogBinding.chkDrvCan.setChecked(true);
                        dialogBinding.chkAcpBook.setChecked(true);
                        allChecked = true;
                    } else {
                        dialogBinding.chkAll.setChecked(false);
                        dialogBinding.chkPenBook.setChecked(false);
                        dialogBinding.chkComBook.setChecked(false);
                        dialogBinding.chkDrvCan.setChecked(false);
                        dialogBinding.chkAcpBook.setChecked(false);
                        allChecked = false;
                    }
                } else {
                    if (dialogBinding.chkPenBook.isChecked() && dialogBinding.chkComBook.isChecked() && dialogBinding.chkDrvCan.isChecked() && dialogBinding.chkAcpBook.isChecked()) {
                        dialogBinding.chkAll.setChecked(true);
                        allChecked = true;
                    } else {
                        dialogBinding.chkAll.setChecked(false);
                        allChecked = false;
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept only so each new adapter can be given the saved state.
        mBundle = savedInstanceState;
        binding = ActivityDriverTripBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        // The default preferences hold the app token and the filter keys that each load reads.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_all_trip);


        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        backgroundLayout = (RelativeLayout) findViewById(R.id.layout_background);
        noRecordLayout = (RelativeLayout) findViewById(R.id.layout_no_recourd_found);
        recycleViewLayout = (LinearLayout) findViewById(R.id.layout_recycleview);
        loader = new LoaderView(this);

        Typeface.createFromAsset(getAssets(), getString(R.string.font_bold_opensans));

        regularTypeface = Typeface.createFromAsset(getAssets(), getString(R.string.font_regular_opensans));

        // Side menu that uses the left_menu layout for both sides; left swipes are disabled below,
        // and layout_slidemenu opens it from the right.
        resideMenu = new ResideMenu(this, R.layout.left_menu, R.layout.left_menu);
        resideMenu.setBackground(R.drawable.background);
        resideMenu.attachToActivity(this);


        // Only the right-hand menu opens; swipes from the left are ignored.
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);
        resideMenu.setUse3D(true);
        resideMenu.getRightMenuView();


        recyclerView = (RecyclerView) findViewById(R.id.recycle_all_trip);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        recycleViewLayout = (LinearLayout) findViewById(R.id.layout_recycleview);

        // A vertical linear list; the adapter is attached only when a first page with trips
        // arrives.
        AllTripLayoutManager = new LinearLayoutManager(DriverTripActivity.this);
        recyclerView.setLayoutManager(AllTripLayoutManager);
        // Records whether any status code was found in preferences. It is written back to
        // setFilter, so a flag left on with no box selected is switched off.
        boolean isFilter = false;
        loader.show();
        // The loader is shown before the network check and cancelled when there is no network.
        // Without network, pull-to-refresh stays disabled until a later load succeeds with trips.
        if (Common.isNetworkAvailable(DriverTripActivity.this)) {

            // With setFilter on, the status codes are read back. Each key holds its own code when
            // selected in the dialog and 4 otherwise, and a missing key also reads as 4, so it
            // counts as unselected.
            if (preferences.getBoolean("setFilter", false)) {


                if (preferences.getInt("pending booking", 4) == 0) {
                    isFilter = true;
                    filterString += "0,";
                }

                if (preferences.getInt("accepted booking", 4) == 1) {
                    isFilter = true;
                    filterString += "1,";
                }

                if (preferences.getInt("driver cancel", 4) == 2) {
                    isFilter = true;
                    filterString += "2,";
                }

                if (preferences.getInt("completed booking", 4) == 3) {
                    isFilter = true;
                    filterString += "3,";

                }

                // Drops the trailing comma. For example, pending and completed selected give
                // "0,3," and then "0,3".
                if (filterString.length() > 0) {
                    filterString = filterString.substring(0, filterString.length() - 1);
                }
                SharedPreferences.Editor editor1 = preferences.edit();
                editor1.putBoolean("setFilter", isFilter);
                editor1.commit();

                // With all four statuses selected the filter is emptied, so the request carries no
                // status list, the same as loading with no filter.
                if (preferences.getInt("pending booking", 4) == 0 && preferences.getInt("accepted booking", 4) == 1 && preferences.getInt("driver cancel", 4) == 2 && preferences.getInt("completed booking", 4) == 3) {
                    filterString = "";
                }
                // Loads the first page, offset 0. FilterAllDriverTrips reads filterString at this
                // point and clears it once the request is queued.
                FilterAllDriverTrips(0, "filter", false);
                filterString = "";

            } else {
                // With no saved filter, the first page loads with filterString still empty from
                // its field default.
                FilterAllDriverTrips(0, "", false);

            }
        } else {
            loader.cancel();
            Common.showInternetInfo(DriverTripActivity.this, "Network is not available");
            swipeRefreshLayout.setEnabled(false);

        }


        // The back icon closes only this screen.
        binding.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Common common = new Common();
        // Common.SlideMenuDesign sets up the side menu's content for this activity, passing "my
        // trip".
        common.SlideMenuDesign(resideMenu, this, "my trip");
        layout_slidemenu = (RelativeLayout) findViewById(R.id.layout_slidemenu);

        // Each tap on the menu button toggles the side menu from the right.
        layout_slidemenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resideMenu.isOpened()) {
                    resideMenu.closeMenu();
                } else {
                    resideMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
                }

            }
        });

        // Pull-to-refresh reloads the first page with the saved filter, repeating the same filter
        // build as onCreate.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override

            public void onRefresh() {

                if (Common.isNetworkAvailable(DriverTripActivity.this)) {
                    // The list is disabled while the request runs; the response callback
                    // re-enables it whatever the outcome.
                    recyclerView.setClickable(false);
                    recyclerView.setEnabled(false);

                    boolean isFilter = false;
                    if (preferences.getBoolean("setFilter", false)) {

                        if (preferences.getInt("pending booking", 4) == 0) {
                            isFilter = true;
                            filterString += "0,";

                        }

                        if (preferences.getInt("accepted booking", 4) == 1) {
                            isFilter = true;
                            filterString += "1,";
                        }

                        if (preferences.getInt("driver cancel", 4) == 2) {
                            isFilter = true;
                            filterString += "2,";
                        }

                        if (preferences.getInt("completed booking", 4) == 3) {
                            isFilter = true;
                            filterString += "3,";

                        }

                        if (filterString.length() > 0) {
                            filterString = filterString.substring(0, filterString.length() - 1);
                        }
                        SharedPreferences.Editor editor1 = preferences.edit();
                        editor1.putBoolean("setFilter", isFilter);
                        editor1.commit();

                        if (preferences.getInt("pending booking", 4) == 0 && preferences.getInt("accepted booking", 4) == 1 && preferences.getInt("driver cancel", 4) == 2 && preferences.getInt("completed booking", 4) == 3) {
                            filterString = "";
                        }

                        // Reloads from offset 0, so tripFeeds is replaced by a new list and a
                        // fresh adapter is made if trips come back.
                        FilterAllDriverTrips(0, "", true);

                        filterString = "";
                    } else {
                        // With no saved filter, this reloads unfiltered from offset 0.
                        FilterAllDriverTrips(0, "", true);

                    }
                } else {

                    // With no network no request is made, so the list is re-enabled here instead
                    // of in the response callback.
                    recyclerView.setClickable(true);
                    recyclerView.setEnabled(true);
                    Common.showInternetInfo(DriverTripActivity.this, "Network is not available");

                }
            }
        });

        // The filter dialog's view is inflated once and reused. Its checkbox states persist
        // between openings, and Apply is the only place in this class that writes the status codes
        // to preferences.
        dialogBinding = AllTripFilterDialogBinding.inflate(getLayoutInflater(), null, false);


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogBinding.getRoot());

        filterDialog = builder.create();
        // A transparent window background means the window adds no backdrop of its own behind the
        // inflated layout.
        filterDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        filterDialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogAnimation;
        // The filter icon shows the dialog built here; the same dialog is reused on every tap and
        // never rebuilt.
        binding.imgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                filterDialog.show();
            }
        });
        dialogBinding.txtAll.setTypeface(regularTypeface);
        dialogBinding.txtPendingBooking.setTypeface(regularTypeface);
        dialogBinding.txtAcceptBooking.setTypeface(regularTypeface);
        dialogBinding.txtDrvCan.setTypeface(regularTypeface);
        dialogBinding.txtComBook.setTypeface(regularTypeface);
        dialogBinding.txtApplyPopup.setTypeface(regularTypeface);
        dialogBinding.txtApplyPopup.setTypeface(regularTypeface);
        dialogBinding.txtCancelPopup.setTypeface(regularTypeface);
        // Each row gets the same handler; only the "all" key changes its behaviour.
        CheckBoxChecked(dialogBinding.layoutAllCheck, dialogBinding.chkAll, "all");
        CheckBoxChecked(dialogBinding.layourPenBookCheck, dialogBinding.chkPenBook, "pending booking");
        CheckBoxChecked(dialogBinding.layoutAcpBookCheck, dialogBinding.chkAcpBook, "accept booking");
        CheckBoxChecked(dialogBinding.layoutComBookCheck, dialogBinding.chkComBook, "completed booking");
        CheckBoxChecked(dialogBinding.layoutDrvRejectCheck, dialogBinding.chkDrvCan, "driver cancel");
        // Restores each box from its saved code, so the dialog opens showing the filter last
        // applied.
        if (preferences.getInt("pending booking", 4) == 0) {
            dialogBinding.chkPenBook.setChecked(true);
        }
        if (preferences.getInt("accepted booking", 4) == 1) {
            dialogBinding.chkAcpBook.setChecked(true);
        }
        if (preferences.getInt("driver cancel", 4) == 2) {
            dialogBinding.chkDrvCan.setChecked(true);
        }
        if (preferences.getInt("completed booking", 4) == 3) {
            dialogBinding.chkComBook.setChecked(true);
        }


        // All and allChecked start on only when all four codes are saved; otherwise allChecked
        // stays false from its field default.
        if (preferences.getInt("pending booking", 4) == 0 && preferences.getInt("accepted booking", 4) == 1 && preferences.getInt("driver cancel", 4) == 2 && preferences.getInt("completed booking", 4) == 3) {
            dialogBinding.chkAll.setChecked(true);
            allChecked = true;
        }
        // The close icon and Cancel both hide the background layer and dismiss without saving.
        // Boxes changed in the meantime keep their new state on the reused dialog views.
        dialogBinding.imgCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundLayout.setVisibility(View.GONE);
                filterDialog.cancel();
            }
        });
        dialogBinding.layoutCalcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundLayout.setVisibility(View.GONE);
                filterDialog.cancel();
            }
        });
        // Apply dismisses the dialog, saves the selection and reloads the list.
        dialogBinding.layoutApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundLayout.setVisibility(View.GONE);
                filterDialog.cancel();
                boolean isFilter = false;

                // Each status box writes its own code when checked or 4 when not, and appends that
                // code to filterString. Each editor is committed in turn, so the preference checks
                // further down read the new values.
                SharedPreferences.Editor editor = preferences.edit();
                if (dialogBinding.chkPenBook.isChecked()) {
                    isFilter = true;
                    filterString += "0,";
                    editor.putInt("pending booking", 0);

                } else {
                    editor.putInt("pending booking", 4);
                }
                editor.commit();
                SharedPreferences.Editor editor1 = preferences.edit();
                if (dialogBinding.chkAcpBook.isChecked()) {
                    isFilter = true;
                    filterString += "1,";
                    editor1.putInt("accepted booking", 1);
                } else {
                    editor1.putInt("accepted booking", 4);
                }
                editor1.commit();
                SharedPreferences.Editor editor2 = preferences.edit();
                if (dialogBinding.chkDrvCan.isChecked()) {
                    isFilter = true;
                    filterString += "2,";
                    editor2.putInt("driver cancel", 2);
                } else {
                    editor2.putInt("driver cancel", 4);
                }
                editor2.commit();
                SharedPreferences.Editor editor3 = preferences.edit();
                if (dialogBinding.chkComBook.isChecked()) {
                    isFilter = true;
                    filterString += "3,";
                    editor3.putInt("completed booking", 3);
                } else {
                    editor3.putInt("completed booking", 4);
                }
                editor3.commit();
                Log.d("FilterString", "FilterString = " + filterString);



                // Removes the trailing comma. For example, "1,2," becomes "1,2".
                if (filterString.length() > 0) {
                    filterString = filterString.substring(0, filterString.length() - 1);
                }
                Log.d("FilterString", "FilterString = " + filterString);
                // setFilter records whether any status is selected; with none selected, later
                // loads skip filtering.
                SharedPreferences.Editor editor4 = preferences.edit();
                editor4.putBoolean("setFilter", isFilter);
                editor4.commit();
                // Reads the codes just committed. If all four are selected the filter is emptied,
                // for example "0,1,2,3" becomes "".
                if (preferences.getInt("pending booking", 4) == 0 && preferences.getInt("accepted booking", 4) == 1 && preferences.getInt("driver cancel", 4) == 2 && preferences.getInt("completed booking", 4) == 3) {
                    filterString = "";
                }

                // Reloads from offset 0 with the new filter.
                FilterAllDriverTrips(0, "filter", true);

                filterString = "";
            }
        });


    }

    /**
     * Posts one page request and fills tripFeeds from the reply. size is the offset sent as "off"
     * and also picks the mode. At 0 a new list is started and, if trips come back, a new adapter;
     * any other value appends to the current list. filterString is read into the request and
     * cleared once the request is queued, before the reply arrives.
     */
    public void FilterAllDriverTrips(int size, String OffKey, boolean clear) {
        if (size == 0) {
            tripFeeds = new ArrayList<>();
        }
        // A non-empty filter has ",0" appended before sending, so "1,3" goes out as "1,3,0". An
        // empty filter is sent as an empty string.
        if (filterString.length() > 0) {
            filterString += ",0";
        }
        String url = Url.DriverFilterTripUrl;

        // The request body carries the stored app token, the filter, Common.paddingbook, the
        // offset and the position held in Common.lat and Common.lon.
        Ion.with(this)
                .load(url)
                .setBodyParameter("app_token", preferences.getString("AppToken", ""))
                .setBodyParameter("filter", filterString)
                .setBodyParameter("paddingbook", Common.paddingbook)
                .setBodyParameter("off", String.valueOf(size))
                .setBodyParameter("lat", String.valueOf(Common.lat))
                .setBodyParameter("lon", String.valueOf(Common.lon))
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        Log.e("load_trips result", "load_trips result = " + result + "==" + e);
                        DriverTripActivity.this.loader.cancel();
                        DriverTripActivity.this.recyclerView.setClickable(true);
                        DriverTripActivity.this.recyclerView.setEnabled(true);
                        swipeRefreshLayout.setRefreshing(false);
                        // The loader and the refresh spinner are dismissed and the list re-enabled
                        // before the outcome is checked, so this happens on success, error and
                        // parse failure alike.
                        if (e == null) {
                            // Any failure during parsing, such as a reply that is not JSON or a
                            // missing key, is caught below and only printed. GoTripDetail1 still
                            // runs after it.
                            try {
                                JSONObject resObj = new JSONObject(result);
                                Log.d("loadTripsUrl", "loadTripsUrl two= " + resObj);
                                if (resObj.getString("status").equals("success")) {
                                    // all_trip is read as a string and parsed again, so this works
                                    // whether the server sends the array itself or a string that
                                    // holds it.
                                    JSONArray jobj = new JSONArray(resObj.getString("all_trip"));
                                    for (int i = 0; i < jobj.length(); i++) {
                                        JSONObject userObj = jobj.getJSONObject(i);
                                        DriverAllTripFeed driverAllTripFeed = new DriverAllTripFeed();
                                        // Each getString throws on a missing key, which abandons
                                        // the rest of the page. Trips already added stay in
                                        // tripFeeds, but the adapter is not updated for this
                                        // reply.
                                        driverAllTripFeed.setId(userObj.getString("id"));
                                        driverAllTripFeed.setDriverFlag(userObj.getString("driver_flag"));
                                        driverAllTripFeed.setDropArea(userObj.getString("drop_area"));
                                        driverAllTripFeed.setPickupArea(userObj.getString("pickup_area"));
                                        driverAllTripFeed.setCarType(userObj.getString("car_type"));
                                        driverAllTripFeed.setPickupDateTime(userObj.getString("pickup_date_time"));
                                        driverAllTripFeed.setAmount(userObj.getString("amount"));
                                        driverAllTripFeed.setCarIcon(userObj.getString("icon"));
                                        driverAllTripFeed.setKm(userObj.getString("km"));
                                        driverAllTripFeed.setUserDetail(userObj.getString("user_detail"));
                                        driverAllTripFeed.setStatus(userObj.getString("status"));
                                        driverAllTripFeed.setStartTime(userObj.getString("start_time"));
                                        driverAllTripFeed.setEndTime(userObj.getString("end_time"));
                                        driverAllTripFeed.setServerTime(userObj.getString("server_time"));
                                        driverAllTripFeed.setApproxTime(userObj.getString("approx_time"));
                                        driverAllTripFeed.setPerMinuteRate(userObj.getString("per_minute_rate"));
                                        driverAllTripFeed.setPickupLat(userObj.getString("pickup_lat"));
                                        driverAllTripFeed.setPickupLongs(userObj.getString("pickup_longs"));
                                        driverAllTripFeed.setComment(userObj.getString("comment"));
                                        driverAllTripFeed.setDropLat(userObj.getString("drop_lat"));
                                        driverAllTripFeed.setDropLongs(userObj.getString("drop_longs"));
                                        driverAllTripFeed.setPaymentType(userObj.getString("payment_type"));
                                        driverAllTripFeed.setUserDetail(userObj.getString("user_detail"));
                                        // The second drop point is copied only when both droplat2
                                        // and droplong2 are present, and drop_area2 is then
                                        // required as well.
                                        boolean hasDroplat2 = userObj.has("droplat2");
                                        if (hasDroplat2 & userObj.has("droplong2")) {
                                            driverAllTripFeed.setDropLat2(userObj.getString("droplat2"));
                                            driverAllTripFeed.setDropLng2(userObj.getString("droplong2"));
                                            driverAllTripFeed.setDropArea2(userObj.getString("drop_area2"));
                                        }
                                        // payment_status is optional and defaults to an empty
                                        // string.
                                        driverAllTripFeed.setPaymentStatus(userObj.has("payment_status") ? userObj.getString("payment_status") : "");


                                        tripFeeds.add(driverAllTripFeed);

                                    }
                                    Log.d("loadTripsUrl", "loadTripsUrl three= " + tripFeeds.size());
                                    // A later page with zero trips leaves the layouts and
                                    // adapter as they were; a first page with none shows the
                                    // no-record layout.
                                    if (tripFeeds != null && jobj.length() > 0) {
                                        // Only a first page creates a new adapter over the fresh
                                        // tripFeeds. tripFeeds is replaced only when size is 0, so
                                        // later pages add to that same list object, and
                                        // updateItems refreshes the adapter.
                                        if (size == 0) {
                                            DriverTripActivity.this.recycleViewLayout.setVisibility(View.VISIBLE);
                                            DriverTripActivity.this.noRecordLayout.setVisibility(View.GONE);
                                            tripAdapter = new DriverAllTripAdapter(DriverTripActivity.this, tripFeeds, false, mBundle);
                                            recyclerView.setAdapter(tripAdapter);
                                            tripAdapter.setOnAllTripItemClickListener(DriverTripActivity.this);
                                            swipeRefreshLayout.setRefreshing(false);
                                        }
                                        tripAdapter.updateItems();
                                        swipeRefreshLayout.setEnabled(true);
                                    } else if (size == 0) {
                                        DriverTripActivity.this.recycleViewLayout.setVisibility(View.GONE);
                                        DriverTripActivity.this.noRecordLayout.setVisibility(View.VISIBLE);
                                    }
                                } else if (resObj.getString("status").equals("false")) {
                                    Common.showMkError(DriverTripActivity.this, resObj.getString("error code"));
                                    if (resObj.has("Isactive") && resObj.getString("Isactive").equals("Inactive")) {
                                        Common.showMkError(DriverTripActivity.this, "خطای در اتصال به سرور پیش آمده است لطفا دوباره برسی نمایید");
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                Intent intent = new Intent(DriverTripActivity.this, SplashActivity.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(intent);
                                                finish();
                                            }
                                        }, 2500);

                                    }
                                } else {
                                    // Any other status value shows the data-not-found text.
                                    Toast.makeText(DriverTripActivity.this, DriverTripActivity.this.getResources().getString(R.string.data_not_found), Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                            Log.d("GoTripDetail1", tripFeed.toString());
                            // After every reply that arrived without a request error, even one
                            // that failed to parse, GoTripDetail1 may open the detail screen for
                            // the first trip.
                            GoTripDetail1();
                            return;
                        }
                        // On a request failure nothing is parsed and no detail screen opens; only
                        // the error message is shown.
                        Common.ShowHttpErrorMessage(DriverTripActivity.this, e.getMessage());
                    }
                });

        // Safe to clear here because the request already holds its own copy of the value; the next
        // load starts from an empty string.
        filterString = "";
    }

    /**
     * Handles a tap on a row. The tapped trip is stored in Common.driverAllTripFeed, and its
     * status picks the action. Status "1" asks whether to accept it, statuses "2" to "9" open
     * DriverTripDetailActivity with the position and trip id, and any other status does nothing.
     */
    @Override
    public void GoTripDetail(int position) {
        // An empty list ignores the tap; position must lie within tripFeeds.
        if (tripFeeds.size() > 0) {

            Common.driverAllTripFeed = tripFeeds.get(position);
            if (Common.driverAllTripFeed.getStatus().equals("1")) {
                new MaterialDialog.Builder(this)
                        .title("قبول کردن درخواست")
                        .content("می خواهید این درخواست را قبول کنید")
                        .negativeText(R.string.dialog_cancel)
                        .positiveText("قبول می کنم")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {


                                // Posts the acceptance with the booking id; the reply only decides
                                // which toast, if any, is shown.
                                Ion.with(DriverTripActivity.this)
                                        .load(Url.DriverAcceptTripUrl)
                                        .setBodyParameter("app_token", preferences.getString("AppToken", ""))
                                        .setBodyParameter("booking_id", String.valueOf(Common.driverAllTripFeed.getId()))
                                        .asString()
                                        .setCallback(new FutureCallback<String>() {
                                            @Override
                                            public void onCompleted(Exception e, String result) {

                                                // Success shows nothing. A "false" status, any other
                                                // status or unparsable JSON all show the same toast.
                                                if (e == null && result != null) {
                                                    try {
                                                        JSONObject newrequest = new JSONObject(result);
                                                        Log.e("resObj", String.valueOf(newrequest));
                                                        if (newrequest.getString("status").equals("success")) {
                                                            // accepted; the list is reloaded by the delayed recreate below
                                                        } else if (newrequest.getString("status").equals("false")) {
                                                            Toast.makeText(DriverTripActivity.this, "درخواست شما توسط راننده دیگری قبول شده است", Toast.LENGTH_LONG).show();
                                                        } else {
                                                            Toast.makeText(DriverTripActivity.this, "درخواست شما توسط راننده دیگری قبول شده است", Toast.LENGTH_LONG).show();
                                                        }
                                                    } catch (JSONException e2) {
                                                        Log.i("driver_accpt", "accept book _error 1 : " + e2.getMessage());
                                                        e2.printStackTrace();
                                                        Toast.makeText(DriverTripActivity.this, "درخواست شما توسط راننده دیگری قبول شده است", Toast.LENGTH_LONG).show();
                                                    }
                                                } else {
                                                    Log.i("driver_accpt", "accept book _error: " + e.getMessage());
                                                }

                                            }
                                        });

                                // Scheduled when Accept is pressed, so it fires after 3000 ms
                                // whether or not the accept reply has arrived. Common.paddingbook
                                // is cleared before the activity is rebuilt.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Common.paddingbook = "";
                                        DriverTripActivity.this.recreate();
                                    }
                                }, 3000);

                            }
                        })
                        .build()
                        .show();
            }
            // Statuses 3, 7 and 8 here and the group below open the same screen with the same
            // extras; the two checks never both match one status.
            if (Common.driverAllTripFeed.getStatus().equals("3") || Common.driverAllTripFeed.getStatus().equals("7") || Common.driverAllTripFeed.getStatus().equals("8")) {
                Intent intent = new Intent(this, DriverTripDetailActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("id", Common.driverAllTripFeed.getId());
                startActivity(intent);
            }
            if (Common.driverAllTripFeed.getStatus().equals("2") || Common.driverAllTripFeed.getStatus().equals("4") || Common.driverAllTripFeed.getStatus().equals("5") || Common.driverAllTripFeed.getStatus().equals("6") || Common.driverAllTripFeed.getStatus().equals("9")) {
                Intent intent2 = new Intent(this, DriverTripDetailActivity.class);
                intent2.putExtra("position", position);
                intent2.putExtra("id", Common.driverAllTripFeed.getId());
                startActivity(intent2);
            }
        }
    }

    /**
     * Called after each parsed reply. If the first trip in tripFeeds has status 3, 7 or 8, the
     * detail screen opens straight away. Because tripFeeds keeps growing across pages, this is
     * always the first trip of the whole list. This call puts the trip id, a String, under
     * "position" and sends no "id" extra.
     */
    public void GoTripDetail1() {
        Log.d("GoTripDetail1", tripFeeds.toString());
        if (tripFeeds.size() > 0) {
            Common.driverAllTripFeed = tripFeeds.get(0);
            if (Common.driverAllTripFeed.getStatus().equals("3") || Common.driverAllTripFeed.getStatus().equals("8") || Common.driverAllTripFeed.getStatus().equals("7")) {
                Common.driverAllTripFeed = tripFeeds.get(0);
                Intent intent2 = new Intent(DriverTripActivity.this, DriverTripDetailActivity.class);
                intent2.putExtra("position", Common.driverAllTripFeed.getId());
                startActivity(intent2);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Leaving by back clears Common.paddingbook, so it is not sent by later requests.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Common.paddingbook = "";
    }

    /**
     * Clears Common.paddingbook before teardown.
     */
    @Override
    protected void onDestroy() {
        Common.paddingbook = "";
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }




    /**
     * Runs on every return to the screen, including straight after onCreate. Common.paddingbook is
     * cleared before any load started here, and OkswissApplication is told that this activity is
     * in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Common.paddingbook = "";
        OkswissApplication.activityResumed(this);
        // A pending profile-edit flag shows a success message once and is then reset to 0.
        if (Common.profile_edit == 1) {

            Common.showMkSucess(DriverTripActivity.this, getResources().getString(R.string.update_profile), "yes");
            Common.profile_edit = 0;
        }
        // A non-empty Common.BookingId triggers a reload of the first page without the saved
        // filter. With network the list is disabled until the reply arrives; without it the
        // request is still made, the list stays enabled and the network notice appears. The id and
        // Common.ActionClick are cleared in both cases, so this happens once per id.
        if (Common.BookingId != null && !Common.BookingId.equals("")) {
            if (Common.isNetworkAvailable(DriverTripActivity.this)) {
                Common.BookingId = "";
                recyclerView.setClickable(false);
                recyclerView.setEnabled(false);
                FilterAllDriverTrips(0, "", true);
            } else {
                recyclerView.setClickable(true);
                recyclerView.setEnabled(true);
                FilterAllDriverTrips(0, "", true);
                Common.showInternetInfo(DriverTripActivity.this, "Network is not available");
            }

            Common.ActionClick = "";
            Common.BookingId = "";
        }

    }


    /**
     * The adapter asks for the next page. The filter is built from preferences as in onCreate, and
     * the request uses offset size + 1, so a size of 9 sends off "10". Because that offset is
     * never 0, new trips are appended to tripFeeds.
     */
    @Override
    public void scrollToLoad(int size) {
        boolean isFilter = false;
        // When setFilter is on, the flag is rewritten from the codes found, and all four selected
        // clears the filter, as in the other load paths.
        if (preferences.getBoolean("setFilter", false)) {

            if (preferences.getInt("pending booking", 4) == 0) {
                isFilter = true;
                filterString += "0,";
            }

            if (preferences.getInt("accepted booking", 4) == 1) {
                isFilter = true;
                filterString += "1,";
            }

            if (preferences.getInt("driver cancel", 4) == 2) {
                isFilter = true;
                filterString += "2,";
            }

            if (preferences.getInt("completed booking", 4) == 3) {
                isFilter = true;
                filterString += "3,";

            }

            if (filterString.length() > 0) {
                filterString = filterString.substring(0, filterString.length() - 1);
            }
            SharedPreferences.Editor editor1 = preferences.edit();
            editor1.putBoolean("setFilter", isFilter);
            editor1.commit();
            if (preferences.getInt("pending booking", 4) == 0 && preferences.getInt("accepted booking", 4) == 1 && preferences.getInt("driver cancel", 4) == 2 && preferences.getInt("completed booking", 4) == 3) {
                filterString = "";
            }

            // Requests the page after size; filterString is read by the call and cleared again
            // below.
            FilterAllDriverTrips(size + 1, "", true);
            filterString = "";
        } else {
            FilterAllDriverTrips(size + 1, "", true);
        }
    }
}
