/*
 * Renders a message's static buttons as rows of formatted text, one row per Hashtable in buttons.
 * Each label passes through a fixed chain: line-break or markdown handling chosen by
 * staticButtonMeta.revision, quick-button markdown reformatting, mention/HTML parsing,
 * quick-button spans, smileys, quote-span replacement and URL formatting. The button's "type", or
 * else the isLeft side, decides the text colour. The textcolor field is reassigned during binding
 * and reused to tint the progress and tick views. A row click builds optional parameters and hands
 * the button's "action" to adapterUtilCallBack.onMentionSpanClicked.
 */
package com.zoho.cliq.chatclient.ui.adapter

import android.app.Activity
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.Spannable
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zoho.cliq.chatclient.CliqUser
import com.zoho.cliq.chatclient.parser.MentionParser2
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.chat.StaticButtonMeta
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.interfaces.AdapterUtilCallBack
import com.zoho.cliq.chatclient.ui.spans.CustomLinkMovementMethod
import com.zoho.cliq.chatclient.ui.util.ChatMessageAdapterUtil
import com.zoho.cliq.chatclient.ui.util.QuickButtonParser
import com.zoho.cliq.chatclient.ui.util.QuickButtonParser2
import com.zoho.cliq.chatclient.ui.util.SpanUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.viewholder.ThemeViewHolder
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.chat.MarkDownUtil
import com.zoho.cliq.chatclient.utils.parser.SmileyParser2

import java.util.Hashtable

