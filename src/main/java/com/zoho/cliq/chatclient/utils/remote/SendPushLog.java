/*
 * Sends a log file to the server on a background thread as a multipart POST through an
 * HttpURLConnection. execute stores the user, file name and file that run reads, so it must be
 * called before the thread starts. Once run has an OAuth token, it writes the scope and entity
 * form fields with addFormField, then the file part whose bytes copyStream copies, then the
 * closing delimiter. Failures are only logged, and no outcome is reported to any caller.
 */
package com.zoho.cliq.chatclient.utils.remote;

import android.util.Log;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.api.callbacks.CliqInteralIAMTokenListener;
import com.zoho.cliq.chatclient.remote.constants.URLConstants;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

public class SendPushLog extends Thread{
    private CliqUser cliqUser;
    private String fname;
    private File file;
    private int type;

    private String lineEnd = "\r\n";
    private String twoHyphens = "--";
    /**
     * Joined with twoHyphens to make each part delimiter, and with twoHyphens on both sides to
     * make the closing one.
     */
    private String boundary = "*****";

    @Override
    public void run() {
        CliqSdk.getToken(cliqUser, new CliqInteralIAMTokenListener() {
            @Override
            public void onComplete(String token) {
                DataOutputStream outputStream = null;
                FileInputStream fileInputStream = null;
                HttpURLConnection conn = null;
                try
                {

                    // A missing file ends the run without opening a connection; the finally block
                    // still runs with every handle null.
                    if(!file.exists()){
                        return;
                    }
                    String urlStr = URLConstants.getResolvedUrl(cliqUser,"senddebugmail.api");


                    conn = ChatServiceUtil.getURLConnection(cliqUser,urlStr,token);

                    conn.setDoOutput(true);
                    conn.setUseCaches(false);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.setRequestProperty("ENCTYPE", "multipart/form-data");
                    conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
                    // A value of -1 asks for the default chunk length, so the body is streamed
                    // without a Content-Length and no size is computed beforehand.
                    conn.setChunkedStreamingMode(-1);
                    outputStream = new DataOutputStream( conn.getOutputStream() );

                    addFormField(outputStream,"scope","InternalAPI");

                    addFormField(outputStream,"entity", "pnslogs");

                    outputStream.writeBytes(twoHyphens + boundary + lineEnd);
                    outputStream.writeBytes("Content-Disposition: form-data; name=\"" + "files"+ "\";filename=" +fname + lineEnd);
                    outputStream.writeBytes(lineEnd);

                    fileInputStream = new FileInputStream(file);
                    copyStream((int) file.length(), fileInputStream, outputStream);

                    outputStream.writeBytes(lineEnd);
                    outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

                    // Requesting the response code sends the request and waits for the reply; the
                    // returned value is discarded.
                    conn.getResponseCode();
                    outputStream.flush();

                }
                catch (Exception e)
                {
                    Log.e("ZohoCliq",Log.getStackTraceString(e));
                }
                finally{
                    try{
                        if(null != outputStream){
                            outputStream.close();
                        }
                        if(null != fileInputStream){
                            fileInputStream.close();
                        }
                    }catch (Exception e){
                        Log.e("ZohoCliq",Log.getStackTraceString(e));
                    }
                    if(null != conn){
                        conn.disconnect();
                    }
                }
            }

            // A token failure ends the upload without sending or reporting anything.
            @Override
            public void onError() {

            }
        });
    }

    public SendPushLog(){

    }


    /**
     * Only stores the arguments and does not start the thread, so start must follow for run to use
     * them.
     */
    public void execute(CliqUser cliqUser, String fname, File file) {
        this.cliqUser = cliqUser;
        this.fname = fname;
        this.file = file;
    }

    /**
     * Writes one text part: delimiter, disposition line, blank line, value, CRLF. The value is
     * encoded to UTF-8 and written byte by byte, because DataOutputStream.writeBytes keeps only
     * the low byte of each char and would corrupt non-ASCII text. Errors are logged and swallowed,
     * so run goes on to write the next parts.
     */
    public void addFormField(DataOutputStream dos, String parameter, String value)
    {
        try
        {
            dos.writeBytes(this.twoHyphens + this.boundary + this.lineEnd);
            dos.writeBytes("Content-Disposition: form-data; name=\"" + parameter + "\"" + this.lineEnd);
            dos.writeBytes(this.lineEnd);
            byte[] bytearray =  value.getBytes(StandardCharsets.UTF_8);
            for(int i=0;i<bytearray.length;i++){
                dos.writeByte(bytearray[i]);
            }
            dos.writeBytes(this.lineEnd);
        }
        catch (Exception e)
        {
            Log.e("ZohoCliq",Log.getStackTraceString(e));
        }
    }

    /**
     * Copies the file in reads of up to 4096 bytes and writes no delimiter; run adds the CRLF and
     * closing delimiter after this returns. The progressCount steps follow the same twentieths of
     * size as the photo upload, but no callback is called.
     */
    public void copyStream(int size, FileInputStream fileInputStream, OutputStream outputStream) throws IOException{
        byte[] bytes = new byte[4096];
        int n ;
        int uploadedCount = 0;
        int progressCount = 1;
        boolean updateProgress = true;
        while ((n = fileInputStream.read(bytes)) != -1) {
            outputStream.write(bytes, 0, n);
            uploadedCount += n;

            // Tracks progress in steps of one twentieth of the file size
            if(progressCount != 1 && uploadedCount <= (size * progressCount ) / 20 && updateProgress){
                updateProgress = false;
                continue;
            }
            if(uploadedCount >= (size * progressCount ) / 20){
                progressCount+=1;
                updateProgress = true;
            }
        }
    }
}
