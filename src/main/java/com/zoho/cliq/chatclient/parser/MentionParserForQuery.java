/*
 * Rewrites the markup in a stored chat message into display text: legacy brace mention markers,
 * markdown-style id links, mail links and, when the message metadata carries a mentions table, the
 * newer brace markers. parseHtmlData runs a fixed sequence of passes over one SpannableString,
 * each taking the previous pass's result, so earlier passes decide what later, broader patterns
 * still see. Every pass loops find, splice the replacement in, then resets the matcher on the new
 * text, so scanning restarts from the start after each replacement. Resolved names are written
 * into the caller's msgMap under per-chat keys built from the MENTION_* prefixes.
 */
package com.zoho.cliq.chatclient.parser;

import android.content.Context;
import android.database.Cursor;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.widget.TextView;

import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.api.callbacks.CustomSpanCallBack;
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager;
import com.zoho.cliq.chatclient.local.queries.ChannelQueries;
import com.zoho.cliq.chatclient.utils.ZCUtil;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All members are static and the class keeps no state of its own; the only state shared across
 * calls is the caller's msgMap, which the passes change in place.
 */
public class MentionParserForQuery {

    /**
     * Each of these three prefixes is joined with the chat id to form a key in msgMap, whose value
     * is a HashMap from an id to the name shown for it; a null chat id gives a key ending in
     * "null". This prefix holds special-mention ids mapped to the configured display name.
     */
    public static final String MENTION_SPECIAL_MAP = "mention_special_map";
    /**
     * Prefix for user ids mapped to display names; the user passes record the locally resolved
     * name, which may be null when none was found.
     */
    public static final String MENTION_DNAME_MAP = "mention_dname_map";
    /**
     * Prefix for channel ids mapped to the channel name read from the local database; a blank name
     * from the database is recorded as it is.
     */
    public static final String MENTION_CHANNEL_OCID_MAP = "mention_channel_ocid";

    /**
     * Convenience overload that always runs the legacy brace-marker passes by passing isParseHtml
     * as true.
     */
    public static Spannable parseHtmlData(final CliqUser cliqUser,final Context cxt, HashMap msgMap,String message, final TextView v,boolean istrim, boolean islink, int textcolor, boolean drawline, Hashtable meta, String chid) {
        return MentionParserForQuery.parseHtmlData(cliqUser,cxt, true, msgMap, message, v, istrim, islink, textcolor,drawline,meta,chid);
    }

