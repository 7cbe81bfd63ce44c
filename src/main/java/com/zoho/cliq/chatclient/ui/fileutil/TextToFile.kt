package com.zoho.cliq.chatclient.ui.fileutil

import android.content.Context
import android.net.Uri
import android.text.format.Formatter
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.utils.FileCache
import java.io.File
import java.util.UUID

open class TextToFile(
    val chatID: String,
    val textMessage: String,
    private val cliqUser: CliqUser,
    private val context: Context
) {
    /**
     * The file is written during construction, so creating an instance touches disk. It is null if
     * the write failed.
     */
    private var file = convertTextToFile()
    val title by lazy { textMessage.subSequence(0, 15).toString() }
    val uri: Uri? by lazy { file?.let { Uri.fromFile(it) } }
    /**
     * Gives "0" when no file exists, otherwise a formatted human-readable size.
     */
    val fileSize by lazy { if (file == null) "0" else Formatter.formatFileSize(context, file!!.length()) }

    private fun convertTextToFile(): File? {
        // The name comes from the first 15 characters. Each message writes into its own folder, so
        // messages sharing that prefix do not overwrite each other's file.
        val folder = UUID.randomUUID().toString()
        File(FileCache(context).getTempFilesDir(cliqUser), folder).mkdirs()
        val fileName = folder + File.separator + textMessage.subSequence(0, 15).toString() + ".txt"
        return FilesHelper.getFile(cliqUser, context, fileName, textMessage)
    }
}
