package com.zoho.cliq.chatclient.ui.handlers

import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.domain.Result
import com.zoho.cliq.chatclient.chats.Suggestions
import com.zoho.cliq.chatclient.chats.domain.ChatSuggestionData
import com.zoho.cliq.chatclient.chats.domain.MentionSuggestion
import com.zoho.cliq.chatclient.expressions.models.CustomExpressionsData
import com.zoho.cliq.chatclient.ui.adapter.UserSuggestionAdapter
import com.zoho.cliq.chatclient.ui.chat.adapter.CommandsAdapter
import com.zoho.cliq.chatclient.ui.interfaces.ChatSuggestionInterface
import com.zoho.cliq.chatclient.ui.interfaces.SuggestionsUiDelegate
import com.zoho.cliq.chatclient.ui.viewmodel.ComposerSuggestionViewModel
import io.reactivex.rxjava3.disposables.Disposable
import java.util.ArrayList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

class ChatSuggestionHandler constructor(
    activity: AppCompatActivity,
    private val currentuser : CliqUser,
    private val chid : String,
    smileyLayout: AppCompatImageButton,
    chatcomposesuggestionitem :RecyclerView,
    rootProvider: RootProvider,
    smileyLayoutBackground: LinearLayout,
    private val chatSuggestionInterface: ChatSuggestionInterface,
    private val suggestionsUiDelegate : SuggestionsUiDelegate
) {
    /**
     * Suggestion kinds. Each value is distinct, from 1 to 7.
     */
    companion object {
        const val USER_MENTION = 1
        const val CHANNEL_MENTION = 2
        const val COMMANDS = 3
        const val LOADING = 4
        const val SMILEY = 5
        const val UNFURLURL = 6
        const val REPLY = 7
    }
    /**
     * Always false. It is passed to both adapters.
     */
    private val forceDarkTheme = false
    private var userStatusChangeDisposable: Disposable? = null
    private var observing = false
    private var suggestionsViewModel : ComposerSuggestionViewModel? = null
    private var layoutManager : RecyclerView.LayoutManager? = null
    private val commandsAdapter : CommandsAdapter = run {
        val adapter = CommandsAdapter(object : CommandClickListener{
            override fun onItemClicked(
                position: Int,
                commandSuggestionUiModel: CommandSuggestionUiModel
            ) {
                // For user commands, the name comes from the composer text at mentionposition, not
                // from the model's commandName.
                val commandName = if (commandSuggestionUiModel.isUserCommand()){
                    getFullCommand(mentionposition)
                } else commandSuggestionUiModel.commandName
                chatSuggestionInterface.onCommandSuggestionSelected(commandName,commandSuggestionUiModel.isUserCommand())
                resetSuggestions()
            }
        },forceDarkTheme)
        chatcomposesuggestionitem.adapter = adapter
        // With reverseLayout set to true, the first item is drawn at the bottom of the list and
        // later items stack upward.
        chatcomposesuggestionitem.layoutManager = LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,true)
        adapter
    }

    private var suggestionsDataObserver: Observer<Result<ChatSuggestionData<List<MentionSuggestion>>>>? = null

    private val smileySuggestionAdapter by lazy { SmileySuggestionAdapterDelegate(activity,this,smileyLayout,chatSuggestionInterface) }

    private val userSuggestionAdapter : UserSuggestionAdapter = run {
        val adapter = UserSuggestionAdapter(activity,forceDarkTheme,object :
            UserSuggestionClickListener {
            override fun onUserMention(position: Int, userSuggestion: MentionSuggestion) {
                // Picking an unfurl entry only cancels the pending unfurl job and clears the list.
                // The selection listener is not called.
                if(userSuggestion.unfurl == true){
                    unfurlRunnableJob?.cancel()
                    unfurlRunnableJob = null
                    resetSuggestions()

                }else {
                    // Runs before the selection is reported, using the suggestion's name.
                    checkAndRemoveUnfurlUrl(userSuggestion.name)
                    chatSuggestionInterface.onUserMentionSuggestionSelected(
                        position,
                        userSuggestion
                    )
                    resetSuggestions()
                }
            }
        })
        // Property initializers run in declaration order, so this replaces commandsAdapter as the
        // list's adapter during construction. The layout manager set above is kept.
        chatcomposesuggestionitem.adapter = adapter
        adapter
    }

    /**
     * Reading rootView here forces the lazy smileySuggestionAdapter to be created first, whichever
     * of the two is accessed first.
     */
    private val smileySuggestionViewModel by lazy { SmileySuggestionViewModelDelegate(activity, rootProvider, smileySuggestionAdapter.rootView) }



    private val smileySuggestionObserver = Observer<Result<CustomExpressionsData>>{ result ->
        smileySuggestionAdapter.smileySuggestionObserver(result)
    }

    private var authenticationConsent = 0

    /**
     * -1 means no visible item has been reported yet.
     */
    private val firstVisibleItemStream = MutableStateFlow(-1)

    private var listScrollState = RecyclerView.SCROLL_STATE_IDLE

    /**
     * -1 means no emoji query is active. mentionposition uses the same convention.
     */
    private var emojiposition : Int = -1
    private var emojiquery : String? = null
    private var mentionposition:Int = -1
    private var mentionquery:String? = null
    private var selectionquery = false
    private var isSmileyPopupShowing = false
    private var previoussuggestionparent = -1
    private var ctype = -1
    private var forcehide = true


    private var unfurlDataCacheId: String? = null

    private var unfurlRunnableJob: Job? = null


    private var selectedsuggestions : ArrayList<Suggestions> = ArrayList()

}
