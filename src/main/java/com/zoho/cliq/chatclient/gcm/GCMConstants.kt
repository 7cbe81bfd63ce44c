/*
 * Builds the device and token details sent for push registration, and stores the ins id in shared
 * preferences keyed by the network parent zuid. getDetailsForPush reads the stored ins id and the
 * push token. When there is no token, it reports the failure through AcknowledgementUtil and
 * returns null. Otherwise it fills a Hashtable with OS, app, token, channel and device fields.
 * writeINSID and readINSId use the same preference key under the same zuid, so readINSId returns
 * whatever writeINSID last stored.
 */
package com.zoho.cliq.chatclient.gcm

import android.content.Context
import android.os.Build
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.LogMessage
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.utils.AcknowledgementUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.NetworkUtil
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable
import kotlin.jvm.JvmStatic

object GCMConstants {
	const val NF_CHANNEL_MPN_MODE = "MPN"
	const val NF_CHANNEL_CNS_MODE = "CNS"

	/**
	 * Builds the details sent for push registration, or null when no push token is available
	 */

	@JvmStatic
	fun getDetailsForPush(cliqUser: CliqUser?, cxt: Context, nfChannelMode: String):Hashtable<String, Any?>? {
		val insid = readINSId(cliqUser)
		val token= GCMUtil.getRegisterId(cliqUser)
		// A null Token object and a Token with a null value both stop here, after the failure is
		// sent as an acknowledgement.
		if(token?.token==null){
			val logHT=Hashtable<String, Any>()
			logHT["type"] = "FCM Get Details"
			logHT["state"] = "FCM ID null"
			logHT["time"] =  System.currentTimeMillis().toString()
			if (cliqUser?.zuid != null) { logHT["zuid"] = "" + cliqUser.zuid }
			val stringToSend=HttpDataWraper.getString(logHT)
			AcknowledgementUtil(cliqUser,stringToSend).start()
			return null
		}
		// Each length taken mod 10 adds one digit to the string; for example, a 12-character BOARD
		// adds "2". The id therefore depends only on the lengths of these build strings.
		val duid = ("356" + Build.BOARD.length % 10 + Build.BRAND.length % 10
				+ Build.CPU_ABI.length % 10
				+ Build.DEVICE.length % 10 + Build.DISPLAY.length % 10
				+ Build.HOST.length % 10 + Build.ID.length
				% 10 + Build.MANUFACTURER.length
				% 10 + Build.MODEL.length % 10
				+ Build.PRODUCT.length
				% 10 + Build.TAGS.length % 10 + Build.TYPE.length % 10
				+ Build.USER.length % 10) //"356" followed by 13 digits.

		val hashtable=Hashtable<String, Any?>()
		hashtable["oscode"]="AND"
		// The uslz and uspre flavors send the context's package name; every other flavor sends the
		// SDK application id.
		hashtable["appid"]= if(CliqSdk.buildFlavor.equals("uslz",ignoreCase = true)
				|| CliqSdk.buildFlavor.equals("uspre",ignoreCase = true)) cxt.packageName else CliqSdk.applicationId()
		hashtable["nfid"] = token.token
		// serviceprovider is set only for Pushy tokens and is left out for all other token types.
		if (token.tokenType === GCMUtil.Token.TokenType.PUSHY) hashtable["serviceprovider"] =
				"PUSHY"
		hashtable["nfchannel"]=nfChannelMode
		// insid is left out entirely when no id has been stored yet.
		if (insid != null) hashtable["insid"] = insid
		hashtable["sinfo"]=Build.VERSION.RELEASE
		hashtable["dinfo"]= getDeviceName(cliqUser)
		hashtable["apnsmode"]="PRD"
		hashtable["duid"]=duid
		return hashtable
	}

	@JvmStatic
	fun writeINSID(cliqUser: CliqUser, insId: String?) {
		try {
			val prefs = CommonUtil.getMySharedPreference(NetworkUtil.getNetworkParentZuid(cliqUser.zuid)).edit()
			prefs.putString("newinsid", insId)
			prefs.apply()
		} catch (e: Exception) {
			LogMessage.e(e)
		}
	}

	@JvmStatic
	fun readINSId(cliqUser: CliqUser?): String? {
		try {
			// With a null user the block is skipped and the method returns null; a preference
			// error is logged and also gives null.
			cliqUser?.let {
				val prefs = CommonUtil.getMySharedPreference(NetworkUtil.getNetworkParentZuid(cliqUser.zuid))
				return prefs.getString("newinsid", null)
			}
		} catch (e: java.lang.Exception) {
			LogMessage.e(e)
		}
		return null
	}

	@JvmStatic
	fun getDeviceName(cliqUser: CliqUser?): String {
		// The user argument is ignored; the result is always the build model.
		return Build.MODEL
	}

}
