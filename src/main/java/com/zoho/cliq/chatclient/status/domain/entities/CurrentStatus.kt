/*
 * Holds a status code, an optional message and a type, where default gives the available status
 * with no message.
 */
package com.zoho.cliq.chatclient.status.domain.entities

data class CurrentStatus(
    val sCode: Int,
    val statusMessage: String?,
    val sType: Int = 1
){
    override fun toString(): String {
        return "CurrentStatus | sCode:$sCode, sMsg:$statusMessage, sType:$sType"
    }

    companion object {
        val default: CurrentStatus
            get() {
                // sType falls back to 1 here.
                return CurrentStatus(Status.AVAILABLE.statusCode, null)
            }
    }
}
