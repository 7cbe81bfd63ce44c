/*
 * Lets Glide load an image from an encrypted file by opening it through EncryptionHelper and
 * handing the stream straight to Glide's callback. The stream is kept in a field so that cleanup
 * and cancel can close it. Each open is logged with how long it took and the file length.
 */
package com.zoho.cliq.chatclient.image

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.zoho.cliq.chatclient.encryption.EncryptedFileContainer
import com.zoho.cliq.chatclient.encryption.EncryptionHelper
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import java.io.FileInputStream

internal class EncryptedFilesDataFetcher(private val container: EncryptedFileContainer) :
    DataFetcher<FileInputStream> {

    /**
     * Set only by loadData. If loadData has not run, cleanup and cancel do nothing.
     */
    private var inputStream: FileInputStream? = null

    override fun loadData(
        priority: Priority,
        callback: DataFetcher.DataCallback<in FileInputStream>
    ) {
        // The timing covers only opening the stream, not Glide's reading or decoding of it.
        val startTime = System.currentTimeMillis()
        inputStream = EncryptionHelper.getEncryptionFileInstance(container.file).openFileInput()

        PNSEvent.log(
            CommonUtil.getCurrentUser(),
            LogType.CONNECT,
            LogPurposes.buildLogMessage(LogPurposes.ENCRYPTION_LOG)
        ) {
            // The first id is the milliseconds spent opening the file, and the second is the file
            // length.
            it.addCustomId(
                (System.currentTimeMillis() - startTime).toString(),
                container.file.length().toString()
            )
        }

        // The stream is handed over open. Glide reads from it, then calls cleanup to close it.
        callback.onDataReady(inputStream)
    }

    override fun cleanup() {
        inputStream?.close()
    }

    override fun cancel() {
        inputStream?.close()
    }

    override fun getDataClass(): Class<FileInputStream> =
        FileInputStream::class.java

    override fun getDataSource(): DataSource =
        DataSource.LOCAL
}
