/*
 * Keeps the local bot table, and the chats tied to bots, in step with server data, and answers
 * lookups on that table. Server bot maps enter through insertBots or insertBot. These flatten
 * nested lists and tables into serialized strings, turn the subscription fields into a number and
 * upsert the row, then copy the bot name into chat history and chat search history. Most read
 * helpers open a cursor through the query objects, take the first row and close the cursor in a
 * finally block, returning null, false or zero on failure instead of throwing. Subscription
 * changes run in a background task whose listener rewrites the SUBSCRIBED flag, clears chat media
 * on unsubscribe and announces each outcome with local broadcasts on the actions and chatmessage
 * channels.
 */
package com.zoho.cliq.chatclient.utils.core;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.R;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.chats.domain.BotChat;
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager;
import com.zoho.cliq.chatclient.constants.ChatConstants;
import com.zoho.cliq.chatclient.ktx.StringExtensionsKt;
import com.zoho.cliq.chatclient.local.provider.CursorUtility;
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract;
import com.zoho.cliq.chatclient.local.queries.BotQueries;
import com.zoho.cliq.chatclient.local.queries.ChatHistoryMessageQueries;
import com.zoho.cliq.chatclient.local.queries.ChatHistoryQueries;
import com.zoho.cliq.chatclient.local.queries.ChatSearchHistoryQueries;
import com.zoho.cliq.chatclient.local.queries.MessageSyncQueries;
import com.zoho.cliq.chatclient.local.queries.MessageVersionQueries;
import com.zoho.cliq.chatclient.local.queries.StarsQueries;
import com.zoho.cliq.chatclient.remote.CliqExecutor;
import com.zoho.cliq.chatclient.remote.CliqResponse;
import com.zoho.cliq.chatclient.remote.CliqTask;
import com.zoho.cliq.chatclient.remote.tasks.SubscribeBotTask;
import com.zoho.cliq.chatclient.utils.CommonUtil;
import com.zoho.cliq.chatclient.utils.FileUtil;
import com.zoho.cliq.chatclient.utils.MediaUtil;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.preferences.ModulePermissionUtil;
import com.zoho.wms.common.HttpDataWraper;

import java.util.ArrayList;
import java.util.Hashtable;

import kotlin.Pair;

/**
 * Has only static methods and no fields; all state lives in the database and in the sync
 * configuration reached through the CliqUser passed to each call.
 */
public class BotServiceUtil {

