// Stand-in for the chat transport's connection error (com.zoho.wms.common.exception.WMSCommunicationException).
package com.zoho.wms.common.exception;

public class WMSCommunicationException extends Exception {
    public WMSCommunicationException(String message) {
        super(message);
    }
}
