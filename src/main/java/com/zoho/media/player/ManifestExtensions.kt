package com.zoho.media.player

import com.google.android.exoplayer2.source.hls.HlsManifest

fun HlsManifest.getSessionData(): Map<String, String> {
    val tags = mediaPlaylist.tags
    val sessionTag = tags.filter {
        it.contains("#EXT-X-SESSION-DATA")
    }
    val result = sessionTag.mapNotNull {
        // Keeps all the text after the first colon; tags without a colon are
        // dropped.
        val item = it.split(":", limit = 2).getOrNull(1) ?: return@mapNotNull null
        item
    }
    val map = LinkedHashMap<String, String>()
    result.forEach {
        val split = it.split(",")
        val result = split[0].split("=")[1]
        val value = split[1].split("=")[1]
        // For repeated keys the later value wins.
        map[result] = value
    }
    return map
}
