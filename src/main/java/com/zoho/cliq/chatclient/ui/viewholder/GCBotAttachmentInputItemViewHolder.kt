/*
 * Renders the single-attachment input card of a guided-conversation bot, with one layout branch
 * each for a file, audio, image or video attachment. Each branch sits in its own ViewStub, which
 * is inflated the first time that kind is shown; its child views are then cached in nullable
 * fields. The state methods for progress, uploaded and resend branch on the GCBotAttachmentData
 * subtype and only toggle that kind's cached views, so they take effect only after the matching
 * inflateAndShow call. Before that call, every safe call in them does nothing. The empty state,
 * error text and submit colours are handled separately and share the submit views from
 * GCBotInputViewHolder.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.guidedConversations.domain.GCBotAttachmentData
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.interfaces.AudioPlayerDelegate
import com.zoho.cliq.chatclient.ui.util.ChatMessageAdapterUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.CircularProgressView

/**
 * The view and user are passed on to GCBotInputViewHolder, which supplies submitButtonContainer
 * and submitButtonText used below.
 */
class GCBotAttachmentInputItemViewHolder(private val view: View,private val cliqUser: CliqUser): GCBotInputViewHolder(view, cliqUser) {


    /**
     * Parsed once at construction and reused for the enabled submit background and the audio icon
     * tints. Color.parseColor throws IllegalArgumentException if the returned string is not a
     * recognised colour, so a bad theme value fails when the holder is built.
     */
    val themeColor = Color.parseColor(CliqSdk.chatSDKCallback.getAppThemeColor(cliqUser))
    /**
     * The audio fields stay null until inflateAndShowAudioViewStub first inflates stubAudio, and
     * they keep the same views for the holder's lifetime after that.
     */
    var seekBar: AppCompatSeekBar? = null
    var audioInputCard: View? = null
    var audioDurationText: TextView? = null
    var audioPlayPauseButton: FrameLayout? = null
    var audioPlayPauseButtonImage: ImageView? = null
    var audioUploadProgressBtn: FrameLayout? = null
    var audioUploadIcon: ImageView? = null
    var audioPlaybackSpeedButton: TextView? = null
    var audioRemoveBtn: RelativeLayout? = null

    /**
     * Found and stored at audio inflation, but none of the methods below give it a colour or a
     * value.
     */
    var audioCircularProgressView: CircularProgressView? = null

    /**
     * The file fields are filled only by inflateAndShowFileViewStub. fileRemoveBtn and
     * fileRemoveBtnIcon are reused as the resend control in setFileUploadResendState.
     */
    var fileInputCard: View? = null
    var fileExtension: TextView? = null
    var fileName: TextView? = null
    var fileDescription: TextView? = null
    var fileUploadProgressBtn: FrameLayout? = null
    var fileRemoveBtn: RelativeLayout? = null
    var fileRemoveBtnIcon:ImageView?  = null
    var fileCircularProgressView: CircularProgressView? = null

    /**
     * The image fields are filled only by inflateAndShowImageViewStub; until then every image
     * branch in the state methods has no effect.
     */
    var imageInputCard: View? = null
    var selectedImage: ImageView? = null
    var imageUploadProgressBtn: View? = null
    var imageCircularProgressView: CircularProgressView? = null
    var imageCenterButton: View? = null
    var imageCenterButtonIcon: ImageView? = null
    var imageUploadProgressTextLayout: View? = null
    var imageUploadProgressText: TextView? = null
    var imageRemoveBtn: View? = null

    /**
     * The video fields mirror the image fields and are filled only by inflateAndShowVideoViewStub.
     */
    var videoInputCard: View? = null
    var selectedVideo: ImageView? = null
    var videoUploadProgressBtn: View? = null
    var videoCircularProgressView: CircularProgressView? = null
    var videoCenterButton: View? = null
    var videoCenterButtonIcon: ImageView? = null
    var videoUploadProgressTextLayout: View? = null
    var videoUploadProgressText: TextView? = null
    var videoRemoveBtn: View? = null

    /**
     * These are assigned to non-null Kotlin types, so a layout that lacks any of these ids throws
     * NullPointerException in the constructor.
     */
    val cardError:TextView = view.findViewById(R.id.tv_error)
    val attEmptyView:View = view.findViewById(R.id.gc_file_empty_state)
    val attEmptyViewCenterImage:ImageView = view.findViewById(R.id.iv_center_empty_center_image)

