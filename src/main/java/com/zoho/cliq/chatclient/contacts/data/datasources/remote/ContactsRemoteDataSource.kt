package com.zoho.cliq.chatclient.contacts.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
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

/**
 * Each call runs its ContactsService request on Dispatchers.IO inside
 * NetworkingUtil.makeApiCallWithErrorType and returns an APIResult of the success and error types
 * given there. Endpoints are relative paths built from the constants below.
 */
class ContactsRemoteDataSource @Inject constructor(internal val contactsService: ContactsService) {

    internal val contactsEndPointV2 = "api/v2/users"
    /**
     * Unlike the other endpoints, this one and mediaIpsShare carry no "api/" prefix.
     */
    internal val buddiesEndPoint = "v2/buddies"
    internal val presenceEndPoint = "api/v2/presence"
    private val departmentEndPoint = "api/v2/departments"
    internal val mediaIpsShare = "v2/mediaips/share"

    suspend fun getUserFields(cliqUser: CliqUser) = NetworkingUtil.makeApiCallWithErrorType<ResponseBody, Any> {
        withContext(Dispatchers.IO) {
            contactsService.getUserFields(contactsEndPointV2, cliqUser)
        }
    }

    suspend fun getUsersLayout(cliqUser: CliqUser) = NetworkingUtil.makeApiCallWithErrorType<Any, Any> {
        withContext(Dispatchers.IO) {
            contactsService.getUsersLayout("$contactsEndPointV2/layout", cliqUser)
        }
    }

    /**
     * A null search or nextToken is passed to the service unchanged. Leave nextToken null for the
     * first page.
     */
    suspend fun getExternalUsers(cliqUser: CliqUser, status: String, search: String? = null, nextToken: String? = null) = NetworkingUtil.makeApiCallWithErrorType<ExternalUsersResponse, Any> {
        withContext(Dispatchers.IO){
            contactsService.getExternalUsers("$contactsEndPointV2/external", cliqUser, status, search, nextToken)
        }
    }

    /**
     * Throws IllegalArgumentException before any request when userIdList is empty, so the caller
     * gets an exception, not an APIResult. Ids are sent as one comma-joined value: ["12", "34"]
     * becomes "12,34".
     */
    suspend fun getUsersPresenceData(cliqUser: CliqUser, userIdList: List<String>): APIResult<UserPresenceDetailsResponse, Any> {
        require(userIdList.isNotEmpty()) {
            "userIdList should not be empty"
        }

        val commaSeparatedIdList = userIdList.joinToString(separator = ",")

        return NetworkingUtil.makeApiCallWithErrorType<UserPresenceDetailsResponse, Any> {
            withContext(Dispatchers.IO) {
                contactsService.getUsersPresenceData(presenceEndPoint, cliqUser, commaSeparatedIdList)
            }
        }
    }

    suspend fun getContactsPresenceKey(cliqUser: CliqUser) = NetworkingUtil.makeApiCallWithErrorType<PresenceKeysResponse, Any> {
        withContext(Dispatchers.IO) {
            contactsService.getContactsPresenceKey("$presenceEndPoint/keys", cliqUser)
        }
    }

    /**
     * Same buddies/{zuid} path as getUsersData, revokeInvite and removeUserUsageCount; only the
     * ContactsService method tells them apart. This one keeps the body as a raw String.
     */
    suspend fun getUserData(
            cliqUser: CliqUser,
        zuid: String,
            includePresence: Boolean
    ) = NetworkingUtil.makeApiCallWithErrorType<String, Any> {
        withContext(Dispatchers.IO) {
            contactsService.getUserData("$buddiesEndPoint/$zuid", cliqUser, includePresence)
        }
    }

    /**
     * Same path as getUserData, but the body is parsed into UserResponse through getUserDetails.
     */
    suspend fun getUsersData(
            cliqUser: CliqUser,
            zuid: String,
            includePresence: Boolean
    ) = NetworkingUtil.makeApiCallWithErrorType<UserResponse, Any> {
        withContext(Dispatchers.IO) {
            contactsService.getUserDetails("$buddiesEndPoint/$zuid", cliqUser, includePresence)
        }
    }