    /**
     * Copies a bot's display name into the chat history row and the chat search history row of
     * chat chid, skipping a table that has no row for it. Only chat history also gets
     * SANITIZED_NAME. Any failure is logged and ends the method, so a failure during the history
     * update leaves search history unchanged.
     */
    public static void updateBotChatTitle(CliqUser cliqUser, String chid, String title) {
        Cursor cursor = null;
        try {
            // This cursor is only tested for a row; none of its columns are read.
            cursor = ChatHistoryQueries.INSTANCE.getChatHistoryByChId(cliqUser, chid);
            if (cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                values.put("TITLE", title);
                // The cleaned, lower-cased title is stored only when it differs from the title by
                // more than letter case; when cleaning changes nothing but case, SANITIZED_NAME is
                // set to null instead.
                String sanitizedTitle = StringExtensionsKt.removeNonAlphaNumAndExtraSpaces(title).toLowerCase();
                if (sanitizedTitle.equalsIgnoreCase(title)) {
                    values.putNull("SANITIZED_NAME");
                } else {
                    values.put("SANITIZED_NAME", sanitizedTitle);
                }
                ChatHistoryQueries.INSTANCE.updateHistoryByChId(cliqUser, values, chid);
            }
            // The first cursor must be closed here because the variable is reused for the search
            // history query, and the finally block only closes whichever cursor the variable holds
            // last.
            cursor.close();
            cursor = ChatSearchHistoryQueries.INSTANCE.getSearchHistoryByChId(cliqUser, chid);
            if (cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                values.put("TITLE", title);
                ChatSearchHistoryQueries.INSTANCE.updateSearchHistoryByChId(cliqUser, values, chid);
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        } finally {
            try {
                // If a query threw before returning, cursor may still be null; the exception that
                // close then raises is swallowed here.
                cursor.close();
            } catch (Exception ex) {
                //do nothing
            }
        }
    }

    /**
     * Reads NAME from the first row returned for chat id chid; gives null when no row matches or
     * the lookup fails.
     */
    public static String getBotTitle(CliqUser cliqUser, String chid) {
        String title = null;
        Cursor cursor = null;
        try {
            cursor = BotQueries.INSTANCE.getBotNameByChId(cliqUser, chid);
            if (cursor.moveToNext()) {
                title = cursor.getString(cursor.getColumnIndex("NAME"));
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {
                //do nothing
            }
        }
        return title;
    }

    /**
     * Builds, but does not run, a SQLite select on the bot table, limited by the user's bot
     * permission and Taz permission clauses from ModulePermissionUtil, and returns null only if
     * building throws. tables is pasted in as the column list, with null meaning *. skipChatIds is
     * pasted after "ID not in", so it must already be a parenthesised SQL list such as
     * ('b-1','b-2').
     */
    public static String getRawBotQuery(CliqUser cliqUser, String tables, String pattern, String skipChatIds, int limit) {
        try {
            String query = null;
            String selectionInit = "";

            if (tables == null) {
                tables = "*";
            }

            if (skipChatIds != null) {
                selectionInit = " and ID not in " + skipChatIds;
            }

            // With no pattern, the result is at most five bots whose SUBSCRIBED is 1 or 2, sorted
            // by name; limit is ignored in this branch.
            if (pattern == null) {

                query = "select " + tables + " from bot" +
                        " where (SUBSCRIBED=1 or SUBSCRIBED=2)"
                        + " and " + ModulePermissionUtil.getBotPermissionInNum(cliqUser) + " and " + ModulePermissionUtil.getTazPermissionQuery(cliqUser) + selectionInit + " order by NAME limit 5";

            } else {
                // A limit of 0 means the default of five, -1 drops the limit clause below, and any
                // other value is used as given.
                if (limit == 0) {
                    limit = 5;
                }
                // Quotes are doubled so the pattern stays inside the SQL string literal
                String escapedPattern = pattern.replace("'", "''");
                // The two LIKE terms match names that start with or contain the pattern, ignoring
                // case; for pattern ab the clause reads NAME like 'ab%' COLLATE NOCASE or NAME
                // like '%ab%' COLLATE NOCASE.
                String likeUniqueNameQuery = "NAME like '" + escapedPattern + "%'" + " COLLATE NOCASE";
                likeUniqueNameQuery += " or NAME like '%" + escapedPattern + "%'" + " COLLATE NOCASE";
                // Matching bots with SUBSCRIBED 1 or 2 are tagged first=0 and matching bots with
                // SUBSCRIBED 0 are tagged first=1, so after the union subscribed bots sort ahead
                // of unsubscribed ones, each group by name. Rows with any other SUBSCRIBED value
                // fall in neither half. The added column means tables must be something a comma
                // can follow, such as * or a column list.
                String selectionQuery = "select " + tables + ",0 as first from bot" +
                        " where (" + likeUniqueNameQuery + ") and "
                        + ModulePermissionUtil.getBotPermissionInNum(cliqUser) + " and " + ModulePermissionUtil.getTazPermissionQuery(cliqUser) + selectionInit + " and (SUBSCRIBED=1 or SUBSCRIBED=2)";

                String value = "select " + tables + ",1 as first from bot" +
                        " where (" + likeUniqueNameQuery + ") and "
                        + ModulePermissionUtil.getBotPermissionInNum(cliqUser) + " and " + ModulePermissionUtil.getTazPermissionQuery(cliqUser) + selectionInit + " and SUBSCRIBED=0";


                // Example: pattern ab with limit 0 becomes limit 5, and the query ends in "order
                // by first ASC,NAME limit 5"; with limit -1 it ends at "order by first ASC,NAME".
                if (limit == -1) {
                    query = selectionQuery + " union " + value + " order by first ASC,NAME";
                } else {
                    query = selectionQuery + " union " + value + " order by first ASC,NAME limit " + limit;
                }
            }
            return query;

        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Insert/Update bots List obtained from response to database
     *
     * @param cliqUser CliqUser object
     * @param bots     List of bots
     */
    public static void insertBots(CliqUser cliqUser, ArrayList bots) {

        try {
            for (int i = 0; i < bots.size(); i++) {
                insertBot(cliqUser, (Hashtable) bots.get(i));
            }

        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * Insert/Update bot data to database
     *
     * @param cliqUser CliqUser object
     * @param bots     Bot hashtable
     */
    public static void insertBot(CliqUser cliqUser, Hashtable bots) {

        try {
            String botName = (String) bots.get("name");
            String botId = (String) bots.get("id");
            // Bot ids are stored with a b- prefix: 123 becomes b-123, b-123 stays as it is, and a
            // null id passes through as null.
            if (botId != null && !botId.startsWith("b-")) {
                botId = "b-" + botId;
            }
            String chatId = (String) bots.get("chat_id");
            ArrayList teamlist = (ArrayList) bots.get("teams");
            String teams = null;
            // Nested lists and tables are stored as serialized strings; an absent or empty value
            // is stored as null rather than as an empty serialization.
            if (teamlist != null && !teamlist.isEmpty()) {
                teams = HttpDataWraper.getString(teamlist);
            }
            Hashtable creatorTable;
            String botcreatorid;
            String botcreatorName;
            // Creator id and name come from the nested creator table; a missing or empty table
            // leaves both null.
            if (bots.containsKey("creator")) {
                creatorTable = (Hashtable) bots.get("creator");
                if (creatorTable != null && !creatorTable.isEmpty()) {
                    botcreatorid = (String) creatorTable.get("id");
                    botcreatorName = (String) creatorTable.get("name");
                } else {
                    botcreatorid = null;
                    botcreatorName = null;
                }
            } else {
                botcreatorid = null;
                botcreatorName = null;
            }
            // SUBSCRIBED starts at -5 when the map has neither key. active gives 1 or 0, and a
            // recognised subscription_status then overrides it: unsubscribed 0, subscribed 1,
            // yet_to_onboard 2, subscribed_yet_to_welcome 3. An unknown or null status keeps the
            // earlier value, so active true with yet_to_onboard gives 2, and active false with an
            // unknown status gives 0.
            int subscribed = -5;
            if (bots.containsKey("active")) {
                subscribed = (ZCUtil.getBoolean(bots.get("active")) == true) ? 1 : 0;
            }
            if (bots.containsKey("subscription_status")) {
                String subscribed_status = (String) bots.get("subscription_status");
                if (subscribed_status != null) {
                    if (subscribed_status.equalsIgnoreCase("unsubscribed")) {
                        subscribed = 0;
                    } else if (subscribed_status.equalsIgnoreCase("subscribed")) {
                        subscribed = 1;
                    } else if (subscribed_status.equalsIgnoreCase("yet_to_onboard")) {
                        subscribed = 2;
                    } else if (subscribed_status.equalsIgnoreCase("subscribed_yet_to_welcome")) {
                        subscribed = 3;
                    }
                }
            }
            String photoid = (String) bots.get("photo_id");
            String unique_name = (String) bots.get("unique_name");
            // An absent subscriber count is stored as -1 and an absent type as 0; present values
            // go through ZCUtil.getInteger.
            int subscriberCount = -1;
            if (bots.containsKey("subscribers_count")) {
                subscriberCount = ZCUtil.getInteger(bots.get("subscribers_count"));
            }
            int type = 0;
            if (bots.containsKey("type")) {
                type = ZCUtil.getInteger(bots.get("type"));
            }
            String description = (String) bots.get("description");
            Hashtable extensions = (Hashtable) bots.get("extension");
            String appDetails = null;
            if (extensions != null && !extensions.isEmpty()) {
                appDetails = HttpDataWraper.getString(extensions);
            }
            String storeAppId = (String) bots.get("store_app_id");
            String level = (String) bots.get("level");
            ArrayList actionHandlers = (ArrayList) bots.get("handlers");
            String handles = null;
            if (actionHandlers != null && !actionHandlers.isEmpty()) {
                handles = HttpDataWraper.getString(actionHandlers);
            }
            ArrayList statusMessages = (ArrayList) bots.get("status");
            String statusMsg = null;
            if (statusMessages != null && !statusMessages.isEmpty()) {
                statusMsg = HttpDataWraper.getString(statusMessages);
            }
            // permission is read whether or not the key exists, so an absent value gets whatever
            // ZCUtil.getInteger returns for null.
            int botPermission = ZCUtil.getInteger(bots.get("permission"));

            String botParticipationString = null;
            ArrayList<Hashtable> participationArray = (ArrayList<Hashtable>) bots.get("bot_participation");
            if (participationArray != null && !participationArray.isEmpty()) {
                botParticipationString = HttpDataWraper.getString(participationArray);
            }

            // is_default stays false unless the key is present and ZCUtil.getBoolean yields true,
            // with false as its fallback.
            boolean isDefault = false;
            if (bots.containsKey("is_default")) {
                isDefault = ZCUtil.getBoolean(bots.get("is_default"), false);
            }

            BotQueries.INSTANCE.insertOrUpdateBot(cliqUser, CliqSdk.getAppContext().getContentResolver(), botId, chatId, botName, description, botcreatorid, botcreatorName, unique_name, handles, teams, level, photoid, statusMsg, subscriberCount, subscribed, appDetails, type, botPermission, storeAppId, botParticipationString, isDefault);

            // Runs after the upsert and only when the server sent a chat id, so chat history and
            // search titles follow the new bot name.
            if (chatId != null) {
                updateBotChatTitle(cliqUser, chatId, botName);
            }

        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }

    }

    /**
     * Delete bot data and it's corresponding chat from database
     *
     * @param cliqUser CliqUser object
     * @param botId   BotId
     */
    public static void deleteBot(CliqUser cliqUser, String botId) {
        try {
            if (botId != null && !botId.isEmpty()) {
                if (!botId.startsWith("b-")) {
                    botId = "b-" + botId;
                }
                // The chat id must be read before the bot row is deleted, because getChatIDByBotID
                // looks it up on that row; swapping the two calls would leave the chat data
                // behind.
                String chatId = getChatIDByBotID(cliqUser, botId);
                BotQueries.INSTANCE.deleteBotByBotId(cliqUser, botId);
                if (chatId != null) {
                    // Delete the chat related to the bot
                    ChatHistoryQueries.INSTANCE.deleteHistoryByChId(cliqUser, chatId);
                    ChatSearchHistoryQueries.INSTANCE.deleteSearchHistory(cliqUser, chatId);
                    StarsQueries.INSTANCE.deleteStarByChId(cliqUser, chatId);
                    MessageSyncQueries.INSTANCE.deleteMsgSyncByChId(cliqUser, chatId);
                    MessageVersionQueries.INSTANCE.deleteMsgVersionByChId(cliqUser, chatId);
                    ChatHistoryMessageQueries.INSTANCE.deleteMessageByChId(cliqUser, chatId);
                }

            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * Get Bot related details from bot unique name
     *
     * @param cliqUser CliqUser object
     * @param uname    BotUniqueName
     * @return BotChat object
     */
    public static BotChat getBotChatFromUname(CliqUser cliqUser, String uname) {
        Cursor cursor = null;
        String botId = null;
        String botName = null;
        String chatId = null;
        String botUniqueName = null;
        String creatorDetails = null;
        String description = null;
        String botUrl = null;
        long lastmessagetime = 0;
        long iid = 0;
        String appDetails = null;
        String level = "personal";
        int usercount = 0;
        int subscribed = 0;
        boolean isGenericbot = false;
        String creatorid = null;
        String creatorname = null;
        String status = null;
        String handles = null;
        String extensionId = null;
        int streamStatus = 0;
        int type = 0;
        boolean isDefault = false;
        boolean botFound = false;
        try {
            cursor = BotQueries.INSTANCE.getBotByUniqueName(cliqUser, uname);
            if (cursor.moveToNext()) {
                botUrl = cursor.getString(cursor.getColumnIndex("PHOTOID"));
                botId = cursor.getString(cursor.getColumnIndex("ID"));
                botName = cursor.getString(cursor.getColumnIndex("NAME"));
                description = cursor.getString(cursor.getColumnIndex("DESC"));
                botUniqueName = cursor.getString(cursor.getColumnIndex("UNIQUENAME"));
                chatId = cursor.getString(cursor.getColumnIndex("CHID"));
                creatorid = cursor.getString(cursor.getColumnIndex("CREATOR"));
                level = cursor.getString(cursor.getColumnIndex("SCOPE"));
                status = cursor.getString(cursor.getColumnIndex("STATUSMSG"));
                usercount = cursor.getInt(cursor.getColumnIndex("USERCOUNT"));
                creatorname = cursor.getString(cursor.getColumnIndex("CREATOR_NAME"));
                appDetails = cursor.getString(cursor.getColumnIndex("APPDETAILS"));
                extensionId = cursor.getString(cursor.getColumnIndex("STORE_APP_ID"));

                handles = cursor.getString(cursor.getColumnIndex("HANDLES"));
                type = cursor.getInt(cursor.getColumnIndex("TYPE"));
                // is_default is stored as an integer, and only 1 counts as true.
                isDefault = cursor.getInt(cursor.getColumnIndex("is_default")) == 1;

                // A chat that the sync configuration marks as Taz forces type 1, whatever TYPE the
                // row holds.
                if (chatId != null && ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().isTaz(chatId)) {
                    type = 1;
                }

                // HANDLES holds a serialized list of handler tables; only entries whose type is
                // action_handler are kept and re-serialized. No such entries, a parse failure, or
                // an entry without a type all leave handles null.
                if (handles != null) {
                    try {
                        ArrayList<Hashtable> actionHandlerList = new ArrayList<>();
                        ArrayList<Hashtable> handlesList = (ArrayList<Hashtable>) HttpDataWraper.getObject(handles);
                        for (Hashtable h : handlesList) {
                            String type_key = (String) h.get("type");
                            if (type_key.equalsIgnoreCase("action_handler")) {
                                actionHandlerList.add(h);
                            }
                        }
                        handles = (!actionHandlerList.isEmpty()) ? HttpDataWraper.getString(actionHandlerList) : null;
                    } catch (Exception e) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e));
                        handles = null;
                    }
                }
                // STATUSMSG holds a serialized list of status strings, and only the last one is
                // passed on; an empty list or an unparsable value keeps the stored string
                // unchanged.
                if (status != null) {
                    try {
                        ArrayList<String> statusArray = (ArrayList<String>) HttpDataWraper.getObject(status);
                        status = (statusArray.size() > 0) ? statusArray.get(statusArray.size() - 1) : status;
                    } catch (Exception e) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e));
                    }
                }
                // Creator details become a one-entry serialized table mapping creator id to
                // creator name, and stay null unless both are present.
                Hashtable creatorDetailsTable = new Hashtable();
                if (creatorid != null && creatorname != null) {
                    creatorDetailsTable.put(creatorid, creatorname);
                    creatorDetails = HttpDataWraper.getString(creatorDetailsTable);
                }
                subscribed = cursor.getInt(cursor.getColumnIndex("SUBSCRIBED"));
                botFound = true;

            }
            return new BotChat(botId, chatId, botName, botUniqueName, creatorDetails, null, null, lastmessagetime, botUrl, description, iid, subscribed, appDetails, level, usercount, isGenericbot, status, extensionId, handles, streamStatus, botFound, type, isDefault);

        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }


    /**
     * Get BotId from unique name
     *
     * @param cliqUser CliqUser object
     * @param uname    BotuniqueName
     * @return BotId
     */
    public static String getBotIdfromUname(CliqUser cliqUser, String uname) {
        Cursor cursor = null;
        try {
            cursor = BotQueries.INSTANCE.getBotIdAndAppDetailsByUname(cliqUser, uname);
            while (cursor.moveToNext()) {
                String botId = cursor.getString(cursor.getColumnIndex("ID"));
                String appDetails = cursor.getString(cursor.getColumnIndex("APPDETAILS"));
                if (appDetails == null || appDetails.trim().length() == 0) {
                    return botId;
                }
                if (appDetails != null && appDetails.trim().length() > 0) {
                    Hashtable appDetailsTable = (Hashtable) HttpDataWraper.getObject(appDetails);
                    if (!appDetailsTable.containsKey("issandbox") || !Boolean.valueOf((Boolean) appDetailsTable.get("issandbox"))) {
                        return botId;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                //do nothing
            }
        }
        return null;

    }

    /**
     * Get subscription status from database
     *
     * @param cliqUser CliqUser object
     * @param botId    BotId
     * @return Subscription status
     */
    public static boolean isBotSubscribed(CliqUser cliqUser, String botId) {
        Cursor cursor = null;
        try {
            cursor = BotQueries.INSTANCE.getSubscribedBotIdById(cliqUser, botId);

            if (cursor.moveToNext()) {
                return true;
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {
                //do nothing
            }
        }
        return false;
    }

    /**
     * Get Bot details from extension id
     *
     * @param cliqUser CliqUser
     * @param extensionId   Extension Id
     * @return BotId
     */
    public static String getBotIdFromExtension(CliqUser cliqUser, String extensionId) {
        Cursor cursor = null;
        try {
            cursor = BotQueries.INSTANCE.queryBotIdByStoreAppId(cliqUser, extensionId);

            if (cursor.moveToNext()) {
                return cursor.getString(cursor.getColumnIndex("ID"));
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {
                //do nothing
            }
        }
        return null;
    }

    /**
     * Reads STORE_APP_ID from the first row returned for id; null when there is no row or the
     * query fails.
     */
    public static String getExtensionIdFromId(CliqUser cliqUser, String id) {
        Cursor cursor = null;
        try {
            cursor = BotQueries.INSTANCE.getExtensionIdFromId(cliqUser, id);

            if (cursor.moveToNext()) {
                return cursor.getString(cursor.getColumnIndex("STORE_APP_ID"));
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {
                //do nothing
            }
        }
        return null;
    }

    /**
     * @param cliqUser cliqUser object
     * @param chatId   chat_id of chat
     * @return Extension Id
     */
    public static String getExtensionIdFromChatId(CliqUser cliqUser, String chatId) {
        Cursor cursor = null;
        try {
            cursor = BotQueries.INSTANCE.getExtensionIdFromChatId(cliqUser, chatId);

            if (cursor.moveToNext()) {
                return cursor.getString(cursor.getColumnIndex("STORE_APP_ID"));
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {
                //do nothing
            }
        }
        return null;
    }

    /**
     * Runs SubscribeBotTask for botId in the background. rec is both the task's flag and the
     * listener's subscribe flag, and it chooses how a failure is reported. A null or blank bot id
     * returns without any request. SubscribeBotListener does the database updates and broadcasts
     * once the task finishes.
     */
    public static void subscribeBot(CliqUser cliqUser, String chid, String botId, boolean rec) {
        if (botId == null || botId.trim().isEmpty()) {
            return;
        }
        CliqExecutor.execute(new SubscribeBotTask(cliqUser, rec, botId), new SubscribeBotListener(cliqUser, chid, botId, rec));
    }


    /**
     * Same request, but the caller's listener replaces SubscribeBotListener, so none of its
     * database updates, media clearing or broadcasts happen unless that listener does them.
     */
    public static void subscribeBot(CliqUser cliqUser, String chid, String botId, boolean rec, CliqTask.Listener listener) {
        if (botId == null || botId.trim().isEmpty()) {
            return;
        }
        CliqExecutor.execute(new SubscribeBotTask(cliqUser, rec, botId), listener);
    }

    /**
     * Same mapping as getBotChatFromUname, keyed by bot id. When the row exists, the result
     * carries the ID as stored. When it does not, the id passed in is returned unchanged in a
     * BotChat with botFound false.
     */
    public static BotChat getBotObj(CliqUser cliqUser, String botId) {
        Cursor cursor = null;
        String botName = null;
        String chid = null;
        String botUrl = null;
        String description = null;
        String botUniqueName = null;
        String creatorDetails = null;
        long lastmessagetime = 0;
        long iid = 0;
        String appDetails = null;
        String level = "personal";
        int usercount = 0;
        int subscribed = 0;
        boolean isGenericbot = false;
        String creatorid = null;
        String creatorname = null;
        String status = null;
        String handles = null;
        String extensionId = null;
        int streamStatus = 0;
        boolean isDefault = false;
        int type = 0;
        boolean botFound = false;
        try {
            cursor = BotQueries.INSTANCE.getBotByBotId(cliqUser, botId);

            if (cursor.moveToNext()) {
                botUrl = cursor.getString(cursor.getColumnIndex("PHOTOID"));
                botId = cursor.getString(cursor.getColumnIndex("ID"));
                botName = cursor.getString(cursor.getColumnIndex("NAME"));
                description = cursor.getString(cursor.getColumnIndex("DESC"));
                botUniqueName = cursor.getString(cursor.getColumnIndex("UNIQUENAME"));
                chid = cursor.getString(cursor.getColumnIndex("CHID"));
                creatorid = cursor.getString(cursor.getColumnIndex("CREATOR"));
                level = cursor.getString(cursor.getColumnIndex("SCOPE"));
                status = cursor.getString(cursor.getColumnIndex("STATUSMSG"));
                usercount = cursor.getInt(cursor.getColumnIndex("USERCOUNT"));
                creatorname = cursor.getString(cursor.getColumnIndex("CREATOR_NAME"));
                appDetails = cursor.getString(cursor.getColumnIndex("APPDETAILS"));
                extensionId = cursor.getString(cursor.getColumnIndex("STORE_APP_ID"));
                handles = cursor.getString(cursor.getColumnIndex("HANDLES"));
                type = cursor.getInt(cursor.getColumnIndex("TYPE"));
                
                if (chid != null && ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().isTaz(chid)) {
                    type = 1;
                }
                
                isDefault = cursor.getInt(cursor.getColumnIndex("is_default")) == 1;


                if (handles != null) {
                    try {
                        ArrayList<Hashtable> actionHandlerList = new ArrayList<>();
                        ArrayList<Hashtable> handlesList = (ArrayList<Hashtable>) HttpDataWraper.getObject(handles);
                        for (Hashtable h : handlesList) {
                            String type_key = (String) h.get("type");
                            if (type_key.equalsIgnoreCase("action_handler")) {
                                actionHandlerList.add(h);
                            }
                        }
                        handles = (!actionHandlerList.isEmpty()) ? HttpDataWraper.getString(actionHandlerList) : null;
                    } catch (Exception e) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e));
                        handles = null;
                    }
                }
                if (status != null) {
                    try {
                        ArrayList<String> statusArray = (ArrayList<String>) HttpDataWraper.getObject(status);
                        status = (statusArray.size() > 0) ? statusArray.get(statusArray.size() - 1) : status;
                    } catch (Exception e) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e));
                    }
                }
                Hashtable creatorDetailsTable = new Hashtable();
                if (creatorid != null && creatorname != null) {
                    creatorDetailsTable.put(creatorid, creatorname);
                    creatorDetails = HttpDataWraper.getString(creatorDetailsTable);
                }
                subscribed = cursor.getInt(cursor.getColumnIndex("SUBSCRIBED"));
                botFound = true;
            }
            return new BotChat(botId, chid, botName, botUniqueName, creatorDetails, null, null, lastmessagetime, botUrl, description, iid, subscribed, appDetails, level, usercount, isGenericbot, status, extensionId, handles, streamStatus, botFound, type, isDefault);

        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }


    /**
     * Returns PHOTOID of the first row for botId, or null when there is none or the read fails.
     */
    public static String getBotPhotoId(CliqUser cliqUser, String botId) {

        Cursor cursor = null;
        try {
            cursor = BotQueries.INSTANCE.getBotPhotoIdByBotId(cliqUser, botId);

            if (cursor.moveToNext()) {
                return cursor.getString(cursor.getColumnIndex("PHOTOID"));
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return null;

    }

    /**
     * Always returns a Pair, never null; either or both halves are null when no row matches or the
     * read fails, so callers must test the halves, not the pair.
     */
    public static Pair<String, String> getBotPhotoAndStoreAppIdFromBotId(CliqUser cliqUser, String botId) {
        Cursor cursor = null;
        String photoId = null;
        String bot_appId = null;
        try {
            cursor = BotQueries.INSTANCE.getBotPhotoAndStoreAppIdFromBotId(cliqUser, botId);

            if (cursor.moveToNext()) {
                photoId = cursor.getString(cursor.getColumnIndex("PHOTOID"));
                bot_appId = cursor.getString(cursor.getColumnIndex("STORE_APP_ID"));
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return new Pair<String, String>(photoId, bot_appId);

    }

    /**
     * The image URLs from this method and the Taz, projects and approvals variants below come from
     * the client sync configuration, not from the bot table.
     */
    public static String getBotUrl(CliqUser cliqUser) {
        ClientSyncManager clientSyncManager = ClientSyncManager.getInstance(cliqUser);
        return clientSyncManager.getClientSyncConfiguration().getBotImageUrl();
    }

    /**
     * Resolves the bot type for a chat. A null chat id gives 0, and a chat the sync configuration
     * marks as Taz gives 1 without touching the database. Otherwise the method returns TYPE from
     * the bot row with that CHID. No row or a failed query leaves 0.
     */
    public static int getBotType(CliqUser cliqUser, String chatId) {
        if (chatId == null) {
            return 0;
        }
        
        ClientSyncManager clientSyncManager = ClientSyncManager.getInstance(cliqUser);
        if (clientSyncManager.getClientSyncConfiguration().isTaz(chatId)) {
            return 1;
        }

        Cursor cursor = null;
        int type = 0;
        try {
            // CHID is bound as a parameter and the last argument caps the result at one row, so
            // the loop below runs at most once.
            cursor = CursorUtility.INSTANCE.executeQuery(cliqUser, "bot", new String[]{"TYPE"}, "CHID=?", new String[]{chatId},null,null,null,"1");
            while (cursor != null && cursor.moveToNext()) {
                type = cursor.getInt(0);
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        } finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return type;
    }

    /**
     * Unlike getBotType, the type here comes entirely from the sync configuration; the bot table
     * is not read.
     */
    public static int getBotTypeByBotId(CliqUser cliqUser, String botId) {
        ClientSyncManager clientSyncManager = ClientSyncManager.getInstance(cliqUser);
        return clientSyncManager.getClientSyncConfiguration().getBotTypeByBotId(botId);
    }

    public static String getTazUrl(CliqUser cliqUser) {
        ClientSyncManager clientSyncManager = ClientSyncManager.getInstance(cliqUser);
        return clientSyncManager.getClientSyncConfiguration().getTazImageUrl();
    }


    public static String getZProjectsBotUrl(CliqUser cliqUser) {
        ClientSyncManager clientSyncManager = ClientSyncManager.getInstance(cliqUser);
        return clientSyncManager.getClientSyncConfiguration().getZProjectsBotUrl();
    }

    public static String getApprovalsBotUrl(CliqUser cliqUser) {
        ClientSyncManager clientSyncManager = ClientSyncManager.getInstance(cliqUser);
        return clientSyncManager.getClientSyncConfiguration().getApprovalsBotUrl();
    }

    /**
     * Passes the first column of the first row from getDeliveredMessageMetaByTime to
     * ChatServiceUtil.isTazLastSenderFromMeta; no row or any failure gives false.
     */
    public static boolean isTazLastSenderFromTime(CliqUser cliqUser, String time) {
        Cursor cursor = null;
        try {
            cursor = ChatHistoryMessageQueries.INSTANCE.getDeliveredMessageMetaByTime(cliqUser, time);
            if (cursor.moveToNext()) {
                return ChatServiceUtil.isTazLastSenderFromMeta(cursor.getString(0));
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {
                Log.e("ZohoCliq", Log.getStackTraceString(e));
            }
        }

        return false;

    }

    /**
     * Uses getColumnIndexOrThrow, so a result without a PHOTOID column raises an exception, which
     * is logged, and null is returned.
     */
    public static String getChatBotPhotoId(CliqUser currentUser, String chId) {
        Cursor cursor = null;
        String photoId = null;
        try {
            cursor = BotQueries.INSTANCE.getBotPhotoIdByChId(currentUser, chId);

            if (cursor.moveToNext()) {
                photoId = cursor.getString(cursor.getColumnIndexOrThrow("PHOTOID"));
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {
                Log.e("ZohoCliq", Log.getStackTraceString(e));
            }
        }
        return photoId;
    }

    /**
     * Returns CHID from the bot row for botid, or null; failures are swallowed without logging.
     * deleteBot depends on this lookup running while the bot row still exists.
     */
    public static String getChatIDByBotID(CliqUser currentUser, String botid) {
        String chId = null;
        Cursor cursor = null;
        try {
            cursor = BotQueries.INSTANCE.getChatIdByBotId(currentUser, botid);

            if (cursor.moveToNext()) {
                chId = cursor.getString(cursor.getColumnIndex("CHID"));
            }
        } catch (Exception e) {
            //do nothing
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {
                //do nothing
            }
        }
        return chId;
    }

    /**
     * Returns NAME for botId, or null when no row matches; failures are not logged.
     */
    public static String getChatBotName(CliqUser currentUser, String botId) {
        String name = null;
        Cursor cursor = null;
        try {
            cursor = BotQueries.INSTANCE.getBotNameById(currentUser, botId);

            if (cursor.moveToNext()) {
                name = cursor.getString(cursor.getColumnIndex("NAME"));
            }
        } catch (Exception e) {
            //do nothing
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {
                //do nothing
            }
        }
        return name;
    }

    /**
     * Returns DESC for botId, or null when no row matches; failures are not logged.
     */
    public static String getBotDescription(CliqUser currentUser, String botId) {
        String description = null;
        Cursor cursor = null;
        try {
            cursor = BotQueries.INSTANCE.getBotDescriptionById(currentUser, botId);

            if (cursor.moveToNext()) {
                description = cursor.getString(cursor.getColumnIndex("DESC"));
            }
        } catch (Exception e) {
            //do nothing
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {
                //do nothing
            }
        }
        return description;
    }


    /**
     * Completion handler for SubscribeBotTask. It mirrors the server's subscription answer into
     * the bot table and tells the UI through local broadcasts. Its fields are set once at
     * construction: the user, the chat the request came from, the bot, and whether it was a
     * subscribe request.
     */
    public static class SubscribeBotListener extends CliqTask.Listener {

        private CliqUser cliqUser;
        private String chid;

        private String botid;

        /**
         * Chooses the failure path: true reports a failed subscribe and false a failed
         * unsubscribe. completed ignores it and goes only by the keys in the response.
         */
        private boolean subscribe;

        public SubscribeBotListener(CliqUser cliqUser, String chid, String botid, boolean subscribe) {
            this.cliqUser = cliqUser;
            this.chid = chid;
            this.botid = botid;
            this.subscribe = subscribe;
        }

        @Override
        protected void completed(CliqUser cliqUser, CliqResponse response) {
            super.completed(cliqUser, response);
            try {
                // getData is cast to a String and parsed; a body of another type, or one that does
                // not parse, ends the method here with only a log entry.
                Hashtable bot_table = (Hashtable) HttpDataWraper.getObject((String) response.getData());
                Hashtable data = (Hashtable) bot_table.get("data");

                // Consent handling targets the chat currently open when it differs from this.chid,
                // and this.chid otherwise. Example: chid c1 with c2 open gives c2; with nothing
                // open, or with c1 open, it gives c1.
                String currchatid = ChatConstants.currchatid != null && !ChatConstants.currchatid.equalsIgnoreCase(this.chid) ? ChatConstants.currchatid : this.chid;

                if (data.containsKey("unsubscribed")) {//No I18N
                    // Bot has been un subscribed pls remove all related chat data.
                    boolean unsubscribed = (Boolean) data.get("unsubscribed");//No I18N

                    // An unsubscribed value of false falls through with nothing written or
                    // broadcast. A true value marks the bot unsubscribed, announces it on both
                    // channels and clears this chat's media and files; the bot row itself is kept.
                    if (unsubscribed) {//No I18N

                        ContentValues values = new ContentValues();
                        //putting update subscribed flag
                        values.put("SUBSCRIBED", 0);//No I18N

                        // The value 0 is the one getRawBotQuery's unsubscribed half selects on.
                        BotQueries.INSTANCE.updateBotById(cliqUser, values, botid);

                        //intent for unsubscribe
                        Intent action_intent = new Intent("actions");//No I18N
                        Bundle action_bundle = new Bundle();
                        action_bundle.putString("action", "unsubscribe");//No I18N
                        action_bundle.putString("botid", botid);//No I18N

                        // chid is optional in both broadcasts, so receivers must handle its
                        // absence.
                        if (chid != null) {
                            action_bundle.putString("chid", chid);
                        }

                        action_intent.putExtras(action_bundle);
                        LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(action_intent);

                        //intent for unsubscribe to notify
                        Intent intent = new Intent("chatmessage");//No I18N
                        Bundle bundle = new Bundle();
                        bundle.putString("message", "bot");//No I18N
                        bundle.putString("operation", "unsubscribe");//No I18N
                        bundle.putString("botid", botid);//No I18N

                        if (chid != null)
                            bundle.putString("chid", chid);

                        intent.putExtras(bundle);
                        LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent);

                        // Media and files are both cleared for this listener's chat id.
                        MediaUtil.INSTANCE.clearChatMedia(cliqUser, this.chid);
                        FileUtil.deleteChatFiles(cliqUser, this.chid);

                    }
                } else if (data.containsKey("subscribed") || data.containsKey("bots")) {//No I18N
                    //subscribing process
                    ContentValues values = new ContentValues();
                    // The value 1 puts the bot in getRawBotQuery's subscribed half, and the bot is
                    // linked to this listener's chat id; a null chid is written as a null CHID.
                    values.put("SUBSCRIBED", 1);
                    values.put("CHID", this.chid);

                    // Written through CursorUtility and the content resolver on the BOT content
                    // URI, matching the row by ID.
                    CursorUtility.INSTANCE.update(cliqUser, CliqSdk.getAppContext().getContentResolver(), ZohoChatContract.BOT.CONTENT_URI, values, "ID=?", new String[]{botid});//No I18N


                    //intent for subscribe
                    Intent action_intent = new Intent("actions");//No I18N
                    Bundle action_bundle = new Bundle();
                    action_bundle.putString("action", "subscribe");//No I18N
                    action_bundle.putString("botid", botid);//No I18N

                    if (chid != null) {
                        action_bundle.putString("chid", chid);
                    }

                    action_intent.putExtras(action_bundle);
                    LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(action_intent);
                    //intent for subscribe to notify
                    Intent intent = new Intent("chatmessage");//No I18N
                    Bundle bundle = new Bundle();
                    bundle.putString("message", "bot");//No I18N
                    bundle.putString("operation", "subscribe");//No I18N
                    bundle.putString("botid", botid);//No I18N

                    if (chid != null) {
                        bundle.putString("chid", chid);
                    }

                    intent.putExtras(bundle);
                    LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent);
                }

                // DRE and consent handling sit in their own try block, so a failure there only
                // logs and leaves the subscription update above in place.
                try {
                    if (data.containsKey("dreResponse")) {//No I18N
                        // The bot name shown with the connection prompt comes from the first entry
                        // of data.bots; when that list is missing or empty the name stays Bot.
                        String botNameForDRE = "Bot";//No I18N

                        try {
                            ArrayList<Hashtable> bots = (ArrayList<Hashtable>) data.get("bots");//No I18N
                            botNameForDRE = (String) bots.get(0).get("name");//No I18N
                        } catch (Exception ex) {
                            Log.e("ZohoCliq", Log.getStackTraceString(ex));
                        }

                        Hashtable dre_response = (Hashtable) data.get("dreResponse");//No I18N
                        String status = ZCUtil.getString(dre_response.get("status"));//No I18N

                        // A failure status leads to a dreconnections verify broadcast only when a
                        // resumeUrl is present; otherwise nothing is sent. A Consent status
                        // instead marks permission pending for this chat and bot, then hands the
                        // whole data table to ChatServiceUtil.handleConsentRequest for the chat
                        // chosen above.
                        if ("failure".equalsIgnoreCase(status)) {
                            if (dre_response.containsKey("resumeUrl")) {//No I18N
                                Intent configIntent = new Intent("dreconnections");//No I18N
                                Bundle bundle = new Bundle();
                                bundle.putString("operation", "verify");//No I18N
                                bundle.putString("chid", chid);//No I18N
                                bundle.putString("resumeurl", ZCUtil.getString(dre_response.get("resumeUrl")));//No I18N
                                bundle.putString("name", botNameForDRE);//No I18N
                                // connectionDetails is serialized so the receiver gets it as a
                                // string extra.
                                bundle.putString("connectiondetails", HttpDataWraper.getString(dre_response.get("connectionDetails")));//No I18N
                                configIntent.putExtras(bundle);
                                LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(configIntent);

                            }

                        } else if ("Consent".equalsIgnoreCase(status)) {//No I18N
                            Intent consentIntent = new Intent("actions");//No I18N
                            Bundle consentBundle = new Bundle();
                            consentBundle.putString("permission", "pending");//No I18N
                            consentBundle.putString("chid", chid);//No I18N
                            consentBundle.putString("botid", botid);//No I18N
                            consentIntent.putExtras(consentBundle);
                            LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(consentIntent);
                            ChatServiceUtil.handleConsentRequest(data, currchatid, null, true);
                        }

                    }
                    // Consent can also arrive at the top level of data, with a consents entry and
                    // a status of Consent. This check is independent of the dreResponse one, so
                    // both may run for one response.
                    if (data.containsKey("consents") && "Consent".equalsIgnoreCase(ZCUtil.getString(data.get("status")))) {
                        Intent consentIntent = new Intent("actions");//No I18N
                        Bundle consentBundle = new Bundle();
                        consentBundle.putString("permission", "pending");//No I18N
                        consentBundle.putString("chid", chid);//No I18N
                        consentBundle.putString("botid", botid);//No I18N
                        consentIntent.putExtras(consentBundle);
                        LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(consentIntent);
                        ChatServiceUtil.handleConsentRequest(data, currchatid, null, true);
                    }

                } catch (Exception exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(exception));
                }

            } catch (Exception e) {
                Log.e("ZohoCliq", Log.getStackTraceString(e));
            }
        }


        @Override
        protected void failed(CliqUser cliqUser, CliqResponse response) {
            super.failed(cliqUser, response);

            /**
             * intent to update subscribe flag to false
             * */
            if (subscribe) {
                // The chatmessage broadcast always carries a chat id, chosen as in completed,
                // while the actions broadcast below carries this.chid and leaves it out when null.
                String currentchatid = ChatConstants.currchatid != null && !ChatConstants.currchatid.equalsIgnoreCase(chid) ? ChatConstants.currchatid : chid;
                Intent intent = new Intent("chatmessage");//No I18N
                Bundle bundle = new Bundle();
                bundle.putString("message", "bot");//No I18N
                bundle.putString("operation", "subscribe");//No I18N
                bundle.putString("botid", botid);//No I18N
                bundle.putString("chid", currentchatid);//No I18N
                bundle.putBoolean("status", false);//No I18N

                intent.putExtras(bundle);
                LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent);

                Intent action_intent = new Intent("actions");//No I18N
                Bundle action_bundle = new Bundle();
                action_bundle.putString("action", "subscribe");//No I18N
                action_bundle.putString("botid", botid);//No I18N
                action_bundle.putBoolean("status", false);//No I18N

                if (chid != null) {
                    action_bundle.putString("chid", chid);
                }

                action_intent.putExtras(action_bundle);
                LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(action_intent);
                // The return ends the subscribe case, so the block below runs only for failed
                // unsubscribes.
                CommonUtil.showToast(R.string.bot_subscribe_failure);
                return;
            }

            /**
             * intent to notify that unsubscribe failed
             * */
            if (!subscribe) {
                // An unreadable error body is logged and treated as a generic failure.
                Hashtable errorTable = null;
                try {
                    errorTable = (Hashtable) HttpDataWraper.getObject((String) response.getData());
                } catch (Exception e) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }

                String message = null;
                if (errorTable != null && errorTable.containsKey("data")) {
                    Hashtable data = (Hashtable) errorTable.get("data"); //No I18N
                    if (data.containsKey("error_code") && data.containsKey("error_key")) { //No I18N
                        int errorCode = (Integer) data.get("error_code");
                        String errorKey = (String) data.get("error_key");
                        // Only error_code 4023 with error_key default.bot.unsubscribe.forbidden
                        // shows the server's own error_message and marks the bot as default
                        // locally; every other error leads to the generic connection failure
                        // toast.
                        if (errorCode == 4023 && errorKey.equals("default.bot.unsubscribe.forbidden")) { //No I18N
                            message = (String) data.get("error_message"); //No I18N
                            BotQueries.INSTANCE.updateIsDefaultBot(cliqUser, botid, true);

                        }
                    }
                }
                // The actions broadcast with status false goes out for every failed unsubscribe,
                // whether or not the error was recognised.
                Intent action_intent = new Intent("actions");//No I18N
                Bundle action_bundle = new Bundle();
                action_bundle.putString("action", "unsubscribe");//No I18N
                action_bundle.putString("botid", botid);//No I18N
                action_bundle.putBoolean("status", false);//No I18N

                if (chid != null) {
                    action_bundle.putString("chid", chid);
                }

                action_intent.putExtras(action_bundle);
                LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(action_intent);
                if (message == null) {
                    CommonUtil.showToast(R.string.cliq_connection_failed);
                } else {
                    CommonUtil.showToast(message);
                }
            }
        }
    }


}
