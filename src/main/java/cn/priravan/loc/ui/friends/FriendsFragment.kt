/*
 * Shows the friends the user observes in a list, with each row's distance from the device, and
 * reacts to server pushes and app-wide string events delivered through EventBus. The view model
 * loads data into LiveData, the companion binding adapter hands the list to FriendListAdapter, and
 * rows read the LocationService taken from MainActivity. Data reloads whenever the fragment
 * resumes or is shown again. Push messages can raise the unread flag, reload the list, show a help
 * request or start a ten-second vibration.
 */
package cn.priravan.loc.ui.friends

import android.content.Context
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.BindingAdapter
import cn.priravan.loc.data.entity.ObserverObserved
import cn.priravan.loc.databinding.FriendItemBinding
import cn.priravan.loc.databinding.FriendsFragmentBinding
import cn.priravan.loc.helper.LocationHelper
import cn.priravan.loc.jpush.PushMsg
import cn.priravan.loc.service.LocationService
import cn.priravan.loc.ui.BaseBindingFragment
import cn.priravan.loc.ui.dialog.ConfirmDialog
import cn.priravan.loc.ui.main.MainActivity
import cn.priravan.widget.listview.BaseListAdapter
import cn.priravan.widget.listview.BaseViewHolder
import com.whfcpkj.lovers.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.widget.ListView

class FriendsFragment : BaseBindingFragment<FriendsViewModel, FriendsFragmentBinding>() {

    override fun getViewModelClass() = FriendsViewModel::class.java
    override fun getLayoutId() = R.layout.friends_fragment

