/*
 * Handles the results of chat requests: loading the chat list, muting, loading pinned chats,
 * deleting or clearing a chat, and marking a chat as read. Each handler keeps the request's
 * parameters in fields. Its onComplete parses the nested Hashtable response and writes the result
 * to the local tables through the query singletons, and GetHistoryHandler also writes to per-user
 * SharedPreferences. Each onComplete then sends local broadcasts such as "popup", "historyload",
 * "mute", "pinned" or "actions" so that screens refresh. The GetHistoryHandler and MakeReadHandler
 * constructors also act as soon as they are created, and DeleteChatHandler also acts in onSuccess
 * and onTimeOut.
 */
package com.zoho.cliq.chatclient.utils.core;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.R;
import com.zoho.cliq.chatclient.local.queries.ChannelQueries;
import com.zoho.cliq.chatclient.local.queries.ChatHistoryMessageQueries;
import com.zoho.cliq.chatclient.local.queries.ChatHistoryQueries;
import com.zoho.cliq.chatclient.local.queries.ChatSearchHistoryQueries;
import com.zoho.cliq.chatclient.local.queries.ContactQueries;
import com.zoho.cliq.chatclient.local.queries.MessageSyncQueries;
import com.zoho.cliq.chatclient.utils.CommonUtil;
import com.zoho.cliq.chatclient.utils.FileUtil;
import com.zoho.cliq.chatclient.utils.MediaUtil;
import com.zoho.cliq.chatclient.utils.ThreadUtil;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.messenger.api.BaseChatAPI;
import com.zoho.wms.common.HttpDataWraper;
import com.zoho.wms.common.pex.PEXError;
import com.zoho.wms.common.pex.PEXEvent;
import com.zoho.wms.common.pex.PEXEventHandler;
import com.zoho.wms.common.pex.PEXResponse;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Holds only nested static handler classes and has no state of its own.
 */
public class ChatHandlers {
    /**
     * Merges the server's chat list into the local history table, one row per chat. It then moves
     * the history sync window, kept in the user's preferences as hsyncftime and hsyncttime, using
     * the newest and oldest last-message times in the batch.
     */
    public static class GetHistoryHandler implements PEXEventHandler {
        /**
         * Both fields start at the constructor's time. ftime is raised to the newest lmtime seen.
         * syntime keeps the starting value, so onComplete can tell whether the window moved and
         * whether this is a first sync (syntime 0).
         */
        Long ftime = 0L, syntime = 0L;
        CliqUser currentuser;

        /**
         * The loader is shown as soon as the handler is built, before any response arrives. Every
         * exit of onComplete, including its outer catch, must call hideHistoryLoader, or the
         * loader stays visible.
         */
        public GetHistoryHandler(CliqUser currentuser, Long time) {
            this.ftime = time;
            this.syntime = time;
            this.currentuser = currentuser;
            Intent newintent = new Intent("historyload");
            Bundle msgbundle = new Bundle();
            msgbundle.putBoolean("showloader", true);
            newintent.putExtras(msgbundle);
            LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(newintent);
        }

        /**
         * Same "historyload" broadcast as the constructor, with showloader false.
         */
        private static void hideHistoryLoader() {
            Intent hloadintent = new Intent("historyload");
            Bundle hloadbundle = new Bundle();
            hloadbundle.putBoolean("showloader", false);
            hloadintent.putExtras(hloadbundle);
            LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(hloadintent);
        }

