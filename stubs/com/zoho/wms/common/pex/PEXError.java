// Stand-in for the chat transport's failure reply (com.zoho.wms.common.pex.PEXError).
package com.zoho.wms.common.pex;

public class PEXError {
    private final String code;
    private final String message;

    public PEXError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /** Code and message as one line. */
    public String getString() {
        return code + ": " + message;
    }
}
