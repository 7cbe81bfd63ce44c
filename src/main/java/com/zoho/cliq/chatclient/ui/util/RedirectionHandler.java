/*
 * Recognises deep links that the app receives as web URLs and routes each one to a screen.
 * isCliqAppLink accepts a URL only when its host is in the host family allowed for the running
 * application id and its path names a known link kind. handleRedirection then uses substring tests
 * on the path to pick a target: a chat, channel info or bot detail screen, a form, an applet, a TV
 * rooms authorisation, a live stream or a meeting. Targets that are not known locally are resolved
 * through background CliqExecutor tasks, whose listeners parse the server reply and open the
 * screen. The form route and the entity-chat route share one static loading dialog, which is
 * released through dismissLoadingDialog.
 */
package com.zoho.cliq.chatclient.ui.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.api.callbacks.MeetingCallBack;
import com.zoho.cliq.chatclient.chathistory.ChatHistoryUtil;
import com.zoho.cliq.chatclient.chats.config.DeviceConfig;
import com.zoho.cliq.chatclient.chats.domain.ChannelChat;
import com.zoho.cliq.chatclient.chats.domain.Chat;
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager;
import com.zoho.cliq.chatclient.local.CliqDataBase;
import com.zoho.cliq.chatclient.local.entities.EntityChatData;
import com.zoho.cliq.chatclient.local.entities.ZohoApplets;
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract;
import com.zoho.cliq.chatclient.remote.CliqExecutor;
import com.zoho.cliq.chatclient.remote.CliqResponse;
import com.zoho.cliq.chatclient.remote.CliqTask;
import com.zoho.cliq.chatclient.remote.tasks.AuthorizeTvRoomsTask;
import com.zoho.cliq.chatclient.remote.tasks.GetBotByAppIdTask;
import com.zoho.cliq.chatclient.remote.tasks.GetChannelByNameTask;
import com.zoho.cliq.chatclient.remote.tasks.GetChatFromEntityTask;
import com.zoho.cliq.chatclient.remote.tasks.GetFormViewTask;
import com.zoho.cliq.chatclient.remote.tasks.GetLiveEventsViewerTask;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.forms.FormsUtil;
import com.zoho.cliq.chatclient.ui.handlers.UiSdk;
import com.zoho.cliq.chatclient.ui.interfaces.DeepLinkCallBack;
import com.zoho.cliq.chatclient.ui.views.LoadingProgressDialog;
import com.zoho.cliq.chatclient.ui.views.TitleTextView;
import com.zoho.cliq.chatclient.utils.PathTraversal;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.chat.EntityChatUtil;
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil;
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;
import com.zoho.wms.common.HttpDataWraper;

import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The only state is loadingAlertDialog. Every member is static and takes the Activity that
 * received the link; that Activity starts the next screen and posts UI work from task callbacks.
 */
public class RedirectionHandler {

    /**
     * Loading dialog shared by the form route and the entity-chat route. Only one reference is
     * kept, so creating a new dialog overwrites it. dismissLoadingDialog sets it to null before
     * dismissing, so a second dismiss call does nothing.
     */
    private static AlertDialog loadingAlertDialog;

    /**
     * Returns true only when both the host and the path match. For example, a URL on a host
     * accepted for the running build with path /org/7/channels/general passes because the path
     * contains /channels/. The same host with path /home fails.
     */
    public static boolean isCliqAppLink(String urlString) {
        try {
            // new URL throws for null, for a string without a known protocol, or for any other
            // malformed input. The catch turns each of these into false.
            URL url = new URL(urlString);
            // At most one of the four host checks can pass in a given build, because each one
            // requires a different application id.
            boolean isHostValid = isValidIdcHost(url.getHost()) || isValidLocalZohoHost(url.getHost()) || isValidPreLocalHost(url.getHost()) || isValidChatQaHost(url.getHost());
            // These are plain substring tests anywhere in the path, so both /x/channels/y and
            // /channels/ count. getPath excludes the query string, so query parameters never
            // affect this test.
            boolean isValidDeeplink = url.getPath().contains("/channels/") || url.getPath().contains("/bots/") || url.getPath().contains("/extensions/") || url.getPath().contains("/network/") || url.getPath().contains("/network-join") || url.getPath().contains("/chatlets") || url.getPath().contains("/roomsapp/authorize") || url.getPath().contains("/chats/");
            return isHostValid && isValidDeeplink;
        } catch (Exception ignored) {
            return false;
        }

    }

