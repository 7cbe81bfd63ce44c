/*
 * Holds one contact's name fields keyed by zuid; the nullable name-configuration flag defaults to
 * 1.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.local.entities

data class ContactNameEntity(
    val zuid: String, val displayName: String?, val firstName: String?, val lastName: String?, val nickName: String?,
    //flag to resolve name configuration
    val nameConfigModifiedFlag: Int? = 1
)
