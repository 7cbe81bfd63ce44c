/*
 * Backs a contact-picker screen. It reads contacts from the local database into cursors, turns
 * each row into a key-value map and publishes the maps through contactsListStream; depending on
 * the launching screen it also reads channels, recent chats and bots. Launch options come from
 * SavedStateHandle and, for the life of the model, decide which SQL filters getCursor and
 * initializeCursorForQueryString build. When a local search finds nothing, or restricted users
 * must be loaded, the server is queried in the background. notifyContactsDataUpdate then signals a
 * reload through contactDataChangeStream, but only if the search text is still the one that was
 * fetched. Presence is fetched on demand and pushed to listeners as a map keyed by ZUID.
 */
package com.zoho.cliq.chatclient.ui.contact

import android.database.Cursor
import android.database.MatrixCursor
import android.database.MergeCursor
import android.util.Log
import android.util.Patterns
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelTypes
import com.zoho.cliq.chatclient.chathistory.ChatHistoryUtil
import com.zoho.cliq.chatclient.chats.domain.ChannelChat
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isBotsEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isChannelEnabled
import com.zoho.cliq.chatclient.constants.ActivityCallerType
import com.zoho.cliq.chatclient.contacts.data.datasources.local.ContactLocalDataSource
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.getFinalResolvedDName
import com.zoho.cliq.chatclient.contacts.domain.ContactsRepository
import com.zoho.cliq.chatclient.contacts.domain.TemporaryUserPresenceManager
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.contacts.domain.getTempUserPresenceFromCursor
import com.zoho.cliq.chatclient.ktx.getIntOrDefault
import com.zoho.cliq.chatclient.ktx.getIntOrDefaultNull
import com.zoho.cliq.chatclient.ktx.getStringOrDefault
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.local.queries.BotQueries
import com.zoho.cliq.chatclient.local.queries.ChannelMemberQueries
import com.zoho.cliq.chatclient.local.queries.ChannelQueries
import com.zoho.cliq.chatclient.local.queries.ChatHistoryQueries
import com.zoho.cliq.chatclient.local.queries.ChatMembersQueries
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.NetworkUtil
import com.zoho.cliq.chatclient.utils.ThreadUtil
import com.zoho.cliq.chatclient.utils.UserPermissionUtils
import com.zoho.cliq.chatclient.utils.chat.ContactStatus
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtilKt
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.wms.common.HttpDataWraper
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.Hashtable
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

/**
 * Construction runs property initializers and the init block from top to bottom, so every member
 * read during init (cliqUser, cscope, groupIds, type and the flows) is declared above it.
 * temporaryUserPresenceManager is declared after init and is not yet set while init runs.
 */
