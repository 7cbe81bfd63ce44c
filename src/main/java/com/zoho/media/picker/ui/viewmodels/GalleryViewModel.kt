/*
 * Loads image and video records from MediaStore on a background coroutine and publishes them,
 * newest first, through galleryItems, and also holds the user's picks and per-file edits so they
 * outlive configuration changes. syncGalleryItems cancels any earlier load before starting its
 * own, and each load checks isActive before posting, so a load cancelled before that final check
 * posts nothing. The selection collections are plain, unsynchronized maps and sets keyed by file
 * path, read and written directly by the fragments. A failing query is swallowed, which leaves
 * only that media type's items out of the posted list.
 */
package com.zoho.media.picker.ui.viewmodels

import android.app.Application
import android.database.Cursor
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zoho.media.ktx.getFormattedMediaDuration
import com.zoho.media.picker.MediaType
import com.zoho.media.picker.PickerOptions
import com.zoho.media.picker.VideoClipTime
import com.zoho.media.picker.ui.fragments.GalleryFragment.GalleryItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

// Framework Implemented Viewmodel to maintain data across configuration change of the application and perform database calls.
class GalleryViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Handle of the load in flight, kept so the next sync or cancelSyncJob can cancel it.
     */
    private var syncJob: Job? = null
    /**
     * Image columns are the path, a date and the size. Above API 28 the date is DATE_MODIFIED,
     * otherwise DATE_TAKEN. The same switch appears again in the sort order and in the column
     * lookup, so all three must change together.
     */
    private val photoProjectionList =
        arrayOf(
            MediaStore.Images.Media.DATA,
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P)
                MediaStore.Images.Media.DATE_MODIFIED
            else MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.SIZE,
        )
    /**
     * Video columns add DURATION. The date switch is written the other way round (<= P) but picks
     * the same column for each API level.
     */
    private val videoProjectionList = arrayOf(
        MediaStore.Video.Media.DATA,
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)
            MediaStore.Video.Media.DATE_TAKEN
        else MediaStore.Video.Media.DATE_MODIFIED,
        MediaStore.Video.Media.DURATION,
        MediaStore.Video.Media.SIZE,
    )

    val galleryItems = MutableLiveData<List<GalleryItem>>(emptyList())
    val selectionMap = mutableMapOf<String, String>()
    /**
     * Picked paths. mutableSetOf gives a LinkedHashSet, so duplicates are dropped and insertion
     * order is kept, and the result list is sent in that order.
     */
    val fileList = mutableSetOf<String>()
    /**
     * The comment, mute flag and clip time maps are looked up by path when results are built, and
     * a path with no entry yields null.
     */
    val commentsMap = mutableMapOf<String, String?>()
    val videoClipTimeMap = mutableMapOf<String, VideoClipTime>()
    val audioMuteMap = mutableMapOf<String, Boolean>()
    var previewItemCount: Int? = null
    var selectedPreviewItem: Int? = null

    /**This method gets the options[pickerOptions] and queries the database for images or/and videos based on the mediaType of the options[pickerOptions].
     * Each found item is added to a list of [GalleryItem] and finally the list is sorted[descending] and posted to [galleryItems].
     * Since this is an I/O operation it runs inside a coroutine which is running on IO Dispatcher.
     * */
    fun syncGalleryItems(pickerOptions: PickerOptions) {
        // Cancellation is cooperative: the old job stops at its next isActive check, and its final
        // check keeps it from posting.
        syncJob?.cancel()
        // Runs on the IO dispatcher because the cursor queries and reads block.
        syncJob = viewModelScope.launch(Dispatchers.IO) {
            // Both media types go into one list so a single sort can interleave them by date.
            val mediaList = arrayListOf<GalleryItem>()
            if (pickerOptions.mediaType == MediaType.Image || pickerOptions.mediaType == MediaType.Both) {
                var cursor: Cursor? = null
                try {
                    cursor = MediaStore.Images.Media.query(
                        getApplication<Application>().contentResolver,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        photoProjectionList,
                        null,
                        null,
                        "${
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P)
                                MediaStore.Images.Media.DATE_MODIFIED
                            else MediaStore.Images.Media.DATE_TAKEN
                        } DESC"
                    )
                    if (cursor != null) {
                        if (isActive) {
                            val dataColumn =
                                cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                            val fileSizeColumn =
                                cursor.getColumnIndex(MediaStore.Images.Media.SIZE)
                            val timeColumn =
                                cursor.getColumnIndex(if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) MediaStore.Images.Media.DATE_MODIFIED else MediaStore.Images.Media.DATE_TAKEN)

                            while (cursor.moveToNext()) {
                                // Checked on each row. Breaking leaves a partial list, and the
                                // final isActive check then keeps it from being posted.
                                if (isActive) {
                                    val mediaPath = cursor.getString(dataColumn)
                                    val date = cursor.getLong(timeColumn)
                                    // Rows with a null or empty path are skipped.
                                    if (TextUtils.isEmpty(mediaPath)
                                    ) continue
                                    val fileSize = cursor.getLong(fileSizeColumn)
                                    // Images get null for both duration fields, while videos carry
                                    // the millisecond DURATION and its formatted form.
                                    mediaList.add(
                                        GalleryItem(
                                            mediaPath,
                                            MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE,
                                            fileSize, null, null, date
                                        )
                                    )
                                } else break
                            }
                        }
                    }
                } catch (e: Throwable) {
                } finally {
                    // The close is guarded so a failing close cannot throw out of finally.
                    try {
                        cursor?.close()
                    } catch (e: Exception) {
                    }
                }
            }
            if (pickerOptions.mediaType == MediaType.Video || pickerOptions.mediaType == MediaType.Both) {
                var cursor: Cursor? = null
                try {
                    cursor = MediaStore.Images.Media.query(
                        getApplication<Application>().contentResolver,
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        videoProjectionList,
                        null,
                        null,
                        "${
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P)
                                MediaStore.Video.Media.DATE_MODIFIED
                            else MediaStore.Video.Media.DATE_TAKEN
                        } DESC"
                    )
                    if (cursor != null) {
                        val dataColumn =
                            cursor.getColumnIndex(MediaStore.Video.Media.DATA)
                        val timeColumn =
                            cursor.getColumnIndex(if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) MediaStore.Video.Media.DATE_TAKEN else MediaStore.Video.Media.DATE_MODIFIED)
                        val durationColumn =
                            cursor.getColumnIndex(MediaStore.Video.Media.DURATION)
                        val fileSizeColumn =
                            cursor.getColumnIndex(MediaStore.Video.Media.SIZE)
                        val idColumn = cursor.getColumnIndex(MediaStore.Video.Media._ID)
                        while (cursor.moveToNext()) {
                            if (isActive) {
                                val mediaPath = cursor.getString(dataColumn)
                                val date = cursor.getLong(timeColumn)
                                if (TextUtils.isEmpty(mediaPath)
                                ) continue
                                val fileSize = cursor.getLong(fileSizeColumn)
                                val duration = cursor.getLong(durationColumn)
                                mediaList.add(
                                    GalleryItem(
                                        mediaPath,
                                        MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO,
                                        fileSize, duration, duration.toString().getFormattedMediaDuration(), date
                                    )
                                )
                            } else break
                        }
                    }
                } catch (e: Throwable) {
                } finally {
                    cursor?.close()
                }
            }
            // Each query is sorted on its own, so the merged list is sorted again, newest first:
            // dates 5, 9, 7 become 9, 7, 5. Equal dates keep their order because the sort is
            // stable.
            mediaList.sortWith { item1, item2 ->
                when {
                    item1.date < item2.date -> 1
                    item1.date > item2.date -> -1
                    else -> 0
                }
            }
            // Uses postValue because this code runs off the main thread.
            if (isActive) galleryItems.postValue(mediaList)
        }
    }

    // Cancels the running syncJob, if any.
    fun cancelSyncJob() {
        // galleryItems is left as is, so the last posted list stays visible.
        syncJob?.cancel()
    }

}
