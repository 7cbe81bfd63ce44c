package com.zoho.cliq.chatclient.ui.util;

import com.zoho.cliq.chatclient.calendar.CalendarExtensionsKt;
import com.zoho.cliq.chatclient.local.queries.ChatHistoryQueries;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Base64;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zoho.cliq.chatclient.CliqAppLifeCycleListener;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.ReminderAssigneeImage;
import com.zoho.cliq.chatclient.callbacks.UiStateCallBack;
import com.zoho.cliq.chatclient.chats.ChatMsgAdapterUtils;
import com.zoho.cliq.chatclient.chats.MsgActionSpanClickListener;
import com.zoho.cliq.chatclient.chats.PrefUtilCallBack;
import com.zoho.cliq.chatclient.chats.config.DeviceConfig;
import com.zoho.cliq.chatclient.chats.domain.ChannelChat;
import com.zoho.cliq.chatclient.chats.domain.Chat;
import com.zoho.cliq.chatclient.image.CliqImageLoader;
import com.zoho.cliq.chatclient.image.CliqImageUrls;
import com.zoho.cliq.chatclient.image.CliqImageUtil;
import com.zoho.cliq.chatclient.ktx.TimeExtensions;
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract;
import com.zoho.cliq.chatclient.models.FormattedMessage;
import com.zoho.cliq.chatclient.remote.CliqExecutor;
import com.zoho.cliq.chatclient.remote.CliqResponse;
import com.zoho.cliq.chatclient.remote.CliqTask;
import com.zoho.cliq.chatclient.remote.constants.URLConstants;
import com.zoho.cliq.chatclient.remote.tasks.ShareIntegRespTask;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.readreceipt.DateUtil;
import com.zoho.cliq.chatclient.ui.constants.ColorConstantsKt;
import com.zoho.cliq.chatclient.api.callbacks.AVCallBack;
import com.zoho.cliq.chatclient.ui.interfaces.AdapterUtilCallBack;
import com.zoho.cliq.chatclient.ui.interfaces.OnMessageItemClickListener;
import com.zoho.cliq.chatclient.ui.spans.ChatLinkMovementMethod;
import com.zoho.cliq.chatclient.ui.spans.CustomClickableSpan;
import com.zoho.cliq.chatclient.ui.spans.UrlClickableSpan;
import com.zoho.cliq.chatclient.spotlighttracking.SpotLightTracker;
import com.zoho.cliq.chatclient.ui.viewholder.AttachmentViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.AudioViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.BaseViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.CalendarEventViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.GroupCallViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.MsgFlexViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.PermaLinkViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.PrimeTimeViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.RemindersViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.StickerMsgViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.Theme0ViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.Theme10ViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.Theme1ViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.Theme2ViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.Theme3ViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.Theme4ViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.Theme5ViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.Theme6ViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.Theme7ViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.Theme8ViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.Theme9ViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.UrlHtmlMediaViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.UrlImageViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.UrlMsgViewHolder;
import com.zoho.cliq.chatclient.ui.views.CircularProgressView;
import com.zoho.cliq.chatclient.utils.CommonUtil;
import com.zoho.cliq.chatclient.utils.CreateChatUtil;
import com.zoho.cliq.chatclient.utils.FileUtil;
import com.zoho.cliq.chatclient.utils.ImageUtils;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.chat.MarkDownUtil;
import com.zoho.cliq.chatclient.utils.chat.SyncMessagesUtil;
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil;
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;
import com.zoho.cliq.chatclient.utils.parser.SmileyParser;
import com.zoho.messenger.api.BaseChatAPI;
import com.zoho.messenger.api.ZohoMessenger;
import com.zoho.wms.common.HttpDataWraper;
import com.zoho.wms.common.WmsService;
import com.zoho.wms.common.pex.PEXException;
import com.zoho.wms.common.pex.PEXRequest;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import com.zoho.cliq.chatclient.ui.spans.DateClickableSpan;
import com.zoho.cliq.chatclient.utils.chat.PhoneNumberSpanCallback;
import com.zoho.cliq.chatclient.utils.chat.SpanIndexInfoFields;
import com.zoho.cliq.chatclient.utils.chat.SpanIndexUtil;
import com.zoho.cliq.chatclient.utils.chat.SpanType;
import java.util.Locale;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member is static, so callers use the class without creating an instance.
 */
public class ChatMessageAdapterUtil {

    public static final Pattern URL_PATTERN = Pattern.compile(
            "(?:(href|src)=[\"']?)?((https?:\\/\\/(?:www\\.)?|www\\.)[a-z0-9][^@]*?)(?=[\\s\"'<]|$)"
    );

