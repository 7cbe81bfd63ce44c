/*
 * Keeps app users in a local database table, tracks which row is current, and registers users and
 * their properties with the server. addUser finds a row by user id, org id and the current base
 * URL, then inserts it or marks it current. It merges any properties into a JSON string holding
 * data, datatype and updatedTime, then calls syncUserWithRetry. That method runs syncUser under a
 * mutex and retries once with a forced token refresh. syncUser sends the user only when it has
 * changed since lastSyncedTime, syncing the device first, and then saves the server ids and the
 * new lastSyncedTime. currentUserRowId is the shared in-memory pointer to the current row, with -1
 * meaning none, and before-switch listeners are called before the current user changes.
 */
package com.zoho.apptics.core.user

import android.content.Context
import com.zoho.apptics.DebugLogger
import com.zoho.apptics.common.AppticsUser
import com.zoho.apptics.core.AppticsDBWrapper
import com.zoho.apptics.core.getCurrentTime
import com.zoho.apptics.core.getJwtEncodedPayloadString
import com.zoho.apptics.core.isConnected
import com.zoho.apptics.core.safeDbCall
import com.zoho.apptics.core.dc.DCProcessorController
import com.zoho.apptics.core.device.AppticsDeviceManager
import com.zoho.apptics.core.jwt.AppticsJwtManager
import com.zoho.apptics.core.network.AppticsHttpService
import com.zoho.apptics.core.network.AppticsNetwork
import com.zoho.apptics.core.network.AppticsResponse
import java.util.concurrent.atomic.AtomicInteger
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray
import org.json.JSONObject

