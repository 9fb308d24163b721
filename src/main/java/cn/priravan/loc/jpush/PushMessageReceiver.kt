/*
 * Receives push callbacks from the JPush SDK and turns custom messages and arrived notifications
 * into PushMsg objects posted on the default EventBus. Both onMessage and onNotifyMessageArrived
 * feed dispatchMessage, which reads the extras JSON only while Session reports a logged-in user.
 * Messages of type "9" are not posted. Instead they trigger at most one login refresh per minute
 * while location is running, timed by lastRefreshTime. Alias, tag, tag-check and mobile-number
 * results go to PushManager before the SDK's own handling, and the other callbacks only log or do
 * nothing.
 */
package cn.priravan.loc.jpush

import android.content.Context
import android.content.Intent

import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import cn.priravan.common.util.Logger
import cn.priravan.loc.entity.RealtimeLocation
import cn.priravan.loc.helper.LocationHelper
import cn.priravan.loc.helper.Session
import cn.priravan.loc.net.HttpUtil

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

import org.greenrobot.eventbus.EventBus

class PushMessageReceiver : JPushMessageReceiver() {

    /**
     * Time in ms of the last login refresh triggered by a type "9" message; starting at 0 means
     * the first such message always passes the one-minute check.
     */
    private var lastRefreshTime = 0L

    /**
     * Shared path for both message kinds: isNotify, msgId, title and msgContent are only logged,
     * and every PushMsg field comes from the extras JSON. Null extras give an empty object, so the
     * message is posted with all fields null.
     */
    private fun dispatchMessage(
            isNotify: Boolean, msgId: String,
            title: String?, msgContent: String?, extras: String?
    ) {
        Logger.d(
                TAG,
                "isNotify = $isNotify, msgId = $msgId, title = $title, msgContent = $msgContent, extras = $extras"
        )
        // Messages are dropped, not queued, when no user is logged in.
        if (!Session.AppState.isLoggedIn()) return
        try {
            val obj: JSONObject = if (extras != null) {
                JSON.parseObject(extras)
            } else {
                JSONObject()
            }
            val msg = PushMsg()
            msg.msgType = obj.getString("msgType")
            msg.msgId = obj.getString("msgId")
            msg.targetId = obj.getString("targetId")
            msg.json = obj.getJSONObject("json")
            // A separate try, so a malformed location string only logs and leaves msg.location
            // null while the rest of the message is still posted.
            try {
                obj.getString("location")?.let {
                    msg.location = JSON.parseObject(it, RealtimeLocation::class.java)
                }
            } catch (ex: Exception) {
                Logger.e(TAG, "实时位置解析失败：${ex.message}")
            }

            if (msg.msgType == "9") {
                // 消息类型 9：一分钟内最多处理一次
                if (LocationHelper.instance.isLocating()) {
                    // Example: with a refresh at t=0, a message at t=30 s is ignored and one at
                    // t=61 s refreshes again. Messages arriving while not locating leave the timer
                    // unchanged.
                    if (System.currentTimeMillis() - lastRefreshTime > 60_000) {
                        lastRefreshTime = System.currentTimeMillis()
                        HttpUtil.refreshLogin(false)
                    }
                }
                // Type 9 returns here in every case, so it never reaches EventBus subscribers.
                return
            }
            // If parsing the extras fails anywhere in this block, control goes to the catch below
            // and nothing is posted.
            EventBus.getDefault().post(msg)
        } catch (ex: Exception) {
        }
    }

    override fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        // PushManager sees the result first, then the SDK's default handling runs.
        PushManager.getInstance().onAliasOperatorResult(context, jPushMessage)
        super.onAliasOperatorResult(context, jPushMessage)
    }

    override fun onCheckTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        PushManager.getInstance().onCheckTagOperatorResult(context, jPushMessage)
        super.onCheckTagOperatorResult(context, jPushMessage)
    }

    override fun onCommandResult(context: Context?, cmdMessage: CmdMessage) {
        Logger.e(TAG, "[onCommandResult] $cmdMessage")
    }

    override fun onConnected(context: Context?, isConnected: Boolean) {
        Logger.e(TAG, "[onConnected] $isConnected")
    }

    override fun onMessage(context: Context?, message: CustomMessage?) {
        message?.also {
            dispatchMessage(false, it.messageId, it.title, it.message, it.extra)
        }
    }

    override fun onMobileNumberOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        PushManager.getInstance().onMobileNumberOperatorResult(context, jPushMessage)
        super.onMobileNumberOperatorResult(context, jPushMessage)
    }

    override fun onMultiActionClicked(context: Context?, intent: Intent) {
    }

    override fun onNotifyMessageArrived(context: Context?, message: NotificationMessage) {
        Logger.e(TAG, "[onNotifyMessageArrived] $message")
        // Notifications pass their title, content and extras with isNotify true, while custom
        // messages in onMessage pass false.
        dispatchMessage(
                true, message.msgId, message.notificationTitle, message.notificationContent,
                message.notificationExtras
        )
    }

    override fun onNotifyMessageDismiss(context: Context?, message: NotificationMessage) {
        Logger.e(TAG, "[onNotifyMessageDismiss] $message")
    }

    override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {
    }

    override fun onRegister(context: Context?, registrationId: String) {
        Logger.e(TAG, "[onRegister] $registrationId")
    }

    override fun onTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        PushManager.getInstance().onTagOperatorResult(context, jPushMessage)
        super.onTagOperatorResult(context, jPushMessage)
    }

    companion object {
        private const val TAG = "PushMessageReceiver"
    }

}
