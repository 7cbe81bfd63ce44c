// Stand-in for the chat transport's reply (com.zoho.wms.common.pex.PEXResponse): the reply table, its data under "d".
package com.zoho.wms.common.pex;

public class PEXResponse {
    private final Object response;

    public PEXResponse(Object response) {
        this.response = response;
    }

    public Object get() {
        return response;
    }
}
