/*
 * Extends Chat with thread data: the parent chat id, the parent message uid, the parent title,
 * follow and closed flags, and a message count. The constructor always passes the THREADCHAT
 * handler type to Chat together with the common chat fields. It then records the unread time,
 * message uid and unread count through setUnreadTimeMsgUidAndCount before storing the thread
 * fields. The follow and closed flags are Boolean objects: the constructor sets them from
 * primitives, but the setters accept null, so isThreadFollower and isThreadClosed can return null,
 * and Java throws NullPointerException if that null is unboxed.
 */
package com.zoho.cliq.chatclient.chats;

import com.zoho.cliq.chatclient.chats.domain.Chat;
import com.zoho.messenger.api.BaseChatAPI;

public class ThreadChat extends Chat {
    String threadParentChatId;
    String parentmsguid;
    Boolean isThreadFollowed;
    Boolean isClosed;
    int threadMsgCount;
    String parentTitle;

    public ThreadChat(String chatID, String name, int chatType, String draft, String draft_reply, long drafttime, String photoResourse,
                      long muteTill, boolean isDefaultGroup, int isPrivate, boolean isFollowing, String threadParentChatId, String threadParentMsguid,
                      Long unreadTime, String parentTitle, boolean isClosed, int unreadCount, int threadMsgCount, String threadMsgMsguid) {
        super(chatID, BaseChatAPI.handlerType.THREADCHAT.getNumericType(), name, chatType, draft, draft_reply, drafttime,
                photoResourse, muteTill, 0, isDefaultGroup, isPrivate);
        setUnreadTimeMsgUidAndCount(unreadTime,threadMsgMsguid, unreadCount);
        
        this.isThreadFollowed=isFollowing;
        this.threadParentChatId=threadParentChatId;
        this.parentmsguid=threadParentMsguid;
        this.parentTitle=parentTitle;
        this.isClosed=isClosed;
        this.threadMsgCount = threadMsgCount;
    }

    public Boolean isThreadFollower() {
        return isThreadFollowed;
    }

    public Boolean isThreadClosed() {
        return isClosed;
    }

    public void setIsThreadFollowed(Boolean value){isThreadFollowed=value;}

    public String getThreadparentchid() {
        return threadParentChatId;
    }

    public void setThreadparentchid(String threadparentchid){this.threadParentChatId=threadparentchid;}

    public void setThreadParentMsgUid(String parentmsguid){
        this.parentmsguid = parentmsguid;
    }

    public String getThreadParentMsguid(){
        return this.parentmsguid;
    }

    public void updateThreadMsgCount(int value) {
        threadMsgCount = value;
    }

    public int getThreadMsgCount() {
        return threadMsgCount;
    }

    public String getParentTitle() {
        return parentTitle;
    }
    public void setParentTitle(String title){parentTitle=title;}
    public void setIsThreadClosed(Boolean value){isClosed=value;}
}
