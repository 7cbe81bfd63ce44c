/*
 * Backs a user profile screen. It reads the target user's ids from SavedStateHandle, loads that
 * user's raw row from a local user-info table and its Room contact entity, merges them with
 * presence data, and publishes the result through StateFlows, a SharedFlow and LiveData that the
 * UI observes. Construction runs setValues first and then refresh(true), which fetches user
 * details from the repository and runs setValues again on success; it can also start a
 * probable-presence fetch and collection. A field layout and column definitions stored in shared
 * preferences decide which detail rows appear, in what order and under which section. Device
 * contact lookups decide whether an add-to-phone-book action is offered.
 */
package com.zoho.cliq.chatclient.ui.viewmodel

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.util.Log
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isEmailVisibilityEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isProbablePresenceEnabled
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.ContactsEntity
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.getFinalResolvedDName
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper
import com.zoho.cliq.chatclient.contacts.domain.ContactsRepository
import com.zoho.cliq.chatclient.contacts.domain.ExternalUsersRepository
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.image.CliqImageUrls
import com.zoho.cliq.chatclient.ktx.getStringOrDefault
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.probablepresence.ProbablePresenceCache
import com.zoho.cliq.chatclient.probablepresence.data.model.ProbablePresence
import com.zoho.cliq.chatclient.probablepresence.data.source.repository.ProbablePresenceRepository
import com.zoho.cliq.chatclient.probablepresence.mapper.toProbablePresence
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult
import com.zoho.cliq.chatclient.status.StatusUtil
import com.zoho.cliq.chatclient.status.domain.entities.Status
import com.zoho.cliq.chatclient.status.domain.entities.isPendingSCode
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.ProfileObject
import com.zoho.cliq.chatclient.ui.status.util.getStatusMessage
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.NetworkUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.chat.ContactStatus
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.wms.common.HttpDataWraper
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Collections
import java.util.Hashtable
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Hilt supplies the repositories and the application context. SavedStateHandle carries the screen
 * arguments, keyed by the companion constants and the literal "currentuser".
 */
