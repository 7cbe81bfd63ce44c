/*
 * Gives each ending choice a fixed English label and lists the choices with SpecificDate first,
 * the reverse of their declaration order.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

import com.zoho.cliq.chatclient.UiText

fun EndRepeatEvent.getDefaultText(): UiText {
    return if(this == EndRepeatEvent.EndsAfter) {
        UiText.DynamicString("Ends after")
    }else {
        UiText.DynamicString("Specific date")
    }
}

fun getEndRepeatEventOptions(): List<EndRepeatEvent> {
    return listOf(
        EndRepeatEvent.SpecificDate,
        EndRepeatEvent.EndsAfter
    )
}
