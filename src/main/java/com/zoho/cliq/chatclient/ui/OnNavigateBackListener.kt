/*
 * Callback through which the sheet reports that its back icon was pressed.
 */
package com.zoho.cliq.chatclient.ui

interface OnNavigateBackListener {
    fun navigateBack()
}
