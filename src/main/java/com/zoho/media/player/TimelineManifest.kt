package com.zoho.media.player

/**
 * Returns the controller's current manifest.
 *
 * @return The current manifest, or null if not available.
 */
internal suspend fun MediaPlayerController.timelineManifest(): Any? {
    // Untyped; callers must check and cast to the manifest type they expect.
    return getCurrentManifest()
}
