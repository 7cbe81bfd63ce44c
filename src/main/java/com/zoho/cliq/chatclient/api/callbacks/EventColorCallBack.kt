/*
 * Supplies colours for event response states and a background. Being @Composable, each getter can
 * only be called from composition.
 */
package com.zoho.cliq.chatclient.api.callbacks

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

interface EventColorCallBack {
    @Composable
    fun getAcceptedPrimaryColor(): Color

    @Composable
    fun getDeclinedPrimaryColor(): Color

    @Composable
    fun getNeedActionPrimaryColor(): Color

    @Composable
    fun getMightAttendPrimaryColor(): Color

    @Composable
    fun getBackgroundColor(): Color


}
