/*
 * Builds the list of recently modified device files offered as recent attachments by querying the
 * MediaStore external files collection on the IO dispatcher. Each cursor row becomes a
 * GalleryItem, wrapped in a RecentItem with its display name and a formatted modification date.
 * Video rows also get a duration read through one shared MediaMetadataRetriever, which is released
 * after the loop. When CommonUtil reports that storage permission is not allowed, nothing is
 * queried and the list comes back empty.
 */
package com.zoho.cliq.chatclient.ui.attachment.viewmodel

import android.app.Application
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.ChatMsgAdapterUtils
import com.zoho.cliq.chatclient.ui.attachment.adapter.GalleryItem
import com.zoho.cliq.chatclient.ui.attachment.adapter.RecentItem
import com.zoho.cliq.chatclient.utils.CommonUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class FilesViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Launches the work in viewModelScope and awaits it, so the caller suspends until the list is
     * built. If that scope is cancelled, the await throws instead of returning.
     */
    suspend fun fetchRecentItems(cliqUser: CliqUser): List<RecentItem> {
        return viewModelScope.async(Dispatchers.IO) {
            val recentItems = mutableListOf<RecentItem>()

            // Check if the external storage permission is granted
            if (CommonUtil.isExternalStoragePermissionAllowed(cliqUser)) {
                val collection = MediaStore.Files.getContentUri("external")

                val projection = arrayOf(
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.MEDIA_TYPE,
                    MediaStore.Files.FileColumns.SIZE,
                    MediaStore.Files.FileColumns.DATE_MODIFIED,
                    MediaStore.Files.FileColumns.DISPLAY_NAME
                )

                // Only non-empty files, most recently modified first
                val selection = "${MediaStore.Files.FileColumns.SIZE} > 0"
                val sortOrder = "${MediaStore.Files.FileColumns.DATE_MODIFIED} DESC"

                getApplication<Application>().contentResolver.query(
                    collection,
                    projection,
                    selection,
                    null,
                    sortOrder
                )?.use { cursor ->

                    val mmr = MediaMetadataRetriever()

                    // Rows arrive newest first because of the sort order. The size check runs
                    // before each add, so the loop still runs when 20 items are held, and up to 21
                    // items are collected in all.
                    while (cursor.moveToNext() && recentItems.size <= 20) {
                        // Every column read here was requested in the projection, so
                        // getColumnIndex finds it in the cursor.
                        val id = cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID))
                        val path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA))
                        val mediaType = cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE))
                        val size = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE))
                        val dateModified = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED))
                        var displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME))
                        // A row without a display name falls back to the last segment of its DATA
                        // path.
                        if (displayName == null) {
                            displayName = File(path).name
                        }
                        // DATE_MODIFIED is in seconds while Date expects milliseconds, so 1,000
                        // becomes 1,000,000. The text is formatted in the default locale and time
                        // zone.
                        val formattedDate = SimpleDateFormat("MMM dd 'at' hh:mm a").format(Date(dateModified * 1000))

                        var duration: Long? = null
                        var formattedDuration: String? = null
                        var contentUri: Uri? = null
                        // Retrieve duration using MediaMetadataRetriever if it's a video
                        if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                            // Videos are opened through the video collection by row id, and the
                            // retriever reads this URI.
                            contentUri = Uri.withAppendedPath(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                id.toString()
                            )
                            try {
                                try {
                                    mmr.setDataSource(getApplication(), contentUri)
                                } catch (e: Exception) {
                                    // If the content URI cannot be opened, the raw DATA path is
                                    // tried as a URI. A failure there goes to the outer catch,
                                    // which leaves both duration fields null.
                                    mmr.setDataSource(getApplication(), Uri.parse(path))
                                }
                                // The duration metadata is in milliseconds. A missing key gives
                                // null, and text that is not a number throws into the outer catch.
                                duration =
                                    mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                                        ?.toLong()
                                formattedDuration =
                                    ChatMsgAdapterUtils.getFormattedMediaDuration(duration?.toString())
                            } catch (throwable: Throwable) {
                                // Duration stays unknown when the metadata can't be read
                            }
                        } else {
                            // Every non-video row, not only images, is addressed through the
                            // files collection.
                            contentUri = Uri.withAppendedPath(
                                collection,
                                id.toString()
                            )
                        }

                        // The item keeps a URI parsed from the raw path. The content URI is used
                        // only for metadata and the MIME lookup.
                        val fileUri = Uri.parse(path)
                        // A MIME type the resolver cannot determine falls back to the generic
                        // binary type.
                        val mimeType =
                            getApplication<Application>().contentResolver.getType(contentUri)
                                ?: "application/octet-stream"

                        val item = GalleryItem(
                            fileUri,
                            mediaType,
                            size,
                            mimeType,
                            duration,
                            formattedDuration,
                            null,
                            displayName
                        )
                        recentItems.add(RecentItem(item, displayName, formattedDate))
                    }
                    // The one retriever is reused for every video row, so it is released only once
                    // all rows are read.
                    mmr.release()
                }
            }
            // This list is empty when permission is missing or the query returns no cursor.
            return@async recentItems
        }.await()
    }
}
