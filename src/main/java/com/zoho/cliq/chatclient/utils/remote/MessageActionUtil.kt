/*
 * Syncs message actions from the server into local storage as a background thread, making one GET
 * per run. A token saved in the user's shared preferences makes the request incremental. The
 * response can demand a full local wipe, then lists deleted ids and changed records, and its new
 * token is saved for the next run.
 */
package com.zoho.cliq.chatclient.utils.remote

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.queries.MessageActionQueries
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable

class MessageActionUtil(private val cliqUser: CliqUser): Thread() {

    override fun run() {
        val sp = CommonUtil.getMySharedPreference(cliqUser.zuid)
        try {
            val url = URLConstants.getResolvedUrl(cliqUser, "api/v2/messageactions")
            val p = mutableMapOf<String, String>()
            val st = sp.getString("msgactn_sync_tkn", null)
            // An empty or missing token is not sent, so the server is asked for the full list.
            if (st != null && st.isNotEmpty()) p["sync_token"] = st
            p["limit"] = "1000"
            when (val result = CliqHttpClient.makeGetRequest(cliqUser, url, p, null, null, null, null, 30000, 30000, false)) {
                is CliqHttResult.Success -> {
                    val response = result.response
                    val clear = result.getHeaderField("X-Clear-Resource")
                    // The header match ignores case, and the wipe and token removal happen before
                    // the body is applied, so any records in this same response fill an empty
                    // table.
                    if (clear != null && clear.equals("messageaction", true)) {
                        MessageActionQueries.deleteMsgActions(cliqUser)
                        val e = sp.edit()
                        e.remove("msgactn_sync_tkn")
                        e.apply()
                    }
                    // A blank body changes nothing else and keeps the stored token.
                    if (response.trim { it <= ' ' }.length > 0) {
                        val ht = HttpDataWraper.getObject(response) as Hashtable<String, Any?>
                        if (ht.containsKey("deleted")) {
                            val deleted = ht["deleted"] as ArrayList<String>
                            for (d in deleted) {
                                MessageActionQueries.deleteMsgActionById(cliqUser, d)
                            }
                        }
                        ChatServiceUtil.insertOrUpdateMsgActions(cliqUser, ht["data"] as ArrayList<Hashtable<String, Any?>>?)
                        // Without a new token the stored one stays as it is, or stays removed
                        // after a wipe.
                        if (!ht.containsKey("sync_token"))
                            return
                        val st = ht["sync_token"] as String?
                        val e = sp.edit()
                        e.putString("msgactn_sync_tkn", st)
                        e.apply()
                    }
                }
                is CliqHttResult.Failure -> {
                    CliqSdk.checkAndLogOut(cliqUser, result.responseCode, result.errorResponse)
                }
            }
        } catch (e: Exception) {
            // Cast failures on an unexpected payload end up here, and deletions already applied
            // are not undone.
            CliqSdk.setNonFatalException(e)
        }
    }
}
