/*
 * Many public methods only launch a coroutine on CliqSdk.globalScope and pass their arguments to a
 * repository or a domain task, then return at once, so their results arrive later through
 * callbacks or database changes. The repositories come lazily from a Hilt entry point on first
 * use. insertUserData and updatePresenceContacts do their own work. They turn incoming user tables
 * or presence payloads into ContentValues, split contacts rows into inserts and updates, and write
 * user info data and invite rows. Shared flows publish status changes, external user updates and
 * name config change times, and nameConfigChangeSyncJob tracks one resync job at a time.
 */
package com.zoho.cliq.chatclient.contacts.domain

import com.zoho.cliq.chatclient.contacts.domain.addContact as addContactRequest
import com.zoho.cliq.chatclient.contacts.domain.approveContact as approveContactRequest
import com.zoho.cliq.chatclient.contacts.domain.addMember as addMemberRequest
import com.zoho.cliq.chatclient.contacts.domain.updateContactsPresenceDetails as updateContactsPresenceDetailsTask
import com.zoho.cliq.chatclient.contacts.domain.invalidatePendingUsersSync as invalidatePendingUsersSyncTask
import com.zoho.cliq.chatclient.contacts.domain.updateContactStatusChangeBroadcast as updateContactStatusChangeBroadcastTask
import com.zoho.cliq.chatclient.contacts.domain.insertUserPresenceResponse as insertUserPresenceResponseTask
import com.zoho.cliq.chatclient.contacts.domain.clearExternalContacts as clearExternalContactsTask
import com.zoho.cliq.chatclient.contacts.domain.resetWMSPresenceAndUsersSync as resetWMSPresenceAndUsersSyncTask
import com.zoho.cliq.chatclient.contacts.domain.clearUserTempUserPresence as clearUserTempUserPresenceTask
import com.zoho.cliq.chatclient.contacts.domain.acceptInvite as acceptInviteTask
import com.zoho.cliq.chatclient.contacts.domain.markAsPending as markAsPendingTask
import com.zoho.cliq.chatclient.contacts.domain.resetDepartmentMemberSync as resetDepartmentMemberSyncTask
import com.zoho.cliq.chatclient.contacts.domain.invalidateExternalUsersSync as invalidateExternalUsersSyncTask
import com.zoho.cliq.chatclient.contacts.domain.updateExternalUserDetails as updateExternalUserDetailsTask
import com.zoho.cliq.chatclient.contacts.domain.clearOutOfSyncContactsStatus as clearOutOfSyncContactsStatusTask
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.constants.UserFieldConstants
import com.zoho.cliq.chatclient.contacts.Contact
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.ContactsEntity
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserNameConfig
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.getFinalResolvedDName
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.ContactsRemoteDataSource
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.UserPresenceResponse
import com.zoho.cliq.chatclient.contacts.domain.entities.UserStatus
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult
import com.zoho.cliq.chatclient.ktx.getIntOrDefault
import com.zoho.cliq.chatclient.ktx.getStringOrDefault
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.local.queries.UserInfoDataQueries
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.chat.ContactStatus
import com.zoho.cliq.chatclient.utils.chat.userStatus
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.wms.common.HttpDataWraper

import dagger.hilt.android.EntryPointAccessors

import java.util.Hashtable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * A Kotlin object, so every field here, including the flows and the tracked resync job, is a
 * single process-wide instance shared by all accounts and callers.
 */
object ContactsDataHelper {
    /**
     * Holds the last launched name-config resync job together with the zuid it was started for. It
     * stays null until initiateNameConfigChangeResync first launches a job. That method reads it
     * to avoid starting a second job for the same user while one is still active.
     */
    private var nameConfigChangeSyncJob: Pair<Job?, String>? = null

    //Repo
    internal val contactsRepository by lazy {
        // Resolved on first access through the Hilt entry point declared at the bottom of this
        // object, so CliqSdk.appContext and the Hilt singleton component must exist before any
        // method that touches this property runs.
        EntryPointAccessors.fromApplication(
            CliqSdk.appContext,
            DataHelperEntryPoint::class.java
        ).getContactsRepository()
    }

    internal val externalUsersRepository by lazy {
        // Resolved lazily in the same way as contactsRepository. It backs the invite, external
        // mail and external user calls below.
        EntryPointAccessors.fromApplication(
            CliqSdk.appContext,
            DataHelperEntryPoint::class.java
        ).getExternalContactsRepository()
    }

    //Remote data source
    internal val contactsRemoteDataSource by lazy {
        // Resolved lazily through the same entry point as the repositories.
        EntryPointAccessors.fromApplication(
            CliqSdk.appContext,
            DataHelperEntryPoint::class.java
        ).getContactsRemoteDataSource()
    }

    //Flows
    internal val _userStatusChangeFlow = MutableSharedFlow<UserStatus>()
    /**
     * Exposes the same flow instance as a read-only SharedFlow. The flow is built with no replay
     * and no buffer, so an emit suspends until current subscribers take the value, and a value
     * emitted while nobody collects is lost.
     */
    val userStatusChangeStream: SharedFlow<UserStatus> = _userStatusChangeFlow

    internal val _externalUserDataUpdateStream = MutableSharedFlow<Int>()
    /**
     * Typed as MutableSharedFlow rather than SharedFlow, so code outside this object can emit into
     * it as well as collect from it.
     */
    val externalUserDataUpdateStream: MutableSharedFlow<Int> = _externalUserDataUpdateStream

    internal var sendContactBroadcastJob: Job? = null
    private val _nameConfigChangeStream = MutableSharedFlow<Long>()
    /**
     * Read-only view of the stream that notifyNameConfigChange feeds with the current time in
     * milliseconds.
     */
    val nameConfigChangeStream = _nameConfigChangeStream.asSharedFlow()

    private const val USERNAMES_THRESHOLD = 6000L

