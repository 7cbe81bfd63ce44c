/*
 * Collects the labels of chat buttons from a start index to the end of the list, and builds a
 * button id by joining channel, message and index with underscores.
 */
package com.zoho.cliq.chatclient.ui.util;

import com.zoho.cliq.chatclient.utils.ZCUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class SDKCustomButtonHandler {


    /**
     * A start index at or past the list size yields an empty array. Every element must be a
     * Hashtable.
     */
    public static String[] getMoreButtonTextList(ArrayList buttonsList, int startindex) {

        List<String> list = new ArrayList<>();
        for (int i = startindex; i < buttonsList.size(); i++) {

            Hashtable buttonData = (Hashtable) buttonsList.get(i);

            list.add(ZCUtil.getString(buttonData.get("label")));

        }
        return list.toArray(new String[list.size()]);
    }

    public static String getButtonId(String chid, String msgid, String index) {
        // For example, ids "c1", "m2" and "0" give "c1_m2_0".
        return chid + "_" + msgid + "_" + index;
    }


}
