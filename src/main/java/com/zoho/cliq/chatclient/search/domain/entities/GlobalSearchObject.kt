/*
 * Equality depends on gsType alone: any two GlobalSearchObjects with equal gsType are equal, and
 * hashCode matches that rule.
 */
package com.zoho.cliq.chatclient.search.domain.entities

abstract class GlobalSearchObject(open val gsType: Int) {
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other is GlobalSearchObject && gsType == other.gsType) return true
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return gsType.hashCode()
    }
}
