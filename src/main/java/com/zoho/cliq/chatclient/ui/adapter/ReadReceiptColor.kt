/*
 * Lists the four colors a read-receipt indicator can take.
 */
package com.zoho.cliq.chatclient.ui.adapter

enum class ReadReceiptColor {
    GREY,
    WHITE_80,
    WHITE,
    TERTIARY
}
