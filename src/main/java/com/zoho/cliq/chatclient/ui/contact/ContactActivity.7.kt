package com.zoho.cliq.chatclient.ui.contact

import android.app.AlertDialog
import android.content.DialogInterface
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.zoho.cliq.chatclient.chathistory.ChatHistoryUtil
import com.zoho.cliq.chatclient.chats.domain.ChannelChat
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getTheme
import com.zoho.cliq.chatclient.ui.util.MemberLayoutUtil
import com.zoho.cliq.chatclient.ui.util.SdkAlertDialog
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.LoadingProgressDialog
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtilKt
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.remote.GetChannelMemberUtil
import com.zoho.wms.common.HttpDataWraper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ContactActivity : AppCompatActivity() {
    var contactsAdapter: ContactsAdapter? = null
    private lateinit var multiSelectBtm: CardView
    private var horizontalScrollView1: HorizontalScrollView? = null
    private lateinit var shapeLayout: LinearLayout
    private lateinit var loadingProgressDialog: LoadingProgressDialog
    var isSendClicked = false
    private fun addOrRemoveMember(
        zuid: String?,
        name: String?,
        isRemove: Boolean,
        position: Int
    ) {
        // Any failure is only logged, so the chip row and adapter can be left partly updated.
        try {
            if (isRemove) {
                val view: View =
                    shapeLayout.findViewWithTag(zuid)
                shapeLayout.removeView(view)
            } else {
                val view: FrameLayout = MemberLayoutUtil.getLayout(
                    cliqUser,
                    this,
                    zuid ?: "",
                    name,
                    true
                )
                view.setTag(R.id.tag_pos, position)
                view.setOnClickListener { v: View ->
                    shapeLayout.removeView(v)
                    // The plain tag holds the member id (the same key line 47 searches by), while
                    // the position sits under the separate R.id.tag_pos key so both can live on
                    // one view.
                    contactsAdapter?.removeMember(v.tag as String)
                    try {
                        // This cast has its own try so a missing or non-Int position only skips
                        // the single-row refresh; the removal and bottom-bar update below still
                        // run.
                        val pos = v.getTag(R.id.tag_pos) as Int
                        contactsAdapter?.notifyItemChanged(pos)
                    } catch (e: Exception) {
                        Log.e(
                            "ZohoCliq",
                            Log.getStackTraceString(e)
                        )
                    }
                    // A null list and an empty list both count as no members, so the multi-select
                    // bar is hidden in either case.
                    if (contactsAdapter?.addedMembersList == null || contactsAdapter?.addedMembersList?.isEmpty() == true) {
                        // No members left - leave multi-select unless getting or adding members or forking
                        if (!contactsViewModel.isGetMembers && !contactsViewModel.isAddMember && !contactsViewModel.isFork) {
                            contactsAdapter?.setAddMember(false)
                        }
                        multiSelectBtm.visibility = View.GONE
                        if (contactsViewModel.isFork) {
                            showOrHideCreateBottomView()
                        }
                    } else {
                        multiSelectBtm.visibility = View.VISIBLE
                    }
                    contactsAdapter?.notifyDataSetChanged()
                }

                // The member layout's first child is expected to be a RelativeLayout inside a
                // FrameLayout; any other shape throws and is logged by the outer catch.
                val childAt = view.getChildAt(0) as RelativeLayout
                (childAt.layoutParams as FrameLayout.LayoutParams).leftMargin = 10.dp.intPx
                shapeLayout.addView(view)
                // Scrolling waits for a layout pass because the new chip's width is only known
                // then; FOCUS_RIGHT brings the newest chip into view.
                shapeLayout.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                    horizontalScrollView1!!.fullScroll(
                        View.FOCUS_RIGHT
                    )
                }
            }
            // This runs for both add and remove, after the chip row has been changed, so the count
            // checked below reflects this click.
            contactsAdapter?.addOrModifyMember(zuid, name)
            if (contactsAdapter?.addedMembersList?.size == 0) {
                if (!contactsViewModel.isGetMembers && !contactsViewModel.isAddMember && !contactsViewModel.isFork) {
                    contactsAdapter?.setAddMember(false)
                }
                multiSelectBtm.visibility = View.GONE
            } else {
                multiSelectBtm.visibility = View.VISIBLE
            }
            // In fork mode the create bar is refreshed on every change, not only when the list
            // becomes empty.
            if (contactsViewModel.isFork) {
                showOrHideCreateBottomView()
            }
            contactsAdapter?.notifyDataSetChanged()
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    private fun askInviteOption(
        emailId: String,
        username: String
    ): AlertDialog {
        return AlertDialog.Builder(this, getTheme(cliqUser))
            .setTitle(resources.getString(R.string.chat_dialog_title_invitecontact))
            .setMessage(
                resources.getString(
                    R.string.chat_dialog_message_invitecontact,
                    username
                )
            )
            .setPositiveButton(
                resources.getString(R.string.chat_contact_menu_contactinvite)
            ) { di: DialogInterface, _: Int ->
                try {
                    loadingProgressDialog.setMessage(
                        resources.getString(R.string.chat_action_invite_contact_loadingmsg)
                    )
                    loadingProgressDialog.show()
                    // The result callbacks may arrive off the main thread, so each one hops to the
                    // UI thread before touching the dialog or views.
                    ContactsDataHelper.addContact(
                        cliqUser, listOf(emailId),
                        { _, _ ->
                            runOnUiThread {
                                try {
                                    loadingProgressDialog.dismiss()
                                    contactsViewModel.notifyContactsDataUpdate()
                                } catch (e: Exception) {
                                    Log.e(
                                        "ZohoCliq",
                                        Log.getStackTraceString(e)
                                    )
                                }
                            }
                        },
                        {
                            runOnUiThread {
                                loadingProgressDialog.dismiss()
                                ViewUtil.showToastMessage(
                                    this@ContactActivity,
                                    getString(com.zoho.cliq.chatclient.R.string.chat_error_message)
                                )
                            }
                        }
                    )
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
                // The invite dialog closes as soon as the request starts; the loading dialog
                // covers the wait until a callback dismisses it.
                di.dismiss()
            }
            .setNegativeButton(
                resources.getString(R.string.vcancel)
            ) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }
            .create()
    }

    private fun handleBotParticipant(
        botId: String?,
        botName: String?,
        botParticipationStr: String?
    ) {
        try {
            val title = getString(R.string.chat_addmember_warning_add_bot_title)
            val positiveText = getString(R.string.chat_addmember_warning_add_bot_positive)
            val negativeText = getString(R.string.vcancel)

            // Parse bot scopes to generate dynamic message
            var message: String? = null
            // The message depends on the scope list. For example, ["LISTEN_MESSAGE",
            // "SEND_MESSAGE"] gives the "all" subtitle and ["SEND_MESSAGE"] gives the "send" one.
            // A string that does not parse to a list, or a list with neither scope, leaves the
            // message null.
            if (botParticipationStr != null && !botParticipationStr.isEmpty()) {
                val objList = HttpDataWraper.getObject(botParticipationStr)
                if (objList is ArrayList<*> && botName != null) {
                    val hasListenMessage = objList.contains("LISTEN_MESSAGE")
                    val hasSendMessage = objList.contains("SEND_MESSAGE")

                    message = if (hasListenMessage && hasSendMessage) {
                        getString(R.string.chat_addmember_warning_add_bot_subtitle_all, botName)
                    } else if (hasListenMessage) {
                        getString(R.string.chat_addmember_warning_add_bot_subtitle_listen, botName)
                    } else if (hasSendMessage) {
                        getString(R.string.chat_addmember_warning_add_bot_subtitle_send, botName)
                    } else {
                        null
                    }
                }
            }

            // Without a bot id or a scope-based message, no warning is shown and the bot is not
            // added.
            if (botId == null || message == null) {
                return
            }

            SdkAlertDialog.showWarningDialog(
                this,
                cliqUser,
                title,
                message,
                positiveText,
                negativeText,
                object : ChatServiceUtil.WarningActionListener {
                    override fun onPositiveActionClick() {
                        val chatObj = ChatServiceUtil.getChatObj(cliqUser, contactsViewModel.chatId)
                        // Bots are only added to channel chats. For any other chat type, the
                        // positive click does nothing.
                        if (chatObj is ChannelChat) {
                            loadingProgressDialog.setMessage(
                                resources.getString(R.string.chat_action_channel_addparticipants_loadingmsg)
                            )
                            loadingProgressDialog.show()
                            ChannelServiceUtilKt.addBotToChannel(
                                cliqUser,
                                chatObj.channelid,
                                botId,
                                {
                                    // The chat is joined and then fetched again, so the member
                                    // refresh uses the chat object as it is after the add.
                                    ChatHistoryUtil.joinWmsChat(cliqUser, contactsViewModel.chatId!!)
                                    val updatedChat = ChatServiceUtil.getChatObj(
                                        cliqUser,
                                        contactsViewModel.chatId
                                    )
                                    if (updatedChat is ChannelChat) {
                                        GetChannelMemberUtil(
                                            cliqUser,
                                            updatedChat.chid,
                                            updatedChat.channelid
                                        ).start()
                                    }
                                },
                                {
                                    // Resetting the flag lets the user try sending again after a
                                    // failure.
                                    isSendClicked = false
                                    loadingProgressDialog.dismiss()
                                    ViewUtil.showToastMessage(
                                        this@ContactActivity,
                                        getString(com.zoho.cliq.chatclient.R.string.chat_error_message)
                                    )
                                }
                            )
                        }
                    }

                    override fun onNegativeActionClick() {
                        // Cancel - do nothing
                    }
                }
            )
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

}
