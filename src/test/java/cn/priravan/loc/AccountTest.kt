/*
 * Robolectric tests of account flows against the server fixture. They cover deleting the account,
 * a failed delete, logging out, the slide menu's pages, token expiry and renewal, and a response
 * the converter cannot parse. The tests log in, click by visible text and wait for server or
 * session state. They then check the next started activity, toasts, the alias in the jpush
 * preferences and the auto_login MMKV entry.
 */
package cn.priravan.loc

import android.os.Looper
import cn.priravan.http.converter.JsonResponseConverter
import cn.priravan.loc.data.entity.MsgResp
import cn.priravan.loc.data.entity.ObserverObservedListResp
import cn.priravan.loc.helper.Session
import cn.priravan.loc.net.ApiCallback
import cn.priravan.loc.net.HttpUtil
import cn.priravan.loc.ui.login.LoginActivity
import cn.priravan.loc.ui.main.MainActivity
import cn.priravan.loc.ui.settings.SettingsActivity
import cn.priravan.loc.ui.web.WebActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class AccountTest : AppTest() {
    /**
     * Reads the alias kept in the jpush shared preferences; the tests expect "1" while logged in
     * and null after logout or account deletion.
     */
    private fun alias() = app.getSharedPreferences("jpush", 0).getString("alias", null)

    private fun openSettings(): SettingsActivity {
        login()
        launch(MainActivity::class.java)
        // Confirms the alias is set before the flow under test, so a later null shows that the
        // flow cleared it.
        assertEquals("1", alias())
        // Clears activities started so far, so later checks of started activities see only those
        // started by the flow under test.
        shadowOf(app).clearNextStartedActivities()
        return launch(SettingsActivity::class.java)
    }

    @Test
    fun deleteAccountClearsEverythingThenGoesToLogin() {
        val settings = openSettings()
        clickText(settings.window.decorView, "注销账户")
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView, "消除")
        // Waits until user 1 is gone from the server and the session is logged out before checking
        // the cleared alias and auto-login entry.
        waitFor { server.user("1") == null && !Session.AppState.isLoggedIn() }
        assertNull(alias())
        assertNull(MMKV.defaultMMKV().decodeString("auto_login"))
        // Runs main-looper tasks due within the next second before the latest toast is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("账户已注销", ShadowToast.getTextOfLatestToast())
        nextStarted(LoginActivity::class.java)
        // Logging in again with the same phone must now fail with the error toast, because the
        // account no longer exists on the server.
        login()
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun failedDeleteKeepsEverything() {
        val settings = openSettings()
        // Makes the delete endpoint fail, so everything the successful case clears must stay in
        // place.
        server.failPath("/user/delete", "失败")
        clickText(settings.window.decorView, "注销账户")
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView, "消除")
        waitFor { ShadowToast.getTextOfLatestToast() == "账户注销失败" }
        assertTrue(Session.AppState.isLoggedIn())
        assertEquals("1", alias())
        assertNotNull(MMKV.defaultMMKV().decodeString("auto_login"))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun logoutClearsLoginAndToken() {
        val settings = openSettings()
        clickText(settings.window.decorView, "退出登录")
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView, "确定")
        nextStarted(LoginActivity::class.java)
        assertFalse(Session.AppState.isLoggedIn())
        assertNull(alias())
    }

    @Test
    fun slideMenuPagesAboutAndUpdate() {
        login()
        val main = launch(MainActivity::class.java)
        shadowOf(app).clearNextStartedActivities()
        clickText(main.binding.slideMenu, "隐私政策")
        assertEquals("隐私政策", nextStarted(WebActivity::class.java).getStringExtra("title"))
        clickText(main.binding.slideMenu, "关于")
        assertTrue(dialogTexts().contains("情侣定位 1.0"))
        clickText(main.binding.slideMenu, "检查更新")
        waitFor { dialogTexts().contains("发现新版本 1.1") }
        server.version().put("versionCode", 1)
        clickText(main.binding.slideMenu, "检查更新")
        waitFor { ShadowToast.getTextOfLatestToast() == "已是最新版本" }
        clickText(main.binding.slideMenu, "退出登录")
        nextStarted(LoginActivity::class.java)
        assertFalse(Session.AppState.isLoggedIn())
        // Logging out from the menu must also drop user 1's token on the server, which is checked
        // with a wait rather than at once.
        waitFor { server.tokenOf("1") == null }
    }

    /**
     * Records whichever callback a request reaches; both fields stay null until a callback has
     * run.
     */
    class Result<T> : ApiCallback<T>() {
        var result: T? = null
        var error: Throwable? = null

        override fun onResult(t: T) {
            result = t
        }

        override fun onError(t: Throwable) {
            error = t
        }
    }

    /**
     * Starts a GET and returns the recorder at once; callers wait for its fields to change.
     */
    private fun <T> request(path: String, type: Class<T>) = Result<T>().also { HttpUtil.get(path, JsonResponseConverter(type), it) }

    private fun request(path: String) = request(path, ObserverObservedListResp::class.java)

    @Test
    fun expiredTokenGoesToLoginAndInvalidTokenLogsInAgain() {
        login()
        shadowOf(app).clearNextStartedActivities()
        // With an expired token, the request must open the login screen and reach neither
        // callback.
        server.expireToken(server.tokenOf("1"))
        val expired = request("/friend/share/observed/list")
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        nextStarted(LoginActivity::class.java)
        assertNull(expired.result ?: expired.error)
        // Replaces the stored token with one the server does not know. That request must log in
        // again by itself, leave the stored token equal to the server's, reach neither callback
        // and start no screen.
        Session.instance.loginData = Session.getLoginData()!!.apply { token = "unknown" }
        val invalid = request("/friend/share/observed/list")
        waitFor { Session.getLoginData()!!.token == server.tokenOf("1") }
        assertNull(invalid.result ?: invalid.error)
        assertNull(shadowOf(app).nextStartedActivity)
        // After renewal, a normal request succeeds and returns two entries.
        val list = request("/friend/share/observed/list")
        waitFor { list.result != null }
        assertEquals(2, list.result!!.data!!.size)
    }

    @Test
    fun bodyThatCannotBeConvertedReachesOnError() {
        login()
        // Reading the goods list with the MsgResp converter fails conversion, which must arrive at
        // onError and leave result null.
        val result = request("/goods/list", MsgResp::class.java)
        waitFor { result.error != null }
        assertNull(result.result)
    }
}
