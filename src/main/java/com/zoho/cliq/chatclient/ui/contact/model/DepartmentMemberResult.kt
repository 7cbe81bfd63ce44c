/*
 * Holds one batch of department members, their presences keyed by string, the search key that
 * produced them, and whether more members remain.
 */
package com.zoho.cliq.chatclient.ui.contact.model

import com.zoho.cliq.chatclient.contacts.domain.entities.DepartmentMember
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence

data class DepartmentMemberResult(
    val members: List<DepartmentMember> = emptyList(),
    val presenceMap: Map<String, TemporaryUserPresence> = emptyMap(),
    val searchKey: String? = null,
    val hasMore: Boolean = false
)
