package com.zoho.cliq.chatclient.ui.handlers

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.Command
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.Suggestions
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.adapter.UserSuggestionAdapter
import com.zoho.cliq.chatclient.ui.adapter.command.CommandSuggestionAdapter
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.interfaces.ChatSuggestionInterface
import com.zoho.cliq.chatclient.ui.interfaces.SuggestionsUiDelegate
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.spans.ChatLinkMovementMethod
import com.zoho.cliq.chatclient.ui.spans.CommandOptionsSpan
import com.zoho.cliq.chatclient.ui.spans.SuggestionEllipsizeSpan
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.chat.CommandsUtil
import com.zoho.cliq.chatclient.utils.chat.CustomMap
import com.zoho.cliq.chatclient.utils.chat.GetCommandSuggestUtil
import com.zoho.cliq.chatclient.utils.chat.MentionSpan
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Part 8 of 9 of the ChatSuggestionHandler class. It covers
// rendering the unfurl link popup, parsing the command typed in the message box,
// starting suggestion fetches, and handling suggestion results and clicks.
// Members used here but declared in other parts of the class:
//   fun getSelectedsuggestions(): ArrayList<Suggestions>
//   private fun setCommandsAdapter(adapter: RecyclerView.Adapter<*>)
//   private fun setCommandsAdapter(adapter: RecyclerView.Adapter<*>, isgrid: Boolean)
//   fun hidePopup()
//   fun showPopup(type: Int)
//   private fun parseSuggestions(resp: ArrayList<*>): ArrayList<Suggestions>
//   fun getCommand(msg: String): Command
//   fun getSuggestions(): ArrayList<Suggestions>
//   class CommandsCurrentObj
class ChatSuggestionHandler(
    val suggestionsUiDelegate: SuggestionsUiDelegate,
    val currentuser: CliqUser,
    val chatSuggestionInterface: ChatSuggestionInterface,
    val chid: String?
) {

    // Renders a banner in the URL unfurl popup offering to configure link previews
    // through an extension.
    private fun renderAppSuggestionsForUnfurl(
        context: Context,
        unfurlUrl: String,
        cliqUser: CliqUser,
        appSuggestionsList: ArrayList<Hashtable<Any, Any>>,
        activity: Activity,
        lifecycleOwner: LifecycleOwner
    ) {
 
        // The URL is recorded as hidden as soon as the banner is built, and again when it is
        // closed.
        chatSuggestionInterface.chatCacheData?.let {
            it.setHideUnfurlUrl(unfurlUrl)
        }
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.item_schedule_popup, null)
         view.layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewUtil.dpToPx(40)
        )

        val iconImageView: ImageView = view.findViewById(R.id.schedule_popup_icon)
        val closeIcon: ImageView = view.findViewById(R.id.schedule_popup_close)
        val textView: TextView = view.findViewById(R.id.schedule_popup_text)

        val iconColor = context.attributeColor(R.attr.cliq_text_Quaternary)
        val closeColor = context.attributeColor(R.attr.cliq_text_Quaternary)

        val iconDrawable =
            ContextCompat.getDrawable(context, R.drawable.cliq_ic_link)?.apply {
                colorFilter = PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
            }
        val closeDrawable =
            ContextCompat.getDrawable(context, R.drawable.cliq_ic_cancel)?.apply {
                colorFilter = PorterDuffColorFilter(closeColor, PorterDuff.Mode.SRC_IN)
            }

        iconImageView.setImageDrawable(iconDrawable)
        closeIcon.setImageDrawable(closeDrawable)
        // The context must be an Activity, or this cast throws. A movement method is set so that
        // the click span on the configure text receives taps.
        textView.movementMethod =
            ChatLinkMovementMethod.newInstance(context as Activity, cliqUser)

        val linkText = context.getString(R.string.configure_preview_using_extension)
        val sb = SpannableStringBuilder(linkText)
        // The dot separator starts right after the message text and gets its own tertiary color.
        val dotStart = sb.length
        sb.append(" • ")
        sb.setSpan(
            ForegroundColorSpan(context.attributeColor(R.attr.cliq_text_Tertiary)),
            dotStart,
            sb.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        val configureStart = sb.length
        sb.append(context.getString(R.string.configure_title))
        val appColor = Color.parseColor(getAppColor(cliqUser))
        sb.setSpan(
            ForegroundColorSpan(appColor),
            configureStart,
            sb.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        sb.setSpan(
            UnderlineSpan(),
            configureStart,
            sb.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        // The click span covers only the configure label, not the message text or the dot.
        sb.setSpan(
            UnfurlClickSpan(
                appSuggestionsList,
                context,
                cliqUser,
                unfurlUrl,
                this,
                lifecycleOwner,
                activity
            ),
            configureStart,
            sb.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        
        textView.text = sb
        ViewUtil.setFont(cliqUser, textView, FontUtil.getTypeface("Roboto-Regular"))
        closeIcon.setOnClickListener {
            chatSuggestionInterface.chatCacheData?.let {
                it.setHideUnfurlUrl(unfurlUrl)
            }
            hidePopup()
        }
        // Existing views are removed so the popup holds a single banner.
        suggestionsUiDelegate.urlUnfurlPopUp.removeAllViews()
        suggestionsUiDelegate.urlUnfurlPopUp.addView(view)
    }

    /**
     * Leading and trailing characters with code 32 or lower are dropped first, so "  /poll -q x "
     * is parsed as "/poll -q x". An empty or all-blank message leaves an empty command, which
     * gives no command here.
     */
    fun getParsedCommand(message: String): CommandsCurrentObj {
        val commandsCurrentObj = CommandsCurrentObj()
        commandsCurrentObj.message = message
        var command: String = ""
        val validData: String?
        var commandsObj: Command?

        var startIndex = 0
        var endIndex = message.length - 1
        var isFirstWord = true

        while (startIndex <= endIndex) {
            val curChar =
                message[(if (isFirstWord) startIndex else endIndex)]
            if (isFirstWord) {
                if (curChar.code <= 32) {
                    startIndex += 1
                } else {
                    isFirstWord = false
                }
            } else {
                if (curChar.code > 32) break
                endIndex -= 1
            }
        }

        validData = message.subSequence(startIndex, endIndex + 1).toString()
        val splitData: Array<String> = validData.split(" ").toTypedArray()

        val firstWord = splitData[0]

        // A first word of one character, such as a lone "/", leaves the command query unset and
        // the command name empty.
        if (firstWord.length > 1) {
            command = firstWord.substring(1, firstWord.length)
            commandsCurrentObj.commandQuery = command
        }
        var idl: Long = CommandsUtil.getCommandID(currentuser, command)
        // A command ID stored on the message box takes precedence over the ID looked up from the
        // typed name.
        if (ViewUtil.getCommandID(suggestionsUiDelegate.messageEditText as EditText) != null) {
            idl = ViewUtil.getCommandID(suggestionsUiDelegate.messageEditText as EditText)!!
        }

        // A zero ID means no command matched, so the command and the selected options are left
        // unset.
        if (idl != 0L) {
            commandsObj = Command(currentuser, idl)
            commandsCurrentObj.command = commandsObj

            val selectedOptionsList = ArrayList<CustomMap>()
            val options = commandsObj.getOptions()
            if (options != null) {
                for (i in splitData.indices) {
                    if (splitData[i].startsWith("-") && splitData[i].length > 1) {
                        var optionName = splitData[i].substring(1, splitData[i].length)
                        val option = CommandsUtil.getOption(options, optionName)
                        // The last token counts as filled only if something follows the option
                        // name in the untrimmed message. For "/cmd -title" the tail "title" (5
                        // characters) is not filled, but for "/cmd -title " the tail "title " (6
                        // characters) is.
                        val optionValueFilled = if (i == splitData.size - 1) {
                            val startIdx = message.lastIndexOf(optionName)
                            val optionValue = message.substring(startIdx, message.length)
                            optionValue.length > optionName.length
                        } else {
                            true
                        }

                        if (option != null && optionValueFilled) {
                            selectedOptionsList.add(option)
                        }
                    }
                }
            }
            commandsCurrentObj.selectedOptions = selectedOptionsList
        }
        return commandsCurrentObj
    }

    private fun getSuggestions(chatId: String, message: String, commandId: Long) {
        // The fetch runs in the global scope on the IO dispatcher, so it is not tied to any
        // screen's lifecycle. The selections made so far are passed along with it.
        CliqSdk.globalScope.launch(Dispatchers.IO) {
            val getSuggestUtil = GetCommandSuggestUtil(currentuser, chatId, message, commandId,getSelectedsuggestions())
            getSuggestUtil.execute()
        }
    }

    /**
     * Results are applied only while the message box still holds the text they were fetched for,
     * so a late response for older text is dropped.
     */
    fun handleSuggestion(success:Boolean, activity: Activity, resp:ArrayList<*>?, msg: String) {
        val suggestionsRecyclerView = suggestionsUiDelegate.suggestionsRecyclerView

        // While the user suggestion list is showing, command results are ignored and that list
        // stays in place.
        if (suggestionsRecyclerView.visibility == View.VISIBLE
            && suggestionsRecyclerView.adapter is UserSuggestionAdapter
        ) {
            return
        }

        val text = suggestionsUiDelegate.messageEditText.text.toString()

        if (msg != text) return
 
        if (!success
            || (resp == null || resp.isEmpty())
        ) {
            // On failure or no results, the popup is hidden only if it is loading or showing
            // command suggestions, so other popups stay open.
            if (suggestionsUiDelegate.messageDropDownLoading.visibility == View.VISIBLE || suggestionsRecyclerView.adapter is CommandSuggestionAdapter) {
                hidePopup()
            }
            return
        }

        val adapter = CommandSuggestionAdapter(
            currentuser,
            activity,
            parseSuggestions(resp)
        )

        adapter.setClickListener(object : CommandSuggestionAdapter.OnItemClickListener {
            override fun onClick(suggestion: Suggestions) {
                // This parses the text captured when the results arrived, not what the box holds
                // at the time of the click.
                val commandsCurrentObj =
                    getParsedCommand(text)

                val commandObj: Command? = commandsCurrentObj.command
                val selectionLimit = commandObj?.selectionLimit ?: 0
                // The pick that reaches the selection limit submits the command. With a limit of 3
                // and two picks already held, the third click sends all three selections and
                // clears the box.
                if (selectionLimit > 0 && getSelectedsuggestions().size == selectionLimit - 1) {
                    getSelectedsuggestions().add(suggestion)

                    val current_msg_dict =
                        java.util.Hashtable<Any, Any>()
                    current_msg_dict["msg"] = text
                    val commandid = commandObj?.id
                    val commandname = commandObj?.name
                    current_msg_dict["commandid"] = commandid.toString()

                    val selections = CommandsUtil.parseSuggestions(getSuggestions())!!
                    if (selections.isNotEmpty()) {
                        current_msg_dict["selections"] = HttpDataWraper.getString(selections)
                    }

                    current_msg_dict["makeread"] = "true"
                    val sid: String? = ZCUtil.getSID(currentuser)
                    if (!sid.isNullOrEmpty()) {
                        current_msg_dict["sid"] = sid
                    }

                    // The selection request is sent only when a chat ID is known.
                    if (chid != null) {
                        current_msg_dict["chid"] = chid
                        CliqSdk.globalScope.launch(Dispatchers.IO) {
                            sendSuggestionSelection(
                                current_msg_dict,
                                commandid,
                                commandname
                            )
                        }
                    }
                    suggestionsUiDelegate.messageEditText.setText(null)
                    ZCUtil.hideKeyBoard(suggestionsUiDelegate.messageEditText)

                    return
                }


                // Suggestions without a title are inserted by their image URL, which must then be
                // non-null.
                val insertionString = if (suggestion.title != null) {
                    suggestion.title.toString()
                } else {
                    suggestion.imageurl!!
                }

                val data: Array<String> =
                    text.trim().split(" ").toTypedArray()


                // With a single word in the box, the suggestion is appended, and the span later
                // starts at the old text length.
                val location = if (data.size == 1) {
                    suggestionsUiDelegate.messageEditText.append(insertionString)
                    text.length
                } else {
                    var maxEnd = 0
                    for (span in suggestionsUiDelegate.messageEditText.text!!.getSpans(
                        0,
                        suggestionsUiDelegate.messageEditText.length(),
                        Any::class.java
                    )) {
                        if (span is SuggestionEllipsizeSpan || span is CommandOptionsSpan || span is ImageSpan || span is MentionSpan) {
                            val end: Int = suggestionsUiDelegate.messageEditText.text!!.getSpanEnd(span)
                            if (end > maxEnd) {
                                maxEnd = end
                            }
                        }
                    }


                    val lastword: String = data[data.size - 1]
                    val index = text.lastIndexOf(lastword)

                    // If the last word starts before the end of an existing suggestion, option,
                    // image or mention span, it belongs to that span and is kept. The suggestion
                    // is appended instead of replacing it.
                    if (maxEnd > index) {
                        suggestionsUiDelegate.messageEditText.append(insertionString)
                        text.length
                    } else {
                        try {
                            // Shortest prefix of the suggestion that the typed text already ends with
                            var string = ""
                            // For text "/cmd ap" and suggestion "apple", "a" does not end the text
                            // but "ap" does. The replacement therefore starts at index 5 and turns
                            // "ap" into "apple".
                            for (i in 1..insertionString.length) {
                                val start = insertionString.substring(0, i)
                                if (text.endsWith(start)) {
                                    string = start
                                    break
                                }
                                if (i == insertionString.length) {
                                    break
                                }
                            }

                            // When the typed text does not end with any part of the suggestion,
                            // nothing is replaced.
                            if (string.isEmpty()) {
                                suggestionsUiDelegate.messageEditText.append(insertionString)
                                text.length
                            } else {
                                val replaceStart = text.lastIndexOf(string)
                                suggestionsUiDelegate.messageEditText.text!!.replace(
                                    replaceStart,
                                    text.length,
                                    insertionString
                                )
                                replaceStart
                            }
                        } catch (e: Exception) {
                            // If matching fails, the last typed word is replaced whole and the
                            // error is reported as non-fatal.
                            suggestionsUiDelegate.messageEditText.text!!
                                .replace(index, text.length, insertionString)
                            CliqSdk.setNonFatalException(e)
                            index
                        }

                    }

                }

                // The exclusive span covers only the inserted suggestion. The space appended next
                // falls outside it.
                suggestionsUiDelegate.messageEditText.text!!.setSpan(
                    SuggestionEllipsizeSpan(
                        suggestion
                    ),
                    location, suggestionsUiDelegate.messageEditText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                suggestionsUiDelegate.messageEditText.append(" ")
            }

        })
        // The first item's view type decides between grid and list layout for the whole set.
        val isgrid = adapter.getItemViewType(0) == 1
        setCommandsAdapter(adapter, isgrid)
        showPopup(3)
    }

}
