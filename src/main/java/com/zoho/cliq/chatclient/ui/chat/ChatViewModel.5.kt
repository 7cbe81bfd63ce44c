package com.zoho.cliq.chatclient.ui.chat

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.domain.Result
import com.zoho.cliq.chatclient.chathistory.domain.usecase.GetDraftedChatsUseCase
import com.zoho.cliq.chatclient.contacts.domain.ContactsRepository
import com.zoho.cliq.chatclient.contacts.domain.entities.UserProfileData
import com.zoho.cliq.chatclient.probablepresence.domain.UserPresenceUseCase
import com.zoho.cliq.chatclient.reactionnotification.ReactionNotificationDataCache
import com.zoho.cliq.chatclient.reactionnotification.ReactionNotificationItem
import com.zoho.wms.common.HttpDataWraper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Hashtable

class ChatViewModel(application: Application) : BaseViewModel(application) {

    private val getDraftedChatsUseCase: GetDraftedChatsUseCase
    private val contactsRepository: ContactsRepository
    private val userPresenceUseCase: UserPresenceUseCase

    private val _unreadReactionMsgUidList = MutableLiveData<ArrayList<String>>()


    private var customLastSeenTextJob: Job? = null
    private var idleLastSeenTemporaryText: String? = null
    private var temporaryToolbarTextJob: Job? = null
    private var observePresenceStatusJob: Job? = null

    private val _isOtherOrgUser = MutableLiveData<Boolean?>()
}
