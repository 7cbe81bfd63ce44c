/*
 * Turns server restriction data for a chat into models and UI state. JSON from chat or join
 * responses becomes ChatRestrictions or ChatSpecificRestrictions, and ChatRestrictions is then
 * mapped to a ChatRestrictionState that shows or hides the composer and attachment views and fills
 * the band message. Per-chat ChatSpecificRestrictions are kept in a shared in-memory table that
 * callers fill with updateChatSpecificRestriction and read back, with a default when nothing is
 * stored. It also fetches a chat's restriction hash and reads restriction errors from message API
 * responses.
 */
package com.zoho.cliq.chatclient.chats.handlers

import com.google.gson.Gson
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.ChatRestrictionState
import com.zoho.cliq.chatclient.chats.toChatRestrictionStatusEntity
import com.zoho.cliq.chatclient.chats.data.RestrictionHash
import com.zoho.cliq.chatclient.chats.domain.entities.ChatSpecificRestrictions
import com.zoho.cliq.chatclient.ktx.getLongOrNull
import com.zoho.cliq.chatclient.ktx.getStringOrNull
import com.zoho.cliq.chatclient.local.entities.ChatRestrictions
import com.zoho.cliq.chatclient.local.entities.RestrictedAttachment
import com.zoho.cliq.chatclient.models.RestrictionErrorObject
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.wms.common.HttpDataWraper

import java.util.Date
import java.util.Hashtable

import org.json.JSONObject

object ChatRestrictionHandler {

    /**
     * Shared by all callers of this object, and Hashtable synchronizes each single get, put and
     * clear. Keyed by chat id, it holds only what updateChatSpecificRestriction stored until
     * clearChatRestrictionsMap empties it.
     */
    private val chatSpecificRestrictionsHashtable =
        Hashtable<String, ChatSpecificRestrictions>()

    /**
     * The number given to each constant is only a constructor argument, not a property, so it
     * cannot be read back from a constant.
     */
    enum class ErrorCodes(code: Int) {

        ONE_TO_ONE_CHAT_RESTRICTED(60000),


        //Cannot send attachment
        ATTACHMENT_RESTRICTED_DEPARTMENT_MEMBER(60001),
        ATTACHMENT_RESTRICTED_ORGANIZATION_MEMBER(60002),
        ATTACHMENT_RESTRICTED_EXTERNAL_MEMBER(60003),
        ATTACHMENT_RESTRICTED_GROUP_CHAT(60004),
        ATTACHMENT_RESTRICTED_ORGANIZATION_CHANNEL(60005),
        ATTACHMENT_RESTRICTED_TEAM_CHANNEL(60006),
        ATTACHMENT_RESTRICTED_PRIVATE_CHANNEL(60007),
        ATTACHMENT_RESTRICTED_EXTERNAL_CHANNEL(60008),

        //Not allowed to create guest room
        RESTRICTED_CREATE_GUEST_ROOM(60010),

        //Not allowed to create signature chat
        RESTRICTED_CREATE_SIGNATURE_CHAT(60011),

        //Not allowed guest to create guest room
        RESTRICTED_USE_GUEST_ROOM(60012),

        //Not allowed guest to create signature chat
        RESTRICTED_USE_SIGNATURE_CHAT(60013),


        //Compose message restriction
        CHAT_RESTRICTED_DEPARTMENT_MEMBER(1000),
        CHAT_RESTRICTED_ORGANIZATION_MEMBER(62000),
        CHAT_RESTRICTED_EXTERNAL_MEMBER(63000)


    }


    /**
     * Asks the chat endpoint for only the restriction_hash field of one chat, using this user's
     * app network URL and sending the user's zuid with the request.
     */
    suspend fun getChatRestrictionHash(
        chatId: String,
        cliqUser: CliqUser
    ): APIResult<RestrictionHash, *> {
        return NetworkingUtil.makeApiCall {
            val client = RetrofitBuilder.chatService
            val response = client.getRestrictionHash(
                "${URLConstants.getAppNetworkUrl(cliqUser)}/api/v2/chats/$chatId?fields=${"restriction_hash"}",
                cliqUser.zuid
            )
            // makeApiCall turns a success into the body and a failure into its error body.
            response
        }
    }

