package com.zoho.cliq.chatclient.ui.notification;
import android.content.ContentValues;
import android.content.Context;
import android.os.PowerManager;
import android.util.Log;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.R;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper;
import com.zoho.cliq.chatclient.local.queries.ChatHistoryMessageQueries;
import com.zoho.cliq.chatclient.local.queries.ContactQueries;
import com.zoho.cliq.chatclient.local.queries.PushNotificationQueries;
import com.zoho.cliq.chatclient.ui.AvNotificationCallBack;
import com.zoho.cliq.chatclient.utils.AcknowledgementUtil;
import com.zoho.cliq.chatclient.utils.CommonUtil;
import com.zoho.cliq.chatclient.utils.NotificationUtil;
import com.zoho.cliq.chatclient.utils.ThreadUtil;
import com.zoho.cliq.chatclient.utils.chat.SyncMessagesUtil;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;
import com.zoho.cliq.chatclient.utils.log.LogPurposes;
import com.zoho.cliq.chatclient.utils.log.LogType;
import com.zoho.cliq.chatclient.utils.log.PNSEvent;
import com.zoho.messenger.api.BaseChatAPI;
import com.zoho.wms.common.HttpDataWraper;

import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.TimeZone;

/**
 * Handles incoming push notifications: records push payloads and acknowledgements,
 * stores contact and thread updates, and logs audio/video call events.
 */
public class NotificationHandler {

    private static AvNotificationCallBack avNotificationCallBack;

    public void insertPushMessageForThread(Context context, String userid, String chtp, String chid, String sender, String dname,
                                           String mid, String msguid, String time, String ltime, String of, Object om,
                                           String reaction, String translation, boolean canFetchTranscripts, int pbd, int revision) {
        CliqUser cliqUser = CommonUtil.getCurrentUser(context, userid);
        // For non-thread chats the sentinel "-10" stands in for a sync time, so below only an
        // ltime of "-1" (or "-10") counts as continuing it.
        String syncTime = ThreadUtil.INSTANCE.isThreadChat(cliqUser, chid) ? String.valueOf(SyncMessagesUtil.getSyncTime(cliqUser, chid)) : "-10";
        String INFO_MSG = "-1";
        boolean info_msg = false;
        // && binds tighter than ||, so this is an info message when ltime is "-1", or when time is
        // null and of is anything but "1".
        if (ltime != null && ltime.equalsIgnoreCase(INFO_MSG) || (time == null && (of == null || !of.equalsIgnoreCase("1")))) {
            info_msg = true;
        }
        // Only a null-time message with of other than "1" is dropped; a null-time message with of
        // "1" still goes on.
        if (time == null && info_msg) {
            return;
        }
        try {
            // A message that continues the known sync point is stored in order and advances the sync time
            if (((of == null) || of.equalsIgnoreCase("0")) && (ltime != null) && ((syncTime.equalsIgnoreCase(ltime)) || (syncTime.equalsIgnoreCase("-10") && (ltime.equalsIgnoreCase(INFO_MSG))))) {
                if (om != null) {
                    boolean update = ChatServiceUtil.updateMessage(cliqUser, chtp, revision, chid, sender, dname, om, mid, msguid, time, reaction, true, translation,
                            pbd, BaseChatAPI.handlerType.THREADCHAT.getNumericType());
                    // The sync time moves only for pbd == 1 and only when the row was really
                    // updated, so a failed write never skips messages on the next sync.
                    if (pbd == 1 && update) {
                        ChatServiceUtil.updateMessageSync(cliqUser, chid, syncTime, time);
                    }
                }
            } else {
                // Out-of-order messages are still stored, flagged as not in sequence, and the sync
                // time is left alone so the gap is fetched later.
                if (((of == null) || of.equalsIgnoreCase("0")) && (om != null)) {
                    ChatServiceUtil.updateMessage(cliqUser, chtp, revision, chid, sender, dname, om, mid, msguid, time, reaction, false, translation, pbd,
                            BaseChatAPI.handlerType.THREADCHAT.getNumericType());
                }
                if (!canFetchTranscripts)
                    return;
                // Transcripts are fetched only while the app is in the background or when the push
                // is for a user other than the current one.
                if (ChatServiceUtil.isApplicationBroughtToBackground() || !CommonUtil.isSameUser(context, cliqUser.getZuid())) {
                    ChatServiceUtil.fetchTranscripts(cliqUser, chid, BaseChatAPI.handlerType.THREADCHAT.getNumericType());
                }
            }
        } catch (Exception e) {
            CliqSdk.setNonFatalException(e);
            PNSEvent.log(cliqUser, LogType.PUSH, LogPurposes.buildExceptionLog(e, LogPurposes.ZOHO_CHAT_GCM_INTENT_SERVICE, LogPurposes.PART_7));
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }

    }

