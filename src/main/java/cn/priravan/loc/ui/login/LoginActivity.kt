/*
 * Logs in with the phone and password typed on the screen. login() builds a JSON body with
 * fastjson and posts it to the login endpoint. On success it stores the returned data in Session,
 * saves the same JSON under Session.KEY_AUTO_LOGIN in the default MMKV store, opens MainActivity
 * and finishes. Any failure shows a toast with the backend's msg or a default text. requiresLogin
 * is false so a logged-out user can reach this screen, and the back button is hidden.
 */
package cn.priravan.loc.ui.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import cn.priravan.common.util.ToastUtils
import cn.priravan.http.converter.JsonResponseConverter
import cn.priravan.loc.data.entity.LoginResp
import cn.priravan.loc.helper.Session
import cn.priravan.loc.net.ApiCallback
import cn.priravan.loc.net.HttpUtil
import cn.priravan.loc.ui.BaseActivity
import cn.priravan.loc.ui.main.MainActivity
import com.alibaba.fastjson.JSONObject
import com.tencent.mmkv.MMKV
import com.whfcpkj.lovers.R

/** Phone and password; a login keeps the login data and the auto-login credentials. */
class LoginActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity)
        findViewById<View>(R.id.btnLogin).setOnClickListener { login() }
    }

    private fun login() {
        // The phone is trimmed, while the password is sent exactly as typed. The same string is
        // reused both as the request body and as the saved auto-login value.
        val credentials = JSONObject()
            .fluentPut("phone", findViewById<EditText>(R.id.etPhone).text.toString().trim())
            .fluentPut("password", findViewById<EditText>(R.id.etPassword).text.toString())
            .toJSONString()
        HttpUtil.post("/login", credentials, JsonResponseConverter(LoginResp::class.java), object : ApiCallback<LoginResp>() {
            override fun onResult(t: LoginResp) {
                // A successful response without data counts as a failure, so credentials are saved
                // only after a login that returned data.
                if (t.isSuccessful && t.data != null) {
                    Session.instance.loginData = t.data
                    MMKV.defaultMMKV().encode(Session.KEY_AUTO_LOGIN, credentials)
                    startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                    finish()
                } else {
                    ToastUtils.showShort(t.msg ?: "登录失败")
                }
            }

            override fun onError(t: Throwable) {
                ToastUtils.showShort("登录失败：${t.message}")
            }
        })
    }

    override fun requiresLogin() = false

    override fun isTitleVisible() = true

    override fun isBackEnabled() = false
}
