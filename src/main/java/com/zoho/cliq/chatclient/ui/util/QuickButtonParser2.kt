/*
 * Turns quick-button markup inside message text into styled, tappable chips. parseQuickButton
 * chooses one regex by revision and replaces each match with its display text. When meta has
 * details for the button's key, it lays line-height, rounded-background and clickable spans over
 * that text. A tap starts the loader on the background spans, stores the span in the shared
 * ChatConstants.animObj map under the message id, and passes the button's action to the
 * AdapterUtilCallBack.
 */
package com.zoho.cliq.chatclient.ui.util

import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.util.Log
import android.view.View
import android.widget.TextView
import com.zoho.cliq.chatclient.CliqUser
import com.zoho.cliq.chatclient.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.ChatConstants
import com.zoho.cliq.chatclient.ui.interfaces.AdapterUtilCallBack
import com.zoho.cliq.chatclient.ui.spans.CustomLineHeightSpan
import com.zoho.cliq.chatclient.ui.spans.RoundedBackgroundClickableSpan
import com.zoho.cliq.chatclient.ui.spans.RoundedBackgroundSpan
import com.zoho.cliq.chatclient.utils.ZCUtil
import java.util.Hashtable
import java.util.regex.Pattern

object QuickButtonParser2 {

    /**
     * Markdown-like form with an optional sign, the text and a numeric index. For example
     * "[+Approve]($2)" gives group 1 "+", group 2 "Approve" and group 3 "2".
     */
    private val quickButtonRevisionPattern: Pattern by lazy {
        Pattern.compile("\\[(?:(?!\\]\\(.+?\\)))(\\+|\\-)?(.+?)\\]\\(\\${'$'}(\\d+)\\)")
    }

    private val quickButtonPattern1: Pattern by lazy {
        Pattern.compile("<a zc-quickbutton=\"(.*?)\" btnindex=\"(.*?)\">(.*?)</a>")
    }

    private val quickButtonPattern2: Pattern by lazy {
        Pattern.compile(":quickbutton:btnindex=\"(.*?)\":btntext=\"(.*?)\":quickbutton:")
    }

    /**
     * Allows one whitespace character before the button text. `:quickbutton:btnindex="1":btntext="
     * Yes":quickbutton:` gives group 1 "1" and group 2 "Yes".
     */
    private val quickButtonPattern3: Pattern by lazy {
        Pattern.compile(":quickbutton:btnindex=\"(.*?)\":btntext=\"\\s?(.*?)\":quickbutton:")
    }

