/*
 * Stand-in for Google Maps (com.google.android.gms.maps), which needs Google Play services on the
 * device: only the members that this app calls. The map draws a plain grey area and keeps the
 * camera and markers that it is given.
 */
package com.google.android.gms.maps

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}

class SupportMapFragment : Fragment() {
    /** The map that getMapAsync hands on. */
    val map = GoogleMap()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        View(inflater.context).apply { setBackgroundColor(Color.LTGRAY) }

    /** Hands the map to callback on the main thread, as the real map does once it is ready. */
    fun getMapAsync(callback: OnMapReadyCallback) {
        Handler(Looper.getMainLooper()).post { callback.onMapReady(map) }
    }
}

class CameraUpdate(val target: LatLng, val zoom: Float)

object CameraUpdateFactory {
    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate(latLng, zoom)
}

class GoogleMap {
    var camera: CameraUpdate? = null
        private set
    val markers = mutableListOf<Marker>()

    fun animateCamera(update: CameraUpdate) {
        camera = update
    }

    fun addMarker(options: MarkerOptions) = Marker(this, options).also { markers.add(it) }
}
