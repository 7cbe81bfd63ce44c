/*
 * Builds the text for each row of a chat list. parseTitle turns a raw chat title into a display
 * name, and the two parseDescription overloads render the last-message preview into a TextView.
 * All three use the static ChatListCache, keyed by chat id, to reuse a computed name or preview
 * while the stored original, last-message time and sender name still match. A preview is rebuilt
 * by decoding the lmsginfo payload with HttpDataWraper and choosing a sender label. The message is
 * then sorted by shape (sticker, plain text, attachment, contact, location, event, info message)
 * and run through markdown stripping, mention parsing and smiley spans. removeSpecialCharacters
 * and checkQuoteSpan prepare text messages before that pipeline, and a moderation notice, applied
 * last, can replace any preview.
 */
package com.zoho.cliq.chatclient.ui.chathistory;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zoho.cliq.chatclient.ChatListDesc;
import com.zoho.cliq.chatclient.ChatListName;
import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.api.callbacks.AVCallBack;
import com.zoho.cliq.chatclient.api.callbacks.TranslationCallBack;
import com.zoho.cliq.chatclient.chats.MessageSpanUtil;
import com.zoho.cliq.chatclient.chats.spannables.CenteredImageSpan;
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager;
import com.zoho.cliq.chatclient.constants.ChatListCache;
import com.zoho.cliq.chatclient.expressions.CustomExpressionKt;
import com.zoho.cliq.chatclient.parser.MentionsParser;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.dlp.DlpConfig;
import com.zoho.cliq.chatclient.ui.util.QuickButtonParser;
import com.zoho.cliq.chatclient.ui.util.ViewUtil;
import com.zoho.cliq.chatclient.utils.MessageParsingUtil;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.chat.CustomQuoteSpanUtils;
import com.zoho.cliq.chatclient.utils.chat.MarkDownUtil;
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil;
import com.zoho.cliq.chatclient.utils.parser.SmileyParser;
import com.zoho.messenger.api.BaseChatAPI;
import com.zoho.wms.common.HttpDataWraper;

import java.util.Hashtable;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Has only static methods and no fields, so every piece of state shared between calls lives in
 * ChatListCache.
 */
public class TitleParser {

