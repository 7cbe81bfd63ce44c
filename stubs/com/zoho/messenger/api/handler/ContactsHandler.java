// Stand-in for the chat API's contact callbacks (com.zoho.messenger.api.handler.ContactsHandler), as WMSPEXAdapter calls them.
package com.zoho.messenger.api.handler;

import java.util.Hashtable;

public interface ContactsHandler {
    void onInvite(String zuid, String uname, String dname, String email, String st, String scode, String smsg);

    void onAccept(String zuid, String uname, String dname, String email, String st, String scode, String smsg);

    void onDelete(String zuid, String uname, String dname, String email, String st, String scode, String smsg);

    void onAdd(String zuid, String uname, String dname, String email, String st, String scode, String smsg);

    void onRemove(String zuid, String uname, String dname, String email, String st, String scode, String smsg);

    void onStatusChange(Hashtable status);

    void onReinit(Hashtable contacts, String offset);

    void onUpdate(Hashtable contacts);
}
