/*
 * Pairs a status location precision with a description string resource and a loading flag.
 */
package com.zoho.cliq.chatclient.status.domain.entities

data class IndividualLocationStatus(
    val location: StatusLocation = StatusLocation.CITY_LEVEL,
    val descriptionResource: Int,
    val isLoading: Boolean = false,
)
