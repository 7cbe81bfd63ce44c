package com.zoho.cliq.chatclient.utils.attachment

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.LogMessage
import com.zoho.cliq.chatclient.utils.FileUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import java.io.File
import java.io.FileInputStream
import java.net.HttpURLConnection

/**
 * The upload run of [AttachmentUploadUDS]: the file is streamed as the body of the UDS request
 * that run() prepared, signed with the IAM token, and the outcome reaches
 * [AttachmentUploadUDS.updateStatus] with the response body and code.
 */
internal fun uploadFileCompletion(upload: AttachmentUploadUDS, conn: HttpURLConnection, token: String) {
    val uploadInfo = upload.uploadInfo
    try {
        ZCUtil.addAuthCommonHeader(conn, token)
        val file = File(uploadInfo.filePath)
        conn.setRequestProperty("x-filename", FileUtil.getValidFileURL(file.name))
        conn.setRequestProperty("Content-Type", "application/octet-stream")
        conn.setFixedLengthStreamingMode(file.length())
        FileInputStream(file).use { input ->
            conn.outputStream.use { out -> upload.copyStream(file.length().toInt(), input, out) }
        }
        val code = conn.responseCode
        if (code == HttpURLConnection.HTTP_OK) {
            upload.updateStatus(true, conn.inputStream.bufferedReader().use { it.readText() }, code)
        } else {
            val error = conn.errorStream?.bufferedReader()?.use { it.readText() }
            CliqSdk.checkAndLogOut(upload.cliqUser, code, error)
            upload.updateStatus(false, error, code)
        }
    } catch (e: Exception) {
        LogMessage.e(e)
        upload.updateStatus(false, null, -1)
    }
}
