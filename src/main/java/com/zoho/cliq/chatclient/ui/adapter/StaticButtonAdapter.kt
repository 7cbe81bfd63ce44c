/*
 * Shows each entry of a list of Hashtables as one inline button row in a RecyclerView. Each label
 * is converted in a fixed order: markdown conversion, MentionsParser.parseHtmlData,
 * QuickButtonParser.parseQuickButton, smiley spans, quote-span replacement and finally
 * ChatMessageAdapterUtil.formatUrlString. When StaticButtonMeta.revision is 0 or less the label
 * goes through a plain HTML replacement path; otherwise it goes through line markdown. Row colour
 * depends on the button's "type" key, the side and the field-card light-mode flag. A click builds
 * a request table and hands it to the callback registered with UiSdk. The mutable textcolor field
 * is shared by all binds and is also read for the progress and tick tints.
 */
package com.zoho.cliq.chatclient.ui.adapter

import com.zoho.cliq.chatclient.ui.util.SpanUtil
import android.app.Activity
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.parser.MentionsParser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.chat.StaticButtonMeta
import com.zoho.cliq.chatclient.ui.chat.tempmessage.ThemeCardButtonType
import com.zoho.cliq.chatclient.ui.handlers.UiSdk
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.ktx.color
import com.zoho.cliq.chatclient.ui.spans.CustomLinkMovementMethod
import com.zoho.cliq.chatclient.ui.util.ChatMessageAdapterUtil
import com.zoho.cliq.chatclient.ui.util.QuickButtonParser
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.viewholder.ThemeViewHolder
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.chat.MarkDownUtil
import com.zoho.cliq.chatclient.utils.parser.SmileyParser

import java.util.Hashtable

/**
 * buttons holds one Hashtable per row, read for "label", "type", "index" and "action". textcolor
 * starts as the constructor value, and each bind of a row without a "type" key overwrites it.
 */
