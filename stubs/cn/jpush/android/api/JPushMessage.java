/* Stand-in for JPush's JPushMessage (SDK not served): the result of an alias or tag operation. */
package cn.jpush.android.api;

public class JPushMessage {
    public String alias;
    public int sequence;
    public int errorCode;
}
