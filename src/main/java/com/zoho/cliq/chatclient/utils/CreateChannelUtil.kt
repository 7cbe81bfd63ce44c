/*
 * Creates a channel on a worker thread by posting a multipart form to the channels API, storing
 * the returned channel locally as joined, and reporting success, waiting or failure to an optional
 * callback. The form is built from the constructor values plus openToAll, so setOpenToAll must be
 * called before start(). HTTP failures and any exception during parsing both end in
 * onCreateFailure, while an empty success body ends with no callback.
 */
package com.zoho.cliq.chatclient.utils

import android.util.Log

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.api.users.CliqGuestUserData
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelInviteUsersResult
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelTypes
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.wms.common.HttpDataWraper

import java.io.File
import java.util.ArrayList
import java.util.Hashtable

/**
 * Constructed with the full request, optionally given setOpenToAll, then started; run performs one
 * request and ends.
 */
class CreateChannelUtil(
    private val cliqUser: CliqUser,
    private val title: String?,
    private val desc: String?,
    private val type: Int,
    private val groupIds: Map<String, String>,
    private val participants: Map<String, String>,
    private val filePath: String,
    private val callback: CreateChannelUtilCallback?
) : Thread() {

    /**
     * Sent as "open_to_all" only for types 1 and 2; ignored for other types.
     */
    private var openToAll = false

    fun setOpenToAll(openToAll: Boolean) {
        this.openToAll = openToAll
    }

    override fun run() {
        try {
            val url = URLConstants.getResolvedUrl(cliqUser,"api/v1/channels")
            val parts = ArrayList<CliqHttpClient.MultipartPart>()

            if (!title.isNullOrEmpty()) {
                parts.add(CliqHttpClient.MultipartPart.FormField("name", title))
            }

            if (!desc.isNullOrEmpty()) {
                parts.add(CliqHttpClient.MultipartPart.FormField("description", desc))
            }

            // The channel type is sent as its decimal string in the "scope" field.
            val scope = type.toString()
            parts.add(CliqHttpClient.MultipartPart.FormField("scope", scope))

            val sid = ZCUtil.getSID(cliqUser)
            // The "sid" field is omitted when no SID is available.
            if (sid.isNullOrEmpty().not()) {
                parts.add(CliqHttpClient.MultipartPart.FormField("sid", sid!!))
            }

            if (type == 1
                || type == 2
            ) {
                val openToAllForApi = openToAll.toString()
                parts.add(
                    CliqHttpClient.MultipartPart.FormField(
                        "open_to_all",
                        openToAllForApi
                    )
                )
            }

            // The "userids" and "scopeids" fields are each sent only when their map is non-empty.
            if (participants.isNotEmpty()) {
                val users = ChatServiceUtil.frameStringForAPIWithKeys(participants)
                parts.add(CliqHttpClient.MultipartPart.FormField("userids", users))
            }

            if (groupIds.isNotEmpty()) {
                val groupsStrForApi: String = ChatServiceUtil.frameStringForAPIWithKeys(groupIds)
                parts.add(CliqHttpClient.MultipartPart.FormField("scopeids", groupsStrForApi))
            }

            // Handle file part
            val imageFile = File(filePath)
            // The photo is attached only if the path points to an existing, non-empty file;
            // otherwise the channel is created without one.
            if (imageFile.exists() && imageFile.length() > 0) {
                val fileName = imageFile.name
                parts.add(CliqHttpClient.MultipartPart.FilePart(POST_FIELD,fileName, imageFile,"multipart/form-data"))
            }

            // isGuestUser is true for guest chats and null, not false, otherwise.
            val guestData = if (CliqGuestUserData.isGuestChat) true else null
            when (val responseData = CliqHttpClient.makeMultipartPostRequest(cliqUser,url,null,parts,isGuestUser = guestData)){
                is CliqHttResult.Failure -> {
                    val responseCode = responseData.responseCode
                    val errorBody = responseData.errorResponse
                    // The response code and error body go to checkAndLogOut before the caller
                    // hears of the failure.
                    CliqSdk.checkAndLogOut(cliqUser,responseCode,errorBody)
                    callback?.onCreateFailure()
                    return
                }

                is CliqHttResult.Success -> {
                    val responseBody = responseData.response
                    // A blank success body produces no callback at all.
                    if (responseBody.isNotEmpty()) {
                        val jsonObj =  HttpDataWraper.getObject(responseBody) as Hashtable<String, Any>
                        val dataObj = jsonObj["data"] as Hashtable<String, Any>?
                        val channelObj = dataObj?.get("CHANNEL") as Hashtable<String, Any?>?
                        val chid = channelObj?.let { ZCUtil.getString(it["chid"]) }
                        val channelName = channelObj?.let { ZCUtil.getString(it["cn"]) }
                        val status: String? = channelObj?.let { ZCUtil.getString(it["st"]) }
                        val channelBaseId: String? = channelObj?.let { ZCUtil.getString(it["oc_id"]) }

                        val channelList = ArrayList<Hashtable<String, Any?>>().also {
                            if (channelObj != null) {
                                it.add(channelObj)
                            }
                        }

                        // Case-insensitive check; a null status or "-1" skips local storage, so a
                        // channel still waiting is not stored as joined.
                        if (status != null && !status.equals("-1",true)){
                            ChannelServiceUtil.storeChannelData(cliqUser,
                                ZohoChatContract.CHANNELSTATUS.JOINED,
                                channelList,
                                false
                            )
                        }

                        var inviteUsersResult: ChannelInviteUsersResult? = null
                        val userInfo = dataObj?.get("non_invited_users_information") as Hashtable<String, Any>?
                        if (channelBaseId != null && type == ChannelTypes.EXTERNAL_CHANNEL.channelType && userInfo != null) {
                            try {
                                inviteUsersResult = ChannelInviteUsersResult(channelBaseId, userInfo["other_dc_users"] as ArrayList<String>?, null)
                            } catch (ex: Exception) {
                                Log.e("ZohoCliq", Log.getStackTraceString(ex))
                            }
                        }
                        // A non-empty chid means success; with no chid and status "-1" the caller
                        // is told to wait; with neither, no callback fires.
                        if (!chid.isNullOrEmpty()) {
                            callback?.onCreateSuccess(chid, channelBaseId, channelName, inviteUsersResult)

                        } else if (status != null && status.equals("-1",true)){
                            callback?.onCreateWaiting(channelName)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Parsing and cast errors reach this point and report onCreateFailure, as HTTP
            // failures do.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            callback?.onCreateFailure()
        }
    }

    /**
     * Every method is called on this worker thread, not the main thread.
     */
    interface CreateChannelUtilCallback {

        fun onCreateSuccess(chatId: String?,ocId: String?,channelName: String?,inviteUsersResult: ChannelInviteUsersResult?)

        fun onCreateFailure()

        fun onCreateWaiting(channelName: String?)

    }

    companion object {
        /**
         * Form field name used for the channel photo part.
         */
        private const val POST_FIELD = "cphoto"
    }

}
