/*
 * Turns one chat's message-sync response into stored message rows and keeps the related local
 * tables in step: the chunk table of time ranges the client already holds, reactions, thread
 * summaries and the chat's last-message summary. parseResponse drives it: it normalizes the
 * response text into a list of maps and builds one ChatMessageObject per real message, keyed by
 * msguid. It hands that map to insertorUpdateMessages, which updates matching rows through
 * bulkUpdateMessagesFromCursor and bulk-inserts the rest; then, when insert is set, it merges
 * chunks and updates history before sending local broadcasts that tell screens what to reload. The
 * remaining public methods read or write single chunk rows or apply reaction payloads, and the
 * per-message reaction methods are synchronized on the class.
 */
package com.zoho.cliq.chatclient.utils.chat;

import com.zoho.cliq.chatclient.pinnedmessages.util.PinnedMessageDataHelper;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.apptics.AppticsRemoteConfigData;
import com.zoho.cliq.chatclient.apptics.AppticsRemoteConfigType;
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager;
import com.zoho.cliq.chatclient.core.EncryptionHelper;
import com.zoho.cliq.chatclient.local.provider.CursorUtility;
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract;
import com.zoho.cliq.chatclient.local.queries.ChatHistoryMessageQueries;
import com.zoho.cliq.chatclient.local.queries.ChatHistoryQueries;
import com.zoho.cliq.chatclient.local.queries.ChatSearchHistoryQueries;
import com.zoho.cliq.chatclient.local.queries.CommonQueries;
import com.zoho.cliq.chatclient.local.queries.MessageReactionQueries;
import com.zoho.cliq.chatclient.local.queries.MessageSyncQueries;
import com.zoho.cliq.chatclient.local.queries.MessageVersionQueries;
import com.zoho.cliq.chatclient.utils.AppUtil;
import com.zoho.cliq.chatclient.utils.ImageUtils;
import com.zoho.cliq.chatclient.utils.MessageChunk;
import com.zoho.cliq.chatclient.utils.ThreadUtil;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;
import com.zoho.cliq.chatclient.utils.log.LogPurposes;
import com.zoho.cliq.chatclient.utils.log.LogType;
import com.zoho.cliq.chatclient.utils.log.PNSEvent;
import com.zoho.wms.common.HttpDataWraper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Holds no fields; every method works through the app context from CliqSdk and the query
 * singletons, so callers only pass the user, the chat id and the payload.
 */
