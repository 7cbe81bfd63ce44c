/*
 * Fetches channel changes from the sync-channels endpoint on its own thread and applies them to
 * the local database, chat history, threads and stored files. The response is a list of entries.
 * Each entry's objString holds up to six sections, applied in this order: renamed groups, modified
 * channels, left channels, deleted channels, newly joined channels and newly allowed channels.
 * After a non-empty body is processed, two local broadcasts tell listeners that the channel data
 * changed. For any successful response, the X-ZCOperation header then either resets the channel
 * sync state and refetches all channels, or becomes the stored channelsynctime for the next sync.
 */
package com.zoho.cliq.chatclient.utils.chat;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.chathistory.ChatHistoryUtil;
import com.zoho.cliq.chatclient.constants.ChatConstants;
import com.zoho.cliq.chatclient.ktx.StringExtensionsKt;
import com.zoho.cliq.chatclient.local.provider.CursorUtility;
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract;
import com.zoho.cliq.chatclient.local.queries.ChannelQueries;
import com.zoho.cliq.chatclient.local.queries.ChatHistoryMessageQueries;
import com.zoho.cliq.chatclient.local.queries.ChatHistoryQueries;
import com.zoho.cliq.chatclient.local.queries.OrgGroupQueries;
import com.zoho.cliq.chatclient.remote.CliqHttpClient;
import com.zoho.cliq.chatclient.remote.constants.URLConstants;
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult;
import com.zoho.cliq.chatclient.utils.CommonUtil;
import com.zoho.cliq.chatclient.utils.FileUtil;
import com.zoho.cliq.chatclient.utils.MediaUtil;
import com.zoho.cliq.chatclient.utils.ThreadUtil;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil;
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtilKt;
import com.zoho.cliq.chatclient.utils.log.LogPurposes;
import com.zoho.cliq.chatclient.utils.log.LogType;
import com.zoho.cliq.chatclient.utils.log.PNSEvent;
import com.zoho.wms.common.HttpDataWraper;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * One instance does one sync pass when started as a thread. Both fields are final and set only in
 * the constructor, so all the state that run reads comes from the caller.
 */
public class SYNCChannelUtil extends Thread {
   private final CliqUser currentuser;
   /**
    * A value of zero sends no lastsynctime parameter, so the request carries no lower bound.
    */
   private final long synctime;