    /**
     * ViewStub.inflate replaces each stub in its parent, after which the stub's parent becomes
     * null. That null parent is what the inflate guards below test.
     */
    val attachmentViewStubParent:FrameLayout = view.findViewById(R.id.attachment_parent)
    val stubFile: ViewStub = view.findViewById(R.id.stub_file)
    val stubAudio: ViewStub = view.findViewById(R.id.stub_audio)
    val stubImage: ViewStub = view.findViewById(R.id.stub_image)
    val stubVideo: ViewStub = view.findViewById(R.id.stub_video)

    /**
     * Null and empty strings are treated the same and hide the error row; any other text is shown
     * as it is.
     */
    fun handleError(errorMessage: String?){
        if(!errorMessage.isNullOrEmpty()){
            cardError.visibility = View.VISIBLE
            cardError.text = errorMessage
        }else{
            cardError.visibility = View.GONE
        }
    }

    /**
     * Only colours change here: grey background and tertiary text. No enabled flag or click
     * listener is touched, so clicks still reach whatever listener the submit container has.
     */
    fun disableSubmitButton(){
        val cardBackgroundColor = ViewUtil.getAttributeColor(view.context,R.attr.cliq_surface_Grey)
        submitButtonContainer.setCardBackgroundColor(cardBackgroundColor)
        submitButtonText.setTextColor(ViewUtil.getAttributeColor(view.context,R.attr.cliq_text_Tertiary))
    }

    /**
     * The empty-state placeholder is hidden here too, so enabling submit also removes the "nothing
     * selected" view.
     */
    fun enableSubmitButton(){
        attEmptyView.visibility = View.GONE
        submitButtonContainer.setCardBackgroundColor(themeColor)
        submitButtonText.setTextColor(ViewUtil.getAttributeColor(view.context,R.attr.cliq_text_PrimaryWhite))
    }

    /**
     * On an already inflated stub, ViewStub.setVisibility passes the value to the inflated card,
     * so these calls hide whichever cards exist. Stubs that were never inflated just stay GONE.
     */
    fun hideAttachmentsViewStub(){
        attachmentViewStubParent.visibility = View.GONE

        stubFile.visibility = View.GONE
        stubAudio.visibility = View.GONE
        stubImage.visibility = View.GONE
        stubVideo.visibility = View.GONE
    }

    /**
     * Clears every attachment state in one call: grey submit, no error, all cards hidden,
     * placeholder shown.
     */
    fun showDefaultEmptyState(){
        disableSubmitButton()
        handleError(null)
        hideAttachmentsViewStub()
        attEmptyView.visibility = View.VISIBLE
    }

    /**
     * Each show method hides the other kinds first, so at most one attachment card is visible at a
     * time.
     */
    fun inflateAndShowFileViewStub(){
        hideAttachmentsViewStub()
        attachmentViewStubParent.visibility = View.VISIBLE
        // Both checks stop a second inflate. After the first inflation the stub has no parent, and
        // ViewStub.inflate throws IllegalStateException in that case. A later call with
        // fileInputCard still set just reuses the cached views.
        if(fileInputCard == null && stubFile.parent != null){
            fileInputCard = stubFile.inflate()
            fileExtension = fileInputCard?.findViewById(R.id.tv_file_extension)
            fileName = fileInputCard?.findViewById(R.id.tv_file_name)
            fileDescription = fileInputCard?.findViewById(R.id.tv_file_description)
            fileUploadProgressBtn = fileInputCard?.findViewById(R.id.att_download_button)
            fileRemoveBtn = fileInputCard?.findViewById(R.id.att_remove_button)
            fileRemoveBtnIcon = fileInputCard?.findViewById(R.id.file_center_select_icon)
            fileCircularProgressView = fileInputCard?.findViewById(R.id.file_progressbar)
            // The file progress ring uses the tertiary text colour, while the image and video
            // rings use white.
            fileCircularProgressView?.setColor(
                ViewUtil.getAttributeColor(view.context,R.attr.cliq_text_Tertiary)
            )
        }

        // Because the stub is already inflated, this makes the file card visible rather than
        // inflating again.
        stubFile.visibility = View.VISIBLE
    }

