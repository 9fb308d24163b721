/*
 * Lets the user send a friend request by phone number, sells membership goods when paying is
 * enabled, and invites unregistered friends through WeChat. onCreate wires the view model's
 * LiveData and one-shot events to dialogs: loading toggles a LoadingDialog, friendNotRegistered
 * opens the invite flow, orderCreated starts payment, and purchaseSuccess sends the user back to
 * the phone field. GoodsAdapter draws the goods list straight from viewModel.goods, and the
 * data-binding adapter updateAdapter redraws it when the bound goods change. onResume works out
 * again whether goods are shown and checks for an unfinished order each time the screen returns.
 */
package cn.priravan.loc.ui.add

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.priravan.loc.MyApplication
import cn.priravan.loc.data.entity.Goods
import cn.priravan.loc.data.entity.OrderData
import cn.priravan.loc.databinding.AddFriendActivityBinding
import cn.priravan.loc.databinding.VipGoodsItemBinding
import cn.priravan.loc.entity.EventObserver
import cn.priravan.loc.util.BitmapUtil
import cn.priravan.loc.helper.Session
import cn.priravan.loc.ui.BaseBindingActivity
import cn.priravan.loc.ui.dialog.ConfirmDialog
import cn.priravan.loc.ui.dialog.LoadingDialog

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import com.whfcpkj.lovers.R

class AddFriendActivity : BaseBindingActivity<AddFriendViewModel, AddFriendActivityBinding>() {
    /**
     * Built lazily on the first loading update and reused after that.
     */
    private val loadDialog by lazy {
        LoadingDialog(this@AddFriendActivity)
    }
    /**
     * The WeChat API handle is created on the first share and reused; the false argument turns off
     * the SDK's signature check.
     */
    private val wxApi: IWXAPI by lazy {
        WXAPIFactory.createWXAPI(
            this,
            "YOUR_WX_APP_ID",
            false
        )
    }

    override fun getViewModelClass(): Class<AddFriendViewModel> = AddFriendViewModel::class.java

    override fun getLayoutId(): Int = R.layout.add_friend_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.viewModel = viewModel

        binding.backButton.setOnClickListener { finish() }
        binding.etPhone.apply {
            // Caps the phone field at 11 characters.
            filters = arrayOf(InputFilter.LengthFilter(11))
        }
        viewModel.loading.observe(this) {
            // Any value other than true, including null, dismisses the dialog.
            if (it == true) {
                loadDialog.show()
            } else {
                loadDialog.dismiss()
            }
        }

        // The auth tip appears only when the channel is vivo and the session also asks for it;
        // otherwise the view keeps the visibility set in its layout.
        if (Session.AppState.getChannel() == "vivo") {
            if (Session.AppState.needsAuthTip()) {
                binding.tvAuthTip.visibility = View.VISIBLE
            }
        }

        viewModel.message.observe(this, EventObserver<String> { message ->
            ConfirmDialog(this)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show()
        })

