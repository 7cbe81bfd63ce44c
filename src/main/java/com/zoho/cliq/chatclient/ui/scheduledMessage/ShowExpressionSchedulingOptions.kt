/*
 * Shows scheduling options for a sticker or GIF and schedules the chosen expression for the chat.
 * ScheduleMessageHelper's option list reports a choice through the trailing lambda. A preset
 * option carries its schedule value directly, while -1 opens a date-time picker whose listener
 * schedules at the picked timestamp. A sticker is scheduled as a text message through the view
 * model and a GIF through ScheduleMessageDataHelper.sendGif; the sticker wins when both are given.
 * customExpressionScheduled runs only after something was scheduled, and the backing dialog is
 * closed after any choice.
 */
package com.zoho.cliq.chatclient.ui.scheduledMessage

import android.text.SpannableStringBuilder
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.GifObject
import com.zoho.cliq.chatclient.contacts.domain.entities.UserProfileData
import com.zoho.cliq.chatclient.scheduledMessage.domain.ScheduleMessageDataHelper
import com.zoho.cliq.chatclient.timezone.data.TimeZoneDataSource
import com.zoho.cliq.chatclient.ui.util.DateTimeDialogUtils
import com.zoho.cliq.chatclient.ui.util.ScheduleMessageDateHelper
import com.zoho.cliq.chatclient.ui.views.BackButtonDialog

/**
 * The receiver activity hosts both dialogs and may supply the picker's time zone.
 */
suspend fun AppCompatActivity.showExpressionSchedulingOptions(
    oneToOneChat: Boolean,
    zuid: String?,
    cliqUser: CliqUser,
    recyclerView: RecyclerView,
    fetchProfileDetails: suspend (String) -> UserProfileData,
    dialog: BackButtonDialog,
    sticker : String?,
    scheduledMessageViewModel: ScheduledMessageViewModel,
    chatID: String,
    chatType: Int,
    replyMessageID: String?,
    replyMeta: HashMap<String, Any>?,
    replyFrom: String?,
    customExpressionScheduled: () -> Unit,
    gifObject: GifObject?,
) {

    ScheduleMessageHelper.showCustomEmojiSchedulingOptions(
        this@showExpressionSchedulingOptions,
        oneToOneChat,
        zuid,
        cliqUser,
        recyclerView,
        fetchProfileDetails
    ) { option ->
        when (option.option) {
            // -1 stands for a custom date and time picked by the user
            -1L -> {
                DateTimeDialogUtils.showDateAndTimeDialog(
                    cliqUser,
                    this,
                    -1L,
                    true,
                    object : DateTimeDialogUtils.OnDateTimeSelectedListener {
                      // Cancelling the picker schedules nothing.
                      override fun onCancelled() {}
                      override fun onDateTimeSelected(date: Long) {
                        // date is the picked timestamp; with neither a sticker nor a GIF nothing
                        // is scheduled, but the dialog still closes.
                        if (sticker != null) {
                            scheduledMessageViewModel.createTextScheduleMessage(
                                chatID,
                                chatType,
                                SpannableStringBuilder(sticker),
                                date,
                                null,
                                null,
                                replyMessageID,
                                replyMeta,
                                replyFrom,
                                false
                            )
                            customExpressionScheduled()
                        } else if (gifObject != null) {
                            ScheduleMessageDataHelper.sendGif(cliqUser, chatID, gifObject.origurl, gifObject.thumburl, date, null, null)
                            customExpressionScheduled()
                        }
                        dialog.dismiss()
                      }
                    },
                    { time ->
                        scheduledMessageViewModel.selectedTime = time
                        // Picking the time zone option stores the chosen time and raises the view
                        // model flag for the time zone screen.
                        scheduledMessageViewModel.showTimeZoneScreen.value = true
                    },
                    if (this is ScheduleMessageTimeZoneListener) {
                        getTimeZone()
                    } else {
                        TimeZoneDataSource.getDefaultTimeZone(cliqUser)
                    },
                    maxLimitOnDate = ScheduleMessageDateHelper.getMaximumDateToSelectForSchedulingMessages()
                )
                // Runs right after the picker opens, so the options dialog closes while the picker
                // stays up.
                dialog.dismiss()
            }

            else -> {

                if (sticker !=null) {
                    // option.option fills whichever slot matches its type: a Long goes in as the
                    // time with the String slot null, and a String does the reverse.
                    scheduledMessageViewModel.createTextScheduleMessage(
                        chatID,
                        chatType,
                        SpannableStringBuilder(sticker),
                        option.option as? Long,
                        option.option as? String,
                        null,
                        replyMessageID,
                        replyMeta,
                        replyFrom,
                        false
                    )
                    customExpressionScheduled()

                }else if (gifObject!=null){
                    // Same type split as the sticker path: only one of the Long and String
                    // arguments is non-null.
                    ScheduleMessageDataHelper.sendGif(cliqUser,chatID,gifObject.origurl,gifObject.thumburl, option.option as? Long, option.option as? String, null)
                    customExpressionScheduled()
                }
            }
        }
        // Closes the options dialog after every choice.
        dialog.dismiss()
    }
}
