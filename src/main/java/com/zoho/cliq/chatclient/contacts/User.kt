/*
 * Base type that Contact extends, holding zuid, display name and optional email.
 */
package com.zoho.cliq.chatclient.contacts

open class User(
    open val zuid: String,
    open val displayName: String,
    open val email: String?
){

}
