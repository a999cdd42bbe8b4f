/*
 * Turns one push message into a system notification whose tap opens the start screen with the
 * message's fields as extras. A caller builds one instance around a Context and calls
 * handleMessage once per message. The only shared state is a process-wide counter. It gives each
 * notification its own notification id and PendingIntent request code, so earlier notifications
 * stay on screen and keep their own extras.
 */
package com.evratix.thinksnsplus.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.evratix.thinksnsplus.modules.guide.GuideActivityNew;

/**
 * Shows a push message as a notification. Tapping it starts the app with the message's fields as
 * extras (type = the mode the push service chose, id, url, sub_type, content), which the start screen
 * hands on to the home screen.
 */
public class NotificationUtils {

    private static final String CHANNEL_ID = "push";
    /**
     * Starts at 1 and grows by one for each handleMessage call that gets past the
     * NotificationManager check; it is never reset while the process lives.
     */
    private static int nextNotificationId = 1;

    private final Context context;

    public NotificationUtils(Context context) {
        this.context = context;
    }

    public void handleMessage(Integer id, String title, String body, String url, int type) {
        handleMessage(id, title, body, url, type, null, null);
    }

    public void handleMessage(Integer id, String title, String body, String url, int type, String subType, String content) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O on, a notification needs a registered channel. Creating a channel
            // whose id already exists keeps the existing one, so repeating this call on every
            // message does not reset it.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // NEW_TASK lets the activity start from a context that is not an Activity. type travels as
        // a string, so 3 arrives as "3".
        Intent intent = new Intent(context, GuideActivityNew.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("type", String.valueOf(type))
                .putExtra("url", url)
                .putExtra("sub_type", subType)
                .putExtra("content", content);
        if (id != null) {
            intent.putExtra("id", String.valueOf(id));
        }
        int notificationId = nextNotificationId++;
        // PendingIntents that differ only in extras count as the same one, and FLAG_UPDATE_CURRENT
        // would then overwrite the older one's extras; a distinct request code per notification
        // prevents that.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(notificationId, builder.build());
    }
}
