/*
 * Declares an empty internal class with no members or behavior of its own.
 */
package com.zoho.cliq.chatclient.utils

internal class PexHandler