    fun getContacts(
        cliqUser: CliqUser, keyword: String?, includeDeptDesignation: Boolean,
        selectiveZuids: List<String>? = null, ignoreZuidList: List<String>? = null, limit: Int = 200,
    ): List<Contact> {
        // Runs synchronously on the caller's thread and returns the repository's list unchanged.
        // At most 200 contacts are requested unless the caller passes another limit.
        return contactsRepository.getContacts(cliqUser, keyword, includeDeptDesignation, selectiveZuids, ignoreZuidList, limit)
    }

    fun addContact(cliqUser: CliqUser, emailOrZuids: List<String>, onSuccess: (objString: Map<String, Any>?, objType: String?) -> Unit, onFailure: () -> Unit) {
        // Returns before the request completes. onSuccess or onFailure is invoked later from
        // inside the launched coroutine.
        CliqSdk.globalScope.launch {
            addContactRequest(cliqUser, emailOrZuids,onSuccess,onFailure)
        }
    }

    fun deleteContact(
        cliqUser: CliqUser,
        userId: String,
        success_callback: (userId: String) -> Unit,
        failure_callback: () -> Unit
    ) {
        // The contact is removed through the invite revocation (deletecontact.api).
        CliqSdk.globalScope.launch {
            // Only a OneShotResult.Success result counts as success. Every other result calls
            // failure_callback, and neither callback runs if the coroutine itself fails.
            if (externalUsersRepository.revokeInvite(cliqUser, userId) is OneShotResult.Success) success_callback(userId) else failure_callback()
        }
    }

    fun approveContact(
        cliqUser: CliqUser, userId: String, status: String,
        onSuccess: (message: String, isIgnored: Boolean) -> Unit, onFailure: () -> Unit,
    ) {
        CliqSdk.globalScope.launch {
            // Adapts the task's nullable callback values: a null operation becomes an empty
            // message and a null isFromSelf becomes false.
            approveContactRequest(cliqUser, userId, status, { operation, isFromSelf -> onSuccess(operation.orEmpty(), isFromSelf == true) }, onFailure)
        }
    }

    fun addMember(
        cliqUser: CliqUser,
        uList: String,
        chatId: String,
        onSuccess: () -> Unit,
        onFailure: () -> Unit,
    ) {
        CliqSdk.globalScope.launch {
            addMemberRequest(cliqUser, uList,chatId,onSuccess,onFailure)
        }
    }

