/*
 * Supplies a ViewPager2 with one preview fragment per attachment upload item, keyed by the hash of
 * the item's uri. When changeDataSet swaps the list, the adapter matches fragments by those ids to
 * decide which to keep. A media player controller shared across instances sits in the companion
 * object until releaseMedia clears it.
 */
package com.zoho.cliq.chatclient.ui.fileupload

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.zoho.cliq.chatclient.attachments.model.AttachmentUploadData
import com.zoho.media.player.MediaPlayerController

class AttachmentUploadPreviewAdapter(
    activity: FragmentActivity,
    private var mediaFileUriList: List<AttachmentUploadData>
) : FragmentStateAdapter(activity) {

    companion object {
        /**
         * Held statically, so it outlives any single adapter until releaseMedia sets it back to
         * null.
         */
        var mediaPlayerController: MediaPlayerController? = null
    }

    override fun getItemCount(): Int = mediaFileUriList.size

    /**
     * Must follow the same uri-hash rule as containsItem, or kept fragments would not match their
     * items.
     */
    override fun getItemId(position: Int): Long {
        // need to override this method
        return mediaFileUriList[position].uri.hashCode().toLong()
    }

    override fun createFragment(position: Int): Fragment {
        // Return a NEW fragment instance in createFragment(int)
        return AttachmentUploadPreviewItemFragment.newInstance(mediaFileUriList[position])
    }

    // Returns the item if the position is within range, otherwise returns null safely.
    fun getItem(position: Int): AttachmentUploadData? {
        return if (position in mediaFileUriList.indices) {
            mediaFileUriList[position]
        } else {
            null
        }
    }

    /**
     * After a data change, fragments whose ids fail this check are removed.
     */
    override fun containsItem(itemId: Long): Boolean {
        // need to override this method
        return mediaFileUriList.any { it.uri.hashCode().toLong() == itemId }
    }

    fun changeDataSet(fileUriList: List<AttachmentUploadData>) {
        mediaFileUriList = fileUriList
        // Rebinds every page, since no per-item change is reported.
        notifyDataSetChanged()
    }

    fun releaseMedia() {
        mediaPlayerController?.release()
        mediaPlayerController = null
    }

}
