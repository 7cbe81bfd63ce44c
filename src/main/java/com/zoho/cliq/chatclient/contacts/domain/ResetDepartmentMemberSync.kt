/*
 * Resets department member sync state for the given user by delegating to DepartmentQueries.
 */
package com.zoho.cliq.chatclient.contacts.domain

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.queries.DepartmentQueries

suspend fun ContactsDataHelper.resetDepartmentMemberSync(cliqUser: CliqUser){
    DepartmentQueries.resetDepartmentMembersSync(cliqUser)
}
