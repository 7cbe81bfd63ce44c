/*
 * Returns a lazy CreationExtras producer: the supplied producer's result when one is given, else
 * the activity's defaults.
 */
package com.zoho.cliq.chatclient.ui.fileupload

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal fun ComponentActivity.defaultViewModelCreationExtrasProducer(
    extrasProducer: (() -> CreationExtras)?
): () -> CreationExtras {
    return {
        extrasProducer?.invoke() ?: this.defaultViewModelCreationExtras
    }
}
