/*
 * Turns incoming Firebase Cloud Messaging messages into a single system notification and stores
 * each refreshed registration token in preferences. onMessageReceived chooses the title and body.
 * A data payload with a non-empty "type" key takes priority over the notification payload. It then
 * hands both strings to showNotification, which builds a notification that opens SplashActivity.
 * The same channel id, PendingIntent request code and notification id are used on every call, so a
 * new message replaces the one already shown.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.service;

import app.util.text.AppHelpers;
import core.lib.media.source.extractor.AppUtils;
import app.spin.helper.Analytics;
import app.spin.helper.DebugLog;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SplashActivity;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // getFrom is the sender id or topic the message came through. It is logged only for
        // debugging.
        DebugLog.log(AppHelpers.newBuilder("MyFirebaseMsgService From: ").append(remoteMessage.getFrom()).toString());

        // Only String values are kept. Keys starting with "google." or "gcm." are dropped, as are
        // "from", "message_type" and "collapse_key".
        Map<String, String> dataMap = remoteMessage.getData();

        // An empty or missing data map falls through to the notification-payload branch below.
        if (dataMap != null && dataMap.size() > 0) {
            DebugLog.log(AppHelpers.newBuilder("MyFirebaseMsgService Message data payload: ").append(dataMap.size()).toString());
            String typeStr = dataMap.get("type");

            // A data message without "type" is not handled here and falls through to the
            // notification payload, if there is one.
            if(!TextUtils.isEmpty(typeStr)){
                // The type must parse as a decimal integer, such as "1" or "2". Integer.valueOf
                // throws NumberFormatException for anything else.
                int type = Integer.valueOf(typeStr);
                if(type == 1){
                    String titleKey = dataMap.get("title_loc_key");
                    String bodyKey = dataMap.get("body_loc_key");
                    // Type 1 carries key names rather than text. The names in title_loc_key and
                    // body_loc_key are passed to AppUtils.getStringByName to get the strings that
                    // are shown.
                    String title = AppUtils.getStringByName(this,titleKey);
                    String message = AppUtils.getStringByName(this,bodyKey);
                    DebugLog.log("MyFirebaseMsgService 111title: " + title);
                    DebugLog.log("MyFirebaseMsgService 111message: " + message);
                    showNotification( title, message);
                }else if(type == 2){
                    // Type 2 carries the display text itself in "title" and "body".
                    String title = dataMap.get("title");
                    String message = dataMap.get("body");
                    DebugLog.log("MyFirebaseMsgService 222title: " + title);
                    DebugLog.log("MyFirebaseMsgService 222message: " + message);
                    showNotification( title, message);
                }
                // Any typed data message returns here, including types other than 1 and 2. Those
                // unknown types show nothing, and the notification payload is never read.
                return;
            }
        }
        // Only reached when the data map is empty or has no usable "type".
        if (remoteMessage.getNotification() != null) {
            DebugLog.log(AppHelpers.newBuilder("MyFirebaseMsgService Message Notification Body: ").append(remoteMessage.getNotification().getBody()).toString());
            String title = remoteMessage.getNotification().getTitle();
            String message = remoteMessage.getNotification().getBody();
            DebugLog.log("MyFirebaseMsgService title: " + title);
            DebugLog.log("MyFirebaseMsgService message: " + message);
            showNotification(title, message);
        }


    }

    @Override
    public void onNewToken(String token) {

        // The token is saved under "pk_fcm_token" only when AppHelpers.logAndCheckEmpty returns
        // false for it.
        if(!AppHelpers.logAndCheckEmpty("MyFirebaseMsgService Refreshed token: ",token,token)){
            AppUtils.savePref(this,"pk_fcm_token",token);
        }
    }


    public final void showNotification( String title, String message) {

        // The analytics event is logged before the notification is built, once per displayed
        // message.
        Analytics.getInstance(this).logEvent("rec_fcm_message");

        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every notification.
        // CLEAR_TOP brings an existing SplashActivity to the top instead of stacking a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_MUTABLE|PendingIntent.FLAG_UPDATE_CURRENT);

        // The builder and the channel created below must use this same id. On Android O and later
        // a notification posted to a channel that does not exist is not shown.
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.pic_fcm_logo) // 通知小图标，用户获取消息的入口。
                        .setLargeIcon(bitmap)
                      .setContentTitle(title)
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26. Creating a channel whose id already exists leaves its
        // user-chosen settings in place, so running this on every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // Id 0 is fixed, so each message replaces the previous notification instead of adding
        // another.
        notificationManager.notify(0, notificationBuilder.build());
    }

}
