// Stand-in for the chat API's connection callbacks (com.zoho.messenger.api.handler.ConnectionHandler), as WMSPEXAdapter calls them.
package com.zoho.messenger.api.handler;

import java.util.HashMap;
import java.util.Hashtable;

public interface ConnectionHandler {
    String getDomain();

    String getSubDomain();

    boolean isSSL();

    boolean isAppinBackground();

    HashMap<String, String> getRequestConnectionHeaders();

    void onBeforeconnect();

    void onOpen();

    void onConnect(String uname, String orgid, String resourceid, String sid, String xa, Hashtable meta);

    void onNetworkUp(Hashtable meta);

    void onReconnect(Hashtable meta);

    void onDisconnect(boolean forced);

    void onLog(String log);

    void onPerfLog(String mtype, long millis);
}
