/*
 * Holds a video message's title, optional subtitle, comment, meta, URI and message id as one
 * immutable value.
 */
package com.zoho.cliq.chatclient.chats.domain.entities

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so instances can travel in Android bundles; both
 * encrypted fields default to null.
 */
@Parcelize
data class VideoMessage(
    val title: String,
    val subTitle: String?,
    val comment: String?,
    val meta: String?,
    val uri: Uri?,
    val messageUid: String?,
    val encryptedFileUrl: String? = null,
    val encryptedFileName: String? = null
): Parcelable
