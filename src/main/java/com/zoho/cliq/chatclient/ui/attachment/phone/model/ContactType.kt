/*
 * The kinds of contact entry, whose names become ContactConstants.type strings.
 */
package com.zoho.cliq.chatclient.ui.attachment.phone.model

enum class ContactType {
    Phone,
    Email,
    Birthday
}
