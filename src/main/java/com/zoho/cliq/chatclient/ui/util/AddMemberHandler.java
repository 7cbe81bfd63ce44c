/*
 * Handles the server reply to an add-members request for one chat. On completion it copies the
 * participant count from the reply into the local Channel table. It then joins the chat over WMS,
 * refreshes the member list and reports the result to the UI callback. A count update that fails
 * is only logged and does not stop the join or the refresh. Timeouts and failures show a toast and
 * report false with the event data or error message.
 */
package com.zoho.cliq.chatclient.ui.util;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.R;
import com.zoho.cliq.chatclient.callbacks.UiStateCallBack;
import com.zoho.cliq.chatclient.chats.domain.ChannelChat;
import com.zoho.cliq.chatclient.chats.domain.Chat;
import com.zoho.cliq.chatclient.local.provider.CursorUtility;
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;
import com.zoho.cliq.chatclient.utils.remote.GetChannelMemberUtil;
import com.zoho.cliq.chatclient.utils.remote.JoinPEXHandler;
import com.zoho.messenger.api.ZohoChatAPI;
import com.zoho.wms.common.exception.WMSCommunicationException;
import com.zoho.wms.common.pex.PEXError;
import com.zoho.wms.common.pex.PEXEvent;
import com.zoho.wms.common.pex.PEXEventHandler;
import com.zoho.wms.common.pex.PEXException;
import com.zoho.wms.common.pex.PEXResponse;

import java.util.Hashtable;

public class AddMemberHandler implements PEXEventHandler {

    private final Context context;
    private final UiStateCallBack uiStateCallBack;
    private final CliqUser cliqUser;
    /**
     * The chat the members were added to. It is used for the join and the member refresh,
     * separately from the chid read from the reply.
     */
    private final String chid;

    public AddMemberHandler(Context context, CliqUser cliqUser, String chid, UiStateCallBack uiStateCallBack) {
        this.context = context;
        this.chid = chid;
        this.cliqUser = cliqUser;
        this.uiStateCallBack = uiStateCallBack;
    }

    @Override
    public void onComplete(PEXResponse pexResponse, boolean isInstantResponse)  {
        try {
            if (pexResponse != null && pexResponse.get() != null) {
                try {
                    // Expects the reply shaped as {"d": {"data": {"chid", "pc"}}}. A missing level
                    // or a wrong type throws here and is caught by the inner catch, skipping only
                    // the count update.
                    Hashtable<String,Object> response = (Hashtable<String,Object>) pexResponse.get();
                    Hashtable d = (Hashtable) response.get("d");
                    Hashtable data = (Hashtable) d.get("data");
                    String chatid = (String)data.get("chid");
                    // If "pc" is absent, unboxing null throws before the check below, and the
                    // update is skipped through the inner catch.
                    int pcount = (Integer) data.get("pc");
                    if(chatid != null && data.containsKey("pc")){
                        ContentValues values = new ContentValues();
                        values.put("PCOUNT", pcount);
                        // Writes the count to the Channel row whose CHATID matches the chid from
                        // the reply.
                        CursorUtility.INSTANCE.update(cliqUser, CliqSdk.getAppContext().getContentResolver(),
                                ZohoChatContract.Channel.CONTENT_URI, values,
                                "CHATID=?", new String[]{chatid});
                    }
                }catch (Exception e) {
                    Log.e("ZohoCliq",Log.getStackTraceString(e));
                }
                ZohoChatAPI.join(cliqUser.getZuid(), chid, ZCUtil.getWmsID(cliqUser), new JoinPEXHandler(cliqUser, chid));
                Chat chat = ChatServiceUtil.getChatObj(cliqUser, chid);
                // Channel chats refresh members through GetChannelMemberUtil, which needs the
                // channel id. All other chat types use the generic member fetch by chid.
                if(chat instanceof ChannelChat) {
                    GetChannelMemberUtil getChannelMemberUtil = new GetChannelMemberUtil(cliqUser, chat.getChid(), ((ChannelChat) chat).getChannelid());
                    getChannelMemberUtil.start();
                }else {
                    ChatServiceUtil.fetchChatMembers(cliqUser,chid);
                }
            }
            // Success is reported even when the response carried no body. If the join or the
            // member fetch throws a WMS or PEX exception, success is still reported, since the
            // members were already added.
            uiStateCallBack.onComplete(true, null);
        } catch (WMSCommunicationException | PEXException e){
            Log.e("ZohoCliq",Log.getStackTraceString(e));
            uiStateCallBack.onComplete(true, null);
        }
    }

    @Override
    public void onTimeOut(PEXEvent pexEvent) {
        // Reports failure with the timed-out event's data so the caller can see what was sent.
        ViewUtil.showToastMessage(context,context.getResources().getString(R.string.cliq_chat_error_timeout));
        uiStateCallBack.onComplete(false,pexEvent.getData());
    }

    /**
     * No work is done before sending, on progress or on a plain success. The outcome is handled
     * only in onComplete, onTimeOut and onFailure.
     */
    @Override
    public void onBeforeSend(PEXEvent pexEvent) {

    }

    @Override
    public void onFailure(PEXError pexError) {
        ViewUtil.showToastMessage(context,context.getResources().getString(R.string.cliq_chat_error_message));
        // Reports failure with the error's message after telling the user through a toast.
        uiStateCallBack.onComplete(false,pexError.getMessage());
    }

    @Override
    public void onProgress(PEXResponse pexResponse) {

    }

    @Override
    public void onSuccess(PEXResponse pexResponse) {

    }
}
