/*
 * Lists ObserverObserved entries from SosViewModel, each row with an SOS button that sends a help
 * request to that entry's observer. New list data reaches the ListView through the observers
 * binding adapter, which refreshes ObserverListAdapter. While a request runs a LoadingDialog is
 * shown, and a successful request ends in a confirmation naming the recipient. loadObservers runs
 * in every onCreate, so a recreated activity fetches the list again.
 */
package cn.priravan.loc.ui.sos

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ListView
import androidx.databinding.BindingAdapter
import cn.priravan.loc.data.entity.ObserverObserved
import cn.priravan.loc.databinding.SosActivityBinding
import cn.priravan.loc.databinding.SosItemBinding
import cn.priravan.loc.entity.EventObserver
import cn.priravan.loc.ui.BaseBindingActivity
import cn.priravan.loc.ui.dialog.ConfirmDialog
import cn.priravan.loc.ui.dialog.LoadingDialog
import cn.priravan.widget.listview.BaseListAdapter
import cn.priravan.widget.listview.BaseViewHolder
import com.whfcpkj.lovers.R

class SosActivity : BaseBindingActivity<SosViewModel, SosActivityBinding>() {
    companion object {
        // Refreshes the list when the bound observer data changes
        @BindingAdapter(requireAll = false, value = ["observers"])
        @JvmStatic
        fun updateAdapter(
            lv: ListView,
            data: List<ObserverObserved>?
        ) {
            // A null list is ignored, and a ListView whose adapter is not an ObserverListAdapter,
            // for example one with no adapter set yet, is left as it is.
            if (data == null) return
            (lv.adapter as? ObserverListAdapter)?.refresh(data)
        }
    }

    /**
     * Created on first use, so a visit that never sends a request never builds the dialog.
     */
    private val loadDialog by lazy { LoadingDialog(this) }

    private class ObserverListAdapter(context: Context, private val viewModel: SosViewModel) :
        BaseListAdapter<ObserverObserved>(context) {

        override fun createViewHolder(position: Int): BaseViewHolder<ObserverObserved> {
            return ObserverViewHolder()
        }

        private inner class ObserverViewHolder :
            BaseViewHolder<ObserverObserved> {
            /**
             * Assigned in createView, so onBind is only valid after createView has run for this
             * holder.
             */
            private lateinit var binding: SosItemBinding

            override fun createView(): View {
                binding = SosItemBinding.inflate(
                        LayoutInflater.from(context),
                        null,
                        false
                    )
                // The entry is read when tapped, not when the row is built, so a row reused for
                // another position sends for the item it currently shows.
                binding.btnSos.setOnClickListener {
                    viewModel.requestHelp(binding.entry!!)
                }
                return binding.root
            }

            override fun onBind(item: ObserverObserved, position: Int) {
                binding.entry = item
                // Applies the new entry immediately instead of on the next frame, so a reused row
                // never briefly shows the previous item.
                binding.executePendingBindings()
            }
        }
    }

    override fun getViewModelClass(): Class<SosViewModel> {
        return SosViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.sos_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.back.setOnClickListener { finish() }
        binding.lv.adapter = ObserverListAdapter(this, viewModel)
        // A null value counts as not loading and dismisses the dialog.
        viewModel.helpLoading.observe(this) { loading ->
            if (loading == true) loadDialog.show()
            else loadDialog.dismiss()
        }
        // requestHelp posts the observerUsername after a successful call; failures show no
        // dialog.
        viewModel.helpResult.observe(this, EventObserver<String> { observerUsername ->
            ConfirmDialog(this@SosActivity)
                .setMessage("已成功向" + observerUsername + "发出求救消息")
                .setPositiveButton("确定", null)
                .show()
        })
        viewModel.loadObservers()
    }

    override fun isBackEnabled(): Boolean {
        return true
    }

    override fun requiresLogin(): Boolean {
        return false
    }
}
