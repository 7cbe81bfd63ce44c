/*
 * Decides which integer view type a chat message row should use from the message type, flags and
 * its metadata map, and adds helpers for media durations and per-user auto-download checks.
 * getMetaMsgType tests, in order: data cleanup, stickers, reminders, themed forms, link previews,
 * formatted messages and native widgets. It asks a PrefUtilCallBack for the link-preview and
 * external-attachment policy, and returns the incoming message type when no rule matches. The
 * duration helpers read a millisecond value with MediaMetadataRetriever, release it in a finally
 * block, and format it as minutes:seconds. The auto-download checks compare a two-bit preference
 * against the current network type.
 */
package com.zoho.cliq.chatclient.chats;

import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.chats.config.DeviceConfig;
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager;
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract;
import com.zoho.cliq.chatclient.utils.CommonUtil;
import com.zoho.cliq.chatclient.utils.ZCUtil;

import java.io.File;
import java.util.HashMap;

public class ChatMsgAdapterUtils {


    /**
     * Returns either a ChatMetaViewTypes constant or the unchanged msgtype. Data cleanup wins over
     * every other input, and a sticker wins over metadata unless the message is deleted. When
     * metmap is present but is not a HashMap, none of the metadata branches apply and msgtype is
     * returned from the final line.
     */
    public static int getMetaMsgType(CliqUser cliqUser, Object metmap, int msgtype, boolean issticker, boolean isAttdisabled, boolean isCalEventMsg, boolean isGifLinkpreview, PrefUtilCallBack mPrefUtilCallBack) {
        if (msgtype == ZohoChatContract.MSGTYPE.DATACLEANUP.ordinal()) {
            return ChatMetaViewTypes.DATA_CLEAN_UP;
        }
        if (msgtype != ZohoChatContract.MSGTYPE.DELETED.ordinal() && issticker) {
            return ChatMetaViewTypes.STICKER;
        }
        if (msgtype != ZohoChatContract.MSGTYPE.DELETED.ordinal() && metmap != null) {
            if (metmap instanceof HashMap) {
                // type starts as the raw message type, so the later type == MESSAGE test still
                // sees the original value when no reminder or theme has replaced it.
                int type = msgtype;
                // set once a reminder or custom theme has decided the view type
                boolean isCharm = false;
                String nativeWidgetType = "";
                HashMap mapData = (HashMap) metmap;
                if (mapData.containsKey("native_widget")) {
                    // The cast needs the native_widget value to be a HashMap; any other type makes
                    // Java throw ClassCastException here.
                    HashMap nativeWidgetDetails = (HashMap) mapData.get("native_widget");
                    if (nativeWidgetDetails != null) {
                        nativeWidgetType = ZCUtil.getString(nativeWidgetDetails.get("type"), "");
                    }
                }
                // A reminders key takes precedence, so usermessagedetails is ignored for reminder
                // messages.
                if (mapData.containsKey("reminders")) {
                    isCharm = true;
                    type = ChatMetaViewTypes.CUSTOM_REMINDER;
                } else {
                    if (mapData.containsKey("usermessagedetails")) {
                        // Calendar-event and attachment messages keep their own type even when
                        // they carry usermessagedetails.
                        if (!isCalEventMsg && !ZohoChatContract.isAttachment(msgtype)) {
                            HashMap formMap = (HashMap) mapData.get("usermessagedetails");
                            // Any one of these marks the message as themed: a themeid, a
                            // custom_message flag that reads true, buttons, or a msg_title.
                            if (formMap != null && (formMap.containsKey("themeid") || (formMap.containsKey("custom_message") && ZCUtil.getBoolean(formMap.get("custom_message"))) || formMap.containsKey("buttons") || formMap.containsKey("msg_title"))) {
                                isCharm = true;
                                int themeNum = ZCUtil.getInteger(formMap.get("themeid"));
                                // Each themeid n from 1 to 10 maps to CUSTOM_THEMEn, which equals
                                // 30 + n (for example, themeid 7 gives 37); any other value gives
                                // CUSTOM_THEME0 (30).
                                switch (themeNum) {
                                    case 1:
                                        type = ChatMetaViewTypes.CUSTOM_THEME1;
                                        break;
                                    case 2:
                                        type = ChatMetaViewTypes.CUSTOM_THEME2;
                                        break;
                                    case 3:
                                        type = ChatMetaViewTypes.CUSTOM_THEME3;
                                        break;
                                    case 4:
                                        type = ChatMetaViewTypes.CUSTOM_THEME4;
                                        break;
                                    case 5:
                                        type = ChatMetaViewTypes.CUSTOM_THEME5;
                                        break;
                                    case 6:
                                        type = ChatMetaViewTypes.CUSTOM_THEME6;
                                        break;
                                    case 7:
                                        type = ChatMetaViewTypes.CUSTOM_THEME7;
                                        break;
                                    case 8:
                                        type = ChatMetaViewTypes.CUSTOM_THEME8;
                                        break;
                                    case 9:
                                        type = ChatMetaViewTypes.CUSTOM_THEME9;
                                        break;
                                    case 10:
                                        type = ChatMetaViewTypes.CUSTOM_THEME10;
                                        break;
                                    default:
                                        type = ChatMetaViewTypes.CUSTOM_THEME0;
                                        break;
                                }
                            }
                        }
                    }
                }
                // Only messages without a reminder or theme reach the link-preview,
                // formatted-message and widget rules below.
                if (!isCharm) {
                    // Link previews apply only to plain MESSAGE-type rows, and only when no
                    // formattedmsg is present, because a formattedmsg is rendered as CUSTOM_THEME0
                    // further down.
                    if (type == ZohoChatContract.MSGTYPE.MESSAGE.ordinal() && mapData.containsKey("linkdetails") && !mapData.containsKey("formattedmsg")) {
                        HashMap<String, Object> linkMap = (HashMap<String, Object>) mapData.get("linkdetails");
                        String url = null;
                        // A parse failure is logged and leaves url null, and that null host is
                        // still passed on to isLinkPreviewEnabled.
                        try {
                            // The redirected URL's host is checked in preference to the original
                            // URL's host.
                            if (linkMap.containsKey("redirected_url")) {
                                Uri uri = Uri.parse((String) linkMap.get("redirected_url"));
                                url = uri.getHost();
                            } else if (linkMap.containsKey("url")) {
                                Uri uri = Uri.parse((String) linkMap.get("url"));
                                url = uri.getHost();
                            }
                        } catch (Exception exception) {
                            Log.e("ZohoCliq", Log.getStackTraceString(exception));
                        }
                        String mimeType = ZCUtil.getString(linkMap.get("mimetype"));
                        // If the callback disables previews for this host, type stays MESSAGE and
                        // the row renders as plain text.
                        if (mPrefUtilCallBack.isLinkPreviewEnabled(cliqUser, url)) {
                            if (mimeType.startsWith("image/")) {
                                // A giphy image link becomes LINK_IMAGE only when isGifLinkpreview
                                // is set; otherwise it stays MESSAGE.
                                if (!ZCUtil.getBoolean(linkMap.get("giphyLink")) || isGifLinkpreview) {
                                    type = ChatMetaViewTypes.LINK_IMAGE;
                                }
                            } else if (mimeType.startsWith("text/html")) {
                                String linkType = ZCUtil.getString(linkMap.get("linktype"));
                                // HTML pages whose linktype mentions video, audio or image return
                                // at once, so the unfurl checks below are skipped.
                                if (linkType != null && (linkType.contains("video") || linkType.contains("audio") || linkType.contains("image"))) {
                                    return ChatMetaViewTypes.LINK_HTML_MEDIA;
                                }
                                String cliqUnfurlType = ZCUtil.getString(linkMap.get("cliq_unfurl_type"));
                                boolean isPermalink = false;
                                // Unfurls of type message, bot or channel are permalink
                                // candidates, and any other HTML link becomes LINK_HTML.
                                if (cliqUnfurlType != null && (cliqUnfurlType.equalsIgnoreCase("message") || cliqUnfurlType.equalsIgnoreCase("bot") || cliqUnfurlType.equalsIgnoreCase("channel"))) {
                                    if (cliqUnfurlType.equalsIgnoreCase("message")) {
                                        Object cliqUnfurlMsg = linkMap.get("cliq_message");
                                        if (cliqUnfurlMsg instanceof HashMap) {
                                            HashMap cliqUnfurlMsgMap = (HashMap) cliqUnfurlMsg;
                                            Object unfurlMsgData = cliqUnfurlMsgMap.get("msg");
                                            if (unfurlMsgData instanceof HashMap) {
                                                HashMap unfurlMsg = (HashMap) unfurlMsgData;
                                                // For a message unfurl, the callback decides from
                                                // xorgpolicy and fscope; a true result keeps type as
                                                // MESSAGE. Bot and channel unfurls never set
                                                // isPermalink, so they always become PERMALINK.
                                                isPermalink = mPrefUtilCallBack.isExternalAttachmentEnabled(cliqUser, ZCUtil.getInteger(unfurlMsg.get("xorgpolicy")), ZCUtil.getString(unfurlMsg.get("fscope")));
                                            }
                                        }
                                    }
                                    if (!isPermalink) {
                                        type = ChatMetaViewTypes.PERMALINK;
                                    }
                                } else {
                                    type = ChatMetaViewTypes.LINK_HTML;
                                }
                            }
                        }
                    } else if (!mapData.containsKey("native_widget")) {
                        // A formatted message is checked before the disabled-attachment case, so
                        // it wins when both apply.
                        if (mapData.containsKey("formattedmsg")) {
                            return ChatMetaViewTypes.CUSTOM_THEME0;
                        } else if (ZohoChatContract.isAttachment(msgtype) && isAttdisabled) {
                            return ChatMetaViewTypes.DISABLED_ATTACHMENT;
                        }
                    } else if (nativeWidgetType != null) {
                        // An empty widget type matches no case, so type (normally the raw msgtype)
                        // is returned.
                        switch (nativeWidgetType) {
                            case "live_event_widget":
                            case "huddlewidget":
                                return ChatMetaViewTypes.CONFERENCE_CARD;
                            case "events":
                                return ChatMetaViewTypes.CALENDAR_EVENTS;
                            case "channelwelcomewidget":
                                return ChatMetaViewTypes.WELCOME_CARD;
                            // The approval card needs a non-null user and the approvals bot
                            // enabled in that user's client sync configuration; otherwise the
                            // break falls through and the raw type is returned.
                            case "approval_request":
                                if (cliqUser != null) {
                                    if (ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().isApprovalsBotEnabled()) {
                                        return ChatMetaViewTypes.APPROVAL_CARD;
                                    }
                                }
                                break;
                        }
                    }
                }
                return type;
            }
        } else {
            // Reached for deleted messages and for messages with no metadata; only a disabled
            // attachment gets a special view, and everything else keeps msgtype.
            if (ZohoChatContract.isAttachment(msgtype) && isAttdisabled) {
                return ChatMetaViewTypes.DISABLED_ATTACHMENT;
            }
        }
        return msgtype;
    }

