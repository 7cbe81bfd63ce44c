/*
 * Converts chat text between the composer's span form and the wire and display forms. Outgoing
 * text goes through processStringtoSend or processStringtoInsert. These swap each MentionSpan for
 * a brace token or tag link, then hand the builder to convertSpansToMarkdown for styling markers
 * and "!" quote prefixes. Incoming text goes through the longest parseHtmlData overload, which
 * runs HTML or markdown parsing and then a fixed chain of regex passes. Each pass swaps tokens for
 * names and attaches clickable spans from MarkDownUtil.customSpanCallBack, rebuilding the text and
 * resetting its matcher after each replacement, so scanning restarts from the beginning.
 */
package com.zoho.cliq.chatclient.parser;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.widget.TextView;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.chats.spannables.CodeBlockHolder;
import com.zoho.cliq.chatclient.chats.ui.CustomTypefaceSpan;
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager;
import com.zoho.cliq.chatclient.clientmanager.domain.entities.ClientSyncConfigurations;
import com.zoho.cliq.chatclient.local.queries.ChannelQueries;
import com.zoho.cliq.chatclient.utils.FontUtil;
import com.zoho.cliq.chatclient.utils.ViewUtil;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.chat.CustomQuoteSpan;
import com.zoho.cliq.chatclient.utils.chat.DottedUnderlineSpan;
import com.zoho.cliq.chatclient.utils.chat.MarkDownUtil;
import com.zoho.cliq.chatclient.utils.chat.MentionSpan;
import com.zoho.cliq.chatclient.utils.chat.MyHtmlTagHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;

/**
 * Has only static helpers and two nested types, with no fields of its own. Each method works on
 * its arguments and the shared SDK objects it reads.
 */
public class MentionsParser {

    public static String processStringtoResend(String inputStr) {
        try {
            // Without DOTALL, '.' stops at line breaks, so a pair split across lines is left as it
            // is. The lazy groups keep one match from swallowing the next pair.
            Pattern pattern = Pattern.compile("<div prop=\"mention\"(.*?)>(.*?)</div><span prop=\"dname\">(.*?)</span>");
            Matcher matcher = pattern.matcher(inputStr);
            StringBuffer buffer = new StringBuffer();
            while (matcher.find()) {
                // quoteReplacement makes '$' and '\' in the kept text literal. appendReplacement
                // also copies the text between matches into the buffer.
                matcher.appendReplacement(buffer, Matcher.quoteReplacement(matcher.group(2))); // add match to the buffer
            }

            // Copies whatever follows the last match. With no match at all, the buffer ends up
            // equal to the input.
            matcher.appendTail(buffer);
            return buffer.toString(); // convert buffer to string
        } catch (Exception ignored) {

        }
        return inputStr;
    }

    public static String processStringtoSend(CliqUser cliqUser, SpannableStringBuilder stringBuilder) {
        // Positions are read inside the loop, not up front, because each replace shifts the text
        // after it. The builder moves the remaining spans along with the text, so the values read
        // for each span stay current.
        MentionSpan[] spans = stringBuilder.getSpans(0, stringBuilder.length(), MentionSpan.class);
        int type;
        // Fetched once before the loop and used only by the two special types.
        ClientSyncConfigurations syncConfigurations = ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration();
        for (MentionSpan span : spans) {
            int spanStart = stringBuilder.getSpanStart(span);
            int spanEnd = stringBuilder.getSpanEnd(span);
            // Removed before replacing so the token text carries no MentionSpan into the copy that
            // convertSpansToMarkdown works on.
            stringBuilder.removeSpan(span);
            // A type of 0 is treated as a plain user mention (1).
            type = span.getType() == 0 ? 1 : span.getType();
            switch (type) {
                case 1:
                case 4:
                    stringBuilder.replace(spanStart, spanEnd, "{@" + span.getID() + "}");
                    break;
                case 2:
                    stringBuilder.replace(spanStart, spanEnd, "{@G" + span.getID() + "}");
                    break;
                case 3:
                    stringBuilder.replace(spanStart, spanEnd, "{#" + span.getID() + "}");
                    break;
                case 6:
                    // The special key for int key 6 (and 7 below) is written in place of the
                    // span's id. Which key that is comes from the sync configuration.
                    stringBuilder.replace(spanStart, spanEnd, "{@" + syncConfigurations.getSpecialMentionUniqueKeyByIntKey(6) + "}");
                    break;
                case 7:
                    stringBuilder.replace(spanStart, spanEnd, "{@" + syncConfigurations.getSpecialMentionUniqueKeyByIntKey(7) + "}");
                    break;
                case 8:
                    // Tags become a markdown-style link whose text is the raw tag name and whose
                    // target carries the tag id. parseHtmlData reads this form back with its tagid
                    // pattern.
                    stringBuilder.replace(spanStart, spanEnd, "[" + span.getName() + "](tagid:" + span.getID() + ")");
                    break;
            }

        }
        return convertSpansToMarkdown(stringBuilder);
    }

    /**
     * Rewrites tokens the same way as processStringtoSend. It also records each mention in meta
     * under "mentions" as {id, type, name}, so parseHtmlData can resolve the tokens later without
     * the spans. The stored type is the normalised one, so 0 is stored as 1. A repeated key keeps
     * the last entry seen.
     */
    public static String processStringtoInsert(CliqUser cliqUser, SpannableStringBuilder stringBuilder, Hashtable meta) {
        Hashtable mentions = new Hashtable();
        int end = stringBuilder.length();
        MentionSpan[] spans = stringBuilder.getSpans(0, end, MentionSpan.class);
        int type;
        for (MentionSpan span : spans) {
            int spanStart = stringBuilder.getSpanStart(span);
            int spanEnd = stringBuilder.getSpanEnd(span);
            stringBuilder.removeSpan(span);
            type = span.getType() == 0 ? 1 : span.getType();
            String mentionID = span.getID();
            if (type == 2) {
                // Group keys get a "G" prefix to match getNewGroupMention, which looks up "G" + id
                // for a {@Gid} token. Other types are keyed by the bare id.
                mentionID = "G" + span.getID();
            }
            Hashtable hashtable = new Hashtable();
            hashtable.put("id", span.getID());
            hashtable.put("type", type);
            hashtable.put("name", span.getName());
            mentions.put(mentionID, hashtable);
            // Read again for each span here, though only types 6 and 7 use it.
            ClientSyncConfigurations syncConfigurations = ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration();

            switch (type) {
                case 1:
                case 4:
                    stringBuilder.replace(spanStart, spanEnd, "{@" + span.getID() + "}");
                    break;
                case 2:
                    stringBuilder.replace(spanStart, spanEnd, "{@G" + span.getID() + "}");
                    break;
                case 3:
                    stringBuilder.replace(spanStart, spanEnd, "{#" + span.getID() + "}");
                    break;
                case 6:
                    stringBuilder.replace(spanStart, spanEnd, "{@" + syncConfigurations.getSpecialMentionUniqueKeyByIntKey(6) + "}");
                    break;
                case 7:
                    stringBuilder.replace(spanStart, spanEnd, "{@" + syncConfigurations.getSpecialMentionUniqueKeyByIntKey(7) + "}");
                    break;
                case 8:
                    stringBuilder.replace(spanStart, spanEnd, "[" + span.getName() + "](tagid:" + span.getID() + ")");
                    break;
            }

        }

        // meta gains the key only when at least one mention was found, so parseHtmlData's
        // containsKey check stays false for mention-free messages. An entry already in meta is not
        // cleared.
        if (!mentions.isEmpty()) {
            meta.put("mentions", mentions);
        }
        return convertSpansToMarkdown(stringBuilder);
    }

