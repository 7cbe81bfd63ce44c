/*
 * Maps true to 1 and false to 0.
 */
package com.zoho.cliq.chatclient.ui.ktx

val Boolean.intValue:Int
get() = if(this) 1 else 0
