/*
 * Turns a chat info-message payload into display text. The payload is a Hashtable whose "mode"
 * entry picks the event kind. getInfoMessage builds a SpannableStringBuilder sentence for each
 * mode. Most branches resolve user ids to names from the caller's cacheNamesHashtable first, then
 * through ZCUtil.getDname. ClickableSpans forward taps to a MsgActionSpanClickListener. Modes
 * outside the first switch start with the acting user's name and are finished by a second switch.
 * getZUIdsFromInfoMessage reads the same payload keys and returns the user ids whose names that
 * rendering may look up, while the private helpers pick localized strings for call outcomes, event
 * edits, reminders and channel levels.
 */
package com.zoho.cliq.chatclient.chats;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.R;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.botVoiceAlert.BotVoiceAlertInfo;
import com.zoho.cliq.chatclient.chats.domain.BotChat;
import com.zoho.cliq.chatclient.chats.domain.ChannelChat;
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager;
import com.zoho.cliq.chatclient.clientmanager.domain.entities.ClientSyncConfigurations;
import com.zoho.cliq.chatclient.clientmanager.domain.entities.ModuleConfigKt;
import com.zoho.cliq.chatclient.constants.EventType;
import com.zoho.cliq.chatclient.conversationSummary.ConversationSummaryDataHelper;
import com.zoho.cliq.chatclient.ktx.TimeExtensions;
import com.zoho.cliq.chatclient.utils.CommonUtil;
import com.zoho.cliq.chatclient.utils.TimeUtil;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.chat.MarkDownUtil;
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil;
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;
import com.zoho.messenger.api.BaseChatAPI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.text.StringsKt;

public class MessageSpanUtil {

    /**
     * Renders with callbacks on, an empty name cache and isHistory false. Every name therefore
     * comes from ZCUtil.getDname, and an empty result becomes unsupported_message rather than
     * unsupported_info_message.
     */
    public static SpannableStringBuilder getInfoMessageWithCallBack(CliqUser cliqUser, MsgActionSpanClickListener spanClickListener, String chid, final Context context, Hashtable infoobj, String sender, String dname, int cType, boolean isCustomGroup, long time, int spanColour, String chatTitle) {
        return getInfoMessage(cliqUser, spanClickListener, chid, context, infoobj, sender, dname, true, cType, isCustomGroup, new Hashtable(), false, time, spanColour, chatTitle);
    }

