/*
 * Exception that carries the supplied error code as its message, unchanged.
 */
package com.zoho.cliq.chatclient.clientmanager.domain

class InvalidClientException(errorCode: String) : Exception(errorCode)