        /**
         * Parses the get chats response and stores the chats in the local DB.
         */
        @Override
        public void onComplete(PEXResponse response, boolean responseStatus) {
            try{
                if(response != null){
                    Cursor cursor = null;
                    // Any missing level of d, data or chats throws here and is caught by the outer
                    // catch. In that case the popup is not sent, but the loader is still hidden.
                    ArrayList<Hashtable> chats = (ArrayList<Hashtable>) ((Hashtable) ((Hashtable) ((Hashtable) response.get()).get("d")).get("data")).get("chats");
                    // The cast above accepts a null value, so this test is false only when "chats"
                    // is absent. The loop and the window update are then skipped, but the popup
                    // broadcast and loader hiding still run.
                    if (chats instanceof ArrayList) {
                        Iterator<Hashtable> itrc = chats.iterator();
                        // Oldest lmtime in this batch; 0 means no value has been taken yet.
                        long mintime = 0;
                        while (itrc.hasNext()) {
                            Hashtable h = itrc.next();
                            String lastmsginfo = ZCUtil.getString(h.get("lastmsginfo"));
                            String addinfo = ZCUtil.getString(h.get("addinfo"));
                            String chatid = ZCUtil.getString(h.get("chatid"));
                            int deleted = ZCUtil.getInteger(h.get("deleted"));
                            int chatType = ZCUtil.getInteger(h.get("chat_type"));
                            String title = ZCUtil.getString(h.get("title"));
                            long muteInterval = ZCUtil.getLong(h.get("muted_interval"));
                            // A mute interval of -1 from the server is stored as 0.
                            muteInterval = muteInterval == -1 ? 0 : muteInterval;
                            String recipantSummary = ZCUtil.getString(h.get("recipantssummary"));
                            int pcount = ZCUtil.getInteger(h.get("pcount"));
                            // lmtime is the decimal text of the parsed long and is reused below
                            // both as a string and as a Long.
                            String lmtime = "" + ZCUtil.getLong(h.get("lmtime"));
                            if (lmtime != null && lmtime.trim().length() > 0) {
                                // Example: with ftime starting at 1000 and chats whose lmtimes are
                                // 1500 and 1200, ftime ends at 1500 and mintime at 1200. This
                                // tracking happens before the deleted checks, so skipped or
                                // deleted chats still count toward the window.
                                if (Long.valueOf(lmtime) > ftime) {
                                    ftime = Long.valueOf(lmtime);
                                }
                                if (mintime == 0) {
                                    mintime = Long.valueOf(lmtime);
                                }
                                if (Long.valueOf(lmtime) < mintime) {
                                    mintime = Long.valueOf(lmtime);
                                }
                            }
                            String pendingaddinfo = null;
                            try {
                                // For a pending invite, the fourth colon-separated field (index 3)
                                // is taken as an email. The matching pending-invite row is
                                // deleted, and that email replaces addinfo in what is stored
                                // below. If the split has fewer than four fields, the exception is
                                // logged and pendingaddinfo stays null.
                                if   ( addinfo != null && addinfo.contains("PEND_INV:")){

                                    String emailid = addinfo.split(":")[3];
                                    pendingaddinfo = emailid;
                                    ChatHistoryQueries.INSTANCE.deletePendingInviteByEmail(currentuser,emailid);
                                }

                            }catch (Exception e){Log.e("ZohoCliq", Log.getStackTraceString(e));}
                            int pinned = ZCUtil.getInteger(h.get("pinned"));
                            boolean customgroup = ZCUtil.getBoolean(h.get("customgroup"));
                            int iscustomgroup = customgroup ? 1 : 0;
                            int isguestchat = ZCUtil.getInteger(h.get("persistannonusers"));
                            int removed = ZCUtil.getInteger(h.get("removed"));
                            // This branch removes the history and search rows but does not end the
                            // loop pass. The chat still reaches the lookup below, which then finds
                            // no row and takes the insert path.
                            if (deleted > 0) {
                                ChatHistoryQueries.INSTANCE.deleteHistoryByChId(currentuser, chatid);
                                ChatSearchHistoryQueries.INSTANCE.deleteSearchHistory(currentuser, chatid);
                            } else if (deleted == -2 || deleted == -1) {
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("DELETED", deleted);
                                ChatHistoryQueries.INSTANCE.updateHistoryByChId(currentuser, contentValues, chatid);
                                if (deleted == -1) {
                                    ContactQueries.INSTANCE.deleteContactByChId(currentuser, chatid);
                                }
                                continue;
                            }
                            String activePartSenderId = null;
                            String activeParticipants = null;
                            // The current user's id from preferences. It keeps the user out of the
                            // participant map built below.
                            String wmsid = CommonUtil.getMySharedPreference(this.currentuser.getZuid()).getString("wmsid", null);
                            // recipantssummary is a serialized list of participant maps. Each
                            // entry with a zuid other than wmsid is collected as zuid to display
                            // name. When the summary is empty, both participant values stay null,
                            // and the update below leaves those columns unchanged.
                            if (recipantSummary != null && !recipantSummary.equalsIgnoreCase("")) {
                                Hashtable ht = new Hashtable();
                                ArrayList<Hashtable> rsummary = (ArrayList<Hashtable>) HttpDataWraper.getObject(recipantSummary);
                                for (Hashtable hp : rsummary) {
                                    if (hp.containsKey("zuid")) {
                                        String rzuid = ZCUtil.getString(hp.get("zuid"));
                                        String rname = ZCUtil.getString(hp.get("dname"));
                                        if (!wmsid.equalsIgnoreCase(rzuid)) {
                                            ht.put(rzuid, rname);
                                        }
                                    }
                                }
                                // For a two-person, non-custom chat with at least one other
                                // participant, the first key of the map becomes the active sender
                                // id. If several keys remain, which comes first depends on
                                // Hashtable iteration order.
                                if (pcount == 2 && iscustomgroup == 0 && ht.keys().hasMoreElements()) {
                                    try {
                                        activePartSenderId = (String) ht.keys().nextElement();
                                    } catch (Exception e) {
                                        Log.e("ZohoCliq", Log.getStackTraceString(e));
                                        activePartSenderId = null;
                                    }
                                } else {
                                    // An empty string, unlike null, is still written to
                                    // ACTPARTSENDERID by the update below.
                                    activePartSenderId = "";
                                }
                                // The filtered map is serialized back to a string and stored as
                                // ACTIVEPARTICIPANTS.
                                activeParticipants = HttpDataWraper.getString(ht);

                            }
                            try {
                                // When the cursor has no row, the chat is new locally and a full
                                // row is inserted. Otherwise only selected columns are updated.
                                cursor = ChatHistoryQueries.INSTANCE.getSyncChIdLmTimeByChId(currentuser, chatid);
                                if (!cursor.moveToNext()) {

                                    // The argument list is positional. pendingaddinfo, when set,
                                    // is stored in place of addinfo, and the removed flag is
                                    // passed in the position after chatType.
                                    ChatHistoryMessageQueries.INSTANCE.insertHistory(currentuser,CliqSdk.getAppContext().getContentResolver(),chatid,title,activeParticipants,activePartSenderId,0,Long.valueOf(lmtime),lastmsginfo,null,0,0,""+pcount,0,chatType,removed,pinned,pendingaddinfo != null ? pendingaddinfo:addinfo,muteInterval,iscustomgroup,isguestchat,null);

                                }else{

                                    // The local LMTIME and the SYNC state decide below whether the
                                    // last-message fields may be overwritten.
                                    String lmtimelocal = cursor.getString(cursor.getColumnIndex("LMTIME"));
                                    int syncstate = cursor.getInt(cursor.getColumnIndex("SYNC"));
                                    ContentValues contentValues = new ContentValues();

                                    // A bot title from BotServiceUtil takes precedence over the
                                    // server's title.
                                    String botTitle = BotServiceUtil.getBotTitle(currentuser,chatid);
                                    if (botTitle != null) {
                                        contentValues.put("TITLE", botTitle);
                                    }else {
                                        contentValues.put("TITLE", title);
                                    }

                                    // On update, the DELETED column takes the server's removed
                                    // value, not the deleted value read earlier.
                                    contentValues.put("DELETED", removed);
                                    contentValues.put("PINNED", pinned);
                                    contentValues.put("IS_CUSTOM_GROUP", iscustomgroup);
                                    contentValues.put("ISGUESTCHAT", isguestchat);
                                    contentValues.put("MUTEINTERVAL", muteInterval);
                                    if (activePartSenderId != null) {
                                        contentValues.put("ACTPARTSENDERID", activePartSenderId);
                                    }
                                    if (activeParticipants != null) {
                                        contentValues.put("ACTIVEPARTICIPANTS", activeParticipants);
                                    }
                                    // ADDINFO gets the pending-invite email, otherwise a non-empty
                                    // addinfo, otherwise an explicit null that clears the column.
                                    if (pendingaddinfo != null) {
                                        contentValues.put("ADDINFO", pendingaddinfo);
                                    } else if (addinfo != null && !addinfo.isEmpty()) {
                                        contentValues.put("ADDINFO", addinfo);
                                    }
                                    else {
                                        contentValues.putNull("ADDINFO");
                                    }
                                    contentValues.put("PARTICIPANTSCOUNT",pcount);
                                    // LMTIME and LMSGINFO change only when SYNC is not 100, the
                                    // local LMTIME is non-blank, and it is older than the server
                                    // time converted by ChatServiceUtil.getClientTime. Example:
                                    // with local 1000 and converted 1200, LMTIME becomes the raw
                                    // server lmtime, not the converted 1200. A blank lastmsginfo
                                    // keeps the old LMSGINFO.
                                    if (lmtime != null && lmtime.trim().length() > 0 && syncstate != 100) {
                                        if (lmtimelocal != null && lmtimelocal.trim().length() > 0) {
                                            if (Long.valueOf(lmtimelocal) < Long.valueOf(ChatServiceUtil.getClientTime(currentuser, chatid, lmtime))) {
                                                contentValues.put("LMTIME", Long.valueOf(lmtime));
                                                if (lastmsginfo != null && lastmsginfo.trim().length() > 0) {
                                                    contentValues.put("LMSGINFO", lastmsginfo);
                                                }
                                            }
                                        }
                                    }
                                    ChatHistoryQueries.INSTANCE.updateHistoryByChId(currentuser,contentValues,chatid);
                                }

                            } catch (Exception e) {
                                Log.e("ZohoCliq", Log.getStackTraceString(e));
                            } finally {
                                // The close runs for both insert and update paths, and a failure
                                // to close is logged rather than allowed to end the loop.
                                try {
                                    cursor.close();
                                } catch (Exception e) {
                                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                                }
                            }

                        }
                        // Example: on a first sync (syntime 0) with lmtimes 1500 and 1200,
                        // hsyncftime becomes 1499 and hsyncttime 1201. With syntime set and more
                        // than 100 chats, the else branch first calls
                        // ThreadUtil.deleteThreadsWithLeastTime and
                        // ChatHistoryQueries.deleteHistory with mintime, then writes both keys.
                        // With syntime set and 100 chats or fewer, only hsyncftime moves.
                        if (ftime != 0 && ftime - 1 != syntime) {
                            if ((chats != null && chats.size() <= 100) || syntime == 0) {
                                SharedPreferences.Editor editor = CommonUtil.getMySharedPreference(this.currentuser.getZuid()).edit();
                                editor.putLong("hsyncftime", ftime - 1);
                                if (syntime == 0) {
                                    editor.putLong("hsyncttime", mintime + 1);
                                }
                                // commit writes synchronously, so the new window is saved before
                                // the broadcasts below.
                                editor.commit();
                            } else if (syntime != 0) {
                                ThreadUtil.deleteThreadsWithLeastTime(this.currentuser, mintime);
                                ChatHistoryQueries.INSTANCE.deleteHistory(currentuser, mintime);
                                SharedPreferences.Editor editor = CommonUtil.getMySharedPreference(this.currentuser.getZuid()).edit();
                                editor.putLong("hsyncftime", ftime - 1);
                                editor.putLong("hsyncttime", mintime + 1);
                                editor.commit();
                            }
                        }
                    }
                    // The popup broadcast with index "0" asks listeners to refresh. The contact
                    // API status is then reset to 0 and the loader is hidden.
                    Intent newintent = new Intent("popup");
                    Bundle msgbundle = new Bundle();
                    msgbundle.putString("message", "popup");
                    msgbundle.putString("index", "0");
                    newintent.putExtras(msgbundle);
                    LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(newintent);
                    ChatServiceUtil.updateContactApiStatus(this.currentuser, 0);
                    // Hides the loader shown by the constructor. A null response takes the else
                    // branch, which hides it separately.
                    hideHistoryLoader();
                }
                else{
                    // With a null response, no local data changes, but listeners are still
                    // refreshed, the status is reset and the loader is hidden.
                    Intent newintent = new Intent("popup");
                    Bundle msgbundle = new Bundle();
                    msgbundle.putString("message", "popup");
                    msgbundle.putString("index", "0");
                    newintent.putExtras(msgbundle);
                    LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(newintent);
                    ChatServiceUtil.updateContactApiStatus(this.currentuser, 0);
                    hideHistoryLoader();
                }
            }catch (Exception e){Log.e("ZohoCliq", Log.getStackTraceString(e)); hideHistoryLoader();}

        }

