/*
 * Schedules a repeating 9:00 broadcast for reminders, turns reminder payloads into styled
 * Spannables, formats reminder times as relative day names or dates, and shows an undo snackbar
 * after a reminder is completed. The date helpers share the static Calendar fields: initcalendar
 * must run before getDateDiff or getDateDiffSetReminder, and getDateText and getFormattedDateTime
 * call it first. Each call overwrites the fields from the current clock, and nothing synchronizes
 * them. The Hashtable overload of getSpannedContent pulls the text and meta out of a reminder and
 * hands them to the String overload. That overload cleans the markdown, parses mentions, strips
 * mention click handling and adds smileys.
 */
package com.zoho.cliq.chatclient.ui.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.R;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager;
import com.zoho.cliq.chatclient.clientmanager.domain.entities.ModuleConfigKt;
import com.zoho.cliq.chatclient.ktx.TimeExtensions;
import com.zoho.cliq.chatclient.parser.MentionsParser;
import com.zoho.cliq.chatclient.ui.bottomsheet.reminder.domain.ReminderType;
import com.zoho.cliq.chatclient.ui.constants.ColorConstantsKt;
import com.zoho.cliq.chatclient.ui.spans.MentionClickableSpan;
import com.zoho.cliq.chatclient.ui.util.receivers.RemindersDailyReceiver;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.utils.UserPermissionUtils;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.chat.MarkDownUtil;
import com.zoho.cliq.chatclient.utils.chat.ReminderUtils;
import com.zoho.cliq.chatclient.utils.chat.RemindersNetworkHandler;
import com.zoho.cliq.chatclient.utils.parser.SmileyParser;
import com.zoho.wms.common.HttpDataWraper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Hashtable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ReminderUiUtils {

    /**
     * Midnight markers for today through eight days ahead, filled by initcalendar. They are null
     * until the first call, so getDateDiff called before initcalendar fails on a null field.
     */
    private static Calendar today,tomorrow, next2days, next3days, next4days,next5days,next6days,next7days,next8days;

    public static void scheduleDailyNotification(CliqUser cliqUser, Context context) {

        // Request code 90 and the receiver class identify the PendingIntent. FLAG_CANCEL_CURRENT
        // cancels any earlier intent with that identity before this one is created.
        int daily_notificationcode = 90;
        try {
            // Scheduling happens only when the module config enables reminders and the user's
            // permission allows them. Otherwise nothing is scheduled and no existing alarm is
            // touched.
            if (ModuleConfigKt.isRemindersEnabled(ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().getModuleConfig()) && UserPermissionUtils.isAllowRemainders(cliqUser)) {

                Calendar calendar = Calendar.getInstance();
                Calendar calendarcurrent = Calendar.getInstance();
                int hours = calendarcurrent.get(Calendar.HOUR_OF_DAY);

                // Choose the first trigger: at 08:30 it is today at 09:00. At 09:00 or later, for
                // example 14:10, it moves to tomorrow at 09:00, so the first alarm is never in the
                // past.
                if (hours >= 9) {
                    calendar.add(Calendar.DAY_OF_YEAR, 1);
                }

                calendar.set(Calendar.HOUR_OF_DAY, 9);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                Intent intent = new Intent(context, RemindersDailyReceiver.class);

                // The user's zuid travels with the broadcast under the "currentuser" key.
                intent.putExtra("currentuser", cliqUser.getZuid());

                PendingIntent alarmIntent = PendingIntent.getBroadcast(context, daily_notificationcode, intent, (PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_CANCEL_CURRENT));

                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // The repeat is inexact, so the system may shift delivery around 9:00. RTC_WAKEUP
                // wakes the device, and INTERVAL_DAY repeats the alarm daily from the first
                // trigger.
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);
            }
        } catch (Exception ste) {
            // Any failure, including the config lookup, is reported as a non-fatal and swallowed,
            // so callers never see an exception.
            CliqSdk.setNonFatalException(ste);
        }
    }

    /**
     * The "content" field is used first. If it is empty, the text falls back to the message map's
     * "msg": a plain string is taken as is, and for a map "fName" wins over "name". A null
     * reminder yields empty content with no meta.
     */
    public static Spannable getSpannedContent(CliqUser cliqUser, Hashtable reminder_hash, TextView textView) {
        String reminder_content = "";
        Hashtable meta = null;
        if (reminder_hash != null) {
            reminder_content = ZCUtil.getString(reminder_hash.get("content"));
            if ((reminder_content == null || reminder_content.isEmpty()) && reminder_hash.containsKey("message")) {
                Hashtable messages_map = (Hashtable) reminder_hash.get("message");
                if (messages_map.containsKey("msg")) {
                    Object msg_obj = messages_map.get("msg");
                    if (msg_obj instanceof String) {
                        reminder_content = ZCUtil.getString(messages_map.get("msg"));
                    } else if (msg_obj instanceof Hashtable) {
                        Hashtable hashtable = (Hashtable) msg_obj;
                        if (hashtable.containsKey("fName")) {
                            reminder_content = ZCUtil.getString(hashtable.get("fName"));
                        } else if (hashtable.containsKey("name")) {
                            reminder_content = ZCUtil.getString(hashtable.get("name"));
                        }
                    }
                }
                // Meta is read only in this fallback path. A reminder with its own "content" is
                // always rendered without meta, and so as legacy.
                if (messages_map.containsKey("meta")) {
                    Object meta_obj = messages_map.get("meta");
                    if (meta_obj != null && meta_obj instanceof Hashtable) {
                        meta = (Hashtable) meta_obj;
                    }
                }
            }
        }
        return getSpannedContent(cliqUser, reminder_content, textView, meta);
    }

    public static Spannable getSpannedContent(CliqUser cliqUser, String reminder_content, TextView textView, Hashtable meta) {
        Context contextMain;
        // The TextView's context is preferred so its theme applies. Without a TextView the
        // application context is used.
        if (textView != null) {
            contextMain = textView.getContext();
        } else {
            contextMain = CliqSdk.getAppContext();
        }
        // Without meta the revision stays -1. That value, and any revision of zero or below,
        // selects the legacy path.
        int cliqRevision = -1;
        boolean isRteEnabledMsg = false;
        if (meta != null) {
            cliqRevision = ZCUtil.getInteger(meta.get("revision"));
            isRteEnabledMsg = ZCUtil.getBoolean(meta.get("rte"), false);
        }
        boolean isLegacy = cliqRevision <= 0;
        // Legacy text gets HTML line breaks: newlines and adjoining blockquotes become <br />, and
        // <hr> becomes a break followed by a drawn line. Newer revisions go through
        // applyLineMarkDown instead. Either result then has its markdown removed, with the rte
        // flag taken into account.
        reminder_content = MarkDownUtil.removeAllMarkdown(isLegacy ? reminder_content.replaceAll("\n", "<br />").replaceAll("</blockquote><blockquote>", "<br />").replaceAll("<hr>", "<br />─────────────────────") : MarkDownUtil.applyLineMarkDown(reminder_content), isLegacy, isRteEnabledMsg);
        reminder_content = QuickButtonParser.reformatQuickbuttonMarkDown(false, reminder_content);

        Spannable result = MentionsParser.parseHtmlData(cliqUser, false, contextMain, true, reminder_content, textView, false, true, Color.parseColor(ColorConstantsKt.getAppColor(cliqUser)), true, meta, null, isLegacy);

        //Remove clickable span
        MentionClickableSpan[] clickableSpans = result.getSpans(0, result.length(), MentionClickableSpan.class);
        // Mention spans are stripped after parsing, so a tap on a mention in reminder text does
        // nothing.
        for (MentionClickableSpan clickableSpan : clickableSpans) {
            result.removeSpan(clickableSpan);
        }

        TextView mTextView = textView;
        // Smiley parsing needs a TextView, so a throwaway one is built from the same context when
        // the caller passes none.
        if (mTextView == null) {
            mTextView = new TextView(contextMain);
        }
        String zuid = ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().getAppAccountId();
        // A null account id is replaced with an empty string before it goes to the smiley parser.
        if (zuid == null) {
            zuid = "";
        }
        SmileyParser parser = SmileyParser.getInstance();
        result = parser.addSmileySpans(mTextView, result, 180, zuid);

        return result;
    }

    /**
     * The comparison uses calendar years in the default time zone. A time late in December of last
     * year returns false even when it was only hours ago.
     */
    public static boolean isCurrentYear(long date) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date);
        int actual_year = c.get(Calendar.YEAR);

        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(System.currentTimeMillis());
        int current_year = c1.get(Calendar.YEAR);

        return actual_year == current_year;

    }

    /**
     * The day markers are refreshed first, then a relative label is tried. A time two days ahead
     * gives that weekday's name. A time ten days ahead falls through to a pattern like "Tue, 14
     * Mar", with the year added only outside the current year.
     */
    public static String getDateText(long date) {
        initcalendar();

        String day_of_week = getDateDiff(date);
        if (day_of_week != null) {
            return day_of_week;
        } else {
            String format;
            if (isCurrentYear(date)) format = "E',' d MMM";
            else format = "E',' d MMM yyyy";

            // SimpleDateFormat uses the default locale and time zone, and a new instance is
            // created on every call.
            day_of_week = new SimpleDateFormat(format).format(date);
        }

        return day_of_week;
    }

    /**
     * Every marker is recomputed from the current clock. Adding DAY_OF_YEAR rolls correctly across
     * month and year ends before the time is cleared to midnight.
     */
    public static void initcalendar() {
        today = Calendar.getInstance();
        today = clearTimes(today);

        tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        tomorrow = clearTimes(tomorrow);

        next2days = Calendar.getInstance();
        next2days.add(Calendar.DAY_OF_YEAR, 2);
        next2days = clearTimes(next2days);

        next3days = Calendar.getInstance();
        next3days.add(Calendar.DAY_OF_YEAR, 3);
        next3days = clearTimes(next3days);

        next4days = Calendar.getInstance();
        next4days.add(Calendar.DAY_OF_YEAR, 4);
        next4days = clearTimes(next4days);


        next5days = Calendar.getInstance();
        next5days.add(Calendar.DAY_OF_YEAR, 5);
        next5days = clearTimes(next5days);


        next6days = Calendar.getInstance();
        next6days.add(Calendar.DAY_OF_YEAR, 6);
        next6days = clearTimes(next6days);


        next7days = Calendar.getInstance();
        next7days.add(Calendar.DAY_OF_YEAR, 7);
        next7days = clearTimes(next7days);

        next8days = Calendar.getInstance();
        next8days.add(Calendar.DAY_OF_YEAR, 8);
        next8days = clearTimes(next8days);


    }


    /**
     * The passed Calendar is changed in place and returned, not copied.
     */
    private static Calendar clearTimes(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }


    /**
     * Each marker is the midnight that starts a day. The strict ">" checks label a time by the day
     * it falls in, from today through seven days ahead. For example, on a Monday, Wednesday 10:00
     * passes next2days and gives "Wednesday". An exact midnight counts as the previous day. Times
     * before today's midnight, or after the midnight eight days ahead, give null.
     */
    public static String getDateDiff(Long date) {
        if (date > next8days.getTimeInMillis()) {
            return null;
        } else if (date > next7days.getTimeInMillis()) {
            return getDayOfWeek(next7days.get(Calendar.DAY_OF_WEEK));
        } else if (date > next6days.getTimeInMillis()) {
            return getDayOfWeek(next6days.get(Calendar.DAY_OF_WEEK));
        } else if (date > next5days.getTimeInMillis()) {
            return getDayOfWeek(next5days.get(Calendar.DAY_OF_WEEK));
        } else if (date > next4days.getTimeInMillis()) {
            return getDayOfWeek(next4days.get(Calendar.DAY_OF_WEEK));
        } else if (date > next3days.getTimeInMillis()) {
            return getDayOfWeek(next3days.get(Calendar.DAY_OF_WEEK));
        } else if (date > next2days.getTimeInMillis()) {
            return getDayOfWeek(next2days.get(Calendar.DAY_OF_WEEK));
        } else if (date > tomorrow.getTimeInMillis()) {
            return CliqSdk.getAppContext().getResources().getString(R.string.chat_day_tomorrow);
        } else if (date > today.getTimeInMillis()) {
            return CliqSdk.getAppContext().getResources().getString(com.zoho.cliq.chatclient.ui.R.string.chat_day_today);
        } else {
            return null;
        }
    }
    /**
     * initcalendar must already have run, because tomorrow and next2days are read here. "Today"
     * applies only to times later than now and before midnight, so earlier times today give null.
     * Both bounds are strict, so exact midnights also give null.
     */
    public static String getDateDiffSetReminder(Long date) {
        Calendar today_current = Calendar.getInstance();
        if (date > today_current.getTimeInMillis() && date < tomorrow.getTimeInMillis()) {
            return CliqSdk.getAppContext().getResources().getString(com.zoho.cliq.chatclient.ui.R.string.chat_day_today);
        } else if (date > tomorrow.getTimeInMillis() && date < next2days.getTimeInMillis()) {
            return CliqSdk.getAppContext().getResources().getString(R.string.chat_day_tomorrow);
        } else {
            return null;
        }
    }
    /**
     * The Calendar weekday constants map to localized names. Any other value returns the literal
     * "Unknown".
     */
    private static String getDayOfWeek(int dow) {
        switch (dow) {
            case Calendar.SUNDAY:
                return CliqSdk.getAppContext().getResources().getString(R.string.chat_day_sunday);
            case Calendar.MONDAY:
                return CliqSdk.getAppContext().getResources().getString(R.string.chat_day_monday);
            case Calendar.TUESDAY:
                return CliqSdk.getAppContext().getResources().getString(R.string.chat_day_tuesday);
            case Calendar.WEDNESDAY:
                return CliqSdk.getAppContext().getResources().getString(R.string.chat_day_wednesday);
            case Calendar.THURSDAY:
                return CliqSdk.getAppContext().getResources().getString(R.string.chat_day_thursday);
            case Calendar.FRIDAY:
                return CliqSdk.getAppContext().getResources().getString(R.string.chat_day_friday);
            case Calendar.SATURDAY:
                return CliqSdk.getAppContext().getResources().getString(R.string.chat_day_saturday);

        }
        return "Unknown";
    }

    public static String getFormattedDateTime(long date, CliqUser cliqUser) {
        String format;
        TimeExtensions timeExtensions = TimeExtensions.INSTANCE;
        String time_date = timeExtensions.getFormattedTime(date, cliqUser);
        // getDateDiffSetReminder reads the shared markers, so they are refreshed here first. The
        // result is "Today at <time>", "Tomorrow at <time>", or "dd MMM at <time>" with the year
        // added outside the current year.
        initcalendar();
        String day_of_week = getDateDiffSetReminder(date);
        if (day_of_week != null) {
            return day_of_week + " at " + time_date;
        } else {
            if (isCurrentYear(date)) format = "dd MMM";
            else format = "dd MMM yyyy";
            String formatted_date = new SimpleDateFormat(format).format(date) + " at " + time_date;
            return formatted_date;
        }
    }

    /**
     * Shows a long snackbar anchored to layout_id, with an undo action for a completed reminder.
     * Any exception while building or showing it is logged and swallowed.
     */
    public static void showUndoSnackBar(final CliqUser cliqUser, final Activity activity, int layout_id, final Hashtable removalItem, final String fragment_tag, final String reminder_chatid, Function0<Unit> complete) {
        try {
            Snackbar snackbar = Snackbar.make(activity.findViewById(layout_id), com.zoho.cliq.chatclient.ui.R.string.chat_reminders_complete_snackbar, Snackbar.LENGTH_LONG).setActionTextColor(activity.getResources().getColor(com.zoho.cliq.chatclient.ui.R.color.cliq_chat_reminder_snackbar_action)).setAction(com.zoho.cliq.chatclient.ui.R.string.chat_reminders_complete_snackbar_undo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Undo the action here
                    View reminder_mark = activity.findViewById(com.zoho.cliq.chatclient.ui.R.id.mark_reminder_text);
                    // The completion callback and the button label reset run only when the mark
                    // view exists in the activity and a callback was given.
                    if (reminder_mark != null && complete != null) {
                        complete.invoke();
                        ((FontTextView) reminder_mark).setText(activity.getString(com.zoho.cliq.chatclient.ui.R.string.chat_reminder_mark_complete));
                    }
                    // The reminder is marked incomplete locally, and the request is sent, whether
                    // or not the mark view was found.
                    ReminderUtils.markAsInComplete(cliqUser, removalItem);
                    // The removed item is serialized with HttpDataWraper.getString and sent as an
                    // "incomplete" update, together with the fragment tag and chat id.
                    RemindersNetworkHandler.handle(cliqUser, HttpDataWraper.getString(removalItem), "incomplete", fragment_tag, reminder_chatid);
                }
            });

            int margin = ViewUtil.dpToPx(9); // Margin in pixels

            View snackbarView = snackbar.getView();

            // Get the TextView inside the Snackbar and change its text color
            TextView snackbarText = snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
            snackbarText.setTextColor(activity.getResources().getColor(com.zoho.cliq.chatclient.ui.R.color.cliq_chat_urlhandler_msgurlparent_domain_right));

            // Create a custom background with rounded corners
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(ViewUtil.dpToPx(4));
            background.setColor(activity.getResources().getColor(com.zoho.cliq.chatclient.ui.R.color.cliq_chat_reminder_snackbar_background)); // Set background color

            snackbarView.setBackground(background);

            // Adjust the margins as needed
            ViewGroup.LayoutParams layoutParams = snackbarView.getLayoutParams();
            // Margins are applied only when the snackbar sits in a CoordinatorLayout or a
            // FrameLayout. Under any other parent it keeps its default margins. The result is 8dp
            // on each side and a 9dp bottom margin.
            if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
                CoordinatorLayout.LayoutParams coordinatorParams = (CoordinatorLayout.LayoutParams) layoutParams;
                coordinatorParams.setMargins(ViewUtil.dpToPx(8), 0, ViewUtil.dpToPx(8), margin);
                snackbarView.setLayoutParams(coordinatorParams);
            } else if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
                frameLayoutParams.setMargins(ViewUtil.dpToPx(8), 0, ViewUtil.dpToPx(8), margin);
                snackbarView.setLayoutParams(frameLayoutParams);
            }

            snackbar.show();
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * Each ReminderType has a localized title. Any other constant returns an empty string.
     */
    public static String getReminderTitle(ReminderType remind_type, Context context) {
        switch (remind_type) {
            case THIS_CONVERSATION:
                return context.getString(com.zoho.cliq.chatclient.ui.R.string.remind_this_conversation);
            case REMIND_OTHERS:
                return context.getString(com.zoho.cliq.chatclient.ui.R.string.remind_this_others);
            case REMIND_ME:
                return context.getString(com.zoho.cliq.chatclient.ui.R.string.remind_this_me);
        }
        return "";
    }
}
