/*
 * Exposes the contacts remote calls as suspend functions for callers to await. Each public method
 * passes its arguments to a matching request helper and wraps that helper in the private request
 * function. Some helpers are top-level functions; others are call objects built with this data
 * source and a fresh Ref.ObjectRef. The class holds no per-call state; the injected
 * ContactsService and the path constants are shared with the helpers. Callers check the APIResult
 * for success or error instead of catching exceptions, except for the argument check in
 * getUsersPresenceData.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.getContactsPresenceKey as contactsPresenceKeyRequest
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.getExternalUsers as externalUsersRequest
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.getUserData as userDataRequest
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.getUserFields as userFieldsRequest
import android.util.Log
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.DepartmentMembersResponse
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.ExternalUsersResponse
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.ObjResponse
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.PresenceKeysResponse
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.UserEmailIDResponse
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.UserNameResponse
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.UserPresenceDetailsResponse
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.UserResponse
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.services.ContactsService
import com.zoho.cliq.chatclient.contacts.domain.entities.IpReachabilityTester
import com.zoho.cliq.chatclient.expressions.ErrorResponse
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.utils.APIResult

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.ResponseBody
import kotlin.jvm.internal.Ref

/**
 * Each call runs its request helper on Dispatchers.IO and returns its APIResult; a thrown
 * exception becomes an error result with code -1. Endpoints are built from the constants below.
 */
class ContactsRemoteDataSource @Inject constructor(internal val contactsService: ContactsService) {

    /**
     * These paths are internal so the call objects, which receive this data source, can read them
     * when building their request paths.
     */
    internal val contactsEndPointV2 = "api/v2/users"
    internal val buddiesEndPoint = "v2/buddies"
    internal val presenceEndPoint = "api/v2/presence"
    /**
     * This one is private, so fetchDepartmentMembers passes it to its helper as an argument
     * instead of the helper reading it from this object.
     */
    private val departmentEndPoint = "api/v2/departments"
    internal val mediaIpsShare = "v2/mediaips/share"

    /**
     * The call parameter is crossinline because the lambda is invoked inside the withContext block
     * rather than directly in the inlined body. Catching Throwable means errors as well as
     * exceptions end up as an error result.
     */
    private suspend inline fun <T, E> request(crossinline call: suspend () -> APIResult<T, E>): APIResult<T, E> = try {
        withContext(Dispatchers.IO) { call() }
    } catch (ex: Throwable) {
        // The full stack trace is logged under a fixed tag before it is turned into a result, so
        // the failure is recorded even if the caller ignores the error.
        Log.e("ZohoCliq", Log.getStackTraceString(ex))
        APIResult.error(-1, failureCause = ex)
    }

    suspend fun getUserFields(cliqUser: CliqUser) = request { userFieldsRequest(cliqUser) }

    suspend fun getUsersLayout(cliqUser: CliqUser) = request { UsersLayoutCall(Ref.ObjectRef(), cliqUser, this)() }

    /**
     * A null or empty search or nextToken is left out of the query. Leave nextToken null for the
     * first page.
     */
    suspend fun getExternalUsers(cliqUser: CliqUser, status: String, search: String? = null, nextToken: String? = null) = request { externalUsersRequest(cliqUser, status, search, nextToken) }

    suspend fun getUsersPresenceData(cliqUser: CliqUser, userIdList: List<String>): APIResult<UserPresenceDetailsResponse, Any> {
        // This check runs outside request, so an empty list throws IllegalArgumentException
        // straight to the caller instead of becoming an error result.
        require(userIdList.isNotEmpty()) {
            "userIdList should not be empty"
        }

        // For example, ["12", "34"] becomes "12,34" and is sent as one value.
        val commaSeparatedIdList = userIdList.joinToString(separator = ",")

        // The return type is fixed to Any as the error type here, so the call object must produce
        // an APIResult of that shape.
        return request { GetUsersPresenceDataApiCall(Ref.ObjectRef(), cliqUser, this, commaSeparatedIdList).call() }
    }