    /**
     * Both audioPlayerDelegate and endDuration are used only inside the first-inflation block.
     * Later calls keep the listener and duration text from the first call and ignore the new
     * arguments.
     */
    fun inflateAndShowAudioViewStub(audioPlayerDelegate: AudioPlayerDelegate?,endDuration: String){
        hideAttachmentsViewStub()
        attachmentViewStubParent.visibility = View.VISIBLE
        if(audioInputCard == null && stubAudio.parent != null){
            audioInputCard = stubAudio.inflate()
            audioPlayPauseButton = audioInputCard?.findViewById(R.id.audio_play_pause_button)
            audioPlayPauseButtonImage = audioInputCard?.findViewById(R.id.audio_play_pause_button_image)
            audioUploadProgressBtn = audioInputCard?.findViewById(R.id.audio_upload_button)
            audioCircularProgressView = audioInputCard?.findViewById(R.id.audio_progress_bar)
            audioUploadIcon = audioInputCard?.findViewById(R.id.audio_upload_icon)
            seekBar = audioInputCard?.findViewById(R.id.audio_seekbar)
            audioRemoveBtn = audioInputCard?.findViewById(R.id.audio_remove_button)
            audioDurationText = audioInputCard?.findViewById(R.id.durationText)
            audioPlaybackSpeedButton = audioInputCard?.findViewById(R.id.playBackAdjustor)

            audioPlayPauseButtonImage?.setColorFilter(themeColor,PorterDuff.Mode.SRC_IN)
            audioUploadIcon?.setColorFilter(themeColor,PorterDuff.Mode.SRC_IN)
            audioDurationText?.text = endDuration
            // The listener reports a drag start on ACTION_DOWN and a drag end on either ACTION_UP
            // or ACTION_CANCEL. Returning false leaves the event unconsumed, so the seek bar still
            // handles the drag itself.
            seekBar?.setOnTouchListener { _, event ->
                if(event?.action == MotionEvent.ACTION_DOWN){
                    audioPlayerDelegate?.onAudioSeekBarStateChanged(true)
                }else if(event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL ) {
                    audioPlayerDelegate?.onAudioSeekBarStateChanged(false)
                }
                false
            }
        }
        stubAudio.visibility = View.VISIBLE
    }

    /**
     * Puts the bar back at 0, restores the given duration text and shows the play icon. A null
     * endDurationText sets the text to null.
     */
    private fun resetAudioSeekbar(
        endDurationText: String?
    )
    {
        seekBar?.progress = 0
        audioDurationText?.text = endDurationText
        audioPlayPauseButtonImage?.setImageResource(R.drawable.cliq_baseline_play_arrow_24)
    }

    /**
     * The image card's progress ring is tinted white, so it stays visible over the selected image.
     */
    fun inflateAndShowImageViewStub(){
        hideAttachmentsViewStub()
        attachmentViewStubParent.visibility = View.VISIBLE
        if(imageInputCard == null && stubImage.parent != null){
            imageInputCard = stubImage.inflate()
            imageUploadProgressBtn = imageInputCard?.findViewById(R.id.att_download_button)
            selectedImage = imageInputCard?.findViewById(R.id.selected_image)
            imageUploadProgressBtn = imageInputCard?.findViewById(R.id.image_upload_button)
            imageCircularProgressView = imageInputCard?.findViewById(R.id.image_progressbar)
            imageCenterButton = imageInputCard?.findViewById(R.id.image_center_btn)
            imageCenterButtonIcon = imageInputCard?.findViewById(R.id.image_center_icon)
            imageUploadProgressText = imageInputCard?.findViewById(R.id.image_size_text)
            imageUploadProgressTextLayout = imageInputCard?.findViewById(R.id.image_size_layout)
            imageRemoveBtn = imageInputCard?.findViewById(R.id.image_remove_button)

            imageCircularProgressView?.setColor(
                ViewUtil.getAttributeColor(view.context,R.attr.cliq_text_PrimaryWhite)
            )
        }
        stubImage.visibility = View.VISIBLE
    }

