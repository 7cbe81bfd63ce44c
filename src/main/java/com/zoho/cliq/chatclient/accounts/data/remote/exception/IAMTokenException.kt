/*
 * An open base exception with no message or cause, which the token failure types shown here
 * extend.
 */
package com.zoho.cliq.chatclient.accounts.data.remote.exception

open class IAMTokenException: Exception() {
}
