/*
 * Keeps its own list of items, which refresh replaces wholesale before notifying the list view;
 * item ids are positions. getView creates a holder and its view only when no recycled view is
 * given, and stores the holder in the view's tag.
 */
package cn.priravan.widget.listview

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

/** A ListView adapter with one holder per row view; each getView binds the row's item. */
abstract class BaseListAdapter<T>(protected val context: Context) : BaseAdapter() {
    private val items = ArrayList<T>()

    abstract fun createViewHolder(position: Int): BaseViewHolder<T>

    fun refresh(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getCount() = items.size

    override fun getItem(position: Int) = items[position]

    override fun getItemId(position: Int) = position.toLong()

    @Suppress("UNCHECKED_CAST")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled view keeps the holder in its tag, so createViewHolder's position is only that
        // of the row that first needed a view.
        val view = convertView ?: createViewHolder(position).let { holder ->
            holder.createView().also { it.tag = holder }
        }
        (view.tag as BaseViewHolder<T>).onBind(items[position], position)
        return view
    }
}
