/*
 * Department search result carrying an id, a name, a member count and an optional lead name.
 */
package com.zoho.cliq.chatclient.department.domain.entities

import com.zoho.cliq.chatclient.search.domain.entities.BaseSearch

data class DepartmentSearch(
    val id: String,
    val name: String,
    val membersCount: Int,
    val leadName: String?
): BaseSearch()
