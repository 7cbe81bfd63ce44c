// Stand-in for the chat API's chat calls (com.zoho.messenger.api.ZohoChatAPI).
package com.zoho.messenger.api;

import com.zoho.wms.common.WmsService;
import com.zoho.wms.common.exception.WMSCommunicationException;
import com.zoho.wms.common.pex.PEXEventHandler;
import com.zoho.wms.common.pex.PEXException;
import com.zoho.wms.common.pex.PEXRequest;

import java.util.Hashtable;

public class ZohoChatAPI extends BaseChatAPI {

    /** Joins the user (by wms id) to the chat; the reply carries the chat under "d". */
    public static void join(String zuid, String chid, String wmsid, PEXEventHandler handler) throws WMSCommunicationException, PEXException {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("chid", chid);
        params.put("wmsid", wmsid);
        PEXRequest request = new PEXRequest(WmsService.CHAT, "join", params);
        request.setMethod("POST");
        request.setHandler(handler);
        ZohoMessenger.process(zuid, request);
    }
}