    /**
     * Returns the display name for a chat. It returns "" when title is null, when a blank title
     * can't be resolved, or on any exception. A non-blank title is HTML-entity decoded, gets a "#"
     * prefix for channels, and is cached. A blank one is returned unchanged for custom groups.
     * When partcount is 2, a blank title is replaced by a name built from the part payload and
     * actpartsenderid. A cache hit returns the stored name without reprocessing the title.
     */
    public static String parseTitle(final CliqUser cliqUser, String chid, String title, int ctype, String actpartsenderid, int partcount, String part, boolean isCustomGroup) {
        try {
            if (title != null) {
                // A cached entry for this chat id takes priority over both the non-blank and the
                // blank paths below, so a blank title with a cached entry never reaches the
                // participant lookup.
                if (ChatListCache.containsName(chid)) {
                    ChatListName chatListName = ChatListCache.getName(chid);
                    // The cached computed name is reused only when the stored original matches the
                    // incoming title exactly. Otherwise only the computed name of the entry is
                    // replaced.
                    if (chatListName != null && chatListName.getOrigname().equals(title)) {
                        // Hit: the name computed earlier is returned, so decoding and the "#"
                        // prefix are not redone for an unchanged title.
                        return chatListName.getCalcname();
                    } else {
                        // &amp; is decoded last, so each entity is decoded only once. "&amp;lt;"
                        // becomes "&lt;", not "<".
                        String calcname = title.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&quot;", "\"").replaceAll("&apos;", "\'").replaceAll("&amp;", "&").replace("&#39;", "'");
                        // For channel chats a "#" is prepended unless one is already there: "team"
                        // becomes "#team", while "#team" stays as it is. Other chat types use the
                        // decoded title bare.
                        if (ctype == BaseChatAPI.handlerType.CHANNEL.getNumericType()) {
                            if (calcname != null && !calcname.startsWith("#")) {
                                calcname = "#" + calcname;
                            }
                        }
                        chatListName.setCalcName(calcname);
                        // Returned through the entry, so the caller gets exactly the value now
                        // held by the cache.
                        return chatListName.getCalcname();
                    }
                }
                // Only non-blank titles create a new cache entry here. Because of trim(), a title
                // made only of spaces counts as blank and goes to the branch below. Example for a
                // channel: "R&amp;D" decodes to "R&D" and is returned as "#R&D".
                if (!title.trim().isEmpty()) {
                    // The raw title is stored as the original, so the equality check above
                    // recognises it on the next call. The computed name starts as null and is set
                    // just below.
                    ChatListName chatListName = new ChatListName(title, null);
                    String calcname = title.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&quot;", "\"").replaceAll("&apos;", "\'").replaceAll("&amp;", "&").replace("&#39;", "'");
                    if (ctype == BaseChatAPI.handlerType.CHANNEL.getNumericType()) {
                        if (calcname != null && !calcname.startsWith("#")) {
                            calcname = "#" + calcname;
                        }
                    }
                    chatListName.setCalcName(calcname);
                    // Stored under the chat id, so the next call for this chat with the same title
                    // takes the cache-hit return above.
                    ChatListCache.addName(chid, chatListName);
                    return chatListName.getCalcname();
                } else {
                    // A blank title on a custom group is returned as it came in, blank and not
                    // cached.
                    if (isCustomGroup) {
                        return title;
                    }
                    // Blank titles are resolved only for chats whose partcount is exactly 2. Any
                    // other count falls through to the "" return at the end.
                    if (partcount == 2) {
                        // Kept so the cache entry records the blank title that came in, not the
                        // participant value that replaces title below.
                        String origTitle = title;
                        // part is parsed from its serialized form. The cast throws if it decodes
                        // to something other than a Hashtable, and the outer catch then turns that
                        // into "".
                        Hashtable partinfo = (Hashtable) HttpDataWraper.getObject(part);
                        // Only a payload with exactly one entry is used. The loop then runs once
                        // and takes that entry's value as the fallback name; empty or larger
                        // payloads leave title blank.
                        if (partinfo != null && partinfo.size() == 1) {
                            Set<String> set = partinfo.keySet();
                            for (String key : set) {
                                title = ZCUtil.getString(partinfo.get(key));
                            }
                        }

                        // ZCUtil.getDname receives the acting participant's sender id and the
                        // value picked above. Whatever it returns is stored as the computed name.
                        String dname = ZCUtil.getDname(cliqUser, actpartsenderid, title);
                        // The original is the title passed in, so a later call with the same
                        // blank title reuses the name; no entity decoding or "#" prefix applies.
                        ChatListName chatListName = new ChatListName(origTitle, dname);
                        ChatListCache.addName(chid, chatListName);
                        return chatListName.getCalcname();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in this method, such as a part payload that is not a map, is logged, and
            // the method returns "".
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        // Reached when title is null, when a blank title belongs to neither a custom group nor a
        // two-participant chat, or after an exception.
        return "";
    }


    /**
     * Renders the last-message preview for one chat row into historydesc and shows or hides the
     * view. Translation settings come from mContext when it implements TranslationCallBack, and
     * dNameMap may be null. In bot chats, BotServiceUtil.isTazLastSenderFromTime decides whether
     * own messages get the "You" label. This overload also gives BOT_ALERT_INFO messages an icon,
     * and any exception clears the text.
     */
    public static void parseDescription(final CliqUser cliqUser, Context mContext, TextView historydesc, final String chid, String title, long lmtime, String
            lmsginfo, int ctype, int pcount, boolean isCustomGroup, Map<String, String> dNameMap) {
        try {
            // A null or empty payload hides the preview entirely; see the else branch at the end.
            if (lmsginfo != null && !lmsginfo.isEmpty()) {
                boolean isHistoryChange = false;
                // Cache phase: a cached preview that is still valid is shown as it is; otherwise
                // it is removed so the build phase below runs.
                if (ChatListCache.containsDesc(chid)) {
                    ChatListDesc chatListDesc = ChatListCache.getDesc(chid);
                    // Parsed here only to read the sender's dname for the validity check; the
                    // build phase parses lmsginfo a second time.
                    Hashtable lastMessagehash = (Hashtable) HttpDataWraper.getObject(lmsginfo);
                    if (lastMessagehash != null && lastMessagehash.containsKey("msg")) {
                        String dname = (String) lastMessagehash.get("dname");
                        // The cached preview is dropped when the entry is null, flagged as
                        // changed, built for a different last-message time, or when
                        // ChatListDesc.isSameName reports a different sender name. Example: an
                        // entry cached for lmtime 1000 and an incoming lmtime of 1005 force a
                        // rebuild.
                        if (chatListDesc == null || chatListDesc.isChange() || (chatListDesc.getLmtime() != lmtime) || !chatListDesc.isSameName(cliqUser, dname)) {
                            isHistoryChange = true;
                            ChatListCache.removeDesc(chid);
                        } else {
                            isHistoryChange = false;
                            // Valid cache: the stored spans are shown directly. The entry stays
                            // cached and isHistoryChange is false, so the build block below is
                            // skipped.
                            historydesc.setText(chatListDesc.getDesc());
                        }
                    } else {
                        // A payload without a "msg" key can't be compared, so any cached preview
                        // for this chat is discarded.
                        isHistoryChange = true;
                        ChatListCache.removeDesc(chid);
                    }
                }

                // Runs when nothing was cached or the entry found was just removed; in both cases
                // containsDesc is false by now.
                if (!ChatListCache.containsDesc(chid) || isHistoryChange) {
                    SpannableStringBuilder desc = null;
                    // Parsed again for building. A null result skips to the empty-text branch, and
                    // the moderation check is then skipped too.
                    Hashtable lastMessagehash = (Hashtable) HttpDataWraper.getObject(lmsginfo);
                    Hashtable finalMeta = null;
                    boolean isFinalMessage = false;
                    // meta arrives either as a ready Hashtable or as a serialized string; both end
                    // up in finalMeta, and any other type leaves it null.
                    if (lastMessagehash != null && lastMessagehash.containsKey("meta")) {
                        Object metaObject = lastMessagehash.get("meta");
                        if (metaObject instanceof Hashtable) {
                            finalMeta = (Hashtable) metaObject;
                        } else if (metaObject instanceof String) {
                            Hashtable metaHash = (Hashtable) HttpDataWraper.getObject((String) metaObject);
                            finalMeta = metaHash;
                        }
                    }
                    // An "rte" flag in meta, defaulting to false, sets isFinalMessage. That flag
                    // is then passed to every markdown-removal and mention-parsing call below.
                    if (finalMeta != null && ZCUtil.getBoolean(finalMeta.get("rte"), false)) {
                        isFinalMessage = true;
                    }

                    if (lastMessagehash != null && lastMessagehash.containsKey("msg")) {

                        String dname = null;
                        Object msg = null;
                        String sname = null;
                        String mtype = null;
                        String isdeleted = null;
                        Hashtable addinfo = null;

                        dname = (String) lastMessagehash.get("dname");
                        msg = lastMessagehash.get("msg");
                        sname = (String) lastMessagehash.get("sender");
                        mtype = (String) lastMessagehash.get("mtype");
                        // String.valueOf turns a missing key into the text "null", so only a value
                        // whose text is "true", in any case, counts as deleted below.
                        isdeleted = String.valueOf(lastMessagehash.get("isdeleted"));
                        addinfo = (Hashtable) lastMessagehash.get("addinfo");

                        // Sender-name precedence: an entry for the sender id in dNameMap wins.
                        // Otherwise, or when the sender or the map is null, ZCUtil.getDname is
                        // asked, with the payload's dname passed along.
                        if (sname != null && dNameMap != null) {
                            if (dNameMap.containsKey(sname)) {
                                dname = dNameMap.get(sname);
                            } else {
                                dname = ZCUtil.getDname(cliqUser, sname, dname);
                            }
                        } else {
                            dname = ZCUtil.getDname(cliqUser, sname, dname);
                        }

                        // label shown before the message; dname itself is kept for the cache entry
                        String senderDisplayName = dname;
                        // Own messages get the localized "You" label; the zuid comparison ignores
                        // case. In bot chats this happens only when
                        // BotServiceUtil.isTazLastSenderFromTime returns false for this lmtime.
                        if (cliqUser.getZuid().equalsIgnoreCase(sname)) {
                            if (ctype == BaseChatAPI.handlerType.BOT.getNumericType() && !BotServiceUtil.isTazLastSenderFromTime(cliqUser, "" + lmtime)) {
                                senderDisplayName = mContext.getResources().getString(R.string.chat_sender_you);
                            } else if (ctype != BaseChatAPI.handlerType.BOT.getNumericType()) {
                                senderDisplayName = mContext.getResources().getString(R.string.chat_sender_you);
                            }
                        }

                        // A sender name inside addinfo overrides the label chosen above, including
                        // "You". The inner try keeps a malformed addinfo from aborting the whole
                        // preview.
                        if (addinfo != null) {
                            try {
                                Hashtable senderinfo = ((Hashtable) addinfo.get("sender"));
                                if (senderinfo != null && senderinfo.containsKey("name")) {
                                    senderDisplayName = (String) senderinfo.get("name");
                                }
                            } catch (Exception ex) {
                                Log.e("ZohoCliq", Log.getStackTraceString(ex));
                            }
                        }

                        boolean isLastRevison = true;

                        // A revision number above 0 marks a later revision. Such messages skip
                        // removeSpecialCharacters, and false is passed as the revision flag to the
                        // markdown, mention and quick-button parsers below.
                        if (finalMeta != null && finalMeta.containsKey("revision") && ZCUtil.getInteger(finalMeta.get("revision")) > 0) {
                            isLastRevison = false;
                        }

                        // Checked last, so a custom_sender_name in meta beats every label chosen
                        // above.
                        if (finalMeta != null && finalMeta.containsKey("usermessagedetails")) {
                            Hashtable usermessagedetails = (Hashtable) finalMeta.get("usermessagedetails");
                            if (usermessagedetails != null && usermessagedetails.containsKey("custom_sender_name")) {
                                senderDisplayName = (String) usermessagedetails.get("custom_sender_name");
                            }
                        }

                        // Either a deleted flag or an mtype of 63 selects the fixed-text previews.
                        // Integer.parseInt throws on a non-numeric mtype, and the outer catch then
                        // clears the text.
                        if ((isdeleted != null && isdeleted.equalsIgnoreCase("true")) || (mtype != null && Integer.parseInt(mtype) == 63)) {
                            if (mtype != null && Integer.parseInt(mtype) == 63) {
                                // mtype 63 shows the italic deleted-message text. It is cached
                                // with its change flag false, so a later call with the same lmtime
                                // and sender name reuses it.
                                SpannableString deletedDesc = new SpannableString(mContext.getString(com.zoho.cliq.chatclient.R.string.chat_message_deleted));
                                deletedDesc.setSpan(new StyleSpan(Typeface.ITALIC), 0, deletedDesc.length(), 0);
                                historydesc.setText(deletedDesc);
                                ChatListCache.addDesc(chid, new ChatListDesc(deletedDesc, lmtime, sname, dname, false));
                            } else {
                                // Other deleted messages show a private-message text: the "you"
                                // form for own messages and the plain form for anyone else's. In
                                // bot chats the "you" form needs isTazLastSenderFromTime to be
                                // false; an own message where it is true matches neither branch,
                                // so nothing is set or cached.
                                if (cliqUser.getZuid().equalsIgnoreCase(sname) && (ctype != BaseChatAPI.handlerType.BOT.getNumericType() || (ctype == BaseChatAPI.handlerType.BOT.getNumericType() && !BotServiceUtil.isTazLastSenderFromTime(cliqUser, "" + lmtime)))) {
                                    historydesc.setText(mContext.getString(R.string.chat_message_private_you));
                                    ChatListCache.addDesc(chid, new ChatListDesc(new SpannableString(mContext.getString(R.string.chat_message_private_you)), lmtime, sname, dname, false));
                                } else if (!cliqUser.getZuid().equalsIgnoreCase(sname)) {
                                    historydesc.setText(mContext.getString(R.string.chat_message_private));
                                    ChatListCache.addDesc(chid, new ChatListDesc(new SpannableString(mContext.getString(R.string.chat_message_private)), lmtime, sname, dname, false));
                                }
                            }
                        } else {

                            // Holds a sender prefix such as "Ann: ". It stays empty for one-to-one
                            // chats when the other person sent the message.
                            SpannableStringBuilder senderName = new SpannableStringBuilder();
                            // The label must be non-null, not the literal text "null" and not
                            // blank, and a title must be present.
                            if (senderDisplayName != null && !senderDisplayName.equalsIgnoreCase("null") && senderDisplayName.trim().length() > 0 && title != null) {
                                // The prefix applies to own messages and to channels, custom
                                // groups and thread chats. Example: label "Ann" in a channel with
                                // the message "hi" renders as "Ann: hi".
                                if ((cliqUser.getZuid().equalsIgnoreCase(sname) || ctype == BaseChatAPI.handlerType.CHANNEL.getNumericType()
                                        || isCustomGroup || ctype == BaseChatAPI.handlerType.THREADCHAT.getNumericType())) {
                                    // Same entity decoding as for titles, with &amp; decoded after
                                    // the other entities, so "&amp;lt;" yields "&lt;".
                                    senderName.append((senderDisplayName.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&quot;", "\"").replaceAll("&apos;", "'")
                                            .replaceAll("&amp;", "&").replace("&#39;", "'")));
                                    senderName.append(": ");
                                }
                            }

                            // The body is built in its own builder, so the icon spans set at index
                            // 0 to 1 below land on the body's spacer and not on the sender prefix.
                            SpannableStringBuilder androidDesc = new SpannableStringBuilder();
                            // Sticker text is replaced by the content from
                            // MessageParsingUtil.getStickerMessageContent, given a tint colour and
                            // an 18sp box offset 1sp down. The leading space separates it from the
                            // prefix, and desc is filled from androidDesc further down.
                            if (msg instanceof String && CustomExpressionKt.hasSticker(cliqUser, (String) msg)) {
                                androidDesc.append(" ");
                                androidDesc.append(MessageParsingUtil.INSTANCE.getStickerMessageContent(mContext, R.color.cliq_chat_util,
                                        new Rect(0, ViewUtil.spToPx(1), ViewUtil.spToPx(18), ViewUtil.spToPx(19))));
                            } else if (msg instanceof String) {
                                // Translation is used only when the Context itself implements
                                // TranslationCallBack, translation is enabled, the mode equals 2,
                                // and meta holds translationData.
                                if (mContext instanceof TranslationCallBack) {
                                    if (((TranslationCallBack) mContext).isTranslationEnabled() && ((TranslationCallBack) mContext).getTranslationMode() == 2 && finalMeta != null && finalMeta.containsKey("translationData")) {
                                        // Walks translationData, then translation, then the "en"
                                        // entry, then its translation value. When that path
                                        // exists, the value replaces msg before any cleanup runs.
                                        Hashtable translationData = (Hashtable) finalMeta.get("translationData");

                                        if (translationData.containsKey("translation")) {
                                            Hashtable translation = (Hashtable) translationData.get("translation");

                                            if (translation.containsKey("en")) {
                                                Hashtable entranslation = (Hashtable) translation.get("en");
                                                msg = entranslation.get("translation");
                                            }
                                        }
                                    }

                                }

                                // Only the latest revision goes through removeSpecialCharacters,
                                // which drops a single leading quote and turns newlines into <br
                                // /> tags.
                                if (isLastRevison) {
                                    msg = removeSpecialCharacters((String) msg);
                                } else {
                                    msg = (String) msg;
                                }
                                // Markdown is stripped first, and quick-button markdown is
                                // reformatted on that result. The custom quote marker is then
                                // removed and any remaining newlines become spaces, so the preview
                                // stays on one line.
                                msg = QuickButtonParser.reformatQuickbuttonMarkDown(!isLastRevison, MarkDownUtil.removeAllMarkdown((String) msg, isLastRevison, isFinalMessage));
                                msg = CustomQuoteSpanUtils.removeCustomQuoteBang((String) msg).replaceAll("\n", " ");
                                // parseHtmlData turns the cleaned text into spanned text with
                                // mentions resolved, and parseQuickButton then processes that
                                // spanned result. Both quick-button calls receive the revision
                                // flag inverted.
                                androidDesc.append(QuickButtonParser.parseQuickButton(!isLastRevison, MentionsParser.parseHtmlData(cliqUser, null, false, mContext, true, (String) msg, null, true, false, 0, false, finalMeta, chid, isLastRevison, false, null, true, isFinalMessage)));
                                // A NORMAL style span covers the whole body; the info-message
                                // branch uses ITALIC instead.
                                androidDesc.setSpan(new StyleSpan(Typeface.NORMAL), 0, androidDesc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // Spans built by mention and quick-button parsing are carried
                                // into desc.
                                desc = new SpannableStringBuilder(androidDesc);
                            } else if (msg != null && msg instanceof Hashtable) {
                                String content = null;
                                // Map messages are checked in a fixed order: a content type first,
                                // then extras (contact), lat (location), startdate (event) and
                                // mode (info message). Anything else is serialized back to text.
                                Hashtable msgHash = (Hashtable) msg;
                                content = (String) msgHash.get("content");
                                Hashtable addInfo = (Hashtable) msgHash.get("add_info");
                                Object extras = msgHash.get("extras");
                                Object lat = msgHash.get("lat");
                                Object startDate = msgHash.get("startdate");
                                String mode = (String) msgHash.get("mode");
                                if (content != null) {
                                    // content is matched by prefix, so "image/png" and
                                    // "image/jpeg" both take this branch.
                                    if (content.startsWith("image")) {
                                        // Each icon preview starts with two spaces. The first
                                        // carries the icon as a CenteredImageSpan over range 0 to
                                        // 1, and the second is the gap before the text.
                                        androidDesc.append("  ");
                                        // Icons are tinted with the theme's tertiary text colour
                                        // attribute.
                                        Drawable drawable = ViewUtil.changeDrawableColor(R.drawable.cliq_vector_camera, ViewUtil.getAttributeColor(mContext, R.attr.cliq_text_Tertiary));
                                        // An 18sp-square box shifted 1sp down; the other icons
                                        // below use their own sizes and offsets.
                                        drawable.setBounds(0, ViewUtil.spToPx(1), ViewUtil.spToPx(18), ViewUtil.spToPx(19));
                                        androidDesc.setSpan(new CenteredImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        String commentText = (String) msgHash.get("comment");
                                        // A non-blank caption is shown instead of the generic
                                        // label. It is first HTML-unescaped, stripped of markdown
                                        // with the revision flag always false, cleared of the
                                        // quote marker and flattened to one line.
                                        if (commentText != null && !commentText.trim().isEmpty()) {
                                            androidDesc.append(MentionsParser.parseHtmlData(cliqUser, null, false, mContext, true, CustomQuoteSpanUtils.removeCustomQuoteBang(MarkDownUtil.removeAllMarkdown(ZCUtil.unescapeHtml(commentText), false, isFinalMessage)).replaceAll("\n", " "), null, true, false, 0, false, finalMeta, chid, isLastRevison, false, null, true, isFinalMessage));
                                        } else {
                                            androidDesc.append(mContext.getResources().getString(R.string.cliq_media_image));
                                        }
                                    } else if (content.startsWith("audio")) {
                                        androidDesc.append("  ");
                                        // Voice notes are marked by a true is_voice in add_info.
                                        // The value is cast straight to boolean, so a non-Boolean
                                        // value throws and the outer catch clears the text.
                                        if (addInfo != null && addInfo.containsKey("is_voice") && (boolean) addInfo.get("is_voice")) {
                                            Drawable drawable = ViewUtil.changeDrawableColor(R.drawable.cliq_ic_mic_voice, ViewUtil.getAttributeColor(mContext, R.attr.cliq_text_Tertiary));
                                            drawable.setBounds(0, 0, ViewUtil.spToPx(18), ViewUtil.spToPx(18));
                                            androidDesc.setSpan(new CenteredImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            String commentText = (String) msgHash.get("comment");
                                            if (commentText != null && !commentText.trim().isEmpty()) {
                                                androidDesc.append(MentionsParser.parseHtmlData(cliqUser, null, false, mContext, true, CustomQuoteSpanUtils.removeCustomQuoteBang(MarkDownUtil.removeAllMarkdown(ZCUtil.unescapeHtml(commentText), false, isFinalMessage)).replaceAll("\n", " "), null, true, false, 0, false, finalMeta, chid, isLastRevison, false, null, true, isFinalMessage));
                                            } else {
                                                androidDesc.append(mContext.getResources().getString(R.string.chat_history_voice));
                                            }

                                        } else {
                                            // Audio that is not a voice note uses the audio icon
                                            // and the generic audio label.
                                            Drawable drawable = ViewUtil.changeDrawableColor(R.drawable.cliq_vector_history_audio, ViewUtil.getAttributeColor(mContext, R.attr.cliq_text_Tertiary));
                                            drawable.setBounds(0, 0, ViewUtil.spToPx(18), ViewUtil.spToPx(18));
                                            androidDesc.setSpan(new CenteredImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            String commentText = (String) msgHash.get("comment");
                                            if (commentText != null && !commentText.trim().isEmpty()) {
                                                androidDesc.append(MentionsParser.parseHtmlData(cliqUser, null, false, mContext, true, CustomQuoteSpanUtils.removeCustomQuoteBang(MarkDownUtil.removeAllMarkdown(ZCUtil.unescapeHtml(commentText), false, isFinalMessage)).replaceAll("\n", " "), null, true, false, 0, false, finalMeta, chid, isLastRevison, false, null, true, isFinalMessage));
                                            } else {
                                                androidDesc.append(mContext.getResources().getString(R.string.cliq_media_audio));
                                            }

                                        }
                                    } else if (content.startsWith("video")) {
                                        androidDesc.append("  ");
                                        Drawable drawable = ViewUtil.changeDrawableColor(R.drawable.cliq_ic_video_quaternary, ViewUtil.getAttributeColor(mContext, R.attr.cliq_text_Tertiary));
                                        drawable.setBounds(0, 0, ViewUtil.spToPx(21), ViewUtil.spToPx(21));
                                        androidDesc.setSpan(new CenteredImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        String commentText = (String) msgHash.get("comment");
                                        if (commentText != null && !commentText.trim().isEmpty()) {
                                            androidDesc.append(MentionsParser.parseHtmlData(cliqUser, null, false, mContext, true, CustomQuoteSpanUtils.removeCustomQuoteBang(MarkDownUtil.removeAllMarkdown(ZCUtil.unescapeHtml(commentText), false, isFinalMessage)).replaceAll("\n", " "), null, true, false, 0, false, finalMeta, chid, isLastRevison, false, null, true, isFinalMessage));
                                        } else {
                                            androidDesc.append(mContext.getResources().getString(com.zoho.cliq.chatclient.R.string.chat_history_video));
                                        }
                                    } else {
                                        // Any other content type is shown as a document, with an
                                        // icon 16sp wide and 18sp high and the common files label.
                                        androidDesc.append("  ");
                                        Drawable drawable = ViewUtil.changeDrawableColor(R.drawable.cliq_ic_document_quaternary, ViewUtil.getAttributeColor(mContext, R.attr.cliq_text_Tertiary));
                                        drawable.setBounds(0, 0, ViewUtil.spToPx(16), ViewUtil.spToPx(18));
                                        androidDesc.setSpan(new CenteredImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        String commentText = (String) msgHash.get("comment");
                                        if (commentText != null && !commentText.trim().isEmpty()) {
                                            androidDesc.append(MentionsParser.parseHtmlData(cliqUser, null, false, mContext, true, CustomQuoteSpanUtils.removeCustomQuoteBang(MarkDownUtil.removeAllMarkdown(ZCUtil.unescapeHtml(commentText), false, isFinalMessage)).replaceAll("\n", " "), null, true, false, 0, false, finalMeta, chid, isLastRevison, false, null, true, isFinalMessage));
                                        } else {
                                            androidDesc.append(mContext.getResources().getString(R.string.chat_attachment_files_common));
                                        }
                                    }
                                } else if (extras != null) {
                                    androidDesc.append("  ");
                                    Drawable drawable = ViewUtil.changeDrawableColor(R.drawable.cliq_vector_contact, ViewUtil.getAttributeColor(mContext, R.attr.cliq_text_Tertiary));
                                    drawable.setBounds(0, ViewUtil.dpToPx(.7f), ViewUtil.dpToPx(20), ViewUtil.dpToPx(19.7f));
                                    androidDesc.setSpan(new CenteredImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    String saName = (String) msgHash.get("name");
                                    if (saName != null && !saName.trim().isEmpty()) {
                                        androidDesc.append(saName);
                                    } else {
                                        androidDesc.append(mContext.getResources().getString(R.string.chat_title_activity_contact));
                                    }
                                } else if (lat != null) {
                                    androidDesc.append("  ");
                                    Drawable drawable = ViewUtil.changeDrawableColor(R.drawable.cliq_vector_location, ViewUtil.getAttributeColor(mContext, R.attr.cliq_text_Tertiary));
                                    drawable.setBounds(0, ViewUtil.dpToPx(.7f), ViewUtil.dpToPx(18), ViewUtil.dpToPx(18.7f));
                                    androidDesc.setSpan(new CenteredImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    String locName = (String) msgHash.get("name");
                                    if (locName != null && !locName.trim().isEmpty()) {
                                        androidDesc.append(locName);
                                    } else {
                                        androidDesc.append(mContext.getResources().getString(R.string.chat_contact_slide_location));
                                    }
                                } else if (startDate != null) {
                                    androidDesc.append("  ");
                                    Drawable drawable = ViewUtil.changeDrawableColor(R.drawable.cliq_vector_event, ViewUtil.getAttributeColor(mContext, R.attr.cliq_text_Tertiary));
                                    drawable.setBounds(0, ViewUtil.dpToPx(.7f), ViewUtil.dpToPx(19), ViewUtil.dpToPx(19.7f));
                                    androidDesc.setSpan(new CenteredImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    String evtName = (String) msgHash.get("name");
                                    if (evtName != null && !evtName.trim().isEmpty()) {
                                        androidDesc.append(evtName);
                                    } else {
                                        androidDesc.append(mContext.getResources().getString(R.string.chat_history_event));
                                    }
                                } else if (mode != null) {
                                    // A mode marks an info message, built by
                                    // MessageSpanUtil.getInfoMessage. Here it gets an empty
                                    // Hashtable of names, the last-message time and the secondary
                                    // text colour.
                                    SpannableStringBuilder infoDesc = MessageSpanUtil.getInfoMessage(cliqUser, MarkDownUtil.msgActionSpanClickListener, chid, mContext, (Hashtable) msg, sname, dname, false, ctype, isCustomGroup, new Hashtable(), false, lmtime, ViewUtil.getAttributeColor(mContext, R.attr.cliq_text_Secondary), title);
                                    String messageString = null;
                                    if (infoDesc != null) {
                                        messageString = infoDesc.toString();
                                        // The built spans are flattened to a string and
                                        // HTML-encoded, so parseHtmlData can parse them again
                                        // through the same steps as text messages.
                                        messageString = ZCUtil.encodeHtml(messageString);
                                    }
                                    messageString = MarkDownUtil.removeAllMarkdown(messageString, isLastRevison, isFinalMessage);


                                    // Info messages carry no sender prefix, so any label built
                                    // above is discarded.
                                    senderName.clear();

                                    messageString = CustomQuoteSpanUtils.removeCustomQuoteBang(messageString).replaceAll("\n", " ");


                                    // Call info gets an icon from the AV callback, based on the
                                    // caller's zuid and the call status. The two spaces are
                                    // appended even when no callback or icon is available, leaving
                                    // a blank gap.
                                    if (mode.equals("CALL_INFO")) {
                                        if (msgHash.containsKey("msg")) {
                                            Hashtable callInfo = ((Hashtable) msgHash.get("msg"));
                                            String status = (String) callInfo.get("status");
                                            Hashtable caller = (Hashtable) callInfo.get("caller");
                                            // Assumes the call map holds a caller map. A missing
                                            // one throws, and the outer catch clears the text.
                                            String zuid = (String) caller.get("zuid");
                                            androidDesc.append("  ");
                                            AVCallBack avCallBack = CliqSdk.getAVCallBack();
                                            if (avCallBack != null) {
                                                Drawable drawable = avCallBack.getCallIcon(mContext, cliqUser, zuid, status);
                                                if (drawable != null) {
                                                    drawable.setBounds(0, 0, ViewUtil.spToPx(18), ViewUtil.spToPx(18));
                                                    androidDesc.setSpan(new CenteredImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                }
                                            }
                                        }
                                    }

                                    // Bot alerts use the callback's bot-alert icon. Unlike call
                                    // info, the spacer is added only when a status and a callback
                                    // both exist.
                                    if (mode.equalsIgnoreCase("BOT_ALERT_INFO")) {
                                        Hashtable msgData = (Hashtable) msgHash.get("msg");
                                        String status = (String) msgData.get("status");
                                        if (status != null) {
                                            AVCallBack avCallBack = CliqSdk.getAVCallBack();
                                            if (avCallBack != null) {
                                                androidDesc.append("  ");
                                                Drawable drawable = avCallBack.getBotAlertCallIcon(cliqUser, status, mContext);
                                                if (drawable != null) {
                                                    drawable.setBounds(0, 0, ViewUtil.spToPx(18), ViewUtil.spToPx(18));
                                                    androidDesc.setSpan(new CenteredImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                }
                                            }

                                        }
                                    }

                                    // Appended after any icon spacer, so the icon stays at index
                                    // 0.
                                    androidDesc.append(MentionsParser.parseHtmlData(cliqUser, null, false, mContext, true, messageString, null, true, false, 0, false, finalMeta, chid, isLastRevison, false, null, true, isFinalMessage));
                                    // Italic covers the whole info preview, icon included.
                                    androidDesc.setSpan(new StyleSpan(Typeface.ITALIC), 0, androidDesc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    desc = new SpannableStringBuilder(androidDesc);
                                } else {
                                    // Any other map is serialized back to a string by
                                    // HttpDataWraper.getString. It then goes through the text
                                    // steps, without the quick-button parsing.
                                    String encodedHTML = HttpDataWraper.getString(msg);
                                    if (isLastRevison) {
                                        encodedHTML = removeSpecialCharacters(encodedHTML);
                                    }

                                    encodedHTML = MarkDownUtil.removeAllMarkdown(encodedHTML, isLastRevison, isFinalMessage);
                                    encodedHTML = CustomQuoteSpanUtils.removeCustomQuoteBang(encodedHTML).replaceAll("\n", " ");

                                    androidDesc.append(MentionsParser.parseHtmlData(cliqUser, null, false, mContext, true, encodedHTML, null, true, false, 0, false, finalMeta, chid, isLastRevison, false, null, true, isFinalMessage));
                                    desc = new SpannableStringBuilder(androidDesc);
                                }
                            }

                            // The sticker, attachment, contact, location and event branches build
                            // only androidDesc, so desc is filled from it here.
                            if (desc == null) {
                                desc = new SpannableStringBuilder(androidDesc);
                            }

                            // Prefix first, then body: "You: " plus "hello" gives "You: hello",
                            // and senderName becomes the final text.
                            senderName.append(desc);
                            desc = senderName;

                            // The app account id from the sync configuration goes to SmileyParser,
                            // together with the view, the flag true and the value 51, all passed
                            // unchanged.
                            String appAccountId = ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().getAppAccountId();
                            // Only the deleted and private branches store a ChatListDesc; previews
                            // set here are not cached by this method.
                            historydesc.setText(SmileyParser.getInstance().addSmileySpans(historydesc, desc, true, 51, appAccountId));
                        }
                    } else {
                        // A payload that lacks "msg" or fails to parse shows empty text, yet the
                        // view is still made visible below.
                        historydesc.setText("");
                    }

                    // Moderation runs after the preview is set, so for a moderated message the
                    // blocked-by-admin notice replaces whatever preview was there.
                    if (lastMessagehash != null) {
                        try {
                            if (lastMessagehash.containsKey("ismoderated") && ZCUtil.getBoolean(lastMessagehash.get("ismoderated"))) {
                                SpannableStringBuilder str = new SpannableStringBuilder();
                                if (finalMeta != null && finalMeta.containsKey("dlp_config")) {
                                    // dlp_config is read as a JSON string and mapped onto
                                    // DlpConfig with Gson. Each branch below shows the same italic
                                    // notice.
                                    String config = HttpDataWraper.getString(finalMeta.get("dlp_config"));
                                    Gson gson = new Gson();
                                    // A malformed config makes Gson throw. The inner catch logs
                                    // it, and the preview set above stays in place.
                                    DlpConfig dlpConfig = gson.fromJson(config, DlpConfig.class);
                                    if (dlpConfig != null && dlpConfig.getActionId() != null && dlpConfig.getActionId().intValue() == 1) {
                                        str.append(mContext.getResources().getString(R.string.text_msg_blocked_by_admin));
                                        str.setSpan(new StyleSpan(Typeface.ITALIC), 0, str.length(), 0);
                                    } else {
                                        str.append(mContext.getResources().getString(R.string.text_msg_blocked_by_admin));
                                        str.setSpan(new StyleSpan(Typeface.ITALIC), 0, str.length(), 0);
                                    }
                                } else {
                                    str.append(mContext.getResources().getString(R.string.text_msg_blocked_by_admin));
                                    str.setSpan(new StyleSpan(Typeface.ITALIC), 0, str.length(), 0);
                                }
                                historydesc.setText(str);
                            }
                        } catch (Exception exception) {
                            Log.e("ZohoCliq", Log.getStackTraceString(exception));
                        }
                    }
                }
                // Visible whenever a payload was supplied, including cache hits and empty-text
                // results.
                historydesc.setVisibility(View.VISIBLE);
            } else {
                // No payload: the text is cleared and the view is removed from the layout with
                // GONE.
                historydesc.setText("");
                historydesc.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            // Any failure in parsing or rendering is logged and the text cleared. Visibility is
            // left as it was before the failure.
            Log.e("ZohoCliq", Log.getStackTraceString(ex));
            historydesc.setText("");
        }
    }


    /**
     * Same two-phase preview as the Context overload, with these differences. Translation settings
     * come from the explicit translationCallBack, which may be null. The caller says through
     * isTazLastSender whether the bot rule applies, and dNameMap must not be null. Bot chats get
     * no sender label except for own messages, list markdown is converted before stripping,
     * Matroska and WebM types count as video, and files fall back to their fName. Exceptions are
     * only logged.
     */
    public static void parseDescription(final CliqUser cliqUser, TranslationCallBack translationCallBack, Context mContext, TextView historydesc, final String chid, String title, long lmtime, String
            lmsginfo, int ctype, int pcount, boolean isCustomGroup, boolean isTazLastSender, Map<String, String> dNameMap) {
        try {
            if (lmsginfo != null && !lmsginfo.isEmpty()) {
                boolean isHistoryChange = false;
                // Same cache rule as the other overload: a null entry, the change flag, a
                // different lmtime or a different sender name drops the cached preview.
                if (ChatListCache.containsDesc(chid)) {
                    ChatListDesc chatListDesc = ChatListCache.getDesc(chid);
                    Hashtable lastMessagehash = (Hashtable) HttpDataWraper.getObject(lmsginfo);
                    if (lastMessagehash != null && lastMessagehash.containsKey("msg")) {
                        String dname = (String) lastMessagehash.get("dname");
                        if (chatListDesc == null || chatListDesc.isChange() || (chatListDesc.getLmtime() != lmtime) || !chatListDesc.isSameName(cliqUser, dname)) {
                            isHistoryChange = true;
                            ChatListCache.removeDesc(chid);
                        } else {
                            isHistoryChange = false;
                            // Valid cache: the stored spans are shown, and the build block below
                            // is skipped.
                            historydesc.setText(chatListDesc.getDesc());
                        }
                    } else {
                        isHistoryChange = true;
                        ChatListCache.removeDesc(chid);
                    }
                }

                // Runs when no valid preview remains cached for this chat id.
                if (!ChatListCache.containsDesc(chid) || isHistoryChange) {
                    SpannableStringBuilder desc = null;
                    Hashtable lastMessagehash = (Hashtable) HttpDataWraper.getObject(lmsginfo);
                    Hashtable finalMeta = null;
                    boolean isFinalMessage = false;
                    if (lastMessagehash != null && lastMessagehash.containsKey("meta")) {
                        Object metaObject = lastMessagehash.get("meta");
                        if (metaObject instanceof Hashtable) {
                            finalMeta = (Hashtable) metaObject;
                        } else if (metaObject instanceof String) {
                            // A serialized meta string is parsed into a Hashtable, just as in the
                            // other overload.
                            Hashtable metaHash = (Hashtable) HttpDataWraper.getObject((String) metaObject);
                            finalMeta = metaHash;
                        }
                    }
                    if (finalMeta != null && ZCUtil.getBoolean(finalMeta.get("rte"), false)) {
                        isFinalMessage = true;
                    }
                    if (lastMessagehash != null && lastMessagehash.containsKey("msg")) {

                        String dname = null;
                        Object msg = null;
                        String sname = null;
                        String mtype = null;
                        String isdeleted = null;
                        Hashtable addinfo = null;

                        dname = (String) lastMessagehash.get("dname");
                        msg = lastMessagehash.get("msg");
                        sname = (String) lastMessagehash.get("sender");
                        mtype = (String) lastMessagehash.get("mtype");
                        // A missing isdeleted becomes the text "null", which never equals "true".
                        isdeleted = String.valueOf(lastMessagehash.get("isdeleted"));
                        addinfo = (Hashtable) lastMessagehash.get("addinfo");


                        // Only a non-null map entry replaces the payload's dname, and never for a
                        // sender id that is the literal text "null". There is no ZCUtil.getDname
                        // fallback here; otherwise the payload value is kept.
                        if (sname != null && dNameMap.containsKey(sname) && dNameMap.get(sname) != null && !Objects.equals(sname, "null")) {
                            dname = dNameMap.get(sname);
                        }

                        // label shown before the message; dname itself is kept for the cache entry
                        String senderDisplayName = dname;
                        // Own messages get "You" unless isTazLastSender is set. In bot chats every
                        // other case clears the label, so no prefix is shown.
                        if (cliqUser.getZuid().equalsIgnoreCase(sname) && !isTazLastSender) {
                            senderDisplayName = mContext.getResources().getString(R.string.chat_sender_you);
                        } else if (ctype == BaseChatAPI.handlerType.BOT.getNumericType()) {
                            senderDisplayName = "";
                        }

                        if (addinfo != null) {
                            try {
                                Hashtable senderinfo = ((Hashtable) addinfo.get("sender"));
                                // Sender names from addinfo are ignored in bot chats, which keeps
                                // the label cleared above.
                                if (senderinfo != null && senderinfo.containsKey("name") && ctype != BaseChatAPI.handlerType.BOT.getNumericType()) {
                                    senderDisplayName = (String) senderinfo.get("name");
                                }
                            } catch (Exception ex) {
                                Log.e("ZohoCliq", Log.getStackTraceString(ex));
                            }
                        }

                        boolean isLastRevison = true;

                        // Same revision rule: a revision above 0 means this is not the last
                        // revision.
                        if (finalMeta != null && finalMeta.containsKey("revision") && ZCUtil.getInteger(finalMeta.get("revision")) > 0) {
                            isLastRevison = false;
                        }
                        if (finalMeta != null && finalMeta.containsKey("usermessagedetails")) {
                            Hashtable usermessagedetails = (Hashtable) finalMeta.get("usermessagedetails");
                            // custom_sender_name still wins over every other label, even in bot
                            // chats.
                            if(usermessagedetails != null && usermessagedetails.containsKey("custom_sender_name")) {
                                senderDisplayName = (String) usermessagedetails.get("custom_sender_name");
                            }
                        }

                        // Same fixed-text rule for deleted messages and mtype 63. A non-numeric
                        // mtype throws, and this overload's outer handler leaves the text
                        // untouched.
                        if ((isdeleted != null && isdeleted.equalsIgnoreCase("true")) || (mtype != null && Integer.parseInt(mtype) == 63)) {
                            if (mtype != null && Integer.parseInt(mtype) == 63) {
                                SpannableString deletedDesc = new SpannableString(mContext.getString(com.zoho.cliq.chatclient.R.string.chat_message_deleted));
                                deletedDesc.setSpan(new StyleSpan(Typeface.ITALIC), 0, deletedDesc.length(), 0);
                                historydesc.setText(deletedDesc);
                                ChatListCache.addDesc(chid, new ChatListDesc(deletedDesc, lmtime, sname, dname, false));
                            } else {
                                // Own deleted messages get the "you" text only when
                                // isTazLastSender is false. An own message with the flag set
                                // matches neither branch and sets nothing.
                                if (cliqUser.getZuid().equalsIgnoreCase(sname) && !isTazLastSender) {
                                    historydesc.setText(mContext.getString(R.string.chat_message_private_you));
                                    ChatListCache.addDesc(chid, new ChatListDesc(new SpannableString(mContext.getString(R.string.chat_message_private_you)), lmtime, sname, dname, false));
                                } else if (!cliqUser.getZuid().equalsIgnoreCase(sname)) {
                                    historydesc.setText(mContext.getString(R.string.chat_message_private));
                                    ChatListCache.addDesc(chid, new ChatListDesc(new SpannableString(mContext.getString(R.string.chat_message_private)), lmtime, sname, dname, false));
                                }
                            }
                        } else {

                            SpannableStringBuilder senderName = new SpannableStringBuilder();
                            // An empty label, as set for bot chats, fails the length check, so no
                            // "name: " prefix is added.
                            if (senderDisplayName != null && !senderDisplayName.equalsIgnoreCase("null") && senderDisplayName.trim().length() > 0 && title != null) {
                                if ((cliqUser.getZuid().equalsIgnoreCase(sname) || ctype == BaseChatAPI.handlerType.CHANNEL.getNumericType()
                                        || isCustomGroup || ctype == BaseChatAPI.handlerType.THREADCHAT.getNumericType())) {
                                    senderName.append((senderDisplayName.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&quot;", "\"").replaceAll("&apos;", "'")
                                            .replaceAll("&amp;", "&").replace("&#39;", "'")));
                                    senderName.append(": ");
                                }
                            }

                            // Body builder kept apart from the prefix, as in the other overload,
                            // so icon spans at index 0 to 1 hit the spacer.
                            SpannableStringBuilder androidDesc = new SpannableStringBuilder();
                            // Stickers are handled exactly as in the other overload and leave desc
                            // null.
                            if (msg instanceof String && CustomExpressionKt.hasSticker(cliqUser, (String) msg)) {
                                androidDesc.append(" ");
                                androidDesc.append(MessageParsingUtil.INSTANCE.getStickerMessageContent(mContext, R.color.cliq_chat_util,
                                        new Rect(0, ViewUtil.spToPx(1), ViewUtil.spToPx(18), ViewUtil.spToPx(19))));
                            } else {
                                if (msg instanceof String) {

                                    // A null translationCallBack simply skips translation.
                                    if (translationCallBack != null) {
                                        if (translationCallBack.isTranslationEnabled() && translationCallBack.getTranslationMode() == 2 && finalMeta != null && finalMeta.containsKey("translationData")) {
                                            Hashtable translationData = (Hashtable) finalMeta.get("translationData");

                                            // Same nested path: translationData, then translation,
                                            // then the "en" entry, then its translation value.
                                            if (translationData.containsKey("translation")) {
                                                Hashtable translation = (Hashtable) translationData.get("translation");

                                                if (translation.containsKey("en")) {
                                                    Hashtable entranslation = (Hashtable) translation.get("en");
                                                    msg = entranslation.get("translation");
                                                }

                                            }

                                        }
                                    }

                                    // Latest revisions drop a single leading quote and convert
                                    // newlines to <br /> tags.
                                    if (isLastRevison) {
                                        msg = removeSpecialCharacters((String) msg);
                                    } else {
                                        msg = (String) msg;
                                    }
                                    // matchAndReplaceList runs on a SpannableStringBuilder of the
                                    // raw text before removeAllMarkdown, a step the Context
                                    // overload does not take. Its result is turned back into a
                                    // plain string, so any spans it adds are dropped.
                                    SpannableStringBuilder markDownBuilder = new SpannableStringBuilder((String) msg);
                                    String encodedHTML = MarkDownUtil.removeAllMarkdown(MarkDownUtil.matchAndReplaceList(markDownBuilder, isFinalMessage).toString(), isLastRevison, isFinalMessage);
                                    // Quick-button markdown is reformatted after markdown removal,
                                    // in the same order as the other overload.
                                    encodedHTML = QuickButtonParser.reformatQuickbuttonMarkDown(!isLastRevison, encodedHTML);
                                    encodedHTML = CustomQuoteSpanUtils.removeCustomQuoteBang(encodedHTML).replaceAll("\n", " ");
                                    // Mentions are parsed first and quick buttons second, and a
                                    // NORMAL style span then covers the whole body.
                                    androidDesc.append(QuickButtonParser.parseQuickButton(!isLastRevison, MentionsParser.parseHtmlData(cliqUser, null, false, mContext, true, encodedHTML, null, true, false, 0, false, finalMeta, chid, isLastRevison, false, null, true, isFinalMessage)));
                                    androidDesc.setSpan(new StyleSpan(Typeface.NORMAL), 0, androidDesc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    desc = new SpannableStringBuilder(androidDesc);
                                } else if (msg != null && msg instanceof Hashtable) {
                                    String content = null;
                                    // Map messages are checked in the same order as in the other
                                    // overload: content type, extras, lat, startdate, mode, then
                                    // serialized text.
                                    Hashtable msgHash = (Hashtable) msg;
                                    content = (String) msgHash.get("content");
                                    Hashtable addInfo = (Hashtable) msgHash.get("add_info");
                                    Object extras = msgHash.get("extras");
                                    Object lat = msgHash.get("lat");
                                    Object startDate = msgHash.get("startdate");
                                    String mode = (String) msgHash.get("mode");
                                    if (content != null) {
                                        if (content.startsWith("image")) {
                                            // Two spaces: the first carries the icon span and the
                                            // second is the gap.
                                            androidDesc.append("  ");
                                            Drawable drawable = ViewUtil.changeDrawableColor(R.drawable.cliq_vector_camera, ViewUtil.getAttributeColor(mContext, R.attr.cliq_text_Tertiary));
                                            drawable.setBounds(0, ViewUtil.spToPx(1), ViewUtil.spToPx(18), ViewUtil.spToPx(19));
                                            androidDesc.setSpan(new CenteredImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            String commentText = (String) msgHash.get("comment");
                                            if (commentText != null && !commentText.trim().isEmpty()) {
                                                androidDesc.append(MentionsParser.parseHtmlData(cliqUser, null, false, mContext, true, CustomQuoteSpanUtils.removeCustomQuoteBang(MarkDownUtil.removeAllMarkdown(ZCUtil.unescapeHtml(commentText), false, isFinalMessage)).replaceAll("\n", " "), null, true, false, 0, false, finalMeta, chid, isLastRevison, false, null, true, isFinalMessage));
                                            } else {
                                                androidDesc.append(mContext.getResources().getString(R.string.cliq_media_image));
                                            }
                                        } else if (content.startsWith("audio")) {
                                            androidDesc.append("  ");
                                            // A true is_voice in add_info selects the microphone
                                            // icon and the voice label. A non-Boolean value throws
                                            // and is only logged here.
                                            if (addInfo != null && addInfo.containsKey("is_voice") && (boolean) addInfo.get("is_voice")) {
                                                Drawable drawable = ViewUtil.changeDrawableColor(R.drawable.cliq_ic_mic_voice, ViewUtil.getAttributeColor(mContext, R.attr.cliq_text_Tertiary));
                                                drawable.setBounds(0, 0, ViewUtil.spToPx(18), ViewUtil.spToPx(18));
                                                androidDesc.setSpan(new CenteredImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                String commentText = (String) msgHash.get("comment");
                                                if (commentText != null && !commentText.trim().isEmpty()) {
                                                    androidDesc.append(MentionsParser.parseHtmlData(cliqUser, null, false, mContext, true, CustomQuoteSpanUtils.removeCustomQuoteBang(MarkDownUtil.removeAllMarkdown(ZCUtil.unescapeHtml(commentText), false, isFinalMessage)).replaceAll("\n", " "), null, true, false, 0, false, finalMeta, chid, isLastRevison, false, null, true, isFinalMessage));
                                                } else {
                                                    androidDesc.append(mContext.getResources().getString(R.string.chat_history_voice));
                                                }

                                            } else {
                                                Drawable drawable = ViewUtil.changeDrawableColor(R.drawable.cliq_vector_history_audio, ViewUtil.getAttributeColor(mContext, R.attr.cliq_text_Tertiary));
                                                drawable.setBounds(0, 0, ViewUtil.spToPx(18), ViewUtil.spToPx(18));
                                                androidDesc.setSpan(new CenteredImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                String commentText = (String) msgHash.get("comment");
                                                if (commentText != null && !commentText.trim().isEmpty()) {
                                                    androidDesc.append(MentionsParser.parseHtmlData(cliqUser, null, false, mContext, true, CustomQuoteSpanUtils.removeCustomQuoteBang(MarkDownUtil.removeAllMarkdown(ZCUtil.unescapeHtml(commentText), false, isFinalMessage)).replaceAll("\n", " "), null, true, false, 0, false, finalMeta, chid, isLastRevison, false, null, true, isFinalMessage));
                                                } else {
                                                    androidDesc.append(mContext.getResources().getString(R.string.cliq_media_audio));
                                                }

                                            }
                                        } else if (content.startsWith("video") || content.equals("application/x-matroska") || content.equals("video/x-matroska") || content.equals("video/webm")) {
                                            androidDesc.append("  ");
                                            Drawable drawable = ViewUtil.changeDrawableColor(R.drawable.cliq_ic_video_quaternary, ViewUtil.getAttributeColor(mContext, R.attr.cliq_text_Tertiary));
                                            drawable.setBounds(0, 0, ViewUtil.spToPx(21), ViewUtil.spToPx(21));
                                            androidDesc.setSpan(new CenteredImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            String commentText = (String) msgHash.get("comment");
                                            if (commentText != null && !commentText.trim().isEmpty()) {
                                                androidDesc.append(MentionsParser.parseHtmlData(cliqUser, null, false, mContext, true, CustomQuoteSpanUtils.removeCustomQuoteBang(MarkDownUtil.removeAllMarkdown(ZCUtil.unescapeHtml(commentText), false, isFinalMessage)).replaceAll("\n", " "), null, true, false, 0, false, finalMeta, chid, isLastRevison, false, null, true, isFinalMessage));
                                            } else {
                                                androidDesc.append(mContext.getResources().getString(com.zoho.cliq.chatclient.R.string.chat_history_video));
                                            }
                                        } else {
                                            // Other content types show the document icon, followed
                                            // by the caption, the file name or a generic label.
                                            androidDesc.append("  ");
                                            Drawable drawable = ViewUtil.changeDrawableColor(R.drawable.cliq_ic_document_quaternary, ViewUtil.getAttributeColor(mContext, R.attr.cliq_text_Tertiary));
                                            drawable.setBounds(0, 0, ViewUtil.spToPx(16), ViewUtil.spToPx(18));
                                            androidDesc.setSpan(new CenteredImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            String commentText = (String) msgHash.get("comment");
                                            if (commentText != null && !commentText.trim().isEmpty()) {
                                                androidDesc.append(MentionsParser.parseHtmlData(cliqUser, null, false, mContext, true, CustomQuoteSpanUtils.removeCustomQuoteBang(MarkDownUtil.removeAllMarkdown(ZCUtil.unescapeHtml(commentText), false, isFinalMessage)).replaceAll("\n", " "), null, true, false, 0, false, finalMeta, chid, isLastRevison, false, null, true, isFinalMessage));
                                            } else if (lastMessagehash.containsKey("msg") && msgHash.containsKey("fName")) {
                                                Hashtable msgHash1 = (Hashtable) lastMessagehash.get("msg");
                                                if (msgHash1.containsKey("fName")) {
                                                    String name1 = (String) msgHash1.get("fName");
                                                    if (name1 != null && !name1.isEmpty()) {
                                                        androidDesc.append(name1);
                                                    } else {
                                                        androidDesc.append(mContext.getResources().getString(R.string.chat_history_file));
                                                    }
                                                }
                                            } else {
                                                // No caption and no fName: the generic file label, a
                                                // different string from the common files label the
                                                // other overload uses.
                                                androidDesc.append(mContext.getResources().getString(R.string.chat_history_file));
                                            }
                                        }
                                    } else if (extras != null) {
                                        androidDesc.append("  ");
                                        Drawable drawable = ViewUtil.changeDrawableColor(R.drawable.cliq_vector_contact, ViewUtil.getAttributeColor(mContext, R.attr.cliq_text_Tertiary));
                                        // Contact, location and event previews match the other
                                        // overload, with dp-sized icons.
                                        drawable.setBounds(0, ViewUtil.dpToPx(.7f), ViewUtil.dpToPx(20), ViewUtil.dpToPx(19.7f));
                                        androidDesc.setSpan(new CenteredImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        String saName = (String) msgHash.get("name");
                                        if (saName != null && !saName.trim().isEmpty()) {
                                            androidDesc.append(saName);
                                        } else {
                                            androidDesc.append(mContext.getResources().getString(R.string.chat_title_activity_contact));
                                        }
                                    } else if (lat != null) {
                                        androidDesc.append("  ");
                                        Drawable drawable = ViewUtil.changeDrawableColor(R.drawable.cliq_vector_location, ViewUtil.getAttributeColor(mContext, R.attr.cliq_text_Tertiary));
                                        drawable.setBounds(0, ViewUtil.dpToPx(.7f), ViewUtil.dpToPx(18), ViewUtil.dpToPx(18.7f));
                                        androidDesc.setSpan(new CenteredImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        String locName = (String) msgHash.get("name");
                                        if (locName != null && !locName.trim().isEmpty()) {
                                            androidDesc.append(locName);
                                        } else {
                                            androidDesc.append(mContext.getResources().getString(R.string.chat_contact_slide_location));
                                        }
                                    } else if (startDate != null) {
                                        androidDesc.append("  ");
                                        Drawable drawable = ViewUtil.changeDrawableColor(R.drawable.cliq_vector_event, ViewUtil.getAttributeColor(mContext, R.attr.cliq_text_Tertiary));
                                        drawable.setBounds(0, ViewUtil.dpToPx(.7f), ViewUtil.dpToPx(19), ViewUtil.dpToPx(19.7f));
                                        androidDesc.setSpan(new CenteredImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        String evtName = (String) msgHash.get("name");
                                        if (evtName != null && !evtName.trim().isEmpty()) {
                                            androidDesc.append(evtName);
                                        } else {
                                            androidDesc.append(mContext.getResources().getString(R.string.chat_history_event));
                                        }
                                    } else if (mode != null) {
                                        // getInfoMessage receives a Hashtable copy of dNameMap.
                                        // Hashtable rejects null keys and values, so a map holding
                                        // a null throws here, and the outer catch only logs it.
                                        Hashtable dNameMapCopy = new Hashtable(dNameMap);
                                        SpannableStringBuilder infoDesc = MessageSpanUtil.getInfoMessage(cliqUser, MarkDownUtil.msgActionSpanClickListener, chid, mContext, (Hashtable) msg, sname, dname, false, ctype, isCustomGroup, dNameMapCopy, false, lmtime, ViewUtil.getAttributeColor(mContext, R.attr.cliq_text_Secondary), title);
                                        String messageString = null;
                                        if (infoDesc != null) {
                                            messageString = infoDesc.toString();
                                            messageString = ZCUtil.encodeHtml(messageString);
                                        }
                                        messageString = MarkDownUtil.removeAllMarkdown(messageString, isLastRevison, isFinalMessage);
                                        // The sender prefix is dropped for info messages.
                                        senderName.clear();
                                        messageString = CustomQuoteSpanUtils.removeCustomQuoteBang(messageString).replaceAll("\n", " ");

                                        // Only CALL_INFO gets an icon here; this overload has no
                                        // BOT_ALERT_INFO branch, so bot alerts render as plain
                                        // italic text.
                                        if (mode.equals("CALL_INFO")) {
                                            if (msgHash.containsKey("msg")) {
                                                Hashtable callInfo = ((Hashtable) msgHash.get("msg"));
                                                String status = (String) callInfo.get("status");
                                                Hashtable caller = (Hashtable) callInfo.get("caller");
                                                String zuid = (String) caller.get("zuid");
                                                // The spacer is appended even when the callback or
                                                // icon is missing.
                                                androidDesc.append("  ");
                                                AVCallBack avCallBack = CliqSdk.getAVCallBack();
                                                if (avCallBack != null) {
                                                    Drawable drawable = avCallBack.getCallIcon(mContext, cliqUser, zuid, status);
                                                    if (drawable != null) {
                                                        drawable.setBounds(0, 0, ViewUtil.spToPx(18), ViewUtil.spToPx(18));
                                                        androidDesc.setSpan(new CenteredImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                    }
                                                }
                                            }
                                        }
                                        // Appended after the spacer, then styled italic as a
                                        // whole.
                                        androidDesc.append(MentionsParser.parseHtmlData(cliqUser, null, false, mContext, true, messageString, null, true, false, 0, false, finalMeta, chid, isLastRevison, false, null, true, isFinalMessage));
                                        androidDesc.setSpan(new StyleSpan(Typeface.ITALIC), 0, androidDesc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        desc = new SpannableStringBuilder(androidDesc);
                                    } else {
                                        // Other maps are serialized and sent through the text
                                        // steps, without the quick-button parsing.
                                        String encodedHTML = HttpDataWraper.getString(msg);
                                        if (isLastRevison) {
                                            encodedHTML = removeSpecialCharacters(encodedHTML);
                                        }
                                        encodedHTML = MarkDownUtil.removeAllMarkdown(encodedHTML, isLastRevison, isFinalMessage);
                                        encodedHTML = CustomQuoteSpanUtils.removeCustomQuoteBang(encodedHTML).replaceAll("\n", " ");
                                        androidDesc.append(MentionsParser.parseHtmlData(cliqUser, null, false, mContext, true, encodedHTML, null, true, false, 0, false, finalMeta, chid, isLastRevison, false, null, true, isFinalMessage));
                                        desc = new SpannableStringBuilder(androidDesc);
                                    }
                                }
                            }
                            // Branches that only fill androidDesc get desc from it here.
                            if (desc == null) {
                                desc = new SpannableStringBuilder(androidDesc);
                            }
                            // Prefix followed by body, as in the other overload.
                            senderName.append(desc);
                            desc = senderName;

                            String appAccountId = ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().getAppAccountId();
                            historydesc.setText(SmileyParser.getInstance().addSmileySpans(historydesc, desc, true, 51, appAccountId == null ? "" : appAccountId));
                        }

                    } else {
                        // No "msg" in the payload, or a payload that fails to parse: empty text,
                        // with the view still shown below.
                        historydesc.setText("");
                    }

                    if (lastMessagehash != null) {
                        try {
                            // A moderated message replaces the preview with the italic
                            // blocked-by-admin notice.
                            if (lastMessagehash.containsKey("ismoderated") && ZCUtil.getBoolean(lastMessagehash.get("ismoderated"))) {
                                SpannableStringBuilder str = new SpannableStringBuilder();
                                if (finalMeta != null && finalMeta.containsKey("dlp_config")) {
                                    String config = HttpDataWraper.getString(finalMeta.get("dlp_config"));
                                    Gson gson = new Gson();
                                    DlpConfig dlpConfig = gson.fromJson(config, DlpConfig.class);
                                    // The DlpConfig action id is checked, and each branch shows
                                    // the same notice.
                                    if (dlpConfig != null && dlpConfig.getActionId() != null && dlpConfig.getActionId().intValue() == 1) {
                                        str.append(mContext.getResources().getString(R.string.text_msg_blocked_by_admin));
                                        str.setSpan(new StyleSpan(Typeface.ITALIC), 0, str.length(), 0);
                                    } else {
                                        str.append(mContext.getResources().getString(R.string.text_msg_blocked_by_admin));
                                        str.setSpan(new StyleSpan(Typeface.ITALIC), 0, str.length(), 0);
                                    }
                                } else {
                                    str.append(mContext.getResources().getString(R.string.text_msg_blocked_by_admin));
                                    str.setSpan(new StyleSpan(Typeface.ITALIC), 0, str.length(), 0);
                                }
                                historydesc.setText(str);
                            }
                        } catch (Exception exception) {
                            // A failure while building the notice is logged, and the preview set
                            // above stays.
                            Log.e("ZohoCliq", Log.getStackTraceString(exception));
                        }
                    }
                }
                // Visible whenever a payload was supplied.
                historydesc.setVisibility(View.VISIBLE);
            } else {
                // No payload: text cleared and the view hidden with GONE.
                historydesc.setText("");
                historydesc.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            // Unlike the other overload, failures are only logged; historydesc keeps whatever text
            // was set before the exception.
            Log.e("ZohoCliq", Log.getStackTraceString(ex));
        }

    }


    /**
     * Prepares a text message's HTML for the preview. Null or blank input comes back unchanged;
     * otherwise checkQuoteSpan removes a single leading quote and the rest is flattened. Example:
     * "<blockquote>hi</blockquote>Sure\nok" becomes "Sure<br />ok".
     */
    public static String removeSpecialCharacters(String content) {
        if (content == null || content.trim().length() <= 0) {
            return content;
        }
        String checkedHtml = checkQuoteSpan(content);
        // If removing the quote leaves nothing, as with a message that is only
        // "<blockquote>hi</blockquote>", this check fails and the original content, quote
        // included, is returned untouched.
        if (checkedHtml != null & checkedHtml.trim().length() > 0) {
            // Newlines become <br /> tags, so the callers' later newline-to-space step no longer
            // sees them.
            checkedHtml = checkedHtml.replaceAll("\n", "<br />");
            // Adjacent blockquotes are joined by a break: "</blockquote><blockquote>" becomes "<br
            // />".
            checkedHtml = checkedHtml.replaceAll("</blockquote><blockquote>", "<br />");
            // Horizontal rules become the text "---", and the h1 tags below are removed while
            // their inner text is kept.
            checkedHtml = checkedHtml.replaceAll("<hr>", "---");
            checkedHtml = checkedHtml.replaceAll("<h1>", "");
            checkedHtml = checkedHtml.replaceAll("</h1>", "");
            content = checkedHtml;
        }
        return content;
    }

    // Strips the quoted part when the message starts with its only blockquote.
    public static String checkQuoteSpan(String message) {
        // Counts the blockquote pairs. The quote is cut only when there is exactly one pair and
        // the message opens with it.
        try {
            int blockquote_count = 0;
            // The match is non-greedy, so "<blockquote>a</blockquote><blockquote>b</blockquote>"
            // counts 2. Without DOTALL, "." does not cross newlines, so a quote whose text
            // contains "\n" is not counted.
            String regex = "\\<blockquote>(.*?)\\</blockquote>";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(message);
            while (matcher.find()) {
                blockquote_count++;
            }
            // Example: "<blockquote>a</blockquote>b" has one match and starts with the tag, so the
            // result is "b". Two quotes, or a quote that is not at the start, leave the message
            // unchanged.
            if (blockquote_count == 1 && message.startsWith("<blockquote>")) {
                // 13 is the length of "</blockquote>", so the cut starts right after the closing
                // tag.
                message = message.substring(message.lastIndexOf("</blockquote>") + 13);
            }
        } catch (Exception e) {
            // A failure is logged, and the message is returned as it stood at that point.
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return message;
    }


}
