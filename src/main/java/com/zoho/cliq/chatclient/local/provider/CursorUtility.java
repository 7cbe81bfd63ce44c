/*
 * Writes chat data for the signed-in account: each method turns loose field values into
 * ContentValues and sends them through a ContentResolver, on a URI built by appending the
 * account's zuid to a contract CONTENT_URI. Before writing, many methods look for an existing row
 * with executeQuery, which reads straight from a database handle kept in the static fields and
 * reopened by getReadableDataBase when the zuid changes, and then update that row or insert a new
 * one. Null, blank or marker arguments (-1, -5 or -10 depending on the field) usually leave a
 * column out, so an update keeps the stored value. Lookup cursors are closed in finally blocks and
 * most exceptions are logged rather than thrown. Results come back as a path segment of the
 * inserted URI or as an update count in text, with null for skipped writes and failures.
 */
package com.zoho.cliq.chatclient.local.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.channel.data.datasources.remote.responses.User;
import com.zoho.cliq.chatclient.chathistory.ChatHistoryUtil;
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager;
import com.zoho.cliq.chatclient.constants.ChatConstants;
import com.zoho.cliq.chatclient.database.helper.BulkInsertionHelper;
import com.zoho.cliq.chatclient.ktx.StringExtensionsKt;
import com.zoho.cliq.chatclient.local.AppExecutors;
import com.zoho.cliq.chatclient.local.CliqDataBase;
import com.zoho.cliq.chatclient.local.entities.MessageActions;
import com.zoho.cliq.chatclient.utils.PinDataHelper;
import com.zoho.cliq.chatclient.utils.ThreadUtil;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.chat.SpanIndexUtil;
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil;
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil;
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtilKt;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;
import com.zoho.cliq.chatclient.utils.log.LogPurposes;
import com.zoho.cliq.chatclient.utils.log.LogType;
import com.zoho.cliq.chatclient.utils.log.PNSEvent;
import com.zoho.messenger.api.BaseChatAPI;
import com.zoho.wms.common.HttpDataWraper;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * An enum singleton that holds the single cached database handle shared by every method below. The
 * methods are static, so Kotlin callers reach them through the class name and Java callers through
 * INSTANCE alike.
 */
public enum CursorUtility {
    /**
     * Calls written as CursorUtility.INSTANCE.executeQuery further down run the same static
     * methods as the plain class-name form; no method reads any state of this constant.
     */
    INSTANCE;

    /**
     * Cached database handle, typed as Object so it can be handed to DBHelper unchanged.
     * getReadableDataBase fills it from a SupportSQLiteOpenHelper and resetDbInstance clears it.
     * It is reused only while the zuid field below matches the account asking for it.
     */
    private static Object database = null;
    /**
     * Account id the cached handle belongs to. It is null before the first lookup and after
     * resetDbInstance. It is compared case-insensitively, so "ABC" and "abc" share one handle.
     */
    private static String zuid = null;

    /**
     * Runs q as a raw SQL read against the account's database and returns the cursor from
     * DBHelper.execRawQuery. It returns null when no handle could be obtained. The caller owns the
     * returned cursor and has to close it, for example through closeFinally.
     */
    public static Cursor executeRawQuery(CliqUser cliqUser, String q){
        Object database;
        Object object = getReadableDataBase(cliqUser.getZuid());
        if (object != null){
            database = object;
            return DBHelper.execRawQuery(database, q);
        }
        return null;
    }

    /**
     * Returns the cached handle when one exists for the same zuid. Otherwise it asks
     * ZohoChatContentProvider for the account's helper and, when that is a
     * SupportSQLiteOpenHelper, caches its writable database. It is synchronized together with
     * resetDbInstance, so the handle and the zuid beside it change as a pair. Example: calls for
     * account A, then A, reuse one handle; a call for B replaces it, and a later call for A
     * fetches again.
     */
    private static synchronized Object getReadableDataBase(String zuid) {

        // The helper is looked up on every call, even when the cached handle is returned on the
        // next line.
        Object dbHelper = ZohoChatContentProvider.getDbHelper(CliqSdk.getAppContext(), zuid);
        // database is tested first, so CursorUtility.zuid is non-null whenever equalsIgnoreCase
        // runs; both fields are assigned together at the end of this method.
        if (database != null && CursorUtility.zuid.equalsIgnoreCase(zuid)) {
            return database;
        }

        // Only a SupportSQLiteOpenHelper result assigns database here; for any other helper type
        // this method does not touch the field.
        if (dbHelper instanceof SupportSQLiteOpenHelper) {
            long startTime = System.currentTimeMillis();
            database = ((SupportSQLiteOpenHelper) dbHelper).getWritableDatabase();
        }
        // Records which account the handle now belongs to, so the next call with the same zuid
        // takes the early return above.
        CursorUtility.zuid = zuid;
        return database;
    }

    /**
     * Executes a write statement through DBHelper.execSQLInTransaction. When no database handle is
     * available the statement is not run, and nothing is returned to signal that.
     */
    public static void executeSQL(CliqUser cliqUser, String q){
        Object database = getReadableDataBase(cliqUser.getZuid());
        if(database != null){
            DBHelper.execSQLInTransaction(database, q);
        }
    }
    /**
     * Drops the cached handle and its zuid, so the next query fetches the handle again from the
     * account's helper. It only clears the references and does not close the handle itself.
     */
    public static synchronized void resetDbInstance() {
        zuid = null;
        database = null;
    }

    /**
     * Works like executeSQL but binds placeholderList, in order, to the ? marks in query. The list
     * is turned into an Object array, so its size has to match the number of placeholders.
     */
    public static void executeSQLWithParams(CliqUser cliqUser, String query,  ArrayList<Object> placeholderList){
        Object database = getReadableDataBase(cliqUser.getZuid());
        if(database != null){
            DBHelper.execSQLInTransaction(database, query,placeholderList.toArray());
        }
    }

    /**
     * Runs a structured query (table, columns, where clause with bound args, group by, having,
     * order and limit) through DBHelper.INSTANCE.query. It returns null when no handle is
     * available. Most callers below call moveToNext on the result directly, so a null here lands
     * in their catch block.
     */
    public static Cursor executeQuery(CliqUser cliqUser, String table, String[] projections, String selection, String[] selectionargs, String groupby, String having, String sortorder, String limit){
        Object database = getReadableDataBase(cliqUser.getZuid());
        if(database == null){
            return null;
        }
        return DBHelper.INSTANCE.query(database, table, projections, selection, selectionargs, groupby, having, sortorder, limit);
    }

