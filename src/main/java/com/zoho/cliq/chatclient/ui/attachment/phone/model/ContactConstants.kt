/*
 * Holds one selectable contact entry, selected by default, whose type is its ContactType
 * constant's name.
 */
package com.zoho.cliq.chatclient.ui.attachment.phone.model

class ContactConstants(val name: String, val value: String, val typeId: String, private val ctype: ContactType) {

    var isSelected = true

    val type: String
    get() = ctype.name
}
