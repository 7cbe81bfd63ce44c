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

/**
 * Routes each push payload to the account it belongs to and dispatches call, meeting, voice-alert
 * and new-user actions to the registered callback. Each push is also queued on a worker pool,
 * where pushes for the same chat run one after another.
 */
public class NotificationHandler {

    private static final String TAG = "ZohoCliq";


    private static AvNotificationCallBack avNotificationCallBack = null;

    /**
     * At most five pushes are handled at once; any further pushes wait in the pool's queue.
     */
    private final Executor executorService = Executors.newFixedThreadPool(5);
    /**
     * Holds one lock per chat id. An entry lives only while some push for that chat is running or
     * waiting.
     */
    private final Map<String, ReentrantLock> chatLockMap = new ConcurrentHashMap<>();

    public void handlePushReceived(Context context, Map<String, String> map, int submitStatus, int pnsMessagePriority) {

        // An empty payload carries no account id, so it is ignored without logging.
        if (map.isEmpty()) return;

        Hashtable msg = new Hashtable();
        try {
            Map pinsightMap = new HashMap();
            pinsightMap.putAll(map);
            pinsightMap.remove("msg");
            if (pinsightMap.get("addInfo") != null) {
                // The parsed addInfo is kept in msg so that its wmsid can choose the account
                // below. If parsing fails, the error is logged and the account falls back to uid.
                msg = (Hashtable) HttpDataWraper.getObject((String) pinsightMap.get("addInfo"));
                msg.remove("rmsg");
                pinsightMap.put("addInfo", HttpDataWraper.getString(msg));
            }
        } catch (Exception e) {
            CliqSdk.setNonFatalException(e);
            Log.e(TAG, Log.getStackTraceString(e));
        }

        CliqUser cu = null;
        try {

            // Without uid the owning account cannot be resolved. The drop is logged against the
            // current user, if there is one.
            if (!map.containsKey("uid")) {
                CliqUser currentUser= CommonUtil.getCurrentUser(context);
                if(currentUser!=null){
                    PNSEvent.log(currentUser, LogType.PUSH,LogPurposes.buildLogMessage(LogPurposes.UID_NOT_FOUND));
                }
                return;
            }

            String uid = ZCUtil.getString(map.get("uid"));

            try {
                // A wmsid inside addInfo overrides uid when choosing the account.
                if (msg.containsKey("wmsid")) {
                    uid = ZCUtil.getString(msg.get("wmsid"));
                }
            } catch (Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }

            cu = CommonUtil.getCurrentUser(context, uid);

        } catch (Exception e) {
            CliqSdk.setNonFatalException(e);
            Log.e(TAG, Log.getStackTraceString(e));
        }

        // A push whose account cannot be resolved is dropped after logging.
        if (cu == null) {
            Log.e(TAG, "ZohoChatGcmIntentService | CliqUser null");
        } else {
            handlePushNotification(context, cu.getZuid(), map, submitStatus, pnsMessagePriority);
        }

    }

    public static boolean isCliqNotification(Map<String, String> message) {
        return message.containsKey("rfid");
    }

