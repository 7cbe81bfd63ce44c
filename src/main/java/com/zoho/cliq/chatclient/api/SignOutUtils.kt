package com.zoho.cliq.chatclient.api

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk

class SignOutUtils : Thread() {
    var cliqUser: CliqUser? = null
    private var context: Context? = null
    private var callBack: CallBack? = null
    fun execute(cliqUser: CliqUser?, context: Context?, callBack: CallBack) {
        this.cliqUser = cliqUser
        this.context = context
        this.callBack = callBack
        // onLoading is posted to the main thread before the worker thread starts.
        Handler(Looper.getMainLooper()).post { callBack.onLoading() }
        // A Thread may be started only once, so each instance supports a single execute call.
        start()
    }

    override fun run() {
        try {
            logout()
        } catch (e: Exception) {
            // An exception is only logged here; onComplete is then never posted.
            Log.e(
                "ZohoCliq", Log.getStackTraceString(
                    e
                )
            )
        }
    }

    private fun logout() {
        CliqSdk.logOutUser(cliqUser)
        // onComplete is posted to the main thread only after logOutUser returns normally.
        Handler(Looper.getMainLooper()).post {
            if (callBack != null) {
                callBack!!.onComplete()
            }
        }
    }

    interface CallBack {
        fun onLoading()
        fun onComplete()

    }
}
