/*
 * Mutable holder for a name, an optional text location and optional Android coordinates.
 */
package com.zoho.cliq.chatclient.constants

class Location(var name: String,var location: String?,var latLng:android.location.Location?)
