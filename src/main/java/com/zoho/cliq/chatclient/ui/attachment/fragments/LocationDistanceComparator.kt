/*
 * Orders Places by ascending distance, so sorting a list with it puts the nearest place first.
 */
package com.zoho.cliq.chatclient.ui.attachment.fragments

import com.zoho.cliq.chatclient.ui.attachment.model.Places

internal object LocationDistanceComparator : Comparator<Places> {
    override fun compare(first: Places, second: Places): Int {
        return compareValues(first.distance, second.distance)
    }
}
