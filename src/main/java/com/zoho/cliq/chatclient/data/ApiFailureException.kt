/*
 * A plain Exception subtype whose only state is its message.
 */
package com.zoho.cliq.chatclient.data

class ApiFailureException(message:String): Exception(message) {
}
