/*
 * Tells ListAdapter how to match log groups across submissions.
 */
package com.zoho.cliq.chatclient.ui.applogger.adapter

import androidx.recyclerview.widget.DiffUtil

object LogDiffUtil: DiffUtil.ItemCallback<LogListObject>() {
    override fun areItemsTheSame(
        oldItem: LogListObject,
        newItem: LogListObject
    ): Boolean {
        // Identity compares comma-joined lines, so ["a,b"] and ["a","b"] count as one item.
        return oldItem.list.joinToString(",") == newItem.list.joinToString(",")
    }

    override fun areContentsTheSame(
        oldItem: LogListObject,
        newItem: LogListObject
    ): Boolean {
        return oldItem.list.toList() == newItem.list.toList()
                && oldItem.isLastIndex == newItem.isLastIndex
    }
}
