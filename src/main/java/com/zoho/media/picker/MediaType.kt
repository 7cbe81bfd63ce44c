/*
 * A three-way choice of image, video, or both kinds of media.
 */
package com.zoho.media.picker

enum class MediaType {
    Image,
    Video,
    Both
}
