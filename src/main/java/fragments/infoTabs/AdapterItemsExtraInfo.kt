/*
 * Fills a RecyclerView with one row per VehicleInfo. Each row inflates item_extrainfo, and the
 * nested Holder writes its text. The adapter only indexes into the list it was given. Holder.bind
 * uses the row's type to decide how value, datetime and odometer are shown, and adds translated
 * unit or label text from P.ttf.
 */
package fragments.infoTabs

import Utils.DateFormate
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvero.xssecure.R
import com.dorvero.xssecure.xssecure_mobile_tracker_pro.utils.P

class AdapterItemsExtraInfo(private val data: List<VehicleInfo>) : RecyclerView.Adapter<AdapterItemsExtraInfo.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_extrainfo, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(data[position])
    }

    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            itemView.setOnClickListener { }
        }
        /**
         * The asset name is always set. The value line and the second line depend on type, so a
         * type outside the four cases gets only its name set here.
         */
        fun bind(data: VehicleInfo) {
            itemView.findViewById<TextView>(R.id.tvAssetName).text = data.assetName
            when(data.type){
                VehicleInfo.TYPE_SPEED -> {
                    itemView.findViewById<TextView>(R.id.tvAssetValue).text = "${data.value} ${P.ttf("KMPH")}"
                    // For speed rows, the odometer field is printed after the over-speed count
                    // label, and datetime goes through the server-date formatter.
                    itemView.findViewById<TextView>(R.id.tvmaxSpeedDateTime).text = "at ${DateFormate.formatSimpleServerDate(data.datetime)}, ${P.ttf("OVERSPEED_COUNT")}- ${data.odometer} "
                    itemView.findViewById<TextView>(R.id.tvmaxSpeedDateTime).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.imgDropdwn).visibility = View.VISIBLE
                }
                VehicleInfo.TYPE_DISTANCE -> {
                    itemView.findViewById<TextView>(R.id.tvAssetValue).text = "${data.value} ${P.ttf("TXT_KM")}"
                }
                VehicleInfo.TYPE_SECOND -> {
                    // Here value is treated as a duration, so its text must parse as an Int or
                    // toInt throws NumberFormatException. datetime holds a count shown with the
                    // times label, and that line is skipped when datetime is empty.
                    itemView.findViewById<TextView>(R.id.tvAssetValue).text = DateFormate.formatMSeconds2((data.value.toString()).toInt())
                    if (data.datetime != ""){
                        itemView.findViewById<TextView>(R.id.tvmaxSpeedDateTime).text = "${data.datetime} ${P.ttf("TIMES")}"
                        itemView.findViewById<TextView>(R.id.tvmaxSpeedDateTime).visibility = View.VISIBLE
                    }
                }
                VehicleInfo.TYPE_START -> {
                    // Start rows show the formatted datetime as the main value and the odometer
                    // reading on the line below.
                    itemView.findViewById<TextView>(R.id.tvAssetValue).text = "${DateFormate.formatSimpleServerDate2(data.datetime)}"
                    itemView.findViewById<TextView>(R.id.tvmaxSpeedDateTime).text = "${P.ttf("ODO_READING")}- ${data.odometer}"
                    itemView.findViewById<TextView>(R.id.tvmaxSpeedDateTime).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.imgDropdwn).visibility = View.VISIBLE
                }
            }
        }

    }
}
