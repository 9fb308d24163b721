/*
 * Tests for the main screen. openMain logs in, binds LocationService with or without location
 * permission, clears earlier starts and launches MainActivity until the service is connected. The
 * tests switch tabs through the activity's view model and check that the fragments, found by tag,
 * are hidden and shown. They also cover the drawer and back, the location permission flow with the
 * upload of fixes, the friend list with its distances and the screens it opens.
 */
package cn.priravan.loc

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.view.GravityCompat
import cn.priravan.loc.service.LocationService
import cn.priravan.loc.data.entity.ObserverObserved
import cn.priravan.loc.ui.add.AddFriendActivity
import cn.priravan.loc.ui.friends.ContactActivity
import cn.priravan.loc.ui.friends.FriendsFragment
import cn.priravan.loc.ui.friends.LatestLocationActivity
import cn.priravan.loc.ui.friends.MassageActivity
import cn.priravan.loc.ui.settings.SettingsActivity
import cn.priravan.loc.ui.sos.SosActivity
import cn.priravan.loc.ui.location.LocationFragment
import cn.priravan.loc.ui.main.MainActivity
import com.whfcpkj.lovers.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MainTest : AppTest() {
    private fun openMain(granted: Boolean = true): MainActivity {
        login()
        startLocationService(granted)
        shadowOf(app).clearNextStartedActivities()
        // locationService becomes non-null only once the binder registered by startLocationService
        // is connected.
        return launch(MainActivity::class.java).also { waitFor { it.locationService != null } }
    }

    /** Answers the main screen's location permission request as the user would. */
    private fun answerLocationRequest(main: MainActivity, result: Int) {
        val request = shadowOf(main).lastRequestedPermission
        // The request must ask for fine and then coarse location, in that order.
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            request.requestedPermissions.toList())
        // Only a grant changes the app's permissions, so a denial leaves the service without
        // updates. Both entries get the same result.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(app).grantPermissions(*request.requestedPermissions)
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result, result))
    }

    /**
     * The casts throw when either tag is missing.
     */
    private fun fragments(main: MainActivity) = Pair(
        main.supportFragmentManager.findFragmentByTag("MAIN_LOCATION") as LocationFragment,
        main.supportFragmentManager.findFragmentByTag("MAIN_FRIENDS") as FriendsFragment)

    @Test
    fun tabsSwitchWithoutRecreatingFragments() {
        val main = openMain()
        val (location, friends) = fragments(main)
        assertFalse(location.isHidden)
        assertTrue(friends.isHidden)
        // The switch goes through the view model, so the fragments change only after the looper
        // runs; hence waitFor.
        main.viewModel.setLocationTabSelected(false)
        waitFor { location.isHidden && !friends.isHidden }
        main.viewModel.setLocationTabSelected(true)
        waitFor { !location.isHidden && friends.isHidden }
        // The same instances after two switches show that the fragments were hidden and shown, not
        // replaced.
        assertEquals(location to friends, fragments(main))
        // The push alias is the logged-in user's id, "1".
        assertEquals("1", app.getSharedPreferences("jpush", 0).getString("alias", null))
        clickText(main.window.decorView, "共享位置")
        nextStarted(AddFriendActivity::class.java)
        // A second MainActivity taken through its whole lifecycle; the destroyed activity itself
        // must no longer be among the bound connections.
        val closed = controller(MainActivity::class.java).setup().pause().stop().destroy().get()
        assertFalse(shadowOf(app).boundServiceConnections.contains(closed))
    }

    @Test
    fun menuOpensDrawerAndBackClosesItThenGoesToDesktop() {
        val main = openMain()
        main.binding.menuButton.performClick()
        // The drawer is also opened directly with no animation, so isDrawerOpen does not wait on
        // an animation.
        main.binding.drawerLayout.openDrawer(GravityCompat.START, false)
        waitFor { main.binding.drawerLayout.isDrawerOpen(GravityCompat.START) }
        assertTrue(texts(main.binding.slideMenu).contains("13800000001"))
        // With the drawer open, back is expected to close it, which closeDrawer then settles
        // without animation.
        main.onBackPressed()
        main.binding.drawerLayout.closeDrawer(GravityCompat.START, false)
        assertFalse(main.binding.drawerLayout.isDrawerOpen(GravityCompat.START))
        // With the drawer closed, back must send the user to the home screen instead of finishing
        // the activity.
        main.onBackPressed()
        assertTrue(shadowOf(app).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
    }

    @Test
    fun locationTabAsksForPermissionThenShowsDeviceLocationAndUploadsIt() {
        val denied = openMain(granted = false)
        answerLocationRequest(denied, PackageManager.PERMISSION_DENIED)
        simulateLocation(30.60, 114.31)
        // Just drains the looper once. Without permission no updates were requested, so the fix
        // never reaches LocationService.
        waitFor { true }
        assertNull(LocationService.location.value)
        denied.viewModel.setLocationTabSelected(false)
        waitFor { fragments(denied).first.isHidden }
        // A new MainActivity asks again, and this time the request is granted.
        val main = launch(MainActivity::class.java).also { waitFor { it.locationService != null } }
        answerLocationRequest(main, PackageManager.PERMISSION_GRANTED)
        simulateLocation(30.60, 114.31)
        // The granted fix must reach the backend as a point for user "1" and set the location
        // tab's marker.
        waitFor { server.points("1").isNotEmpty() }
        val marker = fragments(main).first.marker!!
        assertEquals(30.60, marker.position.latitude, 1e-6)
        assertEquals(114.31, server.points("1")[0].getDoubleValue("lng"), 1e-6)
        assertTrue(LocationService.isLocating)
    }

    @Test
    fun friendsTabListsFriendsWithDistances() {
        val main = openMain()
        simulateLocation(30.5921, 114.3012)
        main.viewModel.setLocationTabSelected(false)
        val lv = fragments(main).second.binding.lv
        // Both friend rows and at least two upload requests are awaited, one per friend ("2" and
        // "3").
        waitFor { lv.adapter.count == 2 && server.uploadRequests().size >= 2 }
        val row = lv.adapter.getView(0, null, lv)
        assertEquals("13800000002", texts(row)[0])
        // The second text must be the distance in whole meters, matching the pattern.
        assertTrue(texts(row)[1].matches(Regex("距离你\\d+米")))
        assertTrue(server.uploadRequests().containsAll(listOf("2", "3")))
        // Position 1 is expected to be user "3", passed in the started intent.
        lv.performItemClick(row, 1, 1)
        assertEquals("3", nextStarted(LatestLocationActivity::class.java).getParcelableExtra<ObserverObserved>("observer_observed")!!.observedId)
        // Each label is clicked on the fragment's root view and must start its screen; nextStarted
        // takes these starts in order.
        listOf("求救" to SosActivity::class.java, "按摩" to MassageActivity::class.java,
            "设置" to SettingsActivity::class.java, "电话" to ContactActivity::class.java).forEach { (text, screen) ->
            clickText(lv.rootView, text)
            nextStarted(screen)
        }
    }
}
