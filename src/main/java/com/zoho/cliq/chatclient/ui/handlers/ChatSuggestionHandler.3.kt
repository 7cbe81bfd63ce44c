package com.zoho.cliq.chatclient.ui.handlers

import android.app.Activity
import android.database.Cursor
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.Suggestions
import com.zoho.cliq.chatclient.chats.ThreadChat
import com.zoho.cliq.chatclient.chats.domain.ChannelChat
import com.zoho.cliq.chatclient.chats.domain.Chat
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.adapter.UserSuggestionAdapter
import com.zoho.cliq.chatclient.ui.expressions.adapter.SmileySuggestionAdapter
import com.zoho.cliq.chatclient.ui.expressions.viewmodel.SmileySuggestionViewModel
import com.zoho.cliq.chatclient.ui.interfaces.ChatSuggestionInterface
import com.zoho.cliq.chatclient.ui.interfaces.SuggestionsUiDelegate
import com.zoho.cliq.chatclient.ui.viewmodel.ChannelChatSuggestionViewModel
import com.zoho.cliq.chatclient.ui.viewmodel.ChatSuggestionViewModel
import com.zoho.cliq.chatclient.ui.viewmodel.ComposerSuggestionViewModel
import com.zoho.cliq.chatclient.ui.viewmodel.GroupChatSuggestionViewModel
import com.zoho.cliq.chatclient.ui.viewmodel.ThreadChatSuggestionViewModel
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Drives the composer's suggestion list. Smiley search results go to one adapter, and user or
 * recent-chat results go to another. Both render into the delegate's shared RecyclerView, so
 * whichever handler runs last sets the adapter.
 */
