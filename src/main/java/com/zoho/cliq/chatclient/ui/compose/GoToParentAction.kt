/*
 * Declares an Action subclass that passes its id, icon, title, showAlways and onClick straight to
 * Action.
 */
package com.zoho.cliq.chatclient.ui.compose

import androidx.compose.ui.geometry.Offset

class GoToParentAction(
     id: String,
     icon: Int,
     title: String?,
     showAlways: Boolean,
     onClick: (Offset) -> Unit
) :
    Action(id, icon, title, showAlways, onClick = onClick)
