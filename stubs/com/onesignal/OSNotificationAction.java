// Stand-in for OneSignal's notification action (see OneSignal.java).
package com.onesignal;

public class OSNotificationAction {
    public enum ActionType { Opened, ActionTaken }

    public ActionType type;
}
