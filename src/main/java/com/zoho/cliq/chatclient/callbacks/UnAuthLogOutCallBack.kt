/*
 * Two outcomes for a listener: keep the user with a status text, or log out.
 */
package com.zoho.cliq.chatclient.callbacks

interface UnAuthLogOutCallBack {

    fun retainUser(statusDesc:String)

    fun logoutUser()

}
