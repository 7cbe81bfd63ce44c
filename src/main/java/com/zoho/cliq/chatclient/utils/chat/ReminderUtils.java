/*
 * Moves reminder data between three shapes: server hashtables, local database rows, and the
 * hashtable form that screens read. syncReminderData takes a server hashtable and writes the
 * reminder row first, then replaces its assignee rows. getAssigneesQuery packs those assignee rows
 * back into one JSON-like column, which getReminderMap parses and turns into the server-style map,
 * dropping the "NULL" and "0" placeholders. The status helpers (completed, overdue, created by me,
 * assigned to me) work on that map, while the two task builders turn it into network tasks. The
 * notify methods only send in-process local broadcasts.
 */
package com.zoho.cliq.chatclient.utils.chat;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.R;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.constants.ChatConstants;
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract;
import com.zoho.cliq.chatclient.local.queries.ReminderAssigneeQueries;
import com.zoho.cliq.chatclient.local.queries.ReminderQueries;
import com.zoho.cliq.chatclient.remote.tasks.CreateReminderTask;
import com.zoho.cliq.chatclient.remote.tasks.EditReminderTask;
import com.zoho.cliq.chatclient.utils.CommonUtil;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;
import com.zoho.wms.common.HttpDataWraper;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Only static helpers; the shared state sits in the database, reached through the query
 * singletons, and in the per-user shared preferences.
 */
public class ReminderUtils {

    /**
     * Action identifiers made public for callers; nothing in this class reads them.
     */
    public static final String ACTION_LIST = "reminder_list";
    public static final String ACTION_CREATE_SUCCESS = "reminder_create_success";
    public static final String ACTION_CREATE_FAILED = "reminder_create_failure";

    /**
     * Fragment identifiers compared in isCompleted and isOverDue; a value matching neither takes
     * the non-mine branch there.
     */
    public static class Types
    {
        public static final String MINE_FRAGMENT = "mine";
        public static final String OTHERS_FRAGMENT = "others";
    }
    /**
     * Limit made public for callers; nothing in this class references it.
     */
    public static final int BATCH_MULTIPLE_ALLOWED_LIMIT = 20;

    /**
     * A missing preference gives -1, so an account that never synced returns false; a stored 0
     * also counts as not downloaded.
     */
    public static boolean isReminderDownloadCompleted(CliqUser currentUser) {
        long lastReminderSyncTime = CommonUtil.getMySharedPreference(currentUser.getZuid()).getLong("remindersLastSyncTime", -1);
        return (lastReminderSyncTime > 0);
    }

    /**
     * Passes a null previous id, so only assignee rows under the reminder's own id are cleared.
     */
    public static void syncReminderData(CliqUser cliqUser, Hashtable remainderData) {
        syncReminderData(cliqUser, remainderData, null);
    }

    /**
     * Marks the record SYNCED with no offline action, for data that came from the server.
     */
    public static void syncReminderData(CliqUser cliqUser, Hashtable reminderData, String recentReminderId) {
        syncReminderData(cliqUser, reminderData, null, ZohoChatContract.ReminderSyncStatus.SYNCED, recentReminderId);
    }

