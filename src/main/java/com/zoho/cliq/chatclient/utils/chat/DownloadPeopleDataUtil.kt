/*
 * Downloads the organisation's active users from the users API on a dedicated background thread
 * and stores them in the local contact store, one page at a time. startDownload decides whether a
 * run is due and starts the thread. run fetches an OAuth token and calls networkCall, which
 * requests a page, saves it, records the next-page token and recurses until no token remains.
 * Progress is kept in per-user shared preferences: the next token, the last-modified time, the
 * completion flag and the last sync time. These let an interrupted or later run resume or switch
 * to incremental sync.
 */
package com.zoho.cliq.chatclient.utils.chat

import android.util.Log

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.api.callbacks.CliqInteralIAMTokenListener
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.contacts.data.datasources.local.ContactLocalDataSource
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.CliqAnalytics
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.cliq.chatclient.utils.preferences.CommonPrefUtilsKt
import com.zoho.wms.common.HttpDataWraper

import java.net.HttpURLConnection
import java.util.Hashtable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The private constructor means instances come only from the companion's instance getter, so
 * callers normally share one thread object at a time.
 */
class DownloadPeopleDataUtil private constructor() : Thread() {
    /**
     * Set by startDownload before start() and read by run and networkCall, which dereference it
     * with !!, so the thread must not be started any other way.
     */
    private var cliqUser: CliqUser? = null
    private var modifiedAfter: Long = 0L
    /**
     * The monitor serialises page requests and is the object the thread sleeps on between pages.
     */
    private val lock = Object()
    private val contactsLocalDataSource = ContactLocalDataSource()

    companion object {

        // A finished thread cannot be restarted, so a fresh one replaces it
        @JvmStatic
        var instance = DownloadPeopleDataUtil()
            get() {
                if (field.state == Thread.State.TERMINATED)
                    field = DownloadPeopleDataUtil()
                return field
            }
            private set
    }