class StaticButtonAdapter(
    private val cliqUser: CliqUser,
    var context: Activity,
    var chid: String,
    var msgtime: Long,
    var buttons: ArrayList<*>?,
    private var staticButtonMeta: StaticButtonMeta,
    var meta: Hashtable<*, *>,
    var istemp: Boolean,
    var textcolor: Int,
    var linkcolor: Int,
    var mentioncolor: Int,
    private var isPassFname: Boolean,
    val isLeft: Boolean,
    val appColor: String,
    val orgId: String,
    private val isFieldCardRightWithLightMode: Boolean
) :
    RecyclerView.Adapter<StaticButtonAdapter.ButtonViewHolder>() {
    inner class ButtonViewHolder(itemview: View) :
        ThemeViewHolder(cliqUser, appColor, itemview, true) {
        val btnOne: FontTextView?

        init {
            // findViewById returns null when the inflated layout lacks this id, so the font is
            // applied only when the view exists.
            btnOne = itemview.findViewById(R.id.custommsg_button1_text)
            if (btnOne != null) {
                ViewUtil.setFont(cliqUser, FontUtil.getTypeface("Roboto-Medium"), btnOne)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ButtonViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_unfurl_button, parent, false)
        return ButtonViewHolder(view)
    }

    override fun onBindViewHolder(holder: ButtonViewHolder, position: Int) {
        val button = buttons!![position] as Hashtable<*, *>
        val buttonText = ZCUtil.getString(button["label"])
        val textView = holder.custommsgButton1Text as TextView
        // A revision of 0 or below selects the legacy path. A revision of 1 or more selects line
        // markdown, and the same flag also goes to reformatQuickbuttonMarkDown and parseHtmlData.
        val styling = staticButtonMeta.revision > 0
        var buttonParsedMD: String
         // On the legacy path, newlines, adjacent blockquote joins and <hr> all become <br />
         // tags; for example "a\nb" becomes "a<br />b". <hr> additionally gets a fixed run of line
         // characters after the break.
         buttonParsedMD = if (!styling) {
            buttonText
                .replace("\n".toRegex(), "<br />")
            .replace("</blockquote><blockquote>".toRegex(), "<br />")
            .replace("<hr>".toRegex(), "<br />\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
        } else {
            MarkDownUtil.applyLineMarkDown(buttonText)
        }
        buttonParsedMD = QuickButtonParser.reformatQuickbuttonMarkDown(styling, buttonParsedMD)!!
        // Passes the converted markup, the target TextView, mentioncolor, meta and chid, plus
        // !styling as the last flag. The returned spannable is the input to parseQuickButton
        // below.
        val spannable = MentionsParser.parseHtmlData(
            cliqUser,
            context,
            true,
            buttonParsedMD,
            textView,
            false,
            true,
            mentioncolor,
            false,
            meta,
            chid,
            !styling
        )
        val msgUid = staticButtonMeta.msguid
        val previousSTime = staticButtonMeta.existingSTime
        // Needs the view's background height, the revision, the message uid, msgtime as a string
        // and the existing STime from the meta.
        val parsedString = QuickButtonParser.parseQuickButton(
            cliqUser,
            staticButtonMeta.revision,
            holder.custommsgButton1Text as TextView,
            ViewUtil.getBackgroundHeight(holder.custommsgButton1Text as TextView), context,
            spannable, meta, chid, msgUid, ZCUtil.getString(msgtime), istemp, mentioncolor,
            previousSTime
        )
        // The click request's "msgid" comes from this existing STime, not from the msgtime
        // constructor field.
        val msgTime = previousSTime
        var messageParsedWithSmiley =
            SmileyParser.getInstance().addMessageSmileySpans(holder.custommsgButton1Text, parsedString, orgId)
        // The cast needs addMessageSmileySpans to return a Spanned; any other CharSequence would
        // throw ClassCastException here.
        messageParsedWithSmiley = SpanUtil.replaceQuoteSpans(messageParsedWithSmiley as Spanned)
        val finalString = ChatMessageAdapterUtil.formatUrlString(
            cliqUser,
            context,
            appColor,
            messageParsedWithSmiley,
            linkcolor
        )
        holder.custommsgButton1Text.text = finalString
        // Only the exact string "+" picks the plus colour, and every other "type" value picks the
        // minus colour. These rows leave the textcolor field untouched.
        if (button.containsKey("type")) {
            // Plus/minus buttons get their own text color
            val minusColor: Int
            if ("+" == button["type"]) {
                minusColor = context.attributeColor(R.attr.cliq_chat_inline_button_plus)
            } else {
                minusColor = context.attributeColor(R.attr.cliq_chat_inline_button_minus)
            }
            holder.custommsgButton1Text.setTextColor(minusColor)
        } else {
            // Right-side rows, except field cards in light mode, get the primary black text and a
            // slightly faded separator. Everything else uses appColor, which must parse as a colour or
            // parseColor throws IllegalArgumentException.
            if (!isLeft && !isFieldCardRightWithLightMode) {
                textcolor = holder.custommsgButton1Text.context.attributeColor(R.attr.cliq_text_PrimaryBlack)
                holder.custommsgButton1Text.setTextColor(textcolor)
                if (holder.buttonLineSeparator != null) {
                    holder.buttonLineSeparator!!.alpha = 0.8f
                }
            } else {
                textcolor = Color.parseColor(appColor)
                holder.custommsgButton1Text.setTextColor(textcolor)
            }
        }
        // The progress and tick tints read the textcolor field. For a typed row that is whatever
        // value the field already held, either the constructor value or the one stored by an
        // earlier untyped bind.
        holder.custommsgButton1Text.setLinkTextColor(linkcolor)
        holder.customMsgButtonProgress!!.indeterminateDrawable.colorFilter =
            PorterDuffColorFilter(textcolor, PorterDuff.Mode.SRC_IN)
        holder.customMsgButtonTick!!.setColorFilter(textcolor, PorterDuff.Mode.SRC_IN)
        // Setting a movement method makes a TextView focusable and clickable. Resetting those
        // flags afterwards, in this order, lets taps outside links reach the itemView listener.
        holder.custommsgButton1Text.movementMethod = CustomLinkMovementMethod.instance
        holder.custommsgButton1Text.isFocusable = false
        holder.custommsgButton1Text.isClickable = false
        holder.custommsgButton1Text.isLongClickable = false


        // The click handler captures button, msgUid and msgTime from this bind.
        holder.itemView.setOnClickListener { view ->
            val request = if (!isPassFname) {
                Hashtable<Any?, Any?>().apply {
                    put("chid", chid)
                    // A blank STime such as "" or "  " leaves "msgid" out of the request entirely.
                    if (msgTime.trim { it <= ' ' }.isNotEmpty()) {
                        put("msgid", "" + msgTime)
                    }
                    put("isTempResponse", "" + istemp)
                    put("btnindex", ZCUtil.getString(button["index"]))
                    put("event", "click")
                }
            } else null

            // If no callback is registered with UiSdk, the click does nothing.
            val appSpanClickCallBack = UiSdk.getAppSpanCallBack()
            // msgtime is passed twice as a string. The button type is always PRIMARY.
            appSpanClickCallBack?.handleButtonClickWithLoader(
                cliqUser, context, button["action"] as Hashtable<*, *>?, chid, msgUid, "" + msgtime, ZCUtil.getString(button["index"]),
                istemp, "click", view, "" + msgtime, request, ThemeCardButtonType.PRIMARY
            )
        }
    }


    /**
     * A null buttons list gives an empty adapter.
     */
    override fun getItemCount(): Int {
        return if (buttons != null) {
            buttons!!.size
        } else 0
    }
}
