/*
 * Int codes for the kinds of formatted message content, from the unformatted original and plain
 * text through images, lists, tables, labels and several chart layouts.
 */
package com.zoho.cliq.chatclient.ui.constants

object FormattedMessageTypes {
    const val ORIGINAL = 0
    const val TEXT = 1
    const val IMAGES = 2
    const val LIST = 3
    const val TABLE = 4
    const val LABEL = 5
    const val PIE_CHART = 6
    const val DOUGHNUT_CHART = 7
    const val SEMI_DOUGHNUT_CHART = 8
    const val TREND = 9
    const val VERTICAL_STACKED_BAR = 10
    const val VERTICAL_BAR = 11
    const val HORIZONTAL_STACKED_BAR = 12
    const val HORIZONTAL_BAR = 13
}
