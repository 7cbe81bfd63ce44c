/*
 * Mutable pair of status codes, both set to 1 unless given.
 */
package com.zoho.cliq.chatclient.local.entities

data class RestrictedAttachment(
    var restrictedAttachmentActualStatus : Int = 1,
    var restrictedAttachmentStatus : Int = 1,
)
