/*
 * Lists TempMessageBottomSheetItem entries as bottom-sheet rows, each with a tinted icon and a
 * coloured title. A tap reports only the row's item type to the click listener, never its
 * position.
 */
package com.zoho.cliq.chatclient.ui.adapter

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.chat.tempmessage.TempMessageBottomSheetItem
import com.zoho.cliq.chatclient.ui.chat.tempmessage.TempMessageBottomSheetItemClickListener

class TempMessageActionBottomSheetAdapter(
    private val items: List<TempMessageBottomSheetItem>,
    private val tempMessageBottomSheetItemClickListener: TempMessageBottomSheetItemClickListener
) :
    RecyclerView.Adapter<TempMessageActionBottomSheetAdapter.ViewHolder>() {

    /**
     * Both views are looked up once per holder. The lateinit fields throw if the layout lacks
     * either id.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var bottomSheetIcon: ImageView
        lateinit var bottomSheetTitle: TextView

        init {
            bottomSheetIcon = itemView.findViewById(R.id.iv_btm_icon)
            bottomSheetTitle = itemView.findViewById(R.id.tv_btm_title)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.bottom_sheet_item_with_icon, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // getDrawable can return null for a missing resource. The safe call then skips the tint,
        // and setImageDrawable(null) clears any icon left from a recycled row.
        val iconDrawable = holder.itemView.context.getDrawable(item.iconId)
        // SRC_IN replaces the drawable's colours with iconTint while keeping its shape.
        iconDrawable?.setColorFilter(item.iconTint, PorterDuff.Mode.SRC_IN)
        holder.bottomSheetIcon.setImageDrawable(iconDrawable)
        holder.bottomSheetTitle.text = item.title
        holder.bottomSheetTitle.setTextColor(item.textColor)

        // The listener is replaced on every bind, so a recycled row always reports the item it
        // currently shows.
        holder.itemView.setOnClickListener {
            tempMessageBottomSheetItemClickListener.onClick(item.type)
        }
    }

    /**
     * The size of the list passed in at construction.
     */
    override fun getItemCount(): Int {
        return items.size
    }
}
