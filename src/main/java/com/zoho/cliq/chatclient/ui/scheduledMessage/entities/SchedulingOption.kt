/*
 * Pairs a drawable icon and label with an untyped scheduling choice.
 */
package com.zoho.cliq.chatclient.ui.scheduledMessage.entities

import androidx.annotation.DrawableRes

data class SchedulingOption(
    @DrawableRes val icon: Int,
    val text: String,
    val option: Any
)
