// Stand-in for the chat transport's round-trip-time callback (com.zoho.wms.common.pex.RTTHandler).
package com.zoho.wms.common.pex;

public interface RTTHandler {
    void onRoundTripTime(long millis);
}