    /**
     * The build's application id must equal this method's value, and the host must equal one of
     * the five regional domains exactly. String equality is case-sensitive, so a differently cased
     * host or an extra subdomain is rejected.
     */
    private static boolean isValidLocalZohoHost(String host) {
        return CliqSdk.applicationId().equals("com.localzoho.chat") && (host.equals("cliq.localzoho.com") || host.equals("cliq.localzoho.eu") || host.equals("cliq.localzoho.in") || host.equals("cliq.localzoho.com.au") || host.equals("cliq.localzoho.com.cn"));
    }

    /**
     * Same rule as isValidLocalZohoHost, with its own application id and its own five hosts.
     */
    private static boolean isValidChatQaHost(String host) {
        return CliqSdk.applicationId().equals("com.localzoho.chatqa") && (host.equals("chatqa.localzoho.com") || host.equals("chatqa.localzoho.eu") || host.equals("chatqa.localzoho.in") || host.equals("chatqa.localzoho.com.au") || host.equals("chatqa.localzoho.com.cn"));
    }

    /**
     * Same exact-match rule, with its own application id and its own five regional hosts.
     */
    private static boolean isValidIdcHost(String host) {
        return CliqSdk.applicationId().equals("com.zoho.chat") && (host.equals("cliq.zoho.com") || host.equals("cliq.zoho.eu") || host.equals("cliq.zoho.in") || host.equals("cliq.zoho.com.au") || host.equals("cliq.zoho.com.cn"));
    }


    /**
     * Same exact-match rule, with its own application id and its own five regional hosts.
     */
    private static boolean isValidPreLocalHost(String host) {
        return CliqSdk.applicationId().equals("com.localzoho.prechat") && (host.equals("prechat.localzoho.com") || host.equals("prechat.localzoho.eu") || host.equals("prechat.localzoho.in") || host.equals("prechat.localzoho.com.au") || host.equals("prechat.localzoho.com.cn"));
    }


