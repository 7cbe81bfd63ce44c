/*
 * Inflates the custom emoji item against this parent without attaching it and wraps it in a
 * holder.
 */
package com.zoho.cliq.chatclient.ui.expressions.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.expressions.models.CellMeasurement
import com.zoho.cliq.chatclient.expressions.models.Padding
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.databinding.ItemCustomEmojiBinding

/**
 * The default cell fills the width and wraps its height, with 8dp of padding on every side.
 * Callers can pass their own measurement for other grid sizes, because the holder applies whatever
 * it receives.
 */
internal fun ViewGroup.createCustomEmojiViewHolder(
    cellMeasurement: CellMeasurement = CellMeasurement(
        width = RecyclerView.LayoutParams.MATCH_PARENT,
        height = RecyclerView.LayoutParams.WRAP_CONTENT,
        padding = Padding(
            left = 8.dp.intPx,
            top = 8.dp.intPx,
            right = 8.dp.intPx,
            bottom = 8.dp.intPx
        )
    )
): CustomEmojiViewHolder {
    return CustomEmojiViewHolder(
        binding = ItemCustomEmojiBinding.inflate(
            LayoutInflater.from(context),
            this,
            false
        ), cellMeasurement = cellMeasurement
    )
}
