/*
 * Lists the people the user observes and lets the user start a shake for any one of them through a
 * button on each row. MassageViewModel fetches the list, and the "observeds" binding adapter
 * passes each new list to the ListView's ItemAdapter; a row click calls shakeObserved. While that
 * request runs a loading dialog is shown. On success a confirm dialog tells the user the shake has
 * started and ends by itself after ten seconds.
 */
package cn.priravan.loc.ui.friends

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ListView
import androidx.databinding.BindingAdapter
import cn.priravan.loc.data.entity.ObserverObserved
import cn.priravan.loc.databinding.MassageActivityBinding
import cn.priravan.loc.databinding.MassageItemBinding
import cn.priravan.loc.entity.EventObserver
import cn.priravan.loc.ui.BaseBindingActivity
import cn.priravan.loc.ui.dialog.ConfirmDialog
import cn.priravan.loc.ui.dialog.LoadingDialog
import cn.priravan.widget.listview.BaseListAdapter
import cn.priravan.widget.listview.BaseViewHolder
import com.whfcpkj.lovers.R

class MassageActivity : BaseBindingActivity<MassageViewModel, MassageActivityBinding>() {

    companion object  {
        @JvmStatic
        @BindingAdapter("observeds", requireAll = false)
        fun updateAdapter(lv: ListView, data: List<ObserverObserved>?) {
            // Null lists are skipped, and a list that arrives while the ListView holds no
            // ItemAdapter is dropped rather than kept for later.
            data ?: return

            val adapter = lv.adapter
            if (adapter is ItemAdapter) {
                adapter.refresh(data)
            }
        }
    }

    /**
     * Built on the first shake, because shakeLoading holds no value and so emits nothing before a
     * request starts.
     */
    private val loadingDialog by lazy {
        LoadingDialog(this)
    }

    override fun getViewModelClass(): Class<MassageViewModel> {
        return MassageViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.massage_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(binding) {
            viewModel = this@MassageActivity.viewModel
            ivBack.setOnClickListener { finish() }

            // The adapter must be in place for updateAdapter to deliver lists; fetchObserveds is
            // called only after this point.
            lv.adapter = ItemAdapter(this@MassageActivity)
        }

        with(viewModel) {
            shakeLoading.observe(this@MassageActivity) { loading ->
                if (true == loading) loadingDialog.show() else loadingDialog.dismiss()
            }
            shakeEvent.observe(this@MassageActivity, EventObserver<Unit> {
                ConfirmDialog(this@MassageActivity).setMessage("已开始为对方按摩，10秒钟自动结束").setPositiveButton("确定", null).show()
            })
            fetchObserveds()
        }
    }

    override fun isTitleVisible(): Boolean {
        return true
    }

    override fun isBackEnabled(): Boolean {
        return false
    }

    inner class ItemAdapter(context: Context) : BaseListAdapter<ObserverObserved>(context) {

        override fun createViewHolder(position: Int): BaseViewHolder<ObserverObserved> {
            return ItemViewHolder()
        }

        inner class ItemViewHolder : BaseViewHolder<ObserverObserved> {

            private lateinit var itemBinding: MassageItemBinding

            override fun onBind(item: ObserverObserved, position: Int) {
                itemBinding.item = item
                itemBinding.executePendingBindings()
            }

            override fun createView(): View {
                itemBinding = MassageItemBinding.inflate(LayoutInflater.from(context), null, false)
                // The listener is attached once per created view and reads the bound item at click
                // time, so a reused row shakes whoever it currently shows, provided onBind has
                // already run.
                itemBinding.btnMassage.setOnClickListener(ItemClickListener())
                return itemBinding.root
            }

            inner class ItemClickListener : View.OnClickListener {
                override fun onClick(v: View?) {
                    viewModel.shakeObserved(itemBinding.item!!)
                }
            }
        }
    }
}
