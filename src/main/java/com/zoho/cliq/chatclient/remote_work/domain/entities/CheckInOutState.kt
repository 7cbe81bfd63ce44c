/*
 * Mutable UI state for checking in and out: whether the user is checked in, whether a request is
 * loading, whether check-in is allowed, and texts for the status and building.
 */
package com.zoho.cliq.chatclient.remote_work.domain.entities

import com.zoho.cliq.chatclient.UiText

data class CheckInOutState(
    var isCheckedIn: Boolean = false,
    var isLoading: Boolean = false,
    var checkInStatusText: UiText? = null,
    var checkInBuilding : UiText? = null,
    var checkInAllowed: Boolean = true
) {
    /**
     * Equality compares only isLoading, isCheckedIn and checkInAllowed. Two states that differ
     * only in checkInStatusText or checkInBuilding are therefore equal, and any change check based
     * on equals will miss a text-only update.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is CheckInOutState) {
            (isLoading == other.isLoading && isCheckedIn == other.isCheckedIn && checkInAllowed == other.checkInAllowed)
        } else false
    }

    /**
     * Hashes the same three fields that equals compares, so states that are equal also have equal
     * hash codes.
     */
    override fun hashCode(): Int {
        return listOf(isLoading, isCheckedIn, checkInAllowed).hashCode()
    }

    override fun toString(): String {
        return "CheckInOutState(isCheckedIn=$isCheckedIn, isLoading=$isLoading, checkInStatusText=$checkInStatusText, checkInBuilding=$checkInBuilding, checkInAllowed=$checkInAllowed)"
    }
}