    @JvmStatic
    fun parseQuickButton(
        cliqUser: CliqUser?,
        revision: Int,
        textView: TextView?,
        lineheight: Int,
        context: Activity,
        mentionspanned: Spannable?,
        meta: Hashtable<Any, Any>?,
        chid: String?,
        msguid: String?,
        msgid: String?,
        istempmsg: Boolean,
        textcolor: Int,
        existing_stime: String?,
        adapterUtilCallBack: AdapterUtilCallBack
    ): Spannable {

        // Edits go into a copy. The first search runs on mentionspanned, and later searches run on
        // the builder after each reset.
        val builder = SpannableStringBuilder(mentionspanned)

        try {

            // Revision 0 or below uses the older quickbutton syntax, so the index and text sit in
            // different groups.
            val pattern = if(revision >= 1) quickButtonRevisionPattern else quickButtonPattern3
            val matcher = pattern.matcher(mentionspanned)

            while (matcher.find()) {

                // The key is the index text, used to look up the button in meta.
                val key = if(revision >= 1) matcher.group(3) else matcher.group(1)
                val displayText: String? = matcher.group(2)

                // Replacing shifts every later offset, which is why the matcher is reset at the
                // end of each pass. matcher.start() still marks where the display text now begins.
                builder.replace(
                    matcher.start(),
                    matcher.end(),
                    displayText
                )

                // If meta has no details for the key, the markup is still replaced by plain text
                // with no styling or click handling.
                if (meta != null && meta.containsKey("btnindexvsdetails")) {
                    @Suppress("UNCHECKED_CAST")
                    val quickButtonDetailsSet =
                        meta["btnindexvsdetails"] as Hashtable<Any, Any>?
                    if (quickButtonDetailsSet!!.containsKey(key)) {
                        @Suppress("UNCHECKED_CAST")
                        val details = quickButtonDetailsSet[key] as Hashtable<Any, Any>?
                        @Suppress("UNCHECKED_CAST")
                        val action =
                            details!!["action"] as Hashtable<Any, Any>?
                        val type = ZCUtil.getString(details["type"])
                        var textColor: Int
                        // The colour comes from the "type" field in meta, not from the sign
                        // captured by the revision regex.
                        when (type) {
                            "+" -> {
                                textColor = context.attributeColor(R.attr.cliq_chat_inline_button_plus)
                            }

                            "-" -> {
                                textColor = context.attributeColor(R.attr.cliq_chat_inline_button_minus)
                            }

                            else -> {
                                textColor =
                                    context.attributeColor(R.attr.cliq_chat_inline_button_default)
                            }
                        }
                        // All three spans cover [start, start + text length). For "Hi [Yes]($1)"
                        // the text becomes "Hi Yes" and the spans cover 3 to 6.
                        // INCLUSIVE_INCLUSIVE lets a span grow over text inserted at either edge.
                        builder.setSpan(
                            CustomLineHeightSpan(lineheight),
                            matcher.start(),
                            matcher.start() + (displayText?.length ?: 0),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        builder.setSpan(
                            RoundedBackgroundSpan(
                                cliqUser,
                                textView,
                                context,
                                textColor,
                                true
                            ),
                            matcher.start(),
                            matcher.start() + (displayText?.length ?: 0),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        val span: RoundedBackgroundClickableSpan =
                            RoundedBackgroundClickableSpan(
                                matcher.start(),
                                matcher.start() + (displayText?.length ?: 0)
                            ).apply {
                                this.setOnRoundedClickListener(object :
                                    RoundedBackgroundClickableSpan.OnRoundedClickListener {
                                    override fun onRoundedClick(
                                        start: Int,
                                        end: Int,
                                        widget: View
                                    ) {
                                        try {

                                            // If the TextView holds something other than a
                                            // SpannableString, the cast throws and is only logged.
                                            // The callback below still runs because it sits
                                            // outside this try.
                                            val clickedTextView = widget as TextView
                                            val spannable =
                                                clickedTextView.text as SpannableString
                                            val backgroundSpans =
                                                spannable.getSpans(
                                                    start,
                                                    end,
                                                    RoundedBackgroundSpan::class.java
                                                )

                                            for (span1 in backgroundSpans) {
                                                @Suppress("UNCHECKED_CAST")
                                                val animObj = ChatConstants.animObj as MutableMap<Any?, Any?>
                                                // The entry is keyed by message id, so with several
                                                // spans in range only the last one stays stored.
                                                animObj[msgid] = span1
                                                span1.startLoader()
                                            }
                                        } catch (e: Exception) {
                                            Log.e("ZohoCliq", Log.getStackTraceString(e))
                                        }

                                         // The action may be null when details have no "action"
                                         // entry, and it is passed through unchanged.
                                         adapterUtilCallBack.onMentionSpanClicked(
                                            context,
                                            action,
                                            chid,
                                            msguid,
                                            msgid,
                                            key,
                                            istempmsg,
                                            "click",
                                            existing_stime
                                        )
                                    }
                                }
                                )
                            }

                        builder.setSpan(
                            span,
                            matcher.start(),
                            matcher.start() + (displayText?.length ?: 0),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )

                    }
                }

                // Scanning restarts from the beginning of the edited text. Replaced buttons no
                // longer match, so the next find reaches the next piece of markup.
                matcher.reset(builder)
            }

        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        // On error this returns whatever replacements and spans were applied before the failure.
        return builder
    }
}
