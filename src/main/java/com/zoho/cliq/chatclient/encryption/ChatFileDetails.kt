/*
 * Immutable pairing of a local chat file with its name and URL.
 */
package com.zoho.cliq.chatclient.encryption

import java.io.File

data class ChatFileDetails(
    val file: File,
    val fileName: String,
    val fileUrl: String
)
