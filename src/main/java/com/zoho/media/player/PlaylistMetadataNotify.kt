/*
 * Passes changed playlist metadata to the listener; dropped when no listener is set.
 */
package com.zoho.media.player

import com.google.android.exoplayer2.MediaMetadata

internal suspend fun MediaPlayerController.playlistMetadataNotify(mediaMetadata: MediaMetadata) {

    listener?.onPlaylistMetadataChanged(mediaMetadata)
}