    /**
     * Optional keys that are absent stay null instead of becoming a default number.
     * recentReminderId is the id the reminder was stored under before; it goes to both the
     * reminder write and the assignee cleanup.
     */
    public static void syncReminderData(CliqUser cliqUser, Hashtable reminderData, String offlineAction, ZohoChatContract.ReminderSyncStatus zohoChatkitSyncStatus, String recentReminderId) {
        String id = ZCUtil.getString(reminderData.get("id"));
        Long creationTime = null;

        // The containsKey check keeps creationTime null when the server leaves it out; "time"
        // below is handled the same way.
        if (reminderData.containsKey("creation_time")) {
            creationTime = ZCUtil.getLong(reminderData.get("creation_time"));
        }

        String content = ZCUtil.getString(reminderData.get("content"));
        Long time = null;

        if (reminderData.containsKey("time")) {
            time = ZCUtil.getLong(reminderData.get("time"));
        }

        String creatorId = null, creatorName = null;
        // A missing creator leaves both creator fields null; a value that is not a Hashtable
        // throws ClassCastException.
        Hashtable creator = (Hashtable) reminderData.get("creator");

        if (creator != null) {
            creatorName = ZCUtil.getString(creator.get("name"));
            creatorId = ZCUtil.getString(creator.get("id"));
        }

        // "users" wins over "chats". With neither key, assignees stays null and the existing
        // assignee rows are left as they are.
        ArrayList<Hashtable> assignees = null;
        if (reminderData.containsKey("users")) {
            assignees = (ArrayList<Hashtable>) reminderData.get("users");
        } else if (reminderData.containsKey("chats")) {
            assignees = (ArrayList<Hashtable>) reminderData.get("chats");
        }

        String messageTime = null;
        String chatId = null;
        String senderId = null;
        String messageContent = null;
        Hashtable messageData = (Hashtable) reminderData.get("message");

        if (messageData != null) {
            messageTime = ZCUtil.getString(messageData.get("time"));
            senderId = ZCUtil.getString(messageData.get("sender_id"));
            chatId = ZCUtil.getString(messageData.get("chat_id"));

            // The message body can be plain text or a map; for a map, "fName" is preferred over
            // "name", and any other shape leaves messageContent null.
            if (messageData.containsKey("msg")) {
                Object msgObj = messageData.get("msg");
                if (msgObj instanceof String) {
                    messageContent = (String) msgObj;
                } else if (msgObj instanceof Hashtable) {
                    Hashtable possibleMsgObj = (Hashtable) msgObj;
                    if (possibleMsgObj.containsKey("fName")) {
                        messageContent = ZCUtil.getString(possibleMsgObj.get("fName"));
                    } else if (possibleMsgObj.containsKey("name")) {
                        messageContent = ZCUtil.getString(possibleMsgObj.get("name"));
                    }
                }
            }
        }

        boolean deleted = ZCUtil.getBoolean(reminderData.get("deleted"));
        String recurrence = null;
        // A recurrence that is not a string is serialized with HttpDataWraper, so
        // getReminderRecurrenceText can later parse the stored text back into a map.
        if (reminderData.containsKey("recurrence")) {
            Object recurrenceObj = reminderData.get("recurrence");
            if (recurrenceObj instanceof String)
                recurrence = (String) recurrenceObj;
            else
                recurrence = HttpDataWraper.getString(recurrenceObj);

        }

        // The whole message map is serialized into the row, and it may be null; getReminderMap
        // later prefers this stored copy over the message it rebuilds from columns.
        ReminderQueries.INSTANCE.insertOrUpdateReminders(cliqUser, id, creatorId, creatorName, creationTime,
                content, time, messageTime, chatId, senderId, deleted, offlineAction, zohoChatkitSyncStatus,
                recentReminderId, HttpDataWraper.getString(messageData), messageContent, recurrence);

        // Assignees are written after the reminder row, under the same id.
        syncReminderAssignees(cliqUser, assignees, id, recentReminderId);
    }

