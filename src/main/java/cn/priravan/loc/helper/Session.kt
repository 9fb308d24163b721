/*
 * Stores the login data as fastjson text under login_data in the default MMKV. It is exposed
 * through a singleton instance and through AppState's status checks.
 */
package cn.priravan.loc.helper

import cn.priravan.loc.MyApplication
import cn.priravan.loc.data.entity.LoginData
import com.alibaba.fastjson.JSON
import com.tencent.mmkv.MMKV
import com.whfcpkj.lovers.R

/** The logged-in user's data, kept in MMKV so that a login survives a restart. */
class Session private constructor() {
    var loginData: LoginData?
        get() = MMKV.defaultMMKV().decodeString(KEY_LOGIN_DATA)?.let { JSON.parseObject(it, LoginData::class.java) }
        set(value) {
            // Assigning null deletes the key, so the getter then returns null.
            if (value == null) MMKV.defaultMMKV().remove(KEY_LOGIN_DATA)
            else MMKV.defaultMMKV().encode(KEY_LOGIN_DATA, JSON.toJSONString(value))
        }

    val userName: String? get() = loginData?.userInfo?.username

    companion object {
        const val KEY_LOGIN_DATA = "login_data"
        const val KEY_AUTO_LOGIN = "auto_login"

        val instance = Session()

        fun loginData() = instance.loginData

        fun getLoginData() = instance.loginData

        fun clearLoginData() {
            instance.loginData = null
        }

        /** Removes everything kept in MMKV but the login data and the auto-login credentials. */
        fun clearLocalData() {
            val mmkv = MMKV.defaultMMKV()
            // Only these two keys survive, so the user stays logged in and auto-login still works.
            mmkv.allKeys().filter { it != KEY_LOGIN_DATA && it != KEY_AUTO_LOGIN }.forEach { mmkv.remove(it) }
        }
    }

    object AppState {
        /**
         * Logged in means stored login data with a non-null token; missing data counts as logged
         * out.
         */
        fun isLoggedIn() = instance.loginData?.token != null

        fun isVip() = instance.loginData?.userInfo?.vip == true

        fun getChannel(): String = MyApplication.instance.getString(R.string.channel)

        fun isPayEnabled() = MyApplication.instance.appConfig?.payEnabled == true

        fun needsAuthTip() = MyApplication.instance.appConfig?.authTip == true

        fun getLoginData() = instance.loginData
    }
}
