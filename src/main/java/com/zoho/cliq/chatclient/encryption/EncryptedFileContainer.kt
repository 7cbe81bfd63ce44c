package com.zoho.cliq.chatclient.encryption

import java.io.File

/**
 * An encrypted file handed to Glide as its load model; equal for the same file, so the file is the
 * cache key.
 */
data class EncryptedFileContainer(val file: File)
