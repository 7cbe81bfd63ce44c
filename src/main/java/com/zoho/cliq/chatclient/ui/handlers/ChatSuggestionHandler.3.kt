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
    private val smileySuggestionViewModel: SmileySuggestionViewModel by lazy {
        ViewModelProvider(activity).get(SmileySuggestionViewModel::class.java)
    }
    private val smileySuggestionAdapter: SmileySuggestionAdapter by lazy {
        SmileySuggestionAdapter(chatSuggestionInterface)
    }
    private val userSuggestionAdapter: UserSuggestionAdapter = UserSuggestionAdapter(activity, currentuser, chatSuggestionInterface)
    var selectedsuggestions: ArrayList<Suggestions> = ArrayList()
}
