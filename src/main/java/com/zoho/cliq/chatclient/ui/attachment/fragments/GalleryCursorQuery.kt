/*
 * Runs a MediaStore content query and turns each returned row into a GalleryFile, appended to the
 * caller's result list. The open cursor is published through the shared Ref holder so the caller
 * can see it, and use closes it once the rows are read.
 */
package com.zoho.cliq.chatclient.ui.attachment.fragments

import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.ui.attachment.adapter.GalleryFile
import com.zoho.cliq.chatclient.utils.ZCUtil

import kotlin.jvm.internal.Ref

internal class GalleryCursorQuery(var cursor: Ref.ObjectRef<Cursor?>, var queryUri: Uri, var projection: Array<String>, var selection: String, var result: ArrayList<GalleryFile>) {
    // Loads the media rows, newest first, into result
    fun query() {
        // The selection is passed with no arguments, so it must be a complete clause on its own.
        cursor.element = CliqSdk.getAppContext().getContentResolver().query(queryUri, projection, selection, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC")
        if (cursor.element == null) return
        (cursor.element ?: return).use { cur ->
            val id: Int = cur.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
            val data: Int = cur.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
            val mediaType: Int = cur.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE)
            val size: Int = cur.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)
            val duration: Int = cur.getColumnIndexOrThrow(MediaStore.MediaColumns.DURATION)
            while (true) {
                if (!cur.moveToNext()) break
                // A null id or path throws here, after earlier rows have already been added to
                // result.
                val vID: String = cur.getString(id)!!
                val vPath: String = cur.getString(data)!!
                val vMType: Int = cur.getInt(mediaType)
                val vSize: Long = ZCUtil.getLong(cur.getLong(size))
                var vDur: String? = ZCUtil.getString(cur.getString(duration))
                // A missing duration becomes an empty string, so every GalleryFile gets a non-null
                // duration.
                if (vDur == null) vDur = ""
                result.add(GalleryFile(vID, vPath, vMType, vSize, vDur))
            }
        }
    }
}