    /**
     * Builds zuid -> {scode, dname, optional full_name, optional email} from zohocontacts_v2.
     * zuids is pasted verbatim inside IN (...), so the caller must pass an already quoted,
     * comma-separated list, for example "'11','22'". Any exception is logged and the method
     * returns whatever rows were collected before it.
     */
    fun getContactDetails(
        cliqUser: CliqUser,
        zuids: String,
        restrictMail: Boolean,
    ): Hashtable<String, Hashtable<String, *>> {
        val contactDetails = Hashtable<String, Hashtable<String, *>>()
        var cursor: Cursor? = null
        try {
            val columns = arrayListOf(
                "ZUID",
                "DNAME",
                "SCODE",
                "FIRST_NAME",
                "LAST_NAME",
                "FULL_NAME",
                "FIRST_NAME_FROM_WMS",
                "LAST_NAME_FROM_WMS",
                "DISPLAY_NAME_FROM_WMS",
                "NICK_NAME"
            )
            // EMAIL is selected only when mail is not restricted, and the read below happens only
            // in that same case, so the cursor is never asked for a column it lacks.
            if (!restrictMail) {
                columns.add("EMAIL")
            }
            val query =
                "SELECT ${columns.joinToString(", ")} FROM zohocontacts_v2 WHERE ZUID IN ($zuids)"
            cursor = CursorUtility.executeRawQuery(cliqUser, query)
            val nameConfig = getUserNameConfig(cliqUser)
            // Stops early if the calling thread is interrupted and returns the rows read so far.
            while (cursor != null && cursor.moveToNext() && !Thread.currentThread().isInterrupted) {
                val zuid =
                    cursor.getStringOrDefault("ZUID", null)
                // The first row seen for a zuid wins and later duplicates are skipped. Hashtable
                // rejects a null key, so a row with a null ZUID throws here, and the catch turns
                // that into an early return of the partial result.
                if (contactDetails.containsKey(zuid).not()) {
                    val email = if (restrictMail) {
                        null
                    } else {
                        cursor.getStringOrDefault("EMAIL", null)
                    }
                    // -10 is used when the cursor gives no status code for the row.
                    val statusCode =
                        cursor.getIntOrDefault("SCODE", -10)
                    val fullName =
                        cursor.getStringOrDefault("FULL_NAME", null)
                    val dname =
                        cursor.getStringOrDefault("DNAME", null)
                    val firstName =
                        cursor.getStringOrDefault("FIRST_NAME", null)
                    val lastName =
                        cursor.getStringOrDefault("LAST_NAME", null)
                    val firstNameFromWms =
                        cursor.getStringOrDefault(
                            "FIRST_NAME_FROM_WMS",
                            null
                        )
                    val lastNameFromWms =
                        cursor.getStringOrDefault("LAST_NAME_FROM_WMS", null)
                    val displayNameFromWms =
                        cursor.getStringOrDefault(
                            "DISPLAY_NAME_FROM_WMS",
                            null
                        )
                    val nickName =
                        cursor.getStringOrDefault("NICK_NAME", null)
                    // The raw DNAME column is passed both as the normal-flow name and as dName,
                    // and the name config decides which source wins.
                    val finalDName = getFinalResolvedDName(
                        nameConfig = nameConfig,
                        firstNameFromWms = firstNameFromWms,
                        lastNameFromWms = lastNameFromWms,
                        displayNameFromWms = displayNameFromWms,
                        firstName = firstName,
                        lastName = lastName,
                        fullName = fullName,
                        dnameFromNormalFlow = dname,
                        nickName = nickName,
                        dName = dname
                    )
                    // scode and dname are always stored. full_name and email are added only when
                    // non-empty, which also keeps nulls out of the Hashtable, since a Hashtable
                    // rejects null values.
                    val valueTable = Hashtable<String, Any?>()
                    valueTable.put("scode", statusCode)
                    valueTable.put("dname", finalDName)
                    if (fullName.isNullOrEmpty().not()) {
                        valueTable.put("full_name", fullName)
                    }
                    if (email.isNullOrEmpty().not()) {
                        valueTable.put("email", email)
                    }
                    contactDetails.put(zuid, valueTable)
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            // The cursor is closed on every path, including after an exception.
            cursor?.close()
        }
        return contactDetails
    }

    fun fetchUserDetails(
        cliqUser: CliqUser,
        zuid: String,
        includePresence: Boolean,
        onSuccess: (displayName: String) -> Unit,
        onFailure: () -> Unit,
    ) {
        CliqSdk.globalScope.launch {
            contactsRepository.getUserDetails(cliqUser, zuid, includePresence).onSuccess(onSuccess).onFailure { onFailure() }
        }
    }

    suspend fun insertUserData(cliqUser: CliqUser, user: Hashtable<*, *>) {
        // Single-user form: wraps the table in a one-element list so both forms share the batch
        // logic.
        insertUserData(cliqUser, arrayListOf(user))
    }

    /**
     * Batch upsert in stages. First it reads existing status rows, then it finds zuids already
     * invited. Next, each user gets user info values, an optional invite row, and either a new
     * ContactsEntity or an update row. New entities whose zuid the DAO already holds are then
     * turned into updates. Finally the remaining entities are inserted, updates applied, and user
     * info and invite rows bulk inserted. Each *Time value is the cumulative time since startTime,
     * logged at the end.
     */
    suspend fun insertUserData(cliqUser: CliqUser, users: List<Hashtable<*, *>>) {
        val startTime =System.currentTimeMillis()
        // Users with no zuid are left out of this lookup list but still go through the per-user
        // loop below.
        val zuidList = arrayListOf<String>()
        users.forEach { user ->
            ZCUtil.getString(user["zuid"])?.let { zuidList.add(it) }
        }
        //Query Contacts for participants
        val userStatusDetails = hashMapOf<String,ContactsEntity>()
        val updationList = arrayListOf<ContentValues>()
        val availableZuids = arrayListOf<String>()
        // If the status lookup fails, the map is empty and every user takes the new-entity path.
        // The getAvailableUserIds step later moves existing zuids back to the update path.
        val participantStatus  = try {
            SqlToRoomDatabase.getDatabase(CliqSdk.appContext,cliqUser).roomContactsDao().getUserStatusDetails(zuidList)
                .associateBy { it.zuid }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            emptyMap()
        }
        val firstStepTime = System.currentTimeMillis() - startTime

        val joinedAndInvitedSet: HashSet<String?> = HashSet()
        // The WHERE test on zc.ZUID keeps only invite rows whose zuid also has a contacts row in
        // the list, excluding the signed-in user. Single quotes are doubled for SQL, so a zuid a'b
        // is written as 'a''b'.
        val inviteQuery =
            "SELECT inv.ZUID FROM zohocontactinvite inv" +
                    " left outer join zohocontacts_v2 zc" +
                    " on inv.ZUID=zc.ZUID" +
                    " where zc.ZUID IN (" +
                    zuidList.joinToString { "'${it.replace("'", "''")}'" } + ")" +
                    " AND zc.ZUID!= '" + cliqUser.zuid?.replace("'", "''") + "'"

        var ccr: Cursor? = null
        try {
            ccr = CursorUtility.executeRawQuery(cliqUser, inviteQuery)
            while (ccr != null && ccr.moveToNext()) {
                val zuid = ccr.getString(0)
                joinedAndInvitedSet.add(zuid)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            // Closing the cursor has its own try, so a failure while closing is logged instead of
            // ending insertUserData.
            try {
                ccr?.close()
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
        val secondStepTime = System.currentTimeMillis() - startTime

        // Read once before the loop. When on, every user gets a PNS log entry with name length,
        // zuid and usage count.
        val level5LogsEnabled = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel5LogsEnabled
        val inserttList: MutableList<ContentValues> = mutableListOf()
        val inviteContentValues = mutableListOf<ContentValues>()

        users.forEach { user ->
            val zuid = ZCUtil.getString(user["zuid"])
            // -10 marks "usage_count not sent". Only values >= 0 are written to UC on the update
            // path, and new entities store maxOf(0, usageCount), so -10 becomes 0 there.
            var usageCount = -10
            if (user.containsKey("usage_count")) {
                usageCount = ZCUtil.getInteger(user["usage_count"])
            }
            // A user with no status is treated as ACTIVE before conversion through the userStatus
            // extension.
            val userStatus = ZCUtil.getString(user["status"], ContactStatus.ACTIVE.status)
                .userStatus
            // Besides building the values, this deletes the stored info data of a user whose
            // status is INACTIVE before the fresh row is bulk inserted.
            val values = getUserInfoDataValuesAndUpdateColumnMappings(cliqUser, zuid, user)

            val displayName =
                values.getAsString("display_name")
            val firstName =
                values.getAsString("first_name")
            val lastName =
                values.getAsString("last_name")
            val fullName =
                values.getAsString("full_name")
            val nickName =
                values.getAsString("nick_name")

            // Refreshes the display-name cache only for zuids already cached. It never adds new
            // cache entries.
            if (zuid != null && ChatConstants.getDisplayNameFromCache(zuid) != null && displayName != null){
                ChatConstants.updateDisplayNameInCache(zuid,displayName)
            }

            // Name parts are kept only for the contacts table, not for the user info data
            values.remove("first_name")
            values.remove("last_name")
            values.remove("full_name")
            values.remove("nick_name")
            inserttList.add(values)
            // PART_1 is logged when a usage count was sent and PART_2 when it was not.
            if(level5LogsEnabled){
                if(usageCount >= 0){
                    PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.UC_UPDATE_USER, LogPurposes.PART_1), customLogBuilder = {
                        it.addLength(displayName?.length ?: 0)
                        it.addZuids(zuid.toString())
                        it.addCount(usageCount)
                    })
                }
                else{
                    PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.UC_UPDATE_USER, LogPurposes.PART_2), customLogBuilder = {
                        it.addLength(displayName?.length ?: 0)
                        it.addZuids(zuid.toString())
                    })
                }

            }
            // An invite row with "0" as its last value is prepared for each zuid not found by the
            // invite query. These rows are written only when org presence is disabled.
            if (!joinedAndInvitedSet.contains(zuid)) {
                val email =
                    values.getAsString("email_id")
                val zoid =
                    values.getAsString("zoid")
                val inviteTableContentValues = CursorUtility.getContactInviteValues(
                    zuid, displayName, email, zoid, "0"
                )
                inviteContentValues.add(inviteTableContentValues)
            }
            // A zuid without an existing status row becomes a new ContactsEntity with sCode -400.
            // The !! means a user whose zuid resolved to null fails here.
            if(!participantStatus.containsKey(zuid)){
                val contactsEntity = ContactsEntity(
                    zuid = zuid!!,
                    zoid=values.getAsString("zoid"),
                    dName=displayName,
                    sCode = -400,
                    uc = maxOf(0,usageCount),
                    email=values.getAsString("email_id"),
                    status = userStatus,
                    firstName = firstName,
                    lastName = lastName,
                    fullName = fullName,
                    nickName = nickName
                )
                userStatusDetails[zuid!!] = contactsEntity
                availableZuids.add(zuid)
            }
            else {
                val contentValues = ContentValues()
                val emailId =
                    values.getAsString("email_id")
                val zoid =
                    values.getAsString("zoid")
                // UC is updated only when the payload carried a usage count, so an existing count
                // is not overwritten by the -10 marker.
                if(usageCount>=0){
                    contentValues.put(
                        "UC",
                        usageCount
                    )
                }
                contentValues.put(
                    "STATUS",
                    userStatus
                )
                contentValues.put(
                    "EMAIL",
                    emailId
                )
                // -400 is the sCode given to rows freshly created by this method. For such a row
                // DNAME is put even when displayName is null, which stores a null DNAME, and the
                // non-null check below cannot replace it.
                val scode = participantStatus[zuid]?.sCode
                if (scode == -400) {
                    contentValues.put(
                        "DNAME",
                        displayName
                    )
                }

                // Every row taking the update path gets NAME_CONFIG_MODIFIED_FLAG set to 1. DNAME
                // is put here whenever the payload carries a display name, whatever scode held.
                contentValues.put("NAME_CONFIG_MODIFIED_FLAG", 1)
                if (displayName != null) {
                    contentValues.put("DNAME", displayName)
                }

                // Each name part that is present is written both to the plain column and to its
                // FROM_WMS column, keeping the two sources equal after this update.
                if(firstName != null) {
                    contentValues.put("FIRST_NAME", firstName)
                    contentValues.put("FIRST_NAME_FROM_WMS", firstName)
                }
                if (lastName != null) {
                    contentValues.put("LAST_NAME", lastName)
                    contentValues.put("LAST_NAME_FROM_WMS", lastName)
                }
                if(fullName != null) {
                    contentValues.put("FULL_NAME", fullName)
                }
                if(nickName != null) {
                    contentValues.put("NICK_NAME", nickName)
                }
                // ZUID and ZOID travel inside every update row handed to updateContacts, alongside
                // the changed columns.
                contentValues.put("ZUID", zuid)
                contentValues.put("ZOID", zoid)
                updationList.add(contentValues)
            }
        }
        val loopTime = System.currentTimeMillis() - startTime
        try {
            // Reconciles the new-entity path: each zuid the DAO reports as already present becomes
            // an update row and is removed from userStatusDetails, so insertContacts receives only
            // truly new users. For example, if users A and B lack status rows and the DAO returns
            // [A], A is updated and only B is inserted. If this step fails, all pending entities
            // are inserted.
            val availableParticipants =  SqlToRoomDatabase.getDatabase(CliqSdk.appContext,cliqUser).roomContactsDao().getAvailableUserIds(availableZuids)
            for (zuid in availableParticipants){
                val userStatus =  userStatusDetails[zuid] ?: continue
                val contentValues = ContentValues()
                // Every entity's uc was set with maxOf(0, usageCount), so this check passes for
                // each of them, and a user sent without usage_count gets UC 0 here.
                if((userStatus.uc?:-10)>=0){
                    contentValues.put(
                        "UC",
                        userStatus.uc
                    )
                }
                contentValues.put(
                    "STATUS",
                    userStatus.status
                )
                contentValues.put(
                    "EMAIL",
                    userStatus.email
                )
                // Unlike the main update path, DNAME is written here only when the entity has a
                // non-empty name.
                if(!userStatus.dName.isNullOrEmpty()){
                    contentValues.put(
                        "DNAME",
                        userStatus.dName
                    )
                }
                contentValues.put("ZUID", zuid)
                contentValues.put("ZOID", userStatus.zoid)
                updationList.add(contentValues)
                userStatusDetails.remove(zuid)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        val fourthStepTime = System.currentTimeMillis() - startTime
        val db = SqlToRoomDatabase.getDatabase(CliqSdk.appContext,cliqUser)
        // Inserts whatever entities are left after reconciliation, which may be an empty list.
        db.roomContactsDao().insertContacts(userStatusDetails.values.toList())
        val fifthStageTime = System.currentTimeMillis() - startTime

        if(updationList.isNotEmpty()) {
            // Update rows go through the Room DAO using the raw writable database of the same Room
            // instance.
            db.roomContactsDao().updateContacts(db.openHelper.writableDatabase,updationList)
        }
        val beforebulkTime = System.currentTimeMillis() - startTime
        val contentValuesArray = inserttList.toTypedArray()
        val inviteContentValuesArray = inviteContentValues.toTypedArray()
        // User info rows, with the name parts already stripped, are inserted through the content
        // resolver at the USERINFODATA URI.
        if(inserttList.isNotEmpty()){
            CursorUtility.bulkInsert(cliqUser,ZohoChatContract.USERINFODATA.CONTENT_URI, CliqSdk.appContext.contentResolver, contentValuesArray)
        }
        // Invite rows are written only when org presence is off. With org presence on, the invite
        // rows built above are dropped.
        if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.orgPresenceEnabled.not()) {
            if(inviteContentValues.isNotEmpty()){
                CursorUtility.bulkInsert(cliqUser,ZohoChatContract.ContactInvite.CONTENT_URI, CliqSdk.appContext.contentResolver, inviteContentValuesArray)
            }
        }
        val bulkTime = System.currentTimeMillis() - startTime
        // bulkTime and totalTime are taken back to back, so both measure the whole run.
        val totalTime = System.currentTimeMillis() - startTime
        // Logs the batch size and the cumulative stage timings in the order they were measured.
        PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.UC_UPDATE_USER, LogPurposes.PART_3), customLogBuilder = {
            it.addLength(users.size)
            it.addCustomId(
                totalTime.toString(),
                firstStepTime.toString(),
                secondStepTime.toString(),
                loopTime.toString(),
                fourthStepTime.toString(),
                fifthStageTime.toString(),
                beforebulkTime.toString(),
                bulkTime.toString()
            )
        })
    }

