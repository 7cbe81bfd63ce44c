/*
 * Works out the message type recorded for a scheduled message by checking a sticker flag and then
 * the keys of the message's metadata table. The checks run in a fixed order: sticker, reminders,
 * minicard details, link preview, native widget, formatted message, then disabled attachment. Once
 * reminders or minicard details have set the type, the later checks are skipped. Only the events
 * and huddle widget cases return early. Every other path ends at the single return, and msgType
 * comes back unchanged when nothing matches.
 */
package com.zoho.cliq.chatclient.ui.scheduledMessage

import android.net.Uri
import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.utils.AttachmentUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.preferences.CommonPrefUtilsKt
import java.util.Hashtable

object ScheduleMessageUtil {

    /**
     * When hashTable is null or empty, only the sticker rule and the disabled-attachment rule can
     * change the result.
     */
    fun getMetaMsgType(
        cliqUser: CliqUser?,
        hashTable: Hashtable<*, *>?,
        msgType: Int,
        isSticker: Boolean,
        isAttachmentDisabled: Boolean,
        isCalendarEvent: Boolean
    ): Int {
        var applicationDetails: Map<String?, Any?>?
        var messageType: String? = ""
        var updatedMsgType = msgType
        if (isSticker) {
            updatedMsgType = 61
        } else if (hashTable != null && !hashTable.isEmpty()) {
            if (hashTable.containsKey("native_widget")) {
                val hashtable = hashTable["native_widget"] as Hashtable<*, *>?
                if (hashtable != null) {
                    applicationDetails = hashtable as Hashtable<String?, Any?>
                    messageType = ZCUtil.getString(applicationDetails["type"], "")
                }
            }
            // Marks that reminders or minicard details already set the type, so the link, widget,
            // formatted-message and attachment rules below are skipped.
            var isMinicards = false
            if (hashTable.containsKey("reminders")) {
                updatedMsgType = 50
                isMinicards = true
            }
            if (!isMinicards && hashTable.containsKey("usermessagedetails") && !isCalendarEvent) {
                // The condition groups as: themeid, or custom_message present and true, or
                // buttons, or msg_title. A custom_message of false on its own does not make a
                // minicard, and calendar events never take this branch.
                applicationDetails = hashTable["usermessagedetails"] as Hashtable<String?, Any?>?
                if (applicationDetails != null && (applicationDetails.containsKey("themeid") || applicationDetails.containsKey(
                        "custom_message"
                    ) && ZCUtil.getBoolean(applicationDetails["custom_message"]) || applicationDetails.containsKey(
                        "buttons"
                    ) || applicationDetails.containsKey("msg_title"))
                ) {
                    isMinicards = true
                    // Theme ids 1-10 map to the themed minicard types, anything else is a plain minicard
                    when (ZCUtil.getInteger(applicationDetails["themeid"])) {
                        1 -> updatedMsgType = 31
                        2 -> updatedMsgType = 32
                        3 -> updatedMsgType = 33
                        4 -> updatedMsgType = 34
                        5 -> updatedMsgType = 35
                        6 -> updatedMsgType = 36
                        7 -> updatedMsgType = 37
                        8 -> updatedMsgType = 38
                        9 -> updatedMsgType = 39
                        10 -> updatedMsgType = 40
                        else -> updatedMsgType = 30
                    }
                }
            }
            if (!isMinicards) {
                if (hashTable.containsKey("linkdetails") && !hashTable.containsKey(
                        "formattedmsg"
                    )
                ) {
                    // Host comes from redirected_url when that key exists, otherwise from url. A
                    // parse or cast failure is logged, and host stays null for the preference
                    // check.
                    applicationDetails = hashTable["linkdetails"] as Map<String?, Any?>
                    var host: String? = null
                    try {
                        if (applicationDetails.containsKey("redirected_url")) {
                            host = Uri.parse(applicationDetails["redirected_url"] as String).host
                        } else if (applicationDetails.containsKey("url")) {
                            host = Uri.parse(applicationDetails["url"] as String).host
                        }
                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                    val mimeType = ZCUtil.getString(applicationDetails["mimetype"])
                    // cliqUser must be non-null here. When link preview is off for this host, the
                    // incoming type is kept.
                    if (CommonPrefUtilsKt.isLinkPreviewEnabled(cliqUser!!, host)) {
                        var isAttachmentRestricted = false
                        if (mimeType.startsWith("image/")) {
                            // Grouped as (not giphy and not gif) or gif preview enabled. For
                            // example, image/png gives 22, while image/gif or a giphy link gives
                            // 22 only when gif previews are enabled and otherwise leaves the type
                            // unchanged.
                            if (!ZCUtil.getBoolean(applicationDetails["giphyLink"]) && !mimeType.contains(
                                    "gif"
                                ) || ChatServiceUtil.isGifLinkPreviewEnabled(cliqUser)
                            ) {
                                updatedMsgType = 22
                            }
                        } else if (mimeType.startsWith("audio/")) {
                            updatedMsgType = 23
                        } else if (mimeType.startsWith("text/html")) {
                            val linkType = ZCUtil.getString(applicationDetails["linktype"])
                            // A linktype containing video, audio or image gives 25. Other HTML
                            // links are decided by cliq_unfurl_type.
                            updatedMsgType = if (linkType.contains("video") || linkType.contains("audio") || linkType.contains(
                                    "image"
                                )
                            ) {
                                25
                            } else {
                                val cliqUnFurlType = ZCUtil.getString(applicationDetails["cliq_unfurl_type"])
                                // Message, bot and channel unfurls, matched case-insensitively,
                                // give 26. Any other HTML link gives 21.
                                if (cliqUnFurlType != null && (cliqUnFurlType.equals(
                                        "message",
                                        ignoreCase = true
                                    ) || cliqUnFurlType.equals(
                                        "bot",
                                        ignoreCase = true
                                    ) || cliqUnFurlType.equals("channel", ignoreCase = true))
                                ) {
                                    if (cliqUnFurlType.equals("message", ignoreCase = true)) {
                                        // Only message unfurls check attachment restriction, using
                                        // xorgpolicy and fscope from the nested msg table. If
                                        // either nested value is not a Hashtable, the restriction
                                        // stays false.
                                        val cliqMessage = applicationDetails["cliq_message"]
                                        if (cliqMessage is Hashtable<*, *>) {
                                            val data = cliqMessage["msg"]
                                            if (data is Hashtable<*, *>) {
                                                val policy = ZCUtil.getInteger(data["xorgpolicy"])
                                                val scope = ZCUtil.getString(data["fscope"])
                                                isAttachmentRestricted = AttachmentUtil.isExternalAttachmentRestricted(
                                                    cliqUser,
                                                    policy,
                                                    scope
                                                )
                                            }
                                        }
                                    }
                                    // A restricted message unfurl keeps the type it had before
                                    // this check instead of 26.
                                    if (!isAttachmentRestricted) {
                                        26
                                    } else {
                                        updatedMsgType
                                    }
                                } else {
                                    21
                                }
                            }
                        }
                    }
                } else if (hashTable.containsKey("native_widget")) {
                    // Only "events" and "huddlewidget" return early. Any other widget type falls
                    // through to the final return unchanged.
                    if (messageType != null) {
                        if (messageType == "events") {
                            return 63
                        } else if (messageType == "huddlewidget") {
                            return 65
                        }
                    }
                } else if (hashTable.containsKey("formattedmsg")) {
                    // Reached when formattedmsg is present with no native_widget; formattedmsg
                    // also blocks the link branch even if linkdetails exists.
                    updatedMsgType = 30
                } else if (ZohoChatContract.isAttachment(msgType)) {
                    if (isAttachmentDisabled) {
                        updatedMsgType = 62
                    }
                }
            }
        } else if (ZohoChatContract.isAttachment(msgType)) {
            // The same disabled-attachment rule applies when the message has no metadata at all.
            if (isAttachmentDisabled) {
                updatedMsgType = 62
            }
        }
        return updatedMsgType
    }
}
