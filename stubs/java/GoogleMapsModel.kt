/* Stand-in for Google Maps' model classes (com.google.android.gms.maps.model): see GoogleMaps.kt. */
package com.google.android.gms.maps.model

import com.google.android.gms.maps.GoogleMap

/**
 * Stores both values unchanged, whereas the real LatLng clamps latitude to ±90 and wraps longitude
 * into -180..180.
 */
data class LatLng(val latitude: Double, val longitude: Double)

class BitmapDescriptor(val resourceId: Int)

object BitmapDescriptorFactory {
    fun fromResource(resourceId: Int) = BitmapDescriptor(resourceId)
}

class MarkerOptions {
    var latLng: LatLng? = null
    var titleText: String? = null
    var snippetText: String? = null
    var descriptor: BitmapDescriptor? = null

    fun position(latLng: LatLng) = apply { this.latLng = latLng }
    fun title(title: String) = apply { titleText = title }
    fun snippet(snippet: String) = apply { snippetText = snippet }
    fun icon(icon: BitmapDescriptor) = apply { descriptor = icon }
}

class Marker(private val map: GoogleMap, val options: MarkerOptions) {
    var tag: Any? = null
    var isInfoWindowShown = false
        private set

    fun remove() {
        map.markers.remove(this)
    }

    fun showInfoWindow() {
        isInfoWindowShown = true
    }
}
