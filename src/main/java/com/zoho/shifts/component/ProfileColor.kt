package com.zoho.shifts.component

import androidx.compose.ui.graphics.Color

/**
 * The constructor is private, so instances can only be made inside this class.
 */
class ProfileColor private constructor(val textColor : Color, val backGroundColor : Color){

}
