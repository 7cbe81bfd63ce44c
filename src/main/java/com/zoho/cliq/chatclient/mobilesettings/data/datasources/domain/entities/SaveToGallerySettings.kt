/*
 * Holds three save-to-gallery switches and packs them into one int, with bit 0 for images, bit 1
 * for videos and bit 2 for camera captures, so toFlags and fromFlags round-trip; for example,
 * images plus captures give 1 + 4 = 5.
 */
package com.zoho.cliq.chatclient.mobilesettings.data.datasources.domain.entities

data class SaveToGallerySettings(
    val imageEnabled: Boolean,
    val videoEnabled: Boolean,
    val cameraCaptureEnabled: Boolean
) {
    companion object {
        private const val IMAGE = 1 shl 0
        private const val VIDEO = 1 shl 1
        private const val CAMERA_CAPTURES = 1 shl 2

        private val Default = SaveToGallerySettings(
            imageEnabled = false,
            videoEnabled = false,
            cameraCaptureEnabled = false
        )

        val default get() = Default

        /**
         * Bits above 2 are ignored, so any int yields a value; 0 gives all switches off, the same
         * as default.
         */
        fun fromFlags(flags: Int): SaveToGallerySettings {
            return SaveToGallerySettings(
                imageEnabled = flags and IMAGE != 0,
                videoEnabled = flags and VIDEO != 0,
                cameraCaptureEnabled = flags and CAMERA_CAPTURES != 0,
            )
        }
    }

    /**
     * Starts from 0 and ORs in one bit per enabled switch, so all three enabled gives 7.
     */
    fun toFlags(): Int {
        var flags = 0
        if (imageEnabled) flags = flags or IMAGE
        if (videoEnabled) flags = flags or VIDEO
        if (cameraCaptureEnabled) flags = flags or CAMERA_CAPTURES
        return flags
    }

    override fun toString(): String {
        return "SaveToGallerySettings(imageEnabled=$imageEnabled, videoEnabled=$videoEnabled, cameraCaptureEnabled=$cameraCaptureEnabled)"
    }

}
