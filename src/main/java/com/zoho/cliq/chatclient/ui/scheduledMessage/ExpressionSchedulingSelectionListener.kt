/*
 * Schedules a sticker or a GIF for the time picked in a date-time dialog. A non-null sticker takes
 * priority and goes through the view model as a text scheduled message. Otherwise a non-null
 * gifObject is handed to ScheduleMessageDataHelper with its original and thumbnail URLs. With
 * neither set, picking a time does nothing, and cancelling is ignored.
 */
package com.zoho.cliq.chatclient.ui.scheduledMessage

import android.text.SpannableStringBuilder
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.GifObject
import com.zoho.cliq.chatclient.scheduledMessage.domain.ScheduleMessageDataHelper
import com.zoho.cliq.chatclient.ui.util.DateTimeDialogUtils
import com.zoho.cliq.chatclient.ui.views.BackButtonDialog

class ExpressionSchedulingSelectionListener (
    private var sticker: String?,
    private var scheduledMessageViewModel: ScheduledMessageViewModel,
    private var chatID: String,
    private var chatType: Int,
    private val replyMessageID: String?,
    private val replyMeta: HashMap<String, Any>?,
    private val replyFrom: String?,
    private var customEmojiScheduledData: () -> Unit,
    private val dialog: BackButtonDialog,
    private val gifObject:GifObject?,
    private val cliqUser: CliqUser)
    :DateTimeDialogUtils.OnDateTimeSelectedListener
{
    // millis is the chosen send time and is passed unchanged to whichever path runs.
    override fun onDateTimeSelected(millis: Long) {
        if (sticker != null){
            scheduledMessageViewModel.apply {
                // The sticker string becomes the message text, and the reply id, meta and sender
                // are forwarded as given.
                createTextScheduleMessage(
                    chatID,
                    chatType,
                    SpannableStringBuilder(sticker),
                    millis,
                    null,
                    null,
                    replyMessageID,
                    replyMeta,
                    replyFrom,
                    false
                )
                // customEmojiScheduledData runs right after the schedule call in both branches.
                customEmojiScheduledData()
            }
            dialog.dismiss()
        }
        else if(gifObject != null){
            ScheduleMessageDataHelper.sendGif(
                cliqUser,
                chatID,
                gifObject.origurl,
                gifObject.thumburl,
                millis,
                null,
                null
            )
            customEmojiScheduledData()
        }
    }

    override fun onCancelled() {

    }
}
