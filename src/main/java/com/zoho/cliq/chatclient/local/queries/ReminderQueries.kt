/*
 * Reads, counts, flags and removes rows of the local reminders table, mostly by building raw SQL
 * strings that CursorUtility.executeRawQuery runs, and otherwise through the content resolver on
 * ZohoChatContract.Reminders.CONTENT_URI. The columns SYNC_STATUS, DELETED and OFFLINE_ACTIONS
 * carry an offline-sync cycle. Local edits and deletes set YET_TO_SYNC and record the pending
 * action, the non-synced queries read those rows back, and updateRemindersTime sets SYNCED and
 * clears the actions. Every String parameter named ids or listOfIds is pasted verbatim inside IN
 * (...), so callers must pass an already quoted, comma-separated list such as 'a','b'.
 */
package com.zoho.cliq.chatclient.local.queries

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract.ReminderSyncStatus
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract.ReminderSyncStatus.SYNCED
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract.ReminderSyncStatus.YET_TO_SYNC
import com.zoho.wms.common.HttpDataWraper

import java.util.ArrayList

object ReminderQueries {
    /**
     * Counts the user's uncompleted, undeleted assignments whose TIME falls in the half-open range
     * [today, tomorrow). With today=1000 and tomorrow=2000, a reminder at 1000 is counted and one
     * at 2000 is not. The cursor holds a single COUNT row, which is 0 when nothing matches.
     */
    fun getDueReminder(cliqUser: CliqUser, today: Long, tomorrow: Long): Cursor? {
        val query =
            "SELECT COUNT(1) FROM reminders INNER JOIN reminder_assignees ON ID=ASSIGNEE_REMINDER_ID WHERE ASSIGNEE_COMPLETED=0 AND ASSIGNEE_ZUID='${cliqUser.zuid}' AND TIME>=${today} AND TIME<${tomorrow} AND DELETED=0"
        return CursorUtility.executeRawQuery(cliqUser, query)
    }

    /**
     * Has no lower bound and uses a strict less-than, so a reminder at exactly today is counted by
     * getDueReminder, not here.
     */
    fun getOverDueReminder(cliqUser: CliqUser, today: Long): Cursor? {
        val query =
            "SELECT COUNT(1) FROM reminders INNER JOIN reminder_assignees ON ID=ASSIGNEE_REMINDER_ID WHERE ASSIGNEE_COMPLETED=0 AND ASSIGNEE_ZUID='${cliqUser.zuid}' AND TIME<${today} AND DELETED=0"
        return CursorUtility.executeRawQuery(cliqUser, query)
    }
    /**
     * Removes the rows outright, unlike updateDeleteStatusAndOfflineActions, which only flags
     * them.
     */
    fun deleteRemindersByIds(cliqUser: CliqUser?, ids:String):Cursor {
        val query = "DELETE FROM reminders WHERE ID IN ($ids)"
        return CursorUtility.executeRawQuery(
            cliqUser,
            query
        )
    }
    fun getNonSyncedReminders(cliqUser: CliqUser, listOfIds:String):Cursor?{
        var query = "SELECT * FROM reminders WHERE SYNC_STATUS=${YET_TO_SYNC.value()} AND ID IN ($listOfIds)"
        return CursorUtility.executeRawQuery(cliqUser, query)
    }

    /**
     * Escapes both the id and the serialized action list, but leaves SYNC_STATUS as it was.
     */
    fun updateReminderTimeAndActions(cliqUser: CliqUser, id:String,dbTime:Long,actionList: ArrayList<String>): Cursor {
        val query = "UPDATE reminders SET TIME=$dbTime,OFFLINE_ACTIONS=${DatabaseUtils.sqlEscapeString(HttpDataWraper.getString(actionList))} WHERE ID=${DatabaseUtils.sqlEscapeString(id)}"
        return CursorUtility.executeRawQuery(cliqUser, query)
    }

