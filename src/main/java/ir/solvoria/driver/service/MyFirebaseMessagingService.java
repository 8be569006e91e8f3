/*
 * Turns each incoming Firebase message into a notification that opens HomeActivity2 carrying the
 * message's picture data value. onMessageReceived pulls out the notification part and the data map
 * and hands them to sendNotification. sendNotification builds the notification on the taxiapp
 * channel, creating that channel first on Android O and later, and posts it.
 */
package ir.solvoria.driver.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import ir.solvoria.driver.HomeActivity2;
import ir.solvoria.driver.R;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String CHANNEL_NAME = "taxiapp";
    private static final String CHANNEL_DESC = "taxiapp Cloud Messaging";
    public static final String FCM_PARAM = "picture";
    /**
     * Counts messages for the life of this service instance; it is pre-incremented on each build,
     * so the first notification carries the number 1, the second 2.
     */
    private int numMessages = 0;
    String channelId = "taxiapp";
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Each message is shown with its notification title and body (none for a data-only
        // message), plus the "picture" data value.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        Map<String, String> data = remoteMessage.getData();

        Log.d("FROM", remoteMessage.getFrom());
        sendNotification(notification, data);
    }

    private void sendNotification(RemoteMessage.Notification notification, Map<String, String> data) {
        Bundle bundle = new Bundle();
        // A message without a picture key puts null in the bundle.
        bundle.putString(MyFirebaseMessagingService.FCM_PARAM, data.get(MyFirebaseMessagingService.FCM_PARAM));

        Intent intent = new Intent(this, HomeActivity2.class);
        intent.putExtras(bundle);
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notification);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one PendingIntent
        // whose extras are replaced by the latest message's.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The second setSound call below replaces the default ringtone set before it, so the
        // builder ends up with the bundled raw notification sound.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, channelId)
                .setContentTitle(notification == null ? null : notification.getTitle())
                .setContentText(notification == null ? null : notification.getBody())
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent)
                .setContentInfo("contentinfo")
                .setSound(uri)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(),R.mipmap.ic_launcher))
                .setLights(Color.RED, 1000, 300)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setNumber(++numMessages)
                .setSmallIcon(R.drawable.logo);

        NotificationManager notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O a notification needs an existing channel; creating one again with the
        // same id on each message is allowed and does not add a second channel.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(channelId,CHANNEL_NAME,importance);
            notificationChannel.setDescription(CHANNEL_DESC);
            notificationChannel.setShowBadge(true);
            notificationChannel.canShowBadge();
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100,200,300,400,500});
            notifManager.createNotificationChannel(notificationChannel);
        }
        // The fixed id 0 makes each new notification replace the previous one instead of stacking.
        notifManager.notify(0,mBuilder.build());
    }
    private Uri getUri(Uri uri) {
        return uri;
    }

}
