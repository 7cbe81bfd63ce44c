/*
 * Describes how a repeating event ends: after a number of occurrences or on a date, each variant
 * fixing its EndRepeatEvent type.
 */
package com.zoho.cliq.chatclient.calendar.model

import com.zoho.cliq.chatclient.calendar.domain.entities.EndRepeatEvent
import java.io.Serializable
import java.util.Date

sealed class EndRepeatEventValue(val endRepeatType: EndRepeatEvent):Serializable {

    class EndsAfter(val count:Int):EndRepeatEventValue(EndRepeatEvent.EndsAfter)

    class Until(val date:Date):EndRepeatEventValue(EndRepeatEvent.SpecificDate)

}
