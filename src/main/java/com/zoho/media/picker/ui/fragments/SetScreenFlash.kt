/*
 * Turns a full-screen flash on or off for a CameraFragment. Turning it on shows the flash overlay
 * view and forces the window brightness to maximum. Turning it off hides the overlay and removes
 * the brightness override.
 */
package com.zoho.media.picker.ui.fragments

import android.view.View

private suspend fun setScreenFlash(fragment: CameraFragment, turnOn: Boolean) {
    if(turnOn) {
        fragment.binding.viewFlashScreen.visibility = View.VISIBLE
        fragment
            .requireActivity()
            .window
            .apply {
                val layoutParams = fragment.requireActivity().window.attributes.apply { screenBrightness = 1.0f }
                // Edits to the attributes object only take effect once it is assigned back to the
                // window.
                attributes = layoutParams
            }

    }
    else {
        fragment.binding.viewFlashScreen.visibility = View.GONE
        fragment
            .requireActivity()
            .window
            .apply {
                // -1.0f is the platform's no-override value, which hands brightness back to the
                // user's setting.
                val layoutParams = fragment.requireActivity().window.attributes.apply { screenBrightness = -1.0f }
                attributes = layoutParams
            }
    }
}
