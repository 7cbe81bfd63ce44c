/*
 * Holds one department result of a global search and gives it value equality over its type code,
 * id, name and count, which is stricter than the base class's type-only check.
 */
package com.zoho.cliq.chatclient.models.search

class GlobalSearchDepartmentObject(
    val id: String?,
    val name: String,
    val count: Int,
    gsType: Int
) : GlobalSearchObject(gsType) {

    override fun equals(other: Any?): Boolean {
        if(this.javaClass != other?.javaClass)
            return false
        if(other !is GlobalSearchDepartmentObject)
            return false
        if(this.gsType != other.gsType)
            return false
        if(this.id != other.id)
            return false
        if(this.name != other.name)
            return false
        if(this.count != other.count)
            return false
        return true
    }

    override fun hashCode(): Int {
        // A null id contributes 0, since Kotlin's hashCode on a nullable receiver returns 0 for
        // null.
        var result = id.hashCode()
        result = 31 * result + gsType.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + count
        return result
    }
}
