/*
 * Holds one user's presence snapshot as a plain class whose equals compares all seven fields by
 * value, with hashCode agreeing with it.
 */
package com.zoho.cliq.chatclient.contacts.domain.entities

class TemporaryUserPresence(
    val zuid: String,
    val zoid: String?,
    val sCode: Int?,
    val sType: Int,
    val sMsg: String?,
    val lastSeenTime: Long?,
    val modifiedTime: Long
) {
    override fun equals(other: Any?): Boolean {
        if (other is TemporaryUserPresence) {
            return zuid == other.zuid && zoid == other.zoid && sCode == other.sCode && sType == other.sType && sMsg == other.sMsg && lastSeenTime == other.lastSeenTime && modifiedTime == other.modifiedTime
        }
        return false
    }

    /**
     * Adds zuid's hash to each other field's hash times 31, and a null field adds 0, so objects
     * that are equal get the same sum.
     */
    override fun hashCode(): Int {
        var result = zuid.hashCode()
        result += (zoid?.hashCode() ?: 0) * 31
        result += (sCode?.hashCode() ?: 0) * 31
        result += sType.hashCode() * 31
        result += (sMsg?.hashCode() ?: 0) * 31
        result += (lastSeenTime?.hashCode() ?: 0) * 31
        result += modifiedTime.hashCode() * 31
        return result
    }

}
