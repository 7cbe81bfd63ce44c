/*
 * Turns chat message text written in a lightweight markup into Android styled text, and can also
 * strip that markup down to plain text. applyMarkDown runs one SpannableStringBuilder through a
 * fixed pipeline: list rewriting, code fences, block quotes, then bold, underline, italic, strike
 * and bullets, then links, headings and inline quotes. Most passes find a pattern, replace the
 * marked-up range with its inner text, set a span on it and rescan from the start. Most passes
 * also skip ranges covered by the CodeBlockHolder span that the code-fence pass can leave. A
 * boolean isRTE picks a second pattern set that honours backslash escapes, and two static
 * callbacks set through initMarkDownSpan supply the link and bullet spans.
 */
package com.zoho.cliq.chatclient.utils.chat;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.api.callbacks.CustomSpanCallBack;
import com.zoho.cliq.chatclient.chats.MsgActionSpanClickListener;
import com.zoho.cliq.chatclient.chats.spannables.BlockBorderSpan;
import com.zoho.cliq.chatclient.chats.spannables.CodeBlockHolder;
import com.zoho.cliq.chatclient.chats.ui.CustomTypefaceSpan;
import com.zoho.cliq.chatclient.mobilesettings.LocaleManager;
import com.zoho.cliq.chatclient.utils.CodeBlockSpanData;
import com.zoho.cliq.chatclient.utils.FontUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All members are static, so the two callback fields are the only mutable state, and every caller
 * in the process shares them.
 */
public class MarkDownUtil {

    /**
     * Each REGEX_ constant has an RTE_REGEX_ twin that is chosen when isRTE is true. Nine of the
     * eleven RTE patterns (all except the two list patterns) use a (?<!\\) lookbehind, so a marker
     * preceded by a backslash is not treated as markup.
     */
    private static final String REGEX_HEADING ="(?:^|\\n)((#{1,6}) (.*?\\S *))(?:\\n|$)";
    private static final String RTE_REGEX_HEADING = "(?<=^|\\n)(?<!\\\\)(#{1,6})\\s*([^\\n]+)";
    /**
     * Group 1 is the character before the opening asterisk (possibly empty) and group 2 is the
     * inner text. For input such as "**", group 2 does not participate and is null, and the
     * callers skip such matches.
     */
    private static final String REGEX_BOLD = "(|^|\\s|[\\{\\[])\\*(.*?\\S *\u3000*)?\\*";
    private static final String RTE_REGEX_BOLD = "(?<!\\\\)\\*(.+?)\\*";
    /**
     * The closing underscore must be followed by the end, whitespace, or one punctuation character
     * that is itself followed by the end or whitespace.
     */
    private static final String REGEX_ITALIC = "(^|\\s|[{\\[])\\_(.*?\\S *)?\\_(?=$|\\s|[\\.,\\?:;\\-}\\]`](?:$|\\s))";
    /**
     * Matches a single underscore pair that does not touch word characters and is not part of a
     * double underscore. The final lookahead rejects a pair that is followed by "](" before any
     * "[", which leaves link labels to the link pass.
     */
    private static final String RTE_REGEX_ITALIC = "(?<!\\\\)(?<!\\w)_(?!_)(.+?)_(?!\\w)(?![^\\[]*\\]\\()";


    private final static String RTE_REGEX_BLOCK_QUOTE = "(?m)(?<=^|\\n)(?<!\\\\)!(.*\\S.*(?:\\n(?<!\\\\)!.*)*)";
    /**
     * Matches a run of consecutive lines starting with '!', at least one of which has a non-blank
     * character after the marker.
     */
    private static final String REGEX_BLOCKQUOTE = "(?m)(?:^!.*\n)*^!.*\\S.*(?:\n!.*)*";

    /**
     * The backtick lookarounds stop this from matching a backtick that is next to another
     * backtick, so triple-backtick fences are not read as inline quotes.
     */
    private final static String REGEX_QUOTE = "(?<!`)`([^`\\n]*(?:\\n[^`\\n]*)*)`(?!`)";
    private final static String RTE_REGEX_INLINE_QUOTE = "(?<!\\\\)`([^`]*?)`";
    /**
     * Group 2 is everything between a pair of triple backticks, and it may span lines.
     */
    private final static String REGEX_CODEBLOCK = "(^|\\s|)`{3}((?:(?:.*?$)\\n)?(?:[\\s\\S]*?))`{3}";
    private final static String RTE_REGEX_CODE_BLOCK = "(^|\\s)(?<!\\\\)```([\\s\\S]*?)(?<!\\\\)```";
    /**
     * Group 2 is the whole "* text" item, group 3 is the asterisk and group 4 is the item text.
     * The same pattern serves both modes.
     */
    private static final String REGEX_BULLET = "(^\\s|\\n|^)((\\*) ((.*?\\S *)*))";
    private static final String RTE_REGEX_UNORDERED_LIST = "(?m)^([ ]*)([-+*])[ ]+(.*)$";
    private static final String RTE_REGEX_ORDERED_LIST    = "(?m)^([ ]*)(\\d+)[.)][ ]+(.*)$";
    /**
     * Matches a line made only of three or more asterisks or three or more hyphens.
     */
    private static final String REGEX_LINEBREAK = "(^|[\\n])(\\*{3,}|\\-{3,})(?=$|[\\n])(.*)";
    private static final String REGEX_STRIKE = "(|^|\\s|[\\{\\[])\\~(.*?\\S *)?\\~";
    private static final String RTE_REGEX_STRIKE_THROUGH = "(?<!\\\\)~(?=\\S)(.*?\\S)~(?<!\\\\)";
    /**
     * Underline uses two underscores on each side and has the same closing-context rule as italic.
     */
    private final static String REGEX_UNDERLINE = "(^|\\s|[{\\[])\\_{2}(.*?\\S *)?\\_{2}(?=$|\\s|[\\.,\\?:;\\-}\\]](?:$|\\s))";
    private static final String RTE_REGEX_UNDERLINE = "(?<!\\\\)__(.+?)__";
    private final static String RTE_REGEX_LINK = "(?<!\\\\)\\[([^\\]]+?)\\]\\(((https?://|www\\.)[^\\s()]+(?:\\([^()]*\\))*[^\\s()]*)\\)";
    private final static String REGEX_LINK = "(^|\\s|<br>)\\[((?:(?!\\]\\().)+?)\\]\\(((?:https?:\\/\\/|www\\.)[^\\s\\]]*(?:\\([^\\s\\)]*\\)[^\\s\\)]*)*)\\)";
    private final static String JAPANESE_REGEX_LINK = "(^|\\s|<br>|)\\[((?:(?!\\]\\(.+?\\)).)+?)\\]\\(((https?:\\/\\/(?:www\\.)?|www\\.).*?)\\)(?=$|\\s|\\.|\\,|\\n|.|<br>|<span)";

    /**
     * Both are set only by initMarkDownSpan. While customSpanCallBack is null, link and bullet
     * markup is still removed, but no span is attached.
     */
    public static CustomSpanCallBack customSpanCallBack;
    public static MsgActionSpanClickListener msgActionSpanClickListener;

