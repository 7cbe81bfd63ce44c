/*
 * Fetches departments from the v2 departments API on a background thread and stores them locally,
 * either as a list matching a search name or as one department's details. A caller uses search or
 * fetchDetails, which fill the shared fields and start the thread; run then builds the URL from
 * those fields, parses the reply and writes each department through DepartmentQueries. The
 * callback fires after a successful reply when a name was given, and a local "search" broadcast
 * goes out on every outcome from the finally block.
 */
package com.zoho.cliq.chatclient.utils.remote

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.queries.DepartmentQueries
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.wms.common.HttpDataWraper
import java.util.ArrayList
import java.util.Hashtable

/**
 * Each instance carries one request, because a Thread can be started only once; the fields are
 * written by search or fetchDetails and read by run.
 */
class DeptUtil : Thread() {
    private var callBack: CallBack? = null
    private var cliqUser: CliqUser? = null
    private var deptId: String? = null
    private var deptName: String? = null

    /**
     * Leaves deptId null, so run hits the list endpoint with the name as the "search" parameter.
     */
    fun search(cliqUser: CliqUser?, deptName: String?, searchApiCallback: CallBack?) {
        this.cliqUser = cliqUser
        this.deptName = deptName
        callBack = searchApiCallback
        start()
    }

    /**
     * The id becomes a path segment; a non-empty deptName is still sent as the search parameter
     * and is what the callback and broadcast carry.
     */
    fun fetchDetails(cliqUser: CliqUser?, deptId: String?, deptName: String?, callBack: CallBack?) {
        this.cliqUser = cliqUser
        this.deptId = deptId
        this.deptName = deptName
        this.callBack = callBack
        start()
    }

    override fun run() {
        try {
            // For example, deptId "42" gives base + "/api/v2/departments/42", while a null or
            // empty id ends the URL at "/departments".
            val url = URLConstants.getAppNetworkUrl(cliqUser) + "/api/v2/departments" + (if (!deptId.isNullOrEmpty()) "/$deptId" else "")
            val qParams = HashMap<String, String>()
            // An empty name adds no filter, so the server receives no search term.
            if(!deptName.isNullOrEmpty())qParams["search"] = deptName!!
            val res = CliqHttpClient.makeGetRequest(cliqUser!!,url,qParams,
                null,null,null,
                null, 30000,30000)
            if (res is CliqHttResult.Success) {
                val data = res.response
                // A blank body skips parsing, but the callback below still runs.
                if(data.trim().isNotEmpty()) {
                    val jsonObject = HttpDataWraper.getObject(data) as Hashtable<String, Any?>
                    // A search returns a list of departments; a single department's details come back as an object
                    if (!url.contains("api/v2/departments/")) {
                        // Only a URL with an id segment contains the trailing slash, so this
                        // branch is taken just for search results.
                        val arrObj = jsonObject["data"] as ArrayList<Hashtable<String, Any?>>?
                        for (deptObj in arrObj!!) {
                            val name = ZCUtil.getString(deptObj["name"])
                            val deptId = ZCUtil.getString(deptObj["id"])
                            val leadEmail = ZCUtil.getString(deptObj["lead_mailid"])
                            val parentId = ZCUtil.getString(deptObj["parent_department_id"])
                            val leadZuId = ZCUtil.getString(deptObj["lead_zuid"])
                            val leadName = ZCUtil.getString(deptObj["lead_name"])
                            val parentName = ZCUtil.getString(deptObj["parent_department_name"])
                            // A missing members_count is stored as -1.
                            val count = ZCUtil.getInteger(deptObj["members_count"], -1)
                            DepartmentQueries.insertOrUpdateDepartment(cliqUser,deptId,name,parentId,leadZuId,leadName,leadEmail,parentName,null,count)
                        }
                    } else {
                        // The details form nests the lead under "lead" with different key names.
                        // The parent name and member count are not in this form, so they are
                        // stored as null and -1.
                        val deptObj = jsonObject["data"] as Hashtable<String, Any?>
                        val name = deptObj["name"] as String?
                        val deptId = if (deptObj.containsKey("id")) ZCUtil.getString(deptObj["id"]) else this.deptId
                        val parentId = ZCUtil.getString(deptObj["parent_department_id"])
                        val leadObj = deptObj["lead"] as Hashtable<String, Any?>?
                        val leadEmail = ZCUtil.getString(leadObj?.get("email_id"))
                        val leadZuId = ZCUtil.getString(leadObj?.get("zuid"))
                        val leadName = ZCUtil.getString(leadObj?.get("display_name"))
                        DepartmentQueries.insertOrUpdateDepartment(cliqUser,deptId,name,parentId,leadZuId,leadName,leadEmail,null,null,-1)
                        // When this check returns false, the lead's zuid is handed to
                        // GetORGUsersInfoUtil.
                        val hasRData = DepartmentQueries.getDeptIdForZuid(cliqUser,leadZuId,deptId)
                        if (!hasRData) {
                            val getORGUsersInfoUtil = GetORGUsersInfoUtil()
                            getORGUsersInfoUtil.execute(cliqUser,leadZuId,null,true,null,true)
                        }
                    }
                }
                // fetchDetails with a null name never reaches the callback, and the callback runs
                // on this worker thread.
                if (deptName != null && callBack != null) {
                    callBack!!.onLoadSuccessful(deptName!!)
                }

            }
            if (res is CliqHttResult.Failure) {
                CliqSdk.checkAndLogOut(cliqUser, res.responseCode, res.errorResponse)
            }
        } catch (e: Exception) {
            // Cast or null errors from the parsing land here. They skip the callback, but the
            // broadcast below is still sent.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            try {
                // The broadcast has action "search" and message "deptSearch", with "msg" holding
                // the name when one exists.
                val intent = Intent("search")
                val bundle = Bundle()
                bundle.putString("message", "deptSearch")
                if (deptName != null) {
                    bundle.putString("msg", deptName)
                }
                intent.putExtras(bundle)
                LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent)
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
    }


    interface CallBack {
        fun onLoadSuccessful(searchTerm: String?)
    }
}
