/*
 * Runs one server-side message search on its own thread and records it in the local recent-search
 * history. Once the SDK supplies a token, run builds a request URL with the result limit, the
 * optional cutoff time and the URL-encoded search text. It reads the whole response and writes one
 * history row per returned message, using that message's time and chat id. After the token
 * arrives, a local "search" broadcast is always sent, whether the request succeeded, got a non-OK
 * status or threw.
 */
package com.zoho.cliq.chatclient.utils.chat;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.api.callbacks.CliqInteralIAMTokenListener;
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract;
import com.zoho.cliq.chatclient.local.queries.ChatSearchHistoryQueries;
import com.zoho.cliq.chatclient.remote.constants.URLConstants;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;
import com.zoho.wms.common.HttpDataWraper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Searches messages on the server and records the search in the recent search history.
 * <p>
 * When done, a local "search" broadcast is sent with the searched text and
 * whether more results can be fetched.
 */
public class MessageSearchUtil extends Thread {
    /**
     * Page size, sent as the lim parameter and also compared with fetchedlimit to decide whether a
     * further page may exist.
     */
    private int limit = 16;
    /**
     * Stays -1 unless a message list is parsed, so any failure leaves canfetch out of the
     * broadcast.
     */
    private int fetchedlimit = -1;
    private CliqUser cliqUser;
    private String searchString;
    /**
     * Zero means no cutoff, and the totime parameter is then left out of the URL.
     */
    private long toTime;

    /**
     * Constructor to set the parameter
     *
     * @param cliqUser
     * @param searchtring Message to be searched
     * @param totime      To time in millisecond to filter messages before
     */
    public MessageSearchUtil(CliqUser cliqUser, String searchtring, long totime) {
        this.cliqUser = cliqUser;
        searchString = searchtring;
        toTime = totime;
    }

    @Override
    public void run() {
        // All network work happens inside this callback, so run returns as soon as the token is
        // requested.
        CliqSdk.INSTANCE.getToken(cliqUser, new CliqInteralIAMTokenListener() {
            @Override
            public void onComplete(String token) {
                HttpURLConnection conn = null;
                try {
                    ZCUtil.getAuthToken(cliqUser);

                    String urlString = URLConstants.INSTANCE.getResolvedUrl(cliqUser, "api/v1/messagesearch");
                    // Example: limit 16, toTime 0 and search text "a b" give
                    // "...?lim=16&message=a+b", since URLEncoder turns a space into a plus sign.
                    urlString += "?lim=" + (limit);
                    if (toTime != 0) {
                        urlString += "&totime=" + toTime;
                    }
                    if (searchString != null) {
                        urlString += "&message=" + URLEncoder.encode(searchString, "UTF-8");
                    }
                    conn = ChatServiceUtil.getURLConnection(cliqUser, urlString, token);
                    String contentType = "application/json;charset=utf-8";
                    conn.setRequestProperty("Content-Type", contentType);
                    conn.setConnectTimeout(30000);
                    conn.setReadTimeout(30000);
                    conn.setInstanceFollowRedirects(true);
                    // The request is sent here, and the status code chooses between parsing the
                    // body and the logout check.
                    int statuscode = conn.getResponseCode();

                    if (statuscode == HttpURLConnection.HTTP_OK) {
                        InputStream instream = conn.getInputStream();
                        BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(instream));

                        String responseStr = "";
                        String buf = null;

                        // readLine drops line breaks, so a multi-line body is joined into one
                        // string with no separators.
                        while ((buf = bufferedreader.readLine()) != null) {
                            responseStr += buf;
                        }
                        if (responseStr != null && responseStr.trim().length() > 0) {
                            // Expects an object whose "data" entry holds a "messages" list; a
                            // different shape throws a ClassCastException or NullPointerException,
                            // which the catch below logs.
                            Hashtable result = (Hashtable) HttpDataWraper.getObject(responseStr);
                            Hashtable data = (Hashtable) result.get("data");
                            ArrayList messagelist = (ArrayList) data.get("messages");

                            if (messagelist != null) {
                                // Example: with limit 16, a full page of 16 messages sets
                                // canfetch, while 10 messages leave it unset.
                                fetchedlimit = messagelist.size();
                                for (int i = 0; i < messagelist.size(); i++) {
                                    Hashtable message = (Hashtable) messagelist.get(i);
                                    final String type = String.valueOf(message.get("ctype"));
                                    // String.valueOf turns a missing key into the text "null", and
                                    // that text is what would be stored in the history.
                                    final String time = String.valueOf(message.get("time"));
                                    final String chID = String.valueOf(message.get("chid"));
                                    String pCount = String.valueOf(message.get("pcount"));
                                    String rsummary = String.valueOf(message.get("recipientssumm"));
                                    String sendername = String.valueOf(message.get("sendername"));
                                    final String searchmessage = String.valueOf(message.get("message"));
                                    String messagetype = String.valueOf(message.get("messagetype"));
                                    String sender = String.valueOf(message.get("sender"));

                                    String ctitle = String.valueOf(message.get("ctitle"));
                                    String channeluid = String.valueOf(message.get("channeluid"));
                                    String channelimgid = String.valueOf(message.get("channelimgid"));
                                    String channeltype = String.valueOf(message.get("channeltype"));
                                    String contenttype = String.valueOf(message.get("contenttype"));

                                    String filename = String.valueOf(message.get("fname"));
                                    String comment = String.valueOf(message.get("fcomment"));
                                    String sharinginfo = String.valueOf(message.get("sharinginfo"));

                                    String addinfo = String.valueOf(message.get("addinfo"));


                                    // Runs once per returned message, so the same search text is
                                    // stored with each match's time and chat id, and a search with
                                    // no matches stores nothing.
                                    if (searchString != null) {
                                        // for recent search prompt
                                        ChatSearchHistoryQueries.INSTANCE.insertOrUpdateChatSearch(cliqUser, CliqSdk.INSTANCE.getAppContext().getContentResolver(), searchString, System.currentTimeMillis(), time, chID, ZohoChatContract.SearchType.MESSAGE);
                                    }

                                }
                            }
                        }
                    } else {
                        // A non-200 status is handed to the SDK's logout check. fetchedlimit stays
                        // -1, so the broadcast carries no canfetch.
                        CliqSdk.INSTANCE.checkAndLogOut(cliqUser, statuscode);
                    }

                } catch (Exception e) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                } finally {
                    try {
                        // Receivers can tell this result apart by the "message" extra
                        // "messagesrch"; the searched text rides in "msg" when it is not null.
                        Intent intent = new Intent("search");
                        Bundle bundle = new Bundle();
                        bundle.putString("message", "messagesrch");
                        if (searchString != null) {
                            bundle.putString("msg", searchString);
                        }
                        // A page shorter than the limit means the server has no more results, so
                        // the flag is only set on a full page.
                        if (fetchedlimit >= limit) {
                            bundle.putBoolean("canfetch", true);
                        }
                        intent.putExtras(bundle);
                        LocalBroadcastManager.getInstance(CliqSdk.INSTANCE.getAppContext()).sendBroadcast(intent);
                        // conn is still null if an exception came before the connection was
                        // opened. The broadcast is therefore sent first, so the
                        // NullPointerException caught below cannot stop it.
                        conn.disconnect();
                    } catch (Exception e) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e));
                    }
                }
            }

            // When no token can be obtained, no request is made and no broadcast is sent.
            @Override
            public void onError() {

            }
        });

    }
}