    /**
     * Returns null for a null response or on any exception while parsing, such as a payload that
     * is not a list, an empty list, or a body Gson cannot map.
     */
    fun parseMessageApiErrorResponse(response: String?): RestrictionErrorObject? {
        if (response == null) {
            return null
        }
        return try {
            // The wrapped payload must be a list whose first element is a table holding the error
            // JSON under objString.
            val ht = HttpDataWraper.getObject(response) as ArrayList<*>
            val hashtableObj = ht[0] as Hashtable<*, *>
            HttpDataWraper.getString(hashtableObj["objString"])?.let {
                Gson().fromJson(it, RestrictionErrorObject::class.java)
            }
        } catch (e: Exception) {
            null
        }
    }


    /**
     * Missing JSON objects are tolerated: with restrictedMessages null, every text and time field
     * is null and the status resolves to 1, and a null restrictedAttachment gives 1 for both
     * attachment states.
     */
    fun parseRestrictionResponse(
        chatId: String,
        restrictedMessages: JSONObject?,
        restrictedAttachment: JSONObject?
    ): ChatRestrictions {
        return ChatRestrictions(
            chatId,
            getRestrictionState(restrictedMessages, "status"),
            restrictedMessages?.getStringOrNull("message"),
            restrictedMessages?.getStringOrNull("info_msg"),
            restrictedMessages?.getLongOrNull("reply_time"),
            restrictedMessages?.getStringOrNull("place_holder_on_new_message"),
            restrictedMessages?.getLongOrNull("time_to_reply_interval"),
            parseAttachmentRestriction(
                restrictedAttachment
            )
        )
    }

    /**
     * Gives 0 only when the value is exactly disabled; enabled, any other text, a missing key or a
     * null object all give 1. The UI mapping below treats 0 as restricted, which hides the view.
     */
    private fun getRestrictionState(json: JSONObject?, key: String): Int {
        return if (json?.getStringOrNull(key) == "disabled") {
            0
        } else {
            1
        }
    }

    /**
     * actual_status is passed first and status second.
     */
    private fun parseAttachmentRestriction(json: JSONObject?): RestrictedAttachment {
        return RestrictedAttachment(
            getRestrictionState(json,
                "actual_status"
            ),
            getRestrictionState(
                json,
                "status"
            )
        )
    }

    fun clearChatRestrictionsMap() {
        chatSpecificRestrictionsHashtable.clear()
    }

    fun updateChatSpecificRestriction(
        chatId: String,
        restrictions: ChatSpecificRestrictions
    ) {
        chatSpecificRestrictionsHashtable[chatId] = restrictions
    }

    /**
     * A null or empty id, or a chat with nothing stored, gets ChatSpecificRestrictions.default, so
     * callers never receive null.
     */
    fun getChatSpecificRestrictions(
        chatId: String?
    ): ChatSpecificRestrictions {
        return if (chatId.isNullOrEmpty()) {
            ChatSpecificRestrictions.default
        } else {
            chatSpecificRestrictionsHashtable[chatId] ?: ChatSpecificRestrictions.default
        }
    }

    /**
     * The constructor gets download, forward, then attachment, which differs from this function's
     * parameter order.
     */
    fun parseRestrictionFromJoinChat(
        restrictedDownload: JSONObject,
        restrictedAttachment: JSONObject,
        restrictedForward: JSONObject
    ): ChatSpecificRestrictions {
        return ChatSpecificRestrictions(
            getRestrictionStatus(restrictedDownload),
            getRestrictionStatus(restrictedForward),
            getRestrictionStatus(restrictedAttachment)
        )
    }

    private fun getRestrictionStatus(
        restrictionData: JSONObject
    ): Boolean {
        // Elvis binds tighter than ==, so the result is true only when actual_status reads
        // enabled, and any other value such as disabled gives false. JSONObject.getString throws
        // when the key is missing.
        return restrictionData.getString("actual_status") ?: "enabled" == "enabled"
    }

