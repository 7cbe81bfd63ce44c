/*
 * Pairs a presence code with its message; each code carries its string form and the numeric code
 * of the matching Status entry.
 */
package com.zoho.cliq.chatclient.remote_work.domain.entities

import com.zoho.cliq.chatclient.status.domain.entities.Status

class QuickStatus(val code: Code, val message: String) {
    enum class Code(val value: String, val sCode: Int) {
        Available("available", Status.AVAILABLE.statusCode),
        Busy("busy", Status.BUSY.statusCode),
        Away("away", Status.AWAY.statusCode),
        Dnd("dnd", Status.DND.statusCode),
        Invisible("invisible", Status.INVISIBLE.statusCode)
    }
}
