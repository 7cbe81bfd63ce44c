/*
 * Turns raw mention markup in chat text into styled spans, editing the text in place.
 * getMentionedString rewrites the [name](zohoid:id) form into the name with a
 * MentionClickableSpan. getMentionSpannable rewrites {mention:id:type:name:mention} tags, then
 * hands the builder through fixed passes for user, group, bot and channel tags, plus participants
 * and available tags when the client sync configuration enables special mentions. Each pass
 * replaces one match, adds a MentionSpan in the user's app colour and rescans from the start,
 * because replaced text no longer matches. Exceptions are logged and the text is returned as far
 * as it got.
 */
package com.zoho.cliq.chatclient.ui.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.Log;

import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager;
import com.zoho.cliq.chatclient.clientmanager.domain.entities.ClientSyncConfigurations;
import com.zoho.cliq.chatclient.local.queries.BotQueries;
import com.zoho.cliq.chatclient.local.queries.ChannelQueries;
import com.zoho.cliq.chatclient.local.queries.OrgGroupQueries;
import com.zoho.cliq.chatclient.ui.constants.ColorConstantsKt;
import com.zoho.cliq.chatclient.ui.spans.MentionClickableSpan;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.chat.MentionSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MentionParserUtil {
    /**
     * Accepts only the numeric id, not a UUID. The mention format is [name](zohoid:id), for example [Sample User](zohoid:123).
     */
    public static Spannable getMentionedString(CliqUser cliqUser, Context cxt, SpannableStringBuilder sb) {
        try {
            // Group 1 takes the one character before the opening bracket (or nothing at the very
            // start), group 2 the bracketed name, which may not itself hold a ](...) sequence, and
            // group 3 the digits after zohoid:. Because group 1 lies inside the match, that
            // leading character is what the single appended space replaces.
            String pattern = "(^|\\s|.)\\[((?:(?!]\\(.+?\\)).)+?)]\\(zohoid:([0-9]+?)\\)(?=$|\\s|.)";
            Pattern r = Pattern.compile(pattern);
            Matcher m = r.matcher(sb);
            while (m.find()) {
                String name = m.group(2);
                String zuid = m.group(3);
                // A display name found for the id wins over the bracketed text; it is then both
                // the text searched for in the tail and the text that gets the span.
                String dname = ZCUtil.getDname(cliqUser, zuid, null);
                if (dname != null)
                    name = dname;
                MentionClickableSpan spanC = new MentionClickableSpan(cliqUser, cxt, 1, name, zuid, Color.parseColor(ColorConstantsKt.getAppColor(cliqUser)), false, null);
                // If the name does not follow the match with only whitespace between, the kept
                // tail starts right at m.end().
                String tail = sb.subSequence(m.end(), sb.length()).toString();
                int endIndex = tail.indexOf(name);
                if (endIndex == -1 || !tail.substring(0, endIndex).trim().isEmpty()) {
                    endIndex = m.end();
                } else {
                    // Otherwise the cut skips the whitespace, the repeated name and one more
                    // character after it, so a name already written right after the markup is not
                    // shown twice.
                    endIndex = m.end() + endIndex + (name.length() + 1);
                }
                // Rebuilt as text before the match, one space, the name, then everything from
                // endIndex. Example: hi [Bob](zohoid:7) matches from 2 to 18 with an empty tail,
                // giving hi Bob.
                sb = new SpannableStringBuilder(sb.subSequence(0, m.start())).append(" ").append(name).append(sb.subSequence(endIndex, sb.length()));
                sb = new SpannableStringBuilder(sb);
                // m.start() still belongs to the old match, which starts at the same index in the
                // rebuilt text, so the search finds the inserted name just after the space rather
                // than an earlier occurrence; in the example it finds 3 and spans 3 to 6.
                int start = sb.toString().indexOf(name, m.start());
                if (start != -1) {
                    sb.setSpan(spanC, start, name.length() + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The matcher still points at the replaced builder, so it is reset onto the new
                // one and searching restarts at index 0; rewritten mentions have lost their
                // brackets and are not matched again.
                m.reset(sb);
            }
        } catch (Exception e) {
            // sb then holds the last rebuilt text, so mentions handled before the failure keep
            // their spans.
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return sb;
    }

    /**
     * The mention message format is '{mention:{mention_id}:{mention_type}:{mention_name}:mention}'.
     */
    public static Spannable getMentionSpannable(CliqUser cliqUser, SpannableStringBuilder spannableStringBuilder, int ctype) {
        try {
            // The lazy .*? stops at the first :mention}, so neighbouring tags match separately.
            String pattern = "\\{mention:.*?:mention\\}";
            Pattern compile = Pattern.compile(pattern);
            Matcher matcher = compile.matcher(spannableStringBuilder);
            while (matcher.find()) {
                String mentionTag = matcher.group();
                // Splitting on colons gives s[0] as {mention, then id, type and name; a name
                // containing a colon keeps only the part before its first colon.
                String[] s = mentionTag.split(":");
                String mentionId = s[1];
                String mentionType = s[2];
                String mentionName = s[3];
                int start = matcher.start();
                MentionSpan spanC;
                // Type 3 is written without @, as the channel pass below also does for its type 3;
                // other types get @ and the span grows by one to cover it. Example:
                // {mention:42:1:Ann:mention} becomes @Ann with a span of length 4 from the tag's
                // start. A non-numeric type throws, ending this loop but not the passes after it.
                if (Integer.parseInt(mentionType) != 3) {
                    spannableStringBuilder.replace(matcher.start(), matcher.end(), "@" + mentionName);
                    spanC = new MentionSpan(Color.parseColor(ColorConstantsKt.getAppColor(cliqUser)), mentionId, mentionName, ZCUtil.getInteger(mentionType));
                    spannableStringBuilder.setSpan(spanC, start, start + mentionName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableStringBuilder.replace(matcher.start(), matcher.end(), mentionName);
                    spanC = new MentionSpan(Color.parseColor(ColorConstantsKt.getAppColor(cliqUser)), mentionId, mentionName, ZCUtil.getInteger(mentionType));
                    spannableStringBuilder.setSpan(spanC, start, start + mentionName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Replacing changes the length, so the matcher restarts on the edited builder.
                matcher.reset(spannableStringBuilder);
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        // Each pass takes the previous pass's result; the tag forms differ by prefix (@digits, @G,
        // @b-, #O or #T, @participants, @available), so no pass consumes another's tags.
        SpannableStringBuilder userMentionSpannable = applyUserMentionSpannable(cliqUser, Pattern.compile("\\{@([0-9]*)\\}"), spannableStringBuilder);
        SpannableStringBuilder groupMentionSpannable = applyGroupMentionSpannable(cliqUser, Pattern.compile("\\{@G([0-9]*)\\}"), userMentionSpannable);
        SpannableStringBuilder botMentionSpannable = applyBotMentionSpannable(cliqUser, Pattern.compile("\\{@(b-[0-9]*)\\}"), groupMentionSpannable);
        SpannableStringBuilder channelMentionSpannable = applyChannelMentionSpannable(cliqUser, Pattern.compile("\\{#([OT][0-9]*)\\}"), botMentionSpannable);
        // When special mentions are disabled the participants and available tags stay as raw text.
        if (ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().isSpecialMentionEnabled()){
            SpannableStringBuilder participantsSpannable = applyParticipantsMentionSpannable(cliqUser, Pattern.compile("\\{@(participants)\\}"), channelMentionSpannable, ctype);
            SpannableStringBuilder availableSpannable = applyAvailableMentionSpannable(cliqUser, Pattern.compile("\\{@(available)\\}"), participantsSpannable);
            return  availableSpannable;
        }
        return channelMentionSpannable;
    }

    /**
     * The id itself stands in when no display name is found, so every user tag is replaced; spans
     * are type 1 and cover the added @.
     */
    private static SpannableStringBuilder applyUserMentionSpannable(CliqUser cliqUser, Pattern pattern, SpannableStringBuilder spannableStringBuilder) {
        try {
            Matcher matcher = pattern.matcher(spannableStringBuilder);
            while (matcher.find()) {
                String mentionId = matcher.group(1);
                String mentionName = ZCUtil.getDname(cliqUser, mentionId, null);
                if (mentionName == null)
                    mentionName = mentionId;
                int start = matcher.start();
                spannableStringBuilder.replace(matcher.start(), matcher.end(), "@" + mentionName);
                MentionSpan spanC = new MentionSpan(Color.parseColor(ColorConstantsKt.getAppColor(cliqUser)), mentionId, mentionName, ZCUtil.getInteger(1));
                spannableStringBuilder.setSpan(spanC, start, start + mentionName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                matcher.reset(spannableStringBuilder);
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return spannableStringBuilder;
    }

    private static SpannableStringBuilder applyChannelMentionSpannable(CliqUser cliqUser, Pattern pattern, SpannableStringBuilder spannableStringBuilder) {
        try {
            Matcher matcher = pattern.matcher(spannableStringBuilder);
            while (matcher.find()) {
                String mentionId = matcher.group(1);
                String mentionName = null;
                try {
                    // A failed query is logged and handled like a missing name.
                    Cursor cursor = ChannelQueries.INSTANCE.getChannelNameByOcId(cliqUser, mentionId);
                    if (cursor.moveToNext()) {
                        mentionName = cursor.getString(0);
                    }
                    cursor.close();
                } catch (Exception e) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }
                // An id without a stored channel name ends this pass: that tag and every later
                // channel tag stay raw, while earlier ones keep their spans. Channel names get no
                // @ and span type 3.
                if (mentionName == null)
                    return spannableStringBuilder;
                int start = matcher.start();
                spannableStringBuilder.replace(matcher.start(), matcher.end(), mentionName);
                MentionSpan spanC = new MentionSpan(Color.parseColor(ColorConstantsKt.getAppColor(cliqUser)), mentionId, mentionName, ZCUtil.getInteger(3));
                spannableStringBuilder.setSpan(spanC, start, start + mentionName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                matcher.reset(spannableStringBuilder);
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return spannableStringBuilder;
    }

    private static SpannableStringBuilder applyBotMentionSpannable(CliqUser cliqUser, Pattern pattern, SpannableStringBuilder spannableStringBuilder) {
        try {
            Matcher matcher = pattern.matcher(spannableStringBuilder);
            while (matcher.find()) {
                String mentionId = matcher.group(1);
                String mentionName = null;
                try {
                    Cursor cursor = BotQueries.INSTANCE.getBotNameByIdWithNonNullName(cliqUser, mentionId);
                    if (cursor.moveToNext()) {
                        mentionName = cursor.getString(0);
                    }
                    cursor.close();
                } catch (Exception e) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }
                // As in the channel pass, a missing name ends the pass and leaves this and later
                // bot tags raw; bot spans are type 4 and include the @.
                if (mentionName == null)
                    return spannableStringBuilder;
                int start = matcher.start();
                spannableStringBuilder.replace(matcher.start(), matcher.end(), "@"+mentionName);
                MentionSpan spanC = new MentionSpan(Color.parseColor(ColorConstantsKt.getAppColor(cliqUser)), mentionId, mentionName, ZCUtil.getInteger(4));
                spannableStringBuilder.setSpan(spanC, start, start + mentionName.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                matcher.reset(spannableStringBuilder);
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return spannableStringBuilder;
    }

    private static SpannableStringBuilder applyGroupMentionSpannable(CliqUser cliqUser, Pattern pattern, SpannableStringBuilder spannableStringBuilder) {
        try {
            Matcher matcher = pattern.matcher(spannableStringBuilder);
            while (matcher.find()) {
                String mentionId = matcher.group(1);
                String mentionName = null;
                try {
                    Cursor cursor = OrgGroupQueries.INSTANCE.getOrgGroupNameById(cliqUser, mentionId);
                    if (cursor.moveToNext()) {
                        mentionName = cursor.getString(0);
                    }
                    cursor.close();
                } catch (Exception e) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }
                // A missing group name ends the pass the same way; group spans are type 2 and
                // include the @.
                if (mentionName == null)
                    return spannableStringBuilder;
                int start = matcher.start();
                spannableStringBuilder.replace(matcher.start(), matcher.end(), "@"+mentionName);
                MentionSpan spanC = new MentionSpan(Color.parseColor(ColorConstantsKt.getAppColor(cliqUser)), mentionId, mentionName, ZCUtil.getInteger(2));
                spannableStringBuilder.setSpan(spanC, start, start + mentionName.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                matcher.reset(spannableStringBuilder);
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return spannableStringBuilder;
    }

    private static SpannableStringBuilder applyParticipantsMentionSpannable(CliqUser cliqUser, Pattern pattern, SpannableStringBuilder spannableStringBuilder, int ctype) {
        try {
            Matcher matcher = pattern.matcher(spannableStringBuilder);
            ClientSyncConfigurations configurations = ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration();
            while (matcher.find()) {
                String mentionId = matcher.group(1);
                // Every {@participants} tag becomes the configuration's display text for
                // participants, without @, as span type 6 whose stored id is the word
                // participants.
                String mentionName = configurations.getSpecialMentionDisplayNameToRender("participants");
                int start = matcher.start();
                spannableStringBuilder.replace(matcher.start(), matcher.end(), mentionName);
                MentionSpan spanC = new MentionSpan(Color.parseColor(ColorConstantsKt.getAppColor(cliqUser)), mentionId, mentionName, ZCUtil.getInteger(6));
                spannableStringBuilder.setSpan(spanC, start, start + mentionName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                matcher.reset(spannableStringBuilder);
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return spannableStringBuilder;
    }

    private static SpannableStringBuilder applyAvailableMentionSpannable(CliqUser cliqUser, Pattern pattern, SpannableStringBuilder spannableStringBuilder) {
        try {
            Matcher matcher = pattern.matcher(spannableStringBuilder);
            ClientSyncConfigurations configurations = ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration();
            while (matcher.find()) {
                String mentionId = matcher.group(1);
                // Same as the participants pass, with the available display text and span type 7.
                String mentionName = configurations.getSpecialMentionDisplayNameToRender("available");
                int start = matcher.start();
                spannableStringBuilder.replace(matcher.start(), matcher.end(), mentionName);
                MentionSpan spanC = new MentionSpan(Color.parseColor(ColorConstantsKt.getAppColor(cliqUser)), mentionId, mentionName, ZCUtil.getInteger(7));
                spannableStringBuilder.setSpan(spanC, start, start + mentionName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                matcher.reset(spannableStringBuilder);
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", "applyAvailableMentionSpannable: ", e);
        }
        return spannableStringBuilder;
    }

}
