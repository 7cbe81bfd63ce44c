/*
 * Shows a full-screen pager of image, video and link-preview attachments taken from chat messages,
 * pinned messages, scheduled messages or a media gallery, with star, forward, share and save
 * actions for the page in view. A show call stores the chat id and zoom bounds, reuses the
 * MediaPreviewAdapter when the chat matches and otherwise creates one, registers a fresh
 * PageChangeCallback and runs onOpenAnimate. It then builds the full preview list on
 * Dispatchers.IO. The chat-list, gallery and pinned paths first look up the tapped item on the
 * calling thread, so the pager can open on it before that list is ready. The bottom-bar listeners
 * act on the adapter item at attachmentPager.currentItem, and PageChangeCallback shows or hides
 * those buttons for each selected item. hidePreview stops playing fragments and drops the adapter,
 * so the next show call starts with a new one.
 */
package com.zoho.cliq.chatclient.ui.handlers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.widget.ViewPager2

import com.zoho.cliq.chatclient.AppActivityType
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.ChatMsgAdapterUtils
import com.zoho.cliq.chatclient.chats.handlers.ChatRestrictionHandler
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isDmEnabled
import com.zoho.cliq.chatclient.core.EncryptionHelper
import com.zoho.cliq.chatclient.ktx.mimeType
import com.zoho.cliq.chatclient.local.entities.MediaGalleryData
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.message.domain.Message
import com.zoho.cliq.chatclient.message.domain.ScheduledMessage
import com.zoho.cliq.chatclient.remote.CliqExecutor
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.tasks.StarTask
import com.zoho.cliq.chatclient.remote.tasks.UnStarTask
import com.zoho.cliq.chatclient.ui.FlavorConfigUtil
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.activity.FragmentVideoView
import com.zoho.cliq.chatclient.ui.chat.AttachmentPreview
import com.zoho.cliq.chatclient.ui.chat.menu.MoreOptionDialogFragment
import com.zoho.cliq.chatclient.ui.constants.ChatWindowActions
import com.zoho.cliq.chatclient.ui.forward.ForwardActivity
import com.zoho.cliq.chatclient.ui.interfaces.AppActivityCallBack
import com.zoho.cliq.chatclient.ui.interfaces.OnOptionSelectListener
import com.zoho.cliq.chatclient.ui.ktx.color
import com.zoho.cliq.chatclient.ui.ktx.toastMessage
import com.zoho.cliq.chatclient.ui.media.adapter.MediaPreviewAdapter
import com.zoho.cliq.chatclient.ui.media.util.util.MediaUtil
import com.zoho.cliq.chatclient.ui.media.viewmodel.MediaPreviewViewModel
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.DepthPageTransformer
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.cliq.chatclient.utils.NetworkUtil
import com.zoho.cliq.chatclient.utils.UserPermissionUtils
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.chat.UrlImageUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.wms.common.HttpDataWraper

import java.io.File
import java.util.Hashtable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * view is the preview container that gets zoomed, faded, shown and hidden; handler receives open,
 * close, toolbar and page-selection events; actType is handed to MoreOptionDialogFragment when the
 * star menu opens.
 */