    /**
     * Synchronized on the class, so two syncs cannot interleave their delete-then-insert steps. A
     * null or empty list deletes nothing and keeps the rows already stored.
     */
    private synchronized static void syncReminderAssignees(CliqUser cliqUser, ArrayList<Hashtable> items, String reminderId, String recentId) {

        if (items != null && !items.isEmpty()) {
            if (recentId != null) {
                //Remove assignees stored under the previous reminder id
                ReminderAssigneeQueries.INSTANCE.deleteReminderAssigneeById(cliqUser, recentId);
            }

            // Clearing the current id first makes the incoming list replace the stored assignees
            // instead of adding duplicates on re-sync.
            ReminderAssigneeQueries.INSTANCE.deleteReminderAssigneeById(cliqUser, reminderId);

            // User entries carry "id" and chat entries carry "chat_id". Whichever is absent is
            // stored as null, and getAssigneesQuery later renders it as the text "NULL".
            for (Hashtable item : items) {
                String zuid = null;
                if (item.containsKey("id")) {
                    zuid = ZCUtil.getString(item.get("id"));
                }

                String chatId = null;
                if (item.containsKey("chat_id")) {
                    chatId = ZCUtil.getString(item.get("chat_id"));
                }

                String name = null;
                if (item.containsKey("name")) {
                    name = ZCUtil.getString(item.get("name"));
                }

                String title = null;
                if (item.containsKey("title")) {
                    title = ZCUtil.getString(item.get("title"));
                }

                boolean completed = ZCUtil.getBoolean(item.get("completed"));

                Long completed_time = null;
                if (item.containsKey("completed_time")) {
                    completed_time = ZCUtil.getLong(item.get("completed_time"));
                }

                Long snoozedTime = null;
                if (item.containsKey("snoozed_time")) {
                    snoozedTime = ZCUtil.getLong(item.get("snoozed_time"));
                }

                // Each assignee row keeps its own deleted flag, separate from the reminder-level
                // flag above.
                boolean deleted = ZCUtil.getBoolean(item.get("deleted"));

                ReminderAssigneeQueries.INSTANCE.insertReminderAssignees(cliqUser, reminderId, zuid, name, chatId,
                        title, completed_time, snoozedTime, completed, deleted);
            }
        }

    }

    /**
     * Sent through LocalBroadcastManager, so only receivers in this process registered for
     * "reminders__fragment_listener" get it, with the extras for, reminder_string and action.
     */
    public static void notifyReminderModification(String _for, String reminderString, String action) {
        Intent netIntent = new Intent("reminders__fragment_listener");

        Bundle msgBundle = new Bundle();
        msgBundle.putString("for", _for);
        msgBundle.putString("reminder_string", reminderString);
        msgBundle.putString("action", action);

        netIntent.putExtras(msgBundle);
        LocalBroadcastManager.getInstance(CliqSdk.INSTANCE.getAppContext()).sendBroadcast(netIntent);
    }

    /**
     * Uses the chat message channel; the "message" extra set to "reminder_action" is the
     * discriminator, and "chid" carries the target chat.
     */
    public static void notifyToChat(String chatId, String reminderString, String action) {
        Intent netIntent = new Intent("chatmessage");
        Bundle msgBundle = new Bundle();
        msgBundle.putString("message", "reminder_action");
        msgBundle.putString("chid", chatId);
        msgBundle.putString("reminder_string", reminderString);
        msgBundle.putString("action", action);

        netIntent.putExtras(msgBundle);
        LocalBroadcastManager.getInstance(CliqSdk.INSTANCE.getAppContext()).sendBroadcast(netIntent);
    }

    /**
     * Same payload as notifyReminderModification but on the "reminder_info_listener" action.
     */
    public static void notifyReminderInfo(String _for, String reminderString, String action) {
        Intent netIntent = new Intent("reminder_info_listener");

        Bundle msgBundle = new Bundle();
        msgBundle.putString("for", _for);
        msgBundle.putString("reminder_string", reminderString);
        msgBundle.putString("action", action);

        netIntent.putExtras(msgBundle);
        LocalBroadcastManager.getInstance(CliqSdk.INSTANCE.getAppContext()).sendBroadcast(netIntent);
    }


    /**
     * Builds the body of an SQL IN list, e.g. [a, it's] becomes 'a','it''s'. An empty list returns
     * an empty string, and a null element becomes 'null' through String.valueOf.
     */
    public static String getCommaSeperated(ArrayList data) {

        String s = "";
        for (int i = 0; i < data.size(); i++) {
            //Escape quotes so each value stays a single SQL literal
            s = s + "'" + String.valueOf(data.get(i)).replace("'", "''") + "'";
            if (i != data.size() - 1) {
                s = s + ",";
            }
        }
        return s;
    }

