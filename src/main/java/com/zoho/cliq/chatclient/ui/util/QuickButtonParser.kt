/*
 * Turns quick-button markup inside chat text into tappable rounded labels.
 * reformatQuickbuttonMarkDown first rewrites HTML anchors into a colon-delimited form. The parse
 * methods then match either that form or the bracketed revision form and replace each match with
 * its bare label. When button details exist for the match's index, they also lay line-height,
 * rounded-background and click spans over the label. A click starts a loader on the background
 * span, stores that span in ChatConstants.animObj and hands the button to the callback from UiSdk;
 * every method logs an exception and returns what it has so far.
 */
package com.zoho.cliq.chatclient.ui.util

import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.util.Log
import android.view.View
import android.widget.TextView
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.applet.AppletElementButton
import com.zoho.cliq.chatclient.ui.constants.ChatConstants
import com.zoho.cliq.chatclient.ui.handlers.UiSdk
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.spans.CustomLineHeightSpan
import com.zoho.cliq.chatclient.ui.spans.RoundedBackgroundClickableSpan
import com.zoho.cliq.chatclient.ui.spans.RoundedBackgroundSpan
import com.zoho.cliq.chatclient.utils.ZCUtil
import java.util.Hashtable
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.jvm.JvmStatic

object QuickButtonParser {

    /**
     * Matches revision markup such as [+Approve]($2): group 1 is the optional + or - sign, group 2
     * the label (Approve) and group 3 the digit index (2). The lookahead after the opening bracket
     * rejects an empty label, as in []($2).
     */
    private val quickButtonRevisionPattern: Pattern by lazy {
        Pattern.compile("\\[(?:(?!\\]\\(.+?\\)))(\\+|\\-)?(.+?)\\]\\(\\$(\\d+)\\)")
    }
    /**
     * Matches the HTML form <a zc-quickbutton="x" btnindex="1">Yes</a>: group 2 is the index and
     * group 3 the label, and group 1 is never read.
     */
    private val quickButtonPattern1: Pattern by lazy {
        Pattern.compile("<a zc-quickbutton=\"(.*?)\" btnindex=\"(.*?)\">(.*?)</a>")
    }
    /**
     * Matches the colon form :quickbutton:btnindex="1":btntext="Yes":quickbutton:, with group 1
     * the index and group 2 the label.
     */
    private val quickButtonPattern2: Pattern by lazy {
        Pattern.compile(":quickbutton:btnindex=\"(.*?)\":btntext=\"(.*?)\":quickbutton:")
    }
    /**
     * Same colon form, but one optional whitespace character before the label is kept out of group
     * 2, so btntext=" Yes" yields Yes.
     */
    private val quickButtonPattern3: Pattern by lazy {
        Pattern.compile(":quickbutton:btnindex=\"(.*?)\":btntext=\"\\s?(.*?)\":quickbutton:")
    }

