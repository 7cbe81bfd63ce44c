package com.zoho.cliq.chatclient.attachments

import android.util.Log
import kotlinx.coroutines.isActive
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlin.coroutines.CoroutineContext

/**
 * RequestBody implementation that supports uploading files with progress tracking.
 *
 * This class wraps a file and provides progress updates during the upload operation.
 *
 * @property file The file to upload.
 * @property contentType The MIME type of the file.
 * @property updateOnProgress Callback function that receives the upload progress.
 * @property bytesToSkip Number of bytes to skip from the beginning of the file.
 * @property scaleDownValue Upper bound for the reported progress when below 100.
 * @property coroutineContext Coroutine context; writing stops once it is no longer active.
 */
internal class UpdateProgressRequestBody(
    val file: File,
    private val contentType: String?,
    private val updateOnProgress: ((Int) -> Unit)? = null,
    private val bytesToSkip: Long? = null,
    private val scaleDownValue: Int = 100,
    private val coroutineContext: CoroutineContext
) : RequestBody() {

    companion object {
        /** The size of the buffer used to read the file during upload. */
        private const val BUFFER_SIZE = 1024
    }

    /**
     * Returns the content type of this request body.
     *
     * @return The MediaType for this request, or null if no content type was specified.
     */
    override fun contentType(): MediaType? {
        // An unparseable type string yields null, so no Content-Type is sent.
        return contentType?.toMediaTypeOrNull()
    }

    /**
     * Reads the file and writes its contents to the given [sink] with progress updates.
     *
     * This method is called by OkHttp when the request body needs to be written to the network socket.
     * It reads the file in chunks and provides progress updates through the updateOnProgress callback.
     *
     * @param sink The sink to write the file contents to.
     * @throws IOException if there's an error reading the file or writing to the sink.
     */
    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        val fis = FileInputStream(file)
        val buffer = ByteArray(BUFFER_SIZE)
        // Starting from the skipped count makes progress cover the whole file, e.g. skipping 4000
        // of 10000 bytes, then reading 1024, gives 5024, which is 50%.
        var uploaded = bytesToSkip ?: 0L
        val fileLength = file.length()

        Log.d("Upload status","fileName: ${file.name} , writeTo: ${fileLength}, bytesToSkip:$bytesToSkip")

        fis.use {
            bytesToSkip?.let { it1 -> it.skip(it1) }
            // Writing stops early once the coroutine is cancelled or the sink closes, leaving
            // fewer bytes than contentLength.
            while (coroutineContext.isActive && sink.isOpen) {
                // An empty file returns -1 at once, so no progress is ever reported for it.
                val read = it.read(buffer)
                if (read == -1) {
                    break
                }
                uploaded += read
                sink.write(buffer, 0, read)

                // Calculate progress percentage
                val progress = (uploaded.toDouble() / fileLength * 100).toInt()
                // Only multiples of 5 are reported; a 1024-byte chunk can jump past one, and a
                // value can repeat across chunks. For a 2000-byte file, 51% is skipped and only
                // 100% is sent.
                if (progress % 5 == 0) {
                    // Scale the progress down if a scale-down value below 100 is given
                    val finalProgress = if (scaleDownValue < 100)
                        // With scaleDownValue 80, 50% becomes 80 * 50 / 100 = 40.
                        scaleDownValue * progress / 100
                    else
                        progress

                    Log.d("Upload status","fileName: ${file.name} , progress: $progress, finalProgress: $finalProgress uploaded: $uploaded")

                    if (scaleDownValue < 100) {
                        updateOnProgress?.invoke(finalProgress)
                    } else {
                        updateOnProgress?.invoke(finalProgress)
                    }
                }
            }
        }
    }

    /**
     * Returns the length of the request body in bytes.
     *
     * If a file offset is specified, this accounts for the bytes that will be skipped.
     *
     * @return The number of bytes to be written (file size minus offset if specified).
     */
    override fun contentLength() = file.length() - (bytesToSkip ?: 0)
}
