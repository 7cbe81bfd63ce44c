/*
 * Holds the views of an audio message bubble and offers small methods for updating them: seek bar
 * state, the playback speed label, bottom padding and the transcript area. The waveform seek bar
 * starts disabled, and its touch listener swallows every touch until enableSeekBar sets the flag.
 * Once enabled, press and release are reported to the audio player delegate. The transcript text
 * branches on whether it is non-empty, null or empty. The shimmer reads the side flag that
 * setIsLeft stores, so setIsLeft must run before showShimmer.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayout
import com.zoho.cliq.chatclient.getStringValue
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.expressions.ComposeRenderHelper
import com.zoho.cliq.chatclient.ui.interfaces.AudioPlayerDelegate
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.ktx.hide
import com.zoho.cliq.chatclient.ui.media.PlaybackSpeed
import com.zoho.cliq.chatclient.ui.media.getNumericIndicator
import com.zoho.cliq.chatclient.ui.media.getPlaybackNumericIndicatorTexts
import com.zoho.cliq.chatclient.ui.util.getAlphaAppliedColor
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.CircularProgressView
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.ui.views.MyFlexBoxLayout
import com.zoho.cliq.chatclient.ui.views.WaveformView
import com.zoho.cliq.chatclient.utils.FontUtil

open class AudioViewHolder(
    cliqUser: CliqUser?,
    view: View,
    appColor: String,
    isDarkTheme: Boolean,
    isReactionEnabled: Boolean,
    private val audioPlayerDelegate: AudioPlayerDelegate?
) : BaseViewHolder(cliqUser, view, appColor, isDarkTheme, isReactionEnabled) {
    private val cardViewParentLayout: LinearLayout
    lateinit var curvedCardView: CardView
    lateinit var audioTitle: TextView
    lateinit var seekBar: WaveformView
    lateinit var downloadProgress: CircularProgressView
    lateinit var downloadButton: ImageView
    lateinit var audioDurationText: FontTextView
    lateinit var playPauseButton: ImageView
    lateinit var audioParent: RelativeLayout
    lateinit var buttonsView: RecyclerView
    lateinit var audioBorder: View
    lateinit var audioComment: FontTextView
    lateinit var audioPlaybackSpeedButton: TextView
    lateinit var transcribeIcon: ImageView
    lateinit var createTranscript: FrameLayout
    lateinit var transcribedText: FontTextView
    lateinit var transcriptShimmer: ComposeView
    lateinit var actionsButton: ConstraintLayout
    lateinit var commentParent: MyFlexBoxLayout
    /**
     * Side flag read by showShimmer; it means the left side until setIsLeft changes it.
     */
    var isHolderLeft = true
    /**
     * Gate checked by the seek bar touch listener; it stays false until enableSeekBar, so a newly
     * created holder ignores seeking.
     */
    private var seekBarEnabled = false
    private val layoutManager: LinearLayoutManager
    lateinit var viewFileInfect: CardView
    lateinit var txtInfectTitle: FontTextView
    lateinit var buttonLineSeparator: View
    lateinit var buttonsParent: FlexboxLayout

    init {
        cardViewParentLayout = itemView.findViewById(R.id.card_parent_layout)
        curvedCardView = itemView.findViewById(R.id.curved_card_view)
        audioTitle = itemView.findViewById(R.id.tv_attachment_title)
        seekBar = itemView.findViewById(R.id.audio_seekbar)
        downloadProgress = itemView.findViewById(R.id.fileProgressView)
        downloadButton = itemView.findViewById(R.id.downloadButton)
        audioDurationText = itemView.findViewById(R.id.durationText)
        playPauseButton = itemView.findViewById(R.id.playPauseButton)
        audioParent = itemView.findViewById(R.id.audioparent)
        buttonsView = itemView.findViewById(R.id.buttons_view)
        audioBorder = itemView.findViewById(R.id.audio_border)
        audioComment = itemView.findViewById(R.id.audio_comment)
        audioPlaybackSpeedButton = itemView.findViewById(R.id.playBackAdjustor)
        transcribeIcon = itemView.findViewById(R.id.transcribe_icon)
        createTranscript = itemView.findViewById(R.id.transcribe_parent)
        transcribedText = itemView.findViewById(R.id.ftv_transcibed_text)
        transcriptShimmer = itemView.findViewById(R.id.transcriptshimmer)
        actionsButton = itemView.findViewById(R.id.actionButton)
        commentParent = itemView.findViewById(R.id.comment_parent)
        // Supplies a debug string such as chatId:X, serverTime:Y from the pair that
        // obtainMessageDetails returns, or null when that callback is absent or returns null.
        commentParent.obtainDebugDetails = {
            obtainMessageDetails?.invoke()?.let { pair ->
                val (chatID, serverTime) = pair
                "chatId:$chatID, serverTime:$serverTime"
            }
        }
        // The download ring is drawn 2dp thick, converted to pixels for the current density.
        downloadProgress.setThickness(2.dp.intPx)

        // A default LinearLayoutManager stacks the action buttons vertically. Fixed size tells the
        // list that item changes don't alter its own size, so it can skip a full relayout.
        layoutManager = LinearLayoutManager(view.context)
        buttonsView.layoutManager = layoutManager
        buttonsView.setHasFixedSize(true)
        // The comment area starts hidden, and nothing in this class shows it again.
        commentParent.visibility = View.GONE
        viewFileInfect = view.findViewById(R.id.root_infect_view)
        // Color.parseColor throws IllegalArgumentException if appColor is not a valid color
        // string, which makes creating the holder fail.
        viewFileInfect.setCardBackgroundColor(Color.parseColor(appColor))
        txtInfectTitle = view.findViewById(R.id.txt_infect_title)

        // Enable Speed Change Button
        audioPlaybackSpeedButton.visibility = View.VISIBLE

        ViewUtil.setFont(cliqUser,audioDurationText, FontUtil.getTypeface("Roboto-Medium"))
        ViewUtil.setFont(cliqUser,audioPlaybackSpeedButton, FontUtil.getTypeface("Roboto-Medium"))
        // Returning true while disabled consumes the event, so the waveform never reacts. When
        // enabled, the delegate hears true on press and false on release or cancel, and returning
        // false lets the waveform still handle the drag itself.
        seekBar.setOnTouchListener { v, event ->
            if (!seekBarEnabled) return@setOnTouchListener true
            if (event.action == MotionEvent.ACTION_DOWN) {
                audioPlayerDelegate?.onAudioSeekBarStateChanged(true)
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                audioPlayerDelegate?.onAudioSeekBarStateChanged(false)
            }
            false
        }
        buttonLineSeparator = view.findViewById(R.id.button_line_separator)
        buttonsParent = view.findViewById(R.id.flexbox_buttons)
        ViewUtil.setFont(cliqUser,audioTitle,FontUtil.getTypeface("Roboto-Medium"))
    }

    /**
     * Changes only the transparency; unlike enableSeekBar and disableSeekBar, it leaves the touch
     * gate as it is.
     */
    fun updateSeekbarAlpha(alpha: Float) {
        seekBar.alpha = alpha
    }

    fun enableSeekBar() {
        seekBar.alpha = 1.0f
        seekBarEnabled = true
    }

    /**
     * The 0.7 alpha is a visual cue that the listener set in init now swallows touches.
     */
    fun disableSeekBar() {
        seekBar.alpha = 0.7f
        seekBarEnabled = false
    }

    /**
     * The label can change width from one speed to another, so the view is redrawn and asked to
     * lay out again.
     */
    fun updatePlayBackSpeed(playBackSpeed: PlaybackSpeed, isLeft: Boolean) {
        audioPlaybackSpeedButton.text = playBackSpeed.getNumericIndicator(itemView.context)
        audioPlaybackSpeedButton.invalidate()
        audioPlaybackSpeedButton.requestLayout()
        if (isLeft) {
            ViewUtil.getAttributeColor(
                audioParent.context,
                R.attr.cliq_surface_White2
            )
        } else {
            getAlphaAppliedColor(
                ViewUtil.getAttributeColor(audioParent.context,R.attr.cliq_text_PrimaryWhite),0.20f
            )
        }
    }

    /**
     * Only the bottom padding changes: 0 for a thread parent message and 6dp otherwise, keeping
     * the other three sides as they currently are.
     */
    fun updatePadding(isThreadParentMsg: Boolean){
        if(isThreadParentMsg){
            cardViewParentLayout.setPadding(
                cardViewParentLayout.paddingLeft,
                cardViewParentLayout.paddingTop,
                cardViewParentLayout.paddingRight,
                0)
        }else{
            cardViewParentLayout.setPadding(
                cardViewParentLayout.paddingLeft,
                cardViewParentLayout.paddingTop,
                cardViewParentLayout.paddingRight,
                6.dp.intPx)
        }
    }

    /**
     * Measures every speed label with the button's paint, adds 12dp to each and keeps the largest.
     * For labels of 20 and 30 px with 12dp equal to 36 px, it returns 66. With no labels it
     * returns -1.
     */
    private fun getLongestPlaybackSpeedTextWidth(): Float {
        var maxWidth = -1f
        getPlaybackNumericIndicatorTexts().forEach { indicatorText ->
            val text = indicatorText.getStringValue(itemView.context)
            val measuredWidth =
                getTextWidth(audioPlaybackSpeedButton.paint, text) + 12.dp.floatPx
            if (measuredWidth > maxWidth) {
                maxWidth = measuredWidth
            }
        }
        return maxWidth
    }

    private fun getTextWidth(paint: Paint, text: String): Float {
        return paint.measureText(text)
    }

    /**
     * Three cases: non-empty text is shown without an icon, null shows an italic unavailable
     * message with a tinted alert icon, and an empty string clears the text and hides the view.
     */
    fun updateTranscribeText(text: String?) {
        when {
            // Checked first, so a string like "hi" lands here while null and "" fall through to
            // the later branches.
            text.isNullOrEmpty().not() -> {
                transcribedText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                text?.let {
                    transcribedText.text = text
                }

            }
            text == null -> {
                val icon = ContextCompat.getDrawable(transcribedText.context, R.drawable.alert_tertiary)
                // Icon and text colors follow the bubble side: tertiary for the left and primary
                // white otherwise.
                if (isLeft) {
                    icon?.setColorFilter(ViewUtil.getAttributeColor(transcribedText.context,R.attr.cliq_text_Tertiary), PorterDuff.Mode.SRC_IN)
                    transcribedText.setTextColor(transcribedText.context.attributeColor(R.attr.cliq_text_Tertiary))
                } else {
                    icon?.setColorFilter(ViewUtil.getAttributeColor(transcribedText.context,R.attr.cliq_text_PrimaryWhite), PorterDuff.Mode.SRC_IN)
                    transcribedText.setTextColor(transcribedText.context.attributeColor(R.attr.cliq_text_PrimaryWhite))
                }
                transcribedText.setCompoundDrawablesWithIntrinsicBounds(icon,null,null,null)
                val text = transcribedText.context.getString(R.string.transcript_unavavailable)
                val spannableStringBuilder = SpannableStringBuilder(text)
                // The italic span covers the whole message, from index 0 to its length, and does
                // not extend to text inserted at either edge.
                spannableStringBuilder.setSpan(
                    StyleSpan(Typeface.ITALIC),
                    0,
                    text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                transcribedText.text = spannableStringBuilder
            }
            else -> {
                // Reached only for an empty string, since the branches above handle null and
                // non-empty text.
                transcribedText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                transcribedText.text = ""
                transcribedText.hide()
            }
        }
    }

    /**
     * Renders with isHolderLeft, so the side must already be set through setIsLeft.
     */
    fun showShimmer() {
        ComposeRenderHelper.renderShimmer(transcriptShimmer, cliqUser, isHolderLeft)
    }

    fun setIsLeft(isLeft: Boolean) {
        isHolderLeft = isLeft
    }


}
