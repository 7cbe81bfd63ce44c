/*
 * Shows the device's images and videos in a grid inside an attachment bottom sheet, and routes
 * what the user picks to one of three destinations: grid items, system photo-picker results,
 * camera or video captures, or scanned documents. In command mode (arguments hold "iscommand")
 * files go out as a local "chatmessage" broadcast. Kiosk, forms and similar host types get a local
 * "media_selected" broadcast carrying formFieldPosition. Any other host opens
 * FileUploadPreviewActivity with request code 101. getCursor fills the grid and switches between
 * the restricted, grid and permission panels, while the adapter owns selection state.
 * Activity-result launchers are registered in onViewCreated, and captures pass their file to the
 * result callbacks through the static ChatConstants.cameraImageUri.
 */
package com.zoho.cliq.chatclient.ui.attachment.fragments

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.pdf.PdfDocument
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.format.Formatter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zoho.cliq.chatclient.AppActivityType
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.parser.MentionsParser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.attachment.AttachmentBtmSheetUtil
import com.zoho.cliq.chatclient.ui.attachment.adapter.ChatGalleryAdapter
import com.zoho.cliq.chatclient.ui.attachment.adapter.GalleryFile
import com.zoho.cliq.chatclient.ui.chat.BottomViewHandlerUIInterface
import com.zoho.cliq.chatclient.ui.chatactivity.ChatMessageFragment
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.databinding.FragmentGalleryBinding
import com.zoho.cliq.chatclient.ui.fileupload.FileUploadPreviewActivity
import com.zoho.cliq.chatclient.ui.handlers.UiSdk
import com.zoho.cliq.chatclient.ui.interfaces.AppActivityCallBack
import com.zoho.cliq.chatclient.ui.interfaces.ChatScreenStateCallBack
import com.zoho.cliq.chatclient.ui.interfaces.ScheduleMessageDelegate
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.ktx.changeDrawableColor
import com.zoho.cliq.chatclient.ui.ktx.toastMessage
import com.zoho.cliq.chatclient.ui.media.MediaGalleryActivity
import com.zoho.cliq.chatclient.ui.util.SdkAlertDialog
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.CacheDirUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.FileCache
import com.zoho.cliq.chatclient.utils.FileUtil
import com.zoho.cliq.chatclient.utils.FileUtilKt
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.cliq.chatclient.utils.ManifestPermissionUtil
import com.zoho.cliq.chatclient.utils.RestrictionsUtils
import com.zoho.cliq.chatclient.utils.UserPermissionUtils
import com.zoho.cliq.chatclient.utils.core.CliqAnalytics

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Grid clicks reach this fragment through ChatGalleryAdapter.OnGalleryItemClickListener once
 * onViewCreated registers it with the adapter.
 */
class GalleryFragment : BaseBottomFragment(), ChatGalleryAdapter.OnGalleryItemClickListener {

    /**
     * Registered in onViewCreated and launched by onGallerySelected, so reading it before
     * onViewCreated has run throws, because a lateinit property is still unset.
     */
    lateinit var pickMedia: ActivityResultLauncher<PickVisualMediaRequest>
    /**
     * Serializable map taken from the "meta" argument and passed unchanged to
     * FileUploadPreviewActivity; scanned-document previews put null under that key instead.
     */
    var meta: HashMap<*, *>? = null
    /**
     * Chat id from the "chid" argument, copied into every command broadcast, preview intent and
     * gallery intent built here.
     */
    var chid: String? = null
    /**
     * Stays -1 unless the arguments supply it; it is echoed in every "media_selected" broadcast
     * this fragment sends.
     */
    private var formFieldPosition = -1
    /**
     * Read only by startEditActivity: when true, photo-picker results go out as "media_selected"
     * even if the host activity type is neither kiosk nor forms.
     */
    private var isFromForms = false

    /**
     * Holds the grid items and the current selection. It is null until onViewCreated builds it,
     * which is why most callers guard it or rely on the surrounding catch.
     */
    var adapter: ChatGalleryAdapter? = null

    /**
     * Send button owned by the bottom sheet. invalidateFab shows or hides it, and sets the counter
     * below, from adapter.selectionCount.
     */
    private var bottomViewFab: FloatingActionButton? = null
    private var bottomViewSelected: TextView? = null
    var cliqUser: CliqUser? = null

    private var _binding: FragmentGalleryBinding? = null

    /**
     * Running byte total of files selected while "iscommand" is present. onMediaSelected adds or
     * subtracts each toggled file, and onDestroyView resets it. Example: selecting 3 MB and then 2
     * MB gives 5 MB, and deselecting the 3 MB file leaves 2 MB.
     */
    var filesize = 0L
    private var popUpWindow: PopupWindow? = null

    /**
     * -1 means no cap. Otherwise onMediaSelected refuses to add a selection once the adapter count
     * reaches this value, and openGalleryScreen forwards it.
     */
    private var maxSelectionCount = -1

    /**
     * Anchor view saved by onCameraSelected so the image-or-video popup can still be placed after
     * the CAMERA permission result for request 204 arrives.
     */
    private var cameraSelectorView: View? = null
    /**
     * Used only for kiosk, forms, widgets and base activity types. Other hosts start the capture
     * through the activity with request codes 103 or 107, so those results go to the activity and
     * never reach these callbacks.
     */
    private var cameraActivityResult: ActivityResultLauncher<Intent>? = null
    private var videoActivityResult: ActivityResultLauncher<Intent>? = null

    var layoutManager: GridLayoutManager? = null
    /**
     * Passed to chatSDKCallback.launchScanner; its OK result opens the send-as-file dialog in
     * onViewCreated's callback.
     */
    private var scannerLauncher: ActivityResultLauncher<IntentSenderRequest>? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflating through a cloned inflater wrapped in the signed-in user's theme makes the
        // layout resolve its theme attributes against that theme instead of the activity's own.
        _binding = FragmentGalleryBinding.inflate(
            inflater.cloneInContext(
                UiSdk.wrapContextTheme(activity, ThemeUtil.getTheme(CliqSdk.getSignedInUser()))
            )
        )
        val bundle = arguments

        // Arguments are required, because the !! throws for a fragment created without them. Each
        // optional key leaves its field default in place when absent.
        chid = bundle!!.getString("chid")
        if (bundle.containsKey("maxSelectionCount")) {
            maxSelectionCount = bundle.getInt("maxSelectionCount")
        }

        if (bundle.containsKey("formFieldPosition")) {
            formFieldPosition = bundle.getInt("formFieldPosition")
        }

        if(bundle.containsKey("isFromForms")){
            isFromForms = bundle.getBoolean("isFromForms", false)
        }
        // The cast accepts a missing key, which gives null meta, but a non-map value under "meta"
        // throws ClassCastException.
        meta = bundle.getSerializable("meta") as HashMap<*, *>?
        cliqUser = CommonUtil.getCurrentUser(
            activity,
            bundle.getString("currentuser")
        )


