/*
 * Shows the device's media in a grid for picking, asking for read-storage access first and leaving
 * when it is refused. Items come from the activity-scoped GalleryViewModel's galleryItems LiveData
 * into GalleryAdapter, whose selection callback drives the preview button and counters. Chosen
 * files are copied on Dispatchers.IO into pickerOptions.outputDirectory under random names, then
 * handed to openMediaPreview on the main thread. That method returns them to the previous screen,
 * opens the preview or crop screen, or sends results through pickerResultChannel and finishes the
 * activity. The view model's selectionMap, keyed by source URI string, lets a reselected file
 * reuse its existing copy.
 */
package com.zoho.media.picker.ui.fragments

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.net.toFile
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.zoho.media.R
import com.zoho.media.ZohoMedia
import com.zoho.media.databinding.FragmentZmediaGalleryBinding
import com.zoho.media.ktx.addDeniedPermission
import com.zoho.media.ktx.applyRoundedCorner
import com.zoho.media.ktx.dp
import com.zoho.media.ktx.getDeviceWidth
import com.zoho.media.ktx.getFileName
import com.zoho.media.ktx.hasReadStoragePermission
import com.zoho.media.ktx.isPermissionBlocked
import com.zoho.media.ktx.requestReadStoragePermission
import com.zoho.media.ktx.showBlockedPermissionDialog
import com.zoho.media.picker.pickerResultChannel
import com.zoho.media.picker.MediaPickerResult
import com.zoho.media.picker.PickerOptions
import com.zoho.media.picker.PickerType
import com.zoho.media.picker.ui.adapters.GalleryAdapter
import com.zoho.media.picker.ui.viewmodels.GalleryViewModel
import com.zoho.media.transcoding.asMediaFile
import com.zoho.media.transcoding.mimeType
import com.zoho.media.transcoding.isAnimatedImage
import com.zoho.media.transcoding.isImage
import com.zoho.media.utils.logE
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlin.io.copyTo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("MayBeConstant")
class GalleryFragment : Fragment() {

