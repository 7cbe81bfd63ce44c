/*
 * Draws a drawable inline in text. getSize reports the drawable's width, giving it its intrinsic
 * size if no bounds were set. draw shifts the canvas so the image's vertical middle meets the
 * middle of the text's ascent and descent.
 */
package com.zoho.vtouch.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * An image span drawn centred on the text line, not on its baseline.
 */
public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(@NonNull Drawable drawable) {
        super(drawable);
    }

    public CenteredImageSpan(@NonNull Context context, int drawableRes) {
        // mutate keeps state changed on this drawable, such as tint or alpha, from reaching other
        // drawables loaded from the same resource.
        this(ContextCompat.getDrawable(context, drawableRes).mutate());
    }

    public void setBounds(int left, int top, int right, int bottom) {
        getDrawable().setBounds(left, top, right, bottom);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        // Only empty bounds are replaced, so a size set through setBounds is kept. fm is left
        // unchanged, so a tall image does not make the line taller.
        if (drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable.getBounds().right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // The image's middle goes to the middle of the line's ascent and descent.
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // For example, y 40, ascent -30, descent 10 and height 16 give 40 + (-10) - 8 = 22. The
        // image then spans 22 to 38, with its middle at 30.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().height() / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
