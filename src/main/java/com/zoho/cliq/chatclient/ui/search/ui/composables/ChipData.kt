/*
 * Immutable chip value; generated equality compares title, icon and chipType.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

data class ChipData(
        val title: String,
        val icon: Int,
        val chipType: Int,
)
