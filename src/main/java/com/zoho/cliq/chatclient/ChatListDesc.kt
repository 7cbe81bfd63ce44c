/*
 * Holds a chat list description with its time and sender details. isSameName reports a match when
 * the sender equals the stored wmsid or the display names are equal, with both checks ignoring
 * case.
 */
package com.zoho.cliq.chatclient

import android.text.Spanned
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.utils.CommonUtil

class ChatListDesc(val desc: Spanned?, val lmtime: Long, private val sender: String?, private val dName: String?, val isChange: Boolean)  {

    fun isSameName(cliqUser: CliqUser, currentDName: String?) : Boolean {
        val wmsId = CommonUtil.getMySharedPreference(cliqUser.zuid).getString("wmsid", null)
        if (sender != null && sender.equals(wmsId, true))
            return true
        if (currentDName != null && dName != null && dName.equals(currentDName, true))
            return true
        return false
    }
}
