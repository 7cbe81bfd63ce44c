/*
 * Draws a half-opacity rounded rectangle slightly larger than a given region of a RelativeLayout,
 * and sets a view's drawing-cache background color, using ConversionUtils for dp conversion and
 * color opacity.
 */
package com.zoho.featurediscovery.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.RelativeLayout;

public class BackGroundUtils {

    public static void addCurvedBackGround(Context context, RelativeLayout viewFD, int startXPoint, int startYPoint, int width, int height, String color, int radius) {
        View curvedBackgroundView = new View(context);
        // The size grows by 2dp here and the margins shift back 1dp below, so the shape overhangs
        // the region by 1dp on every side.
        RelativeLayout.LayoutParams curvedBgParams = new RelativeLayout.LayoutParams(width + ConversionUtils.DpToPx(2), height + ConversionUtils.DpToPx(2));
        GradientDrawable gw = new GradientDrawable();
        gw.setCornerRadius(radius);
        // Color.parseColor throws IllegalArgumentException on an unrecognized color string.
        gw.setColor(ConversionUtils.opacityColor(Color.parseColor(color), 0.5f));
        curvedBgParams.leftMargin = startXPoint - ConversionUtils.DpToPx(1);
        curvedBgParams.topMargin = startYPoint - ConversionUtils.DpToPx(1);
        curvedBackgroundView.setLayoutParams(curvedBgParams);
        curvedBackgroundView.setElevation(3.0f);
        curvedBackgroundView.setBackground(gw);
        viewFD.addView(curvedBackgroundView);
    }

    public static void setBackGroundColor(View view, int textColor, float opacity) {
        // Only the drawing-cache background changes, not the view's normal background.
        view.setDrawingCacheBackgroundColor(ConversionUtils.opacityColor(textColor, opacity));
    }
}
