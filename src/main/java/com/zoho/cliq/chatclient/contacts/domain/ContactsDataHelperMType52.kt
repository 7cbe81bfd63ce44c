/*
 * Applies a batch of contact presence updates, keyed by ZUID, to the local contact and invite
 * tables and then notifies the UI through local broadcasts. Each entry's "ua" string is parsed
 * into a positional list and mapped into a ContentValues row, a ZUID-to-name map and two ZUID
 * lists. After the loop, invite rows are cleared and all rows are written in one upsert. Contacts
 * without an email are handed off for a fetch, and broadcasts are sent. The contact API status is
 * set to 1 on every exit path, including an empty batch and a caught exception.
 */
package com.zoho.cliq.chatclient.contacts.domain

import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.ktx.removeNonAlphaNumAndExtraSpaces
import com.zoho.cliq.chatclient.local.CliqDataBase
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.status.domain.entities.Status
import com.zoho.cliq.chatclient.utils.AppUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.cliq.chatclient.utils.log.PNSEventConfigurator
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Suspends only through the calls it makes; the UI broadcasts are posted with
 * LocalBroadcastManager and the follow-up broadcast runs as a separate coroutine in the SDK's
 * global scope.
 */
internal suspend fun handleMType52Contacts(
    hash: Hashtable<*, *>,
    cliqUser: CliqUser
) {
    try {
        // An empty batch only tells listeners "empty" and marks the API status before returning,
        // so no database work happens.
        if (hash.isEmpty()) {
            (Intent("popup")).apply {
                val bundle = Bundle()
                bundle.putString("message", "empty")
                putExtras(bundle)
            }.also {
                LocalBroadcastManager.getInstance(CliqSdk.getAppContext())
                    .sendBroadcast(it)
            }
            ChatServiceUtil.updateContactApiStatus(cliqUser, 1)
            return
        }


        val usercheck = ArrayList<String>()
        val userstatus = HashMap<String, String>()
        val emailNoAvailableUsers = ArrayList<String>()
        val arrContacts = ArrayList<ContentValues>()

        // Keys that read as null or empty are skipped, and values that are not a Hashtable add
        // nothing to any collection.
        for ((key, value) in hash) {
            val ZUID = ZCUtil.getString(key)
            if (ZUID.isNullOrEmpty()) {
                continue
            }
            val userEntry = value

            if (userEntry is Hashtable<*, *>) {
                // Entries without "ua" are skipped entirely, so their ZUID never reaches the invite
                // delete, usercheck or the upsert.
                if(!userEntry.containsKey("ua"))
                    continue

                val parsedUserDetail = HttpDataWraper.getObject(
                    ZCUtil.getString(userEntry["ua"])
                )
                // The parsed "ua" value is read by position and must be a list with at least 13
                // elements. A cast or index failure here throws to the outer catch, which drops
                // the whole batch, including rows already collected.
                val arrUserDetail = parsedUserDetail as ArrayList<Any>
                val email = ZCUtil.getString(arrUserDetail[0])
                val displayName = ZCUtil.getString(arrUserDetail[2])
                val cs = ZCUtil.getString(arrUserDetail[4])
                val statusCode = ZCUtil.getString(arrUserDetail[5])
                var statusMessage = ZCUtil.getString(arrUserDetail[6])
                val statusType = ZCUtil.getString(arrUserDetail[7])
                val lastSeenTime = ZCUtil.getString(arrUserDetail[8])

                val orgDetails =HttpDataWraper.getObject(
                    ZCUtil.getString(arrUserDetail[9])
                )
                val firstName = ZCUtil.getString(arrUserDetail[10])
                val lastName = ZCUtil.getString(arrUserDetail[11])
                val displayNameFromWms = ZCUtil.getString(
                    arrUserDetail[12]
                )

                // zoid stays null unless index 9 parses to a Hashtable, and then it is read from
                // its "zo" key.
                val zoid = if(orgDetails is Hashtable<*,*>) ZCUtil.getString(orgDetails["zo"]) else  null

                // A presence log is written only for the idle status code or when org presence is
                // enabled in the client sync configuration.
                if(statusCode == Status.IDLE.statusCode.toString() || ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.orgPresenceEnabled) {
                    PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(
                        LogPurposes.WMS_UTIL, LogPurposes.PRESENCE, LogPurposes.M_TYPE,LogPurposes.CONTACT_DATA_HELPER,
                        LogPurposes.PART_3), PNSEventConfigurator { loggerConfiguration ->
                            loggerConfiguration.addLength(statusMessage?.length ?: 0)
                            // The logged length is that of the raw status message, because the
                            // unescaping below runs after this log.
                            loggerConfiguration.addZuids(ZUID)
                            loggerConfiguration.addCustomId(
                                    "52",
                                    "$statusCode",
                                    arrUserDetail[8].toString(),
                                    "$displayNameFromWms",
                                    "$cs",
                                    "$displayName",
                                    "$zoid"
                                )
                    })
                }
                val contactvalues = ContentValues()
                contactvalues.put("ZUID", ZUID)
                // "&amp;" is replaced last so that a double-escaped entity is unescaped only once.
                // For example, "&amp;lt;" becomes "&lt;", not "<".
                if (statusMessage != null && statusMessage.trim { it <= ' ' }.isNotEmpty()) {
                    // Unescape HTML entities in the status message
                    var statusMsg = statusMessage.replace("&lt;", "<")
                    statusMsg = statusMsg.replace("&gt;", ">")
                    statusMsg = statusMsg.replace("&quot;", "\"")
                    statusMsg = statusMsg.replace("&apos;", "'")
                    statusMsg = statusMsg.replace("&amp;", "&").replace("&#39;", "'")
                    statusMessage = statusMsg
                    contactvalues.put("SMSG", statusMsg)
                    contactvalues.put("SCODE", statusCode)
                } else if (statusCode != null && statusCode.trim { it <= ' ' }.isNotEmpty()) {
                    // With a blank message but a non-blank code, SMSG is stored as "" rather than
                    // being left out. For example, message "" and code "1" give SCODE "1" and SMSG
                    // "". When both are blank, neither key is put.
                    contactvalues.put("SCODE", statusCode)
                    contactvalues.put("SMSG", "")
                }

                firstName?.let { contactvalues.put("FIRST_NAME_FROM_WMS", it) }
                lastName?.let { contactvalues.put("LAST_NAME_FROM_WMS", it) }
                if(!displayNameFromWms.isNullOrEmpty())  contactvalues.put(
                    "DISPLAY_NAME_FROM_WMS",
                    displayNameFromWms
                )

                if (cs != null && cs.trim { it <= ' ' }.isNotEmpty()) {
                    contactvalues.put("CHECKSUM", cs)
                }

                if (displayName != null && displayName.trim { it <= ' ' }.isNotEmpty()) {
                    // "UC" is stored as an Int. A non-blank value that is not numeric throws, and
                    // the outer catch then stops the whole batch.
                    contactvalues.put("UC", displayName.toInt())
                }

                if(lastSeenTime != null && lastSeenTime.trim { it <= ' ' }.isNotEmpty()){
                    contactvalues.put("LAST_SEEN_TIME",lastSeenTime)
                }

                if (statusType != null && statusType.trim { it <= ' ' }.isNotEmpty()) {
                    contactvalues.put("STYPE", statusType)
                }

                if (zoid != null && zoid.trim { it <= ' ' }.isNotEmpty()) {
                    contactvalues.put("ZOID", zoid)
                }



                // A blank email leaves EMAIL out of the row and queues the ZUID for
                // fetchContactEmail after the upsert.
                if(email == null || email.trim { it <= ' ' }.isEmpty()) {
                    emailNoAvailableUsers.add(ZUID)
                } else {
                    contactvalues.put("EMAIL", email)
                }

                // The name map is passed with the rows to upsertContactPresence, and "" stands in
                // for a missing name.
                userstatus[ZUID] = displayNameFromWms ?: ""

                // Every row written by this pass is stored with MARKFORDEL 0.
                contactvalues.put(
                    "MARKFORDEL",
                    0
                )
                // Status "-3" keeps a ZUID out of usercheck, so its pending invite entries survive
                // the deletes after the loop. Any other non-null code, for example "2", queues the
                // ZUID for those deletes.
                if(statusCode != null && statusCode != "-3") {
                    usercheck.add(ZUID)
                }

                // For "-3" with a non-empty name, the invite row is upserted with the raw name and
                // a normalised, lower-cased copy from the function below.
                if (statusCode == "-3" && (displayNameFromWms?.length ?: 0) > 0) {
                    Log.d(
                        "ZohoCliq",
                        "Title change | MyContactHandler | onUpdate - newTitleLength:" + (displayNameFromWms?.length
                            ?: 0)
                    )

                    val trimmedName = displayNameFromWms?.removeNonAlphaNumAndExtraSpaces()?.lowercase(Locale.getDefault())

                    SqlToRoomDatabase.getDatabase(
                        CliqSdk.getAppContext(), cliqUser
                    ).roomChatHistoryDao().upsertContactInvite(
                            ZUID, displayNameFromWms, trimmedName
                        )
                }
                arrContacts.add(contactvalues)
                // The open chat is told of the new status immediately, before the rows below are
                // written to the database.
                if (ChatConstants.currchatUserId != null && ChatConstants.currchatUserId == ZUID
                ) {
                    val intent =
                        Intent("chatmessage")
                    val bundle =
                        Bundle()
                    bundle.putString("message", "statuschange")
                    bundle.putString(
                        "status",
                        statusCode
                    )
                    bundle.putString("stwmsid", ZUID)
                    intent.putExtras(bundle)
                    LocalBroadcastManager.getInstance(
                        CliqSdk.getAppContext()
                    ).sendBroadcast(intent)
                }
            }
        }

        // The ContactInvite delete uses every collected row's ZUID, including "-3" ones, while the
        // pending-invite deletes use only usercheck. This try is separate, so a failure here is
        // logged and the contact upsert still runs.
        try {
            CursorUtility.delete(
                cliqUser,
                CliqSdk.getAppContext().contentResolver,
                ZohoChatContract.ContactInvite.CONTENT_URI,
                "ZUID in (" + arrContacts.joinToString(",") { "?" } + ")",
                arrContacts.map { it.getAsString("ZUID") }.toTypedArray()
            )
            SqlToRoomDatabase.getDatabase(
                CliqSdk.getAppContext(),
                cliqUser
            ).roomChatHistoryDao().deletePendingInvites(
                usercheck
            )

            CliqDataBase.getDatabase(
                CliqSdk.getAppContext(), cliqUser
            ).contactInvitePendingStatusDao()
                .deletePendingInviteEntryMultiple(
                    usercheck
                )
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        // All rows are written in one call on the writable database of the same SqlToRoomDatabase
        // instance.
        val database = SqlToRoomDatabase.getDatabase(
            CliqSdk.getAppContext(),
            cliqUser
        )
        database.roomContactsDao()
            .upsertContactPresence(
                database.openHelper.writableDatabase,arrContacts,userstatus)

        // This runs after the upsert so it follows the rows just written.
        AppUtil.invalidateRoomTables(cliqUser, "contact")

        // Runs after the upsert, so the contacts whose emails are fetched already have rows.
        ContactsDataHelper.fetchContactEmail(cliqUser, emailNoAvailableUsers)

        if (hash.isEmpty()) {
            (Intent("popup")).apply {
                val bundle = Bundle()
                bundle.putString("message", "empty")
                putExtras(bundle)
                LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(this)
            }
        }

        // Cancelling the previous job before launching a new one means back-to-back batches leave
        // only the latest delayed broadcast pending.
        ContactsDataHelper.sendContactBroadcastJob?.cancel()
        ContactsDataHelper.sendContactBroadcastJob = CliqSdk.globalScope.launch {
            handleMType52DelayedBroadcast()
        }
        (Intent("popup")).apply {
            // The "refreshcontact" popup is sent right away, independently of the delayed job
            // launched above.
            val bundle = Bundle()
            bundle.putString("message", "refreshcontact")
            putExtras(bundle)
        }.also {
            LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(it)
        }
    } catch (e: Exception) {
        // Any exception in parsing, the upsert or the broadcasts is logged here, so the steps
        // after the throw are skipped.
        Log.e("ZohoCliq", Log.getStackTraceString(e))
    }
    // This status update runs after both normal completion and a caught exception; the empty-batch
    // path sets it itself before returning.
    ChatServiceUtil.updateContactApiStatus(cliqUser, 1)
}
