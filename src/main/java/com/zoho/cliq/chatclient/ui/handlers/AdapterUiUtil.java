/*
 * Configures a ChatMessageAdapter for one user and chat. addMessageAdapterCallBacks reads the
 * user's ClientSyncManager configuration and permission helpers, turns them into adapter flags,
 * and gives the adapter the four static callback objects below. Those callbacks carry adapter
 * requests back into the app. Upload status changes go to the chat history content provider and
 * are scheduled with UploadManager. Prime-time calls are polled until they stop being live and are
 * then removed from the user's "primechats" preference. Calendar events go through
 * CalendarEventsCache, and translations are fetched with TranslateMessageTask and saved into the
 * message row. None of the callbacks keeps per-adapter state; everything they use arrives as
 * method arguments.
 */
package com.zoho.cliq.chatclient.ui.handlers;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.zoho.cliq.chatclient.AppActivityType;
import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.calendar.EventDetails;
import com.zoho.cliq.chatclient.calendar.data.datasources.local.CalendarEventsCache;
import com.zoho.cliq.chatclient.api.callbacks.CliqUiSdkCallBack;
import com.zoho.cliq.chatclient.channel.Channel;
import com.zoho.cliq.chatclient.channel.PermissionUtil;
import com.zoho.cliq.chatclient.chats.CommonChat;
import com.zoho.cliq.chatclient.chats.ThreadChat;
import com.zoho.cliq.chatclient.chats.domain.ChannelChat;
import com.zoho.cliq.chatclient.chats.domain.Chat;
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager;
import com.zoho.cliq.chatclient.clientmanager.domain.entities.ChannelActions;
import com.zoho.cliq.chatclient.clientmanager.domain.entities.ClientSyncConfigurations;
import com.zoho.cliq.chatclient.clientmanager.domain.entities.ModuleConfigKt;
import com.zoho.cliq.chatclient.core.UploadManager;
import com.zoho.cliq.chatclient.local.provider.CursorUtility;
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract;
import com.zoho.cliq.chatclient.remote.CliqExecutor;
import com.zoho.cliq.chatclient.remote.CliqResponse;
import com.zoho.cliq.chatclient.remote.CliqTask;
import com.zoho.cliq.chatclient.remote.tasks.GetPrimeTimeDetailsTask;
import com.zoho.cliq.chatclient.remote.tasks.TranslateMessageTask;
import com.zoho.cliq.chatclient.ui.adapter.ChatMessageAdapter;
import com.zoho.cliq.chatclient.api.callbacks.AVCallBack;
import com.zoho.cliq.chatclient.ui.interfaces.CalenderEventCallBack;
import com.zoho.cliq.chatclient.ui.interfaces.PrimeTimeListener;
import com.zoho.cliq.chatclient.ui.interfaces.PrimeTimeVHolderCallBack;
import com.zoho.cliq.chatclient.ui.interfaces.TranslationCallBack;
import com.zoho.cliq.chatclient.ui.interfaces.UploadUtilCallBack;
import com.zoho.cliq.chatclient.ui.util.ChatMessageAdapterUtil;
import com.zoho.cliq.chatclient.users.CliqGuestUserData;
import com.zoho.cliq.chatclient.utils.CommonUtil;
import com.zoho.cliq.chatclient.utils.UserPermissionUtils;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.attachment.AttachmentUploadInfo;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;
import com.zoho.wms.common.HttpDataWraper;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Wires app-level callbacks and sync-config flags into a ChatMessageAdapter. The callbacks are
 * static, so every adapter shares the same instances.
 */
public class AdapterUiUtil {

