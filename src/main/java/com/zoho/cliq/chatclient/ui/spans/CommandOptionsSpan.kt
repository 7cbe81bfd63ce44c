/*
 * Colors text with a fixed foreground color and adds nothing more.
 */
package com.zoho.cliq.chatclient.ui.spans

import android.text.style.ForegroundColorSpan

class CommandOptionsSpan (color : Int) : ForegroundColorSpan(color){

}
