package com.zoho.cliq.chatclient.ui.interfaces

interface PinBottomSheetListener {
    /**
     * The category ID and folder name may be null; callers must keep the order of the three.
     */
    fun onCategorySelected(categoryID: String?, action: String, folderName: String?)
}
