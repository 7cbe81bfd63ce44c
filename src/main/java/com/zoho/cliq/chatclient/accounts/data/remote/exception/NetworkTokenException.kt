/*
 * A token failure subtype: catching IAMTokenException also catches it, and a specific catch can
 * single it out.
 */
package com.zoho.cliq.chatclient.accounts.data.remote.exception

class NetworkTokenException : IAMTokenException()