    /**
     * Builds a markdown string from a copy of the text, so the argument keeps its spans. Quote
     * line starts are recorded first, and every edit made after that shifts them. Links and code
     * spans change the text right away. Bold, italic, strike and underline ranges are only
     * collected, then inserted together at the end, right to left. Last, a "!" goes in at each
     * quote line start and the result is trimmed.
     */
    public static String convertSpansToMarkdown(Spannable spannable) {
        SpannableStringBuilder builder = new SpannableStringBuilder(spannable);


        ArrayList<SpanInfo> spanList = new ArrayList<>();

        // Offsets into builder of each quoted line's first character. They must follow every
        // insertion and deletion below, since "!" is inserted at them at the very end.
        ArrayList<Integer> qouteSpanLineStarts = new ArrayList<>();

        CustomQuoteSpan[] customQuoteSpans = builder.getSpans(0, builder.length(), CustomQuoteSpan.class);

        for (int i = customQuoteSpans.length - 1; i >= 0; i--) {
            CustomQuoteSpan spanner = customQuoteSpans[i];
            int start = builder.getSpanStart(spanner);
            int end = builder.getSpanEnd(spanner);
            builder.removeSpan(spanner);
            // The quote's own start is always a line start. Each newline inside the quote adds the
            // next character, unless that newline is the quote's last character. Example: a quote
            // over "ab\ncd" at 10..15 records 10 and 13.
            qouteSpanLineStarts.add(start);
            for (int j = start; j < end; j++) {
                char ch = builder.charAt(j);
                if (ch == '\n' && (j + 1) < end) {
                    qouteSpanLineStarts.add(j + 1);
                }
            }
        }

        // Each link becomes [text](url). The shown text is read before the span is removed and the
        // replace is made.
        URLSpan[] urlSpans = builder.getSpans(0, builder.length(), URLSpan.class);
        for (URLSpan urlSpan : urlSpans) {
            int start = builder.getSpanStart(urlSpan);
            int end = builder.getSpanEnd(urlSpan);
            CharSequence displayText = builder.toString().substring(start, end);
            String url = urlSpan.getURL();
            builder.removeSpan(urlSpan);
            // getSpans on UnderlineSpan also returns CustomUnderlineSpan instances. So an
            // underline covering exactly the link is dropped here and gets no "__" around the link
            // markup later. Underlines that only partly overlap the link are kept.
            UnderlineSpan[] underlineSpans = builder.getSpans(start, end, UnderlineSpan.class);
            for (UnderlineSpan underlineSpan : underlineSpans) {
                if (builder.getSpanStart(underlineSpan) == start && builder.getSpanEnd(underlineSpan) == end) {
                    builder.removeSpan(underlineSpan);
                }
            }
            String replace = "[" + displayText + "](" + url + ")";
            // The markup is always longer than the shown text by the url length plus 4, for the
            // two brackets and two parentheses.
            int replacedLength = replace.length();
            int actualLength = end - start;
            builder.replace(start, end, replace);
            int lenDiff = replacedLength - actualLength;

            // Line starts at or past the old end move by lenDiff, and a start strictly inside the
            // link moves to just after the new markup. Example: "hi" at 5..7 with url "u" becomes
            // [hi](u), which has length 7 and lenDiff 5. A start at 9 then moves to 14, and one at
            // 6 moves to 12.
            for (int i = 0; i < qouteSpanLineStarts.size(); i++) {
                int lineStart = qouteSpanLineStarts.get(i);
                if (lineStart >= end) {
                    qouteSpanLineStarts.set(i, lineStart + lenDiff);
                } else if (lineStart > start) {
                    qouteSpanLineStarts.set(i, start + replacedLength);
                }
            }
        }

        // Code spans are the CustomTypefaceSpans whose typeface is the very object FontUtil
        // returns for RobotoSerif-Medium. The check is by reference, not by font name.
        CustomTypefaceSpan[] monoSpans = builder.getSpans(0, builder.length(), CustomTypefaceSpan.class);
        for (CustomTypefaceSpan span : monoSpans) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            Typeface typeface = span.getTypeface();
            if (typeface == FontUtil.getTypeface("RobotoSerif-Medium")) {
                // Drops one character at each edge of the span before it is marked with "`". The
                // end goes first, so start still points at the same character for the second
                // delete. Example: a span over 4..10 loses 9 and 4, and its content then covers
                // 4..8.
                builder.delete(end - 1, end);
                builder.delete(start, start + 1);
                end -= 2;

                // Line starts at or past the old end (end + 2) move back 2, and ones inside the
                // span move back 1. With the example above, a start at 12 becomes 10 and one at 6
                // becomes 5.
                for (int i = 0; i < qouteSpanLineStarts.size(); i++) {
                    int lineStart = qouteSpanLineStarts.get(i);
                    if (lineStart >= end + 2) {
                        qouteSpanLineStarts.set(i, lineStart - 2);
                    } else if (lineStart > start) {
                        qouteSpanLineStarts.set(i, lineStart - 1);
                    }
                }

                // Only the range is queued here. The backticks themselves are inserted in the
                // final loop, together with the other markers.
                addOrAppendSpan(spanList, start, end, "`");
            }
        }

