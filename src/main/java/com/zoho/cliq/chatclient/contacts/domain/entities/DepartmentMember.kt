/*
 * Wraps a contact with a lead flag. Equality and hashing use the id, status, status type, email,
 * status message and lead flag, and ignore the display name, full name and designation.
 */
package com.zoho.cliq.chatclient.contacts.domain.entities

import com.zoho.cliq.chatclient.contacts.Contact

class DepartmentMember(
    override val zuid: String,
    displayName: String,
    fullName: String? = null,
    status: Int,
    statusType: Int = 1,
    email: String? = null,
    statusMessage: String? = null,
    override val designation: String? = null,
    val isLead: Boolean
) : Contact(
    zuid = zuid,
    displayName = displayName,
    fullName = fullName,
    status = status,
    statusType = statusType,
    email = email,
    statusMessage = statusMessage,
    designation = designation,

    ) {

    override fun equals(other: Any?): Boolean {
        if (other is DepartmentMember && zuid == other.zuid && status == other.status && statusType == other.statusType && email == other.email && statusMessage == other.statusMessage && isLead == other.isLead) {
            return true
        }
        return false
    }

    /**
     * Each field's hash is multiplied by 31 and added, so field order doesn't change the sum; for
     * example, a zuid hash of 5 and a status hash of 1 give 36 before the rest. The fields match
     * those in equals, so equal members hash equally.
     */
    override fun hashCode(): Int {
        var result = zuid.hashCode()
        result += 31 * (status?.hashCode() ?: 0)
        result += 31 * statusType.hashCode()
        result += 31 * (email?.hashCode() ?: 0)
        result += 31 * isLead.hashCode()
        result += 31 * (statusMessage?.hashCode() ?: 0)
        return result
    }


}
