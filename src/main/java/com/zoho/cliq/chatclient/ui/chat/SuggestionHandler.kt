/*
 * Watches text typed in a chat composer and drives two suggestion flows: @mentions or #tags, and
 * colon-started smiley queries. handleChatSuggestions runs on each text change. It finds the token
 * before the changed range, stores where it starts and what was typed in fields, and asks the view
 * models to search while attaching the caller's observers. When there is no query, it detaches the
 * observers and reports which flow stopped. The two listener setters later read those stored
 * positions to replace the typed token with the chosen mention span or expression.
 */
package com.zoho.cliq.chatclient.ui.chat

import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.util.Log
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.channel.domain.Result
import com.zoho.cliq.chatclient.chats.domain.Chat
import com.zoho.cliq.chatclient.chats.domain.ChatSuggestionData
import com.zoho.cliq.chatclient.chats.domain.MentionSuggestion
import com.zoho.cliq.chatclient.expressions.models.CustomExpressionsData
import com.zoho.cliq.chatclient.expressions.models.ExpressionSelection
import com.zoho.cliq.chatclient.parser.MentionsParser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.adapter.UserSuggestionAdapter
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.expressions.adapter.SmileySuggestionAdapter
import com.zoho.cliq.chatclient.ui.expressions.model.UiAction
import com.zoho.cliq.chatclient.ui.expressions.viewmodel.SmileySuggestionViewModel
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.ktx.insertAnimojiOrCustomEmoji
import com.zoho.cliq.chatclient.ui.ktx.insertUnicode
import com.zoho.cliq.chatclient.ui.ktx.insertZomoji
import com.zoho.cliq.chatclient.ui.viewmodel.ChatSuggestionViewModel
import com.zoho.cliq.chatclient.ui.views.ChatEditText
import com.zoho.cliq.chatclient.utils.chat.MentionSpan
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import java.util.Locale

/**
 * Holds state shared between text-change handling and suggestion clicks. One instance should serve
 * one composer, because the stored positions refer to that composer's text.
 */
