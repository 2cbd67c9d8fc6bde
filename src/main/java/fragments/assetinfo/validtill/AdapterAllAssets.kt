/*
 * Lists assets with their icon, name, subtype and subscription end date, and paints rows whose end
 * time has passed in red with an expired label. onCreateViewHolder inflates the row and keeps the
 * parent context, which onBindViewHolder later hands to Glide, so a holder must be created before
 * any bind, as RecyclerView does. Each bind reads data[position] and resets every colour and
 * visibility, because a recycled row keeps whatever the previous asset set. Tapping a row passes
 * the asset in a Bundle to one of two screens through P.open.
 */
package fragments.assetinfo.validtill

import PojoResponse.DAllAssetsValidTill

import Utils.DateFormate

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dorvero.xssecure.GlobalApp
import com.dorvero.xssecure.R
import com.dorvero.xssecure.hide
import com.dorvero.xssecure.show
import com.dorvero.xssecure.xssecure_mobile_tracker_pro.utils.P

import fragments.assetinfo.ChangeAssetIconActivity

import kotlinx.android.synthetic.main.item_all_assets_validtill.view.*

import java.text.SimpleDateFormat
import java.util.Date

open class AdapterAllAssets(val activity: AppCompatActivity, val data: List<DAllAssetsValidTill>) : RecyclerView.Adapter<AdapterAllAssets.ViewH>()
{
    /**
     * This is assigned in onCreateViewHolder, so reading it before any holder exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewH
    {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_all_assets_validtill, parent, false)
        context = parent.context
        return ViewH(view)
    }

    override fun getItemCount(): Int
    {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewH, position: Int)
    {
        val mdata = data[position]
        val view = holder.itemView
        // Both branches are needed because a recycled view may move to or from the last position.
        if(position == data.size-1)
            view.viewLast.show()
        else
            view.viewLast.hide()

        // The icon URL is the session's stored hostname, a slash, then the asset's relative icon
        // path. Glide shows the car placeholder until the icon loads and skips its disk cache.
        val req = Glide.with(context).load(GlobalApp.session.getStringData("hostname") + "/" + mdata.assetIcon)
                .placeholder(R.drawable.ic_car_map_new).diskCacheStrategy(DiskCacheStrategy.NONE)
        req.into(view.imgAssetIcon)

        view.tvName.text = mdata.assetName
        view.tvSubName.text = mdata.assetSubType

        view.tvValidity.text = P.Lng("VALID_TILL") + " - "+DateFormate.getonlyDateDDMMMYYYY(mdata.subscriptionTill)

        // subscriptionTill must begin with text in yyyy-MM-dd HH:mm:ss form, read in the device's
        // default time zone. Otherwise parse throws ParseException and the bind fails.
        val strDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(mdata.subscriptionTill)!!
        // An asset counts as expired only once the current time is strictly after its end time. An
        // end time equal to now still counts as active.
        if (Date().after(strDate))
        {
            view.tvName.setTextColor(ContextCompat.getColor(activity,R.color.red))
            view.tvSubName.setTextColor(ContextCompat.getColor(activity,R.color.red))
            view.tvValidity.setTextColor(ContextCompat.getColor(activity,R.color.red))
            view.viewValidTill.visibility = View.VISIBLE

            view.tvExpired.text = P.Lng("TXT_EXPIRED")
            view.tvExpired.visibility = View.VISIBLE
        }
        else {
            view.tvName.setTextColor(ContextCompat.getColor(activity,R.color.black))
            view.tvSubName.setTextColor(ContextCompat.getColor(activity,R.color.textsecondry))
            view.tvValidity.setTextColor(ContextCompat.getColor(activity,az.plainpie.R.color.colorAccent))
            view.viewValidTill.visibility = View.GONE
            view.tvExpired.visibility = View.GONE
        }

        // Expired assets open the asset selection, active ones the icon change screen
        view.layoutItem.setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable("data", mdata)
            bundle.putString("from", "ALLASSETSACTIVITY")
            // Expiry is checked again when the row is tapped. A row bound while active but tapped
            // after its end time opens the selection screen, even though it still looks active.
            if (Date().after(strDate))
                P.open(activity,SelectAssetsActivity::class.java,bundle)
            else
                P.open(activity,ChangeAssetIconActivity::class.java,bundle)
        }
    }

    inner class ViewH(view: View) : RecyclerView.ViewHolder(view)
}
