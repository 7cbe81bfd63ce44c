/*
 * Base for global search results that carries only a type code, and equality and hashing depend on
 * that code alone.
 */
package com.zoho.cliq.chatclient.models.search

open class GlobalSearchObject(
    val gsType: Int
){
    override fun equals(other: Any?): Boolean {
        if(this === other)
            return true
        if (other !is GlobalSearchObject)
            return false
        if(this.gsType != other.gsType)
            return false
        return true
    }

    override fun hashCode(): Int {
        return gsType.hashCode()
    }
}
