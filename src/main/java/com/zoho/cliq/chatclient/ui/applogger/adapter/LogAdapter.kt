/*
 * Shows groups of log lines in a RecyclerView. submitLogList wraps each inner list in a
 * LogListObject, marking only the final group as last, and passes the copy to ListAdapter.
 * ListAdapter diffs it against the current list with LogDiffUtil, and binding renders each group
 * as styled text through AdapterUtil.
 */
package com.zoho.cliq.chatclient.ui.applogger.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.ui.R

class LogAdapter: ListAdapter<LogListObject, LogAdapter.LogViewHolder>(LogDiffUtil) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogAdapter.LogViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.log_row, parent, false)
        return LogViewHolder(view)
   }

    override fun onBindViewHolder(holder: LogAdapter.LogViewHolder, position: Int) {
        val logObject = currentList[position]
        Log.e("TAG", "onBindViewHolder: $position")
        holder.txtLog.text =
            AdapterUtil.getSpannedLogs(logObject.isLastIndex, logObject.list)
    }

    fun submitLogList(list: List<List<String>>) {
        val logObject = mutableListOf<LogListObject>()

        // With three groups, only index 2 gets isLastIndex true. Appending a fourth group
        // therefore flips the old last item's flag, and LogDiffUtil rebinds it.
        list.forEachIndexed { index, strings ->
            logObject.add(LogListObject(list = strings, isLastIndex = index == list.lastIndex))
        }
        submitList(logObject.toList())
    }

    inner class LogViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val txtLog: TextView = view.findViewById(R.id.txt_log)
    }
}
