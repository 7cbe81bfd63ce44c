package com.zoho.vtouch.resources;

import android.graphics.Typeface;

/**
 * Gives the typeface of each font weight the calendar draws with.
 */
public interface FontFactory {
    Typeface getTypeface(FontManager.Font font);
}
