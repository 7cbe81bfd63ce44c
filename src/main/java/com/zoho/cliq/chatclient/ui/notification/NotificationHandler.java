/*
 * Turns incoming push payloads, given as string maps, into stored chat state, call events and
 * system notifications for the account each push belongs to. handlePushReceived resolves the
 * account from the "uid" entry, or from a "wmsid" inside addInfo, then calls
 * handlePushNotification. That method first queues checkAndExecuteHandlePush on a five-thread
 * pool, where pushes that share a chat id run one at a time through handlePush. It then handles
 * call, meeting, voice-alert and user-joined actions on the calling thread through the static
 * AvNotificationCallBack. handlePush dispatches on the message type to write history, threads,
 * reactions and contacts, and builds notifications through createNotification, insertPushMessage
 * and the log helpers.
 */
package com.zoho.cliq.chatclient.ui.notification;
import android.content.Context;
import android.util.Log;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.calls.data.local.CallsLocalDataSource;
import com.zoho.cliq.chatclient.calls.data.repository.CallsRepository;
import com.zoho.cliq.chatclient.calls.domain.usecase.RemoveOngoingCallUseCase;
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager;
import com.zoho.cliq.chatclient.local.queries.ChatHistoryMessageQueries;
import com.zoho.cliq.chatclient.local.queries.ContactQueries;
import com.zoho.cliq.chatclient.ui.AvNotificationCallBack;
import com.zoho.cliq.chatclient.utils.CommonUtil;
import com.zoho.cliq.chatclient.utils.NotificationUtil;
import com.zoho.cliq.chatclient.utils.RestrictionsUtils;
import com.zoho.cliq.chatclient.utils.UserPermissionUtils;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.log.LogPurposes;
import com.zoho.cliq.chatclient.utils.log.LogType;
import com.zoho.cliq.chatclient.utils.log.PNSEvent;
import com.zoho.messenger.api.BaseChatAPI;
import com.zoho.wms.common.HttpDataWraper;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.PowerManager;
import android.text.Spannable;
import com.zoho.cliq.chatclient.R;
import com.zoho.cliq.chatclient.chathistory.ChatHistoryUtil;
import com.zoho.cliq.chatclient.constants.ChatConstants;
import com.zoho.cliq.chatclient.expressions.CustomExpressionKt;
import com.zoho.cliq.chatclient.local.provider.CursorUtility;
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract;
import com.zoho.cliq.chatclient.local.queries.ChatHistoryQueries;
import com.zoho.cliq.chatclient.local.queries.MessageVersionQueries;
import com.zoho.cliq.chatclient.local.queries.PushNotificationQueries;
import com.zoho.cliq.chatclient.parser.MentionsParser;
import com.zoho.cliq.chatclient.status.StatusUtil;
import com.zoho.cliq.chatclient.utils.AcknowledgementUtil;
import com.zoho.cliq.chatclient.utils.CliqHttpDataWrapper;
import com.zoho.cliq.chatclient.utils.MediaUtil;
import com.zoho.cliq.chatclient.utils.MessageParsingUtil;
import com.zoho.cliq.chatclient.utils.NetworkUtil;
import com.zoho.cliq.chatclient.utils.ReactionNotificationUtil;
import com.zoho.cliq.chatclient.utils.ReactionsUtils;
import com.zoho.cliq.chatclient.utils.ThreadUtil;
import com.zoho.cliq.chatclient.utils.chat.SyncMessagesUtil;
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;
import com.zoho.cliq.chatclient.utils.parser.SmileyParser;
import com.zoho.cliq.chatclient.utils.preferences.NotificationSettings;
import com.zoho.messenger.api.ZohoMessenger;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Objects;
import java.util.Set;
import com.zoho.cliq.chatclient.ktx.StringExtensionsKt;
import com.zoho.cliq.chatclient.local.entities.ThreadData;
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil;
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * Each instance owns its own thread pool and lock map, so pushes are kept in order only among
 * calls made through the same instance. The AV callback is static and is shared by every instance.
 */
public class NotificationHandler {

    /**
     * Log tag used by the first methods; the later methods pass the same text as a literal.
     */
    private static final String TAG = "ZohoCliq";


    /**
     * Receives call, meeting and voice-alert events. Every use below is guarded by a null check,
     * so until setAvNotificationCallBack supplies a callback those pushes reach only the logs.
     */
    private static AvNotificationCallBack avNotificationCallBack = null;

    /**
     * Runs the queued handlePush jobs. Up to five pushes for different chats can run at once,
     * while pushes for the same chat wait on their lock in chatLockMap.
     */
    private final Executor executorService = Executors.newFixedThreadPool(5);
    /**
     * Maps a chat id to the lock held while a push for that chat is handled. Entries are created
     * on demand and removed by the last holder when no thread waits, so the map only holds chats
     * with pushes in flight.
     */
    private final Map<String, ReentrantLock> chatLockMap = new ConcurrentHashMap<>();

    /**
     * Entry point for a raw push. submitStatus and pnsMessagePriority reach handlePush as its
     * priority and originalPriority, and the log helpers send a "priority mismatch"
     * acknowledgement whenever the two differ. submitStatus equal to 1 is also passed to the call
     * callbacks as a flag.
     */
    public void handlePushReceived(Context context, Map<String, String> map, int submitStatus, int pnsMessagePriority) {

        // An empty payload is dropped without any log.
        if (map.isEmpty()) return;

        // Starts as an empty table so the "wmsid" lookup below has something to read when addInfo
        // is absent or its parsing fails early.
        Hashtable msg = new Hashtable();
        try {
            // Builds a copy of the payload without "msg", with addInfo re-serialized without
            // "rmsg". Only the parsed addInfo table, msg, is read later in this method.
            Map pinsightMap = new HashMap();
            pinsightMap.putAll(map);
            pinsightMap.remove("msg");
            if (pinsightMap.get("addInfo") != null) {
                // The cast throws if addInfo does not parse to a table; the catch below logs the
                // error and reports it as non-fatal. If parsing yields null, msg becomes null, the
                // "wmsid" lookup then fails inside its own try, and the plain uid is used.
                msg = (Hashtable) HttpDataWraper.getObject((String) pinsightMap.get("addInfo"));
                msg.remove("rmsg");
                pinsightMap.put("addInfo", HttpDataWraper.getString(msg));
            }
        } catch (Exception e) {
            // Parsing problems are reported but do not stop the push; account resolution still
            // runs with the uid from the map.
            CliqSdk.setNonFatalException(e);
            Log.e(TAG, Log.getStackTraceString(e));
        }

        CliqUser cu = null;
        try {

            // Without a "uid" the push cannot be tied to an account, so it is logged against
            // whichever user is current, if any, and nothing else happens.
            if (!map.containsKey("uid")) {
                CliqUser currentUser= CommonUtil.getCurrentUser(context);
                if(currentUser!=null){
                    PNSEvent.log(currentUser, LogType.PUSH,LogPurposes.buildLogMessage(LogPurposes.UID_NOT_FOUND));
                }
                return;
            }

            // Default account key, used unless addInfo carries a "wmsid".
            String uid = ZCUtil.getString(map.get("uid"));

            try {
                // A "wmsid" in addInfo takes precedence over the map's "uid" for choosing the
                // account.
                if (msg.containsKey("wmsid")) {
                    uid = ZCUtil.getString(msg.get("wmsid"));
                }
            } catch (Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }

            // Any failure while resolving leaves cu null, and the push is then dropped below.
            cu = CommonUtil.getCurrentUser(context, uid);

        } catch (Exception e) {
            CliqSdk.setNonFatalException(e);
            Log.e(TAG, Log.getStackTraceString(e));
        }

        // No matching account: the push is only logged.
        if (cu == null) {
            Log.e(TAG, "ZohoChatGcmIntentService | CliqUser null");
        } else {
            // Passes the resolved account's zuid, not the raw uid, so every later lookup uses the
            // same key.
            handlePushNotification(context, cu.getZuid(), map, submitStatus, pnsMessagePriority);
        }

    }

    /**
     * True whenever an "rfid" key is present, whatever its value, including an empty one.
     */
    public static boolean isCliqNotification(Map<String, String> message) {
        return message.containsKey("rfid");
    }

