/*
 * Reads the user's current status from a local data source and sends status changes,
 * profile-policy lookups, status listing, single deletes and clear-all requests to
 * StatusRemoteDataSource. updateStatus and getUserProfilePolicy move onto Dispatchers.IO; the
 * other remote calls run on the caller's context. fetchStatus, deleteCustomStatus and
 * clearAllCustomStatus all parse the body the same way: decode it with HttpDataWraper, take the
 * first list element's "objString" map and read their fields from it. fetchStatus also mirrors the
 * "User" map into per-zuid shared preferences.
 */
package com.zoho.cliq.chatclient.status

import androidx.core.content.edit
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult
import com.zoho.cliq.chatclient.status.data.datasources.local.StatusLocalDataSource
import com.zoho.cliq.chatclient.status.data.datasources.remote.StatusRemoteDataSource
import com.zoho.cliq.chatclient.status.domain.StatusRepository
import com.zoho.cliq.chatclient.status.domain.entities.CurrentStatus
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ProfilePolicyResponse
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.wms.common.HttpDataWraper
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StatusRepoImpl @Inject constructor(private val statusLocalDataSource: StatusLocalDataSource) : StatusRepository {


    override fun getStatus(cliqUser: CliqUser): CurrentStatus {
        // The destructuring relies on getStatusDetails returning code, message and update time in
        // that component order.
        val (statusCode, message, updateAtTime) = statusLocalDataSource.getStatusDetails(cliqUser)
        return CurrentStatus(statusCode, message, updateAtTime)
    }

    override suspend fun updateStatus(
        cliqUser: CliqUser,
        sCode: Int,
        sMsg: String,
    ): OneShotResult = withContext(Dispatchers.IO) {
        val updatedStatus = StatusRemoteDataSource.setStatus(cliqUser, sCode, sMsg)
        if (updatedStatus.status == APIResult.Status.SUCCESS) {
            // Each returned entry with a non-null objString is written locally. Null entries are
            // skipped, and null data still yields Success.
            updatedStatus.data?.forEach {
                val objString = it.objString
                objString?.let {
                    statusLocalDataSource.updateStatus(cliqUser, it)
                }
            }
            OneShotResult.Success()
        } else {
            // Any status other than SUCCESS becomes a Failure with an empty message.
            OneShotResult.Failure(UiText.DynamicString(""))
        }

    }


    override suspend fun getUserProfilePolicy(cliqUser: CliqUser): APIResult<ProfilePolicyResponse?, Any?> =
        withContext(Dispatchers.IO) {
            // The remote result is returned unchanged; only the dispatcher differs.
            StatusRemoteDataSource.getUserProfilePolicy(cliqUser)
        }

    override suspend fun fetchStatus(
        cliqUser: CliqUser
    ): Result<Pair<Map<*, *>?, List<String>?>> {
        // No withContext here, so the remote call runs on whatever dispatcher the caller uses.
        val response = StatusRemoteDataSource.getStatus(cliqUser)
        var predefinedStatus: Map<*, *>? = null
        var customStatus: List<String>? = null
        if (response.isSuccessFul) {
            val responseString = response.data?.string()
            // A null or empty body skips parsing and returns success with both values null.
            responseString.takeIf { !it.isNullOrEmpty() }?.let { responseString ->
                val responseData = HttpDataWraper.getObject(responseString)
                val userStatusObjectString =
                    ((responseData as? List<*>)?.get(0) as? Map<String, Any?>)?.get("objString")
                val userStatus = userStatusObjectString as? Map<String, Any?>
                (userStatus?.takeIf { it.isNotEmpty() })?.let {
                    (it["User"] as? Map<String, Any?>)?.let {
                        // The "User" map becomes predefinedStatus and is cached as a string under
                        // "cusstatus" in the user's preferences. If it is missing or not a map,
                        // that key is removed instead, so an older cached value does not remain.
                        predefinedStatus = it
                        CommonUtil.getMySharedPreference(CliqSdk.getAppContext(), cliqUser.zuid)
                            .edit {
                                putString("cusstatus", HttpDataWraper.getString(it))
                            }
                    } ?: CommonUtil.getMySharedPreference(CliqSdk.getAppContext(), cliqUser.zuid)
                        .edit {
                            remove("cusstatus")
                        }
                    // Non-string entries of "Default" are dropped; a missing list leaves
                    // customStatus null.
                    customStatus = (it["Default"] as? List<*>)?.filterIsInstance<String>()
                }
            }
            // Success is returned even when the body held nothing usable, with whichever values
            // were found.
            return Result.success(Pair(predefinedStatus, customStatus))
        } else {
            // The failure carries a plain Exception with no message or cause.
            return Result.failure(Exception())
        }

    }

    override suspend fun deleteCustomStatus(
        cliqUser: CliqUser,
        sKey: String
    ): Result<Boolean> {
        val response = StatusRemoteDataSource.deleteStatus(cliqUser, sKey)
        // Starts false, so a successful reply without a non-empty objString yields success(false).
        var isDeleted: Boolean = false
        if (response.isSuccessFul) {
            val responseString = response.data?.string()
            responseString.takeIf { !it.isNullOrEmpty() }?.let { responseString ->
                val responseData = HttpDataWraper.getObject(responseString)
                val userStatusObjectString =
                    ((responseData as? List<*>)?.get(0) as? Map<String, Any?>)?.get("objString")
                ((userStatusObjectString as? Map<String, Any?>)?.takeIf { it.isNotEmpty() })?.let {
                    // The "status" field, interpreted by ZCUtil.getBoolean, decides the reported
                    // deletion result.
                    isDeleted = ZCUtil.getBoolean(it["status"])
                }
            }
            return Result.success(isDeleted)
        } else {
            return Result.failure(Exception())
        }

    }

    override suspend fun clearAllCustomStatus(cliqUser: CliqUser): Result<Boolean> {
        val response = StatusRemoteDataSource.clearAllCustomStatus(cliqUser)
        // Parsing matches deleteCustomStatus; only the remote call differs.
        var isUpdated: Boolean = false
        if (response.isSuccessFul) {
            val responseString = response.data?.string()
            responseString.takeIf { !it.isNullOrEmpty() }?.let { responseString ->
                val responseData = HttpDataWraper.getObject(responseString)
                val userStatusObjectString =
                    ((responseData as? List<*>)?.get(0) as? Map<String, Any?>)?.get("objString")
                ((userStatusObjectString as? Map<String, Any?>)?.takeIf { it.isNotEmpty() })?.let {
                    isUpdated = ZCUtil.getBoolean(it["status"])
                }
            }
            return Result.success(isUpdated)
        } else {
            return Result.failure(Exception())
        }

    }


}
