package com.zoho.cliq.chatclient.ui.notification;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.PowerManager;
import android.text.Spannable;
import android.util.Log;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.R;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.chathistory.ChatHistoryUtil;
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager;
import com.zoho.cliq.chatclient.constants.ChatConstants;
import com.zoho.cliq.chatclient.expressions.CustomExpressionKt;
import com.zoho.cliq.chatclient.local.provider.CursorUtility;
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract;
import com.zoho.cliq.chatclient.local.queries.ChatHistoryMessageQueries;
import com.zoho.cliq.chatclient.local.queries.ChatHistoryQueries;
import com.zoho.cliq.chatclient.local.queries.ContactQueries;
import com.zoho.cliq.chatclient.local.queries.MessageVersionQueries;
import com.zoho.cliq.chatclient.local.queries.PushNotificationQueries;
import com.zoho.cliq.chatclient.parser.MentionsParser;
import com.zoho.cliq.chatclient.status.StatusUtil;
import com.zoho.cliq.chatclient.utils.AcknowledgementUtil;
import com.zoho.cliq.chatclient.utils.CliqHttpDataWrapper;
import com.zoho.cliq.chatclient.utils.CommonUtil;
import com.zoho.cliq.chatclient.utils.MediaUtil;
import com.zoho.cliq.chatclient.utils.MessageParsingUtil;
import com.zoho.cliq.chatclient.utils.NetworkUtil;
import com.zoho.cliq.chatclient.utils.NotificationUtil;
import com.zoho.cliq.chatclient.utils.ReactionNotificationUtil;
import com.zoho.cliq.chatclient.utils.ReactionsUtils;
import com.zoho.cliq.chatclient.utils.ThreadUtil;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.chat.SyncMessagesUtil;
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;
import com.zoho.cliq.chatclient.utils.log.LogPurposes;
import com.zoho.cliq.chatclient.utils.log.LogType;
import com.zoho.cliq.chatclient.utils.log.PNSEvent;
import com.zoho.cliq.chatclient.utils.parser.SmileyParser;
import com.zoho.cliq.chatclient.utils.preferences.NotificationSettings;
import com.zoho.messenger.api.BaseChatAPI;
import com.zoho.messenger.api.ZohoMessenger;
import com.zoho.wms.common.HttpDataWraper;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Turns one incoming push payload into local database updates and system notifications for the
 * account it is addressed to.
 */
public class NotificationHandler {

