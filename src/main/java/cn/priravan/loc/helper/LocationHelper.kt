/*
 * Gathers the app's navigation in one object: most functions build an Intent for an activity and
 * start it from the caller. logout and checkUpdate also call the backend through HttpUtil. logout
 * additionally clears the session and the push alias, while checkUpdate and openAbout show a
 * ConfirmDialog. openLogin is the shared end point for both logout and an expired token, and it
 * resets the task stack.
 */
package cn.priravan.loc.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import cn.priravan.common.util.ToastUtils
import cn.priravan.http.converter.JsonResponseConverter
import cn.priravan.loc.data.entity.AppVersionResp
import cn.priravan.loc.data.entity.ObserverObserved
import cn.priravan.loc.data.entity.Resp
import cn.priravan.loc.jpush.PushManager
import cn.priravan.loc.net.ApiCallback
import cn.priravan.loc.net.HttpUtil
import cn.priravan.loc.service.LocationService
import cn.priravan.loc.ui.add.AddFriendActivity
import cn.priravan.loc.ui.dialog.ConfirmDialog
import cn.priravan.loc.ui.friends.ContactActivity
import cn.priravan.loc.ui.friends.LatestLocationActivity
import cn.priravan.loc.ui.friends.MassageActivity
import cn.priravan.loc.ui.friends.PathActivity
import cn.priravan.loc.ui.friends.ResponseCallback
import cn.priravan.loc.ui.login.LoginActivity
import cn.priravan.loc.ui.settings.SettingsActivity
import cn.priravan.loc.ui.sos.SosActivity
import cn.priravan.loc.ui.web.WebActivity
import com.tencent.mmkv.MMKV
import com.whfcpkj.lovers.R

/** Where the app's screens lead. */
object LocationHelper {
    /**
     * Returns the object itself, so LocationHelper.instance and LocationHelper reach the same
     * functions.
     */
    val instance get() = this

    /** Sharing starts by adding a friend to share with. */
    fun startSharing(activity: Activity, userId: String) {
        activity.startActivity(Intent(activity, AddFriendActivity::class.java))
    }

    /** Logs out on the backend, removes the push alias, auto-login and login data, then opens login. */
    fun logout(activity: Activity) {
        // The request is only queued, and HttpUtil reads the token at queue time, so this call
        // must come before clearLoginData removes the token. The local cleanup below does not wait
        // for the backend's answer.
        HttpUtil.get("/logout", JsonResponseConverter(Resp::class.java), ResponseCallback())
        // Also reads the user id from the login data, so it too must precede clearLoginData. When
        // there is no login data, no alias is removed.
        Session.getLoginData()?.userInfo?.id?.let { PushManager.deleteAlias(activity, it) }
        // Without this key, HttpUtil.refreshLogin cannot log back in and sends the user to the
        // login screen instead.
        MMKV.defaultMMKV().remove(Session.KEY_AUTO_LOGIN)
        Session.clearLoginData()
        onLogout(activity)
    }

    fun onLogout(activity: Activity) = openLogin(activity)

    fun onTokenExpired(context: Context) = openLogin(context)

    private fun openLogin(context: Context) {
        // CLEAR_TASK combined with NEW_TASK drops every activity in the task, so Back cannot
        // return to screens from the old session. NEW_TASK also allows starting from a
        // non-activity context, such as the application that HttpUtil passes to onTokenExpired.
        context.startActivity(Intent(context, LoginActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    fun openWeb(activity: Activity, url: String, title: String) {
        activity.startActivity(Intent(activity, WebActivity::class.java)
            .putExtra(WebActivity.EXTRA_URL, url).putExtra(WebActivity.EXTRA_TITLE, title))
    }

    fun openAbout(activity: Activity) {
        ConfirmDialog(activity)
            .setMessage("${activity.getString(R.string.app_name)} ${versionName(activity)}")
            .setPositiveButton(activity.getString(R.string.ok), null)
            .show()
    }

    fun openFeedback(activity: Activity) = openWeb(activity, "http://docs.example/feedback.html", "意见反馈")

    fun checkUpdate(activity: Activity) {
        HttpUtil.get("/app/version", JsonResponseConverter(AppVersionResp::class.java), object : ApiCallback<AppVersionResp>() {
            override fun onResult(t: AppVersionResp) {
                val newest = t.data
                @Suppress("DEPRECATION")
                val current = activity.packageManager.getPackageInfo(activity.packageName, 0).versionCode
                // Example: with an installed versionCode of 12, a reply with versionCode 12 shows
                // the up-to-date toast and one with 13 shows the dialog. An unsuccessful reply or
                // missing data shows the failure toast.
                if (!t.isSuccessful || newest == null) ToastUtils.showShort("检查更新失败")
                else if (newest.versionCode <= current) ToastUtils.showShort("已是最新版本")
                else ConfirmDialog(activity)
                    .setMessage("发现新版本 ${newest.versionName}")
                    .setNegativeButton(activity.getString(R.string.cancel), null)
                    .setPositiveButton("下载") {
                        // Opens newest.url with ACTION_VIEW instead of downloading inside the app.
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(newest.url)))
                    }
                    .show()
            }

            override fun onError(t: Throwable) {
                ToastUtils.showShort("检查更新失败")
            }
        })
    }

    private fun versionName(context: Context) =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName

    fun locateObserved(activity: Activity, entry: ObserverObserved) {
        activity.startActivity(Intent(activity, LatestLocationActivity::class.java).putExtra("observer_observed", entry))
    }

    /**
     * Each of these four starts its activity with no extras: SosActivity, MassageActivity,
     * SettingsActivity and ContactActivity, in that order.
     */
    fun showPosition(activity: Activity) = activity.startActivity(Intent(activity, SosActivity::class.java))

    fun showRoute(activity: Activity) = activity.startActivity(Intent(activity, MassageActivity::class.java))

    fun showDetail(activity: Activity) = activity.startActivity(Intent(activity, SettingsActivity::class.java))

    fun call(activity: Activity) = activity.startActivity(Intent(activity, ContactActivity::class.java))

    fun showPath(activity: Activity, observedId: String) {
        activity.startActivity(Intent(activity, PathActivity::class.java).putExtra(PathActivity.EXTRA_OBSERVED_ID, observedId))
    }

    fun isLocating() = LocationService.isLocating
}
