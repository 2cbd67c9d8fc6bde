/*
 * Shows the account's assets in a list that can be filtered by a spinner choice of "ALL" or
 * "EXPIRED", loaded from the REST service with the account ID kept in the session. Each load hides
 * the error card and shows the progress bar. On success it either refills the list or shows the
 * server's message; on a failed call it shows a no-internet message. Loads run on every resume, on
 * each spinner selection and from the error card's retry button. Three floating buttons open the
 * driver management, driver association and device scanning screens.
 */
package fragments.assetinfo.validtill

import MYView.TView

import PojoResponse.DAllAssetsValidTill
import PojoResponse.HAllAssetsValidTill

import Utils.Constants
import Utils.SessionPraference

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorvero.xssecure.AddDevice.ScanBarCodeActivity
import com.dorvero.xssecure.GlobalApp
import com.dorvero.xssecure.R
import com.dorvero.xssecure.xssecure_mobile_tracker_pro.utils.P
import com.github.clans.fab.FloatingActionButton

import fragments.assetinfo.driver.associate.AssociatedDriverListActivity
import fragments.assetinfo.driver.manage.DriverListActivity

import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

class AllAssetsActivity : AppCompatActivity() {

    private var adapter: AdapterAllAssets? = null
    /**
     * Created once in onCreate and then only refilled in place. The adapter keeps this same list,
     * so clearing it, adding the new data and calling notifyDataSetChanged updates the rows
     * without building a new adapter.
     */
    lateinit var vehicleList : ArrayList<DAllAssetsValidTill>
    private var session: SessionPraference? = null
    lateinit var activity: AppCompatActivity

    /**
     * Supplies the spinner entries, and the entry at the selected position is sent as the filter,
     * so spinner positions follow this order.
     */
    var arrayFilter = arrayListOf("ALL","EXPIRED")
    /**
     * Starts as "ALL" so that the load from onResume, which can run before any selection, asks for
     * every asset.
     */
    var type="ALL"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_assets)

        vehicleList= ArrayList()
        activity=this
        session = SessionPraference.getIns(activity)

        val layoutManager = LinearLayoutManager(activity)

        val rvall=findViewById<RecyclerView>(R.id.rvAllAssets)
        rvall.setLayoutManager(layoutManager)

        findViewById<FloatingActionButton>(R.id.fab_managedriver).labelText=P.Lng("MANAGE_DRIVER")
        findViewById<FloatingActionButton>(R.id.fab_assodriver).labelText=P.Lng("ASSOCIATE_DRIVER")
        findViewById<FloatingActionButton>(R.id.fab_adddevice).labelText=P.Lng("ADD_DEVICE")

        this.findViewById<FloatingActionButton>(R.id.fab_managedriver).setOnClickListener {
            val myIntent = Intent(this@AllAssetsActivity, DriverListActivity::class.java)
            this@AllAssetsActivity.startActivity(myIntent)

        }
        this.findViewById<FloatingActionButton>(R.id.fab_assodriver).setOnClickListener {
            val myIntent = Intent(this@AllAssetsActivity, AssociatedDriverListActivity::class.java)
            this@AllAssetsActivity.startActivity(myIntent)
        }
        this.findViewById<FloatingActionButton>(R.id.fab_adddevice).setOnClickListener {
            P.open(this@AllAssetsActivity, ScanBarCodeActivity::class.java,false)
        }


        findViewById<TView>(R.id.Ttitle).text= P.Lng("TXT_MY_ASSETS")
        findViewById<AppCompatImageView>(R.id.Tback).setOnClickListener(View.OnClickListener {
            finish()

        })

        findViewById<TView>(R.id.errorExit).setOnClickListener { finish() }
        findViewById<TView>(R.id.errorTryAgain).setOnClickListener { getAllAssetsWithValidTill() }

        findViewById<AppCompatSpinner>(R.id.spinner).visibility=View.VISIBLE
        findViewById<AppCompatSpinner>(R.id.spinner).adapter= ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, arrayFilter)
        // Android usually reports the first selection once the spinner is laid out, so the screen
        // may load twice when it opens: once from onResume and once from here.
        findViewById<AppCompatSpinner>(R.id.spinner).onItemSelectedListener=object :AdapterView.OnItemSelectedListener{
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                type= arrayFilter[position]
                // The first child is the view the closed spinner displays. It is made white again
                // on every selection; parent!! throws if parent is null.
                val tv = (parent!!.getChildAt(0)) as TextView
                tv.setTextColor(ContextCompat.getColor(activity, R.color.white))
                getAllAssetsWithValidTill()
            }

        }


    }

    /**
     * Also runs when the user comes back from the driver or device screens, so changes made there
     * appear in the list.
     */
    override fun onResume() {
        super.onResume()
        getAllAssetsWithValidTill()
    }



    private fun showError(msg : String){
        findViewById<CardView>(R.id.errorLayout).visibility = View.VISIBLE
        findViewById<TView>(R.id.errorMessage).text = msg
    }


    /**
     * Sends the current type as the filter, with two empty strings for the other two arguments.
     * Both callbacks hide the progress bar before doing anything else.
     */
    private fun getAllAssetsWithValidTill() {
        findViewById<CardView>(R.id.errorLayout).visibility = View.GONE
        findViewById<ProgressBar>(R.id.mprogress).visibility = View.VISIBLE
        GlobalApp.getRestService().getAllAssetsWithValidity(session!!.getStringData("accountID"),"","",type,object :
            Callback<HAllAssetsValidTill>{
            override fun success(pojoresponse: HAllAssetsValidTill, response: Response) {
                findViewById<ProgressBar>(R.id.mprogress).visibility = View.GONE
                // Only 1001 counts as success. Any other code shows the server message and leaves
                // the list as it was.
                if (pojoresponse.code == 1001) {
                    findViewById<CardView>(R.id.errorLayout).visibility = View.GONE

                    vehicleList.clear()
                    vehicleList.addAll(pojoresponse.data)
                    // The adapter is attached on the first successful load; later loads only tell
                    // it that the data changed.
                    if (adapter == null) {
                        adapter = AdapterAllAssets(activity, vehicleList)
                        findViewById<RecyclerView>(R.id.rvAllAssets)!!.adapter = adapter
                    } else {
                        adapter?.notifyDataSetChanged()
                    }
                } else {
                    showError(pojoresponse.message)
                }
            }

            override fun failure(error: RetrofitError) {
                findViewById<ProgressBar>(R.id.mprogress).visibility = View.GONE
                // Every failure shows the same fixed text, whatever the cause of the error.
                showError(Constants.KEY_NOINERNET)
            }

        })
    }

}
