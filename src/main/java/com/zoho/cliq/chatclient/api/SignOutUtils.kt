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
            // An exception is logged here; onComplete is still posted so loading ends.
            Log.e(
                "ZohoCliq", Log.getStackTraceString(
                    e
                )
            )
            Handler(Looper.getMainLooper()).post { callBack?.onComplete() }
        }
    }

    private fun logout() {
        CliqSdk.logOutUser(cliqUser)
        // onComplete is posted to the main thread after logOutUser returns; run() posts it on a
        // failure too.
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
