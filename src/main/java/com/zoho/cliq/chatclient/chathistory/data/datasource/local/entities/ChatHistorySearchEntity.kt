/*
 * Holds one chat-history search result: chat identity and type, last-message info, thread, bot and
 * channel details, user presence and profile fields, and optional one-to-one name parts.
 * getDepartmentAndDesignation builds a single display string from two of those fields.
 */
package com.zoho.cliq.chatclient.chathistory.data.datasource.local.entities

import androidx.compose.runtime.Stable
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserPresenceEntity

@Stable
open class ChatHistorySearchEntity (
        val chatId: String,
        val title: String,
        val cType: Int,
        val actPartSenderId: String?,
        val pCount: Int,
        val lMsgInfo: String?,
        val lmTime: Long,
        val isCustomGroup: Boolean,
        val isGuestChat: Boolean = false,
        val parentTitle: String?,
        val isThreadClosed: Boolean?,
        val isFollower: Boolean?,
        val parentChannelType: Int?,
        val botId: String?,
        val botType: Int?,
        val botUrl: String?,
        val botPhotoId: String?,
        val storeAppId: String?,
        val ocId: String?,
        val channelDescription: String?,
        val channelPhotoId: String?,
        val addInfo: String?,
        val channelType: Int?,
        val sCode: Int?,
        val sType: Int?,
        val userPresenceEntity : UserPresenceEntity?,
        val department : String?,
        val designation : String?,
        val email : String?,
        val orgId : String?,
        val teamName : String?,
        val teamsCount : Int?,
        val chatScore : String?,
        val oneToOneNameDetails: OneToOneNameDetails?
) {


        /**
         * Joins both fields with " - " when both are non-empty, else returns whichever one is
         * non-empty, else null; e.g. department "Sales" and designation "Lead" give "Sales -
         * Lead", while an empty designation gives just "Sales".
         */
        fun getDepartmentAndDesignation() : String?{
                return if(!department.isNullOrEmpty() && !designation.isNullOrEmpty()){
                        "${department} - ${designation}"
                }else if(!department.isNullOrEmpty()){
                        department
                }else if(!designation.isNullOrEmpty()){
                        designation
                }else null
        }

        @Stable
        class OneToOneNameDetails(
                val dName: String?,
                val firstName: String?,
                val lastName: String?,
                val wmsFirstName: String?,
                val wmsLastName: String?,
                val fullName: String?,
                val wmsDisplayName: String?,
                val nickName: String?
        )

}
