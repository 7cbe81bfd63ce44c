/*
 * Glide decoder that parses an InputStream into an AndroidSVG document wrapped in a
 * SimpleResource. A parse failure is rethrown as IOException, with the SVGParseException kept as
 * its cause.
 */
package com.zoho.cliq.chatclient.image

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import java.io.IOException
import java.io.InputStream

/**
 * Parses an SVG stream for [SVGDrawableTranscoder].
 */
internal class SVGDecoder : ResourceDecoder<InputStream, SVG> {
    /**
     * Accepts every stream without inspecting it.
     */
    override fun handles(source: InputStream, options: Options) = true

    /**
     * width, height and options are not used; the document keeps its own size.
     */
    override fun decode(source: InputStream, width: Int, height: Int, options: Options): Resource<SVG> {
        try {
            return SimpleResource(SVG.getFromInputStream(source))
        } catch (e: SVGParseException) {
            throw IOException("Cannot load SVG from stream", e)
        }
    }
}
