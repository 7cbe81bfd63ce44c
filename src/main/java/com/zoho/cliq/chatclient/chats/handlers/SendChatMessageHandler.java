/*
 * Completes a chat message send or a slash-command run over PEX by updating the local database and
 * broadcasting local intents. When msgid is set and completion arrives on the background thread,
 * the message is treated as sent. The chat's unread state is cleared, the message row is marked
 * SENT, its notifications are cancelled and a SYNC value of -10 is raised to 1. A DRE failure that
 * carries a resumeUrl triggers a "dreconnections" verify broadcast. Any other completion marks the
 * message failed, and a "chatmessage" update is broadcast in both cases. When msgid is null, the
 * command's DRE status decides whether output, reminders, a consent request or a failure message
 * is stored and announced.
 */
package com.zoho.cliq.chatclient.chats.handlers;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract;
import com.zoho.cliq.chatclient.local.queries.ChatHistoryMessageQueries;
import com.zoho.cliq.chatclient.local.queries.ChatHistoryQueries;
import com.zoho.cliq.chatclient.utils.CommonUtil;
import com.zoho.cliq.chatclient.utils.NotificationUtil;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;
import com.zoho.cliq.chatclient.utils.core.CommandUtil;
import com.zoho.wms.common.HttpDataWraper;
import com.zoho.wms.common.pex.PEXError;
import com.zoho.wms.common.pex.PEXEvent;
import com.zoho.wms.common.pex.PEXEventHandler;
import com.zoho.wms.common.pex.PEXResponse;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Callback Handler for sending chat text message
 */
public class SendChatMessageHandler implements PEXEventHandler {

    /**
     * msgid selects the mode. A non-null msgid means message-send handling. A null msgid with a
     * non-zero commandid and a non-null commandname means command handling. Anything else makes
     * onComplete do nothing.
     */
    CliqUser cliqUser;
    String msgid;
    String chid;
    long commandid;
    String commandname;

    public SendChatMessageHandler(CliqUser cliqUser, String msgid, String chid, long commandid, String commandname) {
        this.cliqUser = cliqUser;
        this.msgid = msgid;
        this.chid = chid;
        this.commandid = commandid;
        this.commandname = commandname;
    }

