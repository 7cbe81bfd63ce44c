/*
 * Stores device rows, each tagged with a dc value, in the local database and registers or updates
 * them with the backend. init takes a fresh snapshot of the device, runs a one-time migration of
 * the older SDK's stored ids, then reuses the matching stored row or inserts a new one, recording
 * its row id in currentDeviceRowId. syncDeviceWithRetry reads a row and, by its missing ids and
 * its isDirty and isAnonDirty flags, registers it, updates it or updates its anonymous
 * counterpart, saving returned tokens through AppticsJwtManager. deviceInitMutex keeps row reads
 * apart from row creation, and deviceSyncMutex lets one sync run at a time.
 */
package com.zoho.apptics.core.device

import android.content.Context
import android.content.SharedPreferences
import com.zoho.apptics.DebugLogger
import com.zoho.apptics.common.Apptics
import com.zoho.apptics.core.AppticsDBWrapper
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.ResetApptics
import com.zoho.apptics.core.dc.DCProcessorController
import com.zoho.apptics.core.jwt.AppticsJwtManager
import com.zoho.apptics.core.migration.AppticsMigration
import com.zoho.apptics.core.network.AppticsHttpService
import com.zoho.apptics.core.network.AppticsNetwork
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.user.AppticsUserInfo
import com.zoho.apptics.core.safeDbCall
import com.zoho.apptics.core.isConnected
import com.zoho.apptics.core.getCurrentTime
import com.zoho.apptics.core.getJwtEncodedPayloadString
import com.zoho.apptics.core.rsaEncrypt
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class AppticsDeviceManagerImpl internal constructor(
    private val context: Context,
    private val appticsNetwork: AppticsNetwork,
    private val appticsDb: AppticsDBWrapper,
    private val appticsJwtManager: AppticsJwtManager,
    private val trackingState: AppticsDeviceTrackingState,
    private val migration: AppticsMigration,
    private val preferences: SharedPreferences,
    private val resetManager: ResetApptics,
    private val dcProcessorController: DCProcessorController,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : AppticsDeviceManager {

    /**
     * Set only by init; awaitInit joins it, so it stays null and awaitInit returns at once until
     * init has been called.
     */
    private var initJob: Job? = null
    /**
     * Row id of the device row in use, with -1 meaning none has been chosen yet; init and
     * updateDeviceForDC set it, and it keeps its old value when an insert returns null.
     */
    override var currentDeviceRowId: Int = -1
    /**
     * Held across a whole sync, including the retry, so two syncs never register or update the
     * same row at the same time.
     */
    private val deviceSyncMutex = Mutex()
    /**
     * Held by init and updateDeviceForDC while they create rows, and by the public read methods,
     * so a read cannot run in the middle of row creation. kotlinx Mutex is not reentrant, so code
     * already holding it must not call the locking readers.
     */
    private val deviceInitMutex = Mutex()

    /**
     * Reads the current row on the dispatcher once any row creation holding deviceInitMutex has
     * finished; targetDc is passed on to currentDeviceInfo unchanged.
     */
    override suspend fun getCurrentDeviceInfo(targetDc: String?): AppticsDeviceInfo? {
        return withContext(dispatcher) {
            deviceInitMutex.withLock {
                appticsDb.safeDbCall { currentDeviceInfo(this, targetDc) }
            }
        }
    }

    override suspend fun getDeviceInfoWithId(id: Int): AppticsDeviceInfo? {
        return withContext(dispatcher) {
            deviceInitMutex.withLock {
                appticsDb.safeDbCall { deviceDao.getDeviceInfoWithRowId(id) }
            }
        }
    }

    override suspend fun getDeviceInfoWithDc(dc: String): AppticsDeviceInfo? {
        return withContext(dispatcher) {
            deviceInitMutex.withLock {
                appticsDb.safeDbCall { deviceInfoWithDc(this, dc) }
            }
        }
    }

    /**
     * Same lookup as getCurrentDeviceInfo without taking deviceInitMutex, for use inside init,
     * which already holds it; taking the lock again there would suspend forever.
     */
    private suspend fun getCurrentDeviceInfoWithoutLock(): AppticsDeviceInfo? {
        return appticsDb.safeDbCall { currentDeviceInfo(this, null) }
    }

    /**
     * Returns the new row id from the DAO, or null when safeDbCall gives no result; callers then
     * leave currentDeviceRowId as it was.
     */
    private suspend fun insertDInfo(deviceInfoAtCurrentState: AppticsDeviceInfo): Long? {
        return withContext(dispatcher) {
            appticsDb.safeDbCall { deviceDao.insert(deviceInfoAtCurrentState) }
        }
    }

    /**
     * Row id 0 means the current device row. A SESSION_TOKEN_EXPIRED result is retried exactly
     * once with forceTokenGeneration set; any other result, success or failure, is returned as is.
     */
    override suspend fun syncDeviceWithRetry(deviceRowId: Int): AppticsResponse {
        // Checked before any database or network work, so a paused network returns
        // networkPausedResponse without touching the mutex.
        if (Apptics.deferNetworkStart && !AppticsModule.isNetworkStarted) {
            DebugLogger.debug("AppticsDeviceManager - syncDeviceWithRetry blocked: deferNetworkStart enabled but start() not called.")
            return AppticsResponse.networkPausedResponse()
        }
        return withContext(dispatcher) {
            deviceSyncMutex.withLock {
                if (deviceRowId == 0) {
                    // getCurrentDeviceInfo takes deviceInitMutex, a different mutex from the one
                    // held here, so this call waits for row creation rather than blocking itself.
                    val deviceInfoAtCurrentState = getCurrentDeviceInfo() ?: return@withLock AppticsResponse.apiFailureResponse()
                    return@withLock syncDevice(deviceInfoAtCurrentState.rowId).run {
                        if (statusCode == AppticsResponse.StatusCodes.SESSION_TOKEN_EXPIRED) syncDevice(deviceInfoAtCurrentState.rowId, true) else this
                    }
                } else {
                    return@withLock syncDevice(deviceRowId).run {
                        if (statusCode == AppticsResponse.StatusCodes.SESSION_TOKEN_EXPIRED) syncDevice(deviceRowId, true) else this
                    }
                }
            }
        }
    }

    /**
     * Deletes every device row other than currentDeviceRowId together with the tokens stored for
     * those rows' device and anonymous ids. For example, with keepId 5 and orphans 3 and 4, both
     * rows are removed along with the tokens keyed by their ids.
     */
    override suspend fun cleanupOrphanedDevices() {
        val keepId = currentDeviceRowId
        // Nothing is deleted before a current row has been chosen, so the row in use is never
        // among the orphans.
        if (keepId == -1) return
        val orphanIds = appticsDb.safeDbCall { orphanedDeviceRowIds(this, keepId) } ?: return
        if (orphanIds.isEmpty()) return
        // Ids are read before the rows are deleted, because afterwards they could no longer be
        // looked up; a failed lookup counts as an empty list.
        val deviceIds = appticsDb.safeDbCall { deviceIdsForRowIds(this, orphanIds) } ?: emptyList()
        val anonIds = appticsDb.safeDbCall { anonymousIdsForRowIds(this, orphanIds) } ?: emptyList()
        // Tokens are keyed both by device id and by anonymous id, as the addOrUpdateToken calls in
        // syncDevice show, so both lists are combined.
        val jwtIds = deviceIds + anonIds
        appticsDb.safeDbCall { deleteDevicesByRowIds(this, orphanIds) }
        if (jwtIds.isNotEmpty()) appticsDb.safeDbCall { deleteJwtsByDeviceIds(this, jwtIds) }
        DebugLogger.debug("Apptics - Cleaned up ${orphanIds.size} orphaned device rows and their JWT tokens")
    }

    /**
     * Inserts a new row for the current dc, marked dirty so the next sync sends it, and makes it
     * the current row.
     */
    override suspend fun updateDeviceForDC() {
        deviceInitMutex.withLock {
            val preparedDeviceInfoBasedOnCurrentState = prepareDeviceInfoWithCurrentState(context)
            val savedDevicesOfCurrentDC = appticsDb.safeDbCall { devicesForCurrentDc(this, preparedDeviceInfoBasedOnCurrentState) } ?: emptyList()

            preparedDeviceInfoBasedOnCurrentState.isAnonDirty = true
            preparedDeviceInfoBasedOnCurrentState.isDirty = true

            // When a row for this dc already exists, its deviceId and anonymousId are carried over
            // so the backend sees the same device; otherwise the ids stay as the constructor
            // leaves them and the next sync takes the registration path.
            if (savedDevicesOfCurrentDC.isNotEmpty()) {
                val oldDeviceInfo = savedDevicesOfCurrentDC[0]
                preparedDeviceInfoBasedOnCurrentState.deviceId = oldDeviceInfo.deviceId
                preparedDeviceInfoBasedOnCurrentState.anonymousId = oldDeviceInfo.anonymousId
            }

            insertDInfo(preparedDeviceInfoBasedOnCurrentState)?.let {
                currentDeviceRowId = it.toInt()
            }
        }
    }

    /**
     * Runs only while IS_MIGRATED_FROM_OLD_SDK_PREF_KEY is unset. When the older SDK left a uuid
     * and device id pair, it stores them as a valid dirty row and seeds tracking state and user
     * data from the old values.
     */
    private suspend fun migrateFromOldSDK() {
        withContext(Dispatchers.IO) {
            migration.getCurrentUuidVsDeviceIdPair()?.let {
                val uuid = it.first
                val deviceId = it.second

                val preparedDeviceInfoBasedOnMigrationCurrentState = prepareDeviceInfoForMigration(context, uuid, deviceId)
                preparedDeviceInfoBasedOnMigrationCurrentState.isAnonDirty = true
                preparedDeviceInfoBasedOnMigrationCurrentState.isDirty = true
                preparedDeviceInfoBasedOnMigrationCurrentState.isValid = true

                // Stores an empty token with time 0 for the migrated device id; syncDevice later
                // asks getBearerToken for this id.
                appticsJwtManager.addOrUpdateToken(deviceId, "", 0L)
                appticsDb.safeDbCall { deviceDao.insert(preparedDeviceInfoBasedOnMigrationCurrentState) }

                migration.getUserIdAndTrackingState()?.let {
                    val currentTrackingState = it.third
                    trackingState.setCurrentTrackingState(currentTrackingState)
                    val userId = it.first
                    val email = it.second
                    // A user row is written only when both the user id and the email are present;
                    // the email is stored as appticsUserId.
                    if (userId != null && email != null) {
                        val dc = dcProcessorController.getAppVersionId()
                        val userInfo = AppticsUserInfo(
                            userId,
                            dc,
                            true
                        ).also { userInfo ->
                            userInfo.orgId = ""
                            userInfo.appticsUserId = email
                            userInfo.fromOldSDK = true
                        }
                        appticsJwtManager.updateUserPrivilege(deviceId, email, "")
                        appticsDb.safeDbCall { userDao.insert(userInfo) }
                    }
                }
            }
            // Runs whether or not a pair was found, so the old SDK's stored data is removed after
            // any attempt.
            migration.delete()
        }
    }

    /**
     * Suspends until the coroutine started by init completes, whether it finished or failed.
     */
    override suspend fun awaitInit() {
        initJob?.join()
    }

    /**
     * Launches in its own scope on the dispatcher and returns at once; callers that need
     * currentDeviceRowId should call awaitInit first.
     */
    override fun init() {
        initJob = CoroutineScope(dispatcher).launch {
            deviceInitMutex.withLock {
                // Runs before migration and row selection, so any reset happens before rows are
                // read or created.
                resetManager.resetIfConfigIdentityChanged()
                if (!preferences.getBoolean(IS_MIGRATED_FROM_OLD_SDK_PREF_KEY, false)) {
                    migrateFromOldSDK()
                    // commit writes the flag synchronously, so it is on disk before the row steps
                    // below run.
                    preferences.edit().putBoolean(IS_MIGRATED_FROM_OLD_SDK_PREF_KEY, true).commit()
                }

                val preparedDeviceInfoBasedOnCurrentState = prepareDeviceInfoWithCurrentState(context)
                val currentInfoFromDb = getCurrentDeviceInfoWithoutLock()
                // A new row is inserted when none exists or when the stored one differs from the
                // fresh snapshot as AppticsDeviceInfo defines equality; otherwise the stored row
                // is reused unchanged.
                if (currentInfoFromDb == null || currentInfoFromDb != preparedDeviceInfoBasedOnCurrentState) {
                    preparedDeviceInfoBasedOnCurrentState.isAnonDirty = true
                    preparedDeviceInfoBasedOnCurrentState.isDirty = true
                    // Ids are copied only when a stored row exists with the same dc; after a
                    // change of base URL the new row starts without them and is registered afresh
                    // on sync.
                    if (currentInfoFromDb?.dc == preparedDeviceInfoBasedOnCurrentState.dc) {
                        preparedDeviceInfoBasedOnCurrentState.deviceId = currentInfoFromDb?.deviceId ?: ""
                        preparedDeviceInfoBasedOnCurrentState.anonymousId = currentInfoFromDb?.anonymousId ?: ""
                    }
                    insertDInfo(preparedDeviceInfoBasedOnCurrentState)?.let {
                        currentDeviceRowId = it.toInt()
                    }
                } else {
                    currentDeviceRowId = currentInfoFromDb.rowId
                }
            }
        }
    }

    /**
     * Order matters in the when: missing ids take priority over the dirty flags, and a clean row
     * returns a dummy success without any network call. A null row gives apiFailureResponse.
     */
    private suspend fun syncDevice(rowId: Int, forceTokenGeneration: Boolean = false): AppticsResponse {
        return withContext(dispatcher) {
            val deviceInfo = appticsDb.safeDbCall { deviceDao.getDeviceInfoWithRowId(rowId) } ?: return@withContext AppticsResponse.apiFailureResponse()
            when {
                /*
                * Scenario : UUID exists but device_id or anon_id is not generated yet
                * Have to determine whether a new user or old user
                * */
                deviceInfo.deviceId.isEmpty() || deviceInfo.anonymousId.isEmpty() -> {
                    // Registration needs the network, so it fails early when offline; the dirty
                    // branches leave this to the request itself.
                    if (!isConnected(context)) return@withContext AppticsResponse.apiFailureResponse()

                    // The device id is captured before the request so the id used to look up the
                    // token stays available after deviceInfo is updated from the response.
                    val dInfoForJWT = deviceInfo.deviceId
                    val jwtBearerToken = appticsJwtManager.getBearerToken(dInfoForJWT, forceTokenGeneration, targetDc = deviceInfo.dc) ?: return@withContext AppticsResponse.apiFailureResponse()

                    val timeStampForTokenUpdate = getCurrentTime()
                    /*
                    * If device_id is empty, we must consider this user as new user
                    * Hence to generate JWT and hence to register device with API - call with is_update false
                    * */
                    val deviceRegisterResponse = if (deviceInfo.deviceId == "") {
                        registerOrUpdateDevice(deviceInfo, jwtBearerToken, false, false)
                    } else {
                        registerOrUpdateDevice(deviceInfo, jwtBearerToken, false, true)
                    }
                    if (!deviceRegisterResponse.isSuccess) return@withContext deviceRegisterResponse

                    // optString gives an empty string and optLong gives 0 for missing keys, so a
                    // response without these fields stores no token below.
                    val jwtToken = deviceRegisterResponse.dataJson.optString("token")
                    val anonToken = deviceRegisterResponse.dataJson.optString("anon_token")
                    val anonTokenExpiryTime = deviceRegisterResponse.dataJson.optLong("time")
                    val newDeviceId = deviceRegisterResponse.dataJson.optString("deviceid")

                    // If a new token is received in the response, save it
                    if (jwtToken.isNotEmpty()) {
                        appticsJwtManager.addOrUpdateToken(deviceInfo.deviceId, jwtToken, timeStampForTokenUpdate)
                    } else if (newDeviceId.isNotEmpty() && dInfoForJWT.isNotEmpty()) {
                        // If the backend returns a new device_id but keeps the old token (token: ""),
                        // we must re-use the valid token from the local DB for our new device_id.
                        appticsJwtManager.getJWTforDeviceId(dInfoForJWT)?.let {
                            appticsJwtManager.addOrUpdateToken(deviceInfo.deviceId, it.authToken, timeStampForTokenUpdate)
                        }
                    }
                    // The anonymous token is stored only when both the token and its expiry time
                    // came back; token "x" with time 0 is ignored.
                    if (anonToken.isNotEmpty() && anonTokenExpiryTime != 0L) {
                        appticsJwtManager.addOrUpdateToken(deviceInfo.anonymousId, anonToken, timeStampForTokenUpdate, deviceInfo.deviceId, anonTokenExpiryTime)
                    }
                    // Both flags are cleared because registration sent the full body and requested
                    // the anonymous id in one call.
                    deviceInfo.isDirty = false
                    deviceInfo.isAnonDirty = false
                    appticsDb.safeDbCall { deviceDao.update(deviceInfo) }
                    deviceRegisterResponse
                }


                /*
                * There are two scenarios of dirty value,
                * 1. Field values are changed: Just update
                * 2. DataCentre is changed: a new device row was created for the new dc, so call API to register the new Device
                * */
                deviceInfo.isDirty -> {
                    val jwtBearerToken = appticsJwtManager.getBearerToken(deviceInfo.deviceId, forceTokenGeneration, targetDc = deviceInfo.dc) ?: return@withContext AppticsResponse.apiFailureResponse()
                    val deviceRegisterResponse = registerOrUpdateDevice(deviceInfo, jwtBearerToken, true, false)
                    if (!deviceRegisterResponse.isSuccess) return@withContext deviceRegisterResponse

                    deviceInfo.isDirty = false
                    appticsDb.safeDbCall { deviceDao.update(deviceInfo) }

                    // With no anonymous changes pending, success is reported without a second
                    // request.
                    if (!deviceInfo.isAnonDirty) {
                        return@withContext AppticsResponse.dummySuccessResponse()
                    }
                    val anonJwtBearerToken = appticsJwtManager.getBearerToken(deviceInfo.anonymousId, forceTokenGeneration, targetDc = deviceInfo.dc) ?: return@withContext AppticsResponse.apiFailureResponse()
                    return@withContext updateAnonymousDevice(deviceInfo, anonJwtBearerToken).also {
                        if (it.isSuccess) {
                            deviceInfo.isAnonDirty = false
                            appticsDb.safeDbCall { deviceDao.update(deviceInfo) }
                        }
                    }

                }

                // Uses the bearer token stored for the anonymous id, not for the device id, to
                // update only the anonymous device.
                deviceInfo.isAnonDirty -> {
                    val jwtBearerToken = appticsJwtManager.getBearerToken(deviceInfo.anonymousId, forceTokenGeneration, targetDc = deviceInfo.dc) ?: return@withContext AppticsResponse.apiFailureResponse()
                    return@withContext updateAnonymousDevice(deviceInfo, jwtBearerToken).also {
                        if (it.isSuccess) {
                            deviceInfo.isAnonDirty = false
                            appticsDb.safeDbCall { deviceDao.update(deviceInfo) }
                        }
                    }
                }

                else -> {
                    return@withContext AppticsResponse.dummySuccessResponse()
                }
            }
        }
    }


    /**
     * Any exception while encoding the body or making the call becomes apiFailureResponse rather
     * than propagating.
     */
    private suspend fun updateAnonymousDevice(deviceInfo: AppticsDeviceInfo, jwtToken: String): AppticsResponse {
        return withContext(Dispatchers.IO) {
           runCatching {
               val jwtEncodedBody = getJwtEncodedPayloadString(context, deviceInfo.deviceRegistrationBodyJson.toString(), deviceInfo.dc)
               val response = AppticsHttpService.updateAnonymousDevice(
                   authToken = "Bearer $jwtToken",
                   mapid = deviceInfo.appticsMapId,
                   apid = deviceInfo.appticsApid,
                   anonDeviceId = deviceInfo.anonymousId,
                   requestBody = jwtEncodedBody,
                   portalId = dcProcessorController.getZsoId(deviceInfo.dc),
                   projectID = dcProcessorController.getProjectId(deviceInfo.dc),
                   frameworkId = dcProcessorController.getFrameworkId(deviceInfo.dc),
                   appVersionId = dcProcessorController.getAppVersionId(deviceInfo.dc),
                   targetDc = deviceInfo.dc.takeIf { it.isNotEmpty() && it != dcProcessorController.getBaseUrl() }
               )
               return@runCatching appticsNetwork.callWith(request = response)
           }.getOrNull() ?: return@withContext AppticsResponse.apiFailureResponse()
        }
    }

    /**
     * isUpdate and isMigration choose the request: false and false registers a new device with no
     * id and asks for an anonymous id; false and true sends the stored id and asks for an
     * anonymous id; true and false sends the id without asking for one.
     */
    private suspend fun registerOrUpdateDevice(deviceInfo: AppticsDeviceInfo, jwtToken: String, isUpdate: Boolean = false, isMigration: Boolean = false): AppticsResponse {
        val response = withContext(Dispatchers.IO) {
            runCatching {
                val jwtEncodedBody = getJwtEncodedPayloadString(context, deviceInfo.deviceRegistrationBodyJson.toString(), deviceInfo.dc)
                val encryptedUUID = rsaEncrypt(context, deviceInfo.uuid, deviceInfo.dc)
                val response = AppticsHttpService.registerOrUpdateDevice(
                    authToken = "Bearer $jwtToken",
                    mapid = deviceInfo.appticsMapId,
                    apid = deviceInfo.appticsApid,
                    uuid = encryptedUUID!!,
                    isAnonRequired = isMigration || !isUpdate,
                    deviceStatus = trackingState.getCurrentTrackingState().toString(),
                    deviceId = if (isUpdate || isMigration) deviceInfo.deviceId else null,
                    requestBody = jwtEncodedBody,
                    portalId = dcProcessorController.getZsoId(deviceInfo.dc),
                    projectID = dcProcessorController.getProjectId(deviceInfo.dc),
                    frameworkId = dcProcessorController.getFrameworkId(deviceInfo.dc),
                    appVersionId = dcProcessorController.getAppVersionId(deviceInfo.dc),
                    targetDc = deviceInfo.dc.takeIf { it.isNotEmpty() && it != dcProcessorController.getBaseUrl() }
                )
                return@runCatching appticsNetwork.callWith(request = response)
            }.getOrNull()
        }
        return if (response == null) {
            AppticsResponse.apiFailureResponse()
        } else {
            // On success the tracking state is marked clean and deviceInfo is updated in memory
            // from the response; callers persist it through deviceDao.update.
            if (response.isSuccess) {
                trackingState.setDirty(false)
                deviceInfo.updateDeviceWithDeviceRegisterResponse(response.dataJson, !isUpdate)
            }
            response
        }
    }

    /**
     * Generates the uuid once and reuses it from preferences on later calls; apply writes it
     * asynchronously, but the in-memory preferences already hold it for the next read.
     */
    private fun getRandomUUID(): String {
        val uuid = preferences.getString(RANDOM_UUID_PREF_KEY, null)
        return uuid ?: UUID.randomUUID().toString().also {
            preferences.edit().putString(RANDOM_UUID_PREF_KEY, it).apply()
        }
    }

    /**
     * Builds the snapshot from the migrated uuid and old device id instead of the stored random
     * uuid, and passes no dc argument.
     */
    private fun prepareDeviceInfoForMigration(
        context: Context,
        uuid: String,
        oldDeviceId: String
    ): AppticsDeviceInfo {
        val deviceModel = com.zoho.apptics.core.getDeviceModel()
        val deviceType = com.zoho.apptics.core.getDeviceType(context).value
        val currentVersionCode = com.zoho.apptics.core.getAppVersionCode(context)
        val currentVersionName = com.zoho.apptics.core.getAppVersionName(context)
        val serviceProvider = com.zoho.apptics.core.getServiceProvider(context)
        val timeZone = com.zoho.apptics.core.getTimeZone(context)
        val totalRam = com.zoho.apptics.core.getTotalRAM(context)
        val totalRom = com.zoho.apptics.core.getTotalROM()
        val screenResolutionHeight = com.zoho.apptics.core.getDisplayMetrics(context).heightPixels.toString()
        val screenResolutionWidth = com.zoho.apptics.core.getDisplayMetrics(context).widthPixels.toString()
        val appVersionId = dcProcessorController.getAppVersionId()
        val appReleaseVersionId = dcProcessorController.getAppReleaseVersionId()
        val aaId = dcProcessorController.getAaId()
        val apId = dcProcessorController.getApId()
        val mapId = dcProcessorController.getMapId()
        val rsa = dcProcessorController.getRsa()
        val pid = dcProcessorController.getPid()
        val frameworkId = dcProcessorController.getFrameworkId()
        val osVersion = com.zoho.apptics.core.getOsVersion()
        val deviceInfo = AppticsDeviceInfo(uuid, deviceModel, deviceType, currentVersionName, currentVersionCode, serviceProvider, timeZone!!, totalRam, totalRom, osVersion, screenResolutionWidth, screenResolutionHeight, appVersionId, appReleaseVersionId, pid, frameworkId, aaId, apId, mapId, rsa)
        deviceInfo.deviceId = oldDeviceId
        return deviceInfo
    }

    /**
     * Snapshot of the device and app as they are now, tagged with the current base URL as dc; init
     * compares it with the stored row to decide whether a new row is needed.
     */
    private fun prepareDeviceInfoWithCurrentState(context: Context): AppticsDeviceInfo {
        val uuid = getRandomUUID()
        val deviceModel = com.zoho.apptics.core.getDeviceModel()
        val deviceType = com.zoho.apptics.core.getDeviceType(context).value
        val currentVersionCode = com.zoho.apptics.core.getAppVersionCode(context)
        val currentVersionName = com.zoho.apptics.core.getAppVersionName(context)
        val serviceProvider = com.zoho.apptics.core.getServiceProvider(context)
        val timeZone = com.zoho.apptics.core.getTimeZone(context)
        val totalRam = com.zoho.apptics.core.getTotalRAM(context)
        val totalRom = com.zoho.apptics.core.getTotalROM()
        val screenResolutionHeight = com.zoho.apptics.core.getDisplayMetrics(context).heightPixels.toString()
        val screenResolutionWidth = com.zoho.apptics.core.getDisplayMetrics(context).widthPixels.toString()
        val appVersionId = dcProcessorController.getAppVersionId()
        val appReleaseVersionId = dcProcessorController.getAppReleaseVersionId()
        val aaId = dcProcessorController.getAaId()
        val apId = dcProcessorController.getApId()
        val mapId = dcProcessorController.getMapId()
        val rsa = dcProcessorController.getRsa()
        val pid = dcProcessorController.getPid()
        val frameworkId = dcProcessorController.getFrameworkId()
        val osVersion = com.zoho.apptics.core.getOsVersion()
        val dc = dcProcessorController.getBaseUrl()
        return AppticsDeviceInfo(uuid, deviceModel, deviceType, currentVersionName, currentVersionCode, serviceProvider, timeZone!!, totalRam, totalRom, osVersion, screenResolutionWidth, screenResolutionHeight, appVersionId, appReleaseVersionId, pid, frameworkId, aaId, apId, mapId, rsa, dc)
    }

    companion object {
        /**
         * Preference key holding the uuid that getRandomUUID creates once and reuses.
         */
        private const val RANDOM_UUID_PREF_KEY = "randomId"
        /**
         * Preference flag init sets after migrateFromOldSDK runs, so the migration runs at most
         * once.
         */
        private const val IS_MIGRATED_FROM_OLD_SDK_PREF_KEY = "isMigratedFromOldSDK"
    }
}
