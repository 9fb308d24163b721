/* Stand-in for JPush's CustomMessage (SDK not served): a custom (pass-through) message. */
package cn.jpush.android.api;

public class CustomMessage {
    public String messageId;
    public String title;
    public String message;
    public String extra;
}
