/*
 * Tests for app start and login. A logged-out launch must redirect to the login screen and set no
 * push alias, while a screen that needs no login stays open. A good login must store the session
 * and the auto-login record, then move on to the main screen. A wrong password must show the
 * backend's message and keep the user on the login screen.
 */
package cn.priravan.loc

import android.widget.Button
import cn.priravan.loc.helper.Session
import cn.priravan.loc.ui.login.LoginActivity
import cn.priravan.loc.ui.main.MainActivity
import cn.priravan.loc.ui.sos.SosActivity
import com.tencent.mmkv.MMKV
import com.whfcpkj.lovers.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class StartTest : AppTest() {
    @Test
    fun loggedOutLauncherOpensLoginAndSkipsAlias() {
        // Nobody is logged in yet, so the launcher must start LoginActivity and finish itself.
        val main = launch(MainActivity::class.java)
        nextStarted(LoginActivity::class.java)
        assertEquals(true, main.isFinishing)
        assertNull(app.getSharedPreferences("jpush", 0).getString("alias", null))
    }

    @Test
    fun screenThatOptsOutOfLoginOpens() {
        val sos = launch(SosActivity::class.java)
        assertFalse(sos.isFinishing)
    }

    @Test
    fun loginSavesSessionAndOpensMain() {
        val login = login()
        assertEquals("1", Session.getLoginData()!!.userInfo!!.id)
        // The auto-login record in MMKV must mention the phone number used.
        assertEquals(true, MMKV.defaultMMKV().decodeString("auto_login")!!.contains("13800000001"))
        nextStarted(MainActivity::class.java)
        assertEquals(true, login.isFinishing)
    }

    @Test
    fun wrongPasswordShowsServerMessageAndStays() {
        // login returns on the error toast, since its wait also ends on any toast.
        val login = login(password = "bad")
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(Session.AppState.isLoggedIn())
        assertFalse(login.isFinishing)
    }
}
