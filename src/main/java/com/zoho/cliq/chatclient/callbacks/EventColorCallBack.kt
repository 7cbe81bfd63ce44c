/*
 * Composable colours for each attendance response plus a background; because each getter is
 * @Composable, it may only be called during composition.
 */
package com.zoho.cliq.chatclient.callbacks

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

interface EventColorCallBack {

    @Composable
    fun getAcceptedPrimaryColor(): Color

    @Composable
    fun getNeedActionPrimaryColor(): Color

    @Composable
    fun getMightAttendPrimaryColor(): Color

    @Composable
    fun getDeclinedPrimaryColor(): Color

    @Composable
    fun getBackgroundColor(): Color

}
