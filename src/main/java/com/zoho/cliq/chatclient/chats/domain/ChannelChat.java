/*
 * Represents a chat whose handler type is the channel type, carrying channel-specific data on top
 * of the common Chat fields. The constructor sends the shared fields to Chat and keeps the rest
 * here. Most members are plain getters. getLastActive turns lastmodified into a localized label
 * such as "active N days" by choosing the largest time unit the elapsed time reaches.
 * isChannelDataUnavailable is a one-way flag that starts false and can only be set to true.
 */
package com.zoho.cliq.chatclient.chats.domain;

import android.text.SpannableStringBuilder;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.R;
import com.zoho.cliq.chatclient.channel.Channel;
import com.zoho.messenger.api.BaseChatAPI;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ChannelChat extends Chat {

    /**
     * Channel id held separately from the chid passed to the Chat superclass.
     */
    String channelid;
    private boolean isDefaultForMe;
    String description;
    boolean isjoined;
    long lastmodified;
    String creator;
    String chtitle;
    int st;
    String un;
    /**
     * Raw map stored as given and returned as the same reference by getActparticipants, so changes
     * made by callers show up here.
     */
    Map<String, String> actpart;
    int channeltype;
    String orgteams;
    String orgteamids;
    int scidcount;
    int channelopentype;
    Channel channel;
    /**
     * There is no reset method, so once setChannelDataUnavailable runs the object keeps reporting
     * unavailable.
     */
    boolean isChannelDataUnavailable = false;

    /**
     * The handler type is fixed to the channel numeric type instead of being a parameter. opuser
     * is stored as creator. chid, title, pcount, drafts, photoid, mute, isconf and isprivate go to
     * Chat, with 0 passed in one slot.
     */
    public ChannelChat(Channel channel, String chid, String opuser, String chtitle, String title, String un, Map actpart, int pcount, String draft, String draft_reply, long draft_time, String channelid, String description, boolean isjoined, String photoid, long mute, long lastmodified, int channeltype, String orgteams, String orgteamids, boolean isconf, int scidcount, int channelopentype, int isprivate, int st, boolean isDefaultForMe) {
        super(chid, BaseChatAPI.handlerType.CHANNEL.getNumericType(), title, pcount, draft, draft_reply, draft_time, photoid, mute, 0, isconf, isprivate);
        this.channelid = channelid;
        this.channel = channel;
        this.creator = opuser;
        this.chtitle = chtitle;
        this.description = description;
        this.lastmodified = lastmodified;
        this.isjoined = isjoined;
        this.un = un;
        this.actpart = actpart;
        this.channeltype = channeltype;
        this.orgteams = orgteams;
        this.orgteamids = orgteamids;
        this.scidcount = scidcount;
        this.channelopentype = channelopentype;
        this.st = st;
        this.isDefaultForMe = isDefaultForMe;
    }

    public boolean isJoined() {
        return isjoined;
    }

    public String getDescription() {
        return description;
    }

    public void setChannelDataUnavailable() {
        isChannelDataUnavailable = true;
    }

    public boolean getChannelDataUnavailable() {
        return isChannelDataUnavailable;
    }

    public String getChannelid() {
        return channelid;
    }

    public boolean isDefaultForMe() {
        return isDefaultForMe;
    }

    public Map getActparticipants() {
        return actpart;
    }

    public int getChanneltype() {
        return channeltype;
    }

    public String getOrgteams() {
        return orgteams;
    }

    public String getOrgteamids() {
        return orgteamids;
    }

    public String getCreator() {
        return creator;
    }

    public String getChannelTitle() {
        return chtitle;
    }

    public String getUn() {
        return un;
    }

    public int getChannelopentype() {
        return channelopentype;
    }

    public Channel getChannel() {
        return channel;
    }

    public int getTeamCount() {
        return scidcount;
    }

    // Relative "active" label built from lastmodified; null when it was never set.
    public String getLastActive() {

        // Zero means no timestamp, so callers must handle a null label.
        if (lastmodified == 0) {
            return null;
        }
       
        // A lastmodified in the future makes this negative, and a negative value fails every
        // threshold below and lands in the final singular-second branch.
        long diffInMillis = (System.currentTimeMillis() - lastmodified);
        // A year is counted as 360 days here, so 365 days gives the single-year label and 800 days
        // gives a count of 800 / 360 = 2.
        long YEAR_IN_MILLIS = TimeUnit.DAYS.toMillis(360);
        long MONTH_IN_MII_LIS = TimeUnit.DAYS.toMillis(30);
        long DAY_IN_MILLIS = TimeUnit.DAYS.toMillis(1);
        long HOUR_IN_MILLIS = TimeUnit.HOURS.toMillis(1);
        long MINUTE_IN_MILLIS = TimeUnit.MINUTES.toMillis(1);
        // The year and month tests use a strict greater-than for the plural form, while the
        // smaller units use greater-or-equal. So exactly 720 days gives the single-year label, and
        // exactly 60 days gives the single-month label.
        if (diffInMillis > (YEAR_IN_MILLIS * 2)) {
            // The count is truncated by integer division, so 1000 days shows 2 years. Each count
            // goes to getString as a string format argument after the shared "active" prefix and a
            // space.
            int year = (int) (diffInMillis / YEAR_IN_MILLIS);
            String text = CliqSdk.getAppContext().getResources().getString(R.string.chat_channel_active) + " " + CliqSdk.getAppContext().getResources().getString(R.string.chat_channel_active_years, year + "");
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            // Only the plain text is returned, because toString keeps no spans from the builder.
            return builder.toString();
        } else if (diffInMillis >= YEAR_IN_MILLIS) {
            String text = CliqSdk.getAppContext().getResources().getString(R.string.chat_channel_active) + " " + CliqSdk.getAppContext().getResources().getString(R.string.chat_channel_active_year);
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            return builder.toString();
        } else if (diffInMillis > (MONTH_IN_MII_LIS * 2)) {
            // For example, 100 days exceeds 60 days, so the count is 100 / 30 = 3 months.
            int month = (int) (diffInMillis / MONTH_IN_MII_LIS);
            String text = CliqSdk.getAppContext().getResources().getString(R.string.chat_channel_active) + " " + CliqSdk.getAppContext().getResources().getString(R.string.chat_channel_active_months, month + "");
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            return builder.toString();
        } else if (diffInMillis >= MONTH_IN_MII_LIS) {
            String text = CliqSdk.getAppContext().getResources().getString(R.string.chat_channel_active) + " " + CliqSdk.getAppContext().getResources().getString(R.string.chat_channel_active_month);
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            return builder.toString();
        } else if (diffInMillis >= DAY_IN_MILLIS * 2) {
            int days = (int) (diffInMillis / DAY_IN_MILLIS);
            String text = CliqSdk.getAppContext().getResources().getString(R.string.chat_channel_active) + " " + CliqSdk.getAppContext().getResources().getString(R.string.chat_channel_active_days, days + "");
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            return builder.toString();
        } else if (diffInMillis >= DAY_IN_MILLIS) {
            String text = CliqSdk.getAppContext().getResources().getString(R.string.chat_channel_active) + " " + CliqSdk.getAppContext().getResources().getString(R.string.chat_channel_active_day);
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            return builder.toString();
        } else if (diffInMillis >= HOUR_IN_MILLIS * 2) {
            // Within this branch the elapsed time is under one day, so the count ranges from 2 to
            // 23 hours.
            int hours = (int) (diffInMillis / HOUR_IN_MILLIS);
            String text = CliqSdk.getAppContext().getResources().getString(R.string.chat_channel_active) + " " + CliqSdk.getAppContext().getResources().getString(R.string.chat_channel_active_hours, hours + "");
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            return builder.toString();
        } else if (diffInMillis >= HOUR_IN_MILLIS) {
            String text = CliqSdk.getAppContext().getResources().getString(R.string.chat_channel_active) + " " + CliqSdk.getAppContext().getResources().getString(R.string.chat_channel_active_hour);
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            return builder.toString();
        } else if (diffInMillis >= MINUTE_IN_MILLIS * 2) {
            // Within this branch the elapsed time is under one hour, so the count is 2 to 59
            // minutes and fits in an int.
            int minutes = (int) (diffInMillis / MINUTE_IN_MILLIS);
            String text = CliqSdk.getAppContext().getResources().getString(R.string.chat_channel_active) + " " + CliqSdk.getAppContext().getResources().getString(R.string.chat_channel_active_mins, minutes + "");
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            return builder.toString();
        } else if (diffInMillis >= MINUTE_IN_MILLIS) {
            String text = CliqSdk.getAppContext().getResources().getString(R.string.chat_channel_active) + " " + CliqSdk.getAppContext().getResources().getString(R.string.chat_channel_active_min);
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            return builder.toString();
        } else if (diffInMillis >= 1000 * 2) {
            int seconds = (int) (diffInMillis / 1000);
            String text = CliqSdk.getAppContext().getResources().getString(R.string.chat_channel_active) + " " + CliqSdk.getAppContext().getResources().getString(R.string.chat_channel_active_secs, seconds + "");
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            return builder.toString();
        } else {
            // This branch covers under 2 seconds as well as negative differences.
            String text = CliqSdk.getAppContext().getResources().getString(R.string.chat_channel_active) + " " + CliqSdk.getAppContext().getResources().getString(R.string.chat_channel_active_sec);
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            return builder.toString();
        }

    }

    public int getSt() {
        return st;
    }
}