public class SyncMessagesUtil {
    /**
     * Parameters: result is the raw response text, and fromtime and totime are the requested
     * range. msgtime and id name a target message; a non-zero msgtime or non-null id, like
     * isJumpToDateCall, switches chunk handling and broadcasts to the message-centric path.
     * isclear removes stored messages, attachments and chunk rows for the chat but keeps the chunk
     * given as nonRemovableMessageChunk. insert gates new-row inserts, chunk updates and the
     * last-message update, and sendMsgCentricBroadcast gates the final UI broadcast. msgtime is
     * reassigned inside when the target message is found.
     */
    public static void parseResponse(CliqUser currentuser, String chid, String id, String result, long fromtime, long totime, long msgtime, boolean sync, boolean isclear, boolean unread
            , boolean insert, MessageChunk nonRemovableMessageChunk, boolean stopAtMsgBottom, boolean sendMsgCentricBroadcast, boolean isJumpToDateCall) {
        // Start of the whole parse; both exits that have a user log the elapsed time against it
        // and pass it to the remote-config threshold check.
        long start = System.currentTimeMillis();
        // Every stored message time is appended here, and the list goes to
        // deleteRemainingAttachments on clear; on the empty-response path it is passed while still
        // empty.
        ArrayList<String> messagetimes = new ArrayList<>();
        // Empty or blank response: nothing is parsed, so the method only performs the requested
        // clear, optionally notifies, logs timing and returns.
        if (result == null || result.trim().isEmpty()) {
            if (isclear) {
                ChatServiceUtil.deleteRemainingAttachments(currentuser, chid, messagetimes, CliqSdk.getAppContext());
                ChatHistoryMessageQueries.INSTANCE.deleteMsgByChId(currentuser, chid);
                clearMessageChunk(currentuser, chid, nonRemovableMessageChunk);
            }
            // Only a plain latest-messages load (no target time, no target id, no upper bound)
            // sends the transcripts broadcast here, so a targeted request or one with a totime
            // that got no data sends nothing.
            if (msgtime == 0 && id == null && totime == 0) {
                Intent bintent = new Intent("chatmessage");
                Bundle bundle = new Bundle();
                bundle.putString("message", "transcripts");
                bundle.putString("chid", chid);
                bintent.putExtras(bundle);
                LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(bintent);
            }
            if (currentuser != null) {
                CliqSdk.INSTANCE.getApptisCallBack().checkThresholdAndLog(
                        new AppticsRemoteConfigData(start, AppticsRemoteConfigType.SYNC_MESSAGE_PARSE.getKey(), null));
                PNSEvent.log(currentuser, LogType.CONNECT,
                        LogPurposes.buildLogMessage(LogPurposes.SYNC_MSG_PARSE_RESPONSE,
                                LogPurposes.CHAT_ID, LogPurposes.TIME_TAKEN),
                        builder -> {
                            builder.addChatIds(chid);
                            builder.addTimestamp(System.currentTimeMillis() - start);
                        });
            }
            return;
        }

        // msgidtemp maps the client MSGID of the user's own messages to the server msguid, so rows
        // saved before a msguid existed can be found. hashchat maps msguid to the parsed message
        // and is what insertorUpdateMessages consumes.
        Hashtable msgidtemp = new Hashtable();
        Hashtable hashchat = new Hashtable();
        String jsonString = result;

        // Reshapes trailing-comma variants into a proper JSON array. "[a,b,]" drops the first
        // character and the final ",]" to give "[a,b]", "[a,b," gives "[a,b]", and "a,b," gives
        // "[a,b]". Any other text is parsed unchanged. The first branch drops the first character
        // whatever it is.
        if (result.endsWith(",]")) {
            jsonString = "[" + result.substring(1, result.length() - 2) + "]";
        }else if (result.endsWith(",") && result.startsWith("[")) {
            jsonString = "[" + result.substring(1, result.length() - 1) + "]";
        } else if (result.endsWith(",")) {
            jsonString = "[" + result.substring(0, result.length() - 1) + "]";
        }

        // The parsed value is cast to ArrayList and each element later to Hashtable, so the
        // response must be a JSON array of objects, or the cast throws out of this method.
        ArrayList chatlist = (ArrayList) HttpDataWraper.getObject(jsonString);
        String message = LogPurposes.buildLogMessage(LogPurposes.SYNC_MSG_PARSE_RESPONSE, LogPurposes.CHAT_ID,
                LogPurposes.MESSAGE_LIST_LENGTH, LogPurposes.FROM_TIME, LogPurposes.TO_TIME);
        PNSEvent.log(currentuser, LogType.CONNECT,
                message,
                builder -> {
                    builder.addChatIds(chid);
                    builder.addCount(chatlist.size());
                    builder.addCustomId(fromtime + "", totime + "");
                });
        // A well-formed but empty array: clear if asked, then tell the UI. A jump-to-date call
        // gets a msgcentric broadcast flagged msgNotFound instead of transcripts.
        if (chatlist.isEmpty()) {
            if (isclear) {
                ChatServiceUtil.deleteRemainingAttachments(currentuser, chid, null, CliqSdk.getAppContext());
                ChatHistoryMessageQueries.INSTANCE.deleteMsgByChId(currentuser, chid);
                clearMessageChunk(currentuser, chid, nonRemovableMessageChunk);
            }
            Intent intent = new Intent("chatmessage");
            Bundle bundle = new Bundle();

            if (isJumpToDateCall) {
                bundle.putString("message", "msgcentric");
                bundle.putBoolean("msgNotFound", true);
            } else {
                bundle.putString("message", "transcripts");
            }
            bundle.putString("chid", chid);
            intent.putExtras(bundle);
            LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent);
            return;
        }
        // Accumulators filled across the loop. threadSyncList holds one map per message that
        // carries thread_information, and uniquereactions maps msguid to its reaction map.
        // deletereaction is a comma list of quoted msguids that arrived without reactions, and
        // uuid is a comma list of quoted own MSGIDs for an SQL IN clause.
        ArrayList threadSyncList = new ArrayList();
        Hashtable uniquereactions = new Hashtable();
        String deletereaction = null;
        // lmtime tracks the newest visible message time; together with lastMessageInfo,
        // lastMsgUid, lastMsgId and msgtype it describes that newest message for the chat-list
        // summary.
        long lmtime = 0;
        String uuid = null, lastMsgUid = null, lastMsgId = null, lastReadMsgTime = null, lastReadMsgUid = null;
        Hashtable lastMessageInfo = null;
        // hasParentUnread turns true once a newest-so-far message is marked read, and it is sent
        // as isForceRefresh on the transcripts broadcast.
        boolean hasParentUnread = false;
        int msgtype = 0;
        String deletemsgTimes = null;
        // hastop comes from the first element and jumptodatemoreTop from the last, each true only
        // when that element has mode "more"; they feed the chunk hasTop flag.
        boolean hastop = false;
        boolean jumptodatemoreTop = false;
        // For jump to date these hold the earliest time after fromtime and the latest time at or
        // before it; the broadcast prefers the former.
        Long jumpToDateMinTime = null;
        Long jumpToDateMaxTime = null;
        for (int i = 0; i < chatlist.size(); i++) {

            Hashtable hashtable = (Hashtable) chatlist.get(i);
            // -1 means no revision was sent. "version" wins over "revision", a meta.revision read
            // later overrides both, and the update path writes -1 as 0.
            int revision = -1;
            if (hashtable.containsKey("version")) {
                revision = ZCUtil.getInteger(hashtable.get("version"));
            } else if(hashtable.containsKey("revision")){
                revision = ZCUtil.getInteger(hashtable.get("revision"));
            }
            // Only 0 or 1 is produced here; an absent key means 0.
            int is_moderated = 0;
            if (hashtable.containsKey("ismoderated")) {
                is_moderated = ZCUtil.getBoolean(hashtable.get("ismoderated")) ? 1 : 0;
            }

            Object dlpStatus = null;
            if (hashtable.containsKey("dlp_status")) {
                dlpStatus = hashtable.get("dlp_status");
            }

            // Each message with thread_information yields a thread row whose parent chat is this
            // chid and whose parent message is this message's msguid. All of them are written
            // together after the loop by insertOrUpdateThreadSyncMessageChats.
            if (hashtable.containsKey("thread_information")) {
                Hashtable threadTempHashtable = new Hashtable();
                Hashtable thread_information = (Hashtable) hashtable.get("thread_information");

                String threadchatid = (String) thread_information.get("chat_id");
                String parentmsguid = (String) hashtable.get("msguid");
                int messagecount = ZCUtil.getInteger(thread_information.get("message_count"));
                int followerscount = ZCUtil.getInteger(thread_information.get("follower_count"));
                boolean isfollower = ZCUtil.getBoolean(thread_information.get("is_follower"));
                String threadTitle = ZCUtil.getString(thread_information.get("title"));
                boolean isThreadClosed = false;
                // A thread counts as closed only when thread_state is exactly "closed", compared
                // case-sensitively.
                if (hashtable.containsKey("thread_state_info")) {
                    Hashtable threadStateInfo = (Hashtable) hashtable.get("thread_state_info");
                    if (threadStateInfo != null && threadStateInfo.containsKey("thread_state")) {
                        String threadStateValue = ZCUtil.getString(threadStateInfo.get("thread_state"));
                        isThreadClosed = threadStateValue.equals("closed");
                    }
                }
                threadTempHashtable.put("chid", threadchatid);
                threadTempHashtable.put("parentmsguid", parentmsguid);
                threadTempHashtable.put("parentchatid", chid);
                threadTempHashtable.put("messagecount", messagecount);
                threadTempHashtable.put("followerscount", followerscount);
                threadTempHashtable.put("isfollower", isfollower);
                threadTempHashtable.put("threadtitle", threadTitle);
                threadTempHashtable.put("isThreadClosed", isThreadClosed);
                threadSyncList.add(threadTempHashtable);
                // Incomplete thread data is still queued; this check only logs the thread id,
                // parent msguid and count.
                if (messagecount == 0 || parentmsguid == null || parentmsguid.isEmpty() || threadchatid == null) {
                    PNSEvent.log(currentuser, LogType.PUSH, LogPurposes.buildLogMessage(LogPurposes.THREAD_DATA_IN_SYNC_ISSUE),
                            builder -> {
                                builder.addChatIds(threadchatid);
                                builder.addCustomId(parentmsguid);
                                builder.addCount(messagecount);
                            });
                }
            }

            // Entries with a null, blank or "-1" time carry no message and go to the else branch
            // below; only the others are stored.
            String mtype = (String) hashtable.get("mtype");
            String msgTime= (String) hashtable.get("time");
            Object msgObject = hashtable.get("msg");
            // Example with fromtime 1000 and raw times 900, 1200 and 1500: 1200 and 1500 are
            // candidates for the minimum and 1200 is kept, while 900 becomes the maximum. The
            // value stored is getModifiedTime's result, which for mtype 63, 64 or 66 can be
            // origin_time rather than the raw time compared.
            if (isJumpToDateCall && !Objects.equals(msgTime, "-1") && msgTime != null) {
                Long time = Long.parseLong(msgTime);
                if (time > fromtime) {
                    if (jumpToDateMinTime == null || time < jumpToDateMinTime) {
                        jumpToDateMinTime = getModifiedTime(hashtable, mtype, time);
                    }
                } else {
                    if (jumpToDateMaxTime == null || time > jumpToDateMaxTime) {
                        jumpToDateMaxTime = getModifiedTime(hashtable, mtype, time);
                    }
                }
            }

            // Evaluated before the time check, so a leading or trailing "more" marker with no time
            // still sets these flags.
            if (i == 0) {
                hastop = hasMore(hashtable); // for more in first message
            }
            if (i == chatlist.size() - 1) {
                jumptodatemoreTop = hasMore(hashtable); // for more in last message
            }

            // Real messages only: each one becomes a ChatMessageObject in hashchat.
            if (!(msgTime == null || msgTime.trim().length() == 0 || msgTime.equalsIgnoreCase("-1"))) {
                String msg;
                int isprivate = 0;

                String dname = (String) hashtable.get("dname");
                String senderid = (String) hashtable.get("sender");
                String hasUnRead = (String) hashtable.get("history");
                int isHistory = 0;
                // A history value of "0" marks the row as history (isHistory 1); any other value,
                // or no value, leaves 0.
                if (hasUnRead != null && hasUnRead.equalsIgnoreCase("0")) {
                    isHistory = 1;
                }
                Object metaobj = hashtable.get("meta");
                Object tempInfoObj = hashtable.get("temp_info");
                String translation_string = null;
                // Reads meta. A meta.revision overrides the earlier revision, and an English
                // translation is taken only when its translation_service equals 2. A wrong shape
                // or missing value throws inside the try; the catch logs it, translation_string
                // stays null and the message is still stored.
                try {
                    if (metaobj != null) {
                        Hashtable messageMeta = (Hashtable) metaobj;
                        if (messageMeta.containsKey("revision")) {
                            revision = ZCUtil.getInteger(messageMeta.get("revision"));
                        }
                        if (messageMeta.containsKey("translationData")) {
                            Hashtable translationdata = (Hashtable) messageMeta.get("translationData");
                            if (translationdata.containsKey("translation")) {
                                Hashtable translationConv = (Hashtable) translationdata.get("translation");
                                if (translationConv.containsKey("en")) {
                                    Hashtable eng_conv = (Hashtable) translationConv.get("en");
                                    if (eng_conv.containsKey("translation_service")) {
                                        if ((Integer) eng_conv.get("translation_service") == 2) {
                                            translation_string = (String) eng_conv.get("translation");
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }


                // startype is read only for starred messages and goes through Integer.parseInt, so
                // a non-numeric startype string throws out of the method.
                int startype = 0;
                boolean hasstar = ZCUtil.getBoolean(hashtable.get("star"));
                if (hasstar) {
                    if (hashtable.containsKey("startype")) {
                        startype = Integer.parseInt((String) hashtable.get("startype"));
                    }
                }

                String msguid = (String) hashtable.get("msguid");

                // The target message is recognised by raw or decoded msguid, case-insensitively.
                // msgtime then becomes its getModifiedTime value, which later selects
                // message-centric chunk handling and is sent as the broadcast time.
                if (msguid != null && msguid.trim().length() > 0 && id != null && (msguid.equalsIgnoreCase(id) || (ChatServiceUtil.getDecodedMSGUID(msguid).equalsIgnoreCase(id)))) {
                    msgtime = getModifiedTime(hashtable, mtype, Long.parseLong(msgTime));
                }

                String msgId = (String) hashtable.get("msgid");

                // Own messages whose MSGID contains "_" are collected for the MSGID-based match in
                // insertorUpdateMessages; currentuser must be non-null here whenever a sender is
                // present.
                if ((senderid != null && senderid.equalsIgnoreCase(currentuser.getZuid())) && (msgId != null && msgId.contains("_"))) {
                    uuid = uuid == null ? quoteSql(msgId) : (uuid + "," + quoteSql(msgId));
                    msgidtemp.put(msgId, msguid);
                }

                // A message with reactions has them rewritten later by handleReactions; one
                // without reactions has its msguid queued so its stored reactions are deleted.
                Hashtable reactions = (Hashtable) hashtable.get("reactions");
                if (reactions != null && !reactions.isEmpty()) {
                    uniquereactions.put(msguid, reactions);
                } else {
                    deletereaction = deletereaction == null ? quoteSql(msguid) : (deletereaction + "," + quoteSql(msguid));
                }

                // A blank dname is filled with the user's own display name only when the sender
                // equals the user's WMS id; otherwise it stays null.
                if (dname == null || dname.trim().length() == 0) {
                    if ((ZCUtil.getDname(currentuser) != null) && ZCUtil.getWmsID(currentuser).equals(senderid)) {
                        dname = ZCUtil.getDname(currentuser);
                    } else {
                        dname = null;
                    }
                }

                // Language fields are bundled into one serialized map that is stored as the
                // translation string. A top-level translation wins over the meta translation, and
                // nothing is stored when no field is present.
                Hashtable languageData = new Hashtable();
                String languageDataString = null;

                if (hashtable.containsKey("language_detection_version")) {
                    languageData.put("language_detection_version", ZCUtil.getString(hashtable.get("language_detection_version")));
                }

                if (hashtable.containsKey("detected_language")) {
                    languageData.put("detected_language", ZCUtil.getString(hashtable.get("detected_language")));
                }

                if (hashtable.containsKey("translation")) {
                    languageData.put("translation", ZCUtil.getString(hashtable.get("translation")));
                } else if (translation_string != null) {
                    languageData.put("translation", translation_string);
                }

                if (!languageData.isEmpty()) {
                    languageDataString = HttpDataWraper.getString(languageData);
                }

                // temp_info is stored serialized only when it is a map; other shapes are dropped.
                String tempInfoValue = null;
                if (tempInfoObj instanceof Hashtable) {
                    tempInfoValue = HttpDataWraper.getString(tempInfoObj);
                }

                // Both flags default to false when the key is absent.
                boolean is_read = hashtable.containsKey("is_read") && ZCUtil.getBoolean(hashtable.get("is_read"));
                boolean is_post_in_parent = hashtable.containsKey("post_in_parent") && ZCUtil.getBoolean(hashtable.get("post_in_parent"));

                // Without an mtype, msg is taken as a plain string. A map msg both decides the
                // stored type via getMsgTypeforData and is stored serialized, a string msg is
                // stored as-is, and anything else stores null.
                ZohoChatContract.MSGTYPE msgtypetemp = ZohoChatContract.MSGTYPE.MESSAGE;
                if (mtype == null) {
                    msg = (String) msgObject;
                } else if (msgObject instanceof Hashtable) {
                    msgtypetemp = ChatServiceUtil.getMsgTypeforData((Hashtable) msgObject);
                    msg = HttpDataWraper.getString(msgObject);
                } else if (msgObject instanceof String) {
                    msg = (String) msgObject;
                }
                else{
                    msg=null;
                }

                // Phone-number spans are detected on the stored text and type, and only when there
                // is text.
                List phone_numbers = null;
                if (msg != null && !msg.isEmpty()) {
                    phone_numbers = SpanIndexUtil.INSTANCE.detectPhoneNumbersWithIndices(msg, msgtypetemp);
                }

                // revise is the MODIFIED flag and is set to 1 for mtype 64. info_visibility
                // defaults to 1; only a mtype 63 with info_visiblity false lowers it to 0, which
                // also keeps the message out of the last-message summary.
                int revise = 0;
                int info_visibility = 1;

                if (mtype != null) {
                    // mtypes 63 and 64 are delete and edit events for an earlier message. The
                    // event's own text and time are saved as a message version, then msgTime
                    // switches to origin_time, so the row written below, deletemsgTimes and
                    // messagetimes all use the original message's time. For 63 the message is also
                    // unpinned, its attachments are removed and its type is forced to DELETED.
                    if (Integer.parseInt(mtype) == 63 || Integer.parseInt(mtype) == 64) {
                        if (Integer.parseInt(mtype) == 63) {
                            info_visibility = hashtable.containsKey("info_visiblity") ? (ZCUtil.getBoolean(hashtable.get("info_visiblity")) ? 1 : 0) : 1;
                            msgtypetemp = ZohoChatContract.MSGTYPE.DELETED;
                            PinnedMessageDataHelper.INSTANCE.unPinMessage(currentuser, chid, msguid);

                            ArrayList<String> msgidlist = new ArrayList<String>();
                            msgidlist.add(msguid);

                            ChatServiceUtil.deleteAttachmentforMSGUID(currentuser, chid, msgidlist);
                        } else {
                            revise = 1;
                        }
                        String revisemsgUId = (String) hashtable.get("origin_time");
                        // Called before msgTime is replaced, so the version row keeps the event's
                        // own time.
                        MessageVersionQueries.INSTANCE.insertOrUpdateMessageVersion(currentuser, CliqSdk.getAppContext().getContentResolver(), chid, msguid, msg, msgTime, metaobj);
                        msgTime = revisemsgUId;
                    } else if (Integer.parseInt(mtype) == 65) {
                        msgtypetemp = ZohoChatContract.MSGTYPE.EDITINFO;
                        try {
                            Hashtable opruserhash = (Hashtable) ((Hashtable) msgObject).get("opruser");
                            senderid = (String) opruserhash.get("zuid");
                            dname = (String) opruserhash.get("dname");
                        } catch (Exception e) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e));
                        }
                    } else if (Integer.parseInt(mtype) == 66) {
                        msgTime = (String) hashtable.get("origin_time");
                    }
                }
                // Quoted comma list of all stored times, used by deleteMessageByTime when isclear
                // is set.
                if (deletemsgTimes == null) {
                    deletemsgTimes = quoteSql(msgTime);
                } else {
                    deletemsgTimes = deletemsgTimes + "," + quoteSql(msgTime);
                }
                messagetimes.add(msgTime);
                // isprivate is always 0 here, and the status is DELIVERED for every synced
                // message.
                ChatMessageObject chatobject = new ChatMessageObject(revision, senderid, chid, dname, msgId, msguid, revise, msgObject, msg, msgtypetemp, isHistory, msgTime, ZohoChatContract.MSGSTATUS.DELIVERED // as default
                        , metaobj, startype, isprivate, info_visibility, languageDataString, is_read, is_post_in_parent, is_moderated, dlpStatus, tempInfoValue, phone_numbers);


                // Keyed by msguid, so a duplicate msguid in one response keeps only the later
                // entry; Hashtable also rejects a null key, so every stored entry needs a msguid.
                hashchat.put(msguid, chatobject);
                // The comparison is strictly greater, so among equal times the first wins, and
                // hidden entries never become the last message. Example: times 100 (read) then 200
                // (unread) leave lmtime at 200 but lastReadMsgTime at 100, with lastReadMsgUid set
                // to the first message.
                if (ZCUtil.getLong(msgTime) > lmtime && info_visibility == 1) {
                    lmtime = ZCUtil.getLong(msgTime);
                    if (is_read) {
                        lastReadMsgUid = msguid;
                        hasParentUnread = true;
                        lastReadMsgTime = msgTime;
                    }
                    // Ordinal of the newest message's type, compared with USERINFO when history is
                    // updated.
                    msgtype = msgtypetemp.ordinal();
                    // The summary prefers the msg map over its serialized string.
                    Object lastMsg = msg;
                    if (msgObject instanceof Hashtable) {
                        lastMsg = msgObject;
                    }
                    // The summary is rebuilt from scratch each time a newer visible message with
                    // content appears, so only the newest one survives.
                    if (lastMsg != null) {
                        lastMessageInfo = new Hashtable();


                        if (senderid != null && senderid.trim().length() > 0) {
                            lastMessageInfo.put("sender", senderid);
                        }

                        if (dname != null && dname.trim().length() > 0) {
                            lastMessageInfo.put("dname", dname);
                        }

                        if (mtype != null && Integer.valueOf(mtype) == 63 && info_visibility == 0) {
                            lastMessageInfo.put("info_visiblity", false);
                        }

                        lastMessageInfo.put("msg", lastMsg);

                        if (mtype != null) {
                            lastMessageInfo.put("mtype", mtype);
                        }

                        lastMessageInfo.put("time", msgTime);
                        if (is_moderated != -1) {
                            lastMessageInfo.put("ismoderated", is_moderated == 1);
                        }

                        // Meta is copied into the summary only when it holds mentions or a
                        // revision.
                        if (metaobj != null) {
                            try {
                                Hashtable metaHashtable = (Hashtable) metaobj;
                                if (metaHashtable.containsKey("mentions")) {
                                    lastMessageInfo.put("meta", metaHashtable);
                                } else if (metaHashtable.containsKey("revision")) {
                                    lastMessageInfo.put("meta", metaHashtable);
                                }

                                // A custom sender name becomes addinfo.sender.name in the summary;
                                // any error in this meta handling is logged, and the summary is
                                // kept without it.
                                if (metaHashtable.containsKey(("usermessagedetails"))) {
                                    Hashtable usermessgae = (Hashtable) metaHashtable.get(("usermessagedetails"));
                                    if (usermessgae != null && usermessgae.containsKey("custom_sender_name")) {
                                        String senderName = (String) usermessgae.get("custom_sender_name");
                                        if (senderName != null) {
                                            Hashtable sender = new Hashtable();
                                            sender.put("name", senderName);
                                            Hashtable addInfo = !lastMessageInfo.containsKey("addinfo") ? new Hashtable() : null;
                                            if(addInfo != null) {
                                                lastMessageInfo.put("addinfo", addInfo);
                                            }
                                            addInfo.put("sender", sender);
                                        }

                                    }
                                }

                            } catch (Exception e) {
                                Log.e("ZohoCliq", Log.getStackTraceString(e));
                            }
                        }

                        // When the message has no content, only lastMsgUid moves and lastMsgId
                        // keeps its previous value.
                        lastMsgUid = msguid;
                        lastMsgId = msgId;
                    } else {
                        lastMsgUid = msguid;
                    }

                }
            } else {
                // Entries without a real time: "more" markers are expected and stay silent, and
                // anything else is logged with the requested range.
                String mode = ZCUtil.getString(hashtable.get("mode"));
                if (mode == null || !mode.equalsIgnoreCase("more")) {
                    String debugMessage = LogPurposes.buildLogMessage(LogPurposes.SYNC_MSG_PARSE_RESPONSE, LogPurposes.FROM_TIME,
                            LogPurposes.TO_TIME);
                    PNSEvent.log(currentuser, LogType.CONNECT,
                            debugMessage,
                            builder -> builder.addCustomId(fromtime + "", totime + ""));
                }
            }
        }

        // From here the parsed data is persisted in a fixed order, each step timed and logged:
        // messages, read marker, threads, reaction deletes, then reaction replacement.
        long msgSaveStartTime = System.currentTimeMillis();
        String logMessage = LogPurposes.buildLogMessage(LogPurposes.SYNC_MSG_PARSE_RESPONSE, LogPurposes.CHAT_ID,
                LogPurposes.COUNT, LogPurposes.FROM_TIME, LogPurposes.TO_TIME);
        PNSEvent.log(currentuser, LogType.CONNECT,
                logMessage,
                builder -> {
                    builder.addChatIds(chid);
                    builder.addCount(hashchat.size());
                    builder.addCustomId(fromtime + "", totime + "");
                });

        // insertorUpdateMessages clears hashchat at its end, so the counts logged after this call
        // report 0.
        if(!hashchat.isEmpty()) {
            insertorUpdateMessages(currentuser, chid, uuid, msgidtemp, hashchat, insert);
        }
        String logMessage1 = LogPurposes.buildLogMessage(LogPurposes.SYNC_MSG_PARSE_RESPONSE, LogPurposes.INSERT_OR_UPDATE,
                LogPurposes.CHAT_ID, LogPurposes.COUNT, LogPurposes.TIME_TAKEN);
        PNSEvent.log(currentuser, LogType.CONNECT,
                logMessage1,
                builder -> {
                    builder.addChatIds(chid);
                    builder.addCount(hashchat.size());
                    builder.addTimestamp(System.currentTimeMillis() - msgSaveStartTime);
                });

        long lastReadMessageUpdateStartTime = System.currentTimeMillis();
        // Moves the chat's read marker only when a newest-so-far message was read, using that
        // message's time and msguid.
        if (lastReadMsgTime != null) {
            ChatServiceUtil.updateReadMessages(currentuser, chid, lastReadMsgTime, lastReadMsgUid, false, false);
        }
        String logMessage2 = LogPurposes.buildLogMessage(LogPurposes.SYNC_MSG_PARSE_RESPONSE, LogPurposes.UPDATE_READ_MESSAGE,
                LogPurposes.CHAT_ID, LogPurposes.COUNT, LogPurposes.TIME_TAKEN);
        PNSEvent.log(currentuser, LogType.CONNECT,
                logMessage2,
                builder -> {
                    builder.addChatIds(chid);
                    builder.addCount(hashchat.size());
                    builder.addTimestamp(System.currentTimeMillis() - lastReadMessageUpdateStartTime);
                });

        long threadInsertOrUpdateStartTime = System.currentTimeMillis();
        // Runs even when the thread list is empty.
        ThreadUtil.insertOrUpdateThreadSyncMessageChats(currentuser, threadSyncList);
        String logMessage3 = LogPurposes.buildLogMessage(LogPurposes.SYNC_MSG_PARSE_RESPONSE, LogPurposes.INSERT_OR_UPDATE_THREAD_MESSAGE,
                LogPurposes.CHAT_ID, LogPurposes.COUNT, LogPurposes.TIME_TAKEN);
        PNSEvent.log(currentuser, LogType.CONNECT,
                logMessage3,
                builder -> {
                    builder.addChatIds(chid);
                    builder.addCount(hashchat.size());
                    builder.addTimestamp(System.currentTimeMillis() - threadInsertOrUpdateStartTime);
                });

        long deleteMsgReactionStartTime = System.currentTimeMillis();
        // Stored reactions of messages that arrived without any are removed first; handleReactions
        // then rewrites the reactions of the rest.
        if (deletereaction != null) {
            MessageReactionQueries.INSTANCE.deleteMsgReactionsByMsgUIds(currentuser, deletereaction, chid);
        }
        String logMessage4 = LogPurposes.buildLogMessage(LogPurposes.SYNC_MSG_PARSE_RESPONSE, LogPurposes.CHAT_ID,
                LogPurposes.COUNT, LogPurposes.FROM_TIME, LogPurposes.TO_TIME, LogPurposes.TIME_TAKEN);
        PNSEvent.log(currentuser, LogType.CONNECT,
                logMessage4,
                builder -> {

                    builder.addChatIds(chid);
                    builder.addCount(hashchat.size());
                    builder.addCustomId(fromtime + "", totime + "")
                            ;
                    builder.addTimestamp(System.currentTimeMillis() - deleteMsgReactionStartTime);
                });

        handleReactions(currentuser, uniquereactions, chid);
        String modesync = null;


        // modesync collects, as a comma list, the STIME of each stored message inside the
        // preserved chunk's range, and it is passed to deleteMessageByTime on clear. Errors are
        // logged and leave modesync as far as it got.
        if (nonRemovableMessageChunk != null) {
            try {
                long starttime = nonRemovableMessageChunk.getStartTime();
                long endtime = nonRemovableMessageChunk.getEndTime();
                Cursor mcursor = ChatHistoryMessageQueries.INSTANCE.getMessageByIdAndServerTime(currentuser, chid, starttime, endtime);
                if (mcursor != null) {
                    while (mcursor.moveToNext()) {
                        String stime = mcursor.getString(mcursor.getColumnIndex("STIME"));
                        if (modesync != null) {
                            modesync = modesync + "," + stime;
                        } else {
                            modesync = stime;
                        }
                    }
                    mcursor.close();
                }

            } catch (Exception e) {
                Log.e("ZohoCliq", Log.getStackTraceString(e));
            }

        }

        // The clear runs after the new rows are written. Chunk rows go first, keeping the
        // preserved one, then attachments, then messages through the deleteMessageByTime overload
        // that matches which time lists exist, or deleteMessageByChId when neither exists.
        if (isclear) {
            clearMessageChunk(currentuser, chid, nonRemovableMessageChunk);
            ChatServiceUtil.deleteRemainingAttachments(currentuser, chid, messagetimes, CliqSdk.getAppContext());
            if (modesync != null && !modesync.isEmpty()) {
                if (deletemsgTimes != null) {
                    ChatHistoryMessageQueries.INSTANCE.deleteMessageByTime(currentuser,chid,deletemsgTimes,modesync);

                } else {
                    ChatHistoryMessageQueries.INSTANCE.deleteMessageByTime(currentuser,chid,modesync);
                }
            } else if (deletemsgTimes != null) {
                ChatHistoryMessageQueries.INSTANCE.deleteMessageByTime(currentuser,chid,deletemsgTimes);
            } else {
                ChatHistoryMessageQueries.INSTANCE.deleteMessageByChId(currentuser, chid);
            }
        }

        // Chunk bookkeeping and the last-message summary happen only when insert is true.
        if (insert) {
            MessageChunk msgCunk = null;
            //No Jump to date and No message Centric
            if(!isJumpToDateCall && !(msgtime != 0 || id != null)) {
                // Plain loads (no jump, no target time or id) merge by the requested range; every
                // other load merges by the response's own first and last message times.
                msgCunk = handleTimeSyncTranscript(currentuser, chid, chatlist, fromtime, totime, sync, hastop);
            } else{
                msgCunk = handleMessageCentricTranscript(currentuser, chid, chatlist, hastop, jumptodatemoreTop);
            }
            String msgSyncMessage = LogPurposes.buildLogMessage(LogPurposes.SYNC_MESSAGE_LISTENER, LogPurposes.MESSAGE_CHUNK,
                    LogPurposes.FROM_TIME, LogPurposes.TO_TIME, LogPurposes.IS_SYNC, LogPurposes.HAS_STOP,
                    LogPurposes.MESSAGE_TIME, LogPurposes.PK_ID);
            // Effectively final copies for the logging lambda.
            MessageChunk msgCunkCopy = msgCunk;
            long msgTimeNew = msgtime;
            PNSEvent.log(currentuser, LogType.CONNECT, msgSyncMessage,
                    builder -> builder.addCustomId(msgCunkCopy.getStartTime() + "", msgCunkCopy.getEndTime() + "",
                            msgCunkCopy.isSync() + "", msgCunkCopy.hasTop() + "", msgTimeNew + "", msgCunkCopy.getPKID()));

            // The summary is applied only when a visible message with content was seen.
            if (lmtime != 0 && lastMessageInfo != null) {
                if (lastMsgUid != null && !lastMsgUid.isEmpty()) {
                    lastMessageInfo.put("msguid", lastMsgUid);
                }

                if (lastReadMsgUid != null && !lastReadMsgUid.isEmpty()) {
                    lastMessageInfo.put("lastreadmsguid", lastReadMsgUid);
                }
                // The chat is flagged synced when the resulting chunk is a sync chunk.
                boolean chatsyncs = msgCunk != null && msgCunk.isSync();
                // ThreadUtil gets the serialized summary first, then updateHistory decides whether
                // to replace the stored one; when the newest message is of the info type, the last
                // sender is left unchanged.
                ThreadUtil.checkAndUpdateLMinfoAndTime(currentuser, chid, HttpDataWraper.getString(lastMessageInfo), lmtime, lastMsgId);
                updateHistory(currentuser, chid, lmtime, lastMessageInfo, msgtype == ZohoChatContract.MSGTYPE.USERINFO.ordinal(), chatsyncs);

                // Sent after each summary update, with index as the string "0".
                Intent intent = new Intent("popup");
                Bundle bundle = new Bundle();
                bundle.putString("message", "popup");
                bundle.putString("index", "0");
                intent.putExtras(bundle);
                LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent);
            }
        }

        // Plain loads with an upper bound refresh on scroll with update=true. Without an upper
        // bound they get a transcripts broadcast, forced when a read newest message was seen,
        // preceded by a refreshonscroll when fromtime is also 0.
        if (sendMsgCentricBroadcast) {
            if (msgtime == 0 && id == null && !isJumpToDateCall) {
                if (totime != 0) {
                    Intent intent = new Intent("chatmessage");
                    Bundle bundle = new Bundle();
                    bundle.putString("message", "refreshonscroll");
                    bundle.putString("chid", chid);
                    bundle.putBoolean("update", true);
                    intent.putExtras(bundle);
                    LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent);
                } else {
                    if (fromtime == 0) {
                        Intent intent = new Intent("chatmessage");
                        Bundle bundle = new Bundle();
                        bundle.putString("message", "refreshonscroll");
                        bundle.putString("chid", chid);
                        intent.putExtras(bundle);
                        LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent);
                    }

                    Intent bintent = new Intent("chatmessage");
                    Bundle bundle = new Bundle();
                    bundle.putString("message", "transcripts");
                    bundle.putString("chid", chid);
                    bundle.putBoolean("isForceRefresh", hasParentUnread);
                    bintent.putExtras(bundle);
                    LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(bintent);
                }
            } else {
                // Message-centric loads: unread selects unreadcentric over msgcentric. Jump to
                // date sends jumpToDateMinTime, else jumpToDateMaxTime, else msgNotFound; other
                // targets send msgtime when it is positive, otherwise the id as msguid.
                if (ClientSyncManager.getInstance(currentuser).getClientSyncConfiguration().isLevel4LogsEnabled()) {
                    String msgSyncMessage = LogPurposes.buildLogMessage(LogPurposes.SYNC_MESSAGE_CENTRIC, LogPurposes.MESSAGE_TIME,
                            LogPurposes.ID);
                    long msgTimeNew = msgtime;
                    PNSEvent.log(currentuser, LogType.CONNECT, msgSyncMessage,
                            builder -> {
                                builder.addTimestamp(msgTimeNew);
                                builder.addCount(hashchat.size());
                                builder.addCustomId(id);
                            });
                }
                Intent intent = new Intent("chatmessage");
                Bundle bundle = new Bundle();
                if(unread) {
                    bundle.putString("message", "unreadcentric");
                } else {
                    bundle.putString("message", "msgcentric");
                }
                bundle.putString("chid", chid);

                // jump to date
                if(isJumpToDateCall){
                    if (jumpToDateMinTime != null )  {
                        bundle.putLong("time", jumpToDateMinTime);
                    } else if (jumpToDateMaxTime != null) {
                        bundle.putLong("time", jumpToDateMaxTime);
                    } else {
                        bundle.putBoolean("msgNotFound", true);
                    }
                } else {
                    if (msgtime > 0) {
                        bundle.putLong("time", msgtime);
                    } else {
                        bundle.putString("msguid", id);
                    }
                }

                // stopAtMsgBottom is passed through unchanged to the receiving screen.
                bundle.putBoolean("stopAtMsgBottom", stopAtMsgBottom);
                intent.putExtras(bundle);

                LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent);
            }
        }
        // Total parse time, measured from start.
        if (currentuser != null) {
            CliqSdk.INSTANCE.getApptisCallBack().checkThresholdAndLog(
                    new AppticsRemoteConfigData(start, AppticsRemoteConfigType.SYNC_MESSAGE_PARSE.getKey(), null));
            PNSEvent.log(currentuser, LogType.CONNECT,
                    LogPurposes.buildLogMessage(LogPurposes.SYNC_MSG_PARSE_RESPONSE,
                        LogPurposes.CHAT_ID, LogPurposes.TIME_TAKEN),
                    builder -> {
                        builder.addChatIds(chid);
                        builder.addTimestamp(System.currentTimeMillis() - start);
                    });
        }
    }

    /**
     * Chooses the time a message is stored and ordered by. For mtype 63, 64 and 66 it returns
     * origin_time when present, else the given time; for other types it returns the entry's own
     * time key when present, else the given time. Example: mtype "64", origin_time "1500" and time
     * "1600" give 1500. A non-blank, non-numeric mtype makes Integer.parseInt throw.
     */
    public static long getModifiedTime(Hashtable ht, String mtype, long time){
        if (mtype != null && mtype.trim().length() > 0 && (Integer.parseInt(mtype) == 63 || Integer.parseInt(mtype) == 64 || Integer.parseInt(mtype) == 66)) {
            if(ht.containsKey("origin_time")) {
                return ZCUtil.getLong(ht.get("origin_time"));
            } else {
                return time;
            }
        } else {
            if(ht.containsKey("time")) {
                return ZCUtil.getLong(ht.get("time"));
            } else {
                return Long.valueOf(time);
            }
        }
    }

    /**
     * Updates every stored row the cursor returns with one SQL UPDATE. For each column,
     * constructCaseTable adds a CASE arm keyed on _id and collects its value in caseValues;
     * constructSetCaseEndCondition later turns each column into a SET fragment and appends its
     * bind values to whereArgs. Each matched message is removed from chathistoryinsertlist so the
     * caller inserts only what is left. With ischeckSender the row is found by MSGID through
     * msisdtemp, and local attachment files are moved into the chat file cache.
     */
    private static void bulkUpdateMessagesFromCursor(CliqUser currentuser, String chid, Cursor mCursor, boolean ischeckSender, Hashtable msisdtemp, Hashtable<String,ChatMessageObject> chathistoryinsertlist) {
        Hashtable<String, StringBuilder> caseBuilders = new Hashtable<>();
        Hashtable<String, ArrayList<Object>> caseValues = new Hashtable<>();
        StringBuilder ids = new StringBuilder();
        int size = mCursor.getCount();
        long startTime = System.currentTimeMillis();
        ArrayList<Object> whereArgs = new ArrayList<>();

        while (mCursor.moveToNext()) {
            // MSGID rows are mapped to a msguid through msisdtemp, while MSGUID rows use the
            // column directly; rows with no mapping are skipped.
            String msguid = ischeckSender ? (String) msisdtemp.get(mCursor.getString(mCursor.getColumnIndexOrThrow("MSGID"))) : mCursor.getString(mCursor.getColumnIndexOrThrow("MSGUID"));
            if (msguid == null)
                continue;

            // Column 0 is _id in both caller queries; ids is the comma list used in the WHERE
            // clause.
            String id = mCursor.getString(0);
            if(ids.toString().isEmpty()){
                ids.append(id);
            }else{
                ids.append(",").append(id);
            }
            ChatMessageObject chatobject = chathistoryinsertlist.get(msguid);
            if(chatobject == null)
                continue;

            ZohoChatContract.MSGTYPE type = chatobject.type;
            Object msgobj = chatobject.msgobj;
            int visible = chatobject.info_visiblity;
            String message = chatobject.message;
            Object meta = chatobject.meta;
            int rev = chatobject.revision;
            String stime = chatobject.time;
            boolean is_read = chatobject.is_read;
            int modified = chatobject.modified;
            boolean is_post_in_parent = chatobject.is_post_in_parent;
            String dnameid = chatobject.dnameid;
            String translation = chatobject.translation_string;
            int isModerated = chatobject.isModerated;
            Object dlpStatus = chatobject.dlpStatus;
            Object tempInfo = chatobject.tempInfo;
            // Only own-message matches can own a local attachment. For image, video, audio and
            // other files, the file at FILEPATH is copied into the chat cache; when file
            // encryption is supported it is written encrypted instead (plus an encrypted thumbnail
            // for video) and the source is deleted. An existing cache file is reused, and the
            // row's FILEPATH then points at the cache file. Any failure is logged and FILEPATH is
            // left out of the update.
            if(ischeckSender){
                if (type == ZohoChatContract.MSGTYPE.ATTIMAGE || type == ZohoChatContract.MSGTYPE.ATTVIDEO || type == ZohoChatContract.MSGTYPE.ATTAUDIO || type == ZohoChatContract.MSGTYPE.ATTOTHER) {
                    String path = mCursor.getString(mCursor.getColumnIndexOrThrow("FILEPATH"));
                    try {
                        File f = new File(path);
                        String msgUrl = ZCUtil.getString(((Hashtable) msgobj).get("url"));
                        File cacheName = null;
                        String fName = ZCUtil.getString(((Hashtable) msgobj).get("fName"));
                        if (!EncryptionHelper.INSTANCE.isFileEncryptionSupported(currentuser)) {
                            cacheName = ImageUtils.INSTANCE.fileCache.getChatFile(currentuser, chid,msgUrl, fName);
                            if (!cacheName.exists()) {
                                ImageUtils.INSTANCE.copyFile(f, cacheName);
                            }
                        } else {
                            cacheName = ImageUtils.INSTANCE.fileCache.getEncryptedAttachmentsFile(currentuser, chid, msgUrl, fName);
                            if (!cacheName.exists()) {
                                // Both streams are closed in finally; a close failure is only
                                // logged.
                                FileInputStream is = new FileInputStream(f);
                                FileOutputStream os = com.zoho.cliq.chatclient.encryption.EncryptionHelper.INSTANCE.getEncryptionFileInstance(cacheName).openFileOutput();
                                try{
                                    ImageUtils.INSTANCE.copyFile(is,os);
                                } finally {
                                    try {
                                        os.close();
                                        is.close();
                                    }catch (Exception e){
                                        Log.e("ZohoCliq",Log.getStackTraceString(e));
                                    }
                                }
                                if ((type == ZohoChatContract.MSGTYPE.ATTVIDEO) && msgUrl != null && fName != null) {
                                    String mSubType = ChatServiceUtil.getMimeType(chatobject.message);
                                    com.zoho.cliq.chatclient.encryption.EncryptionHelper.INSTANCE.encryptAndStoreVideoThumbNail(f, mSubType, currentuser, chid, msgUrl, fName);
                                }
                                f.delete();
                            }
                        }
                        path = cacheName.getPath();
                        CommonQueries.constructCaseTable(caseBuilders, "_id", id, "FILEPATH", path, caseValues);
                    } catch (Exception e) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e));
                    }
                }
            }

            // MSGUID is written only when non-blank, which is how rows matched by MSGID receive
            // their server msguid.
            if (msguid.trim().length() > 0) {
                CommonQueries.constructCaseTable(caseBuilders, "_id", id, "MSGUID", msguid, caseValues);
            }
            if(type != null) {
                CommonQueries.constructCaseTable(caseBuilders, "_id", id, "TYPE", type.ordinal(), caseValues);
            }
            CommonQueries.constructCaseTable(caseBuilders, "_id", id, "VISIBILITY", visible, caseValues);
            CommonQueries.constructCaseTable(caseBuilders, "_id", id, "MODIFIED", modified, caseValues);
            String msgTxt = message;
            // Image and video text is stored after applyThumnailBlurEffect, the same as on insert.
            if(ChatServiceUtil.isImgOrVideo(type)){
                msgTxt = ChatServiceUtil.applyThumnailBlurEffect(message);
            }
            CommonQueries.constructCaseTable(caseBuilders, "_id", id, "MESSAGE", msgTxt, caseValues);
            // META is always written, as null when the message has none.
            if (meta != null) {
                CommonQueries.constructCaseTable(caseBuilders, "_id", id, "META", HttpDataWraper.getString(meta), caseValues);
            }else{
                CommonQueries.constructCaseTable(caseBuilders, "_id", id, "META", null, caseValues);
            }
            // A missing revision (-1) is stored as 0.
            if(rev != -1){
                CommonQueries.constructCaseTable(caseBuilders, "_id", id, "REVISION", rev, caseValues);
            }else {
                CommonQueries.constructCaseTable(caseBuilders, "_id", id, "REVISION", 0, caseValues);
            }
            // These four columns are written only when a value exists; absent values add no CASE
            // arm for that row.
            if (isModerated != -1) {
                CommonQueries.constructCaseTable(caseBuilders, "_id", id, "IS_MODERATED", isModerated, caseValues);
            }
            if (dlpStatus != null) {
                CommonQueries.constructCaseTable(caseBuilders, "_id", id, "DLP_STATUS", dlpStatus, caseValues);
            }
            if(translation != null){
                CommonQueries.constructCaseTable(caseBuilders, "_id", id, "TRANSLATE", translation, caseValues);
            }
            if (tempInfo != null) {
                CommonQueries.constructCaseTable(caseBuilders, "_id", id, "TEMP_INFO", tempInfo, caseValues);
            }
            // Time, DELIVERED status and the read and post-in-parent flags are always written.
            CommonQueries.constructCaseTable(caseBuilders, "_id", id, "STIME", stime, caseValues);
            CommonQueries.constructCaseTable(caseBuilders, "_id", id, "STATUS",  ZohoChatContract.MSGSTATUS.DELIVERED.value(), caseValues);
            CommonQueries.constructCaseTable(caseBuilders, "_id", id, "IS_READ", is_read, caseValues);
            CommonQueries.constructCaseTable(caseBuilders, "_id", id, "IS_POST_IN_PARENT", is_post_in_parent, caseValues);
            if(dnameid != null && dnameid.trim().length() > 0) {
                CommonQueries.constructCaseTable(caseBuilders, "_id", id, "DNAME", dnameid, caseValues);
            }
            // Removing the entry keeps the insert phase from adding a second row for this message.
            chathistoryinsertlist.remove(msguid);
        }
        // Runs when the cursor had rows; the SET clause is built from the columns collected in
        // caseBuilders.
        if (size > 0) {
            StringBuilder sql = new StringBuilder();
            sql.append("UPDATE zohochathistorymessage SET ");
            Enumeration<String> enumeration = caseBuilders.keys();
            // isFirst is false only for the first column handled, which lets
            // constructSetCaseEndCondition decide on a separator. Hashtable key order is
            // unspecified, so the SET order can vary, but whereArgs is filled in that same order.
            boolean isFirst = false;
            while (enumeration.hasMoreElements()) {
                String key = enumeration.nextElement();
                StringBuilder caseBuilder = caseBuilders.get(key);
                if (caseBuilder != null) {
                    sql.append(CommonQueries.constructSetCaseEndCondition(key, caseBuilder.toString(), isFirst, whereArgs,caseValues));
                }
                if (!isFirst) {
                    isFirst = true;
                }
            }

            // Ids are raw _id values joined by commas.
            sql.append(" WHERE _id in (").append(ids).append(")");
            CursorUtility.INSTANCE.executeSQLWithParams(currentuser,sql.toString(), whereArgs);
        }
    }

    /**
     * Works in three phases on one map. First, own messages are matched by client MSGID (uuid) and
     * updated; second, what remains is matched by MSGUID and updated; third, anything still
     * unmatched is bulk-inserted when insert is true. Each phase only sees entries the earlier
     * ones did not remove, and the map is cleared at the end.
     */
    private static void insertorUpdateMessages(CliqUser currentuser, String chid, String uuid, Hashtable msisdtemp, Hashtable<String, ChatMessageObject> chathistoryinsertlist, boolean insert) {
        {
            Cursor mCursor = null;
            try {
                // uuid is spliced into the SQL as an IN list; when it is null the clause reads
                // MSGID in (null), which matches no row. Errors are logged and the next phase
                // still runs.
                mCursor = CursorUtility.INSTANCE.executeQuery(currentuser, "zohochathistorymessage", new String[]{"_id", "MSGID", "STATUS", "FILEPATH", "STIME"}, "CHATID=? and MSGID in (" + uuid + ")", new String[]{chid}, null, null, null, null);

                bulkUpdateMessagesFromCursor(currentuser, chid, mCursor, true, msisdtemp, chathistoryinsertlist);

            } catch (Exception e) {
                PNSEvent.log(currentuser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.BULK_INSERT_EXCEPTION));
                Log.e("ZohoCliq", Log.getStackTraceString(e));
            } finally {
                if (mCursor != null) {
                    try {
                        mCursor.close();
                    } catch (Exception e) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e));
                    }
                }
            }
        }
        PNSEvent.log(currentuser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.SYNC_MSG_PARSE_RESPONSE, LogPurposes.SAME_CENTRE, LogPurposes.COUNT),
                builder -> builder.addCount(chathistoryinsertlist.size()));

        {
            // Builds a quoted IN list from the msguids still waiting; when none remain, the MSGUID
            // phase is skipped.
            String inList = null;
            Enumeration<String> keys = chathistoryinsertlist.keys();
            while (keys.hasMoreElements()) {
                String key = keys.nextElement();
                if (inList == null) {
                    inList = quoteSql(key);
                } else {
                    inList = inList + "," + quoteSql(key);
                }
            }

            if (inList != null) {
                String ids[] = inList.split(",");

                {
                    Cursor mCursor = null;
                    try {
                        mCursor = CursorUtility.INSTANCE.executeQuery(currentuser, "zohochathistorymessage", new String[]{"_id", "MSGUID"}, "CHATID=? and MSGUID in (" + inList + ")", new String[]{chid}, null, null, null, null);

                        bulkUpdateMessagesFromCursor(currentuser, chid, mCursor, false, msisdtemp, chathistoryinsertlist);

                    } catch (Exception e) {
                        PNSEvent.log(currentuser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.BULK_INSERT_EXCEPTION));

                        Log.e("ZohoCliq", Log.getStackTraceString(e));
                    } finally {
                        if (mCursor != null) {
                            try {
                                mCursor.close();
                            } catch (Exception e) {
                                Log.e("ZohoCliq", Log.getStackTraceString(e));
                            }
                        }
                    }
                }
                PNSEvent.log(currentuser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.SYNC_MSG_PARSE_RESPONSE, LogPurposes.MESSAGE_UID, LogPurposes.COUNT),
                        builder -> builder.addCount(chathistoryinsertlist.size()));
            }
        }


        {
            Enumeration<String> keys = chathistoryinsertlist.keys();
            // cVals is sized to every remaining entry but filled only when insert is true;
            // position counts the filled slots.
            ContentValues cVals[] = new ContentValues[chathistoryinsertlist.size()];

            int position = 0;

            while (keys.hasMoreElements()) {
                String key = keys.nextElement();

                ChatMessageObject chatobject = chathistoryinsertlist.get(key);

                ZohoChatContract.MSGTYPE msgtype = chatobject.type;
                int visibility = chatobject.info_visiblity;
                String message = chatobject.message;
                Object meta = chatobject.meta;
                int rev = chatobject.revision;
                String stime = chatobject.time;
                boolean is_read = chatobject.is_read;
                boolean is_post_in_parent = chatobject.is_post_in_parent;
                String dname = chatobject.dnameid;
                String senderid = chatobject.senderid;
                int modified = chatobject.modified;
                int isprivate = chatobject.isprivate;
                int startype = chatobject.startype;
                String msgid = chatobject.msgid;
                String msguid = chatobject.msguid;
                String translation = chatobject.translation_string;
                int isModerated = chatobject.isModerated;
                Object dlpStatus = chatobject.dlpStatus;
                Object tempInfo = chatobject.tempInfo;
                Object spanInfoIndex = chatobject.spanInfoIndex;

                // Same blur treatment as the update path.
                if (ChatServiceUtil.isImgOrVideo(msgtype)) {
                    message = ChatServiceUtil.applyThumnailBlurEffect(message);
                }

                if (insert) {
                    // New rows get DELIVERED status; the zero, false and null arguments are passed
                    // as fixed values.
                    cVals[position] = CursorUtility.INSTANCE.getHistoryChatMessage(currentuser, rev, senderid, chid, dname, msgid, msguid, modified, message, msgtype, isprivate, stime, ZohoChatContract.MSGSTATUS.DELIVERED, meta, startype, 0, false, visibility, null, translation, is_read, is_post_in_parent, isModerated, dlpStatus, tempInfo,spanInfoIndex,null);
                    ++position;
                }

            }

            int insertedCount = position;
            PNSEvent.log(currentuser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.SYNC_MSG_PARSE_RESPONSE, LogPurposes.BULK_INSERT, LogPurposes.COUNT),
                    builder -> {
                        builder.addChatIds(chid);
                        builder.addCount(insertedCount);
                    });

            if (insertedCount > 0) {
                // Inserts through the content provider, then calls invalidateRoomTables for the
                // message table.
                CursorUtility.INSTANCE.bulkInsert(currentuser, ZohoChatContract.ChatHistoryMessage.CONTENT_URI, CliqSdk.getAppContext().getContentResolver(), cVals);
                AppUtil.invalidateRoomTables("zohochathistorymessage");
            }

            // Clearing here empties the caller's map too, which is why parseResponse's later
            // counts read 0.
            chathistoryinsertlist.clear();
        }

    }

    /**
     * Without a preserved chunk, every chunk row of the chat is deleted. Otherwise all rows but
     * that PKID are deleted, followed by a removeChunk broadcast carrying the PKID. Errors are
     * logged, not thrown.
     */
    public static void clearMessageChunk(CliqUser currentuser, String chid, MessageChunk nonRemovableMessageChunk) {
        try {
            String nonRemovablePKID = nonRemovableMessageChunk != null ? nonRemovableMessageChunk.getPKID() : null;
            if (nonRemovablePKID == null) {
                MessageSyncQueries.INSTANCE.deleteMsgSyncByChId(currentuser, chid);
            } else {
                MessageSyncQueries.INSTANCE.deleteMsgSyncByChIdNotContainingPkId(currentuser, chid, nonRemovablePKID);

                Intent bintent = new Intent("chatmessage");
                Bundle bundle = new Bundle();
                bundle.putString("message", "removeChunk");
                bundle.putString("removeChunkId", nonRemovablePKID);
                bundle.putString("chid", chid);

                bintent.putExtras(bundle);
                LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(bintent);
            }

        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * Updates the chat history row from the newest synced message. The last-message fields are
     * replaced when getClientTime of lmtime is at least the stored LMTIME, when no summary is
     * stored, or when a third check, comparing getClientTime of the chat's last stored server time
     * with that of lmtime, holds. syncs sets SYNC independently of those fields. A chat with no
     * history row instead advances LMTIME in the search history.
     */
    public static void updateHistory(CliqUser currentuser, String chid, long lmtime, Hashtable hashtable, boolean isinfomsg, boolean syncs) {
        Cursor cursor = null;
        try {
            cursor = ChatHistoryQueries.INSTANCE.getChatHistoryByChId(currentuser, chid);
            if (cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                Long lmtimetemp = cursor.getLong(cursor.getColumnIndex("LMTIME"));
                String lmsginfo = cursor.getString(cursor.getColumnIndex("LMSGINFO"));
                long unreadtime = ZCUtil.getLong(cursor.getString(cursor.getColumnIndex("UNREADTIME")));
                if (Long.valueOf(ChatServiceUtil.getClientTime(currentuser, chid, lmtime + "")) >= lmtimetemp
                        || lmsginfo == null
                        || ChatServiceUtil.getClientTime(currentuser, chid, ChatServiceUtil.getLastMessageServerTime(currentuser, chid) + "") == ChatServiceUtil.getClientTime(currentuser, chid, lmtime + "")) {
                    values.put("LMTIME", lmtime);
                    if (hashtable != null) {
                        // Carry the stored translation data over to the new last message's meta.
                        Hashtable storedLastMessageInfo = (Hashtable) HttpDataWraper.getObject(lmsginfo);
                        if (storedLastMessageInfo != null && storedLastMessageInfo.containsKey("meta")) {
                            Hashtable storedMeta = (Hashtable) storedLastMessageInfo.get("meta");
                            if (storedMeta.containsKey("to_be_autotranslated")) {
                                storedMeta.remove("to_be_autotranslated");
                            }
                            if (storedMeta.containsKey("translationData")) {
                                Hashtable translationdata = (Hashtable) storedMeta.get("translationData");
                                if (hashtable.containsKey("meta")) {
                                    Hashtable msgMetaHashtable = (Hashtable) hashtable.get("meta");
                                    msgMetaHashtable.put("translationData", translationdata);
                                }
                            }
                            values.put("LMSGINFO", HttpDataWraper.getString(hashtable));
                        } else {
                            values.put("LMSGINFO", HttpDataWraper.getString(hashtable));
                        }
                        String senderid = (String) hashtable.get("sender");
                        // Info messages keep the previous last sender.
                        if (!isinfomsg) {
                            values.put("LSENDER", senderid);
                        }

                        // UNREADTIME is set only for a message from someone else, and only when no
                        // unread time is recorded yet.
                        if ((!(currentuser.getZuid().equalsIgnoreCase(senderid)) && unreadtime == 0)) {
                            values.put("UNREADTIME", lmtime);
                        }
                    }
                }
                if (syncs) {
                    values.put("SYNC", 1);
                }
                // Nothing is written when neither condition added a value.
                if (values.size() > 0) {
                    ChatHistoryQueries.INSTANCE.updateHistoryByChId(currentuser, values, chid);
                }

            } else {
                // The first cursor is closed before the variable is reused; finally closes the
                // second.
                cursor.close();
                cursor = ChatHistoryMessageQueries.INSTANCE.getLmTimeByChId(currentuser, chid);
                if (cursor.moveToNext()) {
                    long lastmsgtime = Long.valueOf(cursor.getLong(cursor.getColumnIndex("LMTIME")));
                    // Only a strictly newer time updates the search history row.
                    if (lmtime > lastmsgtime) {
                        {
                            ContentValues values = new ContentValues();
                            values.put("LMTIME", lmtime);
                            ChatSearchHistoryQueries.INSTANCE.updateSearchHistoryByChId(currentuser,values,chid);
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            Log.e("ZohoCliq",Log.getStackTraceString(e));
        }
        finally {
            if(cursor != null){
                cursor.close();
            }
        }
    }

    /**
     * Merges the response's time span into the chunk table for targeted loads, looking up the
     * first and last message times with getChunkID. If neither is found, a new chunk is created
     * with hastop. If only the end is found, it grows back to the first time; if only the start is
     * found, it grows forward to the last time. If both are found, the start chunk's start, hasTop
     * and sync move onto the end chunk, and a different start chunk is removed. Example: A
     * [100,200], B [300,400] and a response from 150 to 350 give B [100,400] with A removed.
     */
    private static MessageChunk handleMessageCentricTranscript(CliqUser currentuser, String chid, ArrayList chatlist, boolean hastop, boolean hasbottom) {
        long firstmessagetime = getFirstMessageTime(chatlist);
        String chunkIDwithcurtime = getChunkID(currentuser, chid, firstmessagetime);

        if (chunkIDwithcurtime == null) {

            long lastmessagetime = getLastMessageTime(chatlist);
            String chunkIDwithendmessagetime = getChunkID(currentuser, chid, lastmessagetime);

            if (chunkIDwithendmessagetime == null) {
                // A brand-new chunk starts unsynced on this path.
                MessageChunk messageChunk = new MessageChunk(firstmessagetime, lastmessagetime, hastop, false);
                updateChunk(currentuser, chid, messageChunk);
                return messageChunk;
            } else {

                // Only the end chunk exists: it is stretched back to the first time and keeps its
                // own hasTop and sync.
                MessageChunk visibilityMessageChunk = getMessageChunk(currentuser, chunkIDwithendmessagetime);
                visibilityMessageChunk.setStartTime(firstmessagetime);

                updateChunk(currentuser, chid, visibilityMessageChunk);
                return visibilityMessageChunk;
            }
        } else {
            MessageChunk messageChunk = getMessageChunk(currentuser, chunkIDwithcurtime);
            long lastmessagetime = getLastMessageTime(chatlist);
            String chunkIDwithendmessagetime = getChunkID(currentuser, chid, lastmessagetime);

            if (chunkIDwithendmessagetime == null) {

                messageChunk.setEndTime(lastmessagetime);
                updateChunk(currentuser, chid, messageChunk);

                return messageChunk;
            } else {
                MessageChunk visibilityMessageChunk = getMessageChunk(currentuser, chunkIDwithendmessagetime);
                long starttime = messageChunk.getStartTime();
                boolean chunkHasTop = messageChunk.hasTop();
                // When both ends lie in the same chunk, nothing is removed and that chunk keeps
                // its bounds.
                if (!chunkIDwithcurtime.equalsIgnoreCase(chunkIDwithendmessagetime)) {
                    removeChunk(currentuser, chunkIDwithcurtime);
                }
                if (messageChunk.isSync()) visibilityMessageChunk.setSync(true);
                visibilityMessageChunk.setStartTime(starttime);
                visibilityMessageChunk.setHasTop(chunkHasTop);

                updateChunk(currentuser, chid, visibilityMessageChunk);

                return visibilityMessageChunk;
            }
        }
    }


    /**
     * Merges the response span into the chunk table for range-based loads, using the response's
     * first and last message times. When fromtime is 0 and totime is set, the chunk holding the
     * last message is loaded and extended back, either to the first time with hasmoremessagetop
     * or, when the first time lies in another chunk, to that chunk's start and hasTop, removing
     * that chunk. Otherwise the logic follows the message-centric merge, except hasTop comes from
     * hasmoremessagetop and isSync also marks the result synced.
     */
    private static MessageChunk handleTimeSyncTranscript(CliqUser currentuser, String chid, ArrayList chatlist, long fromtime, long totime, boolean isSync, boolean hasmoremessagetop) {
        long firstmessagetime = getFirstMessageTime(chatlist);
        long lastmessagetime = getLastMessageTime(chatlist);

        if ((fromtime == 0 && totime != 0)) {
            String chunkIDwithendmessagetime = getChunkID(currentuser, chid, lastmessagetime);
            MessageChunk visibilityMessageChunk = getMessageChunk(currentuser, chunkIDwithendmessagetime);

            String chunkIDwithcurtime = getChunkID(currentuser, chid, firstmessagetime);
            // Also covers both ends falling in the same chunk, which then just takes the new
            // start.
            if (chunkIDwithcurtime == null || chunkIDwithcurtime.equals(chunkIDwithendmessagetime)) {
                visibilityMessageChunk.setStartTime(firstmessagetime);
                visibilityMessageChunk.setHasTop(hasmoremessagetop);

                updateChunk(currentuser, chid, visibilityMessageChunk);
            } else {
                MessageChunk messageChunk = getMessageChunk(currentuser, chunkIDwithcurtime);
                long starttime = messageChunk.getStartTime();
                boolean hastop = messageChunk.hasTop();
                visibilityMessageChunk.setStartTime(messageChunk.getStartTime());
                visibilityMessageChunk.setHasTop(messageChunk.hasTop());
                removeChunk(currentuser, chunkIDwithcurtime);

                updateChunk(currentuser, chid, visibilityMessageChunk);
            }
            return visibilityMessageChunk;
        } else {
            // Example: no chunk holds the first time 500 but chunk C [600,900] holds the last time
            // 700; C becomes [500,900] with hasTop from this response, and it is marked synced if
            // isSync is set.
            String chunkIDwithcurtime = getChunkID(currentuser, chid, firstmessagetime);
            if (chunkIDwithcurtime == null) {

                String chunkIDwithendmessagetime = getChunkID(currentuser, chid, lastmessagetime);
                if (chunkIDwithendmessagetime == null) {
                    MessageChunk messageChunk = new MessageChunk(firstmessagetime, lastmessagetime, hasmoremessagetop, isSync);
                    updateChunk(currentuser, chid, messageChunk);
                    return messageChunk;
                } else {

                    MessageChunk visibilityMessageChunk = getMessageChunk(currentuser, chunkIDwithendmessagetime);
                    visibilityMessageChunk.setStartTime(firstmessagetime);
                    visibilityMessageChunk.setHasTop(hasmoremessagetop);
                    if (isSync) visibilityMessageChunk.setSync(true);

                    updateChunk(currentuser, chid, visibilityMessageChunk);
                    return visibilityMessageChunk;
                }


            } else {
                MessageChunk messageChunk = getMessageChunk(currentuser, chunkIDwithcurtime);
                String chunkIDwithendmessagetime = getChunkID(currentuser, chid, lastmessagetime);
                // Same chunk at both ends, or no chunk at the end: the start chunk simply
                // stretches to the last time.
                if (chunkIDwithendmessagetime == null || chunkIDwithcurtime.equals(chunkIDwithendmessagetime)) {

                    messageChunk.setEndTime(lastmessagetime);
                    if (isSync) messageChunk.setSync(true);

                    updateChunk(currentuser, chid, messageChunk);
                    return messageChunk;
                } else {

                    // Two different chunks: the end chunk inherits the start chunk's start and
                    // hasTop, is synced if either side is, and the start chunk is deleted.
                    MessageChunk messageCunk2 = getMessageChunk(currentuser, chunkIDwithendmessagetime);
                    long starttime = messageChunk.getStartTime();
                    boolean hastop = messageChunk.hasTop();

                    messageCunk2.setStartTime(messageChunk.getStartTime());

                    messageCunk2.setHasTop(messageChunk.hasTop());
                    if (messageChunk.isSync() || isSync) messageCunk2.setSync(true);

                    removeChunk(currentuser, chunkIDwithcurtime);

                    updateChunk(currentuser, chid, messageCunk2);

                    return messageCunk2;
                }


            }


        }
    }

    /**
     * Wraps a value in single quotes and doubles any embedded quote for inline SQL lists. O'Neil
     * becomes 'O''Neil', and null becomes 'null' through String.valueOf.
     */
    private static String quoteSql(String value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    /**
     * Returns the numerically larger of two time strings, or time1 on a tie; "12" beats "5"
     * although it sorts lower as text. Non-numeric input throws NumberFormatException.
     */
    public static String compareTimes(String time1, String time2) {
        long num1 = Long.parseLong(time1);
        long num2 = Long.parseLong(time2);

        if (num1 < num2) {
            return time2;
        } else {
            return time1;
        }
    }

    /**
     * True only when the entry's mode is "more", ignoring case; an entry without mode returns
     * false.
     */
    private static boolean hasMore(Hashtable meassage) {
        if (meassage.containsKey("mode")) {
            boolean hastop;
            String isMore = (String) meassage.get("mode");
            if (isMore != null && isMore.equalsIgnoreCase("more")) {
                hastop = true;
            } else {
                hastop = false;
            }
            return hastop;
        }

        return false;
    }

    /**
     * Looks only at the first two entries and returns the first one not marked "more", comparing
     * case-sensitively, with origin_time substituted for edit or delete events through
     * getModifiedTime. Returns 0 when neither entry qualifies.
     */
    private static long getFirstMessageTime(ArrayList chats) {
        int fencepost = 1;
        long starttime = 0;
        for (int i = 0; i <= fencepost; i++) {
            Hashtable hashtable = (Hashtable) chats.get(i);
            if (hashtable != null) {
                String mod = ZCUtil.getString(hashtable.get("mode"));
                String mtype = ZCUtil.getString(hashtable.get("mtype"), null);
                if (mod == null || !mod.equals("more")) {
                    starttime = ZCUtil.getLong(hashtable.get("time"));
                    return getModifiedTime(hashtable, mtype, starttime);
                }
            }
        }

        return starttime;
    }

    /**
     * Mirror of getFirstMessageTime over the last two entries, walking backwards from the end.
     */
    private static long getLastMessageTime(ArrayList chats) {
        long endtime = 0;
        int fencepost = chats.size() - 1;

        for (int i = fencepost; i >= fencepost - 1; i--) {
            Hashtable hashtable = (Hashtable) chats.get(i);
            if (hashtable != null) {
                String mod = ZCUtil.getString(hashtable.get("mode"));
                String mtype = ZCUtil.getString(hashtable.get("mtype"), null);
                if (mod.equals("more")) {
                    continue;
                } else {
                    endtime = ZCUtil.getLong(hashtable.get("time"));
                    return getModifiedTime(hashtable, mtype, endtime);
                }

            }
        }

        return endtime;
    }

    /**
     * Returns the _id of the first row that getPkIdByChIdAndTime gives for the time, or null when
     * there is none or on error; an opened cursor is closed in finally.
     */
    public static String getChunkID(CliqUser currentuser, String chid, long time) {
        String id = null;
        Cursor cursor = null;
        try {
            cursor = MessageSyncQueries.INSTANCE.getPkIdByChIdAndTime(currentuser, chid, String.valueOf(time));
            if (cursor.moveToFirst()) {
                id = cursor.getString(cursor.getColumnIndex("_id"));
            }
        }
        catch (Exception e) {
            Log.e("ZohoCliq",Log.getStackTraceString(e));
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }


        return id;
    }

    /**
     * Builds the chunk from the matching row; MessageChunk must read the cursor in its
     * constructor, because finally closes it right after. Returns null when there is no row or on
     * error.
     */
    public static MessageChunk getChunk(CliqUser currentuser, String chid, long time) {
        Cursor cursor = null;
        try {
            cursor = MessageSyncQueries.INSTANCE.getMsgSyncByChIdAndTime(currentuser, chid, String.valueOf(time));
            if(cursor.getCount() != 0) {
                return new MessageChunk(cursor);
            }
        } catch (Exception e) {
            Log.e("ZohoCliq",Log.getStackTraceString(e));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;

    }

    /**
     * Returns the open cursor; the caller must close it.
     */
    public static Cursor getChunkDataByID(CliqUser currentuser, String chid, long time) {
        return MessageSyncQueries.INSTANCE.getMsgSyncByChIdAndTime(currentuser, chid, String.valueOf(time));
    }

    /**
     * Like getChunk, but errors reach the caller; the cursor is still closed in finally.
     */
    public static MessageChunk getMessageChunk(CliqUser cliqUser, String chId, long msgTime) {
        Cursor cursor = getChunkDataByID(cliqUser, chId, msgTime);
        try {
            if(cursor.getCount() != 0){
                return new MessageChunk(cursor);
            }
        } finally {
            cursor.close();
        }
        return null;
    }

    /**
     * Returns the whole chunk row from getVisibleChunkId, not just an id; null when there is none
     * or on error.
     */
    public static MessageChunk getVisibleChunkID(CliqUser currentuser, String chid) {
        Cursor cursor = null;
        try {
            cursor = MessageSyncQueries.INSTANCE.getVisibleChunkId(currentuser, chid);
            if (cursor.getCount() == 0) {
                return null;
            }
            MessageChunk chunk = new MessageChunk(cursor);
            return chunk;
        }  catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * STARTTIME of the first row from getSyncChunkStartTime, or 0 when there is none or on error.
     */
    public static long getSyncChunkStartTime(CliqUser currentuser, String chid) {
        long time = 0;
        Cursor cursor = null;
        try {
            cursor = MessageSyncQueries.INSTANCE.getSyncChunkStartTime(currentuser, chid);
            if (cursor.moveToFirst()) {
                time = cursor.getLong(cursor.getColumnIndex("STARTTIME"));
            }
        }  catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
       finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return time;
    }

    /**
     * Wraps the query cursor directly, with no error handling.
     */
    public static MessageChunk getMessageChunk(CliqUser currentuser, String pkid) {
        return new MessageChunk(MessageSyncQueries.INSTANCE.getMessageChunk(currentuser,pkid));
    }

    /**
     * Deletes one chunk row by PKID and logs whether it was removed.
     */
    private static boolean removeChunk(CliqUser currentuser, String pkid) {
        boolean removed = MessageSyncQueries.INSTANCE.removeChunk(currentuser, pkid);
        Log.d(CliqSdk.getAppShortName(), "removeChunk: " + removed);
        return removed;
    }

    /**
     * Persists a chunk: with a PKID the existing row is updated, and without one a new row is
     * inserted under the user's zuid path. Both flags are stored as 1 or 0.
     */
    private static void updateChunk(CliqUser currentuser, String chid, MessageChunk messageChunk) {
        ContentValues values = new ContentValues();
        values.put("CHID", chid);
        values.put("STARTTIME", messageChunk.getStartTime());
        values.put("ENDTIME", messageChunk.getEndTime());
        values.put("HASTOP", messageChunk.hasTop() ? 1 : 0);
        values.put("SYNC", messageChunk.isSync() ? 1 : 0);

        String pkid = messageChunk.getPKID();

        if (pkid != null) {
            MessageSyncQueries.INSTANCE.updateMsgSyncByPKId(currentuser, values, pkid);
        } else {
            CliqSdk.getAppContext().getContentResolver().insert(ZohoChatContract.MessageSync.CONTENT_URI.buildUpon()
                    .appendPath(currentuser.getZuid()).build(), values);
        }
    }

    /**
     * ENDTIME of the first row from getSyncTime, or 0 when there is none or on error.
     */
    public static long getSyncTime(CliqUser currentuser, String chid) {
        long time = 0;
        Cursor cursor = null;
        try {
            cursor = MessageSyncQueries.INSTANCE.getSyncTime(currentuser, chid);
            if (cursor.moveToFirst()) {
                time = cursor.getLong(cursor.getColumnIndex("ENDTIME"));
            }
        }  catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return time;
    }

    /**
     * Sets ENDTIME on the first row getSyncedMessageByChId returns, storing the time string as
     * given; does nothing when there is no such row.
     */
    public static void updateSyncTime(CliqUser currentuser, String cid, String time) {
        Cursor cursor = null;
        try {
            cursor = MessageSyncQueries.INSTANCE.getSyncedMessageByChId(currentuser, cid);

            if (cursor.moveToFirst()) {
                String pkid = cursor.getString(cursor.getColumnIndex("_id"));

                ContentValues values = new ContentValues();
                values.put("ENDTIME", time);
                MessageSyncQueries.INSTANCE.updateMsgSyncByPKId(currentuser, values, pkid);
            }
        }
        catch (Exception e) {
            Log.e("ZohoCliq",Log.getStackTraceString(e));
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Reads HASTOP of the chunk that getChunkID finds for the time. It defaults to true when no
     * row is found or the lookup fails, so callers then assume more history exists.
     */
    public static boolean hasMore(CliqUser currentuser, String chid, long time) {
        boolean hasmore = true;

        String chunkID = getChunkID(currentuser, chid, time);
        Cursor cursor = null;
        try {
            cursor = MessageSyncQueries.INSTANCE.getMessageByPkId(currentuser, chunkID);
            if (cursor.moveToFirst()) {
                hasmore = cursor.getInt(cursor.getColumnIndex("HASTOP")) == 1;
            }
        }  catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
       finally {
            if (cursor != null) {
                cursor.close();
            }
        }


        return hasmore;
    }

    /**
     * STARTTIME of the chunk with that PKID, or 0 when it is missing or on error.
     */
    public static long getStartTime(CliqUser currentuser, String id) {
        long time = 0;
        Cursor cursor = null;
        try {
            cursor = MessageSyncQueries.INSTANCE.getMessageByPkId(currentuser, id);
            if (cursor.moveToFirst()) {
                time = cursor.getLong(cursor.getColumnIndex("STARTTIME"));
            }
        }  catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return time;
    }

    /**
     * ENDTIME of the chunk with that PKID, or 0 when it is missing or on error.
     */
    public static long getEndTime(CliqUser currentuser, String id) {
        long time = 0;
        Cursor cursor = null;
        try {
            cursor = MessageSyncQueries.INSTANCE.getMessageByPkId(currentuser, id);
            if (cursor.moveToFirst()) {
                time = cursor.getLong(cursor.getColumnIndex("ENDTIME"));
            }
        }  catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }

       return time;
    }

    /**
     * Batch reaction replacement for many messages of one chat. For each msguid it builds rows for
     * every reactor and emoji, then deletes all stored reactions of those msguids in one call and
     * bulk-inserts the new rows. Each emoji arrives either as a list of reactor strings, with the
     * list size as its count, or as a map with count, users and a current-user flag. One try block
     * covers everything, so an error is logged and stops the rest.
     */
    public static void handleReactions(CliqUser currentuser, Hashtable<String, Hashtable> reactions, String chat_id) {
        try {
            ArrayList deletereaction = new ArrayList();
            ArrayList reactionslist = new ArrayList();
            Enumeration<String> keys = reactions.keys();
            while (keys.hasMoreElements()) {
                String msguid = keys.nextElement();
                boolean iamreacted;
                deletereaction.add(quoteSql(msguid));
                Hashtable reactionhash = reactions.get(msguid);
                if (reactionhash != null && !reactionhash.isEmpty()) {
                    Set reactionset = reactionhash.entrySet();
                    for (Object aReactionset : reactionset) {
                        ArrayList reactionlisttemp = new ArrayList();
                        Map.Entry me = (Map.Entry) aReactionset;
                        iamreacted = false;
                        String zomoji = (String) me.getKey();
                        Object o = me.getValue();
                        if (o instanceof ArrayList) {
                            ArrayList zuidDetails = (ArrayList) me.getValue();
                            for (Object zuidDetail1 : zuidDetails) {
                                Long rtime;
                                String zuidDetail = (String) zuidDetail1;
                                // The split uses limit 3 so a display name containing colons stays
                                // whole: "1700:42:a:b" gives time 1700, zuid 42 and name "a:b".
                                String rDetails[] = zuidDetail.split(":", 3);
                                rtime = ZCUtil.getLong(rDetails[0]);
                                String rzuid = rDetails[1];
                                String dname = rDetails[2];
                                if (currentuser.getZuid().equalsIgnoreCase(rzuid)) {
                                    iamreacted = true;
                                }
                                ContentValues values = MessageReactionQueries.INSTANCE.getMessageReactionsValues(msguid, zomoji, rtime, rzuid, dname, chat_id, zuidDetails.size());
                                reactionlisttemp.add(values);
                            }
                            // AM_I_REACTED is the same for every row of one emoji: 1 when the user
                            // appears among its reactors.
                            for (Object aReactionlisttemp : reactionlisttemp) {
                                ContentValues valus = (ContentValues) aReactionlisttemp;
                                valus.put("AM_I_REACTED", iamreacted ? 1 : 0);
                            }
                        } else if (o instanceof Hashtable) {
                            boolean hasCurrentUserNotReactedInIndex = false;
                            Hashtable valueObj = (Hashtable) o;
                            int countus = ZCUtil.getInteger(valueObj.get("count"));
                            boolean hasCurrentUserReacted = valueObj.containsKey("currentuserreacted") ?
                                    ZCUtil.getBoolean(valueObj.get("currentuserreacted")) : valueObj.containsKey("hasCurrentUserReacted") ? ZCUtil.getBoolean(valueObj.get("hasCurrentUserReacted")) : false;
                            ArrayList userDetails = (ArrayList) valueObj.get("users");
                            for (Object userDetail1 : userDetails) {
                                String userDetail = (String) userDetail1;
                                String rDetails[] = userDetail.split(":", 3);
                                Long rtime = ZCUtil.getLong(rDetails[0]);
                                String rzuid = rDetails[1];
                                if (currentuser.getZuid().equalsIgnoreCase(rzuid)) {
                                    iamreacted = true;
                                    hasCurrentUserNotReactedInIndex = true;
                                }
                                String dname = rDetails[2];
                                ContentValues values = MessageReactionQueries.INSTANCE.getMessageReactionsValues(msguid, zomoji, rtime, rzuid, dname, chat_id, countus);
                                reactionlisttemp.add(values);
                            }
                            // When the flag says the user reacted but the users list lacks them, a
                            // row for the user with time 0 is added, so their reaction still has a
                            // row.
                            if (!hasCurrentUserNotReactedInIndex && hasCurrentUserReacted) {
                                ContentValues contentValues = MessageReactionQueries.INSTANCE.getMessageReactionsValues(msguid, zomoji, 0L, currentuser.getZuid(), ZCUtil.getDname(currentuser), chat_id, countus);
                                reactionlisttemp.add(contentValues);
                                iamreacted = true;
                            }

                            for (Object aReactionlisttemp : reactionlisttemp) {
                                ContentValues valus = (ContentValues) aReactionlisttemp;
                                valus.put("AM_I_REACTED", iamreacted ? 1 : 0);
                            }

                        }

                        reactionslist.addAll(reactionlisttemp);
                    }

                }

            }
            if (!deletereaction.isEmpty()) {
                // Turns the list's toString, such as ['a', 'b'], into 'a','b'; the character class
                // also strips any '.' from the text.
                String csvDeletetemp = deletereaction.toString();

                String csvDelete = csvDeletetemp.replace(", ", ",").replaceAll("[\\[.\\]]", "");

                MessageReactionQueries.INSTANCE.deleteMsgReactionsByMsgUIds(currentuser, csvDelete, chat_id);

                // Rows are inserted only after the delete, so every message in the batch ends up
                // with exactly the reactions in this payload.
                if (!reactionslist.isEmpty()) {
                    ContentValues contentvalues[] = new ContentValues[reactionslist.size()];
                    Iterator it = reactionslist.iterator();
                    int i = 0;
                    while (it.hasNext()) {
                        contentvalues[i] = (ContentValues) it.next();
                        ++i;
                    }
                    CliqSdk.getAppContext().getContentResolver().bulkInsert(ZohoChatContract.MessageReactions.CONTENT_URI.buildUpon().appendPath(currentuser.getZuid()).build(), contentvalues);
                }
            }
        } catch (Exception e) {
            Log.e("ZohoCliq",Log.getStackTraceString(e));
        }

    }

    /**
     * Convenience form with isclear and isViewReactions false; isResetAmIReacted is unboxed.
     */
    public static synchronized void handleReactions(CliqUser currentuser, Hashtable reactions, String msguid, String chat_id, Boolean isResetAmIReacted) {
        handleReactions(currentuser, reactions, msguid, chat_id, false, false, isResetAmIReacted.booleanValue());
    }

    /**
     * Replaces the reactions of one message, deleting all its rows first when isclear is set. Each
     * emoji's reactors are inserted, then AM_I_REACTED is written when isResetAmIReacted is set or
     * the user reacted, and finally rows for emoji missing from the payload are deleted. A null or
     * empty payload deletes every reaction of the message.
     */
    public static synchronized void handleReactions(CliqUser currentuser, Hashtable reactions, String msguid, String chat_id, boolean isclear, boolean isViewReactions, boolean isResetAmIReacted) {
        try {
            if (isclear) {
                MessageReactionQueries.INSTANCE.deleteReactionsByChIdMsgUid(currentuser, chat_id, msguid);
            }

            if (reactions != null && !reactions.isEmpty()) {
                Set reactionset = reactions.entrySet();
                Iterator<Map.Entry> iterator = reactionset.iterator();
                StringBuilder emozilist = new StringBuilder();
                while (iterator.hasNext()) {
                    boolean iamreacted = false;
                    Map.Entry me = iterator.next();

                    String zomoji = (String) me.getKey();

                    // emozilist gathers the quoted emoji codes present, for the NOT IN delete
                    // afterwards.
                    if (emozilist.length() == 0) {
                        emozilist = new StringBuilder(quoteSql(zomoji));
                    } else {
                        emozilist.append(",").append(quoteSql(zomoji));
                    }

                    Object o = me.getValue();

                    if (o instanceof ArrayList) {
                        ArrayList zuidDetails = (ArrayList) me.getValue();
                        Iterator it = zuidDetails.iterator();
                        while (it.hasNext()) {

                            Long rtime;
                            String zuidDetail = (String) it.next();

                            String rDetails[] = zuidDetail.split(":", 3);
                            rtime = ZCUtil.getLong(rDetails[0]);
                            String rzuid = rDetails[1];
                            String dname = rDetails[2];
                            if (currentuser.getZuid().equals(rzuid)) {
                                iamreacted = true;
                            }

                            // The list form stores its size as the count only when isViewReactions
                            // is set; otherwise -1 is stored.
                            MessageReactionQueries.INSTANCE.insertMessageReactions(currentuser, msguid, zomoji, rtime, rzuid, dname, chat_id, isViewReactions ? zuidDetails.size() : -1);
                        }

                    } else if (o instanceof Hashtable) {
                        Hashtable valueObj = (Hashtable) o;
                        boolean hasCurrentUserNotReactedInIndex = false;

                        int countus = ZCUtil.getInteger(valueObj.get("count"));

                        boolean hasCurrentUserReacted = false;
                        if (valueObj.containsKey("currentuserreacted")) {
                            hasCurrentUserReacted = ZCUtil.getBoolean(valueObj.get("currentuserreacted"));
                            iamreacted = hasCurrentUserReacted;
                        } else if (valueObj.containsKey("hasCurrentUserReacted")) {
                            hasCurrentUserReacted = ZCUtil.getBoolean(valueObj.get("hasCurrentUserReacted"));
                            iamreacted = true;
                        }


                        ArrayList userDetails = (ArrayList) valueObj.get("users");
                        Iterator it = userDetails.iterator();
                        while (it.hasNext()) {
                            Long rtime;
                            String userDetail = (String) it.next();

                            String rDetails[] = userDetail.split(":", 3);
                            rtime = ZCUtil.getLong(rDetails[0]);
                            String rzuid = rDetails[1];
                            if (currentuser.getZuid().equalsIgnoreCase(rzuid)) {
                                hasCurrentUserNotReactedInIndex = true;
                                iamreacted = true;
                            }
                            String dname = rDetails[2];
                            MessageReactionQueries.INSTANCE.insertMessageReactions(currentuser, msguid, zomoji, rtime, rzuid, dname, chat_id, countus);
                        }

                        // Same fallback as the batch form: a row with time 0 for the current user
                        // when only the flag says they reacted.
                        if (!hasCurrentUserNotReactedInIndex && hasCurrentUserReacted) {
                            MessageReactionQueries.INSTANCE.insertMessageReactions(currentuser, msguid, zomoji, 0L, currentuser.getZuid(), ZCUtil.getDname(currentuser), chat_id, countus);
                        }
                    }

                    Uri reactionuri = ZohoChatContract.MessageReactions.CONTENT_URI;
                    ContentResolver contentResolver = CliqSdk.getAppContext().getContentResolver();
                    ContentValues messageReactionValues = new ContentValues();

                    // Without a reset, a user who did not react triggers no AM_I_REACTED write in
                    // this call.
                    if (isResetAmIReacted || iamreacted) {
                        messageReactionValues.put("AM_I_REACTED", iamreacted ? 1 : 0);
                        contentResolver.update(reactionuri.buildUpon().appendPath(currentuser.getZuid()).build(), messageReactionValues, "CHATID=? and MSGUID=? and ZOMOJI_CODE=?", new String[]{chat_id, msguid, zomoji});
                    }
                }

                if (emozilist.length() > 0) {
                    MessageReactionQueries.INSTANCE.deleteReactionsByChIdMsgUidAndNotIn(currentuser, chat_id, msguid, emozilist.toString());
                }
            } else {
                MessageReactionQueries.INSTANCE.deleteReactionsByChIdMsgUid(currentuser, chat_id, msguid);
            }

        } catch (Exception e) {
            Log.e("ZohoCliq",Log.getStackTraceString(e));
        }
    }

    /**
     * Adds the reactions of one emoji key from an incoming event without duplicating rows. A map
     * value holds, per emoji code, either a "time:zuid:name" string or a map with count and users.
     * A list value holds "code:time:zuid:name" strings. Codes the user reacted with are then
     * marked AM_I_REACTED 1.
     */
    public static synchronized void addReactions(CliqUser currentuser, Hashtable reactions, String zomoji, String msguid, String chat_id) {
        try {

            if (reactions != null && !reactions.isEmpty()) {
                Object reactionselm = reactions.get(zomoji);
                ArrayList temp = new ArrayList();
                if (reactionselm instanceof Hashtable) {
                    Set reactionset = ((Hashtable) reactionselm).entrySet();
                    Iterator<Map.Entry> useriterator = reactionset.iterator();
                    while (useriterator.hasNext()) {
                        Map.Entry uentry = useriterator.next();
                        String key = (String) uentry.getKey();
                        Object valueObj = uentry.getValue();
                        if (valueObj instanceof String) {
                            String valueuser = (String) valueObj;

                            String rDetails[] = valueuser.split(":", 3);
                            Long rtime = ZCUtil.getLong(rDetails[0]);
                            String rzuid = rDetails[1];
                            String dname = rDetails[2];
                            if (currentuser.getZuid().equals(rzuid)) {
                                temp.add(quoteSql(key));
                            }


                            // A row already present for this reactor and code is left alone and
                            // changes no count.
                            Cursor cursor = MessageReactionQueries.INSTANCE.getMessageReactions(currentuser, msguid, rzuid, key, chat_id);
                            boolean exists = cursor.moveToNext();
                            cursor.close();
                            if (exists) continue;
                            // RCOUNT becomes the stored count plus one, or 1 when the code has no
                            // row yet; a stored RCOUNT of "3" gives 4.
                            int ruscount=1;
                            Cursor cur=MessageReactionQueries.INSTANCE.getRCount(currentuser,msguid,key,chat_id);
                            if(cur!=null){
                                if(cur.moveToNext()){
                                    ruscount=ZCUtil.getInteger(cur.getString(cur.getColumnIndexOrThrow("RCOUNT")));
                                    ruscount=ruscount+1;
                                }
                                else{
                                    ruscount=1;
                                }
                                cur.close();
                            }


                            MessageReactionQueries.INSTANCE.insertMessageReactions(currentuser, msguid, key, rtime, rzuid, dname, chat_id, ruscount);

                        } else if (valueObj instanceof Hashtable) {
                            Hashtable valueObjHash = (Hashtable) valueObj;
                            // -2 marks a count missing from the payload; when present, count must
                            // be an Integer.
                            int ruscount = -2;
                            if (valueObjHash.containsKey("count")) {
                                ruscount = (Integer) valueObjHash.get("count");
                            }
                            String userDetail = (String) valueObjHash.get("users");
                            String rDetails[] = userDetail.split(":", 3);
                            Long rtime = ZCUtil.getLong(rDetails[0]);
                            String rzuid = rDetails[1];
                            if (currentuser.getZuid().equals(rzuid)) {
                                temp.add(quoteSql(key));
                            }

                            String dname = rDetails[2];

                            Cursor cursor = MessageReactionQueries.INSTANCE.getMessageReactions(currentuser, msguid, rzuid, key, chat_id);
                            boolean exists = cursor.moveToNext();
                            cursor.close();
                            if (exists) continue;
                            MessageReactionQueries.INSTANCE.insertMessageReactions(currentuser, msguid, key, rtime, rzuid, dname, chat_id, ruscount);

                        }

                    }

                } else if (reactionselm instanceof ArrayList) {
                    ArrayList reactions_list = (ArrayList) reactionselm;
                    for (Object aReactions_list : reactions_list) {
                        // The split uses limit 4 so colons inside the name are kept.
                        String arr[] = ((String) aReactions_list).split(":", 4);
                        String key = arr[0];
                        Long rtime = ZCUtil.getLong(arr[1]);
                        String rzuid = arr[2];
                        String dname = arr[3];
                        if (currentuser.getZuid().equals(rzuid)) {
                            temp.add(quoteSql(key));

                        }

                        // The list form stores count -1 and skips the existing-row check.
                        MessageReactionQueries.INSTANCE.insertMessageReactions(currentuser, msguid, key, rtime, rzuid, dname, chat_id, -1);

                    }

                }
                if (!temp.isEmpty()) {
                    Uri reactionuri = ZohoChatContract.MessageReactions.CONTENT_URI;
                    ContentResolver contentResolver = CliqSdk.getAppContext().getContentResolver();
                    ContentValues values = new ContentValues();
                    values.put("AM_I_REACTED", 1);


                    // Same list-to-SQL conversion as the batch reaction form.
                    String arr2 = temp.toString().replace(", ", ",").replaceAll("[\\[.\\]]", "");

                    contentResolver.update(reactionuri.buildUpon().appendPath(currentuser.getZuid()).build(), values, "CHATID=? and MSGUID=? and ZOMOJI_CODE IN (" + arr2 + ")", new String[]{chat_id, msguid});
                }


            }
        } catch (Exception e) {
            Log.e("ZohoCliq",Log.getStackTraceString(e));
        }

    }

    /**
     * Removes reactors from one emoji of a message and lowers the stored count; a null or empty
     * payload deletes every reaction of the message. Each listed reactor's row is deleted, then
     * the row getRCount returns has RCOUNT reduced by one, and AM_I_REACTED is cleared when the
     * comparison with the current user's zuid matches. One cursor variable is reused, closed
     * before each new query and again in finally.
     */
    public static synchronized void removeReactions(CliqUser currentuser, Hashtable reactions, String zomoji, String msguid, String chat_id) {
        Cursor cursor = null;
        try {
            if (reactions == null || reactions.isEmpty()) {
                MessageReactionQueries.INSTANCE.deleteReactionsByChIdMsgUid(currentuser, chat_id, msguid);
                return;
            }

            Object reactionselm = reactions.get(zomoji);
            if (reactionselm instanceof Hashtable) {
                Set reactionset = ((Hashtable) reactionselm).entrySet();
                Iterator<Map.Entry> iterator = reactionset.iterator();
                while (iterator.hasNext()) {
                    Map.Entry me = iterator.next();
                    String rzuid = (String) me.getKey();
                    String dname = (String) me.getValue();
                    MessageReactionQueries.INSTANCE.deleteReactionsByChIdMsgUidAndZUid(currentuser, chat_id, msguid, rzuid, dname);
                    if (cursor != null) {
                        cursor.close();
                    }
                    cursor = MessageReactionQueries.INSTANCE.getRCount(currentuser,msguid, rzuid,chat_id);
                    boolean iamreacted = false;
                    if (currentuser.getZuid().equals(dname)) {
                        iamreacted = true;
                    }
                    if(cursor != null) {
                        if (cursor.moveToNext()) {
                            int ruscount = ZCUtil.getInteger(cursor.getString(cursor.getColumnIndex("RCOUNT")));
                            ContentValues values1 = new ContentValues();
                            ruscount = ruscount - 1;
                            values1.put("RCOUNT", ruscount);
                            if (iamreacted) values1.put("AM_I_REACTED", 0);
                            MessageReactionQueries.INSTANCE.updateMsgReactionByChIdAndMsgUId(currentuser, values1, chat_id, msguid, rzuid);

                        }
                    }
                }

            } else if (reactionselm instanceof ArrayList) {
                Iterator it = ((ArrayList) reactionselm).iterator();
                while (it.hasNext()) {

                    String userDetail = (String) it.next();

                    // List entries are split into three parts; the first is used as the zuid and
                    // the third as the name.
                    String rDetails[] = userDetail.split(":", 3);
                    String rzuid = rDetails[0];
                    String dname = rDetails[2];
                    MessageReactionQueries.INSTANCE.deleteReactionsByChIdMsgUidAndZUid(currentuser, chat_id, msguid, rzuid, dname);
                    boolean iamreacted = false;
                    if (currentuser.getZuid().equals(dname)) {
                        iamreacted = true;
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    cursor = MessageReactionQueries.INSTANCE.getRCount(currentuser,msguid, rzuid, chat_id);
                    if (cursor != null){
                        if (cursor.moveToNext()) {
                        int ruscount = ZCUtil.getInteger(cursor.getString(cursor.getColumnIndex("RCOUNT")));
                        ContentValues values1 = new ContentValues();
                        ruscount = ruscount - 1;
                        if (iamreacted) values1.put("AM_I_REACTED", 0);
                        values1.put("RCOUNT", ruscount);
                        MessageReactionQueries.INSTANCE.updateMsgReactionByChIdAndMsgUId(currentuser, values1, chat_id, msguid, rzuid);
                        }
                    }

                }
        }
    }catch (Exception e) {
        Log.e("ZohoCliq", Log.getStackTraceString(e));
    }
    finally {
        if(cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                Log.e("ZohoCliq", Log.getStackTraceString(e));
            }
        }
    }
}
    /**
     * True when the chat has at least one message-sync row; a null chid or a query error gives
     * false.
     */
    public static boolean isAvailable(CliqUser currentuser, String chid) {
        if (chid != null) {
            Cursor cursor = null;
            try {
                cursor = MessageSyncQueries.INSTANCE.getMessageSyncByChId(currentuser, chid);
                return cursor.moveToFirst();
            } catch (Exception e) {
                Log.e("ZohoCliq", Log.getStackTraceString(e));
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        }
        return false;
    }

}
