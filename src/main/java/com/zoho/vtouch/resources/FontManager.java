package com.zoho.vtouch.resources;

import android.graphics.Typeface;

/**
 * The typefaces of the calendar's text, from the FontFactory it was last initialised with.
 */
public class FontManager {

    public enum Font {
        REGULAR,
        MEDIUM
    }

    private static FontFactory fontFactory;

    private FontManager() {
    }

    public static void initialize(FontFactory factory) {
        fontFactory = factory;
    }

    /**
     * Before initialize, the platform's default typeface of that weight.
     */
    public static Typeface getTypeface(Font font) {
        if (fontFactory != null) {
            Typeface typeface = fontFactory.getTypeface(font);
            if (typeface != null) {
                return typeface;
            }
        }
        return font == Font.MEDIUM ? Typeface.create("sans-serif-medium", Typeface.NORMAL) : Typeface.DEFAULT;
    }
}
