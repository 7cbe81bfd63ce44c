/*
 * Holds a mutable pair of nullable strings, an id and a value.
 */
package com.zoho.cliq.chatclient.utils.chat

class CustomMap(var id: String?, var value: String?)
