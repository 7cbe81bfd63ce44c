/*
 * Shows a grid of square tiles for picking attachments: fixed action tiles (camera, gallery and,
 * when enabled, scanner) come first, then one thumbnail per GalleryFile. getItemViewType maps each
 * position to a tile type, onCreateViewHolder inflates the matching layout at measuredSize by
 * measuredSize, and onBindViewHolder forwards taps to the OnGalleryItemClickListener. Adapter
 * positions are shifted by itemOffset to index the list, and setSelection and isSelected apply the
 * same shift. The adapter never toggles a selection itself, so the listener's owner must call
 * setSelection to change what is marked.
 */
package com.zoho.cliq.chatclient.ui.attachment.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.ChatMsgAdapterUtils
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.UserPermissionUtils

import java.io.File

class ChatGalleryAdapter(
    private val cliqUser: CliqUser,
    var context: Context,
    var cursor: ArrayList<GalleryFile>,
    val measuredSize: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read once at construction, so later permission changes do not alter this adapter's tile
     * layout or itemOffset.
     */
    private val scannerEnabled: Boolean = UserPermissionUtils.isAttachmentScannerEnabled(cliqUser)
    // Leading tiles before the media items: camera, gallery and, if enabled, scanner
    private val itemOffset by lazy { if(scannerEnabled)3 else 2 }

    /**
     * Stays null until setItemClickListener is called; while null, taps do nothing and long
     * presses return false.
     */
    private var mItemClickListener: OnGalleryItemClickListener? = null
    /**
     * Keyed by file path, not index, so selections survive changeCursor. A selected path that is
     * missing from a new list still counts in selectionCount. Read as the live list rather than a
     * copy, so changes made by the caller affect the adapter.
     */
    var selectedFiles = ArrayList<String>()
        private set

    /**
     * Redraws every tile and does no diffing, so positions previously passed to the listener may
     * point at different files afterwards.
     */
    fun changeCursor(cs: ArrayList<GalleryFile>) {
        this.cursor = cs
        this.notifyDataSetChanged()
    }

    /**
     * View type ids; onCreateViewHolder treats MEDIA, and any unknown value, as a media tile.
     */
    object Types {
        const val CAMERA = 1
        const val GALLERY = 2
        const val SCANNER = 3
        const val MEDIA = 4
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType){
            Types.CAMERA-> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_chat_upload_camera, parent, false)
                CameraViewHolder(view)
            }
            Types.GALLERY->{
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_chat_upload_gallery, parent, false)
                return GalleryViewHolder(view)
            }
            Types.SCANNER -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_chat_upload_scanner, parent, false)
                return ScannerViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_chat_upload_media, parent, false)
                return MediaViewHolder(view)
            }
        }
    }

    /**
     * With the scanner enabled, positions 0, 1 and 2 are camera, gallery and scanner, and position
     * 3 is cursor[0]. Without it, position 2 is already media, which matches itemOffset 2.
     */
    override fun getItemViewType(position: Int): Int {
        return when(position){
            0->  Types.CAMERA
            1-> Types.GALLERY
            2->{
                if(scannerEnabled) {
                    Types.SCANNER
                }else{
                    Types.MEDIA
                }
            }
            else -> Types.MEDIA
        }
    }

    override fun onBindViewHolder(viewholder: RecyclerView.ViewHolder, position: Int) {

        when(viewholder){
            is CameraViewHolder->{
                viewholder.itemView.setOnClickListener {
                    if (mItemClickListener != null) {
                        mItemClickListener!!.onCameraSelected(it)
                    }
                }
            }
            is GalleryViewHolder -> {
                viewholder.itemView.setOnClickListener {
                    if (mItemClickListener != null) {
                        mItemClickListener!!.onGallerySelected()
                    }
                }
            }
            is MediaViewHolder -> {
                // Turns the adapter position into a list index, e.g. position 5 with the scanner
                // enabled gives cursor[2]. This holds because getItemViewType only yields MEDIA at
                // positions at or above itemOffset.
                val media = position - itemOffset
                val holder = viewholder
                val file = cursor[media]
                val data = file.data
                // Thumbnails are center-cropped to 200 by 200 and skip the disk cache, so after a
                // memory-cache miss they are decoded from the file again.
                val glideOptions =
                    RequestOptions()
                        .centerCrop()
                        .override(200, 200)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(false)
                Glide.with(holder.itemView.context)
                    .load(File(data))
                    .apply(glideOptions)
                    .into(holder.thumbnail)
                if (file.mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                    holder.videoInfoView.visibility = View.VISIBLE
                    val mediaFile = File(data)

                    // A blank duration is read from the file itself; if that throws, the error is
                    // logged and the blank value still goes to the formatter.
                    var duration = file.duration
                    if (duration.isBlank()){
                        try {
                            duration = ChatMsgAdapterUtils.getMediaDuration(mediaFile)
                        }catch (e: Exception) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e))
                        }
                    }
                    val formatDuration = ChatMsgAdapterUtils.getFormattedMediaDuration(duration)

                    holder.videoDuration.text = formatDuration
                } else {
                    holder.videoInfoView.visibility = View.GONE
                }
                // Both branches set visibility because holders are recycled; otherwise a reused
                // tile could keep another file's checkmark.
                if (selectedFiles.contains(data)) {
                    holder.selectionView.visibility = View.VISIBLE
                } else {
                    holder.selectionView.visibility = View.GONE
                }
                // Passes the adapter position, offset included, which is the form setSelection and
                // isSelected expect.
                holder.itemView.setOnClickListener {
                    if (mItemClickListener != null) {
                        mItemClickListener!!.onMediaSelected(
                            position,
                            data,
                            false
                        )
                    }
                }
                // Returns true only when a listener handled the press, so it consumes the event;
                // otherwise the event is left to default handling.
                holder.itemView.setOnLongClickListener {
                    if (mItemClickListener != null) {
                        mItemClickListener!!.onMediaSelected(
                            position,
                            data,
                            true
                        )
                        true
                    } else {
                        false
                    }
                }
            }
            is ScannerViewHolder->{
                viewholder.itemView.setOnClickListener {
                    if (mItemClickListener != null) {
                        mItemClickListener!!.onScannerSelected()
                    }
                }
            }

        }
    }

    /**
     * Media count plus the fixed leading tiles, e.g. 10 files with the scanner enabled give 13.
     */
    override fun getItemCount(): Int {
        return cursor.size + itemOffset
    }

    /**
     * Takes an adapter position and toggles that file's path, e.g. pos 4 with offset 3 toggles
     * cursor[1]. A pos below itemOffset gives a negative index and throws. Only the changed tile
     * is redrawn.
     */
    fun setSelection(pos: Int) {
        val position = pos - itemOffset
        val file = cursor[position]
        val data = file.data
        if (selectedFiles.contains(data)) {
            selectedFiles.remove(data)
        } else {
            selectedFiles.add(data)
        }
        notifyItemChanged(pos)
    }

    /**
     * Same position-to-index mapping as setSelection, but it only reads the selection and changes
     * nothing.
     */
    fun isSelected(pos: Int): Boolean {
        val position = pos - itemOffset
        val file = cursor[position]
        val data = file.data
        return selectedFiles.contains(data)
    }

    fun setItemClickListener(itemClickListener: OnGalleryItemClickListener?) {
        mItemClickListener = itemClickListener
    }

    /**
     * Replaces the list rather than emptying it, so a reference obtained earlier from
     * selectedFiles keeps its old entries. Every tile is redrawn to hide the marks.
     */
    fun clearSelection() {
        selectedFiles = ArrayList()
        notifyDataSetChanged()
    }

    val selectionCount: Int
        get() = selectedFiles.size

    /**
     * Each holder forces its root to measuredSize by measuredSize with new FrameLayout params,
     * replacing the params from the inflated layout.
     */
    inner class CameraViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var parent: RelativeLayout
        init {
            parent = v.findViewById(R.id.capture_parent)
            val layoutParams = FrameLayout.LayoutParams(
                measuredSize,
                measuredSize
            )
            parent.layoutParams = layoutParams
        }
    }

    /**
     * Looks up the views once per holder and tints the selection icon's background with the app
     * color using SRC_IN, so only the drawn shape takes the color.
     */
    inner class MediaViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var thumbnail: ImageView
        var videoIcon: ImageView
        var videoInfoView: RelativeLayout
        var videoDuration: TextView
        var selectionView: RelativeLayout
        var selectionIcon: ImageView
        var parent: RelativeLayout

        init {
            thumbnail = v.findViewById(R.id.gallery_imageview)
            videoIcon = v.findViewById(R.id.videoicon)
            videoInfoView = v.findViewById(R.id.videoinfoview)
            videoDuration = v.findViewById(R.id.videoduration)
            selectionView = v.findViewById(R.id.selectionview)
            selectionIcon = v.findViewById(R.id.selectionicon)
            parent = v.findViewById(R.id.gallery_parent)
            ViewUtil.setFont(cliqUser, videoDuration, FontUtil.getTypeface("Roboto-Medium"))
            selectionIcon.background.colorFilter = PorterDuffColorFilter(
                Color.parseColor(com.zoho.cliq.chatclient.ui.constants.getAppColor(cliqUser)), PorterDuff.Mode.SRC_IN
            )
            val layoutParams = FrameLayout.LayoutParams(measuredSize, measuredSize)
            parent.layoutParams = layoutParams
        }
    }

    /**
     * Sized like the other tiles; its root is found by R.id.camera_parent.
     */
    inner class GalleryViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var parent: RelativeLayout
        init {
            parent = v.findViewById(R.id.camera_parent)
            val layoutParams = FrameLayout.LayoutParams(
                measuredSize,
                measuredSize
            )
            parent.layoutParams = layoutParams
        }
    }

    /**
     * Unlike the other holders, this one finds its root in the property initializer before init
     * applies the size.
     */
    inner class ScannerViewHolder(v: View) : RecyclerView.ViewHolder(v){
        var parent: RelativeLayout = v.findViewById(R.id.scanner_parent)
        init {
            val layoutParams = FrameLayout.LayoutParams(
                measuredSize,
                measuredSize
            )
            parent.layoutParams = layoutParams
        }
    }
    /**
     * onMediaSelected gets the adapter position (offset included), the file path, and whether it
     * was a long press. onCameraSelected gets the tapped tile view.
     */
    interface OnGalleryItemClickListener {
        fun onMediaSelected(position: Int, uri: String?, isLongPress: Boolean)
        fun onCameraSelected(view: View?)
        fun onGallerySelected()
        fun onScannerSelected()
    }
}
