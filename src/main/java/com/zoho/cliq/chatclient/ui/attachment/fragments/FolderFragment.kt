/*
 * Implements an attachment tab that lets the user pick files from the system document picker, from
 * the photo picker or from a list of recent files, and passes the chosen files on. onCreateView
 * reads the fragment arguments (chat id, meta, selection limit, form field position, forms flag,
 * user). onViewCreated binds the views, chooses between the restricted view, the file list and the
 * permission prompt, and registers two result launchers. Picked URIs go through
 * openFileEditActivity for count and size checks, then to startEditActivity. That method logs an
 * analytics event and then either sends a local broadcast or opens FileUploadPreviewActivity with
 * reply, caption and schedule data. Recent-file selection lives in the adapter items and in
 * selectionCount, and refreshFab copies it onto the host's send button and counter.
 */
package com.zoho.cliq.chatclient.ui.attachment.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.format.Formatter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zoho.cliq.chatclient.AppActivityType
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.parser.MentionsParser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.attachment.AttachmentBtmSheetUtil
import com.zoho.cliq.chatclient.ui.attachment.adapter.RecentFilesAdapter
import com.zoho.cliq.chatclient.ui.attachment.viewmodel.FilesViewModel
import com.zoho.cliq.chatclient.ui.chat.BottomViewHandlerInterface
import com.zoho.cliq.chatclient.ui.chat.BottomViewHandlerUIInterface
import com.zoho.cliq.chatclient.ui.chatactivity.ChatMessageFragment
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.fileupload.FileUploadPreviewActivity
import com.zoho.cliq.chatclient.ui.handlers.UiSdk
import com.zoho.cliq.chatclient.ui.interfaces.AppActivityCallBack
import com.zoho.cliq.chatclient.ui.interfaces.ChatScreenStateCallBack
import com.zoho.cliq.chatclient.ui.interfaces.ScheduleMessageDelegate
import com.zoho.cliq.chatclient.ui.ktx.toastMessage
import com.zoho.cliq.chatclient.ui.media.MediaGalleryActivity
import com.zoho.cliq.chatclient.ui.util.SdkAlertDialog
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.File
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.ManifestPermissionUtil
import com.zoho.cliq.chatclient.utils.RestrictionsUtils
import com.zoho.cliq.chatclient.utils.UserPermissionUtils
import com.zoho.cliq.chatclient.utils.core.CliqAnalytics
import com.zoho.cliq.chatclient.utils.FileUtilKt
import com.zoho.cliq.chatclient.utils.readStoragePermission
import kotlinx.coroutines.launch

/**
 * Extends BaseBottomFragment and overrides its onHeightChange. Besides its own lifecycle
 * callbacks, the host can drive it through setUserVisibleHint, onSendClicked and invalidateFab.
 */
class FolderFragment : BaseBottomFragment() {

    /**
     * Read from the "chid" argument and forwarded in every broadcast or preview bundle that
     * carries a chat id.
     */
    var chid: String? = null
    /**
     * Serializable metadata from the arguments, passed unchanged to FileUploadPreviewActivity
     * under "meta".
     */
    var meta: HashMap<*, *>? = null
    var filesize: Long = 0
    /**
     * Running count of recent files toggled on through onLongItemClicked. It is compared against
     * maxSelectionCount before another item may be selected.
     */
    private var selectionCount = 0
    /**
     * curdir and ftype are reset to null and ALL whenever the tab becomes hidden.
     */
    private var curdir: String? = null
    private var ftype: File.FTYPE = File.FTYPE.ALL
    private var isFromForms = false
    var cliqUser: CliqUser? = null

