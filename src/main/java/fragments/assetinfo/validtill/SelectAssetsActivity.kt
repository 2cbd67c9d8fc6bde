/*
 * Lets the user pick more assets to bundle with one starting asset before choosing a package.
 * onCreate reads the starting asset and a "from" key from the intent's "data" bundle and fills the
 * header. It then picks the request mode: "EXPIRED" with an empty asset id when opened from
 * ALLASSETSACTIVITY, otherwise "RELATED" with the starting asset's id. getAllAssetsWithValidTill
 * loads the other assets into vehicleList, which the adapter, the select-all checkbox and row taps
 * all share and change through isSelected. The package button passes the chosen IDs and their
 * count on to PackagesActivity.
 */
package fragments.assetinfo.validtill

import PojoResponse.DAllAssetsValidTill
import PojoResponse.HAllAssetsValidTill

import Utils.Constants
import Utils.DateFormate
import Utils.SessionPraference

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dorvero.xssecure.GlobalApp
import com.dorvero.xssecure.MyAccountPack.MyRecycleItemClick
import com.dorvero.xssecure.R
import com.dorvero.xssecure.xssecure_mobile_tracker_pro.utils.P

import kotlinx.android.synthetic.main.select_assets.*

import retrofit.RetrofitError
import retrofit.client.Response

class SelectAssetsActivity : AppCompatActivity() {

    private var session: SessionPraference? = null
    var type: String = ""
    var assetId: String = ""
    /**
     * The adapter is given this same list instance, so it is cleared and refilled in place.
     * Assigning a new list here would leave the adapter showing the old rows.
     */
    lateinit var vehicleList: ArrayList<DAllAssetsValidTill>
    lateinit var singleAssetData: DAllAssetsValidTill
    lateinit var activity: AppCompatActivity
    private var adapter: AdapterSelectAssets? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.select_assets)

        activity = this
        session = SessionPraference.getIns(this)
        vehicleList = arrayListOf()

        // The !! throws if the intent has no "data" bundle. That bundle's "data" entry must also
        // hold a DAllAssetsValidTill, or the cast below fails.
        val bundle=intent.getBundleExtra("data")!!
        val from=bundle.getString("from")
        singleAssetData = bundle.getSerializable("data") as DAllAssetsValidTill

        Glide.with(activity).load(GlobalApp.session.getStringData("hostname") + "/" + singleAssetData.assetIcon)
            .placeholder(R.drawable.ic_car_map_new).diskCacheStrategy(DiskCacheStrategy.NONE).into(imgAssetIcon)
        tvName.text = singleAssetData.assetName
        tvSubName.text = singleAssetData.assetSubType
        tvValidity.text = ""+P.Lng("VALID_TILL")+" - "+DateFormate.getonlyDateDDMMMYYYY(singleAssetData.subscriptionTill)



        // from may be null, and equals then returns false. So any caller other than
        // ALLASSETSACTIVITY, including one that sets no key, gets RELATED mode.
        if(from.equals("ALLASSETSACTIVITY")){
            type="EXPIRED"
        }else{
            assetId=singleAssetData.assetID
            type="RELATED"
        }

        val linearLayoutManager = LinearLayoutManager(this)
        rvSelectAssets!!.layoutManager = linearLayoutManager

        Ttitle!!.text = P.Lng("TXT_SELECT_ASSET")
        Tback.setOnClickListener { finish() }
        errorExit.setOnClickListener { finish() }
        errorTryAgain.setOnClickListener { getAllAssetsWithValidTill() }
        tvSelectPkg!!.text = P.Lng("TXT_SELECT_PACKAGE")
        tvSelectPkg!!.setOnClickListener {

            // The current asset is always included, followed by the selected ones
            var ids=vehicleList.filter { it.isSelected }.joinToString(transform = {it.assetID})
            val idList: String
            val count: String
            // Example: with assets 7 and 9 selected, ids is "7, 9" (joinToString's default
            // separator). idList becomes the current id followed by ", 7, 9", and count is "3".
            // With nothing selected, only the current id and "1" are sent.
            if(ids==""){
                idList=singleAssetData.assetID
                count="1"
            }else{
                idList=singleAssetData.assetID+", "+ids
                count=(vehicleList.filter { it.isSelected }.size+1).toString()
            }
            val dt = Bundle()
            dt.putString("count", count)
            dt.putString("assetIDs", idList)

            P.open(activity, PackagesActivity::class.java, dt)

        }
        // The checkbox sets every row at once. Tapping single rows never updates it, so it can
        // disagree with the rows.
        checkboxSelectAll.setOnCheckedChangeListener { _, isChecked -> vehicleList.forEach { it.isSelected=isChecked }
            adapter?.notifyDataSetChanged()
        }

        rvSelectAssets!!.addOnItemTouchListener(
            MyRecycleItemClick(activity,
                object : MyRecycleItemClick.OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        // A tap flips isSelected directly on the shared list item, then the whole
                        // adapter is redrawn rather than only that position.
                        vehicleList[position].isSelected=!vehicleList[position].isSelected
                        adapter?.notifyDataSetChanged()
                    }
                }
            )
        )

        getAllAssetsWithValidTill()
    }

    /**
     * The error card stays visible until the next fetch hides it.
     */
    private fun showError(msg: String) {
        errorLayout.visibility = View.VISIBLE
        errorMessage.text = msg
    }

    private fun getAllAssetsWithValidTill() {

        // Hides any earlier error, so that a retry from the error card starts from a clean screen.
        errorLayout.visibility = View.GONE
        mprogress.visibility = View.VISIBLE
        // session!! relies on onCreate having set session first. The asset id is empty in EXPIRED
        // mode, and the third argument is always empty.
        GlobalApp.getRestService().getAllAssetsWithValidity(session!!.getStringData("accountID"),assetId,"",type, object : retrofit.Callback<HAllAssetsValidTill> {

            override fun success(pojoresponse: HAllAssetsValidTill, response: Response) {
                mprogress.visibility = View.GONE
                // Only code 1001 replaces the list. Any other code shows the server's message and
                // leaves the previous rows in place.
                if (pojoresponse.code == 1001) {
                    vehicleList.clear()
                    // Skip the asset this screen was opened for
                    vehicleList.addAll(pojoresponse.data.filter { it.assetID!=singleAssetData.assetID })
                    P.rint("++++++++ > "+pojoresponse.data.size+" <====>  "+vehicleList.size)
                    // When no other assets remain after filtering, neither the select-all row nor
                    // the adapter is touched.
                    if (vehicleList.isNotEmpty()) {
                        tvSelectAll.text= P.Lng("SELECT_ALL")
                        layoutCheckbox.visibility=View.VISIBLE

                        // The adapter is built once, on the first non-empty result, and reused on
                        // later retries.
                        if (adapter == null) {
                            adapter = AdapterSelectAssets(vehicleList
                            )
                            rvSelectAssets!!.adapter = adapter

                        } else {
                            adapter?.notifyDataSetChanged()
                        }
                    }
                } else {
                    showError(pojoresponse.message)
                }
            }

            override fun failure(error: RetrofitError) {
                mprogress.visibility = View.GONE
                // Every transport or conversion failure shows this same constant message, whatever
                // its cause.
                showError(Constants.KEY_NOINERNET)
            }


        })
    }
}
