/*
 * Reads and writes a signed-in user's contact, presence and department-member data, and stores
 * contact-related settings in that user's shared preferences. Writes go through Room DAOs of the
 * per-user SqlToRoomDatabase. After contact or presence writes the code notifies ContentResolver
 * URIs, so getUsersStream observers re-run their query. Reads either call the DAOs or build raw
 * SQL strings that CursorUtility executes. Every list read passes name columns through
 * getFinalResolvedDName with the UserNameConfig stored under "name_config". The search builders
 * stack tiers with UNION ALL, and they run each partial query first to count its rows and to build
 * an ignore list for the next tier.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.local

import android.content.ContentValues
import android.content.SharedPreferences
import android.database.ContentObserver
import android.database.Cursor
import android.util.Log

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.SearchType
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isEmailVisibilityEnabled
import com.zoho.cliq.chatclient.contacts.Contact
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.ContactNameEntity
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.ContactsBasicEntity
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.DepartmentMemberEntity
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserNameConfig
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.getDisplayNameFormatFromKey
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.getFinalResolvedDName
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserPresenceEntity
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserStatusEntity
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper
import com.zoho.cliq.chatclient.contacts.domain.getTempUserPresenceFromCursor
import com.zoho.cliq.chatclient.contacts.domain.entities.DepartmentMember
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.ktx.throttleLatest
import com.zoho.cliq.chatclient.ktx.getStringOrDefault
import com.zoho.cliq.chatclient.ktx.getIntOrDefault
import com.zoho.cliq.chatclient.ktx.getIntOrDefaultNull
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.local.queries.ContactQueries
import com.zoho.cliq.chatclient.local.queries.DepartmentQueries
import com.zoho.cliq.chatclient.local.queries.UserInfoDataQueries
import com.zoho.cliq.chatclient.utils.AcknowledgementUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ContactsUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.wms.common.HttpDataWraper

import java.util.Hashtable

import javax.inject.Inject

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flow

/**
 * Holds no state of its own: every method opens the database or preferences for the CliqUser it is
 * given, so one injected instance serves any number of users.
 */
class ContactLocalDataSource @Inject constructor() {

    /**
     * Upserts one contact row from join data, then announces the change on the Contact URI so
     * stream observers reload.
     */
    suspend fun upsertContactDetailsFromJoinChat(
        cliqUser: CliqUser,
        zuid: String,
        zoid: String?,
        dName: String?,
        email: String?,
        status: Int?
    ) {
        // A blank zuid ends the call before any write or notification, so no row is ever keyed by
        // an empty id.
        if (zuid.isEmpty()) {
            return
        }

        // Only non-empty optional values are put, so a missing zoid, name or email is left out of
        // the ContentValues handed to the DAO rather than sent as null or "".
        val values = ContentValues().apply {
            put("ZUID", zuid)
            if (!zoid.isNullOrEmpty()) {
                put("ZOID", zoid)
            }
            if (!dName.isNullOrEmpty()) {
                put("DNAME", dName)
            }
            if (!email.isNullOrEmpty()) {
                put("EMAIL", email)
            }
            // Only a null status is skipped; 0 and negative codes are still written.
            status?.let {
                put("STATUS", it)
            }
        }

        // The database is resolved per CliqUser, so the write lands in that user's store.
        val database = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser)
        database.roomContactsDao()
            .upsertContactDetailsFromJoinChat(
                database.openHelper.writableDatabase,
                values
            )

