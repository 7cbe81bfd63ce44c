/*
 * A thread that fetches one page of a chat's transcript from the server and hands it to
 * SyncMessagesUtil.parseResponse. Setters must be called before start(), because run() reads the
 * fields once it has a token. On success it checks the response headers: a clear operation or a
 * changed sync version wipes the chat's local media, stars and message versions, and a version
 * change also starts a fresh full sync. A "sync_modified_messages" operation fetches edited
 * messages in a separate task. Every path removes the chid_fromtime key from
 * ChatServiceUtil.URLLIST and reports the outcome to the listener.
 */
package com.zoho.cliq.chatclient.utils;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.api.callbacks.CliqInteralIAMTokenListener;
import com.zoho.cliq.chatclient.api.users.CliqGuestUserData;
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager;
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase;
import com.zoho.cliq.chatclient.database.dao.ChatHistoryDao;
import com.zoho.cliq.chatclient.local.provider.LDOperationCallback;
import com.zoho.cliq.chatclient.local.queries.MessageVersionQueries;
import com.zoho.cliq.chatclient.local.queries.StarsQueries;
import com.zoho.cliq.chatclient.remote.CliqExecutor;
import com.zoho.cliq.chatclient.remote.CliqHttpClient;
import com.zoho.cliq.chatclient.remote.CliqResponse;
import com.zoho.cliq.chatclient.remote.CliqTask;
import com.zoho.cliq.chatclient.remote.constants.URLConstants;
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult;
import com.zoho.cliq.chatclient.remote.tasks.GetEditedTranscriptTask;
import com.zoho.cliq.chatclient.utils.chat.SyncMessagesUtil;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;
import com.zoho.cliq.chatclient.utils.log.LogPurposes;
import com.zoho.cliq.chatclient.utils.log.LogType;
import com.zoho.cliq.chatclient.utils.log.PNSEvent;
import com.zoho.messenger.api.BaseChatAPI;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Objects;

/**
 * Utility class to perform transcripts sync for a chid based on fromtime <br>
 * <br>
 * uses {@link CliqHttpClient} for a GET request to 'api/v2/chats/{chid}/transcript' to get transcripts from server.
 * If responseCode is not success, sends a 'chatmessage' broadcast intent with 'transcripts' as message
 * which can be receieved using LocalBroadcastReceiver.
 */

public class SyncMessages extends Thread {

    /**
     * When a response caused a clear, onClearFlag is called before onSyncSuccess.
     */
    public interface SyncMessageListener {
        void onSyncFailed();
        void onSyncSuccess();
        void onClearFlag();
        void onNoSync();
    }

    private final CliqUser currentuser;
    private final boolean upgrade;
    private final String chid, msguid;
    private final long fromtime, totime, msgtime;
    /**
     * Page size, sent as the "lineslimit" parameter on every request.
     */
    private final int linesLimit = 50;
    /**
     * A value of -1 is resolved from local chat data when run() starts. Only channel and bot types
     * are sent as the "type" parameter.
     */
    private int cType;

    private LDOperationCallback callback;
    /**
     * isclear is set only while handling a successful response. It is then passed to parseResponse
     * and drives onClearFlag.
     */
    private boolean sync = false, unread = false, isclear = false, isJumpToDate = false, isFromDataCleanup = false;
    /**
     * Passed to parseResponse unchanged for both the main response and the edited-messages
     * response.
     */
    private MessageChunk nonRemovableMessageChunk = null;
    private boolean stopAtMsgBottom = false;
    private boolean sendMsgCentricBroadcast = true;
    private String botId = null;
    private SyncMessageListener syncMessageListener;

    /**
     * Constructor to initiate sync using {@link Thread}
     * @param currentuser provide your currentuser object
     * @param chid to send chatid.
     * @param msguid to send msguid.
     * @param fromtime to send starttime from which transcripts should be fetched, send 0 if n/a
     * @param msgtime to send msgtime of the message in milliseconds, send 0 if n/a
     * @param ctype to send type of chat. to invoke using {@link BaseChatAPI.handlerType}
     */
    public SyncMessages(final CliqUser currentuser, final String chid, final String msguid, final long fromtime, final long totime, final long msgtime, final int ctype) {
        this.currentuser = currentuser;
        this.chid = chid;
        this.msguid = msguid;
        this.totime = totime;
        this.fromtime = fromtime;
        // A negative msgtime is clamped to 0, so no "time" parameter is sent for it.
        this.msgtime = Math.max(msgtime, 0);
        this.cType = ctype;
        // Read once here. It adds upgrade=true only when fromtime is non-zero and sync is set, and
        // it is also passed to getMSGLastModified.
        this.upgrade = ClientSyncManager.getInstance(currentuser).getClientSyncConfiguration().isModifiedMessageSyncV2Enabled();
    }