    /**
     * Follows the same inflate-once pattern as the image card, with the video ids and a white
     * progress ring.
     */
    fun inflateAndShowVideoViewStub(){
        hideAttachmentsViewStub()
        attachmentViewStubParent.visibility = View.VISIBLE
        if(videoInputCard == null && stubVideo.parent != null){
            videoInputCard = stubVideo.inflate()
            videoUploadProgressBtn = videoInputCard?.findViewById(R.id.att_download_button)
            selectedVideo = videoInputCard?.findViewById(R.id.selected_video)
            videoUploadProgressBtn = videoInputCard?.findViewById(R.id.video_upload_button)
            videoCircularProgressView = videoInputCard?.findViewById(R.id.video_progressbar)
            videoCenterButton = videoInputCard?.findViewById(R.id.video_center_btn)
            videoCenterButtonIcon = videoInputCard?.findViewById(R.id.video_center_icon)
            videoUploadProgressText = videoInputCard?.findViewById(R.id.video_size_text)
            videoUploadProgressTextLayout = videoInputCard?.findViewById(R.id.video_size_layout)
            videoRemoveBtn = videoInputCard?.findViewById(R.id.video_remove_button)
            videoCircularProgressView?.setColor(
                ViewUtil.getAttributeColor(view.context,R.attr.cliq_text_PrimaryWhite)
            )
        }
        stubVideo.visibility = View.VISIBLE
    }


    /**
     * Marks the upload as finished for the given kind and attaches clickListener to that kind's
     * remove control. The play/pause button's listener is not set here.
     */
    fun setFileUploadedState(attachmentData: GCBotAttachmentData?,clickListener: View.OnClickListener){
        when(attachmentData){
            is GCBotAttachmentData.GCBotAudioData -> {
                audioUploadProgressBtn?.visibility = View.GONE
                audioPlayPauseButton?.visibility = View.VISIBLE
                audioRemoveBtn?.visibility = View.VISIBLE
                audioPlayPauseButtonImage?.setImageResource(R.drawable.cliq_baseline_play_arrow_24)
                audioRemoveBtn?.setOnClickListener(clickListener)
            }
            is GCBotAttachmentData.GCBotFileData -> {
                fileUploadProgressBtn?.visibility = View.GONE
                fileRemoveBtn?.visibility = View.VISIBLE
                fileRemoveBtn?.setOnClickListener(clickListener)
                fileRemoveBtnIcon?.setImageResource(R.drawable.cliq_close_white)
                fileDescription?.let {
                    // The text joins the formatted size with the upper-cased extension. For
                    // example, fileExtension "pdf" gives "… • PDF".
                    val size =  ChatMessageAdapterUtil.formatSize(attachmentData.sizeInByte)
                    val extension = attachmentData.fileExtension.uppercase()
                    it.text = "$size • $extension"
                }

            }
            is GCBotAttachmentData.GCBotImageData -> {
                // An uploaded image shows only the picture and its remove button. The centre
                // button is hidden here, although the resend state shows it.
                imageUploadProgressBtn?.visibility = View.GONE
                imageCenterButton?.visibility = View.GONE
                imageUploadProgressTextLayout?.visibility = View.GONE
                imageRemoveBtn?.visibility = View.VISIBLE
                selectedImage?.visibility = View.VISIBLE
                imageRemoveBtn?.setOnClickListener(clickListener)

            }
            is GCBotAttachmentData.GCBotVideoData -> {
                videoUploadProgressBtn?.visibility = View.GONE
                videoUploadProgressTextLayout?.visibility = View.GONE
                // Unlike the image branch, the video centre button stays visible with a play icon,
                // so a finished video still shows a play control.
                videoCenterButton?.visibility = View.VISIBLE
                videoCenterButtonIcon?.setImageResource(R.drawable.cliq_baseline_play_arrow_24)
                videoRemoveBtn?.visibility = View.VISIBLE
                selectedVideo?.visibility = View.VISIBLE
                videoRemoveBtn?.setOnClickListener(clickListener)
            }
            // A null attachment leaves every view unchanged.
            null -> {}
        }
    }
    /**
     * For file, only the resend listener is attached, on the remove button. Audio, image and video
     * keep resend and remove on separate buttons.
     */
    fun setFileUploadResendState(attachmentData: GCBotAttachmentData?,resendActonClickListener: View.OnClickListener,removeActionClickListener: View.OnClickListener){
        // Each branch hides the progress button and shows the resend icon. Repeating the call is
        // harmless, since each listener simply replaces the previous one.
        when(attachmentData){
            is GCBotAttachmentData.GCBotAudioData -> {
                audioUploadProgressBtn?.visibility = View.GONE
                audioPlayPauseButton?.visibility = View.VISIBLE
                audioRemoveBtn?.visibility = View.VISIBLE
                audioPlayPauseButtonImage?.setImageResource(R.drawable.cliq_vector_resend)
                // The play/pause button acts as resend here, and the remove button removes.
                audioPlayPauseButton?.setOnClickListener(resendActonClickListener)
                audioRemoveBtn?.setOnClickListener(removeActionClickListener)
            }
            is GCBotAttachmentData.GCBotFileData -> {
                fileUploadProgressBtn?.visibility = View.GONE
                fileRemoveBtn?.visibility = View.VISIBLE
                fileRemoveBtn?.setOnClickListener(resendActonClickListener)
                // The file remove button now shows the resend icon and carries the resend
                // listener, so the file card has no separate remove control in this state.
                fileRemoveBtnIcon?.setImageResource(R.drawable.cliq_vector_resend)
                fileDescription?.let {
                    val size =  ChatMessageAdapterUtil.formatSize(attachmentData.sizeInByte)
                    val extension = attachmentData.fileExtension.uppercase()
                    it.text = "$size • $extension"
                }

            }
            is GCBotAttachmentData.GCBotImageData -> {
                // For image and video, the centre button carries the resend icon and listener,
                // while the remove button keeps the remove listener.
                imageUploadProgressBtn?.visibility = View.GONE
                imageUploadProgressTextLayout?.visibility = View.GONE
                imageCenterButton?.visibility = View.VISIBLE
                imageRemoveBtn?.visibility = View.VISIBLE
                selectedImage?.visibility = View.VISIBLE
                imageCenterButtonIcon?.setImageResource(R.drawable.cliq_vector_resend)
                imageRemoveBtn?.setOnClickListener(removeActionClickListener)
                imageCenterButton?.setOnClickListener(resendActonClickListener)
            }
            is GCBotAttachmentData.GCBotVideoData -> {
                videoUploadProgressBtn?.visibility = View.GONE
                videoUploadProgressTextLayout?.visibility = View.GONE
                videoCenterButton?.visibility = View.VISIBLE
                videoRemoveBtn?.visibility = View.VISIBLE
                selectedVideo?.visibility = View.VISIBLE
                videoCenterButtonIcon?.setImageResource(R.drawable.cliq_vector_resend)
                videoRemoveBtn?.setOnClickListener(removeActionClickListener)
                videoCenterButton?.setOnClickListener(resendActonClickListener)
            }
            null -> {}
        }
    }

