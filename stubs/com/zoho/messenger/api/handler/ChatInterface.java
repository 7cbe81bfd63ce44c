// Stand-in for the chat API's per-chat event callbacks (com.zoho.messenger.api.handler.ChatInterface), as WMSPEXAdapter calls them.
package com.zoho.messenger.api.handler;

import com.zoho.messenger.api.constants.UserStatus;

import java.util.ArrayList;
import java.util.Hashtable;

public interface ChatInterface {
    void onJoin(String chid, String title, String history, ArrayList users, String blockpnsinterval, String addinfo, String pcount, Hashtable meta);

    void onMessage(String chid, String sender, String dname, String history, Object msg, String msgid, String msguid, String time,
                   boolean nc, String addinfo, Object metaobj, String m, Hashtable meta);

    void onAttachment(String chid, String sender, String dname, Object msg, String msgid, String msguid, String history, String mod,
                      boolean nc, String time, String addinfo, Object metaobj, String m, Hashtable meta);

    void onMemberIn(String chid, String uname, String dname, UserStatus status);

    void onMemberOut(String chid, String uname, String dname, UserStatus status);

    void onMembersAdded(String chid, String opuname, String opnname, ArrayList users, String pcount, String time, Hashtable otherDetails);

    void onMembersDeleted(String chid, String opuname, String opnname, ArrayList users, String pcount, String time, Hashtable otherDetails);

    void onInvite(String chid, String zuid, String nname);

    void onRemove(String chid, String zuid, String nname);

    void onInfoMessage(String chid, String status, String metaaction, String action, String opuname, String opnname, Object userslist,
                       String time, String msguid, String addinfo, String ctype, String customgroup, Hashtable meta);

    void onTyping(String chid, String zuid, Hashtable msg);

    void onIdle(String chid, String zuid);

    void onTextEntered(String chid, String zuid);

    void onTitleChange(String chid, String zuid, String title, String time, Hashtable msg);
}
