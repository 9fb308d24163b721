/*
 * Backs the slide menu: each click handler resolves the activity from the clicked view's context
 * and hands the action to LocationHelper.
 */
package cn.priravan.loc.ui.main

import android.view.View
import androidx.lifecycle.MutableLiveData
import cn.priravan.common.util.UiUtils
import cn.priravan.loc.helper.LocationHelper
import cn.priravan.loc.helper.Session
import cn.priravan.loc.ui.BaseViewModel

class SlideMenuViewModel : BaseViewModel() {
    /**
     * Read once when the view model is created, so a later change in the session is not reflected
     * here.
     */
    val userName = MutableLiveData<String>().apply { value = Session.instance.userName }
    fun onLogoutClick(v: View) {
        val activity = UiUtils.getActivityByContext(v.context)
        // Performs the same logout that the main button does outside the location tab.
        LocationHelper.logout(activity)
    }

    fun onUserAgreementClick(v: View) {
        val activity = UiUtils.getActivityByContext(v.context)
        // Opens the user agreement page in the app's web screen, with a title for that screen.
        LocationHelper.openWeb(
            activity,
            "http://docs.example/agreement.html",
            "用户协议"
        )
    }

    fun onAboutClick(v: View) {
        val activity = UiUtils.getActivityByContext(v.context)
        LocationHelper.openAbout(activity)
    }

    fun onPrivacyClick(v: View) {
        val activity = UiUtils.getActivityByContext(v.context)
        // Opens the privacy policy page in the same web screen, with its own title.
        LocationHelper.openWeb(
            activity,
            "http://docs.example/privacy.html",
            "隐私政策"
        )
    }

    fun onFeedbackClick(v: View) {
        val activity = UiUtils.getActivityByContext(v.context)
        LocationHelper.openFeedback(activity)
    }

    fun onCheckUpdateClick(v: View) {
        val activity = UiUtils.getActivityByContext(v.context)
        LocationHelper.checkUpdate(activity)
    }
}
