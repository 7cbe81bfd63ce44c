/*
 * Wraps a lambda as a LiveData Observer and passes each emitted value to it unchanged, null
 * included.
 */
package com.zoho.cliq.chatclient.ui.fileupload

import androidx.lifecycle.Observer

class FileUploadPreviewObserver(
    private val function: (response: Any?) -> Unit
) : Observer<Any?>{
    override fun onChanged(response: Any?) {
        function.invoke(response)
    }
}
