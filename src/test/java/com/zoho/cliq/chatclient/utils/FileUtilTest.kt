/*
 * Registers a content provider whose query reports a size of 10 bytes for any URI, and a stream
 * for one URI whose available() returns 0. It then asks putFileInCache to cache that file with a
 * limit of 5 and expects an empty string back. Because the stream claims nothing is available,
 * refusing the file depends on something other than available(), such as the provider's reported
 * size.
 */
package com.zoho.cliq.chatclient.utils

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import com.zoho.cliq.chatclient.api.CliqClient
import com.zoho.cliq.chatclient.api.CliqUser
import java.io.ByteArrayInputStream
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileUtilTest {

    /** A provider that gives every file a size of 10 bytes. */
    class TenByteFiles : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every query, whatever its projection, selection or order, returns a single row whose
         * only column is OpenableColumns.SIZE with the value 10L.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.SIZE)).apply { addRow(arrayOf<Any>(10L)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
    }

    /** A provider's file over the size limit is refused though its stream, as a pipe's, reports nothing available. */
    @Test
    fun aFileOverTheLimitIsRefusedWhenItsStreamReportsNothingAvailable() {
        val app = RuntimeEnvironment.getApplication()
        CliqClient.Builder(app, "com.zoho.shifts", "ZohoShifts", 101, false).build()
        Robolectric.setupContentProvider(TenByteFiles::class.java, "com.zoho.cliq.chatclient.test.tenbytefiles")
        val uri = Uri.parse("content://com.zoho.cliq.chatclient.test.tenbytefiles/notes.txt")
        // Robolectric's resolver hands out this supplier's stream for the URI. The stream holds 10
        // bytes, which is over the 5-byte limit, but available() = 0 hides that count.
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) {
            object : ByteArrayInputStream("0123456789".toByteArray()) { override fun available() = 0 }
        }

        assertEquals("", FileUtilKt.putFileInCache(CliqUser("1001"), "notes.txt", uri, 5L))
    }
}
