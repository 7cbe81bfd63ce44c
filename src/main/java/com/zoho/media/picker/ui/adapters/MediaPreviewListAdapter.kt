/*
 * Shows the picked files as a horizontal preview strip and highlights the one at
 * currentItemPosition. Each row loads a center-cropped bitmap through Glide, rounds its corners
 * and shows a video icon based on the file's mime type. Setting currentItemPosition refreshes the
 * rows it leaves and enters, and a row tap reports its position through OnFileClickListener.
 * changeData replaces the list and rebinds everything.
 */
package com.zoho.media.picker.ui.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.core.view.setPadding
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.signature.ObjectKey
import com.zoho.media.databinding.ItemMediaPreviewListBinding
import com.zoho.media.ktx.applyRoundedCorner
import com.zoho.media.ktx.dp
import com.zoho.media.transcoding.mimeType
import com.zoho.media.transcoding.getRoundedCornerBitmap
import java.io.File

internal class MediaPreviewListAdapter(
    val context: Context,
    private var fileList: List<String>,
    private val fileClickListener: OnFileClickListener? = null
) : RecyclerView.Adapter<MediaPreviewListAdapter.FileViewHolder>() {

    var currentItemPosition = 0
        set(value) {
            val oldPosition = field
            if (oldPosition != value) {
                notifyItemChanged(oldPosition)
            }
            notifyItemChanged(value)
            field = value
        }

    internal inner class FileViewHolder(
        val binding: ItemMediaPreviewListBinding
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        val binding = ItemMediaPreviewListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        binding.root.applyRoundedCorner(4.dp, -1)
        return FileViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        val currentItem = fileList[position]
        val file = File(currentItem)
        // The last-modified signature makes an edited file bypass its cached bitmap.
        Glide.with(holder.itemView.context)
            .asBitmap()
            .load(file)
            .signature(ObjectKey(file.lastModified()))
            .centerCrop()
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .into(object : CustomViewTarget<ImageView, Bitmap>(holder.binding.previewImage) {
                // An empty failure handler leaves the ImageView with whatever it showed before.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Corners are rounded on the loaded bitmap itself, in addition to the rounding
                    // applied to the row view.
                    holder.binding.previewImage.setImageBitmap(
                        getRoundedCornerBitmap(
                            bitmap = resource,
                            radius = 3.dp.intPx
                        )
                    )
                }

                override fun onResourceCleared(placeholder: Drawable?) {
                }
            })
        holder.binding.videoIcon.isVisible = file.mimeType.contains("video", true)
        // The selected row gets 2dp of padding and the overlay; every other row has them removed,
        // because views are reused.
        if (currentItemPosition == position) {
            holder.binding.root.setPadding(2.dp.intPx)
            holder.binding.imageOverlay.visibility = View.VISIBLE
        } else {
            holder.binding.root.setPadding(0)
            holder.binding.imageOverlay.visibility = View.GONE
        }
        // The listener receives the position captured at bind time, so changes to the list take
        // effect only after changeData rebinds.
        holder.binding.root.setOnClickListener { fileClickListener?.onClick(position) }
    }

    override fun getItemCount(): Int = fileList.size

    @SuppressLint("NotifyDataSetChanged")
    fun changeData(files: List<String>) {
        this.fileList = files
        notifyDataSetChanged()
    }

    fun interface OnFileClickListener {
        fun onClick(position: Int)
    }

}
