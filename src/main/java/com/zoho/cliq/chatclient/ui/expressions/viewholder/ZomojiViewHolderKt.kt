/*
 * Builds a ZomojiViewHolder for the receiver parent. By default the cell fills the parent's width,
 * wraps its height to its content and gets a fixed dp padding.
 */
@file:JvmName("ZomojiViewHolderKt")

package com.zoho.cliq.chatclient.ui.expressions.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.expressions.models.CellMeasurement
import com.zoho.cliq.chatclient.expressions.models.Padding
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.databinding.ItemZomojiBinding

internal fun ViewGroup.createZomojiViewHolder(
    cellMeasurement: CellMeasurement = CellMeasurement(
        width = RecyclerView.LayoutParams.MATCH_PARENT,
        height = RecyclerView.LayoutParams.WRAP_CONTENT,
        padding = Padding(8.dp.intPx, 6.dp.intPx, 8.dp.intPx, 6.dp.intPx)
    )
): ZomojiViewHolder {
    // Passing false keeps the view detached, because RecyclerView attaches item views itself. The
    // parent still supplies the layout params during inflation.
    val binding = ItemZomojiBinding.inflate(LayoutInflater.from(context), this, false)
    return ZomojiViewHolder(binding, cellMeasurement)
}
