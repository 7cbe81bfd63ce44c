/*
 * Shows one or more chat videos full screen in a ViewPager2, one FragmentVideoView per page, and
 * lays a toolbar and action buttons over them. onCreate builds the videoUri list from the intent
 * in one of three ways: a parcelable "video_list", a single data URI, or encrypted file path
 * details. It then wires the pager, the insets and the listeners. The overlay is shown or hidden
 * only through updateUiState. That method reads pagerAdapter, so it may run only after onCreate
 * has assigned the adapter. A local broadcast receiver closes the screen when the video on the
 * current page is deleted.
 */
package com.zoho.cliq.chatclient.ui.activity

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.webkit.MimeTypeMap
import android.widget.PopupMenu

import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.domain.entities.VideoMessage
import com.zoho.cliq.chatclient.core.EncryptionHelper
import com.zoho.cliq.chatclient.encryption.ChatFilePathDetails
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ktx.mimeType
import com.zoho.cliq.chatclient.ktx.obtainUri
import com.zoho.cliq.chatclient.ui.FlavorConfigUtil
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.databinding.ActivityVideoPlayerBinding
import com.zoho.cliq.chatclient.ui.forward.ForwardActivity
import com.zoho.cliq.chatclient.ui.ktx.setFont
import com.zoho.cliq.chatclient.ui.ktx.visible
import com.zoho.cliq.chatclient.ui.media.util.util.MediaUtil
import com.zoho.cliq.chatclient.ui.viewmodel.VideoPreviewViewModel
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.cliq.chatclient.utils.ManifestPermissionUtil
import com.zoho.cliq.chatclient.utils.hasPublicWritePermission
import com.zoho.media.transcoding.getMimeType
import com.zoho.wms.common.HttpDataWraper

import dagger.hilt.android.AndroidEntryPoint

import java.io.File

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Hilt injects this activity, and the viewModels delegate below supplies VideoPreviewViewModel
 * through it.
 */
@AndroidEntryPoint
class VideoPreviewActivity : Hilt_VideoPreviewActivity() {

    /**
     * Holds the videos in pager order, so an index here equals a pager position. It becomes null
     * if the "video_list" extra cannot be read as a list.
     */
    var videoUri: ArrayList<VideoMessage>? = null
    /**
     * Holds an empty string when the intent has no "chat_id". An empty id sends "open in" down the
     * local-file branch and keeps download and share hidden.
     */
    private lateinit var chatId: String
    private var fromMediaGallery = false

    private lateinit var deleteActionReceiver: DeleteActionReceiver
    /**
     * Set to false while an overlay control is pressed or the popup menu is open, and back to true
     * on release or dismiss. The view model flows can also set it.
     */
    private var canHideOverlay = true
    /**
     * Read once when the activity is constructed, so a change to the flavor setting takes effect
     * only in a new instance.
     */
    private val disableDownloadShare = FlavorConfigUtil.isNicWhiteLabelled()

    private lateinit var binding: ActivityVideoPlayerBinding

    /**
     * Assigned late in onCreate. Any updateUiState call made before that, such as from the menu, a
     * configuration change or the controller flow, would throw.
     */
    lateinit var pagerAdapter: ScreenSlidePagerAdapter

    private val viewModel: VideoPreviewViewModel by viewModels()

    /**
     * Read from the view model on each access rather than cached.
     */
    private val currentUser: CliqUser get() = viewModel.cliqUser

    private var autoHideJob: Job? = null

    /**
     * Records the last value passed to updateUiState, so calling updateUiState with no argument
     * toggles the overlay.
     */
    private var isOverlayVisible = true

    private var isInitialPass = true

    private var isGCBotVideoPreview = false

    private var btmActionsY: Float = 0f

