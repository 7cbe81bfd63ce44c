package com.zoho.cliq.chatclient.utils.chat;

import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.utils.ZCUtil;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Helpers for the completion state of a reminder map.
 * <p>
 * The reminder map uses the keys "completed", "users" and "chats"; each entry of
 * "users"/"chats" holds an "id" and, once completed, a "completed_time".
 */
public class ReminderUtils2 {
    /**
     * This sets the overall flag and stamps only the first "users" entry whose id equals this
     * user's zuid. The time is stored as a string. "users" must be present.
     */
    public static void markAsCompleted(CliqUser cliqUser, Hashtable reminderObject, long completedTime) {
        reminderObject.put("completed", true);
        ArrayList<Hashtable> users = (ArrayList<Hashtable>) reminderObject.get("users");
        for (Hashtable user : users) {
            if (user.containsKey("id") && cliqUser.getZuid().equals(user.get("id"))) {
                user.put("completed_time", completedTime + "");
                break;
            }
        }
    }

    public static boolean isCompleted(CliqUser cliqUser, Hashtable reminderObject, String chatID, String wmsid) {
        Hashtable reminder = reminderObject;
        // An explicit "completed" value overrides any per-entry state.
        if (reminder.containsKey("completed")) {
            return ZCUtil.getBoolean(reminder.get("completed"));
        }
        boolean isRemindedUserFound = false;
        // true only if every entry has a completed time
        boolean isReminderCompleted = true;
        boolean completedTimeFound = false;
        // "chats" takes precedence over "users" when both exist.
        ArrayList<Hashtable> remindedUsers = reminder.containsKey("chats") ? (ArrayList<Hashtable>) reminder.get("chats") : (ArrayList<Hashtable>) reminder.get("users");
        for (Hashtable remindedUser : remindedUsers) {
            if (wmsid.equals(remindedUser.get("id"))) {
                isRemindedUserFound = true;
                if (remindedUser.containsKey("completed_time")) {
                    completedTimeFound = true;
                }
            }
            if (!remindedUser.containsKey("completed_time")) {
                isReminderCompleted = false;
            }
        }

        // If wmsid matches an entry, that entry's state decides. Otherwise every entry must have a
        // completed time, and an empty list counts as completed.
        return isRemindedUserFound ? completedTimeFound : isReminderCompleted;
    }
}
