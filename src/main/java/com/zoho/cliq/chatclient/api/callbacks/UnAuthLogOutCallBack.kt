/*
 * Passed to checkAndLogOut. It either logs the user out or retains them, with a status
 * description.
 */
package com.zoho.cliq.chatclient.api.callbacks

interface UnAuthLogOutCallBack {
    fun logoutUser()
    fun retainUser(statusDesc:String)
}
