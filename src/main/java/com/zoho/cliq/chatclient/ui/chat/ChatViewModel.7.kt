package com.zoho.cliq.chatclient.ui.chat

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.hashtags.HashTagsData
import com.zoho.cliq.chatclient.hashtags.repository.HashTagsRepository
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinnedMessage
import com.zoho.cliq.chatclient.pinnedmessages.data.source.repository.PinnedMessageRepository
import com.zoho.cliq.chatclient.pinnedmessages.util.PinResultCallback
import com.zoho.cliq.chatclient.utils.attachment.AttachmentUploadInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.io.File
import kotlin.random.Random

class ChatViewModel : BaseViewModel() {

    private var periodicStatusUpdateJob: Job? = null

    private var skipQuitChat = false
    /**
     * Lateinit fields must be assigned before use. Reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var hashTagsRepository: HashTagsRepository
    lateinit var pinnedMessageRepository : PinnedMessageRepository

    private lateinit var _hashTagData:MutableLiveData<HashTagsData>
    private lateinit var _isHashFollowed:MutableLiveData<Boolean?>
    private lateinit var pinnedMessage : MutableLiveData<List<PinnedMessage>?>

    private lateinit var _isKeyboardOpenLiveData : MutableLiveData<Boolean>

    /**
     * Enables or post periodic toolbar update every 30 sec
     */
    fun enableToolbarPeriodicUpdate() {
        // A cancelled or finished job is not active, so calling this after
        // disableToolbarPeriodicUpdate starts a new loop. While one is running, a second call does
        // nothing, so two loops never run at once.
        if (periodicStatusUpdateJob?.isActive == true) return
        periodicStatusUpdateJob =  viewModelScope.launch(Dispatchers.IO) {
            while (isActive) {
                // The first update arrives 30 seconds after enabling, not immediately.
                delay(30_000)
                // Posted from an IO thread, so postValue is required rather than setValue. The
                // random number carries no meaning; each tick just emits a fresh value.
                periodicStatusUpdate.postValue(Random.nextInt())
            }
        }
    }

