/*
 * Static helpers for commands stored locally. Lookups go through CommandQueries cursors, and each
 * cursor is closed in a finally block. Failures are logged and answered with a fallback: 0, null
 * or false. processCommands sends each server command map to processCommand, which flattens the
 * map into columns and inserts or updates the stored row. Other helpers filter option lists, build
 * the default image URL for system commands, check which chat types may use a command, and read
 * location bits from the stored permission value.
 */
package com.zoho.cliq.chatclient.utils.chat;

import android.database.Cursor;
import android.util.Log;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.chats.Suggestions;
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager;
import com.zoho.cliq.chatclient.local.queries.CommandQueries;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.log.LogPurposes;
import com.zoho.cliq.chatclient.utils.log.LogType;
import com.zoho.cliq.chatclient.utils.log.PNSEvent;
import com.zoho.messenger.api.BaseChatAPI;
import com.zoho.wms.common.HttpDataWraper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

public class CommandsUtil
{
	/**
	 * Reads only the first matching row. It returns 0 when no command has that name and also when
	 * the query fails, so a caller cannot tell those two cases apart.
	 */
	public static long getCommandID(CliqUser cliqUser, String name) {
		Cursor cur=null;
		long id=0;
		try {
			cur = CommandQueries.INSTANCE.queryCommandsByName(cliqUser, name);
			if(cur.moveToNext()){
				id=cur.getLong(cur.getColumnIndexOrThrow("ID"));
			}
		}catch (Exception ex){
			Log.e("ZohoCliq",Log.getStackTraceString(ex));
			return 0;
		}finally {
			if(cur != null) {
				cur.close();
			}
		}
		return id;
	}
	
	/**
	 * Returns null when the command is not stored, when the query throws, or when the PHOTOID
	 * column itself holds null.
	 */
	public static String getCommandPhotoID(CliqUser cliqUser, String commandid)
	{
		Cursor cur=null;
		String photoid=null;
		
		try
		{
			cur = CommandQueries.INSTANCE.getCommandById(cliqUser, commandid);
			
			if(cur.moveToNext())
			{
				photoid=cur.getString(cur.getColumnIndexOrThrow("PHOTOID"));	
			}
		}
		catch(Exception ex)
		{
			Log.e("ZohoCliq",Log.getStackTraceString(ex));
		}
		finally
		{
			if(cur != null)
			{
				cur.close();
			}
		}
		
		return photoid;
	}
	
	/**
	 * Linear search on option id that returns the first match, or null. optionid must not be null,
	 * because equals is called on it.
	 */
	public static CustomMap getOption(ArrayList<CustomMap> commandoptions,String optionid)
	{
		for(int i=0;i < commandoptions.size();i++)
		{
			CustomMap option=commandoptions.get(i);
			
			if(optionid.equals(option.getId()))
			{
				return option;
			}
		}
		
		return null;
	}
	
	/**
	 * Keeps options whose id contains optionquery, case-sensitively, and that are not already
	 * selected, in their original order. Example: ids title, time and to, query "ti" and time
	 * selected give [title]. An empty query matches every non-null id.
	 */
	public static ArrayList<CustomMap> getFilteredOptions(ArrayList<CustomMap> commandoptions,ArrayList<CustomMap> selectedoptions,String optionquery)
	{
		ArrayList<CustomMap> filteredoptions=new ArrayList<>();
		ArrayList<String> selectedids=new ArrayList<>();
		
		for(CustomMap selectedoption:selectedoptions)
		{
			selectedids.add(selectedoption.getId());
		}
		
		for(CustomMap commandoption:commandoptions)
		{
			String optionname=commandoption.getId();
			if(optionname!=null && optionname.contains(optionquery) && !selectedids.contains(optionname))
			{
				filteredoptions.add(commandoption);
			}
		}
		
		return filteredoptions;
	}
	
	
	/**
	 * A null or empty input gives an empty list, never null, and each suggestion's map is added in
	 * input order.
	 */
	public static ArrayList<HashMap> parseSuggestions(ArrayList<Suggestions> suggestions)
	{
		ArrayList<HashMap> smaps = new ArrayList<HashMap>();
		
		if(suggestions!=null && !suggestions.isEmpty())
		{
			for(int i=0;i < suggestions.size();i++)
			{
				Suggestions suggestion=suggestions.get(i);
				HashMap smap=suggestion.getMap();
				smaps.add(smap);
			}
		}
		
		return smaps;
	}
	
