// Stand-in for the chat API's adapter registry (com.zoho.messenger.api.PEXLibrary): one WMSPEXAdapter a user.
package com.zoho.messenger.api;

import com.zoho.messenger.comm.WMSPEXAdapter;

import java.util.Hashtable;

public class PEXLibrary {
    private static final Hashtable<String, WMSPEXAdapter> adapters = new Hashtable<>();

    /** The user's adapter, made on first use. */
    public static synchronized WMSPEXAdapter getPexAdapter(String zuid) {
        WMSPEXAdapter adapter = adapters.get(zuid);
        if (adapter == null) {
            adapter = new WMSPEXAdapter();
            adapters.put(zuid, adapter);
        }
        return adapter;
    }

    /** Forgets the user's adapter; the next getPexAdapter makes a new one. */
    public static synchronized void clearPexAdapter(String zuid) {
        if (zuid != null) {
            adapters.remove(zuid);
        }
    }
}
