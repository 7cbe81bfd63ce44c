/*
 * Holds chat caches at two scopes. The companion maps hold GIF lists, link unfurl data and
 * per-message dynamic actions, and are shared by every instance. Each instance holds one
 * composer's state: reply target, message being edited, hidden unfurl links and retained composer
 * text. Storing unfurl data also copies any authentication consent value into the user's
 * preferences.
 */
package com.zoho.cliq.chatclient.chats

import android.text.Spannable
import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.domain.ReplyDetails.NormalReply
import com.zoho.cliq.chatclient.chats.domain.ReplyDetails.PrivateReply
import com.zoho.cliq.chatclient.constants.GifObject
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.preferences.CommonPrefUtilsKt
import java.util.HashMap
import java.util.Hashtable
import kotlin.jvm.JvmStatic

class ChatCache{
	
	companion object {
		private val gifcache: HashMap<String, ArrayList<GifObject>> = HashMap<String, ArrayList<GifObject>>()
		private val urlunfurldata: HashMap<String,Hashtable<*, *>> = HashMap<String,Hashtable<*, *>>()
		/**
		 * Hashtable rejects null keys and values, so a null action map would throw here.
		 */
		private val urlcommondynamicactions = Hashtable<String ,Hashtable<*, *>>()
		fun setGifs(key: String?, gifs: ArrayList<GifObject>?) {
			if(key!=null && gifs!=null)
			gifcache[key] = gifs
		}

		@JvmStatic
		fun setUnfurlData(cliqUser: CliqUser, url: String?, data: Hashtable<*, *>?) {
			if(url!=null && data!=null) {
				urlunfurldata[url] = data
				handleAuthenticationConsent(cliqUser, data)
			}
		}

		/**
		 * The preference is written only while the stored "authentication_consent" value is 0 or
		 * absent, so a recorded nonzero consent is not overwritten here.
		 */
		private fun handleAuthenticationConsent(cliqUser: CliqUser, data: Hashtable<*, *>) {
			try {
				if(data.containsKey("linkdetails")) {
					// A missing or wrongly typed "linkdetails" makes the !! below throw, and the
					// catch only logs it.
					val linkdetails = data["linkdetails"] as Hashtable<*, *>?
					if(linkdetails!!.containsKey("authentication_consent")) {
						val authentication_consent = ZCUtil.getInteger(linkdetails["authentication_consent"])
						val mySharedPreference = CommonUtil.getMySharedPreference(cliqUser.zuid)
						if(mySharedPreference.getInt("authentication_consent", 0) == 0) {
							CommonPrefUtilsKt.setAuthenticationConsent(cliqUser, authentication_consent)
						}
					}
				}
			} catch (ex: java.lang.Exception) {
				Log.e("ZohoCliq", Log.getStackTraceString(ex))
			}
		}

		@JvmStatic
		fun getUnfurlData(url: String): Hashtable<*, *>? {
			return if(urlunfurldata.containsKey(url)){
				urlunfurldata[url]
			}else null
		}

		@JvmStatic
		fun removeUnfurlData(url: String){
			if(urlunfurldata.containsKey(url)){
				urlunfurldata.remove(url)
			}
		}

		@JvmStatic
		fun clearUnfurlData(){
			urlunfurldata.clear()
		}

		@JvmStatic
		fun addUrlCommonDynamicAction(msgUId:String,urlCommonDynamicAction:Hashtable<*, *>){
			urlcommondynamicactions[msgUId] = urlCommonDynamicAction
		}

		@JvmStatic
		fun getUrlCommonDynamicAction(msguid:String?): Hashtable<*, *>? {
			try {
				if(msguid != null && urlcommondynamicactions.containsKey(msguid)) {
					val dynamicActions = urlcommondynamicactions[msguid]
					if(dynamicActions!=null && dynamicActions.containsKey("expires") && ZCUtil.getLong(dynamicActions["expires"]) > System.currentTimeMillis()) {
						return dynamicActions
					}
				}
			} catch (ex: Exception) {
				Log.e("ZohoCliq", Log.getStackTraceString(ex))
			}
			return null
		}

		@JvmStatic
		fun clearDynamicAction(msgUID:String?){
			if(msgUID!=null)
			urlcommondynamicactions.remove(msgUID)
		}
	}

	/**
	 * Links hidden in this composer. The same link can be added twice, and any one entry hides it.
	 */
	private val hideunfurldatalinks = ArrayList<String>()
	@JvmField
	var unfurlAppSuggestions = ArrayList<Hashtable<Any, Any>>()
	@JvmField
	var privateReply: PrivateReply? = null
	var normalReply: NormalReply? = null
		private set
	var replyMsgId: String? = null
		private set
	private var isnotify = false
	var istranscpritloadingonscroll = false
	var editMsgId: String? = null
		private set
	var editmsg: Spannable? = null
		private set
	var retainedComposerMessage: Spannable? = null

	/**
	 * The reply and its message id are always set together, so passing nulls clears both.
	 */
	fun setNormalReply(normalReply: NormalReply?, replyMsgId: String?){
		this.normalReply = normalReply
		this.replyMsgId = replyMsgId
	}

	fun setPrivateReply(privateReply: PrivateReply?){
		this.privateReply = privateReply
	}

	/**
	 * A null id also resets the notify flag. setEditMessageID changes only the id and leaves the
	 * flag and edit text as they are.
	 */
	fun setEditmsgid(editmsgid: String?,editmessage: Spannable?){
		this.editMsgId = editmsgid
		this.editmsg = editmessage
		if(editmsgid == null) isnotify = false
	}

	fun setEditMessageID(editMessageID: String?) {
		editMsgId = editMessageID
	}

	fun setIsEditNotify(isNotify: Boolean){
		isnotify = isNotify
	}

	fun isnotify(): Boolean{
		return isnotify
	}

	fun istranscpritloadingonscroll(): Boolean{
		return istranscpritloadingonscroll
	}

	fun clearUnfurlAppSuggestions(){
		unfurlAppSuggestions.clear()
	}

	fun setHideUnfurlUrl(link: String?) {
		if(link!=null)
		this.hideunfurldatalinks.add(link)
	}

	/**
	 * A null link is never shown.
	 */
	fun isShowUnfurlData(link: String?): Boolean {
		return link != null && !hideunfurldatalinks.contains(link)
	}

	fun clearUnfurlStatus() {
		hideunfurldatalinks.clear()
	}

	/**
	 * Also empties the shared companion maps, which affects every instance. Reply, edit and
	 * unfurlAppSuggestions state is left as it is.
	 */
	fun clear(){
		gifcache.clear()
		urlunfurldata.clear()
		hideunfurldatalinks.clear()
		urlcommondynamicactions.clear()
	}
}
