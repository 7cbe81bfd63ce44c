// Stand-in for the chat transport's server task (com.zoho.wms.common.pex.PEXTask).
package com.zoho.wms.common.pex;

import java.util.Hashtable;

public class PEXTask extends PEXEvent {
    private final PEXTaskTypes type;

    public PEXTask(PEXTaskTypes type, Hashtable params) {
        super(params);
        this.type = type;
    }

    @Override
    protected Hashtable<String, Object> wrap() {
        Hashtable<String, Object> wire = new Hashtable<>();
        wire.put("op", "task");
        wire.put("path", "task/" + type.name().toLowerCase());
        if (getData() != null) {
            wire.put("params", getData());
        }
        return wire;
    }
}
