/*
 * Posts a daily notification that sums up the signed-in user's open reminders. onReceive resolves
 * the user from the "currentuser" extra, stores it in the cliqUser field and submits a
 * ReminderRunnable to ImageUtils.pool. The runnable stops unless the IAM callback confirms that
 * the user is signed in. It then calls getIncompleteReminderCount twice, once for reminders due
 * later today and once for overdue ones, and picks the title, message and scroll target from the
 * two counts. getIncompleteReminderCount reads the cliqUser field, so it only works after
 * onReceive has set that field.
 */
package com.zoho.cliq.chatclient.ui.util.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.cliq.chatclient.utils.NotificationUtil
import com.zoho.cliq.chatclient.utils.chat.ReminderUtils
import java.util.Calendar

class RemindersDailyReceiver: BroadcastReceiver() {

    /**
     * Scroll targets passed to createDailyRemindersNotification; overdue wins whenever at least
     * one overdue reminder exists.
     */
    companion object {
        const val SCROLL_TO_NONE = 0
        const val SCROLL_TO_TODAY = 1
        const val SCROLL_TO_OVERDUE = 2
    }

    /**
     * Set on each onReceive and read by getIncompleteReminderCount; it stays null until the first
     * broadcast arrives.
     */
    private var cliqUser: CliqUser? = null

    override fun onReceive(context: Context, intent: Intent) {
        try {
            // A missing "currentuser" extra falls back to the default current user.
            cliqUser =  if (intent.getStringExtra("currentuser") != null) CommonUtil.getCurrentUser(context, intent.getStringExtra("currentuser")) else CommonUtil.getCurrentUser(context)

            var reminderRunnable = ReminderRunnable(cliqUser)
            ImageUtils.pool.submit(reminderRunnable)
        } catch (exp : Exception) {
            // Exceptions are logged and reported as non-fatal, so they do not propagate out of
            // onReceive.
            Log.e("ZohoCliq", Log.getStackTraceString(exp))
            CliqSdk.setNonFatalException(exp)
        }
    }

    /**
     * Signed in user - triggers only for signed in/current accounts
     * */
    private inner class ReminderRunnable(private val cliqUser: CliqUser?): Runnable {
        override fun run() {
            try {
                // A null user, or a missing IAM callback (isSignedUser then defaults to false),
                // means no notification is posted.
                if (cliqUser != null) {
                    val iamTokenCallBack = CliqSdk.getIAMTokenCallBack()
                    val isSignedUser = iamTokenCallBack?.isSignedUser(cliqUser) ?: false
                    if(!isSignedUser) return
                } else return

                val scrollTo : Int
                var title : String? = null
                var msg : String? = null
                val nextDay9am = Calendar.getInstance()
                nextDay9am[Calendar.HOUR_OF_DAY] = 9
                nextDay9am[Calendar.MINUTE] = 0
                nextDay9am[Calendar.SECOND] = 0
                nextDay9am[Calendar.MILLISECOND] = 0
                val startTime = nextDay9am.timeInMillis
                nextDay9am[Calendar.HOUR_OF_DAY] = 0
                nextDay9am.add(Calendar.DAY_OF_YEAR, 1)
                val endTime = nextDay9am.timeInMillis

                // false counts reminders due from 09:00 today until midnight, true counts those
                // due before 09:00 today; both skip completed reminders.
                var incompleteCount =  getIncompleteReminderCount(false)
                var overdueCount = getIncompleteReminderCount(true)
                // Example: 3 due today and 0 overdue picks the due_other title formatted with 3
                // and scrolls to today.
                if(incompleteCount>0 && overdueCount==0) {
                    scrollTo = SCROLL_TO_TODAY
                    if(incompleteCount==1) {
                        title = CliqSdk.getAppContext().resources.getString(R.string.chat_reminder_notification_due_one)
                        msg = CliqSdk.getAppContext().resources.getString(R.string.chat_reminder_notification_chill)
                    } else {
                        title = CliqSdk.getAppContext().resources.getString(R.string.chat_reminder_notification_due_other, incompleteCount)
                        msg = CliqSdk.getAppContext().resources.getString(R.string.chat_reminder_notification_buckleall)
                    }
                } else if(overdueCount>0 && incompleteCount==0) {
                    scrollTo = SCROLL_TO_OVERDUE
                    if(overdueCount==1) {
                        title = CliqSdk.getAppContext().resources.getString(R.string.chat_reminder_notification_overdue_one)
                        msg = CliqSdk.getAppContext().resources.getString(R.string.chat_reminder_notification_getit)
                    } else {
                        title = CliqSdk.getAppContext().resources.getString(R.string.chat_reminder_notification_overdue_other, overdueCount)
                        msg = CliqSdk.getAppContext().resources.getString(R.string.chat_reminder_notification_finish)
                    }
                } else if(incompleteCount>0 && overdueCount>0) {
                    scrollTo = SCROLL_TO_OVERDUE
                    if(incompleteCount==1 && overdueCount==1) {
                        title = CliqSdk.getAppContext().resources.getString(R.string.chat_reminder_notification_both_one)
                        msg = CliqSdk.getAppContext().resources.getString(R.string.chat_reminder_notification_buckleboth)
                    } else if(incompleteCount>1 && overdueCount==1) {
                        title = CliqSdk.getAppContext().resources.getString(R.string.chat_reminder_notification_both_overdueone, incompleteCount)
                        msg = CliqSdk.getAppContext().resources.getString(R.string.chat_reminder_notification_getthem)
                    } else if(incompleteCount==1 && overdueCount>1) {
                        title = CliqSdk.getAppContext().resources.getString(R.string.chat_reminder_notification_both_dueone, overdueCount)
                        msg = CliqSdk.getAppContext().resources.getString(R.string.chat_reminder_notification_getthem)
                    } else {
                        title = CliqSdk.getAppContext().resources.getString(R.string.chat_reminder_notification_both_other, incompleteCount, overdueCount)
                        msg = CliqSdk.getAppContext().resources.getString(R.string.chat_reminder_notification_getthem)
                    }
                } else scrollTo = SCROLL_TO_NONE

                // Both counts at zero leave title null, so nothing is posted.
                if(title==null) return
                NotificationUtil.createDailyRemindersNotification(cliqUser, CliqSdk.getAppContext(), title, msg, scrollTo)
            } catch (exp: Exception) {
                CliqSdk.setNonFatalException(exp)
            }

        }


    }