        // This runs after the DAO call returns, so observers registered by getUsersStream on this
        // URI re-query data that already includes the upsert.
        CursorUtility.notifyContentResolverChange(
            cliqUser, CliqSdk.getAppContext().contentResolver,
            ZohoChatContract.Contact.CONTENT_URI
        )
    }

    /**
     * Builds one raw SELECT over the contacts table for the given zuids and returns a map keyed by
     * zuid; when a zuid appears in two rows, the later row replaces the earlier entry.
     */
    fun getZuidContactDetails(cliqUser: CliqUser, zuidList: List<String>,
                              includeDeptAndDesignation: Boolean = false): Hashtable<String, Contact>{
        // These are reassigned on every row, so each Contact gets the department and designation
        // of its own row, or null when the join was not added.
        var dept: String? = null
        var designation: String? = null
        // Stays empty unless both user-field columns resolve, so the plain query has no join.
        var userJoin = ""


        // Every column is aliased with a "zohocontacts_v2_" prefix, and the reads below use those
        // aliases. The name columns read later (FULL_NAME, DNAME, FIRST_NAME and so on) are
        // expected to come from getDNameUniqueSelection under the same prefix.
        val selectColumns = mutableListOf<String>().apply {
            add("zohocontacts_v2.ZUID AS zohocontacts_v2_ZUID")
            addAll(ZohoChatContract.Contact.getDNameUniqueSelection())
            add("zohocontacts_v2.SCODE AS zohocontacts_v2_SCODE")
            add("zohocontacts_v2.STYPE AS zohocontacts_v2_STYPE")
            add("zohocontacts_v2.EMAIL AS zohocontacts_v2_EMAIL")

            if (includeDeptAndDesignation) {
                val departmentColumn = ChatServiceUtil.getUserFieldMatchesName(cliqUser, "department")
                val designationColumn = ChatServiceUtil.getUserFieldMatchesName(cliqUser, "designation")
                // Both user-field names must resolve before the join is added. Because this is an
                // INNER JOIN, contacts without a user_info_data_v2 row drop out of the result
                // whenever department and designation are requested.
                if (!departmentColumn.isNullOrEmpty() && !designationColumn.isNullOrEmpty()) {
                    add("ui.$departmentColumn AS department")
                    add("ui.$designationColumn AS designation")
                    userJoin = " INNER JOIN user_info_data_v2 ui on zohocontacts_v2.ZUID = ui.zuid"
                }
            }
        }

        // Each zuid is single-quoted and comma-joined: ["11","22"] becomes " WHERE
        // zohocontacts_v2.ZUID in ('11','22')".
        val selection = " WHERE zohocontacts_v2.ZUID in (${zuidList.joinToString(",") { "'$it'" }})"

        val query ="SELECT " +
                selectColumns.joinToString(", ") +
                " from zohocontacts_v2 " +
                userJoin + " " +
                selection

        var resultCursor: Cursor? = null
        val contactDetails = Hashtable<String, Contact>()
        try {
            resultCursor = CursorUtility.executeRawQuery(cliqUser, query)

            // The name configuration is read once per call and shared by every row.
            val userNameConfig = ContactsDataHelper.getUserNameConfig(cliqUser)

            while (resultCursor?.moveToNext() == true) {
                val zuid = resultCursor.getStringOrDefault("zohocontacts_v2_ZUID", null)
                val fullName = resultCursor.getStringOrDefault("zohocontacts_v2_FULL_NAME", null)
                val dName = resultCursor.getStringOrDefault("zohocontacts_v2_DNAME", null)
                val firstName = resultCursor.getStringOrDefault("zohocontacts_v2_FIRST_NAME", null)
                val lastName = resultCursor.getStringOrDefault("zohocontacts_v2_LAST_NAME", null)
                val firstNameFromWms =
                    resultCursor.getStringOrDefault("zohocontacts_v2_FIRST_NAME_FROM_WMS", null)
                val lastNameFromWms =
                    resultCursor.getStringOrDefault("zohocontacts_v2_LAST_NAME_FROM_WMS", null)
                val displayNameFromWms =
                    resultCursor.getStringOrDefault("zohocontacts_v2_DISPLAY_NAME_FROM_WMS", null)
                val nickName = resultCursor.getStringOrDefault("zohocontacts_v2_NICK_NAME", null)

                // Arguments are positional: the WMS names, then the local first, last, full, DNAME
                // and nick names, and a last fallback name. This caller passes DNAME again as the
                // fallback, while department queries pass their own stored names there.
                val displayName = getFinalResolvedDName(
                    userNameConfig,
                    firstNameFromWms,
                    lastNameFromWms,
                    displayNameFromWms,
                    firstName,
                    lastName,
                    fullName,
                    dName,
                    nickName,
                    dName
                )

                // When SCODE cannot be read, the contact gets status -10 and service type 1 from
                // the defaults given here.
                val status = resultCursor.getIntOrDefault(("zohocontacts_v2_SCODE"), -10)
                val serviceId = resultCursor.getIntOrDefault(("zohocontacts_v2_STYPE"), 1)
                val userEmail = resultCursor.getStringOrDefault(("zohocontacts_v2_EMAIL"), null)
                // Without the join these aliases are not in the cursor, so the null defaults
                // apply.
                dept = resultCursor.getStringOrDefault("department", null)
                designation = resultCursor.getStringOrDefault("designation", null)

                // Rows without a zuid are dropped, because the map is keyed by zuid.
                if (!zuid.isNullOrEmpty()) {
                    val contact = Contact(
                        zuid, displayName, fullName, status, serviceId, email = userEmail,
                        department = dept, designation = designation
                    )
                    contactDetails[zuid] = contact
                }
            }
        } catch (e: Exception) {
            // Any query or read failure is logged and the map built so far is returned, so callers
            // may get a partial result instead of an exception.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            // Closed in finally so the cursor is released on both the normal and the failing path.
            resultCursor?.close()
        }

        return contactDetails
    }

    /**
     * Resolves display names for the given zuids from Room entities. associate keys the result by
     * zuid, so a later entity with the same zuid wins.
     */
    suspend fun getDNameList(cliqUser: CliqUser, zuidList: List<String>): Map<String, String> {
        // Uses the same stored name configuration as the raw-cursor readers, so names match across
        // both paths.
        val userNameConfig = getUserNameConfig(cliqUser)

        // The fallback argument is DNAME, the same as in getZuidContactDetails.
        return SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser).roomContactsDao()
            .getContactsBasicEntities(zuidList).associate { contact ->
                val displayName = getFinalResolvedDName(
                    userNameConfig,
                    contact.firstNameFromWms,
                    contact.lastNameFromWms,
                    contact.displayNameFromWms,
                    contact.firstName,
                    contact.lastName,
                    contact.fullName,
                    contact.dName,
                    contact.nickName,
                    contact.dName
                )
                Pair(contact.zuid, displayName)
            }
    }

    /**
     * Builds the single SELECT used by getContacts over the contacts table aliased as zc. It adds
     * optional user-info and presence joins, an AND-joined WHERE, keyword ranking and a LIMIT.
     */
    private fun getContactsQuery(
        cliqUser: CliqUser,
        keyword: String?,
        selectiveZuids: List<String>? = null,
        ignoredZuids: List<String>? = null,
        includeDeptAndDesignation: Boolean = false,
        restrictEmailId: Boolean,
        limit: Int = Int.MAX_VALUE,
    ): String {
        var userJoin = ""
        var dept: String? = null
        var designation: String? = null
        // The join is added when either user-field name resolves. As a LEFT OUTER JOIN it keeps
        // contacts that have no user_info_data_v2 row, unlike getZuidContactDetails.
        if (includeDeptAndDesignation) {
            dept = ChatServiceUtil.getUserFieldMatchesName(cliqUser, "department")
            designation = ChatServiceUtil.getUserFieldMatchesName(cliqUser, "designation")
            if (!dept.isNullOrEmpty() || !designation.isNullOrEmpty()) {
                userJoin = " LEFT OUTER JOIN user_info_data_v2 ui on zc.ZUID = ui.zuid"
            }
        }

        val selectColumns = mutableListOf<String>().apply {
            add("zc.ZUID")
            add("zc.DNAME")
            add("zc.FULL_NAME")
            add("zc.FIRST_NAME")
            add("zc.LAST_NAME")
            add("zc.FIRST_NAME_FROM_WMS")
            add("zc.LAST_NAME_FROM_WMS")
            add("zc.DISPLAY_NAME_FROM_WMS")
            add("zc.NICK_NAME")
            add("zc.SCODE")
            add("zc.STYPE")
            // With restrictEmailId the EMAIL column is left out here and the email LIKE is left
            // out below, so emails are neither returned nor searched.
            if (!restrictEmailId) {
                add("zc.EMAIL")
            }

            // All presence columns are selected so getTempUserPresenceFromCursor can read them
            // from the same cursor row.
            add("user_presence_v2.*")

            if (!dept.isNullOrEmpty()) {
                add("ui.$dept as department")
            }
            if (!designation.isNullOrEmpty()) {
                add("ui.$designation as designation")
            }
        }
        val selections = selectColumns.joinToString(", ")

        // The user-info join, if any, comes before the presence join; both are LEFT OUTER, so a
        // contact without presence or user info still yields one row.
        val joins = "$userJoin LEFT OUTER JOIN user_presence_v2 on user_presence_v2.up_ZUID = zc.ZUID"

        // The default Int.MAX_VALUE gives "LIMIT 2147483647", which in practice returns all rows.
        val restrictedLimit = " LIMIT $limit"

        // Filters are appended in a fixed order with an AND between them. For example, ignored
        // ["1"], selective ["2","3"] and keyword "an" give "zc.ZUID NOT IN ('1') AND zc.ZUID IN
        // ('2','3') AND ( zc.DNAME like '%an%' OR zc.FULL_NAME LIKE '%an%' OR zc.EMAIL LIKE
        // '%an%')".
        var whereQuery=""
        ignoredZuids?.let {ignoreList->
            if (ignoreList.isNotEmpty()){
                whereQuery+=" zc.ZUID NOT IN (${ignoreList.joinToString(",") { "'$it'" }})"
            }
        }
        selectiveZuids?.let { selects->
            if (selects.isNotEmpty()){
                whereQuery+= "${if(whereQuery.isNotEmpty() ) " AND " else ""} zc.ZUID IN (${selects.joinToString(",") { "'$it'" }})"
            }
        }
        // The keyword is lowercased and wrapped in % on both sides, so it matches anywhere in the
        // column.
        if (!keyword.isNullOrEmpty()) {
            // Single quotes are doubled so the keyword stays inside the SQL string literal
            val key = "'%${keyword.lowercase().replace("'", "''")}%'"
            whereQuery += "${if(whereQuery.isNotEmpty()) " AND" else ""} ("
            val dNameFullNameSearch = "zc.DNAME like $key OR zc.FULL_NAME LIKE $key " +
                    if (restrictEmailId) "" else " OR zc.EMAIL LIKE $key"
            // Department and designation are searched only when both field names resolved;
            // otherwise only names, plus email unless restricted, are searched.
            whereQuery += " " + (if (dept.isNullOrEmpty() || designation.isNullOrEmpty())
                dNameFullNameSearch
            else {
                "$dNameFullNameSearch OR $dept LIKE $key OR $designation LIKE $key"
            }) + ")"
        }

        // With a keyword, rows whose DNAME starts with it rank 1, rows whose FULL_NAME starts with
        // it rank 2, and others rank 3. Ties are then ordered by UC descending and SCODE
        // ascending; without a keyword, only the last two keys apply.
        val nameSort = mutableListOf<String>().apply {
            if (!keyword.isNullOrEmpty()) {
                val key = keyword.lowercase().replace("'", "''")
                add("CASE WHEN zc.DNAME LIKE '$key%' THEN 1 WHEN zc.FULL_NAME LIKE '$key%' THEN 2 ELSE 3 END")
            }
            add("zc.UC DESC")
            add(" zc.SCODE ASC")
        }.joinToString(",")
        val orderBy = " ORDER BY $nameSort"

        // When no filter was added the string has no WHERE, so every contact row qualifies.
        return "SELECT $selections from zohocontacts_v2 zc $joins " +
                "${if(whereQuery.length>0) " WHERE $whereQuery" else whereQuery} $orderBy $restrictedLimit"
    }

    /**
     * Emits the matching contacts once at collection start and again on every change under the
     * Contact or UserPresence URIs. Each emission re-runs getContacts in full, with department and
     * designation turned off.
     */
    fun getUsersStream(
        cliqUser: CliqUser,
        keyword: String? = null,
        selectiveZuids: List<String>? = null,
        ignoreZuidList: List<String>? = null,
        limit: Int = Int.MAX_VALUE
    ): Flow<List<Contact>> {
        // callbackFlow keeps the flow open until the collector cancels; trySend does not suspend,
        // so it can be called from the observer callback.
        return callbackFlow {
                trySend(getContacts(cliqUser, keyword, selectiveZuids, ignoreZuidList, false, limit))
                // With a null Handler the platform calls onChange on a binder thread, so the query
                // for each change runs there rather than on the collector's dispatcher.
                val contentObserver = object : ContentObserver(null) {
                    override fun onChange(selfChange: Boolean) {
                        trySend(getContacts(cliqUser, keyword, selectiveZuids, ignoreZuidList, false, limit))
                    }
                }
                val contentResolver = CliqSdk.getAppContext().contentResolver
                // notifyForDescendants is true, so changes under child URIs of either content URI
                // also trigger a reload.
                contentResolver.registerContentObserver(ZohoChatContract.Contact.CONTENT_URI, true, contentObserver)
                contentResolver.registerContentObserver(ZohoChatContract.UserPresence.CONTENT_URI, true, contentObserver)

                // One unregister call removes this observer from both URIs it was registered on,
                // which happens when the collector is cancelled.
                awaitClose {
                    contentResolver.unregisterContentObserver(contentObserver)
                }
        }
    }


    /**
     * Delegates to the DAO; the effect on stored status rows is defined there.
     */
    suspend fun invalidateContactStatusSync(cliqUser: CliqUser) {
        val db = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser)
        val contactDao = db.roomContactsDao()
        contactDao.invalidateContactStatusSync()
    }

    /**
     * Returns the zuids from the list whose stored email the DAO reports as null.
     */
    suspend fun getEmailMissingZuids(cliqUser: CliqUser, zuids: List<String>): List<String> {
        val db = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser)
        return db.roomContactsDao().getEmailNullZuids(zuids)
    }

    /**
     * Runs getContactsQuery and turns each row into a Contact with a resolved name, status,
     * optional email, department, designation and temporary presence. Rows with an empty name or a
     * null zuid are skipped and reported instead of failing the whole list.
     */
    fun getContacts(
        cliqUser: CliqUser,
        keyword: String?,
        selectiveZuids: List<String>? = null,
        ignoreZuidList: List<String>? = null,
        includeDepartmentAndDesignation: Boolean = false,
        limit: Int,
    ): MutableList<Contact> {
        val contacts = mutableListOf<Contact>()
        // The email visibility flag is inverted into restrictEmailId for the query and checked
        // again when reading, so EMAIL is read only when the column was selected.
        val isEmailVisibilityEnabled = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.moduleConfig.isEmailVisibilityEnabled()
        val rawContactQuery = getContactsQuery(cliqUser, keyword, selectiveZuids, ignoreZuidList, includeDepartmentAndDesignation, !isEmailVisibilityEnabled, limit)
        // Org presence decides below whether temporary presence is read from the joined presence
        // columns.
        val presenceEnabled = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.orgPresenceEnabled
        val contactCursor: Cursor? = CursorUtility.executeRawQuery(cliqUser, rawContactQuery)
        val userNameConfig = getUserNameConfig(cliqUser)
        contactCursor?.let {
            while (it.moveToNext()) {
                val contactZuid = it.getString(it.getColumnIndexOrThrow("ZUID"))
                // A fixed null used when temporary presence is not read.
                val tempUserPresence: TemporaryUserPresence? = null
                // Here FULL_NAME is held as dName and DNAME as shortName; they are passed in the
                // same positions as the full and short names in getZuidContactDetails.
                val dName = it.getStringOrDefault("FULL_NAME", null)
                val shortName = it.getStringOrDefault("DNAME", null)
                val firstName = it.getStringOrDefault("FIRST_NAME", null)
                val lastName = it.getStringOrDefault("LAST_NAME", null)
                val firstNameFromWms = it.getStringOrDefault("FIRST_NAME_FROM_WMS", null)
                val lastNameFromWms = it.getStringOrDefault("LAST_NAME_FROM_WMS", null)
                val displayNameFromWms = it.getStringOrDefault("DISPLAY_NAME_FROM_WMS", null)
                val nickName = it.getStringOrDefault("NICK_NAME", null)

                val displayName = getFinalResolvedDName(
                    userNameConfig,
                    firstNameFromWms,
                    lastNameFromWms,
                    displayNameFromWms,
                    firstName,
                    lastName,
                    dName,
                    shortName,
                    nickName,
                    shortName
                )

                // getContactsQuery always selects zc.SCODE, so -10 applies only when the cursor
                // lacks that column.
                var scode = 0
                if (it.getColumnIndex("SCODE") != -1) {
                    scode = it.getInt(it.getColumnIndexOrThrow("SCODE"))
                } else {
                    scode = -10
                }
                var stype = 1
                if (it.getColumnIndex("SCODE") != -1) {
                    stype = it.getInt(it.getColumnIndexOrThrow("STYPE"))
                }

                // With email visibility off this is null, matching the EMAIL column left out of
                // the query.
                val email = if(isEmailVisibilityEnabled){it.getStringOrDefault("EMAIL", null)} else null
                // The department and designation aliases exist only when their user-field names
                // resolved, so their absence yields null.
                val department =
                    if (it.getColumnIndex("department") != -1) {
                        it.getString(it.getColumnIndexOrThrow("department"))
                    } else null

                val designation =
                    if (it.getColumnIndex("designation") != -1) {
                        it.getString(it.getColumnIndexOrThrow("designation"))
                    } else null

                // The check throws into the catch below, so a bad row is logged, sent as a PNS
                // event and acknowledged, and the loop goes on to the next row.
                try {
                    if (displayName.isNullOrEmpty()) {
                        throw NullPointerException("Display name is null or empty for zuid:$contactZuid")
                    } else if (contactZuid == null) {
                        throw NullPointerException()
                    }

                    // Temporary presence is read only for a negative status with org presence on;
                    // for example, scode -10 with presence enabled reads the joined presence
                    // columns, while scode 1 keeps null.
                    val userPresence =
                        if (scode < 0 && presenceEnabled) {
                            it.getTempUserPresenceFromCursor()
                        }else {
                            tempUserPresence
                        }

                    contacts.add(
                        Contact(
                            contactZuid, displayName, dName, scode, stype, email = email,
                            department = department, designation = designation, temporaryUserPresence = userPresence
                        )
                    )
                } catch (n: NullPointerException) {

                    Log.e("ZohoCliq", Log.getStackTraceString(n))
                    PNSEvent.log(
                        cliqUser, LogType.CONNECT,
                        LogPurposes.buildExceptionLog(n, LogPurposes.FETCH_USERS_FROM_DB)
                    )

                    val inputMap = Hashtable<Any?, Any?>()

                    // The payload names the zuid and whether the resolved name was empty: an empty
                    // name gives "zuid 42 dname true", while a null zuid with a name gives "zuid
                    // null dname false".
                    inputMap["type"] = "contact data null"
                    inputMap["data"] =
                        "zuid $contactZuid dname ${(displayName.length == 0)}"
                    inputMap["currentzuid"] = cliqUser.zuid
                    val data = HttpDataWraper.getString(inputMap)

                    // Sends the serialized map through AcknowledgementUtil, started per failing
                    // row.
                    val ackmessageSender = AcknowledgementUtil(cliqUser, data)
                    ackmessageSender.start()
                }
            }
        }
        // The cursor is closed only after the loop has read every row.
        contactCursor?.close()
        return contacts
    }

    /**
     * Stores the value in the user's own preferences file, keyed by cliqUser.zuid. apply() writes
     * in the background, so readers in the same process see the new value at once.
     */
    fun updateHrSystemValue(cliqUser: CliqUser, hrSystem: String?) {
        val mySharedPreference = CommonUtil.getMySharedPreference(cliqUser.zuid)
        val edit = mySharedPreference!!.edit()
        edit.putString("hr_system", hrSystem)
        edit.apply()
    }

    /**
     * Returns whether the key exists along with its value, so callers can tell "never stored" from
     * a stored value. Storing null through updateHrSystemValue removes the key in
     * SharedPreferences, so has becomes false again.
     */
    fun getHrSystemValue(cliqUser: CliqUser): Pair<Boolean,String?> {
        val preferencies = CommonUtil.getMySharedPreference(cliqUser.zuid)
        val has = preferencies.contains("hr_system")
        return Pair(
            has, preferencies.getString("hr_system", null)
        )
    }

    /**
     * The user-field and layout timestamps are stored as strings under their own keys;
     * clearUserContactData removes both.
     */
    fun updateUserFieldsLmTime(cliqUser: CliqUser,userFieldsLmTime: String?) {
        val mySharedPreference = CommonUtil.getMySharedPreference(cliqUser.zuid)
        val edit = mySharedPreference!!.edit()
        edit.putString("userfields_lmtime", userFieldsLmTime)
        edit.apply()
    }
    /**
     * Returns null when no timestamp has been stored.
     */
    fun getUserFieldsLmTime(cliqUser: CliqUser):String?{
        return CommonUtil.getMySharedPreference(cliqUser.zuid).getString("userfields_lmtime",null)
    }

    fun updateUserLayoutLmTime(cliqUser: CliqUser,layoutLmTime: String?){
        val mySharedPreference = CommonUtil.getMySharedPreference(cliqUser.zuid)
        val edit = mySharedPreference!!.edit()
        edit.putString("layout_lmtime", layoutLmTime)
        edit.apply()
    }

    fun getUserLayoutLmTime(cliqUser: CliqUser):String?{
        return CommonUtil.getMySharedPreference(cliqUser.zuid).getString("layout_lmtime",null)
    }

    /**
     * The field layout string is removed again by clearUserContactData.
     */
    fun updateFieldLayout(cliqUser: CliqUser,fieldLayout: String){
        val mySharedPreference = CommonUtil.getMySharedPreference(cliqUser.zuid)
        val edit = mySharedPreference!!.edit()
        edit.putString("fieldlayout", fieldLayout)
        edit.apply()
    }

    /**
     * The "fieldcols" string is later parsed into a Hashtable by getUserPreferenceQuery and
     * clearUserFieldMapping, so it has to stay in a form HttpDataWraper.getObject can read.
     */
    fun updateFieldColumns(cliqUser: CliqUser,fieldColumns: String){
        val mySharedPreference = CommonUtil.getMySharedPreference(cliqUser.zuid)
        val edit = mySharedPreference!!.edit()
        edit.putString("fieldcols", fieldColumns)
        edit.apply()
    }

    /**
     * The caller supplies the value returned when the flag was never stored.
     */
    fun isPresenceEnabled(cliqUser: CliqUser,defaultValue: Boolean):Boolean{
        return CommonUtil.getMySharedPreference(cliqUser.zuid).getBoolean("is_presence_enabled", defaultValue)
    }

    fun updatePresenceEnabled(cliqUser: CliqUser,enabled: Boolean){
        val mySharedPreference = CommonUtil.getMySharedPreference(cliqUser.zuid)
        val edit = mySharedPreference!!.edit()
        edit.putBoolean("is_presence_enabled", enabled)
        edit.apply()

    }

    /**
     * Email visibility counts as enabled until a value is stored.
     */
    fun isEmailVisibilityEnabled(cliqUser: CliqUser): Boolean {
        val preferencies = CommonUtil.getMySharedPreference(cliqUser.zuid)
        return preferencies.getBoolean("email_visibility_enabled", true)
    }

    fun updateEmailVisibilityEnabled(cliqUser: CliqUser, enabled: Boolean) {
        val mySharedPreference = CommonUtil.getMySharedPreference(cliqUser.zuid)
        val edit = mySharedPreference!!.edit()
        edit.putBoolean("email_visibility_enabled", enabled)
        edit.apply()
    }

    /**
     * Removes only the download-progress keys; clearUserContactData removes these and the
     * field-layout keys as well.
     */
    fun resetPeopleDataDownloadPreference(cliqUser: CliqUser){
        val mySharedPreference = CommonUtil.getMySharedPreference(cliqUser.zuid)
        val edit = mySharedPreference!!.edit()
        edit.remove("isudDownloadCompleted")
        edit.remove("udLastModifiedTime")
        edit.remove("udsynctime")
        edit.apply()
    }

    /**
     * Does nothing for a user without orgid; otherwise it drops the stored checksum and then has
     * the DAO invalidate the contacts checksum.
     */
    suspend fun removePresenceDataFromClient(cliqUser: CliqUser) {
        if (cliqUser.orgid != null) {
            val mySharedPreference = CommonUtil.getMySharedPreference(cliqUser.zuid)
            val edit = mySharedPreference!!.edit()
            edit.remove("contactchecksum")
            edit.apply()
            val db = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser)
            val utilityDao = db.roomContactsDao()
            utilityDao.invalidateContactsCheckSum()
        }
    }

    /**
     * orgid is force-unwrapped, so a user without one raises NullPointerException here.
     */
    suspend fun clearExternalContacts(cliqUser: CliqUser) {
        val db = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser)
        val utilityDao = db.roomContactsDao()
        utilityDao.deleteExternalContacts(cliqUser.orgid!!)
    }

    suspend fun deleteContacts(cliqUser: CliqUser, zuids: List<String>) {
        val db = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser)
        val utilityDao = db.roomContactsDao()
        utilityDao.deleteContacts(zuids)
    }

    suspend fun deleteContactStatusList(cliqUser: CliqUser, zuids: List<String>) {
        val db = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser)
        val utilityDao = db.roomContactsDao()
        utilityDao.deleteContactStatusDetails(zuids)
    }

    /**
     * Passes the writable SQLite handle to the DAO along with the values. No URI is notified here,
     * unlike insertUserPresence.
     */
    suspend fun updatePresenceDetails(cliqUser: CliqUser, contentValues: List<ContentValues>) {
        val db = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser)
        db.roomContactsDao().updateOrInsertContactsPresence(db.openHelper.writableDatabase, contentValues)
    }

    suspend fun updateContactStatusChange(
        cliqUser: CliqUser,
        contentValue: ContentValues,
    ) {
        val db = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser)
        db.roomContactsDao().updateStatusChange(contentValue)
    }

    /**
     * Builds one ContentValues per map entry that has a non-empty key and value:
     * {"1":"a@x","2":""} yields a single update for zuid "1".
     */
    suspend fun updateEmailIds(
        cliqUser: CliqUser,
        zuidToEmailMap: Map<String, String>,
    ) {
        val values = zuidToEmailMap.map {
            if (it.key.isNotEmpty() && it.value.isNotEmpty()) {
                ContentValues().apply {
                    put("ZUID", it.key)
                    put("EMAIL", it.value)
                }
            } else null
        }.filterNotNull().toList()

        val db = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser)
        db.roomContactsDao().updateContacts(db.openHelper.writableDatabase,values)
    }

    /**
     * Deletes through the ContentResolver all invites whose ZOID equals the user's orgid.
     */
    fun deleteOrgContactInvites(cliqUser: CliqUser) {
        CursorUtility.delete(
            cliqUser, CliqSdk.getAppContext().contentResolver,
            ZohoChatContract.ContactInvite.CONTENT_URI,
            "ZOID = ?", arrayOf(cliqUser.orgid)
        )
    }

    /**
     * Each collection runs emitFrequentContacts with the database resolved when this method was
     * called.
     */
    fun getFrequentContacts(cliqUser: CliqUser,limit: Int): Flow<List<ContactsBasicEntity>> {
       val db = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser)
        @Suppress("UNCHECKED_CAST")
        return flow<Any?> { emitFrequentContacts(db, cliqUser, limit) } as Flow<List<ContactsBasicEntity>>
    }

    /**
     * After the DAO write, the UserPresence URI is notified, which makes getUsersStream observers
     * reload.
     */
    suspend fun insertUserPresence(cliqUser: CliqUser,userPresenceEntities:List<UserPresenceEntity>) {
        val userPresenceDao = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser).userPresenceDao()
        userPresenceDao.insertOrUpdateUserPresence(userPresenceEntities)
        CursorUtility.notifyContentResolverChange(
            cliqUser, CliqSdk.getAppContext().contentResolver, ZohoChatContract.UserPresence.CONTENT_URI)
    }

    /**
     * Single-entity form of the write above, with the same notification.
     */
    suspend fun insertUserPresence(cliqUser: CliqUser,userPresenceEntity:UserPresenceEntity) {
        val userPresenceDao = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser).userPresenceDao()
        userPresenceDao.insertOrUpdateUserPresence(userPresenceEntity)
        CursorUtility.notifyContentResolverChange(
            cliqUser, CliqSdk.getAppContext().contentResolver, ZohoChatContract.UserPresence.CONTENT_URI)
    }

    suspend fun getUserPresenceEntities(cliqUser: CliqUser,zuids:List<String>): List<UserPresenceEntity> {
        val db = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser)
        return db.userPresenceDao().getUserPresenceEntities(zuids)
    }

    /**
     * distinctUntilChanged drops a new value that equals the previous one, so collectors react
     * only to real changes.
     */
    fun getUserPresenceStream(cliqUser: CliqUser,zuid:String): Flow<UserPresenceEntity?> {
        val db = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser)
        return db.userPresenceDao().getUserPresenceStream(zuid).distinctUntilChanged()
    }

    suspend fun getUserPresence(cliqUser: CliqUser,zuid:String): UserPresenceEntity? {
        val db = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser)
        return db.userPresenceDao().getUserPresence(zuid)
    }

    /**
     * Each contact-change signal that passes throttleLatest(200L) triggers a fresh read of the
     * entities. flatMapLatest cancels an unfinished read when a newer signal arrives.
     */
    fun getContactBasicDetailsStream(cliqUser: CliqUser,zuids:List<String>): Flow<List<ContactsBasicEntity>> {
        val db = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser)
        return db.contactChangeFlow.throttleLatest(200L).
        flatMapLatest { flowOf(db.roomContactsDao().getContactsBasicEntities(zuids)) }
    }

    /**
     * Non-suspending read that runs on the caller's thread.
     */
    fun getContactsBasicDetails(cliqUser: CliqUser,zuids:List<String>): List<ContactsBasicEntity> {
        val db = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser)
        return db.roomContactsDao().getContactsBasicEntitiesWithoutSus(zuids)
    }

    /**
     * Returns null when the DAO has no status row for the zuid.
     */
    suspend fun getUserStatus(cliqUser: CliqUser,zuid:String): UserStatusEntity? {
        val db = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser)
        return db.roomContactsDao().getUserStatusDetail(zuid)
    }

    /**
     * Clears the presence table through the DAO.
     */
    suspend fun clearTempUserPresence(cliqUser: CliqUser) {
        val db = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser)
        db.userPresenceDao().deleteUserPresence()
    }

    /**
     * Removes status rows for the presence key as the DAO defines.
     */
    suspend fun clearOutOfSyncContacts(cliqUser: CliqUser,presenceKey:String) {
        val db = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser)
        db.roomContactsDao().deleteOutOfSyncContactsStatus(presenceKey)
    }

    /**
     * Returns the count the DAO update reports.
     */
    suspend fun clearOutOfSyncContactsStatus(cliqUser: CliqUser): Int {
        val db = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser)
        return db.roomContactsDao().updateOutOfSyncContactsStatus()
    }

    /**
     * Clears status for presence keys outside the given valid list, as the DAO defines.
     */
    suspend fun clearInvalidPresenceKeys(cliqUser: CliqUser, validPresenceKeys:List<String>)  {
        val db = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser)
        db.roomContactsDao().clearInvalidPresenceKeyStatus(validPresenceKeys)
    }

    /**
     * Returns stored statuses keyed by zuid, plus presence rows only for zuids with no status or a
     * negative sCode. For example, with a at sCode 1, b at -10 and c missing, presence is fetched
     * for [b, c].
     */
    suspend fun getStatusAndPresenceDetails(cliqUser: CliqUser, zuids: List<String>): Pair<Map<String, UserStatusEntity>, List<UserPresenceEntity>> {
        val db = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser)

        val roomContactsDao = db.roomContactsDao()
        val userPresenceDao = db.userPresenceDao()

        val statusDetails = roomContactsDao.getUserStatusDetails(zuids).associateBy { it.zuid }

        // A missing status row maps to true through the elvis, so that zuid also needs presence.
        val unmappedZuids = zuids.filter { zuid ->
            statusDetails[zuid]?.sCode?.let { sCode ->
                sCode < 0
            } ?: true
        }

        val presenceList = userPresenceDao.getUserPresenceEntities(unmappedZuids)

        return statusDetails to presenceList
    }

    /**
     * Returns a department's lead first, then its other members, plus a zuid-to-presence map for
     * members whose status was negative.
     */
    fun getDeptMembersPair(
        cliqUser: CliqUser,
        search: String?,
        deptId: String
    ): Pair<List<DepartmentMember>,Map<String,TemporaryUserPresence>> {
        val presenceEnabled = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.orgPresenceEnabled
        // Shadows the parameter with a lowercase copy; a null search becomes "", which disables
        // the filter.
        val search = search?.lowercase() ?: ""
        val isEmailEnabled = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.moduleConfig.isEmailVisibilityEnabled()

        // Single quotes are doubled so the search text stays inside the SQL string literal
        val escapedSearch = search.replace("'", "''")
        // Matches the member's stored display name, and also the stored email when email
        // visibility is on; for "ra" it gives "(dept_Display_Name LIKE '%ra%' ...)".
        val searchQuery = if (search.isEmpty()) {
            ""
        } else {
            "(dept_Display_Name LIKE '%$escapedSearch%' " +
                    (if(isEmailEnabled) " OR dept_Email LIKE '%$escapedSearch%'" else "") + ")"
        }
        // Presence columns are joined only with org presence on; getDepartmentMembers checks for
        // up_SCODE before reading them.
        val presenceJoin = if (presenceEnabled)
            " LEFT OUTER JOIN user_presence_v2 ON department_members.dept_Zuid = user_presence_v2.up_ZUID" else ""
        val otherJoin = " LEFT OUTER JOIN zohocontacts_v2 ON department_members.dept_Zuid = zohocontacts_v2.ZUID " +
                presenceJoin +
                " LEFT OUTER JOIN user_info_data_v2 ON department_members.dept_Zuid=user_info_data_v2.zuid"
        // The lead is searched with the same text and added before the member list, so it always
        // comes first when found.
        val departmentLead = getDeptLeadMember(cliqUser,deptId,search)
        val departmentMembersAspair = mutableListOf<DepartmentMember>()
        val temporaryUserPresenceMap = hashMapOf<String,TemporaryUserPresence>()

        departmentLead?.first?.let {departmentMembersAspair.add(it)}
        departmentLead?.second?.let {temporaryUserPresenceMap[it.zuid] = it}

        // Selects all department_members columns, the aliased contact name and status columns, and
        // the presence columns when enabled.
        val deptMemberSelection = mutableListOf<String>().apply {
            add("department_members.*")
            addAll(ZohoChatContract.Contact.getDNameUniqueSelection())
            add("zohocontacts_v2.SCODE AS zohocontacts_v2_SCODE")
            add("zohocontacts_v2.STYPE AS zohocontacts_v2_STYPE")
            if (presenceEnabled) {
                addAll(ZohoChatContract.UserPresence.getSelections())
            }
            val designation = ChatServiceUtil.getUserFieldMatchesName(cliqUser, "designation") ?: ""
            if (designation.isNotEmpty()) {
                add("user_info_data_v2.$designation AS designation")
            }
        }
        // Keeps rows of this department that match the optional search, and excludes the lead
        // taken from the department table, so the lead is not listed twice.
        val queryToGetMember = "SELECT ${deptMemberSelection.joinToString(", ")} FROM department_members " +
                "$otherJoin WHERE $searchQuery ${if (searchQuery.isNotEmpty()) " AND " else ""} " +
                "department_members.dept_Id = '$deptId' AND department_members.dept_Zuid NOT IN " +
                "(SELECT leadZuid from department where id ='$deptId' and leadZuid is not null)"

        var memberCursor: Cursor? = null
       try {
            // A null cursor raises NullPointerException to the caller; the finally block still
            // runs.
            memberCursor = CursorUtility.executeRawQuery(cliqUser, queryToGetMember)!!

            val userNameConfig = getUserNameConfig(cliqUser)
            // The lead's zuid is passed on as a second guard against listing the lead among
            // members.
            val (deptMembers,userPresenceMap) = getDepartmentMembers(
                memberCursor,
                cliqUser,
                userNameConfig,
                departmentLead?.first?.zuid
            )
            departmentMembersAspair.addAll(deptMembers)
            temporaryUserPresenceMap.putAll(userPresenceMap)

        } finally {
            memberCursor?.close()
        }

        return departmentMembersAspair to temporaryUserPresenceMap

        }

    /**
     * Converts each joined department-member row into a DepartmentMember with isLead false.
     * Temporary presence is collected in a side map keyed by zuid.
     */
    private fun getDepartmentMembers(
        cursor: Cursor,
        cliqUser: CliqUser,
        userNameConfig: UserNameConfig,
        leadZuid: String?
    ): Pair<List<DepartmentMember>, Map<String, TemporaryUserPresence>> {

        val departmentMembers = mutableListOf<DepartmentMember>()
        val temporaryUserPresenceMap= hashMapOf<String,TemporaryUserPresence>()
        val isEmailDisabled = !ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.moduleConfig.isEmailVisibilityEnabled()

        while (cursor.moveToNext()) {
            val zuid = cursor.getStringOrDefault("dept_Zuid", null)
            val fullName = cursor.getStringOrDefault("zohocontacts_v2_FULL_NAME", null)
            val dName = cursor.getStringOrDefault("zohocontacts_v2_DNAME", null)
            // The stored member display name is the last fallback passed to getFinalResolvedDName,
            // used per its rules when the contact name columns are empty.
            val shortName = cursor.getStringOrDefault("dept_Display_Name", null)
            val firstName = cursor.getStringOrDefault("zohocontacts_v2_FIRST_NAME", null)
            val lastName = cursor.getStringOrDefault("zohocontacts_v2_LAST_NAME", null)
            val firstNameFromWms = cursor.getStringOrDefault("zohocontacts_v2_FIRST_NAME_FROM_WMS", null)
            val lastNameFromWms = cursor.getStringOrDefault("zohocontacts_v2_LAST_NAME_FROM_WMS", null)
            val displayNameFromWms = cursor.getStringOrDefault("zohocontacts_v2_DISPLAY_NAME_FROM_WMS", null)
            val nickName = cursor.getStringOrDefault("zohocontacts_v2_NICK_NAME", null)

            val displayName = getFinalResolvedDName(
                userNameConfig,
                firstNameFromWms,
                lastNameFromWms,
                displayNameFromWms,
                firstName,
                lastName,
                fullName,
                dName,
                nickName,
                shortName
            )
            // ContactsUtil decides from the disabled flag whether dept_Email is returned.
            val memberEmail = ContactsUtil.getEmailIdFromCursor(isEmailDisabled, cursor, "dept_Email")
            // A member with no contacts row gets a null SCODE through the LEFT JOIN and is given
            // -10.
            val scode = if (cursor.isNull(cursor.getColumnIndexOrThrow("zohocontacts_v2_SCODE"))) {
                -10
            } else
                cursor.getInt(cursor.getColumnIndexOrThrow("zohocontacts_v2_SCODE"))
            val stype = cursor.getInt(cursor.getColumnIndexOrThrow("zohocontacts_v2_STYPE"))

            // Presence is read only when the status is negative and the presence columns were
            // joined; for example, -10 with presence disabled gives null.
            val tempUserPresence= if(scode < 0 && cursor.getColumnIndex("up_SCODE") != -1){
                cursor.getTempUserPresenceFromCursor()
            } else null

            val designation = cursor.getStringOrDefault("dept_Designation", null)

            // Blank zuids and the lead's zuid are skipped, and presence is stored only for members
            // that are added.
            if (!zuid.isNullOrEmpty() && leadZuid != zuid) {
                if (tempUserPresence!=null){
                    temporaryUserPresenceMap[zuid]=tempUserPresence
                }
                departmentMembers.add(
                    DepartmentMember(
                        zuid,
                        displayName,
                        fullName = fullName,
                        email = memberEmail,
                        designation = designation,
                        status = scode,
                        statusType = stype,
                        isLead = false,
                    )
                )
            }
        }
        return departmentMembers to temporaryUserPresenceMap
    }

    /**
     * Reads only the first row of the lead cursor and returns the lead with isLead true, or null
     * when no row exists or the row has no zuid.
     */
    fun getDeptLeadMember(
        cliqUser: CliqUser,
        deptId: String,
        searchKey: String?
    ):Pair<DepartmentMember, TemporaryUserPresence?>? {
        val userNameConfig = getUserNameConfig(cliqUser)
        var cursor: Cursor? = null
        try {
            cursor= DepartmentQueries.getDeptLeadCursor(cliqUser,deptId,searchKey)
            if (cursor.moveToNext()) {
                val zuid = cursor.getStringOrDefault("leadZuid", null)
                val email = cursor.getStringOrDefault("leadMail", null)
                val dName = cursor.getStringOrDefault("zohocontacts_v2_FULL_NAME", null)
                val shortName = cursor.getStringOrDefault("zohocontacts_v2_DNAME", null)
                val firstName = cursor.getStringOrDefault("zohocontacts_v2_FIRST_NAME", null)
                val lastName = cursor.getStringOrDefault("zohocontacts_v2_LAST_NAME", null)
                val firstNameFromWms = cursor.getStringOrDefault("zohocontacts_v2_FIRST_NAME_FROM_WMS", null)
                val lastNameFromWms = cursor.getStringOrDefault("zohocontacts_v2_LAST_NAME_FROM_WMS", null)
                val displayNameFromWms = cursor.getStringOrDefault("zohocontacts_v2_DISPLAY_NAME_FROM_WMS", null)
                val nickName = cursor.getStringOrDefault("zohocontacts_v2_NICK_NAME", null)
                val displayName = getFinalResolvedDName(
                    userNameConfig,
                    firstNameFromWms,
                    lastNameFromWms,
                    displayNameFromWms,
                    firstName,
                    lastName,
                    dName,
                    shortName,
                    nickName,
                    cursor.getStringOrDefault("leadName", null)
                )
                val designation = cursor.getStringOrDefault("designation", null)
                // SCODE defaults to -10; STYPE falls back to 1 both when it is missing and when
                // getIntOrDefaultNull returns null.
                val scode = cursor.getIntOrDefault("zohocontacts_v2_SCODE", -10)
                val stype = cursor.getIntOrDefaultNull("zohocontacts_v2_STYPE", 1) ?: 1
                val tempUserPresence= if(scode < 0 && cursor.getColumnIndex("up_SCODE") != -1){
                    cursor.getTempUserPresenceFromCursor()
                } else null
                // The row is read in full before this check; the finally block still closes the
                // cursor on this early return.
                if (zuid.isNullOrEmpty()) {
                    return null
                }
                return DepartmentMember(
                    zuid,
                    displayName,
                    fullName = dName,
                    email = email,
                    designation = designation,
                    status = scode,
                    statusType = stype,
                    isLead = true,
                ) to tempUserPresence
            }
        } finally {
            cursor?.close()
        }
        return null
    }

    /**
     * With refresh, the DAO replaces the department's member list; otherwise the entities are
     * inserted alongside the existing ones.
     */
    suspend fun insertOrUpdateDepartmentMembers(
        cliqUser: CliqUser,
        deptId: String,
        entities: List<DepartmentMemberEntity>,
        refresh: Boolean
    ) {
        val dao = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser).departmentMembersDao()
        if (refresh) dao.clearAndInsertMembers(deptId, entities)
        else dao.insert(entities)
    }


    /**
     * Resets the usage count for one zuid through the DAO.
     */
    suspend fun removeUsageCount(cliqUser: CliqUser, zuid: String) {
        SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser).roomContactsDao().removeUsageCount(zuid)
    }

    /**
     * Looks up the user-field column mapped to "zoid" and returns its value for the user. A
     * missing row returns null, and a read failure is logged and also returns null.
     */
    fun fetchUserZOID(cliqUser: CliqUser, userZuid: String): String? {
        val cursor = UserInfoDataQueries.getUserZOIDbyZUID(cliqUser, userZuid)
        return try {
            if (cursor.moveToNext()) {
                cursor.getString(
                    cursor.getColumnIndexOrThrow(
                        ChatServiceUtil.getUserFieldMatchesName(cliqUser, "zoid")
                    )
                )
            } else null
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            null
        } finally {
            cursor?.close()
        }
    }

        /**
         * Passes limit 0, which getRawContactQuery turns into 5 rows for both plain and search
         * queries.
         */
        fun refreshContactQuery(
            currentuser: CliqUser?,
            columnnames: String?,
            charsequence: String?,
            str: String?,
            omitlist: String?,
            includeTempPresenceColumns: Boolean
        ): Cursor {
            return getContactQuery(
                currentuser,
                columnnames,
                charsequence,
                str,
                omitlist,
                0,
                includeTempPresenceColumns
            )
        }

        /**
         * Same as above with the caller's limit; -1 removes the LIMIT.
         */
        fun refreshContactQuery(
            currentuser: CliqUser?, columnnames: String?, charsequence: String?,
            str: String?, omitlist: String?, limit: Int,
            includeTempPresenceColumns: Boolean
        ): Cursor {
            return getContactQuery(
                currentuser, columnnames, charsequence, str, omitlist, limit,
                includeTempPresenceColumns
            )
        }

        /**
         * Public entry that fixes the include list, onlyIncludeList and the priority-less list as
         * absent.
         */
        fun getContactQuery(
            currentuser: CliqUser?,
            columnnames: String?,
            charsequence: String?,
            str: String?,
            omitlist: String?,
            limit: Int,
            includeTempPresenceColumns: Boolean
        ): Cursor {
            return getContactQuery(
                currentuser,
                columnnames,
                charsequence,
                str,
                omitlist,
                null,
                false,
                limit,
                includeTempPresenceColumns,
                null
            )
        }

        /**
         * Adds a null channelIncludeChatId before the executing overload.
         */
        private fun getContactQuery(
            currentuser: CliqUser?,
            columnnames: String?,
            charsequence: String?,
            str: String?,
            omitlist: String?,
            includelist: String?,
            onlyIncludeList: Boolean,
            limit: Int,
            includeTempPresenceColumns: Boolean,
            prioritylesslist: String?
        ): Cursor {
            return getContactQuery(
                currentuser,
                columnnames,
                charsequence,
                str,
                omitlist,
                includelist,
                onlyIncludeList,
                limit,
                null,
                includeTempPresenceColumns,
                prioritylesslist
            )
        }

    /**
     * Executes the list-based search SQL built by getRawContactQueryForSearch; if building failed,
     * the SQL is "".
     */
    fun getContactQueryForSearch(
        cliqUser: CliqUser,
        charSequence: String?,
        str: String?,
        omitList: List<String>?,
        limit: Int,
        priorityLessList: List<String>?
    ): Cursor {
        return CursorUtility.executeRawQuery(cliqUser,getRawContactQueryForSearch(cliqUser,charSequence,str,omitList,limit,priorityLessList))
    }

        /**
         * All of these overloads end here; channelIgnoreChatId is null and isContact and
         * isColleague are false, so no contact/colleague filter applies.
         */
        private fun getContactQuery(
            cliqUser: CliqUser?,
            columnNames: String?,
            charSequence: String?,
            str: String?,
            omitList: String?,
            includeList: String?,
            onlyIncludeList: Boolean,
            limit: Int,
            channelIncludeChatId: String?,
            includePresenceColumns: Boolean,
            priorityLessList: String?
        ): Cursor {
           return CursorUtility.executeRawQuery(cliqUser,getRawContactQuery(cliqUser, columnNames, charSequence, str, omitList, includeList, onlyIncludeList, limit,channelIncludeChatId,null,false,false,includePresenceColumns,priorityLessList))
        }

    /**
     * Exposes the isContact and isColleague filter. When only one of them is true,
     * getRawContactQuery limits rows to non-negative SCODE or to the org and app account ZOIDs.
     */
    fun getContactFilterQuery(
        cliqUser: CliqUser?,
        columnNames: String?,
        charSequence: String?,
        str: String?,
        omitList: String?,
        includeList: String?,
        onlyIncludeList: Boolean,
        limit: Int,
        channelIncludeChatId: String?, isContact: Boolean, isColleague: Boolean,
        includeTempPresenceColumns: Boolean,
    ): Cursor {
        return CursorUtility.executeRawQuery(cliqUser,getRawContactQuery(cliqUser,columnNames,charSequence,str,omitList,includeList,onlyIncludeList,limit
        ,channelIncludeChatId,null,isContact,isColleague,includeTempPresenceColumns))
    }



        /**
         * Builds, without running the final result, the SQL for the org's contacts. Rows are
         * limited to the org or app-account ZOID and the user's own WMS id is excluded. A search
         * text selects a name/email match with an optional word-split fallback; no search text
         * selects an ordered list. An exception leaves the result as "".
         */
        fun getRawOrgContactQuery(
            cliqUser: CliqUser?,
            columnnames: String?,
            charSequence: String,
            str: String?,
            omitList: String?,
            includeList: String?,
            limit: Int,
            channelIncludeChatId: String?,
            channelIgnoreChatId: String?
        ): String {

            var columnnames = columnnames
            // Single quotes are doubled so the search text stays inside the SQL string literals
            val str = str?.replace("'", "''")
            // isOwner is true when the first character of the seventh comma-separated entry in
            // columnnames is the digit 0. A parse failure is logged and leaves it false.
            var isOwner = false
            if (columnnames == null) {
                // The default column list is used when the caller gives none.
                columnnames = "_id,ZUID,DNAME,EMAIL,SCODE,STYPE,PHOTOURL,UC"
            } else if (channelIgnoreChatId != null) {
                try {
                    val columns = columnnames.split(",").dropLastWhile { it.isEmpty() }
                    isOwner = columns[6][0].toString().toInt() == 0

                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
            }

            var rawQuery = ""

            try {
                var limit = limit
                val presenceConfiguration = ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration
                // Base filter appended to every search query: not the user's own WMS id, and ZOID
                // equal to the org id or the app account id.
                var query =
                    " AND (ZUID!='" + ZCUtil.getWmsID(cliqUser) + "')  " + " AND (ZOID=" + ZCUtil.getOrgID(
                        cliqUser
                    ) + " OR ZOID=" + presenceConfiguration.appAccountId + ") "
                if (!str.isNullOrEmpty()) {
                    // A limit of 0 becomes 5, and a search text starting with "@" always uses 20;
                    // -1 means no LIMIT.
                    var queryLimit = if (limit != 0) limit else 5
                    if (charSequence.startsWith("@")) queryLimit = 20

                    var ids = ""
                    // omitList and includeList are expected to be complete parenthesized SQL
                    // lists, since they are appended as they are.
                    if (omitList != null)
                        ids = " and ZUID not in $omitList"
                    var includeIds = ""
                    // includeList takes precedence: the channel include and channel ignore filters
                    // apply only when it is null.
                    if (includeList != null)
                        includeIds = " and ZUID in $includeList"
                    else if (channelIncludeChatId != null) {
                        query += " and ZUID in (select ZUID from zohochannelmembers_v2 where CHID like '" + channelIncludeChatId + "')"
                    } else if (channelIgnoreChatId != null) {
                        query += " and ZUID not in (select ZUID from zohochannelmembers_v2 where CHID like '" + channelIgnoreChatId + "')"
                        // For a chat channel of type 2, when the caller is not the owner, members
                        // of the groups from getORGChannelTeamIds are excluded as well.
                        if (ChatServiceUtil.isChatChannel(
                                cliqUser,
                                channelIgnoreChatId
                            ) && ChannelServiceUtil.getChannelType(
                                cliqUser,
                                channelIgnoreChatId
                            ) == 2 && !isOwner
                        ) {
                            query += " and ZUID not in (select ZUID from zohochatgmembers where GID in " + ChannelServiceUtil.getORGChannelTeamIds(
                                cliqUser,
                                channelIgnoreChatId
                            ) + ")"
                        }
                    }
                    // For owners, results are limited to members of the single group from
                    // getORGChannelTeamId.
                    if (isOwner) {
                        query += " and ZUID IN (select ZUID FROM zohochatgmembers WHERE GID = '" + ChannelServiceUtil.getORGChannelTeamId(
                            cliqUser,
                            channelIgnoreChatId
                        ) + "')"
                    }

                    // Tier 0 matches DNAME or FULL_NAME anywhere and EMAIL as a prefix. The inner
                    // order is UC, priority, then SCODE with 1 ranked as 10, then DNAME.
                    val baseQuery =
                        "SELECT " + columnnames + ",0 AS first FROM (SELECT " + columnnames + " FROM zohocontacts_v2 WHERE (DNAME LIKE '%" + str + "%' OR FULL_NAME LIKE '%" + str + "%' OR EMAIL LIKE '" + str + "%')" + ids + query + includeIds + " ORDER BY UC DESC, priority DESC,CASE WHEN SCODE=1 THEN 10 ELSE SCODE END DESC, DNAME ASC)"

                    rawQuery = if (queryLimit != -1) "$baseQuery limit $queryLimit" else baseQuery
                    // Runs the base query only to count its rows and, if needed, to list them for
                    // exclusion.
                    val cursor = CursorUtility.executeRawQuery(cliqUser, rawQuery)

                    // Few matches for a multi-word search: add matches for the separate words
                    if (cursor.count < 2 && str.trim().isNotEmpty() && str.contains(" ")) {
                        // The ignore list is built from the zuids already matched, so the
                        // word-split tier does not repeat them.
                        val ignoreList = ContactQueries.getIgnoreList(cliqUser, cursor!!, "ZUID")
                        val wordQuery =
                            "select " + columnnames + ",1 as first from (select " + columnnames + " from zohocontacts_v2" + getWordSplitContactSearchQuery(cliqUser, str) + ids + ignoreList + query + includeIds + " order by UC DESC, priority DESC,CASE WHEN SCODE=1 THEN 10 ELSE SCODE END DESC, DNAME ASC)"
                        // Base rows carry first=0 and word-split rows carry first=1, so ordering
                        // by first keeps exact matches ahead; the limit then applies to the
                        // combined union.
                        rawQuery = if (queryLimit == -1) "$baseQuery UNION $wordQuery order by first"
                        else "$baseQuery UNION $wordQuery order by first limit $queryLimit"
                    }
                    cursor?.close()

                } else {

                    // Without search text: if omitList is given, the query starts with WHERE ZUID
                    // NOT IN and keeps the AND-prefixed base filter; otherwise the base filter is
                    // rewritten to start with WHERE.
                    var ids = ""

                    if (omitList != null) ids =
                        " WHERE ZUID NOT IN $omitList" else query =
                        " WHERE ZUID !='" + ZCUtil.getWmsID(cliqUser) + "' " + " AND (ZOID=" + ZCUtil.getOrgID(cliqUser) + " OR ZOID = " + presenceConfiguration.appAccountId + ") "


                    // The same include, channel and owner rules as in the search branch apply,
                    // with includeList taking precedence.
                    if (includeList != null) query += " AND ZUID IN $includeList"
                    else if (channelIncludeChatId != null) {
                        query += " AND ZUID IN (SELECT ZUID FROM zohochannelmembers_v2 WHERE CHID LIKE '" + channelIncludeChatId + "')"
                    } else if (channelIgnoreChatId != null) {

                        query += " AND ZUID NOT IN (SELECT ZUID FROM zohochannelmembers_v2 WHERE CHID LIKE '" + channelIgnoreChatId + "')"

                        if (ChatServiceUtil.isChatChannel(
                                cliqUser,
                                channelIgnoreChatId
                            ) && ChannelServiceUtil.getChannelType(
                                cliqUser,
                                channelIgnoreChatId
                            ) == 2 && !isOwner
                        ) {
                            query += " AND ZUID NOT IN (SELECT ZUID FROM zohochatgmembers WHERE GID IN " + ChannelServiceUtil.getORGChannelTeamIds(
                                cliqUser,
                                channelIgnoreChatId
                            ) + ")"
                        }
                    }
                    if (isOwner) query +=
                        " and ZUID IN (SELECT ZUID FROM zohochatgmembers WHERE GID = '" + ChannelServiceUtil.getORGChannelTeamId(
                            cliqUser,
                            channelIgnoreChatId
                        ) + "')"


                    // Sorted by UC and priority, then by SCODE ascending with 1 ranked as 10, then
                    // SCODE descending.
                    val orgQuery = "SELECT " + columnnames + " FROM zohocontacts_v2 " + ids + " " + query + " ORDER BY UC DESC, priority DESC,CASE WHEN SCODE=1 THEN 10 ELSE SCODE END, SCODE DESC"

                    // A limit of 0 becomes 5, and -1 returns the query without a LIMIT.
                    if (limit == 0) limit = 5

                    rawQuery = if (limit != -1) "$orgQuery limit $limit" else orgQuery
                }


            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }

            return rawQuery
        }

        /**
         * Public form that passes no priority-less list.
         */
        fun getRawContactQuery(
            currentuser: CliqUser?,
            columnnames: String?,
            charsequence: String?,
            str: String?,
            omitlist: String?,
            includelist: String?,
            onlyIncludeList: Boolean,
            limit: Int, channelincludechatid: String?, channelignorechid: String?,
            isContact: Boolean, isColleague: Boolean,
            includeTempPresenceColumns: Boolean
        ): String {
           return getRawContactQuery(currentuser,columnnames,charsequence,str,omitlist,includelist,onlyIncludeList,limit,channelincludechatid,channelignorechid,isContact,isColleague,includeTempPresenceColumns,null)
        }

        /**
         * Builds the search SQL from typed lists. Every column is aliased with the contacts-table
         * prefix, user info and optional presence are joined, and rows are ranked into tiers by
         * the "first" column: 1 for prefix matches, 2 for word starts, 3 for the word split over
         * user fields, 4 for the priority-less ids. Each tier is added only while earlier tiers
         * found few rows, which the code learns by running the partial query.
         */
        private fun getRawContactQueryForSearch(
            cliqUser: CliqUser?,
            charSequence: String?,
            str: String?,
            omitList: List<String>?,
            limit: Int,
            priorityLessList: List<String>?
        ): String {
            // Single quotes are doubled so the search text stays inside the SQL string literals
            val escapedString = str?.replace("'", "''")
            // Ids are quoted for the IN list: ["7","9"] becomes "'7','9'"; an empty or null list
            // disables tier 4.
            val priorityLessIds = if (!priorityLessList.isNullOrEmpty()) priorityLessList.joinToString(",") { "'$it'" } else null
            val isPresenceEnabled = ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.orgPresenceEnabled

            val selectableColumns = mutableListOf<String>().apply {
                add("zohocontacts_v2.ZUID AS zohocontacts_v2_ZUID")
                add("zohocontacts_v2.ZOID AS zohocontacts_v2_ZOID")
                addAll(ZohoChatContract.Contact.getDNameUniqueSelection())
                add("zohocontacts_v2.EMAIL AS zohocontacts_v2_EMAIL")
                add("zohocontacts_v2.SCODE AS zohocontacts_v2_SCODE")
                add("zohocontacts_v2.STYPE AS zohocontacts_v2_STYPE")
                add("zohocontacts_v2.PHOTOURL AS zohocontacts_v2_PHOTOURL")
                add("zohocontacts_v2.priority AS zohocontacts_v2_priority")
                add("zohocontacts_v2.UC AS zohocontacts_v2_UC")
                // Every row carries SearchType.USER's ordinal as gstype.
                add("${SearchType.USER.ordinal} as gstype")
                if (isPresenceEnabled) {
                    addAll(ZohoChatContract.UserPresence.getSelections())
                }
                val departmentColumn =
                    ChatServiceUtil.getUserFieldMatchesName(cliqUser, "department")
                val designationColumn =
                    ChatServiceUtil.getUserFieldMatchesName(cliqUser, "designation")
                // Department and designation are selected unqualified under fixed aliases when
                // their user-field names resolve.
                if (!departmentColumn.isNullOrEmpty()) {
                    add("$departmentColumn as department")
                }
                if (!designationColumn.isNullOrEmpty()) {
                    add("$designationColumn as designation")
                }
            }
            val presenceJoin = if (isPresenceEnabled) " LEFT OUTER JOIN user_presence_v2 on zohocontacts_v2.ZUID= user_presence_v2.up_ZUID " else ""
            val emailVisibilityEnabled = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.moduleConfig.isEmailVisibilityEnabled()

            // sorted_scode maps SCODE 1 to 10, so a descending sort puts code 1 ahead of codes 2
            // to 9.
            selectableColumns.add("CASE WHEN zohocontacts_v2.SCODE = 1 THEN 10 ELSE zohocontacts_v2.SCODE END AS sorted_scode")
            // nameAndMailSort ranks a match. For "ann", a DNAME starting with "ann" is 1, a later
            // DNAME word starting with "ann" is 2, a FULL_NAME prefix is 3, and an email prefix is
            // 4 (only with visibility on); anything else is 5. For "an" rank 2 is not built,
            // because it needs 3 or more characters.
            if (!escapedString.isNullOrEmpty()) {
                val builder = StringBuilder()
                builder.append("CASE WHEN zohocontacts_v2.DNAME LIKE '$escapedString%' THEN 1")
                if (escapedString.length >= 3) {
                    builder.append(" WHEN zohocontacts_v2.DNAME LIKE '% $escapedString%' THEN 2")
                }
                builder.append(" WHEN zohocontacts_v2.FULL_NAME LIKE '$escapedString%' THEN 3")
                if (emailVisibilityEnabled) {
                    builder.append(" WHEN zohocontacts_v2.EMAIL LIKE '$escapedString%' THEN 4")
                }
                selectableColumns.add(builder.append(" ELSE 5 END AS nameAndMailSort").toString())
            }

            val selections = selectableColumns.joinToString(",")

            var sqlQuery = ""
            var cursor: Cursor? = null
            try {
                // Every branch excludes the user's own WMS id.
                var whPart = " and (zohocontacts_v2.ZUID != '" + ZCUtil.getWmsID(cliqUser) + "')  "
                // Without search text, rows are ordered by UC and sorted_scode only. omitList adds
                // a leading WHERE ZUID NOT IN, and the self-exclusion is then appended with AND.
                if (escapedString.isNullOrEmpty()) {
                    val omitPart: String
                    if (!omitList.isNullOrEmpty()) {
                        omitPart = " where zohocontacts_v2.ZUID not in (${omitList.joinToString(",") { "'$it'" }})"
                    } else {
                        whPart = " where zohocontacts_v2.ZUID!='" + ZCUtil.getWmsID(cliqUser) + "' "
                        omitPart = ""
                    }
                    val orderBy = mutableListOf<String>().apply {
                        add("zohocontacts_v2_UC DESC")
                        add("sorted_scode DESC")
                    }.joinToString(", ")
                    val query = "select $selections from zohocontacts_v2 LEFT OUTER JOIN user_info_data_v2 on zohocontacts_v2.ZUID= user_info_data_v2.zuid " +
                            "$presenceJoin$omitPart$whPart order by $orderBy"
                    // A limit of 0 becomes 5, and -1 returns no LIMIT.
                    val queryLimit = if (limit != 0) limit else 5
                    return if (queryLimit != -1) "$query limit $queryLimit" else query
                }

                // With search text the limit is also 5 for 0, and 20 whenever the text starts with
                // "@".
                var queryLimit = if (limit == 0) 5 else limit
                if (charSequence != null && charSequence.startsWith("@")) {
                    queryLimit = 20
                }
                val omitPart = if (!omitList.isNullOrEmpty()) " and zohocontacts_v2.ZUID not in (${omitList.joinToString(",") { "'$it'" }})" else ""
                // Tier 1 matches DNAME or FULL_NAME prefixes, later DNAME words for texts of 3 or
                // more characters, and email prefixes when visible.
                val startsWithQuery = "select $selections,1 as first from zohocontacts_v2 LEFT OUTER JOIN user_info_data_v2 on zohocontacts_v2.ZUID= user_info_data_v2.zuid " +
                        "$presenceJoin where (zohocontacts_v2_DNAME LIKE '$escapedString%' OR zohocontacts_v2_FULL_NAME LIKE '$escapedString%' " +
                        (if (escapedString.length >= 3) " OR zohocontacts_v2.DNAME LIKE '% $escapedString%' " else " ") +
                        " " + (if (!emailVisibilityEnabled) "" else "OR zohocontacts_v2_EMAIL LIKE '$escapedString%'") + ")" +
                        omitPart + whPart
                val orderColumns = "nameAndMailSort, zohocontacts_v2_UC DESC, zohocontacts_v2_priority DESC, sorted_scode DESC, zohocontacts_v2_DNAME ASC"
                val unionOrder = " order by first, $orderColumns"
                val unionLimit = if (queryLimit == -1) "" else " limit $queryLimit"

                // The probe runs without ORDER BY and is used only for counting and the ignore
                // list; sqlQuery keeps the ordered form.
                if (queryLimit == -1) {
                    sqlQuery = startsWithQuery + "order by $orderColumns"
                    cursor = CursorUtility.executeRawQuery(cliqUser, startsWithQuery)
                } else {
                    sqlQuery = "$startsWithQuery order by $orderColumns limit $queryLimit"
                    cursor = CursorUtility.executeRawQuery(cliqUser, "$startsWithQuery limit $queryLimit")
                }

                // Tier 2 is added when the limit is above 2 or unlimited and tier 1 found fewer
                // than 5 rows, excluding tier 1's zuids.
                if ((queryLimit > 2 || queryLimit == -1) && cursor!!.count < 5 && escapedString.trim().isNotEmpty()) {
                    val ignoreList = ContactQueries.getIgnoreList(cliqUser, cursor!!, "zohocontacts_v2_ZUID")
                    val wordQuery = "select $selections,2 as first from  zohocontacts_v2 LEFT OUTER JOIN user_info_data_v2 on zohocontacts_v2.ZUID= user_info_data_v2.zuid " +
                            "$presenceJoin where " + getWordSplitContactNameWordQuery(escapedString) + omitPart + ignoreList + whPart
                    sqlQuery = "$startsWithQuery UNION ALL $wordQuery$unionOrder"
                    cursor?.close()

                    // The union is run again so the next tier can count and exclude the combined
                    // rows.
                    cursor = CursorUtility.executeRawQuery(cliqUser, sqlQuery)
                    // Tier 3 needs a limit of at least 5 or unlimited, fewer than 5 rows so far,
                    // advancedSearchAndroidEnabled, and a space in the search text.
                    if ((queryLimit >= 5 || queryLimit == -1) && cursor!!.count < 5 &&
                        ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.advancedSearchAndroidEnabled &&
                        escapedString.contains(" ")
                    ) {
                        val splitIgnoreList = ContactQueries.getIgnoreList(cliqUser, cursor!!, "zohocontacts_v2_ZUID")
                        val splitQuery = "select $selections,3 as first from zohocontacts_v2 LEFT OUTER JOIN user_info_data_v2 on zohocontacts_v2.ZUID= user_info_data_v2.zuid " +
                                presenceJoin + getWordSplitContactSearchQuery(cliqUser, escapedString) + omitPart + splitIgnoreList + whPart
                        sqlQuery = "$startsWithQuery UNION ALL $wordQuery UNION ALL $splitQuery$unionOrder$unionLimit"
                        // Tier 4 lists the priority-less ids that the current union did not
                        // already return; their zuids come from running that union.
                        if (!priorityLessIds.isNullOrEmpty()) {
                            val priorityCursor = CursorUtility.executeRawQuery(cliqUser, sqlQuery)
                            val priorityLessQuery = "select $selections,4 as first from  zohocontacts_v2 LEFT OUTER JOIN user_info_data_v2 on zohocontacts_v2.ZUID= user_info_data_v2.zuid " +
                                    "$presenceJoin where zohocontacts_v2.ZUID in ($priorityLessIds) " +
                                    ContactQueries.getIgnoreList(cliqUser, priorityCursor!!, "zohocontacts_v2_ZUID")
                            sqlQuery = "$startsWithQuery UNION ALL $wordQuery UNION ALL $splitQuery UNION ALL $priorityLessQuery$unionOrder$unionLimit"
                            priorityCursor.close()
                        }
                    } else if (!priorityLessIds.isNullOrEmpty()) {
                        // With the split tier skipped, tier 4 is attached directly after tier 2.
                        val priorityCursor = CursorUtility.executeRawQuery(cliqUser, sqlQuery)
                        val priorityLessQuery = "select $selections,4 as first from  zohocontacts_v2 LEFT OUTER JOIN user_info_data_v2 on zohocontacts_v2.ZUID= user_info_data_v2.zuid " +
                                "$presenceJoin where zohocontacts_v2.ZUID in ($priorityLessIds) " +
                                ContactQueries.getIgnoreList(cliqUser, priorityCursor!!, "zohocontacts_v2_ZUID")
                        sqlQuery = "$startsWithQuery UNION ALL $wordQuery UNION ALL $priorityLessQuery$unionOrder$unionLimit"
                        priorityCursor.close()
                    }
                } else if (!priorityLessIds.isNullOrEmpty()) {
                    // Reached when tier 2 was not added: tier 4 follows tier 1 only.
                    val priorityCursor = CursorUtility.executeRawQuery(cliqUser, sqlQuery)
                    val priorityLessQuery = "select $selections,4 as first from  zohocontacts_v2 LEFT OUTER JOIN user_info_data_v2 on zohocontacts_v2.ZUID= user_info_data_v2.zuid " +
                            "$presenceJoin where zohocontacts_v2.ZUID in ($priorityLessIds) " +
                            ContactQueries.getIgnoreList(cliqUser, priorityCursor!!, "zohocontacts_v2_ZUID")
                    sqlQuery = "$startsWithQuery UNION ALL $priorityLessQuery$unionOrder$unionLimit"
                    priorityCursor.close()
                }
                // Only the probe cursor is closed; the method returns SQL text, and the caller
                // runs it.
                cursor?.close()
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
            // Returns the last SQL built; an exception before the first assignment leaves "".
            return sqlQuery
        }

        /**
         * Builds the contact SQL from comma-separated column text and parenthesized id lists. Each
         * tier is a sub-select ordered by innerOrder and tagged with "first" (1 for prefix, 2 for
         * word start, 3 for the word split, 4 for priority-less), and the union is ordered by
         * first and nameSort. Without search text it returns a single filtered, ordered query.
         */
        private fun getRawContactQuery(
            cliqUser: CliqUser?,
            columnnames: String?,
            charsequence: String?,
            str: String?,
            omitList: String?,
            includeList: String?,
            onlyIncludeList: Boolean,
            limit: Int, channelIncludeChatId: String?, channelIgnoreChatId: String?,
            isContact: Boolean, isColleague: Boolean,
            includeTempPresenceColumns: Boolean,
            priorityLessList: String?,
        ): String {
            var columnNames = columnnames
            // Single quotes are doubled so the search text stays inside the SQL string literals
            val str = str?.replace("'", "''")
            // Presence columns require both org presence and the caller's flag. They are added
            // only when the caller passed column names; the default list below gets no presence
            // join.
            val shouldIncludePresenceColumns =
                ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.orgPresenceEnabled && includeTempPresenceColumns
            var presenceJoinQuery = ""

            var isOwner = false
            if (columnNames == null) {
                val columns = mutableListOf<String>()
                columns.add("_id")
                columns.add("ZUID")
                columns.add("DNAME")
                columns.add("FULL_NAME")
                columns.add("DISPLAY_NAME_FROM_WMS")
                columns.add("FIRST_NAME")
                columns.add("LAST_NAME")
                columns.add("FIRST_NAME_FROM_WMS")
                columns.add("LAST_NAME_FROM_WMS")
                columns.add("NICK_NAME")
                columns.add("EMAIL")
                columns.add("SCODE")
                columns.add("STYPE")
                columns.add("PHOTOURL")
                columns.add("UC")
                columns.add("priority")
                columnNames = columns.joinToString(", ")
            } else {
                try {
                    if (shouldIncludePresenceColumns) {
                        // up_SCODE is checked so presence columns the caller already listed are
                        // not selected twice.
                        if (!columnNames.contains("up_SCODE"))
                            columnNames += "," + ZohoChatContract.UserPresence.getSelection()
                        presenceJoinQuery = " LEFT OUTER JOIN user_presence_v2 ON zohocontacts_v2.ZUID= user_presence_v2.up_ZUID "
                    }
                    if (channelIgnoreChatId != null) {
                        val columns = columnNames.split(",").dropLastWhile { it.isEmpty() }
                        isOwner = columns[6][0].toString().toInt() == 0
                    }
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
            }

            if (!str.isNullOrEmpty()) {
                // nameSort ranks prefix matches: 1 for DNAME, 2 for FULL_NAME, 3 for others. It is
                // appended to every tier's column list so the outer ORDER BY can use it.
                val sortColumn = "CASE WHEN DNAME LIKE '$str%' THEN 1 WHEN FULL_NAME LIKE '$str%' THEN 2 ELSE 3 END AS nameSort"
                columnNames += ", $sortColumn"
            }

            var sqlQuery = ""
            var cursor: Cursor? = null
            try {
                var whPart = " and (ZUID!='" + ZCUtil.getWmsID(cliqUser) + "')  "
                // Without search text: omitList yields "WHERE ZUID NOT IN (...)" followed by the
                // AND self-exclusion; otherwise the self-exclusion itself starts the WHERE.
                if (str.isNullOrEmpty()) {

                    var omitPart = ""
                    if (!omitList.isNullOrEmpty())
                        omitPart = " WHERE ZUID NOT IN $omitList"
                    else whPart = " WHERE ZUID != '" + ZCUtil.getWmsID(
                        cliqUser
                    ) + "' "


                    // The include list, channel membership and owner filters stack on whPart in
                    // the same precedence as in getRawOrgContactQuery.
                    if (includeList != null) whPart += " AND ZUID IN $includeList"
                    else if (channelIncludeChatId != null) {
                        whPart += " AND ZUID IN (SELECT ZUID FROM zohochannelmembers_v2 WHERE CHID LIKE '" + channelIncludeChatId + "')"
                    } else if (channelIgnoreChatId != null) {

                        whPart += " AND ZUID NOT IN (SELECT ZUID FROM zohochannelmembers_v2 WHERE CHID LIKE '" + channelIgnoreChatId + "')"

                        if (ChatServiceUtil.isChatChannel(
                                cliqUser,
                                channelIgnoreChatId
                            ) && ChannelServiceUtil.getChannelType(
                                cliqUser,
                                channelIgnoreChatId
                            ) == 2 && !isOwner
                        ) {
                            whPart += " AND ZUID NOT IN (SELECT ZUID FROM zohochatgmembers WHERE GID IN " + ChannelServiceUtil.getORGChannelTeamIds(
                                cliqUser,
                                channelIgnoreChatId
                            ) + ")"
                        }
                    }
                    if (isOwner) whPart += " AND ZUID IN (SELECT ZUID FROM zohochatgmembers WHERE GID = '" + ChannelServiceUtil.getORGChannelTeamId(
                        cliqUser,
                        channelIgnoreChatId
                    ) + "')"

                    // The filter applies only when exactly one flag is set: isContact keeps SCODE
                    // >= 0, and isColleague keeps the org or app-account ZOIDs. With both set, or
                    // neither, no filter applies.
                    if (isContact != isColleague) {
                        if (isContact) whPart += " and SCODE>=0"
                        else if (isColleague) whPart += " and (ZOID=" + ZCUtil.getOrgID(
                            cliqUser
                        ) + " or ZOID=" + ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.appAccountId + ") "
                    }

                    // Include-list and channel-include queries sort alphabetically by DNAME then
                    // EMAIL; the others sort by UC, SCODE (1 ranked as 10) and DNAME.
                    var query = "SELECT $columnNames FROM zohocontacts_v2 $presenceJoinQuery $omitPart $whPart ORDER BY " +
                            if (includeList == null && channelIncludeChatId == null) "UC DESC,CASE WHEN SCODE=1 THEN 10 ELSE SCODE END DESC, DNAME ASC" else "DNAME ASC,EMAIL ASC"

                    // Channel-include queries get no LIMIT; otherwise 0 becomes 5 and -1 means
                    // none.
                    if (channelIncludeChatId == null) {
                        var limitValue = limit
                        if (limitValue == 0) limitValue = 5
                        if (limitValue != -1) query += " LIMIT $limitValue"
                    }
                    return query
                }

                // A limit of 0 becomes 5, and search text starting with "@" forces 20.
                var queryLimit = if (limit == 0) 5 else limit
                if (charsequence != null && charsequence.startsWith("@")) {
                    queryLimit = 20
                }
                // omitList is appended as it is, so it must already be a parenthesized list such
                // as "('1','2')".
                val omitPart = if (!omitList.isNullOrEmpty()) " AND ZUID NOT IN $omitList" else ""
                var includePart = ""
                if (includeList != null) includePart = " AND ZUID IN $includeList"
                else if (channelIncludeChatId != null) {
                    whPart += " AND ZUID IN (SELECT ZUID FROM zohochannelmembers_v2 WHERE CHID LIKE '" + channelIncludeChatId + "')"
                } else if (channelIgnoreChatId != null) {
                    whPart += " and ZUID not in (select ZUID from zohochannelmembers_v2 where CHID LIKE '" + channelIgnoreChatId + "')"
                    if (ChatServiceUtil.isChatChannel(
                            cliqUser,
                            channelIgnoreChatId
                        ) && ChannelServiceUtil.getChannelType(
                            cliqUser,
                            channelIgnoreChatId
                        ) == 2 && !isOwner
                    ) {
                        whPart += " and ZUID not in (select ZUID from zohochatgmembers where GID in " + ChannelServiceUtil.getORGChannelTeamIds(
                            cliqUser,
                            channelIgnoreChatId
                        ) + ")"
                    }
                }
                if (isOwner) whPart += " and ZUID in (select ZUID from zohochatgmembers where GID = '" + ChannelServiceUtil.getORGChannelTeamId(
                    cliqUser,
                    channelIgnoreChatId
                ) + "')"

                // The outer order sorts tiers by first, then by nameSort within a tier.
                val outerOrder = mutableListOf<String>().apply {
                    add("first")
                    if (str.isNotEmpty()) add("nameSort ASC")
                }.joinToString(",")

                if (isContact != isColleague) {
                    if (isContact) whPart += " and SCODE>=0"
                    else if (isColleague) whPart += " and (ZOID=" + ZCUtil.getOrgID(
                        cliqUser
                    ) + " or ZOID=" + ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.appAccountId + ") "
                }

                val innerOrder = mutableListOf<String>().apply {
                    if (includeList == null && channelIncludeChatId == null) {
                        add("UC DESC")
                        add("priority DESC")
                        add("CASE WHEN SCODE=1 THEN 10 ELSE SCODE END DESC")
                        add("DNAME ASC")
                    } else {
                        add("DNAME ASC")
                        add("EMAIL ASC")
                    }
                }.joinToString(",")

                val emailVisibilityEnabled = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.moduleConfig.isEmailVisibilityEnabled()
                // Tier 1: DNAME or FULL_NAME prefix, plus email prefix when visible, inside a
                // sub-select ordered by innerOrder.
                val startsWithQuery = "SELECT $columnNames,1 AS first FROM (SELECT $columnNames FROM  zohocontacts_v2$presenceJoinQuery" +
                        " where (DNAME LIKE '$str%' OR FULL_NAME LIKE '$str%' " +
                        (if (!emailVisibilityEnabled) "" else "or EMAIL like '$str%'") + ")" +
                        "$omitPart$whPart$includePart order by $innerOrder)"

                // The first query run doubles as the probe that counts tier 1 and collects its
                // zuids.
                if (queryLimit != -1) {
                    sqlQuery = "$startsWithQuery order by $outerOrder limit $queryLimit"
                    cursor = CursorUtility.executeRawQuery(cliqUser, sqlQuery)
                } else {
                    sqlQuery = "$startsWithQuery order by $outerOrder"
                    cursor = CursorUtility.executeRawQuery(cliqUser, sqlQuery)
                }

                // Tier 2 is added when the limit is above 2 or unlimited, the text is not blank
                // and tier 1 returned fewer than 5 rows.
                if ((queryLimit > 2 || queryLimit == -1) && cursor!!.count < 5 && str.trim().isNotEmpty()) {
                    val ignoreList = ContactQueries.getIgnoreList(cliqUser, cursor!!, "ZUID")
                    val wordQuery = "SELECT $columnNames,2 AS FIRST FROM (SELECT $columnNames FROM zohocontacts_v2$presenceJoinQuery" +
                            " where " + getWordSplitContactNameWordQuery(str) +
                            "$omitPart$ignoreList$whPart$includePart order by $innerOrder)"
                    sqlQuery = "$startsWithQuery UNION ALL $wordQuery order by $outerOrder"
                    cursor?.close()

                    cursor = CursorUtility.executeRawQuery(cliqUser, sqlQuery)
                    // Any of these conditions skips tier 3: a limit below 5, 5 or more rows
                    // already, advanced search off, or a single-word text.
                    if ((queryLimit < 5 && queryLimit != -1) || cursor!!.count >= 5 ||
                        !ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.advancedSearchAndroidEnabled ||
                        !str.contains(" ")
                    ) {
                        // Tier 4 adds the priority-less ids, excluding zuids the running union
                        // already returned.
                        if (priorityLessList != null) {
                            val priorityCursor = CursorUtility.executeRawQuery(cliqUser, sqlQuery)
                            val priorityLessQuery = "select $columnNames,4 as first from (select $columnNames from  zohocontacts_v2$presenceJoinQuery" +
                                    " where ZUID in $priorityLessList" + ContactQueries.getIgnoreList(cliqUser, priorityCursor!!, "ZUID") +
                                    " order by $innerOrder)"
                            sqlQuery = if (queryLimit == -1)
                                "$startsWithQuery UNION ALL $wordQuery UNION ALL $priorityLessQuery order by $outerOrder"
                            else
                                "$startsWithQuery UNION ALL $wordQuery UNION ALL $priorityLessQuery order by $outerOrder limit $queryLimit"
                            priorityCursor.close()
                        }
                    } else {
                        // Tier 3 searches by separate words, excluding the zuids already in tiers
                        // 1 and 2.
                        val splitIgnoreList = ContactQueries.getIgnoreList(cliqUser, cursor!!, "ZUID")
                        val splitQuery = "select $columnNames,3 as first from (select $columnNames from zohocontacts_v2$presenceJoinQuery" +
                                getWordSplitContactSearchQuery(cliqUser, str) +
                                "$omitPart$splitIgnoreList$whPart$includePart order by $innerOrder)"
                        sqlQuery = if (queryLimit == -1)
                            "$startsWithQuery UNION ALL $wordQuery UNION ALL $splitQuery order by $outerOrder"
                        else
                            "$startsWithQuery UNION ALL $wordQuery UNION ALL $splitQuery order by $outerOrder limit $queryLimit"
                        if (priorityLessList != null) {
                            val priorityCursor = CursorUtility.executeRawQuery(cliqUser, sqlQuery)
                            val priorityLessQuery = "select $columnNames,4 as first from (select $columnNames from  zohocontacts_v2$presenceJoinQuery" +
                                    " where ZUID IN $priorityLessList" + ContactQueries.getIgnoreList(cliqUser, priorityCursor!!, "ZUID") +
                                    " order by $innerOrder)"
                            sqlQuery = if (queryLimit == -1)
                                "$startsWithQuery UNION ALL $wordQuery UNION ALL $splitQuery UNION ALL $priorityLessQuery order by $outerOrder"
                            else
                                "$startsWithQuery UNION ALL $wordQuery UNION ALL $splitQuery UNION ALL $priorityLessQuery order by $outerOrder limit $queryLimit"
                            priorityCursor.close()
                        }
                    }
                } else if (priorityLessList != null) {
                    // Reached without tier 2: tier 4 follows tier 1 directly.
                    val priorityCursor = CursorUtility.executeRawQuery(cliqUser, sqlQuery)
                    val priorityLessQuery = "select $columnNames,4 as first from (select $columnNames from zohocontacts_v2 $presenceJoinQuery" +
                            " WHERE ZUID in $priorityLessList" + ContactQueries.getIgnoreList(cliqUser, priorityCursor!!, "ZUID") +
                            " order by $innerOrder)"
                    sqlQuery = if (queryLimit == -1)
                        "$startsWithQuery UNION ALL $priorityLessQuery order by $outerOrder"
                    else
                        "$startsWithQuery UNION ALL $priorityLessQuery order by $outerOrder limit $queryLimit"
                    priorityCursor.close()
                }
                cursor?.close()
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
            return sqlQuery
        }

        // method to get department and designation of the user
        fun getDepartmentAndDesignation(cliqUser: CliqUser): String? {
            val preference =
                CommonUtil.getMySharedPreference(CliqSdk.getAppContext(), cliqUser.zuid)

            val dept = preference.getString("selfDeptText", null)
            val designation = preference.getString("selfDesignationText", null)

            // Joins the stored self department and designation: "Sales" and "Lead" give "Sales -
            // Lead"; if only one is stored, that value is returned alone; if neither is, null.
            val deptAndDesignation: String? = when {
                !dept.isNullOrEmpty() && !designation.isNullOrEmpty() -> {
                    "$dept - $designation"
                }

                !dept.isNullOrEmpty() -> dept
                !designation.isNullOrEmpty() -> designation
                else -> null
            }

            return deptAndDesignation
        }

        /**
         * For each space-separated term, ORs four DNAME/EMAIL prefix tests. The whole match is
         * then limited to zuids whose searchable user fields match every term, through
         * getUserPreferenceQuery. For example, "ann ray" gives "where ((DNAME LIKE 'ann%' ...) OR
         * (DNAME LIKE 'ray%' ...)) and (zohocontacts_v2.ZUID in (...))".
         */
        fun getWordSplitContactSearchQuery(cliqUser: CliqUser, query: String): String {
            try {
                val terms = query.split(" ").dropLastWhile { it.isEmpty() }.toTypedArray()
                var sqlQuery = ""
                for (term in terms) {
                    if (sqlQuery.isNotEmpty()) sqlQuery += " OR "
                    sqlQuery += "(DNAME LIKE '" + term + "%' OR DNAME LIKE '% " + term + "%' OR DNAME LIKE '%-" + term +
                            "%' or EMAIL LIKE '" + term + "%')"
                }
                // A text that yields no terms returns "", and so does an exception.
                if (sqlQuery.isNotEmpty()) {
                    return " where ($sqlQuery) and (zohocontacts_v2.ZUID in " + getUserPreferenceQuery(cliqUser, terms) + ")"
                }
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
            return ""
        }


        /**
         * With several terms, each must start a DNAME word (ANDed). A single term must start a
         * later word, after a space or a hyphen, since a prefix at the start is already covered by
         * tier 1.
         */
        private fun getWordSplitContactNameWordQuery(query: String): String {
            var sqlQuery = ""
            try {
                val terms = query.split(" ").dropLastWhile { it.isEmpty() }.toTypedArray()
                if (terms.size > 1) {
                    for (term in terms) {
                        sqlQuery = if (sqlQuery.isEmpty()) {
                            " (" + getWordStartsWithQuery("DNAME", term)
                        } else {
                            "$sqlQuery and " + getWordStartsWithQuery("DNAME", term)
                        }
                    }
                    sqlQuery += ")"
                } else {
                    sqlQuery = "(zohocontacts_v2.DNAME like '% " + query + "%'" +
                            " or zohocontacts_v2.DNAME like '%-" + query + "%')"
                }
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }

            return sqlQuery
        }

        /**
         * A word start is the column's start, a position after a space, or a position after a
         * hyphen; "ray" matches "Ray", "Ann Ray" and "Ann-Ray".
         */
        private fun getWordStartsWithQuery(columnName: String, str: String): String {
            return " ($columnName like '$str%' or $columnName like '% $str%' or $columnName like '%-$str%') "
        }

        /**
         * Parses the "fieldcols" preference into a Hashtable. For each term it ORs a contains-LIKE
         * over every field marked is_searchable that maps to a column, and it ANDs the terms
         * together. For example, terms [ann, ray] with fields A and B give "(A like '%ann%' or B
         * like '%ann%') and (A like '%ray%' or B like '%ray%')".
         */
        fun getUserPreferenceQuery(cliqUser: CliqUser, str: Array<String>): String {
            val preference = CommonUtil.getMySharedPreference(cliqUser.zuid)
            val fieldColStr = preference.getString("fieldcols", null)
            if (fieldColStr != null) {
                try {
                    val fieldcols = HttpDataWraper.getObject(fieldColStr) as Hashtable<*, *>
                    val len = str.size
                    var query1 = ""
                    for (i in 0 until len) {
                        var query = ""
                        val enumeration = fieldcols.keys() as MutableIterator<*>
                        while (enumeration.hasNext()) {
                            val key = enumeration.next() as String
                            val value = fieldcols[key] as Hashtable<*, *>
                            if (value.containsKey("is_searchable") && ZCUtil.getBoolean(value["is_searchable"])) {
                                val columname =
                                    ChatServiceUtil.getUserFieldMatchesName(cliqUser, key)
                                if (columname != null) {
                                    if (query.isEmpty()) {
                                        if (query1.isNotEmpty()) {
                                            query += " and "
                                        }
                                        query += "("
                                        query += columname + " like '%" + str[i] + "%'"
                                    } else {
                                        query += " or "
                                        query += columname + " like '%" + str[i] + "%'"
                                    }
                                }
                            }
                        }
                        query += ")"
                        query1 += query
                    }
                    // A missing preference, a parse failure or an empty result falls back to a
                    // "WHERE 0" sub-select that returns no zuids, so the split tier then matches
                    // nothing.
                    return if (query1.isEmpty()) "(SELECT user_info_data_v2.zuid FROM user_info_data_v2 WHERE 0)" else "(SELECT user_info_data_v2.zuid FROM user_info_data_v2 WHERE $query1)"
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
                return "(SELECT zuid FROM user_info_data_v2 WHERE 0)"
            }
            return "(SELECT zuid FROM user_info_data_v2 WHERE 0)"
        }

        /**
         * True only for a non-empty stored "name_config" string.
         */
        fun isUserNameConfigExistsLocally(cliqUser: CliqUser): Boolean {
            val preference =
                CommonUtil.getMySharedPreference(CliqSdk.getAppContext(), cliqUser.zuid)
            val configStr = preference.getString("name_config", null)
            return !(configStr == null || configStr.isEmpty())
        }

        /**
         * Parses the stored name configuration. allow_contact_name defaults to true and a missing
         * format key becomes "", which is mapped by getDisplayNameFormatFromKey. A missing or
         * non-map value returns UserNameConfig.default.
         */
        fun getUserNameConfig(cliqUser: CliqUser): UserNameConfig {
            val configStr =
                CommonUtil.getMySharedPreference(CliqSdk.getAppContext(), cliqUser.zuid)
                    .getString("name_config", null)
            if (!configStr.isNullOrEmpty()) {
                val obj = HttpDataWraper.getObject(configStr)
                if (obj is Hashtable<*, *>) {
                    val allowContactName = ZCUtil.getBoolean(obj["allow_contact_name"], true)
                    val displayNameFormatKey = ZCUtil.getString(obj["display_name_format"]) ?: ""
                    return UserNameConfig(allowContactName, getDisplayNameFormatFromKey(displayNameFormatKey))
                }
                return UserNameConfig.default
            }
            return UserNameConfig.default
        }

        /**
         * Serializes the map with HttpDataWraper, so getUserNameConfig can parse it back.
         */
        fun updateUserNameConfig(cliqUser: CliqUser, nameConfigsHt: Map<*, *>) {
            val preference =
                CommonUtil.getMySharedPreference(CliqSdk.getAppContext(), cliqUser.zuid)
            val editor: SharedPreferences.Editor = preference!!.edit()
            editor.putString(
                "name_config",
                HttpDataWraper.getString(nameConfigsHt)
            )
            editor.apply()
        }

        /**
         * Deletes user info and contact rows, then removes every sync and field-layout key.
         * commit() writes synchronously, so a following sync sees them gone; a failure at any step
         * is only logged.
         */
        fun clearUserContactData(cliqUser: CliqUser) {
            try {
                UserInfoDataQueries.deleteUserInfoData(cliqUser)
                ContactQueries.clearUserContactData(cliqUser)

                val preference: SharedPreferences = CommonUtil.getMySharedPreference(cliqUser.zuid)
                val editor = preference.edit()
                editor.remove("isudDownloadCompleted")
                editor.remove("udsynctime")
                editor.remove("ud_next_token")
                editor.remove("udLastModifiedTime")
                editor.remove("layout_lmtime")
                editor.remove("userfields_lmtime")
                editor.remove("fieldcolmapping")
                editor.remove("fieldcols")
                editor.remove("fieldlayout")
                editor.commit()
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }

        /**
         * Drops field-column mappings whose fieldparent is no longer in "fieldcols". The mapped
         * column is named from the key, so key "0" nulls COLUMN1 in user info. The trimmed mapping
         * is saved back, and failures are logged and reported as non-fatal.
         */
        fun clearUserFieldMapping(cliqUser: CliqUser) {
            try {
                val preferences = CommonUtil.getMySharedPreference(cliqUser.zuid)
                if (preferences.contains("fieldcolmapping")) {
                    val fieldmapstr = preferences.getString("fieldcolmapping", null)
                    val columnfields = HttpDataWraper.getObject(
                        preferences.getString("fieldcols", null)
                    ) as Hashtable<String, Any>

                    val fieldcolmapping = HttpDataWraper.getObject(fieldmapstr) as Hashtable<String, Any>
                    val keys = fieldcolmapping.keys
                    val removeKeysList = mutableListOf<String>()
                    for (key in keys) {
                        val fieldinfo = fieldcolmapping[key] as Hashtable<String, Any>
                        val fieldparent = ZCUtil.getString(fieldinfo["fieldparent"])
                        if (!columnfields.containsKey(fieldparent)) {
                            removeKeysList.add(key)
                            val value = ContentValues()
                            val columnname =
                                "COLUMN" + (Integer.parseInt(key) + 1)
                            value.putNull(columnname)
                            UserInfoDataQueries.updateUserInfo(cliqUser, value)
                        }
                    }
                    // Keys are removed after the loop, because removing during iteration over the
                    // Hashtable's key set would throw ConcurrentModificationException.
                    removeKeysList.forEach { fieldcolmapping.remove(it) }
                    val fieldcolstr = HttpDataWraper.getString(fieldcolmapping)
                    val editor = preferences!!.edit()
                    editor.putString("fieldcolmapping", fieldcolstr)
                    editor.commit()
                }
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
                CliqSdk.setNonFatalException(e)
            }
        }

    /**
     * The DAO rewrites stored names for the new configuration; the returned pair is passed through
     * as the DAO gives it.
     */
    suspend fun updateDisplayNameColumn(
        cliqUser: CliqUser,
        newUserNameConfig: UserNameConfig,
    ): Pair<Boolean, Int> {
        return SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser).roomContactsDao()
            .updateNameAsDNameAccordingToConfig(cliqUser.zuid, newUserNameConfig)
    }

    /**
     * Writes the user's own "dname" from stored name parts according to the format and returns
     * whether it wrote. A config with allowContactName returns false without writing. For
     * FirstAndLastName, "Ann" and "Ray" give "Ann Ray", and only "Ann" gives "Ann";
     * LastAndFirstName needs both parts.
     */
    fun updateOwnUserName(cliqUser: CliqUser, userNameConfig: UserNameConfig): Boolean {
            val preference =
                CommonUtil.getMySharedPreference(CliqSdk.getAppContext(), cliqUser.zuid)
            if (userNameConfig.allowContactName) return false
            return when (userNameConfig.displayNameFormat) {
                UserNameConfig.DisplayNameFormat.FirstName -> {
                    val firstName =
                        preference.getString("cliq_first_name", null)
                    if (firstName.isNullOrEmpty()) false
                    else {
                        val edit = preference!!.edit()
                        edit.putString("dname", firstName)
                        edit.apply()
                        true
                    }
                }

                UserNameConfig.DisplayNameFormat.LastName -> {
                    val lastname =
                        preference.getString("cliq_last_name", null)
                    if (lastname.isNullOrEmpty()) false
                    else {
                        val edit = preference!!.edit()
                        edit.putString("dname", lastname)
                        edit.apply()
                        true
                    }
                }

                UserNameConfig.DisplayNameFormat.FirstAndLastName -> {
                    val firstname =
                        preference.getString("cliq_first_name", null)
                    val lastName =
                        preference.getString("cliq_last_name", null)
                    if (!firstname.isNullOrEmpty() && !lastName.isNullOrEmpty()) {
                        val edit = preference!!.edit()
                        edit.putString("dname", "$firstname $lastName")
                        edit.apply()
                        true
                    } else if (!firstname.isNullOrEmpty()) {
                        val edit = preference!!.edit()
                        edit.putString("dname", firstname)
                        edit.apply()
                        true
                    } else false
                }

                UserNameConfig.DisplayNameFormat.LastAndFirstName -> {
                    val firstName =
                        preference.getString("cliq_first_name", null)
                    val lastName =
                        preference.getString("cliq_last_name", null)
                    if (!lastName.isNullOrEmpty() && !firstName.isNullOrEmpty()) {
                        val edit = preference!!.edit()
                        edit.putString("dname", "$lastName $firstName")
                        edit.apply()
                        true
                    } else false
                }

                UserNameConfig.DisplayNameFormat.NickName -> {
                    val nickName =
                        preference.getString("nick_name", null)
                    if (nickName.isNullOrEmpty()) false
                    else {
                        val edit = preference!!.edit()
                        edit.putString("dname", nickName)
                        edit.apply()
                        true
                    }
                }
            }
        }

    /**
     * Returns zuids whose names still need syncing, in the order the DAO defines by frequency.
     */
    suspend fun getNameUnsyncedIdsByFrequency(cliqUser: CliqUser): List<String> {
        val db = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser)
        return db.roomContactsDao().getNameUnsyncedZuidsByFrequency()
    }

    /**
     * Saves fetched name entities through the DAO.
     */
    suspend fun updateNames(cliqUser: CliqUser, userNameEntities: List<ContactNameEntity>){
        val db = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser)
        db.roomContactsDao().updateUserNames(userNameEntities)
    }

    /**
     * Flags these zuids as failed name fetches through the DAO.
     */
    suspend fun updateUserNameFetchFailed(cliqUser: CliqUser, zuids: List<String>) {
        val db = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser)
        db.roomContactsDao().updateUserNameFetchFailedFlag(zuids)
    }
}
