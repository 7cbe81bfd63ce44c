/*
 * Callbacks a message view uses to report long clicks with an on-screen position, taps carrying
 * the message data, image previews and double taps.
 */
package com.zoho.cliq.chatclient.ui.interfaces;

import android.graphics.Rect;
import android.view.View;

import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;

public interface FormattedMsgItemClickListener {

    /**
     * SwipeDetectOnTouchListener passes as pos1 and pos2 the touch x and y offset by the view's
     * global visible rectangle.
     */
    void onContentLongClick(View contentView, boolean isLeftLongClicked, int pos1, int pos2);

    void onItemClicked(HashMap messageMap, Hashtable metaObj);

    void onImagePreview(File file, String title, Rect rect, int rotation);

    void onDoubleTap();
}
