/*
 * Keeps the signed-in user's pins in step between the server and the local Room store, and turns
 * the stored rows into Pin display models. Pins are either ungrouped chats or custom folders.
 * getPinnedFolders pulls the whole pin set from the network and replaces the local tables. The
 * add, remove, reorder, rename, move and delete calls only call the remote source and report
 * success through a listener or a return value; they write nothing locally here. getPins,
 * getPinsListSync and getPinsByCategoryID merge stored pins with contact names and statuses, and
 * getPins and getPinsByCategoryID also merge unread counts.
 */
package com.zoho.cliq.chatclient.remote.pin

import android.content.Context
import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelTypes
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isChannelEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isExternalChannelEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isOrgChannelEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isPrivateChannelEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isTeamChannelEnabled
import com.zoho.cliq.chatclient.contacts.domain.ContactsRepository
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.local.daos.PinDao
import com.zoho.cliq.chatclient.local.data.pin.PinLocalDataSource
import com.zoho.cliq.chatclient.local.entities.pin.PinCategory
import com.zoho.cliq.chatclient.local.entities.pin.PinChat
import com.zoho.cliq.chatclient.local.entities.pin.PinChatAndCategory
import com.zoho.cliq.chatclient.local.entities.pin.PinFolder
import com.zoho.cliq.chatclient.local.entities.pin.PinFolderLocal
import com.zoho.cliq.chatclient.local.entities.pin.PinItem
import com.zoho.cliq.chatclient.local.mappers.toPinCategory
import com.zoho.cliq.chatclient.local.mappers.toPinChatList
import com.zoho.cliq.chatclient.pin.domain.Chat
import com.zoho.cliq.chatclient.pin.domain.Pin
import com.zoho.cliq.chatclient.pin.domain.PinCreateCategory
import com.zoho.cliq.chatclient.pin.domain.PinFolderReorder
import com.zoho.cliq.chatclient.pin.domain.PinFolderUpdate
import com.zoho.cliq.chatclient.pin.domain.PinReOrder
import com.zoho.cliq.chatclient.pin.domain.PinTitleUpdate
import com.zoho.cliq.chatclient.pin.domain.PinToFolder
import com.zoho.cliq.chatclient.pin.domain.pinChatToChat
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.utils.PinDataHelper
import com.zoho.cliq.chatclient.utils.PinSuccessListener
import com.zoho.cliq.chatclient.utils.pin.PinRepoUtil
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * The user is nullable. Each network method checks it first and then returns early, returns false
 * or null, or returns a failed Result. No listener is called in that case.
 */
class PinRepository(private val cliqUser: CliqUser?) : PinRepositoryInterface {

    /**
     * The data sources, DAO and contacts repository are lazy, so each is built on first use and
     * then reused for this repository's lifetime.
     */
    private val pinRemoteDataSource: PinRemoteDataSource by lazy {
       PinRemoteDataSource()
    }

    private val pinLocalDataSource: PinLocalDataSource by lazy {
        PinLocalDataSource(cliqUser)
    }