class SuggestionHandler(private val suggestionViewModel: ChatSuggestionViewModel,
                        private val smileySuggestionViewModel: SmileySuggestionViewModel){

    /**
     * Codes passed to onObserverRemoved so the caller knows whether the mention or smiley observer
     * was detached.
     */
    companion object{
        const val MENTIONS: Int = 100
        const val SMILEY: Int = 200
    }

    /**
     * True while the smiley observer is attached; only the removal path checks it before
     * detaching.
     */
    private var observing = false

    /**
     * Start index of the smiley query in the text and the query itself, colon included; the smiley
     * click deletes exactly this range.
     */
    private var emojiposition = 0
    private var emojiquery = ""

    /**
     * Index of the @ or # that starts the current mention query, and the text typed after that
     * character.
     */
    internal var mentionposition = 0
    internal var mentionquery : String = ""

    /**
     * While true, handleChatSuggestions skips mention detection; the user click listener sets it
     * only while it builds the replacement text.
     */
    internal var selectionquery: Boolean = false

    /**
     * Only text up to start + count is examined, so the query must end at the changed range.
     * Mention detection runs first, then smiley detection independently. Any exception is logged
     * and swallowed.
     */
    fun handleChatSuggestions(cliqUser: CliqUser,
                              editable: Editable,
                              s: CharSequence,
                              start: Int, count: Int,
                              activity: AppCompatActivity,
                              chatObject: Chat?,
                              suggestionSmileyObserver: Observer<Result<CustomExpressionsData?>>,
                              mentionsObserver: Observer<Result<ChatSuggestionData<List<MentionSuggestion>?>?>>,
                              onObserverRemoved: (Int)-> Unit
    ){
        try {
            if (!selectionquery) {
                run mentions@{
                    val str = s.subSequence(0, start + count).toString()
                    // lastIndexOfAny gives the position of the space or newline before the
                    // trigger, so index++ later moves onto the trigger. For example, "hi @jo"
                    // gives 2, then 3, then "@jo".
                    var index = str.lastIndexOfAny(listOf(" @", "\n@")) //asdfa asdf @mentions
                    val tagPos = str.lastIndexOfAny(listOf(" #","\n#")) //asdfa asdf #tag
                    var char = '@'
                    // When both triggers occur, the later one wins and decides the character
                    // passed to the view model.
                    if(tagPos > index) {
                        index = tagPos
                        char = '#'
                    }
                    // With no preceding space or newline, a trigger counts only as the very first
                    // character, e.g. "@al" gives index 0. Otherwise index stays -1 and mentions
                    // are cleared.
                    if(index == -1) {
                        // Mention or tag at the very start of the text.
                        if (str.lastIndexOf("@") == 0 || str.lastIndexOf("#") == 0)
                        {
                            if (str.lastIndexOf("#") == 0) {
                                char = '#'
                            }
                            index = 0
                        }
                    } else {
                        index++
                    }
                    var actuallyReqStr: String? = null
                    // A #tag query must be a single word, while an @ query may contain one space,
                    // such as a first and last name. "@john smith x" splits into 3 parts and is
                    // dropped.
                    if (index >= 0) {
                        actuallyReqStr = str.substring(index, str.length)
                        if (char == '#') {
                            if (actuallyReqStr.split(" ").size > 1) {
                                actuallyReqStr = null
                            }
                        } else {
                            if (actuallyReqStr.split(" ").size > 2) {
                                actuallyReqStr = null
                            }
                        }
                    }
                    if (actuallyReqStr != null) {
                        if(char != '#') {
                            // Trims characters at or below ' ' from both ends, so that the mention
                            // check sees just the candidate name.
                            var end = actuallyReqStr.length - 1
                            var start = 0
                            var firstSpaceEncountered = false
                            var spaceEncountered: Boolean
                            while (start <= end) {
                                spaceEncountered = (actuallyReqStr[if (!firstSpaceEncountered) start else end] <= ' ')
                                if (!firstSpaceEncountered) {
                                    if (!spaceEncountered) {
                                        firstSpaceEncountered = true
                                    } else {
                                        start++
                                    }
                                } else {
                                    if (!spaceEncountered) {
                                        break
                                    } else {
                                        end--
                                    }
                                }
                            }
                            val length = end - start + 1
                            val possibleUserMention = actuallyReqStr.subSequence(start, start + length).toString()
                            // If this text is already a mention in the editable, suggestions are
                            // withdrawn instead of searching again.
                            if (MentionsParser.isStringMentioned(editable, possibleUserMention)) {
                                suggestionViewModel.suggestionData.removeObserver(mentionsObserver)
                                suggestionViewModel.resetData()
                                onObserverRemoved(MENTIONS)
                                return@mentions
                            }
                        }
                        if (actuallyReqStr.isNotEmpty()) {
                            mentionposition = index
                            // substring(1) drops the trigger character, so "@jo" searches for
                            // "jo".
                            mentionquery = actuallyReqStr.substring(1)
                            Log.d("data","handle mentions viewmodel called")
                            suggestionViewModel.handleMentions(char, actuallyReqStr.substring(1),
                                cliqUser,"",editable,null)
                            suggestionViewModel.suggestionData.observe(activity, mentionsObserver)
                        }
                    }
                    else {
                        suggestionViewModel.suggestionData.removeObserver(mentionsObserver)
                        suggestionViewModel.resetData()
                        onObserverRemoved(MENTIONS)
                    }
                }
            }

            val str = s.subSequence(0, start + count).toString()
            // Smiley detection runs even while selectionquery is set.
            var index: Int = str.lastIndexOfAny(listOf(" :", "\n:"))
            // Whichever of " :" and "\n:" appears later before the cursor is used.
            val position: Int
            var actualRequiredString: String? = null
            // Without a preceding space or newline, a colon counts only at index 0 of the examined
            // text.
            if (index == -1) {
                if (str.lastIndexOf(":") == 0) {
                    index = 0
                }
            } else {
                index++
            }
            if (index >= 0) {
                actualRequiredString = str.substring(index, str.length)
                // A query with more than one space is abandoned, and index is reset so position
                // records -1.
                if (actualRequiredString.split(" ").size > 2) {
                    actualRequiredString = null
                    index = -1
                }
            }
            position = index
            // A query longer than one character that ends in ':' is treated as closed. For
            // example, ":smile:" hides suggestions, while ":" or ":smi" keeps searching.
            if (actualRequiredString == null || (actualRequiredString.length > 1 && actualRequiredString.endsWith(":"))) {
                if (observing) {
                    observing = false
                    smileySuggestionViewModel.smileySuggestionData.removeObserver(suggestionSmileyObserver)
                }
                onObserverRemoved(SMILEY)
            } else if (actualRequiredString.isNotEmpty()) {
                // position points at the colon, and emojiquery keeps the colon, so ":smi" at 5
                // later removes characters 5 to 9.
                emojiposition = position
                emojiquery = actualRequiredString
                if (!observing) {
                    observing = true
                }
                smileySuggestionViewModel.smileySuggestionData.observe(activity, suggestionSmileyObserver)
                // The search text is lowercased with Locale.ROOT so matching does not depend on
                // the device locale; it still includes the leading colon.
                smileySuggestionViewModel.accept(UiAction.Search(actualRequiredString.lowercase(Locale.ROOT)))
            }
        }
        catch (exception : Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(exception))
        }
    }

    /**
     * Wires the mention list so a tap replaces the typed trigger and query with a styled mention.
     * The caller receives the new text and the cursor offset.
     */
    fun setUserSuggestionAdapterClickListener(userSuggestionAdapter: UserSuggestionAdapter,
                                              linkEditText: EditText,
                                              cliqUser: CliqUser,
                                              onUserClick : (SpannableStringBuilder, Int) -> Unit)
    {
        userSuggestionAdapter.setClickListener(object :
            UserSuggestionAdapter.OnItemClickListener {
            override fun onClick(dName: String?, userid: String?, type: Int) {
                // drop mention spans over the typed query before inserting the selection
                var removeMention =
                    linkEditText.text!!.getSpans(
                        mentionposition, mentionposition + mentionquery.length + 1,
                        MentionSpan::class.java
                    )

                // The span range covers the trigger character plus the query, hence the + 1 on the
                // query length.
                for (mention in removeMention) linkEditText.text?.removeSpan(mention)

                selectionquery = true
                // Edits a copy of the composer text; the composer itself is changed only by
                // onUserClick.
                val builder = SpannableStringBuilder(linkEditText.text)
                // type 8 is inserted as a #channel, all others as an @mention
                if (type != 8) {
                    val mentionStr = SpannableString("@" + dName + " ")
                    val color =
                        Color.parseColor(getAppColor(cliqUser))
                    // The span covers "@name" but not the trailing space, so text typed after the
                    // space is outside the mention.
                    mentionStr.setSpan(
                        MentionSpan(
                            color,
                            userid.orEmpty(),
                            dName.orEmpty(),
                            type
                        ), 0, mentionStr.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    try {
                        // Replaces the trigger and query, e.g. "@jo" at 3 (end 6) becomes "@John
                        // Doe ".
                        builder.replace(
                            mentionposition,
                            mentionposition + mentionquery.length + 1,
                            mentionStr
                        )
                    } catch (exception: Exception) {
                        // On failure the exception is reported as non-fatal and the unchanged copy
                        // is still passed on.
                        CliqSdk.setNonFatalException(exception)
                    }
                } else {
                    val mentionStr = SpannableString("#" + dName + " ")
                    val color =
                        linkEditText.context.attributeColor(R.attr.cliq_capsicum)
                    mentionStr.setSpan(
                        MentionSpan(
                            color,
                            userid.orEmpty(),
                            dName.orEmpty(),
                            type
                        ), 0, mentionStr.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    try {
                        builder.replace(
                            mentionposition,
                            mentionposition + mentionquery.length + 1,
                            mentionStr
                        )
                    } catch (exception: Exception) {
                        CliqSdk.setNonFatalException(exception)
                    }
                }
                selectionquery = false
                // The offset lands after the trailing space: 3 + 8 ("John Doe") + 2 = 13, the end
                // of the 10-character "@John Doe " inserted at 3.
                onUserClick(builder ,mentionposition + (dName?.length ?: 0) + 2)
            }
        })
    }

    /**
     * Wires the smiley list so a tap removes the typed colon query and inserts the chosen
     * expression at the cursor.
     */
    fun setSmileySuggestionClickListener(smileySuggestionAdapter: SmileySuggestionAdapter,
                                         linkEditText: ChatEditText,
                                         onSmileyClicked : () -> Unit)
    {
        smileySuggestionAdapter.selection = {
            try {
                // Focus is cleared before the edit and requested again after insertion; only then
                // is onSmileyClicked called.
                linkEditText.clearFocus()
                // Deletes the range recorded by handleChatSuggestions; if the text changed since
                // then, the range may no longer match the query.
                linkEditText.text?.replace(emojiposition, emojiposition + emojiquery.length, "")
                // A selection type not listed here inserts nothing, but the query has already been
                // removed.
                when(it){
                    is ExpressionSelection.Emoji -> linkEditText.insertUnicode(it.unicode)
                    is ExpressionSelection.Zomoji -> linkEditText.insertZomoji(it.skinToneAppliedCode)
                    is ExpressionSelection.CustomEmoji -> linkEditText.insertAnimojiOrCustomEmoji(it.code)
                    is ExpressionSelection.AnimatedZomoji -> linkEditText.insertAnimojiOrCustomEmoji(it.code)
                    else -> { }
                }
                ChatServiceUtil.requestEditTextFocus(linkEditText)
                onSmileyClicked()
            } catch (exception: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(exception))
            }
        }
    }
}
