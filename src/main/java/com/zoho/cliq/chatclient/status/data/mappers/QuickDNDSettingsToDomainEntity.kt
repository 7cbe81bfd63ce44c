/*
 * Maps the stored quick DND entity to domain details. The selected option comes from the stored
 * duration first, then from the expiry time and the DND state.
 */
package com.zoho.cliq.chatclient.status.data.mappers

import com.zoho.cliq.chatclient.status.data.datasources.local.entities.QuickDNDEntity
import com.zoho.cliq.chatclient.status.domain.entities.QuickDNDDetails
import com.zoho.cliq.chatclient.status.domain.entities.QuickDNDOptions

fun QuickDNDEntity.toDomainEntity(isDNDStatusSet:Boolean): QuickDNDDetails {
    // Only durations of exactly 1800, 3600 or 28800, or anything above 28800, match. Otherwise an
    // expiry of 0 or less gives Forever when DND is set and Off when it is not, and a positive
    // expiry gives null.
    val selectedExpiryOption = getDNDOptionForDuration(this.selectedExpiryDuration)
        ?: if (isDNDStatusSet && this.expiryTime <= 0L) QuickDNDOptions.Forever()
        else if (this.expiryTime > 0L) null
        else QuickDNDOptions.Off()
    return QuickDNDDetails(
        dndExpiryValue = this.expiryTime,
        selectedOption = selectedExpiryOption
    )
}

fun getDNDOptionForDuration(duration: Long):QuickDNDOptions? = when(duration){
    1800L -> QuickDNDOptions.ExpireDND.ThirtyMinutes()
    3600L -> QuickDNDOptions.ExpireDND.SixtyMinutes()
    28800L -> QuickDNDOptions.ExpireDND.EightHours()
    in 28801..Long.MAX_VALUE -> QuickDNDOptions.ExpireDND.Tomorrow()
    else -> null
}
