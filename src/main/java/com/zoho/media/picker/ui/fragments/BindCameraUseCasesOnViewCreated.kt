/*
 * Another private suspending extension that forwards straight to bindCameraUseCases with no extra
 * steps.
 */
package com.zoho.media.picker.ui.fragments

private suspend fun CameraFragment.bindCameraUseCasesOnViewCreated() {
    bindCameraUseCases()
}
