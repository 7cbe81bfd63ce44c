/*
 * Sends user feedback as a multipart POST and converts the result into a CliqResponse. The
 * feedback is made of module, subject, message text and attached files. execute first requires all
 * three text values to be non-empty; otherwise it throws before any network call. It then adds
 * them as form fields and appends one file part per usable attachment. Status 200 or 204 with a
 * non-null body counts as OK. Any other status with a body gives NETWORK_ERROR and is also checked
 * by CliqSdk.checkAndLogOut. A missing body or any exception gives GENERAL_ERROR.
 */
package com.zoho.cliq.chatclient.remote.tasks

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.models.FeedBackAttachment
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.CliqHttpClient.MultipartPart
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.utils.FileUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import javax.net.ssl.HttpsURLConnection

internal class SendFeedbackTask(
    cliqUser: CliqUser?,
    private val module: String?,
    private val subject: String?,
    private val msg: String?,
    private val feedbackAttList: ArrayList<FeedBackAttachment>
) : CliqTask(cliqUser) {

    public override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val response = CliqResponse()
        var code: Int = 0
        var data: String? = null
        var station: String? = null
        try {
            // The thrown exception is caught below and only logged, so the caller gets
            // GENERAL_ERROR with httpStatus 0 and no request is made.
            if(module.isNullOrEmpty() || subject.isNullOrEmpty() || msg.isNullOrEmpty()){
                throw Exception("feedback key is empty. API call skipped.")
            }

            val url = URLConstants.getResolvedUrl(cliqUser, "sendfeedback.api")

            val parts = mutableListOf<MultipartPart>()
            // After the check above, all three values are non-null. So each of these form fields
            // is always added, in the order module, subject, msg.
            module?.let { parts.add(MultipartPart.FormField("module", it)) }
            subject?.let { parts.add(MultipartPart.FormField("subject", it)) }
            msg?.let { parts.add(MultipartPart.FormField("msg", it)) }

            // Add file parts
            for (feedbackAttachment in feedbackAttList) {
                val file = feedbackAttachment.file
                // Missing or zero-length files are skipped without any error. The feedback is
                // still sent with the remaining parts.
                if (file.exists() && file.length() > 0) {
                    // The part's file name comes from FileUtil.getValidFileURL applied to the
                    // file's name, not from the raw name.
                    val validFileURL: String = FileUtil.getValidFileURL(file.name)
                    // Every attachment uses the same field name "files", so several attachments
                    // arrive as a repeated field.
                    parts.add(MultipartPart.FilePart("files", validFileURL, file, "multipart/form-data"))
                }
            }

            // Only Authorization is set here. No Content-Type header is added for this multipart
            // request.
            val headerParam: MutableMap<String, String> = mutableMapOf()
            headerParam["Authorization"] = ZCUtil.getOAuthTokenForHeader(iamToken)

            val httpResult = CliqHttpClient.makeMultipartPostRequest(
                cliqUser = cliqUser,
                url = url,
                parts = parts,
                headers = headerParam,
            )

            code = httpResult.responseCode
            when (httpResult) {
                is CliqHttResult.Success -> {
                    data = httpResult.response
                    station = data
                }
                is CliqHttResult.Failure -> {
                    data = httpResult.errorResponse
                    station = data
                    CliqSdk.checkAndLogOut(cliqUser, code, data)
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        response.httpStatus = code
        if (station != null) {
            response.data = station
            // 204 is accepted as success, but only when a non-null body was also stored in
            // station.
            response.code = if (code == HttpsURLConnection.HTTP_OK || code == HttpsURLConnection.HTTP_NO_CONTENT)
                CliqResponse.Code.OK
            else
                CliqResponse.Code.NETWORK_ERROR
        } else {
            response.data = null
            response.code = CliqResponse.Code.GENERAL_ERROR
        }
        return response
    }
}
