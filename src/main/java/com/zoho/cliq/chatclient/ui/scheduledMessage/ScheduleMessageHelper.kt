/*
 * Builds the scheduled-message UI pieces: it renders a scheduled message's text or sticker name
 * into a styled, clickable TextView, formats schedule times as text, opens the dialog that offers
 * schedule times for a sticker or GIF, and pops up tooltips near an anchor view. formattedMessage
 * is the main path. It picks colors, takes text from the message or its "fName" field, and reads
 * the "revision" meta to choose a markup path. It then runs mention, smiley, quote and URL span
 * passes, wires link clicks, and finally drops link spans that start inside date spans. The object
 * keeps no state between calls; the tooltip and discovery methods record each showing through
 * AnimationPreferencesUtils counters.
 */
package com.zoho.cliq.chatclient.ui.scheduledMessage

import com.zoho.cliq.chatclient.ui.util.SpanUtil
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.format.DateUtils
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.text.util.Linkify
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zoho.cliq.chatclient.CliqAppLifeCycleListener
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.domain.Chat
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.constants.GifObject
import com.zoho.cliq.chatclient.contacts.domain.entities.UserProfileData
import com.zoho.cliq.chatclient.expressions.loadSticker
import com.zoho.cliq.chatclient.ktx.asyncLaunch
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.message.domain.Message
import com.zoho.cliq.chatclient.message.domain.ScheduledMessage
import com.zoho.cliq.chatclient.parser.MentionsParser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.chat.ChatViewModel
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.databinding.DialogSchedulingCustomEmojiBinding
import com.zoho.cliq.chatclient.ui.handlers.UiSdk
import com.zoho.cliq.chatclient.ui.ktx.adjustCornerRadius
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.ktx.color
import com.zoho.cliq.chatclient.ui.ktx.createPopUpWindow
import com.zoho.cliq.chatclient.ui.ktx.setFont
import com.zoho.cliq.chatclient.ui.ktx.setMargin
import com.zoho.cliq.chatclient.ui.scheduledMessage.entities.entities.SchedulingOption
import com.zoho.cliq.chatclient.ui.scheduledMessage.ui.adapter.SchedulingOptionsAdapter
import com.zoho.cliq.chatclient.ui.spans.ChatLinkMovementMethod
import com.zoho.cliq.chatclient.ui.spans.DateClickableSpan
import com.zoho.cliq.chatclient.ui.util.ChatMessageAdapterUtil
import com.zoho.cliq.chatclient.ui.util.QuickButtonParser
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.BackButtonDialog
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.utils.AnimationPreferencesUtils
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.chat.MarkDownUtil
import com.zoho.cliq.chatclient.utils.chat.UrlImageUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.cliq.chatclient.utils.parser.SmileyParser

