/*
 * Holds one applet button's settings as an immutable data class; because it is Serializable, every
 * field type, including the confirm Hashtable and the input enum, must stay serializable.
 */
package com.zoho.cliq.chatclient.ui.applet

import java.io.Serializable
import java.util.Hashtable

data class AppletElementButton(
    val buttonId: String,
    val label: String,
    val type : String,
    val url : String?,
    val api : String?,
    val emotion : String,
    val disabled: Boolean,
    val name : String?,
    val confirm: Hashtable<*, *>?,
    val locationType: String?,
    val input: InvokeFunctionInput?,
    val copyText: String?
) : Serializable
