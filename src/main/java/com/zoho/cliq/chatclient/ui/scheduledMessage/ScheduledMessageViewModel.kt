/*
 * Backs the scheduled-message screens of a chat. Create, edit, send-now, reschedule and delete
 * requests go to a ScheduledMessageRepository, and each boolean outcome is posted to a LiveData
 * that the UI observes. The message list and the scheduled count are repository flows, collected
 * into LiveData for as long as the ViewModel lives. Compose MutableState fields hold dialog
 * visibility, the texts of the rescheduling options, the chosen time zone and a loading flag. Most
 * calls act for a user resolved once from saved state, while reSchedule, updateTimeZone and
 * resendScheduleMessage use the CliqUser they are given.
 */
package com.zoho.cliq.chatclient.ui.scheduledMessage

import android.content.Context
import android.text.SpannableStringBuilder
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.domain.Result
import com.zoho.cliq.chatclient.chats.domain.Chat
import com.zoho.cliq.chatclient.constants.GifObject
import com.zoho.cliq.chatclient.contacts.domain.entities.UserProfileData
import com.zoho.cliq.chatclient.core.UploadManager
import com.zoho.cliq.chatclient.message.domain.Message
import com.zoho.cliq.chatclient.message.domain.ScheduledMessage
import com.zoho.cliq.chatclient.probablepresence.domain.UserPresenceUseCase
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.ScheduledMessageRepository
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.ReScheduleAll
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.remote.responses.CheckINDetails
import com.zoho.cliq.chatclient.scheduledMessage.domain.CreateTextScheduleMessage
import com.zoho.cliq.chatclient.scheduledMessage.domain.ScheduleMessageDataHelper
import com.zoho.cliq.chatclient.status.domain.entities.Status
import com.zoho.cliq.chatclient.timezone.data.TimeZoneDataSource
import com.zoho.cliq.chatclient.timezone.data.Timezone
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.ktx.postValue
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.attachment.AttachmentUploadInfo
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Gets a presence use case for looking up peer profiles, and the SavedStateHandle that is read
 * only once, to pick the acting user.
 */
