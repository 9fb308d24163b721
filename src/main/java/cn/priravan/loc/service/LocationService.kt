/*
 * Requests GPS fixes from the platform LocationManager while the service lives. It publishes each
 * fix in the companion LiveData and posts its latitude, longitude, accuracy, speed and time to the
 * upload endpoint. Binding returns a LocationBinder whose service property gives callers this
 * instance, so they can call startLocating again or read currentLocation. The companion state
 * outlives any one service: onCreate clears the stored location, and isLocating becomes true only
 * after a request succeeds and false in onDestroy.
 */
package cn.priravan.loc.service

import android.app.Service
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Binder
import androidx.lifecycle.MutableLiveData
import cn.priravan.common.util.Logger
import cn.priravan.http.converter.JsonResponseConverter
import cn.priravan.loc.data.entity.Resp
import cn.priravan.loc.net.HttpUtil
import cn.priravan.loc.ui.friends.ResponseCallback

/** Follows the device's location and uploads each new one, so that friends see it. */
class LocationService : Service(), LocationListener {
    inner class LocationBinder : Binder() {
        val service: LocationService get() = this@LocationService
    }

    private val binder = LocationBinder()
    private lateinit var locationManager: LocationManager

    override fun onBind(intent: Intent?) = binder

    override fun onCreate() {
        super.onCreate()
        // The companion LiveData can still hold a fix from an earlier service instance, so it is
        // cleared before new updates are requested.
        location.value = null
        locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        startLocating()
    }

    /** Follows the GPS location; MainActivity calls it again once the permission is granted. */
    fun startLocating() {
        try {
            // Asks for fixes with a 5000 ms minimum interval and a 5 m minimum distance. This
            // service is the listener, so each fix arrives in onLocationChanged.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000L, 5f, this)
            isLocating = true
        } catch (e: SecurityException) {
            // Without location permission no request is made and isLocating is not set, so a later
            // call can try again.
            Logger.e(TAG, "没有定位权限")
        }
    }

    override fun onDestroy() {
        locationManager.removeUpdates(this)
        isLocating = false
        super.onDestroy()
    }

    fun currentLocation(): Location? = location.value

    override fun onLocationChanged(location: Location) {
        LocationService.location.value = location
        HttpUtil.post("/location/upload", mapOf(
            "lat" to location.latitude, "lng" to location.longitude, "accuracy" to location.accuracy,
            "speed" to location.speed, "time" to location.time
        ), JsonResponseConverter(Resp::class.java), ResponseCallback())
    }

    companion object {
        private const val TAG = "LocationService"

        /** The device's latest location, null until one arrives. */
        val location = MutableLiveData<Location?>()

        var isLocating = false
            private set
    }
}
