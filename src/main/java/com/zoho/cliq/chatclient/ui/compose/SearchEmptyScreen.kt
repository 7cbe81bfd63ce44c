/*
 * Shows a centered empty-results view for search: an illustration chosen per user by
 * EmptyStateUtils, then a larger title and a smaller secondary hint. The caller's modifier sizes
 * and places the column, and the image id and both strings are resolved once and kept across
 * recompositions.
 */
package com.zoho.cliq.chatclient.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.composables.cliqColors
import com.zoho.cliq.chatclient.ui.util.EmptyStateUtils

@Composable
fun SearchEmptyScreen(modifier: Modifier, cliqUser: CliqUser) {
    // The context is read here, outside the remember blocks, because remember's calculation lambda
    // does not allow composable calls such as reading LocalContext.current.
    val context = LocalContext.current

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With no keys, this runs once when the composable enters composition, so later
        // recompositions reuse the first id even if another cliqUser is passed.
        val drawableResId = remember {
            EmptyStateUtils.noResultsDrawableResId(cliqUser)
        }

        val title = remember {
            context.getString(R.string.consents_form_select_search_empty)
        }

        val description = remember {
            context.getString(R.string.different_keyword_to_search)
        }
        // A null contentDescription makes accessibility services skip the illustration, leaving
        // the title and hint to describe the state.
        Image(
            painter = painterResource(id = drawableResId),
            contentDescription = null
        )

        Text(
            text = title,
            color = MaterialTheme.cliqColors.text.primary1,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.padding(top = 12.dp, bottom = 6.dp),
        )

        Text(
            text = description,
            color = MaterialTheme.cliqColors.text.secondary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            modifier = Modifier.padding(bottom = 16.dp),
        )
    }
}
