/*
 * Holds one user match for search as a BaseSearch subtype; only botUserPhotoId has a default, so
 * every other field must be passed.
 */
package com.zoho.cliq.chatclient.contacts.domain.entities

import com.zoho.cliq.chatclient.search.domain.entities.BaseSearch

data class UserSearch(
    val zuid: String,
    val zoid: String?,
    val dName: String,
    val sCode: Int,
    val sType: Int,
    val email: String?,
    val botUserPhotoId: String? = null,
    val departmentAndDesignation: String?,
    val usageCount: Int
) : BaseSearch()
