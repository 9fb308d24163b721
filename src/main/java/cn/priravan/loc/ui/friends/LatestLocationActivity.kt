/*
 * Shows one observed person's latest position as a single marker on an embedded AMap map and keeps
 * it current from push messages. onCreate takes the ObserverObserved entry from the intent extra,
 * closes the screen when it is absent, and draws the stored location. onMsg copies matching
 * location pushes from EventBus into that same entry and redraws. The MapView is not tied to the
 * activity lifecycle here, so each activity callback forwards to it by hand.
 */
package cn.priravan.loc.ui.friends

import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import cn.priravan.loc.data.entity.LatestLocation
import cn.priravan.loc.data.entity.ObserverObserved
import cn.priravan.loc.jpush.PushMsg
import cn.priravan.loc.helper.LocationHelper
import cn.priravan.loc.ui.BaseActivity
import cn.priravan.widget.textview.RoundTextView
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.whfcpkj.lovers.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LatestLocationActivity : BaseActivity() {

    private var aMap: AMap? = null
    /**
     * The one marker currently on the map; it stays null until the first delayed draw runs.
     */
    private var marker: Marker? = null

    /**
     * Holds the same object that the path button's lambda captures through the local in onCreate.
     * onMsg edits its location in place rather than replacing it.
     */
    private lateinit var observerObserved: ObserverObserved

    private fun showLatestLocation() {
        // When the entry has no location yet, nothing is drawn until a matching push creates one.
        // The delayed block reads lastLoc's fields when it runs, not now, so an update arriving
        // within the 300 ms is what gets drawn.
        val lastLoc = observerObserved.location
        if (lastLoc != null) {
            // The drawing is deferred 300 ms through the map view's queue. Each delayed run removes
            // the old marker before adding the new one, so repeated pushes leave one marker.
            findViewById<MapView>(R.id.mapView).postDelayed({
                marker?.remove()
                val mo = MarkerOptions()
                val ll = LatLng(lastLoc.lat, lastLoc.lng)
                mo.position(ll)
                mo.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location))
                marker = aMap!!.addMarker(mo)
                // The camera jumps without animation and resets to zoom 16 on every update, so any
                // zoom the user chose is lost at each push.
                aMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(ll, 16f))
            }, 300)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.latest_location_activity)

        // Registration comes before the extra is checked, so even a screen that finishes at once
        // is registered, and onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        val observerObserved = intent.getParcelableExtra<ObserverObserved>("observer_observed")
        if (observerObserved == null) {
            finish()
            return
        }
        this.observerObserved = observerObserved

        // The map view must get onCreate with the saved state before its map is read on the next
        // line.
        findViewById<MapView>(R.id.mapView).onCreate(savedInstanceState)

        aMap = findViewById<MapView>(R.id.mapView).map
        aMap!!.uiSettings.isZoomControlsEnabled = false
        findViewById<RoundTextView>(R.id.tvViewPath).setOnClickListener {
            LocationHelper.instance.showPath(this@LatestLocationActivity, observerObserved.observedId)
        }

        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener { finish() }

        showLatestLocation()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        findViewById<MapView>(R.id.mapView).onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsg(msg: PushMsg) {
        // Only type "7" pushes that carry a location for the user shown here update the screen.
        // All others are ignored, as are all pushes on a screen that closed without its entry.
        if (msg.msgType == "7" && msg.location != null && ::observerObserved.isInitialized) {
            if (observerObserved.observedId == msg.location!!.userId) {
                if (observerObserved.location == null) {
                    observerObserved.location = LatestLocation()
                }
                observerObserved.location?.accuracy = msg.location!!.accuracy
                observerObserved.location?.speed = msg.location!!.speed
                observerObserved.location?.lat = msg.location!!.lat
                observerObserved.location?.lng = msg.location!!.lng
                observerObserved.location?.time = msg.location!!.time
                observerObserved.location?.address = msg.location!!.address

                showLatestLocation()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.mapView).onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.mapView).onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<MapView>(R.id.mapView).onSaveInstanceState(outState)
    }

    override fun isTitleVisible(): Boolean {
        return true
    }

    override fun isBackEnabled(): Boolean {
        return false
    }
}
