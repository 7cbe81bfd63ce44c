// Stand-in for the chat transport's event wrapper (com.zoho.wms.common.WmsEvent).
package com.zoho.wms.common;

import java.util.Hashtable;

public class WmsEvent {
    private final Hashtable event;

    public WmsEvent(Hashtable event) {
        this.event = event;
    }

    /** The event as the table it was built from. */
    public Hashtable wrap() {
        return event;
    }
}
