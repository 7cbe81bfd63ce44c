// Stands in for ZExoPlayer (a customised ExoPlayer build not on Maven Central): hands every call on to ExoPlayer 2.19.1.
package com.google.android.exoplayer2

import android.content.Context
import android.os.Looper
import com.google.android.exoplayer2.trackselection.TrackSelector

class ZExoPlayer private constructor(private val player: ExoPlayer) : ExoPlayer by player {

    /** The track groups of the current media, by their track types. */
    val currentTracksInfo: TracksInfo
        get() = TracksInfo(player.currentTracks.groups.map { TrackGroupInfo(it.type) })

    class TracksInfo(val trackGroupInfos: List<TrackGroupInfo>)

    class TrackGroupInfo(val trackType: Int)

    /** With false, calls from a thread other than the player's are logged instead of throwing. */
    fun setThrowsWhenUsingWrongThread(throwsWhenUsingWrongThread: Boolean) {
        (player as? ExoPlayerImpl)?.setThrowsWhenUsingWrongThread(throwsWhenUsingWrongThread)
    }

    class Builder(context: Context, renderersFactory: RenderersFactory) {
        private val builder = ExoPlayer.Builder(context, renderersFactory)

        fun setLooper(looper: Looper): Builder = apply { builder.setLooper(looper) }

        fun setTrackSelector(trackSelector: TrackSelector): Builder = apply { builder.setTrackSelector(trackSelector) }

        fun setLoadControl(loadControl: LoadControl): Builder = apply { builder.setLoadControl(loadControl) }

        fun build(): ZExoPlayer = ZExoPlayer(builder.build())
    }
}