    /**
     * Picks one of eight CreateReminderTask constructors from three tests: whether other assignees
     * exist, whether the due time is positive, and whether a source message chat id exists. The id
     * in the item is passed along as the task's dummy id.
     */
    public static CreateReminderTask getCreateTaskInstance(CliqUser cliqUser, Hashtable reminderItem) {

        String content = ZCUtil.getString(reminderItem.get("content"));
        String dummyId = ZCUtil.getString(reminderItem.get("id"));
        long time = ZCUtil.getLong(reminderItem.get("time"));

        // Empty strings rather than null let the later isEmpty checks tell reminders linked to a
        // message from standalone ones.
        String chat_id = "";
        String message_time = "";
        String senderUserId = "";

        Hashtable messageItem = (Hashtable) reminderItem.get("message");
        if (messageItem != null) {
            chat_id = ZCUtil.getString(messageItem.get("chat_id"));
            message_time = ZCUtil.getString(messageItem.get("time"));
            senderUserId = ZCUtil.getString(messageItem.get("sender_id"));
        }

        CreateReminderTask.AssignTo assignTo = null;
        ArrayList<String> additionalIds = new ArrayList<>();

        // Here "chats" is checked before "users"; every chat id is added without filtering.
        if (reminderItem.containsKey("chats")) {
            assignTo = CreateReminderTask.AssignTo.CHAT;
            ArrayList<Hashtable> chats = (ArrayList<Hashtable>) reminderItem.get("chats");

            for (Hashtable item : chats) {
                String chatId = ZCUtil.getString(item.get("chat_id"));
                additionalIds.add(chatId);
            }
        } else if (reminderItem.containsKey("users")) {
            assignTo = CreateReminderTask.AssignTo.USER;
            ArrayList<Hashtable> users = (ArrayList<Hashtable>) reminderItem.get("users");
            for (Hashtable item : users) {
                String userId = ZCUtil.getString(item.get("id"));
                // The current user's zuid is left out, compared case-insensitively. If the current
                // user is the only assignee, additionalIds ends up empty and a personal reminder
                // constructor is chosen.
                if (!cliqUser.getZuid().equalsIgnoreCase(userId)) {
                    additionalIds.add(userId);
                }
            }
        } else {
            Hashtable user = new Hashtable();
            user.put("name", ZCUtil.getDname(cliqUser));
            user.put("id", ZCUtil.getWmsID(cliqUser));

            ArrayList<Hashtable> usersData = new ArrayList<Hashtable>();
            usersData.add(user);
            reminderItem.put("users", usersData);
        }

        // Example: time 0 and no message gives the (cliqUser, content, dummyId) constructor; time
        // 1700 with chat_id "c1" gives the constructor that carries chat, message time and sender.
        if (additionalIds.isEmpty()) {
            if (time > 0) {
                if (chat_id.isEmpty()) {
                    return new CreateReminderTask(cliqUser, content, time, dummyId);
                } else {
                    return new CreateReminderTask(cliqUser, content, time, chat_id, message_time, senderUserId, dummyId);
                }
            } else {
                if (chat_id.isEmpty()) {
                    return new CreateReminderTask(cliqUser, content, dummyId);
                } else {
                    return new CreateReminderTask(cliqUser, content, chat_id, message_time, senderUserId, dummyId);
                }
            }
        } else {
            // assignTo here is CHAT or USER, set by whichever key filled additionalIds.
            if (time > 0) {
                if (chat_id.isEmpty()) {
                    return new CreateReminderTask(cliqUser, content, time, additionalIds, assignTo, dummyId);
                } else {
                    return new CreateReminderTask(cliqUser, content, time, additionalIds, assignTo, chat_id, message_time, senderUserId, dummyId);
                }
            } else {
                if (chat_id.isEmpty()) {
                    return new CreateReminderTask(cliqUser, content, additionalIds, assignTo, dummyId);
                } else {
                    return new CreateReminderTask(cliqUser, content, additionalIds, assignTo, chat_id, message_time, senderUserId, dummyId);
                }
            }
        }
    }

