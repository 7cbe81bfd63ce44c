/*
 * Gson model for a page of department members: the member list under data, plus next_token.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

data class DepartmentMembersResponse(
    @SerializedName("data")
    val deptData: List<DeptMemberData>?,
    @SerializedName("next_token")
    val nextToken: String?
)
