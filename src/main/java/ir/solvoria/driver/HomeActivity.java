/*
 * Runs the ride-booking home screen on a Neshan map: onCreate starts from fixed default
 * coordinates, replaces them with a one-time location fix when one arrives, centres the camera,
 * and wires the views, slide menu and permission requests. Map taps drive a shared state machine:
 * the first tap sets the pickup, and the second sets the drop and posts both to the first-path
 * endpoint. An armed second-path tap posts a second leg and adds its fare, distance and time to
 * the running totals. The Now button posts those totals, the coordinates and contact fields as a
 * booking, and on success opens DriverTripActivity. Typing in the pickup field queries an address
 * search whose rows recentre the camera when tapped, and back presses unwind the pickupSet/dropSet
 * flags and markers.
 */
package ir.solvoria.driver;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.carto.styles.AnimationStyle;
import com.carto.styles.AnimationStyleBuilder;
import com.carto.styles.AnimationType;
import com.carto.styles.MarkerStyle;
import com.carto.styles.MarkerStyleBuilder;
import com.carto.utils.BitmapUtils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.special.ResideMenu.ResideMenu;
import com.victor.loading.rotate.RotateLoading;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.nlopez.smartlocation.SmartLocation;

import ir.solvoria.driver.Adapter.PickupDropLocationAdapter;
import ir.solvoria.driver.databinding.ActivityUserInformationBinding;
import ir.solvoria.driver.utils.Common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.neshan.mapsdk.MapView;
import org.neshan.mapsdk.model.Marker;

public class HomeActivity extends BaseActivity implements LocationListener,PickupDropLocationAdapter.OnDraoppickupClickListener {

    /**
     * Request code passed by getLocationPermission and requestPermissions.
     * onRequestPermissionsResult has no case for it, so a result with this code skips the switch
     * and reaches initMap.
     */
    private static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
    /**
     * Request code passed by checkLocationPermission and its rationale dialog. It is the only code
     * the switch in onRequestPermissionsResult handles, and that case returns before initMap.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;


    ImageView slideMenuIcon;
    AutoCompleteTextView pickupEdit;
    EditText dropEdit;
    RotateLoading loadingView;

    RecyclerView pickupRecycler, savedRecycler, addressRecycler;
    LinearLayoutManager pickupLayoutManager, addressLayoutManager;

    LinearLayout pickDropLayout,noResultLayout;
    RelativeLayout searchLayout;

    PickupDropLocationAdapter pickupDropAdapter;
    ResideMenu resideMenu;

    /**
     * Set to 1 once a search reply has been parsed without an exception, whatever its status.
     */
    int searchStatus = 0;


    SharedPreferences preferences;
    Handler handler;
    /**
     * pickupMarker and dropMarker are created anew on the first and second taps. destinationMarker
     * is created once, then moved to each tapped point.
     */
    Marker pickupMarker,dropMarker,destinationMarker;

    JSONArray addressJson;
    /**
     * Pickup starts at the default coordinates and is overwritten by the location fix or the first
     * tap. Drop is set by the second tap, secDrop by the tap after the second-path button, and
     * selectedLat/selectedLng by tapping a search result.
     */
    double pickupLat = 0, pickupLng = 0, dropLat = 0, dropLng = 0, selectedLat, selectedLng,secDropLat,secDropLng;
    private org.neshan.common.model.LatLng latLng;
    /**
     * The most recently tapped map point, copied into pickup, drop or second drop depending on the
     * tap-state flags.
     */
    private double lat, lng;
    /**
     * Holds "pickeup" or "drop". The second-path button only acts while it holds "drop", which
     * happens after the drop point is placed.
     */
    String selectionMode = "";

    private MapView map;
    private boolean mLocationPermissionGranted;
    private ActivityUserInformationBinding binding;
    LatLng mapLatLng;

    /**
     * Set to 1 by the second-path button and reset to 0 by the next map tap once pickup and drop
     * are both set, which starts the second-leg request.
     */
    int dropFlag;

    public void AddSetOnClickListener(EditText editText, String clickText) {

    }


    /**
     * Attaches a watcher that shows the drag layout and starts an address search once the text is
     * longer than two characters, and hides the layout otherwise. For example, "ab" hides it and
     * "abc" shows it and searches. clickText only appears in the log.
     */
    public void AddTextChangeListener(final EditText editText, final String clickText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("clickText", "clickText = " + clickText);
                if (s.length() != 0 && s.length()>2) {
                    pickupDragLayout.setVisibility(View.VISIBLE);
                    getPickupDropAddressIon(s.toString());
                } else {
                    pickupDragLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }
    public void EditorActionListener(EditText editText, final String clickText) {
    }


    RelativeLayout pickupDragLayout;
    RelativeLayout pathDetailsLayout;
    TextView priceText, distanceText, timeText, nowButton, secondPathButton;
    ImageView markerIcon, homeMarkerIcon;

    /**
     * Sent unchanged as area_id with every booking. Nothing in this class assigns it.
     */
    String areaId = "";
    /**
     * Fallback point used before any fix and whenever a fix reports 0 for latitude or longitude.
     */
    double defaultLng = 49.6141181, defaultLat = 34.0565659;


    /**
     * finalAmount holds the latest leg's fare and is sent as secprice. tripPrice, tripKm and
     * totalTime are reset by the first-path reply and increased by each second-leg reply.
     */
    int approxTime, stopPrice = 0, backPrice = 0, finalAmount = 0,totalTime;
    double tripDistance;
    /**
     * Sent with each booking. purpose is read from the description field when Now is tapped, and
     * the others stay empty unless set elsewhere.
     */
    String passengerCount="",checkBack="",approxTimeText="", purpose="";
    float tripKm = 0;
    /**
     * carType starts from Common.car_type and is sent as cid to both path endpoints and as taxi_id
     * in the booking.
     */
    String address, carType = Common.car_type;
    int tripPrice = 0, couponAmount = 0;
    String taxiType = "";

    /**
     * Only reset to false here. While true, onBackPressed takes its first marker-clearing branch.
     */
    boolean hasDropMarker;



    /**
     * Wraps the base context with ViewPump, so every view this activity inflates passes through
     * ViewPump's interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Hides the soft keyboard using the window token of the focused view. When nothing has focus,
     * it falls back to a new, unattached View.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Hides the keyboard only when some view has focus. With no focused view it does nothing.
     */
    private void closeKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }



