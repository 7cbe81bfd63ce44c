/*
 * Inflates the header item against this parent without attaching it and passes the flag that fixes
 * the holder's text color.
 */
package com.zoho.cliq.chatclient.ui.expressions.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zoho.cliq.chatclient.ui.databinding.ItemExpressionsHeaderBinding

internal fun ViewGroup.createHeaderViewHolder(forceDarkTheme: Boolean) = HeaderViewHolder(
    binding = ItemExpressionsHeaderBinding.inflate(
        LayoutInflater.from(context),
        this,
        false
    ), forceDarkTheme = forceDarkTheme
)