    public static class Types {
        public static final int CHAT_LEFT = 1;
        public static final int CHAT_RIGHT = 2;
        public static final int CHAT_INFO = 3;
        public static final int CHAT_BOTTOM = 4;
        public static final int CHAT_ENTITY_HEAD = 5;
        public static final int GC_BOT_INPUT_VIEW = 8;
    }

    public static class ViewTypes {
        public static final int CHAT = 1;
        public static final int MENTION = 2;
        public static final int STAR = 3;
        public static final int MESSAGEHISTORY = 4;
        public static final int PREVIEW = 5;
        public static final int PINNEDMSG = 6;
        public static final int DLPBOTTOMSHEET = 7;
        public static final int SCHEDULE_MESSAGE = 8;

    }

    /**
     * getMetaMsgType returns these constants mixed with raw message-type values, so a caller
     * switching on the result handles both kinds of number.
     */
    public static class ChatMetaViewTypes {
        public static final int CUSTOM_REMINDER = 50;
        public static final int STICKER = 61;
        public static final int GC_BOT_TEXT_INPUT_VIEW = 181;
        public static final int GC_BOT_TEXT_FILE_VIEW = 182;
        public static final int GC_BOT_TEXT_SELECT_VIEW = 183;
        public static final int GC_BOT_TEXT_LOCATION_VIEW = 184;
        public static final int DISABLED_ATTACHMENT = 62;
        public static final int LINK_HTML = 21;
        public static final int LINK_IMAGE = 22;
        public static final int LINK_AUDIO = 23;
        public static final int LINK_VIDEO = 24;
        public static final int LINK_HTML_MEDIA = 25;
        public static final int PERMALINK = 26;
        public static final int CALENDAR_EVENTS = 63;
        public static final int CUSTOM_THEME0 = 30;
        public static final int CUSTOM_THEME1 = 31;
        public static final int CUSTOM_THEME2 = 32;
        public static final int CUSTOM_THEME3 = 33;
        public static final int CUSTOM_THEME4 = 34;
        public static final int CUSTOM_THEME5 = 35;
        public static final int CUSTOM_THEME6 = 36;
        public static final int CUSTOM_THEME7 = 37;
        public static final int CUSTOM_THEME8 = 38;
        public static final int CUSTOM_THEME9 = 39;
        public static final int CUSTOM_THEME10 = 40;
        public static final int CONFERENCE_CARD = 65;
        public static final int WELCOME_CARD = 70;
        public static final int APPROVAL_CARD = 71;
        public static final int DATA_CLEAN_UP = 80;
    }

