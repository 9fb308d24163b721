/*
 * Holds which tab the main screen shows and decides what the main button does on each tab. On the
 * location tab the button starts sharing for the logged-in user; on the other tab it logs out.
 */
package cn.priravan.loc.ui.main

import android.view.View
import androidx.lifecycle.MutableLiveData
import cn.priravan.common.util.UiUtils
import cn.priravan.loc.helper.LocationHelper
import cn.priravan.loc.helper.Session
import cn.priravan.loc.ui.BaseViewModel

class MainViewModel : BaseViewModel() {
    /**
     * Starts as true, so the location fragment is shown first.
     */
    val locationTabSelected = MutableLiveData<Boolean>().apply { value = true }
    val friendsTabSelected = MutableLiveData<Boolean>()

    fun onMainButtonClick(v: View) {
        if (locationTabSelected.value == true) {
            val activity = UiUtils.getActivityByContext(v.context)
            LocationHelper.startSharing(
                activity,
                Session.instance.loginData!!.userInfo!!.id!!
            )
        } else {
            val activity = UiUtils.getActivityByContext(v.context)
            LocationHelper.logout(activity)
        }
    }

    fun setLocationTabSelected(locationTabSelected: Boolean) {
        // Setting the value only when it changes keeps observers from being notified again with
        // the same tab, because LiveData dispatches every assignment.
        if (this.locationTabSelected.value != locationTabSelected) {
            this.locationTabSelected.value = locationTabSelected
        }
    }
}
