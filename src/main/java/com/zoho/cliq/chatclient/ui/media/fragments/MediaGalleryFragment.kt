/*
 * Shows the hosting gallery activity's albums in a two-column grid, choosing photo or video albums
 * from the "isphoto" argument. Tapping an album switches the grid to a three-column adapter of
 * that album's items, disables pager swiping and sets the title. Tapping an item passes its path
 * to the activity's selection and refreshes the grid. selectedPosition is the shared state that
 * every method branches on. onBackPressed undoes the drill-in, so the activity must route back
 * presses here.
 */
package com.zoho.cliq.chatclient.ui.media.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.media.MediaGalleryActivity
import com.zoho.cliq.chatclient.ui.media.MediaGalleryViewModel
import com.zoho.cliq.chatclient.ui.media.adapter.MediaGalleryAdapter
import com.zoho.cliq.chatclient.ui.media.model.Album
import com.zoho.cliq.chatclient.ui.media.model.Photo
import com.zoho.cliq.chatclient.utils.CommonUtil
import java.util.ArrayList

class MediaGalleryFragment: Fragment() {
    /**
     * A value of -1 means the album grid is showing; any other value is the index into getAlbum()
     * of the opened album.
     */
    private var selectedPosition = -1
    private var gridView: GridView? = null
    private var albumAdapter: MediaGalleryAdapter?=null
    private var itemsAdapter: MediaGalleryAdapter?=null
    private var isPhotos = false
    private val viewModel: MediaGalleryViewModel by activityViewModels()
    lateinit var activity: MediaGalleryActivity
    var cliqUser: CliqUser? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            : View? {

        val view:View = inflater.inflate(R.layout.fragment_media_gallery,container,false)
        isPhotos = requireArguments().getBoolean("isphoto")
        activity = requireActivity() as MediaGalleryActivity
        cliqUser = if (requireArguments().containsKey("currentuser"))
            CommonUtil.getCurrentUser(activity, requireArguments().getString("currentuser"))
        else
            CommonUtil.getCurrentUser()
        gridView = view.findViewById(R.id.gridView)
        gridView?.numColumns = 2

        // Both adapters read selectedAttachments from the activity-scoped view model, so both mark
        // selections from the same list; cliqUser!! throws if no user was resolved.
        albumAdapter = MediaGalleryAdapter(cliqUser = cliqUser!!) { viewModel.selectedAttachments }
        gridView?.adapter = albumAdapter

        itemsAdapter = MediaGalleryAdapter(cliqUser = cliqUser!!) { viewModel.selectedAttachments }
        // First tap opens an album, taps inside an album select a media item
        gridView?.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            if (selectedPosition == -1) {
                selectedPosition = position
                itemsAdapter?.changeData(getMediaItems())
                gridView?.adapter = itemsAdapter
                gridView?.numColumns = 3
                activity.setPagerSwipe(false)
                activity.title = getAlbum()[selectedPosition].name
            } else {
                // Position indexes the opened album's items, and getMediaItems is non-null here
                // because selectedPosition was set on the first tap.
                val selectedItem = getMediaItems()!![position]
                activity.setSelection(selectedItem.path)
                // Feeds the current items again so the grid redraws with the new selection marks.
                updateAdapter()
            }
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // A failure while refreshing is logged instead of crashing the resume.
        try {
            updateAdapter()
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    fun updateAdapter(){
        if(selectedPosition != -1) itemsAdapter?.changeData(getMediaItems())
        else albumAdapter?.changeData(getAlbum())
    }

    private fun getAlbum(): ArrayList<Album> {
        return if(isPhotos) activity.albumsSorted else activity.videoAlbumsSorted
    }

    /**
     * Returns null at album level, so callers on the item path depend on selectedPosition already
     * being set.
     */
    private fun getMediaItems(): ArrayList<Photo>? {
       if(selectedPosition == -1) return null
        return getAlbum()[selectedPosition].photos
    }

    /**
     * Returns true when it handled the press by returning to the album grid, and false when the
     * album grid is already showing.
     */
    fun onBackPressed(): Boolean {
        if (selectedPosition == -1) return false
        gridView?.adapter = albumAdapter
        gridView?.numColumns = 2
        selectedPosition = -1
        activity.setPagerSwipe(true)
        activity.title = null
        return true
    }
}
