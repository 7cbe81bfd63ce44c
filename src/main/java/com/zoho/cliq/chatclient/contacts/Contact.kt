package com.zoho.cliq.chatclient.contacts

import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence

/**
 * Represents a contact in the Cliq system with detailed user information.
 *
 * @property zuid Unique user identifier.
 * @property displayName The user's display name.
 * @property fullName The full name of the user.
 * @property status Current online status.
 * @property statusType The type of status.
 * @property zoid Optional internal organization ID.
 * @property email Optional email address.
 * @property lastSeenTime Optional timestamp of the last seen activity.
 * @property statusMessage Optional custom status message.
 * @property department Optional department name.
 * @property designation Optional job title.
 * @property temporaryUserPresence Optional temporary presence information.
 *
 */
open class Contact(
    zuid: String,
    displayName: String,
    open val fullName: String?,
    val status: Int?,
    val statusType: Int = 1,
    open val zoid: String? = null,
    email: String? = null,
    val lastSeenTime: Long? = null,
    val statusMessage: String? = null,
    val department:String? = null,
    open val designation:String?=null,
    val temporaryUserPresence: TemporaryUserPresence? = null
): User(zuid,displayName,email) {
    override fun equals(other: Any?): Boolean {
        // Only another Contact can be equal. A plain User with the same zuid never is.
        if (other is Contact) {
            return zuid == other.zuid &&
                    displayName == other.displayName &&
                    status == other.status &&
                    statusType == other.statusType &&
                    zoid == other.zoid &&
                    email == other.email &&
                    lastSeenTime == other.lastSeenTime &&
                    statusMessage == other.statusMessage &&
                    department == other.department &&
                    designation == other.designation &&
                    temporaryUserPresence == other.temporaryUserPresence
        }
        return false
    }

    /**
     * Uses only fields that equals also compares, so contacts that are equal always hash the same.
     */
    override fun hashCode(): Int {
        var result = zuid.hashCode()
        result = result + 31 * zuid.hashCode()
        result = result + 31 * displayName.hashCode()
        result = result + 31 * (status?.hashCode() ?: 0)
        result = result + 31 * statusType.hashCode()
        result = result + 31 * (zoid?.hashCode() ?: 0)
        result = result + 31 * (email?.hashCode() ?: 0)
        result = result + 31 * (lastSeenTime?.hashCode() ?: 0)
        result = result + 31 * (statusMessage?.hashCode() ?: 0)
        result = result + 31 * (department?.hashCode() ?: 0)
        result = result + 31 * (designation?.hashCode() ?: 0)
        result = result + 31 * (temporaryUserPresence?.hashCode() ?: 0)
        return result
    }
}