    /**
     * Built on first use because it needs binding.optionsMenu, which exists only after
     * setContentView.
     */
    private val menu: PopupMenu by lazy {
        val popupMenu = PopupMenu(this, binding.optionsMenu, Gravity.END)
        popupMenu.menuInflater.inflate(R.menu.cliq_video_player_menu, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener { item ->
            // Opens the current video in an external player
            if (item.itemId == R.id.open_in) {
                canHideOverlay = true
                // With no chat id the URI is treated as a local file path, and obtainUri turns the
                // file into a URI that another app can open.
                if (chatId.isEmpty()) {
                    val openIntent = Intent()
                    val uri = videoUri?.get(binding.videoViewPager.currentItem)?.uri
                    val file = File(uri!!.path)
                    openIntent.action = Intent.ACTION_VIEW
                    openIntent.setDataAndType(file.obtainUri(this), file.mimeType)
                    openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivity(openIntent)
                } else {
                    val openIntent = Intent(Intent.ACTION_VIEW)
                    openIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    // The MIME type comes from the URI's extension. If MimeTypeMap does not know
                    // the extension, or there is none, the intent falls back to "video/mp4".
                    val fileExtension = ImageUtils.getFileExtension(
                        videoUri!![binding.videoViewPager.currentItem].uri.toString()
                    )
                    var mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
                    if (mimeType.isNullOrEmpty()) {
                        mimeType = "video/mp4"
                    }
                    // Content URIs are passed as they are. File URIs are wrapped by FileProvider
                    // with the authority applicationId + "." + suffix, so the receiving app can
                    // read them under FLAG_GRANT_READ_URI_PERMISSION. If the path is null, the
                    // listener returns without launching anything.
                    val contentUri =
                        if (videoUri?.get(binding.videoViewPager.currentItem)?.uri?.scheme
                                ?.contains("content", true) == true
                        ) {
                            videoUri!![binding.videoViewPager.currentItem].uri
                        } else {
                            FileProvider.getUriForFile(
                                this,
                                CliqSdk.applicationId() + "." + CliqSdk.getFileProviderSuffix(),
                                File(videoUri!![binding.videoViewPager.currentItem].uri?.path ?: return@setOnMenuItemClickListener true)
                            )
                        }
                    openIntent.setDataAndType(contentUri, mimeType)
                    startActivity(openIntent)
                }
            }
            // Returning true marks every menu click as handled, whether or not it was "open in".
            true
        }
        // Dismissing the menu re-enables hiding and forces the overlay visible, which undoes what
        // the options button did when it opened the menu.
        popupMenu.setOnDismissListener {
            canHideOverlay = true
            updateUiState(true)
        }
        popupMenu
    }

    /**
     * Download and share appear only when downloads are allowed, this is not a GC bot preview and
     * a chat id exists. The last assignment overrides the forward visibility set above, so forward
     * ends up visible exactly when canForward is true.
     */
    private fun enableAndInitPlayer() {
        binding.apply {
            optionsMenu.visibility = View.VISIBLE
            if (!disableDownloadShare && !isGCBotVideoPreview) {
                downloadButton.visibility = View.VISIBLE
                shareButton.visibility = View.VISIBLE
            }
            if (!isGCBotVideoPreview) {
                forwardButton.visibility = View.VISIBLE
            }
            if (chatId.isEmpty()) {
                downloadButton.isVisible = false
                shareButton.isVisible = false
            }
            forwardButton.isVisible = canForward()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // From API 28 the window draws into the display cutout on short edges, and the insets
        // listener below keeps the controls clear of it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }

        chatId = intent.getStringExtra("chat_id") ?: ""
        val messageUid = intent.getStringExtra("message_uid") ?: ""
        val comment = intent.getStringExtra("comment") ?: ""
        val meta = intent.getStringExtra("meta")
        val title = intent.getStringExtra("title") ?: ""
        val subtitle = intent.getStringExtra("subtitle") ?: ""
        isGCBotVideoPreview = intent.getBooleanExtra(IS_GC_BOT_VIDEO_PREVIEW, false)
        videoUri = ArrayList()
        // -1 means the caller gave no starting index, so the pager stays on page 0.
        val position = intent.getIntExtra("selected_video_index", -1)
        if (intent.hasExtra("video_list")) {
            videoUri = intent.getParcelableArrayListExtra("video_list")
        } else {
            if (intent.data != null) {
                videoUri?.add(
                    VideoMessage(
                        title = title,
                        subTitle = subtitle,
                        comment = comment,
                        meta = meta,
                        uri = intent.data,
                        messageUid = messageUid
                    )
                )
            } else {
                // The encrypted path needs encryption support and the path details. Without
                // either, onCreate returns before the receiver and binding are set up, which is
                // why onDestroy checks the receiver.
                if (!EncryptionHelper.isFileEncryptionSupported(currentUser)) {
                    finish()
                    return
                }
                val filPathDetailsString =
                    intent.getParcelableExtra<ChatFilePathDetails>("chat_file_path_details")
                        ?: run { finish(); return }
                // Encrypted entries carry no URI, only the encrypted file URL and name, so every
                // code path that reads uri must allow for null.
                videoUri?.add(VideoMessage(
                    title = title,
                    subTitle = subtitle,
                    comment = comment,
                    meta = meta,
                    uri = null,
                    messageUid = messageUid,
                    encryptedFileUrl = filPathDetailsString.fileUrl,
                    encryptedFileName = filPathDetailsString.fileName
                ))
            }
        }

        fromMediaGallery = intent.getBooleanExtra("from_media_gallery", false)

        // Listens for local "chatmessage" broadcasts for as long as the activity lives. onDestroy
        // unregisters it.
        deleteActionReceiver = DeleteActionReceiver()
        val deleteReceiverFilter = IntentFilter("chatmessage")
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(deleteActionReceiver, deleteReceiverFilter)

        // Transparent, translucent system bars let the video run edge to edge, and the insets
        // below position the controls.
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        window.addFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION or
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
        )
        // Sticky immersive mode with a stable layout
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        binding = ActivityVideoPlayerBinding.inflate(LayoutInflater.from(this)).also {
            setContentView(it.root)
        }

        if (disableDownloadShare) {
            disableShareDownload()
        }
        if (isGCBotVideoPreview) {
            disableShareDownloadForward()
        }
        // The buttons stay hidden when the list could not be read.
        if (videoUri == null) {
            showLoadingState()
        } else {
            enableAndInitPlayer()
        }


        // The stable insets move the four guidelines so the controls avoid the system bars. The
        // top bar background grows to cover the status bar, for example a 24 px inset plus 56 dp
        // at density 2.625 (147 px) gives 171 px.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { _, insets ->
            // Process the safe bounds using the insets object
            val topInset = insets.stableInsetTop
            val bottomInset = insets.stableInsetBottom
            val rightInset = insets.stableInsetRight
            val leftInset = insets.stableInsetLeft

            binding.apply {
                guidelineTop.setGuidelineBegin(topInset)
                guidelineBottom.setGuidelineEnd(bottomInset)
                guidelineStart.setGuidelineBegin(leftInset)
                guidelineEnd.setGuidelineEnd(rightInset)

                val defaultHeight = 56.dp.intPx

                topbarBg.layoutParams.height = topInset + defaultHeight
            }

            insets
        }

        binding.titleTextView.setFont(FontUtil.getTypeface("Roboto-Medium"), style = 1)

        binding.imageViewBack.setOnClickListener {
            finish()
        }

        // Opening the menu blocks hiding and shows the overlay. The menu's dismiss listener
        // reverses both.
        binding.optionsMenu.setOnClickListener {
            menu.show()
            canHideOverlay = false
            updateUiState(true)
        }

        // Downloads the video on the current pager page, passing its message uid and encrypted
        // file name.
        binding.downloadButton.setOnClickListener {
            val selectedMessage = videoUri!![binding.videoViewPager.currentItem]
            MediaUtil.downloadVideo(
                this,
                currentUser,
                chatId = chatId,
                messageUid = selectedMessage.messageUid!!,
                selectedMessage.uri,
                selectedMessage.encryptedFileName,
                fromMediaGallery,
                false
            )
        }

        binding.shareButton.setOnClickListener {
            val selectedMessage = videoUri!![binding.videoViewPager.currentItem]
            MediaUtil.shareVideo(
                this,
                this.currentUser,
                this.fromMediaGallery,
                this.chatId,
                selectedMessage.messageUid!!,
                selectedMessage.uri,
                false
            )
        }

        binding.forwardButton.setOnClickListener {
            forwardVideo()
        }

        // Every overlay control gets a TouchHandler, so pressing any of them blocks hiding until
        // the press ends.
        mutableListOf(
            binding.imageViewBack,
            binding.optionsMenu,
            binding.downloadButton,
            binding.shareButton,
            binding.forwardButton
        ).forEach { it.setOnTouchListener(TouchHandler()) }

        // Touch events reported by the view model follow the same down and up/cancel rule as
        // TouchHandler.
        lifecycleScope.launch {
            viewModel.touchEventHandled.collectLatest {
                when (it) {
                    MotionEvent.ACTION_DOWN -> {
                        canHideOverlay = false
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        canHideOverlay = true
                    }
                }
            }
        }

        // The adapter receives the same list object as videoUri, which keeps pager positions and
        // list indices aligned.
        pagerAdapter = ScreenSlidePagerAdapter(videoUri!!, this, chatId)

        lifecycleScope.launch {
            viewModel.canHideOverlay.collectLatest {
                canHideOverlay = it
            }
        }

        // The title starts from the first item. onPageSelected updates it, including after the
        // jump to the starting position below.
        binding.titleTextView.text = videoUri?.get(0)?.title
        binding.subtitleTextView.text = videoUri?.get(0)?.subTitle

        binding.videoViewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val message = videoUri?.get(position)
                binding.titleTextView.text = message?.title
                binding.subtitleTextView.text = message?.subTitle
                // Forward follows the new page's message uid, but only while the overlay is
                // showing.
                binding.forwardButton.isVisible = isOverlayVisible && canForward(position)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)

