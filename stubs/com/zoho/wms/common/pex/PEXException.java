// Stand-in for the chat transport's request error (com.zoho.wms.common.pex.PEXException); its callers catch it beside Exception, so it is a Throwable of its own.
package com.zoho.wms.common.pex;

public class PEXException extends Throwable {
    private final int code;

    public PEXException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
