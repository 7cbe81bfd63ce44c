/*
 * Builds the two text pieces a chat list row shows: the chat title and a one-line preview of the
 * last message. parseTitle decodes HTML entities in the raw title, puts "#" in front of channel
 * names, and resolves the name of a two-member chat from participant data. It memoizes its results
 * per chat id in ChatListCache. parseDescription parses the last-message data, reuses a cached
 * ChatListDesc while it still matches, and otherwise builds a styled SpannableStringBuilder with a
 * sender prefix, attachment icons and parsed text, then writes it to the given TextView.
 * removeSpecialCharacters and checkQuoteSpan rewrite message HTML before markdown is stripped, and
 * only when the message has no positive revision.
 */
package com.zoho.cliq.chatclient.ui.util.chat;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zoho.cliq.chatclient.ChatListDesc;
import com.zoho.cliq.chatclient.ChatListName;
import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.api.callbacks.AVCallBack;
import com.zoho.cliq.chatclient.chats.MessageSpanUtil;
import com.zoho.cliq.chatclient.chats.spannables.CenteredImageSpan;
import com.zoho.cliq.chatclient.constants.ChatListCache;
import com.zoho.cliq.chatclient.expressions.CustomExpressionKt;
import com.zoho.cliq.chatclient.parser.MentionsParser;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.util.QuickButtonParser;
import com.zoho.cliq.chatclient.ui.util.ViewUtil;
import com.zoho.cliq.chatclient.utils.MessageParsingUtil;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.chat.MarkDownUtil;
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil;
import com.zoho.cliq.chatclient.utils.parser.SmileyParser;
import com.zoho.messenger.api.BaseChatAPI;
import com.zoho.wms.common.HttpDataWraper;

import java.util.Hashtable;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static methods and no fields. The state that calls share is ChatListCache, keyed by
 * chat id, which this class reads, fills and evicts.
 */
public class TitleParser {

    /**
     * Returns "" when ctitle is null or an exception is thrown. It also returns "" when ctitle is
     * blank, the chat is not a custom group and partcount is not 2. A cache hit returns the stored
     * computed name; otherwise the title is decoded, prefixed if needed and stored under chid.
     */
    public static String parseTitle(CliqUser cliqUser,String chid,String ctitle,int ctype,String actpartsenderid,int partcount,String actPartInfo,boolean isCustomGroup){

        String ctitleStr = "";

        if(ctitle!=null){
            try{
                // When a cache entry exists but its original title differs, only the computed name
                // is set again here. The next call with this same title therefore takes this
                // branch again and repeats the decoding.
                if(ChatListCache.containsName(chid)){
                    ChatListName name = ChatListCache.getName(chid);
                    // The comparison is case-sensitive. A hit returns the computed name without
                    // decoding again.
                    if(name.getOrigname().equals(ctitle)){
                        return name.getCalcname();
                    }
                    else{
                        if(ctitle!=null){
                            // These patterns hold no regex metacharacters, so replaceAll matches
                            // them literally. For example "Tom &amp; Jerry" becomes "Tom & Jerry".
                            ctitle = ctitle.replaceAll("&lt;", "<");
                            ctitle = ctitle.replaceAll("&gt;", ">");
                            ctitle = ctitle.replaceAll("&quot;", "\"");
                            ctitle = ctitle.replaceAll("&apos;", "'");
                            // "&amp;" is replaced last so only one level of escaping is undone:
                            // "&amp;lt;" becomes "&lt;", not "<". Moving it earlier would decode
                            // doubly escaped titles twice.
                            ctitle = ctitle.replaceAll("&amp;", "&");
                            ctitle = ctitle.replace("&#39;", "'");
                        }
                        // The prefix is added after decoding and only when it is missing. For a
                        // channel, "general" becomes "#general", while "#general" is kept
                        // unchanged.
                        if(ctype==BaseChatAPI.handlerType.CHANNEL.getNumericType() && ctitle!=null && !ctitle.startsWith("#")){
                            name.setCalcName("#"+ctitle);
                        }
                        else{
                            name.setCalcName(ctitle);
                        }
                        return name.getCalcname();
                    }

                }
                else{
                    // Only non-blank titles are stored this way. The entry keeps the raw,
                    // undecoded title as its original, so later calls compare against the text
                    // exactly as it arrived.
                    if(ctitle!=null && ctitle.trim().length()>0){
                        ChatListName name = new ChatListName(ctitle,null);
                        if(ctitle!=null){
                            ctitle = ctitle.replaceAll("&lt;", "<");
                            ctitle = ctitle.replaceAll("&gt;", ">");
                            ctitle = ctitle.replaceAll("&quot;", "\"");
                            ctitle = ctitle.replaceAll("&apos;", "'");
                            // Same order as above, with "&amp;" last.
                            ctitle = ctitle.replaceAll("&amp;", "&");
                            ctitle = ctitle.replace("&#39;", "'");
                        }
                        if(ctype==BaseChatAPI.handlerType.CHANNEL.getNumericType() && ctitle!=null && !ctitle.startsWith("#")){
                            name.setCalcName("#"+ctitle);
                        }
                        else{
                            name.setCalcName(ctitle);
                        }
                        ChatListCache.addName(chid,name);
                        return name.getCalcname();
                    }
                    else if(isCustomGroup){
                        return ctitle;
                    }
                    else if(partcount==2){
                        String origTitle = ctitle;
                        Hashtable actpartinfo = null;
                        actpartinfo = (Hashtable) HttpDataWraper.getObject(actPartInfo);
                        // Only a table with exactly one entry supplies the fallback name, and the
                        // loop then runs once. With zero or several entries, or a null parse, the
                        // blank title is passed through as the fallback.
                        if(actpartinfo!=null && actpartinfo.size()==1){

                            for(String key:(Set<String>)actpartinfo.keySet())
                            {
                                ctitle = ZCUtil.getString(actpartinfo.get(key));
                            }
                        }
                        // Resolves the display name from the active participant's id, with ctitle
                        // as the fallback.
                        String dname = ZCUtil.getDname(cliqUser,actpartsenderid, ctitle);
                        // The original is the title passed in; the computed name is the resolved
                        // display name.
                        ChatListName name = new ChatListName(origTitle,dname);
                        ChatListCache.addName(chid,name);
                        return name.getCalcname();
                    }
                }
            }
            catch(Exception e){
                // Any exception is logged, and execution falls through to return "".
                Log.e("ZohoCliq", Log.getStackTraceString(e));
            }
        }
        return ctitleStr;
    }

