package com.zoho.cliq.chatclient.ui.handlers

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.util.Log
import android.view.View
import android.view.animation.Animation
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.Command
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.ChatCache
import com.zoho.cliq.chatclient.chats.Suggestions
import com.zoho.cliq.chatclient.ui.adapter.command.CommandOptionsAdapter
import com.zoho.cliq.chatclient.ui.anim.ViewHeightAnimation
import com.zoho.cliq.chatclient.ui.chat.adapter.CommandsAdapter
import com.zoho.cliq.chatclient.ui.chat.handler.BottomViewHandler
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.expressions.adapter.SmileySuggestionAdapter
import com.zoho.cliq.chatclient.ui.interfaces.ChatSuggestionInterface
import com.zoho.cliq.chatclient.ui.interfaces.SuggestionsUiDelegate
import com.zoho.cliq.chatclient.ui.ktx.hide
import com.zoho.cliq.chatclient.ui.spans.CommandOptionsSpan
import com.zoho.cliq.chatclient.ui.spans.SuggestionEllipsizeSpan
import com.zoho.cliq.chatclient.ui.util.CommandUiUtil
import com.zoho.cliq.chatclient.utils.chat.CommandsUtil
import com.zoho.cliq.chatclient.utils.chat.CustomMap
import com.zoho.cliq.chatclient.utils.core.CommandUtil
import com.zoho.messenger.api.BaseChatAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Routes slash-command input, schedules the unfurl lookup, shows command option lists
// and hides the suggestion popup.
class ChatSuggestionHandler(
    val currentuser: CliqUser,
    val chid: String?,
    val chatSuggestionInterface: ChatSuggestionInterface,
    val suggestionsUiDelegate: SuggestionsUiDelegate
) {
    private val commandsAdapter = CommandsAdapter()
    private var previoussuggestionparent = 0
    private var forcehide = false
    private var selectedsuggestions: ArrayList<Suggestions> = ArrayList<Suggestions>()
}
