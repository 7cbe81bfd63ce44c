/*
 * Holds the views of an attachment message row: file details, thumbnail, download control, a
 * comment area and optional action buttons. The init block binds each view from the inflated
 * layout, then sets the row's default state: comment area hidden, progress bar indeterminate and
 * hidden, fonts applied. It also gives the comment area a lambda that, when called, reports the
 * chat id and server time of the message this holder is showing at that moment.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.google.android.flexbox.FlexboxLayout
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.CircularProgressView
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.ui.views.MyFlexBoxLayout
import com.zoho.cliq.chatclient.utils.FontUtil

class AttachmentViewHolder(cliqUser: CliqUser?,
                                    view:View,
                                    appColor:String,
                                    isDarkTheme:Boolean,
                                    isReactionEnabled: Boolean
) : BaseViewHolder(cliqUser, view, appColor,isDarkTheme, isReactionEnabled) {
    lateinit var msgattview: LinearLayout
    lateinit var attTitle: TextView
    lateinit var atticon: ImageView
    lateinit var fileborder: View
    lateinit var attParent: View
    lateinit var attname: FontTextView
    lateinit var attsize: FontTextView
    lateinit var filecomment: FontTextView
    lateinit var downloadbutton: RelativeLayout
    lateinit var downloadicon: ImageView
    lateinit var thumbnailLayout: RelativeLayout
    lateinit var thumbnailView: ImageView
    lateinit var curvedCardView: CardView
    lateinit var downloadprogressbar: CircularProgressView
    lateinit var fileparent: RelativeLayout
    lateinit var fileExtnView: FontTextView
    lateinit var commentParent: MyFlexBoxLayout
    /**
     * These two are nullable, unlike the lateinit fields above, so findViewById may leave them
     * null when the layout has no button separator or button row. Callers must null-check them.
     */
    @JvmField var buttonLineSeparator: View? = null
    @JvmField var buttonsParent: FlexboxLayout? = null


    init {
        msgattview=view.findViewById(R.id.msg_att_view)
        attTitle=view.findViewById(R.id.tv_attachment_title)
        atticon=view.findViewById(R.id.att_icon)
        fileborder=view.findViewById(R.id.fileborder)
        attParent=view.findViewById(R.id.att_ic_parent)
        attname=view.findViewById(R.id.att_name)
        attsize=view.findViewById(R.id.att_size)
        filecomment=view.findViewById(R.id.filecomment)
        downloadbutton=view.findViewById(R.id.att_download_button)
        downloadicon=view.findViewById(R.id.att_action_icon)
        thumbnailLayout=view.findViewById(R.id.att_thumbnail_layout)
        thumbnailView=view.findViewById(R.id.att_thumbnail_view)
        curvedCardView=view.findViewById(R.id.curved_card_view)
        downloadprogressbar=view.findViewById(R.id.att_progressbar)
        fileparent=view.findViewById(R.id.fileparent)
        fileExtnView=view.findViewById(R.id.att_file_ext)
        commentParent = view.findViewById(R.id.comment_parent)
        // The lambda runs only when commentParent calls it, so it uses whatever
        // obtainMessageDetails returns at that time, not at construction. It yields null when that
        // provider is unset or returns null. Otherwise it destructures the pair into text such as
        // chatId:c1, serverTime:1700.
        commentParent.obtainDebugDetails = {
            obtainMessageDetails?.invoke()?.let { (chatId, serverTime) ->
                "chatId:$chatId, serverTime:$serverTime"
            }
        }
        ViewUtil.setFont(cliqUser, fileExtnView, FontUtil.getTypeface("Roboto-Bold"))
        commentParent.visibility = View.GONE
        // The spinner starts indeterminate and hidden, tinted with the secondary text colour. Its
        // stroke is 2 dp converted to whole pixels.
        downloadprogressbar.isIndeterminate = true
        downloadprogressbar.color = ViewUtil.getAttributeColor(view.context, R.attr.cliq_text_Secondary)
        downloadprogressbar.thickness = 2.dp.intPx
        downloadprogressbar.visibility = View.GONE
        buttonLineSeparator = view.findViewById(R.id.button_line_separator)
        buttonsParent = view.findViewById(R.id.flexbox_buttons)
        ViewUtil.setFont(cliqUser, attTitle, FontUtil.getTypeface("Roboto-Medium"))
    }
}
