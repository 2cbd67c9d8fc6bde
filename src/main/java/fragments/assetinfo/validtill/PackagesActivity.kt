/*
 * Lets the user pick one package, pay for it for a given number of assets, and then checks whether
 * that payment went through. onCreate reads the asset count and IDs, loads the packages into the
 * list, and wires a tap handler that marks one package as chosen and shows the total price. The
 * pay button sends an order with the chosen pkgId and opens WebBill on the returned payment URL.
 * The order key is saved in transactionNumber, so when the user comes back onResume asks for the
 * status. On SUCCESS it clears VehicleDatabase and passes MainActivity to P.open.
 */
package fragments.assetinfo.validtill

import MYView.TView

import PojoResponse.DPackage
import PojoResponse.HPackage
import PojoResponse.HSetOrder
import PojoResponse.HTransactionStatus

import Utils.Constants
import Utils.DateFormate
import Utils.withUnits

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorvero.xssecure.BaseActivity
import com.dorvero.xssecure.GlobalApp
import com.dorvero.xssecure.MainActivity
import com.dorvero.xssecure.MyAccountPack.MyRecycleItemClick
import com.dorvero.xssecure.MyAccountPack.WebBill
import com.dorvero.xssecure.R
import com.dorvero.xssecure.xssecure_mobile_tracker_pro.utils.P

import fragments.HomeVehicle.VehicleDatabase

import java.text.DecimalFormat
import java.util.ArrayList

import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

