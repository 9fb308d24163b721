/*
 * Creates a row's view once, then binds each item shown in it.
 */
package cn.priravan.widget.listview

import android.view.View

interface BaseViewHolder<T> {
    fun createView(): View

    fun onBind(item: T, position: Int)
}
