package com.zoho.cliq.chatclient.ui.handlers

import android.app.Activity
import android.text.Editable
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.google.android.material.tabs.TabLayout
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.domain.Result
import com.zoho.cliq.chatclient.chats.domain.Chat
import com.zoho.cliq.chatclient.chats.domain.ChatSuggestionData
import com.zoho.cliq.chatclient.chats.domain.MentionSuggestion
import com.zoho.cliq.chatclient.expressions.models.CustomExpressionsData
import com.zoho.cliq.chatclient.parser.MentionsParser
import com.zoho.cliq.chatclient.ui.adapter.UserSuggestionAdapter
import com.zoho.cliq.chatclient.ui.chat.handler.BottomViewHandler
import com.zoho.cliq.chatclient.ui.expressions.model.UiAction
import com.zoho.cliq.chatclient.ui.interfaces.ChatSuggestionInterface
import com.zoho.cliq.chatclient.ui.interfaces.SuggestionsUiDelegate
import com.zoho.cliq.chatclient.ui.viewmodel.ComposerSuggestionViewModel
import com.zoho.cliq.chatclient.utils.UserPermissionUtils
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.messenger.api.BaseChatAPI
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Turns composer text changes into mention, channel, smiley and slash-command suggestions, and
 * keeps track of which LiveData observers and subscriptions it has attached so they can be dropped
 * later.
 */
class ChatSuggestionHandler {

    private val chatSuggestionInterface : ChatSuggestionInterface

    private val userSuggestionAdapter: UserSuggestionAdapter
    private var mentionposition = 0
    private var emojiposition = 0
    private var suggestionsDataObserver: Observer<Result<ChatSuggestionData<List<MentionSuggestion>>>>
    private val smileySuggestionObserver: Observer<Result<CustomExpressionsData>>

    private val suggestionsUiDelegate: SuggestionsUiDelegate
}