    /**
     * Returns true when no load-more marker belongs above row pos. That is the case when the row
     * and the row before it share a sync chunk id, when either id is unknown, when pos is 0, or
     * when anything throws.
     */
    public static boolean hideLoadMore(final CliqUser cliqUser, int pos, String chatId, ArrayList messagelist, long currentTime) {
        // Row 0 has no previous row to compare with, so the marker is hidden.
        if (pos == 0) {
            return true;
        }
        try {
            HashMap previousMap = (HashMap) messagelist.get(pos-1);
            HashMap curMap = (HashMap) messagelist.get(pos);
            // The previous row's STIME is needed only when that row carries no msgsyncchunkid of
            // its own.
            long lastTime = ZCUtil.getLong(previousMap.get("STIME"));
            String curchunkid, lastchunkid;
            // A chunk id stored on the row wins. Otherwise SyncMessagesUtil works it out from the
            // chat and a time: currentTime for this row and the previous row's STIME for the
            // other.
            if (curMap.containsKey("msgsyncchunkid")) {
                curchunkid = (String) curMap.get("msgsyncchunkid");
            } else {
                curchunkid = SyncMessagesUtil.getChunkID(cliqUser, chatId, currentTime);
            }
            if (previousMap.containsKey("msgsyncchunkid")) {
                lastchunkid = (String) previousMap.get("msgsyncchunkid");
            } else {
                lastchunkid = SyncMessagesUtil.getChunkID(cliqUser, chatId, lastTime);
            }
            // An id that cannot be found counts as "same chunk", so the marker stays hidden rather
            // than showing between rows whose chunks are unknown.
            if (curchunkid == null || lastchunkid == null) {
                return true;
            }
            // Two different chunk ids mean a gap in the synced history between the rows, and only
            // then is false returned so the marker shows.
            return curchunkid.equals(lastchunkid);
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        // Reached only through the catch, for example when a row is not a HashMap or pos is out of
        // range.
        return true;
    }

    /**
     * Decides whether a date header shows above the item. With loadtype 1 the item is compared
     * with the next one by day and year. With loadtype 4 no header ever shows. Any other loadtype
     * compares the item with the previous one by its formatted day. An STIME of 0 skips the
     * comparison, so a header shows. The first and last positions always show one, depending on
     * direction.
     */
    public static boolean showDateView(int pos, ArrayList messagelist, int loadtype, long currentTime) {
        if (loadtype == 1) {
            if (pos == messagelist.size() - 1) {
                return true;
            }
            HashMap mapuiddata = (HashMap) messagelist.get(pos + 1);
            // currentTime here is the time of the row being bound; the next row's STIME is
            // compared with it by calendar day.
            long curtime = ZCUtil.getLong(mapuiddata.get("STIME"));
            if (curtime != 0) {
                Calendar oldcal = Calendar.getInstance();
                oldcal.setTimeInMillis(currentTime);
                Calendar newcal = Calendar.getInstance();
                newcal.setTimeInMillis(curtime);
                if (CalendarExtensionsKt.isSameDay(oldcal, newcal)) {
                    return false;
                }
            }
        } else if (loadtype == 4) {
            return false;
        } else {
            if (pos == 0) {
                return true;
            }
            HashMap mapuiddata = (HashMap) messagelist.get(pos - 1);
            long lasttime = ZCUtil.getLong(mapuiddata.get("STIME"));
            if (lasttime != 0) {
                // The pattern holds only day, month and year, so two times on the same calendar
                // day give equal strings whatever their hour; the check ignores case, so month
                // text in any case matches.
                SimpleDateFormat newFormat = new SimpleDateFormat("dd-MMM-yyyy");
                String oldDate = newFormat.format(lasttime);
                String newDate = newFormat.format(currentTime);
                if (oldDate.equalsIgnoreCase(newDate)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns true when the sender title of this row can be hidden because the next row continues
     * the same sender's run; the last row always returns false.
     */
    public static boolean hideTitleView(int pos, ArrayList messagelist, long currentTime, String cuid,
                                        String dname, String curmeta) {
        boolean showtitle = false;
        if (pos != messagelist.size() - 1) {
            HashMap nextMap = (HashMap) messagelist.get(pos + 1);
            int nexttype = ZCUtil.getInteger(nextMap.get("TYPE"));
            String nextuid = ZCUtil.getString(nextMap.get("ZUID"), null);
            long nexttime = ZCUtil.getLong(nextMap.get("STIME"));
            String nextmeta = HttpDataWraper.getString(nextMap.get("META"));
            // A USERINFO row or a row carrying THREAD_PARENT_MSG breaks the run, so the title
            // stays shown.
            if (nexttype != ZohoChatContract.MSGTYPE.USERINFO.ordinal() && !nextMap.containsKey("THREAD_PARENT_MSG")) {
                if (isSameMessageSender(nextuid, cuid, dname, curmeta, nextmeta)) {
                    // 15 * 60 * 1000 is 900000 ms. A gap of 10 minutes (600000 ms) hides the title
                    // and a gap of 20 minutes (1200000 ms) shows it. Any next time later than
                    // currentTime gives a negative difference, which also passes.
                    if (currentTime - nexttime <= (15 * 60 * 1000)) {
                        showtitle = true;
                    }
                }
            }
        }
        return showtitle;
    }

    /**
     * Decides whether two rows come from the same sender, checking custom sender details from META
     * before falling back to plain user ids. The caller passes the next row's uid and meta as the
     * "prev" arguments and the row being bound as "cur".
     */
    private static boolean isSameMessageSender(String prevzuid, String curuid, String curdname, String curmeta, String prevmeta) {
        try {
            Hashtable curmetamap = null;
            Hashtable nextmetamap = null;
            if (curmeta != null) {
                Object curobj = HttpDataWraper.getObject(curmeta);
                if (curobj != null && curobj instanceof Hashtable) {
                    curmetamap = (Hashtable) curobj;
                }
            }
            if (prevmeta != null) {
                Object prevobj = HttpDataWraper.getObject(prevmeta);
                if (prevobj != null && prevobj instanceof Hashtable) {
                    nextmetamap = (Hashtable) prevobj;
                }
            }
            // Only the usermessagedetails part of each META takes part in the comparison; a META
            // that does not parse to a Hashtable leaves its map null.
            Hashtable prevusermap = (nextmetamap != null && nextmetamap.containsKey("usermessagedetails")) ? (Hashtable) nextmetamap.get("usermessagedetails") : null;
            Hashtable curusermap = (curmetamap != null && curmetamap.containsKey("usermessagedetails")) ? (Hashtable) curmetamap.get("usermessagedetails") : null;

            if (prevusermap != null) {

                // When both rows carry a custom sender image URL, that alone decides: both must be
                // non-empty and equal ignoring case.
                if (prevusermap.containsKey("custom_sender_imageurl")
                        && curusermap != null && curusermap.containsKey("custom_sender_imageurl")) {
                    String prevurl = ZCUtil.getString(prevusermap.get("custom_sender_imageurl"), null);
                    String url = ZCUtil.getString(curusermap.get("custom_sender_imageurl"), null);
                    return prevurl != null && !prevurl.isEmpty() && url != null && !url.isEmpty() && prevurl.equalsIgnoreCase(url);
                }

                // Next comes the custom sender name. If the current row has none, its display name
                // stands in. A non-empty name on the other row with nothing on the current row to
                // compare with falls through to the sender id check.
                if (prevusermap.containsKey("custom_sender_name")) {
                    String prevname = ZCUtil.getString(prevusermap.get("custom_sender_name"), null);
                    if (prevname != null && !prevname.isEmpty()) {
                        if (curusermap != null && curusermap.containsKey("custom_sender_name")) {
                            String curname = ZCUtil.getString(curusermap.get("custom_sender_name"), null);
                            return curname != null && !curname.isEmpty() && prevname.equalsIgnoreCase(curname);
                        } else if (curdname != null && !curdname.isEmpty()) {
                            return prevname.equalsIgnoreCase(curdname);
                        }
                    }
                }

                // The sender id decides only when both rows have the key and the other row's value
                // is non-empty.
                if (prevusermap.containsKey("custom_sender_id")) {
                    String prevsenderid = ZCUtil.getString(prevusermap.get("custom_sender_id"), null);
                    if (prevsenderid != null && !prevsenderid.isEmpty() && curusermap != null &&
                            curusermap.containsKey("custom_sender_id")) {
                        String senderid = ZCUtil.getString(curusermap.get("custom_sender_id"), null);
                        return senderid != null && !senderid.isEmpty() && prevsenderid.equalsIgnoreCase(senderid);
                    }
                }
            }

            // Without custom details the plain user ids must match. A null prevzuid throws here,
            // is caught, and the method returns false.
            return prevzuid.equals(curuid);
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            return false;
        }
    }

    /**
     * Returns true when META marks the message as coming from a bot or a custom sender, and false
     * for empty or null meta and on any parse or cast failure.
     */
    public static boolean isBotSender (String meta) {
        boolean isBot = false;
        try {
            if (meta != null && meta.length()>0){
                // A META that parses to something other than a Hashtable throws
                // ClassCastException, which is caught below and leaves isBot false.
                Hashtable metamap = (Hashtable) HttpDataWraper.getObject(meta);
                Hashtable sourcemap = (Hashtable) metamap.get("message_source");
                Hashtable usermsgdetails  = (Hashtable) metamap.get("usermessagedetails");

                // When message_source is present it decides alone: a non-null "type" makes the
                // message a bot's, and usermessagedetails is then not consulted even if type is
                // missing.
                if (sourcemap!=null){
                    if (sourcemap.containsKey("type") && sourcemap.get("type") !=null){
                        isBot=true;
                    }
                }else{
                    // Without message_source, a custom sender image or name in usermessagedetails
                    // is enough to count as a bot; the values themselves are not read.
                    if (usermsgdetails!=null){
                        if(usermsgdetails.containsKey("custom_sender_imageurl") ||
                        usermsgdetails.containsKey("custom_sender_name")){
                            isBot=true;
                        }
                    }
                }

            }
        }catch (Exception e){
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return isBot;
    }

    /**
     * Returns the adapter view type for row pos. USERINFO and EDITINFO rows give 3 and
     * BOTTOMMESSAGE gives 4. Any other row gives viewtype * 100 + mtype from appendMsgType, with
     * viewtype 2 for the signed-in user's own rows in chatwindow 1 or 4 and 1 otherwise. For
     * example, an own plain message whose mtype stays 21 in chatwindow 1 gives 221.
     */
    public static int getItemViewType(final CliqUser cliqUser, int chatwindow, int pos, List<HashMap> messagelist, boolean isGifLinkPreviewEnabled, PrefUtilCallBack prefUtil) {
        HashMap map = messagelist.get(pos);
        String cuid = "";
        int type = -1;
        // A null row keeps type -1 and cuid "", so it is treated as a normal message from someone
        // else.
        if (map != null) {
            cuid = ZCUtil.getString(map.get("ZUID"), null);
            type = ZCUtil.getInteger(map.get("TYPE"));
        }
        if (type != ZohoChatContract.MSGTYPE.USERINFO.ordinal() && type != ZohoChatContract.MSGTYPE.EDITINFO.ordinal()) {
            if (type == ZohoChatContract.MSGTYPE.BOTTOMMESSAGE.ordinal()) {
                return 4;
            } else if (chatwindow == 1 || chatwindow == 4) {
                if (cuid.equals(cliqUser.getZuid())) {
                    return appendMsgType(cliqUser, 2, type, map, isGifLinkPreviewEnabled, prefUtil);
                } else {
                    return appendMsgType(cliqUser,1, type, map, isGifLinkPreviewEnabled, prefUtil);
                }

            } else {
                return appendMsgType(cliqUser, 1, type, map, isGifLinkPreviewEnabled, prefUtil);
            }
        } else {
            return 3;
        }
    }

    /**
     * Turns a message's raw TYPE into the mtype used for layout and adds viewtype * 100. For
     * example, viewtype 1 with mtype 21 gives 121.
     */
    public static int appendMsgType(final CliqUser cliqUser, int viewtype, int mtype, HashMap messageMap, boolean isGifLinkPreviewEnabled, PrefUtilCallBack prefUtil) {
        String metaStr = null;
        boolean isSticker = false;
        boolean isDisableFilesExternalUser = false;
        boolean event_native = false;
        if (messageMap != null) {
            // A missing isSticker or disable_files_external_user entry is read as false by
            // ZCUtil.getBoolean.
            isSticker = ZCUtil.getBoolean(messageMap.get("isSticker"));
            String meta = ZCUtil.getString(messageMap.get("META"), null);
            // The meta string passes through NewChatWindowUtil.processIsMetaArray before it is
            // checked for content and parsed.
            metaStr = NewChatWindowUtil.processIsMetaArray(meta);
            isDisableFilesExternalUser = ZCUtil.getBoolean(messageMap.get("disable_files_external_user"));
            // Only the presence of event_native_widget matters here; its value is not read.
            event_native = messageMap.get("event_native_widget") != null;
        }
        if ((metaStr != null && !metaStr.trim().isEmpty()) || isSticker) {
            // The meta lookup reads the meta as a map (the form ChatMessageCursorMapper keeps as "meta_obj"), not its text.
            mtype = ChatMsgAdapterUtils.getMetaMsgType(cliqUser, metaStr == null ? null : HttpDataWraper.getMap(metaStr), mtype, isSticker, isDisableFilesExternalUser, event_native, isGifLinkPreviewEnabled, prefUtil);
        } else if (isDisableFilesExternalUser) {
            // A message without meta whose files are disabled for external users is forced to
            // mtype 62. For example, viewtype 2 then gives 262.
            mtype = 62;
        }
        return viewtype * 100 + mtype;
    }

    /**
     * Fills dpview with a sender avatar. It tries, in order: a bot custom sender id ("b-"), the
     * "TAZ" sender id, a custom sender image URL, and then the wmsid prefixes "b-" and "$" or a
     * plain user id. When none applies it falls back to the lettered placeholder.
     */
    public static void handleDisplaypic(CliqUser cliqUser, Context cxt, HashMap messageMap, String chid, ImageView dpview,
                                                  String name, String wmsid, String meta, String appColor) {
        String customSenderImgUrl = null;
        String customSenderName = null;
        String customSenderId = null;
        try {
            if (meta != null && meta.length() > 0) {
                Object metaobj = HttpDataWraper.getObject(meta);
                Hashtable map = (Hashtable) metaobj;
                Hashtable usermap = (Hashtable) map.get("usermessagedetails");
                if (usermap != null) {
                    customSenderImgUrl = usermap.containsKey("custom_sender_imageurl") ? ZCUtil.getString(usermap.get("custom_sender_imageurl")) : null;
                    customSenderName = usermap.containsKey("custom_sender_name") ? ZCUtil.getString(usermap.get("custom_sender_name")) : null;
                    customSenderId = usermap.containsKey("custom_sender_id") ? ZCUtil.getString(usermap.get("custom_sender_id")) : null;
                }
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }

        // A non-empty custom sender name replaces the given name for the placeholder letters.
        String name1 = (customSenderName != null && customSenderName.length() > 0) ? customSenderName : name;

        // With no usable name the method returns at once and leaves dpview showing whatever it
        // already held.
        if (name1 == null || name1.trim().length() <= 0)
            return;

        // The lettered placeholder drawn from name1 at size 30 in appColor is handed to every
        // loader call below as the image to show while loading or when loading fails.
        TextDrawable uString = CliqImageUtil.INSTANCE.getPlaceHolder(name1, 30, appColor);
        String display_img_url = ZCUtil.getString(messageMap.get("display_img_url"), "");
        String display_img_idorurl = ZCUtil.getString(messageMap.get("display_img_id"), null);
        if (customSenderId != null && customSenderId.startsWith("b-")) {
            // The cache flag is true only for a bot of bot_type 0 in a known chat that also has a
            // display_img_id.
            boolean hasCache = chid != null && ZCUtil.getInteger(messageMap.get("bot_type"), -1) == 0 &&  display_img_idorurl != null;
            CliqImageLoader.INSTANCE.loadImage(cxt, cliqUser, dpview, display_img_url,
                    uString, display_img_url, hasCache);
        } else if (customSenderId != null && customSenderId.equalsIgnoreCase("TAZ")) {
            CliqImageLoader.INSTANCE.loadImage(cxt, cliqUser, dpview, display_img_url,
                    uString, display_img_url, false);
        } else if (customSenderImgUrl != null && customSenderImgUrl.length() > 0) {
            // SVG images go through loadSVGImage; the MIME type is worked out from the URL twice,
            // once for the null check and once for the "svg" test.
            if (FileUtil.getMimeType(customSenderImgUrl) != null && FileUtil.getMimeType(customSenderImgUrl).contains("svg")) {
                CliqImageLoader.INSTANCE.loadSVGImage(cxt, cliqUser, dpview, customSenderImgUrl, uString);
            } else {
              CliqImageLoader.INSTANCE.loadImage(cxt, cliqUser, dpview, customSenderImgUrl, uString,
                      customSenderImgUrl, false);
            }
        } else if ((customSenderName == null || customSenderName.trim().length() <= 0) && wmsid != null) {
            if (wmsid.startsWith("b-")) {
                boolean hasCache = chid != null && ZCUtil.getInteger(messageMap.get("bot_type"), -1) == 0 && display_img_idorurl != null;
                CliqImageLoader.INSTANCE.loadImage(cxt, cliqUser, dpview, display_img_url,
                        uString, display_img_url, hasCache);
            } else if (wmsid.startsWith("$")) {
                // The leading "$" is dropped, so "$123" becomes participant id "123" for image URL
                // kind 3 and for the cache key.
                String particpantid = wmsid.substring(1);
                String url = CliqImageUrls.INSTANCE.get(3, particpantid);

                CliqImageLoader.INSTANCE.loadImage(cxt, cliqUser, dpview, url, uString,
                        particpantid, true);
            } else {
               String url = CliqImageUrls.INSTANCE.get(1, wmsid);
               CliqImageLoader.INSTANCE.loadImage(cxt, cliqUser, dpview, url, uString,
                       wmsid, true);
            }
        } else {
            // Clearing the pending Glide request first stops an earlier load on this recycled view
            // from replacing the placeholder later.
            Glide.with(cxt).clear(dpview);
            dpview.setImageDrawable(uString);
        }
    }

    /**
     * Sets the sender title. A custom sender name from META wins, or for a "b-" sender the
     * msg_bot_title_name from advanceMap; otherwise the title is the "you" string when wuid equals
     * cuid, or dname (replaced by msg_bot_title_name when that is present).
     */
    public static void handleTitle(CliqUser cliqUser, HashMap advanceMap, String cuid, TextView titleview, String dname, String wuid, String meta) {
        String customname = null;
        boolean isbot = false;
        try {
            if (meta != null && meta.length() > 0) {
                Object metaobj = HttpDataWraper.getObject(meta);
                Hashtable map = (Hashtable) metaobj;
                Hashtable usermap = (Hashtable) map.get("usermessagedetails");
                // isbot reflects only whether META has a message_source key; it decides the
                // trailing icon below.
                isbot = map.containsKey("message_source");
                if (usermap != null) {
                    customname = ZCUtil.getString(usermap.get("custom_sender_name"));
                    String senderId = ZCUtil.getString(usermap.get("custom_sender_id"));
                    if (senderId != null && senderId.startsWith("b-") ){
                        String botTitleName = ZCUtil.getString(advanceMap.get("msg_bot_title_name"), null);
                        // A blank bot title name is ignored, so the custom sender name from META
                        // stays.
                        if (botTitleName != null && botTitleName.trim().length() > 0){
                            customname = botTitleName;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        if (customname != null && customname.length() > 0) {
            titleview.setText(ZCUtil.unescapeHtml(customname));
            // The trailing bot icon with 4 px padding shows for a custom name only when META has
            // no message_source; otherwise the icon slot is cleared.
            if(!isbot){
                titleview.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.cliq_ic_bot_14dp,0);
                titleview.setCompoundDrawablePadding(4);
            } else{
                titleview.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                titleview.setCompoundDrawablePadding(0);
            }
            return;
        }
        // The drawable and padding are reset because a reused title view may still carry the icon
        // from an earlier bind.
        titleview.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        titleview.setCompoundDrawablePadding(0);
        if (wuid.equals(cuid)) {
            titleview.setText(R.string.cliq_chat_sender_you);
        } else {
            String botName = null;
            if (advanceMap.containsKey("msg_bot_title_name")){
                 botName = ZCUtil.getString(advanceMap.get("msg_bot_title_name"), null);
                 // A null bot title leaves dname unchanged; an empty but non-null one replaces it.
                 if (botName!=null){
                     dname=botName;
                 }
            }
            titleview.setText(dname);
        }
    }

    /**
     * Builds the avatar data for one reminder assignee. An entry with chat_id is resolved through
     * the chat tables into a channel, bot, one-to-one or group image; any other entry is treated
     * as a user whose id and name come straight from the map.
     */
    public static ReminderAssigneeImage parseCustomReminder(CliqUser cliqUser, Hashtable attenduser) {
        if (attenduser.containsKey("chat_id")) {
            String chatID = ZCUtil.getString(attenduser.get("chat_id"));
            // For a one-to-one CHAT (exactly 2 participants) the chat id is swapped for the other
            // user's id, so the title and image lookups below run on that user.
            if (ChatServiceUtil.getType(cliqUser, chatID) == BaseChatAPI.handlerType.CHAT.getNumericType()) {
                if (ChatServiceUtil.getChatParticipantsCount(cliqUser, chatID) == 2) {
                    String zuida = ChatServiceUtil.getZuidForChat(cliqUser, chatID);
                    if (zuida != null) {
                        chatID = zuida;
                    }
                }
            }
            String title = ZCUtil.getString(attenduser.get("title"));
            if (title == null || title.isEmpty()) {
                // A missing or empty title is looked up from the chat history by the (possibly
                // swapped) id.
                title = ChatHistoryQueries.INSTANCE.getTitle(cliqUser,chatID);
            }
            String photoURL = null;
            boolean isValid = true;
            if (ChatServiceUtil.isChatChannel(cliqUser, chatID)) {
                String channelPhotoId = ChannelServiceUtil.getChannelPhotoid(cliqUser, chatID);
                // A blank channel photo id is turned into null so no image URL is built from it.
                channelPhotoId = (channelPhotoId != null && channelPhotoId.trim().length() == 0) ? null : channelPhotoId;
                // The leading '#' of a channel title is dropped, so "#design" becomes "design".
                if (title != null && title.startsWith("#")) {
                    title = title.substring(1);
                }

                // Channel images use URL kind 5; without a photo id the URL is null, and the
                // result is still marked valid.
                photoURL = channelPhotoId != null ? CliqImageUrls.INSTANCE.get(5, channelPhotoId) : null;
                return new ReminderAssigneeImage(photoURL, channelPhotoId, true, title);
            } else {
                if (ChatServiceUtil.isChatBot(cliqUser, chatID)) {
                    String photoId = BotServiceUtil.getChatBotPhotoId(cliqUser, chatID);
                    photoId = (photoId != null && photoId.trim().length() == 0) ? null : photoId;
                    String baseurl = BotServiceUtil.getBotUrl(cliqUser);
                    if (chatID != null) {
                        int bottype = BotServiceUtil.getBotType(cliqUser, chatID);
                        // Only bot_type 0 with a photo id gets a kind 4 URL and stays valid. Types
                        // 1 and 2 get their own base URLs, any other type keeps getBotUrl, and all
                        // of these are marked not valid.
                        if (bottype == 0 && photoId != null) {
                            baseurl = CliqImageUrls.INSTANCE.get(4, photoId);
                            isValid = true;
                        } else {
                            if (bottype == 1) {
                                baseurl = BotServiceUtil.getTazUrl(cliqUser);
                            } else if (bottype == 2) {
                                baseurl = BotServiceUtil.getZProjectsBotUrl(cliqUser);
                            }
                            isValid = false;
                        }
                    } else {
                        isValid = false;
                    }
                    // When there is no photo id the base URL also serves as the id.
                    return new ReminderAssigneeImage(baseurl, photoId == null ? baseurl : photoId, isValid, title);
                } else {
                    String zuida = ChatServiceUtil.getZuidForChat(cliqUser, chatID);
                    if (zuida != null) {
                        // A user image (kind 1) is used only for a chat with exactly 2
                        // participants; any other non-channel, non-bot chat gets no image and only
                        // its title.
                        if (ChatServiceUtil.getChatParticipantsCount(cliqUser, chatID) == 2) {
                            photoURL = CliqImageUrls.INSTANCE.get(1, zuida);
                            return new ReminderAssigneeImage(photoURL, zuida, true, title);
                        }
                    }
                    return new ReminderAssigneeImage(null, null, true, title);
                }
            }

        } else {
            // Entries without chat_id carry the user's id, which serves both for the kind 1 URL
            // and as the photo id, and a name that serves as the title.
            String name = ZCUtil.getString(attenduser.get("name"));
            String photoId = ZCUtil.getString(attenduser.get("id"));
            String photoURL = CliqImageUrls.INSTANCE.get(1,photoId);
            return new ReminderAssigneeImage(photoURL, photoId, true, name);
        }
    }

    /**
     * Adds tappable underlined links to spanstr in place and returns the same object. The first
     * pass links every URL_PATTERN match; the second replaces each URLSpan already in the text
     * with a UrlClickableSpan.
     */
    public static Spannable formatUrlString(final CliqUser cliqUser, final Context context, final String appColor, Spannable spanstr, final int spancolor, AdapterUtilCallBack adapterUtilCallBack) {
        Matcher matcher = URL_PATTERN.matcher(spanstr);
        while (matcher.find()) {
            String url = matcher.group(2);
            if (!(url.startsWith("http://") || url.startsWith("https://"))) {
                url = "http://" + url;
            }

            // URLs that ChatAdapterUtilKt.containsUnsupportedCharacters rejects get no span and
            // stay plain text.
            if (ChatAdapterUtilKt.containsUnsupportedCharacters(url)) {
                continue;
            }

            final String finalurlStr = url;
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    MsgActionSpanClickListener listener = MarkDownUtil.msgActionSpanClickListener;
                    // MarkDownUtil's shared listener gets the first chance; only when it is absent
                    // or returns false does PlatformUtilKt.openLink open the URL.
                    if (listener == null ||
                            !listener.onUrlSpanClicked(cliqUser, finalurlStr, context)) {
                        PlatformUtilKt.openLink(cliqUser, finalurlStr);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true);
                    // A spancolor of 0 means "no colour given", so the app colour string is parsed
                    // instead.
                    ds.setColor(spancolor == 0 ? Color.parseColor(appColor) : spancolor);
                }
            };
            // Only group 2 is spanned, so an href= or src= prefix and its quote stay outside the
            // link.
            spanstr.setSpan(clickableSpan, matcher.start(2), matcher.end(2), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Spans are collected before the loop because the loop adds and removes spans on the same
        // text.
        URLSpan[] urlSpans = spanstr.getSpans(0, spanstr.length(), URLSpan.class);
        for (final URLSpan urlSpan : urlSpans) {
            spanstr.setSpan(new UrlClickableSpan(urlSpan.getURL()) {
                @Override
                public void onClick(View view) {
                    try {
                        String url = urlSpan.getURL();
                        MsgActionSpanClickListener listener = MarkDownUtil.msgActionSpanClickListener;
                        if (listener != null){
                            // Taps on these links go only to the listener's
                            // onPrimeTimeSpanClicked; with no listener a tap does nothing.
                            listener.onPrimeTimeSpanClicked(cliqUser, url);
                        }
                    } catch (Exception e) {
                        // Any exception from the listener is shown to the user as the no-intent
                        // error toast.
                        String noinent = context.getString(R.string.cliq_chat_nointent_error);
                        ViewUtil.showToastMessage(context, noinent);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true);
                    ds.setColor(spancolor == 0 ? Color.parseColor(appColor) : spancolor);
                }
            }, spanstr.getSpanStart(urlSpan), spanstr.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // The old URLSpan is removed only after its start and end have been read for the new
            // span, because a detached span has no position, and removal keeps a single handler
            // for each tap.
            spanstr.removeSpan(urlSpan);
        }

        return spanstr;
    }

    /**
     * Shows upload or download progress. Values below 1 switch the view to indeterminate spinning;
     * from 1 on it becomes determinate and shows the value.
     */
    public static void handleProgress(int prog, CircularProgressView progressBar) {
        Log.i("progress animation",prog+"");
        // 0 and negative values both count as "not started".
        if(prog<1){
            if(!progressBar.isIndeterminate()) {
                progressBar.setIndeterminate(true);
            }

        }
        else{
            // The spinning animation is stopped only on the switch from indeterminate, so repeated
            // updates do not restart it.
            if(progressBar.isIndeterminate()) {
                progressBar.stopAnimation();
                progressBar.setIndeterminate(false);
        }
        // setProgress runs only in the determinate branch, so values below 1 never reach it.
        progressBar.setProgress(prog);}

    }

    /**
     * True when any part of the text matches URL_PATTERN, including text that the link pass would
     * then skip as unsupported.
     */
    public static boolean isURLFormatted(String punctuatedmessage) {
        Matcher matcher = URL_PATTERN.matcher(punctuatedmessage);
        return matcher.find();
    }

    /**
     * Builds the time label for a message. When DateUtil gives a relative day text, viewtype 2 and
     * 3 show it alone and other viewtypes add the time in the user's pattern after a comma.
     * Otherwise viewtype 2 and 3 use "d MMM yyyy", and other viewtypes use a date-time pattern
     * that includes the year only when the message's year differs from the current year.
     */
    public static String getDateText(Context context, long time, int viewtype, CliqUser cliqUser) {
        Calendar msgCal = Calendar.getInstance();
        msgCal.setTimeInMillis(time);
        int year1 = msgCal.get(Calendar.YEAR);

        //current time
        Calendar cal2 = Calendar.getInstance();
        long currenttime = System.currentTimeMillis();
        cal2.setTimeInMillis(currenttime);
        int year2 = cal2.get(Calendar.YEAR);

        // A null dateDiff means DateUtil has no relative text for this time, which sends the
        // method to the plain date patterns.
        String dateDiff = DateUtil.INSTANCE.getDateDiff(context ,time);
        if (dateDiff != null) {
            if (viewtype == 2 || viewtype == 3) {
                return dateDiff;
            } else {
                String pattern = TimeExtensions.INSTANCE.getTimePattern(context, cliqUser);
                SimpleDateFormat newFormat = new SimpleDateFormat(pattern);
                String datetext = dateDiff + ", " + newFormat.format(time);
                return datetext;
            }
        } else {
            String pattern = "d MMM yyyy";
            if (viewtype != 2 && viewtype != 3) {
                // Only the calendar year is compared, so a message from the previous year shows
                // its year even if it is only days old.
                if (year1 != year2) {
                    pattern = TimeExtensions.INSTANCE.getDateTimePatternWithYear(context, cliqUser);
                } else {
                    pattern = TimeExtensions.INSTANCE.getDateTimePatternWithoutYear(context, cliqUser);
                }
            }
            SimpleDateFormat newFormat = new SimpleDateFormat(pattern);
            String datetext = newFormat.format(time);
            return datetext;
        }
    }

    /**
     * Shows an image message's thumbnail in imageView. A non-empty cached file is loaded with
     * Glide at 45 x 45 dp; otherwise thumburl is loaded through CliqImageLoader, with the decoded
     * preview bitmap as placeholder when there is one.
     */
    public static void handleImageFile(
            final CliqUser cliqUser,
            final Activity context,
            String thumburl,
            String preview_thumburl,
            String filename,
            final String chatId,
            ImageView imageView,
            String messageTimeInMillis) {
        // Scale type is set before either path so a recycled view does not keep a different crop.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        File thumbfile = ImageUtils.INSTANCE.fileCache.getChatFile(cliqUser, chatId, thumburl, filename);
        // A zero-length cached file is treated as not cached and falls to the remote load.
        if (thumbfile != null && thumbfile.length() > 0) {
            RequestOptions currentRequestOption = new RequestOptions();
            RequestOptions requestOptions = currentRequestOption
                    .centerCrop()
                    .override(ViewUtil.dpToPx(45), ViewUtil.dpToPx(45))
                    .dontAnimate();

            Glide.with(context)
                    .load(thumbfile)
                    .apply(requestOptions)
                    .into(imageView);

        } else {
            BitmapDrawable drawable = null;
            // The preview is decoded only while the activity is live; otherwise the remote load
            // runs with a null placeholder.
            if (preview_thumburl != null && preview_thumburl.length() > 0 && ViewUtil.isActivityLive(context)) {
                Bitmap thumbnailbitmap;
                HashMap<String, Bitmap> map = ChatAdapterMessagesHandler.thumbnailmap;
                // Decoded previews are kept in ChatAdapterMessagesHandler.thumbnailmap, keyed by
                // the message time string, so each message's Base64 preview is decoded once across
                // binds.
                if (map.containsKey(messageTimeInMillis)) {
                    thumbnailbitmap = map.get(messageTimeInMillis);
                } else {
                    byte[] imagebyte = Base64.decode(preview_thumburl, Base64.DEFAULT);
                    thumbnailbitmap = BitmapFactory.decodeByteArray(imagebyte, 0, imagebyte.length);
                    map.put(messageTimeInMillis, thumbnailbitmap);
                }
                 drawable = new BitmapDrawable(context.getResources(), thumbnailbitmap);
            }

            // thumburl serves as both the URL and the cache key; the final false matches the other
            // non-cached loads in this class.
            CliqImageLoader.INSTANCE.loadImage(context, cliqUser, imageView, thumburl, drawable,
                    thumburl, false);

        }
    }

    /**
     * Inflates the body layout for mtype into typesholder and returns the matching view holder
     * built on convertView. viewtype 1 aligns the body to the start and any other viewtype to the
     * end. Codes 50, 21, 22, 25, 26, 61, 30 to 40, 60, 63 and 65 have their own layouts, and every
     * other code uses the flexible text layout.
     */
    public static BaseViewHolder getMetaMessageViewHolder(CliqUser cliqUser, View convertView, LinearLayout typesholder, LayoutInflater inflater, int viewtype, int mtype, boolean isAVMobileEnabled, String appColor, boolean isDarkTheme, boolean isReactionEnabled, String leftContainerBackgroundColor, AVCallBack avMsgAdapterCallBack) {
        LinearLayout.LayoutParams llp1;
        LinearLayout messageview;
        View child;
        switch (mtype) {
            case 50:
                // The reminder layout is inflated through a ContextThemeWrapper for the user's
                // theme, so its theme attributes resolve to that theme rather than the
                // convertView's.
                child = View.inflate(new ContextThemeWrapper(convertView.getContext(), ColorConstantsKt.getThemeID(cliqUser)), R.layout.msgtype_reminder, null);
                LinearLayout.LayoutParams llpl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                child.setLayoutParams(llpl);
                typesholder.addView(child);
                return new RemindersViewHolder(cliqUser, convertView, appColor, isDarkTheme, isReactionEnabled);
            case 21:
                View textMessage = inflater.inflate(R.layout.msgtype_text, null);
                typesholder.addView(textMessage);
                // Code 21 stacks a text view and a URL preview container, both full width.
                LinearLayout urlContainer = (LinearLayout) inflater.inflate(R.layout.cliq_msgtype_url, null);

                LinearLayout.LayoutParams textllp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams urlllp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                // typesholder's own layout params are replaced too: LinearLayout params at START
                // for viewtype 1, RelativeLayout params aligned to the parent end otherwise, with
                // all margins zeroed.
                if (viewtype == 1) {
                    LinearLayout.LayoutParams typesllp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    typesllp.setMargins(0, 0, 0, 0);
                    typesllp.gravity = Gravity.START;
                    typesholder.setLayoutParams(typesllp);

                    textllp.gravity = Gravity.START;
                    urlllp.gravity = Gravity.START;

                } else {
                    RelativeLayout.LayoutParams typesrllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    typesrllp.setMargins(0, 0, 0, 0);
                    typesrllp.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                    typesholder.setLayoutParams(typesrllp);

                    textllp.gravity = Gravity.END;
                    urlllp.gravity = Gravity.END;

                }
                textMessage.setLayoutParams(textllp);
                urlContainer.setLayoutParams(urlllp);
                typesholder.addView(urlContainer);
                return new UrlMsgViewHolder(cliqUser, convertView, appColor, isDarkTheme, isReactionEnabled);
            case 22:
                View textMessageExpand = inflater.inflate(R.layout.msgtype_text, null);
                typesholder.addView(textMessageExpand);
                View imageExpand = inflater.inflate(R.layout.cliq_msgtype_url_image, null);
                typesholder.addView(imageExpand);

                // For code 22 the card is pulled up by its corner radius and its first child
                // pushed down by the same amount. A radius of 12 px gives topMargin -12 on the
                // card and +12 on its content, so the rounded top tucks under the text above while
                // the image stays in place.
                View cardView = typesholder.findViewById(R.id.curved_card_view);
                if (cardView != null) {
                    CardView card = (CardView) cardView;
                    float radius = card.getRadius();
                    int radiusValue = (int) radius;

                    LinearLayout.LayoutParams cardParams = (LinearLayout.LayoutParams) cardView.getLayoutParams();
                    // The card's params are changed in place without calling setLayoutParams
                    // again, so the change takes effect at the next layout pass.
                    cardParams.topMargin = -radiusValue;

                    View contentInsideCard = card.getChildAt(0);
                    if (contentInsideCard != null) {
                        FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) contentInsideCard.getLayoutParams();
                        contentParams.topMargin = radiusValue;
                        contentInsideCard.setLayoutParams(contentParams);
                    }
                }
                return new UrlImageViewHolder(cliqUser, convertView, appColor, isDarkTheme, isReactionEnabled);
            case 25:
                // Codes 25 and 22 set no gravity, so their views keep the default params of an
                // inflate with a null parent.
                typesholder.addView(inflater.inflate(R.layout.msgtype_text, null));
                View expandView = inflater.inflate(R.layout.cliq_msgtype_url_htmlmedia, null);
                typesholder.addView(expandView);
                return new UrlHtmlMediaViewHolder(cliqUser, convertView, appColor, isDarkTheme, isReactionEnabled);
            case 26:
                typesholder.addView(inflater.inflate(R.layout.msgtype_text, null));
                View permalinkview = inflater.inflate(R.layout.cliq_msgtype_permalink, null);
                llp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (viewtype == 1) {
                    llp1.gravity = Gravity.START;
                } else {
                    llp1.gravity = Gravity.END;
                }
                permalinkview.setLayoutParams(llp1);
                typesholder.addView(permalinkview);
                return new PermaLinkViewHolder(cliqUser, convertView, appColor, isDarkTheme, isReactionEnabled);
            case 61:
                // The sticker view is inflated with convertView's context, not through the given
                // inflater.
                child = View.inflate(convertView.getContext(), R.layout.msgtype_sticker, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (viewtype == 1) {
                    lp.gravity = Gravity.START;
                } else {
                    lp.gravity = Gravity.END;
                }
                child.setLayoutParams(lp);
                typesholder.addView(child);
                return new StickerMsgViewHolder(cliqUser, convertView, appColor, isDarkTheme, isReactionEnabled);
            case 30:
                messageview = (LinearLayout) inflater.inflate(R.layout.cliq_msgtype_theme0, null);
                LinearLayout.LayoutParams llptheme0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (viewtype == 1) {
                    llptheme0.gravity = Gravity.START;
                } else {
                    llptheme0.gravity = Gravity.END;
                }
                messageview.setLayoutParams(llptheme0);
                typesholder.addView(messageview);
                return new Theme0ViewHolder(cliqUser, convertView, appColor, isDarkTheme, isReactionEnabled);
            case 31:
                messageview = (LinearLayout) inflater.inflate(R.layout.msgtype_theme1, null);
                LinearLayout.LayoutParams llptheme1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (viewtype == 1) {
                    llptheme1.gravity = Gravity.START;
                } else {
                    llptheme1.gravity = Gravity.END;
                }
                messageview.setLayoutParams(llptheme1);
                typesholder.addView(messageview);
                return new Theme1ViewHolder(cliqUser, convertView, appColor, isDarkTheme, isReactionEnabled);
            case 32:
                messageview = (LinearLayout) inflater.inflate(R.layout.msgtype_theme2, null);
                LinearLayout.LayoutParams llptheme2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (viewtype == 1) {
                    llptheme2.gravity = Gravity.START;
                } else {
                    llptheme2.gravity = Gravity.END;
                }
                messageview.setLayoutParams(llptheme2);
                typesholder.addView(messageview);
                return new Theme2ViewHolder(cliqUser, convertView, appColor, isDarkTheme, isReactionEnabled);
            case 33:
                messageview = (LinearLayout) inflater.inflate(R.layout.msgtype_theme3, null);
                LinearLayout.LayoutParams llptheme3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (viewtype == 1) {
                    llptheme3.gravity = Gravity.START;
                } else {
                    llptheme3.gravity = Gravity.END;
                }
                messageview.setLayoutParams(llptheme3);
                typesholder.addView(messageview);
                return new Theme3ViewHolder(cliqUser, convertView, appColor, isDarkTheme, isReactionEnabled);
            case 34:
                messageview = (LinearLayout) inflater.inflate(R.layout.cliq_msgtype_theme4, null);
                LinearLayout.LayoutParams llptheme4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (viewtype == 1) {
                    llptheme4.gravity = Gravity.START;
                } else {
                    llptheme4.gravity = Gravity.END;
                }
                messageview.setLayoutParams(llptheme4);
                typesholder.addView(messageview);
                return new Theme4ViewHolder(cliqUser, convertView, appColor, isDarkTheme, isReactionEnabled);
            case 35:
                messageview = (LinearLayout) inflater.inflate(R.layout.cliq_msgtype_theme5, null);
                LinearLayout.LayoutParams llptheme5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (viewtype == 1) {
                    llptheme5.gravity = Gravity.START;
                } else {
                    llptheme5.gravity = Gravity.END;
                }
                messageview.setLayoutParams(llptheme5);
                typesholder.addView(messageview);
                return new Theme5ViewHolder(cliqUser, convertView, appColor, isDarkTheme, isReactionEnabled);
            case 36:
                messageview = (LinearLayout) inflater.inflate(R.layout.cliq_msgtype_theme6, null);
                LinearLayout.LayoutParams llptheme6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (viewtype == 1) {
                    llptheme6.gravity = Gravity.START;
                } else {
                    llptheme6.gravity = Gravity.END;
                }
                messageview.setLayoutParams(llptheme6);
                typesholder.addView(messageview);
                return new Theme6ViewHolder(cliqUser, convertView, appColor, isDarkTheme, isReactionEnabled);
            case 37:
                messageview = (LinearLayout) inflater.inflate(R.layout.msgtype_theme7, null);
                LinearLayout.LayoutParams llptheme7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (viewtype == 1) {
                    llptheme7.gravity = Gravity.START;
                } else {
                    llptheme7.gravity = Gravity.END;
                }
                messageview.setLayoutParams(llptheme7);
                typesholder.addView(messageview);
                return new Theme7ViewHolder(cliqUser, convertView, appColor, isDarkTheme, isReactionEnabled);
            case 38:
                messageview = (LinearLayout) inflater.inflate(R.layout.msgtype_theme8, null);
                LinearLayout.LayoutParams llptheme8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (viewtype == 1) {
                    llptheme8.gravity = Gravity.START;
                } else {
                    llptheme8.gravity = Gravity.END;
                }
                messageview.setLayoutParams(llptheme8);
                typesholder.addView(messageview);
                return new Theme8ViewHolder(cliqUser, convertView, appColor, isDarkTheme, isReactionEnabled);
            case 39:
                messageview = (LinearLayout) inflater.inflate(R.layout.msgtype_theme9, null);
                LinearLayout.LayoutParams llptheme9 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (viewtype == 1) {
                    llptheme9.gravity = Gravity.START;
                } else {
                    llptheme9.gravity = Gravity.END;
                }
                messageview.setLayoutParams(llptheme9);
                typesholder.addView(messageview);
                return new Theme9ViewHolder(cliqUser, convertView, appColor, isDarkTheme, isReactionEnabled);
            case 40:
                messageview = (LinearLayout) inflater.inflate(R.layout.cliq_msgtype_theme10, null);
                LinearLayout.LayoutParams llptheme10 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (viewtype == 1) {
                    llptheme10.gravity = Gravity.START;
                } else {
                    llptheme10.gravity = Gravity.END;
                }
                messageview.setLayoutParams(llptheme10);
                typesholder.addView(messageview);
                return new Theme10ViewHolder(cliqUser, convertView, appColor, isDarkTheme, isReactionEnabled);
            case 60:
                messageview = (LinearLayout) inflater.inflate(R.layout.cliq_widget_primetime, null);
                LinearLayout.LayoutParams llpprimetime = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (viewtype == 1) {
                    llpprimetime.gravity = Gravity.START;
                } else {
                    llpprimetime.gravity = Gravity.END;
                }
                messageview.setLayoutParams(llpprimetime);
                typesholder.addView(messageview);
                return new PrimeTimeViewHolder(cliqUser, convertView, appColor, isDarkTheme, isReactionEnabled);
            case 63:
                messageview = (LinearLayout) inflater.inflate(R.layout.widget_calendar_event, null);
                LinearLayout.LayoutParams llpcalendar = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (viewtype == 1) {
                    llpcalendar.gravity = Gravity.START;
                } else {
                    llpcalendar.gravity = Gravity.END;
                }
                messageview.setLayoutParams(llpcalendar);
                typesholder.addView(messageview);
                return new CalendarEventViewHolder(cliqUser, convertView, appColor, isDarkTheme, isReactionEnabled);

            case 65:
                messageview = (LinearLayout) inflater.inflate(R.layout.cliq_widget_groucall_card, null);
                LinearLayout.LayoutParams llpgroupcall = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (viewtype == 1) {
                    llpgroupcall.gravity = Gravity.START;
                } else {
                    llpgroupcall.gravity = Gravity.END;
                }
                messageview.setLayoutParams(llpgroupcall);
                typesholder.addView(messageview);
                // Only the group call holder receives the AV flag and the AV callback.
                return new GroupCallViewHolder(cliqUser, convertView,isAVMobileEnabled, appColor, isDarkTheme, isReactionEnabled, avMsgAdapterCallBack);


            default:
                // The default text body is WRAP_CONTENT wide, unlike the full-width bodies above,
                // so the bubble fits its text.
                child = inflater.inflate(R.layout.cliq_msgtype_text_flex, null);
                llp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (viewtype == 1) {
                    llp1.gravity = Gravity.START;
                } else {
                    llp1.gravity = Gravity.END;
                }
                child.setLayoutParams(llp1);
                typesholder.addView(child);
            return new MsgFlexViewHolder(cliqUser, convertView, appColor, isDarkTheme, isReactionEnabled);
        }
    }

    /**
     * Resolves a message's buttons. When META has btnindexvsdetails, buttonobj must be a list of
     * indexes whose string forms key that table, and unknown indexes are dropped; otherwise
     * buttonobj is taken as the button list itself. Returns null when buttonobj is null or the
     * index list is empty, and throws ClassCastException when the objects have other types.
     */
    public static ArrayList getButtonObject(Hashtable curmetamap, Object buttonobj) throws Exception {
        ArrayList<Hashtable> buttonobjlist = null;
        if (curmetamap.containsKey("btnindexvsdetails")) {
                if (buttonobj !=null) {
                    ArrayList btnIndices = (ArrayList) buttonobj;
                    Hashtable btnmap = (Hashtable) curmetamap.get("btnindexvsdetails");
                    for (int r = 0; r < btnIndices.size(); r++) {
                        // Indexes are looked up by their string form, so index 0 and "0" find the
                        // same entry.
                        Hashtable btnspecificmap = (Hashtable) btnmap.get(ZCUtil.getString(btnIndices.get(r)));
                        // The list is created on the first index even if no entry is found, so
                        // indexes that all miss give an empty list rather than null.
                        if (buttonobjlist == null) {
                            buttonobjlist = new ArrayList<>();
                        }
                        if (btnspecificmap != null) {
                            buttonobjlist.add(btnspecificmap);
                        }
                    }
                }
        } else {
                if (buttonobj !=null) {
                    buttonobjlist = (ArrayList) buttonobj;
                }
        }
        return buttonobjlist;
    }

    public static String getBaseUrl(String url) {
        String domainName = null;
        try {
            URL netUrl = new URL(url);
            domainName = netUrl.getHost();
        } catch (MalformedURLException e) {
           Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return domainName;
    }

    /**
     * Shows the "edited" or "edited by admin" label of a message. With isbg, or when the message
     * is a single animated zomoji, the label goes into the separate chatwindowedittext row, which
     * opens the edit history on tap. Otherwise it is put in front of the time in
     * msg_time_textview_extra. Nothing is shown when edit is not 1 and isFromAdmin is false.
     */
    public static void handleMSGEditView(final HashMap messagemap, final BaseViewHolder holder, int edit, final String msg, long msgTime, boolean isbg, boolean isFromAdmin, int color, final OnMessageItemClickListener mItemClickListener, Activity ctx, CliqUser cliqUser) {
        try {
            ChatLinkMovementMethod linkMovementMethod= ChatLinkMovementMethod.getInstance(ctx,cliqUser);
            // The listener returns false for every URL, so ChatLinkMovementMethod keeps its own
            // handling of link taps in the time views.
            linkMovementMethod.setOnLinkClickListener(new ChatLinkMovementMethod.OnLinkClickListener() {
                @Override
                public boolean onClick(TextView view, String url) {
                    return false;
                }
            });
            // Both time views get the movement method so the clickable "edited" span responds to
            // taps, while click, long-click and focus on the views are turned off.
            holder.msg_time_textview.setMovementMethod(linkMovementMethod);
            holder.msg_time_textview.setClickable(false);
            holder.msg_time_textview.setLongClickable(false);
            holder.msg_time_textview.setFocusable(false);

            holder.msg_time_textview_extra.setMovementMethod(linkMovementMethod);
            holder.msg_time_textview_extra.setClickable(false);
            holder.msg_time_textview_extra.setLongClickable(false);
            holder.msg_time_textview_extra.setFocusable(false);
            if (isbg) {
                if (edit == 1) {
                    // The label is coloured with color and sized to 12 sp over its full length.
                    SpannableStringBuilder builder = new SpannableStringBuilder(holder.itemView.getContext().getString(R.string.cliq_chat_window_edit_text));
                    builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    builder.setSpan(new AbsoluteSizeSpan(ViewUtil.spToPx(12)), 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    holder.chatwindowedittext.setText(builder);
                    holder.chatwindoweditparent.setVisibility(View.VISIBLE);
                    holder.chatwindoweditparent.setOnClickListener(view -> {
                        if (mItemClickListener != null) {
                            mItemClickListener.onViewEdits(messagemap);
                        }
                    });
                } else if (isFromAdmin) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(holder.itemView.getContext().getString(R.string.cliq_chat_message_opr_adminedited));
                    builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    builder.setSpan(new AbsoluteSizeSpan(ViewUtil.spToPx(12)), 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    holder.chatwindowedittext.setText(builder);
                    holder.chatwindoweditparent.setVisibility(View.VISIBLE);
                    holder.chatwindoweditparent.setOnClickListener(view -> {
                        if (mItemClickListener != null) {
                            mItemClickListener.onViewEdits(messagemap);
                        }
                    });
                }
            } else {
                if (edit == 1) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(holder.itemView.getContext().getString(R.string.cliq_chat_window_edit_text));
                    // A message made only of one animated zomoji uses the separate label row, as
                    // the background case does, instead of joining the time text.
                    boolean isSingleAnimationZomoji=SmileyParser.getInstance().isSingleAnimatedZomoji(msg);
                    if (isSingleAnimationZomoji) {
                        builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        builder.setSpan(new AbsoluteSizeSpan(ViewUtil.spToPx(12)), 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.chatwindowedittext.setText(builder);
                        holder.chatwindoweditparent.setVisibility(View.VISIBLE);
                        holder.chatwindoweditparent.setOnClickListener(view -> {
                            if (mItemClickListener != null) {
                                mItemClickListener.onViewEdits(messagemap);
                            }
                        });
                    } else {
                        // The time shown is LMTIME when it is non-zero and the message time
                        // otherwise; both are formatted with the user's time format.
                        final long lastmod = ZCUtil.getLong(messagemap.get("LMTIME"));
                        long actualTime = msgTime;
                        String fulltimetxt = TimeExtensions.INSTANCE.getFormattedTime(actualTime, cliqUser);
                        if (lastmod != 0) {
                            actualTime = lastmod;
                            fulltimetxt = TimeExtensions.INSTANCE.getFormattedTime(actualTime, cliqUser);
                        }
                        CustomClickableSpan span = new CustomClickableSpan(false) {
                            @Override
                            public void onClick(View textView) {
                               if (mItemClickListener != null) {
                                    mItemClickListener.onViewEdits(messagemap);
                                }
                            }
                        };
                        // The tap span covers the label's characters except the last, and its end
                        // does not grow when the bullet and time are appended after it. For a
                        // 6-character label the span covers indexes 0 to 5, leaving the sixth
                        // character and everything appended untappable.
                        builder.setSpan(span, 0, builder.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        builder.append("\u2022");
                        builder.append(" ");
                        builder.append(fulltimetxt);
                        
                        // Left-side rows use color. Right-side rows use color only for audio and
                        // attachment holders, and the theme's right-side edit text colour for all
                        // others.
                        if (holder.isLeft()) {
                            // These spans are added after the time is appended, so they cover the
                            // bullet and time text too.
                            builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            builder.setSpan(new AbsoluteSizeSpan(ViewUtil.spToPx(12)), 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        } else {
                            Context itemContext = holder.itemView.getContext();
                            if (holder instanceof AudioViewHolder || holder instanceof AttachmentViewHolder) {
                                builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            } else {
                                builder.setSpan(new ForegroundColorSpan(ViewUtil.getAttributeColor(itemContext, R.attr.cliq_chat_window_edit_text_right)), 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            }
                            builder.setSpan(new AbsoluteSizeSpan(ViewUtil.spToPx(12)), 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }

                        // This replaces the extra time view's whole text with label, bullet and
                        // time, and its base colour is then set to the theme's tertiary text
                        // colour for any unspanned parts.
                        holder.msg_time_textview_extra.setText(builder);
                        holder.msg_time_textview_extra.setTextColor(ViewUtil.getAttributeColor(holder.msg_time_textview_extra.getContext(), R.attr.cliq_text_Tertiary));
                    }
                } else if (isFromAdmin) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(holder.itemView.getContext().getString(R.string.cliq_chat_message_opr_adminedited));
                    boolean isSingleAnimationZomoji= SmileyParser.getInstance().isSingleAnimatedZomoji(msg);
                    if (isSingleAnimationZomoji){
                        builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        builder.setSpan(new AbsoluteSizeSpan(ViewUtil.spToPx(12)), 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.chatwindowedittext.setText(builder);
                        holder.chatwindoweditparent.setVisibility(View.VISIBLE);
                        holder.chatwindoweditparent.setOnClickListener(view -> {
                            if (mItemClickListener != null) {
                                mItemClickListener.onViewEdits(messagemap);
                            }
                        });

                    }else {
                        // The colour and size spans are set before appending. Their
                        // INCLUSIVE_INCLUSIVE ends grow with text appended at their end, so the
                        // bullet and the existing time text take the same colour and 12 sp size.
                        if (holder.isLeft()) {
                            builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            builder.setSpan(new AbsoluteSizeSpan(ViewUtil.spToPx(12)), 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        } else {
                            Context itemContext = holder.itemView.getContext();
                            if (holder instanceof AudioViewHolder || holder instanceof AttachmentViewHolder) {
                                builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            } else {
                                builder.setSpan(new ForegroundColorSpan(ViewUtil.getAttributeColor(itemContext, R.attr.cliq_chat_window_edit_text_right)), 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            }
                            builder.setSpan(new AbsoluteSizeSpan(ViewUtil.spToPx(12)), 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                        builder.append("\u2022");
                        builder.append(" ");
                        // The view's current text, presumably the time set earlier in binding,
                        // follows the admin label and bullet.
                        builder.append(holder.msg_time_textview_extra.getText());
                        holder.msg_time_textview_extra.setText(builder);
                        holder.msg_time_textview_extra.setTextColor(ViewUtil.getAttributeColor(holder.msg_time_textview_extra.getContext(), R.attr.cliq_text_Tertiary));
                    }

                }
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * Shares the integration response identified by zmsgidstr into chat selchatid: it records a
     * tracking event and then runs ShareIntegRespTask on CliqExecutor.
     */
    public static void onPostHereClicked(final CliqUser cliqUser, String selchatid, String zmsgidstr) {
        SpotLightTracker.sourceMainAction(cliqUser,"Chat window","Post here");

        ShareIntegRespTask task = new ShareIntegRespTask(cliqUser, selchatid, zmsgidstr);
        // The listener only calls the base class on success and failure, so no UI update follows
        // here.
        CliqExecutor.execute(task, new CliqTask.Listener() {
            @Override
            protected void completed(CliqUser user, CliqResponse response) {
                super.completed(user, response);
            }

            @Override
            protected void failed(CliqUser user, CliqResponse response) {
                super.failed(user, response);
            }
        });
    }

    /**
     * Creates a new chat from the ids in addparticipants plus the current chat's participants,
     * then opens it in an activity of chatctx's class. Nothing happens when the network is
     * unavailable, and any exception is only logged.
     */
    public static void onCreateChat(Activity ctx, Activity chatctx, CliqUser cliqUser, Hashtable addparticipants, String curChatId, CliqTask.Listener listener) {
        try {
            // The current chat's participants are parsed before the network check; a parse result
            // that is not a Hashtable throws into the catch.
            Hashtable tabparticipants = (Hashtable) HttpDataWraper.getObject(ChatServiceUtil.getParticipants(cliqUser, curChatId));

            if (ChatServiceUtil.isNetworkAvailable()) {

                // Added ids are joined with commas in the Hashtable's key order, so "a" and "b"
                // become "a,b".
                Enumeration enumeration = addparticipants.keys();
                String participants = null;
                while (enumeration.hasMoreElements()) {
                    String zuid = (String) enumeration.nextElement();
                    if (participants == null) {
                        participants = zuid;
                    } else {
                        participants += ("," + zuid);
                    }
                }

                if (tabparticipants != null) {
                    Enumeration keys = tabparticipants.keys();
                    while (keys.hasMoreElements()) {
                        String zuid = (String) keys.nextElement();
                        // Each existing participant is appended after the list built so far, so
                        // "a,b" and existing "c" become "a,b,c"; with no added ids the list starts
                        // with the first existing id.
                        if (participants != null) {
                            zuid = participants + "," + zuid;//No I18N
                        }
                        participants = zuid;
                    }
                }

                // When CreateChatUtil reports the new chat's bundle, an activity of chatctx's
                // class is started from ctx with that bundle.
                CreateChatUtil createChatUtil = new CreateChatUtil(cliqUser, null, null, participants, (bundle) -> {
                    Intent intent = new Intent(ctx, chatctx.getClass());
                    intent.putExtras(bundle);
                    // NEW_TASK lets ctx start the activity from the callback, and CLEAR_TOP
                    // removes any activities above an existing instance of that class in its task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ctx.startActivity(intent);

                });
                // setCallActivity is called before start, so the activity is set before the
                // creation begins.
                createChatUtil.setCallActivity(ctx);
                createChatUtil.start();
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }

    }

    /**
     * Invites the users in listparticipants, a prepared list string, by POST. A ChannelChat goes
     * to the channel invite API with its channel id in the path; any other chat goes to
     * addmember.api with chid. AddMemberHandler receives the response.
     */
    public static void onInviteChannelMembers(CliqUser cliqUser, Activity ctx, Chat chatobj, String chatid, String listparticipants, UiStateCallBack callBack) {
        try {
            Hashtable info = new Hashtable<>();
            PEXRequest pexrequest = null;
            if (chatobj instanceof ChannelChat) {
                String channelid = ((ChannelChat) chatobj).getChannelid();
                info.put("ulist", listparticipants);
                // The URL template's %1$s is filled with the channel id after URLConstants has
                // made it a full network URL.
                pexrequest = new PEXRequest(WmsService.CHAT, String.format(URLConstants.getNetworkUrlForPexReq(cliqUser, "api/v1/channels/%1$s/invite"), channelid), info);
            } else {
                info.put("chid", chatid);
                info.put("ulist", listparticipants);
                pexrequest = new PEXRequest(WmsService.CHAT, URLConstants.getNetworkUrlForPexReq(cliqUser, "addmember.api"), info);
            }

            pexrequest.setMethod("POST");

            // The handler gets chatid and callBack so it can report the result of the request once
            // it returns.
            pexrequest.setHandler(new AddMemberHandler(ctx, cliqUser, chatid, callBack));
            ZohoMessenger.process(cliqUser.getZuid(), pexrequest);

        } catch (Exception | PEXException e) {
            callBack.onComplete(false, e);
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * Opens url in a custom tab on the current foreground activity; when no activity is in the
     * foreground nothing opens.
     */
    public static void openUrl(CliqUser cliqUser, String url) {
        CustomTabsIntent customTabsIntent = PlatformUtil.getChromeTabBuilder(cliqUser, Uri.parse(url), true).build();
        try {
            // Clearing the package lets the system pick any app that can open the link instead of
            // one fixed browser package.
            customTabsIntent.intent.setPackage(null);
            Activity foregroundActivity = CliqAppLifeCycleListener.Companion.getForegroundActivity();
            if (foregroundActivity != null) {
                customTabsIntent.launchUrl(foregroundActivity, Uri.parse(url));
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * The downloadimage preference is a bit mask: bit 1 allows mobile data and bit 2 allows Wi-Fi.
     * The default 3 allows both, while a stored 1 on Wi-Fi returns false.
     */
    public static boolean isImageAutoDownload(CliqUser cliqUser) {
        int setting = CommonUtil.getMySharedPreference(cliqUser.getZuid()).getInt("downloadimage", 3);
        if (((setting & 1) == 1) && (DeviceConfig.getNetworkType().equalsIgnoreCase("Mobile"))) {
            return true;
        } else if (((setting & 2) == 2) && (DeviceConfig.getNetworkType().equalsIgnoreCase("Wifi"))) {
            return true;
        }
        return false;
    }

    /**
     * Same bit mask as isImageAutoDownload under downloadaudio, but the default 2 allows Wi-Fi
     * only.
     */
    public static boolean isAudioVideoAutoDownload(CliqUser cliqUser) {
        int setting = CommonUtil.getMySharedPreference(cliqUser.getZuid()).getInt("downloadaudio", 2);
        if (((setting & 1) == 1) && (DeviceConfig.getNetworkType().equalsIgnoreCase("Mobile"))) {
            return true;
        } else if (((setting & 2) == 2) && (DeviceConfig.getNetworkType().equalsIgnoreCase("Wifi"))) {
            return true;
        }
        return false;
    }

    /**
     * Same bit mask under downloadother, also defaulting to 2 (Wi-Fi only).
     */
    public static boolean isOtherFileAutoDownload(CliqUser cliqUser) {
        int setting = CommonUtil.getMySharedPreference(cliqUser.getZuid()).getInt("downloadother", 2);
        if (((setting & 1) == 1) && (DeviceConfig.getNetworkType().equalsIgnoreCase("Mobile"))) {
            return true;
        } else if (((setting & 2) == 2) && (DeviceConfig.getNetworkType().equalsIgnoreCase("Wifi"))) {
            return true;
        }
        return false;
    }

    /**
     * The user's paused downloads are stored as a serialized list under forcepausedlist,
     * defaulting to an empty list "[]".
     */
    public static boolean isDownloadPaused(final CliqUser cliqUser, String wuid) {
        ArrayList pausedlist = (ArrayList) HttpDataWraper.getObject(CommonUtil.getMySharedPreference(cliqUser.getZuid()).getString("forcepausedlist", "[]"));
        return pausedlist.contains(wuid);
    }

    public static void updatePausedDownload(final CliqUser cliqUser, String wuid) {
        SharedPreferences spref = CommonUtil.getMySharedPreference(cliqUser.getZuid());
        ArrayList pausedlist = (ArrayList) HttpDataWraper.getObject(spref.getString("forcepausedlist", "[]"));
        // The id is added without checking for a copy, so pausing the same id twice stores it
        // twice.
        pausedlist.add(wuid);
        SharedPreferences.Editor editor = spref.edit();
        editor.putString("forcepausedlist", HttpDataWraper.getString(pausedlist));
        // commit writes at once, so a later isDownloadPaused call reads the new list; removal
        // below takes out only the first copy of the id.
        editor.commit();
    }

    public static void removePausedDownload(final CliqUser cliqUser, String wuid) {
        SharedPreferences spref = CommonUtil.getMySharedPreference(cliqUser.getZuid());
        ArrayList pausedlist = (ArrayList) HttpDataWraper.getObject(spref.getString("forcepausedlist", "[]"));
        // remove(Object) takes out the first equal entry, and nothing changes when wuid is absent.
        pausedlist.remove(wuid);
        SharedPreferences.Editor editor = spref.edit();
        editor.putString("forcepausedlist", HttpDataWraper.getString(pausedlist));
        editor.commit();


    }

    /**
     * Splits a custom message into FormattedMessage entries. The first entry, type 0, holds
     * msg_title, the raw message, the buttons (left out when isEdit) and any thumbnail. Each entry
     * of "formattedmsg" with a known type follows it. Returns an empty list when metaObj is null
     * or lacks usermessagedetails.
     */
    public static ArrayList<FormattedMessage> getFormattedMessageList(String message, Hashtable metaObj, boolean isEdit) {
        if (metaObj != null) {
            if(metaObj.containsKey("usermessagedetails")){

                Hashtable usermessagedetails = (Hashtable) metaObj.get("usermessagedetails");
                ArrayList formattedmsg = (ArrayList) metaObj.get("formattedmsg");
                ArrayList<FormattedMessage> formattedMessageList = new ArrayList<>();

                ArrayList buttonobject = null;
                String title = null;
                if (usermessagedetails != null) {
                    title = (String) usermessagedetails.get("msg_title");
                    try {
                        // isEdit skips only the top-level buttons; buttons of the formattedmsg
                        // entries below are still read.
                        if (!isEdit) {
                            buttonobject = getButtonObject(metaObj, usermessagedetails.get("buttons"));
                        }
                    } catch (Exception e) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e));
                    }
                }
                FormattedMessage initialMessage = new FormattedMessage(0, title, message, buttonobject);
                if (usermessagedetails != null) {
                    boolean isPreviewThumbnail = CustomMessagesHandler.isPreviewThumbnail(ZCUtil.getInteger(usermessagedetails.get("themeid")));
                    // Themes whose id isPreviewThumbnail accepts read the thumbnail_preview keys,
                    // and all others read thumbnail.
                    String key = isPreviewThumbnail ? "thumbnail_preview" : "thumbnail";

                    boolean isThumbId = false;
                    // An "_id" value wins over an "_url" value, and setThumbUrl is told which one
                    // it got.
                    Object foundValue = usermessagedetails.get(key + "_id");
                    if (foundValue != null) {
                        isThumbId = true;
                    } else {
                        foundValue = usermessagedetails.get(key + "_url");
                    }

                    if (foundValue != null) {
                        // Concatenating with "" turns any stored value, such as a number id, into
                        // its string form.
                        initialMessage.setThumbUrl(foundValue + "", isPreviewThumbnail, isThumbId);
                    }
                }

                formattedMessageList.add(initialMessage);
                if (formattedmsg != null) {
                    Iterator iterator = formattedmsg.iterator();
                    while (iterator.hasNext()) {
                        Hashtable htable = (Hashtable) iterator.next();
                        int type = getTypeInConstant(ZCUtil.getString(htable.get("type")));
                        // Entries whose type is not text, images, list, table or label are
                        // skipped.
                        if (type == -1) {
                            continue;
                        }
                        String message1 = (String) htable.get("title");
                        ArrayList buttonobject1 = null;
                        try {
                            buttonobject1 = getButtonObject(metaObj, htable.get("buttons"));
                        } catch (Exception e) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e));
                        }

                        // Each entry's "title" becomes the message text, and its "data" object is
                        // passed on unchanged.
                        FormattedMessage formattedMessage = new FormattedMessage(type, message1, htable.get("data"), buttonobject1);
                        formattedMessageList.add(formattedMessage);
                    }
                }

                return formattedMessageList;
            }
        }
        return new ArrayList<FormattedMessage>();
    }

    /**
     * Maps a formattedmsg type name to its constant: text 1, images 2, list 3, table 4, label 5.
     * Any other name, null included, gives -1; the match is case-sensitive.
     */
    private static int getTypeInConstant(String type) {
        if("text".equals(type)){
            return 1;
        }else if("images".equals(type)){
            return 2;
        }else if("list".equals(type)){
            return 3;
        }else if("table".equals(type)){
            return 4;
        }
        else if("label".equals(type)){
            return 5;
        }
        else{
            return -1;
        }
    }

    /** As the six-argument form, for callers that do not hand in an AdapterUtilCallBack. */
    public static Spannable formatUrlString(final CliqUser cliqUser, final Context context, final String appColor, Spannable spanstr, final int spancolor) {
        return formatUrlString(cliqUser, context, appColor, spanstr, spancolor, null);
    }

    /**
     * As handleProgress, and the size view (when given) shows "done / total" of sizeInByte while
     * loading, or the total alone at 0 and 100, each followed by suffix (such as " • PDF").
     */
    public static void handleProgress(int prog, CircularProgressView progressBar, TextView sizeView, long sizeInByte, String suffix) {
        handleProgress(prog, progressBar);
        if (sizeView == null) {
            return;
        }
        String end = suffix != null ? suffix : "";
        // At 0 and 100, and outside that range, only the total shows.
        if (prog <= 0 || prog >= 100) {
            sizeView.setText(formatSize(sizeInByte) + end);
        } else {
            // At 40 percent of 2000 bytes the done part is 0.4 * 2000 = 800.0 bytes, formatted
            // through the double overload before the total.
            sizeView.setText(formatSize(prog / 100.0 * sizeInByte) + " / " + formatSize(sizeInByte) + end);
        }
    }

    /** A size in bytes for people to read, such as "1.5 MB". */
    public static String formatSize(double sizeInByte) {
        // The cast drops any fractional byte, so 800.7 is formatted as 800.
        return FileUtil.readableFileSize((long) sizeInByte);
    }

    public static String formatSize(long sizeInByte) {
        return FileUtil.readableFileSize(sizeInByte);
    }

    /** The title of a reply or attachment preview; the chat id form carries no advance map. */
    public static void handleTitle(CliqUser cliqUser, String cuid, TextView titleview, String chid, String dname, String wuid, String meta) {
        // An empty advance map means no msg_bot_title_name is found, so only META and dname decide
        // the title.
        handleTitle(cliqUser, new HashMap(), cuid, titleview, dname, wuid, meta);
    }

    /** As handleDisplaypic, with the placeholder in the user's app colour. */
    public static void handleDisplaypic(CliqUser cliqUser, Context cxt, String chid, HashMap messageMap, ImageView dpview,
                                        String name, String wmsid, String meta, boolean isLeft) {
        // The placeholder colour is the user's app colour from ColorConstantsKt.
        handleDisplaypic(cliqUser, cxt, messageMap, chid, dpview, name, wmsid, meta, ColorConstantsKt.getAppColor(cliqUser));
    }

    /**
     * With checkUserDetails false only message_source counts; with true, as isBotSender(meta).
     */
    public static boolean isBotSender(String meta, boolean checkUserDetails) {
        if (checkUserDetails) {
            return isBotSender(meta);
        }
        try {
            // Empty or null meta gives no map and so false, and a meta that is not a Hashtable
            // lands in the catch.
            Hashtable metamap = meta != null && meta.length() > 0 ? (Hashtable) HttpDataWraper.getObject(meta) : null;
            Hashtable sourcemap = metamap != null ? (Hashtable) metamap.get("message_source") : null;
            return sourcemap != null && sourcemap.get("type") != null;
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            return false;
        }
    }

    /** The formatted entries of a message that is not being edited. */
    public static ArrayList<FormattedMessage> getFormattedMessageList(String message, Hashtable metaObj) {
        return getFormattedMessageList(message, metaObj, false);
    }

    /** True when the message map holds a non-null value under key. */
    public static boolean isMessageDataAvailable(HashMap messageMap, String key) {
        return messageMap != null && messageMap.get(key) != null;
    }

    /** True for a message whose send failed or has not gone out. */
    public static boolean isMessageFailedOrNotSent(Integer status) {
        // A null status counts as neither failed nor unsent.
        return status != null && (status == ZohoChatContract.MSGSTATUS.FAILURE.value() || status == ZohoChatContract.MSGSTATUS.NOTSENT.value());
    }

    /** As the six-argument form, with taps on a number left to the movement method. */
    public static SpannableStringBuilder applyPhoneNumberSpan(HashMap messageMap, CliqUser cliqUser, Spannable text, int color, ZohoChatContract.MSGTYPE msgType) {
        return applyPhoneNumberSpan(messageMap, cliqUser, text, color, msgType, null);
    }

    /**
     * Underlines each phone number of text in color and hands a tapped number to callback. The
     * numbers come from the message's SPAN_INDEX_INFO (found when it was stored) or, without it,
     * are looked for in text.
     */
    public static SpannableStringBuilder applyPhoneNumberSpan(HashMap messageMap, CliqUser cliqUser, Spannable text, final int color, ZohoChatContract.MSGTYPE msgType, final PhoneNumberSpanCallback callback) {
        // The spans go onto a copy, so the Spannable passed in is left unchanged.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        try {
            Object stored = messageMap != null ? messageMap.get("SPAN_INDEX_INFO") : null;
            // SPAN_INCLUSIVE data stored as text is parsed first; anything that does not turn into
            // a List sends the method to detection on the text.
            if (stored instanceof String) {
                stored = HttpDataWraper.getObject((String) stored);
            }
            // Detection runs with MSGTYPE.MESSAGE, whatever msgType was passed.
            List spans = stored instanceof List ? (List) stored : SpanIndexUtil.INSTANCE.detectPhoneNumbersWithIndices(builder.toString(), ZohoChatContract.MSGTYPE.MESSAGE);
            for (Object item : spans) {
                if (!(item instanceof Map)) {
                    continue;
                }
                Map info = (Map) item;
                // Entries of other span types in the same list are skipped.
                if (ZCUtil.getInteger(info.get(SpanIndexInfoFields.TYPE.getFieldName())) != SpanType.PHONE_NUMBER_SPAN.getType()) {
                    continue;
                }
                int start = ZCUtil.getInteger(info.get(SpanIndexInfoFields.START_INDEX.getFieldName()));
                int end = ZCUtil.getInteger(info.get(SpanIndexInfoFields.END_INDEX.getFieldName()));
                final String number = ZCUtil.getString(info.get(SpanIndexInfoFields.PARSED_STRING.getFieldName()));
                // An entry is used only if its range fits the text and the text at that range
                // equals the stored number. Stale indexes, such as 5 to 15 after the text was
                // changed, are therefore skipped instead of spanning the wrong characters.
                if (start < 0 || end > builder.length() || start >= end || number == null || !number.equals(builder.subSequence(start, end).toString())) {
                    continue;
                }
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // With no callback the number is still underlined and coloured, but a tap
                        // does nothing.
                        if (callback != null) {
                            callback.phoneNumberClicked(number);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(true);
                        ds.setColor(color);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return builder;
    }

    /**
     * Matches a month's first letters and any letters after them, so "December" and "Dec" both
     * capture "dec"; this text is used twice inside DATE_TIME_PATTERN.
     */
    private static final String MONTHS = "(jan|feb|mar|apr|may|jun|jul|aug|sep|sept|oct|nov|dec)[a-z]*";
    /**
     * A 12-hour time with am or pm and optional minutes (groups 14 to 16 once placed in the full
     * pattern) or a 24-hour time with a colon (groups 17 and 18).
     */
    private static final String TIME = "(\\d{1,2})(?::(\\d{2}))?\\s*(am|pm)|(\\d{1,2}):(\\d{2})";
    /**
     * Group numbers as used by parsedatetime: 1 today or tomorrow, 2 to 4 day/month/year, 5 to 7
     * year-month-day, 8 to 10 day, month and optional year, 11 (named m2) to 13 month, day and
     * optional year, then 14 to 18 the time. Both the date and the time are optional, so empty
     * matches occur and are skipped.
     */
    private static final Pattern DATE_TIME_PATTERN = Pattern.compile(
            "\\b(?:(today|tomorrow)|(\\d{1,2})[/.-](\\d{1,2})[/.-](\\d{4})|(\\d{4})-(\\d{1,2})-(\\d{1,2})|(\\d{1,2})(?:st|nd|rd|th)?\\s+" + MONTHS + "(?:,?\\s+(\\d{4}))?|" + MONTHS.replace("(jan", "(?<m2>jan") + "\\s+(\\d{1,2})(?:st|nd|rd|th)?(?:,?\\s+(\\d{4}))?)?"
                    + "(?:(?:\\s+at|,)?\\s*\\b(?:" + TIME + "))?\\b",
            Pattern.CASE_INSENSITIVE);

    /**
     * Marks each date or time in text that lies ahead (today, tomorrow, 14/12/2026, 2026-12-14,
     * 14 Dec 2026, Dec 14, each with an optional time such as "at 5pm" or "17:30", or a time
     * alone for its next occurrence) with a DateClickableSpan in linkColor; a tap hands its time
     * to onDateClick. A date without a time stands at the current time of day.
     */
    public static Spannable parsedatetime(CliqUser cliqUser, Context context, SpannableStringBuilder text, int linkColor, HashMap messageMap, final Function1<Long, Unit> onDateClick) {
        try {
            // Spans are set on text itself, so the builder passed in is changed and returned.
            Matcher m = DATE_TIME_PATTERN.matcher(text.toString());
            long now = System.currentTimeMillis();
            while (m.find()) {
                // Empty or whitespace-only matches, which the all-optional pattern produces
                // between words, are skipped.
                if (m.end() <= m.start() || m.group().trim().isEmpty()) {
                    continue;
                }
                Calendar cal = Calendar.getInstance();
                boolean hasDate = true;
                int year = cal.get(Calendar.YEAR);
                // "today" keeps the current date and time of day, and "tomorrow" adds one day to
                // it.
                if (m.group(1) != null) {
                    if (m.group(1).equalsIgnoreCase("tomorrow")) {
                        cal.add(Calendar.DAY_OF_MONTH, 1);
                    }
                } else if (m.group(2) != null) {
                    // Slash, dot or dash dates are read day first. For "a/b/yyyy", day is a and
                    // the Calendar month is b - 1, since Calendar months start at 0.
                    cal.set(Integer.parseInt(m.group(4)), Integer.parseInt(m.group(3)) - 1, Integer.parseInt(m.group(2)));
                } else if (m.group(5) != null) {
                    cal.set(Integer.parseInt(m.group(5)), Integer.parseInt(m.group(6)) - 1, Integer.parseInt(m.group(7)));
                } else if (m.group(8) != null) {
                    // Without a year the current year is used, so a day already past this year
                    // gives a time before now and is dropped below.
                    cal.set(m.group(10) != null ? Integer.parseInt(m.group(10)) : year, monthIndex(m.group(9)), Integer.parseInt(m.group(8)));
                } else if (m.group("m2") != null) {
                    cal.set(m.group(13) != null ? Integer.parseInt(m.group(13)) : year, monthIndex(m.group("m2")), Integer.parseInt(m.group(12)));
                } else {
                    hasDate = false;
                }
                // A time is present when either the 12-hour hour (group 14) or the 24-hour hour
                // (group 17) matched.
                boolean hasTime = m.group(14) != null || m.group(17) != null;
                if (!hasDate && !hasTime) {
                    continue;
                }
                if (hasTime) {
                    int hour = Integer.parseInt(m.group(14) != null ? m.group(14) : m.group(17));
                    // A 12-hour time without minutes, such as "5pm", gets minute 0.
                    int minute = m.group(14) != null ? (m.group(15) != null ? Integer.parseInt(m.group(15)) : 0) : Integer.parseInt(m.group(18));
                    if (m.group(16) != null) {
                        // A 12-hour hour outside 1 to 12, such as "13pm", rejects the whole match.
                        if (hour < 1 || hour > 12) {
                            continue;
                        }
                        // hour % 12 maps 12 to 0 before pm adds 12, so 12am gives 0, 12pm gives 12
                        // and 5pm gives 17.
                        hour = hour % 12 + (m.group(16).equalsIgnoreCase("pm") ? 12 : 0);
                    }
                    // 24-hour values such as 25:00 or 10:75 reject the match.
                    if (hour > 23 || minute > 59) {
                        continue;
                    }
                    cal.set(Calendar.HOUR_OF_DAY, hour);
                    cal.set(Calendar.MINUTE, minute);
                    cal.set(Calendar.SECOND, 0);
                    cal.set(Calendar.MILLISECOND, 0);
                    // A time without a date that has already passed today moves to tomorrow. At
                    // 18:00, "5pm" becomes 17:00 the next day.
                    if (!hasDate && cal.getTimeInMillis() <= now) {
                        cal.add(Calendar.DAY_OF_MONTH, 1);
                    }
                }
                final long time = cal.getTimeInMillis();
                // Past dates get no span. "today" alone still passes because its calendar was read
                // after now was taken.
                if (time < now) {
                    continue;
                }
                int start = m.start();
                // A match can begin with the whitespace that \s* takes before a lone time, so the
                // span start moves past it.
                while (Character.isWhitespace(text.charAt(start))) {
                    start++;
                }
                // The span keeps the computed time and hands it to onDateClick when tapped.
                text.setSpan(new DateClickableSpan(time, linkColor, onDateClick), start, m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return text;
    }

    /**
     * Returns the 0-based month of a name by its first three letters, so "Sept" and "September"
     * both give 8; a name that matches none gives 0.
     */
    private static int monthIndex(String month) {
        String[] names = {"jan", "feb", "mar", "apr", "may", "jun", "jul", "aug", "sep", "oct", "nov", "dec"};
        String head = month.substring(0, 3).toLowerCase(Locale.ENGLISH);
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(head)) {
                return i;
            }
        }
        return 0;
    }

}
