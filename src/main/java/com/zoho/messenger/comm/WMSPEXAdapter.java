/*
 * Adapts a PEX socket session to the chat client's callback interfaces. connect builds a ws or wss
 * address and starts PEX, and the inner connection handler receives PEX's callbacks, tracks
 * connection status and routes each incoming message by its numeric mtype to the registered
 * ConnectionHandler, MessageHandler or ContactsHandler, or to the ChatInterface lists kept per
 * chat type. The session values sid and xa learned from the mtype 0 handshake, and any host sent
 * by an mtype -25 message, are kept in fields and reused by later init and reconnect calls. After
 * an unforced disconnect a Timer retries with growing delays from rectime until status becomes
 * connected or retries are cancelled. hold, disconnect, setNoReconnect and the server's mtype -5
 * or -2 messages mark the session as forcibly closed, which stops automatic retries, while resume
 * and connect clear that mark again.
 */
package com.zoho.messenger.comm;

import android.content.Context;
import android.util.Log;

import com.zoho.messenger.api.BaseChatAPI;
import com.zoho.messenger.api.config.WmsConfig;
import com.zoho.messenger.api.constants.MType;
import com.zoho.messenger.api.constants.UserStatus;
import com.zoho.messenger.api.handler.BotHandler;
import com.zoho.messenger.api.handler.ChannelHandler;
import com.zoho.messenger.api.handler.ChatHandler;
import com.zoho.messenger.api.handler.ChatInterface;
import com.zoho.messenger.api.handler.CollaborationHandler;
import com.zoho.messenger.api.handler.ConnectionHandler;
import com.zoho.messenger.api.handler.ContactsHandler;
import com.zoho.messenger.api.handler.CustomChatHandler;
import com.zoho.messenger.api.handler.EntityChatHandler;
import com.zoho.messenger.api.handler.MessageHandler;
import com.zoho.messenger.api.handler.PresenceGroupHandler;
import com.zoho.messenger.api.handler.ServiceChatHandler;
import com.zoho.messenger.api.handler.ThreadHandler;
import com.zoho.wms.common.HttpDataWraper;
import com.zoho.wms.common.WmsService;
import com.zoho.wms.common.exception.WMSCommunicationException;
import com.zoho.wms.common.pex.PEX;
import com.zoho.wms.common.pex.PEXConnectionHandler;
import com.zoho.wms.common.pex.PEXEvent;
import com.zoho.wms.common.pex.PEXException;
import com.zoho.wms.common.pex.RTTHandler;
import com.zoho.wms.common.pex.credentials.OauthToken;
import com.zoho.wms.common.pex.credentials.PEXCredentials;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Timer tasks run startReconnect on the Timer's own thread, and every other method runs on
 * whichever thread calls it. Only the timer field and the lazy creation of pex are guarded by
 * locks. The status flags, retry counters and the handler map are plain fields read and written
 * from both sides.
 */
public class WMSPEXAdapter {
	private final static String TAG = "WMSLibrary";
	/**
	 * CONNECTING is set when connect starts an init, and CONNECTED is set by the handshake message
	 * or by a network-up or reconnect callback. DISCONNECTED is set by onDisconnect and by
	 * disconnect. RECONNECTED marks an unforced disconnect that was reported to chandler and is
	 * waiting for an automatic retry; connect turns it back into DISCONNECTED so that it can start
	 * over.
	 */
	enum Status {
		CONNECTING,DISCONNECTED,RECONNECTED,CONNECTED
	}
	/**
	 * Installed on the PEX instance by connect, so PEX calls these methods as the socket changes
	 * state or delivers messages. The methods read and write the outer adapter's fields directly,
	 * which is how status, the retry timer and the session values stay shared between this handler
	 * and the public API.
	 */
	private class WMSPEXConnectionHandler implements PEXConnectionHandler {

		/**
		 * Logs the start and forwards it to chandler; connect also calls chandler.onBeforeconnect
		 * itself before pex.init.
		 */
		@Override
		public void onBeforeConnect() {
			if(chandler != null) {
	            chandler.onLog("connect started onBeforeConnect--->");
				chandler.onBeforeconnect();
			}
			
		}

		@Override
		public void onConnectStart() {
			if(chandler != null) {
	            chandler.onLog("connect started onConnectStart--->");
			}
		}

		/**
		 * Only stops a pending retry cycle and resets the delay index to its first entry. status
		 * is not set to CONNECTED here; that waits for the mtype 0 handshake or for onNetworkUp or
		 * onReconnect, so process and fetchRoundTripTime still refuse calls at this point.
		 */
		@Override
		public void onConnect() {
			isreconnect = false;
            cancelTimer();
            recvar = 0;
            if(chandler != null) {
                chandler.onOpen();
                // contime holds the time connect or startReconnect began, so this logs the
                // milliseconds spent opening the socket.
                chandler.onLog("onOpen time --->" + (System.currentTimeMillis() - contime));
            }			
		}

		@Override
		public void onLog(String log) {
            if(chandler != null) {
                chandler.onLog(log);
            }
			
		}

        /**
         * Dereferences chandler without a check, so a ConnectionHandler must be registered before
         * PEX asks for headers.
         */
        @Override
        public HashMap<String, String> getRequestConnectionHeaders() {
            return chandler.getRequestConnectionHeaders();
        }

