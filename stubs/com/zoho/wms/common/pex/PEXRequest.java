// Stand-in for the chat transport's API request over the socket (com.zoho.wms.common.pex.PEXRequest).
package com.zoho.wms.common.pex;

import com.zoho.wms.common.WmsService;
import com.zoho.wms.common.exception.WMSEventException;

import java.util.Hashtable;

public class PEXRequest extends PEXEvent {
    private final WmsService service;
    private final String url;
    private String method = "GET";
    private final Hashtable<String, String> headers = new Hashtable<>();

    public PEXRequest(WmsService service, String url, Hashtable params) {
        super(params);
        this.service = service;
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void addHeader(String name, String value) throws WMSEventException {
        if (name == null || value == null) {
            throw new WMSEventException("Header name and value are required");
        }
        headers.put(name, value);
    }

    @Override
    protected Hashtable<String, Object> wrap() {
        Hashtable<String, Object> wire = new Hashtable<>();
        wire.put("op", "request");
        wire.put("prd", String.valueOf(service));
        wire.put("path", url);
        wire.put("method", method);
        wire.put("headers", headers);
        if (getData() != null) {
            wire.put("params", getData());
        }
        return wire;
    }
}
