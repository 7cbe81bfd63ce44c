/*
 * Builds and sends a reminder-creation request for one user, then turns the HTTP outcome into a
 * CliqResponse. The constructors only store optional reminder parts. execute reads those fields
 * and adds each to a JSON body only when it is present and valid. It then posts the body with a
 * bearer token and maps the status and body into the result. A missing ack key stops the call
 * before any request and is reported like any other caught exception.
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
import com.zoho.wms.common.HttpDataWraper

class CreateReminderTask : CliqTask {
    private val content: String?
    private val ackKey: String?
    private var ids: ArrayList<String>? = null
    private var assignTo: AssignTo? = null
    /**
     * Reminder time, sent only when it is greater than zero.
     */
    private var time: Long? = null
    private var chatId: String? = null
    /**
     * chatId, messageId and senderId are sent only as a set, so a partly filled set is dropped.
     */
    private var messageId: String? = null
    private var senderId: String? = null

    /**
     * The eight constructors differ only in which optional fields they fill. Every one sets
     * content and ackKey, and fields a constructor does not set stay null, so execute leaves them
     * out of the body.
     */
    constructor(cliqUser: CliqUser?, content: String?, ackKey: String?) : super(cliqUser) {
        this.content = content
        this.ackKey = ackKey
    }
    constructor(cliqUser: CliqUser?, content: String?, time:Long?, ackKey: String?) : super(cliqUser) {
        this.content = content
        this.time = time
        this.ackKey = ackKey
    }
    constructor(cliqUser: CliqUser?, content: String?, ids: ArrayList<String>?, assignTo: AssignTo?, ackKey: String?) : super(cliqUser) {
        this.content = content
        this.ids = ids
        this.assignTo = assignTo
        this.ackKey = ackKey
    }
    constructor(cliqUser: CliqUser?, content: String?, time:Long?, ids: ArrayList<String>?, assignTo: AssignTo?, ackKey: String?) : super(cliqUser) {
        this.content = content
        this.time = time
        this.ids = ids
        this.assignTo = assignTo
        this.ackKey = ackKey
    }
    constructor(cliqUser: CliqUser?, content: String?, chatId: String?, messageId: String?, senderId: String?, ackKey: String?) : super(cliqUser) {
        this.content = content
        this.chatId = chatId
        this.messageId = messageId
        this.senderId = senderId
        this.ackKey = ackKey
    }
    constructor(cliqUser: CliqUser?, content: String?, time:Long?, chatId: String?, messageId: String?, senderId: String?, ackKey: String?) : super(cliqUser) {
        this.content = content
        this.time = time
        this.chatId = chatId
        this.messageId = messageId
        this.senderId = senderId
        this.ackKey = ackKey
    }
    constructor(cliqUser: CliqUser?, content: String?, ids: ArrayList<String>?, assignTo: AssignTo?, chatId: String?, messageId: String?, senderId: String?, ackKey: String?) : super(cliqUser) {
        this.content = content
        this.ids = ids
        this.assignTo = assignTo
        this.chatId = chatId
        this.messageId = messageId
        this.senderId = senderId
        this.ackKey = ackKey
    }
    constructor(cliqUser: CliqUser?, content: String?, time:Long?, ids: ArrayList<String>?, assignTo: AssignTo?, chatId: String?, messageId: String?, senderId: String?, ackKey: String?) : super(cliqUser) {
        this.content = content
        this.time = time
        this.ids = ids
        this.assignTo = assignTo
        this.chatId = chatId
        this.messageId = messageId
        this.senderId = senderId
        this.ackKey = ackKey
    }

    public override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val cliqResponse = CliqResponse()
        var code = 0
        var response: String? = null
        try {
            // Throwing here skips the request and leaves code at 0 and response at null, so the
            // caller gets GENERAL_ERROR.
            if (ackKey.isNullOrEmpty()) throw Exception("ack_key is NULL/EMPTY. API call skipped")
            val reminderUrl = URLConstants.getResolvedUrl(cliqUser, "api/v2/reminders")
            val headers = mapOf(
                "Authorization" to "Bearer $iamToken",
                "Content-Type" to "application/json; charset=utf-8",
                "Accept" to "application/json"
            )
            val data = HttpDataWraper.getString(mutableMapOf<String, Any?>().apply {
                put("parse_content", true)
                put("ack_key", ackKey)
                if (!content.isNullOrEmpty()) put("content", content)
                // The double bang is needed because time is a mutable property and cannot be smart
                // cast. Zero and negative times are left out.
                if (time!=null && time!! > 0) put("time", time!!)
                if (ids?.isNotEmpty() == true) {
                    // Only CHAT sends chat_ids; USER and a null assignTo both send user_ids. A
                    // null or empty list sends neither key.
                    if (assignTo == AssignTo.CHAT) put("chat_ids", ids!!)
                    else put("user_ids", ids!!)
                }
                // If any of the three values is null or empty, the message reference is left out
                // of the body entirely.
                if (!chatId.isNullOrEmpty() && !messageId.isNullOrEmpty() && !senderId.isNullOrEmpty()) {
                    // the referenced message is identified by its id sent as "time"
                    put("message", mapOf("chat_id" to chatId, "time" to messageId, "sender_id" to senderId))
                }
            })

            val httpResult = CliqHttpClient.makePostRequest(cliqUser, reminderUrl, null, data, headers)
            code = httpResult.responseCode
            when (httpResult) {
                is CliqHttResult.Success -> {
                    response = httpResult.response
                }
                is CliqHttResult.Failure -> {
                    response = httpResult.errorResponse
                    // The failure body and status code go to CliqSdk.checkAndLogOut before the
                    // body is returned to the caller.
                    CliqSdk.checkAndLogOut(cliqUser, code, response)
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        // httpStatus stays 0 when the request never ran.
        cliqResponse.httpStatus = code
        // Only 200 counts as OK. For example, a 201 with a body gives NETWORK_ERROR, while no body
        // at all, as after an exception or a missing ack key, gives GENERAL_ERROR with null data.
        if (response!=null) {
            cliqResponse.data = response
            cliqResponse.code = if (code == 200) CliqResponse.Code.OK else CliqResponse.Code.NETWORK_ERROR
        } else {
            cliqResponse.data = null
            cliqResponse.code = CliqResponse.Code.GENERAL_ERROR
        }
        return cliqResponse
    }

    /**
     * Chooses whether ids are sent as chat_ids or as user_ids.
     */
    enum class AssignTo {
        USER, CHAT
    }
}
