/*
 * Draws a small rounded bar centred horizontally and vertically inside a full-width strip that is
 * 24 dp tall. It takes no parameters and reads only the theme's slate grey surface colour.
 */
package com.zoho.cliq.chatclient.ui.ui.info

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zoho.cliq.chatclient.ui.compose.cliqColors

@Composable
fun BottomSheetTopIcon(
){
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(24.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The bar is 52 dp by 4 dp, which leaves 10 dp above and below it in the 24 dp row. Its 30
        // dp corner radius is larger than half its height, so both ends become fully rounded.
        Box(
            modifier = Modifier
                .width(52.dp)
                .height(4.dp).background(
                    color = MaterialTheme.cliqColors.surface.slateGrey, shape = RoundedCornerShape(30.dp),
                )
        )
    }
}