@HiltViewModel
class ProfileNewViewModel @Inject constructor(
    private val contactsRepository: ContactsRepository,
    private val externalUsersRepository: ExternalUsersRepository,
    private val probablePresenceRepository: ProbablePresenceRepository,
    @ApplicationContext val context: Context,
    val savedStateHandle: SavedStateHandle
) : ViewModel(),
    LifecycleObserver {

    /**
     * When the "currentuser" argument is null or empty, the default current user is used.
     * Otherwise that string is passed with the app context to CommonUtil.getCurrentUser to pick
     * the account.
     */
    val cliqUser: CliqUser = savedStateHandle.get<String?>("currentuser")
        .let {
            if (it.isNullOrEmpty()) CommonUtil.getCurrentUser()
            else CommonUtil.getCurrentUser(CliqSdk.getAppContext() as Context, it!!)
        }
    val chatId: String? = savedStateHandle[CH_ID]
    val userId: String? = savedStateHandle[USERID]
    private val userName: String? = savedStateHandle[USERNAME]
    var emailId: String? = savedStateHandle[EMAIL]
    /**
     * Compares the signed-in account's zuid with the userid argument. It is false whenever userId
     * is null.
     */
    val sameUser = cliqUser.zuid == userId
    /**
     * Defaults to false when the argument is absent.
     */
    val mentionUser: Boolean = savedStateHandle.get<Boolean>(MENTION_USER) ?: false

    /**
     * setValues first fills this from the contact entity and then overwrites it from the user-info
     * row. It becomes null when no zoid column is mapped, and isSameOrg compares it with the
     * current org id.
     */
    var userZoid: String? = null
        private set

    /**
     * These are argument keys. USERNAME, EMAIL, CH_ID, USERID and MENTION_USER are read by the
     * property initialisers above.
     */
    companion object {
        const val MESSAGE_MAP: String = "message_map"
        const val USERNAME: String = "username"
        const val EMAIL: String = "email"
        const val CH_ID: String = "chid"
        const val USERID: String = "userid"
        const val MENTION_USER: String = "mention_user"
    }

    /**
     * Holds the profile detail rows in section and field order. init may seed a single email row;
     * each setValues run that finds a user-info row replaces the whole list, even with an empty
     * one.
     */
    private val _userInfoDetailsStream: MutableStateFlow<List<ProfileObject>> = MutableStateFlow(
        listOf()
    )
    val userInfoDetailsStream: StateFlow<List<ProfileObject>> = _userInfoDetailsStream.asStateFlow()


    /**
     * Each setValues run that passes its early return emits one random Int as a change pulse. With
     * replay 0 and no extra buffer, a collector that subscribes later misses earlier pulses, and
     * emit waits for the collectors that are active.
     */
    private val _statusChangeObservable: MutableSharedFlow<Int> = MutableSharedFlow(replay = 0)
    val statusChangeObservable: SharedFlow<Int> = _statusChangeObservable.asSharedFlow()

    /**
     * Only setValues writes this, and only when a user-info row exists. Otherwise it keeps its
     * last value.
     */
    private val _addToPhoneBookVisibilityStream: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val addToPhoneBookVisibilityStream: StateFlow<Boolean> =
        _addToPhoneBookVisibilityStream.asStateFlow()

    /**
     * Holds the pair of status code and status type. It stays null until a code of 0 or more, or a
     * pending code, is found. setValues never resets it, so an earlier value survives a run that
     * finds no status.
     */
    private val _statusDataStream: MutableStateFlow<Pair<Int, Int>?> = MutableStateFlow(null)
    val statusDataStream: StateFlow<Pair<Int, Int>?> = _statusDataStream.asStateFlow()


    /**
     * Starts with the name passed as an argument, so a name is available before loading finishes.
     * setValues replaces it with the resolved name.
     */
    private val _displayNameStream: MutableStateFlow<String?> = MutableStateFlow(userName)
    val displayNameStream: StateFlow<String?> = _displayNameStream.asStateFlow()

    /**
     * Holds a theme colour attribute paired with the check-in label. Null means no check-in line.
     */
    private val _checkInStatusStream: MutableStateFlow<Pair<Int, UiText>?> = MutableStateFlow(null)
    val checkInStatusStream: StateFlow<Pair<Int, UiText>?> = _checkInStatusStream.asStateFlow()

    private val _inactiveUserStream: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val inactiveUserStream: StateFlow<Boolean> = _inactiveUserStream.asStateFlow()

    private val _profileLoadedStream: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val profileLoadedStream: StateFlow<Boolean> = _profileLoadedStream.asStateFlow()

    /**
     * The URL is built from userId when the view model is created. Nothing in this class reassigns
     * it.
     */
    private val _profilePhotoUrlStream: MutableStateFlow<String> =
        MutableStateFlow(CliqImageUrls.get(1, userId))
    val profilePhotoUrlStream: StateFlow<String> = _profilePhotoUrlStream.asStateFlow()

    /**
     * Written with postValue, because setValues can run on an IO thread.
     */
    private val _isOtherOrgUser: MutableLiveData<Boolean> = MutableLiveData()
    val isOtherOrgUser: LiveData<Boolean> = _isOtherOrgUser

    /**
     * Receives only non-null values from the probable-presence collector in getUserPresenceData.
     */
    private val _userPresenceInfo: MutableStateFlow<ProbablePresence?> = MutableStateFlow(null)
    val userPresenceInfo: StateFlow<ProbablePresence?> = _userPresenceInfo.asStateFlow()

    private val _checkInBuildingStream: MutableStateFlow<String?> = MutableStateFlow(null)
    val checkInBuildingStream: StateFlow<String?> = _checkInBuildingStream.asStateFlow()

    /**
     * Set only when an enabled mobile field yields a value. It is never cleared, so a later run
     * without that field leaves the old number.
     */
    var phoneNo: String? = null
        private set
    /**
     * Refetched at the start of every setValues run that gets past the userId check.
     */
    var presenceData: TemporaryUserPresence? = null
        private set

    init {
        // Seeds an email row before the asynchronous load, so the email can show at once. This
        // only happens when an email and a user id were passed and email visibility is enabled.
        // The seeded row uses "email_id" as both unique name and type, and emailId as both display
        // value and data.
        if (!emailId.isNullOrEmpty()) {
            if(!userId.isNullOrEmpty()
                && ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.moduleConfig.isEmailVisibilityEnabled()){
                val title = context.getString(R.string.chat_title_activity_contact)

                val obj = ProfileObject(
                    true,
                    title,
                    "email_id",
                    context.getString(R.string.chat_contact_slide_userinfoemailid),
                    emailId,
                    null,
                    "email_id",
                    emailId
                )
                // This seeded list survives only until a setValues run finds the user-info row.
                _userInfoDetailsStream.value = listOf(obj).toMutableList()
            }
        }

        // The two steps run in order inside one coroutine. Local data is published first;
        // refresh(true) then starts a separate IO coroutine that fetches from the server and runs
        // setValues again.
        viewModelScope.launch {
            setValues()
            refresh(true)
        }

        // The probable-presence fetch starts only when userId is set, the feature is enabled in
        // module config, and the "show_probable_presence" preference is not false (missing counts
        // as true).
        val preferences = CommonUtil.getMySharedPreference(cliqUser.zuid)
        if (userId != null && ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.moduleConfig.isProbablePresenceEnabled() && preferences.getBoolean("show_probable_presence", true)) getUserPresenceData(userId)
    }


    /**
     * Compares userZoid with the current account's org id. An empty or null org id is logged and
     * treated as the same org (true). A known org id with userZoid still null gives false; for
     * example, org "100" against a null userZoid makes isOtherOrgUser true.
     */
    fun isSameOrg(): Boolean {
        val currentUserOrgId = ZCUtil.getOrgID(cliqUser)

        return if (!currentUserOrgId.isNullOrEmpty()) {
            userZoid == currentUserOrgId
        } else {
            PNSEvent.log(
                cliqUser,
                LogType.CONNECT,
                LogPurposes.buildLogMessage(
                    LogPurposes.PROFILE_NEW_VIEW_MODEL,
                    LogPurposes.ZOID,
                    LogPurposes.NULL
                )
            )
            true
        }
    }

    /**
     * Each remote refresh overwrites this flag from an IO coroutine. A local refresh leaves it
     * unchanged.
     */
    private var remoteFetchFailed = false

    /** True when the last server fetch of this profile failed. */
    fun hasError(): Boolean = remoteFetchFailed

    /**
     * With remote false, setValues reruns on IO from local data only. With remote true, user
     * details are fetched (userId must be non-null), and setValues reruns only when the result
     * succeeds with a non-null value. On failure only the error flag changes, and every stream
     * keeps its previous value.
     */
    fun refresh(remote: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            if (!remote) {
                setValues()
            } else {
                val result = contactsRepository.getUserDetails(cliqUser, userId!!, true)
                remoteFetchFailed = result.isFailure
                result.onSuccess {
                    it?.let { setValues() }
                }
            }
        }
    }

    /**
     * Trims every character at or below a space, which covers control characters. Null, "" and "
     * \t" all give false, while " 5 " gives true.
     */
    private val String?.hasVisibleText: Boolean
        get() = this?.trim { it <= ' ' }?.isNotEmpty() == true


    /**
     * Rebuilds the profile state in a fixed order: presence, then the raw user-info row and the
     * contact entity, then status, display name, check-in, building, detail rows and the
     * phone-book flag. Any exception is logged and swallowed, and state written before it stays
     * published. The cursor is closed in finally, and the status pulse still fires after an error.
     * It runs on the main dispatcher from init and on IO from refresh.
     */
    private suspend fun setValues() {
        var userDetails: Cursor? = null

        // A null id, or one starting with "$", returns before anything is read. No stream changes
        // and no status pulse is emitted.
        if(userId == null || userId.startsWith("$")) return

        val listOfUserDetails = arrayListOf<ProfileObject>()
        var mobileNo: String? = null
        var email: String? = null

        try {
            val clientSyncConfiguration =
                ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration
            // -1 means unknown. Later checks treat any value of 0 or less as unknown.
            var lastSeenTime = -1L
            var statusMessage: String? = null
            // The org-level presence flag decides whether live presence may replace a negative
            // entity status code.
            val showPresence = clientSyncConfiguration.orgPresenceEnabled
            var stype = 1
            var entity: ContactsEntity? = null
            // Fetched before the entity so it can supply status when the entity has none, or when
            // there is no entity at all.
            presenceData = contactsRepository.getUserPresence(cliqUser, userId)


            // Single quotes in the id are doubled so it stays inside the SQL literal
            userDetails = CursorUtility.executeRawQuery(
                cliqUser,
                "select * from user_info_data_v2 where zuid ='${userId.replace("'", "''")}'"
            )

            entity = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser).roomContactsDao().getContact(userId)
            if (entity != null) {
                // The user counts as inactive only when the entity status equals the INACTIVE
                // code. A missing status counts as active.
                _inactiveUserStream.value =
                    (entity.status ?: ContactStatus.ACTIVE.code) == ContactStatus.INACTIVE.code
                stype = entity.sType ?: 1
                // A missing sCode defaults to -400, as ProfileFragment reads it: codes of 0 or more
                // come from the entity, and codes below -10 fall back to live presence data.
                val scode = entity.sCode ?: -400
                userZoid = entity.zoid

                // Non-negative entity codes are published with the entity's sType, and only then
                // is the entity's last-seen time read.
                if (scode >= 0) {
                    _statusDataStream.value = Pair(scode, stype)
                    lastSeenTime = ZCUtil.getLong(entity.lastSeenTime, -1)
                }

                // For example, an entity with no sCode gets -400. If presence is enabled and
                // presence reports code 3, the status becomes (3, presence sType). Codes from -10
                // to -1 match neither branch, so the previous status value stays.
                if (scode < -10 && showPresence) {
                    if (presenceData != null && presenceData!!.sCode != null) {

                        val sCode: Int = presenceData!!.sCode!!
                        if (sCode >= 0 || isPendingSCode(sCode)) {
                            _statusDataStream.value = Pair(sCode, presenceData!!.sType)
                        }
                    }
                }

                // Falls back to the presence last-seen time. A null there becomes 0, which still
                // counts as unknown.
                if (lastSeenTime <= 0 && presenceData != null) {
                    lastSeenTime = presenceData!!.lastSeenTime ?: 0L
                }

                // A status message is built only when some status exists and the user is active.
                // The presence message takes priority over the entity message.
                if (_statusDataStream.value != null && !_inactiveUserStream.value) {
                    var message: String? = presenceData?.sMsg ?: entity.sMsg
                    // For idle with a known last-seen time, the message is first resolved for the
                    // code and then passed with lastSeenTime to StatusUtil for the final text.
                    if (_statusDataStream.value!!.first == Status.IDLE.statusCode && lastSeenTime > 0) {
                        message = getStatusMessage(
                            CliqSdk.getAppContext(), _statusDataStream.value!!.first, message
                        )
                        message = StatusUtil.getStatusMessage(
                            CliqSdk.getAppContext(),
                            _statusDataStream.value!!.first,
                            message,
                            lastSeenTime,
                            false
                        )
                    } else {
                        message = getStatusMessage(
                            CliqSdk.getAppContext(), _statusDataStream.value!!.first, message
                        )
                    }
                    statusMessage = message
                }
            } else if (presenceData != null && presenceData!!.sCode != null) {
                val sCode: Int = presenceData!!.sCode!!
                if (sCode >= 0 || isPendingSCode(sCode)) {
                    _statusDataStream.value = Pair(sCode, presenceData!!.sType)
                }
            }

            // The name is resolved from the configured naming rule, the entity's name fields and
            // the userName argument. A missing entity passes null for every entity field.
            val config = ContactsDataHelper.getUserNameConfig(cliqUser)
            _displayNameStream.value = getFinalResolvedDName(
                nameConfig = config,
                firstNameFromWms = entity?.firstNameFromWms,
                lastNameFromWms = entity?.lastNameFromWms,
                displayNameFromWms = entity?.displayNameFromWms,
                firstName = entity?.firstName,
                lastName = entity?.lastName,
                fullName = entity?.fullName,
                dnameFromNormalFlow = entity?.dName,
                nickName = entity?.nickName,
                dName = userName
            )

            // Only the first row is used. With no row, the detail list, check-in, building, loaded
            // flag and phone-book flag keep their previous values, but isOtherOrgUser is still
            // posted below.
            if (userDetails!!.moveToNext()) {
                _profileLoadedStream.value = true

                // The mapped name is used as the cursor column to read. When no column is mapped
                // for zoid, userZoid becomes null even if the entity supplied one.
                userZoid = if (!ChatServiceUtil.getUserFieldMatchesName(cliqUser, "zoid").isNullOrEmpty()){
                        val fieldName = ChatServiceUtil.getUserFieldMatchesName(cliqUser, "zoid")!!
                        userDetails.getStringOrDefault(fieldName, null)
                    } else null

                // Uses -1 for no check-in data, 1 when the column reads "true" in any case, and 0
                // for any other non-empty value.
                var isCheckIn = -1
                val checkin_sa =
                    if (!ChatServiceUtil.getUserFieldMatchesName(
                            cliqUser,
                            "checkin_status"
                        ).isNullOrEmpty()
                    ) userDetails.getStringOrDefault(
                        ChatServiceUtil.getUserFieldMatchesName(cliqUser, "checkin_status")!!,
                        null
                    ) else null
                if (!checkin_sa.isNullOrEmpty()) {
                    isCheckIn = if (checkin_sa.equals("true", ignoreCase = true)) 1 else 0
                }

                // Checks the signed-in account's zuid, not the profile's userId. For network
                // accounts the check-in line is always null.
                val isNetworkUser =
                    NetworkUtil.isNetworkUserId(cliqUser.zuid)

                if (!isNetworkUser && (isCheckIn == 0 || isCheckIn == 1)) {
                    // A mapped, non-empty custom text wins. Otherwise the default checked-in or
                    // checked-out string is chosen from isCheckIn.
                    val content = if (ChatServiceUtil.getUserFieldMatchesName(
                            cliqUser,
                            "checkin_status_text"
                        ) != null
                    ) userDetails.getStringOrDefault(
                        ChatServiceUtil.getUserFieldMatchesName(cliqUser, "checkin_status_text")!!,
                        null
                    ) else null
                    val message = if (!content.isNullOrEmpty()) UiText.DynamicString(content)
                    else {
                        if (isCheckIn == 1) UiText.StringResource(
                            R.string.chat_profile_checkin_in
                        )
                        else UiText.StringResource(
                            R.string.chat_profile_checkin_out
                        )
                    }
                    val colorAttr =
                        if (isCheckIn == 1) R.attr.cliq_chat_profile_checkin_in else R.attr.cliq_chat_profile_checkin_out
                    _checkInStatusStream.value = Pair(colorAttr,message)
                } else {
                    _checkInStatusStream.value = null
                }

                // The building is updated only when its column is mapped. Otherwise the earlier
                // value remains.
                if (!ChatServiceUtil.getUserFieldMatchesName(cliqUser, "checkin_building")
                        .isNullOrEmpty()
                ) {
                    val building = userDetails.getStringOrDefault(
                        ChatServiceUtil.getUserFieldMatchesName(cliqUser, "checkin_building")!!,
                        null
                    )
                    _checkInBuildingStream.value = building
                }

                // Inactive users get no detail rows, so the list published below is empty for
                // them.
                if (!_inactiveUserStream.value) {
                    try {
                        val preferences = CommonUtil.getMySharedPreference(cliqUser.zuid)
                        var layout: Hashtable<String, Any?>? = null
                        var cols: Hashtable<String, Any?>? = null
                        // Layout and column definitions are parsed only when all three preferences
                        // exist. Without them, layout stays null and no rows are added.
                        if (preferences.contains("fieldlayout") && preferences.contains("fieldcols") && preferences.contains(
                                "fieldcolmapping"
                            )
                        ) {
                            layout =
                                HttpDataWraper.getObject(preferences.getString("fieldlayout", null)) as Hashtable<String, Any?>
                            cols =
                                HttpDataWraper.getObject(preferences.getString("fieldcols", null)) as Hashtable<String, Any?>
                        }
                        // Each section under "profile_details_android" carries a "label", a
                        // "fields" list and a "sequence_number".
                        if (layout != null && layout.containsKey("profile_details_android")) {
                            val list =
                                layout["profile_details_android"] as ArrayList<Hashtable<String, Any>>?
                            val comparator =
                                Comparator<Hashtable<String, Any>> { lhs, rhs ->
                                    ZCUtil.getInteger(lhs["sequence_number"])
                                        .compareTo(ZCUtil.getInteger(rhs["sequence_number"]))
                                }
                            // Sections, and the fields inside each one, are sorted in place by
                            // ascending "sequence_number". For example, sections numbered 2 and 1
                            // end up as 1 then 2.
                            Collections.sort(list, comparator)
                            for (i in list!!.indices) {
                                val section = list[i]
                                val sectionName = section["label"] as String?
                                val fields = section["fields"] as ArrayList<Hashtable<String, Any>>?
                                Collections.sort(fields, comparator)

                                // Read once per section; the value is the same for every section.
                                val showEmailId =
                                    ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.moduleConfig.isEmailVisibilityEnabled()
                                // Only the first row added in each section gets true. Skipped
                                // fields leave it true for the next field.
                                var isFirst = true
                                for (j in fields!!.indices) {
                                    val fieldLabel = fields[j]
                                    // Only fields whose "status" equals "enabled", ignoring case,
                                    // are considered.
                                    if (!ZCUtil.getString(fieldLabel["status"])
                                            .equals("enabled", ignoreCase = true)
                                    ) continue
                                    val fieldName = fieldLabel["label"] as String?
                                    val unique_name = fieldLabel["unique_name"] as String?
                                    var data: String? = null
                                    var type: String? = null
                                    var customerPortal_data: String? = null
                                    var primary: String? = null
                                    // The status row shows the message built earlier. When no
                                    // message was built, the row is dropped by the null check
                                    // below.
                                    if (unique_name.equals("status", ignoreCase = true)) {
                                        type = "text_field"
                                        primary = statusMessage
                                        data = primary
                                    } else if (unique_name.equals("locale_time", ignoreCase = true)) {
                                        // Locale time needs both a mapped offset column and a
                                        // mapped timezone column, and the field is skipped
                                        // otherwise. The offset becomes the display value, and the
                                        // timezone goes into the extra slot.
                                        val timeOffsetField = ChatServiceUtil.getUserFieldMatches(
                                            cliqUser,
                                            "timeoffset"
                                        )
                                        val timeZoneField = ChatServiceUtil.getUserFieldMatchesName(
                                            cliqUser,
                                            "timezone"
                                        )

                                        if (timeOffsetField.isNullOrEmpty() || timeZoneField.isNullOrEmpty()) continue

                                        primary = userDetails.getStringOrDefault(timeOffsetField, null).takeIf { it.isNullOrEmpty().not() }
                                        customerPortal_data =
                                            userDetails.getStringOrDefault(timeZoneField, null)
                                                .takeIf { it.isNullOrEmpty().not() }
                                        // cols is parsed together with layout, so it is non-null
                                        // whenever this loop runs.
                                        val field: Hashtable<String, Any?>? =
                                            cols!![unique_name] as Hashtable<String, Any?>?
                                        type = if (field != null) ZCUtil.getString(field["type"]) else null
                                    } else if (ChatServiceUtil.getUserFieldMatches(
                                            cliqUser,
                                            unique_name
                                        ) != null
                                        && ChatServiceUtil.getUserFieldMatchesName(
                                            cliqUser,
                                            unique_name
                                        ) != null
                                    ) {
                                        // Generic fields need both a data column and a name column
                                        // mapping. An empty data value skips the field, and the
                                        // name column gives the display value.
                                        val field: Hashtable<String, Any?>? =
                                            cols!![unique_name] as Hashtable<String, Any?>?
                                        type = if (field != null) ZCUtil.getString(field["type"]) else null
                                        val dataField = ChatServiceUtil.getUserFieldMatches(cliqUser, unique_name)
                                        if (dataField.isNullOrEmpty()) continue
                                        data = userDetails.getStringOrDefault(dataField, null).takeIf { it.isNullOrEmpty().not() }
                                        if (data.isNullOrEmpty()) continue
                                        val nameField = ChatServiceUtil.getUserFieldMatchesName(cliqUser, unique_name)
                                        primary =
                                            if (nameField != null) userDetails.getStringOrDefault(nameField, null) else null
                                        // For "reportingto", the stored data value and name are
                                        // passed to ZCUtil.getDname to get the shown name.
                                        if (unique_name.equals(
                                                "reportingto", ignoreCase = true
                                            )
                                        ) primary = ZCUtil.getDname(cliqUser, data, primary)
                                        // Name fields resolve through ZCUtil.getDname with the
                                        // profile's own userId.
                                        if (unique_name.equals(
                                                "display_name", ignoreCase = true
                                            ) || unique_name.equals("name", ignoreCase = true)
                                        ) primary = ZCUtil.getDname(cliqUser, userId, primary)
                                    }
                                    // Rows missing a type or display value are skipped. For status
                                    // rows, this happens when no status message exists.
                                    if (type == null || primary == null) continue
                                    // When email is hidden, the value is still kept for the
                                    // phone-book check but not listed, and emailId is left
                                    // unchanged.
                                    if (unique_name.equals("email_id", ignoreCase = true)) {
                                        if (!showEmailId) {
                                            email = primary
                                            continue
                                        } else {
                                            emailId = primary
                                            email = primary
                                        }

                                    } else if (unique_name.equals("mobile", ignoreCase = true)) {
                                        // The mobile number is kept both for the phone-book check
                                        // and in the public phoneNo.
                                        phoneNo = primary
                                        mobileNo = primary
                                    }
                                    // Argument order matches the row seeded in init: first flag,
                                    // section, unique name, label, display value, timezone extra,
                                    // type and raw data.
                                    listOfUserDetails.add(
                                        ProfileObject(
                                            isFirst,
                                            sectionName,
                                            unique_name,
                                            fieldName,
                                            primary,
                                            customerPortal_data,
                                            type,
                                            data
                                        )
                                    )
                                    isFirst = false
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // A layout error is logged, and the rows gathered before it are still
                        // published below.
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                }

                _userInfoDetailsStream.value = listOfUserDetails
                val displayName =_displayNameStream.value

                // The email is checked only when the mobile is not already missing, so the flag is
                // true when either is absent from device contacts. For example, a mobile found on
                // the device with an email not found gives true. Both null gives false.
                if (!_inactiveUserStream.value && !displayName.isNullOrEmpty()) {
                    val mobileMissing = mobileNo.hasVisibleText && !contactExists(mobileNo!!)
                    val emailMissing = !mobileMissing && email.hasVisibleText && !emailExists(email!!)
                    _addToPhoneBookVisibilityStream.value = mobileMissing || emailMissing
                } else {
                    _addToPhoneBookVisibilityStream.value = false
                }
            }

            // Runs even when no user-info row was found, and posts from any thread.
            _isOtherOrgUser.postValue(!isSameOrg())
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            // Closes the cursor on both the success path and the error path.
            if (userDetails != null) userDetails.close()
        }

        // The pulse fires after every run that passes the early return, including runs that
        // failed.
        _statusChangeObservable.emit(Random.nextInt())
        _userPresenceInfo.value = _userPresenceInfo.value
    }

    /**
     * Looks up the encoded number through the PhoneLookup filter URI and returns true when at
     * least one row matches. Any exception, such as a missing contacts permission or a null
     * cursor, is logged and yields false.
     */
    private fun contactExists(mobile_no: String): Boolean {
        var contactLookup: Cursor? = null
        return try {
            val lookupUri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(
                    mobile_no
                )
            )
            val projection = arrayOf(
                ContactsContract.PhoneLookup._ID,
                ContactsContract.PhoneLookup.NUMBER,
                ContactsContract.PhoneLookup.DISPLAY_NAME
            )
            contactLookup = context.contentResolver.query(lookupUri, projection, null, null, null)
            contactLookup!!.moveToFirst()
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            false
        } finally {
            contactLookup?.close()
        }
    }

    /**
     * Looks up the encoded address through the email filter URI and returns true when a row
     * matches. Only SecurityException yields false here. Other exceptions reach the catch in
     * setValues, which then leaves the phone-book flag unchanged.
     */
    private fun emailExists(emailId: String): Boolean {
        var emailCursor: Cursor? = null
        return try {
            val emailContentResolverUri = Uri.withAppendedPath(
                ContactsContract.CommonDataKinds.Email.CONTENT_FILTER_URI,
                Uri.encode(emailId)
            )
            val cursorColumns = arrayOf(
                ContactsContract.CommonDataKinds.Email._ID,
                ContactsContract.CommonDataKinds.Email.DATA,
                ContactsContract.CommonDataKinds.Email.DATA4
            )
            emailCursor = context.contentResolver.query(
                emailContentResolverUri,
                cursorColumns,
                null,
                null,
                null
            )
            emailCursor!!.moveToFirst()
        } catch (e: SecurityException) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            false
        } finally {
            emailCursor?.close()
        }
    }

    /**
     * Fetches from the server only when the cache has no entry for this user, and marks the cache
     * only on success, so a failed fetch is retried next time. It then collects the repository's
     * flow for this user until the flow completes or viewModelScope is cancelled. Null values are
     * ignored, so the last presence stays.
     */
    private fun getUserPresenceData(userId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            if (!ProbablePresenceCache.hasProbablePresenceData(userId)) {
                val result =
                    probablePresenceRepository.fetchProbablePresence(cliqUser, userId)
                if (result is OneShotResult.Success) {
                    ProbablePresenceCache.updateProbablePresenceData(userId)
                }
            }
            probablePresenceRepository.getProbablePresence(userId)
                .collect { probablePresenceData ->
                    if (probablePresenceData != null) {
                        _userPresenceInfo.emit(probablePresenceData.toProbablePresence(cliqUser))
                    }
                }
        }
    }
}
