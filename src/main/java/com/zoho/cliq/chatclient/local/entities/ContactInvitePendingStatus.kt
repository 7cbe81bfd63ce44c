/*
 * Room entity recording, one row per zuid, when an invite was sent.
 */
package com.zoho.cliq.chatclient.local.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class ContactInvitePendingStatus(@PrimaryKey val zuid: String, val invitedTime: Long)
