/*
 * Shows the search screen's no-results state: an illustration, a title, a hint to try a different
 * keyword and, when enabled, a Zia search entry that calls back to the caller. Everything sits in
 * one lazy-list item, so the full-size column can center the block vertically and horizontally. A
 * preview renders the light theme wrapper.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.CliqTheme
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.search.ui.composables.ZiaSearch

@Composable
fun EmptyScreen(
    isLightTheme: Boolean,
    isZiaEnabled: Boolean = true,
    ziaSearch: () -> Unit
) {
    val context = LocalContext.current

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        item {

            // True picks the light illustration, and false picks the dark variant.
            Image(
                painter = painterResource(id = if (isLightTheme) R.drawable.cliq_ic_no_search_results else R.drawable.cliq_ic_no_search_results_dark),
                contentDescription = "EmptyState"
            )

            // Strings are resolved through the composition's Context. The title is 18sp medium and
            // the hint 14sp normal, with 12dp above the title, 6dp between the two and 16dp below
            // the hint.
            Text(text = context.getString(R.string.consents_form_select_search_empty),
                modifier = Modifier.padding(top = 12.dp, bottom = 6.dp),
                color = MaterialTheme.cliqColors.text.primary1,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium)

            Text(text = context.getString(R.string.different_keyword_to_search),
                modifier = Modifier.padding(bottom = 16.dp),
                color = MaterialTheme.cliqColors.text.secondary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal)

            // isZiaEnabled defaults to true, so callers must pass false to hide the entry;
            // ziaSearch runs when it is clicked.
            if (isZiaEnabled) {
                ZiaSearch(onItemClick = ziaSearch)
            }

        }
    }
}

@Preview
@Composable
fun EmptyStatePreview() {
    // The theme content block is empty, so this preview draws no EmptyScreen.
    CliqTheme(themeId = 1, isLightTheme = true) {
    }
}
