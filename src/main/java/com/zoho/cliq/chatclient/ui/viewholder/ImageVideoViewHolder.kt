/*
 * A RecyclerView view holder for a chat message that carries an image or video attachment. The
 * constructor arguments go straight to BaseViewHolder, and init then looks up every child view
 * once and gives it its starting state. The size row, the progress ring, the comment flexbox and
 * the play overlay start hidden, the action circle is tinted faded black, and the button list gets
 * a layout manager. The views are public @JvmField properties, so Java and Kotlin code read and
 * change them directly without getters.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayout
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.CircularProgressView
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.ui.views.MyFlexBoxLayout
import com.zoho.cliq.chatclient.utils.FontUtil

/**
 * Open, so other holders can extend this layout lookup and add their own views.
 */
open class ImageVideoViewHolder(
    cliqUser: CliqUser?,
    view: View,
    appColor: String,
    isDarkTheme: Boolean,
    isReactionEnabled: Boolean,
) : BaseViewHolder(
    cliqUser,
    view,
    appColor,
    isDarkTheme,
    isReactionEnabled
) {
    /**
     * Each view field is assigned exactly once in init, from the matching id in the inflated
     * message layout.
     */
    @JvmField var msgImgView: LinearLayout
    @JvmField var curvedCardView: CardView
    @JvmField var imgTitle: TextView
    @JvmField var imgFilename: FontTextView
    @JvmField var imgImageView: ImageView
    @JvmField var imgImageViewBlur: View
    @JvmField var imgCenterView: RelativeLayout
    @JvmField var imgFileSize: FontTextView
    @JvmField var imgActionView: RelativeLayout
    @JvmField var imgComment: FontTextView
    @JvmField var commentParent: MyFlexBoxLayout
    @JvmField var imgSizeLayout: LinearLayout
    @JvmField var imgProgressbar: CircularProgressView
    @JvmField var imgActionIcon: ImageView
    @JvmField var imgBottomView: LinearLayout
    @JvmField var imgTypeIcon: ImageView
    @JvmField var imgVideoParent: RelativeLayout
    @JvmField var viewFileInfect: CardView
    @JvmField var txtInfectTitle: FontTextView
    @JvmField var imgVideoPlay: RelativeLayout
    @JvmField var buttonsView: RecyclerView
    /**
     * Kept as a field so the same manager instance stays attached to buttonsView for the holder's
     * lifetime.
     */
    private val layoutManager: LinearLayoutManager
    @JvmField var buttonLineSeparator: View
    @JvmField var buttonsParent: FlexboxLayout

    init {
        msgImgView = view.findViewById(R.id.msg_img_view) as LinearLayout
        curvedCardView = view.findViewById(R.id.curved_card_view) as CardView

        imgTitle = view.findViewById(R.id.tv_attachment_title) as TextView

        imgFilename =
            view.findViewById(R.id.img_filename) as FontTextView
        imgImageView = view.findViewById(R.id.msg_att_img) as ImageView
        imgImageViewBlur = view.findViewById(R.id.msg_att_img_blur)

        imgCenterView =
            view.findViewById(R.id.msg_att_img_middleview) as RelativeLayout
        imgFileSize = view.findViewById(R.id.img_size) as FontTextView
        imgActionView =
            view.findViewById(R.id.imgactionview) as RelativeLayout
        imgComment = view.findViewById(R.id.img_comment) as FontTextView
        commentParent =
            view.findViewById(R.id.comment_parent) as MyFlexBoxLayout
        // The lambda is evaluated each time the flexbox asks for debug details, not at
        // construction, so it reflects what obtainMessageDetails returns at that moment. If
        // obtainMessageDetails is null or returns null, the result is null. Otherwise the first
        // two components are destructured, so a chat "c1" at server time 1700 gives "chatId:c1,
        // serverTime:1700".
        commentParent.obtainDebugDetails = {
            obtainMessageDetails?.invoke()
                ?.let { (chatId, serverTime) ->
                    "chatId:$chatId, serverTime:$serverTime"
                }
        }
        // apply hides the size row in the same expression that assigns it, so the field is never
        // seen visible by default.
        imgSizeLayout = (view.findViewById(R.id.img_size_layout) as LinearLayout).apply {
            visibility = View.GONE
        }
        // SRC_IN keeps the background drawable's shape and alpha but replaces every painted pixel
        // with the faded black colour.
        imgActionView.background.setColorFilter(
            PorterDuffColorFilter(
                ContextCompat.getColor(view.context, R.color.cliq_fadedBlack),
                PorterDuff.Mode.SRC_IN
            )
        )
        imgProgressbar = view.findViewById(R.id.img_progressbar) as CircularProgressView
        // The progress ring is white, as the circle's icons, on the faded black, and starts hidden.
        imgProgressbar.setColor(ContextCompat.getColor(view.context, R.color.White))
        imgProgressbar.visibility = View.GONE
        imgActionIcon = view.findViewById(R.id.imgactionimage) as ImageView

        imgBottomView =
            view.findViewById(R.id.msg_att_img_bottomview) as LinearLayout
        imgTypeIcon = view.findViewById(R.id.img_type) as ImageView
        imgVideoParent =
            view.findViewById(R.id.imagevideoparent) as RelativeLayout
        viewFileInfect = view.findViewById(R.id.root_infect_view) as CardView
        txtInfectTitle =
            view.findViewById(R.id.txt_infect_title) as FontTextView
        // The comment area starts hidden.
        commentParent.visibility = View.GONE
        imgComment = view.findViewById(R.id.img_comment) as FontTextView
        imgVideoPlay =
            view.findViewById(R.id.msg_att_vid_play) as RelativeLayout
        // The play overlay starts hidden.
        imgVideoPlay.visibility = View.GONE

        buttonsView = view.findViewById(R.id.buttons_view) as RecyclerView
        // LinearLayoutManager defaults to a vertical list, so the buttons stack top to bottom.
        layoutManager = LinearLayoutManager(view.context)
        buttonsView.layoutManager = layoutManager
        // This tells RecyclerView that adapter content changes do not alter the view's own size,
        // so item changes avoid a full relayout of the parent.
        buttonsView.setHasFixedSize(true)
        buttonLineSeparator = view.findViewById(R.id.button_line_separator)
        buttonsParent = view.findViewById(R.id.flexbox_buttons)
        // The title font is applied through ViewUtil with the user passed in, and every other text
        // view keeps its default typeface.
        ViewUtil.setFont(cliqUser, imgTitle, FontUtil.getTypeface("Roboto-Medium"))

    }

}
