/*
 * Turns a message body into a display Spannable in which encoded mentions become readable text
 * with clickable spans. The text is first rendered as HTML or markdown. A fixed chain of regex
 * passes then rewrites link-style mentions (zohoid, mail and tagid links). When the link table
 * carries a "mentions" table, further passes rewrite brace tokens for users, groups, bots,
 * channels and special mentions. Each pass takes the previous pass's SpannableString and returns a
 * rebuilt one, and an optional Hashtable collects the mention texts the passes insert.
 */
package com.zoho.cliq.chatclient.parser;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.widget.TextView;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.api.callbacks.CustomSpanCallBack;
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager;
import com.zoho.cliq.chatclient.utils.ViewUtil;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.chat.DottedUnderlineSpan;
import com.zoho.cliq.chatclient.utils.chat.MarkDownUtil;
import com.zoho.cliq.chatclient.utils.chat.MyHtmlTagHandler;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static methods and string constants; no state is kept between calls.
 */
public class MentionParser2 {

    /**
     * Public keys for callers; the parsing methods below do not read them and build their own map
     * keys, such as "mention_dname_map" and "mention_channel_ocid".
     */
    public static final String MSG_MENTION_KEY = "msg_mention";
    public static final String FORMATTED_MSG_LIST_KEY = "formatted_list_msg";
    public static final String FORMATTED_MSG_TABLE_ROW_KEY = "formatted_table_row_msg";
    public static final String FORMATTED_MSG_TABLE_HEADER_KEY = "formatted_table_header_msg";
    public static final String FORMATTED_MSG_LABEL_KEY = "formatted_label_msg_key";
    public static final String FORMATTED_MSG_LABEL_VALUE_KEY = "formatted_label_msg_value";
    public static final String FORMATTED_MSG_DATA_KEY = "formatted_msg_data";
    public static final String FORMATTED_MSG_KEY = "formatted_msg";

    public static final String USER_MSG_DETAILS_KEY = "user_message_details";
    public static final String FORMATTED_MSG_BTN_KEY = "formatted_msg_btn";
    public static final String LINK_HTML_BUTTON_KEY = "link_html_btn";
    public static final String PERMALINK_MSG_KEY = "permalink_msg";
    public static final String PERMALINK_MSG_DESC_KEY = "permalink_msg_desc";
    public static final String COMMENT_MSG_KEY = "comment_msg";
    public static final String REPLY_COMMENT_MSG_KEY = "reply_comment_msg";
    public static final String STATIC_BUTTON_KEY = "static_btn_mention";

    /**
     * Picks the display-name map stored in mentionUsers under "mention_dname_map" plus
     * forWhFieldKey and delegates with isRTE set to false. If mentionUsers is null or lacks that
     * key, the map passed on is null and link labels or table names are used unchanged.
     */
    public static Spannable parseHtmlData(final CliqUser cliqUser, HashMap mentionUsers, boolean orginal, final Context cxt,
                                          String htmlString, final TextView textViewHelper, boolean trimHtml,
                                          boolean addSpans, int color, boolean isChat, Hashtable linkHashtable,
                                          String chatid, boolean isTemp, CustomSpanCallBack customSpanCallBack, String forWhFieldKey) {

        String key = "mention_dname_map" +  forWhFieldKey;
        Map<String, String> displayNames = (mentionUsers != null && mentionUsers.containsKey(key))? (HashMap<String, String>) mentionUsers.get(key): null;
        return parseHtmlData(cliqUser, mentionUsers, orginal, cxt, htmlString, textViewHelper, trimHtml, addSpans, color, isChat, linkHashtable, chatid, isTemp, customSpanCallBack, displayNames, false);
    }

