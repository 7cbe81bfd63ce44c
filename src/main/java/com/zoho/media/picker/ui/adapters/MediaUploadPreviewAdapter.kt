/*
 * Feeds a ViewPager2 with one preview fragment per URI string, each built with the same picker
 * options. Item ids come from each string's hash code, and containsItem applies the same rule, so
 * the pager can match existing fragments after changeData replaces the list.
 */
package com.zoho.media.picker.ui.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zoho.media.picker.PickerOptions
import com.zoho.media.picker.ui.fragments.MediaUploadPreviewItemFragment
import com.zoho.media.player.MediaPlayerController

class MediaUploadPreviewAdapter(
    fragment: Fragment,
    private var data: List<String>,
    private val pickerOptions: PickerOptions
) :
    FragmentStateAdapter(fragment) {

    companion object {
        /**
         * Lives in the companion, so one controller is shared by every adapter instance;
         * releaseMediaPlayer releases it and sets it back to null.
         */
        var playerController: MediaPlayerController? = null
    }

    fun changeData(uris: List<String>) {
        this.data = uris
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemId(position: Int): Long {
        return data[position].hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return data.any { it.hashCode().toLong() == itemId }
    }

    override fun createFragment(position: Int): Fragment {
        return MediaUploadPreviewItemFragment.newInstance(data[position], pickerOptions)
    }

    fun releaseMediaPlayer() {
        playerController?.release()
        playerController = null
    }
}
