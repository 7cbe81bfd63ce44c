/*
 * Private suspending CameraFragment extension that simply forwards to bindCameraUseCases.
 */
package com.zoho.media.picker.ui.fragments

private suspend fun CameraFragment.bindCameraUseCasesOnClick() {
    bindCameraUseCases()
}
