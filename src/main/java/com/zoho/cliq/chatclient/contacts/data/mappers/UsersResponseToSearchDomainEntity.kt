/*
 * Filters a remote user list against a search key into UserSearch items, while collecting presence
 * for every user with an id, whether or not it matched. Both come back as a pair, with the
 * presence keyed by the user's id.
 */
package com.zoho.cliq.chatclient.contacts.data.mappers

import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.UsersResponse
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.contacts.domain.entities.UserSearch
import com.zoho.cliq.chatclient.utils.ZCUtil

fun UsersResponse.toUserSearch(
    searchKey: String
) : Pair<List<UserSearch>, Map<String, TemporaryUserPresence>> {

    val userSearches = mutableListOf<UserSearch>()
    val presenceMap = mutableMapOf<String, TemporaryUserPresence>()

    // One timestamp is taken up front and shared by every presence conversion in this batch.
    val nowTime = System.currentTimeMillis()

    this.data?.apply {
        for (user in this) {
            // Users with a null or empty id are dropped from both results.
            val id = user.id ?: continue
            if (id.isEmpty()) {
                continue
            }

            user.presence?.toDomainEntity(nowTime)?.let { tempPresence ->
                presenceMap[id] = tempPresence
            }

            // Name and email match on a case-insensitive substring, but department and designation
            // must equal the whole key; for example, key "eng" matches the name "Bengt" but not
            // the department "Engineering".
            if (user.name?.contains(searchKey, ignoreCase = true) == true ||
                user.emailId?.contains(searchKey, ignoreCase = true) == true ||
                user.department?.name?.equals(
                    searchKey,
                    ignoreCase = true
                ) == true ||
                user.designation?.name?.equals(
                    searchKey,
                    ignoreCase = true
                ) == true
            ) {
                val zoid = user.zoid
                val name = user.displayName ?: ""
                val mailId = user.emailId
                val image = null
                val department = user.department?.name
                val designation = user.designation?.name
                // Starts from the department: both parts give "Dept - Desig", designation alone
                // replaces it, department alone stays, and neither gives null.
                var designationAndDept = department
                if (!department.isNullOrEmpty() && !designation.isNullOrEmpty()) {
                    designationAndDept = "$department - $designation"
                } else if (!designation.isNullOrEmpty()) {
                    designationAndDept = designation
                } else if (department.isNullOrEmpty()) {
                    designationAndDept = null
                }
                val usageCount = ZCUtil.getInteger(user.usageCount, -1)

                // Status code and type are set to -1 here; the user's presence is returned through
                // the map instead.
                userSearches.add(
                    UserSearch(
                        zuid = id,
                        zoid = zoid,
                        dName = name,
                        sCode = -1,
                        sType = -1,
                        email = mailId,
                        departmentAndDesignation = designationAndDept,
                        usageCount = usageCount
                    )
                )
            }
        }
    }

    return userSearches to presenceMap
}
