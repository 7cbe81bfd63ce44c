/*
 * Maps each participant role to the lowercase string held in type.
 */
package com.zoho.cliq.chatclient.calls.domain.entities

enum class ParticipantRole(val type:String){
    Host("host"),
    CoHost("cohost")
}