    /**
     * Shows the in-progress controls and puts clickListener on the progress button. The progress
     * value and the size text are not set here.
     */
    fun setFileProgressState(attachmentData: GCBotAttachmentData?,clickListener: View.OnClickListener ){
        when(attachmentData){
            is GCBotAttachmentData.GCBotAudioData -> {
                // Only the remove button is swapped for the progress button. The play/pause button
                // keeps whatever visibility and listener it had before.
                audioRemoveBtn?.visibility = View.GONE
                audioUploadProgressBtn?.visibility = View.VISIBLE
                audioUploadProgressBtn?.setOnClickListener(clickListener)
            }
            is GCBotAttachmentData.GCBotFileData -> {
                fileRemoveBtn?.visibility = View.GONE
                fileUploadProgressBtn?.visibility = View.VISIBLE
                fileUploadProgressBtn?.setOnClickListener(clickListener)
            }
            is GCBotAttachmentData.GCBotImageData -> {
                // The thumbnail stays visible under the progress button and size text, while the
                // centre and remove buttons are hidden until an uploaded or resend state is
                // applied.
                imageUploadProgressBtn?.visibility = View.VISIBLE
                imageUploadProgressTextLayout?.visibility = View.VISIBLE
                selectedImage?.visibility = View.VISIBLE
                imageCenterButton?.visibility = View.GONE
                imageRemoveBtn?.visibility = View.GONE
                imageUploadProgressBtn?.setOnClickListener(clickListener)

            }
            is GCBotAttachmentData.GCBotVideoData -> {
                // The video branch matches the image branch, with the thumbnail kept visible under
                // the progress button.
                videoUploadProgressBtn?.visibility = View.VISIBLE
                videoUploadProgressTextLayout?.visibility = View.VISIBLE
                selectedVideo?.visibility = View.VISIBLE
                videoCenterButton?.visibility = View.GONE
                videoRemoveBtn?.visibility = View.GONE
                videoUploadProgressBtn?.setOnClickListener(clickListener)
            }
            // A null attachment leaves every view unchanged.
            null -> {}
        }
    }



}
