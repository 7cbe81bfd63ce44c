package com.zoho.cliq.chatclient.ui.contact

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelTypes
import com.zoho.cliq.chatclient.chathistory.ChatHistoryUtil
import com.zoho.cliq.chatclient.chats.domain.ChannelChat
import com.zoho.cliq.chatclient.chats.domain.Chat
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.ui.views.LoadingProgressDialog
import com.zoho.cliq.chatclient.ui.views.TitleTextView
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.cliq.chatclient.utils.remote.GetChannelMemberUtil
import com.zoho.wms.common.exception.WMSCommunicationException
import com.zoho.wms.common.pex.PEXError
import com.zoho.wms.common.pex.PEXEvent
import com.zoho.wms.common.pex.PEXEventHandler
import com.zoho.wms.common.pex.PEXException
import com.zoho.wms.common.pex.PEXResponse
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Hashtable

@AndroidEntryPoint
class ContactActivity : Hilt_ContactActivity() {
    private lateinit var contactInviteText: EditText
    private lateinit var emptyStateImageView: ImageView
    private lateinit var emptyStateSearchTitle: TitleTextView
    private lateinit var emptyStateSearchMsg: FontTextView
    private lateinit var loadingProgressDialog: LoadingProgressDialog
    var isSendClicked: Boolean = false
    var isLevel4LogEnabled: Boolean = false
    private var isEmailInvite: Boolean = false
    private var warning: BottomSheetDialog? = null

    private var userStatusChangeObservable: Disposable? = null
    private val popUpReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the only result handled here; any other result leaves the contacts
        // list as it is.
        if (requestCode == 1) {
            contactsViewModel.notifyContactsDataUpdate()
        }
    }

    /**
     * With a non-empty searchKey the message reads as a no-results state. With a null or empty key
     * it shows the initial prompt. Thread windows ignore the key and show the add-followers title
     * and subtitle.
     */
    fun updateEmptyStateText(searchKey: String?) {
        if (contactsViewModel.isThreadWindow()) {
            emptyStateSearchTitle.setText(
                resources.getString(
                    com.zoho.cliq.chatclient.ui.R.string.addfollowers_title
                )
            )
            emptyStateSearchMsg.setText(
                resources.getString(
                    com.zoho.cliq.chatclient.ui.R.string.addfollowers_subtitle
                )
            )
        } else {
            if ((searchKey != null) && !searchKey.isEmpty()) {
                emptyStateSearchMsg.setText(
                    resources.getString(
                        com.zoho.cliq.chatclient.ui.R.string.chat_emptystate_contactsearch_title
                    )
                )
            } else {
                emptyStateSearchMsg.setText(
                    resources.getString(
                        com.zoho.cliq.chatclient.ui.R.string.chat_emptystate_contactsearch_initial
                    )
                )
            }
        }
        // This check runs last, so for external channels the email prompt replaces whichever
        // message was set above, and the image is hidden.
        if (contactsViewModel.getCscope() == ChannelTypes.EXTERNAL_CHANNEL.channelType) {
            emptyStateSearchMsg.setText(
                emptyStateSearchMsg.context
                    .getString(com.zoho.cliq.chatclient.ui.R.string.please_enter_the_email_address_of_the_user_you_are_inviting)
            )
            emptyStateImageView.setVisibility(View.GONE)
        }
    }

    private fun handleEmailInvite(EmailId: String?, username: String) {
        val InviteOptions = askInviteOption(EmailId, username)
        // Font and button colours are applied after show(), once the dialog's views exist.
        InviteOptions.show()
        ThemeUtil.setFont(this.cliqUser, InviteOptions)
        ViewUtil.setAlertDialogButtonColour(InviteOptions, true, false, this.cliqUser)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A failed unregister is only logged, so the disposal and dialog dismissal below still
        // run.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(popUpReceiver)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        userStatusChangeObservable?.dispose()
        if (warning?.isShowing == true) warning?.dismiss()
    }

    inner class AddMemberHandler : PEXEventHandler {
        override fun onBeforeSend(event: PEXEvent) {
        }

        override fun onTimeOut(event: PEXEvent) {
            // Clearing the flag lets the user send again after a timeout.
            isSendClicked = false
            loadingProgressDialog.dismiss()
            ViewUtil.showToastMessage(
                this@ContactActivity, getString(
                    com.zoho.cliq.chatclient.R.string.chat_error_timeout
                )
            )
        }

        override fun onFailure(error: PEXError) {
        }

        override fun onSuccess(response: PEXResponse) {
        }

        override fun onProgress(response: PEXResponse) {
        }

        /**
         * The activity is finished at the end in every case, including when a WMS or PEX exception
         * is caught.
         */
        override fun onComplete(response: PEXResponse, success: Boolean) {
            try {
                // A non-null payload means the add went through. The chat is joined, and its
                // member list is refreshed: channel chats through GetChannelMemberUtil, other
                // chats through fetchChatMembers.
                if (response.get() != null) {
                    ChatHistoryUtil.joinWmsChat(cliqUser, contactsViewModel.getChatId()!!)

                    val chatObj: Chat? = ChatServiceUtil.getChatObj(cliqUser, contactsViewModel.getChatId())
                    if (chatObj is ChannelChat) {
                        GetChannelMemberUtil(
                            cliqUser,
                            chatObj.chid,
                            chatObj.channelid
                        ).start()
                    } else {
                        ChatServiceUtil.fetchChatMembers(cliqUser, contactsViewModel.getChatId())
                    }
                } else {
                    // An empty response is logged only when level-4 logging is on and a user is
                    // present.
                    if (isLevel4LogEnabled) {
                        if (cliqUser != null) {
                            PNSEvent.log(
                                cliqUser, LogType.CONNECT,
                                LogPurposes.buildLogMessage(
                                    LogPurposes.CONTACT_ACTIVITY, LogPurposes.PART_4
                                )
                            )
                        }
                    }
                }
                if (isEmailInvite) {
                    // Hiding the keyboard and showing a toast touch views, so this work is posted
                    // to the UI thread.
                    runOnUiThread {
                        // The status stays false unless the response holds a Boolean at
                        // ["d"]["data"]["status"]. Any missing level or wrong type is caught and
                        // logged, and the failure toast is shown.
                        var status = false
                        try {
                            val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE)
                                    as InputMethodManager
                            inputManager.hideSoftInputFromWindow(
                                contactInviteText.windowToken,
                                0
                            )
                        } catch (e: Exception) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e))
                        }
                        try {
                            if ((response.get() != null)) {
                                val hashTableres = response.get() as Hashtable<Any?, Any?>?
                                val dataObj =
                                    hashTableres!!["d"] as Hashtable<Any?, Any?>?
                                val dataObj2 = dataObj!!["data"] as Hashtable<Any?, Any?>?
                                status = (dataObj2!!["status"] as Boolean?)!!
                            }
                        } catch (e: Exception) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e))
                        }
                        val msg = if (status) {
                            resources.getString(
                                com.zoho.cliq.chatclient.ui.R.string.contact_invite_success
                            )
                        } else {
                            resources.getString(
                                com.zoho.cliq.chatclient.ui.R.string.contact_invite_failure_common
                            )
                        }
                        // The application context is used because the activity is finished at the
                        // end of onComplete, possibly before this block runs.
                        ViewUtil.showToastMessage(CliqSdk.getAppContext(), msg)
                    }
                }
            } catch (e: WMSCommunicationException) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            } catch (e: PEXException) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
            finish()
        }
    }

    companion object {
        var isStartGroupCall: Boolean = false
    }
}
