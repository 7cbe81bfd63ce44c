/*
 * Turns a chat's last-message record into the one-line preview text of a chat-list TextView. Both
 * parseDescription overloads follow the same path. They first try to reuse a ChatListDesc from
 * ChatListCache whose lmtime, change flag and sender name still match. Otherwise they deserialize
 * lmsginfo with HttpDataWraper, resolve a sender label and build an optional "Name: " prefix plus
 * a body chosen by message shape: sticker, text, media, contact, location, event or info message.
 * The result passes through SmileyParser before it is set. The overloads differ in how the
 * sender's display name is found and in which mention parser renders the body.
 */
package com.zoho.cliq.chatclient.ui.chathistory;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zoho.cliq.chatclient.ChatListDesc;
import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.api.callbacks.AVCallBack;
import com.zoho.cliq.chatclient.api.callbacks.CliqUiSdkCallBack;
import com.zoho.cliq.chatclient.chats.MessageSpanUtil;
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager;
import com.zoho.cliq.chatclient.chats.spannables.CenteredImageSpan;
import com.zoho.cliq.chatclient.constants.ChatListCache;
import com.zoho.cliq.chatclient.expressions.CustomExpressionKt;
import com.zoho.cliq.chatclient.parser.MentionParser2;
import com.zoho.cliq.chatclient.parser.MentionsParser;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.util.QuickButtonParser;
import com.zoho.cliq.chatclient.ui.util.ViewUtil;
import com.zoho.cliq.chatclient.ui.chathistory.TitleParser;
import com.zoho.cliq.chatclient.utils.MessageParsingUtil;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.chat.MarkDownUtil;
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil;
import com.zoho.cliq.chatclient.utils.parser.SmileyParser;
import com.zoho.messenger.api.BaseChatAPI;
import com.zoho.wms.common.HttpDataWraper;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * Holds only static methods and no fields. The only lasting state it touches is ChatListCache,
 * keyed by the chat id chid, which both overloads read, evict and add to.
 */