import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.regex.Pattern

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ScheduleMessageHelper {

    const val SCHEDULE_MESSAGE_LIMIT: Int = 25

    /**
     * Tooltip position code. In showTooltip, this value picks the send tooltip text, a 12dp arrow
     * margin, and the shown-count limit check; any other value gets the view text and a 100dp
     * margin.
     */
    const val SEND_SCHEDULE_MESSAGE_TOOLTIP = 101

    /**
     * Tooltip position code. In showTooltip, only this value triggers the extra updateAPI call
     * after the tooltip is shown.
     */
    const val VIEW_SCHEDULE_MESSAGE_TOOLTIP = 201



    /**
     * Does something only when isMessageLimitReached is true; otherwise the TextView keeps
     * whatever text it had before.
     */
    fun setInfoMessage(
        context: Context, infoTextView: TextView,
        isMessageLimitReached: Boolean = false
    ) {

        if (isMessageLimitReached) {

            // The two leading spaces give the icon a slot: the first is covered by the ImageSpan
            // set below, and the second separates the icon from the text.
            val messageLimit = "  " + context.getString(R.string.schedule_messages_limit)

            val builder = SpannableStringBuilder(messageLimit)

            val drawableImage = context.getDrawable(R.drawable.cliq_ic_block_24dp)

            drawableImage?.let {
                // Sizing the icon in sp makes it scale with the user's font size, the same way the
                // text beside it does.
                it.setBounds(0, 0, ViewUtil.spToPx(15f), ViewUtil.spToPx(15f))
            }

            // The span covers only index 0 to 1, so exactly the first leading space is drawn as
            // the block icon.
            builder.setSpan(ImageSpan(drawableImage!!), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

            infoTextView.text = builder
        }

    }

    /**
     * Logs one CONNECT event for a scheduled message. A null millis is written as -1, and a null
     * timeZone or status is written as the literal text "null", so every field always has a value.
     */
    fun insertPnsScheduleMessageCreateLog(
        cliqUser: CliqUser,
        millis: Long?,
        chatID: String,
        message: String,
        timeZone: String?,
        status: String?
    ) {
        // The lambda fills the log entry with the timestamp, the chat id and the custom ids, in
        // that order.
        PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.SCHEDULED_MESSAGE)) {
            it.addTimestamp(millis ?: -1L)
            it.addChatIds(chatID)
            it.addCustomId(message, timeZone ?: "null", status ?: "null")
        }
    }


    /**
     * Fills textView with the rendered scheduled message. Sticker messages show only the extracted
     * sticker name. Other messages pass through HTML or markdown formatting, then mention, smiley,
     * quote and URL span passes. context must be an Activity, because the link movement method
     * below casts it to one.
     */
    fun formattedMessage(
        cliqUser: CliqUser,
        context: Context,
        textView: TextView,
        isInfoMessage: Boolean = false,
        scheduledMessage: ScheduledMessage,
        isSticker : Boolean
    ) {

        val textColor: Int
        val linkColor: Int

        // Info messages use the primary text color for links as well. Messages sent by the current
        // user use black text with window-background links. Messages from anyone else use the app
        // color for links.
        if (isInfoMessage) {
            textColor = context.attributeColor(R.attr.cliq_text_Primary1)
            linkColor = textColor

        } else {

            if (scheduledMessage.isSentByMe(cliqUser.zuid)) {
                textColor = context.attributeColor(R.attr.cliq_text_PrimaryBlack)
                linkColor = context.color(R.color.cliq_windowbackgroundcolor)

            } else {
                textColor = context.attributeColor(R.attr.cliq_text_Primary1)
                linkColor = Color.parseColor(getAppColor(cliqUser))

            }
        }


        val messageType = scheduledMessage.messageType

        var messageText: String ?= null

        // Non-text messages take their display text from the "fName" entry of the message map. If
        // that key is missing, messageText stays null and the let block below is skipped, so the
        // view is left unchanged.
        if(messageType == Message.Type.TEXT){

            messageText = scheduledMessage.textMessage

        }else{

            val message = scheduledMessage.messageObject as Map<*, *>

            if(message.containsKey("fName")){
                messageText = message["fName"] as String
            }


        }

        val meta = scheduledMessage.meta
        // -1 marks a message with no revision; it selects the HTML path below and makes the last
        // parseHtmlData flag true.
        var revision = -1

        if (meta != null && (meta as MutableMap<*, *>).containsKey("revision")) {
            val map = meta as MutableMap<*, *>
            // The revision can come back as a Double, for example 2.0 from parsed JSON, which is
            // truncated to 2. Otherwise it is read as an Int.
            revision =
                if (map["revision"] is Double) {
                    (map["revision"] as Double).toInt()
                } else {
                    map["revision"] as Int
                }
        }

        messageText?.let { message ->

            if (isSticker) {
                // The sticker branch returns early, so none of the span, size, padding or link
                // setup below is applied to sticker text.
                textView.text = extractNameFromStickerCode(message)
                if (textColor != 0) {
                    textView.setTextColor(textColor)
                }
                return

            }else{
                // Any revision of 1 or more goes through line markdown. Revisions 0 and -1 take
                // the HTML path instead: each newline becomes a break, two adjacent blockquotes
                // are joined with a break, and each <hr> becomes a break followed by a row of line
                // characters.
                val formattedText = when {
                    revision > 0 -> {
                        MarkDownUtil.applyLineMarkDown(message)
                    }
                    else -> {
                        message
                            .replace("\n".toRegex(), "<br />")
                            .replace("</blockquote><blockquote>".toRegex(), "<br />")
                            .replace("<hr>".toRegex(), "<br />\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
                    }
                }

                // The revision >= 1 flag matches revision > 0 above for integer revisions, so
                // quick buttons are parsed in the same mode as the text.
                val stringBuilder =
                    QuickButtonParser.reformatQuickbuttonMarkDown(revision >= 1, formattedText)

                // The last argument is true exactly when the text took the HTML path above.
                val s: Spannable = MentionsParser.parseHtmlData(
                    cliqUser,
                    false,
                    context,
                    false,
                    stringBuilder,
                    textView,
                    false,
                    true,
                    linkColor,
                    true,
                    meta,
                    scheduledMessage.chatID,
                    revision <= 0
                )

                // A mutable copy of the parsed text. It is the text shown when meta is null,
                // because the smiley pass below is skipped in that case.
                var span = SpannableString(s) as Spannable

                // A message that is a single animated zomoji is shown at 45sp with 18px padding.
                // Any other text gets 16sp for info messages or 14sp otherwise, with 2px padding.
                if (SmileyParser.isSingleAnimatedZomoji(s.toString())) {
                    textView.textSize = 45f
                    textView.setPadding(18, 18, 18, 18)
                } else {
                    textView.textSize =  if(isInfoMessage) 16f else 14f
                    textView.setPadding(2, 2, 2, 2)
                }

                if (scheduledMessage.meta != null) {
                    // The smiley pass works on the parsed text s rather than on the copy, and its
                    // result then goes through quote-span replacement. The empty callback ignores
                    // smiley events.
                    val smileySpans = SmileyParser.getInstance().addSmileySpans(
                        textView,
                        s,
                        false,
                        null,
                        null,
                        scheduledMessage.messageID,
                        180 ,
                        false,
                        0,
                        ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.appAccountId ?: ""
                    ) { _, _, _, _ -> } as Spanned

                    span = SpanUtil.replaceQuoteSpans(smileySpans)

                }

                // URL formatting runs after the smiley and quote passes, so it sees their spans.
                // The result is wrapped again in a SpannableString before it is set on the view.
                span = ChatMessageAdapterUtil.formatUrlString(cliqUser , context, getAppColor(cliqUser), span, textColor)

                span = SpannableString(span)

                textView.setText(span)

                // A TextEllipsisListener is added to the view tree on each call that reaches this
                // point, and it receives the view's later layout passes.
                textView.viewTreeObserver.addOnGlobalLayoutListener(
                    TextEllipsisListener(textView)
                )


                // A zero color is treated as unset, so the view keeps its current text and link
                // colors.
                if (textColor != 0) {
                    textView.setTextColor(textColor)
                    textView.setLinkTextColor(textColor)
                }

                val listener = ChatLinkMovementMethod.newInstance(context as Activity, cliqUser)
                listener.setOnLinkActionClickListener(ChatLinkCopyListener(cliqUser, context))
                // A tapped link is first offered to the deep-link callback, using the foreground
                // activity. Its Boolean answer is returned when it gives one. When there is no
                // foreground activity, no callback, or a null answer, false is returned.
                listener.setOnLinkClickListener { widget, url ->

                    CliqAppLifeCycleListener.foregroundActivity?.run {
                        UiSdk.getDeepLinkCallBack()?.handleAppUrl(cliqUser , this , url!!)?.let {
                            return@setOnLinkClickListener it
                        }
                    }

                    return@setOnLinkClickListener false

                }

                textView.movementMethod = listener
                // The view itself takes no focus, clicks or long clicks; taps on links are handled
                // only through the movement method set above.
                textView.isFocusable = false
                textView.isClickable = false
                textView.isLongClickable = false
                // Linkify runs only when the source text was not already URL-formatted, so
                // existing links are not wrapped a second time. Any exception it throws is logged
                // and ignored.
                if (!ChatMessageAdapterUtil.isURLFormatted(stringBuilder)) {
                    try {
                        Linkify.addLinks(textView, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
                    } catch (ex: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(ex))
                    }
                }

                // This runs last, so link spans added by Linkify are also checked against the date
                // spans.
                removeNumberSpanCollisionWithDateSpan(textView)
            }

        }


    }

    // Drops link spans that start inside a date span so the date span handles the click.
    private fun removeNumberSpanCollisionWithDateSpan(textview: TextView) {

        val span = textview.text

        // Text that is not Spannable has no spans, so it is left as it is.
        if (span is Spannable) {
            val spannable = span
            val linkSpans = spannable.getSpans(
                0,
                spannable.length,
                ClickableSpan::class.java
            )
            val dateSpans = spannable.getSpans(
                0,
                spannable.length,
                DateClickableSpan::class.java
            )
            for (linkSpan in linkSpans) {
                if (linkSpan !is DateClickableSpan) {
                    for (dateSpan in dateSpans) {
                        val linkSpanStart = spannable.getSpanStart(linkSpan)
                        val dateSpanStart = spannable.getSpanStart(dateSpan)
                        val dateSpanEnd = spannable.getSpanEnd(dateSpan)
                        // Only the start of the link is checked, and both bounds are inclusive.
                        // For a date span from 10 to 20, links starting at 10 through 20 are
                        // removed, while a link starting at 9 is kept even if it runs into the
                        // date.
                        if (dateSpanStart <= linkSpanStart && dateSpanEnd >= linkSpanStart) {
                            spannable.removeSpan(linkSpan)
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the 12-hour pattern with AM/PM in the default locale and time zone; 14:05 becomes
     * "02:05 PM".
     */
    fun Long.toFormattedTime(): String {
        val formatter = SimpleDateFormat("hh:mm a")
        return formatter.format(this)
    }

    /**
     * When shouldShowDay is true, a time on the current day reads "Today at 02:05 PM". A time that
     * lands on the current day after subtracting 24 hours (86,400,000 ms) reads "Tomorrow at ...".
     * Any other time, and every time when shouldShowDay is false, gets the full date.
     */
    fun Long.toFormatFullDateWithTime(shouldShowDay: Boolean): String {

        return if (shouldShowDay){

            when {
                DateUtils.isToday(this) -> {
                    "Today at ${toFormattedTime()}"
                }
                DateUtils.isToday(this - 86400000L) -> {
                    "Tomorrow at ${toFormattedTime()}"
                }else -> {
                    formatFullDateWithTime(this)
                }
            }

        }else{
            formatFullDateWithTime(this)
        }

    }

    /**
     * Gives the full month name, a two-digit day, a four-digit year and a 12-hour time with AM/PM,
     * using the default locale and zone.
     */
    private fun formatFullDateWithTime(timeInMillis: Long): String {
        val formatter = SimpleDateFormat("MMMM dd, yyyy hh:mm a")
        return formatter.format(timeInMillis)
    }

    /**
     * Returns true only when the whole string matches: a colon, a run of letters, digits, '_' or
     * '-', then the literal "!$:". For example, ":abc_1!$:" matches. Null returns false.
     */
    fun hasSticker(message: String?): Boolean {
        message ?: return false
        val patterns = ":[a-zA-Z_\\-0-9]*!\\$:"
        return Pattern.matches(patterns, message)
    }

    // The sticker name sits between the fourth '_' and the first '!'.
    private fun extractNameFromStickerCode(stickerCode: String?): String? {
        stickerCode ?: return null
        var begin = -1
        var end = -1
        var count = 0
        // For example, in "a_b_c_d_name!x" the fourth '_' is at index 7 and the '!' is at 12, so
        // the result is "name". With fewer than four underscores, begin ends at 0 and the whole
        // text before '!' is returned.
        for (i in 0 until stickerCode.length) {

            if (stickerCode[i] == '_') {
                count++

                if (count == 4) {

                    begin = i

                }

            } else if (stickerCode[i] == '!') {

                end = i
                break

            }

        }
        begin = begin + 1
        return stickerCode.substring(begin, end)
    }

    /**
     * Opens an expanding dialog. It shows a preview of the sticker or GIF, then fills the options
     * list from a coroutine in the activity's lifecycleScope. Dismissing the dialog cancels that
     * coroutine, so the options loading stops with it. Returns the dialog that is already showing.
     */
    fun showExpressionSchedulingDialog(
        context: AppCompatActivity,
        cliqUser: CliqUser,
        zuid: String?,
        oneToOneChat: Boolean,
        chatID: String,
        chatType: Int,
        sticker: String?,
        gifObject: GifObject?,
        fetchProfileDetails: suspend (String) -> UserProfileData,
        scheduledMessageViewModel: ScheduledMessageViewModel,
        replyMessageID: String?,
        replyMeta: HashMap<String, Any>? = null,
        replyFrom: String?,
        customExpressionScheduled: () -> Unit
    ): Dialog {

           val dialog = BackButtonDialog(context)

            dialog.setExpand(true)

            val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            val dialogBinding = DialogSchedulingCustomEmojiBinding.inflate(layoutInflater)

            dialogBinding.dialogSchedulingOptions.layoutManager = LinearLayoutManager(context)

            val customEmojiLayout = View.inflate(context, R.layout.dialog_custom_emoji, null)

            val customEmojiImageView = customEmojiLayout.findViewById<ImageView>(R.id.custom_emoji)

            dialog.addView(customEmojiLayout)

            // A sticker takes priority over a GIF. If both are null, no preview is loaded.
            when{

                sticker != null -> {

                    // The sticker id is the text between the first ':' and the next '_' after it;
                    // ":abc_x!$:" gives "abc".
                    val id = sticker.substring(sticker.indexOf(":") + 1, sticker.indexOf("_", sticker.indexOf(":") + 1))

                    customEmojiImageView.loadSticker(cliqUser, id, true)
                }

                gifObject != null -> {

                    UrlImageUtil.instance.displayBitmap(
                        cliqUser,
                        gifObject.thumburl,
                        false,
                        false,
                        ExpressionImageDisplayListener(
                            context,
                            cliqUser,
                            customEmojiImageView
                        )
                    )
                }
            }

            // The job lives in the activity's lifecycle scope, so it ends when the activity is
            // destroyed as well as when the dialog is dismissed.
            val parentJob = context.lifecycleScope.launch {

                context.showExpressionSchedulingOptions(
                    oneToOneChat ,
                    zuid ,
                    cliqUser ,
                    dialogBinding.dialogSchedulingOptions,
                    fetchProfileDetails,
                    dialog,
                    sticker,
                    scheduledMessageViewModel,
                    chatID,
                    chatType,
                    replyMessageID,
                    replyMeta,
                    replyFrom,
                    customExpressionScheduled ,
                    gifObject
                )

            }

            dialog.setOnDismissListener {
                parentJob.cancel()
            }

            dialog.setContentView(dialogBinding.root)

            dialog.show()

            return dialog

    }

    /**
     * Puts a new SchedulingOptionsAdapter on recyclerView and fills it with the prepared options.
     * The second flag passed to updateList is true only for a one-to-one chat with a non-empty
     * zuid. Only in that case is loadCustomEmojiSchedulingOptions started asynchronously, using
     * fetchProfileDetails to fill the same adapter.
     */
    suspend fun showCustomEmojiSchedulingOptions(
        context: Context,
        isOneToOneChat: Boolean,
        zuid: String?,
        cliqUser: CliqUser,
        recyclerView: RecyclerView,
        fetchProfileDetails: suspend (String) -> UserProfileData,
        onOptionSelected: (SchedulingOption) -> Unit
    ) {

        val adapter = SchedulingOptionsAdapter(onOptionSelected)

        recyclerView.adapter = adapter

            adapter.updateList(ScheduledMessageDynamicOptionsHelper.prepareSchedulingOptionsList(cliqUser , context , isOneToOneChat , zuid ) , (isOneToOneChat && zuid.isNullOrEmpty().not() ) )

            if(isOneToOneChat && !zuid.isNullOrEmpty()){

                asyncLaunch {

                    loadCustomEmojiSchedulingOptions(fetchProfileDetails, zuid, cliqUser, context, adapter )

                }

            }
    }

    /**
     * For a one-to-one chat, returns the participant key whose value equals the chat title. The
     * first match in the map's iteration order wins. Returns null for other chats or when no
     * participant matches.
     */
    fun getZuid(chatData: Chat): String?{

        if(chatData.isOneToOneChat()){

            for ((key , value) in chatData.participants){

                if(value == chatData.title){

                    return key as String?
                }
            }
        }

        return null
    }

    /*Scheduled Message Tooltip Discovery ----------------------------------------------------------------------*/

    fun showDiscoveryDialog(
        cliqUser: CliqUser,
        context: Context,
        isDarkTheme: Boolean
    ) {
        // Shows the discovery dialog with an animated banner in the dark or light variant,
        // app-colored and font-styled text, and an OK button that dismisses it. It then bumps the
        // daily animation count and reports the discovery through updateAPI.
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_schedule_message_discovery, null)

        val dialogBuilder = MaterialAlertDialogBuilder(context).setView(dialogView)

        val dialog = dialogBuilder.show()

        Glide.with(context)
            .load(if (isDarkTheme) R.raw.long_press_schedule_dark else R.raw.long_press_schedule_light)
            .into(dialogView.findViewById<ImageView>(R.id.dialog_schedule_message_banner_image))

        val okButton = dialogView.findViewById<FontTextView>(R.id.dialog_schedule_message_ok)
        val title = dialogView.findViewById<FontTextView>(R.id.txt_schedule_msg_title)
        val desc = dialogView.findViewById<FontTextView>(R.id.txt_schedule_msg_desc)

        ViewUtil.setFont(cliqUser, FontUtil.getTypeface("Roboto-Medium"), okButton, title)
        ViewUtil.setFont(cliqUser, FontUtil.getTypeface("Roboto-Regular"), desc)

        okButton.setTextColor(Color.parseColor(getAppColor(cliqUser)))

        okButton.setOnClickListener { dialog.dismiss() }

        dialog.show()

        val scrollView = dialogView.findViewById<ScrollView>(R.id.dialog_schedule_message_banner_scrollview)

        // After one second, the banner scroll view scrolls down by its own height.
        scrollView.postDelayed({ scrollView.scrollTo(0, scrollView.height) }, 1000)

        AnimationPreferencesUtils.increaseValueOfDailyCount(context)
        AnimationPreferencesUtils.updateAPI(cliqUser, 26)
    }

    fun showTooltip(
        cliqUser: CliqUser,
        context: Context,
        lifecycleOwner: LifecycleOwner,
        anchorView: View,
        toolTipPosition: Int ,
        chatViewModel : ChatViewModel
    ) {

        // Any exception while building or showing the tooltip is logged and ignored, so the caller
        // never sees a failure.
        try {

            val imageView = ImageView(context)

            imageView.id = View.generateViewId()

            imageView.setImageResource(com.zoho.featurediscovery.R.drawable.fd_ic_arrow_up)

            imageView.imageTintList = ColorStateList.valueOf(ViewUtil.getAttributeColor(context, R.attr.cliq_system_android_charcoal))

            // The up-arrow drawable is turned 180 degrees so it points down toward the anchor. The
            // -2dp shift lets it overlap the bubble's bottom edge.
            imageView.rotation = 180f

            imageView.y = -2.dp.intPx.toFloat()

            imageView.layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                gravity = Gravity.END
            }

            val layout = LinearLayout(context)
            layout.orientation = LinearLayout.VERTICAL

            val frameLayout = FrameLayout(context)
            frameLayout.id = View.generateViewId()

            frameLayout.adjustCornerRadius(
                8.dp.floatPx,
                8.dp.floatPx,
                context.attributeColor(R.attr.cliq_system_android_charcoal)
            )

            frameLayout.setPadding(10.dp.intPx, 10.dp.intPx, 10.dp.intPx, 10.dp.intPx)

            frameLayout.layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)


            val textView = FontTextView(context)

            textView.text = if (toolTipPosition == SEND_SCHEDULE_MESSAGE_TOOLTIP) {
                context.getString(R.string.send_schedule_message_tooltip)
            } else {
                context.getString(R.string.view_schedule_message_tooltip)

            }

            textView.setTextColor(ViewUtil.getAttributeColor(context, R.attr.cliq_text_PrimaryWhite))

            textView.textSize = 14f

            textView.setFont(FontUtil.getTypeface("Roboto-Regular"))

            frameLayout.addView(textView)


            // The arrow's end margin sets where it sits under the bubble: 12dp for the send
            // tooltip and 100dp for any other position.
            imageView.setMargin(end = if (toolTipPosition == SEND_SCHEDULE_MESSAGE_TOOLTIP) 12.dp.intPx else 100.dp.intPx)

            layout.addView(frameLayout)

            layout.addView(imageView)


            val popUpWindow = context.createPopUpWindow(layout, WRAP_CONTENT, WRAP_CONTENT)

            // Measuring with 0 specs (UNSPECIFIED) gives the layout its natural size before it is
            // shown. The offsets below depend on that size.
            layout.rootView.measure(0 , 0)

            popUpWindow.animationStyle = R.style.schedule_tooltip_animation

            popUpWindow.isOutsideTouchable = false

            popUpWindow.isFocusable = false

            // The observer is bound to lifecycleOwner. It dismisses the popup only while it is
            // showing and the keyboard has just opened.
            chatViewModel.isKeyBoardOpenLiveData.observe(lifecycleOwner){ isKeyboardOpen ->

                    if (popUpWindow.isShowing && isKeyboardOpen) {

                        popUpWindow.dismiss()

                    }

            }

            // The popup is shifted left by its width minus 3dp, and up by the anchor height plus
            // its own height plus 6dp, so it sits above the anchor. For example, a 48px anchor, a
            // 100px popup and 6dp at 18px give a y offset of -166.
            popUpWindow.showAsDropDown(
                anchorView,
                -(layout.rootView.measuredWidth - 3.dp.intPx),
                -(anchorView.height + layout.rootView.measuredHeight + 6.dp.intPx),
                Gravity.TOP or Gravity.END
            )

            // Dismissal is left to dismissTooltip, run in the global scope on the IO dispatcher,
            // so it is not tied to lifecycleOwner.
            CliqSdk.globalScope.launch(Dispatchers.IO) {

                dismissTooltip(popUpWindow)

            }

            // Every tooltip shown here bumps the daily count. The view tooltip always calls
            // updateAPI. The send tooltip first increments its shown count and calls updateAPI
            // only once that count's limit is reached.
            AnimationPreferencesUtils.increaseValueOfDailyCount(context)

            if (toolTipPosition == VIEW_SCHEDULE_MESSAGE_TOOLTIP) {
                AnimationPreferencesUtils.updateAPI(
                    cliqUser,
                    28
                )
            }

            if (toolTipPosition == SEND_SCHEDULE_MESSAGE_TOOLTIP) {

                AnimationPreferencesUtils.updateToolTipShownCount(context)

                if (AnimationPreferencesUtils.doesToolTipShownLimitReached(context)) {
                    AnimationPreferencesUtils.updateAPI(
                        cliqUser,
                        27
                    )
                }
            }

        } catch (ex: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(ex))

            }

    }

    /**
     * Builds the same arrow-and-bubble tooltip with the meeting-info text and a 65dp arrow margin.
     * It is placed further left, by the popup width plus 50dp, using END gravity only. Unlike
     * showTooltip, it has no exception handling and no keyboard observer.
     * dismissToolTipAfterOneSecond runs on the IO dispatcher in the global scope.
     */
    fun showToolTip(context: Context, anchorView: View) {

        val imageView = ImageView(context)

        imageView.id = View.generateViewId()

        imageView.setImageResource(com.zoho.featurediscovery.R.drawable.fd_ic_arrow_up)

        imageView.imageTintList = ColorStateList.valueOf(
            ViewUtil.getAttributeColor(context, R.attr.cliq_system_android_charcoal)
        )

        imageView.rotation = 180f

        imageView.y = -2.dp.intPx.toFloat()

        imageView.layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            gravity = Gravity.END
        }

        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL

        val frameLayout = FrameLayout(context)
        frameLayout.id = View.generateViewId()

        frameLayout.adjustCornerRadius(
            8.dp.floatPx,
            8.dp.floatPx,
            context.attributeColor(R.attr.cliq_system_android_charcoal)
        )

        frameLayout.setPadding(10.dp.intPx , 10.dp.intPx , 10.dp.intPx , 10.dp.intPx)

        frameLayout.layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT , WRAP_CONTENT)


        val textView = FontTextView(context)

        textView.text = context.getString(R.string.view_meeting_info)

        textView.setTextColor(ViewUtil.getAttributeColor(context, R.attr.cliq_text_PrimaryWhite))

        textView.textSize = 14f

        textView.setFont(FontUtil.getTypeface("Roboto-Regular"))

        frameLayout.addView(textView)


        imageView.setMargin(end = 65.dp.intPx)

        layout.addView(frameLayout)

        layout.addView(imageView)


        val popUpWindow = context.createPopUpWindow(layout, WRAP_CONTENT, WRAP_CONTENT)

        // The natural size is measured before showing, because the drop-down offsets below are
        // computed from it.
        layout.rootView.measure(0 , 0)

        popUpWindow.animationStyle = R.style.schedule_tooltip_animation

        popUpWindow.isOutsideTouchable = false

        popUpWindow.isFocusable = false

        popUpWindow.showAsDropDown(
            anchorView,
            -(layout.rootView.measuredWidth + 50.dp.intPx),
            -(anchorView.height + layout.rootView.measuredHeight + 6.dp.intPx),
            Gravity.END
        )

        CliqSdk.globalScope.launch(Dispatchers.IO) {

            dismissToolTipAfterOneSecond(popUpWindow)

        }

        AnimationPreferencesUtils.increaseValueOfDailyCount(context)

    }

    /**
     * Builds a bubble with no arrow, using text from the given string resource, and shows it above
     * the anchor one second later through postDelayed. The dismissTooltipLater coroutine starts
     * right away, so its timing counts from this call rather than from when the popup appears.
     */
    fun showTooltip(context: Context, anchorView: View, toolTipText : Int) {

        val toolTipLayoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            gravity = Gravity.END
        }

        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL

        val frameLayout = FrameLayout(context)

        frameLayout.id = View.generateViewId()

        frameLayout.adjustCornerRadius(
            8.dp.floatPx,
            8.dp.floatPx,
            context.attributeColor(R.attr.cliq_system_android_charcoal)
        )

        frameLayout.setPadding(10.dp.intPx , 10.dp.intPx , 10.dp.intPx , 10.dp.intPx)

        frameLayout.layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT , WRAP_CONTENT)


        val textView = FontTextView(context)

        // The string is resolved through the anchor view's context, not through the context passed
        // in.
        textView.text = anchorView.context.getString(toolTipText)

        textView.setTextColor(ViewUtil.getAttributeColor(context, R.attr.cliq_text_PrimaryWhite))

        textView.textSize = 14f

        textView.setFont(FontUtil.getTypeface("Roboto-Regular"))

        frameLayout.addView(textView)


        layout.addView(frameLayout)


        val popUpWindow = context.createPopUpWindow(layout, WRAP_CONTENT, WRAP_CONTENT)

        layout.rootView.measure(0 , 0)

        popUpWindow.animationStyle = R.style.schedule_tooltip_animation

        popUpWindow.isOutsideTouchable = false

        popUpWindow.isFocusable = false

        anchorView.postDelayed({

            popUpWindow.showAsDropDown(
                anchorView,
                -(layout.rootView.measuredWidth  - 3.dp.intPx) ,
                -(anchorView.height + layout.rootView.measuredHeight + 6.dp.intPx),
                Gravity.TOP or Gravity.END
            )

        } , 1000L )


        CliqSdk.globalScope.launch(Dispatchers.IO) {

            dismissTooltipLater(popUpWindow)
        }

        // The daily count goes up as soon as the tooltip is scheduled, before the delayed popup is
        // shown.
        AnimationPreferencesUtils.increaseValueOfDailyCount(context)

    }
}
