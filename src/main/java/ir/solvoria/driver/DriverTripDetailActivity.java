/*
 * Shows one driver trip and lets the driver move it forward by posting to server endpoints. The
 * trip comes from the shared Common.driverAllTripFeed, and the intent only supplies a list
 * position. onCreate fills the views from that feed, wires the maps, cancel, call, arrived, begin
 * and finish actions, and then picks which action layouts are visible from the feed's status
 * string. Arrived and begin go through DriverCall, which writes the new status into the shared
 * feed on a "success" reply and switches the layouts in place. Cancel and finish leave for other
 * activities. The back arrow and onActivityResult return the position and status to the caller
 * with result code 1.
 */
package ir.solvoria.driver;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.special.ResideMenu.ResideMenu;
import com.squareup.picasso.Picasso;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.solvoria.driver.databinding.ActivityDriverTripDetailBinding;
import ir.solvoria.driver.utils.Common;
import ir.solvoria.driver.utils.DriverAllTripFeed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

/**
 * Every later step reads tripFeed without a null check, so Common.driverAllTripFeed must hold the
 * chosen trip before this activity starts.
 */
public class DriverTripDetailActivity extends AppCompatActivity {

    /**
     * View references are kept as fields because the click listeners and the DriverCall callback
     * change their text and visibility after onCreate returns.
     */
    ImageView userImage;
    TextView commentText, bookingIdText, pickupPointText, bookingDateText, dropPoint2Text, dropPointText,
            userNameText, userEmailText, mobileNumText, distanceText, totalPriceDollarText, totalPriceText, approxTimeText, paymentTypeText;
    RelativeLayout arrivedLayout, beginTripLayout, userCallLayout, finishedLayout,  dropLayout2;
    LinearLayout acceptedLayout;
    Button googleOpenButton, googleOpenDropButton, googleOpenDrop2Button, cancelTripButton;
    /**
     * Default shared preferences. This screen reads "currency", "id" and "AppToken", and writes
     * "booking_status" and "driver_status".
     */
    private SharedPreferences userPref;
    /**
     * This is the same object as Common.driverAllTripFeed, so setStatus and setStartRideTime here
     * are seen by any other code that holds that reference.
     */
    DriverAllTripFeed tripFeed;
    RelativeLayout slideMenuLayout;
    ResideMenu resideMenu;
    LoaderView loaderView;
    /**
     * The row index from the "position" extra, or 0 if the extra is absent. It is sent back
     * unchanged so the caller can find the row to update.
     */
    int position;
    /**
     * Set only when the user detail JSON parses as far as its "mobile" key. Otherwise it stays
     * null.
     */
    String userMobile;

