/*
 * Helpers that share a file as a content Uri through the SDK's FileProvider authority and classify
 * it by the MIME type guessed from its lowercased extension.
 */
package com.zoho.cliq.chatclient.ktx

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap

import androidx.core.content.FileProvider

import com.zoho.cliq.chatclient.CliqSdk

import java.io.File

fun File.obtainUri(context: Context): Uri =
    FileProvider.getUriForFile(
        context,
        "${CliqSdk.applicationId()}.${CliqSdk.fileProviderSuffix}",
        this
    )

/**
 * Unknown or missing extensions fall back to application/octet-stream, so isVideo and isImage
 * return false for them.
 */
val File.mimeType: String get() = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase()) ?: "application/octet-stream"

fun File.isVideo(): Boolean = mimeType.startsWith("video/", true)
fun File.isImage(): Boolean = mimeType.startsWith("image/", true)
