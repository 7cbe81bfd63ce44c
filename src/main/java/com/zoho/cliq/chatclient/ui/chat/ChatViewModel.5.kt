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

    private var reactionNotificationDataList: ArrayList<ReactionNotificationItem> = arrayListOf()
    private var reactionMsgUidsInDb: ArrayList<String> = arrayListOf()

    private val _unreadReactionMsgUidList = MutableLiveData<ArrayList<String>>()


    private var customLastSeenTextJob: Job? = null
    private var idleLastSeenTemporaryText: String? = null
    private var temporaryToolbarTextJob: Job? = null
    private var isCustomIdleStatusShown = false
    private var observePresenceStatusJob: Job? = null

    private var idleLastSeenTime = 0L

    private val _isOtherOrgUser = MutableLiveData<Boolean?>()

    private lateinit var draftedChatsObserver: SingleLiveEvent<Result<String>>

    fun observeReactionNotification(chatId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Seeds from the cache only while the in-memory list is empty, so a later call keeps
            // the items already held here.
            if (reactionNotificationDataList.isEmpty() &&
                ReactionNotificationDataCache.data[chatId] != null
            ) {
                reactionNotificationDataList = ReactionNotificationDataCache.data[chatId]!!
            }
            // The cache entry is always removed, so the same reactions are not picked up again
            // from the cache.
            ReactionNotificationDataCache.removeReactionNotification(chatId)
            consolidateUnreadReactionsAndEmit()
            // collectLatest suspends this coroutine for as long as the flow keeps emitting, and
            // each call to this method starts another collector.
            ReactionNotificationDataCache.currentChatUnreadReactionMsgUid.collectLatest {
                handleReactionData(it, null)
            }
        }
    }

    fun setReactionMsgUidsInDb(list: java.util.ArrayList<String>) {
        reactionMsgUidsInDb = list
        consolidateUnreadReactionsAndEmit()
    }

    fun handleReactionData(
        reactionNotificationItem: ReactionNotificationItem?,
        removeMsgUid: String?
    ) {
        val tempList = arrayListOf<ReactionNotificationItem>()
        val isAdd = reactionNotificationItem != null && !reactionNotificationItem.isDelete()
        val isCustomGroup = reactionNotificationItem?.isCustomGroup() ?: false

        // An added item goes to the front. Every existing entry is kept, so duplicate message uids
        // can occur and are collapsed in consolidateUnreadReactionsAndEmit.
        if (isAdd && reactionNotificationItem != null) {
            tempList.add(reactionNotificationItem)
        }
        // On a delete, drop the matching entries; custom groups match by message only
        reactionNotificationDataList.forEach {
            if (reactionNotificationItem != null) {
                if (isCustomGroup) {
                    if (isAdd || it.getMsguid() != reactionNotificationItem.getMsguid()) {
                        tempList.add(it)
                    }
                } else {
                    if (isAdd || (!(it.getReaction() == reactionNotificationItem.getReaction() &&
                                it.getMsguid() == reactionNotificationItem.getMsguid()) &&
                                it.getZuid() == reactionNotificationItem.getZuid())
                    ) {
                        tempList.add(it)
                    }
                }
            } else if (removeMsgUid != null && it.getMsguid() != removeMsgUid) {
                tempList.add(it)
            }
        }

        removeMsgUid?.let { reactionMsgUidsInDb.remove(it) }

        reactionNotificationDataList = tempList
        consolidateUnreadReactionsAndEmit()
    }

    /**
     * Emits the union of DB uids and notification uids, DB uids first, without duplicates. For
     * example, DB [a, b] plus notifications [b, c] gives [a, b, c]. It uses postValue because
     * callers run on IO threads.
     */
    private fun consolidateUnreadReactionsAndEmit() {
        try {
            val consolidatedList = arrayListOf<String>()
            reactionMsgUidsInDb.forEach {
                if (!consolidatedList.contains(it)) {
                    consolidatedList.add(it)
                }
            }
            reactionNotificationDataList.forEach {
                if (!consolidatedList.contains(it.getMsguid())) {
                    consolidatedList.add(it.getMsguid())
                }
            }
            _unreadReactionMsgUidList.postValue(consolidatedList)
        } catch (ex: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(ex))
        }
    }

    fun observeUserPresence(cliqUser: CliqUser, zuid: String) {
        // Only one presence collector runs at a time. A call with another zuid is ignored while it
        // is active.
        if (observePresenceStatusJob?.isActive == true) {
            return
        }
        observePresenceStatusJob = viewModelScope.launch(Dispatchers.IO) {
            getChatRepository().getPresenceDetails(cliqUser, zuid).collectLatest {
                mutableSingleUserPresence.postValue(it)
            }
        }
    }

    fun fetchUserZOID(cliqUser: CliqUser, userZuid: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val userZOID = contactsRepository.fetchUserZOID(cliqUser, userZuid)
            // A null ZOID posts false rather than leaving the value unset.
            _isOtherOrgUser.postValue(userZOID != null && userZOID != cliqUser.orgid)
        }
    }

    suspend fun fetchProfileData(cliqUser: CliqUser?, zuid: String?): UserProfileData {
        return userPresenceUseCase.invoke(cliqUser, zuid)
    }

    fun fetchDraftedChats(
        cliqUser: CliqUser, chatId: String,
        draftResultString: (draftHashtable: Hashtable<Any, Any>) -> Unit
    ) {
        // setValue must run on the main thread, and draftedChatsObserver must be initialised
        // before this is called.
        draftedChatsObserver.setValue(Result.loading())
        viewModelScope.launch(Dispatchers.IO) {
            getDraftedChatsUseCase.invoke(cliqUser.zuid).onSuccess {
                val draftHashtable = Hashtable<Any, Any>()
                val resultHashtable = HttpDataWraper.getObject(it) as Hashtable<String, Any>
                val dataHashtable = resultHashtable["data"] as Hashtable<String, Any>
                val chatsArrayList = dataHashtable["chats"] as ArrayList<Any>
                for (chatObject in chatsArrayList) {
                    val chat = chatObject as Hashtable<String, Any>
                    if (chatId == chat["chatid"] as String) {
                        if (chat.containsKey("draftmsginfo")) {
                            val draftedMessageInfo = HttpDataWraper.getObject(
                                chat["draftmsginfo"] as String
                            ) as Hashtable<String, Any>
                            draftHashtable["msg"] = draftedMessageInfo["msg"] as String
                            draftHashtable["time"] = draftedMessageInfo["time"] as Long
                        }
                        // Only the first chat with a matching id is read. With no match or no
                        // draft, the callback gets an empty table.
                        break
                    }
                }
                // The callback runs on the IO thread and only on success.
                draftResultString.invoke(draftHashtable)
            }
        }
    }

    fun updateLastSeenTempText(text: String, lastSeenTime: Long){
        // Times of zero or less, or a time equal to the last one, change nothing.
        if(lastSeenTime > 0 && idleLastSeenTime != lastSeenTime){
            idleLastSeenTime = lastSeenTime
            idleLastSeenTemporaryText = text
            isCustomIdleStatusShown = false
            customLastSeenTextJob?.cancel()
            // While a temporary text job is running, the new text is only stored and that job is
            // left untouched.
            if (temporaryToolbarTextJob?.isActive == true) {
                return
            }
            updateLastSeenTempText()
        }
    }
}
