/*
 * Closed set of band states, each carrying the band title plus its own data, such as direction,
 * icon resource, meeting count or answer status.
 */
package com.zoho.cliq.chatclient.ui.call.band.data

sealed class CallBandType(open val title:String) {

    data class Ringing(val isIncoming: Boolean,override val title:String):CallBandType(title)

    /**
     * isMeeting decides whether JoinedBandContent shows the timer instead of the status.
     */
    data class Joined(override val title:String , val icon:Int , val isMeeting:Boolean): CallBandType(title)

    data class Transfer(override val title:String,val icon:Int):CallBandType(title)

    data class OnGoingMeeting(override val title:String,val icon:Int):CallBandType(title)

    data class OnGoingMultipleMeeting(override val title:String,val meetingCount:Int,val icon:Int):CallBandType(title)

    data class OnGoingBot(override val title:String,val isAnswered:Boolean):CallBandType(title)
}