class ScheduledMessageViewModel @Inject constructor(private val userPresenceUseCase: UserPresenceUseCase,
                                                    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Built lazily on first use rather than injected, so every call from this ViewModel shares the
     * one instance.
     */
    private val repo: ScheduledMessageRepository by lazy { ScheduledMessageRepository() }

    private val _scheduledMessageList = MutableLiveData<Result<List<ScheduledMessage>>>()
    val scheduledMessageListLiveData: LiveData<Result<List<ScheduledMessage>>>
        get() = _scheduledMessageList

    /**
     * One value is posted per createTextScheduleMessage call, taken straight from the repository's
     * boolean result.
     */
    private val _createScheduleMessageResponse = MutableLiveData<Boolean>()
    val createScheduleMessageLiveData: LiveData<Boolean>
        get() = _createScheduleMessageResponse

    private val _chatLiveData = MutableLiveData<Chat>()
    val chatLiveData: LiveData<Chat> = _chatLiveData

    /**
     * Set by updateSelectedSchedulingOption with the span built by
     * ScheduledMessageDynamicOptionsHelper.
     */
    private val _selectedSchedulingOption = MutableLiveData<SpannableStringBuilder>()
    val selectedSchedulingOption: LiveData<SpannableStringBuilder>
        get() = _selectedSchedulingOption

    /**
     * Only ever posted as true, so observers treat each emission as a signal rather than a state.
     */
    private val _showDynamicOptions = MutableLiveData<Boolean>()
    val showDynamicOptions: LiveData<Boolean>
        get() = _showDynamicOptions

    /**
     * Only ever posted as true, by triggerUpdateSpannedString.
     */
    private val _triggerUpdateSpannedString = MutableLiveData<Boolean>()
    val triggerUpdateSpannedString: LiveData<Boolean>
        get() = _triggerUpdateSpannedString

    private val _isScheduleMessageEdited = MutableLiveData<Boolean>()
    val isScheduleMessageEdited: LiveData<Boolean>
        get() = _isScheduleMessageEdited

    private val _isScheduleMessageDeleted = MutableLiveData<Boolean>()
    val isScheduleMessageDeleted: LiveData<Boolean>
        get() = _isScheduleMessageDeleted

    /**
     * Both sendScheduledMessageNow and sendAllScheduledMessage post here, so an observer cannot
     * tell which of the two produced a value.
     */
    private val _isScheduleMessageSent = MutableLiveData<Boolean>()
    val isScheduleMessageSent: LiveData<Boolean>
        get() = _isScheduleMessageSent

    /**
     * Both reSchedule and reScheduleAll post here.
     */
    private val _isScheduleMessageRescheduled = MutableLiveData<Boolean>()
    val isScheduleMessageRescheduled: LiveData<Boolean>
        get() = _isScheduleMessageRescheduled

    private val _scheduleMessagesCountStream = MutableLiveData<Int>()
    val scheduleMessagesCountStream: LiveData<Int> = _scheduleMessagesCountStream

    val showAlertDialog = mutableStateOf(false)

    val showSchedulingOptionsDialog = mutableStateOf(false)
    /**
     * The list inside is changed in place by getDynamicOptions (cleared, then refilled) and by
     * fetchSchedulingOptions (appended to); this class never assigns a new list to the state
     * holder.
     */
    val schedulingOptions = mutableStateOf(mutableListOf<String>())
    val selectedOption = mutableStateOf("")
    val schedulingOptionsCheckBoxState = mutableStateOf(false)
    val rescheduleCheckBoxText = mutableStateOf("")

    /**
     * Public and starts at 0; nothing in this class reads or writes it after that.
     */
    var customTime: Long = 0
    var gif: GifObject? = null
        private set
    var sticker: String? = null
        private set

    val selectedTimeZone: MutableState<Timezone?> = mutableStateOf(null)
    val showTimeZoneScreen: MutableState<Boolean> = mutableStateOf(false)

    /**
     * A non-empty "currentuser" value is looked up with the app context. A missing or empty value,
     * or a lookup that returns null, falls back through the elvis to the default current user.
     */
    private val cliqUser: CliqUser = savedStateHandle.get<String>("currentuser")?.let {
        if (it.isNotEmpty()) {
            CommonUtil.getCurrentUser(CliqSdk.appContext as Context, it)
        } else CommonUtil.getCurrentUser()
    } ?: CommonUtil.getCurrentUser()
    /**
     * Starts at -1L; nothing in this class changes it after that.
     */
    var selectedTime: Long = -1L

    /**
     * Starts true, and only fetchSchedulingOptions sets it to false.
     */
    val isOneToOneChatLoading = mutableStateOf(true)

    /**
     * Looks up the profile of the given zuid on behalf of this ViewModel's user.
     */
    suspend fun fetchUserProfileData(zuid: String): UserProfileData? {
        return userPresenceUseCase.invoke(cliqUser, zuid)
    }

    /**
     * Uses the user passed in, not the saved-state one. The lookup runs on IO, and the result
     * reaches the Compose state through the imported postValue extension.
     */
    fun updateTimeZone(cliqUser: CliqUser) {
        viewModelScope.launch(Dispatchers.IO) {
            val timeZone = TimeZoneDataSource.getDefaultTimeZone(cliqUser)
            selectedTimeZone.postValue(timeZone)
        }
    }

    /**
     * Every call builds a fresh CreateTextScheduleMessage. The reply fields and postInParent are
     * passed through exactly as given, and the repository's boolean result is posted to
     * createScheduleMessageLiveData.
     */
    fun createTextScheduleMessage(
        chatID: String,
        chatType: Int?,
        scheduleMessage: SpannableStringBuilder,
        scheduleTime: Long?,
        scheduleStatus: String?,
        scheduledTimeZone: String?,
        replyMessageID: String?,
        replyMeta: HashMap<String, Any>?,
        replyFrom: String?,
        postInParent: Boolean
    ) {
        // Global scope, so the request is not cancelled together with the ViewModel
        CliqSdk.globalScope.launch(Dispatchers.IO) {
            // A new message ID is generated here on each call, so repeating a call creates a
            // separate scheduled message rather than updating the previous one.
            val messageID = ScheduleMessageDataHelper.getMessageID()
            val message =
                CreateTextScheduleMessage(
                    id = messageID,
                    chatID = chatID,
                    chatType = chatType,
                    text = scheduleMessage,
                    scheduleTime = scheduleTime,
                    scheduleStatus = scheduleStatus,
                    scheduledTimeZone = scheduledTimeZone,
                    replyTo = replyMessageID,
                    replyFrom = replyFrom,
                    replyMeta = replyMeta,
                    postInParent = postInParent
                )
            val response = repo.createTextScheduleMessage(
                message = message,
                cliqUser = cliqUser
            )
            _createScheduleMessageResponse.postValue(response)
        }
    }

    /**
     * Each call starts another collector that runs until viewModelScope is cancelled. Calling
     * fetch twice, even for different chats, leaves both collectors posting into the same
     * LiveData.
     */
    fun fetch(chatID: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val resultFlow = repo.getAllScheduledMessagesInAChat(
                chatID = chatID,
                cliqUser = cliqUser
            )
            resultFlow.collect {
                _scheduledMessageList.postValue(it)
            }
        }
    }

    /**
     * Posts the repository's boolean result to isScheduleMessageSent.
     */
    fun sendScheduledMessageNow(chatID: String, scheduleMessageID: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val isSent = repo.sendScheduledMessageNow(
                chatID = chatID, scheduledMessageID = scheduleMessageID,
                cliqUser = cliqUser
            )
            _isScheduleMessageSent.postValue(isSent)
        }
    }

    /**
     * Launched with no dispatcher argument, so the work runs on whatever dispatcher
     * CliqSdk.globalScope carries.
     */
    fun editScheduleMessage(
        chatID: String,
        scheduleMessageID: String,
        updatedMessage: SpannableStringBuilder
    ) {
        // Global scope, so the request is not cancelled together with the ViewModel
        CliqSdk.globalScope.launch {
            val isEdited = repo.editScheduleMessage(
                chatID = chatID, scheduleMessageID = scheduleMessageID,
                updatedMessage = updatedMessage, cliqUser = cliqUser
            )
            _isScheduleMessageEdited.postValue(isEdited)
        }
    }

    /**
     * Uses the cliqUser parameter rather than the saved-state user. The messageID is forwarded
     * next to scheduleMessageID, and the result goes to isScheduleMessageRescheduled.
     */
    fun reSchedule(chatID: String, scheduleMessageID: String, messageID: String, cliqUser: CliqUser, scheduleTime: Long?, scheduleStatus: String?, timeZone: String?) {
        // Global scope, so the request is not cancelled together with the ViewModel
        CliqSdk.globalScope.launch {
            val isReScheduled =
                repo.reSchedule(chatID = chatID, scheduleMessageID = scheduleMessageID, messageID = messageID, cliqUser = cliqUser, scheduleTime = scheduleTime, scheduleStatus = scheduleStatus, timeZone = timeZone)
            _isScheduleMessageRescheduled.postValue(isReScheduled)
        }
    }

    /**
     * Posts whether the server-side delete succeeded to isScheduleMessageDeleted.
     */
    fun deleteScheduledMessage(chatID: String, scheduleMessageID: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val isDeletedFromServer = repo.deleteScheduledMessage(
                chatID = chatID, scheduledMessageID = scheduleMessageID,
                cliqUser = cliqUser
            )
            _isScheduleMessageDeleted.postValue(isDeletedFromServer)
        }
    }


    /**
     * Posts no result, so the UI can only see the effect through the list or count flows.
     */
    fun deleteAllScheduledMessage(chatID: String) {
        viewModelScope.launch(Dispatchers.IO) {
            repo.deleteAllScheduledMessage(
                chatID = chatID,
                cliqUser = cliqUser
            )
        }
    }

    fun sendAllScheduledMessage(chatID: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val isSentFromServer = repo.sendAllScheduledMessage(chatID = chatID, cliqUser = cliqUser)
            _isScheduleMessageSent.postValue(isSentFromServer)
        }
    }

    /**
     * Loads the chat for this ViewModel's user off the main thread and publishes it to
     * chatLiveData.
     */
    fun getChatObject(chatID: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val chatObj = ChatServiceUtil.getChatObj(cliqUser, chatID)
            _chatLiveData.postValue(chatObj)
        }
    }

    /**
     * The message must be a ScheduledMessage, because the cast throws otherwise. The option list
     * is replaced first, then the checkbox text is derived from the message's scheduled status and
     * time, and the dialog is opened last, once both are in place.
     */
    fun getDynamicOptions(cliqUser: CliqUser, context: Context, message: Message) {
        val rescheduleDynamicOptions =
            ScheduledMessageDynamicOptionsHelper.getRescheduleOptions(context = context, cliqUser = cliqUser)
        schedulingOptions.value.clear()
        schedulingOptions.value.addAll(rescheduleDynamicOptions)
        rescheduleCheckBoxText.value = ScheduledMessageDynamicOptionsHelper.getRescheduleDynamicText(context, (message as ScheduledMessage).scheduledStatus, message.scheduledTime, true)
        showSchedulingOptionsDialog.value = true
    }

    /**
     * Appends to schedulingOptions and never clears it, so calling getDynamicOptions beforehand
     * decides what the list starts from. A null zuid only ends loading and adds nothing.
     */
    suspend fun fetchSchedulingOptions(zuid: String?, context: Context, message: Message) {
        if (zuid == null) {
            isOneToOneChatLoading.value = false
            return
        }
        val userData = fetchUserProfileData(zuid)
        val checkInStatus: Boolean? = userData?.checkInStatus
        val statusCode: Int? = userData?.status?.sCode
        val peerName = message.dName
        //display rescheduling options according to checkedIn status of peerUser
        if (checkInStatus != null) {
            isOneToOneChatLoading.value = false
            schedulingOptions.value.add(
                if (checkInStatus) {
                    context.getString(R.string.when_checks_out_dname, peerName)
                } else context.getString(R.string.when_checks_in_dname, peerName)
            )
        }
        //display rescheduling options according to availability status of peerUser
        if (statusCode == null || statusCode != Status.AVAILABLE.statusCode) {
            isOneToOneChatLoading.value = false
            schedulingOptions.value.add(
                context.getString(R.string.when_available_dname, peerName)
            )
        }
    }

    /**
     * Forwards to the repository with this ViewModel's user and returns its result unchanged.
     */
    suspend fun getUserCheckInStatus(zuid: String): CheckINDetails? {
        return repo.getUserCheckInStatus(zuid = zuid, cliqUser = cliqUser)
    }

    /**
     * Applies one ReScheduleAll setting to every scheduled message of the chat, and posts the
     * result to the same LiveData that reSchedule uses.
     */
    fun reScheduleAll(chatID: String, reScheduleAll: ReScheduleAll) {
        // Global scope, so the request is not cancelled together with the ViewModel
        CliqSdk.globalScope.launch {
            val isReScheduledToServer =
                repo.reScheduleAll(chatID = chatID, all = reScheduleAll, cliqUser = cliqUser)
            _isScheduleMessageRescheduled.postValue(isReScheduledToServer)
        }
    }


    /**
     * Builds the span synchronously on the caller's thread and posts it. The callback is handed to
     * the helper unchanged.
     */
    fun updateSelectedSchedulingOption(context: Context, scheduleTime: Long?, scheduleStatus: String?, spanColour: Int, onSchedulingSpanSelected: () -> Unit) {
        _selectedSchedulingOption.postValue(
            ScheduledMessageDynamicOptionsHelper.generateDynamicTextSpan(
                context = context, scheduleTime = scheduleTime,
                scheduleStatus = scheduleStatus, spanColour = spanColour, onSchedulingSpanSelected = onSchedulingSpanSelected
            )
        )
    }

    fun showDynamicOptions() {
        _showDynamicOptions.postValue(true)
    }

    fun triggerUpdateSpannedString() {
        _triggerUpdateSpannedString.postValue(true)
    }

    /**
     * Runs on the caller's thread with no coroutine, so any blocking work in the repository blocks
     * the caller.
     */
    fun resendScheduleMessage(messageID: String, cliqUser: CliqUser) {
        repo.reSendScheduleMessage(messageID = messageID, cliqUser = cliqUser)
    }

    /**
     * The upload config for the attachment's chat and message ID decides compression. Only an
     * explicit true turns pre-processing on, while null or false leaves uploadInfo as it was, and
     * then the upload is scheduled under the attachment's PKID.
     */
    fun sendAttachment(uploadInfo: AttachmentUploadInfo) {
        // Global scope, so the upload is not cancelled together with the ViewModel
        CliqSdk.globalScope.launch {
            val uploadConfig = repo.getUploadConfig(uploadInfo.getChid(), uploadInfo.getMsgId())
            if(uploadConfig?.compress==true)
            uploadInfo.setPreProcessingEnabled(true)
            UploadManager.schedule(
                cliqUser = cliqUser, pkId = uploadInfo.getPKID(), uploadInfo
            )
        }
    }

    /**
     * Marks the scheduled message as failed in the repository, on IO.
     */
    fun updateScheduleMessageFailure(messageID: String) {
        viewModelScope.launch(Dispatchers.IO) {
            repo.updateScheduleMessageFailure(messageID)
        }
    }

    /**
     * Marks the scheduled message as sending in the repository, on IO.
     */
    fun updateScheduleMessageSending(messageID: String) {
        viewModelScope.launch(Dispatchers.IO) {
            repo.updateScheduleMessageSending(messageID)
        }
    }

    /**
     * Called synchronously on the caller's thread, as is deleteAllFailedScheduledMessages.
     */
    fun deleteFailedScheduledMessage(messageID: String) {
        repo.deleteScheduledMessageByMessageID(messageID)
    }

    fun deleteAllFailedScheduledMessages(chatID: String) {
        repo.deleteAllFailedScheduledMessages(chatID)
    }

    /**
     * Each call adds another collector of the count flow until viewModelScope is cancelled, and
     * all of them post to scheduleMessagesCountStream.
     */
    fun getNumberOfMessagesScheduled(chatID: String) {
        viewModelScope.launch(Dispatchers.IO) {
            repo.getNumberOfMessagesScheduled(chatID)
                .collect {
                    _scheduleMessagesCountStream.postValue(it)
                }
        }
    }

    /**
     * The only way to change sticker from outside, since its setter is private; null clears it.
     */
    fun updateSticker(sticker: String?) {
        this.sticker = sticker
    }

    /**
     * The only way to change gif from outside, since its setter is private; null clears it.
     */
    fun updateGif(gif: GifObject?) {
        this.gif = gif
    }

}
