/*
 * Looks up organisation users on the server, either by search text or by a list of user ids, and
 * stores the returned users and their presence locally before telling listeners. A caller runs
 * execute, which copies its arguments into the fields and submits this object to ImageUtils.pool.
 * run later reads those same fields, so they are the state shared between the calling thread and
 * the pool thread. run makes one GET to api/v2/users and writes presence rows on the pool thread,
 * then a Dispatchers.IO coroutine writes user rows, calls the callback and sends local broadcasts.
 * Empty results and HTTP failures never reach the callback; they send a "search" broadcast
 * carrying only the search text, and only when that text is non-empty.
 */
package com.zoho.cliq.chatclient.utils.remote

import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.UserPresenceResponse
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.wms.common.HttpDataWraper

import java.net.URLEncoder
import java.util.Hashtable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Although it extends Thread, execute runs it as a task on ImageUtils.pool rather than through
 * start().
 */
class GetORGUsersInfoUtil : Thread() {
    private var includePresence: Boolean = false
    private var userIds: String? = null
    private var callback: GetOrgUsersInfoCallback? = null
    private var searchKey: String? = null
    /**
     * Starts true, and execute sets it true again; the early-return shortcut in execute applies
     * only while it is false.
     */
    private var canFetch: Boolean = true
    private var cliqUser: CliqUser? = null
    private var sendCompletionBroadcast : Boolean = false
    /**
     * Sent as the limit query parameter, so one request asks for at most 100 users.
     */
    private var limit:Int = 100

    interface GetOrgUsersInfoCallback {
        /**
         * Called from a Dispatchers.IO coroutine after the users are stored, with the non-empty
         * zuids in response order; never called when the response has no users or the request
         * fails.
         */
        fun onSuccess(zuids: List<String>?)
    }

    fun execute(
        cliqUser: CliqUser?,
        userIds: String?,
        search: String?,
        includePresence: Boolean,
        callback: GetOrgUsersInfoCallback?,
        sendCompletionBroadcast:Boolean = true
    ) {
        // A search that only extends the previous key just refreshes the listeners
        if (!canFetch && searchKey != null && search != null && search.startsWith(searchKey!!) && search.length >= (searchKey?.length ?: 0)) {
            // Example: with a previous key "ra", a new search "raj" and canFetch false, only this
            // broadcast is sent, with msg "raj" and no request; the stored key stays "ra".
            val intent = Intent("search")
            val b = Bundle()
            b.putString("message", "contactsrch")
            b.putString("msg", search)
            intent.putExtras(b)
            LocalBroadcastManager.getInstance(CliqSdk.appContext).sendBroadcast(intent)
            return
        }
        // run reads these fields later on the pool thread, so they must all be set before the
        // submit below; a further execute before run starts replaces them.
        this.includePresence = includePresence
        this.userIds = userIds
        this.callback = callback
        this.searchKey = search
        this.canFetch = true
        this.cliqUser = cliqUser
        this.sendCompletionBroadcast = sendCompletionBroadcast
        ImageUtils.pool.submit(this)
    }

