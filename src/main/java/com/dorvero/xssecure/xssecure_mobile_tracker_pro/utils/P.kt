package com.dorvero.xssecure.xssecure_mobile_tracker_pro.utils

import MYView.TView
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Geocoder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.dorvero.xssecure.GlobalApp
import com.google.android.gms.maps.model.LatLng
import java.util.Locale

/** Shared helpers of the screens. */
object P {

    /** The screen text of key: the string resource of that name. */
    fun Lng(key: String): String {
        val app = GlobalApp.app
        return app.getString(app.resources.getIdentifier(key, "string", app.packageName))
    }

    /** The label text of key, from the same texts as Lng. */
    fun ttf(key: String) = Lng(key)

    /** Opens cls with the bundle as its extra "data". */
    fun open(activity: Activity?, cls: Class<*>, bundle: Bundle) {
        activity!!.startActivity(Intent(activity, cls).putExtra("data", bundle))
    }

    /** Opens cls, and closes activity when finish is true. */
    fun open(activity: Activity?, cls: Class<*>, finish: Boolean) {
        activity!!.startActivity(Intent(activity, cls))
        if (finish) activity.finish()
    }

    fun rint(msg: String) {
        Log.d("P", msg)
    }

    fun convert(lat: String, lng: String) = LatLng(lat.toDouble(), lng.toDouble())

    /**
     * Looks the address of latLng up off the main thread and hands it to handler; where none is
     * found, the coordinates themselves.
     */
    fun getAddressFromLocation(latLng: LatLng, context: Context?, handler: Handler) {
        Thread {
            val address = try {
                Geocoder(context!!, Locale.getDefault()).getFromLocation(latLng.latitude, latLng.longitude, 1)
                    ?.firstOrNull()?.getAddressLine(0)
            } catch (e: Exception) {
                null
            }
            handler.obtainMessage(0, address ?: "${latLng.latitude}, ${latLng.longitude}").sendToTarget()
        }.start()
    }

    /** Shows an address from getAddressFromLocation in view. */
    class GeocoderHandler(private val view: TView) : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            view.text = msg.obj as String
        }
    }
}