    internal fun fetchContactEmail(cliqUser: CliqUser, zuids: List<String>?) {
        // Null or empty input launches nothing.
        if (!zuids.isNullOrEmpty()) {
            CliqSdk.globalScope.launch {
                contactsRepository.fetchContactEmailIds(cliqUser, zuids)
            }
        }
    }

    /**
     * msg is expected to be a Hashtable of zuid -> info table whose "ua" entry holds the
     * positional presence array. The method returns the number of keys seen, or 0 when msg is not
     * a Hashtable. Built rows are written asynchronously through updateContactsPresenceDetails, so
     * the count returns before the table changes.
     */
    fun updatePresenceContacts(
        cliqUser: CliqUser,
        msg: Any?, mType: Int, presenceKey: String?,
    ): Int {
        if (msg is Hashtable<*, *>) {
            // Unchecked cast, used only to read values by zuid.
            val tableData = msg as Map<String, Any?>
            val keys = msg.keys()
            var contactCount = 0
            val contentValuesList = ArrayList<ContentValues>()
            val emailMissingZuidList = arrayListOf<String>()
            while (keys.hasMoreElements()) {
                // Every key must be a String, otherwise the cast throws out of this method.
                val zuid = keys.nextElement() as String
                val infoTable = tableData[zuid]
                // Counted before the value is checked, so keys whose value is not a table still
                // add to the returned count.
                contactCount++
                if (infoTable is Hashtable<*, *>) {
                    // This is present status from WMS
                    /**
                     * E-mail: 0
                     * UC: 2
                     * CheckSum: 4
                     * StatusCode: 5
                     * SCType: 7
                     * Message : 6
                     * lsTime: 8 --> last seen time
                     * zoid: 9
                     * First Name: 10
                     * Last Name: 11
                     * Display Name: 12
                     */
                    val uaHash = infoTable as Map<String, Any?>
                    val status = mutableListOf<Any?>()
                    try {
                        // "ua" may arrive as a list or as a serialized string parsed by
                        // HttpDataWraper. A parse failure is logged and leaves status empty.
                        val uaObj = uaHash["ua"]
                        if (uaObj is ArrayList<*>) {
                            status.addAll(uaObj)
                        } else {
                            val objValue = HttpDataWraper.getObject(ZCUtil.getString(uaObj))
                            if (objValue != null) {
                                if (objValue is ArrayList<*>) {
                                    status.addAll(objValue)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }

                    // Positions follow the index table above. A status list shorter than 13
                    // entries, including an empty one after a failed parse, throws here, outside
                    // the try.
                    val checkSum = ZCUtil.getString(status[4])
                    val usageCount = ZCUtil.getString(status[2])
                    val scType = ZCUtil.getString(status[7])
                    val sCode = ZCUtil.getString(status[5])
                    val email = ZCUtil.getString(status[0])
                    var zoid: String? = null
                    val smsg = ZCUtil.getString(status[6])
                    val lastSeenTime = ZCUtil.getString(status[8])
                    // Position 9 holds a serialized object, and zoid is taken from its "zo" entry
                    // only when it parses to a table.
                    val zObj = HttpDataWraper.getObject(ZCUtil.getString(status[9]))
                    if (zObj is Hashtable<*, *>) {
                        val indiObj = zObj as Map<String, Any?>
                        zoid = ZCUtil.getString(indiObj["zo"])
                    }
                    val firstNameFromWms = ZCUtil.getString(status[10])
                    val lastNameFromWms = ZCUtil.getString(status[11])
                    val displayNameFromWms = ZCUtil.getString(status[12])
                    val contentValues = ContentValues()
                    //zuid
                    contentValues.put("ZUID", zuid)
                    //status message and code
                    if (!smsg.isNullOrEmpty() && smsg.trim { it <= ' ' }.isNotEmpty()) {
                        contentValues.put("SMSG", smsg)
                        contentValues.put("SCODE", sCode)
                    } else if (!sCode.isNullOrEmpty() && sCode.trim { it <= ' ' }.isNotEmpty()) {
                        contentValues.put("SCODE", sCode)
                        contentValues.put("SMSG", "")
                    }
                    //check sum
                    if (!checkSum.isNullOrEmpty() && checkSum.trim { it <= ' ' }.isNotEmpty()) {
                        contentValues.put("CHECKSUM", checkSum)
                    }
                    // Every presence row clears the MARKFORDEL flag.
                    contentValues.put("MARKFORDEL", 0)
                    if (!scType.isNullOrEmpty() && scType.trim { it <= ' ' }.isNotEmpty()) {
                        contentValues.put("STYPE", scType)
                    }
                    // First and last names are written whenever they are non-null, even when
                    // empty, while the display name below needs a non-empty value.
                    if (firstNameFromWms != null) {
                        contentValues.put(
                            "FIRST_NAME_FROM_WMS",
                            firstNameFromWms
                        )
                    }
                    if (lastNameFromWms != null) {
                        contentValues.put(
                            "LAST_NAME_FROM_WMS",
                            lastNameFromWms
                        )
                    }
                    if (!displayNameFromWms.isNullOrEmpty()) {
                        contentValues.put(
                            "DISPLAY_NAME_FROM_WMS",
                            displayNameFromWms
                        )
                    }
                    //usage count
                    if (!usageCount.isNullOrEmpty() && usageCount.trim { it <= ' ' }.isNotEmpty()) {
                        // toInt runs on the untrimmed string, so "12" gives 12, but a non-numeric
                        // value or one with spaces throws.
                        contentValues.put(
                            "UC",
                            usageCount.toInt()
                        )
                    }
                    // A zuid without an email is collected and passed on with the rows.
                    if (!email.isNullOrEmpty() && email.trim { it <= ' ' }.isNotEmpty()) {
                        contentValues.put("EMAIL", email)
                    } else if (zuid.isNotEmpty()) {
                        emailMissingZuidList.add(zuid)
                    }
                    if (!zoid.isNullOrEmpty() && zoid.trim { it <= ' ' }.isNotEmpty()) {
                        contentValues.put("ZOID", zoid)
                    }
                    if (!lastSeenTime.isNullOrEmpty() && lastSeenTime.trim { it <= ' ' }.isNotEmpty()) {
                        contentValues.put("LAST_SEEN_TIME", lastSeenTime)
                    }
                    // The same presence key is stamped on every row of this call.
                    if (!presenceKey.isNullOrEmpty() && presenceKey.trim { it <= ' ' }.isNotEmpty()) {
                        contentValues.put("PRESENCE_KEY", presenceKey)
                    }

                    // One log entry per zuid, with the display name reported by length only.
                    PNSEvent.log(
                        cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(
                            LogPurposes.PRESENCE, LogPurposes.M_TYPE,
                            LogPurposes.D_NAME,
                            LogPurposes.S_CODE, LogPurposes.MESSAGE_LENGTH,
                            LogPurposes.S_TYPE, LogPurposes.CONTACT_CHECK_SUM,
                            LogPurposes.ZOID, LogPurposes.LAST_SEEN_TIME
                        ),
                        customLogBuilder = {builder ->
                            builder.addZuids(zuid)
                            builder.addCustomId(
                                mType.toString(),
                                displayNameFromWms?.length.toString(),
                                sCode,
                                smsg,
                                scType,
                                checkSum,
                                zoid,
                                lastSeenTime,
                                usageCount
                            )
                        }
                    )
                    contentValuesList.add(contentValues)
                }
            }

            // Nothing is launched when no zuid carried an info table.
            if (contentValuesList.isNotEmpty()) {
                updateContactsPresenceDetails(cliqUser, contentValuesList, emailMissingZuidList)
            }
            return contactCount
        }
        return 0
    }

    /**
     * This method used to update the contacts table with latest presence details which
     * were fetched from wms.
     * @param contentValues List of ContentValues, includes details of the contacts
     * @param emailMissingZuids Zuids of the contacts whose email was not present
     */
    fun updateContactsPresenceDetails(
        cliqUser: CliqUser,
        contentValues: List<ContentValues>,emailMissingZuids:List<String>?,
    ) {
        // Returns before the write happens, so callers cannot assume the contacts table is updated
        // when this method returns.
        CliqSdk.globalScope.launch {
            updateContactsPresenceDetailsTask(cliqUser, contentValues,emailMissingZuids)
        }
    }

    fun deleteContactStatusDetails(cliqUser: CliqUser, zuid: String) {
        CliqSdk.globalScope.launch {
            contactsRepository.deleteContactStatusDetails(cliqUser, listOf(zuid))
        }
    }

    fun invalidatePendingUsersSync(cliqUser: CliqUser) {
        CliqSdk.globalScope.launch {
            invalidatePendingUsersSyncTask(cliqUser)
        }
    }

    internal fun updateContactStatusChangeBroadcast(sCode: Int, sType: Int, zuid: String?) {
        CliqSdk.globalScope.launch {
            // The task takes zuid first, so the arguments are reordered here.
            updateContactStatusChangeBroadcastTask(zuid, sCode, sType)
        }
    }

    fun getExternalUserMailId(cliqUser: CliqUser, zuid: String): String? {
        return externalUsersRepository.getExternalUserMail(cliqUser, zuid)
    }

    @Deprecated(message = "Need to be done in data layer itself.")
    fun insertUserPresenceResponse(
        cliqUser: CliqUser, list: List<UserPresenceResponse>,
        zuidToZoidMap: Map<String, String>,
    ) {
        CliqSdk.globalScope.launch {
            // Fire-and-forget: the response list is written from the launched coroutine.
            insertUserPresenceResponseTask(cliqUser, list, zuidToZoidMap)
        }
    }

    fun getUserNameConfig(cliqUser: CliqUser): UserNameConfig {
        // Synchronous pass-through on the caller's thread.
        return contactsRepository.getUserNameConfig(cliqUser)
    }

    /**
     * Always stores the WMS name under "wms_name". "dname" is set only when it is null or empty,
     * so an existing display name is kept. apply() writes asynchronously.
     */
    fun updateWmsDisplayName(cliqUser: CliqUser, wmsDName: String) {
        val sharedPreferences = CommonUtil.getMySharedPreference(CliqSdk.appContext, cliqUser.zuid)
        val currentDispName = sharedPreferences.getString("dname", null)
        val editor = sharedPreferences.edit()
        editor.putString("wms_name", wmsDName)
        if(currentDispName.isNullOrEmpty()){
            editor.putString("dname", wmsDName)
        }
        editor.apply()
    }


    fun clearExternalContacts(cliqUser: CliqUser) {
        // Runs on Dispatchers.IO rather than the scope's default context.
        CliqSdk.globalScope.launch(Dispatchers.IO) { clearExternalContactsTask(cliqUser) }
    }

    fun handleMType23(
        cliqUser: CliqUser, statusDetails: Hashtable<*, *>,
    ) {
        // Only dispatches the table to handleMType23StatusChange on IO and returns at once.
        CliqSdk.globalScope.launch(Dispatchers.IO) {
            handleMType23StatusChange(statusDetails, cliqUser)
        }
    }

    fun handleMType52(
        cliqUser: CliqUser, contacts: Hashtable<*, *>,
    ) {
        // Only dispatches the table to handleMType52Contacts on IO and returns at once.
        CliqSdk.globalScope.launch(Dispatchers.IO) {
            handleMType52Contacts(contacts, cliqUser)
        }
    }


    /**
     * Sends three in-process local broadcasts in a fixed order: "popup" with contactfinished,
     * "contact" with update and invite=new, and "chatmessage" with statusrefresh. Only receivers
     * registered with LocalBroadcastManager get them.
     */
    internal fun sendContactBroadCast() {
        val intent = Intent("popup")
        val bundle = Bundle()
        bundle.putString("message", "contactfinished")
        intent.putExtras(bundle)
        LocalBroadcastManager.getInstance(CliqSdk.appContext).sendBroadcast(intent)

        val contactintent = Intent("contact")
        val mbundle = Bundle()
        mbundle.putString("message", "update")
        mbundle.putString("invite", "new")
        contactintent.putExtras(mbundle)
        LocalBroadcastManager.getInstance(CliqSdk.appContext).sendBroadcast(contactintent)

        val statusIntent = Intent("chatmessage")
        val statusBundle = Bundle()
        statusBundle.putString(
            "message",
            "statusrefresh"
        )
        statusIntent.putExtras(statusBundle)
        LocalBroadcastManager.getInstance(CliqSdk.appContext).sendBroadcast(statusIntent)

    }

    fun resetWMSPresenceAndUsersSync(cliqUser: CliqUser) {
        CliqSdk.globalScope.launch(Dispatchers.IO) {
            resetWMSPresenceAndUsersSyncTask(cliqUser)
        }
    }

    fun clearUserTempUserPresence(cliqUser: CliqUser) {
        CliqSdk.globalScope.launch(Dispatchers.IO) {
            clearUserTempUserPresenceTask(cliqUser)
        }
    }

    fun declineInvite(cliqUser: CliqUser, zuid: String) {
        // The repository result is not reported back to the caller.
        CliqSdk.globalScope.launch {
            externalUsersRepository.declineInvite(cliqUser, zuid)
        }
    }

    fun acceptInvite(cliqUser: CliqUser, zuid: String) {
        CliqSdk.globalScope.launch {
            acceptInviteTask(cliqUser, zuid)
        }
    }

    fun markAsPending(cliqUser: CliqUser, zuid: String) {
        CliqSdk.globalScope.launch {
            markAsPendingTask(cliqUser, zuid)
        }
    }

    /**
     * Reads zuid, status, email, dname and zoid from the join-chat payload. Status defaults to
     * ACTIVE when absent, and nothing is written when zuid is null or empty.
     */
    suspend fun updateContactDetailsFromJoinChat(cliqUser: CliqUser, user: Map<*, *>) {
        val zuid = ZCUtil.getString(user["zuid"])
        val status = ZCUtil.getString(user["status"], ContactStatus.ACTIVE.status).userStatus
        val email = ZCUtil.getString(user["email"])
        val dName = ZCUtil.getString(user["dname"])
        val zoid = ZCUtil.getString(user["zoid"])
        if (!zuid.isNullOrEmpty()) {
            contactsRepository.upsertContactDetailsFromJoinChat(cliqUser, zuid, zoid,dName,email,status)
        }
    }

    fun clearOutOfSyncContactsStatus(
        cliqUser: CliqUser,
    ) {
        CliqSdk.globalScope.launch {
            clearOutOfSyncContactsStatusTask(cliqUser)
        }
    }


    fun getPresenceKeys(cliqUser: CliqUser, onSuccess: (Map<String, String>) -> Unit, onFailure: () -> Unit) {
        // The repository call runs on Dispatchers.IO, and the callbacks are invoked from that
        // coroutine.
        CliqSdk.globalScope.launch(Dispatchers.IO) {
            contactsRepository.getPresenceKeys(cliqUser).onSuccess(onSuccess).onFailure { onFailure() }
        }
    }


    fun clearInvalidPresenceKeyStatus(cliqUser: CliqUser, validPresenceKeys: List<String>) {

        CliqSdk.globalScope.launch {
            // Passes the list of currently valid presence keys on to the repository.
            contactsRepository.clearInvalidPresenceKeyStatus(cliqUser, validPresenceKeys)
        }


    }

    fun invalidateContactStatusSync(cliqUser: CliqUser) {
        CliqSdk.globalScope.launch {
            contactsRepository.invalidateContactStatusSync(cliqUser)
        }
    }

    fun resetDepartmentMemberSync(cliqUser: CliqUser) {
        CliqSdk.globalScope.launch(Dispatchers.IO) {
            resetDepartmentMemberSyncTask(cliqUser)
        }
    }

    private fun getUserInfoDataValuesAndUpdateColumnMappings(
        cliqUser: CliqUser, zuid: String?,
        userinfo: Hashtable<*, *>,
    ): ContentValues {

        if (userinfo.containsKey("status")) {
            val status = ZCUtil.getString(
                userinfo["status"], null
            )
            // An INACTIVE user's stored info data is deleted first. zuid!! means a null zuid
            // throws in that case.
            if (status != null && status == ContactStatus.INACTIVE.status) {
                UserInfoDataQueries.deleteInfoDataByZUid(cliqUser, zuid!!)
            }
        }
        val values = ContentValues()
        // zuid is set once here, which is why "zuid" and "id" keys are skipped in the loop.
        values.put("zuid", zuid)
        val fields = userinfo.keys
        // Keys are matched case-insensitively. email_id, display_name, zoid, organization_id,
        // timeoffset and timezone are copied as strings, and the four name fields are copied under
        // their own key for the caller to read and then strip. custom_attributes is expanded entry
        // by entry, and every other field goes through UserFieldConstants.updateContentValue.
        for (objField in fields) {
            val field = objField as String
            val objItem = userinfo[field]

            if (field.equals("zuid", ignoreCase = true) || field.equals("id", ignoreCase = true)) {
                continue
            }
            if (field.equals("email_id", ignoreCase = true)) {
                values.put("email_id", ZCUtil.getString(userinfo[field]))
            } else if (field.equals("display_name", ignoreCase = true)) {
                values.put("display_name", ZCUtil.getString(userinfo[field]))
            } else if (!field.equals("first_name", true) &&
                !field.equals("last_name", true) &&
                !field.equals("full_name", true) &&
                !field.equals("nick_name", true)
            ) {
                if (field.equals("zoid", ignoreCase = true)) {
                    values.put("zoid", ZCUtil.getString(userinfo[field]))
                } else if (field.equals("organization_id", ignoreCase = true)) {
                    values.put("organization_id", ZCUtil.getString(userinfo[field]))
                } else if (field.equals("timeoffset", ignoreCase = true)) {
                    values.put("timeoffset", ZCUtil.getString(userinfo[field]))
                } else if (field.equals("timezone", ignoreCase = true)) {
                    values.put("timezone", ZCUtil.getString(userinfo[field]))
                } else if (field.equals("custom_attributes", ignoreCase = true)) {
                    // Each custom attribute is passed with flag 1, and a failure while expanding
                    // them is logged and the remaining fields still processed.
                    try {
                        val custom_attributes =
                            userinfo[field] as Hashtable<*, *>?
                        val enumeration = custom_attributes?.keys()
                        while (enumeration != null && enumeration.hasMoreElements()) {
                            val custom_fieldKey =
                                ZCUtil.getString(enumeration.nextElement())
                            val custom_fieldValue =
                                ZCUtil.getString(custom_attributes[custom_fieldKey])
                            UserFieldConstants.updateContentValue(
                                cliqUser, values,
                                custom_fieldKey,
                                custom_fieldKey, 1, custom_fieldValue
                            )
                        }
                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                } else {
                    val key: String
                    val `val`: String? = when (objItem) {
                        is Hashtable<*, *> -> {
                            val id = objItem["id"] as String?
                            UserFieldConstants.updateContentValue(cliqUser, values, "$field.id", field, 0, id)
                            key = "$field.name"
                            ZCUtil.getString(objItem["name"])
                        }

                        else -> {
                            // A plain value is stored under the field's own key, as a string.
                            key = field
                            ZCUtil.getString(objItem)
                        }
                    }
                    UserFieldConstants.updateContentValue(cliqUser, values, key, field, 0, `val`)
                }

            } else {
                values.put(field, ZCUtil.getString(userinfo[field]))
            }
        }
        return values
    }

    fun invalidateExternalUsersSync(cliqUser: CliqUser) {
        // External-user calls are skipped entirely when external users are disabled in the sync
        // configuration.
        if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isExternalUsersEnabled) {
            CliqSdk.globalScope.launch {
                invalidateExternalUsersSyncTask(cliqUser)
            }
        }

    }
    fun removeExternalUser(cliqUser: CliqUser, zuid: String) {
        // Same external-users gate as invalidateExternalUsersSync.
        if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isExternalUsersEnabled) {
            CliqSdk.globalScope.launch {
                externalUsersRepository.removeExternalUser(cliqUser, zuid)
            }
        }
    }

    /**
     * Does nothing unless external users are enabled. A missing zoid, email or name is stored as
     * an empty string.
     */
    fun updateExternalUserDetails(
        cliqUser: CliqUser,
        zuid: String,
        zoid: String?,
        contactStatus: Int,
        email: String?,
        dName: String?,
    ) {
        if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isExternalUsersEnabled) {
            CliqSdk.globalScope.launch {
                updateExternalUserDetailsTask(cliqUser, zuid, zoid.orEmpty(), contactStatus, email.orEmpty(), dName.orEmpty())
            }
        }
    }

    /**
     * Suspends until current subscribers receive the timestamp. With no subscribers the value is
     * dropped.
     */
    suspend fun notifyNameConfigChange() {
        _nameConfigChangeStream.emit(System.currentTimeMillis())
    }

    /**
     * Runs only for the account that multiAccountHandler reports as current, only for a signed
     * user, and only when the new user-name flow is enabled. A second call for the same zuid while
     * its job is active does nothing. A call for another zuid launches a new job and overwrites
     * the tracked pair without cancelling the earlier job.
     */
    fun initiateNameConfigChangeResync(cliqUser: CliqUser) {
        // With no job tracked yet, a (null, null) pair stands in, so the active check below fails
        // and a job is launched.
        val currentConfigSync = nameConfigChangeSyncJob ?: Pair(null, null)
        val currentConfigSyncJob = currentConfigSync.first
        val currentConfigSyncUser = currentConfigSync.second
        //Proceed only if user is the current user
        if (CliqSdk.multiAccountHandler?.getCurrentUserId() == cliqUser.zuid) {
            // A missing token callback counts as not signed, so the method returns.
            if (CliqSdk.iamTokenCallBack?.isSignedUser(cliqUser) != true) {
                return
            }

            val clientSyncConfiguration =
                ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration

            if (clientSyncConfiguration.isUserNameNewFlowEnabled) {
                if (currentConfigSyncUser == cliqUser.zuid && currentConfigSyncJob?.isActive == true) {
                    //do nothing sync is in progress
                } else {
                    val newJob = CliqSdk.globalScope.launch(Dispatchers.IO) {
                        nameConfigChangeResyncJob(
                            cliqUser = cliqUser,
                        )
                    }
                    // Recorded after launch so later calls can see whether this user's job is
                    // still active.
                    nameConfigChangeSyncJob = Pair(newJob, cliqUser.zuid)
                }
            }
        }
    }

    fun resetWmsSync(cliqUser: CliqUser) {
        // Removing the stored contact checksum is the only change made here.
        val sharedPreferences = CommonUtil.getMySharedPreference(cliqUser.zuid)
        val editor = sharedPreferences.edit()
        editor.remove("contactchecksum")
        editor.apply()
    }

    /**
     * Lets this object, which Hilt does not construct, pull singleton-scoped repositories and the
     * remote data source from the application component.
     */
    @dagger.hilt.EntryPoint
    @dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent::class)
    interface DataHelperEntryPoint {
        fun getContactsRepository(): ContactsRepository
        fun getExternalContactsRepository(): ExternalUsersRepository
        fun getContactsRemoteDataSource(): ContactsRemoteDataSource
    }

}