        // The restricted panel is as tall as the keyboard minus 56dp and the navigation bar.
        // Example at 3x density: keyboard 800 px − 168 px − nav bar 48 px = 584 px.
        var layoutHeight: Int =
            (ViewUtil.getkeyBoardHeight(cliqUser, requireActivity() as Activity) -
                    56.dp.intPx - DeviceConfig.navigationBarHeight)
        var frameLayoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            layoutHeight
        )
        _binding?.restrictView?.layoutParams = frameLayoutParams

        // Sizes the permission panel from the sheet height straight away; onResume repeats this
        // only while the sheet reports itself shown.
        val bottomViewHandlerInterface = AttachmentBtmSheetUtil.getBottomViewHandlerInterface(activity)
        if (bottomViewHandlerInterface != null) {
            onHeightChange(bottomViewHandlerInterface.bottomSheetHeight)
        }

        return _binding?.root
    }

    /**
     * Detaches the grid adapter from the destroyed view and zeroes filesize. The adapter field
     * survives, but the next onViewCreated replaces it with a fresh, empty adapter.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        _binding?.galleyview?.adapter = null

        filesize = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bottomViewUIInterface: BottomViewHandlerUIInterface? =
            AttachmentBtmSheetUtil.getBottomViewUIInterface(activity)
        val bottomViewHandlerInterface = AttachmentBtmSheetUtil.getBottomViewHandlerInterface(activity)

        // System photo picker capped at 100 items. Each returned URI is asked for a persistable
        // read grant so it can be reopened outside this callback. Providers that refuse throw
        // SecurityException, which is only logged, and the URI is still processed.
        pickMedia = registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(100)) { uris ->
            if (uris.isNotEmpty() && context != null) {
                uris.forEach {
                    try {
                        context?.contentResolver?.takePersistableUriPermission(
                            it, Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                    } catch (e: SecurityException) {
                        Log.w("ZohoCliq", "Persistable permission unavailable for $it")
                    }
                }

                // Analytics properties for this pick; startEditActivity adds "file_count" before
                // logging the "file_picker" event.
                val eventProps = hashMapOf<String, Any>(
                    "file_picker_type" to "from_gallery"
                )
                openFileEditActivity(uris, eventProps)
            } else {
                Log.d("PhotoPicker", "No media selected")
            }
        }

        // The host activity must supply BottomViewHandlerUIInterface; the !! throws otherwise,
        // before the grid is built.
        bottomViewFab = bottomViewUIInterface!!.getBottomFAB()
        bottomViewSelected = bottomViewUIInterface.getBottomSelected()

        bottomViewFab?.setImageDrawable(
            requireContext().changeDrawableColor(
                R.drawable.cliq_vector_arrow,
                Color.WHITE
            )
        )
        // Four columns, or three in multi-window mode. Column width is the decor view width minus
        // 32dp, split evenly. Example at 3x density: (1080 − 96) / 4 = 246 px.
        var divideCount = 4
        var width = (requireActivity().window.decorView.width - 32.dp.intPx)
        if (bottomViewHandlerInterface != null && bottomViewHandlerInterface.isMultiWindow) {
            divideCount = 3
        }
        var colWidth = width / divideCount
        layoutManager = GridLayoutManager(activity, divideCount)
        _binding?.galleyview!!.layoutManager = layoutManager
        // The adapter starts with an empty list; getCursor results replace it via changeCursor.
        adapter = ChatGalleryAdapter(
            cliqUser!!,
            requireActivity(),
            ArrayList(),
            colWidth
        )
        adapter?.setItemClickListener(this@GalleryFragment)
        bottomViewSelected?.visibility = View.GONE

        // Loads media now only if the fragment is already visible; otherwise the onResume reload
        // fills the grid. getCursor changes view visibility before it switches to Dispatchers.IO,
        // so it is launched on lifecycleScope, whose dispatcher is the main thread.
        if(isVisible) {
            lifecycleScope.launch {
                val files = getCursor()
                adapter!!.changeCursor(files)
            }
        }
        _binding?.galleyview?.adapter = adapter

        // Color.parseColor throws IllegalArgumentException unless getAppColor returns a form it
        // accepts, such as "#RRGGBB".
        val appColor = getAppColor(cliqUser)
        _binding?.permissionIcon?.setImageDrawable(
            ViewUtil.changeDrawableColor(
                R.drawable.cliq_vector_image,
                Color.parseColor(appColor)
            )
        )

        context?.let {
            _binding?.permissionButton?.background = AppCompatResources.getDrawable(
                it, R.drawable.cliq_record_rect
            )
            _binding?.permissionButton?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(appColor))
        }


        _binding?.permissionButton!!.setOnClickListener {
            checkPermission()
        }

        // The popup offers image or video capture. Each row dismisses the popup before starting
        // its intent, so the popup is gone when the capture app opens.
        val popupView: View =
            LayoutInflater.from(this.view?.context)
                .inflate(R.layout.dialog_image_or_video_picker, null)

        popupView.findViewById<ConstraintLayout>(R.id.image_select_parent).setOnClickListener {
            popUpWindow?.dismiss()
            startCameraIntent()
        }

        popupView.findViewById<ConstraintLayout>(R.id.video_select_parent).setOnClickListener {
            popUpWindow?.dismiss()
            startVideoIntent()
        }

        // Fixed popup size of 170dp by 96dp; the background is set only when the view's context is
        // available.
        popUpWindow = PopupWindow(
            popupView,
            170.dp.intPx,
            96.dp.intPx
        )
        this.view?.context?.let {
            val drawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 8.dp.floatPx
                setColor(it.attributeColor(R.attr.cliq_windowbackgroundcolor))
            }

            // Apply background to the PopupWindow
            popUpWindow?.setBackgroundDrawable(drawable)
        }
        // Being both focusable and outside-touchable lets a tap outside, or the back key, dismiss
        // the popup. INPUT_METHOD_NOT_NEEDED keeps the keyboard from opening for it.
        popUpWindow?.inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
        popUpWindow?.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED
        popUpWindow?.elevation = 8.dp.floatPx
        popUpWindow?.isOutsideTouchable = true
        popUpWindow?.isFocusable = true

        // Runs only for RESULT_OK with a pending cameraImageUri. The file is found by the URI's
        // file name inside the attachments cache directory, where startCameraIntent created it. An
        // oversized file toasts and stops, a missing or empty file stops silently, and a valid one
        // is broadcast as "media_selected" with a single path.
        cameraActivityResult =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { activityLauncherResult ->
                if (activityLauncherResult.resultCode == Activity.RESULT_OK && ChatConstants.cameraImageUri != null) {
                    val maxUploadFileSize = ClientSyncManager.getInstance(cliqUser!!)
                        .clientSyncConfiguration.maxUploadFileSize
                    try {
                        // Notifies observers of the capture URI that its content has changed now
                        // that the camera app has written it.
                        requireContext().contentResolver.notifyChange(ChatConstants.cameraImageUri!!, null)
                        val file = File(CacheDirUtil.getAttachmentsCacheDirectory().toString())
                        val child = File(
                            file,
                            FileUtilKt.getFileName(ChatConstants.cameraImageUri)
                        )
                        // Asks the media scanner to index the captured file; the completion
                        // callback ignores its result.
                        MediaScannerConnection.scanFile(
                            requireContext(),
                            arrayOf(child.absolutePath),
                            null
                        ) { _: String?, _: Uri? -> }

                        // The size check runs first. A missing file reports length 0, so it cannot
                        // fail this check, and it then stops at the existence check below without
                        // a toast.
                        if (child.length() > maxUploadFileSize) {
                            ViewUtil.showToastMessage(
                                requireContext(), getString(
                                    R.string.chat_share_file_maxfilesize,
                                    FileUtil.readableFileSize(maxUploadFileSize)
                                )
                            )
                            return@registerForActivityResult
                        }
                        if (!child.exists() || child.length() <= 0L) {
                            return@registerForActivityResult
                        }
                        val arrayList = ArrayList<String>()
                        arrayList.add(child.path)
                        val intent = Intent("media_selected")
                        val bundle = Bundle()
                        bundle.putStringArrayList("urilist", arrayList)
                        bundle.putInt("formFieldPosition", formFieldPosition)
                        intent.putExtras(bundle)
                        LocalBroadcastManager.getInstance(CliqSdk.getAppContext() as Context)
                            .sendBroadcast(intent)
                    } catch (e: java.lang.Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                }
            }

        // Mirrors the camera callback for recorded video. It relies on the same static
        // cameraImageUri, set by startVideoIntent, and reads the upload limit only after scanning.
        videoActivityResult =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { activityLauncherResult ->
                if (activityLauncherResult.resultCode == Activity.RESULT_OK && ChatConstants.cameraImageUri != null) {
                    try {
                        val file = File(CacheDirUtil.getAttachmentsCacheDirectory().toString())
                        val child = File(
                            file,
                            FileUtilKt.getFileName(ChatConstants.cameraImageUri)
                        )
                        MediaScannerConnection.scanFile(
                            requireContext(),
                            arrayOf(child.absolutePath),
                            null
                        ) { _: String?, _: Uri? -> }
                        val maxUploadFileSize =
                            ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.maxUploadFileSize
                        if (child.length() > maxUploadFileSize) {
                            ViewUtil.showToastMessage(
                                requireContext(), getString(
                                    R.string.chat_share_file_maxfilesize,
                                    FileUtil.readableFileSize(maxUploadFileSize)
                                )
                            )
                            return@registerForActivityResult
                        }
                        if (!child.exists() || child.length() <= 0L) {
                            return@registerForActivityResult
                        }
                        val arrayList = ArrayList<String>()
                        arrayList.add(child.path)
                        val intent = Intent("media_selected")
                        val bundle = Bundle()
                        bundle.putStringArrayList("urilist", arrayList)
                        bundle.putInt("formFieldPosition", formFieldPosition)
                        intent.putExtras(bundle)
                        LocalBroadcastManager.getInstance(CliqSdk.getAppContext() as Context)
                            .sendBroadcast(intent)
                    } catch (e: java.lang.Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                }
            }

        // On RESULT_OK with a known user, shows the send-as-file dialog. The first action sends
        // the scanned pages as separate images (sendAsPdf false), and the second sends them as one
        // PDF (true). Each action asks chatSDKCallback.openGMSScanner to turn the result intent
        // into URIs, and does nothing when none come back.
        scannerLauncher = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { activityLauncherResult ->
            if (activityLauncherResult.resultCode == Activity.RESULT_OK) {
                if (cliqUser != null) {
                    SdkAlertDialog.getSendAsFileDialog(requireActivity() as Activity,
                        cliqUser!!, {
                            val documentArray: ArrayList<Uri> =
                                CliqSdk.chatSDKCallback.openGMSScanner(activityLauncherResult.data)
                            if (documentArray.isNotEmpty()) {
                                handleScannedDocument(documentArray, false)
                            }
                        },
                        {
                            val documentArray: ArrayList<Uri> =
                                CliqSdk.chatSDKCallback.openGMSScanner(activityLauncherResult.data)
                            if (documentArray.isNotEmpty()) {
                                handleScannedDocument(documentArray, true)
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Turns scanned pages into cached files through getFileURI, then sends them. Kiosk and forms
     * hosts get a "media_selected" broadcast. Every other host, including widgets and base types,
     * which onSendClicked treats as broadcast targets, opens FileUploadPreviewActivity with
     * request code 101.
     */
    private fun handleScannedDocument(imageArray: ArrayList<Uri>, sendAsPdf: Boolean) {


        val activity = activity

        val appActivityCallback = if (activity is AppActivityCallBack) {
            activity
        } else {
            null
        }

        val activityType = appActivityCallback?.activityType

        if (activityType == AppActivityType.KIOSK_ACTIVITY || activityType == AppActivityType.FORMS_ACTIVITY) {
            val mediaSelectedIntent = Intent("media_selected")
            val mediaSelectedExtras = Bundle()
            mediaSelectedExtras.putStringArrayList("urilist", getFileURI(imageArray, sendAsPdf))
            mediaSelectedExtras.putInt("formFieldPosition", formFieldPosition)
            mediaSelectedIntent.putExtras(mediaSelectedExtras)
            LocalBroadcastManager.getInstance(CliqSdk.getAppContext() as Context)
                .sendBroadcast(mediaSelectedIntent)
            return
        }

        val intent = Intent(this.context, FileUploadPreviewActivity::class.java)
        val bundle = Bundle()

        // The schedule delegate's captions are written first. If the chat fragment is found below,
        // its input text overwrites the same "caption" key.
        if (activity is ScheduleMessageDelegate) {
            bundle.putBoolean("isScheduledMessage", true)
            bundle.putLong(
                "scheduled_time",
                activity.scheduleTime ?: -1L
            )
            bundle.putString("scheduled_status", activity.scheduleStatus)
            bundle.putString("scheduled_timezone", activity.scheduleTimeZone)
            setCaptionsToBundle(bundle, activity.captions)
        }
        // Stays "" if the lookup throws, and becomes null if there is no handler, so the preview
        // title may be empty or missing.
        var chatName: String? = ""
        try {
            chatName = AttachmentBtmSheetUtil.getBottomViewHandlerInterface(activity)?.chatName
        } catch (e: java.lang.Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        bundle.putStringArrayList("urilist", getFileURI(imageArray, sendAsPdf))
        bundle.putString("currentuser", cliqUser!!.zuid)
        bundle.putString("chid", chid)
        // Scanned documents always go out without meta, unlike the grid and picker paths, which
        // forward the meta field.
        bundle.putSerializable("meta", null)
        bundle.putString("title", chatName)
        // Looks up the chat screen by tag in the parent fragment manager. Reply ids are not copied
        // on this path; only the caption is.
        val chatFragment = parentFragmentManager.findFragmentByTag(
            ChatMessageFragment.chat_message_fragment_tag
        )

        if (chatFragment != null && chatFragment is ChatScreenStateCallBack) {
            val callBack = (chatFragment as ChatScreenStateCallBack)
            setCaptionsToBundle(bundle, callBack.getChatViewHolder().msgEditText.text)
        }

        intent.putExtras(bundle)
        requireActivity().startActivityForResult(intent, 101)
        return
    }

    /**
     * Copies scanned pages into the current user's file cache and returns their absolute paths.
     * With sendAsPdf, every page is decoded and drawn as one page of a single SCR_<timestamp>.pdf,
     * so the list holds at most one path. Otherwise each URI is streamed into its own
     * SCR_<timestamp><index>.jpg, and a page whose copy throws is logged and left out.
     */
    private fun getFileURI(imageArray: ArrayList<Uri>, sendAsPdf: Boolean): ArrayList<String> {


        val filesToSend = arrayListOf<String>()
        if (sendAsPdf) {
            val pdfDocument = PdfDocument()
            val resolver = requireContext().contentResolver

            imageArray.forEachIndexed { index, uri ->
                val bitmap = MediaStore.Images.Media.getBitmap(resolver, uri)
                val pageWidth = 595 // A4 width in pixels at 72 dpi
                val pageHeight = 842 // A4 height in pixels

                val pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, index + 1).create()
                val page = pdfDocument.startPage(pageInfo)

                val canvas: Canvas = page.canvas

                // Scaling ignores aspect ratio. Example: a 1200×1600 scan becomes 595×842, so the
                // width shrinks to about 0.50 of its size and the height to about 0.53.
                val scaledBitmap = Bitmap.createScaledBitmap(bitmap, pageWidth, pageHeight, true)
                canvas.drawBitmap(scaledBitmap, 0F, 0F, null)

                pdfDocument.finishPage(page)
                bitmap.recycle()
            }

            // The timestamp has one-second resolution, so the whole PDF gets a single name taken
            // once after all pages are drawn.
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
            val fileName = "SCR_$timeStamp"
            val fileCache: FileCache = ImageUtils.fileCache
            val fileSavePath: File? = fileCache.getFile(CommonUtil.getCurrentUser(context,cliqUser!!.zuid),
                "$fileName.pdf")
            FileOutputStream(fileSavePath).use { out ->
                pdfDocument.writeTo(out)
            }
            // Closing releases the document's page resources after the bytes have been written to
            // the cache file.
            pdfDocument.close()

            fileSavePath?.let { pdfFile ->
                filesToSend.add(pdfFile.absolutePath)
            }

        } else {
            for ((index, scannedImageURI) in imageArray.withIndex()) {
                val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
                // Appending the loop index keeps names apart when pages are copied within the same
                // second: pages 0 and 1 get ...0.jpg and ...1.jpg.
                val fileName = "SCR_$timeStamp$index"
                val fCache: FileCache = ImageUtils.fileCache
                val fileSavePath: File? = fCache.getFile(CommonUtil.getCurrentUser(context,cliqUser!!.zuid),
                    "$fileName.jpg")

                // A null activity or stream makes the !! below throw inside the try, so that page
                // is logged and skipped rather than aborting the whole batch.
                val fis = activity?.contentResolver?.openInputStream(scannedImageURI)
                try {
                    val output = FileOutputStream(fileSavePath)
                    // Copies in 1 KB chunks until read returns -1 at end of stream.
                    val buffer = ByteArray(1024)
                    var read: Int

                    while (fis!!.read(buffer).also { read = it } != -1) {
                        output.write(buffer, 0, read)
                    }
                    output.flush()
                    output.close()
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                    fis?.close()
                    continue
                }
                fis?.close()

                fileSavePath?.let {
                    filesToSend.add(fileSavePath.getAbsolutePath())
                }
            }
        }
        return filesToSend
    }

    /**
     * Each resume re-sizes the permission panel if the sheet is open, then reloads the grid.
     * Permission or media changes made while the fragment was paused therefore show up on return.
     * invalidateFab runs only after the new items are set.
     */
    override fun onResume() {
        super.onResume()
        try {
            val bottomViewHandlerInterface = AttachmentBtmSheetUtil.getBottomViewHandlerInterface(activity)
            if (bottomViewHandlerInterface != null && bottomViewHandlerInterface.isBottomSheetShown){
                onHeightChange(bottomViewHandlerInterface.bottomSheetHeight)
            }
            if (adapter != null) {
                lifecycleScope.launch {
                    adapter?.changeCursor(getCursor())
                    invalidateFab()
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Sends the adapter's current selection. Command mode broadcasts "chatmessage" with
     * "commandfileatt". Kiosk, forms, widgets and base hosts get "media_selected". Any other host
     * opens FileUploadPreviewActivity with request code 101, with reply details from the chat
     * fragment and schedule extras from a ScheduleMessageDelegate host. With nothing selected, it
     * only shows the camera-restricted toast when that restriction is active.
     */
    fun onSendClicked() {

        try {


            // A null adapter makes the !! throw; the outer catch logs it and nothing is sent.
            if (adapter?.selectionCount!! > 0) {
                val args = arguments
                if (args != null && args.containsKey("iscommand")) {
                    val intent = Intent("chatmessage")
                    val bundle = Bundle()
                    bundle.putString("message", "commandfileatt")
                    bundle.putString("chid", chid)
                    bundle.putStringArrayList("urilist", adapter!!.selectedFiles)
                    intent.putExtras(bundle)
                    LocalBroadcastManager.getInstance(CliqSdk.getAppContext() as Context)
                        .sendBroadcast(intent)
                } else {

                    val activity = activity

                    val appActivityCallback = if (activity is AppActivityCallBack) {
                        activity
                    } else {
                        null
                    }

                    val activityType = appActivityCallback?.activityType

                    if (activityType == AppActivityType.KIOSK_ACTIVITY || activityType == AppActivityType.FORMS_ACTIVITY || activityType == AppActivityType.WIDGETS_ACTIVITY || activityType == AppActivityType.BASE_ACTIVITY) {
                        val mediaSelectedIntent = Intent("media_selected")
                        val mediaSelectedExtras = Bundle()
                        mediaSelectedExtras.putStringArrayList("urilist", adapter!!.selectedFiles)
                        mediaSelectedExtras.putInt("formFieldPosition", formFieldPosition)
                        mediaSelectedIntent.putExtras(mediaSelectedExtras)
                        LocalBroadcastManager.getInstance(CliqSdk.getAppContext() as Context)
                            .sendBroadcast(mediaSelectedIntent)
                        return
                    }

                    val intent = Intent(this.context, FileUploadPreviewActivity::class.java)
                    val bundle = Bundle()
                    bundle.putStringArrayList("urilist", adapter!!.selectedFiles)
                    bundle.putString("currentuser", cliqUser!!.zuid)
                    bundle.putString("chid", chid)
                    bundle.putSerializable("meta", meta)
                    val chatFragment = parentFragmentManager.findFragmentByTag(
                        ChatMessageFragment.chat_message_fragment_tag
                    )

                    if (chatFragment != null && chatFragment is ChatScreenStateCallBack) {
                        val callback = (chatFragment as ChatScreenStateCallBack)
                        val chatReplyMessageUid = callback.getReplyMessageUId()
                        val newThreadWindow = callback.isNewThreadWindow()
                        // new_thread_window is written only together with a non-null reply id;
                        // without a reply, neither key is present.
                        if (chatReplyMessageUid != null) {
                            bundle.putString("reply_message_uid", chatReplyMessageUid)
                            bundle.putBoolean("new_thread_window", newThreadWindow)
                        }
                    }

                    if (activity is ScheduleMessageDelegate) {
                        bundle.putBoolean("isScheduledMessage", true)
                        // A null scheduleTime is sent as -1.
                        bundle.putLong(
                            "scheduled_time",
                            activity.scheduleTime?:-1L
                        )
                        bundle.putString("scheduled_status", activity.scheduleStatus)
                        bundle.putString("scheduled_timezone", activity.scheduleTimeZone)
                    }
                    var chatName: String? = ""
                    try {
                        val bottomViewHandlerInterface = AttachmentBtmSheetUtil.getBottomViewHandlerInterface(activity)
                        chatName = bottomViewHandlerInterface?.chatName
                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                    bundle.putString("title", chatName)
                    intent.putExtras(bundle)
                    requireActivity().startActivityForResult(intent, 101)
                }
            } else {
                if(RestrictionsUtils.isActionRestricted(cliqUser, getString(R.string.restrict_camera_key))) {
                    requireContext().toastMessage(getString(R.string.restrict_camera_toast))
                }
            }
        }catch (e: Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * If storage read permission was recorded as blocked, shows the SDK alert dialog with code 198
     * instead of the system prompt. Otherwise it requests the version-specific set through
     * ActivityCompat on the activity, so the result goes to the activity's callback. This
     * fragment's onRequestPermissionsResult has no 198 case.
     */
    private fun checkPermission() {
        if (ManifestPermissionUtil.containsBlockPermission("video_image_read_permission")) {
            SdkAlertDialog.getAlertDialog(
                cliqUser, requireActivity() as Activity, 198,
                permissionDialogTitle
            )
        } else {
            ActivityCompat.requestPermissions(
                requireActivity() as Activity,
                readAndPublicWritePermissions,
                198
            )
        }
    }

    /**
     * API 33 and above asks for the two media-read permissions. API 30–32 asks only for external
     * read. Older versions also ask for external write.
     */
    private val readAndPublicWritePermissions: Array<String>
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf<String>(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            arrayOf<String>(Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            arrayOf<String>(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

    /**
     * Dialog title matching the permission set: a media-specific string on API 33 and above, and a
     * general files string below. It is null if the fragment is detached.
     */
    private val permissionDialogTitle: String?
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity?.resources?.getString(R.string.chat_gallery_videos_images)
        } else {
            activity?.resources?.getString(R.string.chat_dialog_files_media)
        }

    /**
     * showAsDropDown places the popup below the anchor's bottom-left corner. A y-offset of 8dp
     * minus the anchor's measured height lifts it so its top sits 8dp below the anchor's top edge,
     * and x moves it 18dp right. Example at 3x density with a 150 px anchor: 24 − 150 = −126 px.
     */
    private fun showImageOrVideoPicker(cameraSelectorView: View) {
        val yOffSet = 8.dp.intPx - cameraSelectorView.measuredHeight
        val xOffSet = 18.dp.intPx
        popUpWindow?.showAsDropDown(cameraSelectorView, xOffSet, yOffSet)
    }

    /**
     * Builds a FileProvider URI for upload_<server time>.mp4 in the attachments cache and stores
     * it in ChatConstants.cameraImageUri before launching, so the result handler can find the file
     * by name. Kiosk, forms, widgets and base hosts use videoActivityResult; others start through
     * the activity with code 107. Any exception is reported as non-fatal.
     */
    private fun startVideoIntent() {
        try {
            val appActivityCallback = activity as? AppActivityCallBack
            val activityType = appActivityCallback?.activityType
            val mediaStorageDir = File(
                CacheDirUtil.getAttachmentsCacheDirectory(),
                "upload_" + ChatConstants.getServerTime(cliqUser) + ".mp4"
            )
            val photoUri: Uri = FileProvider.getUriForFile(
                requireContext(),
                requireActivity().applicationContext.packageName + "." +
                        CliqSdk.getFileProviderSuffix(),
                mediaStorageDir
            )

            val videoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            videoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            videoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            videoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            ChatConstants.cameraImageUri = photoUri
            // Grant flags apply to URIs in the intent's data and ClipData, not to extras, so
            // putting the output URI into ClipData is what extends read and write access to the
            // capture app.
            var clip =
                ClipData.newUri(requireContext().contentResolver, "", photoUri)
            videoIntent.clipData = clip
            if (activityType == AppActivityType.KIOSK_ACTIVITY || activityType == AppActivityType.FORMS_ACTIVITY || activityType == AppActivityType.WIDGETS_ACTIVITY || activityType == AppActivityType.BASE_ACTIVITY) {
                videoActivityResult?.launch(videoIntent)
                return
            }
            requireActivity().startActivityForResult(
                videoIntent,
                107
            )
        } catch (e: Exception) {
            CliqSdk.setNonFatalException(e)
        }
    }

    /**
     * Same setup as startVideoIntent for a .jpg, except that it launches only when the device
     * reports a camera; otherwise nothing starts, though cameraImageUri has already been replaced.
     * Kiosk, forms, widgets and base hosts use cameraActivityResult; others go through the
     * activity with code 103.
     */
    private fun startCameraIntent() {
        try {

            // This method is reached only from the popup, which onCameraSelected shows once CAMERA
            // is granted, so any earlier block record is cleared here.
            ManifestPermissionUtil.clearBlockPermission(Manifest.permission.CAMERA)

            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val appActivityCallback = activity as? AppActivityCallBack
            val activityType = appActivityCallback?.activityType
            val fileName = "upload_" + ChatConstants.getServerTime(cliqUser) + ".jpg"
            val mediaStorageDir = File(
                CacheDirUtil.getAttachmentsCacheDirectory(),
                fileName
            )
            val photoUri: Uri =
                FileProvider.getUriForFile(
                    requireContext(),
                    requireActivity().applicationContext.packageName + "." +
                            CliqSdk.getFileProviderSuffix(),
                    mediaStorageDir
                )
            ChatConstants.cameraImageUri = photoUri
            val clip =
                ClipData.newUri(requireContext().contentResolver, "", photoUri)
            takePictureIntent.clipData = clip
            takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            val pm = requireActivity().packageManager
            val hasCameraFeature = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
            if (hasCameraFeature) {
                if (activityType == AppActivityType.KIOSK_ACTIVITY || activityType == AppActivityType.FORMS_ACTIVITY || activityType == AppActivityType.WIDGETS_ACTIVITY || activityType == AppActivityType.BASE_ACTIVITY) {
                    cameraActivityResult?.launch(takePictureIntent)
                    return
                }
                requireActivity().startActivityForResult(
                    takePictureIntent,
                    103
                )
            }
        } catch (e: Exception) {
            CliqSdk.setNonFatalException(e)
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    // 204: camera picker request, 205: document scanner request
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Handles only the CAMERA requests this fragment makes. On grant, 204 shows the popup at
        // the saved anchor and 205 launches the scanner. On denial where the system no longer
        // offers a rationale, CAMERA is recorded as blocked, so onCameraSelected and
        // onScannerSelected show the SDK dialog next time instead of requesting again.
        when (requestCode) {
            204 -> if (permissions.isNotEmpty()
                && permissions[0].equals(Manifest.permission.CAMERA, ignoreCase = true)
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                cameraSelectorView?.let { showImageOrVideoPicker(it) }
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity() as Activity,
                    Manifest.permission.CAMERA
                )
            ) {
                ManifestPermissionUtil.addBlockPermission(Manifest.permission.CAMERA)
            }

            205 -> if (permissions.isNotEmpty()
                && permissions[0].equals(Manifest.permission.CAMERA, ignoreCase = true)
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                if (activity != null) {
                    CliqSdk.chatSDKCallback.launchScanner(activity, scannerLauncher as ActivityResultLauncher<IntentSenderRequest?>?)
                }
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity() as Activity,
                    Manifest.permission.CAMERA
                )
            ) {
                ManifestPermissionUtil.addBlockPermission(Manifest.permission.CAMERA)
            }
        }
    }

    /**
     * Handles a tap or long-press on a grid item and its file path. A file over the upload limit
     * is rejected with a toast before anything else. A long-press toggles selection. A tap with
     * nothing selected sends that one file at once by the same routes as onSendClicked. A tap
     * during a selection toggles it, subject to maxSelectionCount. invalidateFab runs on every
     * path that does not return early.
     */
    override fun onMediaSelected(position: Int, uri: String?, isLongPress: Boolean) {
        val maxUploadFileSize =
            ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.maxUploadFileSize
        // Failures while reading the size are only logged, and handling continues with the same
        // path.
        if(uri != null){
            try {
                val file = File(uri)
                if (file.length() > maxUploadFileSize) {
                    requireContext().toastMessage(
                        getString(
                            R.string.chat_share_file_maxfilesize,
                            FileUtil.readableFileSize(maxUploadFileSize)
                        )
                    )
                    return
                }
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
        // Long-press toggles selection without checking maxSelectionCount, unlike the
        // tap-during-selection branch below.
        if (isLongPress) {
            val arguments = arguments
            if (arguments != null && arguments.containsKey("iscommand")) {
                val file = File(uri)
                // Only files strictly under the limit count toward filesize. Example with a 25 MB
                // limit: 20 MB already selected plus a new 8 MB file is 28 MB, so an unselected
                // item is refused, while tapping an already selected item still subtracts its
                // size.
                if (file.length() < maxUploadFileSize) {
                    if (filesize + file.length() > maxUploadFileSize) {
                        if (adapter != null && !adapter!!.isSelected(position)) {
                            requireContext().toastMessage(
                                getString(
                                    R.string.chat_share_file_maxfilesize,
                                    FileUtil.readableFileSize(maxUploadFileSize)
                                )
                            )
                            return
                        }
                    }
                    if (adapter!!.isSelected(position)) {
                        filesize -= file.length()
                    } else {
                        filesize += file.length()
                    }
                }
            }
            if (adapter != null) {
                adapter!!.setSelection(position)
            }
        } else if (adapter != null && adapter!!.selectionCount == 0) {
            val arguments = arguments
            if (arguments != null && arguments.containsKey("iscommand") && uri != null) {
                val arrayList = ArrayList<String>()
                arrayList.add(uri)
                val intent = Intent("chatmessage")
                val bundle = Bundle()
                bundle.putString("message", "commandfileatt")
                bundle.putString("chid", chid)
                bundle.putStringArrayList("urilist", arrayList)
                intent.putExtras(bundle)
                LocalBroadcastManager.getInstance(CliqSdk.getAppContext() as Context)
                    .sendBroadcast(intent)
            } else {
                try {

                    val activity = activity

                    val appActivityCallback = if (activity is AppActivityCallBack) {
                        activity
                    } else {
                        null
                    }

                    val activityType = appActivityCallback?.activityType

                    // A null path fails this test and falls to the preview branch, where uri!!
                    // throws and the catch below logs it.
                    if ((activityType == AppActivityType.KIOSK_ACTIVITY || activityType == AppActivityType.FORMS_ACTIVITY || activityType == AppActivityType.WIDGETS_ACTIVITY || activityType == AppActivityType.BASE_ACTIVITY) && uri != null) {
                        val arrayList = ArrayList<String>()
                        arrayList.add(uri)
                        val intent = Intent("media_selected")
                        val bundle = Bundle()
                        bundle.putStringArrayList("urilist", arrayList)
                        bundle.putInt("formFieldPosition", formFieldPosition)
                        intent.putExtras(bundle)
                        LocalBroadcastManager.getInstance(CliqSdk.getAppContext() as Context)
                            .sendBroadcast(intent)
                    } else {
                        val intent = Intent(this.context, FileUploadPreviewActivity::class.java)
                        val bundle = Bundle()
                        val arrayList = ArrayList<String>()
                        arrayList.add(uri!!)
                        bundle.putStringArrayList("urilist", arrayList)
                        bundle.putString("currentuser", cliqUser!!.zuid)
                        bundle.putString("chid", chid)
                        bundle.putSerializable("meta", meta)
                        val chatFragment = parentFragmentManager.findFragmentByTag(
                            ChatMessageFragment.chat_message_fragment_tag
                        )
                        if (chatFragment != null && chatFragment is ChatScreenStateCallBack) {
                            val chatScreenCallback = (chatFragment as ChatScreenStateCallBack)
                            val chatReplyMessageUid = chatScreenCallback.getReplyMessageUId()
                            val newThreadWindow = chatScreenCallback.isNewThreadWindow()

                            if (chatReplyMessageUid != null) {
                                bundle.putString("reply_message_uid", chatReplyMessageUid)
                                bundle.putBoolean("new_thread_window", newThreadWindow)
                            }
                            // The chat input text is written as the caption first; a
                            // ScheduleMessageDelegate host then overwrites it with its own
                            // captions.
                            setCaptionsToBundle(bundle, chatScreenCallback.getChatViewHolder().msgEditText.text)
                        }
                        if (activity is ScheduleMessageDelegate) {
                            bundle.putBoolean("isScheduledMessage", true)
                            bundle.putLong(
                                "scheduled_time",
                                activity.scheduleTime?:-1L
                            )
                            bundle.putString("scheduled_status", activity.scheduleStatus)
                            bundle.putString("scheduled_timezone", activity.scheduleTimeZone)
                            setCaptionsToBundle(bundle, activity.captions)
                        }
                        var chatName: String? = ""
                        try {
                            val bottomViewHandlerInterface = AttachmentBtmSheetUtil.getBottomViewHandlerInterface(getActivity())
                            chatName = bottomViewHandlerInterface?.chatName
                        } catch (e: java.lang.Exception) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e))
                        }

                        bundle.putString("title", chatName)
                        intent.putExtras(bundle)
                        requireActivity().startActivityForResult(
                            intent, 101
                        )
                    }
                }catch (e: Exception){
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
            }
        } else {
            // The tap lands here only while at least one item is already selected.
            val selectedFiles = adapter?.selectionCount?:0

            if(adapter!=null && !adapter!!.isSelected(position)){
                // The cap applies only to adding. Example with maxSelectionCount 5 and five items
                // selected: tapping a sixth item shows the limit toast, but tapping a selected one
                // still deselects it.
                if (maxSelectionCount != -1 && selectedFiles >= maxSelectionCount) {
                    requireContext().toastMessage(
                        getString(R.string.consents_form_file_max, maxSelectionCount)
                    )
                    return
                }
            }

            val arguments = arguments
            if (arguments != null && arguments.containsKey("iscommand")) {
                val file = File(uri)
                if (file.length() < maxUploadFileSize) {
                    if (filesize + file.length() > maxUploadFileSize) {
                        if (adapter != null && !adapter!!.isSelected(position)) {
                            requireContext().toastMessage(
                                getString(
                                    R.string.chat_share_file_maxfilesize,
                                    FileUtil.readableFileSize(maxUploadFileSize)
                                )
                            )
                            return
                        }
                    }
                    if (adapter!!.isSelected(position)) {
                        filesize -= file.length()
                    } else {
                        filesize += file.length()
                    }
                }
            }

            if (adapter != null) {
                adapter!!.setSelection(position)
            }
        }
        invalidateFab()
    }

    /**
     * Ignores the call unless the fragment is attached and at least STARTED, then opens the system
     * photo picker for images and videos. Results arrive in the pickMedia callback registered in
     * onViewCreated. The availability check only logs its result and does not change what is
     * launched.
     */
    override fun onGallerySelected() {
        try {
            if (!isAdded || !lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                Log.w("ZohoCliq", "Ignoring gallery selection while GalleryFragment is not started")
                return
            }

            context?.let {
                val isPhotoPickerAvailable =
                    ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(requireContext())
                Log.e("TAG", "onGallerySelected:isPhotoPickerAvailable: $isPhotoPickerAvailable ")
            }

            pickMedia.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo)
            )

        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Opens MediaGalleryActivity through the activity with request code 105, passing the chat id,
     * user, command flag and selection cap, plus the current selection when it is not empty.
     */
    private fun openGalleryScreen() {
        val intent = Intent(context, MediaGalleryActivity::class.java)
        intent.putExtra("chid", chid)
        intent.putExtra("currentuser", cliqUser!!.zuid)

        val arguments = arguments
        if (arguments != null && arguments.containsKey("iscommand")) {
            intent.putExtra("iscommand", true)
        }
        intent.putExtra("maxSelectionCount",maxSelectionCount)
        if (adapter?.selectedFiles != null && adapter!!.selectedFiles.isNotEmpty()) {
            intent.putStringArrayListExtra("urilist", adapter!!.selectedFiles)
        }
        requireActivity().startActivityForResult(intent, 105)
    }

    /**
     * Filters picker URIs by size, then hands the survivors to startEditActivity. stateFlag picks
     * the toast: 0 means no problem, 1 means more than 100 URIs, 2 means at least one file is too
     * large or of unknown size, and 3 means both. Example: 120 URIs, one of them oversized, move
     * the flag from 1 to 3. The count check itself drops no URIs.
     */
    private fun openFileEditActivity(data: List<Uri>, eventProps: HashMap<String,Any>){
        try {
            val maxUploadFileSize = ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.maxUploadFileSize
            val fileList = ArrayList<String>()
            var stateFlag = if(data.size > 100) 1 else 0
            data.forEach {
                // A null size from getFileSizeFromUri is treated as over the limit, so that URI is
                // skipped with the size toast.
                val fileSize = FileUtilKt.getFileSizeFromUri(requireContext(), it)?.toLong()
                if(fileSize == null || fileSize > maxUploadFileSize){
                    if(stateFlag != 1 && stateFlag != 3){
                        stateFlag = 2
                    }else {
                        stateFlag = 3
                    }
                    return@forEach
                }

                // getValidatedFileUri returns the path to send; a null result drops the URI
                // without a toast.
                val path = FileUtilKt.getValidatedFileUri(requireContext(), maxUploadFileSize, cliqUser!!, it)
                if (path != null) {
                    fileList.add(path)
                }
            }

            when(stateFlag){
                0 -> {
                    //no error flag
                }
                1 -> {
                    CommonUtil.showToast(requireContext().getString(R.string.attachment_file_count_limit))
                }
                2 -> {
                    CommonUtil.showToast(requireContext().getString(R.string.attachment_file_size_limit)+ " " + Formatter.formatFileSize(requireContext(), maxUploadFileSize))
                }
                3 -> {
                    CommonUtil.showToast(requireContext().getString(R.string.attachment_limit_exceeded) + " " + Formatter.formatFileSize(requireContext(), maxUploadFileSize))
                }
            }

            // When every URI was rejected, only the toast is shown and nothing is sent.
            if (fileList.isNotEmpty()) {
                startEditActivity(fileList, eventProps)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Logs the "file_picker" event with file_count, then sends the paths. Command mode broadcasts
     * "chatmessage". Kiosk or forms hosts, or isFromForms, get "media_selected". Any other host
     * opens FileUploadPreviewActivity with code 101, compress set to false, and reply, caption and
     * schedule extras added.
     */
    private fun startEditActivity(fileList: List<String>, eventProps: HashMap<String, Any>) {
        try {
            if (fileList.isNotEmpty()) {
                eventProps["file_count"] = fileList.size
                CliqAnalytics.logEvent(cliqUser, "file_picker") { eventProps.forEach { (key, value) -> param(key, value) } }

                // The null check comes first, so requireArguments cannot throw here.
                if (arguments != null && requireArguments().containsKey("iscommand")) {
                    val intent = Intent("chatmessage")
                    val bundle = Bundle()
                    bundle.putString("message", "commandfileatt")
                    bundle.putString("chid", chid)
                    bundle.putStringArrayList("urilist", ArrayList(fileList))
                    intent.putExtras(bundle)
                    LocalBroadcastManager.getInstance(CliqSdk.getAppContext() as Context).sendBroadcast(intent)
                }
                else {

                    val activity = activity

                    val appActivityCallback = if (activity is AppActivityCallBack) {
                        activity
                    } else {
                        null
                    }

                    val activityType = appActivityCallback?.activityType

                    if (activityType == AppActivityType.KIOSK_ACTIVITY || activityType == AppActivityType.FORMS_ACTIVITY || isFromForms) {

                        val mediaSelectedIntent = Intent("media_selected")
                        val mediaSelectedExtras = Bundle()
                        mediaSelectedExtras.putStringArrayList("urilist", ArrayList(fileList))
                        mediaSelectedExtras.putInt("formFieldPosition", formFieldPosition)
                        mediaSelectedIntent.putExtras(mediaSelectedExtras)
                        LocalBroadcastManager.getInstance(CliqSdk.getAppContext() as Context)
                            .sendBroadcast(mediaSelectedIntent)
                        return
                    }

                    val intent = Intent(this.context, FileUploadPreviewActivity::class.java)
                    val bundle = Bundle()
                    bundle.putStringArrayList("urilist", ArrayList(fileList))
                    bundle.putString("currentuser", cliqUser!!.zuid)
                    bundle.putString("chid", chid)
                    bundle.putSerializable("meta", meta)
                    bundle.putBoolean("compress", false)

                    var chatName: String? = ""
                    try {
                        val bottomViewHandlerInterface = AttachmentBtmSheetUtil.getBottomViewHandlerInterface(activity)
                        if (bottomViewHandlerInterface != null) {
                            chatName = bottomViewHandlerInterface.chatName
                        }
                    } catch (e: java.lang.Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }

                    bundle.putString("title", chatName)

                    val chatFragment = parentFragmentManager.findFragmentByTag(ChatMessageFragment.chat_message_fragment_tag)
                    if (chatFragment != null && chatFragment is ChatScreenStateCallBack) {
                        val callBack = (chatFragment as ChatScreenStateCallBack)
                        val chatReplyMessageUId = callBack.getReplyMessageUId()
                        val newThreadWindow = callBack.isNewThreadWindow()
                        if (chatReplyMessageUId != null) {
                            bundle.putString("reply_message_uid", chatReplyMessageUId)
                            bundle.putBoolean("new_thread_window", newThreadWindow)
                        }
                        // The chat input text becomes the caption here; a ScheduleMessageDelegate
                        // host below replaces it with its own captions.
                        val editable = (chatFragment as? ChatScreenStateCallBack)?.getChatViewHolder()?.msgEditText?.text
                        if (editable != null) {
                            setCaptionsToBundle(bundle, editable)
                        }
                    }

                    if(activity is ScheduleMessageDelegate){
                        bundle.putBoolean("isScheduledMessage", true)
                        bundle.putLong("scheduled_time",activity.scheduleTime?:-1L)
                        bundle.putString("scheduled_status", activity.scheduleStatus)
                        bundle.putString("scheduled_timezone", activity.scheduleTimeZone)
                        setCaptionsToBundle(bundle, activity.captions)
                    }
                    intent.putExtras(bundle)
                    requireActivity().startActivityForResult(intent, 101)
                }
            }
        }catch (e: Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Launches the document scanner once CAMERA is granted. Without the permission, a recorded
     * block shows the SDK dialog with code 205; otherwise the fragment requests CAMERA itself, so
     * the grant comes back to this fragment's onRequestPermissionsResult and launches the scanner
     * there.
     */
    override fun onScannerSelected() {
        if (!isCameraPermissionAllowed) {
            if (ManifestPermissionUtil.containsBlockPermission(Manifest.permission.CAMERA)) {
                SdkAlertDialog.getAlertDialog(
                    cliqUser,
                    requireActivity() as Activity,
                    205,
                    requireActivity().getString(R.string.chat_dialog_send_scanner)
                )
            } else {
                requestPermissions(
                    arrayOf(Manifest.permission.CAMERA),
                    205
                )
            }
        } else {
            if (activity != null) {
                CliqSdk.chatSDKCallback.launchScanner(activity, scannerLauncher as ActivityResultLauncher<IntentSenderRequest?>?)
            }
        }
    }


    /**
     * With the camera restricted, only a styled toast is shown. Otherwise the anchor is saved
     * first, so the popup can be shown here when CAMERA is already granted, or later from
     * onRequestPermissionsResult with code 204.
     */
    override fun onCameraSelected(view: View?) {
        if(RestrictionsUtils.isActionRestricted(cliqUser, getString(R.string.restrict_camera_key))) {
            val toast = Toast.makeText(activity, getString(R.string.restrict_camera_toast), Toast.LENGTH_LONG)
            ViewUtil.changeToastColor(toast)
            toast.show()
        }else {
            cameraSelectorView = view
            if (!isCameraPermissionAllowed) {
                if (ManifestPermissionUtil.containsBlockPermission(Manifest.permission.CAMERA)) {
                    SdkAlertDialog.getAlertDialog(
                        cliqUser,
                        requireActivity() as Activity,
                        204,
                        requireActivity()
                            .getString(R.string.chat_dialog_send_camera)
                    )
                } else {
                    requestPermissions(
                        arrayOf(Manifest.permission.CAMERA),
                        204
                    )
                }
            } else {
                cameraSelectorView = view
                // A null anchor makes the !! throw here, since this path has no catch.
                showImageOrVideoPicker(view!!)
            }
        }
    }

    /**
     * Picks which panel to show, then lists media. A storage restriction shows restrictView. A
     * disabled custom picker shows an empty grid. Missing storage permission shows permissionView.
     * Otherwise the grid is shown and MediaStore is queried. View changes happen on the caller's
     * thread before the switch to Dispatchers.IO, so this must be called from the main thread. Any
     * exception returns an empty list and drops rows already read.
     */
    suspend fun getCursor(): ArrayList<GalleryFile> {
        val files = ArrayList<GalleryFile>()
        try {
            val rowPermissionResult = CommonUtil.isExternalStoragePermissionAllowedForImageAndVideo(cliqUser)
            if (RestrictionsUtils.isActionRestricted(cliqUser, "storage_access") ) {
                _binding?.restrictView?.visibility = View.VISIBLE
                _binding?.galleyview!!.visibility = View.GONE
                _binding?.permissionView!!.visibility = View.GONE
                return files
            }

            if(!UserPermissionUtils.isCustomFilePickerEnabled()){
                _binding?.restrictView?.visibility = View.GONE
                _binding?.galleyview!!.visibility = View.VISIBLE
                _binding?.permissionView!!.visibility = View.GONE
                return files
            }

            if (!rowPermissionResult) {
                _binding?.restrictView?.visibility = View.GONE
                _binding?.galleyview!!.visibility = View.GONE
                _binding?.permissionView!!.visibility = View.VISIBLE
                return files
            }

            _binding?.restrictView?.visibility = View.GONE
            _binding?.galleyview!!.visibility = View.VISIBLE
            _binding?.permissionView!!.visibility = View.GONE

            val maxUploadFileSize =
                ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.maxUploadFileSize
            val external = MediaStore.Files.getContentUri("external")
            // Keeps only images and videos whose size is above 0 and strictly below the upload
            // limit. Example with a 26214400-byte limit: a file of exactly that size is excluded.
            val selection =
                ("( " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                        + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + " )" +
                        " AND " + MediaStore.Files.FileColumns.SIZE + " < " + maxUploadFileSize +
                        " AND " + MediaStore.Files.FileColumns.SIZE + " > 0")
            val projection = arrayOf(
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DURATION
            )
            var cursor : Cursor?=null
            withContext(Dispatchers.IO){
                // Sorted by DATE_ADDED descending, so the newest media comes first in the grid.
                cursor = requireContext().contentResolver.query(external, projection, selection, null, MediaStore.Files.FileColumns.DATE_ADDED + " DESC")
                // use closes the cursor even when a row read throws. Rows with a null DATA path
                // are skipped, and a null id or duration becomes "".
                cursor?.use {
                    val columnIndex = it.getColumnIndex(MediaStore.Files.FileColumns.DATA)
                    while (it.moveToNext()) {
                        val filePath = it.getString(columnIndex)
                        if(filePath!=null)
                            files.add(GalleryFile(
                                it.getString(it.getColumnIndex(MediaStore.Files.FileColumns._ID)) ?: "",
                                filePath,
                                it.getInt(it.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE)),
                                it.getLong(it.getColumnIndex(MediaStore.Files.FileColumns.SIZE)),
                                it.getString(it.getColumnIndex(MediaStore.Files.FileColumns.DURATION)) ?: ""
                            ))
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            return ArrayList()
        }
        return files
    }

    /**
     * Clears the selection inside the adapter only; it calls neither invalidateFab nor anything
     * that resets filesize.
     */
    fun clearSelection() {
        adapter?.clearSelection()
    }

    /**
     * Checked against the application context on every read, so a grant made in system settings is
     * picked up without caching.
     */
    private val isCameraPermissionAllowed: Boolean
        get() = ActivityCompat.checkSelfPermission(
            CliqSdk.getAppContext() as Context,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * The permission panel height is the sheet height minus 40dp and the status bar. Example at 3x
     * density: 1500 − 120 − 72 = 1308 px. A result of zero or less leaves the layout unchanged,
     * and restrictView is not resized here.
     */
    override fun onHeightChange(height: Int) {
        var layoutHeight: Int =
            height - 40.dp.intPx - DeviceConfig.statusBarHeight
        if (layoutHeight > 0) {
            if (_binding?.permissionView != null) {
                val frameLayoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    layoutHeight
                )
                _binding?.permissionView?.layoutParams = frameLayoutParams
            }
        }
    }

    /**
     * Shows the send button, and the counter with the selection count, when anything is selected;
     * otherwise hides both. Does nothing while the adapter is null.
     */
    fun invalidateFab() {
        if (adapter != null) {
            if (adapter?.selectionCount!! > 0) {
                if (bottomViewFab != null) {
                    bottomViewFab?.show()
                }
                if (bottomViewSelected != null) {
                    bottomViewSelected?.visibility = View.VISIBLE
                    bottomViewSelected?.text = adapter?.selectionCount.toString()
                }
            } else {
                bottomViewSelected?.visibility = View.GONE

                if (bottomViewFab != null) {
                    bottomViewFab?.hide()
                }
            }
        }
    }


    /**
     * Works on a SpannableStringBuilder copy of the text rather than the live Editable. The
     * processed result is stored under "caption", replacing any earlier caption, and the same
     * bundle is returned.
     */
    private fun setCaptionsToBundle(
        bundle: Bundle,
        editableCaptions: Editable?
    ): Bundle {
        val captions = SpannableStringBuilder(editableCaptions)
        bundle.putString(
            "caption",
            MentionsParser.processStringtoSend(cliqUser, captions)
        )
        return bundle
    }
}
