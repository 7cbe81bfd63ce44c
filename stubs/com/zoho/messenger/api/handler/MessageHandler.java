// Stand-in for the chat API's message callbacks (com.zoho.messenger.api.handler.MessageHandler), as WMSPEXAdapter calls them.
package com.zoho.messenger.api.handler;

import com.zoho.wms.common.WmsService;

import java.util.Hashtable;

public interface MessageHandler {
    void onMessage(int mtype, Object msg);

    void onCustomMessage(Object msg);

    void onCrossProductMessage(WmsService service, Object msg);

    void onZohoMessage(WmsService service, Object msg, String url, String urlstring, String category, String sender, Object attachments,
                       String params, String id, String dname, String orgs, String groups);

    void onACSMessage(String type, Object data);

    void onPresenceChange(Hashtable message);
}
