/*
 * Draws a section heading for the hashtag list from a string resource id. It uses the theme color
 * at 15sp and W500 weight, with the same 16dp by 11dp padding as the hashtag rows.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zoho.cliq.chatclient.ui.compose.cliqColors

internal class HashTagsTitleItem(val titleString:Int) {
    @Composable
    fun invoke(itemScope: LazyItemScope) {
        // titleString is an Android string resource id, not text. stringResource resolves it for
        // the current configuration and throws if no resource has that id.
        Text(
            text = stringResource(id = titleString),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 11.dp),
            style = TextStyle(
                color = MaterialTheme.cliqColors.themeColor,
                fontSize = 15f.sp,
                fontWeight = FontWeight.W500
            )
        )
    }


}
