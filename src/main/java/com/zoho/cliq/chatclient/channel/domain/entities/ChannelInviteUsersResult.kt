/*
 * Parcelable result of inviting users to channel ocId, with uninvited users in two nullable lists;
 * @Parcelize generates the parcel code.
 */
package com.zoho.cliq.chatclient.channel.domain.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChannelInviteUsersResult(val ocId : String,
                                    val notInvitedOtherDcUsers : List<String>?,
                                    val notInvitedSameDcUsers : List<String>?) : Parcelable
