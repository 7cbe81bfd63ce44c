/*
 * Holds a ViewModel that starts chat-list and organisation-data fetches for a user and reports
 * chat loading progress through the SDK's chat API state. fetchChats starts the all-chats fetch,
 * which sets the state to LOADING and later to COMPLETED or TIME_LIMIT_EXCEEDED. It then runs the
 * drafted, thread and muted fetches in that order on an IO coroutine. lastStatusReqOn holds the
 * start time of the newest latest-chats request, so only that request may change the state.
 * fetchOrgResources starts several organisation downloads and clears the chat list cache when the
 * device language no longer matches the stored one.
 */
package com.zoho.cliq.chatclient.ui.chatListing

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.cliq.chatclient.ChatApiState
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chathistory.ChatHistoryFetcherKt.getHistorySyncFromTimeByType
import com.zoho.cliq.chatclient.chathistory.domain.usecase.GetDraftedChatsUseCase
import com.zoho.cliq.chatclient.chathistory.domain.usecase.GetLatestChatsByTypeUseCase
import com.zoho.cliq.chatclient.chathistory.domain.usecase.GetMutedChatsUseCase
import com.zoho.cliq.chatclient.chathistory.domain.usecase.GetThreadChatsUseCase
import com.zoho.cliq.chatclient.chats.ChatFilter
import com.zoho.cliq.chatclient.constants.ChatListCache
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.animojiutil.AnimojiGetUtil
import com.zoho.cliq.chatclient.utils.chat.DownloadPeopleDataUtil
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil
import com.zoho.cliq.chatclient.utils.preferences.CommonPrefUtilsKt.getOrgUsersLastModifiedTime
import com.zoho.cliq.chatclient.utils.remote.GetCommands
import com.zoho.cliq.chatclient.utils.remote.GetORGGroups
import com.zoho.cliq.chatclient.utils.remote.MessageActionUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject

class ChatListingHolderViewmodel @Inject constructor(
    private val getMutedChatsUseCase: GetMutedChatsUseCase,
    private val getDraftedChatsUseCase: GetDraftedChatsUseCase,
    private val getThreadChatsUseCase: GetThreadChatsUseCase,
    private val getLatestChatsByTypeUseCase: GetLatestChatsByTypeUseCase,
) : ViewModel(){
    /**
     * Set add returns false for a duplicate, so checkAndMarkChatTypeCalled returns true only the
     * first time a given type is passed to this ViewModel instance.
     */
    private val calledChatTypes = mutableSetOf<String>()

    private val _showThreadsInListFlow = MutableStateFlow(true)
    val showThreadsInListFlow: StateFlow<Boolean> = _showThreadsInListFlow.asStateFlow()

    init {
        Log.d("12282","i am chat listing holder viewmodel: ${this.hashCode()}")
    }
    /**
     * Start time in milliseconds of the most recent fetchLatestChats call. Each request compares
     * it with its own start time to learn whether a newer request has replaced it.
     */
    private var lastStatusReqOn: AtomicLong = AtomicLong(0)

    fun checkAndMarkChatTypeCalled(chatType: String): Boolean {
        return calledChatTypes.add(chatType)
    }

    fun updateShowThreadsInList(showThreadsInList: Boolean) {
        _showThreadsInListFlow.value = showThreadsInList
    }

    fun fetchChats(cliqUser: CliqUser?) {
        Log.d("12282", "fetch chats called in viewmodel: ${cliqUser?.zuid}:")
        cliqUser?: return

            // fetchLatestChats launches its own coroutines and returns at once, so the fetches
            // below do not wait for it.
            fetchLatestChats( cliqUser , ChatFilter.AllChats)

        // The three fetches run one after another in a single coroutine. An exception from one
        // stops the ones after it.
        viewModelScope.launch(Dispatchers.IO) {
            fetchDraftedChats(cliqUser)
            fetchThreadChats(cliqUser)
            fetchMutedChats(cliqUser)
        }
    }

    fun fetchOrgResources(cliqUser: CliqUser?) {
        cliqUser?: return
        // The calls start in this order. If one throws, the rest, including the locale check, are
        // skipped and the exception is only logged.
        try {
            DownloadPeopleDataUtil.instance.startDownload(cliqUser, getOrgUsersLastModifiedTime(cliqUser))
            ChannelServiceUtil.fetchChannels(cliqUser, false)
            AnimojiGetUtil(cliqUser).start()
            MessageActionUtil(cliqUser).start()
            GetORGGroups().execute(cliqUser, false)
            GetCommands(cliqUser).start()

            viewModelScope.launch(Dispatchers.IO) { updateLocale(cliqUser) }

        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    private fun updateLocale(cliqUser: CliqUser) {
        try {
            //Device locale changing
            val mySharedPreference = CommonUtil.getMySharedPreference(cliqUser.zuid)
            val prefLocale = mySharedPreference.getString("locale","")
            val deviceLocale = Locale.getDefault().language

            // The comparison ignores case, so a stored "EN" and a device "en" count as equal. On a
            // mismatch the cached chat lists are cleared before the new language is saved.
            if (!prefLocale.equals(deviceLocale, ignoreCase = true)) {
                ChatListCache.clearAll()
                //update locale
                val editor = mySharedPreference.edit()
                editor.putString("locale", deviceLocale)
                editor.apply()
            }
        }catch (e:Exception){
            CliqSdk.setNonFatalException(e)
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    fun fetchLatestChats(
        cliqUser: CliqUser,
        chatType: ChatFilter,
    ) {
        // muted chats are fetched through fetchMutedChats
        if(chatType == ChatFilter.Muted){
            return
        }
        Log.d("12282", "fetch latest chats called: ${chatType.filterName}")
        // isCompleted belongs to this call only. currStatus marks this request as the newest until
        // another call overwrites lastStatusReqOn.
        val isCompleted = AtomicBoolean(false)
        val currStatus = System.currentTimeMillis()
        lastStatusReqOn.set(currStatus)

        CliqSdk.updateChatApiState(ChatApiState.LOADING)
        viewModelScope.launch(Dispatchers.IO) {
            var exception: Exception? = null
            try {
                // Negative sync times are raised to 0. For example, -5 becomes 0, while 1000 stays
                // 1000.
                val syncFrom = Math.max(getHistorySyncFromTimeByType(cliqUser, chatType), 0L)
                getLatestChatsByTypeUseCase(cliqUser.zuid, chatType, syncFrom)
            } catch (e: Exception) {
                exception = e
            }
            isCompleted.set(true)
            // Only the newest request may set COMPLETED. A request that failed also reaches this
            // point, so it still reports COMPLETED before its error is logged.
            if (lastStatusReqOn.get() == currStatus) {
                CliqSdk.updateChatApiState(ChatApiState.COMPLETED)
            }
            exception?.let {
                Log.e("ZohoCliq", Log.getStackTraceString(it))
            }
        }

        // This timer runs on the ViewModel's default dispatcher. After 3000 ms, if this request is
        // unfinished and still the newest, the state becomes TIME_LIMIT_EXCEEDED. A later finish
        // then changes it to COMPLETED.
        viewModelScope.launch {
            delay(3000L)
            if (!isCompleted.get() && lastStatusReqOn.get() == currStatus) {
                CliqSdk.updateChatApiState(ChatApiState.TIME_LIMIT_EXCEEDED)
            }
        }
    }

    private suspend fun fetchMutedChats(cliqUser: CliqUser) {
        getMutedChatsUseCase(cliqUser.zuid)
    }

    private suspend fun fetchDraftedChats(cliqUser: CliqUser) {
        getDraftedChatsUseCase(cliqUser.zuid)
    }

    private suspend fun fetchThreadChats(cliqUser: CliqUser) {
        // Thread chats use the same clamp to 0 for their sync start time.
        val syncFrom = Math.max(getHistorySyncFromTimeByType(cliqUser, ChatFilter.ThreadChats), 0L)
        getThreadChatsUseCase(cliqUser.zuid, syncFrom)
    }
}