    /**
     * Renders the text, then runs the mention passes in a fixed order. original skips markdown and
     * link matching, isTemp picks the HTML path, and displayNames overrides user names by id. When
     * no "mentions" table is present, brace tokens are left as literal text.
     */
    public static Spannable parseHtmlData(final CliqUser cliqUser, HashMap mentionUsers, boolean original, final Context cxt,
                                          String htmlString, final TextView textViewHelper, boolean trimHtml,
                                          boolean addSpans, int color, boolean isChat, Hashtable linkHashtable,
                                          String chatid, boolean isTemp, CustomSpanCallBack customSpanCallBack,
                                          Map<String, String> displayNames, boolean isRTE) {
        // The collector exists only when a TextView helper is passed; every pass checks it for
        // null before writing, so without a helper nothing is collected.
        Hashtable<String, Object> globalUsers = (textViewHelper != null ? new Hashtable() : null);

        // Holds the current result and is reassigned after every step, so an exception in any step
        // returns the text as it stood after the last completed step.
        SpannableString spannableString = new SpannableString(htmlString);


        try {
            spannableString = new SpannableString(TextUtils.concat(htmlString.trim()));
            Spanned formattedString;

            if(isTemp) {
                // Renaming the strong tags to a tag Html.fromHtml does not know routes them to
                // MyHtmlTagHandler, which receives the TextView helper and color, instead of the
                // framework's own bold handling.
                formattedString = Html.fromHtml(htmlString.replaceAll("<strong>", "<cliq_strong>").replaceAll("</strong>", "</cliq_strong>"), 2, null, new MyHtmlTagHandler(textViewHelper, color));

                // On the HTML path, link matching runs only for non-original text; whether the
                // chat id belongs to a bot is looked up and passed on.
                if (!original) {
                    formattedString = MarkDownUtil.matchAndReplaceLink(cliqUser, cxt, color, new SpannableStringBuilder(formattedString), MarkDownUtil.isBotSender(chatid), isChat, isRTE);
                }
            }
            else {
                // Outside the HTML path, non-original text gets full markdown with the same color
                // for every color argument, and original text is kept verbatim in a plain builder.
                if (!original)
                    formattedString = MarkDownUtil.applyMarkDown(cliqUser, cxt, new SpannableStringBuilder(htmlString), color,  color, color,false, MarkDownUtil.isBotSender(chatid), isChat, true, false, isRTE, color, false);
                else
                    formattedString = new SpannableStringBuilder(htmlString);
            }

            // Trimming happens before any mention pass, so the regex positions below refer to the
            // trimmed text.
            formattedString = MentionsParser.trimSpannable1(formattedString);
            spannableString = new SpannableString(TextUtils.concat(formattedString));
            // Group 1 is the label: each of its characters is taken only where "](...)" does not
            // begin, so a label cannot run into the next link. Group 2 is a numeric id. Example:
            // "[Ann](zohoid:12)" gives label "Ann" and id "12".
            Pattern pattern = Pattern
                    .compile("\\[((?:(?!\\]\\(.+?\\)).)+?)]\\(zohoid:([0-9]+?)\\)");
            spannableString = getMentionedString1(cliqUser, pattern, spannableString, '@',
                    globalUsers, cxt, textViewHelper, trimHtml, addSpans, color, isChat, customSpanCallBack, displayNames);


            // Same label rule for ids shaped like "o-CT-5-77", which the digits-only pattern above
            // cannot match because of the letters.
            pattern = Pattern
                    .compile("\\[((?:(?!\\]\\(.+?\\)).)+?)]\\(zohoid:(o-CT-[0-9]*[-][0-9]+?)\\)");
            spannableString = getMentionedString1(cliqUser, pattern, spannableString, '@',
                    globalUsers, cxt, textViewHelper, trimHtml, addSpans, color, isChat, customSpanCallBack, displayNames);

            // Mail links carry an address after "mail:"; MentionsParser.getMailString handles them
            // and receives no collector, helper or span callback.
            Pattern mailPattern = Pattern.compile("\\[((?:(?!\\]\\(.+?\\)).)+?)]\\(mail:([a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,})\\)");
            spannableString = (MentionsParser.getMailString(cliqUser, mailPattern, spannableString, cxt, addSpans, color, isChat));

            // Hashtag links have the form "[value](tagid:digits)"; that pass changes nothing
            // unless hash tags are enabled in the client sync configuration.
            Pattern pattern1 = Pattern.compile("\\[(.*?)\\]\\(tagid:([0-9]+)\\)");
            spannableString = getNewHashTagMention(cliqUser, pattern1, spannableString, '@', globalUsers, cxt, textViewHelper, trimHtml, addSpans, color, isChat);

            // Every brace token below is resolved through this "mentions" table, keyed by the id
            // captured from the token.
            if (linkHashtable != null && linkHashtable.containsKey("mentions")) {
                Hashtable mentionHashtable = (Hashtable) linkHashtable.get("mentions");
                pattern1 = Pattern.compile("\\{@([0-9]*)\\}");
                spannableString = getNewUserMention(cliqUser, pattern1, spannableString, '@', globalUsers, cxt, textViewHelper, trimHtml, addSpans, color, isChat, mentionHashtable, customSpanCallBack, displayNames);

                pattern1 = Pattern.compile("\\{@(o-CT-[0-9]*[-][0-9]*)\\}");
                spannableString = getNewUserMention(cliqUser, pattern1, spannableString, '@', globalUsers, cxt, textViewHelper, trimHtml, addSpans, color, isChat, mentionHashtable, customSpanCallBack, displayNames);

                // Group tokens like "{@G12}" are not taken by the user patterns above because 'G'
                // is neither a digit nor the "o-CT-" prefix.
                pattern1 = Pattern.compile("\\{@G([0-9]*)\\}");
                spannableString = MentionsParser.getNewGroupMention(cliqUser, pattern1, spannableString, '@', globalUsers, cxt, textViewHelper, trimHtml, addSpans, color, isChat, mentionHashtable);

                pattern1 = Pattern.compile("\\{@(b-[0-9]*)\\}");
                spannableString = MentionsParser.getNewBotMention(cliqUser, pattern1, spannableString, '@', globalUsers, cxt, textViewHelper, trimHtml, addSpans, color, isChat, mentionHashtable);

                // Channel tokens start with '#' and then O or T and digits, such as "{#T5}"; the
                // empty suffix makes the channel map key exactly "mention_channel_ocid".
                pattern1 = Pattern.compile("\\{#([OT][0-9]*)\\}");
                spannableString = getNewChannelMention(cliqUser, mentionUsers, pattern1, spannableString, '@', globalUsers, cxt, textViewHelper, trimHtml, addSpans, color, isChat, mentionHashtable, customSpanCallBack, "");

                // This pattern accepts any "{@...}" token, so it must stay after the user, group
                // and bot passes. If it ran earlier, it would consume their tokens and look them
                // up as special mentions. The "+" and "-" tokens below never match it, because the
                // character after '{' is not '@'.
                pattern1 = Pattern.compile("\\{@(.+?)\\}");
                spannableString = getSpecialMention(cliqUser, pattern1, spannableString, '@', globalUsers, cxt, textViewHelper, trimHtml, addSpans, color, isChat, mentionHashtable, customSpanCallBack);

                // "{+@id}" and "{-@id}" reuse the user pass with '+' or '-' as prefix, so "{+@7}"
                // for a user named Bo becomes "+Bo".
                pattern1 = Pattern.compile("\\{\\+@([0-9]*)\\}");
                spannableString = getNewUserMention(cliqUser, pattern1, spannableString, '+', globalUsers, cxt, textViewHelper, trimHtml, addSpans, color, isChat, mentionHashtable, customSpanCallBack, displayNames);

                pattern1 = Pattern.compile("\\{\\-@([0-9]*)\\}");
                spannableString = getNewUserMention(cliqUser, pattern1, spannableString, '-', globalUsers, cxt, textViewHelper, trimHtml, addSpans, color, isChat, mentionHashtable, customSpanCallBack, displayNames);
            }
        } catch (Exception e) {
            // Reached by failures in rendering, trimming or a helper pass that does not catch its
            // own errors; the passes after the failing one are skipped.
            Log.e("ZohoCliq",  Log.getStackTraceString(e));
        }

        return spannableString;
    }

