package com.zoho.cliq.chatclient.ui.notification;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager;
import com.zoho.cliq.chatclient.ktx.StringExtensionsKt;
import com.zoho.cliq.chatclient.local.entities.ThreadData;
import com.zoho.cliq.chatclient.local.queries.ChatHistoryMessageQueries;
import com.zoho.cliq.chatclient.local.queries.ChatHistoryQueries;
import com.zoho.cliq.chatclient.utils.CommonUtil;
import com.zoho.cliq.chatclient.utils.NetworkUtil;
import com.zoho.cliq.chatclient.utils.NotificationUtil;
import com.zoho.cliq.chatclient.utils.ThreadUtil;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.chat.SyncMessagesUtil;
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;
import com.zoho.cliq.chatclient.utils.log.LogPurposes;
import com.zoho.cliq.chatclient.utils.log.LogType;
import com.zoho.cliq.chatclient.utils.log.PNSEvent;
import com.zoho.wms.common.HttpDataWraper;
import java.util.Hashtable;

/**
 * Handles incoming push payloads. It builds notifications, computes their delay and writes pushed
 * messages into the local chat history and thread tables.
 */
public class NotificationHandler {


    private void insertOrUpdateThreadDb(CliqUser cliqUser,
                                        String tcid,
                                        String chatId,
                                        String title,
                                        String srcTitle,
                                        String mTime,
                                        Hashtable meta,
                                        boolean isSelfPost) {
        try {
            // mTime must be a decimal long. A parse failure, like any other failure here, is
            // reported as non-fatal and swallowed.
            long mTimeL = Long.parseLong(mTime);
            String parentMsgUid = (String) meta.get("parentmsguid");
            ThreadData threadData;
            threadData = ThreadUtil.INSTANCE.fetchThreadDataByTcId(cliqUser,tcid);
            // Self posts add nothing unread, with count 0 and time 0. Other posts count as one
            // unread at the message time.
            int unreadCount = isSelfPost ? 0 : 1;
            long unreadTime = isSelfPost ? 0 : mTimeL;
            // Without parentmsguid nothing is written to the thread table; the case is only
            // logged.
            if(parentMsgUid !=null) {
                if (threadData == null) {
                    PNSEvent.log(cliqUser,LogType.CONNECT,LogPurposes.buildLogMessage(LogPurposes.THREAD_NOTIFICATION,LogPurposes.INSERT),
                            builder -> builder.addCustomId(tcid,chatId,parentMsgUid));
                    ThreadUtil.logForNotification(cliqUser,tcid);
                    ThreadUtil.INSTANCE.insertThreadData(
                                     cliqUser,
                                     tcid,
                                     parentMsgUid,
                                     chatId,
                                     true,
                                     title,
                                     2,
                                     1,
                                     unreadCount,
                                     mTimeL,
                                     null,
                                     mTimeL,
                                     null,
                                     srcTitle,
                                     false,
                                     false,
                                     false
                            );
                } else {
                    // For an existing thread, last-modified time, unread time and unread count are
                    // overwritten, not accumulated. A second message from someone else leaves the
                    // count at 1.
                    ThreadUtil.INSTANCE.updateLMTime(cliqUser,tcid,mTimeL);
                    ThreadUtil.INSTANCE.updateUnreadTime(cliqUser,tcid,unreadTime);
                    ThreadUtil.INSTANCE.updateUnreadCount(cliqUser,tcid,unreadCount);
                }
            }
            else {
                PNSEvent.log(cliqUser,LogType.CONNECT,LogPurposes.buildLogMessage(LogPurposes.THREAD_NOTIFICATION,LogPurposes.MESSAGE_UID,LogPurposes.NULL),
                        builder -> builder.addChatIds(tcid));
            }
        }
        catch (Exception e)
        {
            CliqSdk.setNonFatalException(e);
            Log.e("ZohoCliq",Log.getStackTraceString(e));
        }

    }


    public void createNotification(Context context, final String userid, final int ctype, final boolean isgroup,
            final int bm, final boolean mention, final boolean specialmention, final String chid, final String sender,
            final String dname, final String time, final String msguid, final int badge, final String title,
            final String rmsg, final boolean isshowticker, final int notificationSound, final String custom_sender_url,
            String custom_sender_name, int asc, boolean isHashTag) {
        try {
            CliqUser cliqUser = CommonUtil.getCurrentUser(context,userid);
            PNSEvent.log(cliqUser,LogType.PUSH,LogPurposes.buildLogMessage(LogPurposes.CREATE_NOTIFICATION,LogPurposes.PART_1), builder -> {
                builder.addChatIds(chid);
                builder.addCustomId(sender,time);
                builder.addTimestamp(System.currentTimeMillis());
            });
            // Stops when isPushNotificationExist is false for this chat, time and msguid, so
            // PART_2 is logged only for notifications that go on to be built.
            if (!ChatServiceUtil.isPushNotificationExist(cliqUser, chid, time, msguid)) {
                return;
            }
            PNSEvent.log(cliqUser,LogType.PUSH,LogPurposes.buildLogMessage(LogPurposes.CREATE_NOTIFICATION,LogPurposes.PART_2), builder -> {
                builder.addChatIds(chid);
                builder.addCustomId(sender,time);
                builder.addTimestamp(System.currentTimeMillis());
            });
            NotificationUtil.createNotification(cliqUser,context, ctype, isgroup, bm, mention, specialmention,
                    chid, sender, dname, time, badge, title, rmsg, isshowticker, notificationSound, custom_sender_url,custom_sender_name, asc,false,isHashTag);
        }
        catch (Exception e)
        {
            Log.e("ZohoCliq",Log.getStackTraceString(e));
        }

    }


