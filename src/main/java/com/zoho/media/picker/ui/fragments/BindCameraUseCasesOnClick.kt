package com.zoho.media.picker.ui.fragments

private suspend fun CameraXFragment.bindCameraUseCasesOnClick() {
    // On click, this only calls bindCameraUseCases.
    bindCameraUseCases()
}
