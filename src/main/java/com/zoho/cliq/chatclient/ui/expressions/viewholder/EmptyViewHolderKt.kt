/*
 * Builds a spacer holder around a bare View, with no layout inflated.
 */
package com.zoho.cliq.chatclient.ui.expressions.viewholder

import android.content.Context
import android.view.View

internal fun createEmptyViewHolder(context: Context) = EmptyViewHolder(
    emptyLayout = View(context)
)
