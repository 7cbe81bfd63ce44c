/*
 * A token failure subtype that extends IAMTokenException, so callers can catch it alone or through
 * the base type.
 */
package com.zoho.cliq.chatclient.accounts.data.remote.exception

class PasscodeAccessMissingException : IAMTokenException()
