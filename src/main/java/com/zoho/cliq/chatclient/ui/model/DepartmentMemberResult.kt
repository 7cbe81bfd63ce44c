/*
 * Bundles department members with a presence map keyed by string, an optional searchKey and a
 * hasMore flag. Every property has a default, so DepartmentMemberResult() gives empty collections,
 * a null key and hasMore set to false.
 */
package com.zoho.cliq.chatclient.ui.model

import com.zoho.cliq.chatclient.contacts.domain.entities.DepartmentMember
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence

public data class DepartmentMemberResult(
    val members: List<DepartmentMember> = emptyList(),
    val presenceMap: Map<String, TemporaryUserPresence> = emptyMap(),
    val searchKey: String? = null,
    val hasMore: Boolean = false
)
