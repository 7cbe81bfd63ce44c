/*
 * Caps how far a fling moves a snapping RecyclerView and reports the item it snaps to.
 * findSnapView defers to LinearSnapHelper and, when a listener is set and the view has a position,
 * passes that position on. findTargetSnapPosition clamps LinearSnapHelper's target to within
 * threshold positions of the current snap view.
 */
package com.zoho.vtouch.calendar.helper;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.vtouch.calendar.listeners.PageSnapListener;

/**
 * Snaps to an item like LinearSnapHelper, but a fling moves at most threshold items, and each snap
 * is reported.
 */
public class NonLinearSnapHelper extends LinearSnapHelper {

  /**
   * The most positions one fling may move; 0 keeps the list on the current item.
   */
  private final int threshold;
  private PageSnapListener mSnapListener;

  public NonLinearSnapHelper(int threshold) {
    this.threshold = threshold;
  }

  @Nullable
  @Override
  public View findSnapView(RecyclerView.LayoutManager layoutManager) {
    View snapView = super.findSnapView(layoutManager);
    if (snapView != null && mSnapListener != null) {
      int position = layoutManager.getPosition(snapView);
      if (position != RecyclerView.NO_POSITION) {
        mSnapListener.onPageSnap(position);
      }
    }
    return snapView;
  }

  @Override
  public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
    int target = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
    // super.findSnapView is called here so that working out a target does not also report a snap
    // to the listener.
    View current = super.findSnapView(layoutManager);
    if (target == RecyclerView.NO_POSITION || current == null) {
      return target;
    }
    int position = layoutManager.getPosition(current);
    // Worked example: at position 5 with threshold 1, a target of 9 becomes min(6, 9) = 6, and a
    // target of 2 becomes max(4, 2) = 4.
    return Math.max(position - threshold, Math.min(position + threshold, target));
  }

  public void setOnPageSnapListener(PageSnapListener snapListener) {
    this.mSnapListener = snapListener;
  }
}
