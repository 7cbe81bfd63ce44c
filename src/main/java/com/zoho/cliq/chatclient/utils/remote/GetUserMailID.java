/*
 * Looks up contact details for participants of one chat that have no local record yet, on its own
 * thread started by fetch. Once a token is obtained, it takes the chat's participants and drops
 * every zuid found in the contacts query or the contact-invite query. The remaining zuids are sent
 * to getzohousers.api in one request. Each user in the reply is stored as a contact invite unless
 * an invite row already exists for it or it is the current user. Failures are logged and end the
 * run.
 */
package com.zoho.cliq.chatclient.utils.remote;

import android.database.Cursor;
import android.util.Log;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.api.callbacks.CliqInteralIAMTokenListener;
import com.zoho.cliq.chatclient.local.queries.ZohoContactInviteQueries;
import com.zoho.cliq.chatclient.local.queries.ZohoContactQueries;
import com.zoho.cliq.chatclient.remote.constants.URLConstants;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;
import com.zoho.wms.common.HttpDataWraper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

public class GetUserMailID extends Thread {
	private String chid;
	private CliqUser cliqUser;
	/**
	 * Stores both values before start() so that run sees them; calling fetch a second time on the
	 * same object makes Thread.start throw IllegalThreadStateException.
	 */
	public void fetch(CliqUser cliqUser,String chid){
		this.chid=chid;
		this.cliqUser = cliqUser;
		start();
	}
	@Override
	public void run() {
		// All of the work runs inside onComplete, so the token is available for the HTTP request
		// further down.
		CliqSdk.getToken(cliqUser, new CliqInteralIAMTokenListener() {
			@Override
			public void onComplete(String iamToken) {
				Cursor cursor = null;
				try {
					// The table's keys are treated as zuids, and matching entries are later
					// removed from this same table.
					Hashtable et=ChatServiceUtil.getChatObj(cliqUser,chid).getParticipants();
					Enumeration entE = et.keys();
					String zuids = null;
					// Builds a quoted, comma-separated list; for example, keys 11 and 22 give
					// "'11','22'". It stays null when there are no participants, and then both
					// queries are skipped.
					while (entE.hasMoreElements()) {
						String zuid=(String)entE.nextElement();
						if(zuids==null){
							zuids="'"+zuid+"'";
						} else {
							zuids+=",'"+zuid+"'";
						}
					}
					if (zuids!=null) {
						cursor = ZohoContactQueries.INSTANCE.getContactsByZuidsWhereEmailNotNull(cliqUser,zuids);
						// Stays null until either query returns a row, and collects zuids from the
						// contacts query and the invites query alike.
						ArrayList<String> zuidlist = null;
						while (cursor.moveToNext()) {
							String zuid = cursor.getString(cursor.getColumnIndex("ZUID"));
							if (zuidlist==null) {
								zuidlist = new ArrayList<String>();
							}
							zuidlist.add(zuid);
						}
						cursor.close();
						cursor =ZohoContactInviteQueries.INSTANCE.getContactByZuids(cliqUser,zuids);
						while (cursor.moveToNext()) {
							String zuid = cursor.getString(cursor.getColumnIndex("ZUID"));
							if (zuidlist==null) {
								zuidlist = new ArrayList<String>();
							}
							zuidlist.add(zuid);
						}
						cursor.close();
						// After the removals, only participants with neither a contact row nor an
						// invite row are left in the table.
						if (zuidlist!=null) {
							Iterator<String> iterator = zuidlist.iterator();
							while (iterator.hasNext()) {
								et.remove(iterator.next());
							}
						}
					}
					// Builds an unquoted list for the ulist parameter, for example "11,22"; it is
					// null when every participant was removed.
					Enumeration ent = et.keys();
					String zuidVal = null;
					while (ent.hasMoreElements()) {
						String zuid=(String)ent.nextElement();
						if(zuidVal==null){
							zuidVal=zuid;
						} else {
							zuidVal+=","+zuid;
						}
					}
					try {
						String url = URLConstants.getResolvedUrl(cliqUser,"getzohousers.api");
						// An empty list sends no request at all.
						if(zuidVal!=null && zuidVal.trim().length()!=0) {
							url+="?ulist="+zuidVal;
							HttpURLConnection urlConnection = ChatServiceUtil.getURLConnection(cliqUser, url, iamToken);
							urlConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
							urlConnection.setConnectTimeout(30000);
							urlConnection.setReadTimeout(30000);
							urlConnection.setInstanceFollowRedirects( true );
							try {
							int status = urlConnection.getResponseCode();
							if (status == HttpURLConnection.HTTP_OK) {
								InputStream in = urlConnection.getInputStream();
								BufferedReader reader = new BufferedReader( new InputStreamReader( in ) );
								String tmp = "";
								String response="";
								try {
									while ((tmp = reader.readLine() ) != null) {
										response+=tmp;
									}
								} finally {
									reader.close();
								}
								if (response!=null && response.trim().length()>0) {
									// The reply is parsed as a list, and its first entry's
									// objString maps each uid to a list of name, mail, status and
									// busy, read by position.
									ArrayList<Hashtable<String, Object>> responseTable = (ArrayList<Hashtable<String, Object>>)HttpDataWraper.getObject(response);
									Hashtable<String, Object> ht = responseTable.get(0);
									Hashtable<String, ArrayList<Object>> objString = (Hashtable<String, ArrayList<Object>>)ht.get("objString");
									Enumeration enumeration = objString.keys();
									while (enumeration.hasMoreElements()) {
										String uid = (String)enumeration.nextElement();
										ArrayList<Object> userItem = objString.get(uid);
										String userName = (String)userItem.get(0);
										String mailid = (String)userItem.get(1);
										Integer userstatus = (Integer)userItem.get(2);
										Integer busy=(Integer)userItem.get(3);
										try {
											cursor=ZohoContactInviteQueries.INSTANCE.getZUIdsByWMSId(cliqUser,uid);
											// Inserts only when no invite row exists for the uid
											// and the uid is not the signed-in user's own, so a
											// repeated run adds no duplicate invites.
											if(!cursor.moveToNext() && !uid.equals(cliqUser.getZuid())){
												ZohoContactInviteQueries.INSTANCE.insertContactInvite(cliqUser,CliqSdk.getAppContext().getContentResolver(),uid,userName,mailid,String.valueOf(userstatus),String.valueOf(busy));
											}
										} catch (Exception e) {
											// a failed lookup or insert only skips this user
										}finally {
											// The cursor is closed after each user whether or not
											// the lookup or insert threw.
											try {
												cursor.close();
												cursor = null;
											}
											catch (Exception e){
												// closing failures are ignored
											}
										}
									}
								}
							} else {
								// A status other than 200 is passed to checkAndLogOut, and the
								// body is not read.
								CliqSdk.checkAndLogOut(cliqUser, status);
							}
							} finally {
								// Disconnects even when reading or parsing the body throws.
								urlConnection.disconnect();
							}
						}
					} catch(Exception e) {
						Log.e("ZohoCliq", Log.getStackTraceString(e));
					}
				} catch(Exception ex) {
					Log.e("ZohoCliq",Log.getStackTraceString(ex));
				}
			}
			@Override
			public void onError() {
			}
		});
	}
}
