/*
 * Holds one field's display settings: a section-start flag, names, a type, option maps and an edit
 * flag, compared by value.
 */
package com.zoho.cliq.chatclient.networkonboarding

import java.util.Hashtable

data class NetworkProfileObject  constructor (
    val isFirstFieldOfSection: Boolean,
    val sectionName: String?,
    val displayName: String?,
    val uniqueName: String,
    val fieldType: String?,
    val options: ArrayList<Hashtable<String, String>>?,
    val isEditAllowed: Boolean
)
