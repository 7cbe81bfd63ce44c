/*
 * Lists bottom sheet actions as rows with an icon and a title, and reports the tapped row's type
 * to the click listener. Each row's icon is loaded from the item's iconId and colored with its
 * iconTint. The title takes the item's text and textColor.
 */
package com.zoho.cliq.chatclient.ui.dlp

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.dlp.approvals.ApprovalsBottomSheetItem
import com.zoho.cliq.chatclient.ui.dlp.approvals.ApprovalsBottomSheetItemClickListener

class ApprovalsMoreBtmSheetAdapter(
    private val items: List<ApprovalsBottomSheetItem>,
    private val approvalsBottomSheetItemClickListener: ApprovalsBottomSheetItemClickListener
) : RecyclerView.Adapter<ApprovalsMoreBtmSheetAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var bottomSheetIcon: ImageView = itemView.findViewById(R.id.iv_btm_icon)
        var bottomSheetTitle: TextView = itemView.findViewById(R.id.tv_btm_title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.bottom_sheet_item_with_icon, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]

        val drawable = holder.itemView.context.getDrawable(item.iconId)
        // SRC_IN keeps the icon's shape, taken from its alpha, and paints that shape entirely in
        // iconTint.
        drawable?.setColorFilter(item.iconTint, PorterDuff.Mode.SRC_IN)

        holder.bottomSheetIcon.setImageDrawable(drawable)
        holder.bottomSheetTitle.text = item.title

        // The value is passed to setTextColor(Int), so it is used as a color value, not as a
        // resource id.
        holder.bottomSheetTitle.setTextColor(item.textColor)

        // The click listener is replaced on every bind, so a recycled row always reports the type
        // of the item it currently shows.
        holder.itemView.setOnClickListener {
            approvalsBottomSheetItemClickListener.onClick(item.type)
        }
    }

    override fun getItemCount(): Int = items.size
}