		@Override
		public void onDisconnect() {
			// Set first so that isConnected, process and fetchRoundTripTime reject calls during
			// the rest of this method, even if a later step throws.
			status = Status.DISCONNECTED;
			// The OAuth refresh job is only paused here; it is destroyed further down when the
			// disconnect is a forced one.
			PEXCredentials credentials = pex.getCredentials();
			// Stop the token refresh job while disconnected
			if(credentials != null && credentials instanceof OauthToken) {
				((OauthToken) credentials).unscheduleTask();
			}
            if(chandler != null) {
	            // serverdisconnect is set by mtype -11 and -25, and it keeps chandler from hearing
	            // about a close that the server asked for. A forced close, meaning that hold,
	            // disconnect, setNoReconnect, mtype -5 or -2 ran, is reported as
	            // onDisconnect(true). Any other close is reported as onDisconnect(false).
	            if(!serverdisconnect) {
		            if(isforcedisconnect) {
		            	// Forced disconnect: destroy the token refresh job
		            	if(credentials != null && credentials instanceof OauthToken) {
		            		((OauthToken) credentials).destroy();
		            	}
		            	// The token job is destroyed before chandler hears of the close, so a
		            	// handler that reconnects from this callback has to supply fresh
		            	// credentials.
		            	chandler.onDisconnect(true);
		            } else {
                        chandler.onDisconnect(false);
                        // RECONNECTED tells connect that a retry cycle may be pending, so connect
                        // cancels it and starts again from scratch.
                        status = Status.RECONNECTED;
		            }
	            }
            }
            // Cleared after use, so only the one disconnect that follows an mtype -11 or -25 goes
            // unreported.
            serverdisconnect = false;

			try {
				// A retry is scheduled only once per cycle (isreconnect), not after an intentional
				// close, and not while PEX is on hold. pex.isHold may throw, which the catch below
				// logs, and no retry is scheduled then.
				if(!isreconnect && !isforcedisconnect && !pex.isHold()) {
					isreconnect = true;
					schedule();
				}
			} catch(Exception e) {
				Log.e(TAG,Log.getStackTraceString(e));
			}
		}
	    /**
	     * Each run waits rectime.get(recvar) milliseconds, calls startReconnect, raises recvar up
	     * to 3 and schedules itself again while status is not CONNECTED. With the default list the
	     * waits are 3000, 5000, 15000, 30000 and then 30000 ms for every further try. Because
	     * recvar can reach 3, rectime must hold at least four entries.
	     */
	    public void schedule() {
	        // Replacing rather than reusing the Timer matters because a cancelled Timer rejects
	        // new tasks; this also ends the Timer whose task is calling schedule from inside run.
	        cancelTimer();
	        synchronized (timerLock) {
                try {
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // startReconnect logs its own failures, so a failed attempt still
                            // reaches the reschedule below.
                            startReconnect();
                            if (recvar < 3) {
                                recvar++;
                            }
                            // status is set to CONNECTED by onNetworkUp, onReconnect and the
                            // handshake message, and those also cancel this timer, so the chain
                            // stops whichever happens first.
                            if (status != Status.CONNECTED) {
                                schedule();
                            }
                        }
                    }, rectime.get(recvar));
                } catch(IllegalStateException e) {
                    // The timer may have been cancelled before scheduling
                    Log.e(TAG, "Timer cancelled before scheduling: " + Log.getStackTraceString(e));
                }
            }
	    }

		/**
		 * Handles PEX reporting that the network is back on an existing session. It copies an
		 * optional "t" value into meta, ends any pending timing log, marks the session connected,
		 * ends the retry cycle and then tells chandler.
		 */
		@Override
		public void onNetworkUp(Hashtable message) {
            try {
                Hashtable<String, String> meta = new Hashtable<String, String>();
                // A missing or malformed "msg" table is logged, and the method goes on with an
                // empty meta instead of dropping the event.
                try {
                    Hashtable msgobj = (Hashtable)message.get("msg");
                    if(msgobj.containsKey("t")) {
                        String t = (String)msgobj.get("t");
                        if(t != null) {
                            meta.put("t", t);
                        }
                    }
                } catch(Exception e) {
                    Log.e(TAG,Log.getStackTraceString(e));
                }//No I18N
                // A contime of zero means no timing is pending, so only the first connected event
                // after a connect or reconnect is logged, and resetting it stops later events from
                // logging stale durations.
                if(contime != 0) {
                    if(chandler != null) {
                        chandler.onLog("onNetworkUp time --->" + (System.currentTimeMillis() - contime));
                    }
                    contime = 0l;
                }
                status = Status.CONNECTED;
                isreconnect = false;
                cancelTimer();
                recvar = 0;
                // Called after status and the retry state are already updated, so those changes
                // stand even if this callback throws and the outer catch logs it.
                chandler.onNetworkUp(meta);
            } catch(Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }

		}

        /**
         * Same steps as onNetworkUp, for PEX reporting a completed reconnect, with meta handed to
         * chandler.onReconnect instead.
         */
        @Override
        public void onReconnect(Hashtable message) {
            try {
                Hashtable<String, String> meta = new Hashtable<String, String>();
                try {
                    Hashtable msgobj = (Hashtable)message.get("msg");
                    if(msgobj.containsKey("t")) {
                        String t = (String)msgobj.get("t");
                        if(t != null) {
                            meta.put("t", t);
                        }
                    }
                } catch(Exception e) {
                    Log.e(TAG,Log.getStackTraceString(e));
                }//No I18N
                if(contime != 0) {
                    if(chandler != null) {
                        chandler.onLog("onReconnect time --->" + (System.currentTimeMillis() - contime));
                    }
                    contime = 0l;
                }
                status = Status.CONNECTED;
                isreconnect = false;
                cancelTimer();
                recvar = 0;
                chandler.onReconnect(meta);
            } catch(Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }

        }

        /**
         * Runs every incoming frame through one if-else chain keyed on the numeric mtype, and at
         * most one branch runs per frame. Any exception outside the branches that have their own
         * try is caught by the outer catch, which logs it and skips the rest of that frame,
         * including the performance log.
         */
        @Override
        public void onMessage(Hashtable message) {
            try {
                // mtype is read with toString and Integer.valueOf, so both a numeric value and a
                // numeric string work. A missing value throws and the frame is dropped.
                int mtype = Integer.valueOf(message.get("mtype").toString());//No I18N
                long start = System.currentTimeMillis();
                try {
                	// While the app is in the background, each arriving frame puts the session on
                	// hold and marks it as forcibly closed, so a disconnect that follows is not
                	// retried automatically. The frame itself is still dispatched below.
                	if(chandler != null && chandler.isAppinBackground()) {
                        setNoReconnect();
            			hold();
                	}
                } catch(Exception e) {
					Log.e(TAG, Log.getStackTraceString(e));
                }
                // Logs which mtype arrives first after a connect, while the connect timing is
                // still pending.
                if(contime != 0) {
                    if(chandler != null) {
                        chandler.onLog("onConnect first mtype --->" + mtype);
                    }
                }
                    // mtype 0 is the connect handshake. It ends the timing log and marks the
                    // session CONNECTED. It also stores sid and xa for later init and reconnect
                    // calls and hands the identity fields to chandler.onConnect.
                    if (mtype == 0) {
                        if (contime != 0) {
                            if (chandler != null) {
                                chandler.onLog("onConnect time --->" + (System.currentTimeMillis() - contime));
                            }
                            contime = 0l;
                        }
                        status = Status.CONNECTED;

                        Hashtable<String, String> meta = new Hashtable<String, String>();
                        if (chandler != null) {
                            // All of this extraction sits inside the chandler check, so without a
                            // ConnectionHandler the sid and xa fields keep their previous values.
                            Hashtable msgobj = (Hashtable) message.get("msg");//No I18N
                            String uname = (String) msgobj.get("uname");//No I18N
                            String orgid = (String) msgobj.get("orgid");//No I18N
                            String resourceid = (String) msgobj.get("rsid");//No I18N
                            String deprecated = (String) msgobj.get("deprecated");//No I18N
                            if (deprecated != null) {
                                meta.put("deprecated", deprecated);
                            }
                            String nname = (String) msgobj.get("nname");//No I18N
                            if (nname != null) {
                                meta.put("nname", nname);
                            }
                            // Stored in the adapter field and not only passed on, because connect
                            // and startReconnect send xa and sid back to PEX to resume this
                            // session.
                            xa = (String) msgobj.get("xa");//No I18N
                            String emailid = (String) msgobj.get("emailid");//No I18N
                            if (emailid != null) {
                                meta.put("emailid", emailid);
                            }
                            sid = (String) msgobj.get("sid");//No I18N
                            String t = (String) msgobj.get("t");//No I18N
                            if (t != null) {
                                meta.put("t", t);
                            }
                            String ttl = (String) msgobj.get("ttl");//No I18N
                            if (ttl != null) {
                                meta.put("ttl", ttl);
                            }
                            // Only the optional keys that are present go into meta, so callers
                            // must treat a missing key as absent rather than empty.
                            chandler.onConnect(uname, orgid, resourceid, sid, xa, meta);
                        }
                    } else if (mtype == -3 || mtype == -4) {
                        // Nothing is dispatched for these types
                    } else if (mtype == -17) {
                        if (chandler != null) {
                            // mtype -17 is logged in full through HttpDataWraper.getString and
                            // then also forwarded to mhandler with its msg table. A null table
                            // skips both steps.
                            Hashtable msgobj = (Hashtable) message.get("msg");//No I18N
							if(msgobj != null){
								String msgStr = HttpDataWraper.getString(msgobj);
								chandler.onLog("connect log | mType:-17 | msgStr:"+msgStr);
							}
                        }
                        if(mhandler != null) {
                            Hashtable msgobj = (Hashtable) message.get("msg");//No I18N
                            if(msgobj != null) {
                                mhandler.onMessage(mtype, msgobj);
                            }
                        }
                    } else if (mtype == -11) {
                        // Marks the next onDisconnect as server initiated, so chandler is not told
                        // about it; an automatic retry can still be scheduled.
                        serverdisconnect = true;
                    } else if (mtype == MType.WM_JOIN.getNumericType()) {
                        // Builds a join event from the msg table and passes it to every handler
                        // registered for its ctype. Optional values go into meta only when
                        // present, and a blank creator or subscribercount is left out.
                        Hashtable msgobj = (Hashtable) message.get("msg");//No I18N
                        String ctype = (String) msgobj.get("ctype");//No I18N
                        String chid = (String) msgobj.get("chid");//No I18N
                        String customgroup = (String) msgobj.get("customgroup");//No I18N
                        String title = (String) msgobj.get("title");//No I18N
                        String history = (String) msgobj.get("history");//No I18N
                        String pcount = (String) msgobj.get("pcount");//No I18N
                        String blockpnsinterval = (String) msgobj.get("blockpnsinterval");//No I18N
                        ArrayList userslist = (ArrayList) msgobj.get("users");//No I18N
                        String persistannonusers = (String) msgobj.get("persistannonusers");//No I18N
                        String creator = (String) msgobj.get("creator");//No I18N
                        String addinfo = (String) msgobj.get("addinfo");//No I18N
                        Hashtable meta = new Hashtable();

                        if(msgobj.containsKey("isfollower")) {
                            meta.put("isfollower", (Boolean)msgobj.get("isfollower"));
                        }
                        if(msgobj.containsKey("parentchatid")) {
                            meta.put("parentchatid", (String)msgobj.get("parentchatid"));
                        }
                        if(msgobj.containsKey("threadmsguid")) {
                            meta.put("threadmsguid", (String)msgobj.get("threadmsguid"));
                        }
						Object context = msgobj.get("context");
                        if(context != null) {
                            meta.put("context", context);
                        }
                        if(customgroup != null) {
                            meta.put("customgroup", customgroup);
                        }
                        if(persistannonusers != null) {
                            // Integer.parseInt throws on a non-numeric value, and the outer catch
                            // then drops the whole join event.
                            meta.put("persistannonusers", Integer.parseInt(persistannonusers));
                        }
                        
                        if(creator != null && creator.trim().length() > 0) {
							meta.put("creator",creator);
						}
						String subscribercount = null;
						if(msgobj.containsKey("subscribercount")) {
							subscribercount = (String) msgobj.get("subscribercount");//No I18N
						}
						if(subscribercount != null && !subscribercount.trim().isEmpty()) {
							meta.put("subscribercount", subscribercount);
						}
                        // ctype is parsed with Integer.valueOf, so a missing or non-numeric ctype
                        // throws and drops the event. A ctype with no registered handlers is
                        // ignored.
                        ArrayList<ChatInterface> chatlist = wmshandler.get(Integer.valueOf(ctype));
                        if (chatlist != null) {
                            for (ChatInterface chat : chatlist) {
                                chat.onJoin(chid, title, history, userslist, blockpnsinterval, addinfo, pcount, meta);
                            }
                        }
                    }
                    else if (mtype == MType.WM_TXT_MSG.getNumericType()) {
                        // Text messages can arrive alone or batched under "msglist". Fields are
                        // read first from the outer table and then overwritten per entry, and each
                        // entry is delivered as onMessage or onAttachment depending on the mtype
                        // in effect.
                        Hashtable meta = new Hashtable();

                        Hashtable msgobj = null;
                        boolean nc = false;
                        String ctype = null;
                        String chid = null;

                        String sender = null;
                        String dname = null;
                        String customgroup = null;
                        String m = null;
                        String h = null;
                        String ht = null;
                        String history = null;
                        String time = null;
                        String mod = null;

                        msgobj = (Hashtable) message.get("msg");//No I18N
                        ctype = (String) msgobj.get("ctype");//No I18N
                        // Boolean.parseBoolean gives true only for "true", ignoring case, so any
                        // other string or a missing key leaves nc false.
                        nc = msgobj.containsKey("nc") ? Boolean.parseBoolean((String) msgobj.get("nc")) : false;//No I18N
                        if (msgobj.containsKey("chid")) {
                            chid = (String) msgobj.get("chid");//No I18N
                        }
                        if (msgobj.containsKey("ismoderated")) {
                            meta.put("ismoderated", msgobj.get("ismoderated"));
                        }
                        if (msgobj.containsKey("sender")) {
                            sender = (String) msgobj.get("sender");//No I18N
                        }
                        if (msgobj.containsKey("dname")) {
                            dname = (String) msgobj.get("dname");//No I18N
                        }
                        if (msgobj.containsKey("customgroup")) {
                            customgroup = (String) msgobj.get("customgroup");//No I18N
                        }
                        m = msgobj.containsKey("m") ? (String) msgobj.get("m") : null;//No I18N
                        if (msgobj.containsKey("h")) {
                            h = (String) msgobj.get("h");//No I18N
                        }
                        if (msgobj.containsKey("ht")) {
                            ht = (String) msgobj.get("ht");//No I18N
                        }
                        if (msgobj.containsKey("history")) {
                            history = (String) msgobj.get("history");//No I18N
                        }
                        if (msgobj.containsKey("time")) {
                            time = String.valueOf(msgobj.get("time"));//No I18N
                        }
                        mod = msgobj.containsKey("mod") ? (String) msgobj.get("mod") : null;//No I18N
                        // The inner mtype replaces the frame's mtype in this method's variable.
                        // That value then picks onMessage or onAttachment below and is the key
                        // reported to onPerfLog at the end.
                        if (msgobj.containsKey("mtype")) {
                            mtype = Integer.valueOf((String) msgobj.get("mtype"));
                        }
                      //If the message is a quoted message then this will be received
                        if (msgobj.containsKey("reply_to")) {
                         meta.put("reply_to", msgobj.get("reply_to"));
                        }
                        if (msgobj.containsKey("lmsgaddinfo")) {
                            meta.put("lmsgaddinfo", msgobj.get("lmsgaddinfo"));
                           }
                       if (msgobj.containsKey("lmsgtime")) {
                           meta.put("lmsgtime", msgobj.get("lmsgtime"));
                          }
                       if (msgobj.containsKey("lmsguid")) {
                           meta.put("lmsguid", msgobj.get("lmsguid"));
                          }
                        if(h!=null){
                            meta.put("h", h);
						}
                        if(ht!=null){
                            meta.put("ht", ht);
						}
						try {
							// If includesenderinunread holds something other than a Boolean, the
							// cast fails and only this flag is skipped.
							if (msgobj.containsKey("includesenderinunread") && (Boolean) msgobj.get("includesenderinunread")) {
								meta.put("unread", true);
							}
						} catch(Exception e) {
							Log.e(TAG, Log.getStackTraceString(e));
						}
                        if (msgobj.containsKey("title")) {
                            meta.put("title", (String) msgobj.get("title"));
                        }
                        String addinfo = msgobj.containsKey("addinfo") ? (String) msgobj.get("addinfo") : null;//No I18N
                        // "11" is the thread chat type
                        if (ctype.equals("11")) {
                            // For thread chats, ctype "11", the chat id becomes the thread's own
                            // id and thread context is added to meta. A malformed pcount stops the
                            // remaining thread keys but not the message.
                            try {
	                            if (msgobj.containsKey("threadchatid")) {
	                                chid = (String) msgobj.get("threadchatid");//No I18N
	                            }
								if (msgobj.containsKey("channelData")) {
									meta.put("channelData", msgobj.get("channelData"));
								}
								if (msgobj.containsKey("isfirstthreadmessage")) {
									meta.put("isfirstthreadmessage", msgobj.get("isfirstthreadmessage"));
								}
								if (msgobj.containsKey("post_in_parent")) {
									meta.put("post_in_parent", msgobj.get("post_in_parent"));
								}
	                            if (msgobj.containsKey("parentchatid")) {
	                                meta.put("parentchatid", (String)msgobj.get("parentchatid"));
	                            }
	                            if (msgobj.containsKey("parentmsguid")) {
	                                meta.put("parentmsguid", (String)msgobj.get("parentmsguid"));
	                            }
								if (msgobj.containsKey("parentmessagesenderid")) {
									meta.put("parentmessagesenderid", (String)msgobj.get("parentmessagesenderid"));
								}
	                            if (msgobj.containsKey("title")) {
	                                meta.put("threadtitle", (String) msgobj.get("title"));
	                            }
	                            if (msgobj.containsKey("pcount")) {
	                                meta.put("pcount", Integer.valueOf((String) msgobj.get("pcount")));
	                            }
                            } catch(Exception e) {
                                Log.e(TAG, Log.getStackTraceString(e));
                            }
                        }
						if (msgobj.containsKey("temp_info")) {
							meta.put("temp_info", msgobj.get("temp_info"));
						}
						if (msgobj.containsKey("schMsgInfo")) {
							meta.put("schMsgInfo", msgobj.get("schMsgInfo"));
						}
						// Handling the Translation
						try{
							// A separate table collects the language keys, and it is attached only
							// when at least one of them is present.
							Hashtable<String, Object> translations = new Hashtable<>();
							if(msgobj.containsKey("language_detection_version")) {
								translations.put("language_detection_version", msgobj.get("language_detection_version"));
							}
							if(msgobj.containsKey("detected_language")){
								translations.put("detected_language", msgobj.get("detected_language"));
							}
							//"translation" has translated message
							if(msgobj.containsKey("translation")){
								translations.put("translation", msgobj.get("translation"));
							}
							if(!translations.isEmpty()){
								meta.put("translations", translations);
							}
						} catch(Exception e) {
							Log.e(TAG, Log.getStackTraceString(e));
						}
						// With no "msglist", the outer table itself is the single entry, so the
						// loop below runs once over the same table and repeats the reads above.
						ArrayList msglist = new ArrayList();
                        if (msgobj.containsKey("msglist")) {
                            msglist = (ArrayList) msgobj.get("msglist");//No I18N
                        } else {
                            msglist.add(msgobj);
                        }
                        Iterator<Hashtable> itr = msglist.iterator();

                        // chid, sender, dname and the other locals are not reset between entries,
                        // and one meta table serves the whole batch. A value set by an earlier
                        // entry therefore stays for later entries unless they supply their own.
                        while (itr.hasNext()) {
                            msgobj = itr.next();
                            if (msgobj.containsKey("chid")) {
                                chid = (String) msgobj.get("chid");//No I18N
                            }
                            if (msgobj.containsKey("ismoderated")) {
                                meta.put("ismoderated", msgobj.get("ismoderated"));
                            }
                            if (msgobj.containsKey("sender")) {
                                sender = (String) msgobj.get("sender");//No I18N
                            }
                            if (msgobj.containsKey("dname")) {
                                dname = (String) msgobj.get("dname");//No I18N
                            }
                            if (msgobj.containsKey("customgroup")) {
                                customgroup = (String) msgobj.get("customgroup");//No I18N
                            }
                            if (msgobj.containsKey("title")) {
                                meta.put("title", (String) msgobj.get("title"));
                            }
                            Object msg = msgobj.get("msg");//No I18N
                            Object metaobj = msgobj.get("meta");//No I18N

							try {
								if (msgobj.containsKey("includesenderinunread") && (Boolean) msgobj.get("includesenderinunread")) {
									meta.put("unread", true);
								}
							} catch(Exception e) {
								Log.e(TAG, Log.getStackTraceString(e));
							}
                            String msgid = (String) msgobj.get("msgid");//No I18N
                            String msguid = (String) msgobj.get("msguid");//No I18N
                            // "version" wins over "revision". Either must hold an Integer, because
                            // a different type fails the cast and leaves version at -1, and then
                            // no revision is put into meta for this entry.
                            int version = -1;
							try {
	                            if (msgobj.containsKey("version")) {
									version = Integer.valueOf((Integer) msgobj.get("version"));
	                            } else if(msgobj.containsKey("revision")) {
									version = Integer.valueOf((Integer) msgobj.get("revision"));
	                            }
							} catch(Exception e) {
								Log.e(TAG, Log.getStackTraceString(e));
							}
                            // Per-entry copy of the thread handling above, so each entry in a
                            // batch can name its own thread.
                            if (ctype.equals("11")) {
                                try {
	                                if (msgobj.containsKey("threadchatid")) {
	                                    chid = (String) msgobj.get("threadchatid");//No I18N
	                                }
	                                if (msgobj.containsKey("channelData")) {
	                                	meta.put("channelData", msgobj.get("channelData"));
									}
	                                if (msgobj.containsKey("isfirstthreadmessage")) {
	                                	meta.put("isfirstthreadmessage", msgobj.get("isfirstthreadmessage"));
	                                }
	                                if (msgobj.containsKey("post_in_parent")) {
	                                	meta.put("post_in_parent", msgobj.get("post_in_parent"));
	                                }
	                                if (msgobj.containsKey("parentchatid")) {
	                                    meta.put("parentchatid", (String)msgobj.get("parentchatid"));
	                                }
	                                if (msgobj.containsKey("parentmsguid")) {
	                                    meta.put("parentmsguid", (String)msgobj.get("parentmsguid"));
	                                }
									if (msgobj.containsKey("parentmessagesenderid")) {
										meta.put("parentmessagesenderid", (String)msgobj.get("parentmessagesenderid"));
									}
	                                if (msgobj.containsKey("title")) {
	                                    meta.put("threadtitle", (String) msgobj.get("title"));
	                                }
	                                if (msgobj.containsKey("pcount")) {
	                                    meta.put("pcount", Integer.valueOf((String) msgobj.get("pcount")));
	                                }
                                } catch(Exception e) {
                                    Log.e(TAG, Log.getStackTraceString(e));
                                }
                            }
                            if (msgobj.containsKey("m")) {
                                m = (String) msgobj.get("m");//No I18N
                            }
                            if (msgobj.containsKey("h")) {
                                h = (String) msgobj.get("h");//No I18N
                            }
                            if (msgobj.containsKey("ht")) {
                                ht = (String) msgobj.get("ht");//No I18N
                            }
                            if (msgobj.containsKey("history")) {
                                history = (String) msgobj.get("history");//No I18N
                            }
                            if (msgobj.containsKey("time")) {
                                time = String.valueOf(msgobj.get("time"));//No I18N
                            }
                            // Keeps the previous mod when the entry has none, unlike the outer
                            // read, which starts from null.
                            mod = msgobj.containsKey("mod") ? (String) msgobj.get("mod") : mod;//No I18N
                            if (msgobj.containsKey("mtype")) {
                                mtype = Integer.valueOf((String) msgobj.get("mtype"));
                            }
                            if(version != -1) {
                                meta.put("revision", version);
                            }
                            if(customgroup != null) {
                                meta.put("customgroup", customgroup);
                            }
                            //If the message is a quoted message then this will be received
                            if (msgobj.containsKey("reply_to")) {
                             meta.put("reply_to", msgobj.get("reply_to"));
                            }
                            if (msgobj.containsKey("lmsgaddinfo")) {
                                meta.put("lmsgaddinfo", msgobj.get("lmsgaddinfo"));
                               }
                           if (msgobj.containsKey("lmsgtime")) {
                               meta.put("lmsgtime", msgobj.get("lmsgtime"));
                              }
                           if (msgobj.containsKey("lmsguid")) {
                        	   meta.put("lmsguid", msgobj.get("lmsguid"));
                              }
                            
							if (msgobj.containsKey("temp_info")) {
								meta.put("temp_info", msgobj.get("temp_info"));
							}
							if (msgobj.containsKey("schMsgInfo")) {
								meta.put("schMsgInfo", msgobj.get("schMsgInfo"));
							}
							// Handling the Translation
							try{
								Hashtable<String, Object> translations = new Hashtable<>();
								if(msgobj.containsKey("language_detection_version")) {
									translations.put("language_detection_version", msgobj.get("language_detection_version"));
								}
								if(msgobj.containsKey("detected_language")){
									translations.put("detected_language", msgobj.get("detected_language"));
								}
								//"translation" has translated message
								if(msgobj.containsKey("translation")){
									translations.put("translation", msgobj.get("translation"));
								}
								if(!translations.isEmpty()){
									meta.put("translations", translations);
								}
							} catch(Exception e) {
								Log.e(TAG, Log.getStackTraceString(e));
							}
                            if (msgobj.containsKey("addinfo")) {
                                addinfo = (String) msgobj.get("addinfo");//No I18N
                            }
                            if(h!=null){
                                meta.put("h", h);
							}
                            if(ht!=null){
                                meta.put("ht", ht);
							}
                            // Only the text and attachment mtypes are delivered. Any other inner
                            // mtype reaches no handler for this entry.
                            ArrayList<ChatInterface> chatlist = wmshandler.get(Integer.valueOf(ctype));
                            if (chatlist != null) {
                                if (mtype == MType.WM_TXT_MSG.getNumericType()) {
                                    for (ChatInterface chat : chatlist) {
                                        chat.onMessage(chid, sender, dname, history, msg, msgid, msguid, time, nc, addinfo, metaobj, m, meta);
                                    }
                                } else if (mtype == MType.WM_NFY_ATTACH.getNumericType()) {
                                    for (ChatInterface chat : chatlist) {
                                        chat.onAttachment(chid, sender, dname, msg, msgid, msguid, history, mod, nc, time, addinfo, metaobj, m, meta);
                                    }
                                }
                            }
                        }
                    } else if (mtype == MType.WM_NFY_ATTACH.getNumericType()) {
                      // Same flow as the text branch, wrapped in its own try. A failure here is
                      // logged, and the performance log after the chain still runs, which does not
                      // happen for failures in most other branches.
                      try {
                        Hashtable meta = new Hashtable();

                        Hashtable msgobj = null;
                        boolean nc = false;
                        String ctype = null;
                        String chid = null;

                        String sender = null;
                        String dname = null;
                        String customgroup = null;
                        String m = null;
                        String h = null;
                        String ht = null;
                        String history = null;
                        String time = null;
                        String mod = null;

                        msgobj = (Hashtable) message.get("msg");//No I18N
                        ctype = (String) msgobj.get("ctype");//No I18N
                        nc = msgobj.containsKey("nc") ? Boolean.parseBoolean((String) msgobj.get("nc")) : false;//No I18N
                        if (msgobj.containsKey("chid")) {
                            chid = (String) msgobj.get("chid");//No I18N
                        }
                        if (msgobj.containsKey("ismoderated")) {
                            meta.put("ismoderated", msgobj.get("ismoderated"));
                        }
                        if (msgobj.containsKey("sender")) {
                            sender = (String) msgobj.get("sender");//No I18N
                        }
                        if (msgobj.containsKey("dname")) {
                            dname = (String) msgobj.get("dname");//No I18N
                        }
                        if (msgobj.containsKey("customgroup")) {
                            customgroup = (String) msgobj.get("customgroup");//No I18N
                        }
                        m = msgobj.containsKey("m") ? (String) msgobj.get("m") : null;//No I18N
                        if (msgobj.containsKey("h")) {
                            h = (String) msgobj.get("h");//No I18N
                        }
                        if (msgobj.containsKey("ht")) {
                            ht = (String) msgobj.get("ht");//No I18N
                        }
                        if (msgobj.containsKey("history")) {
                            history = (String) msgobj.get("history");//No I18N
                        }
                        if (msgobj.containsKey("time")) {
                            time = String.valueOf(msgobj.get("time"));//No I18N
                        }
                        // As in the text branch, an inner mtype overrides the frame's mtype, so an
                        // entry marked as text is delivered through onMessage.
                        if (msgobj.containsKey("mtype")) {
                            mtype = Integer.valueOf((String) msgobj.get("mtype"));
                        }
                        mod = msgobj.containsKey("mod") ? (String) msgobj.get("mod") : null;//No I18N
                        //If the message is a quoted message then this will be received
                        if (msgobj.containsKey("reply_to")) {
                            meta.put("reply_to", msgobj.get("reply_to"));
                        }
                        if (msgobj.containsKey("lmsgaddinfo")) {
                            meta.put("lmsgaddinfo", msgobj.get("lmsgaddinfo"));
                        }
                        if (msgobj.containsKey("lmsgtime")) {
                            meta.put("lmsgtime", msgobj.get("lmsgtime"));
                        }
                        if (msgobj.containsKey("lmsguid")) {
                            meta.put("lmsguid", msgobj.get("lmsguid"));
                        }
                        if(h!=null){
                            meta.put("h", h);
                        }
                        if(ht!=null){
                            meta.put("ht", ht);
                        }
                        try {
                            if (msgobj.containsKey("includesenderinunread") && (Boolean) msgobj.get("includesenderinunread")) {
                                meta.put("unread", true);
                            }
                        } catch(Exception e) {
                            Log.e(TAG, Log.getStackTraceString(e));
                        }
                        if (msgobj.containsKey("title")) {
                            meta.put("title", (String) msgobj.get("title"));
                        }
                        String addinfo = msgobj.containsKey("addinfo") ? (String) msgobj.get("addinfo") : null;//No I18N
                        // Thread chats swap the chat id for the thread id and add thread context
                        // to the shared meta.
                        if (ctype.equals("11")) {
                            try {
                                if (msgobj.containsKey("threadchatid")) {
                                    chid = (String) msgobj.get("threadchatid");//No I18N
                                }
                                if (msgobj.containsKey("channelData")) {
                                    meta.put("channelData", msgobj.get("channelData"));
                                }
                                if (msgobj.containsKey("isfirstthreadmessage")) {
                                    meta.put("isfirstthreadmessage", msgobj.get("isfirstthreadmessage"));
                                }
                                if (msgobj.containsKey("post_in_parent")) {
                                    meta.put("post_in_parent", msgobj.get("post_in_parent"));
                                }
                                if (msgobj.containsKey("parentchatid")) {
                                    meta.put("parentchatid", (String)msgobj.get("parentchatid"));
                                }
                                if (msgobj.containsKey("parentmsguid")) {
                                    meta.put("parentmsguid", (String)msgobj.get("parentmsguid"));
                                }
                                if (msgobj.containsKey("parentmessagesenderid")) {
                                    meta.put("parentmessagesenderid", (String)msgobj.get("parentmessagesenderid"));
                                }
                                if (msgobj.containsKey("title")) {
                                    meta.put("threadtitle", (String) msgobj.get("title"));
                                }
                                if (msgobj.containsKey("pcount")) {
                                    meta.put("pcount", Integer.valueOf((String) msgobj.get("pcount")));
                                }
                            } catch(Exception e) {
                                Log.e(TAG, Log.getStackTraceString(e));
                            }
                        }
                        if (msgobj.containsKey("temp_info")) {
                            meta.put("temp_info", msgobj.get("temp_info"));
                        }
                        if (msgobj.containsKey("schMsgInfo")) {
                            meta.put("schMsgInfo", msgobj.get("schMsgInfo"));
                        }
                        // Handling the Translation
                        try{
                            Hashtable<String, Object> translations = new Hashtable<>();
                            if(msgobj.containsKey("language_detection_version")) {
                                translations.put("language_detection_version", msgobj.get("language_detection_version"));
                            }
                            if(msgobj.containsKey("detected_language")){
                                translations.put("detected_language", msgobj.get("detected_language"));
                            }
                            //"translation" has translated message
                            if(msgobj.containsKey("translation")){
                                translations.put("translation", msgobj.get("translation"));
                            }
                            if(!translations.isEmpty()){
                                meta.put("translations", translations);
                            }
                        } catch(Exception e) {
                            Log.e(TAG, Log.getStackTraceString(e));
                        }
                        // A batch under "msglist" is walked entry by entry; otherwise the outer
                        // table is the only entry.
                        ArrayList msglist = new ArrayList();
                        if (msgobj.containsKey("msglist")) {
                            msglist = (ArrayList) msgobj.get("msglist");//No I18N
                        } else {
                            msglist.add(msgobj);
                        }
                        Iterator<Hashtable> itr = msglist.iterator();

                        // Locals and meta carry over between entries exactly as in the text
                        // branch.
                        while (itr.hasNext()) {
                            msgobj = itr.next();
                            if (msgobj.containsKey("chid")) {
                                chid = (String) msgobj.get("chid");//No I18N
                            }
                            if (msgobj.containsKey("ismoderated")) {
                                meta.put("ismoderated", msgobj.get("ismoderated"));
                            }
                            if (msgobj.containsKey("sender")) {
                                sender = (String) msgobj.get("sender");//No I18N
                            }
                            if (msgobj.containsKey("dname")) {
                                dname = (String) msgobj.get("dname");//No I18N
                            }
                            if (msgobj.containsKey("customgroup")) {
                                customgroup = (String) msgobj.get("customgroup");//No I18N
                            }
                            Object metaobj = msgobj.get("meta");//No I18N

							try {
								if (msgobj.containsKey("includesenderinunread") && (Boolean) msgobj.get("includesenderinunread")) {
									meta.put("unread", true);
								}
							} catch(Exception e) {
								Log.e(TAG, Log.getStackTraceString(e));
							}
                            if (msgobj.containsKey("m")) {
                                m = (String) msgobj.get("m");//No I18N
                            }
                            if (msgobj.containsKey("h")) {
                                h = (String) msgobj.get("h");//No I18N
                            }
                            if (msgobj.containsKey("ht")) {
                                ht = (String) msgobj.get("ht");//No I18N
                            }
                            if (msgobj.containsKey("history")) {
                                history = (String) msgobj.get("history");//No I18N
                            }
                            if (msgobj.containsKey("time")) {
                                time = String.valueOf(msgobj.get("time"));//No I18N
                            }
                            mod = msgobj.containsKey("mod") ? (String) msgobj.get("mod") : mod;//No I18N
                            if (msgobj.containsKey("title")) {
                                meta.put("title", (String) msgobj.get("title"));
                            }
                            String msgid = (String) msgobj.get("msgid");//No I18N
                            String msguid = (String) msgobj.get("msguid");//No I18N
                            //If the message is a quoted message then this will be received
                            if (msgobj.containsKey("reply_to")) {
                             meta.put("reply_to", msgobj.get("reply_to"));
                            }
                            if (msgobj.containsKey("lmsgaddinfo")) {
                                meta.put("lmsgaddinfo", msgobj.get("lmsgaddinfo"));
                               }
                           if (msgobj.containsKey("lmsgtime")) {
                               meta.put("lmsgtime", msgobj.get("lmsgtime"));
                              }
                           if (msgobj.containsKey("lmsguid")) {
                        	   meta.put("lmsguid", msgobj.get("lmsguid"));
                              }
                            
							if (msgobj.containsKey("temp_info")) {
								meta.put("temp_info", msgobj.get("temp_info"));
							}
							if (msgobj.containsKey("schMsgInfo")) {
								meta.put("schMsgInfo", msgobj.get("schMsgInfo"));
							}
							// Handling the Translation
							try{
								Hashtable<String, Object> translations = new Hashtable<>();
								if(msgobj.containsKey("language_detection_version")) {
									translations.put("language_detection_version", msgobj.get("language_detection_version"));
								}
								if(msgobj.containsKey("detected_language")){
									translations.put("detected_language", msgobj.get("detected_language"));
								}
								//"translation" has translated message
								if(msgobj.containsKey("translation")){
									translations.put("translation", msgobj.get("translation"));
								}
								if(!translations.isEmpty()){
									meta.put("translations", translations);
								}
							} catch(Exception e) {
								Log.e(TAG, Log.getStackTraceString(e));
							}
                            if (msgobj.containsKey("addinfo")) {
                                addinfo = (String) msgobj.get("addinfo");//No I18N
                            }
                            // Per-entry thread handling, which replaces chid when the entry names
                            // a threadchatid.
                            if (ctype.equals("11")) {
                                try {
	                                if (msgobj.containsKey("threadchatid")) {
	                                    chid = (String) msgobj.get("threadchatid");//No I18N
	                                }
	                                if (msgobj.containsKey("channelData")) {
	                                	meta.put("channelData", msgobj.get("channelData"));
									}
	                                if (msgobj.containsKey("parentchatid")) {
	                                    meta.put("parentchatid", (String)msgobj.get("parentchatid"));
	                                }
	                                if (msgobj.containsKey("parentmsguid")) {
	                                    meta.put("parentmsguid", (String)msgobj.get("parentmsguid"));
	                                }
									if (msgobj.containsKey("parentmessagesenderid")) {
										meta.put("parentmessagesenderid", (String)msgobj.get("parentmessagesenderid"));
									}
	                                if (msgobj.containsKey("title")) {
	                                    meta.put("threadtitle", (String) msgobj.get("title"));
	                                }
	                                if (msgobj.containsKey("pcount")) {
	                                    meta.put("pcount", Integer.valueOf((String) msgobj.get("pcount")));
	                                }
                                } catch(Exception e) {
                                    Log.e(TAG, Log.getStackTraceString(e));
                                }
                            }
                            if(h!=null){
                                meta.put("h", h);
							}
                            if(ht!=null){
                                meta.put("ht", ht);
							}
							try {
								if (msgobj.containsKey("includesenderinunread") && (Boolean) msgobj.get("includesenderinunread")) {
									meta.put("unread", true);
								}
							} catch(Exception e) {
								Log.e(TAG, Log.getStackTraceString(e));
							}
                            // "version" is preferred over "revision", and a non-Integer value
                            // leaves version at -1 so no revision is added.
                            int version = -1;
							try {
	                            if (msgobj.containsKey("version")) {
									version = Integer.valueOf((Integer) msgobj.get("version"));
	                            } else if(msgobj.containsKey("revision")) {
									version = Integer.valueOf((Integer) msgobj.get("revision"));
	                            }
							} catch(Exception e) {
								Log.e(TAG, Log.getStackTraceString(e));
							}
                            if(version != -1) {
                                meta.put("revision", version);
                            }
                            if(customgroup != null) {
                                meta.put("customgroup", customgroup);
                            }
                            Object msg = msgobj.get("msg");//No I18N
                            // A missing or non-numeric ctype throws here and is caught by this
                            // branch's own catch.
                            ArrayList<ChatInterface> chatlist = wmshandler.get(Integer.valueOf(ctype));
                            if (chatlist != null) {
                                if (mtype == MType.WM_TXT_MSG.getNumericType()) {
                                    for (ChatInterface chat : chatlist) {
                                        chat.onMessage(chid, sender, dname, history, msg, msgid, msguid, time, nc, addinfo, metaobj, m, meta);
                                    }
                                } else if (mtype == MType.WM_NFY_ATTACH.getNumericType()) {
                                    for (ChatInterface chat : chatlist) {
                                        chat.onAttachment(chid, sender, dname, msg, msgid, msguid, history, mod, nc, time, addinfo, metaobj, m, meta);
                                    }
                                }
                            }
                        }
                      } catch (Exception e) {
                          Log.e(TAG, Log.getStackTraceString(e));
                      }
                    } else if (mtype == MType.WM_NFY_USERSTATUS.getNumericType()) {
                        // The local String status shadows the adapter's Status field inside this
                        // branch, so code added here that means the connection state must use the
                        // field explicitly.
                        Hashtable msgobj = (Hashtable) message.get("msg");//No I18N
                        String chid = (String) msgobj.get("chid");//No I18N
                        String uname = (String) msgobj.get("uname");//No I18N
                        String dname = (String) msgobj.get("dname");//No I18N
                        String scode = (String) msgobj.get("scode");//No I18N
                        String smsg = (String) msgobj.get("smsg");//No I18N
                        String status = (String) msgobj.get("status");//No I18N
                        String ctype = (String) msgobj.get("ctype");//No I18N
                        ArrayList<ChatInterface> chatlist = wmshandler.get(Integer.valueOf(ctype));
                        if (chatlist != null) {
                            for (ChatInterface chat : chatlist) {
                                // Only "1" (member in) and "0" (member out) are delivered, and any
                                // other value is ignored. A missing status throws and the outer
                                // catch drops the frame.
                                if (status.equals("1")) {
                                    chat.onMemberIn(chid, uname, dname, new UserStatus(scode, smsg));
                                } else if (status.equals("0")) {
                                    chat.onMemberOut(chid, uname, dname, new UserStatus(scode, smsg));
                                }
                            }
                        }

                    } else if (mtype == MType.WM_NFY_MEMBERADD.getNumericType()) {
                        // Reports members added to a chat. The operator's id and name come from
                        // the optional opruser table, and subscribercount is passed in
                        // otherDetails when it is not blank.
                        Hashtable msgobj = (Hashtable) message.get("msg");//No I18N
                        String chid = (String) msgobj.get("chid");//No I18N
                        String time = (String) msgobj.get("time");//No I18N
                        String pcount = (String) msgobj.get("pcount");//No I18N
                        Object opuserobj = msgobj.get("opruser");
                        String opuname = "";
						String opnname = "";
						// When opruser is not a table, both operator values stay empty strings.
						// When it has both uname and zuid, zuid wins; for example uname "u1" with
						// zuid "z1" yields "z1".
						if(opuserobj instanceof Hashtable){
							Hashtable opuser = (Hashtable)opuserobj;//No I18N
							if(opuser.containsKey("uname"))
							opuname = (String) opuser.get("uname");//No I18N
							if(opuser.containsKey("zuid"))
								opuname = (String) opuser.get("zuid");//No I18N
							if(opuser.containsKey("nname"))
								opnname = (String) opuser.get("nname");//No I18N

						}
                        ArrayList userslist = (ArrayList) msgobj.get("users");//No I18N
                        String ctype = (String) msgobj.get("ctype");//No I18N
                        // For thread chats the thread id replaces the chat id, as in the message
                        // branches.
                        if (ctype.equals("11") && msgobj.containsKey("threadchatid")){
                            chid = (String) msgobj.get("threadchatid");//No I18N
						}
						String subscribercount = null;
						if(msgobj.containsKey("subscribercount")) {
							subscribercount = (String) msgobj.get("subscribercount");//No I18N
						}
						Hashtable<Object, Object> otherDetails =  new Hashtable<>();
						if(subscribercount != null && !subscribercount.trim().isEmpty()) {
							otherDetails.put("subscribercount", subscribercount);
						}
                        ArrayList<ChatInterface> chatlist = wmshandler.get(Integer.valueOf(ctype));
                        if (chatlist != null) {
                            for (ChatInterface chat : chatlist) {
                                chat.onMembersAdded(chid, opuname, opnname,userslist, pcount, time, otherDetails);
                            }
                        }

                    } else if (mtype == MType.WM_NFY_MEMBERDELETE.getNumericType()) {
                        // Mirror of the member-add branch for removed members, with the same
                        // operator and thread-id rules.
                        Hashtable msgobj = (Hashtable) message.get("msg");//No I18N
                        String chid = (String) msgobj.get("chid");//No I18N
                        String time = (String) msgobj.get("time");//No I18N
                        String pcount = (String) msgobj.get("pcount");//No I18N
                        Object opuserobj = msgobj.get("opruser");
                        String opuname = "";
                        String opnname = "";
                        if(opuserobj instanceof Hashtable){
                            Hashtable opuser = (Hashtable)opuserobj;//No I18N
                            if(opuser.containsKey("uname"))
                            opuname = (String) opuser.get("uname");//No I18N
                            if(opuser.containsKey("zuid"))
                                opuname = (String) opuser.get("zuid");//No I18N
                            if(opuser.containsKey("nname"))
                                opnname = (String) opuser.get("nname");//No I18N

						}
                        ArrayList userslist = (ArrayList) msgobj.get("users");//No I18N
                        String ctype = (String) msgobj.get("ctype");//No I18N
                        if (ctype.equals("11") && msgobj.containsKey("threadchatid")){
                            chid = (String) msgobj.get("threadchatid");//No I18N
                        }
                        String subscribercount = null;
                        if(msgobj.containsKey("subscribercount")) {
                            subscribercount = (String) msgobj.get("subscribercount");//No I18N
                        }
                        Hashtable<Object, Object> otherdetails = new Hashtable<>();
                        if(subscribercount != null && !subscribercount.trim().isEmpty()) {
                            otherdetails.put("subscribercount", subscribercount);
                        }
                        ArrayList<ChatInterface> chatlist = wmshandler.get(Integer.valueOf(ctype));
                        if (chatlist != null) {
                            for (ChatInterface chat : chatlist) {
                                chat.onMembersDeleted(chid, opuname, opnname,userslist, pcount, time, otherdetails);
                            }
                        }

                    } else if (mtype == MType.WM_NFY_INVITE.getNumericType()) {
                        // Invitations pass only the chat id, the user's zuid and nname to each
                        // handler of the chat type.
                        Hashtable msgobj = (Hashtable) message.get("msg");//No I18N
                        String chid = (String) msgobj.get("chid");//No I18N
                        String zuid = (String) msgobj.get("zuid");//No I18N
                        String nname = (String) msgobj.get("nname");//No I18N
                        String ctype = (String) msgobj.get("ctype");//No I18N

                        ArrayList<ChatInterface> chatlist = wmshandler.get(Integer.valueOf(ctype));
                        if (chatlist != null) {
                            for (ChatInterface chat : chatlist) {
                                chat.onInvite(chid, zuid, nname);
                            }
                        }

                    } else if (mtype == MType.WM_NFY_REMOVE.getNumericType()) {
                        // Mirror of the invite branch for removals.
                        Hashtable msgobj = (Hashtable) message.get("msg");//No I18N
                        String chid = (String) msgobj.get("chid");//No I18N
                        String zuid = (String) msgobj.get("zuid");//No I18N
                        String nname = (String) msgobj.get("nname");//No I18N
                        String ctype = (String) msgobj.get("ctype");//No I18N

                        ArrayList<ChatInterface> chatlist = wmshandler.get(Integer.valueOf(ctype));
                        if (chatlist != null) {
                            for (ChatInterface chat : chatlist) {
                                chat.onRemove(chid, zuid, nname);
                            }
                        }

                    } else if (mtype == MType.WM_NFY_INFOMSG.getNumericType()) {
                        // Info messages nest a second msg table that holds the action details.
                        // mode, title and access are passed as status, action and metaaction, and
                        // the remaining keys come from the outer table.
                        Hashtable msgobj = (Hashtable) message.get("msg");//No I18N
                        String chid = (String) msgobj.get("chid");//No I18N
                        Hashtable msginf = (Hashtable) msgobj.get("msg");//No I18N
                        String status = (String) msginf.get("mode");//No I18N
                        String action = (String) msginf.get("title");//No I18N
                        String metaaction = (String) msginf.get("access");//No I18N
                        // opruser is read without a null check a few lines below, so an info
                        // message without it is dropped by the outer catch.
                        Hashtable opruser = (Hashtable) msginf.get("opruser");//No I18N
						Hashtable oprcontext = (Hashtable) msginf.get("oprcontext");//No I18N
						Object lmsgtime = msgobj.get("lmsgtime");//No I18N
                        Hashtable meta = new Hashtable();
						Object botlist = msginf.get("botlist");//No I18N
                        // botlist is kept only when it is an ArrayList, and other shapes are
                        // ignored.
                        if(botlist instanceof ArrayList) {
                            meta.put("botlist", botlist);
                        }
						if(oprcontext != null) {
							meta.put("oprcontext", oprcontext);
						}
						
						if(lmsgtime != null) {
                            meta.put("lmsgtime", lmsgtime);
                           }
                        Object  lmsguid = msgobj.get("lmsguid");//No I18N
                        if(lmsguid != null) {
                            meta.put("lmsguid", lmsguid);
                           }
						String pcount = (String) msgobj.get("pcount");//No I18N
						// A pcount that is blank after trimming is left out of meta.
						if(pcount != null && pcount.trim().length() > 0) {
                            meta.put("pcount", pcount);
                        }
                        String opuname = (String) opruser.get("zuid");//No I18N
                        String opnname = (String) opruser.get("nname");//No I18N
                        String ctype = (String) msgobj.get("ctype");//No I18N
                        if (ctype.equals("11") && msgobj.containsKey("threadchatid")){
                            chid = (String) msgobj.get("threadchatid");//No I18N
						}
						String msguid = (String) msgobj.get("msguid");//No I18N
						String addinfo = (String) msgobj.get("addinfo");//No I18N
						String time = (String) msgobj.get("time");//No I18N
						// Fall back to the nested msg when userslist is not a non-empty Hashtable
						Object userslist = msginf.get("userslist");//No I18N
						String customgroup = (String) msgobj.get("customgroup");//No I18N
						// Example: userslist holding an empty table, or a list, is replaced by the
						// nested msg value, or by null when that key is absent, so handlers
						// receive whichever of the two carries data.
						if(!(userslist instanceof Hashtable<?, ?>) || ((Hashtable<?, ?>)userslist).isEmpty()) {
							userslist = msginf.containsKey("msg") ? msginf.get("msg") : null;
						}
						ArrayList<ChatInterface> chatlist = wmshandler.get(Integer.valueOf(ctype));
						if (chatlist != null) {
							for (ChatInterface chat : chatlist) {
								chat.onInfoMessage(chid, status, metaaction, action, opuname, opnname, userslist, time,
										   msguid, addinfo, ctype, customgroup, meta);
							}
						}
                    } else if (mtype == MType.WM_NFY_TYPING.getNumericType()) {
                        // The "oc" value packs chat id, chat type and user id separated by colons.
                        // For example "c1:3:u9" gives chid "c1", ctype "3" and zuid "u9". A split
                        // limit of 4 keeps any further colons in a fourth part that is ignored,
                        // and fewer than three parts throws and drops the frame.
                        Hashtable msgobj = (Hashtable) message.get("msg");//No I18N
                        String oc = (String) msgobj.get("oc");//No I18N
                        String[] tmp = oc.split(":", 4);//No I18N
                        String chid = tmp[0];
                        String ctype = tmp[1];
                        String zuid = tmp[2];
                        ArrayList<ChatInterface> chatlist = wmshandler.get(Integer.valueOf(ctype));
                        if (chatlist != null) {
                            for (ChatInterface chat : chatlist) {
                                chat.onTyping(chid, zuid, msgobj);
                            }
                        }

                    } else if (mtype == MType.WM_NFY_IDLE.getNumericType()) {
                        // Same "oc" layout as typing; handlers get only the chat and user ids.
                        Hashtable msgobj = (Hashtable) message.get("msg");//No I18N
                        String oc = (String) msgobj.get("oc");//No I18N
                        String[] tmp = oc.split(":", 4);//No I18N
                        String chid = tmp[0];
                        String ctype = tmp[1];
                        String zuid = tmp[2];
                        ArrayList<ChatInterface> chatlist = wmshandler.get(Integer.valueOf(ctype));
                        if (chatlist != null) {
                            for (ChatInterface chat : chatlist) {
                                chat.onIdle(chid, zuid);
                            }
                        }

                    } else if (mtype == MType.WM_NFY_TXTENTRD.getNumericType()) {
                        // Same "oc" layout, reporting that the user has entered text.
                        Hashtable msgobj = (Hashtable) message.get("msg");//No I18N
                        String oc = (String) msgobj.get("oc");//No I18N
                        String[] tmp = oc.split(":", 4);//No I18N
                        String chid = tmp[0];
                        String ctype = tmp[1];
                        String zuid = tmp[2];
                        ArrayList<ChatInterface> chatlist = wmshandler.get(Integer.valueOf(ctype));
                        if (chatlist != null) {
                            for (ChatInterface chat : chatlist) {
                                chat.onTextEntered(chid, zuid);
                            }
                        }

                    } else if (mtype == MType.WM_NFY_TITLECHANGE.getNumericType()) {
                        // Same "oc" layout; the new title is read from the nested msg table, and a
                        // missing nested table throws and drops the frame.
                        Hashtable msgobj = (Hashtable) message.get("msg");//No I18N
                        String oc = (String) msgobj.get("oc");//No I18N
                        String[] tmp = oc.split(":", 4);//No I18N
                        String chid = tmp[0];
                        String ctype = tmp[1];
                        String zuid = tmp[2];
                        String title = (String) ((Hashtable) msgobj.get("msg")).get("title");//No I18N
                        String time = (String) msgobj.get("time");//No I18N
                        ArrayList<ChatInterface> chatlist = wmshandler.get(Integer.valueOf(ctype));
                        if (chatlist != null) {
                            for (ChatInterface chat : chatlist) {
                                chat.onTitleChange(chid, zuid, title, time, msgobj);
                            }
                        }

                    } else if (mtype == MType.WM_CONTACTS_MSG.getNumericType()) {
                        // Contact events are chosen by status string: "-1" invite, "10" accept,
                        // "-4" delete, "-3" add and "-5" remove. Other status values go to
                        // mhandler as a generic message, but only when a ContactsHandler is
                        // registered.
                        Hashtable msgobj = (Hashtable) message.get("msg");//No I18N

                        String status = (String) msgobj.get("status");//No I18N
                        String zuid = (String) msgobj.get("zuid");//No I18N
                        String uname = (String) msgobj.get("uname");//No I18N
                        String email = (String) msgobj.get("email");//No I18N
                        String dname = (String) msgobj.get("dname");//No I18N
                        String st = (String) msgobj.get("st");//No I18N

                        String scode = (String) msgobj.get("scode");//No I18N
                        String smsg = (String) msgobj.get("smsg");//No I18N

                        if (conthandler != null) {
                            if (status.equals("-1")) {//No I18N
                                conthandler.onInvite(zuid, uname, dname, email, st, scode, smsg);
                            } else if (status.equals("10")) {//No I18N
                                conthandler.onAccept(zuid, uname, dname, email, st, scode, smsg);
                            } else if (status.equals("-4")) {//No I18N
                                conthandler.onDelete(zuid, uname, dname, email, st, scode, smsg);
                            } else if (status.equals("-3")) {//No I18N
                                conthandler.onAdd(zuid, uname, dname, email, st, scode, smsg);
                            } else if (status.equals("-5")) {//No I18N
                                conthandler.onRemove(zuid, uname, dname, email, st, scode, smsg);
                            } else {
                                if (mhandler != null) {
                                    mhandler.onMessage(mtype, msgobj);
                                }
                            }
                        }

                    } else if (mtype == MType.WM_STATUS_CHANGE.getNumericType()) {
                        // The whole msg table goes to the contacts handler without further
                        // parsing.
                        Hashtable msgobj = (Hashtable) message.get("msg");//No I18N

                        if (conthandler != null) {
                            conthandler.onStatusChange(msgobj);
                        }

                    } else if (mtype == MType.WM_CUSTOM_MSG.getNumericType()) {
                        // Custom messages pass the raw msg object, whatever its type.
                        Object msgObj = message.get("msg");//No I18N

                        if (mhandler != null) {
                            mhandler.onCustomMessage(msgObj);
                        }

                    } else if (mtype == MType.WM_CROSSPRD_MSG.getNumericType()) {
                        // The product code from the frame is wrapped in a WmsService so the
                        // handler knows which service sent the message.
                        String prdcode = (String) message.get("prd");//No I18N

                        Object msgObj = message.get("msg");//No I18N

                        if (mhandler != null) {
                            mhandler.onCrossProductMessage(new WmsService(prdcode), msgObj);
                        }
                    } else if (mtype == MType.ZOHO_MSG.getNumericType()) {
                        // These fields use upper-case keys. Missing keys arrive at the handler as
                        // null, while a missing msg table throws and drops the frame.
                        Hashtable msgobj = (Hashtable) message.get("msg");//No I18N
                        String prdcode = (String) message.get("prd");//No I18N

                        Object msg = msgobj.get("MSG");//No I18N
                        String url = (String) msgobj.get("URL");//No I18N
                        String urlstring = (String) msgobj.get("URLSTRING");//No I18N
                        String category = (String) msgobj.get("CATEGORY");//No I18N
                        String sender = (String) msgobj.get("SENDER");//No I18N
                        Object attachments = msgobj.get("ATTACHMENTS");//No I18N

                        String params = (String) msgobj.get("PARAMS");//No I18N
                        String id = (String) msgobj.get("ID");//No I18N
                        String dname = (String) msgobj.get("DNAME");//No I18N
                        String orgs = (String) msgobj.get("ORGS");//No I18N
                        String groups = (String) msgobj.get("GROUPS");//No I18N

                        if (mhandler != null) {
                            mhandler.onZohoMessage(new WmsService(prdcode), msg, url, urlstring, category, sender, attachments, params, id, dname, orgs, groups);
                        }
                    } else if (mtype == MType.WM_ACS_MSG.getNumericType()) {
                        // Passes the ACS type and its data object unchanged.
                        Hashtable msgobj = (Hashtable) message.get("msg");//No I18N

                        String type = (String) msgobj.get("type");//No I18N
                        Object data = msgobj.get("data");//No I18N

                        if (mhandler != null) {
                            mhandler.onACSMessage(type, data);
                        }

                    } else if (mtype == MType.WM_CONTACTS_UPDATE.getNumericType()
                            || mtype == MType.WM_CONTACTS_DETAILS.getNumericType()) {
                        // The optional top-level meta count is passed as a string offset with full
                        // contact updates. Detail updates pass only the msg table.
                        Hashtable msgobj = (Hashtable) message.get("msg");//No I18N
                        String offset = null;
                        if (message.containsKey("meta")) {
                            Hashtable meta = (Hashtable) message.get("meta");//No I18N
                            if (meta.containsKey("count")) {
                                offset = String.valueOf(meta.get("count"));//No I18N
                            }
                        }
                        if (conthandler != null) {
                            if (mtype == MType.WM_CONTACTS_UPDATE.getNumericType()) {
                                conthandler.onReinit(msgobj, offset);
                            } else {
                                conthandler.onUpdate(msgobj);
                            }
                        }
                    } else if (mtype == -1) {
                        // mtype -1 asks for an immediate reconnect, which is skipped while the
                        // session is on hold so that resume stays in control.
                        boolean hold = pex.isHold();//To check whether we are in resume/hold state
                        if (!hold) {
                            try {
                                // The two-argument reconnect is used, unlike startReconnect, which
                                // passes the stored host, sid and xa.
                                pex.reconnect(null, null);
                            } catch (WMSCommunicationException e) {
                                Log.e(TAG, Log.getStackTraceString(e));
                            }
                        }
                    } else if (mtype == -25) {
                        // mtype -25 moves the session to another host. A non-blank domain is
                        // stored for later connects and retries, and the stored session is cleared
                        // because it belonged to the old host. The retry delays start again from
                        // the first entry and the socket is closed. A missing or blank domain is
                        // ignored.
                        String domain = null;
                        if(message.containsKey("domain")) {
                            domain = (String)message.get("domain");//No I18N
                        }
                        if(domain != null && domain.trim().length() > 0) {
                            updomain = domain.trim();
                            // Set before the shutdown so the disconnect that follows is not
                            // reported to chandler as a normal close.
                            serverdisconnect = true;
                            clearSid();
                            recvar = 0;
                            try {
                                pex.shutDown();//Closing the Socket connection
                            } catch(Exception e) {
                                Log.e(TAG, Log.getStackTraceString(e));
                            }
                        }
                    } else if (mtype >= 250 && mtype <= 253) {
                        // Presence updates in the range 250 to 253 pass the whole frame, not just
                        // its msg table.
                        if (mhandler != null) {
                            mhandler.onPresenceChange(message);
                        }
                    } else {
                        // mtype -5 and -2 end automatic retries, so the disconnect that follows is
                        // treated as forced and reported as onDisconnect(true). The frame is still
                        // forwarded below.
                        if(mtype == -5 || mtype == -2) {
                            isforcedisconnect = true;
                            cancelTimer();
                            recvar = 0;
                        }
                        Object msgObj = message.get("msg");//No I18N
                        if (mhandler != null) {
                            mhandler.onMessage(mtype, msgObj);
                        }
                    }

                // Reports how long the dispatch took, keyed by mtype. In the text and attachment
                // branches this is the last inner mtype, which may differ from the frame's.
                try {
                    if (chandler != null) {
                        chandler.onPerfLog("" + mtype, (System.currentTimeMillis() - start));
                    }
                } catch (Exception e) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
            } catch(Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
		}
	}
	/**
	 * Receives connection events and supplies domain, headers and background state. Several
	 * callbacks use it without a null check, so it is expected to be registered before connect.
	 */
	private ConnectionHandler chandler = null;	
	/**
	 * Receives generic, custom, cross-product, ACS and presence messages. Each use is guarded, so
	 * frames for it are dropped while it is null.
	 */
	private MessageHandler mhandler = null;

    private ContactsHandler conthandler = null;
	/**
	 * Created on the first connect and never cleared afterwards. Methods that dereference it
	 * directly throw before that, and some of them catch the exception.
	 */
	private PEX pex = null;
	private Status status = Status.DISCONNECTED;
	/**
	 * True after hold, disconnect, setNoReconnect or mtype -5 or -2. It blocks automatic retries
	 * and makes onDisconnect report a forced close. resume and connect reset it.
	 */
	private boolean isforcedisconnect = false;
	/**
	 * Index into rectime, kept between 0 and 3 by the retry task and reset to 0 whenever a
	 * connection succeeds or retries are cancelled.
	 */
	public int recvar = 0;
	/**
	 * True while a retry cycle is scheduled, so that repeated disconnect callbacks do not start a
	 * second cycle.
	 */
	public boolean isreconnect = false;
	/**
	 * Session values from the mtype 0 handshake, sent back through pex.init and pex.reconnect and
	 * cleared by clearSid.
	 */
	private String sid = null;
	private String xa = null;
	/**
	 * Guards only the lazy creation of pex in connect; the rest of connect runs outside it.
	 */
	private final Object conLock = new Object();
	private final Object timerLock = new Object();
	/**
	 * Retry delays in milliseconds. The list is fixed in size, and because schedule reads up to
	 * index 3, any replacement must keep at least four entries.
	 */
	public List<Long> rectime = Arrays.asList(3000l,5000l,15000l,30000l);
	/**
	 * Start time of the current connect or reconnect attempt, or 0 when no timing log is pending.
	 */
	private Long contime = 0l;
	private Timer timer;
	private boolean serverdisconnect = false;
	/**
	 * Maps a chat type number to the handlers that receive its events. Lists are created on first
	 * registration and removed once they become empty.
	 */
	private final HashMap<Integer,ArrayList<ChatInterface>> wmshandler = new HashMap<Integer, ArrayList<ChatInterface>>();
	/**
	 * Host set by mtype -25. When present it replaces subdomain.domain in connect and is passed to
	 * every reconnect.
	 */
	private String updomain = null;
	private boolean compressionenabled = false;
	/**
	 * Applied only when connect creates the PEX instance, so changing it afterwards does not reach
	 * an existing one.
	 */
	private int logLevel = 1;

	/**
	 * Adds the handler to the list for this chat type unless an equal handler is already there,
	 * creating the list on first use. A null type or handler is ignored. The list is written back
	 * into the map so that a new list is stored.
	 */
	public void registerHandler(BaseChatAPI.handlerType ctype, ChatHandler chatHandler) {
		if (ctype!=null && chatHandler!=null){
			ArrayList<ChatInterface> chatlist;
			if(wmshandler.containsKey(ctype.getNumericType())){
				chatlist = wmshandler.get(ctype.getNumericType());
			} else {
				chatlist = new ArrayList<>();
			}
			if(chatlist != null) {
				if(!chatlist.contains(chatHandler)) {
					chatlist.add(chatHandler);
					wmshandler.put(ctype.getNumericType(),chatlist);
				}
			}
		}
	}
	/**
	 * Removes one handler by equality and drops the chat type's entry when no handlers remain. An
	 * unknown type is ignored.
	 */
	public void unregisterHandler(BaseChatAPI.handlerType ctype, Object chatlist) {
		if(ctype!=null){
			ArrayList handlers = null;
        	if(wmshandler.containsKey(ctype.getNumericType())) {
				handlers = wmshandler.get(ctype.getNumericType());
            }
        	if(handlers == null) {
        		return;
        	}
        	handlers.remove(chatlist);
            if(handlers.isEmpty()) {
                wmshandler.remove(ctype.getNumericType());
            }
		}
	}
	/**
	 * Drops every handler for the chat type at once. The list is cleared first, so any other
	 * holder of that list also sees it empty.
	 */
	public void unregisterHandler(BaseChatAPI.handlerType ctype) {
		if(ctype!=null){
	        if (wmshandler.containsKey(ctype.getNumericType())) {
				ArrayList handlers = wmshandler.get(ctype.getNumericType());
				if (handlers != null) {
					handlers.clear();
				}
	            wmshandler.remove(ctype.getNumericType());
	        }
		}
	}

	/**
	 * Same registration rules as the ChatHandler overload, for entity chats. The list is used
	 * without a null check, which relies on the map holding no null values.
	 */
	public void registerHandler(BaseChatAPI.handlerType ctype, EntityChatHandler chatHandler) {
		if (ctype!=null && chatHandler!=null){
			ArrayList<ChatInterface> chatlist;
			if(wmshandler.containsKey(ctype.getNumericType())){
				chatlist = wmshandler.get(ctype.getNumericType());
			} else {
				chatlist = new ArrayList<>();
			}
			if(!chatlist.contains(chatHandler)) {
				chatlist.add(chatHandler);
				wmshandler.put(ctype.getNumericType(),chatlist);
			}
		}
	}

	/**
	 * Same registration rules, for bot handlers.
	 */
	public void registerHandler(BaseChatAPI.handlerType ctype, BotHandler chatHandler) {
		if (ctype!=null && chatHandler!=null){
			ArrayList<ChatInterface> chatlist;
			if(wmshandler.containsKey(ctype.getNumericType())) {
				chatlist = wmshandler.get(ctype.getNumericType());
			} else {
				chatlist = new ArrayList<>();
			}
			if(!chatlist.contains(chatHandler)) {
				chatlist.add(chatHandler);
				wmshandler.put(ctype.getNumericType(), chatlist);
			}
		}
	}

	/**
	 * Same registration rules, for collaboration handlers.
	 */
	public void registerHandler(BaseChatAPI.handlerType ctype, CollaborationHandler chatHandler) {
		if (ctype!=null && chatHandler!=null){
			ArrayList<ChatInterface> chatlist;
			if(wmshandler.containsKey(ctype.getNumericType())){
				chatlist = wmshandler.get(ctype.getNumericType());
			} else {
				chatlist = new ArrayList<>();
			}
			if(!chatlist.contains(chatHandler)) {
				chatlist.add(chatHandler);
				wmshandler.put(ctype.getNumericType(),chatlist);
			}
		}
	}

	/**
	 * Same registration rules, for custom chat handlers.
	 */
	public void registerHandler(BaseChatAPI.handlerType ctype, CustomChatHandler chatHandler) {
		if (ctype!=null && chatHandler!=null){
			ArrayList<ChatInterface> chatlist;
			if(wmshandler.containsKey(ctype.getNumericType())) {
				chatlist = wmshandler.get(ctype.getNumericType());
			} else {
				chatlist = new ArrayList<>();
			}
			if(!chatlist.contains(chatHandler)) {
				chatlist.add(chatHandler);
				wmshandler.put(ctype.getNumericType(),chatlist);
			}
		}
	}

	/**
	 * Same registration rules, for presence group handlers.
	 */
	public void registerHandler(BaseChatAPI.handlerType ctype, PresenceGroupHandler chatHandler) {
		if (ctype!=null && chatHandler!=null){
			ArrayList<ChatInterface> chatlist;
			if(wmshandler.containsKey(ctype.getNumericType())){
				chatlist = wmshandler.get(ctype.getNumericType());
			} else {
				chatlist = new ArrayList<>();
			}
			if(!chatlist.contains(chatHandler)) {
				chatlist.add(chatHandler);
				wmshandler.put(ctype.getNumericType(),chatlist);
			}
		}
	}

	/**
	 * Same registration rules, for service chat handlers.
	 */
	public void registerHandler(BaseChatAPI.handlerType ctype, ServiceChatHandler chatHandler) {
		if (ctype!=null && chatHandler!=null){
			ArrayList<ChatInterface> chatlist;
			if(wmshandler.containsKey(ctype.getNumericType())) {
				chatlist = wmshandler.get(ctype.getNumericType());
			} else {
				chatlist = new ArrayList<>();
			}
			if(!chatlist.contains(chatHandler)){
				chatlist.add(chatHandler);
				wmshandler.put(ctype.getNumericType(), chatlist);
			}
		}
	}

	/**
	 * Same registration rules, for channel handlers.
	 */
	public void registerHandler(BaseChatAPI.handlerType ctype, ChannelHandler chatHandler) {
		if (ctype!=null && chatHandler!=null) {
			ArrayList<ChatInterface> chatlist;
			if(wmshandler.containsKey(ctype.getNumericType())) {
				chatlist = wmshandler.get(ctype.getNumericType());
			} else {
				chatlist = new ArrayList<>();
			}
			if(!chatlist.contains(chatHandler)){
				chatlist.add(chatHandler);
				wmshandler.put(ctype.getNumericType(), chatlist);
			}
		}
	}


    /**
     * Same registration rules, for thread handlers.
     */
    public void registerHandler(BaseChatAPI.handlerType ctype,ThreadHandler chatHandler) {
        if (ctype!=null && chatHandler!=null) {
            ArrayList<ChatInterface> chatlist;
            if(wmshandler.containsKey(ctype.getNumericType())) {
				chatlist = wmshandler.get(ctype.getNumericType());
            } else {
                chatlist = new ArrayList<>();
            }
            if(!chatlist.contains(chatHandler)){
                chatlist.add(chatHandler);
                wmshandler.put(ctype.getNumericType(), chatlist);
            }
        }
    }

    /**
     * Replaces any earlier connection handler, because only one is kept.
     */
    public void registerHandler(ConnectionHandler chandler) {
		this.chandler = chandler;
	}
	public void registerMessageHandler(MessageHandler mhandler) {
		this.mhandler = mhandler;
	}
	public void registerContactsHandler(ContactsHandler conthandler) {
        this.conthandler = conthandler;
    }
	/**
	 * Sends an event only while CONNECTED and otherwise throws PEXException 101. Failures inside
	 * pex.process are logged and not rethrown, so callers cannot tell from here whether the event
	 * was sent.
	 */
	public void process(PEXEvent event) throws PEXException, WMSCommunicationException {
		if(status != Status.CONNECTED) {
			throw new PEXException(101,"No connection available");
		} else {
			try {
				pex.process(event);
			} catch(Exception e) {
				Log.e(TAG,Log.getStackTraceString(e));
			}
		}
	}

	/**
	 * Same connection check as process, but errors from pex.fetchRoundTripTime reach the caller.
	 */
	public void fetchRoundTripTime(RTTHandler rttHandler) throws PEXException, WMSCommunicationException {
		if(status != Status.CONNECTED) {
			throw new PEXException(101,"No connection available");
		} else {
			pex.fetchRoundTripTime(rttHandler);
		}
	}

	public void setLogLevel(int level) {
		logLevel = level;
	}

	public boolean isConnected() {
		return status == Status.CONNECTED;
	}
	/**
	 * Always disables automatic retries, even when not connected, so a disconnect while held is
	 * reported as forced. pex.hold is called only when the session is CONNECTED.
	 */
	public void hold() {
		setNoReconnect();
		if(status == Status.CONNECTED) {
			try {
				//This is to handle Foreground/Background state of the app
				pex.hold();
			} catch(Exception e) {
				Log.e(TAG, Log.getStackTraceString(e));
			}
		}
	}
	/**
	 * Reports false both before connect has created pex and when pex.isHold throws.
	 */
	public boolean isHold() {
		boolean hold = false;
		try {
			if(pex != null) {
                hold = pex.isHold();
            }
		} catch(Exception e) { }
		return hold;
	}
	/**
	 * Skipped when DISCONNECTED, so after disconnect a new connect is needed instead. Otherwise it
	 * clears the forced-close mark so that later disconnects retry again, and resumes PEX.
	 */
	public void resume() {
		try {
			if(status != Status.DISCONNECTED) {
				isforcedisconnect = false;
				//This is to handle Foreground/Background state of the app
				pex.resume();
			}
		} catch(Exception e) {
			Log.e("WMPEXAdapter",Log.getStackTraceString(e));
		}
	}
	
	/**
	 * Clears both the fields and the matching system properties, so the next init or reconnect
	 * starts a new session instead of resuming the old one.
	 */
	public void clearSid() {
        sid = null;
        xa = null;
        
        // Remove the sid and xa values stored as system properties
        java.lang.System.clearProperty("sid");
        java.lang.System.clearProperty("xa");
	}
	/**
	 * Retries are turned off before the socket is closed, so the resulting onDisconnect reports a
	 * forced close and schedules no retry. Before connect, the missing pex throws inside the try
	 * and is logged.
	 */
	public void disconnect() {
        setNoReconnect();
		try {
			status = Status.DISCONNECTED;
			pex.shutDown();
		} catch(Exception e) {
			Log.e(TAG,Log.getStackTraceString(e));
		}
	}
    /**
     * Used by hold, disconnect and background detection. It marks any coming disconnect as forced
     * and stops any pending retry.
     */
    public void setNoReconnect() {
        isforcedisconnect = true;
        cancelTimer();
        recvar = 0;
    }

    /**
     * Cancels and releases the Timer under its lock so that schedule and connect never see a
     * cancelled Timer. Calling it with no timer does nothing.
     */
    private void cancelTimer() {
        synchronized (timerLock) {
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
        }
    }
    /**
     * Read by connect and startReconnect right before each PEX init or reconnect, so a change
     * takes effect on the next attempt.
     */
    public void setCompressionEnabled(boolean compressionenabled)
    {
    	this.compressionenabled = compressionenabled;
    }
	/**
	 * Starts a session only from DISCONNECTED, or from RECONNECTED after resetting the retry
	 * cycle. While on hold or already CONNECTED it returns without opening anything. It throws
	 * WMSCommunicationException when chandler, the domain or the subdomain is missing, and
	 * rethrows errors of that type from pex.init.
	 */
	public void connect(Context appcontext, PEXCredentials userCredentials, String wmsKey, WmsService wmsService, WmsConfig wmsConfig, boolean isNewAppInstall, Hashtable otherInputs) throws WMSCommunicationException {
		synchronized (conLock) {
			// The handler and log level are set only once, when the PEX instance is first
			// obtained.
			if(pex == null) {
				pex = PEX.getInstance();

				pex.setHandler(new WMSPEXConnectionHandler());
				pex.setLogLevel(logLevel);
			}
            // This Timer is not scheduled here; schedule later cancels it and creates its own.
            synchronized (timerLock) {
                if (timer == null) {
                    timer = new Timer();
                }
            }
		}
		
		
		//This is to handle Foreground/Background state of the app
		if(isHold()) {
            // A held session is brought back by resume, not by connect.
            return;
        }
		// A connect call during an attempt in progress only clears the forced-close mark and does
		// not start a second init.
		if(status == Status.CONNECTING) {
            isforcedisconnect = false;
        }
		// A pending automatic retry is abandoned, and the status drops to DISCONNECTED so that the
		// block below starts a fresh init.
		if(status == Status.RECONNECTED) {
            isreconnect = false;
            cancelTimer();
            recvar = 0;
            status = Status.DISCONNECTED;
        }
		// Checked on every call that is not on hold, even when already connected.
		if(chandler  == null || chandler.getDomain() == null || chandler.getDomain().trim().length() == 0 || chandler.getSubDomain() == null || chandler.getSubDomain().trim().length()==0) {
			throw new WMSCommunicationException("Domain and SubDomain should be given");
		}

		// Only this state starts a new init; CONNECTING and CONNECTED fall through without further
		// action.
		if(status == Status.DISCONNECTED) {
            status = Status.CONNECTING;
            isreconnect = false;
            cancelTimer();
            isforcedisconnect = false;
            
			String wmssp = chandler.isSSL() ? "wss" : "ws";
			String wmsurl = wmssp + "://" + chandler.getSubDomain() + "." + chandler.getDomain();
            if(updomain != null) {
                wmsurl = wmssp + "://" + updomain;
            }
			pex.setEventTimeout(60);
			try {
                // Starts the timer whose elapsed time is logged when the socket opens and when the
                // first connected event arrives.
                contime = System.currentTimeMillis();
                chandler.onBeforeconnect();
                if (chandler != null) {
                    chandler.onLog("connect started --->");
                }
                pex.setCompressionEnabled(compressionenabled);
				// sid and xa are null on the first connect and after clearSid, and otherwise carry
				// the previous session.
				pex.init(appcontext, wmsurl + "/pconnect", wmsKey, wmsService, wmsConfig, userCredentials, isNewAppInstall, otherInputs, sid, xa);
			} catch (WMSCommunicationException wmsce) {
				// Only communication errors reach the caller. Any other failure is logged, and
				// status stays CONNECTING.
				throw wmsce;
			} catch (Exception e) {
				Log.e(TAG, Log.getStackTraceString(e));
			}
		}
	}
	
	/**
	 * Called from the retry timer. It restarts the timing log and reconnects with the stored host,
	 * sid and xa. Errors are logged instead of thrown, so the timer task still goes on to
	 * reschedule.
	 */
	private void startReconnect() {
		try {
            contime = System.currentTimeMillis();
            pex.setCompressionEnabled(compressionenabled);
			pex.reconnect(updomain,sid,xa);
		} catch(Exception e) {
			Log.e(TAG,Log.getStackTraceString(e));
		}
	}
	
	// Passes the updated OAuth token to PEX
	public void updateOauthToken (String token, long expiryTimeStamp){
		 // Needs connect to have run first, because pex is null until then.
		 pex.updateOauthToken(token, expiryTimeStamp);
	}
}
