/*
 * Holds one chat's state in memory: id and type, title, photo, mute value, drafts, participants,
 * visible chunks, unread markers, typing user and several flags. Values come in through the large
 * constructor and the setters and go out through getters. A few methods derive answers instead of
 * returning a field: isMute tests the mute value, isDeleted and isPrivate compare ints with 1, and
 * isRestrictionApplicable and isGroupChat combine the one-to-one flag, the custom-group flag, the
 * participant count and the chat type.
 */
package com.zoho.cliq.chatclient.chats.domain;

import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.messenger.api.BaseChatAPI;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * In-memory chat record. The title has "&amp;" turned back into "&" on every path that sets it,
 * and deleted and isprivate are kept as ints where only 1 means true.
 */
public class Chat {

    String chid;
    int ctype;
    String photoid;
    String title;
    long mute;
    String draft;
    String draft_reply;
    long draft_time;
    /**
     * Raw Hashtable stored as passed to setParticipants, so changes the caller makes later show up
     * here too.
     */
    Hashtable participants;
    int pcount;


    public String getChid() {
        return chid;
    }

    public int getChatType() {
        return ctype;
    }

    public void setChid(String chid) {
        this.chid = chid;

    }

    public void setTitle(String title) {
        this.title = title.replace("&amp;", "&");
    }

    public void setParticipants(Hashtable participants) {
        this.participants = participants;
    }

    public void setPcount(int pcount) {
        this.pcount = pcount;
    }

    public Hashtable getParticipants() {
        return participants;
    }

    public String getDraft() {
        return draft;
    }

    /**
     * Draft text and its time are set together, so getDraft_time always belongs to the last draft
     * stored through this method.
     */
    public void setDraft(String draft, long time) {
        this.draft = draft;
        this.draft_time = time;
    }

    public long getDraft_time() {
        return draft_time;
    }

    public String getDraft_reply() {
        return draft_reply;
    }

    public void setDraft_reply(String draft_reply) {
        this.draft_reply = draft_reply;
    }

    /**
     * Starts true, so a new Chat counts as synced until setDraftSynced(false) is called.
     */
    boolean draft_sync = true;


    public boolean isDraftSynced() {
        return draft_sync;
    }

    public void setDraftSynced(boolean issynced) {
        this.draft_sync = issynced;
    }

    public int getType() {
        return ctype;
    }

    public String getTitle() {
        return title;
    }

    public int getPcount() {
        return pcount;
    }

    /**
     * A null title passes through unchanged here; deleted and isprivate keep whatever int the
     * caller gives, and only 1 later reads as true.
     */
    public Chat(String chid, int chat_type, String title, int partipant_count, String draft, String draft_reply, long draft_time, String photoid, long mute, int deleted, boolean is_custom_group, int isprivate) {
        this.chid = chid;
        this.ctype = chat_type;
        this.photoid = photoid;
        this.title = title != null ? title.replace("&amp;", "&") : title;
        this.pcount = partipant_count;
        this.mute = mute;
        this.draft = draft;
        this.draft_reply = draft_reply;
        this.draft_time = draft_time;
        this.deleted = deleted;
        this.is_custom_group = is_custom_group;
        this.isprivate = isprivate;
    }


    /**
     * List of chunk ids, starting empty; addVisibleChunk keeps it free of duplicates.
     */
    private ArrayList<String> visiblechunks = new ArrayList<String>();

    public void addVisibleChunk(String id) {
        // contains is a linear scan, so adding is O(n) in the number of chunks already held.
        if (!visiblechunks.contains(id))
            visiblechunks.add(id);
    }

    public void setVisibleChunk(ArrayList<String> visibleChunk) {
        // Replaces the list by reference, so later addVisibleChunk calls change the caller's list.
        this.visiblechunks = visibleChunk;
    }

    public ArrayList<String> getVisibleChunks() {
        return visiblechunks;
    }

    public String getPhotoid() {
        return photoid;
    }

    public void setMute(long mute) {
        this.mute = mute;
    }

    /**
     * Any positive value counts as muted; 0 or a negative value reads as not muted.
     */
    public boolean isMute() {
        return mute > 0;
    }

    public long getMute() {
        return mute;
    }

    String typinguser;
    String typingusername;

    public void setTypingUser(CliqUser cliqUser, String wmsid) {
        typinguser = wmsid;
        // The display name is looked up once, when the typing user is set, and is not refreshed
        // afterwards.
        typingusername = ZCUtil.getDname(cliqUser, wmsid, null);
    }

    public String getTypingUser() {
        return typinguser;
    }

    public String getTypingUserName() {
        return typingusername;
    }

    int deleted;

    public boolean isDeleted() {
        return deleted == 1;
    }

    long unreadtime;
    int unreadCount;
    String unreadMsgUid;

    public void setUnreadTime(long unreadtime) {
        this.unreadtime = unreadtime;
    }

    public void setUnreadTimeAndCount(long unreadTime, int unreadCount) {
        this.unreadtime = unreadTime;
        this.unreadCount = unreadCount;
    }

    /**
     * Sets the unread time, the uid and the count in one call so the three stay consistent.
     */
    public void setUnreadTimeMsgUidAndCount(long unreadTime, String unreadMsgUid, int unreadCount) {
        this.unreadtime = unreadTime;
        this.unreadCount = unreadCount;
        this.unreadMsgUid = unreadMsgUid;
    }

    public long getUnreadtime() {
        return unreadtime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getUnreadMsgUid() {
        return unreadMsgUid;
    }

    boolean is_custom_group;


    public boolean isCustomGroup() {
        return is_custom_group;
    }

    public int getDeleted() {
        return deleted;
    }

    int isprivate;


    public boolean isPrivate() {
        return isprivate == 1;
    }

    public void setIsPrivate(Boolean isprivate) {
        // The Boolean is unboxed, so the argument must not be null; true stores 1 and false stores
        // 0.
        this.isprivate = isprivate ? 1 : 0;
    }


    boolean isGuestChat;

    public void setIsGuestChat(boolean isGuestChat) {
        this.isGuestChat = isGuestChat;
    }

    public boolean isGuestChat() {
        return this.isGuestChat;
    }

    public void setPhotoId(String photoId) {
        this.photoid = photoId;
    }

    boolean isOneToOneChat = false;

    public void setIsOneToOneChat(boolean state) {
        isOneToOneChat = state;
    }

    public boolean isOneToOneChat() {
        return isOneToOneChat;
    }

    public boolean isRestrictionApplicable() {
        // Example: a custom group with pcount 2 gives true and with pcount 3 gives false, unless
        // the one-to-one flag is set, which alone gives true.
        return isOneToOneChat || (isCustomGroup() && pcount <= 2);
    }

    ArrayList<String> unreadReactionMsgUids = new ArrayList<>();

    public void setUnreadReactionMsgUids(ArrayList<String> unreadReactionMsgUids) {
        this.unreadReactionMsgUids = unreadReactionMsgUids;
    }

    public ArrayList<String> getUnreadReactionMsgUids() {
        return unreadReactionMsgUids;
    }

    String attachmentID;

    public void setAttachmentID(String attachmentID) {
        this.attachmentID = attachmentID;
    }

    public String getAttachmentID() {
        return attachmentID;
    }

    public boolean isGroupChat() {
        // True only for custom groups whose type is not channel, thread chat or bot.
        return is_custom_group && ctype != BaseChatAPI.handlerType.CHANNEL.getNumericType() && ctype != BaseChatAPI.handlerType.THREADCHAT.getNumericType() && ctype != BaseChatAPI.handlerType.BOT.getNumericType();
    }
}
