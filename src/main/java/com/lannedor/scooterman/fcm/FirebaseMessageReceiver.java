/*
 * Receives Firebase Cloud Messaging pushes and shows any message that carries a notification
 * payload as a system notification; tapping it opens SplashActivity. onMessageReceived logs the
 * data map and passes the title and body to showNotification. showNotification builds the tap
 * intent, lays out the content (through getCustomDesign on Jelly Bean and later), makes sure the
 * channel exists on Oreo and later, and then posts the notification. Data-only messages are logged
 * but never shown.
 */
package com.lannedor.scooterman.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lannedor.scooterman.CommonScreen.SplashActivity;
import com.lannedor.scooterman.R;

public class FirebaseMessageReceiver extends FirebaseMessagingService {
    public FirebaseMessageReceiver() {
    }
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e("RemoteMessage", remoteMessage.getData().toString());

        // A data-only message has a null getNotification(), so this guard is what skips it;
        // reading getTitle on null would throw.
        if(remoteMessage.getNotification() != null){
            Log.e("getNotification()","" + remoteMessage.getNotification().getBody());

            showNotification(remoteMessage.getNotification().getTitle(),
               remoteMessage.getNotification().getBody());
        }
    }
    /**
     * Fills R.layout.notification by view id, so the ids title, message and icon must exist in
     * that layout.
     */
    private RemoteViews getCustomDesign(String title, String message) {
        RemoteViews remoteViews = new RemoteViews(
                getApplicationContext().getPackageName(),
                R.layout.notification);
        remoteViews.setTextViewText(R.id.title, title);
        remoteViews.setTextViewText(R.id.message, message);
        remoteViews.setImageViewResource(R.id.icon, R.drawable.applogo);
        return remoteViews;
    }
    public void showNotification(String title, String message) {
        Intent intent = new Intent(this, SplashActivity.class);
        String channel_id = "notification_channel";
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_ONE_SHOT lets the intent fire once. FLAG_IMMUTABLE states the
        // mutability that apps targeting Android 12 and later must declare.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder;

        builder = new NotificationCompat.Builder(getApplicationContext(), channel_id)
                .setSmallIcon(R.drawable.applogo)
                .setAutoCancel(true)
                .setVibrate(new long[]{1000, 1000, 1000,
                        1000, 1000})
                .setOnlyAlertOnce(true)
                .setContentIntent(pendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder = builder.setContent(getCustomDesign(title, message));
        } else {
            builder = builder.setContentTitle(title)
                    .setContentText(message)
                    .setSmallIcon(R.drawable.applogo);
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // From API 26 a notification is only shown if its channel exists, so the channel is
        // created here before notify. Creating it again with the same id does not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channel_id, "web_app", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // With the fixed id 0, each new message replaces the one already shown. setOnlyAlertOnce
        // keeps the replacement from alerting again while the earlier one is still showing.
        notificationManager.notify(0, builder.build());
    }
}
