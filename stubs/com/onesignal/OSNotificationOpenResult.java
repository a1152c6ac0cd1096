// Stand-in for OneSignal's open result (see OneSignal.java): the action and the notification with
// its payload.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationOpenResult {
    public OSNotificationAction action = new OSNotificationAction();
    public Notification notification = new Notification();

    OSNotificationOpenResult(OSNotificationAction.ActionType type, JSONObject additionalData) {
        action.type = type;
        notification.payload.additionalData = additionalData;
    }

    public static class Notification {
        public Payload payload = new Payload();
    }

    public static class Payload {
        public JSONObject additionalData;
    }
}
