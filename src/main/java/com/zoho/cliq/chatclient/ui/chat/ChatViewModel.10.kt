package com.zoho.cliq.chatclient.ui.chat

import android.location.Location
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.handlers.ProgressHandler
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper
import com.zoho.cliq.chatclient.core.UploadManager
import com.zoho.cliq.chatclient.guidedConversations.data.GCRepository
import com.zoho.cliq.chatclient.guidedConversations.domain.GCFileSubmitData
import com.zoho.cliq.chatclient.guidedConversations.domain.GeoLocationData
import com.zoho.cliq.chatclient.ui.util.GCBotFileUploadListener
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File

class ChatViewModel(
    private val cliqUser: CliqUser,
    private val gcRepository: GCRepository
) : BaseViewModel() {
    private var isForwardingMessages = false
    private var isMultiSelect = false
    private var multiSelectHelper: MultiSelectHelper? = null
    private val _selectedMessageCount: MutableLiveData<Int> = MutableLiveData<Int>()
    private val fileUploadJob = mutableMapOf<String, Job>()


    /**
     * Triple holds enablement of (delete, forward, actions), posted in that order at 65; all false
     * means no option is enabled.
     */
    private val _multiSelectOptionsState: MutableLiveData<Triple<Boolean, Boolean, Boolean>> =
        MutableLiveData(Triple(false, false, false))

    fun addSelectedMessage(message: HashMap<*, *>, isSenderSelected: Boolean? = null) {
        // Selecting an already selected message unselects it, so a repeat call toggles.
        if (isMessageSelected(message)) {
            removeSelectedMessage(message)

        } else if (getSelectedMessages().size == 25) {
            if (isMultiSelect) {
                _multiSelectOptionsState.postValue(Triple(false, false, false))
                return
            }
        } else if (getSelectedMessages().size < 25) {
            getSelectedMessages().add(message)
        }
        // Update the multi-select options for the selected message
        if (isMultiSelect) {
            // Without a helper this returns before the count at 75 is updated.
            multiSelectHelper ?: return
            multiSelectHelper?.checkOptionsForMessage(message, isSenderSelected)

            // Removing the last selection resets the options here and skips the background option
            // check.
            if (getSelectedMessagesCount() == 0) {
                _selectedMessageCount.value = getSelectedMessages().size
                _multiSelectOptionsState.postValue(Triple(false, false, false))
                return
            }
            // The option checks run on IO, so their result must go through postValue rather than
            // value.
            viewModelScope.launch(Dispatchers.IO) {
                val canEnableDelete = multiSelectHelper!!.canEnableDelete()
                val canEnableForward = multiSelectHelper!!.canEnableForward()
                val canEnableActions = multiSelectHelper!!.canEnableActions()
                _multiSelectOptionsState.postValue(
                    Triple(
                        canEnableDelete,
                        canEnableForward,
                        canEnableActions
                    )
                )
            }
        }

        // Setting value directly requires the main thread, so this method must be called from it.
        _selectedMessageCount.value = getSelectedMessages().size
    }

    fun removeSelectedMessage(message: HashMap<*, *>) {
        getSelectedMessages().remove(message)
    }

    fun isMessageSelected(message: HashMap<*, *>): Boolean {
        return getSelectedMessages().contains(message)
    }

    fun isMessageSelectedByUid(messageUid: String): Boolean {
        return if (getSelectedMessages().isEmpty()) false else {
            getSelectedMessages().forEach {
                if (it["MSGUID"] == messageUid) {
                    return true
                }
            }
            false
        }
    }

    fun removeSelectedMessageByUid(messageUid: String) {
        getSelectedMessages().removeAll { it["MSGUID"] == messageUid }
    }
    fun getSelectedMessagesCount() = getSelectedMessages().size

    fun clearSelectedMessages() {
        getSelectedMessages().clear()
    }

    /**
     * @return list of message uid that selected by user
     * */
    fun getSelectionList(): ArrayList<String> {
        val selectedMessagesId: ArrayList<String> = arrayListOf()
        for (i in 0..getSelectedMessages().size - 1) {
            // The !! throws if any selected map yields no MSGUID string.
            selectedMessagesId.add(ZCUtil.getString(getSelectedMessages()[i]["MSGUID"], null)!!)
        }
        return selectedMessagesId
    }

    fun setIsMessageForwardedEnabled(isForwarded: Boolean) {
        isForwardingMessages = isForwarded
    }

    fun setIsMultipleSelectionEnabled(isEnabled: Boolean) {
        this.isMultiSelect = isEnabled
    }

    fun isMultipleSelectionEnabled(): Boolean {
        return this.isMultiSelect
    }

    fun isMessageForwardedEnabled() = isForwardingMessages

    fun setMultiSelectHelper(multiSelectHelper: MultiSelectHelper?) {
        this.multiSelectHelper = multiSelectHelper
    }

    fun getMultiSelectHelper() = multiSelectHelper

    // For logging message uid
    fun logMsgUId(cliqUser: CliqUser, msgId: String) {
        PNSEvent.log(
            cliqUser,
            LogType.CONNECT,
            LogPurposes.buildLogMessage(LogPurposes.SEND_MESSAGE)
        ) {
            it.addMessageId(msgId)
        }
    }

    fun fetchGCLocationAddressByLatLng(
        location: Location,
        onComplete: (GeoLocationData) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // onComplete runs on the IO thread and only for a non-null address; otherwise neither
            // outcome is reported.
            gcRepository.getAddressByLatLng(location, cliqUser)?.let {
                onComplete.invoke(it)
            }
        }
    }

    fun uploadGCAttachment(
        cliqUser: CliqUser,
        botUniqueName: String,
        file: File,
        fileName: String,
        msgUid: String,
        chatId: String,
        gcBotFileUploadListener: GCBotFileUploadListener
    ) {
        // An upload for this message is already running
        if (UploadManager.containsUploadID(msgUid)) {
            return
        }
        // Launched in the SDK global scope so the upload keeps running after this ViewModel's
        // scope is cancelled.
        val gcFileUploadJob = CliqSdk.globalScope.launch(Dispatchers.IO) {
            // A row with the temp path and no submit data is written before uploading; on success
            // it is written again with the returned data.
            insertTempFileUploadInf(msgUid, chatId, file.path, null)
            gcRepository.uploadAttachment(
                { gcFileSubmitData: GCFileSubmitData ->
                    insertTempFileUploadInf(msgUid, chatId, file.path, gcFileSubmitData)
                    gcBotFileUploadListener.onSuccess(gcFileSubmitData)
                },
                { error: String? ->
                    gcBotFileUploadListener.onFailure(error)
                },
                cliqUser,
                fileName,
                file,
                botUniqueName,
                msgUid,
                { progress: Int ->
                    ProgressHandler.updateProgress(msgUid, progress)
                }
            )
        }
        // Keyed by msgUid so cancelFileUpload can find the job; a later upload for the same msgUid
        // replaces the entry.
        fileUploadJob[msgUid] = gcFileUploadJob
    }

    fun updateGuestHeaderVisibility(visible: Boolean) {
    }

    fun cancelFileUpload(msgUid: String?, chatId: String?) {
        msgUid?.let {
            // After cancelling, the record is rewritten with null path and data; a null chatId is
            // stored as "".
            fileUploadJob[msgUid]?.cancel()
            insertTempFileUploadInf(msgUid, chatId ?: "", null, null)
        }
    }

    fun insertTempFileUploadInf(
        msgUid: String, chatId: String, tempFileUploadUri: String?,
        gcFileSubmitData: GCFileSubmitData?
    ) {
        // Each call is a separate launch, so two inserts for one msgUid are not ordered by call
        // order.
        CliqSdk.globalScope.launch(Dispatchers.IO) {
            gcRepository.insertTempFileUploadInfo(
                cliqUser,
                tempFileUploadUri, msgUid, chatId, gcFileSubmitData
            )
        }
    }

    fun clearGCFileUpdateInfoByChatId(chatId: String) {
        CliqSdk.globalScope.launch(Dispatchers.IO) {
            gcRepository.clearGCFileUpdateInfoByChatId(cliqUser, chatId)
        }
    }

    fun addToContact(
        cliqUser: CliqUser,
        emailIds: List<String>,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        ContactsDataHelper.addContact(cliqUser, emailIds,
            { userIds: List<String>?, _: List<String>? ->
                if (userIds.isNullOrEmpty()) {
                    onSuccess()
                }
            }, onFailure)

    }
}
