/*
 * Integer codes 1 to 5 for the kinds of shared content.
 */
package com.zoho.cliq.chatclient.constants

object ContentShareTypes {
    const val MEDIA = 1
    const val FILE = 2
    const val TEXT = 3
    const val CONTACT = 4
    const val EVENT = 5
}
