/*
 * Binds one guided-conversation bot input card in a chat list. The prompt text goes through
 * mention parsing, smileys, quote spans, URL styling and optional search highlighting, and the
 * skip and submit buttons are set up from the card state. The work then goes by input type to the
 * select, location or attachment handlers, or to the local text path. The text path sets up either
 * an editable field (text, number, currency) or a static field (date, date-time, attachment) and
 * wires submit and skip listeners through a GuidedConversationButtonsAction. Submitted text is
 * checked by getSubmitMessageInput and is forwarded through gcUiEvents only while the card state
 * is NORMAL.
 */
package com.zoho.cliq.chatclient.ui.util

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.InputType
import android.text.Spanned
import android.util.Log
import android.util.Patterns
import android.view.View
import androidx.compose.material3.DatePickerDefaults
import androidx.fragment.app.FragmentActivity
import com.google.android.material.textfield.TextInputLayout
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.domain.BotChat
import com.zoho.cliq.chatclient.guidedConversations.domain.GCBotInputData
import com.zoho.cliq.chatclient.guidedConversations.domain.GCInputBlockActionModel
import com.zoho.cliq.chatclient.guidedConversations.domain.GCInputCardState
import com.zoho.cliq.chatclient.guidedConversations.domain.GCInputNumberFormat
import com.zoho.cliq.chatclient.guidedConversations.domain.GCInputTextFormat
import com.zoho.cliq.chatclient.parser.MentionsParser
import com.zoho.cliq.chatclient.ui.DatePickerFragmentDialog
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.audioplayer.audioplayer.CurrentPlayingAudio
import com.zoho.cliq.chatclient.ui.constants.GCActions
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.interfaces.GuidedConversationButtonsAction
import com.zoho.cliq.chatclient.ui.interfaces.GuidedConversationUIEventsCallBack
import com.zoho.cliq.chatclient.ui.jumptodate.convertToMillis
import com.zoho.cliq.chatclient.ui.viewholder.GCBotAttachmentInputItemViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.GCBotInputViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.GCBotLocationInputItemViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.GCBotSelectInputItemViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.GCBotTextInputItemViewHolder
import com.zoho.cliq.chatclient.utils.ViewUtil
import com.zoho.cliq.chatclient.utils.parser.SmileyParser
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

/**
 * Has no fields of its own. Every call reads and writes only the holder, the BotChat and the views
 * passed in, so the same object serves every recycled card.
 */
object GCBotMessageHandler {

