/*
 * Routes every touch event to a GestureDetector built on the app context, with this object as its
 * listener. The detector's long-press and single-tap-up callbacks become onLongClick and onClick,
 * which subclasses must supply.
 */
package com.zoho.cliq.chatclient.ui.interfaces;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.zoho.cliq.chatclient.CliqSdk;

public abstract class AbstractTouchListener extends  GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    GestureDetector gestureDetector;
    /**
     * The last view passed to onTouch; the gesture callbacks hand it to onLongClick and onClick,
     * so they always refer to the view of the most recent event.
     */
    View v;
    public AbstractTouchListener(){
        gestureDetector = new GestureDetector(CliqSdk.getAppContext(), this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.v =v;
        return gestureDetector.onTouchEvent(event);
    }

    public abstract void onLongClick(View v, MotionEvent e);

    public abstract boolean onClick(View v, MotionEvent e);

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        onLongClick(v, e);
        super.onLongPress(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        onClick(v, e);
        return super.onSingleTapUp(e);
    }
}
