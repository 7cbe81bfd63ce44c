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
    private var multiSelectHelper: MultiSelectHelper? = null
    private val _selectedMessageCount: MutableLiveData<Int> = MutableLiveData<Int>()
    private val fileUploadJob = mutableMapOf<String, Job>()


    /**
     * Triple holds enablement of (delete, forward, actions), posted in that order at 65; all false
     * means no option is enabled.
     */
    private val _multiSelectOptionsState: MutableLiveData<Triple<Boolean, Boolean, Boolean>> =
        MutableLiveData(Triple(false, false, false))
}
