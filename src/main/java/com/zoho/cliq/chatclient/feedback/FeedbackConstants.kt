/*
 * String constants for the purpose and action of feedback log requests, plus two summary
 * identifiers.
 */
package com.zoho.cliq.chatclient.feedback

internal object FeedbackConstants {
    const val PURPOSE = "AI_FEEDBACK"
    const val ACTION = "FEEDBACK"
    const val CONVERSATION_SUMMARY = "conversation_summary"
    const val UNREAD_SUMMARY = "UNREAD_SUMMARY"
}
