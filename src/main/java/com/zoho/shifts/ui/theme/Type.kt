/*
 * Gives the older components a fixed set of text styles, built from three font families, one per
 * weight. emphasized() raises any style's weight by one step of 100, capped at 1000.
 */
package com.zoho.shifts.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.zoho.shifts.R

/**
 * Each family holds a single font file. The styles below choose their weight by choosing the
 * family and set no fontWeight.
 */
private val Regular = FontFamily(Font(R.font.zoho_puvi_regular))
private val Medium = FontFamily(Font(R.font.zoho_puvi_medium))
/**
 * SemiBold backs the headlines, body1 and title1. Medium backs the other titles and subtitle2.
 * Regular backs the remaining body sizes and calendarMarkings.
 */
private val SemiBold = FontFamily(Font(R.font.zoho_puvi_semibold))

/**
 * The fixed text styles of the older components.
 */
val wfmTypography = ExtendedTypography(
    headLine1 = TextStyle(fontFamily = SemiBold, fontSize = 24.sp),
    headLine2 = TextStyle(fontFamily = SemiBold, fontSize = 20.sp),
    body1 = TextStyle(fontFamily = SemiBold, fontSize = 17.sp),
    body2 = TextStyle(fontFamily = Regular, fontSize = 15.sp),
    body3 = TextStyle(fontFamily = Regular, fontSize = 13.sp),
    body4 = TextStyle(fontFamily = Regular, fontSize = 11.sp),
    title1 = TextStyle(fontFamily = SemiBold, fontSize = 17.sp),
    title2 = TextStyle(fontFamily = Medium, fontSize = 15.sp),
    title3 = TextStyle(fontFamily = Medium, fontSize = 13.sp),
    title4 = TextStyle(fontFamily = Medium, fontSize = 11.sp),
    calendarMarkings = TextStyle(fontFamily = Regular, fontSize = 10.sp),
    subtitle2 = TextStyle(fontFamily = Medium, fontSize = 14.sp),
)

/**
 * The same style one step heavier (400 becomes 500, 500 becomes 600), for text that stands out.
 */
fun TextStyle.emphasized(): TextStyle =
    copy(fontWeight = FontWeight(((fontWeight ?: FontWeight.Normal).weight + 100).coerceAtMost(1000)))