class PackagesActivity : BaseActivity() {
    /**
     * Filled in place by getAllPackages and read by the tap handler by position, so the adapter
     * and the handler must share this same list.
     */
    lateinit var pkgList: ArrayList<DPackage>
    private var adapter: AdapterPackages? = null
    var count: String = ""
    var assetIds: String = ""
    /**
     * Stays empty until a package is tapped; the pay button refuses to order while it is empty.
     */
    var pkgId: String = ""
    /**
     * Set only after an order succeeds. Once set, each later onResume checks the status again.
     */
    var transactionNumber: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_packages)
        pkgList = ArrayList()
        // The launching intent must carry a "data" bundle with "count" and "assetIDs", or the !!
        // calls throw here.
        val bundle = intent.getBundleExtra("data");
        count = bundle.getString("count")!!
        assetIds = bundle.getString("assetIDs")!!

        val manager = LinearLayoutManager(this);
        (findViewById<RecyclerView>(R.id.rvPkgs)).setLayoutManager(manager)

        findViewById<TView>(R.id.Ttitle).setText(P.Lng("TXT_SELECT_PACKAGE"))
        findViewById<TextView>(R.id.tvPay).setText(P.Lng("PAY"))
        // A count of exactly "1" gets the singular label; any other value, including "0", gets the
        // plural one.
        if (count.equals("1"))
            findViewById<TView>(R.id.TRightText).setText(count + " " + P.Lng("ASSET"))
        else
            findViewById<TView>(R.id.TRightText).setText(count + " " + P.Lng("TXT_ASSETS"))
        findViewById<TView>(R.id.TRightText).setVisibility(View.VISIBLE)

        //Back
        findViewById<AppCompatImageView>(R.id.Tback).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        //EXIT
        findViewById<TView>(R.id.errorExit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        //RETRY
        findViewById<TView>(R.id.errorTryAgain).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                getAllPackages()
            }
        })

        // The tap listener below only reads pkgList, so until this load returns, taps find nothing
        // to select.
        getAllPackages()

        (findViewById<RecyclerView>(R.id.rvPkgs)).addOnItemTouchListener(MyRecycleItemClick(activity, object : MyRecycleItemClick.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // Every package is cleared before the tapped one is set, so at most one is
                // selected at a time.
                pkgList.map {
                    it.isSelected = false
                }
                pkgList.get(position).isSelected = true
                adapter?.notifyDataSetChanged()
                pkgId = pkgList.get(position).packageID
                // Both count and rate must be integer strings, or parseInt throws. For example,
                // count "3" and rate "500" give 1500, which the pattern formats as "1,500".
                var pay = Integer.parseInt(count) * Integer.parseInt(pkgList.get(position).rate)
                val formatted = DecimalFormat("##,##,##0").format(pay)
                findViewById<TextView>(R.id.tvPay).setText("(" + count + " x " + pkgList.get(position).rate + ") = " + P.Lng("PAY") + " ₹" + formatted + " ")
            }

        }))

        (findViewById<TextView>(R.id.tvPay)).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // An empty pkgId means no package has been tapped since the screen opened.
                if (pkgId != "") {
                    placeOrder()
                } else {
                    toast(P.Lng("TXT_SELECT_PACKAGE").toString())
                }
            }

        })

    }

    override fun onResume() {
        super.onResume()
        // This runs on the first resume too, but no order exists then, so it only acts after
        // returning from WebBill.
        if (!transactionNumber.equals("")) {
            getTransactionStatus()
        }
    }

    fun find(number_of_days: Int): String {
        val years = number_of_days / 365
        // months and days are what is left past full years, in 30-day months. For 400 days: years
        // 1, months 1, days 5, so "1 Year 1 Month".
        val yrRemainder = number_of_days % 365
        val months: Int = yrRemainder / 30
        val weeks = yrRemainder / 7
        val days = yrRemainder % 30
        System.out.println("years = " + years)
        System.out.println("weeks = " + weeks)
        System.out.println("days = " + days)
        // Only the two largest units are shown. For 45 days, months is 1 and days is 15, so the
        // result is 1 month and 15 days; for 20 days only days is shown.
        return if (years > 0) {
            years.withUnits("Year") + " " + months.withUnits("Month")
        } else if (months > 0) {
            months.withUnits("Month") + "  " + days.withUnits("Day")
        } else {
            days.withUnits("Day")
        }
    }

    /**
     * The error card holds the Exit and Try Again buttons wired in onCreate.
     */
    private fun showError(msg: String) {
        findViewById<CardView>(R.id.errorLayout).visibility = View.VISIBLE
        findViewById<TView>(R.id.errorMessage).setText(msg)
    }


    /**
     * The error card is hidden and the progress bar shown first, so a retry from the error card
     * starts from a clean state.
     */
    private fun getAllPackages() {
        findViewById<CardView>(R.id.errorLayout).visibility = View.GONE
        findViewById<ProgressBar>(R.id.mProgress).visibility = View.VISIBLE
        GlobalApp.getRestService().getPackages(key[0], key[1], session.getStringData("PARENT_ID"), "TRACKER", "ADD",
                object : Callback<HPackage> {
                    override fun success(pojoresponse: HPackage, response: Response) {
                        findViewById<ProgressBar>(R.id.mProgress).visibility = View.GONE
                        if (pojoresponse.code == 1001) {
                            findViewById<CardView>(R.id.errorLayout).visibility = View.GONE
                            // The list is cleared and refilled rather than replaced, so the tap
                            // handler keeps working on the same object.
                            pkgList.clear()
                            pkgList.addAll(pojoresponse.data)
                            // A new adapter is built on every successful load.
                            adapter = AdapterPackages(pkgList)
                            ((findViewById<RecyclerView>(R.id.rvPkgs))).setAdapter(adapter)

                        } else {
                            showError(pojoresponse.message)
                        }
                    }

                    // A network failure shows a fixed message, while a reply with a code other
                    // than 1001 shows the server's own message.
                    override fun failure(error: RetrofitError) {
                        findViewById<ProgressBar>(R.id.mProgress).visibility = View.GONE
                        showError(Constants.KEY_NOINERNET)
                    }
                })
    }

    /**
     * pkgId must be set before this is called; the pay button checks that.
     */
    private fun placeOrder() {
        showP()
        val time = DateFormate.getCurrentTime()
        GlobalApp.getTestService().placeOrderWithAssets(pkgId,
                key[0], "0", time, count, assetIds, object : Callback<HSetOrder> {
            override fun success(order: HSetOrder?, response: Response) {
                hideP()
                if (order != null) {
                    if (order.getCode() == 1001) {
                        // The key is stored before WebBill opens, so onResume has it when the user
                        // returns.
                        transactionNumber = order.getData().getKey()
                        val intent = Intent(activity, WebBill::class.java)
                        intent.putExtra("url", order.getData().getPaymentURL())
                        intent.putExtra("title", P.Lng("TXT_ORDER_PAYMENT"))
                        startActivity(intent)
                    } else {
                        toast(order.getMessage())
                    }
                } else {
                    // A null body is reported with the same message as a network failure.
                    toast(P.Lng("TXT_INTERNET_CONNECTION_ERROR"))
                }
            }

            override fun failure(error: RetrofitError) {
                hideP()
                toast(P.Lng("TXT_INTERNET_CONNECTION_ERROR"))
            }
        })
    }


    /**
     * Uses the key stored by placeOrder.
     */
    private fun getTransactionStatus() {
        showP()
        GlobalApp.getTestService().getTransactionStatus(transactionNumber,
                object : Callback<HTransactionStatus> {
                    override fun success(status: HTransactionStatus?, response: Response) {
                        hideP()
                        if (status != null) {
                            if (status.getCode() == 1001) {
                                // Only a SUCCESS status with code 1001 does anything. Other
                                // statuses, a null body and failures just hide the progress bar
                                // and leave the screen as it is.
                                if (status.data.transactionStatus.equals("SUCCESS")) {
                                    VehicleDatabase.getInstance(activity).deleteVehicleDatabase()
                                    P.open(activity, MainActivity::class.java, true)
                                }
                            }
                        }
                    }

                    override fun failure(error: RetrofitError) {
                        hideP()
                    }
                })
    }
}
