package com.zoho.media.player

import android.content.Context
import android.net.Uri
import android.util.Log

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.ContentMetadata
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.zoho.media.utils.logD
import com.zoho.media.utils.logE

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal var cache: SimpleCache? = null

/**
 * Reads the shared instance without locking and takes the synchronized path only while it is
 * unset.
 */
internal fun getMediaCache(context: Context, cacheDirectory: File): SimpleCache = cache
    ?: initMediaCache(context, cacheDirectory)

/**
 * Initializes Exo's [SimpleCache] with [NoOpCacheEvictor]. To set other evictors,
 * use [SimpleCache] constructor directly.
 */
@Synchronized
private fun initMediaCache(context: Context, cacheDirectory: File): SimpleCache {
    // Checked again under the lock so that two callers racing past getMediaCache still share one
    // SimpleCache instance for the directory.
    cache?.let { return it }
    val localCache = SimpleCache(
        cacheDirectory, NoOpCacheEvictor(), StandaloneDatabaseProvider(context)
    )
    cache = localCache
    return localCache
}

/**
 * Returns if the media is available in cache
 */
private fun isMediaAvailableInCache(key: String, cache: Cache): Boolean {
    val cachedContentLength = cache.getContentMetadata(key).get(
        ContentMetadata.KEY_CONTENT_LENGTH, -1
    )
    val totalBytesCached = cache.getCachedBytes(key, 0, Long.MAX_VALUE)
    // When no content length is stored, the length is -1, so any cached bytes count as the full
    // media.
    val isImageAvailableInCache = totalBytesCached > 0
            && totalBytesCached >= cachedContentLength
    MediaPlayerController.logD(
        "Full video available in cache : $isImageAvailableInCache | " +
                "content_length: $cachedContentLength, content_in_cache: $totalBytesCached"
    )
    return isImageAvailableInCache
}

/**
 * Returns if the media is available in cache
 */
suspend fun MediaPlayerController.Companion.isMediaAvailableInCache(
    context: Context,
    cacheDirectory: File,
    uri: Uri
): Boolean = isMediaAvailableInCache(uri.toString(), getMediaCache(context, cacheDirectory))

/**
 * Removes Exo cache entry from the cache for the given key.
 * @param cacheDirectory Exo cache directory
 * @param key the cache key to remove
 */
suspend fun MediaPlayerController.Companion.clearCachedMedia(
    context: Context, cacheDirectory: File,
    key: String
) {
    getMediaCache(context, cacheDirectory).removeResource(key)
}

/**
 * Saves the given source to a file if it is available in Exo cache.
 * It will download and cache the given source's data to its file if it is not available in cache.
 * @param offlineOnly If it is true, then it will not attempt to download the content if it is not available in cache
 * @param downloadCallback indicates when the download begins, which is useful to update the UI
 */
suspend fun MediaPlayerController.Companion.saveCachedDataToFile(
    context: Context,
    uri: Uri,
    cacheDirectory: File,
    outputFile: File,
    headers: Map<String, String>? = null,
    offlineOnly: Boolean = false,
    downloadCallback: (suspend () -> Unit)? = null
): CacheExportStatus = withContext(Dispatchers.IO) {

    val exoCache: SimpleCache = getMediaCache(context, cacheDirectory)

    // A null result means the content is fully cached, offlineOnly is set, or the controller has
    // no cacheDataSourceFactory. In each case the fallback below reads from the cache only,
    // because its upstream source is null.
    val mediaDataSource = run {
        val isVideoAvailable = isMediaAvailableInCache(uri.toString(), exoCache)
        if (!isVideoAvailable && !offlineOnly) {
            MediaPlayerController.logE("Content not available in exo cache")
            val controller = MediaPlayerController(context)
            controller.cacheDirectory = cacheDirectory
            controller.startDownload(uri, headers?.toMutableMap())
            controller.getCacheDataSourceFactory()?.createDataSourceForDownloading().also {
                // On the download path the callback runs as soon as the data source is created,
                // before any bytes are read.
                downloadCallback?.invoke()
            }
        } else {
            null
        }
    } ?: CacheDataSource(exoCache, null, FileDataSource(), CacheDataSink(exoCache, 20480), 0, null)

    var downloadJob: Job? = null

    mediaDataSource.addTransferListener(object : TransferListener {
        override fun onTransferInitializing(
            source: DataSource,
            dataSpec: DataSpec,
            isNetwork: Boolean
        ) = Unit

        override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
            downloadCallback?.apply {
                // The callback fires only if the transfer is still running after 500 ms.
                // onTransferEnd cancels it, so quick reads from the cache never trigger it. It
                // runs in the withContext scope, so an uncancelled job keeps this call open until
                // it finishes.
                downloadJob = launch {
                    delay(500L)
                    downloadCallback.invoke()
                }
            }
            MediaPlayerController.logD("Exo Cache Content transfer start | is_network: $isNetwork")
        }

        override fun onBytesTransferred(
            source: DataSource,
            dataSpec: DataSpec,
            isNetwork: Boolean,
            bytesTransferred: Int
        ) {
            MediaPlayerController.logD("Exo Cache Content bytes transferred: $bytesTransferred | is_network: $isNetwork")
        }

        override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
            downloadJob?.cancel()
            MediaPlayerController.logD("Exo Cache Content transfer end | is_network: $isNetwork")
        }
    })

    var fileOutputStream: FileOutputStream? = null

    // Any exception, including one thrown while opening, yields Failed. Bytes already written stay
    // in outputFile.
    return@withContext try {
        fileOutputStream = FileOutputStream(outputFile)
        mediaDataSource.open(DataSpec(uri))
        // Starts at a value other than RESULT_END_OF_INPUT so the loop runs at least once.
        var bytesRead = 1024
        val buffer = ByteArray(bytesRead)
        while (bytesRead != C.RESULT_END_OF_INPUT) {
            bytesRead = mediaDataSource.read(buffer, 0, 1024)
            if (bytesRead != C.RESULT_END_OF_INPUT) {
                fileOutputStream.write(buffer, 0, bytesRead)
            }
        }
        CacheExportStatus.Success
    } catch (e: Exception) {
        MediaPlayerController.logD("Exo Cache export failed | exception: ${Log.getStackTraceString(e)}")
        CacheExportStatus.Failed
    } finally {
        // The data source is closed on both success and failure, and the stream is flushed before
        // it is closed.
        mediaDataSource.close()
        fileOutputStream?.flush()
        fileOutputStream?.close()
    }
}
