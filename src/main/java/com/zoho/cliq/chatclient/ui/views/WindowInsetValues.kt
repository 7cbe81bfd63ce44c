/*
 * Holds top, left, bottom and right inset amounts, each defaulting to zero, with a labelled
 * toString.
 */
package com.zoho.cliq.chatclient.ui.views

data class WindowInsetValues(
	val top: Int = 0,
	val left: Int = 0,
	val bottom: Int = 0,
	val right: Int = 0
) {

	override fun toString(): String {
		return "System Window Inset Values Top - $top, Left - $left, Bottom - $bottom, Right - $right"
	}
}