    public void insertPushClearLog(Context context, String userid, String chid, int badgeCount, int priority, int originalPriority) {
        CliqUser cliqUser = CommonUtil.getCurrentUser(context, userid);
        PNSEvent.log(cliqUser, LogType.PUSH, LogPurposes.buildLogMessage(LogPurposes.PNS_CLEAR_PAYLOAD_DATA), eventParams -> {
            eventParams.addChatIds(chid);
            eventParams.addTimestamp(System.currentTimeMillis());
            eventParams.addCustomId(userid, badgeCount + "", NotificationUtil.isNotificationEnabled(context) + "", priority + "", originalPriority + "",
                    isDeviceInDozeMode(context) + "");
        });


        // A priority downgrade or upgrade between send and delivery is reported to the server as
        // an acknowledgement event.
        if (priority != originalPriority) {
            // Hashtable rejects null values, so getZuid must return non-null here or put throws.
            Hashtable event_ack = new Hashtable();
            event_ack.put("type", "priority mismatch");
            event_ack.put("priority", priority);
            event_ack.put("original_priority", originalPriority);
            event_ack.put("zuid", cliqUser.getZuid());
            String tableJsonEvent = HttpDataWraper.getString(event_ack);
            new AcknowledgementUtil(cliqUser, tableJsonEvent).start();
        }


    }

