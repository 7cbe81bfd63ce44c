/*
 * Uploads a chat message and any local files as one multipart/form-data POST on a background
 * thread, then passes the server's reply to the command-message handler. run asks CliqSdk for an
 * OAuth token, and only inside the token callback does it broadcast a start event, open the
 * connection, write the text fields through addFormField, write each file part with copyStream,
 * and close the body. Every part shares the instance's boundary, lineEnd and twoHyphens strings,
 * so the header, the parts and the closing delimiter must go out in that order on one stream. A
 * matching end broadcast is sent whether the upload succeeds or throws an exception.
 */
package com.zoho.cliq.chatclient.utils.chat;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.api.callbacks.CliqInteralIAMTokenListener;
import com.zoho.cliq.chatclient.chats.handlers.SendChatMessageHandler;
import com.zoho.cliq.chatclient.remote.constants.URLConstants;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;
import com.zoho.cliq.chatclient.utils.core.CommandUtil;
import com.zoho.wms.common.HttpDataWraper;
import com.zoho.wms.common.pex.PEXResponse;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.UUID;

public class SendMessagewithFileUtil extends Thread {

    /**
     * Entries are cast to String and read as local file paths; a non-String entry makes the cast
     * fail, and the upload ends in the catch block.
     */
    private ArrayList urilist;

    private CliqUser cliqUser;

    private String chid = null;
    private String msgid = null;
    private String msg = null;
    private String commandid = null;
    private String selections = null;
    private String unfurl = null;

    private String lineEnd = "\r\n";
    private String twoHyphens = "--";
    /**
     * Fresh for each instance: five asterisks plus the 32 hex digits of a UUID with its dashes
     * removed, so the delimiter is unlikely to occur inside field values or file bytes. The same
     * value goes into the Content-Type header and every delimiter line.
     */
    private String boundary =  "*****" + UUID.randomUUID().toString().replace("-", "");

