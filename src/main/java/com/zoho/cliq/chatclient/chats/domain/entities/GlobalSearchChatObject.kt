/*
 * Holds one chat entry of a global search result and passes gsType up to GlobalSearchObject. It
 * writes equals and hashCode by hand so that channelTeamName, a body property, counts in both.
 * channelType counts in neither, so entries that differ only in it compare equal.
 */
package com.zoho.cliq.chatclient.chats.domain.entities

import com.zoho.cliq.chatclient.search.domain.entities.GlobalSearchObject

data class GlobalSearchChatObject(
    val chatId: String?,
    val title: String?,
    val cType: Int,
    val actPartSenderId: String?,
    val participantsCount: Int,
    val lMsgInfo: String,
    val deleted: Int,
    val lmTime: Long,
    val isCustomGroup: Boolean,
    override val gsType: Int,
    val parentTitle: String?,
    val isThreadClosed: Boolean,
    val botType: Int?,
    val botUrl: String?,
    val botPhotoId: String?,
    val channelPhotoId: String?,
    val addInfo: String?,
    val channelType: Int?=null
):GlobalSearchObject(gsType){
    /**
     * Not a constructor parameter, so copy() leaves it null. Because equals and hashCode read it,
     * changing it while the entry sits in a hash set or map key changes its hash.
     */
    var channelTeamName:String?=null

    override fun equals(other: Any?): Boolean {
        // Comparing runtime classes means a subclass instance never equals this type. A null other
        // gives a null class and returns false.
        if (javaClass != other?.javaClass) return false

        other as GlobalSearchChatObject

        if (gsType != other.gsType) return false
        if (chatId != other.chatId) return false
        if (title != other.title) return false
        if (cType != other.cType) return false
        if (actPartSenderId != other.actPartSenderId) return false
        if (participantsCount != other.participantsCount) return false
        if (lMsgInfo != other.lMsgInfo) return false
        if (deleted != other.deleted) return false
        if (lmTime != other.lmTime) return false
        if (isCustomGroup != other.isCustomGroup) return false
        if (parentTitle != other.parentTitle) return false
        if (isThreadClosed != other.isThreadClosed) return false
        if (botType != other.botType) return false
        if (botUrl != other.botUrl) return false
        if (botPhotoId != other.botPhotoId) return false
        if (channelPhotoId != other.channelPhotoId) return false
        if (addInfo != other.addInfo) return false
        if (channelTeamName != other.channelTeamName) return false

        return true
    }

    override fun hashCode(): Int {
        // Each field is folded in as 31 * result + field, with 0 for a null. For example, a null
        // chatId and a title of "a" give 31 * 0 + 97 = 97.
        var result = chatId?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + cType
        result = 31 * result + gsType
        result = 31 * result + (actPartSenderId?.hashCode() ?: 0)
        result = 31 * result + participantsCount
        result = 31 * result + lMsgInfo.hashCode()
        result = 31 * result + deleted
        result = 31 * result + lmTime.hashCode()
        result = 31 * result + isCustomGroup.hashCode()
        result = 31 * result + (parentTitle?.hashCode() ?: 0)
        result = 31 * result + isThreadClosed.hashCode()
        // A null botType hashes the same as 0, but equals still tells null and 0 apart.
        result = 31 * result + (botType ?: 0)
        result = 31 * result + (botUrl?.hashCode() ?: 0)
        result = 31 * result + (botPhotoId?.hashCode() ?: 0)
        result = 31 * result + (channelPhotoId?.hashCode() ?: 0)
        result = 31 * result + (addInfo?.hashCode() ?: 0)
        result = 31 * result + (channelTeamName?.hashCode() ?: 0)
        return result
    }

}