    /**
     * Maps the adapter's upload actions onto UploadManager and the chat history provider. pkId is
     * the message row's _id, and it serves both as the upload id and as the value in the "_id=?"
     * selection.
     */
    private static UploadUtilCallBack uploadUtilCallBack = new UploadUtilCallBack() {
        @Override
        public boolean containsUploadId(String pkId) {
            return UploadManager.containsUploadID(pkId);
        }

        @Override
        public void removeUploadId(String pkId) {
            UploadManager.removeUploadID(pkId);
        }

        // Only the STATUS column of the matching row is written, set to FAILURE. Every other
        // column of the message row is left as it was.
        @Override
        public void stopUpload(CliqUser cliqUser, String pkId) {
            ContentValues cv = new ContentValues();
            cv.put("STATUS", ZohoChatContract.MSGSTATUS.FAILURE.value());
            CursorUtility.INSTANCE.update(cliqUser, CliqSdk.getAppContext().getContentResolver(),
                    ZohoChatContract.ChatHistoryMessage.CONTENT_URI, cv,
                    "_id=?",
                    new String[]{pkId});
        }

        @Override
        public void startUpload(CliqUser cliqUser, String pkId, AttachmentUploadInfo attachmentUploadInfo) {
            ContentValues cv = new ContentValues();
            // The row is switched to SENDING before UploadManager.schedule runs, so the stored
            // status already shows the resend by the time the upload is queued.
            cv.put("STATUS", ZohoChatContract.MSGSTATUS.SENDING.value());
            CursorUtility.INSTANCE.update(cliqUser, CliqSdk.getAppContext().getContentResolver(),
                    ZohoChatContract.ChatHistoryMessage.CONTENT_URI, cv,
                    "_id=?",
                    new String[]{pkId});
            UploadManager.schedule(cliqUser, pkId, attachmentUploadInfo);
        }
    };

    /**
     * Polls a prime-time call by callId. Once the server no longer reports it live, the call id is
     * removed from the user's "primechats" preference. primeHandler is used only for delayed
     * retries. Every repost first clears all callbacks and messages on that handler, so each new
     * retry replaces anything already pending there.
     */
    private static PrimeTimeListener primeTimeListener = new PrimeTimeListener() {
        @Override
        public void onPrimeTimeGoing(CliqUser cliqUser, Handler primeHandler, String callId, PrimeTimeVHolderCallBack primeTimeCallBack) {
            // One task instance is built for each onPrimeTimeGoing call, and that same object is
            // re-executed for every later poll.
            GetPrimeTimeDetailsTask task = new GetPrimeTimeDetailsTask(cliqUser, callId, false);
            CliqExecutor.execute(task, new CliqTask.Listener() {
                // Keeps a reference to this listener because inside the delayed Runnables `this`
                // refers to the Runnable. The reference lets each retry re-run the task with the
                // same listener, which keeps the loop going.
                CliqTask.Listener listener = this;

                @Override
                protected void completed(CliqUser cliqUser, CliqResponse response) {
                    super.completed(cliqUser, response);

                    // Parsing and the preference rewrite run on a new thread instead of inside the
                    // completed callback. Any Throwable thrown there, such as response data that
                    // is not a Hashtable, is caught and logged, and no further poll is scheduled
                    // after it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Hashtable respHash = (Hashtable) HttpDataWraper.getObject((String) response.getData());
                                // A missing is_live key counts as not live and takes the cleanup
                                // branch. While the call is live, the same task runs again after
                                // 15 * 1000 = 15000 ms.
                                if (respHash.containsKey("is_live") && ZCUtil.getBoolean(respHash.get("is_live"))) {
                                    // Still live: poll again later
                                    primeHandler.removeCallbacksAndMessages(null);
                                    primeHandler.postDelayed(new Runnable() {
                                        public void run() {
                                            primeHandler.removeCallbacksAndMessages(null);
                                            CliqExecutor.execute(task, listener);
                                        }
                                    }, 15 * 1000);
                                } else {
                                    // The preference holds comma-separated key=value pairs. For
                                    // example, "c1=x, c2=y" splits into "c1=x" and " c2=y", which
                                    // trim to keys c1 and c2. Removing callId c1 leaves a map
                                    // whose toString is "{c2=y}", and the substring drops the
                                    // braces, so "c2=y" is stored. An empty map prints "{}" and
                                    // stores an empty string.
                                    SharedPreferences myPrefs = CommonUtil.getMySharedPreference(cliqUser.getZuid());
                                    String primechats = myPrefs.getString("primechats", null);
                                    Map primechatList = new HashMap();
                                    if (primechats != null && !primechats.equals("")) {
                                        String[] primechatLists = primechats.split(",");
                                        for (String primeCallId : primechatLists) {
                                            String[] values = primeCallId.split("=");
                                            primechatList.put(values[0].trim(), values[1].trim());
                                        }
                                    }
                                    primechatList.remove(callId);
                                    // HashMap keeps no fixed order, so the remaining entries may
                                    // be written back in a different order than they were read.
                                    String str = primechatList.toString();

                                    myPrefs.edit().putString("primechats", str.substring(1, str.length() - 1).trim()).apply();

                                    // Clearing the handler drops anything still queued on it, so
                                    // polling for this call stops here.
                                    primeHandler.removeCallbacksAndMessages(null);
                                    finalize();
                                    return;
                                }
                            } catch (Throwable e) {
                                Log.e("ZohoCliq", Log.getStackTraceString(e));
                            }


                        }

                    }).start();
                }

