/*
 * A global search result for a user, with equality and hashing written by hand rather than
 * generated for the data class. Both use the same eight values, so equal objects always hash
 * alike. temporaryUserPresence and statusmsg never affect either one, so a change in presence
 * alone does not make two results differ. The generated copy, toString and component functions
 * still cover all constructor values, presence included, but not statusmsg.
 */
package com.zoho.cliq.chatclient.models.search

import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.search.domain.entities.GlobalSearchObject

data class GlobalSearchUserObject(val zuId: String?,val dName: String?,val sCode: Int,val sType: Int,
            val email: String?, val photoId: String?, val temporaryUserPresence: TemporaryUserPresence?,
            val departmentAndDesignation: String?,override val gsType: Int): GlobalSearchObject(gsType) {

    /**
     * It is declared in the body, so copy drops it and equals, hashCode and toString ignore it.
     */
    @Deprecated("In old flow this variable is used as departmentDesignation text. Usage of this variable in new methods is restricted.")
    var statusmsg: String? = null

    // Presence is left out of equality and hashing.
    override fun equals(other: Any?): Boolean {
        // An exact class match is required, so a subclass instance or null is never equal.
        if (javaClass != other?.javaClass) return false
        other as GlobalSearchUserObject
        if (gsType != other.gsType) return false
        if (zuId != other.zuId) return false
        if (dName != other.dName) return false
        if (sCode != other.sCode) return false
        if (sType != other.sType) return false
        if (email != other.email) return false
        if (photoId != other.photoId) return false
        if (departmentAndDesignation != other.departmentAndDesignation) return false
        return true
    }

    override fun hashCode(): Int {
        // The order of fields differs from equals, which is harmless because hashing only needs
        // the same set of fields.
        var result = zuId?.hashCode() ?: 0
        result = 31 * result + (dName?.hashCode() ?: 0)
        result = 31 * result + gsType.hashCode()
        result = 31 * result + sCode
        result = 31 * result + sType
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (photoId?.hashCode() ?: 0)
        result = 31 * result + (departmentAndDesignation?.hashCode() ?: 0)
        return result
    }
}
