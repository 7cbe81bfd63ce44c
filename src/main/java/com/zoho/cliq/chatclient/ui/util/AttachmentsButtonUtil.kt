/*
 * Builds the row of inline buttons and the optional title shown under a chat message attachment.
 * handleButtonMetaAndTitle reads the "usermessagedetails" map from the message meta. It then
 * either passes the buttons to populatePlatformButtons or hides the button row and its separator,
 * and it separately shows or hides the title. populatePlatformButtons clears the flexbox and
 * inflates one view per entry. Each label goes through HTML or line markdown, then quick-button,
 * smiley, quote and URL formatting, and is tinted by button type and bubble side. A tap hands the
 * button's action table and index to the UI SDK span callback.
 */
package com.zoho.cliq.chatclient.ui.util

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.Spanned
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.parser.MentionsParser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.chat.tempmessage.ThemeCardButtonType
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.handlers.UiSdk
import com.zoho.cliq.chatclient.ui.ktx.setMargin
import com.zoho.cliq.chatclient.ui.spans.CustomLinkMovementMethod
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.chat.MarkDownUtil
import com.zoho.cliq.chatclient.utils.parser.SmileyParser
import java.util.Hashtable

object AttachmentsButtonUtil{
    /**
     * Rebuilds flexboxLayout from scratch with one inflated view per entry in buttons. Entries
     * that are not Hashtables still get a view, but it has no label text and no click handler.
     */
    @JvmStatic
     fun populatePlatformButtons(
        flexboxLayout: FlexboxLayout,
        buttons: ArrayList<Any>,
        cliqUser: CliqUser,
        msguid: String,
        activity: Activity,
        chid: String,
        msgtime: Long,
        isTemp: Boolean,
        existingStime: String,
        isParseHtml: Boolean,
        revision: Int,
        meta: Hashtable<*, *>?,
        isSender: Boolean,
        isLeft: Boolean,
    ) {
        // This colour is passed to QuickButtonParser as csTextSecondaryAttr.
        val csTextSecondaryAttr =
            com.zoho.cliq.chatclient.utils.ViewUtil.getAttributeColor(activity, R.attr.cliq_capsicum)
        val appColor: String = getAppColor(cliqUser)
        // Color.parseColor throws IllegalArgumentException on a malformed colour string; when
        // called from handleButtonMetaAndTitle, that exception is caught and logged there.
        val parseColor = Color.parseColor(appColor)
        val inflater = LayoutInflater.from(activity)
        // Clearing first keeps a rebound layout from keeping buttons from an earlier bind.
        flexboxLayout.removeAllViews()
        for (button in buttons){
            val buttonView: View =
                inflater.inflate(R.layout.attachment_button, flexboxLayout, false)
            val customButton1 = buttonView.findViewById<TextView>(R.id.custommsg_button1_text)
            val customButtonProgress =
                buttonView.findViewById<ProgressBar>(R.id.custommsg_button_progress)
            val customButtonTick =
                buttonView.findViewById<ImageView>(R.id.custommsg_button_tick)
            // Keeps the inflated left, top and bottom margins (0 when the params carry no margins)
            // and replaces only the right margin with 8dp, which spaces consecutive buttons in the
            // flex row.
            buttonView.setMargin((buttonView.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?:0,
                (buttonView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin?:0,
                com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx( 8),
                (buttonView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin?:0
            )
         if (button is Hashtable<*, *>) {
                // The keys read from this table are "label", "type", "action" and "index".
                val btn = button as Hashtable<String?, Any?>
                var btn_label: String? = ZCUtil.getString(btn["label"])
                // In HTML mode, newlines and back-to-back blockquote boundaries both become <br />
                // so they render as line breaks.
                if (isParseHtml) {
                    btn_label = btn_label?.replace("\n", "<br />")
                    btn_label = btn_label?.replace("</blockquote><blockquote>", "<br />")
                    // Horizontal rules are shown as a line of box-drawing characters
                    btn_label = btn_label?.replace(
                        "<hr>",
                        "<br />" + "\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500"
                    )
                } else {
                    // Without HTML parsing, only line-level markdown is applied.
                    btn_label = MarkDownUtil.applyLineMarkDown(btn_label)
                }
                    // The first argument is true for any revision of 1 or more;
                    // handleButtonMetaAndTitle always passes 2.
                    btn_label = QuickButtonParser.reformatQuickbuttonMarkDown(
                        revision >= 1,
                        btn_label
                    )
                val spannable = MentionsParser.parseHtmlData(
                    cliqUser,
                    activity,
                    isLeft,
                    btn_label,
                    customButton1,
                    false,
                    true,
                    parseColor,
                    false,
                    meta,
                    chid,
                    isParseHtml
                )
                // The quick-button spans are built on top of the mention-parsed text and sized
                // with the label view's background height.
                val quickButtonSpannable =
                    QuickButtonParser.parseQuickButton(cliqUser,
                        revision, customButton1,
                        ViewUtil.getBackgroundHeight(customButton1), activity, spannable,
                        meta,
                        chid, msguid, ZCUtil.getString(msgtime), isTemp, csTextSecondaryAttr, existingStime
                    )
                // Left-side bubbles get the White2 surface tint and right-side bubbles get the
                // PrimaryWhite tint.
                buttonView.setBackgroundTintList(
                    ColorStateList
                        .valueOf(if(isLeft) com.zoho.cliq.chatclient.utils.ViewUtil.getAttributeColor(activity, R.attr.cliq_surface_White2) else com.zoho.cliq.chatclient.utils.ViewUtil.getAttributeColor(activity, R.attr.cliq_text_PrimaryWhite))
                )
                val smileySpannable = SmileyParser.getInstance().addMessageSmileySpans(
                    customButton1,
                    quickButtonSpannable
                )
                // Formatting order: smiley spans go onto the quick-button text, quote spans are
                // replaced, and URL formatting runs last.
                customButton1.setText(
                    ChatMessageAdapterUtil.formatUrlString(
                        cliqUser,
                        activity,
                        appColor,
                        SpanUtil.replaceQuoteSpans(smileySpannable as Spanned),
                        parseColor
                    )
                )
                // Type "+" or "-" selects the plus or minus theme colour; any other value,
                // including a missing type, falls back to the app colour. For example, type "-"
                // colours the text, spinner and tick with the minus colour.
                val type = btn["type"]
                val primaryColor =
                    if (type == "+") com.zoho.cliq.chatclient.utils.ViewUtil.getAttributeColor(
                        activity,
                        R.attr.cliq_chat_inline_button_plus
                    ) else if (type == "-") com.zoho.cliq.chatclient.utils.ViewUtil.getAttributeColor(
                        activity,
                        R.attr.cliq_chat_inline_button_minus
                    ) else parseColor
                customButton1.setTextColor(primaryColor)
                // Links inside the label always use the app colour, whatever the button type.
                customButton1.setLinkTextColor(parseColor)
                customButtonProgress.indeterminateDrawable.setColorFilter(
                    primaryColor,
                    PorterDuff.Mode.SRC_IN
                )
                customButtonTick.setColorFilter(primaryColor, PorterDuff.Mode.SRC_IN)
                customButton1.movementMethod = CustomLinkMovementMethod.instance
                // Setting a movement method makes a TextView focusable and clickable again, so
                // these flags must be cleared after it is set. Clearing them lets a tap reach the
                // button view's listener instead of being taken by the label.
                customButton1.isFocusable = false
                customButton1.isClickable = false
                customButton1.isLongClickable = false
                ViewUtil.setFont(
                    cliqUser,
                    customButton1,
                    FontUtil.getTypeface("Roboto-Medium")
                )
                // "action" and "index" are read when the tap happens, not when the view is bound.
                // If no span callback is registered, the tap does nothing.
                buttonView.setOnClickListener{ view ->
                    val actionTable = btn["action"] as? Hashtable<*, *>
                    val index = ZCUtil.getString(btn["index"])
                    UiSdk.getAppSpanCallBack()?.handleButtonClickWithLoader(
                        cliqUser, activity, actionTable, chid, msguid,
                        msgtime.toString(), index, isTemp, "click", view, existingStime, null,ThemeCardButtonType.PRIMARY
                    )
                }
            }
            // Each entry is added in list order, so the visual order matches the buttons list.
            flexboxLayout.addView(buttonView)
        }
    }

    /**
     * If the meta has no "usermessagedetails" map, none of the views are touched. Any exception,
     * including from the non-null assertions on the button list and user, is logged and leaves the
     * views as far as they were updated.
     */
    @JvmStatic
    fun handleButtonMetaAndTitle(
        buttonsParent: FlexboxLayout,
        buttonLineSeparator: View,
        attachmentTitle: TextView,
        metaTable: Hashtable<*, *>,
        cliqUser: CliqUser?,
        msgUid: String?,
        chatId: String?,
        time: Long,
        showButtonTopSeparator: Boolean,
        isSender: Boolean,
        isLeft: Boolean,
        context: Activity
    ) {
        try {
            var buttons: ArrayList<*>? = null
            var msgTitle: String? = null
            val usermessagedetails = metaTable["usermessagedetails"] as? Map<*, *>
            if (usermessagedetails != null) {
                buttons = usermessagedetails.get("buttons") as? ArrayList<*>
                msgTitle = usermessagedetails.get("msg_title") as? String
                // A received message on the left uses the grey separator colour. Every other
                // bubble uses PrimaryWhite at 20% alpha.
                val dividerColor = if(isLeft && !isSender){
                    com.zoho.cliq.chatclient.utils.ViewUtil.getAttributeColor(context, R.attr.cliq_surface_SeparatorGrey)
                }else{
                    getAlphaAppliedColor(com.zoho.cliq.chatclient.utils.ViewUtil.getAttributeColor(context, R.attr.cliq_text_PrimaryWhite),0.2f)
                }

                if (!buttons.isNullOrEmpty()) {
                    val buttonObject = ChatMessageAdapterUtil.getButtonObject(metaTable, buttons)
                    // The fixed arguments are: not temporary, existingStime equal to the message
                    // time, HTML parsing off so labels take the markdown path, and revision 2.
                    populatePlatformButtons(
                        buttonsParent, buttonObject!!, cliqUser!!,
                        msgUid ?: "", context, chatId ?: "",
                        time, false, time.toString(), false, 2, metaTable, isSender, isLeft
                    )
                    // The separator is shown only when there are buttons and the caller asks for
                    // it.
                    buttonLineSeparator.visibility =
                        if (showButtonTopSeparator) View.VISIBLE else View.GONE
                    buttonLineSeparator.setBackgroundColor(dividerColor)
                    buttonsParent.visibility = View.VISIBLE
                } else {
                    buttonLineSeparator.visibility = View.GONE
                    buttonsParent.visibility = View.GONE
                }
                if (!msgTitle.isNullOrEmpty()) {
                    val textColor: Int
                    val linkColor: Int
                    // A received message on the left gets the left text colour with app-coloured
                    // links. Other bubbles use the right text colour for both text and links.
                    if(isLeft && !isSender) {
                        textColor = com.zoho.cliq.chatclient.utils.ViewUtil.getAttributeColor(
                            context,
                            R.attr.cliq_chat_messageadapter_textcolor_left
                        )
                        linkColor = Color.parseColor(getAppColor(cliqUser))
                    }else{
                        textColor = com.zoho.cliq.chatclient.utils.ViewUtil.getAttributeColor(
                            context,
                            R.attr.cliq_chat_messageadapter_textcolor_right
                        )
                        linkColor = textColor
                    }
                    handleAttachmentTitleTextColor(textColor, linkColor, attachmentTitle)
                    attachmentTitle.visibility = View.VISIBLE
                    // The title is set as a plain string, so no markdown or mentions are parsed
                    // into it.
                    attachmentTitle.text = msgTitle
                } else {
                    attachmentTitle.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Applies the title colours and the same link-handling setup used for button labels, with the
     * focus and click flags cleared after the movement method for the same reason.
     */
    fun handleAttachmentTitleTextColor(textColor: Int, linkColor: Int, attachmentTitle: TextView) {
        attachmentTitle.setTextColor(textColor)
        // With a transparent text colour, the link colour is left as it was.
        if (textColor != Color.TRANSPARENT) {
            attachmentTitle.setLinkTextColor(linkColor)
        }
        attachmentTitle.movementMethod = CustomLinkMovementMethod.instance
        attachmentTitle.isFocusable = false
        attachmentTitle.isClickable = false
        attachmentTitle.isLongClickable = false

    }
}