    private void handlePushNotification(Context context, String zuid, Map<String, String> message, int submitStatus, int pnsMessagePriority) {
        CliqUser cu = CommonUtil.getCurrentUser(context, zuid);
        // This is queued before the sign-in check below, so the per-chat handler runs even for
        // accounts that fail that check.
        checkAndExecuteHandlePush(context, zuid, message, submitStatus, pnsMessagePriority);
        // Actions are handled only for an account with a stored auth token or one known to the
        // multi-account handler.
        if (CommonUtil.getMySharedPreference(cu.getZuid()).contains("authtoken") || CliqSdk.getMultiAccountHandler().isUserExist(cu.getZuid())) {
            // A push without rfid is only logged here; its handling happens on the worker thread.
            if (!message.containsKey("rfid")) {
                PNSEvent.log(cu, LogType.PUSH, LogPurposes.buildLogMessage(LogPurposes.PUSH_NOTIFICATION_RECEIVED), customLog -> customLog.addCustomId("" + submitStatus, "" + pnsMessagePriority));
                return;
            }

            String uuid = null, caller = null, callee = null, action = null;
            boolean isCallNot = false;
            boolean isConference = false;
            JSONObject data = null;
            String msguid = null, module = null;
            try {

                if (message.containsKey("addInfo")) {
                    JSONObject addInfo = new JSONObject(message.get("addInfo"));

                    if (addInfo.has("action")) {

                        // Any addInfo with an action counts as a call notification, so the finally
                        // block writes an AV2 log entry for it.
                        isCallNot = true;
                        action = addInfo.getString("action");

                        if (avNotificationCallBack != null) {
                            avNotificationCallBack.logDebug(cu, "PNS :- " + action);
                        }

                    }
                    if (addInfo.has("module")) module = addInfo.getString("module");
                    if (addInfo.has("data")) {
                        data = addInfo.getJSONObject("data");
                        if (data.has("call_id")) uuid = data.getString("call_id");
                        if (data.has("caller_id")) caller = data.getString("caller_id");
                        if (data.has("callee_id")) callee = data.getString("callee_id");
                    }

                    if (addInfo.has("msguid")) {
                        msguid = addInfo.getString("msguid");
                    }

                    if (addInfo.has("module") && addInfo.getString("module").equals("conference")) {
                        isConference = true;
                    }

                }

                // CALL_END clears the stored ongoing call before the branches below, which may
                // also forward the push through onMessage.
                if (action != null) {
                    if (action.equals("CALL_END")) {
                        CallsLocalDataSource callsLocalData = new CallsLocalDataSource();
                        CallsRepository repo = new CallsRepository(callsLocalData);
                        if (data != null && data.has("call_id")) {
                            String callId = data.getString("call_id");
                            RemoveOngoingCallUseCase useCase = new RemoveOngoingCallUseCase(repo);
                            useCase.invoke(callId);
                        }
                    }
                }

                // These branches are exclusive and checked in this order. For example, a
                // conference push with action CALL_REQUESTED takes the first branch, not the
                // conference branch.
                if (action != null && action.equals("CALL_REQUESTED")) {

                    // The early return still runs the finally block, so the AV2 log entry is
                    // written.
                    if(RestrictionsUtils.handleRestrictions(cu)){
                        PNSEvent.log(cu, LogType.PUSH, LogPurposes.buildLogMessage(LogPurposes.CALL_HANDLER, LogPurposes.ACCESS_DENIED));
                        return;
                    }

                    PNSEvent.log(cu, LogType.PUSH, LogPurposes.buildLogMessage(LogPurposes.INCOMING_CALL_RECEIVED, LogPurposes.PNS_2), customLog -> customLog.addCustomId("" + submitStatus, "" + pnsMessagePriority));

                    if (avNotificationCallBack != null) {
                        avNotificationCallBack.newIncomingCall(cu, data, true , submitStatus == 1);
                    }

                } else if (action != null && module != null && module.equals("voice_alert")) {
                    if (message.containsKey("addInfo")) {
                        JSONObject addInfo = new JSONObject(message.get("addInfo"));
                        if (action.equals("ALERT_INITIATED"))
                            PNSEvent.log(cu, LogType.PUSH, LogPurposes.buildLogMessage(LogPurposes.INCOMING_BOT_ALERT_RECEIVED), customLog -> customLog.addCustomId("" + submitStatus, "" + pnsMessagePriority));
                        if (avNotificationCallBack != null) {
                            avNotificationCallBack.newVoiceAlert(cu, addInfo, true);
                        }

                    }

                } else if (isConference) {

                    JSONObject addInfo = new JSONObject(message.get("addInfo"));
                    if (addInfo.has("opr")) {
                        String opr = addInfo.getString("opr");
                        if (avNotificationCallBack != null && message.containsKey("uid")) {

                            // The configuration decides whether a meeting callback or a call
                            // callback is used. Only the meeting path writes the ringing logs.
                            if (ClientSyncManager.getInstance(cu).getClientSyncConfiguration().isNewMeetingEnabled()) {
                                PNSEvent.log(cu, LogType.PUSH, LogPurposes.buildLogMessage(LogPurposes.MEETING_INCOMING_CALL_RECEIVED, LogPurposes.PNS_2), customLog -> customLog.addCustomId("" + submitStatus, "" + pnsMessagePriority));
                                PNSEvent.log(cu, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.MEETING_RINGING_NETWORK),
                                        customLog -> customLog.addCustomId("" + submitStatus, "" + pnsMessagePriority));
                                PNSEvent.log(cu, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.MEETING_RINGING, LogPurposes.START_RINGING),
                                        customLog -> customLog.addStatus(opr.equals("startRingingAll")));
                                avNotificationCallBack.onMeetingPNSMessage(cu, opr, addInfo.toString(), submitStatus == 1);
                            } else {
                                avNotificationCallBack.onCallPNSMessage(cu, opr, addInfo.toString());
                            }

                        }
                    }

                } else if (isCallNot && action != null) {

                    // Each call id is registered at most once as a received session. Blank ids are
                    // skipped, and a failure here does not stop the forwarding below.
                    if (uuid != null) {
                        try {
                            if (!uuid.trim().isEmpty() && avNotificationCallBack != null && !avNotificationCallBack.hasRcvCallSession(cu, uuid)) {
                                avNotificationCallBack.addRcvCallSession(cu, uuid);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, Log.getStackTraceString(e));
                        }
                    }

                    if (data != null) {
                        // The forwarded shape is {"ACTION": action, "message": data}, plus
                        // "msguid" when one was sent.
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

                // This check runs after the branches above. A new_user_joined action also counts
                // as a call notification, so it has already been forwarded through onMessage.
                if (action != null && action.equalsIgnoreCase("new_user_joined")) {

                    if (data == null) return;

                    // JSONObject.get throws when a key is missing, so user_id, first_name and msg
                    // must all be present, or the outer catch ends handling. Only empty values
                    // fall back to name and zuid.
                    String joinedUserId = (String) data.get("user_id");
                    String name = (String) data.get("first_name");
                    String msg = (String) data.get("msg");

                    if ((name == null || name.isEmpty())) {
                        name = (String) data.get("name");
                    }

                    if (joinedUserId == null || joinedUserId.isEmpty()) {
                        joinedUserId = (String) data.get("zuid");
                    }

                    // A join event for the account's own user is ignored.
                    if (CommonUtil.isSameUser(cu, joinedUserId)) return;

                    ContactQueries.INSTANCE.insertContact(cu,context.getContentResolver(), joinedUserId, null, name, null, -600, null,
                            null, null, null, 1);
                    // The contact is always inserted. The chat history row and the system
                    // notification depend on the permission.
                    if(UserPermissionUtils.canShowJoinedNewUsers()) {
                        ChatHistoryMessageQueries.INSTANCE.insertHistory(cu,context.getContentResolver(), joinedUserId, name,
                                joinedUserId, null, 0, System.currentTimeMillis(), null, null, 1, 0, "2", 7, BaseChatAPI.handlerType.CHAT.getNumericType(),
                                -1, 0, null, -1L, -1, -1, null);
                        NotificationUtil.createUserJoinedNotification(cu, context, joinedUserId, name, msg, 1);
                    }

                    // The lambda needs an effectively final copy of action.
                    String joinedAction = action;
                    PNSEvent.log(cu, LogType.PUSH, LogPurposes.buildLogMessage(LogPurposes.HANDLE_PUSH, LogPurposes.PUSH_NOTIFICATION_RECEIVED), customLog -> customLog.addCustomId(joinedAction));
                }

            } catch (Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
            } finally {

                // This runs for every push that had an action, including early returns and
                // exceptions.
                if (isCallNot) insertAv2Log(context, zuid, null, caller, callee, uuid, action, submitStatus, pnsMessagePriority);


            }


        }
    }

