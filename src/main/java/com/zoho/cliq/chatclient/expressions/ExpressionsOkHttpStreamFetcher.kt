/*
 * Streams an expression image to Glide over OkHttp. loadData enqueues an asynchronous call
 * carrying the url's headers and stores the callback. OkHttp later delivers onResponse or
 * onFailure on its own thread, and these forward a stream or an error to that callback. cleanup
 * closes what onResponse kept and drops the callback, and cancel stops the call in flight.
 */
package com.zoho.cliq.chatclient.expressions

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.util.ContentLengthInputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Fetches an expression's image. A failed response becomes an [HttpException] carrying the response
 * headers, so the loader can tell a deleted expression ("x-expression-deleted") from other failures.
 */
class ExpressionsOkHttpStreamFetcher(
    private val client: Call.Factory,
    private val url: ExpressionsGlideUrl
) : DataFetcher<InputStream>, Callback {
    private var stream: InputStream? = null
    private var responseBody: ResponseBody? = null
    private var callback: DataFetcher.DataCallback<in InputStream>? = null
    /**
     * Written by loadData and read by cancel, which Glide may call from another thread.
     */
    @Volatile
    private var call: Call? = null

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        val requestBuilder = Request.Builder().url(url.toStringUrl())
        url.headers.forEach { (key, value) -> requestBuilder.addHeader(key, value) }
        // Stored before enqueue, since the response may arrive on another thread at once; if it
        // were set later, the result could be lost.
        this.callback = callback
        call = client.newCall(requestBuilder.build()).also { it.enqueue(this) }
    }

    override fun onFailure(call: Call, e: IOException) {
        callback?.onLoadFailed(e)
    }

    override fun onResponse(call: Call, response: Response) {
        val body = response.body
        // Kept even when the response fails, so cleanup can close it.
        responseBody = body
        if (response.isSuccessful && body != null) {
            stream = ContentLengthInputStream.obtain(body.byteStream(), body.contentLength())
            callback?.onDataReady(stream)
        } else {
            callback?.onLoadFailed(HttpException(response.message, response.code, null, response.headers.toMultimap()))
        }
    }

    override fun cleanup() {
        try {
            stream?.close()
        } catch (e: IOException) {
            // Ignored
        }
        responseBody?.close()
        // Cleared so that a callback arriving after cleanup reaches nobody.
        callback = null
    }

    override fun cancel() {
        call?.cancel()
    }

    override fun getDataClass(): Class<InputStream> = InputStream::class.java

    override fun getDataSource(): DataSource = DataSource.REMOTE
}
