// Stand-in for the chat transport's connection callback (com.zoho.wms.common.pex.PEXConnectionHandler).
package com.zoho.wms.common.pex;

import java.util.HashMap;
import java.util.Hashtable;

public interface PEXConnectionHandler {
    void onBeforeConnect();

    void onConnectStart();

    /** The socket is open; the server's mtype 0 message follows. */
    void onConnect();

    void onLog(String log);

    HashMap<String, String> getRequestConnectionHeaders();

    void onDisconnect();

    void onNetworkUp(Hashtable message);

    /** The server took up the session named by the sid given to reconnect. */
    void onReconnect(Hashtable message);

    void onMessage(Hashtable message);
}
