/*
 * Deletes and inserts reminder assignee rows, keyed by ASSIGNEE_REMINDER_ID. Two of the deletes
 * run as raw SQL through CursorUtility, one goes through the content resolver, and insertion is
 * handed to CursorUtility.
 */
package com.zoho.cliq.chatclient.local.queries

import android.database.Cursor

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract

object ReminderAssigneeQueries {

    // listId is an already formatted, comma separated SQL list of reminder ids
    fun deleteAssigneesByIds(cliqUser: CliqUser, listId: String): Cursor {
        // listId goes inside the parentheses as it is, so "1,2" gives "IN (1,2)". Text ids must
        // already carry their own quotes in listId.
        val query = "DELETE FROM reminder_assignees WHERE ASSIGNEE_REMINDER_ID IN (${listId})"
        return CursorUtility.executeRawQuery(cliqUser, query)
    }

    // Removes assignees of every reminder that was not created locally
    fun deleteNonLocalAssigneeById(cliqUser: CliqUser): Cursor? {
        // The subquery keeps the assignees of reminders whose ID starts with "local". For example,
        // assignees of "local_5" stay, while assignees of "123" are removed.
        return CursorUtility.executeRawQuery(cliqUser, "DELETE FROM reminder_assignees WHERE ASSIGNEE_REMINDER_ID IN (SELECT ID FROM reminders WHERE ID NOT LIKE 'local%')")
    }

    fun deleteReminderAssigneeById(cliqUser: CliqUser, id: String?) {
        // Deletes every assignee of the single reminder whose id is given.
        CursorUtility.delete(cliqUser, CliqSdk.appContext.contentResolver, ZohoChatContract.ReminderAssignees.CONTENT_URI, "ASSIGNEE_REMINDER_ID=?", arrayOf(id))
    }

    fun insertReminderAssignees(currentUser: CliqUser?, reminderId: String?, zUid: String?, name: String?,
                                chatId: String?, title: String?, completeTime: Long?, snoozedTime: Long?,
                                completed: Boolean, deleted: Boolean): String {
        return CursorUtility.insertReminderAssignees(currentUser, reminderId, zUid, name, chatId, title, completeTime, snoozedTime, completed, deleted)
    }
}
