/*
 * Tests the media picker against an in-memory SQLite store behind a provider registered under
 * MediaStore's authority, so GalleryViewModel's queries read rows inserted here. sync() fills that
 * store and waits for the first non-empty galleryItems value. Grid drives GalleryAdapter's clicks
 * through freshly created and bound view holders and records the last selection callback. The last
 * test opens a second picker from the first one's result callback and answers each picker through
 * pickerResultChannel.
 */
package com.zoho.media.picker

import android.app.Application
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.FrameLayout
import com.zoho.media.R
import com.zoho.media.picker.ui.adapters.GalleryAdapter
import com.zoho.media.picker.ui.fragments.GalleryFragment.GalleryItem
import com.zoho.media.picker.ui.viewmodels.GalleryViewModel
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GalleryPickerTest {

    /** The device's media store: one table per collection, queried as MediaStore is. */
    class MediaProvider : ContentProvider() {
        /**
         * The database is created without a file, so it lasts only as long as this provider. Both
         * tables share one schema.
         */
        private val db = SQLiteDatabase.create(null).apply {
            for (t in listOf("images", "video")) execSQL("CREATE TABLE $t (_id INTEGER PRIMARY KEY, _data TEXT, date_modified INTEGER, _size INTEGER, duration INTEGER)")
        }
        private fun table(uri: Uri) = uri.pathSegments[1]
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = db.query(table(uri), p, s, a, null, null, o)
        override fun insert(uri: Uri, v: ContentValues?): Uri = Uri.withAppendedPath(uri, db.insert(table(uri), null, v).toString())
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    private val app = RuntimeEnvironment.getApplication()
    private fun options(block: PickerOptions.Builder.() -> Unit) = PickerOptions.Builder(File("/tmp")).apply(block).build()

    private fun sync(mediaType: MediaType): List<GalleryItem> {
        // Registered inside sync(), so each test gets a new provider with empty tables.
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        val resolver = app.contentResolver
        fun row(uri: Uri, path: String, date: Long, duration: Long? = null) = resolver.insert(uri, ContentValues().apply {
            put(MediaStore.MediaColumns.DATA, path); put(MediaStore.MediaColumns.DATE_MODIFIED, date)
            put(MediaStore.MediaColumns.SIZE, 100L); put(MediaStore.Video.Media.DURATION, duration)
        })
        row(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "/sdcard/DCIM/a.jpg", 5)
        // This row has an empty path and the newest date, 9. The expected lists leave it out.
        row(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "", 9)
        row(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "/sdcard/DCIM/b.png", 3)
        row(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "/sdcard/DCIM/c.mp4", 4, 65_000)
        val viewModel = GalleryViewModel(app)
        var items: List<GalleryItem>? = null
        // Only a non-empty list is kept, so an empty first emission does not end the wait.
        viewModel.galleryItems.observeForever { if (it.isNotEmpty()) items = it }
        viewModel.syncGalleryItems(options { this.mediaType = mediaType })
        // Polls for up to 60 seconds, idling the main looper so values posted to the main thread
        // reach the observer. If nothing arrives, sync() returns an empty list.
        val end = System.currentTimeMillis() + 60_000
        while (items == null && System.currentTimeMillis() < end) {
            Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle()
        }
        return items.orEmpty()
    }

    @Test
    fun imagesAndVideosFromTheMediaStoreAreListedNewestFirst() {
        val items = sync(MediaType.Both)
        // Dates 5, 4 and 3 order the rows as a.jpg, c.mp4, b.png. The video's 65,000 ms is
        // expected to format as 1:05.
        assertEquals(listOf("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/c.mp4", "/sdcard/DCIM/b.png"), items.map { it.path })
        assertEquals("1:05", items[1].durationFormatted)
    }

    @Test
    fun imageOnlyPickerListsNoVideos() {
        assertEquals(listOf("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.png"), sync(MediaType.Image).map { it.path })
    }

    private class Grid(items: List<GalleryItem>, selectionCount: Int, options: PickerOptions) {
        var last: Pair<Set<GalleryItem>, Boolean>? = null
        /**
         * toSet() copies each selection, so later changes to the adapter's own set do not alter
         * last.
         */
        val adapter = GalleryAdapter(true, selectionCount, pickerOptions = options) { s, m -> last = s.toSet() to m }
        private val parent = FrameLayout(Robolectric.buildActivity(Activity::class.java).setup().get())
        init { adapter.changeData(items) }
        /**
         * Each call creates and binds a new holder for the position, so a click goes through the
         * listeners the adapter sets while binding.
         */
        fun view(position: Int) = adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, position) }.binding.imageView
    }

    private fun image(name: String, size: Long = 10, duration: Long? = null) =
        GalleryItem("/sdcard/DCIM/$name", if (duration == null) 1 else 3, size, duration, null, 1)

    @Test
    fun selectionStopsAtTheLimitCountingEarlierPicks() {
        val items = listOf(image("a.jpg"), image("b.jpg"), image("c.jpg"))
        // One earlier pick plus a (long-pressed) and b (clicked) make 3, the limit, so the click
        // on c is refused with the limit toast. Clicking a again then leaves only b.
        val grid = Grid(items, selectionCount = 1, options = options { maxSelectionAllowed = 3 })
        grid.view(0).performLongClick()
        grid.view(1).performClick()
        grid.view(2).performClick()
        assertEquals(items.take(2).toSet() to true, grid.last)
        assertEquals(app.getString(R.string.stories_max_upload_limit, "3"), ShadowToast.getTextOfLatestToast())
        grid.view(0).performClick()
        assertEquals(setOf(items[1]) to true, grid.last)
    }

    @Test
    fun unsupportedTypesOversizedGifsAndLongVideosAreNotPicked() {
        val items = listOf(image("scan.tiff"), image("anim.gif", size = 2000), image("long.mp4", duration = 600_000), image("ok.gif", size = 10))
        // With a 1000-byte limit, the expected refusals are: the tiff as unsupported, the
        // 2000-byte gif as too large (shown as "1,000 B"), and the 600,000 ms video as too long.
        // None of them reaches the callback.
        val grid = Grid(items, 0, options { maxAllowedFileSize = 1000 })
        val refusals = listOf(app.getString(R.string.media_unsupported_format),
            app.getString(R.string.media_max_allowed_file_size, "1,000 B"), app.getString(R.string.media_max_allowed_video_duration))
        for (i in 0..2) {
            grid.view(i).performClick()
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast())
        }
        assertEquals(null, grid.last)
        grid.view(3).performClick()
        assertEquals(setOf(items[3]) to false, grid.last)
    }

    @Test
    fun aPickerOpenedFromTheResultCallbackGetsItsOwnResult() {
        val results = mutableListOf<String>()
        openPickerInternal(app, options {}) {
            results += "first"
            openPickerInternal(app, options {}) { results += "second" }
        }
        // Each round idles the looper so the open picker is waiting, then sends it an empty
        // result. The second round answers the picker opened inside the first callback.
        repeat(2) {
            shadowOf(Looper.getMainLooper()).idle()
            pickerResultChannel?.trySend(emptyList())
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("first", "second"), results)
    }
}
