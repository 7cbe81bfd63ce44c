/*
 * Treats the data as empty when it is null or when each of its four id lists is null or empty.
 */
package com.zoho.cliq.chatclient.contacts.domain.entities

fun EmailInviteFailedData?.isNullOrEmpty(
): Boolean {
    return this == null || (alreadyInvitedIds.isNullOrEmpty()) && (unableToReInviteIds.isNullOrEmpty()) && (generalFailedIds.isNullOrEmpty()) && (interDcFailedIds.isNullOrEmpty())
}
