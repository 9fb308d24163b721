/*
 * Hosts the main screen, which is two fragments in one container where one is shown and the other
 * hidden, and a drawer holding the slide menu. The view model's locationTabSelected LiveData
 * drives which fragment is visible. The activity binds LocationService for its whole lifetime and
 * keeps the binder's service in locationService. It also registers a push alias for the logged-in
 * user, and asks for location permissions so that locating starts once they are granted.
 */
package cn.priravan.loc.ui.main

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import cn.priravan.common.helper.PermissionsRequester
import cn.priravan.common.util.Logger
import cn.priravan.common.util.UiUtils
import cn.priravan.loc.databinding.MainActivityBinding
import cn.priravan.loc.helper.Session
import cn.priravan.loc.jpush.PushManager
import cn.priravan.loc.net.HttpUtil
import cn.priravan.loc.service.LocationService
import cn.priravan.loc.ui.BaseBindingActivity
import cn.priravan.loc.ui.friends.FriendsFragment
import cn.priravan.loc.ui.location.LocationFragment
import com.whfcpkj.lovers.R

class MainActivity : BaseBindingActivity<MainViewModel, MainActivityBinding>(), ServiceConnection {
    /**
     * Null until onServiceConnected runs and again after onServiceDisconnected, so every caller
     * must null-check it.
     */
    var locationService: LocationService? = null
        private set
    private lateinit var locationFragment: LocationFragment
    private lateinit var friendsFragment: FriendsFragment
    private val permissionsRequester by lazy { PermissionsRequester(this) }

    override fun getViewModelClass(): Class<MainViewModel> {
        return MainViewModel::class.java
    }

    override fun getLayoutId(): Int
        = R.layout.main_activity

    override fun isTitleVisible(): Boolean {
        return true
    }

    override fun isBackEnabled(): Boolean {
        return false
    }

    private fun setupFragments(savedInstanceState: Bundle?) {
        // On first creation both fragments are created and added. After recreation the fragment
        // manager has already restored them, so they are looked up by tag instead, because adding
        // them again would duplicate them. The casts throw if a tag is missing.
        if (savedInstanceState == null) {
            locationFragment = LocationFragment()
            friendsFragment = FriendsFragment()
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.container, locationFragment, MAIN_LOCATION)
            transaction.add(R.id.container, friendsFragment, MAIN_FRIENDS)
            transaction.commit()
        } else {
            friendsFragment =
                supportFragmentManager.findFragmentByTag(MAIN_FRIENDS) as FriendsFragment
            locationFragment =
                supportFragmentManager.findFragmentByTag(MAIN_LOCATION) as LocationFragment
        }
        // Always shows the location tab at this point. The LiveData observer registered in
        // onCreate re-applies the view model's current value once the activity starts.
        showFragment(true)
    }

    private fun registerPushAlias() {
        val userId = Session.instance.loginData?.userInfo?.id
        // Only a logged-in user with an id gets an alias registered; otherwise nothing is sent.
        if (userId != null) {
            val pushMessage = PushManager.PushMessage()
            pushMessage.type = 2
            // The shared sequence is incremented before sending, so each request goes out with a
            // new number.
            PushManager.sequence++
            pushMessage.alias = userId
            pushMessage.isBindFlag = true
            PushManager.getInstance().send(applicationContext, PushManager.sequence, pushMessage)
        }
    }

    private fun showFragment(locationTabSelected: Boolean) {
        val hideFragment: Fragment
        // Shows the selected fragment and hides the other one; neither fragment is ever removed.
        // commitAllowingStateLoss avoids the exception that a plain commit throws when it runs
        // after the activity's state has been saved.
        val transaction = supportFragmentManager.beginTransaction()
        if (locationTabSelected) {
            transaction.show(locationFragment)
            hideFragment = friendsFragment
        } else {
            transaction.show(friendsFragment)
            hideFragment = locationFragment
        }
        transaction.hide(hideFragment)
        transaction.commitAllowingStateLoss()
    }

    private fun setupSlideMenu() {
        val slideMenuFragment = SlideMenuFragment()
        // The slide menu takes 85% of the screen width
        binding.slideMenu.layoutParams.width = (UiUtils.getDisplayScreenWidth() * 0.85).toInt()
        binding.menuButton.setOnClickListener {
            binding.drawerLayout.openDrawer(GravityCompat.START)
        }
        // replace, rather than add, leaves only one menu fragment in the container, even when a
        // restored one is already there.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.slideMenu, slideMenuFragment)
        transaction.commit()
    }

    override fun onBackPressed() {
        // The first back press closes an open drawer. When the drawer is closed, the activity is
        // not finished, so the service binding stays in place.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            // 后退到桌面
            UiUtils.showDesktop(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        // BIND_AUTO_CREATE starts the service if it is not running. The connection arrives later
        // through onServiceConnected, not during this call.
        bindService(
            Intent(this, LocationService::class.java),
            this,
            BIND_AUTO_CREATE
        )
        // LiveData delivers values only once the activity is started, so the lateinit fragment
        // fields are already assigned by setupFragments when showFragment first runs.
        viewModel.locationTabSelected.observe(this, Observer { locationTabSelected: Boolean ->
            showFragment(locationTabSelected)
        })
        setupSlideMenu()
        setupFragments(savedInstanceState)
        registerPushAlias()
        permissionsRequester.setCallback(object : PermissionsRequester.Callback {
            override fun onRequestResult(deniedList: List<String>) {
                // 授权后立即开始定位；拒绝则没有定位
                if (deniedList.isEmpty()) locationService?.startLocating()
            }
        })
        permissionsRequester.checkAndRequest(
            listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the system result so the requester can match it and invoke the callback set in
        // onCreate.
        permissionsRequester.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        // A binder of any other type makes the cast yield null, which leaves locationService null.
        val binder = service as? LocationService.LocationBinder
        locationService = binder?.service
        Logger.d(TAG, "LocationService bound：$locationService")
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        locationService = null
    }

    override fun onStart() {
        super.onStart()
        // Set on every start, including when the activity returns from the background.
        HttpUtil.client.isActive = true
    }

    override fun onDestroy() {
        // Unbinding here pairs with the bindService call in onCreate.
        unbindService(this)
        super.onDestroy()
    }

    companion object {
        private const val TAG = "MainActivity"
        /**
         * These tags are how setupFragments finds restored fragments, so they must stay stable
         * across recreation.
         */
        private const val MAIN_FRIENDS = "MAIN_FRIENDS"
        private const val MAIN_LOCATION = "MAIN_LOCATION"
    }
}
