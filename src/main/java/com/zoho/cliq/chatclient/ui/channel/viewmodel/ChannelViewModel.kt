/*
 * Backs the channel screens by loading the grouped channel list and the new-channel suggestions
 * from one ChannelsRepository into state flows, tracking which join buttons are busy, and handling
 * dismiss, undo and join of suggestions. Dismiss and undo first change newChannelListFlowLocal,
 * then report to the server in coroutines. lastDismissedItem is a single undo slot, so only the
 * latest dismissal can be undone. A join runs JoinChannelTask through CliqExecutor and, on an OK
 * reply, stores the channel as joined before any navigation and the caller's onSuccess.
 */
package com.zoho.cliq.chatclient.ui.channel.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.data.ChannelsRepository
import com.zoho.cliq.chatclient.channel.domain.entities.Channel
import com.zoho.cliq.chatclient.chathistory.ChatHistoryUtil
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.remote.CliqExecutor
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.tasks.JoinChannelTask
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.channel.UIState
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.wms.common.HttpDataWraper

import java.util.Hashtable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ChannelViewModel: ViewModel() {

    // Position and channel of the last dismissed suggestion, kept for undo
    var lastDismissedItem:Pair<Int,Channel>? = null

    /**
     * Read once at construction, and the repository below is built from it, so assigning a
     * different user later does not change which user the fetches use.
     */
    var currentUser: CliqUser = CommonUtil.getCurrentUser()
    private var channelsRepository = ChannelsRepository(currentUser)
    /**
     * Starts as Loading and is only ever replaced by Success in this class, and no error state is
     * posted.
     */
    val channelListStateFlow = MutableStateFlow<UIState>(UIState.Loading)
    val newChannelListFlowLocal = MutableStateFlow<List<Channel>>(listOf())

    fun fetchChannels(searchMessage: String?, context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            // Each channel gets its icon set in place, then the list is grouped by section name.
            // groupBy keeps first-seen key order, so channels A, B, C with section names X, Y, X
            // give {X=[A, C], Y=[B]}.
            val channelListLocal = channelsRepository.getChannelList(searchMessage).map {
                it.channelIcon = ChannelUtil.getChannelIcon(it.scIDCount, it.openType, it.ctype)
                it
            }.groupBy {
                it.getSCName(currentUser, context)
            }
            channelListStateFlow.value = UIState.Success(channelListLocal)
        }
    }

    fun fetchNewChannelList() {
        viewModelScope.launch(Dispatchers.IO) {
            // Passes -1 as the limit, where fetchSuggestedChannels passes its caller's value, and
            // the whole result replaces the flow's value.
            newChannelListFlowLocal.value = channelsRepository.getNewChannelList(-1).map {
                it.channelIcon = ChannelUtil.getChannelIcon(it.scIDCount, it.openType, it.ctype)
                it
            }
        }
    }

    /**
     * Unlike the fetches above, this runs on the caller's thread and returns the list instead of
     * posting it to a flow.
     */
    fun fetchSuggestedChannels(limit:Int) = channelsRepository.getNewChannelList(limit).map{
        it.channelIcon = ChannelUtil.getChannelIcon(it.scIDCount, it.openType, it.ctype)
        it
    }

    /**
     * Holds the ids of channels whose join button shows progress. Each update assigns a fresh list
     * because Compose state only notifies when the new value differs from the old one, so mutating
     * the same list in place would not redraw.
     */
    private val _joinButtonLoadingStateList: MutableState<List<String>> by lazy {
        mutableStateOf<List<String>>(arrayListOf())
    }

    val joinButtonLoadingStateList: State<List<String>> = _joinButtonLoadingStateList

    fun updateJoinLoadingState(channelID:String){
        val tempList = arrayListOf<String>()
        tempList.addAll(_joinButtonLoadingStateList.value)
        // Keeps each id at most once, so repeated taps add no duplicates.
        if(!tempList.contains(channelID)){
            tempList.add(channelID)
        }
        _joinButtonLoadingStateList.value = tempList
    }

    fun removeJoinLoadingState(channelID:String){
        val tempList = arrayListOf<String>()
        tempList.addAll(_joinButtonLoadingStateList.value)
        if(tempList.contains(channelID)){
            tempList.remove(channelID)
        }
        _joinButtonLoadingStateList.value = tempList
    }

    fun removeChannelSuggestion(cliqUser: CliqUser, chatId:String, ocId:String, isJoin: Boolean) {
        // Counts every item, the removed one included, so the saved index is the position before
        // removal. For example, dismissing B from [A, B, C] saves (1, B) and leaves [A, C], and
        // undo puts B back at 1.
        var index = 0
        val updatedList = arrayListOf<Channel>().apply {
            newChannelListFlowLocal.value.forEach {
                if(it.chatId != chatId){
                    add(it)
                }else{
                    // A join removes the suggestion without saving it for undo or reporting a
                    // dismissal. Each dismiss overwrites lastDismissedItem, so an earlier
                    // dismissal can no longer be undone.
                    if(!isJoin){
                        lastDismissedItem = Pair(index,it)
                        viewModelScope.launch {
                            com.zoho.cliq.chatclient.utils.channel.ChannelUtil.readNewChannel(cliqUser, ocId)
                            channelSuggestionDismiss(cliqUser, false, it.ocId)
                        }
                    }
                }
                ++index
            }
        }
        newChannelListFlowLocal.value = updatedList
    }

    /**
     * Re-inserts at the recorded index, or at the end if the list is now shorter, and reports
     * the undo with isIgnore true.
     */
    fun undoLastDismiss(cliqUser: CliqUser){
        val updatedList = arrayListOf<Channel>().apply {
            addAll(newChannelListFlowLocal.value)
            lastDismissedItem?.let {(rItem,item)->
                lastDismissedItem = null
                add(rItem.coerceAtMost(size),item)
                viewModelScope.launch {
                    channelSuggestionDismiss(cliqUser, true, item.ocId)
                }
            }
        }
        newChannelListFlowLocal.value = updatedList
    }

    fun executeJoinTask(cliqUser:CliqUser,
                        activity:Activity?,
                        newChannel:Channel,
                        goToChannelOnJoin:Boolean,
                        showSuggestionOnOpen:Boolean = false,
                        onSuccess : () -> Unit,
                        onFailure : () -> Unit){
        val ocId = newChannel.ocId
        val chatId = newChannel.chatId
        val title = newChannel.title
        CliqExecutor.execute(
            JoinChannelTask(cliqUser,ocId),
            object : CliqTask.Listener() {
                override fun completed(cliqUser: CliqUser, response: CliqResponse) {
                    super.completed(cliqUser, response)
                    // The reply is handled in viewModelScope. If the ViewModel is cleared first,
                    // the block is cancelled and neither onSuccess nor onFailure runs.
                    viewModelScope.launch {
                        // With no data, or a status other than OK, onFailure runs.
                        response.data?:run {
                            onFailure()
                            return@launch
                        }
                        val json = response.data as String
                        val result = HttpDataWraper.getObject(json) as Hashtable<*, *>
                        val status = result["status"] as String?
                        if ("OK".equals(status, ignoreCase = true)) {
                            // The CHANNEL object from the reply's data is stored as JOINED, then
                            // passed as the only entry to the chat-history update.
                            val data = result["data"] as Hashtable<*, *>?
                            val channelResultObj = data!!["CHANNEL"] as Hashtable<*, *>?
                            ChannelServiceUtil.updateChannelData(
                                    cliqUser,
                                    ZohoChatContract.CHANNELSTATUS.JOINED,
                                    channelResultObj,
                                    false
                            )
                            val chatHistory = arrayListOf<Hashtable<String, *>>()
                            chatHistory.add(channelResultObj as Hashtable<String, *>)
                            ChatHistoryUtil.logChatHistoryCalls(cliqUser, LogPurposes.PART_9)
                            ChatHistoryUtil.updateChannelChatHistory(cliqUser, chatHistory)
                            if (activity != null) {
                                ViewUtil.showToastMessage(
                                        activity,
                                        activity.getString(R.string.joined_this_channel, title),
                                        Toast.LENGTH_SHORT
                                )
                            }
                            // Waits 100 ms after the toast before opening the chat or calling
                            // onSuccess.
                            delay(100)
                            if (goToChannelOnJoin) {
                                // Opens the chat activity with the channel's chat id and title,
                                // and suggest_channels is added only when showSuggestionOnOpen is
                                // set.
                                val intent = Intent(activity, CliqSdk.getChatActivity())
                                val extras = Bundle()
                                extras.putString("chid", chatId)
                                extras.putString("title", title)
                                if (showSuggestionOnOpen) {
                                    extras.putBoolean("suggest_channels", true)
                                }
                                intent.putExtras(extras)
                                activity?.startActivity(intent)
                            }
                            onSuccess()
                        } else {
                            onFailure()
                        }
                    }
                }

                override fun failed(cliqUser: CliqUser, response: CliqResponse) {
                    super.failed(cliqUser, response)
                    // On a failed request onFailure runs at once, outside any coroutine, before
                    // the toast.
                    onFailure()
                    if (activity != null) ViewUtil.showToastMessage(
                            activity,
                            activity.getString(R.string.cant_join_channel),
                            Toast.LENGTH_SHORT
                    )
                    // Sends a local broadcast with action "channels" through the app context, so
                    // it goes out even when activity is null.
                    val intent = Intent("channels")
                    LocalBroadcastManager.getInstance(CliqSdk.getAppContext())
                            .sendBroadcast(intent)
                }
            })
    }

    // Reports the dismissal (or its undo) and clears the local match score once the server accepts it
    private suspend fun channelSuggestionDismiss(cliqUser: CliqUser, isIgnore: Boolean, ocId: String) {
        // Starts its own IO job and returns without waiting for it, so callers never learn whether
        // the server accepted the report.
        viewModelScope.launch(Dispatchers.IO) {
            val result = channelsRepository.channelSuggestionDismiss(cliqUser, isIgnore, ocId)
            if (result) {
                SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(),cliqUser).roomChannelDao().removeMatchScore(ocId)
            }
        }
    }

}
