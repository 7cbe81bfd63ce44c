/*
 * Holds a contact's basic data keyed by the required zuid. Every other field is nullable and
 * defaults to null, so callers can pass only the fields they have.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.local.entities

data class ContactsBasicEntity(
    val zuid: String,
    val zoid: String? = null,
    val dName: String? = null,
    val sCode: Int? = null,
    val sType: Int? = null,

    val firstName: String?= null,
    val lastName: String? = null,

    // from wms
    val displayNameFromWms : String? = null,
    val firstNameFromWms : String? = null,
    val lastNameFromWms : String? = null,

    val fullName : String? = null,
    val nickName: String? = null
)
