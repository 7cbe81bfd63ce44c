/*
 * Fills in display fields on a chat message entity in place, using its type, message text, status
 * and meta payload. parseMessage reads the type and message from either a
 * MessageEntityWithMsgVersionEntity or a MentionsEntity. It then marks stickers and flags
 * restricted external attachments. Next it decodes meta for the navigation server time, GIPHY
 * links, event native widgets and a revision override, then writes the final revision. For
 * mentions it also writes a star count. Errors in the attachment and meta steps are logged and
 * swallowed, so the steps after them still run.
 */
package com.zoho.cliq.chatclient.chats.handlers

import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.EventNativeWidget
import com.zoho.cliq.chatclient.calendar.getOperation
import com.zoho.cliq.chatclient.calendar.sortByAvailability
import com.zoho.cliq.chatclient.calendar.rrule.RRule
import com.zoho.cliq.chatclient.chathistory.domain.meta
import com.zoho.cliq.chatclient.chathistory.domain.revision
import com.zoho.cliq.chatclient.chathistory.domain.status
import com.zoho.cliq.chatclient.chathistory.domain.setMessage
import com.zoho.cliq.chatclient.chathistory.domain.setRevision
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.database.entities.ChatMessageItemEntity
import com.zoho.cliq.chatclient.database.entities.MentionsEntity
import com.zoho.cliq.chatclient.database.entities.MessageEntityWithMsgVersionEntity
import com.zoho.cliq.chatclient.expressions.CustomSticker
import com.zoho.cliq.chatclient.expressions.GifUtil
import com.zoho.cliq.chatclient.expressions.State
import com.zoho.cliq.chatclient.expressions.getCustomerSticker
import com.zoho.cliq.chatclient.expressions.hasSticker
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.utils.AttachmentUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable

object MessageParser {

