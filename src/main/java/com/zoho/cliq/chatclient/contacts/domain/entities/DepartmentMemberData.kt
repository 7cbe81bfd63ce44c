/*
 * Holds a page of department members, a string-keyed presence map, a search key and a next token.
 */
package com.zoho.cliq.chatclient.contacts.domain.entities

data class DepartmentMemberData(
    val result: List<DepartmentMember> = emptyList(),
    val presenceMap: Map<String, TemporaryUserPresence> = emptyMap(),
    val searchKey: String? = null,
    val nextToken: String? = null,
)
