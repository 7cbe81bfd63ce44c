/*
 * Sends guided-conversation bot input actions to the server, looks up an address for a location,
 * uploads a file attachment, and keeps temporary upload rows in the per-user Room database. Each
 * network method wraps its Retrofit call in NetworkingUtil.makeApiCallWithErrorType and builds the
 * URL from the user's app network URL and the bot's unique name. GCBotMapper turns domain models
 * into request bodies and responses back into domain types. UploadManager, keyed by msgUid, stops
 * a second upload of the same message from starting while one is running.
 */
package com.zoho.cliq.chatclient.guidedConversations.data

import android.location.Location
import android.util.Log

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.attachments.UpdateProgressRequestBody
import com.zoho.cliq.chatclient.core.UploadManager
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.guidedConversations.data.local.GCFileUploadInfoData
import com.zoho.cliq.chatclient.guidedConversations.data.remote.response.GCFileUploadApi
import com.zoho.cliq.chatclient.guidedConversations.data.remote.response.GeoLocationApi
import com.zoho.cliq.chatclient.guidedConversations.domain.GCBotMapper
import com.zoho.cliq.chatclient.guidedConversations.domain.GCFileSubmitData
import com.zoho.cliq.chatclient.guidedConversations.domain.GCInputBlockActionModel
import com.zoho.cliq.chatclient.guidedConversations.domain.GeoLocationData
import com.zoho.cliq.chatclient.guidedConversations.utils.HasNextCallBack
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder

import java.io.File

import kotlin.coroutines.coroutineContext

import okhttp3.MultipartBody

class GCRepository() {

    suspend fun inputBlockAction(
        cliqUser: CliqUser,gcSubmitActionModel: GCInputBlockActionModel, botUniqueName: String, hasNextCallBack: HasNextCallBack?
    ) {
        // Posts the block to the bot's messageinputs endpoint, with the body built from the action
        // model by GCBotMapper.
        val result = NetworkingUtil.makeApiCallWithErrorType<Any, Any> {
            RetrofitBuilder.guidedConversationService.submitGCBlock(
                URLConstants.getAppNetworkUrl(cliqUser) + "/api/v2/bots/" + botUniqueName + "/messageinputs"  , with(GCBotMapper) { gcSubmitActionModel.toRequestBody() },cliqUser.zuid
            )
        }

        var hasNext = false
        if(result.isSuccessFul){
            // The flag counts only if the response is a map whose hasNextInput value is a Boolean.
            // A missing key, a value like the string "true", or a non-map response all give false.
            hasNext = (result.data as? Map<String, Any?>?)?.get("hasNextInput")?.takeIf { it is Boolean } as? Boolean ?: false
        }
        // The callback runs whether or not the call succeeded, and gets false on failure.
        hasNextCallBack?.hasNext(hasNext)

    }

    suspend fun exitGCFlow(cliqUser: CliqUser, botUniqueName: String) {
        // Posts the exit body to the same messageinputs endpoint that inputBlockAction uses, and
        // drops the result.
        NetworkingUtil.makeApiCallWithErrorType<Any, Any> {
            RetrofitBuilder.guidedConversationService.exitGCFlow(
                URLConstants.getAppNetworkUrl(cliqUser) + "/api/v2/bots/" + botUniqueName + "/messageinputs",GCBotMapper.getExitRequestBode() ,cliqUser.zuid
            )
        }

    }

    suspend fun getAddressByLatLng(location: Location ,cliqUser:CliqUser): GeoLocationData? {
        // Returns null when the call fails or the response has no data. Latitude and longitude
        // fill the path in order, so 12.9 and 80.2 give api/v2/geolocations/12.9,80.2.
        return NetworkingUtil.makeApiCallWithErrorType<GeoLocationApi, Error> {
            RetrofitBuilder.guidedConversationService.getGeoLocationData(
                URLConstants.getResolvedUrl(cliqUser,"api/v2/geolocations/%1\$s,%2\$s",location.latitude,location.longitude),cliqUser.zuid)
        }.data?.data?.let { data ->
            with(GCBotMapper) { data.getGeoLocationDataDomain() }
        }
    }

    suspend fun uploadAttachment(onSuccess:suspend (GCFileSubmitData) -> Unit, onFailure:suspend (String?) -> Unit, cliqUser: CliqUser, fileName:String, file:File, botUniqueName:String, msgUid:String, onUploadProgress: (Int) -> Unit) {
        // An upload for this message is already running
        if (UploadManager.containsUploadID(msgUid)) {
            return
        }

        // The ID is marked before the request is built and cleared once the call returns, so a
        // repeated call for the same msgUid in between returns early.
        UploadManager.setUploadID(msgUid)
        val requestBody = MultipartBody.Builder().apply {
            // UpdateProgressRequestBody reports upload percentages to onUploadProgress and is
            // given the calling coroutine's context.
            addPart(
                MultipartBody.Part.createFormData(
                    "file", fileName, UpdateProgressRequestBody(
                        file,
                        "multipart/form-data",
                         updateOnProgress = { percentage ->
                            onUploadProgress(percentage)
                        },
                        coroutineContext = coroutineContext
                    )
                )
            )
            addFormDataPart(
                "msguid",
                msgUid
            )
        }

        val url = URLConstants.getAppNetworkUrl(cliqUser) + "/api/v2/bots/" + botUniqueName + "/messageinputs/upload"
        val result = NetworkingUtil.makeApiCallWithErrorType<GCFileUploadApi, Error> {
            RetrofitBuilder.guidedConversationService.uploadEventAttachment(
                url, cliqUser.zuid,requestBody.build())
        }
        // The ID is cleared before either callback runs, so a retry started from onFailure is not
        // skipped as a duplicate.
        UploadManager.removeUploadID(msgUid)
        if (result.isSuccessFul) {
            // A successful response with no data falls through to onFailure. Every failure path
            // passes null as the message.
            result.data?.data?.let {data ->
                onSuccess(with(GCBotMapper) { data.getFileSubmitDomain() })
                return
            }
        }
        onFailure(null)
    }

    suspend fun insertTempFileUploadInfo(cliqUser:CliqUser, tempFileUploadUri:String?, msgUid:String, chatId:String, gcFileSubmitData: GCFileSubmitData?) {
        // A null URI deletes the row for this msgUid and chatId. Otherwise a row is inserted, with
        // empty strings for any name, content type or ID missing from the submit data.
        if (tempFileUploadUri != null) {
            val data = GCFileUploadInfoData(msgUid = msgUid, chatID = chatId, diskCacheUri = tempFileUploadUri, name = gcFileSubmitData?.name?:"", fileContentType = gcFileSubmitData?.contentType?:"", id = gcFileSubmitData?.id?:"")
            SqlToRoomDatabase.getDatabase(CliqSdk.appContext, cliqUser).gcFileUploadDao().insertTempFileUploadInfo(data)
        } else {
            SqlToRoomDatabase.getDatabase(CliqSdk.appContext, cliqUser).gcFileUploadDao().deleteTempFileUploadInfo(msgUid,chatId)
        }
    }

    suspend fun clearGCFileUpdateInfoByChatId(cliqUser: CliqUser, chatId: String) {
        // Removes every temporary upload row stored for the chat.
        SqlToRoomDatabase.getDatabase(CliqSdk.appContext, cliqUser).gcFileUploadDao().clearGCFileUpdateInfoByChatId(chatId)
    }
}
