/*
 * Fetches one page of a department's members, with an optional search filter and paging token, and
 * returns the typed response or a decoded error in an APIResult. The query is built from whichever
 * optional values are present plus a fixed fields selector. The URL path is made from the caller's
 * endpoint segment and department id, and the request is sent with the account's zuid.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.DepartmentMembersResponse
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.services.ContactsService
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder

internal suspend fun fetchDepartmentMembersApiCall(
    service: ContactsService,
    searchKey: String?,
    nextToken: String?,
    cliqUser: CliqUser,
    departmentEndPoint: String,
    deptId: String
): APIResult<DepartmentMembersResponse, Any> {

    val params = mutableMapOf<String, String>()
    // Null or empty values are left out, so a first page with no search sends only the fields
    // parameter.
    if(!searchKey.isNullOrEmpty()) {
        params["search"] = searchKey
    }
    if(!nextToken.isNullOrEmpty()) {
        params["next_token"] = nextToken
    }
    // Asked for on every call, including paged ones, so each page has the same shape.
    params["fields"] = "all,presence"

    val query = NetworkingUtil.getQueryString(params)

    // For example, endpoint "departments" and id "7" give ".../departments/7/members" followed by
    // the query.
    val url = "${URLConstants.getAppNetworkUrl(cliqUser)}/$departmentEndPoint/${deptId}/members${query}"
    val response = service.getDepartmentMembers(
        url,
        cliqUser.zuid
    )
    return if (response.isSuccessful) {
        APIResult.success(
            responseCode = response.code(),
            data = response.body(),
            headers = response.headers()
        )
    } else {
        APIResult.error(
            responseCode = response.code(),
            error = if (Any::class.java == String::class.java) {
                response.errorBody()?.charStream()?.readText()
            } else RetrofitBuilder.gson.fromJson(
                response.errorBody()?.charStream()?.readText(),
                Any::class.java
            ),
            headers = response.headers()
        )
    }
}