        /**
         * The remaining callbacks have empty bodies, so all of this handler's work happens in
         * onComplete.
         */
        @Override
        public void onSuccess(PEXResponse pexResponse) {

        }

        @Override
        public void onFailure(PEXError pexError) {

        }

        @Override
        public void onProgress(PEXResponse pexResponse) {

        }

        @Override
        public void onBeforeSend(PEXEvent pexEvent) {

        }

        @Override
        public void onTimeOut(PEXEvent pexEvent) {

        }
    }

    /**
     * Applies a mute or unmute locally once the request completes. It uses only the stored
     * parameters, not the response content.
     */
    static class MuteHandler implements PEXEventHandler {
        private CliqUser cliqUser;
        private String chid, mutetime;
        private boolean mute;

        public MuteHandler(CliqUser user, String chid, String mutetime, boolean mute) {
            this.cliqUser = user;
            this.chid = chid;
            this.mutetime = mutetime;
            this.mute = mute;
        }

        @Override
        public void onComplete(PEXResponse response, boolean b) {
            // The mute interval is saved from mutetime in both cases. Only the broadcast below
            // distinguishes unmute by sending "0".
            ChatServiceUtil.setMuteInterval(this.cliqUser, this.chid, this.mutetime);
            Intent newIntent = new Intent("mute");
            Bundle pinIntentBundle = new Bundle();
            pinIntentBundle.putString("chid", chid);
            // The toast and the "mute" extra follow the mute flag given at construction.
            if (mute) {
                CommonUtil.showToast(R.string.cliq_chat_action_mute_success);
                pinIntentBundle.putString("mute", this.mutetime);
            } else {
                CommonUtil.showToast(R.string.cliq_chat_action_unmute_success);
                pinIntentBundle.putString("mute", "0");
            }
            pinIntentBundle.putString("chid", chid);
            newIntent.putExtras(pinIntentBundle);
            LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(newIntent);
            // A popup broadcast follows the "mute" broadcast so the chat list refreshes as well.
            Intent newintent = new Intent("popup");
            Bundle msgbundle = new Bundle();
            msgbundle.putString("message", "popup");
            msgbundle.putString("index", "0");
            newintent.putExtras(msgbundle);
            LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(newintent);

        }

