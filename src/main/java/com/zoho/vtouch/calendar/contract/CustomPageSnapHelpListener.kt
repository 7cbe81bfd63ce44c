/*
 * Callbacks for page snap progress, each receiving whether the page snapped.
 */
package com.zoho.vtouch.calendar.contract

interface CustomPageSnapHelpListener {
    fun onPageSnapComplete(isSnapped: Boolean)

    fun onPageBeingSnappedInView(isSnapped: Boolean)
}
