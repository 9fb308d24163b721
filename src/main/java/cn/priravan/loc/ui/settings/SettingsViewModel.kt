/*
 * Drives the two account actions on the settings screen, each behind a ConfirmDialog. Deletion
 * calls /user/delete and, only on a successful response, clears the session, push alias and
 * auto_login flag before LocationHelper.onLogout runs after a one-second delay. Logout clears the
 * same local state at once and leaves without waiting on its /logout request.
 */
package cn.priravan.loc.ui.settings

import android.view.View
import androidx.lifecycle.MutableLiveData
import cn.priravan.common.util.ToastUtils
import cn.priravan.common.util.UiUtils
import cn.priravan.http.converter.JsonResponseConverter
import cn.priravan.loc.data.entity.Resp
import cn.priravan.loc.net.ApiCallback
import cn.priravan.loc.net.HttpUtil
import cn.priravan.loc.helper.LocationHelper
import cn.priravan.loc.jpush.PushManager as PushAliasManager
import cn.priravan.loc.helper.Session
import cn.priravan.loc.ui.BaseViewModel
import cn.priravan.loc.ui.dialog.ConfirmDialog
import com.tencent.mmkv.MMKV
import com.whfcpkj.lovers.R

class SettingsViewModel : BaseViewModel() {
    /**
     * Set on confirming deletion and reset on failure, on error, or at the end of the success
     * delay.
     */
    val loading = MutableLiveData<Boolean>()
    fun onDeleteAccountClick(v: View) {
        val activity = UiUtils.getActivityByContext(v.context)
        ConfirmDialog(activity)
            .setMessage("确认消除账户及你在本应用中的所有数据吗？")
            .setNegativeButton("取消", null)
            .setPositiveButton("消除") {
                loading.value = true
                HttpUtil.get(
                    "/user/delete",
                    JsonResponseConverter(Resp::class.java),
                    object : ApiCallback<Resp>() {
                        override fun onResult(resp: Resp) {
                            if (resp.isSuccessful) {
                                // Clear local state, then leave once the toast can be shown
                                Session.clearLocalData()
                                // The user id is read here while login data is still held, so this
                                // step has to stay ahead of clearLoginData below; with no id the
                                // alias is left untouched.
                                if (Session.getLoginData()?.userInfo?.id != null) PushAliasManager.deleteAlias(
                                    activity,
                                    Session.getLoginData()!!.userInfo!!.id!!
                                )
                                MMKV.defaultMMKV().remove("auto_login")
                                Session.clearLoginData()
                                // Until this runs, loading stays true, so the screen keeps its
                                // busy state for about 1000 ms after the local data is gone.
                                v.postDelayed({
                                    loading.value = false
                                    ToastUtils.showShort("账户已注销")
                                    LocationHelper.onLogout(activity)
                                }, 1000)
                            } else {
                                // A rejected deletion clears nothing locally; the user stays
                                // signed in and only sees the failure toast.
                                loading.value = false
                                ToastUtils.showShort("账户注销失败")
                            }
                        }

                        override fun onError(t: Throwable) {
                            loading.value = false
                            ToastUtils.showShort("账户注销失败")
                        }
                    })
            }
            .show()
    }

    // The result of the logout request is ignored
    private class LogoutCallback : ApiCallback<Resp>() {
        override fun onResult(resp: Resp) {
        }

        override fun onError(t: Throwable) {
        }
    }

    fun onLogoutClick(v: View) {
        val activity = UiUtils.getActivityByContext(v.context)
        ConfirmDialog(activity)
            .setMessage("确认退出当前账号吗？")
            .setNegativeButton(getString(R.string.cancel), null)
            .setPositiveButton(getString(R.string.ok)) {
                if (Session.getLoginData()?.userInfo?.id != null) PushAliasManager.deleteAlias(
                    v.context,
                    Session.getLoginData()!!.userInfo!!.id!!
                )
                MMKV.defaultMMKV().remove("auto_login")
                Session.clearLoginData()
                // Sent only after login data is cleared; LogoutCallback drops the reply, so a
                // failed call changes nothing here.
                HttpUtil.get(
                    "/logout",
                    JsonResponseConverter(Resp::class.java),
                    LogoutCallback()
                )
                LocationHelper.onLogout(activity)
            }
            .show()
    }
}