    private ActivityDriverTripDetailBinding binding;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump's interceptors act on every view this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("requestCode", "DETAIL_REQUEST DriverDetail = " + requestCode + "==" + resultCode);
        // Any child result with request code 1 and non-null data ends this screen, whatever the
        // result code. Unlike the back arrow, it also passes back the payment type and payment
        // status.
        if (requestCode == 1 && data != null) {
            Intent intent = new Intent();
            intent.putExtra("position", position);
            intent.putExtra("status", tripFeed.getStatus());
            intent.putExtra("driver_flage", tripFeed.getDriverFlag());
            intent.putExtra("payment_type", tripFeed.getPaymentType());
            intent.putExtra("payment_status", tripFeed.getPaymentStatus());
            setResult(1, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // No result is set on this path, so the caller gets the default cancelled result instead
        // of the code 1 that the back arrow sends.
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content comes from view binding. Most views below are still looked up with
        // findViewById in the same inflated tree, which gives the same instances.
        binding = ActivityDriverTripDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        userPref = PreferenceManager.getDefaultSharedPreferences(DriverTripDetailActivity.this);
        position = getIntent().getIntExtra("position", 0);
        loaderView = new LoaderView(DriverTripDetailActivity.this);
        userPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Copies the static reference, not the trip data.
        tripFeed = Common.driverAllTripFeed;
        dropLayout2 = (RelativeLayout) findViewById(R.id.drop2);

        // Sends back position, status and driver flag with result code 1, but no payment fields.
        binding.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("position", position);
                intent.putExtra("status", tripFeed.getStatus());
                intent.putExtra("driver_flage", tripFeed.getDriverFlag());
                setResult(1, intent);
                finish();
            }
        });

        // The same layout is passed for both sides of the menu. The slide-menu control below
        // toggles it: it closes the menu when it is open and opens it otherwise.
        resideMenu = new ResideMenu(this,
                R.layout.left_menu,
                R.layout.left_menu);
        resideMenu.setBackground(R.drawable.background);
        resideMenu.attachToActivity(DriverTripDetailActivity.this);
        resideMenu.setSwipeDirectionDisable(0);
        resideMenu.setUse3D(true);

        Common common = new Common();
        common.SlideMenuDesign(resideMenu, this, "drive trip");

        slideMenuLayout = (RelativeLayout) findViewById(R.id.layout_slidemenu);
        slideMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resideMenu.isOpened()) {
                    resideMenu.closeMenu();
                } else {
                    resideMenu.openMenu(1);

                }
            }
        });

        commentText = (TextView) findViewById(R.id.txt_comment_val);
        TextView bookingIdTxt = (TextView) findViewById(R.id.txt_booking_id);
        bookingIdText = (TextView) findViewById(R.id.txt_booking_id_val);
        TextView pickupPointTxt = (TextView) findViewById(R.id.txt_pickup_point);
        pickupPointText = (TextView) findViewById(R.id.txt_pickup_point_val);
        bookingDateText = (TextView) findViewById(R.id.txt_booking_date);
        TextView bookingDateTxt = (TextView) findViewById(R.id.txt_booking_date);
        dropPointText = (TextView) findViewById(R.id.txt_drop_point_val);
        TextView drop2pointTxt = (TextView) findViewById(R.id.txt_drop2_point_val);
        userNameText = (TextView) findViewById(R.id.txt_user_name);
        userEmailText = (TextView) findViewById(R.id.txt_user_email);
        mobileNumText = (TextView) findViewById(R.id.txt_mobile_num);
        TextView distanceTxt = (TextView) findViewById(R.id.txt_distance);
        distanceText = (TextView) findViewById(R.id.txt_distance_val);
        TextView distanceUnit = (TextView) findViewById(R.id.txt_distance_km);
        TextView totalPriceTxt = (TextView) findViewById(R.id.txt_total_price);
        totalPriceDollarText = (TextView) findViewById(R.id.txt_total_price_dol);
        totalPriceText = (TextView) findViewById(R.id.txt_total_price_val);
        TextView paymtntTypeText = (TextView) findViewById(R.id.txt_payment_type);
        paymentTypeText = (TextView) findViewById(R.id.txt_payment_type_val);
        TextView approxTxt = (TextView) findViewById(R.id.txt_approx_time);
        approxTimeText = (TextView) findViewById(R.id.txt_approx_time_val);
        TextView paymentDetail = (TextView) findViewById(R.id.txt_payment_detial);
        TextView journeyDetail = (TextView) findViewById(R.id.txt_vehicle_detail);
        dropPoint2Text = (TextView) findViewById(R.id.txt_drop2_point);
        Button wazeButton = (Button) findViewById(R.id.wazeopen);
        Button wazeDropButton = (Button) findViewById(R.id.wazeopendrop);
        googleOpenButton = (Button) findViewById(R.id.googleopen);
        googleOpenDropButton = (Button) findViewById(R.id.googleopendrop);
        googleOpenDrop2Button = (Button) findViewById(R.id.googleopendrop2);
        cancelTripButton = (Button) findViewById(R.id.cancel_trip);
        userImage = (ImageView) findViewById(R.id.img_user_image);

        // Shows the currency symbol saved in preferences, or an empty string if none was saved.
        totalPriceDollarText.setText(userPref.getString("currency", ""));
        bookingIdText.setText(tripFeed.getId());
        pickupPointText.setText(tripFeed.getPickupArea());
        dropPointText.setText(tripFeed.getDropArea());
        commentText.setText(tripFeed.getComment());
        distanceText.setText(tripFeed.getKm());
        totalPriceText.setText(tripFeed.getAmount());
        //Payment
        tripFeed.getPaymentType().toLowerCase().equals("cash");

        // The default label covers cash and any payment type that is not recognised. Only "wallet"
        // or "online", compared in lower case, replace it, and a single value cannot match both.
        String paymentMode = "نقدی";
        if (tripFeed.getPaymentType().toLowerCase().equals("wallet")) {
            paymentMode = "کیف پول";

        }
        if (tripFeed.getPaymentType().toLowerCase().equals("online")) {
            paymentMode = "پرداخت آنلاین";

        }
        paymentTypeText.setText(paymentMode);

        if (tripFeed.getDriverFlag().equals("3") || tripFeed.getStatus().equals("9")) {
            if (!tripFeed.getPaymentStatus().equals("1")) {
                tripFeed.getPaymentStatus().equals("2");
            }
        }
        // Stays empty if parsing fails, so the booking date field is then blank rather than
        // showing the raw string.
        String changedDt = "";

        // The pickup time must match "yyyy-MM-dd HH:mm:ss" exactly. It is read in the device's
        // default time zone before being converted.
        SimpleDateFormat srcDf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date dt = srcDf.parse(tripFeed.getPickupDateTime());
            PersianDate date = new PersianDate(dt);
            // Reformats the parsed instant in the Persian calendar with the pattern "Y/m/d H:i:s".
            PersianDateFormat format = new PersianDateFormat("Y/m/d H:i:s");
            changedDt = format.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        bookingDateText.setText(changedDt);
        approxTimeText.setText(tripFeed.getApproxTime());
        // The user detail is a JSON string. Each getString throws on a missing key, which skips
        // every later field. For example, a missing "email" leaves both the number field and
        // userMobile unset, while the image and name already set remain.
        if (tripFeed.getuserDetail() != null && !tripFeed.getuserDetail().equals("")) {
            try {
                JSONObject UserDetailJson = new JSONObject(tripFeed.getuserDetail());
                // The image URL is Url.userImageUrl followed by the "image" value. The placeholder
                // shows until the load completes, and the result is cropped to a circle.
                Picasso.get()
                        .load(Uri.parse(Url.userImageUrl + UserDetailJson.getString("image")))
                        .placeholder(R.drawable.user_photo)
                        .transform(new CircleTransformation(DriverTripDetailActivity.this))
                        .into(userImage);
                userNameText.setText(UserDetailJson.getString("username"));
                userEmailText.setText(UserDetailJson.getString("email"));
                userMobile = UserDetailJson.getString("mobile");
                mobileNumText.setText(userMobile);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        acceptedLayout = (LinearLayout) findViewById(R.id.layout_accepted);
        arrivedLayout = (RelativeLayout) findViewById(R.id.layout_arrived);
        // Shows the loader and asks DriverCall to move the trip to "7". DriverCall's callback
        // dismisses the loader on every outcome.
        arrivedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loaderView.show();
                String driverArrivedTripUrl = Url.DriverArrivedTripUrl;
                String url = "?" + "booking_id=" + tripFeed.getId() + "&driver_id=" + userPref.getString("id", "");
                String ArrivedUrl = driverArrivedTripUrl + "" + url;
                Log.d("ArrivedUrl", "ArrivedUrl = " + ArrivedUrl);
                DriverCall(driverArrivedTripUrl, "7");
            }
        });

        // Looked up here so the begin listener and the status checks at the end of onCreate can
        // both use it.
        beginTripLayout = (RelativeLayout) findViewById(R.id.layout_begin_trip);
        // Opens driving directions to the pickup latitude and longitude. If no app can handle the
        // view intent, it opens the store page for the package id in the market URI instead.
        googleOpenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Uri gmmIntentUri = Uri.parse("https://www.google.com/maps/dir/?api=1&destination="+ tripFeed.getPickupLat()+ ","+
                            tripFeed.getPickupLongs()+"&travelmode=driving");
                    Intent map = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    startActivity(map);
                } catch(ActivityNotFoundException ex) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.google"));
                    startActivity(intent);
                }
            }
        });
        // Same pattern as the pickup button, but using the first drop point's coordinates.
        googleOpenDropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Uri gmmIntentUri = Uri.parse("https://www.google.com/maps/dir/?api=1&destination="+ tripFeed.getDropLat()+ ","+
                            tripFeed.getDropLongs()+"&travelmode=driving");
                    Intent map = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    startActivity(map);
                } catch(ActivityNotFoundException ex) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.google"));
                    startActivity(intent);
                }
            }
        });
        // The second drop point is shown only when its longitude is non-null. Otherwise the layout
        // keeps the visibility set in the XML, although its button listener is still attached
        // below.
        if (tripFeed.getDropLng2() != null) {
            dropLayout2.setVisibility(View.VISIBLE);
            dropPoint2Text.setText(tripFeed.getDropArea2());
        }
        // Same pattern again, but using the second drop point's latitude and longitude.
        googleOpenDrop2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Uri gmmIntentUri = Uri.parse("https://www.google.com/maps/dir/?api=1&destination="+ tripFeed.getDropLat2()+ ","+
                            tripFeed.getDropLng2()+"&travelmode=driving");
                    Intent map = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    startActivity(map);
                } catch(ActivityNotFoundException ex) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.google"));
                    startActivity(intent);
                }
            }
        });
        // Posts app_token and booking_id, reading the id straight from Common.driverAllTripFeed.
        // No loader is shown for this request.
        cancelTripButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a "success" reply returns to DriverTripActivity. A network error or a
                // refusal is shown, and the driver stays on this trip.
                Ion.with(DriverTripDetailActivity.this).load(Url.DriverTripCancelUrl)
                        .setBodyParameter("app_token", userPref.getString("AppToken", ""))
                        .setBodyParameter("booking_id", Common.driverAllTripFeed.getId())
                        .asJsonObject()
                        .setCallback(new FutureCallback<JsonObject>() {
                            @Override
                            public void onCompleted(Exception e, JsonObject result) {
                                Log.d("DriverTripCancelUrlr", "DriverTripCancelUrl = " + result + "==" + e);
                                if (e != null) {
                                    Common.ShowHttpErrorMessage(DriverTripDetailActivity.this, e.getMessage());
                                    return;
                                }
                                if (!result.get("status").getAsString().equals("success")) {
                                    // The server's "error code" string is passed to showMkError,
                                    // which chooses the message.
                                    Common.showMkError(DriverTripDetailActivity.this, result.get("error code").getAsString());
                                    return;
                                }
                                Intent intent = new Intent(DriverTripDetailActivity.this, DriverTripActivity.class);
                                // CLEAR_TOP removes any activities above an existing
                                // DriverTripActivity in the task before it comes to the front.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            }
                        });
            }
        });
        // OnTripTime and the start ride time are recorded before the request, so they stay set
        // even if the server refuses. A successful reply sets the start time again in DriverCall.
        beginTripLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.OnTripTime = Common.getCurrentTime();
                tripFeed.setStartRideTime(Common.getCurrentTime());
                loaderView.show();
                String driverOnTripUrl = Url.DriverOnTripUrl;
                String url = "?" + "booking_id=" + tripFeed.getId() + "&driver_id=" + userPref.getString("id", "");
                String ArrivedUrl = driverOnTripUrl + "" + url;
                Log.d("ArrivedUrl", "ArrivedUrl = " + ArrivedUrl);
                DriverCall(driverOnTripUrl, "8");
            }
        });
        userCallLayout = (RelativeLayout) findViewById(R.id.layout_user_call);
        userCallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials after a 100 ms delay on this thread's Handler. ACTION_DIAL only opens the
                // dialer with "tel:" plus the stored number filled in, and any failure to start it
                // is logged, not shown.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Log.d("UserMobileNu", "UserMobileNu = " + userMobile);
                        try {
                            Intent callIntent = new Intent(Intent.ACTION_DIAL);
                            callIntent.setData(Uri.parse("tel:" + userMobile));
                            startActivity(callIntent);
                        } catch (Exception e) {
                            Log.e("e", e.toString());
                        }
                    }
                }, 100);
            }
        });

        finishedLayout = (RelativeLayout) findViewById(R.id.layout_finished);
        finishedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             // The timeout is 60 * 60 * 1000 = 3,600,000 ms, which is one hour. The request error
             // e is not checked. A null or unparseable result throws inside the try and shows the
             // general error, and the driver stays on this screen.
             Ion.with(DriverTripDetailActivity.this).load(Url.DriverCompletedTripUrl)
                     .setTimeout(60 * 60 * 1000)
                     .setBodyParameter("app_token", userPref.getString("AppToken", ""))
                     .setBodyParameter("booking_id", tripFeed.getId())
                     .setBodyParameter("delay_reason", "")
                     .asString()
                        .setCallback(new FutureCallback<String>() {
                            @Override public void onCompleted(Exception e, String result) {
                                // The callback dismisses the loader before parsing the reply.
                                loaderView.loaderObject().stop();
                                loaderView.loaderDismiss();

                                 Log.d("DriverCompletedTripUrl", String.valueOf(result));
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    // Only a "success" status completes the trip. Both Common trip
                                    // counters go back to 0, and driver_status "free" is committed
                                    // synchronously before HomeActivity2 opens with the task
                                    // cleared above it. Any other reply leaves the screen as it
                                    // is, with no message.
                                    if (jsonObject.has("status") && jsonObject.getString("status").equals("success")) {
                                        Common.runtrip = 0;
                                        Common.send_trip = 0;
                                        SharedPreferences.Editor editor = userPref.edit();
                                        editor.putString("driver_status", "free");
                                        editor.commit();
                                        Intent intent = new Intent(DriverTripDetailActivity.this, HomeActivity2.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                    }
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    Common.showMkError(DriverTripDetailActivity.this, "14");
                                }
                            }
                        });
            }
        });

        // Chooses the initial layouts from the trip status. A status not listed here keeps every
        // layout's XML visibility. In status "1" the driver can cancel, and the cancel button is
        // visible only in this branch.
        if (tripFeed.getStatus().equals("1")) {
            acceptedLayout.setVisibility(View.VISIBLE);
            cancelTripButton.setVisibility(View.VISIBLE);
        }
        else if (tripFeed.getStatus().equals("3")) {
            acceptedLayout.setVisibility(View.VISIBLE);
            arrivedLayout.setVisibility(View.VISIBLE);
        }else if(tripFeed.getStatus().equals("7")) {
            acceptedLayout.setVisibility(View.VISIBLE);
            arrivedLayout.setVisibility(View.GONE);
            beginTripLayout.setVisibility(View.VISIBLE);
        }
        else if(tripFeed.getStatus().equals("8")) {
            acceptedLayout.setVisibility(View.GONE);
            arrivedLayout.setVisibility(View.GONE);
            userCallLayout.setVisibility(View.GONE);
            beginTripLayout.setVisibility(View.GONE);
            finishedLayout.setVisibility(View.VISIBLE);
        }else if (tripFeed.getStatus().equals("9") || tripFeed.getStatus().equals("6")) {
            acceptedLayout.setVisibility(View.GONE);
            arrivedLayout.setVisibility(View.GONE);
            userCallLayout.setVisibility(View.GONE);
            beginTripLayout.setVisibility(View.GONE);
            finishedLayout.setVisibility(View.GONE);
            cancelTripButton.setVisibility(View.GONE);
        }
    }
    /**
     * Posts app_token and the booking id to url. The status argument is applied locally only when
     * the reply's "status" is "success". A request error shows a toast, a "false" status shows the
     * server error code, and any other status changes nothing. Parse errors and missing keys are
     * only printed, and the loader has already been dismissed by then.
     */
    public void DriverCall(String url, final String status) {
        Log.d("callFun", "callFun = "+url);
        Ion.with(DriverTripDetailActivity.this).load(url)
                .setBodyParameter("app_token", userPref.getString("AppToken", ""))
                .setBodyParameter("booking_id", Common.driverAllTripFeed.getId())
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override public void onCompleted(Exception e, String result) {
                        loaderView.loaderObject().stop();
                        loaderView.loaderDismiss();
                        Log.d("callFun", "callFun = "+result);
                        if (e != null) {
                            Toast.makeText(DriverTripDetailActivity.this, "Login Error" + e.getMessage(), Toast.LENGTH_LONG).show();
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                Log.d("jsonObject", "jsonObject = "+jsonObject);
                                if (jsonObject.has("status") && jsonObject.getString("status").equals("success")){
                                    // The new status is written into the shared feed before the
                                    // layouts change, so a later back press or result returns the
                                    // updated value.
                                    tripFeed.setStatus(status);
                                    // After arriving, the call and begin layouts appear, matching
                                    // the "7" branch in onCreate plus the call layout.
                                    if (status.equals("7")) {
                                        SharedPreferences.Editor editor = userPref.edit();
                                        editor.putString("booking_status", "i have arrived");
                                        editor.commit();
                                        acceptedLayout.setVisibility(View.VISIBLE);
                                        arrivedLayout.setVisibility(View.GONE);
                                        userCallLayout.setVisibility(View.VISIBLE);
                                        beginTripLayout.setVisibility(View.VISIBLE);
                                    } else if (status.equals("8")) {
                                        SharedPreferences.Editor editor = userPref.edit();
                                        editor.putString("booking_status", "begin trip");
                                        editor.commit();
                                        acceptedLayout.setVisibility(View.GONE);
                                        arrivedLayout.setVisibility(View.GONE);
                                        userCallLayout.setVisibility(View.GONE);
                                        beginTripLayout.setVisibility(View.GONE);
                                        finishedLayout.setVisibility(View.VISIBLE);

                                        // Overwrites the start time taken at the tap with the time
                                        // the server confirmed.
                                        tripFeed.setStartRideTime(Common.getCurrentTime());
                                    }
                                }else if (jsonObject.getString("status").equals("false")) {
                                    Common.showMkError(DriverTripDetailActivity.this, jsonObject.getString("error code"));
                                    if (jsonObject.has("Isactive")) {
                                        jsonObject.getString("Isactive").equals("Inactive");
                                    }
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        userImage = null;
        bookingIdText = null;
        pickupPointText = null;
        bookingDateText = null;
        dropPoint2Text = null;
        dropPointText = null;
        userNameText = null;
        userEmailText = null;
        mobileNumText = null;
        distanceText = null;
        commentText = null;
        totalPriceDollarText = null;
        totalPriceText = null;
        acceptedLayout = null;
        arrivedLayout = null;
        beginTripLayout = null;
        userCallLayout = null;
        finishedLayout = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        OkswissApplication.isOffline();
    }

    @Override
    protected void onResume() {
        super.onResume();
        OkswissApplication.isOnline();
    }
}
