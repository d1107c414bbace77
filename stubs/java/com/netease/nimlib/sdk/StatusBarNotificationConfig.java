/* Stand-in for the IM SDK's StatusBarNotificationConfig (not served here): the notification settings the app stores and hands to NIMClient. */
package com.netease.nimlib.sdk;

import java.io.Serializable;

public class StatusBarNotificationConfig implements Serializable {
    public boolean ring = true;
    public boolean vibrate = true;
    public int notificationSmallIconId;
    public Class<?> notificationEntrance;
}
