/*
 * Carries four nullable id lists grouped by kind of invite failure, and is parcelable so it can
 * travel in Android bundles.
 */
package com.zoho.cliq.chatclient.contacts.domain.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EmailInviteFailedData(
    val alreadyInvitedIds: List<String>?,
    val unableToReInviteIds: List<String>?,
    val generalFailedIds: List<String>?,
    val interDcFailedIds: List<String>?
) : Parcelable