    /**
     * Replaces any previously recorded OFFLINE_ACTIONS with the single-action array ["edit"] and
     * marks the rows YET_TO_SYNC, so getNonSyncedReminders returns them.
     */
    fun updateTimeAndSyncStatus(cliqUser: CliqUser, dbTime:Long, listOfIds:String):Cursor{
        val query = "UPDATE reminders SET TIME=$dbTime,SYNC_STATUS=${YET_TO_SYNC.value()},OFFLINE_ACTIONS='[\"edit\"]' WHERE ID IN ($listOfIds)"
        return CursorUtility.executeRawQuery(cliqUser,query)
    }
    /**
     * Soft delete: DELETED=1 drops the rows from both count queries, which filter on DELETED=0,
     * and makes them visible to getNonSyncedAndDeletedReminders.
     */
    fun updateDeleteStatusAndOfflineActions(
        cliqUser: CliqUser,
        offlineActions:String,
        listOfIds:String
    ):Cursor{
        val query = "UPDATE reminders SET DELETED=1 , SYNC_STATUS=${YET_TO_SYNC.value()} , OFFLINE_ACTIONS=${DatabaseUtils.sqlEscapeString(offlineActions)} WHERE ID IN ($listOfIds)"
        return CursorUtility.executeRawQuery(cliqUser,query)
    }
    fun getNonSyncedReminderById(cliqUser: CliqUser, id:String):Cursor{
        val query = "SELECT * FROM reminders WHERE SYNC_STATUS=${YET_TO_SYNC.value()} AND ID=${DatabaseUtils.sqlEscapeString(id)}"
        return CursorUtility.executeRawQuery(cliqUser, query)
    }

    /**
     * Undoes the pending-sync markers: SYNCED and a NULL OFFLINE_ACTIONS remove the rows from
     * every YET_TO_SYNC query in this object.
     */
    fun updateRemindersTime(
        cliqUser: CliqUser,
        batchReminderTime: Long,
        ids: String
    ): Cursor {
        val query =
            "UPDATE reminders SET TIME=$batchReminderTime,SYNC_STATUS=${SYNCED.value()},OFFLINE_ACTIONS=null WHERE ID IN ($ids)"
        return CursorUtility.executeRawQuery(cliqUser, query)
    }

    fun getNonSyncedAndDeletedReminders(cliqUser: CliqUser): Cursor {
        val query = "SELECT * FROM reminders WHERE SYNC_STATUS=${YET_TO_SYNC.value()} AND DELETED=1"
        return CursorUtility.executeRawQuery(cliqUser, query)
    }

    /**
     * Passes the id as a bound argument to the "ID=?" selection instead of splicing it into the
     * SQL.
     */
    fun updateReminderById(cliqUser: CliqUser, cv:ContentValues, id:String){
        CursorUtility.update(
            cliqUser,
            CliqSdk.getAppContext().contentResolver,
            ZohoChatContract.Reminders.CONTENT_URI,
            cv,
            "ID=?",
            arrayOf(id)
        )
    }

    fun deleteReminderById(cliqUser: CliqUser, id: String?) {
        CursorUtility.delete(
            cliqUser,
            CliqSdk.getAppContext().contentResolver,
            ZohoChatContract.Reminders.CONTENT_URI,
            "ID=?",
            arrayOf(id)
        )
    }

    /**
     * Keeps only rows whose ID starts with "local" and deletes every other reminder. SQLite LIKE
     * ignores ASCII case, so an ID such as "LOCAL7" is also kept.
     */
    fun deleteNotLocalReminders(cliqUser: CliqUser) {
        CursorUtility.delete(
            cliqUser,
            CliqSdk.getAppContext().contentResolver,
            ZohoChatContract.Reminders.CONTENT_URI,
            "ID NOT LIKE ?", arrayOf("local%")
        )
    }

    /**
     * Forwards every field unchanged to CursorUtility.insertOrUpdateReminders and returns its
     * String? result.
     */
    fun insertOrUpdateReminders(
        currentUser: CliqUser?,
        id: String?,
        creatorId: String?,
        creatorName: String?,
        createdTime: Long?,
        content: String?,
        time: Long?,
        messageTime: String?,
        chatId: String?,
        senderId: String?,
        deleted: Boolean,
        offlineActions: String?,
        syncStatus: ReminderSyncStatus?,
        oldId: String?,
        message: String?,
        searchContent: String?,
        recurrenceJson: String?
    ): String? {
        return CursorUtility.insertOrUpdateReminders(
            currentUser,
            id,
            creatorId,
            creatorName,
            createdTime,
            content,
            time,
            messageTime,
            chatId,
            senderId,
            deleted,
            offlineActions,
            syncStatus,
            oldId,
            message,
            searchContent,
            recurrenceJson
        )
    }
}
