package com.zoho.cliq.chatclient.ui.chat

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.approvals.data.ApprovalsRepository
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.core.UploadManager
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.pinnedmessages.data.model.MessageIds
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinMessage
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinnedMessage
import com.zoho.cliq.chatclient.pinnedmessages.data.source.repository.PinnedMessageRepository
import com.zoho.cliq.chatclient.pinnedmessages.util.PinResultCallback
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult
import com.zoho.cliq.chatclient.ui.event.ApprovalsUiEvents
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ChatViewModel(
    private val chatId: String?,
    private val chatUniqueName: String?,
    private val migrationId: String?,
    application: Application,
    private val chatRepository: ChatRepository,
    private val pinnedMessageRepository: PinnedMessageRepository,
    private val chatState: ChatState,
    private val intelligenceRepository: IntelligenceRepository,
    private val approvalsRepository: ApprovalsRepository,
    private val cliqUser: CliqUser,
    private val chatActivity: Any? = null,
) : BaseViewModel(application) {

    private val _primaryPinnedMessage = MutableStateFlow<PinnedMessage?>(null)
    val primaryPinnedMessage: MutableStateFlow<PinnedMessage?> = _primaryPinnedMessage
    var pinAtTopPosition = MutableStateFlow(0)

    private val _approvalsUiEvents = SingleLiveEvent<ApprovalsUiEvents>()
    val approvalsUiEvents: SingleLiveEvent<ApprovalsUiEvents> = _approvalsUiEvents

    val pinnedMessage = MutableLiveData<List<PinnedMessage>>()

    val useNewMessageSender: Boolean
        get() = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.newMessageSendingFlowEnabled

    /**
     * Tells whether a message is still being sent.
     *
     * With the new message sending flow enabled, this checks the repository's sending state
     * and the message status for the given [msgId]; otherwise it checks whether an upload
     * is queued for [pkId].
     *
     * @return `true` if the message is being sent or uploaded, otherwise `false`.
     */
    fun isUploadInProgress(cliqUser: CliqUser, pkId: String, msgId: String?, status: Int): Boolean {
        // The flag is read on every call, so a configuration change takes effect right away.
        // Without the new flow, only the upload queue decides.
        return when (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.newMessageSendingFlowEnabled) {
            false -> UploadManager.containsUploadID(pkId)
            // A null or empty msgId always counts as not sending, whatever the status is.
            true -> when (!msgId.isNullOrEmpty()) {
                true -> (chatRepository.isMessageSendingInProgress(msgId) || status == ZohoChatContract.MSGSTATUS.SENDING.value() || status == ZohoChatContract.MSGSTATUS.RESENDING.value())
                else -> false
            }
        }
    }

    fun pinMessage(
        cliqUser: CliqUser,
        chId: String,
        msgUid: String,
        expiryTime: Long?,
        primary: Boolean?,
        finalIsNotify: Boolean?,
        resultCallback: PinResultCallback
    ) {
        // Any exception is reported as non-fatal, and in that case neither callback is invoked.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val finalIsPrimary = primary == true
                val isNotify = finalIsNotify == true
                // A null expiry is sent as -1.
                val finalExpiry = expiryTime ?: -1L

                // The top position is wrapped into the current list size so it can point at a real
                // entry. For example, position 5 with 3 pins becomes 2. Pinning as primary then
                // resets it to 0, the first entry.
                if (!pinnedMessage.value.isNullOrEmpty()) {
                    pinAtTopPosition.value =
                        pinAtTopPosition.value % pinnedMessage.value!!.size
                    if (finalIsPrimary)
                        pinAtTopPosition.value = 0
                }

                val pinMessage = PinMessage(msgUid, finalExpiry, finalIsPrimary, isNotify)

                // The count passed is the number of pins after this one is added. It is 1 when no
                // list has loaded yet.
                val result = pinnedMessageRepository.pinMessage(cliqUser, chId, (pinnedMessage.value?.size ?: 0) + 1, pinMessage)

                when (result) {
                    is OneShotResult.Failure -> resultCallback.onFailure()
                    else -> resultCallback.onSuccess()
                }
            } catch (e : Exception) {
                CliqSdk.setNonFatalException(e)
            }
        }
    }

    fun unPinMessage(
        cliqUser: CliqUser,
        chatId: String,
        msgId: String,
        allowMultiplePin: Boolean,
        resultCallback: PinResultCallback
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The position is wrapped only when it exceeds the list size. For example, 7 with
                // 3 pins becomes 1.
                if (pinAtTopPosition.value > pinnedMessage.value!!.size)
                    pinAtTopPosition.value =
                        pinAtTopPosition.value % pinnedMessage.value!!.size

                val index = pinnedMessage.value!!.indexOfFirst {
                    it.msgUid == msgId
                }

                // The position is compared to index + 1, so it is treated as one-based. Removing a
                // pin that sits before the shown one shifts the shown one down by one. For
                // example, position 3 with index 0 removed becomes 2.
                if (pinAtTopPosition.value != 0 && pinAtTopPosition.value > index + 1)
                    pinAtTopPosition.value -= 1

                val message = MessageIds(listOf(msgId))
                val result = if (allowMultiplePin)
                    pinnedMessageRepository.removePinnedMessage(cliqUser, chatId, message)
                else pinnedMessageRepository.removeAllPinnedMessage(chatId, cliqUser)
                when (result) {
                    is OneShotResult.Failure -> resultCallback.onFailure()
                    else -> resultCallback.onSuccess()
                }
            } catch (e : Exception) {
                CliqSdk.setNonFatalException(e)
            }
        }
    }

    fun getPinnedMessageAtTop(context: Context): PinnedMessage? {
        val cliqUser = CommonUtil.getCurrentUser()
        val oldPrimary = primaryPinnedMessage.value
        val pinned = pinnedMessage.value

        // A negative position falls back to the first pin. Otherwise it wraps, so position 4 with
        // 3 pins picks index 1. An empty or null list clears the primary.
        _primaryPinnedMessage.value = pinned?.takeIf { it.isNotEmpty() }?.let {
            if (pinAtTopPosition.value < 0) it.first()
            else it[pinAtTopPosition.value % it.size]
        }

        val primary = primaryPinnedMessage.value
        return when {
            // If the primary has the same msgUid and MESSAGE text as before, it is returned
            // without running handlePinnedMessageInfo again. That call would launch another
            // coroutine that rewrites MESSAGE.
            oldPrimary != null && primary != null && oldPrimary.msgUid == primary.msgUid && oldPrimary.message?.get("MESSAGE") == primary.message?.get("MESSAGE") -> primary
            else -> primary?.apply {
                handlePinnedMessageInfo(this, cliqUser!!, context)
            }
        }
    }

    private fun handlePinnedMessageInfo(
        pinnedMessage: PinnedMessage,
        cliqUser: CliqUser,
        context: Context
    ) {
        // MESSAGE is replaced later in a coroutine, so the object returned by
        // getPinnedMessageAtTop can change after it is returned.
        viewModelScope.launch {
            pinnedMessage.apply {
                message?.put("MESSAGE",  handlePinnedMessageInfoBlock(context, pinnedMessage, this@ChatViewModel, cliqUser))
            }
        }
    }

    /**
     * If the string does not parse into a wrapped object, the raw string is returned instead, so
     * callers get either type.
     */
    fun getHttpDataWrapperObject(jsonString: String?): Any {
        var content = HttpDataWraper.getObject(jsonString)
        if (content == null) {
            content = jsonString
        }
        return content
    }

    fun sendMessage(
        cliqUser: CliqUser,
        msgType: Int,
        chatId: String,
        msgId: String?,
        msgTable: Hashtable<String, String>,
        commandId: Long,
        commandName: String?,
        updateSending: Boolean,
        locationInfo: String?,
        isUserResend: Boolean
    ) {
        // The global scope lets the send keep running after this view model is cleared, unlike the
        // pin calls, which use viewModelScope.
        CliqSdk.globalScope.launch(Dispatchers.IO) {
            chatRepository.sendMessage(cliqUser)
                .invoke(
                    chatId,
                    msgId,
                    msgTable,
                    locationInfo,
                    commandId,
                    commandName,
                    msgType,
                    updateSending,
                    isUserResend
                )
        }
    }

    /**
     * Revokes an approval request.
     *
     * Launches a coroutine that attempts to revoke the request identified by the given [requestId].
     * It interacts with the [approvalsRepository] to perform the revocation.
     *
     * - If the revocation is successful, [ApprovalsUiEvents.Revoked] is emitted with
     * the content of the result.
     * - If the revocation fails, [ApprovalsUiEvents.Error] is emitted with the
     * error message of the result.
     *
     * @param requestId The unique identifier of the approval request to be revoked.
     */
    fun revokeRequest(requestId: String) {
        // The events are assigned through value rather than posted, so this coroutine runs on
        // Main.
        viewModelScope.launch(Dispatchers.Main) {
            when (val result = approvalsRepository.revokeRequest(requestId, cliqUser)) {
                is OneShotResult.Failure -> _approvalsUiEvents.value =
                    ApprovalsUiEvents.Error(result.errorMessage)

                is OneShotResult.Success -> _approvalsUiEvents.value =
                    ApprovalsUiEvents.Revoked(result.content)
            }
        }
    }
}