    /**
     * Rewrites each HTML quick button into the colon form and leaves other text untouched; a null
     * message gives null.
     */
    @JvmStatic
    fun reformatQuickbuttonMarkDown(isrevision: Boolean, message: String?): String? {
        if (message == null) return null
        var updatedmessage = message
        try {
            // Revision messages and empty strings skip the rewrite and come back unchanged.
            if (!isrevision && message.isNotEmpty()) {
                val m = quickButtonPattern1.matcher(message)
                val sb = StringBuffer()
                while (m.find()) {
                    // appendReplacement reads "$" and "\" in the replacement as group references
                    // and escapes, so the replacement is quoted to keep an index or label
                    // containing them literal.
                    m.appendReplacement(
                        sb,
                        Matcher.quoteReplacement(
                            ":quickbutton:btnindex=\"" + m.group(2) + "\":btntext=\"" + m.group(3) + "\":quickbutton:"
                        )
                    )
                }
                // Copies the text after the last anchor; without it the message would be cut off
                // there.
                m.appendTail(sb)
                updatedmessage = sb.toString()
            }
        } catch (e: Exception) {
            // updatedmessage is only reassigned once the whole rewrite succeeds, so a failure
            // returns the original message.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return updatedmessage
    }

    /**
     * Strips markup down to labels without adding spans; in revision mode "Pick [+Yes]($1) or
     * [No]($2)" becomes "Pick Yes or No". Spans already on the input are copied into the builder.
     */
    @JvmStatic
    fun parseQuickButton(isrevision: Boolean, mentionspanned: Spannable): Spannable {
        val builder = SpannableStringBuilder(mentionspanned)
        try {
            val m: Matcher = if (isrevision) {
                quickButtonRevisionPattern.matcher(mentionspanned)
            } else {
                quickButtonPattern2.matcher(mentionspanned)
            }
            while (m.find()) {
                val evalue = m.group(2)
                builder.replace(m.start(), m.end(), evalue)
                // The replacement shifts later offsets, so the matcher is re-pointed at the edited
                // builder and searching restarts from index 0. The first matcher runs on the
                // input, whose text equals the builder's until the first replace.
                m.reset(builder)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return builder
    }

    /**
     * Strips markup like the two-argument overload, with revision 1 or above choosing the bracket
     * form. Each label whose index appears in meta["btnindexvsdetails"] also gets styling and a
     * click handler that passes that entry's "action" table to handleButtonClick.
     */
    @JvmStatic
    fun parseQuickButton(
        cliqUser: CliqUser?,
        revision: Int,
        textView: TextView?,
        lineheight: Int,
        context: Activity,
        mentionspanned: Spannable?,
        meta: Hashtable<*, *>?,
        chid: String?,
        msguid: String?,
        msgid: String?,
        istempmsg: Boolean,
        textcolor: Int,
        existing_stime: String?
    ): Spannable {
        val builder = SpannableStringBuilder(mentionspanned)
        try {
            val m: Matcher = if (revision >= 1) {
                quickButtonRevisionPattern.matcher(mentionspanned)
            } else {
                quickButtonPattern3.matcher(mentionspanned)
            }
            while (m.find()) {
                var btnindex = m.group(1)
                // In the bracket form group 1 is the sign, so the index comes from group 3
                // instead.
                if (revision >= 1) btnindex = m.group(3)
                val btntext = m.group(2)
                // m.start() keeps this match's start until the reset, and after the replace the
                // label begins there, so start to start plus label length is the label's range in
                // the builder.
                builder.replace(m.start(), m.end(), btntext)
                // Without meta or a matching entry the markup is still replaced by its plain
                // label, only without spans.
                if (meta != null && meta.containsKey("btnindexvsdetails")) {
                    val buttonsdata = meta["btnindexvsdetails"] as Hashtable<*, *>
                    if (buttonsdata.containsKey(btnindex)) {
                        val buttondata = buttonsdata[btnindex] as Hashtable<*, *>
                        val button = buttondata["action"] as Hashtable<*, *>?
                        val type = ZCUtil.getString(buttondata["type"])
                        // Colour follows the entry's type, not the sign in the text: "+" and "-"
                        // pick the plus and minus theme attributes, and anything else picks the
                        // default.
                        val buttoncolor: Int = when (type) {
                            "+" -> context.attributeColor(R.attr.cliq_chat_inline_button_plus)
                            "-" -> context.attributeColor(R.attr.cliq_chat_inline_button_minus)
                            else -> context.attributeColor(R.attr.cliq_chat_inline_button_default)
                        }
                        // All three spans cover the same label range; INCLUSIVE_INCLUSIVE lets
                        // them grow when text is inserted at either edge.
                        builder.setSpan(
                            CustomLineHeightSpan(lineheight),
                            m.start(),
                            m.start() + (btntext?.length ?: 0),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        // The last argument is always true here, while the applet variant passes
                        // !disabled.
                        builder.setSpan(
                            RoundedBackgroundSpan(cliqUser, textView, context, buttoncolor, true),
                            m.start(),
                            m.start() + (btntext?.length ?: 0),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        val rClickableSpan1 = RoundedBackgroundClickableSpan(
                            m.start(),
                            m.start() + (btntext?.length ?: 0)
                        )
                        val buttonindex = btnindex

                        // On a click, the rounded background spans under the tapped range get
                        // their loader started and are put in ChatConstants.animObj under msgid,
                        // and the click then goes to the app callback.
                        rClickableSpan1.setOnRoundedClickListener(object : RoundedBackgroundClickableSpan.OnRoundedClickListener {
                            override fun onRoundedClick(start: Int, end: Int, widget: View?) {
                                try {
                                    val text = (widget as TextView).text
                                    val ss = text as SpannableString
                                    val backgroundSpans = ss.getSpans(start, end, RoundedBackgroundSpan::class.java)
                                    for (backgroundSpan in backgroundSpans) {
                                        ChatConstants.animObj.put(msgid, backgroundSpan)
                                        backgroundSpan.startLoader()
                                    }
                                } catch (e: Exception) {
                                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                                }
                                // The loader step has its own try, so the callback still runs when
                                // that step throws; with no callback registered the click is
                                // dropped.
                                val appSpanCallBack = UiSdk.getAppSpanCallBack()
                                appSpanCallBack?.handleButtonClick(
                                    cliqUser,
                                    context,
                                    button,
                                    chid,
                                    msguid,
                                    msgid,
                                    buttonindex,
                                    istempmsg,
                                    "click",
                                    existing_stime
                                )
                            }
                        })

                        builder.setSpan(
                            rClickableSpan1,
                            m.start(),
                            m.start() + (btntext?.length ?: 0),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    }
                }
                m.reset(builder)
            }
        } catch (e: Exception) {
            // An exception ends the loop, and the labels and spans applied so far are returned.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return builder
    }

    /**
     * Applet version of the parser: the index is looked up in button_references and the colour
     * follows the button's emotion. Clicks on a button not marked disabled go to
     * handleButtonClickWithLoader with an id built from appletId, cacheId and the button's own id.
     */
    @JvmStatic
    fun parseAppletQuickButton(
        cliqUser: CliqUser?,
        isrevision: Boolean,
        textView: TextView?,
        lineheight: Int,
        activity: Activity,
        spannabletext: Spannable?,
        button_references: Hashtable<Int, AppletElementButton>,
        appletId: String?,
        cacheId: String?,
        tab_id: String?
    ): CharSequence {
        val builder = SpannableStringBuilder(spannabletext)
        try {
            val m: Matcher = if (isrevision) {
                quickButtonRevisionPattern.matcher(spannabletext)
            } else {
                quickButtonPattern3.matcher(spannabletext)
            }
            while (m.find()) {
                var btnindex = m.group(1)
                if (isrevision) btnindex = m.group(3)
                // button_references is keyed by Int, so the captured index string is converted
                // before lookup.
                val buttonIndex = ZCUtil.getInteger(btnindex)
                val buttontext = m.group(2)
                builder.replace(m.start(), m.end(), buttontext)
                if (button_references.containsKey(buttonIndex)) {
                    val buttonData = button_references[buttonIndex]
                    if (buttonData != null) {
                        val emotionData = buttonData.emotion
                        val buttoncolor = getEmotionColor(emotionData, activity)
                        builder.setSpan(
                            CustomLineHeightSpan(lineheight),
                            m.start(),
                            m.start() + (buttontext?.length ?: 0),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        builder.setSpan(
                            RoundedBackgroundSpan(
                                cliqUser,
                                textView,
                                activity,
                                buttoncolor,
                                !buttonData.disabled
                            ),
                            m.start(),
                            m.start() + (buttontext?.length ?: 0),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        val rClickableSpan = RoundedBackgroundClickableSpan(
                            m.start(),
                            m.start() + (buttontext?.length ?: 0)
                        )

                        rClickableSpan.setOnRoundedClickListener(object : RoundedBackgroundClickableSpan.OnRoundedClickListener {
                            override fun onRoundedClick(start: Int, end: Int, widget: View?) {
                                // disabled is read at click time, so a click on a disabled button
                                // starts no loader and reaches no callback.
                                if (!buttonData.disabled) {
                                    val buttonId =
                                        SDKCustomButtonHandler.getButtonId(
                                            appletId, cacheId, buttonData.buttonId
                                        )
                                    try {
                                        val text = (widget as TextView).text
                                        val ss = text as SpannableString
                                        val backgroundSpans = ss.getSpans(
                                            start, end, RoundedBackgroundSpan::class.java
                                        )
                                        for (backgroundSpan in backgroundSpans) {
                                            // The loader span is stored under the composed button
                                            // id, not under a message id.
                                            ChatConstants.animObj.put(buttonId, backgroundSpan)
                                            backgroundSpan.startLoader()
                                        }
                                    } catch (e: Exception) {
                                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                                    }
                                    val appSpanCallBack = UiSdk.getAppSpanCallBack()
                                    appSpanCallBack?.handleButtonClickWithLoader(
                                        cliqUser, activity, null, buttonId,
                                        buttonData.type, buttonData, appletId,
                                        cacheId, buttonData.buttonId, null,
                                        false, tab_id, null
                                    )
                                }
                            }
                        })

                        builder.setSpan(
                            rClickableSpan,
                            m.start(),
                            m.start() + (buttontext?.length ?: 0),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    }
                }
                m.reset(builder)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return builder
    }

    /**
     * Maps an emotion to a theme colour, ignoring case: "positive" gives the plus attribute,
     * "negative" gives the minus one, and null or any other value gives the default.
     */
    fun getEmotionColor(emotion: String?, activity: Activity): Int {
        return try {
            when {
                emotion != null && emotion.equals("positive", ignoreCase = true) -> {
                    com.zoho.cliq.chatclient.ui.util.ViewUtil.getAttributeColor(
                        activity, R.attr.cliq_chat_inline_button_plus
                    )
                }

                emotion != null && emotion.equals("negative", ignoreCase = true) -> {
                    com.zoho.cliq.chatclient.ui.util.ViewUtil.getAttributeColor(
                        activity, R.attr.cliq_chat_inline_button_minus
                    )
                }

                else -> {
                    com.zoho.cliq.chatclient.ui.util.ViewUtil.getAttributeColor(
                        activity, R.attr.cliq_chat_inline_button_default
                    )
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            // 0 is a fully transparent ARGB colour, returned when the attribute lookup throws.
            0
        }
    }
}
