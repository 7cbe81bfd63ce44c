/*
 * Backs a two-page pager for picking attachments from a form field: a gallery page and a folder
 * page, both built once in the constructor and kept in al. Both pages receive the same Bundle
 * instance, which carries the user id, a forms flag, the selection limit and the form field
 * position. setMeta can be called afterwards to add a converted meta map to each page's arguments.
 */
package com.zoho.cliq.chatclient.ui.chat.handler

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.attachment.fragments.BaseBottomFragment
import com.zoho.cliq.chatclient.ui.attachment.fragments.FolderFragment
import com.zoho.cliq.chatclient.ui.attachment.fragments.GalleryFragment
import com.zoho.wms.common.HttpDataWraper
import java.util.HashMap
import java.util.Hashtable

class FormsBottomPagerAdapter(cliqUser: CliqUser, fm: FragmentManager?, var bottomViewHandler: BottomViewHandler, maxSelectionCount: Int = -1, formFieldPosition: Int = -1) :
        FragmentStatePagerAdapter(fm!!) {

    var al = ArrayList<BaseBottomFragment>()
    private var galleryFragment: GalleryFragment
    private var folderFragment: FolderFragment

    init {
        val bundle = Bundle().apply {
            putString("currentuser", cliqUser.zuid)
            putBoolean("isFromForms", true)
            putInt("maxSelectionCount", maxSelectionCount)
            putInt("formFieldPosition", formFieldPosition)
        }

        galleryFragment = GalleryFragment().apply {
            arguments = bundle
        }

        folderFragment = FolderFragment().apply {
            arguments = bundle
        }

        al.add(galleryFragment)
        al.add(folderFragment)
    }

    /**
     * Position 0 gives the gallery page and 1 the folder page; any other position falls back to
     * the gallery page.
     */
    override fun getItem(position: Int): BaseBottomFragment = when (position) {
        0 -> al[0]
        1 -> al[1]
        else -> al[0]
    }

    override fun getCount(): Int = al.size

    fun setMeta(meta: Hashtable<*, *>?) {
        // The meta table is turned into a string and then back into a map, which is cast to
        // HashMap before being stored. Both fragments hold the same Bundle, so the same map is
        // written to it twice.
        val map = HttpDataWraper.getMap(HttpDataWraper.getString(meta)) as HashMap<*, *>
        try {
            galleryFragment.arguments
                    ?.putSerializable("meta", map)
            folderFragment.arguments
                    ?.putSerializable("meta", map)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }
}
