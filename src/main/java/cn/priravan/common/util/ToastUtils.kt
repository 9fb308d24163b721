/*
 * Shows short toasts from text or a string resource through the application instance, which
 * MyApplication.onCreate must already have set.
 */
package cn.priravan.common.util

import android.widget.Toast
import cn.priravan.loc.MyApplication

object ToastUtils {
    fun showShort(text: String) {
        Toast.makeText(MyApplication.instance, text, Toast.LENGTH_SHORT).show()
    }

    fun showShort(resId: Int) {
        showShort(MyApplication.instance.getString(resId))
    }
}
