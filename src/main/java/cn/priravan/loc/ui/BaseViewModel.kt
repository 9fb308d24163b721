/*
 * Lets view models look up string resources via MyApplication.instance.
 */
package cn.priravan.loc.ui

import androidx.lifecycle.ViewModel
import cn.priravan.loc.MyApplication

open class BaseViewModel : ViewModel() {
    fun getString(resId: Int): String = MyApplication.instance.getString(resId)
}
