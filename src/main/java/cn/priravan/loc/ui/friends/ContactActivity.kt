/*
 * Shows the observed users as a list and lets the user phone one of them. The view model's
 * observedList reaches the ListView through the "contacts" binding adapter, which replaces the
 * rows of the ContactListAdapter set in onCreate. Tapping a row's call button dials at once if
 * CALL_PHONE is already granted. Otherwise the number is kept in pendingPhone and permission is
 * requested. The requester callback then places the call when the permission is granted, or clears
 * the number and shows a toast when it is denied.
 */
package cn.priravan.loc.ui.friends

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ListView
import androidx.databinding.BindingAdapter
import cn.priravan.common.helper.PermissionsRequester
import cn.priravan.common.util.ToastUtils
import cn.priravan.loc.data.entity.ObserverObserved
import cn.priravan.loc.databinding.ContactActivityBinding
import cn.priravan.loc.databinding.ContactItemBinding
import cn.priravan.loc.helper.phone.CallPermissionHelper
import cn.priravan.loc.ui.BaseBindingActivity
import cn.priravan.widget.listview.BaseListAdapter
import cn.priravan.widget.listview.BaseViewHolder
import com.whfcpkj.lovers.R

class ContactActivity : BaseBindingActivity<ContactViewModel, ContactActivityBinding>() {

    /**
     * Number waiting on a permission result; set by the click listener, cleared by startCall or by
     * a denial.
     */
    private var pendingPhone: String? = null
    private val permissionsRequester by lazy { PermissionsRequester(this) }

    override fun getViewModelClass(): Class<ContactViewModel> = ContactViewModel::class.java

    override fun getLayoutId(): Int = R.layout.contact_activity

    override fun isAutoLoad(): Boolean = true

    override fun isLoadingEnabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.viewModel = viewModel

        permissionsRequester.setCallback(object : PermissionsRequester.Callback {
            override fun onRequestResult(deniedList: List<String>) {
                if (deniedList.isEmpty()) {
                    // The call goes ahead only when CallPermissionHelper.canCall accepts the
                    // pending number.
                    if (CallPermissionHelper.canCall(pendingPhone)) {
                        startCall(pendingPhone!!)
                    }
                } else {
                    // Dropping the number on denial keeps a later grant from dialling it.
                    pendingPhone = null
                    ToastUtils.showShort(R.string.permission_deny_cannot_call_phone)
                }
            }
        })

        // 返回键
        binding.ivBack.setOnClickListener { finish() }

        // 设置ListView的adapter
        binding.listView.adapter = ContactListAdapter(this)
        // The adapter is assigned above first, because updateAdapter skips the refresh when the
        // ListView has no ContactListAdapter.
        viewModel.loadObservedList()
    }

    /**
     * Forwarding lets the requester run the callback registered in onCreate.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionsRequester.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun startCall(phone: String) {
        // Cleared before dialling so a later permission result cannot redial a stale number.
        pendingPhone = null
        val intent = Intent(Intent.ACTION_CALL)
        // ACTION_CALL needs CALL_PHONE, hence the permission checks; a username of 12345 becomes
        // the URI tel:12345.
        intent.data = Uri.parse("tel:$phone")
        startActivity(intent)
    }

    private inner class ContactListAdapter(context: Context) :
        BaseListAdapter<ObserverObserved>(context) {

        override fun createViewHolder(position: Int): BaseViewHolder<ObserverObserved> {
            return ContactItemViewHolder()
        }

        private inner class ContactItemViewHolder : BaseViewHolder<ObserverObserved> {

            /**
             * Created in createView and reused by every onBind of this holder.
             */
            private lateinit var itemBinding: ContactItemBinding

            override fun onBind(item: ObserverObserved, position: Int) {
                itemBinding.observed = item
                itemBinding.executePendingBindings()
            }

            override fun createView(): View {
                itemBinding = ContactItemBinding.inflate(LayoutInflater.from(context), null, false)
                itemBinding.callButton.setOnClickListener(ContactItemClickListener())
                return itemBinding.root
            }

            private inner class ContactItemClickListener : View.OnClickListener {
                override fun onClick(v: View) {
                    // The listener reads observed from itemBinding at click time, so it dials
                    // whatever item the row currently shows, using observedUsername as the phone
                    // number.
                    if (permissionsRequester.hasPermissions(listOf(Manifest.permission.CALL_PHONE))) {
                        // 有权限了——立即拨打
                        startCall(itemBinding.observed!!.observedUsername)
                    } else {
                        // 没有权限，申请后在成功回调中发起呼叫
                        pendingPhone = itemBinding.observed!!.observedUsername
                        permissionsRequester.checkAndRequest(listOf(Manifest.permission.CALL_PHONE))
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Static so data binding can call it from the layout's contacts attribute.
         */
        @JvmStatic
        @BindingAdapter(value = ["contacts"], requireAll = false)
        fun updateAdapter(lv: ListView, data: List<ObserverObserved>?) {
            // A null list leaves the current rows unchanged.
            if (data == null) return

            // The as? cast yields null when the ListView has no adapter or a different type, and
            // then the refresh is skipped.
            val adapter = lv.adapter as? ContactListAdapter
            // 覆盖 adapter 数据
            adapter?.refresh(data)
        }
    }
}
