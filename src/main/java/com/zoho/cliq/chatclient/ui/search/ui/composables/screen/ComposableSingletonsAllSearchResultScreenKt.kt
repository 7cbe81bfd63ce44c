/*
 * Holds one reusable lazy-list item that draws a single-line heading above message results, with
 * its text taken from string resources through the current Android context and its colour from the
 * theme's secondary text colour.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.cliqColors

/**
 * Because lambda_1 is a val on an object, it is created once and every caller reuses that same
 * instance; the heading fills the available size, is padded 16 dp at the start and 10 dp above and
 * below, and is kept to one line.
 */
object `ComposableSingletons$AllSearchResultScreenKt` {
  // Heading shown above the message results
  internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
    val context = LocalContext.current
    Text(
        text = context.getString(R.string.chat_search_message_heading_text),
        modifier = Modifier.fillMaxSize().padding(start = 16.dp, top = 10.dp, bottom = 10.dp),
        color = MaterialTheme.cliqColors.text.secondary,
        fontSize = 15.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Left,
        maxLines = 1,
    )
  }
}