    /**
     * When true, openMediaPreview hands the files back to the previous back stack entry instead of
     * moving forward.
     */
    private var addMore = false
    /**
     * Items already picked before this screen opened; added to the adapter's selection when
     * checking the limit and building the counter text.
     */
    private var selectionCount = 0
    private var refreshGalleryOnResume = true
    private lateinit var pickerOptions: PickerOptions
    private lateinit var binding: FragmentZmediaGalleryBinding
    internal lateinit var galleryAdapter: GalleryAdapter
    private lateinit var viewModel: GalleryViewModel
    private lateinit var layoutManager: GridLayoutManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments must be read here, before onCreateView and onViewCreated read pickerOptions.
        pickerOptions = requireArguments().getParcelable("picker_options") ?: return
        addMore = requireArguments().getBoolean("add_more", false)
        selectionCount = requireArguments().getInt("selection_count", 0)
        // Scoped to the activity, so fileList, selectionMap and the sync job outlive this
        // fragment's view and can be shared with other fragments of the same activity.
        viewModel = ViewModelProvider(requireActivity())[GalleryViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentZmediaGalleryBinding.inflate(inflater, container, false)

        // Every branch uses request code 102, which onRequestPermissionsResult and
        // onActivityResult match on.
        if (!hasReadStoragePermission(requireContext())) {
            if (isPermissionBlocked(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                showBlockedPermissionDialog(this, 102, getString(R.string.permission_allow_access_storage)) {
                    // A false result means access is still withheld; a gallery-only picker closes
                    // the activity, while other types go back a screen.
                    if (!it) if (pickerOptions.pickerType == PickerType.Gallery) requireActivity().finish() else findNavController().navigateUp()
                }
            } else {
                // The else below requests again even when access is already held.
                requestReadStoragePermission(requireActivity(), 102)
            }
        } else requestReadStoragePermission(requireActivity(), 102)

        (requireActivity() as AppCompatActivity).also {
            it.setSupportActionBar(binding.galleryToolbar)
            it.supportActionBar!!.apply {
                setDisplayHomeAsUpEnabled(true)
            }
        }
        binding.galleryToolbar.apply {
            navigationIcon?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Translucent navigation lets the window draw behind the system bars, so the listener pads
        // the root by the stable insets to keep the toolbar and grid uncovered.
        @Suppress("DEPRECATION")
        requireActivity().window.also {
            it.addFlags(
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS or
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            )
            it.decorView.setOnApplyWindowInsetsListener { _, insets ->
                binding.root.setPadding(
                    insets.stableInsetLeft,
                    insets.stableInsetTop,
                    insets.stableInsetRight,
                    insets.stableInsetBottom
                )
                // The insets are returned unconsumed so other views still receive them.
                insets
            }
        }

        // Items are loaded here only when access is already held and the picker type includes the
        // gallery; otherwise loading waits for a permission result.
        if (hasReadStoragePermission(requireContext()) && (pickerOptions.pickerType == PickerType.Gallery || pickerOptions.pickerType == PickerType.Both)) {
            viewModel.syncGalleryItems(pickerOptions)
        }

        binding.galleryToolbar.setTitleTextColor(Color.WHITE)
        binding.galleryToolbar.title = getString(R.string.media_gallery_title)
        binding.galleryToolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        if (pickerOptions.allowMultiple) {
            // For example, with 2 items picked earlier and a limit of 10 this reads "2/10".
            binding.mediaSelectionCount.text =
                "${selectionCount}/${pickerOptions.maxSelectionAllowed}"
            binding.mediaSelectionCount.isVisible = true

        }

        binding.textSelectionCount.applyRoundedCorner(
            11.dp,
            ContextCompat.getColor(requireContext(), R.color.media_gallery_selected_text_bg)
        )

        binding.fabOpenPreview.imageTintList = ColorStateList.valueOf(Color.WHITE)
        binding.galleryLoader.indeterminateTintList =
            ColorStateList.valueOf(ZohoMedia.mediaHandler?.getAccentColor() ?: Color.WHITE)
        ZohoMedia.mediaHandler?.let {
            binding.fabOpenPreview.backgroundTintList =
                ColorStateList.valueOf(it.getAccentColor())
        }

        // Columns are the screen width divided by 88dp, but never fewer than one; if 88dp is 242
        // px, a 1080 px wide screen gives 4 columns.
        layoutManager = GridLayoutManager(
            requireContext(),
            (getDeviceWidth(requireContext()) / 88.dp.intPx).coerceAtLeast(1)
        )
        binding.recyclerView.layoutManager = layoutManager
        galleryAdapter = GalleryAdapter(
            allowMultiSelect = pickerOptions.allowMultiple,
            selectionCount = selectionCount,
            selectedFiles = viewModel.fileList,
            pickerOptions = pickerOptions,
            onSelectionChangeListener = { selection, fromPopUp ->
                val totalSize = selection.size + selectionCount
                if (totalSize <= pickerOptions.maxSelectionAllowed) {
                    // A non-popup selection previews its first item at once. It is copied on the
                    // IO dispatcher and opened on the main thread only if the copy produced a
                    // path.
                    if (!fromPopUp) {
                        selection.firstOrNull()?.let { item ->
                            lifecycleScope.launch(Dispatchers.IO) {
                                copyFileToInternalCache(
                                    Uri.fromFile(
                                        File(item.path)
                                    )
                                )?.absolutePath?.let { path ->
                                    withContext(Dispatchers.Main) {
                                        openMediaPreview(arrayListOf(path))
                                    }
                                }
                            }
                        }
                    } else {
                        // In the multi-select path the button and badge follow the selection size
                        // and hide when it empties.
                        if (selection.isNotEmpty()) {
                            binding.fabOpenPreview.show()
                            binding.textSelectionCount.isVisible = true
                            binding.textSelectionCount.text = selection.size.toString()
                        } else {
                            binding.fabOpenPreview.hide()
                            binding.textSelectionCount.isGone = true
                        }

                        // Shows the combined count, for example "5/5" in the case above.
                        binding.mediaSelectionCount.text =
                            ("${(selectionCount + selection.size)}/${pickerOptions.maxSelectionAllowed}")
                    }
                }
            },
        )
        binding.recyclerView.adapter = galleryAdapter
        // Empty lists are skipped, so the loader stays visible until some items arrive. The update
        // is posted so it runs on a later pass of the view's message queue.
        viewModel.galleryItems.observe(viewLifecycleOwner) { items ->
            if (items.isNotEmpty()) {
                binding.recyclerView.post {
                    binding.recyclerView.isVisible = true
                    binding.galleryLoader.isGone = true
                    galleryAdapter.changeData(items)
                }
            }
        }
        // The button icon is replaced by a white spinner while every selected item is copied off
        // the main thread. Items whose copy fails are left out, and the preview opens only if at
        // least one copy succeeded.
        binding.fabOpenPreview.setOnClickListener { fab ->
            val progressDrawable = CircularProgressDrawable(fab.context).apply {
                setStrokeWidth(2.dp.floatPx)
                colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
            }
            progressDrawable.start()
            binding.fabOpenPreview.setImageDrawable(progressDrawable)
            lifecycleScope.launch(Dispatchers.IO) {
                val files = arrayListOf<String>()
                galleryAdapter.selectedItems.forEach {
                    copyFileToInternalCache(Uri.fromFile(File(it.path)))?.let { file ->
                        file.absolutePath?.let { absolutePath ->
                            files.add(absolutePath)
                        }
                    }
                }
                if (files.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        openMediaPreview(files)
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // An empty permissions array, as when the request is interrupted, is ignored.
        if (permissions.isNotEmpty()) {
            when (requestCode) {
                102 -> {
                    // Any denied entry counts as a refusal: it is recorded through
                    // addDeniedPermission and the screen is left as in onCreateView.
                    if (grantResults.toList().any { it != PackageManager.PERMISSION_GRANTED }) {
                        requireContext().addDeniedPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        if (pickerOptions.pickerType == PickerType.Gallery) requireActivity().finish() else findNavController().navigateUp()
                    } else {
                        viewModel.syncGalleryItems(pickerOptions)
                    }
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 102) {
            // The check waits until the fragment is resumed, so loading, finishing or navigating
            // never runs while it is stopped.
            lifecycleScope.launchWhenResumed {
                if (hasReadStoragePermission(requireContext())) {
                    viewModel.syncGalleryItems(pickerOptions)
                } else {
                    if (pickerOptions.pickerType == PickerType.Gallery) requireActivity().finish() else findNavController().navigateUp()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // This colour is set on every resume and replaced with black in onDestroyView.
        requireActivity().window.statusBarColor =
            ContextCompat.getColor(requireContext(), R.color.media_gallery_toolbar_bg)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // requireContext throws when the fragment is detached; runCatching keeps such a failure
        // from breaking the configuration change.
        kotlin.runCatching {
            layoutManager.spanCount = (getDeviceWidth(requireContext()) / 88.dp.intPx).coerceAtLeast(1)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops any item loading still running for the view that is going away.
        viewModel.cancelSyncJob()
        requireActivity().window.statusBarColor = Color.BLACK
    }

    /**
     * Returns a copy of the file at uri inside pickerOptions.outputDirectory, or null when copying
     * fails. It blocks on file I/O, so both callers run it on Dispatchers.IO.
     */
    fun copyFileToInternalCache(uri: Uri): File? {
        // A URI copied earlier reuses its recorded copy if that file still exists; otherwise a
        // fresh copy is made.
        if (viewModel.selectionMap.containsKey(uri.toString())) {
            viewModel.selectionMap[uri.toString()]?.let {
                val selectionFile = File(it)
                if (selectionFile.exists()) return@copyFileToInternalCache selectionFile
            }
        }

        var cacheFile: File?
        val originalFileName = getFileName(requireContext(), uri.toFile()) ?: ""
        // Only the extension is kept: "IMG_1.jpg" becomes "<uuid>.jpg", and a name without a dot
        // becomes "<uuid>." with a trailing dot.
        val extension = originalFileName.substringAfterLast('.', "")
        val updatedFileName = "${UUID.randomUUID()}.${extension}"

        // Ensure the directory exists
        pickerOptions.outputDirectory.mkdirs()
        cacheFile = File(pickerOptions.outputDirectory, updatedFileName)
        cacheFile.createNewFile()
        kotlin.runCatching {
            val inputStream = requireContext().contentResolver?.openInputStream(uri)
            inputStream?.use {
                var outputStream: FileOutputStream? = null
                try {
                    outputStream = FileOutputStream(cacheFile)
                    inputStream.copyTo(outputStream)
                    // The mapping is stored only after a full copy, so later selections of the
                    // same URI reuse this file.
                    viewModel.selectionMap[uri.toString()] =
                        cacheFile!!.absolutePath
                } catch (e: Exception) {
                    this.logE("Error copying file | exception: ${Log.getStackTraceString(e)}")
                    // A partial copy is deleted and null is returned.
                    cacheFile?.delete()
                    cacheFile = null
                } finally {
                    // Closing is guarded separately so a close failure is logged without changing
                    // the result.
                    kotlin.runCatching {
                        outputStream!!.flush()
                        outputStream.close()
                    }.onFailure {
                        this.logE("Error closing stream | exception: ${Log.getStackTraceString(it)}")
                    }
                }
            }
        }.onFailure {
            // Failures outside the inner try, such as opening the input stream, also yield null.
            this.logE("Error copying file | exception: ${Log.getStackTraceString(it)}")
            cacheFile = null
        }
        return cacheFile
    }

    /**
     * Does nothing for an empty list; otherwise picks one exit route for the chosen files.
     */
    fun openMediaPreview(files: ArrayList<String>) {
        if (files.isEmpty()) {
            return
        }

        // Navigation and channel failures inside this block are swallowed, leaving the user on
        // this screen.
        kotlin.runCatching {
            if (addMore) {
                with(findNavController()) {
                    // The caller's screen reads the paths from its savedStateHandle under "files".
                    previousBackStackEntry?.savedStateHandle?.set("files", files)
                    navigateUp()
                }
            } else {
                if (pickerOptions.showPreview) {
                    // Single-top keeps a quick second tap from stacking another preview on top of
                    // one already showing.
                    val navOptions = NavOptions.Builder().setLaunchSingleTop(true).build()
                    findNavController().navigate(R.id.action_openPreview, Bundle().also {
                        it.putStringArrayList("files", files)
                        it.putParcelable("picker_options", pickerOptions)
                    }, navOptions)
                } else {
                    if (files.isNotEmpty()) {
                        var navigated = false
                        val file = File(files[0]).asMediaFile()
                        // Only a lone still image can go to the crop screen, and only when image
                        // editing is allowed; anything else is returned directly.
                        if (files.size == 1 && file.isImage() && !file.isAnimatedImage()) {
                            if (pickerOptions.mediaEditingOptions.allowImageEditing) {
                                navigated = true
                                findNavController().navigate(
                                    R.id.action_openImageCropFragment, Bundle().apply {
                                        putString("image_path", files[0])
                                        putParcelable("picker_options", pickerOptions)
                                    }
                                )
                            }
                        }
                        if (!navigated) {
                            // Each path becomes a result whose MIME type is read from the file,
                            // with comment, mute and clip-time fields left null.
                            pickerResultChannel!!.trySend(
                                files.map { path ->
                                    MediaPickerResult(
                                        filePath = path,
                                        mimeType = File(path).mimeType,
                                        comment = null, audioMuted = null, videoClipTime = null
                                    )
                                }
                            )
                            requireActivity().finish()
                        }
                    }
                }
            }
        }
    }

    /**
     * One media entry in the grid; path is a filesystem path that is wrapped as a file URI before
     * copying.
     */
    data class GalleryItem(
        val path: String,
        val type: Int,
        val size: Long,
        val duration: Long?,
        val durationFormatted: String?,
        val date: Long,
    )

    companion object {
        /**
         * 50 × 1024 × 1024 = 52,428,800 bytes; the L suffix makes the product a Long.
         */
        const val SIZE_LIMIT = 50 * 1024 * 1024L
    }
}
