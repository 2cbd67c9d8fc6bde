/*
 * Shows a list of vehicle readings with a map and a bottom sheet. The rows are kept in the
 * fragment arguments and passed to AdapterItemsExtraInfo. When the rows carry coordinates, a tap
 * expands the sheet and pins that row on the map. The map arrives asynchronously through
 * onMapReady, so setBulkValue relies on that callback having run before the first tap.
 */
package fragments.infoTabs

import MYView.TView
import Utils.DateFormate
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvero.xssecure.MyAccountPack.MyRecycleItemClick
import com.dorvero.xssecure.R
import com.dorvero.xssecure.xssecure_mobile_tracker_pro.utils.P
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior

class FragmentValues() : Fragment(), OnMapReadyCallback {
    /**
     * The list is copied into an ArrayList because putSerializable needs a Serializable, which the
     * List interface does not promise.
     */
    constructor(data: List<VehicleInfo>) : this() { arguments = Bundle().apply { putSerializable("data", ArrayList(data)) } }
    // The rows live in the arguments, which the system keeps when it recreates this fragment.
    @Suppress("UNCHECKED_CAST")
    val data get() = requireArguments().getSerializable("data") as List<VehicleInfo>
    /**
     * Holds the most recently placed pin, so the next tap can remove it.
     */
    private var marker: Marker? = null
    private var mGoogleMap: GoogleMap? = null
    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_info_values, container, false)
        val mRecyclerView: RecyclerView = view.findViewById(R.id.infoRecycleview)

        val bottomSheetLayout = view.findViewById<LinearLayout>(R.id.viewBottomSheet)
        val bottomClose = view.findViewById<ImageView>(R.id.bottomClose)
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        mRecyclerView.adapter = AdapterItemsExtraInfo(data)

        // Only the first row is checked for a latitude, so the whole list either gets tap-to-map
        // handling or none. An empty list makes data[0] throw.
        if (data[0].lat != ""){
            val sheetBehavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheetLayout)
            mRecyclerView.addOnItemTouchListener(
                MyRecycleItemClick(
                    activity,
                    object : MyRecycleItemClick.OnItemClickListener {
                        override fun onItemClick(view: View?, position: Int) {
                            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                            setBulkValue(data[position])
                        }
                    })
            )
            bottomClose.setOnClickListener {
                // Setting the peek height to 0 before collapsing hides the sheet fully instead of
                // leaving a strip visible.
                sheetBehavior.peekHeight = 0
                sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
        return view
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mGoogleMap = googleMap
    }
    private fun setBulkValue(stoppage: VehicleInfo) {
        // The datetime, formatted by getonlyTimeHHMM, becomes the marker title. The address lookup
        // writes its result into txtBTime through the handler. view is non-null because this runs
        // only from row taps after onCreateView.
        val date = DateFormate.getonlyTimeHHMM(stoppage.datetime)
        P.getAddressFromLocation(P.convert(stoppage.lat, stoppage.lng),activity,P.GeocoderHandler(view!!.findViewById<TView>(R.id.txtBTime)))
        val loc = P.convert(stoppage.lat, stoppage.lng)
        // mGoogleMap stays null until onMapReady, so a tap before the map is ready throws here.
        // The camera zooms to level 15 on the row's point.
        mGoogleMap!!.animateCamera(CameraUpdateFactory.newLatLngZoom(loc, 15f))
        // Removing the previous marker keeps a single pin on the map. The new marker keeps its row
        // in tag.
        marker?.remove();
        marker = mGoogleMap!!.addMarker(MarkerOptions().position(loc).title(date).snippet(stoppage.assetName).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_overspeedicon)))
        marker!!.showInfoWindow()
        marker!!.tag = stoppage
    }
}