    suspend fun getContactsPresenceKey(cliqUser: CliqUser) = request { contactsPresenceKeyRequest(cliqUser) }

    /**
     * Same users/{zuid} path as getUsersData; only the ContactsService method tells them apart.
     * This one keeps the body as a raw String.
     */
    suspend fun getUserData(
            cliqUser: CliqUser,
        zuid: String,
            includePresence: Boolean
    ) = request { userDataRequest(cliqUser, zuid, includePresence) }

    /**
     * Same path as getUserData, but the body is parsed into UserResponse through getUsersData.
     */
    suspend fun getUsersData(
            cliqUser: CliqUser,
            zuid: String,
            includePresence: Boolean
    ) = request { UsersDataCall(Ref.ObjectRef(), this, cliqUser, zuid, includePresence)() }

    suspend fun inviteUsers(cliqUser: CliqUser, emailIds: List<String>) = request { InviteUsersApiCall(Ref.ObjectRef(), this, cliqUser, emailIds).call() }

    suspend fun revokeInvite(cliqUser: CliqUser, zuid: String) = request { RevokeInviteApiCall(Ref.ObjectRef(), this, cliqUser, zuid).call() }

    suspend fun approveContact(cliqUser: CliqUser, userId: String, status: String) = request { approveContactApiCall(contactsService, cliqUser, userId, status) }

    /**
     * The deptId is placed in the path. A null or empty searchKey or nextToken is left out of the
     * query.
     */
    suspend fun fetchDepartmentMembers(cliqUser: CliqUser, deptId: String, searchKey: String? = null, nextToken: String? = null) = request { fetchDepartmentMembersApiCall(contactsService, searchKey, nextToken, cliqUser, departmentEndPoint, deptId) }

    /**
     * The zuids list is handed over whole, and the helper decides how it is encoded.
     */
    suspend fun fetchEmailIds(cliqUser: CliqUser, zuids: List<String>) = request { fetchEmailIdsApiCall(contactsService, zuids, cliqUser) }

    suspend fun removeUserUsageCount(cliqUser: CliqUser, zuid: String) = request { RemoveUserUsageCountApiCall(Ref.ObjectRef(), cliqUser, this, zuid).call() }

    suspend fun updateTimeZone(cliqUser: CliqUser, timeZone: String): APIResult<String, Any> {
        // The zone wrapper is built before request, so the body object exists before the work
        // moves to Dispatchers.IO.
        val zone = UpdatedTimeZone(timeZone)
        return request { updateTimeZoneApiCall(cliqUser, zone) }
    }

    /**
     * The chid and uList (one already-formatted String) go into the addmember.api query.
     */
    suspend fun addMember(cliqUser: CliqUser, uList: String, chid: String) = request { addMemberApiCall(contactsService, cliqUser, chid, uList) }

    /**
     * A null searchKey or null userIds is passed through unchanged. Only limit has a default, 100,
     * when the caller gives none.
     */
    suspend fun getUsers(
            cliqUser: CliqUser,
            searchKey: String?,
            userIds: List<String>?,
            limit: Int = 100
    ) = request { UsersCall(Ref.ObjectRef(), searchKey, userIds, limit, cliqUser, this)() }

    /**
     * The call object receives the whole zuids list along with this data source.
     */
    suspend fun getUserNames(
        cliqUser: CliqUser,
        zuids: List<String>,
    ) = request { UserNamesCall(Ref.ObjectRef(), zuids, this, cliqUser)() }

    /**
     * The tester object is passed unchanged, and the helper reads whatever reachability data it
     * needs from it.
     */
    suspend fun shareDomainReachability(cliqUser: CliqUser, ipReachabilityTester: IpReachabilityTester) = request { shareDomainReachabilityApiCall(cliqUser, ipReachabilityTester) }
}
