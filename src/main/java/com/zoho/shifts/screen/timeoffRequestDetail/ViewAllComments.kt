/*
 * Renders the localized view-all-comments text in bodyLarge style, using the theme's onSurface
 * color.
 */
package com.zoho.shifts.screen.timeoffRequestDetail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R

@Composable
fun ColumnScope.ViewAllComments(){
    Text(
        text = stringResource(R.string.view_all_comments),
        modifier = Modifier
            .weight(1f),
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.bodyLarge
    )
}