    /**
     * Returns nothing and works by mutating msgItem. viewType 4 skips meta parsing. viewType 2 and
     * 3 keep the stored revision even when the message is delivered.
     */
    fun parseMessage (cliqUser: CliqUser, msgItem: ChatMessageItemEntity, viewType: Int) {
        msgItem.let { msgItem
            // Entity kinds other than the two handled here, or a null type, fall back to -1. That
            // value cannot equal an enum ordinal, so the sticker branch never runs for them.
            val type = if (msgItem is MessageEntityWithMsgVersionEntity) {
                msgItem.chatHistoryMsg.type
            } else if (msgItem is MentionsEntity) {
                msgItem.type
            } else {
                -1
            } ?: -1

            // Unhandled entity kinds get an empty string, which still passes the null check below.
            // A null message skips every step, including setRevision.
            val message = if (msgItem is MessageEntityWithMsgVersionEntity) {
                msgItem.chatHistoryMsg.message
            } else if (msgItem is MentionsEntity) {
                msgItem.message
            } else {
                ""
            }

            if (message != null) {
                if (type == ZohoChatContract.MSGTYPE.MESSAGE.ordinal) {
                    // Stickers are checked only for plain MESSAGE types.
                    if (hasSticker(cliqUser, message)) {
                        val customerSticker: CustomSticker? = getCustomerSticker(message)
                        var isSticker = customerSticker != null
                        // A sticker owned by the user's own organization (orgId equal to
                        // appAccountId) whose state is DISABLED becomes its expression name text
                        // and is shown as plain text. A disabled sticker from another org keeps
                        // isSticker true.
                        if (customerSticker != null
                                && customerSticker.orgId == ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.appAccountId
                                && customerSticker.state == State.DISABLED.code) {
                            msgItem.setMessage(customerSticker.expressionNameWithLimiters)
                            isSticker = false
                        }
                        // Written only when hasSticker matched; otherwise the entity's existing
                        // isSticker value is left unchanged.
                        msgItem.isSticker = isSticker
                    }
                }
                try {
                    if (ZohoChatContract.isAttachment(type)) {
                        // Attachment messages carry a payload that decodes to a Hashtable; any
                        // other decoded shape is ignored.
                        val obj = HttpDataWraper.getObject(message)
                        if (obj is Hashtable<*, *>) {
                            // A missing or unreadable xorgpolicy becomes -1, and only a value of 0
                            // triggers the restriction check. This step can only set
                            // disableFilesExternalUser to true and never clears it.
                            val xorgpolicy = ZCUtil.getInteger(obj["xorgpolicy"], -1)
                            if (xorgpolicy == 0) {
                                val isExternalAttachmentRestricted = AttachmentUtil.isExternalAttachmentRestricted(cliqUser, xorgpolicy, ZCUtil.getString(obj.get("fscope")))
                                if (isExternalAttachmentRestricted) {
                                    msgItem.disableFilesExternalUser = true
                                }
                            }
                        }
                    }
                } catch (th: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(th))
                }
                val status = if (msgItem is MessageEntityWithMsgVersionEntity) {
                    msgItem.status
                } else {
                    msgItem.status
                }

                // Delivered messages reset the revision, except for view types 2 and 3
                var revision = if (status != null && status == ZohoChatContract.MSGSTATUS.DELIVERED.value() && viewType != 3 && viewType != 2) {
                    0
                } else {
                    if (viewType != 3 && viewType != 2) {
                        (if (msgItem is MessageEntityWithMsgVersionEntity) {
                            msgItem.revision
                        } else {
                            msgItem.revision
                        })
                    } else {
                        if (msgItem is MessageEntityWithMsgVersionEntity) {
                            msgItem.revision
                        } else {
                            msgItem.revision
                        }
                    }
                }
                // With viewType 4, parsable is null, so the meta block is skipped and the revision
                // chosen above is kept.
                val parsable = if (viewType != 4) msgItem.meta else null
                if (parsable != null) {
                    try {
                        var hMeta: Hashtable<*, *>? = null
                        val obj = HttpDataWraper.getObject(parsable)
                        // When meta decodes to a list, only its last element is used. An empty
                        // list makes the index -1 throw, which is caught and logged below.
                        if (obj is ArrayList<*>) {
                            val o = obj[obj.size - 1]
                            if (o is Hashtable<*, *>) {
                                hMeta = o
                                if (o.containsKey("navigation_servertime")) {
                                    // navigation_servertime is read only from the list form of
                                    // meta. A non-String value fails the cast and ends meta
                                    // parsing through the catch.
                                    val serviceTime = o["navigation_servertime"] as String?
                                    msgItem.navigationServiceTime = serviceTime
                                }
                            }
                        } else if (obj is Hashtable<*, *>) {
                            hMeta = obj
                        }
                        if (GifUtil.isGiphyLink(hMeta)) {
                            msgItem.giphyLink = true
                        }
                        // Starts as empty so that a meta without native_widget never matches
                        // "events".
                        var operationType: String? = ""
                        val nativeWidget = hMeta?.get("native_widget") as Hashtable<*, *>?
                        if (nativeWidget != null) {
                            operationType = ZCUtil.getString(nativeWidget["type"], "")
                        }

                        // The "events" match ignores case. isEventNativeWidget is set even when
                        // the events feature is off, but widget data is attached only when
                        // isEventsAndroidEnabled is true.
                        if (operationType != null && operationType.equals("events", true)) {
                            msgItem.isEventNativeWidget = true
                            if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isEventsAndroidEnabled) {
                                // The native_widget map is serialized back to a string and parsed
                                // by Gson into the EventNativeWidget model.
                                var nativeWidgetData: EventNativeWidget? = RetrofitBuilder.gson.fromJson(HttpDataWraper.getString(hMeta?.get("native_widget")), EventNativeWidget::class.java)
                                val operation = nativeWidgetData?.getOperation()
                                // Widgets whose operation is statuschange or reminder are not
                                // attached; a null operation is accepted.
                                if (nativeWidgetData != null && (operation == null || !operation.equals("statuschange") && !operation.equals("reminder"))) {
                                    var attendees = nativeWidgetData.widgetData?.eventDetails?.attendees
                                    if (!attendees.isNullOrEmpty() && nativeWidgetData.widgetData?.host != null) {
                                        val hostid = nativeWidgetData.widgetData?.host?.id
                                        // A host id that is blank after trimming leaves the
                                        // attendees in their original order.
                                        if (hostid != null && !hostid.trim { it <= ' ' }.isEmpty()) {
                                            attendees = attendees.sortByAvailability(cliqUser, hostid)
                                            nativeWidgetData.widgetData?.eventDetails?.attendees = attendees
                                        }
                                    }

                                    if (nativeWidgetData.widgetData?.eventDetails?.rrule != null) {
                                        nativeWidgetData.widgetData?.eventDetails?.rrule?.let {
                                            // The recurrence rule string is parsed into an RRule
                                            // object stored beside the widget.
                                            msgItem.eventRecurrenceRule = RRule(it)
                                        }
                                    }
                                    msgItem.eventNativeWidget = nativeWidgetData
                                }
                            }
                        }
                        // A revision in meta overrides the value chosen earlier, including the
                        // DELIVERED reset. Example: DELIVERED, viewType 1 and meta revision 5
                        // gives 5.
                        if (hMeta != null && hMeta.containsKey("revision")) {
                            revision = ZCUtil.getInteger(hMeta["revision"])
                        }
                    } catch (th2: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(th2))
                    }
                }
                // Applied after meta parsing so that the override takes effect, and applied even
                // if meta parsing threw part-way.
                msgItem.setRevision(revision)

                if (msgItem is MentionsEntity) {
                    // Only mentions get a star count. It is looked up by the message send time and
                    // stored as a string.
                    val starred = ChatServiceUtil.getMentionedStarType(cliqUser, ZCUtil.getString(msgItem.sTime))
                    msgItem.starCount = ZCUtil.getString(starred)
                }

            }
        }
    }
}
