/*
 * Builds and refreshes the grouped sections of a search list. handleRefreshSearchCursor takes one
 * cursor per section type and works on a copy of the current list: it creates, refills or drops
 * the GlobalSearchConstants header of that type, then hands the new list to a callback.
 * updateSearchObjects turns one header's cursor rows into typed search objects for users,
 * channels, chats and pins, departments, bots and org groups. It decodes HTML entities in their
 * names and then adds status messages and team names looked up by quoted id lists. Both methods
 * share a mutable set of sender zuids, which the refresh method turns into display names only
 * after every header is filled. Errors in either method are logged and swallowed.
 */
package com.zoho.cliq.chatclient.ui.forward

import android.content.Context
import android.database.Cursor
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.StateListDrawable
import android.util.Log

import androidx.appcompat.content.res.AppCompatResources

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.bots.domain.entities.GlobalSearchBotObject
import com.zoho.cliq.chatclient.channel.domain.entities.GlobalSearchChannelObject
import com.zoho.cliq.chatclient.chathistory.ChatHistoryUtil
import com.zoho.cliq.chatclient.chats.SearchType
import com.zoho.cliq.chatclient.chats.domain.entities.GlobalSearchChatObject
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.constants.GlobalSearchConstants
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserNameConfig
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.getFinalResolvedDName
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper
import com.zoho.cliq.chatclient.contacts.domain.getTempUserPresenceFromCursor
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.department.domain.entities.GlobalSearchDepartmentObject
import com.zoho.cliq.chatclient.ktx.getIntOrDefault
import com.zoho.cliq.chatclient.ktx.getIntOrDefaultNull
import com.zoho.cliq.chatclient.ktx.getLongOrDefaultNull
import com.zoho.cliq.chatclient.ktx.getStringOrDefault
import com.zoho.cliq.chatclient.models.search.FormsNativeSearchOrgGroupObject
import com.zoho.cliq.chatclient.models.search.GlobalSearchUserObject
import com.zoho.cliq.chatclient.models.search.TempBotData
import com.zoho.cliq.chatclient.models.search.TempChannelData
import com.zoho.cliq.chatclient.search.domain.entities.GlobalSearchObject
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.core.getBotUrl
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.cliq.chatclient.utils.search.SearchCursorObject
import com.zoho.messenger.api.BaseChatAPI

import java.util.Hashtable

/**
 * Holds no fields, so calls share state only through what is passed in, such as the sender zuid
 * set handed from the refresh method to updateSearchObjects.
 */
object AdapterUtil {

    /**
     * Turns each newline into a space, so "a\nb" becomes "a b". A null input gives null back, and
     * carriage returns are left as they are.
     */
    fun replaceLineBreak(str: String?): String? {
        return str?.replace("\n", " ")
    }

