/*
 * Converts stored integers into BySetPosition values and gives each position a label as UiText.
 */
@file:JvmName("BySetPositionKt")

package com.zoho.cliq.chatclient.ui.calendar.domain.entities

import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.ui.R

/**
 * Reverses the enum's value; any other integer, such as 0 or 5, throws IllegalArgumentException.
 */
fun getBySetPositionFromIntValue(value: Int) : BySetPosition {
    return when(value) {
        1 -> BySetPosition.FIRST
        2 -> BySetPosition.SECOND
        3 -> BySetPosition.THIRD
        4 -> BySetPosition.FOURTH
        -1 -> BySetPosition.LAST
        else -> throw IllegalArgumentException("By set position should be in the range of 1,2,3,4,-1, but the value is $value")
    }
}

fun BySetPosition.stringValue() : UiText {
    // The when covers every entry with no else branch, so adding an enum value will not compile
    // until it gets a label here.
    return when(this) {
        BySetPosition.FIRST -> UiText.StringResource(R.string.first)
        BySetPosition.SECOND -> UiText.StringResource(R.string.second)
        BySetPosition.THIRD -> UiText.StringResource(R.string.third)
        BySetPosition.FOURTH -> UiText.StringResource(R.string.fourth)
        BySetPosition.LAST -> UiText.StringResource(R.string.last)
    }
}
