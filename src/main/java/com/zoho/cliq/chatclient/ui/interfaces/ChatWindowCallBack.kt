/*
 * Collects the hooks a chat window calls to open other screens and react to taps. Most methods
 * take the CliqUser and a chat id. The chat id is nullable in the actions, contact, schedule,
 * forms, form, sender picture and conversation summary methods, and non-null elsewhere.
 * showDynamicModuleDownloadBottomSheet passes a ComposeView instead of chat data.
 */
package com.zoho.cliq.chatclient.ui.interfaces

import android.content.Intent
import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.domain.entities.Channel
import com.zoho.cliq.chatclient.chats.domain.Chat
import java.util.Hashtable

interface ChatWindowCallBack {

    /**
     * Both action and chId are nullable, and appletTabObj is an untyped list, so the compiler does
     * not check the types of its elements.
     */
    fun openActionsScreen(
        cliqUser: CliqUser,
        chId: String?,
        title: String,
        action: Int?,
        appletTabObj: ArrayList<*>,
        inActiveUser: Boolean
    )

    fun openContactScreen(
        cliqUser: CliqUser,
        chId: String?,
        chatData: Chat
    )

    fun openChannelInfo(
        cliqUser: CliqUser,
        channel: Channel
    )

    fun openAdvancedSearch(bundle: Bundle)

    /**
     * Has the same shape as PinCallBack.openPinnedMessage, which names its last argument chId
     * instead of chatId.
     */
    fun openPinnedMessage(cliqUser: CliqUser, title: String, chatId: String)

    fun openScheduleChatScreen(
        cliqUser: CliqUser,
        chId: String?,
        scheduleZUid: String?,
        title: String
    )

    fun openEditHistory(cliqUser: CliqUser, chId: String, msgUId: String)

    /**
     * messageSourceMap and outputMap are raw maps with no key or value types, so the compiler does
     * not check their contents.
     */
    fun openForm(
        cliqUser: CliqUser,
        chatId: String?,
        messageSourceMap: HashMap<*, *>,
        outputMap: HashMap<*, *>
    )

    /**
     * Takes the message as a HashMap but its metadata as a Hashtable, so callers must supply the
     * two map types separately.
     */
    fun openFormattedMessageScreen(cliqUser: CliqUser, messageMap: HashMap<*, *>, metaObj: Hashtable<*, *>)

    fun openFormsScreen(cliqUser: CliqUser, chId: String?, intent: Intent)

    /**
     * Both the thread title and the chat id are nullable. isThreadChat marks whether the summary
     * is for a thread.
     */
    fun openConversationSummary(
        threadtitle: String?,
        chatID: String?,
        isThreadChat: Boolean
    )

    fun showDynamicModuleDownloadBottomSheet(
        composeview: ComposeView
    )

    /**
     * startTime is nullable, so the create flow can be opened without a preset start time.
     */
    fun openCreateEventFlow(cliqUser: CliqUser, chatId: String, startTime: Long?)

    fun openChannelDetailScreen(
        cliqUser: CliqUser,
        chId: String,
        title: String,
        orgId: String?
    )

    fun openUserDetail(cliqUser: CliqUser, sender: String, title: String)

    fun onCallInfoBandClicked(cliqUser: CliqUser)

    fun onLoadMoreParticipants(oChId: String)

    fun onViewAllReminderParentsClicked(cliqUser: CliqUser, chId: String)

    /**
     * Differs from onViewAllReminderParentsClicked only by also passing the current tab as a
     * String.
     */
    fun onViewOtherReminderParentsClicked(cliqUser: CliqUser, chId: String, currentTab: String)

    fun onReminderMsgClicked(
        cliqUser: CliqUser,
        chId: String,
        reminderInfo: String,
        reminderType: String
    )

    /**
     * Only chId and finalMeta are nullable. senderId and dName are always supplied.
     */
    fun onSenderDpClicked(
        cliqUser: CliqUser,
        chId: String?,
        senderId: String,
        dName: String,
        finalMeta: String?
    )

    /**
     * Takes the same event fields as CalendarEventUiDelegate.onViewCalendarEventSelected, but with
     * a CliqUser first and a different order. Here the order starts eventId, calendarId,
     * calendarUId, while the delegate starts calendarId, calendarUID, eventId. Callers bridging
     * the two must reorder these three arguments.
     */
    fun onViewCalendarEventSelected(
        cliqUser: CliqUser,
        eventId: String,
        calendarId: String,
        calendarUId: String,
        recurrenceId: String,
        entityType: Int,
        hostId: String,
        entityId: String,
        organizerZuid: String,
        isBigChat: Boolean
    )
}
