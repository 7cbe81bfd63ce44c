/*
 * Parcelable holder of a dialog's title, button labels and positive button colour, open for
 * subclassing.
 */
package com.zoho.cliq.chatclient.ui

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
open class DialogDetail(
    open val title: String,
    open val positiveButtonText: String,
    open val negativeButtonText: String,
    open val positiveButtonColour: Int
) : Parcelable