    /**
     * Nothing is sent here; the request is built only when the thread is started and run executes.
     */
    public SendMessagewithFileUtil(CliqUser cliqUser, String chid,String msg,String msgid, ArrayList urilist,String unfurl,String commandid,String selections) {
        this.chid = chid;
        this.cliqUser = cliqUser;
        this.msg = msg;
        this.msgid = msgid;
        this.urilist = urilist;
        this.unfurl = unfurl;
        this.commandid = commandid;
        this.selections = selections;
    }
    @Override
    public void run() {
        CliqSdk.getToken(cliqUser, new CliqInteralIAMTokenListener() {
            @Override
            public void onComplete(String iamOauthToken) {
                DataOutputStream outputStream = null;
                FileInputStream inputStream = null;
                InputStream responseStream = null;
                try {
                    // Tells local "chatmessage" listeners that a command is executing in this
                    // chat; this isStart true is paired with an isStart false broadcast on both
                    // the success path and the exception path.
                    Intent intent = new Intent("chatmessage");
                    Bundle extras = new Bundle();
                    extras.putString("message", "commandexecution");
                    extras.putString("chid", chid);
                    extras.putBoolean("isStart", true);
                    intent.putExtras(extras);
                    LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent);
                    String urlString = URLConstants.getResolvedUrl(cliqUser, "sendofficechatmessage.api");
                    HttpURLConnection connection = ChatServiceUtil.getURLConnection(cliqUser, urlString, iamOauthToken);

                    connection.setDoOutput(true);
                    connection.setUseCaches(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Connection", "Keep-Alive");
                    connection.setRequestProperty("ENCTYPE", "multipart/form-data");
                    connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
                    connection.setRequestProperty("X-Consents-Version", "1");
                    // A non-positive chunk length makes HttpURLConnection use its default chunk
                    // size, so the body streams out without its total length being known in
                    // advance.
                    connection.setChunkedStreamingMode(-1);
                    outputStream = new DataOutputStream(connection.getOutputStream());

                    addFormField(outputStream, "scope", "InternalAPI");
                    addFormField(outputStream, "sid", ZCUtil.getSID(cliqUser));
                    addFormField(outputStream, "chid", chid);
                    // msgid and selections are written only when non-blank and msg only when
                    // non-null, while commandid and unfurl are always written.
                    if (msgid != null && msgid.trim().length() > 0) {
                        addFormField(outputStream, "msgid", msgid);
                    }
                    addFormField(outputStream, "commandid", commandid);
                    addFormField(outputStream, "unfurl", unfurl);
                    if (selections != null && selections.trim().length() > 0) {
                        addFormField(outputStream, "selections", selections);
                    }
                    if (msg != null) {
                        addFormField(outputStream, "msg", msg);
                    }
                    // Each file becomes its own part under the field name "files", so several
                    // files arrive as repeated values of one field.
                    if (urilist != null && urilist.size() > 0) {
                        for (Object o : urilist) {
                            String filepath = (String) o;
                            File fileObj = new File(filepath);

                            outputStream.writeBytes(twoHyphens + boundary + lineEnd);

                            // Split the file name at its last dot into base name and extension
                            String nameParts[] = fileObj.getName().split("\\.(?=[^\\.]+$)");
                            // The base name is cut to its first 100 characters while the extension
                            // is kept: a 150-character base name ending in ".pdf" is sent as its
                            // first 100 characters plus ".pdf". A name with no dot yields one
                            // element and is sent without an extension.
                            String chunck = nameParts[0];
                            if (nameParts[0].length() > 100) {
                                chunck = nameParts[0].substring(0, 100);
                            }
                            if (nameParts.length > 1) {
                                outputStream.writeBytes("Content-Disposition: form-data; name=\"files\";filename=" + chunck + "." + nameParts[1] + lineEnd);
                            } else {
                                outputStream.writeBytes("Content-Disposition: form-data; name=\"files\";filename=" + chunck + "" + lineEnd);
                            }

                            // The blank line ends the part headers; the raw file bytes follow
                            // directly.
                            outputStream.writeBytes(lineEnd);

                            inputStream = new FileInputStream(filepath);
                            copyStream((int) fileObj.length(), inputStream, outputStream);
                            // Reset to null so the finally block does not close it a second time;
                            // if copying throws first, finally closes the still-open stream.
                            inputStream.close();
                            inputStream = null;
                            outputStream.writeBytes(lineEnd);

                        }
                    }

                    // The closing delimiter "--boundary--" ends the multipart body and has to follow
                    // every field and file part.
                    outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

                    // getResponseCode completes the request and waits for the reply, so the
                    // closing delimiter must already be written.
                    int serverResponseCode = connection.getResponseCode();
                    if (serverResponseCode == 200) {
                        responseStream = connection.getInputStream();

                        BufferedReader responseStreamReader =
                                new BufferedReader(new InputStreamReader(responseStream));
                        String line = "";
                        StringBuilder stringBuilder = new StringBuilder();
                        while ((line = responseStreamReader.readLine()) != null) {
                            stringBuilder.append(line);
                        }
                        // Lines are joined without their line breaks, parsed into a list, and
                        // wrapped under key "d" in a Hashtable to build the PEXResponse given to
                        // the handler.
                        ArrayList offncattachmsg = (ArrayList) HttpDataWraper.getObject(stringBuilder.toString());
                        Hashtable pexres = new Hashtable();
                        pexres.put("d", offncattachmsg);
                        PEXResponse pexResponse = new PEXResponse(pexres);
                        // Long.parseLong throws on a null or non-numeric commandid; that lands in
                        // the catch block, which still sends the end broadcast.
                        SendChatMessageHandler sendChatMessageHandler = new SendChatMessageHandler(cliqUser, null, chid, Long.parseLong(commandid), CommandUtil.getCommandName(cliqUser, commandid));
                        sendChatMessageHandler.onComplete(pexResponse, true);
                    } else {
                        // Any non-200 code goes to CliqSdk.checkAndLogOut, and the reply body is
                        // not read.
                        CliqSdk.checkAndLogOut(cliqUser, serverResponseCode);
                    }
                    Intent finishedIntent = new Intent("chatmessage");
                    Bundle finishedExtras = new Bundle();
                    finishedExtras.putString("message", "commandexecution");
                    finishedExtras.putString("chid", chid);
                    finishedExtras.putBoolean("isStart", false);
                    finishedIntent.putExtras(finishedExtras);
                    LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(finishedIntent);
                    outputStream.flush();
                } catch (Exception ex) {
                    Log.e("ZohoCliq", Log.getStackTraceString(ex));
                    Intent finishedIntent = new Intent("chatmessage");
                    Bundle finishedExtras = new Bundle();
                    finishedExtras.putString("message", "commandexecution");
                    finishedExtras.putString("chid", chid);
                    finishedExtras.putBoolean("isStart", false);
                    finishedIntent.putExtras(finishedExtras);
                    LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(finishedIntent);
                } finally {
                    // Streams are closed on every path; a failure while closing is only logged.
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (responseStream != null) {
                            responseStream.close();
                        }
                    } catch (Exception ex) {
                        Log.e("ZohoCliq", Log.getStackTraceString(ex));
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Writes one text part: delimiter line, Content-Disposition header naming the field, blank
     * line, value, line end. Exceptions are logged and not rethrown, so the caller keeps writing
     * the rest of the body.
     */
    public void addFormField(DataOutputStream outputStream, String parameterName, String parameterValue) {
        try {
            outputStream.writeBytes(twoHyphens + boundary + lineEnd);
            outputStream.writeBytes("Content-Disposition: form-data; name=\"" + parameterName + "\"" + lineEnd);
            outputStream.writeBytes(lineEnd);
            // writeBytes keeps only the low eight bits of each char, which suits the ASCII
            // headers; the value is encoded as UTF-8 and written byte by byte so non-ASCII text
            // arrives intact.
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
     * Copies the file into the request body in reads of up to 4 KB until end of file, writing
     * exactly the byte count each read returns; availbale is the file length, against which
     * progress is compared in twentieths.
     */
    public void copyStream(int availbale, FileInputStream inputfile, OutputStream out) throws IOException {

        byte[] buff3 = new byte[1024 * 4];
        int len;
        int progress = 0;
        int per = 1;
        boolean flagindex = false;
        // Progress is tracked in steps of 1/20 of the total size
        while ((len = inputfile.read(buff3)) != -1) {
            out.write(buff3, 0, len);
            progress += len;
            if (per != 1 && progress <= ((availbale * per) / 20) && flagindex == false) {
                flagindex = true;
            } else if (progress >= ((availbale * per) / 20)) {
                per = per + 1;
                flagindex = false;
            }
        }
    }
}
