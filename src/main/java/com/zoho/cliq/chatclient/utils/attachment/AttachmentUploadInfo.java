/*
 * Carries everything needed to send one attachment: the target chat, message ids, file path,
 * comment, time, meta and thread. These identity fields are final and set by whichever of the four
 * constructors the caller picks. The rest can change after construction: form id and key name, the
 * interrupt flag, duration, scheduling, preprocessing, reply UID and the post-in-parent flag.
 * isVideo and isPhoto are worked out from cameraType, and getReply re-derives reply details from
 * meta on every call.
 */
package com.zoho.cliq.chatclient.utils.attachment;

import com.zoho.cliq.chatclient.chats.domain.ReplyDetails;
import com.zoho.cliq.chatclient.chats.domain.ReplyDetailsKt;
import com.zoho.cliq.chatclient.constants.CameraOptionType;

public class AttachmentUploadInfo {
	private String form_id=null;
	private boolean isInterrupt=false;
	private String duration=null;
	/**
	 * Plain attachment: isaudio is false and there is no thread, and cameraType keeps its default
	 * 0. Because of that 0, isVideo and isPhoto are true only if the matching CameraOptionType
	 * type is 0.
	 */
	public AttachmentUploadInfo(String pkid,String chid, String msgid, String mode, 
								String msg, String filepath, String comment,
								long time, Object meta, boolean isuserresend) {
		super();
		this.pkid=pkid;
		this.chid = chid;
		this.msgid = msgid;
		this.mode = mode;
		this.msg = msg;
		this.filepath = filepath;
		this.comment = comment;
		this.time = time;
		this.isaudio = false;
		this.meta = meta;
		this.isuserresend = isuserresend;
		this.threadmsguid=null;
	}

	/**
	 * Camera capture inside an optional thread: records cameraType so that isVideo and isPhoto can
	 * tell the capture kind, while isaudio stays false.
	 */
	public AttachmentUploadInfo(String pkid,String chid, String msgid, String mode,
								String msg, String filepath, String comment, long time,
								Object meta, boolean isuserresend,String threadGuid,int cameraType) {
		super();
    this.pkid = pkid;
    this.chid = chid;
    this.msgid = msgid;
    this.mode = mode;
    this.msg = msg;
    this.filepath = filepath;
    this.comment = comment;
    this.time = time;
    this.isaudio = false;
    this.cameraType = cameraType;
    this.meta = meta;
    this.isuserresend = isuserresend;
    this.threadmsguid=threadGuid;

	}

	/**
	 * Lets the caller mark the upload as audio, but cameraType is left at 0 and scheduling keeps
	 * its defaults.
	 */
	public AttachmentUploadInfo(String pkid,String chid, String msgid, String mode, String msg,
								String filepath, String comment, long time, boolean isaudio,
								Object meta, boolean isuserresend,String threadmsguid) {
		super();
		this.pkid=pkid;
		this.chid = chid;
		this.msgid = msgid;
		this.mode = mode;
		this.msg = msg;
		this.filepath = filepath;
		this.comment = comment;
		this.time = time;
		this.isaudio = isaudio;
		this.meta = meta;
		this.isuserresend = isuserresend;
		this.threadmsguid = threadmsguid;
	}

	private final String pkid;
	private final String chid;
  private final String msgid;
  private String formKeyName = null;
  private final String mode;
  private final String msg;
  private final String filepath;
  private final String comment;
  private final long time;
  private final boolean isaudio;
	private int cameraType;
	/**
	 * Stays -1 until the full constructor or setScheduleTime replaces it, and it is read together
	 * with scheduleStatus, scheduleTimeZone and isScheduledMessage.
	 */
	private long scheduleTime = -1L;
	private String scheduleStatus = null;
	private String scheduleTimeZone = null;
	private boolean isScheduledMessage = false;
	public boolean isPreProcessingEnabled() {
		return preProcessingEnabled;
	}

	private boolean preProcessingEnabled = false;

  private final Object meta;
  private final boolean isuserresend;
  private final String threadmsguid;

	@Deprecated
	private String replyMessageUID =null;
  private boolean shouldPostInParent = false;

	/**
	 * Nothing is cached here: each call passes meta to getReplyDetails again, so the result always
	 * follows whatever meta holds.
	 */
	public ReplyDetails getReply() {
		return ReplyDetailsKt.getReplyDetails(meta);
	}

