/*
 * Top app bar for the feedback screen, pairing the feedback title with its back button.
 */
package com.zoho.shifts.screen.FeedBack

import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable

@Composable
fun FeedBackTopBar() = TopAppBar(
    title = { FeedBackTitle() },
    navigationIcon = { FeedBackBackButton() })
