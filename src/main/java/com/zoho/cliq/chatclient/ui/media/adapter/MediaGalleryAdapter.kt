/*
 * Backs a grid of media picker cells from a mixed list that holds Album and Photo objects. getView
 * inflates a galleryitem cell once and caches its child views in a ViewHolderItem stored as the
 * view's tag. It then sizes the image to a square sharing the device width and fills the cell for
 * each position. Albums show their name, count and first photo, while photos show a selection
 * overlay when their path matches a selected attachment's uri. Glide loads every thumbnail, and
 * changeData swaps the list and refreshes the grid.
 */
package com.zoho.cliq.chatclient.ui.media.adapter

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.attachments.model.AttachmentUploadData
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.media.model.Album
import com.zoho.cliq.chatclient.ui.media.model.Photo
import java.io.File

class MediaGalleryAdapter(
    var cliqUser: CliqUser,
    var data : ArrayList<*>? = null,
    val getSelectedAttachments : () -> ArrayList<AttachmentUploadData>
) : BaseAdapter() {

    /**
     * Edge length in pixels of the thumbnails, shared by all cells. It is written only when a new
     * cell is inflated, so recycled cells and their Glide requests use the value left by the
     * latest inflation.
     */
    private var thumbSize = 0;
    private var width = 0;
    var height = 0;

    /**
     * Device dimensions are read once, at construction. Only width feeds thumbnail sizing here.
     */
    init {
        width = DeviceConfig.deviceWidth
        height = DeviceConfig.deviceHeight

    }

    override fun getCount(): Int {
        // A null list counts as empty, so the grid shows nothing until changeData supplies one.
        return data?.size ?: 0
    }

    override fun getItem(position: Int): Any {
        return data!![position]!!
    }

    /**
     * Ids are plain positions, so they do not follow an item across changeData calls.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, recycledView: View?, parent: ViewGroup): View {
        var convertView : View? = recycledView
        val holder: ViewHolderItem

        if (convertView == null) {
            convertView =
                LayoutInflater.from(parent.context).inflate(com.zoho.cliq.chatclient.ui.R.layout.galleryitem, parent, false)
            holder = ViewHolderItem()
            holder.albumName = convertView!!.findViewById<View>(com.zoho.cliq.chatclient.ui.R.id.albumname) as TextView?
            holder.albumCount = convertView.findViewById<View>(com.zoho.cliq.chatclient.ui.R.id.albumcount) as TextView?
            holder.galleryImage =
                convertView.findViewById<View>(com.zoho.cliq.chatclient.ui.R.id.galleryimage) as ImageView?
            holder.albumLayout =
                convertView.findViewById<View>(com.zoho.cliq.chatclient.ui.R.id.albumlayout) as LinearLayout?
            holder.selectionView =
                convertView.findViewById<View>(com.zoho.cliq.chatclient.ui.R.id.selectionview) as RelativeLayout?
            holder.selectionIcon =
                convertView.findViewById<View>(com.zoho.cliq.chatclient.ui.R.id.selectionicon) as ImageView?

            holder.selectionIcon?.background?.colorFilter = PorterDuffColorFilter(
                convertView.context.getColor(com.zoho.cliq.chatclient.ui.R.color.cliq_seventh),
                PorterDuff.Mode.SRC_IN
            )

            // Keeping the holder on the view lets recycled cells skip the findViewById lookups.
            convertView.tag = holder
            // Albums are shown two per row, photos three per row
            thumbSize = if (getItem(position) is Album){
                // For example, a device 1080 px wide gives albums 540 px squares and photos 360 px
                // squares.
                width / 2
            }else {
                width / 3
            }
            val imageRLParams = FrameLayout.LayoutParams(thumbSize, thumbSize)
            holder.galleryImage?.layoutParams = imageRLParams
            val selectionViewParams  = FrameLayout.LayoutParams(thumbSize, thumbSize)
            holder.selectionView?.layoutParams = selectionViewParams
        } else {
            holder = convertView.getTag() as ViewHolderItem
        }

        // Album cells show the name and count row and never the selection overlay.
        if (data!![position] is Album) {
            holder.albumLayout?.visibility = View.VISIBLE
            holder.selectionView?.visibility = View.GONE
            val album = data!![position] as Album
            holder.albumName?.text = album.name
            holder.albumCount?.text = "" + album.count
            try {
                // An album with no photos throws here. The catch below logs it, and this call
                // leaves the image unchanged.
                val imgpath = album.photos[0].path
                val options = RequestOptions().override(thumbSize, thumbSize).centerCrop()
                // A null or empty path falls back to loading a solid color resource instead of a
                // file.
                if (!imgpath.isNullOrEmpty()) {
                    // thumbnail(0.5f) shows a half-resolution copy of the same request while the
                    // full image loads.
                    Glide.with(holder.galleryImage!!.context).load(File(imgpath)).apply(options)
                        .thumbnail(0.5f).into(holder.galleryImage!!)
                } else {
                    Glide.with(holder.galleryImage!!.context)
                        .load(R.color.cliq_text_PrimaryBlack)
                        .into(holder.galleryImage!!)
                }

            } catch (ex: Exception) {
                Log.e("ZohoCliq",Log.getStackTraceString(ex))
            }
        } else {
            holder.albumLayout?.visibility = View.GONE
            val p = data!![position] as Photo
            // The selected list is fetched and mapped on every bind. A photo counts as selected
            // when its path equals one attachment's uri.
            if (getSelectedAttachments().toSet().map { it.uri }.contains(p.path)) {
                holder.selectionView?.visibility = View.VISIBLE
            } else {
                holder.selectionView?.visibility = View.GONE
            }
            try {
                val options = RequestOptions().override(thumbSize, thumbSize).centerCrop()
                val path = p.path
                if (!path.isNullOrEmpty()) {
                    Glide.with(holder.galleryImage!!).load(File(path)).apply(options).thumbnail(0.5f)
                        .into(holder.galleryImage!!)
                } else {
                    Glide.with(holder.galleryImage!!.context)
                        .load(R.color.cliq_text_PrimaryBlack)
                        .into(holder.galleryImage!!)
                }
            } catch (ex: java.lang.Exception) {
                Log.e("ZohoCliq",Log.getStackTraceString(ex))
            }
        }

        return convertView!!
    }


    inner class ViewHolderItem {
        var albumName: TextView? = null
        var albumCount: TextView? = null
        var galleryImage: ImageView? = null
        var albumLayout: LinearLayout? = null
        var selectionView: RelativeLayout? = null
        var selectionIcon: ImageView? = null
    }

    /**
     * Replaces the whole backing list, null included, and redraws every visible cell.
     */
    fun changeData(list: ArrayList<*>?) {
        this.data = list;
        notifyDataSetChanged()
    }

}
