/*
 * Handles the server's reply to a join event for one chat. onComplete reads the chat's stored
 * active participants and DELETED value, then parses the reply's "d" payload, which may be a table
 * or a string. From it, the code derives the title, participant count, a deleted state from the
 * permission field, and a participant table filtered by the recipients list. It writes these to
 * chat history, and for channels also writes the channel status. Local broadcasts follow when
 * DELETED changed. Every other callback is empty.
 */
package com.zoho.cliq.chatclient.utils.remote;

import com.zoho.cliq.chatclient.utils.PNSLogUtil;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract;
import com.zoho.cliq.chatclient.local.queries.ChannelQueries;
import com.zoho.cliq.chatclient.local.queries.ChatHistoryQueries;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;
import com.zoho.wms.common.HttpDataWraper;
import com.zoho.wms.common.pex.PEXError;
import com.zoho.wms.common.pex.PEXEvent;
import com.zoho.wms.common.pex.PEXEventHandler;
import com.zoho.wms.common.pex.PEXResponse;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class JoinPEXHandler implements PEXEventHandler {
	private String chid;
	private CliqUser cliqUser ;
	/**
	 * chid may be replaced in onComplete by the chid found in the reply.
	 */
	public JoinPEXHandler(CliqUser cliqUser,String chid) {
		this.cliqUser = cliqUser;
		this.chid=chid;
	}
	@Override
	public void onBeforeSend(PEXEvent event) {
	}

	@Override
	public void onComplete(PEXResponse response, boolean ackStatus) {
		Cursor cursor = null;
		try {
			cursor = ChatHistoryQueries.INSTANCE.getActiveParticipantsAndDeleted(cliqUser,chid);
			// If no history row exists for the chat, the reply is ignored.
			if (cursor.moveToNext()) {
				String activeparticipants = cursor.getString(cursor.getColumnIndex("ACTIVEPARTICIPANTS"));
				int deleted = cursor.getInt(cursor.getColumnIndex("DELETED"));
				Object resHt = ((Hashtable)response.get()).get("d");
				Hashtable ht = new Hashtable();
				// Any type other than a table or a string leaves ht empty, so every later get
				// returns null.
				if (resHt instanceof Hashtable) {
					ht=(Hashtable)resHt;
				} else if (resHt instanceof String) {
					ht=(Hashtable)HttpDataWraper.getObject((String)resHt);
				}
				if (ht.containsKey("chid")) {
					// The history row was read under the old chid, but all writes below use the
					// chid from the reply.
					this.chid = (String)ht.get("chid");
				}
				String participantsCount  = (String)ht.get("pcount");
				String title = (String)ht.get("title");
				String recipients  = (String)ht.get("recipants");
				// -1 means the reply had no permission field. Otherwise it is 1 when the
				// permission is false and 0 when it is true.
				int isdeleted = -1;
				if (recipients!=null && recipients.trim().length()>0) {
					// Turns a list like "11,22," into "[11,22]" so that it can be parsed as a
					// list.
					if (recipients.endsWith(",")) {
						recipients = recipients.substring(0, recipients.length() - 1);
					}
					recipients = "["+recipients+"]";
				}
				if (ht.containsKey("permission")) {
					Object permission = ht.get("permission");
					if(!ZCUtil.getBoolean(permission)){
						isdeleted=1;
					}else{
						isdeleted=0;
					}
				}
				Hashtable participantHt  = new Hashtable();
				// Keeps only stored participants whose uid equals a recipient, ignoring case, and
				// keys each one by the recipient's spelling. A missing recipients list leaves the
				// table empty.
				if (activeparticipants!=null && activeparticipants.trim().length()>0  ) {
					Hashtable activeparticipantHt = (Hashtable)(HttpDataWraper.getObject(activeparticipants));
					Enumeration enumeration = activeparticipantHt.keys();
					while (enumeration.hasMoreElements()) {
						String uid = (String)enumeration.nextElement();
						if (recipients!=null && recipients.trim().length()>0) {
							// The recipients string is parsed again for every stored participant.
							ArrayList<?> recipientsList = (ArrayList<?>)HttpDataWraper.getObject(recipients);
							for (Object rp : recipientsList) {
								String recipient = String.valueOf(rp);
								if (uid.equalsIgnoreCase(recipient)) {
									participantHt.put(recipient, activeparticipantHt.get(uid));
								}
							}
						}
					}
				}
				// The filtered table is serialized and replaces ACTIVEPARTICIPANTS, so
				// participants not among the recipients are dropped from the row.
				String hiddenFrom = HttpDataWraper.getString(participantHt);
				ContentValues cv = new ContentValues();
				String titletemp=null;
				// A bot title takes priority over the reply's title. The reply's title is used,
				// and logged, only when no bot title exists and it is not blank.
				if((titletemp = BotServiceUtil.getBotTitle(cliqUser,chid))!=null){
					cv.put("TITLE", titletemp);
				}
				else if(title!=null && title.trim().length()>0 ){
					PNSLogUtil.INSTANCE.insertContactPushLog(cliqUser, "join title:"+title, true);
					cv.put("TITLE", title);
				}
				if(isdeleted != -1){
					// For channels, a false permission marks the channel AVAILABLE and a true
					// permission marks it JOINED. The status is stored as the enum's ordinal.
					if(ChatServiceUtil.isChatChannel(cliqUser, chid)){
						if(isdeleted == 1){
							ContentValues cvalue  = new ContentValues();
							cvalue.put("STATUS", ZohoChatContract.CHANNELSTATUS.AVAILABLE.ordinal());
							ChannelQueries.INSTANCE.updateChannelByChId(cliqUser, cvalue, chid);
						}
						else if(isdeleted == 0){
							ContentValues cvalue  = new ContentValues();
							cvalue.put("STATUS", ZohoChatContract.CHANNELSTATUS.JOINED.ordinal());
							ChannelQueries.INSTANCE.updateChannelByChId(cliqUser, cvalue, chid);
						}
					}
					cv.put("DELETED", isdeleted);
				}
				// Written even when pcount is missing, in which case ContentValues stores null.
				cv.put("PARTICIPANTSCOUNT", participantsCount);
				cv.put("ACTIVEPARTICIPANTS", hiddenFrom);
				ChatHistoryQueries.INSTANCE.updateHistoryByChId(cliqUser,cv, chid);
				// Both broadcasts are sent only when the reply had a permission field and it
				// changed the stored DELETED.
				if (isdeleted != -1 && deleted!=isdeleted) {
					// The first broadcast carries "deleted" and the chid on "chatmessage". The
					// second sends "popup" with index "0".
					Intent chatmsgintent = new Intent("chatmessage");
					Bundle b = new Bundle();
					b.putString("message", "deleted");
					b.putString("chid", chid);
					chatmsgintent.putExtras(b);
					LocalBroadcastManager.getInstance(CliqSdk.INSTANCE.getAppContext()).sendBroadcast(chatmsgintent);
					Intent ct = new Intent("popup");
					Bundle bundle = new Bundle();
					bundle.putString("message","popup");
					bundle.putString("index","0");
					ct.putExtras(bundle);
					LocalBroadcastManager.getInstance(CliqSdk.INSTANCE.getAppContext()).sendBroadcast(ct);
				}
			}
		} catch (Exception e) {
			Log.e("ZohoCliq",Log.getStackTraceString(e));
		}
		finally {
			try {
				// cursor is still null if the history query itself threw.
				if (cursor!=null) {
					cursor.close();
				}
			} catch(Exception ex) {
				Log.e("ZohoCliq",Log.getStackTraceString(ex));
			}
		}
	}

	@Override
	public void onFailure(PEXError error) {
	}

	@Override
	public void onProgress(PEXResponse response) {

	}

	@Override
	public void onSuccess(PEXResponse response) {

	}

	@Override
	public void onTimeOut(PEXEvent event) {
	}
}