    /**
     * A correlated subquery on reminders.id, so it must sit inside a SELECT over the reminders
     * table; it yields the "assignees" column that getReminderMap reads. Nulls become "NULL", and
     * completed and deleted default to '0'. Backslashes and quotes in name and title are escaped
     * so the text parses as JSON. A reminder with no assignee rows produces no group, so the
     * column is SQL NULL.
     */
    public static String getAssigneesQuery() {
        return "(SELECT '[' || group_concat(innerConcateneated) || ']' AS Concatenated FROM \n" +
                "(SELECT ASSIGNEE_reminder_id, '{\"id\":\"' || IFNULL(ASSIGNEE_zuid,'NULL') || '\",\"name\":\"' || REPLACE(REPLACE(IFNULL(ASSIGNEE_name,'NULL'),'\\','\\\\'),'\"','\\\"') || '\",\"chat_id\":\"' || IFNULL(ASSIGNEE_chat_id,'NULL') || " +
                "'\",\"title\":\"' || REPLACE(REPLACE(IFNULL(ASSIGNEE_title,'NULL'),'\\','\\\\'),'\"','\\\"') || '\",\"completed\":\"' || IFNULL(ASSIGNEE_completed,'0') || '\",\"completed_time\":\"' || IFNULL(ASSIGNEE_completed_time,'NULL') || " +
                "'\",\"deleted\":\"' || IFNULL(ASSIGNEE_deleted,'0') || '\",\"snoozed_time\":\"' || IFNULL(ASSIGNEE_snoozed_time,'NULL') || '\"}' AS innerConcateneated" +
                " FROM reminder_assignees where ASSIGNEE_reminder_id=reminders.id) GROUP BY ASSIGNEE_reminder_id) AS assignees";
    }

    /**
     * Only "users" is read; with no such key, assignTo stays null and the id list is empty.
     * Example: users [me] gives an empty list, while users [me, B] sends both ids because the list
     * has more than one entry.
     */
    public static EditReminderTask getEditReminderTaskInstance(CliqUser cliqUser, Hashtable reminderItem) {
        String id = ZCUtil.getString(reminderItem.get("id"));
        String content = ZCUtil.getString(reminderItem.get("content"));
        long time = ZCUtil.getLong(reminderItem.get("time"));

        EditReminderTask.AssignTo assignTo = null;
        ArrayList<String> additionalIds = new ArrayList<>();

        if (reminderItem.containsKey("users")) {
            assignTo = EditReminderTask.AssignTo.USER;
            ArrayList<Hashtable> users = (ArrayList<Hashtable>) reminderItem.get("users");
            int userSize = users.size();
            String wmsId = ZCUtil.getWmsID(cliqUser);
            for (Hashtable item : users) {
                String userId = ZCUtil.getString(item.get("id"));
                //Exclude the current user when they are the only assignee
                if (userSize > 1 || !userId.equals(wmsId)) {
                    additionalIds.add(userId);
                }
            }
        }

        return new EditReminderTask(cliqUser, id, content, time, additionalIds, assignTo);
    }