        /**
         * Empty, like the other remaining callbacks, so all of this handler's work is in
         * onComplete.
         */
        @Override
        public void onSuccess(PEXResponse pexResponse) {

        }

        @Override
        public void onFailure(PEXError pexError) {

        }

        @Override
        public void onProgress(PEXResponse pexResponse) {

        }

        @Override
        public void onBeforeSend(PEXEvent pexEvent) {

        }

        @Override
        public void onTimeOut(PEXEvent pexEvent) {

        }
    }

    /**
     * Replaces the local set of pinned chats with the chats in the server response. Pinned thread
     * chats with no local row are passed to ThreadUtil as one batch.
     */
    public static class GetPinnedChatHandler implements PEXEventHandler {
        private CliqUser cliqUser;
        public GetPinnedChatHandler(CliqUser cliqUser) {
            this.cliqUser = cliqUser;
        }

        @Override
        public void onComplete(PEXResponse response, boolean responseStatus) {
            Cursor cursor = null;
            try {
                // A null response or a missing level of d, data or chats throws into the outer
                // catch, which only logs. In that case neither the popup nor the pinned broadcast
                // is sent.
                ArrayList<Hashtable> chats = (ArrayList<Hashtable>) ((Hashtable) ((Hashtable) ((Hashtable) response.get()).get("d")).get("data")).get("chats");
                ArrayList<Hashtable<?, ?>> threads = new ArrayList<>();
                Iterator<Hashtable> itrc = chats.iterator();
                String activePartSenderId = null;
                // Every history row is first set to PINNED 0, and each chat in the response is
                // then set back to 1. Chats absent from the response therefore end up unpinned. If
                // the loop throws outside its inner try, pins already cleared stay cleared.
                ContentValues values = new ContentValues();
                values.put("PINNED", 0);
                ChatHistoryQueries.INSTANCE.updateHistory(cliqUser, values);
                while (itrc.hasNext()) {
                    Hashtable h = itrc.next();
                    activePartSenderId = null;
                    String strCType = String.valueOf(h.get("chat_type"));
                    // A blank chat_type defaults to 1.
                    int chatType = (strCType != null && strCType.trim().length() > 0) ? Integer.valueOf(strCType) : 1;
                    String chatid = (String) h.get("chatid");
                    String title = (String) h.get("title");
                    String lastmsginfo = (String) h.get("lastmsginfo");
                    String lmtime = String.valueOf(h.get("lmtime"));
                    long muteInterval = ZCUtil.getLong(h.get("muted_interval"));
                    muteInterval = muteInterval == -1 ? 0 : muteInterval;
                    // When lastmsginfo is present, its "time" field replaces the chat's lmtime as
                    // the time stored below.
                    if (lastmsginfo != null && lastmsginfo.trim().length() > 0) {
                        Hashtable ht = (Hashtable) HttpDataWraper.getObject(lastmsginfo);
                        lmtime = ZCUtil.getString(ht.get("time"));
                    }

                    String pcount = "" + h.get("pcount");
                    boolean customgroup = ZCUtil.getBoolean(h.get("customgroup"));
                    int iscustomgroup = customgroup ? 1 : 0;
                    int isguestchat = ZCUtil.getInteger(h.get("persistannonusers"));
                    String recipantSummary = (String) h.get("recipantssummary");
                    String rm = null;
                    // Same participant filtering as in GetHistoryHandler: entries whose zuid
                    // equals the stored wmsid are left out.
                    String wmsid = CommonUtil.getMySharedPreference(this.cliqUser.getZuid()).getString("wmsid", null);
                    if (recipantSummary != null && !recipantSummary.equalsIgnoreCase("")) {
                        Hashtable ht = new Hashtable();
                        ArrayList<Hashtable> rsummary = (ArrayList<Hashtable>) HttpDataWraper.getObject(recipantSummary);
                        for (Hashtable hp : rsummary) {
                            if (hp.containsKey("zuid")) {
                                String rzuid = (String) hp.get("zuid");
                                String rname = (String) hp.get("dname");
                                if (!wmsid.equalsIgnoreCase(rzuid)) {
                                    ht.put(rzuid, rname);
                                }
                            }
                        }
                        // Only a two-person, non-custom chat gets a sender id. In every other case
                        // it stays null, which the update below stores as an empty string.
                        if ((Integer.valueOf(pcount) == 2) && (iscustomgroup == 0)) {
                            try {
                                if (ht.keys().hasMoreElements()) {
                                    activePartSenderId = (String) ht.keys().nextElement();
                                }
                            } catch (Exception e) {
                                Log.e("ZohoCliq", Log.getStackTraceString(e));
                            }

                        } else {
                            activePartSenderId = null;
                        }
                        rm = HttpDataWraper.getString(ht);
                    }
                    try {
                        // An existing row only has its flags, type and sender id refreshed, and
                        // its PINNED value is set to 1. Title and times are left unchanged.
                        cursor = ChatHistoryQueries.INSTANCE.getChatHistoryByChId(this.cliqUser, chatid);
                        if (cursor.moveToNext()) {
                            values = new ContentValues();
                            values.put("PINNED", 1);
                            values.put("IS_CUSTOM_GROUP", iscustomgroup);
                            values.put("ISGUESTCHAT", isguestchat);
                            values.put("CTYPE", chatType);
                            if (activePartSenderId != null) {
                                values.put("ACTPARTSENDERID", activePartSenderId);
                            } else {
                                values.put("ACTPARTSENDERID", "");
                            }
                            ChatHistoryQueries.INSTANCE.updateHistoryByChId(cliqUser,values,chatid);
                        } else {
                            // A thread chat with no local row is collected into the threads list
                            // for ThreadUtil instead of being inserted here. It is kept only when
                            // both thread_message_id and lastmsginfo are non-blank.
                            if (chatType == BaseChatAPI.handlerType.THREADCHAT.getNumericType()) {
                                Hashtable<String, Object> thread = new Hashtable();
                                String threadMsgID = ZCUtil.getString(h.get("thread_message_id"));
                                String parentChatId = ZCUtil.getString(h.get("parent_chat_id"));
                                String parentMsgSender = ZCUtil.getString(h.get("parent_message_sender"));
                                String parentChatTitle = ZCUtil.getString(h.get("parent_chat_title"));
                                boolean isFollower = ZCUtil.getBoolean(h.get("is_follower"));
                                // The thread counts as closed only when thread_state is present
                                // and equals "closed".
                                boolean isClosed = h.containsKey("thread_state") && ZCUtil.getString(h.get("thread_state")).equals("closed");
                                if (!threadMsgID.trim().equals("") && !lastmsginfo.trim().equals("")) {
                                    thread.put("chid", chatid);
                                    thread.put("parentmsguid", threadMsgID);
                                    thread.put("parentchatid", parentChatId);
                                    thread.put("isfollower", isFollower);
                                    thread.put("followerscount", ZCUtil.getInteger(pcount));
                                    thread.put("ispinned", true);
                                    thread.put("isclosed", isClosed);
                                    thread.put("threadtitle", title);
                                    thread.put("parenttitle", parentChatTitle);
                                    thread.put("lastmsginfo", lastmsginfo);
                                    // Parsed from the lastmsginfo time when one was present,
                                    // otherwise from the chat's own lmtime.
                                    thread.put("lmtime", Long.parseLong(lmtime));
                                    thread.put("parentmsgsender", parentMsgSender);
                                    threads.add(thread);
                                }
                            } else {
                                // Any other missing chat is inserted as pinned (1) with removed -1
                                // and a null addinfo.
                                ChatHistoryMessageQueries.INSTANCE.insertHistory(cliqUser,CliqSdk.getAppContext().getContentResolver(),chatid,title,rm,activePartSenderId,0,Long.valueOf(lmtime),lastmsginfo,null,0,0,""+pcount,0,chatType,-1,1,null,muteInterval,iscustomgroup,isguestchat,null);

                            }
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
                }
                // Collected threads are written in one call after the loop, then the popup and
                // pinned broadcasts are sent.
                ThreadUtil.insertOrUpdateThreadGetChats(cliqUser, threads);
                Intent newintent = new Intent("popup");
                Bundle msgbundle = new Bundle();
                msgbundle.putString("message", "popup");
                msgbundle.putString("index", "0");
                newintent.putExtras(msgbundle);
                LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(newintent);
                Intent pinnedintent = new Intent("pinned");
                LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(pinnedintent);
            }
            catch (Exception e){Log.e("ZohoCliq",Log.getStackTraceString(e));

            }
        }

        /**
         * Empty, like the remaining callbacks. This handler acts only in onComplete.
         */
        @Override
        public void onSuccess(PEXResponse pexResponse) {

        }

        @Override
        public void onFailure(PEXError pexError) {

        }

        @Override
        public void onProgress(PEXResponse pexResponse) {

        }

        @Override
        public void onBeforeSend(PEXEvent pexEvent) {

        }

        @Override
        public void onTimeOut(PEXEvent pexEvent) {

        }
    }

    /**
     * Deletes or clears one chat, depending on isdelete. type 1 and every other type read the
     * response differently, and channelid is used only when another type is deleted.
     */
    static class DeleteChatHandler implements PEXEventHandler {
        private CliqUser cliqUser;
        private boolean isdelete;
        private int type;
        private String channelid, chid;

        public DeleteChatHandler(CliqUser cliqUser, String chid, boolean isdelete, int type, String channelid) {
            this.cliqUser = cliqUser;
            this.isdelete = isdelete;
            this.chid = chid;
            this.type = type;
            this.channelid = channelid;
        }

        @Override
        public void onComplete(PEXResponse response, boolean responsestatus) {
            // For type 1, a delete succeeds when the first element of the d list has an objString
            // equal to "status true", ignoring case. A clear succeeds when d.data.status is true.
            // Any parse failure counts as failure.
            if (this.type == 1) {
                boolean status;
                if (isdelete) {
                    try {
                        String success = (String) ((Hashtable) ((ArrayList) ((Hashtable) response.get()).get("d")).iterator().next()).get("objString");
                        status = success != null && success.toLowerCase().equalsIgnoreCase("status true");
                    } catch (Exception e) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e));
                        status = false;
                    }
                } else {
                    try {
                        Hashtable ht = (Hashtable) ((Hashtable) ((Hashtable) response.get()).get("d")).get("data");
                        status = (boolean) ht.get("status");
                    } catch (Exception e) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e));
                        status = false;
                    }
                }

                // Local data changes only on success: messages are removed, then history, search
                // and the contact's PROTOCOL for a delete, or LMSGINFO and CLEARED for a clear.
                // The broadcasts below are sent whether or not it succeeded.
                if (status) {
                    ChatHistoryMessageQueries.INSTANCE.deleteMsgByChId(cliqUser, chid);
                    if (isdelete) {
                        ChatHistoryQueries.INSTANCE.deleteHistoryByChId(cliqUser, chid);
                        ChatSearchHistoryQueries.INSTANCE.deleteSearchHistory(cliqUser, chid);
                        ContentValues values = new ContentValues();
                        values.putNull("PROTOCOL");
                        ContactQueries.INSTANCE.updateContactByChId(cliqUser,values,chid);
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("LMSGINFO", "");
                        values.put("CLEARED", true);
                        ChatHistoryQueries.INSTANCE.updateHistoryByChId(cliqUser,values,chid);
                    }
                    MessageSyncQueries.INSTANCE.deleteMsgSyncByChId(this.cliqUser, chid);
                }
                Intent newintent = new Intent("popup");
                Bundle msgbundle = new Bundle();
                msgbundle.putString("message", "popup");
                msgbundle.putString("index", "0");
                newintent.putExtras(msgbundle);
                LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(newintent);
                // The "actions" broadcast carries "delete" or "clear" and the chat id so that open
                // screens can react.
                Intent intent = new Intent("actions");
                Bundle bundle = new Bundle();
                if (isdelete) {
                    bundle.putString("action", "delete");
                } else {
                    bundle.putString("action", "clear");
                }
                bundle.putString("chid", chid);
                intent.putExtras(bundle);
                LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent);
            } else {
                // For other types, nothing happens unless the response and its payload are
                // non-null. Messages and sync rows are removed before the status is read.
                if (response != null && response.get() != null) {
                    MessageSyncQueries.INSTANCE.deleteMsgSyncByChId(this.cliqUser, chid);
                    ChatHistoryMessageQueries.INSTANCE.deleteMsgByChId(cliqUser, chid);
                    // status starts true, so a clear whose status cannot be parsed is still
                    // applied. A delete never reads the status.
                    boolean status = true;
                    if (isdelete) {
                        ChannelQueries.INSTANCE.deleteChannelByOcId(cliqUser, channelid);
                        ChatHistoryQueries.INSTANCE.deleteHistoryByChId(cliqUser, chid);
                        ChatSearchHistoryQueries.INSTANCE.deleteSearchHistory(cliqUser, chid);
                    } else {
                        try {
                            Hashtable hashtable = (Hashtable) ((Hashtable) ((Hashtable) response.get()).get("d")).get("data");
                            status = (boolean) hashtable.get("status");
                        } catch (Exception e) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e));
                        }
                        if (status) {
                            ContentValues values = new ContentValues();
                            values.put("LMSGINFO", "");
                            values.put("CLEARED", true);
                            // Unlike the type 1 clear, this path also resets the unread count and
                            // unread time.
                            values.put("UNREAD", 0);
                            values.put("UNREADTIME", "");
                            ChatHistoryQueries.INSTANCE.updateHistoryByChId(cliqUser,values,chid);
                        }
                    }
                    Intent newintent = new Intent("popup");
                    Bundle msgbundle = new Bundle();
                    msgbundle.putString("message", "popup");
                    msgbundle.putString("index", "0");
                    newintent.putExtras(msgbundle);
                    LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(newintent);
                    Intent intent = new Intent("actions");
                    Bundle bundle = new Bundle();
                    if (isdelete) {
                        bundle.putString("action", "delete");
                    } else {
                        bundle.putString("action", "clear");
                    }
                    bundle.putString("chid", chid);
                    intent.putExtras(bundle);
                    LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent);
                }
            }
             // Runs after either branch, whatever the status, so the chat's files are removed and
             // its message unpinned even when the delete or clear failed.
             FileUtil.deleteChatFiles(cliqUser, chid);
            ChatServiceUtil.unPinMessage(cliqUser, chid);
        }

        @Override
        public void onSuccess(PEXResponse pexResponse) {
            // Media for the chat is cleared in onSuccess, separately from the file removal in
            // onComplete.
            MediaUtil.INSTANCE.clearChatMedia(cliqUser, chid);
        }

        @Override
        public void onFailure(PEXError pexError) {

        }

        @Override
        public void onProgress(PEXResponse pexResponse) {

        }

        @Override
        public void onBeforeSend(PEXEvent pexEvent) {

        }

        /**
         * On timeout, a toast is shown and an "actions" broadcast with no extras is sent, which
         * carries neither an action nor a chat id.
         */
        @Override
        public void onTimeOut(PEXEvent pexEvent) {
            CommonUtil.showToast(R.string.cliq_chat_error_timeout);
            Intent intent = new Intent("actions");
            LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent);
        }


    }

    /**
     * Marks one chat as read. The offline time is updated as soon as the handler is built, and the
     * unread fields are reset when the request completes.
     */
    static class MakeReadHandler implements PEXEventHandler {
        CliqUser cliqUser;
        String chid;

        MakeReadHandler(CliqUser cliqUser, String chid) {
            this.cliqUser = cliqUser;
            this.chid = chid;
            // Runs at construction, before the request is sent, whatever the request's outcome.
            ChatServiceUtil.updateOfflineTime(this.cliqUser, this.chid, null);
        }

        @Override
        public void onComplete(PEXResponse pexResponse, boolean b) {
            // Thread chats are reset through ThreadUtil. Other chats have UNREAD, UNREADTIME and
            // OFFLINETIME reset in the history row.
            if (ThreadUtil.INSTANCE.isThreadChat(this.cliqUser, chid)) {
                ThreadUtil.INSTANCE.clearUnreadCountAndOfflineTime(this.cliqUser, chid);
            } else {
                ContentValues values = new ContentValues();
                values.put("UNREAD", 0);
                values.put("UNREADTIME", "");
                values.put("OFFLINETIME", 0L);
                ChatHistoryQueries.INSTANCE.updateHistoryByChId(this.cliqUser,values,chid);
            }
            // The popup broadcast lets the chat list refresh its unread badges.
            Intent newintent = new Intent("popup");
            Bundle msgbundle = new Bundle();
            msgbundle.putString("message", "popup");
            msgbundle.putString("index", "0");
            newintent.putExtras(msgbundle);
            LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(newintent);
        }

        /**
         * Empty, like the remaining callbacks, so only the constructor and onComplete act.
         */
        @Override
        public void onSuccess(PEXResponse pexResponse) {

        }

        @Override
        public void onFailure(PEXError pexError) {

        }

        @Override
        public void onProgress(PEXResponse pexResponse) {

        }

        @Override
        public void onBeforeSend(PEXEvent pexEvent) {

        }

        @Override
        public void onTimeOut(PEXEvent pexEvent) {

        }


    }
}
