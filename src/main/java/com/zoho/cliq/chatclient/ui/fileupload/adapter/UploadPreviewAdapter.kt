/*
 * Pages through a list of local file paths in a ViewPager, with one preview page per path.
 * instantiateItem inflates a fresh page each time, binds it and adds it to the container, and
 * destroyItem removes it. Because getItemPosition returns POSITION_NONE, each notifyDataSetChanged
 * from changeList or updateEditedItem rebuilds all live pages. onBindHolder chooses the page
 * content from the MIME type. Images and GIFs load through Glide, videos load a bitmap through
 * Glide, and anything else shows a file card with its extension, name and size.
 */
package com.zoho.cliq.chatclient.ui.fileupload.adapter

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.utils.FileUtil
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.wms.common.CommonUtil
import java.io.File
import java.util.Locale

class UploadPreviewAdapter(
    var context: Context,
    var previewList: ArrayList<String>?,
) : PagerAdapter() {


    override fun getCount(): Int {
        return previewList?.size?:0
    }

    /**
     * Looks up every view of a page once. The comment area is hidden at creation and nothing in
     * this adapter shows it again.
     */
    class ViewHolder(itemView: View) {
        var imageView: ImageView
        var gifImageview: ImageView
        var commentLayout: LinearLayout
        var itemView: View
        var previewfileview: RelativeLayout
        var filemimeview: TextView
        var editImageParent: RelativeLayout
        var filename: TextView
        var filesize: TextView

        init {
            this.itemView = itemView
            imageView = itemView.findViewById(R.id.preview_image)
            gifImageview = itemView.findViewById(R.id.gif_imageview)
            commentLayout = itemView.findViewById(R.id.previewlayout)
            commentLayout.visibility = View.GONE
            previewfileview = itemView.findViewById(R.id.preview_file)
            filemimeview = itemView.findViewById(R.id.preview_file_ext)
            editImageParent = itemView.findViewById(R.id.edit_image_parent)
            filename = itemView.findViewById(R.id.preview_file_name)
            filesize = itemView.findViewById(R.id.preview_file_size)
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val holder: ViewHolder = onCreateHolder(container)
        onBindHolder(holder, position)
        holder.itemView.tag = position
        container.addView(holder.itemView)
        return holder.itemView
    }

    /**
     * A page is identified by its root view, which instantiateItem returns as the page's key
     * object.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * With POSITION_NONE, the pager destroys and recreates every page on each
     * notifyDataSetChanged. A replaced or edited path is therefore rebound instead of still
     * showing its old content.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    /**
     * Throws if previewList is null or position is out of range. getCount reports 0 for a null
     * list, so the pager requests no pages in that case.
     */
    fun getItem(position: Int): String {
        return previewList!![position]
    }

    private fun onCreateHolder(parent: ViewGroup): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.cliq_fragment_attachment_preview, null)
        return ViewHolder(itemView)
    }

    private fun onBindHolder(holder: ViewHolder, position: Int) {
        val path = getItem(position)
        holder.editImageParent.visibility = View.GONE
        val file = File(path)
        // A failed MIME lookup is printed and leaves mimetype null, which sends the file to the
        // generic file-card branch.
        var mimetype: String? = null
        try {
            mimetype = FileUtil.getMimeType(context, Uri.fromFile(file))
        } catch (e: Exception) {
           e.printStackTrace()
        }


        // Uses a lowercase substring test, so "image/png" matches on "image". A type containing
        // "gif" then takes the GIF branch below.
        if (mimetype != null && (mimetype.lowercase(Locale.getDefault()).contains("img")
                    || mimetype.lowercase(Locale.getDefault()).contains("image")
                    || mimetype.lowercase(Locale.getDefault()).contains("jpg")
                    || mimetype.lowercase(Locale.getDefault()).contains("jpeg")
                    || mimetype.lowercase(Locale.getDefault()).contains("gif")
                    || mimetype.lowercase(Locale.getDefault()).contains("png"))
        ) {
            holder.previewfileview.visibility = View.GONE
            if (mimetype.lowercase(Locale.getDefault()).contains("gif")) {
                holder.gifImageview.visibility = View.VISIBLE
                holder.imageView.visibility = View.GONE
                // GIFs go to their own ImageView, fitted within its bounds, and are not written to
                // Glide's disk cache.
                var gifquality: RequestOptions = RequestOptions()
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.NONE) // Skip cache
                    .skipMemoryCache(false)
                    .dontAnimate()
                Glide.with(holder.gifImageview.context)
                    .load(file)
                    .thumbnail(0.1f)
                    .apply(gifquality)
                    .into(holder.gifImageview)
            } else {
                holder.gifImageview.visibility = View.GONE
                holder.imageView.visibility = View.VISIBLE
                // Still images are decoded no larger than the device size, into a Bitmap. A
                // thumbnail at 10% of the size shows while the full image loads.
                val options = RequestOptions()
                    .override(DeviceConfig.deviceWidth, DeviceConfig.deviceHeight)
                    .diskCacheStrategy(DiskCacheStrategy.NONE) // Skip cache
                    .skipMemoryCache(false)
                    .dontAnimate()
                Glide.with(holder.imageView.context)
                    .asBitmap()
                    .load(file)
                    .thumbnail(0.1f)
                    .apply(options)
                    .into(object : SimpleTarget<Bitmap?>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap?>?
                        ) {

                            holder.imageView.setImageBitmap(resource)
                        }
                    })
            }
        } else if (mimetype != null && mimetype.contains("video")) {
            holder.imageView.visibility = View.VISIBLE
            holder.previewfileview.visibility = View.GONE
            val options = RequestOptions()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE) // Skip cache
                .skipMemoryCache(false)
                .dontAnimate()
            Glide.with(holder.imageView.context)
                .asBitmap()
                .load(file)
                .apply(options)
                .thumbnail( 0.1f)
                .into(object : SimpleTarget<Bitmap?>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                        holder.imageView.setImageBitmap(resource)
                    }
                })
        } else {
            holder.imageView.visibility = View.GONE
            holder.previewfileview.visibility = View.VISIBLE
            val filename = ImageUtils.getFileExtension(file.name)
            // The extension goes into the badge only when, after trimming, it is non-blank and at
            // most four characters long. For example "pdf" or "docx" is shown, while "xlsxx"
            // leaves the layout's default text.
            if (filename != null && filename.trim { it <= ' ' }.isNotEmpty()) {
                if (filename.trim { it <= ' ' }.length <= 4) {
                    holder.filemimeview.text = filename
                }
            }
            holder.filename.text = file.name
            // getMemSize formats the byte count. The size label keeps its inflated text when the
            // result is null or empty.
            val size = CommonUtil.getMemSize(file.length())
            if (size != null && size.length > 0) {
                holder.filesize.text = "($size)"
            }
        }


    }

    /**
     * Stores the given list reference itself and rebuilds all pages. A null list gives zero pages.
     */
    fun changeList(list: ArrayList<String>?) {
        this.previewList = list
        notifyDataSetChanged()
    }

    /**
     * Replaces the path at position, so that page reloads with the new file. Does nothing when
     * previewList is null, and throws when position is out of range.
     */
    fun updateEditedItem(uri: String, position: Int) {
        previewList?.set(position, uri)
        notifyDataSetChanged()
    }
}
