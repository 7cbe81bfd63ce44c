/*
 * Declares a singleton object that has no members, state or functions.
 */
package com.zoho.cliq.chatclient.utils.search

object ForwardSearchUtil {

}
