/*
 * Department entry for global search whose equality covers the search type and every field, with a
 * hash code built from the same values so equal objects hash alike.
 */
package com.zoho.cliq.chatclient.department.domain.entities

import com.zoho.cliq.chatclient.search.domain.entities.GlobalSearchObject

class GlobalSearchDepartmentObject(
    val id: String?,
    val name: String,
    val count: Int,
    gsType: Int
) : GlobalSearchObject(gsType) {

    override fun equals(other: Any?): Boolean {
        // Exact-class check, so a subclass instance never equals this type; the is-check below
        // only smart-casts.
        if (this.javaClass != other?.javaClass) return false

        if (other !is GlobalSearchDepartmentObject) return false

        if (this.gsType != other.gsType) return false

        if (this.id != other.id) return false

        if (this.name != other.name) return false

        if (this.count != other.count) return false

        return true
    }

    override fun hashCode(): Int {
        // A null id contributes 0 to the hash.
        var result = id?.hashCode() ?: 0
        result = 31 * result + gsType.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + count
        return result
    }
}
