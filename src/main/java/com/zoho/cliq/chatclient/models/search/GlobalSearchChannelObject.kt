/*
 * Holds one channel result of a global search. Equality compares gsType and every constructor
 * field, while the hash uses far fewer fields.
 */
package com.zoho.cliq.chatclient.models.search

class GlobalSearchChannelObject(
    val ocId: String?,
    val photoId: String?,
    val name: String?,
    val desc: String?,
    val scName: String?,
    val scIdCount: Int,
    val type: Int,
    val st: Int,
    val chatId: String?,
    val status: Int,
    val orgId: String?,
    gsType: Int
) : GlobalSearchObject(gsType) {


    /**
     * Any other type, including null, is unequal; otherwise all twelve fields must match.
     */
    override fun equals(other: Any?): Boolean {
        return !(other !is GlobalSearchChannelObject ||
                this.gsType != other.gsType ||
                this.ocId != other.ocId ||
                this.photoId != other.photoId ||
                this.name != other.name ||
                this.desc != other.desc ||
                this.scName != other.scName ||
                this.scIdCount != other.scIdCount ||
                this.type != other.type ||
                this.st != other.st ||
                this.chatId != other.chatId ||
                this.status != other.status ||
                this.orgId != other.orgId)
    }

    /**
     * Only gsType and ocId feed the hash, with ocId folded in four times. Objects that are equal
     * still share a hash, because equals compares both of these.
     */
    override fun hashCode(): Int {
        var result: Int = gsType
        result = 31 * result + (ocId?.hashCode() ?: 0)
        result = 31 * result + (ocId?.hashCode() ?: 0)
        result = 31 * result + (ocId?.hashCode() ?: 0)
        result = 31 * result + (ocId?.hashCode() ?: 0)
        return result
    }

}
