/*
 * Uploads a profile photo on a background thread as a hand-built HTTP multipart POST over a raw
 * socket, and reports progress and outcome through an LDOperationCallback. UploadFile stores the
 * user, callback and file path, then starts the thread. Once run has an OAuth token, it calls
 * doConnect, addHeaders and addParam in that order and reads the raw response until the socket
 * closes. Those steps share host, port, socket, in, out, fis and contentType: doConnect opens the
 * streams, addHeaders sets contentType before the body is sized, and closeStream releases
 * everything. Content-Length is computed ahead of time by counting the same strings the writers
 * send.
 */
package com.zoho.cliq.chatclient.utils.remote;

import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.api.callbacks.CliqInteralIAMTokenListener;
import com.zoho.cliq.chatclient.constants.AppUrlConstants;
import com.zoho.cliq.chatclient.local.provider.LDOperationCallback;
import com.zoho.cliq.chatclient.remote.constants.URLConstants;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.wms.common.exception.WMSCommunicationException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URI;
import java.nio.CharBuffer;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;

public class ProfileUploadUtils extends Thread {
    private static final String LINE_FEED = "\r\n";
    private String boundary = "SwA" + Long.toString(System.currentTimeMillis()) + "SwA";
    private URI uri;
    /**
     * Holds the request line and headers before they are encoded and sent. Its capacity is 1024
     * chars, so a longer header set makes put throw BufferOverflowException, which run's catch
     * reports as onPXRUploadError.
     */
    private CharBuffer chBuf;
    private String contentType;
    private FileInputStream fis = null;
    private String host = null;
    private int port = -1;
    private Socket socket = null;
    private InputStream in = null;
    private OutputStream out = null;
    private String url;
    private LDOperationCallback callback;
    private CliqUser cliqUser;
    private String filepath;
    public ProfileUploadUtils() {
        chBuf = CharBuffer.allocate ( 1024);
    }

    /**
     * Stores its arguments for run and starts this thread, so it returns 0 at once, before any
     * upload work; the outcome arrives only through callback. A Thread can be started once, so a
     * second call on the same instance throws IllegalThreadStateException.
     */
    public int UploadFile(CliqUser cliqUser, LDOperationCallback callback, String filepath) {
        Log.d("ZohoCliq", "uploading file");
        this.callback= callback;
        this.cliqUser = cliqUser;
        this.filepath  = filepath;
        this.start();
        return 0;
    }


    /**
     * Counts every body character except the file bytes, which addHeaders adds from file.length().
     * The count must match what writeParam, writeFile and copyStream write, and it reads
     * contentType, so addHeaders must set that field first.
     */
    private int getTotalBodyLength() {
        int length = 0;
        length += getParamLength("type","1",boundary);
        length += getFileLength("photo.png",boundary,contentType);
        return length;
    }

    private int getParamLength(String pname, String pvalue, String Boundary){
        int len = ("--"+Boundary+LINE_FEED).length();
        len += ("content-disposition:form-data; name=\""+pname+"\""+LINE_FEED).length();
        len += ("Content-Type:text/plain;charset=UTF-8"+LINE_FEED).length();
        len += ("Content-Transfer-Encoding: 8bit"+LINE_FEED).length();
        len += LINE_FEED.length();
        len += pvalue.length();
        len += LINE_FEED.length();
        return len;
    }

    /**
     * Counts the same strings writeFile sends, in a different order, which leaves the sum
     * unchanged. It also counts the CRLF and closing delimiter that copyStream appends after the
     * data. Char counts equal byte counts only while the boundary, names and MIME type are ASCII.
     */
    private int getFileLength(String fieldName, String Boundary, String contentType){
        int len = ("--"+Boundary+LINE_FEED).length();
        len += ("content-disposition:form-data;name=\"photo\";filename=\""+fieldName+"\""+LINE_FEED).length();
        len += ("Content-Type:"+contentType+LINE_FEED).length();
        len += ("Content-Transfer-Encoding: binary"+LINE_FEED).length();
        len += LINE_FEED.length();
        len += (LINE_FEED).length();
        len += ("--"+Boundary+"--").length();
        return len;
    }

