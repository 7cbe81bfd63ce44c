/*
 * Writes message text into the user's temp files directory and renames .txt files there. getFile
 * wraps the private writeToFile, logging any exception and returning null instead of throwing.
 * renameFile adds .txt to both names and returns a file Uri only when the rename succeeds.
 */
package com.zoho.cliq.chatclient.ui.fileutil

import android.content.Context
import android.net.Uri
import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.utils.FileCache
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter

object FilesHelper {
    const val SEND_TEXT_AS_FILE = "send_text_as_file"
    const val PREVIEW_TEXT = "preview_text"
    const val FILE_SIZE = "file_size"

    /**
     * fileName may hold a subfolder path, and that folder must already exist, because writeToFile
     * creates only the file itself.
     */
    fun getFile(cliqUser: CliqUser, context: Context, fileName: String, textMessage: String): File? {
        return try {
            val file = writeToFile(textMessage, FileCache(context).getTempFilesDir(cliqUser), fileName)
            file
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            null
        }
    }

    fun renameFile(context: Context, cliqUser: CliqUser, oldName: String, newFileName: String): Uri? {
        val parent = FileCache(context).getTempFilesDir(cliqUser)
        // Example: oldName notes and newFileName summary rename notes.txt to summary.txt in the
        // same directory.
        val oldFileName = "$oldName.txt"
        if (parent.exists()) {
            val file = File(parent, oldFileName)
            if (file.exists()) {
                val newFile = File(parent, "$newFileName.txt")
                if (!file.renameTo(newFile)) return null
                return Uri.fromFile(newFile)
            }
        }
        // Null when the temp directory or the old file does not exist, or when the rename fails.
        return null
    }

    @Throws(IOException::class)
    private fun writeToFile(textMessage: String, parent: File, filename: String): File {
        val file = File(parent, filename)
        // createNewFile returns false without error if the file exists. FileOutputStream then
        // truncates it, so the old content is replaced.
        file.createNewFile()
        val data = textMessage.toCharArray()
        // use closes the buffered writer, flushing and closing the underlying stream even if write
        // throws.
        OutputStreamWriter(FileOutputStream(file), Charsets.UTF_8).buffered().use { it.write(data) }
        return file
    }
}
