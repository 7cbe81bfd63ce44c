/*
 * Handles the reply to a function-execution request sent over PEX and passes the outcome to a
 * caller-supplied callback. The constructor stores the request context: user, chat id, tag,
 * function name, temp-message flag and existing stime. onComplete hands that context back
 * unchanged with the parsed response entry on success. On a failure status it first broadcasts a
 * local "dreconnections" intent with operation "verify", then reports an error. PEX failure and
 * timeout events report localized error strings, and the other events do nothing.
 */
package com.zoho.cliq.chatclient.chats.handlers;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.R;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.wms.common.HttpDataWraper;
import com.zoho.wms.common.pex.PEXError;
import com.zoho.wms.common.pex.PEXEvent;
import com.zoho.wms.common.pex.PEXEventHandler;
import com.zoho.wms.common.pex.PEXResponse;

import java.util.ArrayList;
import java.util.Hashtable;

public class ExecuteFunctionHandler implements PEXEventHandler {

    /**
     * Supplied by the caller; every error path reports through it using tag.
     */
    ExecuteFunctionHandlerCallBack callBack;
    String chid;
    String tag;
    String fname;
    boolean istempmsg;
    String existing_stime;
    CliqUser cliqUser;

    public ExecuteFunctionHandler(CliqUser cliqUser, String chid, String tag, String fname, boolean istempmsg, String existing_stime, ExecuteFunctionHandlerCallBack callback) {
        this.cliqUser = cliqUser;
        this.chid = chid;
        this.fname = fname;
        this.tag = tag;
        this.istempmsg=istempmsg;
        this.existing_stime=existing_stime;
        this.callBack = callback;
    }

    @Override
    public void onComplete(PEXResponse result, boolean calledFromOnBackgroundThread) {
        try {
            // Expects "d" to hold a list whose first entry has an "objString" with a "status". A
            // missing key or a wrong type throws here. That is logged and reported to the callback
            // as an error.
            Hashtable response = (Hashtable) result.get();
            ArrayList<Hashtable> vec = (ArrayList<Hashtable>) response.get("d");
            Hashtable res = vec.get(0);
            Hashtable resArr = (Hashtable) res.get("objString");
            String status = (String) resArr.get("status");

            // The test is a case-sensitive substring match. "Failure" or "PartialFailure" takes
            // the else branch, while "failure" or "success" goes to
            // handleFunctionExecutionResponse. A null status runs neither branch, so the callback
            // is not called.
            if (status != null && !status.contains("Failure")) {
                // Call Back for further process
                callBack.handleFunctionExecutionResponse(cliqUser, res, chid, tag, fname,istempmsg,existing_stime);
            } else if(status!=null) {
                // The verify broadcast carries the chat id, the function name and the resumeUrl
                // and connectionDetails values from objString.
                Intent connectionVerifyIntent = new Intent("dreconnections");
                Bundle connectionVerifyExtras = new Bundle();
                connectionVerifyExtras.putString("operation", "verify");
                connectionVerifyExtras.putString("chid", chid);
                connectionVerifyExtras.putString("resumeurl", ZCUtil.getString(resArr.get("resumeUrl")));
                connectionVerifyExtras.putString("name", fname);
                connectionVerifyExtras.putString("connectiondetails", HttpDataWraper.getString(resArr.get("connectionDetails")));
                connectionVerifyIntent.putExtras(connectionVerifyExtras);
                LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(connectionVerifyIntent);
                // The error is reported after the broadcast, so receivers of "dreconnections" get
                // the resume data even though the caller sees a failure.
                callBack.onExecuteError(tag, "Request failed!");
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            callBack.onExecuteError(tag, "Request failed!");
        }
    }

    @Override
    public void onSuccess(PEXResponse pexResponse) { }

    @Override
    public void onProgress(PEXResponse pexResponse) { }

    @Override
    public void onFailure(PEXError pexError) {
        // Every PEX error maps to the same chat_button_function_notexist string, whatever its
        // cause.
        callBack.onExecuteError(tag, CliqSdk.getAppContext().getResources().getString(R.string.chat_button_function_notexist));
    }

    @Override
    public void onTimeOut(PEXEvent pexEvent) {
        // A timeout reports the chat_error_timeout string with the same tag.
        callBack.onExecuteError(tag, CliqSdk.getAppContext().getResources().getString(R.string.chat_error_timeout));
    }

    @Override
    public void onBeforeSend(PEXEvent pexEvent) { }
}