    /**
     * Writes a last-message preview into historydesc and sets its visibility. A null or empty
     * lmsginfo clears the view, hides it and returns early. Otherwise a cached ChatListDesc is
     * reused while it still matches, or the preview is rebuilt from the parsed message. Only the
     * deleted and private outcomes are stored back into ChatListCache by this method. Any
     * exception clears the text and leaves the visibility as it was.
     */
    public static void parseDescription(CliqUser cliqUser,Context mContext,TextView historydesc,String id,String title,long lmtime,String lmsginfo,int ctype, int partcount,boolean isCustomGroup,Hashtable<String,String> userDnameTable,String appColor)
    {
        // Set whenever the preview must be rebuilt, either because there was no cache entry or
        // because the entry was just removed.
        boolean isFromcacheCleared = false;
        try{
            if(lmsginfo!=null && lmsginfo.length()>0 )
            {
                if (ChatListCache.containsDesc(id)) {

                    ChatListDesc listdesc = ChatListCache.getDesc(id);

                    // The cached entry is kept only if the current message data parses and
                    // contains "msg"; otherwise it is removed.
                    Hashtable lastmsginfo = (Hashtable) HttpDataWraper.getObject(lmsginfo);
                    if(lastmsginfo!=null && lastmsginfo.containsKey("msg"))
                    {

                        String lastmessagesendername = (String) lastmsginfo.get("dname");
                        // The entry goes stale if it is null, flagged as changed, has a different
                        // lmtime, or has a different sender name. For example, a cached lmtime of
                        // 1000 against a new lmtime of 1005 removes the entry and forces a
                        // rebuild.
                        if(listdesc==null || listdesc.isChange() || listdesc.getLmtime()!=lmtime || !listdesc.isSameName(cliqUser,lastmessagesendername))
                        {
                            ChatListCache.removeDesc(id);
                            isFromcacheCleared = true;
                        }
                        else{
                            // The cache is still valid, so the stored spannable is shown as it is
                            // and nothing is parsed further.
                            historydesc.setText(listdesc.getDesc());
                        }
                    }
                    else{
                        ChatListCache.removeDesc(id);
                        isFromcacheCleared = true;
                    }
                }
                else{
                    isFromcacheCleared = true;
                }
                if(!ChatListCache.containsDesc(id) || isFromcacheCleared){
                    // lmsginfo is parsed again here because the cache branch above keeps its
                    // parsed table only in its own scope.
                    Hashtable lastmsginfo = (Hashtable) HttpDataWraper.getObject(lmsginfo);
                    Hashtable metaData = null;
                    // "meta" may hold a nested table or a serialized string, which is parsed
                    // again. Any other type leaves metaData null.
                    if(lastmsginfo!=null && lastmsginfo.containsKey("meta")){
                        Object metaData_obj = lastmsginfo.get("meta");
                        if(metaData_obj instanceof Hashtable ){
                            metaData = (Hashtable) metaData_obj;
                        }
                        else if(metaData_obj instanceof String ){
                            metaData = (Hashtable) HttpDataWraper.getObject((String) metaData_obj);
                        }
                    }
                    if(lastmsginfo!=null && lastmsginfo.containsKey("msg"))
                    {
                        String lastmessagesender = (String) lastmsginfo.get("sender");
                        String lastmessagesendername = (String) lastmsginfo.get("dname");
                        String mtype = (String) lastmsginfo.get("mtype");
                        // String.valueOf turns a missing key into the text "null", so this value
                        // is never null. Only a case-insensitive "true" counts as set.
                        String fromsystem  = String.valueOf(lastmsginfo.get("isdeleted"));
                        Hashtable addInfo = (Hashtable) lastmsginfo.get("addinfo");
                        // The sender name is chosen in layers, and each later step wins. First
                        // comes userDnameTable by sender id, else ZCUtil.getDname with "dname" as
                        // the fallback. Then "You" for the current user, then addinfo.sender.name,
                        // and last meta.usermessagedetails.custom_sender_name.
                        if(lastmessagesender!=null && userDnameTable!=null && userDnameTable.containsKey(lastmessagesender)){
                            lastmessagesendername = userDnameTable.get(lastmessagesender) ;
                        } else {
                            lastmessagesendername = ZCUtil.getDname(cliqUser,lastmessagesender,lastmessagesendername);
                        }
                        String displayName = lastmessagesendername;
                        // In a bot chat, the current user's own message shows "You" only if
                        // BotServiceUtil.isTazLastSenderFromTime is false for this lmtime. In
                        // every other chat type, the zuid match alone is enough.
                        if(cliqUser.getZuid().equalsIgnoreCase(lastmessagesender) && (ctype!=BaseChatAPI.handlerType.BOT.getNumericType() || ( ctype==BaseChatAPI.handlerType.BOT.getNumericType() &&  !BotServiceUtil.isTazLastSenderFromTime(cliqUser,""+lmtime) )) ){
                            displayName = mContext.getResources().getString(R.string.cliq_chat_sender_you);
                        }
                        if(addInfo!=null ){

                            Hashtable addinfo_sender = null;
                            // The cast throws if "sender" is not a Hashtable. The error is logged
                            // here so that the rest of the preview is still built with the earlier
                            // name.
                            try {
                                addinfo_sender = (Hashtable) addInfo.get("sender");
                                if(addinfo_sender!=null && addinfo_sender.containsKey("name")){
                                    displayName = (String) addinfo_sender.get("name");
                                }
                            } catch (Exception e) {
                                Log.e("ZohoCliq", Log.getStackTraceString(e));
                            }

                        }

                        SpannableStringBuilder lastmsgstr = new SpannableStringBuilder();
                        // resetSpan stays true when there is no revision, or when the revision is
                        // 0 or below. For example, revision 2 gives resetSpan false:
                        // removeSpecialCharacters is skipped, and the quick-button helpers receive
                        // true.
                        int revision = 0;
                        boolean resetSpan = true;

                        if(metaData!=null && metaData.containsKey("revision")){
                            revision = ZCUtil.getInteger(metaData.get("revision"));
                            resetSpan = revision <= 0;
                        }
                        if(metaData!=null && metaData.containsKey("usermessagedetails")){
                            Hashtable userMessageDetails = (Hashtable) metaData.get("usermessagedetails");
                            if(userMessageDetails != null && userMessageDetails.containsKey("custom_sender_name")){
                                displayName = (String) userMessageDetails.get("custom_sender_name");
                            }
                        }
                        // Integer.parseInt throws on a non-numeric mtype, and the outer catch then
                        // clears the preview.
                        if(fromsystem!=null && (fromsystem.equalsIgnoreCase("true")|| (mtype!=null && Integer.parseInt(mtype)==63))) {
                            // mtype 63 marks a deleted message; any other removed message is shown as private
                            if(mtype!=null && Integer.parseInt(mtype)==63){
                                SpannableString deletedStr = new SpannableString(mContext.getString(com.zoho.cliq.chatclient.R.string.cliq_chat_message_deleted));
                                // The italic span covers the whole label.
                                deletedStr.setSpan(new StyleSpan(Typeface.ITALIC), 0, deletedStr.length(), 0);
                                historydesc.setText(deletedStr);
                                // The entry is stored with the change flag false, so the next call
                                // reuses it while lmtime and the sender name stay the same.
                                ChatListCache.addDesc(id, new ChatListDesc(deletedStr, lmtime, lastmessagesender, lastmessagesendername, false));
                            }
                            else if(cliqUser.getZuid().equalsIgnoreCase(lastmessagesender) && (ctype!=BaseChatAPI.handlerType.BOT.getNumericType() || ( ctype==BaseChatAPI.handlerType.BOT.getNumericType() &&  !BotServiceUtil.isTazLastSenderFromTime(cliqUser,""+lmtime) )) ){
                                historydesc.setText(mContext.getString(R.string.cliq_chat_message_private_you));
                                ChatListCache.addDesc(id, new ChatListDesc(new SpannableString(mContext.getString(R.string.cliq_chat_message_private_you)), lmtime, lastmessagesender, lastmessagesendername, false));
                            }
                            else if(!cliqUser.getZuid().equalsIgnoreCase(lastmessagesender)){
                                historydesc.setText(mContext.getString(R.string.cliq_chat_message_private));
                                ChatListCache.addDesc(id, new ChatListDesc(new SpannableString(mContext.getString(R.string.cliq_chat_message_private)), lmtime, lastmessagesender, lastmessagesendername, false));
                            }
                        }
                        else {
                            // The "name: " prefix is added only when the name is non-blank, is not
                            // the literal text "null", and title is non-null. The sender must also
                            // be the current user, or the chat must be a channel, a custom group
                            // or a thread chat. So a direct chat shows "You: hi" for your own
                            // message but just "hi" for the other person's.
                            if (displayName != null && (!displayName.equalsIgnoreCase("null") && displayName.trim().length() > 0)&& title!=null  && (cliqUser.getZuid().equalsIgnoreCase(lastmessagesender) || ctype == BaseChatAPI.handlerType.CHANNEL.getNumericType() || isCustomGroup || ctype == BaseChatAPI.handlerType.THREADCHAT.getNumericType())) {
                               // Entities are decoded in the same order as titles, with "&amp;"
                               // last.
                               lastmsgstr.append(displayName.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&quot;", "\"").replaceAll("&apos;", "'").replaceAll("&amp;", "&").replace("&#39;","'"));
                               lastmsgstr.append(": ");
                            }

                            // The message part is built apart from the prefix so that the NORMAL
                            // style span can cover exactly the message text.
                            SpannableStringBuilder msgStrBuilder = new SpannableStringBuilder();
                            Object msgstrObj = (Object) lastmsginfo.get("msg");
                            if(msgstrObj!=null && msgstrObj instanceof String) {
                                String msgstr = (String) msgstrObj;
                                // A sticker message is replaced by generic sticker content, placed
                                // after a space. Its bounds are 18sp wide and run from 1sp to 19sp
                                // high.
                                if(CustomExpressionKt.hasSticker(cliqUser,msgstr)) {
                                    lastmsgstr.append(" ");
                                    MessageParsingUtil messageUtil = MessageParsingUtil.INSTANCE;
                                    SpannableStringBuilder stickerMessage = messageUtil.getStickerMessageContent(mContext, R.color.cliq_chat_util,new Rect(0, ViewUtil.spToPx(1.0f), ViewUtil.spToPx( 18), ViewUtil.spToPx(19)));
                                    lastmsgstr.append(stickerMessage);
                                } else {
                                    if (resetSpan) {
                                        msgstr = removeSpecialCharacters(msgstr);
                                    }
                                    // The steps run inside out. First markdown is stripped, then
                                    // quick-button markdown is reformatted and newlines become
                                    // spaces. Then mentions and HTML are parsed, and last quick
                                    // buttons are parsed.
                                    msgStrBuilder.append(QuickButtonParser.parseQuickButton(!resetSpan, (MentionsParser.parseHtmlData(cliqUser, false, mContext, QuickButtonParser.reformatQuickbuttonMarkDown(!resetSpan, MarkDownUtil.removeAllMarkdown(msgstr, resetSpan)).replaceAll("\n", " "), null,true, false, 0, false, metaData, id, resetSpan))));
                                    msgStrBuilder.setSpan(new StyleSpan(Typeface.NORMAL), 0, msgStrBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    lastmsgstr.append(msgStrBuilder);
                                }
                            }
                            else if(msgstrObj!=null && msgstrObj instanceof Hashtable)
                            {
                                Hashtable attachObj = (Hashtable)msgstrObj;
                                String attachMsg = (String) attachObj.get("content");
                                Hashtable addInfoFromMsg = (Hashtable) attachObj.get("add_info");
                                Object extras = attachObj.get("extras");
                                Object lat = attachObj.get("lat");
                                Object startdate = attachObj.get("startdate");
                                String mode = (String)attachObj.get("mode");
                                if(attachMsg!=null)
                                {
                                    // The content type is matched by prefix. For example,
                                    // "image/png" takes the camera branch, while a type such as
                                    // "application/pdf" falls to the document branch.
                                    if(attachMsg.startsWith("image"))
                                    {
                                        // The two spaces are placed first, and the icon span then
                                        // covers only the first one. The second space separates
                                        // the icon from the label.
                                        msgStrBuilder.append("  ");
                                        Drawable mediaTypeDrawable = ViewUtil.changeDrawableColor(R.drawable.cliq_vector_camera,ViewUtil.getAttributeColor(mContext,R.attr.cliq_text_Tertiary));
                                        mediaTypeDrawable.setBounds(0, ViewUtil.spToPx(1.0f), ViewUtil.spToPx( 18), ViewUtil.spToPx(19));
                                        msgStrBuilder.setSpan(new CenteredImageSpan(mediaTypeDrawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        String commentstr = (String)attachObj.get("comment");
                                        // A non-blank comment replaces the generic label. It is
                                        // unescaped, stripped of markdown and parsed for mentions,
                                        // with resetSpan always false.
                                        if(commentstr!=null && commentstr.trim().length()>0)
                                        {
                                            commentstr = MarkDownUtil.removeAllMarkdown(ZCUtil.unescapeHtml(commentstr),false);
                                            msgStrBuilder.append(MentionsParser.parseHtmlData(cliqUser,false,mContext,commentstr.replaceAll("\n", " "),null,true, false, 0, false,metaData,id,false));
                                        }
                                        else
                                        {
                                            msgStrBuilder.append(mContext.getResources().getString(R.string.cliq_media_image));
                                        }
                                    }
                                    else if(attachMsg.startsWith("audio"))
                                    {
                                        msgStrBuilder.append("  ");
                                        // Hashtable cannot hold null values, so containsKey
                                        // guarantees a value here. A value that is not a Boolean
                                        // throws, and the outer catch then clears the preview.
                                        if(addInfoFromMsg!=null && addInfoFromMsg.containsKey("is_voice") && (Boolean)addInfoFromMsg.get("is_voice"))
                                        {
                                            Drawable mediaTypeDrawable = ViewUtil.changeDrawableColor(R.drawable.cliq_ic_mic_voice,ViewUtil.getAttributeColor(mContext,R.attr.cliq_text_Tertiary));
                                            mediaTypeDrawable.setBounds(0, 0, ViewUtil.spToPx(18), ViewUtil.spToPx(18));
                                            msgStrBuilder.setSpan(new CenteredImageSpan(mediaTypeDrawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                            String commentstr = (String)attachObj.get("comment");
                                            if(commentstr!=null && commentstr.trim().length()>0)
                                            {
                                                commentstr = MarkDownUtil.removeAllMarkdown(ZCUtil.unescapeHtml(commentstr),false);
                                                msgStrBuilder.append(MentionsParser.parseHtmlData(cliqUser,false,mContext,commentstr.replaceAll("\n", " "),null,true, false, 0, false,metaData,id,false));
                                            }
                                            else
                                            {
                                                msgStrBuilder.append( mContext.getResources().getString(R.string.cliq_chat_history_voice));
                                            }
                                        }
                                        else
                                        {

                                            Drawable mediaTypeDrawable = ViewUtil.changeDrawableColor(R.drawable.cliq_vector_history_audio,ViewUtil.getAttributeColor(mContext,R.attr.cliq_text_Tertiary));
                                            mediaTypeDrawable.setBounds(0, 0, ViewUtil.spToPx(18), ViewUtil.spToPx(18));
                                            msgStrBuilder.setSpan(new CenteredImageSpan(mediaTypeDrawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            String commentstr = (String)attachObj.get("comment");
                                            if(commentstr!=null && commentstr.trim().length()>0)
                                            {
                                                commentstr = MarkDownUtil.removeAllMarkdown(ZCUtil.unescapeHtml(commentstr),false);
                                                msgStrBuilder.append(MentionsParser.parseHtmlData(cliqUser,false,mContext,commentstr.replaceAll("\n", " "),null,true, false, 0, false,metaData,id,false));
                                            }
                                            else
                                            {
                                                msgStrBuilder.append( mContext.getResources().getString(R.string.cliq_media_audio) );
                                            }
                                        }

                                    }
                                    else if(attachMsg.startsWith("video"))
                                    {
                                        msgStrBuilder.append("  ");

                                        Drawable mediaTypeDrawable = ViewUtil.changeDrawableColor(R.drawable.cliq_ic_video_quaternary,ViewUtil.getAttributeColor(mContext,R.attr.cliq_text_Tertiary));
                                        // The video icon is drawn at 21sp square, slightly larger
                                        // than the 18sp image and audio icons.
                                        mediaTypeDrawable.setBounds(0, 0, ViewUtil.spToPx(21), ViewUtil.spToPx(21));
                                        msgStrBuilder.setSpan(new CenteredImageSpan(mediaTypeDrawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        String commentstr = (String)attachObj.get("comment");
                                        if(commentstr!=null && commentstr.trim().length()>0)
                                        {
                                            commentstr = MarkDownUtil.removeAllMarkdown(ZCUtil.unescapeHtml(commentstr),false);
                                            msgStrBuilder.append(MentionsParser.parseHtmlData(cliqUser,false,mContext,commentstr.replaceAll("\n", " "),null,true, false, 0, false,metaData,id,false));
                                        }
                                        else
                                        {
                                            msgStrBuilder.append(mContext.getResources().getString(com.zoho.cliq.chatclient.R.string.cliq_chat_history_video));
                                        }
                                    }
                                    else
                                    {
                                        msgStrBuilder.append("  ");

                                        Drawable mediaTypeDrawable = ViewUtil.changeDrawableColor(R.drawable.cliq_ic_document_quaternary,ViewUtil.getAttributeColor(mContext,R.attr.cliq_text_Tertiary));
                                        // The document icon is narrower than it is tall, at 16sp
                                        // by 18sp.
                                        mediaTypeDrawable.setBounds(0, 0, ViewUtil.spToPx(16), ViewUtil.spToPx(18));
                                        msgStrBuilder.setSpan(new CenteredImageSpan(mediaTypeDrawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        String commentstr = (String)attachObj.get("comment");
                                        if(commentstr!=null && commentstr.trim().length()>0)
                                        {
                                            commentstr = MarkDownUtil.removeAllMarkdown(ZCUtil.unescapeHtml(commentstr),false);
                                            msgStrBuilder.append(MentionsParser.parseHtmlData(cliqUser,false,mContext,commentstr.replaceAll("\n", " "),null,true, false, 0, false,metaData,id,false));
                                        }
                                        else
                                        {
                                            msgStrBuilder.append( mContext.getResources().getString(R.string.cliq_chat_history_file));
                                        }
                                    }
                                }
                                else if(extras!=null)
                                {
                                    msgStrBuilder.append("  ");
                                    Drawable mediaTypeDrawable = ViewUtil.changeDrawableColor(R.drawable.cliq_vector_contact,ViewUtil.getAttributeColor(mContext,R.attr.cliq_text_Tertiary));
                                    mediaTypeDrawable.setBounds(0, ViewUtil.dpToPx( 0.7f), ViewUtil.dpToPx(20), ViewUtil.dpToPx(19.7f));
                                    msgStrBuilder.setSpan(new CenteredImageSpan(mediaTypeDrawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    String namestr = (String)attachObj.get("name");
                                    if(namestr!=null && namestr.trim().length()>0)
                                    {
                                        msgStrBuilder.append(namestr);
                                    }
                                    else
                                    {
                                        msgStrBuilder.append( mContext.getResources().getString(R.string.cliq_chat_history_contact));
                                    }
                                }
                                else if(lat!=null)
                                {
                                    msgStrBuilder.append("  ");

                                    Drawable mediaTypeDrawable = ViewUtil.changeDrawableColor(R.drawable.cliq_vector_location,ViewUtil.getAttributeColor(mContext,R.attr.cliq_text_Tertiary));
                                    mediaTypeDrawable.setBounds(0, ViewUtil.dpToPx( 0.7f), ViewUtil.dpToPx(18), ViewUtil.dpToPx(18.7f));
                                    msgStrBuilder.setSpan(new CenteredImageSpan(mediaTypeDrawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    String namestr = (String)attachObj.get("name");
                                    if(namestr!=null && namestr.trim().length()>0)
                                    {
                                        msgStrBuilder.append(namestr);
                                    }
                                    else
                                    {
                                        msgStrBuilder.append( mContext.getResources().getString(R.string.cliq_chat_history_location));
                                    }
                                }
                                else if(startdate!=null)
                                {
                                    msgStrBuilder.append("  ");

                                    Drawable mediaTypeDrawable = ViewUtil.changeDrawableColor(R.drawable.cliq_vector_event,ViewUtil.getAttributeColor(mContext,R.attr.cliq_text_Tertiary));
                                    mediaTypeDrawable.setBounds(0, ViewUtil.dpToPx( 0.7f), ViewUtil.dpToPx(19), ViewUtil.dpToPx(19.7f));
                                    msgStrBuilder.setSpan(new CenteredImageSpan(mediaTypeDrawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    String namestr = (String)attachObj.get("name");
                                    if(namestr!=null && namestr.trim().length()>0)
                                    {
                                        msgStrBuilder.append(namestr);
                                    }
                                    else
                                    {
                                        msgStrBuilder.append( mContext.getResources().getString(R.string.cliq_chat_history_event));
                                    }
                                }
                                else if(mode!=null){
                                    // The info message text is rendered by MessageSpanUtil,
                                    // HTML-encoded, and then stripped of markdown before it is
                                    // parsed as HTML again below.
                                    SpannableStringBuilder capturedSpan = MessageSpanUtil.getInfoMessage(cliqUser,MarkDownUtil.msgActionSpanClickListener, id, mContext, attachObj, lastmessagesender,lastmessagesendername,false, ctype, isCustomGroup, new Hashtable<String, String>());
                                    String capturedSpanStr;
                                    capturedSpanStr = MarkDownUtil.removeAllMarkdown(capturedSpan != null? ZCUtil.encodeHtml(capturedSpan.toString()):null,resetSpan);

                                    // info messages are shown without the sender prefix
                                    lastmsgstr.clear();

                                    capturedSpanStr = capturedSpanStr.replaceAll("\n", " ");

                                    // In a CALL_INFO message, a missing "caller" table throws and
                                    // the outer catch clears the preview. With no AV callback or
                                    // no icon, the two spaces stay without an icon.
                                    if (mode.equals("CALL_INFO") && attachObj.containsKey("msg")){
                                        Hashtable msgContentTableHT = (Hashtable) attachObj.get("msg");
                                        String status = (String) msgContentTableHT.get("status");
                                        Hashtable caller = (Hashtable) msgContentTableHT.get("caller");
                                        String callerZuid =(String) caller.get("zuid");

                                        msgStrBuilder.append( "  ");
                                        Drawable callIcon = null;
                                        AVCallBack avCallBack = CliqSdk.getAVCallBack();
                                        if (avCallBack !=  null) {
                                            callIcon = avCallBack.getCallIcon(cliqUser, callerZuid, status);
                                        }
                                        if(callIcon != null){
                                            callIcon.setBounds(0, 0, ViewUtil.spToPx(18), ViewUtil.spToPx(18));

                                            msgStrBuilder.setSpan(new CenteredImageSpan(callIcon), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }
                                    }

                                    msgStrBuilder.append(MentionsParser.parseHtmlData(cliqUser,mContext,capturedSpanStr,null,false,metaData,id,resetSpan));
                                    // The italic span covers the call icon and the whole info
                                    // text.
                                    msgStrBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 0, msgStrBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else {
                                    // The fallback serializes the table with
                                    // HttpDataWraper.getString and runs it through the same
                                    // revision-dependent cleanup as plain text.
                                    String lastMessage = MarkDownUtil.removeAllMarkdown(resetSpan?removeSpecialCharacters(HttpDataWraper.getString(msgstrObj)):HttpDataWraper.getString(msgstrObj),resetSpan);

                                    lastMessage = lastMessage.replaceAll("\n"," ");
                                    msgStrBuilder.append(MentionsParser.parseHtmlData(cliqUser,mContext,lastMessage,null,false,metaData,id,resetSpan));
                                }
                                lastmsgstr.append(msgStrBuilder);
                            }
                            // Smiley spans are added over the combined prefix and message before
                            // the result is shown. This rebuilt preview is not written to
                            // ChatListCache.
                            historydesc.setText(SmileyParser.getInstance().addSmileySpans(historydesc,lastmsgstr,true, 51));
                        }

                    }
                    else{
                        // Message data without "msg" gives an empty preview, but the view is still
                        // made visible below.
                        historydesc.setText("");
                    }
                }

            }
            else {
                historydesc.setText("");
                historydesc.setVisibility(View.GONE);
                return;
            }

            // This runs on every path that did not return early or throw, including the
            // empty-preview case.
            historydesc.setVisibility(View.VISIBLE);
        }
        catch (Exception e){
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            // The text is cleared but the visibility is left unchanged, so a view that was visible
            // stays visible and empty.
            historydesc.setText("");
        }
    }



    /**
     * Null or blank input is returned unchanged. Otherwise a lone leading quote is dropped first,
     * and then HTML is flattened for the later parsers. Newlines and adjacent blockquote joins
     * become "<br />", "<hr>" becomes "---" and h1 tags are removed. For example, "a\nb" becomes
     * "a<br />b".
     */
    public static String removeSpecialCharacters(String historyString){
        String resultantString = historyString;
        if(resultantString != null && resultantString.trim().length() > 0) {
            String tempStr = checkQuoteSpan(resultantString);
            // checkQuoteSpan returns either its input or a substring of it, so tempStr is non-null
            // here. A result that is blank after the quote is removed leaves the original string
            // unchanged.
            if(tempStr != null & tempStr.trim().length() > 0){
                resultantString = tempStr.replaceAll("\n", "<br />").replaceAll("</blockquote><blockquote>", "<br />").replaceAll("<hr>","---").replaceAll("<h1>", "").replaceAll("</h1>", "");
            }
        }
        return resultantString;
    }

    /**
     * Counts the non-greedy blockquote matches. Because "." does not match line breaks, a quote
     * body that contains a newline is not counted. Only when there is exactly one match and the
     * text starts with "<blockquote>" is everything after the last closing tag returned. For
     * example, "<blockquote>hi</blockquote> ok" gives " ok".
     */
    public static String checkQuoteSpan(String text){
        try{
            // The pattern is compiled on every call.
            Pattern r = Pattern.compile("\\<blockquote>(.*?)\\</blockquote>");
            Matcher m = r.matcher(text);
            int j = 0;
            while (m.find()){
                j++;
            }
            // Text with two quotes, or with one quote that is not at the start, is returned
            // unchanged.
            if(j == 1 && text.startsWith("<blockquote>")){
                int lastQuoteSpan = text.lastIndexOf("</blockquote>");
                return text.substring(lastQuoteSpan + "</blockquote>".length());
            }
        }catch(Exception e){
            // A failure is logged and the input text is returned as it is.
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return text;
    }
}
