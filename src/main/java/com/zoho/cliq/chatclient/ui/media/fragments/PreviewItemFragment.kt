/*
 * Shows one attachment page of a media preview and its caption. It first resolves which file to
 * display from the AttachmentPreview argument, then loads it with Glide, either as an animated GIF
 * or as a bitmap in a zoomable subsampling view. Taps send a local "mediapreview" single-touch
 * broadcast and toggle the video controller state shared through FragmentVideoView. Caption
 * visibility comes from the activity-scoped MediaPreviewViewModel: it is applied once at once and
 * then again on each emission while the view lives. The arguments must carry PREVIEW_ARG, which
 * newInstance sets, or onViewCreated throws.
 */
package com.zoho.cliq.chatclient.ui.media.fragments

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.core.EncryptionHelper
import com.zoho.cliq.chatclient.encryption.EncryptionHelper as FileEncryptionHelper
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.parser.MentionsParser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.activity.FragmentVideoView
import com.zoho.cliq.chatclient.ui.chat.AttachmentPreview
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.databinding.FragmentAttachmentPreviewBinding
import com.zoho.cliq.chatclient.ui.ktx.color
import com.zoho.cliq.chatclient.ui.media.ui.CaptionBottomSheetFragment
import com.zoho.cliq.chatclient.ui.media.viewmodel.MediaPreviewViewModel
import com.zoho.cliq.chatclient.ui.spans.CustomLinkMovementMethod
import com.zoho.cliq.chatclient.ui.util.ChatMessageAdapterUtil
import com.zoho.cliq.chatclient.ui.util.SdkSpanUtil
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.FileUtil
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.cliq.chatclient.utils.ViewUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.chat.MarkDownUtil
import com.zoho.cliq.chatclient.utils.parser.SmileyParser
import com.zoho.wms.common.HttpDataWraper
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.Hashtable
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PreviewItemFragment : Hilt_PreviewItemFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, and the binding getter throws outside
     * that window. The Glide callback reads this field directly so that it can bail out after the
     * view is gone.
     */
    private var _binding: FragmentAttachmentPreviewBinding? = null
    val binding get() = _binding!!
    lateinit var cliqUser : CliqUser
    /**
     * Kept so that a repeated handleComment call can remove the previous caption layout listener
     * before adding a new one. Without it, every emission of commentVisible would stack another
     * listener on the same text view.
     */
    private var captionLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Scoped to the hosting activity, so every preview page observes the same commentVisible
     * state.
     */
    private val viewModel : MediaPreviewViewModel by activityViewModels()


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAttachmentPreviewBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        captionLayoutListener = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set only when the file comes from the encrypted attachment cache. Glide then loads it
        // through the encryption container and uses DATA disk caching.
        var encryption = false
        val santisedFile: File

        val previewArg = arguments?.getParcelable<AttachmentPreview>(PREVIEW_ARG)
        val zuid = arguments?.getString("currentuser")
        // Falls back to the default current user when no "currentuser" argument was given.
        cliqUser = zuid?.let { CommonUtil.getCurrentUser(requireContext(), it) } ?: CommonUtil.getCurrentUser()
        previewArg ?: throw NullPointerException("Attachment Preview can't be null in PreviewItemFragment")

        val fileEncryptionSupported = EncryptionHelper.isFileEncryptionSupported(cliqUser)
        // Only a type 1 preview whose status is -1 or DELIVERED is looked up in the per-user chat
        // file cache, and any other preview treats fileUrl as a local path. For example, type 1
        // with status DELIVERED and encryption supported goes to getEncryptedAttachmentsFile. Null
        // chatId, fileUrl or fileName are passed as empty strings, and the !! throws if the cache
        // returns null.
        if(previewArg.type == 1 &&
                (previewArg.status == -1 || previewArg.status == ZohoChatContract.MSGSTATUS.DELIVERED.value())
        ) {
            if (fileEncryptionSupported) {
                encryption = true

                santisedFile = ImageUtils.fileCache.getEncryptedAttachmentsFile(
                        cliqUser,
                        previewArg.chatId ?: "",
                        previewArg.fileUrl ?: "",
                        previewArg.fileName ?: ""
                )!!
            } else {
                santisedFile = ImageUtils.fileCache.getChatFile(cliqUser,previewArg.chatId ?: "", previewArg.fileUrl?:"",previewArg.fileName?:"")!!
            }
        } else {
            santisedFile = File(previewArg.fileUrl)
        }

        // Allows pinch zoom up to 8x.
        binding.previewImage.maxScale = 8f

        // A tap on the page background broadcasts the single touch and flips the video controller.
        // A null controller state leaves the controller untouched.
        binding.root.setOnClickListener {
            val intent = Intent("mediapreview")
            val bundle = Bundle()
            bundle.putString("opr", "onSingleTouch")
            intent.putExtras(bundle)
            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
            val visible = FragmentVideoView.controllerVisibilityStateFlow.value
            visible?.let {
                if(visible){
                    FragmentVideoView.hideVideoController()
                }else{
                    FragmentVideoView.showVideoController()
                }
            }
        }
        // Clears any earlier listener. Only the bitmap branch below installs a new one, so a GIF
        // image keeps no click listener of its own.
        binding.previewImage.setOnClickListener(null)
        val ext = FileUtil.getExtension(santisedFile.absolutePath)

        // && binds tighter than ||, so gif == 1 alone picks the GIF path, and gif == -1 falls back
        // to the extension check. For example, gif -1 with extension "gif" shows a GIF, while gif
        // 0 with a .gif file goes to the bitmap path.
        if(previewArg.gif == 1 || previewArg.gif == -1 && (ext != null && ext.contains("gif"))){
            binding.progressBar.visibility = View.GONE
            binding.gifImageview.visibility = View.VISIBLE
            binding.previewImage.visibility = View.GONE

            // Encrypted sources cache their retrieved data on disk, while plain GIFs are read
            // straight from the local file with no disk cache.
            val options = RequestOptions()
                    .diskCacheStrategy(if(encryption) DiskCacheStrategy.DATA else DiskCacheStrategy.NONE)
                    .skipMemoryCache(false)
            // Loads a thumbnail at 10% size first, then the full GIF.
            Glide.with(binding.gifImageview.context)
                    .load(if(encryption) FileEncryptionHelper.getEncryptionFileContainer(santisedFile) else santisedFile)
                    .apply(options)
                    .thumbnail(0.1f)
                    .into(binding.gifImageview)

        }else{
            binding.gifImageview.visibility = View.GONE
            binding.previewImage.visibility = View.VISIBLE

            // dontAnimate stops Glide from cross-fading the decoded bitmap. Plain files use
            // AUTOMATIC disk caching.
            val options: RequestOptions = RequestOptions()
                    .dontAnimate()
                    .diskCacheStrategy(if(encryption) DiskCacheStrategy.DATA else DiskCacheStrategy.AUTOMATIC)

            // Loads into a CustomTarget rather than the view itself, because the subsampling view
            // takes an ImageSource. The progress bar is hidden only once a bitmap arrives.
            Glide.with(binding.previewImage.context)
                    .asBitmap()
                    .load(if (encryption) FileEncryptionHelper.getEncryptionFileContainer(santisedFile) else santisedFile)
                    .apply(options)
                    .into(object : CustomTarget<Bitmap?>() {
                        override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap?>?,
                        ) {
                            // The load can finish after onDestroyView has cleared the binding, in
                            // which case it is ignored.
                            val currentBinding = _binding ?: return
                            currentBinding.progressBar.visibility = View.GONE
                            // cachedBitmap tells the subsampling view not to recycle the bitmap,
                            // since Glide manages it.
                            currentBinding.previewImage.setImage(ImageSource.cachedBitmap(resource))
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    })

            // Taps on the image act only after the bitmap is shown, that is, once the progress bar
            // is gone.
            binding.previewImage.setOnClickListener {
                if (binding.progressBar.visibility == View.GONE) {
                    val intent = Intent("mediapreview")
                    val bundle = Bundle()
                    bundle.putString("opr", "onSingleTouch")
                    intent.putExtras(bundle)
                    LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)

                    val visible = FragmentVideoView.controllerVisibilityStateFlow.value
                    visible?.let {
                        if(visible){
                            FragmentVideoView.hideVideoController()
                        }else{
                            FragmentVideoView.showVideoController()
                        }
                    }
                }
            }
        }

        // Applies the current value synchronously so the caption state is right on first layout.
        // collectLatest then re-applies it on each change, within viewLifecycleOwner's scope, so
        // collection stops with the view.
        handleComment(previewArg,viewModel.commentVisible.value)

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.commentVisible.collectLatest {
                handleComment(previewArg, it)
            }
        }
    }

    /**
     * When captions are off, the whole preview layout is hidden. When they are on, the comment
     * view appears only for a non-null comment. Meta is parsed from its string form, and null or
     * empty meta, or a parse failure, is logged where needed and yields null meta.
     */
    fun handleComment(attachmentPreview: AttachmentPreview,isCommentVisible:Boolean){
        if(isCommentVisible){
            binding.previewlayout.visibility = View.VISIBLE
            if(attachmentPreview.comment != null){
                binding.previewComment.visibility = View.VISIBLE
                handleText(binding.previewComment,attachmentPreview.comment,attachmentPreview.chatId, try{
                    if (attachmentPreview.meta.isNullOrEmpty()) null else HttpDataWraper.getObject(attachmentPreview.meta) as? Hashtable<*, *>
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                    null
                })
            }else{
                binding.previewComment.visibility = View.GONE
            }
        }else{
            binding.previewlayout.visibility = View.GONE
        }
    }

    /**
     * Builds the caption in stages: HTML and mentions, then smileys, then URL formatting, then
     * code blocks, and finally sets the text. urlSpan holds the text before code block replacement
     * and is reused to render the full caption in the bottom sheet.
     */
    private fun handleText(textView: FontTextView, msg: String, chatId: String?, meta: Hashtable<*,*>?) {
        // The revision is 1 when meta is null, and 1 is also the fallback passed to
        // ZCUtil.getInteger. Any value of 0 or below counts as legacy, so meta {"revision": 0}
        // turns "a\nb" into "a<br />b".
        val revision: Int = meta?.let { ZCUtil.getInteger(it["revision"], 1) } ?: 1
        val isLegacyRevision = revision <= 0
        var spanableMessage: Spannable
        // Legacy revisions carry raw newlines and split blockquotes; turn them into HTML line breaks
        val message = if (isLegacyRevision) {
            msg.replace("\n".toRegex(), "<br />").replace("</blockquote><blockquote>".toRegex(), "<br />")
        } else {
            msg
        }
        spanableMessage = MentionsParser.parseHtmlData(
            cliqUser,
            false,
            textView.context,
            false,
            message,
            textView,
            false,
            true,
            0,
            false,
            meta,
            chatId,
            isLegacyRevision,
            false
        )
        spanableMessage = SmileyParser.getInstance().addMessageSmileySpans(textView, spanableMessage)
        spanableMessage = ChatMessageAdapterUtil.formatUrlString(cliqUser, textView.context, getAppColor(cliqUser), spanableMessage, textView.context.getColor(R.color.cliq_text_Primary1_Dark))
        val urlSpan = spanableMessage
        spanableMessage = MarkDownUtil.matchAndReplaceCodeBlock(SpannableStringBuilder(spanableMessage),false,false)
        textView.movementMethod = CustomLinkMovementMethod.createLinkClickMovementMethod()
        textView.text = spanableMessage
        // Long captions get a "read more" link that opens the full text in a bottom sheet
        captionLayoutListener?.let { textView.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        // Runs after layout. Only a caption longer than 4 lines gets the ellipsis, and the
        // listener then removes itself so the link is appended once. Shorter captions keep the
        // listener until the next handleComment call or view destruction.
        textView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (textView.lineCount > 4) {
                    val observer = textView.viewTreeObserver
                    observer.removeOnGlobalLayoutListener(this)
                    textView.appendEllipsizeText(textView.context.getString(R.string.read_more), textView.context.color(R.color.cliq_emote_mango), false, 3) {
                        // The bottom sheet width is the device width minus the text view's start
                        // and end margins minus 2dp. For example, 1080px wide with 16px margins
                        // and 2dp = 6px gives 1080 - 16 - 16 - 6 = 1042px.
                        val maxWidth = DeviceConfig.deviceWidth - (if(textView.layoutParams is ViewGroup.MarginLayoutParams)( textView.layoutParams as ViewGroup.MarginLayoutParams).marginStart else 0) -
                                (if(textView.layoutParams is ViewGroup.MarginLayoutParams)( textView.layoutParams as ViewGroup.MarginLayoutParams).marginEnd else 0) -
                                ViewUtil.dpToPx(2)
                        val codeBlockSpanData = SdkSpanUtil.getCodeBlockSpanData(false, false, maxWidth, "", false, textView, cliqUser, -1)
                        // Code block spans are applied to the pre-code-block text so the sheet
                        // shows the full caption with rendered code blocks.
                        val spanBlockProcessedData = MarkDownUtil.applyCodeBlockSpan(urlSpan, codeBlockSpanData, false)
                        openBottomSheet(spanBlockProcessedData)
                    }
                }
            }
        }.also { captionLayoutListener = it })
    }

    /**
     * Shown on the activity's fragment manager with no tag.
     */
    fun openBottomSheet(spannable: Spannable) {
        val render = CaptionBottomSheetFragment.getInstance(spannable)
        render.show(requireActivity().supportFragmentManager, null)
    }

    companion object {
        const val PREVIEW_ARG =  "PreviewArg"
        /**
         * Stores the user's zuid under "currentuser" and the preview under PREVIEW_ARG, the two
         * keys onViewCreated reads back.
         */
        fun newInstance(cliqUser: CliqUser, preview: AttachmentPreview): PreviewItemFragment {
            val fragment = PreviewItemFragment()
            val bundle = Bundle()
            bundle.putString("currentuser", cliqUser.zuid)
            bundle.putParcelable(PREVIEW_ARG, preview)
            fragment.arguments = bundle
            return fragment
        }
    }
}
