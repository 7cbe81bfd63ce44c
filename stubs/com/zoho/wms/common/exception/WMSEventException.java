// Stand-in for the chat transport's bad-event error (com.zoho.wms.common.exception.WMSEventException).
package com.zoho.wms.common.exception;

public class WMSEventException extends Exception {
    public WMSEventException(String message) {
        super(message);
    }
}
