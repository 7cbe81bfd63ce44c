/*
 * Retries sending unsent chat messages on its own background handler thread every 15 seconds.
 * onCreate schedules a runnable that reposts itself, and onStartCommand and onBind fill in the
 * user that the runnable reads on each pass. The loop ends, quitting the looper and stopping the
 * service, once ChatServiceUtil reports no failure left to indicate, or when any pass throws.
 */
package com.zoho.cliq.chatclient.services

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Process
import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil

@Deprecated("This class is deprecated and will be removed in future releases.")
class MessageResendService : Service() {
    /**
     * Set in onStartCommand or onBind, after onCreate has already scheduled the loop. Each pass
     * reads it, so it can still be null then.
     */
    private var cliqUser : CliqUser? = null
    private var mHandler : Handler? = null

    override fun onCreate() {
        try {
            // Background priority keeps the retries off the main thread; the thread lives until
            // the runnable quits its looper.
            val mHandlerThread = HandlerThread("Resend Message", Process.THREAD_PRIORITY_BACKGROUND)
            mHandlerThread.start()


            val mLooper = mHandlerThread.looper
            mHandler = Handler(mLooper)


            // Keeps resending unsent messages until no failure remains, then stops the service
            val resendRunnable: Runnable = object : Runnable {
                override fun run() {
                    try {
                        if (!ChatServiceUtil.isFailureExistToIndicate(cliqUser)) {
                            mHandler?.removeCallbacks(this)
                            mLooper.quit()
                            this@MessageResendService.stopSelf()
                        } else {
                            ChatServiceUtil.sendUnsentMessages(cliqUser)
                            // Reposting itself is what keeps the loop alive, one pass every
                            // NOTIFY_INTERVAL.
                            mHandler?.postDelayed(this, NOTIFY_INTERVAL)
                        }
                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                        mLooper.quit()
                        this@MessageResendService.stopSelf()
                    }
                }
            }

            // The first pass waits NOTIFY_INTERVAL too, which leaves room for onStartCommand or
            // onBind to set cliqUser.
            mHandler!!.postDelayed(resendRunnable, NOTIFY_INTERVAL)
        } catch (e: Exception) {
            // If setup fails, the service stops at once with no loop running.
            Log.e("ZohoCliq",Log.getStackTraceString(e))
            this.stopSelf()
        }
    }



    // A started service gets its user as a bound one does, from the intent's "currentuser".
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let { onBind(it) }
        // START_NOT_STICKY means the service is not recreated after its process is killed until it
        // is started again.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent): IBinder? {
        try {
            val extras = intent.extras
            // Without a "currentuser" extra, the default current user is used. If the lookup
            // throws, cliqUser keeps its previous value.
            cliqUser = if (extras != null && extras.containsKey("currentuser")) {
                CommonUtil.getCurrentUser(this, extras.getString("currentuser"))
            } else CommonUtil.getCurrentUser(this)
        }catch (e:Exception){
            Log.e("ZohoCliq",Log.getStackTraceString(e))
        }
        // Returning null gives binders no interface; binding only serves to deliver the user.
        return null
    }

    override fun onTaskRemoved(rootIntent: Intent) {
    }

    companion object {
        /**
         * In milliseconds: 15000 ms between passes, or 15 seconds.
         */
        const val NOTIFY_INTERVAL: Long = 15000
    }
}
