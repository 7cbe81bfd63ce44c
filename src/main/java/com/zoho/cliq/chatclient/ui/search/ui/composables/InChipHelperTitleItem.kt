/*
 * Adds one header row to a lazy list, showing a string resource in the theme color at 15sp and
 * weight 500, with 16dp horizontal and 11dp vertical padding.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zoho.cliq.chatclient.ui.compose.cliqColors

/**
 * titleString is a string resource id, resolved inside the item, so it must name an existing
 * resource. Each call appends another unkeyed row.
 */
fun LazyListScope.InChipHelperTitleItem(
    titleString : Int
){
    item {
        Text(
            text = stringResource(id = titleString),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 11.dp),
            style = TextStyle(
                color = MaterialTheme.cliqColors.themeColor,
                fontSize = 15.sp,
                fontWeight = FontWeight(500)
            )
        )
    }
}