    /**
     * Starts from a fresh ChatRestrictionState and only ever switches views to HIDE, never to
     * SHOW.
     */
    fun getRestrictionUIObject(chatRestrictions: ChatRestrictions): ChatRestrictionState {
        val chatRestrictionState = ChatRestrictionState()
        if (chatRestrictions.restrictedMessageStatus == 0) {
            chatRestrictionState.composeMessageView = ChatRestrictionState.UIState.HIDE
            chatRestrictionState.composerMessage = chatRestrictions.message
        }
        // Example: infoMsg "Reply after $time" with a replyTime gives a band message with the
        // literal $time replaced by that time in the device locale's format. In that case the
        // method returns here, so the attachment check below is skipped and attachmentView keeps
        // its default.
        if (chatRestrictions.infoMsg.isNullOrEmpty() == false) {
            if (chatRestrictions.replyTime != null) {
                val date = Date(chatRestrictions.replyTime!!).toLocaleString()
                chatRestrictionState.bandMessage =
                    chatRestrictions.infoMsg?.replace("\$time", date, false)
                return chatRestrictionState
            } else {
                chatRestrictionState.bandMessage = chatRestrictions.infoMsg
            }
        }
        if (chatRestrictions.restrictedAttachment.restrictedAttachmentStatus == 0) {
            chatRestrictionState.attachmentView = ChatRestrictionState.UIState.HIDE
        }
        return chatRestrictionState
    }


    /**
     * Mutates and returns the same state object that was passed in.
     */
    fun updateRestrictionObjOnNewMessage(
        chatRestrictionState: ChatRestrictionState,
        chatRestrictions: ChatRestrictions
    ): ChatRestrictionState {
        if (chatRestrictions.restrictedMessageStatus == 1) {
            // Example: with a timeToReplyInterval of 60000 ms, the $time placeholder becomes the
            // local time one minute from now.
            if (chatRestrictions.restrictedMessageStatus == 1 && chatRestrictions.timeToReplyInterval != null && chatRestrictions.placeHolderOnNewMessage != null) {
                val date =
                    Date(Date().time + chatRestrictions.timeToReplyInterval!!).toLocaleString()
                chatRestrictionState.bandMessage =
                    chatRestrictions.placeHolderOnNewMessage?.replace("\$time", date, false)
            }
        } else {
            // A disabled composer is shown again only if both the interval and the placeholder
            // were sent; otherwise it stays hidden.
            if (!chatRestrictionState.isComposerEnabled) {
                if (chatRestrictions.timeToReplyInterval != null && chatRestrictions.placeHolderOnNewMessage != null) {
                    chatRestrictionState.composeMessageView = ChatRestrictionState.UIState.SHOW
                } else {
                    chatRestrictionState.composeMessageView = ChatRestrictionState.UIState.HIDE
                }
            }

            // Needs timeToReplyInterval to be non-null here, since !! throws otherwise; a null
            // placeholder leaves bandMessage null.
            if (chatRestrictionState.isComposerEnabled) {
                val date =
                    Date(Date().time + chatRestrictions.timeToReplyInterval!!).toLocaleString()
                chatRestrictionState.bandMessage =
                    chatRestrictions.placeHolderOnNewMessage?.replace("\$time", date, false)
            }

            // Unlike getRestrictionUIObject, this branch reads the actual attachment status and
            // can set SHOW as well as HIDE.
            if (chatRestrictions.restrictedAttachment.restrictedAttachmentActualStatus == 0) {
                chatRestrictionState.attachmentView = ChatRestrictionState.UIState.HIDE
            } else {
                chatRestrictionState.attachmentView = ChatRestrictionState.UIState.SHOW
            }
        }
        return chatRestrictionState
    }


    /**
     * Returns a localized reason when the converted status has the composer or attachments
     * disabled. Returns null when sending is allowed or when the hash carries no
     * restricted-message data.
     */
    fun canSendAttachment(restrictionHash: RestrictionHash?): String? {
        return if(restrictionHash?.restrictionData?.restrictedMessage == null){
            null
        }else{
            val restrictions = restrictionHash?.restrictionData!!.toChatRestrictionStatusEntity()
            if(!restrictions.isComposerEnabled || !restrictions.isAttachmentEnabled){
                CliqSdk.getAppContext().getString(R.string.chat_restriction_attachment_content)
            }else{
                null
            }
        }
    }

}
