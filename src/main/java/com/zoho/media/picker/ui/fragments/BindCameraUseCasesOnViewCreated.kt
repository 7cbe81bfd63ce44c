package com.zoho.media.picker.ui.fragments

private suspend fun CameraXFragment.bindCameraUseCasesOnViewCreated() {
    // On view creation, this only calls bindCameraUseCases.
    bindCameraUseCases()
}
