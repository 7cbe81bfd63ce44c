/*
 * Inflates the emoji item with no parent, so params from the XML root are not resolved against a
 * parent. The holder's init then sets RecyclerView params from the measurement.
 */
package com.zoho.cliq.chatclient.ui.expressions.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.expressions.models.CellMeasurement
import com.zoho.cliq.chatclient.expressions.models.Padding
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.databinding.ItemEmojiBinding

/**
 * The default width uses ViewGroup's MATCH_PARENT, which is the same value, -1, as RecyclerView's.
 * Padding is 3dp left and right and 1dp top and bottom.
 */
internal fun ViewGroup.createEmojiViewHolder(
    cellMeasurement: CellMeasurement = CellMeasurement(
        width = ViewGroup.LayoutParams.MATCH_PARENT,
        height = RecyclerView.LayoutParams.WRAP_CONTENT,
        padding = Padding(
            left = 3.dp.intPx,
            top = 1.dp.intPx,
            right = 3.dp.intPx,
            bottom = 1.dp.intPx
        )
    )
): EmojiViewHolder {
    return EmojiViewHolder(
        binding = ItemEmojiBinding.inflate(LayoutInflater.from(context)),
        cellMeasurement = cellMeasurement
    )
}
