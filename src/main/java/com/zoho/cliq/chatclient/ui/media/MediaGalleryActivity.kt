/*
 * Lets the user pick photos and videos from the device's MediaStore and returns the chosen paths
 * as the activity result. onCreate reads the launch extras, builds a two-tab pager (photos, then
 * videos), wires the cancel and send buttons, and then starts loadGalleryPhotosAlbums. That loader
 * runs on an IO coroutine, groups qualifying files into albumsSorted and videoAlbumsSorted, and
 * then asks the visible page to refresh on the main thread. setSelection toggles a path in the
 * view model's selectedAttachments and updates the count badge; the send button copies that list
 * into the result under "attachments". The running byte total in fileSize is only maintained when
 * the "iscommand" extra is set.
 */
package com.zoho.cliq.chatclient.ui.media

import android.content.res.ColorStateList
import android.database.Cursor
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.attachments.model.AttachmentUploadData
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.ui.BaseThemeActivity
import com.zoho.cliq.chatclient.ui.ktx.color
import com.zoho.cliq.chatclient.ui.media.model.Album
import com.zoho.cliq.chatclient.ui.media.model.Photo
import com.zoho.cliq.chatclient.ui.media.viewpager.MediaGalleryPagerAdapter
import com.zoho.cliq.chatclient.ui.media.viewpager.MediaViewPager
import com.zoho.cliq.chatclient.ui.util.DecorViewUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.CircularCountView
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.FileUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Selections are held in MediaGalleryViewModel rather than in fields, so they survive a
 * configuration change while the album lists are rebuilt.
 */