    /**
     * A run is due when there has never been a sync, when the configured interval has passed since
     * the last one, or when the first full download has not finished. For example, with an
     * interval of 3600000 ms and a last sync 1000000 ms ago, nothing starts if the download is
     * complete. A call made while the thread is alive is ignored, and its user and modifiedAfter
     * values are discarded.
     */
    fun startDownload(cliqUser: CliqUser, modifiedAfter: Long) {
        if (this.isAlive)
            return
        this.cliqUser = cliqUser
        this.modifiedAfter = modifiedAfter
        val lastSyncTime =
            CommonUtil.getMySharedPreference(cliqUser.zuid).getLong("udsynctime", 0L)
        val clientSyncConfiguration =
            ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration
        val modifiedAfterInterval = clientSyncConfiguration.usersApiModifiedAfterInterval
        val isPeopleDownloadCompleted = ZCUtil.isPeopleDownloadCompleted(cliqUser)
        if (lastSyncTime == 0L || System.currentTimeMillis() - lastSyncTime >= modifiedAfterInterval || !isPeopleDownloadCompleted) {
            try {
                // Starting a thread object that has already been started throws
                // IllegalThreadStateException. Here it is only logged, which is why callers should
                // get the thread through instance.
                this.start()
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
    }

    /**
     * The interrupt is noticed only in two places. The wait between pages throws, or the
     * isInterrupted check stops the progress from being saved.
     */
    fun stopDownload() {
        try {
            this.interrupt()
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * The first request resumes from any stored next token, so a run that stopped mid-way
     * continues from its last saved page. If token retrieval fails, onError does nothing and no
     * request is made.
     */
    override fun run() {
        CliqSdk.getToken(cliqUser, object : CliqInteralIAMTokenListener {
            override fun onComplete(iamOauthToken: String) {
                networkCall(iamOauthToken, CommonPrefUtilsKt.getNextToken(cliqUser!!), modifiedAfter)
            }

            override fun onError() {
            }

        })
    }


    /**
     * A stored or passed next_token takes priority. modified_after is sent only when no token is
     * present and the first full download has completed, so a first-time download always fetches
     * every user.
     */
    private fun networkCall(oAuthToken: String, nextToken: String?, modifiedAfter: Long) {

        try {
            synchronized(lock) {

                val clientSyncConfiguration = ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration
                val appAccountId = clientSyncConfiguration.appAccountId

                val appAccountId1 = appAccountId

                // When the sync configuration has no app account id, the method returns without
                // making a request or changing any state.
                if(appAccountId1 != null) {

                    val clientHttpService = CliqHttpClient

                    val cliqUser1 = cliqUser!!

                    val url = URLConstants.getResolvedUrl(cliqUser,"api/v2/users")
                    val params = mutableMapOf<String, String>()
                    params["status"] = "active"
                    params["fields"] = "all"
                    if (nextToken?.isNotEmpty() == true) {
                        params["next_token"] = nextToken
                    } else {
                        if (modifiedAfter > 0 && ZCUtil.isPeopleDownloadCompleted(cliqUser!!)) {
                            params["modified_after"] = modifiedAfter.toString()
                        }
                    }
                    val headers = mutableMapOf<String,String>()
                    headers["Authorization"] =  ZCUtil.getOAuthTokenForHeader(oAuthToken)
                    headers["Content-Type"] = "application/json;charset=utf-8"

                    val clientHttpResult = clientHttpService.makeGetRequest(
                        cliqUser1,
                        url,
                        params,
                        headers,
                        readTimeout = 60000,
                        connectTimeout = 60000
                    )

                    // Non-200 responses are only reported to analytics. Any non-Success result
                    // then falls through the when below and saves nothing.
                    if(clientHttpResult.responseCode != HttpURLConnection.HTTP_OK) {
                        CliqAnalytics.logEvent(cliqUser,"ContactApi"){
                            param("responsecode",clientHttpResult.responseCode)
                        }
                    }

                    when(clientHttpResult){
                        is CliqHttResult.Success -> {

                            val data = clientHttpResult.response

                            var modifiedTime = 0L
                            val xZCOperationHeader = clientHttpResult.getHeaderField("X-ZCOperation")

                            // The clearusersdb operation wipes the stored users before this page
                            // is inserted, and modifiedTime stays 0. Any other value of the header
                            // is parsed as the last-modified time.
                            if(!xZCOperationHeader.isNullOrEmpty() && xZCOperationHeader.equals("clearusersdb",ignoreCase = true)) {

                                Log.d("UsersDebug", "DownloadPeopleDataUtil | clearUsersDb Header received | initialToken: $nextToken | modifiedAfter: $modifiedAfter")
                                contactsLocalDataSource.clearUserContactData(cliqUser!!)

                            }else if(xZCOperationHeader != null){
                                modifiedTime = ZCUtil.getLong(xZCOperationHeader)
                            }


                            // An empty body skips the insert and every preference update, so the
                            // stored token and sync time keep their old values.
                            if (data.toString().trim().isNotEmpty()) {
                                val dataHashTable = HttpDataWraper.getObject(data) as Hashtable<String, Any>
                                val usersList: java.util.ArrayList<Hashtable<String, Any?>>? = dataHashTable["data"] as ArrayList<Hashtable<String, Any?>>?
                                var nextToken: String? = null
                                if (dataHashTable.containsKey("next_token")) {
                                    val api_nextToken = ZCUtil.getString(dataHashTable["next_token"])
                                    nextToken = api_nextToken
                                    PNSEvent.log(cliqUser,LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.USER_DATA_NEXT_TOKEN)){
                                        addCustomId(api_nextToken?:"null")
                                    }
                                }

                                // An empty or missing data list is reported to analytics but still
                                // moves on to the token handling below.
                                if(usersList==null || usersList.isEmpty())
                                    CliqAnalytics.logEvent(cliqUser,"ContactApi"){
                                        param("subevent","contact-list-size")
                                        param("size",usersList?.size)
                                    }

                                if (usersList != null && !usersList.isEmpty()) {
                                    val usersList1 = usersList

                                        // The insert runs on the IO dispatcher and is not awaited.
                                        // The next page and the preference updates can therefore
                                        // proceed before this page is written.
                                        CliqSdk.globalScope.launch(Dispatchers.IO) {
                                            ContactsDataHelper.insertUserData(
                                                cliqUser!!,
                                                usersList1
                                            )
                                        }

                                }

                                // If the thread was interrupted, nothing is saved. The next run
                                // then re-requests the page that came from the previously stored
                                // token.
                                if (!Thread.currentThread().isInterrupted) {
                                    CommonPrefUtilsKt.putOrgUsersLastModifiedTime(cliqUser!!, modifiedTime)
                                    CommonPrefUtilsKt.updateNextToken(cliqUser!!, nextToken)
                                    // A missing or empty token marks the last page. On the first
                                    // complete download the completion flag is set. On later
                                    // downloads a name config change notification is sent, but
                                    // only for incremental runs where modifiedAfter > 0.
                                    if (nextToken == null || nextToken.isEmpty()) {
                                        if(!ZCUtil.isPeopleDownloadCompleted(cliqUser!!)) {
                                            val sh  = CommonUtil.getMySharedPreference(cliqUser!!.zuid)
                                            val editor = sh.edit()
                                            editor.putBoolean("isudDownloadCompleted" , true)
                                            editor.commit()
                                        } else {
                                            if (modifiedAfter > 0) {
                                               CliqSdk.globalScope.launch {
                                                   ContactsDataHelper.notifyNameConfigChange()
                                               }
                                            }
                                        }

                                        // This timestamp is the lastSyncTime that startDownload
                                        // compares with the configured interval before it starts
                                        // another run.
                                        val sh  = CommonUtil.getMySharedPreference(cliqUser?.zuid)
                                        val editor = sh.edit()
                                        editor.putLong("udsynctime" , System.currentTimeMillis())
                                        editor.commit()

                                    } else {
                                        // Pause briefly before requesting the next page
                                        lock.wait(5000L)
                                        // Each page recurses while still holding the lock, which
                                        // is reentrant. modifiedAfter is passed on so the last
                                        // page knows this is an incremental run, while the token
                                        // alone drives the request. Interrupting during the
                                        // wait throws InterruptedException, which is reported as a
                                        // failure below.
                                        networkCall(oAuthToken,nextToken, modifiedAfter);
                                    }
                                }
                            }

                        }
                        else -> {

                        }
                    }

                }

            }
        } catch (e: Exception) {
            // Any exception, including an InterruptedException from the page wait and failures in
            // parsing or casting, ends the whole run. It is reported as two separate analytics
            // events, one carrying the message and one the full stack trace.
            CliqAnalytics.logEvent(cliqUser,"ContactApi"){
                param("subevent","failure")
                param("error",e.toString())
            }
            CliqAnalytics.logEvent(cliqUser,"ContactApi"){
                param("subevent","failure")
                param("full-trace",e.stackTraceToString())
            }
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        }


}
