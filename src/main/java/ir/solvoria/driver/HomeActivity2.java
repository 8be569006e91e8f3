/*
 * Driver home screen. On create, and again on each resume and restart, it builds the pager of trip
 * offers, checks location permission and settings, centers the map on a single fix, and loads the
 * driver's balance and any open trip from the server. When MyService is flagged as running, it
 * also tracks the driver and fetches nearby offers. The service button switches between starting a
 * foreground MyService with a periodic worker and stopping both, and reports driver status "1" or
 * "0" to the server. bookList and adapter grow together, one book per page, and page selection
 * reads bookList by page index to draw pickup and drop markers.
 */
package ir.solvoria.driver;

import android.Manifest;
import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.GsonBuilder;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.special.ResideMenu.ResideMenu;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.config.LocationAccuracy;
import io.nlopez.smartlocation.location.config.LocationParams;

import ir.solvoria.driver.Adapter.ViewPager2Adapter;
import ir.solvoria.driver.callback.BookListCallback;
import ir.solvoria.driver.databinding.ActivityHome2Binding;
import ir.solvoria.driver.databinding.DialogGpsBinding;
import ir.solvoria.driver.fragment.HomeBookFragment;
import ir.solvoria.driver.model.BookModel;
import ir.solvoria.driver.service.MyService;
import ir.solvoria.driver.service.MyWorker;
import ir.solvoria.driver.utils.Common;
import ir.solvoria.driver.utils.DriverAllTripFeed;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.neshan.common.model.LatLng;
import org.neshan.mapsdk.model.Marker;

/**
 * صفحه اصلی راننده
 *  این غیر فعال بودن سرویس را نشان میدهد activeGps("0")
 *  دریافت موجودی راننده  getUserInformation()
 *  */
public class HomeActivity2 extends BaseActivity {

    private static final String TAG = "HomeActivity2TAG";
    /**
     * Static, so the static removebook() can reach it. It holds the books from the latest GetTrips
     * reply in page order. The cancel button, the offer timeout, removebook() and the start of
     * each GetTrips reply all empty it.
     */
    private static final ArrayList<BookModel> bookList = new ArrayList<>();
    /**
     * Set in aquireWakeLock(); it is static so the wake lock can be rebuilt from any instance.
     */
    public static PowerManager powerManager;
    /**
     * Used as the tag of the wake lock created in aquireWakeLock().
     */
    public static String globalId = "neworder";
    /**
     * Static so removebook() can reach the views without an instance. Each onCreate overwrites it,
     * so static callers act on the views of the most recently created instance.
     */
    private static ActivityHome2Binding binding;
    /**
     * Passed to hasPermissions and matched in handlePermissionResult, so only this permission
     * request reruns checkPermission().
     */
    private static final int LOCATION_REQUEST_CODE = 9843;
    private final String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    private SharedPreferences userPref;
    private ViewPager2Adapter adapter;
    private Marker driverMarker;
    private Marker pickupMarker, destinationMarker;
    private ResideMenu resideMenu;
    private LatLng latLng;
    /**
     * Lets the location settings check start only once until a fix arrives. It is set to false
     * when a check starts and back to true in getlocation()'s listener.
     */
    private boolean displayLocationSettingsRequest = true;
    private AlertDialog gpsDialog;
    private WorkManager workManager;
    /**
     * Markers of nearby drivers added by GetAroundDrivers; removecars() takes each of them off the
     * map.
     */
    ArrayList<Marker> carMarkers = new ArrayList<Marker>();
    private Intent serviceIntent;
    /**
     * Static so the next instance, or any other class, can release it through releaseWakelock().
     */
    public static PowerManager.WakeLock wakeLock;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    /**
     * Created during field setup on the main thread, so the offer timeout it posts runs there and
     * may touch views.
     */
    private final Handler offerTimeout = new Handler();
    // tag and unique work name for MyWorker
    String workerTag = "TaxiappStartMyServiceViaWorker";


