/*
 * Shows subscription packages, each with its billing cycle turned into a readable length by took,
 * its price, its name and its description. The card is drawn in the accent colour with white text
 * when the package's isSelected flag is true, and otherwise on white with dark text. The adapter
 * only reads that flag. The context used for colours is captured in onCreateViewHolder, so a
 * holder must be created before any bind.
 */
package fragments.assetinfo.validtill

import PojoResponse.DPackage

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.dorvero.xssecure.R

import kotlinx.android.synthetic.main.item_select_packages.view.*

class AdapterPackages(val data: List<DPackage>) : RecyclerView.Adapter<AdapterPackages.ViewH>()
{
    lateinit var context: Context
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewH
    {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_select_packages, parent, false)
        context = parent.context
        return ViewH(view)
    }

    override fun getItemCount(): Int
    {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewH, position: Int)
    {
        val dp = data[position]
        val view = holder.itemView

        view.pkgValidity.text = took(dp.billingCycle.toInt())

        val price = dp.rate
        // The ignore-case compare matches only the exact text "0", so a rate such as "0.00" is
        // shown as "₹ 0.00" rather than Free.
        if(price.equals("0",true))
            view.pkgPrice.text = "Free"
        else
            view.pkgPrice.text = "₹ "+ price

        view.pkgCode.text = dp.packageName

        view.pkgContent.text = dp.description

        // Both branches set the background and all four text colours, so a recycled card never
        // keeps the previous package's highlight.
        if(dp.isSelected)
        {
            view.pkgLayout.setBackgroundColor(ContextCompat.getColor(context,az.plainpie.R.color.colorAccent))
            view.pkgPrice.setTextColor(Color.WHITE)
            view.pkgValidity.setTextColor(Color.WHITE)
            view.pkgCode.setTextColor(Color.WHITE)
            view.pkgContent.setTextColor(Color.WHITE)
        }
        else
        {
            view.pkgLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.white))
            view.pkgPrice.setTextColor(Color.BLACK)
            view.pkgValidity.setTextColor(Color.BLACK)
            view.pkgCode.setTextColor(ContextCompat.getColor(context,R.color.textprimary))
            view.pkgContent.setTextColor(ContextCompat.getColor(context,R.color.textsecondry))
        }
    }

    // Billing cycle is given in days
    fun took(days: Int): String
    {
        // This uses integer division, so remainders are dropped. For example, 730 → "2 Years", 400
        // → "1 Years", 90 → "3 months" and 15 → "15 days".
        if(days>=365)
            return (days/365).toString() + " Years"
        else if(days>=30)
            // Cycles of 30 to 364 days give 1 to 12 months, so 364 gives "12 months". Anything
            // under 30, including 0 or a negative value, is printed as it is, so 0 gives "0 days".
            return (days/30).toString() + " months"
        else
            return days.toString() + " days"
    }

    inner class ViewH(view: View) : RecyclerView.ViewHolder(view)
}
