/*
 * Copies a file, read through the input stream that EncryptionHelper opens for it, into an output
 * file. The copy runs on the IO dispatcher and reports start, success and failure to a callback on
 * the Main dispatcher. The same helper also empties a per-chat temp directory of decrypted files.
 * Only one copy is tracked at a time: copyTo cancels the job held in decryptionJob before
 * launching its own, and recentDecryptionJob exposes that job so callers can cancel or await it.
 */
package com.zoho.cliq.chatclient.encryption

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.utils.ImageUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

object DecryptionHelper {

    /**
     * Last launched copy; it is replaced on each copyTo and never cleared when the job finishes.
     */
    private var decryptionJob: Job? = null

    val recentDecryptionJob: Job?
        get() = decryptionJob

    fun copyTo(
        file: File,
        outpuFile: File,
        callBack: FileDecryptionCallBack) {
        decryptionJob?.cancel()
        decryptionJob = CliqSdk.coroutineScope.launch(Dispatchers.IO) {
            // Creating the FileOutputStream creates or truncates the output file before onStarted
            // is called.
            val outputStream = FileOutputStream(outpuFile)
            try {
                withContext(Dispatchers.Main) {
                    callBack.onStarted()
                }
                val inputStream = EncryptionHelper.getEncryptionFileInstance(file).openFileInput()
                // The input stream closes first, then the output stream, on success, failure or
                // cancellation alike.
                outputStream.use {
                    inputStream.use { stream ->
                        copyBufferTo(stream, it, callBack)
                    }
                }
            } catch (e: CancellationException) {
                // A cancelled copy (a newer copyTo, or the caller's cancel) surfaces here from any
                // withContext, delay or yield; its failure is still reported, on Main, uncancelled.
                withContext(NonCancellable + Dispatchers.Main) {
                    callBack.onFailure()
                }
                throw e
            }
        }
    }

    fun clearTempDecryptedFiles(cliqUser: CliqUser, chId: String) {
        // This job is not stored in decryptionJob, so copyTo never cancels it.
        CliqSdk.coroutineScope.launch(Dispatchers.IO) {
            ImageUtils.fileCache.deleteTempDecryptedFileDir(cliqUser, chId)
        }
    }


    /**
     * Returns the total bytes written; e.g. a 20,000-byte input with the default 8,192-byte buffer
     * might read 8,192, 8,192 and 3,616, then -1, returning 20,000.
     */
    private suspend fun copyBufferTo(inputStream: FileInputStream, out: OutputStream, callBack: FileDecryptionCallBack, bufferSize:Int = DEFAULT_BUFFER_SIZE,): Long {
        var bytesCopied: Long = 0
        val buffer = ByteArray(bufferSize)
        // Short pause before the first chunk is read
        var bytes = withContext(Dispatchers.IO) {
            delay(400)
            inputStream.read(buffer)
        }
        yield()
        while (bytes >= 0) {
            withContext(Dispatchers.IO) {
                out.write(buffer, 0, bytes)

            }
            bytesCopied += bytes
            bytes = withContext(Dispatchers.IO) {
                inputStream.read(buffer)
            }
            // Once the job is cancelled, the next suspending call here throws
            // CancellationException, which leaves the loop and reaches copyTo's catch.
            if (!coroutineContext.isActive) {
                withContext(Dispatchers.Main) {
                    callBack.onFailure()
                }
                yield()
            }
        }
        // Reached only after read returns -1 at the end of input.
        withContext(Dispatchers.Main) {
            callBack.onSuccess()
        }
        return bytesCopied
    }
}
