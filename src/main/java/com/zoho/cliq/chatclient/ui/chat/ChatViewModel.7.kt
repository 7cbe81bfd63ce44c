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
    /**
     * Lateinit fields must be assigned before use. Reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var hashTagsRepository: HashTagsRepository
    lateinit var pinnedMessageRepository : PinnedMessageRepository
    private lateinit var pinnedMessage : MutableLiveData<List<PinnedMessage>?>
}
