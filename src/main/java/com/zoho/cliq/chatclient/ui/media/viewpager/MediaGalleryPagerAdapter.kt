/*
 * Supplies a ViewPager with two gallery fragments made up front, photos first and videos second,
 * each given the current user's zuid in its arguments. The list is mutable because the pager may
 * restore fragments from saved state instead of calling getItem; instantiateItem stores whichever
 * fragment the pager actually shows, so the list keeps pointing at the live pages.
 */
package com.zoho.cliq.chatclient.ui.media.viewpager

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.media.fragments.MediaGalleryFragment

/**
 * The gallery's two pages: photos (0) and videos (1), each a MediaGalleryFragment kept for the
 * activity to refresh and to hand the back press.
 */
class MediaGalleryPagerAdapter(private val cliqUser: CliqUser, fm: FragmentManager) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val zuid = cliqUser.zuid

    /**
     * true builds page 0 and false builds page 1, stored under the isphoto argument.
     */
    private val pages = listOf(true, false).map { isPhoto ->
        MediaGalleryFragment().apply {
            arguments = Bundle().apply {
                putBoolean("isphoto", isPhoto)
                putString("currentuser", zuid)
            }
        }
    }.toMutableList()

    override fun getCount(): Int = pages.size

    override fun getItem(position: Int): MediaGalleryFragment = pages[position]

    /**
     * Replaces the entry at this position with the fragment the pager returned, restored or new.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        (super.instantiateItem(container, position) as MediaGalleryFragment).also { pages[position] = it }
}
