/*
 * Drives the add-friend screen: sending a friend request by phone, loading purchasable goods,
 * creating an order and paying it through WeChat Pay. Each request reports through LiveData:
 * one-shot outcomes are wrapped in Event, while loading, showGoods and goods hold state. A
 * purchase runs in order: onBuyClick creates the order and posts it to orderCreated, and pay
 * remembers the order it hands to WeChat Pay. checkPayingOrder later asks the backend about that
 * order; once it is paid, it marks the saved login data as VIP and hides the goods.
 */
package cn.priravan.loc.ui.add

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.lifecycle.MutableLiveData
import cn.priravan.http.converter.JsonResponseConverter
import cn.priravan.loc.data.entity.Goods
import cn.priravan.loc.data.entity.GoodsListResp
import cn.priravan.loc.data.entity.OrderData
import cn.priravan.loc.data.entity.OrderResp
import cn.priravan.loc.data.entity.Resp
import cn.priravan.loc.entity.Event
import cn.priravan.loc.helper.Session
import cn.priravan.loc.net.ApiCallback
import cn.priravan.loc.net.HttpUtil
import cn.priravan.loc.ui.BaseViewModel
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.whfcpkj.lovers.R

class AddFriendViewModel : BaseViewModel() {
    /**
     * Set true while a friend request or an order creation is in flight; each of their callbacks
     * sets it back to false on both result and error. loadGoods and checkPayingOrder leave it
     * alone.
     */
    val loading = MutableLiveData<Boolean>()
    val message = MutableLiveData<Event<String>>()
    val friendNotRegistered = MutableLiveData<Event<Unit>>()
    val requestSent = MutableLiveData<Event<Unit>>()
    val orderCreated = MutableLiveData<Event<OrderData>>()
    val purchaseSuccess = MutableLiveData<Event<Unit>>()
    val showGoods = MutableLiveData<Boolean>()
    /**
     * Starts empty rather than null, so reads made before loadGoods answers find no goods.
     */
    val goods = MutableLiveData<List<Goods>>().apply { value = emptyList() }

    /** The order handed to WeChat Pay; checked with the backend when the screen resumes. */
    private var payingOrder: OrderData? = null

    /** Sends a friend request to the phone typed into etPhone. */
    fun onSendClick(v: View) {
        // The phone is read from the root of the clicked view and trimmed; an empty phone is not
        // checked here and is still posted.
        val phone = v.rootView.findViewById<EditText>(R.id.etPhone).text.toString().trim()
        loading.value = true
        HttpUtil.post("/friend/request", mapOf("phone" to phone), JsonResponseConverter(Resp::class.java),
            object : ApiCallback<Resp>() {
                override fun onResult(t: Resp) {
                    loading.value = false
                    // Three outcomes: success, the backend's code for an unregistered phone, or
                    // any other failure, shown with the backend's msg or a default text.
                    when {
                        t.isSuccessful -> requestSent.value = Event(Unit)
                        t.code == Resp.CODE_NOT_REGISTERED -> friendNotRegistered.value = Event(Unit)
                        else -> message.value = Event(t.msg ?: "好友请求发送失败")
                    }
                }

                override fun onError(t: Throwable) {
                    loading.value = false
                    message.value = Event("好友请求发送失败：${t.message}")
                }
            })
    }

    fun loadGoods() {
        HttpUtil.get("/goods/list", JsonResponseConverter(GoodsListResp::class.java), object : ApiCallback<GoodsListResp>() {
            override fun onResult(t: GoodsListResp) {
                // A failed response or an error leaves the current list unchanged; a null data
                // list becomes an empty one.
                if (t.isSuccessful) goods.value = t.data.orEmpty()
            }

            override fun onError(t: Throwable) {
            }
        })
    }

    /** Orders the checked goods. */
    fun onBuyClick(v: View) {
        // Only the first checked item is ordered; with none checked, a message is shown and no
        // request is made.
        val checked = goods.value?.firstOrNull { it.checked }
        if (checked == null) {
            message.value = Event("请选择要购买的服务")
            return
        }
        loading.value = true
        HttpUtil.post("/order/create", mapOf("goodsId" to checked.id), JsonResponseConverter(OrderResp::class.java),
            object : ApiCallback<OrderResp>() {
                override fun onResult(t: OrderResp) {
                    loading.value = false
                    val order = t.data
                    // A successful response without order data is treated as a failure.
                    if (t.isSuccessful && order != null) orderCreated.value = Event(order)
                    else message.value = Event(t.msg ?: "下单失败")
                }

                override fun onError(t: Throwable) {
                    loading.value = false
                    message.value = Event("下单失败：${t.message}")
                }
            })
    }

    /** Hands the order to WeChat Pay. */
    fun pay(activity: Activity, order: OrderData) {
        // Stored before the request is sent, so it stays set even when sendReq returns false, and
        // checkPayingOrder will still query it.
        payingOrder = order
        // The API is created and registered with the order's appId. Every request field is copied
        // unchanged from the backend's order data.
        val api = WXAPIFactory.createWXAPI(activity, order.appId, false)
        api.registerApp(order.appId)
        val req = PayReq()
        req.appId = order.appId
        req.partnerId = order.partnerId
        req.prepayId = order.prepayId
        req.packageValue = order.packageValue
        req.nonceStr = order.nonceStr
        req.timeStamp = order.timeStamp
        req.sign = order.sign
        if (!api.sendReq(req)) message.value = Event("无法打开微信支付，请确认已安装微信")
    }

    /** Asks the backend whether the order handed to WeChat Pay is paid. */
    fun checkPayingOrder() {
        // Does nothing when no order is pending.
        val order = payingOrder ?: return
        HttpUtil.get("/order/status?orderId=${order.orderId}", JsonResponseConverter(OrderResp::class.java),
            object : ApiCallback<OrderResp>() {
                override fun onResult(t: OrderResp) {
                    // The payingOrder == order check drops a late reply for an order that is no
                    // longer pending, for example one already settled by an earlier check or
                    // replaced by a newer pay call.
                    if (t.isSuccessful && t.data?.paid == true && payingOrder == order) {
                        payingOrder = null
                        // Assigns the saved login data back with vip set to true; when there is no
                        // saved login data, null is assigned.
                        Session.instance.loginData = Session.getLoginData()?.apply { userInfo?.vip = true }
                        showGoods.value = false
                        purchaseSuccess.value = Event(Unit)
                    }
                }

                override fun onError(t: Throwable) {
                }
            })
    }
}
