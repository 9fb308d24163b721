/* Stand-in for JPush's NotificationMessage (SDK not served): an arriving notification. */
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
