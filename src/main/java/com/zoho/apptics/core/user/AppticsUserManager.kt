/*
 * Contract for tracking users and the current user. Each user is stored as an AppticsUserInfo row
 * and can be found by its own id with org, by row id, or by apptics id. Listeners can be
 * registered to hear about switches before and after they happen.
 */
package com.zoho.apptics.core.user

import com.zoho.apptics.common.AppticsUser
import com.zoho.apptics.core.network.AppticsResponse
import java.util.concurrent.atomic.AtomicInteger

internal interface AppticsUserManager {

    /**
     * The current user's row id is held in an AtomicInteger so it can be read and replaced without
     * extra locking.
     */
    var currentUserRowId: AtomicInteger
    fun init()

    suspend fun syncUserWithRetry(userRowId: Int, notifyUserChange: Boolean = false) : AppticsResponse
    suspend fun getCurrentUser(): AppticsUserInfo?
    suspend fun getUserWithId(id: String, orgId: String?): AppticsUserInfo?
    suspend fun getUserWithRowId(rowId: Int): AppticsUserInfo?
    suspend fun getUserWithAppticsId(appticsId: String): AppticsUserInfo?
    suspend fun markUserIdAsObtainedFromOldSDK(appticsUserId: String)
    suspend fun addUser(
        userId: String,
        orgId: String? = null,
        userProps: AppticsUser.AppticsUserProperty? = null,
        isDCSwitch: Boolean = false
    )
    suspend fun removeUser(userId: String, orgId: String?)
    /**
     * The default presence check is a lookup by id and org, so it follows the same matching rules
     * as getUserWithId.
     */
    suspend fun isUserPresent(userId: String, orgId: String?): Boolean = getUserWithId(userId, orgId) != null
    fun setUserSwitchedListener(listener: UserSwitchedListener)
    fun addBeforeUserSwitchListener(listener: UserSwitchListener)
}