    public  SYNCChannelUtil(CliqUser currentuser,long synctime)
    {
        this.currentuser=currentuser;
        this.synctime=synctime;
    }
    /**
     * Makes one GET request and branches on the result type. On success it walks every entry and
     * section and then handles the header. On failure it hands the response code to the logout
     * check. An exception at any step ends the pass after logging it.
     */
    public void run()
    {
        // These are the per-user preferences, read here so the header handling below can update or
        // remove channelsynctime.
        SharedPreferences mySharedPreference = CommonUtil.getMySharedPreference(currentuser.getZuid());
        try
        {
            String url= URLConstants.getResolvedUrl(currentuser,"synchannels.api");
            HashMap<String,String> headers=new HashMap<>();
            HashMap<String,String> params=new HashMap<>();
            // The sync time is sent as a string parameter only when it is non-zero.
            if(synctime!=0){
                params.put("lastsynctime", ZCUtil.getString(synctime));
            }

            headers.put("Content-Type","application/json;charset=utf-8");
            CliqHttResult startResult=CliqHttpClient.INSTANCE.makeGetRequest(currentuser,url,params,headers,null,null,null,30000,30000,true);

            Log.d("ZohoCliq","SyncChannel Scope Change | SyncchannelApiCall: url:"+url);

            // A result that is neither Success nor Failure falls through both branches and does
            // nothing.
            if(startResult instanceof CliqHttResult.Success)
            {
                String result=((CliqHttResult.Success) startResult).getResponse();

                // A blank body skips all the sections and both broadcasts, but the header is still
                // read below.
                if(!result.trim().isEmpty())
                {
                    // The body must decode to a list of maps. Any other shape throws a
                    // ClassCastException, and the outer catch then skips the header handling too.
                    ArrayList<Hashtable<String, Object>> syncChannelsResults= (ArrayList<Hashtable<String, Object>>) HttpDataWraper.getObject(result);

                    for(Hashtable<String, Object> syncChannelsResult: syncChannelsResults)
                    {
                        // Each entry carries its changes under objString. The blocks below each
                        // read one key from it and skip their work when that key is missing.
                        Hashtable<String,Object> objString= (Hashtable<String, Object>) syncChannelsResult.get("objString");
                        /**Group Name update*/
                        {
                            // This maps a channel id to its new name. The name is written to the
                            // NAME column of the org group row with that id. Ids with a null name
                            // are left untouched.
                            Hashtable<String, Object> modifiedNames = (Hashtable<String, Object>) objString.get("groupsnamemodified");

                            if (modifiedNames != null) {

                                Enumeration<String> chids = modifiedNames.keys();

                                while (chids.hasMoreElements()) {
                                    String chid = chids.nextElement();

                                    String groupnames = (String) modifiedNames.get(chid);

                                    if (groupnames != null) {
                                        ContentValues values = new ContentValues();
                                        values.put("NAME", groupnames);
                                        OrgGroupQueries.INSTANCE.updateOrgGroupById(currentuser, values, chid);
                                    }
                                }
                            }
                        }

                        /**Group Update */
                        { Hashtable<String, Object> modifiedChannels = (Hashtable<String, Object>) objString.get("channelidvsdatamodified");

                            // Entries here are keyed by channel id. Each one may carry an sc
                            // (scope change), st or cn (new name) key, and every entry is also
                            // passed to updateChannelData.
                            if(modifiedChannels!=null)
                            {
                                Enumeration<String> chids = modifiedChannels.keys();
                                     // This collects the non-null entries so chat history is
                                     // updated once, after the loop, instead of once per channel.
                                     ArrayList<Hashtable<String, Object>> groups=new ArrayList<>();
                                    // These builders stay null until a renamed channel with a
                                    // local chat id is found. Null builders mean no rename SQL
                                    // runs after the loop. The two CASE statements share the one
                                    // chatIds list for their WHERE clause.
                                    StringBuilder channelNameUpdate = null;
                                    StringBuilder chatIds = null;
                                    StringBuilder sanitizedNameUpdate = null;
                              while (chids.hasMoreElements()) {
                                String chid = chids.nextElement();
                                  Hashtable<String, Object> modifiData = (Hashtable<String, Object>) modifiedChannels.get(chid);
                                if(modifiData!=null)
                                {
                                    groups.add(modifiData);
                                }
                                  // On a scope change, the entry's chid is the chat id. That chat
                                  // is moved over to the channel id used as the key.
                                  if(modifiData!=null && modifiData.containsKey("sc")) {
                                  // Scope changed
                                  String chatId = ZCUtil.getString(modifiData.get("chid"));
                                  Log.d("ZohoCliq","SyncChannel Scope Change | chatId:"+chatId+" newChannelId:"+chid);
                                  if (chatId != null && !chatId.isEmpty()) {
                                      ChannelServiceUtil.updateChannelIdByChatIdOnScopeChange(currentuser, chatId, chid, true);
                                  }
                              }

                                  // An st key makes the channel be fetched again by its id.
                                  if(modifiData!=null && modifiData.containsKey("st")){
                                      ChannelServiceUtilKt.INSTANCE.fetchChannelsById(currentuser,chid,null,null);
                                  }

                                  if(modifiData!=null&&modifiData.containsKey("cn")){
                                      String channelName= (String) modifiData.get("cn");
                                      String sanitizedname=null;
                                      if(channelName!=null)
                                      {
                                          // The sanitized form is what goes into the
                                          // SANITIZED_NAME column. It stays null when the new name
                                          // is null.
                                          sanitizedname= StringExtensionsKt.removeNonAlphaNumAndExtraSpaces(channelName).toLowerCase();
                                      }
                                      // The rename is queued only when the channel id maps to a
                                      // local chat id. Otherwise no history row exists to rename.
                                      String chatid=ChannelDataUtil.getChannelChatIdFromChannelId(currentuser,chid);

                                      if(chatid!=null)
                                      {
                                          // sqlEscapeString wraps the value in single quotes and
                                          // doubles any quote inside it. For example, a'b becomes
                                          // 'a''b', so the value can be pasted into the built SQL
                                          // text.
                                          String quotedChatId = DatabaseUtils.sqlEscapeString(chatid);
                                          if(chatIds==null)
                                          {
                                             chatIds = new StringBuilder(quotedChatId);
                                          }
                                          else
                                          {
                                              chatIds.append(",").append(quotedChatId);
                                          }

                                          if(channelNameUpdate==null)
                                          {
                                              // The case expression is opened once. Each renamed
                                              // chat then adds one when-branch below.
                                              channelNameUpdate = new StringBuilder("UPDATE zohochathistory SET TITLE = (case ");
                                          }
                                          if(sanitizedNameUpdate==null)
                                          {
                                              sanitizedNameUpdate = new StringBuilder("UPDATE zohochathistory SET SANITIZED_NAME = (case ");
                                          }

                                          // All values are written as properly quoted SQL string literals
                                          String escapedChannelName = DatabaseUtils.sqlEscapeString(String.valueOf(channelName));
                                          String escapedSanitizedName = DatabaseUtils.sqlEscapeString(String.valueOf(sanitizedname));
                                          channelNameUpdate.append(" when CHATID = " + quotedChatId + " then " + escapedChannelName);
                                          sanitizedNameUpdate.append(" WHEN CHATID = " + quotedChatId + " THEN " + escapedSanitizedName);
                                          // Thread parent titles are updated right away for each
                                          // channel, not batched like the history titles.
                                          ThreadUtil.INSTANCE.updateThreadParentTitleOfChannels(currentuser,chatid,channelName);

                                      }
                                  }

                                  // The entry is stamped with its channel id under oc_id. The
                                  // groups list holds this same map, so the later chat-history
                                  // update sees oc_id as well.
                                  if(modifiData!=null) modifiData.put("oc_id", chid);
                                  // Each modified channel is saved with JOINED status.
                                  ChannelServiceUtil.updateChannelData(currentuser, ZohoChatContract.CHANNELSTATUS.JOINED,modifiData,true);
                              }
                                ChatHistoryUtil.logChatHistoryCalls(currentuser, LogPurposes.PART_6);
                                // This runs after the loop so all the entries collected from this
                                // section go in one call.
                                ChatHistoryUtil.updateChannelChatHistory(currentuser, groups);
                                if(channelNameUpdate!=null)
                                {
                                    // The statement is closed and limited to the renamed chats.
                                    // For example, with chats 'a' renamed X and 'b' renamed Y, it
                                    // becomes UPDATE zohochathistory SET TITLE = (case  when
                                    // CHATID = 'a' then 'X' when CHATID = 'b' then 'Y' end) where
                                    // CHATID in ('a','b').
                                    channelNameUpdate.append(" end) where CHATID in ("+chatIds+")");
                                    CursorUtility.INSTANCE.executeSQL(currentuser, String.valueOf(channelNameUpdate));
                                }
                                if(sanitizedNameUpdate!=null)
                                {
                                    // The same shape as the TITLE statement, but it sets
                                    // SANITIZED_NAME with the same chat id list.
                                    sanitizedNameUpdate.append(" END) WHERE CHATID IN ("+chatIds+")");
                                    CursorUtility.INSTANCE.executeSQL(currentuser,String.valueOf(sanitizedNameUpdate));
                                }
                            }
                        }

                        /**Group Left */
                        {
                            // Keys are channel uids the user has left. The local chat data is
                            // wiped, but the channel row is kept and marked AVAILABLE.
                            Hashtable<String, Object> left = (Hashtable<String, Object>) objString.get("leftchanneluids");
                            if(left!=null)
                            {
                                Enumeration<String> chanUIDs = left.keys();

                                while (chanUIDs.hasMoreElements()) {
                                    String chanUID = chanUIDs.nextElement();
                                    // Null or blank uids are skipped, since no channel row could
                                    // match them.
                                    if(chanUID!=null&&chanUID.trim().length()>0)
                                    {
                                        String chatId = ChannelDataUtil.getChannelChatIdFromChannelUid(currentuser, chanUID);
                                        if(chatId!=null)
                                        {
                                            // Thread chat ids must be read before the threads are
                                            // deleted on the next line. After that they could no
                                            // longer be looked up to delete their messages.
                                            String chids = ThreadUtil.INSTANCE.getThreadChidsOfChannel(currentuser,chatId);
                                            ThreadUtil.INSTANCE.deleteThreadsOfChannel(currentuser,chatId);
                                            // Thread messages, the channel's history, its files
                                            // and its cached media are all removed for the chat.
                                            ChatHistoryMessageQueries.INSTANCE.deleteMsgByChatIds(currentuser,chids);
                                            ChatHistoryQueries.INSTANCE.deleteHistoryByChId(currentuser, chatId);
                                            FileUtil.deleteChatFiles(currentuser, chatId);
                                            MediaUtil.INSTANCE.clearChatMedia(currentuser, chatId);
                                        }
                                        ContentValues values = new ContentValues();
                                        // The enum's ordinal is what gets stored. Reordering
                                        // CHANNELSTATUS would change what existing rows mean.
                                        values.put("STATUS", ZohoChatContract.CHANNELSTATUS.AVAILABLE.ordinal());
                                        // This runs even when no local chat id was found, so the
                                        // channel row always gets the new status.
                                        ChannelQueries.INSTANCE.updateChannelByChanUId(currentuser,values,chanUID);

                                    }
                                }
                            }
                        }

                        /**Group Deleted*/
                        {
                            // The cleanup is the same as for left channels, except the channel row
                            // itself is then deleted instead of being kept.
                            Hashtable<String, Object> left = (Hashtable<String, Object>) objString.get("deletedchanneluids");
                            if(left!=null)
                            {
                                Enumeration<String> chanUIDs = left.keys();

                                while (chanUIDs.hasMoreElements()) {
                                    String chanUID = chanUIDs.nextElement();
                                    if(chanUID!=null&&chanUID.trim().length()>0)
                                    {
                                        String chatId = ChannelDataUtil.getChannelChatIdFromChannelUid(currentuser, chanUID);
                                        if(chatId!=null)
                                        {
                                            String chids = ThreadUtil.INSTANCE.getThreadChidsOfChannel(currentuser,chatId);
                                            ThreadUtil.INSTANCE.deleteThreadsOfChannel(currentuser,chatId);
                                            ChatHistoryMessageQueries.INSTANCE.deleteMsgByChatIds(currentuser,chids);
                                            ChatHistoryQueries.INSTANCE.deleteHistoryByChId(currentuser, chatId);
                                            FileUtil.deleteChatFiles(currentuser, chatId);
                                            MediaUtil.INSTANCE.clearChatMedia(currentuser, chatId);
                                        }
                                        // The row is deleted whether or not a chat id was found
                                        // for the uid.
                                        ChannelQueries.INSTANCE.deleteChannelByChanUId(currentuser,chanUID);
                                    }
                                }
                            }
                        }


                        {/**new joined */

                        // Keys are channel ids and values are channel maps. Each channel is saved
                        // as JOINED, and the chat history is updated once with all of them after
                        // the loop.
                        Hashtable<String, Object> newjoined = (Hashtable<String, Object>) objString.get("newjoinedchannels");
                        if(newjoined!=null)
                        {
                            ArrayList<Hashtable<String, Object>> groups=new ArrayList<>();
                            Enumeration<String> chids = newjoined.keys();

                            while (chids.hasMoreElements())
                            {
                                String chid = chids.nextElement();
                                Hashtable<String,Object> channel= (Hashtable<String, Object>) newjoined.get(chid);

                                if(channel!=null)
                                {
                                    groups.add(channel);
                                }
                                // The key is stored as oc_id before saving, matching how modified
                                // channels are stamped.
                                channel.put("oc_id",chid);

                                String chatID = ZCUtil.getString(channel.get("chid"));
                                // A connect event is logged with both ids only when the channel
                                // map carries a chat id.
                                if (chid != null && chatID != null) {
                                    PNSEvent.log(currentuser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.SYNC_CHANNEL, LogPurposes.SYNC_CHANNEL_UTIL, LogPurposes.NEW_JOINED_CHANNEL, LogPurposes.CHANNEL_ID), logEntry -> {
                                        logEntry.addChatIds(chatID);
                                        logEntry.addCustomId(chid);
                                    });
                                }
                                ChannelServiceUtil.updateChannelData(currentuser, ZohoChatContract.CHANNELSTATUS.JOINED,channel,true);
                            }
                            ChatHistoryUtil.logChatHistoryCalls(currentuser, LogPurposes.PART_7);
                            // Part 7 is logged here, as part 6 is for the modified-channels batch
                            // above.
                            ChatHistoryUtil.updateChannelChatHistory(currentuser, groups);
                        }
                        }

                        /**new allowed */

                        {
                            // These channels are saved with NEW_ALLOWED status. Unlike joined
                            // ones, they get no chat history update.
                            Hashtable<String, Object> newjoined = (Hashtable<String, Object>) objString.get("newallowedchannels");

                            if(newjoined!=null)
                            {
                                Enumeration<String> chids = newjoined.keys();

                                while (chids.hasMoreElements()) {
                                    String chid = chids.nextElement();
                                    Hashtable<String, Object> channel = (Hashtable<String, Object>) newjoined.get(chid);

                                    channel.put("oc_id", chid);
                                    ChannelServiceUtil.updateChannelData(currentuser, ZohoChatContract.CHANNELSTATUS.NEW_ALLOWED, channel,true);

                                }
                            }
                        }


                    }

                    // Both broadcasts are sent once, after every entry has been applied, so
                    // listeners reload complete data.
                    Intent broadintent = new Intent("popup");
                    Bundle extras = new Bundle();
                    extras.putString("message", "popup");
                    extras.putString("index", "0");
                    broadintent.putExtras(extras);

                    LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(broadintent);

                    Intent broadChat = new Intent("channels");

                    LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(broadChat);
                }
                /**variable update*/
                String header = ((CliqHttResult.Success) startResult).getHeaderField("X-ZCOperation");
                Log.d("ZohoCliq","SyncChannel Scope Change | SyncchannelApiCall: responseCode:"+startResult.getResponseCode()+", header:"+header);


                // clearchanneldb marks every channel row with FLAG 1, drops the stored sync time
                // and starts a full channel fetch.
                if(header!=null && header.equalsIgnoreCase("clearchanneldb"))
                {
                    ContentValues values=new ContentValues();
                    values.put("FLAG",1);
                    ChannelQueries.INSTANCE.updateChannelStatusToJoined(currentuser,values);

                    SharedPreferences.Editor editor=mySharedPreference.edit();
                    editor.remove("channelsynctime");
                    editor.apply();
                    ChannelServiceUtil.fetchChannels(currentuser,true);
                }
                else if(header!=null)
                {
                    try {

                        // The header is parsed as a number. A parse failure is caught just below,
                        // so it only skips this header handling.
                        long longtime= ZCUtil.getLong(header);

                        // A header time later than the local server timestamp triggers the same
                        // full reset as clearchanneldb. For example, a header of 1700 against a
                        // local timestamp of 1600 resets, while a local timestamp of 1800 stores
                        // 1700.
                        if (longtime>0 && ChatConstants.getServerTimeStamp(currentuser) < longtime)
                        {
                            ContentValues values=new ContentValues();
                            values.put("FLAG",1);
                            ChannelQueries.INSTANCE.updateChannelStatusToJoined(currentuser,values);

                            SharedPreferences.Editor editor=mySharedPreference.edit();
                            editor.remove("channelsynctime");
                            editor.apply();
                            ChannelServiceUtil.fetchChannels(currentuser,true);
                        }
                        else if(longtime>0)
                        {
                            SharedPreferences.Editor editor=mySharedPreference.edit();
                            editor.putLong("channelsynctime",longtime);
                            editor.apply();
                        }
                    } catch (Exception e) {
                        Log.e("ZohoCliq",  Log.getStackTraceString(e));
                    }

                }

            }
            else if(startResult instanceof CliqHttResult.Failure)
            {
                // The response code and error body are passed to the logout check. Nothing is
                // written locally on failure.
                CliqSdk.checkAndLogOut(currentuser, startResult.getResponseCode(),((CliqHttResult.Failure)startResult).getErrorResponse());
            }

        }
        catch (Exception e)
        {
            // Any exception ends this pass after it is logged. This code makes no retry.
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }

    }
}