    /**
     * Builds the text by switching on the upper-cased mode. cacheNamesHashtable maps user ids to
     * names already fetched and is checked before ZCUtil.getDname in most branches. When
     * isCallbackneeded is true, call times, call-again links, summary links and the bot alert view
     * link are added; when false, the call helpers pick the shorter _lmsg strings. spanColour
     * tints call times and durations, and chid and chatTitle go to the summary span. The listener
     * may be null, because each span checks it at tap time.
     */
    public static SpannableStringBuilder getInfoMessage(final CliqUser cliqUser, final MsgActionSpanClickListener spanClickListener, final String chid, final Context context, Hashtable infoobj, final String pSender, String dname, boolean isCallbackneeded, int cType, boolean isCustomGrp, Hashtable cacheNamesHashtable, boolean isHistory, long time, int spanColour, String chatTitle) {
        final SpannableStringBuilder information = new SpannableStringBuilder();
        // Everything runs inside one try. Any exception, such as a null mode, a missing payload
        // table or a failed cast, is logged, and the text built so far is returned without the
        // empty-text fallback at the end, so the caller can receive partial or empty text.
        try {
            Resources resources = context.getResources();
            String zuid = cliqUser.getZuid();
            String you = CliqSdk.getAppContext().getResources().getString(R.string.chat_sender_you);
            String mode = ZCUtil.getString(infoobj.get("mode"));
            // requireNonNull throws on a missing mode; the catch then returns empty text. Matching
            // uses the upper-cased value, so "bot added" and "BOT ADDED" reach the same case. The
            // labels that contain spaces must keep those spaces to match the payload.
            switch (Objects.requireNonNull(mode).toUpperCase()) {
                case "BOT_AUTO_SUBSCRIBE":
                    information.append(context.getString(R.string.chat_message_info_auto_subscribe));
                    break;

                case "MESSAGE_PINNED": {
                    Object opruserObj = infoobj.get("opruser");
                    Object msgObj = infoobj.get("msg");
                    // Both entries must be Hashtables. Otherwise nothing is appended here and the
                    // result falls back to the unsupported text.
                    if (opruserObj != null && opruserObj instanceof Hashtable && msgObj != null && msgObj instanceof Hashtable) {
                        Hashtable table = (Hashtable) opruserObj;
                        Hashtable msgTable = (Hashtable) msgObj;
                        String msguid = ZCUtil.getString(msgTable.get("msguid"));
                        String myzuid = (String) table.get("zuid");
                        String pinby = null;
                        // The pinner's name is looked up in order: the cache entry, then
                        // ZCUtil.getDname, then the payload's nname if the earlier steps gave
                        // null. A cached null value also falls through to nname.
                        if (cacheNamesHashtable.containsKey(myzuid)) {
                            pinby = (String) cacheNamesHashtable.get(myzuid);
                        } else {
                            pinby = ZCUtil.getDname(cliqUser, myzuid);
                        }
                        if(pinby==null){
                            pinby = (String) table.get("nname");
                        }
                        // The edited-message word is reused as the link text. It is found with
                        // indexOf after the sentence is formatted, so the span covers its first
                        // occurrence in the finished text, whichever wording was chosen.
                        String msgActText = context.getString(R.string.chat_message_edited_message_text);
                        if (cliqUser.getZuid().equalsIgnoreCase(myzuid)) {
                            information.append(context.getString(R.string.chat_message_pin_info_you_text, msgActText));
                        } else {
                            information.append(context.getString(R.string.chat_message_pin_info_others_text, pinby, msgActText));
                        }
                        int spanStartPosition = information.toString().indexOf(msgActText);
                        int spanEndPosition = spanStartPosition + msgActText.length();
                        // Tapping the word passes the chat id and the pinned message's msguid to
                        // onPinnedMsgSpanClicked. The message id is captured when the text is
                        // built, not when it is tapped.
                        information.setSpan(new ClickableSpan() {
                            public void onClick(@NonNull View view) {
                                if (spanClickListener != null) {
                                    spanClickListener.onPinnedMsgSpanClicked(cliqUser, chid, msguid);
                                }
                            }

                            // The theme colour is fetched on every draw call and the underline is
                            // switched off. This is the styling shared by all links in this method
                            // except the bot alert view link, which is underlined.
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Color.parseColor(CliqSdk.INSTANCE.getChatSDKCallback().getAppThemeColor(cliqUser)));
                                ds.setUnderlineText(false);
                            }
                        }, spanStartPosition, spanEndPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                    break;
                }
                case "CHANNEL_SCOPE_CHANGE": {
                    // Only opruser is checked here. msg must still be present, because both level
                    // lookups below read from it.
                    Hashtable msg = (Hashtable) infoobj.get("msg");
                    Hashtable opruser = (Hashtable) infoobj.get("opruser");
                    if (opruser != null) {
                        String opuserPinIn = ZCUtil.getString(opruser.get("nname"));
                        String opuserzuid = ZCUtil.getString(opruser.get("zuid"));
                        // A missing level defaults to the empty string, which getChannelStrByLevel
                        // maps to the external channel name. Example: old_level "2" and new_level
                        // "1" give the team name, then the org name.
                        String oldScope = ZCUtil.getString(msg.get("old_level"), "");
                        String newScope = ZCUtil.getString(msg.get("new_level"), "");
                        String oldLevel = getChannelStrByLevel(context, oldScope);
                        String newLevel = getChannelStrByLevel(context, newScope);
                        // The actor's name becomes a link only when another user made the change.
                        // The current user's own wording has no name to link.
                        if (opuserzuid.equals(cliqUser.getZuid())) {
                            information.append(context.getString(R.string.channel_scope_change_by_you, oldLevel, newLevel));
                        } else {
                            information.append(context.getString(R.string.channel_scope_change_by_others, opuserPinIn, oldLevel, newLevel));
                            // StringsKt.indexOf with ignoreCase false searches the builder
                            // directly. The span starts at the first occurrence of the name in the
                            // formatted sentence.
                            int start = StringsKt.indexOf(information, opuserPinIn, 0, false);
                            int end = start + opuserPinIn.length();
                            information.setSpan(new ClickableSpan() {
                                public void onClick(@NonNull View view) {
                                    if (spanClickListener != null) {
                                        spanClickListener.onUserSelected(cliqUser, opuserzuid, opuserPinIn);
                                    }
                                }

                                public void updateDrawState(@NonNull TextPaint ds) {
                                    ds.setColor(Color.parseColor(CliqSdk.INSTANCE.getChatSDKCallback().getAppThemeColor(cliqUser)));
                                    ds.setUnderlineText(false);
                                }
                            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        // Each level name is bolded at its first occurrence. If both levels map to
                        // the same name, both calls bold that same first range.
                        setBoldSpan(information, oldLevel);
                        setBoldSpan(information, newLevel);

                        break;
                    }
                    break;
                }
                case "CONVERT_TO_CHANNEL": {
                    Object opruserObj = infoobj.get("opruser");
                    Object msgObj = infoobj.get("msg");
                    if (opruserObj != null && opruserObj instanceof Hashtable && msgObj != null && msgObj instanceof Hashtable) {
                        Hashtable opruser = (Hashtable) opruserObj;
                        Hashtable msg = (Hashtable) msgObj;
                        // zuid and nname are read with plain String casts, so values of another
                        // type throw into the outer catch.
                        String opuserZuid = (String) opruser.get("zuid");
                        String opuserName = (String) opruser.get("nname");
                        String info = "";
                        // The current user gets the "have" wording with the self label. Anyone
                        // else gets the "has" wording. The payload nname read above is replaced by
                        // the cache entry or the getDname result.
                        if (cliqUser.getZuid().equalsIgnoreCase(opuserZuid)) {
                            info = context.getString(R.string.chat_message_convert_info_have, context.getString(R.string.chat_sender_you));
                        } else {
                            if (cacheNamesHashtable.containsKey(opuserZuid)) {
                                opuserName = (String) cacheNamesHashtable.get(opuserZuid);
                            } else {
                                opuserName = ZCUtil.getDname(cliqUser, opuserZuid);
                            }
                            info = context.getString(R.string.chat_message_convert_info_has, opuserName);
                        }
                        information.append(info);
                        // sc is optional. Without it, the sentence ends after the actor part.
                        if (msg.containsKey("sc")) {
                            int channelType = ZCUtil.getInteger(msg.get("sc"));
                            String infoType = null;
                            // The space is appended before the type is known. An sc outside 1 to 4
                            // leaves a trailing space and no type word.
                            information.append(" ");
                            // Each type has its own article string. Values 4 and 1 use
                            // chat_message_info_an; 3 and 2 use chat_message_info_a. Example: sc 2
                            // appends a space, the a-article, a space and the team type name.
                            switch (channelType) {
                                case 4:
                                    infoType = context.getString(R.string.chat_channel_create_type_external_name);
                                    information.append(context.getString(R.string.chat_message_info_an));
                                    break;

                                case 3:
                                    infoType = context.getString(R.string.chat_channel_create_type_personal_name);
                                    information.append(context.getString(R.string.chat_message_info_a));
                                    break;

                                case 2:
                                    infoType = context.getString(R.string.chat_channel_create_type_team_name);
                                    information.append(context.getString(R.string.chat_message_info_a));
                                    break;

                                case 1:
                                    infoType = context.getString(R.string.chat_channel_create_type_org_name);
                                    information.append(context.getString(R.string.chat_message_info_an));
                                    break;

                                default:
                                    break;
                            }
                            if (infoType != null) {
                                information.append(" ");
                                information.append(infoType);
                            }
                        }
                    }
                    break;
                }
                case "BOT ADDED":
                case "BOT REMOVED": {
                    // opruser is required here. If it is missing, the get call throws inside the
                    // outer try and the text stays empty.
                    Hashtable opuser = (Hashtable) infoobj.get("opruser");
                    String opuserZUID = ZCUtil.getString(opuser.get("zuid"));
                    String opuserName = ZCUtil.getString(opuser.get("nname"));
                    String name = null;
                    // The current user is shown as the self label with no link. Other users get a
                    // name from the cache or ZCUtil.getDname, and that name is linked to the bot
                    // owner callback.
                    if (zuid.equals(opuserZUID)) {
                        name = you;
                        information.append(name);
                    } else {
                        if (cacheNamesHashtable.containsKey(opuserZUID)) {
                            name = (String) cacheNamesHashtable.get(opuserZUID);
                        } else {
                            name = ZCUtil.getDname(cliqUser, opuserZUID);
                        }
                        information.append(name);
                        // The name is the first text appended in this branch, so the search finds
                        // it at the start of the builder.
                        int start = information.toString().indexOf(name);
                        int end = start + name.length();
                        String finalNname = name;
                        information.setSpan(new ClickableSpan() {
                            public void onClick(@NonNull View view) {
                                if (spanClickListener != null) {
                                    spanClickListener.onBotAddedOrRemovedOwnerSpanClicked(cliqUser, opuserZUID, finalNname);
                                }
                            }

                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Color.parseColor(CliqSdk.INSTANCE.getChatSDKCallback().getAppThemeColor(cliqUser)));
                                ds.setUnderlineText(false);
                            }
                        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // mode is already known to be one of the two cases, so the trailing null
                    // branch of the conditional is never taken. The verb is padded with a space on
                    // each side before the bot names follow.
                    String botInfo = " " +
                            (mode.equalsIgnoreCase("BOT ADDED") ? context.getString(R.string.chat_infomsg_added) :
                            mode.equalsIgnoreCase("BOT REMOVED") ? context.getString(R.string.chat_infomsg_removed) : null) + " ";
                    information.append(botInfo);
                    // This is an unchecked cast, and botlist is expected to hold bot id strings.
                    // An absent or empty list appends the generic bot title.
                    ArrayList<String> botList = (ArrayList<String>) infoobj.get("botlist");
                    if (botList != null && !botList.isEmpty()) {
                        boolean isFirstSender = true;
                        for (String bot_id : botList) {
                            // Each id is looked up in local bot data. Found bots are separated by
                            // a comma with no space. A bot with an empty title shows the generic
                            // title and gets no link.
                            BotChat botChat = BotServiceUtil.getBotObj(cliqUser, bot_id);
                            if (botChat != null) {
                                String botName = botChat.getTitle();
                                boolean hasBotName = (botName != null && !botName.isEmpty());
                                if (!hasBotName)
                                    botName = context.getString(R.string.chat_bot_title);

                                if (isFirstSender) {
                                    information.append(botName);
                                } else {
                                    information.append(",").append(botName);
                                }
                                if (hasBotName) {
                                    // indexOf searches the whole text from the start. The link
                                    // therefore covers the first occurrence of this bot name,
                                    // which is captured with the id and bot object for
                                    // onBotNameSpanClicked.
                                    int start = information.toString().indexOf(botName);
                                    int end = start + botName.length();
                                    String finalBotName = botName;
                                    information.setSpan(new ClickableSpan() {
                                        public void onClick(@NonNull View view) {
                                            if (spanClickListener != null) {
                                                spanClickListener.onBotNameSpanClicked(cliqUser, finalBotName, bot_id, botChat);
                                            }
                                        }

                                        public void updateDrawState(@NonNull TextPaint ds) {
                                            ds.setColor(Color.parseColor(CliqSdk.INSTANCE.getChatSDKCallback().getAppThemeColor(cliqUser)));
                                            ds.setUnderlineText(false);
                                        }
                                    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                isFirstSender = false;
                            } else {
                                information.append(context.getString(R.string.chat_bot_title));
                            }

                        }
                    } else {
                        information.append(context.getString(R.string.chat_bot_title));
                    }
                    break;
                }
                case "DEFAULT_CHANNEL_UPDATE":
                    information.append(context.getString(R.string.default_channel_update_info_message));
                    break;
                case "CALL_INFO": {
                    // CALL_INFO needs msg with caller and callee tables. A missing table throws
                    // into the outer catch.
                    Hashtable callInfo = (Hashtable) infoobj.get("msg");
                    Hashtable caller = (Hashtable) callInfo.get("caller");
                    Hashtable callee = (Hashtable) callInfo.get("callee");
                    String callerZUID = ZCUtil.getString(caller.get("zuid"));
                    String callerNname = ZCUtil.getString(caller.get("nname"));
                    String calleeNname = ZCUtil.getString(callee.get("nname"));
                    String calleeZUID = ZCUtil.getString(callee.get("zuid"));
                    String name = null;
                    String callType = ZCUtil.getString(callInfo.get("type"));

                    // The callee's name comes from the cache first, then getDname with the payload
                    // nname as fallback. The caller's name is resolved the same way, then replaced
                    // by the self label when the current user placed the call.
                    if (cacheNamesHashtable.containsKey(calleeZUID)) {
                        name = (String) cacheNamesHashtable.get(calleeZUID);
                    } else {
                        name = ZCUtil.getDname(cliqUser, calleeZUID, calleeNname);
                    }
                    if (cacheNamesHashtable.containsKey(callerZUID)) {
                        callerNname = (String) cacheNamesHashtable.get(callerZUID);
                    } else {
                        callerNname = ZCUtil.getDname(cliqUser, callerZUID, callerNname);
                    }
                    if (zuid.equals(callerZUID)) {
                        callerNname = you;
                    }
                    String callStatus = ZCUtil.getString(callInfo.get("status"));
                    // The time is formatted once. Each outcome message is then searched for it so
                    // it can be tinted with spanColour when callbacks are on.
                    String time1 = TimeExtensions.INSTANCE.getFormattedTime(time, cliqUser);
                    String cancelledInfoMsg;
                    String durationTime;
                    // One colour span object is shared by the outcome branches, and each branch
                    // attaches it at most once. CALL_END uses a separate new span for the
                    // duration, because attaching the same object a second time would move it
                    // rather than add a second highlight.
                    ForegroundColorSpan colorspannable = new ForegroundColorSpan(spanColour);
                    // callStatus is required and upper-cased. A status not listed below appends
                    // nothing, so the unsupported fallback text is used.
                    switch (Objects.requireNonNull(callStatus).toUpperCase()) {
                        case "CALL_CANCELED":
                            // The time offset is measured inside cancelledInfoMsg. It matches the
                            // offset in information because this message is the first text
                            // CALL_INFO appends.
                            cancelledInfoMsg = getCallCancelledInfoMessage(context, callType, isCallbackneeded, callerNname, time1);
                            information.append(cancelledInfoMsg);
                            if (isCallbackneeded) {
                                int startIndex = cancelledInfoMsg.indexOf(time1);
                                information.setSpan(colorspannable, startIndex, startIndex + time1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            break;
                        case "CALL_END":
                            // durationTime is assigned only when the duration key exists, because
                            // of short-circuit evaluation. Every path that reaches the ended
                            // message below has it set. The millisecond value is divided by 1000
                            // before formatting; for example, 90500 becomes 90 seconds. A missing
                            // duration, or a formatted text that starts with the character 0, is
                            // shown as a failed call instead.
                            if (!callInfo.containsKey("duration") || (durationTime = TimeUtil.getDurationTextInHHMMSS(ZCUtil.getLong(callInfo.get("duration")) / 1000, context)).startsWith("0")) {
                                String failedInfoMsg = getCallFailedInfoMessage(context, callType, time1, isCallbackneeded);
                                information.append(failedInfoMsg);
                                if (isCallbackneeded) {
                                    int startIndex = failedInfoMsg.indexOf(time1);
                                    information.setSpan(colorspannable, startIndex, startIndex + time1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                break;
                            }
                            String endedInfoMsg = getCallEndInfoMessage(context, callType, time1, durationTime, isCallbackneeded);
                            information.append(endedInfoMsg);
                            // The duration is always tinted; the time is tinted only with
                            // callbacks on. Both offsets are taken inside endedInfoMsg and are
                            // valid for the same first-appended reason.
                            int startIndex = endedInfoMsg.indexOf(durationTime);
                            information.setSpan(new ForegroundColorSpan(spanColour), startIndex, startIndex + durationTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            if (isCallbackneeded) {
                                int timeStartIndex = endedInfoMsg.indexOf(time1);
                                information.setSpan(colorspannable, timeStartIndex, timeStartIndex + time1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            break;
                        case "CALL_DECLINED":
                            // An opruser zuid, when present, replaces the callee as the user who
                            // declined. getCallDeclinedInfoMessage compares that id with the
                            // current user to choose between the you-declined and caller-declined
                            // strings.
                            if (infoobj.containsKey("opruser")) {
                                Hashtable declinedUserHashtable = (Hashtable) infoobj.get("opruser");
                                if (declinedUserHashtable.containsKey("zuid")) {
                                    calleeZUID = (String) declinedUserHashtable.get("zuid");
                                }
                            }
                            String declinedInfoMsg = getCallDeclinedInfoMessage(context, zuid, calleeZUID, name, you, callType, time1, isCallbackneeded);
                            information.append(declinedInfoMsg);
                            if (isCallbackneeded) {
                                int startIndex2 = declinedInfoMsg.indexOf(time1);
                                information.setSpan(colorspannable, startIndex2, startIndex2 + time1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            break;
                        case "CALL_MISSED":
                            // The acting user defaults to the caller and is replaced by opruser's
                            // zuid if one is given. If the current user is not that user, the
                            // you-missed strings apply. Otherwise the caller-missed strings name
                            // the callee.
                            String callerID = callerZUID;
                            if (infoobj.containsKey("opruser")) {
                                Hashtable h = (Hashtable) infoobj.get("opruser");
                                if (h.containsKey("zuid")) {
                                    callerID = (String) h.get("zuid");
                                }
                            }
                            String missedInfoMsg = getCallMissedInfoMessage(context, zuid, callerID, callType, name, time1, isCallbackneeded);
                            information.append(missedInfoMsg);
                            if (isCallbackneeded) {
                                int startIndex3 = missedInfoMsg.indexOf(time1);
                                information.setSpan(colorspannable, startIndex3, startIndex3 + time1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            break;
                        case "CALL_MISSED_ON_BUSY":
                            // The arguments are the current user, the caller's id, the callee's
                            // resolved name and the caller's resolved name. If the current user is
                            // the caller, the busy text names the callee; otherwise the
                            // tried-calling text names the caller.
                            String on_call = getCallMissedOnBusyInfoMessage(context, zuid, callerZUID, name, callerNname, time1, isCallbackneeded);
                            information.append(on_call);
                            if (isCallbackneeded) {
                                int index2 = on_call.indexOf(time1);
                                information.setSpan(colorspannable, index2, index2 + time1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            break;
                    }
                }
                break;
                case "CHANNEL_CONFIG_CHANGE": {
                    // The config name and value come from msg. Names are matched in lower case and
                    // values case-insensitively. An unknown name appends nothing, which leads to
                    // the unsupported fallback.
                    Hashtable configChange = (Hashtable) infoobj.get("msg");
                    String configName = ZCUtil.getString(configChange.get("name"));
                    String configValue = ZCUtil.getString(configChange.get("value"));
                    if(configName != null && configValue != null){
                        switch (configName.toLowerCase()) {
                            case "leave_join_info":
                                if (configValue.equalsIgnoreCase("enable")) {
                                    information.append(context.getString(R.string.chat_info_leave_join_info_enabled));
                                }else {
                                    information.append(context.getString(R.string.chat_info_leave_join_info_disabled));
                                }
                                break;

                            case "reply_mode":
                                // reply_mode values normal_reply and threads have their own
                                // strings. Any other value, including an empty one, is shown with
                                // the both-modes text.
                                if (configValue.equalsIgnoreCase("normal_reply")) {
                                    information.append(context.getString(R.string.replymode_normal));
                                }else if (configValue.equalsIgnoreCase("threads")) {
                                    information.append(context.getString(R.string.replymode_thread));
                                }else {
                                    information.append(context.getString(R.string.thread_reply_mode_both));
                                }
                                break;

                            case "add_remove_info":
                                if(configValue.equalsIgnoreCase("enable")){
                                    information.append(context.getString(R.string.user_add_remove_info_enabled));
                                }else{
                                    information.append(context.getString(R.string.user_add_remove_info_disabled));
                                }
                                break;

                            case "custom_emoji_usage":
                                // custom_emoji_usage values other than the three listed append
                                // nothing.
                                if(configValue.equalsIgnoreCase("all_allowed")){
                                    information.append(context.getString(R.string.custom_emoji_usage_all_allowed));
                                }else if(configValue.equalsIgnoreCase("org_allowed")){
                                    information.append(context.getString(R.string.custom_emoji_usage_org_allowed));
                                }else if(configValue.equalsIgnoreCase("not_allowed")){
                                    information.append(context.getString(R.string.custom_emoji_usage_not_allowed));
                                }
                                break;
                        }
                    }
                }
                break;

                case "THREAD_CLOSED": {
                    // opruser is required. The closer's display name comes from getDname with the
                    // payload nname as fallback; this branch does not consult the cache.
                    Hashtable opruser = (Hashtable) infoobj.get("opruser");
                    String nname    = ZCUtil.getString(opruser.get("nname"));
                    String myZuid   = ZCUtil.getString(opruser.get("zuid"));
                    String printname = ZCUtil.getDname(cliqUser,myZuid,nname);

                    // A null zuid falls into the other-user branch. There the closer's name is
                    // linked at its first occurrence in the sentence.
                    if (myZuid != null && myZuid.equals(zuid)) {
                        information.append(context.getString(R.string.chat_thread_closed_you_info));
                    } else {
                        information.append(context.getString(R.string.chat_thread_closed_other_info, printname));
                        int start = StringsKt.indexOf(information, printname, 0, false);
                        int end = start + printname.length();
                        information.setSpan(new ClickableSpan() {
                            public void onClick(@NonNull View view) {
                                if (spanClickListener != null) {
                                    spanClickListener.onUserSelected(cliqUser,myZuid, printname);
                                }
                            }

                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Color.parseColor(CliqSdk.INSTANCE.getChatSDKCallback().getAppThemeColor(cliqUser)));
                                ds.setUnderlineText(false);
                            }
                        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    // The summarize link is added only when summaries are enabled for this user
                    // and callbacks are on. It follows a bullet separator and covers just the
                    // appended link text. chid fills both the first and the third argument of the
                    // span factory, and true is the last argument here.
                    boolean isConversationSummaryEnabled = ConversationSummaryDataHelper.INSTANCE.isConversationSummaryEnabled(cliqUser);
                    if (isConversationSummaryEnabled && isCallbackneeded) {
                        information.append(" • ");
                        int summarizeSpanStart = information.length();
                        information.append(context.getString(R.string.summarize_thread));
                        information.setSpan(MarkDownUtil.customSpanCallBack.conversationSummarySpan(chid, chatTitle, chid, cliqUser, context, true), summarizeSpanStart, information.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    break;
                }

                case "THREAD_REOPENED": {
                    // Unlike THREAD_CLOSED, the reopener is named by the payload nname with no
                    // lookup. usrZuid must be non-null for the equals call.
                    Hashtable opruser = (Hashtable) infoobj.get("opruser");
                    String nname    = ZCUtil.getString(opruser.get("nname"));
                    String usrZuid  = ZCUtil.getString(opruser.get("zuid"));

                    if (usrZuid.equals(zuid)) {
                        information.append(context.getString(R.string.chat_thread_reopened_you_info));
                    } else {
                        information.append(context.getString(R.string.chat_thread_reopened_other_info, nname));
                        int start = StringsKt.indexOf(information, nname, 0, false);
                        int end = start + nname.length();
                        information.setSpan(new ClickableSpan() {
                            public void onClick(@NonNull View view) {
                                if (spanClickListener != null) {
                                    spanClickListener.onUserSelected(cliqUser,usrZuid, nname);
                                }
                            }

                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Color.parseColor(CliqSdk.INSTANCE.getChatSDKCallback().getAppThemeColor(cliqUser)));
                                ds.setUnderlineText(false);
                            }
                        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    break;
                }
                case "CALLNOTIFICATION": {
                    // A null pSender skips the cache and goes straight to getDname. The current
                    // user is shown as the self label. Other users get the looked-up name or, if
                    // that is null, the dname argument, with HTML entities unescaped either way.
                    String senderDname;
                    if (pSender != null && (cacheNamesHashtable.containsKey(pSender))) {
                        senderDname = (String) cacheNamesHashtable.get(pSender);
                    } else {
                        senderDname = ZCUtil.getDname(cliqUser, pSender);
                    }
                    String sendername = null;
                    if (zuid.equals(pSender)) {
                        sendername = you;
                    } else {
                        if (senderDname == null) {
                            sendername = ZCUtil.unescapeHtml(dname);
                        } else {
                            sendername = ZCUtil.unescapeHtml(senderDname);
                        }
                    }
                    // msg must hold the event, the type and a calleduser table. The called user's
                    // name comes from the cache, then getDname, then the payload nname.
                    Hashtable msgHash = (Hashtable) infoobj.get("msg");
                    String eventNotify = ZCUtil.getString(msgHash.get("event"));
                    Hashtable thash = (Hashtable) msgHash.get("calleduser");
                    String type = ZCUtil.getString(msgHash.get("type"));
                    String oprsender = ZCUtil.getString(thash.get("zuid"));
                    String oprname;
                    if (cacheNamesHashtable.containsKey(oprsender)) {
                        oprname = (String) cacheNamesHashtable.get(oprsender);
                    } else {
                        oprname = ZCUtil.getDname(cliqUser, oprsender);
                    }
                    if (oprname == null) {
                        oprname = ZCUtil.getString(thash.get("nname"));
                    }
                    final String finalOprname = oprname;
                    // eventNotify is required and matched in lower case. An unmatched event
                    // appends nothing here and goes on to the call link section.
                    switch (Objects.requireNonNull(eventNotify).toLowerCase()) {
                        case "completed":
                            // For a completed call, the call kind comes first: audio, then screen,
                            // otherwise video.
                            if (type.equals("audio")) {
                                information.append(context.getString(R.string.chat_menu_audiocall));
                            } else if (type.equals("screen")) {
                                information.append(context.getString(R.string.chat_menu_screenshare));
                            } else {
                                information.append(context.getString(R.string.chat_menu_videocall));
                            }
                            information.append(" ").append(context.getString(R.string.info_call_completed));

                            // duration is parsed as HH:mm:ss. Only the largest nonzero unit picks
                            // the plural, and the rest of the original text is kept. Example:
                            // "01:05:30" gives hour 1 and passes "1:05:30" to hour_shortened.
                            // "00:05:30" passes "5:30" to min, and "00:00:42" passes "42" to sec.
                            // All zeros add only a space. A parse failure is logged here, and the
                            // text already appended stays.
                            String duration = ZCUtil.getString(msgHash.get("duration"));
                            try {
                                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
                                Date date = dateFormat.parse(duration);
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(date);
                                String callduration = "";
                                int hour = cal.get(Calendar.HOUR_OF_DAY);
                                int minute = cal.get(Calendar.MINUTE);
                                int second = cal.get(Calendar.SECOND);
                                if (hour > 0) {
                                    Object[] args = new Object[]{hour + (duration.substring(2, duration.length()))};
                                    String formatStr = resources.getQuantityString(R.plurals.hour_shortened, hour, args);
                                    callduration += formatStr + " ";
                                } else if (minute > 0) {
                                    Object[] args = new Object[]{minute + (duration.substring(5, duration.length()))};
                                    String formatStr = resources.getQuantityString(R.plurals.min, minute, args);
                                    callduration += formatStr + " ";
                                } else if (second > 0) {
                                    Object[] args = new Object[]{String.valueOf(second)};
                                    String formatStr = resources.getQuantityString(R.plurals.sec, second, args);
                                    callduration += formatStr + " ";
                                }
                                information.append(" " + callduration);
                            } catch (Exception e) {
                                Log.e("ZohoCliq", Log.getStackTraceString(e));
                            }
                            break;
                        case "cancelled":
                            // For a cancelled call, the sender is named first, then the call kind.
                            information.append(context.getString(R.string.info_call_cancelled_callee, sendername));
                            information.append(" ");
                            if (type.equals("audio")) {
                                information.append(context.getString(R.string.info_call_audio));
                            } else if (type.equals("screen")) {
                                information.append(context.getString(R.string.info_call_screenshare));
                            } else {
                                information.append(context.getString(R.string.info_call_video));
                            }
                            break;
                        case "rejected":
                            // When the current user placed the call, the rejection names the
                            // called user and says "your" audio call, or "your" video call for any
                            // other type. Everyone else gets the callee wording followed by the
                            // call kind.
                            if (zuid.equals(pSender)) {
                                if (type.equals("audio")) {
                                    information.append(context.getString(R.string.info_call_rejected_caller, finalOprname, context.getString(R.string.info_call_your_audio)));
                                } else {
                                    information.append(context.getString(R.string.info_call_rejected_caller, finalOprname, context.getString(R.string.info_call_your_video)));
                                }
                            } else {
                                if (type.equals("screen")) {
                                    information.append(context.getString(R.string.info_call_rejected_callee)).append(" ").append(context.getString(R.string.info_call_screenshare));
                                } else {
                                    information.append(context.getString(R.string.info_call_rejected_callee)).append(" ");
                                    if (!zuid.equals(pSender)) {
                                        if (type.equals("audio")) {
                                            information.append(context.getString(R.string.info_call_audio));
                                        } else if (type.equals("screen")) {
                                            information.append(context.getString(R.string.info_call_screenshare));
                                        } else {
                                            information.append(context.getString(R.string.info_call_video));
                                        }
                                    } else {
                                        if (type.equals("audio")) {
                                            information.append(context.getString(R.string.info_call_your_audio));
                                        } else if (type.equals("screen")) {
                                            information.append(context.getString(R.string.info_call_your_screenshare));
                                        } else {
                                            information.append(context.getString(R.string.info_call_your_video));
                                        }
                                    }
                                }
                            }
                            break;
                        case "noresponse":
                            // For noresponse, the caller sees the called user's name and "your"
                            // call kind. Other users see the generic text and the plain call kind.
                            if (zuid.equals(pSender)) {
                                information.append(context.getString(R.string.info_call_noresponse_caller, finalOprname));
                            } else {
                                information.append(context.getString(R.string.info_call_noresponse_callee));
                            }
                            information.append(" ");
                            if (!zuid.equals(pSender)) {
                                if (type.equals("audio")) {
                                    information.append(context.getString(R.string.info_call_audio));
                                } else if (type.equals("screen")) {
                                    information.append(context.getString(R.string.info_call_screenshare));
                                } else {
                                    information.append(context.getString(R.string.info_call_video));
                                }
                            } else {
                                if (type.equals("audio")) {
                                    information.append(context.getString(R.string.info_call_your_audio));
                                } else if (type.equals("screen")) {
                                    information.append(context.getString(R.string.info_call_your_screenshare));
                                } else {
                                    information.append(context.getString(R.string.info_call_your_video));
                                }
                            }
                            break;
                        case "busy_on_another_call":
                            // For busy_on_another_call, the caller's sentence names the called
                            // user and adds no call kind after the space. Other users get the
                            // no-response text and the call kind.
                            if (zuid.equals(pSender)) {
                                information.append(context.getString(R.string.info_call_busy_caller, finalOprname));
                            } else {
                                information.append(context.getString(R.string.info_call_noresponse_callee));
                            }
                            information.append(" ");
                            if (!zuid.equals(pSender)) {
                                if (type.equals("audio")) {
                                    information.append(context.getString(R.string.info_call_audio));
                                } else if (type.equals("screen")) {
                                    information.append(context.getString(R.string.info_call_screenshare));
                                } else {
                                    information.append(context.getString(R.string.info_call_video));
                                }
                            }
                            break;
                    }
                    // A space always follows the event text, and the call link, when added, starts
                    // right after it. spanStart records that position.
                    information.append(" ");
                    final int spanStart = information.length();
                    boolean hasSwitchCall = false;
                    // The call link needs all of these: callbacks on, a call type other than
                    // screen, media enabled in the synced module config, and the matching video or
                    // audio call feature enabled. Only audio and video types can get the link.
                    ClientSyncConfigurations clientSyncConfigurations = ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration();
                    if (isCallbackneeded && !type.equals("screen") && ModuleConfigKt.isMediaEnabled(clientSyncConfigurations.getModuleConfig())) {
                        if (type != null) {
                            if (type.equalsIgnoreCase("video") && ModuleConfigKt.isVideoCallEnabled(clientSyncConfigurations.getModuleConfig())) {
                                hasSwitchCall = true;
                            } else if (type.equalsIgnoreCase("audio") && ModuleConfigKt.isAudioCallEnabled(clientSyncConfigurations.getModuleConfig())) {
                                hasSwitchCall = true;
                            }
                        }
                        if (hasSwitchCall) {
                            // The caller, or anyone after a completed call, sees "call again";
                            // otherwise the label is "call back". The span covers only that label
                            // and passes the sender name, the sender id, the called user's id and
                            // name, and the type to the listener.
                            if (zuid.equals(pSender) || eventNotify.equalsIgnoreCase("completed")) {
                                information.append(context.getString(R.string.info_call_again));
                            } else {
                                information.append(context.getString(R.string.info_call_back));
                            }
                            final String finalType = type;
                            final String finalOprsender = oprsender;
                            String finalSendername = sendername;
                            information.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View view) {
                                    if (spanClickListener != null) {
                                        spanClickListener.onCallNotificationDescSpanClicked(cliqUser, finalSendername, pSender, finalOprsender, finalOprname, finalType);
                                    }
                                }

                                public void updateDrawState(@NonNull TextPaint ds) {
                                    ds.setColor(Color.parseColor(CliqSdk.INSTANCE.getChatSDKCallback().getAppThemeColor(cliqUser)));
                                    ds.setUnderlineText(false);
                                }
                            }, spanStart, information.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    break;
                }

                case "CLEAR_MESSAGE": {
                    // opruser is required. The user who cleared the messages is named by the
                    // payload nname with no lookup, and the name is linked unless that user is the
                    // current user.
                    Hashtable opruserInfo = (Hashtable) infoobj.get("opruser");
                    String opName = ZCUtil.getString(opruserInfo.get("nname"));
                    String opuserZuid = ZCUtil.getString(opruserInfo.get("zuid"));
                    if (opuserZuid != null && opuserZuid.equals(cliqUser.getZuid())) {
                        information.append(context.getString(R.string.clear_message_info_you));
                    } else {
                        information.append(context.getString(R.string.clear_message_info_other, opName));
                        int start = StringsKt.indexOf(information, opName, 0, false);
                        int end = start + opName.length();
                        information.setSpan(new ClickableSpan() {
                            public void onClick(@NonNull View view) {
                                if (spanClickListener != null) {
                                    spanClickListener.onUserSelected(cliqUser,opuserZuid, opName);
                                }
                            }

                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Color.parseColor(CliqSdk.INSTANCE.getChatSDKCallback().getAppThemeColor(cliqUser)));
                                ds.setUnderlineText(false);
                            }
                        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                break;
                default: {
                    // Remaining modes start with the acting user's name, then the mode specific text
                    Hashtable opuser        = (Hashtable) infoobj.get("opruser");
                    String opuserZUID       = null;
                    String opuserName       = null;
                    // A missing opruser leaves opuserZUID null, so the name resolution below falls
                    // back to pSender.
                    if (opuser != null) {
                        opuserZUID = ZCUtil.getString(opuser.get("zuid"), null);
                    }

                    // The name is resolved in order: opruser's id through the cache or getDname,
                    // then, if that gives null, pSender through the cache or getDname.
                    if(opuserZUID != null ) {
                        if (cacheNamesHashtable.containsKey(opuserZUID)) {
                            opuserName = (String)cacheNamesHashtable.get(opuserZUID);
                        } else {
                            opuserName = ZCUtil.getDname(cliqUser, opuserZUID);
                        }
                    }
                    if(opuserName == null) {
                        if(pSender != null && (cacheNamesHashtable.containsKey(pSender))) {
                            opuserName = (String)cacheNamesHashtable.get(pSender);
                        } else {
                            opuserName = ZCUtil.getDname(cliqUser, pSender);
                        }
                    }

                    String sender = null;
                    boolean isSelf = false;

                    // The self label is used when either the sender or the acting user is the
                    // current user. Otherwise the resolved name is HTML-unescaped, or the dname
                    // argument is used when no name was found.
                    if (zuid.equals(pSender) || zuid.equals(opuserZUID)) {
                        sender = you;
                        isSelf = true;
                    } else {
                        if (opuserName == null) {
                            sender = ZCUtil.unescapeHtml(dname);
                        } else {
                            sender = ZCUtil.unescapeHtml(opuserName);
                        }
                    }

                    if (sender != null) {
                        information.append(sender);
                    }

                    String mSender = sender;
                    String oprsender = opuserZUID;
                    // For other users, everything appended so far, which is just the name, becomes
                    // a link. On tap, the acting user's id is preferred, and pSender is used when
                    // that id is null or empty.
                    if(!isSelf) {
                        information.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {
                                if (spanClickListener != null) {
                                    if(oprsender != null && !oprsender.isEmpty()) {
                                        spanClickListener.onActionOwnerSpanClicked(cliqUser, oprsender, mSender);
                                        return;
                                    }
                                    spanClickListener.onActionOwnerSpanClicked(cliqUser, pSender, mSender);
                                }
                            }

                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Color.parseColor(CliqSdk.INSTANCE.getChatSDKCallback().getAppThemeColor(cliqUser)));
                                ds.setUnderlineText(false);
                            }
                        }, 0, information.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    // This second switch finishes the sentence. Cases that call clear() first
                    // throw away the name prefix and write a full sentence of their own. Modes
                    // without a case end with just the name.
                    switch (mode.toUpperCase()) {
                        case "EVENTNOTIFICATION": {
                            information.clear();
                            Hashtable msg = (Hashtable) infoobj.get("msg");
                            if (msg != null) {
                                // msg.type must exactly match an EventType constant name; valueOf
                                // throws for any other string, and the outer catch logs it. A
                                // constant without a case below appends nothing.
                                EventType eventType = EventType.valueOf((String) msg.get("type"));
                                switch (eventType) {
                                    case START:
                                        information.append(getEventStartedInfoText(context, msg));
                                        break;
                                    case EVENTS_CONFERENCE:
                                        information.append(getConferenceInfoText(context, msg, infoobj, cliqUser));
                                        break;
                                    case LIVE_EVENT:
                                        information.append(getLiveEventInfoText(context, msg, infoobj, cliqUser));
                                        break;
                                    case EVENT_REMINDER:
                                        information.append(getEventReminderInfoText(cliqUser, context, msg, cType, isCustomGrp));
                                        break;
                                    case EVENT_EDITED:
                                        // EVENT_EDITED passes the nested event_details table.
                                        // dname is the sender name in both the edit text and the
                                        // delete text.
                                        information.append(getEventEditedInfoText(cliqUser, context, (Hashtable) msg.get("event_details"), dname, cType, isCustomGrp));
                                        break;
                                    case EVENT_DELETED:
                                        information.append(getEventDeletedText(cliqUser, context, msg, dname, cType, isCustomGrp));
                                        break;
                                }
                            }
                            break;
                        }

                        case "AV_AI_NOTIFICATION": {
                            information.clear();
                            // msg must be present. title fills the notification string, and nrs_id
                            // is captured for the view link.
                            String summaryTitle = (String) ((Hashtable) infoobj.get("msg")).get("title");
                            String nrsId = (String) ((Hashtable) infoobj.get("msg")).get("nrs_id");
                            information.append(context.getString(R.string.av_ai_notification, summaryTitle));
                            // The AV AI tools flag is read for the cliqUser argument.
                            ClientSyncManager clientSyncManager = ClientSyncManager.getInstance(cliqUser);
                            // Tapping the view link passes the captured nrs_id to
                            // viewMeetingSummary. The link covers only the appended view word
                            // after the dash separator.
                            if (clientSyncManager.getClientSyncConfiguration().isAvAiToolsEnabled()) {
                                information.append(" - ");
                                int spanStart = information.length();
                                information.append(context.getString(R.string.view));
                                int spanEnd = information.length();
                                information.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(@NonNull View view) {
                                        if (spanClickListener != null) {
                                            spanClickListener.viewMeetingSummary(nrsId);
                                        }
                                    }

                                    @Override
                                    public void updateDrawState(@NonNull TextPaint ds) {
                                        ds.setColor(Color.parseColor(CliqSdk.INSTANCE.getChatSDKCallback().getAppThemeColor(cliqUser)));
                                        ds.setUnderlineText(false);
                                    }
                                }, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            break;
                        }

                        case "USER ADDED":
                        case "USER DELETED": {
                            String users_joined = "";
                            String users_added = "";
                            // userslist maps user ids to display names. The names are listed in
                            // the table's key order, which Hashtable does not define.
                            Hashtable usersTable = (Hashtable) infoobj.get("userslist");

                            ArrayList<String> userlist = new ArrayList<String>();
                            if (usersTable != null) {
                                userlist = Collections.list(usersTable.keys());
                            }

                            // With no sender, the name prefix is followed by the no-permission
                            // text instead of a member list.
                            if(pSender == null) {
                                String noPerm = CliqSdk.getAppContext().getResources().getString(R.string.chat_bottom_chat_nomsgpermission);
                                information.append(" ").append(noPerm);
                            } else {
                                // A one-entry list that holds the sender or the acting user is
                                // worded as that user joining or leaving. Example: sender A with
                                // userslist {A} gives A's name, a space and the joined string.
                                // Sender A with {B, C} gives A's name, the added string, then B's
                                // and C's names separated by commas.
                                if ((userlist.contains(pSender) || (opuserZUID != null && userlist.contains(opuserZUID))) && userlist.size() == 1) {
                                    users_joined = mode.equalsIgnoreCase("USER ADDED") ? CliqSdk.getAppContext().getResources().getString(R.string.chat_infomsg_joined) : CliqSdk.getAppContext().getResources().getString(R.string.chat_infomsg_leaved);

                                    information.append(" ").append(users_joined);
                                } else {
                                    users_added = mode.equalsIgnoreCase("USER ADDED") ? CliqSdk.getAppContext().getResources().getString(R.string.chat_infomsg_added) : CliqSdk.getAppContext().getResources().getString(R.string.chat_infomsg_removed);

                                    information.append(" ").append(users_added).append(" ");
                                    boolean isYouJoined = false;
                                    boolean anyUserBefore = false;
                                    for (int i = 0; i < userlist.size(); i++) {
                                        // Each listed user is shown as one of: the self label; the
                                        // cache entry, or getDname when that entry is null or
                                        // empty; or getDname with the table's own name as
                                        // fallback.
                                        String userwmsid = ZCUtil.getString(userlist.get(i));
                                        String userDname = ZCUtil.getString(usersTable.get(userwmsid));
                                        String username = null;
                                        boolean isYou = false;
                                        if (zuid.equals(userwmsid)) {
                                            username = you;
                                            isYou = true;
                                            isYouJoined = true;
                                        } else {
                                            if(cacheNamesHashtable.containsKey(userwmsid)){
                                                username = (String)cacheNamesHashtable.get(userwmsid);
                                                if((username == null) || username.isEmpty()){
                                                    username = ZCUtil.getDname(cliqUser, userwmsid);
                                                }
                                            } else {
                                                username = ZCUtil.getDname(cliqUser, userwmsid, userDname);
                                            }
                                        }

                                        // A separator goes before every name except the first.
                                        // start is taken after the separator, so each link covers
                                        // only the name.
                                        if (anyUserBefore) {
                                            information.append(", ");
                                        }

                                        int start = information.length();
                                        anyUserBefore = true;
                                        information.append(ZCUtil.unescapeHtml(username));

                                        // The current user's own entry gets no link. It only sets
                                        // isYouJoined for the summary check below.
                                        if (!isYou) {
                                            String finalUsername1 = username;
                                            information.setSpan(new ClickableSpan() {
                                                public void onClick(View view) {
                                                    if (spanClickListener != null) {
                                                        spanClickListener.onUserSelected(cliqUser, userwmsid, finalUsername1);
                                                    }
                                                }

                                                public void updateDrawState(@NonNull TextPaint ds) {
                                                    ds.setColor(Color.parseColor(CliqSdk.INSTANCE.getChatSDKCallback().getAppThemeColor(cliqUser)));
                                                    ds.setUnderlineText(false);
                                                }
                                            }, start, information.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }
                                    }
                                    // The summarize link is added only when all of these hold: the
                                    // current user is among those added, summaries are enabled,
                                    // callbacks are on and the mode is USER ADDED. Removals never
                                    // get it.
                                    boolean isAISummaryEnabled = ConversationSummaryDataHelper.INSTANCE.isConversationSummaryEnabled(cliqUser);
                                    if (isYouJoined && isAISummaryEnabled && isCallbackneeded && mode.equalsIgnoreCase("USER ADDED")) {
                                        information.append(" • ");
                                        int conversationSummarySpanStart = information.length();
                                        information.append(context.getString(R.string.summarize_conversation));
                                        information.setSpan(MarkDownUtil.customSpanCallBack.conversationSummarySpan(chid, chatTitle, chid, cliqUser, context, false), conversationSummarySpanStart, information.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                }
                            }
                            break;
                        }
                        case "TITLE CHANGE": {
                            // A blank or missing title is shown as a cleared title. Otherwise the
                            // rename verb depends on whether cType is the thread chat type, and
                            // the new title is appended in bold.
                            String title = (String) infoobj.get("title");
                            if (title != null && title.trim().length() > 0) {
                                StyleSpan bss = new StyleSpan(Typeface.BOLD);
                                information.append(" " + ((cType == BaseChatAPI.handlerType.THREADCHAT.getNumericType()) ? CliqSdk.getAppContext().getResources().getString(R.string.infomsg_rename_thread_title) : CliqSdk.getAppContext().getResources().getString(R.string.chat_infomsg_renametitle)) + " ");
                                information.append(ZCUtil.unescapeHtml(title), bss, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                information.append(" " + CliqSdk.getAppContext().getResources().getString(R.string.chat_title_clear));
                            }
                            break;
                        }
                        case "GUEST ACCESS": {
                            // Only an access value of "on", in any letter case, gives the
                            // turned-on text. A null or any other value gives the turned-off text.
                            String access = (String) infoobj.get("access");
                            information.append(" " + ((access != null && access.equalsIgnoreCase("on")) ? (CliqSdk.getAppContext().getResources().getString(R.string.chat_infomsg_turnonguestaccess)) : (CliqSdk.getAppContext().getResources().getString(R.string.chat_infomsg_turnoffguestaccess))));
                            break;
                        }
                        case "CHANNEL_VISIBILITY_CHANGE": {
                            // The name prefix is cleared and replaced by a full sentence. The
                            // current user appears as the you-have string. A channel of type 2
                            // uses the team strings with the chat's org teams value; other
                            // channels use the org strings. open_to_all must be present and is
                            // compared as text with "true".
                            information.clear();
                            String openToAll = "";
                            Hashtable opruser = (Hashtable) infoobj.get("opruser");
                            String opuserZuid = (String) opruser.get("zuid");
                            String opusrnname = (String) opruser.get("nname");
                            Hashtable msgHashtable = (Hashtable) infoobj.get("msg");
                            openToAll = (String) msgHashtable.get("open_to_all");
                            String username = cacheNamesHashtable.containsKey(opuserZuid) ? (String) cacheNamesHashtable.get(opuserZuid) : ZCUtil.getDname(cliqUser, opuserZuid, opusrnname);
                            if(cliqUser.getZuid().equalsIgnoreCase(opuserZuid)) {
                                username = resources.getString(R.string.chat_sender_you_have);
                            }
                            if (ChannelServiceUtil.getChannelType(cliqUser, chid) == 2) {
                                String isPartOfOrg = ((ChannelChat) ChatServiceUtil.getChatObj(cliqUser, chid)).getOrgteams();
                                if (openToAll.equalsIgnoreCase("true")) {
                                    information.append(resources.getString(R.string.chat_infomsg_team_open, username, isPartOfOrg));
                                } else {
                                    information.append(resources.getString(R.string.chat_infomsg_team_inviteonly, username, isPartOfOrg));
                                }
                            } else {
                                if (openToAll.equalsIgnoreCase("true")) {
                                    information.append(resources.getString(R.string.chat_infomsg_org_open, username));
                                } else {
                                    information.append(resources.getString(R.string.chat_infomsg_org_inviteonly, username));
                                }
                            }

                            break;
                        }
                        case "CHANNEL_MENTION": {
                            // The mentioning user appears as the you-have string when it is the
                            // current user. Otherwise the name is linked and comes from the cache
                            // or from getDname with dname as fallback. The dname parameter is
                            // overwritten here.
                            information.clear();
                            Hashtable table = (Hashtable) infoobj.get("msg");
                            String channelName = (String) table.get("channelname");
                            String ocid = (String) table.get("ocid");
                            if(cliqUser.getZuid().equalsIgnoreCase(pSender)){
                                information.append(resources.getString(R.string.chat_sender_you_have));
                            }else {
                                if(cacheNamesHashtable.containsKey(pSender)) {
                                    dname = (String) cacheNamesHashtable.get(pSender);
                                } else {
                                    dname = ZCUtil.getDname(cliqUser, pSender, dname);
                                }
                                information.append(dname);
                                String finname = dname;
                                information.setSpan(new ClickableSpan() {
                                    public void onClick(@NonNull View view) {
                                        if (spanClickListener != null) {
                                            spanClickListener.onChannelMentionedOwnerSpanClicked(cliqUser, pSender, finname);
                                        }
                                    }

                                    public void updateDrawState(@NonNull TextPaint ds) {
                                        ds.setColor(Color.parseColor(CliqSdk.INSTANCE.getChatSDKCallback().getAppThemeColor(cliqUser)));
                                        ds.setUnderlineText(false);
                                    }
                                }, 0, information.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            information.append(" " + resources.getString(R.string.chat_infomsg_channel_mention) + " ");
                            int clickableSpanStart = information.length();
                            information.append(channelName);
                            // The channel name span is built by the listener, so without a
                            // listener the channel name stays plain. This span uses inclusive
                            // flags, unlike the other spans.
                            if(spanClickListener != null){
                                information.setSpan(spanClickListener.getChannelMentionUserNameSpan(cliqUser, channelName, ocid, 3, Color.parseColor(CliqSdk.INSTANCE.getChatSDKCallback().getAppThemeColor(cliqUser)),false),  clickableSpanStart, clickableSpanStart+ channelName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            }
                            break;
                        }
                        case "MESSAGE EDITED": {
                            information.clear();
                            // info carries the referenced message time and id. String.valueOf
                            // turns a missing value into the text "null", which is then passed to
                            // the edit link.
                            Hashtable infoExtractor = (Hashtable) infoobj.get("info");
                            String msgTime = String.valueOf(infoExtractor.get("ref_msg_time"));
                            String msgUid = String.valueOf(infoExtractor.get("ref_msguid"));
                            Hashtable opruserExtractor = (Hashtable) infoobj.get("opruser");
                            String extractorZuid = (String) opruserExtractor.get("zuid");
                            String nameExtractor = (String) opruserExtractor.get("dname");
                            // The editor's name comes from the cache or from getDname with the
                            // payload dname as fallback. Both branches format
                            // chat_message_edited_you; the current user's branch uses the self
                            // label and gets no name link.
                            String editBy = cacheNamesHashtable.containsKey(extractorZuid) ? (String) cacheNamesHashtable.get(extractorZuid) : ZCUtil.getDname(cliqUser, extractorZuid, nameExtractor);
                            if(cliqUser.getZuid().equalsIgnoreCase(extractorZuid)) {
                                information.append(resources.getString(R.string.chat_message_edited_you, resources.getString(R.string.chat_sender_you), resources.getString(R.string.chat_message_edited_message_text)));
                            }else {
                                information.append(resources.getString(R.string.chat_message_edited_you, editBy, resources.getString(R.string.chat_message_edited_message_text)));
                                int start = StringsKt.indexOf(information, editBy, 0, false);
                                int end = start + editBy.length();
                                String finalNname = editBy;
                                information.setSpan(new ClickableSpan() {
                                    public void onClick(@NonNull View view) {
                                        if (spanClickListener != null) {
                                            spanClickListener.onUserSelected(cliqUser, extractorZuid, finalNname);
                                        }
                                    }

                                    public void updateDrawState(@NonNull TextPaint ds) {
                                        ds.setColor(Color.parseColor(CliqSdk.INSTANCE.getChatSDKCallback().getAppThemeColor(cliqUser)));
                                        ds.setUnderlineText(false);
                                    }
                                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            // The link over the message word calls onEditSpanClicked with the chat
                            // id and the referenced message's id and time. Its range is the first
                            // occurrence of that word in the sentence.
                            information.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View view) {
                                    if (spanClickListener != null) {
                                        spanClickListener.onEditSpanClicked(cliqUser, chid, msgUid, msgTime);
                                    }
                                }

                                public void updateDrawState(@NonNull TextPaint ds) {
                                    ds.setColor(Color.parseColor(CliqSdk.INSTANCE.getChatSDKCallback().getAppThemeColor(cliqUser)));
                                    ds.setUnderlineText(false);
                                }
                            }, information.toString().indexOf(resources.getString(R.string.chat_message_edited_message_text)), information.toString().indexOf(resources.getString(R.string.chat_message_edited_message_text)) + resources.getString(R.string.chat_message_edited_message_text).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            break;
                        }
                        case "CHANNEL_MANAGEMENT": {
                            information.clear();
                            // msg.name picks the management event, and a null name throws in the
                            // string switch. Member and role events show the unsupported text.
                            Hashtable msg = (Hashtable) infoobj.get("msg");
                            Hashtable value = (Hashtable) msg.get("value");
                            String name = (String) msg.get("name");
                            switch (name) {
                                case "ADD_MEMBER":
                                    information.append(context.getString(R.string.unsupported_info_message));
                                    break;
                                case "REMOVE_MEMBER":
                                    information.append(context.getString(R.string.unsupported_info_message));
                                    break;
                                case "ROLE_CHANGE":
                                    information.append(context.getString(R.string.unsupported_info_message));
                                    break;
                                case "VISIBILITY_CHANGE":
                                    // open_to_all is compared exactly with "true" and then
                                    // "false". Any other text gets the unsupported string.
                                    String openToAll = (String) value.get("open_to_all");
                                    if(openToAll.equals("true")){
                                        information.append(context.getString(R.string.channel_management_channel_visibility_open_to_all));
                                    }else if(openToAll.equals("false")){
                                        information.append(context.getString(R.string.channel_management_channel_visibility_closed));
                                    }else{
                                        // Unknown visibility type
                                        information.append(context.getString(R.string.unsupported_info_message));
                                    }
                                    break;
                                case "SCOPE_CHANGE":
                                    // old_type and new_type must be Integers. Their string forms
                                    // go through getChannelStrByLevel. Example: old_type 3 and
                                    // new_type 2 give the personal name, then the team name.
                                    Integer oldType = (Integer) value.get("old_type");
                                    Integer newType = (Integer) value.get("new_type");
                                    String oldLevel = getChannelStrByLevel(context, oldType.toString());
                                    String newLevel = getChannelStrByLevel(context, newType.toString());
                                    information.append(context.getString(R.string.channel_management_channel_scope_change, oldLevel, newLevel));
                                    break;
                                case "UNARCHIVE":
                                    information.append(context.getString(R.string.channel_management_unarchived));
                                    break;
                                case "NAME_CHANGE":
                                    String oldName = (String) value.get("old_name");
                                    String newName = (String) value.get("new_name");
                                    information.append(context.getString(R.string.channel_management_channel_name_change, oldName, newName));
                                    break;
                            }
                            break;
                        }
                        case "MODERATION REVOKED": {
                            information.clear();
                            String overriddenNname = (String) ((Hashtable) infoobj.get("opruser")).get("zuid");
                            Hashtable infoExtractor = (Hashtable) infoobj.get("info");
                            String msgTime = String.valueOf(infoExtractor.get("ref_msg_time"));
                            String msgUid = String.valueOf(infoExtractor.get("ref_msguid"));
                            // An operation of "overridden" gives the you-overrode text; anything
                            // else gives the admin-approved text. The link starts at the first
                            // case-insensitive match of the edited-message word, runs to the end
                            // of the text and is set with flags 0.
                            String operation = ZCUtil.getString(infoobj.get("operation"));
                            String moderationRevokedMessage = Objects.equals(operation, "overridden") ? resources.getString(R.string.you_overrode_a_message) : resources.getString(R.string.admin_approved_a_message);
                            information.append(moderationRevokedMessage);
                            information.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View view) {
                                    if (spanClickListener != null) {
                                        spanClickListener.onEditSpanClicked(cliqUser, chid, msgUid, msgTime);
                                    }
                                }

                                public void updateDrawState(@NonNull TextPaint ds) {
                                    ds.setColor(Color.parseColor(CliqSdk.INSTANCE.getChatSDKCallback().getAppThemeColor(cliqUser)));
                                    ds.setUnderlineText(false);
                                }
                            }, StringsKt.indexOf(information, resources.getString(R.string.chat_message_edited_message_text), 0, true), information.length(), 0);
                            break;
                        }

                        case "BOT_ALERT_INFO": {
                            information.clear();
                            // A null status exits the mode switch with no text, so the unsupported
                            // fallback applies. An unknown status appends an empty string before
                            // the optional view link.
                            if (infoobj.containsKey("msg")) {
                                Hashtable msg = (Hashtable) infoobj.get("msg");
                                if (msg != null && msg.containsKey("status")) {
                                    String status = (String) msg.get("status");
                                    if (status == null) {
                                        break;
                                    }
                                    String msgInfo = "";
                                    switch (status) {
                                        case "ALERT_END":
                                            msgInfo = context.getString(R.string.bot_alert_audio_call_end_at);
                                            break;
                                        case "ALERT_DECLINED":
                                            msgInfo = context.getString(R.string.bot_alert_decline_audio_call);
                                            break;
                                        case "ALERT_MISSED":
                                            msgInfo = context.getString(R.string.bot_alert_missed_audio_call);
                                            break;
                                    }
                                    information.append(msgInfo);
                                    if (isCallbackneeded) {
                                        information.append(" ");
                                        information.append(context.getString(R.string.bullet_point_symbol));
                                        information.append(" ");
                                        final int spanStart = information.length();
                                        information.append(context.getString(R.string.view));
                                        final int spanEnd = information.length();
                                        // The view link reads bot_id, text, bot_alert_id, actions
                                        // and the alerting user's nname only when tapped. It packs
                                        // them with the chat id and the message time into
                                        // BotVoiceAlertInfo for onBotAlertViewClicked. Unlike the
                                        // other links, it is underlined.
                                        information.setSpan(new ClickableSpan() {
                                            @Override
                                            public void onClick(@NonNull View view) {
                                                if (spanClickListener != null) {
                                                    if (msg == null || infoobj == null) {
                                                        return;
                                                    }
                                                    String bot_id = (String) msg.get("bot_id");
                                                    String title = (String) msg.get("text");
                                                    String botAlertId = (String) msg.get("bot_alert_id");
                                                    List actions = (List) msg.get("actions");
                                                    Hashtable opRuser = (Hashtable) infoobj.get("opruser");
                                                    String aleruser = (String) opRuser.get("nname");
                                                    BotVoiceAlertInfo info = new BotVoiceAlertInfo(chid, bot_id, aleruser, title, botAlertId, time, actions);
                                                    spanClickListener.onBotAlertViewClicked(context, cliqUser, info);
                                                }
                                            }

                                            public void updateDrawState(@NonNull TextPaint ds) {
                                                ds.setColor(Color.parseColor(CliqSdk.INSTANCE.getChatSDKCallback().getAppThemeColor(cliqUser)));
                                                ds.setUnderlineText(true);
                                            }
                                        }, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                }
                            }
                        }
                        break;
                        default:
                            break;
                    }
                    break;
                }
            }

            // An empty result, from an unknown mode or a branch that added nothing, is replaced by
            // the history or the live unsupported text, depending on isHistory.
            if(information.toString().isEmpty()){
                information.clear();
                if(isHistory){
                    information.append(context.getString(R.string.unsupported_info_message));
                }else{
                    information.append(context.getString(R.string.unsupported_message));
                }
            }

        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }

        return information;

    }

    /**
     * Returns the user ids whose names rendering the same payload may look up. It adds the sender
     * and the current user when they are non-blank, plus ids read per mode. The set keeps one copy
     * of each id. Exceptions are logged, and the ids gathered so far are returned.
     */
    public static Set<String> getZUIdsFromInfoMessage(final CliqUser cliqUser, Hashtable infoobj, final String pSender) {
        Set<String> zuidsToFetch = new HashSet<>();
        try {
            if (pSender != null && !pSender.trim().isEmpty()) {
                zuidsToFetch.add(pSender);
            }
            if(!cliqUser.getZuid().trim().isEmpty()) {
                zuidsToFetch.add(cliqUser.getZuid());
            }
            String mode = ZCUtil.getString(infoobj.get("mode"));
            // Without a mode, only the sender and the current user are returned.
            if(mode == null || mode.isEmpty()){
                return zuidsToFetch;
            }
            // Mode tests here ignore case, like the upper-cased switch in getInfoMessage. The
            // CHANNEL_MENTION test further down is the one exact-case comparison.
            if (mode.equalsIgnoreCase("CALL_INFO")) {
                Hashtable callInfo = (Hashtable) infoobj.get("msg");
                Hashtable caller = (Hashtable) callInfo.get("caller");
                Hashtable callee = (Hashtable) callInfo.get("callee");
                String callerZUID = ZCUtil.getString(caller.get("zuid"));
                String calleeZUID = ZCUtil.getString(callee.get("zuid"));

                if (calleeZUID != null && !calleeZUID.trim().isEmpty()) {
                    zuidsToFetch.add(calleeZUID);
                }
                if (callerZUID != null && !callerZUID.trim().isEmpty()) {
                    zuidsToFetch.add(callerZUID);
                }
            }else if (mode.equalsIgnoreCase("THREAD_CLOSED")) {
                Hashtable opruserHashTable = (Hashtable) infoobj.get("opruser");
                String opUserZuid = ZCUtil.getString(opruserHashTable.get("zuid"));
                if (opUserZuid != null && !opUserZuid.trim().isEmpty()) {
                    zuidsToFetch.add(opUserZuid);
                }
            } else if(mode.equalsIgnoreCase("CALLNOTIFICATION")){
                Hashtable calledUserHashtable = (Hashtable) ((Hashtable) infoobj.get("msg")).get("calleduser");
                String calledUserZuid = ZCUtil.getString(calledUserHashtable.get("zuid"));
                if (calledUserZuid != null && !calledUserZuid.trim().isEmpty()) {
                    zuidsToFetch.add(calledUserZuid);
                }
            } else if(mode.equalsIgnoreCase("MESSAGE_PINNED")){
                Object opruserObj = infoobj.get("opruser");
                Object msgObj = infoobj.get("msg");
                if (opruserObj != null && opruserObj instanceof Hashtable && msgObj != null && msgObj instanceof Hashtable) {
                    Hashtable userTable = (Hashtable) opruserObj;
                    String myzuid = (String) userTable.get("zuid");
                    if (myzuid != null && !myzuid.trim().isEmpty()) {
                        zuidsToFetch.add(myzuid);
                    }
                }
            } else if(mode.equalsIgnoreCase("BOT ADDED") || mode.equalsIgnoreCase("BOT REMOVED")){
                Hashtable opruser = (Hashtable) infoobj.get("opruser");
                String opuserZUID = ZCUtil.getString(opruser.get("zuid"));
                if (opuserZUID != null && !opuserZUID.trim().isEmpty()) {
                    zuidsToFetch.add(opuserZUID);
                }
            } else if(mode.equalsIgnoreCase("CONVERT_TO_CHANNEL")){
                Object opruserObj = infoobj.get("opruser");
                Object msgObj = infoobj.get("msg");
                if (opruserObj != null && opruserObj instanceof Hashtable && msgObj != null && msgObj instanceof Hashtable) {
                    Hashtable opruser = (Hashtable) opruserObj;
                    String opuserZUID = (String) opruser.get("zuid");
                    if (opuserZUID != null && !opuserZUID.trim().isEmpty()) {
                        zuidsToFetch.add(opuserZUID);
                    }
                }
            }else { // all other modes carry the acting user in opruser

                // Every mode not handled above adds opruser's id when present, as the default
                // rendering branch does. Some modes then add more ids below.
                Hashtable opruser = (Hashtable) infoobj.get("opruser");
                String opuserZUID = null;
                if(opruser != null) {
                    opuserZUID = ZCUtil.getString(opruser.get("zuid"), null);
                }

                if (opuserZUID != null && !opuserZUID.trim().isEmpty()) {
                    zuidsToFetch.add(opuserZUID);
                }
                // For member changes, every userslist key that is a non-blank String is added,
                // matching the names the member list renders.
                if (mode.equalsIgnoreCase("USER ADDED") || mode.equalsIgnoreCase("USER DELETED")) {
                    Hashtable usersTable = (Hashtable) infoobj.get("userslist");
                    ArrayList<String> userlist = new ArrayList<String>();
                    if (usersTable != null) {
                        userlist = Collections.list(usersTable.keys());
                    }
                    if (!userlist.isEmpty()) {
                        for (Object zuid1 : userlist) {
                            if (zuid1 instanceof String) {
                                String userZUID = (String) zuid1;
                                if (userZUID != null && !userZUID.trim().isEmpty()) {
                                    zuidsToFetch.add(userZUID);
                                }
                            }
                        }
                    }
                } else if (mode.equalsIgnoreCase("CHANNEL_VISIBILITY_CHANGE")) {
                    // CHANNEL_VISIBILITY_CHANGE and MESSAGE EDITED read opruser again, so they add
                    // an id already added above, and the set keeps one copy.
                    Hashtable opruserObj = (Hashtable) infoobj.get("opruser");
                    String extractorZuid = null;
                    if(opruserObj != null) {
                        extractorZuid = (String) opruserObj.get("zuid");
                    }
                    if (extractorZuid != null && !extractorZuid.trim().isEmpty()) {
                        zuidsToFetch.add(extractorZuid);
                    }
                } else if (mode.equalsIgnoreCase("MESSAGE EDITED")) {
                    Hashtable opruserExtractorObj = (Hashtable) infoobj.get("opruser");

                    String extractorZuid = null;
                    if(opruserExtractorObj != null) {
                        extractorZuid = (String) opruserExtractorObj.get("zuid");
                    }
                    if (extractorZuid != null && !extractorZuid.trim().isEmpty()) {
                        zuidsToFetch.add(extractorZuid);
                    }
                } else if("CHANNEL_MENTION".equals(mode)){
                    // CHANNEL_MENTION adds pSender again. It is already in the set when non-blank,
                    // so the result does not change.
                    if(pSender != null && !pSender.trim().isEmpty()) {
                        zuidsToFetch.add(pSender);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return zuidsToFetch;
    }

    /**
     * Uses the one-to-one deleted text, which also names the current user, when cType is the plain
     * chat type and the chat is not a custom group. Otherwise it uses the group text with the
     * event title and sender name.
     */
    public static String getEventDeletedText(CliqUser cliqUser, Context context, Hashtable message, String senderName, int cType, boolean isCustomGrp) {
        String eventName = (String) message.get("title");
        String dname = ZCUtil.getDname(cliqUser);
        return  isTypeChat(cType) && !isCustomGrp ? context.getResources().getString(R.string.event_info_deleted, dname, eventName, senderName) : context.getResources().getString(R.string.event_group_info_deleted, eventName, senderName);
    }

    /**
     * True only for the plain CHAT handler type. Every caller combines it with !isCustomGrp, so
     * any other type selects the group strings.
     */
    private static boolean isTypeChat(int cType) {
        return cType == BaseChatAPI.handlerType.CHAT.getNumericType();
    }

    /**
     * Maps "1", "2" and "3", compared ignoring case, to the org, team and personal channel names.
     * Any other string, including an empty one, gives the external name. A null level throws.
     */
    private static String getChannelStrByLevel(Context context, String level) {
        String ret = "";
        if(level.equalsIgnoreCase("1")) {
            ret = context.getString(R.string.chat_channel_org_name);
        } else if(level.equalsIgnoreCase("2")) {
            ret = context.getString(R.string.chat_channel_team_name);
        } else if(level.equalsIgnoreCase("3")) {
            ret = context.getString(R.string.chat_channel_personal_name);
        } else {
            ret = context.getString(R.string.chat_channel_external_name);
        }
        return ret;
    }

    /**
     * Bolds the first occurrence of strToBold. If the text is missing, the start is -1 and setSpan
     * throws; this method's own catch logs that, so the caller's message is kept.
     */
    private static void setBoldSpan(SpannableStringBuilder stringBuilder, String strToBold) {
        try {
            StyleSpan bold = new StyleSpan(Typeface.BOLD);
            int start = StringsKt.indexOf(stringBuilder, strToBold, 0, false);
            int end = start + strToBold.length();
            stringBuilder.setSpan(bold, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * reminder_value must be an Integer. 15 selects the conference description strings and any
     * other value selects the quick ones. The host variant names the current user; attendees get
     * plain text in the first case and the event title in the quick case.
     */
    public static String getConferenceInfoText(Context context, Hashtable message, Hashtable infoobj, CliqUser cliqUser) {
        boolean isHost = checkIsEventHost(infoobj, cliqUser);
        int reminderValue = (int) message.get("reminder_value");
        String zohoCliqUserDName = ZCUtil.getDname(cliqUser);
        Resources resource = context.getResources();
        String rsvpinfo;

        if (reminderValue == 15) {
            rsvpinfo = isHost ? resource.getString(R.string.conference_desc_host, zohoCliqUserDName) : resource.getString(R.string.conference_desc_attendee);
        } else {
            rsvpinfo = isHost ? resource.getString(R.string.conference_quick_desc_host, zohoCliqUserDName) : resource.getString(R.string.conference_quick_desc_attendee, (String) message.get("title"));
        }

        return rsvpinfo;

    }

    /**
     * Same shape as the conference text. Host status comes from opruser, reminder_value 15 picks
     * the live event strings and any other value picks the quick ones. Hosts see the current
     * user's name and attendees see the event title.
     */
    public static String getLiveEventInfoText(Context context, Hashtable message, Hashtable infoobj, CliqUser cliqUser) {

        boolean isHost = checkIsEventHost(infoobj, cliqUser);

        int reminderValue = (int) message.get("reminder_value");
        String zohoCliqUserDName = ZCUtil.getDname(cliqUser);
        Resources resource = context.getResources();
        String eventName = (String) message.get("title");
        String eventDescription;

        if (reminderValue == 15) {
            eventDescription = isHost ? resource.getString(R.string.live_event_host, zohoCliqUserDName) : resource.getString(R.string.live_event_attendee, eventName);
        } else {
            eventDescription = isHost ? resource.getString(R.string.live_event_quick_host, zohoCliqUserDName) : resource.getString(R.string.live_event_quick_attendee, eventName);
        }

        return eventDescription;

    }

    /**
     * Host means the current user's zuid equals opruser's zuid. A missing opruser throws, and a
     * missing zuid gives false.
     */
    public static boolean checkIsEventHost(Hashtable infoobj, CliqUser cliqUser) {
        String hostZuid = (String) ((Hashtable) infoobj.get("opruser")).get("zuid");
        return cliqUser.getZuid().equals(hostZuid);
    }

    /**
     * Fills event_start_infomsg with the event title; a missing title is passed as null.
     */
    public static String getEventStartedInfoText(Context context, Hashtable message) {
        String title = (String) message.get("title");
        String eventStartDesc = context.getResources().getString(R.string.event_start_infomsg, title);
        return eventStartDesc;
    }

    /**
     * Compares old_data and new_data for title, location, start date and end date, and picks one
     * sentence based on what changed. It checks all three change kinds together first, then title
     * with location, location with time, title with time, and then each alone. No change gives an
     * empty string. durationChanged tracks the start date and summaryChanged the end date. Both
     * changing picks a _both string, only the end changing picks an _end string, and only the
     * start changing picks the plain string.
     */
    private static String getEventEditedInfoText(CliqUser cliqUser, Context context, Hashtable eventDetails, String senderName, int cType, boolean isCustomGrp) {

        // Both maps must be present, with String titles and locations and Long dates. A null
        // location or title throws in the comparisons, and a null date throws when unboxed.
        Hashtable eventDetailsLatest = (Hashtable) eventDetails.get("new_data");
        Hashtable eventDetailsPrevious = (Hashtable) eventDetails.get("old_data");

        Long eventStartTime = (Long) eventDetailsLatest.get("startdate");
        Long eventEndTime = (Long) eventDetailsLatest.get("enddate");
        String eventTitle = (String) eventDetailsLatest.get("title");
        String eventLocation = (String) eventDetailsLatest.get("location");
        Long eventStartTimePrevious = (Long) eventDetailsPrevious.get("startdate");
        Long eventEndTimePrevious = (Long) eventDetailsPrevious.get("enddate");
        String eventTitlePrevious = (String) eventDetailsPrevious.get("title");
        String eventLocationPrevious = (String) eventDetailsPrevious.get("location");

        boolean titleChanged = isStringNotEqual(eventTitlePrevious, eventTitle);
        boolean locationChanged = isStringNotEqual(eventLocationPrevious, eventLocation);
        boolean durationChanged = isTimeInMillisNotEqual(eventStartTimePrevious, eventStartTime);
        boolean summaryChanged = isTimeInMillisNotEqual(eventEndTimePrevious, eventEndTime);
        // Example: only enddate differs, so durationChanged is false, summaryChanged is true and
        // timeChanged is true. With title and location unchanged, the time-only branch picks the
        // _end string.
        boolean timeChanged = isScheduleChanged(durationChanged, summaryChanged);
        String eventDescription = "";

        Resources resource = context.getResources();
        String zohoCliqUserDName = ZCUtil.getDname(cliqUser);


        if (titleChanged && locationChanged && timeChanged) {
            String startTimeLatestStr = convertMillisToDateTimeString(eventStartTime, cliqUser);
            String startTimePreviousStr = convertMillisToDateTimeString(eventStartTime, cliqUser);
            String endTimeLatestStr = convertMillisToDateTimeString(eventEndTime, cliqUser);

            // Location sub-cases: added means the old location is empty and the new one is not;
            // removed is the reverse; otherwise both are non-empty and differ. locationChanged is
            // already true here, so one of the three always matches.
            if (isLocationAdded(eventLocationPrevious, eventLocation)) {
                if (durationChanged && summaryChanged) {
                    eventDescription = isTypeChat(cType) && !isCustomGrp ?
                            resource.getString(R.string.event_edit_title_location_add_reschedule_both, zohoCliqUserDName, eventTitlePrevious, eventTitle, startTimePreviousStr, endTimeLatestStr, eventLocation) :
                            resource.getString(R.string.event_group_edit_title_location_add_reschedule_both, eventTitlePrevious, eventTitle, startTimePreviousStr, endTimeLatestStr, eventLocation);
                } else if (summaryChanged) {
                    eventDescription = isTypeChat(cType)  && !isCustomGrp?
                            resource.getString(R.string.event_edit_title_location_add_reschedule_end, zohoCliqUserDName, eventTitlePrevious, eventTitle, endTimeLatestStr, eventLocation) :
                            resource.getString(R.string.event_group_edit_title_location_add_reschedule_end, eventTitlePrevious, eventTitle, endTimeLatestStr, eventLocation);

                } else {
                    // This start-only case uses one string for both chat kinds and takes the new
                    // title, location and start time.
                    eventDescription = resource.getString(R.string.event_edit_title_location_add_reschedule, eventTitle, eventLocation, startTimeLatestStr);

                }
            } else if (isLocationRemoved(eventLocationPrevious, eventLocation)) {
                if (durationChanged && summaryChanged) {
                    eventDescription = isTypeChat(cType)  && !isCustomGrp?
                            resource.getString(R.string.event_edit_title_location_remove_reschedule_both, zohoCliqUserDName, eventTitlePrevious, eventTitle, startTimePreviousStr, endTimeLatestStr, senderName, eventLocationPrevious) :
                            resource.getString(R.string.event_group_edit_title_location_remove_reschedule_both, eventTitlePrevious, eventTitle, startTimePreviousStr, endTimeLatestStr, senderName, eventLocationPrevious);

                } else if (summaryChanged) {
                    eventDescription = isTypeChat(cType)  && !isCustomGrp?
                            resource.getString(R.string.event_edit_title_location_remove_reschedule_end, zohoCliqUserDName, eventTitlePrevious, eventTitle, endTimeLatestStr, senderName, eventLocationPrevious) :
                            resource.getString(R.string.event_group_edit_title_location_remove_reschedule_end, eventTitlePrevious, eventTitle, endTimeLatestStr, senderName, eventLocationPrevious);

                } else {
                    eventDescription = isTypeChat(cType)  && !isCustomGrp?
                            resource.getString(R.string.event_edit_title_location_remove_reschedule, zohoCliqUserDName, eventTitle, startTimeLatestStr, senderName) :
                            resource.getString(R.string.event_group_edit_title_location_remove_reschedule, eventTitle, startTimeLatestStr, senderName);
                }
            } else if (isLocationNotEmptyAndChanged(eventLocationPrevious, eventLocation)) {
                if (durationChanged && summaryChanged) {
                    eventDescription = isTypeChat(cType)  && !isCustomGrp?
                            resource.getString(R.string.event_edit_title_location_change_reschedule_both, zohoCliqUserDName, eventTitlePrevious, eventTitle, startTimePreviousStr, endTimeLatestStr, eventLocation) :
                            resource.getString(R.string.event_group_edit_title_location_change_reschedule_both, eventTitlePrevious, eventTitle, startTimePreviousStr, endTimeLatestStr, eventLocation);

                } else if (summaryChanged) {
                    eventDescription = isTypeChat(cType)  && !isCustomGrp?
                            resource.getString(R.string.event_edit_title_location_change_reschedule_end, zohoCliqUserDName, eventTitlePrevious, eventTitle, endTimeLatestStr, eventLocation) :
                            resource.getString(R.string.event_group_edit_title_location_change_reschedule_end, eventTitlePrevious, eventTitle, endTimeLatestStr, eventLocation);

                } else {
                    eventDescription = isTypeChat(cType)  && !isCustomGrp?
                            resource.getString(R.string.event_edit_title_location_change_reschedule, zohoCliqUserDName, eventTitle, startTimeLatestStr, eventLocation) :
                            resource.getString(R.string.event_group_edit_title_location_change_reschedule, eventTitle, startTimeLatestStr, eventLocation);

                }
            }
        } else if (titleChanged && locationChanged) {
            // Without a time change, these sentences take the new title and whichever location
            // applies: the new one for added or changed, the old one for removed.
            if (isLocationAdded(eventLocationPrevious, eventLocation)) {
                eventDescription = isTypeChat(cType)  && !isCustomGrp?
                        resource.getString(R.string.event_edit_title_location_add, zohoCliqUserDName, eventTitle, eventLocation) :
                        resource.getString(R.string.event_group_edit_title_location_add, eventTitle, eventLocation);

            } else if (isLocationRemoved(eventLocationPrevious, eventLocation)) {
                eventDescription = isTypeChat(cType)  && !isCustomGrp?
                        resource.getString(R.string.event_edit_title_location_remove, zohoCliqUserDName, eventTitle, eventLocationPrevious) :
                        resource.getString(R.string.event_group_edit_title_location_remove, eventTitle, eventLocationPrevious);

            } else {
                eventDescription = isTypeChat(cType)  && !isCustomGrp?
                        resource.getString(R.string.event_edit_title_location_change, zohoCliqUserDName, eventTitle, eventLocation, eventLocationPrevious) :
                        resource.getString(R.string.event_group_edit_title_location_change, eventTitle, eventLocation, eventLocationPrevious);

            }
        } else if (locationChanged && timeChanged) {
            String startTimeLatest = convertMillisToDateTimeString(eventStartTime, cliqUser);
            String endTimeLatest = convertMillisToDateTimeString(eventEndTime, cliqUser);
            String startTimePrevious = convertMillisToDateTimeString(eventStartTime, cliqUser);

            if (isLocationAdded(eventLocationPrevious, eventLocation)) {
                if (durationChanged && summaryChanged) {
                    eventDescription = isTypeChat(cType)  && !isCustomGrp?
                            resource.getString(R.string.event_edit_location_add_reschedule_both, zohoCliqUserDName, eventTitlePrevious, startTimePrevious, endTimeLatest, eventTitle) :
                            resource.getString(R.string.event_group_edit_location_add_reschedule_both, eventTitlePrevious, startTimePrevious, endTimeLatest, eventTitle);

                } else if (summaryChanged) {
                    eventDescription = isTypeChat(cType)  && !isCustomGrp?
                            resource.getString(R.string.event_edit_location_add_reschedule_end, zohoCliqUserDName, eventTitlePrevious, eventLocation, endTimeLatest) :
                            resource.getString(R.string.event_group_edit_location_add_reschedule_end, eventTitlePrevious, eventLocation, endTimeLatest);

                } else {
                    eventDescription = isTypeChat(cType)  && !isCustomGrp?
                            resource.getString(R.string.event_edit_location_add_reschedule, zohoCliqUserDName, eventLocation, startTimeLatest) :
                            resource.getString(R.string.event_group_edit_location_add_reschedule, eventLocation, startTimeLatest);

                }

            } else if (isLocationRemoved(eventLocationPrevious, eventLocation)) {
                if (durationChanged && summaryChanged) {
                    eventDescription = isTypeChat(cType)  && !isCustomGrp?
                            resource.getString(R.string.event_edit_location_remove_reschedule_both, zohoCliqUserDName, eventTitlePrevious, startTimePrevious, endTimeLatest, senderName, eventLocationPrevious) :
                            resource.getString(R.string.event_group_edit_location_remove_reschedule_both, eventTitlePrevious, startTimePrevious, endTimeLatest, senderName, eventLocationPrevious);

                } else if (summaryChanged) {
                    eventDescription = isTypeChat(cType)  && !isCustomGrp?
                            resource.getString(R.string.event_edit_location_remove_reschedule_end, zohoCliqUserDName, eventTitlePrevious, endTimeLatest, senderName, eventLocationPrevious) :
                            resource.getString(R.string.event_group_edit_location_remove_reschedule_end, eventTitlePrevious, endTimeLatest, senderName, eventLocationPrevious);

                } else {
                    // When only the start moved, isPostOrPrePondText compares the old and new
                    // start to choose the postponed or preponed wording.
                    String event_postpone_prepone_text = isPostOrPrePondText(resource, eventStartTimePrevious, eventStartTime);
                    eventDescription = isTypeChat(cType)  && !isCustomGrp?
                            resource.getString(R.string.event_edit_location_remove_reschedule, zohoCliqUserDName, senderName, event_postpone_prepone_text, startTimePrevious) :
                            resource.getString(R.string.event_group_edit_location_remove_reschedule, senderName, event_postpone_prepone_text, startTimePrevious);

                }

            } else {
                if (durationChanged && summaryChanged) {
                    eventDescription = isTypeChat(cType)  && !isCustomGrp?
                            resource.getString(R.string.event_edit_location_change_reschedule_both, zohoCliqUserDName, eventTitlePrevious, startTimePrevious, endTimeLatest, eventLocation) :
                            resource.getString(R.string.event_group_edit_location_change_reschedule_both, eventTitlePrevious, startTimePrevious, endTimeLatest, eventLocation);

                } else if (summaryChanged) {
                    eventDescription = isTypeChat(cType)  && !isCustomGrp?
                            resource.getString(R.string.event_edit_location_change_reschedule_end, zohoCliqUserDName, eventTitlePrevious, endTimeLatest, eventLocation) :
                            resource.getString(R.string.event_group_edit_location_change_reschedule_end, eventTitlePrevious, endTimeLatest, eventLocation);

                } else {
                    eventDescription = isTypeChat(cType)  && !isCustomGrp?
                            resource.getString(R.string.event_edit_location_change_reschedule, zohoCliqUserDName, eventLocation, startTimeLatest) :
                            resource.getString(R.string.event_group_edit_location_change_reschedule, eventLocation, startTimeLatest);

                }

            }
        } else if (titleChanged && timeChanged) {
            // Both old and new times are formatted here. The one-to-one _end string and both plain
            // strings also receive a previous time as an extra argument.
            String startTimePrevStr = convertMillisToDateTimeString(eventStartTimePrevious, cliqUser);
            String startTimeStr = convertMillisToDateTimeString(eventStartTime, cliqUser);
            String endTimeStr = convertMillisToDateTimeString(eventEndTime, cliqUser);
            String endTimePrevStr = convertMillisToDateTimeString(eventEndTimePrevious, cliqUser);

            if (durationChanged && summaryChanged) {
                eventDescription = isTypeChat(cType)  && !isCustomGrp?
                        resource.getString(R.string.event_edit_title_reschedule_both, zohoCliqUserDName, eventTitlePrevious, eventTitle, startTimeStr, endTimeStr) :
                        resource.getString(R.string.event_group_edit_title_reschedule_both, eventTitlePrevious, eventTitle, startTimeStr, endTimeStr);

            } else if (summaryChanged) {
                eventDescription = isTypeChat(cType)  && !isCustomGrp?
                        resource.getString(R.string.event_edit_title_reschedule_end, zohoCliqUserDName, eventTitlePrevious, eventTitle, endTimeStr, endTimePrevStr) :
                        resource.getString(R.string.event_group_edit_title_reschedule_end, eventTitlePrevious, eventTitle, endTimeStr);

            } else {
                eventDescription = isTypeChat(cType)  && !isCustomGrp?
                        resource.getString(R.string.event_edit_title_reschedule, zohoCliqUserDName, eventTitle, startTimeStr, startTimePrevStr) :
                        resource.getString(R.string.event_group_edit_title_reschedule, eventTitle, startTimeStr, startTimePrevStr);

            }
        } else if (locationChanged) {
            // A location-only change shows the start with getFormattedTime rather than the
            // date-and-time pattern. A removal names only the sender.
            String location_start_time_text = convertMillisToTimeString(eventStartTime, cliqUser);
            if (isLocationAdded(eventLocationPrevious, eventLocation)) {
                eventDescription = resource.getString(R.string.event_edit_location_add, eventLocation, location_start_time_text);

            } else if (isLocationRemoved(eventLocationPrevious, eventLocation)) {
                eventDescription = resource.getString(R.string.event_edit_location_remove, senderName);
            } else {
                eventDescription = resource.getString(R.string.location_edit, eventLocationPrevious, eventLocation);
            }

        } else if (timeChanged) {
            // event_start_time_text is formatted from eventEndTime. The _both strings show the new
            // start and new end, and the _end strings show the new end and the old end.
            String event_start_time_text = convertMillisToDateTimeString(eventEndTime, cliqUser);
            String event_end_time_previous_text = convertMillisToDateTimeString(eventEndTimePrevious, cliqUser);
            String event_start_time_latest_text = convertMillisToDateTimeString(eventStartTime, cliqUser);
            if (durationChanged && summaryChanged) {
                eventDescription = isTypeChat(cType)  && !isCustomGrp?
                        resource.getString(R.string.event_edit_reschedule_both, zohoCliqUserDName, eventTitlePrevious, event_start_time_latest_text, event_start_time_text) :
                        resource.getString(R.string.event_group_edit_reschedule_both, eventTitlePrevious, event_start_time_latest_text, event_start_time_text);

            } else if (summaryChanged) {
                eventDescription = isTypeChat(cType)  && !isCustomGrp?
                        resource.getString(R.string.event_edit_reschedule_end, zohoCliqUserDName, eventTitlePrevious, event_start_time_text, event_end_time_previous_text) :
                        resource.getString(R.string.event_group_edit_reschedule_end, eventTitlePrevious, event_start_time_text, event_end_time_previous_text);

            } else {
                String event_start_time_text1 = convertMillisToDateTimeString(eventStartTime, cliqUser);
                eventDescription = isTypeChat(cType)  && !isCustomGrp?
                        resource.getString(R.string.event_edit_reschedule_start, zohoCliqUserDName, event_start_time_text1) :
                        resource.getString(R.string.event_group_edit_reschedule_start, event_start_time_text1);

            }

        } else if (titleChanged) {
            // A title-only change uses the location string whenever the new location is non-empty.
            // That string is the same for both chat kinds and shows the old and new titles.
            String event_date_text = convertMillisToTimeString(eventStartTime, cliqUser);
            if (eventLocation.isEmpty()) {
                eventDescription = isTypeChat(cType)  && !isCustomGrp?
                        resource.getString(R.string.event_title_rename, zohoCliqUserDName, event_date_text, eventTitle, senderName) :
                        resource.getString(R.string.event_group_title_rename, event_date_text, eventTitle, senderName);

            } else {
                eventDescription = resource.getString(R.string.event_title_rename_with_location, event_date_text, eventLocation, eventTitlePrevious, eventTitle);
            }
        } else {
            eventDescription = "";
        }
        return eventDescription;
    }


    /**
     * Removed means the old location had text and the new one is empty. Both must be non-null.
     */
    private static boolean isLocationRemoved(String eventLocationPrevious, String eventLocation) {
        return !eventLocationPrevious.isEmpty() && eventLocation.isEmpty();
    }

    /**
     * True when the two strings differ. The first argument must be non-null; a null second
     * argument counts as different.
     */
    private static boolean isStringNotEqual(String eventTitlePrevious, String eventTitle) {
        return !eventTitlePrevious.equals(eventTitle);
    }

    /**
     * The pattern depends on this user's device 24-hour setting. Formatting uses SimpleDateFormat
     * with the default locale and time zone. A Long argument is unboxed at the call, so null
     * throws.
     */
    private static String convertMillisToDateTimeString(long timeInMillis, CliqUser cliqUser) {
        Date date = new Date(timeInMillis);
        String pattern = TimeExtensions.INSTANCE.isDevice24HourFormat(CliqSdk.getAppContext(), cliqUser) ? "EEE, MMM dd, HH:mm" : "EEE, MMM dd, hh:mmaa";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(date);
    }

    /**
     * Uses the same getFormattedTime as the call info times, so event and call times share one
     * format.
     */
    private static String convertMillisToTimeString(long timeInMillis, CliqUser cliqUser) {
        return TimeExtensions.INSTANCE.getFormattedTime(timeInMillis, cliqUser);
    }

    /**
     * Added means the old location was empty and the new one has text.
     */
    private static boolean isLocationAdded(String eventLocationPrevious, String eventLocation) {
        return eventLocationPrevious.isEmpty() && !eventLocation.isEmpty();
    }

    /**
     * A customised reminder shows reminder_value as a duration through getCustomTime. Otherwise 5
     * and 60 pick the five-minute and one-hour strings, -1 picks the event-end text, and any other
     * value gives an empty string, which leads to the unsupported fallback.
     */
    public static String getEventReminderInfoText(CliqUser cliqUser, Context context, Hashtable message, int cType, boolean isCustomGrp) {
        Resources resource = context.getResources();
        String eventDescription;
        int reminderVal = (int) message.get("reminder_value");
        String eventLocation = (String) message.get("location");
        String title = (String) message.get("title");
        // is_customised must be a Boolean when the key is present. Unboxing a null value throws
        // into the caller's catch.
        if (message.containsKey("is_customised") && (Boolean) message.get("is_customised")) {
            String timeText = getCustomTime(reminderVal);
            eventDescription = resource.getString(R.string.event_custom_time, title, timeText);
        } else {
            String zohoCliqUserDName = ZCUtil.getDname(cliqUser);
            if (reminderVal == 5) {
                // Only a non-null empty location picks the no-venue string. A null location falls
                // through to the venue variant and is passed as null.
                if (eventLocation != null && eventLocation.isEmpty()) {
                    eventDescription = isTypeChat(cType) && !isCustomGrp?
                            resource.getString(R.string.event_reminder_five_minutes, zohoCliqUserDName, title) :
                            resource.getString(R.string.event_group_reminder_five_minutes, title);

                } else {
                    eventDescription = isTypeChat(cType) && !isCustomGrp ?
                            resource.getString(R.string.event_reminder_five_minutes_venue, zohoCliqUserDName, title, eventLocation) :
                            resource.getString(R.string.event_group_reminder_five_minutes_venue, title, eventLocation);

                }
            } else if (reminderVal == 60) {
                if (eventLocation != null && eventLocation.isEmpty()) {
                    eventDescription = isTypeChat(cType)  && !isCustomGrp?
                            resource.getString(R.string.event_reminder_one_hour, zohoCliqUserDName, title) :
                            resource.getString(R.string.event_group_reminder_one_hour, title);

                } else {
                    eventDescription = isTypeChat(cType)  && !isCustomGrp?
                            resource.getString(R.string.event_reminder_one_hour_venue, zohoCliqUserDName, title, eventLocation) :
                            resource.getString(R.string.event_group_reminder_one_hour_venue, title, eventLocation);

                }
            } else if (reminderVal == -1) {
                eventDescription = resource.getString(R.string.event_end_infomsg, title);
            } else {
                eventDescription = "";
            }
        }


        return eventDescription;
    }

    /**
     * Treats the value as milliseconds and reports the largest whole unit, truncated. 1800000
     * gives "30 mins", 5400000 is 90 minutes and gives "1 hour", and 172800000 gives "2 days".
     * Because the parameter is an int, the input cannot exceed about 24.8 days. The unit words are
     * fixed English text, not resources.
     */
    private static String getCustomTime(int millis) {
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        if (minutes < 60) {
            return (int) minutes + " mins";
        }else{
            long hours = TimeUnit.MILLISECONDS.toHours(millis);
            if (hours < 24) {
                if (hours == 1) {
                    return (int) hours + " hour";
                }
                return (int) hours + " hours";
            }else {
                long days = TimeUnit.MILLISECONDS.toDays(millis);
                if(days == 1){
                    return (int) days + " day";
                }
                return (int) days + " days";
            }
        }
    }

    /**
     * Changed means both locations are non-empty and differ.
     */
    private static boolean isLocationNotEmptyAndChanged(String eventLocationPrevious, String eventLocation) {
        return !eventLocationPrevious.isEmpty() && !eventLocation.isEmpty() && !eventLocationPrevious.equals(eventLocation);
    }

    /**
     * A later new start gives the postponed text, and an earlier or equal start gives the preponed
     * text. Both Longs are unboxed, so null throws.
     */
    private static String isPostOrPrePondText(Resources resource, Long eventStartTimePrevious, Long eventStartTime) {
        String event_postpone_prepone_text;
        if (eventStartTimePrevious < eventStartTime) {
            event_postpone_prepone_text = resource.getString(R.string.event_postponed);
        } else {
            event_postpone_prepone_text = resource.getString(R.string.event_preponed);
        }
        return event_postpone_prepone_text;
    }

    private static void getClickableUserList(SpannableStringBuilder information, final CliqUser cliqUser, Hashtable cacheNamesHashtable, MsgActionSpanClickListener spanClickListener, ArrayList<String> userlist) {
        boolean anyUserBefore = false;
        for (int i = 0; i < userlist.size(); i++) {
            String userwmsid = ZCUtil.getString(userlist.get(i));
            String username = null;
            boolean isYou = false;
            if (cliqUser.getZuid().equals(userwmsid)) {
                username = null;
                isYou = true;
            } else {
                if(cacheNamesHashtable.containsKey(userwmsid)){
                    username = (String)cacheNamesHashtable.get(userwmsid);
                    if((username == null) || username.isEmpty()){
                        username = ZCUtil.getDname(cliqUser, userwmsid);
                    }
                } else {
                    username = ZCUtil.getDname(cliqUser, userwmsid);
                }
            }

            if (anyUserBefore) {
                information.append(", ");
            }

            int start = information.length();
            anyUserBefore = true;

            information.append(ZCUtil.unescapeHtml(username));

            if (!isYou) {
                String finalUsername = username;
                information.setSpan(new ClickableSpan() {
                    public void onClick(View view) {
                        if(spanClickListener != null){
                            spanClickListener.onUserSelected(cliqUser, userwmsid, finalUsername);
                        }
                    }

                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(Color.parseColor(CliqSdk.INSTANCE.getChatSDKCallback().getAppThemeColor(cliqUser)));
                        ds.setUnderlineText(false);
                    }
                }, start, information.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Picks the cancelled string by call type: "audio", then "screen_with_media", otherwise video.
     * With callbacks on, the time is included so getInfoMessage can find and tint it; without
     * callbacks, the _lmsg form takes only the name.
     */
    private static String getCallCancelledInfoMessage(Context context, String callType, boolean isCallbackneeded, String senderName, String time) {
        String cancelledMessage;
        if (isCallbackneeded) {
            if (callType.equals("audio")) {
                cancelledMessage = context.getString(R.string.info_message_cancel_audio_call, senderName, time);
            } else if (callType.equals("screen_with_media")) {
                cancelledMessage = context.getString(R.string.info_message_cancel_screen_share, senderName, time);
            } else {
                cancelledMessage = context.getString(R.string.info_message_cancel_video_call, senderName, time);
            }
        } else {
            if (callType.equals("audio")) {
                cancelledMessage = context.getString(R.string.info_message_cancel_audio_call_lmsg, senderName);
            } else if (callType.equals("screen_with_media")) {
                cancelledMessage = context.getString(R.string.info_message_cancel_screen_share_lmsg, senderName);
            } else {
                cancelledMessage = context.getString(R.string.info_message_cancel_video_call_lmsg, senderName);
            }
        }
        return cancelledMessage;
    }

    /**
     * Returns null when durationTime starts with 0; getInfoMessage calls this only after ruling
     * out that case. The same call-type rule picks audio, screen share or video, and callbacks add
     * the time.
     */
    private static String getCallEndInfoMessage(Context context, String callType, String time, String durationTime, boolean isCallbackneeded) {
        String msg = null;
        if (isCallbackneeded) {
            if (!durationTime.startsWith("0")) {
                if (callType.equals("audio")) {
                    msg = context.getString(R.string.info_message_call_ended, durationTime, time);
                } else if (callType.equals("screen_with_media")) {
                    msg = context.getString(R.string.info_message_screen_share_ended, durationTime, time);
                } else {
                    msg = context.getString(R.string.info_message_video_ended, durationTime, time);
                }
            }
        } else {
            if (!durationTime.startsWith("0")) {
                if (callType.equals("audio")) {
                    msg = context.getString(R.string.info_message_call_ended_lmsg, durationTime);
                } else if (callType.equals("screen_with_media")) {
                    msg = context.getString(R.string.info_message_screen_share_ended_lmsg, durationTime);
                } else {
                    msg = context.getString(R.string.info_message_video_ended_lmsg, durationTime);
                }
            }
        }
        return msg;
    }

    /**
     * Chooses the failed text by the same call-type rule. The time argument is used only when
     * callbacks are on.
     */
    private static String getCallFailedInfoMessage(Context context, String callType, String time, boolean isCallbackneeded) {
        String failedMessage;
        if (isCallbackneeded) {
            if (callType.equals("audio")) {
                failedMessage = context.getString(R.string.info_message_audio_call_failed, time);
            } else if (callType.equals("screen_with_media")) {
                failedMessage = context.getString(R.string.info_message_screen_share_failed, time);
            } else {
                failedMessage = context.getString(R.string.info_message_video_call_failed, time);
            }
        } else {
            if (callType.equals("audio")) {
                failedMessage = context.getString(R.string.info_message_audio_call_failed_lmsg);
            } else if (callType.equals("screen_with_media")) {
                failedMessage = context.getString(R.string.info_message_screen_share_failed_lmsg);
            } else {
                failedMessage = context.getString(R.string.info_message_video_call_failed_lmsg);
            }
        }
        return failedMessage;
    }

    /**
     * The you-declined strings apply when the acting user is the current user, and they receive
     * the self label. Otherwise the caller-declined strings receive senderName, which
     * getInfoMessage fills with the callee's resolved name.
     */
    private static String getCallDeclinedInfoMessage(Context context, String currentLoggedUserZuid, String actionUserZuid, String senderName, String you, String callType, String time, boolean isCallbackneeded) {
        String declinedMessage;
        if (isCallbackneeded) {
            if (currentLoggedUserZuid.equals(actionUserZuid)) {
                if (callType.equals("audio")) {
                    declinedMessage = context.getString(R.string.info_message_you_declined_an_audio_call, you, time);
                } else if (callType.equals("screen_with_media")) {
                    declinedMessage = context.getString(R.string.info_message_you_declined_a_screenshare, you, time);
                } else {
                    declinedMessage = context.getString(R.string.info_message_you_declined_video_call, you, time);
                }
            } else {
                if (callType.equals("audio")) {
                    declinedMessage = context.getString(R.string.info_message_caller_declined_an_audio_call, senderName, time);
                } else if (callType.equals("screen_with_media")) {
                    declinedMessage = context.getString(R.string.info_message_caller_declined_a_screenshare, senderName, time);
                } else {
                    declinedMessage = context.getString(R.string.info_message_caller_declined_video_call, senderName, time);
                }
            }
        } else {
            if (currentLoggedUserZuid.equals(actionUserZuid)) {
                if (callType.equals("audio")) {
                    declinedMessage = context.getString(R.string.info_message_you_declined_an_audio_call_lmsg, you);
                } else if (callType.equals("screen_with_media")) {
                    declinedMessage = context.getString(R.string.info_message_you_declined_a_screenshare_lmsg, you);
                } else {
                    declinedMessage = context.getString(R.string.info_message_you_declined_video_call_lmsg, you);
                }
            } else {
                if (callType.equals("audio")) {
                    declinedMessage = context.getString(R.string.info_message_caller_declined_an_audio_call_lmsg, senderName);
                } else if (callType.equals("screen_with_media")) {
                    declinedMessage = context.getString(R.string.info_message_caller_declined_a_screenshare_lmsg, senderName);
                } else {
                    declinedMessage = context.getString(R.string.info_message_caller_declined_video_call_lmsg, senderName);
                }
            }
        }
        return declinedMessage;
    }

    /**
     * This check is the reverse of the declined one. When the acting user is not the current user,
     * the you-missed strings apply and take no name. Otherwise the caller-missed strings take
     * senderName.
     */
    private static String getCallMissedInfoMessage(Context context, String currentLoggedUserZuid, String actionUserZuid, String callType, String senderName, String time, boolean isCallbackneeded) {
        String missedMessage;
        if (isCallbackneeded) {
            if (!currentLoggedUserZuid.equals(actionUserZuid)) {
                if (callType.equals("audio")) {
                    missedMessage = context.getString(R.string.info_message_you_missed_an_audio_call, time);
                } else if (callType.equals("screen_with_media")) {
                    missedMessage = context.getString(R.string.info_message_you_missed_a_screenshare, time);
                } else {
                    missedMessage = context.getString(R.string.info_message_you_missed_video_call, time);
                }
            } else {
                if (callType.equals("audio")) {
                    missedMessage = context.getString(R.string.info_message_caller_missed_an_audio_call, senderName, time);
                } else if (callType.equals("screen_with_media")) {
                    missedMessage = context.getString(R.string.info_message_caller_missed_a_screenshare, senderName, time);
                } else {
                    missedMessage = context.getString(R.string.info_message_caller_missed_video_call, senderName, time);
                }
            }
        } else {
            if (!currentLoggedUserZuid.equals(actionUserZuid)) {
                if (callType.equals("audio")) {
                    missedMessage = context.getString(R.string.info_message_you_missed_an_audio_call_lmsg);
                } else if (callType.equals("screen_with_media")) {
                    missedMessage = context.getString(R.string.info_message_you_missed_a_screenshare_lmsg);
                } else {
                    missedMessage = context.getString(R.string.info_message_you_missed_video_call_lmsg);
                }
            } else {
                if (callType.equals("audio")) {
                    missedMessage = context.getString(R.string.info_message_caller_missed_an_audio_call_lmsg, senderName);
                } else if (callType.equals("screen_with_media")) {
                    missedMessage = context.getString(R.string.info_message_caller_missed_a_screenshare_lmsg, senderName);
                } else {
                    missedMessage = context.getString(R.string.info_message_caller_missed_video_call_lmsg, senderName);
                }
            }
        }
        return missedMessage;
    }

    /**
     * Compares the current user with callerActionUser, which getInfoMessage sets to the caller's
     * id. On a match, info_call_busy_caller is filled with callerActionUserZuid, the callee's
     * resolved name. Otherwise the tried-calling strings take calledActionUserNname, the caller's
     * name, plus the time when callbacks are on.
     */
    private static String getCallMissedOnBusyInfoMessage(Context context, String currentLoggedUserZuid, String callerActionUser, String callerActionUserZuid, String calledActionUserNname, String time, boolean isCallbackneeded) {
        String onCallMessage;
        if (currentLoggedUserZuid.equals(callerActionUser)) {
            onCallMessage = context.getString(R.string.info_call_busy_caller, callerActionUserZuid);
        } else {
            if (isCallbackneeded) {
                onCallMessage = context.getString(R.string.info_message_tried_calling_you, calledActionUserNname, time);
            } else {
                onCallMessage = context.getString(R.string.info_message_tried_calling_you_lmsg, calledActionUserNname);
            }
        }
        return onCallMessage;
    }

    /**
     * Any change to the start or the end counts as a schedule change.
     */
    private static boolean isScheduleChanged(boolean durationChanged, boolean summaryChanged) {
        return durationChanged || summaryChanged;
    }
    /**
     * Compares as plain longs; Long arguments are unboxed at the call, so null throws.
     */
    private static boolean isTimeInMillisNotEqual(long eventStartTimePrevious, long eventStartTime) {
        return eventStartTimePrevious != eventStartTime;
    }

}