    /**
     * Updates rows behind uri for the current account. When level 5 logs are enabled and the
     * target is the chat history table, it first writes a PNS diagnostic event.
     */
    public static int update(CliqUser currentuser, ContentResolver contentresolver, Uri uri, ContentValues values, String selection, String whereargs[]) {
        // uri is compared by reference. Logging therefore happens only when the caller passes the
        // ZohoChatContract.History.CONTENT_URI object itself, not an equal URI built elsewhere.
        if (uri == ZohoChatContract.History.CONTENT_URI && currentuser != null
                && ClientSyncManager.getInstance(currentuser).getClientSyncConfiguration().isLevel5LogsEnabled()) {

            // The logged chat id comes from values and is null when this update does not set
            // CHATID. The where args are logged in their Arrays.toString form.
            String chatId = values.getAsString("CHATID");
            PNSEvent.log(currentuser,
                    LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.MULTI_ACCOUNT), builder -> {
                        builder.addZuids(currentuser.getZuid());
                        builder.addChatIds(chatId);
                        builder.addCustomId(Arrays.toString(whereargs));
                    }
            );
        }
        // Every write in this class goes to the base content URI with the current account's zuid
        // appended as a final path segment. currentuser has to be non-null here, even though the
        // logging check above tolerates null.
        return contentresolver.update(uri.buildUpon().appendPath(currentuser.getZuid()).build(), values, selection, whereargs);
    }
    /**
     * Sends a change notification on the per-account form of uri with a null observer, so every
     * observer registered on that URI is told about the change.
     */
    public static void notifyContentResolverChange(CliqUser currentuser, ContentResolver contentresolver, Uri uri) {
        contentresolver.notifyChange(uri.buildUpon().appendPath(currentuser.getZuid()).build(), null);
    }
    /**
     * Deletes the matching rows behind the per-account URI and returns the count that the resolver
     * reports.
     */
    public static int delete(CliqUser currentuser, ContentResolver contentresolver, Uri uri, String selection, String whereargs[]) {
        return contentresolver.delete(uri.buildUpon().appendPath(currentuser.getZuid()).build(),selection, whereargs);
    }

    /**
     * Inserts a contact only when zohocontacts_v2 has no row for this zuid, and returns the second
     * path segment of the new row's URI. When a row already exists, or when an exception occurs,
     * it returns null and leaves the table unchanged. The values are built before the try, so a
     * non-numeric stype or uc throws straight to the caller.
     */
    public static String insertContact(CliqUser currentuser, ContentResolver contentresolver, String zuid, String zoid, String dname, String stype, int scode, String smsg, String email, String checksum, String chid, String photourl,String uc,String extras, int status) {
        Uri cur_uri = ZohoChatContract.Contact.CONTENT_URI;
        ContentValues cv = getContactValues(zuid, zoid, dname, stype, scode, smsg, email, checksum, chid, photourl, uc,extras, status);
        Cursor cursor = null;
        try {
            // The existence check is by ZUID alone. It reads through the cached database handle,
            // while the insert itself goes through the content resolver.
            cursor = executeQuery(currentuser, "zohocontacts_v2", null, "ZUID=?", new String[]{zuid}, null, null, null, null);
            if (!cursor.moveToNext()) {
                // The URI the resolver returns is split into path segments and index 1 is
                // returned, so the result depends on the URI shape built for this table.
                String result = contentresolver.insert(cur_uri.buildUpon().appendPath(currentuser.getZuid()).build(), cv).getPathSegments().get(1);
                return result;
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
        return null;
    }

    /**
     * Builds a contact row. ZUID, ZOID and EMAIL are skipped when blank, and the other text fields
     * only when null. STYPE falls back to 1 when blank, MARKFORDEL and CHATCOUNT always start at
     * 0, and SCODE and STATUS are written as given.
     */
    public static ContentValues getContactValues(String zuid, String zoid, String dname, String stype, int scode, String smsg, String email, String checksum, String chid, String photourl, String uc, String extras,int status) {
        ContentValues cv = new ContentValues();
        if (zuid != null && !zuid.trim().isEmpty()) {
            cv.put("ZUID", zuid);
        }
        if (zoid != null && !zoid.trim().isEmpty()) {
            cv.put("ZOID", zoid);
        }
        if (dname != null) {
            cv.put("DNAME", dname);
        }
        if (stype != null && !stype.trim().isEmpty()) {
            // Integer.valueOf parses the text, so "3" stores 3 while "abc" throws
            // NumberFormatException. The same applies to UC below.
            cv.put("STYPE", Integer.valueOf(stype));
        } else {
            cv.put("STYPE", 1);
        }
        cv.put("SCODE", scode);
        cv.put("MARKFORDEL", 0);
        if (uc != null && !uc.trim().isEmpty()) {
            cv.put("UC", Integer.valueOf(uc));
        }
        if (smsg != null) {
            cv.put("SMSG", smsg);
        }
        if (email != null && !email.trim().isEmpty()) {
            cv.put("EMAIL", email);
        }
        if (checksum != null) {
            cv.put("CHECKSUM", checksum);
        }
        if (chid != null) {
            // The chid argument is stored in the PROTOCOL column.
            cv.put("PROTOCOL", chid);
        }
        if (photourl != null) {
            cv.put("PHOTOURL", photourl);
        }
        if (extras != null) {
            cv.put("EXTRAS", extras);
        }
        cv.put("STATUS", status);
        cv.put("CHATCOUNT", 0);
        return cv;
    }

    /**
     * Shorter overload that passes null for chid, photourl and extras, so those three columns are
     * left out of the row.
     */
    public static String insertContact(CliqUser currentuser, ContentResolver contentresolver, String zuid, String zoid, String dname, String stype, int scode, String smsg, String email, String checksum, String uc, int status){
        return insertContact(currentuser, contentresolver, zuid, zoid, dname, stype,scode, smsg, email, checksum, null, null, uc, null, status);
    }

    /**
     * Builds a channel row from many optional fields and inserts it for the current account. Text
     * fields are skipped when null or blank. Numeric fields use their own skip markers: -10 for
     * st, -5 for totalCount and activecount, and -1 for open_to_all. It returns the new row's
     * second URI segment, or null without inserting when ocid is null.
     */
    public static String insertChannel(CliqUser currentuser, ContentResolver contentresolver, String ocid, String name, 
            String uniquename,String desc, String creator, String role, ZohoChatContract.CHANNELSTATUS status, String chatId, String
            channel_created_time, String channel_modified_time, String lastMessage, int totalCount, int activecount, String servicecode, int scodecount, String photo_id, String chscopeid, String channeluid, String totmsg, String unreadmsgs, String permission, String orgId, String curperm, String currole, String read, String unreadtime, String addinfo, boolean issync, int open_to_all, ArrayList my_groupidsht, String rolesvsrules, int st, double matchScore, int replyMode, Boolean defaultForMe) {
        
        Uri cur_uri = ZohoChatContract.Channel.CONTENT_URI;
        ContentValues contentValues = new ContentValues();
        if(ocid != null && !ocid.trim().isEmpty()){
            contentValues.put("OCID", ocid);
        }
        
        // SANITIZED_NAME is stored only when cleaning the name changes more than letter case. A
        // name that the cleanup returns unchanged apart from case gets null in that column.
        if (name != null && !name.trim().isEmpty()) {
            contentValues.put("NAME", name);
            String sanitiseudName = StringExtensionsKt.removeNonAlphaNumAndExtraSpaces(name);
            sanitiseudName=sanitiseudName.toLowerCase();
            if(sanitiseudName.equalsIgnoreCase(name)){
                contentValues.putNull("SANITIZED_NAME");
            }else{
                contentValues.put("SANITIZED_NAME",sanitiseudName);
            }
        }
        
        if (desc != null && !desc.trim().isEmpty()) {
            contentValues.put("DESC", desc);
        }
        
        if (uniquename != null && !uniquename.trim().isEmpty()) {
            contentValues.put("UN", uniquename);
        }

        // -10 means no state was given; any other value, including 0 and negative numbers, is
        // stored in ST.
        if (st != -10) {
            contentValues.put("ST", st);
        }
        
        if (creator != null && !creator.trim().isEmpty()) {
            contentValues.put("CREATOR", creator);
        }
        
        if (role != null && !role.trim().isEmpty()) {
            contentValues.put("TYPE", role);
        }
        // -5 is the skip marker for both counts, so a real count of 0 is still written.
        if (totalCount != -5) {
            contentValues.put("PCOUNT", totalCount);
        }
        if (activecount != -5) {
            contentValues.put("ACOUNT", activecount);
        }
        // status is required: its ordinal is always written, and a null status throws
        // NullPointerException before any insert happens.
        contentValues.put("STATUS", status.ordinal());
        if (open_to_all != -1) {
            contentValues.put("OPEN", open_to_all);
        }

        if (chatId != null && !chatId.trim().isEmpty()) {
            contentValues.put("CHATID", chatId);
        }
        
        if (channel_created_time != null && !channel_created_time.trim().isEmpty()) {
            contentValues.put("CTIME", channel_created_time);
        }
        if (channel_modified_time != null && !channel_modified_time.trim().isEmpty()) {
            contentValues.put("LMTIME", channel_modified_time);
        }
        if (chscopeid != null && !chscopeid.trim().isEmpty()) {
            contentValues.put("SCOPEID", chscopeid);
        }

        if (channeluid != null && !channeluid.trim().isEmpty()) {
            contentValues.put("CHANUID", channeluid);
        }
        
        if (orgId != null && !orgId.trim().isEmpty()) {
            contentValues.put("CHANORGID", orgId);
        }
        if (totmsg != null && !totmsg.trim().isEmpty()) {
            contentValues.put("TOTMSG", totmsg);
        }
        if (unreadmsgs != null && !unreadmsgs.trim().isEmpty()) {
            contentValues.put("UNREADMSGS", unreadmsgs);
        }
        if (curperm != null && !curperm.trim().isEmpty()) {
            contentValues.put("CURPERM", curperm);
        }
        if (currole != null && !currole.trim().isEmpty()) {
            contentValues.put("CURROLE", currole);
        }
        if (read != null && !read.trim().isEmpty()) {
            contentValues.put("READ", read);
        }
        if (unreadtime != null && !unreadtime.trim().isEmpty()) {
            contentValues.put("UNREADTIME", unreadtime);
        }
        
        if (permission != null && !permission.trim().isEmpty()) {
            contentValues.put("PERMISSIONS", permission);
        }
        
        if (addinfo != null && !addinfo.trim().isEmpty()) 
            contentValues.put("ADDINFO", addinfo);

        if (lastMessage != null && !lastMessage.trim().isEmpty()) {
            contentValues.put("LMINFO", lastMessage);
        }

        if (rolesvsrules != null && !rolesvsrules.trim().isEmpty()) {
            contentValues.put("ROLEVSRULES", rolesvsrules);
        }

        // servicecode is stored unchanged in SCIDLIST and also parsed into a Hashtable of ids to
        // names. One of those names is then picked for SCNAME.
        if (servicecode != null && !servicecode.trim().isEmpty()) {
            contentValues.put("SCIDLIST", servicecode);
            Hashtable  hashtable = (Hashtable) HttpDataWraper.getObject(servicecode);
            boolean updated = false;
            // First pass: the first key, in the Hashtable's enumeration order, that also appears
            // in my_groupidsht supplies SCNAME. Example: codes {a: Sales, b: Ops} with
            // my_groupidsht [b] store Ops. my_groupidsht must be non-null even when it is empty.
            if (!my_groupidsht.isEmpty()) {
                for (Enumeration k = hashtable.keys(); k.hasMoreElements(); ) {
                    String key = (String) k.nextElement();
                    if (my_groupidsht.contains(key)) {
                        contentValues.put("SCNAME", (String) hashtable.get(key));
                        updated = true;
                        break;
                    }
                }
            }
            // With no match, or with an empty my_groupidsht, the first entry the enumeration
            // yields is used. Hashtable enumeration order does not follow the source text, so with
            // several entries the name chosen is not predictable. An empty table leaves SCNAME
            // unset.
            if (!updated) {//default first servicecode name
                for (Enumeration k = hashtable.keys(); k.hasMoreElements(); ) {
                    String key = (String) k.nextElement();
                    contentValues.put("SCNAME", (String) hashtable.get(key));
                    break;
                }
            }
        }
        
        // Besides storing PHOTOID, the image meta for this channel photo is recorded through
        // PinDataHelper under chatId.
        if (photo_id != null && !photo_id.trim().isEmpty()) {
            contentValues.put("PHOTOID", photo_id);

            PinDataHelper.INSTANCE.insertImageMeta(currentuser, "channel", photo_id, chatId );
        }
        
        // FLAG is reset to 0 on every insert. MATCHSCORE, REPLYMODE and SCIDCOUNT are written as
        // given, with no skip marker.
        contentValues.put("FLAG", 0);
        contentValues.put("MATCHSCORE", matchScore);
        contentValues.put("REPLYMODE", replyMode);

        // SYNC is written only when issync is true; false leaves the column out instead of storing
        // false. DEFAULT_FOR_ME is likewise written only when the Boolean is non-null.
        if (issync)
        contentValues.put("SYNC", true);

        if (defaultForMe != null)
            contentValues.put("DEFAULT_FOR_ME", defaultForMe);

        contentValues.put("SCIDCOUNT", scodecount);
        
        // An empty or blank ocid still inserts the row, just without the OCID column; only null
        // skips the insert.
        if (ocid != null) {
            Uri uri = contentresolver.insert(cur_uri.buildUpon().appendPath(currentuser.getZuid()).build(), contentValues);
            return uri.getPathSegments().get(1);
        }
        return null;
    }

    /**
     * Records a pending contact invite for wmsid at the current server timestamp, then creates a
     * history entry for it. The delegated call passes lmtime Long.MAX_VALUE, unread 0, temp 1,
     * partcount "0", type 1, del 0 and the chat handler type. It leaves pinned, muted, custom
     * group and guest flags at their -1 skip markers.
     */
    public static String insertHistory(CliqUser currentuser, ContentResolver contentresolver, String wmsid, String dname) {
        CliqDataBase database = CliqDataBase.Companion.getDatabase(CliqSdk.getAppContext(), currentuser);
        database.contactInvitePendingStatusDao().insertContactInvitePendingStatus(wmsid, ChatConstants.getServerTimeStamp(currentuser));

        // With lmtime at Long.MAX_VALUE and no draft, getChatHistory writes Long.MAX_VALUE into
        // both LMTIME and DRAFTTIME.
        return insertHistory(currentuser, contentresolver, wmsid, dname, null, null, 0, Long.MAX_VALUE, null, null, 1, -1, "0", 1, BaseChatAPI.handlerType.CHAT.getNumericType(), 0, -1, null, -1L, -1, -1, null);
    }

    /**
     * Overload without a draft. It passes type 0, the chat handler type as ctype, del -1, and -1
     * for pinned, muted, custom group and guest flag, so all of those columns are left out.
     */
    public static String insertHistory(CliqUser currentuser, ContentResolver contentresolver, String chid, String dname, String aparticipants, String apardid, Integer unread, long lmtime, String lminfo, int temp, int isprivate, String partcount, String presence) {
        return insertHistory(currentuser, contentresolver, chid, dname, aparticipants, apardid, unread, lmtime, lminfo, null, temp, isprivate, partcount, 0, BaseChatAPI.handlerType.CHAT.getNumericType(), -1, -1, presence, -1L, -1, -1, null);
    }

    /**
     * Hands the account to DBHelper.vacuumDb; this call does not go through the cached handle in
     * this class.
     */
    public static void vacuumDb(CliqUser cliqUser) {
        DBHelper.vacuumDb(cliqUser);
    }

    /**
     * Inserts a history row only when none exists for the chat, and returns the first path segment
     * of the new row's URI. An existing row is left unchanged and null is returned. Building the
     * values and the first log call share one try, so any failure there returns null before the
     * lookup runs.
     */
    public static String insertHistory(CliqUser currentuser, ContentResolver contentresolver, String chid, String dname, String aparticipants, String apardid, Integer unread, long lmtime, String lminfo, String draft, int temp, int isprivate, String partcount, int type, int ctype, int del, int pinned, String presence, long muted, int custom_group, int isGuaestChat,String chatScore) {
        ContentValues cv;
        boolean isLvl5LogsEnabled;
        Uri cur_uri = ZohoChatContract.History.CONTENT_URI;
        try {
            cv = getChatHistory(currentuser, chid, dname, aparticipants, apardid, unread, lmtime, lminfo, draft, temp, isprivate, partcount, type, ctype, del, pinned, presence, muted, custom_group,isGuaestChat,chatScore);
            // isLvl5LogsEnabled is read once and reused at each log point below: START here,
            // PART_1 or PART_2 after the lookup, and END only when a row already exists.
            isLvl5LogsEnabled = ClientSyncManager.getInstance(currentuser).getClientSyncConfiguration().isLevel5LogsEnabled();
            if (isLvl5LogsEnabled) {

                PNSEvent.log(currentuser,
                        LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.MULTI_ACCOUNT, LogPurposes.INSERT_HISTORY, LogPurposes.START),
                        builder -> builder.addZuids(currentuser.getZuid())
                );
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            return null;
        }
        Cursor cursor = null;
        try {
            // For type 7, an existing row whose ACTPARTSENDERID equals chid also counts as a
            // match, so chid is bound to both placeholders. Other types match on CHATID only.
            if (type == 7) {
                cursor = executeQuery(currentuser, "zohochathistory", null, "CHATID=? or ACTPARTSENDERID=?", new String[]{chid, chid}, null, null, null, null);

                if (isLvl5LogsEnabled) {

                    PNSEvent.log(currentuser,
                            LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.MULTI_ACCOUNT, LogPurposes.INSERT_HISTORY, LogPurposes.PART_1),
                            builder -> {
                                builder.addZuids(currentuser.getZuid());
                                builder.addChatIds(chid);
                            }
                    );
                }
            } else {
                cursor = executeQuery(currentuser, "zohochathistory", null, "CHATID=?", new String[]{chid}, null, null, null, null);

                if (isLvl5LogsEnabled) {

                    PNSEvent.log(currentuser,
                            LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.MULTI_ACCOUNT, LogPurposes.INSERT_HISTORY, LogPurposes.PART_2),
                            builder -> {
                                builder.addZuids(currentuser.getZuid());
                                builder.addChatIds(chid);
                            }
                    );
                }
            }

            // When no row is found, the row is inserted through the resolver. Here index 0 of the
            // returned URI's path segments is returned, unlike most inserts in this class, which
            // return index 1.
            if (!cursor.moveToNext()) {
                String result = contentresolver.insert(cur_uri.buildUpon().appendPath(currentuser.getZuid()).build(), cv).getPathSegments().get(0);
                return result;
            }

            if (isLvl5LogsEnabled) {

                PNSEvent.log(currentuser,
                        LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.MULTI_ACCOUNT, LogPurposes.INSERT_HISTORY, LogPurposes.END),
                        builder -> builder.addZuids(currentuser.getZuid())
                );
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        } finally {
            // closeFinally accepts a null cursor, which is what remains when the lookup itself
            // fails.
            closeFinally(cursor);
        }
        return null;
    }

    /**
     * Builds the ContentValues for one history row. SYNC, CHATID, CTYPE, TITLE, SANITIZED_NAME,
     * ADDINFO and TYPE are always written, with ADDINFO set to null when presence is null. The
     * rest use skip markers: -1 for del, pinned, muted, custom_group and isGuaestChat; 0 for
     * lmtime; null for unread, lminfo and aparticipants; empty for partcount and chat_score; blank
     * for apardid. isprivate is accepted but not stored.
     */
    public static ContentValues getChatHistory(CliqUser currentuser, String chid, String dname, String aparticipants, String apardid, Integer unread, long lmtime, String lminfo, String draft, int temp, int isprivate, String partcount, int type, int ctype, int del, int pinned, String presence, long muted, int custom_group, int isGuaestChat,String chat_score) {

        ContentValues chValues = new ContentValues();
        chValues.put("SYNC", temp);
        chValues.put("CHATID", chid);
        chValues.put("CTYPE", ctype);
        if (del != -1) {
            chValues.put("DELETED", del);
        }
        // For bot chats, a non-blank bot title found by BotServiceUtil replaces dname, so TITLE
        // and SANITIZED_NAME follow the bot's own title.
        if (ctype == BaseChatAPI.handlerType.BOT.getNumericType()) {
            String bot_title = BotServiceUtil.getBotTitle(currentuser, chid);
            if (bot_title != null && !bot_title.trim().isEmpty()) {
                dname = bot_title;
            }
        }
        chValues.put("TITLE", dname);
        String sanitiseudName = StringExtensionsKt.removeNonAlphaNumAndExtraSpaces(dname);
        sanitiseudName = sanitiseudName.toLowerCase();
        // Same rule as for channels: SANITIZED_NAME is null when the cleanup only changes case;
        // otherwise the lower-cased cleaned name is stored.
        if (sanitiseudName.equalsIgnoreCase(dname)) {
            chValues.putNull("SANITIZED_NAME");
        } else {
            chValues.put("SANITIZED_NAME", sanitiseudName);
        }
        if (presence != null) {
            chValues.put("ADDINFO", presence);
        }else{
            chValues.putNull("ADDINFO");
        }
        // lmtime 0 leaves LMTIME out. Long.MAX_VALUE also sets DRAFTTIME to that value, and with
        // no draft the else-if further down does not reset it to 0.
        if (lmtime != 0) {
            chValues.put("LMTIME", lmtime);
            if (lmtime == Long.MAX_VALUE ) {
                chValues.put("DRAFTTIME", lmtime);
            }
        }

        if(muted != -1){
            chValues.put("MUTEINTERVAL", muted);
        }

        if(isGuaestChat != -1){
            chValues.put("ISGUESTCHAT", isGuaestChat);
        }
        
        // draft is parsed as a map, and its "time" entry becomes DRAFTTIME. With no draft,
        // DRAFTTIME is written as 0 unless lmtime is Long.MAX_VALUE.
        if (draft != null && !draft.isEmpty()) {
            // draft has to parse to a Hashtable; any other result makes this cast or the read of
            // its time entry throw out of the method.
            Hashtable  mht = (Hashtable ) HttpDataWraper.getObject(draft);
            chValues.put("DRAFT", draft);
            // When lmtime is Long.MAX_VALUE and a draft is given, this later put replaces the
            // earlier DRAFTTIME. A draft time of 5000 therefore wins over Long.MAX_VALUE.
            chValues.put("DRAFTTIME", ZCUtil.getLong(mht.get("time")));
        } else if (lmtime != Long.MAX_VALUE) {
            chValues.put("DRAFTTIME", 0L);
        }
        
        chValues.put("TYPE", type);
        
        if (lminfo != null) {
            chValues.put("LMSGINFO", lminfo);
        }
        if (unread != null) {
            chValues.put("UNREAD", unread);
        }
        
        if (pinned != -1) {
            chValues.put("PINNED", pinned);
        }
        
        if (aparticipants != null) {
            chValues.put("ACTIVEPARTICIPANTS", aparticipants);
        }
        
        if (apardid != null && !apardid.trim().isEmpty()) {
            chValues.put("ACTPARTSENDERID", apardid);
        }
        
        if ((partcount != null) && !partcount.equalsIgnoreCase("")) {
            // partcount is parsed with Integer.valueOf, so "12" stores 12. A string of spaces such
            // as " " is not empty, reaches the parse and throws.
            chValues.put("PARTICIPANTSCOUNT", Integer.valueOf(partcount));
        }

        if (custom_group != -1) {
            chValues.put("IS_CUSTOM_GROUP", custom_group);
        }

        if(chat_score != null && !chat_score.isEmpty()){
            chValues.put("CHAT_SCORE", chat_score);
        }
        return chValues;
    }

    /**
     * Adds one history row's columns to bulkInsertionHelper, passing insertionListSize unchanged
     * as the first argument of each addValue call. Unlike getChatHistory, it writes a value for
     * every column it handles even when the input is a skip marker, using null or 0 instead. It
     * has no UNREAD, ADDINFO or CHAT_SCORE columns, and isprivate is not stored.
     */
    public static void getChatHistoryBulkInsert(CliqUser cliqUser, BulkInsertionHelper bulkInsertionHelper,int insertionListSize,
                                          String chid, String dname, String aparticipants, String apardid, long lmtime, String lminfo, String draft,
                                          int temp, int isprivate, String partcount, int type, int ctype, int del, int pinned, long muted, int customGroup, int isGuaestChat) {

        bulkInsertionHelper.addValue(insertionListSize, "SYNC", temp);
        bulkInsertionHelper.addValue(insertionListSize, "CHATID", chid);
        bulkInsertionHelper.addValue(insertionListSize, "CTYPE", ctype);
        if (del != -1) {
            bulkInsertionHelper.addValue(insertionListSize, "DELETED", del);
        }else{
            bulkInsertionHelper.addValue(insertionListSize, "DELETED", null);
        }
        if (ctype == BaseChatAPI.handlerType.BOT.getNumericType()) {
            String bot_title = BotServiceUtil.getBotTitle(cliqUser, chid);
            if (bot_title != null && !bot_title.trim().isEmpty()) {
                dname = bot_title;
            }
        }
        bulkInsertionHelper.addValue(insertionListSize, "TITLE", dname);
        String sanitiseudName =  StringExtensionsKt.removeNonAlphaNumAndExtraSpaces(dname);
        sanitiseudName = sanitiseudName.toLowerCase();
        if (sanitiseudName.equalsIgnoreCase(dname)) {
            bulkInsertionHelper.addValue(insertionListSize, "SANITIZED_NAME", null);
        } else {
            bulkInsertionHelper.addValue(insertionListSize,  "SANITIZED_NAME", sanitiseudName);
        }

        
        // LMTIME is written as given, including 0 and Long.MAX_VALUE. DRAFTTIME below does not
        // depend on it, unlike the single-row path.
        bulkInsertionHelper.addValue(insertionListSize, "LMTIME",lmtime);

        if (muted != -1) {
            bulkInsertionHelper.addValue(insertionListSize, "MUTEINTERVAL", muted);
        } else {
            bulkInsertionHelper.addValue(insertionListSize, "MUTEINTERVAL", null);
        }

        // Missing markers become explicit defaults: ISGUESTCHAT 0 here, PARTICIPANTSCOUNT 0 and
        // IS_CUSTOM_GROUP 0 further down. DELETED, MUTEINTERVAL and PINNED become null instead.
        if(isGuaestChat != -1){
            bulkInsertionHelper.addValue(insertionListSize, "ISGUESTCHAT", isGuaestChat);
        } else {
            bulkInsertionHelper.addValue(insertionListSize, "ISGUESTCHAT", 0);
        }

        // With no draft, DRAFT is set to null and DRAFTTIME to 0L, whatever lmtime is.
        if (draft != null && !draft.isEmpty()) {
            Hashtable  mht = (Hashtable ) HttpDataWraper.getObject(draft);
            bulkInsertionHelper.addValue(insertionListSize, "DRAFT", draft);
            bulkInsertionHelper.addValue(insertionListSize, "DRAFTTIME", ZCUtil.getLong(mht.get("time")));
        } else {
            bulkInsertionHelper.addValue(insertionListSize, "DRAFT",null);
            bulkInsertionHelper.addValue(insertionListSize, "DRAFTTIME", 0L);
        }

        
        bulkInsertionHelper.addValue(insertionListSize, "TYPE", type);

        bulkInsertionHelper.addValue(insertionListSize, "LMSGINFO", lminfo);

        if (pinned != -1) {
            bulkInsertionHelper.addValue(insertionListSize, "PINNED", pinned);
        }else{
            bulkInsertionHelper.addValue(insertionListSize, "PINNED", null);
        }

        bulkInsertionHelper.addValue(insertionListSize, "ACTIVEPARTICIPANTS", aparticipants);

        bulkInsertionHelper.addValue(insertionListSize, "ACTPARTSENDERID", apardid);

        if ((partcount != null) && !partcount.equalsIgnoreCase("")) {
            bulkInsertionHelper.addValue(insertionListSize, "PARTICIPANTSCOUNT", Integer.valueOf(partcount));
        }else{
            bulkInsertionHelper.addValue(insertionListSize, "PARTICIPANTSCOUNT", 0);
        }

        if (customGroup != -1) {
            bulkInsertionHelper.addValue(insertionListSize, "IS_CUSTOM_GROUP", customGroup);
        }else{
            bulkInsertionHelper.addValue(insertionListSize, "IS_CUSTOM_GROUP", 0);
        }
    }

    /**
     * Inserts a history row into the SearchHistory table without checking for an existing one, and
     * returns the first path segment of the new URI. isinsync and isprivate are accepted but not
     * stored.
     */
    public static String insertTempHistory(CliqUser currentuser, ContentResolver contentresolver, String chid, String dname, String aparticipants, Integer unread, Long lmtime, String lminfo, boolean isinsync, int isprivate, String partcount, int ctype, int del, String senderid, long muted, int custom_group) {

        Uri cur_uri = ZohoChatContract.SearchHistory.CONTENT_URI;

        ContentValues chValues = new ContentValues();
        
        chValues.put("CHATID", chid);
        
        // Any non-null bot title replaces dname, even an empty one. getChatHistory, by contrast,
        // uses only a non-blank bot title.
        String bot_title = BotServiceUtil.getBotTitle(currentuser, chid);
        if (bot_title != null) {
            chValues.put("TITLE", bot_title);
        } else {
            chValues.put("TITLE", dname);
        }
        // lmtime is boxed here: null skips both LMTIME and SYNCTIME, and otherwise the same value
        // fills both.
        if (lmtime != null) {
            chValues.put("LMTIME", lmtime);
            chValues.put("SYNCTIME", lmtime);
        }
        if (del != -1) {
            chValues.put("DELETED", del);
        }
        
        if (lminfo != null) {
            chValues.put("LMSGINFO", lminfo);
        }
        if (unread != null) {
            chValues.put("UNREAD", unread);
        }
        
        // TYPE is fixed at 0 for these rows regardless of the input.
        int threadType = 0;
        
        chValues.put("TYPE", threadType);
        chValues.put("CTYPE", ctype);
        
        if (aparticipants != null) {
            chValues.put("ACTIVEPARTICIPANTS", aparticipants);
        }
        
        if (senderid != null) {
            chValues.put("ACTPARTSENDERID", senderid);
        }
        if (muted != -1) {
            chValues.put("MUTEINTERVAL", muted);
        }
        
        if ((partcount != null) && !partcount.equalsIgnoreCase("")) {
            chValues.put("PARTICIPANTSCOUNT", Integer.valueOf(partcount));
        }
        if (custom_group != -1) {
            chValues.put("IS_CUSTOM_GROUP", custom_group);
        }

        String result = contentresolver.insert(cur_uri.buildUpon().appendPath(currentuser.getZuid()).build(), chValues).getPathSegments().get(0);

        return result;
    }

    /**
     * Overload that takes visibility, translation, read and post-in-parent flags. It passes isnew
     * false, no file path, isModerated -1, and null dlp status, temp info and upload config.
     */
    public static String insertHistoryChatMessage(CliqUser currentuser, ContentResolver contentresolver, int revision, String zuid, String chatid, String dname, String msgid, String msguid, int modified, String message, ZohoChatContract.MSGTYPE type, Integer isprivate, String stime, ZohoChatContract.MSGSTATUS status,
                                           Object meta, int star, int temp, int visibility,String translation,boolean isRead,boolean isPostInParent) {
        return insertHistoryChatMessage(currentuser, contentresolver, revision, zuid, chatid, dname, msgid, msguid, modified, message, type, isprivate, stime, status, meta, star, temp,false, visibility,null,translation,isRead,isPostInParent,-1,null,null, null);
    }
    /**
     * Overload with translation placed second. It uses visibility 1, not read, not posted in
     * parent and isModerated -1, with no file path, dlp status, temp info or upload config.
     */
    public static String insertHistoryChatMessage(CliqUser currentuser, String translation, ContentResolver contentresolver, int revision, String zuid, String chatid, String dname, String msgid, String msguid, int modified, String message, ZohoChatContract.MSGTYPE type, Integer isprivate, String stime, ZohoChatContract.MSGSTATUS status,
                                           Object meta, int star, int temp) {
        return insertHistoryChatMessage(currentuser, contentresolver, revision, zuid, chatid, dname, msgid, msguid, modified, message, type, isprivate, stime, status, meta, star, temp,false, 1,null,translation,false,false,-1,null,null, null);
    }

    /**
     * File message overload. It uses visibility 1, no translation, not read, not posted in parent
     * and isModerated -1, and stores filepath in FILEPATH.
     */
    public static String insertHistoryChatMessage(CliqUser currentuser, ContentResolver contentresolver, int revision, String zuid, String chatid, String dname, String msgid, String msguid, int modified, String message, ZohoChatContract.MSGTYPE type, Integer isprivate, String stime, ZohoChatContract.MSGSTATUS status,
                                           Object meta, int star, int temp,String filepath) {
        return insertHistoryChatMessage(currentuser, contentresolver, revision, zuid, chatid, dname, msgid, msguid, modified, message, type, isprivate, stime, status, meta, star, temp,false, 1,filepath,null,false,false,-1,null,null, null);
    }
    /**
     * Overload that carries isnew, isPostInParent, isModerated and tempInfo. It uses visibility 1
     * and not read, with no file path, dlp status or upload config.
     */
    public static String insertHistoryChatMessage(CliqUser currentuser, String translation, ContentResolver contentresolver, int revision, String zuid, String chatid, String dname, String msgid, String msguid, int modified, String message, ZohoChatContract.MSGTYPE type, Integer isprivate, String stime, ZohoChatContract.MSGSTATUS status,
                                           Object meta, int star, int temp, boolean isnew, boolean isPostInParent, int isModerated, Object tempInfo) {
        return insertHistoryChatMessage(currentuser, contentresolver, revision, zuid, chatid, dname, msgid, msguid, modified, message, type, isprivate, stime, status, meta, star, temp,isnew, 1,null,translation,false,isPostInParent,isModerated,null,tempInfo,null);
    }

    /**
     * Builds the message row with getHistoryChatMessage, adding phone-number span indices detected
     * in message for this message type, then inserts it. The row is inserted only when stime is
     * non-null and is not the text "null" in any case. An empty stime passes this check and is
     * replaced with server time inside getHistoryChatMessage. Returns the second path segment of
     * the new URI, otherwise null.
     */
    public static String insertHistoryChatMessage(CliqUser currentuser, ContentResolver contentresolver, int revision, String zuid, String chatid, String dname, String msgid, String msguid, int modified, String message, ZohoChatContract.MSGTYPE type, Integer isprivate, String stime, ZohoChatContract.MSGSTATUS status,
                                           Object meta, int star, int temp,boolean isnew, int visibility,String filepath,String translation,boolean isRead,boolean isPostInParent, int isModerated, Object dlpStatus,Object tempInfo, String uploadConfig) {
        Uri cur_uri = ZohoChatContract.ChatHistoryMessage.CONTENT_URI;
        ContentValues messageValues = getHistoryChatMessage(currentuser, revision, zuid, chatid, dname, msgid, msguid, modified, message, type, isprivate, stime, status, meta, star, temp,isnew, visibility,filepath,translation,isRead,isPostInParent, isModerated, dlpStatus, tempInfo, SpanIndexUtil.INSTANCE.detectPhoneNumbersWithIndices(message,type), uploadConfig);

        if(stime != null && !stime.equalsIgnoreCase("null")) {
            Uri uri = contentresolver.insert(cur_uri.buildUpon().appendPath(currentuser.getZuid()).build(), messageValues);
            return uri.getPathSegments().get(1);
        }
        return null;
    }

    /**
     * Builds one chat message row. ZUID, CHATID, VISIBILITY, MODIFIED, MESSAGE, TYPE, IS_READ and
     * IS_POST_IN_PARENT are always written; the other fields are skipped on null, blank or a -1
     * marker. Object-typed fields are stored as they are when already a String, and serialized
     * with HttpDataWraper.getString otherwise.
     */
    public static ContentValues getHistoryChatMessage(CliqUser currentuser, int revision, String zuid, String chatid, String dname, String msgid, String msguid, int modified, String message, ZohoChatContract.MSGTYPE type, Integer isprivate, String stime, ZohoChatContract.MSGSTATUS status,
                                           Object meta, int star, int temp,boolean isnew, int visibility,String filepath,String translation, boolean isRead, boolean isPostInParent, int isModerated, Object dlpStatus,Object tempInfo,Object spanInfoIndex, String uploadConfig) {

        ContentValues messageValues = new ContentValues();
        messageValues.put("ZUID", zuid);
        messageValues.put("CHATID", chatid);
        if (dname != null && !dname.trim().isEmpty()) {
            messageValues.put("DNAME", dname);
        }
        if (msgid != null && !msgid.trim().isEmpty()) {
            messageValues.put("MSGID", msgid);
        }
        if (msguid != null && !msguid.trim().isEmpty()) {
            messageValues.put("MSGUID", msguid);
        }
        
        if (isprivate != null) {
            messageValues.put("ISPRIVATE", isprivate );
        }
        
        if (revision != -1) {
            messageValues.put("REVISION", revision);
        }
        
        if (filepath != null) {
            messageValues.put("FILEPATH", filepath);
        }


        messageValues.put("VISIBILITY", visibility);

        // Server time is read once and used both for an empty stime and for the LMTIME of new
        // messages.
        String time = ChatConstants.getServerTime(currentuser);
        // An empty stime marks the message as pending: ISTEMP becomes 2, overriding the temp
        // argument, and STIME takes the server time. A null stime is left null.
        if (stime != null && stime.isEmpty()) {
            temp = 2;
            stime = time;
        }
        
        // STATUS, LMTIME and STIME are written only when status is non-null. LMTIME is the server
        // time for a new message and stime otherwise. Example: isnew false with stime 1200 stores
        // 1200 in both LMTIME and STIME.
        if (status != null){
            messageValues.put("STATUS", status.value());
            if(isnew) {
                messageValues.put("LMTIME", time);
            }else{
                messageValues.put("LMTIME", stime);
            }
            messageValues.put("STIME", stime);
        }

        if (meta != null) {
            if (meta instanceof String) {
                messageValues.put("META", (String)meta);
            } else {
                messageValues.put("META", HttpDataWraper.getString(meta));
            }
        }

        if (isModerated != -1) {
            messageValues.put("IS_MODERATED", isModerated);
        }

        if(dlpStatus != null) {
            if (dlpStatus instanceof String) {
                messageValues.put("DLP_STATUS", (String)dlpStatus);
            } else {
                messageValues.put("DLP_STATUS", HttpDataWraper.getString(dlpStatus));
            }
        }

        if(tempInfo != null) {
            if (tempInfo instanceof String) {
                messageValues.put("TEMP_INFO", (String) tempInfo);
            } else {
                messageValues.put("TEMP_INFO", HttpDataWraper.getString(tempInfo));
            }
        }
        
        if (spanInfoIndex != null) {
            if (spanInfoIndex instanceof String) {
                messageValues.put("SPAN_INDEX_INFO", (String) spanInfoIndex);
            } else {
                messageValues.put("SPAN_INDEX_INFO", HttpDataWraper.getString(spanInfoIndex));
            }
        }

        if (uploadConfig != null) {
            messageValues.put("UPLOAD_CONFIG", uploadConfig);
        }

        if (star != -1) {
            messageValues.put("STAR", star);
        }

        messageValues.put("MODIFIED", modified);

        // A temp of -1 leaves ISTEMP out, but after an empty stime temp is 2 and is written.
        if (temp != -1) {
            messageValues.put("ISTEMP", temp);
        }

        messageValues.put("MESSAGE", message);
        // type is required, and its enum ordinal is what gets stored, so the order of the MSGTYPE
        // constants decides what stored rows mean.
        messageValues.put("TYPE", type.ordinal());

        if(translation != null && !translation.isEmpty()){
            messageValues.put("TRANSLATE", translation);
        }

        messageValues.put("IS_READ", isRead ? 1 : 0);
        messageValues.put("IS_POST_IN_PARENT", isPostInParent ? 1 : 0);

        return messageValues;
    }

    /**
     * Upserts a mention keyed by MSGID. When the Mentions table already holds that message id, the
     * rows are updated and the update count is returned as text. Otherwise a new row is inserted
     * and its second URI segment returned. Failures are logged and give null.
     */
    public static String insertMention(CliqUser currentuser, ContentResolver contentresolver, String chid, String zuid, String dname, String title, String sname, String msgid, String channels, String memberid, String mentionon, String joined, String channeltype, ZohoChatContract.MSGSTATUS msgstatus, String stime, String unread, String mine,int type,String metadata,String addInfo,int revision, String msguid) {
        Uri cur_uri = ZohoChatContract.Mentions.CONTENT_URI;
        
        ContentValues values = new ContentValues();
        if (zuid != null && !zuid.trim().isEmpty()) {
            values.put("ZUID", zuid);
        }
        
        if (chid != null && !chid.trim().isEmpty()) {
            values.put("CHATID", chid);
        }
        
        if (dname != null && !dname.trim().isEmpty()) {
            values.put("DNAME", dname);
        }

        // ADDINFO is explicitly set to null when blank, so an update clears an older value. The
        // other blank fields are simply left out and keep what the row already had.
        if(addInfo != null && !addInfo.trim().isEmpty()){
            values.put("ADDINFO", addInfo);
        }else{
            values.putNull("ADDINFO");
        }
        
        if (title != null && !title.trim().isEmpty()) {
            values.put("TITLE", title);
        }
        
        // The sname argument fills the MESSAGE column.
        if (sname != null && !sname.trim().isEmpty()) {
            values.put("MESSAGE", sname);
        }
        
        if (revision != -1){
            values.put("REVISION", revision);
        }
        
        if (msgid != null && !msgid.trim().isEmpty()) {
            values.put("MSGID", msgid);
        }
        
        if (msguid != null && !msguid.trim().isEmpty()) {
            values.put("MSGUID", msguid);
        }
        
        if (memberid != null && !memberid.trim().isEmpty()) {
            values.put("MENTIONEDID", memberid);
        }
        if (channels != null && !channels.trim().isEmpty()) {
            values.put("CHANNELS", channels);
        }
        
        if (stime != null && !stime.trim().isEmpty()) {
            values.put("STIME", stime);
        }
        
        if (mentionon != null && !mentionon.trim().isEmpty()) {
            values.put("MENTIONON", mentionon);
        }
        
        if (mine != null && !mine.trim().isEmpty()) {
            values.put("MINE", mine);
        }
        
        if (joined != null && !joined.trim().isEmpty()) {
            values.put("JOINED", joined);
        }
        
        if (channeltype != null && !channeltype.trim().isEmpty()) {
            values.put("CTYPE", channeltype);
        }
        
        if (unread != null && !unread.trim().isEmpty()) {
            values.put("UNREAD", unread);
        }
        // Any type other than -1 stores the ordinal of the DELETED message type; the actual value
        // of type is not used beyond that check.
        if (type != -1) {
            values.put("TYPE", ZohoChatContract.MSGTYPE.DELETED.ordinal());
        }
        if (msgstatus != null) {
            values.put("STATUS", msgstatus.value());
        }
        if (metadata != null && !metadata.isEmpty()) {
            values.put("META", metadata);
        }
        Cursor cursor = null;
        try {
            // The lookup and the update both key on msgid alone, not on the chat id.
            cursor = executeQuery(currentuser, "Mentions", null, "MSGID=?", new String[]{msgid}, null, null, null, null);
            if (cursor.moveToNext()) {
                int rms = contentresolver.update(cur_uri.buildUpon().appendPath(currentuser.getZuid()).build(), values, "MSGID=?", new String[]{msgid});
                return "" + rms;
            }
            Uri uri = contentresolver.insert(cur_uri.buildUpon().appendPath(currentuser.getZuid()).build(), values);
            return uri.getPathSegments().get(1);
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
        return null;
    }


    /**
     * Stores one edit version of a message, keyed by TIME and CHID. An existing version row is
     * updated and the count returned as text; otherwise a new row is inserted and its second URI
     * segment returned. Failures return null.
     */
    public static String insertorUpdateMessageVersion(CliqUser currentuser, ContentResolver contentresolver, String chid, String msguid, String sname,String time,Object data) {
        Uri cur_uri = ZohoChatContract.MessageVersion.CONTENT_URI;

        ContentValues values = new ContentValues();

        if (msguid != null && !msguid.trim().isEmpty()) {
            values.put("MSGUID", msguid);
        }

        if (time != null && !time.trim().isEmpty()) {
            values.put("TIME", time);
        }

        if (sname != null && !sname.trim().isEmpty()) {
            values.put("MSG", sname);
        }

        if (chid != null && !chid.trim().isEmpty()) {
            values.put("CHID", chid);
        }

        // data is checked through toString, so an object whose text is blank counts as missing.
        // METAEDIT is then set to null, which clears it on an update.
        if(data != null && !data.toString().trim().isEmpty()) {
            if (data instanceof String) {
                values.put("METAEDIT", (String) data);
            } else {
                values.put("METAEDIT", HttpDataWraper.getString(data));
            }
        }else {
            values.putNull("METAEDIT");
        }

        Cursor cursor = null;
        try {
            cursor = executeQuery(currentuser, "messageversion", null, "TIME=? and CHID=?", new String[]{time, chid}, null, null, null, null);

            if (cursor.moveToNext()) {
                // The lookup selects all columns, and the first column's value is used as the _id
                // of the row to update.
                String versionId = cursor.getString(0);
                int rms = contentresolver.update(cur_uri.buildUpon().appendPath(currentuser.getZuid()).build(), values, "_id=?", new String[]{versionId});
                return "" + rms;
            }
            Uri uri = contentresolver.insert(cur_uri.buildUpon().appendPath(currentuser.getZuid()).build(), values);
            return uri.getPathSegments().get(1);
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        } finally {
            closeFinally(cursor);
        }
        return null;
    }

    /**
     * Stores starred messages from a list of maps in two passes. The first pass collects titles of
     * channels and chats not yet stored locally and runs a channel or chat search for each title.
     * The second pass works out type, revision, message uid and star level for each entry, marks
     * the star on the stored message, may queue thread data, and writes the star row through
     * insertStar. A null list does nothing.
     */
    public static void insertStars(CliqUser currentuser, ContentResolver contentresolver, ArrayList<Hashtable > starMsgs) {

        if (starMsgs != null) {

            ArrayList<String> chatTitleList = new ArrayList();
            ArrayList<String> channelTitleList = new ArrayList();

            for (Hashtable  mht : starMsgs) {
                // Values are read with String.valueOf, so a missing key gives the text "null"
                // rather than null. Integer.parseInt on ctype then throws, and nothing in this
                // method catches it.
                String ctype = String.valueOf(mht.get("ctype"));
                String dname = String.valueOf(mht.get("title"));
                String chid = String.valueOf(mht.get("chid"));
                // Channel entries whose channel is not stored go to channelTitleList. Any other
                // entry, including a channel that is stored, goes to chatTitleList when
                // ChatServiceUtil finds no chat object for its chid.
                if (Integer.parseInt(ctype) == BaseChatAPI.handlerType.CHANNEL.getNumericType() && !ChannelServiceUtil.isChannelExist(currentuser, chid)) {
                if(!dname.isEmpty()){
                    channelTitleList.add(dname);
                }
                }else if (ChatServiceUtil.getChatObj(currentuser,chid) == null){
                    if(dname != null && !dname.isEmpty()){
                        chatTitleList.add(dname);
                    }
                }
            }

            if(!channelTitleList.isEmpty()){
                ChannelServiceUtilKt utilKt = ChannelServiceUtilKt.INSTANCE;
               // One search per collected title. The arguments after the title are passed as null,
               // and the result is not read here.
               for (String docName: channelTitleList){
                   utilKt.searchChannels(currentuser,docName, null, null);
               }
            }

            if(!chatTitleList.isEmpty()){
                ChatHistoryUtil chatHistoryUtil=ChatHistoryUtil.INSTANCE;
                for(String searchKey: chatTitleList){
                    chatHistoryUtil.searchChatByText(currentuser,searchKey, null, null);
                }
            }

            for (Hashtable  mht : starMsgs) {

                ZohoChatContract.MSGTYPE type = ZohoChatContract.MSGTYPE.MESSAGE;
                String ctype = String.valueOf(mht.get("ctype"));
                String receiver = String.valueOf(mht.get("receiver"));
                String mtype = String.valueOf(mht.get("mtype"));
                String stime = String.valueOf(mht.get("time"));
                // revision starts from the entry's own revision key, or -1 when that key is
                // absent. A revision found in the parsed meta below replaces it.
                int revision = mht.containsKey("revision") ? ZCUtil.getInteger(mht.get("revision")) : -1;
                
                String zuid = String.valueOf(mht.get("sender"));
                String sdname = String.valueOf(mht.get("sendername"));
                String starmsgid = String.valueOf(mht.get("starmessageid"));
                Integer star = ZCUtil.getInteger(mht.get("startype"));

                Integer status = ZCUtil.getInteger(mht.get("status"));
                
                String meta = HttpDataWraper.getString(mht.get("meta"));
                String message = ZCUtil.getString(mht.get("message"), null);
                // A meta or message value that fails to parse is logged and skipped, leaving
                // revision or msguid as they were, so one bad field does not stop the entry.
                if (meta != null) {
                    try {
                        Hashtable  meta_ht = (Hashtable ) HttpDataWraper.getObject(meta);
                        if (meta_ht.containsKey("revision")) {
                            revision = ZCUtil.getInteger(meta_ht.get("revision"));
                        }
                    } catch (Exception ex) {
                        Log.e("ZohoCliq", Log.getStackTraceString(ex));
                    }
                }
                
                String msguid = null;
                // msguid comes from the msguid field of the parsed message map. It stays null when
                // message is absent or cannot be parsed.
                if (message != null) {
                    try {
                        Hashtable  message_ht = (Hashtable ) HttpDataWraper.getObject(message);
                        
                        if ((message_ht != null)) {
                            
                            msguid=ZCUtil.getString(message_ht.get("msguid"));
                            
                        }
                    } catch (Exception ex) {
                        
                        Log.e("ZohoCliq", Log.getStackTraceString(ex));
                    }
                }
                
                // A star type of 0 is stored as 1; other star types pass through unchanged.
                if (star == 0) {
                    star = 1;
                }

                String msg = (String) mht.get("msg");
                // status 1 marks the message as deleted. mtype "12" keeps the default MESSAGE
                // type. Any other entry takes its type from ChatServiceUtil.getMsgTypeforData on
                // the parsed msg map.
                if (status == 1) {
                    type = ZohoChatContract.MSGTYPE.DELETED;
                } else {
                    if (mtype != null && mtype.equalsIgnoreCase("12")) {
                        //no need to change msg type
                    } else {
                        Hashtable<String, Object> msgobject = (Hashtable) HttpDataWraper.getObject(msg);
                        ZohoChatContract.MSGTYPE curTyp = ChatServiceUtil.getMsgTypeforData(msgobject);
                        type = curTyp;
                    }
                }

                String dname = String.valueOf(mht.get("title"));

                try {
                    // Thread messages get their title extended with the parent chat's title:
                    // "Design" with parent "General" becomes "Design @General". That combined
                    // title is copied into finalDname for the background task.
                    if (mht.containsKey("parent_chat_title")) {
                        String channelTitle=(String) mht.get("parent_chat_title");
                        dname= dname + " @" + channelTitle;
                        final String finalDname = dname;
                        // Thread data is written on the disk executor, so it may finish after
                        // insertStar below. The task reads chid and the thread ids straight from
                        // the same map, so the map should not be changed after this call.
                        AppExecutors.Companion.getInstance().diskIO().execute(() -> {

                            String parentChatID = (String) mht.get("parent_chat_id");
                            String threadMsgID = (String) mht.get("thread_message_id");
                            String chid = (String) mht.get("chid");
                            // the thread entry is created only when it is not stored yet
                            if (ThreadUtil.INSTANCE.fetchThreadDataByTcId(currentuser, chid) == null && threadMsgID != null && parentChatID != null) {
                                ThreadUtil.INSTANCE.logForCursorUtility(currentuser, chid);
                               ThreadUtil.INSTANCE.insertThreadData(currentuser, chid, threadMsgID, parentChatID, false, finalDname, 0, 1, 0, 0l, null, 0l, null, channelTitle,false, false,false);
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }

                String chid = String.valueOf(mht.get("chid"));
                String joined = String.valueOf(mht.get("joined"));
                String addinfo = String.valueOf(mht.get("addinfo"));
                
                // Marks the stored message at stime in this chat with the star level, before the
                // star row itself is written.
                if (chid != null) {
                    ChatServiceUtil.updateStarInMessage(currentuser, chid, stime, star);
                }
                
                insertStar(currentuser, contentresolver, zuid, chid, sdname, dname, msg, starmsgid, revision, receiver, stime, joined, ctype, star, type, meta, msguid, addinfo);
            }
        }
    }

    /**
     * Upserts a star row matched by MSGID and CHATID, compared with LIKE rather than =. STATUS is
     * always DELIVERED, STAR and TYPE are always written, and ADDINFO is set to null when blank.
     * Other blank strings are left out.
     */
    public static void insertStar(CliqUser currentuser, ContentResolver contentresolver, String zuid, String chid, String dname, String title, String message, String msgid, int revision, String chidShared, String stime, String joined, String ctype, Integer star, ZohoChatContract.MSGTYPE type, String meta_string, String msgUid, String addInfo) {
        Uri cur_uri = ZohoChatContract.Stars.CONTENT_URI;
        ContentValues values = new ContentValues();
        if (zuid != null && !zuid.trim().isEmpty()) {
            values.put("ZUID", zuid);
        }
        if(addInfo != null && !addInfo.trim().isEmpty()){
            values.put("ADDINFO", addInfo);
        }else{
            values.putNull("ADDINFO");
        }
        if (chid != null && !chid.trim().isEmpty()) {
            values.put("CHATID", chid);
        }
        if (dname != null && !dname.trim().isEmpty()) {
            values.put("DNAME", dname);
        }
        if (title != null && !title.trim().isEmpty()) {
            values.put("TITLE", title);
        }
        if (message != null && !message.trim().isEmpty()) {
            values.put("MESSAGE", message);
        }
        if (msgid != null && !msgid.trim().isEmpty()) {
            values.put("MSGID", msgid);
        }
        if (revision != -1){
            values.put("REVISION", revision);
        }
        if (chidShared != null && !chidShared.trim().isEmpty()) {
            values.put("RECEIVER", chidShared);
        }
        if (stime != null && !stime.trim().isEmpty()) {
            values.put("STIME", stime);
        }
        if (joined != null && !joined.trim().isEmpty()) {
            values.put("JOINED", joined);
        }
        if (ctype != null && !ctype.trim().isEmpty()) {
            values.put("CTYPE", ctype);
        }
        values.put("STAR", star);
        values.put("TYPE", type.ordinal());
        values.put("STATUS", ZohoChatContract.MSGSTATUS.DELIVERED.value());
        if (meta_string != null && !meta_string.isEmpty()) {
            values.put("META", meta_string);
        }
        if (msgUid != null && !msgUid.trim().isEmpty()) {
            values.put("MSGUID", msgUid);
        }
        Cursor cursor = null;
        try {
            
            cursor = executeQuery(currentuser, "Stars", null, "MSGID like ? and CHATID like ?", new String[]{msgid,chid}, null, null, null, null);
            if (!cursor.moveToNext()) {
                contentresolver.insert(cur_uri.buildUpon().appendPath(currentuser.getZuid()).build(), values);
            } else {
                // The first column of the matched row is read as an int and used as the _id for
                // the update.
                int _id = cursor.getInt(0);
                contentresolver.update(cur_uri.buildUpon().appendPath(currentuser.getZuid()).build(), values, "_id=?", new String[]{"" + _id});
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

    /**
     * Builds an invite row. EMAIL is skipped when blank and the other fields only when null. UC is
     * kept as text here, while getContactValues parses it as an integer.
     */
    public static ContentValues getContactInviteValues(String zuid, String dname, String email, String zoid, String uc) {
        ContentValues cv = new ContentValues();
        if (zuid != null) {
            cv.put("ZUID", zuid);
        }
        if (dname != null) {
            cv.put("DNAME", dname);
        }
        if (email != null && !email.trim().isEmpty()) {
            cv.put("EMAIL", email);
        }
        if (zoid != null) {
            cv.put("ZOID", zoid);
        }
        if (uc != null) {
            cv.put("UC", uc);
        }
        return cv;
    }

    /**
     * Inserts without checking for an existing invite and returns the second URI segment. There is
     * no catch here, so resolver errors reach the caller.
     */
    public static String insertContactInvite(CliqUser currentuser, ContentResolver contentresolver, String zuid, String dname, String email, String zoid, String uc) {
        Uri cur_uri = ZohoChatContract.ContactInvite.CONTENT_URI;
        ContentValues cv = getContactInviteValues(zuid, dname, email, zoid, uc);
        Uri uri = contentresolver.insert(cur_uri.buildUpon().appendPath(currentuser.getZuid()).build(), cv);
        return uri.getPathSegments().get(1);
    }

    /**
     * Saves a search entry. It updates the first row that either has the same search string with
     * TYPE 0 or the same ID, and otherwise inserts. SRCHSTR is skipped when searchkey is null,
     * while ID, TYPE, TITLE and SRCHTIME are always written. Returns the update count or the new
     * row's second URI segment as text.
     */
    public static String insertSearchKey(CliqUser currentuser, ContentResolver contentresolver, String searchkey, Long searchtime, String searchid, int type, String dname) {
        Uri cur_uri = ZohoChatContract.SearchKeys.CONTENT_URI;
        ContentValues values = new ContentValues();
        if (searchkey != null) {
            values.put("SRCHSTR", searchkey);
        }
        values.put("ID", searchid);
        values.put("TYPE", type);
        values.put("TITLE", dname);
        values.put("SRCHTIME", searchtime);
        Cursor cursor = null;
        try {
            // The TYPE=0 clause makes existing rows of type 0 match by string, while rows of any
            // other type match only by ID.
            cursor = executeQuery(currentuser, "searchkey", null, "(SRCHSTR=? and TYPE=0) or ID=?", new String[]{searchkey, searchid}, null, null, null, null);
            if (cursor.moveToNext()) {
                int _id = cursor.getInt(0);
                int rms = contentresolver.update(cur_uri.buildUpon().appendPath(currentuser.getZuid()).build(), values, "_id=?", new String[]{"" + _id});
                return "" + rms;
            }
            Uri uri = contentresolver.insert(cur_uri.buildUpon().appendPath(currentuser.getZuid()).build(), values);
            return uri.getPathSegments().get(1);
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
        return null;
    }

    /**
     * Keeps one push notification entry per chat id. When a row with the same CHID exists, every
     * row with that CHID is updated and the count returned; otherwise a new row is inserted. TYPE
     * is always written, and the text fields only when non-blank.
     */
    public static String insertPushNotification(CliqUser currentuser, ContentResolver contentresolver, String chid, String sid, String dname, String title, String message, int ptype) {
        Uri cur_uri = ZohoChatContract.PushNotification.CONTENT_URI;
        ContentValues values = new ContentValues();
        if (chid != null && !chid.trim().isEmpty()) {
            values.put("CHID", chid);
        }
        if (sid != null && !sid.trim().isEmpty()) {
            values.put("SENDER", sid);
        }
        if (dname != null && !dname.trim().isEmpty()) {
            values.put("DNAME", dname);
        }
        if (title != null && !title.trim().isEmpty()) {
            values.put("TITLE", title);
        }
        if (message != null && !message.trim().isEmpty()) {
            values.put("MSG", message);
        }
        values.put("TYPE", ptype);
        Cursor cursor = null;
        try {
            cursor = executeQuery(currentuser, "pushnotification", new String[]{"_id", "MSG"}, "CHID=?", new String[]{chid}, null, null, null, null);
            if (cursor.moveToNext()) {
                int rms = contentresolver.update(cur_uri.buildUpon().appendPath(currentuser.getZuid()).build(), values, "CHID=?", new String[]{chid});
                return "" + rms;
            }
            Uri uri = contentresolver.insert(cur_uri.buildUpon().appendPath(currentuser.getZuid()).build(), values);
            return uri.getPathSegments().get(1);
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
        return null;
    }
    /**
     * Writes a command row by ID. isupdate chooses between update and insert directly, with no
     * lookup, so the caller must know whether the row exists. TYPE, LEVEL and ALLOWEDTYPES are
     * written even when null, and HASSUGGEST is stored as 1 or 0.
     */
    public static void insertCommand(CliqUser currentuser, ContentResolver contentresolver, String id, String name, String type, String creator, String hint, String cname, String teams, String level, String options, boolean isupdate, String photoid, boolean isHasSuggestions, int clickToSend, String allowedChatTypes, int permission, String commandExt, String storeAppId) {
        Uri cur_uri = ZohoChatContract.Command.CONTENT_URI;
        ContentValues values = new ContentValues();
        if (id != null && !id.trim().isEmpty()) {
            values.put("ID", id);
        }
        
        if (name != null && !name.trim().isEmpty()) {
            values.put("NAME", name);
        }

        values.put("TYPE", type);
        
        if (creator != null && !creator.trim().isEmpty()) {
            values.put("CREATOR", creator);
        }
        
        if (hint != null && !hint.trim().isEmpty()) {
            values.put("HINT", hint);
        }
        
        if (cname != null && !cname.trim().isEmpty()) {
            values.put("CNAME", cname);
        }
        
        if (teams != null && !teams.trim().isEmpty()) {
            values.put("TEAMS", teams);
        }
        
        values.put("LEVEL", level);
        
        if (options != null && !options.trim().isEmpty()) {
            values.put("OPTIONS", options);
        }

        if (photoid != null && !photoid.trim().isEmpty()) {
            values.put("PHOTOID", photoid);
        }

        if (commandExt != null && !commandExt.trim().isEmpty()) {
            values.put("EXTENSION", commandExt);
        }

        if (storeAppId != null && !storeAppId.trim().isEmpty()) {
            values.put("STORED_APP_ID", storeAppId);
        }

        values.put("PERMISSION", permission);


        values.put("HASSUGGEST", (isHasSuggestions)?1:0);
        values.put("CLICKTOSEND", clickToSend);

        values.put("ALLOWEDTYPES", allowedChatTypes);

        if (isupdate) {
            contentresolver.update(ZohoChatContract.Command.CONTENT_URI.buildUpon().appendPath(currentuser.getZuid()).build(), values, "ID=?", new String[]{id});
        } else {
            contentresolver.insert(cur_uri.buildUpon().appendPath(currentuser.getZuid()).build(), values);
        }
    }

    /**
     * Upserts an org group keyed by ORGID. When one exists, every row with that ORGID is updated;
     * otherwise a row is inserted. ISCREATOR, ISADMIN and TEAM_CHANNEL_CREATION_ALLOWED are always
     * written, and the text fields only when non-blank.
     */
    public static void insertOrUpdateORGGroup(CliqUser currentuser, ContentResolver cr, String orgid, String name, String desc, int isCreator, int isAdmin, String checksum, String ownerid, String owmername, int isTeamChannelCreationAllowed) {
        Uri cur_uri = ZohoChatContract.ORGGroupList.CONTENT_URI;
        ContentValues values = new ContentValues();
        if (orgid != null && !orgid.trim().isEmpty()) {
            values.put("ORGID", orgid);
        }
        if (name != null && !name.trim().isEmpty()) {
            values.put("NAME", name);
        }
        if (desc != null && !desc.trim().isEmpty()) {
            values.put("DESC", desc);
        }
        
        values.put("ISCREATOR", isCreator);
        values.put("ISADMIN", isAdmin);
        
        if (checksum != null && !checksum.trim().isEmpty()) {
            values.put("CHECKSUM", checksum);
        }
        if (ownerid != null && !ownerid.trim().isEmpty()) {
            values.put("OWNERID", ownerid);
        }

        if (owmername != null && !owmername.trim().isEmpty()) {
            values.put("OWNERNAME", owmername);
        }
        values.put("TEAM_CHANNEL_CREATION_ALLOWED", isTeamChannelCreationAllowed);
        Cursor cursor = null;
        try {
            cursor = executeQuery(currentuser, "zohochatorggroup", new String[]{"_id"}, "ORGID=?", new String[]{orgid}, null, null, null, null);
            if (cursor.moveToNext()) {
                cr.update(cur_uri.buildUpon().appendPath(currentuser.getZuid()).build(), values, "ORGID=?", new String[]{orgid});
            } else {
                cr.insert(cur_uri.buildUpon().appendPath(currentuser.getZuid()).build(), values);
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

    /**
     * Upserts one group member keyed by ZUID and GID, updating the first match by its _id. OWNER,
     * ISMEMBER and ISMODERATOR are stored through the Boolean form of ContentValues.put.
     */
    public static void insertOrUpdateGroupMembers(CliqUser currentuser, ContentResolver cr, String orgid, String userid, String dname, String email, boolean isOwner, boolean isMod, boolean isMember) {
        Uri cur_uri = ZohoChatContract.ORGGROUPMEMBER.CONTENT_URI;
        ContentValues values = new ContentValues();
        if (orgid != null && !orgid.trim().isEmpty()) {
            values.put("GID", orgid);
        }
        
        if (userid != null && !userid.trim().isEmpty()) {
            values.put("ZUID", userid);
        }

        if (dname != null && !dname.trim().isEmpty()) {
            values.put("DNAME", dname);
        }
        
        if (email != null && !email.trim().isEmpty()) {
            values.put("EMAIL", email);
        }
        values.put("OWNER", isOwner);
        values.put("ISMEMBER", isMember);
        values.put("ISMODERATOR", isMod);
        Cursor cursor = null;
        try {
            cursor = executeQuery(currentuser, "zohochatgmembers", new String[]{"_id"}, "ZUID=? and GID=?", new String[]{userid, orgid}, null, null, null, null);
            if (cursor.moveToNext()) {
                int id = cursor.getInt(0);
                cr.update(cur_uri.buildUpon().appendPath(currentuser.getZuid()).build(), values, "_id=?", new String[]{"" + id});
            } else {
                cr.insert(cur_uri.buildUpon().appendPath(currentuser.getZuid()).build(), values);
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

    /**
     * Upserts a guest chat member keyed by USERID alone, not by chat. When a match exists, its
     * CHATID is rewritten by the latest call. A blank photo id stores the fixed text "-25", and
     * FLAG is reset to 0.
     */
    public static void insertOrUpdateGuestChatMembers(CliqUser currentuser, ContentResolver cr, String chid, String userid, String dname, String emailid, String photoid, int status) {
        Uri cur_uri = ZohoChatContract.GuestChatMembers.CONTENT_URI;
        ContentValues values = new ContentValues();
        
        if (chid != null && !chid.trim().isEmpty()) {
            values.put("CHATID", chid);
        }
        
        if (userid != null) {
            values.put("USERID", userid);
        }
        
        if (dname != null) {
            values.put("DNAME", dname);
        }
        
        if (emailid != null && !emailid.trim().isEmpty()) {
            values.put("EMAILID", emailid);
        }
        
        if (photoid != null && !photoid.trim().isEmpty()) {
            values.put("PHOTOID", photoid);
        } else {
            values.put("PHOTOID", "-25");
        }
        values.put("STATUS", status);
        values.put("FLAG", 0);
        Cursor cursor = null;
        try {
            cursor = executeQuery(currentuser, "guestchatmembers", new String[]{"_id"}, "USERID=? ", new String[]{userid}, null, null, null, null);
            if (cursor.moveToNext()) {
                int id = cursor.getInt(0);
                cr.update(cur_uri.buildUpon().appendPath(currentuser.getZuid()).build(), values, "_id=?", new String[]{"" + id});
            } else {
                cr.insert(cur_uri.buildUpon().appendPath(currentuser.getZuid()).build(), values);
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

    /**
     * Upserts a chat member keyed by CHID and ZUID; when either chid or userid is null, nothing is
     * written. ZUID and DNAME are stored whenever they are non-null, even when empty.
     */
    public static void insertOrUpdateChatMembers(CliqUser currentuser, ContentResolver cr, String chid, String userid, String dname, String emailid, String zoid, String status) {
        Uri cur_uri = ZohoChatContract.ChatMembers.CONTENT_URI;
        ContentValues values = new ContentValues();
        
        if (chid != null && !chid.trim().isEmpty()) {
            values.put("CHID", chid);
        }
        
        if (userid != null) {
            values.put("ZUID", userid);
        }
        
        if (dname != null) {
            values.put("DNAME", dname);
        }
        
        if (emailid != null && !emailid.trim().isEmpty()) {
            values.put("EMAIL", emailid);
        }
        
        if (zoid != null && !zoid.trim().isEmpty()) {
            values.put("ZOID", zoid);
        }
        
        if (status != null && !status.trim().isEmpty()) {
            values.put("STATUS", status);
        }
        values.put("FLAG", 0);
        Cursor cursor = null;
        try {
            if ((chid != null) && (userid != null)) {
                cursor = executeQuery(currentuser, "zohochatmembers", new String[]{"_id"}, "CHID=? and ZUID=?", new String[]{chid, userid}, null, null, null, null);
                if (cursor.moveToNext()) {
                    int id = cursor.getInt(0);
                    cr.update(cur_uri.buildUpon().appendPath(currentuser.getZuid()).build(), values, "_id=?", new String[]{"" + id});
                } else {
                    cr.insert(cur_uri.buildUpon().appendPath(currentuser.getZuid()).build(), values);
                }
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Converts each User to a channel member row and writes them all for chatId in one bulkInsert.
     * The array index advances before the conversion runs, so a user whose conversion throws
     * leaves a null slot at its position. A null userList is logged and nothing is inserted.
     */
    public static void insertOrUpdateChannelMembers(CliqUser cliqUser, ContentResolver contentResolver, List<User> userList, String chatId) {
        try {
            ContentValues[] contentValues = new ContentValues[userList.size()];
            int i = 0;
            for (User user : userList) {
                try {
                    contentValues[i++] = parseChannelMember(user, chatId);
                } catch (Exception e) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }
            }
            bulkInsert(cliqUser, ZohoChatContract.ChannelMembers.CONTENT_URI, contentResolver, contentValues);
            
        } catch (Exception ex) {
            Log.e("ZohoCliq", Log.getStackTraceString(ex));
        }
    }

    /**
     * Bulk-inserts the array into the per-account form of contentUri. Errors are logged, and the
     * row count the resolver returns is discarded.
     */
    public static void bulkInsert(CliqUser cliqUser, Uri contentUri, ContentResolver contentResolver, ContentValues[] contentValues) {
        try {
            contentResolver.bulkInsert(contentUri.buildUpon().appendPath(cliqUser.getZuid()).build(), contentValues);
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * Maps a User to a channel member row. Bots get an empty ZOID and, when the user has no zuid,
     * the bot id as ZUID; other users get their zoid, or an empty string when it is null.
     * INVITEDUSER and FLAG start at 0, ISMEMBER is 1 for same-org users, and bot config entries
     * are joined into one CURRENT_CONFIG string.
     */
    private static ContentValues parseChannelMember(User user, String channelId) {
        String email = user.getEmail();
        
        ContentValues values = new ContentValues();
        
        if (user.getEmail() != null && !user.getEmail().trim().isEmpty()) {
            values.put("EMAIL", email);
        }
        
        if (channelId != null && !channelId.trim().isEmpty()) {
            values.put("CHID", channelId);
        }

        if (user.getBotId() != null) {
            values.put("ZOID", "");
        } else if (user.getZoid() != null) {
            values.put("ZOID", user.getZoid());
        } else {
            values.put("ZOID", "");
        }

        if (user.getZuid() != null) {
            values.put("ZUID", user.getZuid());
        } else if (user.getBotId() != null) {
            values.put("ZUID", user.getBotId());
        }

        if (user.getDName() != null && !user.getDName().trim().isEmpty()) {
            values.put("DNAME", user.getDName());
        }

        if (user.getEmail() != null && !user.getEmail().trim().isEmpty()) {
            values.put("EMAIL", user.getEmail()); 
        }

        if (user.getPhotoId() != null) {
            values.put("PHOTO_ID", user.getPhotoId());
        }

        List<String> bot_permission = user.getBotConfig();
        if (bot_permission != null){
            values.put("CURRENT_CONFIG",StringExtensionsKt.joinStr(bot_permission));
        }
        
        values.put("INVITEDUSER", 0);
        
        values.put("ROLE", user.getRole());
        
        values.put("ISMEMBER", user.getSameOrgUser() ? 1 : 0);
        
        values.put("FLAG", 0);
        
        if (user.getUname() != null && !user.getUname().trim().isEmpty()) {
            values.put("UNAME", user.getUname());
        }
        
        return values;
    }



    /**
     * Upserts one channel member. Invitations are matched by channel and email, other members by
     * channel and user id. A found row is then updated by its stored CHID, ZUID and EMAIL, so all
     * three have to match for the update to touch it. A missing email becomes "" for the lookup
     * only and is not stored. PHOTO_ID is written even when null.
     */
    public static void insertOrUpdateChannelMembers(CliqUser currentuser, ContentResolver cr, String channelid, String userid, String zoid, String dname, String email, int role, int sameorg, String uname, boolean isInvitation, String photoId) {
        Uri cur_uri = ZohoChatContract.ChannelMembers.CONTENT_URI;
        ContentValues values = new ContentValues();
        
        if (channelid != null && !channelid.trim().isEmpty()) {
            values.put("CHID", channelid);
        }
        
        if (zoid != null) {
            values.put("ZOID", zoid);
        }
        
        if (userid != null) {
            values.put("ZUID", userid);
        }
        
        if (dname != null && !dname.trim().isEmpty()) {
            values.put("DNAME", dname);
        }
        
        if (email != null && !email.trim().isEmpty()) {
            values.put("EMAIL", email);
        } else {
            email = "";
        }

        values.put("PHOTO_ID", photoId);
        values.put("INVITEDUSER", isInvitation ? 1 : 0);
        values.put("ROLE", role);
        values.put("ISMEMBER", sameorg);

        values.put("FLAG", 0);

        if (uname != null && !uname.trim().isEmpty()) {
            values.put("UNAME", uname);
        }
        Cursor cursor = null;
        try {
            if (isInvitation) {
                cursor = CursorUtility.INSTANCE.executeQuery(currentuser, "zohochannelmembers_v2", new String[]{"CHID", "ZUID", "EMAIL"}, "CHID=? and EMAIL=?", new String[]{"" + channelid, email}, null, null, null, null);
            } else {
                cursor = CursorUtility.INSTANCE.executeQuery(currentuser, "zohochannelmembers_v2", new String[]{"CHID", "ZUID", "EMAIL"}, "CHID=? and ZUID=?", new String[]{"" + channelid, "" + userid}, null, null, null, null);
            }

            if (cursor.moveToNext()) {
                String _channel_id = cursor.getString(cursor.getColumnIndexOrThrow("CHID"));
                String _user_id = cursor.getString(cursor.getColumnIndexOrThrow("ZUID"));
                String _user_email = cursor.getString(cursor.getColumnIndexOrThrow("EMAIL"));
                cr.update(cur_uri.buildUpon().appendPath(currentuser.getZuid()).build(), values, "CHID=? and ZUID=? and EMAIL =?",new String[]{_channel_id, _user_id, _user_email});
            } else {
                cr.insert(cur_uri.buildUpon().appendPath(currentuser.getZuid()).build(), values);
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

    /**
     * Upserts a bot keyed by ID. Text fields are skipped when blank and counts when negative,
     * while TYPE, PERMISSION and is_default are always written. Image meta for the photo is
     * recorded through PinDataHelper even when photoid is blank.
     */
    public static void insertOrUpdateBot(CliqUser currentuser, ContentResolver cr, String id, String chid, String name, String desc, String creator, String creatorname, String uniquename, String handles, String teams, String scope, String photoid, String statusmsg, int usercount, int subscribed, String appdetails, int type, int bot_permission, String storeappid, String bot_participation, boolean isDefaultBot) {
        Uri cur_uri = ZohoChatContract.BOT.CONTENT_URI;
        ContentValues values = new ContentValues();
        if (id != null && !id.trim().isEmpty()) {
            values.put("ID", id);
        }
        
        if (chid != null && !chid.trim().isEmpty()) {
            values.put("CHID", chid);
        }
        
        if (name != null && !name.trim().isEmpty()) {
            values.put("NAME", name);
        }
        
        if (desc != null && !desc.trim().isEmpty()) {
            values.put("DESC", desc);
        }
        
        if (creator != null && !creator.trim().isEmpty()) {
            values.put("CREATOR", creator);
        }
        
        if (creatorname != null && !creatorname.trim().isEmpty()) {
            values.put("CREATOR_NAME", creatorname);
        }
        
        if (uniquename != null && !uniquename.trim().isEmpty()) {
            values.put("UNIQUENAME", uniquename);
        }
        
        if (handles != null && !handles.trim().isEmpty()) {
            values.put("HANDLES", handles);
        }
        
        if (teams != null && !teams.trim().isEmpty()) {
            values.put("TEAMS", teams);
        }

        if (storeappid != null && !storeappid.trim().isEmpty()) {
            values.put("STORE_APP_ID", storeappid);
        }
        
        if (appdetails != null && !appdetails.trim().isEmpty()) {
            values.put("APPDETAILS", appdetails);
        }
        
        if (scope != null && !scope.trim().isEmpty()) {
            values.put("SCOPE", scope);
        }
        
        if (photoid != null && !photoid.trim().isEmpty()) {
            values.put("PHOTOID", photoid);
        }
        PinDataHelper.INSTANCE.insertImageMeta(currentuser, "bot", photoid, chid );
        if (statusmsg != null && !statusmsg.trim().isEmpty()) {
            values.put("STATUSMSG", statusmsg);
        }
        
        if (usercount >= 0) {
            values.put("USERCOUNT", usercount);
        }
        if (subscribed >= 0) {
            values.put("SUBSCRIBED", subscribed);
        }
        values.put("TYPE", type);
        values.put("PERMISSION", bot_permission);
        if (bot_participation != null && !bot_participation.isEmpty()) {
            values.put("bot_participation", bot_participation);
        }
        values.put("is_default", isDefaultBot);

        Cursor cursor = null;
        try {
            cursor = executeQuery(currentuser, "bot", new String[]{"ID"}, "ID=?", new String[]{id}, null, null, null, null);
            if (cursor.moveToNext()) {
                String _id = cursor.getString(0);
                cr.update(cur_uri.buildUpon().appendPath(currentuser.getZuid()).build(), values, "ID=?", new String[]{"" + _id});
            } else {
                cr.insert(cur_uri.buildUpon().appendPath(currentuser.getZuid()).build(), values);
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

    /**
     * Upserts a message action by its ID, updating the first match by _id. PERMISSION and
     * MAX_SELECTION are always written, and the text fields only when non-blank.
     */
    public static void insertOrUpdateMessageAction(CliqUser currentuser, ContentResolver cr, MessageActions messageAction) {
        Uri cur_uri = ZohoChatContract.MessageAction.CONTENT_URI;
        ContentValues values = new ContentValues();

        String id = messageAction.getId();
        if (id != null && !id.trim().isEmpty()) {
            values.put("ID", id);
        }

        String name= messageAction.getName();
        if (name != null && !name.trim().isEmpty()) {
            values.put("NAME", name);
        }

        String creatorID= messageAction.getCreator();
        if (creatorID != null && !creatorID.trim().isEmpty()) {
            values.put("CREATOR", creatorID);
        }

        String creatorName= messageAction.getCreatorName();
        if (creatorName != null && !creatorName.trim().isEmpty()) {
            values.put("CREATOR_NAME", creatorName);
        }

        String teams= messageAction.getTeams();
        if (teams != null && !teams.trim().isEmpty()) {
            values.put("TEAMS", teams);
        }

        String type= messageAction.getType();
        if (type != null && !type.trim().isEmpty()) {
            values.put("TYPE", type);
        }

        String allowedMsgTypes= messageAction.getAllowedMsgType();
        if (allowedMsgTypes != null && !allowedMsgTypes.trim().isEmpty()) {
            values.put("ALLOWEDTYPES", allowedMsgTypes);
        }

        String storeAppId = messageAction.getStoreAppId();
        if (storeAppId != null && !storeAppId.trim().isEmpty()) {
            values.put("STORE_APP_ID", storeAppId);
        }

        String level= messageAction.getLevel();
        if (level != null && !level.trim().isEmpty()) {
            values.put("LEVEL", level);
        }

        String hint= messageAction.getHint();
        if (hint != null && !hint.trim().isEmpty()) {
            values.put("HINT", hint);
        }

        values.put("PERMISSION", messageAction.getPermission());

        String extension= messageAction.getExtension();
        if (extension != null && !extension.trim().isEmpty()) {
            values.put("EXTENSION", extension);
        }

        values.put("MAX_SELECTION", messageAction.getMaxSelections());

        Cursor cursor = null;
        try {
            cursor = executeQuery(currentuser, "msgactions", new String[]{"_id"}, "ID=?", new String[]{id}, null, null, null, null);
            if (cursor.moveToNext()) {
                int _id = cursor.getInt(0);
                cr.update(cur_uri.buildUpon().appendPath(currentuser.getZuid()).build(), values, "_id=?", new String[]{"" + _id});
            } else {
                cr.insert(cur_uri.buildUpon().appendPath(currentuser.getZuid()).build(), values);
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

    /**
     * Upserts a nearby place keyed by NAME and VICINITY together. Latitude and longitude are
     * stored only when non-null.
     */
    public static void insertorUpdateLocNearby(CliqUser currentuser, ContentResolver cr, String name, String vicinity, Double latitude, Double longitude) {
        Uri cur_uri = ZohoChatContract.NearByLoc.CONTENT_URI;
        ContentValues values = new ContentValues();
        if (name != null && !name.trim().isEmpty()) {
            values.put("NAME", name);
        }
        if (vicinity != null && !vicinity.trim().isEmpty()) {
            values.put("VICINITY", vicinity);
        }
        if (latitude != null) {
            values.put("LAT", latitude);
        }
        if (longitude != null) {
            values.put("LNG", longitude);
        }
        Cursor cursor = null;
        try {
            cursor = executeQuery(currentuser, "NearbyPlaces", new String[]{"_id"}, "NAME=? and VICINITY=?", new String[]{name, vicinity}, null, null, null, null);
            if (cursor.moveToNext()) {
                int id = cursor.getInt(0);
                cr.update(cur_uri.buildUpon().appendPath(currentuser.getZuid()).build(), values, "_id=?", new String[]{"" + id});
            } else {
                cr.insert(cur_uri.buildUpon().appendPath(currentuser.getZuid()).build(), values);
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

    /**
     * Tracks a synced range per chat in recentchatssync, keyed by a USERID column that holds the
     * chat id. A new row stores minid and maxid as given. An existing row has FTIME and TTIME
     * replaced only under the two rules below.
     */
    public static void insertOrUpdateRecentChatSync(CliqUser currentuser, String chatid, long minid, long maxid) {
        Uri cur_uri = ZohoChatContract.RECENTCHATSSYNC.CONTENT_URI;
        ContentResolver cr = CliqSdk.getAppContext().getContentResolver();
        ContentValues values = new ContentValues();
        Cursor cursor = null;
        try {
            cursor = executeQuery(currentuser, "recentchatssync", null, "USERID=? ", new String[]{chatid}, null, null, null, null);
            if (cursor.moveToNext()) {
                int row_ID = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                long prev_minid = cursor.getLong(cursor.getColumnIndexOrThrow("FTIME"));
                long prev_maxid = cursor.getLong(cursor.getColumnIndexOrThrow("TTIME"));
                // FTIME only moves up: it takes minid when minid is non-zero and the stored value
                // is 0 or smaller. Example: with 100 stored, minid 150 stores 150, while minid 50
                // keeps 100.
                if (minid != 0 && (prev_minid == 0 || minid > prev_minid)) {
                    values.put("FTIME", minid);
                }
                // TTIME only moves down: it takes maxid when maxid is non-zero and the stored
                // value is 0 or larger. Example: with 500 stored, maxid 400 stores 400, while
                // maxid 600 keeps 500.
                if (maxid != 0 && (prev_maxid == 0 || prev_maxid > maxid)) {
                    values.put("TTIME", maxid);
                }
                cr.update(cur_uri.buildUpon().appendPath(currentuser.getZuid()).build(), values, "_id=?", new String[]{"" + row_ID});
            } else {
                values.put("FTIME", minid);
                values.put("TTIME", maxid);
                values.put("USERID", chatid);
                cr.insert(cur_uri.buildUpon().appendPath(currentuser.getZuid()).build(), values);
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

    /**
     * Appends an action and data pair to the AV log table with no lookup. Returns the new row's
     * second URI segment, or null if the insert throws.
     */
    public static String insertAVLog(CliqUser currentuser, String action, String data) {
        Uri cur_uri = ZohoChatContract.AVLOG.CONTENT_URI;
        ContentResolver cr = CliqSdk.getAppContext().getContentResolver();
        ContentValues values = new ContentValues();
        try {
            values.put("ACTION", action);
            values.put("DATA", data);
            Uri uri = cr.insert(cur_uri.buildUpon().appendPath(currentuser.getZuid()).build(), values);
            return uri.getPathSegments().get(1);
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Upserts a department keyed by id. It returns null at once for a null deptid, null after
     * updating an existing row, and the new row's second URI segment after an insert. Fields are
     * skipped only when null, with two exceptions: sanitizedName is also set to null for a blank
     * name, and a count of -1 leaves memberCount out.
     */
    public static String insertOrUpdateDepartment(CliqUser currentuser, String deptid, String deptname, String pid, String leadid, String leadname, String leadmail, String pname, String pagetoken, int count) {
        Uri cur_uri = ZohoChatContract.DEPT.CONTENT_URI;
        ContentResolver cr = CliqSdk.getAppContext().getContentResolver();
        ContentValues values = new ContentValues();
        Cursor cursor  = null;
        try {
            if (deptid == null) {
                return null;
            }

            if (deptname != null) {
                values.put("name", deptname);
            }
            if (deptname != null && !deptname.trim().isEmpty()) {
                String sanitiseudName = StringExtensionsKt.removeNonAlphaNumAndExtraSpaces(deptname);
                sanitiseudName = sanitiseudName.toLowerCase();
                if (sanitiseudName.equalsIgnoreCase(deptname)) {
                    values.putNull("sanitizedName");
                } else {
                    values.put("sanitizedName", sanitiseudName);
                }
            } else {
                values.putNull("sanitizedName");
            }
            values.put("id", deptid);
            if (pid != null) {
                values.put("parentId", pid);
            }
            if (leadid != null) {
                values.put("leadZuid", leadid);
            }
            if (leadname != null) {
                values.put("leadName", leadname);
            }
            if (pname != null) {
                values.put("parentName", pname);
            }
            if (pagetoken != null) {
                values.put("nextToken", pagetoken);
            }
            if (leadmail != null) {
                values.put("leadMail", leadmail);
            }
            if (count != -1){
                values.put("memberCount",count);
            }

            cursor = executeQuery(currentuser, "department", null, "id=? ", new String[]{deptid}, null, null, null, null);
            if (cursor.moveToNext()) {
                cr.update(cur_uri.buildUpon().appendPath(currentuser.getZuid()).build(), values, "id=?", new String[]{"" + deptid});
                return null;
            }
            Uri uri = cr.insert(cur_uri.buildUpon().appendPath(currentuser.getZuid()).build(), values);
            return uri.getPathSegments().get(1);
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
     * Upserts a reminder keyed by ID, with extra rules that protect local changes not yet synced.
     * time -1 is stored as Long.MAX_VALUE, DELETED is always written as 1 or 0, and a SYNCED
     * status clears OFFLINE_ACTIONS. Returns the update count or the new row's second URI segment
     * as text, or null when the write is skipped or fails.
     */
    public static String insertOrUpdateReminders(CliqUser currentuser, String rid, String cid, String cname, Long created_time, String rtext, Long time, String msgtime,String chatId, String senderId, boolean isDeleted, String action, ZohoChatContract.ReminderSyncStatus todo_list_status, String old_id, String message, String message_part, String recurrenceJson) {
        Uri cur_uri = ZohoChatContract.Reminders.CONTENT_URI;
        ContentResolver cr = CliqSdk.getAppContext().getContentResolver();
        ContentValues values = new ContentValues();
        int count = 0;
        Cursor cursor  = null;
        try {
            
            if (rid != null && !rid.isEmpty()) {
                values.put("ID", rid);
            }
            if (cid != null && !cid.isEmpty()) {
                values.put("CREATOR_ID", cid);
            }
            if (cname != null && !cname.isEmpty()) {
                values.put("CREATOR_NAME", cname);
            }
            if (created_time != null) {
                values.put("CREATION_TIME", created_time);
            }
            if (rtext != null && !rtext.isEmpty()) {
                values.put("CONTENT", rtext);
            }
            if (time != null) {
                if (time == -1) {
                    values.put("TIME", Long.MAX_VALUE);
                } else {
                    values.put("TIME", time);
                }
            }
            if (msgtime != null && !msgtime.isEmpty()) {
                values.put("MESSAGE_TIME", msgtime);
            }
            if (chatId != null && !chatId.isEmpty()) {
                values.put("CHAT_ID", chatId);
            }
            if (senderId != null && !senderId.isEmpty()) {
                values.put("SENDER_ID", senderId);
            }
            if (isDeleted) {
                values.put("DELETED", 1);
            } else {
                values.put("DELETED", 0);
            }
            if (action != null && !action.isEmpty()) {
                values.put("OFFLINE_ACTIONS", action);
            }
            if (todo_list_status != null) {
                values.put("SYNC_STATUS", todo_list_status.value());
            }
            if (message != null) {
                values.put("MESSAGE", message);
            }
            if (message_part != null) {
                values.put("SEARCH_CONTENT", message_part);
            }

            if (recurrenceJson != null) {
                values.put("recurrence", recurrenceJson);
            }

            cursor = executeQuery(currentuser, "reminders", null, "ID=? ", new String[]{rid}, null, null, null, null);
            if (cursor.moveToNext()) {
                int todo_list_status_db = cursor.getInt(cursor.getColumnIndexOrThrow("SYNC_STATUS"));
                if (todo_list_status != ZohoChatContract.ReminderSyncStatus.YET_TO_SYNC && todo_list_status_db == ZohoChatContract.ReminderSyncStatus.YET_TO_SYNC.value()) { // a stored row with unsynced local changes is not overwritten
                    return null;
                } else {
                    // Example: a stored YET_TO_SYNC row is overwritten only when the incoming
                    // status is also YET_TO_SYNC. A stored row in any other state accepts any
                    // status, and a SYNCED write also clears OFFLINE_ACTIONS.
                    if (todo_list_status == ZohoChatContract.ReminderSyncStatus.SYNCED) {
                        values.putNull("OFFLINE_ACTIONS");
                    }
                    count = cr.update(cur_uri.buildUpon().appendPath(currentuser.getZuid()).build(), values, "ID=?", new String[]{rid});
                    return "" + count;
                }
            } else {
                // With no row under rid, a given old_id selects the row stored under that id and
                // rewrites it, including its ID when rid is non-empty, so a row saved as t1
                // becomes r9. If no row has old_id either, a new row is inserted.
                if (old_id != null && !old_id.isEmpty()) {
                    if (todo_list_status == ZohoChatContract.ReminderSyncStatus.SYNCED) {
                        values.putNull("OFFLINE_ACTIONS");
                    }
                    count = cr.update(cur_uri.buildUpon().appendPath(currentuser.getZuid()).build(), values, "ID=?", new String[]{old_id});
                    if (count == 0) {
                        Uri uri = cr.insert(cur_uri.buildUpon().appendPath(currentuser.getZuid()).build(), values);
                        return uri.getPathSegments().get(1);
                    }
                    return ""+count;
                } else {
                    Uri uri = cr.insert(cur_uri.buildUpon().appendPath(currentuser.getZuid()).build(), values);
                    return uri.getPathSegments().get(1);
                }
            }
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
     * Inserts one assignee row without a lookup. An assignee is either a user or a chat: a zuid
     * sets ASSIGNEE_CHAT_ID to null, otherwise a chat id sets ASSIGNEE_ZUID to null, and with
     * neither both are left out. The completed and deleted flags are stored as 1 or 0.
     */
    public static String insertReminderAssignees(CliqUser currentuser, String rid, String zuid, String dname, String chat_id, String msg, Long complete_time, Long snooze_time, boolean isCompleted, boolean isDeleted) {
        Uri cur_uri = ZohoChatContract.ReminderAssignees.CONTENT_URI;
        ContentResolver cr = CliqSdk.getAppContext().getContentResolver();
        ContentValues values = new ContentValues();
        if (rid != null && !rid.isEmpty()) {
            values.put("ASSIGNEE_REMINDER_ID", rid);
        }

        if (zuid != null && !zuid.isEmpty()) {
            values.put("ASSIGNEE_ZUID", zuid);
            values.putNull("ASSIGNEE_CHAT_ID");
        } else if(chat_id != null && !chat_id.isEmpty()){
            values.put("ASSIGNEE_CHAT_ID", chat_id);
            values.putNull("ASSIGNEE_ZUID");
        }
        if (dname != null && !dname.isEmpty()) {
            values.put("ASSIGNEE_NAME", dname);
        }
        if (msg != null && !msg.isEmpty()) {
            values.put("ASSIGNEE_TITLE", msg);
        }
        if (complete_time != null) {
            values.put("ASSIGNEE_COMPLETED_TIME", complete_time);
        }
        if (snooze_time != null) {
            values.put("ASSIGNEE_SNOOZED_TIME", snooze_time);
        }
        if (isCompleted) {
            values.put("ASSIGNEE_COMPLETED", 1);
        } else {
            values.put("ASSIGNEE_COMPLETED", 0);
        }
        if (isDeleted) {
            values.put("ASSIGNEE_DELETED", 1);
        } else {
            values.put("ASSIGNEE_DELETED", 0);
        }
        try {
            Uri uri = cr.insert(cur_uri.buildUpon().appendPath(currentuser.getZuid()).build(), values);
            return uri.getPathSegments().get(1);
        } catch (Exception ex) {
            Log.e("ZohoCliq", Log.getStackTraceString(ex));
        }
        return null;
    }

    /**
     * Builds a reaction row, skipping empty strings and a null time, and skipping RCOUNT when
     * count is -1. insertMessageReactions builds the same columns inline rather than calling this
     * method.
     */
    public static ContentValues getMessageReactionsValues(String msg_uid, String emoji, Long time, String user_id, String duser_name, String chid, int count) {
        ContentValues values = new ContentValues();
        if (msg_uid != null && !msg_uid.isEmpty()) {
            values.put("MSGUID", msg_uid);
        }
        if (emoji != null && !emoji.isEmpty()) {
            values.put("ZOMOJI_CODE", emoji);
        }
        if (time != null) {
            values.put("REACTED_TIME", time);
        }
        if (user_id != null && !user_id.isEmpty()) {
            values.put("ZUID", user_id);
        }
        if (duser_name != null && !duser_name.isEmpty()) {
            values.put("DNAME", duser_name);
        }
        if (chid != null && !chid.isEmpty()) {
            values.put("CHATID", chid);
        }
        if (count != -1) {
            values.put("RCOUNT", count);
        }
        return values;
    }

    /**
     * Records one user's reaction with an emoji on a message and keeps the per-emoji count and the
     * own-reaction flag in step across the rows for that message and emoji. count -2 increments
     * the stored count, -1 leaves it as it is, and any other value sets it. Returns the new row's
     * second URI segment when a row is inserted, otherwise null.
     */
    public static String insertMessageReactions(CliqUser currentuser, String msg_uid, String emoji, Long time, String user_id, String duser_name, String chid, int count) {
        Uri cur_uri = ZohoChatContract.MessageReactions.CONTENT_URI;
        ContentResolver cr = CliqSdk.getAppContext().getContentResolver();
        ContentValues values = new ContentValues();
        ContentValues values1 = null;
        if (msg_uid != null && !msg_uid.isEmpty()) {
            values.put("MSGUID", msg_uid);
        }
        if (emoji != null && !emoji.isEmpty()) {
            values.put("ZOMOJI_CODE", emoji);
        }
        if (time != null) {
            values.put("REACTED_TIME", time);
        }
        if (user_id != null && !user_id.isEmpty()) {
            values.put("ZUID", user_id);
        }
        if (duser_name != null && !duser_name.isEmpty()) {
            values.put("DNAME", duser_name);
        }
        if (chid != null && !chid.isEmpty()) {
            values.put("CHATID", chid);
        }

        // -2 increments the stored reaction count by one
        if (count == -2) {
            Cursor cursor = null;
            try {
                // Reads RCOUNT from one row with the same chat, message and emoji. The value is
                // parsed from text and incremented, so "3" becomes "4", and the result is written
                // both to values and to every row of that emoji. With no such row, rcount stays ""
                // and that empty text is what the shared update writes.
                cursor = executeQuery(currentuser, "message_reactions", new String[]{"RCOUNT"}, "CHATID=? and MSGUID=? and ZOMOJI_CODE=? ", new String[]{chid, msg_uid, emoji}, null, null, null, "1");
                String rcount="";
                if (cursor.moveToNext()) {
                    rcount = String.valueOf(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("RCOUNT")))+1);
                    values.put("RCOUNT", rcount);
                }
                values1 = new ContentValues();
                values1.put("RCOUNT", rcount);

                cr.update(ZohoChatContract.MessageReactions.CONTENT_URI.buildUpon().appendPath(currentuser.getZuid()).build(), values1, "CHATID=?  and MSGUID=? and ZOMOJI_CODE=?", new String[]{chid, msg_uid, emoji});
            } catch (Exception e) {
                Log.e("ZohoCliq", Log.getStackTraceString(e));
            }finally {
                closeFinally(cursor);
            }
        }else{
            if (count != -1) {
                values.put("RCOUNT", count);
            }
        }
        try {
            // The user's own row is matched by chat, user, message and emoji. If no row is
            // updated, the row is inserted and the method returns at once, so the count copy and
            // the AM_I_REACTED step below are skipped on that path.
            int updated = cr.update(ZohoChatContract.MessageReactions.CONTENT_URI.buildUpon().appendPath(currentuser.getZuid()).build(), values, "CHATID=? and ZUID=? and MSGUID=? and ZOMOJI_CODE=?", new String[]{chid, user_id, msg_uid, emoji});
            if (updated == 0) {
                Uri uri = cr.insert(cur_uri.buildUpon().appendPath(currentuser.getZuid()).build(), values);
                return uri.getPathSegments().get(1);
            }

            // An explicit count, meaning anything other than -1 or -2, is copied to every row of
            // this message and emoji; count 5 makes all of them show 5.
            if (count != -2 && count != -1) {
                values1 = new ContentValues();
                values1.put("RCOUNT", count);

                cr.update(ZohoChatContract.MessageReactions.CONTENT_URI.buildUpon().appendPath(currentuser.getZuid()).build(), values1, "CHATID=?  and MSGUID=? and ZOMOJI_CODE=?", new String[]{chid, msg_uid, emoji});
            }

            values1 = new ContentValues();
            values1.put("AM_I_REACTED", 1);
            Cursor recordsAppId = CursorUtility.INSTANCE.executeQuery(currentuser, "message_reactions", new String[]{"_id"}, "CHATID=? and MSGUID=? and ZOMOJI_CODE=? and AM_I_REACTED=?", new String[]{chid, msg_uid, emoji, "1"}, null, null, null, "1");
            // AM_I_REACTED is set to 1 when the reactor is the current account, or when some row
            // of this chat, message and emoji already carries the flag. The update then matches on
            // message uid and emoji only, without the chat id.
            if (currentuser.getZuid().equals(user_id) || (recordsAppId != null && recordsAppId.getCount() > 0)) {
                cr.update(ZohoChatContract.MessageReactions.CONTENT_URI.buildUpon().appendPath(currentuser.getZuid()).build(), values1, "MSGUID=? and ZOMOJI_CODE=?", new String[]{msg_uid, emoji});
            }
            closeFinally(recordsAppId);
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return null;

    }

    /**
     * Closes any Closeable, ignoring null and logging instead of throwing when close fails, so it
     * can be called from finally blocks and after failed lookups.
     */
    public static void closeFinally(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
                Log.e("ZohoCliq", Log.getStackTraceString(e));
            }
        }
    }
}
