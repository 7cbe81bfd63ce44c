/*
 * Handles the reply to a link-preview request and turns it into a local broadcast. The constructor
 * stores the user, channel id, message and link that onComplete uses later. Only onComplete has a
 * body, so it is the only callback that produces output. It always sends a "chatmessage" intent
 * carrying the channel id and message. When the reply holds a non-error object, it also caches
 * that object under the link and adds its string form as "data".
 */
package com.zoho.cliq.chatclient.chats.handlers;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.chats.ChatCache;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.wms.common.HttpDataWraper;
import com.zoho.wms.common.pex.PEXError;
import com.zoho.wms.common.pex.PEXEvent;
import com.zoho.wms.common.pex.PEXEventHandler;
import com.zoho.wms.common.pex.PEXResponse;

import java.util.ArrayList;
import java.util.Hashtable;

public class UrlUnfurlHandler implements PEXEventHandler {

    CliqUser cliqUser;
    String chid,msg,link;

    public  UrlUnfurlHandler(CliqUser cliqUser, String chid, String msg,String link) {
        this.cliqUser = cliqUser;
        this.chid = chid;
        this.msg = msg;
        this.link=link;
    }

    @Override
    public void onBeforeSend(PEXEvent pexEvent) {

    }

    @Override
    public void onComplete(PEXResponse pexResponse, boolean b) {
        Intent intent = new Intent("chatmessage");
        Bundle bundle = new Bundle();
        bundle.putString("message", "unfurl");
        bundle.putString("opr", "popup");
        bundle.putString("chid",chid);
        bundle.putString("msg",msg);
        // The flag marks a successful reply, and only then is the payload read. The payload is
        // read as a table whose "d" list holds, in its first entry, objType and objString.
        if(b) {
            Hashtable jsonObject = (Hashtable) pexResponse.get();
            ArrayList jsonArray = (ArrayList) jsonObject.get("d");
            Hashtable insideObj = (Hashtable) jsonArray.get(0);
            // If objType is "error", no "data" key is added, so "success" below comes out false.
            if (false == "error".equals(ZCUtil.getString((insideObj.get("objType"))))) {
                Hashtable stringObj = (Hashtable) insideObj.get("objString");
                ChatCache.setUnfurlData(cliqUser,link,stringObj);
                bundle.putString("data", HttpDataWraper.getString(stringObj));
            }
        }

        // "success" mirrors whether "data" was added. For example, b false or objType "error" both
        // give success=false and no data.
        bundle.putBoolean("success",bundle.containsKey("data"));
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(CliqSdk.INSTANCE.getAppContext()).sendBroadcast(intent);


    }

    @Override
    public void onProgress(PEXResponse pexResponse) {

    }

    @Override
    public void onTimeOut(PEXEvent pexEvent) {

    }

    @Override
    public void onSuccess(PEXResponse pexResponse) {

    }

    @Override
    public void onFailure(PEXError pexError) {

    }
}
