/*
 * Receives Firebase Cloud Messaging pushes, turns typed ones into local notifications, and hands
 * each new device token to ThinkClient. The data map supplies "type" and a JSON "content" string,
 * and the notification part supplies the title and body. A typed push is first saved through
 * PushEventHelper. Its parsed content then picks the NotificationUtils.handleMessage mode, and its
 * notice_type is left in Constants.noticeType.
 */
package com.evratix.thinksnsplus.service;

import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evratix.baseproject.utils.Constants;
import com.evratix.common.config.ApplicationConfig;
import com.evratix.common.utils.MLog;
import com.evratix.thinksnsplus.utils.NotificationUtils;

import push.event.store.helper.PushEventHelper;

import com.evtavo.thinkim.core.im.ThinkClient;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ThinkFCMMSGService extends FirebaseMessagingService {
    private static final String TAG = "FCM";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        MLog.e(TAG,"*********  EMFCMMSGService  ***********  onMessageReceived  收到消息了   size == "
                + remoteMessage.getData().size() + "\n body "
                + (remoteMessage.getNotification() != null ? remoteMessage.getNotification().getBody() : null));
        // Each key and value is logged before anything is parsed.
        Map<String, String> data = remoteMessage.getData();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            MLog.e(TAG, "entry " + entry.getKey() + " - " + entry.getValue());
        }
        String pushType = data.get("type");
        String content = data.get("content");

        // Title and body stay empty strings for data-only messages that carry no notification
        // part.
        String title = "";
        String body = "";
        if (remoteMessage.getNotification() != null) {
            title = remoteMessage.getNotification().getTitle();
            body = remoteMessage.getNotification().getBody();
        }


        // Only pushes with a non-empty type are stored or shown; untyped ones are only logged.
        if (!TextUtils.isEmpty(pushType)) {
            PushEventHelper.instance.saveMessage(pushType, title);
        }
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();

        Gson gson = new Gson();
        // Values stay untyped: Gson parses numbers in a raw HashMap as Double
        HashMap<String, Object> jsonContent = gson.fromJson(content, HashMap.class);
        // A missing content makes fromJson return null, and the empty map keeps the lookups below
        // from failing on null.
        if (jsonContent == null) {
            jsonContent = new HashMap<>();
        }

        if (!TextUtils.isEmpty(pushType)) {


            Object id = jsonContent.get("id");
            String packageId = (String) jsonContent.get("sub_type");

            NotificationUtils notificationUtils = new NotificationUtils(ApplicationConfig.context);
            String to_url = (String) jsonContent.get("url");

            // A missing notice_type becomes the text "null", which is not empty, so it passes the
            // check below and, without a url, ends in the mode-0 call.
            String notice_type = String.valueOf(jsonContent.get("notice_type"));

            // This is overwritten on every typed push, whichever branch follows.
            Constants.noticeType = notice_type;

            if (!TextUtils.isEmpty(notice_type)) {
                // "4.0" covers a notice_type that arrived as a number
                if ("4".equals(notice_type) || "4.0".equals(notice_type)) {
                    // Type 4 is the only call that passes packageId, taken from sub_type.
                    notificationUtils.handleMessage(null, title, body, to_url, 4, packageId, "");
                } else if ("3".equals(notice_type) || "3.0".equals(notice_type) || !TextUtils.isEmpty(to_url)) {
                    // Both type 3 and any other type with a url arrive here. For example, type 3
                    // with id "12" gives handleMessage(12, ..., 1), and type 2 with a url gives
                    // mode 2 with that url.
                    if ("3".equals(notice_type) || "3.0".equals(notice_type)) {
                        // Only a String id is converted, and a non-numeric string makes
                        // Integer.valueOf throw NumberFormatException.
                        if (id != null && id instanceof String) {
                            notificationUtils.handleMessage(Integer.valueOf((String) id), title, body, null, 1);
                        } else {
                            notificationUtils.handleMessage(null, title, body, null, 1);
                        }
                    } else {
                        notificationUtils.handleMessage(null, title, body, to_url, 2);
                    }

                } else {
                    notificationUtils.handleMessage(id instanceof String ? Integer.valueOf((String) id) : null, title, body, null, 0);
                }
            } else if (id != null && !TextUtils.isEmpty(to_url)) {
                notificationUtils.handleMessage(id instanceof String ? Integer.valueOf((String) id) : null, title, body, null, 0);
            }


        }


    }

    /** A new token of this device: it is registered for the signed-in user. */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        ThinkClient.instance.registerPushToken(token);
    }
}
