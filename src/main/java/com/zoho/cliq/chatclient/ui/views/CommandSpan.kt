/*
 * A background span with colour zero that tags text with its commandId.
 */
package com.zoho.cliq.chatclient.ui.views

import android.text.style.BackgroundColorSpan

class CommandSpan(val commandId:String): BackgroundColorSpan(0)