	/**
	 * With a base URL B and commandid 42, the result is B/officechat/images/default/c42.png. It
	 * returns null when the configuration has no base URL or when reading the configuration
	 * throws.
	 */
	public static String getSystemCommandUrl(CliqUser cliqUser, String commandid)
	{
		try
		{
			String baseurl= ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().getBaseImageUrl();
			
			if(baseurl!=null)
			{
				return baseurl+"/"+String.format("officechat/images/default/c%1$s.png", commandid);
			}
		}
		catch(Exception ex)
		{
			Log.e("ZohoCliq",Log.getStackTraceString(ex));
		}
		
		return null;
	}

	/**
	 * A null allowedtype allows every chat type. Otherwise the string is parsed into a list, and
	 * the first entry that matches ctype returns true. For bots, "taz" matches only when the
	 * second dash-separated part of chid is b1, while "bot" matches any bot chid that has such a
	 * part. Parse errors, and a chid with no dash, end in the catch block and return false.
	 */
	public static boolean getCommandAllowedType(String chid, int ctype,String allowedtype)
	{

		try
		{
			if(allowedtype!=null)
			{
				ArrayList<String> allowedtypes= (ArrayList<String>) HttpDataWraper.getObject(allowedtype);

				for(String commandType : allowedtypes) {
					if(commandType.equalsIgnoreCase("chat") &&  (ctype==BaseChatAPI.handlerType.CHAT.getNumericType())){
						return true;
					}else if (commandType.equalsIgnoreCase("channel") &&  (ctype==BaseChatAPI.handlerType.CHANNEL.getNumericType())){
						return true;
					}else if ( ctype==BaseChatAPI.handlerType.BOT.getNumericType()){
						if(chid.split("-")[1]!=null && chid.split("-")[1].equalsIgnoreCase("b1") && commandType.equalsIgnoreCase("taz")){
							return true;
						}else if(commandType.equalsIgnoreCase("bot") && chid.split("-")[1]!=null){
							return true;
						}
					}
				}
			}else {
				return true;
			}
		}
		catch(Exception ex)
		{
			Log.e("ZohoCliq",Log.getStackTraceString(ex));
		}

		return false;
	}
	
	/**
	 * processCommand catches its own exceptions, so one command that fails to store does not stop
	 * the rest. Each element must be a Hashtable.
	 */
	public static void processCommands(CliqUser cliqUser, ArrayList commands)
	{
		if(commands != null && !commands.isEmpty())
		{
			for(int i = 0; i<commands.size(); i++)
			{
				processCommand(cliqUser, (Hashtable) commands.get(i));
			}
		}
	}
	
