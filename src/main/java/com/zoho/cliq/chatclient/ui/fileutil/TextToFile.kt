package com.zoho.cliq.chatclient.ui.fileutil

import android.content.Context
import android.net.Uri
import android.text.format.Formatter
import com.zoho.cliq.chatclient.api.CliqUser
import java.io.File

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
        // The name comes from the first 15 characters, so messages sharing that prefix write the
        // same file.
        val fileName = textMessage.subSequence(0, 15).toString() + ".txt"
        return FilesHelper.getFile(cliqUser, context, fileName, textMessage)
    }
}