    /**
     * Set this object to get sync status callbacks
     * @param syncMessageListener object which implements {@link SyncMessageListener}
     */
    public void setSyncMessageListener(SyncMessageListener syncMessageListener) {
        this.syncMessageListener = syncMessageListener;
    }

    /**
     * set whether the request is sent as a sync request
     * @param sync set true to add 'sync=true' to the request when fromtime is given.
     */
    public void setSync(boolean sync) {
        this.sync = sync;
    }

    /**
     * Omit sending message centric broadcast intent while parsing the fetched transcripts.
     */
    public void omitMsgCentricBroadcast(){
        this.sendMsgCentricBroadcast = false;
    }

    public void setStopAtMsgBottom(boolean stopAtMsgBottom){
        this.stopAtMsgBottom = stopAtMsgBottom;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public void setJumpToDate(boolean jumpToDate) {
        isJumpToDate = jumpToDate;
    }

    public void setCallback(LDOperationCallback callback) {
        this.callback = callback;
    }

    public void setIsFromDataCleanup() {
        this.isFromDataCleanup = true;
    }

    @Override
    public void run() {
        // All request work happens inside the token callback. If no token is available, onError
        // only reports failure and releases the URLLIST key.
        CliqSdk.getToken(currentuser, new CliqInteralIAMTokenListener() {
            @Override
            public void onComplete(String token) {
                try {
                    PNSEvent.log(currentuser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.FETCH_TRANSCRIPT, LogPurposes.INITIATED), builder1 -> {
                        builder1.addChatIds(chid);
                        builder1.addTimestamp(System.currentTimeMillis());
                    });
                    // Chat ids containing "FT/" stop here. The finally block still releases the
                    // URLLIST key, but no listener callback fires.
                    if (isChatIdInvalid(chid)) return;

                    String URL = null;

                    if (CliqGuestUserData.INSTANCE.isGuestChat())
                        URL = URLConstants.getResolvedUrl(currentuser,"guestapi/v2/chats/%1$s/transcript",chid);
                    else
                        URL = URLConstants.getResolvedUrl(currentuser,"api/v2/chats/%1$s/transcript",chid);

                    HashMap<String, String> requestParams = new HashMap<>();

                    requestParams.put("lineslimit", ZCUtil.getString(linesLimit));

                    // A fromtime of 0 means no lower bound. sync and upgrade are sent only
                    // together with fromtime.
                    if (fromtime != 0) {
                        requestParams.put("fromtime", ZCUtil.getString(fromtime));

                        if (sync) {
                            requestParams.put("sync", "true");

                            if (upgrade) requestParams.put("upgrade", "true");
                        }
                    }

                    if (totime != 0) {
                        // The end time is sent one higher than given; for example, totime 1000 is
                        // sent as 1001.
                        requestParams.put("totime", ZCUtil.getString(totime + 1));
                    }
                    // A non-blank msguid takes precedence and is URL-encoded as UTF-8. A blank
                    // msguid falls back to msgtime, and only when msgtime is above 0.
                    if (msguid != null && !msguid.trim().isEmpty())
                        requestParams.put("id", URLEncoder.encode(msguid, "UTF-8"));
                    else if (msgtime > 0) requestParams.put("time", ZCUtil.getString(msgtime));

                    if (cType == -1) {
                        cType = ChatServiceUtil.getType(currentuser, chid);
                    }
                    if (cType == BaseChatAPI.handlerType.CHANNEL.getNumericType() || cType == BaseChatAPI.handlerType.BOT.getNumericType()) {
                        requestParams.put("type",ZCUtil.getString(cType));
                    }
                    if(botId != null) {
                        requestParams.put("bot_id",botId);
                    }
                    HashMap<String,String> requestHeaders = new HashMap<>();
                    // The conditional header is sent only for sync requests with a start time. Its
                    // value is the stored last-modified marker, or "-1" when none is stored.
                    if (fromtime != 0 && sync) {
                        requestHeaders.put("X-If-ZCMessage-Modified-Since",
                                Objects.requireNonNullElse(ChatServiceUtil.getMSGLastModified(currentuser, chid, upgrade, cType), "-1"));
                    }
                    requestHeaders.put("X-Reader-Version","1");
                    requestHeaders.put("Authorization", ZCUtil.getOAuthTokenForHeader(token));

                    // The request is made with two timeouts, 15 seconds and 30 seconds.
                    CliqHttResult result = CliqHttpClient.INSTANCE.makeGetRequest(currentuser,URL,requestParams,requestHeaders,null,null,null,15_000,30_000,true);

                    PNSEvent.log(currentuser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.FETCH_TRANSCRIPT, LogPurposes.PART_1), builder1 -> {
                        builder1.addChatIds(chid);
                        builder1.addTimestamp(System.currentTimeMillis());
                    });
                    PNSEvent.log(currentuser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.FETCH_TRANSCRIPT, LogPurposes.PART_2, LogPurposes.RESPONSE_CODE), builder1 -> {
                        builder1.addChatIds(chid);
                        builder1.addTimestamp(System.currentTimeMillis());
                        builder1.addCustomId(result.getResponseCode()+"");
                    });

                    if (result instanceof CliqHttResult.Success) {
                        String res = ((CliqHttResult.Success) result).getResponse();

                        try {
                            String operation = ((CliqHttResult.Success) result).getHeaderField("X-ZCOperation");
                            String lastModified = ((CliqHttResult.Success) result).getHeaderField("X-ZCMessage_Last_Modified");
                            String modified_messagetime = ((CliqHttResult.Success) result).getHeaderField("X-ZCModified_Message_SyncFrom");
                            String syncVersion = ((CliqHttResult.Success) result).getHeaderField("X-ZC-Sync-Version");

                            // On clear or sync version change, clear media, stars and message versions of the chat before parsing.
                            ChatHistoryDao chatHistoryDao = SqlToRoomDatabase.Companion.getDatabase(CliqSdk.getAppContext(), currentuser).roomChatHistoryDao();
                            // The stored version is read before any update, so the checks below
                            // compare the old value with the header.
                            String currentMessageSyncVersion = chatHistoryDao.getTranscriptSyncVersion(chid);

                            // On the first sync of a chat, the server's version is only recorded.
                            // Because the stored value was null, the version-mismatch clear below
                            // cannot trigger on this response.
                            if (currentMessageSyncVersion == null) {
                                chatHistoryDao.updateTranscriptSyncVersion(chid, syncVersion);
                            }

                            // A clear happens when the operation header is "cleartranscript" or
                            // when the stored and received versions differ. For example, stored
                            // "2" and received "3" clears. A non-null stored version with a
                            // missing header also counts as a change.
                            if ((operation != null && operation.equalsIgnoreCase("cleartranscript")) ||
                                    (currentMessageSyncVersion != null && !currentMessageSyncVersion.equals(syncVersion))) {
                                isclear = true;

                                // Local media, stars and message versions are removed before the
                                // response is parsed, so the parse starts from an emptied chat.
                                MediaUtil.INSTANCE.clearChatMedia(currentuser, chid);

                                StarsQueries.INSTANCE.deleteStarByChId(currentuser, chid);

                                MessageVersionQueries.INSTANCE.deleteMsgVersionByChId(currentuser, chid);

                                if (lastModified != null)
                                    ChatServiceUtil.updateMSGLastModified(currentuser, chid, lastModified, cType);

                                // On a version change, the new version is stored and a separate
                                // full sync is started from time 0 with sync on. That thread is
                                // marked as coming from data cleanup, so it never starts another
                                // one, which limits the chain to one extra sync.
                                if (currentMessageSyncVersion != null && !currentMessageSyncVersion.equals(syncVersion)) {
                                    chatHistoryDao.updateTranscriptSyncVersion(chid, syncVersion);

                                    if (!isFromDataCleanup) {
                                        SyncMessages syncMsg = new SyncMessages(currentuser, chid, null, 0, 0, 0, cType);
                                        syncMsg.setSync(true);
                                        syncMsg.setIsFromDataCleanup();
                                        syncMsg.start();
                                    }
                                }
                            } else {
                                if (operation != null && operation.equalsIgnoreCase("sync_modified_messages")) {
                                    // Edited messages are fetched asynchronously with the
                                    // sync-from time given in the header. Their parse may finish
                                    // before or after the main response parse below.
                                    CliqExecutor.execute(new GetEditedTranscriptTask(currentuser, chid, modified_messagetime), new CliqTask.Listener(){
                                        @Override
                                        protected void completed(CliqUser cliqUser, CliqResponse resObj) {
                                            super.completed(cliqUser, resObj);

                                            try
                                            {
                                                if (resObj.getData() != null) {
                                                    String responseString = ((String) resObj.getData());

                                                    // This call passes false where the main response
                                                    // passes true. It also reuses the same flags,
                                                    // including isclear as it stood at this point.
                                                    SyncMessagesUtil.parseResponse(currentuser,chid,msguid,responseString,fromtime,totime,msgtime,sync,isclear,unread,false,nonRemovableMessageChunk,stopAtMsgBottom,sendMsgCentricBroadcast,isJumpToDate);

                                                    // In this branch, the last-modified marker is stored
                                                    // only after the edited messages have been parsed
                                                    // successfully.
                                                    if (lastModified != null)
                                                        ChatServiceUtil.updateMSGLastModified(cliqUser, chid, lastModified, cType);
                                                }
                                            }catch (Exception e){
                                                Log.e("ZohoCliq",Log.getStackTraceString(e));
                                            }
                                        }

                                        @Override
                                        protected void failed(CliqUser cliqUser, CliqResponse resObj) {
                                            super.failed(cliqUser, resObj);
                                        }
                                    });

                                }
                            }

                        } catch (Exception e) {
                            // A failure while handling headers is logged but does not stop the
                            // main response from being parsed below.
                            CliqSdk.setNonFatalException(e);
                            PNSEvent.log(currentuser, LogType.CONNECT, LogPurposes.buildExceptionLog(e, LogPurposes.SYNC_MESSAGE));
                            Log.e("ZohoCliq",Log.getStackTraceString(e));
                        }
                        PNSEvent.log(currentuser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.FETCH_TRANSCRIPT, LogPurposes.PART_3), builder1 -> {
                            builder1.addChatIds(chid);
                            builder1.addTimestamp(System.currentTimeMillis());
                        });
                        // The main transcript is parsed after any clearing above and receives the
                        // isclear result.
                        SyncMessagesUtil.parseResponse(currentuser,chid,msguid,res,fromtime,totime,msgtime,sync,isclear,unread,true,nonRemovableMessageChunk,stopAtMsgBottom,sendMsgCentricBroadcast,isJumpToDate);
                        PNSEvent.log(currentuser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.FETCH_TRANSCRIPT, LogPurposes.PART_4), builder1 -> {
                            builder1.addChatIds(chid);
                            builder1.addTimestamp(System.currentTimeMillis());
                        });

                        try {
                            // The key is chid plus "_" plus fromtime. It is removed again in the
                            // finally block, so every path releases it, even when a removal here
                            // throws.
                            ChatServiceUtil.URLLIST.remove(chid + "_" + fromtime);
                        } catch (Exception e) {
                            Log.e("ZohoCliq",Log.getStackTraceString(e));
                        }

                        // The data callback fires only on success, after parsing.
                        if (callback != null) {
                            callback.doCallbackOnData("onChatSynced", currentuser, chid);
                        }
                    } else {
                        try {
                            ChatServiceUtil.URLLIST.remove(chid + "_" + fromtime);
                        } catch (Exception e) {
                            Log.e("ZohoCliq",Log.getStackTraceString(e));
                        }

                        // Any non-Success result sends a local "chatmessage" broadcast with
                        // message "transcripts" and the chat id.
                        Intent callback = new Intent("chatmessage");
                        Bundle extras = new Bundle();
                        extras.putString("message", "transcripts");
                        extras.putString("chid", chid);
                        callback.putExtras(extras);
                        LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(callback);
                    }
                    // isclear can only be true on the success path, so onClearFlag is never paired
                    // with onSyncFailed here.
                    if (syncMessageListener != null) {
                        if (isclear) syncMessageListener.onClearFlag();
                        if (result instanceof CliqHttResult.Success) syncMessageListener.onSyncSuccess();
                        else syncMessageListener.onSyncFailed();
                    }
                } catch (Exception e) {
                    // Any exception in the request or parse flow is recorded and reported as a
                    // failed sync. The finally block removes the key once more.
                    CliqSdk.setNonFatalException(e);
                    if (syncMessageListener != null) syncMessageListener.onSyncFailed();
                    try {
                        ChatServiceUtil.URLLIST.remove(chid + "_" + fromtime);
                    } catch (Exception ex) {
                        Log.e("ZohoCliq",Log.getStackTraceString(ex));
                    }
                }
                finally {
                    try {
                        ChatServiceUtil.URLLIST.remove(chid + "_" + fromtime);
                    } catch (Exception e) {
                        Log.e("ZohoCliq",Log.getStackTraceString(e));
                    }
                }
            }

            @Override
            public void onError() {
                try {
                    if (syncMessageListener != null) syncMessageListener.onSyncFailed();
                    ChatServiceUtil.URLLIST.remove(chid + "_" + fromtime);
                } catch (Exception e) {
                    Log.e("ZohoCliq",Log.getStackTraceString(e));
                }
            }
        });

    }

    private boolean isChatIdInvalid(String chid) {
        // The check calls contains on chid, so it needs a non-null chat id.
        return chid.contains("FT/");
    }

    public void setBotId(String botId) {
        this.botId = botId;
    }

    /**
     * The chunk is forwarded to every parseResponse call made by this sync.
     */
    public void setNonRemovableMessageChunk(MessageChunk nonRemovableMessageChunk) {
        this.nonRemovableMessageChunk = nonRemovableMessageChunk;
    }
}
