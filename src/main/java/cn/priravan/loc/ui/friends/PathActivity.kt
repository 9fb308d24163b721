/*
 * Shows a map view as the whole screen and fetches the path of the user whose id arrives in
 * EXTRA_OBSERVED_ID. It places one marker per returned point, keeps the markers in the markers
 * list, and centres the camera at zoom 16 on the last point. The map view's onCreate, onResume,
 * onPause and onDestroy are forwarded from the activity's own. A failed response or error shows a
 * short toast and leaves the map empty.
 */
package cn.priravan.loc.ui.friends

import android.os.Bundle
import cn.priravan.common.util.ToastUtils
import cn.priravan.http.converter.JsonResponseConverter
import cn.priravan.loc.data.entity.PathResp
import cn.priravan.loc.net.ApiCallback
import cn.priravan.loc.net.HttpUtil
import cn.priravan.loc.ui.BaseActivity
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions

/** A friend's recorded points on the map, one marker each. */
class PathActivity : BaseActivity() {
    private lateinit var mapView: MapView
    val markers = ArrayList<Marker>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "轨迹"
        mapView = MapView(this)
        setContentView(mapView)
        // The map view must receive onCreate with the saved state before its map is used.
        mapView.onCreate(savedInstanceState)
        HttpUtil.get("/location/path?userId=${intent.getStringExtra(EXTRA_OBSERVED_ID)}",
            JsonResponseConverter(PathResp::class.java), object : ApiCallback<PathResp>() {
                override fun onResult(t: PathResp) {
                    if (!t.isSuccessful) {
                        ToastUtils.showShort(t.msg ?: "轨迹获取失败")
                        return
                    }
                    // A null data list counts as empty: no markers are added and the camera stays
                    // where it is.
                    val points = t.data.orEmpty().map { LatLng(it.lat, it.lng) }
                    points.forEach { markers.add(mapView.map.addMarker(MarkerOptions().position(it))) }
                    // With points A, B and C, markers go on all three and the camera ends on C at
                    // zoom 16.
                    points.lastOrNull()?.let { mapView.map.moveCamera(CameraUpdateFactory.newLatLngZoom(it, 16f)) }
                }

                override fun onError(t: Throwable) {
                    ToastUtils.showShort("轨迹获取失败")
                }
            })
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        mapView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        mapView.onDestroy()
        super.onDestroy()
    }

    override fun isTitleVisible() = true

    companion object {
        const val EXTRA_OBSERVED_ID = "observed_id"
    }
}