    /**
     * Binds a whole card. The holder must be the view-holder subtype that matches the input type,
     * because each dispatch branch casts it with as, and a mismatch throws ClassCastException. The
     * playback callback and the current audio are used only by the attachment branch.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun handleGCBotInputItem(
        holder: GCBotInputViewHolder,
        botChat: BotChat,
        msgUid: String,
        gcUiEvents: GuidedConversationUIEventsCallBack,
        message: String,
        activity: Activity,
        cliqUser: CliqUser,
        itemPosition: Int,
        searchKey: String?,
        appColor: String,
        isDarkTheme: Boolean,
        onPlaybackSpeedButtonClicked: ((View) -> Unit)? = null,
        currentPlayingAudio: CurrentPlayingAudio?
    ) {
        // May be null. A null type hides the skip button here and falls through to the text
        // handler's else branch below, which binds nothing more.
        val messageInputType = botChat.getGcBotMessageInputType()
        // Skip is shown only when the input is marked optional; a missing flag or false hides it.
        holder.skipButtonContainer.visibility = when {
            messageInputType?.optional == true -> View.VISIBLE
            else -> View.GONE
        }

        // Color.parseColor throws IllegalArgumentException when appColor is not a colour string it
        // understands. The parsed colour is used for both mention text and URL text.
        val messageTextColor = Color.parseColor(appColor)
        // Turns the HTML message into styled text for cardTitle. The positional flags are passed
        // through unchanged, and the chat id is passed as botChat.chid.
        val botmM = MentionsParser.parseHtmlData(
            cliqUser,
            false,
            activity,
            true,
            message,
            holder.cardTitle,
            false,
            true,
            messageTextColor,
            false,
            null,
            botChat.chid,
            false
        )

        // Smileys are added on top of the parsed mention spans. The next line casts the result to
        // Spanned, so addMessageSmileySpans must return a Spanned here.
        val text = SmileyParser.getInstance().addMessageSmileySpans(holder.cardTitle, botmM)
        // The passes run in a fixed order: quotes, then URL styling, then search highlighting
        // last. This lets the highlight sit over spans from the earlier passes.
        val q = SpanUtil.replaceQuoteSpans(text as Spanned)
        val s = ChatMessageAdapterUtil.formatUrlString(
            cliqUser,
            activity,
            appColor,
            q,
            messageTextColor
        )
        // Highlighting runs only for a non-empty search key. Null or "" leaves the URL-formatted
        // text as it is.
        val spannableString = if (!searchKey.isNullOrEmpty()) ChatAdapterMessagesHandler.applySearchSpannable(
            cliqUser,
            activity,
            s,
            searchKey,
            false,
            isDarkTheme
        ) else s

        holder.cardTitle.text = spannableString

        // NORMAL and UPDATED bind identically: both button labels are shown and the progress bar
        // is off. Each loading state hides only its own label and turns progress on. The second
        // argument is false for skip and true for submit.
        when (botChat.getGCInputCardState()) {
            GCInputCardState.NORMAL -> {
                holder.submitButtonText.visibility = View.VISIBLE
                holder.skipButtonText.visibility = View.VISIBLE
                holder.toggleProgressBar(false, false)
            }

            GCInputCardState.UPDATED -> {
                holder.submitButtonText.visibility = View.VISIBLE
                holder.skipButtonText.visibility = View.VISIBLE
                holder.toggleProgressBar(false, false)
            }

            GCInputCardState.LOADING_SKIP -> {
                holder.skipButtonText.visibility = View.GONE
                holder.toggleProgressBar(true, false)
            }

            GCInputCardState.LOADING_SUBMIT -> {
                holder.submitButtonText.visibility = View.GONE
                holder.toggleProgressBar(true, true)
            }
        }
        // The else branch covers text, number, currency, date, date-time and any other or null
        // type. All of these use the plain text view holder.
        when (messageInputType) {
            is GCBotInputData.GCBotSingleSelectInput -> {
                GCBotSelectHandler.handleGCBotSingleSelectInputItem(
                    holder as GCBotSelectInputItemViewHolder,
                    botChat,
                    msgUid,
                    gcUiEvents,
                    activity,
                    cliqUser,
                    itemPosition
                )
            }

            is GCBotInputData.GCBotMultiSelectInput -> {
                GCBotSelectHandler.handleGCBotMultiSelectInputItem(
                    holder as GCBotSelectInputItemViewHolder,
                    botChat,
                    msgUid,
                    gcUiEvents,
                    activity,
                    cliqUser,
                    itemPosition
                )
            }

            is GCBotInputData.GCBotLocationInput -> {
                GCBotLocationInputHandler.handleGCBotLocationInputItem(
                    holder as GCBotLocationInputItemViewHolder,
                    botChat,
                    msgUid,
                    gcUiEvents,
                    activity,
                    cliqUser,
                    itemPosition
                )
            }

            is GCBotInputData.GCBotAttachmentInput ->
                GCBotFIleInputHandler.handleGCBotAttachmentInputItem(
                    holder as GCBotAttachmentInputItemViewHolder,
                    botChat,
                    msgUid,
                    gcUiEvents,
                    activity,
                    cliqUser,
                    itemPosition,
                    onPlaybackSpeedButtonClicked,
                    currentPlayingAudio
                )

            else -> handleGCBotTextInputItem(
                holder as GCBotTextInputItemViewHolder,
                botChat,
                msgUid,
                gcUiEvents,
                activity,
                cliqUser,
                itemPosition
            )
        }
    }

    /**
     * Binds the text-like input kinds. It first resets an UPDATED card, then chooses the editable
     * or static layout and builds a button action. That action validates through
     * getSubmitMessageInput and forwards the result through gcUiEvents.
     */
    private fun handleGCBotTextInputItem(
        holder: GCBotTextInputItemViewHolder,
        botChat: BotChat,
        msgUid: String,
        gcUiEvents: GuidedConversationUIEventsCallBack,
        activity: Activity,
        cliqUser: CliqUser,
        itemPosition: Int
    ) {
        val messageInputType = botChat.getGcBotMessageInputType()
        // An UPDATED card is moved back to NORMAL and its holder input is cleared and refreshed.
        // Without this reset the submit callbacks below, which need NORMAL, would never send for
        // this card.
        if (botChat.getGCInputCardState() == GCInputCardState.UPDATED) {
            botChat.setGCFlowExistData(null, GCInputCardState.NORMAL, null)
            holder.clearPreviousInputState()
            holder.refresh()
        }
        // Only the types listed get listeners. For the else branch the buttons keep whatever
        // listeners the recycled holder already had.
        when (messageInputType) {
            is GCBotInputData.GCBotTextInput, is GCBotInputData.GCBotNumberInput -> {
                // While the field has no text, the submit card is painted surface grey with
                // tertiary text colour. Nothing here sets the enabled colours when text exists.
                if (holder.inputText.text.isNullOrEmpty()) {
                    holder.submitButtonContainer.setCardBackgroundColor(
                        ViewUtil.getAttributeColor(
                            activity,
                            R.attr.cliq_surface_Grey
                        )
                    )
                    holder.submitButtonText.setTextColor(
                        ViewUtil.getAttributeColor(
                            activity,
                            R.attr.cliq_text_Tertiary
                        )
                    )
                }
                // Shows the editable layout and hides the static one, because a recycled holder
                // may have last shown the other mode.
                holder.textInputLayout.visibility = View.VISIBLE
                holder.staticTextInputLayout.visibility = View.GONE
                holder.setTextWatcher()
                // In the submit callback, blank text is ignored without any error. A null result
                // from getSubmitMessageInput means an error is already on screen, so nothing is
                // sent. A missing bot name is sent as "".
                handleGCBotInputItemWithEditText(holder, messageInputType, activity, object :
                    GuidedConversationButtonsAction {
                    override fun submitButtonClick(text: String) {
                        if (!text.isNullOrBlank()) {
                            val messageInput = getSubmitMessageInput(
                                holder,
                                messageInputType,
                                msgUid,
                                activity,
                                text
                            )
                            messageInput?.let {
                                // Sending only in NORMAL keeps a second tap from firing while the
                                // card is in LOADING_SKIP or LOADING_SUBMIT.
                                if (botChat.getGCInputCardState() == GCInputCardState.NORMAL) {
                                    gcUiEvents.guidedConversationBlockAction(
                                        messageInput,
                                        botChat.getUn() ?: "",
                                        itemPosition
                                    )
                                }
                            }
                        }
                    }

                    // Skip is sent with no state check and no validation, carrying only the SKIP
                    // action and the message uid.
                    override fun skipButtonClick() {
                        val skipInputBlock =
                            GCInputBlockActionModel.SkipInputBlock(
                                GCActions.SKIP.action,
                                msgUid
                            )
                        gcUiEvents.guidedConversationBlockAction(
                            skipInputBlock,
                            botChat.getUn() ?: "",
                            itemPosition
                        )
                    }
                })
            }

            is GCBotInputData.GCBotDateInput, is GCBotInputData.GCBotDateTimeInput, is GCBotInputData.GCBotAttachmentInput -> {
                // Date, date-time and attachment inputs use the read-only static field instead of
                // the editable one.
                holder.textInputLayout.visibility = View.GONE
                holder.staticTextInputLayout.visibility = View.VISIBLE
                // For date input, the value passed to submitButtonClick is already converted to
                // yyyy-MM-dd, and getSubmitMessageInput passes it on unchanged.
                handleGCBotInputItemWithStaticText(
                    holder,
                    messageInputType,
                    activity,
                    cliqUser,
                    object :
                        GuidedConversationButtonsAction {
                        override fun submitButtonClick(text: String) {
                            if (!text.isNullOrBlank()) {
                                val messageInput = getSubmitMessageInput(
                                    holder,
                                    messageInputType,
                                    msgUid,
                                    activity,
                                    text
                                )
                                messageInput?.let {
                                    if (botChat.getGCInputCardState() == GCInputCardState.NORMAL) {
                                        gcUiEvents.guidedConversationBlockAction(
                                            messageInput,
                                            botChat.getUn() ?: "",
                                            itemPosition
                                        )
                                    }
                                }
                            }
                        }

                        override fun skipButtonClick() {
                            val skipInputBlock =
                                GCInputBlockActionModel.SkipInputBlock(
                                    GCActions.SKIP.action,
                                    msgUid
                                )
                            gcUiEvents.guidedConversationBlockAction(
                                skipInputBlock,
                                botChat.getUn() ?: "",
                                itemPosition
                            )
                        }
                    })
            }

            is GCBotInputData.GCBotCurrencyInput -> {
                // Currency gets the same grey-while-empty styling, layout switch and callbacks as
                // text and number. It differs only in the keyboard and the validation done
                // elsewhere.
                if (holder.inputText.text.isNullOrEmpty()) {
                    holder.submitButtonContainer.setCardBackgroundColor(
                        ViewUtil.getAttributeColor(
                            activity,
                            R.attr.cliq_surface_Grey
                        )
                    )
                    holder.submitButtonText.setTextColor(
                        ViewUtil.getAttributeColor(
                            activity,
                            R.attr.cliq_text_Tertiary
                        )
                    )
                }
                holder.textInputLayout.visibility = View.VISIBLE
                holder.staticTextInputLayout.visibility = View.GONE
                holder.setTextWatcher()
                handleGCBotInputItemWithEditText(holder, messageInputType, activity, object :
                    GuidedConversationButtonsAction {
                    override fun submitButtonClick(text: String) {
                        if (!text.isNullOrBlank()) {
                            val messageInput = getSubmitMessageInput(
                                holder,
                                messageInputType,
                                msgUid,
                                activity,
                                text
                            )
                            messageInput?.let {
                                if (botChat.getGCInputCardState() == GCInputCardState.NORMAL) {
                                    gcUiEvents.guidedConversationBlockAction(
                                        messageInput,
                                        botChat.getUn() ?: "",
                                        itemPosition
                                    )
                                }
                            }
                        }
                    }

                    override fun skipButtonClick() {
                        val skipInputBlock =
                            GCInputBlockActionModel.SkipInputBlock(
                                GCActions.SKIP.action,
                                msgUid
                            )
                        gcUiEvents.guidedConversationBlockAction(
                            skipInputBlock,
                            botChat.getUn() ?: "",
                            itemPosition
                        )
                    }
                })
            }
            else -> {}
        }
    }

