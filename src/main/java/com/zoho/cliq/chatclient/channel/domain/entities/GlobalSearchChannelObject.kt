/*
 * Describes a channel found by global search. gsType goes to GlobalSearchObject, and equality and
 * hashing are written by hand.
 */
package com.zoho.cliq.chatclient.channel.domain.entities

import com.zoho.cliq.chatclient.search.domain.entities.GlobalSearchObject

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
    val orgId : String?,
    gsType: Int
) : GlobalSearchObject(gsType) {

    /**
     * Returns true only for another GlobalSearchChannelObject whose gsType and all eleven of its
     * own fields match.
     */
    override fun equals(other: Any?): Boolean {

        if (other is GlobalSearchChannelObject) {
            val obj = other

            // `other` is already smart-cast and non-null here, so `obj?.ocId` reads the same as
            // `obj.ocId`.
            if (gsType == other.gsType && ocId == obj?.ocId && photoId == obj.photoId &&
                name == obj.name && desc == obj.desc && scName == obj.scName
                && scIdCount == obj.scIdCount && type == obj.type && st == obj.st && chatId == obj.chatId && status == obj.status && orgId == obj.orgId
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Only gsType and ocId feed the hash, and equals compares both, so equal objects hash alike.
     * For example, gsType 1 with a null ocId gives 1, 31, 961, 29791, 923521.
     */
    override fun hashCode(): Int {
        var result = gsType.hashCode()
        result = 31 * result + (ocId?.hashCode() ?: 0)
        result = 31 * result + (ocId?.hashCode() ?: 0)
        result = 31 * result + (ocId?.hashCode() ?: 0)
        result = 31 * result + (ocId?.hashCode() ?: 0)
        return result
    }
}