public class ChatHistoryTitleUtil {
    /**
     * Fills historydesc from lmsginfo. The caller supplies senderDName, which replaces the
     * message's own dname, and isTazLastSender, which stops the current user's messages from
     * getting the "you" label. extraMap is handed to every MentionParser2 call. A null or empty
     * lmsginfo hides the view. Any exception is logged and leaves the text empty, with visibility
     * as it was before the throw.
     */
    public static void parseDescription(CliqUser cliqUser,
                                        Context mContext,
                                        TextView historydesc,
                                        String chid, String title,
                                        long lmtime,
                                        String lmsginfo,
                                        int ctype,
                                        int pcount,
                                        boolean isCustomGroup,
                                        boolean isTazLastSender,
                                        String senderDName,
                                        HashMap<String, String> extraMap
    ) {
        // One catch wraps the whole build. A non-numeric mtype, a failed cast or a missing nested
        // table therefore ends in the catch at the bottom and does not reach the caller.
        try {
            Hashtable<String, String> lastMsgInfo;
            String senderName = null;
            String sender = null;
            String mtype = null;
            String isDeleted = null;
            Hashtable addinfo = null;

            // Becomes false when the cached description still matches the last message
            boolean refreshDesc = true;
            SpannableString deleteStr;
            // A null or zero-length lmsginfo skips all parsing and falls to the else branch, which
            // blanks and hides the view.
            if (lmsginfo != null && lmsginfo.length() > 0) {
                // The cached description is reused only when four checks pass: the entry exists,
                // it is not marked changed, its lmtime equals the incoming one, and isSameName
                // agrees with the dname now in lmsginfo. Any mismatch, or a record without a msg
                // key, evicts the entry so the block below rebuilds it.
                if (ChatListCache.containsDesc(chid)) {
                    ChatListDesc chatListDesc = ChatListCache.getDesc(chid);
                    // lmsginfo is deserialized here only to read dname for the name comparison;
                    // the rebuild below deserializes it again into a fresh table.
                    lastMsgInfo = (Hashtable) HttpDataWraper.getObject(lmsginfo);
                    if (lastMsgInfo != null && lastMsgInfo.containsKey("msg")) {
                        String dname = lastMsgInfo.get("dname");
                        // Example: a cached entry with lmtime 1000, an incoming lmtime of 1000 and
                        // an unchanged name keeps the cached text. An incoming lmtime of 1005
                        // evicts the entry and forces a rebuild.
                        if (chatListDesc != null && !chatListDesc.isChange() && chatListDesc.getLmtime() == lmtime && chatListDesc.isSameName(cliqUser, dname)) {
                            historydesc.setText(chatListDesc.getDesc());
                            refreshDesc = false;
                        } else {
                            ChatListCache.removeDesc(chid);
                        }
                    } else {
                        ChatListCache.removeDesc(chid);
                    }
                }
                // Runs when nothing was cached or the entry was just evicted. After a cache hit,
                // containsDesc is true and refreshDesc is false, so this block is skipped. Within
                // the rebuild, only the deleted-message branches store a new ChatListDesc.
                if (!ChatListCache.containsDesc(chid) || refreshDesc) {
                    Hashtable<String, Object> hashtable = (Hashtable) HttpDataWraper.getObject(lmsginfo);
                    // meta may arrive already parsed as a Hashtable or still serialized as a
                    // String; both forms end up in metaTable, and any other type leaves metaTable
                    // null.
                    Object meta = hashtable.containsKey("meta")?hashtable.get("meta"):null;
                    Hashtable<String, Object> metaTable = null;
                    if(meta != null){
                        if(meta instanceof Hashtable){
                            metaTable = (Hashtable<String, Object>) meta;
                        } else if(meta instanceof String){
                            metaTable = (Hashtable<String, Object>) HttpDataWraper.getObject((String)meta);
                        }
                    }
                    // A parsed record without a msg key gives an empty preview, yet the view is
                    // still made visible after this block.
                    if (hashtable != null && hashtable.containsKey("msg")) {
                        sender = (String) hashtable.get("sender");
                        String dName = (String) hashtable.get("dname");
                        mtype = (String) hashtable.get("mtype");
                        // String.valueOf turns a missing isdeleted value into the text "null".
                        // That text fails the "true" check below rather than throwing.
                        isDeleted = String.valueOf(hashtable.get("isdeleted"));

                        addinfo = (Hashtable) hashtable.get("addinfo");

                        // The caller's senderDName takes priority over the dname stored in the
                        // message and is also the name cached with deleted-message entries.
                        if (senderDName != null) {
                            dName = senderDName;
                        }
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        // The sender id is compared with the signed-in user's zuid ignoring case;
                        // the same comparison recurs in the deleted-message branches and in the
                        // prefix rule.
                        boolean isSelf = cliqUser.getZuid().equalsIgnoreCase(sender);
                        // When isTazLastSender is true, the "you" label is suppressed even though
                        // the sender id matches the current user.
                        if (isSelf && !isTazLastSender) {
                            senderName = mContext.getResources().getString(R.string.cliq_chat_sender_you);
                        } else {
                            senderName = dName;
                        }
                        // Name precedence from lowest to highest is: "you" or dName, then
                        // addinfo.sender.name, then meta usermessagedetails.custom_sender_name
                        // further down. The inner catch keeps a malformed addinfo, such as a
                        // sender value that is not a Hashtable, from aborting the whole preview.
                        if (addinfo != null) {
                            try {
                                Hashtable sender1 = (Hashtable) addinfo.get("sender");
                                if (sender1 != null && sender1.containsKey("name")) {
                                    senderName = (String) sender1.get("name");
                                }
                            } catch (Exception e) {
                                Log.e("ZohoCliq", Log.getStackTraceString(e));
                            }
                        }
                        // isOriginal stays true unless meta carries a revision above zero. A
                        // missing key or revision 0 keeps it true; revision 2 makes it false. It
                        // decides whether special characters are stripped and is passed to the
                        // markdown, quick-button and mention steps.
                        boolean isOriginal = true;
                        if(metaTable != null && metaTable.containsKey("revision")){
                            isOriginal = ZCUtil.getInteger(metaTable.get("revision"))<=0;
                        }

                        // custom_sender_name is applied last, so it overrides the "you" label and
                        // both earlier name sources.
                        if(metaTable != null && metaTable.containsKey("usermessagedetails")){
                            Hashtable<String, Object> userMsgDetails = (Hashtable<String, Object>) metaTable.get("usermessagedetails");
                            if(userMsgDetails != null && userMsgDetails.containsKey("custom_sender_name")){
                                senderName = (String) userMsgDetails.get("custom_sender_name");
                            }
                        }

                        // A deleted message, or an mtype equal to 63, takes an early return. One
                        // of three fixed strings is shown, cached with this lmtime, sender, dName
                        // and a change flag of false, and the view is made visible. mtype must be
                        // numeric here; otherwise Integer.valueOf throws into the outer catch.
                        if ((isDeleted != null && isDeleted.equalsIgnoreCase("true")) || (mtype != null && Integer.valueOf(mtype) == 63)) {
                            // The mtype check wins over isdeleted. The deleted-message string is
                            // italic across its full length; it is applied with span flag 0.
                            if (mtype != null && Integer.valueOf(mtype) == 63) {
                                deleteStr = new SpannableString(mContext.getString(com.zoho.cliq.chatclient.R.string.cliq_chat_message_deleted));
                                deleteStr.setSpan(new StyleSpan(Typeface.ITALIC), 0, deleteStr.length(), 0);
                                historydesc.setText(deleteStr);
                                ChatListCache.addDesc(chid, new ChatListDesc(deleteStr, lmtime, sender, dName, false));
                            } else if (cliqUser.getZuid().equalsIgnoreCase(sender) && !isTazLastSender) {
                                historydesc.setText(mContext.getString(R.string.cliq_chat_message_private_you));
                                ChatListCache.addDesc(chid, new ChatListDesc(new SpannableString(mContext.getString(R.string.cliq_chat_message_private_you)), lmtime, sender, dName, false));
                            } else if (!cliqUser.getZuid().equalsIgnoreCase(sender)) {
                                historydesc.setText(mContext.getString(R.string.cliq_chat_message_private));
                                ChatListCache.addDesc(chid, new ChatListDesc(new SpannableString(mContext.getString(R.string.cliq_chat_message_private)), lmtime, sender, dName, false));
                            }
                            historydesc.setVisibility(View.VISIBLE);
                            return;
                        }
                        // The "Name: " prefix needs a usable name (not null, not the literal
                        // "null", not blank) and a non-null title. It also needs a message from
                        // the current user, a channel or thread-chat type, or a custom group. In
                        // any other chat, a message from someone else shows only its body.
                        if (senderName != null && !senderName.equalsIgnoreCase("null") && senderName.trim().length() > 0 && title != null && (cliqUser.getZuid().equalsIgnoreCase(sender) || ctype == BaseChatAPI.handlerType.CHANNEL.getNumericType() || isCustomGroup || ctype == BaseChatAPI.handlerType.THREADCHAT.getNumericType())) {
                            // &amp; is decoded after &lt;, &gt;, &quot; and &apos;, so "&amp;lt;"
                            // ends as "&lt;", not "<".
                            builder.append(senderName.replaceAll("&lt;", "<")
                                    .replaceAll("&gt;", ">")
                                    .replaceAll("&quot;", "\"")
                                    .replaceAll("&apos;", "'")
                                    .replaceAll("&amp;", "&").replace("&#39;", "'"));
                            // Example: senderName "Team &amp; Ops" produces the prefix "Team &
                            // Ops: ", with the colon and a space separating it from the body.
                            builder.append(": ");
                        }

                        // The body is collected in its own builder so that its spans are set over
                        // body positions starting at 0, independent of the prefix length.
                        SpannableStringBuilder bodyBuilder = new SpannableStringBuilder();
                        Object msg = hashtable.get("msg");
                        // A string msg containing a sticker becomes a space and a sticker image
                        // sized by the Rect: 18sp wide, 18sp tall and shifted 1sp down (top 1sp,
                        // bottom 19sp). This check runs before translation, so sticker messages
                        // are never replaced by translated text.
                        if(msg instanceof String && CustomExpressionKt.hasSticker(cliqUser,(String)msg)){
                            builder.append(" ");
                            builder.append(MessageParsingUtil.INSTANCE.getStickerMessageContent(mContext, R.color.cliq_chat_util, new Rect(0, ViewUtil.spToPx(1), ViewUtil.spToPx(18), ViewUtil.spToPx(19))));
                        } else if(msg instanceof String){
                            CliqUiSdkCallBack cliqUiSdkCallBack = CliqSdk.getCliqUISdkCallBack();
                            // If the SDK callback reports auto-translation as on, msg is replaced
                            // by meta translationData.translation.en.translation. This happens
                            // only when each level exists; a missing key at any depth keeps the
                            // original text.
                            if(cliqUiSdkCallBack != null && cliqUiSdkCallBack.isAutoTranslationEnabled(mContext)){
                                if(metaTable != null && metaTable.containsKey("translationData")){
                                    Hashtable<String, Object> translationData = (Hashtable<String, Object>) metaTable.get("translationData");
                                    if(translationData.containsKey("translation")){
                                        Hashtable<String, Object> translationMap = (Hashtable<String, Object>) translationData.get("translation");
                                        if(translationMap.containsKey("en")){
                                            Hashtable<String, Object> translations = (Hashtable<String, Object>) translationMap.get("en");
                                            msg = translations.get("translation");
                                        }
                                    }
                                }
                            }
                            // Text pipeline, innermost step first: strip special characters
                            // (original messages only), remove markdown, and reformat quick-button
                            // markdown. Newlines then become spaces so the preview stays on one
                            // line. Mentions are rendered by MentionParser2 in "mention_for_desc"
                            // mode, and quick buttons are parsed last. For edited messages,
                            // isOriginal is false, so stripping is skipped and true is passed to
                            // both quick-button calls.
                            String message = isOriginal ? TitleParser.removeSpecialCharacters((String) msg) : (String) msg;
                            bodyBuilder.append(QuickButtonParser.parseQuickButton(!isOriginal,
                                    MentionParser2.parseHtmlData(cliqUser, extraMap, false, mContext, QuickButtonParser.reformatQuickbuttonMarkDown(!isOriginal, MarkDownUtil.removeAllMarkdown(message, isOriginal, false)).replaceAll("\n", " "), null, true, false, 0, false, metaTable, null, isOriginal, null, "mention_for_desc")));
                            bodyBuilder.setSpan(new StyleSpan(Typeface.NORMAL), 0, bodyBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            builder.append(bodyBuilder.toString());
                        } else {
                            // Structured messages are classified in a fixed order. content means a
                            // file, and its type prefix picks the icon. Then extras means contact,
                            // lat means location, startdate means event and mode means info
                            // message. Anything else is treated as plain text. The first present
                            // key wins, so a node with both content and lat is shown as a file.
                            if (msg != null && msg instanceof Hashtable) {
                                Hashtable<String, Object> node = (Hashtable<String, Object>) msg;
                                String strcontent = (String) node.get("content");
                                Hashtable addInfo = (Hashtable) node.get("add_info");
                                Object extras = node.get("extras");
                                Object lat = node.get("lat");
                                Object startdate = node.get("startdate");
                                String mode = (String) node.get("mode");
                                if (strcontent != null) {
                                    // Media rows share one layout. Two spaces are appended and an
                                    // icon span replaces the first, so the second separates the
                                    // icon from the text. Then the unescaped, markdown-free
                                    // comment is shown if non-blank; otherwise a fixed label for
                                    // the media type.
                                    if (strcontent.startsWith("image")) {
                                        bodyBuilder.append("  ");
                                        Drawable cameraDrawable = ViewUtil.changeDrawableColor(R.drawable.cliq_vector_camera, ViewUtil.getAttributeColor(mContext, R.attr.cliq_text_Tertiary));
                                        // The bounds give an 18sp square moved down by 1sp, the
                                        // same box as the sticker Rect above.
                                        cameraDrawable.setBounds(0, ViewUtil.spToPx(1), ViewUtil.spToPx(18), ViewUtil.spToPx(19));
                                        CenteredImageSpan span = new CenteredImageSpan(cameraDrawable);
                                        bodyBuilder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        String comment = (String) node.get("comment");
                                        if (comment != null && comment.trim().length() > 0) {
                                            bodyBuilder.append(MentionParser2.parseHtmlData(cliqUser, extraMap, false, mContext, MarkDownUtil.removeAllMarkdown(ZCUtil.unescapeHtml(comment), false, false).replaceAll("\n", " "), null, true, false, 0, false, metaTable, null, isOriginal, null, "mention_for_desc"));
                                        } else {
                                            bodyBuilder.append(mContext.getResources().getString(R.string.cliq_media_image) );
                                        }

                                    } else if (strcontent.startsWith("audio")) {
                                        bodyBuilder.append("  ");
                                        // Voice notes are told apart from other audio only by
                                        // add_info.is_voice being true. The cast expects a Boolean
                                        // under that key; a missing add_info or key falls to the
                                        // generic audio icon.
                                        if (addInfo != null && addInfo.containsKey("is_voice") && (boolean) addInfo.get("is_voice")) {
                                            Drawable micDrawable = ViewUtil.changeDrawableColor(R.drawable.cliq_ic_mic_voice, ViewUtil.getAttributeColor(mContext, R.attr.cliq_text_Tertiary));
                                            micDrawable.setBounds(0, 0, ViewUtil.spToPx(18), ViewUtil.spToPx(18));
                                            CenteredImageSpan span = new CenteredImageSpan(micDrawable);
                                            bodyBuilder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            String comment = (String) node.get("comment");
                                            if (comment != null && comment.trim().length() > 0) {
                                                bodyBuilder.append(MentionParser2.parseHtmlData(cliqUser, extraMap, false, mContext, MarkDownUtil.removeAllMarkdown(ZCUtil.unescapeHtml(comment), false, false).replaceAll("\n", " "), null, true, false, 0, false, metaTable, null, isOriginal, null, "mention_for_desc"));
                                            } else {
                                                bodyBuilder.append(mContext.getResources().getString(R.string.cliq_chat_history_voice) );
                                            }
                                        } else {
                                            Drawable audioDrawable = ViewUtil.changeDrawableColor(R.drawable.cliq_vector_history_audio, ViewUtil.getAttributeColor(mContext, R.attr.cliq_text_Tertiary));
                                            audioDrawable.setBounds(0, 0, ViewUtil.spToPx(18), ViewUtil.spToPx(18));
                                            CenteredImageSpan span = new CenteredImageSpan(audioDrawable);
                                            bodyBuilder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            String comment = (String) node.get("comment");
                                            if (comment != null && comment.trim().length() > 0) {
                                                bodyBuilder.append(MentionParser2.parseHtmlData(cliqUser, extraMap, false, mContext, MarkDownUtil.removeAllMarkdown(ZCUtil.unescapeHtml(comment), false, false).replaceAll("\n", " "), null, true, false, 0, false, metaTable, null, isOriginal, null, "mention_for_desc"));
                                            } else {
                                                bodyBuilder.append(mContext.getResources().getString(R.string.cliq_media_audio) );
                                            }
                                        }
                                    } else if (strcontent.startsWith("video")) {
                                        bodyBuilder.append("  ");
                                        Drawable videoDrawable = ViewUtil.changeDrawableColor(R.drawable.cliq_ic_video_quaternary, ViewUtil.getAttributeColor(mContext, R.attr.cliq_text_Tertiary));
                                        // Video gets a larger 21sp square icon than the 18sp used
                                        // for the image, voice and audio icons.
                                        videoDrawable.setBounds(0, 0, ViewUtil.spToPx(21), ViewUtil.spToPx(21));
                                        CenteredImageSpan span = new CenteredImageSpan(videoDrawable);
                                        bodyBuilder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        String comment = (String) node.get("comment");
                                        if (comment != null && comment.trim().length() > 0) {
                                            bodyBuilder.append(MentionParser2.parseHtmlData(cliqUser, extraMap, false, mContext, MarkDownUtil.removeAllMarkdown(ZCUtil.unescapeHtml(comment), false, false).replaceAll("\n", " "), null, true, false, 0, false, metaTable, null, isOriginal, null, "mention_for_desc"));
                                        } else {
                                            bodyBuilder.append(mContext.getResources().getString(com.zoho.cliq.chatclient.R.string.cliq_chat_history_video) );
                                        }

                                    } else {
                                        // Any content prefix other than image, audio or video
                                        // lands here and gets the document icon, 16sp wide by 18sp
                                        // tall.
                                        bodyBuilder.append("  ");
                                        Drawable drawableRight = ViewUtil.changeDrawableColor(R.drawable.cliq_ic_document_quaternary, ViewUtil.getAttributeColor(mContext, R.attr.cliq_text_Tertiary));
                                        drawableRight.setBounds(0, 0, ViewUtil.spToPx(16), ViewUtil.spToPx(18));
                                        CenteredImageSpan span = new CenteredImageSpan(drawableRight);
                                        bodyBuilder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        String comment = (String) node.get("comment");
                                        if (comment != null && comment.trim().length() > 0) {
                                            bodyBuilder.append(MentionParser2.parseHtmlData(cliqUser, extraMap, false, mContext, MarkDownUtil.removeAllMarkdown(ZCUtil.unescapeHtml(comment), false, false).replaceAll("\n", " "), null, true, false, 0, false, metaTable, null, isOriginal, null, "mention_for_desc"));
                                        } else {
                                            bodyBuilder.append(mContext.getResources().getString(R.string.cliq_chat_history_file) );
                                        }
                                    }

                                } else if (extras != null) {
                                    // Contact, location and event rows show the node's name when
                                    // it is non-blank, else a fixed label. Their icons are sized
                                    // in dp rather than sp. The contact box is 20dp wide and runs
                                    // from 0.7dp to 19.7dp vertically, a 19dp height offset down
                                    // by 0.7dp.
                                    bodyBuilder.append("  ");
                                    Drawable drawableRight = ViewUtil.changeDrawableColor(R.drawable.cliq_vector_contact, ViewUtil.getAttributeColor(mContext, R.attr.cliq_text_Tertiary));
                                    drawableRight.setBounds(0, ViewUtil.dpToPx(0.7f), ViewUtil.dpToPx(20), ViewUtil.dpToPx(19.7f));
                                    CenteredImageSpan span = new CenteredImageSpan(drawableRight);
                                    bodyBuilder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    String name = (String) node.get("name");
                                    if (name != null && name.trim().length() > 0) {
                                        bodyBuilder.append(name);
                                    } else {
                                        bodyBuilder.append(mContext.getResources().getString(R.string.cliq_chat_history_contact) );
                                    }
                                } else if (lat != null) {
                                    bodyBuilder.append("  ");
                                    Drawable drawableRight = ViewUtil.changeDrawableColor(R.drawable.cliq_vector_location, ViewUtil.getAttributeColor(mContext, R.attr.cliq_text_Tertiary));
                                    // The location icon box is 18dp wide and 18dp tall, offset
                                    // 0.7dp down like the contact icon.
                                    drawableRight.setBounds(0, ViewUtil.dpToPx(0.7f), ViewUtil.dpToPx(18), ViewUtil.dpToPx(18.7f));
                                    CenteredImageSpan span = new CenteredImageSpan(drawableRight);
                                    bodyBuilder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    String name = (String) node.get("name");
                                    if (name != null && name.trim().length() > 0) {
                                        bodyBuilder.append(name);
                                    } else {
                                        bodyBuilder.append(mContext.getResources().getString(R.string.cliq_chat_history_location) );
                                    }
                                } else if (startdate != null) {
                                    bodyBuilder.append("  ");
                                    Drawable drawableRight = ViewUtil.changeDrawableColor(R.drawable.cliq_vector_event, ViewUtil.getAttributeColor(mContext, R.attr.cliq_text_Tertiary));
                                    // The event icon box is 19dp wide and 19dp tall, with the same
                                    // 0.7dp downward offset.
                                    drawableRight.setBounds(0, ViewUtil.dpToPx(0.7f), ViewUtil.dpToPx(19), ViewUtil.dpToPx(19.7f));
                                    CenteredImageSpan span = new CenteredImageSpan(drawableRight);
                                    bodyBuilder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    String name = (String) node.get("name");
                                    if (name != null && name.trim().length() > 0) {
                                        bodyBuilder.append(name);
                                    } else {
                                        bodyBuilder.append(mContext.getResources().getString(R.string.cliq_chat_history_event) );
                                    }
                                } else if(mode != null) {
                                    // Info messages are rendered by MessageSpanUtil.getInfoMessage
                                    // with the message's dName and the secondary text colour. Only
                                    // the plain text of that result is used: it is HTML-encoded,
                                    // then stripped of markdown before mention parsing.
                                    SpannableStringBuilder sb = MessageSpanUtil.getInfoMessage(cliqUser, null, chid, mContext, node, sender, dName, false, ctype, isCustomGroup, new Hashtable<>(), false, lmtime, ViewUtil.getAttributeColor(mContext, R.attr.cliq_text_Secondary), title);
                                    String message = MarkDownUtil.removeAllMarkdown(sb != null ? ZCUtil.encodeHtml(sb.toString()) : null, isOriginal, false);
                                    // Clearing builder drops any "Name: " prefix added above, so
                                    // info messages show without a sender label.
                                    builder.clear();
                                    message = message.replaceAll("\n", " ");
                                    // For CALL_INFO nodes, the AV callback picks a call icon from
                                    // the caller's zuid and the call status, and that icon is
                                    // placed on the first of two spaces. If no callback is
                                    // registered or it returns null, the two spaces stay without
                                    // an icon.
                                    if(mode.equals("CALL_INFO") && node.containsKey("msg")) {
                                        Hashtable msgHash = (Hashtable) node.get("msg");
                                        String status = (String) msgHash.get("status");
                                        AVCallBack avCallBack = CliqSdk.getAVCallBack();
                                        String zuid = (String) ((Hashtable)msgHash.get("caller")).get("zuid");
                                        bodyBuilder.append("  ");
                                        Drawable histryDrawble = null;
                                        if (avCallBack != null) {
                                            histryDrawble = avCallBack.getCallIcon(mContext, cliqUser, zuid, status);
                                        }
                                        if (histryDrawble != null) {
                                            histryDrawble.setBounds(0, 0, ViewUtil.spToPx(18), ViewUtil.spToPx(18));
                                            bodyBuilder.setSpan(new CenteredImageSpan(histryDrawble),0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }
                                    }
                                    bodyBuilder.append(MentionParser2.parseHtmlData(cliqUser, extraMap, false, mContext, message, null, true, false, 0, false, metaTable, null, isOriginal, null, "mention_for_desc"));
                                    // The italic span covers the whole info body, including the
                                    // call icon position.
                                    bodyBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 0, bodyBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else {
                                    // Fallback for any other node shape: HttpDataWraper.getString
                                    // turns msg into text. That text then goes through the same
                                    // stripping, markdown removal, newline flattening and mention
                                    // steps as plain string messages.
                                    String msgText = isOriginal ? TitleParser.removeSpecialCharacters(HttpDataWraper.getString(msg)) : HttpDataWraper.getString(msg);
                                    bodyBuilder.append(MentionParser2.parseHtmlData(cliqUser, extraMap, false, mContext, MarkDownUtil.removeAllMarkdown(msgText, isOriginal, false).replaceAll("\n", " "), null, true, false, 0, false, metaTable, null, isOriginal, null, "mention_for_desc"));
                                }
                            }
                            // bodyBuilder is appended as a Spanned, so its icon and italic spans
                            // carry into builder.
                            builder.append(bodyBuilder);
                        }

                        // SmileyParser adds smiley spans over the combined prefix and body,
                        // aligned top-left, using the app account id from this user's
                        // ClientSyncManager configuration. The rebuilt text is set on the view but
                        // not stored in ChatListCache.
                        historydesc.setText(SmileyParser.getInstance().addSmileySpans(historydesc, builder, true, Gravity.TOP | Gravity.LEFT, ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().getAppAccountId()));
                    } else {
                        // A parsed record with no msg key clears the text.
                        historydesc.setText("");
                    }
                }
                // Reached after either a cache hit or a rebuild; both leave the row visible.
                historydesc.setVisibility(View.VISIBLE);

            } else {
                // No last message: the row text is blanked and the view is set GONE so it takes no
                // space.
                historydesc.setText("");
                historydesc.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // On any failure the stack trace is logged and the text is blanked, so the row shows
            // empty text instead of a partly built preview.
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            historydesc.setText("");
        }
    }


    /**
     * Variant for callers holding a map from user ids to display names instead of a ready sender
     * name. The name comes from dNameMap when it contains the sender, otherwise from
     * ZCUtil.getDname. The "you" rule is worked out here from the chat type and BotServiceUtil
     * rather than passed in. Bodies are rendered by MentionsParser with chid. Cache reuse, early
     * return, prefix rule and visibility handling match the first overload.
     */
    public static void parseDescription(CliqUser cliqUser,
                                        Context mContext,
                                        TextView historydesc,
                                        String chid, String title,
                                        long lmtime,
                                        String lmsginfo,
                                        int ctype,
                                        int pcount,
                                        boolean isCustomGroup,
                                        Hashtable<String, String> dNameMap,
                                        String appColor) {

        // As in the first overload, one catch covers the whole build; any failure logs and blanks
        // the text.
        try {
            String senderName = null;
            String displayName = null;
            String sender = null;
            String mtype = null;
            String isDeleted = null;

            // Becomes false when the cached description still matches the last message
            boolean refreshDesc = true;
            Hashtable<String, String> lastMsgInfo;

            // Null or empty lmsginfo skips parsing and hides the row in the else branch.
            if (lmsginfo != null && lmsginfo.length() > 0) {
                // Reuse needs the entry to exist, not be marked changed, have the same lmtime and
                // pass isSameName for the current dname. Any mismatch, or a record without msg,
                // removes the entry.
                if (ChatListCache.containsDesc(chid)) {
                    ChatListDesc chatListDesc = ChatListCache.getDesc(chid);
                    lastMsgInfo = (Hashtable) HttpDataWraper.getObject(lmsginfo);
                    if (lastMsgInfo != null && lastMsgInfo.containsKey("msg")) {
                        String dname = lastMsgInfo.get("dname");
                        if (chatListDesc != null && !chatListDesc.isChange() && chatListDesc.getLmtime() == lmtime && chatListDesc.isSameName(cliqUser, dname)) {
                            historydesc.setText(chatListDesc.getDesc());
                            refreshDesc = false;
                        } else {
                            ChatListCache.removeDesc(chid);
                        }
                    } else {
                        ChatListCache.removeDesc(chid);
                    }
                }
                // The rebuild runs when nothing was cached or the entry was just removed. Only the
                // deleted-message branches add a new cache entry.
                if (!ChatListCache.containsDesc(chid) || refreshDesc) {
                    Hashtable<String, Object> hashtable = (Hashtable) HttpDataWraper.getObject(lmsginfo);
                    // meta is accepted either as a parsed Hashtable or as a serialized String; any
                    // other type leaves metaTable null.
                    Object meta = hashtable.containsKey("meta")?hashtable.get("meta"):null;
                    Hashtable<String, Object> metaTable = null;
                    if( meta != null){
                        if(meta instanceof Hashtable){
                            metaTable = (Hashtable<String, Object>) meta;
                        } else if(meta instanceof String){
                            metaTable = (Hashtable<String, Object>) HttpDataWraper.getObject((String)meta);
                        }
                    }
                    if (hashtable != null && hashtable.containsKey("msg")) {
                        sender = (String) hashtable.get("sender");
                        String dName = (String) hashtable.get("dname");
                        mtype = (String) hashtable.get("mtype");
                        // A missing isdeleted becomes the string "null", which never equals "true"
                        // in the check below.
                        isDeleted = String.valueOf(hashtable.get("isdeleted"));
                        Hashtable addinfo = (Hashtable) hashtable.get("addinfo");
                        // The dNameMap lookup needs a non-null sender. Example: if sender "123" is
                        // a key in the map, its value is used. Otherwise ZCUtil.getDname works
                        // from the sender id and the message's dname.
                        if (sender != null && dNameMap != null && dNameMap.containsKey(sender)) {
                            displayName = dNameMap.get(sender);
                        } else {
                            displayName = ZCUtil.getDname(cliqUser, sender, dName);
                        }
                        // displayName is kept separately. The cache entries and the info message
                        // below need the resolved name even after senderName becomes "you" or a
                        // custom name.
                        senderName = displayName;

                        boolean isSelf = cliqUser.getZuid().equalsIgnoreCase(sender);
                        // The current user is labelled "you" in every chat type except a bot chat
                        // for which BotServiceUtil.isTazLastSenderFromTime is true. That check
                        // receives lmtime as a string; for example, lmtime 42 is passed as "42".
                        if (isSelf && (ctype != BaseChatAPI.handlerType.BOT.getNumericType() || (ctype == BaseChatAPI.handlerType.BOT.getNumericType() && !BotServiceUtil.isTazLastSenderFromTime(cliqUser, lmtime+"")))) {
                            senderName = mContext.getResources().getString(R.string.cliq_chat_sender_you);
                        }

                        // Name precedence is the same as in the first overload: an
                        // addinfo.sender.name replaces the label, and custom_sender_name below
                        // replaces that. The inner catch stops a malformed addinfo from ending the
                        // whole build.
                        if (addinfo != null) {
                            try {
                                Hashtable sender1 = (Hashtable) addinfo.get("sender");
                                if (sender1 != null && sender1.containsKey("name")) {
                                    senderName = (String) sender1.get("name");

                                }
                            } catch (Exception e) {
                                Log.e("ZohoCliq", Log.getStackTraceString(e));
                            }
                        }

                        // Example: a meta revision of 3 makes isOriginal false; a missing revision
                        // or 0 keeps it true.
                        boolean isOriginal = true;
                        if(metaTable != null && metaTable.containsKey("revision")){
                            isOriginal = ZCUtil.getInteger(metaTable.get("revision"))<=0;
                        }

                        // Applied after all other sources, so a custom sender name always wins
                        // when present.
                        if(metaTable != null && metaTable.containsKey("usermessagedetails")){
                            Hashtable<String, Object> userMsgDetails = (Hashtable<String, Object>) metaTable.get("usermessagedetails");
                            if(userMsgDetails != null && userMsgDetails.containsKey("custom_sender_name")){
                                senderName = (String) userMsgDetails.get("custom_sender_name");
                            }
                        }

                        // An mtype equal to 63, or an isdeleted of "true", returns early with a
                        // fixed string. Integer.parseInt throws on a non-numeric mtype, which ends
                        // in the outer catch.
                        if ((isDeleted != null && isDeleted.equalsIgnoreCase("true")) || (mtype != null && Integer.parseInt(mtype) == 63)) {
                            if (mtype != null && Integer.parseInt(mtype) == 63) {
                                // The deleted-message text is italic over its full length and
                                // cached with displayName, not the "you" label.
                                SpannableString deleteStr = new SpannableString(mContext.getString(com.zoho.cliq.chatclient.R.string.cliq_chat_message_deleted));
                                deleteStr.setSpan(new StyleSpan(Typeface.ITALIC), 0, deleteStr.length(), 0);
                                historydesc.setText(deleteStr);
                                ChatListCache.addDesc(chid, new ChatListDesc(deleteStr, lmtime, sender, displayName, false));
                            } else if (cliqUser.getZuid().equalsIgnoreCase(sender) && (ctype != BaseChatAPI.handlerType.BOT.getNumericType() || (ctype == BaseChatAPI.handlerType.BOT.getNumericType() && !BotServiceUtil.isTazLastSenderFromTime(cliqUser,lmtime+"")))) {
                                historydesc.setText(mContext.getString(R.string.cliq_chat_message_private_you));
                                ChatListCache.addDesc(chid, new ChatListDesc(new SpannableString(mContext.getString(R.string.cliq_chat_message_private_you)), lmtime, sender, displayName, false));
                            } else if (!cliqUser.getZuid().equalsIgnoreCase(sender)) {
                                historydesc.setText(mContext.getString(R.string.cliq_chat_message_private));
                                ChatListCache.addDesc(chid, new ChatListDesc(new SpannableString(mContext.getString(R.string.cliq_chat_message_private)), lmtime, sender, displayName, false));
                            }
                            historydesc.setVisibility(View.VISIBLE);
                            return;
                        }

                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        // The prefix appears only when the name is usable and title is non-null,
                        // and only if the chat is a channel, thread chat or custom group, or the
                        // current user sent the message.
                        if (senderName != null && !senderName.equalsIgnoreCase("null") && senderName.trim().length() > 0 && title != null && (cliqUser.getZuid().equalsIgnoreCase(sender) || ctype == BaseChatAPI.handlerType.CHANNEL.getNumericType() || isCustomGroup || ctype == BaseChatAPI.handlerType.THREADCHAT.getNumericType())) {
                            // Entities are decoded with &amp; last. Example: "R&amp;D &lt;ops&gt;"
                            // becomes "R&D <ops>: " once the separator is added.
                            builder.append(senderName.replaceAll("&lt;", "<")
                                    .replaceAll("&gt;", ">")
                                    .replaceAll("&quot;", "\"")
                                    .replaceAll("&apos;", "'")
                                    .replaceAll("&amp;", "&")
                                    .replace("&#39;", "'"));
                            builder.append(": ");
                        }

                        SpannableStringBuilder bodyBuilder = new SpannableStringBuilder();
                        Object msg = hashtable.get("msg");
                        // A sticker check runs before translation, and the sticker is drawn in an
                        // 18sp box shifted 1sp down, the same box as in the first overload.
                        if(msg instanceof String && CustomExpressionKt.hasSticker(cliqUser,(String)msg)){
                            builder.append(" ");
                            builder.append(MessageParsingUtil.INSTANCE.getStickerMessageContent(mContext, R.color.cliq_chat_util, new Rect(0, ViewUtil.spToPx(1), ViewUtil.spToPx(18), ViewUtil.spToPx(19))));
                        } else if(msg instanceof String){
                            CliqUiSdkCallBack cliqUiSdkCallBack = CliqSdk.getCliqUISdkCallBack();
                            // When auto-translation is on, msg is swapped for meta
                            // translationData.translation.en.translation only if every level
                            // exists.
                            if(cliqUiSdkCallBack != null && cliqUiSdkCallBack.isAutoTranslationEnabled(mContext)){
                                if(metaTable != null && metaTable.containsKey("translationData")){
                                    Hashtable<String, Object> translationData = (Hashtable<String, Object>) metaTable.get("translationData");
                                    if(translationData.containsKey("translation")){
                                        Hashtable<String, Object> translationMap = (Hashtable<String, Object>) translationData.get("translation");
                                        if(translationMap.containsKey("en")){
                                            Hashtable<String, Object> translations = (Hashtable<String, Object>) translationMap.get("en");
                                            msg = translations.get("translation");
                                        }
                                    }
                                }
                            }
                            // The same text pipeline as the first overload, except that mentions
                            // are rendered by MentionsParser with chid instead of MentionParser2
                            // with extraMap. Edited messages skip the special-character strip and
                            // switch quick-button handling on.
                            String message = isOriginal ? TitleParser.removeSpecialCharacters((String) msg) : (String) msg;
                            bodyBuilder.append(QuickButtonParser.parseQuickButton(!isOriginal, MentionsParser.parseHtmlData(cliqUser, mContext, QuickButtonParser.reformatQuickbuttonMarkDown(!isOriginal, MarkDownUtil.removeAllMarkdown(message, isOriginal, false)).replaceAll("\n", " "), null, true, false, 0, false, metaTable, chid, isOriginal)));
                            bodyBuilder.setSpan(new StyleSpan(Typeface.NORMAL), 0, bodyBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            builder.append(bodyBuilder.toString());
                        } else {
                            // Node shape is checked in the order content, extras, lat, startdate,
                            // mode, and the first present key decides the icon and label; anything
                            // else is treated as plain text.
                            if (msg != null && msg instanceof Hashtable) {
                                Hashtable<String, Object> node = (Hashtable) msg;
                                String strcontent = (String) node.get("content");
                                Hashtable addInfo = (Hashtable) node.get("add_info");
                                Object extras = node.get("extras");
                                Object lat = node.get("lat");
                                Object startdate = node.get("startdate");
                                String mode = (String) node.get("mode");
                                if (strcontent != null) {
                                    // Image rows follow the shared media layout: an icon on the
                                    // first of two spaces, then the comment if non-blank, else the
                                    // image label.
                                    if (strcontent.startsWith("image")) {
                                        bodyBuilder.append("  ");
                                        Drawable cameraDrawable = ViewUtil.changeDrawableColor(R.drawable.cliq_vector_camera, ViewUtil.getAttributeColor(mContext, R.attr.cliq_text_Tertiary));
                                        cameraDrawable.setBounds(0, ViewUtil.spToPx(1), ViewUtil.spToPx(18), ViewUtil.spToPx(19));
                                        CenteredImageSpan span = new CenteredImageSpan(cameraDrawable);
                                        bodyBuilder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        String comment = (String) node.get("comment");
                                        if (comment != null && comment.trim().length() > 0) {
                                            // Media comments here are passed to MentionsParser
                                            // with isOriginal false, whatever the message
                                            // revision.
                                            bodyBuilder.append(MentionsParser.parseHtmlData(cliqUser, mContext, MarkDownUtil.removeAllMarkdown(ZCUtil.unescapeHtml(comment), false, false).replaceAll("\n", " "), null, true, false, 0, false, metaTable, chid, false));
                                        } else {
                                            bodyBuilder.append(mContext.getResources().getString(R.string.cliq_media_image) );
                                        }

                                    } else if (strcontent.startsWith("audio")) {
                                        bodyBuilder.append("  ");
                                        // Only a true add_info.is_voice selects the mic icon and
                                        // voice label; other audio uses the audio icon and label.
                                        if (addInfo != null && addInfo.containsKey("is_voice") && (boolean) addInfo.get("is_voice")) {
                                            Drawable micDrawable = ViewUtil.changeDrawableColor(R.drawable.cliq_ic_mic_voice, ViewUtil.getAttributeColor(mContext, R.attr.cliq_text_Tertiary));
                                            micDrawable.setBounds(0, 0, ViewUtil.spToPx(18), ViewUtil.spToPx(18));
                                            CenteredImageSpan span = new CenteredImageSpan(micDrawable);
                                            bodyBuilder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            String comment = (String) node.get("comment");
                                            if (comment != null && comment.trim().length() > 0) {
                                                bodyBuilder.append(MentionsParser.parseHtmlData(cliqUser, mContext, MarkDownUtil.removeAllMarkdown(ZCUtil.unescapeHtml(comment), false, false).replaceAll("\n", " "), null, true, false, 0, false, metaTable, chid, false));
                                            } else {
                                                bodyBuilder.append(mContext.getResources().getString(R.string.cliq_chat_history_voice) );
                                            }
                                        } else {
                                            Drawable audioDrawable = ViewUtil.changeDrawableColor(R.drawable.cliq_vector_history_audio, ViewUtil.getAttributeColor(mContext, R.attr.cliq_text_Tertiary));
                                            audioDrawable.setBounds(0, 0, ViewUtil.spToPx(18), ViewUtil.spToPx(18));
                                            CenteredImageSpan span = new CenteredImageSpan(audioDrawable);
                                            bodyBuilder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            String comment = (String) node.get("comment");
                                            if (comment != null && comment.trim().length() > 0) {
                                                bodyBuilder.append(MentionsParser.parseHtmlData(cliqUser, mContext, MarkDownUtil.removeAllMarkdown(ZCUtil.unescapeHtml(comment), false, false).replaceAll("\n", " "), null, true, false, 0, false, metaTable, chid, false));
                                            } else {
                                                bodyBuilder.append(mContext.getResources().getString(R.string.cliq_media_audio) );
                                            }
                                        }
                                    } else if (strcontent.startsWith("video")) {
                                        bodyBuilder.append("  ");
                                        Drawable videoDrawable = ViewUtil.changeDrawableColor(R.drawable.cliq_ic_video_quaternary, ViewUtil.getAttributeColor(mContext, R.attr.cliq_text_Tertiary));
                                        // The video icon is a 21sp square, larger than the 18sp
                                        // image and audio icons.
                                        videoDrawable.setBounds(0, 0, ViewUtil.spToPx(21), ViewUtil.spToPx(21));
                                        CenteredImageSpan span = new CenteredImageSpan(videoDrawable);
                                        bodyBuilder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        String comment = (String) node.get("comment");
                                        if (comment != null && comment.trim().length() > 0) {
                                            bodyBuilder.append(MentionsParser.parseHtmlData(cliqUser, mContext, MarkDownUtil.removeAllMarkdown(ZCUtil.unescapeHtml(comment), false, false).replaceAll("\n", " "), null, true, false, 0, false, metaTable, chid, false));
                                        } else {
                                            bodyBuilder.append(mContext.getResources().getString(com.zoho.cliq.chatclient.R.string.cliq_chat_history_video) );
                                        }

                                    } else {
                                        // Any other content prefix is shown as a file, with a
                                        // document icon 16sp wide and 18sp tall.
                                        bodyBuilder.append("  ");
                                        Drawable drawableRight = ViewUtil.changeDrawableColor(R.drawable.cliq_ic_document_quaternary, ViewUtil.getAttributeColor(mContext, R.attr.cliq_text_Tertiary));
                                        drawableRight.setBounds(0, 0, ViewUtil.spToPx(16), ViewUtil.spToPx(18));
                                        CenteredImageSpan span = new CenteredImageSpan(drawableRight);
                                        bodyBuilder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        String comment = (String) node.get("comment");
                                        if (comment != null && comment.trim().length() > 0) {
                                            bodyBuilder.append(MentionsParser.parseHtmlData(cliqUser, mContext, MarkDownUtil.removeAllMarkdown(ZCUtil.unescapeHtml(comment), false, false).replaceAll("\n", " "), null, true, false, 0, false, metaTable, chid, false));
                                        } else {
                                            bodyBuilder.append(mContext.getResources().getString(R.string.cliq_chat_history_file) );
                                        }
                                    }

                                } else if (extras != null) {
                                    // Contact, location and event rows show the node's name if
                                    // non-blank, else a fixed label, with icons sized in dp and
                                    // offset 0.7dp down.
                                    bodyBuilder.append("  ");
                                    Drawable drawableRight = ViewUtil.changeDrawableColor(R.drawable.cliq_vector_contact, ViewUtil.getAttributeColor(mContext, R.attr.cliq_text_Tertiary));
                                    drawableRight.setBounds(0, ViewUtil.dpToPx(0.7f), ViewUtil.dpToPx(20), ViewUtil.dpToPx(19.7f));
                                    CenteredImageSpan span = new CenteredImageSpan(drawableRight);
                                    bodyBuilder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    String name = (String) node.get("name");
                                    if (name != null && name.trim().length() > 0) {
                                        bodyBuilder.append(name);
                                    } else {
                                        bodyBuilder.append(mContext.getResources().getString(R.string.cliq_chat_history_contact) );
                                    }
                                } else if (lat != null) {
                                    bodyBuilder.append("  ");
                                    Drawable drawableRight = ViewUtil.changeDrawableColor(R.drawable.cliq_vector_location, ViewUtil.getAttributeColor(mContext, R.attr.cliq_text_Tertiary));
                                    drawableRight.setBounds(0, ViewUtil.dpToPx(0.7f), ViewUtil.dpToPx(18), ViewUtil.dpToPx(18.7f));
                                    CenteredImageSpan span = new CenteredImageSpan(drawableRight);
                                    bodyBuilder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    String name = (String) node.get("name");
                                    if (name != null && name.trim().length() > 0) {
                                        bodyBuilder.append(name);
                                    } else {
                                        bodyBuilder.append(mContext.getResources().getString(R.string.cliq_chat_history_location) );
                                    }
                                } else if (startdate != null) {
                                    bodyBuilder.append("  ");
                                    Drawable drawableRight = ViewUtil.changeDrawableColor(R.drawable.cliq_vector_event, ViewUtil.getAttributeColor(mContext, R.attr.cliq_text_Tertiary));
                                    drawableRight.setBounds(0, ViewUtil.dpToPx(0.7f), ViewUtil.dpToPx(19), ViewUtil.dpToPx(19.7f));
                                    CenteredImageSpan span = new CenteredImageSpan(drawableRight);
                                    bodyBuilder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    String name = (String) node.get("name");
                                    if (name != null && name.trim().length() > 0) {
                                        bodyBuilder.append(name);
                                    } else {
                                        bodyBuilder.append(mContext.getResources().getString(R.string.cliq_chat_history_event) );
                                    }
                                } else if(mode != null) {
                                    // The info text is built from the node with displayName, then
                                    // HTML-encoded and stripped of markdown before mention
                                    // parsing.
                                    SpannableStringBuilder sb = MessageSpanUtil.getInfoMessage(cliqUser, null, chid, mContext, node, sender, displayName, false, ctype, isCustomGroup, new Hashtable<>(), false, lmtime, ViewUtil.getAttributeColor(mContext, R.attr.cliq_text_Secondary), title);
                                    String message = MarkDownUtil.removeAllMarkdown(sb != null ? ZCUtil.encodeHtml(sb.toString()) : null, isOriginal, false);
                                    // Clearing builder removes the sender prefix, so info rows
                                    // carry no "Name: ".
                                    builder.clear();
                                    message = message.replaceAll("\n", " ");
                                    // CALL_INFO rows get a call icon chosen by the AV callback
                                    // from the caller zuid and status. Without a callback, or with
                                    // a null icon, the two spaces remain with no image.
                                    if(mode.equals("CALL_INFO") && node.containsKey("msg")) {
                                        Hashtable msgHash = (Hashtable) node.get("msg");
                                        String status = (String) msgHash.get("status");
                                        AVCallBack avCallBack = CliqSdk.getAVCallBack();
                                        String zuid = (String) ((Hashtable)msgHash.get("caller")).get("zuid");
                                        bodyBuilder.append("  ");
                                        if (avCallBack != null) {
                                            Drawable histryDrawble = avCallBack.getCallIcon(mContext, cliqUser, zuid, status);
                                            if (histryDrawble != null) {
                                                histryDrawble.setBounds(0, 0, ViewUtil.spToPx(18), ViewUtil.spToPx(18));
                                                bodyBuilder.setSpan(new CenteredImageSpan(histryDrawble),0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            }
                                        }
                                    }
                                    // The info body goes through a shorter MentionsParser
                                    // overload, and the italic span then covers the whole body,
                                    // including any call icon.
                                    bodyBuilder.append(MentionsParser.parseHtmlData(cliqUser, mContext, false, message, null, false, metaTable, chid, isOriginal));
                                    bodyBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 0, bodyBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else {
                                    // Fallback shape: msg is converted to text with
                                    // HttpDataWraper.getString, then stripped (original only),
                                    // freed of markdown and newlines, and rendered through
                                    // MentionsParser.
                                    String msgText = isOriginal ? TitleParser.removeSpecialCharacters(HttpDataWraper.getString(msg)) : HttpDataWraper.getString(msg);
                                    bodyBuilder.append(MentionsParser.parseHtmlData(cliqUser, mContext, false, MarkDownUtil.removeAllMarkdown(msgText, isOriginal, false).replaceAll("\n", " "), null, false, metaTable, chid, isOriginal));
                                }
                            }
                            // Appending the builder itself keeps the icon and style spans set on
                            // bodyBuilder.
                            builder.append(bodyBuilder);
                        }
                        // Smiley spans are added over prefix and body together, aligned top-left
                        // for this user's app account id. The rebuilt text is not cached.
                        historydesc.setText(SmileyParser.getInstance().addSmileySpans(historydesc, builder, true, Gravity.TOP | Gravity.LEFT, ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().getAppAccountId()));
                    } else {
                        // A record without msg leaves an empty but visible row.
                        historydesc.setText("");
                    }
                }
                // A cache hit and a rebuild both end with the row visible.
                historydesc.setVisibility(View.VISIBLE);
            } else {
                historydesc.setText("");
                // Without a last message, the row is blanked and set GONE.
                historydesc.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Failures are logged and the text is cleared; visibility keeps whatever value it had
            // when the exception was thrown.
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            historydesc.setText("");
        }
    }
}
