/*
 * Signs a user out on a background thread and reports progress to a CallBack on the main thread.
 * execute stores its arguments, posts onLoading to the main looper and starts the thread; run
 * calls logout, which logs the user out through CliqSdk and then posts onComplete. If logOutUser
 * throws, the stack trace is logged and onComplete is posted from the catch block instead.
 */
package com.zoho.cliq.chatclient.utils.remote

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser

class SignOutUtils : Thread() {
    var cliqUser: CliqUser? = null
    private var context: Context? = null
    private var callBack: CallBack? = null

    /**
     * Call this once per instance, since Thread.start throws IllegalThreadStateException on a
     * second call.
     */
    fun execute(cliqUser: CliqUser?, context: Context?, callBack: CallBack) {
        this.cliqUser = cliqUser
        this.context = context
        this.callBack = callBack
        val handler = Handler(Looper.getMainLooper())
        // Posted before start(), so onLoading is queued on the main looper ahead of onComplete and
        // runs first.
        handler.post { callBack.onLoading() }
        start()
    }

    override fun run() {
        try {
            logout()
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            Handler(Looper.getMainLooper()).post { callBack?.onComplete() }
        }

    }

    interface CallBack {
        fun onLoading()
        fun onComplete()
    }

    private fun logout() {
        CliqSdk.logOutUser(cliqUser)
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            callBack?.onComplete()
        }
    }

}
