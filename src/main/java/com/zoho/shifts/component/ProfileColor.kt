package com.zoho.shifts.component

import androidx.compose.ui.graphics.Color

/**
 * The text and background colours of a profile's initials, as profileColor picks them.
 */
class ProfileColor(val textColor : Color, val backGroundColor : Color){

}