    /**
     * The cursor must be positioned on a row that includes the reminder columns plus the
     * "assignees" column from getAssigneesQuery. The result mirrors the server hashtable so the
     * status helpers below can read it.
     */
    public static Hashtable getReminderMap(CliqUser cliqUser, Cursor cursor) {
        Hashtable remiderMap = new Hashtable();

        String id = cursor.getString(cursor.getColumnIndex("ID"));
        Long creationTime = cursor.getLong(cursor.getColumnIndex("CREATION_TIME"));
        String content = cursor.getString(cursor.getColumnIndex("CONTENT"));
        long time = cursor.getLong(cursor.getColumnIndex("TIME"));

        String messageTime = cursor.getString(cursor.getColumnIndex("MESSAGE_TIME"));
        String senderId = cursor.getString(cursor.getColumnIndex("SENDER_ID"));
        String chatId = cursor.getString(cursor.getColumnIndex("CHAT_ID"));

        String assignees_concatenated = cursor.getString(cursor.getColumnIndex("assignees"));

        String creatorName = cursor.getString(cursor.getColumnIndex("CREATOR_NAME"));
        String creatorId = cursor.getString(cursor.getColumnIndex("CREATOR_ID"));
        String messageString = cursor.getString(cursor.getColumnIndex("MESSAGE"));

        String recurrence = cursor.getString(cursor.getColumnIndex("recurrence"));

        // Starts as USER, and each assignee can switch it, so the last assignee processed decides
        // the final value.
        int assignedTo = ZohoChatContract.ReminderAssignedTo.USER.ordinal();

        // A null assignees column parses to null, and the loop then runs over an empty list.
        ArrayList<Hashtable> assignees = (ArrayList<Hashtable>) HttpDataWraper.getObject(assignees_concatenated);

        for (Hashtable item : assignees != null ? assignees : new ArrayList<Hashtable>()) {
            // An "id" of "NULL" marks a chat assignee and a "chat_id" of "NULL" marks a user
            // assignee. Example: {"id":"NULL","chat_id":"c1"} sets CHAT and keeps "c1" for the
            // type lookup.
            if ("NULL".equals(item.get("id"))) {
                item.remove("id");
                assignedTo = ZohoChatContract.ReminderAssignedTo.CHAT.ordinal();
            }

            String assigneeChatId = null;
            if ("NULL".equals(item.get("chat_id"))) {
                item.remove("chat_id");
                assignedTo = ZohoChatContract.ReminderAssignedTo.USER.ordinal();
            } else {
                assigneeChatId = ZCUtil.getString(item.get("chat_id"));
            }

            // The placeholders are removed so a field that was never set is absent, as in server
            // data; checks such as containsKey("completed_time") in isCompleted depend on this.
            if ("NULL".equals(item.get("name"))) {
                item.remove("name");
            }

            if ("NULL".equals(item.get("title"))) {
                item.remove("title");
            }

            if ("0".equals(item.get("completed"))) {
                item.remove("completed");
            }

            if ("NULL".equals(item.get("completed_time"))) {
                item.remove("completed_time");
            }

            if ("NULL".equals(item.get("snoozed_time"))) {
                item.remove("snoozed_time");
            }

            if ("0".equals(item.get("deleted"))) {
                item.remove("deleted");
            }

            //Assignee type: 1 user, 2 group, 3 channel
            if (assignedTo == ZohoChatContract.ReminderAssignedTo.USER.ordinal()) {
                // A chat assignee with an empty chat id gets no "type" key.
                item.put("type", 1);
            } else if (assigneeChatId != null && !assigneeChatId.isEmpty()) {

                if (ChatServiceUtil.isChatChannel(cliqUser, assigneeChatId)) {
                    item.put("type", 3);
                } else {
                    item.put("type", 2);
                }
            }
        }

        if (recurrence != null) {
            remiderMap.put("recurrence", recurrence);
        }
        if (id != null) {
            remiderMap.put("id", id);
        }

        // Added even when null, unlike the fields around it.
        remiderMap.put("creation_time", creationTime);

        if (content != null) {
            remiderMap.put("content", content);
        }

        // A stored Long.MAX_VALUE means no due time and is exposed as -1, the value isNoDue and
        // isOverDue test for.
        if (time != Long.MAX_VALUE) {
            remiderMap.put("time", time);
        } else {
            remiderMap.put("time", -1);
        }

        // The source message is rebuilt only when all three columns are present, and it can still
        // be replaced below.
        if (messageTime != null && senderId != null && chatId != null) {
            Hashtable sourceMessageMap = new Hashtable();
            sourceMessageMap.put("time", messageTime);
            sourceMessageMap.put("sender_id", senderId);
            sourceMessageMap.put("chat_id", chatId);
            remiderMap.put("message", sourceMessageMap);
        }

        // Holds the enum ordinal as an int, not the enum itself.
        remiderMap.put("ASSIGNED_TO", assignedTo);

        // The assignee list goes under "users" or "chats" depending on assignedTo, which is the
        // key the task builders and status helpers check.
        if (assignees != null) {
            if (assignedTo == ZohoChatContract.ReminderAssignedTo.USER.ordinal()) {
                remiderMap.put("users", assignees);
            } else {
                remiderMap.put("chats", assignees);
            }
        }

        // The creator is added only when both id and name are present; without it, isCreatedByMe
        // returns true.
        if (creatorId != null && creatorName != null) {
            Hashtable creatorMap = new Hashtable();
            creatorMap.put("name", creatorName);
            creatorMap.put("id", creatorId);

            remiderMap.put("creator", creatorMap);
        }

        // When the stored full message JSON parses to a Hashtable, it replaces the rebuilt message
        // map.
        if (messageString != null && !messageString.isEmpty()) {
            Object object = HttpDataWraper.getObject(messageString);
            if (object != null && object instanceof Hashtable) {
                Hashtable remindermessageMap = (Hashtable) object;
                remiderMap.put("message", remindermessageMap);
            }
        }
        return remiderMap;
    }