    /**
     * Taken from MainActivity on the first visible call of onHiddenChanged and kept after that;
     * while it is null, rows show no distance.
     */
    private var locationService: LocationService? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.viewModel = viewModel
        // Guarded because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // This must be set for updateAdapter to work: it only refreshes a FriendListAdapter, so a
        // list bound while no such adapter is attached is dropped.
        binding.lv.adapter = FriendListAdapter(requireActivity())
        // The row position i indexes observedList.value directly, so rows are expected in the same
        // order as that list.
        binding.lv.setOnItemClickListener { _, _, i, _ ->
            viewModel.observedList.value?.run {
                LocationHelper.locateObserved(requireActivity(), this[i])
            }
        }
    }

    override fun onDestroy() {
        // Matches the registration in onActivityCreated, so push and string events reach this
        // fragment until it is destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Pause and resume go through onHiddenChanged, so returning to the screen refreshes the
        // same way as being shown again; the hidden case does nothing.
        onHiddenChanged(true)
    }

    override fun onResume() {
        super.onResume()
        onHiddenChanged(false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Each time the fragment becomes visible, both requests are sent again, with no check for
        // one already in flight.
        if (!hidden) {
            viewModel.loadObservedList()
            viewModel.loadUnreadMessages()
            if (locationService == null) {
                locationService = (activity as? MainActivity)?.locationService
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsg(msg: PushMsg) {
        // A message with no type is ignored.
        when (msg.msgType ?: return) {
            // New messages
            "1", "3" -> {
                // setValue notifies observers even when the value is equal, so the flag is only
                // written when it is not already true.
                if (viewModel.hasUnread.value != true) {
                    viewModel.hasUnread.value = true
                }
            }
            // Friend list changed
            "2" -> {
                viewModel.loadObservedList()
            }
            // A friend asks for help
            "4" -> {
                val username = msg.json?.getString("username")
                val userId = msg.json?.getString("userId")
                // Returns if the fragment is no longer attached to an activity.
                val activity = activity ?: return
                if (!username.isNullOrEmpty() && !userId.isNullOrEmpty()) {
                    ConfirmDialog(activity)
                        .setMessage("你的好友${username}可能遇到危险，正向你求救")
                        .setButton("立即查看他的位置") {
                            // Compares observedId with the pushed userId; if the loaded list does
                            // not hold that friend, the button locates nobody.
                            viewModel.observedList.value?.forEach {
                                if (it.observedId == userId) {
                                    LocationHelper.locateObserved(activity, it)
                                }
                            }
                        }
                        .setCancelable(false)
                        .show()
                }
            }
            // A friend starts a remote vibration
            "11" -> {
                val username = msg.json?.getString("username")
                val userId = msg.json?.getString("userId")
                val activity = activity ?: return
                if (!username.isNullOrEmpty() && !userId.isNullOrEmpty()) {
                    val vibrator = activity.applicationContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    // VibrationEffect needs API 26, so earlier versions use the plain duration
                    // overload; both vibrate for 10000 ms.
                    if (Build.VERSION.SDK_INT >= 26) {
                        vibrator.vibrate(VibrationEffect.createOneShot(10000, VibrationEffect.DEFAULT_AMPLITUDE))
                    } else {
                        vibrator.vibrate(10000)
                    }
                    val dialog = ConfirmDialog(activity)
                        .setMessage("你的好友${username}正在帮你远程按摩")
                        .setButton("停止", VibrateStopListener(vibrator))
                        .setCancelable(false)
                        .show()
                    // Dismisses the dialog after the same 10000 ms the vibration lasts; the list
                    // view's handler runs the task on the main thread.
                    binding.lv.postDelayed(DismissRunnable(dialog), 10000)
                }
            }
        }
    }

    /**
     * The default thread mode delivers on the posting thread, while setValue must run on the main
     * thread, so these actions need to be posted from it.
     */
    @Subscribe
    fun onStringEvent(action: String) {
        when (action) {
            "cn.priravan.loc.ACTION_ON_MSG_READ" -> {
                // Only this event clears the unread flag; loadUnreadMessages only ever sets it to
                // true.
                viewModel.hasUnread.value = false
            }
            "cn.priravan.loc.ACTION_ON_UNBIND" -> {
                viewModel.loadObservedList()
            }
        }
    }

    /**
     * Inner so rows can read the fragment's locationService; each view holder keeps the
     * FriendItemBinding it inflated for later binds.
     */
    private inner class FriendListAdapter(context: Context) : BaseListAdapter<ObserverObserved>(context) {

        override fun createViewHolder(viewType: Int): BaseViewHolder<ObserverObserved> {
            return object : BaseViewHolder<ObserverObserved> {

                private lateinit var binding: FriendItemBinding

                override fun createView(): View {
                    binding = FriendItemBinding.inflate(
                        LayoutInflater.from(context),
                        null,
                        false
                    )
                    return binding.root
                }

                override fun onBind(item: ObserverObserved, position: Int) {
                    binding.observed = item
                    // The distance is computed at bind time from the service's current location,
                    // so it is only as fresh as the last list refresh.
                    val currentLocation = locationService?.currentLocation()
                    val latestLocation = item.location
                    // distanceBetween writes the distance in metres to result[0], and toInt
                    // truncates it: 152.8 becomes 152.
                    val latitude = latestLocation?.lat
                    if (currentLocation != null && latestLocation != null && latitude != null) {
                        // With length 2, distanceBetween also writes the initial bearing to
                        // result[1], which is not used.
                        val result = FloatArray(2)
                        Location.distanceBetween(
                            currentLocation.latitude, currentLocation.longitude,
                            latitude, latestLocation.lng!!, result
                        )
                        binding.remark = "距离你" + result[0].toInt() + "米"
                    }
                    // Pushes the observed and remark values into the views now rather than on the
                    // next frame.
                    binding.executePendingBindings()
                }
            }
        }
    }

    companion object {

        /**
         * Data binding calls this for the observedData attribute, and it is static because
         * generated binding code calls it without an instance.
         */
        @BindingAdapter(value = ["observedData"], requireAll = false)
        @JvmStatic
        fun updateAdapter(lv: ListView, data: List<ObserverObserved>?) {
            // A null list returns early and leaves the rows already shown.
            if (data == null) {
                return
            }
            (lv.adapter as? FriendListAdapter)?.refresh(data)
        }
    }
}
