/*
 * Holds app-wide static state and helpers shared by the driver app's screens: session and trip
 * values in public static fields, price formatting, error and info panels, the right-hand slide
 * menu, and a one-shot notification sound. Callers read and write the static fields directly, so
 * their values last for the life of the process across activities. ShowHttpErrorMessage routes
 * error text into showInternetInfo or showMkError, which pop short-lived dialogs closed by a
 * button or a timer. HideErrorLayout, ValidationGone and showMKPanelError instead move an inline
 * panel that the caller owns. startMediaPlayer and stopMediaPlayer share mMediaPlayer and
 * mMediaPlayerStopped under the class lock.
 */
package ir.solvoria.driver.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.special.ResideMenu.ResideMenu;
import com.squareup.picasso.Picasso;

import io.socket.client.Socket;

import ir.solvoria.driver.AboutUsActivity;
import ir.solvoria.driver.ChargeMoneyActivity;
import ir.solvoria.driver.CircleTransformation;
import ir.solvoria.driver.DriverTripActivity;
import ir.solvoria.driver.HomeActivity;
import ir.solvoria.driver.HomeActivity2;
import ir.solvoria.driver.InternetInfoPanel;
import ir.solvoria.driver.LoginActivity;
import ir.solvoria.driver.MessagesActivity;
import ir.solvoria.driver.OurSupportActivity;
import ir.solvoria.driver.R;
import ir.solvoria.driver.StationActivity;
import ir.solvoria.driver.Url;
import ir.solvoria.driver.UserInformationActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Timer;

public class Common {
	public static String ActivityName = "";
    public static String Country = "", Currency = "";
    public static int MoneyAmount = 0, is_pusnotification = 0, profile_edit = 0;
    public static int runtrip = 0;
    public static int CustomSocketOn = 0;
    /**
     * Initialised as the string forms of Url.lat and Url.lng.
     */
    public static String lat = String.valueOf(Url.lat), lon = String.valueOf(Url.lng);
    public static boolean IsJobAvailable = false;
    public static Timer timer;
    /**
     * SlideMenuDesign overwrites user_ID from the stored "id" preference each time it builds the
     * menu.
     */
    public static String BookingId="",user_ID =  "",AppToken = "",car_type = "",OnTripTime = "";
    /**
     * The menu sets paddingbook to "" for the trip entry and to "1" for the change-password entry,
     * and both entries start DriverTripActivity.
     */
    public static String appversion =  "1",book_id ="",ActionClick = "nothing",Mobile="",paddingbook="";
    public static String UUID = "",device_token = "";
    public static  int send_trip = 0,Station_id = 0;
    public static Socket socket;
    public static Socket socket_track;
    /**
     * The help entry in SlideMenuDesign reassigns this to the same address before opening it in a
     * browser.
     */
    public  static String supportlink = "https://www.goftino.com/c/YOUR_WIDGET_ID";

    /**
     * startMediaPlayer sets this to false and stopMediaPlayer sets it to true. It is volatile so
     * the background task sees a stop requested from another thread. It stays null until the first
     * start or stop.
     */
    public static volatile Boolean mMediaPlayerStopped;
    /**
     * The player currently in use, or null. It is replaced and released only while the Common
     * class lock is held.
     */
    public static MediaPlayer mMediaPlayer;

    public static DriverAllTripFeed driverAllTripFeed;


    /**
     * Slides the caller's inline error panel up out of view and then marks it GONE. Nothing
     * happens if the activity is already finishing.
     */
    public static void HideErrorLayout(final Activity pContext, final RelativeLayout rlMainView) {
		if (!pContext.isFinishing()) {
			// RELATIVE_TO_SELF with a target of -100 moves the panel up by 100 times its own
			// height, well past the top edge.
			TranslateAnimation trans = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, -100.0f
			);
			// At 10 ms the slide is effectively instant, and the end callback then removes the
			// panel from layout.
			trans.setDuration(10);
			trans.setAnimationListener(new TranslateAnimation.AnimationListener() {
				public void onAnimationStart(Animation animation) {
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationEnd(Animation animation) {
					rlMainView.setVisibility(View.GONE);
				}
			});
			// Holds the panel at its moved position until the GONE set in onAnimationEnd takes
			// effect.
			trans.setFillAfter(true);
			rlMainView.startAnimation(trans);
		}
	}