    /**
     * Schedules the message handling first and then, on the calling thread, deals with
     * call-related actions. The two parts can run at the same time, because the queued job does
     * not wait for this one.
     */
    private void handlePushNotification(Context context, String zuid, Map<String, String> message, int submitStatus, int pnsMessagePriority) {
        // The result is used without a null check; handlePushReceived only calls this after
        // resolving a non-null user for the same zuid.
        CliqUser cu = CommonUtil.getCurrentUser(context, zuid);
        // Queued before the account check below; handlePush repeats that check itself and returns
        // early for accounts without a token.
        checkAndExecuteHandlePush(context, zuid, message, submitStatus, pnsMessagePriority);
        // The account must either have an "authtoken" in its preferences or be known to the
        // multi-account handler; otherwise the rest of this method is skipped.
        if (CommonUtil.getMySharedPreference(cu.getZuid()).contains("authtoken") || CliqSdk.getMultiAccountHandler().isUserExist(cu.getZuid())) {
            // Pushes without "rfid" are only logged with their status and priority. This means the
            // call, meeting and join handling below runs only for pushes that carry rfid.
            if (!message.containsKey("rfid")) {
                PNSEvent.log(cu, LogType.PUSH, LogPurposes.buildLogMessage(LogPurposes.PUSH_NOTIFICATION_RECEIVED), customLog -> customLog.addCustomId("" + submitStatus, "" + pnsMessagePriority));
                return;
            }

            // Declared outside the try so that the finally block can log the call fields even
            // after an early return or an exception.
            String uuid = null, caller = null, callee = null, action = null;
            boolean isCallNot = false;
            boolean isConference = false;
            JSONObject data = null;
            String msguid = null, module = null;
            try {

                // addInfo is parsed as JSON here. A malformed value throws, which skips straight
                // to the catch, and isCallNot stays false, so no AV2 log is written.
                if (message.containsKey("addInfo")) {
                    JSONObject addInfo = new JSONObject(message.get("addInfo"));

                    // Any "action" marks the push as a call notification; that flag decides
                    // whether the finally block writes the AV2 log.
                    if (addInfo.has("action")) {

                        isCallNot = true;
                        action = addInfo.getString("action");

                        if (avNotificationCallBack != null) {
                            avNotificationCallBack.logDebug(cu, "PNS :- " + action);
                        }

                    }
                    if (addInfo.has("module")) module = addInfo.getString("module");
                    // getJSONObject throws when "data" is not an object. That ends the handling at
                    // the catch, but the finally log still runs if the action was already read.
                    if (addInfo.has("data")) {
                        data = addInfo.getJSONObject("data");
                        if (data.has("call_id")) uuid = data.getString("call_id");
                        if (data.has("caller_id")) caller = data.getString("caller_id");
                        if (data.has("callee_id")) callee = data.getString("callee_id");
                    }

                    if (addInfo.has("msguid")) {
                        msguid = addInfo.getString("msguid");
                    }

                    // A module equal to "conference" routes the push to the meeting branch below,
                    // unless the action is CALL_REQUESTED or the module is voice_alert, because
                    // those branches come first.
                    if (addInfo.has("module") && addInfo.getString("module").equals("conference")) {
                        isConference = true;
                    }

                }

                // CALL_END is handled before the branch chain: the ongoing call with the matching
                // call_id is removed. The same push then continues into the chain and normally
                // reaches the generic call branch, which also forwards it to the callback.
                if (action != null) {
                    if (action.equals("CALL_END")) {
                        // Builds a fresh data source and repository for each CALL_END push;
                        // nothing is kept between pushes.
                        CallsLocalDataSource callsLocalData = new CallsLocalDataSource();
                        CallsRepository repo = new CallsRepository(callsLocalData);
                        if (data != null && data.has("call_id")) {
                            String callId = data.getString("call_id");
                            RemoveOngoingCallUseCase useCase = new RemoveOngoingCallUseCase(repo);
                            useCase.invoke(callId);
                        }
                    }
                }

                // Only the first matching branch runs, in this order: CALL_REQUESTED, a
                // voice_alert module with any action, a conference module, and then any other
                // action.
                if (action != null && action.equals("CALL_REQUESTED")) {

                    // When restrictions apply, the call is logged as denied and dropped. The
                    // finally block still writes the AV2 log because isCallNot is already true.
                    if(RestrictionsUtils.handleRestrictions(cu)){
                        PNSEvent.log(cu, LogType.PUSH, LogPurposes.buildLogMessage(LogPurposes.CALL_HANDLER, LogPurposes.ACCESS_DENIED));
                        return;
                    }

                    PNSEvent.log(cu, LogType.PUSH, LogPurposes.buildLogMessage(LogPurposes.INCOMING_CALL_RECEIVED, LogPurposes.PNS_2), customLog -> customLog.addCustomId("" + submitStatus, "" + pnsMessagePriority));

                    if (avNotificationCallBack != null) {
                        // The last argument is true only when submitStatus is 1. data may be null
                        // here if addInfo had no "data" object.
                        avNotificationCallBack.newIncomingCall(cu, data, true , submitStatus == 1);
                    }

                } else if (action != null && module != null && module.equals("voice_alert")) {
                    // This check always succeeds here, because module can only have been set from
                    // addInfo.
                    if (message.containsKey("addInfo")) {
                        JSONObject addInfo = new JSONObject(message.get("addInfo"));
                        // Only ALERT_INITIATED is logged, but every voice_alert action is passed
                        // to the callback.
                        if (action.equals("ALERT_INITIATED"))
                            PNSEvent.log(cu, LogType.PUSH, LogPurposes.buildLogMessage(LogPurposes.INCOMING_BOT_ALERT_RECEIVED), customLog -> customLog.addCustomId("" + submitStatus, "" + pnsMessagePriority));
                        if (avNotificationCallBack != null) {
                            avNotificationCallBack.newVoiceAlert(cu, addInfo, true);
                        }

                    }

                } else if (isConference) {

                    // Parsed again from the raw string so that the full addInfo, including "opr",
                    // is passed on as text.
                    JSONObject addInfo = new JSONObject(message.get("addInfo"));
                    if (addInfo.has("opr")) {
                        String opr = addInfo.getString("opr");
                        // Meeting pushes are forwarded only while a callback is registered;
                        // otherwise the operation is ignored.
                        if (avNotificationCallBack != null && message.containsKey("uid")) {

                            // The sync configuration decides the route. With new meetings enabled,
                            // three log entries are written and onMeetingPNSMessage receives the
                            // operation. Otherwise onCallPNSMessage receives it, without the
                            // submit flag.
                            if (ClientSyncManager.getInstance(cu).getClientSyncConfiguration().isNewMeetingEnabled()) {
                                PNSEvent.log(cu, LogType.PUSH, LogPurposes.buildLogMessage(LogPurposes.MEETING_INCOMING_CALL_RECEIVED, LogPurposes.PNS_2), customLog -> customLog.addCustomId("" + submitStatus, "" + pnsMessagePriority));
                                PNSEvent.log(cu, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.MEETING_RINGING_NETWORK),
                                        customLog -> customLog.addCustomId("" + submitStatus, "" + pnsMessagePriority));
                                PNSEvent.log(cu, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.MEETING_RINGING, LogPurposes.START_RINGING),
                                        customLog -> customLog.addStatus(opr.equals("startRingingAll")));
                                // The logged ring status is true only for the "startRingingAll"
                                // operation; the flag passed here is true only when submitStatus
                                // is 1.
                                avNotificationCallBack.onMeetingPNSMessage(cu, opr, addInfo.toString(), submitStatus == 1);
                            } else {
                                avNotificationCallBack.onCallPNSMessage(cu, opr, addInfo.toString());
                            }

                        }
                    }

                } else if (isCallNot && action != null) {

                    // Registers a receive session once for each non-blank call id. A repeat push
                    // for a call that is already registered does not add it again. Failures here
                    // are logged and do not stop the forwarding below.
                    if (uuid != null) {
                        try {
                            if (!uuid.trim().isEmpty() && avNotificationCallBack != null && !avNotificationCallBack.hasRcvCallSession(cu, uuid)) {
                                avNotificationCallBack.addRcvCallSession(cu, uuid);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, Log.getStackTraceString(e));
                        }
                    }

                    // Without a "data" object nothing is forwarded. Otherwise the callback
                    // receives {"ACTION": action, "message": data}, plus "msguid" when addInfo had
                    // one.
                    if (data != null) {
                        JSONObject msgObj = new JSONObject();
                        try {

                            msgObj.put("ACTION", action);
                            msgObj.put("message", data);

                            if (msguid != null) {
                                msgObj.put("msguid", msguid);
                            }

                        } catch (JSONException e) {
                            Log.e(TAG, Log.getStackTraceString(e));
                        }

                        if (avNotificationCallBack != null) {
                            avNotificationCallBack.onMessage(cu, msgObj, true);
                        }

                    }

                }

                // This is a separate check, not part of the chain above, so a new_user_joined push
                // has already passed through the generic call branch before it gets here.
                if (action != null && action.equalsIgnoreCase("new_user_joined")) {

                    // Returning here still runs the finally block, so the AV2 log is written.
                    if (data == null) return;

                    // JSONObject.get throws when a key is missing, so "user_id", "first_name" and
                    // "msg" must all be present. The fallbacks below therefore apply only to empty
                    // strings; for example, an empty first_name is replaced by "name".
                    String joinedUserId = (String) data.get("user_id");
                    String name = (String) data.get("first_name");
                    String msg = (String) data.get("msg");

                    if ((name == null || name.isEmpty())) {
                        name = (String) data.get("name");
                    }

                    if (joinedUserId == null || joinedUserId.isEmpty()) {
                        joinedUserId = (String) data.get("zuid");
                    }

                    // The account's own join is ignored.
                    if (CommonUtil.isSameUser(cu, joinedUserId)) return;

                    // The joined user is stored as a contact whether or not the permission below
                    // allows showing the join.
                    ContactQueries.INSTANCE.insertContact(cu,context.getContentResolver(), joinedUserId, null, name, null, -600, null,
                            null, null, null, 1);
                    // A history entry and a "user joined" notification are created only when
                    // joined users may be shown.
                    if(UserPermissionUtils.canShowJoinedNewUsers()) {
                        ChatHistoryMessageQueries.INSTANCE.insertHistory(cu,context.getContentResolver(), joinedUserId, name,
                                joinedUserId, null, 0, System.currentTimeMillis(), null, null, 1, 0, "2", 7, BaseChatAPI.handlerType.CHAT.getNumericType(),
                                -1, 0, null, -1L, -1, -1, null);
                        NotificationUtil.createUserJoinedNotification(cu, context, joinedUserId, name, msg, 1);
                    }

                    // The lambda needs an effectively final copy, because action is reassigned
                    // earlier in this method.
                    String joinedAction = action;
                    PNSEvent.log(cu, LogType.PUSH, LogPurposes.buildLogMessage(LogPurposes.HANDLE_PUSH, LogPurposes.PUSH_NOTIFICATION_RECEIVED), customLog -> customLog.addCustomId(joinedAction));
                }

            } catch (Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
            } finally {

                // Runs for every call notification, including early returns and exceptions. The
                // positional arguments map caller to the initiator slot, callee to the initiated
                // slot, the call id to the currentUserName slot and the action to the
                // callDroppedReason slot.
                if (isCallNot) insertAv2Log(context, zuid, null, caller, callee, uuid, action, submitStatus, pnsMessagePriority);


            }


        }
    }

    /**
     * Chooses a serialization key for the push and runs handlePush under that key's lock on the
     * pool. The "chid" in rfid overrides addInfo's "cleanedchids".
     */
    private void checkAndExecuteHandlePush(Context context,String zuid, Map message, int submitStatus, int pnsMessagePriority){
        executorService.execute(() -> {
            String chatId = null;
            try {
                // Failures while parsing either field are logged, and chatId keeps whatever value
                // it had reached.
                Hashtable addInfo = (Hashtable) HttpDataWraper.getObject((String) message.get("addInfo"));
                if (addInfo == null || !addInfo.containsKey("cleanedchids")) {
                    chatId = null;
                } else {
                    chatId = (String) addInfo.get("cleanedchids");
                }
                String rfid = (String) message.get("rfid");
                Object rfObject = null;
                if (rfid != null && !rfid.trim().isEmpty()) {
                    rfObject = HttpDataWraper.getObject(rfid);
                }
                // A parsed rfid table replaces the key even when it has no "chid". For example, an
                // rfid table without "chid" sets chatId to null, and a random id is then used
                // below.
                if (rfObject instanceof Hashtable) {
                    chatId = (String) ((Hashtable) rfObject).get("chid");
                }
            } catch (Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
            // A random key means the push never waits for any other push.
            if (chatId == null) {
                chatId = UUID.randomUUID().toString();
            }

            // Pushes for the same chat are handled one at a time
            ReentrantLock lock;
            // computeIfAbsent returns the current lock for the chat. After acquiring it, the map
            // is checked again, because a previous holder may have removed that lock while this
            // thread waited. In that case the stale lock is released and the loop fetches or
            // creates the current one, so two threads never hold different locks for the same
            // chat.
            while (true) {
                lock = chatLockMap.computeIfAbsent(chatId, key -> new ReentrantLock());
                lock.lock();
                if (chatLockMap.get(chatId) == lock) {
                    break;
                }
                lock.unlock();
            }
            try {
                // The whole message handling for the push runs while the chat's lock is held.
                handlePush(context, zuid, message, submitStatus, pnsMessagePriority);
            } finally {
                // remove(key, value) deletes only this exact lock, and only when no thread is
                // queued on it. A thread that fetched the lock just before removal finds, once it
                // acquires it, that the map no longer points to it, and retries.
                if (!lock.hasQueuedThreads()) {
                    chatLockMap.remove(chatId, lock);
                }
                // Released after the map cleanup, so no waiting thread runs before the entry is
                // settled.
                lock.unlock();
            }
        });
    }


    /**
     * Parses rfid and addInfo into the locals below and applies side effects that do not depend on
     * the message type: badge, operations, unread markers and prefs. It then dispatches on mtype
     * to store the message and show or cancel its notification. priority and originalPriority
     * carry submitStatus and pnsMessagePriority for the logs.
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
            // Defaults to a plain chat unless addInfo gives "ctype" or the bot table recognises
            // the chat.
            int ctype = BaseChatAPI.handlerType.CHAT.getNumericType();
            int mentioncount = 0;
            int badge = 0;
            Hashtable data = null;
            Object rfid_obj = null;
            String notmsg = null;
            // Whether a visible notification is shown; the rfid "h" flag can clear it.
            boolean noti = true;
            // Passed on as history; insertPushMessage advances the message sync only when this is
            // 1.
            int history = 1;
            // -1 when absent; getNotificationDelay treats -1 the same as a value of 1 or more.
            int asc = -1;
            boolean isSpecialMention = false;
            // Cleared by props "ft" equal to "1"; insertPushMessage receives it as canfetchtrans
            // and skips transcript fetching when it is false.
            boolean isFtAllowed = true;
            // Mention data passed to storage and to MentionsParser. It starts as the meta table
            // and is replaced when props carries a mentions list.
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
            // Parsed "om" value; for types 20, 63, 64 and 66 it supplies the stored message and
            // the display text.
            Hashtable om = null;

            SharedPreferences pref = CommonUtil.getMySharedPreference(cliqUser.getZuid());
            // Same account check as in handlePushNotification, repeated because this runs later on
            // a pool thread.
            if (!pref.contains("authtoken") && !CliqSdk.getMultiAccountHandler().isUserExist(cliqUser.getZuid())) {
                return;
            }

            // The account's own id, used to tell its own messages apart. When it is missing from
            // the preferences, addInfo's "wmsid" is used further down.
            String wmsid = pref.getString("wmsid", null);
            String addinfo = (String) intent_extras.get("addInfo");

            // rfid and addInfo arrive as serialized strings in the push map and are parsed here.
            String rfidmap = (String) intent_extras.get("rfid");
            if (rfidmap != null && !rfidmap.trim().isEmpty()) {
                rfid_obj = HttpDataWraper.getObject(rfidmap);
            }
            Hashtable rfid = null;
            // instanceof is false for null, so rfid stays null when the field is absent or does
            // not parse to a table.
            if (rfid_obj instanceof Hashtable) {
                rfid = (Hashtable) rfid_obj;
                if (rfid != null) {
                    mtype = (String) rfid.get("mtype");
                    chid = (String) rfid.get("chid");
                    String h_string = (String) rfid.get("h");
                    // Integer.parseInt throws for a non-numeric "h", and the outer catch then
                    // drops the whole push. The delay comes from getNotificationDelay with asc -1:
                    // a configured delay of -1 gives 0, so "h" of 1 turns noti off. A delay of
                    // 3000 leaves noti on.
                    if (h_string!= null && (Integer.parseInt(h_string)==1 && getNotificationDelay(context,userid,-1)<=0)){
                        noti = false;
                    }

                    // "of" is preferred over "ofi". Either value becomes ofid, which decides below
                    // whether dname is recomputed and is passed to insertPushMessage as of.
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
                // The cast requires addInfo to parse to a table; anything else throws and is
                // caught by the outermost catch, ending the push.
                data = (Hashtable) HttpDataWraper.getObject(addinfo);
                if (data != null) {
                    if (data.containsKey("meta")) {
                        metaObj = data.get("meta");
                        if (metaObj instanceof Hashtable) {
                            // The meta table becomes the initial mention data.
                            pushData = (Hashtable) metaObj;
                            if (((Hashtable) metaObj).containsKey("revision")) {
                                revision = ZCUtil.getInteger(((Hashtable) metaObj).get("revision"));
                            }
                            if(((Hashtable) metaObj).containsKey("tag_ids")){
                                tagsPresent = true;
                            }
                            // If the account's zuid is a key in mentions, isMentionsMe is set.
                            // Otherwise the entries are scanned and the first type that the sync
                            // configuration counts as special sets isSpecialMention. Any failure
                            // clears both flags.
                            if (((Hashtable) metaObj).containsKey("mentions")) {
                                try {
                                    Hashtable mentions = (Hashtable) ((Hashtable) metaObj).get("mentions");
                                    if(cliqUser!=null){
                                        PNSEvent.log(cliqUser, LogType.PUSH, LogPurposes.buildLogMessage(LogPurposes.MENTIONS_TABLE_SIZE), builder -> builder.addCount(mentions.size()));
                                    }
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
                                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                                    isMentionsMe = false;
                                    isSpecialMention = false;
                                }
                            }
                        }
                    }
                    // When the push has an rfid table, chid is read from it again, giving the same
                    // value, and the "pnsleep" and "sleep" preference keys are removed once
                    // "pnsleep" exists.
                    if (rfid != null) {
                        if (rfidmap != null && rfidmap.trim().length() > 0) {
                            if (rfid_obj != null && rfid_obj instanceof Hashtable) {
                                Hashtable rfidTable = (Hashtable) rfid_obj;
                                if (rfidTable != null) {
                                    chid = (String) rfidTable.get("chid");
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
                        // props may arrive as a serialized string or as an already parsed table;
                        // anything else leaves props null.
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
                                // The "bm" value becomes mentioncount, which is passed to the
                                // notification builder.
                                mentioncount = ZCUtil.getInteger(((Hashtable) props).get("bm"));
                            }

                            // A "csn" name is recorded as the display name. It survives the dname
                            // recomputation below only when ofid is set, because that step runs
                            // when either ofid or dname is null.
                            if (((Hashtable) props).containsKey("csn")) {
                                isCustomSenderNamePresent = true;
                                dname = (String) ((Hashtable) props).get("csn");
                            }
                            // A "ft" value equal to "1", in any case, turns transcript fetching
                            // off for this push.
                            if(((Hashtable) props).containsKey("ft")){
                                String openft = ZCUtil.getString(((Hashtable) props).get("ft"));
                                if(openft != null && openft.equalsIgnoreCase("1")){
                                    isFtAllowed = false;
                                }
                            }

                            // A mentions list of {id, dn} entries is rebuilt into the id-keyed
                            // shape used by the meta table, replacing pushData. For example,
                            // [{id:"5", dn:"Kim"}] becomes {"mentions": {"5": {"name": "Kim"}}}.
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

                            // Language fields are copied as strings and serialized only when at
                            // least one is present, so translationsInfo stays null otherwise. Any
                            // error in the props handling also leaves it null.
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
                    // The badge is "badge" minus "mcc", minus "tcc" when the listthreads
                    // preference is not 1. For example, badge 10, mcc 3, listthreads 0 and tcc 2
                    // gives 5. A missing or non-numeric value throws; setBadge is then skipped,
                    // and badge keeps whatever value was computed before the failure.
                    badge = Integer.parseInt((String) intent_extras.get("badge"));
                    if (data.containsKey("mcc")) {
                        badge -= Integer.parseInt((String) data.get("mcc"));
                    }
                    String listthread = "listthreads";
                    if (pref.getInt(listthread, 1) != 1 && data.containsKey("tcc")) {
                        badge -= Integer.parseInt((String) data.get("tcc"));
                    }
                    // Only reached when every parse above succeeds.
                    NotificationUtil.setBadge(context, badge);
                } catch (Exception e) {
                    CliqSdk.setNonFatalException(e);
                    if (cliqUser != null) {
                        PNSEvent.log(cliqUser, LogType.PUSH, LogPurposes.buildLogMessage(LogPurposes.ZOHO_CHAT_GCM_INTENT_SERVICE, LogPurposes.ON_DESTROY));
                    }
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }
                // The sender id is compared with wmsid further down to tell the account's own
                // messages apart.
                sender = (String) data.get("sender");
                // Recomputed unless both ofid and a props "csn" name are present.
                if(ofid== null|| dname == null){
                    dname = ZCUtil.getDname(cliqUser, sender, (String) data.get("dname"));
                }

                try {
                    // Any push carrying an "X-ZCOperation" key is acknowledged, including a null
                    // or unrecognised value, because the acknowledgement sits outside the checks
                    // on the value.
                    if (data.containsKey("X-ZCOperation")) {
                        String prop = (String) data.get("X-ZCOperation");
                        if (prop != null) {
                            // Clears one chat: the chat id comes from data.data.chatid and
                            // replaces chid. Its messages, mentions, stars, sync rows, attachments
                            // and media are then deleted.
                            if (prop.equalsIgnoreCase("cleartranscript")) {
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
                                // Clears every chat table together with the stored history sync
                                // time keys. Media is cleared for chid, which at this point is the
                                // rfid chat id.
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

                metaObj = data.get("meta");
                if (metaObj != null) {
                    // meta is kept as a string for storage and parsed back into a table to read
                    // the fields below.
                    meta = HttpDataWraper.getString(metaObj);
                    if (meta != null && !meta.trim().isEmpty()) {
                        try {
                            Hashtable metaHash = (Hashtable) HttpDataWraper.getObject(meta);
                            String subMsgKey = "ms";
                            // The presence of "ms" marks a sub message; such a message counts as
                            // not from self even when its sender is the account.
                            isSubMessage = metaHash.containsKey(subMsgKey);
                            if(metaHash.containsKey("usermessagedetails")){
                                Hashtable userMessageHashtable = (Hashtable) metaHash.get("usermessagedetails");
                                String customSenderNameKey = "custom_sender_name";
                                if(userMessageHashtable != null && userMessageHashtable.containsKey(customSenderNameKey)){
                                    isCustomSenderNamePresent = true;
                                    customSenderName = (String) userMessageHashtable.get(customSenderNameKey);
                                    // A custom sender name in the message details overrides every
                                    // earlier dname.
                                    dname = customSenderName;
                                }
                                String customSenderImageUrlKey = "custom_sender_imageurl";
                                // Set to empty when the details table has no image URL, and to
                                // null when parsing fails; it stays null when there are no message
                                // details at all.
                                senderImageUrl = (userMessageHashtable != null && userMessageHashtable.containsKey(customSenderImageUrlKey)) ? (String) userMessageHashtable.get(customSenderImageUrlKey) : "";
                            }
                        } catch (Exception e) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e));
                            senderImageUrl = null;
                        }
                    }
                }
                // title is the default text for the notification title; "121t" or a bot's "dname"
                // replace it.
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
                // An explicit ctype wins. When it is absent, a row in the "bot" table for chid
                // marks the chat as a bot, but only when addInfo also has "dname", which then
                // becomes the title.
                if (data.containsKey("ctype")) {
                    Object str = data.get("ctype");
                    ctype = ZCUtil.getInteger(str);
                    if(ctype == BaseChatAPI.handlerType.BOT.getNumericType() && data.containsKey("dname")){
                        message = (String) data.get("dname");
                    }
                } else if(chid != null){
                    // The cursor is closed right after the single check; an exception before that
                    // point leaves it to the outer catch.
                    Cursor cursor = CursorUtility.INSTANCE.executeQuery(cliqUser, "bot", null, "CHID=?",new String[]{chid},null,null,null,null);
                    if(cursor.moveToNext() && data.containsKey("dname")){
                        ctype = BaseChatAPI.handlerType.BOT.getNumericType();
                        message = (String) data.get("dname");
                    }
                    cursor.close();
                }
                // Fallback own id for accounts whose preferences have no wmsid.
                if (wmsid == null) {
                    wmsid = (String) data.get("wmsid");
                }
                msguid = (String) data.get("msguid");
                msgtime = (String) data.get("t");
                originTime = (String) data.get("origin_time");
                lastmsgtime = (String) data.get("lt");
                // The key spelling "info_visiblity" is the one read from the payload and also
                // written back into the last-message info for deleted messages.
                infoVisibility = ZCUtil.getBoolean(data.get("info_visiblity"));
                try {
                    // "om" may be a table or a serialized string. A parse failure is logged and
                    // leaves om null.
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
                // For each cleaned chat, unread is set to 0 with an empty unread time, the private
                // chat is deleted and the clear is logged. The notification update runs even when
                // the value is null.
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
                    NotificationUtil.updateNotification(cliqUser, context, cleanedchids, badge);
                }
                try {
                    String chidsKey = "chids";
                    // For each chat in "chids", an unread time is stored unless createdtime is
                    // "-1", and the unread count is the counted value or at least 1. For example,
                    // a count of 0 stores 1 and a count of 4 stores 4.
                    if (data.containsKey(chidsKey)) {
                        Hashtable ht = (Hashtable) data.get(chidsKey);
                        Set<String> chidset = ht.keySet();
                        for (String chids : chidset) {
                            Hashtable chidhash = (Hashtable) ht.get(chids);
                            String createdtime = (String) chidhash.get("createdtime");
                            ContentValues cv = new ContentValues();
                            if(cliqUser!=null) {
                                PNSEvent.log(cliqUser,LogType.PUSH,LogPurposes.buildLogMessage(LogPurposes.HANDLE_PUSH), builder ->{ builder.addChatIds(chids); builder.addCustomId(createdtime);});
                            }
                            if (!Objects.equals(createdtime, "-1")) {
                                cv.put("UNREADTIME", createdtime);
                            }
                            int unreadcount = ChatServiceUtil.getUnreadCount(cliqUser, chids, createdtime);
                            // Never stores 0, so a listed chat always shows as unread.
                            cv.put("UNREAD", unreadcount > 0 ? unreadcount : 1);
                            ChatHistoryQueries.INSTANCE.updateHistoryByChId(cliqUser,cv,chids);
                        }
                    }
                } catch (Exception e) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }

                if (data.containsKey("rmsg") && data.get("rmsg") instanceof String) {
                    notmsg = (String) data.get("rmsg");
                }else{
                    // Without a string "rmsg", the text falls back to a fixed app-lock message
                    // resource, so the notification never shows an empty body.
                    notmsg = context.getString(R.string.applock_not_message);
                }
            }
            try {
                int sound;
                // Only "true", in any case, turns sound on.
                String sou = (String) intent_extras.get("sound");
                if (sou != null && sou.equalsIgnoreCase("true"))
                    sound = 1;
                else
                    sound = 0;
                // Logged only when both the message type and the chat are known. The log positions
                // are filled as: sub-message flag, ctype, msgtime and lastmsgtime in the timestamp
                // and chat-type slots, and isFtAllowed in the lastseen slot.
                if (mtype != null && (chid != null)) {
                    insertPushLog(context, userid, chid, isSubMessage, "" + ctype, sender, msgtime, lastmsgtime, msgid, noti, sound, asc, isFtAllowed, mentioncount, isSpecialMention, isMentionsMe, isCustomGroup, badge, priority, originalPriority, isCustomSenderNamePresent);
                }

                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                // The screen state is used in the in-app suppression check below.
                boolean isScreenActive = powerManager.isInteractive();
                // false only for own messages that are neither sub messages nor sent with a custom sender name
                boolean notFromSelf = !(wmsid.equalsIgnoreCase(sender) && !isSubMessage && !isCustomSenderNamePresent);

                // no notification while the app is in front, connected, on this account and the screen is on
                if (!ChatServiceUtil.isApplicationBroughtToBackground() && (ZohoMessenger.isConnected(cliqUser.getZuid()) && (CommonUtil.isSameUser(context, cliqUser.getZuid()) && isScreenActive)))
                    return;

                // For example, a sender equal to wmsid with "ms" present in meta still gives
                // notFromSelf true, so this branch treats an own sub message like another user's
                // message. Note that the return above also skips all store writes below, while the
                // unread and operation handling earlier has already run.
                if (mtype != null && (mtype.equalsIgnoreCase("12") && notFromSelf)) {
                    int stickerPkid=0;
                    String notificationContent = notmsg;
                    // Sticker messages show a generic sticker text, and stickerPkid 1 skips the
                    // mention and smiley parsing below.
                    if (CustomExpressionKt.hasSticker(cliqUser, notmsg)){
                        notificationContent = MessageParsingUtil.INSTANCE.getStickerNotificationContent(true);
                        stickerPkid =1;
                    }

                    // Thread messages with a threadchatid are stored and notified under the thread
                    // id and end here. In this branch the thread notification is created whatever
                    // noti is. Without a threadchatid no message is stored, but the notification
                    // step below can still run.
                    if (ctype == 11){
                        String threadchatid = (String) data.get("threadchatid");
                        if (threadchatid != null) {
                            String threadTitle = ZCUtil.getString(data.get("title"));
                            String getTitle = ChatHistoryQueries.INSTANCE.getTitle(cliqUser, chid);
                            PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.THREAD_TITLE_NULL, LogPurposes.PNS_2), builder -> builder.addStatus(threadTitle == null || threadTitle.isEmpty()));
                            // The title becomes "thread title @parent title" when the parent chat
                            // has one; for example, "Design" and "Team" give "Design @Team".
                            String title1 = threadTitle;
                            // isSelfPost false, so the thread gets an unread count of 1 and an
                            // unread time equal to msgtime.
                            insertOrUpdateThreadDb(cliqUser,threadchatid, chid, title1, getTitle, msgtime, data,false);
                            if (getTitle!= null){
                                title1 = title1 + " @" + getTitle;
                            }
                            // notFromSelf is passed as updateUnread, so the chat's unread count is
                            // raised.
                            insertPushMessage(context,userid, ctype, isCustomGroup, mtype, chid, sender, dname, message, notificationContent, msgid, msguid, msgtime, lastmsgtime, ofid, notmsg, meta, noti, pushData, senderImageUrl, customSenderName, translationsInfo, isFtAllowed, history, revision, data, notFromSelf);
                            ChatServiceUtil.insertOrUpdatePushNotification(cliqUser,threadchatid,sender, dname, title1, notificationContent,msgtime, msguid, pushData, senderImageUrl, customSenderName);
                            NotificationUtil.createNotification(cliqUser,context, 11, true, mentioncount, false, false, threadchatid, sender, dname, msgtime, NotificationUtil.getUnreadCount(cliqUser), title1, notificationContent, true, sound, senderImageUrl, customSenderName, asc,false,tagsPresent);
                            return;
                        }
                    }else{
                        // The raw notmsg is passed in the om slot, so insertPushMessage stores the
                        // message whenever notmsg is set.
                        insertPushMessage(context,userid, ctype, isCustomGroup, mtype, chid, sender, dname, message, notificationContent, msgid, msguid, msgtime, lastmsgtime, ofid, notmsg, meta, noti, pushData, senderImageUrl, customSenderName, translationsInfo, isFtAllowed, history, revision, data, notFromSelf);
                    }
                    if (noti){
                        if (stickerPkid == 0) {
                            // The revision flag is true when no revision above 0 was given; the
                            // parsed text is then passed through smiley replacement.
                            Spannable text = MentionsParser.parseHtmlData(cliqUser,context, true, notificationContent, null, pushData, chid, (revision <= 0));
                            notificationContent = SmileyParser.INSTANCE.replaceSmileySpans(text.toString());
                        }
                        // Channels of type 2 get " : @team" appended to the title, for example
                        // "General : @Sales".
                        if (ChatServiceUtil.isChatChannel(cliqUser,chid) && ChannelServiceUtil.getChannelType(cliqUser,chid) == 2) {
                            String teamName = ChannelServiceUtil.getORGChannelTeamName(cliqUser,chid);
                            if (teamName!=null &&!teamName.isEmpty()) message = message + " : " + "@" + teamName;
                        }
                        // Only this branch checks whether direct messages are restricted before
                        // notifying.
                        if(!ChatServiceUtil.isDMRestricted(cliqUser,ctype)){
                            createNotification(context, userid, ctype, isCustomGroup, mentioncount, isMentionsMe, isSpecialMention, chid, sender, dname, msgtime, msguid, badge, message, notificationContent, true, sound, senderImageUrl, customSenderName, asc, tagsPresent);
                        }
                    }
                    notmsg = notificationContent;
                } else if (mtype != null && (mtype.equalsIgnoreCase("12") && wmsid.equalsIgnoreCase(sender))) {
                    // The account's own message: for a thread with a threadchatid, only the thread
                    // row is updated, with zero unread, and handling stops.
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
                        // The stored push for the chat is removed and its notification cancelled,
                        // because the account has now posted in it.
                        PushNotificationQueries.INSTANCE.deletePushNotificationByChId(cliqUser,chid);
                        // The notification id is the network id for network users and the zuid
                        // otherwise, narrowed with Long.intValue, which keeps only the low 32
                        // bits.
                        if (NetworkUtil.isNetworkUserId(cliqUser.getZuid()) && NetworkUtil.getNetworkId(cliqUser) != null){
                            NotificationUtil.cancelChatNotification(cliqUser, Long.valueOf(NetworkUtil.getNetworkId(cliqUser)).intValue(), chid);
                        }else{
                            NotificationUtil.cancelChatNotification(cliqUser, Long.valueOf(cliqUser.getZuid()).intValue(), chid);
                        }
                    } catch (Exception e) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e));
                    }
                    // isnotify false, so no push row is written, and updateUnread is false here,
                    // so a newer own message clears the chat's unread state.
                    insertPushMessage(context,userid, ctype, isCustomGroup, mtype, chid, sender, dname, message, notmsg, msgid, msguid, msgtime, lastmsgtime, ofid, notmsg, meta, false, pushData, senderImageUrl, customSenderName, translationsInfo, isFtAllowed, history, revision, data, notFromSelf);
                } else if ((mtype != null && mtype.equalsIgnoreCase("20")) && notFromSelf) {
                    // Type 20 from others: a non-blank display text derived from om replaces
                    // notmsg. Everything that follows, storage included, runs only when noti is
                    // set.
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
                    // With noti false, a type-20 message from others is neither stored nor
                    // notified here.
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
                                // Unlike type 12, the parsed om is passed, so storage depends on
                                // om being present.
                                insertPushMessage(context,userid, ctype, isCustomGroup, mtype, chid, sender, dname, message, notmsg, msgid, msguid, msgtime, lastmsgtime, ofid, om, meta, noti, pushData, senderImageUrl, customSenderName, translationsInfo, isFtAllowed, history, revision, data, notFromSelf);
                                ChatServiceUtil.insertOrUpdatePushNotification(cliqUser,threadchatid,sender, dname, title1, notmsg,msgtime,msguid, pushData, senderImageUrl,customSenderName);
                                NotificationUtil.createNotification(cliqUser,context, 11, true, mentioncount, false, false, threadchatid, sender, dname, msgtime, NotificationUtil.getUnreadCount(cliqUser), title1, notmsg, true, sound, senderImageUrl, customSenderName, asc,false,tagsPresent);
                                return;
                            }
                        }else{
                            insertPushMessage(context,userid, ctype, isCustomGroup, mtype, chid, sender, dname, message, notmsg, msgid, msguid, msgtime, lastmsgtime, ofid, om, meta, noti, pushData, senderImageUrl, customSenderName, translationsInfo, isFtAllowed, history, revision, data, notFromSelf);
                        }
                        // Same " : @team" suffix as for type 12. The notification below is created
                        // without the direct-message restriction check.
                        if (ChatServiceUtil.isChatChannel(cliqUser,chid) && ChannelServiceUtil.getChannelType(cliqUser,chid) == 2) {
                            String teamName = ChannelServiceUtil.getORGChannelTeamName(cliqUser,chid);
                            if (teamName!=null &&!teamName.isEmpty()) message = message + " : " + "@" + teamName;
                        }
                        createNotification(context, userid, ctype, isCustomGroup, mentioncount, isMentionsMe, isSpecialMention, chid, sender, dname, msgtime, msguid, badge, message, notmsg, true, sound, senderImageUrl, customSenderName, asc, tagsPresent);
                    }
                } else if ((mtype != null && mtype.equalsIgnoreCase("20")) && wmsid.equalsIgnoreCase(sender)) {
                    // The account's own type-20 message: thread handling is the same as for own
                    // type 12.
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
                        // Unlike type 12, the notification id always comes from the zuid.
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
                    // Stored with isnotify false and the om-derived display text.
                    insertPushMessage(context,userid, ctype, isCustomGroup, mtype, chid, sender, dname, message, notmsg, msgid, msguid, msgtime, lastmsgtime, ofid, om, meta, false, pushData, senderImageUrl, customSenderName, translationsInfo, isFtAllowed, history, revision, data, notFromSelf);
                } else if ((mtype != null && mtype.equalsIgnoreCase("66")) && notFromSelf) {
                    // Type 66 from others works like type 20, except that origin_time replaces
                    // msgtime when present.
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
                    // From here on, the thread row, the stored message and the notification all
                    // use the origin time.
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
                    // The account's own type-66 message: same steps as for own type 20.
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
                    // Only the stored message uses the origin time; msgtime itself is left
                    // unchanged.
                    String insertTime = originTime != null ? originTime : msgtime;
                    insertPushMessage(context,userid, ctype, isCustomGroup, mtype, chid, sender, dname, message, notmsg, msgid, msguid, insertTime, lastmsgtime, ofid, om, meta, false, pushData, senderImageUrl, customSenderName, translationsInfo, isFtAllowed, history, revision, data, notFromSelf);
                } else if(mtype != null && mtype.equalsIgnoreCase("63")) {
                    // message deleted
                    Cursor cursor = null;
                    // Thread chats are addressed by their threadchatid for every step of the
                    // deletion.
                    try {
                        if (ctype == BaseChatAPI.handlerType.THREADCHAT.getNumericType()) {
                            chid = (String) data.get("threadchatid");
                        }
                        String deletedChid = chid;
                        String deletedMsguid = msguid;
                        PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.MESSAGE_DELETED, LogPurposes.WMS_2), builder -> {
                            builder.addChatIds(deletedChid);
                            builder.addCustomId(deletedMsguid);
                        });
                        // Reactions and attachments of the deleted message are removed before the
                        // row is rewritten.
                        ReactionsUtils.deleteReactions(cliqUser, msguid, chid);
                        ArrayList<String> messageIds = new ArrayList<>();
                        messageIds.add(msguid);
                        ChatServiceUtil.deleteAttachmentforMSGUID(cliqUser, chid, messageIds);
                        // The row is looked up by msguid first and, when that fails and
                        // origin_time is present, by time. A found row is turned into the DELETED
                        // type with empty text and null META, and a version entry is recorded.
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
                            // Reached only when lastmsgtime and origin_time both equal the chat's
                            // stored last-message time. Long.valueOf throws for a null
                            // lastmsgtime, and the catch then skips the notification refresh
                            // below.
                            String lastMessageInfo = ChatServiceUtil.getLastMessageInfo(sender, dname, "", msgtime, Integer.valueOf(mtype), metaObj, null, msguid, -1, msgid);
                            if (!infoVisibility) {
                                // When info is hidden, the flag is written into the last-message
                                // info before it is stored.
                                Hashtable lastMessageHash = (Hashtable) HttpDataWraper.getObject(lastMessageInfo);
                                lastMessageHash.put("info_visiblity", false);
                                lastMessageInfo = HttpDataWraper.getString(lastMessageHash);
                            }
                            // A thread's last-message info is replaced only when msgtime is at
                            // least the stored thread time.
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
                        // An existing push for the chat is rewritten to the "message deleted"
                        // text, or to empty text when info is hidden, with origin_time as its
                        // time. When no push exists for the chat, no notification is created.
                        cursor = PushNotificationQueries.INSTANCE.getNotificationMsgAndTitleByChId(cliqUser, chid);
                        if (cursor.moveToNext()) {
                            String pushTitle = cursor.getString(cursor.getColumnIndexOrThrow("TITLE"));
                            String deletedMessage = context.getResources().getString(R.string.chat_message_deleted);
                            if (!infoVisibility) {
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
                    // Type 64 is an edit; thread chats are addressed by their threadchatid.
                    try {
                        if (ctype == BaseChatAPI.handlerType.THREADCHAT.getNumericType()) {
                            chid = (String) data.get("threadchatid");
                        }
                        // data is re-parsed from the raw addInfo.
                        data = (Hashtable) HttpDataWraper.getObject(addinfo);
                        // The serialized om becomes the stored message text.
                        if (om instanceof Hashtable) {
                            notmsg = CliqHttpDataWrapper.getString(cliqUser, om);
                        }
                        cursor = ChatHistoryMessageQueries.INSTANCE.getMessageByChIdAndMsgUId(cliqUser, chid, msguid);
                        if (cursor.moveToNext()) {
                            int pkid = cursor.getInt(0);
                            // The stored send time of the edited row replaces origin_time. When no
                            // row is found the push value is kept, and a null there makes
                            // Long.valueOf below throw, which the catch handles.
                            originTime = cursor.getString(cursor.getColumnIndexOrThrow("STIME"));
                            ContentValues cv = new ContentValues();
                            cv.put("MSGUID", msguid);
                            cv.put("MODIFIED", Integer.valueOf(1));
                            // Pinned copies are updated with the new text and meta before the row
                            // itself.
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
                        // The last-message info is refreshed when the edited message is the chat's
                        // latest; for example, stored time 500 and message time 500 refreshes it,
                        // while 600 and 500 does not.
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
                        // The notification text prefers om's display text and falls back to the
                        // stored text.
                        String notificationDisplayMessage;
                        try {
                            if (om instanceof Hashtable) {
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
                        // As for deletions, the notification is refreshed only when a push for the
                        // chat is already stored.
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
                // Contact and reaction types are checked after the chain above, which none of them
                // match.
                if(mtype != null) {
                    // Contact events from others are logged with "contact-->102" in the chat slot,
                    // and the status and operation in the time slots.
                    if (mtype.equalsIgnoreCase("102") && !wmsid.equalsIgnoreCase(sender)) {
                        insertPushLog(context, userid, "contact-->" + mtype, isSubMessage, "", sender, stat, op, System.currentTimeMillis() + "", true,1,1, isFtAllowed, mentioncount, isSpecialMention, isMentionsMe, isCustomGroup, badge, priority, originalPriority, isCustomSenderNamePresent);
                        // Status -3 or "invite" stores a pending contact (chtp 1) and shows a
                        // request. Status 10 or "accept" stores an accepted contact (chtp 2),
                        // resets SCODE to 0 and shows an acceptance.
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
                            // Status -4, -5 or "remove invite" deletes the sender's push rows,
                            // contact and history, then refreshes the acceptance notification.
                            if (sender != null) {
                                PushNotificationQueries.INSTANCE.deletePushNotificationBySenderId(cliqUser,sender);
                                ContactQueries.INSTANCE.deleteContactByZUid(cliqUser,sender);
                                ChatHistoryQueries.INSTANCE.deleteHistoryByChId(cliqUser,sender);
                                NotificationUtil.updateAcceptNotification(cliqUser, context, sender, badge);
                            }
                        } else if (stat != null && stat.equalsIgnoreCase("1")) {
                            // Status 1 deletes the sender's push rows and history but keeps the
                            // contact, resetting its SCODE to 0.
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
                            // Any other contact status ends handling.
                            return;
                        }
                    }else if (mtype.equalsIgnoreCase("70")){
                        // Type 70 reactions are read from "rmsg"; only entries whose
                        // "addldatatype" is 301 are applied, through handleReactions with the
                        // operation's message and chat ids.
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
                            // Type 74 reaction notifications: with no parsable "rmsg", handling
                            // ends.
                            Hashtable reactionDataObject = (Hashtable) HttpDataWraper.getObject(((String) data.get("rmsg")));
                            if (reactionDataObject==null) return;
                            Object emojiDataObject = reactionDataObject.get("addldata");
                            // The emoji data may be a serialized string or a table; anything else
                            // leaves it null.
                            Hashtable<String,String> emojiNames = emojiDataObject instanceof String
                                    ? (Hashtable<String, String>) HttpDataWraper.getObject((String) emojiDataObject)
                                    : emojiDataObject instanceof Hashtable ? (Hashtable<String, String>) emojiDataObject : null;

                            String chatType = (String) reactionDataObject.get("ctype");
                            boolean isChannel = true;

                            // Only ctype "1" without the "customgroup" flag counts as a direct
                            // chat; a missing ctype throws, and the catch below ends handling.
                            if (!ZCUtil.getBoolean(reactionDataObject.get("customgroup"), false) && chatType.equalsIgnoreCase("1")) isChannel = false;

                            if(chatType.equalsIgnoreCase("1") && !isChannel) {
                                String operation = (String) reactionDataObject.get("operation");
                                String msgUid = (String) reactionDataObject.get("msguid");
                                // Direct chats notify once per emoji entry, keyed by emoji name.
                                Set<Map.Entry<String, String>> entrySet = emojiNames.entrySet();
                                for (Map.Entry<String, String> entry : entrySet) {
                                    String emojiname = entry.getKey();
                                    String userFrom = entry.getValue();
                                    // For a delete the value's first part is the user, and the
                                    // time is now. For an add it is "time:user:name", so
                                    // "12345:77:Kim" gives time 12345, user 77 and the name Kim.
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

                                    // Skipped while DND is set or the reaction notification
                                    // setting is off.
                                    if (!StatusUtil.INSTANCE.isDNDStatusSet(cliqUser) && NotificationSettings.isNotificationEnabled(cliqUser, "cliq_not_channel_71")){
                                        ChatServiceUtil.insertOrUpdateReactionNotification(cliqUser, chid,user_fromzuid, dname,dname,String.valueOf(time), msgUid, emojiname, isDelete);

                                        NotificationUtil.createNotification(cliqUser,CliqSdk.getAppContext(), Integer.parseInt(chatType), isChannel, 0, false, false, chid, user_fromzuid, dname, String.valueOf(time), 0, dname,  CliqSdk.getAppContext().getString(com.zoho.cliq.chatclient.ui.R.string.reacted_to_message, emojiname), false, sound, null, null, 1,true,tagsPresent);
                                    }
                                }
                            }else {
                                // Group chats and channels: reactions are aggregated into one
                                // notification for the chat.
                                ArrayList<String> unreadEmoticonArrayList = new ArrayList<>();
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

                                    // The returned count overwrites totalUserCount on each emoji,
                                    // so the check below uses the value for the last emoji
                                    // enumerated.
                                    totalUserCount = ReactionNotificationUtil.INSTANCE.updateNewReactionNotificationInHistory(cliqUser, chid, emoticon_name, isClearedTable);
                                    // Unread emoji keys with a positive count are collected only
                                    // when the chat had no unread reactions before this push and
                                    // the emoji table was not cleared.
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
                                // With no remaining reacting users, the notification is refreshed
                                // with the unread chat count instead.
                                if (totalUserCount > 0) {
                                    Hashtable usersHashTable = (Hashtable) reactionDataObject.get("users");
                                    // An empty users table ends handling without a notification.
                                    if (usersHashTable.isEmpty()) return;
                                    String chatTitle = ZCUtil.getString(reactionDataObject.get("title"));
                                    Set<String> strings = usersHashTable.keySet();

                                    String user_fromzuid = sender;
                                    String chat_name = "";
                                    if (!strings.isEmpty()) {
                                        // The first key of the users table is taken as the
                                        // reacting user; Hashtable key order is not specified.
                                        user_fromzuid = strings.iterator().next();
                                        chat_name = (String) usersHashTable.get(user_fromzuid);
                                    }
                                    if (StatusUtil.INSTANCE.isDNDStatusSet(cliqUser))return;
                                    if (NotificationSettings.isNotificationEnabled(cliqUser, "cliq_not_channel_71")){
                                        // No reaction notification is shown for the chat currently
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
                Log.e("ZohoCliq", Log.getStackTraceString(valerr));
            }
        }catch (Exception e){
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }


    /**
     * Creates or updates the local thread row for a thread message. "parentmsguid" is read from
     * the addInfo table passed as meta; without it, only a log is written.
     */
    private void insertOrUpdateThreadDb(CliqUser cliqUser,
                                        String tcid,
                                        String chatId,
                                        String title,
                                        String srcTitle,
                                        String mTime,
                                        Hashtable meta,
                                        boolean isSelfPost) {
        try {
            // A non-numeric or null time throws and is reported as non-fatal, so nothing is
            // written.
            long mTimeL = Long.parseLong(mTime);
            String parentMsgUid = (String) meta.get("parentmsguid");
            ThreadData threadData;
            threadData = ThreadUtil.INSTANCE.fetchThreadDataByTcId(cliqUser,tcid);
            // The account's own posts give an unread count of 0 and an unread time of 0; other
            // posts give 1 and the message time.
            int unreadCount = isSelfPost ? 0 : 1;
            long unreadTime = isSelfPost ? 0 : mTimeL;
            if(parentMsgUid !=null) {
                if (threadData == null) {
                    PNSEvent.log(cliqUser,LogType.CONNECT,LogPurposes.buildLogMessage(LogPurposes.THREAD_NOTIFICATION,LogPurposes.INSERT),
                            builder -> builder.addCustomId(tcid,chatId,parentMsgUid));
                    ThreadUtil.logForNotification(cliqUser,tcid);
                    // A new thread is inserted with the message time as its last-message time, the
                    // parent chat id and both titles.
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
                    // An existing thread has its last-message time, unread time and unread count
                    // set from this push.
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


    /**
     * Shows a notification only when a stored push matching chid, time and msguid exists, so
     * callers store the push before calling this. The two log entries show whether that check
     * passed.
     */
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


    /**
     * Returns the configured push delay when it is not -1 and asc is 1 or more, or -1; otherwise
     * 0. For example, asc 0 gives 0, asc 2 with a delay of 5000 gives 5000, and a configured -1
     * gives 0.
     */
    public long getNotificationDelay(Context context, final String userid, int asc)
    {
        long notificationDelay=0;
        CliqUser cliqUser = CommonUtil.getCurrentUser(context,userid);
        long pnsDelay = ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().getPnsDelay();
        if(pnsDelay!=-1&&
                (asc>=1||asc==-1)) {
            notificationDelay = pnsDelay;
        }
        return notificationDelay;
    }

    /**
     * Thread messages (ctype 11) go to insertPushMessageForThread. For other chats this writes the
     * push row when notifying, creates a history row if none exists, updates unread counts and
     * title, and stores the message in order or marks the chat as needing sync.
     */
    public void insertPushMessage(Context context, String userid, int ctype, boolean iscustomgroup, String mtype,
            String chid, String sender, String dname, String title, String msg, String msgid, String msguid,
            String time, String ltime, String of, Object om, String meta, boolean isnotify, Hashtable meta_table,
            String custom_sender_url, String custom_sender_name, String translation, boolean canfetchtrans, int history,
            int revision, Hashtable addinfoht, boolean updateUnread) {
        try {
            CliqUser cliqUser = CommonUtil.getCurrentUser(context,userid);
            // The account's own id, used to decide whether a missing history row may be created.
            String thisUserZuid = CommonUtil.getMySharedPreference(cliqUser.getZuid()).getString("wmsid", null);
            // Thread messages without a threadchatid are not stored at all.
            if (ctype == 11) {
                String tcid = (String) addinfoht.get("threadchatid");
                if (tcid != null) {
                    insertPushMessageForThread(context, userid, mtype, tcid, sender, dname, msgid, msguid, time, ltime, of, om, meta, translation, canfetchtrans, history, revision);
                }
            } else {
                if (isnotify) {
                    ChatServiceUtil.insertOrUpdatePushNotification(cliqUser,chid,sender,dname,title,msg,time,msguid,meta_table,custom_sender_url, custom_sender_name);
                }
                // action is -1 when ltime is "-1", or when time is null and of is not "1";
                // otherwise 0. For example, time null with of null gives -1, while time "100" with
                // ltime "90" gives 0.
                final int action = (((ltime != null && ltime.equalsIgnoreCase("-1")) || ((time == null && (of == null || !of.equalsIgnoreCase("1"))))) ? -1 : 0);
                Cursor cursor = null;
                try {
                    // The history row supplies the stored unread time and the chat's sync time.
                    cursor = ChatHistoryQueries.INSTANCE.getChatHistoryByChId(cliqUser,chid);
                    long unreadTimeInDb;
                    String lastSyncTime;
                    if (cursor.moveToNext()) {
                        lastSyncTime = String.valueOf(SyncMessagesUtil.getSyncTime(cliqUser,chid));
                        unreadTimeInDb = ZCUtil.getLong(cursor.getString(cursor.getColumnIndexOrThrow("UNREADTIME")));
                    } else {
                        // A missing history row is created only for messages from someone else,
                        // with the sender as the single participant.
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
                        // "-10" is the marker compared with ltime "-1" in the in-order check
                        // below.
                        lastSyncTime = "-10";
                    }
                    final ContentValues values = new ContentValues();
                    // The history updates run only when time is set or action is 0.
                    if (time != null || action == 0) {
                        if (isnotify) {
                            values.putNull("MUTEINTERVAL");
                        }
                        // For messages from others, the unread time becomes the earliest unread
                        // time seen, and UNREAD becomes the count since then plus one. For
                        // example, a stored 0 and time 500 set the unread time to 500; a count of
                        // 3 then stores 4, and a count of 0 stores 1.
                        if (updateUnread) {
                            if (unreadTimeInDb == 0 || unreadTimeInDb > Long.parseLong(time)) {
                                unreadTimeInDb = Long.parseLong(time);
                                values.put("UNREADTIME", unreadTimeInDb);
                            }
                            final int unreadcount = ChatServiceUtil.getUnreadCount(cliqUser,chid, String.valueOf(unreadTimeInDb), time);
                            values.put("UNREAD", unreadcount <= 0 ? 1 : (unreadcount + 1));
                        } else if(unreadTimeInDb<Long.parseLong(time))
                        {
                            // An own message newer than the stored unread time clears the unread
                            // state; for example, a stored 400 and time 500 reset both fields to
                            // 0.
                            values.put("UNREADTIME",0L);
                            values.put("UNREAD",0);
                            PNSEvent.log(cliqUser,LogType.CONNECT,LogPurposes.buildLogMessage(LogPurposes.HISTORY_UNREAD_CLEARED_IN_GCM),
                                    builder -> builder.addChatIds(chid));
                        }
                        // The bot title wins. Otherwise the push title is used, except that direct
                        // chats of network users use the sender's name; an empty title stores
                        // null.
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
                        // The custom-group flag is rewritten on every stored push.
                        values.put("IS_CUSTOM_GROUP",iscustomgroup?1:0);
                        ChatHistoryQueries.INSTANCE.updateHistoryByChId(cliqUser,values, chid);
                        // The message is stored in order when of is null or "0", and ltime equals
                        // the last sync time, or the chat has never synced ("-10") and ltime is
                        // "-1". For example, a sync time "900" with ltime "900" is in order, while
                        // ltime "850" goes to the else branch.
                        if ((of == null || of.equalsIgnoreCase("0")) && ltime != null && (lastSyncTime.equalsIgnoreCase(ltime) || (lastSyncTime.equalsIgnoreCase("-10") && ltime.equalsIgnoreCase("-1")))) {
                            if (om != null) {
                                // The sync time advances only when the store call succeeded and
                                // history is 1.
                                if(ChatServiceUtil.updateMessage(cliqUser,mtype, revision, chid, sender, dname, om, msgid, msguid, time, meta, true, translation, history, ctype)) {

                                    if (history == 1) {
                                        ChatServiceUtil.updateMessageSync(cliqUser,chid, lastSyncTime, time);
                                    }
                                }

                            }
                        } else {
                            // Out of order: SYNC is set to 0, the message is still stored with the
                            // in-order flag false, and transcripts may be fetched to fill the gap.
                            final ContentValues values1 = new ContentValues();
                            values1.put("SYNC", 0);
                            ChatHistoryQueries.INSTANCE.updateHistoryByChId(cliqUser,values1, chid);
                            if ((of == null || of.equalsIgnoreCase("0")) && (om != null)) {
                                ChatServiceUtil.updateMessage(cliqUser,mtype, revision, chid, sender, dname, om, msgid, msguid, time, meta, false, translation, history, ctype);
                            }
                            // Transcripts are fetched only when allowed by the push and the app is
                            // in the background or another account is current.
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
                        // When the query itself failed, cursor is null and this close throws,
                        // which is caught and logged.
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

    /**
     * Stores a thread message by the same in-order rule as insertPushMessage, with pbd playing the
     * history role. The reaction parameter receives the message meta string from
     * insertPushMessage.
     */
    public void insertPushMessageForThread(Context context, String userid, String chtp, String chid, String sender, String dname,
                                           String mid, String msguid, String time, String ltime, String of, Object om,
                                           String reaction, String translation, boolean canFetchTranscripts, int pbd, int revision) {
        CliqUser cliqUser = CommonUtil.getCurrentUser(context, userid);
        // Chats that are not known threads use the never-synced marker "-10".
        String syncTime = ThreadUtil.INSTANCE.isThreadChat(cliqUser, chid) ? String.valueOf(SyncMessagesUtil.getSyncTime(cliqUser, chid)) : "-10";
        String INFO_MSG = "-1";
        boolean info_msg = false;
        if (ltime != null && ltime.equalsIgnoreCase(INFO_MSG) || (time == null && (of == null || !of.equalsIgnoreCase("1")))) {
            info_msg = true;
        }
        // A message without time that counts as an info message (see the action rule in
        // insertPushMessage) is not stored.
        if (time == null && info_msg) {
            return;
        }
        try {
            // A message that continues the known sync point is stored in order and advances the sync time
            if (((of == null) || of.equalsIgnoreCase("0")) && (ltime != null) && ((syncTime.equalsIgnoreCase(ltime)) || (syncTime.equalsIgnoreCase("-10") && (ltime.equalsIgnoreCase(INFO_MSG))))) {
                // Without om there is nothing to store, and the sync time is left unchanged.
                if (om != null) {
                    boolean update = ChatServiceUtil.updateMessage(cliqUser, chtp, revision, chid, sender, dname, om, mid, msguid, time, reaction, true, translation,
                            pbd, BaseChatAPI.handlerType.THREADCHAT.getNumericType());
                    // The sync time advances only for pbd 1 when the store call succeeded.
                    if (pbd == 1 && update) {
                        ChatServiceUtil.updateMessageSync(cliqUser, chid, syncTime, time);
                    }
                }
            } else {
                if (((of == null) || of.equalsIgnoreCase("0")) && (om != null)) {
                    ChatServiceUtil.updateMessage(cliqUser, chtp, revision, chid, sender, dname, om, mid, msguid, time, reaction, false, translation, pbd,
                            BaseChatAPI.handlerType.THREADCHAT.getNumericType());
                }
                // Out-of-order thread messages fetch transcripts only when allowed and when the
                // app is in the background or another account is current.
                if (!canFetchTranscripts)
                    return;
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

    /**
     * Logs a cleared-chat push with badge, notification permission, priorities and idle state, and
     * sends a "priority mismatch" acknowledgement whenever the two priorities differ.
     */
    public void insertPushClearLog(Context context, String userid, String chid, int badgeCount, int priority, int originalPriority) {
        CliqUser cliqUser = CommonUtil.getCurrentUser(context, userid);
        PNSEvent.log(cliqUser, LogType.PUSH, LogPurposes.buildLogMessage(LogPurposes.PNS_CLEAR_PAYLOAD_DATA), eventParams -> {
            eventParams.addChatIds(chid);
            eventParams.addTimestamp(System.currentTimeMillis());
            eventParams.addCustomId(userid, badgeCount + "", NotificationUtil.isNotificationEnabled(context) + "", priority + "", originalPriority + "",
                    isDeviceInDozeMode(context) + "");
        });


        // The acknowledgement carries both priorities and the account's zuid as a serialized
        // table.
        if (priority != originalPriority) {
            Hashtable event_ack = new Hashtable();
            event_ack.put("type", "priority mismatch");
            event_ack.put("priority", priority);
            event_ack.put("original_priority", originalPriority);
            event_ack.put("zuid", cliqUser.getZuid());
            String tableJsonEvent = HttpDataWraper.getString(event_ack);
            new AcknowledgementUtil(cliqUser, tableJsonEvent).start();
        }


    }

    /**
     * Returns false when no PowerManager is available; otherwise reports whether the device is
     * idle.
     */
    public static boolean isDeviceInDozeMode(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            return pm.isDeviceIdleMode();
        }
        return false;
    }

    /**
     * Writes one positional log entry per push. The notification delay is recomputed for the given
     * asc, and a differing priority pair is acknowledged as in insertPushClearLog.
     */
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

    /**
     * chtp 1 records a received invitation (SCODE -3 with the invitation text); chtp 2 records an
     * accepted contact (SCODE 0 with the offline text).
     */
    public void insertPushContact(Context context, String userid, String czuid, String cdp, String mername, int chtp) {
        CliqUser cliqUser = CommonUtil.getCurrentUser(context, userid);
        try {
            String smsg = context.getString(R.string.chat_contact_slide_userinfoinvitationreceived);
            int scode = -3;
            if (chtp == 2) {
                smsg = context.getString(R.string.chat_status_offline_nt);
                scode = 0;
            }
            ContentValues updateValues = new ContentValues();
            updateValues.put("SCODE", scode);
            updateValues.put("DNAME", cdp);
            updateValues.put("SMSG", smsg);
            // The update runs first, and a new contact is inserted only when no row matched.
            int data = ContactQueries.INSTANCE.updateContactByzUid(cliqUser, updateValues, czuid);
            if (scode == -3) {
                // Invitations also invalidate the pending-users sync.
                ContactsDataHelper.INSTANCE.invalidatePendingUsersSync(cliqUser);
            }
            if (data == 0) {
                ContactQueries.INSTANCE.insertContact(cliqUser, context.getContentResolver(), czuid, null,
                        cdp, "0", scode, smsg, null, null, "0", 1);
            }
            // Only invitations create a history entry for the contact.
            if (chtp == 1)
                ChatHistoryMessageQueries.INSTANCE.insertHistory(cliqUser, context.getContentResolver(), czuid, cdp);
        } catch (Exception e) {
            CliqSdk.setNonFatalException(e);
            PNSEvent.log(cliqUser, LogType.PUSH, LogPurposes.buildExceptionLog(e, LogPurposes.ZOHO_CHAT_GCM_INTENT_SERVICE, LogPurposes.PART_5));
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        // Outside the try, so the push row is written even when the contact update failed.
        PushNotificationQueries.INSTANCE.insertPushNotification(cliqUser, context.getContentResolver(), null,
                czuid, cdp, null, mername, chtp);
    }

    /**
     * Replaces the single static callback used by every instance.
     */
    public static void setAvNotificationCallBack(AvNotificationCallBack callBack) {
        avNotificationCallBack = callBack;
    }

    /**
     * Logs a call push with a UTC timestamp and sends the priority mismatch acknowledgement; any
     * failure is only reported as non-fatal.
     */
    public void insertAv2Log(Context mContext, String userid, String rf_id, String intiator, String intiated, String currentUserName, String callDroppedReason, int priority, int originalPriority) {
        try {
            CliqUser cliqUser = CommonUtil.getCurrentUser(mContext, userid);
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
            CliqSdk.setNonFatalException(e);
        }
    }

    public static String getConnectedDate(Long mills) {
        // Pattern: weekday, day-month-year, and time to the millisecond, in UTC. A new formatter
        // per call means no instance is shared between the pool threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE dd-MM-yyyy HH:mm:ss:SSS");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(mills);
    }

    /**
     * Throws t as it is, checked or not, so a catch-all can pass on what it caught unchanged. The
     * return type only lets callers write "throw rethrow$(t)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable t) throws T {
        // The cast to T is erased at runtime, so it cannot fail, and the throwable leaves with its
        // own type.
        throw (T) t;
    }
}
