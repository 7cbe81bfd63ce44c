/*
 * Schedules a per-user background job that resends failed messages once the device has a validated
 * internet connection. resend() works on the IO dispatcher: it asks isAutoResendRunning whether
 * the user's job is running now, then enqueues a one-time AutoResendWorker under the unique name
 * "<zuid>_auto_resend" with the zuid as input. isNetworkFailure lets callers tell connection
 * errors apart from other failures.
 */
package com.zoho.cliq.chatclient.chats

import android.content.Context
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import java.io.IOException
import java.net.ProtocolException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class AutoResendManager(val cliqUser: CliqUser) {

    fun resend() {
        CliqSdk.globalScope.launch(Dispatchers.IO) {
            // Only the first emitted snapshot is read; if the flow ends without emitting, the job
            // counts as not running.
            val isWorkRunning = isAutoResendRunning(cliqUser).firstOrNull() == true
            // VALIDATED on top of INTERNET makes the job wait for a network that has actually
            // reached the internet, not one that is merely connected.
            val networkRequest = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                .build()

            val constraints = Constraints.Builder()
                .setRequiredNetworkRequest(networkRequest, NetworkType.CONNECTED).build()

            // A run already in progress delays the replacing one
            val throttleTime = if (isWorkRunning) 3L else null

            val workRequest = OneTimeWorkRequest.Builder(AutoResendWorker::class.java)
                .setInputData(getCommonInputData())
                .setConstraints(constraints)
                .apply {
                    // A null throttle leaves no initial delay, so when nothing is running the job
                    // may start as soon as the constraints are met.
                    throttleTime?.let { setInitialDelay(it, TimeUnit.MINUTES) }
                }
                .build()
            // REPLACE cancels any pending or running job with the same name, so each user has at
            // most one queued resend. This throws if the app context is null.
            WorkManager.getInstance(CliqSdk.getAppContext()!!)
                .enqueueUniqueWork(
                    "${cliqUser.zuid}_auto_resend",
                    ExistingWorkPolicy.REPLACE,
                    workRequest
                )
        }
    }

    /**
     * The "currentuser" key must match the key AutoResendWorker reads, or the worker fails.
     */
    private fun getCommonInputData() = Data.Builder()
        .putString("currentuser", cliqUser.zuid)
        .build()

    /**
     * ProtocolException extends IOException, so its branch must come before the IOException branch
     * or it would count as a network failure.
     */
    fun isNetworkFailure(error: Throwable): Boolean {
        return when(error){
            is ProtocolException -> false
            is IOException -> true
            else -> false
        }
    }

    companion object{
        /**
         * Emits again whenever the work state changes. It is true only while some job is RUNNING;
         * enqueued or delayed jobs count as false.
         */
        fun isAutoResendRunning(cliqUser: CliqUser): Flow<Boolean> {
            return WorkManager.getInstance(CliqSdk.getAppContext()!!)
                .getWorkInfosForUniqueWorkFlow("${cliqUser.zuid}_auto_resend")
                .map { workInfoList ->
                    workInfoList.any { it.state == WorkInfo.State.RUNNING }
                }
        }
    }
}
