/*
 * Renders approval attachments as file cards and turns touches on each card into single-tap,
 * double-tap and long-press calls on the listener passed to setTouchListener. Each entry in
 * attachments is cast to a Map and read for its type, name and size. The type picks an icon,
 * tinted with the secondary text color, and a short label, and the size is shown in MB. Every view
 * holder runs its own GestureDetector. A single tap is posted 300 ms late so that a double tap can
 * cancel it. Until a listener is set, every gesture is dropped.
 */
package com.zoho.cliq.chatclient.ui.dlp

import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.util.ViewUtil

class ApprovalsFileAdapter(
    val attachments: ArrayList<Any>,
    val cliqUser: CliqUser,
    val isLeft: Boolean
) : RecyclerView.Adapter<ApprovalsFileAdapter.FileViewHolder>() {

    private var touchEventListener: ApprovalsFilesItemClickListener? = null

    inner class FileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val fileIcon: ImageView = itemView.findViewById(R.id.iv_file_icon)
        val fileName: TextView = itemView.findViewById(R.id.tv_file_name)
        val fileSizeAndType: TextView = itemView.findViewById(R.id.tv_file_size_type)
        val fileContainer: LinearLayout = itemView.findViewById(R.id.file_container)
        /**
         * True while a double tap is recent, so single taps within the timeout are ignored. A
         * delayed post in onDoubleTap resets it.
         */
        var isDoubleTap = false
        val doubleTapTimeout: Long = 300
        /**
         * Runs on the main thread and holds the pending single-tap click, so onDoubleTap can
         * remove that click before it fires.
         */
        val handler = Handler(Looper.getMainLooper())

        init {

            val gestureDetector = GestureDetector(itemView.context, object : GestureDetector.SimpleOnGestureListener() {

                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    if (!isDoubleTap) {
                        // Delay the click so a following double tap can cancel it
                        val tappedPosition = adapterPosition
                        // NO_POSITION means the holder is not bound to an item, for example while
                        // it is being removed, so such taps are dropped.
                        if (tappedPosition != RecyclerView.NO_POSITION) {
                            // The entry is read at tap time, and it must be a Map.
                            val tappedItem = attachments[tappedPosition] as Map<*, *>
                            handler.postDelayed({
                                touchEventListener?.onItemClicked(tappedItem)
                            }, doubleTapTimeout)
                        }
                    }
                    return true
                }

                override fun onDoubleTap(e: MotionEvent): Boolean {
                    isDoubleTap = true
                    // Clearing all pending messages removes the delayed single-tap click, and also
                    // any earlier reset of isDoubleTap that is still waiting.
                    handler.removeCallbacksAndMessages(null)
                    touchEventListener?.onDoubleTap()
                    // Single taps are allowed again 300 ms after the latest double tap.
                    handler.postDelayed({ isDoubleTap = false }, doubleTapTimeout)
                    return true
                }

                override fun onLongPress(e: MotionEvent) {
                    // The coordinates are the touch point within the card view, truncated to whole
                    // pixels.
                    touchEventListener?.onContentLongClick(itemView, isLeft,e.x.toInt(), e.y.toInt())
                    super.onLongPress(e)
                }
            })

            // Returning true consumes every touch, so the detector sees whole gestures starting
            // from ACTION_DOWN, and the item's own click handling never runs.
            itemView.setOnTouchListener { _, event ->
                gestureDetector.onTouchEvent(event)
                true
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.approvals_file_card, parent, false)

        return FileViewHolder(view)

    }

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        val attachment = attachments[position] as Map<*, *>
        // Missing keys and null values fall back to empty strings, but a value of any other type
        // throws a ClassCastException.
        val type = (attachment["type"] as String?) ?: ""
        val fileName = (attachment["name"] as String?) ?: ""
        val fileSize = (attachment["size"] as String?) ?: ""
        val fileUrl = (attachment["url"] as String?)

        val fileSizeInMb = if (fileSize.isNotEmpty()) convertKbToMB(fileSize) else fileSize

        // Icon for the file type
        val iconDrawable = when {
            type == "image" -> {
                holder.itemView.context.getDrawable(R.drawable.cliq_vector_media_image)?.apply {
                    setTint(ViewUtil.getAttributeColor(holder.itemView.context, R.attr.cliq_text_Secondary))
                }
            }
            type == "video" -> {
                holder.itemView.context.getDrawable(R.drawable.cliq_vector_media_video)?.apply {
                    setTint(ViewUtil.getAttributeColor(holder.itemView.context, R.attr.cliq_text_Secondary))
                }
            }
            else-> {
                holder.itemView.context.getDrawable(R.drawable.cliq_vector_att_file)?.apply {
                    setTint(ViewUtil.getAttributeColor(holder.itemView.context, R.attr.cliq_text_Secondary))
                }
            }
        }

        // Set data
        val fileType = getFileShortType(attachment["type"] as String? ?: "")

        holder.fileName.text = fileName
        // Example: size "2500" with type "video" shows "2.5 MB | MP4". An empty size shows " |
        // MP4".
        holder.fileSizeAndType.text = "$fileSizeInMb | $fileType"


        holder.fileIcon.setImageDrawable(iconDrawable)
    }

    override fun getItemCount(): Int {
       return attachments.size
    }

    fun setTouchListener(approvalsFilesItemClickListener: ApprovalsFilesItemClickListener) {
        touchEventListener = approvalsFilesItemClickListener
    }

    /**
     * Treats the number as kilobytes and divides by 1000, so "3000" gives "3 MB" and "1536" gives
     * "1.5 MB", formatted in the default locale. Text that does not parse as a Long is returned
     * unchanged.
     */
    private fun convertKbToMB(byteString: String): String {
        return byteString.toLongOrNull()?.let { kb ->
            val mb = kb / 1000.0
            if (mb % 1 == 0.0) String.format("%.0f MB", mb) else String.format("%.1f MB", mb)
        } ?: byteString
    }

    /**
     * Checks run in order, so a type that contains both words gets IMG. Anything else, including
     * an empty type, is DOC.
     */
    private fun getFileShortType(fileType: String): String {
        return when {
            fileType.contains("image") -> "IMG"
            fileType.contains("video") -> "MP4"
            else -> "DOC"
        }
    }

}