    /**
     * Compiled once because matchAndReplaceList matches every line against these two patterns.
     */
    private static final Pattern ORDERED_LIST_PATTERN =
            Pattern.compile(RTE_REGEX_ORDERED_LIST, Pattern.MULTILINE);
    private static final Pattern UNORDERED_LIST_PATTERN =
            Pattern.compile(RTE_REGEX_UNORDERED_LIST, Pattern.MULTILINE);
    /**
     * Stores the callbacks in static fields, so the last call wins for every later caller.
     */
    public static void initMarkDownSpan(CustomSpanCallBack spanCallback,MsgActionSpanClickListener clickListener){
        customSpanCallBack=spanCallback;
        msgActionSpanClickListener=clickListener;
    }

    /**
     * Apply markdown in given msg
     * @param msg message to be applied
     * @return markdown applied msg
     */
    public static SpannableStringBuilder applyMarkDown(CliqUser cliqUser, Context context, SpannableStringBuilder msg , int link_color, int border_color, int bullet_color, boolean ignore_size,boolean isTazBot,boolean drawLine, boolean formatCode, boolean handleOnlyblockquotes,int background){
        // Convenience overload that uses the non-RTE patterns and always parses block quotes.
        return applyMarkDown(cliqUser,context, msg , link_color, border_color, bullet_color, ignore_size,isTazBot,drawLine, formatCode, handleOnlyblockquotes, false, background,false);
    }

    public static SpannableStringBuilder applyMarkDown(CliqUser cliqUser, Context context, SpannableStringBuilder msg , int link_color, int border_color, int bullet_color, boolean ignore_size,boolean isTazBot,boolean drawLine, boolean formatCode, boolean handleOnlyblockquotes, boolean isRTE, int background,boolean skipQuoteParse){
        // Lists are rewritten first because that pass builds a new builder from plain text, and
        // any span set before it would be lost.
        msg = matchAndReplaceList(msg, isRTE);
        // Code fences go before every other pass. With formatCode false, they are only tagged with
        // CodeBlockHolder, and later passes check that span to leave code contents untouched.
        msg = matchAndReplaceCodeBlock(msg,!formatCode, isRTE);
        if (!skipQuoteParse) {
            msg = matchAndReplaceBlockQuote(context, border_color, msg,bullet_color,background, handleOnlyblockquotes, isRTE);
        }
        // Inline styles run even when only block quotes are wanted. With handleOnlyblockquotes
        // true, links, headings and inline quotes stay as raw text.
        msg = applyRecursive(context, msg , bullet_color, isRTE);
        if(!handleOnlyblockquotes){
            msg = applyOnce(cliqUser, context, msg , link_color, border_color, bullet_color, ignore_size, isTazBot,drawLine, isRTE);
        }
        if (isRTE) {
            // Escapes are removed last: the RTE patterns rely on the backslash still being there
            // to skip escaped markers.
            escapeMarkdownSequences(msg);
        }
        return msg;
    }