class ContactsViewModel @Inject constructor(
    val contactsRepository: ContactsRepository,
    savedStateHandle: SavedStateHandle,
    private val contactLocalDataSource: ContactLocalDataSource
) : ViewModel(), LifecycleObserver {
    /**
     * Pending remote search jobs. fetchChats and fetchChannels cancel the previous job before
     * starting another, so after the one-second wait only the latest key reaches the server.
     */
    private var fetchChannelsJob: Job? = null
    private var fetchChatsJob: Job? = null
    /**
     * Set only in getCursor's external-channel branch, when a non-empty search text matches the
     * Android e-mail pattern.
     */
    private var isSearchQueryEmail = false
    /**
     * Compared with ActivityCallerType ordinals; 0 when the key is absent.
     */
    val calledFromActivity = savedStateHandle.get<Int>("calledFrom") ?: 0
    /**
     * Uses the user named by the currentuser key when that key is non-empty, otherwise the default
     * current user; every query and repository call in this class is made for this user.
     */
    val cliqUser: CliqUser = run {
        val currentUser = savedStateHandle.get<String>("currentuser")
        if (!currentUser.isNullOrEmpty()) {
            CommonUtil.getCurrentUser(CliqSdk.getAppContext(), currentUser)
        } else {
            CommonUtil.getCurrentUser()
        }
    }

    /**
     * getRecipientListForChatId looks up this chat's members, who are then excluded from the
     * results, or in thread windows are the only users offered.
     */
    val chatId = savedStateHandle.get<String>("chid")

    /**
     * Channel scope, compared against ChannelTypes values to pick the SQL where clause; 0 when
     * absent.
     */
    val cscope = savedStateHandle.get<Int>("cscope") ?: 0
    val isGetMembers = savedStateHandle.get<Boolean>("isgetmembers") ?: false
    val isAddMember = savedStateHandle.get<Boolean>("isaddmember") ?: false
    val canAddBot = savedStateHandle.get<Boolean>("canAddBot") ?: false
    val includeIds = savedStateHandle.get<String>("includeids")
    /**
     * Comma-separated ZUIDs. When present, init fetches these users from the server and
     * initializeCursorForQueryString limits the query to them.
     */
    private val restrictedIds = savedStateHandle.get<String>("restrictedids")
    /**
     * Used as the exclusion list only when neither threadParentChatId nor chatId is set;
     * quotedIdList normalises it first.
     */
    val ignoreIds = savedStateHandle.get<String>("ignoreids")
    /**
     * Mutable because a team-channel query replaces it with the chat's org team ids in SQL list
     * form. getCursor reads that rebuilt value for its early return.
     */
    private var groupIds = savedStateHandle.get<String>("groupids")
    val title = savedStateHandle.get<String>("title")
    val msgId = savedStateHandle.get<String>("msgid")
    val isFork = savedStateHandle.get<Boolean>("fork") ?: false
    val isThreadWindow = savedStateHandle.get<Boolean>("isthreadchatwindow") ?: false
    val threadParentChatId = savedStateHandle.get<String>("threadparentchid")

    // 1 when group ids are given, otherwise 0
    val type = if (groupIds.isNullOrEmpty()) 0 else 1
    /**
     * Evaluated once during construction, so it relies on cliqUser, calledFromActivity and cscope
     * being initialised above it.
     */
    val externalChannelInviteEnabled = isExternalUserInviteEnabled()

    /**
     * Null until updateSearchQuery is first called. notifyContactsDataUpdate compares pending
     * refreshes against this value, and null and an empty string count as different queries.
     */
    private val searchQueryFlow = MutableStateFlow<String?>(null)
    /**
     * Holds a random number. A MutableStateFlow ignores a value equal to its current one, so each
     * refresh signal writes a freshly drawn number to register as a change.
     */
    private val contactDataChangeStream = MutableStateFlow(0)
    val isFirstItemCompletelyVisible: MutableState<Boolean> = mutableStateOf(true)

    /**
     * Created lazily on first access; receives the presence maps built by
     * temporaryUserPresenceManager.
     */
    private val userStatusObservable: PublishSubject<Map<String, TemporaryUserPresence>> by lazy { PublishSubject.create() }

    /**
     * Exposes the same subject object, so subscribers receive each map as it is pushed, with no
     * replay of earlier maps.
     */
    val userStatusChangeObserver = userStatusObservable

    private val _screenTitle = mutableStateOf("")
    val screenTitle: State<String> = _screenTitle


    /**
     * Whether members already in the chat are included. For fork queries it decides whether the
     * recipient list is passed to getContactQuery.
     */
    private val includeParticipantSelectionStream = MutableStateFlow(false)
    /**
     * Starts with an empty list and map so collectors have a value before init replaces it with
     * the first page.
     */
    internal val _contactsListStream =
        MutableStateFlow(ContactsResult(listOf(), mapOf(), null))
    val contactsListStream: StateFlow<ContactsResult> = _contactsListStream

    private val searchVisibilityState = MutableStateFlow(false)
    private val memberSelectionVisibilityState = MutableStateFlow(false)
    private val groupChatTitleVisibilityState = MutableStateFlow(false)
    private var startTime: Long

    init {
        val initStartTime = System.currentTimeMillis()
        // Loads the first page synchronously on the thread that creates the model, capped at 50
        // rows, so the screen has data at once.
        val contactsResult = getContactsListFromCursor(null, includeParticipantSelectionStream.value, 50)
        _contactsListStream.value =
            ContactsResult(contactsResult.first, contactsResult.second, null)
        // Restricted users may not be stored locally yet, so they are fetched in the background. A
        // successful fetch triggers a reload only while no search text has been set, because the
        // refresh is keyed to null.
        if(!restrictedIds.isNullOrEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                val result = contactsRepository.fetchUsers(cliqUser, null, restrictedIds.split(","))
                if (result.isSuccess) {
                    notifyContactsDataUpdate(null)
                }
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            combine(
                searchQueryFlow.debounce { if(it.isNullOrEmpty()) 0L else 100L },
                includeParticipantSelectionStream,
                contactDataChangeStream
            ) { searchQuery, includeParticipants, dataChange ->
                null
            }.collectLatest {  }
        }

        viewModelScope.launch(Dispatchers.IO) {
            combine(
                searchVisibilityState,
                memberSelectionVisibilityState,
                groupChatTitleVisibilityState
            ) { search, memberSheet, groupChatTitle ->
                null
            }
        }
        startTime = System.currentTimeMillis() - initStartTime
    }

    /**
     * The callback turns each presence list into a map keyed by zuid and pushes it to
     * userStatusObservable; when a zuid repeats, associateBy keeps the last entry.
     */
    private val temporaryUserPresenceManager =
        TemporaryUserPresenceManager({ cliqUser }, contactsRepository, viewModelScope) {
            val statusMap = it.associateBy { temporaryUserPresence ->
                temporaryUserPresence.zuid
            }
            userStatusObservable.onNext(statusMap)
        }

    /**
     * Current search text, read directly from the flow; null before any update.
     */
    val searchQuery: String?
        get() = searchQueryFlow.value

    val includeParticipantSelected: Boolean
        get() = includeParticipantSelectionStream.value


    /**
     * True only when the picker was opened from CreateChannelActivity for an external channel and
     * the sync configuration either marks the user as org admin or enables one of the two policies
     * for chatting with users outside the org.
     */
    private fun isExternalUserInviteEnabled(): Boolean {
        val syncConfiguration = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration
        return (calledFromActivity == ActivityCallerType.CreateChannelActivity.ordinal
                && cscope == ChannelTypes.EXTERNAL_CHANNEL.channelType &&
                (syncConfiguration.isOrgAdmin ||
                        syncConfiguration.orgPolicies.chatWithNonOrgUsersInExternalChannelSameDc ||
                        syncConfiguration.orgPolicies.chatWithNonOrgUsersGlobally))
    }

    fun updateIsIncludeParticipantsSelected(selected: Boolean) {
        includeParticipantSelectionStream.value = selected
    }

    fun updateSearchQuery(searchQuery: String) {
        searchQueryFlow.value = searchQuery
    }

    fun updateTitle(title: String) {
        _screenTitle.value = title
    }

    /**
     * Results are not returned here; they arrive asynchronously through userStatusChangeObserver.
     */
    fun fetchPresence(zuids: Set<String>){
        temporaryUserPresenceManager.fetchPresence(zuids)
    }

    /**
     * Builds a cursor with getCursor and copies each row into a map. Keys whose column is null or
     * empty are left out, except UC, CHATTYPE and ISSHOWHEAD, which always get a value. The second
     * result maps ZUID to presence. A limit of -1 means no cap. The cursor is closed here, so
     * callers receive only the copied data.
     */
    internal fun getContactsListFromCursor(
        searchMsg: String?, includeParticipants: Boolean, limit: Int = -1
    ): Pair<List<Map<String, Any?>>, Map<String, TemporaryUserPresence>> {
        // When level-4 logs are enabled, two separate events are logged, each tagged with the
        // limit: the time taken to build the cursor and the time taken to walk it.
        val isDebugNetwork =
            ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel4LogsEnabled
        var stTime = System.currentTimeMillis()
        val cursor = if (limit != -1) getCursor(
            searchMsg, includeParticipants, limit
        ) else getCursor(searchMsg, includeParticipants, limit)
        if (isDebugNetwork) {
            PNSEvent.log(cliqUser, LogType.CONNECT,
                LogPurposes.buildLogMessage(LogPurposes.CONTACTS_VIEW_MODEL, LogPurposes.CURSOR_DATA, LogPurposes.LIMIT)) {
                it.addTimestamp(System.currentTimeMillis() - stTime)
                it.addCustomId(limit.toString())
            }
            stTime = System.currentTimeMillis()
        }
        val contactsList = ArrayList<HashMap<String, Any>>()
        val isOrgPresenceEnabled =
            ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.orgPresenceEnabled
        val newKnownUserMap = HashMap<String, TemporaryUserPresence>()
        while (cursor != null && cursor.moveToNext()) {
            val contactMap = HashMap<String, Any>()
            val zuid = cursor.getStringOrDefault("ZUID", null)
            if(zuid != null){
                contactMap["ZUID"] = zuid
            }
            val dname = cursor.getStringOrDefault("DNAME", null)
            val displayName = cursor.getStringOrDefault("DISPLAY_NAME_FROM_WMS", null)
            val firstNameFromWMS = cursor.getStringOrDefault("FIRST_NAME_FROM_WMS", null)
            val lastNameFromWMS = cursor.getStringOrDefault("LAST_NAME_FROM_WMS", null)
            val firstName = cursor.getStringOrDefault("FIRST_NAME", null)
            val lastName = cursor.getStringOrDefault("LAST_NAME", null)
            val fullName = cursor.getStringOrDefault("FULL_NAME", null)
            val nickName = cursor.getStringOrDefault("NICK_NAME", null)
            // The display name is resolved from the WMS names, the local names, the nickname and
            // DNAME according to the user's name configuration. It is stored only when non-empty.
            val resolvedDName = contactsRepository.getUserNameConfig(cliqUser).getFinalResolvedDName(
                firstNameFromWMS,
                lastNameFromWMS,
                displayName,
                firstName,
                lastName,
                fullName,
                dname,
                nickName,
                dname
            )
            val email = cursor.getStringOrDefault("EMAIL", null)
            val zohoUser = cursor.getIntOrDefaultNull("SCODE", null)
            val stype = cursor.getStringOrDefault("STYPE", null)
            val photoUrl = cursor.getStringOrDefault("PHOTOURL", null)
            val smsg = cursor.getStringOrDefault("SMSG", null)
            // UC becomes 0 when the column is missing from this cursor or null in the row, so
            // every map carries a Long for it.
            val uc = cursor.getColumnIndex("UC")
                .let { if (it != -1) (if (cursor.isNull(it)) null else cursor.getLong(it)) ?: 0L else 0L }
            val zoid = cursor.getStringOrDefault("ZOID", null)
            val protocol = cursor.getStringOrDefault("PROTOCOL", null)
            // CHATTYPE, ISSHOWHEAD, ID, bot_participation and STORE_APP_ID are not part of the SQL
            // projection and are read here with defaults. The in-memory rows that getCursor adds
            // set CHATTYPE to 1 for channels, 2 for chats and 3 for bots.
            val status = cursor.getIntOrDefault("CHATTYPE", 0)
            val isShowHead = cursor.getIntOrDefault("ISSHOWHEAD", 0) != 0
            val botId = cursor.getStringOrDefault("ID", null)
            val botParticipation = cursor.getStringOrDefault("bot_participation", null)
            val appId = cursor.getStringOrDefault("STORE_APP_ID", null)
            if (resolvedDName.isNotEmpty()) contactMap["DNAME"] = resolvedDName
            if (!email.isNullOrEmpty()) {
                contactMap["EMAIL"] = email
            }
            if (zohoUser != null) contactMap["SCODE"] = zohoUser
            if (!stype.isNullOrEmpty()) {
                contactMap["STYPE"] = stype
            }
            if (!photoUrl.isNullOrEmpty()) {
                contactMap["PHOTOURL"] = photoUrl
            }
            if (!smsg.isNullOrEmpty()) {
                contactMap["SMSG"] = smsg
            }
            contactMap["UC"] = uc
            if (!zoid.isNullOrEmpty()) contactMap["ZOID"] = zoid
            if (!protocol.isNullOrEmpty()) contactMap["PROTOCOL"] = protocol
            contactMap["CHATTYPE"] = status
            contactMap["ISSHOWHEAD"] = isShowHead
            if (!botId.isNullOrEmpty()) contactMap["ID"] = botId
            if (!botParticipation.isNullOrEmpty()) contactMap["bot_participation"] =
                botParticipation
            if (!appId.isNullOrEmpty()) contactMap["STORE_APP_ID"] = appId
            val zuidValue = cursor.getStringOrDefault("ZUID", null)
            val protocolValue = cursor.getStringOrDefault("PROTOCOL", null)
            if (!zuidValue.isNullOrEmpty()) contactMap["ZUID"] = zuidValue
            if (!protocolValue.isNullOrEmpty()) contactMap["PROTOCOL"] = protocolValue
            // Presence is recorded only in plain contact mode (type 0), with org presence on, a
            // non-empty ZUID and a null or negative SCODE. For example, a row with SCODE -1 is
            // recorded and a row with SCODE 0 is not.
            if (type == 0 && isOrgPresenceEnabled && !zuid.isNullOrEmpty() && (zohoUser == null || zohoUser < 0)) {
                getTempUserPresenceFromCursor(cursor)?.let { user ->
                    newKnownUserMap[zuid] = user
                }
            }
            // The check runs before the add, so with limit 50 the fifty-first row stops the loop
            // and at most 50 maps are returned.
            if (limit != -1 && contactsList.size == limit) break
            contactsList.add(contactMap)
        }
        // Closing a MergeCursor also closes the cursors it wraps.
        cursor?.close()
        if (isDebugNetwork) {
            PNSEvent.log(cliqUser, LogType.CONNECT,
                LogPurposes.buildLogMessage(LogPurposes.CONTACTS_VIEW_MODEL, LogPurposes.CURSOR_DATA, LogPurposes.LIMIT, LogPurposes.PART_2)) {
                it.addTimestamp(System.currentTimeMillis() - stTime)
                it.addCustomId(limit.toString())
            }
            stTime = System.currentTimeMillis()
        }
        return contactsList to newKnownUserMap
    }

    /**
     * Public entry for a reload. With the default delay of 0 it signals a refresh keyed to a null
     * search, so the signal is dropped once any search text has been set, even an empty one.
     */
    fun notifyContactsDataUpdate(delay: Long = 0) {
        if (delay == 0L) {
            notifyContactsDataUpdate(null)
        }
    }

    /**
     * Emits a change only if the search text is still searchKey, so a fetch for an older query
     * does not cause a reload; forceRefresh skips this check. tryEmit on a MutableStateFlow always
     * succeeds.
     */
    private fun notifyContactsDataUpdate(searchKey: String?, forceRefresh: Boolean = false) {
        if (!forceRefresh && searchQueryFlow.value != searchKey) return
        contactDataChangeStream.tryEmit(Random.nextInt())
    }

    /**
     * Builds the cursor behind the list, starting from the SQL part returned by
     * initializeCursorForQueryString. That part may be returned alone, merged with participating
     * bots or merged with one typed e-mail row. When the picker is opened from MyBaseActivity, it
     * is instead merged with channels, recent chats and bots copied into an in-memory MatrixCursor
     * that reuses the contact column layout.
     */
    private fun getCursor(
        searchMsg: String?,
        includeParticipants: Boolean,
        limit: Int
    ): Cursor? {
        // Column order shared by every in-memory row below. Each addRow array holds 25 values in
        // exactly this order, so channel, chat and bot fields land in contact columns; a channel's
        // description goes into EMAIL and its type into UC, for example.
        val selectionKeys = arrayOf(
            "_id",
            "ZUID",
            "DNAME",
            "DISPLAY_NAME_FROM_WMS",
            "FIRST_NAME_FROM_WMS",
            "LAST_NAME_FROM_WMS",
            "FIRST_NAME",
            "LAST_NAME",
            "FULL_NAME",
            "NICK_NAME",
            "EMAIL",
            "SCODE",
            "STYPE",
            "PHOTOURL",
            "SMSG",
            "UC",
            "ZOID",
            "PROTOCOL",
            "STATUS",
            "priority",
            "CHATTYPE",
            "ISSHOWHEAD",
            "ID",
            "bot_participation",
            "STORE_APP_ID"
        )
        val orgPresenceKeys =
            if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.orgPresenceEnabled) ", ${ZohoChatContract.UserPresence.getSelection()}" else ""
        // The SQL projection keeps the first 20 keys, up to priority, and drops the five
        // in-memory-only columns. It appends the presence columns when org presence is on.
        val projection = selectionKeys.toList().dropLast(5).joinToString(",") + orgPresenceKeys
        val contactCursor = MatrixCursor(selectionKeys)
        val participatingBotsCursor =
            fetchParticipatingBotsCursor(selectionKeys, searchMsg)
        val cursor = initializeCursorForQueryString(
            limit, searchMsg, projection, includeParticipants
        )
        // Team-channel member queries return their cursor as is, with no server lookup and no
        // extra rows. groupIds here is the value that initializeCursorForQueryString may just have
        // rebuilt from the chat.
        if (cscope == ChannelTypes.TEAM_CHANNEL.channelType &&
            !groupIds.isNullOrEmpty()
        ) return cursor

        // Nothing matched locally, so users are searched on the server. The reload is keyed to
        // this search text and is dropped if the user has typed something else by then.
        if (!searchMsg.isNullOrEmpty() && cursor != null && cursor.count <= 0) {
            viewModelScope.launch(Dispatchers.IO) {
                val result = contactsRepository.fetchUsers(cliqUser, searchMsg, null)
                if (result.isSuccess) {
                    notifyContactsDataUpdate(searchMsg)
                }
            }
        }

        // i is a running _id shared by channels, chats and bots, so ids in the in-memory cursor
        // stay unique across the three sources.
        if (calledFromActivity == ActivityCallerType.MyBaseActivity.ordinal) {
            val isChannelModuleEnabled =
                ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.moduleConfig.isChannelEnabled()
            var i = 0
            if (isChannelModuleEnabled) {
                val channelCursor = ChannelQueries.refreshChannelQuery(
                    cliqUser, searchMsg
                )
                while (channelCursor?.moveToNext() == true) {
                    val chid = channelCursor.getString(channelCursor.getColumnIndexOrThrow("CHATID"))
                    val ocid = channelCursor.getString(channelCursor.getColumnIndexOrThrow("OCID"))
                    val photoId = channelCursor.getString(channelCursor.getColumnIndexOrThrow("PHOTOID"))
                    val name = channelCursor.getString(channelCursor.getColumnIndexOrThrow("NAME"))
                    val desc = channelCursor.getString(channelCursor.getColumnIndexOrThrow("DESC"))
                    val scName = channelCursor.getString(channelCursor.getColumnIndexOrThrow("SCNAME"))
                    val scId = channelCursor.getString(channelCursor.getColumnIndexOrThrow("SCIDCOUNT"))
                    val scType = channelCursor.getString(channelCursor.getColumnIndexOrThrow("TYPE"))
                    // Channel row: CHATTYPE 1 and priority 1, with the channel's own fields stored
                    // in EMAIL through UC; ISSHOWHEAD is 1 only on the first channel row.
                    contactCursor.addRow(
                        arrayOf<Any?>(
                            i++,
                            chid,
                            name,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            desc,
                            scId,
                            ocid,
                            photoId,
                            scName,
                            scType,
                            0,
                            0,
                            null,
                            1,
                            1,
                            if (channelCursor.isFirst) 1 else 0,
                            null,
                            null,
                            null
                        )
                    )
                }
                // A failure to close is reported as non-fatal and does not stop the chat and bot
                // rows from loading.
                channelCursor?.let {
                    try {
                        it.close()
                    } catch (e: Exception) {
                        CliqSdk.apptisCallBack?.setNonFatalException(e)
                    }
                }
            }
            val historyCursor = ChatHistoryQueries.refreshHistoryQuery(
                cliqUser, searchMsg
            )
            while (historyCursor?.moveToNext() == true) {
                val chatId = historyCursor.getString(historyCursor.getColumnIndexOrThrow("CHATID"))
                val title = historyCursor.getString(historyCursor.getColumnIndexOrThrow("TITLE"))
                val ctype = historyCursor.getString(historyCursor.getColumnIndexOrThrow("CTYPE"))
                val aparticipants = historyCursor.getString(historyCursor.getColumnIndexOrThrow("ACTIVEPARTICIPANTS"))
                val pcount = historyCursor.getString(historyCursor.getColumnIndexOrThrow("PARTICIPANTSCOUNT"))
                val msginfo = historyCursor.getString(historyCursor.getColumnIndexOrThrow("LMSGINFO"))
                val del = historyCursor.getString(historyCursor.getColumnIndexOrThrow("DELETED"))
                val lmtime = historyCursor.getString(historyCursor.getColumnIndexOrThrow("LMTIME"))
                // Chat row: CHATTYPE 2. Participants, participant count, chat type, deleted flag,
                // last message info and last message time are stored in EMAIL through UC.
                contactCursor.addRow(
                    arrayOf<Any?>(
                        i++,
                        chatId,
                        title,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        aparticipants,
                        pcount,
                        ctype,
                        del,
                        msginfo,
                        lmtime,
                        0,
                        null,
                        null,
                        1,
                        2,
                        if (historyCursor.isFirst) 1 else 0,
                        null,
                        null,
                        null
                    )
                )
            }
            historyCursor?.let {
                try {
                    it.close()
                } catch (e: Exception) {
                    CliqSdk.apptisCallBack?.setNonFatalException(e)
                }
            }
            // Bots are added only when both the bots module and the user permission allow it. Any
            // failure here is reported as non-fatal, and the channel and chat rows already added
            // are still returned.
            try {
                if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.moduleConfig.isBotsEnabled() && UserPermissionUtils.isAllowBOTModule()) {
                    val botCursor = BotQueries.refreshBotQuery(
                        cliqUser, searchMsg
                    )
                    while (botCursor?.moveToNext() == true) {
                        val chid = botCursor.getString(botCursor.getColumnIndexOrThrow("CHID"))
                        val name = botCursor.getString(botCursor.getColumnIndexOrThrow("NAME"))
                        val desc = botCursor.getString(botCursor.getColumnIndexOrThrow("DESC"))
                        // STORE_APP_ID is read only when the bot cursor has that column and the
                        // value is not null.
                        val storeAppId =
                            botCursor.getColumnIndex("STORE_APP_ID").takeIf { it != -1 }
                                ?.let { if (botCursor.isNull(it)) null else botCursor.getString(it) }
                        val appDetails =
                            botCursor.getString(botCursor.getColumnIndexOrThrow("APPDETAILS"))
                        val photoid = botCursor.getString(botCursor.getColumnIndexOrThrow("PHOTOID"))
                        // Bot row: CHATTYPE 3, with the description in EMAIL, the photo id in
                        // PHOTOURL and the app details in SMSG.
                        contactCursor.addRow(
                            arrayOf<Any?>(
                                i++,
                                chid,
                                name,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                desc,
                                0,
                                0,
                                photoid,
                                appDetails,
                                0,
                                0,
                                0,
                                null,
                                1,
                                3,
                                if (botCursor.isFirst) 1 else 0,
                                null,
                                null,
                                storeAppId
                            )
                        )
                    }
                    botCursor?.let {
                        try {
                            it.close()
                        } catch (e: Exception) {
                            CliqSdk.apptisCallBack?.setNonFatalException(e)
                        }
                    }
                }
            } catch (e: Exception) {
                CliqSdk.apptisCallBack?.setNonFatalException(e)
            }
        } else {
            // Outside home-screen mode, participating bots take precedence. When they exist, the
            // result is the SQL rows followed by the bots, and the e-mail row below is never
            // considered.
            if (participatingBotsCursor != null) {
                return MergeCursor(
                    arrayOf(
                        cursor, participatingBotsCursor
                    )
                )
            }
            // isSearchQueryEmail is refreshed on every non-empty external-channel search, whether
            // or not the local query found rows.
            if (!searchMsg.isNullOrEmpty() && cscope == ChannelTypes.EXTERNAL_CHANNEL.channelType) {
                isSearchQueryEmail =
                    Patterns.EMAIL_ADDRESS.matcher(searchMsg).matches()
                if (cursor != null && cursor.count <= 0) {
                    if (isSearchQueryEmail) {
                        // No local match for a valid e-mail: add a row carrying the typed address
                        val values = arrayOf<Any?>(
                            0,
                            null,
                            searchMsg,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            0,
                            0,
                            null,
                            1,
                            ChannelTypes.EXTERNAL_CHANNEL.channelType,
                            0,
                            null,
                            null,
                            null
                        )
                        // The row's DNAME is the typed address, its ZUID is null and its CHATTYPE
                        // holds the external channel type; it follows the empty SQL cursor.
                        contactCursor.addRow(values)
                        return MergeCursor(arrayOf(cursor, contactCursor))
                    }
                }
            }
            return cursor
        }
        // Home-screen result: SQL contacts first, then channels, chats and bots, in that order.
        return MergeCursor(arrayOf(cursor, contactCursor))
    }

    /**
     * Returns null when canAddBot is false or on any exception. Otherwise it returns the bots
     * already in the participant table that match searchMsg; the cursor is empty when the bots
     * module or the permission is off. Unlike the home-screen bot rows, these rows also fill ID
     * and bot_participation.
     */
    private fun fetchParticipatingBotsCursor(
        selectionKeys: Array<String>,
        searchMsg: String?
    ): MatrixCursor? {
        try {
            if (!canAddBot) return null
            val participatingBotsCursor = MatrixCursor(selectionKeys)
            if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.moduleConfig.isBotsEnabled() && UserPermissionUtils.isAllowBOTModule()) {
                val botCursor = BotQueries.refreshParticipantTableBotQuery(
                    cliqUser, searchMsg
                )
                var i = 0
                while (botCursor?.moveToNext() == true) {
                    val id = botCursor.getString(botCursor.getColumnIndexOrThrow("ID"))
                    val chid = botCursor.getString(botCursor.getColumnIndexOrThrow("CHID"))
                    val name = botCursor.getString(botCursor.getColumnIndexOrThrow("NAME"))
                    val desc = botCursor.getString(botCursor.getColumnIndexOrThrow("DESC"))
                    val appDetails =
                        botCursor.getString(botCursor.getColumnIndexOrThrow("APPDETAILS"))
                    val photoId = botCursor.getString(botCursor.getColumnIndexOrThrow("PHOTOID"))
                    val botParticipation =
                        botCursor.getString(botCursor.getColumnIndexOrThrow("bot_participation"))
                    val appId = botCursor.getString(botCursor.getColumnIndexOrThrow("STORE_APP_ID"))
                    participatingBotsCursor.addRow(
                        arrayOf<Any?>(
                            i++,
                            chid,
                            name,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            desc,
                            0,
                            0,
                            photoId,
                            appDetails,
                            0,
                            0,
                            0,
                            null,
                            1,
                            3,
                            if (botCursor.isFirst) 1 else 0,
                            id,
                            botParticipation,
                            appId
                        )
                    )
                }
                botCursor?.let {
                    try {
                        it.close()
                    } catch (e: Exception) {
                        CliqSdk.apptisCallBack?.setNonFatalException(e)
                    }
                }
            }
            return participatingBotsCursor
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return null
    }

    /**
     * Builds and runs the SQL for contacts. The participant filter comes from the first of
     * threadParentChatId, chatId and ignoreIds that is set. Fork, restricted-id and team-channel
     * modes return early with their own queries, and the other scopes choose a where clause. The
     * contact query is wrapped as a subselect so the where clause and the filter apply to its
     * columns. Returns null on any exception, or for a team channel with no group ids.
     */
    private fun initializeCursorForQueryString(
        limit: Int,
        searchMessage: String?,
        projection: String,
        includeParticipants: Boolean
    ): Cursor? {
        try {
            // Org id of the signed-in user, compared with ZOID for org and private channels; null
            // when the preference is absent.
            val zoid = CommonUtil.getMySharedPreference(cliqUser.zuid).getString("orgid", null)
            val statusSelection = "STATUS != " + ContactStatus.INACTIVE.code
            var recipientListForChatId: String? = null
            if (threadParentChatId != null) {
                recipientListForChatId = getRecipientListForChatId(threadParentChatId)
            } else if (chatId != null) {
                recipientListForChatId = getRecipientListForChatId(chatId)
            } else if (ignoreIds != null) {
                recipientListForChatId = quotedIdList(ignoreIds)
            }
            // Participant filter appended after the where clause
            val selection = StringBuilder()
            // In a thread window, only members of the parent chat are offered, minus those already
            // following the thread; elsewhere the recipients are excluded. For example, recipients
            // ('1','2','3') with a follower list of ('2') leave users 1 and 3.
            if (isThreadWindow && recipientListForChatId != null) {
                val threadFolowersZuidList = ThreadUtil.getThreadFollowersZuidList(cliqUser,
                    chatId!!
                )
                val recipients = recipientListForChatId
                selection.append(" and ZUID in ").append(recipients)
                if (threadFolowersZuidList != null) selection.append(" and ZUID not in ")
                    .append(threadFolowersZuidList)
            } else if (recipientListForChatId != null) selection.append(" and ZUID not in ")
                .append(recipientListForChatId)
            // Fork mode ignores the where clause and the filter built here. It lets
            // getContactQuery apply the recipient list, which is passed only when participants are
            // included.
            if (isFork) {
                return contactLocalDataSource.getContactQuery(
                    cliqUser, projection, searchMessage, searchMessage,
                    if (includeParticipants) recipientListForChatId else null,
                    limit,
                    true
                )
            }
            // Restricted mode drops trailing empty ids and single-quotes each id, doubling any
            // embedded quote, so "12,34," becomes "( '12','34' )". Org and private channels also
            // require an active status and the same ZOID. Other scopes use the always-true where
            // 1, so the participant filter can still be appended with and.
            if (!restrictedIds.isNullOrEmpty()) {
                var additionStringForRestrictedUsersQuery = " where 1"
                if (ChannelTypes.ORG_CHANNEL.channelType == cscope || ChannelTypes.PRIVATE_CHANNEL.channelType == cscope) {
                    additionStringForRestrictedUsersQuery = " where ($statusSelection and ZOID='$zoid')"
                }
                val orgRestrictedIds = restrictedIds.split(",").let { id ->
                    id.reversed().dropWhile { it.isEmpty() }.reversed()
                }
                var restrictedUserIds: String? = null
                for (orgRestrictedId in orgRestrictedIds) {
                    val quotedId = orgRestrictedId.replace("'", "''")
                    restrictedUserIds = if (restrictedUserIds == null) {
                        "'" + quotedId + "'"
                    } else {
                        "$restrictedUserIds,'$quotedId'"
                    }
                }
                if (!restrictedUserIds.isNullOrEmpty()) {
                    restrictedUserIds = "( $restrictedUserIds )"
                }
                val query = contactLocalDataSource.getRawContactQuery(cliqUser, projection, searchMessage, searchMessage, restrictedUserIds, recipientListForChatId, true, limit, null, null, false, false, true)
                return CursorUtility.executeRawQuery(cliqUser, "select ${projection} from (${query})${additionStringForRestrictedUsersQuery}${selection}")
            }
            // Org and private channels keep active same-org users, and team channels query group
            // members. Any other scope keeps active users; without org presence it also requires
            // an SCODE of at least 0, an SCODE of -600 or the same ZOID.
            var whereClause: String
            if (ChannelTypes.ORG_CHANNEL.channelType == cscope || ChannelTypes.PRIVATE_CHANNEL.channelType == cscope) {
                whereClause = " where ($statusSelection and ZOID='$zoid')"
            } else if (ChannelTypes.TEAM_CHANNEL.channelType == cscope) {
                // For a team channel with a chat id, groupIds is rebuilt from the chat's org team
                // ids, so "g1, g2" becomes "('g1','g2')". If reading the chat fails, the error is
                // logged, and the member query is skipped when no ids were built.
                if (!chatId.isNullOrEmpty()) {
                    try {
                        groupIds = null
                        val chatObject = ChatServiceUtil.getChatObj(cliqUser, chatId)
                        val orgTeamId = (chatObject as ChannelChat).orgteamids!!
                        for (subString in orgTeamId.split(",").dropLastWhile { it.isEmpty() }) {
                            if (groupIds == null) {
                                groupIds = "'" + subString.trim { it <= ' ' } + "'"
                            } else {
                                groupIds += ",'${subString.trim { it <= ' ' }}'"
                            }
                        }
                        groupIds?.let { groupIds = "(${it})" }
                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                }
                if (groupIds?.trim { it <= ' ' }?.isNotEmpty() == true) {
                    // Member rows are joined with contacts for SCODE and STYPE and with presence.
                    // They are filtered by group, by the participant filter and by a DNAME prefix
                    // match on the search text with quotes doubled, then grouped by ZUID so that a
                    // user in several groups appears once.
                    val orgTeamQueryFilter = " where GID in $groupIds"
                    val dnameFilter =
                        if (searchMessage != null && searchMessage.trim { it <= ' ' }.isNotEmpty()) " and zohochatgmembers.DNAME like '${searchMessage.replace("'", "''")}%'" else ""

                    val query =
                        "select zohochatgmembers.*, zohocontacts_v2.SCODE, zohocontacts_v2.STYPE, user_presence_v2.* from zohochatgmembers" +
                                "  LEFT OUTER JOIN zohocontacts_v2 ON zohocontacts_v2.ZUID=zohochatgmembers.ZUID LEFT OUTER JOIN user_presence_v2 ON user_presence_v2.up_ZUID=zohochatgmembers.ZUID " +
                                orgTeamQueryFilter + selection + dnameFilter + " group by zohochatgmembers.ZUID"
                    return CursorUtility.executeRawQuery(cliqUser, query)
                }
                return null
            } else {
                whereClause = if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.orgPresenceEnabled) {
                    " WHERE $statusSelection"
                } else {
                    " where ((SCODE>=0 or SCODE==-600 or ZOID='$zoid') and $statusSelection)"
                }
            }
            // Network user ids replace every status and org condition with the always-true where
            // 1.
            if (NetworkUtil.isNetworkUserId(cliqUser.zuid)) {
                whereClause = " where 1"
            }
            val query = contactLocalDataSource.getRawContactQuery(
                cliqUser, projection, searchMessage, searchMessage, null, null, false, limit, null, null, false, false, true
            )
            return CursorUtility.executeRawQuery(cliqUser, "select $projection from (${query})$whereClause$selection")
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            CliqSdk.apptisCallBack?.setNonFatalException(e)
        }
        return null
    }

    /**
     * Normalises an id list to SQL form. For example, "(a, 'b',)" is trimmed, loses its brackets
     * and splits into a, 'b' and an empty entry. Quotes are then stripped, empty entries are
     * removed and the rest is rejoined as ('a','b'), with any inner quote doubled.
     */
    private fun quotedIdList(ids: String): String {
        return ids.trim().removePrefix("(").removeSuffix(")").split(",")
            .map { it.trim().removeSurrounding("'") }
            .filter { it.isNotEmpty() }
            .joinToString(",", "(", ")") { "'" + it.replace("'", "''") + "'" }
    }

    /**
     * Finds the chat's members as a parenthesised SQL list. It tries channel members first, then
     * chat members, then the ACTIVEPARTICIPANTS keys stored in chat history, and returns the first
     * source that yields any ids. Returns null for a null chat id, when no source has members, or
     * on any exception. The last cursor opened is closed in finally.
     */
    private fun getRecipientListForChatId(chatId: String?): String? {
        var recipient: String? = null
        if (chatId == null) return null
        var cursor: Cursor? = null
        try {
            var zuid: String?
            cursor = ChannelMemberQueries.getChannelMembersByChId(cliqUser, chatId)
            while (cursor.moveToNext()) {
                zuid = cursor.getString(cursor.getColumnIndexOrThrow("ZUID"))
                if (recipient == null) {
                    recipient = "'$zuid'"
                } else if (zuid != null) {
                    recipient += ",'$zuid'"
                }
            }
            if (recipient != null) {
                return "($recipient)"
            }
            cursor?.close()
            cursor = ChatMembersQueries.getChatMemberByChId(cliqUser, chatId)
            while (cursor.moveToNext()) {
                zuid = cursor.getString(cursor.getColumnIndexOrThrow("ZUID"))
                if (recipient == null) {
                    recipient = "'$zuid'"
                } else if (zuid != null) {
                    recipient += ",'$zuid'"
                }
            }
            if (!recipient.isNullOrEmpty()) {
                return "($recipient)"
            }
            val historySelection = "CHATID=?"
            val historySelectionArgs = arrayOf<String>(chatId)
            cursor?.close()
            cursor = CursorUtility.executeQuery(cliqUser,
                "zohochathistory",
                arrayOf("ACTIVEPARTICIPANTS"),
                historySelection,
                historySelectionArgs,
                null,
                null,
                null,
                null)
            if (cursor.moveToNext()) {
                val participantsString =
                    cursor.getString(cursor.getColumnIndexOrThrow("ACTIVEPARTICIPANTS"))
                // ACTIVEPARTICIPANTS is parsed into a Hashtable whose keys are taken as ZUIDs; its
                // values are not used.
                val activeParticipants =
                    HttpDataWraper.getObject(participantsString) as Hashtable<*, *>
                val enumer = activeParticipants.keys()
                while (enumer.hasMoreElements()) {
                    zuid = enumer.nextElement() as String
                    if (recipient == null) {
                        recipient = "'$zuid'"
                    } else if (zuid.length > 0) {
                        recipient += ",'$zuid'"
                    }
                }
                recipient?.let { recipient = "($it)" }
            }
            return recipient
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            try {
                cursor?.close()
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
        return null
    }

    /**
     * Ignores null or empty keys. Otherwise it waits one second after the latest call, cancelling
     * any earlier wait, then searches chats on the server; the completion callback reloads only if
     * the search text is still searchKey.
     */
    internal fun fetchChats(searchKey: String?) {
        if (!searchKey.isNullOrEmpty()) {
            fetchChatsJob?.cancel()
            fetchChatsJob = viewModelScope.launch(Dispatchers.IO) {
                delay(1000)
                ChatHistoryUtil.searchChatByText(cliqUser, searchKey, {
                    notifyContactsDataUpdate(searchKey)
                }, null)
            }
        }
    }

    /**
     * Same debounce and reload rule as fetchChats, but launched on viewModelScope's default main
     * dispatcher rather than on IO.
     */
    internal fun fetchChannels(searchKey: String?) {
        if (!searchKey.isNullOrEmpty()) {
            fetchChannelsJob?.cancel()
            fetchChannelsJob = viewModelScope.launch {
                delay(1000)
                ChannelServiceUtilKt.searchChannels(cliqUser, searchKey, { notifyContactsDataUpdate(searchKey) }, null)
            }
        }
    }

    /**
     * Delegates to the repository for the given user, which may differ from this model's cliqUser;
     * it must be called from a coroutine.
     */
    suspend fun addMember(cliqUser: CliqUser, uList: String, chid: String): APIResult<ResponseBody, Any> {
        return contactsRepository.addMember(cliqUser, uList, chid)
    }

}