    /**
     * Merges fresh section cursors into the current section list without changing the caller's
     * list. For each SearchCursorObject, the header of its type is added, refilled in place or
     * removed. The callback then gets the new list plus a zuid-to-name map for chat senders. The
     * callback runs inside the try block, so it is skipped when any earlier step throws, and
     * exceptions it throws itself are also only logged here.
     */
    suspend fun handleRefreshSearchCursor(
        cliqUser: CliqUser, searchItem: ArrayList<GlobalSearchConstants>?,
        cursorList: ArrayList<SearchCursorObject>, includeSelfId: Boolean,
        onListUpdated: suspend (searchList: ArrayList<GlobalSearchConstants>, contactMap: Map<String, String>) -> Unit
    ) {
        try {

            // Working copy holding the same header instances as searchItem. The caller's list
            // keeps its order and size, but headers present in both lists are refilled in place by
            // updateSearchObjects.
            val globalSearchListLocalCopy = ArrayList<GlobalSearchConstants>()

            // Filled by updateSearchObjects across every header with zuids taken from chat rows.
            // It is resolved to names in one contacts query after the loop.
            val zuidsForDName = mutableSetOf<String>()

            searchItem?.let {
                globalSearchListLocalCopy.addAll(it)
            }
            // Bot and channel extras are fetched once per refresh and reused for every header, so
            // rows look them up in these maps instead of querying per row.
            val botImageURLMap = ChatServiceUtil.getBotExtras(cliqUser)
            val channelImageURLMap = ChatServiceUtil.getChannelExtras(cliqUser)
            // The user's own name and email are used only when a user header includes the self
            // entry.
            val meDname = ZCUtil.getDname(cliqUser)
            val meEmailId = ZCUtil.getEmailID(cliqUser)

            // Each cursor object is handled against the list as already changed by earlier cursor
            // objects, so positions account for headers inserted or removed before it.
            cursorList.forEach addedCursorList@{

                val headerType = it.type
                val headerCursor = it.cursor
                // Counts list items whose type is lower than this header's type, so a new header
                // lands after them. For example, existing types [0, 2, 3] and header type 1 give
                // position 1, between 0 and 2. The count never goes below 0 or above the list
                // size.
                var insertionPosition = 0
                // Existing header of this type whose new cursor is null or empty; it is removed
                // below.
                var matchingTypeItem: GlobalSearchConstants? = null
                var hasMatch = false
                // Existing header of this type whose new cursor has rows; it is refilled below.
                var hasNonMatchingType: GlobalSearchConstants? = null
                // Scans the whole list. If several items share the header's type, the last one is
                // kept in matchingTypeItem or hasNonMatchingType.
                globalSearchListLocalCopy.forEach loop@ { item ->
                    if (item.type < headerType) {
                        ++insertionPosition
                    }

                    if (item.type == headerType) {
                        hasMatch = true
                        if (headerCursor == null || headerCursor.count <= 0) {
                            matchingTypeItem = item
                        } else {
                            hasNonMatchingType = item
                        }
                    }
                }

                //adding header
                if (!hasMatch && headerCursor != null && headerCursor.count > 0) {
                    // A new header is made only for a type missing from the list whose cursor has
                    // at least one row. A missing type with a null or empty cursor adds nothing.
                    val header = GlobalSearchConstants(headerType)
                    // With view-more shown, the header reads at most maxShowItems rows, otherwise
                    // all rows. For example, a 12-row cursor with maxShowItems 3 reads 3 rows.
                    val noOfItemsToDisplay = if (header.isViewMoreVisible) it.maxShowItems else headerCursor.count

                    // The header is filled before it is inserted. updateSearchObjects catches its
                    // own errors, so the header is still inserted even when filling it failed.
                    updateSearchObjects(
                        cliqUser,
                        noOfItemsToDisplay,
                        headerCursor,
                        header,
                        includeSelfId,
                        meDname,
                        meEmailId,
                        botImageURLMap,
                        channelImageURLMap,
                        zuidsForDName
                    )
                    if (insertionPosition != -1 && insertionPosition <= globalSearchListLocalCopy.size) {
                        globalSearchListLocalCopy.add(insertionPosition, header)
                    }
                }

                //removing empty headers
                if (matchingTypeItem != null) {
                    // An existing header whose new cursor is null or empty is dropped from the
                    // working list.
                    globalSearchListLocalCopy.remove(matchingTypeItem)
                } else if (hasNonMatchingType != null) {
                    // Refills the existing header in place using the same row-limit rule as a new
                    // header. headerCursor is not null here, because hasNonMatchingType is only
                    // set when the cursor has rows.
                    val noOfItemsToDisplay = if (hasNonMatchingType!!.isViewMoreVisible) {
                        it.maxShowItems
                    } else {
                        headerCursor!!.count
                    }
                    updateSearchObjects(
                        cliqUser,
                        noOfItemsToDisplay,
                        headerCursor,
                        hasNonMatchingType!!,
                        includeSelfId,
                        meDname,
                        meEmailId,
                        botImageURLMap,
                        channelImageURLMap,
                        zuidsForDName
                    )
                }
            }
            // Resolved once after all headers, since any header's chat rows may have added zuids
            // to zuidsForDName.
            val name_config = ContactsDataHelper.getUserNameConfig(cliqUser)
            val contactsMap = HashMap<String, String>()
            // Skips the database entirely when no chat row supplied sender zuids.
            if (zuidsForDName.isNotEmpty()) {
                val contactDao = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(),cliqUser).roomContactsDao()
                // One query covers all collected zuids. A zuid without a contact row gets no map
                // entry.
                val contacts = contactDao.getContactsBasicEntities(zuidsForDName.toList())
                contacts.forEach { contact ->
                    val dnameFromZCA = getFinalResolvedDName(
                        name_config,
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
                    // Empty resolved names are left out, so the map holds only zuids with a usable
                    // name.
                    if (dnameFromZCA.isNotEmpty()) {
                        contactsMap[contact.zuid] = dnameFromZCA
                    }
                }
            }

            // Called once with the new list and the name map, only when nothing above threw.
            onListUpdated(globalSearchListLocalCopy, contactsMap)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Builds a checkbox drawable. It shows the check icon tinted with appColor when checked, and
     * the uncheck icon tinted with the theme's quaternary text color in any other state.
     */
    @JvmStatic
    fun makeSelector(context: Context, appColor: Int): StateListDrawable {
        val res = StateListDrawable()
        // SRC_ATOP paints the color only over the icon's opaque pixels, keeping its shape and
        // transparency.
        val mode = PorterDuff.Mode.SRC_ATOP
        val check = AppCompatResources.getDrawable(context, R.drawable.cliq_ic_checkbox_check)
        // The ?. skips tinting when the drawable cannot be loaded.
        check?.colorFilter =
            PorterDuffColorFilter(appColor, mode)
        val unCheck =
            AppCompatResources.getDrawable(context, R.drawable.cliq_ic_checkbox_uncheck)
        unCheck?.colorFilter = PorterDuffColorFilter(
            ViewUtil.getAttributeColor(
                context, R.attr.cliq_text_Quaternary
            ), mode
        )

        // The checked entry must be added first. StateListDrawable uses the first entry whose
        // state set matches, and the empty set added next matches every state, so swapping the two
        // calls would always show the unchecked icon.
        res.addState(intArrayOf(android.R.attr.state_checked), check)
        res.addState(intArrayOf(), unCheck)

        return res
    }

    /**
     * Reads up to maxAddAccount rows from cursor into search objects for one header, then gives
     * the header its cursor and object list. Each row is handled by the value in its gstype
     * column, so one cursor may mix types. Chat and pin rows also add sender zuids to
     * zuidForDNameSet for the caller's later name lookup. On an exception or an interrupted thread
     * the header keeps its previous state, though rows already read have moved the cursor forward.
     */
    fun updateSearchObjects(
        cliqUser: CliqUser,
        maxAddAccount: Int,
        cursor: Cursor?,
        constants: GlobalSearchConstants,
        includeSelfId: Boolean,
        userName: String?,
        userEmail: String?,
        botMap: HashMap<String, TempBotData>,
        channelMap: HashMap<String, TempChannelData>,
        zuidForDNameSet: MutableSet<String>
    ) {
        try {
            // Objects in cursor order, with the self entry first when it is added.
            val cachedObjects = ArrayList<GlobalSearchObject>()

            // Presence read from the joined up_ columns, keyed by zuid. It is handed to the header
            // together with the object list.
            val presenceObjectsMap = HashMap<String, TemporaryUserPresence>()

            // This flag gates every timing log below. When it is off, no PNSEvent is logged and
            // the time variables only carry their values forward.
            val isLevel5Enabled = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel5LogsEnabled
            var startTIme = System.currentTimeMillis()
            if(isLevel5Enabled){
                PNSEvent.log(cliqUser,LogType.CONNECT, LogPurposes.updateSearchObjects(
                    LogPurposes.START))

                // Reset after the START log, so PART_1 measures only the row loop.
                startTIme = System.currentTimeMillis()
            }


            // Quoted, comma-separated zuids, such as 'a','b', later passed to the department and
            // designation lookup.
            var zuids = ""
            // The self entry is added only for user headers when requested. It comes before the
            // loop and is not counted by index, so a limit of 3 can yield 4 user objects.
            if (includeSelfId && constants.type == SearchType.USER.ordinal) {
                zuids = "'${cliqUser.zuid}'"
                cachedObjects.add(
                    GlobalSearchUserObject(
                        cliqUser.zuid,
                        userName,
                        -1,
                        -1,
                        userEmail,
                        null,
                        null,
                        null,
                        SearchType.USER.ordinal
                    )
                )
            }
            // Quoted chat ids, used to look up the channel team names
            var botIds = ""
            var channelIds = ""

            val clientSyncConfiguration = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration
            // Counts cursor rows read, not objects added. Rows without gstype, of an unhandled
            // type, or filtered out by channel scope still count toward the limit.
            var index = 0

            val userConfig: UserNameConfig = ContactsDataHelper.getUserNameConfig(cliqUser)

            // Continues from the cursor's current position without rewinding. The loop stops at
            // the last row, after maxAddAccount rows, or when the thread is interrupted, and does
            // not run at all for a null cursor.
            while (cursor != null && cursor.moveToNext() && !Thread.currentThread()
                    .isInterrupted && index < maxAddAccount
            ) {
                val typeColIndex = cursor.getColumnIndex("gstype")
                // Rows lacking the gstype column are skipped but still counted.
                if (typeColIndex != -1) {
                    val typeItem = cursor.getInt(typeColIndex)
                    when (typeItem) {
                        SearchType.USER.ordinal -> {
                            // A missing ZUID becomes an empty string, which still goes into the
                            // object and into the zuids list.
                            val zuId = cursor.getStringOrDefault("ZUID", null) ?: ""
                            val dName = cursor.getStringOrDefault("DNAME", null)
                            val firstNameFromWms = cursor.getStringOrDefault("FIRST_NAME_FROM_WMS", null)
                            val lastNameFromWms = cursor.getStringOrDefault("LAST_NAME_FROM_WMS", null)
                            val firstName = cursor.getStringOrDefault("FIRST_NAME", null)
                            val lastName = cursor.getStringOrDefault("LAST_NAME", null)
                            val displayNameFromWms = cursor.getStringOrDefault("DISPLAY_NAME_FROM_WMS", null)
                            val fullName = cursor.getStringOrDefault("FULL_NAME", null)
                            val nickName = cursor.getStringOrDefault("NICK_NAME", null)


                            // Picks the display name according to the user's name configuration,
                            // from the contact and WMS name fields. DNAME serves both as the
                            // normal-flow name and as dName.
                            val contactDnameFromZCA = getFinalResolvedDName(
                                nameConfig = userConfig,
                                firstNameFromWms = firstNameFromWms,
                                lastNameFromWms = lastNameFromWms,
                                displayNameFromWms = displayNameFromWms,
                                firstName = firstName,
                                lastName = lastName,
                                fullName = fullName,
                                dnameFromNormalFlow = dName,
                                nickName = nickName,
                                dName = dName
                            )

                            var modifiedDName = contactDnameFromZCA
                            // &amp; is decoded after the other entities so that an escaped entity
                            // is decoded only once; "&amp;lt;" becomes "&lt;", not "<". These
                            // patterns hold no regex metacharacters, so they match literally.
                            modifiedDName = modifiedDName.replace("&lt;".toRegex(), "<")
                            // These replacements follow the decoding order explained above,
                            // applied to the resolved name.
                            modifiedDName = modifiedDName.replace("&gt;".toRegex(), ">")
                            modifiedDName = modifiedDName.replace("&quot;".toRegex(), "\"")
                            modifiedDName = modifiedDName.replace("&apos;".toRegex(), "'")
                            modifiedDName = modifiedDName.replace("&amp;".toRegex(), "&")
                            modifiedDName = modifiedDName.replace("&#39;", "'")

                            Log.d("TAG","userTab"+  cursor.getColumnIndex("STYPE"))

                            // getColumnIndexOrThrow throws IllegalArgumentException when STYPE,
                            // SCODE, EMAIL or PHOTOURL is missing. The outer catch then abandons
                            // the whole header, including rows already read.
                            val userType=cursor.getInt(cursor.getColumnIndexOrThrow("STYPE"))
                            Log.d("TAG","userTab"+  userType)

                            // A null SCODE, or a null from the helper, becomes -10. Being
                            // negative, it lets the presence columns be read below.
                            val scode = if (!cursor.isNull(cursor.getColumnIndexOrThrow("SCODE"))) cursor.getIntOrDefaultNull("SCODE", -10)
                                ?: -10 else -10
                            val email = cursor.getString(cursor.getColumnIndexOrThrow("EMAIL"))
                            val photoUrl = cursor.getString(cursor.getColumnIndexOrThrow("PHOTOURL"))
                            var presenceObject: TemporaryUserPresence? = null
                            // Presence is read from the joined up_ columns only when scode is
                            // negative and the query included those columns.
                            if (scode < 0 && cursor.getColumnIndex("up_SCODE") != -1) {
                                presenceObject = getTempUserPresenceFromCursor(cursor)
                            }
                            cachedObjects.add(
                                GlobalSearchUserObject(
                                    zuId,
                                    modifiedDName, scode, userType, email, photoUrl, null, null, typeItem
                                )
                            )
                            if (presenceObject != null) {
                                presenceObjectsMap[zuId] = presenceObject
                            }
                            // For example, after zuids a and b the string is 'a','b'. When the
                            // self entry was added, the string starts with the user's own quoted
                            // zuid.
                            zuids = if (zuids.isEmpty()) {
                                "'$zuId'"
                            } else {
                                "$zuids,'$zuId'"
                            }
                        }

                        // Channel rows read many columns with defaults, such as SCIDCOUNT 0, TYPE
                        // -1 and ST -100.
                        SearchType.CHANNEL.ordinal -> {
                            val chid = cursor.getStringOrDefault("OCID", null)
                            val photoId = cursor.getStringOrDefault("PHOTOID", null)
                            var title = cursor.getStringOrDefault("NAME", null)
                            // Same decoding order as user names, applied through the ?. chain, so
                            // a null NAME stays null.
                            title =
                                title?.replace("&lt;".toRegex(), "<")?.replace("&gt;".toRegex(), ">")?.replace("&quot;"
                                        .toRegex(), "\"")?.replace("&apos;".toRegex(), "'")?.replace("&amp;".toRegex(), "&")?.replace("&#39;", "'")
                            val desc = cursor.getStringOrDefault("DESC", null)
                            val orgName = cursor.getStringOrDefault("SCNAME", null)
                            val msgCount = cursor.getIntOrDefault("SCIDCOUNT", 0)
                            val serviceCategory = cursor.getIntOrDefault("TYPE", -1)
                            val sType = cursor.getIntOrDefault("ST", -100)
                            val chatId = cursor.getStringOrDefault("CHATID", null)
                            val chatOptions = cursor.getIntOrDefault("STATUS", -1)
                            val chanOrgId = cursor.getStringOrDefault("CHANORGID", null)
                            // A channel whose TYPE scope is not enabled in the sync configuration
                            // is read but not added, and still counts toward the row limit.
                            if (ChatHistoryUtil.isChannelScopeEnabled(cursor.getIntOrDefault("TYPE", -1),
                                    clientSyncConfiguration)
                            ) {
                                cachedObjects.add(
                                    GlobalSearchChannelObject(
                                        chid,
                                        photoId,
                                        title,
                                        desc,
                                        orgName,
                                        msgCount,
                                        serviceCategory,
                                        sType,
                                        chatId,
                                        chatOptions,
                                        chanOrgId,
                                        typeItem
                                    )
                                )
                            }
                        }

                        // Chat and pin rows share this path; thread details are read only for CHAT
                        // rows.
                        SearchType.CHAT.ordinal, SearchType.PIN.ordinal -> {
                            val chatId1 = cursor.getStringOrDefault("CHATID", null) ?: ""
                            // A missing CTYPE is treated as the plain chat type.
                            val chatType: Int = cursor.getIntOrDefault("CTYPE", BaseChatAPI.handlerType.CHAT.numericType)
                            val chatActPatId = cursor.getStringOrDefault("ACTPARTSENDERID", null)
                            val partCount = cursor.getIntOrDefault("PARTICIPANTSCOUNT", 0)
                            val isCustomGroup = cursor.getIntOrDefault("IS_CUSTOM_GROUP", 0) == 1

                            // TITLE is the default name. For a one-to-one chat below, it is only
                            // passed as the fallback dName to name resolution.
                            var dmName = cursor.getStringOrDefault("TITLE", null) ?: ""

                            // One-to-one chats take their name from the joined contact columns:
                            // plain chat type, not a custom group, with a non-empty
                            // ACTPARTSENDERID. Group, bot and channel chats keep TITLE.
                            if (!chatActPatId.isNullOrEmpty() && chatType == BaseChatAPI.handlerType.CHAT.numericType && !isCustomGroup) {

                                val contactDnameFromZCA = cursor.getStringOrDefault("zohocontacts_v2_DNAME", null)
                                val fNameFromWMS = cursor.getStringOrDefault("zohocontacts_v2_FIRST_NAME_FROM_WMS", null)
                                val lNameFromWMS = cursor.getStringOrDefault("zohocontacts_v2_LAST_NAME_FROM_WMS", null)
                                val displayNameFromWMS = cursor.getStringOrDefault("zohocontacts_v2_DISPLAY_NAME_FROM_WMS", null)
                                val fNameFromZCA = cursor.getStringOrDefault("zohocontacts_v2_FIRST_NAME", null)
                                val lNameFromZCA = cursor.getStringOrDefault("zohocontacts_v2_LAST_NAME", null)
                                val dNameFromZCA = cursor.getStringOrDefault("zohocontacts_v2_FULL_NAME", null)
                                val nickName = cursor.getStringOrDefault("zohocontacts_v2_NICK_NAME", null)

                                dmName = getFinalResolvedDName(
                                    nameConfig = userConfig,
                                    firstNameFromWms= fNameFromWMS,
                                    lastNameFromWms= lNameFromWMS,
                                    displayNameFromWms = displayNameFromWMS,
                                    firstName = fNameFromZCA,
                                    lastName = lNameFromZCA,
                                    fullName = dNameFromZCA,
                                    dnameFromNormalFlow = contactDnameFromZCA,
                                    nickName = nickName,
                                    dName = dmName
                                )

                            }

                            // Same entity decoding as user names, applied to whichever name was
                            // chosen above.
                            var modifiedDName = dmName
                            modifiedDName = modifiedDName.replace("&lt;".toRegex(), "<")
                            modifiedDName = modifiedDName.replace("&gt;".toRegex(), ">")
                            modifiedDName = modifiedDName.replace("&quot;".toRegex(), "\"")
                            modifiedDName = modifiedDName.replace("&apos;".toRegex(), "'")
                            modifiedDName = modifiedDName.replace("&amp;".toRegex(), "&")
                            modifiedDName = modifiedDName.replace("&#39;", "'")

                            var threadTitle: String? = null
                            var threadClosed = false
                            // parenttitle is present only when the query joined thread data.
                            // Without it, threadTitle stays null and threadClosed false.
                            if (typeItem == SearchType.CHAT.ordinal && cursor.getColumnIndex("parenttitle") != -1) {
                                threadTitle = cursor.getStringOrDefault("parenttitle", null)
                                // Thread titles get the same decoding order; a null parenttitle
                                // stays null.
                                threadTitle = threadTitle?.replace("&lt;".toRegex(), "<")?.replace("&gt;".toRegex(), ">")?.replace("&quot;"
                                        .toRegex(), "\"")
                                    ?.replace("&apos;".toRegex(), "'")
                                    ?.replace("&amp;".toRegex(), "&")
                                    ?.replace("&#39;", "'")

                                // isthreadclosed is read as a string and converted by
                                // ZCUtil.getBoolean.
                                threadClosed = ZCUtil.getBoolean(cursor.getStringOrDefault("isthreadclosed", null))

                            }
                            val lastMsgInfo = cursor.getStringOrDefault("LMSGINFO", null)
                            val deleted = cursor.getIntOrDefault("DELETED", 0)
                            // A null LMTIME becomes 0.
                            val lastMsgTime = cursor.getLongOrDefaultNull("LMTIME", 0L) ?: 0L
                            // ADDINFO may be absent from the query; both absence and a null value
                            // give an empty string.
                            val addInfoString = if (cursor.getColumnIndex("ADDINFO") == -1) "" else cursor.getStringOrDefault("ADDINFO", null)
                                ?: ""

                            // Every chat and pin id is appended, whether or not it is a bot and
                            // whether or not an object is added below; for example, 'c1','c2'.
                            botIds = if (botIds.isEmpty()) {
                                "'$chatId1'"
                            } else {
                                "$botIds,'$chatId1'"
                            }
                            // Rows without LMSGINFO produce no chat object, but still add their id
                            // above and their sender zuids below.
                            if (lastMsgInfo != null) {
                                // Bot chats with cached extras carry the bot type, URL and photo
                                // id from botMap. Bot chats without an entry fall through to the
                                // last branch.
                                if (chatType == BaseChatAPI.handlerType.BOT.numericType && botMap.containsKey(
                                        chatId1
                                    )
                                ) {
                                    // containsKey was checked just before, so this lookup finds an
                                    // entry.
                                    val botImageTempData: TempBotData = botMap[chatId1]!!
                                    cachedObjects.add(
                                        GlobalSearchChatObject(
                                            chatId1,
                                            modifiedDName,
                                            chatType,
                                            chatActPatId,
                                            partCount,
                                            lastMsgInfo,
                                            deleted,
                                            lastMsgTime,
                                            isCustomGroup,
                                            typeItem,
                                            threadTitle,
                                            threadClosed,
                                            botImageTempData.botType,
                                            botImageTempData.botUrl,
                                            botImageTempData.botPhotoId
                                            ,null,null,null
                                        )
                                    )
                                } else if (chatType == BaseChatAPI.handlerType.CHANNEL.numericType && channelMap.containsKey(
                                        chatId1
                                    )
                                ) {
                                    val channelImageTempData: TempChannelData =
                                        channelMap[chatId1]!!

                                    // The scope comes from CHANNEL_SCOPE in ADDINFO.
                                    val channelScope = ZCUtil.getValueforaddInfo(
                                        addInfoString,"CHANNEL_SCOPE")

                                    // A missing scope keeps the chat; otherwise it is kept only if
                                    // that scope is enabled. A non-numeric value makes toInt
                                    // throw, and the outer catch then ends the whole header.
                                    if (channelScope==null || ChatHistoryUtil.isChannelScopeEnabled(channelScope.toInt(), clientSyncConfiguration)) {
                                        cachedObjects.add(
                                            GlobalSearchChatObject(
                                                chatId1,
                                                modifiedDName,
                                                chatType,
                                                chatActPatId,
                                                partCount,
                                                lastMsgInfo,
                                                deleted,
                                                lastMsgTime,
                                                isCustomGroup,
                                                typeItem,
                                                threadTitle,
                                                threadClosed,
                                                null,
                                                null,
                                                null,
                                                channelImageTempData.channelPhotoId,addInfoString,ZCUtil.getInteger(channelScope)
                                            )
                                        )
                                    }
                                } else {
                                    // Stays -1 unless a parent channel is found in channelMap.
                                    var channelScopeStatus=-1
                                    // The part before "-T-" is the id of the parent channel
                                    if(chatId1.contains("-T-")){
                                        // An id such as C1-T-9 splits into [C1, 9], and C1 is
                                        // looked up in channelMap to take its channelType as the
                                        // scope status.
                                        val subIds = chatId1.split(("-T-").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                        if(subIds.isNotEmpty()){
                                            val channelIds = chatId1.split(("-T-").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                            if (channelIds.isNotEmpty() && channelMap.containsKey(channelIds[0])) {

                                                channelScopeStatus= channelMap[channelIds[0]]?.channelType!!
                                            }
                                        }
                                    }

                                    cachedObjects.add(
                                        GlobalSearchChatObject(
                                            chatId1,
                                            modifiedDName,
                                            chatType,
                                            chatActPatId,
                                            partCount,
                                            lastMsgInfo,
                                            deleted,
                                            lastMsgTime,
                                            isCustomGroup,
                                            typeItem,
                                            threadTitle,
                                            threadClosed,
                                            null,
                                            null,
                                            null,
                                            null,addInfoString,channelScopeStatus
                                        )
                                    )
                                }
                            }
                            // Collected even for rows that added no object.
                            // handleRefreshSearchCursor resolves these zuids to names after all
                            // headers are filled.
                            val sender_zuids = ChatHistoryUtil.getZuidsForDName(
                                cliqUser, lastMsgInfo,
                                chatType, chatActPatId, isCustomGroup
                            )
                            if (sender_zuids.isNotEmpty()) {
                                zuidForDNameSet.addAll(sender_zuids)
                            }
                        }

                        SearchType.DEPARTMENT.ordinal -> {
                            // Department ids and names default to empty strings, and names get the
                            // same entity decoding.
                            val deptId = cursor.getStringOrDefault("id", null) ?: ""
                            var deptName = cursor.getStringOrDefault("name", null) ?: ""
                            deptName = deptName.replace("&lt;".toRegex(), "<")
                            deptName = deptName.replace("&gt;".toRegex(), ">")
                            deptName = deptName.replace("&quot;".toRegex(), "\"")
                            deptName = deptName.replace("&apos;".toRegex(), "'")
                            deptName = deptName.replace("&amp;".toRegex(), "&")
                            deptName = deptName.replace("&#39;", "'")
                            // A missing memberCount becomes 0.
                            val memberCount = cursor.getIntOrDefault("memberCount", 0)
                            cachedObjects.add(
                                GlobalSearchDepartmentObject(
                                    deptId,
                                    deptName,
                                    memberCount,
                                    typeItem
                                )
                            )
                        }

                        SearchType.BOT.ordinal -> {
                            // Bot names default to an empty string and get the same decoding.
                            var botName = cursor.getStringOrDefault("NAME", null) ?: ""
                            botName = botName.replace("&lt;".toRegex(), "<")
                            botName = botName.replace("&gt;".toRegex(), ">")
                            botName = botName.replace("&quot;".toRegex(), "\"")
                            botName = botName.replace("&apos;".toRegex(), "'")
                            botName = botName.replace("&amp;".toRegex(), "&")
                            botName = botName.replace("&#39;", "'")
                            val appDetails = cursor.getStringOrDefault("APPDETAILS", null)
                            val trigger = cursor.getStringOrDefault("DESC", null)
                            val photoId = cursor.getStringOrDefault("PHOTOID", null)
                            val chid = cursor.getStringOrDefault("CHID", null) ?: ""
                            val desc = cursor.getStringOrDefault("ID", null) ?: ""
                            val subscribed = cursor.getIntOrDefault("SUBSCRIBED", 0)
                            val serviceCategory = cursor.getIntOrDefault("TYPE", -1)
                            cachedObjects.add(
                                GlobalSearchBotObject(
                                    botName,
                                    appDetails,
                                    trigger,
                                    photoId,
                                    chid,
                                    desc,
                                    serviceCategory,
                                    getBotUrl(cliqUser, chid, photoId, null),
                                    subscribed,
                                    typeItem
                                )
                            )
                        }

                        SearchType.ORG_GROUPS.ordinal -> {
                            val orgId = cursor.getStringOrDefault("ORGID", null)
                            // NAME and DESC default to empty strings.
                            var name = cursor.getStringOrDefault("NAME", "") ?: ""
                            // The same decoding order as the other types, with plain string
                            // replacement, so &amp; is still handled last.
                            name = name.replace("&lt;", "<", false).replace("&gt;", ">", false)
                                .replace("&quot;", "\"", false)
                                .replace("&apos;", "'", false)
                                .replace("&amp;", "&", false)
                                .replace("&#39;", "'")
                            val description = cursor.getStringOrDefault("DESC", "") ?: ""
                            cachedObjects.add(
                                FormsNativeSearchOrgGroupObject(typeItem, orgId, name, description)
                            )
                        }

                    }
                }
                // Incremented for every row, whatever its type or outcome.
                index++
            }
            // Kept separate so it can be reset after PART_1 and then time the presence lookup.
            var startTime = startTIme
            if(isLevel5Enabled){
                PNSEvent.log(cliqUser,LogType.CONNECT, LogPurposes.updateSearchObjects(
                    LogPurposes.PART_1
                ),{it.addTimestamp(System.currentTimeMillis()-startTime)})

                startTime = System.currentTimeMillis()
            }
            // After an interruption, the lookups and the header update are all skipped, leaving
            // the header's previous cursor and list.
            if (!Thread.currentThread().isInterrupted) {
                var completedPresenceTime = startTime

                var presenceCollection: Hashtable<String, String>? = null
                // Looked up only when user rows or the self entry supplied zuids.
                if (zuids.isNotEmpty()) {
                    presenceCollection = ChatServiceUtil.getDepartmentAndDesignationCollection(
                        cliqUser, zuids
                    )
                }

                // Each PART log measures the step just before it and then restarts the clock.
                // Without level-5 logging, the value passes through unchanged.
                completedPresenceTime = if(isLevel5Enabled){
                    PNSEvent.log(cliqUser,LogType.CONNECT, LogPurposes.updateSearchObjects(
                        LogPurposes.PART_2
                    ),{it.addTimestamp(System.currentTimeMillis()-startTime)})
                    System.currentTimeMillis()
                }else{
                    completedPresenceTime
                }

                var botCollection: Hashtable<String, String>? = null
                // Team names are looked up for the collected chat ids; only ids found in the
                // result get a channelTeamName below.
                if (botIds.isNotEmpty()) {
                    botCollection = ChannelServiceUtil.getORGChannelTeamNameCollection(
                        cliqUser, botIds
                    )
                }

                completedPresenceTime = if(isLevel5Enabled){
                    PNSEvent.log(cliqUser,LogType.CONNECT, LogPurposes.updateSearchObjects(
                        LogPurposes.PART_3
                    ),{it.addTimestamp(System.currentTimeMillis()-completedPresenceTime)})
                    System.currentTimeMillis()
                }else{
                    completedPresenceTime
                }

                var channelCollection: Hashtable<String, String>? = null
                if (channelIds.isNotEmpty()) {
                    channelCollection = ChannelServiceUtil.getORGChannelTeamNameCollection(
                        cliqUser,
                        channelIds
                    )
                }
                completedPresenceTime = if(isLevel5Enabled){
                    PNSEvent.log(cliqUser,LogType.CONNECT, LogPurposes.updateSearchObjects(
                        LogPurposes.PART_4
                    ),{it.addTimestamp(System.currentTimeMillis()-completedPresenceTime)})
                    System.currentTimeMillis()
                }else{
                    completedPresenceTime
                }

                Log.d("TAG","startTime "+ completedPresenceTime);
                if(isLevel5Enabled){
                    PNSEvent.log(cliqUser,LogType.CONNECT, LogPurposes.updateSearchObjects(
                        LogPurposes.PART_1),{it.addTimestamp(System.currentTimeMillis()-startTime)})
                }

                // The enrichment pass runs only when at least one lookup returned entries.
                if ((presenceCollection != null && presenceCollection.isNotEmpty()) || (botCollection != null && botCollection.isNotEmpty()) || channelCollection != null && channelCollection.isNotEmpty()
                ) {
                    // Users take their statusmsg from presenceCollection by zuid, and chat objects
                    // their channelTeamName from botCollection by chat id. Other objects and ids
                    // not found keep their current values.
                    cachedObjects.forEach { cachedObj ->
                        if (cachedObj is GlobalSearchUserObject && presenceCollection != null) {
                            val userZuid = cachedObj.zuId
                            if (presenceCollection.containsKey(userZuid)) {
                                cachedObj.statusmsg = presenceCollection[userZuid]
                            }
                        } else if (cachedObj is GlobalSearchChatObject && botCollection != null) {
                            val chatIdOfBotOrChannel = cachedObj.chatId
                            if (botCollection.containsKey(chatIdOfBotOrChannel)) {
                                cachedObj.channelTeamName = botCollection[chatIdOfBotOrChannel]
                            }
                        }
                    }
                }
                // The header takes the cursor it was filled from, then the new objects with their
                // presence map. The cursor is not closed here.
                constants.changeCursor(cursor)
                constants.changeGlobalSearchList(cachedObjects, presenceObjectsMap)

            }
        } catch (e: Exception) {
            // Errors are logged and swallowed, so handleRefreshSearchCursor goes on with the next
            // header.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }
}
