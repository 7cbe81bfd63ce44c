/*
 * Parcelable value holding a time zone's name, ID, offset text and label.
 */
package com.zoho.cliq.chatclient.timezone.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Timezone(val name: String, val id: String, val offset: String, val label: String) :
    Parcelable
