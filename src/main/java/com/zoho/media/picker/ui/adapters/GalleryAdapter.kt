/*
 * Backs the media picker's thumbnail grid and its selection rules. onBindViewHolder loads each
 * item's thumbnail, marks videos and GIF paths, and wires tap and long-press handlers that add to
 * or remove from selectedItems. Every addition first passes the count cap and then validate's
 * format, size and duration checks. Changes are reported through OnSelectionChangedListener,
 * either as the whole selection in multi-select mode or as a single item when nothing was selected
 * yet. changeData swaps in a new list and leaves selectedItems as it is.
 */
package com.zoho.media.picker.ui.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.zoho.media.R
import com.zoho.media.ZohoMedia
import com.zoho.media.databinding.ItemZmediaGalleryBinding
import com.zoho.media.ktx.applyRoundedCorner
import com.zoho.media.ktx.dp
import com.zoho.media.picker.PickerOptions
import com.zoho.media.picker.ui.fragments.GalleryFragment.GalleryItem
import com.zoho.media.transcoding.mimeType
import java.io.File
import java.text.DecimalFormat
import java.util.LinkedHashSet
import kotlin.math.log10
import kotlin.math.pow

/**
 * selectionCount is counted against maxSelectionAllowed together with selectedItems, so picks held
 * elsewhere reduce how many can be chosen here.
 */
