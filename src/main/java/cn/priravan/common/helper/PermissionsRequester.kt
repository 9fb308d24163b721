/*
 * Checks runtime permissions and asks for any that are missing. The activity must forward its
 * permission results to onRequestPermissionsResult, which passes the denied list to the callback
 * set beforehand. If every permission is already granted, the callback gets an empty list at once.
 */
package cn.priravan.common.helper

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** Asks for runtime permissions and reports the denied ones to its callback. */
class PermissionsRequester(private val activity: Activity) {
    interface Callback {
        fun onRequestResult(deniedList: List<String>)
    }

    private var callback: Callback? = null

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun hasPermissions(permissions: List<String>) = permissions.all {
        ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
    }

    fun checkAndRequest(permissions: List<String>) {
        if (hasPermissions(permissions)) callback?.onRequestResult(emptyList())
        else ActivityCompat.requestPermissions(activity, permissions.toTypedArray(), REQUEST_CODE)
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode != REQUEST_CODE) return
        // A permission with no matching grant result counts as denied: [A, B] with results
        // [GRANTED] reports [B].
        callback?.onRequestResult(permissions.filterIndexed { i, _ ->
            grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED
        })
    }

    companion object {
        private const val REQUEST_CODE = 0x501
    }
}
