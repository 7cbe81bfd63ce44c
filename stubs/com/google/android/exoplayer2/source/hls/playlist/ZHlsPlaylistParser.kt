// Stands in for ZHlsPlaylistParser (an HLS playlist parser with a custom base URI, not on Maven Central): parses with ExoPlayer 2.19.1's HlsPlaylistParser.
package com.google.android.exoplayer2.source.hls.playlist

import android.net.Uri
import com.google.android.exoplayer2.upstream.ParsingLoadable
import java.io.InputStream

class ZHlsPlaylistParser(
    multivariantPlaylist: HlsMultivariantPlaylist?,
    previousMediaPlaylist: HlsMediaPlaylist?
) : ParsingLoadable.Parser<HlsPlaylist> {

    constructor() : this(null, null)

    private val parser = if (multivariantPlaylist == null) HlsPlaylistParser()
    else HlsPlaylistParser(multivariantPlaylist, previousMediaPlaylist)

    private var customBaseUri: String? = null
    private var appendExistingPath: Boolean = true

    /**
     * Relative URIs in the playlists parsed after this resolve against [customBaseUri] (followed by the
     * playlist's own path when [appendExistingPath]) instead of the playlist's address; null restores that.
     */
    fun setCustomBaseUri(customBaseUri: String?, appendExistingPath: Boolean) {
        this.customBaseUri = customBaseUri
        this.appendExistingPath = appendExistingPath
    }

    override fun parse(uri: Uri, inputStream: InputStream): HlsPlaylist {
        val base = customBaseUri ?: return parser.parse(uri, inputStream)
        val baseUri = if (appendExistingPath) Uri.parse(base.trimEnd('/') + (uri.encodedPath ?: "")) else Uri.parse(base)
        return parser.parse(baseUri, inputStream)
    }
}