    private void writeParam(String pName, String pvalue, OutputStream outputStream,String Boundary) throws IOException {
        outputStream.write(("--"+Boundary+"\r\n").getBytes());
        outputStream.write(("content-disposition:form-data; name=\""+pName+"\"\r\n").getBytes());
        outputStream.write(("Content-Type:text/plain;charset=UTF-8\r\n").getBytes());
        outputStream.write("Content-Transfer-Encoding: 8bit\r\n".getBytes());
        outputStream.write("\r\n".getBytes());
        outputStream.write(pvalue.getBytes());
        outputStream.write("\r\n".getBytes());
        outputStream.flush();
    }

    private void writeFile(int totalLength,String fieldName, FileInputStream fis, OutputStream outputStream,String Boundary, String contentType) throws IOException {
        outputStream.write(("--"+Boundary+"\r\n").getBytes());
        outputStream.write(("content-disposition:form-data;name=\"photo\";filename=\""+fieldName+"\"\r\n").getBytes());
        outputStream.write("Content-Transfer-Encoding: binary\r\n".getBytes());
        outputStream.write(("Content-Type:"+contentType+"\r\n").getBytes());
        outputStream.write("\r\n".getBytes());
        copyStream(totalLength,fis,outputStream);
    }

    /**
     * Ends the body with CRLF and the closing delimiter after the data. Trace: an 81920-byte file
     * (a twentieth is 4096) read in full 4096-byte chunks. Chunk 1 raises progressCount to 2, and
     * chunk 2 reports 2 and clears updateProgress. From chunk 3 on, uploadedCount is already past
     * each threshold, so the count only climbs by one per chunk without further reports.
     */
    public void copyStream(int totalSize,FileInputStream fis, OutputStream outputStream) throws IOException{
        byte[] bytes = new byte[4096];
        int n ;
        int uploadedCount = 0;
        int progressCount = 1;
        boolean updateProgress = true;
        while ((n = fis.read(bytes)) != -1) {
            outputStream.write(bytes, 0, n);
            outputStream.flush();
            uploadedCount += n;

            // Progress is reported in steps of one twentieth of the file size
            if(progressCount != 1 && uploadedCount <= (totalSize * progressCount ) / 20 && updateProgress){
                callback.doCallbackOnData("onPXRMsgUploading",progressCount);
                updateProgress = false;
                continue;
            }
            if(uploadedCount >= (totalSize * progressCount ) / 20){
                progressCount+=1;
                updateProgress = true;
            }
        }
        outputStream.write(("\r\n").getBytes());
        outputStream.write(("--"+this.boundary+"--").getBytes());
        outputStream.flush();
    }

    @Override
    public void run() {
        CliqSdk.getToken(cliqUser, new CliqInteralIAMTokenListener() {
            @Override
            public void onComplete(String token) {
                try {
                    callback.doCallbackOnData("onPXRMsgUploading",1);
                    // Order matters: doConnect opens out, addHeaders sets contentType and sends
                    // the precomputed length, and addParam then writes the body that the length
                    // describes.
                    doConnect();
                    addHeaders(token);
                    addParam();
                    StringBuffer responseContent = new StringBuffer();
                    int c;
                    // Reads byte by byte until end of stream, which arrives when the server closes
                    // the socket as the Connection: close header asks. Each byte becomes the char
                    // of the same value; nothing is decoded as UTF-8.
                    while ((c = in.read()) >= 0) {
                        responseContent.append((char) c);
                    }
                    if(responseContent.length() == 0){
                        callback.doCallbackOnData("onPXRUploadError");
                        return;
                    }

                    // Characters 9-11 of the raw response hold the HTTP status code
                    if(!responseContent.substring(9,12).equals("200")){
                        callback.doCallbackOnData("onPXRUploadError");
                        return;

                    }else if (responseContent.substring(9,12).equals("200") && (responseContent.toString().contains("error") || responseContent.toString().contains("maxfilesize"))){
                        callback.doCallbackOnData("onOperationNotAllowed");
                        callback.doCallbackOnData("onPXRUploadError");
                        return;
                    }
                    callback.doCallbackOnData("onPXRUploadComplete");
                } catch (Exception e) {
                    callback.doCallbackOnData("onPXRUploadError");
                    Log.e("ZohoCliq",Log.getStackTraceString(e));
                }finally {
                    closeStream();
                }
            }

            // A token failure reports onPXRUploadError to callback.
            @Override
            public void onError() {
                callback.doCallbackOnData("onPXRUploadError");
            }
        });

    }

