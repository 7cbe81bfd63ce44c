/*
 * Paints a rounded rectangle filled by a bitmap shader built once from another drawable, so the
 * tile repeats, clamps or mirrors across whatever bounds are set. The constructor rasterises the
 * tile at its intrinsic size; draw shrinks the bounds by inset and paints through the one Paint,
 * which setAlpha and setColorFilter also change. getPadding reports strokeWidth on all four sides
 * to the view using this drawable.
 */
package com.zoho.vtouch.calendar.widgets;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Fills its bounds, less an inset on every side, with a tile repeated in the tile mode given and
 * rounded at the corners. Content inside it keeps strokeWidth clear of the edges.
 */
public class TileDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float cornerRadius;
    private final int inset;
    private final int strokeWidth;
    private final RectF rect = new RectF();

    public TileDrawable(Drawable tile, Shader.TileMode tileMode, float cornerRadius, int inset, int strokeWidth) {
        this.cornerRadius = cornerRadius;
        this.inset = inset;
        this.strokeWidth = strokeWidth;
        // The shader is made once here from a snapshot of the tile, so later changes to the tile
        // drawable are not drawn.
        paint.setShader(new BitmapShader(toBitmap(tile), tileMode, tileMode));
    }

    private static Bitmap toBitmap(Drawable drawable) {
        // Drawables with no intrinsic size report -1; clamping to 1 keeps createBitmap from
        // getting a size below 1, and the 1x1 tile then fills as one flat colour.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // This overwrites the bounds of the drawable passed in.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        // With bounds 0,0,100,40 and inset 2 the rectangle is 2,2,98,38; the shader is not moved
        // with it, so tiles stay aligned to the canvas origin.
        rect.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }

    @Override
    public boolean getPadding(@NonNull Rect padding) {
        padding.set(strokeWidth, strokeWidth, strokeWidth, strokeWidth);
        // Returns true only when there is padding to apply; with strokeWidth 0 the padding is all
        // zero.
        return strokeWidth != 0;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the rounded corners and the inset margin leave pixels
        // unpainted.
        return PixelFormat.TRANSLUCENT;
    }
}