    /**
     * Opens the per-user database. The first access needs CliqSdk.getAppContext() to return a
     * Context, because the non-null cast throws otherwise.
     */
    private val pinDao: PinDao by lazy{
        SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext() as Context,cliqUser).pinDao()
    }

    /**
     * Fetched from the Hilt singleton component through ContactsHelperEntryPoint, because this
     * class is built directly with a user rather than injected.
     */
    private val contactsRepository: ContactsRepository by lazy {
        getContactsRepository(CliqSdk.getAppContext() as Context)
    }

    /**
     * Fetches all pin categories, flattens their chats into one PinChat list, keeps custom
     * categories as PinCategory rows, and hands both to pinDao in one call. The result is a
     * failure for a null user, an API error, or any database exception other than cancellation.
     */
    override suspend fun getPinnedFolders(): Result<Unit> {
        return cliqUser?.let { 


            val suc = pinRemoteDataSource.getPinDataFromNetwork(it)

            val defaultPinsList = arrayListOf<PinChat>()
            val pinCategoryList = arrayListOf<PinCategory>()
            when(suc.status){
                APIResult.Status.SUCCESS -> {
                    // The timestamp is stamped before the database write, so it moves forward even
                    // when the write then fails. movePinTOFolder sends this value back to the
                    // server.
                    PinDataHelper.updatePinLastModifiedTime(
                        it,System.currentTimeMillis()
                    )
                    // The index is the category's position in the server list, and it becomes the
                    // category's order. For server order [default, A, B], A gets 1 and B gets 2,
                    // because the skipped default category still uses index 0.
                    suc.data?.pinCategoryList?.forEachIndexed {
                            index, pinCategory ->
                        takeIf {pinCategory.id!=null && pinCategory.id!="default" }?.let {
                            pinCategoryList.add(pinCategory.toPinCategory(index))
                        }
                        // Chats from every category, default included, go into the same list. Here
                        // `it` is the CliqUser from the outer let, not the category.
                        val list = pinCategory.toPinChatList(it)
                        defaultPinsList.addAll(list)
                    }

                    val database = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext() as Context,cliqUser)
                    // Runs over the collected rows before they are stored, so the rows that get
                    // written carry whatever this helper sets.
                    PinRepoUtil.addChannelTypeToPinList(it,defaultPinsList)
                    try {
                        pinDao.deleteEntriesAndInsertNew(database, defaultPinsList, pinCategoryList)
                    } catch (e: Exception) {
                        // Cancellation is rethrown so the coroutine stops normally instead of the
                        // cancel being turned into a failure Result.
                        if (e is CancellationException) throw e
                        return@let Result.failure(e)
                    }

                    return@let Result.success(Unit)
                }

                APIResult.Status.ERROR -> {
                    // The failure carries a bare Exception, so callers cannot tell an API error
                    // from other failures by message.
                    return@let Result.failure(Exception())
                }

            }
        }?: run {
            // This `return` leaves getPinnedFolders directly, which is how the null-user case
            // yields a failure.
            return Result.failure(Exception())
        }

    }

    /**
     * Builds the same pin list shape as getPins in one blocking pass, but without unread data.
     * Every chat gets an unread count of 0, isMuted false, and folder counts of 0. The cliqUser
     * argument picks the database and contacts, while channel filtering uses the repository's own
     * user.
     */
    fun getPinsListSync(cliqUser: CliqUser): List<Pin>{
        val edgeCaseCategoryManager = mutableListOf<Pin>()
        val defaultPins = pinLocalDataSource.getDefaultPinsSync()
        val pinnedFoldersList: List<PinChatAndCategory> =
            pinLocalDataSource.getPinCategoriesListSync()

        // The method fills the list in place: ungrouped pins come first, then the folders.
        processPinListInner(cliqUser, edgeCaseCategoryManager, defaultPins, pinnedFoldersList)
        return edgeCaseCategoryManager
    }
    /**
     * Appends to pinList. It first adds one Pin per enabled ungrouped chat, keeping the data
     * source's order. It then adds one "custom" Pin per folder that still has an enabled chat,
     * with the folder's chats sorted by index.
     */
    private fun processPinListInner(
        cliqUser: CliqUser, pinList: MutableList<Pin>,
        pins: List<PinChat>,
        pinCategory: List<PinChatAndCategory>,
    ){
        val channelDao =  SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext() as Context,cliqUser)
            .roomChannelDao()
        // This is a chat id to channel type map. isChannelDisabled looks each chat up in it.
        val allChannelsAndTypes = channelDao.getAllChannelsAndTypes()
        // Only one-to-one chats with a non-empty imageID contribute, and the imageID is used as
        // the user id for the contact lookup.
        val userIDList = pins.getUserIdsFromPinsAndCategories(pinCategory)
        var basicDetails = contactsRepository.getContactsBasicDetails(cliqUser, userIDList)
        val ungroupedPins = pins.filter {
            !isChannelDisabled(it.type,it.chatID,allChannelsAndTypes)
        }.map { pin ->
            val basicData = if (pin.type == "onetoone" &&
                !pin.imageID.isNullOrEmpty()
            ) {
                // Stays null when the contacts map has no entry for that user id.
                basicDetails[pin.imageID]
            } else {
                null
            }

            // The contact's display name wins. Otherwise the stored title is used, and a null
            // title throws here because of the !! operator.
            var pinName = if (!basicData?.displayName.isNullOrEmpty()) {
                basicData?.displayName!!
            } else {
                pin.title!!
            }
            // An ungrouped pin wraps its own chat as a one-element Chat list.
            val contactsList = mutableListOf(
                pin.pinChatToChat(
                    0, false, basicData?.displayName, basicData?.status, false
                )
            )

            Pin(
                pin.chatID,
                pinName,
                pin.type,
                pin.pinCategoryID,
                contactsList,
                0, null, false
            )

        }
        pinList.addAll(ungroupedPins)

        // Folders with no chats at all are dropped before the disabled-channel filter runs.
        val filteredPins = pinCategory.filter {
            it.chatList.isNotEmpty()
        }
        // Chats are ordered by their stored index. For example, indexes 2, 0, 1 come out as 0, 1,
        // 2.
        val groupedCategory = filteredPins.map { categoryChat ->
            val filteredChatList = categoryChat.chatList
                .filter { !isChannelDisabled(it.type,it.chatID,allChannelsAndTypes) }
                .sortedBy { it.index }
            val innerPinList = mutableListOf<Chat>()
            var unreadCount = 0

            // In this synchronous path the unread and muted values are never updated, so they stay
            // 0 and false.
            filteredChatList.forEach { chat ->
                var unReadMessageCount = 0
                var isMuted = false

                val channelBasicDetails = if (chat.type == "onetoone" && !chat.imageID.isNullOrEmpty()) {
                    basicDetails[chat.imageID]
                } else {
                    null
                }
                innerPinList.add(
                    chat.pinChatToChat(
                        unReadMessageCount,
                        isMuted,
                        channelBasicDetails?.displayName,
                        channelBasicDetails?.status,
                        false
                    )
                )
            }


            // A folder whose chats were all filtered out becomes null and is then removed by
            // filterNotNull. For example, a folder holding only org channels vanishes while org
            // channels are switched off.
            if (innerPinList.isNotEmpty()) {
                // The Pin type is null and the category is "custom". The folder's unread count
                // here is always 0.
                Pin(
                    categoryChat.pinCategory.id,
                    categoryChat.getTitle(),
                    null,
                    "custom",
                    innerPinList.toMutableList(),
                    unreadCount,
                    null, false
                )

            } else {
                null
            }

        }.filterNotNull()
        pinList.addAll(groupedCategory)
    }
    /**
     * Returns true only for type "channel": either channels are switched off as a whole, or the
     * channel's type in channelMap matches a kind that is switched off. A channel missing from the
     * map has a null type, matches no kind, and stays visible unless all channels are off. For
     * example, with org channels off and map[id] equal to ORG_CHANNEL's type, the result is true.
     * Any other type returns false.
     */
    private fun isChannelDisabled(
        type: String?,
        chatID: String,
        channelMap: Map<String, Int?>,
    ): Boolean {

        // Uses the repository's user, not a caller's argument. With no user, nothing is hidden.
        cliqUser?.let { user ->
            try {
                val isChannelEnabled =
                    ClientSyncManager.getInstance(user).clientSyncConfiguration.moduleConfig.isChannelEnabled()
                val isOrgChannelEnabled =
                    ClientSyncManager.getInstance(user).clientSyncConfiguration.moduleConfig.isOrgChannelEnabled()
                val isTeamChannelEnabled =
                    ClientSyncManager.getInstance(user).clientSyncConfiguration.moduleConfig.isTeamChannelEnabled()
                val isPrivateChannelEnabled =
                    ClientSyncManager.getInstance(user).clientSyncConfiguration.moduleConfig.isPrivateChannelEnabled()
                val isExternalChannelEnabled =
                    ClientSyncManager.getInstance(user).clientSyncConfiguration.moduleConfig.isExternalChannelEnabled()


                if (type == "channel") {
                    if (!isChannelEnabled) {
                        return true
                    }
                    else {
                        if (!isOrgChannelEnabled) {
                            if (channelMap[chatID] == ChannelTypes.ORG_CHANNEL.channelType) {
                                return true
                            }
                        }
                        if (!isTeamChannelEnabled) {
                            if (channelMap[chatID] == ChannelTypes.TEAM_CHANNEL.channelType) {
                                return true
                            }
                        }
                        if (!isPrivateChannelEnabled) {
                            if (channelMap[chatID] == ChannelTypes.PRIVATE_CHANNEL.channelType) {
                                return true
                            }
                        }
                        if (!isExternalChannelEnabled) {
                            if (channelMap[chatID] == ChannelTypes.EXTERNAL_CHANNEL.channelType) {
                                return true
                            }
                        }
                    }

                }
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
        return false
    }
    /**
     * Gathers user ids first from the ungrouped pins and then from each folder's chats, keeping
     * that order. Duplicates are kept, so a user pinned both alone and in a folder appears twice.
     */
    private fun List<PinChat>.getUserIdsFromPinsAndCategories(
        pinCategory: List<PinChatAndCategory>,
    ): List<String> {
        val userIDList = mutableListOf<String>()
        val pinChatList = this

        pinChatList.forEach {
            if (it.type == "onetoone" && !it.imageID.isNullOrEmpty()) {
                userIDList.add(it.imageID)
            }
        }

        pinCategory.forEach {
            it.chatList.forEach {
                if (it.type == "onetoone" && !it.imageID.isNullOrEmpty()) {
                    userIDList.add(it.imageID)
                }
            }
        }

        return userIDList
    }
    /**
     * Emits the full pin list again whenever pins, folders, contact details, chat unread rows or
     * thread unread rows change. With no user it emits a single empty list.
     */
    override suspend fun getPins(): Flow<List<Pin>> {
        if (cliqUser == null) return flowOf(emptyList())

        val pinCategoryFlow =
            pinLocalDataSource.getPinCategories().distinctUntilChanged()

        val pinsFlow = pinLocalDataSource.pins.distinctUntilChanged()

        val unReadChatsFlow =
            pinLocalDataSource.getUnreadChats().distinctUntilChanged()

        val unReadPinnedThreadChats =
            pinLocalDataSource.getPinnedThreadChatsUnreadCount().distinctUntilChanged()

        // Pins and folders are paired first. flatMapLatest then swaps to a new contact stream for
        // each new id set and drops the old one, so names follow the current pins.
        return combine(
            pinsFlow.combine(pinCategoryFlow) { pins, pinCategories -> Pair(pins, pinCategories) }
                .flatMapLatest { (pins, pinCategories) ->
                    val userIDList = pins.getUserIdsFromPinsAndCategories(pinCategories)
                    val userDetails = contactsRepository.getContactBasicDetailsStream(cliqUser, userIDList)

                    userDetails.map { Triple(pins, pinCategories, it) }
                },
            unReadChatsFlow,
            unReadPinnedThreadChats
        ) { pinsAndPinCategoryAndUserDetailsTriple, unReadChats, unReadPinnedThreadChats ->
            val (pins, pinCategory, basicDetails) = pinsAndPinCategoryAndUserDetailsTriple
            val pinList = mutableListOf<Pin>()

            // The channel types are read synchronously on every combined emission, so channel
            // filtering follows the latest channel table.
            val channelDao =  SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext() as Context,cliqUser)
                .roomChannelDao()
            val allChannelsAndTypes = channelDao.getAllChannelsAndTypes()
            // Pins outside any folder
            val ungroupedPins = pins
                .filter {
                    !isChannelDisabled(it.type,it.chatID,allChannelsAndTypes)
                }
                .map { pin ->
                    var unReadMessageCount = 0
                    var isMuted = false

                    unReadChats.forEach {
                        if (it.chatID == pin.chatID) {
                            unReadMessageCount = it.unReadCount
                            isMuted = it.isMuted
                        }
                    }

                    // A pinned thread's count replaces any count from the chat unread rows. For
                    // example, a chat count of 3 and a thread entry of 5 give 5.
                    unReadPinnedThreadChats.forEach {
                        if (it.thread_chat_id == pin.chatID) {
                            unReadMessageCount = it.thread_unread_message_count
                        }
                    }


                val basicData = if (pin.type == "onetoone" &&
                    !pin.imageID.isNullOrEmpty()) {
                    basicDetails[pin.imageID]
                } else {
                    null
                }

                // The same name rule as the synchronous path applies: the contact name if present,
                // otherwise the stored title, which must not be null.
                val pinName = if (!basicData?.displayName.isNullOrEmpty()) {
                    basicData?.displayName!!
                } else {
                    pin.title!!
                }

                val contactsList = mutableListOf(pin.pinChatToChat(unReadMessageCount, isMuted,
                    basicData?.displayName, basicData?.status, false))

                // For an ungrouped pin, the Pin's unread count equals its single chat's count.
                Pin(pin.chatID, pinName, pin.type, pin.pinCategoryID, contactsList, unReadMessageCount, null, false)
            }

            pinList.addAll(ungroupedPins)

            // Pin folders
            val groupedCategory = pinCategory.filter { it.chatList.isNotEmpty() }.map { categoryChat ->


                var unreadCount = 0

                val filteredChatList = categoryChat.chatList
                    .filter {
                        !isChannelDisabled(it.type,it.chatID,allChannelsAndTypes)
                    }
                    .sortedBy { it.index }

                val innerPinList = filteredChatList.map { chat ->
                    var unReadMessageCount = 0
                    var isMuted = false

                    unReadChats.forEach {
                        // Thread-type chats skip the chat unread rows, so their count comes only
                        // from the thread unread rows.
                        if (chat.type != "thread" && it.chatID == chat.chatID) {
                            unReadMessageCount = it.unReadCount
                            isMuted = it.isMuted

                            // A muted chat still shows its own count but does not add to the
                            // folder's total.
                            if (!isMuted) {
                                unreadCount++
                            }
                        }
                    }

                    unReadPinnedThreadChats.forEach {
                        if (it.thread_chat_id == chat.chatID) {
                            // A thread adds to the folder total whether or not it is muted.
                            unreadCount++
                            unReadMessageCount = it.thread_unread_message_count
                        }
                    }

                    val channelBasicDetails = if (chat.type == "onetoone" && !chat.imageID.isNullOrEmpty()) {
                        basicDetails[chat.imageID]
                    } else {
                        null
                    }

                    chat.pinChatToChat(unReadMessageCount, isMuted,
                        channelBasicDetails?.displayName, channelBasicDetails?.status, false)
                }

                // A folder left empty after filtering yields null, which filterNotNull removes.
                if (innerPinList.isNotEmpty()) {
                    Pin(categoryChat.pinCategory.id, categoryChat.getTitle(), null,
                        "custom", innerPinList.toMutableList(), unreadCount, null,false)
                } else {
                    null
                }
            }.filterNotNull()

            pinList.addAll(groupedCategory)
            pinList
        }.catch { e ->
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Emits one folder as a "custom" Pin, or null when the folder row is absent or there is no
     * user. Unlike getPins, this method skips the disabled-channel filter, counts muted chats in
     * the folder total, and fills in the folder symbol.
     */
    override fun getPinsByCategoryID(categoryID: String): Flow<Pin?> {

        val pinCategoryFlow = pinDao
            .getPinCategoryByID(categoryID)
            .distinctUntilChanged()

        val unReadChatsFlow =
            pinLocalDataSource.getUnreadChats().distinctUntilChanged()

        val unReadPinnedThreadChats =
            pinLocalDataSource.getPinnedThreadChatsUnreadCount().distinctUntilChanged()

        // The flows above are only built, not collected, before this check, so an early return
        // starts no queries.
        if(cliqUser == null) return flowOf(null)
        // Each folder emission collects the one-to-one user ids again and swaps to a matching
        // contact stream, dropping the previous one.
        return combine(pinCategoryFlow.flatMapLatest {
            val userIDList = mutableListOf<String>()

            it?.chatList?.forEach { chat ->
                if (chat.type == "onetoone" && !chat.imageID.isNullOrEmpty()) {
                    userIDList.add(chat.imageID)
                }
            }

            // Collect user details for user ids
            val userDetails = contactsRepository.getContactBasicDetailsStream(cliqUser, userIDList)

            // Pair the category with the user details map
            userDetails.map { details -> Pair(it, details) }

        }, unReadChatsFlow, unReadPinnedThreadChats) {
                (pinCategory, basicDetails), unReadChats,
                unReadPinnedThreadChats ->
            if (pinCategory != null) {
                var unreadCount = 0
                // Chats are sorted by stored index, like the folders in getPins.
                val innerPinList = pinCategory.chatList.sortedBy { it.index }.map { chat ->
                    var unReadMessageCount = 0
                    var isMuted = false

                    unReadChats.forEach {
                        if (chat.type != "thread" && it.chatID == chat.chatID) {
                            unReadMessageCount = it.unReadCount
                            isMuted = it.isMuted
                            // Every non-thread chat with an unread row adds 1 to the folder total,
                            // muted or not.
                            unreadCount++
                        }
                    }

                    unReadPinnedThreadChats.forEach {
                        if (it.thread_chat_id == chat.chatID) {
                            unreadCount++
                            unReadMessageCount = it.thread_unread_message_count
                        }
                    }

                    val channelBasicDetails = if (chat.type == "onetoone" && !chat.imageID.isNullOrEmpty()) {
                        basicDetails[chat.imageID]
                    } else {
                        null
                    }

                    chat.pinChatToChat(unReadMessageCount, isMuted,
                        channelBasicDetails?.displayName, channelBasicDetails?.status, false)
                }

                // This is the only place in this class that passes the folder symbol into a Pin.
                Pin(
                    pinCategory.pinCategory.id,
                    pinCategory.getTitle(),
                    null,
                    "custom",
                    innerPinList.toMutableList(),
                    unreadCount,
                    pinCategory.pinCategory.symbol, false
                )
            } else {
                null
            }
        }
    }


    /**
     * Calls only the remote source. The listener gets true on SUCCESS and false otherwise, and it
     * is never called when there is no user.
     */
    override suspend fun removePin(chatID: String, pinSuccessListener: PinSuccessListener?) {
        if(cliqUser == null) return
        val responseResult = pinRemoteDataSource.removePin(cliqUser, chatID)
        if (responseResult.status == APIResult.Status.SUCCESS) {
            pinSuccessListener?.onPinActionSuccess(true)
        } else {
            pinSuccessListener?.onPinActionSuccess(false)
        }
    }

    /**
     * categoryID and isCustomCategory go straight to the remote call, which decides the target
     * folder. The listener reports the outcome.
     */
    override suspend fun addPin(
        chatID: String,
        pinSuccessListener: PinSuccessListener,
        categoryID: String,
        isCustomCategory: Boolean,
    ) {

        if(cliqUser == null) return

        val responseResult = pinRemoteDataSource.addPin(cliqUser, chatID, categoryID, isCustomCategory)
        if (responseResult.status == APIResult.Status.SUCCESS) {
            pinSuccessListener.onPinActionSuccess(true)
        } else {
            pinSuccessListener.onPinActionSuccess(false)
        }
    }

    /**
     * The result is ignored. The overload further down with a listener reports it instead.
     */
    override suspend fun reOrderPin(pinReOrder: PinReOrder, categoryID: String) {
        if(cliqUser == null) return
        pinRemoteDataSource.reOrderPin(cliqUser, pinReOrder, categoryID)
    }

    override suspend fun renamePinFolder(
        pinTitleUpdate: PinTitleUpdate,
        categoryID: String,
    ): Boolean {
        if(cliqUser == null) return false
        // The rename counts as done only on a SUCCESS status. No local title is changed here.
        val responseResult = pinRemoteDataSource.renamePin(cliqUser, pinTitleUpdate, categoryID)
        return responseResult.status == APIResult.Status.SUCCESS

    }

    override suspend fun getPinFoldersList(): Flow<List<PinCategory>> {
        return pinLocalDataSource.getPinFolders()
    }

    /**
     * doUnPinAll is passed to the server as is, and the listener reports the outcome.
     */
    override suspend fun deletePinCategory(
        categoryID: String,
        doUnPinAll: Boolean,
        pinSuccessListener: PinSuccessListener,
    ) {
        if(cliqUser == null) return
        val result = pinRemoteDataSource.deletePinCategory(cliqUser, categoryID, doUnPinAll)
        if (result.status == APIResult.Status.SUCCESS){
            pinSuccessListener.onPinActionSuccess(true)
        }
        else{
            pinSuccessListener.onPinActionSuccess(false)
        }
    }

    /**
     * Returns the server-assigned id of the new folder. It returns null on failure, with no user,
     * or when the response has no id.
     */
    override suspend fun createPinFolder(pinCreateCategory: PinCreateCategory) : String? {
        if(cliqUser == null) return null
        val result = pinRemoteDataSource.createPinFolder(cliqUser, pinCreateCategory)
        if(result.status == APIResult.Status.SUCCESS){
            val folderID = result.data?.data?.id
            return folderID
        }
        else{
            return null
        }

    }

    override suspend fun addPinsToFolder(categoryID: String, pinFolderUpdate: PinFolderUpdate): Boolean {
        if(cliqUser == null) return false
        // Returns true only when the status is SUCCESS.
        val result = pinRemoteDataSource.addChatsToFolder(cliqUser, categoryID, pinFolderUpdate)
        if(result.status == APIResult.Status.SUCCESS){
            return true
        }
        else{
            return false
        }

    }

    override suspend fun getPinsFlowInFolder(categoryID: String): Flow<PinChatAndCategory> {
        return pinLocalDataSource.getPinsInFolder(categoryID)
    }

    /**
     * These three folder readers pass straight through to the local data source and do not need a
     * user.
     */
    override suspend fun getchatIDsInFolder(categoryID: String): List<String> {
        return pinLocalDataSource.getChatIDsFromFolder(categoryID)
    }
    override suspend fun getChatsCountInFolder(categoryID: String): Int {
        return pinLocalDataSource.getChatCountInFolder(categoryID)
    }

    /**
     * Sends the chat id together with the last-modified time that getPinnedFolders stored. The
     * listener reports the outcome.
     */
    override suspend fun movePinTOFolder(
        chatID: String,
        categoryID: String,
        pinSuccessListener: PinSuccessListener,
    ) {
        if(cliqUser == null) return
        val pinToFolder = PinToFolder(chatID, PinDataHelper.getPinLastModifiedTime(cliqUser))
        val result = pinRemoteDataSource.movePinToFolder(cliqUser, categoryID, pinToFolder)
        if (result.status == APIResult.Status.SUCCESS){
            pinSuccessListener.onPinActionSuccess(true)
        }
        else{
            pinSuccessListener.onPinActionSuccess(false)
        }
    }
    override suspend fun getPinFolders():Flow<List<PinFolderLocal>>{
       return pinLocalDataSource.getPinFoldersList()
    }

    /**
     * Deduplicates the folder list before handing it to ObservePinTitlesFlow, so identical
     * consecutive lists are not mapped again.
     */
    override suspend fun observePinTitles(): Flow<List<PinFolder>> {
        return ObservePinTitlesFlow(getPinFolders()
            .distinctUntilChanged())
    }

    override suspend fun getChatsInPinFolder(folderID: String): List<String> {
        return pinLocalDataSource.getChatsInPinFolder(folderID)
    }

    /**
     * A non-suspending twin of getChatsInPinFolder, for callers outside a coroutine.
     */
    fun getChatsInPinFolderNonSus(folderID: String):List<String> {
        return pinLocalDataSource.getChatsInPinFolderNonSus(folderID)
    }

    override suspend fun reOrderPinFolder(
        folderID: String,
        pinFolderReorder: PinFolderReorder,
        pinSuccessListener: PinSuccessListener,
    ) {
        if(cliqUser == null) return
        val result = pinRemoteDataSource.reOrderPinFolder(cliqUser, folderID, pinFolderReorder)
        if (result.status == APIResult.Status.SUCCESS){
            pinSuccessListener.onPinActionSuccess(true)
        }
        else{
            pinSuccessListener.onPinActionSuccess(false)
        }
    }

   /**
    * Maps the stored pinned chats with their categories through
    * PinRepositoryGetAllPinnedChatsWithCategoryInlinedMap.
    */
   override suspend fun getAllPinnedChatsWithCategory(): Flow<List<PinItem>>{
       val pinnedChatsWithCategory =  pinLocalDataSource.getAllPinnedChatsWithCategory()
       return PinRepositoryGetAllPinnedChatsWithCategoryInlinedMap(pinnedChatsWithCategory)
   }

    /**
     * A Hilt entry point that lets this directly built class pull ContactsRepository from the
     * singleton graph.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ContactsHelperEntryPoint {
        fun getContactsRepository(): ContactsRepository
    }
    /**
     * Passes through whatever pinDao.getNonExistentChats returns, unchanged.
     */
    suspend fun getPinChatsThatDoesNotExist(): List<String> {
        return pinDao.getNonExistentChats()
    }

    private fun getContactsRepository(
        appContext: Context,
    ): ContactsRepository {
        // fromApplication needs a Context whose application is Hilt-enabled, otherwise the lookup
        // fails.
        val hiltEntryPoint =
            EntryPointAccessors.fromApplication(
                appContext,
                ContactsHelperEntryPoint::class.java
            )
        return hiltEntryPoint.getContactsRepository()
    }
    private fun PinChatAndCategory.getTitle(): String {
        // A folder with a null title throws here. Both getPins and getPinsListSync call this for
        // every folder they keep.
        return this.pinCategory.title!!
    }

    override suspend fun reOrderPin(
        pinReOrder: PinReOrder,
        categoryID: String,
        pinSuccessListener: PinSuccessListener,
    ) {
        if(cliqUser == null) return
        // The same remote reorder as the overload above, but the status is reported to the
        // listener.
        val result = pinRemoteDataSource.reOrderPin(cliqUser, pinReOrder, categoryID)
        if (result.status == APIResult.Status.SUCCESS){
            pinSuccessListener.onPinActionSuccess(true);
        }
        else{
            pinSuccessListener.onPinActionSuccess(false);
        }

    }

    /**
     * ignoreMyPins is passed to the mapping step along with the local folders-with-unread flow.
     */
    override fun getListOfFoldersWithUnreadCount(ignoreMyPins: Boolean): Flow<List<PinFolder>> {
        val foldersWithUnreadCount = pinLocalDataSource.foldersWithUnreadCount
        return PinRepositoryGetListOfFoldersWithUnreadCountInlinedMap(foldersWithUnreadCount, ignoreMyPins)
    }

    override suspend fun getPinFolderByID(folderID: String): PinFolder? {
        val pinLocalFolder = pinLocalDataSource.getPinFolderByID(folderID)
        // Copies the local folder into a PinFolder with an unread count of 0, so callers needing
        // unread data must use getListOfFoldersWithUnreadCount.
        return PinFolder(
            pinLocalFolder.folderID,
            pinLocalFolder.folderTitle,
            pinLocalFolder.chatCount,
            0,
            pinLocalFolder.symbol
        )
    }

    override suspend fun getPinAboveID(folderID: String): String? {
        val pinAboveFolderID = pinLocalDataSource.getPinAboveID(folderID)
        // A missing id comes back as an empty string rather than null, so callers test for
        // emptiness, not null.
        return pinAboveFolderID?:""
    }








}