        viewModel.friendNotRegistered.observe(this, EventObserver<Unit> {
            // Without share info from the application, the user only gets a dialog pointing to the
            // app store instead of the WeChat invite.
            MyApplication.instance.shareInfo?.also { shareInfo ->
                ConfirmDialog(this)
                    .setMessage("对方未注册，去微信邀请")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定") {
                        //分享
                        val webpage = WXWebpageObject()
                        webpage.webpageUrl = shareInfo.url
                        val msg = WXMediaMessage(webpage)
                        msg.title = "${Session.AppState.getLoginData()?.userInfo?.username}邀请你注册"
                        msg.description = shareInfo.description
                        // The launcher icon is decoded and converted to bytes to serve as the
                        // share thumbnail.
                        msg.thumbData = BitmapUtil.toByteArray(
                            BitmapFactory.decodeResource(
                                resources,
                                R.mipmap.ic_launcher
                            ), true
                        )
                        val req = SendMessageToWX.Req()
                        // The timestamp makes the transaction string differ between shares, so
                        // each WeChat response can be matched to its request.
                        req.transaction = "webpage" + System.currentTimeMillis()
                        req.message = msg
                        req.scene = SendMessageToWX.Req.WXSceneSession //传给微信的哪个页面
                        wxApi.sendReq(req) //发送分享
                    }
                    .show()
            } ?: run {
                ConfirmDialog(this)
                    .setMessage("对方未注册，请让好友去应用市场下载注册")
                    .setPositiveButton("确定", null)
                    .show()
            }
        })

        // Goods are requested before the adapter is attached. If the bound goods update first,
        // updateAdapter finds no GoodsAdapter and skips, and the adapter attached later reads the
        // current list anyway.
        viewModel.loadGoods()
        viewModel.orderCreated.observe(this, EventObserver<OrderData> { order ->
            viewModel.pay(this, order)
        })

        binding.recyclerView.also {
            it.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            it.adapter = GoodsAdapter()
        }

        viewModel.purchaseSuccess.observe(this, EventObserver<Unit> {
            ConfirmDialog(this)
                .setMessage("您成功订购我们的共享定位服务，现在只需发送好友请求给对方就可以实时查看对方位置了")
                .setPositiveButton("去发送") {
                    // Makes the phone field focusable and focused, then toggles the keyboard 400
                    // ms later through the field's message queue.
                    binding.etPhone.isFocusableInTouchMode = true
                    binding.etPhone.requestFocus()
                    val imm = applicationContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    binding.etPhone.postDelayed({
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
                    }, 400)
                }
                .setCanceledOnTouchOutside(false)
                .show()
        })

        viewModel.requestSent.observe(this, EventObserver<Unit> {
            ConfirmDialog(this)
                .setMessage("已发送好友请求，请耐心等待对方同意")
                .setPositiveButton("确定", null)
                .setCanceledOnTouchOutside(false)
                .show()
        })

    }

    override fun onResume() {
        // Worked out again on every resume: goods show only when pay is enabled and the user is
        // not VIP, so after a purchase the list hides on return.
        viewModel.showGoods.value = Session.AppState.isPayEnabled() && !Session.AppState.isVip()
        viewModel.checkPayingOrder()
        super.onResume()
    }

    override fun isBackEnabled(): Boolean = true

    override fun isFullScreen(): Boolean = false


    private inner class GoodsAdapter : RecyclerView.Adapter<GoodsViewHolder>() {

        override fun onBindViewHolder(holder: GoodsViewHolder, position: Int) {
            // The !! relies on getItemCount, which reports 0 items while goods is null.
            val it = viewModel.goods.value!![position]
            holder.binding.goods = it
            holder.binding.executePendingBindings()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsViewHolder {
            val binding = VipGoodsItemBinding.inflate(layoutInflater, parent, false)
            // Single choice: each item whose id equals the tapped one is checked and all others
            // are cleared. For example, tapping id 2 among ids 1, 2, 3 leaves only 2 checked, and
            // the whole list is redrawn so old checks disappear.
            binding.root.setOnClickListener {
                viewModel.goods.value?.let {
                    for (goods in it) {
                        // Reads the item bound to this recycled holder at click time, not the one
                        // it held when created.
                        goods.checked = goods.id == binding.goods!!.id
                    }
                }
                notifyDataSetChanged()
            }
            return GoodsViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return viewModel.goods.value?.size ?: 0
        }

    }

    private inner class GoodsViewHolder(val binding: VipGoodsItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * Runs when a layout binds the goods attribute. It ignores the data argument and just
         * redraws whatever GoodsAdapter reads from viewModel.goods, and leaves any other adapter,
         * or no adapter, untouched.
         */
        @BindingAdapter(value = ["goods"], requireAll = false)
        @JvmStatic
        fun updateAdapter(rv: RecyclerView, data: List<Goods>) {
            val adapter = rv.adapter
            if (adapter is GoodsAdapter) {
                adapter.notifyDataSetChanged()
            }
        }
    }

}