internal class GalleryAdapter(
    private val allowMultiSelect: Boolean,
    private val selectionCount: Int,
    private val selectedFiles: Set<String> = LinkedHashSet(),
    private val pickerOptions: PickerOptions,
    private val onSelectionChangeListener: OnSelectionChangedListener? = null
) : RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder>() {

    companion object {
        // Longest video duration accepted for selection
        private const val MAX_DURATION = 540000
    }

    inner class GalleryViewHolder(
        val binding: ItemZmediaGalleryBinding
    ) : RecyclerView.ViewHolder(binding.root)

    private var items: List<GalleryItem> = listOf()

    /**
     * Holds the chosen items in the order they were picked. Membership depends on GalleryItem
     * equality, and the set outlives changeData calls.
     */
    val selectedItems: MutableSet<GalleryItem> = LinkedHashSet()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryViewHolder {
        val binding = ItemZmediaGalleryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        binding.imageView.applyRoundedCorner(radius = 5.dp)
        /**
         * The accent tint is applied only when a mediaHandler is set; otherwise the indicator
         * keeps the tint from its layout.
         */
        ZohoMedia.mediaHandler?.run {
            binding.selectionIndicator.backgroundTintList = ColorStateList.valueOf(getAccentColor())
        }
        return GalleryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: GalleryViewHolder, position: Int) {
        val item = items[position]
        // The signature is the file's last-modified time, so an edited file misses its old
        // disk-cached thumbnail. The override keeps decodes at about 100dp square.
        Glide.with(holder.binding.root.context)
            .asDrawable()
            .load(item.path)
            .apply(
                RequestOptions()
                    .override(100.dp.intPx, 100.dp.intPx)
            )
            .thumbnail(0.5f)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .signature(ObjectKey(File(item.path).lastModified()))
            .downsample(DownsampleStrategy.FIT_CENTER)
            .dontTransform()
            .into(holder.binding.imageView)
        when (item.type) {
            MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO -> {
                holder.binding.videoIcon.visibility = View.VISIBLE
                holder.binding.videoIcon.setImageResource(R.drawable.vector_att_video)
                holder.binding.videoDuration.text = item.durationFormatted
            }

            else -> {
                // GIFs are detected by a case-insensitive "gif" anywhere in the path, not by mime
                // type.
                if (item.path.contains("gif", true)) {
                    holder.binding.videoIcon.visibility = View.VISIBLE
                    holder.binding.videoIcon.setImageResource(R.drawable.ic_media_gif)
                    holder.binding.videoDuration.text = null
                } else {
                    holder.binding.videoIcon.visibility = View.GONE
                    holder.binding.videoDuration.text = null
                }
            }
        }
        // Views are reused, so both the visible and the gone state must be set on every bind.
        if (selectedItems.contains(item)) {
            holder.binding.selectionIndicator.visibility = View.VISIBLE
            holder.binding.imageOverlay.visibility = View.VISIBLE
        } else {
            holder.binding.selectionIndicator.visibility = View.GONE
            holder.binding.imageOverlay.visibility = View.GONE
        }
        // Long-press selection is wired only in multi-select mode. In that mode it toggles the
        // item even when the selection is empty, which is how multi-select begins.
        if (allowMultiSelect) {
            holder.binding.imageView.setOnLongClickListener {
                if (selectedItems.contains(item)) {
                    selectedItems.remove(item)
                    holder.binding.selectionIndicator.visibility = View.GONE
                    holder.binding.imageOverlay.visibility = View.GONE
                } else {
                    // Counts the new item against the cap. For example, with a cap of 10,
                    // selectionCount 3 and 6 already selected, 6+3+1=10 is allowed; a seventh
                    // selected item would give 11 and show the limit toast.
                    if (selectedItems.size + selectionCount + 1 <= pickerOptions.maxSelectionAllowed) {
                        // The item is added and highlighted only inside the onValid callback, so
                        // an invalid file only shows a toast and is not selected.
                        it.context.validate(item) {
                            selectedItems.add(item)
                            holder.binding.selectionIndicator.visibility = View.VISIBLE
                            holder.binding.imageOverlay.visibility = View.VISIBLE
                        }
                    } else {
                        Toast.makeText(
                            holder.binding.root.context,
                            holder.itemView.context.getString(
                                R.string.stories_max_upload_limit,
                                pickerOptions.maxSelectionAllowed.toString()
                            ),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                // This fires after every long press, including rejected or capped ones, so the
                // listener may receive an unchanged set.
                onSelectionChangeListener?.onSelectionChange(selectedItems, true)
                true
            }
        }
        holder.binding.imageView.setOnClickListener {
            // A non-empty selection means the grid is in selection mode, and a tap then toggles
            // the item the same way a long press does.
            if (selectedItems.isNotEmpty()) {
                if (selectedItems.contains(item)) {
                    selectedItems.remove(item)
                    holder.binding.selectionIndicator.visibility = View.GONE
                    holder.binding.imageOverlay.visibility = View.GONE
                } else {
                    if (selectedItems.size + selectionCount + 1 <= pickerOptions.maxSelectionAllowed) {
                        it.context.validate(item) {
                            selectedItems.add(item)
                            holder.binding.selectionIndicator.visibility = View.VISIBLE
                            holder.binding.imageOverlay.visibility = View.VISIBLE
                        }
                    } else {
                        Toast.makeText(
                            holder.binding.root.context,
                            holder.itemView.context.getString(
                                R.string.stories_max_upload_limit,
                                pickerOptions.maxSelectionAllowed.toString()
                            ),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                onSelectionChangeListener?.onSelectionChange(selectedItems, true)
            } else {
                // With nothing selected, a tap is a single pick: the item is reported on its own
                // with multiSelect false and is not added to selectedItems.
                it.context.validate(item) {
                    onSelectionChangeListener?.onSelectionChange(mutableSetOf(item), false)
                }
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onViewRecycled(holder: GalleryViewHolder) {
        super.onViewRecycled(holder)
        // Clears the old image so a recycled cell does not show the previous thumbnail while the
        // next one loads.
        holder.binding.imageView.setImageDrawable(null)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun changeData(newItems: List<GalleryItem>) {
        // Rebinds every row. Selected items that are missing from newItems stay in selectedItems.
        items = newItems
        notifyDataSetChanged()
    }

    /**
     * Rows are treated as the same item when their paths match, and as unchanged when the items
     * are equal.
     */
    private class GalleryDiffCallback(
        private val oldItems: List<GalleryItem>,
        private val newItems: List<GalleryItem>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldItems.size
        override fun getNewListSize(): Int = newItems.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems[oldItemPosition].path == newItems[newItemPosition].path
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems[oldItemPosition] == newItems[newItemPosition]
        }
    }

    /**
     * Runs the checks in order and returns at the first failure after showing a toast; onValid
     * runs only if all checks pass. The mime type comes from the file at galleryItem.path.
     */
    private fun Context.validate(
        galleryItem: GalleryItem,
        onValid: () -> Unit
    ) {
        val file = File(galleryItem.path)
        // Unsupported File Types
        val mimeType = file.mimeType
        // Rejects anything that is neither image/ nor video/, and also rejects TIFF, WMV and AVI
        // types even though they fall under those prefixes.
        if ((!mimeType.contains("image/", true) && !mimeType.contains(
                "video/",
                true
            )) || mimeType.contains("tiff", true) || mimeType.contains("wmv", true) || mimeType.contains("avi", true)
        ) {
            Toast.makeText(
                this,
                this.getString(R.string.media_unsupported_format),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // Images - GIF/WebP Files Size Filter
        if (mimeType.contains("image", true) &&
            (mimeType.contains("gif", true) || mimeType.contains("webp", true))
        ) {
            // The size limit applies only to GIF and WebP images; other images and all videos skip
            // it.
            if (galleryItem.size > pickerOptions.maxAllowedFileSize) {
                Toast.makeText(
                    this,
                    this.getString(
                        R.string.media_max_allowed_file_size,
                        pickerOptions.maxAllowedFileSize.formatFileSize()
                    ),
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
        }
        // Videos - Duration Filter
        if (galleryItem.duration != null) {
            if (galleryItem.duration > MAX_DURATION) {
                Toast.makeText(
                    this,
                    this.getString(R.string.media_max_allowed_video_duration),
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
        }
        onValid()
    }

    /**
     * Picks the largest power of 1024 that fits in the value. For example, 1,572,864 gives log1024
     * ≈ 2.06, so the group is 2 and 1,572,864/1,048,576 = 1.5, which prints as "1.5 MB". Zero or
     * negative values return "0".
     */
    private fun Long.formatFileSize(): String {
        if (this <= 0) return "0"
        val units = arrayOf("B", "kB", "MB", "GB", "TB")
        val digitGroups = (log10(this.toDouble()) / log10(1024.0)).toInt()
        val df = DecimalFormat("#,##0.#")
        return "${df.format(this / 1024.0.pow(digitGroups.toDouble()))} ${units[digitGroups]}"
    }

    fun interface OnSelectionChangedListener {
        fun onSelectionChange(selectedItem: Set<GalleryItem>, multiSelect: Boolean)
    }

}