class ChatSuggestionHandler(
    private val currentuser: CliqUser,
    chatId: String?,
    activity: FragmentActivity,
    chatSuggestionInterface: ChatSuggestionInterface,
    private val suggestionsUiDelegate: SuggestionsUiDelegate,
    isThreadComposer: Boolean = false
) {

    companion object {
        const val DELAY = 100L
    }

    var isValidKeyboardEvent = false

    var layoutManager: RecyclerView.LayoutManager? = null
    private val smileySuggestionViewModel: SmileySuggestionViewModel by lazy {
        ViewModelProvider(activity).get(SmileySuggestionViewModel::class.java)
    }
    var ctype = 0
    private var selectionquery: Boolean = false
    private var suggestionsViewModel: ComposerSuggestionViewModel? = null
    private val smileySuggestionAdapter: SmileySuggestionAdapter by lazy {
        SmileySuggestionAdapter(chatSuggestionInterface)
    }
    private val userSuggestionAdapter: UserSuggestionAdapter = UserSuggestionAdapter(activity, currentuser, chatSuggestionInterface)
    private var unfurlFetchTask : Job? = null
    var unfurlDataCacheId : String? = null
        private set

    var onSuggestionLoadedListener : ((String, Suggestions, String, Int) -> Unit)? = null
    var selectedsuggestions: ArrayList<Suggestions> = ArrayList()

    fun handleSmileySuggestions(activity: Activity?, smileysearchtext: String?){
        when(smileysearchtext){
            null, "" ->{
                smileySuggestionViewModel?.cancelSearch()
                suggestionsUiDelegate.updateView(SuggestionsState.EMPTY)
            }
            else -> {
                // The old list is hidden and the pending search cancelled before a new one starts,
                // so late results from an earlier query are not shown under the new text.
                suggestionsUiDelegate.updateView(SuggestionsState.HIDE)
                smileySuggestionViewModel?.cancelSearch()
                suggestionsUiDelegate.updateView(SuggestionsState.LOADING)
                smileySuggestionViewModel?.searchSmiley(smileysearchtext)

                smileySuggestionViewModel?.onSmileySuggestionsAvailable?.observe(activity as LifecycleOwner){
                    updateSmileySuggestionsAdapter(activity, it)
                }
            }
        }

    }

    private fun updateSmileySuggestionsAdapter(activity: Activity, suggestions: ArrayList<ExpressionSuggestion>) {
        // An empty result shows the empty state and leaves the adapter and its data untouched.
        if (suggestions.isEmpty()){
            suggestionsUiDelegate.updateView(SuggestionsState.EMPTY)
            return
        }

        suggestionsUiDelegate.suggestionsRecyclerView.adapter  = smileySuggestionAdapter

        // An existing layout manager is kept. A SmileyLayoutManager is created only when none is
        // set.
        suggestionsUiDelegate.suggestionsRecyclerView.layoutManager = suggestionsUiDelegate.suggestionsRecyclerView.layoutManager ?: SmileyLayoutManager(activity)

        smileySuggestionAdapter.submitData(suggestions)

        suggestionsUiDelegate.updateView(SuggestionsState.SHOW)
    }

    fun handleChatSuggestions(activity: FragmentActivity) {
            // This always switches to the plain chat view model, whatever onChatDataChanged chose
            // before. ViewModelProvider hands back the instance already stored for this activity
            // and class, so an existing one is reused.
            suggestionsViewModel = ViewModelProvider(activity,
                ComposerSuggestionViewModel.ComposerSuggestionViewModelFactory(currentuser)
            ).get(ChatSuggestionViewModel::class.java)

        suggestionsViewModel?.setSearchShown(null)

        suggestionsViewModel?.onRecentChatsAvailable?.observe(activity as LifecycleOwner){
            // Recent chats are shown only while the query is shorter than 3 characters. A null
            // query counts as length 0.
            if((it is List<*>?) && (suggestionsViewModel?.getQueryString()?.length?:0 < 3)){
                var adapterNotSet = suggestionsUiDelegate.suggestionsRecyclerView.adapter!= userSuggestionAdapter
                if(adapterNotSet) {
                    suggestionsUiDelegate.suggestionsRecyclerView.adapter = userSuggestionAdapter
                }
                userSuggestionAdapter.recentChatsList.clear()
                userSuggestionAdapter.recentChatsList.addAll(it)
                userSuggestionAdapter.resetPositions()
                // Search results are dropped so recent chats are not mixed with results from an
                // earlier query.
                userSuggestionAdapter.currentList.clear()

                if(it.isNotEmpty()){
                    suggestionsUiDelegate.updateView(SuggestionsState.SHOW)
                }
            }
        }
        suggestionsViewModel?.onSuggestionsAvailable?.observe(activity as LifecycleOwner){ it: Pair<UserSuggestionQueryModel, NetworkStatus<List<Cursor>>>? ->
            if(it!= null && it.second.status!= NetworkStatus.Status.INIT){
                val liveData = userSuggestionAdapter.onSuggestionResponseUpdate((it))
                suggestionsUiDelegate.suggestionsRecyclerView.adapter = userSuggestionAdapter
                liveData.observe(activity as LifecycleOwner){ it: Pair<Boolean, UserSuggestionQueryModel>? ->
                    if(it !=null) {
                        // getOrNull returns null when the reported position is outside
                        // currentList. That case is treated as no results and the list is cleared.
                        val model = userSuggestionAdapter.currentList.getOrNull(it.second.position)
                        if(it.first){
                            suggestionsUiDelegate.updateView(SuggestionsState.SHOW)
                            checkAndInitiatePresenceFetch()
                        }else{
                            // A model that exists and has zuids leaves the current view state
                            // unchanged.
                            if(model is UserListItem && model.isZuidsEmpty()) {
                                suggestionsUiDelegate.updateView(SuggestionsState.EMPTY)
                            } else if(model == null){
                                userSuggestionAdapter.currentList.clear()
                                suggestionsUiDelegate.updateView(SuggestionsState.EMPTY)
                            }
                        }
                    }
                }
            }
        }

        suggestionsViewModel?.onUserPresenceChange?.observe(activity as LifecycleOwner){
            println("pulm presence waiting for data $it")
            if(it is List<*>?){
                userSuggestionAdapter.updatePresence(it)
            }
        }
    }

    private fun checkAndInitiatePresenceFetch(){ // Fetches presence for the user suggestions currently visible
        // This runs off the main thread. Visible positions can throw a NullPointerException there,
        // and any failure leaves the position as NO_POSITION.
        suggestionsViewModel?.viewModelScope?.launch(Dispatchers.IO) {
            if(suggestionsUiDelegate.suggestionsRecyclerView.adapter !is UserSuggestionAdapter) return@launch

            val layoutManager = suggestionsUiDelegate.suggestionsRecyclerView.layoutManager as? LinearLayoutManager?: return@launch
            var firstVisibleItemPosition = RecyclerView.NO_POSITION
            var lastVisibleItemPosition = RecyclerView.NO_POSITION
            try{
                firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            }catch (_: NullPointerException){}
            try{
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            }catch (_: NullPointerException){}
            // If either end of the visible range is unknown, nothing is fetched, rather than
            // guessing a range.
            if(firstVisibleItemPosition == RecyclerView.NO_POSITION || lastVisibleItemPosition ==  RecyclerView.NO_POSITION) return@launch
            userSuggestionAdapter.getPresenceRequiredZuids(firstVisibleItemPosition, lastVisibleItemPosition)?.let {
                suggestionsViewModel?.fetchUserPresence(it)
            }
        }
    }

    fun isMentionSelectionActive(): Boolean {
        return selectionquery
    }

    fun onChatDataChanged(activity : FragmentActivity, chatData : Chat?){
        var chatData = chatData
        val prevChatData = suggestionsViewModel?.getChatData()

        if(chatData is ThreadChat){
            // This reduces to: previous chid or new chid is a created thread. Once a thread is
            // created, either before or after this change, follower suggestions are used.
            if(isThreadCreated(prevChatData?.chid) || !isThreadCreated(prevChatData?.chid) && isThreadCreated(chatData.chid)){
                suggestionsViewModel = ViewModelProvider(activity,
                    ThreadChatSuggestionViewModel.ThreadSuggestionViewModelFactory(currentuser)
                ).get(ThreadChatSuggestionViewModel::class.java)
                userSuggestionAdapter.participantHeaderText = UiText.StringResource(R.string.chat_thread_followers)
            }else if(!chatData.threadparentchid.isNullOrEmpty()){
                chatData = ChatServiceUtil.getChatObj(currentuser, chatData.threadparentchid)
                suggestionsViewModel = ViewModelProvider(activity,
                    ChannelChatSuggestionViewModel.ChannelSuggestionViewModelFactory(currentuser)
                ).get(ChannelChatSuggestionViewModel::class.java)
            }else{
                suggestionsViewModel = ViewModelProvider(activity,
                    ChatSuggestionViewModel.ChatSuggestionViewModelFactory(currentuser)
                ).get(ChatSuggestionViewModel::class.java)
            }
        }else{
            // Channel first, then group, otherwise plain chat. A null chatData falls through to
            // the plain chat view model.
            suggestionsViewModel = if(chatData is ChannelChat) {
                ViewModelProvider(activity,
                    ChannelChatSuggestionViewModel.ChannelSuggestionViewModelFactory(currentuser)
                ).get(ChannelChatSuggestionViewModel::class.java)
            } else if(chatData?.isGroupChat() == true){
                ViewModelProvider(activity,
                    GroupChatSuggestionViewModel.GroupChatSuggestionViewModelFactory(currentuser)
                ).get(GroupChatSuggestionViewModel::class.java)
            } else{
                ViewModelProvider(activity,
                    ChatSuggestionViewModel.ChatSuggestionViewModelFactory(currentuser)
                ).get(ChatSuggestionViewModel::class.java)

            }
        }

        if(chatData!= null)
            suggestionsViewModel?.setChatDetails(chatData)
    }

    private fun isThreadCreated(chatId: String?): Boolean {
        // A chid counts as a created thread only if it is non-null, non-empty and does not start
        // with "FT". Null, "" and "FT"-prefixed ids all return false.
        return chatId?.isNotEmpty() == true && !chatId.startsWith("FT")
    }

}
