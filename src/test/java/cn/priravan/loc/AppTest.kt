/*
 * Base class for app tests run under Robolectric. Before each test it starts a BackendServer for
 * the host of api_base_url, points HttpUtil at it, reloads the app config and waits for it. After
 * each test it tears down every recorded activity controller and stops the server. The helpers log
 * in through the real login screen, bind LocationService the way the system would, walk view trees
 * to read or click texts, and feed GPS fixes. These fixes pass through a LocationManager shadow
 * that refuses updates without fine location permission.
 */
package cn.priravan.loc

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import cn.priravan.loc.helper.Session
import cn.priravan.loc.net.HttpUtil
import cn.priravan.loc.service.LocationService
import cn.priravan.loc.ui.login.LoginActivity
import com.whfcpkj.lovers.R
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLocationManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.nio.file.Paths

/** The platform's rule that Robolectric's LocationManager leaves out: no updates without the permission. */
@Implements(LocationManager::class)
class PermissionCheckingLocationManager : ShadowLocationManager() {
    /**
     * Only this four-argument overload is checked. The permission is read from the application,
     * which tests change through grantPermissions before creating the service.
     */
    @Implementation
    override fun requestLocationUpdates(provider: String, minTime: Long, minDistance: Float, listener: LocationListener) {
        // Only ACCESS_FINE_LOCATION counts, so coarse permission alone still gives a
        // SecurityException.
        if (MyApplication.instance.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            throw SecurityException("no location permission")
        super.requestLocationUpdates(provider, minTime, minDistance, listener)
    }
}

/** Runs the app against the backend stand-in; activities are launched the way the system would. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PermissionCheckingLocationManager::class])
abstract class AppTest {
    /**
     * Replaced in every test by startBackend, so server state never carries over between tests.
     */
    lateinit var server: BackendServer
    val app: MyApplication get() = MyApplication.instance
    /**
     * Every controller built by launch or controller, so stopAll can take each activity through
     * pause, stop and destroy.
     */
    private val controllers = ArrayList<ActivityController<*>>()

    @Before
    fun startBackend() {
        // The resource's host is kept but its port is not: port 0 is passed and the base URL is
        // taken back from server.url(). The !! fails the setup when the resource has no host.
        val host = android.net.Uri.parse(app.getString(R.string.api_base_url)).host!!
        server = BackendServer.start(host, 0, Paths.get("stubs/backend/seed.json"))
        HttpUtil.baseUrl = server.url()
        // The application object exists before @Before runs, so its config is loaded again against
        // the new base URL. waitFor then fails the setup if appConfig is still null after 5
        // seconds.
        app.loadAppConfig()
        waitFor { app.appConfig != null }
    }

    @After
    fun stopAll() {
        // runCatching stops an exception from one controller, for example one a test already
        // destroyed, from skipping the rest and server.stop.
        controllers.forEach { runCatching { it.pause().stop().destroy() } }
        server.stop()
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive on other threads). */
    fun waitFor(condition: () -> Boolean) {
        // The condition is checked after every idle, so it is tried at least once even if 5
        // seconds have already passed. waitFor { true } just drains the main looper once. A
        // timeout throws IllegalStateException "timed out".
        val end = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            // Sleeping gives HTTP threads time to post their answers before the next idle.
            Thread.sleep(5)
        }
    }

    /**
     * setup takes the activity through create, start, post-create, resume and visible.
     */
    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { controllers.add(it) }.setup().get()

    /**
     * Leaves the lifecycle to the caller but still records the controller for stopAll.
     */
    fun <T : Activity> controller(type: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(type, intent).also { controllers.add(it) }

    /** The next activity the app started, checked for its class. */
    fun nextStarted(type: Class<*>): Intent {
        // nextStartedActivity removes the intent from Robolectric's queue, so successive calls
        // check successive starts. With an empty queue the check fails with "started null".
        val intent = shadowOf(app).nextStartedActivity
        check(intent?.component?.className == type.name) { "started ${intent?.component} instead of $type" }
        return intent
    }

    /** Logs in through the login screen. */
    fun login(phone: String = "13800000001", password: String = "123456"): LoginActivity {
        // Clears old toasts so the wait below ends only on a toast from this attempt.
        ShadowToast.reset()
        val login = launch(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.etPhone).setText(phone)
        login.findViewById<EditText>(R.id.etPassword).setText(password)
        login.findViewById<View>(R.id.btnLogin).performClick()
        // Returns on success or on any toast, so a failed login, such as a wrong password, comes
        // back without timing out.
        waitFor { Session.AppState.isLoggedIn() || shadowOf(app).shownToasts.isNotEmpty() }
        return login
    }

    /** The system side of LocationService: created (with location permission if granted), bound by MainActivity. */
    fun startLocationService(granted: Boolean = true): LocationService {
        // Granted before create, so the service already holds the permissions when it starts.
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val service = Robolectric.buildService(LocationService::class.java).create().get()
        // Any bindService for this component now hands back this instance's binder, which is how
        // MainActivity gets its locationService.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, LocationService::class.java), service.onBind(null))
        return service
    }

    /**
     * Pre-order walk: each view comes before its descendants, children in index order.
     */
    fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    /** The texts a view shows, in layout order. */
    fun texts(view: View) = all(view).filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * Buttons match too, since they are TextViews. first throws NoSuchElementException when no
     * view shows exactly that text.
     */
    fun clickText(view: View, text: String) = all(view).filterIsInstance<TextView>().first { it.text == text }.performClick()

    /**
     * The latest dialog ever shown, even if it has since been dismissed; !! fails when it has no
     * window.
     */
    fun dialogTexts() = texts(ShadowDialog.getLatestDialog().window!!.decorView)

    fun clickDialogButton(text: String) =
        all(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<Button>().first { it.text == text }.performClick()

    /**
     * Delivered through the shadow to listeners registered on the GPS provider. The fix is stamped
     * with the current time.
     */
    fun simulateLocation(lat: Double, lng: Double) {
        val location = Location(LocationManager.GPS_PROVIDER)
        location.latitude = lat
        location.longitude = lng
        location.time = System.currentTimeMillis()
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(location)
    }
}
