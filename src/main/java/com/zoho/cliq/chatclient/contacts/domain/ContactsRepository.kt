/*
 * Declares the contact and presence data operations for a signed-in CliqUser, which every method
 * takes as its first argument. Reads come in two forms: one-shot values such as lists, maps and a
 * Hashtable, and Flow streams that keep emitting for as long as they are collected. Several
 * methods wrap their outcome in Result or APIResult, so callers unwrap success or failure
 * themselves. Writes, clears and deletes mostly return Unit.
 */
package com.zoho.cliq.chatclient.contacts.domain

import android.content.ContentValues

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.contacts.Contact
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserNameConfig
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.UserPresenceResponse
import com.zoho.cliq.chatclient.contacts.domain.entities.DepartmentMemberData
import com.zoho.cliq.chatclient.contacts.domain.entities.IpReachabilityTester
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.contacts.domain.entities.UserProfileData
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.utils.remote.ForwardUtil

import java.util.Hashtable

import kotlinx.coroutines.flow.Flow

import okhttp3.ResponseBody

public interface ContactsRepository {

    /**
     * Not a suspend function and returns a plain Boolean, so it can be called outside a coroutine.
     */
    public fun isPeopleDataDownloadCompleted(cliqUser : CliqUser):Boolean

    /**
     * Only zuid is non-null. Callers pass null for any of zoid, dName, email or status they do not
     * have.
     */
    public suspend fun upsertContactDetailsFromJoinChat(
        cliqUser: CliqUser,
        zuid: String,
        zoid: String?,
        dName: String?,
        email: String?,
        status: Int?,
    )

    /**
     * Both failure and the Boolean payload arrive inside the Result.
     */
    public suspend fun syncTopInvalidUserNames(cliqUser: CliqUser): Result<Boolean>

    /**
     * Synchronous and non-null, so callers always receive a UserNameConfig.
     */
    public fun getUserNameConfig(cliqUser: CliqUser): UserNameConfig

    /**
     * The returned map is keyed by zuid.
     */
    public fun getContactsBasicDetails(
        cliqUser: CliqUser,
        zuids: List<String>,
    ): Map<String, UserProfileData>

    /**
     * Returns a Flow rather than a list, so callers must collect it to receive results.
     */
    public fun getFrequentlyContactedUsers(
        cliqUser: CliqUser,
        limit: Int,
    ): Flow<List<Contact>>

    /**
     * Produces TemporaryUserPresence values, while insertUserPresenceList takes the raw
     * UserPresenceResponse type.
     */
    public suspend fun getRemoteUserPresenceData(
        cliqUser: CliqUser,
        zuids: List<String>,
    ): Result<List<TemporaryUserPresence>>

    /**
     * The extra String-to-String map goes with the response list because the response type is not
     * keyed the way this repository stores presence.
     */
    public suspend fun insertUserPresenceList(
        cliqUser: CliqUser,
        presenceList: List<UserPresenceResponse>,
        userIdtoZuidMap: Map<String, String>,
    )

    /**
     * Every filter defaults to null or false, but limit has no default and must always be passed.
     * The call is synchronous and returns a List.
     */
    public fun getContacts(
        cliqUser: CliqUser,
        keyword: String? = null,
        includeDeptDesignation: Boolean = false,
        selectiveZuids: List<String>? = null,
        ignoreZuidList: List<String>? = null,
        limit: Int,
    ): List<Contact>

    /**
     * A suspending, streaming counterpart of getContacts with the same filters, minus the
     * department and designation option.
     */
    public suspend fun getUsersStream(
        cliqUser: CliqUser,
        keyword: String? = null,
        selectiveZuids: List<String>? = null,
        ignoreZuidList: List<String>? = null,
        limit: Int,
    ): Flow<List<Contact>>

    /**
     * A java.util.Hashtable rejects null keys and values, so entries can only be contacts that
     * were actually found.
     */
    public suspend fun getContactDetails(
        cliqUser: CliqUser,
        userIds: List<String>,
        includeDeptAndDesignation: Boolean,
    ): Hashtable<String, Contact>

    /**
     * The element type is nullable, so each emission may be null and collectors must handle that
     * case.
     */
    public suspend fun getUserPresenceStream(
        cliqUser: CliqUser,
        zuid: String,
    ): Flow<TemporaryUserPresence?>

    /**
     * One-shot form of getUserPresenceStream with the same nullable result.
     */
    public suspend fun getUserPresence(
        cliqUser: CliqUser,
        zuid: String,
    ): TemporaryUserPresence?

