/*
 * A subtype of IAMTokenException, so any catch of the base type also receives it.
 */
package com.zoho.cliq.chatclient.accounts.data.remote.exception

class GeneralIAMTokenException : IAMTokenException()
