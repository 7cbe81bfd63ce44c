/*
 * As a data class, equality and copy use all four fields; photoID and zuid may be null.
 */
package com.zoho.cliq.chatclient.channel

data class InvitedUsers(val dName: String, val email: String, val photoID: String?, val zuid: String?)