	/**
	 * Optional keys become null, or 0 for max_suggestions, when they are absent. Extension, teams
	 * and options are serialized back to strings for storage. The lookup by id decides whether
	 * insertCommand receives isrecordexists as true or false. Any failure is both sent as a PNS
	 * event with its stack trace and logged.
	 */
	public static void processCommand(CliqUser cliqUser, Hashtable commanddata)
	{
		Cursor cursor=null;
		
		try
		{
			String id = ZCUtil.getString(commanddata.get("id"));
			String displayname = ZCUtil.getString(commanddata.get("name"));
			String hint = ZCUtil.getString(commanddata.get("hint"));
			String photoid=null;
			if(commanddata.containsKey("photo_id")) {
				photoid = ZCUtil.getString(commanddata.get("photo_id"));
			}

			String storeAppId = null;
			if (commanddata.containsKey("store_app_id")) {
				storeAppId = ZCUtil.getString(commanddata.get("store_app_id"));
			}
			String creatorid = null, creatorname = null;

			if(commanddata.containsKey("creator")) {
				Hashtable creator = (Hashtable) commanddata.get("creator");
				creatorid = (String) creator.get("id");
				creatorname = (String) commanddata.get("creator_name");
			}
			
			int permission=ZCUtil.getInteger(commanddata.get("permission"));

			Object extension = commanddata.get("extension");

			extension = extension != null ? HttpDataWraper.getString(extension) : null;
					
			ArrayList teams = (ArrayList)commanddata.get("teams");
			
			String teamvalue = teams != null? HttpDataWraper.getString(teams) : null;
					
			String level = null;
			
			if(commanddata.containsKey("level")) {
				level = ZCUtil.getString(commanddata.get("level"));
			}
			
			Hashtable options=(Hashtable)commanddata.get("options");

			options=options != null? (Hashtable)commanddata.get("options") : null;
			
			String optionvalue = options != null ? HttpDataWraper.getString(options) : null;
			boolean hassuggestions = ZCUtil.getBoolean(commanddata.get("has_suggestions"));
			int max_suggestions=0;
			if(commanddata.containsKey("max_suggestions")){
				max_suggestions=ZCUtil.getInteger(commanddata.get("max_suggestions"));
			}
			String type = null;
			if(commanddata.containsKey("type")){
				type = ZCUtil.getString(commanddata.get("type"));
			}
			String allowedChatTypes = null;
			if(commanddata.containsKey("allowed_chat_types")){
				allowedChatTypes = ZCUtil.getString(commanddata.get("allowed_chat_types"));			}

		
			
			cursor = CommandQueries.INSTANCE.getCommandIdById(cliqUser, id);
			
			boolean isrecordexists =  cursor.moveToNext();
			CommandQueries.INSTANCE.insertCommand(cliqUser,
					CliqSdk.INSTANCE.getAppContext().getContentResolver(),
					id,
					displayname,
					type,
					creatorid,
					hint,
					creatorname,
					teamvalue,
					level,
					optionvalue,
					isrecordexists,
					photoid,
					hassuggestions,
					max_suggestions,
					allowedChatTypes,
					permission,
					(String) extension,
					storeAppId);

		}
		catch(Exception ex)
		{
			PNSEvent.log(cliqUser, LogType.CONNECT,
					LogPurposes.buildLogMessage(LogPurposes.COMMAND_INSERT_OPERATION_FAILED, LogPurposes.PLATFORM_COMMAND),
					eventBuilder -> eventBuilder.addCustomId("Exception " + Log.getStackTraceString(ex)));
			Log.e("ZohoCliq",Log.getStackTraceString(ex));
		}
		finally
		{
			if(cursor!=null)
			{
				cursor.close();
			}
		}
	}
	
	/**
	 * Returns 0, meaning no bits are set, when the command is missing or the query fails. Because
	 * of this, both location checks below return false in those cases.
	 */
	private static int getCommandPermission(CliqUser cliqUser, String commandid){
		
		int permission=0;
		
		Cursor cur=null;
		
		try
		{
			cur = CommandQueries.INSTANCE.getCommandById(cliqUser, commandid);
			if(cur.moveToNext()){
				permission=cur.getInt(cur.getColumnIndexOrThrow("PERMISSION"));
			}
		}
		catch(Exception ex)
		{
			Log.e("ZohoCliq",Log.getStackTraceString(ex));
		}
		finally
		{
			if(cur!=null)
			{
				cur.close();
			}
		}
		
		return permission;
	}
	
	/**
	 * Tests bit value 2. Example: permission 3 gives true here and in
	 * requiresLocationForExecution, while permission 1 gives false here.
	 */
	public static boolean requiresLocationForSuggestion(CliqUser cliqUser, String commandid){
		int permission=getCommandPermission(cliqUser, commandid);
		
		return (permission & 2) > 0;
	}
	
	public static boolean requiresLocationForExecution(CliqUser cliqUser, String commandid){
		int permission=getCommandPermission(cliqUser, commandid);
		
		return (permission & 1) > 0;
	}

}
