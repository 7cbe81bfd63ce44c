package com.zoho.cliq.chatclient.status.domain.entities

/**
 * IndividualLocationStatus defaults to CITY_LEVEL, code 1, when no location is given.
 */
enum class StatusLocation(val code: Int) {
    CITY_LEVEL(1),
    EXACT_LOCATION(2)
}