    /**
     * A top-level "completed" flag returns true at once. For the mine fragment, the result is true
     * only if the current user's entry, matched by WMS id, has completed_time. For the others
     * fragment, it starts true and any other assignee without completed_time turns it false. Any
     * other fragment value returns true.
     */
    public static boolean isCompleted(CliqUser cliqUser, Hashtable reminderItem, String currentFragment) {
        if (ZCUtil.getBoolean(reminderItem.get("completed"))) {
            return true;
        }

        boolean isCompleted = false;

        ArrayList<Hashtable> assignees = null;

        // "chats" is preferred; otherwise "users" is used, even when that key is absent.
        if (reminderItem.containsKey("chats")) {
            assignees = (ArrayList<Hashtable>) reminderItem.get("chats");
        } else {
            assignees = (ArrayList<Hashtable>) reminderItem.get("users");
        }

        if (!currentFragment.equals(Types.MINE_FRAGMENT))
            isCompleted = true;

        // Example for others: assignees me (not done) and B (done) returns true, because the
        // current user's own entry is skipped.
        for (Hashtable assigneeItem : assignees) {
            if (currentFragment.equals(Types.MINE_FRAGMENT) && ZCUtil.getWmsID(cliqUser).equals(assigneeItem.get("id"))) {
                //if current user is within assignees and completed
                if (assigneeItem.containsKey("completed_time")) {
                    isCompleted = true;
                    break;
                }
            } else if (currentFragment.equals(Types.OTHERS_FRAGMENT)) {
                //if others are within assignees and not completed
                if (!ZCUtil.getWmsID(cliqUser).equals(assigneeItem.get("id"))) {
                    if (!assigneeItem.containsKey("completed_time")) {
                        isCompleted = false;
                    }
                }
            }
        }
        return isCompleted;
    }

    /**
     * True as soon as any single assignee has completed_time, whoever it is.
     */
    public static boolean isPartiallyCompleted(Hashtable reminderItem) {
        ArrayList<Hashtable> assignees = null;

        if (reminderItem.containsKey("chats")) {
            assignees = (ArrayList<Hashtable>) reminderItem.get("chats");
        } else {
            assignees = (ArrayList<Hashtable>) reminderItem.get("users");
        }

        for (Hashtable assigneeItem : assignees) {
            if (assigneeItem.containsKey("completed_time")) {
                return true;
            }
        }
        return false;
    }

    /**
     * -1 is the no-due value that getReminderMap writes.
     */
    public static boolean isNoDue(Hashtable reminderItem) {
        long due_time = ZCUtil.getLong(reminderItem.get("time"));
        return due_time == -1;
    }

