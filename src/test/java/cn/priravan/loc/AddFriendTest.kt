/*
 * Robolectric tests of the add-friend screen: the outcomes of sending a friend request, a purchase
 * that succeeds only once the server marks the order paid, and goods hidden for a VIP user. send()
 * types a phone, clicks the send button and waits for a showing dialog that contains the expected
 * text.
 */
package cn.priravan.loc

import android.view.View
import android.widget.EditText
import cn.priravan.loc.ui.add.AddFriendActivity
import com.whfcpkj.lovers.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

class AddFriendTest : AppTest() {
    private fun open(phone: String = "13800000001"): ActivityController<AddFriendActivity> {
        login(phone)
        return controller(AddFriendActivity::class.java).setup()
    }

    private fun send(activity: AddFriendActivity, phone: String, expected: String) {
        activity.findViewById<EditText>(R.id.etPhone).setText(phone)
        clickText(activity.window.decorView, "发送好友请求")
        waitFor { ShadowDialog.getLatestDialog()?.let { it.isShowing && expected in dialogTexts() } == true }
    }

    @Test
    fun friendRequestOutcomes() {
        val activity = open().get()
        send(activity, "13800000002", "已发送好友请求，请耐心等待对方同意")
        // Exactly one request is recorded on the server, addressed to user 2.
        assertEquals("2", server.friendRequests().single().getString("toUserId"))
        send(activity, "13900000000", "对方未注册，去微信邀请")
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "确定")
        send(activity, "", "请输入手机号")
        // Removing shareInfo from the server config and reloading it makes the app's shareInfo
        // null, which changes the unregistered-friend dialog text.
        server.config().remove("shareInfo")
        app.loadAppConfig()
        waitFor { app.shareInfo == null }
        send(activity, "13900000000", "对方未注册，请让好友去应用市场下载注册")
    }

    @Test
    fun purchaseSucceedsOnlyOnceTheBackendSaysPaid() {
        val controller = open()
        val activity = controller.get()
        val list = activity.binding.recyclerView
        waitFor { list.adapter!!.itemCount == 2 }
        assertEquals(View.VISIBLE, list.visibility)
        // Laying the list out creates the child views, so the second item can be clicked;
        // afterwards it is the only checked one.
        list.layout(0, 0, 1000, 1000)
        list.getChildAt(1).performClick()
        assertEquals(listOf(false, true), activity.viewModel.goods.value!!.map { it.checked })
        clickText(activity.window.decorView, "购买")
        // In the test environment sendReq fails, so this dialog shows, yet order O1 already exists
        // unpaid on the server.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && "无法打开微信支付，请确认已安装微信" in dialogTexts() }
        val order = server.order("O1")
        assertFalse(order.getBooleanValue("paid"))
        // Resuming while O1 is unpaid must not show the success dialog; the sleep and the empty
        // wait give the status check time to answer.
        controller.pause().resume()
        Thread.sleep(200)
        waitFor { true }
        assertFalse(dialogTexts().any { it.startsWith("您成功订购") })
        // Once the server marks O1 paid, the next resume shows the success dialog, and the
        // server's user 1 becomes VIP.
        server.markPaid("O1")
        controller.pause().resume()
        waitFor { dialogTexts().any { it.startsWith("您成功订购") } }
        assertTrue(server.user("1").getBooleanValue("vip"))
    }

    @Test
    fun goodsHiddenForVip() {
        val activity = open("13800000004").get()
        assertEquals(View.GONE, activity.binding.recyclerView.visibility)
    }
}
