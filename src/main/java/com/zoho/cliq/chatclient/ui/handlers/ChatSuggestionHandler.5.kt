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
    private var ctype = 0
    private var forcehide = false
    private var selectedsuggestions: ArrayList<Suggestions> = ArrayList<Suggestions>()
    private var layoutManager: RecyclerView.LayoutManager? = null

    /**
     * Holds the pending unfurl lookup so a newer keystroke can cancel it.
     */
    var unfurlRunnableJob : Job? = null

    private fun commandHandling(
        activity: Activity, bottomViewHandler: BottomViewHandler,
        isMention: Boolean, s: CharSequence, start: Int,
        count: Int, tabLayout: TabLayout, lifecycleOwner: LifecycleOwner,newCType :Int
    ) {
        val s1 = s.toString()
        // Rebuilt on every call; handleCommand refills it from the SuggestionEllipsizeSpans in the
        // editor.
        selectedsuggestions.clear()
        if (!isMention) {
            try {
                if (s1.startsWith("/") && CommandUiUtil.isCommandAllowed(
                        activity,
                        currentuser
                    )
                    && ctype != BaseChatAPI.handlerType.CUSTOMCHAT.numericType
                ) {
                    if (CommandUtil.getCommandIDtoSuggest(currentuser, s1) != null) {
                        bottomViewHandler.setIsCommand(true, tabLayout)
                    } else {
                        bottomViewHandler.setIsCommand(false, tabLayout)
                    }

                    handleCommand(currentuser, s1, start, count, isMention,newCType)

                } else {
                     bottomViewHandler.setIsCommand(false, tabLayout)
                    hideVisible(3)
                    val chatCacheData: ChatCache? = chatSuggestionInterface.getChatCacheData()
                    // The unfurl lookup runs only when no normal reply is set in the chat cache.
                    if (chatCacheData?.getNormalReply() == null) {
                            Log.d("message url","unfurl popup job run")
                            // Cancelling before relaunching means only the last keystroke within
                            // the 100 ms delay reaches the fetch.
                            unfurlRunnableJob?.cancel()
                            Log.d("message url","unfurl runnable job called")
                            unfurlRunnableJob = lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                                delay(100)
                                try {
                                    if (isActive) {
                                        Log.d("message url","fetch url data called")
                                        // Reads the editor's current text when the job runs, not
                                        // the CharSequence passed in, so it sees edits made during
                                        // the delay.
                                        val shouldShow = fetchUnFurlData(currentuser,suggestionsUiDelegate.messageEditText.text.toString(),activity,lifecycleOwner)
                                        if (shouldShow) {
                                            // The popup is a view, so it is shown on the main
                                            // thread after the IO fetch.
                                            withContext(Dispatchers.Main) {
                                                showUnfurlPopup()
                                            }
                                        }
                                    }
                                }catch (ex : Exception){
                                    Log.e("ZohoCliq", Log.getStackTraceString(ex))
                                    CliqSdk.setNonFatalException(ex)
                                }
                            }

                    }
                }

            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
    }

    private fun setCommandsAdapter(adapter: RecyclerView.Adapter<*>) {
        setCommandsAdapter(adapter, false)
    }

    private fun setCommandsAdapter(adapter: RecyclerView.Adapter<*>, isgrid: Boolean) {
        val context = suggestionsUiDelegate.context
        if (isgrid) {
            val gridLayoutManager = GridLayoutManager(context, 3)
            if (adapter is SmileySuggestionAdapter) {
                gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Three columns, with the MORE_LAYOUT item taking the full row.
                        return if (adapter.getItemViewType(position) == SmileySuggestionAdapter.MORE_LAYOUT) 3 else 1
                    }
                }
            }
            layoutManager = gridLayoutManager
        } else {
            layoutManager = LinearLayoutManager(context)
        }
        suggestionsUiDelegate.suggestionsRecyclerView.layoutManager = layoutManager
        suggestionsUiDelegate.suggestionsRecyclerView.adapter = adapter

    }

    private fun handleCommand(
        currentuser: CliqUser?, s: String, start: Int,
        count: Int, ismentiontriggered: Boolean, newCType: Int
    ) {
        val spanned = suggestionsUiDelegate.messageEditText.editableText
        val spans = spanned.getSpans(
            0, spanned.length,
            SuggestionEllipsizeSpan::class.java
        )
        for (span in spans) {
            selectedsuggestions.add(span.suggestions)
        }
        val commandsCurrentObj = getParsedCommand(s)
        val currentcommand: Command? = commandsCurrentObj.command
        val sLength = s.length
        val commandquery = commandsCurrentObj.commandQuery
        // Only a single token one character longer than the command query takes this path, e.g.
        // "/rem" with query "rem" (4 = 3 + 1), so the matching command list is shown; any space
        // moves on to the parsed command instead.
        if (s.split(" ").toTypedArray().size == 1 && sLength == commandquery.length + 1) {
            val commandCursor = getCommandCursor(currentuser!!, commandquery, newCType)
            // A null cursor counts as zero rows and hides the list.
            if ((if (commandCursor != null) commandCursor.count else 0) > 0) {
                commandsAdapter.changeCursor(commandCursor)
                setCommandsAdapter(commandsAdapter)
                showPopup(3)
            } else {
                hideVisible(3)
            }
            return
        }
        if (currentcommand != null) {
            if (currentcommand.hasSuggestion() && !ismentiontriggered) {
                showPopup(4)
                val chid = chid
                // Suggestions are fetched only for a known chat id; the popup is shown before they
                // arrive.
                chid?.let { getSuggestions(it, s,currentcommand.id) }
            } else if (currentcommand.hasOptions()) {
                val selectedOptions = commandsCurrentObj.selectedOptions
                val options = currentcommand.getOptions()

                // The option query is the text after the last "-" before the cursor end, and only
                // when no space follows that dash. E.g. "/cmd -ti" gives dash 5, space 4, query
                // "ti"; "/cmd -ti x" gives an empty query.
                val s1 = s.substring(0, start + count)
                val l = s1.lastIndexOf("-")
                val l1 = s1.lastIndexOf(" ")
                var optionQuery = ""
                if (!(l == -1 || l1 >= l)) {
                    val substring = s1.substring(l, s1.length)
                    if (substring.length > 1) optionQuery = substring.substring(1, substring.length)
                }
                val commandQuery = optionQuery
                val options1 =
                    CommandsUtil.getFilteredOptions(options, selectedOptions, commandQuery)
                if (!options1.isEmpty()) {
                    val commandOptionsAdapter =
                        CommandOptionsAdapter(currentuser, options1, commandQuery)
                    commandOptionsAdapter.setClickListener(object : CommandOptionsAdapter.OnItemClickListener {
                        override fun onClick(data: CustomMap, query: String?) {
                            hidePopup()
                            val start = suggestionsUiDelegate.messageEditText.getSelectionStart()
                            val messageText = suggestionsUiDelegate.messageEditText.text!!
                            val substring = messageText.subSequence(0, start).toString()
                            val commandStartIndex = substring.lastIndexOf("-")
                            val optionReplaceString = substring.lastIndexOf(" ")
                            var newQuery = "-" + data.id + " "
                            var commandStartIndex1 = commandStartIndex

                            // With a blank query, the option is inserted at the cursor, with a
                            // space added unless the cursor already follows one. Only a lone "-"
                            // right after a space is overwritten. E.g. "/cmd -" with the cursor at
                            // 6 has dash 5 and space 4, so "-id " replaces from 5.
                            if (query != null && query.trim { it <= ' ' }.isEmpty()) {
                                // A lone "-" right after a space is replaced in place
                                if (!(commandStartIndex + 1 == start && optionReplaceString + 1 == commandStartIndex)) {
                                    if (optionReplaceString + 1 != start) {
                                        newQuery = " $newQuery"
                                    }
                                    commandStartIndex1 = start
                                }
                            } else if (optionReplaceString >= commandStartIndex) {
                                commandStartIndex1 = start
                            }

                            suggestionsUiDelegate.messageEditText.text!!.replace(commandStartIndex1, start, newQuery)
                            // The exclusive span covers only the inserted option text, so
                            // characters typed at either edge stay uncoloured.
                            suggestionsUiDelegate.messageEditText.text!!.setSpan(
                                CommandOptionsSpan(
                                    Color.parseColor(getAppColor(currentuser))
                                ), commandStartIndex1,
                                commandStartIndex1 + newQuery.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    })
                    setCommandsAdapter(commandOptionsAdapter)
                    showPopup(3)
                }
            } else {
                hideVisible(3)
            }
        } else {
            hideVisible(3)
        }
    }

    fun hidePopup() {
        // An already hidden popup returns early, so input callbacks and the collapse animation are
        // not repeated.
        if (suggestionsUiDelegate.messageDropDownParentView.getVisibility() != View.VISIBLE) return
        chatSuggestionInterface.onHandleInput(null)
        clearAuthenticationConsent()
        forcehide = true
        val anim = ViewHeightAnimation(suggestionsUiDelegate.messageDropDownParentView, 0)
        anim.setDuration(200)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            // Scrolling back and hiding wait for the animation to end so the collapse stays
            // visible.
            override fun onAnimationEnd(animation: Animation) {
                suggestionsUiDelegate.suggestionsRecyclerView.scrollToPosition(0)
                suggestionsUiDelegate.messageDropDownParentView.hide()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        suggestionsUiDelegate.messageDropDownParentView.startAnimation(anim)
        // The bottom line is hidden at once, not after the animation.
        suggestionsUiDelegate.messageDropDownBottomLine.setVisibility(View.GONE)
        previoussuggestionparent = 0
    }


}