    /**
     * Counts incomplete reminders assigned to cliqUser using raw SQL. Example at 14:30: startTime
     * is 09:00 today and endTime is 00:00 tomorrow, so a reminder at 10:00 today counts as due
     * today, not overdue. Returns 0 when cliqUser is null, because the !! throws into the catch.
     */
    fun getIncompleteReminderCount(isoverdue: Boolean): Int {
        var cursor: Cursor? = null
        var count = 0
        try {
            val nextDay9am = Calendar.getInstance()
            nextDay9am[Calendar.HOUR_OF_DAY] = 9
            nextDay9am[Calendar.MINUTE] = 0
            nextDay9am[Calendar.SECOND] = 0
            nextDay9am[Calendar.MILLISECOND] = 0
            val startTime = nextDay9am.timeInMillis
            // The hour is reset to midnight before a day is added, so endTime is the start of
            // tomorrow rather than 09:00 tomorrow.
            nextDay9am[Calendar.HOUR_OF_DAY] = 0
            nextDay9am.add(Calendar.DAY_OF_YEAR, 1)
            val endTime = nextDay9am.timeInMillis
            val zuidQuery = "ASSIGNEE_ZUID='" + cliqUser!!.zuid + "'"
            var query = "SELECT *," + ReminderUtils.getAssigneesQuery() + " FROM reminders INNER JOIN reminder_assignees ON ID=ASSIGNEE_REMINDER_ID" +
                    " WHERE reminders.DELETED=0  AND " + zuidQuery
            if(isoverdue) query += " AND TIME<$startTime"
            else query += " AND TIME>=$startTime AND TIME<$endTime"
            // GROUP BY ID returns at most one row per reminder, so each reminder is counted at
            // most once.
            query += " GROUP BY ID"

            cursor = CursorUtility.executeRawQuery(cliqUser, query)
            while (cursor.moveToNext()) {
                val actualreminderMap = ReminderUtils.getReminderMap(cliqUser, cursor)
                // Completion is judged per reminder in the "mine" mode; only rows that are not
                // completed add to count.
                if (!ReminderUtils.isCompleted(cliqUser, actualreminderMap, "mine")) count++
            }
        } catch (exp: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(exp))
            CliqSdk.setNonFatalException(exp)
        } finally {
            try {
                if (cursor != null) cursor.close()
            } catch (ex: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(ex))
            }
        }
        return count
    }
}