    /**
     * Quits the given chat unless quitting is skipped
     */
    fun quitChat(cliqUser: CliqUser,chatId: String) {
        if (skipQuitChat.not()) {
            // Global scope, not viewModelScope, so the quit request still runs after the ViewModel
            // is cleared and viewModelScope is cancelled. Failures are only logged.
            CliqSdk.globalScope.launch {
                try {
                    chatRepository.quitChat(cliqUser,chatId)
                } catch (ex: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(ex))
                }
            }
        }
    }


    fun requestDlpAdminApproval(
        cliqUser: CliqUser?,
        justificationText: String?,
        isSelfApprove: Boolean = false
    ) {
        viewModelScope.launch {
             requestDlpAdminApprovalRequest(cliqUser, this@ChatViewModel, isSelfApprove, justificationText)
        }
    }

    fun getHashTagWithId(cliqUser: CliqUser, hashId: String){
        viewModelScope.launch {
            try {
                val data = hashTagsRepository.getHashTagWithId(cliqUser, hashId)
                // A failed result posts null, so observers must handle a missing hash tag.
                _hashTagData.postValue(data.getOrNull())
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
    }

    fun followHashTag(cliqUser: CliqUser, hashId: String, isFollow: Boolean){
        viewModelScope.launch {
            try {
                val data = hashTagsRepository.followTag(cliqUser, hashId, isFollow)
                if(data.isSuccess){
                    if(isFollow){
                        _isHashFollowed.postValue(true)
                    }else{
                        _isHashFollowed.postValue(false)
                    }
                }else{
                    // Null means the request failed, whether it returned a failure or threw. True
                    // or false only ever mirrors a successful follow or unfollow.
                    _isHashFollowed.postValue(null)
                }
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
                _isHashFollowed.postValue(null)
            }

        }
    }

    /**
     * Stops the current toolbar periodic update task if active
     */
    fun disableToolbarPeriodicUpdate() {
        periodicStatusUpdateJob?.cancel()
    }

    fun updateKeyBoardOpen(isKeyBoardOpen : Boolean){
        _isKeyboardOpenLiveData.postValue(isKeyBoardOpen)
    }


    /**
     * Api call to load pinned messages
     */
    fun getPinnedMessages(cliqUser: CliqUser,chatId:String,context : Context,allowMultiplePin : Boolean){
        viewModelScope.launch (Dispatchers.IO) {
            loadPinnedMessagesRequest(allowMultiplePin, this@ChatViewModel, chatId)
        }
    }
    /**
     * Changes the duration of the pinned message
     * @param cliqUser The current user for the cliq.
     * @param chId The ID of the chat.
     * @param msgUid The UID of the message.
     * @param expiryTime The new expiry time of the pin.
     * @param primary Unused.
     * @param finalIsNotify The new notification status of the pin.
     * @param resultCallback The callback to handle the result of the operation.
     */
    fun changePinDuration(
        cliqUser: CliqUser,
        chId: String,
        msgUid: String,
        expiryTime: Long?,
        primary: Boolean?,
        finalIsNotify: Boolean?,
        resultCallback: PinResultCallback
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            updatePinDurationRequest(
                msgUid = msgUid,
                expiryTime = expiryTime,
                isNotifyUpdated = finalIsNotify,
                viewModel = this@ChatViewModel,
                cliqUser = cliqUser,
                chId = chId,
                resultCallback = resultCallback
            )
        }
    }

    fun fetchPinnedMessage(cliqUser: CliqUser,chatId:String){
        viewModelScope.launch {
            try {
                pinnedMessageRepository.fetchPinnedMessage(chatId, cliqUser)
            } catch (ex: Exception) {
                // Errors are reported as non-fatal and not rethrown, so observers see no change on
                // failure.
                CliqSdk.setNonFatalException(ex)
            }
        }
    }

    fun getAllPinnedMessageUid(isAllowMultiplePins: Boolean):List<String>{
        val list = arrayListOf<String>()
        val pinnedMessageList = pinnedMessage.value
        // With multiple pins allowed, every uid is returned in list order. Otherwise only the
        // first entry's uid is returned. A null or empty list gives an empty result.
        if(isAllowMultiplePins){
            pinnedMessageList?.let { pinnedMessage->
                pinnedMessage.forEach {
                    list.add(it.msgUid)
                }
            }
        }else if(pinnedMessageList?.isNotEmpty() == true){
            list.add(pinnedMessageList[0].msgUid)
        }
        return list

    }

    fun sendAttachment(cliqUser: CliqUser, uploadInfo: AttachmentUploadInfo){
        // Global scope lets the upload outlive this screen's ViewModel.
        CliqSdk.globalScope.launch(Dispatchers.IO) {
            uploadAttachmentRequest(cliqUser, this@ChatViewModel,
                uploadInfo = uploadInfo)
        }
    }

    fun cancelAttachmentUpload(
        cliqUser: CliqUser,
        pkId: String,
        msgId: String?,
        onComplete:()->Unit
    ) {
        CliqSdk.globalScope.launch(context = Dispatchers.IO) {
            cancelAttachmentUploadRequest(msgId, cliqUser, this@ChatViewModel, pkId,onComplete)
        }
    }

    fun sendVoiceMessage(
        cliqUser: CliqUser,
        chatId: String,
        file: File,
        msgId: String,
        threadMsgUId:String?,
        meta: Any?,
        duration: String
    ) {
        // Global scope lets the send finish even if the ViewModel is cleared first.
        CliqSdk.globalScope.launch(Dispatchers.IO) {
            sendVoiceMessageRequest(cliqUser, meta, msgId, chatId, threadMsgUId, duration, this@ChatViewModel, file)
        }

    }

}