    /**
     * These lateinit views are assigned in initializeViews, so any method touching them has to run
     * after onViewCreated. Until then each access throws, and the surrounding try blocks catch and
     * log it.
     */
    private lateinit var rootFolderView: View
    private lateinit var listRecentFiles: RecyclerView
    private lateinit var viewInternalStorage: View
    private lateinit var viewGallery: View
    private lateinit var restrictView: LinearLayout
    private lateinit var txtRecentChatTitle: TextView
    private lateinit var txtSelectedItemCount: TextView
    /**
     * fabSend and txtSelectedItemCount belong to the host's bottom UI, not to this layout. They
     * are assigned only when the host supplies a BottomViewHandlerUIInterface.
     */
    private lateinit var fabSend: FloatingActionButton
    private lateinit var permissionview: RelativeLayout
    private lateinit var filesViewModel: FilesViewModel
    /**
     * The permission prompt's child views are nullable and used with safe calls, so a missing view
     * leaves the prompt unstyled instead of failing.
     */
    private var permissionbutton: Button? = null
    private var permissionimageview: ImageView? = null
    private var permissiontextview: TextView? = null
    /**
     * Built only when the custom file picker is enabled. refreshFab checks isInitialized before
     * reading it.
     */
    private lateinit var recentFilesAdapter: RecentFilesAdapter