    /**
     * Handles one push for the account userid. intent_extras holds the raw strings "rfid" (mtype,
     * chid, h and of or ofi), "addInfo" (the JSON body), "badge" and "sound". Stored state is
     * updated first. Then mtype, and whether the sender equals the stored wmsid, decide whether a
     * notification is shown, refreshed or cancelled. priority and originalPriority are only
     * forwarded to the push logs. Every exception ends in a log line and nothing is rethrown, so a
     * bad payload is dropped partway through rather than failing the caller.
     */
    private void handlePush(Context context, String userid, Map intent_extras, int priority, int originalPriority) {
        CliqUser cliqUser = CommonUtil.getCurrentUser(context,userid);
        try {
            String chid = null;
            String meta = null;
            String sender = null;
            String ofid = null;
            String msgid = null;
            String msguid = null;
            String msgtime = null;
            String lastmsgtime = null;
            String originTime = null;
            String dname = null;
            String message = null;
            String mtype = null;
            String op = null;
            String stat = null;
            int ctype = BaseChatAPI.handlerType.CHAT.getNumericType();
            int mentioncount = 0;
            int badge = 0;
            Hashtable data = null;
            Object rfid_obj = null;
            String notmsg = null;
            boolean noti = true;
            int history = 1;
            int asc = -1;
            boolean isSpecialMention = false;
            boolean isFtAllowed = true;
            Hashtable pushData = null;
            String customSenderName = null;
            boolean isCustomSenderNamePresent = false;
            String senderImageUrl = null;
            Object metaObj = null;
            String translationsInfo = null;
            int revision = -1;
            boolean tagsPresent = false;
            boolean isCustomGroup = false;
            boolean isMentionsMe = false;
            boolean isSubMessage = false;
            boolean infoVisibility = true;
            Hashtable om = null;

            SharedPreferences pref = CommonUtil.getMySharedPreference(cliqUser.getZuid());
            if (!pref.contains("authtoken") && !CliqSdk.getMultiAccountHandler().isUserExist(cliqUser.getZuid())) {
                return;
            }

            String wmsid = pref.getString("wmsid", null);
            String addinfo = (String) intent_extras.get("addInfo");

            String rfidmap = (String) intent_extras.get("rfid");
            // Without a non-blank rfid, mtype and chid stay null. No push log is written and none
            // of the mtype branches run, so only the badge and unread handling apply.
            if (rfidmap != null && !rfidmap.trim().isEmpty()) {
                rfid_obj = HttpDataWraper.getObject(rfidmap);
            }
            Hashtable rfid = null;
            if (rfid_obj instanceof Hashtable) {
                rfid = (Hashtable) rfid_obj;
                if (rfid != null) {
                    mtype = (String) rfid.get("mtype");
                    chid = (String) rfid.get("chid");
                    String h_string = (String) rfid.get("h");
                    // Notifications are suppressed only when h is exactly 1 and
                    // getNotificationDelay returns 0 or less. A non-numeric h throws here, and the
                    // outer catch abandons the whole push.
                    if (h_string!= null && (Integer.parseInt(h_string)==1 && getNotificationDelay(context,userid,-1)<=0)){
                        noti = false;
                    }

                    // "of" wins when both "of" and "ofi" are present.
                    if (rfid.containsKey("of")) {
                        String of = (String) rfid.get("of");
                        ofid = of;
                        if(ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().isLevel5LogsEnabled()){
                            PNSEvent.log(cliqUser, LogType.PUSH, LogPurposes.buildLogMessage(LogPurposes.HANDLE_PUSH, LogPurposes.PART_1), builder -> builder.addCustomId(of));
                        }
                    } else if (rfid.containsKey("ofi")) {
                        String ofi = (String) rfid.get("ofi");
                        ofid = ofi;
                        if(ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().isLevel5LogsEnabled()){
                            PNSEvent.log(cliqUser, LogType.PUSH, LogPurposes.buildLogMessage(LogPurposes.HANDLE_PUSH, LogPurposes.PART_2), builder -> builder.addCustomId(ofi));
                        }
                    }
                }
            }
            if (addinfo != null) {
                data = (Hashtable) HttpDataWraper.getObject(addinfo);
                if (data != null) {
                    if (data.containsKey("meta")) {
                        metaObj = data.get("meta");
                        if (metaObj instanceof Hashtable) {
                            pushData = (Hashtable) metaObj;
                            // revision stays -1 unless meta carries one.
                            if (((Hashtable) metaObj).containsKey("revision")) {
                                revision = ZCUtil.getInteger(((Hashtable) metaObj).get("revision"));
                            }
                            if(((Hashtable) metaObj).containsKey("tag_ids")){
                                tagsPresent = true;
                            }
                            if (((Hashtable) metaObj).containsKey("mentions")) {
                                try {
                                    Hashtable mentions = (Hashtable) ((Hashtable) metaObj).get("mentions");
                                    if(cliqUser!=null){
                                        PNSEvent.log(cliqUser, LogType.PUSH, LogPurposes.buildLogMessage(LogPurposes.MENTIONS_TABLE_SIZE), builder -> builder.addCount(mentions.size()));
                                    }
                                    // The mentions table is keyed by zuid. A direct mention of
                                    // this user sets isMentionsMe and skips the special-mention
                                    // scan. Otherwise the first mention whose type the sync
                                    // configuration counts as special sets isSpecialMention.
                                    // Hashtable enumeration order is unspecified, but any single
                                    // hit is enough.
                                    if (!mentions.containsKey(cliqUser.getZuid())){
                                        Enumeration<String> keys = mentions.keys();
                                        while (keys.hasMoreElements()) {
                                            String key = keys.nextElement();
                                            int type = ZCUtil.getInteger(((Hashtable) mentions.get(key)).get("type"));
                                            if (ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().isSpecialMentionPresent(type)) {
                                                isSpecialMention = true;
                                                break;
                                            }
                                        }
                                    }else{
                                        isMentionsMe = true;
                                    }
                                } catch (Exception e) {
                                    // A malformed mention entry clears both flags rather than
                                    // leaving a partial result.
                                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                                    isMentionsMe = false;
                                    isSpecialMention = false;
                                }
                            }
                        }
                    }
                    // Any push that has both addInfo and a parsable rfid clears the stored sleep
                    // markers. The chid it re-reads here comes from the same rfid table as before.
                    if (rfid != null) {
                        if (rfidmap != null && rfidmap.trim().length() > 0) {
                            if (rfid_obj != null && rfid_obj instanceof Hashtable) {
                                Hashtable rfid2 = (Hashtable) rfid_obj;
                                if (rfid2 != null) {
                                    chid = (String) rfid2.get("chid");
                                    String sleeptime = "pnsleep";
                                    if (pref.contains(sleeptime)) {
                                        SharedPreferences.Editor editor = pref.edit();
                                        editor.remove(sleeptime);
                                        editor.remove("sleep");
                                        editor.commit();
                                    }
                                }
                            }
                        }
                    }

                    try {
                        Object props = null;
                        // props may arrive as a JSON string or as an already parsed table. Any
                        // other type, or a string that does not parse to a table, is ignored.
                        if(data.containsKey("props")){
                            Object propsObj = data.get("props");
                            if(propsObj instanceof String){
                                Object propsHashtable = HttpDataWraper.getObject((String)propsObj);
                                if(propsHashtable != null && propsHashtable instanceof Hashtable){
                                    props = (Hashtable) propsHashtable;
                                }
                            }else if(propsObj instanceof Hashtable){
                                props = (Hashtable) propsObj;
                            }
                        }

                        if(props != null){
                            if (((Hashtable) props).containsKey("bm")) {
                                mentioncount = ZCUtil.getInteger(((Hashtable) props).get("bm"));
                            }

                            // The "csn" prop marks a custom sender even when meta has no
                            // custom_sender_name.
                            if (((Hashtable) props).containsKey("csn")) {
                                isCustomSenderNamePresent = true;
                                dname = (String) ((Hashtable) props).get("csn");
                            }
                            if(((Hashtable) props).containsKey("ft")){
                                String openft = ZCUtil.getString(((Hashtable) props).get("ft"));
                                // The ft prop set to "1", in any case, turns isFtAllowed off. Any
                                // other value leaves it on.
                                if(openft != null && openft.equalsIgnoreCase("1")){
                                    isFtAllowed = false;
                                }
                            }

                            // A "mentions" list in props replaces pushData, which may hold the
                            // meta table, with a table holding only mentions. It maps each entry's
                            // "id" to a table with "name" taken from "dn". Each list item must be
                            // a Hashtable.
                            if (((Hashtable) props).containsKey("mentions")){
                                pushData = new Hashtable();
                                ArrayList<Hashtable> mention = (ArrayList<Hashtable>) ((Hashtable) props).get("mentions");
                                Hashtable h_mention = new Hashtable();
                                for (Hashtable ht: mention){
                                    String mention_zuid = (String) ht.get("id");
                                    String name = (String)ht.get("dn");
                                    Hashtable details = new Hashtable();
                                    details.put("name",name);
                                    h_mention.put(mention_zuid,details);
                                }
                                pushData.put("mentions", h_mention);
                            }

                            // translationsInfo is set only when at least one of the three language
                            // keys is present. Any failure in the props block resets it to null
                            // but keeps values already read, such as mentioncount and dname.
                            Hashtable metaHash = new Hashtable();
                            if(((Hashtable) props).containsKey("language_detection_version")){
                                metaHash.put("language_detection_version", ZCUtil.getString(((Hashtable) props).get("language_detection_version")));
                            }
                            if(((Hashtable) props).containsKey("detected_language")){
                                metaHash.put("detected_language", ZCUtil.getString(((Hashtable) props).get("detected_language")));
                            }
                            if(((Hashtable) props).containsKey("translation")){
                                metaHash.put("translation", ZCUtil.getString(((Hashtable) props).get("translation")));
                            }
                            if(!metaHash.isEmpty()){
                                translationsInfo = HttpDataWraper.getString(metaHash);
                            }

                        }
                    } catch (Exception e) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e));
                        translationsInfo = null;
                    }
                }
            }

            if (data != null) {
                try {
                    // Badge = badge - mcc - tcc. tcc is subtracted only when the "listthreads"
                    // preference is set to something other than 1. For example, badge "15", mcc
                    // "3", tcc "2" with listthreads 0 gives 10, and the same payload with
                    // listthreads unset gives 12. If badge is missing or not numeric, parsing
                    // throws, badge stays 0 and setBadge is skipped. If parsing fails after badge
                    // was read, badge keeps its partial value for later calls.
                    badge = Integer.parseInt((String) intent_extras.get("badge"));
                    if (data.containsKey("mcc")) {
                        badge -= Integer.parseInt((String) data.get("mcc"));
                    }
                    String listthread = "listthreads";
                    if (pref.getInt(listthread, 1) != 1 && data.containsKey("tcc")) {
                        badge -= Integer.parseInt((String) data.get("tcc"));
                    }
                    NotificationUtil.setBadge(context, badge);
                } catch (Exception e) {
                    CliqSdk.setNonFatalException(e);
                    if (cliqUser != null) {
                        PNSEvent.log(cliqUser, LogType.PUSH, LogPurposes.buildLogMessage(LogPurposes.ZOHO_CHAT_GCM_INTENT_SERVICE, LogPurposes.ON_DESTROY));
                    }
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }
                sender = (String) data.get("sender");
                // dname from the "csn" prop survives only when ofid is set. With no of or ofi in
                // rfid, it is replaced by the ZCUtil.getDname result, and a custom_sender_name in
                // meta then overrides it again.
                if(ofid== null|| dname == null){
                    dname = ZCUtil.getDname(cliqUser, sender, (String) data.get("dname"));
                }

                try {
                    // Every push carrying X-ZCOperation is acknowledged after the switch,
                    // including unrecognized operations.
                    if (data.containsKey("X-ZCOperation")) {
                        String prop = (String) data.get("X-ZCOperation");
                        if (prop != null) {
                            if (prop.equalsIgnoreCase("cleartranscript")) {
                                // cleartranscript overwrites chid with the payload chatid. Every
                                // branch below then works on that chat.
                                Hashtable playload = (Hashtable) data.get("data");
                                if (playload.containsKey("chatid")) {
                                    chid = (String) playload.get("chatid");
                                    if (chid != null) {
                                        ChatHistoryUtil.INSTANCE.clearMSGModified(cliqUser,chid);
                                        CursorUtility.INSTANCE.delete(cliqUser, context.getContentResolver(), ZohoChatContract.ChatHistoryMessage.CONTENT_URI, "CHATID=?", new String[]{chid});
                                        CursorUtility.INSTANCE.delete(cliqUser, context.getContentResolver(), ZohoChatContract.Mentions.CONTENT_URI, "CHATID=?", new String[]{chid});
                                        CursorUtility.INSTANCE.delete(cliqUser, context.getContentResolver(), ZohoChatContract.Stars.CONTENT_URI, "CHATID=?", new String[]{chid});
                                        CursorUtility.INSTANCE.delete(cliqUser, context.getContentResolver(), ZohoChatContract.MessageSync.CONTENT_URI, "CHID=?", new String[]{chid});

                                        ArrayList<String> messageIds = new ArrayList<>();
                                        messageIds.add(null);
                                        ChatServiceUtil.deleteAttachmentforMSGUID(cliqUser, chid, messageIds);
                                        MediaUtil.INSTANCE.clearChatMedia(cliqUser, chid);
                                    }
                                }
                            } else if (prop.equalsIgnoreCase("clearchatsdb")) {
                                // Wipes every chat table and the stored history sync bounds
                                // together. Rows and sync bounds are removed in the same step.
                                MediaUtil.INSTANCE.clearChatMedia(cliqUser, chid);
                                CursorUtility.INSTANCE.delete(cliqUser, context.getContentResolver(), ZohoChatContract.SearchHistory.CONTENT_URI, null, null);
                                CursorUtility.INSTANCE.delete(cliqUser, context.getContentResolver(), ZohoChatContract.History.CONTENT_URI, null, null);
                                CursorUtility.INSTANCE.delete(cliqUser, context.getContentResolver(), ZohoChatContract.Threads.CONTENT_URI, null, null);
                                CursorUtility.INSTANCE.delete(cliqUser, context.getContentResolver(), ZohoChatContract.ChatHistoryMessage.CONTENT_URI, null, null);
                                CursorUtility.INSTANCE.delete(cliqUser, context.getContentResolver(), ZohoChatContract.Mentions.CONTENT_URI, null, null);
                                CursorUtility.INSTANCE.delete(cliqUser, context.getContentResolver(), ZohoChatContract.Stars.CONTENT_URI, null, null);
                                CursorUtility.INSTANCE.delete(cliqUser, context.getContentResolver(), ZohoChatContract.MessageSync.CONTENT_URI, null, null);

                                String hsynctime = "hsynctime";
                                String hsyncftime = "hsyncftime";
                                String hsyncttime = "hsyncttime";
                                SharedPreferences.Editor editor = pref.edit();
                                editor.remove(hsynctime);
                                editor.remove(hsyncftime);
                                editor.remove(hsyncttime);

                                editor.remove("dm_history_sync_from_time");
                                editor.remove("dm_history_sync_to_time");
                                editor.remove("channels_history_sync_from_time");
                                editor.remove("channels_history_sync_to_time");
                                editor.remove("threads_history_sync_from_time");
                                editor.remove("threads_history_sync_to_time");
                                editor.remove("group_chats_history_sync_from_time");
                                editor.remove("group_chats_history_sync_to_time");
                                editor.commit();
                            } else if (prop.equalsIgnoreCase("clearchannelsdb")) {
                                CursorUtility.INSTANCE.delete(cliqUser, context.getContentResolver(), ZohoChatContract.Channel.CONTENT_URI, null, null);
                                String chsynctime = "chsynctime";
                                String channelTimeSyncKey = "channelsynctime";
                                String adminKey = "admin";
                                SharedPreferences.Editor editor = pref.edit();
                                editor.remove(chsynctime);
                                editor.remove(channelTimeSyncKey);
                                editor.remove(adminKey);
                                editor.commit();
                            } else if(prop.equalsIgnoreCase("pnslogs") && cliqUser!=null){
                                int count = ContactQueries.INSTANCE.getUsersWithPermanentPresenceSCodeCount(cliqUser);
                                PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.PRESENCE),builder -> builder.addCount(count));
                                PNSEvent.fetchReminderCrashLog(cliqUser);
                                PNSEvent.uploadPushLogs(cliqUser);
                            }
                        }
                        // every handled operation is acknowledged
                        new AcknowledgementUtil(cliqUser,addinfo).start();
                    }
                } catch (Exception e) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }

                // meta is kept as a string for storage. It is parsed again here because only the
                // parsed form shows the "ms" sub-message marker and the custom sender details.
                metaObj = data.get("meta");
                if (metaObj != null) {
                    meta = HttpDataWraper.getString(metaObj);
                    if (meta != null && !meta.trim().isEmpty()) {
                        try {
                            Hashtable metaHash = (Hashtable) HttpDataWraper.getObject(meta);
                            String subMsgKey = "ms";
                            isSubMessage = metaHash.containsKey(subMsgKey);
                            if(metaHash.containsKey("usermessagedetails")){
                                Hashtable userMessageHashtable = (Hashtable) metaHash.get("usermessagedetails");
                                String key2 = "custom_sender_name";
                                if(userMessageHashtable != null && userMessageHashtable.containsKey(key2)){
                                    isCustomSenderNamePresent = true;
                                    customSenderName = (String) userMessageHashtable.get(key2);
                                    dname = customSenderName;
                                }
                                String key1 = "custom_sender_imageurl";
                                // senderImageUrl becomes "" when usermessagedetails lacks an image
                                // URL. It stays null when usermessagedetails is absent, and is
                                // reset to null on a parse failure.
                                senderImageUrl = (userMessageHashtable != null && userMessageHashtable.containsKey(key1)) ? (String) userMessageHashtable.get(key1) : "";
                            }
                        } catch (Exception e) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e));
                            senderImageUrl = null;
                        }
                    }
                }
                // Message title precedence: "title", then "121t" when present, then "dname" for
                // bot chats.
                message = (String) data.get("title");
                msgid = (String) data.get("msgid");
                if (data.containsKey("history")) {
                    Object o = data.get("history");
                    history = ZCUtil.getInteger(o);
                }
                if (data.containsKey("asc")) {
                    Object o = data.get("asc");
                    asc = ZCUtil.getInteger(o);
                }
                if (data.containsKey("iscustomgroup")) {
                    Object o = data.get("iscustomgroup");
                    isCustomGroup = ZCUtil.getBoolean(o);
                }
                if (data.containsKey("121t")) {
                    message = ZCUtil.getString(data.get("121t"));
                }
                if (data.containsKey("ctype")) {
                    Object str = data.get("ctype");
                    ctype = ZCUtil.getInteger(str);
                    if(ctype == BaseChatAPI.handlerType.BOT.getNumericType() && data.containsKey("dname")){
                        message = (String) data.get("dname");
                    }
                } else if(chid != null){
                    // Without an explicit ctype, a row for this chid in the bot table, together
                    // with a dname in the payload, marks the chat as a bot.
                    Cursor cursor = CursorUtility.INSTANCE.executeQuery(cliqUser, "bot", null, "CHID=?",new String[]{chid},null,null,null,null);
                    if(cursor.moveToNext() && data.containsKey("dname")){
                        ctype = BaseChatAPI.handlerType.BOT.getNumericType();
                        message = (String) data.get("dname");
                    }
                    cursor.close();
                }
                // The payload wmsid is used only when none is stored for the account. The self
                // checks below compare it with sender.
                if (wmsid == null) {
                    wmsid = (String) data.get("wmsid");
                }
                msguid = (String) data.get("msguid");
                msgtime = (String) data.get("t");
                originTime = (String) data.get("origin_time");
                lastmsgtime = (String) data.get("lt");
                // The payload key is spelled "info_visiblity". Renaming it here breaks the match.
                infoVisibility = ZCUtil.getBoolean(data.get("info_visiblity"));
                try {
                    // om may arrive as a table or as a JSON string. Parse failures are logged and
                    // leave om null, so the om-based display text is skipped.
                    if(data.containsKey("om")){
                        if(data.get("om") instanceof Hashtable){
                            om = (Hashtable) data.get("om");
                        }else if(data.get("om") instanceof String){
                            om = (Hashtable) CliqHttpDataWrapper.getObject(cliqUser,(String) data.get("om"));
                        }
                    }
                }catch (Exception e){
                    PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildExceptionLog(e,LogPurposes.HANDLE_PUSH));
                    CliqSdk.setNonFatalException(e);
                    om = null;
                }
                op = (String) data.get("opr");
                stat = (String) data.get("status");
                // Listed chats get zero unread and an empty UNREADTIME, and their private chats
                // are removed. The notification refresh runs whenever the key is present, even
                // when its value is null.
                String str = "cleanedchids";
                if (data.containsKey(str)) {
                    String cleanedchids = (String) data.get(str);
                    if (cleanedchids != null) {
                        ContentValues cv = new ContentValues();
                        cv.put("UNREAD", 0);
                        cv.put("UNREADTIME", "");
                        ChatHistoryQueries.INSTANCE.updateHistoryByChId(cliqUser,cv,cleanedchids);
                        ChatServiceUtil.deletePrivateChatWithChid(cliqUser, cleanedchids);
                        insertPushClearLog(context, userid, cleanedchids, badge, priority, originalPriority);
                    }
                    // Uses the adjusted badge computed above.
                    NotificationUtil.updateNotification(cliqUser, context, cleanedchids, badge);
                }
                try {
                    String str22 = "chids";
                    if (data.containsKey(str22)) {
                        Hashtable ht = (Hashtable) data.get(str22);
                        Set<String> chidset = ht.keySet();
                        for (String chids : chidset) {
                            Hashtable chidhash = (Hashtable) ht.get(chids);
                            String createdtime = (String) chidhash.get("createdtime");
                            ContentValues cv = new ContentValues();
                            if(cliqUser!=null) {
                                PNSEvent.log(cliqUser,LogType.PUSH,LogPurposes.buildLogMessage(LogPurposes.HANDLE_PUSH), builder ->{ builder.addChatIds(chids); builder.addCustomId(createdtime);});
                            }
                            // A createdtime of "-1" leaves the chat's stored UNREADTIME unchanged.
                            // Any other value, including null, is written.
                            if (!Objects.equals(createdtime, "-1")) {
                                cv.put("UNREADTIME", createdtime);
                            }
                            int unreadcount = ChatServiceUtil.getUnreadCount(cliqUser, chids, createdtime);
                            // The unread count is never stored below 1 for a chat listed in
                            // "chids". For example, a computed count of 0 is stored as 1.
                            cv.put("UNREAD", unreadcount > 0 ? unreadcount : 1);
                            ChatHistoryQueries.INSTANCE.updateHistoryByChId(cliqUser,cv,chids);
                        }
                    }
                } catch (Exception e) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }

                // A missing or non-string rmsg falls back to the app-lock placeholder text.
                if (data.containsKey("rmsg") && data.get("rmsg") instanceof String) {
                    notmsg = (String) data.get("rmsg");
                }else{
                    notmsg = context.getString(R.string.applock_not_message);
                }
            }
            try {
                int sound;
                String sou = (String) intent_extras.get("sound");
                // Only "true", ignoring case, turns sound on. An absent or any other value gives
                // 0.
                if (sou != null && sou.equalsIgnoreCase("true"))
                    sound = 1;
                else
                    sound = 0;
                // The push log is written before the foreground check, so it is kept even for
                // pushes that show nothing.
                if (mtype != null && (chid != null)) {
                    insertPushLog(context, userid, chid, isSubMessage, "" + ctype, sender, msgtime, lastmsgtime, msgid, noti, sound, asc, isFtAllowed, mentioncount, isSpecialMention, isMentionsMe, isCustomGroup, badge, priority, originalPriority, isCustomSenderNamePresent);
                }

                // The early return below comes after the badge, unread, cleared-chat and push-log
                // updates, so those always apply. It skips every mtype branch, including message
                // storage and thread updates. Moving any of that work above this point would also
                // run it while the app is in the foreground.
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                boolean isScreenActive = powerManager.isInteractive();
                // false only for own messages that are neither sub messages nor sent with a custom sender name
                boolean notFromSelf = !(wmsid.equalsIgnoreCase(sender) && !isSubMessage && !isCustomSenderNamePresent);

                // no notification while the app is in front, connected, on this account and the screen is on
                if (!ChatServiceUtil.isApplicationBroughtToBackground() && (ZohoMessenger.isConnected(cliqUser.getZuid()) && (CommonUtil.isSameUser(context, cliqUser.getZuid()) && isScreenActive)))
                    return;

                // The first branch for each of mtype "12", "20" and "66" takes pushes where
                // notFromSelf is true. The branch after it, guarded only by wmsid matching sender,
                // is therefore reached only for the account's own plain messages. Those remove the
                // chat's stored push rows, cancel its notification and store the message with noti
                // false. Own messages that are sub messages or carry a custom sender name count as
                // notFromSelf, so they still notify.
                if (mtype != null && (mtype.equalsIgnoreCase("12") && notFromSelf)) {
                    int stickerPkid=0;
                    String notificationContent = notmsg;
                    // A sticker replaces the shown text with the sticker notification text.
                    // stickerPkid 1 then keeps that text out of the mention and smiley parsing
                    // below.
                    if (CustomExpressionKt.hasSticker(cliqUser, notmsg)){
                        notificationContent = MessageParsingUtil.INSTANCE.getStickerNotificationContent(true);
                        stickerPkid =1;
                    }

                    // For ctype 11 with a threadchatid, the thread row and push row are keyed by
                    // threadchatid and the method returns. That skips the channel team suffix, the
                    // DM restriction check and the sticker-aware mention parsing below.
                    if (ctype == 11){
                        String threadchatid = (String) data.get("threadchatid");
                        if (threadchatid != null) {
                            String threadTitle = ZCUtil.getString(data.get("title"));
                            String getTitle = ChatHistoryQueries.INSTANCE.getTitle(cliqUser, chid);
                            PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.THREAD_TITLE_NULL, LogPurposes.PNS_2), builder -> builder.addStatus(threadTitle == null || threadTitle.isEmpty()));
                            String title1 = threadTitle;
                            insertOrUpdateThreadDb(cliqUser,threadchatid, chid, title1, getTitle, msgtime, data,false);
                            if (getTitle!= null){
                                // Notification title example: thread title "Plan" in chat "Team"
                                // becomes "Plan @ Team". A missing chat title leaves the thread
                                // title alone.
                                title1 = title1 + " @" + getTitle;
                            }
                            insertPushMessage(context,userid, ctype, isCustomGroup, mtype, chid, sender, dname, message, notificationContent, msgid, msguid, msgtime, lastmsgtime, ofid, notmsg, meta, noti, pushData, senderImageUrl, customSenderName, translationsInfo, isFtAllowed, history, revision, data, notFromSelf);
                            ChatServiceUtil.insertOrUpdatePushNotification(cliqUser,threadchatid,sender, dname, title1, notificationContent,msgtime, msguid, pushData, senderImageUrl, customSenderName);
                            NotificationUtil.createNotification(cliqUser,context, 11, true, mentioncount, false, false, threadchatid, sender, dname, msgtime, NotificationUtil.getUnreadCount(cliqUser), title1, notificationContent, true, sound, senderImageUrl, customSenderName, asc,false,tagsPresent);
                            return;
                        }
                    }else{
                        insertPushMessage(context,userid, ctype, isCustomGroup, mtype, chid, sender, dname, message, notificationContent, msgid, msguid, msgtime, lastmsgtime, ofid, notmsg, meta, noti, pushData, senderImageUrl, customSenderName, translationsInfo, isFtAllowed, history, revision, data, notFromSelf);
                    }
                    if (noti){
                        if (stickerPkid == 0) {
                            // A revision of 0 or less, including the default -1 when meta has
                            // none, is passed to the mentions parser as true.
                            Spannable text = MentionsParser.parseHtmlData(cliqUser,context, true, notificationContent, null, pushData, chid, (revision <= 0));
                            notificationContent = SmileyParser.INSTANCE.replaceSmileySpans(text.toString());
                        }
                        // For channels of type 2, the title gets the team name appended. For
                        // example, "General" with team "Sales" becomes "General : @Sales". An
                        // empty or null team name leaves it unchanged.
                        if (ChatServiceUtil.isChatChannel(cliqUser,chid) && ChannelServiceUtil.getChannelType(cliqUser,chid) == 2) {
                            String teamName = ChannelServiceUtil.getORGChannelTeamName(cliqUser,chid);
                            if (teamName!=null &&!teamName.isEmpty()) message = message + " : " + "@" + teamName;
                        }
                        // Only mtype "12" checks the DM restriction. The "20" and "66" branches
                        // always notify when noti is set.
                        if(!ChatServiceUtil.isDMRestricted(cliqUser,ctype)){
                            createNotification(context, userid, ctype, isCustomGroup, mentioncount, isMentionsMe, isSpecialMention, chid, sender, dname, msgtime, msguid, badge, message, notificationContent, true, sound, senderImageUrl, customSenderName, asc, tagsPresent);
                        }
                    }
                    // notmsg keeps the rendered text so anything after this branch sees what was
                    // shown.
                    notmsg = notificationContent;
                } else if (mtype != null && (mtype.equalsIgnoreCase("12") && wmsid.equalsIgnoreCase(sender))) {
                    try {
                        if (ctype == 11){
                            String threadchatid = (String) data.get("threadchatid");
                            if (threadchatid != null) {
                                String title1 =  ZCUtil.getString(data.get("title"));
                                insertOrUpdateThreadDb(cliqUser,threadchatid, chid, title1, ChatHistoryQueries.INSTANCE.getTitle(cliqUser, chid), msgtime, data, true);
                                return;
                            }
                        }
                    } catch (Exception e) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e));
                    }
                    try {
                        PushNotificationQueries.INSTANCE.deletePushNotificationByChId(cliqUser,chid);
                        if (NetworkUtil.isNetworkUserId(cliqUser.getZuid()) && NetworkUtil.getNetworkId(cliqUser) != null){
                            // The notification id is the network id for network users, otherwise
                            // the zuid. Either value is narrowed with intValue, which keeps the
                            // low 32 bits. For example, 4294967297 becomes 1.
                            NotificationUtil.cancelChatNotification(cliqUser, Long.valueOf(NetworkUtil.getNetworkId(cliqUser)).intValue(), chid);
                        }else{
                            NotificationUtil.cancelChatNotification(cliqUser, Long.valueOf(cliqUser.getZuid()).intValue(), chid);
                        }
                    } catch (Exception e) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e));
                    }
                    insertPushMessage(context,userid, ctype, isCustomGroup, mtype, chid, sender, dname, message, notmsg, msgid, msguid, msgtime, lastmsgtime, ofid, notmsg, meta, false, pushData, senderImageUrl, customSenderName, translationsInfo, isFtAllowed, history, revision, data, notFromSelf);
                } else if ((mtype != null && mtype.equalsIgnoreCase("20")) && notFromSelf) {
                    try {
                        if (om instanceof Hashtable) {
                            String omDisplayMessage = MessageParsingUtil.INSTANCE.getNotificationDisplayMessage(om);
                            if (omDisplayMessage !=null && !omDisplayMessage.trim().isEmpty()) {
                                notmsg = omDisplayMessage;
                            }
                        }
                    } catch (Exception e) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e));
                    }
                    if (noti){
                        if (ctype == 11){
                            String threadchatid = (String) data.get("threadchatid");
                            if (threadchatid != null) {
                                String title1 = (String) data.get("title");
                                String getTitle = ChatHistoryQueries.INSTANCE.getTitle(cliqUser, chid);
                                insertOrUpdateThreadDb(cliqUser,threadchatid, chid, title1, getTitle, msgtime, data,false);
                                if (getTitle!= null){
                                    title1 = title1 + " @" + getTitle;
                                }
                                insertPushMessage(context,userid, ctype, isCustomGroup, mtype, chid, sender, dname, message, notmsg, msgid, msguid, msgtime, lastmsgtime, ofid, om, meta, noti, pushData, senderImageUrl, customSenderName, translationsInfo, isFtAllowed, history, revision, data, notFromSelf);
                                ChatServiceUtil.insertOrUpdatePushNotification(cliqUser,threadchatid,sender, dname, title1, notmsg,msgtime,msguid, pushData, senderImageUrl,customSenderName);
                                NotificationUtil.createNotification(cliqUser,context, 11, true, mentioncount, false, false, threadchatid, sender, dname, msgtime, NotificationUtil.getUnreadCount(cliqUser), title1, notmsg, true, sound, senderImageUrl, customSenderName, asc,false,tagsPresent);
                                return;
                            }
                        }else{
                            insertPushMessage(context,userid, ctype, isCustomGroup, mtype, chid, sender, dname, message, notmsg, msgid, msguid, msgtime, lastmsgtime, ofid, om, meta, noti, pushData, senderImageUrl, customSenderName, translationsInfo, isFtAllowed, history, revision, data, notFromSelf);
                        }
                        if (ChatServiceUtil.isChatChannel(cliqUser,chid) && ChannelServiceUtil.getChannelType(cliqUser,chid) == 2) {
                            String teamName = ChannelServiceUtil.getORGChannelTeamName(cliqUser,chid);
                            if (teamName!=null &&!teamName.isEmpty()) message = message + " : " + "@" + teamName;
                        }
                        createNotification(context, userid, ctype, isCustomGroup, mentioncount, isMentionsMe, isSpecialMention, chid, sender, dname, msgtime, msguid, badge, message, notmsg, true, sound, senderImageUrl, customSenderName, asc, tagsPresent);
                    }
                } else if ((mtype != null && mtype.equalsIgnoreCase("20")) && wmsid.equalsIgnoreCase(sender)) {
                    try {
                        if (ctype == 11){
                            String threadchatid = (String) data.get("threadchatid");
                            if (threadchatid != null) {
                                String title1 =  ZCUtil.getString(data.get("title"));
                                insertOrUpdateThreadDb(cliqUser,threadchatid, chid, title1, ChatHistoryQueries.INSTANCE.getTitle(cliqUser, chid), msgtime, data, true);
                                return;
                            }
                        }
                    } catch (Exception e) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e));
                    }
                    try {
                        PushNotificationQueries.INSTANCE.deletePushNotificationByChId(cliqUser,chid);
                        NotificationUtil.cancelChatNotification(cliqUser, Long.valueOf(cliqUser.getZuid()).intValue(), chid);
                    } catch (Exception e) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e));
                    }
                    try {
                        if (om instanceof Hashtable) {
                            String omDisplayMessage = MessageParsingUtil.INSTANCE.getNotificationDisplayMessage(om);
                            if (omDisplayMessage !=null && omDisplayMessage.trim().length() > 0) {
                                notmsg = omDisplayMessage;
                            }
                        }
                    } catch (Exception e) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e));
                    }
                    insertPushMessage(context,userid, ctype, isCustomGroup, mtype, chid, sender, dname, message, notmsg, msgid, msguid, msgtime, lastmsgtime, ofid, om, meta, false, pushData, senderImageUrl, customSenderName, translationsInfo, isFtAllowed, history, revision, data, notFromSelf);
                } else if ((mtype != null && mtype.equalsIgnoreCase("66")) && notFromSelf) {
                    try {
                        if (om instanceof Hashtable) {
                            String omDisplayMessage = MessageParsingUtil.INSTANCE.getNotificationDisplayMessage(om);
                            if (omDisplayMessage !=null && omDisplayMessage.trim().length() > 0) {
                                notmsg = omDisplayMessage;
                            }
                        }
                    } catch (Exception e) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e));
                    }
                    // For "66" from others, origin_time replaces msgtime for storage, thread
                    // update and notification alike.
                    if(originTime!=null){
                        msgtime = originTime;
                    }
                    if (noti){
                        if (ctype == 11){
                            String threadchatid = (String) data.get("threadchatid");
                            if (threadchatid != null) {
                                String title1 = (String) data.get("title");
                                String getTitle = ChatHistoryQueries.INSTANCE.getTitle(cliqUser, chid);
                                insertOrUpdateThreadDb(cliqUser,threadchatid, chid, title1, getTitle, msgtime, data,false);
                                if (getTitle!= null){
                                    title1 = title1 + " @" + getTitle;
                                }
                                insertPushMessage(context,userid, ctype, isCustomGroup, mtype, chid, sender, dname, message, notmsg, msgid, msguid, msgtime, lastmsgtime, ofid, om, meta, noti, pushData, senderImageUrl, customSenderName, translationsInfo, isFtAllowed, history, revision, data, notFromSelf);
                                ChatServiceUtil.insertOrUpdatePushNotification(cliqUser,threadchatid,sender, dname, title1, notmsg,msgtime,msguid, pushData, senderImageUrl,customSenderName);
                                NotificationUtil.createNotification(cliqUser,context, 11, true, mentioncount, false, false, threadchatid, sender, dname, msgtime, NotificationUtil.getUnreadCount(cliqUser), title1, notmsg, true, sound, senderImageUrl, customSenderName, asc,false,tagsPresent);
                                return;
                            }
                        }else{
                            insertPushMessage(context,userid, ctype, isCustomGroup, mtype, chid, sender, dname, message, notmsg, msgid, msguid, msgtime, lastmsgtime, ofid, om, meta, noti, pushData, senderImageUrl, customSenderName, translationsInfo, isFtAllowed, history, revision, data, notFromSelf);
                        }
                        if (ChatServiceUtil.isChatChannel(cliqUser,chid) && ChannelServiceUtil.getChannelType(cliqUser,chid) == 2) {
                            String teamName = ChannelServiceUtil.getORGChannelTeamName(cliqUser,chid);
                            if (teamName!=null &&!teamName.isEmpty()) message = message + " : " + "@" + teamName;
                        }
                        createNotification(context, userid, ctype, isCustomGroup, mentioncount, isMentionsMe, isSpecialMention, chid, sender, dname, msgtime, msguid, badge, message, notmsg, true, sound, senderImageUrl, customSenderName, asc, tagsPresent);
                    }
                } else if((mtype != null && mtype.equalsIgnoreCase("66")) && wmsid.equalsIgnoreCase(sender)){
                    try {
                        if (ctype == 11){
                            String threadchatid = (String) data.get("threadchatid");
                            if (threadchatid != null) {
                                String title1 =  ZCUtil.getString(data.get("title"));
                                insertOrUpdateThreadDb(cliqUser,threadchatid, chid, title1, ChatHistoryQueries.INSTANCE.getTitle(cliqUser, chid), msgtime, data, true);
                                return;
                            }
                        }
                    } catch (Exception e) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e));
                    }
                    try {
                        PushNotificationQueries.INSTANCE.deletePushNotificationByChId(cliqUser,chid);
                        NotificationUtil.cancelChatNotification(cliqUser, Long.valueOf(cliqUser.getZuid()).intValue(), chid);
                    } catch (Exception e) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e));
                    }
                    try {
                        if (om instanceof Hashtable) {
                            String omDisplayMessage = MessageParsingUtil.INSTANCE.getNotificationDisplayMessage(om);
                            if (omDisplayMessage !=null && omDisplayMessage.trim().length() > 0) {
                                notmsg = omDisplayMessage;
                            }
                        }
                    } catch (Exception e) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e));
                    }
                    // For the account's own "66", origin_time is used only for the stored message
                    // time.
                    String insertTime = originTime != null ? originTime : msgtime;
                    insertPushMessage(context,userid, ctype, isCustomGroup, mtype, chid, sender, dname, message, notmsg, msgid, msguid, insertTime, lastmsgtime, ofid, om, meta, false, pushData, senderImageUrl, customSenderName, translationsInfo, isFtAllowed, history, revision, data, notFromSelf);
                } else if(mtype != null && mtype.equalsIgnoreCase("63")) {
                    // message deleted
                    Cursor cursor = null;
                    try {
                        // Thread chats switch chid to threadchatid, so every lookup and update
                        // below, and the push row, use the thread id.
                        if (ctype == BaseChatAPI.handlerType.THREADCHAT.getNumericType()) {
                            chid = (String) data.get("threadchatid");
                        }
                        String deletedChid = chid;
                        String deletedMsguid = msguid;
                        PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.MESSAGE_DELETED, LogPurposes.WMS_2), builder -> {
                            builder.addChatIds(deletedChid);
                            builder.addCustomId(deletedMsguid);
                        });
                        ReactionsUtils.deleteReactions(cliqUser, msguid, chid);
                        ArrayList<String> messageIds = new ArrayList<>();
                        messageIds.add(msguid);
                        ChatServiceUtil.deleteAttachmentforMSGUID(cliqUser, chid, messageIds);
                        // The deleted message is matched by msguid first, and by origin_time only
                        // when no msguid match exists. Its text is blanked, its type set to
                        // DELETED and META cleared. VISIBILITY is set to 0 only when
                        // info_visiblity is false.
                        cursor = ChatHistoryMessageQueries.INSTANCE.getMessageByChIdAndMsgUId(cliqUser, chid, msguid);
                        if (cursor.moveToNext()) {
                            int pkid = cursor.getInt(0);
                            ContentValues cv = new ContentValues();
                            cv.put("MSGUID", msguid);
                            cv.put("TYPE", Integer.valueOf(ZohoChatContract.MSGTYPE.DELETED.ordinal()));
                            cv.put("MESSAGE", "");
                            if (!infoVisibility) {
                                cv.put("VISIBILITY", Integer.valueOf(0));
                            }
                            cv.putNull("META");
                            ChatHistoryMessageQueries.INSTANCE.updateMessageByPkId(cliqUser, cv, String.valueOf(pkid));
                            MessageVersionQueries.INSTANCE.insertOrUpdateMessageVersion(cliqUser, context.getContentResolver(), chid, msguid, null, msgtime, meta);
                        } else if (originTime != null) {
                            cursor.close();
                            cursor = ChatHistoryMessageQueries.INSTANCE.getMessageByTimeAndChId(cliqUser, originTime, chid);
                            if (cursor.moveToNext()) {
                                int pkid = cursor.getInt(0);
                                ContentValues cv = new ContentValues();
                                cv.put("MSGUID", msguid);
                                cv.put("TYPE", Integer.valueOf(ZohoChatContract.MSGTYPE.DELETED.ordinal()));
                                if (!infoVisibility) {
                                    cv.put("VISIBILITY", Integer.valueOf(0));
                                }
                                cv.put("MESSAGE", "");
                                cv.putNull("META");
                                ChatHistoryMessageQueries.INSTANCE.updateMessageByPkId(cliqUser, cv, String.valueOf(pkid));
                                MessageVersionQueries.INSTANCE.insertOrUpdateMessageVersion(cliqUser, context.getContentResolver(), chid, msguid, null, msgtime, meta);
                            }
                        }
                        // refresh the last message info only when the deleted message is the chat's last one
                        if (Long.valueOf(ChatServiceUtil.getLMTimeForID(cliqUser, chid)).longValue() == Long.valueOf(lastmsgtime).longValue()
                                && originTime != null && Long.valueOf(originTime).longValue() == Long.valueOf(ChatServiceUtil.getLMTimeForID(cliqUser, chid)).longValue()) {
                            // Reached only when the chat's stored last-message time, the "lt"
                            // value and origin_time are all equal. For example, 1700, 1700 and
                            // 1700 refresh the preview, while 1700, 1700 and 1650 do not. A
                            // missing or non-numeric lt makes Long.valueOf throw. The catch below
                            // then skips the notification rewrite as well.
                            String lastMessageInfo = ChatServiceUtil.getLastMessageInfo(sender, dname, "", msgtime, Integer.valueOf(mtype), metaObj, null, msguid, -1, msgid);
                            if (!infoVisibility) {
                                Hashtable lastMessageHash = (Hashtable) HttpDataWraper.getObject(lastMessageInfo);
                                lastMessageHash.put("info_visiblity", false);
                                lastMessageInfo = HttpDataWraper.getString(lastMessageHash);
                            }
                            // For thread chats, the last-message info is replaced only when
                            // msgtime is not older than the thread's stored last-message time.
                            if (ThreadUtil.INSTANCE.isThreadChat(cliqUser, chid)) {
                                long threadLMTime = ThreadUtil.INSTANCE.fetchThreadDataByTcId(cliqUser, chid).getThreadLMTime();
                                if (Long.parseLong(msgtime) >= threadLMTime) {
                                    ThreadUtil.INSTANCE.updateLMInfoAndTime(cliqUser, chid, HttpDataWraper.getString(lastMessageInfo), Long.parseLong(msgtime), null);
                                }
                            } else {
                                SyncMessagesUtil.updateHistory(cliqUser, chid, Long.valueOf(msgtime), (Hashtable) HttpDataWraper.getObject(lastMessageInfo), false, true);
                            }
                        }
                        cursor.close();
                        // Only a chat that already has a stored push row gets its notification
                        // rewritten. No new notification is created for a deletion.
                        cursor = PushNotificationQueries.INSTANCE.getNotificationMsgAndTitleByChId(cliqUser, chid);
                        if (cursor.moveToNext()) {
                            String pushTitle = cursor.getString(cursor.getColumnIndexOrThrow("TITLE"));
                            String deletedMessage = context.getResources().getString(R.string.chat_message_deleted);
                            if (!infoVisibility) {
                                // With info hidden, the notification keeps its title but shows
                                // empty text.
                                deletedMessage = "";
                            }
                            ChatServiceUtil.insertOrUpdatePushNotification(cliqUser, chid, sender, dname, pushTitle, deletedMessage, originTime, msguid, pushData, senderImageUrl, customSenderName);
                            createNotification(context, userid, ctype, isCustomGroup, mentioncount, isMentionsMe, isSpecialMention, chid, sender, dname, msgtime, msguid, badge, pushTitle, deletedMessage, true, sound, senderImageUrl, customSenderName, asc, tagsPresent);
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
                } else if(mtype != null && mtype.equalsIgnoreCase("64")){
                    // message edited
                    Cursor cursor = null;
                    try {
                        if (ctype == BaseChatAPI.handlerType.THREADCHAT.getNumericType()) {
                            chid = (String) data.get("threadchatid");
                        }
                        data = (Hashtable) HttpDataWraper.getObject(addinfo);
                        if (om instanceof Hashtable) {
                            notmsg = CliqHttpDataWrapper.getString(cliqUser, om);
                        }
                        cursor = ChatHistoryMessageQueries.INSTANCE.getMessageByChIdAndMsgUId(cliqUser, chid, msguid);
                        if (cursor.moveToNext()) {
                            int pkid = cursor.getInt(0);
                            // Once the edited row is found, its stored STIME replaces the payload
                            // origin_time. If no row matches and the payload has no origin_time,
                            // Long.valueOf(null) throws, and the preview and notification refresh
                            // are skipped.
                            originTime = cursor.getString(cursor.getColumnIndexOrThrow("STIME"));
                            ContentValues cv = new ContentValues();
                            cv.put("MSGUID", msguid);
                            cv.put("MODIFIED", Integer.valueOf(1));
                            ChatServiceUtil.handlePinnedMessageEdit(cliqUser, chid, msguid, notmsg, meta);
                            if (notmsg != null) {
                                cv.put("MESSAGE", notmsg);
                            }
                            if (meta != null) {
                                cv.put("META", meta);
                            } else {
                                cv.putNull("META");
                            }
                            ChatHistoryMessageQueries.INSTANCE.updateMessageByPkId(cliqUser, cv, String.valueOf(pkid));
                            MessageVersionQueries.INSTANCE.insertOrUpdateMessageVersion(cliqUser, context.getContentResolver(), chid, msguid, notmsg, msgtime, meta);
                        }
                        long lastMessageTime = Long.valueOf(ChatServiceUtil.getLMTimeForID(cliqUser, chid));
                        long messageTime = Long.valueOf(originTime);
                        // The preview is rewritten only when the edited message is not older than
                        // the chat's last message. For example, stored LM time 1700 and message
                        // time 1700 refresh it, while 1650 does not.
                        if (lastMessageTime <= messageTime) {
                            String lastMessageInfo = ChatServiceUtil.getLastMessageInfo(sender, dname, notmsg, msgtime, Integer.valueOf(mtype), metaObj, null, msguid, -1, msgid);
                            if (ThreadUtil.INSTANCE.isThreadChat(cliqUser, chid)) {
                                long threadLMTime = ThreadUtil.INSTANCE.fetchThreadDataByTcId(cliqUser, chid).getThreadLMTime();
                                if (Long.parseLong(msgtime) >= threadLMTime) {
                                    ThreadUtil.INSTANCE.updateLMInfoAndTime(cliqUser, chid, HttpDataWraper.getString(lastMessageInfo), Long.parseLong(msgtime), null);
                                }
                            } else {
                                SyncMessagesUtil.updateHistory(cliqUser, chid, Long.valueOf(msgtime), (Hashtable) HttpDataWraper.getObject(lastMessageInfo), false, true);
                            }
                        }
                        String notificationDisplayMessage;
                        try {
                            if (om instanceof Hashtable) {
                                // The notification prefers the display text built from om. When
                                // that is empty or fails, it falls back to notmsg.
                                notificationDisplayMessage = MessageParsingUtil.INSTANCE.getNotificationDisplayMessage(om);
                                if (notificationDisplayMessage == null || notificationDisplayMessage.trim().length() <= 0) {
                                    notificationDisplayMessage = notmsg;
                                }
                            } else {
                                notificationDisplayMessage = notmsg;
                            }
                        } catch (Exception e) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e));
                            notificationDisplayMessage = notmsg;
                        }
                        cursor.close();
                        cursor = PushNotificationQueries.INSTANCE.getNotificationMsgAndTitleByChId(cliqUser, chid);
                        if (cursor.moveToNext()) {
                            String pushTitle = cursor.getString(cursor.getColumnIndexOrThrow("TITLE"));
                            ChatServiceUtil.insertOrUpdatePushNotification(cliqUser, chid, sender, dname, pushTitle, notificationDisplayMessage, originTime, msguid, pushData, senderImageUrl, customSenderName);
                            createNotification(context, userid, ctype, isCustomGroup, mentioncount, isMentionsMe, isSpecialMention, chid, sender, dname, msgtime, msguid, badge, pushTitle, notificationDisplayMessage, true, sound, senderImageUrl, customSenderName, asc, tagsPresent);
                        }
                        notmsg = notificationDisplayMessage;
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
                if(mtype != null) {
                    // Contact pushes from the account's own wmsid are ignored. The push log reuses
                    // its time slots for status and operation.
                    if (mtype.equalsIgnoreCase("102") && !wmsid.equalsIgnoreCase(sender)) {
                        insertPushLog(context, userid, "contact-->" + mtype, isSubMessage, "", sender, stat, op, System.currentTimeMillis() + "", true,1,1, isFtAllowed, mentioncount, isSpecialMention, isMentionsMe, isCustomGroup, badge, priority, originalPriority, isCustomSenderNamePresent);
                        // A stat of "-3" or an "invite" operation stores a push contact of type 1
                        // and posts a request notification.
                        if ((stat != null && stat.equalsIgnoreCase("-3")) || (op != null && op.equalsIgnoreCase("invite"))) {
                            insertPushContact(context, userid, sender, dname, notmsg, 1);
                            NotificationUtil.createContactRequestNotification(cliqUser,context, sender, dname, notmsg, badge);
                        } else if ((stat != null && stat.equalsIgnoreCase("10")) || (op != null && op.equalsIgnoreCase("accept"))) {
                            insertPushContact(context, userid, sender, dname, notmsg, 2);
                            try {
                                ContentValues cv = new ContentValues();
                                cv.put("SCODE", 0);
                                ContactQueries.INSTANCE.updateContactByzUid(cliqUser,cv,sender);
                            } catch (Exception e) {
                                Log.e("ZohoCliq", Log.getStackTraceString(e));
                            }
                            NotificationUtil.createContactAcceptedNotification(cliqUser,context, sender, dname, notmsg);
                        } else if ((stat != null && stat.equalsIgnoreCase("-4")) || (stat != null && stat.equalsIgnoreCase("-5")) || (op != null && op.equalsIgnoreCase("remove invite"))) {
                            if (sender != null) {
                                PushNotificationQueries.INSTANCE.deletePushNotificationBySenderId(cliqUser,sender);
                                ContactQueries.INSTANCE.deleteContactByZUid(cliqUser,sender);
                                ChatHistoryQueries.INSTANCE.deleteHistoryByChId(cliqUser,sender);
                                NotificationUtil.updateAcceptNotification(cliqUser, context, sender, badge);
                            }
                        } else if (stat != null && stat.equalsIgnoreCase("1")) {
                            if (sender != null) {
                                PushNotificationQueries.INSTANCE.deletePushNotificationBySenderId(cliqUser,sender);
                                ChatHistoryQueries.INSTANCE.deleteHistoryByChId(cliqUser,sender);
                                try {
                                    ContentValues cv = new ContentValues();
                                    cv.put("SCODE", 0);
                                    ContactQueries.INSTANCE.updateContactByzUid(cliqUser,cv,sender);
                                    NotificationUtil.updateAcceptNotification(cliqUser, context, sender, badge);
                                } catch (Exception e) {
                                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                                }
                            }
                        } else {
                            // Any other contact status ends handling here.
                            return;
                        }
                    }else if (mtype.equalsIgnoreCase("70")){
                        // rmsg must be a JSON string. Only addldatatype "301" is acted on.
                        Object hashobj = HttpDataWraper.getObject((String)data.get("rmsg"));
                        if (hashobj != null){
                            Hashtable hashtable = (Hashtable) hashobj;
                            if("301".equalsIgnoreCase(ZCUtil.getString(hashtable.get("addldatatype")))){
                                String operation = ZCUtil.getString(hashtable.get("operation"));
                                String msgUid = ZCUtil.getString(hashtable.get("msguid"));
                                String chId = ZCUtil.getString(hashtable.get("chid"));
                                Object addlData = HttpDataWraper.getObject((String) hashtable.get("addldata"));
                                Hashtable addlDataHashtable = (Hashtable) addlData;
                                if("add".equalsIgnoreCase(operation)){
                                    SyncMessagesUtil.handleReactions(cliqUser,addlDataHashtable,msgUid,chId,true);
                                }else if("delete".equalsIgnoreCase(operation)){
                                    SyncMessagesUtil.handleReactions(cliqUser, addlDataHashtable, msgUid, chId, true);
                                }
                            }
                        }
                    }else if(mtype.equals("74")){
                        try {
                            // A reaction push whose rmsg does not parse ends handling here.
                            Hashtable reactionDataObject = (Hashtable) HttpDataWraper.getObject(((String) data.get("rmsg")));
                            if (reactionDataObject==null) return;
                            Object emojiDataObject = reactionDataObject.get("addldata");
                            // addldata may be a JSON string or a table. Any other type leaves
                            // emojiNames null.
                            Hashtable<String,String> emojiNames = emojiDataObject instanceof String
                                    ? (Hashtable<String, String>) HttpDataWraper.getObject((String) emojiDataObject)
                                    : emojiDataObject instanceof Hashtable ? (Hashtable<String, String>) emojiDataObject : null;

                            String chatType = (String) reactionDataObject.get("ctype");
                            boolean isChannel = true;

                            // Only chat type "1" that is not a custom group counts as a direct
                            // reaction. Everything else takes the aggregated path below.
                            if (!ZCUtil.getBoolean(reactionDataObject.get("customgroup"), false) && chatType.equalsIgnoreCase("1")) isChannel = false;

                            if(chatType.equalsIgnoreCase("1") && !isChannel) {
                                String operation = (String) reactionDataObject.get("operation");
                                String msgUid = (String) reactionDataObject.get("msguid");
                                Set<Map.Entry<String, String>> entrySet = emojiNames.entrySet();
                                for (Map.Entry<String, String> entry : entrySet) {
                                    String emojiname = entry.getKey();
                                    String userFrom = entry.getValue();
                                    // Reaction values are colon separated. A delete carries "zuid"
                                    // and is timed now. An add carries "time:zuid:dname". For
                                    // example, "1700:55:Ann" gives time 1700, zuid 55 and name
                                    // Ann.
                                    String[] userDetails = userFrom.split(":");
                                    boolean isDelete = operation.equals("delete");
                                    String time;
                                    String user_fromzuid;
                                    if (isDelete) {
                                        user_fromzuid = userDetails[0];
                                        time = String.valueOf(System.currentTimeMillis());
                                    } else {
                                        time = userDetails[0];
                                        user_fromzuid = userDetails[1];
                                        dname = userDetails[2];
                                    }

                                    // Do-not-disturb status or a disabled setting skips both the
                                    // stored reaction row and the notification.
                                    if (!StatusUtil.INSTANCE.isDNDStatusSet(cliqUser) && NotificationSettings.isNotificationEnabled(cliqUser, "cliq_not_channel_71")){
                                        ChatServiceUtil.insertOrUpdateReactionNotification(cliqUser, chid,user_fromzuid, dname,dname,String.valueOf(time), msgUid, emojiname, isDelete);

                                        NotificationUtil.createNotification(cliqUser,CliqSdk.getAppContext(), Integer.parseInt(chatType), isChannel, 0, false, false, chid, user_fromzuid, dname, String.valueOf(time), 0, dname,  CliqSdk.getAppContext().getString(com.zoho.cliq.chatclient.ui.R.string.reacted_to_message, emojiname), false, sound, null, null, 1,true,tagsPresent);
                                    }
                                }
                            }else {
                                ArrayList<String> unreadEmoticonArrayList = new ArrayList<>();
                                // Read once before the loop. New emoticons are collected only when
                                // the chat had no unread reactions and the emoticon's table is not
                                // cleared, and only keys with a count above 0 are added.
                                boolean isUnReadReactionsExistForChat = ReactionNotificationUtil.INSTANCE.chatHasUnreadReactions(cliqUser,chid);
                                Hashtable reactionDataUpdatedObject = (Hashtable) reactionDataObject.get("reactionData");
                                Enumeration<String> strEnum = reactionDataUpdatedObject.keys();
                                int totalUserCount = 0;
                                while (strEnum.hasMoreElements()) {
                                    String emoticon_name = strEnum.nextElement();
                                    Hashtable emoticonUsersCountHtble = (Hashtable) reactionDataUpdatedObject.get(emoticon_name);

                                    boolean isClearedTable = false;
                                    if (emoticonUsersCountHtble.containsKey("clearmsguid")) {
                                        isClearedTable = ZCUtil.getBoolean(emoticonUsersCountHtble.get("clearmsguid"));
                                    }

                                    // Each emoticon overwrites totalUserCount, so the check below
                                    // uses the value from whichever emoticon the Hashtable
                                    // enumerates last.
                                    totalUserCount = ReactionNotificationUtil.INSTANCE.updateNewReactionNotificationInHistory(cliqUser, chid, emoticon_name, isClearedTable);
                                    if (!isUnReadReactionsExistForChat && !isClearedTable) {
                                        try {
                                            Enumeration<String> keys = emoticonUsersCountHtble.keys();
                                            while (keys.hasMoreElements()) {
                                                String key = keys.nextElement();
                                                int count = ZCUtil.getInteger(emoticonUsersCountHtble.get(key));
                                                if (count > 0 && !unreadEmoticonArrayList.contains(key)) {
                                                    unreadEmoticonArrayList.add(key);
                                                }
                                            }
                                        }catch (Exception e){
                                            Log.e("ZohoCliq", Log.getStackTraceString(e));
                                        }
                                    }
                                }
                                // When the count is 0, the chat's notification is only refreshed
                                // with the unread chat count.
                                if (totalUserCount > 0) {
                                    Hashtable usersHashTable = (Hashtable) reactionDataObject.get("users");
                                    // An empty users table posts nothing.
                                    if (usersHashTable.isEmpty()) return;
                                    String chatTitle = ZCUtil.getString(reactionDataObject.get("title"));
                                    Set<String> strings = usersHashTable.keySet();

                                    String user_fromzuid = sender;
                                    String chat_name = "";
                                    if (!strings.isEmpty()) {
                                        // The sender shown is the first key of the users table.
                                        // Hashtable order is unspecified, so with several users
                                        // any one of them may be shown.
                                        user_fromzuid = strings.iterator().next();
                                        chat_name = (String) usersHashTable.get(user_fromzuid);
                                    }
                                    if (StatusUtil.INSTANCE.isDNDStatusSet(cliqUser))return;
                                    if (NotificationSettings.isNotificationEnabled(cliqUser, "cliq_not_channel_71")){
                                        // No reaction notification is posted while that chat is
                                        // open.
                                        if (ChatConstants.currchatid != null && ChatConstants.currchatid.equalsIgnoreCase(chid)) return;
                                        ReactionNotificationUtil.INSTANCE.insertOrUpdateReactionNotificationForCustomGroups(cliqUser, chid,String.valueOf(System.currentTimeMillis()),user_fromzuid, chatTitle,usersHashTable, totalUserCount, unreadEmoticonArrayList);

                                        NotificationUtil.createNotification(cliqUser,CliqSdk.getAppContext(), Integer.parseInt(chatType), isChannel, 0, false, false, chid, user_fromzuid, chat_name, String.valueOf(System.currentTimeMillis()), 0, chatTitle, CliqSdk.getAppContext().getString(R.string.reaction_user_message, chat_name), false, sound ,null,null,1,true,false);
                                    }
                                }else {
                                    NotificationUtil.updateNotification(cliqUser, CliqSdk.getAppContext(), chid, ChatServiceUtil.getUnreadChatsCount(cliqUser));
                                }
                            }
                        }catch (Exception e){
                            Log.e("ZohoCliq", Log.getStackTraceString(e));
                        }
                    }
                }
            }
            catch(Exception valerr){
                // Catches failures from the sound check onward. Earlier stored updates remain.
                Log.e("ZohoCliq", Log.getStackTraceString(valerr));
            }
        }catch (Exception e){
            // Catches failures during payload parsing, including ones that stop the method before
            // any notification logic runs.
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }
}