    /**
     * Sets the keyboard type and trailing icon for an editable input, then wires both buttons to
     * the given action. It is only called from the text and number branch and the currency branch.
     */
    private fun handleGCBotInputItemWithEditText(
        holder: GCBotTextInputItemViewHolder,
        messageInputType: GCBotInputData?,
        activity: Activity,
        guidedConversationButtonsAction: GuidedConversationButtonsAction
    ) {
        when (messageInputType) {
            is GCBotInputData.GCBotTextInput -> {
                // Text input allows multiple lines; isSingleLine is set false as well so the field
                // can wrap.
                holder.inputText.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                holder.inputText.isSingleLine = false
                // URL and EMAIL formats get their own icon, tinted tertiary. Every other text
                // format passes -1 as the resource to changeDrawableColor.
                val drawable = ViewUtil.changeDrawableColor(
                    when (messageInputType.format) {
                        GCInputTextFormat.URL -> {
                            R.drawable.cliq_ic_consents_form_url
                        }

                        GCInputTextFormat.EMAIL -> {
                            R.drawable.cliq_ic_consents_form_email
                        }

                        else -> {
                            -1
                        }
                    }, ViewUtil.getAttributeColor(activity, R.attr.cliq_text_Tertiary)
                )
                holder.inputText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    drawable,
                    null
                )
            }

            is GCBotInputData.GCBotNumberInput -> {
                val drawable = ViewUtil.changeDrawableColor(
                    R.drawable.cliq_ic_consents_form_numbers,
                    ViewUtil.getAttributeColor(activity, R.attr.cliq_text_Tertiary)
                )
                holder.inputText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    drawable,
                    null
                )
                // This when is used as an expression with no else, so the compiler requires
                // INTEGER and FLOAT to be every value of GCInputNumberFormat.
                holder.inputText.inputType = when (messageInputType.format) {
                    GCInputNumberFormat.INTEGER -> {
                        // INTEGER shows the plain number keyboard, which offers no decimal point;
                        // FLOAT adds the decimal flag.
                        InputType.TYPE_CLASS_NUMBER
                    }

                    GCInputNumberFormat.FLOAT -> {
                        InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                    }

                }
            }

