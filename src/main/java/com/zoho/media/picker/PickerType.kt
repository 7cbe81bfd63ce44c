/*
 * A three-way choice between camera, gallery, or both as the source.
 */
package com.zoho.media.picker

enum class PickerType {
    Camera, Gallery, Both
}