    @Override
    protected void onCreate(Bundle savedInstaceState) {

        // The window is set to show over the lock screen and turn the screen on before anything
        // else in onCreate.
        showWhenLockedAndTurnScreenOn();
        super.onCreate(savedInstaceState);
        try {
            // Starting coordinates for latLng, so getBookRequests and setService have a position
            // before the first location fix.
            latLng = new LatLng(Url.lat, Url.lng);
            serviceIntent = new Intent(this, MyService.class);
            // The wake lock is acquired with no timeout and is only let go through the static
            // releaseWakelock(), which the next instance calls before it takes its own.
            aquireWakeLock();
            workManager = WorkManager.getInstance(this);
            // The views must exist before initSideMenu and listenerView attach listeners to them.
            binding = ActivityHome2Binding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            // Every server request reads "AppToken" from these preferences, so this must run
            // before getstart(). An exception anywhere above skips the rest of setup.
            userPref = PreferenceManager.getDefaultSharedPreferences(this);
            binding.btnCancel.setVisibility(View.GONE);
            initSideMenu();
            listenerView();
            getstart();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Attaches the click handlers for the service toggle, the permission screen, the trip list,
     * messages, offer cancel and re-centering.
     */
    private void listenerView() {
        try {
            binding.btnCancel.setVisibility(View.GONE);
            binding.btnService.setOnClickListener(v -> setService());
            binding.permi.setOnClickListener(v -> startActivity(new Intent(HomeActivity2.this, GPSActivity.class)));
            binding.allbooks.setOnClickListener(v -> {
                Intent mainIntent = new Intent(HomeActivity2.this, DriverTripActivity.class);
                // Common.paddingbook is set to "1" just before DriverTripActivity opens from this
                // button.
                Common.paddingbook = "1";
                startActivity(mainIntent);
            });
            binding.cardView50.setOnClickListener(v -> startActivity(new Intent(HomeActivity2.this, MessagesActivity.class)));
            // Drops the shown offers locally, with no server call. It takes the same steps as the
            // 30-second offer timeout in getBookRequests.
            binding.btnCancel.setOnClickListener(v -> {
                try {
                    bookList.clear();
                    binding.cardBooks.setVisibility(View.GONE);
                    binding.btnCancel.setVisibility(View.GONE);
                    removeAllMarker();
                    Common.stopMediaPlayer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Attached outside the try, so it is still set when an earlier listener fails. Each click
        // requests a fresh single fix.
        binding.iclocation.setOnClickListener(view1 -> getlocation());
    }

    /**
     * When hasPermissions reports the location permissions held, it either gets a fix or, with
     * location off, starts the settings check. Otherwise it shows a toast and sends the user to a
     * settings screen. handlePermissionResult calls it again with the same code, so an answer to
     * the permission prompt goes back through this path.
     */
    private void checkPermission() {
        if (hasPermissions(locationPermissions, LOCATION_REQUEST_CODE)) {
            if (isLocationEnabled()) {
                getlocation();
            } else {
                toast(R.string.need_location_permission);
                displayLocationSettingsRequest();
            }
        } else {
            toast(R.string.need_location_permission);
            try {
                Intent intent = null;
                // From M on, an already granted location permission ends here with a toast and no
                // settings screen. Otherwise the location settings screen opens. Before M, the app
                // details screen opens instead.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "دسترسی داده شده است", Toast.LENGTH_LONG).show();
                        return;
                    }
                    intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                            Uri.parse("package:" + getApplicationContext().getPackageName()));
                } else {
                    intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                }

                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Only LOCATION_REQUEST_CODE reruns the location check; other request codes are ignored here.
     */
    @Override
    void handlePermissionResult(int requestCode) {
        if (requestCode == LOCATION_REQUEST_CODE) {
            checkPermission();
        }
    }

    /**
     * Asks Play services whether the device settings meet a high-accuracy request with a 10000 ms
     * interval and a 5000 ms fastest interval. If they don't but can be fixed, the system dialog
     * is launched with request code 1, and its answer lands in onActivityResult.
     */
    private void displayLocationSettingsRequest() {
        if (displayLocationSettingsRequest) {
            // Cleared before connecting, so the repeated checkPermission runs from getstart on
            // each resume don't stack settings checks.
            displayLocationSettingsRequest = false;
            GoogleApiClient googleApiClient = new GoogleApiClient.Builder(HomeActivity2.this)
                    .addApi(LocationServices.API).build();
            googleApiClient.connect();
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(10000);
            locationRequest.setFastestInterval(5000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest);

            builder.setAlwaysShow(true);

            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi
                    .checkLocationSettings(googleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();

                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.SUCCESS:
                            // All location settings are satisfied.

                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // Location settings are not satisfied, but this can be fixed
                            // by showing the user a dialog.
                            Log.i(TAG,
                                    "Location settings are not satisfied. Show the user a dialog to " +
                                            "upgrade location settings ");

                            try {
                                // getlocation() is started right away, without waiting for the
                                // user's answer in the dialog.
                                status.startResolutionForResult(HomeActivity2.this, 1);
                                getlocation();

                            } catch (IntentSender.SendIntentException e) {
                                Log.i(TAG, "PendingIntent unable to execute request.");
                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            // Location settings are inadequate, and cannot be fixed here. Dialog
                            // not created.
                            Log.i(TAG, "Location settings are inadequate, and cannot be " +
                                    "fixed here. Dialog not created.");
                            break;
                    }
                }

            });

        }
    }

    /**
     * Called from onCreate, onResume and onRestart, so a fresh launch runs it twice (onCreate,
     * then onResume), and a return from the background runs it twice too (onRestart, then
     * onResume). Each run builds a new pager adapter and sends new requests for balance, version
     * and token.
     */
    private void getstart() {
        try {
            initViewPager();

            checkPermission();

            getlocation();

            getUserInformation();
            checkAppVersion();


            // Only when MyService is flagged as running: the button is shown as on, continuous
            // tracking starts, and offers are fetched from latLng.
            if (MyService.isServiceRunning) {
                addDriverMarker();
                binding.btnService.setBackgroundResource(R.drawable.btn_main);
                binding.btnService.setTextColor(ContextCompat.getColor(this, R.color.white));
                binding.btnService.setText(getString(R.string.service_on));
                getBookRequests();
            }


            // The Firebase token is kept in Common.device_token and posted to subscribeUrl
            // together with the app token. The empty catch stops any failure in this method from
            // reaching the lifecycle callback.
            String token = FirebaseInstanceId.getInstance().getToken();
            Common.device_token = token;
            sendRegistrationToServer(token);

        } catch (Exception e) {
        }
    }

    /**
     * Both swipe directions are disabled, so the menu opens only from the hamburger icon, always
     * from the right side.
     */
    private void initSideMenu() {
        resideMenu = new ResideMenu(this, R.layout.left_menu, R.layout.left_menu);
        resideMenu.setBackground(R.drawable.background);
        resideMenu.attachToActivity(this);
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);
        resideMenu.setUse3D(true);
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);
        Common.SlideMenuDesign(resideMenu, this, "home2");
        binding.imgHamber.setOnClickListener(view -> {
            if (resideMenu.isOpened()) {
                resideMenu.closeMenu();
            } else {
                resideMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
            }
        });
    }

    /**
     * A back press closes an open side menu first; only a press with the menu closed reaches the
     * default handling.
     */
    @Override
    public void onBackPressed() {
        if (resideMenu.isOpened()) {
            resideMenu.closeMenu();
        } else
            super.onBackPressed();
    }

    /**
     * Any result, including the answer to the location settings dialog (request code 1), reloads
     * the balance and the open trips.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getUserInformation();
    }

    /**
     * Posts the app token to Url.UserHome with a timeout of 60 * 60 * 1000 = 3,600,000 ms. The
     * reply's "balance" is shown as a formatted price and stored as an int in Common.MoneyAmount.
     * When "Count" is above zero, every "all_trip" entry is parsed and DriverTripActivity opens on
     * the first one. Also called from onPause and onActivityResult.
     */
    private void getUserInformation() {
        try {
            Ion.with(this).load(Url.UserHome).setTimeout(60 * 60 * 1000)
                    .setBodyParameter("app_token", userPref.getString("AppToken", ""))
                    .asString().setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception error, String result) {
                            if (error == null && result != null) {
                                try {
                                    Log.d("driverhome", result);
                                    JSONObject jObj = new JSONObject(result);
                                    binding.txtBalance.setText(Common.splitPrice(jObj.get("balance").toString()) + " " + getString(R.string.toman));
                                    Common.MoneyAmount = jObj.getInt("balance");

                                    if (jObj.getInt("Count") > 0) {
                                        ArrayList<DriverAllTripFeed> feed = new ArrayList<>();
                                        JSONArray jsonArray = jObj.getJSONArray("all_trip");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jrnd = jsonArray.getJSONObject(i);
                                            DriverAllTripFeed itm = new DriverAllTripFeed();
                                            itm.setId(jrnd.getString("id"));
                                            itm.setDriverFlag(jrnd.getString("driver_flag"));
                                            itm.setDropArea(jrnd.getString("drop_area"));
                                            itm.setPickupArea(jrnd.getString("pickup_area"));
                                            itm.setCarType(jrnd.getString("car_type"));
                                            itm.setPickupDateTime(jrnd.getString("pickup_date_time"));
                                            itm.setAmount(jrnd.getString("amount"));
                                            itm.setCarIcon(jrnd.getString("icon"));
                                            itm.setKm(jrnd.getString("km"));
                                            itm.setUserDetail(jrnd.getString("user_detail"));
                                            itm.setStatus(jrnd.getString("status"));
                                            itm.setStartTime(jrnd.getString("start_time"));
                                            itm.setEndTime(jrnd.getString("end_time"));
                                            itm.setServerTime(jrnd.getString("server_time"));
                                            itm.setApproxTime(jrnd.getString("approx_time"));
                                            itm.setPerMinuteRate(jrnd.getString("per_minute_rate"));
                                            itm.setPickupLat(jrnd.getString("pickup_lat"));
                                            itm.setPickupLongs(jrnd.getString("pickup_longs"));
                                            itm.setComment(jrnd.getString("comment"));
                                            itm.setDropLat(jrnd.getString("drop_lat"));
                                            itm.setDropLongs(jrnd.getString("drop_longs"));
                                            itm.setPaymentType(jrnd.getString("payment_type"));
                                            itm.setUserDetail(jrnd.getString("user_detail"));
                                            // The second drop point is read only when both
                                            // droplat2 and droplong2 are present. drop_area2 is
                                            // then required as well, and a missing key aborts the
                                            // whole reply through the catch.
                                            if (jrnd.has("droplat2") & jrnd.has("droplong2")) {
                                                itm.setDropLat2(jrnd.getString("droplat2"));
                                                itm.setDropLng2(jrnd.getString("droplong2"));
                                                itm.setDropArea2(jrnd.getString("drop_area2"));
                                            }
                                            // Overwritten on each pass, so Common.book_id ends up
                                            // holding the id of the last trip in the array.
                                            Common.book_id = jrnd.getString("id");
                                            // payment_status is optional and becomes "" when
                                            // absent. Every other key read above is required, and
                                            // a missing one silently drops the whole reply,
                                            // including the balance already shown.
                                            itm.setPaymentStatus(jrnd.has("payment_status") ? jrnd.getString("payment_status") : "");
                                            feed.add(itm);
                                        }
                                        // Any running Common.timer is cancelled and cleared before
                                        // the trip screen opens.
                                        if (Common.timer != null) {
                                            Common.timer.cancel();
                                            Common.timer = null;
                                        }
                                        // The first trip becomes Common.driverAllTripFeed, which
                                        // matches position 0 in the extra.
                                        Common.driverAllTripFeed = feed.get(0);
                                        Intent intent = new Intent(HomeActivity2.this, DriverTripActivity.class);
                                        intent.putExtra("position", 0);
                                        startActivity(intent);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Puts a new adapter on the pager and registers one page-change callback. That callback
     * redraws the pickup and drop markers for the book behind the selected page.
     */
    private void initViewPager() {
        try {
            adapter = new ViewPager2Adapter(getSupportFragmentManager(), getLifecycle());
            binding.viewPagerBooks.setAdapter(adapter);
            binding.viewPagerBooks.setUserInputEnabled(true);
            // Each run replaces the callback of the run before, so one callback handles each page.
            if (pageChangeCallback != null) {
                binding.viewPagerBooks.unregisterOnPageChangeCallback(pageChangeCallback);
            }
            pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // The pickup and drop markers are always created as a pair, so checking
                    // pickupMarker alone tells whether both are on the map.
                    if (pickupMarker != null) {
                        binding.map.removeMarker(pickupMarker);
                        binding.map.removeMarker(destinationMarker);
                        pickupMarker = null;
                        destinationMarker = null;
                    }
                    // The adapter only ever gains fragments in this activity, so the page index
                    // can run past bookList. The index is folded back into its range: with 3
                    // books, page 4 gives 4 % 3 = 1 and page 5 gives 5 % 3 = 2.
                    if (position >= bookList.size() && bookList.size() > 1) {
                        position = position % bookList.size();
                    }
                    // With exactly one book, every page maps to it. With no book, no markers are
                    // shown.
                    if (position >= bookList.size() && bookList.size() == 1) {
                        position = 0;
                    }
                    if (bookList.isEmpty()) {
                        return;
                    }
                    BookModel book = bookList.get(position);
                    pickupMarker = createMarker(new LatLng(book.lat, book.lng), R.drawable.pickup_location_icon, 40);
                    destinationMarker = createMarker(new LatLng(book.dlat, book.dlng), R.drawable.drop_location_icon, 40);
                    binding.map.addMarker(pickupMarker);
                    binding.map.addMarker(destinationMarker);

                    // LatLngBounds is used only to find the midpoint of pickup and drop. For
                    // example, pickup (35.70, 51.40) and drop (35.74, 51.44) give a center of
                    // (35.72, 51.42), which is converted back to the map's own LatLng. The zoom is
                    // then set to 14 whatever the distance.
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    builder.include(new com.google.android.gms.maps.model.LatLng(book.lat, book.lng));
                    builder.include(new com.google.android.gms.maps.model.LatLng(book.dlat, book.dlng));
                    LatLngBounds bounds = builder.build();
                    binding.map.moveCamera(new LatLng(bounds.getCenter().latitude, bounds.getCenter().longitude), .25f);
                    binding.map.setZoom(14, 0.25f);
                }
            };
            binding.viewPagerBooks.registerOnPageChangeCallback(pageChangeCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes only the pickup and drop markers off the map and leaves both fields set. The driver
     * marker and car markers stay.
     */
    private void removeAllMarker() {
        try {
            if (pickupMarker != null)
                binding.map.removeMarker(pickupMarker);
            if (destinationMarker != null)
                binding.map.removeMarker(destinationMarker);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a single high-accuracy fix from SmartLocation on the application context.
     */
    private void getlocation() {

        LocationParams.Builder builder = new LocationParams.Builder().setAccuracy(LocationAccuracy.HIGH);

        try {
            SmartLocation.with(this.getApplicationContext()).location()
                    .config(LocationParams.BEST_EFFORT)
                    .config(builder.build()).oneFix()
                    .start(new OnLocationUpdatedListener() {

                        @Override
                        public void onLocationUpdated(Location location) {
                            // The fix updates latLng, which getBookRequests and setService read.
                            // It also sets Common.lat and Common.lon as strings and allows the
                            // next settings check.
                            latLng = new LatLng(location.getLatitude(), location.getLongitude());
                            binding.map.moveCamera(latLng, 0);
                            binding.map.setZoom(14, 0);
                            Common.lat = String.valueOf(location.getLatitude());
                            Common.lon = String.valueOf(location.getLongitude());
                            displayLocationSettingsRequest = true;
                        }


                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so other classes can hide the offers without an instance. Unlike the cancel button,
     * it leaves the map markers and the media player as they are.
     */
    public static void removebook() {
        bookList.clear();
        binding.cardBooks.setVisibility(View.GONE);
        binding.btnCancel.setVisibility(View.GONE);
    }

    /**
     * Posts driver_status ("1" when the service is turned on, "0" when it is turned off) with the
     * app token to Url.updateNodeStatus. The reply and any error are only logged.
     */
    public void activeGps(String status) {
        try {

            Ion.with(this).load(Url.updateNodeStatus).setTimeout(60 * 60 * 1000)
                    .setBodyParameter("app_token", userPref.getString("AppToken", ""))
                    .setBodyParameter("driver_status", String.valueOf(status))
                    .asString().setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception error, String result) {
                    Log.e("updateNodeStatus", " = " + result + "==" + error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts latLng and the app token to Url.GetTrips, but only while MyService is flagged as
     * running and the network is available. Gson maps the reply to BookListCallback. On success,
     * each book becomes one pager page; with status "0", an empty BookModel page is added and the
     * card is hidden.
     */
    private void getBookRequests() {
        try {

            if (MyService.isServiceRunning) {
                if (Common.isNetworkAvailable(this)) {
                    Ion.with(this).load(Url.GetTrips)
                            .setBodyParameter("lat", String.valueOf(latLng.getLatitude()))
                            .setBodyParameter("lng", String.valueOf(latLng.getLongitude()))
                            .setBodyParameter("app_token", userPref.getString("AppToken", ""))
                            .asString()
                            .setCallback(new FutureCallback<String>() {
                                @Override
                                public void onCompleted(Exception e, String res) {
                                    Log.d(TAG, "onCompleted result = " + res);
                                    try {
                                        // Emptied before parsing, so a failed or unreadable reply
                                        // also leaves no books. A null reply fails at
                                        // callback.isSuccess() and lands in the catch.
                                        bookList.clear();
                                        BookListCallback callback = new GsonBuilder()
                                                .setPrettyPrinting().create()
                                                .fromJson(res, BookListCallback.class);
                                        if (callback.isSuccess()) {
                                            for (int i = 0; i < callback.books.size(); i++) {
                                                BookModel book = callback.books.get(i);
                                                // One entry per page, in page order, so each page
                                                // finds its own book's markers.
                                                bookList.add(book);
                                                adapter.addFragment(HomeBookFragment.newInstance(book));
                                                binding.cardBooks.setVisibility(View.VISIBLE);
                                                binding.btnCancel.setVisibility(View.VISIBLE);
                                                // The camera moves to each book's pickup in turn, so
                                                // the last book's pickup ends up centered. The media
                                                // player is started once per book.
                                                binding.map.moveCamera(new LatLng(book.lat, book.lng), 0.25f);
                                                binding.map.setZoom(14, 0.25f);
                                                Common.startMediaPlayer(HomeActivity2.this);
                                            }
                                            // An offer is shown for 30 seconds (30000 ms), then
                                            // cleared the same way as the cancel button. A newer
                                            // reply with offers starts the 30 seconds again.
                                            offerTimeout.removeCallbacksAndMessages(null);
                                            offerTimeout.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    bookList.clear();
                                                    binding.btnCancel.setVisibility(View.GONE);
                                                    binding.cardBooks.setVisibility(View.GONE);
                                                    removeAllMarker();
                                                    Common.stopMediaPlayer();
                                                }
                                            }, 30000);
                                        } else if ("0".equals(callback.status)) {
                                            BookModel book = new BookModel();
                                            adapter.addFragment(HomeBookFragment.newInstance(book));
                                            binding.cardBooks.setVisibility(View.GONE);
                                            binding.btnCancel.setVisibility(View.GONE);
                                            removeAllMarker();
                                            Common.stopMediaPlayer();
                                        } else {
                                            binding.btnCancel.setVisibility(View.GONE);
                                            removeAllMarker();
                                        }
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            });
                } else {
                    toast(R.string.you_are_offline);
                }
            } else {
                removeAllMarker();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only when Common.MoneyAmount is below 5000. It opens MessagesActivity right away and
     * posts a high-priority notification whose full-screen intent opens the same screen.
     * Notification id 12 is fixed, so a later call replaces the earlier notification instead of
     * adding another.
     */
    public void send_push_wallet() {

        if (Common.MoneyAmount < 5000) {
            Intent intent = new Intent(getApplicationContext(), MessagesActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            startActivity(intent);
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0 /* Request code */, intent,
                    PendingIntent.FLAG_IMMUTABLE);

            Uri defaultSoundUri = Uri.parse("android.resource://" + getPackageName() + "/2131755009");

            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(getApplicationContext(), "newtaxibookmessage")
                            .setSmallIcon(R.drawable.logo)
                            .setContentTitle("کم شدن کیف پول")
                            .setContentText("مبلغ کیف پول شما کمتر از 5 هزار تومان هست لطفا شارژ کنید تا بتوانید درخواست جدید بگیرید.")
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setCategory(NotificationCompat.CATEGORY_CALL)
                            .setSound(defaultSoundUri)
                            .setAutoCancel(true)
                            .setFullScreenIntent(pendingIntent, true);
            notificationBuilder.build();
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

// Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("newtaxibookmessage",
                        "newtaxibookmessage",
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }


            notificationManager.notify(12, notificationBuilder.build());
        }
    }

    /**
     * Static, so it can be called from anywhere. Any exception is swallowed, which covers a lock
     * that was never created or is no longer held.
     */
    public static void releaseWakelock(String message) {
        Log.i("TAG", "wakelock released" + message);
        try {
            wakeLock.release();
        } catch (Exception e) {

        }
    }

    private void aquireWakeLock() {

        // Passed unchanged as the level-and-flags argument of newWakeLock, with globalId as the
        // tag.
        int levelAndFlags = 1;
        try {
            powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

            if (powerManager != null) {
                try {
                    // A lock left by an earlier instance is let go before this one takes its own.
                    releaseWakelock(" before a new one");
                    wakeLock = powerManager.newWakeLock(levelAndFlags,
                            globalId);
                    wakeLock = powerManager.newWakeLock(levelAndFlags,
                            globalId);
                    // Acquired with no timeout.
                    wakeLock.acquire();
                    Log.i("TAG", "wakelock acquired");

                } catch (Exception e) {
                    Log.e("error", "wakelock exception");
                }
            }

            // On O_MR1 and later, show-when-locked and turn-screen-on are set again and the
            // keyguard is asked to dismiss; the callbacks only call super. Older versions get
            // window flags, which here also include fullscreen and keyguard dismissal.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                this.setShowWhenLocked(true);
                this.setTurnScreenOn(true);
                KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                KeyguardManager keyguardgetManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                KeyguardManager kmg = ContextCompat.getSystemService(this, KeyguardManager.class);

                kmg.requestDismissKeyguard(this, new KeyguardManager.KeyguardDismissCallback() {
                    @Override
                    public void onDismissCancelled() {
                        super.onDismissCancelled();
                    }

                    @Override
                    public void onDismissError() {
                        super.onDismissError();
                    }

                    @Override
                    public void onDismissSucceeded() {
                        super.onDismissSucceeded();
                    }
                });

            } else {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
                window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
                window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads MyService.isServiceRunning at click time to decide the direction. Turning on starts
     * the service and worker, continuous tracking, status "1" and the nearby-driver markers at the
     * current latLng, which is the default position until a fix arrives. Turning off reverses
     * these and also hides the offer card.
     */
    private void setService() {
        try {
            if (!MyService.isServiceRunning) {
                binding.btnService.setBackgroundResource(R.drawable.btn_main);
                binding.btnService.setTextColor(ContextCompat.getColor(this, R.color.white));
                binding.btnService.setText(getString(R.string.service_on));
                startService();
                addDriverMarker();
                activeGps("1");
                GetAroundDrivers(latLng.getLatitude(), latLng.getLongitude());
            } else {
                binding.btnService.setBackgroundResource(R.drawable.btn_gray);
                binding.btnService.setTextColor(ContextCompat.getColor(this, R.color.black));
                binding.btnService.setText(getString(R.string.service_off));
                stopService();
                // Stops SmartLocation's location updates for this context, which ends the
                // continuous tracking from addDriverMarker.
                SmartLocation.with(this).location().stop();
                removeAllMarker();
                binding.cardBooks.setVisibility(View.GONE);
                activeGps("0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts continuous high-accuracy updates every 10 * 1000 = 10000 ms. Each fix updates latLng,
     * replaces the driver marker with a new one at that point, and re-centers the camera at zoom
     * 14.
     */
    public void addDriverMarker() {
        LocationParams.Builder builder = new LocationParams.Builder()
                .setAccuracy(LocationAccuracy.HIGH)
                .setInterval(10 * 1000);

        SmartLocation.with(this).location()
                .continuous()
                .config(builder.build())
                .start(new OnLocationUpdatedListener() {
                    @Override
                    public void onLocationUpdated(Location location) {
                        try {
                            latLng = new LatLng(location.getLatitude(), location.getLongitude());
                            if (driverMarker != null) {
                                binding.map.removeMarker(driverMarker);
                            }
                            driverMarker = createMarker(latLng, R.drawable.icon_marker_traveler, 25);
                            binding.map.addMarker(driverMarker);
                            driverMarker.setLatLng(latLng);
                            binding.map.moveCamera(latLng, 0f);
                            binding.map.setZoom(14, 0.25f);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        new LocationParams.Builder().setAccuracy(LocationAccuracy.HIGH);
    }

    /**
     * Starts the foreground service and schedules the worker only when the service is not flagged
     * as running; the cancel button is hidden either way.
     */
    public void startService() {
        Log.d("TAG", "startService called");
        try {
            binding.btnCancel.setVisibility(View.GONE);
            if (!MyService.isServiceRunning) {
                ContextCompat.startForegroundService(this, serviceIntent);
                startServiceViaWorker();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedules MyWorker every 16 minutes, above WorkManager's 15-minute minimum for periodic
     * work. With KEEP, an existing schedule under workerTag stays as it is, so repeated calls
     * don't restart its period.
     */
    public void startServiceViaWorker() {
        try {
            Log.d("TAG", "startServiceViaWorker called");
            long interval = 16;// (MIN)
            PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(MyWorker.class, interval, TimeUnit.MINUTES)
                    .addTag(workerTag).build();
            workManager.enqueueUniquePeriodicWork(workerTag, ExistingPeriodicWorkPolicy.KEEP, request);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stops the service if it is flagged as running and cancels the worker schedule. cancelAllWork
     * then cancels every work request of this app, not just the tagged one. Finally the
     * nearby-driver markers are removed.
     */
    public void stopService() {
        try {
            Log.d("TAG", "stopService called");
            if (MyService.isServiceRunning)
                stopService(serviceIntent);
            if (workManager != null) {
                workManager.cancelAllWorkByTag(workerTag);
                workManager.cancelAllWork();
            }
            removecars();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the old car markers, then posts the coordinates and app token to
     * Url.aroundDriversUrl. The reply is read as a JSON array of objects with "lat" and "lng".
     * Each entry adds one marker, and the label shows the count, so three entries produce "3" in
     * front of the label text.
     */
    private void GetAroundDrivers(double lat, double lng) {
        removecars();
        Ion.with(this).load(Url.aroundDriversUrl).setTimeout(60 * 60 * 1000)
                .setBodyParameter("lat", String.valueOf(lat))
                .setBodyParameter("lng", String.valueOf(lng))
                .setBodyParameter("app_token", userPref.getString("AppToken", ""))

                .asString().setCallback(new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String result) {
                Log.e("aroundDriversUrl", String.valueOf(result));
                try {

                    TextView textView = findViewById(R.id.car_num);
                    String carnumbers="0 وسیله نقلیه ";
                    // On a request error the label keeps its "0" text. A parse failure partway
                    // through keeps the markers already added and leaves the label as it was.
                    if (e == null) {
                        JSONArray jsonArray = new JSONArray(result);
                        int i;
                        for ( i = 0; i < jsonArray.length(); i++) {
                            LatLng c = new LatLng(Double.parseDouble(jsonArray.getJSONObject(i).get("lat").toString()),
                                    Double.parseDouble(jsonArray.getJSONObject(i).get("lng").toString()));
                              Marker m = createMarker(c, R.drawable.marker_destination, 30);
                              binding.map.addMarker(m);
                              carMarkers.add(m);
                        }
                        carnumbers=i+" وسیله نقلیه ";
                      }

                    textView.setText(carnumbers);
                } catch (Exception e2) {
                    Log.d("e", e2.toString());
                }
            }
        });
    }

    /**
     * Removes each non-null car marker from the map. The list itself is not emptied.
     */
    private void removecars() {
        try {
            if (carMarkers != null) {
                for (int i = 0; i < carMarkers.size(); i++) {
                    if (carMarkers.get(i) != null)
                        binding.map.removeMarker(carMarkers.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the Firebase token with the app token to Url.subscribeUrl; the reply is not used.
     */
    private void sendRegistrationToServer(String token) {
        Ion.with(this).load(Url.subscribeUrl).setTimeout(60 * 60 * 1000)
                .setBodyParameter("app_token", userPref.getString("AppToken", ""))
                .setBodyParameter("token", token)
                .asString().setCallback(new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String result) {
            }
        });
    }

    /**
     * Compares Common.appversion with Url.appversion. When both are non-zero and Url's is lower, a
     * dialog appears after 10000 ms offering to open Url.update. For example, Url "5" and Common
     * "6" show the dialog. A non-numeric value ends in the NumberFormatException catch with no
     * dialog. It runs on every getstart, so each run can schedule another dialog.
     */
    void checkAppVersion() {
        try {
            int cversion = Integer.parseInt(Common.appversion);
            int cversion2 = Integer.parseInt(Url.appversion);
            if (cversion != 0 && cversion2 != 0)
                if (cversion2 < cversion) new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AlertDialog alertDialog =
                                    new androidx.appcompat.app.AlertDialog.Builder(HomeActivity2.this)
                                            .setMessage("نسخه جدید داریم براتون")
                                            .setPositiveButton("بروزکن",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                                            intent.setData(Uri.parse(Url.update));
                                                            startActivity(intent);
                                                        }
                                                    })
                                            .setNegativeButton("الان نه",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.cancel();
                                                        }
                                                    })
                                            .setIcon(android.R.drawable.ic_dialog_alert)
                                            .create();
                            alertDialog.show();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, 10000);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the driver marker's continuous fixes that addDriverMarker started.
        SmartLocation.with(this).location().stop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Every return to the foreground reruns the whole start sequence.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getstart();
    }

    /**
     * Called before super.onCreate. It uses the Activity methods on O_MR1 and later, and the
     * matching window flags on older versions.
     */
    private void showWhenLockedAndTurnScreenOn() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
    }

    /**
     * Does nothing while the dialog is already showing. "Yes" dismisses it and opens the system
     * location settings; "No" only dismisses it.
     */
    private void showGpsDialog() {
        if (gpsDialog != null && gpsDialog.isShowing())
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        DialogGpsBinding dialogBinding = DialogGpsBinding.inflate(getLayoutInflater(), null, false);
        builder.setView(dialogBinding.getRoot());
        gpsDialog = builder.create();
        gpsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        gpsDialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogAnimation;
        gpsDialog.show();
        dialogBinding.txtNo.setOnClickListener(v -> gpsDialog.dismiss());
        dialogBinding.txtYes.setOnClickListener(v -> {
            gpsDialog.dismiss();
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        });

    }

    /**
     * Reloads the balance and open trips each time the screen is paused. Its reply can start
     * DriverTripActivity even after the user has left this screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        getUserInformation();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Reruns the start sequence when the activity comes back from being stopped; onResume then
     * runs it again.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        getstart();
    }

}
