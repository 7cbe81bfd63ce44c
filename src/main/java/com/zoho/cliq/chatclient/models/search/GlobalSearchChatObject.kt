/*
 * Holds one chat result of a global search, including thread, bot and channel details.
 * channelTeamName is set after construction and counts in both equality and hashing. equals
 * requires the exact same class and then compares field by field. channelType is not compared and
 * does not affect the hash.
 */
package com.zoho.cliq.chatclient.models.search

class GlobalSearchChatObject(
    val chatId: String?,
    val title: String?,
    val cType: Int,
    val actPartSenderId: String?,
    val participantsCount: Int,
    val lMsgInfo: String,
    val deleted: Int,
    val lmTime: Long,
    val isCustomGroup: Boolean,
    gsType: Int,
    val parentTitle: String?,
    val isThreadClosed: Boolean,
    val botType: Int?,
    val botUrl: String?,
    val botPhotoId: String?,
    val channelPhotoId: String?,
    val addInfo: String?,
    val channelType: Int? = null,
) : GlobalSearchObject(gsType) {

    /**
     * Because equals and hashCode both read this, set it before the object goes into a hash set or
     * map; changing it afterwards changes the object's hash.
     */
    var channelTeamName: String? = null

    override fun equals(other: Any?): Boolean {
        // Exact class comparison rejects null and subclass instances; the is check that follows
        // gives the smart cast.
        if (this.javaClass !== other?.javaClass) return false
        if (other !is GlobalSearchChatObject) return false

        if (this.gsType != other.gsType) return false
        if (this.chatId != other.chatId) return false
        if (this.title != other.title) return false
        if (this.cType != other.cType) return false
        if (this.actPartSenderId != other.actPartSenderId) return false
        if (this.participantsCount != other.participantsCount) return false
        if (this.lMsgInfo != other.lMsgInfo) return false
        if (this.deleted != other.deleted) return false
        if (this.lmTime != other.lmTime) return false
        if (this.isCustomGroup != other.isCustomGroup) return false
        if (this.parentTitle != other.parentTitle) return false
        if (this.isThreadClosed != other.isThreadClosed) return false
        if (this.botType != other.botType) return false
        if (this.botUrl != other.botUrl) return false
        if (this.botPhotoId != other.botPhotoId) return false
        if (this.channelPhotoId != other.channelPhotoId) return false
        if (this.addInfo != other.addInfo) return false
        if (this.channelTeamName != other.channelTeamName) return false
        return true
    }

    override fun hashCode(): Int {
        // For the nullable fields, Kotlin's hashCode extension returns 0 for null, so no step here
        // throws.
        var result = chatId.hashCode()

        result = 31 * result + title.hashCode()
        result = 31 * result + cType
        result = 31 * result + gsType
        result = 31 * result + actPartSenderId.hashCode()
        result = 31 * result + participantsCount
        result = 31 * result + lMsgInfo.hashCode()
        result = 31 * result + deleted
        // Long.hashCode mixes the upper and lower 32 bits of the timestamp into one Int.
        result = 31 * result + lmTime.hashCode()
        result = 31 * result + isCustomGroup.hashCode()
        result = 31 * result + parentTitle.hashCode()
        result = 31 * result + isThreadClosed.hashCode()
        result = 31 * result + botType.hashCode()
        result = 31 * result + botUrl.hashCode()
        result = 31 * result + botPhotoId.hashCode()
        result = 31 * result + channelPhotoId.hashCode()
        result = 31 * result + addInfo.hashCode()
        result = 31 * result + channelTeamName.hashCode()
        return result
    }
}
