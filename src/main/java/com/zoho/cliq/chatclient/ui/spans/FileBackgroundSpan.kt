package com.zoho.cliq.chatclient.ui.spans

import android.text.style.BackgroundColorSpan

/**
 * A file's link in the composer, drawn on a background colour: the file's [url] and the [text] the span covers.
 */
class FileBackgroundSpan(color: Int, val url: String, val text: String) : BackgroundColorSpan(color)
