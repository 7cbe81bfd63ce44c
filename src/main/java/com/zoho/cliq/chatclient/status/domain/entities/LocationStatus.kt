/*
 * Holds whether location status is on and which option is selected, with null meaning none.
 */
package com.zoho.cliq.chatclient.status.domain.entities

data class LocationStatus(
    val isEnabled: Boolean = false,
    val selectedStatus: IndividualLocationStatus? = null,
)
