/*
 * Shows the picked media files for review before sending, with a pager for the full preview and,
 * once there is more than one file, a horizontal thumbnail strip that stays in step with it. All
 * state lives in the activity-scoped GalleryViewModel: the ordered file paths, a caption per path,
 * a mute flag per path and the selected index. Because of this, the list survives trips to the
 * camera, crop and edit destinations. New camera files and crop results come back through the
 * saved state of this back stack entry and trigger a refresh of both adapters. Closing, or being
 * destroyed while filesSelected is false, deletes every listed file from disk and clears the
 * shared maps.
 */
package com.zoho.media.picker.ui.fragments

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.zoho.media.R
import com.zoho.media.ZohoMedia
import com.zoho.media.databinding.FragmentMediaUploadPreviewBinding
import com.zoho.media.ktx.applyRoundedCorner
import com.zoho.media.ktx.dp
import com.zoho.media.picker.PickerOptions
import com.zoho.media.picker.ui.adapters.MediaPreviewListAdapter
import com.zoho.media.picker.ui.adapters.MediaUploadPreviewAdapter
import com.zoho.media.picker.ui.viewmodels.GalleryViewModel
import com.zoho.media.transcoding.asMediaFile
import com.zoho.media.transcoding.isAnimatedImage
import com.zoho.media.transcoding.isImage
import com.zoho.media.utils.logE
import java.io.File

internal class MediaUploadPreviewFragment : Fragment() {
    private lateinit var pickerOptions: PickerOptions
    private lateinit var previewPagerAdapter: MediaUploadPreviewAdapter
    /**
     * Stays null until setupFileListView first sees more than one file, which is why every use
     * goes through a safe call.
     */
    private var fileListAdapter: MediaPreviewListAdapter? = null
    internal lateinit var viewModel: GalleryViewModel
    /**
     * Read in onDestroy to decide whether the listed files are deleted; nothing in this class sets
     * it to true.
     */
    internal var filesSelected = false
    internal lateinit var binding: FragmentMediaUploadPreviewBinding

