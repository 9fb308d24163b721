/*
 * Forwards debug and error messages to the Android log under the given tag.
 */
package cn.priravan.common.util

import android.util.Log

object Logger {
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