internal class AppticsUserManagerImpl(
    private val context: Context,
    private val appticsNetwork: AppticsNetwork,
    private val appticsDB: AppticsDBWrapper,
    private val appticsJwtManager: AppticsJwtManager,
    private val appticsDeviceManager: AppticsDeviceManager,
    @JvmField internal val dcProcessorController: DCProcessorController
) : AppticsUserManager {

    companion object{
        const val FIRST_NAME_PROP = "first_name"
        const val LAST_NAME_PROP = "last_name"
        const val PLAN_TYPE_PROP = "plan_type"
        const val ENGAGEMENT_SCORE_PROP = "engagement_score"
        const val EMAIL_PROP = "email_address"
        const val DATE_OF_BIRTH_PROP = "date_of_birth"
        const val GENDER_PROP = "gender"
        const val CONTACT_NUMBER_PROP = "contact_number"
        const val COMPANY_NAME_PROP = "company_name"
        const val CITY_PROP = "city"
        const val COUNTRY_PROP = "country"
        const val REGION_PROP = "region"
        const val GEO_LOCATION_PROP = "geo_location"
        const val TIMEZONE_PROP = "timezone"
        const val LANGUAGE_PROP = "language"

        /**
         * Returns null when the row has no stored properties or the string is not valid JSON. A
         * missing "data" object gives an empty property map. Datatype and timestamps are dropped,
         * so {"data":{"city":"X"},"datatype":{"city":"String"}} becomes a map of city to X.
         */
        fun getPropertiesFromUserInfo(userInfo: AppticsUserInfo): AppticsUser.AppticsUserProperty? {
            val userPropertiesString = userInfo.userProperties ?: return null
            
            // Parse the JSON to extract the actual data
            val propertiesJson = try {
                JSONObject(userPropertiesString)
            } catch (e: Exception) {
                DebugLogger.error("AppticsUser: Error parsing user properties JSON", e)
                null
            } ?: return null
            
            // Extract the data object
            val dataObject = propertiesJson.optJSONObject("data") ?: JSONObject()
            
            // Convert to Map<String, Any>
            val propertiesMap = mutableMapOf<String, Any>()
            // Values stay as org.json returns them, so a nested object comes back as a JSONObject
            // and a JSON null as JSONObject.NULL.
            dataObject.keys().forEach { key ->
                propertiesMap[key] = dataObject.get(key)
            }
            
            return AppticsUser.AppticsUserProperty(propertiesMap)
        }
    }
    /**
     * Only one listener is held; each call to the setter replaces the previous one.
     */
    private var userSwitchedListener: UserSwitchedListener? = null

    /**
     * Holds -1 while no user is current; init, addUser and removeUser write it, and before-switch
     * listeners receive its old value.
     */
    override var currentUserRowId = AtomicInteger(-1)
    
    /**
     * Serializes sync attempts made through this instance so that two syncs never read and write
     * the stored properties at the same time.
     */
    private val userMutex = Mutex()
    /**
     * A plain list with no removal method, so every listener that is added stays registered for
     * the life of this object.
     */
    private val beforeUserSwitchListeners = mutableListOf<UserSwitchListener>()

    override fun setUserSwitchedListener(listener: UserSwitchedListener) {
        this.userSwitchedListener = listener
    }

    override fun addBeforeUserSwitchListener(listener: UserSwitchListener) {
        beforeUserSwitchListeners.add(listener)
    }

    override fun init() {

        // init returns at once, and currentUserRowId stays -1 until this coroutine has read the
        // database, so a caller reading it right after init can still see -1.
        CoroutineScope(Dispatchers.IO).launch {
            currentUserRowId.set(getCurrentUser()?.rowId ?: -1)
        }
    }
    override suspend fun getCurrentUser(): AppticsUserInfo? {
        return withContext(Dispatchers.IO) {
            appticsDB.safeDbCall { userDao.getCurrentUser() }
        }
    }

    /**
     * A null orgId is matched as "" and the lookup is limited to the current base URL. An unknown
     * user returns without calling any listener. The row is not deleted; only its current flag is
     * cleared.
     */
    override suspend fun removeUser(userId: String, orgId: String?) = withContext(Dispatchers.IO) {
        // Find user within the IO context
        val userInfo = appticsDB.safeDbCall { userDao.getUserWithId(userId, orgId ?: "", dcProcessorController.getBaseUrl()) }
            ?: return@withContext // Silent failure if user not found
        // Listeners receive the current row id even when the removed user is not the current one.
        beforeUserSwitchListeners.forEach { it.onBeforeUserSwitch(currentUserRowId.get()) }

        
        // Check if we need to reset current user
        if (userInfo.isCurrent) {
            userInfo.isCurrent = false
            currentUserRowId.set(-1)
            appticsDB.safeDbCall { userDao.update(userInfo) }
            // Passes true so the listener can tell a removal apart from a switch, which
            // syncUserWithRetry reports with no argument.
            userSwitchedListener?.onUserSwitched(true)
        }
        return@withContext // Return Unit if not current or on success
    }

    /**
     * Only String, Number and Boolean values are accepted; any other type throws
     * IllegalStateException, which reaches the caller of updateProperties and addUser. A Long 5 is
     * recorded as "Number".
     */
    private fun inferDataType(value: Any): String {
        return when (value) {
            is String -> "String"
            is Number -> "Number"
            is Boolean -> "Boolean"
            else -> throw IllegalStateException("Unsupported data type: ${value.javaClass.simpleName}")
        }
    }

    /**
     * Setting fromOldSDK makes the next syncUser for this row skip its early success return and
     * call the server even if nothing else changed. Does nothing when no row has that id.
     */
    override suspend fun markUserIdAsObtainedFromOldSDK(appticsUserId: String) {
        return withContext(Dispatchers.IO) {
            var userToUpdate = appticsDB.safeDbCall { userDao.getUserWithAppticsId(appticsUserId) }
            userToUpdate?.let {
                it.fromOldSDK = true
                appticsDB.safeDbCall { userDao.update(it) }
            }
        }
    }

    /**
     * Merges the new values into the stored JSON and returns it as a string. Keys that are not in
     * newProperties are kept. For example, stored data {"city":"A"} plus
     * {"city":"A","plan_type":"pro"} adds plan_type with datatype "String" and refreshes
     * updatedTime, while city stays untouched.
     */
    private fun updateProperties(userInfo: AppticsUserInfo?, newProperties: AppticsUser.AppticsUserProperty) : String{
        val propertiesJson = userInfo?.userProperties?.let { JSONObject(it) } ?: JSONObject()
        
        // Get or create the data object
        val dataObject = propertiesJson.optJSONObject("data") ?: JSONObject()

        // Get or create the datatype object
        val datatypeObject = propertiesJson.optJSONObject("datatype") ?: JSONObject()
        var hasUpdates = false;
        newProperties.properties.forEach { (key, newValue) ->
            if (dataObject.has(key)) {
                val currentValue = dataObject.get(key)
                // The test uses equals, so values of different boxed types, such as Integer 5 and
                // Long 5, count as a change and bump updatedTime.
                if (currentValue != newValue) {
                   dataObject.put(key, newValue)
                   datatypeObject.put(key, inferDataType(newValue))
                    hasUpdates = true
                }
            } else {
                dataObject.put(key, newValue)
                datatypeObject.put(key, inferDataType(newValue))
                hasUpdates = true
            }

        }
        propertiesJson.remove("data")
        propertiesJson.remove("datatype")
        // data and datatype are always written back, even when empty, so the returned string
        // always holds both keys.
        propertiesJson.put("data", dataObject)
        propertiesJson.put("datatype", datatypeObject)
        // updatedTime moves only on a real change; syncUser compares it with lastSyncedTime to
        // decide whether properties are sent at all.
        if(hasUpdates) {
             propertiesJson.remove("updatedTime")
             propertiesJson.put("updatedTime", getCurrentTime())
        }

        return propertiesJson.toString()
    }

    override suspend fun addUser(
        userId: String,
        orgId: String?,
        userProps: AppticsUser.AppticsUserProperty?,
        isDCSwitch: Boolean
    ) {
        // A blank userId, or an orgId that is given but blank, is rejected with only a debug log.
        // A null orgId is valid and is stored as "".
        if( userId.isNotBlank() && (orgId == null || orgId.isNotBlank())) {
            return withContext(Dispatchers.IO) {
                val currentDc = dcProcessorController.getBaseUrl()
                // The lookup is scoped to the current base URL, so the same user id and org under
                // another DC is a separate row.
                val appticsUserInfo = appticsDB.safeDbCall { userDao.getUserWithId(userId, orgId ?: "", currentDc) }
                
                // Notify listeners before switching user
                if (isDCSwitch) {
                    DebugLogger.debug("AppticsUser: Skipping onBeforeUserSwitch for DC switch — old-session engagements already flushed by performDCSwitch.")
                } else {
                    beforeUserSwitchListeners.forEach { it.onBeforeUserSwitch(currentUserRowId.get()) }
                }
                
                when {
                    // A new row is created as current with the app version id. If the insert
                    // returns null, currentUserRowId is left unchanged and no sync runs.
                    appticsUserInfo == null -> {
                      val newUserInfo = AppticsUserInfo(userId, dcProcessorController.getAppVersionId(), true).apply {
                          this.orgId = orgId ?: ""
                          this.dc = currentDc
                          userProps?.let {
                              this.userProperties = updateProperties(null, it)
                          }
                      }
                        
                        val newRowId = appticsDB.safeDbCall { userDao.insert(newUserInfo) }
                        if (newRowId != null) {
                            currentUserRowId.set(newRowId.toInt())
                            syncUserWithRetry(newRowId.toInt(), true)
                        }
                    }
                    // The user is already current, so properties are merged and synced without a
                    // user-change notification.
                    appticsUserInfo.isCurrent -> {
                        userProps?.let { appticsUserInfo.userProperties = updateProperties(appticsUserInfo, it) }
                        appticsDB.safeDbCall { userDao.updateUserAndUpdateIsCurrent(appticsUserInfo) }
                        syncUserWithRetry(appticsUserInfo.rowId, false)
                    }
                    else -> {
                        // An existing but inactive user becomes current; the listener is told
                        // because notifyUserChange is true.
                        appticsUserInfo.isCurrent = true
                        userProps?.let { appticsUserInfo.userProperties = updateProperties(appticsUserInfo, it) }
                        appticsDB.safeDbCall { userDao.updateUserAndUpdateIsCurrent(appticsUserInfo) }
                        currentUserRowId.set(appticsUserInfo.rowId)
                        syncUserWithRetry(appticsUserInfo.rowId, true)
                    }
                }
            }
        }else{
            DebugLogger.debug("AppticsUser: Invalid user id or org id.")

        }
    }

    /**
     * Unlike getCurrentUser, these lookups do not switch to Dispatchers.IO and run on the caller's
     * dispatcher.
     */
    override suspend fun getUserWithId(id: String, orgId: String?): AppticsUserInfo? {
        return appticsDB.safeDbCall { userDao.getUserWithId(id, orgId ?: "", dcProcessorController.getBaseUrl()) }
    }

    override suspend fun getUserWithAppticsId(appticsId: String): AppticsUserInfo? {
        return appticsDB.safeDbCall { userDao.getUserWithAppticsId(appticsId)
        }
    }

    override suspend fun getUserWithRowId(rowId: Int): AppticsUserInfo? {
        return appticsDB.safeDbCall { userDao.getUserWithRowId(rowId) }
    }

    /**
     * Only a SESSION_TOKEN_EXPIRED status triggers the single retry, with forceJwtRefresh set so a
     * new bearer token is fetched. Any other failure is returned as it is.
     */
    override suspend fun syncUserWithRetry(userRowId: Int, notifyUserChange: Boolean): AppticsResponse {
        return withContext(Dispatchers.IO) {
            val response = userMutex.withLock {
                var response = syncUser(userRowId, forceJwtRefresh = false)

                if (response.statusCode == AppticsResponse.StatusCodes.SESSION_TOKEN_EXPIRED) {
                    response = syncUser(userRowId, forceJwtRefresh = true)
                }
                response
            }

            // The listener is called after the lock is released and whatever the response was,
            // including failures.
            if (notifyUserChange) {
                userSwitchedListener?.onUserSwitched()
            }
            return@withContext response
        }
    }


    private fun isValidEmail(email: String): Boolean {
        return Pattern.matches(
            "^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}$",
            email
        )
    }

    /**
     * Builds a new object holding only keys that pass the checks, in the order data.keys() yields
     * them. Rejected keys are listed under "message" with code 103 for invalid keys and 102 for
     * keys beyond the limit. The stored JSON is not changed.
     */
    private fun validateAndBuildUserProperties(json: JSONObject): JSONObject {
        val data = json.optJSONObject("data") ?: JSONObject()
        val dataType = json.optJSONObject("datatype") ?: JSONObject()

        val invalidKeys = JSONArray()
        val overLimitKeys = JSONArray()

        val validProperties = JSONObject().apply {
            put("data", JSONObject())
            put("datatype", JSONObject())
        }

        var keyCount = 0
        data.keys().forEach { key ->
            keyCount++
            if (keyCount > 45) {
                overLimitKeys.put(key)
                return@forEach
            }
            if (key.length > 50) {
                invalidKeys.put(key)
                return@forEach
            }
            if ((data.get(key) is String) && data.getString(key).length > 255) {
                invalidKeys.put(key)
                return@forEach
            }
            // date_of_birth must be a Long instance; a String or an Integer value is rejected.
            if (key == DATE_OF_BIRTH_PROP && data.get(key) !is Long) {
                invalidKeys.put(key)
                return@forEach
            }
            if (key == EMAIL_PROP) {
                // getString turns a non-string value into its string form, so a number stored
                // under email is checked as text.
                val email = data.getString(key)
                if (!isValidEmail(email)) {
                    invalidKeys.put(key)
                    return@forEach
                }
            }
            validProperties.getJSONObject("data").put(key, data.get(key))
            // Each accepted key needs a matching datatype entry; otherwise get throws
            // JSONException.
            validProperties.getJSONObject("datatype").put(key, dataType.get(key))
        }

        if (invalidKeys.length() > 0 || overLimitKeys.length() > 0) {
            val errorMessages = JSONArray()
            validProperties.put("message", errorMessages)

            if (invalidKeys.length() > 0) {
                errorMessages.put(
                    JSONObject().apply {
                        put("code", 103)
                        put("keys", invalidKeys)
                    }
                )
            }

            if (overLimitKeys.length() > 0) {
                errorMessages.put(
                    JSONObject().apply {
                        put("code", 102)
                        put("keys", overLimitKeys)
                    }
                )
            }
        }

        // The 18000-character limit covers the whole object, messages included. When it is
        // exceeded, data, datatype and earlier messages are all replaced by one code 104 entry.
        if (validProperties.toString().length > 18000) {
            validProperties.remove("data")
            validProperties.remove("datatype")
            validProperties.put(
                "message",
                JSONArray().apply {
                    put(
                        JSONObject().apply {
                            put("code", 104)
                        }
                    )
                }
            )
        }

        return validProperties
    }

    private suspend fun syncUser(
        userRowId: Int,
        forceJwtRefresh: Boolean = false
    ): AppticsResponse = withContext(Dispatchers.IO) {
        val userInfo = getUserWithRowId(userRowId) ?: return@withContext AppticsResponse.apiFailureResponse()
        val userDataJson = userInfo.userProperties?.let {
            try {
                JSONObject(it)
            } catch (e: Exception) {
                DebugLogger.error("AppticsUser: Error parsing user properties JSON", e)
                null
            }
        }
        // optLong gives 0 for a missing field, and a null or unparsable JSON gives 0 for both, so
        // updated is never greater than lastSynced in that case.
        val lastSynced = userDataJson?.optLong("lastSyncedTime") ?: 0L
        val updated = userDataJson?.optLong("updatedTime") ?: 0L

        // Skips the network when the row already has a server user id, no property has changed,
        // any org already has a server org id, and the row is not flagged from the old SDK.
        if (userInfo.appticsUserId.isNotEmpty() && updated <= lastSynced && (userInfo.orgId.isBlank() || userInfo.appticsOrgId.isNotBlank()) && !userInfo.fromOldSDK) {
            return@withContext AppticsResponse.dummySuccessResponse()
        }

        if (!isConnected(context)) {
            return@withContext AppticsResponse.apiFailureResponse()
        }

        // The device must sync successfully before the user. A failed device response is returned
        // unchanged, and a missing device yields a failure response.
        appticsDeviceManager.getCurrentDeviceInfo(userInfo.dc)?.let { currentDeviceInfo ->
            val response = appticsDeviceManager.syncDeviceWithRetry(currentDeviceInfo.rowId)
            if (!response.isSuccess) {
                return@withContext response
            }
        } ?: return@withContext  AppticsResponse.apiFailureResponse()

        // Reads the device again after its sync so that the ids used below are the ones that sync
        // stored.
        val currentDeviceInfo = appticsDeviceManager.getCurrentDeviceInfo(userInfo.dc)

        if (currentDeviceInfo == null || currentDeviceInfo.deviceId.isEmpty()) {
            return@withContext AppticsResponse.apiFailureResponse()
        }


        var jwt = appticsJwtManager.getBearerToken(
            currentDeviceInfo.deviceId, forceJwtRefresh,
            targetDc = currentDeviceInfo.dc
        ) ?: return@withContext AppticsResponse.apiFailureResponse()



        val body = JSONObject().apply {
            put("status", 1)
            // Falls back to the controller's current app version id when the row has none stored.
            if(userInfo.appVersionId.isNotBlank()){
                put("appversionid", userInfo.appVersionId)
            }else {
                put("appversionid", dcProcessorController.getAppVersionId())
            }
            if (userInfo.orgId.isNotBlank()) {
                put("customergroupid", userInfo.orgId)
            }
            put("mam", userInfo.userId)
            // Properties are sent only after a change since the last sync, and always in validated
            // form.
            if (updated > lastSynced && userDataJson != null) {
                put("userproperties", validateAndBuildUserProperties(userDataJson))
            }
        }

        // Any exception from the request is turned into a generic failure response.
        val response = runCatching {
            appticsNetwork.callWith(
                request = AppticsHttpService.registerUserWithOrgId(
                    "Bearer $jwt",
                    currentDeviceInfo.appticsMapId,
                    currentDeviceInfo.appticsApid,
                    currentDeviceInfo.deviceId,
                    requestBody = getJwtEncodedPayloadString(
                        context,
                        body.toString(),
                        currentDeviceInfo.dc
                    ),
                    portalId = dcProcessorController.getZsoId(currentDeviceInfo.dc),
                    projectID = dcProcessorController.getProjectId(currentDeviceInfo.dc),
                    frameworkId = currentDeviceInfo.appticsFrameworkId,
                    appVersionId = currentDeviceInfo.appticsAppVersionId,
                    targetDc = currentDeviceInfo.dc
                )
            )
        }.getOrNull() ?: return@withContext AppticsResponse.apiFailureResponse()

        if (!response.isSuccess) {
            return@withContext response
        }
        // Reads the row again so that any change written while the request was in flight is kept,
        // apart from the fields set below.
        val toSaveUserInfo = getUserWithRowId(userRowId) ?: return@withContext AppticsResponse.apiFailureResponse()

        toSaveUserInfo.apply {
            appticsUserId = response.dataJson.getString("userid")
            fromOldSDK=false

            // A token in the response replaces the bearer token, and that value is what gets
            // passed to updateUserPrivilege.
            jwt = if (response.dataJson.has("token"))
                response.dataJson.getString("token")
            else
                jwt

            if (response.dataJson.has("customergroupid")) {
                appticsOrgId = response.dataJson.getString("customergroupid")
            }
            if (response.dataJson.has("customergrouptracking")) {
                isCustomerTracked = response.dataJson.getBoolean("customergrouptracking")
            }

            val newJsonProperties = this.run {
                try {
                    // A row without properties parses "" here, which throws and leaves
                    // userProperties null.
                    return@run JSONObject(this.userProperties ?: "")
                } catch (e: Exception) {
                    null
                }
            }

            // Setting lastSyncedTime to the updatedTime read before the call makes later syncs skip
            // until the properties change again.
            newJsonProperties?.let {
                it.remove("lastSyncedTime")
                // If addUser changed properties during the request, for example raising
                // updatedTime from 200 to 250, lastSyncedTime stays 200 and the next sync still
                // sends them.
                it.put("lastSyncedTime", maxOf(lastSynced, updated))
            }
            this.userProperties = newJsonProperties?.toString()
        }

        // The token privilege is updated before the row is saved, using the server user id that
        // was just received.
        appticsJwtManager.updateUserPrivilege(
            currentDeviceInfo.deviceId,
            toSaveUserInfo.appticsUserId,
            jwt
        )

        appticsDB.safeDbCall { userDao.update(toSaveUserInfo) }

        return@withContext response
    }

}
