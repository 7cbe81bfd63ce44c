/*
 * Posts a daily summary notification of a user's reminders that are due today and overdue.
 * onReceive resolves the user from the "currentuser" extra, or falls back to the current user. It
 * then hands the work to a shared executor as a ReminderRunnable, so the database runs off the
 * receiver thread. The runnable checks sign-in, counts both kinds of reminder, logs the counts,
 * and picks a title, text and scroll target before posting. It then closes both cursors.
 * Exceptions on either side are reported as non-fatal and not rethrown.
 */
package com.zoho.cliq.chatclient.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.R;
import com.zoho.cliq.chatclient.local.provider.CursorUtility;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;

import java.util.Calendar;

public class RemindersDailyReceiver extends BroadcastReceiver {

    /**
     * Scroll targets passed to the notification as its action; SCROLL_TO_NONE remains only when
     * both counts are zero, and then nothing is posted.
     */
    public static final int SCROLL_TO_NONE = 0;
    public static final int SCROLL_TO_TODAY = 1;
    public static final int SCROLL_TO_OVERDUE = 2;

    /**
     * Overwritten on every broadcast; the runnable gets its own reference at construction, so
     * later broadcasts do not change a queued run.
     */
    private CliqUser cliqUser;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if(intent.getStringExtra("currentuser")!=null){
                cliqUser = CommonUtil.getCurrentUser(context, intent.getStringExtra("currentuser"));
            }
            else {
                cliqUser = CommonUtil.getCurrentUser(context);
            }
            // submit returns at once, so onReceive finishes before the queries run.
            ImageUtils.INSTANCE.pool.submit(new RemindersDailyReceiver.ReminderRunnable(cliqUser));
        }catch (Exception exception){
            Log.e("ZohoCliq", Log.getStackTraceString(exception));
            // Failures in user lookup or submission are reported as non-fatal and the broadcast is
            // otherwise dropped.
            CliqSdk.setNonFatalException(exception);
        }
    }

    private class ReminderRunnable implements Runnable{

        private CliqUser cliqUser;
        public ReminderRunnable(CliqUser cliqUser){
            this.cliqUser = cliqUser;
        }

        @Override
        public void run() {
            try {

                CliqUser cliqUser = this.cliqUser;
                // Users who are not signed in get no queries and no notification.
                if (CliqSdk.getIAMTokenCallBack().isSignedUser(cliqUser)) {
                    // "Today" starts at 09:00 local time, not midnight: c is set to 09:00:00.000,
                    // then moved to 00:00 of the next day. At 10 AM, a reminder at 08:30 that day
                    // counts as overdue, and one at 23:00 counts as due.
                    Calendar c = Calendar.getInstance();
                    c.set(Calendar.HOUR_OF_DAY, 9);
                    c.set(Calendar.MINUTE, 0);
                    c.set(Calendar.SECOND, 0);
                    c.set(Calendar.MILLISECOND, 0);
                    long todayStartMilis = c.getTimeInMillis();
                    c.set(Calendar.HOUR_OF_DAY, 0);
                    c.add(Calendar.DAY_OF_YEAR, 1);
                    long tomorrowStartMills = c.getTimeInMillis();
                    // Counts this user's incomplete, undeleted reminder assignments whose TIME
                    // lies in [09:00 today, midnight tomorrow).
                    Cursor dueCursor = CursorUtility.INSTANCE.executeRawQuery(cliqUser, "SELECT COUNT(1)"+ " FROM reminders"+ " INNER JOIN reminder_assignees ON "+
                            "ID" + "=" + "ASSIGNEE_REMINDER_ID" +
                            " WHERE " + "ASSIGNEE_COMPLETED" + "=0 AND " + "ASSIGNEE_ZUID" + "='" + cliqUser.getZuid() +
                            "' AND "+"TIME"+">="+todayStartMilis+" AND "+"TIME"+"<"+tomorrowStartMills+" AND reminders."+"DELETED"+"=0");
                    // Overdue has no lower bound: every incomplete, undeleted assignment before
                    // 09:00 today is counted, however old.
                    Cursor overDueCursor = CursorUtility.INSTANCE.executeRawQuery(cliqUser, "SELECT COUNT(1)"+ " FROM reminders"+ " INNER JOIN reminder_assignees ON "+
                            "ID" + "=" + "ASSIGNEE_REMINDER_ID" +
                            " WHERE " + "ASSIGNEE_COMPLETED" + "=0 AND " + "ASSIGNEE_ZUID" + "='" + cliqUser.getZuid() +
                            "' AND "+"TIME"+"<"+todayStartMilis+" AND reminders."+"DELETED"+"=0");
                    // A cursor with no row leaves its count at 0.
                    int dueCount = 0;
                    if(dueCursor.moveToNext()){
                        dueCount = dueCursor.getInt(0);
                    }
                    int overDueCount = 0;
                    if(overDueCursor.moveToNext()){
                        overDueCount = overDueCursor.getInt(0);
                    }
                    // Records both counts, the window bounds and the device time zone's display
                    // name in the connect log for tracing.
                    PNSLogUtil.INSTANCE.insertConnectLog(cliqUser, "RD--->due:"+dueCount+" over due:"+overDueCount+" td:"+todayStartMilis+" tm:"+tomorrowStartMills+" tz:"+c.getTimeZone().getDisplayName(), true);
                    String title = null;
                    String text = null;
                    int action = SCROLL_TO_NONE;
                    // Due only: scroll to today, with the singular string for one reminder or the
                    // plural string formatted with the count.
                    if(dueCount>0 && overDueCount==0){
                        action = SCROLL_TO_TODAY;
                        if(dueCount==1){
                            title = CliqSdk.getAppContext().getResources().getString(R.string.cliq_chat_reminder_notification_due_one);
                            text = CliqSdk.getAppContext().getResources().getString(R.string.cliq_chat_reminder_notification_chill);
                        }
                        else{
                            title = CliqSdk.getAppContext().getResources().getString(R.string.cliq_chat_reminder_notification_due_other, dueCount);
                            text = CliqSdk.getAppContext().getResources().getString(R.string.cliq_chat_reminder_notification_buckleall);
                        }
                    }
                    else if(overDueCount>0 && dueCount==0){
                        // Overdue only: scroll to overdue, with the same singular/plural choice on
                        // the overdue count.
                        action = SCROLL_TO_OVERDUE;
                        if(overDueCount==1){
                            title = CliqSdk.getAppContext().getResources().getString(R.string.cliq_chat_reminder_notification_overdue_one);
                            text = CliqSdk.getAppContext().getResources().getString(R.string.cliq_chat_reminder_notification_getit);
                        }
                        else{
                            title = CliqSdk.getAppContext().getResources().getString(R.string.cliq_chat_reminder_notification_overdue_other, overDueCount);
                            text = CliqSdk.getAppContext().getResources().getString(R.string.cliq_chat_reminder_notification_finish);
                        }
                    }
                    else if(dueCount>0 && overDueCount>0){//both
                        // Both present: the overdue target wins, and the string depends on which
                        // counts equal 1. For example, due 3 with overdue 1 uses both_overdueone
                        // formatted with 3.
                        action = SCROLL_TO_OVERDUE;
                        if(dueCount==1 && overDueCount==1){
                            title = CliqSdk.getAppContext().getResources().getString(R.string.cliq_chat_reminder_notification_both_one);
                            text = CliqSdk.getAppContext().getResources().getString(R.string.cliq_chat_reminder_notification_buckleboth);
                        }
                        else if(dueCount>1 && overDueCount==1){
                            title = CliqSdk.getAppContext().getResources().getString(R.string.cliq_chat_reminder_notification_both_overdueone, dueCount);
                            text = CliqSdk.getAppContext().getResources().getString(R.string.cliq_chat_reminder_notification_getthem);
                        }
                        else if(dueCount==1 && overDueCount>1){
                            title = CliqSdk.getAppContext().getResources().getString(R.string.cliq_chat_reminder_notification_both_dueone, overDueCount);
                            text = CliqSdk.getAppContext().getResources().getString(R.string.cliq_chat_reminder_notification_getthem);
                        }
                        else{
                            title = CliqSdk.getAppContext().getResources().getString(R.string.cliq_chat_reminder_notification_both_other, dueCount, overDueCount);
                            text = CliqSdk.getAppContext().getResources().getString(R.string.cliq_chat_reminder_notification_getthem);
                        }
                    }
                    // With both counts zero the title stays null, so no notification is created.
                    if(title!=null) {
                        NotificationUtil.createDailyRemindersNotification(cliqUser, CliqSdk.getAppContext(), title, text, action);
                    }
                    // Cursors are closed only on the normal path.
                    dueCursor.close();
                    overDueCursor.close();
                }
            }catch (Exception exception){
                // Any failure, including the queries, is reported as non-fatal and the run ends
                // silently.
                CliqSdk.setNonFatalException(exception);
            }
        }
    }
}
