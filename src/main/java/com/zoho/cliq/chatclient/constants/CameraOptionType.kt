/*
 * Camera option kinds, each with an Int code matching its ordinal.
 */
package com.zoho.cliq.chatclient.constants

enum class CameraOptionType(val type: Int) {
    NONE(0),
    IMAGES(1),
    VIDEOS(2);
}
