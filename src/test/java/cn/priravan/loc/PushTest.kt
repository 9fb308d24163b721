/*
 * Tests the app's reaction to push messages by calling PushMessageReceiver directly. A message's
 * extras are JSON with a msgType and, for some types, a json user or a location. The tests check
 * the friends tab's unread flag and reload, the SOS and massage dialogs with vibration, the
 * PushMsg events posted on EventBus, token refresh against the backend and the marker in
 * LatestLocationActivity. friendsTab sets up login, the location service and the friends tab,
 * waiting for two observed friends first.
 */
package cn.priravan.loc

import android.app.Dialog
import android.content.Context
import android.os.Looper
import android.os.Vibrator
import com.amap.api.maps.model.Marker
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.priravan.loc.data.entity.ObserverObserved
import cn.priravan.loc.jpush.PushMessageReceiver
import cn.priravan.loc.jpush.PushMsg
import cn.priravan.loc.ui.friends.FriendsFragment
import cn.priravan.loc.ui.friends.LatestLocationActivity
import cn.priravan.loc.ui.main.MainActivity
import com.alibaba.fastjson.JSON
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

class PushTest : AppTest() {
    /**
     * JUnit builds a new test object for each test, so each test gets its own receiver.
     */
    private val receiver = PushMessageReceiver()

    /**
     * Custom messages carry a fixed id "m" and the given JSON as their extra.
     */
    private fun push(extras: String) = receiver.onMessage(app, CustomMessage().apply { messageId = "m"; extra = extras })

    private fun friendsTab(): FriendsFragment {
        login()
        startLocationService()
        val main = launch(MainActivity::class.java)
        main.viewModel.setLocationTabSelected(false)
        val friends = main.supportFragmentManager.findFragmentByTag("MAIN_FRIENDS") as FriendsFragment
        // The list must already hold a value; a null value throws instead of waiting.
        waitFor { friends.viewModel.observedList.value!!.size == 2 }
        return friends
    }

    /**
     * Reads the activity's private marker field by reflection; the cast fails while no marker
     * exists.
     */
    private fun marker(activity: LatestLocationActivity) = LatestLocationActivity::class.java.getDeclaredField("marker")
        .apply { isAccessible = true }.get(activity) as Marker

    /**
     * Records every PushMsg posted on the default EventBus while it is registered.
     */
    class Collector {
        val msgs = ArrayList<PushMsg>()

        @Subscribe
        fun on(msg: PushMsg) {
            msgs.add(msg)
        }
    }

    @Test
    fun unreadDotFollowsMessagesAndReadEvent() {
        // Stored before login, so the friends tab's first load finds an unread message.
        server.addMessage("1", 1)
        val friends = friendsTab()
        waitFor { friends.viewModel.hasUnread.value == true }
        // The read event is posted as a plain string, and the flag is asserted with no looper idle
        // in between.
        EventBus.getDefault().post("cn.priravan.loc.ACTION_ON_MSG_READ")
        assertEquals(false, friends.viewModel.hasUnread.value)
        // A notification with msgType "3" must set the unread flag again once the looper runs.
        receiver.onNotifyMessageArrived(app, NotificationMessage().apply { msgId = "n"; notificationExtras = """{"msgType":"3"}""" })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, friends.viewModel.hasUnread.value)
    }

    @Test
    fun friendListChangeReloadsList() {
        val friends = friendsTab()
        // Emptied first, so reaching two entries again proves that the push reloaded the list.
        friends.viewModel.observedList.value = emptyList()
        push("""{"msgType":"2"}""")
        waitFor { friends.viewModel.observedList.value!!.size == 2 }
    }

    @Test
    fun sosDialogOpensThatFriendsLocation() {
        friendsTab()
        // An SOS push for user "3"; its dialog button must open that user's latest location.
        push("""{"msgType":"4","json":{"userId":"3","username":"13800000003"}}""")
        shadowOf(Looper.getMainLooper()).idle()
        clickDialogButton("立即查看他的位置")
        val entry = nextStarted(LatestLocationActivity::class.java).getParcelableExtra<ObserverObserved>("observer_observed")!!
        assertEquals("3", entry.observedId)
    }

    @Test
    fun massageVibratesTenSecondsThenDialogCloses() {
        friendsTab()
        push("""{"msgType":"11","json":{"userId":"2","username":"13800000002"}}""")
        shadowOf(Looper.getMainLooper()).idle()
        val vibrator = shadowOf(app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
        assertTrue(vibrator.isVibrating)
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Advances the paused looper's clock by ten seconds, so the delayed dismissal runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun receiverDropsWhenLoggedOutAndKeepsMessageWithBadLocation() {
        val collector = Collector()
        EventBus.getDefault().register(collector)
        try {
            // Sent while logged out, so no PushMsg may be posted.
            push("""{"msgType":"1"}""")
            assertTrue(collector.msgs.isEmpty())
            login()
            // A location that is not JSON still yields one PushMsg with targetId "2" and a null
            // location.
            push("""{"msgType":"7","targetId":"2","location":"not json"}""")
            assertEquals("2", collector.msgs.single().targetId)
            assertNull(collector.msgs.single().location)
        } finally {
            EventBus.getDefault().unregister(collector)
        }
    }

    @Test
    fun tokenRefreshAtMostOncePerMinuteWhileLocating() {
        login()
        startLocationService()
        val token = server.tokenOf("1")
        push("""{"msgType":"9"}""")
        // The first msgType "9" must replace user "1"'s token on the backend.
        waitFor { server.tokenOf("1") != token }
        val refreshed = server.tokenOf("1")
        push("""{"msgType":"9"}""")
        // A second push right after gets time to reach the backend, yet the token must stay the
        // one from the first refresh.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(refreshed, server.tokenOf("1"))
        assertNotEquals(token, refreshed)
    }

    @Test
    fun locationPushMovesOnlyThatFriendsMarker() {
        login()
        val entry = JSON.parseObject("""{"observedId":"2","observedUsername":"13800000002","location":{"lat":30.5,"lng":114.3}}""", ObserverObserved::class.java)
        val activity = launch(LatestLocationActivity::class.java, android.content.Intent(app, LatestLocationActivity::class.java).putExtra("observer_observed", entry))
        // Lets the activity place its marker at the entry's 30.5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(30.5, marker(activity).position.latitude, 1e-6)
        // A location for user "3" must leave user "2"'s marker where it was; the same location for
        // user "2" moves it to 31.0.
        push("""{"msgType":"7","location":"{\"userId\":\"3\",\"lat\":31.0,\"lng\":115.0}"}""")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(30.5, marker(activity).position.latitude, 1e-6)
        push("""{"msgType":"7","location":"{\"userId\":\"2\",\"lat\":31.0,\"lng\":115.0}"}""")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(31.0, marker(activity).position.latitude, 1e-6)
    }
}