    private void doConnect () throws Exception {
        try {
            String urlStr;
            urlStr = URLConstants.getResolvedUrl(cliqUser,"photoupload.api");
            uri = new URI (urlStr);

            host = uri.getHost ();
            String scheme = uri.getScheme();

            // For https the port is always 443, whatever port the URL names; other schemes use the
            // URL's port, or 80 when it gives none (getPort returns -1).
            if(scheme.equalsIgnoreCase("https")){
                port = 443;
                SSLContext sslcontext = SSLContext.getInstance("TLS");
                sslcontext.init(null, null, null);
                SSLSocket sslSocket = (SSLSocket) sslcontext.getSocketFactory().createSocket(host,port);
                sslSocket.startHandshake();
                // A raw SSL socket does not match the certificate against the host on its own
                if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sslSocket.getSession())) {
                    sslSocket.close();
                    throw new SSLPeerUnverifiedException("Hostname not verified: " + host);
                }
                socket = sslSocket;
            }else{
                if (uri.getPort () <= 0) {
                    port = 80;
                }else{
                    port = uri.getPort ();
                }
                socket = new Socket (host, port);
            }

            in = socket.getInputStream ();
            out = socket.getOutputStream ();
        } catch (Exception e) {
            throw new Exception("Exception : " + e.getMessage ());
        }
    }

    private  void addHeaders(String token) throws Exception {
        this.chBuf.clear ();

        String pqf = "\r\nPOST /photoupload.api HTTP/1.1\r\n";
        this.chBuf.put (pqf);

        appendHeaderValue("Host", AppUrlConstants.INSTANCE.getScheme());
        // The response loop in run needs the server to close the connection in order to see end of
        // stream.
        appendHeaderValue("Connection", "close");
        File file = new File (filepath);
        contentType = getMimeType(file);
        // Adds the file size to the framing counted by getTotalBodyLength and casts the sum to
        // int. It must equal exactly what addParam and copyStream write.
        appendHeaderValue ("Content-Length", String.valueOf((int)(file.length()+ getTotalBodyLength())));
        appendHeaderValue("Origin",AppUrlConstants.getAppUrl());
        appendHeaderValue("Content-Type","multipart/form-data; boundary="+boundary);
        appendHeaderValue("scope","InternalAPI");
        appendHeaderValue("Authorization", ZCUtil.getOAuthTokenForHeader(token));
        // Extra auth headers from the SDK callback are added, skipping entries whose key or value
        // is null; they count toward the 1024-char buffer.
        HashMap<String, String> customAuthHeaders = CliqSdk.getIAMTokenCallBack().getCustomAuthHeaders();
        if (customAuthHeaders != null) {
            for (Map.Entry<String, String> entry : customAuthHeaders.entrySet()) {
                String key = entry.getKey();
                String val = entry.getValue();
                if (key != null && val != null) {
                    appendHeaderValue(key, val);
                }
            }
        }

        String endPqf = "\r\n";
        this.chBuf.put (endPqf);

        // flip sets the limit to the written length and the position to zero, so toString returns
        // only the header text rather than the unused rest of the buffer.
        chBuf.flip ();
        writeBytes (chBuf.toString ().getBytes ("UTF-8"));
    }

    /**
     * Maps the file name's extension through MimeTypeMap and returns null when the extension is
     * missing or unknown.
     */
    public static String getMimeType(File file) {
        String type = null;
        String url = Uri.fromFile(file).toString();
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }


    /**
     * Writes the type=1 part, then opens the file into the shared fis field so closeStream can
     * close it, and streams it as the photo part named photo.png.
     */
    private void addParam() throws IOException{
        String type = "1";
        writeParam("type", type,out,this.boundary);

        File file = new File(filepath);
        fis = new FileInputStream(file);
        writeFile((int)file.length(),"photo.png",fis,out,boundary,contentType);

    }

    private void appendHeaderValue (String val, String str) {
        chBuf.put (val);
        chBuf.put (": ");
        chBuf.put (str);
        chBuf.put ("\r\n");
    }

    private void writeBytes (byte [] bytes) throws WMSCommunicationException {
        try {
            out.write (bytes);
            out.flush();
        } catch (IOException e) {
            throw new WMSCommunicationException ("IOException on write");
        }
    }

    /**
     * Closes the response stream, file, request stream and socket in that order. An exception from
     * one close is logged and skips the closes after it.
     */
    private void closeStream(){
        try{
            if(null != in){
                in.close();
                in = null;
            }

            if(null != fis){
                fis.close();
                fis = null;
            }

            if(null != out){
                out.close();
                out = null;
            }

            if(null != socket){
                socket.close();
            }
        }catch (Exception e){
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }

    }
}
