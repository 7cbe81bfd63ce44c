/*
 * Shows a list of file paths as center-cropped thumbnails in a RecyclerView and highlights one
 * selected item. The selection is kept as a path string, not a position. Each bound path is
 * compared with currentPath: the matching card gets the color from getAppColor(cliqUser) and the
 * others turn transparent. A tap, setSelection or changeData updates the state and redraws every
 * row. A tap also reports the tapped position to listener.
 */
package com.zoho.cliq.chatclient.ui.fileupload.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import java.io.File

class MediaSelectionAdapter(private val cliqUser: CliqUser, private var mediaList: ArrayList<String>?) :
    RecyclerView.Adapter<MediaSelectionAdapter.MediaSelectionViewHolder>() {
    /**
     * Empty until a selection is made, so no card is highlighted at first. If the list holds the
     * same path twice, both copies highlight together.
     */
    private var currentPath = ""
    var listener: OnMediaClickListener? = null

    interface OnMediaClickListener {
        fun onMediaClick(position: Int)
    }

    fun changeData(list: ArrayList<String>?) {
        this.mediaList = list
        notifyDataSetChanged()
    }

    fun setSelection(path: String) {
        currentPath = path
        notifyDataSetChanged()
    }

    fun setSelection(pos: Int) {
        // Throws if mediaList is null or pos is out of range.
        currentPath = mediaList!![pos]
        notifyDataSetChanged()
    }

    fun setMediaSelection(listener: OnMediaClickListener?) {
        this.listener = listener
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaSelectionAdapter.MediaSelectionViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.cliq_item_media_selection, parent, false)
        return MediaSelectionViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MediaSelectionAdapter.MediaSelectionViewHolder, position: Int) {
        val path = mediaList!![position]
        var options : RequestOptions = RequestOptions()
            .centerCrop()

        Glide.with(holder.imageView.context)
            .load(File(path))
            .apply(options)
            .thumbnail(0.5f)
            .into(holder.imageView)

        if (path == currentPath) {
            holder.parent.setCardBackgroundColor(Color.parseColor(getAppColor(cliqUser)))
        } else {
            holder.parent.setCardBackgroundColor(Color.TRANSPARENT)
        }

        holder.itemView.setOnClickListener {
            currentPath = path
            notifyDataSetChanged()
            // Reports the position captured when this row was last bound, after the highlight has
            // already moved to the tapped path.
            listener?.onMediaClick(position)
        }
    }

    override fun getItemCount(): Int {
        return mediaList?.size?:0
    }

    class MediaSelectionViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * The inflated layout's root view must be a CardView, or this cast throws.
         */
        var parent = v as CardView
        var imageView: ImageView = v.findViewById<ImageView>(R.id.media_imageview)
    }
}
