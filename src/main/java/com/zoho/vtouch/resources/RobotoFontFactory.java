/*
 * A FontFactory whose two typefaces are created once in the constructor and handed back on each
 * call, so FontManager gets the same instances every time.
 */
package com.zoho.vtouch.resources;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Roboto, Android's system sans-serif family, in the weight asked for.
 */
public class RobotoFontFactory implements FontFactory {

    private final Typeface regular;
    private final Typeface medium;

    public RobotoFontFactory(Context context) {
        regular = Typeface.create("sans-serif", Typeface.NORMAL);
        medium = Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    @Override
    public Typeface getTypeface(FontManager.Font font) {
        // Any font other than MEDIUM gets the regular face.
        return font == FontManager.Font.MEDIUM ? medium : regular;
    }
}