    /**
     * Routing runs in three independent stages, each testing serviceUrl. The try block handles
     * chatlets, form views, widgets or rooms authorisation, at most one of them. Next come the
     * /channels/ check and the /chats/ check. Last is an else-if chain over extensions, bots, live
     * events and meetings. A path that matches tests in more than one stage is acted on by each of
     * those stages. A null url returns at once.
     */
    public static void handleRedirection(final Activity context, final CliqUser cliqUser, final String url) {
        if (url == null) {
            return;
        }
        // The last segment comes from the full url, before any serviceurl unwrapping. The chatlet,
        // channel, chat-message and bot routes all use it as their identifier.
        String lastSegment = PathTraversal.getLastSegment(url);
        String serviceUrl = url;
        try {
            if (url.contains("serviceurl=")) {
                serviceUrl = url.split("serviceurl=")[1];
            }
            // Chatlet links are resolved by entity id from the last segment. Passing true as isRth
            // keeps the current activity open.
            if (serviceUrl.contains("/chatlets")) {
                redirectToEntityChat(context, cliqUser, lastSegment, true);
            } else if (serviceUrl.contains("/forms/") && serviceUrl.contains("/view")) {
                String extensionType = null;
                if (serviceUrl.contains("/extensions")) {
                    extensionType = PathTraversal.getIdFromUrl(serviceUrl, PathTraversal.Segments.Extensions.getPath());
                }
                String formID = PathTraversal.getIdFromUrl(serviceUrl, PathTraversal.Segments.Forms.getPath());
                HashMap<String, String> paramsMap = PathTraversal.constructHashMapFromParams(serviceUrl);
                // Without a form id, nothing is requested and no dialog is shown.
                if (formID != null) {
                    // Stored in the shared field so that every listener path below can close it
                    // through dismissLoadingDialog.
                    loadingAlertDialog = getLoadingDialog(context, cliqUser);
                    CliqExecutor.execute(new GetFormViewTask(cliqUser, formID, extensionType, paramsMap, false), new CliqTask.Listener() {

                        @Override
                        protected void initiated() {
                            super.initiated();
                        }

                        @Override
                        protected void completed(CliqUser cliqUser, CliqResponse response) {
                            super.completed(cliqUser, response);
                            try {
                                Hashtable responseHash;
                                // HttpDataWraper turns the reply string into nested Hashtables. A
                                // reply that is not a map makes the cast throw, and the catch
                                // still dismisses the dialog.
                                Object object = HttpDataWraper.getObject((String) response.getData());
                                responseHash = (Hashtable) object;
                                String status = ZCUtil.getString(responseHash.get("status"));
                                Hashtable messageSource = (Hashtable) responseHash.get("message_source");
                                // A Consent status means the listed consents must be granted
                                // before the form can be shown. runOnUiThread posts the request to
                                // the UI thread, or runs it at once if the listener is already on
                                // that thread.
                                if ("Consent".equalsIgnoreCase(status)) {
                                    String consentKey = ZCUtil.getString(responseHash.get("consent_key"));
                                    Hashtable consents = (Hashtable) responseHash.get("consents");
                                    Hashtable grantedConsents = (Hashtable) responseHash.get("granted_consents");
                                    context.runOnUiThread(() -> ViewUtil.requestDREConsentsPermission(cliqUser, context, consentKey, consents, messageSource, grantedConsents, null, null, null, null, null));
                                } else {
                                    // A missing or empty output map leaves nothing to open. The
                                    // form opens only through a registered deep link callback, and
                                    // the dialog is dismissed either way.
                                    Hashtable outputHash = (Hashtable) responseHash.get("output");
                                    if (outputHash != null && !outputHash.isEmpty()) {
                                        HashMap messageSourceObject = FormsUtil.getMapFromObject(messageSource);
                                        HashMap outputObject = FormsUtil.getMapFromObject(outputHash);
                                        DeepLinkCallBack deepLinkCallback = UiSdk.getDeepLinkCallBack();
                                        if (deepLinkCallback != null) {
                                            deepLinkCallback.checkAndOpenForm(cliqUser, context, null, messageSourceObject, outputObject);
                                        }
                                    }
                                }
                                dismissLoadingDialog(context);
                            } catch (Exception e) {
                                dismissLoadingDialog(context);
                                Log.e("ZohoCliq", Log.getStackTraceString(e));
                            }
                        }

                        @Override
                        protected void failed(CliqUser cliqUser, CliqResponse response) {
                            super.failed(cliqUser, response);
                            dismissLoadingDialog(context);
                        }
                    });
                }
            } else if (serviceUrl.contains("/widgets")) {
                // The applet record is read synchronously from the local database on the calling
                // thread. An id with no stored record opens nothing and makes no network call.
                String widgetId = PathTraversal.getIdFromUrl(serviceUrl, PathTraversal.Segments.Widgets.getPath());
                ZohoApplets zohoApplets = CliqDataBase.Companion.getDatabase(context, cliqUser).zohoAppletsDao().getZohoAppletsById(widgetId);
                if (zohoApplets != null) {
                    DeepLinkCallBack deepLinkCallBack = UiSdk.getDeepLinkCallBack();
                    if (deepLinkCallBack != null) {
                        deepLinkCallBack.openApplets(context, cliqUser, zohoApplets, widgetId);
                    }
                }
            } else if (serviceUrl.contains("roomsapp/authorize") && serviceUrl.contains("?sessionkey=")) {
                String sessionKey = serviceUrl.split("sessionkey=")[1];
                CliqExecutor.execute(new AuthorizeTvRoomsTask(cliqUser, sessionKey), new CliqTask.Listener() {
                    @Override
                    protected void completed(CliqUser cliqUser, CliqResponse response) {
                        // A completion with any code other than OK shows the same failure toast as
                        // failed.
                        if (response.getCode() == CliqResponse.Code.OK) {
                            ViewUtil.showToastMessageShort(context, context.getString(R.string.cliq_authenticate_success));
                        } else {
                            ViewUtil.showToastMessageShort(context, context.getString(R.string.cliq_authenticate_fail));
                        }
                        super.completed(cliqUser, response);
                    }

                    @Override
                    protected void failed(CliqUser cliqUser, CliqResponse response) {
                        ViewUtil.showToastMessageShort(context, context.getString(R.string.cliq_authenticate_fail));
                        super.failed(cliqUser, response);
                    }
                });
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        // Channel links are resolved by unique name from lastSegment, first from local data and
        // then from the server.
        if (serviceUrl.contains("/channels/")) {
            // Empties the launching intent of extras, action and data, so later reads of this
            // activity's intent no longer see the link. The chats, extensions, bots and meetings
            // routes repeat the same step.
            context.getIntent().replaceExtras(new Bundle());
            context.getIntent().setAction("");
            context.getIntent().setData(null);
            // A null or blank name does nothing.
            if (lastSegment != null && lastSegment.trim().length() > 0) {
                String chatId = ChannelServiceUtil.getChannelChatIdFromUName(cliqUser, lastSegment);
                String ocId = ChannelServiceUtil.getChannelOcid(cliqUser, chatId);
                // Both the chat id and the oc id must be known locally. If either is null, the
                // channel is fetched by name instead.
                if (chatId != null && ocId != null) {
                    Chat chat = ChatServiceUtil.getChatObj(cliqUser, chatId);
                    // A negative st marks a channel that can no longer be opened from a link, so
                    // the user only gets a toast.
                    if (chat instanceof ChannelChat && ((ChannelChat) chat).getSt() < 0) {
                        ViewUtil.showToastMessage(context, context.getString(R.string.cliq_chat_channel_permalink_inaccessible));
                    } else if (ChannelServiceUtil.isChatChannelJoined(cliqUser, chatId)) {
                        // NEW_TASK together with CLEAR_TOP reuses an existing chat activity and
                        // removes the activities above it. NO_ANIMATION suppresses the transition.
                        // The chid extra selects the chat.
                        Intent intent = new Intent(context, CliqSdk.getChatActivity());
                        Bundle bundle = new Bundle();
                        bundle.putString("chid", chatId);
                        intent.putExtras(bundle);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        context.startActivity(intent);
                    } else {
                        // A channel that has not been joined opens its info screen through the
                        // registered deep link callback. If no callback is registered, nothing
                        // opens.
                        DeepLinkCallBack deepLinkCallBack = UiSdk.getDeepLinkCallBack();
                        if (deepLinkCallBack != null) {
                            deepLinkCallBack.openChannelInfo(context, cliqUser, chatId, ocId, true);
                        }
                    }
                } else {
                    CliqExecutor.execute(new GetChannelByNameTask(cliqUser, lastSegment), new CliqTask.Listener() {
                        @Override
                        protected void initiated() {
                            super.initiated();
                        }

                        @Override
                        protected void completed(CliqUser cliqUser, CliqResponse response) {
                            super.completed(cliqUser, response);
                            try {
                                // Only an OK reply is parsed. Any other code is dropped without a
                                // message.
                                if (response.getCode() == CliqResponse.Code.OK) {
                                    try {
                                        Hashtable responseHash;
                                        Object object = HttpDataWraper.getObject((String) response.getData());
                                        responseHash = (Hashtable) object;
                                        // The channel object sits under data. joined is cast
                                        // straight to Integer, so a missing or non-integer value
                                        // throws and is only logged. st is read through
                                        // ZCUtil.getInteger instead.
                                        Hashtable responseChannelObj = (Hashtable) responseHash.get("data");
                                        int joined = (Integer) responseChannelObj.get("joined");
                                        String chatid = (String) responseChannelObj.get("chid");
                                        String ocid = (String) responseChannelObj.get("oc_id");
                                        int st = ZCUtil.getInteger(responseChannelObj.get("st"));
                                        // When joined is 1, the channel is stored as JOINED and
                                        // added to chat history before its chat is opened by chid.
                                        if (joined == 1) {
                                            ChannelServiceUtil.updateChannelData(cliqUser, ZohoChatContract.CHANNELSTATUS.JOINED, responseChannelObj, false);
                                            ArrayList<Hashtable> responseChannellist = new ArrayList<>();
                                            responseChannellist.add(responseChannelObj);
                                            ChatHistoryUtil.updateChannelChatHistory(cliqUser, responseChannellist);
                                            if (st < 0) {
                                                ViewUtil.showToastMessage(context, context.getString(R.string.cliq_chat_channel_permalink_inaccessible));
                                            } else if (chatid != null) {
                                                Class chatActivity = CliqSdk.getChatActivity();
                                                Intent intent = new Intent(context, chatActivity);
                                                Bundle extras = new Bundle();
                                                extras.putString("chid", chatid);
                                                intent.putExtras(extras);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                context.startActivity(intent);
                                            }
                                        } else if (joined == 0) {
                                            ChannelServiceUtil.updateChannelData(cliqUser, ZohoChatContract.CHANNELSTATUS.AVAILABLE, responseChannelObj, false);
                                            ArrayList<Hashtable> responseChannellist = new ArrayList<>();
                                            responseChannellist.add(responseChannelObj);
                                            if (st < 0) {
                                                ViewUtil.showToastMessage(context, context.getString(R.string.cliq_chat_channel_permalink_inaccessible));
                                            } else if (chatid != null) {
                                                DeepLinkCallBack deepLinkCallBack = UiSdk.getDeepLinkCallBack();
                                                if (deepLinkCallBack != null) {
                                                    deepLinkCallBack.openChannelInfo(context, cliqUser, chatid, ocid, true);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        Log.e("ZohoCliq", Log.getStackTraceString(e));
                                    }
                                }
                            } catch (Exception e) {
                                Log.e("ZohoCliq", Log.getStackTraceString(e));
                            }
                        }

                        @Override
                        protected void failed(CliqUser cliqUser, CliqResponse response) {
                            super.failed(cliqUser, response);
                            // On failure, the server's error_message under data is shown as a
                            // toast. A reply without that shape throws and is only logged, so the
                            // user sees nothing.
                            try {
                                Hashtable responseHash;
                                Object object = HttpDataWraper.getObject((String) response.getData());
                                responseHash = (Hashtable) object;
                                Hashtable data = (Hashtable) responseHash.get("data");
                                String message = (String) data.get("error_message");
                                ViewUtil.showToastMessage(context, message);
                            } catch (Exception e) {
                                Log.e("ZohoCliq", Log.getStackTraceString(e));
                            }
                        }
                    });
                }
            }
        }
        // Chat links take the id from the segment after /chats/. A /messages/ path also targets
        // one message, whose id is decoded from the last segment.
        if (serviceUrl.contains("/chats/")) {
            String id = PathTraversal.getIdFromUrl(serviceUrl, PathTraversal.Segments.Chats.getPath());
            String msgUid = null;
            if (serviceUrl.contains("/messages/")) {
                msgUid = ChatServiceUtil.getDecodedMSGUID(lastSegment);
            }
            context.getIntent().replaceExtras(new Bundle());
            context.getIntent().setAction("");
            context.getIntent().setData(null);
            if (id != null && id.trim().length() > 0) {
                // A chat that exists locally is opened directly, with the message id if there is
                // one. An unknown chat with a message id goes through openChatMsg. An unknown chat
                // without one still goes through openChat.
                if (ChatServiceUtil.isChatDataExist(cliqUser, id)) {
                    CommonUtilKt.openChat(cliqUser, context, context, id, msgUid, true);
                } else if (msgUid != null) {
                    CommonUtilKt.openChatMsg(cliqUser, context, context, id, msgUid, true);
                } else {
                    CommonUtilKt.openChat(cliqUser, context, context, id, msgUid, true);
                }
            }
        }
        // A form view link under an extension is handled by the forms branch above alone.
        if (serviceUrl.contains("/extensions/") && !(serviceUrl.contains("/forms/") && serviceUrl.contains("/view"))) {
            context.getIntent().replaceExtras(new Bundle());
            context.getIntent().setAction("");
            context.getIntent().setData(null);
            // The extension id is mapped to its bot through local data. If no bot is stored for
            // it, the app is fetched from the server.
            String eId = PathTraversal.getIdFromUrl(serviceUrl, PathTraversal.Segments.Extensions.getPath());
            String bId = BotServiceUtil.getBotIdFromExtension(cliqUser, eId);
            if (bId != null) {
                String name = BotServiceUtil.getChatBotName(cliqUser, bId);
                // A subscribed bot opens its chat with the bot name as title. Any other bot opens
                // its detail screen through the deep link callback.
                if (BotServiceUtil.isBotSubscribed(cliqUser, bId)) {
                    String chatId = BotServiceUtil.getChatIDByBotID(cliqUser, bId);
                    Intent intent = new Intent(context, CliqSdk.getChatActivity());
                    Bundle bundle = new Bundle();
                    bundle.putString("chid", chatId);
                    bundle.putString("title", name);
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    context.startActivity(intent);
                } else {
                    DeepLinkCallBack deepLinkCallBack = UiSdk.getDeepLinkCallBack();
                    if (deepLinkCallBack != null) {
                        deepLinkCallBack.openDetailScreen(context, cliqUser, bId, name, true);
                    }
                }
            } else {
                CliqExecutor.execute(new GetBotByAppIdTask(cliqUser, eId), new CliqTask.Listener() {
                    @Override
                    protected void initiated() {
                        super.initiated();
                    }

                    @Override
                    protected void completed(CliqUser cliqUser, CliqResponse response) {
                        super.completed(cliqUser, response);
                        try {
                            // Only an OK reply is parsed. Other codes, and failed below, produce
                            // no message.
                            if (response.getCode() == CliqResponse.Code.OK) {
                                try {
                                    Hashtable responseHash;
                                    Object object = HttpDataWraper.getObject((String) response.getData());
                                    responseHash = (Hashtable) object;
                                    Hashtable data = (Hashtable) responseHash.get("data");
                                    ArrayList<Hashtable> arrayList = new ArrayList<>();
                                    arrayList.add(data);
                                    // The whole app object is stored, wrapped in a one-element
                                    // list, before its bots are read.
                                    BotServiceUtil.insertBots(cliqUser, arrayList);
                                    ArrayList<Hashtable> botList = (ArrayList<Hashtable>) data.get("bots");
                                    // One screen is launched per bot in the list: its chat when a
                                    // chat id is known locally, otherwise its detail screen. An
                                    // app with two bots triggers two launches. A missing bots list
                                    // throws on iteration and is only logged.
                                    for (Hashtable botItem : botList) {
                                        String bName = (String) botItem.get("name");
                                        String bId = (String) botItem.get("id");
                                        String chatId = BotServiceUtil.getChatIDByBotID(cliqUser, bId);
                                        Bundle bundle = new Bundle();
                                        if (chatId != null) {
                                            Intent intent = new Intent(context, CliqSdk.getChatActivity());
                                            bundle.putString("chid", chatId);
                                            bundle.putString("title", bName);
                                            intent.putExtras(bundle);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            context.startActivity(intent);
                                        } else {
                                            DeepLinkCallBack deepLinkCallBack = UiSdk.getDeepLinkCallBack();
                                            if (deepLinkCallBack != null) {
                                                deepLinkCallBack.openDetailScreen(context, cliqUser, bId, bName, true);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                                }
                            }
                        } catch (Exception e) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e));
                        }
                    }

                    @Override
                    protected void failed(CliqUser cliqUser, CliqResponse response) {
                        super.failed(cliqUser, response);
                    }
                });
            }
        } else if (serviceUrl.contains("/bots/")) {
            context.getIntent().replaceExtras(new Bundle());
            context.getIntent().setAction("");
            context.getIntent().setData(null);
            // The bot is looked up by unique name from lastSegment in local data only. An unknown
            // name opens nothing and makes no request.
            String bId = BotServiceUtil.getBotIdfromUname(cliqUser, lastSegment);
            if (bId != null) {
                String name = BotServiceUtil.getChatBotName(cliqUser, bId);
                if (BotServiceUtil.isBotSubscribed(cliqUser, bId)) {
                    String chatId = BotServiceUtil.getChatIDByBotID(cliqUser, bId);
                    Intent intent = new Intent(context, CliqSdk.getChatActivity());
                    Bundle bundle = new Bundle();
                    bundle.putString("chid", chatId);
                    bundle.putString("title", name);
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    context.startActivity(intent);
                } else {
                    DeepLinkCallBack deepLinkCallBack = UiSdk.getDeepLinkCallBack();
                    if (deepLinkCallBack != null) {
                        deepLinkCallBack.openDetailScreen(context, cliqUser, bId, name, true);
                    }
                }
            }
        } else if (serviceUrl.contains("/live-events/")) {
            // Live streams need the streaming flag from the synced client configuration. Without
            // it, only a toast is shown.
            if (ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().isLiveEventStreamingEnabled()) {
                // The event id is the last segment of serviceUrl, not of the original url.
                String id = PathTraversal.getLastSegment(serviceUrl);

                // This dialog belongs to this route only, unlike loadingAlertDialog. Each listener
                // path below either dismisses it or hands its dismissal to the meeting callback.
                LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(context);
                loadingProgressDialog.setMessage(context.getString(R.string.cliq_chat_primetime_viewer_loading));
                loadingProgressDialog.show();

                CliqExecutor.execute(new GetLiveEventsViewerTask(cliqUser, id), new CliqTask.Listener() {
                    @Override
                    protected void initiated() {
                        super.initiated();
                    }

                    @Override
                    protected void completed(CliqUser cliqUser, CliqResponse response) {
                        super.completed(cliqUser, response);
                        try {
                            if (response.getCode() == CliqResponse.Code.OK) {
                                try {
                                    Hashtable responseHash;
                                    Object object = HttpDataWraper.getObject((String) response.getData());
                                    responseHash = (Hashtable) object;
                                    Hashtable data = (Hashtable) responseHash.get("data");

                                    String rtcpUserId = (String) data.get("rtcp_user_id");
                                    String wssUrl = (String) data.get("wss_url");
                                    String rtcpSessionId = (String) data.get("rtcp_session_id");
                                    String rtcpStreamingToken = (String) data.get("rtcp_streaming_token");
                                    // start_time and end_time are cast to Integer and are only
                                    // logged. A value of another type throws into the catch, which
                                    // dismisses the dialog.
                                    Integer startTime = (Integer) data.get("start_time");
                                    Integer endTime = (Integer) data.get("end_time");

                                    Log.d("Cliq", "GetLiveEventsViewerTask received response " + rtcpUserId + wssUrl + rtcpSessionId + startTime + endTime);

                                    // Joining needs all four connection values. If any is null, or
                                    // no meeting callback is registered, the dialog closes and
                                    // nothing opens.
                                    if (rtcpUserId != null && wssUrl != null && rtcpSessionId != null && rtcpStreamingToken != null) {
                                        MeetingCallBack meetingCallBack = CliqSdk.getMeetingCallBack();
                                        if (meetingCallBack != null) {
                                            // The callback receives a function that closes the
                                            // dialog, so the dialog stays up until the joining
                                            // side calls it. Returning null satisfies that
                                            // function's return type.
                                            meetingCallBack.onJoinLiveStreaming(cliqUser, context, rtcpUserId, rtcpSessionId, rtcpStreamingToken, wssUrl, () -> {
                                                loadingProgressDialog.dismiss();
                                                return null;
                                            });
                                        } else {
                                            loadingProgressDialog.dismiss();
                                        }
                                    } else {
                                        loadingProgressDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    loadingProgressDialog.dismiss();
                                    Log.e("Cliq", Log.getStackTraceString(e));
                                }
                            } else {
                                loadingProgressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            loadingProgressDialog.dismiss();
                            Log.e("Cliq", Log.getStackTraceString(e));
                        }
                    }

                    @Override
                    protected void failed(CliqUser cliqUser, CliqResponse response) {
                        loadingProgressDialog.dismiss();
                        // The failure body is read as JSON with a message field. A body that is
                        // not JSON or lacks message shows a generic string instead, and so does a
                        // null body.
                        if (response.getData() != null) {
                            try {
                                JSONObject jObject = new JSONObject((String) response.getData());
                                String message = jObject.getString("message");
                                ViewUtil.showToastMessage(context, message);
                            } catch (JSONException e) {
                                ViewUtil.showToastMessage(context, context.getString(R.string.cliq_call_history_toast_message));
                            }
                        } else {
                            ViewUtil.showToastMessage(context, context.getString(R.string.cliq_call_history_toast_message));
                        }
                        super.failed(cliqUser, response);
                    }
                });
            } else {
                ViewUtil.showToastMessage(context, context.getString(R.string.cliq_livestream_notsupported));
            }
        } else if (serviceUrl.contains("/meetings/")) {
            context.getIntent().replaceExtras(new Bundle());
            context.getIntent().setAction("");
            context.getIntent().setData(null);
            // The meeting id follows /meetings/ in the path. A blank id or a missing meeting
            // callback opens nothing.
            String meetingId = PathTraversal.getIdFromUrl(serviceUrl, PathTraversal.Segments.Meetings.getPath());
            if (meetingId != null && meetingId.trim().length() > 0) {
                MeetingCallBack meetingCallBack = CliqSdk.getMeetingCallBack();
                if (meetingCallBack != null) {
                    meetingCallBack.openEventDetailsByUniqueId(cliqUser, meetingId);
                }
            }
        }
    }

    /**
     * Opens the chat bound to an entity id. Local entity data is used when present. Otherwise the
     * loading dialog is shown, the chat is fetched with GetChatFromEntityTask, and the reply's
     * chat id and name are stored before opening. isRth true keeps the calling activity open;
     * false finishes it after the chat starts.
     */
    private static void redirectToEntityChat(final Activity activity, final CliqUser cliqUser, final String chatletId, Boolean isRth) {
        try {
            // The id from the URL may be percent-encoded, so "ab%2Fcd" becomes "ab/cd". The
            // decoded form is used for the lookup, the request and the reply key. A null id or a
            // malformed escape such as a trailing % throws, and the outer catch logs it.
            final String finalChatletId = URLDecoder.decode(chatletId, "UTF-8");
            List<EntityChatData> entityChatDataList = EntityChatUtil.fetchEntityDataFromEntityId(cliqUser, finalChatletId);
            if (entityChatDataList != null && !entityChatDataList.isEmpty()) {
                // When several entries are stored, only the first one supplies the chat id and
                // title.
                String mId = entityChatDataList.get(0).getChatId();
                String name = entityChatDataList.get(0).getTitle();
                // Writes the mapping again with the values just read, before the chat is opened.
                EntityChatUtil.insertEntityChatData(cliqUser, finalChatletId, mId, name);
                Intent intent = new Intent(activity, CliqSdk.getChatActivity());
                Bundle bundle = new Bundle();
                bundle.putString("chid", mId);
                bundle.putString("title", name);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivity(intent);
                if (!isRth) {
                    activity.finish();
                }
            } else {
                // A dialog still held in the shared field is shown again instead of being rebuilt.
                // A new one from getLoadingDialog is already showing when it returns.
                if (loadingAlertDialog != null) {
                    loadingAlertDialog.show();
                } else {
                    loadingAlertDialog = getLoadingDialog(activity, cliqUser);
                }
                CliqExecutor.execute(new GetChatFromEntityTask(cliqUser, finalChatletId), new CliqTask.Listener() {
                    @Override
                    protected void initiated() {
                        super.initiated();
                    }

                    @Override
                    protected void completed(CliqUser taskUser, CliqResponse response) {
                        super.completed(taskUser, response);
                        // The dialog is dismissed before the response code is checked, so it
                        // closes on success and on error codes alike.
                        dismissLoadingDialog(activity);
                        if (response.getCode() == CliqResponse.Code.OK) {
                            try {
                                Hashtable responseHash;
                                Object object = HttpDataWraper.getObject((String) response.getData());
                                responseHash = (Hashtable) object;
                                Hashtable data = (Hashtable) responseHash.get("data");
                                // The reply's data map is keyed by the decoded entity id. A
                                // missing entry throws and is only logged, and a null chat_id
                                // opens nothing.
                                Hashtable entityObject = (Hashtable) data.get(finalChatletId);
                                String mId = (String) entityObject.get("chat_id");
                                String name = (String) entityObject.get("name");
                                if (mId != null) {
                                    EntityChatUtil.insertEntityChatData(cliqUser, finalChatletId, mId, name);
                                    Intent intent = new Intent(activity, CliqSdk.getChatActivity());
                                    Bundle bundle = new Bundle();
                                    bundle.putString("chid", mId);
                                    bundle.putString("title", name);
                                    intent.putExtras(bundle);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    activity.startActivity(intent);
                                    if (!isRth) {
                                        activity.finish();
                                    }
                                }
                            } catch (Exception e) {
                                Log.e("ZohoCliq", Log.getStackTraceString(e));
                            }
                        }
                    }

                    @Override
                    protected void failed(CliqUser taskUser, CliqResponse response) {
                        super.failed(taskUser, response);
                        dismissLoadingDialog(activity);
                    }
                });
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * Clears the shared field first, so a second call finds null and does nothing. It then posts
     * dismiss to the UI thread, which lets task listeners call it from any thread.
     */
    private static void dismissLoadingDialog(Activity activity) {
        final AlertDialog dialog = loadingAlertDialog;
        loadingAlertDialog = null;
        if (dialog != null) {
            activity.runOnUiThread(dialog::dismiss);
        }
    }

    /**
     * Builds, shows and returns the loading dialog from the network-switching layout with the
     * loading text. After show, its width is set to 80 percent of the device width, so 1080 px
     * gives 864. Any exception is logged and null is returned. Callers store that null, and
     * dismissLoadingDialog then has nothing to close.
     */
    private static AlertDialog getLoadingDialog(Activity activity, final CliqUser cliqUser) {
        AlertDialog alertDialog = null;
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
            View dialogView = activity.getLayoutInflater().inflate(R.layout.cliq_networkswitchinglayout, null);
            TitleTextView textView = dialogView.findViewById(R.id.switchnetworktext);
            textView.setText(activity.getResources().getString(R.string.cliq_chat_primetime_viewer_loading));
            dialogBuilder.setView(dialogView);
            alertDialog = dialogBuilder.create();
            alertDialog.show();
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            // Copying the current attributes first leaves everything except the width unchanged
            // when they are set back on the window.
            layoutParams.copyFrom(alertDialog.getWindow().getAttributes());
            layoutParams.width = (int) (DeviceConfig.getDeviceWidth() * 0.8);
            alertDialog.getWindow().setAttributes(layoutParams);
            ThemeUtil.setFont(cliqUser, alertDialog);
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return alertDialog;
    }

}