class MediaGalleryActivity : BaseThemeActivity() {
    private var cliqUser: CliqUser? = null
    private var toolbar: Toolbar? = null
    private var tabLayout: TabLayout? = null
    private val viewModel by viewModels<MediaGalleryViewModel>()
    var categoryPager: MediaViewPager? = null
    var pagerAdapter: MediaGalleryPagerAdapter? = null
    /**
     * Running byte total of the selected files, compared against maxUploadFileSize; setSelection
     * adds to it or subtracts from it only in command mode.
     */
    var fileSize: Long = 0
    private var isCommand = false
    var circularCountView: CircularCountView? = null
    private var bottomCancel: RelativeLayout? = null
    private var bottomSend: RelativeLayout? = null
    var bottomSendText: TextView? = null
    /**
     * Filled from the IO coroutine. If a camera album exists it ends up at index 0, with the
     * all-photos album right after it.
     */
    var albumsSorted: ArrayList<Album> = ArrayList()
    var videoAlbumsSorted: ArrayList<Album> = ArrayList()
    var chatTitle: String? = ""
    /**
     * -1 means there is no limit on the number of selections; any other value caps
     * selectedAttachments.size.
     */
    private var maxSelectionCount = -1
    /**
     * Bucket id of the first image album whose path lies under DCIM/Camera. Once it is set, later
     * albums are appended instead of being moved to the front.
     */
    private var cameraAlbumId: Int? = null
    private var cameraAlbumVideoId: Int? = null
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_media_gallery)
        toolbar = findViewById(R.id.tool_bar)
        toolbar?.setTitleTextColor(getColor(R.color.cliq_text_Primary1_Dark))
        toolbar?.setNavigationIcon(R.drawable.cliq_ic_arrow_back_white_24dp)
        setSupportActionBar(toolbar)
        val extras = intent.extras
        if (extras != null) {
            val id = extras.getString("chid")
            // The user is resolved before the chat lookup, because ChatServiceUtil.getChatObj
            // needs it together with the "chid" extra.
            cliqUser = CommonUtil.getCurrentUser(this, extras.getString("currentuser"))
            isCommand = extras.getBoolean("iscommand")
            val chat = ChatServiceUtil.getChatObj(cliqUser, id)
            if (chat != null && chat.title != null) {
                chatTitle = chat.title
                // Passing null makes setTitle show the formatted "send to" string built from
                // chatTitle.
                setTitle(null)
            }
            // A missing extra keeps the -1 (no limit) default.
            maxSelectionCount = extras.getInt("maxSelectionCount", -1)
        }
        tabLayout = findViewById(R.id.gallerytabs)
        categoryPager = findViewById(R.id.galleryviewpager)
        tabLayout?.setTabGravity(TabLayout.GRAVITY_FILL)
        tabLayout?.setTabMode(TabLayout.MODE_FIXED)
        // The adapter is built with the resolved user, so the activity expects the extras to
        // supply one.
        pagerAdapter = MediaGalleryPagerAdapter(cliqUser!!, supportFragmentManager)
        categoryPager?.setAdapter(pagerAdapter)
        tabLayout?.setupWithViewPager(categoryPager)
        tabLayout?.setSelectedTabIndicatorColor(getColor(R.color.cliq_seventh))
        // Tab 0 starts in the accent colour and tab 1 in the muted colour; onPageSelected keeps
        // these colours in step after that.
        var tab = tabLayout?.getTabAt(0)
        tab?.setCustomView(R.layout.bottabview)
        var tabTextView = tab?.customView?.findViewById<View>(R.id.bottabtitle) as? TextView
        tabTextView?.text = resources.getString(R.string.gallery_photos)
        tabTextView = tab?.customView?.findViewById<View>(R.id.bottabtitle) as? TextView
        tabTextView?.setTextColor(getColor(R.color.cliq_seventh))
        tab = tabLayout?.getTabAt(1)
        tab!!.setCustomView(R.layout.bottabview)
        tabTextView = tab.customView?.findViewById<View>(R.id.bottabtitle) as? TextView
        tabTextView?.text = resources.getString(R.string.gallery_videos)
        (tab.customView!!.findViewById<View>(R.id.bottabtitle) as TextView).setTextColor(getColor(R.color.cliq_text_Quaternary_Dark))
        DecorViewUtil.setStatusBar(this, cliqUser, true ,false, getColor(R.color.cliq_surface_White2_Dark))
        DecorViewUtil.setStatusBarTextColor(this,false)
        val windowInsetsController =
                WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.isAppearanceLightNavigationBars = false
        window.navigationBarColor = getColor(R.color.cliq_surface_White2_Dark)

        val bottomLayout =  findViewById<LinearLayout>(R.id.bottomparent)
        bottomCancel = bottomLayout.findViewById(R.id.bottomcancel)
        bottomSend = bottomLayout.findViewById(R.id.bottomsend)
        bottomSendText = bottomSend?.findViewById(R.id.bottomsendtext)
        circularCountView = bottomSend?.findViewById(R.id.circularcountview)
        // The badge starts from the view model's list, which may already hold selections from
        // before a recreation.
        circularCountView?.setCount(viewModel.selectedAttachments.size)
        circularCountView?.setColor(getColor(R.color.cliq_seventh))

        categoryPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Recolours every tab, so only the selected page's title keeps the accent colour,
            // whatever the tab count.
            override fun onPageSelected(position: Int) {
                val count = tabLayout?.tabCount ?: 0
                for (i in 0 until count) {
                    val selectedTab = tabLayout!!.getTabAt(i)
                    val color =
                            if (i == position) getColor(R.color.cliq_seventh) else getColor(
                                R.color.cliq_text_Quaternary_Dark
                            )
                    selectedTab?.customView?.let {
                        (it.findViewById<View>(R.id.bottabtitle) as TextView).setTextColor(color)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Cancel discards the selection and returns RESULT_CANCELED with no data.
        bottomCancel?.setOnClickListener(View.OnClickListener { v: View? ->
            setResult(RESULT_CANCELED)
            finish()
        })
        // Tapping send with an empty selection does nothing. Otherwise the launching intent is
        // reused as the result, with the list added under "attachments".
        bottomSend?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (viewModel.selectedAttachments.isNotEmpty()) {
                    val bundle = Bundle()
                    bundle.putParcelableArrayList("attachments", viewModel.selectedAttachments)
                    setResult(RESULT_OK, intent.putExtras(bundle))
                    finish()
                }
            }
        })
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        (this as BaseThemeActivity).refreshTheme(false)
        loadGalleryPhotosAlbums()
    }

    /**
     * Reads the images first and then the videos, each sorted newest first. For each type it
     * builds an "all" album with id 0 plus one album per bucket, keeping at most one DCIM/Camera
     * album at the front. When done, it refreshes only the current page's fragment.
     */
    fun loadGalleryPhotosAlbums() {
        // Read before the coroutine starts. Every row larger than this limit, or with a size of
        // zero, is left out of all albums.
        val finalMaxUploadSize = ClientSyncManager.getInstance(
            cliqUser!!
        ).clientSyncConfiguration.maxUploadFileSize
        lifecycleScope.launch(Dispatchers.IO) {
            // Maps a bucket id to its album for the current pass. It is cleared before the video
            // pass so that video rows never join an image album from the same bucket.
            val  imagemap = HashMap<Int, Album>()
            val cameraPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM
            ).absolutePath + "/Camera/"
            var cursor: Cursor? = null
            val projection = arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.ORIENTATION
            )

            val projectionVideo = arrayOf(
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.SIZE
            )
            try {
                // Because rows come newest first, the photo passed to each Album constructor is
                // the newest item in that album.
                cursor = MediaStore.Images.Media.query(
                    contentResolver,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    null,
                    null,
                    MediaStore.Images.Media.DATE_TAKEN + " DESC"
                ) // orderBy
                if (cursor != null) {
                    val imageIdIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID)
                    val bucketIdIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID)
                    val bucket_display_nameIndex =
                            cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                    val image_pathIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                    val date_takenIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN)
                    val imageSizeIndex = cursor.getColumnIndex(MediaStore.Images.Media.SIZE)
                    val imageOrientationIndex =
                            cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION)
                    var uncategorizedAlbum: Album? = null
                    while (cursor.moveToNext()) {
                        val imageId = cursor.getInt(imageIdIndex)
                        val bucketId = cursor.getInt(bucketIdIndex)
                        val bucketName = cursor.getString(bucket_display_nameIndex)
                        val data = cursor.getString(image_pathIndex)
                        val dateTaken = cursor.getLong(date_takenIndex)
                        val imageOrientation = cursor.getInt(imageOrientationIndex)
                        val fileSize = cursor.getLong(imageSizeIndex)
                        // Example: with a 25 MB limit, a 30 MB image or a 0-byte row is skipped,
                        // while a 3 MB image with a non-empty path is kept.
                        if ((fileSize <= finalMaxUploadSize && fileSize > 0) && data != null && data.isNotEmpty()) {
                            val photo =
                                    Photo(bucketId, imageId, dateTaken, data, imageOrientation, false)
                            //Add in All Photo Album
                            if (uncategorizedAlbum == null) {
                                // The first qualifying row creates the all-photos album with id 0;
                                // every later row is added to it with addPhoto.
                                uncategorizedAlbum = Album(
                                    0,
                                    getString(R.string.gallery_allphotos),
                                    photo,
                                    false
                                )
                                // Inserted at index 0. If a camera album is inserted later, this
                                // album moves to index 1.
                                albumsSorted.add(0, uncategorizedAlbum)
                            } else {
                                uncategorizedAlbum.addPhoto(photo)
                            }

                            //Add in Bucket Id album
                            var imageAlbum = imagemap[bucketId]
                            if (imageAlbum == null) {
                                imageAlbum = Album(bucketId, bucketName, photo, false)
                                imagemap[bucketId] = imageAlbum
                                //Add Camera album in first
                                if (cameraAlbumId == null && data.startsWith(cameraPath)) {
                                    albumsSorted.add(0, imageAlbum)
                                    cameraAlbumId = bucketId
                                } else {
                                    albumsSorted.add(imageAlbum)
                                }
                            }
                            imageAlbum.addPhoto(photo)
                        }


                    }
                }
            } catch (t: Throwable) {
                // An error stops the image scan, but the albums built so far stay in albumsSorted
                // and the video pass still runs.
                Log.e("ZohoCliq", Log.getStackTraceString(t))
            }
            try {
                // Closed in its own try block, so a failure here does not skip the video query.
                cursor?.close()
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
            try {
                imagemap.clear()
                // Queries the video content URI with projectionVideo, so the rows and column
                // indexes below refer to videos.
                cursor = MediaStore.Images.Media.query(
                    contentResolver,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projectionVideo,
                    null,
                    null,
                    MediaStore.Video.Media.DATE_TAKEN + " DESC"
                ) // orderBy
                if (cursor != null) {
                    val videoIdIndex = cursor.getColumnIndex(MediaStore.Video.Media._ID)
                    val bucketIdIndex = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID)
                    val bucketDisplayNameIndex =
                            cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)
                    val videoPathIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA)
                    val videoSizeIndex = cursor.getColumnIndex(MediaStore.Video.Media.SIZE)
                    val videoDate_takenIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN)
                    var uncategorizedAlbum: Album? = null
                    while (cursor.moveToNext()) {
                        val videoId = cursor.getInt(videoIdIndex)
                        val bucketId = cursor.getInt(bucketIdIndex)
                        val bucketName = cursor.getString(bucketDisplayNameIndex)
                        val data = cursor.getString(videoPathIndex)
                        val dateTaken = cursor.getLong(videoDate_takenIndex)
                        val fileSize = cursor.getLong(videoSizeIndex)
                        if ((fileSize <= finalMaxUploadSize && fileSize > 0) && data != null && data.isNotEmpty()) {
                            // Videos have no orientation column, so 0 is passed, and true marks
                            // the item as a video.
                            val photo = Photo(bucketId, videoId, dateTaken, data, 0, true)
                            //Add in All Video Album
                            if (uncategorizedAlbum == null) {
                                uncategorizedAlbum = Album(
                                    0,
                                    getString(R.string.gallery_allvideos),
                                    photo,
                                    true
                                )
                                videoAlbumsSorted.add(0, uncategorizedAlbum)
                            } else {
                                uncategorizedAlbum.addPhoto(photo)
                            }

                            //Add in Bucket Id album
                            var videoAlbum: Album? = imagemap[bucketId]
                            if (videoAlbum == null) {
                                videoAlbum = Album(bucketId, bucketName, photo, true)
                                imagemap[bucketId] = videoAlbum
                                //Add Camera album in first
                                if (cameraAlbumVideoId == null && (cameraPath != null && data.startsWith(
                                        cameraPath
                                    ))
                                ) {
                                    videoAlbumsSorted.add(0, videoAlbum)
                                    cameraAlbumVideoId = bucketId
                                } else {
                                    videoAlbumsSorted.add(videoAlbum)
                                }
                            }
                            videoAlbum.addPhoto(photo)
                        }
                    }
                }
            } catch (t: Throwable) {
                Log.e("ZohoCliq", Log.getStackTraceString(t))
            }
            if (cursor != null) {
                cursor.close()
            }
            // Skips the UI refresh if the lifecycle scope was cancelled, for example after the
            // activity was destroyed.
            if (isActive) {
                withContext(Dispatchers.Main) {
                    // Only the fragment on the visible page is told to update; the other page
                    // picks up the shared lists on its own terms.
                    val adapter = categoryPager?.adapter as MediaGalleryPagerAdapter?
                    adapter?.getItem(categoryPager?.currentItem ?: 0)?.updateAdapter()
                }
            }
        }
    }

    /**
     * Toggles a path. A file over the upload limit is rejected with a toast and the selection is
     * unchanged. In command mode, adding a file that would push the total past the limit is also
     * rejected. A path that is already selected is removed; otherwise it is added unless
     * maxSelectionCount has been reached. The badge and the send text colour are refreshed at the
     * end.
     */
    fun setSelection(path: String?) {
        try {
            if (path != null) {
                val file = File(path)
                val configuration = ClientSyncManager.getInstance(
                    cliqUser!!
                ).clientSyncConfiguration
                val fileSize = file.length()
                val maxUpload = configuration.maxUploadFileSize
                if (fileSize > maxUpload) {
                    ViewUtil.showToastMessage(
                        applicationContext,
                        resources.getString(
                            R.string.chat_share_file_maxfilesize,
                            FileUtil.readableFileSize(maxUpload)
                        )
                    )
                    return
                } else {
                    // A file whose length equals maxUpload exactly passes the check above but is
                    // not counted in the running total.
                    if (isCommand && file.length() < maxUpload) {
                        // Example: with a 10 MB limit, 7 MB already selected and a new 4 MB file,
                        // the total would be 11 MB, so the file is rejected. Tapping an already
                        // selected 4 MB file skips this check, because deselecting is always
                        // allowed.
                        if (this.fileSize + file.length() > maxUpload && !viewModel.selectedAttachments.map { it.uri }.contains(path)) {
                            ViewUtil.showToastMessage(
                                this,
                                resources.getString(
                                    R.string.chat_share_file_maxfilesize,
                                    FileUtil.readableFileSize(maxUpload)
                                )
                            )
                            return
                        }
                        if (viewModel.selectedAttachments.map { it.uri }.contains(path)) {
                            this.fileSize -= file.length()
                        } else if (maxSelectionCount == -1 || viewModel.selectedAttachments.size < maxSelectionCount) {
                            this.fileSize += file.length()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // The error is logged and the toggle below still runs, so the list can change even
            // when the size bookkeeping failed.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        // removePath returns true when it deselected the path, so a tap on a selected item never
        // reaches the add branch.
        if (!removePath(path)) {
            // The limit is checked before adding; with maxSelectionCount 3 and three items
            // selected, a fourth path shows a toast instead.
            if (maxSelectionCount != -1 && viewModel.selectedAttachments.size >= maxSelectionCount) {
                ViewUtil.showToastMessage(
                    this,
                    getString(R.string.consents_form_file_max, maxSelectionCount)
                )
            } else if (path != null) {
                viewModel.selectedAttachments.add(AttachmentUploadData(path, false))
            }
        }
        circularCountView?.setCount(viewModel.selectedAttachments.size)
        // The send label uses the active colour only while at least one attachment is selected.
        if (viewModel.selectedAttachments.isNotEmpty()) {
            bottomSendText?.setTextColor(
                this.color(
                    R.color.cliq_chat_drawable_send_bg_bluedark
                )
            )
        } else {
            bottomSendText?.setTextColor(
                this.color(
                    R.color.cliq_chat_map_tag_cancel
                )
            )
        }
    }

    /**
     * Removes the first attachment whose uri equals path and reports whether one was found. A null
     * path only matches an entry whose uri is null.
     */
    private fun removePath(path: String?): Boolean {
        val index =  viewModel.selectedAttachments.indexOfFirst {
            it.uri == path

        }
        if (index == -1) {
            return false
        }
        viewModel.selectedAttachments.removeAt(index)
        return true
    }

    /**
     * Reapplies the tab colours and the toolbar typeface. When recreate is true the activity is
     * rebuilt as well.
     */
    override fun refreshTheme(recreate: Boolean) {
        try {
            tabLayout?.setSelectedTabIndicatorColor(getColor(R.color.cliq_seventh))
            tabLayout?.setBackgroundColor(getColor(R.color.cliq_surface_White2_Dark))
            ViewUtil.setTypeFace(cliqUser, toolbar)
            if (recreate) {
                recreate()
                return
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow follows the same path as the back key, so the current page
            // can consume it first.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The selected state comes first because ColorStateList uses the first state set that matches.
     * The empty set matches any state, so it supplies the unselected colour.
     */
    fun makeSelector(): ColorStateList {
        val states =
                arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf())
        val colors = intArrayOf(
            getColor(R.color.cliq_chat_selector_select_bluedark),
            getColor(R.color.cliq_chat_selector_unselect_bluedark)
        )
        return ColorStateList(
            states, colors
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The current page's fragment gets first refusal. Only when it returns false is the
        // activity cancelled and finished.
        val adapter = categoryPager?.adapter as? MediaGalleryPagerAdapter
        if (!adapter!!.getItem(categoryPager!!.currentItem).onBackPressed()) {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    /**
     * true unlocks swiping and shows the tabs; false locks the pager on its current page and hides
     * the tab bar.
     */
    fun setPagerSwipe(bool: Boolean) {
        categoryPager?.setSwipeLocked(!bool)
        tabLayout?.visibility = if (bool) View.VISIBLE else View.GONE
    }

    /**
     * A non-null title is shown as given. A null title falls back to the "send to" string
     * formatted with chatTitle. If both are null, the action bar title is left unchanged.
     */
    fun setTitle(title: String?) {
        var title = title
        if (title != null) {
            val actionBar = supportActionBar
            if (actionBar != null) {
                actionBar.setTitle(title)
            }
        } else if (chatTitle != null) {
            val actionBar = supportActionBar
            if (actionBar != null) {
                title = String.format(getString(R.string.gallery_sendto), chatTitle)
                actionBar.setTitle(title)
            }
        }
    }
}