                // Plays the page once scrolling has settled on it, when the pixel offset is 0 and
                // the current item equals the position. Pages missing from fragmentMap are
                // skipped.
                if (positionOffsetPixels == 0 && binding.videoViewPager.currentItem == position) {
                    pagerAdapter.fragmentMap[binding.videoViewPager.currentItem]?.play()
                }
            }
        })

        binding.videoViewPager.adapter = pagerAdapter

        if (position != -1) {
            // The jump to the requested video happens without animation.
            binding.videoViewPager.setCurrentItem(position, false)
        }

        // Non-null values from the fragment's controller visibility flow drive the overlay, and
        // null values are ignored.
        FragmentVideoView.showVideoController()
        lifecycleScope.launch {
            FragmentVideoView.controllerVisibilityStateFlow.collectLatest {
                if (it != null) {
                    updateUiState(it)
                }
            }
        }
    }

    /**
     * getOrNull makes an out-of-range position give false, as does a null or empty message uid.
     */
    private fun canForward(position: Int = binding.videoViewPager.currentItem): Boolean =
        videoUri?.getOrNull(position)?.messageUid?.isNotEmpty() == true && !isGCBotVideoPreview

    /**
     * Hides every action while the video list is unavailable.
     */
    private fun showLoadingState() {
        binding.optionsMenu.visibility = View.GONE
        binding.downloadButton.visibility = View.GONE
        binding.shareButton.visibility = View.GONE
        binding.forwardButton.visibility = View.GONE
    }

    /**
     * Cancels any pending auto-hide job first, so an earlier timer cannot override this call. The
     * buttons follow the same rules as enableAndInitPlayer, and the current page's fragment
     * receives the same show flag.
     */
    internal fun updateUiState(show: Boolean = !isOverlayVisible) {
        autoHideJob?.cancel()
        binding.apply {
            arrayOf<View>(
                topbarBg,
                titleTextView,
                subtitleTextView,
                imageViewBack,
                optionsMenu
            )
                .forEach { it.visible(show) }
            val canDownloadShare = !disableDownloadShare && !isGCBotVideoPreview && chatId.isNotEmpty()
            downloadButton.visible(show && canDownloadShare)
            shareButton.visible(show && canDownloadShare)
            forwardButton.visible(show && canForward())
        }

        pagerAdapter.fragmentMap[binding.videoViewPager.currentItem]?.updateUiState(show)
        isOverlayVisible = show
    }

    /**
     * Rotation and other configuration changes always bring the overlay back.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateUiState(true)
    }

    override fun refreshTheme(isrecreate: Boolean) {

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // If write permission is granted, the download is retried for the current page. If it is
        // denied and no rationale will be shown, the permission is recorded through
        // ManifestPermissionUtil.
        if (requestCode == WRITE_PERMISSION_REQ_CODE) {
            if (hasPublicWritePermission(this)) {
                val selectedMessage = videoUri!![binding.videoViewPager.currentItem]
                MediaUtil.downloadVideo(
                    this,
                    currentUser,
                    chatId = chatId,
                    messageUid = selectedMessage.messageUid!!,
                    selectedMessage.uri,
                    selectedMessage.encryptedFileName,
                    fromMediaGallery,
                    false
                )
            } else {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ManifestPermissionUtil.addBlockPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }
        }
    }

    private fun disableShareDownload() {
        binding.downloadButton.visibility = View.GONE
        binding.shareButton.visibility = View.GONE
    }

    private fun disableShareDownloadForward() {
        binding.downloadButton.visibility = View.GONE
        binding.shareButton.visibility = View.GONE
        binding.forwardButton.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides the shared video controller state that onCreate showed.
        FragmentVideoView.hideVideoController()
        // onCreate can return before the receiver is registered
        if (::deleteActionReceiver.isInitialized) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(deleteActionReceiver)
        }
    }

    /**
     * Closes the activity only when the deleted uid matches the page being shown. Deleting another
     * page's video leaves the screen open.
     */
    inner class DeleteActionReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val extras = intent?.extras
            if (extras != null && extras.getString("message").equals("newmessage") &&
                intent?.action.equals("chatmessage") && extras.containsKey("isdelete") &&
                extras.getBoolean("isdelete") && extras.containsKey("msguid")
            ) {
                val msguid = extras.getString("msguid")
                if (msguid.equals(videoUri!![binding.videoViewPager.currentItem].messageUid)) {
                    finish()
                }
            }
        }
    }

    /**
     * Sends ForwardActivity the current page's uid as a single-item list serialized by
     * HttpDataWraper, together with type 1 and the chat id.
     */
    private fun forwardVideo() {
        val forwardIntent = Intent(this, ForwardActivity::class.java)
        forwardIntent.putExtra("currentuser", currentUser.zuid)
        forwardIntent.putExtra("type", 1)
        forwardIntent.putExtra("chid", chatId)
        forwardIntent.putExtra(
            "list",
            HttpDataWraper.getString(listOf(videoUri!![binding.videoViewPager.currentItem].messageUid))
        )
        startActivity(forwardIntent)
    }

    inner class TouchHandler : View.OnTouchListener {
        /**
         * Returning false leaves the event unconsumed, so the control's click listener still
         * fires.
         */
        override fun onTouch(v: View?, event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    canHideOverlay = false
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    canHideOverlay = true
                }
            }
            return false
        }
    }

    /**
     * fragmentMap is keyed by pager position. A recreated position overwrites its entry, and
     * entries are never removed here.
     */
    inner class ScreenSlidePagerAdapter(val list: ArrayList<VideoMessage>, act: FragmentActivity, val chatId: String) :
        FragmentStateAdapter(act) {

        val fragmentMap: MutableMap<Int, FragmentVideoView> = mutableMapOf()

        override fun getItemCount(): Int = list.size

        override fun createFragment(position: Int): Fragment {
            val fragmentVideoView = FragmentVideoView()
            val bundle = bundleOf(
                FragmentVideoView.VIDEO_DATA to list[position],
                FragmentVideoView.CHAT_ID to chatId
            )
            fragmentVideoView.arguments = bundle
            fragmentMap[position] = fragmentVideoView
            return fragmentVideoView
        }
    }

    companion object {
        /**
         * Request code checked in onRequestPermissionsResult to pick out the download's write
         * permission request.
         */
        const val WRITE_PERMISSION_REQ_CODE = 310
        const val ANIMATION_DURATION = 300L
        const val OVERLAY_AUTO_HIDE_DELAY = 2500L
        const val OVERLAY_AUTO_HIDE_DELAY_INITIAL = 1000L
        /**
         * Intent extra key read in onCreate. When it is true, download, share and forward are
         * hidden.
         */
        const val IS_GC_BOT_VIDEO_PREVIEW = "is_gc_video_preview"
    }
}
