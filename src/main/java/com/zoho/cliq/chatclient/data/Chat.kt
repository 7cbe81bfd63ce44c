/*
 * Common base for all chat kinds; subclasses supply cType as a numeric handler type.
 */
package com.zoho.cliq.chatclient.data

abstract class Chat(val chatId: String, open val title:String, val cType:Int, val pCount:Int) {
}
