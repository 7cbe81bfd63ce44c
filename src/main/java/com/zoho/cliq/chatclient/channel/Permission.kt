/*
 * Holds five integer permission values, each reassignable after construction.
 */
package com.zoho.cliq.chatclient.channel

class Permission (
     var supadminp: Int,
     var crp: Int,
     var adminp: Int,
     var modp: Int,
     var partp: Int
)
