/*
 * Callbacks for taps, double taps and long presses on ApprovalsFileAdapter file cards.
 */
package com.zoho.cliq.chatclient.ui.dlp

import android.view.View

interface ApprovalsFilesItemClickListener {

    fun onItemClicked(item: Map<*, *>)

    fun onDoubleTap()

    fun onContentLongClick(itemView: View, isLeft: Boolean,dx: Int, dy: Int)
}
