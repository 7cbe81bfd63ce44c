/*
 * Decides, for each touch on a message view, whether the view's parent may take over the gesture,
 * then passes the event on to the base class gesture detector. The detector's callbacks send long
 * presses, double taps and confirmed single taps to the click listener. ACTION_DOWN records the
 * start point and sets the horizontal threshold to a third of the view's width. Every other action
 * measures its distance from that start point. Horizontal movement past the threshold takes
 * priority over vertical movement past 100 pixels.
 */
package com.zoho.cliq.chatclient.ui.handlers;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.zoho.cliq.chatclient.AppActivityType;
import com.zoho.cliq.chatclient.chats.config.DeviceConfig;
import com.zoho.cliq.chatclient.ui.interfaces.AbstractTouchListener;
import com.zoho.cliq.chatclient.ui.interfaces.FormattedMsgItemClickListener;

import java.util.HashMap;
import java.util.Hashtable;

public class SwipeDetectOnTouchListener extends AbstractTouchListener {

    /**
     * Swipe direction codes compared in onTouch, where -1 stands for no swipe detected yet.
     */
    private static class Direction{
        static int LEFT_RIGHT = 1;
        static int RIGHT_LEFT = 2;
        static int TOP_BOTTOM = 3;
        static int BOTTOM_TOP = 4;
    }

    /**
     * Horizontal swipe threshold in pixels; every ACTION_DOWN replaces it with a third of the
     * touched view's width, so this half-device-width start value only applies to events arriving
     * before any down.
     */
    private int min_width = DeviceConfig.getDeviceWidth()/2;

    private final HashMap messageMap;
    private final Hashtable metaObj;

    /**
     * Start point of the current gesture, written only on ACTION_DOWN and read by every later
     * event.
     */
    private float downX, downY;

    private final FormattedMsgItemClickListener clickListener ;
    private AppActivityType activityType;
    private final boolean isLeft;

    public SwipeDetectOnTouchListener(AppActivityType activityType, FormattedMsgItemClickListener clickListener,
                                      boolean isLeft, HashMap messageMap, Hashtable metaObj){
        this.clickListener = clickListener;
        this.activityType = activityType;
        this.isLeft = isLeft;
        this.metaObj = metaObj;
        this.messageMap= messageMap;
    }

    @Override
    public boolean onClick(View v, MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int direction = -1;
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            downX = event.getX();
            downY = event.getY();
            min_width = v.getWidth()/3;
        }
        else{
            float upX = event.getX();
            float upY = event.getY();
            // Start minus current position, so a negative deltaX means the finger moved right:
            // down at x 50 and now at x 300 on a 600-pixel-wide view gives deltaX -250, past the
            // threshold of 200, so the direction is LEFT_RIGHT.
            float deltaX = downX - upX;
            float deltaY = downY - upY;


            if(Math.abs(deltaX) > min_width){

                if(deltaX < 0){
                    direction = Direction.LEFT_RIGHT;
                }
                if(deltaX > 0){
                    direction = Direction.RIGHT_LEFT;
                }
            }

            // Vertical movement counts only when no horizontal swipe was found, against a fixed
            // 100-pixel threshold, so a diagonal drag past both thresholds is reported as
            // horizontal.
            if(Math.abs(deltaY) > 100 && direction == -1){

                if(deltaY < 0){
                    direction = Direction.TOP_BOTTOM;
                }
                if(deltaY > 0){
                    direction = Direction.BOTTOM_TOP;
                }
            }
        }


        if(direction != -1){

            // In the formatted message activity any detected swipe, vertical ones included, lets
            // the parent intercept the gesture.
            if(this.activityType == AppActivityType.FORMATTED_MESSAGE_ACTIVITY){
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }else{

                // A vertical swipe always yields false here, which hands it to the parent.
                boolean canScrollParent = false;

                // Keep the touch in this view only while it can still scroll in the swipe direction
                canScrollParent = (v.canScrollHorizontally(1) && direction == Direction.RIGHT_LEFT) || (v.canScrollHorizontally(-1) && direction == Direction.LEFT_RIGHT);
                v.getParent().requestDisallowInterceptTouchEvent(canScrollParent);
            }

        }else{
            // With no swipe yet, which includes every ACTION_DOWN and small moves, the parent is
            // kept from intercepting so this view's detector still sees the gesture.
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }

        // Every event still reaches the gesture detector whatever the interception decision was,
        // and the detector's result is what this method returns.
        return super.onTouch(v, event);
    }

    @Override
    public void onLongClick(View v, MotionEvent e){
        // Offsets the view-relative touch point by the top-left corner of the view's global
        // visible rectangle before reporting it; without a listener the long press is ignored.
        if(clickListener != null){
            Rect globalRect = new Rect();
            v.getGlobalVisibleRect(globalRect);

            int positionX = (int)(globalRect.left + e.getX());
            int positionY = (int)(globalRect.top + e.getY());

            clickListener.onContentLongClick(v, isLeft, positionX, positionY);
        }
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (clickListener != null) {
            clickListener.onDoubleTap();
        }
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e){
        // Reports the message map and meta object given at construction; this fires only once the
        // detector has ruled out a double tap.
        if (clickListener != null) {
            clickListener.onItemClicked(messageMap, metaObj);
        }
        return false;
    }
}