    @Override
    public void onComplete(PEXResponse result, boolean calledFromOnBackgroundThread) {
        if (msgid != null) {
            // Keeps the text before the first underscore: "abc_123" gives "abc", and an id with no
            // underscore is used whole. The update below is keyed by this prefix, while MSGID is
            // written with the full msgid.
            String tempmsgid = msgid.split("_")[0];
            // Only a completion flagged as coming from the background thread counts as a
            // successful send; otherwise the message is marked failed below.
            if (calledFromOnBackgroundThread) {
                ContentValues cv = new ContentValues();
                cv.put("UNREAD", 0);
                cv.put("UNREADTIME", "");
                ChatHistoryQueries.INSTANCE.updateHistoryByChId(cliqUser,cv, chid);

                ContentValues values = new ContentValues();
                values.put("STATUS", ZohoChatContract.MSGSTATUS.SENT.value());
                values.put("MSGID", msgid);
                ChatHistoryMessageQueries.INSTANCE.updateMessageById(cliqUser, values, tempmsgid);

                NotificationUtil.cancelNotification(cliqUser, 1000, msgid);
                NotificationUtil.clearSummary(cliqUser, msgid);

                // Reading the history row has its own try. A query error is only logged, the
                // cursor is always closed in finally, and the DRE check still runs.
                Cursor msghistory = null;
                try {
                    msghistory = ChatHistoryQueries.INSTANCE.getChatHistoryByChId(cliqUser, chid);
                    if (msghistory.moveToNext()) {
                        int sync = msghistory.getInt(msghistory.getColumnIndex("SYNC"));
                        // Only the exact value -10 is changed to 1; any other SYNC value is left
                        // as is.
                        if (sync == -10) {
                            ContentValues historyCv = new ContentValues();
                            historyCv.put("SYNC", 1);
                            ChatHistoryQueries.INSTANCE.updateHistoryByChId(cliqUser, historyCv, chid);
                        }
                    }
                } catch (Exception ex) {
                    Log.e("ZohoCliq", Log.getStackTraceString(ex));
                } finally {
                    if (msghistory != null) {
                        msghistory.close();
                    }
                }

                // A missing "d", objString or dreResponse throws here and is only logged. The
                // message has already been marked SENT, and the "chatmessage" broadcast below
                // still goes out.
                try {
                    Hashtable response = (Hashtable) result.get();
                    ArrayList<Hashtable> vec = (ArrayList<Hashtable>) response.get("d");
                    Hashtable res = vec.get(0);
                    Hashtable resArr = (Hashtable) res.get("objString");
                    Hashtable dreResponse = (Hashtable) resArr.get("dreResponse");
                    String status = ZCUtil.getString(dreResponse.get("status"));
                    // "failure" is matched in any case. Without a resumeUrl nothing further
                    // happens for the failed DRE status.
                    if ("failure".equalsIgnoreCase(status)) {
                        if (dreResponse.containsKey("resumeUrl")) {
                            Intent intent = new Intent("dreconnections");
                            Bundle bundle = new Bundle();
                            bundle.putString("operation", "verify");
                            bundle.putString("chid", chid);
                            bundle.putString("resumeurl", ZCUtil.getString(dreResponse.get("resumeUrl")));
                            // The verify intent is named after the chat's stored title rather than
                            // a function name.
                            bundle.putString("name", ChatHistoryQueries.INSTANCE.getTitle(cliqUser, chid));
                            bundle.putString("connectiondetails", HttpDataWraper.getString(dreResponse.get("connectionDetails")));
                            intent.putExtras(bundle);
                            LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent);
                        }
                    }
                } catch (Exception e) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }
            } else {
                // Both branches mark the message failed. Offline, the six-argument overload is
                // called with true, true and null.
                if (ChatServiceUtil.isNetworkAvailable()) {
                    ChatServiceUtil.makeMsgAsFailure(cliqUser, chid, msgid);
                } else {
                    ChatServiceUtil.makeMsgAsFailure(cliqUser, chid, msgid, true, true, null);
                }
            }
            // Sent after both the success and the failure path, so listeners refresh the row for
            // this chid and msgid either way.
            Intent intent = new Intent("chatmessage");
            Bundle bundle = new Bundle();
            bundle.putString("message", "update");
            bundle.putString("chid", chid);
            bundle.putString("msgid", msgid);
            intent.putExtras(bundle);
            LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent);
        } else if (commandid != 0 && commandname != null) {
            // Any parse or cast error in this block falls to the catch, which stores a generic
            // command failure message. In that case the "commandexecution" broadcast at the end is
            // skipped.
            try {
                Hashtable response = (Hashtable) result.get();
                ArrayList<Hashtable> vec = (ArrayList<Hashtable>) response.get("d");
                Hashtable res = vec.get(0);
                Hashtable resArr = (Hashtable) res.get("objString");
                Hashtable dreResponse = (Hashtable) resArr.get("dreResponse");
                String status = ZCUtil.getString(dreResponse.get("status"));
                // A non-empty output wins over reminders. If output has entries, reminders are
                // ignored even when present.
                if ("success".equalsIgnoreCase(status)) {
                    Hashtable output = (Hashtable) dreResponse.get("output");
                    Hashtable reminder = (Hashtable) dreResponse.get("reminders");
                    if (output != null && !output.isEmpty()) {
                        // Keys are checked in the order inputs, msg, type. Output holding both
                        // "inputs" and "msg" only produces the inputs broadcast, and output with
                        // none of the three does nothing.
                        if (output.containsKey("inputs")) {
                            Intent intent = new Intent("dreconnections");
                            Bundle bundle = new Bundle();
                            bundle.putString("chid", chid);
                            bundle.putSerializable("output", output);
                            // A message_source that is not a Hashtable throws ClassCastException,
                            // which is caught and turns into a command failure message.
                            bundle.putSerializable("message_source", (Hashtable) dreResponse.get("message_source"));
                            intent.putExtras(bundle);
                            LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent);
                        } else if (output.containsKey("msg")) {
                            String time = ZCUtil.getString(output.get("time"));
                            String msg = HttpDataWraper.getString(output.get("msg"));
                            // The command id becomes the stored message id and the command name
                            // becomes the sender. For example, commandid 42 and commandname "x"
                            // give id "42" and sender "/x".
                            String cmdmsgid = commandid + "";
                            String sender = "/" + commandname;
                            Object cmdMeta = output.get("meta");
                            time = time.isEmpty() ? "" : time;
                            // The reply text is stored as a DELIVERED message. Its meta is
                            // output's "meta" serialized by HttpDataWraper, or null when that key
                            // is absent.
                            ChatHistoryMessageQueries.INSTANCE.insertHistoryChatMessage(cliqUser,
                                    null, CliqSdk.getAppContext().getContentResolver(), 0, cmdmsgid, chid, sender, null, null, 0, msg,
                                    ZohoChatContract.MSGTYPE.MESSAGE, 0, time,
                                    ZohoChatContract.MSGSTATUS.DELIVERED, cmdMeta != null ? HttpDataWraper.getString(cmdMeta) : null,
                                    0, 1, -1, null);

                            Intent intent = new Intent("chatmessage");
                            Bundle bundle = new Bundle();
                            bundle.putString("message", "newmessage");
                            bundle.putString("chid", chid);
                            // This branch requires the msg key, so the flag is always true here.
                            bundle.putBoolean("scrolltobottom", output.containsKey("msg"));
                            intent.putExtras(bundle);
                            LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent);
                        } else if (output.containsKey("type")) {
                            String type = ZCUtil.getString(output.get("type"));
                            // Types are compared case-insensitively. A banner needs "text" and a
                            // preview_url needs "url"; any other type or a missing key does
                            // nothing.
                            if (type != null && type.equalsIgnoreCase("banner") && output.containsKey("text")) {
                                String text = ZCUtil.getString(output.get("text"));
                                CommonUtil.showToast(text);
                            } else if (type != null && type.equalsIgnoreCase("preview_url") && output.containsKey("url")) {
                                String botname = "";
                                // The bot name stays "" when meta or its message_source is missing
                                // or has the wrong type; that failure is only logged and the
                                // preview is still broadcast.
                                try {
                                    Hashtable meta = (Hashtable) output.get("meta");
                                    botname = (String) ((Hashtable) meta.get("message_source")).get("name");
                                } catch (Exception e) {
                                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                                }
                                String url = ZCUtil.getString(output.get("url"));
                                Intent intent = new Intent("dreconnections");
                                Bundle bundle = new Bundle();
                                bundle.putString("chid", chid);
                                bundle.putSerializable("preview_url", url);
                                bundle.putSerializable("title", botname);
                                intent.putExtras(bundle);
                                LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent);
                            }
                        }
                    } else if (reminder != null && !reminder.isEmpty()) {
                        // Command id -9 tags the reminders "reminder_create_success", and any
                        // other id tags them "reminder_list". The reminders map is changed in
                        // place, so the whole dreResponse serialized below carries this action.
                        if (commandid == -9) {
                            reminder.put("action", "reminder_create_success");
                        } else {
                            reminder.put("action", "reminder_list");
                        }
                        ArrayList list = (ArrayList) reminder.get("list");
                        String cmdmsgid = commandid + "";
                        String sender = "/" + commandname;
                        // The message text is empty; the reminder content reaches the stored row
                        // only through the serialized dreResponse in the meta column.
                        ChatHistoryMessageQueries.INSTANCE.insertHistoryChatMessage(cliqUser,
                                null, CliqSdk.getAppContext().getContentResolver(), 0, cmdmsgid, chid, sender, null, null, 0, "",
                                ZohoChatContract.MSGTYPE.MESSAGE, 0, "",
                                ZohoChatContract.MSGSTATUS.DELIVERED, dreResponse != null ? HttpDataWraper.getString(dreResponse) : null,
                                0, 1, -1, null);

                        Intent intent = new Intent("chatmessage");
                        Bundle bundle = new Bundle();
                        bundle.putString("message", "newmessage");
                        bundle.putString("chid", chid);
                        bundle.putBoolean("scrolltobottom", true);
                        intent.putExtras(bundle);
                        LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent);
                    }
                } else if ("Consent".equalsIgnoreCase(status)) {
                    // A Consent status is passed on with "/" plus the command name and false;
                    // nothing is stored here.
                    ChatServiceUtil.handleConsentRequest(dreResponse, chid, "/" + commandname, false);
                } else if ("failure".equalsIgnoreCase(status)) {
                    // Failure cases are tried in order. A resumeUrl gives a verify broadcast.
                    // Otherwise command id -9 gives a reminder failure entry, and an errorMsg is
                    // stored as text. Anything else falls back to the generic failure message.
                    if (dreResponse.containsKey("resumeUrl")) {
                        Intent intent = new Intent("dreconnections");
                        Bundle bundle = new Bundle();
                        bundle.putString("operation", "verify");
                        bundle.putString("chid", chid);
                        bundle.putString("resumeurl", ZCUtil.getString(dreResponse.get("resumeUrl")));
                        bundle.putString("name", "/" + commandname);
                        bundle.putString("connectiondetails", HttpDataWraper.getString(dreResponse.get("connectionDetails")));
                        intent.putExtras(bundle);
                        LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent);
                    } else if (commandid == -9) {
                        String cmdmsgid = commandid + "";
                        String sender = "/" + commandname;
                        // Builds the meta as {"reminders":{"action":"reminder_create_failure"}},
                        // the same layout the success path stores, with reminders nested under the
                        // serialized object.
                        Hashtable responseobj = new Hashtable();
                        Hashtable reminders = new Hashtable();
                        reminders.put("action", "reminder_create_failure");
                        responseobj.put("reminders", reminders);
                        ChatHistoryMessageQueries.INSTANCE.insertHistoryChatMessage(cliqUser,
                                null, CliqSdk.getAppContext().getContentResolver(), 0, cmdmsgid, chid, sender, null, null, 0, "",
                                ZohoChatContract.MSGTYPE.MESSAGE, 0, "",
                                ZohoChatContract.MSGSTATUS.DELIVERED, HttpDataWraper.getString(responseobj),
                                0, 1, -1, null);

                        Intent intent = new Intent("chatmessage");
                        Bundle bundle = new Bundle();
                        bundle.putString("message", "newmessage");
                        bundle.putString("chid", chid);
                        bundle.putBoolean("scrolltobottom", true);
                        intent.putExtras(bundle);
                        LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent);
                    } else if (dreResponse.containsKey("errorMsg")) {
                        // The server's error text becomes the body of a DELIVERED message from "/"
                        // plus the command name, with no meta.
                        String msg = ZCUtil.getString(dreResponse.get("errorMsg"));
                        String cmdmsgid = commandid + "";
                        String sender = "/" + commandname;
                        ChatHistoryMessageQueries.INSTANCE.insertHistoryChatMessage(cliqUser,
                                null, CliqSdk.getAppContext().getContentResolver(), 0, cmdmsgid, chid, sender, null, null, 0, msg,
                                ZohoChatContract.MSGTYPE.MESSAGE, 0, "",
                                ZohoChatContract.MSGSTATUS.DELIVERED, null,
                                0, 1, -1, null);

                        Intent intent = new Intent("chatmessage");
                        Bundle bundle = new Bundle();
                        bundle.putString("message", "newmessage");
                        bundle.putString("chid", chid);
                        bundle.putBoolean("scrolltobottom", true);
                        intent.putExtras(bundle);
                        LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent);
                    } else {
                        String cmdid = commandid + "";
                        String cmdname = "/" + commandname;
                        CommandUtil.sendCommandFailureMessage(cliqUser,cmdid, chid, cmdname);
                    }
                }

                // Sent after every status that parses without error, including statuses that match
                // none of the checks above, such as an unknown value.
                Intent intent = new Intent("chatmessage");
                Bundle bundle = new Bundle();
                bundle.putString("message", "commandexecution");
                bundle.putString("chid", chid);
                intent.putExtras(bundle);
                LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent);
            } catch (Exception e) {
                Log.e("ZohoCliq", Log.getStackTraceString(e));
                String cmdid = commandid + "";
                String cmdname = "/" + commandname;
                CommandUtil.sendCommandFailureMessage(cliqUser, cmdid, chid, cmdname);
            }
        }
    }

    /**
     * All handling happens in onComplete. This handler ignores PEX success, progress, failure,
     * timeout and before-send events, so those events change no message state here.
     */
    @Override
    public void onSuccess(PEXResponse result) {
    }

    @Override
    public void onProgress(PEXResponse arg0) {
    }

    @Override
    public void onFailure(PEXError arg0) {
    }

    @Override
    public void onTimeOut(PEXEvent arg0) {
    }

    @Override
    public void onBeforeSend(PEXEvent pexEvent) {
    }
}
