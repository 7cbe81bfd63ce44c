/*
 * Gives position-based access to message items and times, plus a notification that the data set
 * changed.
 */
package com.zoho.cliq.chatclient.ui.interfaces

import java.util.HashMap

public interface MessageAdapter {
    fun getMessageTime(position: Int): Long
    fun notifyDataSet()
    fun getMessageItem(position: Int): HashMap<*, *>?

}
