/*
 * Sends a message to the server as a multipart/form-data POST of text fields and records the
 * outcome on the local copy of that message. run obtains an OAuth token from CliqSdk, and the
 * callback writes the fields through addFormField, closes the body with the shared boundary and
 * reads the response code. updateStatus then sets the STATUS column of the row identified by pkid
 * to SENT on a 200 reply and to FAILURE on any other code, an exception or a token error.
 */
package com.zoho.cliq.chatclient.utils.chat;

import android.content.ContentValues;
import android.util.Log;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.api.callbacks.CliqInteralIAMTokenListener;
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract;
import com.zoho.cliq.chatclient.local.queries.ChatHistoryMessageQueries;
import com.zoho.cliq.chatclient.remote.constants.URLConstants;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class SendMessagewithUserID extends Thread {

    private CliqUser cliqUser;
    private String sender;
    private String msg;
    private String msgid;
    private String pkid;

    private String lineEnd = "\r\n";
    private String twoHyphens = "--";
    /**
     * Five asterisks plus a dash-free UUID, fresh for each instance, used both in the Content-Type
     * header and in every delimiter line.
     */
    private String boundary = "*****" + UUID.randomUUID().toString().replace("-", "");

    /**
     * pkid selects the local message row that updateStatus changes; sender is sent as the "id"
     * field.
     */
    public SendMessagewithUserID(CliqUser cliqUser, String pkid, String sender, String msg, String msgid) {
        this.cliqUser = cliqUser;
        this.sender = sender;
        this.msg = msg;
        this.msgid = msgid;
        this.pkid = pkid;
    }

    @Override
    public void run() {
        CliqSdk.getToken(cliqUser, new CliqInteralIAMTokenListener() {
            @Override
            public void onComplete(String iamOauthToken) {
                DataOutputStream outputStream = null;
                HttpURLConnection connection = null;
                try {
                    String urlString = URLConstants.getResolvedUrl(cliqUser, "api/v1/attachments");
                    connection = ChatServiceUtil.getURLConnection(cliqUser, urlString, iamOauthToken);

                    connection.setDoOutput(true);
                    connection.setUseCaches(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Connection", "Keep-Alive");
                    connection.setRequestProperty("ENCTYPE", "multipart/form-data");
                    connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
                    connection.setChunkedStreamingMode(-1);
                    outputStream = new DataOutputStream(connection.getOutputStream());
                    // Every field is written unconditionally; a value that fails inside
                    // addFormField is logged there and the rest of the body is still sent.
                    addFormField(outputStream, "scope", "InternalAPI");
                    addFormField(outputStream, "sid", ZCUtil.getSID(cliqUser));
                    addFormField(outputStream, "id", sender);
                    addFormField(outputStream, "mod", "message");
                    addFormField(outputStream, "msgid", msgid);
                    addFormField(outputStream, "msg", msg);
                    addFormField(outputStream, "type", "im");
                    outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

                    // Reading the response code completes the request, so it has to come after the
                    // closing delimiter.
                    int serverResponseCode = connection.getResponseCode();

                    if (serverResponseCode == 200) {
                        updateStatus(true);
                    } else {
                        // A non-200 code is first passed to CliqSdk.checkAndLogOut, then the
                        // message is marked failed.
                        CliqSdk.checkAndLogOut(cliqUser, serverResponseCode);
                        updateStatus(false);
                    }
                    outputStream.flush();
                } catch (Exception ex) {
                    Log.e("ZohoCliq", Log.getStackTraceString(ex));
                    updateStatus(false);
                } finally {
                    // Closing the stream and disconnecting happen on every path; failures here are
                    // only logged.
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                        if (connection != null) {
                            connection.disconnect();
                        }
                    } catch (Exception ex2) {
                        Log.e("ZohoCliq", Log.getStackTraceString(ex2));
                    }
                }
            }

            @Override
            public void onError() {
                // Without a token no request is made, so the message is marked failed right away.
                updateStatus(false);
            }
        },true);
    }

    public void addFormField(DataOutputStream outputStream, String parameterName, String parameterValue) {
        try {
            outputStream.writeBytes(twoHyphens + boundary + lineEnd);
            outputStream.writeBytes("Content-Disposition: form-data; name=\"" + parameterName + "\"" + lineEnd);
            outputStream.writeBytes(lineEnd);
            byte[] parameterBytes = parameterValue.getBytes(StandardCharsets.UTF_8);
            for (byte b : parameterBytes) {
                outputStream.writeByte(b);
            }
            outputStream.writeBytes(lineEnd);
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * Writes one STATUS value through ChatHistoryMessageQueries for the row keyed by pkid: true
     * gives MSGSTATUS.SENT and false gives MSGSTATUS.FAILURE.
     */
    public void updateStatus(boolean issucess) {
        ContentValues values = new ContentValues();
        if (issucess) {
            values.put("STATUS", ZohoChatContract.MSGSTATUS.SENT.value());
        } else {
            values.put("STATUS", ZohoChatContract.MSGSTATUS.FAILURE.value());
        }
        ChatHistoryMessageQueries.INSTANCE.updateMessageByPkId(cliqUser, values, pkid);
    }
}
