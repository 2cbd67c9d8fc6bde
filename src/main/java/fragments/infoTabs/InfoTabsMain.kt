/*
 * Shows a daily report for all assets on the account, split across seven tabs backed by a
 * ViewPager. On creation it fetches yesterday's report, and each date picked in the dialog fetches
 * again for that date. getData reads account and user ids from the session and calls the REST
 * service. A "1001" result installs a fresh adapter built from the response data, while any other
 * result or a failed call hides tabs and pager and shows the no-data text. Two listeners keep tab
 * selection and pager page in step, one in each direction.
 */
package fragments.infoTabs

import MYView.TView

import PojoResponse.AllVehiclesReportH

import Retrofit.RestService

import Utils.DateFormate
import Utils.SessionPraference

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.ViewPager

import com.dorvero.xssecure.GlobalApp
import com.dorvero.xssecure.R
import com.dorvero.xssecure.xssecure_mobile_tracker_pro.utils.P
import com.google.android.material.tabs.TabLayout

import java.util.Calendar

import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

class InfoTabsMain : AppCompatActivity() {
    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager
    private var session: SessionPraference? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_info_tabs)
        // Must run before the first getData call, because getData dereferences session with !! and
        // would throw while it is still null.
        session = SessionPraference.getIns(this)
        // The request uses this string and the label uses a separate display form of the same day.
        val yesterdayDate = DateFormate.getYesterdayDateString()
        getData(yesterdayDate)
        val tvTitle = findViewById<TView>(R.id.Ttitle)
        tvTitle.setText(P.ttf("EXTRA_INFO").toString())
        val Tback = findViewById<AppCompatImageView>(R.id.Tback)
        Tback.setOnClickListener { finish() }
        val filter = findViewById<TView>(R.id.Tdate)
        filter.visibility = View.VISIBLE
        filter.text = DateFormate.getYesterdayDateStringForDisplay()
        filter.setOnClickListener {
            val calendar = Calendar.getInstance()
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            // The dialog opens on today's date, but setMaxDate below stops it from being confirmed
            // past yesterday.
            val datePickerDialog = DatePickerDialog(
                this,
                DatePickerDialog.OnDateSetListener { view, y, m, d ->

                    findViewById<TView>(R.id.Tdate).setText((d.toString() + "-" + (m + 1) + "-" + y))

                    // Calendar months are zero-based, so m + 1 gives the calendar month: picking
                    // the third month gives m = 2 and the strings carry 3. Nothing is zero-padded,
                    // so day 5 stays "5". The request order is year-month-day, while the label
                    // above shows day-month-year.
                    var date = (y.toString() + "-" + (m + 1) + "-" + d)
                    getData(date)
                },
                year,
                month,
                day
            )
            // Only dates up to yesterday can be picked
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS)

            datePickerDialog.show()
        }

        // Find View by Id for tab layout and  view pager
        tabLayout = findViewById(R.id.tabLayout)
        viewPager = findViewById(R.id.viewPager)


        // Set tab Gravity
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL)


        // Creating Tabs and title for tabs
        tabLayout.addTab(tabLayout.newTab().setText(P.ttf("START_TIME").toString()))
        tabLayout.addTab(tabLayout.newTab().setText(P.ttf("DISTANCE_TRAVELLED").toString()))
        tabLayout.addTab(tabLayout.newTab().setText(P.ttf("TXT_MAX_SPEED").toString()))
        tabLayout.addTab(tabLayout.newTab().setText(P.ttf("IDLE_TIME").toString()))
        tabLayout.addTab(tabLayout.newTab().setText(P.ttf("PARKED_TIME").toString()))
        tabLayout.addTab(tabLayout.newTab().setText(P.ttf("MOVED_TIME").toString()))
        tabLayout.addTab(tabLayout.newTab().setText(P.ttf("STOPPED_TIME").toString()))


        // Swiping the pager moves the tab indicator to the matching tab.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))

        // Tapping a tab moves the pager. Unselect and reselect do nothing, so reselecting the
        // current tab leaves the page as it is.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.setCurrentItem(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    fun getData(date: String) {
        // The spinner is shown for every fetch, including re-fetches from the date picker, and
        // both callbacks hide it again.
        val progressBar = findViewById<ProgressBar>(R.id.mprogress)
        progressBar.visibility = View.VISIBLE
        val restService: RestService = GlobalApp.getRestService()
        val accountID = session!!.getStringData("accountID")
        val userId = session!!.getStringData("xssecure_userid")
        // The fourth argument is always passed as an empty string.
        restService.getAllAssetsDailyReport(
            date,
            accountID,
            userId,
            "",
            object : Callback<AllVehiclesReportH> {
                override fun success(pojoresponse: AllVehiclesReportH, response: Response) {
                    progressBar.visibility = View.GONE
                    // Only the code "1001" counts as having data. Any other code in a successful
                    // HTTP response takes the same no-data path as a failed call.
                    if (pojoresponse.success.equals("1001")) {
                        // The adapter gets one page per tab, seven here, so its positions line up
                        // with tab positions.
                        // Each fetch builds a new adapter, so the pages from the previous date are
                        // replaced.
                        viewPager.adapter = MyAdapter(supportFragmentManager, tabLayout.tabCount, pojoresponse.getData())
                        findViewById<TextView?>(R.id.tvnodata).visibility = View.GONE
                        tabLayout.visibility = View.VISIBLE
                        viewPager.visibility = View.VISIBLE
                    } else {
                        tabLayout.visibility = View.GONE
                        viewPager.visibility = View.GONE
                        findViewById<TextView?>(R.id.tvnodata).visibility = View.VISIBLE
                    }
                }

                // Network and conversion errors end in the same no-data view. Any adapter from an
                // earlier successful date stays attached but hidden until the next success
                // replaces it.
                override fun failure(error: RetrofitError) {
                    progressBar.visibility = View.GONE
                    tabLayout.visibility = View.GONE
                    viewPager.visibility = View.GONE
                    findViewById<TextView?>(R.id.tvnodata).visibility = View.VISIBLE
                }
            })
    }
}
