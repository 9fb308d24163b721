/*
 * Displays the latest fix from LocationService's companion LiveData on a map view built in code.
 * Observation is tied to the view lifecycle, so each new view starts observing afresh and gets the
 * latest value once active; null values are skipped. Each fix replaces the single marker and moves
 * the camera to it at zoom 16. The map view's lifecycle calls and saved state are forwarded from
 * the fragment.
 */
package cn.priravan.loc.ui.location

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import cn.priravan.loc.service.LocationService
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.whfcpkj.lovers.R

/** The location tab: the user's own current location on the map. */
class LocationFragment : Fragment() {
    private lateinit var mapView: MapView
    var marker: Marker? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mapView = MapView(requireContext())
        mapView.onCreate(savedInstanceState)
        return mapView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LocationService.location.observe(viewLifecycleOwner) { it?.let(::showLocation) }
    }

    private fun showLocation(location: Location) {
        val latLng = LatLng(location.latitude, location.longitude)
        // Removing the previous marker first keeps one marker on the map; marker is null before
        // the first fix.
        marker?.remove()
        marker = mapView.map.addMarker(MarkerOptions().position(latLng)
            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location)))
        mapView.map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        mapView.onPause()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        // Destroyed with the fragment's view because onCreateView builds a new map view each time.
        mapView.onDestroy()
        super.onDestroyView()
    }
}