class MediaPreviewer(
    val cliqUser: CliqUser,
    val activity: AppCompatActivity,
    private val view: View,
    private val handler: PreviewAnimationHandler,
    private val actType: AppActivityType
) : OnOptionSelectListener {

    /**
     * Callbacks to the host. onOpen fires when the open animation starts, or at once when not
     * animating. onClose fires from hidePreview. onActionVisible and onActionHide fire from
     * setActionsVisibility. onSelectionChange fires from PageChangeCallback.onPageSelected with
     * the newly selected item.
     */
    interface PreviewAnimationHandler {
        fun onActionVisible()
        fun onActionHide()
        fun onOpen()
        fun onClose()
        fun onSelectionChange(preview: AttachmentPreview)
    }

    /**
     * Assigned in init from the container's attach_preview_pager, so it is set before any public
     * method can run.
     */
    lateinit var attachmentPager: ViewPager2
    private var previewBottomView: LinearLayout? = null
    /**
     * Both permission flags are read once in init. onPageSelected applies them last, so a false
     * flag hides its button whatever the per-item rules chose.
     */
    var isForwardEnabled: Boolean
    var isStarEnabled: Boolean
    private var starView: ImageView? = null
    private var bottomStarLayout: RelativeLayout? = null
    private var bottomForwardLayout: RelativeLayout? = null
    /**
     * Activity-scoped, so every component of the same activity that asks for MediaPreviewViewModel
     * gets this instance; here only the comment visibility is pushed to it.
     */
    private val viewModel by activity.viewModels<MediaPreviewViewModel>()
    /**
     * Null before the first show call and again after hidePreview. It is replaced whenever a show
     * call targets a different chat than the one it was built for.
     */
    internal var mediaPreviewAdapter: MediaPreviewAdapter? = null
    @JvmField
    var status: Int = 0
    var chatId: String? = null
    /**
     * A show call overwrites this only when it passes a non-null pkId; a null argument keeps the
     * earlier value.
     */
    @JvmField
    var pkId: String? = null
    var msgUid: String? = null
    /**
     * Passed through to downloadVideo and handleShare by the bottom-bar listeners, so it must be
     * set before the user taps share or download.
     */
    var isScheduleScreen = false

    fun setScheduleScreen(){
        isScheduleScreen = true
    }

    /**
     * At most one callback is registered on the pager at a time: every show call unregisters the
     * old one before registering a new one.
     */
    internal var viewPagerCallback: PageChangeCallback? = null
    /**
     * The open animation that is running. Each new open cancels it, and the zoom set's listener
     * clears it on end or cancel.
     */
    private var mCurrentAnimator: Animator? = null
    /**
     * onOpenAnimate unwraps both bounds with !!, so an animated open needs both set. startBounds
     * is widened in place to match the aspect ratio of finalBounds.
     */
    var startBounds: Rect? = null
    var finalBounds: Rect? = null
    @JvmField
    var canObserveState = false
    /**
     * Read at the end of init from the sync configuration; it gates the PNSEvent logging done
     * while opening previews.
     */
    var isLevel4LogEnabled  = false
    init{
        // The container stays hidden until onOpenAnimate makes it visible.
        view.visibility = View.GONE
        attachmentPager = view.findViewById(R.id.attach_preview_pager)
        attachmentPager.setPageTransformer(DepthPageTransformer())
        previewBottomView = view.findViewById(R.id.preview_bottomview)
        isForwardEnabled = UserPermissionUtils.isForwardMessageEnabled(cliqUser)
        isStarEnabled = UserPermissionUtils.isMsgActionStarEnabled(cliqUser)
        starView = view.findViewById(R.id.bottom_star)
        bottomStarLayout = view.findViewById(R.id.bottom_starlayout)
        // The star button puts the current item's time, sender, _id and stored star type into a
        // map and opens the star menu with this previewer as listener. The chosen type comes back
        // through onStarSelected, which rebuilds the message id from ZUID and STIME.
        bottomStarLayout?.setOnClickListener{
            // Nothing happens when there is no adapter yet or the current position has no item.
            val item = mediaPreviewAdapter?.getItem(attachmentPager.currentItem)?:return@setOnClickListener
            val map = HashMap<String, Any?>()
            map.put("STIME",item.time)
            map.put("ZUID",item.sender)
            map.put("_id",item.pkId)
            map.put("STAR",ChatServiceUtil.getStarType(cliqUser,item.pkId))
            val morefragment = MoreOptionDialogFragment(cliqUser,true,
                activity, actType
            )
            morefragment.setOnItemClickListener(map,this)
            morefragment.launchStarActions()
        }
        bottomForwardLayout = view.findViewById(R.id.bottom_forwardlayout)
        // The forward button is hidden here for users without an org id, but onPageSelected may
        // show it again for items whose status is -1.
        if(!UserPermissionUtils.isCharmUserHasOrgId(cliqUser))
            bottomForwardLayout?.visibility = View.GONE
        bottomForwardLayout?.setOnClickListener{
            // The restriction is looked up for the previewer's chatId each time the button is
            // tapped, not when the listener is set.
            if (!ChatRestrictionHandler.getChatSpecificRestrictions(chatId).forwardEnabled) {
                activity.toastMessage(activity.getString(R.string.file_forwarding_disabled_by_admin), Toast.LENGTH_SHORT)
                return@setOnClickListener
            }
            val intent = Intent(activity, ForwardActivity::class.java)
            intent.putExtra("currentuser", cliqUser.zuid)
            intent.putExtra("type", 1)
            val item = mediaPreviewAdapter?.getItem(attachmentPager.currentItem)
            // Inside run the receiver is the item, which has its own chatId, so the qualified
            // this@MediaPreviewer picks the previewer's field. ForwardActivity starts only when an
            // item exists. Its list holds the item's msgUID, or nothing when that is null.
            item?.run {
                intent.putExtra("chid", this@MediaPreviewer.chatId)
                val list = ArrayList<String>()
                msgUID?.let{
                    list.add(it)
                }
                intent.putExtra("list", HttpDataWraper.getString(list))
                activity.startActivity(intent)
            }
        }

        val bottomDownloadLayout : RelativeLayout = view.findViewById(R.id.bottom_downloadlayout)
        val bottomShareLayout : RelativeLayout = view.findViewById(R.id.bottom_sharelayout)
        // Share is hidden for users without an org id and for the white-labelled flavor; download
        // is hidden only for the white-labelled flavor.
        if(!UserPermissionUtils.isCharmUserHasOrgId(cliqUser)|| FlavorConfigUtil.isNicWhiteLabelled())
            bottomShareLayout.visibility = View.GONE
        if (FlavorConfigUtil.isNicWhiteLabelled())
            bottomDownloadLayout.visibility = View.GONE

        bottomShareLayout.setOnClickListener {
            // Sharing is gated by the same downloadEnabled restriction as the download button,
            // with its own toast text.
            if (!ChatRestrictionHandler.getChatSpecificRestrictions(chatId).downloadEnabled) {
                activity.toastMessage(activity.getString(R.string.file_sharing_disabled_by_admin), Toast.LENGTH_SHORT)
                return@setOnClickListener
            }
            val item = mediaPreviewAdapter?.getItem(attachmentPager.currentItem)
            item?.let {
                handleShare(it,isScheduleScreen)
            }
        }

        view.findViewById<RelativeLayout>(R.id.bottom_downloadlayout).setOnClickListener {
            if (!ChatRestrictionHandler.getChatSpecificRestrictions(chatId).downloadEnabled) {
                activity.toastMessage(activity.getString(R.string.download_disabled_by_admin), Toast.LENGTH_SHORT)
                return@setOnClickListener
            }
            val item = mediaPreviewAdapter?.getItem(attachmentPager.currentItem)
            item?.let {
                handleSaveToGallery(it)
            }
        }

        isLevel4LogEnabled =  ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel4LogsEnabled
    }

    /**
     * Videos go to MediaUtil.downloadVideo, which needs a non-null msgUID because of the !!.
     * Images are resolved through getFileDetails. A missing file is only logged. A plain file is
     * saved straight to the gallery, and an encrypted one is first decrypted into the temporary
     * decrypted file for this chat, URL and name, then saved from there.
     */
    fun handleSaveToGallery(attachmentPreview: AttachmentPreview) {
        if (attachmentPreview.isVideoMsg) {
            MediaUtil.downloadVideo(
                activity,
                cliqUser,
                attachmentPreview.chatId,
                attachmentPreview.msgUID!!,
                attachmentPreview.uri,
                attachmentPreview.encryptedFileName,
                false,
                isScheduleScreen
            )
        } else {
            val fileDetails = getFileDetails(attachmentPreview)
            if (fileDetails == null || !fileDetails.first.exists()) {
                Log.e("ZohoCliq", "File doesn't exist to save to gallery")
                return
            }
            val file = fileDetails.first
            val isEncrypted = fileDetails.second
            if (!isEncrypted) {
                MediaUtil.saveImageToGallery(cliqUser, activity, file, attachmentPreview.fileName)
            } else {
                // Decryption shows its own progress and reports through the two lambdas: fileReady
                // gets the decrypted file to save, and onError only logs.
                MediaUtil.showProcessingAndDecryptFile(
                    activity,
                    file,
                    decryptFie  = ImageUtils.fileCache.getTempDecryptedChatFile(
                        cliqUser,
                        attachmentPreview.chatId!!,
                        attachmentPreview.fileUrl!!,
                        attachmentPreview.fileName!!
                    ),
                    fileReady = { decryptedFile ->
                        MediaUtil.saveImageToGallery(
                            cliqUser,
                            activity,
                            decryptedFile,
                            attachmentPreview.fileName
                        )
                    },
                    onError = {
                        Log.e("MoreOptionDialog", "SaveToGallery | Decryption failed")
                    }
                )
            }
        }
    }

    /**
     * Follows the same path as handleSaveToGallery but ends in a share intent. Videos go to
     * MediaUtil.shareVideo with the given schedule flag, which defaults to false. A decrypted
     * image is shared with the MIME type worked out from the decrypted file.
     */
    fun handleShare(attachmentPreview: AttachmentPreview, isScheduleScreen: Boolean = false) {
        if (attachmentPreview.isVideoMsg) {
            MediaUtil.shareVideo(
                activity,
                cliqUser, false,
                attachmentPreview.chatId,
                attachmentPreview.msgUID!!,
                attachmentPreview.uri,isScheduleScreen
            )
        } else {
            val fileDetails = getFileDetails(attachmentPreview)
            if (fileDetails == null || !fileDetails.first.exists()) {
                Log.e("ZohoCliq", "File doesn't exist to save to gallery")
                return
            }
            val file = fileDetails.first
            val isEncrypted = fileDetails.second
            if (!isEncrypted) {
                MediaUtil.shareImageIntent(cliqUser, activity, file)
            } else {
                MediaUtil.showProcessingAndDecryptFile(
                    activity,
                    file,
                    decryptFie = ImageUtils.fileCache.getTempDecryptedChatFile(cliqUser, attachmentPreview.chatId!!, attachmentPreview.fileUrl!!, attachmentPreview.fileName!!),
                        fileReady = { decryptedFile ->
                        MediaUtil.shareImageIntent(cliqUser, activity, decryptedFile, decryptedFile.mimeType)
                    },
                    onError = {
                        Log.e("MoreOptionDialog", "SaveToGallery | Decryption failed")
                    }
                )
            }
        }
    }

    /**
     * Returns the local file to act on and whether it is still encrypted, or null when no file is
     * found. Items whose status is neither DELIVERED nor -1, and items of type 2, use fileUrl
     * directly as a local path. For non-video items, the shown builders set type 2 only on
     * link-preview images, whose fileUrl is an absolute path.
     */
    private fun getFileDetails(attachmentPreview: AttachmentPreview): Pair<File, Boolean>? {
        return if ((attachmentPreview.status != ZohoChatContract.MSGSTATUS.DELIVERED.value() && attachmentPreview.status != -1) || attachmentPreview.type == 2) {
            Pair(File(attachmentPreview.fileUrl!!), false)
        } else {
            // With file encryption on, an already decrypted temp copy is preferred and reported as
            // not encrypted. Otherwise the encrypted attachment file is returned with true.
            // Example: no temp copy but an encrypted file present gives Pair(encrypted, true), so
            // the caller decrypts first.
            if (EncryptionHelper.isFileEncryptionSupported(cliqUser)) {
                val decryptedFile = ImageUtils.fileCache.getTempDecryptedChatFile(
                    cliqUser,
                    attachmentPreview.chatId!!,
                    attachmentPreview.fileUrl!!,
                    attachmentPreview.fileName!!
                )
                if (decryptedFile.exists()) return Pair(decryptedFile, false)
                val encryptedFile = ImageUtils.fileCache.getEncryptedAttachmentsFile(
                    cliqUser, attachmentPreview.chatId!!, attachmentPreview.fileUrl, attachmentPreview.fileName
                )
                if (encryptedFile.exists()) {
                    Pair(encryptedFile, true)
                } else {
                    null
                }
            } else {
                // Without encryption the plain cache file is looked up under the previewer's
                // chatId, not the item's, with empty strings for missing parts.
                val previewFile = ImageUtils.fileCache.getChatFile(
                    cliqUser,
                    chatId ?: "",
                    attachmentPreview.fileUrl ?: "",
                    attachmentPreview.fileName ?: ""
                )
                if (previewFile.exists()) Pair(previewFile, false) else null
            }
        }
    }

    /**
     * msgId is the sender and time joined by an underscore, as built in onStarSelected. The
     * outline icon is set before the request runs, so the UI changes at once.
     */
    private fun unstarMessage(msgId: String)
    {
        starView?.setImageDrawable(
            ViewUtil.changeDrawableColor(
            R.drawable.cliq_ic_star_outline,
                Color.parseColor("#ffffff")))
        val task = UnStarTask(
            cliqUser,
            chatId, msgId
        )
        // On success the response's data object supplies chid and msgtime. The local star is then
        // set to 0 for that message, MediaPreviewerUnstarMessageCompleted runs on the activity's
        // lifecycle scope, and a "chatmessage" update broadcast for chid is sent. A response with
        // no data table does none of this, and any parse error is logged.
        CliqExecutor.execute(task,object : CliqTask.Listener(){
            override fun completed(cliqUser: CliqUser, response: CliqResponse) {
                super.completed(cliqUser, response)
                try {
                    val data = HttpDataWraper.getObject(response.data as String) as Hashtable<*, *>
                    val messageObject = data.get("data")
                    if (messageObject is Hashtable<*, *>) {
                        val chid = ZCUtil.getString(messageObject.get("chid"))
                        ChatServiceUtil.updateStarInMessage(cliqUser,
                            chid,
                            ZCUtil.getString(messageObject.get("msgtime")), 0
                        )

                        activity.lifecycleScope.launch {
                            MediaPreviewerUnstarMessageCompleted(this@MediaPreviewer, msgId).run()
                        }

                        val intent = Intent("chatmessage")
                        val bundle = Bundle()
                        bundle.putString(
                            "message",
                            "update"
                        )
                        bundle.putString("chid", chid)
                        intent.putExtras(bundle)
                        LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent)
                    }
                }catch (e:Exception)
                {
                    Log.e("ZohoCliq",Log.getStackTraceString(e))
                }
            }

            override fun failed(cliqUser: CliqUser , response: CliqResponse) {
                super.failed(cliqUser  ,response)
            }
        })
    }

    /**
     * Fills the star icon with STAR_COLORS[starType - 1], so starType must be 1 or more. A short
     * bounce plays, and then StarTask is sent, with StarMessageListener handling its result for
     * this type and message id.
     */
    private fun starMessage(
        msgID: String,
        starType: Int
    ) {
        starView?.setImageDrawable(
            ViewUtil.changeDrawableColor(
                R.drawable.cliq_vector_star,
                ChatServiceUtil.STAR_COLORS[starType - 1]
            )
        )
        try {
            // Pivot type 1 with 0.5 is Animation.RELATIVE_TO_SELF at the centre. The bounce is 400
            // ms in total: it grows from 0.3 to 1.2 over the first 200 ms, then shrinks from 1.2
            // to 0.8 starting at 200 ms.
            val scaleUpAnimation = ScaleAnimation(
                0.3f,
                1.2f,
                0.3f,
                1.2f,
                1,
                0.5f,
                1,
                0.5f
            )
            scaleUpAnimation.duration = 400L / 2
            val scaleDownAnimation = ScaleAnimation(
                1.2f,
                0.8f,
                1.2f,
                0.8f,
                1,
                0.5f,
                1,
                0.5f
            )
            scaleDownAnimation.duration = 400L / 2
            scaleDownAnimation.startOffset = 400L / 2
            val set = AnimationSet(true)
            set.interpolator = LinearInterpolator()
            // fillAfter keeps the set's end transform applied once it finishes instead of snapping
            // the icon back.
            set.fillAfter = true
            set.addAnimation(scaleUpAnimation)
            set.addAnimation(scaleDownAnimation)
            starView?.startAnimation(set)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        CliqExecutor.execute(
            StarTask(
                cliqUser,
                chatId, msgID, starType
            ), StarMessageListener(starType, this, msgID)
        )
    }

    /**
     * Opens from a gallery list, always animated, looking the item up by msgUid; unlike the
     * six-argument showPreview it leaves canObserveState unchanged.
     */
    fun showMediaGalleryPreview(mediaList : ArrayList<*>, chatId: String, pkId: String?, startBounds: Rect, finalBounds: Rect) {
        showPreview(mediaList, chatId, pkId, startBounds, finalBounds, isAnimate = true, isMedia = true)
    }

    fun showPreview(list: ArrayList<*>, chatId: String, pkId: String?, startBounds: Rect?, finalBounds: Rect?, isAnimate: Boolean) {
        canObserveState = true
        showPreview(list, chatId, pkId, startBounds, finalBounds, isAnimate, isMedia = false)

    }

    /**
     * Shared entry for chat and gallery lists. It finds the tapped item on the calling thread,
     * shows it alone in the adapter, opens the pager, then lets loadPreviewList fill in the full
     * list on Dispatchers.IO. Any exception in the synchronous part is reported as non-fatal and
     * logged.
     */
    fun showPreview(
        messageList: ArrayList<*>,
        chatId: String,
        pkId: String?,
        startBounds: Rect?,
        finalBounds: Rect?,
        isAnimate: Boolean,
        isMedia : Boolean
    ) {
        try {
            if(isLevel4LogEnabled)
            {
                PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.SHOW_PREVIEW, LogPurposes.ACTION_ACTIVITY)) {
                    it.addChatIds(chatId)
                    it.addCustomId(pkId ?: "null")
                }
            }
            attachmentPager.visibility = View.VISIBLE
            attachmentPager.isClickable = true
            this.chatId = chatId
            pkId?.run {
                this@MediaPreviewer.pkId = pkId
            }
            this.startBounds = startBounds
            this.finalBounds = finalBounds
            // The gallery path matches msgUid against pkId. The chat path needs a non-null pkId: a
            // null one throws here and the outer catch ends the call before anything is shown.
            val attachmentPreview = if (isMedia) getMediaGalleryItem(messageList, pkId) else getMediaItem(messageList, pkId!!)
            // A new adapter is made when none exists or the chat changed. Its attach is posted to
            // the pager, so updatePreviews below fills it before it is attached on a later loop
            // pass.
            if (mediaPreviewAdapter == null || chatId != mediaPreviewAdapter?.chatId) {
                mediaPreviewAdapter = MediaPreviewAdapter(cliqUser, chatId, activity)
                attachmentPager.post {
                    try {
                        attachmentPager.adapter = null
                        attachmentPager.adapter = mediaPreviewAdapter
                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                }
            }
            // The adapter first gets only the tapped item, or an empty list when none was found,
            // so the pager opens on it without waiting for the background load.
            val listt = arrayListOf<AttachmentPreview>()
            attachmentPreview?.run { listt.add(attachmentPreview) }
            mediaPreviewAdapter?.updatePreviews(listt)

            // Unregisters the old callback before making one bound to the current adapter, so
            // pages never get two callbacks at once.
            if (viewPagerCallback != null) {
                attachmentPager.unregisterOnPageChangeCallback(viewPagerCallback!!)
            }
            viewPagerCallback = PageChangeCallback(attachmentPager,mediaPreviewAdapter!!)
            attachmentPager.registerOnPageChangeCallback(viewPagerCallback!!)

            //Animation and view utils
            mCurrentAnimator?.cancel()
            // The lambda runs when the container is brought to the front. It hides the video
            // controller for images, while the checks below set the controller state right away as
            // well.
            onOpenAnimate(isAnimate, false) {
                if (attachmentPreview == null || attachmentPreview.isVideoMsg) {
                } else {
                    FragmentVideoView.hideVideoController()
                }
            }
            if (attachmentPreview != null) {
                if (attachmentPreview.isVideoMsg) {
                    FragmentVideoView.showVideoController()
                } else {
                    FragmentVideoView.hideVideoController()
                }
            } else {
                FragmentVideoView.hideVideoController()
            }
            activity.lifecycleScope.launch(Dispatchers.IO) {
                loadPreviewList(isMedia, messageList, chatId, pkId)
            }
            } catch (e: Exception) {
                CliqSdk.setNonFatalException(e)
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }

    /**
     * Works like showPreview but matches items by msgUid, which must not be null. It attaches a
     * new adapter directly instead of posting the attach, and hides the action bar when the open
     * starts.
     */
    fun showPinnedMessagePreview(
        messageList: List<HashMap<*, *>>,
        chatId: String,
        msgUid: String?,
        startBounds: Rect,
        finalBounds: Rect,
        isAnimate: Boolean
    ) {
        try {
            attachmentPager.visibility = View.VISIBLE
            attachmentPager.isClickable = true
            this.chatId = chatId
            msgUid?.run { this@MediaPreviewer.msgUid = msgUid }
            this.startBounds = startBounds
            this.finalBounds = finalBounds
            val attachmentPreview = getPinsMediaItem(messageList, msgUid!!)
            if (mediaPreviewAdapter == null || chatId != mediaPreviewAdapter?.chatId) {
                mediaPreviewAdapter = MediaPreviewAdapter(cliqUser, chatId, activity)
                attachmentPager.adapter = mediaPreviewAdapter
            }
            val listt = arrayListOf<AttachmentPreview>()
            attachmentPreview?.run { listt.add(attachmentPreview) }
            mediaPreviewAdapter?.updatePreviews(listt)

            if (viewPagerCallback != null) {
                attachmentPager.unregisterOnPageChangeCallback(viewPagerCallback!!)
            }

            viewPagerCallback = PageChangeCallback(attachmentPager, mediaPreviewAdapter!!)
            attachmentPager.registerOnPageChangeCallback(viewPagerCallback!!)

            //Animation and view utils
            mCurrentAnimator?.cancel()
            onOpenAnimate(isAnimate , true) {
                if (attachmentPreview == null || attachmentPreview.isVideoMsg) {
                } else {
                    FragmentVideoView.hideVideoController()
                }
            }
            if (attachmentPreview != null) {
                if (attachmentPreview.isVideoMsg) {
                    FragmentVideoView.showVideoController()
                } else {
                    FragmentVideoView.hideVideoController()
                }
            } else {
                FragmentVideoView.hideVideoController()
            }
            activity.lifecycleScope.launch(Dispatchers.IO) {
                // The list is cast to ArrayList for prepareMediaListVideo, so callers must pass
                // one. The prepared list is then handed to PinnedMessagePreviewCoroutine on the
                // main thread.
                val previewList = MediaUtil.prepareMediaListVideo(cliqUser , messageList as ArrayList<*> , chatId)
                withContext(Dispatchers.Main){
                    PinnedMessagePreviewCoroutine(this@MediaPreviewer, previewList, msgUid, null).invokeSuspend(Result.success(Unit))
                }
            }
        } catch (e: Exception) {
            CliqSdk.setNonFatalException(e)
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Scans from the last element down and returns the first matching message whose attachment is
     * present locally, or null. Text messages count only when their meta type is 22; other types
     * count only if they are image or video attachments. Sender names are resolved after the loop.
     */
    private fun getPinsMediaItem(
        mediaList: List<HashMap<*, *>>,
        fileMsgUid: String
    ): AttachmentPreview? {
        var attachmentPreview: AttachmentPreview? = null
        val zuidList = ArrayList<String>()
        val isGifLinkPreviewEnabled = ChatServiceUtil.isGifLinkPreviewEnabled(cliqUser)
        for (i in mediaList.size - 1 downTo 0) {
            try{
                // The bound is checked again on every step, so the loop does not index past the
                // end if the list gets shorter while it runs.
                if (mediaList.size > i) {
                    val message = mediaList[i] as? HashMap<*, *> ?: continue
                    // A missing or non-Int TYPE throws, and the per-item catch skips that entry
                    // after reporting it.
                    val msgType = message["TYPE"] as Int
                    if (msgType == ZohoChatContract.MSGTYPE.MESSAGE.ordinal) {
                        val messageType = ChatMsgAdapterUtils.getMetaMsgType(
                            cliqUser, message["meta_obj"], msgType,
                            false, false, false,
                            isGifLinkPreviewEnabled, ChatServiceUtil.PREF_UTIL_CALL_BACK
                        )
                        if (messageType != 22) continue
                    } else if (msgType != ZohoChatContract.MSGTYPE.ATTIMAGE.ordinal && msgType != ZohoChatContract.MSGTYPE.ATTVIDEO.ordinal) continue

                    val msgUid =  ZCUtil.getString(message["MSGUID"])
                    val sTime = ZCUtil.getLong(message["STIME"])
                    val meta = ZCUtil.getString(message["META"])
                    var sender = ZCUtil.getString(message["ZUID"]) ?: ""
                    val senderName = ZCUtil.getString(message["DNAME"]) ?: ""
                    val status = ZCUtil.getInteger(message["STATUS"])
                    val starType = ZCUtil.getInteger(message["STAR"])
                    // Every field is read before this uid test, but only the matching message goes
                    // further.
                    if (fileMsgUid != msgUid) continue
                    if(isLevel4LogEnabled) {
                        PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.SHOW_PREVIEW, LogPurposes.ACTION_ACTIVITY)) {
                            it.addTimestamp(sTime)
                        }
                    }
                    val message_meta = message["MESSAGE"] as String?
                    val messageObj = if (message_meta != null) HttpDataWraper.getObject(message_meta) else null
                    zuidList.add(sender)
                    if (messageObj is Hashtable<*, *>) {
                        val fscope = ZCUtil.getString(messageObj.get("fscope"))
                        val orgpolicy = ZCUtil.getInteger(messageObj.get("xorgpolicy"), -1)
                        // When xorgpolicy is 0 and fscope is set, the file is shown only if fscope
                        // equals, ignoring case, the current network id for network users or the
                        // app account id for others; with no id to compare, it is allowed.
                        if (orgpolicy == 0 && fscope != null) {
                            val currentNetworkId =
                                if (NetworkUtil.isNetworkUserId(cliqUser.zuid)) NetworkUtil.getNetworkId(
                                    cliqUser
                                )
                                else ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.appAccountId
                            if (currentNetworkId != null && !fscope.equals(currentNetworkId, true)) continue;
                        }
                        val fileName = messageObj.get("fName") as String?
                        val fileUrl = ZCUtil.getString(messageObj.get("url")) ?: ""
                        var storedFileName = ImageUtils.getStoredFileName(fileUrl, fileName)
                        // For a message not yet delivered, the raw url stands in for the stored
                        // name and is used below as a local file path.
                        if (status != ZohoChatContract.MSGSTATUS.DELIVERED.value()) {
                            storedFileName = fileUrl
                        }
                        Log.e("TAG", "getMediaItem: $storedFileName")

                        // The dim table must exist; without it the cast throws and the entry is
                        // skipped through the catch.
                        val dim = messageObj["dim"] as Hashtable<*, *>
                        val fileSize = ZCUtil.getInteger(dim["size"])
                        val comment = messageObj["comment"]
                        var filePath : File? = null

                        if (status == ZohoChatContract.MSGSTATUS.DELIVERED.value()) {
                            filePath = ImageUtils.fileCache.getChatFile(
                                cliqUser,
                                chatId ?: "",
                                fileUrl,
                                storedFileName!!
                            )
                        } else {
                            filePath = File(storedFileName!!)
                        }
                        val fName  = messageObj.get("fName") as String?
                        val type = message["TYPE"] as Int
                        // The file must exist and be at least as long as dim.size, so a partly
                        // downloaded file is skipped and the scan goes on to older entries.
                        if (filePath != null && filePath.exists() && filePath.length() >= fileSize) {
                            if (type == ZohoChatContract.MSGTYPE.ATTVIDEO.ordinal) {
                                // Videos get a FileProvider content Uri built from the application
                                // id and the SDK's provider suffix.
                                val uri = FileProvider.getUriForFile(
                                    CliqSdk.getAppContext(),
                                    CliqSdk.applicationId() + "." + CliqSdk.getFileProviderSuffix(),
                                    filePath
                                )
                                val comment1 = if (comment != null) "" + comment else null
                                val previewPkId = msgUid
                                attachmentPreview = AttachmentPreview(
                                    -1, 2,
                                    "",
                                    fName,
                                    fileUrl,
                                    comment1,
                                    starType,
                                    sender,
                                    senderName,
                                    sTime,
                                    status,
                                    meta,
                                    previewPkId,
                                    this.chatId!!,
                                    true, uri,
                                    fileUrl,
                                    fName
                                )
                                break
                            } else {
                                val comment1 = if (comment != null) "" + comment else null
                                val previewPkId = msgUid
                                attachmentPreview = AttachmentPreview(
                                    -1, 1,
                                    "", fName, fileUrl, comment1,
                                    starType, sender, senderName,
                                    sTime, status, meta, previewPkId, this.chatId!!
                                )
                                break
                            }
                        } else {
                            continue
                        }
                    }
                    // Reached only when MESSAGE is absent or does not parse to a table. In that
                    // case a link-preview image cached by UrlImageUtil is used if it exists and is
                    // non-empty, and redirected_url is preferred over url.
                    try {
                        if (meta != null) {
                            val linkDetails =
                                (HttpDataWraper.getObject(meta) as Hashtable<*, *>)["linkdetails"] as Hashtable<*, *>
                            val strUrl: String = if (linkDetails.containsKey("redirected_url")) {
                                ZCUtil.getString(linkDetails.get("redirected_url"))
                            } else {
                                ZCUtil.getString(linkDetails.get("url"))
                            }
                            val fileName = UrlImageUtil.instance.getUrlFileName(strUrl)
                            val file = UrlImageUtil.instance.getFile(cliqUser, fileName, true, false)
                            if (file != null && file.exists() && file.length() > 0) {
                                val fileUrl = file.absolutePath
                                // A cached link-preview file is treated as delivered whatever the
                                // message's own status is.
                                val status = ZohoChatContract.MSGSTATUS.DELIVERED.value()
                                attachmentPreview = AttachmentPreview(-1, 2, "", fileName, fileUrl, null, starType, sender, senderName, sTime, status, meta, msgUid, this.chatId!!)
                                break
                            }
                        }
                    } catch (e: Exception) {
                        CliqSdk.setNonFatalException(e)
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                }
            }catch (e: Exception) {
                CliqSdk.setNonFatalException(e)
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
        // Every sender collected is warmed in the cache before the one found preview gets its
        // display name through getDname, which falls back to an empty string.
        MediaUtil.prepareSenderCache(cliqUser,zuidList)
        attachmentPreview?.run{
            attachmentPreview.senderName = ZCUtil.getDname(cliqUser,attachmentPreview.sender,attachmentPreview.senderName) ?: ""
        }
        return attachmentPreview
    }

    /**
     * Unlike the other entry points, no item is looked up up front. The whole list is built on
     * Dispatchers.IO and passed with isAnimate to ScheduleImagePreviewCoroutine on the main
     * thread, which handles what is shown.
     */
    fun showScheduleMessageImagePreview(
        messageList: List<Message>,
        chatId: String,
        pkId: String?,
        startBounds: Rect,
        finalBounds: Rect,
        isAnimate: Boolean) {

        try {
            attachmentPager.visibility = View.VISIBLE
            attachmentPager.isClickable = true
            this.chatId = chatId
            pkId?.run { this@MediaPreviewer.pkId = pkId }
            this.startBounds = startBounds
            this.finalBounds = finalBounds
            if (mediaPreviewAdapter == null || chatId != mediaPreviewAdapter?.chatId) {
                mediaPreviewAdapter = MediaPreviewAdapter(cliqUser, chatId, activity)
                attachmentPager.adapter = mediaPreviewAdapter
            }

            if (viewPagerCallback != null) {
                attachmentPager.unregisterOnPageChangeCallback(viewPagerCallback!!)
            }
            viewPagerCallback = PageChangeCallback(attachmentPager,mediaPreviewAdapter!!)
            attachmentPager.registerOnPageChangeCallback(viewPagerCallback!!)

            activity.lifecycleScope.launch(Dispatchers.IO) {
                val listt = prepareScheduleMessageMediaList(messageList)
                withContext(Dispatchers.Main) {
                    ScheduleImagePreviewCoroutine(this@MediaPreviewer, listt.toMutableList(), isAnimate, pkId, null)
                        .invokeSuspend(Result.success(Unit))
                }
            }
        } catch (e: Exception) {
            CliqSdk.setNonFatalException(e)
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Builds previews for every usable scheduled message, newest index first, so the result is in
     * reverse order of the input. Every element must be a ScheduledMessage, since the cast has no
     * per-item catch. Items with a missing local file, or links with no cached image, are left
     * out.
     */
    private fun prepareScheduleMessageMediaList(list : List<Message>):List<AttachmentPreview>{
        val listt = arrayListOf<AttachmentPreview>()
        val zuidList = ArrayList<String>()
        val isGifLinkPreviewEnabled = ChatServiceUtil.isGifLinkPreviewEnabled(cliqUser)
        for (i in list.size - 1 downTo 0) {
            if (list.size > i) {
                val message = list[i] as ScheduledMessage
                val msgType = message.messageType.value
                if (msgType == ZohoChatContract.MSGTYPE.MESSAGE.ordinal) {
                    val messageType = ChatMsgAdapterUtils.getMetaMsgType(
                        cliqUser, message.meta, msgType,
                        false, false,
                        false, isGifLinkPreviewEnabled, ChatServiceUtil.PREF_UTIL_CALL_BACK
                    )
                    if (messageType != 22) continue
                } else if (msgType != ZohoChatContract.MSGTYPE.ATTIMAGE.ordinal && msgType != ZohoChatContract.MSGTYPE.ATTVIDEO.ordinal) continue
                val msgUid = message.messageID ?: ""
                val pkId = message.scheduleMessageID
                // The scheduled time is used only while scheduledStatus is null, otherwise -1. A
                // null scheduledTime throws on the !!, is reported, and also gives -1.
                val sTime = try {
                    if (message.scheduledStatus == null) message.scheduledTime!!
                    else -1L
                } catch (e: Exception) {
                    CliqSdk.setNonFatalException(e)
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                    -1L
                }
                val meta = message.meta
                val sender = message.sender.id ?: ""
                val senderName = message.dName ?: ""
                val status = message.status.value
                val message_meta = message.textMessage
                val messageObj = HttpDataWraper.getObject(message_meta)
                zuidList.add(sender)
                if (messageObj is Hashtable<*, *>) {
                    val fscope = ZCUtil.getString(messageObj.get("fscope"))
                    val orgpolicy = ZCUtil.getInteger(messageObj.get("xorgpolicy"), -1)
                    if (orgpolicy == 0 && fscope != null) {
                        val currentNetworkId =
                            if (NetworkUtil.isNetworkUserId(cliqUser.zuid)) NetworkUtil.getNetworkId(
                                cliqUser
                            )
                            else ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.appAccountId
                        if (currentNetworkId != null && !fscope.equals(currentNetworkId, true)) continue;
                    }
                    val fileName = messageObj.get("fName") as String?
                    val fileUrl1 = ZCUtil.getString(messageObj.get("url"))
                    var fileUrl = fileUrl1
                    // Delivered messages are looked up under the stored file name built from url
                    // and fName; others keep the raw url, which below serves as a local path.
                    if (status == ZohoChatContract.MSGSTATUS.DELIVERED.value()) {
                        fileUrl = ImageUtils.getStoredFileName(fileUrl, fileName)
                    }
                    val attMsgType = message.messageType.value
                    val message_Meta = ZCUtil.getString(messageObj["META"])
                    val dim = messageObj["dim"] as Hashtable<*, *>
                    val fileSize = ZCUtil.getInteger(dim["size"])
                    val comment = messageObj["comment"]
                    // With encryption, an undelivered message falls back to File(fileUrl) only
                    // when no encrypted copy exists. Without encryption, an undelivered message
                    // always uses File(fileUrl).
                    val filePath = if (EncryptionHelper.isFileEncryptionSupported(cliqUser)) {
                        var file = ImageUtils.fileCache.getEncryptedAttachmentsFile(
                            cliqUser,
                            chatId ?: "",
                            fileUrl1 ?: "",
                            fileUrl!!
                        )
                        if (status != ZohoChatContract.MSGSTATUS.DELIVERED.value() && !file.exists()) file =
                            File(fileUrl)
                        file
                    } else {
                        var file = ImageUtils.fileCache.getChatFile(
                            cliqUser,
                            chatId ?: "",
                            fileUrl1 ?: "",
                            fileUrl!!
                        )
                        if (status != ZohoChatContract.MSGSTATUS.DELIVERED.value()) file =
                            File(fileUrl)
                        file
                    }
                    // Encrypted attachments only need to exist; plain ones must also be complete
                    if (filePath != null && filePath.exists() && (EncryptionHelper.isFileEncryptionSupported(cliqUser) || filePath.length() >= fileSize)) {
                        if (attMsgType == Message.Type.VIDEO.value) {
                            var uri: Uri? = null
                            // The content Uri is built only when encryption is off; with it on the
                            // video preview gets a null Uri.
                            uri = if (!EncryptionHelper.isFileEncryptionSupported(cliqUser) && filePath != null) {
                                FileProvider.getUriForFile(
                                    CliqSdk.getAppContext(),
                                    CliqSdk.applicationId() + "." + CliqSdk.getFileProviderSuffix(),
                                    filePath
                                )
                            } else {
                                null
                            }
                            var comment1: String? = null
                            if (comment != null) {
                                comment1 = ("" + comment)
                            }
                            // Scheduled previews always carry star type -1, and they pass the
                            // scheduled message id where the other builders pass the message uid.
                            var attachmentPreview = AttachmentPreview(
                                -1, 2, msgUid, fileName, fileUrl1,
                                comment1, -1, sender, senderName, sTime, status, message_Meta, pkId, this.chatId!!,
                                true,
                                uri, fileUrl1, fileName
                            )
                            listt.add(attachmentPreview)
                        } else {
                            var comment1: String? = null
                            if (comment != null) {
                                comment1 = ("" + comment)
                            }
                            var attachmentPreview: AttachmentPreview = AttachmentPreview(
                                -1, 1, msgUid, fileName, fileUrl1,
                                comment1, -1, sender, senderName, sTime, status, (if (meta == null || meta.isEmpty()) null else HttpDataWraper.getString(meta)),
                                pkId, this.chatId!!
                            )
                            listt.add(attachmentPreview)
                        }
                    }
                } else {
                    // Text that does not parse to a table is treated as a possible link preview.
                    // Missing linkdetails leaves strUrl null and the message is skipped.
                    try {
                        if (meta != null) {
                            val linkDetails: Hashtable<*, *>? =
                                meta["linkdetails"] as Hashtable<*, *>?
                            val strUrl: String? =
                                if (linkDetails != null && linkDetails.containsKey("redirected_url")) {
                                    ZCUtil.getString(linkDetails.get("redirected_url"))
                                } else if (linkDetails != null) {
                                    ZCUtil.getString(linkDetails.get("url"))
                                } else {
                                    null
                                }
                            if (strUrl != null) {
                                val fileName = UrlImageUtil.instance.getUrlFileName(strUrl)
                                val file = UrlImageUtil.instance
                                    .getFile(cliqUser, fileName, true, false)
                                if (file != null && file.exists() && file.length() > 0) {
                                    val fileUrl = file.absolutePath
                                    val status: Int = ZohoChatContract.MSGSTATUS.DELIVERED.value()
                                    val attachmentPreview = AttachmentPreview(
                                        -1,
                                        2,
                                        msgUid,
                                        fileName,
                                        fileUrl,
                                        null,
                                        -1,
                                        sender,
                                        senderName,
                                        sTime,
                                        status,
                                        (if (meta == null || meta.isEmpty()) null else HttpDataWraper.getString(
                                            meta
                                        )),
                                        pkId,
                                        this.chatId!!
                                    )
                                    listt.add(attachmentPreview)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        CliqSdk.setNonFatalException(e)
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                }
            }
        }
        // Display names are filled in for all built previews once the sender cache has been
        // prepared with every sender seen.
        MediaUtil.prepareSenderCache(cliqUser,zuidList)
        for(preview in listt){
            preview.senderName = ZCUtil.getDname(cliqUser,preview.sender,preview.senderName) ?: ""
        }
        return listt
    }

    /**
     * Zooms and fades the container from startBounds to finalBounds over 300 ms, or shows it at
     * once when isAnimate is false. Both paths bring it to the front, hide comments, call
     * handler.onOpen and the callback, and hide the action bar when asked. Both bounds must be set
     * when animating.
     */
    fun onOpenAnimate(isAnimate: Boolean,handleToolBarVisibilty: Boolean, viewBroughtToTop: () -> Unit) {
        mCurrentAnimator?.cancel()
        if (isAnimate) { // Calculate the starting and ending bounds for the zoomed-in image.
            var startScale: Float
            // startBounds is widened to the final aspect ratio so scaling does not distort.
            // Example: start 100x100, final 400x800. 0.5 is not above 1, so the vertical branch
            // gives startScale 100/400 = 0.25, startHeight 0.25*800 = 200 and delta 50. The start
            // grows by 50 above and below, giving 100x200.
            if ((finalBounds!!.width().toFloat() / finalBounds!!.height() > startBounds!!.width().toFloat() / startBounds!!.height())) { // Extend start bounds horizontally
                startScale = startBounds!!.height().toFloat() / finalBounds!!.height()
                val startWidth: Float = startScale * finalBounds!!.width()
                val deltaWidth = (startWidth - startBounds!!.width()) / 2
                startBounds?.left =(startBounds!!.left - deltaWidth).toInt()
                startBounds?.right = (startBounds!!.right + deltaWidth).toInt()
            } else { // Extend start bounds vertically
                startScale = startBounds!!.width().toFloat() / finalBounds!!.width()
                val startHeight: Float = startScale * finalBounds!!.height()
                val deltaHeight: Float = (startHeight - startBounds!!.height()) / 2
                startBounds?.top =(startBounds!!.top - deltaHeight).toInt()
                startBounds?.bottom =(startBounds!!.bottom + deltaHeight).toInt()
            }

            // The pivot at the top-left corner makes the scale line up with X and Y, which are
            // animated from the left and top edges.
            view.pivotX = 0f
            view.pivotY = 0f
            // Construct and run the parallel animation of the four translation and
            // scale properties: X, Y, SCALE_X, and SCALE_Y.
            val set = AnimatorSet()
            // The final Y is pushed down by the container's top margin when it has margin layout
            // params; otherwise nothing is added.
            var topMargin = 0
            if (view.layoutParams is ViewGroup.MarginLayoutParams) {
                val marginLayoutParams: ViewGroup.MarginLayoutParams? = view.layoutParams as ViewGroup.MarginLayoutParams
                topMargin = marginLayoutParams?.topMargin?:0
                val leftMargin = marginLayoutParams?.leftMargin?:0
                val rightMargin = marginLayoutParams?.rightMargin?:0
                val bottomMargin = marginLayoutParams?.bottomMargin?:0
            }
            set.play(
                ObjectAnimator.ofFloat(
                    view, View.X,
                    startBounds!!.left.toFloat(), finalBounds!!.left.toFloat()
                )
            )
                .with(
                    ObjectAnimator.ofFloat(
                        view, View.Y,

                    startBounds!!.top.toFloat(), finalBounds!!.top.toFloat() + topMargin
                    )
                )
                .with(ObjectAnimator.ofFloat(view, View.SCALE_X, startScale, 1f))
                .with(ObjectAnimator.ofFloat(view, View.SCALE_Y, startScale, 1f))

            set.duration = 300L
            set.interpolator = DecelerateInterpolator()
            set.addListener(object : AnimatorListenerAdapter() {
                // The container is made visible and raised when the animation starts, so the first
                // frame already shows it at the start scale.
                override fun onAnimationStart(animation: Animator) {
                    view.visibility = View.VISIBLE
                    view.bringToFront()
                    viewModel.updateCommentVisibility(false)
                    handler.onOpen()
                    if(handleToolBarVisibilty){
                        setActionsVisibility(false)
                    }
                    viewBroughtToTop.invoke()
                }

                override fun onAnimationEnd(animation: Animator) {
                    mCurrentAnimator = null
                }

                override fun onAnimationCancel(animation: Animator) {
                    mCurrentAnimator = null
                }
            })


            // Fade the preview in alongside the zoom.
            val finalAlphaSet = AnimatorSet()
            // Alpha is reset to 0 first. The single-value alpha animator then runs from that
            // current value up to 1, alongside the zoom.
            view.alpha = 0f
            finalAlphaSet
                .play(
                    ObjectAnimator.ofFloat(view,"alpha", 1f)
                        .setDuration(300L)
                )
            // Both sets run together, and the outer set is stored so a later open can cancel it.
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(set, finalAlphaSet)
            animatorSet.start()
            mCurrentAnimator = animatorSet
        } else {

            // Without animation the same steps run at once, except that the callback runs before
            // the action bar is hidden.
            view.visibility = View.VISIBLE
            view.bringToFront()
            viewModel.updateCommentVisibility(false)
            handler.onOpen()
            viewBroughtToTop.invoke()
            if(handleToolBarVisibilty){
                setActionsVisibility(false)
            }

        }
    }

    /**
     * Like getPinsMediaItem, but matches on the _id column, and with encryption it looks for the
     * encrypted attachment file. Returns the newest matching preview that is present locally, or
     * null. Scanning goes from the last index down and stops at the first match.
     */
    private fun getMediaItem(mediaList: ArrayList<*>, filePkId: String): AttachmentPreview? {
        var attachmentPreview: AttachmentPreview? = null
        val zuidList = ArrayList<String>()
        val isGifLinkPreviewEnabled = ChatServiceUtil.isGifLinkPreviewEnabled(cliqUser)
        for (i in mediaList.size - 1 downTo 0) {
            try{
                if (mediaList.size > i) {
                    val message = mediaList[i] as? HashMap<*, *> ?: continue
                    val msgType = message["TYPE"] as Int
                    if (msgType == ZohoChatContract.MSGTYPE.MESSAGE.ordinal) {
                        val messageType = ChatMsgAdapterUtils.getMetaMsgType(
                            cliqUser, message["meta_obj"], msgType,
                            false, false, false,
                            isGifLinkPreviewEnabled, ChatServiceUtil.PREF_UTIL_CALL_BACK
                        )
                        if (messageType != 22) continue
                    } else if (msgType != ZohoChatContract.MSGTYPE.ATTIMAGE.ordinal && msgType != ZohoChatContract.MSGTYPE.ATTVIDEO.ordinal) continue

                    val type = message["TYPE"] as Int
                    val pkId = ZCUtil.getString(message["_id"])
                    val msgUid =  ZCUtil.getString(message["MSGUID"])
                    val sTime = ZCUtil.getLong(message["STIME"])
                    val meta = ZCUtil.getString(message["META"])
                    var sender = ZCUtil.getString(message["ZUID"]) ?: ""
                    val senderName = ZCUtil.getString(message["DNAME"]) ?: ""
                    val status = ZCUtil.getInteger(message["STATUS"])
                    val starType = ZCUtil.getInteger(message["STAR"])
                    if (filePkId != pkId) continue
                    if(isLevel4LogEnabled) {
                        PNSEvent.log(cliqUser , LogType.CONNECT , LogPurposes.buildLogMessage(LogPurposes.SHOW_PREVIEW , LogPurposes.ACTION_ACTIVITY)){
                            it.addTimestamp(sTime)
                        }
                    }
                    val message_meta = message["MESSAGE"] as String?
                    val messageObj = if (message_meta != null) HttpDataWraper.getObject(message_meta) else null
                    zuidList.add(sender)
                    if (messageObj is Hashtable<*, *>) {
                        val fscope = ZCUtil.getString(messageObj.get("fscope"))
                        val orgpolicy = ZCUtil.getInteger(messageObj.get("xorgpolicy"), -1)
                        if (orgpolicy == 0 && fscope != null) {
                            val currentNetworkId =
                                if (NetworkUtil.isNetworkUserId(cliqUser.zuid)) NetworkUtil.getNetworkId(
                                    cliqUser
                                )
                                else ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.appAccountId
                            if (currentNetworkId != null && !fscope.equals(currentNetworkId, true)) continue;
                        }
                        val fileName = messageObj.get("fName") as String?
                        val fileUrl1 = ZCUtil.getString(messageObj.get("url")) ?: ""
                        // Example: a delivered message with url U and fName "a.jpg" is looked up
                        // by getStoredFileName(U, "a.jpg") in the cache. An undelivered one uses U
                        // itself as the file path, since previewFile switches to File(fileUrl)
                        // below.
                        var fileUrl = ImageUtils.getStoredFileName(fileUrl1, fileName)
                        if (status != ZohoChatContract.MSGSTATUS.DELIVERED.value()) {
                            fileUrl = fileUrl1
                        }
                        Log.e("TAG", "getMediaItem: $fileUrl")
                        val dim = messageObj["dim"] as Hashtable<*, *>
                        val fileSize = ZCUtil.getInteger(dim["size"])
                        val comment = messageObj["comment"]
                        val filePath =
                            if (EncryptionHelper.isFileEncryptionSupported(cliqUser)) ImageUtils.fileCache.getEncryptedAttachmentsFile(cliqUser, chatId ?: "", fileUrl1, fileUrl!!)
                            else ImageUtils.fileCache.getChatFile(cliqUser, chatId ?: "", fileUrl1, fileUrl!!)
                        val previewFile =
                            if (status == ZohoChatContract.MSGSTATUS.DELIVERED.value()) filePath
                            else File(fileUrl!!)
                        val fileName1  = messageObj.get("fName") as String?
                        if (previewFile != null && previewFile.exists() && previewFile.length() >= fileSize) {
                            if (type == ZohoChatContract.MSGTYPE.ATTVIDEO.ordinal) {
                                // No content Uri is built when encryption is on, so the video
                                // preview gets a null Uri then.
                                val uri = if(EncryptionHelper.isFileEncryptionSupported(cliqUser)) null
                                else
                                    FileProvider.getUriForFile(
                                        CliqSdk.getAppContext(),
                                        CliqSdk.applicationId() + "." + CliqSdk.getFileProviderSuffix(),
                                        previewFile
                                    )

                                val comment1 = if (comment != null) "" + comment else null
                                attachmentPreview = AttachmentPreview(-1, 2,
                                    pkId, fileName1, fileUrl1, comment1,
                                    starType, sender, senderName,
                                    sTime, status, meta, msgUid, this.chatId!!,
                                    true, uri, fileUrl1, fileName1
                                )
                                break
                            } else {
                                val comment1 = if (comment != null) "" + comment else null
                                attachmentPreview = AttachmentPreview(-1, 1,
                                    pkId, fileName1, fileUrl1, comment1,
                                    starType, sender, senderName,
                                    sTime, status, meta, msgUid, this.chatId!!
                                )
                                break
                            }
                        } else {
                            continue
                        }
                    }
                    // Runs only when MESSAGE is missing or is not a table; linkdetails may be
                    // absent here, which leaves strUrl null and skips the entry.
                    try {
                        if (meta != null) {
                            val linkDetails =
                                (HttpDataWraper.getObject(meta) as Hashtable<*, *>)["linkdetails"] as Hashtable<*, *>?
                            val strUrl: String? = if (linkDetails != null && linkDetails.containsKey("redirected_url")) {
                                ZCUtil.getString(linkDetails.get("redirected_url"))
                            } else if (linkDetails != null) {
                                ZCUtil.getString(linkDetails.get("url"))
                            } else {
                                null
                            }
                            if (strUrl != null) {
                                val fileName = UrlImageUtil.instance.getUrlFileName(strUrl)
                                val file =
                                    UrlImageUtil.instance.getFile(cliqUser, fileName, true, false)
                                if (file != null && file.exists() && file.length() > 0) {
                                    val fileUrl = file.absolutePath
                                    val status = ZohoChatContract.MSGSTATUS.DELIVERED.value()
                                    attachmentPreview = AttachmentPreview(
                                        -1, 2, pkId, fileName,
                                        fileUrl, null, starType, sender, senderName, sTime, status,
                                        meta, msgUid, this.chatId!!
                                    )
                                    break
                                }
                            }
                        }
                    } catch (e: Exception) {
                        CliqSdk.setNonFatalException(e)
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                }
            }catch (e: Exception) {
                CliqSdk.setNonFatalException(e)
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
        MediaUtil.prepareSenderCache(cliqUser,zuidList)
        attachmentPreview?.run{
            attachmentPreview.senderName = ZCUtil.getDname(cliqUser,attachmentPreview.sender,attachmentPreview.senderName) ?: ""
        }
        return attachmentPreview
    }


    /**
     * Converts every MediaGalleryData entry with an accessible, locally present file into a
     * preview, keeping input order; any other element is skipped. Encrypted files only need a
     * non-zero length, while plain ones must be at least size long. It uses the previewer's
     * chatId, so a null chatId makes each entry throw and be skipped.
     */
    fun prepareMediaGalleryList(
        mediaList: ArrayList<*>
    ): List<AttachmentPreview> {
        val previewList = arrayListOf<AttachmentPreview>()
        val list = ArrayList<String>()
        val isFileEncryptionSupported = EncryptionHelper.isFileEncryptionSupported(cliqUser)
        for(message in mediaList){
            if(message is MediaGalleryData){
                try{
                    if(message.isExternalOrgFileNotAccessible()) continue
                    val msg_uid =  message.msgUid
                    val sTime = message.sTime
                    val message_meta = message.fileNameOrMsg
                    val fileName = message.attachmentId ?: ""
                    // The attachment id serves as the file name and, with the file name or message
                    // text, gives the stored cache name.
                    val fileUrl =  ImageUtils.getStoredFileName(message.attachmentId ?: "", message_meta)
                    val fileSize = message.size ?: 0L
                    val filePath = if(isFileEncryptionSupported) ImageUtils.fileCache.getEncryptedAttachmentsFile(cliqUser,
                        chatId ?: "",
                        fileName,
                        fileUrl!!) else ImageUtils.fileCache.getChatFile(cliqUser,
                        chatId ?: "",
                        fileName,
                        fileUrl!!)
                    if(filePath == null || !filePath.exists() || (if (isFileEncryptionSupported) filePath.length() <= 0 else filePath.length() < fileSize)) continue
                    list.add(message.senderId)
                    val attachmentPreview = AttachmentPreview(0,1,msg_uid,message_meta,fileName,null,
                        -1,message.senderId,message.senderName,sTime,-1,null,msg_uid,chatId!!)
                    previewList.add(attachmentPreview)
                }
                catch (e:Exception){
                    Log.e("ZohoCliq",Log.getStackTraceString(e))
                }
            }
        }
        MediaUtil.prepareSenderCache(cliqUser,list)
        for(preview in previewList){
            preview.senderName = ZCUtil.getDname(cliqUser,preview.sender,preview.senderName) ?: ""
        }
        return previewList
    }


    /**
     * Returns a preview for the gallery entry whose msgUid equals pkId. The loop does not stop at
     * a match, so if several entries match, the last one with a usable file wins. The length check
     * against size applies with or without encryption.
     */
    private fun getMediaGalleryItem(mediaList: ArrayList<*>, pkId: String?): AttachmentPreview? {
        var attachmentPreview: AttachmentPreview? = null
        val list = ArrayList<String>()
        for(message in mediaList){
            if(message is MediaGalleryData){
                try{
                    if(message.isExternalOrgFileNotAccessible()) continue
                    val msg_uid =  message.msgUid
                    if(msg_uid != pkId) continue
                    val sTime = message.sTime
                    val message_meta = message.fileNameOrMsg
                    val fileName = message.attachmentId ?: ""
                    val fileUrl =  ImageUtils.getStoredFileName(message.attachmentId ?: "", message_meta)
                    val fileSize = message.size ?: 0L
                    Log.e("TAG", "getMediaGalleryItem: $fileUrl")
                    val filePath =
                        if (EncryptionHelper.isFileEncryptionSupported(cliqUser)) ImageUtils.fileCache.getEncryptedAttachmentsFile(cliqUser, chatId ?: "", fileName, fileUrl!!)
                        else ImageUtils.fileCache.getChatFile(cliqUser, chatId ?: "", fileName, fileUrl!!)

                    if(isLevel4LogEnabled) {
                        PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.SHOW_PREVIEW, LogPurposes.ACTION_ACTIVITY)) {
                            it.addTimestamp(sTime)
                        }
                    }
                    if(filePath != null && filePath.exists() && filePath.length() >= fileSize ){
                        list.add(message.senderId)
                        attachmentPreview = AttachmentPreview(0,1,msg_uid,message_meta,fileName,null,
                            -1,message.senderId,message.senderName,sTime,-1,null,msg_uid,chatId!!)
                    }
                }
                catch (e:Exception){
                    Log.e("ZohoCliq",Log.getStackTraceString(e))
                }
            }
        }
        MediaUtil.prepareSenderCache(cliqUser,list)
        attachmentPreview?.run{
            attachmentPreview.senderName = ZCUtil.getDname(cliqUser,attachmentPreview.sender,attachmentPreview.senderName) ?: ""
        }
        return attachmentPreview
    }

    /**
     * Does nothing unless the container is visible. It stops and forgets every video fragment,
     * unregisters the page callback and resets comment visibility. Dropping the adapter makes the
     * next show call build a new one.
     */
    fun hidePreview(){
        if (isVisible()) {
            view.visibility = View.GONE
            handler.onClose()
            mediaPreviewAdapter?.fragmentMap?.forEach {
                it.value.stop()
            }
            mediaPreviewAdapter?.fragmentMap?.clear()
            viewPagerCallback?.run {
                attachmentPager.unregisterOnPageChangeCallback(viewPagerCallback!!)
            }
            viewModel.updateCommentVisibility(false)
            this.mediaPreviewAdapter = null
            canObserveState = false
        }
    }

    /**
     * Reports only the container's own visibility flag.
     */
    fun isVisible() = (view.visibility == View.VISIBLE)

    /**
     * The bottom bar and the comment visibility always change together, and the host is told
     * before the view changes.
     */
    fun setActionsVisibility(visibility: Boolean){
        Log.e("VIEWW" , "onChanged: setActionsVisibility $visibility")
        if(!visibility) {
            handler.onActionHide()
            previewBottomView?.visibility = View.GONE
            viewModel.updateCommentVisibility(false)
        }
        else {
            handler.onActionVisible()
            previewBottomView?.visibility = View.VISIBLE
            viewModel.updateCommentVisibility(true)
        }
    }

    /**
     * Toggles the bottom bar; when that view is missing it counts as hidden, so the bars are
     * shown.
     */
    fun onClick() {
        val changeTo = !(previewBottomView?.visibility == View.VISIBLE)
        setActionsVisibility(changeTo)
    }

    /**
     * Shows the 1-based page over the item count, e.g. currentItem 2 with 5 items gives "3/5";
     * with no adapter the count part is 0.
     */
    fun getMenuText() : String{
        var pos = "${attachmentPager.currentItem + 1}"
        return pos + "/" + (mediaPreviewAdapter?.itemCount ?: 0)
    }
    /**
     * Turns off swiping while keeping the current page; programmatic page changes are not
     * affected.
     */
    fun setPagingEnabled(pagingEnabled: Boolean){
        attachmentPager.isUserInputEnabled = pagingEnabled
    }

    /**
     * Removes the preview with that message uid and hands hidePreview to the adapter as the
     * callback it may run.
     */
    fun deleteImage(deletedMsgUId : String){
        mediaPreviewAdapter?.deletePreview(deletedMsgUId) {
            hidePreview()
        }
    }

    /**
     * Builds the message id as ZUID and STIME joined by an underscore, e.g. "5" and "42" give
     * "5_42". startype is taken out of the map. Choosing the type already stored for the _id
     * unstars the message, and any other type stars it with the new type.
     */
    override fun onStarSelected(messagemap: HashMap<*, *>?) {
        if(messagemap.isNullOrEmpty()){
            return
        }
        val msgid = ZCUtil.getString(messagemap.get("ZUID")) + "_" + ZCUtil.getString(messagemap.get("STIME"))
        val startype = ZCUtil.getInteger(messagemap.get("startype"))
        @Suppress("UNCHECKED_CAST")
        (messagemap as HashMap<Any?, Any?>).remove("startype")
        if (ChatServiceUtil.getStarType(cliqUser , ZCUtil.getString(messagemap.get("_id"))) == startype
        ) {
            unstarMessage(msgid)
        } else {
            starMessage(msgid,startype)
        }
    }
    /**
     * The overrides from here on are empty, because the preview opens the option menu only for
     * star actions.
     */
    override fun onCopySelected(messagemap: HashMap<*, *>?) {}
    override fun onQuoteSelected(messagemap: HashMap<*, *>?) {}
    override fun onReplySelected(messagemap: HashMap<*, *>?, isFromReply: Boolean) {}
    override fun onForwardSelected(messagemap: HashMap<*, *>?) {}
    override fun onViewReadReceipts(messagemap: HashMap<*, *>?) {}
    override fun onTranslateMessageSelected(messagemap: HashMap<*, *>?) {}
    override fun onQuickForwardSelected(messagemap: HashMap<*, *>?) {}
    override fun onEditSelected(messagemap: HashMap<*, *>?) {}
    override fun onEditDiscarded() {}
    override fun onSelectText(messagemap: HashMap<*, *>?, allowQuote: Boolean) {}
    override fun onPinMessageSelected(messagemap: HashMap<*, *>?) {}
    override fun unPinMessageSelected(messageMap: HashMap<*, *>?) {}
    override fun onThreadSelected(messagemap: HashMap<*, *>?) {}
    override fun onMessagePermalinkSelected(messagemap: HashMap<*, *>?) {}
    override fun openThreadChatWindow(messagemap: HashMap<*, *>?) {}
    override fun onMultiSelect(messageMap: HashMap<*, *>?, isLeft: Boolean) {}
    override fun onMoreSelected(messagemap: HashMap<*, *>?, isLeft: Boolean) {}
    override fun onAddReactionSelected(messagemap: HashMap<*, *>?) {}
    override fun onDeleteSelected(messagemap: HashMap<*, *>?) {}
    override fun onOtherMsgDeleteSelected(messagemap: HashMap<*, *>?) {}
    override fun onDeleteOtherMessages(messagemap: HashMap<*, *>?) {}
    override fun onReplyPrivatelySelected(messagemap: HashMap<*, *>?) {}
    override fun onReplyPrivatelyForMentionedUsersSelected(messagemap: HashMap<*, *>?) {}
    override fun onTempMsgMoreAction(messagemap: HashMap<*, *>?, sTime: String?, anchorView: View) {}
    override fun onForkSelected(messagemap: HashMap<*, *>?) {}
    override fun onTranscribe(
        messageMap: HashMap<*, *>?,
        aid: String?,
        msgUid: String?,
        type: Int?,
        chid: String?,
        bitMap: Bitmap?
    ) {
    }

    override fun onMessageActionSelected(messagemap: HashMap<*, *>?, actions: ChatWindowActions) {}
    override fun onEditHistorySelected(messagemap: HashMap<*, *>?) {}
    override fun onMessageUnreadSelected(messagemap: HashMap<*, *>?) {}
    override fun pinAtTopSelected(messageMap: HashMap<*, *>?) {}
    override fun changePinDurationSelected(messageMap: HashMap<*, *>?) {}
    override fun onUpdateMultipleSelectionCount(count: Int) {}
    override fun onConversationSummary(messageMap: HashMap<*, *>?) {}
    override fun onChatletMessageActionSelected(messagemap: HashMap<*, *>?, chatletActionId: String) {}
    override fun onTranscribeCopy(messageMap: HashMap<*, *>?) {}


    /**
     * Bound to the pager and adapter current at registration; because it is inner it can also
     * reach the previewer's buttons, handler and current adapter.
     */
    inner class PageChangeCallback(val viewPager: ViewPager2, val adapter: MediaPreviewAdapter) : ViewPager2.OnPageChangeCallback(){
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            // A zero pixel offset means the pager is resting on a page; if that page is the
            // current one, the video fragment stored for its msgUID is played.
            if (positionOffsetPixels == 0) {
                try {
                    if (viewPager.currentItem == position) {
                        var video_fragment: FragmentVideoView?
                        val item = adapter.getItem(position)
                        if (item != null && item.msgUID != null) {
                            video_fragment = adapter.fragmentMap.get(item.msgUID)
                            if (video_fragment != null) {
                                video_fragment.play()
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
            }
        }


        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            try{
                // Reads the previewer's current adapter rather than the one given to the
                // constructor and returns when it is null, for example after hidePreview.
                val item = mediaPreviewAdapter?.getItem(position) ?: return
                // Star and forward are considered only for status DELIVERED or -1: -1 offers
                // forward without star, and DELIVERED offers forward to users with an org id and
                // star only when DMs are enabled. Any other status hides both. The later checks
                // only hide, so they override these choices.
                if(item.status == ZohoChatContract.MSGSTATUS.DELIVERED.value() || item.status == -1) {
                    if (item.status == -1) { // only forward is offered
                        bottomForwardLayout?.visibility = View.VISIBLE
                        bottomStarLayout?.visibility = View.GONE
                    }
                    if (item.status != -1) {
                        bottomForwardLayout?.visibility = if (UserPermissionUtils.isCharmUserHasOrgId(cliqUser)) View.VISIBLE else View.GONE
                        bottomStarLayout?.visibility = View.VISIBLE
                        bottomStarLayout?.let {
                            if(!ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.moduleConfig.isDmEnabled()) it.visibility = View.GONE
                        }
                    }
                } else {
                    bottomStarLayout?.visibility = View.GONE
                    bottomForwardLayout?.visibility = View.GONE
                }
                handler.onSelectionChange(item)
                // A positive star type picks STAR_COLORS[starType - 1], e.g. type 1 uses the first
                // color; zero or less shows the outline in the window background color.
                if (item.starType > 0) {
                    starView?.setImageDrawable(
                        ViewUtil.changeDrawableColor(
                            R.drawable.cliq_vector_star,
                            ChatServiceUtil.STAR_COLORS[item.starType - 1]
                        )
                    )
                } else {
                    starView?.setImageDrawable(
                        ViewUtil.changeDrawableColor(
                            R.drawable.cliq_ic_star_outline,
                            starView!!.context.color(R.color.cliq_windowbackgroundcolor)
                        )
                    )
                }
                // In the scheduled-message activity both buttons are always hidden, whatever the
                // item.
                if(activity is AppActivityCallBack && (activity as AppActivityCallBack).activityType == AppActivityType.SCHEDULED_MSG_ACT){
                    bottomStarLayout?.visibility = View.GONE
                    bottomForwardLayout?.visibility= View.GONE
                }
                if(!isForwardEnabled) bottomForwardLayout?.visibility = View.GONE
                if(!isStarEnabled) bottomStarLayout?.visibility = View.GONE
            } catch (e: Exception){
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
        }
}
