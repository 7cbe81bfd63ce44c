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

    private var ctype = 0
    private var observing = false
    private var suggestionsViewModel: ComposerSuggestionViewModel? = null
    private var mentionquery:String? = null
    private var emojiquery:String? = null
    private var mentionposition = 0
    private var emojiposition = 0
    private var selectionquery = false
    private var userStatusChangeDisposable: Disposable? = null
    private var suggestionsDataObserver: Observer<Result<ChatSuggestionData<List<MentionSuggestion>>>>
    private val smileySuggestionObserver: Observer<Result<CustomExpressionsData>>

    private val suggestionsUiDelegate: SuggestionsUiDelegate

    fun handleChatSuggestions(
        cliqUser: CliqUser,
        editable: Editable,
        bottomViewHandler: BottomViewHandler?,
        tabLayout: TabLayout?,
        s: CharSequence,
        start: Int,
        count: Int,
        chid: String?,
        activity: Activity,
        chatObject: Chat?,
        doHandleCommand: Boolean,
        lifecycleOwner: LifecycleOwner,
        isLevel4LogEnabled: Boolean,
    ) {
        // Start time for the overall timing log. It is skipped when the smiley branch returns
        // early.
        val ts = System.currentTimeMillis()
        try {
            // While selectionquery is set, mention detection is off, but smiley and command
            // handling still run.
            val isMentioned = if (!chatSuggestionInterface.isMentionsAllowed() || selectionquery) {
                false
            }
            else {
                s.let {
                    // Only the text up to start + count is scanned, so a trigger after that point
                    // is ignored.
                    val mention = s.subSequence(0, start + count).toString()
                    // The match index points at the space or newline before the trigger. The +1
                    // further down moves it onto the '@' or '#'.
                    var index = mention.lastIndexOfAny(listOf(" @", "\n@"))

                    val hashIndex = mention.lastIndexOfAny(listOf(" #", "\n#"))
                    var ch = '@'
                    // Whichever trigger occurs later wins. For example, in "hi @a #b" the '#'
                    // query is used.
                    if (hashIndex > index) {
                        index = hashIndex
                        ch = '#'
                    }

                    // A mention or channel query may also start at the very beginning of the text
                    if (index == -1) {
                        // A trigger at offset 0 counts only when it is the last '@' or '#' in the
                        // text, so "@a@b" does not start a query at 0.
                        if (mention.lastIndexOf("@") == 0 || mention.lastIndexOf("#") == 0) {
                            if (mention.lastIndexOf("#") == 0) {
                                ch = '#'
                            }
                            index = 0
                        }
                    } else {
                        index += 1
                    }

                    // The query keeps its trigger character. For example, "@jo" gives "@jo", and
                    // substring(1) gives "jo".
                    var missedquery = if (index >= 0) {
                        mention.substring(index, mention.length)
                    } else {
                        null
                    }

                    if (missedquery != null) {
                        if (ch == '#') {
                            // A channel query may not contain a space. A user query may contain
                            // one, so "@john doe" is kept and "@john doe x" is dropped.
                            if (missedquery.split(" ").size > 1) {
                                missedquery = null
                            }
                        }
                        else if (missedquery.split(" ").size > 2) {
                            missedquery = null
                        }
                    }

                    // A user query that is already mentioned (or any user query in a custom chat) gets no suggestions
                    val isMentionedIn = missedquery != null && ch != '#' &&
                            (MentionsParser.isStringMentioned(editable, missedquery.trim { c -> c <= ' ' }) || ctype==BaseChatAPI.handlerType.CUSTOMCHAT.numericType)

                    if (missedquery == null || isMentionedIn) {

                        // Detach before resetting so the cleared data is not pushed to the
                        // observer.
                        suggestionsViewModel?.suggestionData?.removeObserver(suggestionsDataObserver)
                        suggestionsViewModel?.resetData()
                        hideVisible(1)

                        return@let false
                    }

                    if (missedquery.isNotEmpty()) {
                        val ts = System.currentTimeMillis()
                        // The stored position is the trigger's index and the stored query has no
                        // trigger character.
                        mentionposition = index
                        mentionquery = missedquery.substring(1)
                        suggestionsViewModel?.handleMentions(
                            ch,
                            missedquery.substring(1),
                            cliqUser,
                            chid,
                            suggestionsUiDelegate.messageEditText.text,
                            chatObject
                        )

                        // This runs on every keystroke with the same observer and owner. The cast
                        // throws for a non-AppCompatActivity, and that exception is caught below.
                        suggestionsViewModel?.suggestionData?.observe(
                            activity as AppCompatActivity,
                            suggestionsDataObserver
                        )



                        // The subscription is created only once, so repeated keystrokes do not
                        // stack status listeners.
                        if (userStatusChangeDisposable == null) {

                            userStatusChangeDisposable =  suggestionsViewModel?.userStatusChangeObserver?.observeOn(
                                AndroidSchedulers.mainThread())?.subscribe {

                                // Only refresh statuses when the list is currently showing user
                                // suggestions.
                                if (suggestionsUiDelegate.suggestionsRecyclerView.adapter is UserSuggestionAdapter) {
                                    userSuggestionAdapter.notifyUserStatusChange()
                                }
                            }
                        }


                        if (isLevel4LogEnabled) {
                            PNSEvent.log(
                                cliqUser,
                                LogType.CONNECT,
                                LogPurposes.buildLogMessage(LogPurposes.HANDLE_MENTIONS)
                            ) {
                                it.addTimestamp(System.currentTimeMillis() - ts)
                            }
                        }
                        return@let true
                    }
                    return@let false
                }
            }

            // Smiley suggestions for a ':' query before the cursor
            val line = s.subSequence(0,start+count).toString()

            // A newline-prefixed ':' is looked for only when no " :" occurs at all.
            val emojiIndex = line.lastIndexOf(" :").let {
                if (it == -1) {
                    line.lastIndexOf("\n:")
                } else {
                    it
                }
            }.let {
                if (it == -1) {
                    // A ':' at offset 0 counts only when it is the only ':' in the text.
                    if (line.lastIndexOf(":") == 0) 0 else -1
                } else {
                    it + 1
                }
            }

            var emojimissedquery = if (emojiIndex >= 0) {
                line.substring(emojiIndex, line.length)
            } else {
                null
            }

            emojimissedquery?.let {
                // A smiley query may contain at most one space.
                if(it.split(" ").size > 2){
                    emojimissedquery = null
                }
            }

            // A query already closed by ':' gets no suggestions
            val eligibleForEmoji =
                emojimissedquery != null && !(emojimissedquery!!.length > 1 && emojimissedquery!!.endsWith(":")) && emojimissedquery!!.length > 0

            if (eligibleForEmoji) {

                val ts = System.currentTimeMillis()
                emojiposition = emojiIndex
                emojiquery = emojimissedquery

                // This flag records that the smiley observer is attached, so the else branch
                // removes it only once.
                if (!observing) {
                    observing = true
                }

                getSmileySuggestionViewModel().smileySuggestionData.observe(
                    lifecycleOwner,
                    smileySuggestionObserver
                )

                // The search text is lowercased and still includes the leading ':'.
                getSmileySuggestionViewModel().accept.invoke(
                    UiAction.Search(emojimissedquery!!.lowercase())
                )

                // On this path command handling runs even when doHandleCommand is false.
                if (bottomViewHandler != null && UserPermissionUtils.isSlashCommandEnabled) {
                    commandHandling(
                        activity,
                        bottomViewHandler,
                        isMentioned,
                        s,
                        start,
                        count,
                        tabLayout,
                        lifecycleOwner,
                        if (chatObject != null) {

                            // The chat type is passed only when chatObject matches chid, ignoring
                            // case. Otherwise -1 is passed.
                            if (chatObject.chid.equals(
                                    chid,
                                    true
                                )
                            ) chatObject else null
                        }?.chatType ?: -1
                    )
                }

                if (isLevel4LogEnabled) {
                    PNSEvent.log(
                        cliqUser,
                        LogType.CONNECT,
                        LogPurposes.buildLogMessage(LogPurposes.HANDLE_SMILEY),
                    ) {
                        it.addTimestamp(System.currentTimeMillis() - ts)
                    }
                }
                // Returning here also skips the closing HANDLE_SUGGESTION timing log.
                return
            }
            else{


                if (observing) {
                    observing = false

                    getSmileySuggestionViewModel().smileySuggestionData.removeObserver(
                        smileySuggestionObserver
                    )
                }

                hideVisible(5)
                if (doHandleCommand) {

                    val ts = System.currentTimeMillis()
                    if (bottomViewHandler != null) {

                        if (UserPermissionUtils.isSlashCommandEnabled) {
                            commandHandling(
                                activity,
                                bottomViewHandler,
                                isMentioned,
                                s,
                                start,
                                count,
                                tabLayout,
                                lifecycleOwner,
                                if (chatObject != null) {
                                    if (chatObject.chid.equals(
                                            chid,
                                            true
                                        )
                                    ) chatObject else null
                                }?.chatType ?: -1
                            )
                        }

                        if (isLevel4LogEnabled) {
                            PNSEvent.log(
                                cliqUser,
                                LogType.CONNECT,
                                LogPurposes.buildLogMessage(LogPurposes.HANDLE_COMMAND),
                            ) {
                                it.addTimestamp(System.currentTimeMillis() - ts)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            if (isLevel4LogEnabled) {
                PNSEvent.log(
                    cliqUser,
                    LogType.CONNECT,
                    LogPurposes.buildExceptionLog(e,LogPurposes.HANDLE_SUGGESTION),
                )
            }
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        if (isLevel4LogEnabled) {
            PNSEvent.log(
                cliqUser,
                LogType.CONNECT,
                LogPurposes.buildLogMessage(LogPurposes.HANDLE_SUGGESTION,LogPurposes.PART_1),
            ) {
                it.addTimestamp(System.currentTimeMillis() - ts)
            }
        }
    }

}
