// Stand-in for the chat transport's per-request callback (com.zoho.wms.common.pex.PEXEventHandler).
package com.zoho.wms.common.pex;

public interface PEXEventHandler {
    void onBeforeSend(PEXEvent event);

    void onSuccess(PEXResponse response);

    void onProgress(PEXResponse response);

    /** success is true when the server answered the event, false when it refused it. */
    void onComplete(PEXResponse response, boolean success);

    void onFailure(PEXError error);

    void onTimeOut(PEXEvent event);
}