    /**
     * Formats a numeric string with thousands commas. Null yields "", and anything isNumeric
     * rejects, such as "12a" or "1,000", is returned unchanged.
     */
    public static String splitPrice(String original) {
        if (original == null) {
            return "";
        }
        if (!isNumeric(original)) {
            return original;
        }
        // Keeps only the text before the first dot. For example, "1234.56" becomes "1234", and the
        // loop below turns it into "1,234".
        original = original.split("\\.")[0];
        String decimal = "";
        StringTokenizer tok = new StringTokenizer(original, ".");
        if (tok.countTokens() > 1) {
            original = tok.nextToken();
            decimal = tok.nextToken();
        }
        String resultPrice = "";

        int lastIndex = original.length() - 1;

        int index = lastIndex;
        int commaCount = 0;

        if (original.length() != 0) {
            if (original.charAt(original.length() - 1) == '.') {
                // we do not want to see any comma at the and of number
                index--;
                resultPrice = ".";
            }
        }

        // Walks from the last digit to the first. Before every fourth character a comma is
        // prepended, so no comma appears at the front or after a minus: "-123456" -> "-123,456".
        for (; index >= 0; index--) {
            if (commaCount == 3 && original.charAt(index) != '-') {
                resultPrice = "," + resultPrice;
                commaCount = 0;
            }
            resultPrice = original.charAt(index) + resultPrice;
            commaCount++;
        }

        if (decimal.length() > 0) {
            resultPrice += "." + decimal;
        }

        return resultPrice;
    }

