/*
 * Pins, reads or removes the sticky message of a chat through api/v2/chats/{chatId}/stickymessage,
 * choosing the HTTP verb from the method ordinal. chatId must be non-empty for every call and id
 * for POST, otherwise an exception skips the request. Only POST writes a body, which holds id,
 * expiry_time and notify. Success means 200 for POST and GET and 204 for DELETE, and the finally
 * block repeats that test while also checking whether any response text was read.
 */
package com.zoho.cliq.chatclient.remote.tasks

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.wms.common.HttpDataWraper
import java.io.BufferedWriter
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.util.Hashtable

class PinMessageTask(
    cliqUser: CliqUser?,
    private val chatId: String?,
    private val id: String?,
    private val expiryTime: Long,
    private val notify: Boolean,
    // Ordinal of a Method value
    private val method: Int
) : CliqTask(cliqUser) {
    /**
     * Only the ordinals are used, with POST as 0, GET as 1 and DELETE as 2, so reordering the
     * constants changes what the callers' integers mean.
     */
    enum class Method() {
        POST,
        GET,
        DELETE;
    }

    protected override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val mCliqResponse = CliqResponse()
        var responseCode: Int = 0
        var responseJSON: String? = null
        try {
            // These checks throw into the catch below, so the task returns status 0, null data and
            // GENERAL_ERROR without making any network call.
            if (chatId.isNullOrEmpty()) {
                throw Exception("chat_id is empty. API call skipped.")
            }
            if (method == Method.POST.ordinal && id.isNullOrEmpty()) {
                throw Exception("msgUID is empty. API call skipped.")
            }
            val mURLConnection = getURLConnection(
                URLConstants.getResolvedUrl(cliqUser, "api/v2/chats/%1\$s/stickymessage", chatId),
                iamToken
            )
            // Any other integer matches no branch and sets no method, so the connection keeps its
            // default.
            when (method) {
                Method.POST.ordinal -> {
                    mURLConnection.requestMethod = "POST"
                }
                Method.GET.ordinal -> {
                    mURLConnection.requestMethod = "GET"
                }
                Method.DELETE.ordinal -> {
                    mURLConnection.requestMethod = "DELETE"
                }
            }
            mURLConnection.setRequestProperty("Content-Type", "application/json")
            mURLConnection.setRequestProperty("Accept", "application/json")
            mURLConnection.setRequestProperty("X-Consents-Version", "1")
            mURLConnection.connectTimeout = 30000
            mURLConnection.readTimeout = 30000
            mURLConnection.connect()

            if (method == Method.POST.ordinal) {
                val out = BufferedWriter(OutputStreamWriter(mURLConnection.outputStream))
                val postParamsTable = Hashtable<String, Any?>()
                // id is already known to be non-empty here for POST, which matters because
                // Hashtable rejects null values.
                postParamsTable.put("id", this.id)
                postParamsTable.put("expiry_time", this.expiryTime)
                postParamsTable.put("notify", this.notify)
                out.write(HttpDataWraper.getString(postParamsTable))
                out.flush()
                out.close()
            }

            responseCode = mURLConnection.responseCode

            if (((method == Method.POST.ordinal || method == Method.GET.ordinal) && (responseCode == HttpURLConnection.HTTP_OK)) || (method == Method.DELETE.ordinal && responseCode == HttpURLConnection.HTTP_NO_CONTENT)) {
                responseJSON = mURLConnection.inputStream.bufferedReader().use { it.readText() }
            } else {
                CliqSdk.checkAndLogOut(cliqUser, responseCode)
                responseJSON = mURLConnection.errorStream.bufferedReader().use { it.readText() }
            }
            mURLConnection.disconnect()
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            mCliqResponse.httpStatus = responseCode
            mCliqResponse.data = responseJSON

            if (responseJSON != null) {
                // A DELETE answered with 204 and an empty body still reads an empty string rather
                // than null, so its code is OK. A POST answered with 204 fails the test and gives
                // NETWORK_ERROR.
                if (((method == Method.POST.ordinal || method == Method.GET.ordinal) && (responseCode == HttpURLConnection.HTTP_OK)) || (method == Method.DELETE.ordinal && responseCode == HttpURLConnection.HTTP_NO_CONTENT)) {
                    mCliqResponse.code = CliqResponse.Code.OK
                } else {
                    mCliqResponse.code = CliqResponse.Code.NETWORK_ERROR
                }
            } else {
                mCliqResponse.code = CliqResponse.Code.GENERAL_ERROR
            }
        }
        return mCliqResponse
    }
}
