/*
 * Inflates the animated zomoji item against this parent without attaching it, because RecyclerView
 * attaches holders itself, and then builds the holder. The caller's coroutine scope is passed
 * through for the background load in bind.
 */
package com.zoho.cliq.chatclient.ui.expressions.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.expressions.models.CellMeasurement
import com.zoho.cliq.chatclient.expressions.models.Padding
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.databinding.ItemAnimatedZomojiBinding
import kotlinx.coroutines.CoroutineScope

/**
 * By default the cell fills the width and wraps its height, with 7dp of padding left and right and
 * 5dp top and bottom. isReactions defaults to false, so only callers that ask for it get the
 * selectable background.
 */
internal fun ViewGroup.createAnimatedZomojiViewHolder(
    isReactions: Boolean = false,
    scope: CoroutineScope,
    cellMeasurement: CellMeasurement = CellMeasurement(
        width = RecyclerView.LayoutParams.MATCH_PARENT,
        height = RecyclerView.LayoutParams.WRAP_CONTENT,
        padding = Padding(
            left = 7.dp.intPx,
            top = 5.dp.intPx,
            right = 7.dp.intPx,
            bottom = 5.dp.intPx
        )
    )
): AnimatedZomojiViewHolder {
    return AnimatedZomojiViewHolder(
        binding = ItemAnimatedZomojiBinding.inflate(
            LayoutInflater.from(context),
            this,
            false
        ), scope = scope, cellMeasurement = cellMeasurement, isReactions = isReactions
    )
}
