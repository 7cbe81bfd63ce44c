/*
 * Pairs an optional header, call entry and ongoing-call list, each defaulting to null.
 */
package com.zoho.cliq.chatclient.calls.domain.entities

data class CallsDataWithHeader(
    val header : String? = null,
    val data: CallsData? = null,
    val ongoingCall: List<OngoingCall>? = null,
){
    /**
     * Copies shallowly: header and data stay the same references, and only ongoingCall becomes
     * calls, which may be null.
     */
    fun deepCopy(
        calls : List<OngoingCall>?
    ): CallsDataWithHeader {
        return copy(
            header = this.header,
            data = this.data,
            ongoingCall = calls
        )
    }
}
