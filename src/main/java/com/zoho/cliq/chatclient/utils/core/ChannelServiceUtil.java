/*
 * Static helpers that read and write the local channel table and the org group, member and chat
 * history data linked to it for one user, and start background channel fetches. Most read helpers
 * run one query, read the first row, close the cursor and return a fixed default when no row
 * matches or the query fails. On the write side, handleGetChannelsResponse parses a channel list
 * response, saves sync metadata in the user's shared preferences and passes each list to
 * storeChannelData. storeChannelData calls updateChannelData once per channel, which either
 * inserts a new row or writes only the fields the server sent, and then sends a local broadcast.
 * updateChannelIdByChatIdOnScopeChange moves an existing row under a new channel id. Several
 * helpers build SQL fragments, such as parenthesized lists of quoted ids, in the shape
 * getORGGroupRawQuery splices into its query.
 */
package com.zoho.cliq.chatclient.utils.core;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.channel.Channel;
import com.zoho.cliq.chatclient.channel.Permission;
import com.zoho.cliq.chatclient.channel.data.datasources.remote.GetChannelDetailsUtil;
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelTypes;
import com.zoho.cliq.chatclient.chathistory.ChatHistoryUtil;
import com.zoho.cliq.chatclient.chats.domain.ChannelChat;
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager;
import com.zoho.cliq.chatclient.clientmanager.domain.entities.ModuleConfigKt;
import com.zoho.cliq.chatclient.constants.ChatConstants;
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase;
import com.zoho.cliq.chatclient.ktx.CursorExtensionsKt;
import com.zoho.cliq.chatclient.local.provider.CursorUtility;
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract;
import com.zoho.cliq.chatclient.local.queries.ChannelMemberQueries;
import com.zoho.cliq.chatclient.local.queries.ChannelQueries;
import com.zoho.cliq.chatclient.local.queries.ChatHistoryMessageQueries;
import com.zoho.cliq.chatclient.local.queries.ChatHistoryQueries;
import com.zoho.cliq.chatclient.local.queries.CommonQueries;
import com.zoho.cliq.chatclient.local.queries.MentionQueries;
import com.zoho.cliq.chatclient.local.queries.MessageVersionQueries;
import com.zoho.cliq.chatclient.local.queries.OrgGroupQueries;
import com.zoho.cliq.chatclient.local.queries.StarsQueries;
import com.zoho.cliq.chatclient.remote.CliqExecutor;
import com.zoho.cliq.chatclient.remote.CliqTask;
import com.zoho.cliq.chatclient.remote.tasks.JoinChannelTask;
import com.zoho.cliq.chatclient.utils.CommonUtil;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.chat.GetChannelUtil;
import com.zoho.cliq.chatclient.utils.chat.SYNCChannelUtil;
import com.zoho.cliq.chatclient.utils.log.LogPurposes;
import com.zoho.cliq.chatclient.utils.log.LogType;
import com.zoho.cliq.chatclient.utils.log.PNSEvent;
import com.zoho.cliq.chatclient.utils.remote.GetORGGroupMembers;
import com.zoho.cliq.chatclient.utils.remote.GetORGGroups;
import com.zoho.wms.common.HttpDataWraper;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The class declares no fields, so nothing is kept between calls here; all state lives in the
 * database, shared preferences and the other singletons the methods call. Each method closes the
 * cursors it opens itself, usually in a finally block that swallows or logs any error from close.
 */
public class ChannelServiceUtil {