    /**
     * Deletes a backslash that precedes one of the listed characters. For example, "\*a\*" becomes
     * "*a*". A backslash before any other character, including another backslash, is kept.
     */
    public static void escapeMarkdownSequences(SpannableStringBuilder ssb) {
        String markdownSpecialChars = "*_~`![](){}#.-";  

        int i = 0;
        while (i < ssb.length()) {
            if (ssb.charAt(i) == '\\' && i + 1 < ssb.length() &&
                    markdownSpecialChars.indexOf(ssb.charAt(i + 1)) != -1) {
                // i is not advanced after a deletion, so the next check lands on the escaped
                // character itself. That character is not a backslash, so it is skipped rather
                // than read as the start of another escape.
                ssb.delete(i, i + 1);
            } else {
                i++;
            }
        }
    }
    /**
     * Applies the same rule to a plain StringBuilder by way of a temporary spannable copy, and
     * returns a new builder.
     */
    public static StringBuilder escapeMarkdownSequences(StringBuilder sb) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(sb);
        escapeMarkdownSequences(ssb);
        return new StringBuilder(ssb);
    }


    /**
     * Links go before headings and inline quotes, so the URL text has already been consumed when
     * those patterns run.
     */
    private static SpannableStringBuilder applyOnce(CliqUser cliqUser, Context context, SpannableStringBuilder msg , int link_color, int quote_color, int bullet_color, boolean ignore_size,boolean isTazBot,boolean drawLine, boolean isRTE){
        msg = matchAndReplaceLink(cliqUser, context, link_color, msg, isTazBot,drawLine, isRTE);
        msg = matchAndReplaceHeading(msg, ignore_size, isRTE);
        msg = matchAndReplaceQuote(context, msg, isRTE);
        return  msg;
    }

    /**
     * Each inline pass calls back into this method after every replacement, so markers nested
     * inside one another are converted at any depth, whichever marker comes first.
     */
    private static SpannableStringBuilder applyRecursive(Context context, SpannableStringBuilder msg , int bullet_color, boolean isRTE){
        msg=matchAndReplaceBold(context,msg,bullet_color, isRTE);
        msg=matchAndReplaceUnderLine(context,msg,bullet_color, isRTE);
        msg=matchAndReplaceItalic(context,msg,bullet_color, isRTE);
        msg=matchAndReplaceStrike(context,msg,bullet_color, isRTE);
        msg=matchAndReplaceBullet(bullet_color,msg,isRTE);
        return msg;
    }


    public static boolean isBotSender(String sender_id){
        if (sender_id==null){
            return false;
        }

        // Returns true only for ids ending in "-B1" or "-B2", and false for null.
        return sender_id.endsWith("-B1") || sender_id.endsWith("-B2");
    }

    /**
     * Match and replace link in given msg
     * @param msg message to be applied
     * @return link applied msg
     */
    public static SpannableStringBuilder matchAndReplaceLink(CliqUser cliqUser, Context context,final int link_color, SpannableStringBuilder msg, boolean isTazSender, boolean drawLine, boolean isRTE){

        // The Japanese or Chinese pattern is used only for a Taz sender in that locale. Otherwise
        // isRTE decides between the other two patterns.
        String regex = (isTazSender && LocaleManager.isJapaneseOrChinese(context))
                ? JAPANESE_REGEX_LINK
                : isRTE ? RTE_REGEX_LINK
                : REGEX_LINK;

      Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(msg);

        if(matcher.find()){
            do {
                // Only the Japanese pattern has a fourth group. With the other two patterns,
                // prefix_link is null and the URL is used as written.
                String prefix_link = matcher.groupCount() >= 4 ? matcher.group(4) : null;
                // The RTE pattern has no leading separator group, so its label and URL sit one
                // group lower than in the other patterns.
                String raw_link = RTE_REGEX_LINK.equals(regex) ? matcher.group(2) : matcher.group(3);
                String text = RTE_REGEX_LINK.equals(regex) ? matcher.group(1) : matcher.group(2);
                if ((prefix_link != null || raw_link != null)
                        && text != null) {
                    if (prefix_link!=null && prefix_link.equals("www.")) {
                        raw_link = "http://" + raw_link;
                    }
                    // Moves start past any leading whitespace that the separator group captured.
                    // This offset is the match length minus the length of the trimmed match.
                    int start = matcher.start() + (matcher.group().length() - matcher.group().trim().length());
                    msg.replace(start, matcher.end(), text);
                    int end = start + text.length();
                    if (MarkDownUtil.customSpanCallBack!=null)
                    msg.setSpan(MarkDownUtil.customSpanCallBack.getUrlClickableSpan(cliqUser,raw_link, link_color,drawLine, context),start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Resetting makes the matcher scan the edited text from the start again. A
                    // match without a label or URL is passed over without a reset.
                    matcher.reset(msg);
                }
            }while (matcher.find());
        }

        return msg;
    }


    /**
     * Works on a copy of the input, and each "[label](http...)" becomes the label text covered by
     * a plain URLSpan for that URL.
     */
    public static Spannable convertMarkdownToUrlSpan(Spannable text) {
        String regex = "\\[(.+?)\\]\\((http[s]?://.+?)\\)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);


        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(text);

        while (matcher.find()) {
            String placeholderText = matcher.group(1);
            String actualUrl = matcher.group(2);

            int start = matcher.start();
            int end = matcher.end();

            spannableBuilder.replace(start, end, placeholderText);

            URLSpan urlSpan = new URLSpan(actualUrl);
            spannableBuilder.setSpan(urlSpan, start, start + placeholderText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // A fresh matcher over the edited builder restarts the search from the beginning. Each
            // replacement removes one bracket-and-paren construct, so the loop ends.
            matcher = pattern.matcher(spannableBuilder); 
        }

        return spannableBuilder;
    }
    /**
     * Turns each block of '!'-prefixed lines into its text without the markers. The block gets a
     * CustomQuoteSpan when border_color is non-zero, and is padded with spacer newlines unless
     * only block quotes are being handled.
     */
    public static SpannableStringBuilder matchAndReplaceBlockQuote(Context context, int border_color, SpannableStringBuilder msg, int bullet_color, int background, boolean handleOnlyblockquotes, boolean isRTE){
        String regex = isRTE ? RTE_REGEX_BLOCK_QUOTE : REGEX_BLOCKQUOTE;  
        Pattern blockQuotePattern = Pattern.compile(regex, Pattern.MULTILINE);
        Matcher cleanerMatcher = blockQuotePattern.matcher(msg);
        int start_pos = 0;
        // find(start_pos) resumes after the last quote handled, so a quote that was skipped or
        // already converted is not matched again.
        while (cleanerMatcher.find(start_pos)){
            String blockQuote = cleanerMatcher.group();
            int start = cleanerMatcher.start();
            int end = cleanerMatcher.end();
            String replace_text = "";
            // Strips the '!' at the start of every line. For example, "!a\n!b" becomes "a\nb".
            String actualText = blockQuote.replaceAll("(?m)^!", "");
            boolean avoid_replacing =false;

            // A code block that starts inside the quote loses its holder and is rendered as quote
            // text. If a holder starts at or before the quote start, the quote is left as is and
            // the search moves past its end.
            CodeBlockHolder[] codeBlockHolders = msg.getSpans(start, end, CodeBlockHolder.class);
            for (CodeBlockHolder a_codeBlockHolder:codeBlockHolders){
                int code_block_starts = msg.getSpanStart(a_codeBlockHolder);
                if (start<code_block_starts)
                {

                    msg.removeSpan(a_codeBlockHolder);
                }
                else {
                    avoid_replacing=true;
                    start_pos = end;
                    break;
                }
            }

            int newLength;
            if (!avoid_replacing)
            {
                // In this mode the text is replaced in place, without added newlines, and the
                // quote span covers exactly the stripped text.
                if (handleOnlyblockquotes){
                    msg.replace(start,end,actualText);
                    if (border_color!=0){
                        msg.setSpan(new CustomQuoteSpan(context,actualText,true,background,border_color),start,start+actualText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    newLength = actualText.length();

                }
                else {

                    // Example: "hi\n!a\n!b" matches "!a\n!b" at 3. replace_text is "\na\nb\n"
                    // (length 5). The quote span covers 4..7 ("a\nb"), and EmptySpan covers the
                    // newlines at 3 and 7. start_pos becomes 8.
                    replace_text =(start==0? replace_text:"\n")+actualText+"\n";
                    // Length of the leading newline added before the quote
                    int offset = (start == 0 ? 0 : 1);
                    msg.replace(start,end,replace_text);
                    if (start>0){
                        // The spacer span goes on the added leading newline only when one was
                        // added, that is, when the quote does not start the message.
                        msg.setSpan(new EmptySpan(context,10),start,start+offset,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (border_color!=0) {
                        // SPAN_EXCLUSIVE_INCLUSIVE lets the quote span grow with text inserted at
                        // its end.
                        msg.setSpan(new CustomQuoteSpan(context, actualText, false, background, border_color), start + offset, start + replace_text.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    msg.setSpan(new EmptySpan(context,10),start+replace_text.length()-1,start+replace_text.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    newLength = replace_text.length();
                }

                start_pos = start + newLength ;
                // The builder changed, so a new matcher is needed. It keeps searching from
                // start_pos.
                cleanerMatcher = blockQuotePattern.matcher(msg);
            }


        }

        return  msg;
    }

    /**
     * Match and replace bold markdown in given msg
     * @param msg message to be applied
     * @return bold applied msg
     */
    private static SpannableStringBuilder matchAndReplaceBold(Context context,SpannableStringBuilder msg, int bullet_color, boolean isRTE){
        Pattern pattern = isRTE ? Pattern.compile(RTE_REGEX_BOLD) : Pattern.compile(REGEX_BOLD);
        Matcher matcher = pattern.matcher(msg);
        if(matcher.find()){
            do {
                // Example: for " *hi*", the match starts at the space, and its length 5 minus the
                // trimmed length 4 moves start forward by 1 onto the asterisk.
                int start = matcher.start() + (matcher.group().length() - matcher.group().trim().length());
                String text = isRTE ? matcher.group(1) : matcher.group(2);

                if(text!=null){
                    int end = matcher.end();

                    CodeBlockHolder[] codeBlockHolders = msg.getSpans(start, end, CodeBlockHolder.class);
                    // A match that touches a CodeBlockHolder is left unchanged. The do-while then
                    // moves on with find(), which continues past it.
                    if (codeBlockHolders.length==0) {
                        msg.replace(start, end, text);
                        end = start + text.length();
                        Typeface typeface=null;

                        // The first CustomTypefaceSpan already in the range decides the font.
                        // Italic or medium italic becomes medium italic, so text that is both bold
                        // and italic keeps both, and anything else becomes medium.
                        CustomTypefaceSpan[] customTypefaceSpans=msg.getSpans(start,end,CustomTypefaceSpan.class);
                        if(customTypefaceSpans.length>0){
                            CustomTypefaceSpan existingspan=customTypefaceSpans[0];
                            Typeface existingTypeface = existingspan.getTypeface();

                            if (existingTypeface.equals(FontUtil.getTypeface("Roboto-Italic")) || existingTypeface.equals(FontUtil.getTypeface("Roboto-MediumItalic"))) {
                                typeface=FontUtil.getTypeface("Roboto-MediumItalic");
                            }else {
                                typeface=FontUtil.getTypeface("Roboto-Medium");
                            }
                        }else {
                            typeface=FontUtil.getTypeface("Roboto-Medium");
                        }

                        msg.setSpan(new CustomTypefaceSpan(typeface),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Recursing before the reset converts any other markers inside or around
                        // the new bold text. The reset then rescans the whole message from the
                        // start.
                        msg=applyRecursive(context,msg,bullet_color, isRTE);
                        matcher.reset(msg);
                    }
                }

            }while (matcher.find());
        }
        return msg;
    }

    /**
     * Match and replace underline markdown in given msg
     * @param msg message to be applied
     * @return underline applied msg
     */
    private static SpannableStringBuilder matchAndReplaceUnderLine(Context context,SpannableStringBuilder msg, int bullet_color, boolean isRTE){
        Pattern pattern = isRTE ? Pattern.compile(RTE_REGEX_UNDERLINE) : Pattern.compile(REGEX_UNDERLINE);
        Matcher matcher = pattern.matcher(msg);
        if(matcher.find()){
            do {
                int start = matcher.start() + (matcher.group().length() - matcher.group().trim().length());
                String text = isRTE ? matcher.group(1) : matcher.group(2);
                if(text!=null){
                    int end = matcher.end();

                    CodeBlockHolder[] codeBlockHolders = msg.getSpans(start, end, CodeBlockHolder.class);
                    if (codeBlockHolders.length == 0) {
                        msg.replace(start, end, text);
                        end = start + text.length();

                        msg.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        msg = applyRecursive(context, msg, bullet_color, isRTE);
                        matcher.reset(msg);
                    }
                }

            }while (matcher.find());
        }
        return msg;
    }



    /**
     * Italic mirrors bold. The typeface check below turns an existing medium or medium-italic span
     * into medium italic, and any other case into plain italic.
     */
    private static SpannableStringBuilder matchAndReplaceItalic(Context context,SpannableStringBuilder msg, int bullet_color, boolean isRTE){
        Pattern pattern = isRTE ? Pattern.compile(RTE_REGEX_ITALIC) : Pattern.compile(REGEX_ITALIC);
        Matcher matcher = pattern.matcher(msg);
        if(matcher.find()){
            do {
                int start = matcher.start() + (matcher.group().length() - matcher.group().trim().length());
                String text = isRTE ? matcher.group(1) : matcher.group(2);

                if(text!=null){
                    int end = matcher.end();

                    CodeBlockHolder[] codeBlockHolders = msg.getSpans(start, end, CodeBlockHolder.class);
                    if (codeBlockHolders.length==0){
                    msg.replace(start,end,text);
                    end = start + text.length();
                        Typeface typeface = null;
                        CustomTypefaceSpan[] customTypefaceSpan=msg.getSpans(start,end,CustomTypefaceSpan.class);
                        if(customTypefaceSpan.length>0){
                            CustomTypefaceSpan existingspan=customTypefaceSpan[0];
                            Typeface existingTypeface = existingspan.getTypeface();
                            // Unlike bold, this check tolerates a span whose typeface is null, and
                            // falls back to plain italic in that case.
                            if (existingTypeface!=null && (existingTypeface.equals(FontUtil.getTypeface("Roboto-Medium")) || existingTypeface.equals(FontUtil.getTypeface("Roboto-MediumItalic")))) {
                                typeface=FontUtil.getTypeface("Roboto-MediumItalic");
                            }else {
                                typeface=FontUtil.getTypeface("Roboto-Italic");
                            }
                        }
                        else {
                            typeface=FontUtil.getTypeface("Roboto-Italic");
                        }

                        msg.setSpan(new CustomTypefaceSpan(typeface),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msg=applyRecursive(context,msg,bullet_color, isRTE);
                        matcher.reset(msg);
                   }
                }

            }while (matcher.find());
        }
        return msg;
    }

    /**
     * Same cycle as bold and underline, with a StrikethroughSpan on the inner text.
     */
    private static SpannableStringBuilder matchAndReplaceStrike(Context context,SpannableStringBuilder msg, int bullet_color, boolean isRTE){
        Pattern pattern = isRTE ? Pattern.compile(RTE_REGEX_STRIKE_THROUGH) : Pattern.compile(REGEX_STRIKE);
        Matcher matcher = pattern.matcher(msg);
        if(matcher.find()){
            do {
                int start = matcher.start() + (matcher.group().length() - matcher.group().trim().length());
                String text = isRTE ? matcher.group(1) : matcher.group(2);

                if(text!=null){
                    int end = matcher.end();

                    CodeBlockHolder[] codeBlockHolders = msg.getSpans(start, end, CodeBlockHolder.class);
                    if (codeBlockHolders.length==0){
                    msg.replace(start,end,text);
                    end = start + text.length();
                    msg.setSpan(new StrikethroughSpan(),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msg=applyRecursive(context,msg,bullet_color, isRTE);
                        matcher.reset(msg);
                   }
                }

            }while (matcher.find());
        }
        return msg;
    }


    /**
     * Replaces `text` with the text in curly quotes on a serif typeface. Existing styling inside
     * the range is kept: bold and italic spans become their serif equivalents, and other spans are
     * put back unchanged.
     */
    private static SpannableStringBuilder matchAndReplaceQuote(Context context,SpannableStringBuilder msg, boolean isRTE){
        Pattern pattern = isRTE ? Pattern.compile(RTE_REGEX_INLINE_QUOTE) : Pattern.compile(REGEX_QUOTE);
        Matcher matcher = pattern.matcher(msg);
        if(matcher.find()){
            do {
                int start = matcher.start() + (matcher.group().length() - matcher.group().trim().length());
                String text = isRTE ? matcher.group(1) : matcher.group(1);
                if(text!=null){
                    int end = matcher.end();
                    CodeBlockHolder[] codeBlockHolders = msg.getSpans(start, end, CodeBlockHolder.class);
                    if (codeBlockHolders.length<=0){

                        // Offsets are saved relative to start. The opening backtick and the
                        // opening curly quote are each one character, so the saved offsets still
                        // line up after the replacement.
                        CustomTypefaceSpan[] typefaceSpans = msg.getSpans(start,end,CustomTypefaceSpan.class);
                        List<SpanInfo> spanInfos= new ArrayList<>();
                        for(CustomTypefaceSpan span:typefaceSpans){
                            int spanStart=msg.getSpanStart(span);
                            int spanEnd=msg.getSpanEnd(span);

                            Typeface existingTypeFace=span.getTypeface();
                            // Roboto-Medium maps to serif bold, Roboto-Italic to serif medium
                            // italic, and Roboto-MediumItalic to serif bold italic. Any other
                            // typeface falls back to serif medium.
                            Typeface newTypeface= FontUtil.getTypeface("RobotoSerif-Medium");
                            if (existingTypeFace.equals(FontUtil.getTypeface("Roboto-Medium"))){
                                newTypeface=FontUtil.getTypeface("RobotoSerif-Bold");
                            }else if (existingTypeFace.equals(FontUtil.getTypeface("Roboto-Italic"))){
                                newTypeface=FontUtil.getTypeface("RobotoSerif-MediumItalic");
                            }else if (existingTypeFace.equals(FontUtil.getTypeface("Roboto-MediumItalic"))){
                                newTypeface=FontUtil.getTypeface("RobotoSerif-BoldItalic");
                            }
                            spanInfos.add(new SpanInfo(
                                    spanStart - start,  
                                    spanEnd - start,
                                    span.updateTypeSpace(newTypeface)));
                        }
                        // Non-typeface spans keep their original flags, so an inclusive span set
                        // by an earlier pass stays inclusive.
                        Object[] allSpans = msg.getSpans(start, end, Object.class);
                        List<SpanInfo> nonCustomSpanInfos = new ArrayList<>();

                        for(Object span: allSpans){
                            if(!(span instanceof CustomTypefaceSpan)){
                                int spanStart = msg.getSpanStart(span);
                                int spanEnd = msg.getSpanEnd(span);
                                int spanFlags = msg.getSpanFlags(span);
                                nonCustomSpanInfos.add(new SpanInfo(spanStart-start,spanEnd-start,span,spanFlags));
                            }
                        }
                        // Saving both span lists first is needed: replace() would otherwise shrink
                        // or drop spans that touch the replaced backticks.
                        text = "\u201C"+text+"\u201D";
                        msg.replace(start,end,text);
                        end = start + text.length();
                        msg.setSpan(new CustomTypefaceSpan(FontUtil.getTypeface("RobotoSerif-Medium")),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        for(SpanInfo info : spanInfos){
                            final int restoreStart=info.start +start;
                            final int restoreEnd = info.end +start;
                            msg.setSpan(info.span,restoreStart,restoreEnd,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        for(SpanInfo info : nonCustomSpanInfos){
                            final int restoreStart = info.start+start;
                            final int restoreEnd = info.end + start;
                            msg.setSpan(info.span,restoreStart,restoreEnd,info.flags);
                        }
                        // Unlike the inline style passes, this one does not recurse, because
                        // applyRecursive has already run by the time applyOnce calls it.
                        matcher.reset(msg);
                   }

                }

            }while (matcher.find());
        }
        return msg;
    }
    /**
     * Holds a span with its start and end relative to a match start, plus its flags, so it can be
     * reattached after the text shifts.
     */
    static class SpanInfo {
        int start,end;
        Object span;
        int flags;

        /**
         * Defaults the flags to SPAN_EXCLUSIVE_EXCLUSIVE.
         */
        SpanInfo(int start, int end, Object span){
            this(start, end, span, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        SpanInfo(int start, int end, Object span, int flags) {
            this.start = start;
            this.end = end;
            this.span = span;
            this.flags = flags;
        }
    }

    /**
     * Replaces "## Title" with "Title" in a medium typeface and, unless ignore_size is set, a
     * fixed size in dp chosen by the number of hashes.
     */
    private static SpannableStringBuilder matchAndReplaceHeading(SpannableStringBuilder msg, boolean ignore_size , boolean isRTE){
        Pattern pattern = isRTE ? Pattern.compile(RTE_REGEX_HEADING) : Pattern.compile(REGEX_HEADING, Pattern.MULTILINE);
        Matcher matcher = pattern.matcher(msg);
        if(matcher.find()){
            // Indexed by hash count minus one: one '#' gives 24, two give 20, and six give 14. The
            // patterns allow only 1 to 6 hashes, so the index stays in range.
            int[] sizes={24,20,18,17,16,14};
            do {
            String rawHeadingWithHashes = matcher.group(1);

            if(rawHeadingWithHashes != null){
                int start = 0;
                int end = 0;
                // RTE replaces the whole match, hashes included. The other pattern replaces group
                // 1, so the newlines around it stay in the text.
                if (isRTE) {
                     start = matcher.start(0);
                     end = matcher.end(0);
                }else {
                     start = matcher.start(1);
                     end = matcher.end(1);
                }

                CodeBlockHolder[] holders = msg.getSpans(start, end, CodeBlockHolder.class);
                if (holders.length == 0) {
                    // The trailing whitespace is stripped first, so trimming then removes only
                    // leading whitespace, and start is advanced by that count.
                    String trimmed = rawHeadingWithHashes.replaceFirst("\\s++$", "");
                    start = start + (trimmed.length() - trimmed.trim().length());
                    // The replacement comes from msg.subSequence rather than group(). A
                    // SpannableStringBuilder subsequence carries its spans, so bold or other
                    // styling already on the heading text survives.
                    msg.replace(start, end,
                            isRTE ? msg.subSequence(matcher.start(2), matcher.end(2))
                                  : msg.subSequence(matcher.start(3), matcher.end(3)));
                    String text       = isRTE ? matcher.group(2) : matcher.group(3);
                    String hashes     = isRTE ? matcher.group(1) : matcher.group(2);

                    if(text != null && hashes != null){
                        end = start + text.length();
                    msg.setSpan(new CustomTypefaceSpan(FontUtil.getTypeface("Roboto-Medium")),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    if(!ignore_size) msg.setSpan(new AbsoluteSizeSpan(sizes[hashes.length()-1],true),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    matcher.reset(msg);
                  }
                }
            }
            }while (matcher.find());
        }
        return msg;
    }

    /**
     * Builds a copy and turns each fenced block outside a block quote into monospaced text. When
     * span data is given, it also adds a BlockBorderSpan carrying a copy of that data, plus flags
     * that tell whether the next block is adjacent and whether this is the last block.
     */
    public static SpannableStringBuilder applyCodeBlockSpan(Spannable text, CodeBlockSpanData codeBlockSpanData, boolean isRTE){
        SpannableStringBuilder msg = new SpannableStringBuilder(text);

        Pattern pattern = isRTE ? Pattern.compile(RTE_REGEX_CODE_BLOCK) : Pattern.compile(REGEX_CODEBLOCK);
        Matcher matcher = pattern.matcher(msg);
        if(matcher.find()){
            boolean hasMatch;
            // -100 is lower than any real index, so the first block is never treated as adjacent
            // to a previous one.
            int lastBlockEnd = -100;
            do {
                hasMatch = false;
                // Blocks inside a CustomQuoteSpan are left as fenced text, and the loop moves to
                // the next match.
                CustomQuoteSpan[] customQuoteSpans = msg.getSpans(matcher.start(0),matcher.end(0),CustomQuoteSpan.class);
                if (customQuoteSpans!=null&&customQuoteSpans.length>0){
                    hasMatch = matcher.find();
                }
                else {

                int start = matcher.start() + (matcher.group().length() - matcher.group().trim().length());
                int originalEnd = matcher.end(0);

                CharSequence originalText = msg.subSequence(matcher.start(),matcher.end());
                CharSequence codeBlock =  msg.subSequence(matcher.start(2),matcher.end(2));
                // The edges of the code are trimmed of newlines and spaces, so the span covers
                // only the code itself.
                codeBlock =  FontUtil.trimNewlinesAndSpacesEdges(codeBlock);
                SpannableStringBuilder b = new SpannableStringBuilder(codeBlock);
                codeBlock = b;
                CodeBlockSpanData spanData = null;
                // A block that is empty or only whitespace keeps its fences. spanData stays null,
                // and find() just moves past it.
                if(!codeBlock.toString().trim().isEmpty()) {

                    int end = matcher.end();

                    SpannableStringBuilder insertText = new SpannableStringBuilder();

                    boolean newLineAtBeginning = false;
                    boolean newLineAtEnd = false;

                    // A newline is added before the code only when it does not already start a
                    // line. Example: in "a ```x```", start is 2, and charAt(1) is a space, so "\n"
                    // is inserted.
                    if (start != 0) {
                        newLineAtBeginning = msg.charAt(start - 1) != '\n';
                    }
                    if (newLineAtBeginning) {
                        insertText.append("\n");
                    }

                    insertText.append(codeBlock);

                    // Only add a newline at the end if it's not the end of the string and if there is not already a newline there
                    if (end != msg.length()) {
                        newLineAtEnd = msg.charAt(end) != '\n';
                    }

                    if (newLineAtEnd) {
                        insertText.append("\n");
                    }

                    msg.replace(start, end, insertText);

                    // end is reused as the index where the code text begins, just after any added
                    // newline. end2 runs to the end of the code, plus the trailing newline if one
                    // was added.
                    end = start + (newLineAtBeginning ? 1 : 0);
                    int end2 = end + codeBlock.length() + (newLineAtEnd ? 1 : 0);

                    msg.setSpan(new CustomTypefaceSpan(FontUtil.getTypeface("RobotoMono-Regular")), end, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // Each block gets its own copy of the data, so the flags set below apply to
                    // this block only.
                    if (codeBlockSpanData != null) {
                        spanData = codeBlockSpanData.getCopy();
                        spanData.setActualText(originalText.toString());
                        msg.setSpan(new BlockBorderSpan(spanData), end, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    matcher.reset(msg);
                    lastBlockEnd = end2;
                }
                // When no later block exists, the block is marked last if its pre-replacement end
                // lies within one character of the last index of the edited message.
                hasMatch = matcher.find();
                if(!hasMatch&&spanData!=null){
                    if(originalEnd+1 >= msg.length()-1){
                        spanData.setLastLineCodeBlockInTheMessage(true);
                    }
                }
                // When the next match starts at most one character after this block's end, this
                // block is flagged as followed directly by another code block.
                if(hasMatch&&spanData!=null) if(matcher.start()-1 <= lastBlockEnd) spanData.setNextLineIsCodeBlock(true);

            }
            }while (hasMatch);
        }
        return msg;
    }
    /**
     * Works only with isRTE, and only when some line matches a list pattern. It rewrites ordered
     * items as nested numbered, lettered or roman markers and unordered items as "•", returning a
     * new spanless builder.
     */
    public static SpannableStringBuilder matchAndReplaceList(SpannableStringBuilder spannableStringBuilder, boolean isRTE) {
    	try{
                Matcher orderedListMatcher = ORDERED_LIST_PATTERN.matcher(spannableStringBuilder);
                Matcher unorderedListMatcher = UNORDERED_LIST_PATTERN.matcher(spannableStringBuilder);
                // Any other case returns the input itself, so callers must not assume a new
                // builder is created.
                if(!isRTE || (!orderedListMatcher.find() && !unorderedListMatcher.find())){
                    return spannableStringBuilder;
                }
                // One counter per nesting level. Indents are 4 spaces per level, and levels are
                // capped at 4, which gives 5 slots.
                int[] counters = new int[5];
                Arrays.fill(counters, 0);

                // Splitting with limit -1 keeps trailing empty lines, so the line count is
                // preserved when they are rejoined.
                String[] lines = spannableStringBuilder.toString().split("\n",-1);
                StringBuilder result = new StringBuilder();

                boolean hasStartedList = false;

                for (String line : lines) {
                    Matcher matcher = ORDERED_LIST_PATTERN.matcher(line);
                    Matcher unorderedMatcher = UNORDERED_LIST_PATTERN.matcher(line);
                    if (matcher.matches()) {
    					int indentSpaces = matcher.group(1).length();
    					int indentLevel = indentSpaces / 4;
    					if (indentLevel > 4) indentLevel = 4;
    					String text = matcher.group(3);
    					int number = Integer.parseInt(matcher.group(2));
    	                // A top-level list starts only at number 1. A line like "3. foo" with no
    	                // list running is kept verbatim, so plain text that happens to begin with
    	                // a number stays untouched.
    	                if (indentLevel == 0 && !hasStartedList) {
    	                	if (number != 1) {
    	                        Arrays.fill(counters, 0);
    	                        result.append(line).append("\n");
    	                        continue;
                            }
                            hasStartedList = true;
                        }
    					
    	                // The item's own number is used as written rather than counted up. Deeper
    	                // counters are cleared, so a sub-list restarts under each parent item.
    	                counters[indentLevel] = number;
    	                for (int i = indentLevel + 1; i < counters.length; i++) {
    	                    counters[i] = 0;
                        }

                        // Example: "    2. foo" has 4 spaces, so it is level 1, and it becomes "
                        // b. foo". Output indents use 3 spaces per level.
                        String marker = getOrderedMarker(indentLevel, counters[indentLevel]);
    	                result.append(repeatSpaces(indentLevel * 3))
                                .append(marker)
                                .append(" ")
                                .append(text)
                                .append("\n");
                    } else if (unorderedMatcher.matches()) {
                        // An unordered item ends any running ordered list, so the next top-level
                        // ordered item must again start at 1.
                        Arrays.fill(counters, 0);
    					int indentSpaces = unorderedMatcher.group(1).length();
    					int indentLevel = indentSpaces / 4;
    					if (indentLevel > 4) indentLevel = 4;
    					String text = unorderedMatcher.group(3);
    					result.append(repeatSpaces(indentLevel * 3))
                                .append("•") 
                                .append(" ")
                                .append(text)
                                .append("\n");
                        hasStartedList = false;
                    } else {
                        Arrays.fill(counters, 0);
                        result.append(line).append("\n");
                        hasStartedList = false;
                    }
                }

                // Drops the newline added after the last line, so the output has no extra trailing
                // newline.
                if (result.length() > 0) {
                    result.setLength(result.length() - 1);
                }

                return new SpannableStringBuilder(result.toString());
            }catch (Exception e){
                Log.e(
                        "ZohoCliq",
                        Log.getStackTraceString(e));
            }
            return spannableStringBuilder;
        }

        private static String repeatSpaces(int count) {
            char[] spaces = new char[count];
            Arrays.fill(spaces, ' ');
            return new String(spaces);
        }

        /**
         * Maps 1 to "a" and 26 to "z", then wraps, so 27 is "a" again.
         */
        private static String toAlpha(int n) {
            return String.valueOf((char) ('a' + (n - 1) % 26));
        }

        /**
         * Builds lowercase roman numerals from table lookups. For example, 14 gives "" + "" + "x"
         * + "iv" = "xiv". The thousands table covers values up to 3999.
         */
        private static String toRoman(int n) {
            String[] thousands = {"", "m", "mm", "mmm"};
            String[] hundreds = {"", "c", "cc", "ccc", "cd", "d", "dc", "dcc", "dccc", "cm"};
            String[] tens = {"", "x", "xx", "xxx", "xl", "l", "lx", "lxx", "lxxx", "xc"};
            String[] units = {"", "i", "ii", "iii", "iv", "v", "vi", "vii", "viii", "ix"};
            return thousands[n / 1000] + hundreds[(n % 1000) / 100] + tens[(n % 100) / 10] + units[n % 10];
        }

    /**
     * Cycles the style by depth: level 0 is numeric, 1 is a letter, 2 is roman, 3 is numeric
     * again, and 4 is a letter.
     */
    private static String getOrderedMarker(int level, int number) {
        switch (level % 3) {
            case 0: return number + ".";
            case 1: return toAlpha(number) + ".";
            case 2: return toRoman(number) + ".";
            default: return number + ".";
        }
    }

    /**
     * Match and replace code block markdown in given msg
     * @param msg message to be applied
     * @return code block applied msg
     */
    public static SpannableStringBuilder matchAndReplaceCodeBlock(SpannableStringBuilder msg, boolean dontApplyCodeBlock, boolean isRTE){
        Pattern pattern = isRTE ? Pattern.compile(RTE_REGEX_CODE_BLOCK) : Pattern.compile(REGEX_CODEBLOCK);
        Matcher matcher = pattern.matcher(msg);
        if (matcher.find()){
            
            do {
                // In a do-while, continue jumps to the find() condition, so every block is tagged
                // and the text is never edited. INCLUSIVE_INCLUSIVE lets the tag stretch over text
                // inserted at its edges.
                if(dontApplyCodeBlock){
                    msg.setSpan(new CodeBlockHolder(), matcher.start(0), matcher.end(0), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    continue;
                }
                int start = matcher.start() + (matcher.group().length() - matcher.group().trim().length());
                String codeBlock = matcher.group(2);
                // Blocks whose inner text is blank keep their fences, and the matcher simply moves
                // past them.
                if(codeBlock != null && !codeBlock.trim().isEmpty()) {

                    int end = matcher.end();

                    StringBuilder insertText = new StringBuilder();

                    boolean newLineAtBeginning = false;
                    boolean newLineAtEnd = false;

                    // The same newline padding as in applyCodeBlockSpan keeps the stripped code on
                    // lines of its own.
                    if (start != 0) {
                        newLineAtBeginning = msg.charAt(start - 1) != '\n';
                    }
                    if (newLineAtBeginning) {
                        insertText.append("\n");
                    }

                    insertText.append(codeBlock);

                    // Only add a newline at the end if it's not the end of the string and if there is not already a newline there
                    if (end != msg.length()) {
                        newLineAtEnd = msg.charAt(end) != '\n';
                    }

                    if (newLineAtEnd) {
                        insertText.append("\n");
                    }

                    msg.replace(start, end, insertText);

                    matcher.reset(msg);
                }
            }while (matcher.find());
        }
        return msg;
    }




    /**
     * Match and replace bullet markdown in given msg
     * @param msg message to be applied
     * @return bullet applied msg
     */
    private static SpannableStringBuilder matchAndReplaceBullet(int text_color, SpannableStringBuilder msg, boolean isRTE){
        // Text made only of whitespace and asterisks, such as "* * *", is returned unchanged.
        if(msg.toString().replaceAll("\\s","").replaceAll("\\*","").length()==0)return msg;

        Pattern pattern = Pattern.compile(REGEX_BULLET,Pattern.MULTILINE);
        Matcher matcher = pattern.matcher(msg);
        if(matcher.find()){
            do {
                // Only group 2 is replaced, so the newline or leading space in group 1 stays in
                // place.
                int start = matcher.start(2);
                String text = matcher.group(4);
                
                if (text != null && msg.getSpans(start,matcher.end(2),CodeBlockHolder.class).length==0){
                    msg.replace(start,matcher.end(2),matcher.group(4));
                    if(MarkDownUtil.customSpanCallBack!=null) msg.setSpan(MarkDownUtil.customSpanCallBack.getCustomBulletSpan(text_color),start,start+text.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    matcher.reset(msg);
                }
            }while (matcher.find());
        }
        return msg;
    }

    /**
     * Plain-text counterpart of applyMarkDown that strips markers without adding spans. Each
     * remover below, except bullets and line rules, calls back here after every replacement, so
     * nested markers are stripped too.
     */
    private static StringBuilder removeMarkdownRecursive(StringBuilder msg, boolean isRTE)
    {
    	msg = removeBoldMarkdown(msg, isRTE);
        msg = removeHeadingMarkDown(msg, isRTE);
    	msg = removeUnderLineMarkdown(msg, isRTE);
    	msg = removeItalicMarkdown(msg, isRTE);
    	msg = removeStrikeMarkdown(msg, isRTE);
    	msg = removeBulletMarkdown(msg, isRTE);
    	msg = removeLineMarkdown(msg, isRTE);
    	msg = removeQuotesMarkdown(msg, isRTE);
    	
        return msg;
    }
    
    private static StringBuilder removeBoldMarkdown(StringBuilder msg, boolean isRTE) {
        Pattern pattern = isRTE ? Pattern.compile(RTE_REGEX_BOLD) : Pattern.compile(REGEX_BOLD);
        Matcher matcher = pattern.matcher(msg);
        if(matcher.find()){
            do {
                int start = matcher.start() + (matcher.group().length() - matcher.group().trim().length());
                String text = isRTE ? matcher.group(1) : matcher.group(2);
                if(text != null) {

                    msg.replace(start, matcher.end(), text);
                    // Restarting the full chain after each replacement handles markers that the
                    // removal has just exposed. The reset then rescans this pattern from the
                    // start.
                    msg=removeMarkdownRecursive(msg, isRTE);
                    matcher.reset(msg);
                }
            }while (matcher.find());
        }
		return msg;
	}

    private static StringBuilder removeHeadingMarkDown(StringBuilder msg, boolean isRTE) {
        Pattern pattern = isRTE ? Pattern.compile(RTE_REGEX_HEADING) : Pattern.compile(REGEX_HEADING);
        Matcher matcher = pattern.matcher(msg);
        if(matcher.find()){
            do {
                String text = isRTE ? matcher.group(2) : matcher.group(3);
                
                if(text != null){
                    // RTE removes the whole match. The other pattern replaces group 1 with the
                    // heading text and keeps the surrounding newlines.
                    msg.replace(isRTE ? matcher.start() : matcher.start(1), isRTE ? matcher.end() : matcher.end(1), text);
                    msg=removeMarkdownRecursive(msg, isRTE);
                    matcher.reset(msg);
                }
            }while (matcher.find());
        }
		return msg;
	}
    private static StringBuilder removeQuotesMarkdown(StringBuilder msg, boolean isRTE) {
        Pattern pattern = isRTE ? Pattern.compile(RTE_REGEX_INLINE_QUOTE) : Pattern.compile(REGEX_QUOTE);
        Matcher matcher = pattern.matcher(msg);
        if(matcher.find()){
            do {
                int start = matcher.start() + (matcher.group().length() - matcher.group().trim().length());
                // Both quote patterns have one capturing group, so the text comes from group 1,
                // and the backticks are dropped without adding curly quotes.
                String text = matcher.groupCount() >= 2 ? matcher.group(2) : matcher.group(1);
                
                if(text != null) {
                    msg.replace(start, matcher.end(), text);
                    msg=removeMarkdownRecursive(msg, isRTE);
                    matcher.reset(msg);
                }
            }while (matcher.find());
        }
		return msg;
	}



    private static StringBuilder removeUnderLineMarkdown(StringBuilder msg, boolean isRTE) {
        Pattern pattern  = isRTE ? Pattern.compile(RTE_REGEX_UNDERLINE) : Pattern.compile(REGEX_UNDERLINE);
        Matcher matcher = pattern.matcher(msg);
        if(matcher.find()){
            do {
                int start = matcher.start() + (matcher.group().length() - matcher.group().trim().length());
                String text = isRTE ? matcher.group(1) : matcher.group(2);
                if(text != null){
            msg.replace(start,matcher.end(),text);
                    msg=removeMarkdownRecursive(msg, isRTE);
                    matcher.reset(msg);
                }
            }while (matcher.find());
        }
		return msg;
	}

    private static StringBuilder removeItalicMarkdown(StringBuilder msg, boolean isRTE) {
        Pattern pattern  = isRTE ? Pattern.compile(RTE_REGEX_ITALIC) : Pattern.compile(REGEX_ITALIC);
        Matcher matcher = pattern.matcher(msg);
        if(matcher.find()){
            do {
                int start = matcher.start() + (matcher.group().length() - matcher.group().trim().length());

                String text = isRTE ? matcher.group(1) :matcher.group(2);
                if(text != null){
            msg.replace(start,matcher.end(),text);
                    msg=removeMarkdownRecursive(msg, isRTE);
                    matcher.reset(msg);
                }
            }while (matcher.find());
        }
		return msg;
	}

    private static StringBuilder removeStrikeMarkdown(StringBuilder msg, boolean isRTE) {
        Pattern pattern  = isRTE ? Pattern.compile(RTE_REGEX_STRIKE_THROUGH) : Pattern.compile(REGEX_STRIKE);
        Matcher matcher = pattern.matcher(msg);
        if(matcher.find()){
            do {
                int start = matcher.start() + (matcher.group().length() - matcher.group().trim().length());
                String text = isRTE ? matcher.group(1) : matcher.group(2);
                if(text != null){
            msg.replace(start,matcher.end(),text);
                    msg=removeMarkdownRecursive(msg, isRTE);
                    matcher.reset(msg);
                }
            }while (matcher.find());
        }
		return msg;
	}

    /**
     * Strips the "* " marker from each item with the same empty-check and pattern as
     * matchAndReplaceBullet, but with no CodeBlockHolder check.
     */
    private static StringBuilder removeBulletMarkdown(StringBuilder msg, boolean isRTE) {
    	if(msg.toString().replaceAll("\\s","").replaceAll("\\*","").length()==0)return msg;
        Pattern pattern  = Pattern.compile(REGEX_BULLET,Pattern.MULTILINE);
        Matcher matcher = pattern.matcher(msg);
        if(matcher.find()){
            do {
                int start = matcher.start(2);
                String text = matcher.group(4);
                if(text != null) {
                msg.replace(start,matcher.end(2),text);
                    matcher.reset(msg);
                }
            }while (matcher.find());
        }
		return msg;
	}
    
    
    
    /**
     * Rewrites only the first asterisk or hyphen rule found, to exactly "---". For example,
     * "*****" becomes "---".
     */
    private static StringBuilder removeLineMarkdown(StringBuilder msg, boolean isRTE) {
        Pattern pattern  = Pattern.compile(REGEX_LINEBREAK);
        Matcher matcher = pattern.matcher(msg);
        if(matcher.find()){
            msg.replace(matcher.start(2),matcher.end(2),"---");
        }
		return msg;
	}
    
    
    
    
    
    
    
    
    /**
     * With isparsehtml true, the text is returned untouched. Otherwise an exception is reported as
     * non-fatal, and the original text is returned.
     */
    public static String removeAllMarkdown(String msg, boolean isparsehtml, boolean isRTE){
    	try {
			if (!isparsehtml) {
			    return removeMarkdownRecursive(new StringBuilder(msg), isRTE).toString();
			}
			return msg;
		} catch (Exception e) {
			CliqSdk.setNonFatalException(e);
		}
    	return msg;
    }

    /**
     * Returns true only when isparsehtml is false, the text contains "---" and every character is
     * a hyphen. Otherwise, including when an exception is logged, it returns false.
     */
    public static boolean isLineMarkDown(String msg, boolean isparsehtml){
        try {
			if (!isparsehtml) {
			    if (msg != null && msg.contains("---")){
			        String temp = msg.replaceAll("-", "");
			        if (temp.length() > 0){
			            return false;
                    }
			        else
                        return true;

                }
			}
		}
        catch (Exception e){
            Log.e(
                    "ZohoCliq",
                    Log.getStackTraceString(e));
        }
        return false;
    }

    /**
     * Each asterisk or hyphen rule line becomes a newline followed by a horizontal rule of U+2500
     * characters. The rule is prefixed with a newline even at the very start of the text.
     */
    public static String applyLineMarkDown(String msg){
    	try {
			// The pattern also matches asterisk rules, but conversion runs only when the text
			// contains "---" somewhere.
			if(msg!=null&&msg.contains("---"))
			{
				msg = msg.replaceAll("(^|[\\n])(\\*{3,}|\\-{3,})(?=$|[\\n])(.*)","\n"+"\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");	
			}
		} catch (Exception e) {
			Log.e(
					"ZohoCliq",
					Log.getStackTraceString(e));
		}
    	return msg;
    }

    /**
     * Spannable variant of the same conversion. It copies the text into a new builder so existing
     * spans stay on the unchanged parts.
     */
    public static Spannable applyLineMarkDown(Spannable msg){
    	try {
			if (msg != null && msg.toString().contains("---")) {
				Pattern pattern = Pattern.compile("(^|[\\n])(\\*{3,}|\\-{3,})(?=$|[\\n])(.*)");
				Matcher matcher = pattern.matcher(msg);
				SpannableStringBuilder ssb = new SpannableStringBuilder(msg);

				// All matches are collected before any edit because the matcher runs over the
				// original msg, not the builder being changed.
				List<int[]> matches = new ArrayList<>();
				while (matcher.find()) {
					matches.add(new int[]{matcher.start(), matcher.end()});
				}

				// Replacing from the last match backwards keeps the stored offsets of earlier
				// matches valid, since edits only shift text after them.
				for (int i = matches.size() - 1; i >= 0; i--) {
					ssb.replace(matches.get(i)[0], matches.get(i)[1], "\n" + "\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");
				}

				msg = ssb;
			}

		} catch (Exception e) {
			Log.e(
					"ZohoCliq",
					Log.getStackTraceString(e));
		}
    	return msg;
    }


}
