/*
 * Captures List<Attendee> as a runtime type, so Gson can deserialize attendee arrays.
 */
package com.zoho.cliq.chatclient.calendar.data

import com.google.gson.reflect.TypeToken
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.Attendee

class AttendeeListTypeToken internal constructor() : TypeToken<List<Attendee>>()
