/*
 * Supplies HLS loading with parsers that apply a custom base URI, and remembers the latest parser
 * of each kind so that a later setCustomBaseUri call also reaches parsers already handed out.
 */
package com.zoho.media.player

import com.google.android.exoplayer2.source.hls.playlist.HlsMultivariantPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory
import com.google.android.exoplayer2.source.hls.playlist.ZHlsPlaylistParser
import com.google.android.exoplayer2.upstream.ParsingLoadable

/**
 * HLS playlist parser factory with the custom base URL option.
 * The base URI set through [setCustomBaseUri] is passed on to every parser this factory creates.
 */
class ZHlsPlaylistParserFactory : HlsPlaylistParserFactory {

    private var baseUri: String? = null
    /**
     * Holds only the most recent parser from each create method, so older parsers miss later base
     * URI changes.
     */
    private var defaultParser: ZHlsPlaylistParser? = null
    private var parserWithPreviousPlaylist: ZHlsPlaylistParser? = null
    /**
     * Starts as true, matching the default argument of setCustomBaseUri.
     */
    private var appendExistingPath: Boolean = true

    fun setCustomBaseUri(customBaseUri: String?, appendExistingPath: Boolean = true) {
        this.baseUri = customBaseUri
        this.appendExistingPath = appendExistingPath
        // Updates live parsers so a change applies without creating new ones; a null base URI is
        // forwarded as is.
        defaultParser?.setCustomBaseUri(customBaseUri, appendExistingPath)
        parserWithPreviousPlaylist?.setCustomBaseUri(baseUri, appendExistingPath)
    }

    override fun createPlaylistParser(): ParsingLoadable.Parser<HlsPlaylist> {
        return ZHlsPlaylistParser().also {
            // Copies the current settings, so a parser created later still gets the earlier value.
            it.setCustomBaseUri(baseUri, appendExistingPath)
            defaultParser = it
        }
    }

    override fun createPlaylistParser(
        masterPlaylist: HlsMultivariantPlaylist,
        previousMediaPlaylist: HlsMediaPlaylist?
    ): ParsingLoadable.Parser<HlsPlaylist> {
        return ZHlsPlaylistParser(masterPlaylist, previousMediaPlaylist).also {
            it.setCustomBaseUri(baseUri, appendExistingPath)
            parserWithPreviousPlaylist = it
        }
    }
}