    /**
     * Returns the duration in milliseconds as a string, or whatever extractMetadata gives when the
     * key is absent. Failures from setDataSource propagate to the caller after the retriever is
     * released.
     */
    public static String getMediaDuration(File file) throws Exception {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(CliqSdk.INSTANCE.getAppContext(), Uri.fromFile(file));
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } finally {
            releaseRetriever(retriever);
        }
    }

    /**
     * Errors from release are logged and swallowed, so they cannot replace the duration being
     * returned or an exception already in flight.
     */
    private static void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * Same as the File overload, but it reads a content or file Uri directly and declares no
     * checked exception.
     */
    public static String getMediaDuration(Uri file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(CliqSdk.INSTANCE.getAppContext(), file);
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } finally {
            releaseRetriever(retriever);
        }
    }

    /**
     * Pads minutes below 10 with a leading zero, for example "02:05".
     */
    public static String getFormattedMediaDuration(String duration) {
        return getFormattedMediaDuration(duration, false);
    }

    /**
     * Example: "125000" is 125 whole seconds, giving minutes 2 and seconds 5, so the result is
     * "02:05", or "2:05" when showMinutesSingleDigit is set. Sub-second parts are truncated, and
     * minutes are not capped, so three hours gives "180:00". A null input is returned as null, and
     * a non-numeric input gives "00:00".
     */
    public static String getFormattedMediaDuration(String duration, boolean showMinutesSingleDigit) {
        try {
            if (duration != null) {
                long durationInMs = Long.parseLong(duration);
                long minutes = (durationInMs / 1000) / 60;
                long seconds = (durationInMs / 1000) % 60;
                duration = ((minutes < 10 && !showMinutesSingleDigit) ? "0" : "") + minutes + ":" + ((seconds < 10 ? "0" : "") + seconds);
            }
        } catch (Exception e) {
            duration = "00:00";
        }
        return duration;
    }


    /**
     * In the per-user preference, bit 1 allows downloads on mobile data and bit 2 allows them on
     * Wifi. The default of 3 allows both. Any network type other than Mobile or Wifi (compared
     * case-insensitively) returns false.
     */
    public static boolean isImageAutoDownload(CliqUser cliqUser) {
        SharedPreferences mySharedPreference = CommonUtil.getMySharedPreference(cliqUser.getZuid());
        int autodownloadimage = (mySharedPreference.getInt("downloadimage", 3));
        return ((autodownloadimage & 1) == 1 && DeviceConfig.getNetworkType().equalsIgnoreCase("Mobile"))
                || ((autodownloadimage & 2) == 2 && DeviceConfig.getNetworkType().equalsIgnoreCase("Wifi"));
    }

    /**
     * Uses the same bit layout under the downloadaudio key; the default of 2 allows audio and
     * video downloads on Wifi only.
     */
    public static boolean isAudioVideoAutoDownload(CliqUser cliqUser) {
        SharedPreferences mySharedPreference = CommonUtil.getMySharedPreference(cliqUser.getZuid());
        int autodownloadaudio = (mySharedPreference.getInt("downloadaudio", 2));
        return ((autodownloadaudio & 1) == 1 && DeviceConfig.getNetworkType().equalsIgnoreCase("Mobile"))
                || ((autodownloadaudio & 2) == 2 && DeviceConfig.getNetworkType().equalsIgnoreCase("Wifi"));
    }

    /**
     * Uses the same bit layout under the downloadother key; the default of 2 allows other files on
     * Wifi only.
     */
    public static boolean isOtherFileAutoDownload(CliqUser cliqUser) {
        SharedPreferences mySharedPreference = CommonUtil.getMySharedPreference(cliqUser.getZuid());
        int autodownloadaudio = (mySharedPreference.getInt("downloadother", 2));
        return ((autodownloadaudio & 1) == 1 && DeviceConfig.getNetworkType().equalsIgnoreCase("Mobile"))
                || ((autodownloadaudio & 2) == 2 && DeviceConfig.getNetworkType().equalsIgnoreCase("Wifi"));
    }
}
