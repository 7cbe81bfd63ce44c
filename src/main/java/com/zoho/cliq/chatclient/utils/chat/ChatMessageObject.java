/*
 * Holds one chat message in public, mutable fields: sender, chat and message ids, content, type,
 * status, meta, and flags for privacy, star, temp, read, moderation and DLP state. The only
 * constructor copies all 24 arguments one to one, so every field initializer below is overwritten
 * whenever an instance is made. Callers read and write the fields directly, with no checks or
 * copying.
 */
package com.zoho.cliq.chatclient.utils.chat;

import com.zoho.cliq.chatclient.local.provider.ZohoChatContract;

public class ChatMessageObject
{
	public int revision = 0;

	public String senderid = null;

	public String chid = null;

	public String dnameid = null;

	public String msgid = null;

	public String msguid = null;

	public int modified = 0;

	public Object msgobj = null;

	public String message = null;

	public ZohoChatContract.MSGTYPE type = null;

	public int isprivate = 0;

	public String time = null;

	public ZohoChatContract.MSGSTATUS msgstatus = null;

	public Object meta = null;

	public int startype = 0;

	public int istemp = 0;

	public int info_visiblity = 0;

	public String translation_string = null;
	
	public boolean is_read = false;
	
	public boolean is_post_in_parent = false;
	public int isModerated=0;
	public Object dlpStatus=null;
	public Object tempInfo = null;
	public Object spanInfoIndex = null;

	/**
	 * Arguments follow the field order exactly, except that ismoderated is stored in isModerated.
	 * Callers must pass every value, including nulls and zeros for parts that are not present.
	 */
	public ChatMessageObject(int revision, String senderid, String chid, String dnameid, String msgid,
	                         String msguid, int modified, Object msgobj, String message, ZohoChatContract.MSGTYPE type,
	                         int isprivate, String time, ZohoChatContract.MSGSTATUS msgstatus, Object meta, int startype, int istemp,
	                         int info_visiblity, String translation_string, boolean is_read,
	                         boolean is_post_in_parent, int ismoderated, Object dlpStatus, Object tempInfo, Object spanInfoIndex) {
		super();

		this.revision = revision;
		this.senderid = senderid;
		this.chid = chid;
		this.dnameid = dnameid;
		this.msgid = msgid;
		this.msguid = msguid;
		this.modified = modified;
		this.msgobj = msgobj;
		this.message = message;
		this.type = type;
		this.isprivate = isprivate;
		this.time = time;
		this.msgstatus = msgstatus;
		this.meta = meta;
		this.startype = startype;
		this.istemp = istemp;
		this.info_visiblity = info_visiblity;
		this.translation_string = translation_string;
		this.is_read = is_read;
		this.is_post_in_parent = is_post_in_parent;
		this.isModerated = ismoderated;
		this.dlpStatus=dlpStatus;
		this.tempInfo=tempInfo;
		this.spanInfoIndex=spanInfoIndex;

	}

}