class StaticButtonAdapter2(
    private val cliqUser: CliqUser,
    var context: Activity,
    var chid: String,
    var msgtime: Long,
    var buttons: ArrayList<*>?,
    var staticButtonMeta: StaticButtonMeta,
    var meta: Hashtable<*, *>,
    var istemp: Boolean,
    var textcolor: Int,
    var linkcolor: Int,
    var mentioncolor: Int,
    var isPassFname: Boolean,
    val isLeft: Boolean,
    val appColor: String,
    val msgMap: HashMap<*, *>,
    val orgId: String,
    val adapterUtilCallBack: AdapterUtilCallBack
) :
    RecyclerView.Adapter<StaticButtonAdapter2.ButtonViewHolder>() {
    /**
     * The holder has no members of its own. The text, progress, tick and separator views used in
     * binding come from ThemeViewHolder. The inflated view is asserted non-null.
     */
    inner class ButtonViewHolder(itemview: View?) : ThemeViewHolder(cliqUser,itemview!!,true) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ButtonViewHolder {
        val itemi =
            LayoutInflater.from(parent.context).inflate(R.layout.cliq_item_unfurl_button, parent, false)

        return ButtonViewHolder(itemi)
    }

    override fun onBindViewHolder(holder: ButtonViewHolder, position: Int) {
        // Binding relies on buttons being non-null. getItemCount reports 0 when it is null, so no
        // row is bound in that case.
        buttons!!.let {

            var buttonObject = it[position]
            // Each button entry must be a Hashtable, otherwise this cast throws.
            var buttonMeta = buttonObject as Hashtable<*, *>
            val buttonMap = buttonMeta
            var btntxt = ZCUtil.getString(buttonMap["label"])
            val isRevisionEnabled = staticButtonMeta.revision

            // A revision of 0 or below uses the legacy path, where line breaks become "<br />".
            // For example, "a\nb" becomes "a<br />b". Blockquote boundaries also collapse to a
            // break, and "<hr>" becomes a break followed by a run of horizontal box-drawing
            // characters.
            if (staticButtonMeta.revision <= 0) {
                btntxt = "\n".toRegex().replace(btntxt, "<br />")
                btntxt = "</blockquote><blockquote>".toRegex().replace(btntxt, "<br />")
                btntxt = "<hr>".toRegex().replace(btntxt,"<br />"+"\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
            }
            else {
                // A revision of 1 or above treats the label as line markdown instead.
                btntxt = MarkDownUtil.applyLineMarkDown(btntxt)
            }
            val uid = staticButtonMeta.msguid
            val existingStime = staticButtonMeta.existing_stime
            val isOnlyQuickButton = isRevisionEnabled >= 1
            btntxt = QuickButtonParser.reformatQuickbuttonMarkDown(isOnlyQuickButton, btntxt)
            // The HTML-style flag is true only for the legacy revision. The key includes the
            // position so each button's mention spans are told apart.
            val ssb = MentionParser2.parseHtmlData(
                cliqUser,
                msgMap,
                false,
                context,
                btntxt,
                holder.custommsgButton1Text,
                false,
                true,
                mentioncolor,
                false,
                meta,
                chid,
                isRevisionEnabled <= 0,
                MarkDownUtil.customSpanCallBack,
                "static_btn_mention_" + position
            )

            // The measured background height of the text view is passed in, which lets
            // quick-button spans be sized to the row.
            val builder2: Spannable = QuickButtonParser2.parseQuickButton(
                cliqUser,
                isRevisionEnabled,
                holder.custommsgButton1Text,
                ViewUtil.getBackgroundHeight(holder.custommsgButton1Text),
                context,
                ssb,
                meta,
                chid,
                uid,
                ZCUtil.getString(msgtime),
                istemp,
                mentioncolor,
                existingStime,
                adapterUtilCallBack
            )

            var finalbtn =
                SmileyParser2.getInstance()
                    .addMessageSmileySpans(holder.custommsgButton1Text, builder2,orgId) as Spanned

            // Quote spans are replaced before URL formatting, so links are detected on the final
            // span layout.
            finalbtn = SpanUtil.replaceQuoteSpans(finalbtn)

            finalbtn = ChatMessageAdapterUtil.formatUrlString(
                cliqUser,
                context,
                appColor,
                finalbtn,
                linkcolor,
                adapterUtilCallBack
            )



            holder.custommsgButton1Text.setText(finalbtn)


            // A "+" type gets the plus attribute colour, and any other "type" value gets the minus
            // colour. In this branch textcolor is left unchanged.
            if(buttonMap.containsKey("type"))
            {
                var attTypeColor =if(("+") == buttonMap["type"])
                    ViewUtil.getAttributeColor(context,R.attr.cliq_chat_inline_button_plus)
                else
                    ViewUtil.getAttributeColor(context,R.attr.cliq_chat_inline_button_minus)

                holder.custommsgButton1Text.setTextColor(attTypeColor)

            }else if (isLeft) {
                // On the left side the app colour is stored into textcolor, so the progress and
                // tick tints below use the same colour.
                textcolor = Color.parseColor(getAppColor(cliqUser))

                holder.custommsgButton1Text.setTextColor(textcolor)
            } else {
                // On the right side the text is primary white, and the separator, if present, is
                // dimmed to 0.8 alpha.
                textcolor = holder.custommsgButton1Text.getResources()
                    .getColor(R.color.cliq_text_PrimaryWhite)

                holder.custommsgButton1Text.setTextColor(textcolor)

                holder.buttonLineSeparator?.apply {
                    alpha = 0.8f
                }

            }
            holder.custommsgButton1Text.setLinkTextColor(linkcolor)
            holder.customMsgButtonProgress.indeterminateDrawable.setColorFilter(
                textcolor,
                PorterDuff.Mode.SRC_IN
            )
            holder.customMsgButtonTick.setColorFilter(textcolor, PorterDuff.Mode.SRC_IN)
            holder.custommsgButton1Text.movementMethod =
                CustomLinkMovementMethod.getInstance()
            // These flags are set after the movement method because assigning a movement method
            // makes a TextView focusable and clickable. Resetting them leaves row taps to the item
            // click listener.
            holder.custommsgButton1Text.isFocusable = false
            holder.custommsgButton1Text.isClickable = false
            holder.custommsgButton1Text.isLongClickable = false

            holder.itemView.setOnClickListener {

                // Parameters are sent only when isPassFname is false. All values are strings
                // except chid as given, and "msgid" is added only for a non-blank existingStime.
                val params = if (!isPassFname) {

                    val paramsHashtable = Hashtable<Any, Any?>()
                    paramsHashtable["chid"] = chid

                    // The trim drops spaces and control characters, so an existingStime of "  "
                    // adds no "msgid".
                    if (existingStime.trim { ch -> ch <= ' ' }.length > 0) {
                        paramsHashtable["msgid"] = "$existingStime"
                    }


                    paramsHashtable["isTempResponse"] = "$istemp"
                    paramsHashtable["btnindex"] = ZCUtil.getString(buttonMap["index"])
                    paramsHashtable["event"] = "click"

                    paramsHashtable

                } else {
                    null
                }


                    // The "action" entry may be null. msgtime is passed twice as a string, and the
                    // whole buttons list is passed along with the selected index.
                    adapterUtilCallBack.onMentionSpanClicked(
                        context,
                        buttonMap["action"] as Hashtable<Any,Any?>?,
                        chid,
                        uid,
                        msgtime.toString(),
                        ZCUtil.getString(buttonMap["index"]),
                        istemp,
                        "click",
                        it,
                        msgtime.toString(),
                        params

                    )




            }


        }

    }

    override fun getItemCount(): Int {

        // A null buttons list counts as zero rows.
        var buttonSize = buttons?.size ?: 0

        return buttonSize
    }


}
