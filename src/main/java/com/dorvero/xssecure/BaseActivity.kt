package com.dorvero.xssecure

import MYView.TView
import Utils.SessionPraference
import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.dorvero.xssecure.xssecure_mobile_tracker_pro.utils.P

/** A screen of the signed-in user: key[0] is the account id, key[1] the user id. */
open class BaseActivity : AppCompatActivity() {
    lateinit var activity: BaseActivity
    lateinit var session: SessionPraference
    lateinit var key: Array<String>
    private var progress: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = this
        session = SessionPraference.getIns(this)
        key = arrayOf(session.getStringData("accountID"), session.getStringData("xssecure_userid"))
    }

    fun toast(msg: String) = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()

    fun showP() {
        progress = ProgressDialog.show(this, null, null, true, false)
    }

    fun hideP() {
        progress?.dismiss()
    }

    /** The title bar of layout title_bar: the title, and a back arrow that closes the screen. */
    fun titleBar(title: String?) {
        findViewById<TView>(R.id.Ttitle).text = title
        findViewById<View>(R.id.Tback).setOnClickListener { finish() }
    }
}

/** A screen with only its title bar (the text of titleKey) and a line of text below it. */
open class PlainActivity(private val titleKey: String) : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plain)
        titleBar(P.Lng(titleKey))
    }
}
