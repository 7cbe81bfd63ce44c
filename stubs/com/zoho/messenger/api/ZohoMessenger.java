// Stand-in for the chat API's entry point (com.zoho.messenger.api.ZohoMessenger): calls on the user's WMSPEXAdapter.
package com.zoho.messenger.api;

import com.zoho.wms.common.exception.WMSCommunicationException;
import com.zoho.wms.common.pex.PEXEvent;
import com.zoho.wms.common.pex.PEXException;

public class ZohoMessenger {

    public static void process(String zuid, PEXEvent event) throws PEXException, WMSCommunicationException {
        PEXLibrary.getPexAdapter(zuid).process(event);
    }

    public static boolean isConnected(String zuid) {
        return PEXLibrary.getPexAdapter(zuid).isConnected();
    }

    public static boolean isHold(String zuid) {
        return PEXLibrary.getPexAdapter(zuid).isHold();
    }

    public static void clearSid(String zuid) {
        PEXLibrary.getPexAdapter(zuid).clearSid();
    }
}