    suspend fun inviteUsers(cliqUser: CliqUser, emailIds: List<String>) = NetworkingUtil.makeApiCallWithErrorType<ObjResponse, Any> {
        withContext(Dispatchers.IO) {
            contactsService.inviteUsers("$buddiesEndPoint/invite", cliqUser, emailIds)
        }
    }

    suspend fun revokeInvite(cliqUser: CliqUser, zuid: String) = NetworkingUtil.makeApiCallWithErrorType<ResponseBody, Any> {
        withContext(Dispatchers.IO) {
            contactsService.revokeInvite("$buddiesEndPoint/$zuid", cliqUser)
        }
    }

    suspend fun approveContact(cliqUser: CliqUser, userId: String, status: String) = NetworkingUtil.makeApiCallWithErrorType<ResponseBody, Any> {
        withContext(Dispatchers.IO) {
            contactsService.approveContact("$buddiesEndPoint/$userId", cliqUser, status)
        }
    }

    /**
     * The deptId is placed in the path. A null searchKey or nextToken is passed to the service
     * unchanged.
     */
    suspend fun fetchDepartmentMembers(cliqUser: CliqUser, deptId: String, searchKey: String? = null, nextToken: String? = null) = NetworkingUtil.makeApiCallWithErrorType<DepartmentMembersResponse, Any> {
        withContext(Dispatchers.IO){
            contactsService.fetchDepartmentMembers("$departmentEndPoint/$deptId/users", cliqUser, searchKey, nextToken)
        }
    }

    suspend fun fetchEmailIds(cliqUser: CliqUser, zuids: List<String>) = NetworkingUtil.makeApiCallWithErrorType<UserEmailIDResponse, Any> {
        withContext(Dispatchers.IO){
            contactsService.fetchEmailIds("$buddiesEndPoint/emailids", cliqUser, zuids)
        }
    }

    suspend fun removeUserUsageCount(cliqUser: CliqUser, zuid: String) = NetworkingUtil.makeApiCallWithErrorType<String, Any> {
        withContext(Dispatchers.IO) {
            contactsService.removeUserUsageCount("$buddiesEndPoint/$zuid", cliqUser)
        }
    }

    suspend fun updateTimeZone(cliqUser: CliqUser, timeZone: String): APIResult<Any, Any> {
        // The raw zone string is wrapped in UpdatedTimeZone before the request is sent.
        val zone = UpdatedTimeZone(timeZone)
        return NetworkingUtil.makeApiCallWithErrorType<Any, Any> {
            withContext(Dispatchers.IO) {
                contactsService.updateTimeZone("$contactsEndPointV2/update", cliqUser, zone)
            }
        }
    }

    /**
     * The chid goes into the buddies path, and uList is passed through as one already-formatted
     * String.
     */
    suspend fun addMember(cliqUser: CliqUser, uList: String, chid: String) = NetworkingUtil.makeApiCallWithErrorType<ResponseBody, Any> {
        withContext(Dispatchers.IO) {
            contactsService.addMember("$buddiesEndPoint/$chid", cliqUser, uList)
        }
    }

    /**
     * When no limit is given, at most 100 is requested.
     */
    suspend fun getUsers(
            cliqUser: CliqUser,
            searchKey: String,
            userIds: List<String>,
            limit: Int = 100
    ) = NetworkingUtil.makeApiCallWithErrorType<String, Any> {
        withContext(Dispatchers.IO) {
            contactsService.getUsers(contactsEndPointV2, cliqUser, searchKey, userIds, limit)
        }
    }

    suspend fun getUserNames(
        cliqUser: CliqUser,
        zuids: List<String>,
    ) = NetworkingUtil.makeApiCallWithErrorType<UserNameResponse, Any> {
        withContext(Dispatchers.IO) {
            contactsService.getUserNames("$contactsEndPointV2/names", cliqUser, zuids)
        }
    }

    /**
     * The only call here whose error type is ErrorResponse instead of Any, so failures reach
     * callers already typed.
     */
    suspend fun shareDomainReachability(cliqUser: CliqUser, ipReachabilityTester: IpReachabilityTester) = NetworkingUtil.makeApiCallWithErrorType<Any, ErrorResponse> {
        withContext(Dispatchers.IO) {
            contactsService.shareDomainReachability(mediaIpsShare, cliqUser, ipReachabilityTester)
        }
    }
}
