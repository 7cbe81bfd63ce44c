/*
 * String keys for onboarding and early-usage log events. Some constant names differ from their
 * string values, for example ORG_JOINED and SIGNUP, so refer to events by constant rather than by
 * name.
 */
package com.zoho.cliq.chatclient.constants

object LogEvent {
    const val SIGNUP = "SIGNUP_LOGIN"
    const val JOIN_ORG_REQUESTED = "JOIN_ORG_REQUESTED"
    const val JOIN_ORG_APPROVED = "JOIN_ORG_APPROVED"
    const val ACCOUNT_CONFIRMED = "ACCOUNT_CONFIRMED"
    const val ORG_JOINED = "CREATEORG_JOINORG"
    const val FIRST_CHAT = "FIRST_CHAT"
    const val FIRST_MESSAGE = "FIRST_MESSAGE"
    const val INVITE_USERS = "INVITE_USERS"
}
