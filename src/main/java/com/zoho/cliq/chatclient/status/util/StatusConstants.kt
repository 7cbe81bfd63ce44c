/*
 * Defines the user-facing presence status labels as top-level constants shared across the status
 * package.
 */
package com.zoho.cliq.chatclient.status.util

const val STATUS_ENGAGED_AT_WORK = "Engaged at work"
const val STATUS_AVAILABLE = "Available"
const val STATUS_AVAILABLE_FOR_COLLABORATION = "Available for Collaboration"
const val STATUS_SHORT_BREAK = "Short break"
const val STATUS_MEAL_BREAK = "Meal break"
const val STATUS_DND = "Do not disturb"
