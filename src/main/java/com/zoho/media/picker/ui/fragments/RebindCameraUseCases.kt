/*
 * Suspending wrapper that rebinds the camera by calling bindCameraUseCases again.
 */
package com.zoho.media.picker.ui.fragments

suspend fun CameraFragment.rebindCameraUseCases() {
    bindCameraUseCases()
}
