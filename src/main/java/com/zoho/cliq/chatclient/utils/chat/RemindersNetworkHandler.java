/*
 * Records reminder changes in the local reminders and reminder_assignees tables and sends them to
 * the server. Each user action first writes the local rows, usually with sync status YET_TO_SYNC
 * and a serialized list of pending action names in OFFLINE_ACTIONS. It then hands the matching
 * remote task to CliqExecutor together with a ReminderListener. When a task completes, the
 * listener settles the local rows: it deletes them, marks them SYNCED, or stores the server's
 * data, and it may post a toast on the main thread. offlineSync replays whatever is still pending,
 * first deletions in chunks of 20 and then each remaining reminder's actions in list order.
 */
package com.zoho.cliq.chatclient.utils.chat;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;
import android.util.Log;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.R;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.local.provider.CursorUtility;
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract;
import com.zoho.cliq.chatclient.local.queries.ReminderAssigneeQueries;
import com.zoho.cliq.chatclient.local.queries.ReminderQueries;
import com.zoho.cliq.chatclient.remote.CliqExecutor;
import com.zoho.cliq.chatclient.remote.CliqResponse;
import com.zoho.cliq.chatclient.remote.CliqTask;
import com.zoho.cliq.chatclient.remote.tasks.ClearCompletedRemindersTask;
import com.zoho.cliq.chatclient.remote.tasks.CompleteReminderTask;
import com.zoho.cliq.chatclient.remote.tasks.CreateReminderTask;
import com.zoho.cliq.chatclient.remote.tasks.DeleteReminderTask;
import com.zoho.cliq.chatclient.remote.tasks.EditReminderTimeBatchTask;
import com.zoho.cliq.chatclient.remote.tasks.InCompleteReminderTask;
import com.zoho.cliq.chatclient.utils.CommonUtil;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.wms.common.HttpDataWraper;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class RemindersNetworkHandler {
    /**
     * These names are stored, serialized as a list, in the OFFLINE_ACTIONS column. The same
     * strings also select the branch that ReminderListener.completed runs.
     */
    public static final String ACTION_ADD = "add";
    public static final String ACTION_EDIT = "edit";
    public static final String ACTION_DELETE = "delete";
    public static final String ACTION_COMPLETE = "complete";
    public static final String ACTION_INCOMPLETE = "incomplete";
    public static final String ACTION_BATCH_TIME = "batch_edit_time";
    public static final String ACTION_BATCH_DELETE = "batch_delete";
    public static final String ACTION_CLEAR_COMPLETED = "clear_completed";

    /**
     * Parses reminder_string into a map and acts on it according to action. "add" needs no id.
     * Every other action reads the "id" key, and an action name outside add, edit, delete,
     * complete and incomplete changes nothing locally. The chat and fragment notifications are
     * issued after the task has been handed to CliqExecutor, not from the listener. Any exception
     * is logged and swallowed, so callers never learn of a failure.
     */
    public static void handle(CliqUser cliqUser, String reminder_string, String action, String fragment_type , String chat_id) {
        try {
            Hashtable reminder_map = (Hashtable) HttpDataWraper.getObject(reminder_string);

            if (ACTION_ADD.equals(action)) {
                CreateReminderTask task = ReminderUtils.getCreateTaskInstance(cliqUser, reminder_map);
                ArrayList<String> actions = new ArrayList<>();
                actions.add(ACTION_ADD);
                // The local row is written with ["add"] before the request is made. If the request
                // never completes, offlineSync still finds it as YET_TO_SYNC and resends the
                // create.
                ReminderUtils.syncReminderData(cliqUser, reminder_map, HttpDataWraper.getString(actions), ZohoChatContract.ReminderSyncStatus.YET_TO_SYNC, null);
                CliqExecutor.execute(task, new ReminderListener(reminder_string, action));

            } else {
                String reminder_id = ZCUtil.getString(reminder_map.get("id"));

                if (ACTION_DELETE.equals(action)) {
                    // Ids starting with "local" are removed from both tables immediately. No
                    // request is sent and no listener is created.
                    if (reminder_id.startsWith("local")) {
                        ReminderQueries.INSTANCE.deleteReminderById(cliqUser, reminder_id);
                        ReminderAssigneeQueries.INSTANCE.deleteReminderAssigneeById(cliqUser, reminder_id);
                    } else {
                        ArrayList<String> actions = new ArrayList<>();
                        actions.add(ACTION_DELETE);
                        // For a reminder with a non-"local" id, the stored action list is replaced
                        // outright by ["delete"], discarding any earlier pending actions. The rows
                        // are then removed by the listener once the server confirms.
                        ReminderUtils.syncReminderData(cliqUser, reminder_map, HttpDataWraper.getString(actions), ZohoChatContract.ReminderSyncStatus.YET_TO_SYNC, null);
                        ArrayList<String> ids = new ArrayList<>();
                        ids.add(reminder_id);
                        DeleteReminderTask task = new DeleteReminderTask(cliqUser, ids);
                        CliqExecutor.execute(task, new ReminderListener(reminder_string, action));
                    }

                } else if (ACTION_COMPLETE.equals(action)) {
                    // If the reminder already has pending actions, the new one is merged into that
                    // list instead of replacing it.
                    Cursor cursor = ReminderQueries.INSTANCE.getNonSyncedReminderById(cliqUser, reminder_id);
                    if (cursor.moveToNext()) {
                        String off = cursor.getString(cursor.getColumnIndex("OFFLINE_ACTIONS"));
                        ArrayList<String> actions = (ArrayList<String>) HttpDataWraper.getObject(off);
                        if (actions != null) {
                            boolean update = true;
                            // Complete and incomplete cancel each other. An existing "incomplete"
                            // entry is overwritten in place rather than appended to. For example,
                            // ["edit","incomplete"] becomes ["edit","complete"], while ["edit"]
                            // becomes ["edit","complete"].
                            for (int i = 0, size = actions.size(); i < size; i++) {
                                String action_ = actions.get(i);
                                if (ACTION_INCOMPLETE.equals(action_)) {
                                    actions.set(i, ACTION_COMPLETE);
                                    update = false;
                                }
                            }
                            if (update) {
                                actions.add(ACTION_COMPLETE);
                            }
                        }
                        ReminderUtils.syncReminderData(cliqUser, reminder_map, HttpDataWraper.getString(actions), ZohoChatContract.ReminderSyncStatus.YET_TO_SYNC, null);
                    } else {
                        ArrayList<String> actions = new ArrayList<>();
                        actions.add(ACTION_COMPLETE);
                        ReminderUtils.syncReminderData(cliqUser, reminder_map, HttpDataWraper.getString(actions), ZohoChatContract.ReminderSyncStatus.YET_TO_SYNC, null);
                    }
                    cursor.close();
                    CompleteReminderTask task = new CompleteReminderTask(cliqUser, reminder_id);
                    ReminderListener compliantClickListener = new ReminderListener(reminder_string, action);
                    // A successful complete shows no toast. The incomplete path at 127 keeps the
                    // toast.
                    compliantClickListener.setHideToast(true);
                    CliqExecutor.execute(task, compliantClickListener);

                } else if (ACTION_INCOMPLETE.equals(action)) {
                    Cursor cursor = ReminderQueries.INSTANCE.getNonSyncedReminderById(cliqUser, reminder_id);
                    if (cursor.moveToNext()) {
                        String off = cursor.getString(cursor.getColumnIndex("OFFLINE_ACTIONS"));
                        ArrayList<String> actions = (ArrayList<String>) HttpDataWraper.getObject(off);
                        if (actions != null) {
                            boolean update = true;
                            for (int i = 0, size = actions.size(); i < size; i++) {
                                String action_ = actions.get(i);
                                // This mirrors the complete case. A pending "complete" is
                                // overwritten with "incomplete", for example ["complete"] becomes
                                // ["incomplete"].
                                if (ACTION_COMPLETE.equals(action_)) {
                                    actions.set(i, ACTION_INCOMPLETE);
                                    update = false;
                                }
                            }
                            if (update) {
                                actions.add(ACTION_INCOMPLETE);
                            }
                        }
                        ReminderUtils.syncReminderData(cliqUser, reminder_map, HttpDataWraper.getString(actions), ZohoChatContract.ReminderSyncStatus.YET_TO_SYNC, null);
                    } else {
                        ArrayList<String> actions = new ArrayList<>();
                        actions.add(ACTION_INCOMPLETE);
                        ReminderUtils.syncReminderData(cliqUser, reminder_map, HttpDataWraper.getString(actions), ZohoChatContract.ReminderSyncStatus.YET_TO_SYNC, null);
                    }
                    cursor.close();
                    InCompleteReminderTask task = new InCompleteReminderTask(cliqUser, reminder_id);
                    ReminderListener compliantClickListener = new ReminderListener(reminder_string, action);
                    CliqExecutor.execute(task, compliantClickListener);

                } else if (ACTION_EDIT.equals(action)) {
                    Cursor cursor = ReminderQueries.INSTANCE.getNonSyncedReminderById(cliqUser, reminder_id);
                    if (cursor.moveToNext()) {
                        String off = cursor.getString(cursor.getColumnIndex("OFFLINE_ACTIONS"));
                        ArrayList<String> actions = (ArrayList<String>) HttpDataWraper.getObject(off);
                        if (actions != null) {
                            boolean update = true;
                            for (int i = 0, size = actions.size(); i < size; i++) {
                                String action_ = actions.get(i);
                                // A pending batch time change is upgraded to a full "edit". An
                                // existing "add" or "edit" suppresses a new entry, because
                                // offlineSync sends the whole stored reminder map for either. For
                                // example, ["complete","batch_edit_time"] becomes
                                // ["complete","edit"], and ["add"] stays ["add"].
                                if (ACTION_BATCH_TIME.equals(action_)) {
                                    actions.set(i, ACTION_EDIT);
                                    update = false;
                                } else if (ACTION_ADD.equals(action_) || ACTION_EDIT.equals(action_)) {
                                    update = false;
                                }
                            }
                            if (update) {
                                actions.add(ACTION_EDIT);
                            }
                        }
                        ReminderUtils.syncReminderData(cliqUser, reminder_map, HttpDataWraper.getString(actions), ZohoChatContract.ReminderSyncStatus.YET_TO_SYNC, null);
                    } else {
                        ArrayList<String> actions = new ArrayList<>();
                        actions.add(ACTION_EDIT);
                        ReminderUtils.syncReminderData(cliqUser, reminder_map, HttpDataWraper.getString(actions), ZohoChatContract.ReminderSyncStatus.YET_TO_SYNC, null);
                    }
                    cursor.close();

                    // The edit task is built from the parsed map, so it carries the values from
                    // reminder_string rather than from the local row.
                    CliqExecutor.execute(ReminderUtils.getEditReminderTaskInstance(cliqUser, reminder_map), new ReminderListener(reminder_string, action));
                }
            }

            // Null chat_id or fragment_type simply skips that notification.
            if (chat_id != null) {
                ReminderUtils.notifyToChat(chat_id, reminder_string, action);
            }

            if (fragment_type != null) {
                ReminderUtils.notifyReminderModification(fragment_type, reminder_string, action);
            }
        } catch (Exception exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(exception));
        }
    }

    /**
     * Changes the time of several reminders at once. The caller's reminder_ids list is modified in
     * place: each id that already has a pending row is removed from it and handled locally. Only
     * the remaining ids are updated in the database, sent to EditReminderTimeBatchTask and given
     * to the listener.
     */
    public static void handleBatchEditTime(CliqUser cliqUser, ArrayList<String> reminder_ids, long time) {
        try {
            long reminder_time = time;
            // A time of -1 is stored locally as Long.MAX_VALUE. The server task at 211 still
            // receives the raw -1. The listener is given the converted value, so on completion it
            // writes Long.MAX_VALUE.
            if(time == -1){
                reminder_time = Long.MAX_VALUE;
            }
            String ids = ReminderUtils.getCommaSeperated(reminder_ids);

            Cursor cursor = ReminderQueries.INSTANCE.getNonSyncedReminders(cliqUser, ids);
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("ID"));
                // This id is pending already, so its time change travels later through the "edit"
                // action that offlineSync sends, not through the batch request.
                reminder_ids.remove(id);
                String actions_str = cursor.getString(cursor.getColumnIndex("OFFLINE_ACTIONS"));
                ArrayList<String> actions = (ArrayList<String>) HttpDataWraper.getObject(actions_str);
                if (actions != null) {
                    boolean update = true;
                    for (int i = 0, size = actions.size(); i < size; i++) {
                        String action_ = actions.get(i);
                        // An "add" or "edit" already present means the full map will be sent, so
                        // no further "edit" is appended. For example, ["complete"] becomes
                        // ["complete","edit"].
                        if (ACTION_ADD.equals(action_) || ACTION_EDIT.equals(action_)) {
                            update = false;
                        }
                    }
                    if (update) {
                        actions.add(ACTION_EDIT);
                    }
                    // The returned cursor is stepped once and then closed. These cursor-returning
                    // calls are used only for their effect on the tables, not for their rows.
                    Cursor c = ReminderQueries.INSTANCE.updateReminderTimeAndActions(cliqUser, id, reminder_time, actions);
                    c.moveToFirst();
                    c.close();
                }
            }
            cursor.close();
            ids = ReminderUtils.getCommaSeperated(reminder_ids);
            // The ids left in reminder_ids at this point were not pending. They get the new time
            // through updateTimeAndSyncStatus.
            Cursor c = ReminderQueries.INSTANCE.updateTimeAndSyncStatus(cliqUser, reminder_time, ids);
            c.moveToFirst();
            c.close();
            // On completion the listener writes batch_reminder_time to exactly these ids and picks
            // a singular or plural toast from their count.
            ReminderListener reminderListener = new ReminderListener(reminder_ids, ACTION_BATCH_TIME);
            reminderListener.setBatchReminderTime(reminder_time);
            CliqExecutor.execute(new EditReminderTimeBatchTask(cliqUser,time,reminder_ids),reminderListener);
        } catch (Exception exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(exception));
        }
    }

    /**
     * Ids starting with "local" are deleted from both tables at once. The rest are marked with
     * ["delete"] and sent to DeleteReminderTask. The caller's list is modified in place, so
     * afterwards it holds only the ids that were sent.
     */
    public static void handleBatchDelete(CliqUser cliqUser, ArrayList<String> reminder_ids) {
        try {
            ArrayList<String> noneSyncedReminderIds = new ArrayList<String>();
            for(int i = 0 ; i < reminder_ids.size(); i++){
                String id = reminder_ids.get(i);
                if(id.startsWith("local")){
                    noneSyncedReminderIds.add(id);
                }
            }
            String ids = ReminderUtils.getCommaSeperated(noneSyncedReminderIds);
            Cursor cursor = ReminderQueries.INSTANCE.deleteRemindersByIds(cliqUser, ids);
            cursor.moveToFirst();
            cursor.close();

            cursor = ReminderAssigneeQueries.INSTANCE.deleteAssigneesByIds(cliqUser, ids);
            cursor.moveToFirst();
            cursor.close();

            // The local ids are removed from the list before it is used for the update, the task
            // and the listener, so those ids are never sent to the server.
            reminder_ids.removeAll(noneSyncedReminderIds);
            ids = ReminderUtils.getCommaSeperated(reminder_ids);
            ArrayList<String> offline_actions = new ArrayList<>();
            offline_actions.add(ACTION_DELETE);
            cursor = ReminderQueries.INSTANCE.updateDeleteStatusAndOfflineActions(cliqUser, HttpDataWraper.getString(offline_actions), ids);
            cursor.moveToFirst();
            cursor.close();

            DeleteReminderTask deleteReminderTask = new DeleteReminderTask(cliqUser, reminder_ids);
            ReminderListener reminderListener = new ReminderListener(reminder_ids, ACTION_BATCH_DELETE);
            CliqExecutor.execute(deleteReminderTask, reminderListener);
        } catch (Exception exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(exception));
        }
    }

    /**
     * Marks completed reminders DELETED=1, YET_TO_SYNC with ["delete"], then asks the server to
     * clear them with a delete type derived from fragment_type. With "mine", the selection is
     * every reminder on which the current user's own assignee row is completed. Otherwise, it is
     * reminders created by the user where a completed assignee row belongs to someone else or has
     * a chat id, and where every assignee row is completed.
     */
    public static void handleClearCompleted(CliqUser cliqUser, String fragment_type) {
        try {
            ArrayList<String> actions = new ArrayList<>();
            actions.add(ACTION_DELETE);
            String off = HttpDataWraper.getString(actions);
            String query;
            String delete_type;
            if ("mine".equals(fragment_type)) {
                query = "UPDATE reminders SET " +
                        "DELETED=1 , " +
                        "SYNC_STATUS=" + ZohoChatContract.ReminderSyncStatus.YET_TO_SYNC.value() + " , " +
                        "OFFLINE_ACTIONS='" + off + "' WHERE " +
                        "ID IN" +
                        " (SELECT ID FROM reminders INNER JOIN reminder_assignees ON ID=ASSIGNEE_REMINDER_ID WHERE " +
                        "ASSIGNEE_COMPLETED=1 AND " +
                        "ASSIGNEE_ZUID='" + cliqUser.getZuid() + "')";
                delete_type = "mine-completed";
            } else {
                query = "UPDATE reminders SET " +
                        "DELETED=1 , " +
                        "SYNC_STATUS=" + ZohoChatContract.ReminderSyncStatus.YET_TO_SYNC.value() + " , " +
                        "OFFLINE_ACTIONS='" + off + "' WHERE " +
                        "ID IN" +
                        " (SELECT ID FROM reminders INNER JOIN reminder_assignees ON ID=ASSIGNEE_REMINDER_ID WHERE " +
                        "ASSIGNEE_COMPLETED=1 AND " +
                        "(ASSIGNEE_ZUID!='" + cliqUser.getZuid() + "' OR ASSIGNEE_CHAT_ID IS NOT NULL) AND " +
                        "CREATOR_ID='" + cliqUser.getZuid() + "' AND " +
                        "1=(SELECT MIN(CASE WHEN ASSIGNEE_COMPLETED=1 THEN 1 ELSE -1 END) FROM reminder_assignees WHERE ASSIGNEE_REMINDER_ID=ID))";
                delete_type = "others-completed";
            }
            Cursor cursor = CursorUtility.INSTANCE.executeRawQuery(cliqUser, query);
            cursor.moveToFirst();
            cursor.close();

            // The listener recomputes this same selection after the server succeeds and deletes
            // the matching rows. The predicates at 259, 269, 515 and 520 must be changed together.
            ReminderListener reminderListener = new ReminderListener(ACTION_CLEAR_COMPLETED);
            reminderListener.setFragmentType(fragment_type);
            CliqExecutor.execute(new ClearCompletedRemindersTask(cliqUser, delete_type), reminderListener);
        } catch (Exception exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(exception));
        }
    }

    /**
     * Sends everything still pending. Deletions go first through offlineSyncDelete, then the
     * action lists of YET_TO_SYNC reminders are replayed. An InterruptedException from either part
     * propagates, and in that case the final refresh notification is skipped. Any other exception
     * is logged, and the refresh at 384 is still sent.
     */
    public static void offlineSync(CliqUser cliqUser) throws InterruptedException {
        offlineSyncDelete(cliqUser);

        Cursor cursor = null;
        try {
            // The inner join with GROUP BY ID yields one row per reminder, with the assignee
            // columns produced by getAssigneesQuery. A reminder with no assignee row is not picked
            // up here.
            String query = "SELECT *," + ReminderUtils.getAssigneesQuery() + " FROM reminders " +
                    "INNER JOIN reminder_assignees ON ID=ASSIGNEE_REMINDER_ID " +
                    "WHERE SYNC_STATUS=" + ZohoChatContract.ReminderSyncStatus.YET_TO_SYNC.value() +" GROUP BY ID";

            cursor = CursorUtility.INSTANCE.executeRawQuery(cliqUser, query);

            String previous_action = null;
            // One listener instance is shared by every task of the same reminder. Its action and
            // reminder string are overwritten before each completion is forwarded, and toasts are
            // suppressed.
            CliqTask cliqTask;
            while (cursor.moveToNext()) {
                Hashtable reminder_map = ReminderUtils.getReminderMap(cliqUser, cursor);
                // A fresh listener is created for each reminder, so the reminder string it holds
                // belongs to that reminder only.
                ReminderListener listener = new ReminderListener();
                listener.setHideToast(true);
                listener.setReminderString(HttpDataWraper.getString(reminder_map));
                String off = cursor.getString(cursor.getColumnIndex("OFFLINE_ACTIONS"));
                ArrayList<String> actions = (ArrayList<String>) HttpDataWraper.getObject(off);
                if (actions != null) {
                    for (int i = 0, size = actions.size(); i < size; i++) {
                        String action = actions.get(i);
                        // The id is read on each pass rather than once. Once the add completion at
                        // 351 has replaced it, tasks built afterwards use the server id.
                        String reminder_id = ZCUtil.getString(reminder_map.get("id"));
                        cliqTask = null;
                        switch (action){
                            case ACTION_ADD:
                                cliqTask = ReminderUtils.getCreateTaskInstance(cliqUser, reminder_map);
                                break;
                            case ACTION_EDIT:
                                cliqTask = ReminderUtils.getEditReminderTaskInstance(cliqUser, reminder_map);
                                break;
                            case ACTION_COMPLETE:
                                cliqTask = new CompleteReminderTask(cliqUser, reminder_id);
                                break;
                            case ACTION_INCOMPLETE:
                                cliqTask = new InCompleteReminderTask(cliqUser, reminder_id);
                                break;
                            // A batch time entry produces no task of its own. "delete" and any
                            // other unlisted name also fall through with cliqTask null, because
                            // deletions are handled by offlineSyncDelete.
                            case ACTION_BATCH_TIME:
                                break;
                        }

                        if(cliqTask != null) {
                            CliqExecutor.execute(cliqTask, new CliqTask.Listener() {
                                @Override
                                protected void initiated() {

                                }

                                @Override
                                protected void completed(final CliqUser cliqUser, CliqResponse cliqResponse) {
                                    listener.setAction(action);
                                    listener.completed(cliqUser, cliqResponse);
                                    // The reminder string is replaced only after the add branch of
                                    // completed has run. That branch still sees the old local id,
                                    // which it passes to syncReminderData, while later completions
                                    // of this reminder see the server's id.
                                    if (action.equals(ACTION_ADD)) {
                                        Hashtable map = (Hashtable) HttpDataWraper.getObject((String) cliqResponse.getData());
                                        reminder_map.put("id", ZCUtil.getString(map.get("id")));
                                        listener.setReminderString(HttpDataWraper.getString(map));
                                    }
                                }

                                @Override
                                protected void failed(CliqUser cliqUser, CliqResponse cliqResponse) {

                                }
                            });
                        }
                        // Pause between two consecutive identical actions
                        if (action.equals(previous_action)) {
                            // previous_action is declared outside both loops, so two reminders
                            // that each end and begin with the same action also trigger the 2100
                            // ms pause.
                            Thread.sleep(2100);
                        }
                        previous_action = action;
                    }
                }
            }
        } catch (InterruptedException e) {
            throw e;
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }
            }
        }

        ReminderUtils.notifyReminderModification(null,null,"refresh");
    }

    /**
     * Collects every reminder that is both unsynced and deleted. Ids starting with "local" are
     * removed from both tables with no request. The rest go to the server in DeleteReminderTask
     * batches, followed each time by a 2100 ms pause. Toasts are hidden, and the shared listener
     * gets the action and the chunk's ids just before each completion is forwarded.
     */
    private static void offlineSyncDelete(CliqUser cliqUser) throws InterruptedException {
        Cursor cursor = null;
        try {
            cursor = ReminderQueries.INSTANCE.getNonSyncedAndDeletedReminders(cliqUser);
            ArrayList<String> ids_list = new ArrayList<>();
            ArrayList<String> noneSyncedReminderIds = new ArrayList<String>();
            String id;
            ReminderListener listener = new ReminderListener();
            listener.setHideToast(true);
            while (cursor.moveToNext()) {
                id = cursor.getString(cursor.getColumnIndex("ID"));
                ids_list.add(id);
            }

            for(int i = 0 ; i < ids_list.size(); i++){
                id = ids_list.get(i);
                if(id.startsWith("local")){
                    noneSyncedReminderIds.add(id);
                }
            }
            String noneSyncedIds = ReminderUtils.getCommaSeperated(noneSyncedReminderIds);
            Cursor c = ReminderQueries.INSTANCE.deleteRemindersByIds(cliqUser, noneSyncedIds);
            c.moveToFirst();
            c.close();
            c = ReminderAssigneeQueries.INSTANCE.deleteAssigneesByIds(cliqUser, noneSyncedIds);
            c.moveToFirst();
            c.close();
            ids_list.removeAll(noneSyncedReminderIds);

            // Synced reminders are deleted on the server in chunks of 20
            int doodle = (int) Math.ceil(ids_list.size() / 20F);
            int offset; int l = 20;
            for (int i = 0; i < doodle; i++) {
                offset = i * 20;
                List<String> subList = ids_list.subList(offset, Math.min(ids_list.size(), offset + l));
                // subList is a view backed by ids_list. Copying it gives the task and its
                // completion a list of their own for that chunk.
                ArrayList<String> sublistcopy = new ArrayList<>(subList);
                DeleteReminderTask task = new DeleteReminderTask(cliqUser, sublistcopy);
                CliqExecutor.execute(task, new CliqTask.Listener() {
                    @Override
                    protected void initiated() {

                    }

                    @Override
                    protected void completed(CliqUser cliqUser, CliqResponse cliqResponse) {
                        listener.setAction(ACTION_BATCH_DELETE);
                        listener.setBatchIds(sublistcopy);
                        listener.completed(cliqUser, cliqResponse);
                    }

                    @Override
                    protected void failed(CliqUser cliqUser, CliqResponse cliqResponse) {

                    }
                });
                // The pause also follows the last chunk, so a single chunk still costs 2100 ms.
                Thread.sleep(2100);
            }
        } catch (InterruptedException e) {
            throw e;
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }
            }
        }
    }

    /**
     * Holds what completed needs to settle the local rows for one action. reminder_string serves
     * the single-reminder actions, batch_ids the batch actions, fragment_type the clear action and
     * batch_reminder_time the batch time edit. Setters let offlineSync reuse one instance for
     * several tasks. failed changes nothing, so rows stay YET_TO_SYNC and are picked up again by
     * offlineSync.
     */
    static class ReminderListener extends CliqTask.Listener {
        private String reminder_string;
        private String action;
        private boolean hideToast = false;
        private String fragment_type;
        private long batch_reminder_time;
        private ArrayList<String> batch_ids;

        ReminderListener(){}

        ReminderListener(String action) {
            this.action = action;
        }

        ReminderListener(String reminder_string_, String action) {
            this.reminder_string = reminder_string_;
            this.action = action;
        }

        ReminderListener(ArrayList<String> ids, String action) {
            this.batch_ids = ids;
            this.action = action;
        }

        void setFragmentType(String fragment_type){
            this.fragment_type = fragment_type;
        }

        void setBatchReminderTime(long time) {
            this.batch_reminder_time = time;
        }

        void setHideToast(boolean hide) {
            hideToast = hide;
        }

        void setAction(String a) {
            action = a;
        }

        void setBatchIds(ArrayList<String> a) {
            batch_ids = a;
        }

        void setReminderString(String reminder_string_) {
            reminder_string = reminder_string_;
        }

        @Override
        protected void completed(final CliqUser cliqUser, CliqResponse cliqResponse) {
            super.completed(cliqUser, cliqResponse);

            String toast_message = null;
            if(ACTION_CLEAR_COMPLETED.equals(action)){
                String query;
                if("mine".equals(fragment_type)){
                    query = "SELECT ID FROM reminders INNER JOIN reminder_assignees ON " +
                            "ID=ASSIGNEE_REMINDER_ID WHERE " +
                            "ASSIGNEE_COMPLETED=1 AND " +
                            "ASSIGNEE_ZUID='" + cliqUser.getZuid() + "' GROUP BY ID";
                }else{
                    query = "SELECT ID FROM reminders INNER JOIN reminder_assignees ON " +
                            "ID=ASSIGNEE_REMINDER_ID WHERE " +
                            "ASSIGNEE_COMPLETED=1 AND " +
                            "(ASSIGNEE_ZUID!='" + cliqUser.getZuid() + "' OR ASSIGNEE_CHAT_ID IS NOT NULL) AND " +
                            "CREATOR_ID='" + cliqUser.getZuid() + "' AND " +
                            "1=(SELECT MIN(CASE WHEN ASSIGNEE_COMPLETED=1 THEN 1 ELSE -1 END) FROM reminder_assignees WHERE ASSIGNEE_REMINDER_ID=ID) GROUP BY ID";
                }
                Cursor c = CursorUtility.INSTANCE.executeRawQuery(cliqUser, query);
                StringBuilder reminder_ids = new StringBuilder();
                // Builds a quoted, comma-separated id list such as 'a','b'. The isLast check
                // avoids a trailing comma, and an empty result leaves an empty string.
                while (c.moveToNext()) {
                    String id = c.getString(c.getColumnIndex("ID"));
                    reminder_ids.append("'").append(id).append("'");
                    if(!c.isLast()){
                        reminder_ids.append(",");
                    }
                }
                c.close();

                Cursor cursor = ReminderAssigneeQueries.INSTANCE.deleteAssigneesByIds(cliqUser, reminder_ids.toString());
                cursor.moveToFirst();
                cursor.close();

                cursor = ReminderQueries.INSTANCE.deleteRemindersByIds(cliqUser, reminder_ids.toString());
                cursor.moveToFirst();
                cursor.close();

            }else if(ACTION_BATCH_TIME.equals(action)){
                // batch_ids holds the ids that were actually sent, so only those rows receive
                // batch_reminder_time.
                String reminder_ids = ReminderUtils.getCommaSeperated(batch_ids);

                Cursor cursor = ReminderQueries.INSTANCE.updateRemindersTime(cliqUser, batch_reminder_time, reminder_ids);
                cursor.moveToFirst();
                cursor.close();

                // More than one id selects the plural message. One id, or none, selects the
                // singular one.
                if(batch_ids.size() > 1) {
                    toast_message = CliqSdk.getAppContext().getResources().getString(R.string.chat_reminder_edit_success_multiple);
                } else {
                    toast_message = CliqSdk.getAppContext().getResources().getString(R.string.chat_reminder_edit_success);
                }
            } else if (ACTION_BATCH_DELETE.equals(action)) {
                String ids = ReminderUtils.getCommaSeperated(batch_ids);
                Cursor cursor = ReminderQueries.INSTANCE.deleteRemindersByIds(cliqUser, ids);
                cursor.moveToFirst();
                cursor.close();

                cursor = ReminderAssigneeQueries.INSTANCE.deleteAssigneesByIds(cliqUser,ids);
                cursor.moveToFirst();
                cursor.close();
                toast_message = batch_ids.size() > 1 ?
                        CliqSdk.getAppContext().getResources().getString(R.string.chat_reminder_deleted_success_multiple) :
                        CliqSdk.getAppContext().getResources().getString(R.string.chat_reminder_deleted_success);

            } else if (ACTION_DELETE.equals(action)) {
                // The id comes from reminder_string, which holds the reminder as it was when the
                // delete was issued.
                Hashtable reminder_map = (Hashtable) HttpDataWraper.getObject(reminder_string);
                String reminder_id = ZCUtil.getString(reminder_map.get("id"));
                ReminderQueries.INSTANCE.deleteReminderById(cliqUser, reminder_id);
                if(reminder_id != null) {
                    ReminderAssigneeQueries.INSTANCE.deleteReminderAssigneeById(cliqUser, reminder_id);
                }
                toast_message = CliqSdk.getAppContext().getResources().getString(R.string.chat_reminder_deleted_success);

            } else if (ACTION_COMPLETE.equals(action)) {
                Hashtable reminder_map = (Hashtable) HttpDataWraper.getObject(reminder_string);
                String reminder_id = ZCUtil.getString(reminder_map.get("id"));

                ContentValues content = new ContentValues();
                content.put("SYNC_STATUS", ZohoChatContract.ReminderSyncStatus.SYNCED.value());
                content.putNull("OFFLINE_ACTIONS");

                // Only the first "complete" entry is removed from the pending list. If anything
                // remains, the reminder stays YET_TO_SYNC with the shortened list. For example,
                // ["edit","complete"] leaves ["edit"] pending, while ["complete"] leaves an empty
                // list and the row becomes SYNCED with null actions.
                if(reminder_id != null){
                    Cursor cursor = ReminderQueries.INSTANCE.getNonSyncedReminderById(cliqUser, reminder_id);
                    if (cursor.moveToNext()) {
                        ArrayList<String> actions = (ArrayList<String>) HttpDataWraper.getObject(cursor.getString(cursor.getColumnIndex("OFFLINE_ACTIONS")));
                        if (actions != null) {
                            actions.remove(ACTION_COMPLETE);
                            if (!actions.isEmpty()) {
                                content.put("SYNC_STATUS", ZohoChatContract.ReminderSyncStatus.YET_TO_SYNC.value());
                                content.put("OFFLINE_ACTIONS", HttpDataWraper.getString(actions));
                            }
                        }
                    }
                    cursor.close();
                    ReminderQueries.INSTANCE.updateReminderById(cliqUser, content, reminder_id);
                }
                toast_message = CliqSdk.getAppContext().getResources().getString(R.string.chat_reminder_completed_success);

            } else if (ACTION_INCOMPLETE.equals(action)) {
                Hashtable reminder_map = (Hashtable) HttpDataWraper.getObject(reminder_string);
                String reminder_id = ZCUtil.getString(reminder_map.get("id"));

                // Unlike the complete branch, this sets SYNCED and clears every pending action
                // without reading the stored list.
                ContentValues content = new ContentValues();
                content.put("SYNC_STATUS", ZohoChatContract.ReminderSyncStatus.SYNCED.value());
                content.putNull("OFFLINE_ACTIONS");

                if(reminder_id != null) {
                    ReminderQueries.INSTANCE.updateReminderById(cliqUser, content, reminder_id);
                }
                toast_message = CliqSdk.getAppContext().getResources().getString(R.string.chat_reminder_incomplete_success);

            } else if (ACTION_EDIT.equals(action)) {
                Hashtable reminder_map = (Hashtable) HttpDataWraper.getObject(reminder_string);
                String reminder_id = ZCUtil.getString(reminder_map.get("id"));

                // As with incomplete, a successful edit sets SYNCED and clears every pending
                // action of the reminder.
                ContentValues content = new ContentValues();
                content.put("SYNC_STATUS", ZohoChatContract.ReminderSyncStatus.SYNCED.value());
                content.putNull("OFFLINE_ACTIONS");

                if(reminder_id != null) {
                    ReminderQueries.INSTANCE.updateReminderById(cliqUser, content, reminder_id);
                }
                toast_message = CliqSdk.getAppContext().getResources().getString(R.string.chat_reminder_edit_success);

            } else if (ACTION_ADD.equals(action)) {
                // The response data is parsed as the server's reminder. It is passed to
                // syncReminderData together with the id from reminder_string, which for an add is
                // still the local id of the row written before the request.
                Hashtable response_map = (Hashtable) HttpDataWraper.getObject((String)cliqResponse.getData());
                ReminderUtils.syncReminderData(cliqUser, response_map, ZCUtil.getString(((Hashtable)HttpDataWraper.getObject(reminder_string)).get("id")));
                toast_message = CliqSdk.getAppContext().getResources().getString(R.string.chat_reminder_added_succes);
                ReminderUtils.notifyReminderModification(null,null,"refresh");
            }

            // The toast is posted to the main looper, so showToast runs on the main thread
            // whatever thread completed runs on. hideToast, or a branch that set no message, skips
            // it.
            if (!hideToast) {
                if (toast_message != null) {
                    final String finalToast = toast_message;
                    (new Handler(CliqSdk.getAppContext().getMainLooper())).post(new Runnable() {
                        @Override
                        public void run() {
                            CommonUtil.showToast(finalToast);
                        }
                    });
                }
            }
        }

        @Override
        protected void failed(CliqUser cliqUser, CliqResponse cliqResponse) {
            // Only the base handling runs. No local row is changed, so pending actions stay
            // recorded for the next offlineSync.
            super.failed(cliqUser, cliqResponse);
        }
    }
}