    public long getNotificationDelay(Context context, final String userid, int asc)
    {
        long notificationDelay=0;
        CliqUser cliqUser = CommonUtil.getCurrentUser(context,userid);
        long pnsDelay = ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().getPnsDelay();
        // The delay applies only when pnsDelay is configured (not -1) and asc is at least 1 or
        // exactly -1. Any other asc, such as 0 or -2, gives no delay.
        if(pnsDelay!=-1&&
                (asc>=1||asc==-1)) {
            notificationDelay = pnsDelay;
        }
        return notificationDelay;
    }

    public void insertPushMessage(Context context, String userid, int ctype, boolean iscustomgroup, String mtype,
            String chid, String sender, String dname, String title, String msg, String msgid, String msguid,
            String time, String ltime, String of, Object om, String meta, boolean isnotify, Hashtable meta_table,
            String custom_sender_url, String custom_sender_name, String translation, boolean canfetchtrans, int history,
            int revision, Hashtable addinfoht, boolean updateUnread) {
        try {
            CliqUser cliqUser = CommonUtil.getCurrentUser(context,userid);
            String thisUserZuid = CommonUtil.getMySharedPreference(cliqUser.getZuid()).getString("wmsid", null);
            // The ctype 11 path goes through threadchatid from addinfoht. Without it the push is
            // dropped.
            if (ctype == 11) {
                String tcid = (String) addinfoht.get("threadchatid");
                if (tcid != null) {
                    insertPushMessageForThread(context, userid, mtype, tcid, sender, dname, msgid, msguid, time, ltime, of, om, meta, translation, canfetchtrans, history, revision);
                }
            } else {
                if (isnotify) {
                    ChatServiceUtil.insertOrUpdatePushNotification(cliqUser,chid,sender,dname,title,msg,time,msguid,meta_table,custom_sender_url, custom_sender_name);
                }
                // Action is -1 when ltime is "-1", or when time is null and of is anything but
                // "1"; every other case gives 0.
                final int action = (((ltime != null && ltime.equalsIgnoreCase("-1")) || ((time == null && (of == null || !of.equalsIgnoreCase("1"))))) ? -1 : 0);
                Cursor cursor = null;
                try {
                    cursor = ChatHistoryQueries.INSTANCE.getChatHistoryByChId(cliqUser,chid);
                    long unreadTimeInDb;
                    String lastSyncTime;
                    if (cursor.moveToNext()) {
                        lastSyncTime = String.valueOf(SyncMessagesUtil.getSyncTime(cliqUser,chid));
                        unreadTimeInDb = ZCUtil.getLong(cursor.getString(cursor.getColumnIndexOrThrow("UNREADTIME")));
                    } else {
                        // A history row is created only for a message from another user with both
                        // ids known. Its participants map holds just the sender and display name.
                        if (thisUserZuid != null && sender != null && !thisUserZuid.equalsIgnoreCase(sender)) {
                            Hashtable ht = new Hashtable();
                            ht.put(sender, dname);
                            String participants = HttpDataWraper.getString(ht);
                            ChatHistoryMessageQueries.INSTANCE.insertHistory(cliqUser
                                    ,context.getContentResolver()
                                    , String.valueOf(chid)
                                    , title
                                    , participants
                                    , null
                                    , 1
                                    , 0L
                                    , null
                                    , null
                                    , -10
                                    , 0
                                    , ""+ChatServiceUtil.getChatParticipantsCount(cliqUser,chid)
                                    , 0
                                    , ctype
                                    , -1
                                    , 0
                                    , null
                                    , -1L
                                    , -1
                                    , -1
                                    , null);
                        }
                        // No history row yet: nothing is unread and the chat was never synced
                        unreadTimeInDb = 0;
                        lastSyncTime = "-10";
                    }
                    final ContentValues values = new ContentValues();
                    if (time != null || action == 0) {
                        if (isnotify) {
                            // A notifiable message clears any stored mute interval.
                            values.putNull("MUTEINTERVAL");
                        }
                        if (updateUnread) {
                            // Keeps the earliest unread time. With 1000 stored, a message at 900
                            // moves it to 900, while one at 1200 leaves 1000. A stored 0 means
                            // nothing is unread, so the incoming time is taken.
                            if (unreadTimeInDb == 0 || unreadTimeInDb > Long.parseLong(time)) {
                                unreadTimeInDb = Long.parseLong(time);
                                values.put("UNREADTIME", unreadTimeInDb);
                            }
                            final int unreadcount = ChatServiceUtil.getUnreadCount(cliqUser,chid, String.valueOf(unreadTimeInDb), time);
                            // Adds one for this message to the count from getUnreadCount, and a
                            // zero or negative count still gives 1. For example, 3 becomes 4 and 0
                            // becomes 1.
                            values.put("UNREAD", unreadcount <= 0 ? 1 : (unreadcount + 1));
                        } else if(unreadTimeInDb<Long.parseLong(time))
                        {
                            values.put("UNREADTIME",0L);
                            values.put("UNREAD",0);
                            PNSEvent.log(cliqUser,LogType.CONNECT,LogPurposes.buildLogMessage(LogPurposes.HISTORY_UNREAD_CLEARED_IN_GCM),
                                    builder -> builder.addChatIds(chid));
                        }
                        // Title priority is the bot title first. For ctype 1 with a network user
                        // id, dname is used next; otherwise the pushed title is used, and a blank
                        // title stores null.
                        String botTitle = BotServiceUtil.getBotTitle(cliqUser,chid);
                        if(botTitle==null||botTitle.trim().isEmpty())
                        {
                            if(title!=null&&!title.trim().isEmpty())
                            {
                                if(ctype==1&&NetworkUtil.isNetworkUserId(cliqUser.getZuid())) {
                                    botTitle=dname;
                                }
                                else
                                {
                                    botTitle=title;
                                }
                            }
                            else
                            {
                                botTitle=null;
                            }
                        }
                        values.put("TITLE",botTitle);
                        String sanitized_name = botTitle == null ? null : StringExtensionsKt.removeNonAlphaNumAndExtraSpaces(botTitle).toLowerCase();
                        // The sanitized name is stored only when it differs from the title
                        if(sanitized_name!=null&&sanitized_name.equalsIgnoreCase(botTitle))
                        {
                            values.putNull("SANITIZED_NAME");

                        }
                        else
                        {
                            values.put("SANITIZED_NAME",sanitized_name);
                        }
                        values.put("IS_CUSTOM_GROUP",iscustomgroup?1:0);
                        ChatHistoryQueries.INSTANCE.updateHistoryByChId(cliqUser,values, chid);
                        // The message is written as in sync only when of is absent or "0", ltime
                        // is present, and ltime equals the last sync time, or the chat was never
                        // synced ("-10") and ltime is "-1". Every other case marks the chat SYNC 0
                        // below.
                        if ((of == null || of.equalsIgnoreCase("0")) && ltime != null && (lastSyncTime.equalsIgnoreCase(ltime) || (lastSyncTime.equalsIgnoreCase("-10") && ltime.equalsIgnoreCase("-1")))) {
                            if (om != null) {
                                if(ChatServiceUtil.updateMessage(cliqUser,mtype, revision, chid, sender, dname, om, msgid, msguid, time, meta, true, translation, history, ctype)) {

                                    // The sync time moves forward only for history 1, and only
                                    // after updateMessage reports success.
                                    if (history == 1) {
                                        ChatServiceUtil.updateMessageSync(cliqUser,chid, lastSyncTime, time);
                                    }
                                }

                            }
                        } else {
                            // SYNC 0 goes in its own update after the main row update.
                            final ContentValues values1 = new ContentValues();
                            values1.put("SYNC", 0);
                            ChatHistoryQueries.INSTANCE.updateHistoryByChId(cliqUser,values1, chid);
                            if ((of == null || of.equalsIgnoreCase("0")) && (om != null)) {
                                ChatServiceUtil.updateMessage(cliqUser,mtype, revision, chid, sender, dname, om, msgid, msguid, time, meta, false, translation, history, ctype);
                            }
                            // Transcripts are fetched only when allowed and the app is in the
                            // background or the push belongs to a user other than the current one.
                            if (canfetchtrans && (ChatServiceUtil.isApplicationBroughtToBackground() || (!CommonUtil.isSameUser(context,cliqUser.getZuid())))) {
                                ChatServiceUtil.fetchTranscripts(cliqUser,chid, ctype);
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    CliqSdk.setNonFatalException(e);
                    PNSEvent.log(cliqUser,LogType.PUSH,LogPurposes.buildExceptionLog(e,LogPurposes.ZOHO_CHAT_GCM_INTENT_SERVICE,LogPurposes.PART_6));
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }
                finally {
                    try {
                        cursor.close();
                    }
                    catch (Exception e)
                    {
                        Log.e("ZohoCliq",Log.getStackTraceString(e));
                    }
                }
            }
        } catch (Throwable thrown) {
            // Anything not handled above is passed on to the caller unchanged
            throw rethrow$(thrown);
        }
    }


}
