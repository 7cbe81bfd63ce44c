/*
 * Extends the RecyclerView pager snap helper to report snapping. When a fling target is computed,
 * the optional help listener hears onPageBeingSnappedInView(false). When the snap view is looked
 * up and has a valid position, the help listener hears onPageSnapComplete(true) and the page snap
 * listener gets that position.
 */
package com.zoho.vtouch.calendar.helper;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.vtouch.calendar.contract.CustomPageSnapHelpListener;
import com.zoho.vtouch.calendar.listeners.PageSnapListener;

public class CustomPageSnapHelper extends PagerSnapHelper {
  private PageSnapListener mSnapListener;
  CustomPageSnapHelpListener snapHelpListener = null;
  @Nullable
  @Override
  public View findSnapView(RecyclerView.LayoutManager layoutManager) {
    View snapView = super.findSnapView(layoutManager);

    if (snapView != null) {
      int position = layoutManager.getPosition(snapView);
      // Both callbacks need mSnapListener to be set. With only the help listener set,
      // onPageSnapComplete is never called.
      if (position != RecyclerView.NO_POSITION && mSnapListener != null) {
        if(snapHelpListener != null)
          snapHelpListener.onPageSnapComplete(true);
        mSnapListener.onPageSnap(position);
      }
    }
    return snapView;
  }
  @Override
  public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
    if(snapHelpListener != null)
      snapHelpListener.onPageBeingSnappedInView(false);
    return super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
  }

  public void setOnPageSnapListener(PageSnapListener snapListener) {
    this.mSnapListener = snapListener;
  }
  public void setOnPageSnapHelpListener(CustomPageSnapHelpListener snapHelpListener) {
    this.snapHelpListener = snapHelpListener;
  }
}