    /**
     * The chat id comes from cleanedchids in addInfo. A chid inside rfid replaces it whenever rfid
     * parses to a Hashtable, even when that Hashtable has no chid.
     */
    private void checkAndExecuteHandlePush(Context context,String zuid, Map message, int submitStatus, int pnsMessagePriority){
        executorService.execute(() -> {
            String chatId = null;
            try {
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
                if (rfObject instanceof Hashtable) {
                    chatId = (String) ((Hashtable) rfObject).get("chid");
                }
            } catch (Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
            // With no chat id, a random id gives this push its own lock, so it is not ordered
            // against any other push.
            if (chatId == null) {
                chatId = UUID.randomUUID().toString();
            }

            // Pushes for the same chat are handled one at a time
            ReentrantLock lock = chatLockMap.get(chatId);
            if (lock == null) {
                lock = new ReentrantLock();
                chatLockMap.put(chatId, lock);
            }
            lock.lock();
            try {
                handlePush(context, zuid, message, submitStatus, pnsMessagePriority);
            } finally {
                lock.unlock();
                // The entry is dropped once no other push is waiting, so the map does not keep one
                // lock for every chat ever seen.
                if (!lock.hasQueuedThreads()) {
                    chatLockMap.remove(chatId);
                }
            }
        });
    }

}