    /**
     * Overdue means a due time exists, is not -1, is at or before the device clock, and the
     * reminder is not completed for the given fragment.
     */
    public static boolean isOverDue(CliqUser cliqUser, Hashtable reminderItem, String currentFragment) {
        long dueTime = -1;

        if (reminderItem.containsKey("time")) {
            dueTime = ZCUtil.getLong(reminderItem.get("time"));

            if (dueTime != -1
                    && dueTime <= System.currentTimeMillis()) {
                if (!isCompleted(cliqUser, reminderItem, currentFragment)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A missing creator counts as created by the current user; otherwise the creator id is
     * compared with the WMS id.
     */
    public static boolean isCreatedByMe(CliqUser cliqUser, Hashtable reminderItem) {
        Hashtable creatorItem = (Hashtable) reminderItem.get("creator");

        if (creatorItem == null) {
            return true;
        }

        String creatorId = ZCUtil.getString(creatorItem.get("id"));

        if (creatorId.equals(ZCUtil.getWmsID(cliqUser))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets the top-level flag, then stamps the server time as a string on the first "users" entry
     * whose id equals the zuid. Chat reminders are not searched.
     */
    public static void markAsCompleted(CliqUser cliqUser, Hashtable reminderItem) {
        reminderItem.put("completed", true);

        ArrayList<Hashtable> assignees = (ArrayList<Hashtable>) reminderItem.get("users");

        for (Hashtable assigneeItem : assignees) {
            if (assigneeItem.containsKey("id") && cliqUser.getZuid().equals(assigneeItem.get("id"))) {
                assigneeItem.put("completed_time", "" + ChatConstants.getServerTime(cliqUser));
                break;
            }
        }
    }

    /**
     * Reverses markAsCompleted: clears the flag and removes completed_time from the same
     * zuid-matched entry.
     */
    public static void markAsInComplete(CliqUser cliqUser, Hashtable reminderItem) {
        reminderItem.put("completed", false);

        ArrayList<Hashtable> assignees = (ArrayList<Hashtable>) reminderItem.get("users");

        for (Hashtable assigneeItem : assignees) {
            if (assigneeItem.containsKey("id") && cliqUser.getZuid().equals(assigneeItem.get("id"))) {
                assigneeItem.remove("completed_time");
                break;
            }
        }
    }

    /**
     * Only the "users" list is checked, so a reminder assigned to chats returns false.
     */
    public static boolean isAssignedToMe(CliqUser cliqUser, Hashtable item) {
        if (item.containsKey("users")) {
            ArrayList<Hashtable> assignees = (ArrayList<Hashtable>) item.get("users");
            for (Hashtable assigneeItem : assignees) {
                if (assigneeItem.containsKey("id") && cliqUser.getZuid().equals(assigneeItem.get("id"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Parses recurrence JSON whose interval is a numeric string; a non-numeric or missing interval
     * throws. Example: {"type":"daily","interval":"3"} gives R.string.interval_days formatted with
     * 3, and an unknown type gives null.
     */
    public static String getReminderRecurrenceText(Context context, String s) {
        if (s == null) return null;

        Hashtable recurrenceObj = (Hashtable) HttpDataWraper.getObject(s);

        int interval = Integer.parseInt((String) recurrenceObj.get("interval"));
        String type = (String) recurrenceObj.get("type");

        if (type == null) return null;
        String ret = null;
        // An interval of 1 uses the fixed daily, weekly and monthly strings; any other interval
        // falls through to the formatted ones.
        if (interval == 1) {
            if (type.equals("daily")) {
                ret = context.getString(R.string.daily);
            } else if (type.equals("weekly")) {
                ret = context.getString(R.string.every_week);
            } else if (type.equals("monthly")) {
                ret = context.getString(R.string.every_month);
            }
        }
        if (ret != null) return ret;

        if (type.equals("daily")) {
            ret = context.getString(R.string.interval_days, interval);
        } else if (type.equals("weekly")) {
            ret = context.getString(R.string.every_n_week, interval);
        } else if (type.equals("monthly")) {
            ret = context.getString(R.string.every_n_month, interval);
        }

        return ret;
    }
}
