/*
 * Plain holder for the bottom sheet header row, with nothing bound to it.
 */
package com.zoho.cliq.chatclient.ui.pin.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PinBottomSheetHeaderViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView)
