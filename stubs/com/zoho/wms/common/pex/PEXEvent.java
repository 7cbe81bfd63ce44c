// Stand-in for the chat transport's outgoing event (com.zoho.wms.common.pex.PEXEvent).
package com.zoho.wms.common.pex;

import java.util.Hashtable;

public abstract class PEXEvent {
    private final Object data;
    private PEXEventHandler handler;

    protected PEXEvent(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public PEXEventHandler getHandler() {
        return handler;
    }

    public void setHandler(PEXEventHandler handler) {
        this.handler = handler;
    }

    /** The event as sent to the server (without its id). */
    protected abstract Hashtable<String, Object> wrap();
}