        // Style BOLD maps to "*". Every other style value, Typeface.BOLD_ITALIC included, maps to
        // "_".
        StyleSpan[] boldItalicSpans = builder.getSpans(0, builder.length(), StyleSpan.class);
        for (StyleSpan span : boldItalicSpans) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            String symbol = span.getStyle() == Typeface.BOLD ? "*" : "_";
            addOrAppendSpan(spanList, start, end, symbol);
        }

        // Handle Custom Typeface Spans
        CustomTypefaceSpan[] customTypefaceSpans = builder.getSpans(0, builder.length(), CustomTypefaceSpan.class);
        // CustomTypefaceSpans are read again, after the code span edits. The code font matches
        // none of the three fonts below, so code spans add no marker here. Fonts are again
        // compared by reference.
        for (CustomTypefaceSpan span : customTypefaceSpans) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            Typeface typeface = span.getTypeface();
            String symbol = "";

            if (typeface == FontUtil.getTypeface("Roboto-Medium")) {
                symbol = "*";
            } else if (typeface == FontUtil.getTypeface("Roboto-Italic")) {
                symbol = "_";
            } else if (typeface == FontUtil.getTypeface("Roboto-MediumItalic")) {
                // Both markers at once. The closing side is reversed later into "_*", so the pair
                // nests.
                symbol = "*_";
            }

            // Any other typeface adds no marker.
            if (!symbol.isEmpty()) {
                addOrAppendSpan(spanList, start, end, symbol);
            }
        }

        // Handle StrikethroughSpans
        StrikethroughSpan[] strikethroughSpans = builder.getSpans(0, builder.length(), StrikethroughSpan.class);
        for (StrikethroughSpan span : strikethroughSpans) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            addOrAppendSpan(spanList, start, end, "~");
        }

        // Handle UnderlineSpans
        CustomUnderlineSpan[] underlineSpans = builder.getSpans(0, builder.length(), CustomUnderlineSpan.class);
        // Only CustomUnderlineSpan becomes "__". A plain UnderlineSpan is not read here.
        for (CustomUnderlineSpan span : underlineSpans) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            addOrAppendSpan(spanList, start, end, "__");
        }

        // Sorted by start descending, and for equal starts by end descending. Wider spans that
        // share a start are wrapped first, so the narrower ones end up inside them.
        Collections.sort(spanList, (a, b) -> {
            int compareStart = Integer.compare(b.start, a.start);
            if (compareStart != 0) {
                return compareStart;
            }
            return Integer.compare(b.end, a.end);
        });

        for (int i = 0; i < spanList.size(); i++) {
            SpanInfo info = spanList.get(i);
            CharSequence startSymbol = info.symbol.toString();
            // The closing marker is the opening one reversed, so merged symbols close in mirror
            // order: "*~" opens and "~*" closes.
            CharSequence endSymbol = new StringBuilder(startSymbol).reverse().toString();
            int end = info.end;
            int start = info.start;

            // end is inserted before start so that start is still valid. Inserting at start first
            // would move end.
            builder.insert(end, endSymbol);
            builder.insert(start, startSymbol);

            int startSymbolLen = startSymbol.length();
            int endSymbolLen = endSymbol.length();

            // A quote line start equal to the span start stays put, so "!" lands before the
            // opening marker. Starts inside the span move past the opening marker, and starts at
            // or after the end move past both markers.
            for (int j = 0; j < qouteSpanLineStarts.size(); j++) {
                int lineStart = qouteSpanLineStarts.get(j);
                if (lineStart >= end) {
                    qouteSpanLineStarts.set(j, lineStart + startSymbolLen + endSymbolLen);
                } else if (lineStart > start) {
                    qouteSpanLineStarts.set(j, lineStart + startSymbolLen);
                }
            }

            // Only entries still to be processed are shifted. Example: on "hello", bold 0..5 is
            // handled first, giving "*hello*". Italic 0..3 then moves to 1..4 and gives
            // "*_hel_lo*".
            for (int j = i + 1; j < spanList.size(); j++) {
                SpanInfo existingSpinr = spanList.get(j);
                if (existingSpinr.end >= end) {
                    existingSpinr.end += startSymbolLen + endSymbolLen;
                } else if (existingSpinr.end > start) {
                    existingSpinr.end += startSymbolLen;
                }

                if (existingSpinr.start >= end) {
                    existingSpinr.start += startSymbolLen + endSymbolLen;
                } else if (existingSpinr.start >= start) {
                    existingSpinr.start += startSymbolLen;
                }
            }
        }

        // Inserted from the highest offset down, so each "!" leaves the offsets still pending
        // unchanged. A start recorded twice gets two "!".
        Collections.sort(qouteSpanLineStarts, Collections.reverseOrder());

        for (int lineStart : qouteSpanLineStarts) {
            // Offsets that fall outside the text are skipped, not inserted.
            if (lineStart >= 0 && lineStart <= builder.length()) {
                builder.insert(lineStart, "!");
            }
        }
        // trim drops leading and trailing whitespace and control characters, including any
        // trailing newline.
        return builder.toString().trim();
    }

    /**
     * Merges markers for an identical range into one entry, appending in the order found. So bold
     * then strike on one range gives "*~" rather than two entries. Ranges that merely overlap stay
     * separate.
     */
    private static void addOrAppendSpan(List<SpanInfo> spanList, int start, int end, String symbol) {
        for (SpanInfo info : spanList) {
            if (info.start == start && info.end == end) {
                info.symbol.append(symbol);
                return;
            }
        }
        spanList.add(new SpanInfo(start, end, symbol));
    }

    /**
     * start and end are mutable because the final loop of convertSpansToMarkdown shifts them as
     * markers go in before them. symbol grows when addOrAppendSpan merges into an entry.
     */
    static class SpanInfo {
        int start, end;
        StringBuilder symbol;

        SpanInfo(int start, int end, String symbol) {
            this.start = start;
            this.end = end;
            this.symbol = new StringBuilder(symbol);
        }
    }

    /**
     * Prefixes each line of the trimmed text with "!". A final newline is kept only when the
     * untrimmed text ended with one. Examples: "a\nb\n" gives "!a\n!b\n", "a\nb" gives "!a\n!b",
     * and "" gives "!".
     */
    private static StringBuilder getStringBuilder(String text) {
        boolean endsWithNewLine = text.endsWith("\n");
        // The -1 limit keeps empty lines, so blank lines inside the text still get a "!".
        String[] textlines = text.trim().split("\\n", -1);
        StringBuilder textList = new StringBuilder();
        for (String line : textlines) {
            textList.append("!").append(line).append("\n");
        }
        if (!endsWithNewLine)
            textList.deleteCharAt(textList.length() - 1);
        return textList;
    }

    /**
     * Returns the id of the first bot mention. It returns null when none is found or when matching
     * throws, for example on null input.
     */
    public static String getBotMentionID(CliqUser cliqUser, String inputMessage) {
        try {
            // The digits are optional, so "{@b-}" yields "b-".
            Pattern botMentionPattern = Pattern.compile("\\{@(b-[0-9]*)\\}");
            Matcher matcher = botMentionPattern.matcher(inputMessage);
            // A bot mention is written as {@b-<id>}, so the first one found gives its id, e.g. "b-42".
            if (matcher.find()) {
                return matcher.group(1);
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return null;
    }

    public static boolean isStringMentioned(Editable editable, String rawmessage) {
        try {
            MentionSpan[] spans = editable.getSpans(0, editable.length(), MentionSpan.class);
            for (MentionSpan span : spans) {
                // Pattern.quote keeps names that contain regex characters literal. Every
                // occurrence is removed, not just the first.
                rawmessage = rawmessage.replaceAll(Pattern.quote("@" + span.getName()), "");
            }
            // With no spans, a null rawmessage reaches this line untouched and returns true.
            return rawmessage == null || !rawmessage.contains("@") || rawmessage.trim().isEmpty();
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return false;
    }

    /**
     * Delegates with parseRawMention and isRTE false, no message map and no prebuilt builder.
     */
    public static Spannable parseHtmlData(final CliqUser cliqUser, boolean colour, final Context cxt, boolean isLeft, String rawData, final TextView v,
                                          boolean istrim, boolean islink, int color, boolean setunder, Hashtable meta, String chatId, boolean parseHtml, boolean parseMarkdown) {
        return parseHtmlData(cliqUser, null, colour, cxt, isLeft, rawData, v, istrim, islink, color, setunder, meta, chatId, parseHtml, false, null, parseMarkdown, false);
    }

    /**
     * Same, with markdown parsing always on.
     */
    public static Spannable parseHtmlData(final CliqUser cliqUser, boolean colour, final Context cxt, boolean isLeft, String rawData, final TextView v,
                                          boolean istrim, boolean islink, int color, boolean setunder, Hashtable meta, String chatId, boolean parseHtml) {
        return parseHtmlData(cliqUser, null, colour, cxt, isLeft, rawData, v, istrim, islink, color, setunder, meta, chatId, parseHtml, false, null, true, false);
    }

    /**
     * Adds a message map and an optional prebuilt builder, which replaces rawData as the markdown
     * input.
     */
    public static Spannable parseHtmlData(final CliqUser cliqUser, HashMap messageMap, boolean colour, final Context cxt, boolean isLeft, String rawData, final TextView v,
                                          boolean istrim, boolean islink, int color, boolean setunder, Hashtable meta, String chatId, boolean parseHtml, SpannableStringBuilder spannableStringBuilder, boolean parseMarkdown) {
        return parseHtmlData(cliqUser, messageMap, colour, cxt, isLeft, rawData, v, istrim, islink, color, setunder, meta, chatId, parseHtml, false, spannableStringBuilder, parseMarkdown, false);
    }

    /**
     * Delegates with skipQuoteParse false.
     */
    public static Spannable parseHtmlData(final CliqUser cliqUser, HashMap messageMap, boolean colour, final Context cxt, boolean isLeft, String rawData, final TextView v,
                                          boolean istrim, boolean islink, int color, boolean setunder, Hashtable meta, String chatId, boolean parseHtml, boolean parseRawMention, SpannableStringBuilder spannableStringBuilder, boolean parseMarkdown, boolean isRTE) {
        return parseHtmlData(cliqUser, messageMap, colour, cxt, isLeft, rawData, v, istrim, islink, color, setunder, meta, chatId, parseHtml, parseRawMention, spannableStringBuilder, parseMarkdown, isRTE, false);
    }


    /**
     * Turns stored or received text into a display Spannable. HTML input goes through
     * Html.fromHtml and link matching; other input gets markdown applied, or with colour only
     * escape handling. The result then goes through the token passes in a fixed order. The order
     * matters, because the catch-all {@...} pattern would also take user, group and bot tokens if
     * it ran earlier. Any exception is logged and the text built so far is returned.
     */
    public static Spannable parseHtmlData(final CliqUser cliqUser, HashMap messageMap, boolean colour, final Context cxt, boolean isLeft, String rawData, final TextView v,
                                          boolean istrim, boolean islink, int color, boolean setunder, Hashtable meta, String chatId, boolean parseHtml, boolean parseRawMention, SpannableStringBuilder spannableStringBuilder, boolean parseMarkdown, boolean isRTE, boolean skipQuoteParse)
    {
        // fht is allocated only when a TextView is given. The passes write display-name entries
        // into it only when it is non-null.
        Hashtable<String, String> fht = null;
        if (v != null)
            fht = new Hashtable<>();
        // A prebuilt builder, when given, replaces rawData as the input to the markdown path. The
        // HTML path always parses rawData.
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(spannableStringBuilder == null ? rawData : spannableStringBuilder);
        // Fallback result: if the next line throws, the untrimmed raw text is returned.
        Spannable span = new SpannableString(rawData);
        try {
            span = new SpannableString(TextUtils.concat(rawData.trim()));
            Spanned spanned;
            if (parseHtml) {
                // Renaming <strong> to a tag Html does not know makes Html.fromHtml hand it to
                // MyHtmlTagHandler instead of applying its own bold style.
                spanned = Html.fromHtml(rawData.replaceAll("<strong>", "<cliq_strong>").replaceAll("</strong>", "</cliq_strong>"), 2, null, new MyHtmlTagHandler(v, color));
                // With colour set, the parsed HTML is returned as it is, without link matching.
                if (!colour) {
                    spannableBuilder = new SpannableStringBuilder(spanned); // converting spannable string to spannable string builder
                    spanned = MarkDownUtil.matchAndReplaceLink(cliqUser, cxt, color, spannableBuilder, MarkDownUtil.isBotSender(chatId), setunder, isRTE);
                    if (isRTE)
                        MarkDownUtil.escapeMarkdownSequences((SpannableStringBuilder) spanned);
                }
            } else {
                if (!colour) {
                    // Quote colours come from the SDK callback for the sender's side (isLeft). The
                    // second component is passed earlier in the argument list than the first.
                    Pair<Integer, Integer> quoteColors = CliqSdk.INSTANCE.getChatSDKCallback().getQuoteColor(cliqUser, isLeft);
                    spanned = MarkDownUtil.applyMarkDown(cliqUser, cxt, spannableBuilder, color, quoteColors.component2(), color, false, MarkDownUtil.isBotSender(chatId), setunder, parseMarkdown, false, isRTE, quoteColors.component1(), skipQuoteParse);
                } else {
                    // colour skips markdown styling and only handles escape sequences.
                    MarkDownUtil.escapeMarkdownSequences(spannableBuilder);
                    spanned = spannableBuilder;
                }
            }


            // Every pass below casts span to SpannableString, so the result is wrapped again here.
            span = trimSpannable1(spanned);
            span = new SpannableString(TextUtils.concat(span));

            if (parseHtml) {
                // The three {kind:id:type:name:kind} forms are looked for only in HTML input. The
                // passes differ only in the prefix character written before the name: '@', '+' or
                // '-'.
                Pattern matchmention = Pattern.compile("\\{mention:(.*?):(?:[1-9]+):(.*?):mention\\}");
                span = getMentionedString(cliqUser, matchmention, (SpannableString) span, '@', fht, cxt, v, istrim, islink, color, setunder, messageMap);

                Pattern addmention = Pattern.compile("\\{addchatmember:(.*?):(?:[1-9]+):(.*?):addchatmember\\}");
                span = getMentionedString(cliqUser, addmention, (SpannableString) span, '+', fht, cxt, v, istrim, islink, color, setunder, messageMap);

                Pattern deletemention = Pattern.compile("\\{deletechatmember:(.*?):(?:[1-9]+):(.*?):deletechatmember\\}");
                span = getMentionedString(cliqUser, deletemention, (SpannableString) span, '-', fht, cxt, v, istrim, islink, color, setunder, messageMap);
            }


            // The name group cannot run past a "](...)". So in "[a](x) [b](zohoid:5)", the first
            // bracket is not taken as the start of the second link's name.
            Pattern mentus = Pattern.compile("\\[((?:(?!\\]\\(.+?\\)).)+?)]\\(zohoid:([0-9]+?)\\)");
            span = getMentionedString1(cliqUser, mentus, (SpannableString) span, '@', fht, cxt, v, istrim, islink, color, setunder, messageMap);


            // Special ids of the form o-CT-<digits>-<digits> go through the same pass as numeric
            // ids.
            Pattern specialMentus = Pattern.compile("\\[((?:(?!\\]\\(.+?\\)).)+?)]\\(zohoid:(o-CT-[0-9]*[-][0-9]+?)\\)");
            span = getMentionedString1(cliqUser, specialMentus, (SpannableString) span, '@', fht, cxt, v, istrim, islink, color, setunder, messageMap);

            // [name](mail:address) links become the plain name with a mail click span.
            Pattern mailPattern = Pattern.compile("\\[((?:(?!\\]\\(.+?\\)).)+?)]\\(mail:([a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,})\\)");
            span = getMailString(cliqUser, mailPattern, (SpannableString) span, cxt, islink, color, setunder);

            // Lists of ids joined by commas, shown with a '+' prefix.
            Pattern addmentus = Pattern.compile("\\[((?:(?!\\]\\(.+?\\)).)+?)]\\(zohoidlist:([0-9,]+?)\\)");
            span = getMentionedString1(cliqUser, addmentus, (SpannableString) span, '+', fht, cxt, v, istrim, islink, color, setunder, messageMap);

            Pattern addmentSpecialus = Pattern.compile("\\[((?:(?!\\]\\(.+?\\)).)+?)]\\(zohoidlist:(o-CT-[0-9,]*[-][0-9,]+?)\\)");
            span = getMentionedString1(cliqUser, addmentSpecialus, (SpannableString) span, '+', fht, cxt, v, istrim, islink, color, setunder, messageMap);

            // Tags written as [name](tagid:id), the form processStringtoSend produces for type 8.
            Pattern hashTagPattern = Pattern.compile("\\[(.*?)\\]\\(tagid:([0-9]+)\\)");
            span = getNewHashTagMention(cliqUser, hashTagPattern, (SpannableString) span, '@', fht, cxt, v, istrim, islink, color, setunder);

            // Brace tokens are resolved only when meta carries the mentions table that
            // processStringtoInsert stores. Without it, parseRawMention lets just {@digits} tokens
            // be resolved from locally known names.
            if (meta != null && meta.containsKey("mentions")) {
                Hashtable mentions = (Hashtable) meta.get("mentions");
                Pattern userMention = Pattern.compile("\\{@([0-9]*)\\}");
                span = getNewUserMention(cliqUser, userMention, (SpannableString) span, '@', fht, cxt, v, istrim, islink, color, setunder, mentions, messageMap);

                Pattern specialUserMention = Pattern.compile("\\{@(o-CT-[0-9]*[-][0-9]*)\\}");
                span = getNewUserMention(cliqUser, specialUserMention, (SpannableString) span, '@', fht, cxt, v, istrim, islink, color, setunder, mentions, messageMap);

                Pattern groupMention = Pattern.compile("\\{@G([0-9]*)\\}");
                span = getNewGroupMention(cliqUser, groupMention, (SpannableString) span, '@', fht, cxt, v, istrim, islink, color, setunder, mentions);

                Pattern botMention = Pattern.compile("\\{@(b-[0-9]*)\\}");
                span = getNewBotMention(cliqUser, botMention, (SpannableString) span, '@', fht, cxt, v, istrim, islink, color, setunder, mentions);

                // Channel ids start with O or T.
                Pattern channelMention = Pattern.compile("\\{#([OT][0-9]*)\\}");
                span = getNewChannelMention(cliqUser, channelMention, (SpannableString) span, '@', fht, cxt, v, istrim, islink, color, setunder, mentions);

                // Runs after the user, special-user, group and bot passes, so only the {@...}
                // tokens they left reach it. These are looked up as special keys.
                Pattern specialMention = Pattern.compile("\\{@(.+?)\\}");
                span = getSpecialMention(cliqUser, specialMention, (SpannableString) span, '@', fht, cxt, v, istrim, islink, color, setunder, mentions);

                // Member add and remove notices, shown with '+' or '-' before the name.
                Pattern addUserMention = Pattern.compile("\\{\\+@([0-9]*)\\}");
                span = getNewUserMention(cliqUser, addUserMention, (SpannableString) span, '+', fht, cxt, v, istrim, islink, color, setunder, mentions, messageMap);
                Pattern deleteUserMention = Pattern.compile("\\{\\-@([0-9]*)\\}");
                span = getNewUserMention(cliqUser, deleteUserMention, (SpannableString) span, '-', fht, cxt, v, istrim, islink, color, setunder, mentions, messageMap);
            } else if (parseRawMention) {
                Pattern userMention = Pattern.compile("\\{@([0-9]*)\\}");
                span = getNewUserMention(cliqUser, userMention, (SpannableString) span, '@', fht, cxt, v, istrim, islink, color, setunder, null, messageMap);
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return span;
    }


    public static Spannable parseHtmlData(final CliqUser cliqUser, final Context cxt, boolean isLeft, String rawData, final TextView v, Hashtable meta, String chatId, boolean parseHtml) {
        return parseHtmlData(cliqUser, false, cxt, isLeft, rawData, v, true, true, 0, false, meta, chatId, parseHtml);
    }

    public static Spannable parseHtmlData(final CliqUser cliqUser, final Context cxt, boolean isLeft, String rawData, final TextView v, boolean islink, Hashtable meta, String chatId, boolean parseHtml) {
        return parseHtmlData(cliqUser, false, cxt, isLeft, rawData, v, true, islink, 0, false, meta, chatId, parseHtml);
    }

    public static Spannable parseHtmlData(final CliqUser cliqUser, final Context cxt, boolean isLeft, String rawData, final TextView v, boolean istrim, boolean islink, int color, boolean setunder, Hashtable meta, String chatId, boolean parseHtml) {
        return parseHtmlData(cliqUser, false, cxt, isLeft, rawData, v, istrim, islink, color, setunder, meta, chatId, parseHtml);
    }

    /** As above, for text that stands on no side of the chat (quotes take the right side's colours). */
    public static Spannable parseHtmlData(final CliqUser cliqUser, final Context cxt, String rawData, final TextView v, boolean istrim, boolean islink, int color, boolean setunder, Hashtable meta, String chatId, boolean parseHtml) {
        return parseHtmlData(cliqUser, cxt, false, rawData, v, istrim, islink, color, setunder, meta, chatId, parseHtml);
    }

    /**
     * Finds a newline followed by any one character and then "{mention", and turns the newline and
     * that character into one space. This joins the mention to the previous line. Example: "hi\n
     * {mention:5:1:Ann:mention}" becomes "hi {mention:5:1:Ann:mention}". Only newlines with at
     * least 12 characters after them are checked.
     */
    public static Spannable trimSpannable1(Spanned spannable) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(spannable);
        try {
            for (int i = 0; i < ssb.length() - 1; i++) {
                int j = i + 12;
                if (ssb.charAt(i) == '\n' && j < ssb.length()) {
                    CharSequence temp = ssb.subSequence(i + 2, i + 10);
                    if (temp.toString().equals("{mention")) {
                        ssb.replace(i, i + 2, " ");
                    }
                }
            }

        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return ssb;
    }

    /**
     * Resolves {mention:...}, {addchatmember:...} and {deletechatmember:...} tokens. Type 1 shows
     * mhead plus ZCUtil.getDname(uid, name). Type 3 shows the channel name from the local
     * database, or the token's own name without a prefix when no row is found. Any other type
     * shows mhead plus the token's name.
     */
    public static SpannableString getMentionedString(CliqUser cliqUser, Pattern mention, SpannableString spannable, char mhead, Hashtable fht, Context cxt, TextView v, boolean istrim, boolean islink, int color, boolean setunder, HashMap messageMap) {
        String dispString = "";
        String uid = "";
        String type = "";
        String tempid = "";
        try {
            Matcher karma = mention.matcher(spannable);
            while (karma.find()) {
                // With limit 4, "{mention:5:1:Ann:mention}" splits into "{mention", "5", "1" and
                // "Ann:mention}", so parts 1 and 2 are the id and the type.
                String tempstring[] = karma.group(0).split(":", 4);
                uid = tempstring[1];
                type = tempstring[2];
                dispString = karma.group(2);
                ClickableSpan link_clickableSpan = null;
                if (MarkDownUtil.customSpanCallBack != null) {
                    // The click span is requested before the name is resolved, so it receives the
                    // token's own name.
                    link_clickableSpan = MarkDownUtil.customSpanCallBack.getMentionClickableSpan(cxt, cliqUser, ZCUtil.getInteger(type), dispString, uid, color, setunder, messageMap);
                }
                if (type != null && type.trim().length() > 0) {
                    if (type.equalsIgnoreCase("1")) {
                        tempid = mhead + ZCUtil.getDname(cliqUser, uid, dispString);
                        // Both istrim branches build the same text for this type.
                        if (istrim) {
                            // The remaining text resumes after a copy of the name directly after
                            // the token (only whitespace between), plus one more character. With
                            // no such copy, it resumes right after the token. Example: a token ending at 20 with
                            // "Ann" found at 21 resumes the text at 25.
                            int x = findAdjacentRepeat(spannable, dispString, karma.end());
                            int dispStringstart = karma.end();
                            if (x != -1) {
                                dispStringstart = Math.min(x + dispString.length() + 1, spannable.length());
                            }
                            CharSequence topString = spannable.subSequence(0, karma.start());
                            SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(topString);
                            mSpannableStringBuilder.append(tempid);
                            mSpannableStringBuilder.append(spannable.subSequence(dispStringstart, spannable.length()));
                            spannable = new SpannableString(mSpannableStringBuilder);
                        } else {
                            int x = findAdjacentRepeat(spannable, dispString, karma.end());
                            int dispStringstart = karma.end();
                            dispStringstart = x == -1 ? dispStringstart : Math.min(x + dispString.length() + 1, spannable.length());
                            CharSequence topString = spannable.subSequence(0, karma.start());
                            SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(topString);
                            mSpannableStringBuilder.append(tempid);
                            mSpannableStringBuilder.append(spannable.subSequence(dispStringstart, spannable.length()));
                            spannable = new SpannableString(mSpannableStringBuilder);
                        }
                        if (fht != null) {
                            fht.put(tempid, dispString);
                        }
                        // From here on, dispString is the text on screen, which the click span
                        // search below looks for.
                        dispString = tempid;
                    } else if (type.equalsIgnoreCase("3")) {
                        Cursor isChannel = null;
                        try {
                            // Cursor column 0 is taken as the channel name.
                            isChannel = ChannelQueries.INSTANCE.getChannelNameByOcId(cliqUser, uid);
                            if (isChannel.moveToNext()) {
                                tempid = isChannel.getString(0);
                                if (tempid != null && tempid.trim().length() > 0) {
                                    if (istrim) {
                                        int x = findAdjacentRepeat(spannable, dispString, karma.end());
                                        int dispStringstart = karma.end();
                                        if (x != -1) {
                                            // Unlike type 1, the channel case cuts right after the
                                            // repeated name, with no extra character.
                                            dispStringstart = x + dispString.length();
                                        }
                                        CharSequence topString = spannable.subSequence(0, karma.start());
                                        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(topString);
                                        mSpannableStringBuilder.append(tempid);
                                        mSpannableStringBuilder.append(spannable.subSequence(Math.min(dispStringstart, spannable.length()), spannable.length()));
                                        spannable = new SpannableString(mSpannableStringBuilder);
                                    } else {
                                        int x = findAdjacentRepeat(spannable, dispString, karma.end());
                                        int dispStringstart = karma.end();
                                        if (x != -1) {
                                            dispStringstart = x + dispString.length();
                                        }
                                        CharSequence topString = spannable.subSequence(0, karma.start());
                                        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(topString);
                                        mSpannableStringBuilder.append(tempid);
                                        mSpannableStringBuilder.append(spannable.subSequence(Math.min(dispStringstart, spannable.length()), spannable.length()));
                                        spannable = new SpannableString(mSpannableStringBuilder);
                                    }
                                    if (fht != null) {
                                        fht.put(tempid, dispString);
                                    }
                                    dispString = tempid;
                                }
                            } else {
                                // No local channel row, so the token's own name is shown, without
                                // mhead.
                                if (istrim) {
                                    int x = findAdjacentRepeat(spannable, dispString, karma.end());
                                    int dispStringstart = karma.end();
                                    if (x != -1) {
                                        dispStringstart = x + dispString.length();
                                    }
                                    CharSequence topString = spannable.subSequence(0, karma.start());
                                    SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(topString);
                                    mSpannableStringBuilder.append(dispString);
                                    mSpannableStringBuilder.append(spannable.subSequence(Math.min(dispStringstart, spannable.length()), spannable.length()));
                                    spannable = new SpannableString(mSpannableStringBuilder);
                                } else {
                                    int x = findAdjacentRepeat(spannable, dispString, karma.end());
                                    int dispStringstart = karma.end();
                                    if (x != -1) {
                                        dispStringstart = x + dispString.length();
                                    }
                                    CharSequence topString = spannable.subSequence(0, karma.start());
                                    SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(topString);
                                    mSpannableStringBuilder.append(dispString);
                                    mSpannableStringBuilder.append(spannable.subSequence(Math.min(dispStringstart, spannable.length()), spannable.length()));
                                    spannable = new SpannableString(mSpannableStringBuilder);
                                }
                                if (fht != null) {
                                    fht.put(dispString, dispString);
                                }
                            }
                        } catch (Exception e) {
                            // Rethrown wrapped, so the outer catch ends the whole pass. The
                            // finally block still closes the cursor first.
                            throw new Exception(e);
                        } finally {
                            try {
                                // If the query itself failed, isChannel is null and this close
                                // throws. That exception is caught and logged here.
                                isChannel.close();
                            } catch (Exception ce) {
                                Log.e("ZohoCliq", Log.getStackTraceString(ce));
                            }
                        }

                    } else {
                        // Other types search for the prefixed name after the token and also drop
                        // one character after it.
                        tempid = mhead + dispString;
                        int x = findAdjacentRepeat(spannable, tempid, karma.end());
                        int dispStringstart = karma.end();
                        if (x != -1) {
                            dispStringstart = x + tempid.length() + 1;
                        }
                        dispStringstart = Math.min(dispStringstart, spannable.length());

                        if (istrim) {
                            // trimSpannable removes newlines from both sides, except each side's
                            // last character, so the mention and its surroundings end up on one
                            // line.
                            spannable = new SpannableString(TextUtils.concat(trimSpannable(spannable.subSequence(0, karma.start())), tempid, trimSpannable(spannable.subSequence(dispStringstart, spannable.length()))));
                        } else {
                            spannable = new SpannableString(TextUtils.concat(spannable.subSequence(0, karma.start()), tempid, spannable.subSequence(dispStringstart, spannable.length())));
                        }
                        if (fht != null) {
                            fht.put(tempid, tempid);
                        }
                        dispString = tempid;
                    }
                }
                // The click span goes on the first occurrence of the shown text at or after the
                // token's old start. It is set only when islink is on and the callback supplied a
                // span.
                int index = spannable.toString().indexOf(dispString, karma.start());
                if (index != -1 && islink && link_clickableSpan != null) {
                    spannable.setSpan(link_clickableSpan, index, index + dispString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The text was replaced, so the matcher is rebound to it. The next find starts
                // again from the beginning, and the loop ends once find matches nothing.
                karma.reset(spannable);
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }

        return spannable;
    }


    /**
     * Replaces each [name](mail:address) with the name, or with the address when the name is
     * empty. A mail click span is attached when islink is on and the callback supplies one.
     */
    public static SpannableString getMailString(CliqUser cliqUser, Pattern mention, SpannableString spannable, Context cxt, boolean islink, int color, boolean setunder) {
        try {
            Matcher karma = mention.matcher(spannable);
            while (karma.find()) {
                String dispString = karma.group(1);
                String email = karma.group(2);
                if (dispString == null || dispString.isEmpty()) {
                    dispString = email;
                }
                ClickableSpan link_clickableSpan = null;
                if (MarkDownUtil.customSpanCallBack != null) {
                    link_clickableSpan = MarkDownUtil.customSpanCallBack.getMailClickableSpan(cxt, cliqUser, email, color, setunder);
                }
                int x = findAdjacentRepeat(spannable, dispString, karma.end());
                int dispStringstart = karma.end();
                // Same cut rule as the mention passes: a copy of the name directly after the
                // token, plus one character, is removed together with the token.
                dispStringstart = x == -1 ? dispStringstart : Math.min(x + dispString.length() + 1, spannable.length());
                SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(spannable.subSequence(0, karma.start()));
                mSpannableStringBuilder.append(dispString);
                mSpannableStringBuilder.append(spannable.subSequence(dispStringstart, spannable.length()));
                spannable = new SpannableString(mSpannableStringBuilder);
                int index = spannable.toString().indexOf(dispString, karma.start());
                if (index != -1 && islink && link_clickableSpan != null) {
                    spannable.setSpan(link_clickableSpan, index, index + dispString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                karma.reset(spannable);
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return spannable;
    }


    /**
     * Resolves [name](zohoid:...) and [name](zohoidlist:...) links. The shown name comes from
     * ZCUtil.getDname for the id, falling back to the bracket text when that returns null, and is
     * written with mhead in front. The click span is always requested with type 1 and the raw id
     * text, which for lists is the whole comma-separated string.
     */
    public static SpannableString getMentionedString1(CliqUser cliqUser, Pattern mention, SpannableString spannable, char mhead, Hashtable fht, Context cxt, TextView v, boolean istrim, boolean islink, int color, boolean setunder, HashMap messageMap) {
        String uid = "";
        String tempid = "";
        try {

            Matcher karma = mention.matcher(spannable);
            while (karma.find()) {
                String dispString = karma.group(1);
                uid = karma.group(2);
                String dname = ZCUtil.getDname(cliqUser, uid, null);
                if (dname != null) {
                    dispString = dname;
                }
                ClickableSpan link_clickableSpan = null;
                if (MarkDownUtil.customSpanCallBack != null) {
                    link_clickableSpan = MarkDownUtil.customSpanCallBack.getMentionClickableSpan(cxt, cliqUser, 1, dispString, uid, color, setunder, messageMap);
                }

                tempid = mhead + dispString;

                int x = findAdjacentRepeat(spannable, tempid, karma.end());
                int dispStringstart = karma.end();
                // Here the search is for the prefixed name, so only an mhead + name directly after
                // the token, plus one character after it, is removed.
                dispStringstart = x == -1 ? dispStringstart : Math.min(x + tempid.length() + 1, spannable.length());
                SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(spannable.subSequence(0, karma.start()));

                mSpannableStringBuilder.append(tempid);
                mSpannableStringBuilder.append(spannable.subSequence(dispStringstart, spannable.length()));
                spannable = new SpannableString(mSpannableStringBuilder);
                if (fht != null) {
                    // fht maps the shown text to itself here. The type 1 and 3 paths of
                    // getMentionedString map it to the original name instead.
                    fht.put(tempid, tempid);
                }
                int index = spannable.toString().indexOf(tempid, karma.start());
                if (index != -1 && islink && link_clickableSpan != null) {
                    spannable.setSpan(link_clickableSpan, index, index + tempid.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                karma.reset(spannable);
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }

        return spannable;
    }


    /**
     * Resolves {#id} channel tokens through the mentions table. The table's name is used when the
     * database has no row for the id, and a row with a non-blank name replaces it. No mhead is
     * written for channels. An id missing from the table makes the lookup throw, and the outer
     * catch then ends the pass, leaving that token and later ones as written.
     */
    public static SpannableString getNewChannelMention(CliqUser cliqUser, Pattern mention, SpannableString spannable, char mhead, Hashtable fht, Context cxt, TextView v, boolean istrim, boolean islink, int color, boolean setunder, Hashtable mentionsList) {
        String dispString = "";
        String tempid = "";


        try {
            Matcher karma = mention.matcher(spannable);
            while (karma.find()) {
                String tempstring = karma.group(1);
                Hashtable userentry = (Hashtable) mentionsList.get(tempstring);
                dispString = ZCUtil.getString(userentry.get("name"));
                ClickableSpan link_clickableSpan = null;
                if (MarkDownUtil.customSpanCallBack != null) {
                    // The click span is built with the table's name, before any database name
                    // replaces it.
                    link_clickableSpan = MarkDownUtil.customSpanCallBack.getMentionClickableSpan(cxt, cliqUser, 3, dispString, tempstring, color, setunder, null);
                }
                Cursor isChannel = null;
                try {
                    isChannel = ChannelQueries.INSTANCE.getChannelNameByOcId(cliqUser, tempstring);
                    if (isChannel.moveToNext()) {
                        tempid = isChannel.getString(0);
                        if (tempid != null && tempid.trim().length() > 0) {
                            if (istrim) {
                                int x = findAdjacentRepeat(spannable, dispString, karma.end());
                                int dispStringstart = karma.end();
                                // A copy of the table name right after the token is cut out,
                                // without the extra character some other passes drop.
                                if (x != -1) {
                                    dispStringstart = x + dispString.length();
                                }
                                CharSequence topString = spannable.subSequence(0, karma.start());
                                SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(topString);
                                mSpannableStringBuilder.append(tempid);
                                mSpannableStringBuilder.append(spannable.subSequence(Math.min(dispStringstart, spannable.length()), spannable.length()));
                                spannable = new SpannableString(mSpannableStringBuilder);
                            } else {
                                int x = findAdjacentRepeat(spannable, dispString, karma.end());
                                int dispStringstart = karma.end();
                                if (x != -1) {
                                    dispStringstart = x + dispString.length();
                                }
                                CharSequence topString = spannable.subSequence(0, karma.start());
                                SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(topString);
                                mSpannableStringBuilder.append(tempid);
                                mSpannableStringBuilder.append(spannable.subSequence(Math.min(dispStringstart, spannable.length()), spannable.length()));
                                spannable = new SpannableString(mSpannableStringBuilder);
                            }
                            if (fht != null) {
                                fht.put(tempid, dispString);
                            }

                            dispString = tempid;
                        }
                    } else {
                        if (istrim) {
                            int x = findAdjacentRepeat(spannable, dispString, karma.end());
                            int dispStringstart = karma.end();
                            if (x != -1) {
                                dispStringstart = x + dispString.length();
                            }
                            CharSequence topString = spannable.subSequence(0, karma.start());
                            SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(topString);
                            mSpannableStringBuilder.append(dispString);
                            mSpannableStringBuilder.append(spannable.subSequence(Math.min(dispStringstart, spannable.length()), spannable.length()));
                            spannable = new SpannableString(mSpannableStringBuilder);
                        } else {
                            int x = findAdjacentRepeat(spannable, dispString, karma.end());
                            int dispStringstart = karma.end();
                            dispStringstart = x == -1 ? dispStringstart : x + dispString.length();
                            CharSequence topString = spannable.subSequence(0, karma.start());
                            SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(topString);
                            mSpannableStringBuilder.append(dispString);
                            mSpannableStringBuilder.append(spannable.subSequence(Math.min(dispStringstart, spannable.length()), spannable.length()));
                            spannable = new SpannableString(mSpannableStringBuilder);
                        }

                        if (fht != null) {
                            fht.put(dispString, dispString);
                        }
                    }
                } catch (Exception e) {
                    // Wrapped and rethrown, so the outer catch ends the pass after the finally
                    // block has closed the cursor.
                    throw new Exception(e);
                } finally {
                    try {
                        isChannel.close();
                    } catch (Exception ce) {
                        Log.e("ZohoCliq", Log.getStackTraceString(ce));
                    }
                }


                int index = spannable.toString().indexOf(dispString, karma.start());

                if (index != -1 && islink && link_clickableSpan != null) {
                    spannable.setSpan(link_clickableSpan, index, index + dispString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                karma.reset(spannable);
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }

        return spannable;
    }


    /**
     * Turns [tag](tagid:id) into "#tag" with a tag click span. The text is left untouched when the
     * sync configuration has hashtags turned off.
     */
    public static SpannableString getNewHashTagMention(CliqUser cliqUser, Pattern mention, SpannableString spannable, char mhead, Hashtable fht, Context cxt, TextView v, boolean istrim, boolean islink, int color, boolean setunder) {
        String dispString = "";


        try {
            if (!ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().isHashTagsEnabled())
                return spannable;
            Matcher karma = mention.matcher(spannable);
            while (karma.find()) {
                String tag = karma.group(1);
                dispString = "#" + tag;
                String tagId = karma.group(2);

                // A token inside a code block is skipped. The matcher is not reset in that case,
                // so the search simply continues after it.
                CodeBlockHolder[] spans = spannable.getSpans(karma.start(), karma.end(), CodeBlockHolder.class);
                if (spans.length > 0) {
                    continue;
                }
                SpannableStringBuilder builder = new SpannableStringBuilder(spannable.subSequence(0, karma.start()));
                builder.append(dispString);
                // A "#tag" directly after the token is removed with it, without the extra character
                // the mention passes also drop.
                int x = findAdjacentRepeat(spannable, dispString, karma.end());
                int dispStringstart = karma.end();
                if (x != -1) {
                    dispStringstart = x + dispString.length();
                }
                dispStringstart = Math.min(dispStringstart, spannable.length());
                builder.append(spannable.subSequence(dispStringstart, spannable.length()));
                spannable = new SpannableString(builder);

                // When the requested colour equals the app theme colour, the themed attribute
                // colour is used if a Context is present, otherwise the callback's default. Any
                // other requested colour is used as it is. A theme colour string that
                // Color.parseColor cannot read throws and ends the pass.
                int hashTagColor = CliqSdk.INSTANCE.getChatSDKCallback().getHashTagColor();
                String appColor = CliqSdk.INSTANCE.getChatSDKCallback().getAppThemeColor(cliqUser);
                if (color == Color.parseColor(appColor)) {
                    if (cxt != null) {
                        try {
                            hashTagColor = ViewUtil.getAttributeColor(cxt, CliqSdk.INSTANCE.getChatSDKCallback().getHashTagAttribute());
                        } catch (Exception ex) {
                            Log.e("ZohoCliq", Log.getStackTraceString(ex));
                        }
                    }
                } else {
                    hashTagColor = color;
                }

                ClickableSpan link_clickableSpan = null;
                if (MarkDownUtil.customSpanCallBack != null) {
                    // The tag name without '#' and the chosen colour go to the callback. Underline
                    // is passed as false because the dotted underline is added separately below.
                    link_clickableSpan = MarkDownUtil.customSpanCallBack.getMentionClickableSpan(cxt, cliqUser, 8, tag, tagId, hashTagColor, false, null);
                }
                int index = spannable.toString().indexOf(dispString, karma.start());
                // Unlike the mention passes, this does not check islink. The span is attached
                // whenever the callback supplies one.
                if (index != -1 && link_clickableSpan != null) {
                    spannable.setSpan(link_clickableSpan, index, index + dispString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (setunder) {
                        spannable.setSpan(new DottedUnderlineSpan(null, hashTagColor, dispString), index, index + dispString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                karma.reset(spannable);
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }

        return spannable;
    }


    public static SpannableString getNewUserMention(CliqUser cliqUser, Pattern mention, SpannableString spannable, char mhead, Hashtable fht, Context cxt, TextView v, boolean istrim, boolean islink, int color, boolean setunder, Hashtable mentionsList, HashMap messageMap) {
        String dispString = "";
        try {
            Matcher karma = mention.matcher(spannable);
            while (karma.find()) {
                // Errors are caught per token: the token stays as written, the matcher is not
                // reset, and the search goes on after it.
                try {
                    String tempstring = karma.group(1);
                    dispString = ZCUtil.getDname(cliqUser, tempstring, null);
                    if (dispString == null) {
                        if (mentionsList == null) {
                            break;
                        }
                        Hashtable userentry = (Hashtable) mentionsList.get(tempstring);
                        dispString = ZCUtil.getString(userentry.get("name"));
                    }
                    ClickableSpan link_clickableSpan = null;
                    if (MarkDownUtil.customSpanCallBack != null) {
                        link_clickableSpan = MarkDownUtil.customSpanCallBack.getMentionClickableSpan(cxt, cliqUser, 1, dispString, tempstring, color, setunder, messageMap);
                    }
                    if (dispString != null && !dispString.startsWith("@")) {
                        dispString = mhead + dispString;
                    }
                    if (cliqUser.getZuid().equals(tempstring)) {

                    }
                    // With istrim, the token is simply spliced out and the name put in its place.
                    // Neither branch removes an adjacent copy of the name.
                    if (istrim) {
                        int dispStringstart = karma.end();
                        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(spannable.subSequence(0, karma.start()));
                        mSpannableStringBuilder.append(dispString);
                        mSpannableStringBuilder.append(spannable.subSequence(dispStringstart, spannable.length()));
                        spannable = new SpannableString(mSpannableStringBuilder);
                    } else {
                        // Otherwise the name is inserted beside the token in a full copy, and then
                        // the token is deleted. Example: "hi {@5} there" with the token at 3..7
                        // first becomes "hi @Ann{@5} there"; deleting 7..11 gives "hi @Ann there".
                        // At the start of the text, the name goes after the token first, then 0..4
                        // is removed.
                        int dispStringstart = karma.end();
                        int mentionLength = dispString.length();
                        CharSequence beforeMention = spannable.subSequence(karma.start(), dispStringstart);
                        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(spannable);
                        if (karma.start() == 0) {
                            mSpannableStringBuilder.insert(beforeMention.length(), dispString);
                            mSpannableStringBuilder.delete(karma.start(), karma.start() + beforeMention.length());
                        } else {
                            mSpannableStringBuilder.insert(karma.start(), dispString);
                            int startAfterMention = mentionLength + karma.start();
                            mSpannableStringBuilder.delete(startAfterMention, startAfterMention + beforeMention.length());
                        }
                        spannable = new SpannableString(mSpannableStringBuilder);
                    }
                    if (fht != null) {
                        fht.put(dispString, dispString);
                    }

                    int index = spannable.toString().indexOf(dispString, karma.start());
                    if (index != -1 && islink && link_clickableSpan != null) {
                        spannable.setSpan(link_clickableSpan, index, index + dispString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    karma.reset(spannable);
                } catch (Exception ex) {
                    Log.e("ZohoCliq", Log.getStackTraceString(ex));
                }
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }

        return spannable;
    }


    public static SpannableString getNewGroupMention(CliqUser cliqUser, Pattern mention, SpannableString spannable, char mhead, Hashtable fht, Context cxt, TextView v, boolean istrim, boolean islink, int color, boolean setunder, Hashtable mentionsList) {
        String dispString = "";
        String tempid = "";
        try {
            Matcher karma = mention.matcher(spannable);
            while (karma.find()) {
                String tempstring = karma.group(1);
                Hashtable userentry = (Hashtable) mentionsList.get("G" + tempstring);
                dispString = ZCUtil.getString(userentry.get("name"));
                ClickableSpan link_clickableSpan = null;
                if (MarkDownUtil.customSpanCallBack != null) {
                    link_clickableSpan = MarkDownUtil.customSpanCallBack.getMentionClickableSpan(cxt, cliqUser, 2, dispString, tempstring, color, setunder, null);
                }
                tempid = mhead + dispString;


                if (istrim) {
                    spannable = new SpannableString(TextUtils.concat(trimSpannable(spannable.subSequence(0, karma.start())), tempid, trimSpannable(spannable.subSequence(karma.end(), spannable.length()))));
                } else {
                    spannable = new SpannableString(TextUtils.concat(spannable.subSequence(0, karma.start()), tempid, spannable.subSequence(karma.end(), spannable.length())));
                }
                if (fht != null) {
                    fht.put(tempid, tempid);
                }

                int index = spannable.toString().indexOf(tempid, karma.start());
                if (index != -1 && islink && link_clickableSpan != null) {
                    spannable.setSpan(link_clickableSpan, index, index + tempid.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                karma.reset(spannable);
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }

        return spannable;
    }


    public static SpannableString getNewBotMention(CliqUser cliqUser, Pattern mention, SpannableString spannable, char mhead, Hashtable fht, Context cxt, TextView v, boolean istrim, boolean islink, int color, boolean setunder, Hashtable mentionsList) {
        String dispString = "";
        String tempid = "";
        try {

            Matcher karma = mention.matcher(spannable);
            while (karma.find()) {
                String tempstring = karma.group(1);
                Hashtable userentry = (Hashtable) mentionsList.get(tempstring);
                dispString = ZCUtil.getString(userentry.get("name"));
                ClickableSpan link_clickableSpan = null;
                if (MarkDownUtil.customSpanCallBack != null) {
                    link_clickableSpan = MarkDownUtil.customSpanCallBack.getMentionClickableSpan(cxt, cliqUser, 4, dispString, tempstring, color, setunder, null);
                }
                tempid = mhead + dispString;

                int dispStringstart = karma.end();
                if (istrim) {
                    spannable = new SpannableString(TextUtils.concat(trimSpannable(spannable.subSequence(0, karma.start())), tempid, trimSpannable(spannable.subSequence(Math.min(dispStringstart, spannable.length()), spannable.length()))));
                } else {
                    spannable = new SpannableString(TextUtils.concat(spannable.subSequence(0, karma.start()), tempid, spannable.subSequence(Math.min(dispStringstart, spannable.length()), spannable.length())));
                }
                if (fht != null) {
                    fht.put(tempid, tempid);
                }

                int index = spannable.toString().indexOf(tempid, karma.start());
                if (index != -1 && islink && link_clickableSpan != null)
                    spannable.setSpan(link_clickableSpan, index, index + tempid.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                karma.reset(spannable);
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }

        return spannable;
    }


    public static SpannableString getSpecialMention(CliqUser cliqUser, Pattern mention, SpannableString spannable, char mhead, Hashtable fht, Context cxt, TextView v, boolean istrim, boolean islink, int color, boolean setunder, Hashtable mentionsList) {
        String tempid = "";
        try {

            Matcher karma = mention.matcher(spannable);
            while (karma.find()) {
                String specialDetails = karma.group(1);
                Hashtable specialDetailsHt = (Hashtable) mentionsList.get(specialDetails);
                // The stored type decides which kind of click span the callback builds.
                int type = ZCUtil.getInteger(specialDetailsHt.get("type"));
                String id = ZCUtil.getString(specialDetailsHt.get("id"));

                String dName;
                if (id != null && !id.isEmpty())
                {
                    ClientSyncConfigurations clientSyncConfigurations = ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration();
                    dName = clientSyncConfigurations.getSpecialMentionDisplayName(id);
                } else {
                    // Falls back to the stored name; a leading "@" is dropped since the prefix is added below
                    dName = ZCUtil.getString(specialDetailsHt.get("name"));
                    if (dName != null && dName.startsWith("@")) {
                        dName = dName.substring(1);
                    }

                }
                ClickableSpan link_clickableSpan = null;
                if (MarkDownUtil.customSpanCallBack != null) {
                    link_clickableSpan = MarkDownUtil.customSpanCallBack.getMentionClickableSpan(cxt, cliqUser, type, dName, specialDetails, color, setunder, null);
                }
                tempid = mhead + dName;

                int dispStringstart = karma.end();
                if (istrim) {
                    spannable = new SpannableString(TextUtils.concat(trimSpannable(spannable.subSequence(0, karma.start())), tempid, trimSpannable(spannable.subSequence(Math.min(dispStringstart, spannable.length()), spannable.length()))));
                } else {
                    int dispStringLength = tempid.length();
                    CharSequence beforeMention = spannable.subSequence(karma.start(), dispStringstart);
                    SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(spannable);
                    if (karma.start() == 0) {
                        mSpannableStringBuilder.insert(beforeMention.length(), tempid);
                        mSpannableStringBuilder.delete(karma.start(), karma.start() + beforeMention.length());
                    } else {
                        mSpannableStringBuilder.insert(karma.start(), tempid);
                        int startAfterMention = dispStringLength + karma.start();
                        mSpannableStringBuilder.delete(startAfterMention, startAfterMention + beforeMention.length());
                    }
                    spannable = new SpannableString(mSpannableStringBuilder);
                }
                if (fht != null) {
                    fht.put(tempid, tempid);
                }

                int index = spannable.toString().indexOf(tempid, karma.start());
                if (index != -1 && islink && link_clickableSpan != null)
                    spannable.setSpan(link_clickableSpan, index, index + tempid.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                karma.reset(spannable);
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return spannable;
    }

    /**
     * Removes every newline except one in the last position. The i-- re-checks the index that now
     * holds the next character. Example: "a\nb\n" gives "ab\n". On an exception the input is
     * returned unchanged.
     */
    public static CharSequence trimSpannable(CharSequence rawData) {
        try {
            SpannableStringBuilder ssb = new SpannableStringBuilder(rawData);
            for (int i = 0; i < ssb.length() - 1; i++) {
                if (ssb.charAt(i) == '\n') {
                    ssb.replace(i, i + 1, "");
                    i--;
                }
            }
            return ssb.subSequence(0, ssb.length());
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return rawData;
    }

    /**
     * Marker subclass: convertSpansToMarkdown writes only this type as "__", so underlines meant
     * to become markdown must use it.
     */
    public static class CustomUnderlineSpan extends UnderlineSpan {

    }

    /**
     * Index of a copy of repeat that directly follows from (only whitespace between), or -1.
     */
    static int findAdjacentRepeat(CharSequence text, String repeat, int from) {
        String str = text.toString();
        int index = str.indexOf(repeat, from);
        // Example: in "x Ann rest" with from 1 and repeat "Ann", the gap " " is blank, so 2 is
        // returned. With "x, Ann" the comma makes it -1. An empty repeat returns from itself when
        // from is within the text.
        return (index != -1 && str.substring(from, index).trim().isEmpty()) ? index : -1;
    }
}