    /**
     * Accepts an optional leading minus, at least one digit, and an optional dot followed by
     * digits. "-42" and "3.5" pass, while "3.", ".5", "+1" and "" do not.
     */
    public static boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }
        return str.matches("-?\\d+(\\.\\d+)?");
    }

	/**
	 * Returns the current local time in 24-hour HH:mm:ss form, such as "14:05:09", using the
	 * default time zone and locale.
	 */
	public  static String getCurrentTime(){
	    String CurrentTime = "";
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        CurrentTime = formatter.format(calendar.getTime());
        return CurrentTime;
	}

	/**
	 * Fills the right-hand menu with the stored user's name, phone and photo, and attaches a click
	 * handler to each entry. activityclass names the screen that is calling, and any entry whose
	 * tag matches it does not navigate. Handlers read the same SharedPreferences instance captured
	 * here, so later changes to those preferences are seen at click time.
	 */
	public static void SlideMenuDesign(final ResideMenu resideMenu, final Activity activity, final String activityclass) {
		final View rightMenuView = resideMenu.getRightMenuView();

        // user_ID is refreshed here, so every screen that builds the menu also updates the shared
        // id.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        user_ID = sharedPreferences.getString("id","");
        ((TextView) rightMenuView.findViewById(R.id.txt_user_name)).setText(sharedPreferences.getString("name", ""));
        ((TextView) rightMenuView.findViewById(R.id.txt_user_number)).setText(sharedPreferences.getString("phone", ""));

        ImageView iv_user = (ImageView) rightMenuView.findViewById(R.id.img_user);
        // Loads the profile image from Url.imageurl followed by the stored file name, cropped
        // round by CircleTransformation, with the default photo shown while it loads.
        Picasso.get()
        .load(Uri.parse(Url.imageurl+sharedPreferences.getString("image","")))
        .placeholder(R.drawable.user_photo)
        .transform(new CircleTransformation(activity))
        .into(iv_user);

        (rightMenuView.findViewById(R.id.layout_home_page)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every entry first toggles the menu: it closes the menu if open, otherwise opens
                // it on the right side.
                if (resideMenu.isOpened()) {
                    resideMenu.closeMenu();
                } else {
                    resideMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
                }
                // Only this entry also finishes the current activity after starting the home
                // screen, so going home does not leave the old screen on the back stack.
                if (!(activityclass.equals("home2"))) {
                    Intent navigationActivity = new Intent(activity, HomeActivity2.class);
                    activity.startActivity(navigationActivity);
                    activity.finish();
                }
            }
        });
        (rightMenuView.findViewById(R.id.layout_my_trip)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resideMenu.isOpened()) {
                    resideMenu.closeMenu();
                } else {
                    resideMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
                }
                if (!(activityclass.equals("my trip"))) {
                    Intent navigationActivity = new Intent(activity, DriverTripActivity.class);
                    // Cleared here and set to "1" by the change-password entry. Both entries start
                    // DriverTripActivity, so this static value is the only thing that tells them
                    // apart.
                    paddingbook = "";
                    activity.startActivity(navigationActivity);
                }
            }
        });
        (rightMenuView.findViewById(R.id.layout_addbook)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resideMenu.isOpened()) {
                    resideMenu.closeMenu();
                } else {
                    resideMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
                }
                if (!(activityclass.equals("home"))) {
                    Intent navigationActivity = new Intent(activity, HomeActivity.class);
                    activity.startActivity(navigationActivity);
                }
            }
        });

        (rightMenuView.findViewById(R.id.layout_invite_friends)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resideMenu.isOpened()) {
                    resideMenu.closeMenu();
                } else {
                    resideMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
                }
                if (!(activityclass.equals("invite"))) {

                    // The shared text is share1, then the stored share_key, then share2. A missing
                    // key leaves just the two resource strings joined together.
                    String reflink = activity.getResources().getString(R.string.share1) + sharedPreferences.getString("share_key","") + activity.getResources().getString(R.string.share2);
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name_all));
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, reflink);
                    // The chooser lets the user pick which app sends the plain-text invitation.
                    activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.app_name)));

                }
            }
        });


        (rightMenuView.findViewById(R.id.layout_messages)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resideMenu.isOpened()) {
                    resideMenu.closeMenu();
                } else {
                    resideMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
                }
                if (!(activityclass.equals("messages"))) {
                    Intent navigationActivity = new Intent(activity, MessagesActivity.class);
                    activity.startActivity(navigationActivity);
                }
            }
        });
        (rightMenuView.findViewById(R.id.layout_cahnge_password)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resideMenu.isOpened()) {
                    resideMenu.closeMenu();
                } else {
                    resideMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
                }
                if (!(activityclass.equals("change password"))) {
                    Intent navigationActivity = new Intent(activity, DriverTripActivity.class);
                    paddingbook = "1";
                    activity.startActivity(navigationActivity);
                }
            }
        });
        final RelativeLayout support = (RelativeLayout) rightMenuView.findViewById(R.id.layout_support);
        support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resideMenu.isOpened()) {
                    resideMenu.closeMenu();
                } else {
                    resideMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
                }
                if (!(activityclass.equals("support"))) {
                    Intent navigationActivity = new Intent(activity, OurSupportActivity.class);
                    activity.startActivity(navigationActivity);
                }
            }
        });

        (rightMenuView.findViewById(R.id.layout_help)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resideMenu.isOpened()) {
                    resideMenu.closeMenu();
                } else {
                    resideMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
                }
                if (!(activityclass.equals("help"))) {
                    Intent navigationActivity = new Intent(activity, OurSupportActivity.class);
                    // Opens the support address in whatever app handles ACTION_VIEW for it.
                    supportlink = "https://www.goftino.com/c/YOUR_WIDGET_ID";
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(supportlink));
                    activity.startActivity(browserIntent);
                }
            }
        });

        (rightMenuView.findViewById(R.id.layout_charge)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resideMenu.isOpened()) {
                    resideMenu.closeMenu();
                } else {
                    resideMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
                }
                if (!(activityclass.equals("charge"))) {
                    Intent navigationActivity = new Intent(activity, ChargeMoneyActivity.class);
                    activity.startActivity(navigationActivity);
                }
            }
        });

        (rightMenuView.findViewById(R.id.layout_driver_detail1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resideMenu.isOpened()) {
                    resideMenu.closeMenu();
                } else {
                    resideMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
                }
                if (!(activityclass.equals("driver detail"))) {
                    Intent navigationActivity = new Intent(activity, UserInformationActivity.class);
                    activity.startActivity(navigationActivity);
                }
            }
        });
        (rightMenuView.findViewById(R.id.layout_station)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resideMenu.isOpened()) {
                    resideMenu.closeMenu();
                } else {
                    resideMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
                }
                if (!(activityclass.equals("station"))) {
                    Intent navigationActivity = new Intent(activity, StationActivity.class);
                    activity.startActivity(navigationActivity);
                }
            }
        });
        support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resideMenu.isOpened()) {
                    resideMenu.closeMenu();
                } else {
                    resideMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
                }
                if (!(activityclass.equals("support"))) {
                    Intent navigationActivity = new Intent(activity, OurSupportActivity.class);
                    activity.startActivity(navigationActivity);
                }
            }
        });
        (rightMenuView.findViewById(R.id.layout_contact_us)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resideMenu.isOpened()) {
                    resideMenu.closeMenu();
                } else {
                    resideMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
                }
                if (!(activityclass.equals("about us"))) {
                    Intent navigationActivity = new Intent(activity, AboutUsActivity.class);
                    activity.startActivity(navigationActivity);
                }
            }
        });
        (rightMenuView.findViewById(R.id.layout_footer_logout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resideMenu.isOpened()) {
                    resideMenu.closeMenu();
                } else {
                    resideMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
                }

                // A driver whose stored status is "busy" only sees a notice and stays signed in.
                if (sharedPreferences.getString("driver_status", "").equals("busy")) {
                    new MaterialDialog.Builder(activity)
                            .content(R.string.logout_hint)
                            .positiveText(R.string.dialog_ok)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.cancel();
                                }
                            }).build().show();

                } else {
                    // Otherwise the driver must confirm. Cancelling closes the dialog and nothing
                    // is cleared.
                    new MaterialDialog.Builder(activity)
                            .title(R.string.dialog_caption_logout)
                            .content(R.string.dialog_logout_msg)
                            .negativeText(R.string.dialog_cancel)
                            .positiveText(R.string.dialog_ok)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // clear() removes every stored preference, including id, name
                                    // and driver_status. commit writes this synchronously before
                                    // LoginActivity starts.
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.clear();
                                    editor.commit();
                                    Intent navigationActivity = new Intent(activity, LoginActivity.class);
                                    // CLEAR_TASK together with NEW_TASK starts LoginActivity in a
                                    // fresh task, which removes every existing activity from the
                                    // back stack.
                                    navigationActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    navigationActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    navigationActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.startActivity(navigationActivity);
                                }
                            }).build().show();
                }
            }
        });

        (rightMenuView.findViewById(R.id.layout_user)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resideMenu.isOpened()) {
                    resideMenu.closeMenu();
                } else {
                    resideMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
                }
                // Unlike the other entries, this one has no activityclass check, so it opens the
                // profile even from that same screen.
                Intent navigationActivity = new Intent(activity, UserInformationActivity.class);
                activity.startActivity(navigationActivity);
            }
        });
    }

    /**
     * Hides the caller's error panel as soon as the user types into the given field, using the
     * same instant upward slide as HideErrorLayout.
     */
    public static void ValidationGone(final Activity pContext, final RelativeLayout rlMainView, EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence c, int start, int before, int count) {
                Log.d("charSequence", "charSequence = " + c.length() + "==" + rlMainView.getVisibility() + "==" + 0);
                // Visibility 0 is View.VISIBLE. The panel hides once the field holds at least one
                // character, and edits made while it is not visible do nothing.
                if (c.length() > 0 && rlMainView.getVisibility() == 0 && !pContext.isFinishing()) {

                    // Moves the panel up by 100 times its own height. At the 10 ms duration set
                    // below, this is effectively immediate.
                    TranslateAnimation trans = new TranslateAnimation(
                            TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                            TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                            TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                            TranslateAnimation.RELATIVE_TO_SELF, -100.0f
                    );
                    trans.setDuration(10);
                    trans.setAnimationListener(new TranslateAnimation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {
                        }

                        public void onAnimationRepeat(Animation animation) {
                        }

                        public void onAnimationEnd(Animation animation) {
                            rlMainView.setVisibility(View.GONE);
                        }
                    });
                    // Keeps the panel at its end position until onAnimationEnd marks it GONE.
                    trans.setFillAfter(true);
                    rlMainView.startAnimation(trans);
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Returns true only when an active network exists and reports itself connected. Having no
     * active network at all, as in airplane mode, gives false.
     */
    public static boolean isNetworkAvailable(Activity ContextActivity) {
        ConnectivityManager cm = (ConnectivityManager) ContextActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Classifies an HTTP error message by substring, shows the matching toast, panel or dialog,
     * and returns the flag described below.
     */
    public static boolean ShowHttpErrorMessage(Activity pContext, String pMessage) {

        boolean isConnectable;

        Log.d("ErrorMessage", "ErrorMessage = " + pMessage);
        // A null or empty message means no server response was obtained, so a fixed toast is
        // shown.
        if (pMessage == null || pMessage.equals("")) {
            isConnectable = false;
            Toast.makeText(pContext, "اتصال به سرور ایجاد نشد", Toast.LENGTH_LONG).show();
        } else {
            // only an unrecognized message is reported as connectable
            isConnectable = false;
            // contains is case-sensitive, so "failed to connect to" does not match this
            // capitalised check. That message falls through to the next branch, which passes a
            // message to the panel instead of empty text.
            if (pMessage.contains("Connect to")) {
                showInternetInfo(pContext, "");
            } else if (pMessage.contains("failed to connect to")) {
                showInternetInfo(pContext, "اتصال به شبکه وجود ندارد");
            } else if (pMessage.contains("Internal Server Error")) {
                // These calls go through showMkError, which shows the text unchanged because it
                // matches none of that method's numeric codes.
                showMkError(pContext, "خطای سرور");
            } else if (pMessage.contains("Request Timeout")) {
                showMkError(pContext, "زمان درخواست تمامم شد");
            } else {
                isConnectable = true;
            }
        }

        return isConnectable;
    }

    /**
     * Shows an InternetInfoPanel with the given message, which may be empty, and wires its OK
     * button to close it. Nothing happens if the activity is finishing.
     */
    public static void showInternetInfo(final Activity activity, String msg) {

        if (!activity.isFinishing()) {
            final InternetInfoPanel mDialog = new InternetInfoPanel(
                    activity,
                    InternetInfoPanel.InternetInfoPanelType.MKInfoPanelTypeInfo,
                    "SUCCESS!",
                    msg, 2000);
            mDialog.show();

            mDialog.getIv_ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Cancels only while the panel is still showing and the activity is alive.
                        // Any exception from the window is printed and swallowed.
                        if (mDialog.isShowing() && !activity.isFinishing()) {
                            mDialog.cancel();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * Shows the caller's inline panel with an error colour, the given text and typeface, and a
     * slide-up animation.
     */
    public static void showMKPanelError(Activity pContext, String pMessage, RelativeLayout rlMainView, TextView tv_subtitle, Typeface type) {

        // 8 is View.GONE. The panel is filled in only when it is currently gone, so an error
        // already on screen keeps its text until it is hidden.
        if (!pContext.isFinishing() && rlMainView.getVisibility() == 8) {

            Log.d("rlMainView", "rlMainView = " + rlMainView.getVisibility() + "==" + 8);
            if (rlMainView.getVisibility() == 8) {
                rlMainView.setVisibility(View.VISIBLE);
            }
            rlMainView.setBackgroundResource(R.color.dialog_error_color);
            tv_subtitle.setText(pMessage);
            tv_subtitle.setTypeface(type);

            // Loaded from the application context, so the animation does not hold a reference to
            // the activity.
            Animation aniFade = AnimationUtils.loadAnimation(pContext.getApplicationContext(), R.anim.slide_up_map);
            rlMainView.startAnimation(aniFade);

        }
    }

    /**
     * Shows the message in a translucent dialog for two seconds. Numeric server codes 1, 2, 7 to
     * 16, 19, 20, 22 and 23 are replaced by their string resources, and any other text is shown as
     * given. pMessage must not be null, because equals is called on it.
     */
    public static void showMkError(final Activity activity, String pMessage) {

        if (!activity.isFinishing()) {

            if (pMessage.equals("1")) {
                pMessage = activity.getResources().getString(R.string.inactive_user);
            } else if (pMessage.equals("2")) {
                pMessage = activity.getResources().getString(R.string.enter_correct_login_detail);
            } else if (pMessage.equals("7")) {
                pMessage = activity.getResources().getString(R.string.email_username_mobile_exit);
            } else if (pMessage.equals("8")) {
                pMessage = activity.getResources().getString(R.string.email_username_exit);
            } else if (pMessage.equals("9")) {
                pMessage = activity.getResources().getString(R.string.email_mobile_exit);
            } else if (pMessage.equals("10")) {
                pMessage = activity.getResources().getString(R.string.mobile_username_exit);
            } else if (pMessage.equals("11")) {
                pMessage = activity.getResources().getString(R.string.email_exit);
            } else if (pMessage.equals("12")) {
                pMessage = activity.getResources().getString(R.string.user_exit);
            } else if (pMessage.equals("13")) {
                pMessage = activity.getResources().getString(R.string.mobile_exit);
            } else if (pMessage.equals("14")) {
                pMessage = activity.getResources().getString(R.string.somthing_worng);
            } else if (pMessage.equals("15") || pMessage.equals("16")) {
                pMessage = activity.getResources().getString(R.string.data_not_found);
            } else if (pMessage.equals("19")) {
                pMessage = activity.getResources().getString(R.string.vehicle_numbet_exits);

            } else if (pMessage.equals("20")) {
                pMessage = activity.getResources().getString(R.string.license_numbet_exits);

            } else if (pMessage.equals("22")) {
                pMessage = activity.getResources().getString(R.string.dublicate_booking);

            } else if (pMessage.equals("23")) {
                pMessage = activity.getResources().getString(R.string.cancelbyuser);

            }


            // The translucent no-title theme lets the screen underneath show around the panel
            // layout.
            final Dialog MKErrorDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
            MKErrorDialog.setContentView(R.layout.mk_dialog_panel);
            MKErrorDialog.show();

            Animation slide_up = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.slide_up_map);
            RelativeLayout layout_info_panel = (RelativeLayout) MKErrorDialog.findViewById(R.id.layout_info_panel);
            layout_info_panel.startAnimation(slide_up);
            // Makes the panel full width and height_40 tall, pushed down from the top by
            // height_50.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) activity.getResources().getDimension(R.dimen.height_40));
            params.setMargins(0, (int) activity.getResources().getDimension(R.dimen.height_50), 0, 0);
            layout_info_panel.setLayoutParams(params);

            TextView subtitle = (TextView) MKErrorDialog.findViewById(R.id.subtitle);
            subtitle.setText(pMessage);

            // A Handler created without arguments binds to the calling thread's Looper, so this
            // method must run on a thread that has one, such as the main thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    try {
                        // Skips cancelling if the dialog was already dismissed or the activity is
                        // finishing.
                        if (MKErrorDialog.isShowing() && !activity.isFinishing()) {
                            MKErrorDialog.cancel();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 2000);


        }
    }

    /**
     * Works like showMkError but uses the success colour, applies no code mapping, and closes
     * after 3000 ms. fullscreen must be non-null, and only "yes" applies the full-width sizing and
     * top margin.
     */
    public static void showMkSucess(final Activity activity, String pMessage, String fullscreen) {
        if (!activity.isFinishing()) {
            final Dialog MKErrorDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
            MKErrorDialog.setContentView(R.layout.mk_dialog_panel);
            MKErrorDialog.show();

            Animation slide_up = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.slide_up_map);
            // Stretches the slide-in to 2000 ms and keeps the panel at its end position
            // afterwards.
            slide_up.setFillAfter(true);
            slide_up.setDuration(2000);
            RelativeLayout layout_info_panel = (RelativeLayout) MKErrorDialog.findViewById(R.id.layout_info_panel);
            layout_info_panel.setBackgroundResource(R.color.sucess_color);
            layout_info_panel.startAnimation(slide_up);

            if (fullscreen.equals("yes")) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        (int) activity.getResources().getDimension(R.dimen.height_40));
                params.setMargins(0, (int) activity.getResources().getDimension(R.dimen.height_50), 0, 0);
                layout_info_panel.setLayoutParams(params);
            }
            TextView subtitle = (TextView) MKErrorDialog.findViewById(R.id.subtitle);
            subtitle.setText(pMessage);

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    try {
                        if (MKErrorDialog.isShowing() && !activity.isFinishing()) {
                            MKErrorDialog.cancel();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 3000);


        }
    }


    /**
     * Plays R.raw.noti once, creating and starting the player on an AsyncTask background thread.
     * The stop flag is cleared first, so only a stopMediaPlayer call made after this point counts
     * as stopping this start.
     */
    public static void startMediaPlayer(final Activity activity) {
        mMediaPlayerStopped = false;

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                Log.v("MusicTest", "Creating MediaPlayer");
                MediaPlayer mediaPlayer = MediaPlayer.create(activity, R.raw.noti);
                mediaPlayer.setVolume(100, 100);
                mediaPlayer.setLooping(false);

                Log.v("MusicTest", "Starting MediaPlayer");
                mediaPlayer.start();
                // Published before the flag check so that stopMediaPlayer, whether it runs next or
                // was requested earlier, finds this player to release. A player left from an
                // earlier start is released first.
                synchronized (Common.class) {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.release();
                    }
                    mMediaPlayer = mediaPlayer;

                    if (mMediaPlayerStopped) {
                        Log.v("MusicTest", "MediaPlayer was stopped while preparing");
                        // stopMediaPlayer is static synchronized on the same class lock, so this
                        // nested call re-enters it and stops and releases the player just
                        // published.
                        stopMediaPlayer();
                    }
                }

                return null;
            }
        }.execute();
    }

    /**
     * Sets the stop flag first, so a start that is still creating its player will stop that player
     * when it publishes it. It then stops, resets and releases any current player and clears the
     * reference. With nothing playing, it only sets the flag.
     */
    public static synchronized void stopMediaPlayer() {
        Log.v("MusicTest", "Stopping MediaPlayer");
        mMediaPlayerStopped = true;

        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }






}
