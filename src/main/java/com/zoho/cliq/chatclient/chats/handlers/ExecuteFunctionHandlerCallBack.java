/*
 * Receives ExecuteFunctionHandler results: the parsed response entry with its request context, or
 * an error message for a tag.
 */
package com.zoho.cliq.chatclient.chats.handlers;

import com.zoho.cliq.chatclient.api.CliqUser;

import java.util.Hashtable;

public interface ExecuteFunctionHandlerCallBack {

    void handleFunctionExecutionResponse(CliqUser cliqUser, Hashtable res, String chid, String tag, String fname, boolean istempmsg, String existing_stime);

    void onExecuteError(String tag, String msg);
}