  /**
   * Full form that also carries scheduling data and a reply UID, and unlike the other constructors
   * it sets all four schedule fields at once.
   */
  public AttachmentUploadInfo(String pkid, String chid, String msgid, String mode, String msg,
                              String filepath, String comment, long time, boolean isaudio,
                              Object meta, boolean isuserresend, String threadmsguid,
                              int cameraType, long scheduledTime, String scheduledStatus, String scheduledTimeZone, boolean isScheduledMessage,
                              String replyMessageUID) {

    this.pkid = pkid;
    this.chid = chid;
    this.msgid = msgid;
    this.mode = mode;
    this.msg = msg;
		this.cameraType = cameraType;
    this.filepath = filepath;
    this.comment = comment;
    this.time = time;
    this.isaudio = isaudio;
    this.meta = meta;
    this.isuserresend = isuserresend;
    this.threadmsguid = threadmsguid;
    scheduleTime = scheduledTime;
    scheduleStatus = scheduledStatus;
    scheduleTimeZone = scheduledTimeZone;
    this.isScheduledMessage = isScheduledMessage;
		this.replyMessageUID=replyMessageUID;
  }

	public String getChid() {
		return chid;
	}

	public String getMsgId() {
		return msgid;
	}

	public String getThreadmsguid() {
		return threadmsguid;
	}

	public String getComment() {
		return comment;
	}

	public String getFilePath() {
		return filepath;
	}

	public String getMode() {
		return mode;
	}

	public String getMsg() {
		return msg;
	}

	public long getTime() {
		return time;
	}

	public  String getPKID(){
		return pkid;
	}

  public boolean isAudio()
  {
	  return isaudio;
  }
	public boolean isVideo()
	{
		// Compares only the stored camera type code, so an upload built without a cameraType
		// argument is judged against the default 0.
		return cameraType==CameraOptionType.VIDEOS.getType();
	}
	public boolean isPhoto()
	{
		return cameraType==CameraOptionType.IMAGES.getType();
	}
  public String getForm_id() {
  	return form_id;
  }
	public String getFormKeyName() {
		return formKeyName;
	}

	/**
	 * Sets both values together, so form_id and formKeyName always come from the same call.
	 */
	public void setFormIdAndKeyName(String formID, String fromKeyName) {
  	this.form_id = formID;
  	this.formKeyName = fromKeyName;
  }

  public boolean isuserresend() {
  	return isuserresend;
  }
  
  public boolean isInterrupt() {
  	return isInterrupt;
  }
  
  /**
   * The flag is only stored here; callers read it back through isInterrupt.
   */
  public void setUploadInterrupt(boolean isInterrupt) {
  	this.isInterrupt = isInterrupt;
  }
  
  public void setDuration(String duration) {
  	this.duration = duration; 
  }
  public String getDuration() {
  	return duration;
  }
  
  /**
   * The stored primitive is boxed on return, so the result is never null.
   */
  public Long getScheduleTime() {
    return scheduleTime;
  }

  /**
   * The Long is unboxed on assignment, so passing null throws NullPointerException.
   */
  public void setScheduleTime(Long schedule_time) {
    scheduleTime = schedule_time;
  }

  public String getScheduleStatus() {
    return scheduleStatus;
  }
  public void setScheduleStatus(String status) {
    scheduleStatus = status;
  }

	public String getScheduleTimeZone() {
			return scheduleTimeZone;
		}

	public void setPreProcessingEnabled(boolean preProcessingEnabled){
		this.preProcessingEnabled = preProcessingEnabled;
	}

  public void setScheduleTimeZone(String timezone) { scheduleTimeZone = timezone; }

  public boolean isScheduledMessage() {
    return isScheduledMessage;
  }

  public void setScheduledMessage(boolean isSchedule) {
    isScheduledMessage = isSchedule;
  }

	public String getReplyMessageUID() {
		return replyMessageUID;
	}

	public void setReplyMessageUID(String replyMessageUID) {
  	this.replyMessageUID = replyMessageUID;
	}

  public boolean  shouldPostInParent() {
	  return shouldPostInParent;
  }

  public void  setShouldPostInParent(boolean shouldPostInParent) {
	  this.shouldPostInParent = shouldPostInParent;
  }
}
