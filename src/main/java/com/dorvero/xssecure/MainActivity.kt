/*
 * The home screen has two entries, both read from string resources. My assets opens
 * AllAssetsActivity and the extra-information label opens InfoTabsMain. Since finish is false,
 * each new screen opens on top of this one, and back returns here.
 */
package com.dorvero.xssecure

import MYView.TView
import android.os.Bundle
import com.dorvero.xssecure.xssecure_mobile_tracker_pro.utils.P
import fragments.assetinfo.validtill.AllAssetsActivity
import fragments.infoTabs.InfoTabsMain

/** The home screen: the account's assets and the daily report. */
class MainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        findViewById<TView>(R.id.tvMyAssets).apply {
            text = P.Lng("TXT_MY_ASSETS")
            setOnClickListener { P.open(activity, AllAssetsActivity::class.java, false) }
        }
        findViewById<TView>(R.id.tvExtraInfo).apply {
            // Read through P.ttf, which gives the same string resource that Lng gives.
            text = P.ttf("EXTRA_INFO")
            setOnClickListener { P.open(activity, InfoTabsMain::class.java, false) }
        }
    }
}