    public static boolean isDeviceInDozeMode(Context context) {
        // Returns false when no PowerManager is available.
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            return pm.isDeviceIdleMode();
        }
        return false;
    }

    public void insertPushLog(Context context, String userid, String currentid, boolean istyping, String chat_text,
                              String sender, String timestamp, String chat_type, String message_id, boolean isnotify,
                              int issound, int asc, boolean lastseen, int bm, boolean hasspecial, boolean hasMention,
                              boolean isCustomGrp, int badgeCount, int priority, int orginalPriority, boolean isCustomSenderOrCsn) {
        CliqUser cliqUser = CommonUtil.getCurrentUser(context, userid);
        PNSEvent.log(cliqUser, LogType.PUSH, LogPurposes.buildLogMessage(LogPurposes.PNS_PAYLOAD_DATA), eventParams -> {
            eventParams.addChatIds(currentid);
            eventParams.addCustomId(userid, istyping ? "1" : "0", chat_text, sender, timestamp, chat_type,
                    message_id, lastseen + "", System.currentTimeMillis() + "", !isnotify ? "0" : "1",
                    issound + "", asc + "", bm + "", hasspecial + "", hasMention + "", isCustomGrp + "",
                    getNotificationDelay(context, userid, asc) + "", badgeCount + "",
                    NotificationUtil.isNotificationEnabled(context) + "", priority + "", orginalPriority + "",
                    isDeviceInDozeMode(context) + "", isCustomSenderOrCsn + "");
        });

        if (priority != orginalPriority) {
            Hashtable event_ack = new Hashtable();
            event_ack.put("type", "priority mismatch");
            event_ack.put("priority", priority);
            event_ack.put("original_priority", orginalPriority);
            event_ack.put("zuid", cliqUser.getZuid());
            String tableJsonEvent = HttpDataWraper.getString(event_ack);
            new AcknowledgementUtil(cliqUser, tableJsonEvent).start();
        }
    }

    public void insertPushContact(Context context, String userid, String czuid, String cdp, String mername, int chtp) {
        CliqUser cliqUser = CommonUtil.getCurrentUser(context, userid);
        try {
            String smsg = context.getString(R.string.chat_contact_slide_userinfoinvitationreceived);
            // Default is the invitation-received status (-3); chtp 2 switches to the offline
            // status (0).
            int scode = -3;
            if (chtp == 2) {
                smsg = context.getString(R.string.chat_status_offline_nt);
                scode = 0;
            }
            ContentValues updateValues = new ContentValues();
            updateValues.put("SCODE", scode);
            updateValues.put("DNAME", cdp);
            updateValues.put("SMSG", smsg);
            // Update first; a new contact is inserted only when no row matched the zuid.
            int data = ContactQueries.INSTANCE.updateContactByzUid(cliqUser, updateValues, czuid);
            // Any -3 contact changes the pending-users list, so its cached sync is invalidated.
            if (scode == -3) {
                ContactsDataHelper.INSTANCE.invalidatePendingUsersSync(cliqUser);
            }
            if (data == 0) {
                ContactQueries.INSTANCE.insertContact(cliqUser, context.getContentResolver(), czuid, null,
                        cdp, "0", scode, smsg, null, null, "0", 1);
            }
            // chtp 1 also creates a chat history entry for the contact.
            if (chtp == 1)
                ChatHistoryMessageQueries.INSTANCE.insertHistory(cliqUser, context.getContentResolver(), czuid, cdp);
        } catch (Exception e) {
            CliqSdk.setNonFatalException(e);
            PNSEvent.log(cliqUser, LogType.PUSH, LogPurposes.buildExceptionLog(e, LogPurposes.ZOHO_CHAT_GCM_INTENT_SERVICE, LogPurposes.PART_5));
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        // Runs outside the try, so the push record is written even when the contact update failed.
        PushNotificationQueries.INSTANCE.insertPushNotification(cliqUser, context.getContentResolver(), null,
                czuid, cdp, null, mername, chtp);
    }

    public static void setAvNotificationCallBack(AvNotificationCallBack callBack) {
        avNotificationCallBack = callBack;
    }

    public void insertAv2Log(Context mContext, String userid, String rf_id, String intiator, String intiated, String currentUserName, String callDroppedReason, int priority, int originalPriority) {
        try {
            CliqUser cliqUser = CommonUtil.getCurrentUser(mContext, userid);
            // Logged in UTC so entries from devices in different zones line up.
            String currentTime = getConnectedDate(System.currentTimeMillis());
            PNSEvent.log(cliqUser, LogType.PUSH, LogPurposes.buildLogMessage(LogPurposes.AV2_PNS), eventParams -> {
                eventParams.addCustomId(currentTime, userid, rf_id, intiated, intiator, currentUserName, callDroppedReason, NotificationUtil.isNotificationEnabled(mContext) + "",
                        priority + "", originalPriority + "", isDeviceInDozeMode(mContext) + "");
            });
            if (priority != originalPriority) {
                Hashtable event_ack = new Hashtable();
                event_ack.put("type", "priority mismatch");
                event_ack.put("priority", priority);
                event_ack.put("original_priority", originalPriority);
                event_ack.put("zuid", cliqUser.getZuid());
                String tableJsonEvent = HttpDataWraper.getString(event_ack);
                new AcknowledgementUtil(cliqUser, tableJsonEvent).start();
            }
        } catch (Exception e) {
            // Only reported as non-fatal; nothing else is logged for AV failures.
            CliqSdk.setNonFatalException(e);
        }
    }

    public static String getConnectedDate(Long mills) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe. Day names follow
        // the default locale. Example: 0 gives "Thu 01-01-1970 00:00:00:000" in an English locale;
        // milliseconds follow a colon, not a dot.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE dd-MM-yyyy HH:mm:ss:SSS");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(mills);
    }
}
