/*
 * Posts a reminder notification whenever its broadcast arrives, and main schedules that broadcast
 * with a repeating alarm. On Android 8.0 and later it first registers the notification channel,
 * and the builder then uses the same channel ID. Tapping the notification opens main with its
 * parent back stack. The fixed notification ID means each new reminder replaces the previous one
 * instead of stacking.
 */
package com.pelranex.aruntom.bibleverse;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

public class Receiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        showNotification(context);
    }

    public void showNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            try {
                // This ID must match the one passed to the builder below, or on Android 8.0 and
                // later the notification has no channel to post to.
                String CHANNEL_ID = "v001";
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                        "biblequotes",
                        NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription("biblequotes app notifications");
                channel.enableLights(true);
                channel.enableVibration(true);
                channel.setShowBadge(false);
                if(notificationManager!=null){
                    // Creating a channel that already exists on each broadcast leaves the user's
                    // changes to that channel's settings in place.
                    notificationManager.createNotificationChannel(channel);
                }
            } catch (Exception e) {throw new Error("notierror");}
        }
        String CHANNEL_ID = "v001";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,CHANNEL_ID)
                .setSmallIcon(R.drawable.bq_not)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentTitle("Bible Quotes").setAutoCancel(true)
                .setColor(context.getResources().getColor(R.color.red))
                .setStyle(new NotificationCompat.BigTextStyle().bigText("Tap to read quotes that can uplift your mind and heart, giving you the strength you need to get through each day."))
                .setContentText("Tap to open");
        Intent intent = new Intent(context, main.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(main.class);
        stackBuilder.addNextIntent(intent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across broadcasts and
        // refreshes its extras rather than adding a new one.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        if(notificationManager!=null)
            notificationManager.notify(0, builder.build());
    }
}
