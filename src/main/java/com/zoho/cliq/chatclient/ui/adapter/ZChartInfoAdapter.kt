/*
 * Shows a fixed list of string pairs as RecyclerView rows, each inflated from the bottom-sheet
 * item layout. The list is set once at construction, so the row count is always its size, and each
 * bind puts the pair's first string in the title view and its second in the percentage view.
 */
package com.zoho.cliq.chatclient.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.views.FontTextView

internal class ZChartInfoAdapter(
        private val items: List<Pair<String, String>>,
) : RecyclerView.Adapter<ZChartInfoAdapter.ViewHolder>() {
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemTitle: FontTextView = itemView.findViewById(R.id.zchart_bottom_sheet_item_title)
        val itemPercentage: FontTextView =
                itemView.findViewById(R.id.zchart_bottom_sheet_item_percentage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while the row
        // still gets the parent's layout params.
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.zchart_bottom_sheet_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.itemTitle.text = item.first
        holder.itemPercentage.text = item.second
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