    /**
     * Builds a select statement over the org group table for name search. Without a clue it
     * returns the first five groups by NAME, and limit and both id filters are ignored. With a
     * clue it unions groups whose name starts with the clue (rank 0) with groups that only contain
     * it (rank 1), ordered by rank and then NAME. The exclude and include strings are spliced in
     * as written, so they must already be SQL lists such as "('11','12')", the shape
     * getORGChannelTeamIds returns.
     */
    public static String getORGGroupRawQuery(String selection, String clue, String excludeGroupIds, String includeGroupIds, int limit) {
        String whereClause = null;
        try {
            // A null selection selects all columns.
            if(selection == null) {
                selection = "*";
            }
            // Each filter becomes an " and ORGID ..." suffix, or an empty string when it is null,
            // so the concatenation below never inserts the text "null".
            if(excludeGroupIds != null) {
                excludeGroupIds = " and ORGID not in " + excludeGroupIds;
            } else {
                excludeGroupIds = "";
            }
            if(includeGroupIds!= null) {
                includeGroupIds = " and ORGID in " + includeGroupIds;
            } else {
                includeGroupIds = "";
            }
            if(clue == null) {
                whereClause = "select " + selection + " from zohochatorggroup order by NAME limit 5";
            } else {
                // A limit of 0 falls back to 5, -1 adds no limit clause at all, and any other
                // value is used as given.
                if(limit == 0) {
                    limit = 5;
                }
                // quotes are doubled so the search text stays inside the LIKE literal
                String escapedClue = clue.replace("'", "''");
                // Example: with clue "ab" and no filters, "Abc" matches this first select with
                // rank 0 because COLLATE NOCASE ignores case, while "Xab" only matches the second
                // select with rank 1.
                String baseQuery1 = "select " + selection + ",0 as first from zohochatorggroup where NAME like '" + escapedClue + "%' COLLATE NOCASE "  + excludeGroupIds + includeGroupIds;
                // The extra "not like clue%" condition keeps a prefix match out of this half, so
                // no group is returned twice with two different ranks.
                String baseQuery2  = "select " + selection + ",1 as first from zohochatorggroup where NAME like '%" + escapedClue + "%' COLLATE NOCASE " + " and NAME not like '" + escapedClue + "%' COLLATE NOCASE " + excludeGroupIds + includeGroupIds + " order by first ASC,NAME";
                // The order by and limit sit after the second select, and SQLite applies them to
                // the whole compound select, so ranking and limit cover both halves together.
                whereClause = baseQuery1 + " union " + baseQuery2;
                if(limit!=-1) {
                    whereClause += " limit " + limit;
                }
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            // On any exception the caller gets an empty string rather than null, so callers must
            // check for "" before running the statement.
            return "";
        }
        return whereClause;
    }

    /**
     * Builds a ChannelChat from the channel row matched by unique name or id. It parses the stored
     * permissions, works out the active users and joins the team names. When no row matches, the
     * defaults below reach the result: channel, chat id and photo are null, open and st are 1, and
     * the chat reports joined because joinStatus starts at the JOINED ordinal. Any exception is
     * logged and null is returned.
     */
    public static ChannelChat getChannelChatFromUnameOrId(CliqUser currentuser, String unameOrID){
        Cursor cursor = null;
        try {
            cursor = ChannelQueries.INSTANCE.getChannelFromUserNameOrChId(currentuser, unameOrID);
            Channel channel = null;
            String chid = null;
            String cd = null;
            String cr = null;
            String un = null;
            int pc = 0;
            long lmTime = 0L;
            int channeltype = 1;
            String cid = null;
            boolean isVisibleByDefaultForMe = false;
            Map<String, String> actusers = null;
            // Defaults to JOINED, so a lookup that finds no row still yields a ChannelChat whose
            // joined flag is true.
            int joinStatus = ZohoChatContract.CHANNELSTATUS.JOINED.ordinal();
            String photoUrl = null;
            int scidCount = 0;
            int open = 1;
            int st = 1;
            String scNames = null;
            String scIdString = null;
            if(cursor.moveToNext()){
                chid = cursor.getString(cursor.getColumnIndexOrThrow("OCID"));
                cd = cursor.getString(cursor.getColumnIndexOrThrow("DESC"));
                cr = cursor.getString(cursor.getColumnIndexOrThrow("CREATOR"));
                String au = cursor.getString(cursor.getColumnIndexOrThrow("ACTUSERS"));
                un = cursor.getString(cursor.getColumnIndexOrThrow("UN"));
                pc = cursor.getInt(cursor.getColumnIndexOrThrow("PCOUNT"));
                lmTime = cursor.getLong(cursor.getColumnIndexOrThrow("LMTIME"));
                channeltype = cursor.getInt(cursor.getColumnIndexOrThrow("TYPE"));
                cid = cursor.getString(cursor.getColumnIndexOrThrow("CHATID"));
                int currentRole = cursor.getInt(cursor.getColumnIndexOrThrow("CURROLE"));
                int defaultForMe = cursor.getInt(cursor.getColumnIndexOrThrow("DEFAULT_FOR_ME"));
                isVisibleByDefaultForMe = defaultForMe > 0;
                String permission = cursor.getString(cursor.getColumnIndexOrThrow("PERMISSIONS"));
                int supadminp = 0;
                int partp = 0;
                int crp = 0;
                int adminp = 0;
                int modp = 0;
                // PERMISSIONS holds a serialized table, and each of the five keys is read only
                // when present, otherwise it stays 0. Example: a stored table with only adminp set
                // to 3 gives Permission(0, 0, 3, 0, 0), because the constructor order is
                // supadminp, crp, adminp, modp, partp.
                if(permission != null && !permission.trim().isEmpty()) {
                    Hashtable p = (Hashtable) HttpDataWraper.getObject(permission);
                    if (p.containsKey("supadminp")) {
                        supadminp = (int) p.get("supadminp");
                    }
                    if (p.containsKey("partp")) {
                        partp = (int) p.get("partp");
                    }
                    if (p.containsKey("crp")) {
                        crp = (int) p.get("crp");
                    }
                    if (p.containsKey("adminp")) {
                        adminp = (int) p.get("adminp");
                    }
                    if (p.containsKey("modp")) {
                        modp = (int) p.get("modp");
                    }
                }
                Permission perms = new Permission(supadminp, crp, adminp, modp, partp);
                // The joined flag passed to Channel here is always true; the real STATUS value is
                // only used for the joined flag given to ChannelChat at the end.
                channel = new Channel(currentRole, perms, true, channeltype);
                // ACTUSERS is a serialized list of [zuid, name] pairs, and a LinkedHashMap keeps
                // their order. If the column holds an empty list, members are loaded by chat id
                // instead; if the column is blank, they are loaded by unique name. Both fallbacks
                // skip rows with a null zuid and the current user, and actusers stays null when no
                // member row comes back. Pairs from ACTUSERS itself are kept as they are,
                // including the current user.
                if(au != null && !au.trim().isEmpty()){
                    ArrayList<ArrayList<String>> auserslist = (ArrayList<ArrayList<String>>) HttpDataWraper.getObject(au);
                    if(!auserslist.isEmpty()) {
                        actusers = new LinkedHashMap<>();
                        for (ArrayList<String> user : auserslist) {
                            actusers.put(user.get(0), user.get(1));

                        }
                    } else {
                        Cursor membersCursor = ChannelMemberQueries.INSTANCE.getChannelMembersByChId(currentuser, cid);
                        while (membersCursor.moveToNext()){
                            if(actusers == null){
                                actusers = new LinkedHashMap<>();
                            }
                            String zuid = membersCursor.getString(membersCursor.getColumnIndexOrThrow("ZUID"));
                            String name = membersCursor.getString(membersCursor.getColumnIndexOrThrow("DNAME"));
                            if (zuid != null && !CommonUtil.isSameUser(currentuser, zuid)) {
                                actusers.put(zuid, name);
                            }
                        }
                        // The member cursor is closed right after its loop; an exception inside
                        // the loop skips this close and reaches the outer catch.
                        membersCursor.close();
                    }
                } else {
                    Cursor membersByNameCursor = ChannelMemberQueries.INSTANCE.getChannelMembersByUNamw(currentuser, un);
                    while (membersByNameCursor.moveToNext()){
                        if(actusers == null){
                            actusers = new LinkedHashMap<>();
                        }
                        String zuid = membersByNameCursor.getString(membersByNameCursor.getColumnIndexOrThrow("ZUID"));
                        String name = membersByNameCursor.getString(membersByNameCursor.getColumnIndexOrThrow("DNAME"));
                        if (zuid != null && !CommonUtil.isSameUser(currentuser, zuid)) {
                            actusers.put(zuid, name);
                        }
                    }
                    membersByNameCursor.close();
                }
                // These columns are read after the active user lookup, from the same main cursor
                // row, which stays on its first row the whole time.
                joinStatus = cursor.getInt(cursor.getColumnIndexOrThrow("STATUS"));
                photoUrl = cursor.getString(cursor.getColumnIndexOrThrow("PHOTOID"));
                scidCount = cursor.getInt(cursor.getColumnIndexOrThrow("SCIDCOUNT"));
                String scidListString = cursor.getString(cursor.getColumnIndexOrThrow("SCIDLIST"));
                open = cursor.getInt(cursor.getColumnIndexOrThrow("OPEN"));
                st = cursor.getInt(cursor.getColumnIndexOrThrow("ST"));
                // SCIDLIST is a serialized table of team id to team name. Names and ids are joined
                // in the Hashtable's enumeration order, which is not sorted: for two teams the
                // result may be "Sales, Ops" with "11,12", or both strings reversed, but names and
                // ids always line up.
                if (scidListString != null && scidListString.trim().length() > 0) {
                    //noinspection unchecked
                    Hashtable<String, String> scidList = (Hashtable<String, String>) HttpDataWraper.getObject(scidListString);
                    Enumeration<String> keys_table = scidList.keys();
                    while (keys_table.hasMoreElements()) {
                        String key = keys_table.nextElement();
                        String scname = scidList.get(key);
                        if (scNames == null) {
                            scNames = scname;
                            scIdString = key;
                        } else {
                            scNames += ", " + scname;
                            scIdString += "," + key;
                        }
                    }
                }
            }
            String subTitle = null;
            // A subtitle is made only for a single team. Example: one entry "Sales" gives " :
            // @Sales", while two entries leave it null. scIdString is never null when scNames is
            // set, because both are assigned together.
            if(scNames!=null && scIdString.split(",").length <= 1){
                subTitle = " : @" + scNames;
            }
            // The joined flag compares the stored STATUS with the JOINED ordinal, so stored status
            // values depend on the CHANNELSTATUS enum order staying the same.
            return new ChannelChat(channel, cid, cr, "", subTitle, un, actusers, pc, null, null, 0L, chid, cd, joinStatus == ZohoChatContract.CHANNELSTATUS.JOINED.ordinal(), photoUrl, 0L, lmTime, channeltype, scNames, scIdString, false, scidCount, open, 0, st, isVisibleByDefaultForMe);
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            return null;
        } finally {
            if(cursor!=null){
                cursor.close();
            }
        }
    }

    /**
     * Maps a chat id to the channel id stored in OCID, returning null when no row matches or the
     * query fails. joinChannel and updateChannelIdByChatIdOnScopeChange depend on this lookup.
     */
    public static String getChannelOcid(CliqUser cliqUser, String chid) {
        Cursor cursor = null;
        try {
            cursor = ChannelQueries.INSTANCE.getChannelOCIdByChatId(cliqUser, chid);
            if(cursor.moveToNext()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("OCID"));
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        } finally {
            if(cursor!=null) {
                try {
                    cursor.close();
                } catch (Exception ignore){
                }
            }
        }
        return null;
    }

    /**
     * Returns the stored OPEN value, and 1 when no row matches or the query fails. isChannelOpen
     * works the other way and returns false for a missing row, so an unknown chat id gives 1 here
     * but false there.
     */
    public static int getChannelOpenType(CliqUser currentuser, String chid) {
        int open = 1;
        Cursor cursor = null;
        try {
            cursor = ChannelQueries.INSTANCE.getChannelOpenTypeByChId(currentuser, chid);
            if(cursor.moveToNext()){
                open = cursor.getInt(cursor.getColumnIndexOrThrow("OPEN"));
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        } finally {
            if(cursor!=null){
                try {
                    cursor.close();
                } catch (Exception e) {
                    return open;
                }
            }
        }
        return open;
    }

    /**
     * Parses permissions in the same way as getChannelChatFromUnameOrId, but here the joined flag
     * comes from STATUS. Returns null when no row matches or the query fails. Columns are found
     * with getColumnIndex rather than getColumnIndexOrThrow.
     */
    public static Channel getChannelPermissions(CliqUser currentuser, String chid) {
        Cursor cursor = null;
        Channel channel = null;
        try {
            cursor = ChannelQueries.INSTANCE.getChannelPermissionsByChId(currentuser, chid);
            if(cursor.moveToNext()) {
                String permission = cursor.getString(cursor.getColumnIndex("PERMISSIONS"));
                int currentrole = cursor.getInt(cursor.getColumnIndex("CURROLE"));
                int status = cursor.getInt(cursor.getColumnIndex("STATUS"));
                int type = cursor.getInt(cursor.getColumnIndex("TYPE"));
                int supadminp = 0;
                int partp = 0;
                int crp = 0;
                int adminp = 0;
                int modp = 0;
                if(permission != null && permission.trim().length()>0) {
                    Hashtable p = (Hashtable) HttpDataWraper.getObject(permission);
                    if (p.containsKey("supadminp")) {
                        supadminp = (int) p.get("supadminp");
                    }
                    if (p.containsKey("partp")) {
                        partp = (int) p.get("partp");
                    }
                    if (p.containsKey("crp")) {
                        crp = (int) p.get("crp");
                    }
                    if (p.containsKey("adminp")) {
                        adminp = (int) p.get("adminp");
                    }
                    if (p.containsKey("modp")) {
                        modp = (int) p.get("modp");
                    }

                }
                Permission perms = new Permission(supadminp, crp, adminp,modp, partp);
                // Joined is true only when STATUS equals the JOINED ordinal; every other status
                // gives false.
                channel = new Channel(currentrole, perms, (status == ZohoChatContract.CHANNELSTATUS.JOINED.ordinal() ? true : false), type);

            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            return channel;
        } finally {
            if(cursor!=null){
             try{
                 cursor.close();
             }catch (Exception e){

             }
            }
        }
        return channel;
    }

    /**
     * Returns SCIDCOUNT, or 0 when no row matches. If the query throws before a cursor exists, the
     * close in finally throws as well, is caught there, and 0 is returned.
     */
    public static int getTeamsCount(CliqUser currentuser, String chid) {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = ChannelQueries.INSTANCE.getSCIDCountByChatId(currentuser, chid);
            if (cursor.moveToNext()) {
                count = cursor.getInt(cursor.getColumnIndexOrThrow("SCIDCOUNT"));
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {
                return count;
            }
        }
        return count;
    }

    /**
     * Looks the channel up by its channel id (OCID), not its chat id. Only an OPEN value of
     * exactly 1 gives true; 0, any other value, a missing row or a failure all give false.
     */
    public static boolean isChannelOpen(CliqUser currentUser, String ocId){
        Cursor mainCursor = null;
        boolean isOpen = false;
        try {
            mainCursor = ChannelQueries.INSTANCE.getChannelOpenTypeByOcId(currentUser, ocId);
            if(mainCursor.moveToNext()){
                int open = mainCursor.getInt(mainCursor.getColumnIndexOrThrow("OPEN"));
                if(open==1){
                    isOpen = true;
                }
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        } finally {
            try {
                mainCursor.close();
            } catch (Exception e) {
                Log.e("ZohoCliq", Log.getStackTraceString(e));
            }
        }
        return isOpen;
    }

    /**
     * True as soon as the query returns any row; the row's contents are not read.
     */
    public static boolean isChannelExist(CliqUser currentuser, String chid) {
        boolean isExistChannel = false;
        Cursor cursor = null;
        try {
            cursor = ChannelQueries.INSTANCE.getChIdByChId(currentuser, chid);
            if(cursor.moveToNext()){
                isExistChannel = true;
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {
                return isExistChannel;
            }
        }
        return isExistChannel;
    }

    /**
     * Reverse lookup from unique name to CHATID, returning null when no row matches or the query
     * fails.
     */
    public static String getChannelChatIdFromUName(CliqUser currentuser, String un) {
        Cursor cursor = null;
        String chatIdString = null;
        try {
           cursor = ChannelQueries.INSTANCE.getChIdByUName(currentuser, un);
           if(cursor.moveToNext()){
               chatIdString = cursor.getString(cursor.getColumnIndexOrThrow("CHATID"));
           }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {
                return chatIdString;
            }
        }
        return chatIdString;
    }

    /**
     * Only checks whether some row has this unique name, so it is true for any match and false on
     * no match or failure.
     */
    public static boolean isChannelExistsForUname(CliqUser currentuser, String un){
        Cursor cursor = null;
        boolean isExist = false;
        try {
            cursor = ChannelQueries.INSTANCE.getUNameByUname(currentuser, un);
            if(cursor.moveToNext()){
                isExist = true;
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {
                return isExist;
            }
        }
        return isExist;
    }

    /**
     * Maps a channel id (OCID) to its CHATID, returning null when no row matches.
     * updateChannelData uses it to find the messages to clear for a channel.
     */
    public static String getChannelChatIdFromOCID(CliqUser currentuser, String ocid) {
        Cursor cursor = null;
        String chatIdString = null;
        try {
            cursor = ChannelQueries.INSTANCE.getChatIdByOcId(currentuser, ocid);
            if(cursor.moveToNext()){
                chatIdString = cursor.getString(cursor.getColumnIndexOrThrow("CHATID"));
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {
                return chatIdString;
            }
        }
        return chatIdString;
    }

    /**
     * clearSuggestions is a boxed Boolean, so a null value throws when unboxed. Match scores are
     * cleared whenever clearing is requested, even when AI recommendation is disabled, but a new
     * suggestion fetch starts only when it is enabled.
     */
    public static void fetchSuggestedChannels(CliqUser cliqUser, Boolean clearSuggestions) {
        boolean isEnabled = ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().isChannelAiRecommendationEnabled();
        // to remove the suggestions if condition is met.
        if(clearSuggestions){
            SqlToRoomDatabase.Companion.getDatabase(CliqSdk.getAppContext(),cliqUser).roomChannelDao().clearMatchScore();
        }
        if(isEnabled)
            new GetChannelUtil(cliqUser, false, null, true).start();
    }

        /**
         * Does nothing unless the channel module is enabled in the sync configuration. A nonzero
         * stored sync time starts an incremental SYNCChannelUtil from that time; zero starts a
         * full GetChannelUtil that gets the isclear flag. Errors are logged and no fetch is
         * started.
         */
        public static void fetchChannels(CliqUser currentuser, boolean isclear) {
            try {
                if (ModuleConfigKt.isChannelEnabled(ClientSyncManager.getInstance(currentuser).getClientSyncConfiguration().getModuleConfig())) {
                    SharedPreferences sharedpreference = CommonUtil.getMySharedPreference(currentuser.getZuid());

                    // Clear last fetched channel sync time if advanced rule is enabled for the first time
                    if (ClientSyncManager.getInstance(currentuser).getClientSyncConfiguration().isChannelAdvancedRuleEnabled() &&
                            !sharedpreference.contains("channel_advanced_rule_enabled")) {
                        // The first time the advanced rule is seen, the channelsynctime key (the
                        // key handleGetChannelsResponse writes) is removed and a marker key is
                        // saved so this happens only once. commit writes synchronously, so both
                        // changes are saved before the sync time is read on the next line.
                        SharedPreferences.Editor editor = sharedpreference.edit();
                        editor.remove("channelsynctime");
                        editor.putBoolean("channel_advanced_rule_enabled", true);
                        editor.commit();
                    }

                    long syncTime = ChatServiceUtil.getLatestChannelSyncTime(currentuser);
                    Log.d("ZohoCliq", "SyncChannel Scope Change | fetchChannels | latestChannelSyncTime:" + syncTime);
                    if (syncTime != 0) {
                        new SYNCChannelUtil(currentuser, syncTime).start();
                    } else {
                        new GetChannelUtil(currentuser, isclear, null, false).start();
                    }
                }
        } catch (Exception e) {
                Log.e("ZohoCliq", Log.getStackTraceString(e));
            }
        }

        /**
     * Fetching the channel type using the prefix of channelId
     * @param channelId OcId which we use for communication of channels and fetch request based on ids.
     * @return Returns 1, 2, 3 or 4 for org, team, private and external channel ids.
     * @throws IllegalArgumentException Throws when we get invalid channelId like NULL, "" or an unsupported prefix.
     */
    public static int getChannelTypeFromOcId(String channelId) throws IllegalArgumentException {
        // Only the first character is checked, and case matters. Example: "T42" gives 2 and "E9"
        // gives 4, while "t42", "X1", "" and null all throw.
        if(channelId != null && !channelId.isEmpty()) {

            if(channelId.startsWith("O")) {
                return 1;
            }
            if(channelId.startsWith("T")) {
                return 2;
            }
            if(channelId.startsWith("P")) {
                return 3;
            }
            if(channelId.startsWith("E")) {
                return 4;
            }
        }
        throw new IllegalArgumentException("Invalid channelId is passed. channelId:"+ channelId);
    }

    /**
     * Fetching channel id prefix for a channel type
     * @param channelType channel type value which is based on {@link ChannelTypes}.
     * @return Returns the channel id prefix.
     * @throws IllegalArgumentException Throws when unsupported value is passed ext.
     */

    public static String getChannelIdPrefix(int channelType) {
        // Each branch compares against a ChannelTypes value rather than a literal, and any other
        // int throws.
        if(channelType == ChannelTypes.ORG_CHANNEL.getChannelType()) {
            return "O";
        } else if(channelType == ChannelTypes.TEAM_CHANNEL.getChannelType()) {
            return "T";
        } else if(channelType == ChannelTypes.PRIVATE_CHANNEL.getChannelType()) {
            return "P";
        } else if(channelType == ChannelTypes.EXTERNAL_CHANNEL.getChannelType()) {
            return "E";
        }
        throw new IllegalArgumentException("Unsupported channel type " + channelType);
    }

    /**
     * Constructs the channel ID by combining a predefined prefix with the given identifier (UChatId).
     *
     * @param UChatId The unique identifier to append to the channel type prefix.
     * @param channelType The type of channel to determine the prefix.
     * @return The constructed channel ID, or null if the identifier is empty or the channel type is unsupported.
     */
    public static String getChannelId(String UChatId,int channelType) {

        try {
            // Example: "123" with the team channel type gives "T123". A blank id returns null
            // here, and an unsupported type also returns null because the IllegalArgumentException
            // from getChannelIdPrefix is caught below.
            if (UChatId == null || UChatId.trim().isEmpty()) return null;

            return getChannelIdPrefix(channelType) + UChatId;
        } catch (IllegalArgumentException ignore) {
            return null;
        }

    }

    /**
     * Re-inserts the channel row of the given chat ID with the new channel ID.
     * If a refresh is required, it re-fetches the channel details; otherwise, it also updates the ID in memory.
     *
     * @param cliqUser            The current user instance.
     * @param chatId              Existing chat ID in the database.
     * @param newOcId             New OC ID received.
     * @param isRefreshNeeded     Flag indicating whether the full channel refresh is needed.
     */
    public static void updateChannelIdByChatIdOnScopeChange(CliqUser cliqUser, String chatId, String newOcId, boolean isRefreshNeeded) {

        // Nothing happens when the chat has no stored channel id or the id is unchanged. Otherwise
        // the full row is read, channel rows for the chat id are deleted, and a new row carrying
        // the new channel id is inserted with the other columns copied from the old row.
        // Exceptions at any step are logged and not rethrown.
        try {
            String existingOcId = getChannelOcid(cliqUser, chatId);
            if (existingOcId == null || existingOcId.isEmpty() || existingOcId.equals(newOcId)) {
                return;
            }

            // try-with-resources closes the detail cursor on every exit. getChannelDetails returns
            // null when its query fails, which the null check covers.
            try (Cursor existingChannelDetails = getChannelDetails(cliqUser, chatId)) {
                if (existingChannelDetails != null && existingChannelDetails.moveToNext()) {
                    // Deleting existing channel in database to avoid duplicate occurs.
                    // Note: Deleting only channel table data bcz chat table data itself is same.

                    try {
                        // If the delete fails, the error is reported as non-fatal and the insert
                        // below still runs.
                        CursorUtility.INSTANCE.delete(cliqUser, CliqSdk.getAppContext().getContentResolver(), ZohoChatContract.Channel.CONTENT_URI,
                                "CHATID=?", new String[]{chatId});
                    } catch (Exception deleteException) {
                        CliqSdk.setNonFatalException(deleteException);
                    }


                    ContentValues values = new ContentValues();
                    values.put("OCID", newOcId);
                    values.put("NAME", existingChannelDetails.getString(existingChannelDetails.getColumnIndexOrThrow("NAME")));
                    values.put("UN", existingChannelDetails.getString(existingChannelDetails.getColumnIndexOrThrow("UN")));
                    values.put("DESC", existingChannelDetails.getString(existingChannelDetails.getColumnIndexOrThrow("DESC")));
                    values.put("CREATOR", existingChannelDetails.getString(existingChannelDetails.getColumnIndexOrThrow("CREATOR")));

                    // Numeric columns are read as nullable values, so a null in the old row is
                    // left out of the new row instead of being written as 0.
                    Integer type = CursorExtensionsKt.getIntOrDefaultNull(existingChannelDetails, "TYPE", null);
                    // With a refresh, the stored type is kept. Without one, the type comes from
                    // the new id's prefix: "P77" gives 3, and an unknown prefix falls back to the
                    // stored type.
                    if (isRefreshNeeded) {
                        if (type != null) {
                            values.put("TYPE", type);
                        }
                    }else {
                        try {
                            values.put("TYPE", getChannelTypeFromOcId(newOcId));
                        }catch (IllegalArgumentException ex){
                            Log.e("ZohoCliq", Log.getStackTraceString(ex));
                            // if channel type not found from OcId. Then putting old value of channel.
                            if (type != null) {
                                values.put("TYPE", type);
                            }
                        }
                    }

                    Integer status = CursorExtensionsKt.getIntOrDefaultNull(existingChannelDetails, "STATUS", null);
                    if (status != null) values.put("STATUS", status);

                    // Without a refresh no follow-up fetch runs, so the in-memory channel id is
                    // updated here instead.
                    if(!isRefreshNeeded) {
                        // updating the id directly in memory.
                        ChatConstants.updateEditedChannelChatId(newOcId);
                    }

                    // CHATID is copied from the old row, so the chat table, which is not touched
                    // here, still links to the new channel row.
                    values.put("CHATID", existingChannelDetails.getString(existingChannelDetails.getColumnIndexOrThrow("CHATID")));
                    values.put("PHOTOURL", existingChannelDetails.getString(existingChannelDetails.getColumnIndexOrThrow("PHOTOURL")));


                    Long ctime = CursorExtensionsKt.getLongOrDefaultNull(existingChannelDetails, "CTIME", null);
                    if (ctime != null) values.put("CTIME", ctime);

                    Long lmtime = CursorExtensionsKt.getLongOrDefaultNull(existingChannelDetails, "LMTIME", null);
                    if (lmtime != null) values.put("LMTIME", lmtime);

                    Integer pcount = CursorExtensionsKt.getIntOrDefaultNull(existingChannelDetails, "PCOUNT", null);
                    if (pcount != null) values.put("PCOUNT", pcount);

                    Integer acount = CursorExtensionsKt.getIntOrDefaultNull(existingChannelDetails, "ACOUNT", null);
                    if (acount != null) values.put("ACOUNT", acount);

                    values.put("LMINFO", existingChannelDetails.getString(existingChannelDetails.getColumnIndexOrThrow("LMINFO")));
                    values.put("ACTUSERS", existingChannelDetails.getString(existingChannelDetails.getColumnIndexOrThrow("ACTUSERS")));

                    // Team fields are kept when a refresh follows or the new id starts with "T".
                    // Example: a channel moving to an "O..." id loses SCIDCOUNT, SCNAME and
                    // SCIDLIST, while one moving to a "T..." id keeps them.
                    if (isRefreshNeeded || (newOcId != null && newOcId.startsWith("T"))) {

                        values.put("SCIDCOUNT", existingChannelDetails.getString(existingChannelDetails.getColumnIndexOrThrow("SCIDCOUNT")));
                        values.put("SCNAME", existingChannelDetails.getString(existingChannelDetails.getColumnIndexOrThrow("SCNAME")));
                        values.put("SCIDLIST", existingChannelDetails.getString(existingChannelDetails.getColumnIndexOrThrow("SCIDLIST")));
                    } else {
                        values.putNull("SCIDCOUNT");
                        values.putNull("SCNAME");
                        values.putNull("SCIDLIST");
                    }

                    Integer sync = CursorExtensionsKt.getIntOrDefaultNull(existingChannelDetails, "SYNC", null);
                    if (sync != null) values.put("SYNC", sync);

                    values.put("PHOTOID", existingChannelDetails.getString(existingChannelDetails.getColumnIndexOrThrow("PHOTOID")));
                    values.put("SCOPEID", existingChannelDetails.getString(existingChannelDetails.getColumnIndexOrThrow("SCOPEID")));
                    values.put("CHANUID", existingChannelDetails.getString(existingChannelDetails.getColumnIndexOrThrow("CHANUID")));

                    Integer totMsg = CursorExtensionsKt.getIntOrDefaultNull(existingChannelDetails, "TOTMSG", null);
                    if (totMsg != null) values.put("TOTMSG", totMsg);

                    Integer unreadMsgs = CursorExtensionsKt.getIntOrDefaultNull(existingChannelDetails, "UNREADMSGS", null);
                    if (unreadMsgs != null) values.put("UNREADMSGS", unreadMsgs);

                    values.put("PERMISSIONS", existingChannelDetails.getString(existingChannelDetails.getColumnIndexOrThrow("PERMISSIONS")));
                    values.put("CHANORGID", existingChannelDetails.getString(existingChannelDetails.getColumnIndexOrThrow("CHANORGID")));

                    Integer curperm = CursorExtensionsKt.getIntOrDefaultNull(existingChannelDetails, "CURPERM", null);
                    if (curperm != null) values.put("CURPERM", curperm);

                    Integer currole = CursorExtensionsKt.getIntOrDefaultNull(existingChannelDetails, "CURROLE", null);
                    if (currole != null) values.put("CURROLE", currole);

                    Integer read = CursorExtensionsKt.getIntOrDefaultNull(existingChannelDetails, "READ", null);
                    if (read != null) values.put("READ", read);

                    Long unreadTime = CursorExtensionsKt.getLongOrDefaultNull(existingChannelDetails, "UNREADTIME", null);
                    if (unreadTime != null) values.put("UNREADTIME", unreadTime);

                    values.put("ADDINFO", existingChannelDetails.getString(existingChannelDetails.getColumnIndexOrThrow("ADDINFO")));

                    Integer flag = CursorExtensionsKt.getIntOrDefaultNull(existingChannelDetails, "FLAG", null);
                    if (flag != null) values.put("FLAG", flag);

                    Integer open = CursorExtensionsKt.getIntOrDefaultNull(existingChannelDetails, "OPEN", null);
                    if (open != null) values.put("OPEN", open);

                    values.put("ROLEVSRULES", existingChannelDetails.getString(existingChannelDetails.getColumnIndexOrThrow("ROLEVSRULES")));

                    Integer st = CursorExtensionsKt.getIntOrDefaultNull(existingChannelDetails, "ST", null);
                    if (st != null) values.put("ST", st);

                    values.put("THREADSYNCTOKEN", existingChannelDetails.getString(existingChannelDetails.getColumnIndexOrThrow("THREADSYNCTOKEN")));
                    values.put("THREADNEXTTOKEN", existingChannelDetails.getString(existingChannelDetails.getColumnIndexOrThrow("THREADNEXTTOKEN")));

                    Integer replymode = CursorExtensionsKt.getIntOrDefaultNull(existingChannelDetails, "REPLYMODE", null);
                    if (replymode != null) values.put("REPLYMODE", replymode);

                    Integer matchscore = CursorExtensionsKt.getIntOrDefaultNull(existingChannelDetails, "MATCHSCORE", null);
                    if (matchscore != null) values.put("MATCHSCORE", matchscore);

                    Uri contentUri = ZohoChatContract.Channel.CONTENT_URI;
                    // The insert goes straight through the content resolver with the user's zuid
                    // added as a path segment, while the delete above goes through CursorUtility.
                    CliqSdk.getAppContext().getContentResolver().insert(contentUri.buildUpon().appendPath(cliqUser.getZuid()).build(), values);

                    // With a refresh, the channel is fetched again by its new id after the row has
                    // been written.
                    if (isRefreshNeeded) {
                        ChannelServiceUtilKt.INSTANCE.fetchChannelsById(cliqUser, newOcId, null, null);
                    }
                }

            } catch (Exception e) {
                Log.e("ZohoCliq", Log.getStackTraceString(e));
            }

        }
        catch (Exception e){
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }

    }

    /**
     * Queries every column of the zohochannel row for a chat id. The caller owns and closes the
     * cursor, and null is returned when the query throws.
     */
    private static Cursor getChannelDetails(CliqUser cliqUser, String chatId) {

        try {
            return CursorUtility.INSTANCE.executeQuery(cliqUser, "zohochannel", null, "CHATID=?", new String[]{chatId}, null, null, null, null);
        } catch (Exception ignore) {
            return null;
        }
    }

        /**
         * This method is used for syncing the particular channel details with channel id
         * @param currentuser - user model
         * @param channelid  - channel id to fetch channel details
         */
        public static void fetchChannelDetails(CliqUser currentuser, String channelid){
            try {
                // Only errors raised while starting the fetch are caught here; the fetch itself
                // runs elsewhere.
                new GetChannelDetailsUtil(currentuser, channelid, null).start();
            } catch (Exception e) {
                Log.e("ZohoCliq", Log.getStackTraceString(e));
            }
        }

        /**
         * Checks if a channel with the specified chat ID is joined.
         *
         * <p>This method queries the local database to determine if a channel with the specified
         * chat ID (chid) is marked as joined. If the query is successful and the
         * channel is marked as joined, it returns true; otherwise, it returns false.</p>
         *
         * @param  cliqUser The CliqUser object representing the user querying the channel.
         * @param  chid    The chat ID of the channel to check.
         * @return true if the channel is joined, false otherwise.
         */
        public static boolean isChatChannelJoined(CliqUser cliqUser, String chid){
            Cursor cursor = null;
            try {
                // True as soon as the joined query returns any row for this chat id; a failure
                // gives false.
                cursor = ChannelQueries.INSTANCE.getJoinedChannelIdByChId(cliqUser, chid);
                if(cursor.moveToNext()){
                    return true;
                }
            } catch (Exception e) {
                Log.e("ZohoCliq", Log.getStackTraceString(e));
            } finally {
                try {
                    cursor.close();
                } catch (Exception e) {}
            }
            return false;
        }


        /**
         * True as soon as the archived query returns any row for this chat id; a failure gives
         * false.
         */
        public static boolean isChatChannelArchived(CliqUser cliqUser, String chid){
            Cursor cursor = null;
            try {
                cursor = ChannelQueries.INSTANCE.getArchivedChannelIdsByChId(cliqUser, chid);
                if(cursor.moveToNext()){
                    return true;
                }
            } catch (Exception e) {
                Log.e("ZohoCliq", Log.getStackTraceString(e));
            } finally {
                try {
                    cursor.close();
                } catch (Exception e) {}
            }
            return false;
        }

        /**
         * Determines whether any organization group exists in the local database.
         *
         * @param cliqUser The current authenticated CliqUser; must not be {@code null}.
         * @return true if the organization group count is greater than zero, false otherwise.
         */
        public static boolean isORGGroupExist(CliqUser cliqUser)
        {
            Cursor cursor = null;
            try {
                // The count is read from the first column of the first row.
                cursor = OrgGroupQueries.INSTANCE.isOrgGroupExistsCount(cliqUser);

                if (cursor .moveToNext()) {
                    int count = cursor.getInt(0);
                    return count > 0; // Returns true if count is greater than zero
                }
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

            return false; // Return false if count is zero or an exception occurs
        }

    /**
     * Returns the first column of the first row, or null when no row matches or the query fails.
     */
    public static String getChannelPhotoid(CliqUser cliqUser, String chid){
        Cursor cursor = null;
        try {
            cursor = ChannelQueries.INSTANCE.getPhotoIdByChId(cliqUser, chid);
            if(cursor.moveToNext()){
                return cursor.getString(0);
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
        return null;
    }

    public static void checkAndFetchORGGroups(CliqUser cliqUser, String chid){
        Cursor cursor = null;
        try {

            // Only team channels qualify: the chat must be a chat channel and getChannelType must
            // return 2, so an unknown chat id, which gives 0, is skipped.
            if (ChatServiceUtil.isChatChannel(cliqUser, chid) && getChannelType(cliqUser,chid) == 2) {

                // With no org team id stored for the channel, a fetch of org groups is started
                // first.
                if (ChannelServiceUtil.getORGChannelTeamId(cliqUser, chid) == null) {
                    new GetORGGroups().execute(cliqUser, true);
                }

                // The member count is -1 both when no row comes back and on failure, so "<= 0"
                // starts a member fetch in those cases as well as when the count is zero.
                if (ChannelServiceUtil.getORGGroupMembersCount(cliqUser,  ChannelServiceUtil.getORGChannelTeamId(cliqUser, chid)) <= 0) {
                    new GetORGGroupMembers().execute(cliqUser, ChannelServiceUtil.getORGChannelTeamId(cliqUser, chid));
                }

            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        } finally {
            try {
                cursor.close();
            }catch (Exception e){
            }
        }
    }

    /**
     * Resolves the chat id to its channel id before running JoinChannelTask; the result is passed
     * on as is, with no null check here.
     */
    public static void joinChannel(CliqUser cliqUser, String chid, CliqTask.Listener listener) {
        String chOcId = getChannelOcid(cliqUser, chid);
        CliqExecutor.execute(new JoinChannelTask(cliqUser, chOcId), listener);
    }

    /**
     * Returns the stored TYPE, or 0 when no row matches or the query fails, so callers that
     * compare with 2 treat an unknown chat as a non-team channel.
     */
    public static int getChannelType(CliqUser cliqUser, String chatid) {
        Cursor cursor = null;
        int type = 0;
        try {
            cursor = ChannelQueries.INSTANCE.getChannelByChatId(cliqUser, chatid);
            if(cursor.moveToNext()){
                type = cursor.getInt(cursor.getColumnIndexOrThrow("TYPE"));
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
        return type;
    }

    /**
     * A null or empty list does nothing and sends no broadcast. Each element is cast to Hashtable
     * and stored by updateChannelData; an element of another type throws, ends the loop, and
     * reaches the catch below. Joined lists then log and update chat history from the same raw
     * list, and one "channels" broadcast follows each non-empty list.
     */
    public static void storeChannelData(CliqUser currentuser, ZohoChatContract.CHANNELSTATUS channelStatus, List channelArr, boolean issync) {

        try {
            if (channelArr != null && !channelArr.isEmpty()) {

                for (Object o : channelArr) {
                    updateChannelData(currentuser, channelStatus, (Hashtable) o, issync);
                }

                if (channelStatus == ZohoChatContract.CHANNELSTATUS.JOINED) {
                    ChatHistoryUtil.logChatHistoryCalls(currentuser, LogPurposes.PART_8);
                    ChatHistoryUtil.updateChannelChatHistory(currentuser, channelArr);
                }
                Intent intent_c = new Intent("channels");
                LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent_c);
            }
        }catch (Exception e){
             Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * Maps one server channel table onto the zohochannel row keyed by channel id (OCID). Keys that
     * are missing become null or a sentinel: -10 for st, -1 for open and reply mode, and -5 for
     * the two counts. An update writes only supplied fields, while an insert passes the values
     * through unchanged. Before writing, messages older than a clear time may be purged, and an
     * AVAILABLE status deletes the chat's history row.
     */
    public static void updateChannelData(CliqUser currentuser, ZohoChatContract.CHANNELSTATUS status, Hashtable ch, boolean issync) {

        try {
            String name = ZCUtil.getString(ch.get("cn"));
            String chatDesc = ZCUtil.getString(ch.get("cd"));
            String crid = ZCUtil.getString(ch.get("cr"));
            String crName = ZCUtil.getString(ch.get("cr_n"));
            String creator = null;
            // The creator is stored as a serialized one-entry table of creator id to creator name,
            // and only when both are non-blank; otherwise it stays null and an update leaves
            // CREATOR unchanged.
            if ((crid != null && !crid.trim().isEmpty()) && (crName != null && !crName.trim().isEmpty())) {
                Hashtable crInfo = new Hashtable<>();
                crInfo.put(crid, crName);
                creator = HttpDataWraper.getString(crInfo);
            }
            Boolean isVisibleByDefaultForMe = null;
            // isVisibleByDefaultForMe stays null when the key is missing, so an update leaves
            // DEFAULT_FOR_ME untouched.
            if (ch.containsKey("is_default_for_me")) {
                isVisibleByDefaultForMe = ZCUtil.getBoolean(ch.get("is_default_for_me"));
            }
            String chOcId = null;
            if (ch.containsKey("oc_id")) {
                chOcId = String.valueOf(ch.get("oc_id"));
            }
            int chStatus = -10;
            if (ch.containsKey("st")) {
                // An st of "-1" skips the channel entirely: no purge, insert or update happens.
                // The value is cast to String, so a value of any other type throws and the outer
                // catch logs it and skips the channel.
                if (((String) ch.get("st")).equalsIgnoreCase("-1")) {
                    return;
                }
                chStatus = ZCUtil.getInteger(ch.get("st"));
            }
            int replyMode = -1;
            // reply_mode "threads" maps to THREADS and "both" to BOTH; any other value maps to
            // NORMAL. Without config the value stays -1 and an update does not write REPLYMODE.
            if(ch.containsKey("config")){
                Hashtable config = (Hashtable) ch.get("config");
                String mode = (String) config.get("reply_mode");

                if(mode.equals("threads")){
                    replyMode =ZohoChatContract.REPLYMODE.THREADS.value();
                }else if(mode.equals("both")){
                    replyMode =ZohoChatContract.REPLYMODE.BOTH.value();
                }else {
                    replyMode =ZohoChatContract.REPLYMODE.NORMAL.value();
                }
            }
            double matchScore = 0.0;
            if(ch.containsKey("match_score")){
                matchScore = ZCUtil.getDouble(ch.get("match_score"));
            }
            //to clear the messages before the given clear time
            try {
                // For a clrmsg time, the chat id is resolved from the channel id, and then history
                // messages, stars, mentions, message versions, attachments and finally the
                // messages themselves are removed by that time, in that order. Failures are logged
                // and the rest of the update still runs.
                if (ch.containsKey("clrmsg")) {
                    long clearTime = ZCUtil.getLong(ch.get("clrmsg"));
                    if (chOcId != null) {
                        String chatid = getChannelChatIdFromOCID(currentuser, chOcId);
                        //clear history msgs
                        ChatHistoryMessageQueries.INSTANCE.clearHistoryMsgBySTime(currentuser, chatid, clearTime);
                        //delete starred msgs
                        StarsQueries.INSTANCE.clearMsgBySTime(currentuser,chatid,clearTime);
                        //delete mentions
                        MentionQueries.INSTANCE.deleteMentionBySTime(currentuser,chatid,clearTime);
                        //delete msg versions
                        MessageVersionQueries.INSTANCE.deleteMsgVersionBySTime(currentuser,chatid,clearTime);
                        //delete previous msg attachments
                        ChatServiceUtil.deletePreviousAttachments(currentuser,chatid,clearTime);
                        //delete msgs
                        ChatHistoryMessageQueries.INSTANCE.deleteMessageBySTime(currentuser, chatid, clearTime);
                        //set the last msg
                        Cursor cursor = null;
                        try {
                            cursor = ChatHistoryQueries.INSTANCE.getChatHistoryByChId(currentuser, chatid);
                            if (cursor.moveToNext()) {
                                long lmTime = cursor.getLong(cursor.getColumnIndexOrThrow("LMTIME"));
                                // Example: with a clear time of 1000, a history LMTIME of 900
                                // blanks the last message info and sets CLEARED, while an LMTIME
                                // of 1200 leaves the history row as it is.
                                if (lmTime <= clearTime) {//if the clear time is not before the last msg time, update last msg info as empty
                                    ContentValues values = new ContentValues();
                                    values.put("LMSGINFO", "");
                                    values.put("CLEARED", true);
                                    ChatHistoryQueries.INSTANCE.updateHistoryByChId(currentuser, values, chatid);
                                }
                            }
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
                }
            } catch (Exception e) {
                Log.e("ZohoCliq", Log.getStackTraceString(e));
            }
            String un = null;
            if (ch.containsKey("un")) {
                un = String.valueOf(ch.get("un"));
            }
            String channelScopeId = null;
            if (ch.containsKey("channelscopeid")) {
                channelScopeId = String.valueOf(ch.get("channelscopeid"));
            }
            // role_vs_rules is serialized only when the table is non-empty; a missing or empty
            // table leaves roleVsRules null, so an update does not write ROLEVSRULES.
            Hashtable roleVsRulesTable = new Hashtable();
            if (ch.containsKey("role_vs_rules")) {
                roleVsRulesTable = (Hashtable) ch.get("role_vs_rules");
            }
            String roleVsRules = null;
            if (roleVsRulesTable != null && roleVsRulesTable.size() > 0) {
                roleVsRules =  HttpDataWraper.getString(roleVsRulesTable);
            }
            int Open=-1;
            if (ch.containsKey("open_to_all")) {
                // "true" in any case gives 1 and every other value gives 0; a missing key leaves
                // -1, which an update does not write.
                Open =  (String.valueOf(ch.get("open_to_all")).equalsIgnoreCase("true")) ?  1 : 0;
            }

            String channelUid = null;
            if (ch.containsKey("channeluid")) {
                channelUid = String.valueOf(ch.get("channeluid"));
            }
            String orgId = null;
            if (ch.containsKey("channelorgid")) {
                orgId = String.valueOf(ch.get("channelorgid"));
            }
            String addInfo = null;
            if (ch.containsKey("addinfo")) {
                addInfo = String.valueOf(ch.get("addinfo"));
            }
            String totMsg = null;
            if (ch.containsKey("totmsg")) {
                totMsg = String.valueOf(ch.get("totmsg"));
            }
            Long mutedInterval = null;
            if (ch.containsKey("muted_interval")) {
                mutedInterval =  Long.valueOf(String.valueOf(ch.get("muted_interval")));
            }
            String unreadMsgs = null;
            if (ch.containsKey("unreadmsgs")) {
                unreadMsgs = String.valueOf(ch.get("unreadmsgs"));
            }
            String curperm = null;
            if (ch.containsKey("curperm")) {
                curperm = String.valueOf(ch.get("curperm"));
            }
            String currrole = null;
            if (ch.containsKey("currole")) {
                currrole = String.valueOf(ch.get("currole"));
            }
            String read = null;
            if (ch.containsKey("read")) {
                read = String.valueOf(ch.get("read"));
            }
            String unreadtime = null;
            if (ch.containsKey("unreadtime")) {
                unreadtime = String.valueOf(ch.get("unreadtime"));
            }
            String permissions = null;
            if (ch.containsKey("permissions")) {
                permissions = String.valueOf(ch.get("permissions"));
            }
            String ctime = null;
            if (ch.containsKey("ctime")) {
                ctime = String.valueOf(ch.get("ctime"));
            }
            String lmtime = null;
            if (ch.containsKey("lmtime")) {
                lmtime = String.valueOf(ch.get("lmtime"));
            }
            String photoid = null;
            if (ch.containsKey("photoid")) {
                photoid = String.valueOf(ch.get("photoid"));
            }
            String lminfo = null;
            if (ch.containsKey("lminfo")) {
                lminfo = String.valueOf(ch.get("lminfo"));
            }
            String chatid = null;
            if (ch.containsKey("chid")) {
                chatid = String.valueOf(ch.get("chid"));
            }
            try {
                // For an AVAILABLE status the chat history row for this chat id is deleted before
                // the channel row is written; a failure is logged and processing continues.
                if (status == ZohoChatContract.CHANNELSTATUS.AVAILABLE) {
                    ChatHistoryQueries.INSTANCE.deleteHistoryByChId(currentuser, chatid);
                }
            } catch (Exception e) {
                Log.e("ZohoCliq", Log.getStackTraceString(e));
            }

            int pcount = -5;
            if (ch.containsKey("pc")) {
                // pc goes through getInteger with a default of 0, but re_u below is parsed with
                // Integer.parseInt, so a non-numeric re_u throws and the outer catch skips the
                // whole channel.
                pcount = ZCUtil.getInteger(ch.get("pc"), 0);
            }
            int acount = -5;
            if (ch.containsKey("re_u")) {
                acount = Integer.parseInt(String.valueOf(ch.get("re_u")));
            }
            String typeStr = null;
            if (ch.containsKey("sc")) {
                // The numeric sc value is stored as text, for example 2 becomes "2", and later
                // compared with the string "2".
                typeStr = "" + ZCUtil.getInteger(ch.get("sc"));
            }
            Hashtable scidList = new Hashtable();
            if (ch.containsKey("scid_name")) {
                //noinspection unchecked
                scidList = (Hashtable<String, String>) ch.get("scid_name");
            }
            String scidlistStr = null;
            if (scidList != null && !scidList.isEmpty()) {
                scidlistStr = HttpDataWraper.getString(scidList);
            }
            ArrayList myGroupIds = new ArrayList();
            if (ch.containsKey("my_groupids")) {
                //noinspection unchecked
                myGroupIds = (ArrayList) ch.get("my_groupids");
            }
            Cursor cursor = null;
            try {
                // With no row for this channel id, every parsed value, sentinels included, goes to
                // insertChannel; otherwise a partial update is built below.
                cursor = ChannelQueries.INSTANCE.getChannelByOcIdRaw(currentuser, chOcId);

                if (!cursor.moveToNext()) {
                    CursorUtility.INSTANCE.insertChannel(currentuser, CliqSdk.getAppContext().getContentResolver(), chOcId, name, un, chatDesc, creator, typeStr, status, chatid, ctime, lmtime, null, pcount, acount, scidlistStr, scidList.size(), photoid, channelScopeId, channelUid, totMsg, unreadMsgs, permissions, orgId, curperm, currrole, read, unreadtime, addInfo,issync, Open, myGroupIds, roleVsRules, chStatus,matchScore, replyMode, isVisibleByDefaultForMe);
                } else {

                    ContentValues values = new ContentValues();
                    if (chOcId != null && chOcId.trim().length() > 0) {
                        values.put("OCID", chOcId);
                    }
                    if (name != null && name.trim().length() > 0) {
                        values.put("NAME", name);
                    }
                    if (chatDesc != null && chatDesc.trim().length() > 0) {
                        values.put("DESC", chatDesc);
                    }
                    if (creator != null && creator.trim().length() > 0) {
                        values.put("CREATOR", creator);
                    }
                    if (roleVsRules != null && roleVsRules.trim().length() > 0) {
                        values.put("ROLEVSRULES", roleVsRules);
                    }
                    if (typeStr != null && typeStr.trim().length() > 0) {
                        values.put("TYPE", typeStr);
                        // A non-team type nulls the three team columns. A SCIDLIST put further
                        // down replaces these nulls, because ContentValues keeps only the last
                        // value put for each key.
                        if (!typeStr.equals("2")) {
                            values.putNull("SCIDLIST");
                            values.putNull("SCIDCOUNT");
                            values.putNull("SCNAME");
                        }
                    }
                    if (un != null && un.trim().length() > 0) {
                        values.put("UN", un);
                    }
                    if (chStatus != -10) {
                        values.put("ST", chStatus);
                    }
                    if (Open != -1) {
                        values.put("OPEN", Open);
                    }
                    if (pcount != -5) {
                        values.put("PCOUNT", pcount);
                    }
                    if (acount != -5) {
                        values.put("ACOUNT", acount);
                    }
                    if(isVisibleByDefaultForMe != null){
                        values.put("DEFAULT_FOR_ME", isVisibleByDefaultForMe);
                    }
                    int lStatus = cursor.getInt(cursor.getColumnIndexOrThrow("STATUS"));
                    // STATUS is written unless the incoming status is AVAILABLE and the local row
                    // is NEW_ALLOWED. Example: a local NEW_ALLOWED row that receives AVAILABLE
                    // keeps NEW_ALLOWED, while a JOINED update always overwrites.
                    if (status != ZohoChatContract.CHANNELSTATUS.AVAILABLE || lStatus != ZohoChatContract.CHANNELSTATUS.NEW_ALLOWED.ordinal()) {
                        values.put("STATUS", status.ordinal());
                    }

                    if (chatid != null && chatid.trim().length() > 0) {
                        values.put("CHATID", chatid);
                    }
                    if (ctime != null && ctime.trim().length() > 0) {
                        values.put("CTIME", ctime);
                    }
                    if (lmtime != null && lmtime.trim().length() > 0) {
                        values.put("LMTIME", lmtime);
                    }
                    if (lminfo != null && lminfo.trim().length() > 0) {
                        values.put("LMINFO", lminfo);
                    }
                    if (photoid != null && photoid.trim().length() > 0) {
                        values.put("PHOTOID", photoid);
                    }
                    // SCNAME prefers a team the user belongs to. Example: scid_name
                    // {"11":"Sales","12":"Ops"} with my_groupids ["12"] gives "Ops". Without a
                    // match the first key in Hashtable enumeration order is used, and that order
                    // is not sorted.
                    if (scidlistStr != null && !scidlistStr.isEmpty()) {
                        values.put("SCIDLIST", scidlistStr);
                        values.put("SCIDCOUNT", scidList.size());
                        boolean curScidFound = false;
                        if (!myGroupIds.isEmpty()) {
                            //noinspection unchecked
                            Enumeration<String> scidKeys = scidList.keys();
                            while (scidKeys.hasMoreElements()) {
                                String scidKey = scidKeys.nextElement();
                                if (myGroupIds.indexOf(scidKey) >= 0) {
                                    values.put("SCNAME", (String) scidList.get(scidKey));
                                    curScidFound = true;
                                    break;
                                }
                            }
                        }
                        if (!curScidFound) {
                            //noinspection unchecked
                            Enumeration<String> scidKeys_table = scidList.keys();
                            if (scidKeys_table.hasMoreElements()) {
                                String key = scidKeys_table.nextElement();
                                values.put("SCNAME", (String) scidList.get(key));
                            }
                        }

                    }
                    if (channelScopeId != null && channelScopeId.trim().length() > 0) {
                        values.put("SCOPEID", channelScopeId);
                    }
                    if (channelUid != null && channelUid.trim().length() > 0) {
                        values.put("CHANUID", channelUid);
                    }
                    if (orgId != null && orgId.trim().length() > 0) {
                        values.put("CHANORGID", orgId);
                    }
                    if (totMsg != null && totMsg.trim().length() > 0) {
                        values.put("TOTMSG", totMsg);
                    }

                    if (unreadMsgs != null && unreadMsgs.trim().length() > 0) {
                        values.put("UNREADMSGS", unreadMsgs);
                    }
                    if (curperm != null && curperm.trim().length() > 0) {
                        values.put("CURPERM", curperm);
                    }
                    if (currrole != null && currrole.trim().length() > 0) {
                        values.put("CURROLE", currrole);
                    }
                    if (read != null && read.trim().length() > 0) {
                        values.put("READ", read);
                    }
                    if (unreadtime != null && unreadtime.trim().length() > 0) {
                        values.put("UNREADTIME", unreadtime);
                    }
                    if (permissions != null && permissions.trim().length() > 0) {
                        values.put("PERMISSIONS", permissions);
                    }
                    if (addInfo != null && addInfo.trim().length() > 0) {
                        values.put("ADDINFO", addInfo);
                    }
                    if (lminfo != null && lminfo.trim().length() > 0) {
                        values.put("LMINFO", lminfo);
                    }
                    // FLAG is reset to 0 and MATCHSCORE is written on every update, so an update
                    // without match_score sets the score to 0.0.
                    values.put("FLAG", 0);
                    if(replyMode!= -1){
                        values.put("REPLYMODE", replyMode);
                    }
                    values.put("MATCHSCORE", matchScore);
                    // The update matches rows by OCID, the same key used for the existence check
                    // above.
                    CursorUtility.INSTANCE.update(currentuser, CliqSdk.getAppContext().getContentResolver(), ZohoChatContract.Channel.CONTENT_URI, values, "OCID=?", new String[]{chOcId});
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
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * chidlist goes to getChannelsByIds unchanged. The map holds chat id to team name only for
     * team channels (type 2) with exactly one team and a stored SCIDLIST; every other channel is
     * left out. On failure the entries gathered so far are returned.
     */
    public static Hashtable<String, String> getORGChannelTeamNameCollection(CliqUser cliqUser, String chidlist){

        Hashtable<String, String> orgTeamNames = new Hashtable<>();
        Cursor cursor = null;
                try {
                    cursor = ChannelQueries.INSTANCE.getChannelsByIds(cliqUser,chidlist);

                    while (cursor.moveToNext()) {
                        String chatId = cursor.getString(cursor.getColumnIndexOrThrow("CHATID"));
                        int scidCount = cursor.getInt(cursor.getColumnIndexOrThrow("SCIDCOUNT"));
                        int type = cursor.getInt(cursor.getColumnIndexOrThrow("TYPE"));
                        if (scidCount == 1) {
                            String scidListString = cursor.getString(cursor.getColumnIndexOrThrow("SCIDLIST"));
                            if (type == 2 && scidCount <= 1 && scidListString != null) {
                                //noinspection unchecked
                                Hashtable<String, String> scidList = (Hashtable<String, String>) HttpDataWraper.getObject(scidListString);
                                Enumeration<String> keys_table = scidList.keys();
                                if (keys_table.hasMoreElements()) {
                                    String key = keys_table.nextElement();
                                    orgTeamNames.put(chatId,  scidList.get(key));
                                }
                            }
                        }
                    }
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

        return orgTeamNames;

    }

    /**
     * Single-channel form of getORGChannelTeamNameCollection: returns the name of the only team of
     * a type 2 channel, and null for anything else, including a channel with two or more teams.
     */
    public static String getORGChannelTeamName(CliqUser cliqUser, String chid) {
        Cursor cursor = null;
        try {
            cursor = ChannelQueries.INSTANCE.getChannelByChatId(cliqUser, chid);
            if (cursor.moveToNext()) {
                int scidCount = cursor.getInt(cursor.getColumnIndexOrThrow("SCIDCOUNT"));
                int type = cursor.getInt(cursor.getColumnIndexOrThrow("TYPE"));
                if (scidCount == 1) {
                    String scidListString = cursor.getString(cursor.getColumnIndexOrThrow("SCIDLIST"));
                    if (type == 2 && scidCount <= 1 && scidListString != null) {
                        //noinspection unchecked
                        Hashtable<String, String> scidList = (Hashtable<String, String>) HttpDataWraper.getObject(scidListString);
                        Enumeration<String> keys_table = scidList.keys();
                        if (keys_table.hasMoreElements()) {
                            String key = keys_table.nextElement();
                            return scidList.get(key);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            return null;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }
            }
        }
        return null;
    }

    /**
     * Returns SCNAME when it is set, which updateChannelData picks as the user's own team;
     * otherwise it returns the first team name in SCIDLIST's enumeration order, and null when
     * there is none.
     */
    public static String getMyChannelTeamName(CliqUser cliqUser, String chid) {
        Cursor cursor = null;
        try {
            cursor = ChannelQueries.INSTANCE.getChannelByChatId(cliqUser, chid);
            if (cursor.moveToNext()) {
                String scName = cursor.getString(cursor.getColumnIndexOrThrow("SCNAME"));
                if(scName!=null){
                    return scName;
                }
                String scidListString = cursor.getString(cursor.getColumnIndexOrThrow("SCIDLIST"));
                //noinspection unchecked
                Hashtable<String, String> scidList = (Hashtable<String, String>) HttpDataWraper.getObject(scidListString);
                Enumeration<String> keys_table = scidList.keys();
                if (keys_table.hasMoreElements()) {
                    String key = keys_table.nextElement();
                    return scidList.get(key);
                }

            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            return null;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }
            }
        }
        return null;
    }

    public static String getORGChannelTeamId(CliqUser cliquser, String chid) {

        Cursor cursor = null;
        try {
            cursor = OrgGroupQueries.INSTANCE.getOrgGroupsBychId(cliquser, chid);
            // The loop returns on its first pass, so only the first ORGID row counts, and null
            // means the channel has no org group row.
            while (cursor.moveToNext()) {
               return cursor.getString(cursor.getColumnIndexOrThrow("ORGID"));
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            return null;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }
            }
        }
        return null;
    }

    public static int getORGGroupMembersCount(CliqUser cliquser, String gid) {

        Cursor cursor = null;
        try {
            cursor = CommonQueries.INSTANCE.getMemberCount(cliquser,gid);
            // Returns the count from the first column, and -1 both when no row comes back and when
            // the query fails.
            while (cursor.moveToNext()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            return -1;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }
            }
        }
        return -1;
    }

    /**
     * Builds a parenthesized list of quoted team ids for a type 2 channel. Example: teams "11" and
     * "12" give "('11','12')", in enumeration order, which is the list shape getORGGroupRawQuery
     * accepts. Returns null for other types, a null SCIDLIST or an empty table.
     */
    public static String getORGChannelTeamIds(CliqUser cliquser, String chid) {

        String orgids = null;
        Cursor cursor = null;
        try {
            cursor = ChannelQueries.INSTANCE.getChannelByChatId(cliquser, chid);
            if (cursor.moveToNext()) {
                int type = cursor.getInt(cursor.getColumnIndexOrThrow("TYPE"));
                String scidListString = cursor.getString(cursor.getColumnIndexOrThrow("SCIDLIST"));
                if (type == 2 && scidListString != null) {
                    //noinspection unchecked
                    Hashtable<String, String> scidList = (Hashtable<String, String>) HttpDataWraper.getObject(scidListString);
                    Enumeration<String> keys_table = scidList.keys();
                    while (keys_table.hasMoreElements()) {
                        String key = keys_table.nextElement();
                        if(orgids==null) {
                            orgids = toSqlLiteral(key);
                        }else {
                            orgids += "," + toSqlLiteral(key);
                        }
                    }
                    if(orgids!=null){
                        orgids ="("+orgids + ")";
                    }
                }
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            return orgids;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }
            }
        }
        return orgids;
    }

    /**
     * Same walk as getORGChannelTeamIds, but the ids are neither quoted nor wrapped. Example:
     * "11,12" instead of "('11','12')".
     */
    public static String getORGChannelTeamIdsForSearch(CliqUser cliquser, String chid) {

        String orgids = null;
        Cursor cursor = null;
        try {
            cursor = ChannelQueries.INSTANCE.getChannelByChatId(cliquser, chid);
            if (cursor.moveToNext()) {
                int type = cursor.getInt(cursor.getColumnIndexOrThrow("TYPE"));
                String scidListString = cursor.getString(cursor.getColumnIndexOrThrow("SCIDLIST"));
                if (type == 2 && scidListString != null) {
                    //noinspection unchecked
                    Hashtable<String, String> scidList = (Hashtable<String, String>) HttpDataWraper.getObject(scidListString);
                    Enumeration<String> keys_table = scidList.keys();
                    while (keys_table.hasMoreElements()) {
                        String key = keys_table.nextElement();
                        if(orgids==null) {
                            orgids = key;
                        }else {
                            orgids += "," + key;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            return orgids;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }
            }
        }
        return orgids;
    }

    /**
     * Same as getORGChannelTeamIds but lists team names instead of ids. Example:
     * "('Sales','Ops')", with any single quote inside a name doubled by toSqlLiteral.
     */
    public static String getORGChannelTeamNames(CliqUser cliquser, String chid) {

        String orgids = null;
        Cursor cursor = null;
        try {
            cursor = ChannelQueries.INSTANCE.getChannelByChatId(cliquser, chid);
            if (cursor.moveToNext()) {
                int type = cursor.getInt(cursor.getColumnIndexOrThrow("TYPE"));
                String scidListString = cursor.getString(cursor.getColumnIndexOrThrow("SCIDLIST"));
                if (type == 2 && scidListString != null) {
                    //noinspection unchecked
                    Hashtable<String, String> scidList = (Hashtable<String, String>) HttpDataWraper.getObject(scidListString);
                    Enumeration<String> keys_table = scidList.keys();
                    while (keys_table.hasMoreElements()) {
                        String key = scidList.get(keys_table.nextElement());
                        if(orgids==null) {
                            orgids = toSqlLiteral(key);
                        }else {
                            orgids += "," + toSqlLiteral(key);
                        }
                    }
                    if(orgids!=null){
                        orgids ="("+orgids + ")";
                    }
                }
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            return orgids;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }
            }
        }
        return orgids;
    }

    private static String toSqlLiteral(String value) {
        // Wraps the value in single quotes and doubles any quote inside it, so "a'b" becomes
        // 'a''b'. String.valueOf turns null into the four letters null, which are then quoted.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    /**
     * The department column name is looked up at runtime through getUserFieldMatches, so the value
     * comes from whichever column is mapped to "department". When no column is mapped, or no row
     * or a failure occurs, the result is null.
     */
    public static String getMyDepartmentId(CliqUser cliqUser) {
        String department = null;
        Cursor cursor = null;
        try {
            cursor = OrgGroupQueries.INSTANCE.getUserInfosByZUid(cliqUser);

            if (cursor.moveToFirst()) {
                String deptCol = ChatServiceUtil.getUserFieldMatches(cliqUser,"department");
                if(deptCol!=null) {
                    department = cursor.getString(cursor.getColumnIndexOrThrow(deptCol));
                }
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return department;
    }

    /**
     * Returns the zuids of users who share the current user's department as a quoted,
     * parenthesized list, for example "('1','2')". Returns null when the user has no department or
     * no user rows match; a failure in the loop returns whatever was built before it.
     */
    public static String getMyDepartmentMembers(CliqUser cliquser) {
        String zuids = null;
        String dept = getMyDepartmentId(cliquser);
        if (dept == null) {
            return zuids;
        }
        Cursor cursor = null;
        try {
            cursor = OrgGroupQueries.INSTANCE.getUserInfosByDeptId(cliquser, dept);
            while(cursor.moveToNext()){
                String userzuid = cursor.getString(cursor.getColumnIndexOrThrow("zuid"));
                if (zuids == null) {
                    zuids = toSqlLiteral(userzuid);
                } else {
                    zuids += "," + toSqlLiteral(userzuid);
                }
            }
            if(zuids!=null) {
                zuids = "(" + zuids + ")";
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        } finally {

            if(cursor!=null){
                cursor.close();
            }
        }
        return zuids;
    }

    /**
     * Reads the member fields by key and casts each to String before inserting or updating the
     * member row for chid_full. A missing key gives null, and a value of another type throws and
     * is logged.
     */
    public static void insertInvitedChannelMembers(CliqUser cliqUser, Hashtable mem_info, String chid_full){
        try {
            String zuid = (String) mem_info.get("zuid");
            String dname = (String) mem_info.get("dname");
            String email = (String) mem_info.get("email");
            String zoid = (String) mem_info.get("zoid");
            String uname = (String) mem_info.get("uname");
            ChannelMemberQueries.INSTANCE.insertOrUpdateChannelMembers(cliqUser, CliqSdk.getAppContext().getContentResolver(), chid_full, zuid, zoid, dname, email, 0, 0, uname, true, null);

        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * Parses the response, saves sync metadata, stores each channel list with a status, sends
     * three local broadcasts and returns the response string unchanged. Missing meta is skipped,
     * but the data table and its lists are read without a null check on data.
     */
    public static String handleGetChannelsResponse(CliqUser cliqUser, String response, boolean clearchannels, boolean isSync)  {
        Hashtable respt = (Hashtable) HttpDataWraper.getObject(response);
        SharedPreferences.Editor editor = null;
        SharedPreferences sharedpreference = CommonUtil.getMySharedPreference(cliqUser.getZuid());
        Hashtable meta = (Hashtable) respt.get("meta");
        if(meta!= null){
            try {
                editor = sharedpreference.edit();
                if (meta.containsKey("last_sync_time")) {
                    // last_sync_time is cast to long and saved as channelsynctime, the key
                    // fetchChannels clears when the advanced rule first turns on.
                    editor.putLong("channelsynctime", (long) meta.get("last_sync_time"));
                    editor.apply();
                }
                // The admin flag is saved as 1 or 0 only when no value is stored yet. If the
                // stored value is 1 and the response says false, pending channels are deleted, and
                // the stored value stays 1 on that path.
                int adminValue = sharedpreference.getInt("admin", -1);
                boolean admin = (boolean) meta.get("admin");
                if(adminValue == -1){
                    if(admin){
                        editor.putInt("admin", 1);
                    }else{
                        editor.putInt("admin", 0);
                    }
                    editor.commit();
                }else if(adminValue == 1 && !admin){
                    //if admin is false in the meta tag, then delete the pending states
                    ChannelQueries.INSTANCE.deletePendingChannels(cliqUser);
                }
            } catch (Exception e) {
                Log.e("ZohoCliq", Log.getStackTraceString(e));
            }

        }
        Hashtable data = (Hashtable) respt.get("data");
        ArrayList joinedchlist = null;
        Object jch = data.get("joined");
        Object rch = data.get("recommended");
        Object ach = data.get("allowed");
        // Joined channels are stored as JOINED, recommended and allowed ones as AVAILABLE, and the
        // allowed list's size is logged. When allowed is missing or not a list, the data table
        // itself is stored as a single joined channel.
        if(jch instanceof ArrayList) {
             joinedchlist = (ArrayList) jch;
            storeChannelData(cliqUser, ZohoChatContract.CHANNELSTATUS.JOINED, joinedchlist, isSync);
        }
        if(rch instanceof ArrayList){
            joinedchlist = (ArrayList) jch;
            storeChannelData(cliqUser, ZohoChatContract.CHANNELSTATUS.AVAILABLE, (ArrayList) rch, isSync);
        }
        if(ach instanceof ArrayList){
            ArrayList alllist =  (ArrayList) ach;
            //noinspection unchecked
            PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.CHANNEL_SERVICE_UTIL, LogPurposes.SIZE), builder -> builder.addCount(alllist.size()));
            storeChannelData(cliqUser, ZohoChatContract.CHANNELSTATUS.AVAILABLE, alllist, isSync);
        }else{
            ArrayList newlist = new ArrayList();
            newlist.add(data);
            storeChannelData(cliqUser, ZohoChatContract.CHANNELSTATUS.JOINED, newlist, isSync);
        }
        // Runs only after all lists have been stored, and only when clearchannels is set and the
        // joined list is non-empty.
        if(joinedchlist!= null && !joinedchlist.isEmpty() && clearchannels){
            try {
                ChannelQueries.INSTANCE.deleteJoinedChannel(cliqUser);
            } catch (Exception e) {
                Log.e("ZohoCliq", Log.getStackTraceString(e));
            }
        }

        // Three local broadcasts follow every parse, in this order: "popup" with message and index
        // extras, "channels", and "fetchchannels" with operation set to hideprogress.
        Intent intent_popup = new Intent("popup");
        Bundle bundle = new Bundle();
        bundle.putString("message", "popup");
        bundle.putString("index", "0");
        intent_popup.putExtras(bundle);
        LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent_popup);
        Intent intent_c = new Intent("channels");
        LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent_c);
        Intent intent = new Intent("fetchchannels");
        Bundle bundle_update = new Bundle();
        bundle_update.putString("operation", "hideprogress");
        intent.putExtras(bundle_update);
        LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent);

        return response;
    }

}