    /**
     * Replaces "[label](zohoid:id)" links with replaceChar plus the name, and drops a repeat of
     * that name directly after the link.
     */
    public static SpannableString getMentionedString1(CliqUser cliqUser, Pattern pattern, SpannableString cntString, char replaceChar,
                                                         final Hashtable globalUsers, final Context cxt, final TextView textViewHelper, boolean trimHtml,
                                                         boolean addSpans, final int color, boolean isChat, CustomSpanCallBack customSpanCallBack,
                                                         Map<String, String> displayNames) {
        // Each iteration rebuilds the whole string and resets the matcher on it, so matching
        // restarts at index 0. The link just replaced no longer holds its "](zohoid:" part, so the
        // next find lands on the next link still in the text.
        SpannableString hashtagParsedString = cntString;

        try {
            Matcher matcher = pattern.matcher(cntString);
            while (matcher.find()) {
                String mentionString = matcher.group(1);
                String mentionZUID = matcher.group(2);
                // A display name stored for the id overrides the link label. The callback receives
                // the chosen name without the prefix, with type 1, the same value the brace-token
                // user pass uses.
                String name_ = displayNames != null && displayNames.containsKey(mentionZUID)? displayNames.get(mentionZUID): null;
                if(name_ != null) {
                    mentionString = name_;
                }
                // With no callback the span is null; the link is still replaced by text, only
                // without a click target.
                ClickableSpan mentionClickSpan = customSpanCallBack != null? customSpanCallBack.getMentionClickableSpan(cxt, cliqUser, 1, mentionString, mentionZUID, color, isChat, null): null;

                mentionString = replaceChar + mentionString;

                SpannableStringBuilder res_username = new SpannableStringBuilder();

                if (trimHtml) {

                    String tempstring = hashtagParsedString.toString();

                    int lastindex;

                    // Drop a repeated mention name that directly follows the link, along with one extra character
                    lastindex = MentionsParser.findAdjacentRepeat(tempstring, mentionString, matcher.end());

                    // Worked example: in "[Ann](zohoid:12) @Ann x" the match covers 0..16 and
                    // "@Ann" is found at 17, so lastindex becomes 17 + 4 + 1 = 22, and everything
                    // from 0 up to 22 is replaced by "@Ann". With no "@Ann" right after, only the
                    // link itself is cut out.
                    if (lastindex == -1) {
                        lastindex = matcher.end();
                    } else
                        lastindex = Math.min(lastindex + mentionString.length() + 1, hashtagParsedString.length());

                    res_username.append(hashtagParsedString.subSequence(0, matcher.start()));
                    res_username.append(mentionString);
                    res_username.append(hashtagParsedString.subSequence(lastindex, hashtagParsedString.length()));
                    hashtagParsedString = new SpannableString(res_username);
                } else {
                    // Same splice as the trimHtml branch, including the extra character skipped
                    // after a repeated name.
                    String tempstring = hashtagParsedString.toString();
                    int lastindex;
                    lastindex = MentionsParser.findAdjacentRepeat(tempstring, mentionString, matcher.end());
                    if (lastindex == -1) {
                        lastindex = matcher.end();
                    } else
                        lastindex = Math.min(lastindex + mentionString.length() + 1, hashtagParsedString.length());
                    res_username = new SpannableStringBuilder();
                    res_username.append(hashtagParsedString.subSequence(0, matcher.start()));
                    res_username.append(mentionString);
                    res_username.append(hashtagParsedString.subSequence(lastindex, hashtagParsedString.length()));
                    hashtagParsedString = new SpannableString(res_username);
                }


                // The inserted text, prefix included, is both key and value, so "@Ann" maps to
                // "@Ann"; a later mention of the same name writes the same entry.
                if (globalUsers != null) {
                    globalUsers.put(mentionString, mentionString);
                }
                // The search starts at the old match start, where the new text was just placed, so
                // the span lands on this occurrence and not on an identical name earlier in the
                // text. SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is typed at
                // its edges.
                int cindex = hashtagParsedString.toString().indexOf(mentionString, matcher.start());
                if (cindex != -1 && addSpans && mentionClickSpan != null) {
                    hashtagParsedString.setSpan(mentionClickSpan, cindex, cindex + mentionString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The matcher must be pointed at the rebuilt string; its offsets refer to the old
                // one and would be wrong for the new text.
                matcher.reset(hashtagParsedString);
            }
        } catch (Exception e) {
            Log.e("ZohoCliq",  Log.getStackTraceString(e));
        }
        return hashtagParsedString;

    }

    /**
     * Replaces each hashtag link with '#' plus its value and attaches a click span and, in chat
     * views, a dotted underline in the hashtag color.
     */
    public static SpannableString getNewHashTagMention(CliqUser cliqUser, Pattern pattern, SpannableString cntString, char replaceChar, final Hashtable globalUsers, final Context cxt, final TextView textViewHelper, boolean trimHtml, boolean addSpans, int color, boolean isChat) {
        SpannableString newMentionString = cntString;
        ClickableSpan hashTagMention;
        try {
            // With hash tags disabled the input is returned unchanged, tagid links included.
            if(ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().isHashTagsEnabled()) {
                Matcher matcher = pattern.matcher(cntString);
                while (matcher.find()) {
                    String hashTagValue = matcher.group(1);
                    String mentionString1 = "#" + hashTagValue;
                    String hashTagId = matcher.group(2);
                    // The bare value without '#' is what the span callback receives, together with
                    // the tag id.
                    String hashTagValue1 = hashTagValue;

                    SpannableStringBuilder newMentionString1 = new SpannableStringBuilder();

                    newMentionString1.append(newMentionString.subSequence(0, matcher.start()));
                    newMentionString1.append(mentionString1);
                    // A "#value" directly after the link is dropped too, but unlike user links no
                    // extra character is skipped. Example: in "[go](tagid:9) #go!" the match
                    // covers 0..13 and "#go" is at 14, so lastindex is 17 and the result is
                    // "#go!".
                    int lastindex = MentionsParser.findAdjacentRepeat(newMentionString, mentionString1, matcher.end());
                    if (lastindex == -1) {
                        lastindex = matcher.end();
                    } else

                        lastindex += (mentionString1.length());

                    // Keeps subSequence in range; an index equal to the length simply appends no
                    // tail.
                    if(lastindex >= newMentionString.length())
                    {

                        lastindex = newMentionString.length();
                    }
                    newMentionString1.append(newMentionString.subSequence(lastindex, newMentionString.length()));
                    newMentionString = new SpannableString(newMentionString1);

                    // The SDK's default hashtag color is used first. When a context is given, the
                    // color from the theme attribute named by the SDK callback replaces it; if
                    // that lookup fails, the failure is logged and the default stays.
                    int hashTagColor = CliqSdk.INSTANCE.getChatSDKCallback().getHashTagColor();
                    if(cxt != null) {
                            try {
                                hashTagColor = ViewUtil.getAttributeColor(cxt, CliqSdk.INSTANCE.getChatSDKCallback().getHashTagAttribute());
                            } catch (Exception e) {
                                Log.e("ZohoCliq", Log.getStackTraceString(e));
                            }
                        }
                        // The span comes from the static callback on MarkDownUtil, not from an
                        // argument, with type 8, isChat passed as false and no map.
                        if(MarkDownUtil.customSpanCallBack != null)
                        {
                            hashTagMention=  MarkDownUtil.customSpanCallBack.getMentionClickableSpan(cxt, cliqUser, 8, hashTagValue1, hashTagId, hashTagColor, false, null);
                        }
                        else
                        hashTagMention = null;
                        int attrIndex = newMentionString.toString().indexOf(mentionString1, matcher.start());
                    // The span here depends only on the callback returning one and on finding the
                    // text, not on addSpans.
                    if (attrIndex != -1 && hashTagMention != null) {
                        newMentionString.setSpan(hashTagMention, attrIndex, attrIndex + mentionString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // In chat views a dotted underline covers the same range as the click
                        // span.
                        if (isChat) {
                            newMentionString.setSpan(new DottedUnderlineSpan(null, hashTagColor, mentionString1), attrIndex, attrIndex + mentionString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                    matcher.reset(newMentionString);
                }
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return newMentionString;
    }

    /**
     * Replaces channel tokens with the channel's name from the mentions table, with no prefix
     * character. When mentionUsers stores a replacement text for that channel id, that text is
     * used instead.
     */
    public static SpannableString getNewChannelMention(CliqUser cliqUser, HashMap mentionUsers, Pattern pattern, SpannableString cntString, char replaceChar,
                                                          final Hashtable globalUsers, final Context cxt, final TextView textViewHelper, boolean trimHtml,
                                                          boolean addSpans, final int color, boolean isChat, Hashtable mentionHashtable, CustomSpanCallBack customSpanCallBack, String forWhFieldKey) {

        SpannableString newMentionString = cntString;
        try {
            Matcher matcher = pattern.matcher(cntString);
            String key = "mention_channel_ocid" +  forWhFieldKey;
            // The per-channel replacement texts sit in mentionUsers under "mention_channel_ocid"
            // plus forWhFieldKey. If that map is absent, every channel takes the plain-name path.
            HashMap mention_channel_ocids = mentionUsers != null && mentionUsers.containsKey(key)? (HashMap) mentionUsers.get(key): null;

            while (matcher.find()) {

                String channelZUID = matcher.group(1);

                // Each channel id needs an entry with a "name" in the mentions table. A missing
                // entry throws, which ends the loop through the outer catch and keeps the
                // replacements made so far.
                String mentionString = ZCUtil.getString(((Hashtable) mentionHashtable.get(channelZUID)).get("name"));

                ClickableSpan mentionSpan = null;


                    if(customSpanCallBack != null) {
                        // The callback gets type 3, the plain name and the whole mentionUsers map,
                        // and the span is requested before any replacement text is chosen.
                        mentionSpan = customSpanCallBack.getMentionClickableSpan(cxt, cliqUser, 3, mentionString, channelZUID, color, isChat, mentionUsers);
                    }


                try {
                    SpannableStringBuilder newMentionString1 = new SpannableStringBuilder();

                    // A non-blank transformed text for this channel replaces its plain name
                    if (mention_channel_ocids != null && mention_channel_ocids.containsKey(channelZUID)) {
                        // Only a non-blank replacement text is spliced in; its span and collector
                        // entry follow from this branch.
                        String mention_transformation = (String) mention_channel_ocids.get(channelZUID);
                        if (mention_transformation != null && mention_transformation.trim().length() > 0) {

                            if (trimHtml) {
                                // The repeat search looks for the plain name, not the replacement
                                // text, and skips no extra character. Example: for "{#T5}
                                // General", the match covers 0..5; if "General" is reported at 6,
                                // lastindex is 13, and all of "{#T5} General" becomes the
                                // replacement text.
                                int lastindex = MentionsParser.findAdjacentRepeat(newMentionString, mentionString, matcher.end());
                                if (lastindex == -1) {
                                    lastindex = matcher.end();
                                } else
                                    lastindex += mentionString.length();

                                newMentionString1.append(newMentionString.subSequence(0, matcher.start()));
                                newMentionString1.append(mention_transformation);
                                if(lastindex >= newMentionString.length())
                                {
                                    lastindex = newMentionString.length();
                                }
                                newMentionString1.append(newMentionString.subSequence(lastindex, newMentionString.length()));
                            } else {
                                int lastindex = MentionsParser.findAdjacentRepeat(newMentionString, mentionString, matcher.end());
                                if (lastindex == -1) {
                                    lastindex = matcher.end();
                                } else
                                    lastindex += mentionString.length();
                                newMentionString1.append(newMentionString.subSequence(0, matcher.start()));
                                newMentionString1.append(mention_transformation);
                                if(lastindex >= newMentionString.length())
                                {
                                    lastindex = newMentionString.length();
                                }
                                newMentionString1.append(newMentionString.subSequence(lastindex, newMentionString.length()));

                            }

                            newMentionString = new SpannableString(newMentionString1);


                            if (globalUsers != null) {
                                // Here the collector maps the shown replacement text to the
                                // channel's plain name, while the other passes map a text to
                                // itself.
                                globalUsers.put(mention_transformation, mentionString);
                            }
                            // Switching to the replacement text makes the span search and span
                            // range below cover what is actually shown.
                            mentionString = mention_transformation;
                        }
                    }

                    else {
                        // Without a stored replacement, the plain name alone replaces the token,
                        // with the same repeat rule.
                        if (trimHtml) {

                            int lastindex = MentionsParser.findAdjacentRepeat(newMentionString, mentionString, matcher.end());
                            if (lastindex == -1) {
                                lastindex = matcher.end();
                            } else
                                lastindex += mentionString.length();

                            newMentionString1.append(newMentionString.subSequence(0, matcher.start()));
                            newMentionString1.append(mentionString);
                            if(lastindex >= newMentionString.length())
                            {
                                lastindex = newMentionString.length();
                            }
                            newMentionString1.append(newMentionString.subSequence(lastindex, newMentionString.length()));
                        } else {
                            int lastindex = MentionsParser.findAdjacentRepeat(newMentionString, mentionString, matcher.end());
                            if (lastindex == -1) {
                                lastindex = matcher.end();
                            } else
                                lastindex += mentionString.length();
                            newMentionString1.append(newMentionString.subSequence(0, matcher.start()));
                            newMentionString1.append(mentionString);
                            if(lastindex >= newMentionString.length())
                            {
                                lastindex = newMentionString.length();
                            }
                            newMentionString1.append(newMentionString.subSequence(lastindex, newMentionString.length()));

                        }

                        newMentionString = new SpannableString(newMentionString1);

                        if (globalUsers != null) {
                            globalUsers.put(mentionString, mentionString);
                        }

                    }

                    // Searching from the old match start finds the text just inserted there rather
                    // than an earlier identical name.
                    int cindex = newMentionString.toString().indexOf(mentionString, matcher.start());

                    if (cindex != -1 && addSpans && mentionSpan != null) {
                        newMentionString.setSpan(mentionSpan, cindex, cindex + mentionString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    matcher.reset(newMentionString);
                } catch (Exception e) {
                    // Wrapping and rethrowing hands the error to the outer catch, so one bad
                    // channel entry stops the remaining channel tokens from being processed.
                    throw new Exception(e);
                }
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }

        return newMentionString;
    }

    /**
     * Replaces each token with replaceChar plus the user's name. A display name for the id wins;
     * otherwise the "name" from the token's entry in the mentions table is used.
     */
    public static SpannableString getNewUserMention(CliqUser cliqUser, Pattern pattern, SpannableString cntString, char replaceChar, final Hashtable globalUsers, final Context cxt, final TextView textViewHelper, boolean trimHtml, boolean addSpans, final int color, boolean isChat, Hashtable mentionHashtable, CustomSpanCallBack customSpanCallBack, Map<String, String> displayNames) {
        ClickableSpan mentionSpan;
        String mentionString = "";
        SpannableString newMentionString = cntString;
        try {
            Matcher matcher = pattern.matcher(cntString);
            while (matcher.find()) {
                String mentionZUID = matcher.group(1);
                String name_ = displayNames != null && displayNames.containsKey(mentionZUID)? displayNames.get(mentionZUID): null;
                if(name_ == null)
                {
                    // An id with neither a display name nor a table entry throws here, which ends
                    // the loop and keeps the replacements already made.
                    name_ = ZCUtil.getString(((Hashtable) mentionHashtable.get(mentionZUID)).get("name"));
                }
                mentionString = name_;
                // As in the link pass, the callback is asked with type 1 and the name without its
                // prefix.
                mentionSpan = customSpanCallBack != null? customSpanCallBack.getMentionClickableSpan(cxt, cliqUser, 1, mentionString, mentionZUID, color, isChat, null): null;

                mentionString = replaceChar + mentionString;
                SpannableStringBuilder newMentionString1 = new SpannableStringBuilder();
                if (trimHtml) {
                    // Only the token itself is replaced; unlike the link form, no repeat of the
                    // name after it is removed.
                    int lastindex =  matcher.end();
                    newMentionString1.append(newMentionString.subSequence(0, matcher.start()));
                    newMentionString1.append(mentionString);
                    newMentionString1.append(newMentionString.subSequence(lastindex, newMentionString.length()));
                } else {
                    int lastindex =  matcher.end();
                    newMentionString1.append(newMentionString.subSequence(0, matcher.start()));
                    newMentionString1.append(mentionString);
                    newMentionString1.append(newMentionString.subSequence(lastindex, newMentionString.length()));

                }

                newMentionString = new SpannableString(newMentionString1);



                // Stores the prefixed text as both key and value, as the link pass does.
                if (globalUsers != null) {
                    globalUsers.put(mentionString, mentionString);

                }
                // The span goes on the text inserted at the old match start, and only when
                // addSpans is set and the callback supplied a span.
                int cindex = newMentionString.toString().indexOf(mentionString, matcher.start());

                if (cindex != -1 && addSpans && mentionSpan != null) {

                  newMentionString.setSpan(mentionSpan, cindex, cindex + mentionString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }


                // Rescans the rebuilt string from the start; the replaced token no longer begins
                // with a brace, so it is not matched again.
                matcher.reset(newMentionString);

            }


        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }

        return newMentionString;

    }

    /**
     * Looks up each "{@...}" token in the mentions table. The entry's "type" is passed to the span
     * callback, and the shown text comes from "id" or "name".
     */
    public static SpannableString getSpecialMention(CliqUser cliqUser, Pattern pattern, SpannableString cntString, char replaceChar, final Hashtable globalUsers, final Context cxt, final TextView textViewHelper, boolean trimHtml, boolean addSpans, final int color, boolean isChat, Hashtable mentionHashtable, CustomSpanCallBack customSpanCallBack) {

        SpannableString newMentionString = cntString;
        ClickableSpan mentionSpan;
         String mentionString="";
        try {
            Matcher matcher = pattern.matcher(cntString);
            while (matcher.find()) {
                String mentionZUID = matcher.group(1);

                Hashtable table = (Hashtable) mentionHashtable.get(mentionZUID);
                int mentionType = ZCUtil.getInteger(table.get("type"));
                String mentionId = ZCUtil.getString(table.get("id"));
                // A non-empty id takes its text from the special-mention display names in the
                // client sync configuration. Otherwise the stored name is used with one leading
                // '@' removed, so "@all" becomes "all" and, after the prefix is added, "@all"
                // rather than "@@all".
                if(mentionId != null && !mentionId.isEmpty()) {
                    mentionString = ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().getSpecialMentionDisplayName(mentionId);

                }
                else {
                    mentionString = ZCUtil.getString(table.get("name"));
                    if(mentionString != null && mentionString.startsWith("@")) {
                        mentionString = mentionString.substring(1);
                    }
                }
                mentionSpan = customSpanCallBack != null? customSpanCallBack.getMentionClickableSpan(cxt, cliqUser, mentionType, mentionString, mentionZUID, color, isChat, null): null;

                mentionString = replaceChar + mentionString;
                // Keeps the tail subSequence in range.
                int lastindex =  matcher.end();
                if(lastindex >= newMentionString.length())
                {
                    lastindex = newMentionString.length();
                }
                Spannable spannable;

                // With trimHtml, the text before and after the token goes through
                // MentionsParser.trimSpannable before joining. TextUtils.concat keeps the spans of
                // Spanned pieces, so spans set by earlier passes survive the splice.
                if (trimHtml) {

                    spannable = new SpannableString( TextUtils.concat(MentionsParser.trimSpannable(newMentionString.subSequence(0,matcher.start())),mentionString,MentionsParser.trimSpannable(newMentionString.subSequence(lastindex, newMentionString.length()))));

                } else {

                    spannable = new SpannableString(TextUtils.concat(newMentionString.subSequence(0, matcher.start()),mentionString, newMentionString.subSequence(lastindex, newMentionString.length())));
                }

                newMentionString = new SpannableString(spannable);

                // The prefixed text is stored as both key and value.
                if (globalUsers != null) {
                    globalUsers.put(mentionString, mentionString);
                }
                int cindex = newMentionString.toString().indexOf(mentionString, matcher.start());
                if (cindex != -1 && addSpans) {
                   newMentionString.setSpan(mentionSpan, cindex, cindex + mentionString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Rescans the rebuilt string from the start; the token just replaced has become
                // plain text and is not matched again.
                matcher.reset(newMentionString);

            }
        } catch (Exception e) {
            Log.e("ZohoCliq",  Log.getStackTraceString(e));
        }

        return newMentionString;
    }

}