            is GCBotInputData.GCBotCurrencyInput -> {
                val drawable = ViewUtil.changeDrawableColor(
                    R.drawable.cliq_ic_consents_form_numbers,
                    ViewUtil.getAttributeColor(activity, R.attr.cliq_text_Tertiary)
                )
                holder.inputText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    drawable,
                    null
                )
                // Currency uses a number keyboard without the decimal flag, which matches the
                // whole-number check in getSubmitMessageInput.
                holder.inputText.inputType = InputType.TYPE_CLASS_NUMBER
            }

            else -> {}
        }

        // The text is read at click time, not at bind time. If the field text is null, no submit
        // call is made.
        holder.submitButtonContainer.setOnClickListener {
            holder.inputText.text?.toString()?.let { it1 ->
                guidedConversationButtonsAction.submitButtonClick(
                    it1
                )
            }
        }

        // Skip forwards straight to the action; the action builds the SkipInputBlock.
        holder.skipButtonContainer.setOnClickListener {
            guidedConversationButtonsAction.skipButtonClick()
        }
    }

    /**
     * Sets up the read-only field. For date input it also sets up the submit button, the default
     * value, the picker and date conversion; the other static types get only their icon.
     */
    private fun handleGCBotInputItemWithStaticText(
        holder: GCBotTextInputItemViewHolder,
        messageInputType: GCBotInputData?,
        activity: Activity,
        cliqUser: CliqUser,
        guidedConversationButtonsAction: GuidedConversationButtonsAction
    ) {
        when (messageInputType) {
            is GCBotInputData.GCBotDateInput -> {
                // The date submit button is always painted in the app theme colour with white
                // text. A date is always shown, so there is no empty state to grey out.
                holder.submitButtonContainer.setCardBackgroundColor(
                    Color.parseColor(
                        CliqSdk.chatSDKCallback.getAppThemeColor(
                            cliqUser
                        )
                    )
                )
                holder.submitButtonText.setTextColor(
                    (ViewUtil.getAttributeColor(
                        activity,
                        R.attr.cliq_text_PrimaryWhite
                    ))
                )
                // Holds the chosen time in milliseconds, starting at the current time. It is
                // shared between this bind and the picker callback lambda, which may run later.
                var selectedDate = AtomicReference(System.currentTimeMillis())
                holder.staticTextInputLayout.background =
                    activity.getDrawable(R.drawable.cliq_input_outline_1dp)
                val drawable = ViewUtil.changeDrawableColor(
                    R.drawable.cliq_ic_consents_form_due_date,
                    ViewUtil.getAttributeColor(activity, R.attr.cliq_text_Tertiary)
                )
                holder.staticInputText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    drawable,
                    null
                )
                // Display format is day-month-year in the default locale. The field is filled only
                // when empty, so rebinding a holder keeps a date the user already picked.
                val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                val formattedDate = dateFormat.format(Date(selectedDate.get()))
                if (holder.staticInputText.text.toString().isEmpty()) {
                    holder.staticInputText.text = formattedDate
                }


                // The tap first draws a 2dp outline in the app colour, which works only if the
                // background is a GradientDrawable. The picker opens only from a FragmentActivity;
                // with any other activity the tap changes just the outline.
                holder.staticInputText.setOnClickListener {
                    holder.staticTextInputLayout.background?.let {
                        if (it is GradientDrawable) {
                            it.setStroke(
                                ViewUtil.dpToPx(2),
                                Color.parseColor(getAppColor(cliqUser))
                            )
                        }
                    }
                    if (activity is FragmentActivity) {
                        // The picker starts from the date currently shown, parsed with the same
                        // display pattern.
                        var initialValue = convertToMillis(
                            holder.staticInputText.text.toString(),
                            "dd-MM-yyyy",
                            DatePickerDefaults.AllDates
                        )

                        // The picker returns its time as a string. If it does not parse as a Long,
                        // the previous selection is kept, and the field is rewritten in the
                        // display format.
                        DatePickerFragmentDialog.show(
                            cliqUser,
                            activity.supportFragmentManager,
                            initialValue,
                            true,
                            false,
                            activity,
                            "ALL",
                            { dateMillis, _ ->
                                selectedDate.set(dateMillis.toLongOrNull() ?: selectedDate.get())
                                val pickedDateFormat =
                                    SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                                val pickedFormattedDate = pickedDateFormat.format(Date(selectedDate.get()))
                                holder.staticInputText.text = pickedFormattedDate ?: formattedDate
                            },
                            {

                            }
                        )
                    }
                }

                // Submit parses the shown text again and sends it as yyyy-MM-dd. Locale.US keeps
                // the digits ASCII whatever the device locale is. If parsing fails, the error is
                // logged, nothing is sent and no error is shown.
                holder.submitButtonContainer.setOnClickListener {
                    try {
                        val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                        val date: Date? =
                            dateFormat.parse(holder.staticInputText.text.toString())

                        val apiDateFormat =
                            SimpleDateFormat("yyyy-MM-dd", Locale.US)

                        date?.let {
                            guidedConversationButtonsAction.submitButtonClick(apiDateFormat.format(it))
                        }
                    } catch (e: Exception) {
                        Log.e(
                            "ZohoCliq",
                            Log.getStackTraceString(e)
                        )
                    }

                }
            }

            is GCBotInputData.GCBotDateTimeInput -> {
                // Date-time input only gets the date icon on the static field.
                val drawable = ViewUtil.changeDrawableColor(
                    R.drawable.cliq_ic_consents_form_due_date,
                    ViewUtil.getAttributeColor(activity, R.attr.cliq_text_Tertiary)
                )
                holder.staticInputText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    drawable,
                    null
                )
            }

            is GCBotInputData.GCBotAttachmentInput -> {
                // Attachment input only gets the files icon, and it is placed on inputText, not on
                // staticInputText.
                val drawable = ViewUtil.changeDrawableColor(
                    R.drawable.cliq_ic_consents_form_files,
                    ViewUtil.getAttributeColor(activity, R.attr.cliq_text_Tertiary)
                )
                holder.inputText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    drawable,
                    null
                )
            }

            else -> {}
        }

        // Skip is wired for every static type, including date-time and attachment.
        holder.skipButtonContainer.setOnClickListener {
            guidedConversationButtonsAction.skipButtonClick()
        }
    }

    /**
     * Shows the error on the text layout and always returns null. This lets a validation branch
     * reject input with a single return statement.
     */
    private fun showInputError(
        holder: GCBotTextInputItemViewHolder,
        activity: Activity,
        helperTextHint: String
    ): GCInputBlockActionModel.MessageInput? {
        handleErrorStateForGCTextInput(holder.textInputLayout, activity, helperTextHint)
        return null
    }

    /**
     * toLongOrNull accepts an optional sign. "42" and "-7" pass; "1.5", "" and numbers outside the
     * Long range, such as a 20-digit string, fail.
     */
    private fun isWholeNumber(str: String): Boolean {
        return str.toLongOrNull() != null && !str.contains(".")
    }

    /**
     * Requires a '.' and a Double parse, and rejects any string containing 'f' or 'F'. "3.14"
     * passes; "3" fails for having no dot, and "1.5f" fails on the f.
     */
    private fun isDouble(str: String): Boolean {
        return str.toDoubleOrNull() != null && !str.contains("f", true) && str.contains(".")
    }

    /**
     * Checks the raw text for the input type. It returns a SUBMIT MessageInput tied to msgUid, or
     * null after showing an error. Types not listed, including null, date-time and attachment,
     * return null without showing anything.
     */
    fun getSubmitMessageInput(
        holder: GCBotTextInputItemViewHolder,
        messageInputType: GCBotInputData?,
        msgUid: String,
        activity: Activity,
        messageInput: String
    ): GCInputBlockActionModel.MessageInput? {
        when (messageInputType) {
            is GCBotInputData.GCBotTextInput -> {
                // Format is checked first, so an invalid URL that is also too long shows the URL
                // error, not the length error.
                when (messageInputType.format) {
                    GCInputTextFormat.URL -> {
                        // WEB_URL and EMAIL_ADDRESS are the Android android.util.Patterns
                        // expressions. matches() requires the whole string to match, not just part
                        // of it.
                        if (!Patterns.WEB_URL.matcher(messageInput).matches()) {
                            val ohp = activity.getString(R.string.gc_error_url_info)
                            return showInputError(holder, activity, ohp)
                        }
                    }

                    GCInputTextFormat.EMAIL -> {
                        if (!Patterns.EMAIL_ADDRESS.matcher(messageInput).matches()) {
                            val ohp = activity.getString(R.string.gc_error_email_info)
                            return showInputError(holder, activity, ohp)
                        }
                    }

                    else -> {

                    }
                }

                // Text must be shorter than 1000 characters: 999 is accepted and 1000 is rejected.
                // The same limit is passed into the error string.
                if (messageInput.length >= 1000) {
                    val ohp = activity.getString(R.string.gc_message_count_exist, 1000)
                    return showInputError(holder, activity, ohp)
                }

                return GCInputBlockActionModel.MessageInput(
                    messageInput,
                    GCActions.SUBMIT.action,
                    msgUid
                )
            }

            is GCBotInputData.GCBotNumberInput -> {
                when (messageInputType.format) {
                    GCInputNumberFormat.INTEGER -> {
                        // INTEGER accepts only what isWholeNumber allows. For example "12" is sent
                        // and "12.0" shows the must-be-number error.
                        if (!isWholeNumber(messageInput)) {
                            val ohp = activity.getString(R.string.gc_error_input_must_number)
                            return showInputError(holder, activity, ohp)
                        }
                    }


                    GCInputNumberFormat.FLOAT -> {
                        // FLOAT accepts either form, so "3" and "3.5" are sent while "3.5f" and
                        // "abc" show the decimal error.
                        if (!(isDouble(messageInput) || isWholeNumber(messageInput))) {
                            val ohp =
                                activity.getString(R.string.gc_error_input_must_decimal)
                            return showInputError(holder, activity, ohp)
                        }
                    }
                }

                // Numbers must be under 300 characters, so a 299-character value is the longest
                // accepted.
                if (messageInput.length >= 300) {
                    val ohp = activity.getString(R.string.gc_message_count_exist, 300)
                    return showInputError(holder, activity, ohp)
                }

                return GCInputBlockActionModel.MessageInput(
                    messageInput,
                    GCActions.SUBMIT.action,
                    msgUid
                )
            }

            is GCBotInputData.GCBotCurrencyInput -> {
                // Currency accepts whole numbers only, the same as INTEGER. "100" is sent and
                // "99.50" is rejected.
                if (!isWholeNumber(messageInput)) {
                    val ohp = activity.getString(R.string.gc_error_input_must_number)
                    return showInputError(holder, activity, ohp)
                }

                if (messageInput.length >= 300) {
                    val ohp = activity.getString(R.string.gc_message_count_exist, 300)
                    return showInputError(holder, activity, ohp)
                }

                return GCInputBlockActionModel.MessageInput(
                    messageInput,
                    GCActions.SUBMIT.action,
                    msgUid
                )
            }

            is GCBotInputData.GCBotDateInput -> {
                // Date text is sent unchanged; the date path has already converted it to
                // yyyy-MM-dd.
                return GCInputBlockActionModel.MessageInput(
                    messageInput,
                    GCActions.SUBMIT.action,
                    msgUid
                )
            }

            else -> {
                return null
            }
        }
    }


    /**
     * Shows the message as helper text and turns both the helper text and the box stroke to the
     * chillie colour. Nothing here clears that state again.
     */
    private fun handleErrorStateForGCTextInput(
        textInputLayout: TextInputLayout,
        activity: Activity,
        helperTextHint: String
    ) {
        // Show helper text in chillie color
        textInputLayout.helperText = helperTextHint
        // Helper text is switched on explicitly so the message shows even if the layout had helper
        // text turned off.
        textInputLayout.isHelperTextEnabled = true
        textInputLayout.setHelperTextColor(
            ColorStateList.valueOf(
                ViewUtil.getAttributeColor(
                    activity,
                    R.attr.cliq_chillie
                )
            )
        )

        // Set the stroke color of the text input layout to chillie color
        textInputLayout.setBoxStrokeColor(
            ViewUtil.getAttributeColor(activity, R.attr.cliq_chillie)
        )
    }

}
