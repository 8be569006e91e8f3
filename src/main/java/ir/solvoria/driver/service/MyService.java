/*
 * Keeps a driver online as a foreground service. It opens a Socket.IO connection stored in
 * Common.socket and registers the driver on each connect using tokens from the default shared
 * preferences. Each "Driver" event then opens HomeActivity2 and posts a full-screen notification.
 * In parallel, a Timer fires every 20 seconds and, through a main-thread Handler, calls sendloco,
 * which prompts the user when location or network is off and takes one location fix that
 * sendloation posts to the server with Ion. isServiceRunning and Common.CustomSocketOn let other
 * code see whether the service and the socket registration are live, and onDestroy tears down the
 * socket and timer that onStartCommand set up.
 */
package ir.solvoria.driver.service;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.config.LocationAccuracy;
import io.nlopez.smartlocation.location.config.LocationParams;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import ir.solvoria.driver.GPSActivity;
import ir.solvoria.driver.HomeActivity2;
import ir.solvoria.driver.MessagesActivity;
import ir.solvoria.driver.R;
import ir.solvoria.driver.Url;
import ir.solvoria.driver.utils.Common;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MyService extends Service {
    /**
     * Created in onStartCommand and cancelled in onDestroy or on a repeated start, so at most one
     * schedule is held.
     */
    private Timer timer;
    /**
     * Assigned only on Android O and later, when the first foreground channel is registered.
     */
    private static NotificationManager notifManager;
    /**
     * Set true in onCreate and false in both the constructor and onDestroy; being static, it can
     * be read without a service instance.
     */
    public static boolean isServiceRunning = false;
    private MediaPlayer soundPlayer;
    /**
     * Last fix delivered by SmartLocation; null until the first fix arrives, and sendloation reads
     * it, so sendloation is only called from the fix callback.
     */
    private Location mylocation;
    /**
     * Counts network-loss prompts; sendloco prompts only while it is below 2, and every completed
     * upload in sendloation resets it to 0. It also gates whether the server reply is parsed.
     */
    private int connetlost = 0;
    /**
     * Counts GPS-off prompts; nothing here resets it, so one service instance prompts for GPS at
     * most twice, on the first two ticks with location off.
     */
    private int gpslost = 0;
    /**
     * Channel shared by the GPS and network prompts in sendloco.
     */
    private String channel_id = "NewOrder";

    /**
     * Used as both id and name of the foreground notification's channel.
     */
    private String gpsservice = "AGPSSer";
/**
 * Replaced in onStartCommand; every PendingIntent built later in this class uses the value chosen
 * there.
 */
int pendingIntentFlags = PendingIntent.FLAG_IMMUTABLE;

    public MyService() {
        isServiceRunning = false;
    }

    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected; any exception is logged and false is returned.
     */
    public boolean isConnected() {
        boolean connected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nInfo = cm.getActiveNetworkInfo();
            connected = nInfo != null && nInfo.isAvailable() && nInfo.isConnected();
            return connected;
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return connected;
    }

    /**
     * On KitKat and later, any location mode other than off counts as enabled, and a missing
     * setting counts as disabled. Earlier releases count it as on when the allowed-providers
     * string is non-empty.
     */
    public boolean isLocationEnabled() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            try {
                int state = Settings.Secure.getInt(getContentResolver(),
                        Settings.Secure.LOCATION_MODE);
                return state != Settings.Secure.LOCATION_MODE_OFF;

            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            String locationProviders = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * Started-only service; binding is not supported, so binders receive null.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Runs once per instance, before the first onStartCommand, so the flag is already true while
     * the start command is still being handled.
     */
    @Override
    public void onCreate() {
        isServiceRunning = true;
    }

    @Override
    public void onDestroy() {
        // Cleared before the broadcast, so anything that checks the flag while handling it sees
        // the service as stopped. The driver's socket is off from here, not when a network loss
        // drops the connection.
        isServiceRunning = false;
        Common.CustomSocketOn = 0;
        this.sendBroadcast(new Intent(this, MyReceiver.class));
        stopForeground(true);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // Dropping the shared reference makes the next onStartCommand build and register a fresh
        // socket.
        if (Common.socket != null) {
            Common.socket.disconnect();
            Common.socket = null;
        }


    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Both blocks register the same channel id, so on Android O and later the foreground
        // notification below always has a channel to post to.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel channel = new NotificationChannel(
                    gpsservice,
                    gpsservice,
                    NotificationManager.IMPORTANCE_DEFAULT

            );
            channel.setDescription("Node Channel");
            notifManager = getSystemService(NotificationManager.class);
            notifManager.createNotificationChannel(channel);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = gpsservice;
            String channelName = "Update service";
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
            chan.setLightColor(Color.BLUE);
            chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);
        }
        // The listeners capture these preferences and read the tokens at each connect, so values
        // saved after start are still picked up.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // FLAG_IMMUTABLE on Android O and later, FLAG_UPDATE_CURRENT before; stored in the field
        // for the request, GPS, network and message notifications.
        pendingIntentFlags = Build.VERSION.SDK_INT>=Build.VERSION_CODES.O? PendingIntent.FLAG_IMMUTABLE: PendingIntent.FLAG_UPDATE_CURRENT;
        Intent notificationIntent = new Intent(this, HomeActivity2.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, pendingIntentFlags);


        Notification notification = new NotificationCompat.Builder(this, gpsservice)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(getString(R.string.app_name))
                .setPriority(NotificationCompat.PRIORITY_HIGH).setContentText("وضعیت شما فعال است")
                .build();
        // Promotes the service with notification id 101, which tapping opens HomeActivity2; this
        // happens before the socket and timer are set up.
        startForeground(101, notification);


        try {


            // A new socket is built only when none exists or the current one is disconnected; a
            // disconnected one is closed first. A connected socket is left alone.
            if (Common.socket == null || Common.socket.connected() == false) {
                if (Common.socket != null) {
                    Common.socket.close();
                }
                // IO.socket only builds the client; all listeners are attached before connect() is
                // called below, so the first connect event cannot be missed.
                Common.socket = IO.socket(Url.socket_url);

                Common.socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                    @Override
                    public void call(Object... objects) {

                        // Registration payload: the server token from Url plus the driver token
                        // and id from preferences, each an empty string when not saved.
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("server_token", Url.NodeToken);
                            obj.put("driver_token", preferences.getString("AppToken", ""));
                            obj.put("driver_id", preferences.getString("id", ""));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                        Common.socket.emit("New Driver Register", obj);
                        // Set to 1 only after the registration is emitted; onDestroy sets it back
                        // to 0.
                        Common.CustomSocketOn = 1;
                        Log.e("emitobj", obj.toString());
                        // Registered inside the connect handler, so the "Driver" listener of an
                        // earlier connect is removed first and each request is taken once.
                        Common.socket.off("Driver");
                        Common.socket.on("Driver", new Emitter.Listener() {
                            @Override
                            public void call(Object... objects) {
                                // The first argument must be a JSONObject; any other payload type
                                // throws ClassCastException inside this listener.
                                JSONObject data = (JSONObject) objects[0];
                                // Zero is used both as the PendingIntent request code and as the
                                // notification id, so each new request replaces the previous
                                // request notification.
                                int requestCode = 0;
                                Intent intent = new Intent(getApplicationContext(), HomeActivity2.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                                // HomeActivity2 is started directly, and the same intent also
                                // backs the notification's full-screen intent.
                                startActivity(intent);
                                PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), requestCode, intent, pendingIntentFlags);

                                Uri path = Uri.parse("android.resource://" + getPackageName() + "/2131755009");
                                final NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "newtaxibookrequest")
                                        .setSmallIcon(R.drawable.logo)
                                        .setContentTitle("درخواست جدید")
                                        .setContentText("درخواست جدیدی برای شما ارسال شده است.")
                                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                                        .setCategory(NotificationCompat.CATEGORY_CALL)
                                        .setAutoCancel(true)
                                        .setSound(path)

                                        .setFullScreenIntent(pendingIntent, true);

                                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                // The channel is registered before notify, since Android O and
                                // later do not show a notification posted to an unregistered
                                // channel.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    NotificationChannel mChannel = new NotificationChannel("newtaxibookrequest", "newtaxibookrequest", NotificationManager.IMPORTANCE_DEFAULT);
                                    mChannel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                                    int j = mChannel.getLockscreenVisibility();
                                    notificationManager.createNotificationChannel(mChannel);

                                }

                                notificationManager.notify(requestCode, builder.build());
                                KeyguardManager km = (KeyguardManager) getApplicationContext().getSystemService(getApplicationContext().KEYGUARD_SERVICE);
                                //Check if the screen is locked
                                boolean locked = km.inKeyguardRestrictedInputMode();



                            }
                        });
                    }
                }).on("event", new Emitter.Listener() {
                    @Override
                    public void call(Object... objects) {

                    }

                }).on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
                    @Override
                    public void call(Object... objects) {

                    }


                });
                // Called only after every listener above is attached.
                Common.socket.connect();

            } else {
                // A connected socket is kept as is; this branch only logs its state.
                Log.d("node disconet", Common.socket.connected() + "");
            }

        } catch (Exception e) {
            // A failure while building the socket is only logged, and the location timer below is
            // still scheduled.
            Log.d("Exception node", e.toString());
        }


        try {
            // Created on the thread running onStartCommand, the main thread, so the handler's
            // posts run there.
            final Handler handler = new Handler();
            // A second start command replaces the running timer rather than adding one.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            TimerTask doAsynchronousTask = new TimerTask() {
                @Override
                public void run() {

                    // TimerTask runs on the Timer's own thread; posting through the handler moves
                    // sendloco and its activity starts onto the main thread.
                    handler.post(new Runnable() {
                        public void run() {
                            sendloco();
                        }
                    });
                }
            };
            // First run after 1 s, then every 20 s, for example at 1, 21 and 41 seconds after the
            // start command.
            timer.schedule(doAsynchronousTask, 1000, 20000); //execute in every 20000 ms
        } catch (Exception e) {
            e.printStackTrace();
        }
        // START_NOT_STICKY means a service killed by the system is not recreated until something
        // starts it again.
        return START_NOT_STICKY;
    }

    /**
     * Posts the app token, the saved user_name as phone, and the latitude and longitude of
     * mylocation, with a one-hour timeout (3,600,000 ms). If mylocation is null, the outer catch
     * swallows the error and nothing is sent.
     */
    public void sendloation() {
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            Ion.with(getApplicationContext())
                    .load(Url.set_driver_location)
                    .setTimeout(3600000)
                    .setBodyParameter("app_token", sharedPreferences.getString("AppToken", ""))
                    .setBodyParameter("phone", sharedPreferences.getString("user_name", ""))
                    .setBodyParameter("lat", String.valueOf(mylocation.getLatitude()))
                    .setBodyParameter("lon", String.valueOf(mylocation.getLongitude()))
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            // The server reply is parsed only when no network prompt is pending. A
                            // reply such as msg "1" with a message field raises sendpush with that
                            // message. Any parse error skips the Common.lat and Common.lon update
                            // for this round.
                            try {
                                Log.d("updateLocation", result);
                                if (connetlost == 0) {
                                    JSONObject jsonObject = new JSONObject(result);
                                    if (jsonObject.getString("msg").equals("1")) {
                                        sendpush("پیام جدید", jsonObject.getString("message"));
                                    }

                                }
                                // Coordinates are copied into Common only after a completed
                                // request, so other code sees the last uploaded position.
                                Common.lat = String.valueOf(mylocation.getLatitude());
                                Common.lon = String.valueOf(mylocation.getLongitude());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // Reset on every completion, success or failure, so a later network
                            // loss is prompted again up to twice.
                            connetlost = 0;
                        }
                    });


        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    /**
     * Each timer tick runs up to two prompts, for GPS and then network, and then requests one
     * location fix when location is on. Any exception is swallowed so one bad tick does not stop
     * the timer.
     */
    public void sendloco() {
        try {

            // Location off and fewer than two earlier GPS prompts: GPSActivity is opened, a
            // full-screen notification is posted, and the count rises. From the third tick with
            // GPS off, no further GPS prompt is shown.
            if (!isLocationEnabled() && gpslost < 2) {

                Intent intent = new Intent(getApplicationContext(), GPSActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(intent);

                PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, pendingIntentFlags);

                final NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channel_id)
                        .setSmallIcon(R.drawable.logo)
                        .setContentTitle("فعال سازی جی پی اس")
                        .setContentText("دسترسی به جی پی اس شما قطع شده است")
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setCategory(NotificationCompat.CATEGORY_CALL)
                        .setAutoCancel(true)

                        .setFullScreenIntent(pendingIntent, true);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel mChannel = new NotificationChannel(channel_id, channel_id, NotificationManager.IMPORTANCE_DEFAULT);
                    notificationManager.createNotificationChannel(mChannel);

                }

                // Fixed id, so a second GPS prompt replaces the first notification.
                notificationManager.notify(10332311, builder.build());
                gpslost++;
                startActivity(new Intent(getApplicationContext(), GPSActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }


            // With the network down and fewer than two pending prompts, the count rises before the
            // notification is built. A completed upload in sendloation resets it, so after
            // reconnecting, a later loss prompts again.
            if (!isConnected() && connetlost < 2) {

                Intent intent = new Intent(getApplicationContext(), GPSActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(intent);
                connetlost++;
                PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, pendingIntentFlags);

                final NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channel_id)
                        .setSmallIcon(R.drawable.logo)
                        .setContentTitle("فعال سازی اینترنت")
                        .setContentText("دسترسی به اینترنت شما قطع شده است")
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setCategory(NotificationCompat.CATEGORY_CALL)
                        .setAutoCancel(true)

                        .setFullScreenIntent(pendingIntent, true);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel mChannel = new NotificationChannel(channel_id, channel_id, NotificationManager.IMPORTANCE_DEFAULT);
                    notificationManager.createNotificationChannel(mChannel);

                }

                // Fixed id, distinct from the GPS prompt's, so both prompts can be shown together.
                notificationManager.notify(1033231, builder.build());
                // The system location settings open first and GPSActivity is started last.
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                startActivity(new Intent(getApplicationContext(), GPSActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            // Checked again here, so a tick with location off skips the fix but still shows any
            // prompt above.
            if (isLocationEnabled()) {
                // The high-accuracy params are applied after BEST_EFFORT, and oneFix asks for a
                // single update per tick.
                LocationParams.Builder builder = new LocationParams.Builder().setAccuracy(LocationAccuracy.HIGH);
                SmartLocation.with(getApplicationContext())
                        .location()
                        .config(LocationParams.BEST_EFFORT)
                        .config(builder.build())
                        .oneFix()
                        .start(new OnLocationUpdatedListener() {
                            @Override
                            public void onLocationUpdated(Location location) {
                                // Stored before sendloation runs, because sendloation reads the
                                // coordinates from this field.
                                mylocation = location;
                                sendloation();
                            }
                        });
            }


        } catch (Exception e) {

        }
    }

    /**
     * Opens MessagesActivity and posts a full-screen, sound-bearing notification on the
     * "newtaxibookmessage" channel. When sendloation's callback is the caller, the connetlost
     * increment here is reset to 0 right after this call returns.
     */
    public void sendpush(String title, String description) {
        Intent intent = new Intent(getApplicationContext(), MessagesActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        startActivity(intent);
        connetlost++;
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, pendingIntentFlags);
        Uri path = Uri.parse("android.resource://" + getPackageName() + "/2131755009");

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "newtaxibookmessage")
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(title)
                .setContentText(description)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setSound(path)
                .setAutoCancel(true)
                .setFullScreenIntent(pendingIntent, true);
        Notification notification = builder.build();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("newtaxibookmessage", "newtaxibookmessage", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(mChannel);

        }
        // A fixed id, so each new server message replaces the previous message notification.
        int notifyid = 12;

        notificationManager.notify(notifyid, builder.build());

    }

}
