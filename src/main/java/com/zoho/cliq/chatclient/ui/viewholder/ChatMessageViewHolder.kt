/*
 * Base RecyclerView holder for chat message rows that adds no behavior.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

open class ChatMessageViewHolder(itemView: View):
    RecyclerView.ViewHolder(itemView) {

}