    override fun run() {
        try {
            val urlString = URLConstants.getResolvedUrl(
                cliqUser,
                "api/v2/users"
            )
            val params = mutableMapOf<String, String>()
            searchKey?.let {
                if (it.isNotEmpty()) {
                    // The search text is URL-encoded here, while user_ids below is passed
                    // unchanged.
                    params["search"] = URLEncoder.encode(it, "UTF-8")
                }
            }
            userIds?.let{
                if(it.isNotEmpty()){
                    params["user_ids"] = it
                }
            }
            // Example: includePresence true gives "checkin_status,all,presence"; false gives
            // "checkin_status,all".
            params["fields"] =
                mutableListOf("checkin_status", "all").apply {
                    if (includePresence) {
                        add("presence")
                    }
                }
                    .joinToString(",")
            params["limit"] = limit.toString()
            // A null cliqUser throws at the !! and ends in the catch below, so no callback or
            // broadcast follows; both timeouts are 30 seconds.
            val result = CliqHttpClient.makeGetRequest(cliqUser = cliqUser!!, url = urlString, params = params, connectTimeout = 30000, readTimeout = 30000)
            when(result){
                is CliqHttResult.Success -> {
                    val jsonString = result.response
                    // A blank body counts as no data and takes the same path as an empty user
                    // list.
                    if (jsonString.trim { it <= ' ' }.isNotEmpty()) {
                        // A body that is not a JSON object fails this cast and ends in the catch
                        // below.
                        val response = HttpDataWraper.getObject(jsonString) as Hashtable<*, *>
                        val userDatalist: ArrayList<Hashtable<Any, Any>>? =
                            response["data"] as ArrayList<Hashtable<Any, Any>>?
                        val isPresenceEnabled = ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.orgPresenceEnabled
                        val userPresenceList = ArrayList<UserPresenceResponse>()
                        val userZuidZoIdMap: HashMap<String, String> = HashMap()
                        val zuids = ArrayList<String>()
                        var zuid: String?
                        if (userDatalist != null) {
                            for (data in userDatalist) {
                                zuid = ZCUtil.getString(data["zuid"])
                                // Rows without a zuid are still stored as user data below, but
                                // they are left out of the list passed to the callback and the
                                // broadcast.
                                if(!zuid.isNullOrEmpty()){
                                    zuids.add(zuid)
                                }
                                if (isPresenceEnabled) {
                                    val presenceString = HttpDataWraper.getString(data["presence"])
                                    val zoid = ZCUtil.getString(data["zoid"])
                                    // When presence is on, every row adds one entry: a parsed one
                                    // only when zuid and zoid are both present, otherwise a
                                    // placeholder holding just the zuid, which may itself be null
                                    // or empty.
                                    if (presenceString != null && presenceString.trim { it <= ' ' }.isNotEmpty()) {
                                        val userPresenceResponse: UserPresenceResponse? =
                                            RetrofitBuilder.gson.fromJson(
                                                presenceString,
                                                UserPresenceResponse::class.java
                                            )
                                        if (userPresenceResponse != null && !zuid.isNullOrEmpty() && !zoid.isNullOrEmpty()) {

                                            // Only parsed entries get a zuid to zoid mapping, so
                                            // placeholders have no zoid in the map.
                                            userZuidZoIdMap[zuid] = zoid
                                            userPresenceList.add(userPresenceResponse)
                                        }
                                        else {
                                            userPresenceList.add(UserPresenceResponse(null, null, null, null, null, zuid))
                                        }
                                    } else {
                                        userPresenceList.add(UserPresenceResponse(null, null, null, null, null, zuid))
                                    }
                                }
                            }
                            if (userPresenceList.isNotEmpty()) {
                                // Presence is written synchronously on the pool thread, so it is
                                // already stored before the coroutine below starts.
                                ContactsDataHelper.insertUserPresenceResponse(
                                    cliqUser!!,
                                    userPresenceList,
                                    userZuidZoIdMap
                                )
                            }
                        }

                        if (!userDatalist.isNullOrEmpty()) {
                            // run returns without waiting for this coroutine, so the user insert,
                            // callback and broadcasts all happen after run ends.
                            CliqSdk.globalScope.launch(Dispatchers.IO) {
                                ContactsDataHelper.insertUserData(cliqUser!!,userDatalist)
                                // Called only after insertUserData returns, so the callback runs
                                // once the user rows have been written.
                                callback?.onSuccess(zuids)
                                if(sendCompletionBroadcast){
                                    val intent = Intent("search")
                                    val b = Bundle()
                                    b.putString("message", "contactsrch")
                                    // Only this completion broadcast carries zuidlist; the
                                    // broadcasts for empty results and failures send msg alone.
                                    b.putString("zuidlist", HttpDataWraper.getString(zuids))
                                    b.putString("msg", searchKey)
                                    intent.putExtras(b)
                                    LocalBroadcastManager.getInstance(CliqSdk.appContext)
                                        .sendBroadcast(intent)
                                    // A second broadcast on the "chatmessage" action carries the
                                    // same search text with message "mention".
                                    val mentionIntent = Intent("chatmessage")
                                    val bundle = Bundle()
                                    bundle.putString("message", "mention")
                                    bundle.putString("search", searchKey)
                                    mentionIntent.putExtras(bundle)
                                    LocalBroadcastManager.getInstance(CliqSdk.appContext)
                                        .sendBroadcast(mentionIntent)
                                }
                            }
                        } else {
                            // An empty or missing data list skips the callback; an empty or null
                            // searchKey, for example a lookup by user_ids, sends nothing at all.
                            if (searchKey != null && searchKey?.isNotEmpty() == true) {
                                val intent = Intent("search")
                                val b = Bundle()
                                b.putString("message", "contactsrch")
                                b.putString("msg", searchKey)
                                intent.putExtras(b)
                                LocalBroadcastManager.getInstance(CliqSdk.appContext)
                                    .sendBroadcast(intent)
                            }
                        }
                    }
                    else {
                        if (searchKey != null && searchKey?.isNotEmpty() == true) {
                            val intent = Intent("search")
                            val b = Bundle()
                            b.putString("message", "contactsrch")
                            b.putString("msg", searchKey)
                            intent.putExtras(b)
                            LocalBroadcastManager.getInstance(CliqSdk.appContext)
                                .sendBroadcast(intent)
                        }
                    }
                }
                is CliqHttResult.Failure -> {
                    // checkAndLogOut gets the response code and error body before listeners are
                    // told that the search finished.
                    CliqSdk.checkAndLogOut(cliqUser, result.responseCode, result.errorResponse)
                    if(searchKey != null && searchKey?.isNotEmpty() == true) {
                        val intent = Intent("search")
                        val b = Bundle()
                        b.putString("message", "contactsrch")
                        b.putString("msg", searchKey)
                        intent.putExtras(b)
                        LocalBroadcastManager.getInstance(CliqSdk.appContext).sendBroadcast(intent)
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions from parsing, casting or the null cliqUser are only logged, and no
            // broadcast is sent for them.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }
}
