/*
 * Renders the assets offered for selection with their icon, name, subtype and formatted end date,
 * plus a checkbox image that mirrors each item's isSelected flag. The adapter only reads that
 * flag, so the checkbox shows whatever state the list holds when the row is bound.
 */
package fragments.assetinfo.validtill

import PojoResponse.DAllAssetsValidTill

import Utils.DateFormate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dorvero.xssecure.GlobalApp
import com.dorvero.xssecure.R
import com.dorvero.xssecure.xssecure_mobile_tracker_pro.utils.P

import kotlinx.android.synthetic.main.item_select_assets.view.*

class AdapterSelectAssets(val data: List<DAllAssetsValidTill>) : RecyclerView.Adapter<AdapterSelectAssets.ViewH>()
{
    // This is set in onCreateViewHolder and used by Glide and ContextCompat in onBindViewHolder.
    lateinit var context: Context
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewH
    {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_select_assets, parent, false)
        context = parent.context
        return ViewH(view)
    }

    override fun onBindViewHolder(holder: ViewH, position: Int)
    {
        val asset = data[position]
        // The icon URL and cache setting match the all-assets list: the stored hostname, a slash
        // and the relative icon path, with no disk caching.
        val req = Glide.with(context).load(GlobalApp.session.getStringData("hostname") + "/" + asset.assetIcon)
                .placeholder(R.drawable.ic_car_map_new).diskCacheStrategy(DiskCacheStrategy.NONE)
        val view = holder.itemView
        req.into(view.imgAssetIcon)

        view.tvName.text = asset.assetName
        view.tvSubName.text = asset.assetSubType

        view.tvValidity.text = P.Lng("VALID_TILL") + " - "+ DateFormate.getonlyDateDDMMMYYYY(asset.subscriptionTill)

        // Both drawables are set explicitly because a recycled row would otherwise keep the
        // previous asset's tick.
        if(asset.isSelected)
        view.imgCheckbox.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_checked))
        else
        view.imgCheckbox.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_unchecked))
    }

    override fun getItemCount(): Int
    {
        return data.size
    }

    inner class ViewH(view: View) : RecyclerView.ViewHolder(view)
}