    companion object {
        /**
         * Keys read from this entry's savedStateHandle; other destinations write them before
         * popping back here.
         */
        const val SAVED_STATE_KEY_FILES = "files"
        const val SAVED_STATE_KEY_IMAGE_CROPPED = "image_cropped"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so the camera, crop and edit fragments of the same activity see
        // the same fileList and maps.
        viewModel = ViewModelProvider(requireActivity())[GalleryViewModel::class.java]
        // The arguments must carry picker_options: pickerOptions is read unguarded later, and the
        // incoming files are only added when the options are present.
        requireArguments().getParcelable<PickerOptions>("picker_options")?.let {
            pickerOptions = it
            requireArguments().getStringArrayList("files")?.let { fs ->
                viewModel.fileList.addAll(fs)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = FragmentMediaUploadPreviewBinding.inflate(inflater, container, false).also {
        binding = it
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Translucent navigation lets content draw behind the navigation bar, so the insets
        // listener below has to position the pager, composer and strip by hand.
        requireActivity().window.addFlags(
            WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS or
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
        )

        // Example at density 3 with the strip visible, stable bottom 48px and the keyboard raising
        // the system bottom to 900px: the strip is 48+216=264px high, so the composer margin is
        // 900-264+24=660px. With no keyboard the two insets match and the margin is just 24px.
        requireActivity().window.decorView.setOnApplyWindowInsetsListener { _, insets ->
            val padStart = 8.dp.intPx
            val padVertical = 4.dp.intPx
            val pagerParams = binding.pagerPreview.layoutParams as MarginLayoutParams
            // Leaves 64dp above the navigation bar for the composer row under the pager.
            pagerParams.bottomMargin = insets.stableInsetBottom + 64.dp.intPx
            val commentsParams = binding.textViewComposer.layoutParams as MarginLayoutParams
            val marginBottom = if (binding.recyclerViewFileList.visibility == View.VISIBLE) {
                if (insets.stableInsetBottom == insets.systemWindowInsetBottom) {
                    padStart
                } else (insets.systemWindowInsetBottom - binding.recyclerViewFileList.height + padStart)
            } else {
                insets.systemWindowInsetBottom + padStart
            }
            commentsParams.setMargins(padVertical, padStart, padVertical, marginBottom)
            binding.textViewComposer.layoutParams = commentsParams
            binding.recyclerViewFileList.layoutParams.apply {
                height = insets.stableInsetBottom + 72.dp.intPx
                binding.recyclerViewFileList.layoutParams = this
            }
            binding.recyclerViewFileList.setPadding(padStart, padStart, padStart, padStart)
            binding.root.setPadding(
                insets.stableInsetLeft,
                insets.stableInsetTop,
                insets.stableInsetRight,
                0
            )
            // Consumed so the insets are not applied a second time further down the view tree.
            insets.consumeStableInsets().consumeSystemWindowInsets()
        }

        binding.pagerPreview.applyRoundedCorner(13.dp)

        // The adapter gets a snapshot copy, so every later change to fileList must be pushed with
        // changeData.
        previewPagerAdapter = MediaUploadPreviewAdapter(this, viewModel.fileList.toList(), pickerOptions)
        // The stored selection is kept only if the list size has not changed since the last view
        // creation. Example: 3 files with index 0 selected, then 2 added gives 5 != 3, so the
        // selection resets and the pager opens on index 4.
        viewModel.selectedPreviewItem = if (viewModel.selectedPreviewItem != null && viewModel.fileList.size == viewModel.previewItemCount) {
            viewModel.selectedPreviewItem
        } else null
        viewModel.previewItemCount = viewModel.fileList.size
        binding.pagerPreview.adapter = previewPagerAdapter
        // indices.last throws on an empty list, so fileList must hold at least one path when the
        // view is created.
        val targetPosition = viewModel.selectedPreviewItem ?: viewModel.fileList.indices.last
        binding.pagerPreview.setCurrentItem(targetPosition, false)

        setupFileListView()

        binding.imageViewDelete.setOnClickListener {
            if (viewModel.fileList.isNotEmpty()) {
                deleteCurrentFile()
            }
        }

        // Deletes every listed file and clears the shared maps. A failure is only logged, and the
        // back press still happens.
        binding.imageViewClose.setOnClickListener {
            runCatching {
                viewModel.fileList.forEach {
                    File(it).delete()
                }
                viewModel.fileList.clear()
                viewModel.selectionMap.clear()
                viewModel.audioMuteMap.clear()
                viewModel.commentsMap.clear()
            }.exceptionOrNull()?.let {
                logE("Error while closing | exception: ${Log.getStackTraceString(it)}")
            }
            requireActivity().onBackPressed()
        }

        // Only true is ever stored, so a missing entry means unmuted; the icon is swapped to match
        // the new state.
        binding.audioMuteIcon.setOnClickListener {
            val currentItem = binding.pagerPreview.currentItem
            val path = viewModel.fileList.toList()[currentItem]
            if (viewModel.audioMuteMap[path] == true) {
                viewModel.audioMuteMap.remove(path)
                binding.audioMuteIcon.setImageResource(R.drawable.media_ic_unmute_shadow)
            } else {
                viewModel.audioMuteMap[path] = true
                binding.audioMuteIcon.setImageResource(R.drawable.media_ic_mute_shadow)
            }
        }

        // Tints the send button and its progress background with the host's accent colour, and
        // only when a media handler is registered.
        ZohoMedia.mediaHandler?.let { handler ->
            binding.imageViewSend.background?.colorFilter =
                PorterDuffColorFilter(handler.getAccentColor(), PorterDuff.Mode.SRC_ATOP)
            binding.progressSend.background?.colorFilter =
                PorterDuffColorFilter(handler.getAccentColor(), PorterDuff.Mode.SRC_ATOP)
        }

        // Single selection never offers the camera; for multiple selection the camera stays hidden
        // once the max count is reached.
        if (!pickerOptions.allowMultiple) {
            hideComposerAddMedia()
        } else {
            showComposeAddMedia()
            binding.imageViewCamera.setOnClickListener {
                // The options, last path and count are only bundled when the list is non-empty;
                // otherwise the camera receives just add_more.
                if (viewModel.fileList.size < pickerOptions.maxSelectionAllowed) {
                    findNavController().navigate(
                        R.id.action_openCamera, Bundle().apply {
                            putBoolean("add_more", true)
                            if (viewModel.fileList.isNotEmpty()) {
                                // reversed()[0] is the most recently appended path.
                                putString("last_added_image_path", viewModel.fileList.toList().reversed()[0])
                                putParcelable("picker_options", pickerOptions)
                                putInt("selection_count", viewModel.fileList.size)
                            }
                        }
                    )
                } else Toast.makeText(
                    requireContext(),
                    getString(R.string.stories_max_upload_limit, pickerOptions.maxSelectionAllowed.toString()),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // Last caption accepted by the watcher, shared across all pages. Page switches call
        // setText, which passes through the watcher and resets it to that page's caption.
        var previousText: String? = null
        binding.textViewComposer.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Identical text returns at once, which stops the restore below from looping. Text
            // over 700 characters or 15 lines is reverted with a toast, and accepted text is saved
            // for the current page's path. A null Editable restores previousText.
            override fun afterTextChanged(s: Editable?) {
                val currentItem = binding.pagerPreview.currentItem
                val path = viewModel.fileList.toList()[currentItem]
                if (s != null) {
                    val text = s.toString()
                    if (text == previousText) return
                    if (text.length > 700 || binding.textViewComposer.lineCount > 15) {
                        // Caption over the limit: restore the last accepted text
                        binding.textViewComposer.post {
                            binding.textViewComposer.setText(previousText)
                            binding.textViewComposer.setSelection(previousText?.length ?: 0)
                        }
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.media_preview_caption_max_limit),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        previousText = text
                        viewModel.commentsMap[path] = previousText
                        return
                    }
                } else {
                    previousText?.let {
                        binding.textViewComposer.setText(it)
                    }
                }
                viewModel.commentsMap[path] = previousText
            }
        })

        // Shows the progress spinner, then runs DelayedSendRunnable with this fragment after 250
        // ms.
        binding.imageViewSend.setOnClickListener {
            binding.progressSend.visibility = View.VISIBLE
            it.postDelayed(DelayedSendRunnable(
                this@MediaUploadPreviewFragment),
                250
            )
        }

        // Crop and edit both receive the path of the page now shown. Crop reports back through
        // SAVED_STATE_KEY_IMAGE_CROPPED.
        binding.imageViewCrop.setOnClickListener {
            val currentItem = binding.pagerPreview.currentItem
            val path = viewModel.fileList.toList()[currentItem]
            findNavController().navigate(R.id.action_cropImage, Bundle().apply {
                putParcelable("picker_options", pickerOptions)
                putString("image_path", path)
            })
        }
        binding.imageViewEdit.setOnClickListener {
            val currentItem = binding.pagerPreview.currentItem
            val path = viewModel.fileList.toList()[currentItem]
            findNavController().navigate(R.id.action_editImage, Bundle().apply {
                putParcelable("picker_options", pickerOptions)
                putString("image_path", path)
            })
        }

        // Sets up the toolbar for the page opened first (the same index as targetPosition). Images
        // get edit only when the painter is enabled and crop only for non-animated images with
        // editing allowed. Anything else shows only the mute icon, when video editing is allowed.
        val path = viewModel.fileList.toList()[viewModel.selectedPreviewItem ?: viewModel.fileList.indices.last]
        File(path).asMediaFile().apply {
            if (isImage()) {
                binding.imageViewEdit.visibility = if (ZohoMedia.mediaHandler?.isImagePainterEnabled() == true) View.VISIBLE else View.GONE
                binding.imageViewCrop.visibility = if (pickerOptions.mediaEditingOptions.allowImageEditing && !isAnimatedImage()) View.VISIBLE else View.GONE
                binding.audioMuteIcon.visibility = View.GONE
            } else {
                binding.imageViewEdit.visibility = View.GONE
                binding.imageViewCrop.visibility = View.GONE
                binding.audioMuteIcon.visibility = if (pickerOptions.mediaEditingOptions.allowVideoEditing) View.VISIBLE else View.GONE
            }
        }

        // Files added from the camera arrive through this entry's saved state. They are appended,
        // so the pager jumps to the last index to show the newest. A null value is ignored, and the
        // value is cleared once handled.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<ArrayList<String>?>(SAVED_STATE_KEY_FILES)?.observe(viewLifecycleOwner) {
            val files = it ?: return@observe
            findNavController().currentBackStackEntry?.savedStateHandle?.set<ArrayList<String>?>(SAVED_STATE_KEY_FILES, null)
            viewModel.fileList.addAll(files)
            // setupFileListView builds the strip the first time the list grows past one file, and
            // otherwise refreshes it and marks the last item current, matching the jump below.
            previewPagerAdapter.changeData(viewModel.fileList.toList())
            setupFileListView()
            binding.pagerPreview.setCurrentItem(viewModel.fileList.indices.last, false)
            handleComposerAddMedia()
        }

        // The flag is not reset here, so a recreated view observes true again and refreshes once
        // more, which only redraws.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData(SAVED_STATE_KEY_IMAGE_CROPPED, false)?.observe(viewLifecycleOwner) {
            if (it) {
                previewPagerAdapter.notifyDataSetChanged()
                fileListAdapter?.notifyDataSetChanged()
            }
        }

        // Runs after the allowMultiple branch so a list already at the max hides the camera; for
        // single selection this can show it again when the list is below the limit.
        handleComposerAddMedia()
    }

    private fun hideComposerAddMedia() {
        binding.imageViewCamera.visibility = View.GONE
        // Start padding is 8dp without the camera icon and 48dp with it.
        binding.textViewComposer.setPadding(8.dp.intPx, 8.dp.intPx, 48.dp.intPx, 8.dp.intPx)
    }

    private fun showComposeAddMedia() {
        binding.imageViewCamera.visibility = View.VISIBLE
        binding.textViewComposer.setPadding(48.dp.intPx, 8.dp.intPx, 48.dp.intPx, 8.dp.intPx)
    }

    override fun onPause() {
        super.onPause()
        // Stops playback whenever the fragment pauses, including while another destination covers
        // it.
        previewPagerAdapter.releaseMediaPlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unless filesSelected is set, the picked files are treated as abandoned and deleted. The
        // thumbnail cache folder below is removed in every case.
        if (!filesSelected) {
            runCatching {
                viewModel.fileList.forEach {
                    File(it).delete()
                }
                viewModel.fileList.clear()
                viewModel.selectionMap.clear()
                viewModel.audioMuteMap.clear()
                viewModel.commentsMap.clear()
            }.onFailure {
                logE("Error while closing | exception: ${Log.getStackTraceString(it)}")
            }
        }
        runCatching {
            with(File(requireContext().cacheDir, "video_trimmer_thumbs")) {
                if (exists()) deleteRecursively()
            }
        }.onFailure {
            logE("Error while deleting thumbs cache | exception: ${Log.getStackTraceString(it)}")
        }
    }

    /**
     * With exactly one file only the delete button is hidden. The first call with more files
     * creates the adapter, layout manager and page callback once, so callbacks never stack. Later
     * calls only refresh the data and highlight the last item.
     */
    private fun setupFileListView() {
        if (viewModel.fileList.size == 1) {
            binding.imageViewDelete.visibility = View.GONE
        } else {
            binding.imageViewDelete.visibility = View.VISIBLE
            if (binding.recyclerViewFileList.adapter == null) {
                binding.recyclerViewFileList.visibility = View.VISIBLE

                fileListAdapter = MediaPreviewListAdapter(
                    requireContext(),
                    viewModel.fileList.toList(),
                    MediaPreviewListAdapter.OnFileClickListener { position ->
                        binding.pagerPreview.setCurrentItem(position)
                    })

                binding.recyclerViewFileList.adapter = fileListAdapter

                binding.recyclerViewFileList.layoutManager =
                    LinearLayoutManager(
                        requireContext(),
                        RecyclerView.HORIZONTAL,
                        false
                    )

                binding.recyclerViewFileList.setHasFixedSize(true)
                // Highlights the saved selection when there is one, otherwise the page the pager
                // shows.
                fileListAdapter?.currentItemPosition = viewModel.selectedPreviewItem ?: binding.pagerPreview.currentItem
                binding.recyclerViewFileList.scrollToPosition(binding.pagerPreview.currentItem)

                binding.pagerPreview.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    // Keeps the strip highlight, the caption and the toolbar in step with the
                    // pager. Only this callback updates selectedPreviewItem, so the index is not
                    // tracked while the list has one file.
                    override fun onPageSelected(position: Int) {
                        viewModel.selectedPreviewItem = position
                        fileListAdapter?.currentItemPosition = position
                        binding.recyclerViewFileList.scrollToPosition(position)
                        val path = viewModel.fileList.toList()[position]
                        // This setText passes through the caption watcher, which adopts this
                        // page's caption as previousText.
                        binding.textViewComposer.setText(viewModel.commentsMap[path])
                        binding.textViewComposer.setSelection((viewModel.commentsMap[path]?.length ?: 0).coerceAtLeast(0))
                        val currentFile = File(path)
                        currentFile.asMediaFile().apply {
                            if (isImage()) {
                                binding.imageViewCrop.visibility = if (!isAnimatedImage() && pickerOptions.mediaEditingOptions.allowImageEditing) View.VISIBLE else View.GONE
                                binding.imageViewEdit.visibility = if (ZohoMedia.mediaHandler?.isImagePainterEnabled() == true) View.VISIBLE else View.GONE
                                binding.audioMuteIcon.visibility = View.GONE
                            } else {
                                binding.imageViewCrop.visibility = View.GONE
                                binding.imageViewEdit.visibility = View.GONE
                                binding.audioMuteIcon.visibility = if (pickerOptions.mediaEditingOptions.allowVideoEditing) View.VISIBLE else View.GONE
                                if (viewModel.audioMuteMap[path] == true) {
                                    binding.audioMuteIcon.setImageResource(R.drawable.media_ic_mute_shadow)
                                } else binding.audioMuteIcon.setImageResource(R.drawable.media_ic_unmute_shadow)
                            }
                        }
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                        // let's leave this empty
                    }
                })
            } else {
                fileListAdapter?.changeData(viewModel.fileList.toList())
                fileListAdapter?.currentItemPosition = viewModel.fileList.indices.last
            }
        }
    }

    /**
     * Removes the file from disk, the list, the captions and the clip times. An empty list closes
     * the screen; otherwise the index is clamped. Example: with 3 files, deleting index 2 leaves
     * size 2, so index 1 is shown. Deleting index 0 keeps index 0, which now shows the old second
     * file.
     */
    private fun deleteCurrentFile() {
        var currentItemIndex = binding.pagerPreview.currentItem
        val currentFile = viewModel.fileList.toList()[currentItemIndex]
        File(currentFile).delete()
        viewModel.fileList.remove(currentFile)
        viewModel.commentsMap.remove(currentFile)
        viewModel.videoClipTimeMap.remove(currentFile)
        // Re-checked so the camera reappears once the list drops below the max.
        handleComposerAddMedia()
        if (viewModel.fileList.isEmpty()) {
            requireActivity().onBackPressed()
        } else {
            currentItemIndex = if (currentItemIndex == viewModel.fileList.size) {
                currentItemIndex - 1
            } else currentItemIndex
            previewPagerAdapter.changeData(viewModel.fileList.toList())
            fileListAdapter?.changeData(viewModel.fileList.toList())
            binding.pagerPreview.setCurrentItem(currentItemIndex)
            fileListAdapter?.currentItemPosition = currentItemIndex
            binding.recyclerViewFileList.scrollToPosition(currentItemIndex)
            // Caption and toolbar are refreshed directly because the index can stay the same after
            // a delete, and then the pager need not report a page change.
            val path = viewModel.fileList.toList()[currentItemIndex]
            binding.textViewComposer.setText(viewModel.commentsMap[path])
            binding.textViewComposer.setSelection((viewModel.commentsMap[path]?.length ?: 0).coerceAtLeast(0))
            File(path).asMediaFile().apply {
                if (isImage()) {
                    binding.imageViewCrop.visibility = if (!isAnimatedImage() && pickerOptions.mediaEditingOptions.allowImageEditing) View.VISIBLE else View.GONE
                    binding.imageViewEdit.visibility = if (ZohoMedia.mediaHandler?.isImagePainterEnabled() == true) View.VISIBLE else View.GONE
                    binding.audioMuteIcon.visibility = View.GONE
                } else {
                    binding.imageViewCrop.visibility = View.GONE
                    binding.imageViewEdit.visibility = View.GONE
                    binding.audioMuteIcon.visibility = if (pickerOptions.mediaEditingOptions.allowVideoEditing) View.VISIBLE else View.GONE
                    if (viewModel.audioMuteMap[path] == true) {
                        binding.audioMuteIcon.setImageResource(R.drawable.media_ic_mute_shadow)
                    } else binding.audioMuteIcon.setImageResource(R.drawable.media_ic_unmute_shadow)
                }
            }
            // The strip stays visible with one item, but deleting the last file is no longer
            // offered.
            if (viewModel.fileList.size == 1) binding.imageViewDelete.visibility = View.GONE
        }
    }

    private fun handleComposerAddMedia() {
        // At or above maxSelectionAllowed the camera entry is hidden; below it the camera is
        // shown.
        if (viewModel.fileList.size >= pickerOptions.maxSelectionAllowed) {
            hideComposerAddMedia()
        } else showComposeAddMedia()
    }
}
