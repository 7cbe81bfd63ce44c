package com.zoho.cliq.chatclient.ui.interfaces

interface PinBottomSheetListener {
    /**
     * All three arguments are Strings, so callers must keep their order.
     */
    fun onCategorySelected(categoryID: String, action: String, folderName: String)
}
