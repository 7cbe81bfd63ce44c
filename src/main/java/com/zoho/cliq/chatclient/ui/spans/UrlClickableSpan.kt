/*
 * Holds a URL on a clickable text span whose click does nothing unless overridden.
 */
package com.zoho.cliq.chatclient.ui.spans

import android.text.style.ClickableSpan
import android.view.View

open class UrlClickableSpan(var url: String): ClickableSpan() {
    override fun onClick(widget: View) {

    }

}
