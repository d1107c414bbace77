/* Stand-in for the IM SDK's SDKOptions (not served here): the in-memory client takes its settings as they are; only the notification config is kept. */
package com.netease.nimlib.sdk;

public class SDKOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
}
