/*
 * Shows recent files as rows, each with a thumbnail or type icon, the name, a "size, date" line
 * and a badge shown when the item is selected. Lists arrive through submitList and are diffed by
 * uri, so rows update in place when an item's selection flag or other data changes. Taps and long
 * presses pass the row's current adapter position to the caller's callbacks, but only for files
 * within the maximum upload size. Larger files get a toast with the limit instead. The adapter
 * reads each item's isSelected flag but never changes it; the callbacks and the next submitted
 * list must do that.
 */
package com.zoho.cliq.chatclient.ui.attachment.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.provider.MediaStore
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ktx.toFormattedFileSize
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.ktx.applyRoundedCorner
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.utils.CommonUtil

class RecentFilesAdapter(val context: Context, val cliqUser : CliqUser, private val onClick: (position: Int) -> Unit, private val onLongClick: (position: Int) -> Unit) : ListAdapter<RecentItem, RecyclerView.ViewHolder>(diffUtil) {
    var selectedCount = 0

    /**
     * Read once when the adapter is built, so a later change to the sync configuration is not seen
     * by this adapter.
     */
    private var maxSize = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.maxUploadFileSize

    /**
     * The init block runs once per holder, not on every bind, so the rounded background and the
     * app-colour tint of the selection badge carry over to every item the holder is recycled for.
     */
    inner class FileViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        var itemImage: ImageView = view.findViewById(R.id.item_image)
        var itemName: FontTextView = view.findViewById(R.id.item_name)
        var itemSubtext: FontTextView = view.findViewById(R.id.item_subtext)
        var  itemSelectedIcon : ImageView = view.findViewById(R.id.item_selected_icon)

        init {
            itemImage.applyRoundedCorner(radius = 6.dp, backgroundColor = ViewUtil.getAttributeColor(view.context, R.attr.cliq_surface_Grey))
            (itemSelectedIcon.background as GradientDrawable?)?.setColor(ColorStateList.valueOf(Color.parseColor(getAppColor(cliqUser))))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_recent_file, parent, false)
        return FileViewHolder(view)
    }

    override fun submitList(list: MutableList<RecentItem>?) {
        // Copies the list before handing it on, so a list the caller mutates and resubmits arrives
        // as a new instance; ListAdapter ignores a resubmitted identical instance and would skip
        // the diff.
        super.submitList(list?.toList())
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentItem = getItem(position)
        if (holder is FileViewHolder) {
            // Set on every bind because holders are recycled and may still show the badge from an
            // earlier selected item.
            holder.itemSelectedIcon.visibility = if(currentItem.galleryItem.isSelected) View.VISIBLE else View.GONE
            // For audio, document, none and any unknown type this picks the drawable resource that
            // Glide loads below; the image and video branches are not used for loading.
            val logoImage = when (val type = currentItem.galleryItem.type) {
                MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO -> holder.itemImage
                MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE -> holder.itemImage
                MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO -> R.drawable.cliq_ic_baseline_music_note_24
                MediaStore.Files.FileColumns.MEDIA_TYPE_DOCUMENT -> R.drawable.cliq_ic_baseline_insert_drive_file_24
                MediaStore.Files.FileColumns.MEDIA_TYPE_NONE -> R.drawable.cliq_ic_baseline_insert_drive_file_24
                else -> R.drawable.cliq_ic_baseline_insert_drive_file_24
            }
            holder.itemImage.let {
                // MediaStore's image and video type codes are 1 and 3, so every other type shows
                // an icon with 8dp padding and a tertiary tint.
                if (currentItem.galleryItem.type != 1 && currentItem.galleryItem.type != 3) {
                    it.setPadding(8.dp.intPx, 8.dp.intPx, 8.dp.intPx, 8.dp.intPx)
                    it.setColorFilter(
                        ViewUtil.getAttributeColor(
                            holder.itemImage.context,
                            R.attr.cliq_text_Tertiary
                        )
                    )
                } else {
                    // Clears the tint a recycled holder may still carry from an icon row, so a
                    // thumbnail is not drawn tinted.
                    it.setPadding(1.dp.intPx, 1.dp.intPx, 1.dp.intPx, 1.dp.intPx)
                    it.setColorFilter(null)
                }
                // Images and videos load their own thumbnail; other types show an icon
                Glide.with(holder.itemImage.context)
                    .asBitmap()
                    .load(if (currentItem.galleryItem.type == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE || currentItem.galleryItem.type == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) currentItem.galleryItem.uri.path else logoImage)
                    .apply(
                        RequestOptions()
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .skipMemoryCache(false)
                    )
                    .thumbnail(0.5f)
                    .downsample(DownsampleStrategy.FIT_CENTER)
                    .into(it)
            }

            holder.itemName.text = currentItem.name
            // For example, an item with a 2 MB size and date "Yesterday" shows the formatted size,
            // a comma, then that date.
            holder.itemSubtext.text = "${currentItem.galleryItem.size.toFormattedFileSize()}, ${currentItem.date}"

            holder.view.setOnClickListener {
                // The limit is inclusive: a file exactly maxSize bytes long is still passed to the
                // callback.
                if (currentItem.galleryItem.size <= maxSize){
                    // The position is read when the tap happens, not captured at bind time, so it
                    // stays correct after items above it move.
                    onClick.invoke(holder.absoluteAdapterPosition)
                } else {
                    CommonUtil.showToast(context.getString(R.string.attachment_file_size_limit) + maxSize.toFormattedFileSize())
                }
            }
            holder.view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            holder.view.setOnLongClickListener {
                if (currentItem.galleryItem.size <= maxSize){
                    onLongClick.invoke(holder.absoluteAdapterPosition)
                } else {
                    CommonUtil.showToast(context.getString(R.string.attachment_file_size_limit) + maxSize.toFormattedFileSize())
                }
                // Returning true consumes the long press, so the ordinary click listener does not
                // also fire.
                true
            }
        }

    }

    companion object {
        /**
         * Identity is the uri. Content equality uses full data-class equality, which covers the
         * name, the date and every GalleryItem field, including the selection flag, so a selection
         * change triggers a rebind of that row only.
         */
        private val diffUtil = object : DiffUtil.ItemCallback<RecentItem>() {
            override fun areItemsTheSame(oldItem: RecentItem, newItem: RecentItem): Boolean {
                return oldItem.galleryItem.uri == newItem.galleryItem.uri
            }

            override fun areContentsTheSame(oldItem: RecentItem, newItem: RecentItem): Boolean {
                return oldItem == newItem && oldItem.galleryItem.isSelected == newItem.galleryItem.isSelected
            }
        }
    }


}
