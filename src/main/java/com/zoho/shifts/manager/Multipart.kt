/*
 * Builds a multipart form body with a single "photo" part whose bytes stream from the content
 * resolver reached through ContextManager.context. The part's media type is whatever the resolver
 * reports for the Uri. selectedImageUri must be non-null, or the `!!` calls throw.
 */
package com.zoho.shifts.manager

import android.net.Uri
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

object Multipart {
    fun body(selectedImageUri: Uri?): MultipartBody {
        // Streams the picked image straight from the content resolver
        class UriRequestBody : RequestBody() {
            val contentResolver = ContextManager.context.getContentResolver()

            override fun contentType(): MediaType? {
                val type = contentResolver.getType(selectedImageUri!!)
                return type?.toMediaType()
            }

            override fun writeTo(sink: BufferedSink) {
                // Each writeTo opens a new stream and `use` closes it after copying, so the body
                // can be written more than once.
                contentResolver.openInputStream(selectedImageUri!!)
                    ?.source().use { source -> sink.writeAll(source!!) }
            }
        }

        // The filename is the content type with '/' replaced by '.', e.g. image/jpeg becomes
        // image.jpeg; an unknown type yields the text "null".
        val type = "${UriRequestBody().contentType()}".replace('/', '.');
        return MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("photo", type, UriRequestBody())
            .build();
    }
}