                @Override
                protected void failed(CliqUser cliqUser, CliqResponse response) {
                    // A failed request is retried sooner, after 5 * 1000 = 5000 ms, with the same
                    // task and listener. No retry count is kept, so retries repeat for as long as
                    // requests keep failing.
                    super.failed(cliqUser, response);
                    primeHandler.removeCallbacksAndMessages(null);
                    primeHandler.postDelayed(new Runnable() {
                        public void run() {
                            primeHandler.removeCallbacksAndMessages(null);
                            CliqExecutor.execute(task, listener);
                        }
                    }, 5 * 1000);
                }
            });
        }

        // Performs the same parse, remove and rewrite of "primechats" as the polling branch, but
        // synchronously on the calling thread.
        @Override
        public void onPrimeTimeEnded(CliqUser cliqUser, String callId) {
            SharedPreferences myPrefs = CommonUtil.getMySharedPreference(cliqUser.getZuid());

            String primechats = myPrefs.getString("primechats", null);
            Map primechatList = new HashMap();
            if (primechats != null && !primechats.equals("")) {
                String[] primechatLists = primechats.split(",");
                for (String primchat : primechatLists) {
                    String[] values = primchat.split("=");
                    primechatList.put(values[0].trim(), values[1].trim());
                }
            }
            primechatList.remove(callId);
            String str = primechatList.toString();

            myPrefs.edit().putString("primechats", str.substring(1, str.length() - 1).trim()).apply();
        }
    };

    /**
     * Passes calls straight through to the CalendarEventsCache singleton. The Pair is returned
     * exactly as the cache builds it: the event and a Boolean retry flag.
     */
    private static CalenderEventCallBack calenderEventCallBack = new CalenderEventCallBack() {
        @Override
        public Pair<EventDetails, Boolean> getTazSyncEventAndShouldRetry(String msgUId) {
            return CalendarEventsCache.INSTANCE.getTazSyncEventAndShouldRetry(msgUId);
        }

        @Override
        public void updateTazSyncEvent(String msgUid, EventDetails eventDetails, boolean withExpiry) {
            CalendarEventsCache.INSTANCE.updateTazSyncEvent(msgUid, eventDetails, withExpiry);
        }
    };

    /**
     * Fetches a translation for one message and stores it in that message's TRANSLATE column.
     * result receives (text, true) on success. It receives (null, false) when the stored message
     * does not parse to a Hashtable, when the request fails, or when handling the response throws.
     */
    private static TranslationCallBack translationCallBack = new TranslationCallBack() {
        @Override
        public void onTranslateMessage(CliqUser iamUser, String message, String chId, String msgUId, Function2<? super String, ? super Boolean, Unit> result) {

            // The target locale comes from the user's "locale" preference and is an empty string
            // when that preference is unset.
            String locale = CommonUtil.getMySharedPreference(iamUser.getZuid()).getString("locale", "");
            // The stored message string is parsed once, before the request is sent. On success,
            // the translation is added to this same object and re-serialized, so the keys it
            // already had are kept.
            Object translationObj = HttpDataWraper.getObject(message);

            TranslateMessageTask translateMessageTask = new TranslateMessageTask(iamUser, chId, msgUId, locale);
            CliqExecutor.execute(translateMessageTask, new CliqTask.Listener() {
                @Override
                protected void completed(CliqUser cliqUser, CliqResponse response) {
                    super.completed(cliqUser, response);

                    try {
                        Hashtable data = (Hashtable) HttpDataWraper.getObject((String) response.getData());
                        String transMsg = ZCUtil.getString(data.get("text"));
                        // Only a Hashtable can carry the "translation" key. Any other parse result
                        // reports failure and leaves the database unchanged.
                        if (translationObj instanceof Hashtable) {
                            Hashtable translationData = (Hashtable) translationObj;
                            translationData.put("translation", transMsg);

                            String translationString = HttpDataWraper.getString(translationData);
                            if (translationString != null && !translationString.isEmpty()) {
                                ContentValues cv = new ContentValues();
                                cv.put("TRANSLATE", translationString);

                                // Rows are matched by MSGUID here, while the upload callbacks
                                // match by _id.
                                CursorUtility.INSTANCE.update(cliqUser, CliqSdk.getAppContext().getContentResolver(), ZohoChatContract.ChatHistoryMessage.CONTENT_URI, cv, "MSGUID=?",
                                        new String[]{msgUId});
                                // An empty serialization leaves result uncalled.
                                result.invoke(transMsg, true);
                            }
                        } else {
                            result.invoke(null, false);
                        }
                    } catch (Exception e) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e));
                        result.invoke(null, false);
                    }
                }

                @Override
                protected void failed(CliqUser cliqUser, CliqResponse response) {
                    super.failed(cliqUser, response);
                    result.invoke(null, false);
                }
            });

        }
    };

    /**
     * Reads every flag from the sync configuration and permission helpers at call time and passes
     * plain values to the adapter setters. A later configuration change therefore reaches this
     * adapter only if this method is called again.
     */
    public static void addMessageAdapterCallBacks(CliqUser cliqUser, Chat chatData, ChatMessageAdapter chatMessageAdapter, AVCallBack avMsgAdapterCB) {

        // The first argument is the reminders module switch and the second is this user's own
        // reminder permission; the adapter receives the two separately.
        chatMessageAdapter.setConfValues(ModuleConfigKt.isRemindersEnabled(ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().getModuleConfig()), UserPermissionUtils.isAllowRemainders(cliqUser));

        chatMessageAdapter.setAVAdapterCallBack(avMsgAdapterCB);


        chatMessageAdapter.setCanShowReadReceipt(ModuleConfigKt.isReadReceiptEnabled(ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().getModuleConfig()));
        chatMessageAdapter.setActivityType(AppActivityType.CHAT_ACTIVITY);
        chatMessageAdapter.setIsCustomReadReceiptEnabled(ChatServiceUtil.isCustomReadReceiptEnabled(cliqUser));
        chatMessageAdapter.setAVLibraryWmsEnabledMobile(ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().isAvWmsMobileEnabled());
        // Reactions are enabled when the sync configuration allows them, and also in a guest chat
        // even if the configuration turns them off.
        chatMessageAdapter.setReactionEnabled(ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().isReactionsEnabled() || CliqGuestUserData.INSTANCE.isGuestChat());
        chatMessageAdapter.setGifLinkPreviewEnabled(ChatServiceUtil.isGifLinkPreviewEnabled(cliqUser));
        chatMessageAdapter.setCalenderEventCallBack(calenderEventCallBack);
        chatMessageAdapter.setPinMessageEnabled(ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().isPinMessageEnabled());
        chatMessageAdapter.setStarMessageEnabled(ModuleConfigKt.isStarredMessageEnabled(ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().getModuleConfig()));
        chatMessageAdapter.setUploadUtilCallBack(uploadUtilCallBack);
        chatMessageAdapter.setPrimeTimeListener(primeTimeListener);
        CliqUiSdkCallBack callBack = CliqSdk.getCliqUISdkCallBack();
        // Auto-download flags are set only when a UI SDK callback is registered and it reports
        // file auto-download for this user. Otherwise the adapter keeps the values it already had.
        if (callBack != null && callBack.isFileAutoDownload(cliqUser)) {
            chatMessageAdapter.setImageAutoDownload(ChatMessageAdapterUtil.isImageAutoDownload(cliqUser), ChatMessageAdapterUtil.isAudioVideoAutoDownload(cliqUser), ChatMessageAdapterUtil.isOtherFileAutoDownload(cliqUser));
        }
        chatMessageAdapter.setTranslationCallBack(translationCallBack);

        // When translation display is off, isTranslationEnabled stays false and mode stays -1. The
        // excluded language list is passed to the adapter in either case.
        ClientSyncConfigurations syncConfigs = ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration();
        boolean isTranslationEnabled = false;
        int mode = -1;
        if (syncConfigs.isShowTranslationEnabled()) {
            isTranslationEnabled = true;
            mode = syncConfigs.getTranslationMode();
        }

        List<String> excludedLangs = syncConfigs.getExcludedTranslationLanguages();

        chatMessageAdapter.setTranslationConfigs(isTranslationEnabled, mode, excludedLangs);

        // isUserPerCheck starts false and only the three branches below can set it, so any other
        // Chat type leaves it false.
        Hashtable moduleConfigs = ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().getModuleConfig();
        boolean isUserPerCheck = false;
        // The types are tested in the order ChannelChat, ThreadChat, CommonChat, so a chat that
        // matches more than one type takes the first matching branch.
        if (chatData instanceof ChannelChat) {
            ChannelChat channelChat = (ChannelChat) chatData;
            Channel channel = channelChat.getChannel();
            int type = channelChat.getChanneltype();
            // The flag needs three things: a non-null Channel, the Participants action enabled for
            // this channel type in the module config, and permission 6 on the channel.
            if (channel != null && ModuleConfigKt.isChannelActionEnabled(moduleConfigs, type, ChannelActions.Participants) && PermissionUtil.isUserHasPermission(channel, 6)) {
                isUserPerCheck = true;
            }
        } else if (chatData instanceof ThreadChat) {
            // A thread follows its parent channel's rules. The chat looked up by
            // getThreadparentchid must be a non-null ChannelChat, because it is cast directly and
            // getChannel is called on it.
            ChannelChat channelChat = (ChannelChat) ChatServiceUtil.getChatObj(cliqUser, ((ThreadChat) chatData).getThreadparentchid());
            Channel channel = channelChat.getChannel();
            int type = channelChat.getChanneltype();
            if (channel != null && ModuleConfigKt.isChannelActionEnabled(moduleConfigs, type, ChannelActions.Participants) && PermissionUtil.isUserHasPermission(channel, 6)) {
                isUserPerCheck = true;
            }
        } else if (chatData instanceof CommonChat) {
            // Group chats qualify only when the Create group action is enabled and there are more
            // than two participants. For example, pcount 3 sets the flag, while pcount 2 leaves it
            // false.
            if (ModuleConfigKt.isGroupChatActionEnabled(moduleConfigs, ChannelActions.Create) && chatData.getPcount() > 2) {
                isUserPerCheck = true;
            }
        }
        chatMessageAdapter.setUserHasPermission(isUserPerCheck);
    }
}
