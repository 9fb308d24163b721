/*
 * Wraps JPush alias calls. deleteAlias builds an alias message and hands it to send with the next
 * number from a shared counter. The result callbacks only log the operation's sequence and error
 * code.
 */
package cn.priravan.loc.jpush

import android.content.Context
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.JPushMessage
import cn.priravan.common.util.Logger

/** Sets and deletes this device's JPush alias, and hears the push service's results. */
class PushManager private constructor() {
    class PushMessage {
        var type = 0
        var alias: String? = null
        var isBindFlag = false
    }

    fun send(context: Context, sequence: Int, message: PushMessage) {
        // Only alias messages are handled; a message of any other type is dropped without action.
        if (message.type != TYPE_ALIAS) return
        // isBindFlag chooses between setting message.alias and deleting the device's alias. The
        // delete call is not given the alias value.
        if (message.isBindFlag) JPushInterface.setAlias(context, sequence, message.alias)
        else JPushInterface.deleteAlias(context, sequence)
    }

    fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage?) = log("alias", jPushMessage)

    fun onTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) = log("tag", jPushMessage)

    fun onCheckTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) = log("check tag", jPushMessage)

    fun onMobileNumberOperatorResult(context: Context?, jPushMessage: JPushMessage?) = log("mobile number", jPushMessage)

    private fun log(operation: String, jPushMessage: JPushMessage?) {
        Logger.d(TAG, "$operation: sequence = ${jPushMessage?.sequence}, errorCode = ${jPushMessage?.errorCode}")
    }

    companion object {
        private const val TAG = "PushManager"
        const val TYPE_ALIAS = 2
        var sequence = 0
        private val instance = PushManager()

        fun getInstance() = instance

        fun deleteAlias(context: Context, id: String) {
            val message = PushMessage()
            message.type = TYPE_ALIAS
            message.alias = id
            // isBindFlag stays false, so send deletes the alias. The pre-increment makes the first
            // call use sequence 1, and the logged result carries that number.
            instance.send(context, ++sequence, message)
        }
    }
}