    public suspend fun getPresenceDetails(
        cliqUser: CliqUser,
        zuids: List<String>,
    ): List<TemporaryUserPresence>

    /**
     * Same inputs as getPresenceDetails, but the result is a Map instead of a List.
     */
    public suspend fun getPresenceDetailsMap(
        cliqUser: CliqUser,
        zuids: List<String>,
    ): Map<String, TemporaryUserPresence>

    /**
     * Takes a single ContentValues row of column/value pairs, while insertOrUpdateContactsPresence
     * takes a list of them.
     */
    public suspend fun updateContactStatusChange(
        cliqUser: CliqUser,
        contentValues: ContentValues,
    )

    public suspend fun insertOrUpdateContactsPresence(
        cliqUser: CliqUser,
        contentValues: List<ContentValues>,
    )

    /**
     * The overload with a presenceKey returns Unit, whereas the overload without one returns an
     * Int.
     */
    public suspend fun clearOutOfSyncContactsStatus(
        cliqUser: CliqUser,
        presenceKey: String,
    )

    public suspend fun clearOutOfSyncContactsStatus(
        cliqUser: CliqUser,
    ): Int

    public suspend fun clearInvalidPresenceKeyStatus(
        cliqUser: CliqUser,
        validPresenceKeys: List<String>,
    )

    public suspend fun clearExternalContacts(
        cliqUser: CliqUser,
    )

    public suspend fun clearTempUserPresence(
        cliqUser: CliqUser,
    )

    /**
     * uList is a single String rather than a list. The raw ResponseBody arrives inside APIResult
     * for the caller to read.
     */
    public suspend fun addMember(
        cliqUser: CliqUser,
        uList: String,
        chid: String,
    ): APIResult<ResponseBody, Any>

    public suspend fun getPresenceKeys(cliqUser: CliqUser): Result<Map<String, String>>

    public suspend fun deleteContacts(cliqUser: CliqUser, zuids: List<String>)

    public suspend fun fetchContactEmailIds(cliqUser: CliqUser, userIds: List<String>)

    public suspend fun invalidateContactStatusSync(cliqUser: CliqUser)

    /**
     * Returns an untyped String in a Result. fetchUserDetails yields typed UserProfileData
     * instead.
     */
    @Deprecated("This method will be removed in future.")
    public suspend fun getUserDetails(cliqUser: CliqUser, zuid: String, includePresence: Boolean): Result<String>

    /**
     * This function will retrieve complete user profile data.
     *
     * @param zuid - the zuid of the requested user
     */
    public suspend fun fetchUserDetails(cliqUser: CliqUser, zuid: String): Result<UserProfileData?>

    /**
     * Both searchKey and userIds are nullable, so either filter can be omitted.
     */
    public suspend fun fetchUsers(cliqUser: CliqUser, searchKey: String?, userIds: List<String>?): Result<Boolean>

    public suspend fun getDepartmentMembers(cliqUser: CliqUser, deptId: String, searchKey: String?): DepartmentMemberData

    /**
     * Takes a nullable nextToken and returns a nullable String inside the Result. A null input is
     * valid.
     */
    public suspend fun refreshSyncDepartmentMembers(cliqUser: CliqUser, deptId: String, nextToken: String?): Result<String?>

    public suspend fun searchDepartmentMembers(cliqUser: CliqUser, deptId: String, searchKey: String, nextToken: String?): Result<DepartmentMemberData>

    /**
     * This function will retrieve a flow of the basic details of the specified users.
     *
     * @param zuids - the zuids of the requested users
     * @return Flow<Map<String, UserProfileData>> that emits the requested user details
     */
    public suspend fun getContactBasicDetailsStream(cliqUser: CliqUser, zuids: List<String>): Flow<Map<String, UserProfileData>>

    /**
     * Returns Unit, so its outcome reaches the caller only through the ForwardUtilListener passed
     * as result.
     */
    public suspend fun shareDomainReachability(cliqUser: CliqUser, ipReachabilityTester: IpReachabilityTester, result: ForwardUtil.ForwardUtilListener)

    /**
     * Returns a nullable String directly, with no Result wrapper to carry a failure.
     */
    public suspend fun fetchUserZOID(cliqUser: CliqUser, userZuid: String): String?

    public suspend fun removeFromFrequentContact(cliqUser: CliqUser, zuid: String): Result<Boolean>

    /**
     * Removes status details for the given zuids, separately from deleteContacts.
     */
    public suspend fun deleteContactStatusDetails(cliqUser: CliqUser, zuids: List<String>)

}
