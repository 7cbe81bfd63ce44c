/*
 * Holds one message result of a global search, with sender, text, file, sharing, chat and time
 * fields plus a settable scName. Equality requires exactly the same runtime class and matching
 * values in every field, scName included, and hashCode mixes the same fields so equal objects hash
 * alike.
 */
package com.zoho.cliq.chatclient.models.search

class GlobalSearchMessageObject(
    val title: String?,
    val sender: String,
    val dName: String?,
    val msg: String?,
    val fName: String?,
    val fComment: String?,
    val sharing: String?,
    val chatId: String?,
    val time: Long,
    gsType: Int
) : GlobalSearchObject(gsType){

    /**
     * Because scName takes part in equals and hashCode, it must not change while the object is a
     * key in a hashed set or map.
     */
    var scName: String? =null

    override fun equals(other: Any?): Boolean {
        if(this.javaClass != other?.javaClass)
            return false
        if(other !is GlobalSearchMessageObject)
            return false
        if(this.gsType != other.gsType)
            return false
        if(this.title != other.title)
            return false
        if(this.sender != other.sender)
            return false
        if(this.dName != other.dName)
            return false
        if(this.msg != other.msg)
            return false
        if(this.fName != other.fName)
            return false
        if(this.fComment != other.fComment)
            return false
        if(this.sharing != other.sharing)
            return false
        if(this.chatId != other.chatId)
            return false
        if(this.time != other.time)
            return false
        if(this.scName != other.scName)
            return false
        return true
    }

    override fun hashCode(): Int {
        // Null fields such as title hash to 0, so no null check is needed.
        var result = title.hashCode()
        result = 31 * result + sender.hashCode()
        result = 31 * result + gsType.hashCode()
        result = 31 * result + dName.hashCode()
        result = 31 * result + msg.hashCode()
        result = 31 * result + fName.hashCode()
        result = 31 * result + fComment.hashCode()
        result = 31 * result + sharing.hashCode()
        result = 31 * result + chatId.hashCode()
        result = 31 * result + time.hashCode()
        result = 31 * result + scName.hashCode()
        return result
    }
}
