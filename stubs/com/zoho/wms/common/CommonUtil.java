// Stand-in for the chat transport's helpers (com.zoho.wms.common.CommonUtil): size text and plain HTTP connections.
package com.zoho.wms.common;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class CommonUtil {

    /** 1024-based size with up to two decimals, e.g. 1536 gives "1.5 KB". */
    public static String getMemSize(long bytes) {
        String[] units = {"TB", "GB", "MB", "KB"};
        for (int i = 0; i < units.length; i++) {
            long unit = 1L << (10 * (units.length - i));
            if (bytes > unit) {
                return ((bytes * 100L) / unit) / 100f + " " + units[i];
            }
        }
        return bytes + " Bytes";
    }

    public static HttpURLConnection getDefaultConnection(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(30000);
        return conn;
    }
}
