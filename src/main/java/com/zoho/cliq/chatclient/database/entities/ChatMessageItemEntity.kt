/*
 * Base type for chat message items, holding mutable display state such as translation, sticker,
 * calendar widget and recurrence data, all starting null or false.
 */
package com.zoho.cliq.chatclient.database.entities

import com.zoho.cliq.chatclient.calendar.EventNativeWidget
import com.zoho.cliq.chatclient.calendar.rrule.RRule

open abstract class ChatMessageItemEntity {
    /**
     * Only starCount is open, so subclasses can override it; the other properties stay final.
     */
    open var starCount: String? = null
    var isEventNativeWidget:Boolean=false
    var isTranslated=false
    var originalMessage:String?=null
    var eventNativeWidget : EventNativeWidget?=null
    var customSenderName:String?=null
    var isSticker=false
    var disableFilesExternalUser=false
    var giphyLink = false
    var navigationServiceTime:String?=null
    var eventRecurrenceRule : RRule?=null
    var deletedMsgTimeList:List<Long>?=null
}
