package com.zoho.cliq.chatclient.ui.attachment.fragments

import com.zoho.cliq.chatclient.ui.attachment.model.Places

/**
 * Ascending by distance, so the nearest place sorts first.
 */
internal object LocationDistanceComparator : Comparator<Places> {
    override fun compare(obj1: Places, obj2: Places): Int {
        return compareValues(obj1.distance, obj2.distance)
    }
}
