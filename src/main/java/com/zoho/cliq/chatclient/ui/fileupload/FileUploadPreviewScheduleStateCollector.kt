package com.zoho.cliq.chatclient.ui.fileupload

import androidx.lifecycle.lifecycleScope
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.ChatType
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.scheduledMessage.ScheduledMessageDynamicOptionsHelper
import com.zoho.cliq.chatclient.ui.util.ViewUtil

class FileUploadPreviewScheduleStateCollector(private val activity: FileUploadPreviewActivity) {

    /**
     * The send button's listeners are replaced on every call, so the latest state wins; a null
     * binding makes each step a no-op.
     */
    suspend operator fun invoke(isDisable: Boolean) {
        if (isDisable) {
            // Disabled means half alpha and a tap that only shows the caption-limit toast with
            // 1000.
            activity.binding?.imageSendParent?.alpha = 0.5f
            activity.binding?.imageSendParent?.setOnClickListener {
                ViewUtil.showToastMessage(
                    activity,
                    activity.getString(R.string.caption_limit_exceed, 1000)
                )
            }
            // Removing the long-press handler keeps the scheduling menu from opening while the
            // button is disabled.
            activity.binding?.imageSendParent?.setOnLongClickListener(null)
        } else {
            activity.binding?.imageSendParent?.alpha = 1.0f
            activity.binding?.imageSendParent?.setOnClickListener {
                // A tap uploads either right away or as scheduled, following isScheduledMessage.
                activity.initiateUploadProcess(activity.isScheduledMessage)
            }
            // Every branch returns true, so the long press is consumed whether or not the menu
            // opens.
            activity.binding?.imageSendParent?.setOnLongClickListener {
                if (!activity.isScheduleMessageEnabled()) return@setOnLongClickListener true

                if (activity.isNewThreadWindow) return@setOnLongClickListener true

                // When 25 messages are already scheduled, a toast is shown in place of the menu.
                if (activity.numberOfMessagesScheduled == 25) {
                    ViewUtil.showToastMessage(activity, R.string.schedule_message_limit)
                    return@setOnLongClickListener true
                }

                // In a one-to-one chat the participant whose value equals the chat title gives its
                // key as the zuid; participants must then be non-null. For example, participants
                // {"123" to "Ann"} with title "Ann" gives "123". Other chats pass null.
                val scheduledBy =
                    if (activity.chatData?.isOneToOneChat() == true)
                        (activity.chatData?.participants as Map<*, *>?)?.entries!!.firstOrNull {
                            it.value == activity.chatData?.title
                        }?.let { it.key as String }
                    else null

                // The menu is anchored to commentParent and needs cliqUser and binding to be
                // non-null, and profile lookups are passed to fetchUserProfileData.
                ScheduledMessageDynamicOptionsHelper.showDynamicOptions(
                    scheduledMessageViewModel = activity.scheduledMessageViewModel,
                    scope = activity.lifecycleScope,
                    cliqUser = activity.cliqUser!!,
                    context = activity,
                    view = activity.binding!!.commentParent,
                    isOneToOneChat = activity.chatData != null && activity.chatData?.chatType == ChatType.ONE_TO_ONE.type,
                    zuid = scheduledBy,
                    fetchProfileData = { userId: String ->
                        activity.fileUploadPreviewViewModel.fetchUserProfileData(
                            activity.cliqUser!!,
                            userId
                        )
                    },
                    onSchedulingOptionsClicked = { select, time ->
                        if (select != null || time != null) {
                            // This runs when select or time is non-null; both are stored, even a
                            // null one, before the scheduled upload starts.
                            activity.scheduleStatus = select
                            activity.scheduleTime = time
                            activity.initiateUploadProcess(true)
                        }
                    },
                    timeZoneViewModel = activity.timeZoneViewModel
                )
                true
            }
        }
    }

}
