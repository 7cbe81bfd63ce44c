/*
 * Fills the whole screen with the surface.white1 background and shows a circular progress spinner,
 * tinted with the theme color and centered on both axes.
 */
package com.zoho.cliq.chatclient.ui.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.zoho.cliq.chatclient.ui.compose.cliqColors

@Composable
fun LoadingScreen() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.cliqColors.surface.white1),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With no progress value passed, the indicator stays indeterminate and keeps spinning
        // while it is shown.
        CircularProgressIndicator(color = MaterialTheme.cliqColors.themeColor)
    }
}
