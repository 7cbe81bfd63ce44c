/*
 * Sends a multipart PUT that edits one channel's name, description, open-to-all flag, teams and
 * photo, then maps the HTTP outcome into a CliqResponse. Setters and the public photoId and
 * teamIds must be set before execute, which reads them once to build the form. Unset or blank
 * values send no form part. After a 200 or 204 success, the image cache entry for photoId is
 * cleared.
 */
package com.zoho.cliq.chatclient.remote.tasks

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.preferences.CliqImageCachePreference
import java.io.File

class EditChannelInfoTask(
    cliqUser: CliqUser?,
    private val channelId: String?,
    private var channelTitle: String?,
    private val channelDescription: String?,
    private val channelPhoto: File?,
) : CliqTask(cliqUser) {

    /**
     * -1 means no open type was set, so open_to_all is left out; any other value is sent as a
     * boolean, true only for 1 (0 sends "false").
     */
    private var openType: Int = -1

    /**
     * When non-null, this is the key passed to CliqImageCachePreference.clear after a 200 or 204
     * success.
     */
    var photoId: String? = null

    /**
     * Framed into the gids field by ChatServiceUtil.frameStringForAPIWithKeys; null or empty sends
     * no gids.
     */
    var teamIds:Map<String,String>?=null

    fun setChannelOpenType(type: Int) {
        this.openType = type
    }
    fun setTitle(channelTitle: String?){
        this.channelTitle = channelTitle
    }

    override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        var response: String? = null
        var httpStatus = 0
        val cliqResponse = CliqResponse()
        try {
            // The throw lands in the local catch, so no request is made and execute returns status
            // 0, null data and GENERAL_ERROR.
            if (channelId.isNullOrEmpty()) {
                throw  Exception("Channel ID null. API call skipped."
                )
            }
            val endpoint = URLConstants.getResolvedUrl(cliqUser, "api/v1/channels/%1\$s", channelId)

            val formFields = mutableListOf<CliqHttpClient.MultipartPart>()
            // Kept values are trimmed and blank ones dropped, e.g. "  Team  " is sent as "Team"
            // while "   " sends no name.
            channelTitle?.takeIf { it.isNotBlank() }?.let { formFields.add(CliqHttpClient.MultipartPart.FormField("name", it.trim()))}
            channelDescription?.takeIf { it.isNotBlank() }?.let { formFields.add(CliqHttpClient.MultipartPart.FormField("description", it.trim()))}
            // open type 1 means the channel is open to all
            openType.takeIf { it != -1 }?.let { formFields.add(CliqHttpClient.MultipartPart.FormField("open_to_all",(it == 1).toString()))}
            teamIds?.takeIf { it.isNotEmpty() }?.let { formFields.add(CliqHttpClient.MultipartPart.FormField("gids", ChatServiceUtil.frameStringForAPIWithKeys(it))) }

            // A missing or zero-length file is left out without any error.
            channelPhoto?.let { photo ->
                if (photo.exists() && photo.length() > 0) {
                    formFields.add(
                        CliqHttpClient.MultipartPart.FilePart(
                            "cphoto",
                            photo.name,
                            photo,
                            "multipart/form-data"
                        )
                    )
                }
            }

            val headers = mapOf("Authorization" to ZCUtil.getOAuthTokenForHeader(iamToken), "X-XHR-EXCEPTION" to "true")
            val result = CliqHttpClient.makeMultipartPutRequest(cliqUser, endpoint, null, formFields, headers, null, null, null, null)

            httpStatus = result.responseCode
            when (result) {
                is CliqHttResult.Success -> {
                    if (httpStatus == 200 || httpStatus == 204) {
                        photoId?.let { CliqImageCachePreference.clear(cliqUser, it, null) }
                    }
                    response = result.response
                }

                is CliqHttResult.Failure -> {
                    CliqSdk.checkAndLogOut(cliqUser, httpStatus, result.errorResponse)
                    response = result.errorResponse
                }
            }

        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        cliqResponse.httpStatus = httpStatus
        // Any body, including an error body, gives OK only for 200, e.g. 403 gives NETWORK_ERROR;
        // no body gives GENERAL_ERROR.
        response?.let {
            cliqResponse.data = it
            cliqResponse.code = if (httpStatus == 200) CliqResponse.Code.OK
            else CliqResponse.Code.NETWORK_ERROR
        } ?: run {
            cliqResponse.data = null
            cliqResponse.code = CliqResponse.Code.GENERAL_ERROR
        }
        return cliqResponse
    }
}
