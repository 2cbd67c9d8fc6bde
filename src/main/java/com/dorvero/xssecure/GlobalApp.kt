package com.dorvero.xssecure

import Retrofit.RestService
import Utils.SessionPraference
import android.app.Application
import retrofit.RestAdapter

class GlobalApp : Application() {

    override fun onCreate() {
        super.onCreate()
        app = this
        session = SessionPraference.getIns(this)
    }

    companion object {
        lateinit var app: GlobalApp
        lateinit var session: SessionPraference

        /** The server is the session's "hostname", read at each call so that a new sign-in takes effect. */
        @JvmStatic
        fun getRestService(): RestService =
            RestAdapter.Builder().setEndpoint(session.getStringData("hostname")).build().create(RestService::class.java)

        /** The order and payment calls; they go to the same server. */
        @JvmStatic
        fun getTestService(): RestService = getRestService()
    }
}