    /**
     * Inflate view and process arguments
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated through a context wrapped with the signed-in user's theme, so
        // theme attributes in fragment_folder resolve against that theme and not the activity's
        // default.
        val theme = ThemeUtil.getTheme(CliqSdk.getSignedInUser())
        val cloneInContext = inflater.cloneInContext(UiSdk.wrapContextTheme(activity as Activity, theme))
        val view: View = cloneInContext.inflate(R.layout.fragment_folder, container, false)
        // The ViewModel is scoped to this fragment, so it lives as long as the fragment and not
        // the activity.
        filesViewModel = ViewModelProvider(this)[FilesViewModel::class.java]

        val args = this.arguments
        if (args != null) {
            chid = args.getString("chid")
            meta = args.getSerializable("meta") as HashMap<*, *>?
            
            if (args.containsKey("maxSelectionCount")) {
                maxSelectionCount = args.getInt("maxSelectionCount")
            }

            if (args.containsKey("formFieldPosition")) {
                formFieldPosition = args.getInt("formFieldPosition")
            }

            if (args.containsKey("isFromForms")) {
                isFromForms = args.getBoolean("isFromForms", false)
            }

            // Resolves the user from the "currentuser" argument. Later calls that use cliqUser!!
            // depend on this lookup succeeding.
            cliqUser = CommonUtil.getCurrentUser(activity, args.getString("currentuser"))
        }
        return view
    }

    /**
     * Initialize UI views and set layout parameters
     */
    private fun initializeViews(view: View) {
        // The whole lookup sits in one try block. If an early findViewById or cast fails, every
        // field after it stays unassigned and the error is only logged.
        try {
            rootFolderView = view.findViewById(R.id.root_folder_view)
            listRecentFiles = view.findViewById(R.id.list_recent_files)

            viewInternalStorage = view.findViewById(R.id.view_internal_storage)
            viewGallery = view.findViewById(R.id.view_gallery)

            restrictView = view.findViewById(R.id.restrict_view)

            txtRecentChatTitle = view.findViewById(R.id.txt_recent_files_title)
            val txtInternalStoragePickerTitle: FontTextView = view.findViewById(R.id.txt_dir_name)
            val txtGalleryPickerTitle: FontTextView = view.findViewById(R.id.txt_gallery_name)
            val vInternalSubTitle: FontTextView = view.findViewById(R.id.txt_recent_files_title)

            ViewUtil.setFont(
                cliqUser, FontUtil.getTypeface("Roboto-Medium"), txtInternalStoragePickerTitle,
                txtGalleryPickerTitle, vInternalSubTitle, vInternalSubTitle
            )

            // Calculate layout height based on available space
            val maxHeight = ViewUtil.getkeyBoardHeight(cliqUser, activity as Activity) -
                    ViewUtil.dpToPx(56) - DeviceConfig.navigationBarHeight
            // For example, a 900 px keyboard height, 56 dp = 112 px at density 2 and a 48 px
            // navigation bar give the restricted view 740 px.
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                maxHeight
            )
            restrictView.layoutParams = layoutParams

            permissionview = view.findViewById(R.id.permission_view)
            permissionimageview = view.findViewById(R.id.permission_icon)
            permissiontextview = view.findViewById(R.id.permission_text)
            permissionbutton = view.findViewById(R.id.permission_button)

            // The send button and counter come from the host's bottom sheet UI and are shared with
            // it, not owned by this fragment.
            val bottomViewUIInterface: BottomViewHandlerUIInterface? = AttachmentBtmSheetUtil.getBottomViewUIInterface(activity)
            if (bottomViewUIInterface != null) {
                fabSend = bottomViewUIInterface.bottomFAB
                txtSelectedItemCount = bottomViewUIInterface.bottomSelected
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Update the shown section when the tab becomes visible, reset state when hidden
     */
    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // This acts only when the tab becomes visible while the host's bottom sheet is shown.
        // Becoming hidden only resets the directory and file type.
        super.setUserVisibleHint(isVisibleToUser)
        try {
            val bottomViewHandlerInterface: BottomViewHandlerInterface? = AttachmentBtmSheetUtil.getBottomViewHandlerInterface(activity)
            if (isVisibleToUser && bottomViewHandlerInterface!=null && bottomViewHandlerInterface.isBottomSheetShown) {
                onHeightChange(bottomViewHandlerInterface.bottomSheetHeight)
                // The storage restriction wins over everything else: only the restriction notice
                // is shown and neither the list nor the prompt appears.
                if (RestrictionsUtils.isActionRestricted(cliqUser, "storage_access")) {
                    restrictView.visibility = View.VISIBLE
                    rootFolderView.visibility = View.GONE
                    permissionview.visibility = View.GONE
                } else {
                    restrictView.visibility = View.GONE
                    // When the list is hidden, it is revealed if the custom picker is disabled or
                    // the permission has since been granted. Otherwise the current prompt stays.
                    if (rootFolderView.isVisible.not()) {
                        val storagePermissionAllowed =
                            CommonUtil.isExternalStoragePermissionAllowed(cliqUser)
                        if (UserPermissionUtils.isCustomFilePickerEnabled().not()) {
                            rootFolderView.visibility = View.VISIBLE
                            loadRecentFiles()
                            permissionview.visibility = View.GONE
                        } else if (storagePermissionAllowed && activity != null) {
                            this.rootFolderView.visibility = View.VISIBLE
                            loadRecentFiles()
                            this.permissionview.visibility = View.GONE
                        }
                    } else {
                        // When the list is already showing, the permission is checked again, so a
                        // permission revoked while the tab was away swaps the list for the prompt.
                        val storagePermissionAllowed =
                            CommonUtil.isExternalStoragePermissionAllowed(cliqUser)
                        if (UserPermissionUtils.isCustomFilePickerEnabled().not()) {
                            rootFolderView.visibility = View.VISIBLE
                            loadRecentFiles()
                            permissionview.visibility = View.GONE
                        } else if (storagePermissionAllowed == false && activity != null) {
                            rootFolderView.visibility = View.GONE
                            permissionview.visibility = View.VISIBLE
                        }
                    }
                }
                // Re-syncs the shared send button with this tab's selection, since another tab may
                // have changed it while this one was hidden.
                refreshFab()
            } else if (!isVisibleToUser) {
                // Leaving the tab discards the directory and file-type state, so the next visit
                // starts at the defaults.
                curdir = null
                ftype = File.FTYPE.ALL
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Setup view and register activity result launchers
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first, because every visibility change below writes to the lateinit views it
        // assigns.
        initializeViews(view)
        
        // Apply initial height from bottom sheet interface
        val bottomViewHandlerInterface: BottomViewHandlerInterface? = AttachmentBtmSheetUtil.getBottomViewHandlerInterface(activity)
        if (bottomViewHandlerInterface != null) {
            onHeightChange(bottomViewHandlerInterface.bottomSheetHeight)
        }
        val storagePermissionAllowed = CommonUtil.isExternalStoragePermissionAllowed(cliqUser)

        // Determine visibility based on permissions
        val restricted = RestrictionsUtils.isActionRestricted(cliqUser, "storage_access")

        // The same three-way choice as in setUserVisibleHint, made once when the view is created.
        // Restriction wins, then a disabled custom picker, then the permission.
        if (restricted) {
            restrictView.visibility = View.VISIBLE
            rootFolderView.visibility = View.GONE
            permissionview.visibility = View.GONE
        } else {
            restrictView.visibility = View.GONE

            // With the custom picker disabled, the folder view is shown without a permission
            // check. The recent list is never filled, and its title is hidden further down.
            if (UserPermissionUtils.isCustomFilePickerEnabled().not()) {
                rootFolderView.visibility = View.VISIBLE
                permissionview.visibility = View.GONE
            } else if (storagePermissionAllowed == true) {
                rootFolderView.visibility = View.VISIBLE
                permissionview.visibility = View.GONE
                loadRecentFiles()
            } else {
                rootFolderView.visibility = View.GONE
                permissionview.visibility = View.VISIBLE
            }
        }
        // Tints the prompt icon and button with the user's app colour. The colour string is parsed
        // with Color.parseColor, which throws on a malformed value.
        val colorCode = getAppColor(cliqUser)
        permissionimageview?.setImageDrawable(
            ViewUtil.changeDrawableColor(
                R.drawable.cliq_vector_file_tab,
                Color.parseColor(colorCode)
            )
        )
        context?.let { ctx ->
            permissionbutton?.background = AppCompatResources.getDrawable(ctx, R.drawable.cliq_record_rect)
            permissionbutton?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorCode))
        }
        // The permission request uses request code 199 against the activity, so the result is
        // delivered to the activity, not to this fragment.
        permissionbutton?.setOnClickListener { checkPermission() }
        // Register result launcher for Photo Picker
        val pickMedia = registerForActivityResult(
            ActivityResultContracts.PickMultipleVisualMedia(100)
        ) { uris ->
            if (uris.isNotEmpty() && context != null) {
                // A read permission is requested for each picked URI. A SecurityException is
                // logged and skipped, so the remaining URIs are still processed.
                for (uri in uris) {
                    try {
                        context?.let { ctx ->
                            ctx.contentResolver.takePersistableUriPermission(
                                uri,
                                android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION
                            )
                        }
                    } catch (e: SecurityException) {
                        Log.w("ZohoCliq", "Persistable permission unavailable for $uri")
                    }
                }
                val eventProperties = hashMapOf<String, Any>("file_picker_type" to "from_gallery")
                openFileEditActivity(uris, eventProperties)
            } else {
                Log.d("PhotoPicker","No media selected")
            }
        }


        // The recent-files adapter exists only when the custom picker is enabled. refreshFab
        // checks for this, while onSendClicked relies on its try block.
        if (UserPermissionUtils.isCustomFilePickerEnabled()){
            setUpAdapter()
        } else {
            txtRecentChatTitle.visibility = View.GONE
        }

        viewGallery.setOnClickListener {
            try {
                // Opens the system photo picker limited to images and videos. The result comes
                // back through pickMedia above.
                pickMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo))
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }

        // The internal-storage picker goes through PickFileContract. A null or empty result,
        // meaning cancelled or nothing picked, is ignored.
        val pickFileLauncher: ActivityResultLauncher<String> =
            registerForActivityResult(PickFileContract()) { uris: List<Uri>? ->
                if (!uris.isNullOrEmpty()) {
                    val eventProperties = hashMapOf<String, Any>("file_picker_type" to "from_internal_storage")
                    openFileEditActivity(uris, eventProperties)
                }
            }
        viewInternalStorage.setOnClickListener {
            try {
                pickFileLauncher.launch("*/*")
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
    }

    /**
     * Custom ActivityResultContract to pick files from storage
     */
    class PickFileContract : ActivityResultContract<String, List<Uri>?>() {
        /**
         * Builds an ACTION_GET_CONTENT request for openable documents of the given type. Multiple
         * selection is allowed when maxSelectionCount is -1 or above 1, so a limit of 1 gives a
         * single-pick picker. The file-level value is read at launch time.
         */
        override fun createIntent(context: Context, fileType: String): Intent =
            Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = fileType
                putExtra(
                    Intent.EXTRA_ALLOW_MULTIPLE,
                    maxSelectionCount == -1 || maxSelectionCount > 1
                )
            }

        override fun parseResult(resultCode: Int, result: Intent?): List<Uri>? {
            // A cancelled or failed pick returns null, which the launcher callback treats as
            // nothing picked.
            if (resultCode != Activity.RESULT_OK) return null
            // A single pick arrives in data and multiple picks arrive in clipData. When only data
            // is set, that one URI is returned.
            result?.data?.takeIf { result.clipData == null }?.let { return listOf(it) }
            return ArrayList<Uri>().apply {
                val clipData = result?.clipData!!
                // Collects every clip item's URI in order. Items without a URI are skipped.
                for (i in 0 until clipData.itemCount) clipData.getItemAt(i)?.uri?.let { add(it) }
            }
        }
    }
    private fun setUpAdapter() {
        try {
            // Two callbacks: a tap and a long press. A long press always toggles selection. A tap
            // toggles only while some item is already selected, and otherwise sends that single
            // file straight away.
            recentFilesAdapter = RecentFilesAdapter(
                requireContext(),
                this.cliqUser!!,
                { position ->
                    val currentItem = recentFilesAdapter.currentList[position]
                    val anySelected = recentFilesAdapter.currentList.any { it.galleryItem.isSelected }
                    if (anySelected) {
                        // Selection mode is active - toggle selection
                        onLongItemClicked(position)
                    } else {
                        val eventProperties = hashMapOf<String, Any>(
                            "file_picker_type" to "from_recent_files")
                        // listOfNotNull gives an empty list when the URI has no path, and
                        // startEditActivity does nothing for an empty list.
                        startEditActivity(listOfNotNull(currentItem.galleryItem.uri.path), eventProperties)
                    }
                }, { position ->
                    onLongItemClicked(position)
                }
            )
            listRecentFiles.adapter = recentFilesAdapter
            listRecentFiles.layoutManager = LinearLayoutManager(
                activity as Context, RecyclerView.VERTICAL, false
            )
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    private fun onLongItemClicked(position: Int) {
        try {
            // The row is toggled on the item object itself, which the adapter's current list also
            // holds. Submitting a new list followed by notifyItemChanged makes the row rebind even
            // when the diff sees the same objects.
            val list = recentFilesAdapter.currentList.toMutableList()
            val item = list[position]
            val newSelected = item.galleryItem.isSelected.not()

            if (newSelected) {
                // For example, with a limit of 3 and three items already selected, a fourth
                // selection shows the limit toast and returns without changing anything. A limit
                // of -1 never blocks.
                if (maxSelectionCount != -1 && selectionCount >= maxSelectionCount) {
                    requireContext().toastMessage(getString(R.string.consents_form_file_max, maxSelectionCount))
                    return
                }
                selectionCount++
            } else {
                selectionCount--
            }

            item.galleryItem.isSelected = newSelected
            list[position] = item
            recentFilesAdapter.submitList(ArrayList(list))
            recentFilesAdapter.notifyItemChanged(position)

            // Updates the shared send button and counter so they match the new selection.
            refreshFab()
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    private fun refreshFab() {
        try {
            // The count is read from the adapter's selected flags, not from selectionCount. With
            // two items selected, the counter shows "2" and the button appears with a white arrow.
            if (this::recentFilesAdapter.isInitialized) {
                val selectedItems = recentFilesAdapter.currentList.filter { it.galleryItem.isSelected }
                val fileCount = selectedItems.size
                if (fileCount > 0) {
                    txtSelectedItemCount.text = "$fileCount"
                    txtSelectedItemCount.visibility = View.VISIBLE
                    fabSend.show()
                    fabSend.setImageDrawable(
                        ViewUtil.changeDrawableColor(
                            R.drawable.cliq_vector_arrow,
                            Color.WHITE
                        )
                    )
                } else {
                    txtSelectedItemCount.visibility = View.GONE
                    fabSend.hide()
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    private fun loadRecentFiles() {
        // Returns early when the custom picker is disabled, because the adapter is only created
        // when it is enabled.
        if (UserPermissionUtils.isCustomFilePickerEnabled().not()) return

        // Runs in the fragment's lifecycleScope, so the fetch is cancelled if the fragment is
        // destroyed. Nothing is loaded without a user.
        lifecycleScope.launch {
            val currentUser = cliqUser ?: return@launch

            val recentFiles = filesViewModel.fetchRecentItems(currentUser)
            if (recentFiles.isEmpty()) {
                txtRecentChatTitle.visibility = View.GONE
            } else {
                txtRecentChatTitle.visibility = View.VISIBLE
                // Clearing before submitting replaces the list outright instead of diffing it
                // against the old one. An empty result only hides the title and leaves the
                // adapter's previous items in place.
                recentFilesAdapter.submitList(null)
                recentFilesAdapter.submitList(recentFiles.toMutableList())
            }
        }
    }

    private fun checkPermission() {
        // If the manifest utility marks "all_read_permission" as blocked, the SDK's own dialog is
        // shown with request code 199 in place of the system permission request.
        if (ManifestPermissionUtil.containsBlockPermission("all_read_permission")) {
            SdkAlertDialog.getAlertDialog(cliqUser, requireActivity() as Activity, 199, getPermissionDialogTitle())
        } else {
            ActivityCompat.requestPermissions(requireActivity() as Activity, readStoragePermission, 199)
        }
    }

    private fun getPermissionDialogTitle(): String? {
        // From API 33 (TIRAMISU) on, a different message is used. Without an attached activity the
        // title is null.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity?.resources?.getString(R.string.dialog_file_send_permission_android_13)
        } else
            activity?.resources?.getString(R.string.dialog_file_send_permission)
    }

    /**
     * Sends every recent file currently marked selected, in list order. Entries whose URI has no
     * path are dropped, and an empty result sends nothing.
     */
    fun onSendClicked() {
        try {
            val selectedFiles = recentFilesAdapter.currentList
                .filter { it.galleryItem.isSelected }
                .mapNotNull { it.galleryItem.uri.path }
            val eventProperties = hashMapOf<String, Any>("file_picker_type" to "from_recent_files")
            startEditActivity(selectedFiles, eventProperties)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Opens the in-app media gallery screen
     */
    private fun openGalleryScreen() {
        val intent = Intent(context, MediaGalleryActivity::class.java)
        intent.putExtra("chid", chid)
        intent.putExtra("currentuser", cliqUser!!.zuid)

        val args = this.arguments
        if (args != null && args.containsKey("iscommand")) {
            intent.putExtra("iscommand", true)
        }
        requireActivity().startActivityForResult(intent, 105)
    }


    /**
     * Checks the picked files against the upload limits and passes the valid ones on
     */
    private fun openFileEditActivity(data: List<Uri>, eventProperties: HashMap<String, Any>) {
        try {

            // The per-file limit comes from the user's client sync configuration and is compared
            // with each file's size in bytes.
            val maxUploadFileSize = ClientSyncManager.getInstance(cliqUser!!)
                .clientSyncConfiguration.maxUploadFileSize

            // Status codes: 0 means all within limits, 1 means more than 100 files, 2 means at
            // least one file too large or of unknown size, and 3 means both. For example, 120 URIs
            // with one oversized file go from 1 to 3.
            var exceedStatus = 0

            val urlList = ArrayList<String>()

            if (data.size > 100) {
                exceedStatus = 1
            }

            data.forEach { uri ->

                val size: Long? = FileUtilKt.getFileSizeFromUri(requireContext(), uri)?.toLong()


                // A file whose size cannot be read is treated like an oversized one. A file that
                // passes the size check can still be dropped if getValidatedFileUri returns null.
                if (size != null && size <= maxUploadFileSize) {

                    val validFileUri =
                        FileUtilKt.getValidatedFileUri(requireContext(), maxUploadFileSize, cliqUser!!, uri)
                    validFileUri?.let { urlList.add(it) }
                } else if (exceedStatus == 1 || exceedStatus == 3) {
                    exceedStatus = 3
                } else {
                    exceedStatus = 2
                }
            }

            // At most one toast is shown. The size messages append the limit formatted for
            // display, such as "25 MB".
            when (exceedStatus) {

                1 -> {
                    CommonUtil.showToast(
                        requireContext().getString(
                            R.string.attachment_file_count_limit
                        )
                    )
                }

                2 -> {
                    CommonUtil.showToast(
                        requireContext().getString(
                            R.string.attachment_file_size_limit
                        ) +
                                " " +
                                Formatter.formatFileSize(
                                    requireContext(),
                                    maxUploadFileSize
                                )
                    )
                }

                3 -> {
                    CommonUtil.showToast(
                        requireContext().getString(R.string.attachment_limit_exceeded) +
                                " " +
                                Formatter.formatFileSize(
                                    requireContext(),
                                    maxUploadFileSize
                                )
                    )
                }
            }

            // Files that passed validation are forwarded even after a limit toast, so a partly
            // valid pick still goes through.
            if (urlList.isNotEmpty()) {
                startEditActivity(urlList, eventProperties)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }


    private fun startEditActivity(fileList: List<String>, eventProperties: HashMap<String, Any>) {
        try {
            // An empty list does nothing and logs no analytics event.
            if (fileList.isNotEmpty()) {
                // Adds "file_count" to the caller's map before logging it, so the same map must
                // not be reused across calls expecting it absent.
                eventProperties["file_count"] = fileList.size
                CliqAnalytics.logEvent(cliqUser, "file_picker") { eventProperties.forEach { (key, value) -> param(key, value) } }
                // A command context, signalled only by the presence of "iscommand", sends the
                // paths as a local "chatmessage" broadcast with the chat id. No screen is opened.
                if (this.arguments != null && this.arguments!!.containsKey("iscommand")) {
                    val fileBroadCastIntent = Intent("chatmessage").apply {
                        val dataBundle = Bundle().apply {
                            putString("message", "commandfileatt")
                            putString("chid", chid)
                            putStringArrayList("urilist", ArrayList(fileList))
                        }
                        putExtras(dataBundle)
                    }
                    // LocalBroadcastManager delivers within this process only, using the SDK's
                    // application context.
                    LocalBroadcastManager.getInstance(CliqSdk.getAppContext()!!)
                        .sendBroadcast(fileBroadCastIntent)
                } else {
                    val activity = activity
                    var appActivityCallBack: AppActivityCallBack? = null
                    if (activity is AppActivityCallBack)
                        appActivityCallBack = activity
                    val activityType = appActivityCallBack?.activityType
                    // In kiosk or forms activities, or when the tab was opened from forms, the
                    // paths go to a "media_selected" broadcast tagged with the form field
                    // position.
                    if (activityType == AppActivityType.KIOSK_ACTIVITY
                        || activityType == AppActivityType.FORMS_ACTIVITY
                        || isFromForms
                    ) {
                        val fileBroadCastIntent = Intent("media_selected").apply {
                            val dataBundle = Bundle().apply {
                                putStringArrayList("urilist", ArrayList(fileList))
                                putInt("formFieldPosition", formFieldPosition)
                            }
                            putExtras(dataBundle)
                        }
                        LocalBroadcastManager.getInstance(CliqSdk.getAppContext()!!)
                            .sendBroadcast(fileBroadCastIntent)
                    } else {
                        // The normal chat path opens the upload preview with the paths, user id,
                        // chat id, meta and compression turned off.
                        val intent = Intent(context, FileUploadPreviewActivity::class.java)

                        val dataBundle = Bundle().apply {
                            putStringArrayList("urilist", ArrayList(fileList))
                            putString("currentuser", cliqUser!!.zuid)
                            putString("chid", chid)
                            putSerializable("meta", meta)
                            putBoolean("compress", false)
                        }

                        // The title defaults to an empty string when the host exposes no bottom
                        // sheet handler or its lookup fails.
                        var chatName = ""
                        try {
                            val bottomViewHandlerInterface =
                                AttachmentBtmSheetUtil.getBottomViewHandlerInterface(activity)
                            if (bottomViewHandlerInterface != null) {
                                chatName = bottomViewHandlerInterface.chatName
                            }
                        } catch (e: Exception) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e))
                        }

                        dataBundle.putString("title", chatName)

                        // The chat screen is found by tag in the parent fragment manager. The
                        // reply uid and thread flag are added only when a reply is pending.
                        val messageFragment =
                            parentFragmentManager.findFragmentByTag(ChatMessageFragment.chat_message_fragment_tag)
                        if (messageFragment is ChatScreenStateCallBack) {
                            if (messageFragment != null) {
                                val replyMess = messageFragment.getReplyMessageUId()
                                val isNewThreadWindow = messageFragment.isNewThreadWindow()
                                if (replyMess != null) {
                                    dataBundle.putString("reply_message_uid", replyMess)
                                    dataBundle.putBoolean("new_thread_window", isNewThreadWindow)
                                }
                            }
                            // Forwards whatever is typed in the chat's message box as the caption.
                            val editableCaptions =
                                (messageFragment as? ChatScreenStateCallBack)?.getChatViewHolder()?.msgEditText?.text
                            editableCaptions?.let { setCaptionsToBundle(dataBundle, it) }
                        }

                        // When the activity schedules messages, the schedule time (-1 when unset),
                        // status and timezone are added. Its captions overwrite any caption taken
                        // from the chat input, since both use the "caption" key.
                        if (activity is ScheduleMessageDelegate) {
                            dataBundle.putBoolean("isScheduledMessage", true)
                            dataBundle.putLong(
                                "scheduled_time",
                                (activity as ScheduleMessageDelegate).scheduleTime ?: -1
                            )
                            dataBundle.putString(
                                "scheduled_status",
                                (activity as ScheduleMessageDelegate).scheduleStatus
                            )
                            dataBundle.putString(
                                "scheduled_timezone",
                                (activity as ScheduleMessageDelegate).scheduleTimeZone
                            )
                            setCaptionsToBundle(
                                dataBundle,
                                (activity as ScheduleMessageDelegate).captions
                            )
                        }


                        intent.putExtras(dataBundle)
                        // Started from the activity with request code 101, so the preview's result
                        // goes to the activity.
                        requireActivity().startActivityForResult(intent, 101)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Always reports that the tab can be closed.
     */
    fun canfinish(): Boolean = true

    override fun onHeightChange(height: Int) {
        try {
            // For example, a 1200 px sheet minus 40 dp (80 px at density 2) and a 60 px status bar
            // leaves 1060 px for the permission view. A result of zero or less leaves the current
            // layout unchanged.
            val adjustedHeight =
                height - ViewUtil.dpToPx(40) - DeviceConfig.statusBarHeight
            if (adjustedHeight > 0) {
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    adjustedHeight
                )
                permissionview.layoutParams = layoutParams
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Public entry point so the host can re-sync its shared send button with this tab's selection.
     */
    fun invalidateFab() {
        refreshFab()
    }

    /**
     * Copies the caption into a SpannableStringBuilder and lets MentionsParser turn its mention
     * spans into the text form stored under "caption". Returns the same bundle it was given.
     */
    private fun setCaptionsToBundle(dataBundle: Bundle, editableCaptions: Editable?): Bundle {
        val finalCaption = SpannableStringBuilder(editableCaptions)
        val captions = MentionsParser.processStringtoSend(cliqUser, finalCaption)
        dataBundle.putString("caption", captions)
        return dataBundle
    }

}

/**
 * A file-level variable shared by every FolderFragment and read by PickFileContract, which as a
 * nested class cannot see instance fields. -1 means no limit.
 */
private var maxSelectionCount: Int = -1

/**
 * Set from the "formFieldPosition" argument and sent with the "media_selected" broadcast. It stays
 * -1 until an argument provides a value.
 */
private var formFieldPosition: Int = -1