    /**
     * Returns the message with every recognised marker replaced by text. msgMap must be non-null
     * and is updated in place. A null message fails on the first SpannableString constructor,
     * outside the try, so that exception reaches the caller; a failure inside the try is logged
     * and the text built so far is returned. getMentionedString is called here with a null
     * callback, so it attaches no click span.
     */
    public static Spannable parseHtmlData(final CliqUser cliqUser,final Context cxt,boolean isParseHtml, HashMap msgMap,String message, final TextView v,boolean istrim, boolean islink, int textcolor,boolean drawline, Hashtable meta,String chid) {
        // fht maps each shown name to its key text and is only created when a TextView is given;
        // with a null view every pass skips writing to it.
        final Hashtable fht=(v!=null)?new Hashtable():null;
        SpannableString sp = new SpannableString(message);
        try {
            sp=new SpannableString(TextUtils.concat(message.trim()));

            // sp is rebuilt from message through MentionsParser.trimSpannable1, and the next line
            // copies it again with TextUtils.concat so the passes start from a plain
            // SpannableString.
            sp =new SpannableString(MentionsParser.trimSpannable1(new SpannableStringBuilder(message)));
            sp =new SpannableString(TextUtils.concat(sp));


            // The legacy passes run only when isParseHtml is true. Each legacy marker carries an
            // id, a numeric type and a name, for example {mention:42:1:Ann:mention}; the add and
            // delete member markers use the same layout and are shown with + and - instead of @.
            if(isParseHtml) {

                //Mention
                String mentionRegex = "\\{mention:(.*?):(?:[1-9]+):(.*?):mention\\}";
                sp = getMentionedString(cliqUser,Pattern.compile(mentionRegex), sp, '@', fht, cxt, v, istrim, islink, textcolor, drawline,msgMap,null,chid);

                //addchatmember
                String addchatRegex = "\\{addchatmember:(.*?):(?:[1-9]+):(.*?):addchatmember\\}";
                sp = getMentionedString(cliqUser,Pattern.compile(addchatRegex), sp, '+', fht, cxt, v, istrim, islink, textcolor, drawline,msgMap,null,chid);


                //deletechatmember
                String deletechatRegex = "\\{deletechatmember:(.*?):(?:[1-9]+):(.*?):deletechatmember\\}";
                sp = getMentionedString(cliqUser,Pattern.compile(deletechatRegex), sp, '-', fht, cxt, v, istrim, islink, textcolor, drawline,msgMap,null,chid);
            }


            //get mentioned strings
            String regex1 = "\\[((?:(?!\\]\\(.+?\\)).)+?)]\\(zohoid:([0-9]+?)\\)";
            // Markdown-style user links such as [Ann](zohoid:42) become @ plus a name. This
            // pattern needs an all-digit id, so o-CT- ids are left for the next pass.
            sp = getMentionedString1(cliqUser,msgMap,Pattern.compile(regex1), sp, '@', fht, cxt, v, istrim, islink, textcolor, drawline,chid);



            //get mentioned strings
            String regex4 = "\\[((?:(?!\\]\\(.+?\\)).)+?)]\\(zohoid:(o-CT-[0-9]*[-][0-9]+?)\\)";
            // Same link form for ids shaped o-CT-digits-digits, for example [Bo](zohoid:o-CT-7-3).
            sp = getMentionedString1(cliqUser,msgMap,Pattern.compile(regex4), sp, '@', fht, cxt, v, istrim, islink, textcolor, drawline,chid);


            //get mail strings
            String regex2 = "\\[((?:(?!\\]\\(.+?\\)).)+?)]\\(mail:([a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,})\\)";
            // Mail links of the form [text](mail:address) go to MentionsParser.getMailString,
            // which is given neither msgMap nor fht.
            sp = MentionsParser.getMailString(cliqUser,Pattern.compile(regex2), sp, cxt, islink, textcolor, drawline);

            // The newer brace markers are only expanded when meta carries a mentions table;
            // without one, sp is returned as the link and legacy passes left it. The table is
            // keyed by the text inside the braces, and each value is read as a Hashtable.
            if (meta != null && meta.containsKey("mentions")) {
                Hashtable mentions = (Hashtable) meta.get("mentions");

                //new mention
                String userMentionRegex = "\\{@([0-9]*)\\}";
                // {@42} style user markers, with o-CT- ids handled by the next call. Both run
                // before the catch-all special pattern further down.
                sp = getNewUserMention(cliqUser,msgMap,Pattern.compile(userMentionRegex), sp, '@', fht, cxt, v, istrim, islink, textcolor, drawline, mentions,chid);

                //new mention
                String userMentionRegex1 = "\\{@(o-CT-[0-9]*[-][0-9]*)\\}";
                sp = getNewUserMention(cliqUser,msgMap,Pattern.compile(userMentionRegex1), sp, '@', fht, cxt, v, istrim, islink, textcolor, drawline, mentions,chid);

                //new mention
                String groupMentionRegex = "\\{@G([0-9]*)\\}";
                // Group markers {@G digits} and bot markers {@b-digits} are handled in
                // MentionsParser; they too must be consumed before the catch-all special pattern.
                sp = MentionsParser.getNewGroupMention(cliqUser,Pattern.compile(groupMentionRegex), sp, '@', fht, cxt, v, istrim, islink, textcolor, drawline, mentions);


                //Bot
                String botMentionRegex = "\\{@(b-[0-9]*)\\}";
                sp = MentionsParser.getNewBotMention(cliqUser,Pattern.compile(botMentionRegex), sp, '@', fht, cxt, v, istrim, islink, textcolor, drawline, mentions);


                //new mention
                String channelMentionRegex = "\\{#([OT][0-9]*)\\}";
                // Channel markers such as {#O12} or {#T5}. getNewChannelMention never prepends c,
                // so channel names are shown without the '@' passed here.
                sp = getNewChannelMention(cliqUser,msgMap,Pattern.compile(channelMentionRegex), sp, '@', fht, cxt, v, istrim, islink, textcolor, drawline, mentions,chid);



                //new mention
                String specialMentionRegex = "\\{@(.+?)\\}";
                // Catch-all for any remaining {@...} marker, matched lazily up to the first
                // closing brace. It runs after the user, group and bot passes so only markers they
                // did not claim reach it; moving it earlier would send {@42} to the
                // special-mention lookup instead of the user lookup.
                sp = getSpecialMention(cliqUser,msgMap,Pattern.compile(specialMentionRegex), sp, '@', fht, cxt, v, istrim, islink, textcolor, drawline, mentions,chid);


                //new addchatmember
                String addchatMemberMentionRegex = "\\{\\+@([0-9]*)\\}";
                // {+@42} and {-@42} do not begin with {@, so the special pattern above leaves them
                // for these two passes, which show them as +name and -name.
                sp = getNewUserMention(cliqUser,msgMap,Pattern.compile(addchatMemberMentionRegex), sp, '+', fht, cxt, v, istrim, islink, textcolor, drawline, mentions,chid);


                //new deletechatmember
                String deletechatMemberMentionRegex = "\\{\\-@([0-9]*)\\}";
                sp = getNewUserMention(cliqUser,msgMap,Pattern.compile(deletechatMemberMentionRegex), sp, '-', fht, cxt, v, istrim, islink, textcolor, drawline, mentions,chid);
                return sp;

            } else {
                return sp;
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return sp;
    }


    private static SpannableString getMentionedString1(CliqUser cliqUser,HashMap msgMap,Pattern pattern, SpannableString message, char c, final Hashtable fht, final Context cxt, final TextView v, boolean istrim, boolean islink, final int textcolor, boolean drawline, String chatId){
        try {
            Matcher matcher = pattern.matcher(message);
            while (matcher.find()) {


                String dNameString = matcher.group(1);
                String id=matcher.group(2);
                String dname= ZCUtil.getDname(cliqUser, id, null);

                String mapId=MENTION_DNAME_MAP+ chatId;
                HashMap map;
                // Reuses the chat's map when an earlier pass created it, so all passes for one
                // chat add to one id-to-name table; a later match for the same id overwrites the
                // earlier name.
                if(msgMap.containsKey(mapId)){
                    map=(HashMap)msgMap.get(mapId);
                }else{
                    map=new HashMap();
                }
                map.put(id,dname);
                msgMap.put(mapId,map);

                if(dname!=null){
                    dNameString =dname;
                }
                
                String mentionId = c + dNameString;
                final int start = matcher.start(),end;

                // Both branches splice the same way, so istrim does not change the result here.
                if (istrim) {
                    // Along with the marker, this cuts a copy of mentionId that directly follows
                    // it (only whitespace between), plus one character. Example: in
                    // "[Ann](zohoid:5) @Ann x" with dname "Ann", the match ends at 15 and "@Ann"
                    // is found at 16. That gives end 21, and the result is "@Annx".
                    int indexOfHighlightedPart = MentionsParser.findAdjacentRepeat(message, mentionId, matcher.end());
                    if(indexOfHighlightedPart == -1){
                        end = matcher.end();
                    }else{
                        end = indexOfHighlightedPart+mentionId.length()+1;
                    }
                    // Math.min keeps the cut inside the text when the absorbed repeat ends the
                    // message, because the extra character then lies past the end. Example:
                    // "[Ann](zohoid:5) @Ann" has length 20; the repeat at 16 gives end 21, which
                    // is clamped to 20.
                    SpannableStringBuilder replacedMessage=new SpannableStringBuilder(message.subSequence(0, start));
                    replacedMessage.append(mentionId);
                    replacedMessage.append(message.subSequence(Math.min(end, message.length()), message.length()));
                    message = new SpannableString(replacedMessage);
                }else{
                    int indexOfHighlightedPart = MentionsParser.findAdjacentRepeat(message, mentionId, matcher.end());
                    if(indexOfHighlightedPart == -1){
                        end = matcher.end();
                    }else{
                        end = indexOfHighlightedPart+mentionId.length()+1;
                    }
                    SpannableStringBuilder replacedMessage=new SpannableStringBuilder(message.subSequence(0, start));
                    replacedMessage.append(mentionId);
                    replacedMessage.append(message.subSequence(Math.min(end, message.length()), message.length()));
                    message = new SpannableString(replacedMessage);
                }

                // For user links fht maps the shown text to itself.
                if (fht != null) {
                    fht.put(mentionId, mentionId);
                }

                // The next find scans the rewritten text from index 0; the loop ends once no link
                // syntax is left.
                matcher.reset(message);

            }
        } catch (Exception e) {
            // A failure stops this pass only; matches already replaced stay replaced and later
            // ones are left as markup.
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return message;
        
    }
    
    
    private static SpannableString getNewUserMention(CliqUser cliqUser, HashMap msgMap, Pattern pattern, SpannableString message, char c, final Hashtable fht, final Context cxt, final TextView v, boolean istrim, boolean islink, final int textcolor, boolean drawline, Hashtable mentions, String chid) {
        try {
            Matcher matcher = pattern.matcher(message);
            while (matcher.find()) {

                String zuid = matcher.group(1);
                String dname = ZCUtil.getDname(cliqUser, zuid, null);

                String mapId=MENTION_DNAME_MAP+ chid;
                HashMap map;
                if(msgMap.containsKey(mapId)){
                    map=(HashMap)msgMap.get(mapId);
                }else{
                    map=new HashMap();
                }
                // Only the local name is recorded, so a name taken from the mentions table below
                // never reaches msgMap.
                map.put(zuid,dname);
                msgMap.put(mapId,map);


                // ht is null when the id is absent from the table; that only matters when dname is
                // also null, in which case ht.get throws and the outer catch ends the pass with
                // later markers left in place.
                Hashtable ht = (Hashtable) mentions.get(zuid);

                if (dname == null) {
                    dname = ZCUtil.getString(ht.get("name"));
                }
                String mentionId = c + dname;
                final int start = matcher.start();
                final int end = matcher.end();

                // Both branches splice identically, so istrim has no effect on user markers.
                if (istrim) {
                    SpannableStringBuilder replacedMessage=new SpannableStringBuilder(message.subSequence(0, start));
                    replacedMessage.append(mentionId);
                    replacedMessage.append(message.subSequence(end, message.length()));
                    message = new SpannableString(replacedMessage);
                } else {
                    SpannableStringBuilder replacedMessage=new SpannableStringBuilder(message.subSequence(0, start));
                    replacedMessage.append(mentionId);
                    replacedMessage.append(message.subSequence(end, message.length()));
                    message = new SpannableString(replacedMessage);
                }

                if (fht != null) {
                    fht.put(mentionId, mentionId);
                }
                // Restarts the scan on the rewritten text; an expanded name no longer has braces,
                // so it is not matched again.
                matcher.reset(message);
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }

        return message;
    }


    /**
     * Replaces each {#id} marker with the channel name read from the local database through
     * ChannelQueries, falling back to the name in the mentions table when no row exists or the
     * stored name is blank. A copy of the table name right after the marker is absorbed into the
     * cut. fht maps the shown name to the table name.
     */
    private static SpannableString getNewChannelMention(CliqUser cliqUser, HashMap msgMap, Pattern pattern, SpannableString message, char c, final Hashtable fht, final Context cxt, final TextView v, boolean istrim, boolean islink, final int textcolor, boolean drawline, Hashtable mentions, String chid) {
        try {
            Matcher matcher = pattern.matcher(message);
            while (matcher.find()) {
                String cliqEntityId = matcher.group(1);
                // The entry must exist: a channel id missing from the mentions table makes ht.get
                // throw before any query is made, and the outer catch ends the pass.
                Hashtable ht = (Hashtable) mentions.get(cliqEntityId);
                String mentionId = ZCUtil.getString(ht.get("name"));
                Cursor cursor=null;
                try {
                    cursor = ChannelQueries.INSTANCE.getChannelNameByOcId(cliqUser, cliqEntityId);
                    String name = null;
                    // Only the first row is read; with no row the marker falls back to the table
                    // name in the else branch.
                    if (cursor.moveToNext()) {
                        name = cursor.getString(0);

                        String mapId=MENTION_CHANNEL_OCID_MAP+ chid;
                        HashMap map;
                        if(msgMap.containsKey(mapId)){
                            map=(HashMap)msgMap.get(mapId);
                        }else{
                            map=new HashMap();
                        }
                        map.put(cliqEntityId,name);
                        msgMap.put(mapId,map);

                        // A blank database name is replaced only for display; the blank value was
                        // already recorded in msgMap above.
                        if (name == null || name.trim().length() == 0) {
                            name = mentionId;
                        }
                        if (name != null) {
                            if (istrim) {
                                // This cuts through a copy of the meta name directly after the
                                // marker (only whitespace between), with no extra character. The cut is clamped to
                                // the message length below.
                                int indexOfHighlightedPart = MentionsParser.findAdjacentRepeat(message, mentionId, matcher.end());
                                int end;
                                if (indexOfHighlightedPart == -1) {
                                    end = matcher.end();
                                } else {
                                    end = indexOfHighlightedPart + mentionId.length();
                                }
                                SpannableStringBuilder replacedMessage=new SpannableStringBuilder(message.subSequence(0, matcher.start()));
                                replacedMessage.append(name);
                                replacedMessage.append(message.subSequence(Math.min(end, message.length()), message.length()));
                                message = new SpannableString(replacedMessage);
                            } else {
                                int indexOfHighlightedPart = MentionsParser.findAdjacentRepeat(message, mentionId, matcher.end());
                                int end;
                                if (indexOfHighlightedPart == -1) {
                                    end = matcher.end();
                                } else {
                                    end = indexOfHighlightedPart + mentionId.length();
                                }
                                SpannableStringBuilder replacedMessage=new SpannableStringBuilder(message.subSequence(0, matcher.start()));
                                replacedMessage.append(name);
                                replacedMessage.append(message.subSequence(Math.min(end, message.length()), message.length()));
                                message = new SpannableString(replacedMessage);
                            }
                            // fht keys the shown database name to the mentions-table name.
                            if (fht != null) {
                                fht.put(name, mentionId);
                            }
                            mentionId = name;
                        }
                    } else {
                        // No local row: the table name is shown as it stands, absorbing an
                        // adjacent copy of it the same way as above.
                        if (istrim) {
                            int indexOfHighlightedPart = MentionsParser.findAdjacentRepeat(message, mentionId, matcher.end());
                            int end;
                            if (indexOfHighlightedPart == -1) {
                                end = matcher.end();
                            } else {
                                end = indexOfHighlightedPart + mentionId.length();
                            }
                            SpannableStringBuilder replacedMessage=new SpannableStringBuilder(message.subSequence(0, matcher.start()));
                            replacedMessage.append(mentionId);
                            replacedMessage.append(message.subSequence(Math.min(end, message.length()), message.length()));
                            message = new SpannableString(replacedMessage);
                        } else {
                            int indexOfHighlightedPart = MentionsParser.findAdjacentRepeat(message, mentionId, matcher.end());
                            int end;
                            if (indexOfHighlightedPart == -1) {
                                end = matcher.end();
                            } else {
                                end = indexOfHighlightedPart + mentionId.length();
                            }
                            SpannableStringBuilder replacedMessage=new SpannableStringBuilder(message.subSequence(0, matcher.start()));
                            replacedMessage.append(mentionId);
                            // Same clamp as Math.min in the other branches, written as an explicit
                            // check.
                            if (end >= message.length()) {
                                end = message.length();
                            }
                            replacedMessage.append(message.subSequence(end, message.length()));
                            message = new SpannableString(replacedMessage);
                        }
                        if (fht != null) {
                            fht.put(mentionId, mentionId);
                        }
                    }
                } catch (Exception e) {
                    // Wrapping and rethrowing sends a query or splice failure to the outer catch,
                    // which logs it and ends the pass; the finally runs first.
                    throw new Exception(e);
                } finally {
                    try {
                        // The cursor is closed for every match, found or not; if the query failed,
                        // cursor is null and the exception from close is caught and logged here
                        // rather than replacing the rethrown one.
                        cursor.close();
                    } catch (Exception e) {
                        Log.e("ZohoCliq",Log.getStackTraceString(e));
                    }
                }
                int start = message.toString().indexOf(mentionId, matcher.start());
                // Restarts the scan on the rewritten text, so the next find begins at index 0.
                matcher.reset(message);
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }

        return message;
    }


    private static SpannableString getSpecialMention(CliqUser cliqUser,HashMap msgMap,Pattern pattern, SpannableString message, char c, final Hashtable fht, final Context cxt, final TextView v, boolean istrim, boolean islink, final int textcolor, boolean drawline, Hashtable mentions,String chid) {
        try {
            Matcher matcher = pattern.matcher(message);
            while (matcher.find()) {
                String linkBaseUrl = matcher.group(1);
                Hashtable ht = (Hashtable) mentions.get(linkBaseUrl);
                int type = ZCUtil.getInteger(ht.get("type"));
                String id = ZCUtil.getString(ht.get("id"));
                String dname = ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().getSpecialMentionDisplayName(id);

                String mapId=MENTION_SPECIAL_MAP+ chid;
                HashMap map;
                if(msgMap.containsKey(mapId)){
                    map=(HashMap)msgMap.get(mapId);
                }else{
                    map=new HashMap();
                }
                map.put(id,dname);
                msgMap.put(mapId,map);


                // If the configuration returns null, string concatenation makes this "@null".
                String mentionId = c + dname;
                final int start = matcher.start();
                final int end = matcher.end();
                // With istrim the text before and after the marker goes through
                // MentionsParser.trimSpannable before joining, unlike the user and channel passes,
                // where istrim makes no difference.
                if (istrim) {
                    message = new SpannableString(TextUtils.concat(MentionsParser.trimSpannable(message.subSequence(0, start)), mentionId, MentionsParser.trimSpannable(message.subSequence(Math.min(end, message.length()), message.length()))));
                } else {
                    message = new SpannableString(TextUtils.concat(message.subSequence(0, start), mentionId, message.subSequence(Math.min(end, message.length()), message.length())));
                }
                if (fht != null) {
                    fht.put(mentionId, mentionId);
                }
                int index = message.toString().indexOf(mentionId, start);
                if (index != -1 && islink) {
                    message.setSpan(null, index, index + mentionId.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Restarts the scan from index 0 on the rewritten text.
                matcher.reset(message);
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }

        return message;
    }

    /**
     * Expands legacy markers laid out as {kind:id:type:name:kind}, choosing by the type field held
     * in dNameString: "1" resolves a user name, "3" looks up a channel, and any other value shows
     * the marker name with no lookup. Example: split with limit 4 on {mention:42:1:Ann:mention}
     * gives strArr[1] "42" and strArr[2] "1", while group 2 gives "Ann"; the limit keeps any
     * colons of the name inside strArr[3]. It is the only pass that takes a callback for a click
     * span.
     */
    public static SpannableString getMentionedString(CliqUser cliqUser,Pattern pattern, SpannableString message, char c,final Hashtable fht,final  Context cxt, final TextView v,  boolean istrim, boolean islink, final int textcolor, boolean drawline,HashMap msgMap, CustomSpanCallBack customSpanCallBack, String chid){

        try {
            Matcher matcher = pattern.matcher(message);
            while (matcher.find()) {
                String temp = matcher.group(0);
                String[] strArr = temp.split(":", 4);
                String id =strArr[1];
                String dNameString =strArr[2];

                String dname=matcher.group(2);

                ClickableSpan customSpan = null;
                if (customSpanCallBack != null) {
                    // The span is requested before any replacement, with the type parsed as an
                    // integer, the marker name and the raw id.
                    customSpan = customSpanCallBack.getMentionClickableSpan(cxt, cliqUser, ZCUtil.getInteger(dNameString), dname, id, textcolor, drawline, null);
                }

                if (dNameString != null && dNameString.trim().length() > 0) {

                    // Type 1: the shown name comes from ZCUtil.getDname with the marker name
                    // passed as its third argument, and that result is what msgMap records.
                    if (dNameString.equalsIgnoreCase("1")) {
                        String resolvedName = ZCUtil.getDname(cliqUser, id, dname);
                        String mapId=MENTION_DNAME_MAP+ chid;
                        HashMap map;
                        if(msgMap.containsKey(mapId)){
                            map=(HashMap)msgMap.get(mapId);
                        }else{
                            map=new HashMap();
                        }
                        map.put(id,resolvedName);
                        msgMap.put(mapId,map);

                        String fullName = c + resolvedName;
                        if (istrim) {
                            // This also cuts a copy of dname directly after the marker (only
                            // whitespace between), plus one character. A plain copy of the name
                            // right after the marker is therefore absorbed into the replacement.
                            int indexOfHighlightedPart = MentionsParser.findAdjacentRepeat(message, dname, matcher.end());
                            int end;
                            if (indexOfHighlightedPart == -1) {
                                end = matcher.end();
                            } else {
                                end = indexOfHighlightedPart + (dname.length() + 1);
                            }
                            int start = matcher.start();
                            SpannableStringBuilder replacedMessage=new SpannableStringBuilder(message.subSequence(0, start));
                            replacedMessage.append(fullName);
                            replacedMessage.append(message.subSequence(Math.min(end, message.length()), message.length()));
                            message = new SpannableString(replacedMessage);
                        } else {
                            int indexOfHighlightedPart = MentionsParser.findAdjacentRepeat(message, dname, matcher.end());
                            int end;
                            if (indexOfHighlightedPart == -1) {
                                end = matcher.end();
                            } else {
                                end = indexOfHighlightedPart + (dname.length() + 1);
                            }
                            int start = matcher.start();
                            SpannableStringBuilder replacedMessage=new SpannableStringBuilder(message.subSequence(0, start));
                            replacedMessage.append(fullName);
                            replacedMessage.append(message.subSequence(Math.min(end, message.length()), message.length()));
                            message = new SpannableString(replacedMessage);
                        }
                        if (fht != null) {
                            // fht maps the shown @name to the marker name rather than to itself.
                            fht.put(fullName, dname);
                        }
                        // dname now holds the shown text, so the span search after this branch
                        // finds the replacement; the other branches do the same.
                        dname = fullName;
                    } else if(!dNameString.equalsIgnoreCase("3")){

                        String fullName = c + dname;
                        if (istrim) {
                            // The search here is for c plus the name directly after the marker
                            // (only whitespace between). end covers that copy and nothing after it.
                            int indexOfHighlightedPart = MentionsParser.findAdjacentRepeat(message, fullName, matcher.end());
                            int end;
                            if (indexOfHighlightedPart == -1) {
                                end = matcher.end();
                            } else {
                                end = indexOfHighlightedPart + fullName.length();
                            }
                            // Here istrim does matter: both neighbouring parts go through
                            // MentionsParser.trimSpannable before joining.
                            SpannableStringBuilder replacedMessage=new SpannableStringBuilder(MentionsParser.trimSpannable(message.subSequence(0, matcher.start())));
                            replacedMessage.append(fullName);
                            if(end>=message.length()){
                                end=message.length();
                            }
                            replacedMessage.append(MentionsParser.trimSpannable(message.subSequence(end, message.length())));
                            message = new SpannableString(replacedMessage);
                        } else {
                            int indexOfHighlightedPart = MentionsParser.findAdjacentRepeat(message, fullName, matcher.end());
                            int end;
                            if (indexOfHighlightedPart == -1) {
                                end = matcher.end();
                            } else {
                                end = indexOfHighlightedPart + fullName.length();
                            }
                            SpannableStringBuilder replacedMessage=new SpannableStringBuilder(message.subSequence(0, matcher.start()));
                            replacedMessage.append(fullName);
                            if(end>=message.length()){
                                end=message.length();
                            }
                            replacedMessage.append(message.subSequence(end, message.length()));
                            message = new SpannableString(replacedMessage);
                        }
                        if (fht != null) {
                            fht.put(fullName, fullName);
                        }
                        dname = fullName;
                    }else{

                        // Type 3: the id is looked up as a channel, and the shown text is the
                        // channel name without the c prefix.
                        Cursor cursor = null;
                        try {
                            cursor = ChannelQueries.INSTANCE.getChannelNameByOcId(cliqUser, id);
                            String name = null;
                            if (cursor.moveToNext()) {
                                // The local channel name is recorded even if it is blank, and a
                                // blank name is shown as the marker name.
                                name = cursor.getString(0);

                                String mapId=MENTION_CHANNEL_OCID_MAP+ chid;
                                HashMap map;
                                if(msgMap.containsKey(mapId)){
                                    map=(HashMap)msgMap.get(mapId);
                                }else{
                                    map=new HashMap();
                                }
                                map.put(id,name);
                                msgMap.put(mapId,map);

                                if (name == null || name.trim().length() == 0) {
                                    name = dname;
                                }
                                if (name != null) {

                                    if (istrim) {
                                        int indexOfHighlightedPart = MentionsParser.findAdjacentRepeat(message, dname, matcher.end());
                                        int end;
                                        if (indexOfHighlightedPart == -1) {
                                            end = matcher.end();
                                        } else {
                                            end = indexOfHighlightedPart + dname.length();
                                        }
                                        SpannableStringBuilder replacedMessage=new SpannableStringBuilder(message.subSequence(0, matcher.start()));
                                        replacedMessage.append(name);
                                        if(end>=message.length()){
                                            end=message.length();
                                        }
                                        replacedMessage.append(message.subSequence(end, message.length()));
                                        message = new SpannableString(replacedMessage);
                                    } else {
                                        int indexOfHighlightedPart = MentionsParser.findAdjacentRepeat(message, dname, matcher.end());
                                        int end;
                                        if (indexOfHighlightedPart == -1) {
                                            end = matcher.end();
                                        } else {
                                            end = indexOfHighlightedPart + dname.length();
                                        }
                                        SpannableStringBuilder replacedMessage=new SpannableStringBuilder(message.subSequence(0, matcher.start()));
                                        replacedMessage.append(name);
                                        replacedMessage.append(message.subSequence(Math.min(end,message.length()), message.length()));
                                        message = new SpannableString(replacedMessage);
                                    }
                                    if (fht != null) {
                                        // fht maps the shown channel name to the marker name.
                                        fht.put(name, dname);
                                    }
                                    dname = name;
                                }
                            } else {
                                // No local row: the marker name itself is shown, absorbing an
                                // adjacent copy of it.
                                if (istrim) {
                                    int indexOfHighlightedPart = MentionsParser.findAdjacentRepeat(message, dname, matcher.end());
                                    int end;
                                    if (indexOfHighlightedPart == -1) {
                                        end = matcher.end();
                                    } else {
                                        end = indexOfHighlightedPart + dname.length();
                                    }
                                    SpannableStringBuilder replacedMessage=new SpannableStringBuilder(message.subSequence(0, matcher.start()));
                                    replacedMessage.append(dname);
                                    replacedMessage.append(message.subSequence(Math.min(end,message.length()), message.length()));
                                    message = new SpannableString(replacedMessage);
                                } else {
                                    int indexOfHighlightedPart = MentionsParser.findAdjacentRepeat(message, dname, matcher.end());
                                    int end;
                                    if (indexOfHighlightedPart == -1) {
                                        end = matcher.end();
                                    } else {
                                        end = indexOfHighlightedPart + dname.length();
                                    }
                                    SpannableStringBuilder replacedMessage=new SpannableStringBuilder(message.subSequence(0, matcher.start()));
                                    replacedMessage.append(dname);
                                    if(end>=message.length()){
                                        end=message.length();
                                    }
                                    replacedMessage.append(message.subSequence(end, message.length()));
                                    message = new SpannableString(replacedMessage);
                                }
                                if (fht != null) {
                                    fht.put(dname, dname);
                                }
                            }
                        } catch (Exception e) {
                            // Rethrown so the outer catch logs it and ends the pass; the finally
                            // closes the cursor first, and a failing close on a null cursor is
                            // only logged.
                            throw new Exception(e);
                        } finally {
                            try {
                                cursor.close();
                            } catch (Exception e) {
                                Log.e("ZohoCliq",Log.getStackTraceString(e));
                            }
                        }

                    }


                }

                // matcher.start() still reports the old match because reset has not run yet, and
                // the replacement was spliced in at that index, so the search finds the shown text
                // from there. If it is not found, start is -1 and no span is set; with no callback
                // customSpan is null and nothing is attached.
                int start = message.toString().indexOf(dname, matcher.start());
                if (start != -1 && islink && customSpan != null) {
                    message.setSpan(customSpan, start, start + dname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // The next find restarts at index 0 of the rewritten text; names already expanded
                // no longer carry the brace markup, so they are not matched again.
                matcher.reset(message);
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }

        return  message;
    }
}
