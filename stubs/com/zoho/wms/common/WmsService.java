// Stand-in for the chat transport's product code (com.zoho.wms.common.WmsService).
package com.zoho.wms.common;

public class WmsService {
    public static final WmsService CHAT = new WmsService("chat");

    private final String prdcode;

    public WmsService(String prdcode) {
        this.prdcode = prdcode;
    }

    @Override
    public String toString() {
        return prdcode;
    }
}