    /**
     * Client whose removeLocationUpdates calls in onPause and onDestroy cancel requests by
     * callback object. startLocationUpdates registers through a separately obtained client.
     */
    FusedLocationProviderClient locationClient;

    /**
     * Reverse-geocodes a point with Neshan's reverse endpoint, sending the key in the Api-Key
     * header with a 3600 ms timeout. On status "OK" it trims the formatted address, stores it in
     * address, and shows it in timeText.
     */
    public void findAddress(double dLatitude, double dLongitude)
    {
        // The coordinates are concatenated as Java doubles, so the default point is sent as
        // lat=34.0565659&lng=49.6141181.
        String getNominationCall="https://api.neshan.org/v2/reverse?lat=" + dLatitude + "&lng=" +  dLongitude;
        Ion.with(this).load(getNominationCall).setTimeout(3600)
                .setHeader("Api-Key",Url.neshan)
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e,final String response) {
                        Log.e("img_pickup_add", "" + response);
                        if (e == null) {
                            if (response != null) {
                                try {
                                    JSONObject jobject = new JSONObject(response);
                                    // The whole trim only runs when the reply's status equals "OK"
                                    // exactly. Any other status leaves address and timeText
                                    // unchanged.
                                    if (jobject.get("status").equals("OK"))
                                        if (jobject.get("formatted_address").toString() != null) {
                                            String address3 = jobject.get("formatted_address").toString();
                                            // Removes fixed country and province text, turns the
                                            // Arabic comma into a space, and removes the reply's
                                            // own state and city values, in the order written.
                                            address3 = address3.replace("ایران", "");
                                            address3 = address3.replace("،", " ");
                                            address3 = address3.replace(jobject.get("state").toString(), "");
                                            address3 = address3.replace("ایران، کرمانشاه،", "");
                                            address3 = address3.replace("ایران، مرکزی،", "");
                                            address3 = address3.replace("ایران،", "");
                                            address3 = address3.replace(jobject.get("city").toString(), "");
                                            Log.d("addres", address3);
                                            address = address3;
                                            // The trimmed address is shown in the trip-time view
                                            // and also kept in address.
                                            timeText.setText(address3);
                                        }

                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    }


                });
    }
    /**
     * Asks the second-path endpoint for the leg from the first drop point to the second drop point
     * with the current car type and token. A usable reply adds its fare, distance and time to the
     * totals from GetTripDetailsF.
     */
    public void secpath() {

        progressDialog.show();
        loadingView.start();
        Ion.with(HomeActivity.this)
                .load(Url.secpath)
                .setTimeout(60*60*1000)
                .setBodyParameter("app_token", preferences.getString("AppToken",""))
                .setBodyParameter("cid", carType)
                .setBodyParameter("flat", Double.toString(dropLat))
                .setBodyParameter("flng", Double.toString(dropLng))
                .setBodyParameter("tlat", Double.toString(secDropLat))
                .setBodyParameter("tlng", Double.toString(secDropLng))
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        Log.d("secpath", String.valueOf(result));
                        JSONObject json;
                        try {
                            json = new JSONObject(result);
                            // A missing final_amount key, a null result or an empty value shows
                            // the error, and the totals stay unchanged.
                            if(!json.get("final_amount").toString().isEmpty()) {

                                // final_amount and atim must be plain integer strings and km a
                                // decimal string. A value such as "1500.0" makes parseInt throw,
                                // and the catch below shows the error.
                                finalAmount = Integer.parseInt(json.get("final_amount").toString());
                                // km is parsed as a double and atim as an int, in the same reply
                                // as final_amount.
                                tripDistance = Double.parseDouble(json.get("km").toString());
                         approxTime=Integer.parseInt(json.get("atim").toString());
                                // Accumulation example: a first leg of 15000 and 5 km, followed by
                                // a second leg of 8000 and 3 km, gives tripPrice 23000 and tripKm
                                // 8.0. finalAmount keeps 8000, which SendRequest sends as
                                // secprice.
                                totalTime=totalTime+approxTime;
                                tripPrice=tripPrice+finalAmount;
                                tripKm=( float ) ( tripKm+tripDistance);
                                // The two views show the running sums followed by a fixed unit
                                // suffix. tripKm is a float, so 8 km prints as "8.0".
                                distanceText.setText(tripKm + " کیلومتر ");
                                priceText.setText(tripPrice+" تومان ");

                            }else{
                                Common.showMkError(HomeActivity.this,"مشکل در اطلاعات مسیر دوم، دوباره تلاش کنید");
                            }
                            } catch ( Exception e1) {
                                Common.showMkError(HomeActivity.this,"مشکل در اطلاعات مسیر دوم، دوباره تلاش کنید");
                        }
                        }
                });
        progressDialog.cancel();
        loadingView.stop();

    }

    /**
     * Arms the one-shot recenter flag and registers fused location updates. The next fix moves the
     * camera through onLocationChanged1.
     */
    public void gotolocation() {
        gtlation=true;
        startLocationUpdates();

    }

    /**
     * One-shot flag. gotolocation sets it, and onLocationChanged1 clears it after moving the
     * camera once.
     */
    private boolean gtlation=false;
    /**
     * Posts the pickup point as flat/flng and the drop point as tlat/tlng to the first-path
     * endpoint. A usable reply replaces the fare, distance and time totals and shows the path
     * details panel.
     */
    public void GetTripDetailsF() {
        try {
            progressDialog.show();
            loadingView.start();
            // The progress dialog stays up until the callback cancels it.
            Ion.with(HomeActivity.this)
                    .load(Url.firstpath)
                    .setTimeout(60*60*1000)
                    .setBodyParameter("app_token", preferences.getString("AppToken",""))
                    .setBodyParameter("cid", carType)
                    .setBodyParameter("flat", Double.toString(pickupLat))
                    .setBodyParameter("flng", Double.toString(pickupLng))
                    .setBodyParameter("tlat", Double.toString( dropLat))
                    .setBodyParameter("tlng", Double.toString( dropLng))
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                               Log.d("firstpath", String.valueOf(result));
                            // The spinner runs until the reply, and the details panel shows only
                            // with the reply's price and distance.
                            progressDialog.cancel();
                            loadingView.stop();
                            JSONObject json;
                            try {
                                json = new JSONObject(result);
                                // An empty final_amount, like a null or unreadable reply, shows an
                                // error and calls onBackPressed.
                                // With both pickup and drop set, that clears the flags and removes
                                // both markers, so the user picks the route again.
                                if(!json.get("final_amount").toString().isEmpty()) {
                                finalAmount = Integer.parseInt(json.get("final_amount").toString());
                                tripDistance = Double.parseDouble(json.get("km").toString());
                                approxTime=Integer.parseInt(json.get("atim").toString());
                                // Assignment rather than addition: a new first leg starts the
                                // totals over, dropping any earlier second-leg amounts.
                                totalTime=approxTime;
                                tripPrice=finalAmount;
                                tripKm=( float ) ( tripDistance);
                                distanceText.setText(tripKm + " کیلومتر ");
                                priceText.setText(tripPrice +" تومان ");
                                // The details panel holding the Now and second-path buttons
                                // becomes visible only here.
                                pathDetailsLayout.setVisibility(View.VISIBLE);
                                }else{
                                    Common.showMkError(HomeActivity.this,"لطفا دوباره تلاش کنید");
                                    onBackPressed();
                                }
                            } catch ( Exception e1) {
                                Common.showMkError(HomeActivity.this,"لطفا دوباره تلاش کنید");
                                onBackPressed();
            }
            }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * bookDateTime, transactionId and paymentType are sent as-is with each booking. This class
     * never changes them.
     */
    String bookDateTime = "";

    /**
     * Full-screen, non-cancelable overlay that holds the rotating loader. It is shown and
     * cancelled around path requests and cancelled when a booking reply arrives.
     */
    Dialog progressDialog;


    String transactionId = "2";

    String paymentType="wallet";

    TextView mobileText,nameText;


    Common common = new Common();
    /**
     * Tap-state flags read by the map click listener and onBackPressed. They are reset by
     * clearall, onBackPressed and a failed first-path reply.
     */
    boolean pickupSet=false,dropSet=false,destinationSet=false;
    /**
     * Fused location request: desired interval 10 000 ms, and updates no faster than every 2 000
     * ms.
     */
    private long UPDATE_INTERVAL = 10 * 1000;  /* 10 secs */
    private long FASTEST_INTERVAL = 2000; /* 2 sec */


    /**
     * Builds the screen in this order: progress overlay, a permission request, a one-time location
     * fix, locale, view lookups, listeners, slide menu, map setup, the map tap listener, and a
     * first recenter request.
     */
    @SuppressLint("WrongViewCast")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);


        progressDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar); // Full screen
        progressDialog.setContentView(R.layout.custom_progress_dialog); // Responsible for progress animation
        progressDialog.setCancelable(false);
        loadingView =  progressDialog.findViewById(R.id.rotateloading_register);
        loadingView.start();
        try {
            // From API 23 the fine-location permission is requested at runtime with code 1001. The
            // switch in onRequestPermissionsResult has no case for 1001, so that result goes
            // straight to initMap.
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(
                            this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            1001
                    );
                }
                SmartLocation.with(this)
                        .location()
                        .state()
                        .locationServicesEnabled();
                SmartLocation.with(this)
                        .location()
                        .state()
                        .isGpsAvailable();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The defaults are written before the fix starts, so pickupLat and pickupLng are never
            // zero while the fix is pending.
            pickupLat=defaultLat;
            pickupLng=defaultLng;
            mapLatLng = new LatLng(pickupLat,pickupLng);
            // The one-fix callback runs later, after the rest of onCreate has finished.
            SmartLocation.with(this).location()
                    .oneFix()
                    .start((location) -> {
                        // A fix of exactly 0 on either axis counts as no fix. For example, lat
                        // 34.1 with lng 0.0 falls back to the default point.
                        if ((location.getLatitude() != 0) && (location.getLongitude() != 0)) {
                            pickupLat = location.getLatitude();
                            pickupLng = location.getLongitude();
                            mapLatLng = new LatLng(pickupLat,pickupLng);
                        }
                        else {
                            pickupLat=defaultLat;
                            pickupLng=defaultLng;
                            mapLatLng = new LatLng(pickupLat,pickupLng);
                        }
                        MoveToHomeCordinate(pickupLat , pickupLng);
                        loadingView.stop();
                        // Publishes the start point as strings in Common.lat and Common.lon.
                        // initMap parses them, and the address search sends them as its bias
                        // point.
                        Common.lat = String.valueOf(pickupLat);
                        Common.lon = String.valueOf(pickupLng);
                        initMap();
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }


        locationClient = LocationServices.getFusedLocationProviderClient(this);

        // Sets the JVM default locale and the base context's resource configuration to the locale
        // built from "fa_IR" before any views are looked up.
        Locale locale = new Locale("fa_IR");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        String currentLanguage = Locale.getDefault().getLanguage();

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        TextView header = (TextView) findViewById(R.id.txt_home);
        slideMenuIcon = (ImageView) findViewById(R.id.layout_slidemenu);

        pickupEdit = (AutoCompleteTextView) findViewById(R.id.edt_pickup_location);
        dropEdit = (EditText) findViewById(R.id.edt_drop_location);
        pickupRecycler = (RecyclerView) findViewById(R.id.recycle_pickup_location);
        savedRecycler = (RecyclerView) findViewById(R.id.recycle_pickup_location_save);
        addressRecycler = (RecyclerView) findViewById(R.id.recycle_address_location);
        pickupDragLayout = (RelativeLayout) findViewById(R.id.layout_pickup_drag_location);
        searchLayout = (RelativeLayout) findViewById(R.id.layout_search);
        noResultLayout = (LinearLayout) findViewById(R.id.layout_no_result);
        pickDropLayout = (LinearLayout) findViewById(R.id.pick_drop_ll);

        TextView noResult = (TextView) findViewById(R.id.txt_not_found);
        TextView noResultMessage = (TextView) findViewById(R.id.no_location);
        TextView checkInternet = (TextView) findViewById(R.id.please_check);
        markerIcon = (ImageView) findViewById(R.id.iv_marker);
        EditText descEdit = (EditText) findViewById(R.id.edt_desc);
        distanceText = (TextView) findViewById(R.id.txt_trip_distance);
        priceText = (TextView) findViewById(R.id.txt_trip_price);
        pathDetailsLayout = (RelativeLayout) findViewById(R.id.path_details_layout);
        timeText = (TextView) findViewById(R.id.txt_trip_time);
        nowButton = (TextView) findViewById(R.id.bt_now);
        homeMarkerIcon = (ImageView) findViewById(R.id.home_marker_iv);
        secondPathButton=( TextView ) findViewById( R.id.bt_second_path );
        ImageView img_drop_add = (ImageView)findViewById(R.id.img_drop_add);
        ImageView img_pickup_add = (ImageView)findViewById(R.id.img_pickup_add);
        ImageView img_pickup_location = (ImageView)findViewById(R.id.img_pickup_location);
        ImageView img_drop_location = (ImageView)findViewById(R.id.img_drop_location);

        homeMarkerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.start();
                Toast.makeText(HomeActivity.this, "در حال یافتن موقعیت شما", Toast.LENGTH_SHORT).show();
                gotolocation();
                loadingView.stop();
            }
        });

        // Books only when Common.MoneyAmount is zero or more. For example, -500 shows the balance
        // error and 0 sends the request. The description text becomes purpose just before
        // SendRequest.
        nowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.start();
                Toast.makeText(HomeActivity.this, "درخواست شما در حال ثبت است", Toast.LENGTH_SHORT).show();
                if (Common.MoneyAmount >= 0) {
                    purpose = descEdit.getText().toString();
                    SendRequest();
                } else {
                    Common.showMkError(HomeActivity.this, "موجودی اعتبار شما کافی نیست لطفا شارژ کنید.");
                }
                loadingView.stop();
            }
        });

        // Arms the second-leg tap only after the drop is placed. It shows the marker hint and sets
        // dropFlag so the next map tap becomes the second drop point.
        secondPathButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectionMode=="drop") {
                    markerIcon.setVisibility(View.VISIBLE);
                    dropFlag=1;
                }
            }
        });

        getIntent().getStringExtra("cancel_booking");



        // Builds a second overlay and loader and assigns them to the same fields, so later show
        // and cancel calls use this pair.
        progressDialog = new android.app.Dialog(HomeActivity.this, android.R.style.Theme_Translucent_NoTitleBar); // Full screen
        progressDialog.setContentView(R.layout.custom_progress_dialog); // Responsible for progress animation
        progressDialog.setCancelable(false);
        loadingView = ( RotateLoading ) progressDialog.findViewById(R.id.rotateloading_register);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);



        // Each RecyclerView needs its own LayoutManager, so savedRecycler gets a new instance.
        // pickupRecycler keeps the first one even though the field is reassigned.
        pickupLayoutManager = new LinearLayoutManager(this);
        pickupRecycler.setLayoutManager(pickupLayoutManager);

        pickupLayoutManager = new LinearLayoutManager(this);
        savedRecycler.setLayoutManager(pickupLayoutManager);

        addressLayoutManager = new LinearLayoutManager(this);
        addressRecycler.setLayoutManager(addressLayoutManager);

        // pickupLat and pickupLng are nonzero here, either the defaults or a fix that arrived
        // earlier, so selectionMode becomes "pickeup". The zero check below only restores the
        // defaults.
        if(pickupLng!=0&&pickupLat!=0) {
            selectionMode="pickeup";
            mapLatLng = new LatLng(pickupLat,pickupLng);
        }
        if(pickupLng==0||pickupLat==0) {
            pickupLat=defaultLat;
            pickupLng=defaultLng;
            mapLatLng = new LatLng(pickupLat,pickupLng);
        }


        EditorActionListener(pickupEdit, "pickeup");
        // Of the three helpers called on the pickup field, only the text watcher adds behaviour.
        AddTextChangeListener(pickupEdit, "pickeup");
        AddSetOnClickListener(pickupEdit, "pickeup");

        secondPathButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectionMode=="drop") {
                    markerIcon.setVisibility(View.VISIBLE);
                    dropFlag=1;
                }

            }
        });



        // Both menu sides use left_menu, and swiping is disabled in both directions, so the menu
        // opens and closes only through slideMenuIcon.
        resideMenu = new ResideMenu(this, R.layout.left_menu, R.layout.left_menu);
        resideMenu.setBackground(R.drawable.background);
        resideMenu.attachToActivity(this);
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);
        resideMenu.setUse3D(true);

        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);
        // Fills the menu's items for the "home" screen. onResume and a profile-update result
        // repeat this.
        Common.SlideMenuDesign(resideMenu, this, "home");
        slideMenuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resideMenu.isOpened()) {
                    resideMenu.closeMenu();
                } else {
                    // Opens the menu with argument 1 and closes it with closeMenu if it is already
                    // open.
                    resideMenu.openMenu(1);
                }
            }
        });

        // The map view must be found before initMap and before the tap listener are set.
        map = findViewById(R.id.map);


        // Initializing map
        initMap();

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setvis_search();
            }
        });

        // Shows a rationale dialog or a permission prompt if fine location is not granted. The
        // returned boolean is not used here.
        checkLocationPermission();

        mobileText=(TextView)findViewById(R.id.edit_other_mobile);
        nameText=(TextView)findViewById(R.id.edit_other_name);



        // A tap-driven state machine: the first tap with network fixes the pickup, and the second
        // fixes the drop and asks for the fare. After the second-path button, the next tap adds
        // the second leg. Other taps only move destinationMarker.
        // Without network, taps only move destinationMarker.
        map.setOnMapClickListener(latLng -> {

            // The marker and flag changes run on the UI thread.
            runOnUiThread(() -> {
                // The first tap creates the destination marker. Later taps remove it, move it and
                // re-add it below, so only one copy stays on the map.
                if(destinationMarker==null) {
                    destinationMarker = createMarker(latLng, R.drawable.marker_destination, 40);
                }
                else{
                    map.removeMarker(destinationMarker);
                    destinationMarker.setLatLng(latLng);
                }

                lat=latLng.getLatitude();
                lng=latLng.getLongitude();

                map.addMarker(destinationMarker);



                // Without a network connection, the pickup, drop and second-leg steps are skipped,
                // and only destinationMarker follows the tap.
                if (Common.isNetworkAvailable(this)) {
                    if(pickupSet==false) {
                        pickupMarker =  createMarker(latLng,R.drawable.pickup_location_icon,70);
                        map.addMarker(pickupMarker);
                        selectionMode="pickeup";
                        pickupLat=lat;
                        pickupLng=lng;
                        // After the pickup is set, the hint icon switches to the drop icon for the
                        // next tap.
                        markerIcon.setImageResource(R.drawable.drop_location_icon);
                        markerIcon.setEnabled(true);
                        pickupSet=true;


                    } else if (dropSet==false&&mapLatLng!=null) {
                        // Reveals the footer by making it opaque and letting its height wrap its
                        // content.
                        findViewById(R.id.layout_footer).setAlpha(1.0f);
                        View footer=findViewById(R.id.layout_footer);
                        ViewGroup.LayoutParams params = footer.getLayoutParams();
                         params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        footer.setLayoutParams(params);

                        dropMarker=createMarker(latLng,R.drawable.drop_location_icon,70);

                        dropMarker.setLatLng(latLng);

                        map.addMarker(dropMarker);
                        // Changes the Now button's label to the booking string before the fare
                        // arrives.
                        nowButton.setText(R.string.addbook);
                        findViewById( R.id.cardFooter ).setVisibility( View.VISIBLE );

                        selectionMode="drop";
                        dropLat=lat;
                        dropLng=lng;
                        markerIcon.setVisibility(View.INVISIBLE);
                        markerIcon.setImageResource(R.drawable.drop_location_icon);
                        dropSet=true;
                        // Placing the drop immediately starts the first-path fare request for
                        // pickup and drop.
                        GetTripDetailsF();
                  } else if (dropFlag == 1) {
                        // After the second-path button, the next tap is the second drop point.
                        dropFlag = 0;
                        secDropLat = lat;
                        secDropLng = lng;
                        secpath();
                  }


                }

                } );

        });


        // Registers for fused location updates with the one-shot flag set, so the first update
        // recentres the camera.
        gotolocation();




    }
    LocationRequest locationRequest;
    /**
     * Returns true only when fine location is already granted. Otherwise it shows a rationale
     * dialog (when the system asks for one) or prompts directly with code 99, then returns false.
     * An exception also returns false.
     */
    public boolean checkLocationPermission() {
        try {
            if (ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(HomeActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {

                    // Show an explanation to the user *asynchronously* -- don't block
                    // this thread waiting for the user's response! After the user
                    // sees the explanation, try again to request the permission.
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.title_location_permission)
                            .setMessage(R.string.text_location_permission)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    //Prompt the user once explanation has been shown
                                    ActivityCompat.requestPermissions(HomeActivity.this,
                                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                            MY_PERMISSIONS_REQUEST_LOCATION);
                                }
                            })
                            .create()
                            .show();


                } else {
                    // No explanation needed, we can request the permission.
                    ActivityCompat.requestPermissions(HomeActivity.this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            MY_PERMISSIONS_REQUEST_LOCATION);
                }
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Results for code 99 return inside the case. Results for any other code, such as 1 or
        // 1001, fall out of the switch and reach initMap.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                try {
                    // If request is cancelled, the result arrays are empty.
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                        ContextCompat.checkSelfPermission(this,
                                Manifest.permission.ACCESS_FINE_LOCATION);

                    } else {

                        Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();
                    }
                    return;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }


        // Recentres the map on Common.lat/Common.lon after permission results that the switch does
        // not handle.
        initMap();
    }

    /**
     * Builds a high-accuracy request at the class's intervals and asks the settings client to
     * check it. It then registers goToLocationCallback for updates, which keep arriving until
     * onDestroy removes them.
     */
    protected void startLocationUpdates() {
        // Create the location request to start receiving updates
        locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(UPDATE_INTERVAL);
        locationRequest.setFastestInterval(FASTEST_INTERVAL);
        // Create LocationSettingsRequest object using location request
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();

        // Check whether location settings are satisfied
        final SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        settingsClient.checkLocationSettings(locationSettingsRequest);
        try {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            // A null looper delivers the callbacks on the calling thread's looper, so this must be
            // called from the main thread. Without location permission the call throws
            // SecurityException, which is caught below.
            // The same callback each time, so a repeated call replaces its request, and onDestroy
            // removes it.
            LocationServices.getFusedLocationProviderClient(this).requestLocationUpdates(locationRequest, goToLocationCallback,
                    null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Passes the newest location of each batch to onLocationChanged1.
     */
    LocationCallback goToLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            onLocationChanged1(locationResult.getLastLocation());
        }
    };

    /**
     * Acts only while gtlation is set. It recentres on the fix and clears the flag, so each
     * gotolocation call moves the camera once even though updates continue.
     */
    public void onLocationChanged1(Location location) {
        if(gtlation) {
            MoveToHomeCordinate(location.getLatitude(), location.getLongitude());

            gtlation = false;

        }
    }


    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }


    /**
     * Keeps the newest location of each batch in lastLocation. onPause removes this callback.
     */
    LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            List<Location> locationList = locationResult.getLocations();
            if (locationList.size() > 0) {
                //The last location in the list is the newest
                Location location = locationList.get(locationList.size() - 1);
                Log.i("MapsActivity", "Location: " + location.getLatitude() + " " + location.getLongitude());
                lastLocation = location;

            }
        }
    };
    Location lastLocation;

    /**
     * Jumps the camera to the point with a zero-duration move and sets zoom 14, also with no
     * animation.
     */
    private void MoveToHomeCordinate(double slat, double slng) {

        org.neshan.common.model.LatLng location = new org.neshan.common.model.LatLng(slat, slng);
        map.moveCamera(location, 0);
        map.setZoom(14, 0);

    }
    /**
     * Posts the booking with the fare totals, the pickup and drop coordinates, the contact fields
     * and the token. Whatever the outcome, the reply hides the pick/drop card. A "success" status
     * opens DriverTripActivity after 500 ms and finishes this activity.
     */
    private void SendRequest() {
        try{

            Ion.with(this)
                    .load(Url.bookCabUrl)
                    .setTimeout(60*60*1000)
                    .setBodyParameter("amount", String.valueOf(tripPrice))
                    .setBodyParameter("km", String.valueOf(tripKm))
                    .setBodyParameter("pickup_lat", String.valueOf(pickupLat))
                    .setBodyParameter("pickup_longs", String.valueOf(pickupLng))
                    .setBodyParameter("drop_lat", String.valueOf(dropLat))
                    .setBodyParameter("drop_longs", String.valueOf(dropLng))
                    .setBodyParameter("isdevice", "1")
                    .setBodyParameter("flag", "0")
                    .setBodyParameter("taxi_type", taxiType)
                    .setBodyParameter("taxi_id", carType)
                    .setBodyParameter("area_id", areaId)
                    .setBodyParameter("backprice", String.valueOf(backPrice))
                            .setBodyParameter("stopprice", String.valueOf(stopPrice))
                    .setBodyParameter("secprice", String.valueOf(finalAmount))
                            .setBodyParameter("purpose", purpose)
                            .setBodyParameter("person", passengerCount)
                            .setBodyParameter("checkback", checkBack)

                    .setBodyParameter("payment_type", paymentType)
                    .setBodyParameter("name", nameText.getText().toString())
                    .setBodyParameter("mobileno", mobileText.getText().toString())
                    .setBodyParameter("book_create_date_time", bookDateTime)
                    .setBodyParameter("transaction_id", transactionId)
                    .setBodyParameter("approx_time", String.valueOf(approxTime))
                    .setBodyParameter("coupon_amount", String.valueOf(couponAmount))
                    .setBodyParameter("app_token", preferences.getString("AppToken",""))
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            Log.e("Booking result", "Booking result = " + result + "==" + e);
                            progressDialog.cancel();
                            loadingView.stop();
                            // The pick/drop card is hidden on every reply, including errors.
                            CardView cardView = (CardView)findViewById(R.id.pick_drop_llCardView);
                            cardView.setVisibility(View.GONE);
                            if (e == null) {
                                try {
                                    // The flags are reset before the reply is parsed, so an
                                    // invalid reply or a non-success status still leaves the map
                                    // ready for a new pickup.
                                    clearall();
                                    JSONObject jobject = new JSONObject(result);
                                    String status = jobject.getString("status");
                                    if (status.equals("success")) {
                                        // The 500 ms delay leaves time for the hide and reset to
                                        // take effect before DriverTripActivity opens with
                                        // is_waiting_driver set to "true".
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                Intent intent = new Intent(HomeActivity.this, DriverTripActivity.class);
                                                intent.putExtra("is_waiting_driver", "true");
                                                startActivity(intent);
                                                finish();
                                            }
                                        }, 500);
                                    } else {
                                        Common.showMkError(HomeActivity.this, "در هنگام ثبت خطایی رخ داده است لطفا بار دیگر تکرار نمایید");
                                    }
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                            } else {
                                // A transport error shows the exception message through Common's
                                // HTTP error display.
                                Common.ShowHttpErrorMessage(HomeActivity.this, e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }
    }





    /**
     * Sends a search only for input of 3 to 16 characters. For example, "abc" is sent and a
     * 17-character string is not. addressList is replaced by a fresh empty list on every call,
     * even when nothing is sent.
     */
    public void getPickupDropAddressIon(final String address) {
        addressList = new ArrayList<HashMap<String, String>>();
        try {
            if(address.length()>2 && address.length()<17)
            {
                // Posts the query with the token and Common.lat/Common.lon so the endpoint can
                // rank results near the start point.
                Ion.with(this).load(Url.searchaddress).setTimeout(60 * 60 * 1000)
                        .setBodyParameter("app_token", preferences.getString("AppToken",""))
                        .setBodyParameter("address", address)
                        .setBodyParameter("lat", String.valueOf(Common.lat))
                        .setBodyParameter("lng", String.valueOf(Common.lon))
                        .asString()
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, final String result) {
                                if (e == null && result != null) {
                                        Log.d("searchaddress", result);
                                        try {
                                            final JSONObject jobject = new JSONObject(result);
                                                // The status check ignores case, so "OK" and "ok"
                                                // both pass.
                                                if (jobject.getString("status").toLowerCase().equals("ok")) {
                                                        JSONArray jsonArray = jobject.getJSONArray("res");
                                                        // Clears the shown list before refilling it, so
                                                        // results from an earlier query do not stay visible.
                                                        addressList.clear();
                                                        if (pickupDropAdapter != null) {
                                                            pickupDropAdapter.updateBlankItems(addressList);
                                                        }
                                                        // addressJson keeps the raw array in the same order
                                                        // as addressList, so PickupDropClick can read a
                                                        // row's lat/lon by the same position.
                                                        addressJson = jsonArray;
                                                        for (int i = 0; i < jsonArray.length(); i++) {
                                                            Log.e("img_list_drop1", "" + jsonArray.getJSONObject(i).getString("address"));
                                                            HashMap<String, String> map = new HashMap<String, String>();
                                                            // The adapter reads each row's text from the
                                                            // "location name" key.
                                                            map.put("location name", jsonArray.getJSONObject(i).getString("address"));
                                                            addressList.add(map);
                                                        }
                                                        // A new adapter is built for each non-empty result
                                                        // set. An empty "res" array leaves the list blank
                                                        // and the recycler's visibility unchanged.
                                                        if (addressList != null && addressList.size() > 0) {
                                                            pickupRecycler.setVisibility(View.VISIBLE);
                                                            noResultLayout.setVisibility(View.GONE);
                                                            pickupDropAdapter = new PickupDropLocationAdapter(HomeActivity.this, addressList);
                                                            pickupRecycler.setAdapter(pickupDropAdapter);
                                                            pickupDropAdapter.setOnDropPickupClickListener(HomeActivity.this);
                                                            pickupDropAdapter.updateItems();
                                                        }
                                                } else {
                                                    // A non-ok status empties the list and hides the
                                                    // results recycler.
                                                    if (addressList != null && addressList.size() > 0) {
                                                        addressList.clear();
                                                    }
                                                    pickupRecycler.setVisibility(View.GONE);
                                                    if (pickupDropAdapter != null) {
                                                        pickupDropAdapter.updateBlankItems(addressList);
                                                    }
                                                }
                                            searchStatus = 1;
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                } else {
                                    Common.ShowHttpErrorMessage(HomeActivity.this, e.getMessage());
                                }
                            }
                        });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rows for the results adapter. Each index matches the same index in addressJson.
     */
    ArrayList<HashMap<String, String>> addressList;

    /**
     * Reads the tapped row's lat and lon strings from addressJson, recentres the camera on them,
     * and hides the result views. The pickup and drop points stay unchanged. Both lists and the
     * pickup field are cleared afterwards.
     */
    @Override
    public void PickupDropClick(int position) {
        try {
            if(addressList!=null&&addressList.size()>0)
            {
                HashMap<String, String> hashItem = addressList.get(position);
                Log.d("bothLocationString", "Jsonlist_address = " + addressJson);
                String clickLat = addressJson.getJSONObject(position).getString("lat");
                String clickLon = addressJson.getJSONObject(position).getString("lon");
                Log.d("bothLocationString", "Jsonlist_address = " + clickLat + " " + clickLon);
                selectedLat = Double.parseDouble(clickLat);
                selectedLng = Double.parseDouble(clickLon);

                // Only the camera moves. A map tap is still needed to set pickup or drop at the
                // new spot.
                MoveToHomeCordinate(selectedLat , selectedLng);
                addressRecycler.setVisibility(View.GONE);
                findViewById(R.id.layout_address_location).setVisibility(View.GONE);
                pickupRecycler.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.GONE);
                pickupEdit.setText(hashItem.get("location name"));


            }

            // Clearing both lists here keeps addressList and addressJson the same length for the
            // next search.
            addressList.clear();
            addressJson = new JSONArray();
            pickupRecycler.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.GONE);

            addressRecycler.setVisibility(View.GONE);
            findViewById(R.id.layout_address_location).setVisibility(View.GONE);



            // Hides the keyboard both through the static helper and through the focused-view
            // variant.
            hideKeyboard(this);
            pickupEdit.clearFocus();
            closeKeyboard();


            pickupEdit.clearFocus();
            addressList.clear();
            addressJson = new JSONArray();
            // Setting empty text calls the watcher with length 0, which hides the drag layout.
            pickupEdit.setText("");
            pickupEdit.setText("");


        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Drops view and marker references, clears any handler messages, and cancels the fused updates
     * that startLocationUpdates registered through goToLocationCallback.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        slideMenuIcon = null;
        pickupEdit = null;
        dropEdit = null;
        nowButton = null;
        destinationMarker = null;
        mapLatLng = null;
        homeMarkerIcon = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        locationClient.removeLocationUpdates(goToLocationCallback);

    }

    @Override
    public void onResume() {

        super.onResume();
        // Rebuilds the slide menu on each resume so its items reflect the current state.
        Common.SlideMenuDesign(resideMenu, this, "home");

    }
    @Override
    protected void onPause() {
        super.onPause();
        // Only locationCallback is removed here. The callback of startLocationUpdates is removed in
        // onDestroy.
        locationClient.removeLocationUpdates(locationCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes the menu when a result with request code 3 carries update_user_profile equal
        // to "1".
        if (requestCode == 3 && data != null && data.getStringExtra("update_user_profile").equals("1")) {
            Common.SlideMenuDesign(resideMenu, this, "home");
        }
    }


    /**
     * Requests fine location if neither fine nor coarse is granted, then centres the camera on
     * Common.lat/Common.lon at zoom 14 without waiting for the permission answer.
     */
    private void initMap() {

        if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED&&ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            getLocationPermission();
        }
        // Parses the coordinate strings that the one-fix callback in onCreate writes to Common.
        org.neshan.common.model.LatLng location = new org.neshan.common.model.LatLng(Double.parseDouble(Common.lat), Double.parseDouble(Common.lon));
        map.moveCamera(location, 0);
        map.setZoom(14, 0);

    }


    /**
     * Records an existing fine-location grant in mLocationPermissionGranted, or otherwise prompts
     * with code 1.
     */
    private void getLocationPermission() {
        if (ContextCompat.checkSelfPermission(this.getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLocationPermissionGranted = true;
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        }
    }
    /**
     * Shows the pick/drop card and its layout. SendRequest hides the card again when a booking
     * reply arrives.
     */
    public void setvis_search(){
        CardView cardView = (CardView)findViewById(R.id.pick_drop_llCardView);
        cardView.setVisibility(View.VISIBLE);
        pickDropLayout.setVisibility(View.VISIBLE);

    }
    /**
     * Measures the southwest-to-northeast diagonal of the bounds in metres. For example, a 80 m
     * diagonal with a 100 m minimum returns true.
     */
    private boolean areBoundsTooSmall(LatLngBounds bounds, int minDistanceInMeter) {
        float[] result = new float[1];
        Location.distanceBetween(bounds.southwest.latitude, bounds.southwest.longitude,
                bounds.northeast.latitude, bounds.northeast.longitude, result);
        return result[0] < minDistanceInMeter;
    }
    /**
     * Returns true when fine location is granted, and otherwise prompts with code 1 and returns
     * false.
     */
    private boolean checkPermissions() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        requestPermissions();
        return false;
    }
    private void requestPermissions() {
        ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
    }

    /**
     * Resets every tap flag so the next tap sets a pickup again, makes both edit fields
     * non-focusable, and leaves the marker hint visible and enabled with the pickup icon. Markers
     * already on the map stay there.
     */
    private void clearall(){
        dropSet=false;
        destinationSet=false;
        pickupEdit.setFocusable(false);
        dropEdit.setFocusable(false);
        markerIcon.setImageResource(R.drawable.drop_location_icon);
        markerIcon.setVisibility(View.VISIBLE);
        markerIcon.setEnabled(true);
        markerIcon.setImageResource(R.drawable.pickup_location_icon);
        pickupSet=false;
        hasDropMarker=false;


    }
    /**
     * Does not call super, so these branches are the whole back behaviour. The checks run in
     * order: close an open menu, then the hasDropMarker case, then a full pickup-and-drop reset,
     * then undoing a lone pickup. With no point set, nothing happens.
     */
    @Override
    public void onBackPressed() {

        if (resideMenu.isOpened())
            resideMenu.closeMenu();
        else if(hasDropMarker==true){
            dropSet=false;
            destinationSet=false;
            map.removeMarker(pickupMarker);
            map.removeMarker(dropMarker);
            pickupSet=false;
            hasDropMarker=false;
        }
        else if (pickupSet==true && dropSet==true) {
            // Clears both points so the next tap starts a new pickup. dropFlag and the fare totals
            // are left as they are.
            dropSet=false;
            pickupSet=false;
            destinationSet=false;
            map.removeMarker(pickupMarker);
            map.removeMarker(dropMarker);
        }
        else if(pickupSet==true && dropSet==false){
            map.removeMarker(pickupMarker);
            map.removeMarker(dropMarker);
            // Undoing a lone pickup also restores the pickup hint icon, which the first tap had
            // switched to the drop icon.
            markerIcon.setImageResource(R.drawable.pickup_location_icon);
            pickupSet=false;


        }
    }
}
