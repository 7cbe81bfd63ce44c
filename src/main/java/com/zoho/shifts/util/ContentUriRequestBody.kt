/*
 * Streams the content behind a content Uri as an OkHttp request body, taking its media type from
 * the ContentResolver, or null if the type is unknown. No length is reported, so the body is sent
 * with unknown length. Each writeTo opens a new stream and closes it after copying.
 */
package com.zoho.shifts.util

import android.content.Context
import android.net.Uri
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source
import kotlin.io.use

class ContentUriRequestBody(
    private val context: Context,
    private val contentUri: Uri
) : RequestBody()
{

    override fun contentType(): MediaType? {
        val mimeType = context.contentResolver.getType(contentUri)
        return mimeType?.toMediaType()
    }

    override fun writeTo(sink: BufferedSink) {
        context.contentResolver.openInputStream(contentUri)?.source().use { source ->
            sink.writeAll(source!!)
        }
    }
}
