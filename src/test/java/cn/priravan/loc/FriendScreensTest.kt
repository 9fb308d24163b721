/*
 * Tests for the friend screens: latest location and path, contacts with calling, massage and SOS.
 * Each test logs in the default user, then opens a screen whose list is filled from the backend.
 * It drives rows built straight from the list's adapter and checks started intents, dialogs,
 * toasts and the messages the backend recorded.
 */
package cn.priravan.loc

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.ListView
import cn.priravan.loc.data.entity.ObserverObserved
import cn.priravan.loc.ui.friends.ContactActivity
import cn.priravan.loc.ui.friends.LatestLocationActivity
import cn.priravan.loc.ui.friends.MassageActivity
import cn.priravan.loc.ui.friends.PathActivity
import cn.priravan.loc.ui.sos.SosActivity
import com.alibaba.fastjson.JSON
import com.whfcpkj.lovers.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class FriendScreensTest : AppTest() {
    /**
     * Asks the adapter for a row with no view to reuse, rather than reading a child the ListView
     * may not have laid out.
     */
    private fun row(lv: ListView, position: Int): View = lv.adapter.getView(position, null, lv)

    /**
     * Clearing the start queue drops the MainActivity intent from login, so later start checks
     * only see this screen's intents. The wait needs the adapter count to equal size exactly.
     */
    private fun <T : android.app.Activity> openList(type: Class<T>, lv: (T) -> ListView, size: Int): Pair<T, ListView> {
        login()
        shadowOf(app).clearNextStartedActivities()
        val activity = launch(type)
        waitFor { lv(activity).adapter.count == size }
        return activity to lv(activity)
    }

    @Test
    fun latestLocationShowsFriendAndItsPath() {
        login()
        // Parsed from JSON as the entry the friend list would pass, then handed over under the
        // "observer_observed" extra.
        val entry = JSON.parseObject("""{"observedId":"2","location":{"lat":30.5935,"lng":114.304}}""", ObserverObserved::class.java)
        val activity = launch(LatestLocationActivity::class.java, Intent(app, LatestLocationActivity::class.java).putExtra("observer_observed", entry))
        activity.findViewById<View>(R.id.tvViewPath).performClick()
        // The started intent, with its extras, is launched as the path screen so it has the same
        // input.
        val path = launch(PathActivity::class.java, nextStarted(PathActivity::class.java))
        // Three markers are expected from the backend path. The last one must sit at the entry's
        // latitude 30.5935, within 1e-6.
        waitFor { path.markers.size == 3 }
        assertEquals(30.5935, path.markers.last().position.latitude, 1e-6)
        // Without the observer_observed extra the screen is expected to finish itself.
        assertTrue(launch(LatestLocationActivity::class.java).isFinishing)
    }

    @Test
    fun callDialsWithPermissionAndAsksWithout() {
        val (contacts, lv) = openList(ContactActivity::class.java, { it.binding.listView }, 2)
        assertEquals("13800000002", texts(row(lv, 0))[0])
        row(lv, 0).findViewById<View>(R.id.tvCall).performClick()
        // The first call has no permission yet, so the click must request CALL_PHONE alone.
        val request = shadowOf(contacts).lastRequestedPermission
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions.single())
        // Robolectric starts a request-permissions activity for the request; taking it here leaves
        // the dial intent next in the queue.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).nextStartedActivity.action)
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        // Robolectric does not answer the request itself, so the grant and the callback are both
        // made by hand.
        contacts.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals("tel:13800000002", shadowOf(app).nextStartedActivity.data.toString())
        // The permission is now held, so the second row dials straight away with ACTION_CALL and
        // no new request.
        row(lv, 1).findViewById<View>(R.id.tvCall).performClick()
        assertEquals(Intent.ACTION_CALL, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun deniedCallPermissionToastsAndDialsNothing() {
        val (contacts, lv) = openList(ContactActivity::class.java, { it.binding.listView }, 2)
        row(lv, 1).findViewById<View>(R.id.tvCall).performClick()
        val request = shadowOf(contacts).lastRequestedPermission
        // Drops the request-permissions intent, so the null check below proves that no dial intent
        // followed the denial.
        shadowOf(app).clearNextStartedActivities()
        contacts.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(app.getString(R.string.permission_deny_cannot_call_phone), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun massageStartsAndBackendRecordsIt() {
        val (_, lv) = openList(MassageActivity::class.java, { it.binding.lv }, 2)
        row(lv, 1).findViewById<View>(R.id.btnMassage).performClick()
        // Waits until a dialog other than the loading one is showing, meaning the success dialog
        // came after the request finished.
        waitFor { ShadowDialog.getLatestDialog() !is cn.priravan.loc.ui.dialog.LoadingDialog && ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(dialogTexts().contains("已开始为对方按摩，10秒钟自动结束"))
        // Row 1 is expected to be user "3": exactly one message of type 11 must be stored for that
        // user.
        assertEquals(11, server.messages("3").single().getIntValue("type"))
    }

    @Test
    fun failedMassageShowsNoSuccessAndClosesLoading() {
        val (_, lv) = openList(MassageActivity::class.java, { it.binding.lv }, 2)
        // From here the backend answers /friend/shake with an error message.
        server.failPath("/friend/shake", "失败")
        row(lv, 0).findViewById<View>(R.id.btnMassage).performClick()
        val loading = ShadowDialog.getLatestDialog()
        // The loading dialog must close even on failure.
        waitFor { !loading.isShowing }
        // No newer dialog may appear, and user "2" (row 0) must receive no message.
        assertEquals(loading, ShadowDialog.getLatestDialog())
        assertTrue(server.messages("2").isEmpty())
    }

    @Test
    fun sosAsksObserverForHelp() {
        val (_, lv) = openList(SosActivity::class.java, { it.binding.lv }, 2)
        assertEquals("13800000003", texts(row(lv, 1))[0])
        row(lv, 1).findViewById<View>(R.id.btnSos).performClick()
        // Both the backend message and a non-loading dialog are awaited, because the HTTP answer
        // arrives on another thread.
        waitFor { server.messages("3").isNotEmpty() && ShadowDialog.getLatestDialog() !is cn.priravan.loc.ui.dialog.LoadingDialog }
        assertTrue(dialogTexts().contains("已成功向13800000003发出求救消息"))
        // SOS is stored as type 4 for the chosen observer.
        assertEquals(4, server.messages("3").single().getIntValue("type"))
    }
}
